/*
 * Immutable data for one hub row, with latency in milliseconds and an optional location.
 */
package com.zendavel.qvpn.quwan

data class HubRowItemViewModel(val id: Int, val profileName: String,
                               val ipAddress:String, val portNum: Int, val userName: String,
                               val orgName: String, val hubName: String, val latency: Int,
                               val location: String?, val loginTypeString: String)
