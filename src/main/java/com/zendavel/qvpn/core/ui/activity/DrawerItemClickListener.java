/*
 * Handles taps in the side-menu list. It closes the drawer with animation, maps the tapped adapter
 * item to a SideMenuItem and opens the matching screen. Each launch goes through
 * startActivitySmoothlyIfEligible, which skips it when the target is the activity hosting the
 * drawer, so tapping the current screen's entry only closes the drawer.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zendavel.qvpn.about.AboutActivity;
import com.zendavel.qvpn.connection_logs.ConnectionLogsActivity;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity;
import com.zendavel.qvpn.settings.SettingsActivity;
import com.zendavel.qvpn.speedgraph.all.AllSpeedGraphActivity;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    private final ListAdapter mDrawerAdapter;
    private final Activity mActivity;
    private final DrawerLayout mDrawerLayout;

    DrawerItemClickListener(ListAdapter drawerAdapter, DrawerLayout drawerLayout, SideMenuActivity activity) {
        mDrawerAdapter = drawerAdapter;
        mDrawerLayout = drawerLayout;
        mActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closed first, so the drawer shuts even when the item is ignored or the target screen is
        // already showing.
        mDrawerLayout.closeDrawer(Gravity.LEFT, true);
        Object clickedItem = mDrawerAdapter.getItem(position);
        // Items that are not a SideMenuItem are ignored; the instanceof test alone would also
        // reject null.
        if (clickedItem == null || !(clickedItem instanceof SideMenuItem)) {
            return;
        }
        final SideMenuItem sideMenuItem = (SideMenuItem) clickedItem;

        switch (sideMenuItem){
            case HOME:
                Intent intent = QvpnDeviceClientActivity.createIntent(mActivity);
                // CLEAR_TOP brings an existing home screen to the front and removes the activities
                // above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivitySmoothlyIfEligible(intent);
                break;
            case CURRENT_VPN_CONNECTION:
                // Opens the dashboard only while an entry is connected; otherwise the tap just
                // closes the drawer.
                if(ConnectionInfo.isEntryConnected()){
                    startActivitySmoothlyIfEligible(DashboardActivity.createIntent(mActivity, ConnectionInfo.getNasId()));
                }
                break;
            case CONNECTION_LOGS:
                startActivitySmoothlyIfEligible(ConnectionLogsActivity.createIntent(mActivity));
                break;
            case SPEED_GRAPH:
                startActivitySmoothlyIfEligible(AllSpeedGraphActivity.createIntent(mActivity));
                break;
            case SETTINGS:
                startActivitySmoothlyIfEligible(new Intent(mActivity, SettingsActivity.class));
                break;
            case ABOUT:
                startActivitySmoothlyIfEligible(new Intent(mActivity, AboutActivity.class));
                break;
            default:
                // Reached by any SideMenuItem constant without a case above, so a new menu item
                // needs its own case here.
                throw new IllegalArgumentException("Click for " + sideMenuItem + "not handled");
        }
    }

    void startActivitySmoothlyIfEligible(Intent intent) {
        if (isEligibleToStart(intent)) {
            mActivity.startActivity(intent);
        }
    }

    boolean isEligibleToStart(Intent intent) {
        // Compares class names, e.g. tapping Settings while SettingsActivity hosts the drawer
        // returns false; the intent must name an explicit component, or getComponent returns null.
        return !intent.getComponent().getClassName().equals(mActivity.getClass().getName());
    }
}
