package com.zendavel.qvpn.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.settings.notification.DefaultNotificationSettings;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

/**
 * The app's notifications: the quiet one foreground services show while they run, and the
 * connection-status one (id 100, also VpnMonitorService's foreground notification). Tapping either
 * opens the app's launcher screen, which then goes on to the dashboard.
 */
public class NotificationsHelper {
    public static final String CHANNEL_ID = "com.zendavel.qvpn.notification.NAS_CHANNEL";
    public static final String CONNECTION_CHANNEL_ID = "com.zendavel.qvpn.notification.CONNECTION_CHANNEL";
    private static final int STATUS_NOTIFICATION_ID = 100;

    /**
     * Two channels: a quiet one for running services and progress, and one for the connection
     * status, which may sound when connected.
     */
    public static void createNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    ResUtils.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW));
            notificationManager.createNotificationChannel(new NotificationChannel(CONNECTION_CHANNEL_ID,
                    ResUtils.getString(R.string.notification_channel_connection), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static Notification getForegroundNotification(Context context) {
        createNotificationChannel(getManager(context));
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_service_running))
                .setContentIntent(getOpenAppIntent(context))
                .setOngoing(true)
                .build();
    }

    /**
     * The status notification for an entry: its name as title (the app name when there is none)
     * and the status as text. vpnEntry may be null, then it is looked up by entryId.
     */
    public static Notification getNotification(Context context, QthConnectionStatus status, VpnEntry vpnEntry, int entryId) {
        createNotificationChannel(getManager(context));
        if (vpnEntry == null && entryId != -1) {
            vpnEntry = VpnEntryDbManager.getEntryForEntryId(entryId);
        }
        // Sound only for a new connection, and only when the user keeps it on.
        boolean isSound = status == QthConnectionStatus.CONNECTED && SharedPrefManager.getPreferenceValue(context,
                "PREFERENCE_KEEP_SOUND_NOTIFICATION", DefaultNotificationSettings.getDefaultKeepSound());
        return new NotificationCompat.Builder(context, CONNECTION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(vpnEntry != null ? vpnEntry.getName() : context.getString(R.string.app_name))
                .setContentText(context.getString(getStatusText(status)))
                .setContentIntent(getOpenAppIntent(context))
                .setOngoing(status != QthConnectionStatus.DISCONNECTED)
                .setAutoCancel(status == QthConnectionStatus.DISCONNECTED)
                .setSilent(!isSound)
                .build();
    }

    public static void showNotificationFor(QthConnectionStatus status, Context context, int entryId) {
        getManager(context).notify(STATUS_NOTIFICATION_ID, getNotification(context, status, null, entryId));
    }

    public static void cancelAll(Context context) {
        getManager(context).cancelAll();
    }

    private static int getStatusText(QthConnectionStatus status) {
        switch (status) {
            case CONNECTING:
                return R.string.connecting;
            case CONNECTED:
                return R.string.notification_connected;
            case DISCONNECTING:
                return R.string.disconnecting;
            default:
                return R.string.notification_disconnected;
        }
    }

    private static PendingIntent getOpenAppIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        intent.putExtra("key_open_app_from_notification", true);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
