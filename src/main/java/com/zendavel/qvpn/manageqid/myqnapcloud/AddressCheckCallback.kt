/*
 * Callback that receives a single resolved IP address string.
 */
package com.zendavel.qvpn.manageqid.myqnapcloud

interface AddressCheckCallback {
    fun onSuccess(ipAddress: String)
}
