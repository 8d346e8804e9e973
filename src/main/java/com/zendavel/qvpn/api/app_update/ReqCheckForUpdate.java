/*
 * Carries the running app's identity for the update check: its package name as the product name, a
 * fixed platform name, and its version code and name as strings, which CheckForUpdateCallback
 * parses when comparing.
 */
package com.zendavel.qvpn.api.app_update;

import android.content.Context;

public class ReqCheckForUpdate {
    /**
     * Must equal a platformName in the XML exactly, because Platform compares names
     * case-sensitively.
     */
    private String mPlatformName = "Android";
    private String mProductName;
    private String mCurrentVersionCode;
    private String mCurrentVersionName;


    public ReqCheckForUpdate(Context mContext, String currentVersionCode, String currentVersionName) {
        this.mProductName = mContext.getPackageName();

        this.mCurrentVersionCode = currentVersionCode;
        this.mCurrentVersionName = currentVersionName;
    }

    public String getPlatformName() {
        return mPlatformName;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getCurrentVersionCode() {
        return mCurrentVersionCode;
    }

    public String getCurrentVersionName() {
        return mCurrentVersionName;
    }
}
