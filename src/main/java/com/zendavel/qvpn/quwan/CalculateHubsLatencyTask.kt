/*
 * Background task that measures every hub's addresses and writes the lowest value into
 * hub.latency. On the main thread it then notifies the callback. The hubs are mutated in place, so
 * whoever holds the same list sees the new values.
 */
package com.zendavel.qvpn.quwan

import android.os.AsyncTask
import com.zendavel.qvpn.api.quwan.hubs.Hub
import com.zendavel.qvpn.discovery.LatencyHelper

class CalculateHubsLatencyTask (private val hubs: List<Hub>, private val mCallback: HubsLatencyCallback): AsyncTask<Unit, Unit, Unit>() {

    override fun doInBackground(vararg params: Unit?) {
        // map is used only to iterate; its returned lists are discarded.
        hubs.map { hub ->
            // Each hub keeps the lowest latency among its WAN addresses
            var minLatency = Int.MAX_VALUE
            hub.network.map { ip ->
                val latency = LatencyHelper.parseLatency(LatencyHelper.calculateLatency(ip.ipAddress))
                if (latency < minLatency) {
                    minLatency = latency
                }
            }
            // A hub with no network entries keeps Int.MAX_VALUE.
            hub.latency = minLatency
        }
    }

    override fun onPostExecute(result: Unit?) {
        super.onPostExecute(result)
        mCallback.onLatencyCalculated()
    }
}
