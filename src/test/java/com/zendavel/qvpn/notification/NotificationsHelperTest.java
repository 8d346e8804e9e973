/*
 * Checks NotificationsHelper's VPN status notification through Robolectric's NotificationManager
 * shadow. The first test shows that a connect and then a disconnect post under the same id, 100,
 * so the second replaces the first. Only the connected notification is ongoing and makes a sound,
 * and cancelAll removes it. The second test builds a connected notification from an entry with the
 * sound preference off, and expects a silent notification titled with the entry's name.
 */
package com.zendavel.qvpn.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zendavel.qvpn.R;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsHelperTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final NotificationManager mManager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void connectionStatus_replacesOneNotification_connectedSoundsDisconnectedClears() {
        NotificationsHelper.showNotificationFor(QthConnectionStatus.CONNECTED, mApp, -1);
        // Id 100 is where the status notification is expected. Both states are read from it.
        Notification connected = shadowOf(mManager).getNotification(100);
        assertEquals("Connected", shadowOf(connected).getContentText().toString());
        assertEquals(mApp.getString(R.string.app_name), shadowOf(connected).getContentTitle().toString());
        assertTrue((connected.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The sound preference is not set in this test, and the connected notification alerts.
        assertFalse(isSilent(connected));

        NotificationsHelper.showNotificationFor(QthConnectionStatus.DISCONNECTED, mApp, -1);
        // Still one notification, so the disconnect replaced the connected one instead of adding
        // another.
        assertEquals(1, shadowOf(mManager).size());
        Notification disconnected = shadowOf(mManager).getNotification(100);
        assertEquals("Disconnected", shadowOf(disconnected).getContentText().toString());
        assertEquals(0, disconnected.flags & Notification.FLAG_ONGOING_EVENT);
        // The disconnected notification can be dismissed and is cancelled when tapped.
        assertTrue((disconnected.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue(isSilent(disconnected));

        NotificationsHelper.cancelAll(mApp);
        assertNull(shadowOf(mManager).getNotification(100));
    }

    @Test
    public void connectedSound_followsTheUsersSetting_andTitleIsTheEntryName() {
        // Turning this preference off must silence even the connected notification.
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_KEEP_SOUND_NOTIFICATION", false);
        VpnEntry entry = new VpnEntry();
        entry.setName("Home NAS");

        Notification connected = NotificationsHelper.getNotification(mApp, QthConnectionStatus.CONNECTED, entry, 7);

        assertTrue(isSilent(connected));
        assertEquals("Home NAS", shadowOf(connected).getContentTitle().toString());
    }

    /** NotificationCompat silences a notification by letting only a group summary alert. */
    private static boolean isSilent(Notification notification) {
        return notification.getGroupAlertBehavior() == Notification.GROUP_ALERT_SUMMARY;
    }
}
