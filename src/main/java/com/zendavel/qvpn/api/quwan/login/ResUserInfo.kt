/*
 * Gson response model for the user info reply: a code and a message, plus a data object holding
 * the token and account identifiers.
 */
package com.zendavel.qvpn.api.quwan.login

import com.google.gson.annotations.SerializedName

data class ResUserInfo(
    @SerializedName("code") val code: String,
    @SerializedName("data") val data: UserData,
    @SerializedName("message") val message: String
) {
    data class UserData(
        @SerializedName("token") val token: String,
        @SerializedName("accessKey") val accessKey: String?,
        @SerializedName("userId") val userId: String,
        @SerializedName("orgId") val orgId: String,
        @SerializedName("email") val email: String,
        @SerializedName("username") val username: String
    )
}
