/*
 * Connects a native VPN tunnel library to Android. Loading the class loads the qth_droid library,
 * static native methods configure that library, and instance native methods act on one native
 * session whose handle is in m_qth. The native side calls the public static callbacks, which turn
 * connect, disconnect, error, interface, retry and generic events into broadcasts with
 * BROADCAST_ACTION, limited to this app's package. Broadcasts need a Context from setContext; it
 * is held weakly, so before that call, or after the Context is collected, callbacks only log.
 * Instances come from native create or relink, because the constructor is private.
 */
package com.zendavel.qth;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.zendavel.qvpn.debugtools.QnapLog;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public final class QTh {

    /**
     * Held weakly so this static field does not keep an Activity or Service alive; each callback
     * reads it again and must handle null.
     */
    private static WeakReference<Context> mContext;
    /**
     * Native session handle, fixed at construction; relink takes such a value to wrap a native
     * object that already exists.
     */
    final long m_qth;

    private QTh(final long m_qth) {
        this.m_qth = m_qth;
    }

    /*
     * The static initialization block is called when the class
     * is loaded. This implies that we can use JNI functions
     * while the static constructor is running.
     */

    static {
        final String m_argument = "qth_droid";
        // Runs before any native method can be linked; if the library is missing, this throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary(m_argument);
    }

    static {
        // Starts as an empty reference rather than null, so callbacks that arrive before
        // setContext see a null Context instead of throwing NullPointerException.
        mContext = new WeakReference<>(null);
    }

    // This is a callback from the native code
    @SuppressWarnings({"unused"})
    public static void onConnected(final QthConnectionInfo qthConnectionInfo) {
        // Read once into a local so the referent cannot be cleared between the null check and its
        // use.
        final Context context = mContext.get();
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(QthConnectionBroadcasts.BROADCAST_ACTION);
            intent.putExtra(QthConnectionBroadcasts.Key.ACTION_TYPE, QthConnectionBroadcasts.ActionType.ON_CONNECTED);
            intent.putExtra(QthConnectionBroadcasts.Key.ACTION_DATA, qthConnectionInfo);
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        // The log line runs even when no Context is set, so the event is recorded either way.
        Log.i("Callback", "on connected: " + (qthConnectionInfo == null ? "null" : qthConnectionInfo.toString()));
    }

    // This is a callback from the native code
    @SuppressWarnings({"unused"})
    public static void onDisconnected(final QthConnectionInfo qthConnectionInfo, final QThError qthErrorKey, final boolean reconnect) {
        final Context context = mContext.get();
        if (context != null) {
            QnapLog.i("mcontext is not null");
            Intent intent = new Intent();
            intent.setAction(QthConnectionBroadcasts.BROADCAST_ACTION);
            intent.putExtra(QthConnectionBroadcasts.Key.ACTION_TYPE, QthConnectionBroadcasts.ActionType.ON_DISCONNECTED);
            intent.putExtra(QthConnectionBroadcasts.Key.ACTION_DATA, qthConnectionInfo);
            intent.putExtra(QthConnectionBroadcasts.Key.KEY_IS_RETRYING, reconnect);
            // The cast selects putExtra's Parcelable overload. QThError is both Serializable, as a
            // RuntimeException, and Parcelable, so without the cast the call would be ambiguous.
            // For a null error the conditional still has type Parcelable and stores null.
            intent.putExtra(QthConnectionBroadcasts.Key.KEY_ERROR, qthErrorKey == null ? null : (Parcelable) qthErrorKey);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(QthConnectionBroadcasts.BROADCAST_ACTION);
            intent.putExtra(QthConnectionBroadcasts.Key.ACTION_TYPE, QthConnectionBroadcasts.ActionType.ON_DISCONNECTED);
            QnapLog.i("mcontext is null");
        }
        QnapLog.i("on disconnected: " + (qthConnectionInfo == null ? "null" : qthConnectionInfo.toString()));

    }

    // This is a callback from the native code
    @SuppressWarnings({"unused"})
    public static void onError(final String serverIp, final QThError qthErrorKey, final String failedRequestedAction) {
        final Context context = mContext.get();
        if (context != null) {
            // A null error reaches receivers as a null ACTION_DATA, with the failed action name
            // under FAILED_REQ_ACTION.
            QthConnectionBroadcasts.sendBroadcastForError(context, qthErrorKey, failedRequestedAction);
        }
        Log.i("Callback", "on error nas ip:" + (serverIp == null ? "is null" : serverIp) + " error:" +
                (qthErrorKey == null ? " is null" : qthErrorKey.toString()) + "");
    }

    // This is a callback from the native code
    @SuppressWarnings({"unused"})
    public static void onOutgoingInterface(final String outgoingInterface) {
        final Context context = mContext.get();
        if (context != null) {
            // Passing true means the ON_SET_INTERFACE broadcast is always sent when a Context
            // exists; the interface name goes only to the log, not into the intent.
            QthConnectionBroadcasts.sendBroadcastForOutgoingInterface(context, true);
        }
        Log.i("Callback", "onOutgoingInterfaceSet: " + " nas ip:" + (outgoingInterface == null ? "is null" : outgoingInterface));
    }

    // This is a callback from the native code
    public static void retryConnection(final Object vpnProfile) {
        final Context context = mContext.get();
        if (context != null) {
            // The helper casts vpnProfile to Parcelable, so a non-null object that is not
            // Parcelable throws ClassCastException here.
            QthConnectionBroadcasts.sendBroadcastForRetryConnection(context, vpnProfile);
        }
        Log.i("Callback", "retryConnection: " + " vpn profile" + (vpnProfile == null ? "is null" : vpnProfile));
    }


    // This is a callback from the native code
    @SuppressWarnings({"unused"})
    public static void eventCallback(final String eventName, final Serializable eventObject) {
        final Context context = mContext.get();
        if (context != null) {
            // eventName becomes the ACTION_TYPE value itself, so receivers may see types outside
            // ActionType; a null eventObject leaves ACTION_DATA out.
            QthConnectionBroadcasts.sendBroadcastForGenericEvent(context, eventName, eventObject);
        }
        Log.i("Callback", "event callback: " + " event name " + eventName + " event object: " + (eventObject == null ? "null" : eventObject));
    }

    /**
     * Callback when the native code catches a signal; cancels all notifications.
     */
    @SuppressWarnings({"unused"})
    public static void onSignalCaught() {
        final Context context = mContext.get();
        if (context != null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Cancels every notification this app has posted, not only the ones the tunnel
                // posted.
                notificationManager.cancelAll();
            }
        }
    }


    public static native void initSetup();
    public static native Throwable pendingException();
    public static native void setVpnProfileObject(final Object vpnProfielObject);
    public static native void setVpnService(final Object qvpnVPNService) throws QThError;

    public static native void init() throws QThError;
    public static native QTh create();                           // Store pointer to qth object
    public static native QTh relink(final long ptr);             // Link to existing qth object
    public static native void setTimeForRetryTunnelNoRespond(final int timeForRetryTunnelNoRespond);
    public static native void setLogFilePath(final String logFilePath);
    public static native void setSpeedLogFilePath(final String rxFilePath, final String txFilePath);
    public static native void setDebugLogEnabled(final boolean enabled);

    public static void setContext(final Context context) {
        // Each call replaces the previous reference; passing null makes later callbacks log only.
        mContext = new WeakReference<Context>(context);
        // Right after construction the referent is the argument, which the parameter still holds
        // strongly, so this branch only shows whether null was passed.
        if (mContext.get() == null) {
            QnapLog.i("setContext : mcontext get is null."+ "arg is :" + (context == null ? "null" : context));
        } else {
            QnapLog.i("setContext : mcontext get is not null"+ "arg is :" + (context == null ? "null" : context));
        }
    }


    public static native void setAllowedApplications(final String[] allowApplications);

    public static native void setDisallowedApplications(final String[] disallowedApplications);

    public static native void setDns(final String[] addrs);

    // Clear the latest JNI exception.
    public static native void clearException();

    // Connect to destination address
    public native void connect(final String address, final int port) throws QThError;

    // Shutdown the connection to destination
    public native void disconnect(final boolean isRetryConnection);

    // Set PSK
    public native void setPsk(final String psk) throws QThError;

    // Set login data
    public native void setAuthReqData(final String serverIp,
                                      final String clientIP,
                                      final String serverIpv6,
                                      final String uid) throws QThError;
    public native void setIsReconnection(final boolean isReconnection);
    public native void setOutgoingInterface(final String outgoingInterface);
    public native void threadLoop() throws QThError;
    public native long getTxBytes();
    public native long getRxBytes();
    public native void destroySession();

}
