/*
 * Picks a login page, auth host, vlink host or software update URL from fixed strings, by site
 * type (2 alpha, 3 production) and by whether the user counts as being in China. getLoginLink lets
 * a non-empty qidSite override the device region and chooses the page variant from the
 * controller's fetchQidInfoVersion. The other getters either decide the region with
 * RegionUtils.isInChina or take only a site type and assume China. No method keeps state, and
 * @JvmStatic lets Java callers use them as static methods.
 */
package com.zendavel.qvpn.api.qid

import android.app.Activity
import com.zendavel.qvpn.manageqid.RegionUtils
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil
import com.lanmetro.debugtools.DebugLog

object QIDUtils {
    
    private val QID_LOGIN_ALPHA_SITE="https://alpha-account.vendor.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_ALPHA_SITE_CHINA="https://alpha-account.vendor-cn.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_ALPHA_SITE_V2="https://alpha-account.vendor.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_ALPHA_SITE_CHINA_V2="https://alpha-account.vendor-cn.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_ALPHA_SITE_V3="https://alpha-account.vendor.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_ALPHA_SITE_CHINA_V3="https://alpha-account.vendor-cn.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"

    private val QID_LOGIN_PRODUCTION_SITE="https://account.vendor.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_PRODUCTION_SITE_CHINA="https://account.vendor-cn.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_PRODUCTION_SITE_V2="https://account.vendor.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_PRODUCTION_SITE_CHINA_V2="https://account.vendor-cn.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_PRODUCTION_SITE_V3="https://account.vendor.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"
    private val QID_LOGIN_PRODUCTION_SITE_CHINA_V3="https://account.vendor-cn.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken"

    /**
     * Auth hosts, returned by the get...AuthTokenURL getters below.
     */
    private val ACCOUNT_HOST_ALPHA_SITE="https://auth.api.alpha-cloud.example"
    private val ACCOUNT_HOST_ALPHA_SITE_CHINA="https://auth.api.alpha.cloud-cn.example"
    private val ACCOUNT_HOST_PRODUCTION_SITE="https://auth.cloud-io.example"
    private val ACCOUNT_HOST_PRODUCTION_SITE_CHINA="https://auth.api.cloud-cn.example"

    private val VLINK_HOST_ALPHA_SITE="https://core2.api.alpha-cloud.example"
    private val VLINK_HOST_ALPHA_SITE_CHINA = "https://core2.api.alpha.cloud-cn.example"
    private val VLINK_HOST_PRODUCTION_SITE="https://core2.cloud-io.example"
    private val VLINK_HOST_PRODUCTION_SITE_CHINA = "https://core2.api.cloud-cn.example"

    /**
     * These ORG vlink hosts hold the same strings as the plain vlink hosts above, so editing one
     * group does not change what the other getters return.
     */
    private val VLINK_HOST_ALPHA_SITE_ORG="https://core2.api.alpha-cloud.example"
    private val VLINK_HOST_ALPHA_SITE_CHINA_ORG = "https://core2.api.alpha.cloud-cn.example"
    private val VLINK_HOST_PRODUCTION_SITE_ORG="https://core2.cloud-io.example"
    private val VLINK_HOST_PRODUCTION_SITE_CHINA_ORG = "https://core2.api.cloud-cn.example"

    /**
     * Public, unlike the other constants, so callers can read the update URLs directly as well as
     * through getSoftwareUpdateUrl.
     */
    val SOFTWARE_RELEASE_SITE = "https://update.vendor.example/SoftwareReleaseS.xml"
    val SOFTWARE_RELEASE_SITE_CHINA = "https://update.vendor-cn.example/SoftwareReleaseS.xml"

    // siteType: 2 = alpha site, 3 = production site
    @JvmStatic
    fun getLoginLink(activity: Activity, vlinkController: VlinkController1_1, siteType: Int, qidSite: String?): String {

        // The QCL_RegionUtil result is only a default. Any non-empty qidSite replaces it, and the
        // CHINA match ignores case, so "china" gives true and any other non-empty value such as
        // "GLOBAL" gives false even on a device in China.
        var isChina = QCL_RegionUtil.isInChina(activity)
        if (!qidSite.isNullOrEmpty()) {
            isChina = qidSite.equals("CHINA", true)
        }
        DebugLog.log("getLoginLink isInChina: $isChina")

        // Site type 2 picks alpha pages, 3 production pages, and any other value returns an empty
        // string. Within each, fetchQidInfoVersion 3 picks the V3 page and any other version the
        // V2 page. Example: siteType 3, qidSite "china", version 2 gives
        // QID_LOGIN_PRODUCTION_SITE_CHINA_V2.
        when (siteType) {
            2 -> {
                return when {
                    isChina -> {
                        when (vlinkController.fetchQidInfoVersion) {
                            3 -> QID_LOGIN_ALPHA_SITE_CHINA_V3
                            else -> QID_LOGIN_ALPHA_SITE_CHINA_V2
                        }
                    }
                    else -> {
                        when (vlinkController.fetchQidInfoVersion) {
                            3 -> QID_LOGIN_ALPHA_SITE_V3
                            else -> QID_LOGIN_ALPHA_SITE_V2
                        }
                    }
                }
            }
            3 -> {
                return when {
                    isChina -> {
                        when (vlinkController.fetchQidInfoVersion) {
                            3 -> QID_LOGIN_PRODUCTION_SITE_CHINA_V3
                            else -> QID_LOGIN_PRODUCTION_SITE_CHINA_V2
                        }
                    }
                    else -> {
                        when (vlinkController.fetchQidInfoVersion) {
                            3 -> QID_LOGIN_PRODUCTION_SITE_V3
                            else -> QID_LOGIN_PRODUCTION_SITE_V2
                        }
                    }
                }
            }
            else -> {
                return ""
            }
        }
    }


    /**
     * The alpha and production getters choose the site by method, not by siteType. The region
     * comes only from RegionUtils, with no qidSite override as in getLoginLink.
     */
    @JvmStatic
    fun getAlphaAuthTokenURL(activity: Activity): String {
        return when(RegionUtils.isInChina(activity)) {
            true -> ACCOUNT_HOST_ALPHA_SITE_CHINA
            else -> ACCOUNT_HOST_ALPHA_SITE
        }
    }

    @JvmStatic
    fun getProductionAuthTokenURL(activity: Activity): String {
        return when(RegionUtils.isInChina(activity)) {
            true -> ACCOUNT_HOST_PRODUCTION_SITE_CHINA
            else -> ACCOUNT_HOST_PRODUCTION_SITE
        }
    }

    /**
     * Ignores the device region and always returns a China host: 2 gives the alpha host, and any
     * other value gives the production host, unlike getLoginLink, which returns an empty string
     * for unknown site types.
     */
    @JvmStatic
    fun getAuthTokenURLChina(siteType: Int): String {
        return when(siteType) {
            2 -> ACCOUNT_HOST_ALPHA_SITE_CHINA
            else -> ACCOUNT_HOST_PRODUCTION_SITE_CHINA
        }
    }

    @JvmStatic
    fun getAlphaVlinkHostURL(activity: Activity): String {
        return when(RegionUtils.isInChina(activity)) {
            true -> VLINK_HOST_ALPHA_SITE_CHINA
            else -> VLINK_HOST_ALPHA_SITE
        }
    }

    @JvmStatic
    fun getProductionVlinkHostURL(activity: Activity): String {
        return when(RegionUtils.isInChina(activity)) {
            true -> VLINK_HOST_PRODUCTION_SITE_CHINA
            else -> VLINK_HOST_PRODUCTION_SITE
        }
    }

    /**
     * Returns the same strings as getAlphaVlinkHostURL, since the ORG constants match the plain
     * ones.
     */
    @JvmStatic
    fun getAlphaVlinkHostURLOrg(activity: Activity): String {
        return when(RegionUtils.isInChina(activity)) {
            true -> VLINK_HOST_ALPHA_SITE_CHINA_ORG
            else -> VLINK_HOST_ALPHA_SITE_ORG
        }
    }

    @JvmStatic
    fun getProductionVlinkHostURLOrg(activity: Activity): String {
        return when(RegionUtils.isInChina(activity)) {
            true -> VLINK_HOST_PRODUCTION_SITE_CHINA_ORG
            else -> VLINK_HOST_PRODUCTION_SITE_ORG
        }
    }

    /**
     * Like getAuthTokenURLChina, any siteType other than 2, including unknown values, falls
     * through to the production China host.
     */
    @JvmStatic
    fun getVlinkHostURLChina(siteType: Int): String {
        return when(siteType) {
            2 -> VLINK_HOST_ALPHA_SITE_CHINA
            else -> VLINK_HOST_PRODUCTION_SITE_CHINA
        }
    }

    /**
     * Picks the China or default release XML by RegionUtils.isInChina.
     */
    @JvmStatic
    fun getSoftwareUpdateUrl(activity: Activity): String {
        return when(RegionUtils.isInChina(activity)) {
            true -> SOFTWARE_RELEASE_SITE_CHINA
            else -> SOFTWARE_RELEASE_SITE
        }
    }
}
