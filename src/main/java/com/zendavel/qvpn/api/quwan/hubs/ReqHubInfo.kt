/*
 * Request body for a hub query: an access token plus an optional device id.
 */
package com.zendavel.qvpn.api.quwan.hubs

data class ReqHubInfo(
    val accessToken: String,
    val deviceId: String = ""
)
