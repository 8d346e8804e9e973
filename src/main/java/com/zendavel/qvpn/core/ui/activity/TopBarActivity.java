/*
 * Uses the SideMenuActivity shell but locks the drawer closed right after creation, so the toolbar
 * remains while the drawer cannot be opened.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;

public abstract class TopBarActivity extends SideMenuActivity {
    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSideMenu();
    }
}
