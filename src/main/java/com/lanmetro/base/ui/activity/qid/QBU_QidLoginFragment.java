/*
 * Hosts a web sign-in page in a WebView and captures the OAuth tokens that the page returns in a
 * redirect URL. init checks the subclass's app id and redirect URL, builds the sign-in URL from
 * them and from the site type, sign-in version and optional email, then clears cookies and cache
 * and loads the page. CustomWebClient watches each navigation. A URL containing access_token is
 * parsed into mAccessToken and mRefreshToken just before onWebViewFinished is called. A URL with
 * the two-step prefix is handed to an external authenticator activity, and any other URL loads
 * normally while the waiting dialog is shown.
 */
package com.lanmetro.base.ui.activity.qid;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public abstract class QBU_QidLoginFragment extends QBU_BaseFragment {
    public final static String DEBUG_TAG="[QBU]---";
    /**
     * Assigned in init by findViewById and null before that, which is why reloadWebView checks it
     * before reloading.
     */
    private WebView myBrowser;
    /**
     * Created in init right after the WebView is configured; reloadWebView uses it to ask for
     * history clearing on the next finished page.
     */
    private CustomWebClient customWebClient=null;
    /**
     * The waiting-dialog handler; showLoadingCursor sends it message 1 when enable is true and
     * message 2 otherwise.
     */
    protected Handler mProgressHandler;
    /**
     * Set by shouldOverrideUrlLoading from the redirect URL; parseToken leaves it "" when the
     * parameter is absent.
     */
    protected String mAccessToken;
    protected String mRefreshToken;
    protected String mQid;
    protected VlinkController1_1 mVlinkController=null;

    /**
     * The state value in these links is already URL-encoded, so the encoded QID_LOGIN_PARAMS
     * appended after it extend that value rather than starting new query parameters. getLoginLink
     * picks one link by site type, region and version.
     */
    public final static String QID_LOGIN_PRODUCTION_SITE="https://account.vendor.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_PRODUCTION_SITE_CHINA="https://account-cn.vendor.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_PRODUCTION_SITE_V2="https://account.vendor.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_PRODUCTION_SITE_CHINA_V2="https://account-cn.vendor.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_PRODUCTION_SITE_V3="https://account.vendor.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_PRODUCTION_SITE_CHINA_V3="https://account-cn.vendor.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    /**
     * Alpha counterparts of the production links, returned for site type 2.
     */
    public final static String QID_LOGIN_ALPHA_SITE="https://alpha-account.vendor.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_CHINA="https://alpha-account-cn.vendor.example/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_V2="https://alpha-account.vendor.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_CHINA_V2="https://alpha-account-cn.vendor.example/v2/mobilesignin?state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_V3="https://alpha-account.vendor.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";
    public final static String QID_LOGIN_ALPHA_SITE_CHINA_V3="https://alpha-account-cn.vendor.example/signin?hide_signup=true&hide_social=true&hide_activation_mail=true&state=%2Foauth%2Fauth%3Fresponse_type%3Dtoken";

    public final static String QID_LOGIN_PARAMS="&client_id=%s&redirect_uri=%s";
    public final static String QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI="&create=0";
    public final static String QID_LOGIN_PARAMS_HK_TAG="&lang=zh_TW";
    public final static String QID_LOGIN_PARAMS_LANG_TAG="&lang=";
    public final static String QID_LOGIN_PARAMS_QAUTH_ACCOUNT="&qauth_app=true";
    public final static String QID_LOGIN_PARAMS_QAUTH_OTP="&qauth_totp=true";
    public final static String QID_LOGIN_PARAMS_EMAIL="&email=%s";
    public final static String QID_LOGIN_PARAMS_QID="&qid=%s";

    /**
     * Prefix of URLs that shouldOverrideUrlLoading sends to the authenticator app instead of
     * loading them.
     */
    public final static String QID_OPEN_QAUTH="authqnap://qidtwostep";

    /**
     * Compared against getQidInfoVerion; it selects the link, the cache settings and the extra
     * parameters.
     */
    public final static int QID_SIGNIN_URL_VERSION_1=1;
    public final static int QID_SIGNIN_URL_VERSION_2=2;

    public final static int QID_SIGNIN_URL_VERSION_3=3;
    /**
     * Parameter names searched by parseToken; any URL containing access_token anywhere is treated
     * as the token redirect.
     */
    public final static String QID_ACCESS_TOKEN = "access_token";
    public final static String QID_REFRESH_TOKEN = "refresh_token";

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_qid_login;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return null;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    /**
     * Returns false when the app id or redirect URL is empty, or when the composed URL is ""
     * because the site type is not 2 or 3 or encoding failed. Otherwise it sets up the WebView and
     * returns true. Exceptions thrown along the way are printed and not rethrown.
     */
    @Override
    protected boolean init(ViewGroup rootView){
        DebugLog.setEnable(true);
        try{
            mProgressHandler= QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(),
                    "", false, new LoadingHandlerKeyBackListener());
            if (getAppId().equals("")|| getRedirectUrl().equals("") ) {
                DebugToast.show(getActivity(),"AppId, Redirect url cannot be empty !", Toast.LENGTH_LONG);
                return false ;
            }
            // The URL is composed before the WebView is touched, so a rejected configuration
            // leaves myBrowser null.
            String url=composeCloudServerUrl(getCloudServerSiteType());
            if(url.equals("")){
                DebugToast.show(getActivity(), "The site you selected have not support yet !", Toast.LENGTH_LONG);
                return false;
            }else {
                if (mVlinkController == null)
                    mVlinkController = new VlinkController1_1(getActivity().getApplicationContext());
            }
            myBrowser=  rootView.findViewById(R.id.mybrowser);
            WebSettings webSettings = myBrowser.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Versions below 3 bypass the cache. Version 3 keeps the default cache mode and turns
            // on DOM storage instead.
            if(getQidInfoVerion()<3)
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            else {
                webSettings.setDomStorageEnabled(true);
            }
            // Cache, history and cookies are all cleared before loading, so no earlier session's
            // pages or cookies carry into this sign-in.
            myBrowser.clearCache(true);
            myBrowser.clearHistory();
            clearCookiesAndCache();
            myBrowser.setVerticalScrollBarEnabled(true);
            myBrowser.setHorizontalScrollBarEnabled(true);
            customWebClient=new CustomWebClient();
            myBrowser.setWebViewClient(customWebClient);
            // When there is no network the page is never loaded, and the dialog shown instead
            // finishes the activity.
            if (QCL_NetworkCheck.isNetworkAvailable(getActivity())) {
                myBrowser.loadUrl(url);
            }else
                showNoNetworkAlarm();
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected void doConfigurationChanged(Configuration configuration) {

    }

    /**
     * Rebuilds the URL from the current subclass values and reloads it. History is cleared by the
     * client once the new page finishes, so the back stack then holds only the reloaded page. It
     * does nothing before init has found the WebView.
     */
    public void reloadWebView(){
        Log.d("reloadWebView","");
        if(myBrowser!=null){
            myBrowser.clearCache(true);
            customWebClient.clearHistory();
            clearCookiesAndCache();
            myBrowser.loadUrl(composeCloudServerUrl(getCloudServerSiteType()));
        }
    }

    // siteType 2: alpha site, 3: production site
    private String getLoginLink(int siteType){
        // Version 1 gets the V1 link, version 3 the V3 link and any other version the V2 link.
        // Any other site type returns "".
        if(siteType==2){
            if(QCL_RegionUtil.isInChina(getActivity())){
                if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_1)
                    return QID_LOGIN_ALPHA_SITE_CHINA;
                else if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_3)
                    return QID_LOGIN_ALPHA_SITE_CHINA_V3;
                else
                    return QID_LOGIN_ALPHA_SITE_CHINA_V2;
            }
            else{
                if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_1)
                    return QID_LOGIN_ALPHA_SITE;
                else if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_3)
                    return QID_LOGIN_ALPHA_SITE_V3;
                else
                    return QID_LOGIN_ALPHA_SITE_V2;
            }
        }else if (siteType==3){
            if(QCL_RegionUtil.isInChina(getActivity())){
                if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_1)
                    return QID_LOGIN_PRODUCTION_SITE_CHINA;
                else if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_3)
                    return QID_LOGIN_PRODUCTION_SITE_CHINA_V3;
                else
                    return QID_LOGIN_PRODUCTION_SITE_CHINA_V2;
            }else{
                if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_1)
                    return QID_LOGIN_PRODUCTION_SITE;
                else if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_3)
                    return QID_LOGIN_PRODUCTION_SITE_V3;
                else
                    return QID_LOGIN_PRODUCTION_SITE_V2;
            }
        }
        return "";
    }

    /**
     * Appends the chosen link, the encoded app parameters, the email parameter, then
     * version-specific tags. For version 2 outside Hong Kong the result is the V2 link + encoded
     * params + "&email=..." + "&create=0". Version 3 instead uses "&qid=" and adds "&lang=". Any
     * site type other than 2 or 3, or an encoding failure, gives "".
     */
    private String composeCloudServerUrl(int siteType){
        StringBuilder url=new StringBuilder();
        if(siteType==2 ||
                siteType==3 ){
            {
                try {
                    String appLoginParam = String.format(QID_LOGIN_PARAMS, getAppId(), getRedirectUrl());
                    String qidParam="";
                    if(getQidEmail()!=null && !getQidEmail().equals("")) {
                        if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_3){
                            qidParam = String.format(QID_LOGIN_PARAMS_QID, URLEncoder.encode(getQidEmail(), "UTF-8"));
                        }else
                            qidParam = String.format(QID_LOGIN_PARAMS_EMAIL, URLEncoder.encode(getQidEmail(), "UTF-8"));
                    }
                    String encodeLoginParams = URLEncoder.encode(appLoginParam, "UTF-8");
                    url.append(getLoginLink(siteType)+encodeLoginParams+qidParam);
                    // The Hong Kong language tag applies only to versions 1 and 2; version 3
                    // always sends the device language from QCL_HelperUtil.
                    if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_1 || getQidInfoVerion()==QID_SIGNIN_URL_VERSION_2){
                        if (isHKCountry())
                            url.append(QID_LOGIN_PARAMS_HK_TAG);
                    }else if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_3){
                        String lang = QCL_HelperUtil.getLanguageString(true);
                        url.append(QID_LOGIN_PARAMS_LANG_TAG+lang);
                    }
                    if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_2)
                        url.append(QID_LOGIN_PARAMS_HIDE_CREATE_QIDUI);
                    // The two authenticator flags are added only for version 3, and only when the
                    // authenticator package is installed.
                    if(getQidInfoVerion()==QID_SIGNIN_URL_VERSION_3 && QCL_HelperUtil.isApplicationInstalled(getActivity(), "com.zendavel.qnapauthenticator")) {
                        url.append(QID_LOGIN_PARAMS_QAUTH_ACCOUNT);
                        url.append(QID_LOGIN_PARAMS_QAUTH_OTP);
                    }

                } catch (UnsupportedEncodingException e) {
                    return "";
                }
            }
        }
        DebugLog.log(DEBUG_TAG + "composeCloudServerUrl url: "+ url.toString());
        return url.toString() ;

    }

    /**
     * May return null or ""; either one omits the email or qid parameter.
     */
    protected abstract String getQidEmail();

    /**
     * Any value other than 2 or 3 makes init stop with a toast.
     */
    protected abstract int getCloudServerSiteType();

    /**
     * Read many times while building the URL, so it should return the same value for the life of
     * the fragment.
     */
    protected abstract int getQidInfoVerion();

    /**
     * Must be non-empty or init refuses to load; it fills redirect_uri in QID_LOGIN_PARAMS.
     */
    protected abstract String getRedirectUrl();

    /**
     * Must be non-empty or init refuses to load; it fills client_id in QID_LOGIN_PARAMS.
     */
    protected abstract String getAppId();

    /**
     * True only for language "zh" with country "hk", ignoring case. If reading the locale throws,
     * the defaults "ENG" and "" give false.
     */
    private boolean isHKCountry(){
        String lang="ENG";
        String country="";
        try {
            lang = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
        }catch (Exception e){
            e.printStackTrace();
        }
        return (lang.equalsIgnoreCase("zh") && country.equalsIgnoreCase("hk"));
    }

    /**
     * Removes all cookies without waiting for a completion callback; the WebView's own cache is
     * cleared separately by callers through myBrowser.clearCache.
     */
    public void clearCookiesAndCache(){
        CookieManager cookieManager = CookieManager.getInstance();
        if(cookieManager !=null){
            cookieManager.removeAllCookies(null);
        }
    }


    private void showLoadingCursor(boolean enable) {
        if (mProgressHandler != null) {
            if(enable)
                mProgressHandler.sendEmptyMessage(1);
            else
                mProgressHandler.sendEmptyMessage(2);
        }
    }

    /**
     * When the back key reaches the waiting dialog, it passes a back press to the activity and
     * dismisses the dialog. It returns false, so the key event is not marked as consumed.
     */
    public class LoadingHandlerKeyBackListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
            if(i == KeyEvent.KEYCODE_BACK) {
                if(getActivity()!=null)
                    getActivity().onBackPressed();
                dialogInterface.dismiss();
            }
            return false;
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it, so the user has to press the button
     * that finishes the activity.
     */
    private void showNoNetworkAlarm() {
        if(getActivity()!=null){
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.qid_signin_failed_no_network)
                    .setMessage(R.string.qid_signin_failed_no_network_message)
                    .setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // finish login activity
                                    getActivity().finish();
                                }

                            }).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    private void showGetCloudServerFailedDlg(){
        if(getActivity()!=null){
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.qid_signin_failed_server_error)
                    .setMessage(R.string.qid_signin_failed_server_error_message)
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // finish login activity
                                    getActivity().finish();
                                }

                            }).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    private class CustomWebClient extends WebViewClient {
        /**
         * Set when a token URL is intercepted so that the next onPageFinished leaves the waiting
         * dialog up; that call resets it.
         */
        private boolean isParsingToken=false;
        /**
         * One-shot flag set by reloadWebView and consumed by the next onPageFinished.
         */
        private boolean clearHistory=false;
        public void clearHistory(){
            clearHistory=true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("onPageStarted","(QID)url: "+ url);
            super.onPageStarted(view, url, favicon);
            // Each page start shows the waiting dialog; onPageFinished hides it unless a token was
            // just parsed.
            showLoadingCursor(true);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DebugLog.log(DEBUG_TAG+"onReceivedError (QID)errorCode: "+errorCode);
            DebugLog.log(DEBUG_TAG+"onReceivedError (QID)description: "+ description);
            DebugLog.log(DEBUG_TAG+"onReceivedError (QID)failingUrl: "+ failingUrl);
            try {
                if (isAdded()&!QCL_NetworkCheck.isNetworkAvailable(getActivity())) {
                    showNoNetworkAlarm();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error responses are logged only; the page still finishes and hides the dialog.
            super.onReceivedHttpError(view, request, errorResponse);
            Log.d("onReceivedHttpError","(QID)result: "+ errorResponse.toString());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // the token url is not logged
            Log.d("shouldOverrideUrlLoad","(QID)result: "+ (url.contains(QID_ACCESS_TOKEN) ? "(token url)" : url));
            try {
                if (url.contains(QID_ACCESS_TOKEN)){
                    // The flag is raised before the tokens are stored and the callback runs, so
                    // the following onPageFinished skips hiding the dialog.
                    isParsingToken=true;
                    mAccessToken=parseToken(url,QID_ACCESS_TOKEN);
                    mRefreshToken=parseToken(url,QID_REFRESH_TOKEN);
                    onWebViewFinished();
                    return true;
                }else if(url.startsWith(QID_OPEN_QAUTH)){
                    Intent intent=new Intent();
                    intent.putExtra("Open from other app",true);
                    String id=parseToken(url,"userid");
                    // Lowercased with Locale.ROOT so "TOTP" still matches. An absent verifytype
                    // parses to "", which takes the non-totp branch with all three extras.
                    String type=parseToken(url,"verifytype").toLowerCase(Locale.ROOT);
                    String qrCodeUrl=parseToken(url,"qrcodeurl");
                    ComponentName comp;
                    // The totp screen gets only the "Open from other app" flag; the other screen
                    // also receives the user id, verify type and QR code URL.
                    if(type.contains("totp")) {
                        comp = new ComponentName("com.zendavel.qnapauthenticator", "com.zendavel.qnapauthenticator.OTP.ui.OTPActivity");
                    }else {
                        intent.putExtra("userid", id);
                        intent.putExtra("verifytype", type);
                        intent.putExtra("qrcodeurl", qrCodeUrl);
                        comp = new ComponentName("com.zendavel.qnapauthenticator", "com.zendavel.qnapauthenticator.otherapp.VerifyOtherAppActivity");
                    }
                    intent.setComponent(comp);
                    startActivityForResult(intent,1000);
                    return true;
                }else {
                    Log.d("shouldOverrideUrlLoad", "(QID)redirect");
                    // Ordinary sign-in pages load in the WebView with the waiting dialog shown.
                    showLoadingCursor(true);
                    return false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing after the reloaded page finishes keeps that page as the only history entry.
            if(clearHistory){
                Log.d("onPageFinished","clearHistory now");
                clearHistory=false;
                myBrowser.clearHistory();
            }
            super.onPageFinished(view, url);
            Log.d("onPageFinished","(QID)result: "+ url);
            try {
                // Ordinary pages hide the dialog; after a token interception it stays up and the
                // flag is reset for the next page.
                if (!isParsingToken) {
                    showLoadingCursor(false);
                } else {
                    isParsingToken=false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Finds the first occurrence of the name, skips the one character after it and reads up to the
     * next '&' or the end. For "x?userid=42&verifytype=totp" and "userid" it returns "42". It
     * returns "" when the name is absent or an exception is caught.
     */
    private String parseToken(String url, String request_parameter){
        String result="";
        try {
            int index = url.indexOf(request_parameter);
            if(index == -1)
                return result;
            int start = index + request_parameter.length();
            int end = url.indexOf("&", start);
            if(end == -1)
                end=url.length();
            // start + 1 skips the single character after the name, normally the '='.
            result = url.substring(start + 1, end);
            DebugLog.log(DEBUG_TAG+"parseToken result length: "+result.length());
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Called from shouldOverrideUrlLoading on the WebView callback thread, after mAccessToken and
     * mRefreshToken have been set from the redirect URL.
     */
    protected abstract void onWebViewFinished();
}
