/*
 * Licence page built without a layout file. The base class supplies an empty FrameLayout, and init
 * adds a full-size WebView that loads the URL stored by setContent. The title is read from the
 * arguments each time the fragment is shown. setContent must be called before the view is created,
 * because init reads the URL only once.
 */
package com.lanmetro.base.ui.activity.license;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;

/**
 * Shows one licence text (an asset URL) in a WebView, with the licence name as title. The URL and
 * title are kept in the arguments, so a recreated fragment shows the same page.
 */
public class QBU_LicenseContent extends QBU_BaseFragment {

    /**
     * Bundle keys shared by the setters, init and getActionBarTitleString.
     */
    private static final String ARG_URL = "QBU_LICENSE_URL";
    private static final String ARG_TITLE = "QBU_LICENSE_TITLE";

    public void setContent(String licenseUrl) {
        getOrCreateArguments().putString(ARG_URL, licenseUrl);
    }

    public void setTitle(String title) {
        getOrCreateArguments().putString(ARG_TITLE, title);
    }

    /**
     * Creates the Bundle on first use, so setContent and setTitle can be called in either order
     * and write into the same arguments.
     */
    private Bundle getOrCreateArguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Override
    protected int getIdFragmentContentLayout() {
        // 0 makes QBU_BaseFragment supply an empty FrameLayout as the root.
        return 0;
    }

    @Override
    protected boolean init(ViewGroup rootView) {
        String url = getOrCreateArguments().getString(ARG_URL);
        // Without a URL the root stays empty. The false result is ignored by the base class.
        if (url == null) {
            return false;
        }
        WebView webView = new WebView(rootView.getContext());
        rootView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        return true;
    }

    @Override
    public String getActionBarTitleString() {
        return getOrCreateArguments().getString(ARG_TITLE);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void deinit() {
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        // No options menu, so the empty menu hooks below are never called by the host.
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public boolean processBackPressed() {
        // Back is always passed on to the host activity.
        return false;
    }
}
