/*
 * Binds to QthVpnService, stops the session through the binder when one is active, and then
 * releases the binding, all inside onServiceConnected, so stop() returns before any of it runs. A
 * forced stop also stops the service, and an optional handler is told afterwards whether a stop
 * was started or nothing was running.
 */
package com.zendavel.qth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stops the running QTh session through QthVpnService's binder. The session then reports
 * on_disconnected; isRetryConnection tells the app a reconnect follows (network change).
 */
public class StopQthActivityUtils implements IStopQthInterfaceActivity {
    private final Context mContext;
    private final boolean mForceStop;
    private final boolean mIsRetryConnection;
    private final OptionalStopQthHandler mHandler;

    public StopQthActivityUtils(Context context, boolean forceStop, boolean isRetryConnection) {
        this(context, forceStop, isRetryConnection, null);
    }

    /**
     * This constructor always passes isRetryConnection as false, so a stop made with a handler is
     * never reported as followed by a reconnect.
     */
    public StopQthActivityUtils(Context context, boolean forceStop, OptionalStopQthHandler handler) {
        this(context, forceStop, false, handler);
    }

    private StopQthActivityUtils(Context context, boolean forceStop, boolean isRetryConnection, OptionalStopQthHandler handler) {
        mContext = context;
        mForceStop = forceStop;
        mIsRetryConnection = isRetryConnection;
        mHandler = handler;
    }

    @Override
    public void stop() {
        QthVpnService.createAndBindService(mContext, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                QthVpnService.QthServiceBinder binder = (QthVpnService.QthServiceBinder) service;
                // The active state is read once, before stopVpn, so the handler later reports the
                // state as it was before stopping, not after.
                boolean isVpnActive = binder.isVpnActive();
                if (isVpnActive) {
                    binder.stopVpn(mIsRetryConnection);
                }
                // Each stop() creates a new anonymous connection that nothing else holds, so it
                // must unbind itself here. This happens before stopService, so this binding no
                // longer holds the service when it is stopped.
                mContext.unbindService(this);
                // A forced stop also ends the service itself.
                if (mForceStop) {
                    mContext.stopService(new Intent(mContext, QthVpnService.class));
                }
                if (mHandler != null) {
                    if (isVpnActive) {
                        mHandler.onVpnStopInitiated();
                    } else {
                        mHandler.onVpnNotActiveAlready();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
    }
}
