/*
 * Runs as a short-lived foreground service that decides which activity to open for the home or
 * dashboard entry point by asking the VPN service whether a tunnel is up. A start request carries
 * a screen name, and onStartCommand binds to QthVpnService. The bound VpnServiceConnection picks
 * and launches the activity, then unbinds and stops this service. Requests without the check
 * action, or with any other screen name, stop the service at once. When no VPN is active, stored
 * connection info and notifications are reset before falling back to the tutorial, the device list
 * or the last-connected dashboard.
 */
package com.zendavel.qvpn.dashboard;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zendavel.qth.QthVpnService;
import com.zendavel.qvpn.debugtools.DefaultConnectionSettings;
import com.zendavel.qvpn.notification.NotificationsHelper;
import com.zendavel.qvpn.notification.QthConnectionStatus;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity;
import com.zendavel.qvpn.tutorial.TutorialsActivity;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

public class ScreenDeciderService extends Service {

    /**
     * Only these two screen names are acted on; any other value makes the service stop without
     * launching anything.
     */
    public static final String SCREEN_NAME_HOME = "SCREEN_NAME_HOME";
    public static final String SCREEN_NAME_DASHBOARD = "SCREEN_NAME_DASHBOARD";
    private static final String ACTION_SCREEN_CHECK = "SCREEN_CHECK";
    private static final String KEY_ACTION = "KEY_ACTION";
    private static final String KEY_SCREEN = "KEY_SCREEN";
    private static final String KEY_PRE_INTENT = "KEY_PRE_INTENT";

    private VpnServiceConnection mVpnServiceConnection;

    /**
     * Builds the start intent; preIntent is stored as an extra and is null when the two-argument
     * overload is used.
     */
    public static Intent createIntent(Context context, String keyScreenName, Intent preIntent) {
        Intent intent = new Intent(context, ScreenDeciderService.class);
        intent.putExtra(KEY_ACTION, ACTION_SCREEN_CHECK);
        intent.putExtra(KEY_SCREEN, keyScreenName);
        intent.putExtra(KEY_PRE_INTENT, preIntent);
        return intent;
    }

    public static Intent createIntent(Context context, String keyScreenName) {
        return createIntent(context, keyScreenName, null);
    }

    public static void startService(Context context, String keyScreenName) {
        Intent intent = createIntent(context, keyScreenName);
        // startForegroundService obliges the service to call startForeground shortly after
        // starting, which onCreate does.
        context.startForegroundService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(1, NotificationsHelper.getForegroundNotification(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra(KEY_ACTION) != null) {
            if (intent.getStringExtra(KEY_ACTION).equalsIgnoreCase(ACTION_SCREEN_CHECK)) {
                String keyScreenName = intent.getStringExtra(KEY_SCREEN);
                // For both handled names the binding's callback, not this method, launches the
                // activity and stops the service, so this path leaves the service running.
                switch (keyScreenName) {
                    case SCREEN_NAME_DASHBOARD:
                    case SCREEN_NAME_HOME:
                        startActivityDependentOnVpn(this, keyScreenName);
                        return super.onStartCommand(intent, flags, startId);
                    default:
                        break;
                }
            }
        }

        // Stops only if this is the latest start request, so a newer start delivered in the
        // meantime is not cancelled.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void startActivityDependentOnVpn(Context context, String keyScreenname) {
        // The connection is kept in a field so the callback and unbindServices unbind the same
        // object; a second start overwrites it.
        mVpnServiceConnection = new VpnServiceConnection(context, keyScreenname);
        QthVpnService.createAndBindService(context, mVpnServiceConnection);
    }

    private void clearWidgetAndNotification(Context context) {
        NotificationsHelper.cancelAll(context);
        ConnectionInfoBroadcast.sendBroadcastForDisconnected(context, ConnectionInfo.getNasId());
    }

    private void clearConnectionInfo(Context context) {
        ConnectionInfoBroadcast.sendBroadcastForDisconnected(context, ConnectionInfo.getNasId());
        NotificationsHelper.showNotificationFor(QthConnectionStatus.DISCONNECTED, context, ConnectionInfo.getNasId());
        ConnectionInfo.clearAll();
    }

    private void startActivityOveride(Context context, Intent intent) {
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Fallback for the home screen when no VPN is up: the tutorial while the first_launch
     * preference is unset or true, otherwise the device client screen, told whether to
     * auto-connect.
     */
    Intent getNextPageIntent() {
        if(isFirstLaunchApp()){
            Intent intentMainActivity = new Intent();
            intentMainActivity.setClass(this, TutorialsActivity.class);
            return intentMainActivity;
        }
        else {
            boolean shouldConnectOnAppStart = checkAppStartPreferenceValue();
            Intent intentQvpnPage = QvpnDeviceClientActivity.createIntent(this, shouldConnectOnAppStart);
            return intentQvpnPage;
        }
    }

    private Intent getIntentForDashboard() {
        // -1 is returned when no NAS has been recorded as last connected.
        int nasId = SharedPrefManager.getPreferenceValue(this, "PREFERENCE_LAST_CONNECTED_NAS_ID", -1);
        return DashboardActivity.createIntentForConnectionAction(this, nasId, true);
    }

    private Boolean checkAppStartPreferenceValue(){
        // The debug-tools default applies until the user has stored a choice.
        return SharedPrefManager.getPreferenceValue(this, "PREFERENCE_CONNECT_WHEN_APP_STARTS", DefaultConnectionSettings.getDefaultConnectWhenAppStartsSettings());
    }

    private boolean isFirstLaunchApp(){
        return SharedPrefManager.getPreferenceValue(this, "first_launch", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void unbindServices(Context context) {
        if (mVpnServiceConnection == null) return;
        context.unbindService(mVpnServiceConnection);
    }

    private class VpnServiceConnection implements ServiceConnection {

        private final Context mContext;
        private final String mKeyScreen;

        VpnServiceConnection(Context context, String keyScreen) {
            mContext = context;
            mKeyScreen = keyScreen;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            switch (mKeyScreen) {
                case SCREEN_NAME_DASHBOARD:
                case SCREEN_NAME_HOME:
                    QthVpnService.QthServiceBinder serviceBinder = (QthVpnService.QthServiceBinder) service;
                    boolean isVpnActive = serviceBinder.isVpnActive();
                    Intent intent = null;
                    // The live NAS dashboard is reopened only when the binder reports an active
                    // VPN and ConnectionInfo still holds a connected entry. Otherwise the stored
                    // connection state, the disconnected broadcast and the notifications are reset
                    // before a fallback screen is chosen.
                    if (isVpnActive && ConnectionInfo.isEntryConnected()) {
                        intent = DashboardActivity.createIntentForConnectionAction(mContext, ConnectionInfo.getNasId(), false, mKeyScreen);
                    } else {
                        clearConnectionInfo(mContext);
                        clearWidgetAndNotification(mContext);
                        // A dashboard request falls back to the last-connected NAS dashboard, and
                        // a home request to the tutorial or device list.
                        if(mKeyScreen.equalsIgnoreCase(SCREEN_NAME_DASHBOARD)) {
                            intent = getIntentForDashboard();
                        } else {
                            intent = getNextPageIntent();
                        }
                    }
                    startActivityOveride(mContext, intent);
                    break;
                default:
                    return;
            }

            // Unbinds right after launching, so the binder serves only this one check, then the
            // service stops itself.
            mContext.unbindService(mVpnServiceConnection);
            stopSelf();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // unbindServices skips the call when no connection was ever created.
            unbindServices(mContext);
        }
    }
}
