/*
 * Gson model of a hub-list response: a code, a message, and the organisation name with its hubs.
 */
package com.zendavel.qvpn.api.quwan.hubs

import com.google.gson.annotations.SerializedName

data class ResHubInfo(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: OrgData,
    @SerializedName("message")
    val message: String
) {
    /**
     * The JSON key "devices" fills the property named device.
     */
    data class OrgData(
        @SerializedName("orgName")
        val orgName: String,
        @SerializedName("devices")
        val device: List<Hub>
    )
}
