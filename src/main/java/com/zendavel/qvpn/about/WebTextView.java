/*
 * Inflates its layout into itself and reloads the WebView each time the HTML or the font changes,
 * so the two setters may be called in either order.
 */
package com.zendavel.qvpn.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zendavel.qvpn.databinding.WebtextviewBinding;

/**
 * Shows an HTML string in the WebView of the webtextview layout, in a font family from
 * assets/fonts (family "Lato" reads fonts/lato_regular.ttf).
 */
public class WebTextView extends RelativeLayout {

    private final WebtextviewBinding mBinding;

    private String mHtml;

    private String mFont;

    public WebTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = WebtextviewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setHtml(String html) {
        mHtml = html;
        render();
    }

    public void setFont(String family) {
        mFont = family;
        render();
    }

    private void render() {
        // Null HTML becomes an empty body, so setting only a font still loads a page.
        String body = mHtml == null ? "" : mHtml;
        if (mFont != null) {
            // The file name is the family in lower case, so the asset name must follow that case
            // exactly.
            body = "<style>@font-face{font-family:'" + mFont + "';src:url('fonts/"
                    + mFont.toLowerCase() + "_regular.ttf');}body{font-family:'" + mFont + "';}</style>" + body;
        }
        // With the asset base URL, the relative fonts/ path resolves inside the app's assets.
        mBinding.textwebview.loadDataWithBaseURL("file:///android_asset/", body, "text/html", "utf-8", null);
    }
}
