/*
 * Gson response model whose data object holds two flags, authServer and samlAzureAD, read from the
 * JSON keys of the same names.
 */
package com.zendavel.qvpn.api.quwan.login

import com.google.gson.annotations.SerializedName

data class ResAuthServers(
    @SerializedName("data") val data: AuthServers
) {
    data class AuthServers(
        @SerializedName("authServer") val authServer: Boolean,
        @SerializedName("samlAzureAD") val samlAzureAD: Boolean
    )
}
