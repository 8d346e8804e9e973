/*
 * Tests the cloud-import screen against a local cloud account server that setUp starts on port 443
 * for each test and tearDown stops. The account is stored as a Qid row holding tokens from the
 * server's signIn, and DeviceInfo supplies the country that imported entries take on. A test adds
 * devices to the account, opens the screen, waits with Await until its list is laid out with the
 * expected rows, then checks Realm. The second test also points HttpsURLConnection at the
 * self-signed server, and puts the JVM's own factory back afterwards.
 */
package com.zendavel.qvpn.qnapcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.HostServices;
import com.zendavel.qvpn.OpenedScreens;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.discovery.DeviceInfo;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.nas.NasRowItemView;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.stubs.server.CloudAccountStandIn;
import com.zendavel.stubs.server.StandIn;
import com.zendavel.tutkcontroller.VlinkController1_1;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.Sort;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** Import from a cloud account: Home's import button, the account's three lists, pick and save; an expired token refreshed. */
@RunWith(RobolectricTestRunner.class)
public class ImportDevicesQnapActivityTest {
    /**
     * Used both as the Qid key and as its email.
     */
    private static final String ACCOUNT = "user@example.com";
    private final Application mApp = RuntimeEnvironment.getApplication();
    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();
    /**
     * Created again for each test, so devices and tokens never carry over.
     */
    private CloudAccountStandIn mAccount;
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        HostServices.bindAll();
        mAccount = new CloudAccountStandIn();
        mServer = StandIn.startTogether(443, true, mAccount);
        Await.retrofitOnMainThread(true);
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.delete(VpnEntry.class);
            r.delete(Qid.class);
        });
        ConnectionInfo.clearAll();
        SharedPrefManager.setPreferenceValue(mApp, "first_launch", false);
        // Marks the import screen's coach marks as seen so they do not cover the list.
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_COACH_MARKS_IMPORT_PROFILE", true);
        // The phone's country, as the app's start-up geo lookup left it: private addresses take it.
        DeviceInfo.setValues("Taiwan", "TW", 25.03, 121.56);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp's process-wide settings and frees port 443 for the next test.
        Await.retrofitOnMainThread(false);
        mServer.stop(0);
        DeviceInfo.clearInfo();
    }

    @Test
    public void homeImport_listsOwnSharedAndOrgDevices_savesThePickedOnesWithCountry() {
        // Each of the three kinds (own, shared, org) sits at its own loopback address, so a saved
        // entry's address shows which device it came from.
        mAccount.addDevice(ACCOUNT, "own", "Home NAS", "127.0.0.2", 8080);
        mAccount.addDevice(ACCOUNT, "shared", "Friend NAS", "127.0.0.3", 8080);
        mAccount.addDevice(ACCOUNT, "org", "Office NAS", "127.0.0.4", 8080);
        String[] tokens = mAccount.signIn(ACCOUNT);
        QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid(ACCOUNT).withEmail(ACCOUNT)
                .withAccessToken(tokens[0]).withRefreshToken(tokens[1]).build());

        Activity home = mScreens.open(Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp))).get();
        // The import button starts the import screen with a plain start, not for a result.
        home.findViewById(R.id.fab_importcloud).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ImportDevicesQnapActivity.class.getName(), started.getComponent().getClassName());
        ImportDevicesQnapActivity screen = mScreens.open(Robolectric.buildActivity(ImportDevicesQnapActivity.class, started)).get();
        RecyclerView list = screen.findViewById(R.id.import_devices_qnap_recycler_view_devices);
        // The list is only usable once it is visible and all three devices are laid out.
        Await.until(() -> list.getVisibility() == View.VISIBLE && rows(list).size() == 3);

        List<String> names = new ArrayList<>();
        for (NasRowItemView row : rows(list)) {
            names.add(name(row));
        }
        // The order of the three lists is not checked, only that all of them are present. The
        // message prints the names when this fails.
        assertTrue(names.toString(), names.containsAll(List.of("Home NAS", "Friend NAS", "Office NAS")));

        // An organisation's device with the VPN package enabled comes ticked; the user ticks Home NAS.
        for (NasRowItemView row : rows(list)) {
            // Only the organisation device starts ticked; each of the others starts unticked.
            assertEquals(name(row), name(row).equals("Office NAS"), checkbox(row).isChecked());
            if (name(row).equals("Home NAS")) {
                row.performClick();
                assertTrue(checkbox(row).isChecked());
            }
        }
        screen.findViewById(R.id.import_devices_qnap_action_button_import).performClick();
        Await.until(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Sorted by name for a fixed order. Friend NAS stayed unticked, so two entries remain:
        // Home, then Office.
        List<VpnEntry> saved = Realm.getDefaultInstance().where(VpnEntry.class).sort("name", Sort.ASCENDING).findAll();
        assertEquals(2, saved.size());
        assertEquals("Home NAS", saved.get(0).getName());
        assertEquals("127.0.0.2", saved.get(0).getIpAddress());
        assertEquals("Office NAS", saved.get(1).getName());
        for (VpnEntry entry : saved) {
            assertEquals(ACCOUNT, entry.getAssociatedQid().getQid());
            // Private addresses get their country from DeviceInfo, as set in setUp.
            assertEquals("Taiwan", entry.getCountryName());
            assertEquals("TW", entry.getCountryCode());
        }
    }

    /**
     * The account's token has expired: the screen refreshes it once through the cloud controller
     * (VlinkController1_1, HTTPS with the JVM's trust) and lists the devices with the new token.
     */
    @Test
    public void expiredToken_isRefreshedOnce_thenTheDevicesAreListed() throws Exception {
        mAccount.addDevice(ACCOUNT, "own", "Home NAS", "127.0.0.2", 8080);
        String[] tokens = mAccount.signIn(ACCOUNT);
        // Expired after signIn, so the tokens stored in the Qid below are ones the server now
        // refuses.
        mAccount.expireAccessTokens();
        QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid(ACCOUNT).withEmail(ACCOUNT)
                .withAccessToken(tokens[0]).withRefreshToken(tokens[1]).build());
        // The default socket factory is JVM-wide, so the original is kept and restored in finally.
        SSLSocketFactory systemTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Makes HTTPS connections trust the server's self-signed certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(StandIn.selfSignedContext().getSocketFactory());
        VlinkController1_1.mCloudServerSiteType = 3; // as the launcher sets it
        try {
            ImportDevicesQnapActivity screen = mScreens.open(Robolectric.buildActivity(ImportDevicesQnapActivity.class,
                    ImportDevicesQnapActivity.createIntent(mApp, ACCOUNT))).get();
            RecyclerView list = screen.findViewById(R.id.import_devices_qnap_recycler_view_devices);
            Await.until(() -> list.getVisibility() == View.VISIBLE && rows(list).size() == 1);
            assertEquals("Home NAS", name(rows(list).get(0)));
            // The access token now stored for the account is one the server recognises as that
            // account's, so the refreshed token replaced the expired one.
            assertEquals(ACCOUNT, mAccount.accountOf(QidDbManager.getQidObjectByQid(ACCOUNT).getAccessToken()));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(systemTrust);
        }
    }

    private static List<NasRowItemView> rows(RecyclerView list) {
        // Reuses HomeListTest's layout and tree walk, so rows exist only after a forced layout.
        return HomeListTest.find(HomeListTest.laidOut(list), NasRowItemView.class);
    }

    private static CheckBox checkbox(NasRowItemView row) {
        return row.findViewById(R.id.nas_row_item_view_checkbox);
    }

    private static String name(NasRowItemView row) {
        return ((TextView) row.findViewById(R.id.nas_row_item_view_nas_name_textview)).getText().toString();
    }
}
