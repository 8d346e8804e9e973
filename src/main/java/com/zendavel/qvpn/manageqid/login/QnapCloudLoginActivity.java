/*
 * Runs a QID sign-in flow in a WebView and hands the outcome back to the caller as an activity
 * result. onCreate builds a sign-in URL from the controller's app id, redirect URL and fetch
 * version, plus any stored email or phone for the QID passed in, and loads it with cookies
 * cleared. CustomWebClient watches each navigation: a URL containing "access_token" is parsed for
 * both tokens, which drive a user-info request, and the callback saves the account to the database
 * and finishes through onWebViewFinished. Two-step verification URLs are handed to an external
 * authenticator activity instead. The shared progress dialog is shown on every page start and
 * dismissed when a page finishes or when the flow ends.
 */
package com.zendavel.qvpn.manageqid.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.qid.QIDUtils;
import com.zendavel.qvpn.api.qid.qiduserinfo.GetQidUserInfoApiRequest;
import com.zendavel.qvpn.api.qid.qiduserinfo.ReqQidUserInfo;
import com.zendavel.qvpn.api.qid.qiduserinfo.ResQidUserInfo;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.DebugToast;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class QnapCloudLoginActivity extends BaseActivity 
{
    /**
     * Prefix put in front of every DebugLog message from this class so its lines can be filtered
     * together.
     */
    public static final String DEBUG_TAG = "[QBU]---";

    private WebView myBrowser;
    private Dialog dialog;
    private CustomWebClient customWebClient = null;
    /**
     * Sign-in URL versions: composeCloudServerUrl only builds a URL for 2 and 3, while the
     * controller's fetch version (1 to 3) picks which query tags are added.
     */
    public final static int QID_SIGNIN_URL_VERSION_1 = 1;
    public final static int QID_SIGNIN_URL_VERSION_2 = 2;
    public final static int QID_SIGNIN_URL_VERSION_3 = 3;

    /**
     * Format string filled with app id and redirect URL and then URL-encoded as a whole block, so
     * it reaches the server as one escaped value.
     */
    private final static String QID_LOGIN_PARAMS = "&client_id=%s&redirect_uri=%s";
    private final static String QID_LOGIN_PARAMS_HK_TAG = "&lang=zh_TW";
    private final static String QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI = "&create=0";
    private final static String QID_LOGIN_PARAMS_EMAIL = "&email=%s";
    private static final String QID_LOGIN_PARAMS_QID = "&qid=%s";
    public static final String QID_LOGIN_PARAMS_QAUTH_ACCOUNT = "&qauth_app=true";
    public static final String QID_LOGIN_PARAMS_QAUTH_OTP = "&qauth_totp=true";
    public static final String QID_LOGIN_PARAMS_LANG_TAG = "&lang=";

    /**
     * Extra keys shared by the launch intent built in createIntent and the result intent built in
     * prepareIntent; KEY_QID is read from both.
     */
    private static final String KEY_QID = "key_qid";
    private static final String KEY_REFRESH_TOKEN = "key_refresh_token";
    private static final String KEY_ACCESS_TOKEN = "key_access_token";
    private static final String KEY_PENDING_INTENT = "key_pending_intent";
    private static final String KEY_IS_SUCCESS = "key_is_success";
    private static final String KEY_IS_ACCESS_TOKEN_EXPIRED = "key_is_access_token_expired";

    /**
     * Field names searched in the redirect URL; parseToken skips the character after each name, so
     * "access_token=abc" yields "abc".
     */
    public static final String QID_REFRESH_TOKEN = "refresh_token";
    public static final String QID_ACCESS_TOKEN = "access_token";

    /**
     * Navigations starting with this scheme are not loaded; shouldOverrideUrlLoading turns them
     * into an explicit intent to the authenticator app.
     */
    public static final String QID_OPEN_QAUTH = "authqnap://qidtwostep";

    /**
     * Starts sign-in with no known QID and no follow-up PendingIntent.
     */
    public static Intent createIntent(Context context, boolean isTokenExpired){
        return createIntent(context, null, null, isTokenExpired);
    }

    public static Intent createIntent(Context context, PendingIntent pendingIntent,boolean isTokenExpired){
        return createIntent(context, null, pendingIntent, isTokenExpired );
    }

    /**
     * qid, when present, selects the stored site, email or phone used to pre-fill the sign-in
     * page; pendingIntent, if non-null, is sent after the activity finishes.
     */
    public static Intent createIntent(Context context, String qid, PendingIntent pendingIntent, boolean isTokenExpired){
        Intent intent = new Intent(context, QnapCloudLoginActivity.class);
        intent.putExtra(KEY_PENDING_INTENT, pendingIntent);
        intent.putExtra(KEY_QID, qid);
        intent.putExtra(KEY_IS_ACCESS_TOKEN_EXPIRED, isTokenExpired);
        return intent;
    }

    protected Handler mProgressHandler;
    /**
     * Created once in onCreate; supplies app id, app key, redirect URL and fetch version to every
     * helper below, so none of them may run before onCreate.
     */
    private VlinkController1_1 vlinkController;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnap_login_activity);

        // Any failure during setup is only logged, so the activity can stay open with an empty or
        // partly set up WebView.
        try {
            dialog = DialogCreator.showTransparentDialog(this, false, true, "", null, null);

            if(vlinkController == null){
                vlinkController = new VlinkController1_1(getApplicationContext());
            }

            // Both early returns leave myBrowser null; reloadWebView checks for this before
            // touching the browser.
            if (getAppId().equals("") || getRedirectUrl().equals("")){
                DebugToast.show(this, "AppId, Redirect url cannot be empty !", Toast.LENGTH_LONG);
                return;
            }

            // getCloudServerSiteType always yields version 3, so an empty URL here means the
            // encoding step failed.
            final String cloudServerUrl = composeCloudServerUrl(getCloudServerSiteType());
            if (cloudServerUrl.equals("")) {
                DebugToast.show(this, "The site you selected have not support yet !", Toast.LENGTH_LONG);
                return;
            }

            myBrowser=(WebView)findViewById(R.id.qnap_login_web_view);
            WebSettings settings = myBrowser.getSettings();
            settings.setJavaScriptEnabled(true);
            // Fetch versions 1 and 2 bypass the HTTP cache for the login page; version 3 keeps the
            // default cache but enables DOM storage for the page's scripts.
            if(getFetchQidInfoVersion() < QID_SIGNIN_URL_VERSION_3){
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // no cache for the login page
            }else{
                settings.setDomStorageEnabled(true);
            }

            myBrowser.clearCache(true);
            myBrowser.clearHistory();
            // Removes every cookie so an earlier session is not sent with the sign-in request and
            // the user has to sign in again.
            clearCookiesAndCache();

            myBrowser.setVerticalScrollBarEnabled(true);
            myBrowser.setHorizontalScrollBarEnabled(true);
            // The client is kept in a field so reloadWebView can ask it to clear history once the
            // reloaded page finishes.
            customWebClient = new CustomWebClient();
            myBrowser.setWebViewClient(customWebClient);
            myBrowser.loadUrl(cloudServerUrl);
        }catch(Exception e){
            QnapLog.e(e);
        }

        // Registered outside the try block, so it runs even if setup bailed out early. Each
        // system-bar inset becomes a margin on the WebView, and returning CONSUMED stops the
        // insets from being passed down to child views as well.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.qnap_login_web_view), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                mlp.leftMargin = bars.left;
                mlp.bottomMargin = bars.bottom;
                mlp.rightMargin = bars.right;
                mlp.topMargin = bars.top;
                view.setLayoutParams(mlp);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    private String getRedirectUrl(){
        return vlinkController.getRedirectUrl();
    }
    private String getAppId(){
        return vlinkController.getAppId();
    }
    private int getFetchQidInfoVersion() {
        return vlinkController.getFetchQidInfoVersion();
    }
    private String getAppKey(){
        return vlinkController.getAppKey();
    }
    /**
     * Looks up the stored account for the QID from the launch intent: email first, then phone
     * number, else an empty string that leaves the account parameter off the URL.
     */
    private String getQidAccount() {
        String qid = getQidFromIntent(getIntent());
        String qeamil = QCL_CloudUtil.getEmailInfo(this, qid);
        String qphone = "";
        if (!qeamil.isEmpty()) {
            return qeamil;
        }
        qphone = QCL_CloudUtil.getPhoneInfo(this, qid);
        if (!qphone.isEmpty()) {
            return qphone;
        }
        return "";
    }

    /**
     * Reloads the same sign-in URL after clearing cache and cookies. History is cleared only after
     * the new page finishes loading (see onPageFinished), so the page being replaced does not stay
     * in the back stack.
     */
    public void reloadWebView() {
        Log.d("reloadWebView", "");
        if(myBrowser != null) {
            myBrowser.clearCache(true);
            customWebClient.clearHistory();
            clearCookiesAndCache();
            myBrowser.loadUrl(composeCloudServerUrl(getCloudServerSiteType()));
        }
    }

    /**
     * Returns an empty string for any type other than 2 or 3, and onCreate treats that as an
     * unsupported site. The base comes from QIDUtils.getLoginLink for the QID's stored site,
     * followed by the encoded client block and the optional account.
     */
    private String composeCloudServerUrl(int type) {
        String serverSite = QCL_CloudUtil.getQidSite(this, getQidFromIntent(getIntent()));
        StringBuilder url = new StringBuilder("");
        if (type == QID_SIGNIN_URL_VERSION_2 || type == QID_SIGNIN_URL_VERSION_3) {
            try {
                // client_id and redirect_uri are URL-encoded together as one block, so their '&'
                // and '=' become %26 and %3D. The account is encoded on its own; the later tags are
                // appended as they are.
                String params = String.format(QID_LOGIN_PARAMS, getAppId(), getRedirectUrl());
                String account = "";
                if ((getQidAccount() != null) && !getQidAccount().equals("")) {
                    if (getFetchQidInfoVersion() == QID_SIGNIN_URL_VERSION_3) {
                        account = String.format(QID_LOGIN_PARAMS_QID, URLEncoder.encode(getQidAccount(), "UTF-8"));
                    } else {
                        account = String.format(QID_LOGIN_PARAMS_EMAIL, URLEncoder.encode(getQidAccount(), "UTF-8"));
                    }
                }
                url.append(QIDUtils.getLoginLink(this, vlinkController, type, serverSite))
                        .append(URLEncoder.encode(params, "UTF-8"))
                        .append(account);
                // The Hong Kong language tag is only added for fetch versions 1 and 2; version 3
                // gets an explicit lang tag further down instead.
                if ((getFetchQidInfoVersion() == QID_SIGNIN_URL_VERSION_1) || (getFetchQidInfoVersion() == QID_SIGNIN_URL_VERSION_2)){
                    if(isHKCountry()) {
                        url.append(QID_LOGIN_PARAMS_HK_TAG);
                    }
                }
                if(getFetchQidInfoVersion() == QID_SIGNIN_URL_VERSION_2) {
                    url.append(QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI);
                }
                if(getFetchQidInfoVersion() == QID_SIGNIN_URL_VERSION_3) {
                    url.append(QID_LOGIN_PARAMS_LANG_TAG + QCL_HelperUtil.getLanguageString(true));
                    // When the authenticator package is installed, the page is told it may offer
                    // app approval and TOTP as second factors.
                    if (QCL_HelperUtil.isApplicationInstalled(this, "com.zendavel.qnapauthenticator")) {
                        url.append(QID_LOGIN_PARAMS_QAUTH_ACCOUNT)
                                .append(QID_LOGIN_PARAMS_QAUTH_OTP);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // An encoding failure discards the partly built URL and returns an empty string.
                QnapLog.e(e);
                return "";
            }
        }
        Log.d("composeCloudServerUrl", "url: " + url.toString());
        return url.toString();
    }

    public void clearCookiesAndCache() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null as the callback removes the cookies asynchronously without reporting when
        // it is done.
        if (cookieManager != null)
        {
            cookieManager.removeAllCookies(null);
        }
    }

    /**
     * A result counts as a success only when the QID and both tokens are non-null and the success
     * flag is set. The failure intent has null tokens and a false flag, so it fails this check
     * even though it is also returned with RESULT_OK.
     */
    public static boolean isLoginSuccessFull(Intent intent) {
        if(intent==null)
            return false;
        return intent.getStringExtra(KEY_QID) != null
            && intent.getStringExtra(KEY_REFRESH_TOKEN) != null
            && intent.getStringExtra(KEY_ACCESS_TOKEN) != null
            && intent.getBooleanExtra(KEY_IS_SUCCESS, false);
    }

    public static String getQidFromIntent(Intent intent){
        if(intent != null){
            return intent.getStringExtra(KEY_QID);
        }
        return null;
    }

    /**
     * Falls back to "ENG" and an empty country if reading the locale throws, which returns false;
     * only language "zh" with country "HK" (any case) returns true.
     */
    private boolean isHKCountry() {
        String language = "ENG";
        String country = "";

        try {
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
        }catch(Exception e){
            QnapLog.e(e);
        }
        return language.equalsIgnoreCase("zh") && country.equalsIgnoreCase("hk");
    }

    /**
     * Receives the user-info response for one sign-in. It holds the tokens parsed from the
     * redirect URL so they can be saved and returned alongside the account data.
     */
    private class QidUserInfoApiCallback implements ApiCallResponseReceiver<ResQidUserInfo>{

        private String accessToken;
        private String refreshToken;

        public QidUserInfoApiCallback(String accessToken, String refreshToken){
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }

        @Override
        public void onResponseSuccess(ResQidUserInfo data) {
            String qid = "";
            if(!data.getUserInfo().getUserId().isEmpty()){
                qid = data.getUserInfo().getUserId();
            }
            if(qid.isEmpty() && data.getUserInfo().getEmails().size() != 0){
                qid = data.getUserInfo().getEmails().get(0).getEmail();
            }

            saveQidIntoDb(data, refreshToken, accessToken);

            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_36_LOGIN_QID, qid);
            Intent intent = prepareIntent(qid, this.refreshToken, this.accessToken, true);
            onWebViewFinished(intent, Activity.RESULT_OK);
        }

        @Override
        public void onResponseFailed(ErrorInfo er) {
            Intent intent = prepareIntent(getQidFromIntent(getIntent()), null, null, false);
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_38_QID_LOGIN_FAILED);
            onWebViewFinished(intent, Activity.RESULT_OK);
        }
    }

    /**
     * Uses the access token just parsed from the redirect to query the user-info endpoint at the
     * production auth URL; the callback then completes the activity.
     */
    private void getQidUserInfo(String accessToken, String refreshToken) {
        QidUserInfoApiCallback dataReceiver = new QidUserInfoApiCallback(accessToken, refreshToken);

        ReqQidUserInfo req = new ReqQidUserInfo(accessToken);
        GetQidUserInfoApiRequest api = new GetQidUserInfoApiRequest(QIDUtils.getProductionAuthTokenURL(this));
        api.makeRequest(dataReceiver, req);
    }

    /**
     * Every field goes into one Bundle, so null tokens are stored as null extras, which
     * isLoginSuccessFull reads as failure.
     */
    private Intent prepareIntent(String qid, String refreshToken, String accessToken, boolean isSuccess){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_QID, qid);
        bundle.putString(KEY_REFRESH_TOKEN, refreshToken);
        bundle.putString(KEY_ACCESS_TOKEN, accessToken);
        bundle.putBoolean(KEY_IS_SUCCESS, isSuccess);

        Intent result = new Intent();
        result.putExtras(bundle);

        return result;
    }

    /**
     * The dialog cannot be dismissed by tapping outside; its only button closes the activity,
     * which ends sign-in with no result set.
     */
    private void showNoNetworkAlarm() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
            .setTitle(R.string.qid_signin_failed_no_network)
            .setMessage(R.string.qid_signin_failed_no_network_message)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
            .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void showGetCloudServerFailedDlg() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
            .setTitle(R.string.qid_signin_failed_server_error)
            .setMessage(R.string.qid_signin_failed_server_error_message)
            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
            .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Finds the first occurrence of field and returns the text from two characters past its end up
     * to the next '&' or the end of the URL. For "x#access_token=abc&refresh_token=def" and field
     * "access_token", the '=' is skipped and "abc" is returned. If the field is missing, or an
     * exception occurs, the result is an empty string.
     */
    private String parseToken(String url, String field){
        String result = "";
        try{
            int fieldStart = url.indexOf(field);
            if(fieldStart == -1){
                return result;
            }
            int tokenStart = fieldStart + field.length();
            int tokenEnd = url.indexOf("&", tokenStart);
            //not "&", means it is the last element
            if(tokenEnd == -1){
                tokenEnd = url.length();
            }
            result = url.substring(tokenStart + 1, tokenEnd);
            DebugLog.log(DEBUG_TAG + "parseToken field: " + field);

        }catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    private class CustomWebClient extends WebViewClient {
        /**
         * Set when a token redirect is intercepted, so the next onPageFinished leaves the progress
         * dialog up until the user-info callback dismisses it.
         */
        private boolean isParsingToken = false;
        /**
         * Set by reloadWebView and consumed by the next onPageFinished, which clears the browser
         * history then.
         */
        private boolean clearHistory = false;

        public void clearHistory() {
            clearHistory = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("onPageStarted","(QID)url: " + url);
            super.onPageStarted(view, url, favicon);

            if(dialog != null){
                dialog.show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DebugLog.log(DEBUG_TAG + "onReceivedError (QID)errorCode: " + errorCode);
            DebugLog.log(DEBUG_TAG + "onReceivedError (QID)description: " + description);
            DebugLog.log(DEBUG_TAG + "onReceivedError (QID)failingUrl: " + failingUrl);
            try {
                if (!QCL_NetworkCheck.isNetworkAvailable(QnapCloudLoginActivity.this)) {
                    showNoNetworkAlarm();
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            QnapLog.d("onReceivedHttpError: (QID)result: " + errorResponse.toString());
        }

        /**
         * Returning true keeps the WebView from loading the URL. That happens for token redirects,
         * which finish the flow through the user-info request, and for the two-step scheme, which
         * opens the authenticator. Any other URL returns false and loads as usual.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // redirect URLs carrying tokens are not logged in full
            QnapLog.d("shouldOverrideUrlLoad: (QID)result: "
                    + (url != null && url.contains(QID_ACCESS_TOKEN) ? "<token redirect>" : url));

            if(dialog != null){
                dialog.show();
            }

            try {
                if(url != null && url.contains(QID_ACCESS_TOKEN)) {
                    isParsingToken = true;
                    String accessToken = "";
                    String refreshToken = "";
                    accessToken = parseToken(url, QID_ACCESS_TOKEN);
                    refreshToken = parseToken(url, QID_REFRESH_TOKEN);

                    getQidUserInfo(accessToken, refreshToken);
                    return true;
                }else if (url.startsWith(QID_OPEN_QAUTH)){
                    Intent intent = new Intent();
                    intent.putExtra("Open from other app", true);
                    ComponentName component = null;
                    String userId = parseToken(url, "userid");
                    String verifytype = parseToken(url, "verifytype");
                    // The verify type is lowercased before the "totp" check, so any case matches.
                    // A missing type becomes an empty string and takes the non-TOTP branch.
                    verifytype = verifytype.toLowerCase(Locale.ROOT);
                    String qrcodeurl = parseToken(url, "qrcodeurl");
                    // The TOTP screen gets only the "Open from other app" flag. Other verification
                    // types also get the user id, the lowercased type and the QR code URL parsed
                    // from the same URL.
                    if(verifytype.contains("totp")){ // TOTP verification
                        component = new ComponentName(
                                "com.zendavel.qnapauthenticator",
                                "com.zendavel.qnapauthenticator.OTP.ui.OTPActivity");
                    }else{
                        intent.putExtra("userid", userId);
                        intent.putExtra("verifytype", verifytype);
                        intent.putExtra("qrcodeurl", qrcodeurl);
                        component = new ComponentName(
                                "com.zendavel.qnapauthenticator",
                                "com.zendavel.qnapauthenticator.otherapp.VerifyOtherAppActivity");
                    }
                    intent.setComponent(component);
                    // Request code 0 is started for a result, but this class does not override
                    // onActivityResult.
                    startActivityForResult(intent, 0);
                    return true;
                }else {
                    Log.d("shouldOverrideUrlLoad", "(QID)redirect");
                    return false;
                }
            }catch(Exception e){
                QnapLog.e(e);
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing here, after the reload has finished, removes the entries that came before
            // the reloaded page.
            if (clearHistory) {
                Log.d("onPageFinished","clearHistory now");
                clearHistory = false;
                myBrowser.clearHistory();
            }
            super.onPageFinished(view, url);
            Log.d("onPageFinished", "(QID)result: " + url);
            try {
                // Skips the dismiss exactly once after a token redirect and resets the flag for
                // the following navigations.
                if(isParsingToken){
                    isParsingToken = false;
                    return;
                }
                if(dialog != null){
                    dialog.dismiss();
                }
            }catch(Exception e){
                QnapLog.e(e);
            }
        }
    }

    /**
     * The stored QID is the user id, or the first email when the id is empty. Email and phone come
     * from the first list entries and default to empty strings. The record is always stored as
     * active.
     */
    private void saveQidIntoDb(ResQidUserInfo data, String refreshToken, String accessToken){
        String userId = data.getUserInfo().getUserId().isEmpty() ? "" : data.getUserInfo().getUserId();
        String ownerEmail = data.getUserInfo().getEmails().size() != 0 ? data.getUserInfo().getEmails().get(0).getEmail() : "";
        String phoneNum =  data.getUserInfo().getPhones().size() != 0 ? data.getUserInfo().getPhones().get(0).getNumber() : "";

        QidDbManager.addOrUpdateQid(Qid.newBuilder()
                .withAccessToken(accessToken)
                .withRefreshToken(refreshToken)
                .withQid(userId.isEmpty() ? ownerEmail : userId)
                .withEmail(ownerEmail)
                .withDisplayName(data.getUserInfo().getDisplayName())
                .withPhoneNum(phoneNum)
                .withUserId(userId)
                .withFirstName(data.getUserInfo().getFirstName())
                .withLastName(data.getUserInfo().getLastName())
                .withIsInactive(false)
                .withSite(data.getUserInfo().getSite())
                .build());
    }

    /**
     * The result is set before finish so the caller receives it. The optional PendingIntent is
     * sent afterwards, and a cancelled one is only logged.
     */
    private void onWebViewFinished(Intent intent, int resultCode) {
        if(dialog != null){
            dialog.dismiss();
        }

        setResult(resultCode, intent);
        finish();

        if(getPendingIntent() != null){
            try {
                getPendingIntent().send();
            } catch (PendingIntent.CanceledException e) {
                QnapLog.e(e);
            }
        }
    }

    /**
     * Read from the launch intent on every call; it is null when the caller passed no
     * PendingIntent.
     */
    private PendingIntent getPendingIntent() {
        return getIntent().getParcelableExtra(KEY_PENDING_INTENT);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(dialog != null)
            dialog.dismiss();
    }

    /**
     * Fixed at version 3, so both onCreate and reloadWebView always take the version 2/3 branch of
     * composeCloudServerUrl.
     */
    private int getCloudServerSiteType(){
        return QID_SIGNIN_URL_VERSION_3;
    }
}
