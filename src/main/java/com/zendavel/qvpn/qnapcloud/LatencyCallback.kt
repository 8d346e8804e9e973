/*
 * Callback that receives one integer latency value.
 */
package com.zendavel.qvpn.qnapcloud

interface LatencyCallback {
    fun onPostExecute(latency: Int)
}
