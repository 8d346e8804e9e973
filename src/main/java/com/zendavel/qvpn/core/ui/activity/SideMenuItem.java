/*
 * Fixed set of drawer entries, each pairing a numeric id with a label string and an icon drawable.
 * The adapter reads the resources to draw each row and reports the id as the row's item id.
 * Declaration order here does not set display order; that comes from the list built in
 * SideMenuActivity.
 */
package com.zendavel.qvpn.core.ui.activity;

import com.zendavel.qvpn.R;

enum SideMenuItem {
    HOME(1, R.string.sidemenu_item_home, R.drawable.side_menu_home),
    CURRENT_VPN_CONNECTION(2, R.string.sidemenu_item_current_connection, R.drawable.side_menu_current_vpn_connection),
    CONNECTION_LOGS(3, R.string.sidemenu_item_connection_logs, R.drawable.side_menu_connection_logs),
    SPEED_GRAPH(4, R.string.sidemenu_item_speed_graph, R.drawable.side_menu_speed_graph),
    SETTINGS(5, R.string.sidemenu_item_settings, R.drawable.side_menu_settings),
    ABOUT(6, R.string.about, R.drawable.side_menu_about_qvpn_device_client);

    /**
     * Ids 1 to 6 are distinct; getItemId returns them unchanged.
     */
    private final int mId;
    private final int mContentStringResId;
    private final int mContentDrawableResId;

    SideMenuItem(int id, int contentStringResId, int contentDrawableResId) {
        this.mId = id;
        this.mContentStringResId = contentStringResId;
        this.mContentDrawableResId = contentDrawableResId;
    }

    public int getId() {
        return mId;
    }

    int getContentStringResId() {
        return mContentStringResId;
    }

    int getContentDrawableResId() {
        return mContentDrawableResId;
    }

}
