/*
 * A foreground service that samples network throughput every five seconds on a background thread
 * and pushes each sample to Handlers registered through its binder. It also keeps a bounded
 * history of samples. The first start command creates the speed helper, registers a receiver for
 * the QTH-started broadcast and launches the sampling thread. Bound clients add or remove
 * handlers, supply the VPN interface (which also binds to QthVpnService) and copy the history.
 * While ConnectionInfo reports a connected entry, the thread samples VPN speed and adds it to
 * ConnectionInfo's transfer totals; otherwise it samples non-VPN speed. stop() clears the history
 * and handlers and ends the loop.
 */
package com.zendavel.qvpn.dashboard;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zendavel.qth.QthVpnService;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.notification.NotificationsHelper;
import com.zendavel.qvpn.speedgraph.live.NetworkSpeedHandler;
import com.zendavel.qvpn.speedgraph.utils.QthNetworkSpeedHelper;
import com.zendavel.qvpn.speedgraph.utils.TxRxSpeedInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Service responsible for network speed.
 * Bind with this service to get/listen network speed
 */

public class NetworkAnalyserService extends Service {

    /**
     * Written on the main thread and read by the sampling loop; volatile so the loop sees a stop.
     */
    private volatile boolean mIsContinueSpeedTracker;
    private static final String KEY_ACTION = "key_action";
    private static final String KEY_MAX_ELEMENTS_TO_CACHE = "key_max_elements_to_cache";
    private static final String KEY_DEBUG_INFO = "KEY_DEBUG_INFO";
    /**
     * Changed through the binder while the analyzer thread iterates it.
     * The copy-on-write list lets that iteration run over a stable snapshot.
     */
    private List<NetworkSpeedHandler> mRegisteredHandlers = new CopyOnWriteArrayList<>();
    private NetworkAnalyzerThread mNetworkAnalyzerThread;
    private volatile QthNetworkSpeedHelper mNetworkSpeedHelper;
    /**
     * History cap taken from each start command; saveInArrayList trims against it.
     */
    private int mMaxElementsReq;
    /**
     * Also used as the lock so that an add and its trim happen as one step with respect to
     * clear().
     */
    private List<TxRxSpeedInfo> mTxRxSpeedInfoList = new CopyOnWriteArrayList<>();
    private volatile String mVpnInterface;
    private volatile QthVpnService.QthServiceBinder mQth;

    /**
     * The cache size and debug label travel as extras; the label shows up in the start, bind and
     * unbind logs.
     */
    public static Intent createIntent(Context context, int action, int maxElementToCache, String debugInfo) {
        Intent intent = new Intent(context, NetworkAnalyserService.class);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_MAX_ELEMENTS_TO_CACHE, maxElementToCache);
        intent.putExtra(KEY_DEBUG_INFO, debugInfo);
        return intent;
    }

    public static Intent createIntentToStop(Context context, String debugInfo) {
        Intent intent = new Intent(context, NetworkAnalyserService.class);
        intent.putExtra(KEY_DEBUG_INFO, debugInfo);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Promoted to foreground with notification id 1 as soon as it is created, before any start
        // command is handled.
        startForeground(1, NotificationsHelper.getForegroundNotification(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        QnapLog.i("service started by: " + getDebugInfo(intent));

        // Each start command can change the cap; 100 is used when the extra is missing.
        mMaxElementsReq = intent.getIntExtra(KEY_MAX_ELEMENTS_TO_CACHE, 100);
        // The receiver is registered once, on the first start command; onDestroy unregisters
        // it.
        if (mReceiverQthServiceStarted == null) {
            mReceiverQthServiceStarted = new QthStartedBroadcastReceiver();
            // From Android 13 the export flag must be given explicitly; exporting lets the
            // broadcast arrive from outside this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiverQthServiceStarted, new IntentFilter("ACTION_QTH_SERVICE_STARTED"), Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mReceiverQthServiceStarted, new IntentFilter("ACTION_QTH_SERVICE_STARTED"));
            }
        }

        // The helper is created only once, so later start commands keep the state already set up
        // for VPN and non-VPN.
        if (mNetworkSpeedHelper == null) {
            mNetworkSpeedHelper = new QthNetworkSpeedHelper();
        }

        // start() throws if tracking is already running, so repeat start commands skip it.
        if (!mIsContinueSpeedTracker) {
            start();
        }

        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;
    }

    private boolean isQthServiceBound = false;
    private BroadcastReceiver mReceiverQthServiceStarted;

    private void bindToQthService() {
        // Flag 0 (no BIND_AUTO_CREATE) only connects once QthVpnService is running. For that
        // reason the QTH-started broadcast triggers another bind.
        isQthServiceBound = bindService(new Intent(this, QthVpnService.class), mQthServiceConnection, 0);
    }

    private class QthStartedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            bindToQthService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QnapLog.i("Network analyser service destroyed");
        // Goes through the guard so that a service that was never started does not hit stop()'s
        // IllegalStateException.
        stopService();
        if (mReceiverQthServiceStarted != null) {
            try {
                unregisterReceiver(mReceiverQthServiceStarted);
            } catch (IllegalArgumentException e) {
                QnapLog.i("Network analyser service not destroyed");
            }
        }
    }

    public void stopService() {
        if (mIsContinueSpeedTracker) {
            stop();
        }
    }

    private final ServiceConnection mQthServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is handed to the speed helper first, so the VPN setup that is repeated
            // here (if an interface was given before QTH connected) can read its counters.
            mQth = (QthVpnService.QthServiceBinder) service;
            // The volatile fields are read once into locals, so the null check and the use see the
            // same value even if a binder call changes them.
            final String vpnInterface = mVpnInterface;
            final QthNetworkSpeedHelper speedHelper = mNetworkSpeedHelper;
            if (speedHelper != null) {
                speedHelper.setQth(mQth);
            }
            if (vpnInterface != null && speedHelper != null) {
                try {
                    speedHelper.initSetupForVpn(vpnInterface);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mQth = null;
        }
    };

    private void start() {
        // Running twice would start two loops over the same state, so a second start fails fast.
        if (mIsContinueSpeedTracker || mNetworkAnalyzerThread != null) {
            throw new IllegalStateException("Already Started");
        }
        mIsContinueSpeedTracker = true;
        mNetworkAnalyzerThread = new NetworkAnalyzerThread();
        mNetworkAnalyzerThread.start();
    }

    public void stop() {
        // The QTH binding is released before the state check, so it happens even when the call
        // then throws.
        if (isQthServiceBound) {
            unbindService(mQthServiceConnection);
        }
        if (!mIsContinueSpeedTracker) {
            throw new IllegalStateException("Already in stop state");
        }
        // Takes the same lock as saveInArrayList so the clear cannot fall between an add and its
        // trim.
        synchronized (mTxRxSpeedInfoList) {
            mTxRxSpeedInfoList.clear();
        }
        // The loop sees the flag at its next check, after the current sleep ends; the thread is
        // not interrupted. Clearing the thread reference lets start() pass its guard again.
        mIsContinueSpeedTracker = false;
        mNetworkAnalyzerThread = null;
        mRegisteredHandlers.clear();
    }

    /**
     * Each handler gets its own copy because an Android Message that is already queued cannot be
     * sent again. The sample is stored in the history only after every handler has been given it.
     */
    private void informsCallbacksForSpeedInfo(Message msg) {
        try {
            for (Handler handler : mRegisteredHandlers) {
                Message msgNew = new Message();
                msgNew.copyFrom(msg);
                handler.sendMessage(msgNew);
            }
            if (msg.obj instanceof TxRxSpeedInfo) {
                TxRxSpeedInfo txRxSpeedInfo = (TxRxSpeedInfo) msg.obj;
                saveInArrayList(txRxSpeedInfo);
            }
        } catch (ConcurrentModificationException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The trim runs after the add, so the list holds at most cap-1 entries. Example with cap 100:
     * size 99 becomes 100 on add, 100 >= 100 removes the oldest, and the size is back to 99. With
     * cap 1 the list is always empty.
     */
    private void saveInArrayList(TxRxSpeedInfo txRxSpeedInfo) {
        synchronized (mTxRxSpeedInfoList) {
            mTxRxSpeedInfoList.add(txRxSpeedInfo);
            if (mTxRxSpeedInfoList.size() >= mMaxElementsReq) {
                mTxRxSpeedInfoList.remove(0);
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        QnapLog.i("service unbinded by: " + getDebugInfo(intent));
        return super.onUnbind(intent);
    }

    private String getDebugInfo(Intent intent) {
        // A missing label logs as an empty string.
        final String infoStr = intent.getStringExtra(KEY_DEBUG_INFO);
        return (infoStr == null) ? "" : infoStr;
    }

    @Override
    public IBinder onBind(Intent intent) {
        QnapLog.i("service binded by: " + getDebugInfo(intent));
        // Every bind gets a new binder, but all of them act on this one service's shared state.
        return new NetworkAnalyserServiceBinder();
    }

    public class NetworkAnalyserServiceBinder extends Binder {

        NetworkAnalyserServiceBinder() {
        }

        public NetworkAnalyserService getService() {
            return NetworkAnalyserService.this;
        }

        /**
         * Handlers added here receive every later sample until they are removed or stop() clears
         * them all.
         */
        void addHandler(NetworkSpeedHandler handler) {
            mRegisteredHandlers.add(handler);
        }

        void removeHandler(NetworkSpeedHandler handler) {
            mRegisteredHandlers.remove(handler);
        }

        void setVpnInterface(String vpnInterface) throws IOException {
            QnapLog.v("setvpninterface vpn interface:" + vpnInterface);
            // The interface is stored before the setup runs, so it is kept even when the setup
            // below throws its IOException to the caller.
            mVpnInterface = vpnInterface;
            // Bound first: without QTH the setup below throws, and onServiceConnected repeats it.
            bindToQthService();
            final QthNetworkSpeedHelper speedHelper = mNetworkSpeedHelper;
            if (speedHelper != null) {
                speedHelper.initSetupForVpn(vpnInterface);
            }

        }

        /**
         * Returns a copy of the list, which the analyzer thread goes on writing.
         */
        List<TxRxSpeedInfo> getSpeedCache() {
            return new ArrayList<>(mTxRxSpeedInfoList);
        }
    }

    /**
     * Action codes for createIntent's action extra.
     */
    public class Actions {
        public static final int ACTION_START = 1;
        public static final int ACTION_STOP = 2;
    }

    /**
     * Sampling loop: one sample every five seconds while the running flag is true, sent as a VPN
     * or non-VPN speed message.
     */
    private final class NetworkAnalyzerThread extends Thread {

        @Override
        public void run() {
            final QthNetworkSpeedHelper netspeedHelper = mNetworkSpeedHelper;
            if (netspeedHelper != null) {
                // The non-VPN baseline is set up once, before the first sample.
                netspeedHelper.initSetupForNonVpn();
            }
            while (mIsContinueSpeedTracker) {
                final QthNetworkSpeedHelper helperForSpeed = mNetworkSpeedHelper;
                if (helperForSpeed == null) {
                    continue;
                }
                try {
                    // The sleep comes first, so the first sample arrives about five seconds after
                    // start.
                    Thread.sleep(5000L);
                    Message msg = null;

                    // This check decides for each round whether the sample is VPN or non-VPN.
                    boolean isEntryConnected = ConnectionInfo.isEntryConnected();
                    if (isEntryConnected) {
                        TxRxSpeedInfo txRxSpeedInfo = null;
                        try {
                            txRxSpeedInfo = helperForSpeed.getVpnSpeed();
                            QnapLog.t("vpn speed:" + txRxSpeedInfo);
                        } catch (IOException | IllegalStateException e) {
                            // A failed VPN read only skips this round's message; the loop keeps
                            // running.
                            QnapLog.e("exception: " + e.getMessage());
                        }
                        if (txRxSpeedInfo != null) {
                            msg = NetworkSpeedHandler.createVpnNetworkSpeedMsg(txRxSpeedInfo);
                        }
                        if (txRxSpeedInfo != null) {
                            // Only VPN samples add to the connection's transfer totals.
                            ConnectionInfo.addToTransferBytes(txRxSpeedInfo.getTxBytes(), txRxSpeedInfo.getRxBytes());
                        }
                    } else {
                        TxRxSpeedInfo txRxSpeedInfo = helperForSpeed.getNonVpnSpeed();
                        QnapLog.t("non vpn speed:" + txRxSpeedInfo);
                        if (txRxSpeedInfo != null) {
                            msg = NetworkSpeedHandler.createNonVpnNetworkSpeedMsg(txRxSpeedInfo);
                        }
                    }
                    if (msg != null) {
                        informsCallbacksForSpeedInfo(msg);
                    }
                } catch (InterruptedException e) {
                    QnapLog.e("exception in speed thread" + e.getMessage());
                    QnapLog.e(e);
                    // An interrupt ends the loop by clearing the flag rather than leaving the
                    // thread spinning.
                    mIsContinueSpeedTracker = false;
                }
            }
        }
    }
}
