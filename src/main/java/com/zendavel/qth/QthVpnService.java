package com.zendavel.qth;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.notification.NotificationsHelper;

/**
 * The VPN service that runs one QTh session at a time on its own thread: it hands QTh the profile,
 * PSK, DNS, app lists and log paths, connects, runs the session loop and destroys the session when
 * the loop ends. QTh's callbacks tell the app about the connection; a session that cannot connect
 * is reported as a CONNECTION error.
 */
public class QthVpnService extends VpnService {
    public static final String ACTION_QTH_SERVICE_STARTED = "ACTION_QTH_SERVICE_STARTED";
    public static final String ACTION_QTH_SERVICE_ALREADY_STARTED = "ACTION_QTH_SERVICE_ALREADY_STARTED";
    public static final String ACTION_RETRY_QUWAN_VPN_CONNECTION = "ACTION_RETRY_QUWAN_VPN_CONNECTION";
    public static final String KEY_RETRY_QUWAN_PROFILE = "KEY_RETRY_QUWAN_PROFILE";
    private static final String KEY_PROFILE = "KEY_QTH_VPN_PROFILE";
    private static final String KEY_IS_FOREGROUND_SERVICE_START = "KEY_IS_FOREGROUND_SERVICE_START";
    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    private final QthServiceBinder mBinder = new QthServiceBinder();
    /**
     * True from the start of a session until its thread has cleaned up, so connecting counts as
     * active too.
     */
    private volatile boolean mIsVpnActive;
    private volatile boolean mIsStopRequested;
    private volatile QTh mQth;

    public static Intent createStartVpnIntent(Context context, QthVpnProfile profile, boolean isForegroundServiceStart) {
        Intent intent = new Intent(context, QthVpnService.class);
        intent.putExtra(KEY_PROFILE, profile);
        intent.putExtra(KEY_IS_FOREGROUND_SERVICE_START, isForegroundServiceStart);
        return intent;
    }

    public static boolean createAndBindService(Context context, ServiceConnection connection) {
        return context.bindService(new Intent(context, QthVpnService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Callers start it with startForegroundService, which needs startForeground in time.
        startForeground(FOREGROUND_NOTIFICATION_ID, NotificationsHelper.getForegroundNotification(this));
        QnapLog.i("QthVpnService start, foreground start: " + intent.getBooleanExtra(KEY_IS_FOREGROUND_SERVICE_START, false));
        if (mIsVpnActive) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_QTH_SERVICE_ALREADY_STARTED));
            return START_NOT_STICKY;
        }
        startSession(intent.getParcelableExtra(KEY_PROFILE), false);
        sendBroadcast(new Intent(ACTION_QTH_SERVICE_STARTED).setPackage(getPackageName()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with the VpnService action; the app's own binds get the session binder.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // A stop while connected (cancel retry) still ends in the disconnected callback.
        mBinder.stopVpn(false);
        super.onDestroy();
    }

    private void startSession(final QthVpnProfile profile, final boolean isReconnection) {
        mIsVpnActive = true;
        mIsStopRequested = false;
        new Thread(() -> runSession(profile, isReconnection), "QthSession").start();
    }

    private void runSession(QthVpnProfile profile, boolean isReconnection) {
        QTh qth = null;
        boolean isConnected = false;
        try {
            QTh.setContext(this);
            QTh.initSetup();
            QTh.setVpnService(this);
            QTh.setVpnProfileObject(profile);
            QTh.setDns(profile.getDns());
            QTh.setAllowedApplications(profile.getAllowedApplications());
            QTh.setDisallowedApplications(profile.getDisallowedApplications());
            QTh.setLogFilePath(profile.getDebugLogFilePath());
            QTh.setSpeedLogFilePath(profile.getRxSpeedLogFilePath(), profile.getTxSpeedLogFilePath());
            QTh.setDebugLogEnabled(profile.isDebugLogEnabled());
            QTh.setTimeForRetryTunnelNoRespond(profile.getRetryTimeTunnelNoResponding());
            QTh.init();
            qth = QTh.create();
            mQth = qth;
            qth.setPsk(profile.getPsk());
            qth.setIsReconnection(isReconnection);
            qth.connect(profile.getEntryIp(), profile.getEntryPort());
            isConnected = true;
            qth.threadLoop();
        } catch (QThError e) {
            QnapLog.e("QTh session failed: " + e);
            if (!isConnected) {
                QthConnectionBroadcasts.sendBroadcastForError(this, e, QthConnectionBroadcasts.RequestedAction.CONNECTION);
            }
        } finally {
            if (qth != null) {
                qth.destroySession();
            }
            mQth = null;
            mIsVpnActive = false;
        }
        // A QuWAN session that was lost, not stopped, is retried through the app, which logs in
        // again and hands back the hub's current address, port and PSK (QthServiceBinder.retryQuWANVpn).
        if (isConnected && !mIsStopRequested && profile.isQuWAN() && profile.getRetryTimeTunnelNoResponding() > 0) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(ACTION_RETRY_QUWAN_VPN_CONNECTION).putExtra(KEY_RETRY_QUWAN_PROFILE, profile));
        } else if (!mIsVpnActive) {
            // Unless a new session has started meanwhile, the service is done.
            stopForeground(true);
            stopSelf();
        }
    }

    public class QthServiceBinder extends Binder {

        public boolean isVpnActive() {
            return mIsVpnActive;
        }

        /**
         * Links this app process to the running session again, e.g. after the app was relaunched.
         */
        public void relink() {
            QTh.setContext(QthVpnService.this);
            QTh qth = mQth;
            if (qth != null) {
                mQth = QTh.relink(qth.m_qth);
            }
        }

        public void retryQuWANVpn(QthVpnProfile profile) {
            startSession(profile, true);
        }

        public long getTxBytes() {
            QTh qth = mQth;
            return qth == null ? 0 : qth.getTxBytes();
        }

        public long getRxBytes() {
            QTh qth = mQth;
            return qth == null ? 0 : qth.getRxBytes();
        }

        void stopVpn(boolean isRetryConnection) {
            mIsStopRequested = true;
            QTh qth = mQth;
            if (qth != null) {
                qth.disconnect(isRetryConnection);
            }
        }

        void setOutgoingInterface(String outgoingInterface) {
            QTh qth = mQth;
            if (qth == null) {
                QthConnectionBroadcasts.sendBroadcastForError(QthVpnService.this,
                        new QThError(QThError.Code.E_SET_OUTGOING_INTERFACE_FAILED),
                        QthConnectionBroadcasts.RequestedAction.SET_OUTGOING_INTERFACE);
            } else {
                qth.setOutgoingInterface(outgoingInterface);
            }
        }
    }
}
