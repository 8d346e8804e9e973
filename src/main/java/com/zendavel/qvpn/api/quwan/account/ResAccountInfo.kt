/*
 * Holds the account-check reply: a code and message plus the account's expiredTime, which Gson
 * reads as an Int.
 */
package com.zendavel.qvpn.api.quwan.account

import com.google.gson.annotations.SerializedName

data class ResAccountInfo(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: Account,
    @SerializedName("message")
    val message: String
) {
    data class Account(
        @SerializedName("expiredTime")
        val expired: Int
    )
}
