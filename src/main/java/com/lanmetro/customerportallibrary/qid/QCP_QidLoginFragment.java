/*
 * Hosts a sign-in web page in a WebView and turns its token redirect into a stored sign-in.
 * onCreate reads optional e-mail and user id extras from the host activity's intent, and
 * onCreateView calls init, which reads app settings from an asset file, builds the sign-in URL for
 * the site, region and page version, clears cookies and cache, and loads the page. The nested
 * WebViewClient checks each navigation: a URL carrying an access token is parsed and handed to
 * onWebViewFinished, which fetches the account id on a worker thread and then starts an info task
 * on the UI thread that finishes the activity on success. A URL with the authenticator scheme
 * opens the authenticator app instead, and failures end in dialogs shown on the UI thread.
 */
package com.lanmetro.customerportallibrary.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.customerportallibrary.R;
import com.lanmetro.customerportallibrary.tutkcontroller.VlinkController1_1;
import com.zendavel.qvpn.utils.DialogCreator;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * The fragment works through its host activity: it reads that activity's intent extras and
 * finishes the activity when the info task succeeds or when the user accepts the no-network
 * dialog.
 */
public class QCP_QidLoginFragment extends Fragment {

    public static final String DEBUG_TAG="[QCP]---";

    /**
     * Each base sign-in URL already ends inside an encoded state value, so the URL-encoded client
     * parameters that composeCloudServerUrl appends right after it become part of that value
     * rather than separate query parameters.
     */
    public final static String QID_LOGIN_PRODUCTION_SITE = "https://account.zendavel.com/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE = "https://alpha-account.zendavel.com/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_PRODUCTION_SITE_CHINA = "https://account.zendavel.com.cn/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_CHINA = "https://alpha-account.zendavel.com.cn/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    public final static String QID_LOGIN_PRODUCTION_SITE_V2 = "https://account.zendavel.com/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_V2 = "https://alpha-account.zendavel.com/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_PRODUCTION_SITE_CHINA_V2 = "https://account.zendavel.com.cn/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_CHINA_V2 = "https://alpha-account.zendavel.com.cn/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    /**
     * Version 3 pages hide sign-up, social and activation-mail options through query flags;
     * getLoginLink picks these only when the version is 3 and falls back to the V2 pages for any
     * other version, including 1.
     */
    public final static String QID_LOGIN_PRODUCTION_SITE_V3 = "https://account.zendavel.com/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_V3 = "https://alpha-account.zendavel.com/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_PRODUCTION_SITE_CHINA_V3 = "https://account.zendavel.com.cn/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_CHINA_V3 = "https://alpha-account.zendavel.com.cn/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_DEV_SITE_V3 = "https://dev-account.zendavel.com/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_DEV_SITE_CHINA_V3 = "https://dev-account.zendavel.com.cn/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    public final static String QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI = "&create=0";

    public final static int QID_SIGNIN_URL_VERSION_1 = 1;
    public final static int QID_SIGNIN_URL_VERSION_2 = 2;
    public final static int QID_SIGNIN_URL_VERSION_3 = 3;

    /**
     * Unlike QID_LOGIN_PARAMS, these are appended after the encoded state with only their value
     * encoded, so they stay top-level query parameters.
     */
    private final static String QID_LOGIN_PARAMS_QID = "&qid=%s";
    public final static String QID_LOGIN_PARAMS = "&client_id=%s&redirect_uri=%s";
    public final static String QID_LOGIN_PARAMS_EMAIL = "&email=%s";

    public final static String QID_LOGIN_PARAMS_LANG_TAG = "&lang=";
    public final static String QID_LOGIN_PARAMS_HK_TAG = "&lang=zh_TW";
    public final static String QID_LOGIN_PARAMS_SHOW_TOTP = "&qauth_totp=true";
    public final static String QID_LOGIN_PARAMS_SHOW_QAUTH = "&qauth_app=true";
    /**
     * Navigations starting with this scheme are caught in shouldOverrideUrlLoading and turned into
     * an explicit intent instead of being loaded.
     */
    public final static String QID_OPEN_QAUTH = "authqnap://qidtwostep";


    private WebView myBrowser;

    private Activity mActivity = null;
    private View mRootView = null;
    private String mAppPackageName = "";
    private String mAppName = "";
    private String mAppId = "";
    private String mAppKey = "";
    private String mRedUrl = "";
    /**
     * Overwritten by the fetch_qidinfo_version entry of the asset file when present; it selects
     * the page set, cache mode and extra parameters in init, composeCloudServerUrl and
     * getLoginLink.
     */
    private int mFetchQidInfoVersion = 3; //3: use the v3 sign-in pages

    protected String mQidEmail = "";
    protected String mUserId=""; //used to detect a different QID signing in

    /**
     * The two tokens are written by shouldOverrideUrlLoading on the UI thread and then read by the
     * worker thread in onWebViewFinished; mQid is written by that worker thread.
     */
    protected String mQid;
    protected String mAccessToken;
    protected String mRefreshToken;

    protected VlinkController1_1 mVlinkController = null;

    protected Handler mProgressHandler;

    /**
     * Only 2 and 3 produce a URL in composeCloudServerUrl; any other value yields an empty string,
     * which init reports with a toast and stops.
     */
    int getCloudServerSiteType() {
        return 3; // production site
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // getStringExtra returns null for an absent extra, so both fields may become null here;
        // composeCloudServerUrl and onWebViewFinished check for null before using them.
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mQidEmail = intent.getStringExtra("key_email");
            mUserId=intent.getStringExtra("key_qid_user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.qcp_qid_login, container, false);
        // init needs mRootView to find the WebView, so it must run after inflation and before the
        // view is returned.
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        try {
            Activity activity = mActivity;
            if (activity != null) {
                loadDataFromAsset(activity.getApplicationContext());
            }
            // The waiting-dialog handler is created before the validity checks so
            // showLoadingCursor and the worker thread can post to it once a page loads.
            mProgressHandler = DialogCreator.getWaitingDialogHandler(getActivity(), "", false, null);
            // If the asset is missing or lacks these keys the fields keep their empty defaults and
            // setup stops here with no page loaded.
            if (mAppId.equals("") || mRedUrl.equals("")) {
                DebugToast.show(getActivity(), "AppId, Redirect url cannot be empty !", Toast.LENGTH_LONG);
                return;
            }

            String cloudServerUrl = composeCloudServerUrl(getCloudServerSiteType());
            if (cloudServerUrl.equals("")) {
                DebugToast.show(getActivity(), "The site you selected have not support yet !", Toast.LENGTH_LONG);
                return;
            }

            if (mVlinkController == null) {
                mVlinkController = new VlinkController1_1(mActivity.getApplicationContext());
            }

            myBrowser = mRootView.findViewById(R.id.mybrowser);

            WebSettings webSettings = myBrowser.getSettings();
            // Enable javascript
            webSettings.setJavaScriptEnabled(true);
            // Older page versions load with caching off, while version 3 pages get DOM storage
            // instead; cache, history and cookies are wiped either way so the page starts without
            // an earlier session's state.
            if(mFetchQidInfoVersion < 3){
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            else{
                webSettings.setDomStorageEnabled(true);
            }
            myBrowser.clearCache(true);
            myBrowser.clearHistory();
            clearCookiesAndCache();
            myBrowser.setVerticalScrollBarEnabled(true);
            myBrowser.setHorizontalScrollBarEnabled(true);
            // The client is kept in a field so reloadWebView can set its clearHistory flag.
            customWebClient = new CustomWebClient();
            myBrowser.setWebViewClient(customWebClient);
            // With no network the page is not loaded at all; the dialog's only button finishes the
            // host activity.
            if (QCL_NetworkCheck.isNetworkAvailable(getActivity())) {
                myBrowser.loadUrl(cloudServerUrl);
            }
            else {
                showNoNetworkAlarm();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private CustomWebClient customWebClient = null;

    /**
     * Builds base link + encoded client parameters + optional account parameter + language and
     * feature flags; an encoding failure leaves whatever was built so far, or an empty string
     * before the first append.
     */
    private String composeCloudServerUrl(int siteType) {
        String serverUrl = "";
        try {
            if (siteType == 2 || siteType == 3) {
                String strParams = String.format(QID_LOGIN_PARAMS, mAppId, mRedUrl);
                String strQIDParams = "";
                // Version 3 passes the stored e-mail as the qid parameter, any other version as
                // the email parameter; a null or empty e-mail adds neither.
                if(mQidEmail != null && !mQidEmail.equals("")){
                    if(mFetchQidInfoVersion == 3){
                        strQIDParams = String.format(QID_LOGIN_PARAMS_QID, URLEncoder.encode(mQidEmail, "UTF-8"));
                    }else{
                        strQIDParams = String.format(QID_LOGIN_PARAMS_EMAIL, URLEncoder.encode(mQidEmail, "UTF-8"));
                    }
                }
                serverUrl = getLoginLink(siteType)+URLEncoder.encode(strParams,"UTF-8")+strQIDParams;

                // Versions 1 and 2 add a language only for a Hong Kong locale, while version 3
                // always adds the helper's language string.
                if(mFetchQidInfoVersion == 1 || mFetchQidInfoVersion == 2){
                    if(isHKCountry()){
                        serverUrl+=QID_LOGIN_PARAMS_HK_TAG;
                    }
                }
                else if(mFetchQidInfoVersion == 3){
                    String lang = QCL_HelperUtil.getLanguageString(true);
                    serverUrl+=QID_LOGIN_PARAMS_LANG_TAG+lang;
                }

                if(mFetchQidInfoVersion == 2){
                    serverUrl += QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI;
                }
                // offer the authenticator app options when it is installed
                if(mFetchQidInfoVersion == 3){
                    // The authenticator and TOTP options are offered only if that package is
                    // installed, since choosing one leads to the authenticator scheme that
                    // launches it.
                    if(QCL_HelperUtil.isApplicationInstalled(getActivity(), "com.zendavel.qnapauthenticator")) {
                        serverUrl += QID_LOGIN_PARAMS_SHOW_QAUTH;
                        serverUrl += QID_LOGIN_PARAMS_SHOW_TOTP;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("composeCloudServerUrl" , "url: "+serverUrl.toString());
        return serverUrl;
    }
    /**
     * Region comes from QCL_RegionUtil.isInChina; a site type other than 2 or 3 returns an empty
     * string.
     */
    private String getLoginLink(int siteType){
        String url = "";
        if (siteType == 2) { // alpha site
            if (QCL_RegionUtil.isInChina(getActivity())) {
                if(mFetchQidInfoVersion == 3){
                    url = QID_LOGIN_ALPHA_SITE_CHINA_V3;
                }else{
                    url = QID_LOGIN_ALPHA_SITE_CHINA_V2;
                }
            } else {
                if(mFetchQidInfoVersion == 3){
                    url = QID_LOGIN_ALPHA_SITE_V3;
                }else{
                    url = QID_LOGIN_ALPHA_SITE_V2;
                }
            }
        } else if (siteType == 3) { // production site
            if (QCL_RegionUtil.isInChina(getActivity())) {
                if(mFetchQidInfoVersion == 3){
                    url = QID_LOGIN_PRODUCTION_SITE_CHINA_V3;
                }else{
                    url = QID_LOGIN_PRODUCTION_SITE_CHINA_V2;
                }
            } else {
                if(mFetchQidInfoVersion == 3){
                    url = QID_LOGIN_PRODUCTION_SITE_V3;
                }else{
                    url = QID_LOGIN_PRODUCTION_SITE_V2;
                }
            }
        }
        return url;
    }


    /**
     * Rebuilds the URL from the current fields, so a change to mQidEmail before calling this is
     * reflected in the new page; it does nothing before init has found the WebView.
     */
    public void reloadWebView(){
        Log.d("reloadWebView" , "");

        if(myBrowser != null){
            myBrowser.clearCache(true);
            // history is cleared once the next page has finished loading
            customWebClient.clearHistory();
            clearCookiesAndCache();
            myBrowser.loadUrl(composeCloudServerUrl(getCloudServerSiteType()));
        }
    }

    private class CustomWebClient extends WebViewClient {

        /**
         * isParsingToken lets onPageFinished skip one hide message after a token redirect;
         * clearHistory is a one-shot flag consumed by the next onPageFinished.
         */
        private boolean isParsingToken = false;
        private boolean clearHistory=false;

        public void clearHistory(){
            clearHistory = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            Log.d("onPageStarted" , "(QID)url: "+url);
            super.onPageStarted(view, url, favicon);

            showLoadingCursor(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DebugLog.log(DEBUG_TAG+"onReceivedError (QID)errorCode: "+errorCode);
            DebugLog.log(DEBUG_TAG+"onReceivedError (QID)description: "+description);
            DebugLog.log(DEBUG_TAG+"onReceivedError (QID)failingUrl: "+failingUrl);
            try {
                if (isAdded() & !QCL_NetworkCheck.isNetworkAvailable(getActivity())) {
                    showNoNetworkAlarm();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // Redirect to deprecated method
            onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            Log.d("onReceivedHttpError" , "(QID)result: "+errorResponse.toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String result) {
            Log.d("shouldOverrideUrlLoad" , "(QID)result: "+(result.contains(QID_ACCESS_TOKEN) ? "<token redirect>" : result));
            try {
                // A URL containing access_token is the redirect after a successful sign-in; both
                // tokens are taken from it and the fetch starts without loading the redirect
                // target.
                if (result.contains(QID_ACCESS_TOKEN)) {
                    isParsingToken = true;
                    mAccessToken = parseToken(result, QID_ACCESS_TOKEN);
                    mRefreshToken = parseToken(result, QID_REFRESH_TOKEN);
                    onWebViewFinished();
                    return true;
                }
                else if (result.startsWith(QID_OPEN_QAUTH))
                {// authqnap://qidtwostep?userid=xxxx&verifytype=TOTP&qrcodeurl=xxx&...

                    // An explicit component targets the authenticator app; if it is not installed,
                    // startActivity throws, the catch below returns false and the WebView attempts
                    // the scheme URL itself.
                    Intent intent= new Intent();
                    intent.putExtra("Open from other app",true);
                    ComponentName cm;

                    String UserId = parseToken(result, "userid");
                    String verifyType =parseToken(result, "verifytype").toLowerCase(Locale.ROOT);
                    String qrCodeUrl = parseToken(result, "qrcodeurl");

                    if(verifyType.contains("totp"))
                    {
                        cm = new ComponentName("com.zendavel.qnapauthenticator","com.zendavel.qnapauthenticator.OTP.ui.OTPActivity");
                    }else{
                        intent.putExtra("userid",UserId);
                        intent.putExtra("verifytype",verifyType);
                        intent.putExtra("qrcodeurl",qrCodeUrl);
                        cm =  new ComponentName("com.zendavel.qnapauthenticator","com.zendavel.qnapauthenticator.otherapp.VerifyOtherAppActivity");
                    }

                    intent.setComponent(cm);
                    startActivity(intent);
                    return  true;
                }
                else {
                    Log.d("shouldOverrideUrlLoad","(QID)redirect");
                    showLoadingCursor(true);
                    return false;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();

                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String result) {
          // Clearing here, after the freshly loaded page finishes, removes the earlier pages from
          // the back stack.
          if(clearHistory==true){
              Log.d("onPageFinished","clearHistory now");
              clearHistory = false ;
              myBrowser.clearHistory();
            }
            super.onPageFinished(view, result);

            Log.d("onPageFinished" , "(QID)result: "+result);
            try {
                // After a token redirect the hide message is skipped once and the flag reset, so
                // the next finished page hides the indicator again.
                if (!isParsingToken) {
                    showLoadingCursor(false);
                }
                else {
                    isParsingToken = false;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Runs on a new thread so the fetch call does not block the WebView's UI-thread callback; all
     * UI work that follows is posted back through runOnUiThread.
     */
    protected void onWebViewFinished() {

        Thread someThread = new Thread() {

            @Override
            public void run() {
                final Context appContext = mActivity.getApplicationContext();
                if (mVlinkController == null) {
                    mVlinkController = new VlinkController1_1(appContext);
                }
                if (mProgressHandler != null) {
                    // Message 2 is the same one showLoadingCursor(false) sends, dismissing the
                    // waiting indicator before the fetch.
                    mProgressHandler.sendEmptyMessage(2);
                }

                // A status of 0 is taken as success; any other status shows the server-error
                // dialog.
                int iStatus = mVlinkController.fetchQidMeInfo("", mAccessToken, mRefreshToken);
                if (iStatus == 0) {
                    mQid = mVlinkController.getQid();
                    DebugLog.log(DEBUG_TAG+"mGetQidThread: "+mQid);
                    // When the fetched id differs from the user id passed in the intent, stored
                    // info belongs to another account and is cleared first; with no user id extra
                    // nothing is cleared. Example: extra u1, fetched u2 clears.
                    if(mQid != null && mUserId!=null
                            && !mQid.equals(mUserId))
                    {
                        //QID user changed ==> remove stored QID info
                        QCP_QIDInfoStroageUtil.clear(appContext);
                    }
                    if (mQid != null && !mQid.equals("")) {
                        startGetQidInfoTask();
                    }
                    else {
                        showGetCloudServerFailedDlg();
                    }
                }
                else {
                    showGetCloudServerFailedDlg();
                }
            }
        };
        someThread.start();
    }


    private void startGetQidInfoTask() {
        // A finishing or detached activity skips the task silently, leaving no dialog.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // the task is created and started on the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QCP_GetQidInfoTask task = new QCP_GetQidInfoTask(activity, mQid, mAccessToken, mRefreshToken) {
                        @Override
                        protected void onPostExecute(Integer errorCode){
                            super.onPostExecute(errorCode);
                            // Only error code 0 closes the host activity; other codes leave the
                            // sign-in page in place.
                            if(errorCode == 0){
                                activity.finish();
                            }
                        }
                    };
                    // The task receives the intent that started the host activity.
                    task.setLastPageIntent(activity.getIntent());
                    task.execute();
                }
            });
        }
    }

    /**
     * Sends message 1 for true and 2 for false to the handler from DialogCreator; before init
     * creates that handler nothing is sent.
     */
    private void showLoadingCursor(boolean bShow) {
        if (mProgressHandler != null) {
            if (bShow) {
                mProgressHandler.sendEmptyMessage(1);
            } else {
                mProgressHandler.sendEmptyMessage(2);
            }
        }
    }
    /**
     * Builds the dialog directly, so callers must be on the UI thread, as init and the WebView
     * error callback are.
     */
    private void showNoNetworkAlarm() {
        if (getActivity() == null) {
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.qid_signin_failed_no_network)
                .setMessage(R.string.qid_signin_failed_no_network_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .create();
        // Touching outside does not dismiss it, leaving the button that finishes the activity as
        // the way out.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Called from the worker thread in onWebViewFinished, so the dialog is built inside a runnable
     * posted to the UI thread; confirming only dismisses it, leaving the page open for another
     * attempt.
     */
    private void showGetCloudServerFailedDlg() {
        final Activity activity = getActivity();
        if (activity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setTitle(R.string.qid_signin_failed_server_error)
                                .setMessage(R.string.qid_signin_failed_server_error_message)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Returns the text after strParam plus one separator character up to the next ampersand or the
     * end. Example: in a#access_token=AAA&refresh_token=BBB, access_token gives AAA and
     * refresh_token, having no ampersand after it, gives BBB; a missing name gives an empty
     * string.
     */
    private String parseToken(String result, String strParam) {
        String strToken;
        try {
            int iParamIndex = result.indexOf(strParam);
            if (iParamIndex == -1) {
                return "";
            }
            int iStartIndex = iParamIndex+strParam.length();
            // The search starts after the name so an ampersand earlier in the URL is not picked
            // up.
            int iEndIndex = result.indexOf("&", iStartIndex);
            if (iEndIndex == -1) {
                iEndIndex = result.length();
            }
            strToken = result.substring(iStartIndex+1, iEndIndex);
            Log.d("parseToken" , "parsed: "+strParam);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            strToken = "";
        }
        return strToken;
    }
    public final static String QID_ACCESS_TOKEN = "access_token";
    public final static String QID_REFRESH_TOKEN = "refresh_token";

    /**
     * CookieManager is a process-wide singleton, so this removes cookies for every WebView in the
     * app; the null callback means no completion is reported.
     */
    public void clearCookiesAndCache() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null)
            cookieManager.removeAllCookies(null);
    }

    /**
     * Reads key=value lines; the value is everything after the first equals sign, or the whole
     * line when there is none. Keys are matched with contains, so a line is tested against every
     * group independently.
     */
    private void loadDataFromAsset(Context context) {
        BufferedReader reader = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("Vlink_info_1_1.txt");
            if (is != null) {
                reader = new BufferedReader(new InputStreamReader(is));
                String line;

                while ((line = reader.readLine()) != null) {
                    String dataSet = line.substring(line.indexOf("=") + 1);
                    if (line.contains("package_name")) {
                        mAppPackageName = dataSet;
                    } else if (line.contains("app_name")) {
                        mAppName = dataSet;
                    } else if (line.contains("redir_url")) {
                        mRedUrl = dataSet;
                    }
                    // The alpha or production id and key are taken depending on
                    // VlinkController1_1.useAlphaSite(); lines for the other set are ignored.
                    if (VlinkController1_1.useAlphaSite()) {
                        if (line.contains("app_alpha_id")) {
                            mAppId = dataSet;
                        } else if (line.contains("app_alpha_key")) {
                            mAppKey = dataSet;
                        }
                    } else {
                        if (line.contains("app_id")) {
                            mAppId = dataSet;
                        } else if (line.contains("app_key")) {
                            mAppKey = dataSet;
                        }
                    }

                    if(line.contains("fetch_qidinfo_version")){
                        if(dataSet != null && !dataSet.isEmpty()){
                            // A non-numeric value makes parseInt throw a NumberFormatException,
                            // which the IOException catch below does not handle, so it reaches
                            // init's catch and setup stops.
                            mFetchQidInfoVersion = Integer.parseInt(dataSet);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A missing asset lands here, leaving all fields at their defaults.
            DebugLog.log(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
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

    //check HK by language and country
    private boolean isHKCountry(){
        // The ENG default is kept only if reading the default locale throws; then no country is
        // set and the result is false.
        boolean isHK = false;
        String language = "ENG";
        String country = "";
        try{
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both checks ignore case, so zh with country HK or hk counts; zh with any other country
        // does not.
        if(language.equalsIgnoreCase("zh")){
            if(country.equalsIgnoreCase("hk")){
                isHK = true;
            }
        }

        return isHK;
    }
}
