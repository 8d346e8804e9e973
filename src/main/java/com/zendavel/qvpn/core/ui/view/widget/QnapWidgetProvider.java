/*
 * Drives a home-screen widget that mirrors the VPN state of the most recently connected entry.
 * Every refresh ends in onUpdate(Context, AppWidgetManager, int[]), which reads the last connected
 * VpnEntry and ConnectionInfo, then picks one of three renderers: logo only, disconnected with a
 * Connect button, or connected with a Disconnect button and an elapsed-time counter. Each renderer
 * builds a new RemoteViews from the same layout, sets the visibility of the views it uses and
 * pushes it to the widget ids. Broadcasts for connection changes, timer ticks and database updates
 * reach onUpdate(Context), which looks up the ids of all instances of this provider itself.
 */
package com.zendavel.qvpn.core.ui.view.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.dashboard.map.BaseMarkerCountryFlagHelper;
import com.zendavel.qvpn.debugtools.DefaultConnectionSettings;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.vpn.VpnUtils;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

public class QnapWidgetProvider extends AppWidgetProvider {

    /**
     * Shown in the location line in place of the country name when
     * VpnEntryDbManager.isNasCountryValid rejects the entry.
     */
    private static final CharSequence INVALID_COUNTRY_STRING = "-";

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * The layout comes from shared state, not from the ids. With no last connected entry only the
     * logo is shown. The connected layout needs both an active connection and
     * ConnectionInfo.getNasId() equal to the entry id, so with a last entry of id 5 and a
     * connected id of 7 the widget shows entry 5 as disconnected with a Connect button. The
     * superclass call runs after the widget is rendered.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        VpnEntry entryToUse = getLastConnectedNas();
        if (entryToUse == null) {

            updateUiForLogoOnly(appWidgetIds);

        } else if (ConnectionInfo.isEntryConnected() && ConnectionInfo.getNasId() == entryToUse.getId()) {
            updateUiForConnected(appWidgetIds, entryToUse);

        } else {
            updateUiForDisconnected(appWidgetIds, entryToUse);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Refresh path for broadcasts that carry no widget ids: it collects the ids of every instance
     * of this provider and does nothing when no AppWidgetManager is available.
     */
    public void onUpdate(Context context) {
        AppWidgetManager appWidgetManager = getAppWidgetManager(context);
        if (appWidgetManager == null) {
            return;
        }

        int[] appWidgetIds = getAppWidgetIds();

        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Three app-specific actions are handled here; any other action, including the standard widget
     * broadcasts, goes to the superclass, which in turn calls onUpdate with ids from the system.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals("com.zendavel.qvpn.connection_info")) {
            String id = null;
            // Only the connected and disconnected values trigger a refresh; a missing extra or any
            // other value is dropped and, since the action matched, is not handed to the
            // superclass either.
            if ((id = intent.getStringExtra("key_connection_type")) != null) {
                switch (id) {
                    case "connected":
                    case "disconnected":
                        QnapLog.i("received: " + id);
                        onUpdate(context);
                        break;
                }
            }
        } else if (intent.getAction() != null && intent.getAction().equals("ACTION_UPDATE_TIMER")) {
            // Each timer tick re-renders the whole widget, which is what advances the connected
            // time counter.
            onUpdate(context);
        } else if (intent.getAction() != null && intent.getAction().equals("com.zendavel.qvpn.realm_object_updated")) {
            QnapLog.i("NasEntryDbManager.BROADCAST_ACTION_REALM_OBJECT_UPDATED: calling onUpdate");
            onUpdate(context);
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Shows the entry as not connected: marker, IP, name and country are visible, and the button
     * reads Connect and uses an intent built with doConnect true. The time counter is hidden here
     * because the same layout also serves the connected state.
     */
    private void updateUiForDisconnected(int[] appWidgetIds, @NonNull VpnEntry entryToUse) {
        Context context = BaseApplication.mContext;
        AppWidgetManager appWidgetManager = getAppWidgetManager(context);
        if (appWidgetManager == null) {
            return;
        }

        RemoteViews qnap_remote_view = new RemoteViews(context.getPackageName(), R.layout.qnap_app_widget_layout);

        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_no_nas_to_show, View.GONE);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_location_icon, View.VISIBLE);
        // The marker bitmap is chosen from the entry's country code.
        qnap_remote_view.setImageViewBitmap(R.id.qnap_app_widget_connected_nas_location_icon, BaseMarkerCountryFlagHelper.getMapMarkerBitmap(context, entryToUse.getCountryCode()));
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_time_counter_textview, View.GONE);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_ip_textview, View.VISIBLE);
        // The IP address is formatted into the qnap_widget_ipadd string resource.
        qnap_remote_view.setTextViewText(R.id.qnap_app_widget_connected_nas_ip_textview, ResUtils.getString(R.string.qnap_widget_ipadd, entryToUse.getIpAddress()));
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_name_textview, View.VISIBLE);
        qnap_remote_view.setTextViewText(R.id.qnap_app_widget_connected_nas_name_textview, entryToUse.getName());
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_location_textview, View.VISIBLE);
        qnap_remote_view.setTextViewText(R.id.qnap_app_widget_connected_nas_location_textview, VpnEntryDbManager.isNasCountryValid(entryToUse)? entryToUse.getCountryName() : INVALID_COUNTRY_STRING);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_action_button, View.VISIBLE);
        qnap_remote_view.setTextViewText(R.id.qnap_app_widget_action_button, ResUtils.getString(R.string.connect));
        // FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent before this one is
        // created.
        qnap_remote_view.setOnClickPendingIntent(R.id.qnap_app_widget_action_button, getPendingIntentForConnectDisconnect(context, entryToUse.getId(), true, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        appWidgetManager.updateAppWidget(appWidgetIds, qnap_remote_view);
    }

    /**
     * Shows the same entry fields as the disconnected layout, but the button reads Disconnect and
     * uses an intent built with doConnect false; the time counter is filled in by a second update
     * afterwards.
     */
    private void updateUiForConnected(int[] appWidgetIds, @NonNull VpnEntry entryToUse) {
        Context context = BaseApplication.mContext;
        AppWidgetManager appWidgetManager = getAppWidgetManager(context);
        if (appWidgetManager == null) {
            return;
        }

        RemoteViews qnap_remote_view = new RemoteViews(context.getPackageName(), R.layout.qnap_app_widget_layout);

        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_no_nas_to_show, View.GONE);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_location_icon, View.VISIBLE);
        qnap_remote_view.setImageViewBitmap(R.id.qnap_app_widget_connected_nas_location_icon, BaseMarkerCountryFlagHelper.getMapMarkerBitmap(context, entryToUse.getCountryCode()));
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_ip_textview, View.VISIBLE);
        qnap_remote_view.setTextViewText(R.id.qnap_app_widget_connected_nas_ip_textview, ResUtils.getString(R.string.qnap_widget_ipadd, entryToUse.getIpAddress()));
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_name_textview, View.VISIBLE);
        qnap_remote_view.setTextViewText(R.id.qnap_app_widget_connected_nas_name_textview, entryToUse.getName());
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_location_textview, View.VISIBLE);
        qnap_remote_view.setTextViewText(R.id.qnap_app_widget_connected_nas_location_textview, VpnEntryDbManager.isNasCountryValid(entryToUse)? entryToUse.getCountryName() : INVALID_COUNTRY_STRING);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_action_button, View.VISIBLE);
        qnap_remote_view.setTextViewText(R.id.qnap_app_widget_action_button, ResUtils.getString(R.string.disconnect));
        qnap_remote_view.setOnClickPendingIntent(R.id.qnap_app_widget_action_button, getPendingIntentForConnectDisconnect(context, entryToUse.getId(), false, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        appWidgetManager.updateAppWidget(appWidgetIds, qnap_remote_view);

        // The widget has just been pushed without the counter; this adds the counter to the same
        // RemoteViews and pushes it again.
        updateTimeCounterForConnected(context, qnap_remote_view);
    }

    /**
     * The counter is filled only while ConnectionInfo still reports a connection, using
     * VpnUtils.formatConnectedInfoTime(false). This second push goes to the ids getAppWidgetIds
     * finds for this provider, not to the ids passed to onUpdate.
     */
    private void updateTimeCounterForConnected(Context context, RemoteViews qnap_remote_view) {
        if (ConnectionInfo.isEntryConnected() && qnap_remote_view != null) {
            qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_time_counter_textview, View.VISIBLE);
            qnap_remote_view.setTextViewText(R.id.qnap_app_widget_connected_time_counter_textview, VpnUtils.formatConnectedInfoTime(false));
            AppWidgetManager appWidgetManager = getAppWidgetManager(context);
            if (appWidgetManager != null)
                appWidgetManager.updateAppWidget(getAppWidgetIds(appWidgetManager), qnap_remote_view);
        }
    }

    /**
     * Used when no entry was ever connected: only the no-NAS view is visible, every entry field
     * and the action button are hidden, and no click intent is set.
     */
    private void updateUiForLogoOnly(int[] appWidgetIds) {
        Context context = BaseApplication.mContext;
        AppWidgetManager appWidgetManager = getAppWidgetManager(context);
        if (appWidgetManager == null) {
            return;
        }

        RemoteViews qnap_remote_view = new RemoteViews(context.getPackageName(), R.layout.qnap_app_widget_layout);

        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_no_nas_to_show, View.VISIBLE);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_location_icon, View.GONE);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_time_counter_textview, View.GONE);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_ip_textview, View.GONE);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_name_textview, View.GONE);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_connected_nas_location_textview, View.GONE);
        qnap_remote_view.setViewVisibility(R.id.qnap_app_widget_action_button, View.GONE);

        appWidgetManager.updateAppWidget(appWidgetIds, qnap_remote_view);
    }

    /**
     * Builds the button's activity intent in one of three ways. With doConnect true it asks
     * DashboardActivity to connect entryId. With doConnect false and a live connection it asks
     * DashboardActivity to disconnect, naming the dashboard screen. With doConnect false and no
     * connection it opens QvpnDeviceClientActivity with the stored connect-when-app-starts
     * preference.
     */
    public static PendingIntent getPendingIntentForConnectDisconnect(Context context, int entryId, boolean doConnect, int extraFlags) {
        Intent intent;
        if (doConnect) {
            intent = DashboardActivity.createIntentForConnectionAction(context, entryId, true);
            // setFlags replaces any flags already on the intent; FLAG_ACTIVITY_SINGLE_TOP delivers
            // to an existing instance at the top of the task instead of starting another.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The current time in milliseconds as the action makes each intent differ under
            // Intent.filterEquals, so request code 0 does not make PendingIntent reuse an earlier
            // intent with old extras.
            intent.setAction(Long.toString(System.currentTimeMillis()));

            // The connect branch returns here; the other two branches reach the same call at the
            // end.
            return PendingIntent.getActivity(context, 0, intent, extraFlags | PendingIntent.FLAG_IMMUTABLE);

        } else if (ConnectionInfo.isEntryConnected()) {
            intent = DashboardActivity.createIntentForConnectionAction(context, entryId, false, "SCREEN_NAME_DASHBOARD");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Long.toString(System.currentTimeMillis()));

        } else {
            // When the preference was never stored, the default from DefaultConnectionSettings is
            // used.
            intent = QvpnDeviceClientActivity.createIntent(context, SharedPrefManager.getPreferenceValue(context, "PREFERENCE_CONNECT_WHEN_APP_STARTS", DefaultConnectionSettings.getDefaultConnectWhenAppStartsSettings()));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Long.toString(System.currentTimeMillis()));
        }

        return PendingIntent.getActivity(context, 0, intent, extraFlags | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Never returns null: with no AppWidgetManager the result is an empty array, so callers pass
     * it on without a check.
     */
    private int[] getAppWidgetIds() {
        AppWidgetManager appWidgetManager = getAppWidgetManager(BaseApplication.mContext);
        if (appWidgetManager == null) {
            return new int[0];
        }

        return getAppWidgetIds(appWidgetManager);
    }

    private int[] getAppWidgetIds(AppWidgetManager appWidgetManager) {
        Context context = BaseApplication.mContext;
        if (appWidgetManager == null) {
            return new int[0];
        }

        // Queries the ids of every placed instance of this provider, found by its class name in
        // this app's package; a null answer becomes an empty array.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(getAppWidgetContentProvider(context));
        return appWidgetIds == null ? new int[0] : appWidgetIds;
    }

    private ComponentName getAppWidgetContentProvider(Context context) {
        return new ComponentName(context, QnapWidgetProvider.class.getName());
    }

    /**
     * A null result here selects the logo-only layout in onUpdate.
     */
    private VpnEntry getLastConnectedNas() {
        return VpnEntryDbManager.getLastConnected();
    }

    /**
     * Each caller of this returns early or yields empty ids when it is null.
     */
    private AppWidgetManager getAppWidgetManager(Context context) {
        return AppWidgetManager.getInstance(context);
    }
}
