/*
 * Gives the rest of the code a fixed service host, app id and redirect URI, each through its own
 * static getter.
 */
package com.zendavel.qvpn.quwan

object QuWANUtils {
    /**
     * 該類為取得QUWan中常用的methods及property的獨立class
     */


    private const val QUWAN_AZURE_R_URI = "http://callback.example/saml/callback"
    private const val QUWAN_AZURE_APP_ID_ALPHA = "APP_ID_ALPHA_PLACEHOLDER"
    private const val QUWAN_AZURE_APP_ID_PRODUCTION = "APP_ID_PRODUCTION_PLACEHOLDER"

    private const val QUWAN_HOST_ALPHA_SITE = "https://alpha.service.example/"
    private const val QUWAN_HOST_DEV_SITE = "https://dev.service.example/"
    private const val QUWAN_HOST_PRODUCTION_SITE = "https://service.example/"

    /**
     * Always returns the production host; neither the alpha host nor the dev host is returned by
     * any getter.
     */
    @JvmStatic fun getQuWANHostUrl(): String
    {
        return QUWAN_HOST_PRODUCTION_SITE
    }

    @JvmStatic fun getQuWANAppId(): String
    {
        return QUWAN_AZURE_APP_ID_PRODUCTION
    }

    @JvmStatic fun getQuWANRedirectUri(): String {
        return QUWAN_AZURE_R_URI
    }
}
