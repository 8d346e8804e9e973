/*
 * The client side of the binding to NetworkAnalyserService. On connect it wraps the analyzer
 * callback in a NetworkSpeedHandler and registers it with the service, so every speed sample
 * reaches the callback. It also forwards the VPN interface and history requests through the
 * binder, and while no binder is held it only logs or returns an empty list. The owner calls
 * onServiceUnbind when it unbinds, because Android calls onServiceDisconnected only when the
 * connection is lost, not on an ordinary unbind.
 */
package com.zendavel.qvpn.dashboard;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.speedgraph.NetworkSpeedAnalyzerCallback;
import com.zendavel.qvpn.speedgraph.live.NetworkSpeedHandler;
import com.zendavel.qvpn.speedgraph.utils.TxRxSpeedInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Concrete implementation of 'ServiceConnection' for binding with Network speed service.
 * It handles the call backs in class. All the other classes should rely on its api and receive the calls.
 */

public class NetworkSpeedServiceConnection implements ServiceConnection {

    private NetworkAnalyserService.NetworkAnalyserServiceBinder binder;
    private NetworkSpeedHandler mSpeedHandler;
    private final NetworkSpeedAnalyzerCallback mAnalyzerCallback;

    public NetworkSpeedServiceConnection(NetworkSpeedAnalyzerCallback callback) {
        this.mAnalyzerCallback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A new handler is made on each connection, and that same instance is later passed to
        // removeHandler.
        mSpeedHandler = new NetworkSpeedHandler(mAnalyzerCallback);
        binder = (NetworkAnalyserService.NetworkAnalyserServiceBinder) service;
        binder.addHandler(mSpeedHandler);
        mAnalyzerCallback.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mAnalyzerCallback.onServiceDisConnected();
        binder.removeHandler(mSpeedHandler);
        binder = null;
    }

    public void onServiceUnbind() {
        if (binder != null) {
            binder.removeHandler(mSpeedHandler);
            binder = null;
        }
    }

    void updateVpnService(String vpnInterface) {
        QnapLog.v("updateVpnService vpn interface:" + vpnInterface);
        // Before connection, or after unbinding, the interface is dropped and only logged; it is
        // not stored for later.
        if (binder != null) {
            try {
                binder.setVpnInterface(vpnInterface);
            } catch (IOException e) {
                QnapLog.e(e);
            }
        } else {
            QnapLog.v("binder is null" + vpnInterface);
        }
    }

    public List<TxRxSpeedInfo> getSpeedCache() {
        if (binder != null) {
            return binder.getSpeedCache();
        } else {
            // Callers always get a list back, empty while not bound.
            return new ArrayList<>();
        }
    }
}
