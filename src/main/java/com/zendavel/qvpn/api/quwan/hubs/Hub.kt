/*
 * Models one hub record that Gson parses from JSON, with its WAN addresses, client counts, status
 * and a latency value held on the device.
 */
package com.zendavel.qvpn.api.quwan.hubs

import com.google.gson.annotations.SerializedName

data class Hub(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("online")
    val online: Boolean,
    @SerializedName("network")
    val network: MutableList<WanIp>,
    @SerializedName("port")
    val appQvpnPort: Int,
    @SerializedName("psk")
    val psk: String,
    @SerializedName("nowClients")
    val nowClients: Int,
    @SerializedName("maxClients")
    val maxClients: Int,
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("quwanRegionName")
    val regionName: String,
    @SerializedName("status")
    val status: Int,
    var latency: Int = 0
) {
    data class WanIp(
        @SerializedName("realWanAddr4")
        val ipAddress: String,
        @SerializedName("portNum")
        val portNum: Int
    )
}
