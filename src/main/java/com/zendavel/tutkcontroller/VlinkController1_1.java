/*
 * Talks to the cloud account and device-directory services over HTTPS. It signs users in with
 * OAuth grants, loads the signed-in user's profile, lists owned and shared devices, and turns a
 * named device into a CloudDeviceConnectionInfo of LAN, WAN, DDNS and relay endpoints. Host names
 * come from the static site type and the region check, and the app id and secret come from an
 * asset file read in the Context constructor. Tokens are kept per account through QCL_CloudUtil:
 * checkToken reads them before each call, and on a 1013001 reply most fetch methods clear the
 * stored access token, sign in again and call themselves. Results stay in instance fields read
 * through getters, while the GET and POST helpers retry 5xx replies and expose the live connection
 * to cancelRequest.
 */
package com.zendavel.tutkcontroller;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cloudlinkP2P.CloudlinkP2P;

import com.zendavel.qnapcloudlinkp2p.CloudAPIController;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceConnectionInfo;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.zendavel.tutkcontroller.exception.CloudHttp4XxException;
import com.zendavel.tutkcontroller.exception.CloudHttp5XxException;
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.ping.QCL_MobilePingHelper;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_AndroidDevice;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every fetch method writes the same result fields, mErrorCode and mConnection. Two requests
 * running at once on one instance therefore overwrite each other's results, and cancelRequest can
 * only reach the most recently opened connection.
 */
public class VlinkController1_1 {
    /**
     * Marker stored as the vlink id when the relay runs through CloudlinkP2P. parseDeviceInfo
     * writes it after every parse that completes, so after such a parse the vlink id equals this
     * value.
     */
    public static final String VLINKID_QNAP_CLOUDLINKP2P = "USE_QNAP_CLOUDLINKP2P";
    /**
     * Header names for account and device requests. The values are the app version, the app id
     * looked up in mAppIdMap, the Android release, the Android id from QCL_AndroidDevice, and the
     * string from getDeviceModelName.
     */
    private static final String REQUEST_PROPERTY_APP_VER = "X-QNAP-APP-VER";
    private static final String REQUEST_PROPERTY_APP_ID = "X-QNAP-APP-ID";
    private static final String REQUEST_PROPERTY_FIRMWARE_VERSION = "X-QNAP-FIRMWARE";
    private static final String REQUEST_PROPERTY_DEVICE_HARDWARE_ID = "X-QNAP-DIGEST";
    private static final String REQUEST_PROPERTY_DEVICE_MODEL = "X-QNAP-MODEL";
    private static final String REQUEST_PROPERTY_TIMESTAMP = "X-QNAP-TIME";
    private static final String REQUEST_PROPERTY_DEVICE_NAME = "X-QNAP-DEVICE-HOSTNAME";
    private static final String REQUEST_PROPERTY_CHECKSUM = "X-QNAP-CHECK";

    /**
     * Only generateRequestProperties uses these, adding "Bearer " plus the token when the token is
     * non-empty. The other requests in this class carry the token as an access_token query or form
     * field instead.
     */
    private static final String REQUEST_PROPERTY_AUTHORIZATIOIN = "Authorization";
    private static final String REQUEST_PROPERTY_BEARER = "Bearer ";

    private static final String VLINK_PORT = "443";
    // site types: 0 dev, 1 QA, 2 alpha, 3 production, -1 not set
    public static int mCloudServerSiteType = -1;

    /**
     * Account (OAuth) hosts for each site type, split by region. getAccountConnectionDomain picks
     * one. No dev account host is defined, so site type 0 reuses the dev device host.
     */
    private static final String ACCOUNT_HOST_PRODUCTION_SITE = "auth.myqnapcloud.io";
    private static final String ACCOUNT_HOST_ALPHA_SITE = "auth.api.alpha-myqnapcloud.com";
    private static final String ACCOUNT_HOST_QA_SITE = "qa-auth-nr.api.dev-myqnapcloud.com";

    private static final String ACCOUNT_HOST_PRODUCTION_SITE_CHINA = "auth.api.myqnapcloud.cn";
    private static final String ACCOUNT_HOST_ALPHA_SITE_CHINA = "auth.api.alpha.myqnapcloud.cn";
    private static final String ACCOUNT_HOST_QA_SITE_CHINA = "auth.api.qa-nr.myqnapcloud.cn";

    /**
     * Device-directory hosts for site types 3, 2, 0 and 1, each with a China variant.
     * getVlinkConnectDomain chooses among them with QCL_RegionUtil.isInChina.
     */
    private static final String VLINK_HOST_PRODUCTION_SITE = "core2.myqnapcloud.io";
    private static final String VLINK_HOST_ALPHA_SITE = "core2.api.alpha-myqnapcloud.com";
    private static final String VLINK_HOST_DEV_SITE = "dev-core.api.dev-myqnapcloud.com";
    private static final String VLINK_HOST_QA_SITE = "qa-api-nr.api.dev-myqnapcloud.com";

    private static final String VLINK_HOST_PRODUCTION_SITE_CHINA = "core2.api.myqnapcloud.cn";
    private static final String VLINK_HOST_ALPHA_SITE_CHINA = "core2.api.alpha.myqnapcloud.cn";
    private static final String VLINK_HOST_DEV_SITE_CHINA = "core2.api.dev.myqnapcloud.cn";
    private static final String VLINK_HOST_QA_SITE_CHINA = "core2.api.qa-nr.myqnapcloud.cn";
    private static final String VLINK_EDGE_PRODUCTION_SITE_CHINA = "edge.api.myqnapcloud.cn";

    private static final String ANALYTUCS_ALPHA_SITE = "analytics.api.alpha-myqnapcloud.com";
    private static final String ANALYTUCS_PRODUCTION_SITE="analytics.api.myqnapcloud.com";


    /**
     * Only getVlinkEdgeDomain reads the edge hosts, and it ignores the site type.
     */
    private static final String VLINK_EDGE_PRODUCTION_SITE = "edge.myqnapcloud.io";

    private static final String ANALYTUCS_ALPHA_SITE_CHINA = "analytics.api.alpha.myqnapcloud.cn";
    private static final String ANALYTUCS_PRODUCTION_SITE_CHINA = "analytics.api.myqnapcloud.cn";

    /**
     * Compared case-insensitively with info.device_type of the first search result in
     * fetchSearchAllInfo. A match on either one sets isQNELogin.
     */
    private static final String DEVICETYPE_QNE = "QNE";
    private static final String DEVICETYPE_QNE_ADRA = "QGD";
    /**
     * Path templates are joined right after "host:port". The ones ending in "?" expect the
     * formatted ACCESS_TOKEN pair directly after them, with further pairs such as OFFSET_LIMIT or
     * DEVICE_NAME added behind "&". VLINK_DEVICE_CONNECTION_INFO also takes the device id in its
     * %s. For example, VLINK_MY_DEVICE_LIST + "access_token=T" + "&" + "offset=0&limit=200" forms
     * the owned-device query.
     */
    private static final String VLINK_INFO_PATH = "/v1.2/services/vlink/";
    private static final String OAUTH_TOKEN = "/oauth/token";
    private static final String OAUTH_TOKENINFO = "/oauth/tokeninfo?";
    private static final String ME_INFO = "/v1.2/me?";
    private static final String OAUTH_SIGNOUT = "/oauth/signout";
    private static final String VLINK_SERVICE_PORTS_PATH = "/v1.2/devices/services/portMapping/";
    private static final String VLINK_MY_DEVICE_LIST = "/v1.2/device?";
    private static final String VLINK_SHARED_DEVICE_LIST = "/v1.2/device/sharedtome?";
    private static final String VLINK_DEVICE_INFO = "/v1.2/device/search/";
    private static final String VLINK_DEVICE_SEARCH = "/v1.2/device/search?";
    private static final String VLINK_DEVICE_CONNECTION_INFO = "/v1.2/device/%s/network?";
    private static final String ACCESS_TOKEN = "access_token=%s";
    private static final String DEVICE_NAME = "device_name=%s";
    private static final String OFFSET_LIMIT = "offset=%s&limit=%s";

    /**
     * Shared retry bound. The connectors read a status at most MAX_API_RETRY + 1 times.
     * fetchSearchAllInfo recurses on a 5xx part until retryCount reaches this value.
     */
    private static final int MAX_API_RETRY = 3;

    /**
     * Milliseconds. The connectors use one value for both the connect timeout and the read
     * timeout. fetchQidMeInfo is the only caller shown that passes the 10 second value.
     */
    public static final int CONNECT_TIMEOUT = 30000;
    public static final int CONNECT_TIMEOUT_10SECOND = 10000;

    /**
     * Set by fetchSearchAllInfo from the first search result's device_type. It is reset to false
     * only when the result list is non-empty, so a lookup that fails earlier leaves the previous
     * value in place.
     */
    public boolean isQNELogin = false;

    private String mDeviceIp = "";

    /**
     * In the Context constructor each map gets one entry, keyed by mPackageName. Request headers
     * read the app id with mAppIdMap.get(mPackageName). With only the no-argument constructor the
     * maps stay empty, and that lookup yields null.
     */
    private HashMap<String, String> mAppNameMap = new HashMap<String, String>();
    private HashMap<String, String> mAppIdMap = new HashMap<String, String>();
    private HashMap<String, String> mAppKeyMap = new HashMap<String, String>();

    private String mPackageName = "";
    /**
     * Needed by the region checks, the asset loader, token storage and analytics. The no-argument
     * constructor leaves it null.
     */
    private Context mContext = null;

    private String mAppVersion = "";
    private String mAppPackageName = "";
    private String mAppName = "";
    private String mAppId = "";
    private String mAppKey = "";
    /**
     * The redir_url value from the asset file, sent as redirect_uri by the authorization_code
     * grant.
     */
    private String mRedUrl = "";

    /**
     * Chooses the profile endpoint in fetchQid. A value of 2 or more routes to the /me endpoint,
     * and anything below 2 uses tokeninfo. The default 3 can be replaced by fetch_qidinfo_version
     * in the asset file.
     */
    private int mFetchQidInfoVersion = 3;

    /**
     * Profile fields filled by fetchQid or fetchQidMeInfo. Both clear these before requesting, so
     * after a failed fetch they are empty rather than stale.
     */
    private String mQid = "";
    private ArrayList<String> mPhoneList = new ArrayList<String>();
    private ArrayList<String> mEmailList = new ArrayList<String>();
    private String mQidDisplayName = "";
    private String mQidUserId = "";

    /**
     * Holds the token used by the last request or produced by the last sign-in. signInQid clears
     * it when a request fails.
     */
    private String mAccessToken = "";
    private String mRefreshToken = "";

    /**
     * Device id found by fetchSearchAllInfo or fetchSearchDeviceId. Both reset it to empty before
     * searching.
     */
    private String mSearchDeviceId = "";
    /**
     * Only fetchQidMeInfo sets this, and nothing clears it before a fetch, so it keeps the last
     * site reported.
     */
    private String mQIDSite = "";

    /**
     * Result holders read through the getters. The two device-list fetches clear and refill their
     * lists in place. The connection-info fetches replace the whole object.
     */
    private CloudDeviceConnectionInfo mCloudDeviceConnectionInfo = null;
    private ArrayList<CloudDeviceInfo> mMyDeviceList = null;
    private ArrayList<CloudDeviceInfo> mSharedToMeDeviceList = null;
    /**
     * Last outcome. It holds 0 or the service "code" from a parsed reply, or 1013001 when no token
     * was available or the service rejected it. It holds 9000001 or 9000002 when the connector
     * threw for an empty 4xx or a repeated 5xx, and 1000004 when a search returned nothing.
     * Methods set it only on these paths, so a value can carry over from an earlier call until
     * resetTokenErrorCode.
     */
    private int mErrorCode = 0;

    /**
     * The connection in flight. The connectors and resendRequest write it, and cancelRequest reads
     * it from another thread. It is volatile so that thread sees the latest object, and the
     * connectors set it to null when they finish.
     */
    private volatile HttpURLConnection mConnection;

    /**
     * Creates only the empty result holders. Context, app id, key, package name and the site
     * default stay unset until the Context constructor, which calls this first.
     */
    public VlinkController1_1() {
        DebugLog.setEnable(true);
        mCloudDeviceConnectionInfo = new CloudDeviceConnectionInfo();
        mMyDeviceList = new ArrayList<CloudDeviceInfo>();
        mSharedToMeDeviceList = new ArrayList<CloudDeviceInfo>();
    }

    /**
     * Picks the device-directory host from the static site type and the region. For example, type
     * 2 on a handset that QCL_RegionUtil reports as in China gives VLINK_HOST_ALPHA_SITE_CHINA.
     * Any type outside 0 to 3, including the unset -1, returns an empty host.
     */
    public String getVlinkConnectDomain() {
        if (mCloudServerSiteType == 3) {
            return QCL_RegionUtil.isInChina(mContext) ? VLINK_HOST_PRODUCTION_SITE_CHINA : VLINK_HOST_PRODUCTION_SITE;
        } else if (mCloudServerSiteType == 2) {
            return QCL_RegionUtil.isInChina(mContext) ? VLINK_HOST_ALPHA_SITE_CHINA : VLINK_HOST_ALPHA_SITE;
        } else if (mCloudServerSiteType == 0) {
            return QCL_RegionUtil.isInChina(mContext) ? VLINK_HOST_DEV_SITE_CHINA : VLINK_HOST_DEV_SITE;
        } else if (mCloudServerSiteType == 1) {
            return QCL_RegionUtil.isInChina(mContext) ? VLINK_HOST_QA_SITE_CHINA : VLINK_HOST_QA_SITE;
        }
        return "";
    }

    /**
     * The production edge host for the current region, whatever the site type.
     */
    public String getVlinkEdgeDomain() {
        return QCL_RegionUtil.isInChina(mContext) ? VLINK_EDGE_PRODUCTION_SITE_CHINA : VLINK_EDGE_PRODUCTION_SITE;
    }

    /**
     * Login page host for the production (3) and alpha (2) sites only. Dev, QA and unset types
     * return an empty string. Unlike the other domain getters, the hosts here are literals rather
     * than constants.
     */
    public String getQIDLoginDomain() {
        String qidSite ="";
        if (mCloudServerSiteType == 3) {
            qidSite = QCL_RegionUtil.isInChina(mContext)?"account.zendavel.com.cn":"account.zendavel.com";
        }
        else if (mCloudServerSiteType == 2) {
            qidSite = QCL_RegionUtil.isInChina(mContext)?"alpha-account.zendavel.com.cn":"alpha-account.zendavel.com";
        }
        return qidSite;
    }

    /**
     * The same selection as getVlinkConnectDomain, applied to the OAuth host. Site 0 returns the
     * dev device host because no dev account host exists.
     */
    public String getAccountConnectionDomain() {
        if (mCloudServerSiteType == 3) {
            return QCL_RegionUtil.isInChina(mContext) ? ACCOUNT_HOST_PRODUCTION_SITE_CHINA : ACCOUNT_HOST_PRODUCTION_SITE;
        } else if (mCloudServerSiteType == 2) {
            return QCL_RegionUtil.isInChina(mContext) ? ACCOUNT_HOST_ALPHA_SITE_CHINA : ACCOUNT_HOST_ALPHA_SITE;
        } else if (mCloudServerSiteType == 0) {
            return QCL_RegionUtil.isInChina(mContext) ? VLINK_HOST_DEV_SITE_CHINA : VLINK_HOST_DEV_SITE;
        } else if (mCloudServerSiteType == 1) {
            return QCL_RegionUtil.isInChina(mContext) ? ACCOUNT_HOST_QA_SITE_CHINA : ACCOUNT_HOST_QA_SITE;
        }
        return "";
    }

    /**
     * Builds the handset model string sent in the model header. When MODEL already begins with
     * MANUFACTURER (case-sensitive), only MODEL is used, so the maker is not repeated; otherwise
     * the capitalised maker is placed in front. Example: MANUFACTURER "maker" with MODEL "X1"
     * gives "Maker X1", and MODEL "maker X1" also gives "Maker X1".
     */
    public static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves the other
     * characters as they are. A non-letter before a word's first letter does not use up the flag,
     * so "5g phone" becomes "5G Phone" and "iPhone" becomes "IPhone". Null or empty input is
     * returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            }
            if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
            continue;
        }
        return phrase;
    }

    /**
     * Order matters here. The site type must be settled before loadDataFromAsset, because that
     * method picks the alpha or regular app id and key from the site type current at that moment.
     * To use another site, mCloudServerSiteType has to be set before construction.
     */
    public VlinkController1_1(Context context) {
        this();//call Default Constructor
        mContext = context;
        if (mContext != null) {
            // default to the production site
            if(mCloudServerSiteType == -1){
                mCloudServerSiteType = 3;
            }
            // Debug logging and toasts follow the app's debuggable flag as
            // DebugLog.isEnableDebugMode interprets it.
            boolean betaFlag = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) ;
            boolean enableDebugMode = DebugLog.isEnableDebugMode(mContext, betaFlag);
            DebugLog.setEnable(context, enableDebugMode);
            DebugToast.setEnable(enableDebugMode);
            loadDataFromAsset(mContext);
            // The package name used as the map key comes from the asset file, not from the
            // Context. The version below is read from the Context's own package.
            mPackageName = mAppPackageName;
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // If the package lookup fails, the version header is sent as an empty string.
                mAppVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.log(e);
            }
        }

        DebugLog.log("App Version: " + mAppVersion);
        DebugLog.log("App Package name: " + mPackageName);
        DebugLog.log("App Name: " + mAppName);
        // These also run without a Context, and in that case store empty strings under the empty
        // key.
        mAppNameMap.put(mPackageName, mAppName);
        mAppIdMap.put(mPackageName, mAppId);
        mAppKeyMap.put(mPackageName, mAppKey);
    }

    /**
     * Both read the static site type, so they reflect one setting shared by every instance.
     */
    public static boolean useAlphaSite() {
        return mCloudServerSiteType == 2;
    }

    public static boolean useProductionSite() {
        return mCloudServerSiteType == 3;
    }

    /**
     * Reads key=value lines from the asset Vlink_info_1_1.txt. A key is matched as a substring
     * anywhere in the line, and the value is everything after the first "=". A line without "="
     * yields the whole line, because indexOf returns -1. A missing or unreadable file is logged
     * and leaves every field at its default.
     */
    private void loadDataFromAsset(Context context) {
        InputStream assetsFile = null;
        BufferedReader reader = null;
        String line;
        try {
            assetsFile = context.getAssets().open("Vlink_info_1_1.txt");
            String value;
            if (assetsFile != null) {
                reader = new BufferedReader(new InputStreamReader(assetsFile));
                while ((line = reader.readLine()) != null) {
                    value = line.substring(line.indexOf("=") + 1);
                    // The else-if chain stops at the first key a line contains, so one line sets
                    // at most one of these three fields.
                    if (line.contains("package_name")) {
                        mAppPackageName = value;
                    } else if (line.contains("app_name")) {
                        mAppName = value;
                    } else if (line.contains("redir_url")) {
                        mRedUrl = value;
                    }

                    // Alpha credentials are taken only when the site type is 2 at load time;
                    // otherwise app_id and app_key are used. Changing the site type afterwards
                    // does not reload them.
                    if (mCloudServerSiteType == 2) {
                        if (line.contains("app_alpha_id")) {
                            mAppId = value;
                        } else if (line.contains("app_alpha_key")) {
                            mAppKey = value;
                        }
                    } else {
                        if (line.contains("app_id")) {
                            mAppId = value;
                        } else if (line.contains("app_key")) {
                            mAppKey = value;
                        }
                    }
                    // Checked on every line, independently of the chains above. An empty value
                    // keeps the default of 3.
                    if (line.contains("fetch_qidinfo_version")) {
                        if (value != null && !value.isEmpty()) {
                            mFetchQidInfoVersion = Integer.parseInt(value);
                        }
                    }
                }
            }
        } catch (IOException e) {
            DebugLog.log(e);
        } finally {
            // Each close has its own guard, so a failure closing one resource still lets the other
            // close be attempted.
            if (assetsFile != null) {
                try {
                    assetsFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getFetchQidInfoVersion(){
        return mFetchQidInfoVersion;
    }

    public String getQid(){
        return mQid;
    }

    public String getQidDisplayName() {
        return mQidDisplayName;
    }

    public String getQidUserId(){
        return mQidUserId;
    }

    /**
     * The first phone in response order, or an empty string when none was parsed. getQidEmail
     * follows the same rule for emails.
     */
    public String getQidPhone() {
        if (mPhoneList != null && mPhoneList.size() > 0) {
            return mPhoneList.get(0);
        } else {
            return "";
        }
    }

    /**
     * Joins all phones with QCL_CloudUtil.converDataListToString, or returns an empty string when
     * the list is empty.
     */
    public String getQidPhoneList(){
        if (mPhoneList != null && mPhoneList.size() > 0) {
            return QCL_CloudUtil.converDataListToString(mPhoneList);

        } else {
            return "";
        }
    }
    public String getQidEmail() {
        if (mEmailList != null && mEmailList.size() > 0) {
            return mEmailList.get(0);
        } else {
            return "";
        }
    }

    public String getQidEmailList(){
        if (mEmailList != null && mEmailList.size() > 0) {
            return QCL_CloudUtil.converDataListToString(mEmailList);
        } else {
            return "";
        }
    }

    public String getQIDSite() {
        return mQIDSite;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Replaces only the in-memory token. Stored tokens, which checkToken reads, are not changed.
     */
    public void setAccessToken(String token){
        mAccessToken = token;
    }

    public String getSearchDeviceId() {
        return mSearchDeviceId;
    }

    /**
     * fetchSearchAllInfo and fetchDeviceConnectionInfo replace this object instead of updating it,
     * so a reference taken earlier keeps the old data. It is null after a failed
     * fetchDeviceConnectionInfo.
     */
    public CloudDeviceConnectionInfo getCloudDeviceConnectionInfo() {
        return mCloudDeviceConnectionInfo;
    }

    /**
     * Returns the list object the fetch methods clear and refill, not a copy.
     */
    public ArrayList<CloudDeviceInfo> getMyDeviceList(){
        return mMyDeviceList;
    }
    public ArrayList<CloudDeviceInfo> getSharedToMeDeviceList(){
        return mSharedToMeDeviceList;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Loads the signed-in user's profile for the given token. With mFetchQidInfoVersion of 2 or
     * more (the default is 3), the whole job goes to fetchQidMeInfo with an empty qid, so the
     * token is used exactly as given. Otherwise the tokeninfo endpoint is called, and it yields at
     * most one email and one phone. Returns true only when a non-empty qid was derived. In the
     * tokeninfo path, an empty or null token returns false after the fields are cleared.
     */
    public boolean fetchQid(String accessToken) {
        DebugLog.log("fetchQid() mFetchQidInfoVerion:" + mFetchQidInfoVersion);
        if (mFetchQidInfoVersion >= 2) {
            return fetchQidMeInfo("", accessToken);
        }
        DebugLog.log("fetchQid() called");
        mQid = "";
        if(mPhoneList == null) {
            mPhoneList = new ArrayList<String>();
        }else {
            mPhoneList.clear();
        }
        if(mEmailList == null) {
            mEmailList = new ArrayList<String>();
        }else{
            mEmailList.clear();
        }

        mQidDisplayName = "";
        mQidUserId = "";

        String query;
        try {
            if (accessToken != null && accessToken.length() > 0) {
                query = String.format(ACCESS_TOKEN, accessToken);
                // Logs mask the token with "***".
                String httpURL = "https://" + getAccountConnectionDomain() + ":" + VLINK_PORT + OAUTH_TOKENINFO + query;
                DebugLog.log("httpURL = " + httpURL.replace(accessToken, "***"));

                String response;
                HashMap<String,String> httpHeaderMap = new HashMap<String,String>();
                httpHeaderMap.put(REQUEST_PROPERTY_APP_VER , mAppVersion);
                httpHeaderMap.put(REQUEST_PROPERTY_APP_ID , mAppIdMap.get(mPackageName));
                httpHeaderMap.put(REQUEST_PROPERTY_FIRMWARE_VERSION , Build.VERSION.RELEASE);
                httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID , QCL_AndroidDevice.getAndroidId(mContext));
                httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_MODEL , getDeviceModelName());

                // connector returns the body for 200 and the error body for a non-empty 4xx. Any
                // other status gives an empty string, which makes the JSONObject constructor
                // throw. That exception reaches the generic catch, and the method returns false.
                response = connector(httpURL, httpHeaderMap , true);
                DebugLog.log("response: " + response);

                JSONObject user_info;
                JSONObject jsonRoot = new JSONObject(response);
                // getJSONObject throws when "user" is absent, so such a reply also ends in the
                // generic catch. user_id is read from the root object, not from "user".
                user_info = jsonRoot.getJSONObject("user");
                if (user_info.has("email")) {
                    mEmailList.add(user_info.getString("email"));
                }
                if (user_info.has("phone")) {
                    mPhoneList.add(user_info.getString("phone"));
                }
                if (user_info.has("display_name")) {
                    mQidDisplayName = user_info.getString("display_name");
                }
                if (jsonRoot.has("user_id")) {
                    mQidUserId = jsonRoot.getString("user_id");
                }
                // use email as qid if there is
                if(mEmailList != null && mEmailList.size() >0){
                    mQid = mEmailList.get(0);
                }else if(mQidUserId != null && !mQidUserId.isEmpty()){
                    // Without an email, the user id becomes the qid. With neither, the check below
                    // returns false.
                    mQid = mQidUserId;
                }

                if (mQid == null || mQid.isEmpty()) return false;
                return true;
            }
        } catch (CloudHttp4XxException e1) {
            // These two codes record only that the connector threw, for an empty 4xx or a 5xx that
            // kept failing. Other failures, JSON errors included, leave mErrorCode unchanged.
            mErrorCode = 9000001;
        } catch (CloudHttp5XxException e2) {
            mErrorCode = 9000002;
        } catch (Exception e2) {
            DebugLog.log(e2);
        }

        return false;
    }

    /**
     * Loads the profile from the /me endpoint. A non-empty accessToken is used as given; otherwise
     * the stored token for qid is read through checkToken, which may refresh it first. Returns
     * true when the reply has code 0 and a non-empty user_id, and that user_id becomes the qid. If
     * both arguments are empty, it returns false at once, before any field is cleared.
     */
    public boolean fetchQidMeInfo(String qid, String accessToken){
        if((qid == null || qid.isEmpty()) && (accessToken == null || accessToken.isEmpty()))return false;
        DebugLog.log("fetchQidMeInfo() called");
        // Remembered so that an invalid-token reply leads to a refresh and retry only when the
        // token came from storage. A token supplied by the caller is simply reported as failed.
        int tokenSource = 0;//0 means from parameter, 1 means from database
        if(accessToken == null || accessToken.isEmpty()){
            QCL_CloudInfo qidInfo = new QCL_CloudInfo("",qid,"");
            TokenInfo tokenInfo = checkToken( qidInfo);
            accessToken = tokenInfo.getAccessToken();
            tokenSource = 1;
        }

        // Stored before the request, so getAccessToken reflects the token actually used even when
        // the call fails.
        mAccessToken = accessToken;
        mQid = "";
        if(mPhoneList == null) {
            mPhoneList = new ArrayList<String>();
        }else {
            mPhoneList.clear();
        }
        if(mEmailList == null) {
            mEmailList = new ArrayList<String>();
        }else{
            mEmailList.clear();
        }

        mQidDisplayName = "";
        mQidUserId = "";
        String query;

        try {
            if (accessToken != null && accessToken.length() > 0) {
                query = String.format(ACCESS_TOKEN, accessToken);
                String httpURL = "https://" + getAccountConnectionDomain() + ":" + VLINK_PORT + ME_INFO + query;
                DebugLog.log("fetchQidMeInfo httpURL = " + httpURL.replace(accessToken, "***"));

                String response;
                HashMap<String,String> httpHeaderMap = new HashMap<String,String>();
                httpHeaderMap.put(REQUEST_PROPERTY_APP_VER , mAppVersion);
                httpHeaderMap.put(REQUEST_PROPERTY_APP_ID , mAppIdMap.get(mPackageName));
                httpHeaderMap.put(REQUEST_PROPERTY_FIRMWARE_VERSION , Build.VERSION.RELEASE);
                httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID , QCL_AndroidDevice.getAndroidId(mContext));
                httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_MODEL , getDeviceModelName());
                response = connector(httpURL, httpHeaderMap , true, CONNECT_TIMEOUT_10SECOND);
                DebugLog.log("fetchQidMeInfo response: " + response);

                JSONObject jsonRoot = new JSONObject(response);
                // getInt throws when "code" is missing, which sends the reply to the generic
                // catch.
                mErrorCode = jsonRoot.getInt("code");
                if(mErrorCode == 0) {
                    JSONObject user_info;
                    user_info = jsonRoot.getJSONObject("result");
                    if (user_info.has("emails")) {
                        JSONArray emailsJsonArray;
                        // emails is read as a string and parsed again, so the field works whether
                        // the service sends a JSON array or its text form. Addresses keep response
                        // order, and empty ones are dropped.
                        String emails = user_info.getString("emails");
                        emailsJsonArray = new JSONArray(emails);
                        for (int i = 0; i < emailsJsonArray.length(); i++) {
                            JSONObject email = emailsJsonArray.getJSONObject(i);
                            boolean isPrimary = false;
                            boolean isVerified = false;
                            String emailAdd = "";
                            String addedOn = "";

                            if (email.has("is_primary")) {
                                isPrimary = email.getBoolean("is_primary");
                            }
                            if (email.has("is_verified")) {
                                isVerified = email.getBoolean("is_verified");
                            }
                            if (email.has("email")) {
                                emailAdd = email.getString("email");
                            }
                            if (email.has("added_on")) {
                                addedOn = email.getString("added_on");
                            }
                            if (emailAdd != null && !emailAdd.isEmpty()) {
                                DebugLog.log("fetchQidMeInfo emailAdd: " + emailAdd);
                                mEmailList.add(emailAdd);
                            }
                        }
                    }

                    // Phones follow the same rule. Only the number field is kept, without the
                    // country code, in response order.
                    if (user_info.has("phones")) {
                        JSONArray phonesJsonArray;
                        String phones = user_info.getString("phones");
                        phonesJsonArray = new JSONArray(phones);
                        for (int i = 0; i < phonesJsonArray.length(); i++) {
                            JSONObject phoneObj = phonesJsonArray.getJSONObject(i);
                            boolean isPrimary = false;
                            boolean isVerified = false;
                            String number = "";
                            String code = "";
                            String addedOn = "";
                            if (phoneObj.has("is_primary")) {
                                isPrimary = phoneObj.getBoolean("is_primary");
                            }
                            if (phoneObj.has("is_verified")) {
                                isVerified = phoneObj.getBoolean("is_verified");
                            }
                            if (phoneObj.has("number")) {
                                number = phoneObj.getString("number");
                            }
                            if (phoneObj.has("country_code")) {
                                code = phoneObj.getString("country_code");
                            }
                            if (phoneObj.has("added_on")) {
                                addedOn = phoneObj.getString("added_on");
                            }
                            if (number != null && !number.isEmpty()) {
                                DebugLog.log("fetchQidMeInfo number: " + number);
                                mPhoneList.add(number);
                            }
                        }
                    }

                    if (user_info.has("display_name")) {
                        mQidDisplayName = user_info.getString("display_name");
                    }

                    if (user_info.has("user_id")) {
                        mQidUserId = user_info.getString("user_id");
                    }
                    if (user_info.has("site")) {
                        mQIDSite = user_info.getString("site");
                    }

                    DebugLog.log("fetchQidMeInfo mQIDSite: " + mQIDSite);

                    // Unlike fetchQid, the qid here is always the user id, never an email.
                    mQid = mQidUserId;
                    DebugLog.log("fetchQidMeInfo qid: " + mQid);
                    if(mEmailList != null && mEmailList.size() > 0 ){
                        DebugLog.log("fetchQidMeInfo mEmail: " + mEmailList.get(0));
                    }

                    if(mPhoneList != null && mPhoneList.size() > 0 ){
                        DebugLog.log("fetchQidMeInfo mPhone: " + mPhoneList.get(0));
                    }

                    DebugLog.log("fetchQidMeInfo mQIDDisplayName: " + mQidDisplayName);
                    DebugLog.log("fetchQidMeInfo mQIDUserId: " + mQidUserId);

                    if (mQid == null || mQid.isEmpty()) return false;
                    return true;
                }else if(mErrorCode == 1013001){
                    // A caller-supplied token is not refreshed. The method returns false with
                    // mErrorCode left at 1013001.
                    if(tokenSource == 0) return false;
                    if (qid != null && !qid.isEmpty()) {
                        // clear the stored access token, keep the refresh token
                        String refreshToken = QCL_CloudUtil.getRefreshToken(mContext, qid);
                        QCL_CloudUtil.updateQidInfoIntoDB(mContext, qid, "", refreshToken);
                    }
                    // signInQid reads the kept refresh token from storage. On success, the
                    // recursive call passes an empty token and so reads the new one through
                    // checkToken. If the refresh fails, no retry happens.
                    boolean result = signInQid("refresh_token", "", "", "", new QCL_CloudInfo("", qid, ""));
                    if(result){
                        return fetchQidMeInfo(qid, "");
                    }else{
                        return false;
                    }
                }
            }
        } catch (CloudHttp4XxException e1) {
            mErrorCode = 9000001;
        } catch (CloudHttp5XxException e2) {
            mErrorCode = 9000002;
        } catch (Exception e2) {
            DebugLog.log(e2);
        }

        return false;
    }

    /**
     * Revokes the account's stored access token by posting it as a form field, then optionally
     * deletes the account's stored entry. The reply is only logged, so any reply that does not
     * throw counts as success. With no stored token the request is skipped, but the deletion still
     * runs. Returns false only when something throws, and in that case nothing is deleted.
     */
    public boolean signOutQid(QCL_CloudInfo cloudInfo, boolean deleteDB) {
        DebugLog.log("signOutQid() called");
        try {

            String accessToken = QCL_CloudUtil.getAccessToken(mContext, cloudInfo.getQid(), cloudInfo.getDeviceName());
            if (accessToken != null && accessToken.length() > 0) {
                String httpURL = "https://" + getAccountConnectionDomain() + ":" + VLINK_PORT + OAUTH_SIGNOUT;
                DebugLog.log("httpURL = " + httpURL);

                String response;
                // This request is sent with no app headers, unlike the other calls in this class.
                HashMap<String,String> httpHeaderMap = new HashMap<String,String>();
                ContentValues values = new ContentValues();
                values.put("access_token", accessToken);
                response = connectorByPost(httpURL, httpHeaderMap,getQuery(values), true);
                DebugLog.log("response: " + response);
            }
            if(deleteDB) QCL_CloudUtil.deleteQidInfoFromDB(mContext ,cloudInfo.getQid());
            return true;
        } catch (Exception e2) {
            DebugLog.log(e2);
        }

        return false;
    }
    /**
     * Requests a token from the OAuth endpoint with the given grant. The account's stored access
     * and refresh tokens are loaded first, because exchange_token and refresh_token send them. On
     * success the new access token is stored with the account when it has a qid, or as the shared
     * public token when the qid is empty, and the method returns true. userName and password are
     * used only by the password grant, and code only by authorization_code.
     */
    public boolean signInQid(String grant_type, String userName, String password, String code, QCL_CloudInfo cloudInfo){
        DebugLog.log("signInQid() called");
        if(cloudInfo == null)return false;
        mAccessToken = QCL_CloudUtil.getAccessToken(mContext, cloudInfo.getQid(), cloudInfo.getDeviceName());
        String refreshToken = QCL_CloudUtil.getRefreshToken(mContext, cloudInfo.getQid());
        String message = "Get Access Token Error";
        long startTime;
        String result = "Failure";
        String cgiType = "Client Credentials";
        startTime = System.currentTimeMillis();  //get start time
        try {
            DebugLog.log("signInQid grantType: " + grant_type);
            // A refresh needs a stored refresh token. Without one, the method returns here, before
            // any request or analytics entry, and mAccessToken keeps the stored value read above.
            if(grant_type.equals("refresh_token")){
                if(TextUtils.isEmpty(refreshToken))return false;
            }
            String httpURL = "https://" + getAccountConnectionDomain() + ":" + VLINK_PORT + OAUTH_TOKEN;
            ContentValues values = new ContentValues();

            HashMap<String,String> httpHeaderMap = new HashMap<String,String>();
            httpHeaderMap.put(REQUEST_PROPERTY_APP_VER , mAppVersion);
            httpHeaderMap.put(REQUEST_PROPERTY_APP_ID , mAppIdMap.get(mPackageName));
            httpHeaderMap.put(REQUEST_PROPERTY_FIRMWARE_VERSION , Build.VERSION.RELEASE);
            httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID , QCL_AndroidDevice.getAndroidId(mContext));
            httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());

            // Every grant sends the client id and secret from the asset file. An unrecognised
            // grant_type sends only these two fields, with no grant_type.
            values.put("client_id", mAppId);
            values.put("client_secret", mAppKey);
            if (grant_type.equals("authorization_code")) {
                values.put("grant_type", "authorization_code");
                values.put("code", code);
                values.put("redirect_uri", mRedUrl);
                cgiType = "Authorization";
            } else if (grant_type.equals("client_credentials")) {
                values.put("grant_type", "client_credentials");
            } else if (grant_type.equals("exchange_token")) {
                values.put("grant_type", "exchange_token");
                values.put("access_token", mAccessToken);
                cgiType = "Exchange Token";
            } else if (grant_type.equals("password")) {
                values.put("grant_type", "password");
                values.put("username", userName);
                values.put("password", password);
                cgiType = "Password";
            } else if (grant_type.equals("refresh_token")) {
                values.put("grant_type", "refresh_token");
                values.put("refresh_token", refreshToken);
                cgiType ="Refresh Token";
            }
            DebugLog.log("signInQid httpURL = " + httpURL);
            // Taken again so the analytics duration covers only the token request, not the header
            // and form building.
            startTime = System.currentTimeMillis();  //get start time
            String response;
            response = connectorByPost(httpURL, httpHeaderMap,getQuery(values), true);

            JSONObject jsonRoot = new JSONObject(response);
            // optString gives an empty string when access_token is absent, so a JSON error reply
            // takes the failure branch instead of throwing.
            mAccessToken = jsonRoot.optString("access_token");

            if(TextUtils.isEmpty(mAccessToken)){
                String errorDes = jsonRoot.optString("error_description");
                DebugLog.log("signInQid error_description: " + errorDes);

                // Only this wording clears the stored tokens. Other errors leave the stored
                // refresh token in place for a later attempt.
                if(errorDes.contains("Invalid refresh token")){
                    // clean refresh token
                    QCL_CloudUtil.updateQidInfoIntoDB(mContext,cloudInfo.getQid(), "", "");
                }
            }else {
                if (cloudInfo.getQid() != null && !cloudInfo.getQid().isEmpty()) {
                    // A reply without a new refresh token keeps the old one, so a successful
                    // sign-in never blanks the stored refresh token.
                    if (jsonRoot.has("refresh_token")) {
                        refreshToken = jsonRoot.getString("refresh_token");
                    }
                    QCL_CloudUtil.updateQidInfoIntoDB(mContext, cloudInfo.getQid(), mAccessToken, refreshToken);
                }else{
                    // With no qid, the token is an app-level one and goes to the public slot that
                    // getPublicAccessToken reads.
                    QCL_CloudUtil.setPublicAccessToken(mContext , mAccessToken);
                }
                message = "";
                result = "Success";
                if(cloudInfo != null) {
                    QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", cgiType, startTime, "", result, message, cloudInfo.getServerUniqueID());
                }
                return true;
            }
        } catch (Exception e2) {
            DebugLog.log(e2);
        }
        mAccessToken = "";
        if(cloudInfo != null) {
            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", cgiType, startTime, "", result, message, cloudInfo.getServerUniqueID());
        }
        return false;
    }
    /**
     * Returns an app-level token for requests made without a user account. A stored token is
     * checked through the tokeninfo endpoint. If the reply's error is invalid_access_token, or
     * nothing was stored, a client_credentials sign-in runs and the newly stored token is
     * returned. Any other reply, a failed sign-in or an exception returns the token stored at the
     * start, which may be empty.
     */
    public String getPublicAccessToken(QCL_CloudInfo cloudInfo){
        String publicToken = QCL_CloudUtil.getPublicAccessToken(mContext);
        try {
            if(!publicToken.isEmpty()) {
                String query = String.format(ACCESS_TOKEN, publicToken);
                String httpURL = "https://" + getAccountConnectionDomain() + ":" + VLINK_PORT + OAUTH_TOKENINFO + query;
                DebugLog.log("httpURL = " + httpURL.replace(publicToken, "***"));

                String response;
                HashMap<String, String> httpHeaderMap = new HashMap<>();
                httpHeaderMap.put(REQUEST_PROPERTY_APP_VER, mAppVersion);
                httpHeaderMap.put(REQUEST_PROPERTY_APP_ID, mAppIdMap.get(mPackageName));
                httpHeaderMap.put(REQUEST_PROPERTY_FIRMWARE_VERSION, Build.VERSION.RELEASE);
                httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID, QCL_AndroidDevice.getAndroidId(mContext));
                httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());

                response = connector(httpURL, httpHeaderMap, true);
                DebugLog.log("response: " + response);

                JSONObject jsonRoot = new JSONObject(response);
                if(jsonRoot.has("error") && jsonRoot.getString("error").equals("invalid_access_token")){
                    if(signInQid("client_credentials","","","",cloudInfo)){
                        return QCL_CloudUtil.getPublicAccessToken(mContext);
                    }else {
                        return publicToken;
                    }
                }else{
                    return publicToken;
                }
            }else{
                if(signInQid("client_credentials","","","",cloudInfo)){
                    return QCL_CloudUtil.getPublicAccessToken(mContext);
                }else {
                    return publicToken;
                }
            }
        } catch (Exception e2) {
            DebugLog.log(e2);
        }
        return publicToken;
    }

    /**
     * Sets mErrorCode back to 0, so a later check does not see a code left by an earlier call.
     */
    public void resetTokenErrorCode(){
        mErrorCode = 0;
    }

    /**
     * Fills mMyDeviceList with devices the account owns. The list is cleared before the request,
     * so after a failure it is empty or holds only the devices parsed before an exception. Returns
     * true only for code 0 with a result array. A missing token sets 1013001 without sending a
     * request. A 1013001 reply clears the stored access token, refreshes it and calls this method
     * again after each successful refresh.
     */
    public boolean fetchMyDeviceList(QCL_CloudInfo cloudInfo) {
        DebugLog.log("fetchMyDeviceList() called");
        if(cloudInfo == null)return false;
        TokenInfo tokenInfo = checkToken(cloudInfo);
        String accessToken = tokenInfo.getAccessToken();

        mAccessToken = accessToken;
        // checkToken has already tried a refresh when the stored access token was empty, so an
        // empty token here means neither the store nor a refresh produced one.
        if (accessToken == null || accessToken.isEmpty()) {
            mErrorCode = 1013001;
            return false;
        }
        String query;
        if(mMyDeviceList != null) {
            mMyDeviceList.clear();
        }

        String message = "Unknown Error";
        long startTime = System.currentTimeMillis();  //get start time
        String result = "Failure";
        long endTime = System.currentTimeMillis();
        try {
            if (accessToken != null) {
                if (accessToken.length() > 0) {
                    query = String.format(ACCESS_TOKEN, accessToken);
                    // Requests one page of at most 200 devices starting at offset 0. No further
                    // pages are fetched.
                    String offset_limit = String.format(OFFSET_LIMIT, "0", "200");
                    String httpURL = "https://" + getVlinkConnectDomain() + ":" + VLINK_PORT + VLINK_MY_DEVICE_LIST + query + "&" + offset_limit;
                    DebugLog.log("httpURL = " + httpURL.replace(accessToken, "***"));

                    String response;
                    HashMap<String,String> httpHeaderMap = new HashMap<String,String>();
                    httpHeaderMap.put(REQUEST_PROPERTY_APP_VER , mAppVersion);
                    httpHeaderMap.put(REQUEST_PROPERTY_APP_ID , mAppIdMap.get(mPackageName));
                    httpHeaderMap.put(REQUEST_PROPERTY_FIRMWARE_VERSION , Build.VERSION.RELEASE);
                    httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID, QCL_AndroidDevice.getAndroidId(mContext));
                    httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());

                    startTime = System.currentTimeMillis();  //get start time
                    response = connector(httpURL,httpHeaderMap, true);
                    endTime = System.currentTimeMillis();
                    DebugLog.log("response: " + response);

                    JSONArray resultJsonArray = null;
                    JSONObject jsonRoot = new JSONObject(response);
                    // A missing code is read as -1 and a missing result as null. Either one keeps
                    // the reply off the success path without throwing.
                    mErrorCode = jsonRoot.has("code") ? jsonRoot.getInt("code") : -1;
                    resultJsonArray = jsonRoot.has("result") ? jsonRoot.getJSONArray("result") : null;
                    if (mErrorCode == 0 && resultJsonArray != null) {
                        result = "Success";
                        for (int i = 0; i < resultJsonArray.length(); i++) {
                            CloudDeviceInfo cloudDeviceInfo = new CloudDeviceInfo();
                            //add device name
                            if (resultJsonArray.getJSONObject(i).has("device_name")) {
                                cloudDeviceInfo.setDeviceName(resultJsonArray.getJSONObject(i).getString("device_name"));
                            }
                            //add MyQNAPcloud address
                            if (resultJsonArray.getJSONObject(i).has("domain_name")) {
                                    cloudDeviceInfo.setMyQNAPcloudAddress(resultJsonArray.getJSONObject(i).getString("domain_name"));
                            }
                            if (resultJsonArray.getJSONObject(i).has("device_id")) {
                                String deviceId = resultJsonArray.getJSONObject(i).getString("device_id");
                                cloudDeviceInfo.setDeviceId(deviceId);
                            }

                            if(resultJsonArray.getJSONObject(i) != null){
                                JSONObject jsonObject ;
                                // A device without info keeps only its name, address and id.
                                // Model, MAC and the IP lists stay at their defaults.
                                if(resultJsonArray.getJSONObject(i).has("info")) {
                                    jsonObject = resultJsonArray.getJSONObject(i).getJSONObject("info");
                                }else{
                                    jsonObject = null;
                                }

                                if(jsonObject != null){
                                    if(jsonObject.has("fw_model_name")){
                                        cloudDeviceInfo.setModelName(jsonObject.getString("fw_model_name"));
                                    }
                                    if(jsonObject.has("model_name")){
                                        cloudDeviceInfo.setDisplayModelName(jsonObject.getString("model_name"));
                                    }
                                    if(jsonObject.has("mac_address")){
                                        cloudDeviceInfo.setMac0(jsonObject.getString("mac_address"));
                                    }
                                    JSONArray lanIps = null;
                                    // optJSONArray guards against lan_ips being present but null
                                    // or not an array. Each entry may carry ipv4, ipv6 or both,
                                    // and each one found is added in order.
                                    if(jsonObject.has("lan_ips") && jsonObject.optJSONArray("lan_ips") != null){
                                        lanIps = jsonObject.getJSONArray("lan_ips");
                                    }

                                    if(lanIps != null){
                                        for(int j=0; j < lanIps.length() ; j++){
                                            if(lanIps.getJSONObject(j).has("ipv4")){
                                                cloudDeviceInfo.getLanIpV4List().add(lanIps.getJSONObject(j).getString("ipv4"));
                                            }
                                            if(lanIps.getJSONObject(j).has("ipv6")){
                                                cloudDeviceInfo.getLanIpV6List().add(lanIps.getJSONObject(j).getString("ipv6"));
                                            }
                                        }
                                    }

                                    JSONArray wanIps = null;
                                    if(jsonObject.has("wan_ips") && jsonObject.optJSONArray("wan_ips") != null){
                                        wanIps = jsonObject.getJSONArray("wan_ips");
                                    }

                                    if(wanIps != null){
                                        for(int j=0; j < wanIps.length() ; j++){
                                            if(wanIps.getJSONObject(j).has("ipv4")){
                                                cloudDeviceInfo.getWanIpV4List().add(wanIps.getJSONObject(j).getString("ipv4"));
                                            }
                                            if(wanIps.getJSONObject(j).has("ipv6")){
                                                cloudDeviceInfo.getWanIpV6List().add(wanIps.getJSONObject(j).getString("ipv6"));
                                            }
                                        }
                                    }
                                }

                                if(resultJsonArray.getJSONObject(i).has("local_services") ){
                                    JSONArray localServices = resultJsonArray.getJSONObject(i).getJSONArray("local_services");
                                    if(localServices != null) {
                                        for (int j = 0; j < localServices.length(); j++) {
                                            if(localServices.getJSONObject(j).has("service_name")){
                                                String servieName = localServices.getJSONObject(j).getString("service_name");
                                                // Plain ports come from WebAdministration or
                                                // FileServer entries whose protocol is http, in any
                                                // case. When several match, the last one wins. The
                                                // Secured names with https fill the SSL ports the
                                                // same way.
                                                if((servieName.equals("WebAdministration") || servieName.equals("FileServer")) && localServices.getJSONObject(j).has("protocol") && localServices.getJSONObject(j).getString("protocol").equalsIgnoreCase("http")){
                                                    if(localServices.getJSONObject(j).has("internal_port")){
                                                        cloudDeviceInfo.setInternalPort(localServices.getJSONObject(j).getInt("internal_port"));
                                                    }
                                                    if(localServices.getJSONObject(j).has("external_port")){
                                                        cloudDeviceInfo.setExternalPort(localServices.getJSONObject(j).getInt("external_port"));
                                                    }
                                                }
                                                if((servieName.equals("Secured WebAdministration") || servieName.equals("Secured FileServer")) && localServices.getJSONObject(j).has("protocol") && localServices.getJSONObject(j).getString("protocol").equalsIgnoreCase("https")){
                                                    if(localServices.getJSONObject(j).has("internal_port")){
                                                        cloudDeviceInfo.setInternalSslPort(localServices.getJSONObject(j).getInt("internal_port"));
                                                    }
                                                    if(localServices.getJSONObject(j).has("external_port")){
                                                        cloudDeviceInfo.setExternalSslPort(localServices.getJSONObject(j).getInt("external_port"));
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }

                            // 0 marks an owned device. fetchSharedDeviceList uses 1.
                            cloudDeviceInfo.setBelongType(0);
                            // For a model accepted by QCL_QNAPCommonResource.isQuWakeUpDevice that
                            // has no domain_name, the address is built from the device name plus
                            // MYQNAPCLOUD_FULL_PATH. A device without a name is left without an
                            // address.
                            if(QCL_QNAPCommonResource.isQuWakeUpDevice(cloudDeviceInfo.getModelName()) && TextUtils.isEmpty(cloudDeviceInfo.getMyQNAPcloudAddress())&& !TextUtils.isEmpty(cloudDeviceInfo.getDeviceName())){
                                cloudDeviceInfo.setMyQNAPcloudAddress(cloudDeviceInfo.getDeviceName() + QCL_QNAPCommonResource.MYQNAPCLOUD_FULL_PATH);
                            }
                            mMyDeviceList.add(cloudDeviceInfo);

                        }
                        if (cloudInfo != null) {
                            // The recorded times cover only the request. Success is logged here
                            // because the method returns before the shared failure record at the
                            // end.
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "My Device List", startTime, endTime, "", "Success", "", cloudInfo.getServerUniqueID());
                        }
                        return true;
                    }else if(mErrorCode == 1013001){
                        message = "Invalid Access Token";
                        if(cloudInfo != null) {
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "My Device List", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
                        }
                        if (cloudInfo != null) {
                            // The stored access token is cleared but the refresh token is kept, so
                            // signInQid can use it. The recursive call then reads the new token
                            // through checkToken.
                            QCL_CloudUtil.updateQidInfoIntoDB(mContext, cloudInfo.getQid(), "", QCL_CloudUtil.getRefreshToken(mContext, cloudInfo.getQid()));
                        }
                        boolean result1 = signInQid("refresh_token", "", "", "", cloudInfo);
                        if (result1) {
                            return fetchMyDeviceList(cloudInfo);
                        } else {
                            return false;
                        }
                    }else{
                        message = "Unknown Error";
                        if(cloudInfo != null) {
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "My Device List", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
                        }
                        return false;
                    }
                }
            }
        } catch (CloudHttp4XxException e1) {
            mErrorCode = 9000001;
            message = "Cloud 4xx Error";
        } catch (CloudHttp5XxException e2) {
            mErrorCode = 9000002;
            message = "Cloud 5xx Error";
        } catch (Exception e2) {
            DebugLog.log(e2);
            message = "Exception Error";
        }
        // Reached only after an exception, with endTime taken again, so the recorded span includes
        // parsing. result may already read Success if the exception came while the devices were
        // being parsed.
        endTime = System.currentTimeMillis();
        if(cloudInfo != null) {
            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "My Device List", startTime, endTime, "", result, message, cloudInfo.getServerUniqueID());
        }
        return false;
    }

    /**
     * Fills mSharedToMeDeviceList with devices other accounts share with this one. Token handling,
     * paging and per-device parsing follow fetchMyDeviceList, with three differences. A missing
     * code or result throws instead of failing softly. Entries with an error key are skipped. The
     * success analytics entry is written before the devices are parsed.
     */
    public boolean fetchSharedDeviceList(QCL_CloudInfo cloudInfo) {
        DebugLog.log("getMyDeviceList() called");
        if(cloudInfo == null)return false;
        TokenInfo tokenInfo = checkToken(cloudInfo);
        String accessToken = tokenInfo.getAccessToken();

        mAccessToken = accessToken;
        if (accessToken == null || accessToken.isEmpty()) {
            mErrorCode = 1013001;
            return false;
        }
        String query;
        String message = "Unknown Error";
        if(mSharedToMeDeviceList != null) {
            mSharedToMeDeviceList.clear();
        }
        long startTime = System.currentTimeMillis();  //get start time
        String result = "Failure";
        long endTime = System.currentTimeMillis();
        try {
            if (accessToken != null) {
                if (accessToken.length() > 0) {
                    query = String.format(ACCESS_TOKEN, accessToken);
                    String offset_limit = String.format(OFFSET_LIMIT, "0", "200");
                    String httpURL = "https://" + getVlinkConnectDomain() + ":" + VLINK_PORT + VLINK_SHARED_DEVICE_LIST + query + "&" + offset_limit;
                    DebugLog.log("httpURL = " + httpURL.replace(accessToken, "***"));

                    String response;
                    HashMap<String,String> httpHeaderMap = new HashMap<String,String>();
                    httpHeaderMap.put(REQUEST_PROPERTY_APP_VER , mAppVersion);
                    httpHeaderMap.put(REQUEST_PROPERTY_APP_ID , mAppIdMap.get(mPackageName));
                    httpHeaderMap.put(REQUEST_PROPERTY_FIRMWARE_VERSION , Build.VERSION.RELEASE);
                    httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID, QCL_AndroidDevice.getAndroidId(mContext));
                    httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());

                    startTime = System.currentTimeMillis();  //get start time
                    response = connector(httpURL, httpHeaderMap,true);
                    endTime = System.currentTimeMillis();
                    DebugLog.log("response: " + response);

                    JSONArray resultJsonArray;
                    JSONObject jsonRoot = new JSONObject(response);
                    mErrorCode = jsonRoot.getInt("code");
                    if (mErrorCode == 0) {
                        result = "Success";
                        if (cloudInfo != null) {
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Share Device List", startTime, endTime, "", "Success", "", cloudInfo.getServerUniqueID());
                        }
                        resultJsonArray = jsonRoot.getJSONArray("result");
                        for (int i = 0; i < resultJsonArray.length(); i++) {
                            // Entries carrying an error key are dropped without touching
                            // mErrorCode, so the method can return true with fewer devices than
                            // the result array holds.
                            if (!resultJsonArray.getJSONObject(i).has("error")) {
                                CloudDeviceInfo cloudDeviceInfo = new CloudDeviceInfo();
                                //add device name
                                if (resultJsonArray.getJSONObject(i).has("device_name")) {
                                    cloudDeviceInfo.setDeviceName(resultJsonArray.getJSONObject(i).getString("device_name"));
                                }
                                //add MyQNAPcloud address
                                if (resultJsonArray.getJSONObject(i).has("domain_name")) {
                                    cloudDeviceInfo.setMyQNAPcloudAddress(resultJsonArray.getJSONObject(i).getString("domain_name"));
                                }
                                if (resultJsonArray.getJSONObject(i).has("device_id")) {
                                    String deviceId = resultJsonArray.getJSONObject(i).getString("device_id");
                                    cloudDeviceInfo.setDeviceId(deviceId);
                                }

                                if(resultJsonArray.getJSONObject(i) != null){
                                    // As in fetchMyDeviceList, a missing "info", "local_services",
                                    // "protocol" or port leaves the matching values unset.
                                    JSONObject jsonObject = resultJsonArray.getJSONObject(i).optJSONObject("info");
                                    if(jsonObject != null){
                                        if(jsonObject.has("fw_model_name")){
                                            cloudDeviceInfo.setModelName(jsonObject.getString("fw_model_name"));
                                        }
                                        if(jsonObject.has("model_name")){
                                            cloudDeviceInfo.setDisplayModelName(jsonObject.getString("model_name"));
                                        }
                                        if(jsonObject.has("mac_address")){
                                            cloudDeviceInfo.setMac0(jsonObject.getString("mac_address"));
                                        }

                                        JSONArray lanIps = null;
                                        if(jsonObject.has("lan_ips") && jsonObject.optJSONArray("lan_ips") != null){
                                            lanIps = jsonObject.getJSONArray("lan_ips");
                                        }

                                        if(lanIps != null){
                                            for(int j=0; j < lanIps.length() ; j++){
                                                if(lanIps.getJSONObject(j).has("ipv4")){
                                                    cloudDeviceInfo.getLanIpV4List().add(lanIps.getJSONObject(j).getString("ipv4"));
                                                }
                                                if(lanIps.getJSONObject(j).has("ipv6")){
                                                    cloudDeviceInfo.getLanIpV6List().add(lanIps.getJSONObject(j).getString("ipv6"));
                                                }
                                            }
                                        }

                                        JSONArray wanIps = null;
                                        if(jsonObject.has("wan_ips") && jsonObject.optJSONArray("wan_ips") != null){
                                            wanIps = jsonObject.getJSONArray("wan_ips");
                                        }

                                        if(wanIps != null){
                                            for(int j=0; j < wanIps.length() ; j++){
                                                if(wanIps.getJSONObject(j).has("ipv4")){
                                                    cloudDeviceInfo.getWanIpV4List().add(wanIps.getJSONObject(j).getString("ipv4"));
                                                }
                                                if(wanIps.getJSONObject(j).has("ipv6")){
                                                    cloudDeviceInfo.getWanIpV6List().add(wanIps.getJSONObject(j).getString("ipv6"));
                                                }
                                            }
                                        }

                                    }
                                    JSONArray localServices = resultJsonArray.getJSONObject(i).optJSONArray("local_services");
                                    if(localServices != null) {
                                        for (int j = 0; j < localServices.length(); j++) {
                                            if(localServices.getJSONObject(j).has("service_name")){
                                                if((localServices.getJSONObject(j).getString("service_name").equals("WebAdministration") || localServices.getJSONObject(j).getString("service_name").equals("FileServer")) && localServices.getJSONObject(j).optString("protocol").equalsIgnoreCase("http")){
                                                    if(localServices.getJSONObject(j).has("internal_port")){
                                                        cloudDeviceInfo.setInternalPort(localServices.getJSONObject(j).getInt("internal_port"));
                                                    }
                                                    if(localServices.getJSONObject(j).has("external_port")){
                                                        cloudDeviceInfo.setExternalPort(localServices.getJSONObject(j).getInt("external_port"));
                                                    }
                                                }
                                                if((localServices.getJSONObject(j).getString("service_name").equals("Secured WebAdministration") || localServices.getJSONObject(j).getString("service_name").equals("Secured FileServer")) && localServices.getJSONObject(j).optString("protocol").equalsIgnoreCase("https")){
                                                    if(localServices.getJSONObject(j).has("internal_port")){
                                                        cloudDeviceInfo.setInternalSslPort(localServices.getJSONObject(j).getInt("internal_port"));
                                                    }
                                                    if(localServices.getJSONObject(j).has("external_port")){
                                                        cloudDeviceInfo.setExternalSslPort(localServices.getJSONObject(j).getInt("external_port"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // 1 marks a device shared to this account.
                                cloudDeviceInfo.setBelongType(1);
                                if(QCL_QNAPCommonResource.isQuWakeUpDevice(cloudDeviceInfo.getModelName()) && TextUtils.isEmpty(cloudDeviceInfo.getMyQNAPcloudAddress())&& !TextUtils.isEmpty(cloudDeviceInfo.getDeviceName())){
                                    cloudDeviceInfo.setMyQNAPcloudAddress(cloudDeviceInfo.getDeviceName() + QCL_QNAPCommonResource.MYQNAPCLOUD_FULL_PATH);
                                }
                                mSharedToMeDeviceList.add(cloudDeviceInfo);
                            }
                        }
                        return true;
                    }else if(mErrorCode == 1013001){
                        message = "Invalid Access Token";
                        if(cloudInfo != null) {
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Share Device List", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
                        }
                        if (cloudInfo != null) {
                            QCL_CloudUtil.updateQidInfoIntoDB(mContext, cloudInfo.getQid(), "", QCL_CloudUtil.getRefreshToken(mContext, cloudInfo.getQid()));
                        }
                        boolean result1 = signInQid("refresh_token", "", "", "", cloudInfo);
                        if (result1) {
                            return fetchSharedDeviceList(cloudInfo);
                        } else {
                            return false;
                        }
                    }else{
                        message = "Unknown Error";
                        if(cloudInfo != null) {
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Share Device List", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
                        }
                        return false;
                    }
                }
            }
        } catch (CloudHttp4XxException e1) {
            mErrorCode = 9000001;
            message = "Cloud 4xx Error";
        } catch (CloudHttp5XxException e2) {
            mErrorCode = 9000002;
            message = "Cloud 5xx Error";
        } catch (Exception e2) {
            DebugLog.log(e2);
            message = "Exception Error";
        }
        endTime = System.currentTimeMillis();
        if(cloudInfo != null) {
            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Share Device List", startTime, endTime, "", result, message, cloudInfo.getServerUniqueID());
        }

        return false;
    }

    /**
     * Builds the standard header set for callers outside this class, adding the Authorization
     * header only for a non-empty token. fetchSearchAllInfo passes an empty token, so
     * CloudAPIController receives the app headers without a bearer.
     */
    public HashMap<String,String> generateRequestProperties(String token){
        HashMap<String,String> httpHeaderMap = new HashMap<String,String>();
        httpHeaderMap.put(REQUEST_PROPERTY_APP_VER , mAppVersion);
        httpHeaderMap.put(REQUEST_PROPERTY_APP_ID , mAppIdMap.get(mPackageName));
        httpHeaderMap.put(REQUEST_PROPERTY_FIRMWARE_VERSION , Build.VERSION.RELEASE);
        httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID, QCL_AndroidDevice.getAndroidId(mContext));
        httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());
        if(!TextUtils.isEmpty(token)){
            httpHeaderMap.put(REQUEST_PROPERTY_AUTHORIZATIOIN,REQUEST_PROPERTY_BEARER+token);
        }
        return httpHeaderMap;
    }

    /**
     * Holds the access and refresh tokens read from storage for one account. Both start as empty
     * strings.
     */
    private class TokenInfo{
        private String accessToken = "";
        private String refreshToken = "";

        public String getAccessToken(){
            return accessToken;
        }

        public void setAccessToken(String token){
            accessToken = token;
        }

        public String getRefreshToken(){
            return refreshToken;
        }

        public void setRefreshToken(String token){
            refreshToken = token;
        }
    }

    /**
     * Reads the account's stored tokens. When the access token is empty but a refresh token
     * exists, it runs a refresh_token sign-in and reads both tokens from storage again, because
     * signInQid writes its result there. A non-empty access token is not checked here; an expired
     * one shows up only when a later reply carries 1013001. cloudInfo must not be null.
     */
    private TokenInfo checkToken(QCL_CloudInfo cloudInfo){
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setAccessToken(QCL_CloudUtil.getAccessToken(mContext, cloudInfo.getQid(), cloudInfo.getDeviceName()));
        tokenInfo.setRefreshToken(QCL_CloudUtil.getRefreshToken(mContext, cloudInfo.getQid()));
        if(TextUtils.isEmpty(tokenInfo.getAccessToken())){
            if(!TextUtils.isEmpty(tokenInfo.getRefreshToken())){
                DebugLog.log("checkToken() access token empty, try to get access token from refresh token");
                signInQid("refresh_token", "", "", "",cloudInfo);
                tokenInfo.setAccessToken(QCL_CloudUtil.getAccessToken(mContext, cloudInfo.getQid(), cloudInfo.getDeviceName()));
                tokenInfo.setRefreshToken(QCL_CloudUtil.getRefreshToken(mContext, cloudInfo.getQid()));
            }
        }
        return tokenInfo;
    }

    /**
     * Resolves the device named in cloudInfo into mSearchDeviceId and mCloudDeviceConnectionInfo
     * with one CloudlinkP2P call. That call returns three parts, device search, network and geo
     * info, each holding data and status_code. The device part must yield a device id before
     * parseDeviceInfo handles the network part, and the geo part only adds the client's public IP.
     * A 5xx part retries the whole lookup, and an invalid-token reply refreshes and restarts at
     * retryCount 0. Returns true only after the network part was parsed.
     */
    public boolean fetchSearchAllInfo(QCL_CloudInfo cloudInfo, int retryCount, boolean isCallByCloudLink) {
        DebugLog.log("P2PSessionJob - fetchSearchAllInfo() retryCount:" + retryCount);
        DebugLog.log("1216 fetchSearchAllInfo() isCallByUI:" + isCallByCloudLink);

        // Gives the shared CloudAPIController the app headers, without a bearer token, before the
        // lookup starts.
        CloudAPIController.getInstance().initSetting(mContext,generateRequestProperties(""));
        DebugLog.logLoginTimeStart("Get Cloud Device Connect Info");
        long startTime = System.currentTimeMillis();  //get start time
        String result = "Failure";
        String message = "Unknown Error";
        long endTime = System.currentTimeMillis();
        QCL_ServerListDatabaseManager sdm = new QCL_ServerListDatabaseManager(mContext);
        String uniqueId = cloudInfo.getServerUniqueID();

        try {
            mSearchDeviceId = "";
            // Both results are reset first, so a failed lookup leaves an empty connection info
            // with no vlink id. That empty id also triggers the ping in the finally block.
            mCloudDeviceConnectionInfo = new CloudDeviceConnectionInfo();
            TokenInfo tokenInfo = checkToken(cloudInfo);
            String accessToken = tokenInfo.getAccessToken();
            String refreshToken = tokenInfo.getRefreshToken();
            String deviceName = cloudInfo.getDeviceName();
            mAccessToken = accessToken;
            if (accessToken != null && !accessToken.isEmpty()) {
                String deviceConnectionInfoData = "";
                String deviceData = "" ;
                String networkData = "" ;
                String geoinfoData = "" ;

                if (accessToken != null && accessToken.length() > 0 &&
                        deviceName != null && deviceName.length() > 0) {
                    DebugLog.log("P2PSessionJob -  fetchSearchAllInfo deviceName: " + deviceName);
                    // The CloudlinkP2P call makes the requests itself, so the connector retries
                    // and exceptions do not apply. Status codes arrive inside the returned JSON
                    // instead.
                    deviceConnectionInfoData = CloudlinkP2P.cloudlink_p2p_get_cloud_info(deviceName, accessToken);

                    DebugLog.log("P2PSessionJob - response: " + deviceConnectionInfoData);
                    JSONObject jsonObject = new JSONObject(deviceConnectionInfoData);

                    // optString gives an empty string for a missing part. An absent device part
                    // skips all parsing, and the method returns false.
                    deviceData = jsonObject.optString("device");
                    geoinfoData = jsonObject.optString("geo_info");
                    networkData = jsonObject.optString("network");
                    endTime = System.currentTimeMillis();
                    DebugLog.log("P2PSessionJob - deviceData: " + deviceData);
                    DebugLog.log("P2PSessionJob - geo_info: " + geoinfoData);
                    DebugLog.log("P2PSessionJob - network: " + networkData);

                    if(!TextUtils.isEmpty(deviceData)) {
                        JSONObject jsonObject_data = new JSONObject(deviceData);
                        deviceData = jsonObject_data.optString("data");
                        int deviceStatusCode = jsonObject_data.optInt("status_code");

                        DebugLog.log("P2PSessionJob - deviceData: " + deviceData);
                        DebugLog.log("P2PSessionJob - deviceStatusCode: " + deviceStatusCode);

                        // a 4xx reply that still carries a result code is parsed like a 200 reply
                        boolean isDeviceDataReady = false;
                        if(deviceStatusCode >= 400 && deviceStatusCode <= 417){
                            if (TextUtils.isEmpty(deviceData) || !deviceData.contains("code")) {
                                message = "Cloud 4xx Error";
                                mErrorCode = 9000001;
                            } else {
                                isDeviceDataReady = true;
                            }
                        }else if(deviceStatusCode >= 500 && deviceStatusCode <= 510){
                            // cloud need retry
                            if(retryCount < MAX_API_RETRY){
                                // A retry calls the native lookup again at once, without the
                                // connectors' delay. Each nested call runs its own finally block,
                                // so every attempt writes an analytics entry. Starting from
                                // retryCount 0, a persistent 5xx gives four attempts, 0 to 3,
                                // before 9000002 is set.
                                return fetchSearchAllInfo(cloudInfo , retryCount + 1,isCallByCloudLink);
                            }else{
                                message = "Cloud 5xx Error";
                                mErrorCode = 9000002;
                            }
                        }else if(deviceStatusCode == 200 && !TextUtils.isEmpty(deviceData) && !deviceData.equals("null") && deviceData.contains("code")){
                            // A 200 part counts only when its data is non-empty, is not the text
                            // "null" and contains "code". Otherwise nothing is parsed, and the
                            // method returns false.
                            isDeviceDataReady = true;
                        }

                        if (isDeviceDataReady) {
                            JSONObject jsonRoot = new JSONObject(deviceData);
                            mErrorCode = jsonRoot.optInt("code");
                            DebugLog.log("P2PSessionJob - deviceData mErrorCode: " + mErrorCode);

                            // This code is only logged. Control falls through, and the method
                            // returns false.
                            if(mErrorCode == 1020027){
                                DebugLog.log("210913 - mErrorCode is 1020027");
                            }else if(mErrorCode == 0){
                                JSONArray resultArray = jsonRoot.getJSONArray("result");
                                // An empty result means no device matched the name. 1000004 is
                                // recorded with a parse-failure message.
                                if(resultArray.length() == 0){
                                    mErrorCode = 1000004;
                                    DebugLog.log("P2PSessionJob - resultArray.length() = 0");
                                    message = "Json Parse Fail";
                                }else{
                                    // Only the first search result is used, and its device_type
                                    // decides isQNELogin.
                                    isQNELogin = false;
                                    if(resultArray.getJSONObject(0).has("info")){
                                        JSONObject jsonObject_info = resultArray.getJSONObject(0).getJSONObject("info");
                                        if(jsonObject_info.has("device_type")){
                                            String deviceType = jsonObject_info.getString("device_type");
                                            if(deviceType.equalsIgnoreCase(DEVICETYPE_QNE) || deviceType.equalsIgnoreCase(DEVICETYPE_QNE_ADRA)){
                                                isQNELogin = true;
                                            }
                                        }
                                    }
                                    if(resultArray.getJSONObject(0).has("device_id")){
                                        mSearchDeviceId = resultArray.getJSONObject(0).getString("device_id");
                                    }
                                    DebugLog.log("P2PSessionJob - deviceData mSearchDeviceId: " + mSearchDeviceId);

                                    // Network info is read only once a device id was found. The
                                    // status checks below test the network part's status code.
                                    if(!TextUtils.isEmpty(mSearchDeviceId)){
                                        JSONObject jsonObject_info = new JSONObject(networkData);

                                        String networkData_data = jsonObject_info.optString("data");
                                        int networkData_statusCode = jsonObject_info.optInt("status_code");

                                        DebugLog.log("P2PSessionJob - networkData : " + networkData_data);
                                        DebugLog.log("P2PSessionJob - networkStatusCodeData : " + networkData_statusCode);

                                        boolean isNetworkDataReady = false;
                                        if (networkData_statusCode >= 400 && networkData_statusCode <= 417) {
                                            if (TextUtils.isEmpty(networkData_data) || !networkData_data.contains("code")) {
                                                message = "Cloud 4xx Error";
                                                mErrorCode = 9000001;
                                            } else {
                                                isNetworkDataReady = true;
                                            }
                                        } else if (networkData_statusCode >= 500 && networkData_statusCode <= 510) {
                                            // cloud need retry
                                            if (retryCount < MAX_API_RETRY) {
                                                return fetchSearchAllInfo(cloudInfo, retryCount + 1,isCallByCloudLink);
                                            } else {
                                                message = "Cloud 5xx Error";
                                                mErrorCode = 9000002;
                                            }
                                        } else if (networkData_statusCode == 200 && !TextUtils.isEmpty(networkData_data) && !networkData_data.equals("null") && networkData_data.contains("code")) {
                                            isNetworkDataReady = true;
                                        }

                                        if (isNetworkDataReady) {
                                            //parse device connect info
                                            boolean isParsed = parseDeviceInfo(networkData_data, cloudInfo, refreshToken,isCallByCloudLink);
                                            // parseDeviceInfo can also return true after an
                                            // invalid-token restart. In that case the nested
                                            // fetchSearchAllInfo has already replaced
                                            // mCloudDeviceConnectionInfo.
                                            if (isParsed && mCloudDeviceConnectionInfo != null) {
                                                message = "";
                                                result = "Success";
                                                // parseDeviceInfo sets the vlink id to
                                                // VLINKID_QNAP_CLOUDLINKP2P, so this check passes
                                                // whenever parsing completed directly. A geo part
                                                // that is not valid JSON sends control to the catch
                                                // below, and the method returns false.
                                                if(!TextUtils.isEmpty(mCloudDeviceConnectionInfo.getVlinkId())){
                                                    JSONObject jsonObject_info_geoinfo = new JSONObject(geoinfoData);
                                                    String geoinfoData_data = jsonObject_info_geoinfo.optString("data");
                                                    int geoinfoData_statusCode = jsonObject_info_geoinfo.optInt("status_code");

                                                    DebugLog.log("P2PSessionJob - geoinfoData : " + geoinfoData_data);
                                                    DebugLog.log("P2PSessionJob - geoinfoStatusCodeData : " + geoinfoData_statusCode);

                                                    if(!TextUtils.isEmpty(geoinfoData_data)){
                                                        JSONObject jsonObject_geo_info = new JSONObject(geoinfoData_data);
                                                        String publicIp = "";
                                                        // public_ip is preferred, and public_ipv6 is used
                                                        // only when it is empty. A non-zero geo code stores
                                                        // an empty IP.
                                                        if(jsonObject_geo_info.optInt("code",-1) == 0) {
                                                            JSONObject geoResult = jsonObject_geo_info.getJSONObject("result");
                                                            publicIp = geoResult.optString("public_ip", "");
                                                            if(publicIp.isEmpty()){
                                                                publicIp = geoResult.optString("public_ipv6", "");
                                                            }
                                                        }
                                                        DebugLog.log("P2PSessionJob - public_ip : " + publicIp);
                                                        mCloudDeviceConnectionInfo.setClientPublicIp(publicIp);
                                                    }

                                                }
                                                DebugLog.log("P2PSessionJob - vlinkid  : " + mCloudDeviceConnectionInfo.getVlinkId());
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }else if(mErrorCode == 1013001){
                                message = "Invalid Access Token";
                                // The restarted lookup's return value becomes this call's result.
                                return processInvalidAccessToken(cloudInfo,refreshToken,isCallByCloudLink);
                            }
                        }
                    }
                }
            }else{
                // No token exists even after checkToken's refresh attempt, so no request is made.
                mErrorCode = 1013001;
            }
        } catch (Exception e2) {
            // Any exception, including a JSON error from a malformed part, only prints a stack
            // trace, and the method returns false. mErrorCode keeps whatever it last held.
            e2.printStackTrace();
        } finally {
            endTime = System.currentTimeMillis();
            DebugLog.logLoginTimeEnd("Get Cloud Device Connect Info");

            if(cloudInfo != null) {
                QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Get Connect Info", startTime, endTime, "", result, message, cloudInfo.getServerUniqueID());
            }

            // The check reads the shared field. An outer call whose nested retry succeeded
            // therefore sees the vlink id and skips the ping, while each failed attempt pings.
            if(mCloudDeviceConnectionInfo == null || TextUtils.isEmpty(mCloudDeviceConnectionInfo.getVlinkId())) {
                QCL_MobilePingHelper.doPing(mContext);
            }
        }
        return false;
    }

    /**
     * Recovers from a 1013001 reply. An account with an empty qid uses the app-level public token,
     * so that token is cleared and a client_credentials sign-in runs. Otherwise the stored access
     * token is cleared, refreshToken is kept, and a refresh_token sign-in runs. On success
     * fetchSearchAllInfo restarts at retryCount 0 and its result is returned; a failed sign-in
     * returns false.
     */
    private boolean processInvalidAccessToken(QCL_CloudInfo cloudInfo , String refreshToken , boolean isCallByCloudLink){
        DebugLog.log("P2PSessionJob - try to use refresh token to exchange new access token ");
        if(cloudInfo != null && cloudInfo.getQid().isEmpty()) {
            // public access token
            QCL_CloudUtil.setPublicAccessToken(mContext,"");
            boolean result = signInQid("client_credentials","","","",cloudInfo);
            if (result) {
                return fetchSearchAllInfo(cloudInfo,0,isCallByCloudLink);
            } else {
                return false;
            }
        }else{
            boolean result;
            if(cloudInfo != null) {
                QCL_CloudUtil.updateQidInfoIntoDB(mContext, cloudInfo.getQid(), "", refreshToken);
            }
            result = signInQid("refresh_token", "", "", "", cloudInfo);
            if (result) {
                return fetchSearchAllInfo(cloudInfo,0,isCallByCloudLink);
            } else {
                return false;
            }
        }
    }

    /**
     * Turns the network part's data into a new CloudDeviceConnectionInfo, and stores it in
     * mCloudDeviceConnectionInfo only when parsing completes. Any JSON error, such as a resource
     * without protocol or port, returns false and keeps the previous object. A 1013001 code hands
     * over to processInvalidAccessToken, whose restart replaces the field itself. Other non-zero
     * codes return false.
     */
    private boolean parseDeviceInfo(final String jsonData ,QCL_CloudInfo cloudInfo , String refreshToken , boolean isCallByCloudLink) {
        if(TextUtils.isEmpty(jsonData))
            return false;

        CloudDeviceConnectionInfo cloudDeviceConnectionInfo = new CloudDeviceConnectionInfo();
        try {
            JSONObject jsonRoot = new JSONObject(jsonData);
            mErrorCode = jsonRoot.getInt("code");

            if(mErrorCode == 0) {
                JSONObject result = jsonRoot.getJSONObject("result");
                JSONArray resources = result.getJSONArray("resources");

                // Resources are read by type, and entries without a type are skipped. HTTP entries
                // set the port and add their address to the matching list unless it is already
                // there; an entry with ipv4 is never read for ipv6. HTTPS entries set only the SSL
                // port, and every port setter overwrites, so the last entry wins. Example: wan_ip
                // http on ports 8080 and 8081 with the same ipv4 A, plus wan_ip https on 443, give
                // WAN list [A], external port 8081 and SSL port 443.
                for (int i = 0; i < resources.length(); i++) {
                    if(resources.getJSONObject(i).has("type")){
                        if (resources.getJSONObject(i).getString("type").equals("wan_ip"))
                        {
                            if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("http")) {
                                cloudDeviceConnectionInfo.setExternalPort(resources.getJSONObject(i).getInt("port"));
                                if(resources.getJSONObject(i).has("ipv4")) {
                                    if (cloudDeviceConnectionInfo.getWanIpV4List().size() == 0) {
                                        cloudDeviceConnectionInfo.getWanIpV4List().add(resources.getJSONObject(i).getString("ipv4"));
                                    } else {
                                        boolean isSameIp = false;
                                        for (int j = 0; j < cloudDeviceConnectionInfo.getWanIpV4List().size(); j++) {
                                            if (cloudDeviceConnectionInfo.getWanIpV4List().get(j).equals(resources.getJSONObject(i).getString("ipv4"))) {
                                                isSameIp = true;
                                            }
                                        }
                                        if (!isSameIp) {
                                            cloudDeviceConnectionInfo.getWanIpV4List().add(resources.getJSONObject(i).getString("ipv4"));
                                        }
                                    }
                                } else if(resources.getJSONObject(i).has("ipv6")){
                                    if (cloudDeviceConnectionInfo.getWanIpV6List().size() == 0) {
                                        cloudDeviceConnectionInfo.getWanIpV6List().add(resources.getJSONObject(i).getString("ipv6"));
                                    } else {
                                        boolean isSameIp = false;
                                        for (int j = 0; j < cloudDeviceConnectionInfo.getWanIpV6List().size(); j++) {
                                            if (cloudDeviceConnectionInfo.getWanIpV6List().get(j).equals(resources.getJSONObject(i).getString("ipv6"))) {
                                                isSameIp = true;
                                            }
                                        }
                                        if (!isSameIp) {
                                            cloudDeviceConnectionInfo.getWanIpV6List().add(resources.getJSONObject(i).getString("ipv6"));
                                        }
                                    }
                                }
                            }else if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("https")) {
                                cloudDeviceConnectionInfo.setExternalSslPort(resources.getJSONObject(i).getInt("port"));
                            }
                        }
                        else if (resources.getJSONObject(i).getString("type").equals("lan_ip"))
                        {
                            if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("http")) {
                                cloudDeviceConnectionInfo.setInternalPort(resources.getJSONObject(i).getInt("port"));
                                if(resources.getJSONObject(i).has("ipv4")) {
                                    if (cloudDeviceConnectionInfo.getLanIpV4List().size() == 0) {
                                        cloudDeviceConnectionInfo.getLanIpV4List().add(resources.getJSONObject(i).getString("ipv4"));
                                    } else {
                                        boolean isSameIp = false;
                                        for (int j = 0; j < cloudDeviceConnectionInfo.getLanIpV4List().size(); j++) {
                                            if (cloudDeviceConnectionInfo.getLanIpV4List().get(j).equals(resources.getJSONObject(i).getString("ipv4"))) {
                                                isSameIp = true;
                                            }
                                        }
                                        if (!isSameIp) {
                                            cloudDeviceConnectionInfo.getLanIpV4List().add(resources.getJSONObject(i).getString("ipv4"));
                                        }
                                    }
                                } else if(resources.getJSONObject(i).has("ipv6")){
                                    if (cloudDeviceConnectionInfo.getLanIpV6List().size() == 0) {
                                        cloudDeviceConnectionInfo.getLanIpV6List().add(resources.getJSONObject(i).getString("ipv6"));
                                    } else {
                                        boolean isSameIp = false;
                                        for (int j = 0; j < cloudDeviceConnectionInfo.getLanIpV6List().size(); j++) {
                                            if (cloudDeviceConnectionInfo.getLanIpV6List().get(j).equals(resources.getJSONObject(i).getString("ipv6"))) {
                                                isSameIp = true;
                                            }
                                        }
                                        if (!isSameIp) {
                                            cloudDeviceConnectionInfo.getLanIpV6List().add(resources.getJSONObject(i).getString("ipv6"));
                                        }
                                    }
                                }
                            }else if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("https")) {
                                cloudDeviceConnectionInfo.setInternalSslPort(resources.getJSONObject(i).getInt("port"));
                            }
                        }
                        else if (resources.getJSONObject(i).getString("type").equals("ddns"))
                        {
                            // ddns entries set the same external ports as wan_ip, so whichever
                            // entry comes later decides them. Hosts are de-duplicated in the same
                            // way as addresses.
                            if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("http")) {
                                cloudDeviceConnectionInfo.setExternalPort(resources.getJSONObject(i).getInt("port"));
                                if (cloudDeviceConnectionInfo.getDdnsList().size() == 0) {
                                    cloudDeviceConnectionInfo.getDdnsList().add(resources.getJSONObject(i).getString("host"));
                                } else {
                                    boolean isSameDdns = false;
                                    for (int j = 0; j < cloudDeviceConnectionInfo.getDdnsList().size(); j++) {
                                        if (cloudDeviceConnectionInfo.getDdnsList().get(j).equals(resources.getJSONObject(i).getString("host"))) {
                                            isSameDdns = true;
                                        }
                                    }
                                    if (!isSameDdns) {
                                        cloudDeviceConnectionInfo.getDdnsList().add(resources.getJSONObject(i).getString("host"));
                                    }
                                }
                            }else if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("https")) {
                                cloudDeviceConnectionInfo.setExternalSslPort(resources.getJSONObject(i).getInt("port"));
                            }
                        }
                        else if (resources.getJSONObject(i).getString("type").equals("cloud_link"))
                        {
                            // A cloud_link id read here is replaced after the loop.
                            cloudDeviceConnectionInfo.setVlinkId(resources.getJSONObject(i).getString("cloud_link_id"));
                        }else if(resources.getJSONObject(i).getString("type").equals("cloud_link_p2p"))
                        {
                            // cloud_link_p2p is the only source of isSupportQUTK. The marker id is
                            // written here only when no cloud_link id came earlier.
                            boolean isSupportQUTK = true;
                            cloudDeviceConnectionInfo.setSupportQUTK(isSupportQUTK);
                            if(TextUtils.isEmpty(cloudDeviceConnectionInfo.getVlinkId())){
                                cloudDeviceConnectionInfo.setVlinkId(VLINKID_QNAP_CLOUDLINKP2P);
                            }
                        }
                    }
                }
            } else if (mErrorCode == 1013001) {
                return processInvalidAccessToken(cloudInfo , refreshToken,isCallByCloudLink);
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // After every completed parse, QUTK use is switched on and the vlink id is set to
        // VLINKID_QNAP_CLOUDLINKP2P, whatever the resources held.
        boolean isUseQUTK = true;
        cloudDeviceConnectionInfo.setUseQUTK(isUseQUTK);
        cloudDeviceConnectionInfo.setVlinkId(VLINKID_QNAP_CLOUDLINKP2P);
        DebugLog.log("P2PSessionJob parseDeviceInfo isSupportQUTK :" + cloudDeviceConnectionInfo.isSupportQUTK());
        DebugLog.log("P2PSessionJob parseDeviceInfo isUseQUTK :" + cloudDeviceConnectionInfo.isUseQUTK());
        mCloudDeviceConnectionInfo = cloudDeviceConnectionInfo;
        return true;
    }

    /**
     * Looks up the device named in cloudInfo through the search endpoint and stores the first
     * match's device_id in mSearchDeviceId. Returns true for code 0 with a non-empty result, even
     * when that entry has no device_id, which leaves the id empty. An empty result sets 1000004. A
     * 1013001 reply refreshes the public or account token, as processInvalidAccessToken does, and
     * calls this method again. An empty token or device name sends no request and returns false
     * after a failure record.
     */
    public boolean fetchSearchDeviceId(QCL_CloudInfo cloudInfo) {
        String query;
        DebugLog.log("fetchSearchDeviceId() called");
        mSearchDeviceId = "";
        long startTime;
        long endTime = -1;
        String message = "Unknown Error";

        TokenInfo tokenInfo = checkToken(cloudInfo);
        String accessToken = tokenInfo.getAccessToken();
        String refreshToken = tokenInfo.getRefreshToken();
        // cloudInfo is dereferenced here and in checkToken, so it must not be null.
        String deviceName = cloudInfo.getDeviceName();
        mAccessToken = accessToken;
        startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis();
        try {
            if (accessToken != null) {
                if (accessToken.length() > 0 && deviceName != null && deviceName.length() > 0) {
                    query = String.format(ACCESS_TOKEN, accessToken);
                    String deviceNameParam = String.format(DEVICE_NAME, deviceName);
                    String httpURL = "https://" + getVlinkConnectDomain() + ":" + VLINK_PORT + VLINK_DEVICE_SEARCH + query + "&" + deviceNameParam;
                    DebugLog.log(" httpURL = " + httpURL.replace(accessToken, "***"));

                    String response;
                    HashMap<String,String> httpHeaderMap = new HashMap<String,String>();
                    httpHeaderMap.put(REQUEST_PROPERTY_APP_VER , mAppVersion);
                    httpHeaderMap.put(REQUEST_PROPERTY_APP_ID , mAppIdMap.get(mPackageName));
                    httpHeaderMap.put(REQUEST_PROPERTY_FIRMWARE_VERSION , Build.VERSION.RELEASE);
                    httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID, QCL_AndroidDevice.getAndroidId(mContext));
                    httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());

                    startTime = System.currentTimeMillis();
                    response = connector(httpURL, httpHeaderMap,true);
                    DebugLog.log("response: " + response);
                    endTime = System.currentTimeMillis();
                    JSONObject jsonRoot = new JSONObject(response);
                    mErrorCode = jsonRoot.getInt("code");
                    if (mErrorCode == 0) {
                        JSONArray result = jsonRoot.getJSONArray("result");
                        if(result.length() == 0){
                            mErrorCode = 1000004;
                            message = "Json Parse Fail";
                            if (cloudInfo != null) {
                                QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Device Id", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
                            }
                            return false;
                        }
                        if (result.getJSONObject(0).has("device_id")) {
                            mSearchDeviceId = result.getJSONObject(0).getString("device_id");
                        }
                        return true;
                    } else if (mErrorCode == 1013001) {
                        message = "Invalid Access Token";
                        if (cloudInfo != null) {
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Device Id", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
                        }
                        if (cloudInfo != null && cloudInfo.getQid().isEmpty()) {
                            QCL_CloudUtil.setPublicAccessToken(mContext,"");
                            boolean result1 = signInQid("client_credentials","","","",cloudInfo);
                            if (result1) {
                                return fetchSearchDeviceId(cloudInfo);
                            } else {
                                return false;
                            }
                        }else{
                            if (cloudInfo != null) {
                                QCL_CloudUtil.updateQidInfoIntoDB(mContext, cloudInfo.getQid(), "", refreshToken);
                            }
                            boolean result1 = signInQid("refresh_token", "", "", "", cloudInfo);
                            if (result1) {
                                return fetchSearchDeviceId(cloudInfo);
                            } else {
                                return false;
                            }
                        }
                    } else {
                        message = "Unknown Error";
                        if (cloudInfo != null) {
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Device Id", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
                        }
                        return false;
                    }
                }
            }
        } catch (JSONException e2) {
            // JSON errors are caught first, recorded as 1000004 and return at once. The later
            // catches fall through to the shared failure record at the end.
            mErrorCode = 1000004;
            message = "Exception Error";
            if (cloudInfo != null) {
                QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Device Id", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
            }
            return false;
        } catch (CloudHttp4XxException e1) {
            mErrorCode = 9000001;
            message = "Cloud 4xx Error";
        } catch (CloudHttp5XxException e2) {
            mErrorCode = 9000002;
            message = "Cloud 5xx Error";
        } catch (Exception e2) {
            DebugLog.log(e2);
            message = "Exception Error";
        }

        if (cloudInfo != null) {
            QCL_PrivacyUtil.addCgiAnalytics(mContext,"myQNAPcloud","Device Id",startTime,endTime,"","Failure",message,cloudInfo.getServerUniqueID());
        }
        return false;
    }
    /**
     * Stores the result of getDeviceConnectionInfo in mCloudDeviceConnectionInfo. The field is
     * replaced even on failure, when the result is null. A null cloudInfo yields an empty object,
     * so that case returns true.
     */
    public boolean fetchDeviceConnectionInfo(String deviceId, QCL_CloudInfo cloudInfo) {
        // if return null , it mean failure
        mCloudDeviceConnectionInfo = getDeviceConnectionInfo(deviceId , cloudInfo);
        if(mCloudDeviceConnectionInfo == null) return false;
        return true;
    }

    /**
     * Fetches a device's network resources by device id and returns a new
     * CloudDeviceConnectionInfo, without touching mCloudDeviceConnectionInfo. Resources are
     * handled as in parseDeviceInfo, except that cloud_link_p2p entries are ignored and a
     * cloud_link id is kept as given. Returns null on any failure, including an empty token or
     * device id. An invalid-token reply refreshes the public or account token and calls this
     * method again.
     */
    public CloudDeviceConnectionInfo getDeviceConnectionInfo(String deviceId, QCL_CloudInfo cloudInfo) {
        DebugLog.log("fetchDeviceConnectionInfo() called");
        if(cloudInfo == null) return new CloudDeviceConnectionInfo();

        TokenInfo tokenInfo = checkToken(cloudInfo);
        String accessToken =tokenInfo.getAccessToken();
        String refreshToken = tokenInfo.getRefreshToken();
        mAccessToken = accessToken;
        String query;

        long startTime = System.currentTimeMillis();  //get start time
        String result = "Failure";
        String message = "Unknown Error";
        long endTime = System.currentTimeMillis();
        try {
            if (accessToken != null) {
                // With an empty token or device id no request is made. The try block exits
                // normally, a failure is recorded, and the method returns null.
                if (accessToken.length() > 0 && deviceId != null && deviceId.length() > 0) {
                    query =  String.format(ACCESS_TOKEN, accessToken);
                    String callFormat = String.format(VLINK_DEVICE_CONNECTION_INFO, deviceId);
                    String httpURL = "https://" + getVlinkConnectDomain() + ":" + VLINK_PORT + callFormat + query;
                    DebugLog.log("httpURL = " + httpURL.replace(accessToken, "***"));

                    String response;
                    HashMap<String,String> httpHeaderMap = new HashMap<String,String>();
                    httpHeaderMap.put(REQUEST_PROPERTY_APP_VER , mAppVersion);
                    httpHeaderMap.put(REQUEST_PROPERTY_APP_ID , mAppIdMap.get(mPackageName));
                    httpHeaderMap.put(REQUEST_PROPERTY_FIRMWARE_VERSION , Build.VERSION.RELEASE);
                    httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID, QCL_AndroidDevice.getAndroidId(mContext));
                    httpHeaderMap.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());

                    startTime = System.currentTimeMillis();  //get start time
                    response = connector(httpURL, httpHeaderMap, true);
                    DebugLog.log("response: " + response);
                    endTime = System.currentTimeMillis();
                    JSONObject jsonRoot = new JSONObject(response);
                    mErrorCode = jsonRoot.getInt("code");
                    if (mErrorCode == 0) {
                        result = "Success";
                        if (cloudInfo != null) {
                            // Success is recorded before parsing. A JSON error among the resources
                            // therefore adds a second entry from the catch path.
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Get Connect Info", startTime, endTime, "", "Success", "", cloudInfo.getServerUniqueID());
                        }
                        JSONObject result_info = jsonRoot.getJSONObject("result");
                        JSONArray resources = result_info.getJSONArray("resources");
                        CloudDeviceConnectionInfo cloudDeviceConnectionInfo = new CloudDeviceConnectionInfo();
                        for (int i = 0; i < resources.length(); i++) {
                            if(resources.getJSONObject(i).has("type")) {
                                if (resources.getJSONObject(i).getString("type").equals("wan_ip"))
                                {
                                    if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("http")) {
                                        cloudDeviceConnectionInfo.setExternalPort(resources.getJSONObject(i).getInt("port"));
                                        if(resources.getJSONObject(i).has("ipv4")) {
                                            if (cloudDeviceConnectionInfo.getWanIpV4List().size() == 0) {
                                                cloudDeviceConnectionInfo.getWanIpV4List().add(resources.getJSONObject(i).getString("ipv4"));
                                            } else {
                                                boolean isSameIp = false;
                                                for (int j = 0; j < cloudDeviceConnectionInfo.getWanIpV4List().size(); j++) {
                                                    if (cloudDeviceConnectionInfo.getWanIpV4List().get(j).equals(resources.getJSONObject(i).getString("ipv4"))) {
                                                        isSameIp = true;
                                                    }
                                                }
                                                if (!isSameIp) {
                                                    cloudDeviceConnectionInfo.getWanIpV4List().add(resources.getJSONObject(i).getString("ipv4"));
                                                }
                                            }
                                        } else if(resources.getJSONObject(i).has("ipv6")){
                                            if (cloudDeviceConnectionInfo.getWanIpV6List().size() == 0) {
                                                cloudDeviceConnectionInfo.getWanIpV6List().add(resources.getJSONObject(i).getString("ipv6"));
                                            } else {
                                                boolean isSameIp = false;
                                                for (int j = 0; j < cloudDeviceConnectionInfo.getWanIpV6List().size(); j++) {
                                                    if (cloudDeviceConnectionInfo.getWanIpV6List().get(j).equals(resources.getJSONObject(i).getString("ipv6"))) {
                                                        isSameIp = true;
                                                    }
                                                }
                                                if (!isSameIp) {
                                                    cloudDeviceConnectionInfo.getWanIpV6List().add(resources.getJSONObject(i).getString("ipv6"));
                                                }
                                            }
                                        }
                                    }else if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("https")) {
                                        cloudDeviceConnectionInfo.setExternalSslPort(resources.getJSONObject(i).getInt("port"));
                                    }
                                } else if (resources.getJSONObject(i).getString("type").equals("lan_ip")) {
                                    if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("http")) {
                                        cloudDeviceConnectionInfo.setInternalPort(resources.getJSONObject(i).getInt("port"));
                                        if(resources.getJSONObject(i).has("ipv4")) {
                                            if (cloudDeviceConnectionInfo.getLanIpV4List().size() == 0) {
                                                cloudDeviceConnectionInfo.getLanIpV4List().add(resources.getJSONObject(i).getString("ipv4"));
                                            } else {
                                                boolean isSameIp = false;
                                                for (int j = 0; j < cloudDeviceConnectionInfo.getLanIpV4List().size(); j++) {
                                                    if (cloudDeviceConnectionInfo.getLanIpV4List().get(j).equals(resources.getJSONObject(i).getString("ipv4"))) {
                                                        isSameIp = true;
                                                    }
                                                }
                                                if (!isSameIp) {
                                                    cloudDeviceConnectionInfo.getLanIpV4List().add(resources.getJSONObject(i).getString("ipv4"));
                                                }
                                            }
                                        } else if(resources.getJSONObject(i).has("ipv6")){
                                            if (cloudDeviceConnectionInfo.getLanIpV6List().size() == 0) {
                                                cloudDeviceConnectionInfo.getLanIpV6List().add(resources.getJSONObject(i).getString("ipv6"));
                                            } else {
                                                boolean isSameIp = false;
                                                for (int j = 0; j < cloudDeviceConnectionInfo.getLanIpV6List().size(); j++) {
                                                    if (cloudDeviceConnectionInfo.getLanIpV6List().get(j).equals(resources.getJSONObject(i).getString("ipv6"))) {
                                                        isSameIp = true;
                                                    }
                                                }
                                                if (!isSameIp) {
                                                    cloudDeviceConnectionInfo.getLanIpV6List().add(resources.getJSONObject(i).getString("ipv6"));
                                                }
                                            }
                                        }
                                    }else if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("https")) {
                                        cloudDeviceConnectionInfo.setInternalSslPort(resources.getJSONObject(i).getInt("port"));
                                    }
                                } else if (resources.getJSONObject(i).getString("type").equals("ddns")) {
                                    if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("http")) {
                                        cloudDeviceConnectionInfo.setExternalPort(resources.getJSONObject(i).getInt("port"));
                                        if (cloudDeviceConnectionInfo.getDdnsList().size() == 0) {
                                            cloudDeviceConnectionInfo.getDdnsList().add(resources.getJSONObject(i).getString("host"));
                                        } else {
                                            boolean isSameDdns = false;
                                            for (int j = 0; j < cloudDeviceConnectionInfo.getDdnsList().size(); j++) {
                                                if (cloudDeviceConnectionInfo.getDdnsList().get(j).equals(resources.getJSONObject(i).getString("host"))) {
                                                    isSameDdns = true;
                                                }
                                            }
                                            if (!isSameDdns) {
                                                cloudDeviceConnectionInfo.getDdnsList().add(resources.getJSONObject(i).getString("host"));
                                            }
                                        }
                                    }else if(resources.getJSONObject(i).getString("protocol").equalsIgnoreCase("https")) {
                                        cloudDeviceConnectionInfo.setExternalSslPort(resources.getJSONObject(i).getInt("port"));
                                    }
                                } else if (resources.getJSONObject(i).getString("type").equals("cloud_link")) {
                                    cloudDeviceConnectionInfo.setVlinkId(resources.getJSONObject(i).getString("cloud_link_id"));
                                }
                            }
                        }
                        return cloudDeviceConnectionInfo;
                    } else if (mErrorCode == 1013001) {
                        message = "Invalid Access Token";
                        if (cloudInfo != null) {
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Get Connect Info", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
                        }
                        // An empty qid means the public app token was used, so a
                        // client_credentials sign-in replaces it. Accounts with a qid refresh
                        // their own token instead.
                        if (cloudInfo != null && cloudInfo.getQid().isEmpty()) {
                            QCL_CloudUtil.setPublicAccessToken(mContext,"");
                            boolean result1 = signInQid("client_credentials","","","",cloudInfo);
                            if (result1) {
                                return getDeviceConnectionInfo(deviceId, cloudInfo);
                            } else {
                                return null;
                            }
                        }else{
                            if (cloudInfo != null) {
                                QCL_CloudUtil.updateQidInfoIntoDB(mContext, cloudInfo.getQid(), "", refreshToken);
                            }
                            boolean result1 = signInQid("refresh_token", "", "", "", cloudInfo);
                            if (result1) {
                                return getDeviceConnectionInfo(deviceId, cloudInfo);
                            } else {
                                return null;
                            }
                        }
                    } else {
                        message = "Unknown Error";
                        if (cloudInfo != null) {
                            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Get Connect Info", startTime, endTime, "", "Failure", message, cloudInfo.getServerUniqueID());
                        }
                        return null;
                    }
                }

            }
        } catch (CloudHttp4XxException e1) {
            mErrorCode = 9000001;
            message = "Cloud 4xx Error";
        } catch (CloudHttp5XxException e2) {
            mErrorCode = 9000002;
            message = "Cloud 5xx Error";
        } catch (Exception e2) {
            DebugLog.log(e2);
            message = "Exception Error";
        }
        endTime = System.currentTimeMillis();
        if (cloudInfo != null) {
            QCL_PrivacyUtil.addCgiAnalytics(mContext, "myQNAPcloud", "Get Connect Info", startTime, endTime, "", result, message, cloudInfo.getServerUniqueID());
        }
        return null;
    }

    /**
     * Encodes values as application/x-www-form-urlencoded text. Each key and value goes through
     * URLEncoder with UTF-8, and pairs are joined with "&" in valueSet's iteration order. Example:
     * grant_type=password and username "a b" give "grant_type=password&username=a+b", though the
     * pair order may differ. Every value must be non-null, since toString is called on it.
     */
    private String getQuery(ContentValues values) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Aborts the request in flight from another thread. The volatile field is copied to a local
     * first, so the null check and disconnect act on the same object even if the connector clears
     * the field in between.
     */
    public void cancelRequest() {
        HttpURLConnection connection = mConnection;
        if (connection != null) connection.disconnect();
    }

    /**
     * GET with the default timeout. The catches only log before rethrowing, so callers see the
     * same exceptions as from the four-argument form.
     */
    private String connector(String httpURL, HashMap<String, String> requestPropertyMap,
                             boolean isHttps) throws Exception {
        try {
            return connector(httpURL, requestPropertyMap, isHttps, CONNECT_TIMEOUT);
        } catch (MalformedURLException e) {
            DebugLog.log(e);
            throw e;
        } catch (IOException e) {
            DebugLog.log(e);
            throw e;
        }

    }

    /**
     * Performs a GET and returns the body. Status 200 gives the body. A status from 400 to 417
     * with a body gives that body, so callers can parse the JSON error, and an empty one throws
     * CloudHttp4XxException. Any other status, 418 to 499 included, returns an empty string. Each
     * line read is followed by a newline.
     */
    private String connector(String httpURL, HashMap<String, String> requestPropertyMap,
                             boolean isHttps, int connectTimeoutMs) throws Exception {

        URL url;
        String result = "";
        StringBuilder sb = null;
        // Published before the request so cancelRequest can reach it, and cleared again in
        // finally.
        mConnection = null;
        try {

            url = new URL(httpURL);
            mConnection = (HttpURLConnection) url.openConnection();
            if (isHttps) mConnection = (HttpsURLConnection) url.openConnection();
            mConnection.setRequestMethod("GET");
            mConnection.setUseCaches(false);
            mConnection.setDoInput(true);
            mConnection.setDoOutput(false);
            mConnection.setReadTimeout(connectTimeoutMs);
            mConnection.setConnectTimeout(connectTimeoutMs);


            // request property maps
            if (requestPropertyMap != null && requestPropertyMap.size() > 0) {
                Iterator<Entry<String, String>> itrMap = requestPropertyMap.entrySet().iterator();
                while (itrMap.hasNext()) {
                    Map.Entry<String, String> e = (Map.Entry<String, String>) itrMap.next();
                    mConnection.addRequestProperty(e.getKey(), e.getValue());
                }
            }

            int responseCode;
            int index = 0;
            // The response code is read at most MAX_API_RETRY + 1 = 4 times. After each 5xx read
            // it waits index * 1000 ms, that is 1 s, 2 s and 3 s (6 s in all), and sends the
            // request again; the fourth 5xx read throws CloudHttp5XxException. An interrupt during
            // the sleep propagates to the caller as an Exception.
            while (index <= MAX_API_RETRY) {
                responseCode = mConnection.getResponseCode();
                DebugLog.log("connector response code: " + responseCode);
                if (responseCode >= 500 && responseCode <= 510) {
                    if (index == MAX_API_RETRY) {
                        throw new CloudHttp5XxException();
                    }
                    index++;
                    Thread.sleep(index * 1000);
                    DebugLog.log("connector Max try test: " + index);
                    // resendRequest replaces mConnection. The getResponseCode call on the next
                    // pass sends the new request.
                    resendRequest(url, requestPropertyMap, null, false, connectTimeoutMs);
                } else if (responseCode >= 400 && responseCode <= 417) {
                    // For these statuses the body is read from the error stream, not the input
                    // stream.
                    InputStream es = mConnection.getErrorStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(es));//read http status code 4xx
                    sb = new StringBuilder();
                    while (true) {
                        String inputLine = bufferedReader.readLine();
                        if (inputLine == null) break;
                        sb.append(inputLine).append("\n");
                    }
                    DebugLog.log("4xx StringBuilder: " + sb);
                    if (sb.toString().equals("")) {
                        throw new CloudHttp4XxException();
                    }
                    break;
                } else if (responseCode == 200) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(mConnection.getInputStream()));
                    sb = new StringBuilder();

                    while (true) {
                        String inputLine = bufferedReader.readLine();
                        if (inputLine == null) break;
                        sb.append(inputLine + "\n");
                    }
                    break;
                } else {
                    // other status codes are not retried
                    break;
                }
            }

        } catch (MalformedURLException ex) {
            DebugLog.log(ex);
            throw ex;
        } catch (IOException ex) {
            DebugLog.log(ex);
            throw ex;
        } finally {
            // Runs on every exit, exceptions included, so no connection outlives the call, and a
            // later cancelRequest finds nothing to cancel.
            if (mConnection != null) {
                mConnection.disconnect(); // disconnection
                mConnection = null;
            }
        }
        // sb stays null when the loop broke on an unhandled status, and the result is then an
        // empty string.
        if (sb != null)
            result = sb.toString();

        return result;
    }

    /**
     * Opens the request again after a 5xx reply, with the same method, timeouts, headers and body.
     */
    private void resendRequest(URL url, HashMap<String, String> requestPropertyMap, String body, boolean post,
                               int timeoutMs) throws IOException {
        // The old connection is dropped first, so only the new one is reachable through
        // mConnection.
        mConnection.disconnect();
        mConnection = (HttpURLConnection) url.openConnection();
        mConnection.setRequestMethod(post ? "POST" : "GET");
        mConnection.setUseCaches(false);
        mConnection.setDoInput(true);
        mConnection.setDoOutput(post);
        mConnection.setReadTimeout(timeoutMs);
        mConnection.setConnectTimeout(timeoutMs);
        if (requestPropertyMap != null) {
            for (Map.Entry<String, String> e : requestPropertyMap.entrySet()) {
                mConnection.addRequestProperty(e.getKey(), e.getValue());
            }
        }
        if (post) {
            if (body != null) {
                // Fixed-length mode needs the byte count. body.length() counts chars, which
                // matches here because writeBytes writes one byte per char and getQuery produces
                // ASCII only.
                mConnection.setFixedLengthStreamingMode(body.length());
            }
            DataOutputStream dataStreamToServer = new DataOutputStream(mConnection.getOutputStream());
            if (body != null) {
                dataStreamToServer.writeBytes(body);
            }
        }
    }

    /**
     * POST version of connector with the fixed CONNECT_TIMEOUT. The body, normally getQuery's form
     * text, is sent as given, and status handling and return values match connector.
     */
    private String connectorByPost(String httpURL, HashMap<String, String> requestPropertyMap, String body,
                                   boolean isHttps) throws Exception {

        URL url;
        String result = "";
        StringBuilder sb = null;
        mConnection = null;
        try {

            url = new URL(httpURL);
            mConnection = (HttpURLConnection) url.openConnection();
            if (isHttps) mConnection = (HttpsURLConnection) url.openConnection();
            mConnection.setRequestMethod("POST");
            mConnection.setUseCaches(false);
            mConnection.setDoInput(true);
            mConnection.setDoOutput(true);
            mConnection.setReadTimeout(CONNECT_TIMEOUT);
            mConnection.setConnectTimeout(CONNECT_TIMEOUT);


            // request property maps
            if (requestPropertyMap != null && requestPropertyMap.size() > 0) {
                Iterator<Entry<String, String>> itrMap = requestPropertyMap.entrySet().iterator();
                while (itrMap.hasNext()) {
                    Map.Entry<String, String> e = (Map.Entry<String, String>) itrMap.next();
                    mConnection.addRequestProperty(e.getKey(), e.getValue());
                }
            }

            if (body != null) {
                // With a null body no length is fixed and nothing is written, so an empty POST is
                // sent.
                mConnection.setFixedLengthStreamingMode(body.length());
            }


            //  body
            DataOutputStream dataStreamToServer = new DataOutputStream(mConnection.getOutputStream());
            if (body != null) {
                dataStreamToServer.writeBytes(body);
            }

            int responseCode;
            int index = 0;
            // The same retry and status rules as connector apply here. The body has already been
            // written above, before the first response code is read; a retry writes it again.
            while (index <= MAX_API_RETRY) {
                // The first getResponseCode call completes the POST whose body was written above.
                responseCode = mConnection.getResponseCode();
                DebugLog.log("connector response code: " + responseCode);
                if (responseCode >= 500 && responseCode <= 510) {
                    if (index == MAX_API_RETRY) {
                        throw new CloudHttp5XxException();
                    }
                    index++;
                    Thread.sleep(index * 1000);
                    DebugLog.log("connectorByPost Max try test: " + index);
                    resendRequest(url, requestPropertyMap, body, true, CONNECT_TIMEOUT);
                } else if (responseCode >= 400 && responseCode <= 417) {
                    InputStream es = mConnection.getErrorStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(es));//read http status code 4xx
                    sb = new StringBuilder();
                    while (true) {
                        String inputLine = bufferedReader.readLine();
                        if (inputLine == null) break;
                        sb.append(inputLine).append("\n");
                    }
                    DebugLog.log("4xx StringBuilder: " + sb);
                    if (sb.toString().equals("")) {
                        throw new CloudHttp4XxException();
                    }
                    break;
                } else if (responseCode == 200) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(mConnection.getInputStream()));
                    sb = new StringBuilder();

                    while (true) {
                        String inputLine = bufferedReader.readLine();
                        if (inputLine == null) break;
                        sb.append(inputLine + "\n");
                    }
                    break;
                } else {
                    // other status codes are not retried
                    break;
                }
            }
        } catch (MalformedURLException ex) {
            DebugLog.log(ex);
            throw ex;
        } catch (IOException ex) {
            DebugLog.log(ex);
            throw ex;
        } finally {
            if (mConnection != null) {
                mConnection.disconnect(); // disconnection
                mConnection = null;
            }
        }
        if (sb != null)
            result = sb.toString();

        return result;
    }

    public String getAppId(){
        return mAppId;
    }

    public String getAppKey(){
        return mAppKey;
    }

    /**
     * The redir_url value from the asset file, also sent as redirect_uri by the authorization_code
     * grant.
     */
    public String getRedirectUrl(){
        return mRedUrl;
    }

    public String getRefreshToken(){
        return mRefreshToken;
    }
}
