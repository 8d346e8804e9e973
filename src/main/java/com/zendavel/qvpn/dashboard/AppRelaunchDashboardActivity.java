/*
 * Shows the live state of an active VPN session: the chain of tier nodes it passes through, a grid
 * of NAS apps, a connection timer and a disconnect button. onCreate binds QthVpnService, registers
 * a receiver for the connection action and connectivity changes, and builds every view from the
 * ConnectionInfo singleton. The stop handler's not-active callback, the disconnection and error
 * broadcasts, and a connectivity change with no VPN left all lead to onDisconnect. onDisconnect
 * broadcasts, posts a notification, clears ConnectionInfo, and then opens DashboardActivity for
 * the last connected NAS. The receiver and service binding set up in onCreate are undone in
 * onDestroy.
 */
package com.zendavel.qvpn.dashboard;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavel.qth.OptionalStopQthHandler;
import com.zendavel.qth.QThError;
import com.zendavel.qth.QthConnectionInfo;
import com.zendavel.qth.QthVpnService;
import com.zendavel.qth.StopQthActivityUtils;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.ordinary_nas_apps.Application;
import com.zendavel.qvpn.connection_logs.ConnectionLogsActivity;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.dashboard.map.MarkerDrawableHelper;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.nas.NasEntryDbManager;
import com.zendavel.qvpn.notification.NotificationsHelper;
import com.zendavel.qvpn.notification.QthConnectionStatus;
import com.zendavel.qvpn.qnapcloud.SpaceItemDecorator;
import com.zendavel.qvpn.speedgraph.live.LiveSpeedGraphActivity;
import com.zendavel.qvpn.utils.LoadingDialogHelper;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.vpn.QthBroadcastHandler;
import com.zendavel.qvpn.vpn.QthBroadcastReceiver;
import com.zendavel.storage.database.tables.NasEntry;

import java.io.Serializable;

public class AppRelaunchDashboardActivity extends SideMenuActivity {
    private TextView mBtnDisconnect;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Stops the disconnect confirmation from stacking. The click listener sets it true after
     * showing the dialog, and the dialog's dismiss and cancel listeners set it back to false.
     */
    private boolean mIsDisconnectConfirmationShown = false;
    /**
     * Loader shown while a user-started disconnect runs. Either StopHandler.onVpnNotActiveAlready
     * or onDisconnection dismisses it.
     */
    private ProgressDialog mDisconnectLoader;
    private RecyclerView mAppRecylerView;
    /**
     * Kept in a field so that onDestroy unbinds the same connection object that onCreate bound.
     */
    private ServiceConnection mServiceConnection;
    private static final String KEY_IS_DISCONNECT_REQ = "KEY_IS_DISCONNECT_REQ";


    /**
     * Builds an explicit intent for this activity and stores the boolean under
     * KEY_IS_DISCONNECT_REQ.
     */
    public static Intent createIntent(@NonNull final Context context, boolean isDisconnectReq) {
        Intent intent = new Intent(context, AppRelaunchDashboardActivity.class);
        intent.putExtra(KEY_IS_DISCONNECT_REQ, isDisconnectReq);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding result arrives later in QthServiceConnection.onServiceConnected, which may
        // relink an already active VPN.
        mServiceConnection = new QthServiceConnection();
        QthVpnService.createAndBindService(mContext, mServiceConnection);
        mAppRecylerView = (RecyclerView) findViewById(R.id.app_relaunch_recycler_view);
        setContentViewWithToolbar(R.layout.app_relaunch_dashboard);
        mBroadcastReceiver = new AppRelaunchBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // These two actions are told apart again in AppRelaunchBroadcastReceiver.onReceive. One is
        // the tunnel's own connection broadcast and the other is the system connectivity change.
        filter.addAction("com.qvpn.qth.connection_action");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mBroadcastReceiver, filter);
        mBtnDisconnect = (TextView) findViewById(R.id.app_relaunch_btn_disconnect);
        mBtnDisconnect.setOnClickListener(new DisconnectClickListener());

        // The app grid gets its data on its first pre-draw, not here. The tier chain and the timer
        // are filled at once from ConnectionInfo.
        setupRecyclerView(mContext);
        prepareNasView();
        TimerHelper.updateTimeConnected(this, (TextView)findViewById(R.id.app_relaunch_time_conn_value));
    }

    /**
     * Works in two passes. First each of the four tier views is shown or hidden from
     * ConnectionInfo. Then margins and drop lines are adjusted from the visibility just set, so
     * the second pass must stay after the first. For example, with only tier 1 present, the other
     * three views are GONE. The tier-2 views get the alternate top margins, and the drop lines of
     * tier 1, tier-1 surrounding and tier 2 are all made invisible.
     */
    private void prepareNasView() {
        View tier1View = findViewById(R.id.app_relaunch_tier_1);
        View tier1SurroundingNasView = findViewById(R.id.app_relaunch_tier_1_surrounding);
        View tier2View = findViewById(R.id.app_relaunch_tier_2);
        View tier2SurroundingNasView = findViewById(R.id.app_relaunch_tier_2_surrounding_nas);
        ConnectionInfo info = ConnectionInfo.getInstance();
        NasEntry entry = NasEntryDbManager.getNasForNasId(ConnectionInfo.getNasId());
        // Tier 1 needs both a tunnel IP and a stored NasEntry. Its name and IP come from the
        // database entry, not from ConnectionInfo.
        if ((info.getTierOneTunnelIp() != null) && (entry != null)) {
            tier1View.setVisibility(View.VISIBLE);
            setContentFor(
                    tier1View,
                    entry.getName(),
                    entry.getIpAddress(),
                    info.getTier1CountryCode(),
                    info.getTier1CountryName());
        } else {
            tier1View.setVisibility(View.GONE);
        }

        // The surrounding-NAS views are keyed on their IP being non-null.
        if (info.getTierOneSurroundingNasIp() == null) {
            tier1SurroundingNasView.setVisibility(View.GONE);
        } else {
            tier1SurroundingNasView.setVisibility(View.VISIBLE);
            setContentFor(
                    tier1SurroundingNasView,
                    info.getTierOneSurroundingNasName(),
                    info.getTierOneSurroundingNasIp(),
                    info.getTier1CountryCode(),
                    info.getTier1CountryName());
        }

        // Unlike the other three views, tier 2 is keyed on its name rather than an IP.
        if (info.getTierTwoName() == null) {
            tier2View.setVisibility(View.GONE);
        } else {
            tier2View.setVisibility(View.VISIBLE);
            setContentFor(
                    tier2View,
                    info.getTierTwoName(),
                    info.getTierTwoIp(),
                    info.getTier2CountryCode(),
                    info.getTier2CountryName());
        }

        if (info.getTierTwoSurroundingNasIp() == null) {
            tier2SurroundingNasView.setVisibility(View.GONE);
        } else {
            tier2SurroundingNasView.setVisibility(View.VISIBLE);
            setContentFor(
                    tier2SurroundingNasView,
                    info.getTierTwoSurroundingNasName(),
                    info.getTierTwoSurroundingNasIp(),
                    info.getTier2CountryCode(),
                    info.getTier2CountryName());
        }

        // With no tier-1 surrounding NAS, both tier-2 views move up using the alternate top-margin
        // dimens.
        if (tier1SurroundingNasView.getVisibility() != View.VISIBLE) {
            updateTopMargin(tier2View, R.dimen.app_relaunch_top_marg_tier_2_no_sur_nas);
            updateTopMargin(tier2SurroundingNasView, R.dimen.app_relaunch_top_marg_tier_2_sur_nas_no_tier_1_sur_nas);
        }

        if (tier2View.getVisibility() == View.VISIBLE) {
            updateLeftMargin(tier2View, R.dimen.app_relaunch_top_marg_tier_2_left_margin);
        }

        if (tier2View.getVisibility() == View.VISIBLE) {
            tier2View.findViewById(R.id.app_relaunch_left_step_container).setVisibility(View.VISIBLE);
        }

        // The tier-2 surrounding view is the last one in the tier1, tier1-surrounding, tier2,
        // tier2-surrounding order checked here. When it is visible, its drop line is hidden.
        if (tier2SurroundingNasView.getVisibility() == View.VISIBLE) {
            tier2SurroundingNasView.findViewById(R.id.app_relaunch_drop_line).setVisibility(View.INVISIBLE);
        }

        // Without a tier-2 surrounding view, tier 2 is the last in the chain and loses its drop
        // line.
        if (tier2SurroundingNasView.getVisibility() != View.VISIBLE) {
            tier2View.findViewById(R.id.app_relaunch_drop_line).setVisibility(View.INVISIBLE);
        }

        // Tier 1 ends the chain when neither tier-1 surrounding nor tier 2 is visible.
        if ((tier1SurroundingNasView.getVisibility() != View.VISIBLE)
                && (tier2View.getVisibility() != View.VISIBLE)) {
            tier1View.findViewById(R.id.app_relaunch_drop_line).setVisibility(View.INVISIBLE);
        }

        // The tier-1 surrounding view ends the chain when both tier-2 views are hidden.
        if ((tier2SurroundingNasView.getVisibility() != View.VISIBLE)) {
            if (tier2View.getVisibility() != View.VISIBLE) {
                tier1SurroundingNasView.findViewById(R.id.app_relaunch_drop_line).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the view's parent must be a FrameLayout.
     * setLayoutParams reapplies the params so the new margin takes effect on layout.
     */
    private void updateTopMargin(@NonNull View view, @DimenRes int value) {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = ResUtils.getDimen(value);
        }
        view.setLayoutParams(layoutParams);
    }

    private void updateLeftMargin(@NonNull View view, @DimenRes int value) {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = ResUtils.getDimen(value);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Name and IP are set even when null. A null country code leaves the flag image as it already
     * is.
     */
    private void setContentFor(@NonNull View containerView, @Nullable String name, @Nullable String ip, @Nullable String countryCode, @Nullable String countryName) {
        ((TextView)containerView.findViewById(R.id.app_relaunch_nas_name)).setText(name);
        ((TextView)containerView.findViewById(R.id.app_relaunch_nas_ip)).setText(ip);
        if (countryCode != null) {
            ((ImageView)containerView.findViewById(R.id.app_relaunch_nas_country)).setImageResource(MarkerDrawableHelper.getFlagFromCountryCode(containerView.getContext(), countryCode));
        }
    }

    private void setupRecyclerView(Context context) {
        mAppRecylerView = (RecyclerView) findViewById(R.id.app_relaunch_recycler_view);
        // Starts with 10 spans in vertical orientation, not reversed. The pre-draw listener later
        // passes the measured width and per-item width to
        // DashboardActivity.updateRecyclerViewSpan.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 10, 1, false);
        mAppRecylerView.setLayoutManager(layoutManager);

        final BaseRecyclerAdapter appAdapter = new BaseRecyclerAdapter();
        // Items of type Application are drawn by NasAppsViewManager.
        appAdapter.registerViewManager(Application.class, new NasAppsViewManager());
        mAppRecylerView.addItemDecoration(new SpaceItemDecorator(context, R.dimen.nas_list_divider, true));

        mAppRecylerView.setAdapter(appAdapter);
        // Span and data setup wait for the first pre-draw, because the RecyclerView's width is
        // only known after layout.
        mAppRecylerView.getViewTreeObserver().addOnPreDrawListener(new RecyclerViewPreDrawListener());
        // Taps on an app go through AppTouchListener. The AppUiPresenter gives it loader display
        // and an activity-inactive check.
        mAppRecylerView.addOnItemTouchListener(new AppTouchListener(mContext, mAppRecylerView, new AppUiPresenter()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true only for the graph and logs items, so any other item falls through to
        // false.
        switch (item.getItemId()) {
            case R.id.menu_action_item_graph:
                mContext.startActivity(LiveSpeedGraphActivity.createIntent(mContext));
                return true;
            case R.id.menu_action_item_logs:
                // Passes the dashboard entry timestamp held by ConnectionInfo to the logs screen.
                mContext.startActivity(ConnectionLogsActivity.createIntent(this, ConnectionInfo.getInstance().getDashboardEntryTimeStamp()));
                return true;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterConnectionBroadcast();
        // unbindService throws IllegalArgumentException if the connection is not bound. That
        // exception is caught and logged so teardown continues.
        try {
            mContext.unbindService(mServiceConnection);
        } catch (Exception e) {
            QnapLog.e(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu_without_help, menu);
        return true;
    }


    private void unregisterConnectionBroadcast() {
        // unregisterReceiver throws if the receiver is not registered. Any exception is logged
        // instead of ending onDestroy.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            QnapLog.e(e);
        }
    }

    private void showDisconnectConfirmationDialog() {
        final NasEntry nasEntry = NasEntryDbManager.getNasForNasId(ConnectionInfo.getNasId());
        // Falls back to an empty NAS name when no entry is stored for the current NAS id.
        String nasName = nasEntry != null ? nasEntry.getName() : "";
        new AlertDialog.Builder(mContext)
                .setMessage(ResUtils.getString(this, R.string.disconnect_confirm_on_disconnect_click, nasName))
                .setPositiveButton(ResUtils.getString(android.R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes starts the stop and posts a DISCONNECTING notification for
                                // the current NAS id.
                                disconnectNas();
                                NotificationsHelper.showNotificationFor(QthConnectionStatus.DISCONNECTING, mContext, ConnectionInfo.getNasId());
                            }
                        })
                .setNegativeButton(ResUtils.getString(android.R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Both dismiss and cancel clear the guard so that the next button click
                        // can show the dialog again.
                        mIsDisconnectConfirmationShown = false;

                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mIsDisconnectConfirmationShown = false;
                    }
                })
                .show();
    }

    /**
     * The outcome comes back through StopHandler, which is given to StopQthActivityUtils.
     */
    private void disconnectNas() {
        mDisconnectLoader = LoadingDialogHelper.showLoadingDialog(mContext, null, R.string.disconnecting, false);
        final StopQthActivityUtils utils = new StopQthActivityUtils(mContext, false, new StopHandler(mContext));
        utils.stop();
    }

    /**
     * Clean-up runs before navigation, so the broadcast and notification are sent while
     * ConnectionInfo still holds the NAS id.
     */
    private void onDisconnect(Context context) {
        performDisconnectActions(context);
        startDashboard(context);
    }

    /**
     * Static so other screens can run the same clean-up. ConnectionInfo.clearAll comes last
     * because the two calls before it read ConnectionInfo.getNasId().
     */
    public static void performDisconnectActions(Context context) {
        sendDisconnectBroadcastForWidget(context);
        showDisconnectNotification(context);
        ConnectionInfo.clearAll();

    }

    /**
     * When no last-connected NAS is found, nothing is started and this activity stays open.
     */
    private void startDashboard(Context context) {
        NasEntry nasEntry = NasEntryDbManager.getLastConnected();
        if (nasEntry != null) {
            Intent intent = DashboardActivity.createIntent(context, nasEntry.getId());
            mContext.startActivity(intent);
            finish();
        }
    }

    private static void showDisconnectNotification(Context context) {
        NotificationsHelper.showNotificationFor(QthConnectionStatus.DISCONNECTED, context, ConnectionInfo.getNasId());
    }

    private static void sendDisconnectBroadcastForWidget(Context context) {
        ConnectionInfoBroadcast.sendBroadcastForDisconnected(context, ConnectionInfo.getNasId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh the app list shortly after returning to the screen
        mBtnDisconnect.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable fires one second later, so it checks that the adapter exists and
                // that the activity is not finishing before refreshing.
                if (mAppRecylerView.getAdapter() != null && !isFinishing()) {
                    mAppRecylerView.getAdapter().notifyDataSetChanged();
                }
            }
        }, 1000L);
    }

    /**
     * Loader state for app launches is kept apart from the disconnect loader in mDisconnectLoader.
     */
    private class AppUiPresenter implements IAppUiPresenter {
        private ProgressDialog mProgressDialog;

        @Override
        public void showLoader(int msgId, DialogInterface.OnClickListener cancelAction) {
            mProgressDialog = LoadingDialogHelper.showLoadingDialog(mContext, null, msgId, false);
        }

        @Override
        public void hideLoader() {
            // Guards hideLoader being called before any showLoader.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public boolean isInActive() {
            return AppRelaunchDashboardActivity.this.isInactive();
        }
    }

    /**
     * Runs once. It sizes the grid from the measured width and then loads the data.
     */
    private class RecyclerViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        @Override
        public boolean onPreDraw() {
            final BaseRecyclerAdapter appAdapter = (BaseRecyclerAdapter) mAppRecylerView.getAdapter();
            DashboardActivity.updateRecyclerViewSpan(
                    AppRelaunchDashboardActivity.this,
                    appAdapter,
                    mAppRecylerView,
                    ResUtils.getDimen(R.dimen.dashboard_app_icon_width) + ResUtils.getDimen(R.dimen.nas_list_divider),
                    mAppRecylerView.getWidth());
            // Removing itself keeps the span calculation and data load from repeating on every
            // frame.
            mAppRecylerView.getViewTreeObserver().removeOnPreDrawListener(this);
            setDataInRecyclerView(mAppRecylerView, appAdapter);
            // Returning false cancels this draw pass, so the next frame draws with the new span
            // and data.
            return false;
        }
    }

    private class QthServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            // A NAS that ConnectionInfo records as connected is relinked only when the service
            // also reports the VPN as active.
            QthVpnService.QthServiceBinder binder = (QthVpnService.QthServiceBinder) serviceBinder;
            if (ConnectionInfo.isNasConnected()) {
                if (binder.isVpnActive()) {
                    binder.relink();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Callbacks for StopQthActivityUtils.stop. The constructor argument is not kept, so the outer
     * activity's mContext is used.
     */
    private class StopHandler implements OptionalStopQthHandler {

        public StopHandler(Context mContext) {
        }

        @Override
        public void onVpnNotActiveAlready() {
            // There is no tunnel left to stop, so the loader is closed and the disconnect clean-up
            // runs at once.
            LoadingDialogHelper.dismissLoadingDialog(mContext, mDisconnectLoader);
            onDisconnect(mContext);
        }

        /**
         * No action here. The loader stays until onDisconnection, reached from the broadcast
         * receiver, dismisses it.
         */
        @Override
        public void onVpnStopInitiated() {

        }
    }

    private class DisconnectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // show() returns before the user answers, so setting the flag right after still blocks
            // a second tap.
            if (!mIsDisconnectConfirmationShown) {
                AppRelaunchDashboardActivity.this.showDisconnectConfirmationDialog();
                mIsDisconnectConfirmationShown = true;
            }
        }
    }

    private class AppRelaunchBroadcastReceiver extends BroadcastReceiver {

        public AppRelaunchBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and intents without an action are ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equalsIgnoreCase("com.qvpn.qth.connection_action")) {
                // A new QthBroadcastReceiver per intent parses the tunnel broadcast and calls back
                // into BHHandler.
                new QthBroadcastReceiver(new BHHandler(mContext)).onReceive(context, intent);
            } else if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
                // A connectivity change ends the session only when ConnectionInfo reports no VPN
                // connected at all.
                if (!ConnectionInfo.isAnyVpnConnected()) {
                    onDisconnection();
                }
            }
        }
    }

    /**
     * DEFAULT_APPS is compared by reference. When getAppsUnSerialized returns that same object,
     * the error text replaces the grid; otherwise the adapter receives the app list.
     */
    private void setDataInRecyclerView(@NonNull RecyclerView recyclerView, @NonNull BaseRecyclerAdapter adapter) {
        final View errorView = findViewById(R.id.tv_apps_error);
        if (ConnectionInfo.getInstance().getAppsUnSerialized() == ConnectionInfo.DEFAULT_APPS) {
            errorView.setVisibility(View.VISIBLE);
            mAppRecylerView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            mAppRecylerView.setVisibility(View.VISIBLE);
            adapter.set(ConnectionInfo.getInstance().getAppsUnSerialized());
        }
    }

    /**
     * Only disconnection and error broadcasts lead to onDisconnection. Connection and other
     * broadcasts are ignored.
     */
    private class BHHandler implements QthBroadcastHandler {
        private Context mContext;

        BHHandler(Context context) {
            mContext = context;
        }

        @Override
        public void handleConnectionBroadcast(QthConnectionInfo qthConnectionInfo) {
        }

        @Override
        public void handleOtherBroadcast(String action, Serializable qthError) {

        }

        @Override
        public void handleDisconnectionBroadcast(@Nullable QthConnectionInfo qthConnectionInfo, @Nullable QThError qThError, boolean requestedByClient) {
            onDisconnection();
        }

        @Override
        public void handleErrorBroadcast(QThError qThError, String requestingActivity) {
            onDisconnection();
        }
    }

    /**
     * Runs the full disconnect path and then dismisses mDisconnectLoader as it stands. The loader
     * is null if no disconnect was started from this screen.
     */
    private void onDisconnection() {
        QnapLog.i("handleDisconnectionBroadcast called");
        onDisconnect(mContext);
        LoadingDialogHelper.dismissLoadingDialog(mContext, mDisconnectLoader);
    }
}
