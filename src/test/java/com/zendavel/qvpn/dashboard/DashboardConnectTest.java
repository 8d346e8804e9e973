/*
 * Drives the Dashboard, the surrounding-NAS and credentials screens, the boot receiver and the VPN
 * monitor and engine services under Robolectric, against a local NAS HTTP server started for each
 * test. The framework doesn't start the services here: tests take the start intents the app issued
 * with nextStarted and pass them to the monitor and engine objects built in setUp, monitor first,
 * then engine. Screens are driven by clicking views and feeding activity results back with
 * receiveResult, and Await.until polls for the asynchronous outcomes. saveEntry stores entry 52
 * pointing at that server; openDashboard and connect build on it.
 */
package com.zendavel.qvpn.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.StyleObjectInfo;
import com.mapbox.maps.extension.style.layers.LayersKt;
import com.mapbox.maps.extension.style.sources.SourcesKt;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.sun.net.httpserver.HttpServer;
import com.zendavel.qth.QthVpnService;
import com.zendavel.qth.ShadowQTh;
import com.zendavel.qvpn.HostServices;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.dashboard.map.OpenStreetMapFragment;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nassetup.NasSetupActivity;
import com.zendavel.qvpn.splash.Splash;
import com.zendavel.qvpn.speedgraph.utils.TxRxSpeedInfo;
import com.zendavel.qvpn.splash.SplashActivity;
import com.zendavel.qvpn.vpn.VpnMonitorService;
import com.zendavel.qvpn.vpn.VpnTypeEnum;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.SpeedLog;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.NasTypeEnum;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.stubs.server.CloudAccountStandIn;
import com.zendavel.stubs.server.GeoMapStandIn;
import com.zendavel.stubs.server.NasStandIn;
import com.zendavel.stubs.server.StandIn;
import com.zendavel.tutkcontroller.VlinkController1_1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import io.realm.Realm;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Connect and disconnect a saved NAS from the Dashboard, and log in to a NAS the connected one finds
 * around it, against the NAS and engine stand-ins; its map, with the geo/map stand-ins too; at boot the
 * Dashboard is opened to connect it, and after a network change it is connected again.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardConnectTest {
    /**
     * Id of the saved entry; tests compare it with ConnectionInfo.getNasId and the intent extras.
     */
    private static final int ENTRY_ID = 52;
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Local NAS server for the saved entry, started on a free port in setUp and stopped in
     * tearDown; saveEntry takes its ports from it.
     */
    private NasStandIn mNas;
    /**
     * Controller of the engine service: created in setUp, fed start intents by hand, destroyed in
     * tearDown.
     */
    private ServiceController<QthVpnService> mEngine;
    /**
     * Monitor service object the tests pass start intents to; replaced when a failed attempt stops
     * it.
     */
    private VpnMonitorService mMonitor;

    @Before
    public void setUp() throws Exception {
        // Screens earlier test classes left open stay registered with the (static) local broadcast
        // manager; this test's connection broadcasts go to a fresh one.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // setAccessible lets reflection write the field whatever its access.
        instance.setAccessible(true);
        // For a static field the first argument of set is ignored; null makes the next getInstance
        // build a new manager.
        instance.set(null, null);
        HostServices.bindAll();
        mNas = new NasStandIn();
        // Port 0 lets the server take any free port, read back later through getPort and
        // getQthPort.
        mNas.start(0);
        // Switched back off in tearDown.
        Await.retrofitOnMainThread(true);
        // With no stored entry and no connection state, each test's saveEntry creates entry 52
        // afresh.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(VpnEntry.class));
        ConnectionInfo.clearAll();
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_COACH_MARK_DASHBOARD", true);
        // Built and created but never started: tests call onStartCommand on it directly.
        mMonitor = Robolectric.buildService(VpnMonitorService.class).create().get();
        mEngine = Robolectric.buildService(QthVpnService.class).create();
        Intent bind = new Intent(mApp, QthVpnService.class);
        // Any bind to QthVpnService is answered with this engine's binder, so the app and the test
        // talk to the same engine object.
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), mEngine.get().onBind(bind));
    }

    @After
    public void tearDown() throws Exception {
        // Reset because connect leaves the prepare result set to a consent intent.
        ShadowVpnService.setPrepareResult(null);
        Await.retrofitOnMainThread(false);
        // The engine is destroyed and the server stopped even when the test fails.
        mEngine.destroy();
        mNas.stop();
    }

    @Test
    public void connectAfterVpnConsent_thenDisconnectOnConfirmation() throws InterruptedException {
        DashboardActivity dashboard = openDashboard();
        Button connect = dashboard.findViewById(R.id.btn_connect);
        // Compared after trim, so spacing around the label does not matter.
        assertEquals(dashboard.getString(R.string.connect), connect.getText().toString().trim());
        // With no geo service the phone isn't located; the map opens all the same.
        Await.until(() -> opened(dashboard) != null);
        // connect grants the VPN consent and hands the start intents to the monitor, then the
        // engine, and waits until the button reads Disconnect.
        connect(dashboard);
        // The connection is recorded for entry 52.
        assertEquals(ENTRY_ID, ConnectionInfo.getNasId());

        // The NAS login through the tunnel ends (the stand-in's tunnel address isn't routed on the
        // host, so access stays limited); then disconnect asks first and yes stops the tunnel.
        Await.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Real time, not looper time, must pass, since the second tap is timed on the clock; 1100
        // ms leaves a margin over one second.
        Thread.sleep(1100); // the screen drops a second tap within a second of the first
        connect.performClick();
        // Once connected, the tap asks for confirmation instead of disconnecting.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(dashboard.getString(R.string.disconnect_confirm_on_disconnect_click, "Home NAS"),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Yes issues a start request to the monitor; it is passed on by hand with start id 2,
        // after the connect's 1.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mMonitor.onStartCommand(nextStarted(VpnMonitorService.class), 0, 2);
        // Polls until the connection state and the button label both show disconnected.
        Await.until(() -> !ConnectionInfo.isEntryConnected()
                && dashboard.getString(R.string.connect).equals(connect.getText().toString().trim()));
        assertFalse(ConnectionInfo.isEntryConnected());
    }

    @Test
    public void editingTheConnectedNasWithItsVpnTypeUnchanged_keepsTheConnection() {
        DashboardActivity dashboard = openDashboard();
        Await.until(() -> opened(dashboard) != null);
        connect(dashboard);
        Await.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Editing starts the NAS setup form for a result; the form is built by hand from that
        // intent.
        dashboard.onClickTierOneEdit();
        ShadowActivity.IntentForResult edit = shadowOf(dashboard).getNextStartedActivityForResult();
        NasSetupActivity form = Robolectric.buildActivity(NasSetupActivity.class, edit.intent).setup().get();
        // Saved without changes, so the VPN type stays the same.
        form.findViewById(R.id.save_btn).performClick();
        Await.until(form::isFinishing);
        // The form's result is returned to the Dashboard as the system would deliver it.
        shadowOf(dashboard).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The button still reads Disconnect, so the session was not stopped by the edit.
        assertEquals(dashboard.getString(R.string.disconnect), ((Button) dashboard.findViewById(R.id.btn_connect)).getText().toString().trim());
    }

    @Test
    public void surroundingNas_listedByTheNas_selectedAndLoggedIn() throws Exception {
        // Two more NAS servers on free ports, which the connected NAS lists as its surroundings.
        NasStandIn lab = new NasStandIn();
        lab.start(0);
        NasStandIn lab2 = new NasStandIn();
        lab2.start(0);
        mNas.addSurroundingNas("Lab NAS", "127.0.0.1", lab.getPort());
        mNas.addSurroundingNas("Lab NAS 2", "127.0.0.1", lab2.getPort()); // one host, another port
        ShadowQTh.sNasTunnelIp = "127.0.0.1"; // the tunnel reaches the NAS at its own address
        // The extra servers are stopped in finally, whatever the outcome.
        try {
            DashboardActivity dashboard = openDashboard();
            connect(dashboard);
            // The admin login through the tunnel gives full access; the surrounding NAS screen asks the NAS.
            Await.until(() -> ConnectionInfo.getInstance().getTier1SessionAdmin());
            // The surrounding-NAS screen is started for a result, then built by hand from that
            // intent.
            dashboard.findViewById(R.id.tv_surrounding_nas).performClick();
            ShadowActivity.IntentForResult opened = shadowOf(dashboard).getNextStartedActivityForResult();
            assertEquals(SurroundingNasActivity.class.getName(), opened.intent.getComponent().getClassName());
            SurroundingNasActivity screen = Robolectric.buildActivity(SurroundingNasActivity.class, opened.intent).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_surronding_nas);
            // The list fills asynchronously; it is laid out again on each poll so rows are created
            // once data is there.
            Await.until(() -> laidOut(list).getChildCount() > 0);
            // Rows follow the order the surroundings were added, so index 1 is Lab NAS 2.
            assertEquals(2, list.getChildCount());
            View row = list.getChildAt(1);
            assertEquals("Lab NAS 2", ((TextView) row.findViewById(R.id.surrounding_nas_item_textview)).getText().toString());

            // Select the second, then connect asks for its credentials: the NAS refuses a wrong password (the
            // screen reports a failed connect and keeps the choice), connect again with the right one logs in to it.
            row.performClick();
            // Idled so the row selection takes effect before the button is tapped.
            ShadowLooper.idleMainLooper();
            // The first round uses a wrong password and the second the right one; each round taps
            // the button that, with a row selected, asks for credentials.
            for (String password : new String[]{"wrong", "admin"}) {
                screen.findViewById(R.id.iv_refresh_surr_nas).performClick();
                // Skips activities started for other reasons, such as a permission request.
                ShadowActivity.IntentForResult asked = credentialsAsked(screen);
                DashboardConnectivityActivity credentials = Robolectric.buildActivity(DashboardConnectivityActivity.class,
                        asked.intent).setup().get();
                ((EditText) credentials.findViewById(R.id.et_nas_username)).setText("admin");
                ((EditText) credentials.findViewById(R.id.et_nas_password)).setText(password);
                credentials.findViewById(R.id.tv_connect).performClick();
                // The credentials screen's result goes back to the surrounding-NAS screen, which
                // then tries the login.
                shadowOf(screen).receiveResult(asked.intent, shadowOf(credentials).getResultCode(), shadowOf(credentials).getResultIntent());
                // A refused login shows the connect-failed dialog, and no session exists on the
                // selected server; OK closes the dialog so the second round can run.
                if ("wrong".equals(password)) {
                    Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
                    AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
                    assertEquals(mApp.getString(R.string.err_40_surr_nas_connect),
                            ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
                    assertTrue(lab2.sessions().isEmpty());
                    refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
            }
            // After the right password the screen finishes on its own with the selection as its
            // result.
            Await.until(screen::isFinishing);

            Intent result = shadowOf(screen).getResultIntent();
            assertEquals("Lab NAS 2", SurroundingNasActivity.getSelectedSurroundingNasFromIntent(result).getNasName());
            // The session id in the result must be one the second server actually issued.
            assertTrue(lab2.sessions().containsKey(SurroundingNasActivity.getSelectedSurroundingNasSidFromIntent(result)));
            shadowOf(dashboard).receiveResult(opened.intent, shadowOf(screen).getResultCode(), result);
            ShadowLooper.idleMainLooper();
            // The Dashboard now shows the chosen NAS name.
            assertEquals("Lab NAS 2", ((TextView) dashboard.findViewById(R.id.surrounding_nas_item_textview)).getText().toString());

            // Opened again, the screen shows the logged-in NAS selected; disconnect logs out of it after asking.
            dashboard.findViewById(R.id.tv_surrounding_nas).performClick();
            // Opened again, the screen marks the logged-in NAS, the second row, as selected.
            opened = shadowOf(dashboard).getNextStartedActivityForResult();
            SurroundingNasActivity again = Robolectric.buildActivity(SurroundingNasActivity.class, opened.intent).setup().get();
            RecyclerView shown = laidOut(again.findViewById(R.id.rv_surronding_nas));
            assertTrue(shown.getChildAt(1).findViewById(R.id.surrounding_nas_item_textview).isSelected());
            // With a NAS logged in, the same button asks to disconnect; yes logs out.
            again.findViewById(R.id.iv_refresh_surr_nas).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The button's tag goes back to DRAWABLE_REFRESH once logged out, and the result then
            // carries no selected NAS.
            Await.until(() -> again.findViewById(R.id.iv_refresh_surr_nas).getTag() == SurrNasRefreshBtnStateEnum.DRAWABLE_REFRESH);
            assertNull(SurroundingNasActivity.getSelectedSurroundingNasFromIntent(shadowOf(again).getResultIntent()));
        } finally {
            lab.stop();
            lab2.stop();
        }
    }

    @Test
    public void surroundingNas_afterTheNasSessionExpired_isListedThroughANewLoginWithTheStoredPassword() throws Exception {
        // Port 1 is only listed, never connected to.
        mNas.addSurroundingNas("Lab NAS", "127.0.0.1", 1);
        ShadowQTh.sNasTunnelIp = "127.0.0.1";
        DashboardActivity dashboard = openDashboard();
        connect(dashboard);
        Await.until(() -> ConnectionInfo.getInstance().getTier1SessionAdmin());
        // The session id from before expiry, to compare with the one after re-login.
        String expired = ConnectionInfo.getInstance().getTier1SessionId();
        // The server drops its sessions, so the next listing request fails until the app logs in
        // again.
        mNas.expireSessions();

        dashboard.findViewById(R.id.tv_surrounding_nas).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        SurroundingNasActivity screen = Robolectric.buildActivity(SurroundingNasActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_surronding_nas);
        Await.until(() -> laidOut(list).getChildCount() > 0);
        assertEquals("Lab NAS", ((TextView) list.getChildAt(0).findViewById(R.id.surrounding_nas_item_textview)).getText().toString());
        // Listing succeeded with a new tier-1 session, not the expired one.
        assertNotNull(ConnectionInfo.getInstance().getTier1SessionId());
        assertNotEquals(expired, ConnectionInfo.getInstance().getTier1SessionId());
    }

    @Test
    public void tier2SurroundingNas_afterTheSessionExpired_isListedThroughALoginThatLeavesTheTier1LoginAlone() throws Exception {
        // The tier-2 NAS is the stand-in too: the re-login takes its ports from the tier-1 entry.
        mNas.addSurroundingNas("Lab NAS", "127.0.0.1", 1);
        ShadowQTh.sNasTunnelIp = "127.0.0.1";
        DashboardActivity dashboard = openDashboard();
        connect(dashboard);
        Await.until(() -> ConnectionInfo.getInstance().getTier1SessionAdmin());
        String tier1Sid = ConnectionInfo.getInstance().getTier1SessionId();
        // Opened directly with createIntent for a NAS named Far NAS at the connected server's
        // port; the test expects it to ask for credentials first.
        SurroundingNasActivity screen = Robolectric.buildActivity(SurroundingNasActivity.class, SurroundingNasActivity.createIntent(mApp,
                ENTRY_ID, "127.0.0.1", 0, "TS-SI", "Far NAS", String.valueOf(mNas.getPort()), false, "expired", null, null, null, true)).setup().get();
        ShadowActivity.IntentForResult asked = credentialsAsked(screen);
        DashboardConnectivityActivity credentials = Robolectric.buildActivity(DashboardConnectivityActivity.class, asked.intent).setup().get();
        ((EditText) credentials.findViewById(R.id.et_nas_username)).setText("admin");
        ((EditText) credentials.findViewById(R.id.et_nas_password)).setText("admin");
        credentials.findViewById(R.id.tv_connect).performClick();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(credentials).getResultCode(), shadowOf(credentials).getResultIntent());
        RecyclerView list = screen.findViewById(R.id.rv_surronding_nas);
        Await.until(() -> laidOut(list).getChildCount() > 0);

        // The tier-2 login's session is known to the server, and the tier-1 session id is
        // unchanged by it.
        assertTrue(mNas.sessions().containsKey(ConnectionInfo.getInstance().getTier2SessionId()));
        assertEquals(tier1Sid, ConnectionInfo.getInstance().getTier1SessionId());
        VpnEntry stored = VpnEntryDbManager.getEntryForEntryId(ENTRY_ID);
        // The stored entry's password, decoded, is still "admin".
        assertEquals("admin", RealmHelper.getDecodedText(stored.getNasEntryType().getPassword()));
    }

    /** The next credentials screen the activity asks for, passing over the Dashboard's permission request. */
    private static ShadowActivity.IntentForResult credentialsAsked(Activity screen) {
        // One-element array so the polling lambda can hand the found result out.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Await.until(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            // Each poll consumes one started activity; those with an action, such as permission
            // requests, are dropped, and the first with none is taken.
            asked[0] = next != null && next.intent.getAction() == null ? next : null;
            return asked[0] != null;
        });
        return asked[0];
    }

    /**
     * Measures and lays out the list at 1080 by 600 px so it creates row views; rows below 600 px
     * are not created.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list;
    }

    @Test
    public void qthPortNotAnswering_connectsOnceMoreAfterCheckingTheNas_thenShowsTheServerError() throws Exception {
        DashboardActivity dashboard = openDashboard();
        int closedPort;
        // A socket bound to port 0 gets a free port and is closed at once, so nothing is listening
        // on closedPort when the engine connects.
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        // Only the QTH port of the entry changes; the NAS server itself stays reachable.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(VpnEntry.class).equalTo("id", ENTRY_ID).findFirst()
                .getNasEntryType().setQthPort(closedPort));
        Button connect = dashboard.findViewById(R.id.btn_connect);
        connect.performClick();
        // The first failure logs in to the NAS at its address, checks its VPN package, then connects again.
        for (int attempt = 1; attempt <= 2; attempt++) {
            Intent start = nextStarted(VpnMonitorService.class);
            // The first attempt's monitor stopped itself, so it is destroyed and a new one built,
            // as the system would start a new instance.
            if (attempt == 2) { // the failed attempt's monitor stopped itself: a new one starts
                assertTrue(shadowOf(mMonitor).isStoppedBySelf());
                mMonitor.onDestroy();
                mMonitor = Robolectric.buildService(VpnMonitorService.class).create().get();
            }
            mMonitor.onStartCommand(start, 0, attempt);
            mEngine.get().onStartCommand(nextStarted(QthVpnService.class), 0, attempt);
        }
        String error = dashboard.getString(R.string.err_qth_server_before_connection);
        // Exactly one dialog with the server error is showing, and the connection ends up down.
        Await.until(() -> showing(error) > 0);
        assertEquals(1, showing(error));
        assertEquals(dashboard.getString(R.string.connect), connect.getText().toString().trim());
        assertFalse(ConnectionInfo.isEntryConnected());
    }

    @Test
    public void manualDnsTheNasRejects_isReportedOnceConnected() {
        // Sets the manual DNS preferences read at connect.
        SharedPrefManager.setPreferenceValue(mApp, "optionChecked", true);
        SharedPrefManager.setPreferenceValue(mApp, "dns", "dns.example");
        ShadowQTh.sNasTunnelIp = "127.0.0.1";
        DashboardActivity dashboard = openDashboard();
        connect(dashboard);
        String invalid = dashboard.getString(R.string.err_41_dns_invalid);
        // Waits until the invalid-DNS error is showing after the connect completes.
        Await.until(() -> showing(invalid) > 0);
    }

    @Test
    public void bootWithTheLastEntryGone_opensTheNoRecentNasScreen_whoseOkClosesIt() {
        // Entry 52 is named as the last connected but was deleted in setUp, so boot cannot find
        // it.
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_LAST_CONNECTED_NAS_ID", ENTRY_ID);
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS", true);
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idled so the boot broadcast reaches its receiver.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(mApp).getNextStartedActivity();
        assertEquals(NoRecentlyConnNASActivity.class.getName(), opened.getComponent().getClassName());
        NoRecentlyConnNASActivity screen = Robolectric.buildActivity(NoRecentlyConnNASActivity.class, opened).setup().get();
        assertTrue(screen.findViewById(R.id.tv_no_nas_description).isShown());
        screen.findViewById(R.id.tv_ok).performClick();
        // OK closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEntryThatIsNotStored_showsTheInvalidEntryMessage() {
        // No saveEntry here, so entry 52 is not stored when the Dashboard opens.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(mApp, ENTRY_ID)).setup().get();
        // Exactly one dialog shows the invalid-NAS message.
        assertEquals(1, showing(dashboard.getString(R.string.invalid_nas_id)));
    }

    @Test
    public void storedSpeedAveragesCountTheFirstSampleOfAConnection() {
        // Two equal VPN samples of the connection stamped 1000, then a non-VPN sample that ends
        // it. Counting both gives (100 + 100) / 2 = 100 for tx and (200 + 200) / 2 = 200 for rx.
        SpeedDbHandler speeds = new SpeedDbHandler();
        TxRxSpeedInfo sample = TxRxSpeedInfo.newVpnInstance(0, 0, 100, 200, true, 1000, ENTRY_ID);
        speeds.onNetworkSpeedReceived(sample, true);
        speeds.onNetworkSpeedReceived(sample, true);
        speeds.onNetworkSpeedReceived(TxRxSpeedInfo.newNonVpnInstance(0, 0, 0, 0), false);
        SpeedLog saved = Realm.getDefaultInstance().where(SpeedLog.class)
                .equalTo(SpeedLog.ColumnNames.TIME_STAMP_OF_CONNECTION, 1000L).findFirst();
        assertEquals(100, saved.getTxAvgSpeed(), 0);
        assertEquals(200, saved.getRxAvgSpeed(), 0);
    }

    /** How many showing dialogs give this message. */
    private static long showing(String message) {
        // Counts dialogs still showing whose message view holds this exact text; dialogs without a
        // message view are skipped.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).count();
    }

    @Test
    public void mapShowsPhoneAndNasJoinedByALine_redOnceConnected() throws Exception {
        CloudAccountStandIn account = new CloudAccountStandIn();
        // The cloud account and geo services, together on port 443 with TLS.
        HttpServer cloud = StandIn.startTogether(443, true, account, new GeoMapStandIn(account));
        // The previous default socket factory, restored in finally.
        SSLSocketFactory systemTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The cloud library's own HTTPS calls (public token) trust the stand-in's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(StandIn.selfSignedContext().getSocketFactory());
        try {
            VlinkController1_1.mCloudServerSiteType = 3; // as the launcher sets it
            DashboardActivity dashboard = openDashboard();
            // Without Play services (as under Robolectric) the map is the Mapbox one; the phone is
            // located by the geo lookup (Taiwan), the NAS by its saved place (Germany).
            Await.until(() -> opened(dashboard) != null && opened(dashboard).isInternalMapLoaded());
            // Without Play services the map fragment is OpenStreetMapFragment, whose MapView gives
            // the style read below.
            Fragment map = opened(dashboard).getChildFragmentManager().findFragmentById(R.id.fl_map_container);
            assertTrue(map instanceof OpenStreetMapFragment);
            Style style = ((MapView) map.getView().findViewById(R.id.open_street_map)).getMapboxMapDeprecated().getStyle();
            // Grey line before connecting, red after.
            assertMap(style, R.color.c9_dusty_gray);

            connect(dashboard);
            assertMap(style, R.color.c5_red);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(systemTrust);
            // The server stops even if an assertion fails.
            cloud.stop(0);
        }
    }

    private static MapOpenedFragment opened(DashboardActivity dashboard) {
        // Null until the map fragment has been added under FRAGMENT_TAG_MAP.
        return (MapOpenedFragment) dashboard.getSupportFragmentManager().findFragmentByTag(DashboardActivity.FRAGMENT_TAG_MAP);
    }

    /** Flags for the phone and the NAS, with the line between them under the flags. */
    private void assertMap(Style style, int lineColor) {
        // Line layer first, so it is drawn under both flags; layers whose ids start with "packet"
        // are left out of the comparison.
        assertEquals(Arrays.asList("LineLayer-0", "countryMarker-0", "countryMarker-1"), style.getStyleLayers().stream()
                .map(StyleObjectInfo::getId).filter(id -> !id.startsWith("packet")).collect(Collectors.toList()));
        assertEquals("TW", LayersKt.getLayer(style, "countryMarker-0").getProperties().get("icon-image"));
        // Points are longitude then latitude: the phone at 121.56, 25.03 and the NAS at 8.68,
        // 50.11, the values saveEntry stored.
        assertEquals(Point.fromLngLat(121.56, 25.03), ((Feature) ((GeoJsonSource) SourcesKt.getSource(style, "countryMarker-0")).getData()).geometry());
        assertEquals("DE", LayersKt.getLayer(style, "countryMarker-1").getProperties().get("icon-image"));
        assertEquals(Point.fromLngLat(8.68, 50.11), ((Feature) ((GeoJsonSource) SourcesKt.getSource(style, "countryMarker-1")).getData()).geometry());
        FeatureCollection line = (FeatureCollection) ((GeoJsonSource) SourcesKt.getSource(style, "LineLayer-0")).getData();
        // The line runs from the phone's point to the NAS's point, in that order.
        assertEquals(LineString.fromLngLats(Arrays.asList(Point.fromLngLat(121.56, 25.03), Point.fromLngLat(8.68, 50.11))),
                line.features().get(0).geometry());
        assertEquals(mApp.getColor(lineColor), LayersKt.getLayer(style, "LineLayer-0").getProperties().get("line-color"));
    }

    private DashboardActivity openDashboard() {
        // Saves the entry first, so the Dashboard opens on a stored entry 52.
        saveEntry();
        return Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.createIntent(mApp, ENTRY_ID)).setup().get();
    }

    /** Connect, allowing the VPN consent the first connect asks for; the monitor service starts the engine. */
    private void connect(DashboardActivity dashboard) {
        Button connect = dashboard.findViewById(R.id.btn_connect);
        // A non-null prepare result makes the app ask for consent with this intent.
        Intent consent = new Intent("android.net.vpn.SETUP_VPN");
        ShadowVpnService.setPrepareResult(consent);
        connect.performClick();
        ShadowActivity.IntentForResult asked;
        // Started activities are consumed until the one with the consent action.
        do { // screens started before (e.g. a permission request) are passed over
            asked = shadowOf(dashboard).getNextStartedActivityForResult();
        } while (!consent.getAction().equals(asked.intent.getAction()));
        // RESULT_OK grants consent; the monitor, then the engine, get their start intents with
        // start id 1.
        shadowOf(dashboard).receiveResult(asked.intent, Activity.RESULT_OK, null);
        mMonitor.onStartCommand(nextStarted(VpnMonitorService.class), 0, 1);
        mEngine.get().onStartCommand(nextStarted(QthVpnService.class), 0, 1);
        // Returns only when the connection is up and the button reads Disconnect.
        Await.until(() -> ConnectionInfo.isEntryConnected()
                && dashboard.getString(R.string.disconnect).equals(connect.getText().toString().trim()));
    }

    @Test
    public void bootCompleted_opensTheDashboardToConnectTheLastEntry_onlyWhenConnectAtSystemStartIsOn() {
        saveEntry();
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_LAST_CONNECTED_NAS_ID", ENTRY_ID);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        mApp.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        // With connect-at-start off, boot opens nothing.
        assertNull(shadowOf(mApp).getNextStartedActivity());

        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS", true);
        // The app opened once through each launcher in between keeps the setting.
        Robolectric.buildActivity(Splash.class).create().destroy();
        Robolectric.buildActivity(SplashActivity.class).create().destroy();
        shadowOf(mApp).clearNextStartedActivities();
        mApp.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(mApp).getNextStartedActivity();
        Intent connect = DashboardActivity.createIntentForConnectionAction(mApp, ENTRY_ID, true);
        // filterEquals compares action, data, type, component and categories; the extras are
        // compared separately as strings.
        assertTrue(connect.filterEquals(opened));
        assertEquals(connect.getExtras().toString(), opened.getExtras().toString());
        // FLAG_ACTIVITY_NEW_TASK is set because the activity is started outside an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void networkChangeWhileConnected_stopsTheSessionAndReconnectsTheLastEntry() throws InterruptedException {
        // The connected session registered the monitor's network callback: Wi-Fi gives way to cellular.
        ConnectivityManager.NetworkCallback callback = connectAndTakeNetworkCallback();
        ConnectivityManager connectivity = mApp.getSystemService(ConnectivityManager.class);
        // Ids 1 and 2 are arbitrary network handles; both are reported validated with internet.
        Network wifi = network(connectivity, 1, NetworkCapabilities.TRANSPORT_WIFI);
        Network cellular = network(connectivity, 2, NetworkCapabilities.TRANSPORT_CELLULAR);
        callback.onCapabilitiesChanged(wifi, connectivity.getNetworkCapabilities(wifi));
        callback.onCapabilitiesChanged(cellular, connectivity.getNetworkCapabilities(cellular));
        // Wi-Fi is removed from the manager before onLost, so the app sees only cellular left.
        shadowOf(connectivity).removeNetwork(wifi);
        callback.onLost(wifi);
        Await.until(() -> !ConnectionInfo.isEntryConnected());

        Thread.sleep(1500); // the callback's wait, in real time too: the engine's session thread ends meanwhile
        // Advances the looper clock by the same 1500 ms so delayed tasks due by then run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent retry = nextStarted(VpnMonitorService.class);
        // The monitor's retry start carries disconnect_network_change, then connects entry 52
        // again with start id 2.
        assertTrue(retry.getBooleanExtra("disconnect_network_change", false));
        mMonitor.onStartCommand(retry, 0, 2);
        mEngine.get().onStartCommand(nextStarted(QthVpnService.class), 0, 2);
        Await.until(ConnectionInfo::isEntryConnected);
        assertEquals(ENTRY_ID, ConnectionInfo.getNasId());
    }

    @Test
    public void wifiValidatedAfterItsFirstReport_stopsTheSessionMadeOnCellular() {
        // On cellular, Wi-Fi comes up: the system reports it first without, then with validation.
        ConnectivityManager.NetworkCallback callback = connectAndTakeNetworkCallback();
        ConnectivityManager connectivity = mApp.getSystemService(ConnectivityManager.class);
        Network cellular = network(connectivity, 2, NetworkCapabilities.TRANSPORT_CELLULAR);
        // The session starts out on cellular.
        callback.onCapabilitiesChanged(cellular, connectivity.getNetworkCapabilities(cellular));
        Network wifi = network(connectivity, 1, NetworkCapabilities.TRANSPORT_WIFI);
        NetworkCapabilities validated = connectivity.getNetworkCapabilities(wifi);
        // Wi-Fi with internet but without validation, reported first; the validated capabilities
        // follow.
        NetworkCapabilities notYet = ShadowNetworkCapabilities.newInstance();
        shadowOf(notYet).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(notYet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(wifi, notYet);
        callback.onCapabilitiesChanged(wifi, notYet);
        shadowOf(connectivity).setNetworkCapabilities(wifi, validated);
        // Only the validated report should end the cellular session.
        callback.onCapabilitiesChanged(wifi, validated);
        Await.until(() -> !ConnectionInfo.isEntryConnected());
    }

    /** Connects the saved entry through the monitor and the engine; the session's network callback, with no network yet. */
    private ConnectivityManager.NetworkCallback connectAndTakeNetworkCallback() {
        saveEntry();
        // Starts the monitor directly with a start intent, without the Dashboard or the consent
        // screen.
        mMonitor.onStartCommand(VpnMonitorService.createStartVpnIntent(mApp, ENTRY_ID, "127.0.0.1", "admin", "admin"), 0, 1);
        mEngine.get().onStartCommand(nextStarted(QthVpnService.class), 0, 1);
        Await.until(ConnectionInfo::isEntryConnected);
        ConnectivityManager connectivity = mApp.getSystemService(ConnectivityManager.class);
        // Clears the manager's networks, so only those a test adds are reported.
        shadowOf(connectivity).clearAllNetworks();
        // Takes the first registered callback; the tests treat it as the session's.
        return shadowOf(connectivity).getNetworkCallbacks().iterator().next();
    }

    /** A NAS entry at the stand-in; the VPN consent was given at an earlier connect. */
    private void saveEntry() {
        // Null prepare result: consent counts as given.
        ShadowVpnService.setPrepareResult(null);
        String port = String.valueOf(mNas.getPort());
        // Every HTTP port field points at the server's port, the others at 443; the VPN type is
        // QTH with the server's QTH port.
        VpnEntryDbManager.addOrUpdateNasDetails(ENTRY_ID, "Home NAS", "127.0.0.1", "admin", "admin", "Germany", false, 0,
                false, port, "443", port, "443", port, port, false, NasTypeEnum.ADDED_MANUALLY, true, VpnTypeEnum.QTH.getVpnPosition(), mNas.getQthPort(),
                "standin-psk", "", false, "5.0.0", "3.1.0", "TS-SI", "TS-SI", "0");
        // The saved place the map shows for the NAS.
        VpnEntryDbManager.saveLatLngInDb(ENTRY_ID, "Germany", 50.11, 8.68, "DE");
    }

    /** A validated internet network of the given transport, as the device reports it. */
    private static Network network(ConnectivityManager connectivity, int id, int transport) {
        Network network = ShadowNetwork.newInstance(id);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Added with no network info; the capabilities set next are what callbacks and queries
        // see.
        shadowOf(connectivity).addNetwork(network, null);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        return network;
    }

    /** The next start request for the service, as a device would deliver it; others are passed over. */
    private Intent nextStarted(Class<?> service) {
        // One-element array for the polling lambda.
        Intent[] found = new Intent[1];
        Await.until(() -> {
            // Started services are drained until one matches; the others are consumed and lost.
            for (Intent started; found[0] == null && (started = shadowOf(mApp).getNextStartedService()) != null; ) {
                if (started.getComponent() != null && service.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            // Polls until a matching start request appears.
            return found[0] != null;
        });
        return found[0];
    }
}
