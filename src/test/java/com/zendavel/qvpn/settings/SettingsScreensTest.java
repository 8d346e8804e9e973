/*
 * Robolectric tests that open each Settings screen, change it through its views, and then check
 * where the rest of the program reads the values back: shared preferences, the VPN profile sent to
 * the service, the night mode, log files and the built notification. startVpn starts a connection
 * through a proxy handler and returns the profile carried by the service intent, so a setting can
 * be checked at the next connection start. click and idle run the main looper after each step so
 * posted work finishes before an assertion. Screens are opened through the mScreens rule, which
 * destroys them after each test.
 */
package com.zendavel.qvpn.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.qth.QthVpnProfile;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.about.FeedbackActivity;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.debugtools.QnapLogManager;
import com.zendavel.qvpn.notification.NotificationsHelper;
import com.zendavel.qvpn.notification.QthConnectionStatus;
import com.zendavel.qvpn.settings.connection.ConnectionSettings;
import com.zendavel.qvpn.settings.connection.MaxRetryTimeEnum;
import com.zendavel.qvpn.settings.connectionperapp.ConnectionAppActivity;
import com.zendavel.qvpn.settings.connectionperapp.UserByPassSettingDialog;
import com.zendavel.qvpn.settings.dns.DnsSettingsActivity;
import com.zendavel.qvpn.settings.general.AppearanceSettings;
import com.zendavel.qvpn.settings.general.ThemeHelper;
import com.zendavel.qvpn.settings.log.LogSettingsActivity;
import com.zendavel.qvpn.settings.notification.NotificationSettings;
import com.zendavel.qvpn.settings.privacypolicy.PrivacyPolicySettingActivity;
import com.zendavel.qvpn.vpn.QthVpnManager;
import com.zendavel.qvpn.vpn.QthVpnManagerHandler;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.storage.sharedpreferences.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;


/**
 * The Settings screens, each through its own views, and where the program reads back what they save.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The application whose preferences, package manager, files and started services every test
     * inspects.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void connectionSettings_reachTheVpnProfile_andResetAllRestoresDefaults() {
        ConnectionSettings screen = mScreens.open(Robolectric.buildActivity(ConnectionSettings.class)).get();
        ((Spinner) screen.findViewById(R.id.spinner_max_time_for_tunnel_disconnection)).setSelection(MaxRetryTimeEnum.TIME_30_MINS.getPosition());
        // Lets the spinner's selection callback run and save the chosen time before the switches
        // are changed.
        idle();
        for (int id : new int[]{R.id.s_tunnel_not_responding, R.id.s_connect_when_app_starts,
                R.id.s_connect_when_system_starts, R.id.s_dont_save_logs}) {
            ((Switch) screen.findViewById(id)).setChecked(true);
        }
        ((Switch) screen.findViewById(R.id.s_retry_disconnected)).setChecked(true);

        // Each switch writes its own preference key at once, without the apply button.
        assertTrue(SharedPrefManager.getPreferenceValue(mApp, "PREFERENCE_CONNECT_WHEN_APP_STARTS", false));
        assertTrue(SharedPrefManager.getPreferenceValue(mApp, "PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS", false));
        assertTrue(SharedPrefManager.getPreferenceValue(mApp, "PREFERENCE_DONT_SAVE_LOGS", false));
        assertTrue(SharedPrefManager.getPreferenceValue(mApp, "PREFERENCE_IS_TUNNEL_NOT_RESPONDING_RETRY_ENABLED", false));
        // The retry time goes to the engine in seconds when the VPN starts.
        assertEquals(30 * 60, startVpn().getRetryTimeTunnelNoResponding());
        ((Switch) screen.findViewById(R.id.s_retry_disconnected)).setChecked(false);
        // With the retry switch off the profile carries -1 instead of a time.
        assertEquals(-1, startVpn().getRetryTimeTunnelNoResponding());

        click(screen.findViewById(R.id.btn_apply));
        // The apply button asks first; only the dialog's positive button performs the reset.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(SharedPrefManager.getPreferenceValue(mApp, "PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS", true));
        // After the reset the stored maximum retry time is the enum's default again.
        assertEquals(MaxRetryTimeEnum.getDefaultTime(), SharedPrefManager.getPreferenceValue(mApp, "PREFERENCE_TUNNEL_NOT_RESPONDING_MAX_RERTY_TIME", 0L));
    }

    @Test
    public void perAppBypass_isSavedAndLeftOutOfTheTunnel() throws Exception {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.maps";
        launcher.activityInfo.name = "com.example.maps.Main";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers one launcher activity, so the list of apps that can be bypassed holds exactly
        // one entry.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(main, launcher);
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = "com.example.maps";
        maps.applicationInfo.name = "Maps";
        // Installs the package itself so its application info can be looked up for that launcher
        // entry.
        shadowOf(mApp.getPackageManager()).installPackage(maps);

        ConnectionAppActivity screen = mScreens.open(Robolectric.buildActivity(ConnectionAppActivity.class)).get();
        RecyclerView list = screen.findViewById(R.id.rv_app_list);
        // Waits up to 500 × 10 ms, about five seconds, running the main looper each time, until
        // the list has an adapter with items.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // Specs of 0 are UNSPECIFIED, then a layout so the view holder for position 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping the row starts the bypass dialog as an activity for a result rather than showing
        // a dialog.
        click(list.findViewHolderForAdapterPosition(0).itemView);

        Intent ask = shadowOf(screen).getNextStartedActivity();
        ActivityController<UserByPassSettingDialog> dialog = mScreens.open(Robolectric.buildActivity(UserByPassSettingDialog.class, ask));
        click(dialog.get().findViewById(R.id.user_bypass_vpn_setting_dialog_bypass_title_text_view));
        click(dialog.get().findViewById(R.id.user_bypass_vpn_setting_dialog_ok));
        assertTrue(dialog.get().isFinishing());
        // The dialog's result goes back to the list screen, which saves the bypass choice.
        shadowOf(screen).receiveResult(ask, shadowOf(dialog.get()).getResultCode(), shadowOf(dialog.get()).getResultIntent());

        // The saved package is passed to the tunnel as a disallowed application.
        assertArrayEquals(new String[]{"com.example.maps"}, startVpn().getDisallowedApplications());
        // The master switch off: no per-app lists at the next start.
        ((Switch) screen.findViewById(R.id.sw_connection_app)).setChecked(false);
        assertNull(startVpn().getDisallowedApplications());
    }

    @Test
    public void appearance_appliesAndSavesTheChosenTheme() {
        AppearanceSettings screen = mScreens.open(Robolectric.buildActivity(AppearanceSettings.class)).get();
        // Choosing a theme alone leaves the night mode at its previous value; only apply changes
        // it.
        click(screen.findViewById(R.id.tv_light_theme));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        click(screen.findViewById(R.id.btn_apply));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // The light choice is also stored as an index that later reads return.
        assertEquals(ThemeHelper.LIGHT_MODE_INDEX, ThemeHelper.getSelectedThemeIndex(mApp));
    }

    @Test
    public void dns_rejectsABadAddress_andSavesAGoodOneForTheNextConnect() {
        DnsSettingsActivity screen = mScreens.open(Robolectric.buildActivity(DnsSettingsActivity.class)).get();
        android.widget.EditText address = screen.findViewById(R.id.et_dns_manual);
        click(screen.findViewById(R.id.rl_manual_settings));
        // Only three parts, so the address is rejected whatever the value of each part.
        address.setText("300.1.1");
        click(screen.findViewById(R.id.save_btn));
        assertNotNull(address.getError());
        assertFalse(screen.isFinishing());
        // A rejected address leaves no DNS value stored.
        assertNull(SharedPrefUtils.getDns(mApp));

        idle();
        address.setText("9.9.9.9");
        click(screen.findViewById(R.id.save_btn));
        // A valid address is stored and the screen closes.
        assertTrue(screen.isFinishing());
        assertEquals("9.9.9.9", SharedPrefUtils.getDns(mApp));
    }

    @Test
    public void logSettings_clearAllRemovesTheLogFiles_andAnOutOfRangeRetentionIsNotKept() throws Exception {
        File logs = new File(mApp.getFilesDir(), "Log");
        // as Splash sets them up
        QnapLogManager.setMaxSizeAndCleanOldFiles(500.0);
        QnapLogManager.setTimeAndCleanOldFiles(30);
        QnapLogManager.setEnableDebugLoggingInFile(true);
        QnapLog.i("a line for the log file");
        File[] before = logs.listFiles();
        // The logged line must have created at least one file before the screen is opened.
        assertTrue(before.length > 0);
        ActivityController<LogSettingsActivity> controller = mScreens.open(Robolectric.buildActivity(LogSettingsActivity.class));
        LogSettingsActivity screen = controller.get();

        click(screen.findViewById(R.id.btn_clear_all_logs));
        // Clearing needs the confirm dialog's positive button; the negative one leaves the files.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // cleared without an error, though the engine's logs were never written
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // only the line that records the clearing may be left
        for (File old : before) assertFalse(old.exists() && old.length() > 0 && new String(java.nio.file.Files.readAllBytes(old.toPath())).contains("a line for the log file"));

        android.widget.EditText retention = screen.findViewById(R.id.et_log_time);
        retention.setText("3");
        // 3 is outside the allowed range, so the field shows an error.
        assertNotNull(retention.getError());
        // 99999999999 is above the int maximum of 2147483647 and is also refused.
        retention.setText("99999999999");
        assertNotNull(retention.getError());
        // Pausing the screen is when the retention would be saved; the stored value stays 30.
        controller.pause();
        assertEquals(30, com.zendavel.qvpn.settings.log.DebugLogSharedPrefUtility.getLastSavedLogTime(mApp));
    }

    @Test
    public void notificationSettings_fromSettings_reachTheConnectedNotification_andAreReadBack() {
        SettingsActivity settings = mScreens.open(Robolectric.buildActivity(SettingsActivity.class)).get();
        click(settings.findViewById(R.id.notification));
        // Opened with the intent the Settings list started, so this is the screen that the
        // notification row leads to.
        NotificationSettings screen = mScreens.open(Robolectric.buildActivity(NotificationSettings.class,
                shadowOf(settings).getNextStartedActivity())).get();
        SwitchCompat sound = screen.findViewById(R.id.s_sound_connect);
        SwitchCompat disablePin = screen.findViewById(R.id.s_disable_pin);
        // Both switches start checked, and the connected notification then alerts for all members
        // of its group.
        assertTrue(sound.isChecked() && disablePin.isChecked());
        assertEquals(Notification.GROUP_ALERT_ALL, NotificationsHelper.getNotification(mApp, QthConnectionStatus.CONNECTED, null, -1).getGroupAlertBehavior());

        sound.setChecked(false);
        disablePin.setChecked(false);
        // silenced: only a group summary may alert
        assertEquals(Notification.GROUP_ALERT_SUMMARY,
                NotificationsHelper.getNotification(mApp, QthConnectionStatus.CONNECTED, null, -1).getGroupAlertBehavior());
        // A new instance reads the switches back from storage, so both show unchecked.
        NotificationSettings again = mScreens.open(Robolectric.buildActivity(NotificationSettings.class)).get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.s_sound_connect)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.s_disable_pin)).isChecked());
    }

    @Test
    public void privacyNotice_linksAreTappable_andContinueGoesOnToFeedback() {
        PrivacyPolicySettingActivity screen = mScreens.open(Robolectric.buildActivity(PrivacyPolicySettingActivity.class)).get();
        // The notice text handles taps on its links.
        assertTrue(((TextView) screen.findViewById(R.id.gdpr_26)).getMovementMethod() instanceof LinkMovementMethod);
        click(screen.findViewById(R.id.btn_continue));
        // Continue starts the feedback screen and closes this one.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private QthVpnProfile startVpn() {
        // Methods of the handler returning boolean get false, as null cannot be unboxed to a
        // primitive; all others get null.
        QthVpnManagerHandler handler = (QthVpnManagerHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{QthVpnManagerHandler.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        QthVpnManager.newInstance(mApp, handler).startVpnConnection("127.0.0.1", 1, "psk", "alice", "pw", null, false, false);
        // Each call takes the next started service, so every startVpn reads only the profile of
        // its own start.
        Intent start = shadowOf(mApp).getNextStartedService();
        return start.getParcelableExtra("KEY_QTH_VPN_PROFILE");
    }

    /** A click, then a frame: ButterKnife's listeners take one click per frame. */
    private static void click(android.view.View view) {
        view.performClick();
        // The looper runs after each tap so a second click is accepted and any dialog or start is
        // already in place.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screens opened by a test; destroyed after it. */
    @org.junit.Rule
    public final com.zendavel.qvpn.OpenedScreens mScreens = new com.zendavel.qvpn.OpenedScreens();
}
