/*
 * Top-bar left icon action that toggles the navigation drawer at the start edge, closing it when
 * open and opening it otherwise.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class NavigationDrawerIconListener implements TopBarLeftIconClickListener {
    private final DrawerLayout mDrawerLayout;

    public NavigationDrawerIconListener(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
    }

    @Override
    public void onClick(View v) {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            // closeDrawers shuts every open drawer, not only the start one.
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }
}
