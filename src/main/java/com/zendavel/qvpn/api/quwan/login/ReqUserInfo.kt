/*
 * Login request body that nests the org ID, username and password inside one data object.
 */
package com.zendavel.qvpn.api.quwan.login

data class ReqUserInfo(val data: Info) {
    data class Info(val orgId : String ,
                    val username : String ,
                    val password : String)
}
