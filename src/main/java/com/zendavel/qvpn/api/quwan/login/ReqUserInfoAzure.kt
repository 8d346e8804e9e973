/*
 * Request body that nests the org ID, app ID and redirect URI inside one data object.
 */
package com.zendavel.qvpn.api.quwan.login

data class ReqUserInfoAzure(val data: Info) {
    data class Info(val orgId : String,
                    val appId : String,
                    val redirectUri : String)
}
