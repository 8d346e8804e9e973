/*
 * Top-bar left icon action that closes the owning activity with finish(), skipping onBackPressed
 * and any override of it; instances come only from newInstance.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.app.Activity;
import android.view.View;

public class CrossIconClickListener implements TopBarLeftIconClickListener {
    private final Activity mActivity;

    private CrossIconClickListener(Activity activity) {
        mActivity = activity;
    }

    public static TopBarLeftIconClickListener newInstance(Activity activity) {
        return new CrossIconClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
