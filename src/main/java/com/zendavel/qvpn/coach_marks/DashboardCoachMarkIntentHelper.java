/*
 * Captures the on-screen positions of dashboard icons and buttons and stores them as int extras in
 * an intent, under fixed key names. Connection, tablet and map flags are fixed at construction and
 * decide which positions putExtrasInIntent writes. Each position comes from a lookup in the
 * dashboard view tree, then getLocationOnScreen and a padding adjustment. A view that is not found
 * gives -1 for both coordinates, which CoachMarksUtil.isIntentDataEligibleFor treats as unusable.
 */
package com.zendavel.qvpn.coach_marks;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.zendavel.qvpn.R;

public class DashboardCoachMarkIntentHelper {

    @NonNull
    private final View mDashboardView;
    /**
     * Snapshot flags: changes to connection or map state after construction are not seen by this
     * helper.
     */
    private final boolean mIsVpnConnected;
    private final boolean mIsDeviceTablet;
    private final boolean mIsMapDisplayed;

    public DashboardCoachMarkIntentHelper(@NonNull View dashboardView, boolean isVpnConnected, boolean isDeviceTablet, boolean isMapDisplayed) {
        mDashboardView = dashboardView;
        mIsVpnConnected = isVpnConnected;
        mIsDeviceTablet = isDeviceTablet;
        mIsMapDisplayed = isMapDisplayed;
    }

    /**
     * Returns {-1, -1} if the icon is not in the view tree. Otherwise returns its top-left screen
     * position, moved right by its left padding and up by its top padding. Example: location (300,
     * 40) with padding 8 on each side gives (308, 32).
     */
    private int[] computeXYForSpeedGraphIcon() {
        View speedGraphIconView = mDashboardView.findViewById(R.id.menu_action_item_graph);
        int[] viewXY = getIntArray();
        if (speedGraphIconView == null) return viewXY;
        speedGraphIconView.getLocationOnScreen(viewXY);
        viewXY[0] += speedGraphIconView.getPaddingLeft();
        viewXY[1] -= speedGraphIconView.getPaddingTop();
        return viewXY;
    }

    /**
     * Same calculation as for the speed graph icon, including subtracting the top padding.
     */
    private int[] computeXYForConnectionLogsIcon() {
        View connectionLogsIconView = mDashboardView.findViewById(R.id.menu_action_item_logs);
        int[] viewXY = getIntArray();
        if (connectionLogsIconView == null) return viewXY;
        connectionLogsIconView.getLocationOnScreen(viewXY);
        viewXY[0] += connectionLogsIconView.getPaddingLeft();
        viewXY[1] -= connectionLogsIconView.getPaddingTop();
        return viewXY;
    }

    // -1 marks a position that could not be computed
    private int[] getIntArray() {
        // Returns a fresh array on each call, because getLocationOnScreen overwrites it in place
        // and each result is handed back to the caller.
        return new int[]{-1, -1};
    }

    /**
     * Unlike the two toolbar icons, this lookup and the ones after it add the top padding, which
     * moves the point down into the view.
     */
    private int[] computeXYForEditDashboardIcon() {
        View editDashboardView = mDashboardView.findViewById(R.id.iv_dashboard_tier_one_edit);
        int[] viewXY = getIntArray();
        if (editDashboardView == null) return viewXY;
        editDashboardView.getLocationOnScreen(viewXY);
        viewXY[0] += editDashboardView.getPaddingLeft();
        viewXY[1] += editDashboardView.getPaddingTop();
        return viewXY;
    }

    private int[] computeXYForSurroundingNasIcon() {
        View surroundingNasView = mDashboardView.findViewById(R.id.iv_surrounding_nas_icon);
        int[] viewXY = getIntArray();
        if (surroundingNasView == null) return viewXY;
        surroundingNasView.getLocationOnScreen(viewXY);
        viewXY[0] += surroundingNasView.getPaddingLeft();
        viewXY[1] += surroundingNasView.getPaddingTop();
        return viewXY;
    }

    private int[] computeXYForAppsButton() {
        View appsButtonView = mDashboardView.findViewById(R.id.tv_apps_pull_down);
        int[] viewXY = getIntArray();
        if (appsButtonView == null) return viewXY;
        appsButtonView.getLocationOnScreen(viewXY);
        viewXY[0] += appsButtonView.getPaddingLeft();
        viewXY[1] += appsButtonView.getPaddingTop();
        return viewXY;
    }

    private int[] computeXYForMapsButton() {
        View mapsButtonView = mDashboardView.findViewById(R.id.tv_map);
        int[] viewXY = getIntArray();
        if (mapsButtonView == null) return viewXY;
        mapsButtonView.getLocationOnScreen(viewXY);
        viewXY[0] += mapsButtonView.getPaddingLeft();
        viewXY[1] += mapsButtonView.getPaddingTop();
        return viewXY;
    }

    /**
     * Speed graph and logs positions are always written, and edit and surrounding positions only
     * when connected. On non-tablets, either the map or the apps button position is written,
     * depending on whether the map is shown. Keys that are not written read back as -1 in
     * isIntentDataEligibleFor, so the reader sees them as unavailable.
     */
    public void putExtrasInIntent(Intent dashboardIntent) {
        int[] speedGraphIconXY = computeXYForSpeedGraphIcon();
        int[] connectionLogsIconXY = computeXYForConnectionLogsIcon();
        dashboardIntent.putExtra("speedGraphIconX", speedGraphIconXY[0]);
        dashboardIntent.putExtra("speedGraphIconY", speedGraphIconXY[1]);
        dashboardIntent.putExtra("connectionLogsIconX", connectionLogsIconXY[0]);
        dashboardIntent.putExtra("connectionLogsIconY", connectionLogsIconXY[1]);
        if (mIsVpnConnected) {
            int[] editDashboardIconXY = computeXYForEditDashboardIcon();
            int[] surroundingNasIconXY = computeXYForSurroundingNasIcon();
            dashboardIntent.putExtra("editDashboardIconX", editDashboardIconXY[0]);
            dashboardIntent.putExtra("editDashboardIconY", editDashboardIconXY[1]);
            dashboardIntent.putExtra("surroundingNasIconX", surroundingNasIconXY[0]);
            dashboardIntent.putExtra("surroundingNasIconY", surroundingNasIconXY[1]);
            if (!mIsDeviceTablet) {
                if (mIsMapDisplayed) {
                    int[] mapButtonXY = computeXYForMapsButton();
                    dashboardIntent.putExtra("mapButtonX", mapButtonXY[0]);
                    dashboardIntent.putExtra("mapButtonY", mapButtonXY[1]);
                } else {
                    int[] appsButtonXY = computeXYForAppsButton();
                    dashboardIntent.putExtra("appsButtonX", appsButtonXY[0]);
                    dashboardIntent.putExtra("appsButtonY", appsButtonXY[1]);
                }
            }
        }
    }
}
