/*
 * Callback signalling that hub latency values have been calculated.
 */
package com.zendavel.qvpn.quwan

interface HubsLatencyCallback {
    fun onLatencyCalculated()
}
