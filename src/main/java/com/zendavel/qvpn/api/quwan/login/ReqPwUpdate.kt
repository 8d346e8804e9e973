/*
 * Password-change request body that nests the old and new passwords under data.
 */
package com.zendavel.qvpn.api.quwan.login

data class ReqPwUpdate(
    val data: Info
) {
    data class Info(
        val oldPassword: String,
        val newPassword: String
    )
}
