/*
 * Carries TxRxSpeedInfo samples to a NetworkSpeedAnalyzerCallback through the Android message
 * queue. Producers build messages with the two static factories, which tag them as VPN or non-VPN
 * in msg.what, and post them here. handleMessage runs on the handler's looper thread, unpacks the
 * payload and calls onNetworkSpeedReceived with a flag telling which kind it was. The no-argument
 * Handler constructor ties the handler to the looper of the thread that creates it.
 */
package com.zendavel.qvpn.speedgraph.live;

import android.os.Handler;
import android.os.Message;

import com.zendavel.qvpn.speedgraph.NetworkSpeedAnalyzerCallback;
import com.zendavel.qvpn.speedgraph.utils.TxRxSpeedInfo;

public class NetworkSpeedHandler extends Handler {

    private static final int NON_VPN_NETWORK_SPEED_MSG = 1;
    private static final int VPN_NETWORK_SPEED_MSG = 2;

    private final NetworkSpeedAnalyzerCallback mAnalyzerCallback;

    public NetworkSpeedHandler(final NetworkSpeedAnalyzerCallback analyzerCallback) {
        this.mAnalyzerCallback = analyzerCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null callback makes every message a silent no-op rather than an error.
        if (msg == null || mAnalyzerCallback == null) {
            return;
        }
        switch (msg.what) {
            case NON_VPN_NETWORK_SPEED_MSG:
                // instanceof is false for null, so any payload that is not a TxRxSpeedInfo ends in
                // IllegalArgumentException on the looper thread.
                if (msg.obj != null && msg.obj instanceof TxRxSpeedInfo) {
                    mAnalyzerCallback.onNetworkSpeedReceived((TxRxSpeedInfo) msg.obj, false);
                } else {
                    throw new IllegalArgumentException("msg object not in expected format");
                }
                break;
            case VPN_NETWORK_SPEED_MSG:
                if (msg.obj != null && msg.obj instanceof TxRxSpeedInfo) {
                    mAnalyzerCallback.onNetworkSpeedReceived((TxRxSpeedInfo) msg.obj, true);
                } else {
                    throw new IllegalArgumentException("msg object not in expected format");
                }
                break;
            default:
                // Any what code not produced by the two factories throws, so messages for this
                // handler must come from them.
                throw new IllegalArgumentException("msg what " + msg.what + " not handled");
        }
    }

    /**
     * The caller posts the returned message to this handler. A null sample is accepted here and
     * only fails later in handleMessage.
     */
    public static Message createNonVpnNetworkSpeedMsg(final TxRxSpeedInfo txRxSpeedInfo) {
        Message message = new Message();
        message.what = NON_VPN_NETWORK_SPEED_MSG;
        message.obj = txRxSpeedInfo;
        return message;
    }

    public static Message createVpnNetworkSpeedMsg(final TxRxSpeedInfo txRxSpeedInfo) {
        Message message = new Message();
        message.what = VPN_NETWORK_SPEED_MSG;
        message.obj = txRxSpeedInfo;
        return message;
    }
}
