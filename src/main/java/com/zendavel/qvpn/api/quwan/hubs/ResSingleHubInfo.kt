/*
 * Gson model of a response whose data field holds one Hub, alongside a code and message.
 */
package com.zendavel.qvpn.api.quwan.hubs

import com.google.gson.annotations.SerializedName

data class ResSingleHubInfo(
        @SerializedName("code")
        val code: String,
        @SerializedName("data")
        val data: Hub,
        @SerializedName("message")
        val message: String)
