/*
 * Listens for broadcasts, keeps only those with the connection action, and dispatches on the
 * ACTION_TYPE string extra to the matching QthBroadcastHandler method. Connect, disconnect and
 * error events pass parcelable extras. Retry and set-interface events go to handleOtherBroadcast
 * with null extras, no_action is ignored, and any other type is forwarded with its serializable
 * ACTION_DATA.
 */
package com.zendavel.qvpn.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendavel.qvpn.debugtools.QnapLog;

public class QthBroadcastReceiver extends BroadcastReceiver {

    private final QthBroadcastHandler mQthBroadcastHandler;

    public QthBroadcastReceiver(QthBroadcastHandler qthBroadcastHandler){
        mQthBroadcastHandler = qthBroadcastHandler;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        QnapLog.i("onReceive: " + intent);
        // The action is compared ignoring case, and a null intent or action is dropped before any
        // extra is read.
        if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("com.qvpn.qth.connection_action")) {
            // broadcast is NOT our concern
            return;
        }

        String actionType = intent.getStringExtra("ACTION_TYPE");
        // A missing ACTION_TYPE extra makes actionType null, and a switch on a null String throws
        // NullPointerException.
        switch (actionType) {
            case "on_retry_request":
                QnapLog.i( "QthConnectionBroadcasts.ActionType.ON_RETRY_REQUEST");
                mQthBroadcastHandler.handleOtherBroadcast("on_retry_request",null);
                break;
            case "no_action":
                //do nothing
                break;
            case "on_set_interface":
                QnapLog.i( "QthConnectionBroadcasts.ActionType.ON_SET_INTERFACE");
                mQthBroadcastHandler.handleOtherBroadcast("on_set_interface",null);
                break;
            case "on_connected":
                QnapLog.i( "QthConnectionBroadcasts.ActionType.ON_CONNECTED");
                // For this type ACTION_DATA is read as a Parcelable connection info, while the
                // default branch reads the same key as a Serializable.
                mQthBroadcastHandler.handleConnectionBroadcast(intent.getParcelableExtra("ACTION_DATA"));
                break;
            case "on_disconnected":
                QnapLog.i(  "QthConnectionBroadcasts.ActionType.ON_DISCONNECTED");
                mQthBroadcastHandler.handleDisconnectionBroadcast(intent.getParcelableExtra("ACTION_DATA"), intent.getParcelableExtra("KEY_ERROR"),intent.getBooleanExtra("KEY_IS_RETRYING", false));
                break;
            case "on_error":
                QnapLog.i(  "QthConnectionBroadcasts.ActionType.ON_ERROR");
                // In error events ACTION_DATA carries the error, not connection info.
                mQthBroadcastHandler.handleErrorBroadcast(intent.getParcelableExtra("ACTION_DATA"), intent.getStringExtra("FAILED_REQ_ACTION"));
                break;
            default:
                QnapLog.i( "QthConnectionBroadcasts.Generic Event");
                // Unrecognised types are passed through unchanged as the action name.
                mQthBroadcastHandler.handleOtherBroadcast(actionType,intent.getSerializableExtra("ACTION_DATA"));

                break;
        }
    }
}
