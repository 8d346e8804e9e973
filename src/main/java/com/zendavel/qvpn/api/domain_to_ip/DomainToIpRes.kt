/*
 * Gson model for the response; query is null when the JSON lacks it.
 */
package com.zendavel.qvpn.api.domain_to_ip

import com.google.gson.annotations.SerializedName

data class DomainToIpRes(
    @SerializedName("query")
    val query: String?
)
