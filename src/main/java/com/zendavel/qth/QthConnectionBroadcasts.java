package com.zendavel.qth;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Definitions and Utility classes for QTH Native Code Notify of connection/disconnection from VPN
 */
public final class QthConnectionBroadcasts {
    /**
     * This is the intent broadcast action which will be used to notify
     * connection status. The action data will depend on the action type.
     *
     * @see Key for the extra keys
     */
    public static final String BROADCAST_ACTION = "com.qvpn.qth.connection_action";

    /**
     * Extra keys which will be attached to an intent to signify connectivity information
     */
    public static class Key {
        /**
         * This key is associated with the action type in an intent broadcast
         */
        public static final String ACTION_TYPE = "ACTION_TYPE";

        /**
         * This is the extra which will be appended to an intent broadcast
         * wherein the data object will depend of the action type
         */
        public static final String ACTION_DATA = "ACTION_DATA";

        /**
         * This is the extra which will be appended as an
         * on disconnected broadcast action object
         */
        public static final String KEY_IS_RETRYING = "KEY_IS_RETRYING";

        /**
         * This is the extra which contains the error when an action
         * was not properly met and an error occurred
         */
        public static final String KEY_ERROR = "KEY_ERROR";

        /**
         * Holds a RequestedAction value naming the request that failed. Only sendBroadcastForError
         * sets it.
         */
        public static final String FAILED_REQ_ACTION = "FAILED_REQ_ACTION";
    }

    /**
     * Values for Key.ACTION_TYPE. Generic native events may use other strings, since eventCallback
     * passes its name through unchanged.
     */
    public static class ActionType {
        /**
         * No action should be specified.
         */
        public static final String NO_ACTION = "no_action";

        /**
         * Tells the broadcast data that the device has been connected
         */
        public static final String ON_CONNECTED = "on_connected";

        /**
         * QTh Native Code:
         * Tells the broadcast data that the device has been disconnected specified by
         * {@link Key#KEY_IS_RETRYING} whether it is an internal retry to resurrect
         * an accidentally broken VPN session
         */
        public static final String ON_DISCONNECTED = "on_disconnected";

        /**
         * On Network Interface changed.
         */
        public static final String ON_NETWORK_CHANGED = "on_network_changed";

        /**
         * On Error. Retrieves a QthError code {@link QThError}
         */
        public static final String ON_ERROR = "on_error";

        /**
         * Sent only after a successful outgoing-interface set, and carries no data.
         */
        public static final String ON_SET_INTERFACE = "on_set_interface";

        /**
         * ACTION_DATA holds the VPN profile to retry with.
         */
        public static final String ON_RETRY_REQUEST = "on_retry_request";
        /**
         * Assign an IP
         */
        public static final String ASSIGN_IP = "assign_ip";
    }
    public static class CommonActionObjects {
        public final static String SUCCESS = "SUCCESS";
    }
    /**
     * Values for Key.FAILED_REQ_ACTION, telling receivers which request an ON_ERROR belongs to.
     */
    public static class RequestedAction {
        public final static String CONNECTION = "CONNECTION";
        public final static String DISCONNECTION = "DISCONNECTION";
        public final static String SET_OUTGOING_INTERFACE = "SET_OUTGOING_INTERFACE";
    }
    /**
     * Public, unlike the other senders. ACTION_DATA is the error itself and may be null. The cast
     * picks the Parcelable overload, because QThError is also Serializable.
     */
    public static void sendBroadcastForError(final Context context, final QThError qThError, final String failedReqAction) {
        Intent intent = new Intent();
        intent.setAction(QthConnectionBroadcasts.BROADCAST_ACTION);
        intent.putExtra(QthConnectionBroadcasts.Key.ACTION_TYPE, QthConnectionBroadcasts.ActionType.ON_ERROR);
        intent.putExtra(QthConnectionBroadcasts.Key.ACTION_DATA, qThError == null ? null : (Parcelable) qThError);
        intent.putExtra(QthConnectionBroadcasts.Key.FAILED_REQ_ACTION, failedReqAction);
        // Every sender here restricts delivery to the given context's own package, so receivers
        // must be registered in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }

    /**
     * Nothing is sent when isSetSuccess is false, so a failed set is never broadcast from here.
     */
    static void sendBroadcastForOutgoingInterface(final Context context, final boolean isSetSuccess) {
        if(isSetSuccess) {
            Intent intent = new Intent();
            intent.setAction(QthConnectionBroadcasts.BROADCAST_ACTION);
            intent.putExtra(QthConnectionBroadcasts.Key.ACTION_TYPE, QthConnectionBroadcasts.ActionType.ON_SET_INTERFACE);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    static void sendBroadcastForRetryConnection(final Context context, final Object vpnProfileObj) {
        Intent intent = new Intent();
        intent.setAction(QthConnectionBroadcasts.BROADCAST_ACTION);
        intent.putExtra(QthConnectionBroadcasts.Key.ACTION_TYPE, QthConnectionBroadcasts.ActionType.ON_RETRY_REQUEST);
        // vpnProfileObj must be Parcelable or null. Any other type throws ClassCastException
        // before anything is sent.
        intent.putExtra(QthConnectionBroadcasts.Key.ACTION_DATA, (Parcelable) vpnProfileObj);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }



    static void sendBroadcastForGenericEvent(final Context context, final String actionType,
                                             final Serializable eventObject) {
        Intent intent = new Intent();
        intent.setAction(QthConnectionBroadcasts.BROADCAST_ACTION);
        intent.putExtra(QthConnectionBroadcasts.Key.ACTION_TYPE, actionType);
        // A null event object is left out, so receivers get no ACTION_DATA extra at all.
        if(eventObject != null) {
            intent.putExtra(QthConnectionBroadcasts.Key.ACTION_DATA, eventObject);
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }
}
