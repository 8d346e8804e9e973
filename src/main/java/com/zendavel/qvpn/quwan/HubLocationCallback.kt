/*
 * Callback with a single no-argument notification that hub locations were updated.
 */
package com.zendavel.qvpn.quwan

interface HubLocationCallback {
    fun onLocationUpdated()
}
