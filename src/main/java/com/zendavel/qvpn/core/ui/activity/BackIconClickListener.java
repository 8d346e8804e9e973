/*
 * Top-bar left icon action that forwards a click to the owning activity's onBackPressed, so it
 * behaves like the system back key; instances come only from newInstance.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.app.Activity;
import android.view.View;

public class BackIconClickListener implements TopBarLeftIconClickListener {
    private final Activity mActivity;

    private BackIconClickListener(Activity activity) {
        mActivity = activity;
    }

    public static TopBarLeftIconClickListener newInstance(Activity activity) {
        return new BackIconClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }

}
