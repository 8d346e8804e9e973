/*
 * Talks to an account service over HTTPS for one app. At construction it loads the app's
 * identifiers from a bundled asset; after that it can sign in or refresh OAuth tokens, fetch the
 * signed-in user's profile and write a contact id back. Requests go through three private
 * transports: connector for GET, connectorByPost for form POSTs and putByJson for JSON PUTs. All
 * three share the single mConnection field, so calls on one instance must not overlap.
 * fetchQidMeInfo is the main path: it GETs the profile, and when the body's code is 1013001 it
 * calls signInQid with the refresh token and then calls itself again with the new pair. Profile
 * values land in instance fields that the getters read afterwards, and hosts depend on the static
 * site type and on QCL_RegionUtil.isInChina.
 */
package com.lanmetro.customerportallibrary.tutkcontroller;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_AndroidDevice;
import com.lanmetro.customerportallibrary.tutkcontroller.exception.CloudHttp4XxException;
import com.lanmetro.customerportallibrary.tutkcontroller.exception.CloudHttp5XxException;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance keeps one user's session: tokens set by signInQid and fetchQidMeInfo, and profile
 * fields that are filled only after a fetch whose response code is 0.
 */
public class VlinkController1_1 {
    /**
     * Status values for fetchQidMeInfo, which returns only QID_SUCESS, QID_SERVER_FAIL or
     * QID_TOKEN_INVALID.
     */
    public static final int QID_SUCESS = 0;
    public static final int QID_SERVER_FAIL = 1;
    public static final int QID_TOKEN_INVALID = 2;
    public static final int NO_NETWORK = 3;
    /**
     * Path and query prefix of the profile endpoint; the formatted ACCESS_TOKEN is appended right
     * after the '?', so a token abc gives /v1.2/me?access_token=abc.
     */
    private static final String ME_INFO = "/v1.2/me?";
    private static final String ACCESS_TOKEN = "access_token=%s";
    /**
     * Connect and read timeout in milliseconds for connectorByPost.
     */
    public static final int CONNECT_TIMEOUT = 30000;
    /**
     * Ten seconds in milliseconds, used as connector's timeout; putContactId divides it by 1000
     * because putByJson takes seconds.
     */
    public static final int CONNECT_TIMEOUT_10SECOND = 10 * 1000;
    /**
     * Each of the three maps gets exactly one entry in the constructor, keyed by mPackageName, and
     * the lookups use that same key, so they return mAppName, mAppId and mAppKey.
     */
    private HashMap<String, String> mAppNameMap = new HashMap<String, String>();
    private HashMap<String, String> mAppIdMap = new HashMap<String, String>();
    private HashMap<String, String> mAppKeyMap = new HashMap<String, String>();
    /**
     * Copied from mAppPackageName in the constructor, so it holds the package_name value from the
     * asset rather than the context's package name; it stays empty when the context is null.
     */
    private String mPackageName = "";
    private Context mContext = null;
    /**
     * versionName of the running package, sent in the app-version header; stays empty if the
     * package lookup fails or the context is null.
     */
    private String mAppVersion = "";
    private static final String REQUEST_PROPERTY_APP_ID = "X-QNAP-APP-ID";
    private static final String REQUEST_PROPERTY_APP_VER = "X-QNAP-APP-VER";
    private static final String REQUEST_PROPERTY_FIRMWARE_VERSION = "X-QNAP-FIRMWARE";
    private static final String REQUEST_PROPERTY_DEVICE_HARDWARE_ID = "X-QNAP-DIGEST";
    private static final String REQUEST_PROPERTY_DEVICE_MODEL = "X-QNAP-MODEL";


    private static final String VLINK_HOST_PRODUCTION_SITE = "service.example";
    private static final String VLINK_HOST_PRODUCTION_SITE_CHINA = "service-mainland.example";
    private static final String VLINK_HOST_ALPHA_SITE = "service-stage.example";
    private static final String VLINK_HOST_ALPHA_SITE_CHINA = "service-stage-mainland.example";
    private static final String VLINK_HOST_DEV_SITE = "service-devel.example";
    private static final String VLINK_HOST_DEV_SITE_CHINA = "service-devel-mainland.example";
    private static final String VLINK_HOST_QA_SITE = "service-test.example";
    private static final String VLINK_HOST_QA_SITE_CHINA = "service-test-mainland.example";
    private static final String VLINK_PORT = "443";

    private static final String ACCOUNT_HOST_PRODUCTION_SITE = "login.example";
    private static final String ACCOUNT_HOST_PRODUCTION_SITE_CHINA = "login-mainland.example";
    private static final String ACCOUNT_HOST_ALPHA_SITE = "login-stage.example";
    private static final String ACCOUNT_HOST_ALPHA_SITE_CHINA = "login-stage-mainland.example";
    private static final String ACCOUNT_HOST_QA_SITE = "login-test.example";
    private static final String ACCOUNT_HOST_QA_SITE_CHINA = "login-test-mainland.example";
    private static final String OAUTH_TOKENINFO = "/oauth/tokeninfo?";
    private static final String OAUTH_TOKEN = "/oauth/token";

    /**
     * Filled by loadDataFromAsset; any key missing from the asset leaves its field empty.
     */
    private String mAppPackageName = "";
    private String mAppName = "";
    private String mAppId = "";
    private String mAppKey = "";
    /**
     * Sent as redirect_uri only for the authorization_code grant.
     */
    private String mRedUrl = "";
    /**
     * Set to user_id by a successful profile fetch, and cleared at the start of every
     * fetchQidMeInfo call that has both tokens.
     */
    private String mQid = "";
    /**
     * Each non-empty phone number and email from the last profile, in response order; the getters
     * expose only the first entry.
     */
    private ArrayList<String> mPhoneList = new ArrayList<>();
    private ArrayList<String> mEmailList = new ArrayList<>();
    private String mQIDDisplayName = "";
    private String mQIDLastName="";
    private String mQIDUserId = "";
    /**
     * Current tokens; signInQid replaces them with the server's pair and clears the access token
     * when it fails.
     */
    private String mAccessToken = "";
    private String mRefreshToken = "";
    private String mSearchDeviceId = "";
    private String mContactId = "";

    // Site type: 0 = dev, 1 = QA, 2 = alpha, 3 = production
    private static int mCloudServerSiteType = 3;
    private static final String OAUTH_SIGNOUT = "/oauth/signout";
    /**
     * Number of resends after a 5xx response; with the first attempt, a request is sent at most
     * four times.
     */
    private static final int MAX_API_RETRY = 3;
    /**
     * Holds the integer code field of the last parsed profile or PUT response.
     */
    private int mErrorCode = 0;
    private static final String DEVICE_NAME = "device_name=%s";
    private static final String REQUEST_PROPERTY_CHECKSUM = "X-QNAP-CHECK";
    private static final String REQUEST_PROPERTY_DEVICE_NAME = "X-QNAP-DEVICE-HOSTNAME";
    /**
     * The one connection in flight; each transport method disconnects it and sets it to null in
     * finally, and resendRequest replaces it.
     */
    private HttpURLConnection mConnection;
    private static final String REQUEST_PROPERTY_TIMESTAMP = "X-QNAP-TIME";

    /**
     * The identifiers are read from the asset before the maps are built, because the map key
     * mPackageName comes from that asset. With a null context nothing is read, and every map then
     * maps the empty string to the empty string.
     */
    public VlinkController1_1(Context con) {
        mContext = con;
        if (mContext != null) {
            // Passes the app's debuggable flag to DebugLog.isEnableDebugMode and applies the
            // result to both DebugLog and DebugToast.
            boolean enableDebug = DebugLog.isEnableDebugMode(mContext, (con.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            DebugLog.setEnable(mContext, enableDebug);
            DebugToast.setEnable(enableDebug);

            // Must run before the next line and the map puts below, which read the fields it sets.
            // mCloudServerSiteType must already hold its final value here, because it decides
            // which id and key lines are taken.
            loadDataFromAsset(con);
            mPackageName = mAppPackageName;
            PackageManager pkManager = con.getPackageManager();
            try {
                PackageInfo packageInfo = pkManager.getPackageInfo(con.getPackageName(), 0);
                mAppVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.log(e);
            }
        }
        DebugLog.log("App Version: " + mAppVersion);
        DebugLog.log("App Package name: " + mPackageName);
        DebugLog.log("App Name: " + mAppName);
        mAppNameMap.put(mPackageName, mAppName);
        mAppIdMap.put(mPackageName, mAppId);
        mAppKeyMap.put(mPackageName, mAppKey);
    }

    public String getQid() {
        return mQid;
    }

    /**
     * Reads Vlink_info_1_1.txt line by line as key=value pairs. Keys are matched with contains,
     * not equality, and a later matching line overwrites an earlier one. When the site type is 2,
     * only app_alpha_id and app_alpha_key lines set the id and key; for any other type, app_id and
     * app_key lines do. A missing asset is logged and leaves every field empty.
     */
    private void loadDataFromAsset(Context context) {
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = context.getAssets().open("Vlink_info_1_1.txt");
            if (is != null) {
                br = new BufferedReader(new InputStreamReader(is));
                String szLine;
                while ((szLine = br.readLine()) != null) {
                    // Everything after the first '=' is the value, untrimmed: 'app_name=My App'
                    // gives index 8 and the value 'My App'. A line with no '=' gives index -1, so
                    // its value is the whole line.
                    int iIndex = szLine.indexOf("=");
                    String szValue = szLine.substring(iIndex + 1);
                    // Because of the else chain, one line sets at most one of package name, app
                    // name and redirect url, checked in that order; the id and key check below
                    // runs separately on the same line.
                    if (szLine.contains("package_name")) {
                        mAppPackageName = szValue;
                    } else {
                        if (szLine.contains("app_name")) {
                            mAppName = szValue;
                        } else {
                            if (szLine.contains("redir_url")) {
                                mRedUrl = szValue;
                            }
                        }
                    }
                    if (mCloudServerSiteType == 2) {
                        if (szLine.contains("app_alpha_id")) {
                            mAppId = szValue;
                        } else {
                            if (szLine.contains("app_alpha_key")) {
                                mAppKey = szValue;
                            }
                        }
                    } else {
                        if (szLine.contains("app_id")) {
                            mAppId = szValue;
                        } else {
                            if (szLine.contains("app_key")) {
                                mAppKey = szValue;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            DebugLog.log(e);
        } finally {
            // Closes the stream first and then the reader that wraps it; a failure in one close is
            // printed and does not stop the other.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves every other
     * character as it is. Non-letters before a word's first letter are copied without using up the
     * capital, so '4k tv' gives '4K Tv'. Empty or null input is returned unchanged.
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
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Builds the model header value. If the model already starts with the manufacturer
     * (case-sensitive), only the model is capitalized. Otherwise the capitalized manufacturer is
     * put in front of the model, which is left as is: manufacturer 'motorola' and model 'moto g'
     * give 'Motorola moto g'.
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
     * Chooses the account host from mCloudServerSiteType, taking the mainland host of each pair
     * when QCL_RegionUtil.isInChina returns true for the context. Type 0 uses the VLINK dev hosts,
     * as there are no account dev constants. Any type other than 0 to 3 leaves the result empty,
     * and callers then build a URL with no host.
     */
    public String getAccountConnectionDomain() {
        String domain = "";
        if (mCloudServerSiteType == 2) {
            if (QCL_RegionUtil.isInChina(mContext)) {
                domain = ACCOUNT_HOST_ALPHA_SITE_CHINA;
            } else {
                domain = ACCOUNT_HOST_ALPHA_SITE;
            }
        } else {
            if (mCloudServerSiteType == 3) {
                if (QCL_RegionUtil.isInChina(mContext)) {
                    domain = ACCOUNT_HOST_PRODUCTION_SITE_CHINA;
                } else {
                    domain = ACCOUNT_HOST_PRODUCTION_SITE;
                }
            } else {
                if (mCloudServerSiteType == 0) {
                    if (QCL_RegionUtil.isInChina(mContext)) {
                        domain = VLINK_HOST_DEV_SITE_CHINA;
                    } else {
                        domain = VLINK_HOST_DEV_SITE;
                    }
                } else {
                    if (mCloudServerSiteType == 1) {
                        if (QCL_RegionUtil.isInChina(mContext)) {
                            domain = ACCOUNT_HOST_QA_SITE_CHINA;
                        } else {
                            domain = ACCOUNT_HOST_QA_SITE;
                        }
                    }
                }
            }
        }
        return domain;
    }

    public String getQIDDisplayName() {
        return mQIDDisplayName;
    }

    public String getQIDLastName(){
        return mQIDLastName;
    }

    /**
     * First email kept by the last successful profile fetch, or an empty string when none was
     * kept.
     */
    public String getQIDEmail() {
        if (mEmailList != null && mEmailList.size() > 0) {
            return mEmailList.get(0);
        } else {
            return "";
        }
    }

    /**
     * Follows the same rule as getQIDEmail, for phone numbers.
     */
    public String getQIDPhone() {
        if (mPhoneList != null && mPhoneList.size() > 0) {
            return mPhoneList.get(0);
        } else {
            return "";
        }
    }

    /**
     * Set by the last profile fetch that included contact_id. A new fetch does not clear it, and
     * putContactId does not update it.
     */
    public String getContactId() {
        return mContactId;
    }

    /**
     * Sends content as a JSON PUT and returns the response body only for HTTP 200, with lines
     * joined without separators. Any other status, a null URL or any exception gives an empty
     * string. Unlike connector, timeout is in seconds and multiplied by 1000, so 10 gives 10000 ms
     * for both connect and read. The header entries are set after the fixed headers, so they can
     * override them.
     */
    public String putByJson(String baseUrl, boolean useSSL, String content, Map<String, String> header, int timeout) {
		// Prints the URL with every access_token value replaced, so '...?access_token=abc&x=1'
		// prints as '...?access_token=***&x=1'.
		System.out.println(baseUrl != null ? baseUrl.replaceAll("access_token=[^&]*", "access_token=***") : null);
        String result = "";
        if (baseUrl != null) {
            try {
                if (!useSSL) {
                    mConnection = (HttpURLConnection) new URL(baseUrl).openConnection();
                } else {
                    mConnection = (HttpsURLConnection) new URL(baseUrl).openConnection();
                }

                mConnection.setRequestMethod("PUT");
                mConnection.setRequestProperty("Content-Type", "application/json");
                mConnection.setRequestProperty("accept", "*/*");
                mConnection.setRequestProperty("connection", "Keep-Alive");
                mConnection.setDoOutput(true);
                mConnection.setDoInput(true);
                mConnection.setConnectTimeout(timeout * 1000);
                mConnection.setReadTimeout(timeout * 1000);

                if (header != null) {
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        mConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                // getResponseCode below completes the request, so the body must be flushed before
                // it is called.
                PrintWriter out = new PrintWriter(mConnection.getOutputStream());
                out.print(content);
                out.flush();


                // Only a 200 body is read, and there is no retry here, so a 5xx returns an empty
                // string at once.
                if (mConnection.getResponseCode() == 200) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(mConnection.getInputStream()));
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                } else {
                    System.out.println("Request failed. Code:" + mConnection.getResponseCode() + "Message:" + mConnection.getResponseMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the shared field is cleared even when the request throws.
                if (mConnection != null) {
                    mConnection.disconnect();
                    mConnection = null;
                }
            }
        }
        return result;
    }

    /**
     * Performs a GET and returns the body text with a newline after each line. A 5xx from 500 to
     * 510 is resent after waits of 1, 2 and then 3 seconds, and a fourth 5xx throws
     * CloudHttp5XxException. A 4xx from 400 to 417 returns the error body, or throws
     * CloudHttp4XxException when that body is empty. HTTP 200 returns the body; any other status
     * returns an empty string. URL and I/O errors are logged and rethrown.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private String connector(String httpURL, HashMap<String, String> header, boolean disablessl, int timeout) throws Exception {
        URL url;
        mConnection = null;
        BufferedReader br = null;
        StringBuilder sb = null;
        try {
            url = new URL(httpURL);
            mConnection = (HttpURLConnection) url.openConnection();
            if (disablessl) {
                mConnection = (HttpsURLConnection) url.openConnection();
            }
            mConnection.setRequestMethod("GET");
            mConnection.setUseCaches(false);
            mConnection.setDoInput(true);
            mConnection.setDoOutput(false);
            // connector's timeout is in milliseconds, unlike putByJson's.
            mConnection.setReadTimeout(timeout);
            mConnection.setConnectTimeout(timeout);
            if (header != null && header.size() > 0) {
                Iterator entries = header.entrySet().iterator();
                Map.Entry thisEntry;
                while (entries.hasNext()) {
                    thisEntry = (Map.Entry) entries.next();
                    mConnection.addRequestProperty((String) thisEntry.getKey(), (String) thisEntry.getValue());
                }
            }

            int iMaxTryTime = 0;
            while (iMaxTryTime <= MAX_API_RETRY) {

                int iHttpCode = mConnection.getResponseCode();

                DebugLog.log("connector response code: " + iHttpCode);

                // For a server that keeps failing: count 0 waits 1 s and resends, count 1 waits 2
                // s, count 2 waits 3 s. On the response after the third resend the count equals
                // MAX_API_RETRY, so the exception is thrown after 6 s of waiting in total.
                if (iHttpCode >= 500 && iHttpCode <= 510) {
                    if (iMaxTryTime == MAX_API_RETRY) {
                        throw new CloudHttp5XxException();
                    }
                    iMaxTryTime++;
                    Thread.sleep(1000 * iMaxTryTime);
                    DebugLog.log("connector Max try test: " + iMaxTryTime);
                    // resendRequest disconnects and replaces mConnection, so the next
                    // getResponseCode reads the new attempt, which carries the same headers.
                    resendRequest(url, header, null, false, timeout);
                    continue;
                } else if (iHttpCode >= 400 && iHttpCode <= 417) {
                    //client error
                    InputStream inputStream = mConnection.getErrorStream();
                    // A non-empty error body is returned to the caller as the result, so callers
                    // see the server's error text instead of an exception.
                    br = new BufferedReader(new InputStreamReader(inputStream));
                    sb = new StringBuilder();
                    String line;

                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    DebugLog.log("4xx StringBuilder: " + sb);

                    if (sb.toString().equals("")) {
                        throw new CloudHttp4XxException();
                    } else {
                        break;
                    }
                } else if (iHttpCode == HttpURLConnection.HTTP_OK) {
                    br = new BufferedReader(new InputStreamReader(mConnection.getInputStream()));
                    sb = new StringBuilder();
                    String line;

                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    break;
                } else {
                    // Statuses outside the handled ranges, such as 204, 302 or 418, leave sb null,
                    // and the method returns an empty string.
                    break;
                }
            }

        } catch (MalformedURLException e) {
            DebugLog.log(e);
            throw e;
        } catch (IOException e) {
            DebugLog.log(e);
            throw e;
        } finally {
            if (mConnection != null) {
                mConnection.disconnect();
                mConnection = null;
            }
        }
        return sb != null ? sb.toString() : "";
    }

    /**
     * Builds a form-urlencoded body: each key and value is URL-encoded as UTF-8, and the pairs are
     * joined by '&' in the order valueSet iterates. For example, grant_type=refresh_token and
     * refresh_token='a b' give 'grant_type=refresh_token&refresh_token=a+b', with the pairs
     * possibly in the other order.
     */
    private String getQuery(ContentValues content) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;
        for (Map.Entry<String, Object> entry : content.valueSet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Rebuilds a request after a 5xx on a fresh connection to the same URL, with the same method,
     * timeouts and headers; for POST it writes content again. For GET nothing is sent until the
     * caller reads the response code.
     */
    private void resendRequest(URL url, HashMap<String, String> header, String content, boolean post, int timeout) throws IOException {
        mConnection.disconnect();
        mConnection = (HttpURLConnection) url.openConnection();
        mConnection.setRequestMethod(post ? "POST" : "GET");
        mConnection.setUseCaches(false);
        mConnection.setDoInput(true);
        mConnection.setDoOutput(post);
        mConnection.setReadTimeout(timeout);
        mConnection.setConnectTimeout(timeout);
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                mConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (post) {
            if (content != null) {
                // DataOutputStream.writeBytes writes one byte per char, so content.length()
                // matches the number of bytes sent.
                mConnection.setFixedLengthStreamingMode(content.length());
            }
            DataOutputStream out = new DataOutputStream(mConnection.getOutputStream());
            if (content != null) {
                out.writeBytes(content);
            }
        }
    }

    /**
     * POST version of connector, with the same status handling and retry schedule. It sends
     * content as the body and always uses CONNECT_TIMEOUT, 30 seconds, for connect and read.
     * Headers are added before the output stream is opened, because HttpURLConnection does not
     * accept header changes after that.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private String connectorByPost(String httpURL, HashMap<String, String> header, String content, boolean disablessl) throws Exception {
        URL url;
        mConnection = null;
        BufferedReader br = null;
        StringBuilder sb = null;
        try {
            url = new URL(httpURL);
            mConnection = (HttpURLConnection) url.openConnection();
            if (disablessl) {
                mConnection = (HttpsURLConnection) url.openConnection();
            }
            mConnection.setRequestMethod("POST");
            mConnection.setUseCaches(false);
            mConnection.setDoInput(true);
            mConnection.setDoOutput(true);
            mConnection.setReadTimeout(CONNECT_TIMEOUT);
            mConnection.setConnectTimeout(CONNECT_TIMEOUT);
            if (header != null && header.size() > 0) {
                Iterator entries = header.entrySet().iterator();
                Map.Entry thisEntry;
                while (entries.hasNext()) {
                    thisEntry = (Map.Entry) entries.next();
                    mConnection.addRequestProperty((String) thisEntry.getKey(), (String) thisEntry.getValue());
                }
            }
            // Fixed-length mode sends a Content-Length header and streams the body; when content
            // is null no length is set and an empty body is sent.
            if (content != null) {
                mConnection.setFixedLengthStreamingMode(content.length());
            }
            DataOutputStream out = new DataOutputStream(mConnection.getOutputStream());
            if (content != null) {
                out.writeBytes(content);
            }

            int iMaxTryTime = 0;
            while (iMaxTryTime <= MAX_API_RETRY) {
                int iHttpCode = mConnection.getResponseCode();

                DebugLog.log("connector response code: " + iHttpCode);

                if (iHttpCode >= 500 && iHttpCode <= 510) {
                    if (iMaxTryTime == MAX_API_RETRY) {
                        throw new CloudHttp5XxException();
                    }
                    iMaxTryTime++;
                    Thread.sleep(1000 * iMaxTryTime);
                    DebugLog.log("connectorByPost Max try test: " + iMaxTryTime);
                    // The resend repeats the same body with the same 30 second timeout.
                    resendRequest(url, header, content, true, CONNECT_TIMEOUT);
                    continue;
                } else if (iHttpCode >= 400 && iHttpCode <= 417) {
                    //client error
                    InputStream inputStream = mConnection.getErrorStream();
                    br = new BufferedReader(new InputStreamReader(inputStream));
                    sb = new StringBuilder();
                    String line;

                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    DebugLog.log("4xx StringBuilder: " + sb);

                    if (sb.toString().equals("")) {
                        throw new CloudHttp4XxException();
                    } else {
                        break;
                    }
                } else if (iHttpCode == HttpURLConnection.HTTP_OK) {
                    br = new BufferedReader(new InputStreamReader(mConnection.getInputStream()));
                    sb = new StringBuilder();
                    String line;

                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    break;
                } else {
                    break;
                }
            }

        } catch (MalformedURLException e) {
            DebugLog.log(e);
            throw e;
        } catch (IOException e) {
            DebugLog.log(e);
            throw e;
        } finally {
            if (mConnection != null) {
                mConnection.disconnect();
                mConnection = null;
            }
        }
        return sb != null ? sb.toString() : "";
    }

    // Hides token values in log output
    private static String maskSecret(String secret) {
        // Empty or null gives an empty string and anything else gives '***', so logs show only
        // whether a token was present.
        return TextUtils.isEmpty(secret) ? "" : "***";
    }

    /**
     * Posts an OAuth token request for grantType and returns the new access token, or an empty
     * string on any failure. The form always carries client_id and client_secret from the asset;
     * the other fields depend on grantType, and an unrecognised grant type sends only those two.
     * On success both tokens are stored in the fields and through QCP_QIDInfoStroageUtil. A
     * response without refresh_token stores an empty refresh token.
     */
    private String signInQid(String grantType, String username, String password, String authorizationCode, String accessToken, String refreshToken) {
        DebugLog.log("signInQid() called");

        String accessTokenResult = "";
        String refreshTokenResult = "";
        // The fields are set from the arguments first so the exchange_token branch can send
        // mAccessToken. If the request fails, mAccessToken is cleared, but mRefreshToken keeps the
        // argument's value.
        mAccessToken = accessToken;
        mRefreshToken = refreshToken;
        String httpURL;
        try {
            DebugLog.log("signInQid access_token: " + maskSecret(mAccessToken));
            DebugLog.log("signInQid refresh_token: " + maskSecret(refreshToken));
            DebugLog.log("signInQid grantType: " + grantType);
            String accountConnectionDomain = getAccountConnectionDomain();
            // Always HTTPS on port 443 at the account host for the current site type.
            httpURL = "https://" + accountConnectionDomain + ":" + VLINK_PORT + OAUTH_TOKEN;
            HashMap<String, String> header = new HashMap<>();
            header.put(REQUEST_PROPERTY_APP_VER, mAppVersion);
            header.put(REQUEST_PROPERTY_APP_ID, mAppIdMap.get(mPackageName));
            header.put(REQUEST_PROPERTY_FIRMWARE_VERSION, android.os.Build.VERSION.RELEASE);
            header.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID, QCL_AndroidDevice.getAndroidId(mContext));
            header.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());

            ContentValues content = new ContentValues();
            content.put("client_id", mAppId);
            content.put("client_secret", mAppKey);
            // grantType is compared with equals, so a null grantType throws here; the catch below
            // turns that into an empty result.
            if (grantType.equals("authorization_code")) {
                content.put("grant_type", "authorization_code");
                content.put("code", authorizationCode);
                content.put("redirect_uri", mRedUrl);
            } else if (grantType.equals("client_credentials")) {
                content.put("grant_type", "client_credentials");
            } else if (grantType.equals("exchange_token")) {
                content.put("grant_type", "exchange_token");
                content.put("access_token", mAccessToken);
            } else if (grantType.equals("password")) {
                content.put("grant_type", "password");
                content.put("username", username);
                content.put("password", password);
            } else if (grantType.equals("refresh_token")) {
                content.put("grant_type", "refresh_token");
                content.put("refresh_token", refreshToken);
            }
            DebugLog.log("signInQid httpURL = " + httpURL);
            // A 4xx with an error body comes back as data, so unless that body holds an
            // access_token field, parsing below throws and the method returns an empty string.
            String data = connectorByPost(httpURL, header, getQuery(content), true);
            DebugLog.log("signInQid response received");
            JSONObject jobject = new JSONObject(data);
            accessTokenResult = jobject.getString("access_token");
            mAccessToken = accessTokenResult;

            if (jobject.has("refresh_token")) {
                refreshTokenResult = jobject.getString("refresh_token");
            } else {
                refreshTokenResult = "";
            }

            mRefreshToken = refreshTokenResult;
            // Persisted only after the access token has been parsed, so a failed response never
            // overwrites the stored pair.
            QCP_QIDInfoStroageUtil.setQCPQIDTokenInfo(mContext, mAccessToken, mRefreshToken);

            return mAccessToken;
        } catch (Exception ex) {
            DebugLog.log(ex);
            mAccessToken = "";
            return mAccessToken;
        }
    }

    /**
     * Fetches the signed-in user's profile with the given tokens and fills the profile fields.
     * Both tokens must be non-empty, or QID_TOKEN_INVALID is returned without a request. Code 0
     * with a non-empty user_id gives QID_SUCESS. Code 1013001 triggers a refresh and a recursive
     * call, whose status is returned. Any other code, a missing user_id or any exception gives
     * QID_SERVER_FAIL. grantType is only passed on to the recursive call.
     */
    public int fetchQidMeInfo(String grantType, String accessToken, String refreshToken) {
        if (accessToken != null && !accessToken.isEmpty() && refreshToken != null && !refreshToken.isEmpty()) {
            int iReturnStatus = QID_TOKEN_INVALID;
            mAccessToken = accessToken;
            mRefreshToken = refreshToken;
            // Resets the fields a successful fetch sets, so a failed call leaves them empty
            // instead of holding the previous user's values; mQIDLastName and mContactId are not
            // reset.
            mQid = "";
            if (mPhoneList == null) {
                mPhoneList = new ArrayList<>();
            } else {
                mPhoneList.clear();
            }
            if (mEmailList == null) {
                mEmailList = new ArrayList<>();
            } else {
                mEmailList.clear();
            }
            mQIDDisplayName = "";
            mQIDUserId = "";
            try {
                DebugLog.log("access_token: " + maskSecret(mAccessToken));

                String httpURL;
                // The access token goes into the query string as it is; the log line below swaps
                // it for the masked form.
                String meInformage = String.format(ACCESS_TOKEN, mAccessToken);
                String accountConnectionDomain = getAccountConnectionDomain();
                httpURL = "https://" + accountConnectionDomain + ":" + VLINK_PORT + ME_INFO + meInformage;
                DebugLog.log("fetchQidMeInfo httpURL = " + httpURL.replace(meInformage, String.format(ACCESS_TOKEN, maskSecret(mAccessToken))));

                HashMap<String, String> header = new HashMap<String, String>();
                header.put(REQUEST_PROPERTY_APP_VER, mAppVersion);
                header.put(REQUEST_PROPERTY_APP_ID, mAppIdMap.get(mPackageName));
                header.put(REQUEST_PROPERTY_FIRMWARE_VERSION, android.os.Build.VERSION.RELEASE);
                header.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID, QCL_AndroidDevice.getAndroidId(mContext));
                header.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());

                // An empty result, which connector returns for unhandled statuses, makes the JSON
                // parse below throw, and that ends as QID_SERVER_FAIL.
                String data = connector(httpURL, header, true, CONNECT_TIMEOUT_10SECOND);
                DebugLog.log("fetchQidMeInfo response: " + data);
                JSONObject jobject = new JSONObject(data);

                // A body without an integer code field throws here, which also gives
                // QID_SERVER_FAIL.
                mErrorCode = jobject.getInt("code");
                if (mErrorCode != 0) {
                    // Token expired or invalid: refresh it and retry
                    if (mErrorCode == 1013001) {
                        // signInQid overwrites mAccessToken and mRefreshToken. An empty result
                        // means the refresh failed, and that is reported as QID_TOKEN_INVALID
                        // rather than a server failure.
                        String accessTokenResult = signInQid("refresh_token", "", "", "", accessToken, refreshToken);
                        if (!TextUtils.isEmpty(accessTokenResult)) {
                            // Uses the new refresh token when the server returned one and
                            // otherwise reuses the old one. For example, a refresh response with
                            // only access_token leaves mRefreshToken empty, so refreshToken is
                            // passed again and the non-empty check at the top still passes.
                            iReturnStatus = fetchQidMeInfo(grantType, accessTokenResult, TextUtils.isEmpty(mRefreshToken) ? refreshToken : mRefreshToken);
                        } else {
                            iReturnStatus = QID_TOKEN_INVALID;
                        }
                    } else {
                        iReturnStatus = QID_SERVER_FAIL;
                    }
                } else {
                    // A missing result object throws and is caught as QID_SERVER_FAIL.
                    JSONObject result = jobject.getJSONObject("result");
                    if (result.has("emails")) {
                        // emails is read as text and parsed again as an array; only non-empty
                        // email values are kept, in array order, and items without an email are
                        // skipped.
                        String emails = result.getString("emails");
                        JSONArray emailArray = new JSONArray(emails);
                        for (int index = 0; index < emailArray.length(); index++) {
                            JSONObject emailItem = emailArray.getJSONObject(index);
                            boolean isPrimary = false;
                            if (emailItem.has("is_primary")) {
                                isPrimary = emailItem.getBoolean("is_primary");
                            }
                            boolean isVerified = false;
                            if (emailItem.has("is_verified")) {
                                isVerified = emailItem.getBoolean("is_verified");
                            }
                            String emailAdd = "";
                            if (emailItem.has("email")) {
                                emailAdd = emailItem.getString("email");
                            }
                            String added_on = "";
                            if (emailItem.has("added_on")) {
                                added_on = emailItem.getString("added_on");
                            }
                            if (emailAdd != null && !emailAdd.isEmpty()) {
                                DebugLog.log("fetchQidMeInfo emailAdd: " + emailAdd);
                                mEmailList.add(emailAdd);
                            }
                        }
                    }
                    // Only the number field of each phone item is stored; items with an empty or
                    // missing number are skipped.
                    if (result.has("phones")) {
                        String phone = result.getString("phones");
                        JSONArray phoneArray = new JSONArray(phone);
                        for (int index = 0; index < phoneArray.length(); index++) {
                            JSONObject phoneItem = phoneArray.getJSONObject(index);
                            boolean isPrimary = false;
                            if (phoneItem.has("is_primary")) {
                                isPrimary = phoneItem.getBoolean("is_primary");
                            }
                            boolean isVerified = false;
                            if (phoneItem.has("is_verified")) {
                                isVerified = phoneItem.getBoolean("is_verified");
                            }
                            String number = "";
                            if (phoneItem.has("number")) {
                                number = phoneItem.getString("number");
                            }
                            String countryCode = "";
                            if (phoneItem.has("country_code")) {
                                countryCode = phoneItem.getString("country_code");
                            }
                            String added_on = "";
                            if (phoneItem.has("added_on")) {
                                added_on = phoneItem.getString("added_on");
                            }
                            if (number != null && !number.isEmpty()) {
                                DebugLog.log("fetchQidMeInfo number: " + number);
                                mPhoneList.add(number);
                            }
                        }
                    }
                    // display_name and user_id keep their reset empty value when they are absent.
                    if (result.has("display_name")) {
                        mQIDDisplayName = result.getString("display_name");
                    }
                    // A JSON null last_name becomes an empty string; when last_name is absent the
                    // previous value stays.
                    if (result.has("last_name")){
                        if(!result.isNull("last_name")) {
                            mQIDLastName = result.getString("last_name");
                        }else{
                            mQIDLastName = "";
                        }
                    }
                    if (result.has("user_id")) {
                        mQIDUserId = result.getString("user_id");
                    }
                    if (result.has("contact_id")) {
                        mContactId = result.getString("contact_id");
                    }
                    // The QID is the user_id, and success below depends only on it being
                    // non-empty, not on emails or phones.
                    mQid = mQIDUserId;
                    DebugLog.log("fetchQidMeInfo qid: " + mQid);
                    if (mEmailList != null && mEmailList.size() > 0) {
                        DebugLog.log("fetchQidMeInfo mEmail: " + mEmailList.get(0));
                    }
                    if (mPhoneList != null && mPhoneList.size() > 0) {
                        DebugLog.log("fetchQidMeInfo mPhone: " + mPhoneList.get(0));
                    }
                    DebugLog.log("fetchQidMeInfo mQIDDisplayName: " + mQIDDisplayName);
                    DebugLog.log("fetchQidMeInfo mQIDUserId: " + mQIDUserId);
                    DebugLog.log("fetchQidMeInfo mContactId: " + mContactId);
                    if (mQid != null && !mQid.isEmpty()) {
                        iReturnStatus = QID_SUCESS;
                    } else {
                        iReturnStatus = QID_SERVER_FAIL;
                    }
                }
            } catch (Exception ex) {
                // Any failure in the request or in parsing, including CloudHttp4XxException and
                // CloudHttp5XxException from connector, ends as QID_SERVER_FAIL; fields parsed
                // before the failure stay set.
                ex.printStackTrace();
                iReturnStatus = QID_SERVER_FAIL;
            }
            return iReturnStatus;
        } else {
            return QID_TOKEN_INVALID;
        }
    }

    /**
     * Writes contactId to the profile with a JSON PUT to the same endpoint and returns true only
     * when the response's code is 0. An empty or null token or contact id returns false without a
     * request, and any failure ends in false. mContactId is not updated.
     */
    public boolean putContactId(String grantType, String accessToken, String contactId) {
        if (accessToken != null && !accessToken.isEmpty() && contactId != null && !contactId.isEmpty()) {
            boolean bReturn = false;

            try {
                DebugLog.log("access_token: " + maskSecret(accessToken));

                String httpURL;
                // The token goes into the query string exactly as in fetchQidMeInfo.
                String meInformage = String.format(ACCESS_TOKEN, accessToken);
                String accountConnectionDomain = getAccountConnectionDomain();
                httpURL = "https://" + accountConnectionDomain + ":" + VLINK_PORT + ME_INFO + meInformage;
                DebugLog.log("fetchQidMeInfo httpURL = " + httpURL.replace(meInformage, String.format(ACCESS_TOKEN, maskSecret(accessToken))));

                HashMap<String, String> header = new HashMap<String, String>();
                header.put(REQUEST_PROPERTY_APP_VER, mAppVersion);
                header.put(REQUEST_PROPERTY_APP_ID, mAppIdMap.get(mPackageName));
                header.put(REQUEST_PROPERTY_FIRMWARE_VERSION, android.os.Build.VERSION.RELEASE);
                header.put(REQUEST_PROPERTY_DEVICE_HARDWARE_ID, QCL_AndroidDevice.getAndroidId(mContext));
                header.put(REQUEST_PROPERTY_DEVICE_MODEL, getDeviceModelName());

                // The body is a JSON object that holds only contact_id.
                JSONObject input = new JSONObject();
                input.put("contact_id", contactId);
                // putByJson takes its timeout in seconds
                String data = putByJson(httpURL, true, input.toString(), header, CONNECT_TIMEOUT_10SECOND / 1000);

                DebugLog.log("fetchQidMeInfo response: " + data);
                // Parsing fails on the empty string that putByJson returns for non-200 statuses
                // and caught errors, so those cases land in the catch and return false.
                JSONObject jobject = new JSONObject(data);
                mErrorCode = jobject.getInt("code");
                if (mErrorCode == 0) {
                    bReturn = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bReturn;
        } else {
            return false;
        }
    }

    /**
     * Returns false unconditionally; host choice in this class reads mCloudServerSiteType instead.
     */
    public static boolean useAlphaSite() {
        return false;
    }

}
