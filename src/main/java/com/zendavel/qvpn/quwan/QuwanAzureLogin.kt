/*
 * Shows an HTML page, passed in the launching intent's "html" extra, in a WebView and waits for
 * that page to navigate to a URL whose host is com.zendavel.qvpn.android. When it does, the URL's
 * encoded query goes back to the caller as the "data" extra with RESULT_OK, and the activity
 * closes. Back press instead returns RESULT_CANCELED. All cookies are removed first, and the
 * WebView is set up and loaded only in that removal's completion callback. If there is no html
 * extra, the activity finishes at once.
 */
package com.zendavel.qvpn.quwan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zendavel.qvpn.R
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener
import com.zendavel.qvpn.core.ui.activity.TopBarActivity

class QuwanAzureLogin : TopBarActivity() {
    lateinit var webVIew: WebView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view_fragment)
        webVIew = findViewById(R.id.core_web_view)
        updateTitle(getString(R.string.str_join_quwan_vpn_server))
        setLeftIcon(R.drawable.left_arrow, CrossIconClickListener.newInstance(this))
        CookieSyncManager.createInstance(this)
        // The removal finishes asynchronously, so the client setup and page load are held back
        // until this lambda runs.
        CookieManager.getInstance().removeAllCookies() {
            val b = intent.extras
            // A missing extra and a non-String value both give null, and null takes the finish
            // branch below.
            val html = b?.get("html") as? String
            webVIew.webViewClient = mWebViewClient
            webVIew.webChromeClient = WebChromeClient()
            if (html != null) {
                webVIew.settings.apply {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                }
                // With a null base URL the page has no origin of its own, and its content is read
                // as UTF-8 HTML.
                webVIew.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            } else {
                finish()
            }
        }
    }

    /**
     * WebViewClient
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Only this host is intercepted; any other URL falls through to the default handling,
            // which lets the WebView load it.
            if (request?.url?.host == "com.zendavel.qvpn.android") {
                Log.e(
                    "AZURE_RES", request.url.buildUpon().clearQuery().build().toString()
                )
                val mIntent = Intent();
                // The query stays percent-encoded: for ...?code=a%20b the caller receives
                // "code=a%20b" and must decode it.
                mIntent.putExtra("data", request.url?.encodedQuery);
                setResult(Activity.RESULT_OK, mIntent)
                finish();
                return false;
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Back ends the login as RESULT_CANCELED, with the launching intent passed back as the result
     * data.
     */
    override fun onBackPressed() {
        val intent = intent
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
