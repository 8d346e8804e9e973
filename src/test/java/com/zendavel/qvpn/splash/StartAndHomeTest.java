/*
 * Drives the app from its launcher under Robolectric. splashRoute opens Splash and returns the
 * intent it started. That intent depends on the first_launch preference, the saved entries and
 * whether the tunnel engine is up with a connection recorded. The other tests open Home and press
 * drawer rows and FAB items, checking each started intent and opening its target. They also cover
 * the discovery dialog, with the UDP search pointed at loopback, and the delivery of a permission
 * result to an installed handler. setUp binds host services and clears VpnEntry, NasProperties,
 * Qid and ConnectionInfo. tearDown destroys the engine and closes the server socket, but only when
 * a test made them.
 */
package com.zendavel.qvpn.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.zalrorel.discovery.udpsearch.QtsUdpControllPoint;
import com.zendavel.qth.QthVpnProfile;
import com.zendavel.qth.QthVpnService;
import com.zendavel.qvpn.HostServices;
import com.zendavel.qvpn.OpenedScreens;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.about.AboutActivity;
import com.zendavel.qvpn.connection_logs.ConnectionLogsActivity;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.manageqid.QIDRegionSelectionActivity;
import com.zendavel.qvpn.manageqid.RegionUtils;
import com.zendavel.qvpn.manageqid.login.QnapCloudLoginActivity;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nassetup.NasSetupActivity;
import com.zendavel.qvpn.qnapcloud.ImportDevicesQnapActivity;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientNoDevicesFragment;
import com.zendavel.qvpn.quwan.QuWANSetupActivity;
import com.zendavel.qvpn.settings.SettingsActivity;
import com.zendavel.qvpn.speedgraph.all.AllSpeedGraphActivity;
import com.zendavel.qvpn.tutorial.TutorialsActivity;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.NasTypeEnum;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

/**
 * The program from its launcher: Splash routes to the Tutorials (and the region picker once), Home
 * or the Dashboard; Home's drawer and FAB menu open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    /**
     * Robolectric's application, used for intents, preferences and the shadowed permission and
     * bind tables.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Set only by connectEngine; tearDown destroys it if present.
     */
    private ServiceController<QthVpnService> mEngine;
    /**
     * Loopback echo socket for the engine, set only by connectEngine and closed in tearDown.
     */
    private ServerSocket mNas;
    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    @Before
    public void setUp() throws Exception {
        HostServices.bindAll();
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.delete(VpnEntry.class);
            r.delete(NasProperties.class);
            r.delete(Qid.class);
        });
        ConnectionInfo.clearAll();
    }

    @After
    public void tearDown() throws Exception {
        if (mEngine != null) {
            mEngine.destroy();
        }
        if (mNas != null) {
            mNas.close();
        }
    }

    @Test
    public void firstLaunch_tutorialsThenRegionPickerOnce_thenEmptyHome() {
        Intent next = splashRoute();
        assertEquals(TutorialsActivity.class.getName(), next.getComponent().getClassName());

        TutorialsActivity tutorials = open(TutorialsActivity.class, next);
        tutorials.findViewById(R.id.tvStart).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(tutorials).getNextStartedActivityForResult();
        assertEquals(QIDRegionSelectionActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The region flag is cleared as soon as the picker starts, before any region is chosen.
        assertFalse(RegionUtils.isRegionFirstLaunch(mApp));
        open(QIDRegionSelectionActivity.class, picker.intent);

        // Leaving the picker, whatever its result, goes on to Home and ends the first launch.
        shadowOf(tutorials).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        Intent home = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(QvpnDeviceClientActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(tutorials.isFinishing());
        // The preference reads as true while unset; after the picker it must read false.
        assertFalse(SharedPrefManager.getPreferenceValue(mApp, "first_launch", true));

        QvpnDeviceClientActivity homeScreen = open(QvpnDeviceClientActivity.class, home);
        // With the tables emptied, Home shows its no-devices fragment.
        assertTrue(homeScreen.getSupportFragmentManager().findFragmentById(R.id.qvpn_device_client_fragment_container)
                instanceof QvpnDeviceClientNoDevicesFragment);

        // Started again (from About), the tutorial goes straight to Home: the picker shows once.
        TutorialsActivity again = open(TutorialsActivity.class, new Intent(mApp, TutorialsActivity.class));
        again.findViewById(R.id.tvStart).performClick();
        assertEquals(QvpnDeviceClientActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunch_goesHomeListingSavedEntry() {
        // Marking the first launch as done makes Splash skip the tutorials.
        SharedPrefManager.setPreferenceValue(mApp, "first_launch", false);
        saveEntry("Office NAS");

        Intent next = splashRoute();
        assertEquals(QvpnDeviceClientActivity.class.getName(), next.getComponent().getClassName());
        QvpnDeviceClientActivity home = open(QvpnDeviceClientActivity.class, next);
        // texts gathers the text of every TextView in the window, hidden ones included.
        assertTrue(texts(home.getWindow().getDecorView()).contains("Office NAS"));
    }

    @Test
    public void tunnelUp_splashOpensDashboard() throws Exception {
        // An entry plus a running engine with a recorded connection sends Splash to the Dashboard.
        int id = saveEntry("Office NAS");
        connectEngine(id);

        Intent next = splashRoute();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        open(DashboardActivity.class, next);
    }

    @Test
    public void drawerItems_openTheirScreens() {
        SharedPrefManager.setPreferenceValue(mApp, "first_launch", false);
        int id = saveEntry("Office NAS");
        QvpnDeviceClientActivity home = open(QvpnDeviceClientActivity.class, QvpnDeviceClientActivity.createIntent(mApp));

        // Position 0 is the header; Home itself starts nothing; the Dashboard needs a connection.
        assertNull(clickDrawer(home, 1));
        assertNull(clickDrawer(home, 2));
        // With a connection recorded, position 2 now starts the Dashboard instead of nothing.
        ConnectionInfo.getInstance().setTimeOfConnection(System.currentTimeMillis()).setEntryId(id);
        List<Class<? extends Activity>> screens = List.of(DashboardActivity.class, ConnectionLogsActivity.class, AllSpeedGraphActivity.class,
                SettingsActivity.class, AboutActivity.class);
        // Positions 2 to 6 map in order to the five screens in the list.
        for (int i = 0; i < screens.size(); i++) {
            Intent started = clickDrawer(home, i + 2);
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            open(screens.get(i), started);
        }
        // From About, drawer position 1 leads back to Home.
        Intent back = clickDrawer(open(AboutActivity.class, new Intent(mApp, AboutActivity.class)), 1);
        assertEquals(QvpnDeviceClientActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    @Config(shadows = StartAndHomeTest.ShadowLoopbackBroadcast.class, instrumentedPackages = "com.zalrorel.discovery.udpsearch")
    public void fabItems_startTheirScreens() {
        QvpnDeviceClientActivity home = open(QvpnDeviceClientActivity.class, QvpnDeviceClientActivity.createIntent(mApp));

        assertEquals(NasSetupActivity.class, clickFab(home, R.id.fab_manually));
        assertEquals(QuWANSetupActivity.class, clickFab(home, R.id.fab_join_quwan));
        // Without a signed-in account the import asks for the sign-in first.
        assertEquals(QnapCloudLoginActivity.class, clickFab(home, R.id.fab_importcloud));
        // Storing an account makes the same item go to the import screen instead of sign-in.
        QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid("alice@example.org").build());
        assertEquals(ImportDevicesQnapActivity.class, clickFab(home, R.id.fab_importcloud));

        // Discovery opens a dialog holding the NAS list rather than starting a screen.
        home.findViewById(R.id.fab_discover).performClick();
        Dialog discovery = ShadowDialog.getLatestDialog();
        assertTrue(discovery.isShowing());
        assertNotNull(discovery.findViewById(R.id.rv_nas_list));
        discovery.dismiss();
    }

    @Test
    public void permissionResult_reachesTheScreensHandler() {
        QvpnDeviceClientActivity home = open(QvpnDeviceClientActivity.class, QvpnDeviceClientActivity.createIntent(mApp));
        List<Integer> granted = new ArrayList<>();
        // A callback of the test's own records each granted request code.
        home.setQbuDynamicPermission(new QBU_DynamicPermission(home, new QBU_DynamicPermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                granted.add(requestCode);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
            }
        }));
        // The grant is recorded in the shadow first, so the handler's check finds CAMERA held;
        // exactly request code 7 must then be reported.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(7), granted);
    }

    /** Points the LAN broadcast search at this machine. */
    @Implements(QtsUdpControllPoint.class)
    public static class ShadowLoopbackBroadcast {
        @Implementation
        protected InetAddress getAddress() {
            // Loopback keeps the broadcast search on this machine.
            return InetAddress.getLoopbackAddress();
        }
    }

    private Intent splashRoute() {
        Splash splash = open(Splash.class, mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()));
        // Three seconds of looper time let Splash's delayed routing run and finish it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The rule destroys the screen after the test; one idle runs the work posted during
        // creation.
        T activity = mScreens.open(Robolectric.buildActivity(type, intent)).get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Saves an entry as the setup form does, under a fresh key. */
    private static int saveEntry(String name) {
        // A fresh primary key, so entries saved in one test never collide.
        int id = RealmHelper.generatePrimaryKeyId(VpnEntry.class);
        VpnEntryDbManager.addOrUpdateNasDetails(id, name, "127.0.0.1", "admin", "pw", "Taiwan", false, 0, false,
                "8080", "443", "8080", "443", "8080", "8080", true, NasTypeEnum.ADDED_MANUALLY, true, 0, 443, "psk", "",
                false, "5.0", "1.0", "TS-1", "TS-1", "0");
        return id;
    }

    /** Starts the engine on a NAS QTH port on this machine and records the entry as connected, as the app does. */
    private void connectEngine(int entryId) throws Exception {
        // Port 0 takes a free port on loopback, with a backlog of 5.
        mNas = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Accepts one peer and echoes back every chunk it reads, until the peer closes or tearDown
        // closes the socket; the resulting exception just ends the thread.
        new Thread(() -> {
            byte[] buffer = new byte[512];
            try (Socket peer = mNas.accept(); InputStream in = peer.getInputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    peer.getOutputStream().write(buffer, 0, n);
                }
            } catch (Exception closed) {
                // the NAS stopped
            }
        }).start();
        mEngine = Robolectric.buildService(QthVpnService.class).create();
        Intent bind = new Intent(mApp, QthVpnService.class);
        // The binder comes from onBind directly and is registered with the shadow, so the app's
        // own bindService for this intent gets the same instance.
        QthVpnService.QthServiceBinder binder = (QthVpnService.QthServiceBinder) mEngine.get().onBind(bind);
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
        // The profile's entry port is the echo server's port, so the tunnel connects to this
        // machine.
        mEngine.get().onStartCommand(QthVpnService.createStartVpnIntent(mApp, QthVpnProfile.newBuilder()
                .withUserName("admin").withPassWord("pw").withPsk("psk").withEntryIp("127.0.0.1")
                .withEntryPort(mNas.getLocalPort()).withRetryTimeTunnelNoResponding(-1).build(), false), 0, 1);
        // The engine must report itself active before the connection is recorded in
        // ConnectionInfo.
        assertTrue(binder.isVpnActive());
        ConnectionInfo.getInstance().setTimeOfConnection(System.currentTimeMillis()).setEntryId(entryId);
    }

    private static Intent clickDrawer(Activity activity, int position) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Clicks the row with no view, using the position as its id too, then returns whatever
        // activity that started.
        drawer.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private Class<?> clickFab(QvpnDeviceClientActivity home, int fabId) {
        home.findViewById(fabId).performClick();
        // The started intent names the class, which is loaded, opened and returned for comparison.
        Intent started = shadowOf(home).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            open(type, started);
            return type;
        } catch (ClassNotFoundException e) {
            // A class that can't be loaded fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /**
     * Depth first, in child order, including TextView subclasses such as buttons.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
