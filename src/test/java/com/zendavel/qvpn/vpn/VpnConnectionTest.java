/*
 * Drives a NAS connection the way the Dashboard starts it: VpnMonitorService receives a start
 * intent and asks for QthVpnService to be started, and start() hands that request to an engine
 * service created in setUp whose binder is registered for bindService. Results are read from
 * ConnectionInfo's static state, the Realm ConnectionLogs table, the notification and the
 * ACTION_VPN_STATUS_UPDATE local broadcasts gathered in mStatus. setUp starts a NasStandIn on a
 * free port and clears ConnectionInfo and the log table so counts start at zero; tearDown destroys
 * the engine and stops the NAS. The hub test also serves hub, account and geo map handlers over
 * HTTP and logs in before starting.
 */
package com.zendavel.qvpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.qth.QthVpnService;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.quwan.login.LoginQuWan;
import com.zendavel.qvpn.api.quwan.login.ReqUserInfo;
import com.zendavel.qvpn.api.quwan.login.ResUserInfo;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.NetworkAnalyserService;
import com.zendavel.qvpn.dashboard.NetworkSpeedServiceConnection;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.quwan.AuthTypes;
import com.zendavel.qvpn.quwan.QuWANUserDBManager;
import com.zendavel.qvpn.quwan.QuWANUtils;
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver;
import com.zendavel.qvpn.speedgraph.NetworkSpeedAnalyzerCallback;
import com.zendavel.qvpn.speedgraph.utils.TxRxSpeedInfo;
import com.zendavel.storage.database.tables.ConnectionLogs;
import com.zendavel.storage.database.tables.HubProperties;
import com.zendavel.storage.database.utils.NasTypeEnum;
import com.zendavel.stubs.server.CloudAccountStandIn;
import com.zendavel.stubs.server.GeoMapStandIn;
import com.zendavel.stubs.server.HubStandIn;
import com.zendavel.stubs.server.NasStandIn;
import com.zendavel.stubs.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.realm.Realm;

/**
 * A NAS connection as the Dashboard starts it: VpnMonitorService -> QthVpnManager -> QthVpnService
 * -> the engine stand-in, against the NAS stand-in's QTH port; a hub profile against the hub stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnConnectionTest {
    /**
     * connect() saves the NAS profile under ENTRY_ID and the hub test its profile under
     * HUB_ENTRY_ID; logRows only counts rows of ENTRY_ID.
     */
    private static final int ENTRY_ID = 41;
    private static final int HUB_ENTRY_ID = 42;
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final NotificationManager mNotifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Status broadcasts in arrival order; lastStatus reads the newest one.
     */
    private final List<Intent> mStatus = new CopyOnWriteArrayList<>();
    private NasStandIn mNas;
    private VpnMonitorService mMonitor;
    private ServiceController<QthVpnService> mEngine;

    @Before
    public void setUp() throws IOException {
        mNas = new NasStandIn();
        mNas.start(0);
        // ConnectionInfo and the Realm log table are cleared so connection state and logRows
        // counts reflect this test alone.
        ConnectionInfo.clearAll();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(ConnectionLogs.class));
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mStatus.add(intent);
            }
        }, new IntentFilter(VpnManagerHandlerImp.ACTION_VPN_STATUS_UPDATE));
        mMonitor = Robolectric.buildService(VpnMonitorService.class).create().get();
        mEngine = Robolectric.buildService(QthVpnService.class).create();
        // Any bindService for QthVpnService now receives this engine's binder, so the monitor's
        // side talks to the same instance that start() later starts.
        shadowOf(mApp).setComponentNameAndServiceForBindService(new ComponentName(mApp, QthVpnService.class),
                mEngine.get().onBind(new Intent(mApp, QthVpnService.class)));
    }

    @After
    public void tearDown() {
        mEngine.destroy();
        mNas.stop();
    }

    @Test
    public void connect_thenDisconnect_throughTheMonitorService() {
        // Taken before connecting, so the recorded connection time must not be earlier.
        long before = System.currentTimeMillis();
        connect(mNas.getQthPort());
        Await.until(ConnectionInfo::isEntryConnected);

        assertEquals(ENTRY_ID, ConnectionInfo.getNasId());
        assertEquals("10.6.0.1", ConnectionInfo.getInstance().getTierOneTunnelIp());
        assertTrue(ConnectionInfo.getTimeOfConnection() >= before);
        assertEquals("Connected", notificationText());
        // Exactly one success row must have been logged for this entry.
        assertEquals(1, logRows(R.string.debug_log_format_12_connect_success));
        assertEquals(VpnManagerHandlerImp.TYPE_VPN_CONNECTED, lastStatus().getStringExtra(VpnManagerHandlerImp.KEY_TYPE_STATUS));

        // The stop goes through the monitor with startId 2, after the start that used 1.
        mMonitor.onStartCommand(VpnMonitorService.createStopVpnIntent(mApp), 0, 2);
        Await.until(() -> !ConnectionInfo.isEntryConnected());

        assertEquals("Disconnected", notificationText());
        assertEquals(1, logRows(R.string.debug_log_format_18_disconnect_success));
        Intent disconnected = lastStatus();
        assertEquals(VpnManagerHandlerImp.TYPE_VPN_DISCONNECTED, disconnected.getStringExtra(VpnManagerHandlerImp.KEY_TYPE_STATUS));
        // A disconnect the user asked for carries no error code.
        assertNull(disconnected.getStringExtra(VpnManagerHandlerImp.KEY_ERROR_CODE));
        assertFalse(disconnected.getBooleanExtra(VpnManagerHandlerImp.KEY_IS_RETRYING, true));
        // After the disconnect the monitor has called stopSelf.
        assertTrue(shadowOf(mMonitor).isStoppedBySelf());
    }

    @Test
    public void unreachableNas_endsInConnectionErrorAndItsLogRow() throws IOException {
        int closedPort;
        // Opens a socket on a free port and closes it at the end of the try, leaving a port with
        // no listener for the engine to fail against.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        connect(closedPort);
        // The monitor records this code when the engine fails before ever connecting.
        Await.until(() -> "QTH_ERROR_BEFORE_CONNECTED".equals(ConnectionInfo.getInstance().getDisconnectErrorCode()));

        assertFalse(ConnectionInfo.isEntryConnected());
        // One connection-error row and no success row for the entry.
        assertEquals(1, logRows(R.string.debug_log_format_7_err_vpn_conn));
        assertEquals(0, logRows(R.string.debug_log_format_12_connect_success));
        Intent failed = lastStatus();
        assertEquals(VpnManagerHandlerImp.TYPE_VPN_DISCONNECTED, failed.getStringExtra(VpnManagerHandlerImp.KEY_TYPE_STATUS));
        assertEquals("QTH_ERROR_BEFORE_CONNECTED", failed.getStringExtra(VpnManagerHandlerImp.KEY_ERROR_CODE));
        assertTrue(shadowOf(mMonitor).isStoppedBySelf());
    }

    @Test
    public void speedSamplesOfTheTunnelGrowWhileConnected() {
        // The speed service runs before the tunnel comes up and binds the engine when it starts.
        Intent start = NetworkAnalyserService.createIntent(mApp, NetworkAnalyserService.Actions.ACTION_START, 10, "test");
        // The analyser is created and started before the tunnel exists, so it must pick up the
        // engine once the session starts.
        ServiceController<NetworkAnalyserService> analyser = Robolectric.buildService(NetworkAnalyserService.class, start)
                .create().startCommand(0, 1);
        List<TxRxSpeedInfo> samples = new CopyOnWriteArrayList<>();
        NetworkSpeedServiceConnection speed = new NetworkSpeedServiceConnection(new NetworkSpeedAnalyzerCallback() {
            @Override
            public void onServiceConnected() {
            }

            @Override
            public void onNetworkSpeedReceived(TxRxSpeedInfo info, boolean isVpn) {
                samples.add(info);
            }

            @Override
            public void onServiceDisConnected() {
            }
        });
        // Hands the analyser's binder to the connection directly, as a bindService would, so speed
        // samples reach the callback.
        speed.onServiceConnected(null, analyser.get().onBind(start));
        connect(mNas.getQthPort());
        Await.until(ConnectionInfo::isEntryConnected);

        Await.until(() -> !samples.isEmpty());
        TxRxSpeedInfo sample = samples.get(0);
        assertTrue(sample.isVpn());
        assertEquals(ENTRY_ID, sample.getNasId());
        assertTrue(sample.getTxBytes() > 0 && sample.getRxBytes() > 0);
        // The sample's sent count equals ConnectionInfo's total for the connection, so the sample
        // carries cumulative bytes.
        assertEquals(sample.getTxBytes(), ConnectionInfo.getTxBytesTransferredDuringConnection());
        assertEquals(1, speed.getSpeedCache().size());
        // Only this test creates the analyser, so it is destroyed here rather than in tearDown.
        analyser.destroy();
    }

    /**
     * A saved hub profile (auto hub) on a hub that has since gone offline: the service logs in, ranks the
     * usable hubs by latency (a hub with a WAN address that doesn't answer goes last), moves the profile to
     * the nearest, selects it, checks the account and the engine connects to that hub.
     */
    @Test
    public void savedHubProfile_logsInPicksTheNearestUsableHubAndConnects() throws Exception {
        HubStandIn hubs = new HubStandIn();
        CloudAccountStandIn account = new CloudAccountStandIn();
        // One HttpServer serves the hub, account and geo map handlers; it is stopped in the
        // finally block.
        HttpServer server = StandIn.startTogether(443, true, hubs, account, new GeoMapStandIn(account));
        // A loopback listener whose port is given to hub-1, so the engine's tunnel to hub-1
        // arrives here and can be accepted below.
        try (ServerSocket hubEnd = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            hubs.addHub("hub-1", "Stand-in hub 1", "Europe", hubEnd.getLocalPort(), true);
            hubs.addHub("hub-2", "Stand-in hub 2", "Asia", 4444, false);
            hubs.addHub("hub-3", "Stand-in hub 3", "America", 4445, true);
            // hub-3 gets a WAN address that doesn't answer, so the ranking must put it last.
            hubs.addWan("hub-3", "192.0.2.1", 4446);
            // The setup's login and saved profile (on hub-2, then the nearest).
            ResUserInfo[] login = new ResUserInfo[1];
            // The success callback stores the login answer, which the test then polls for.
            new LoginQuWan(QuWANUtils.getQuWANHostUrl(), false).makeRequest(new QuWANApiResponseReceiver<ResUserInfo>() {
                public void onResponseSuccess(ResUserInfo answer, int code) { login[0] = answer; }
                public void onResponseFailed(String message, int code) { throw new AssertionError(message); }
            }, new ReqUserInfo(new ReqUserInfo.Info("standin-org", "vpnuser", "dnBucGFzcw==")));
            Await.until(() -> login[0] != null);
            ResUserInfo.UserData user = login[0].getData();
            // Saves the logged-in user with its token and access key, which the service needs when
            // it logs in again for the saved profile.
            QuWANUserDBManager.INSTANCE.addOrUpdateUser(user.getUserId(), user.getToken(), user.getOrgId(), user.getEmail(),
                    user.getUsername(), "vpnpass", AuthTypes.STANDARD.getKey(), user.getAccessKey());
            // The saved profile points at hub-2 with hub-2's port and PSK; after connecting these
            // must all have moved to hub-1.
            VpnEntryDbManager.addOrUpdateHubDetails(HUB_ENTRY_ID, "standin-org", "Org hub", "127.0.0.1", 4444, "hub-2",
                    "Stand-in hub 2", 4444, "hub-psk-hub-2", true, 0, user.getUserId());

            start(VpnMonitorService.createStartVpnIntent(mApp, HUB_ENTRY_ID, "127.0.0.1", "vpnuser", "vpnpass"));
            Await.until(ConnectionInfo::isEntryConnected);
            // A 5000 ms timeout makes accept throw instead of blocking forever if no tunnel
            // reaches hub-1.
            hubEnd.setSoTimeout(5000);
            try (Socket tunnel = hubEnd.accept()) {
                // Re-read from the database, so the assertions see the profile as the service
                // rewrote it.
                HubProperties hub = VpnEntryDbManager.getEntryForEntryId(HUB_ENTRY_ID).getHubProperties();
                assertEquals("hub-1", hub.getDeviceId());
                assertEquals("hub-psk-hub-1", hub.getPsk());
                assertEquals(hubEnd.getLocalPort(), hub.getAppQvpnPort());
                assertEquals(HUB_ENTRY_ID, ConnectionInfo.getNasId());
                assertEquals("Connected", notificationText());

                mMonitor.onStartCommand(VpnMonitorService.createStopVpnIntent(mApp), 0, 2);
                Await.until(() -> !ConnectionInfo.isEntryConnected());
                assertEquals("Disconnected", notificationText());
                assertTrue(shadowOf(mMonitor).isStoppedBySelf());
            }
        } finally {
            // A delay of 0 stops the server at once, whether or not the test passed.
            server.stop(0);
        }
    }

    /** The Dashboard's start intent for a NAS entry. */
    private void connect(int qthPort) {
        // The NAS's HTTP port string fills several port fields of the entry, while qthPort is the
        // port the engine connects to.
        String port = String.valueOf(mNas.getPort());
        VpnEntryDbManager.addOrUpdateNasDetails(ENTRY_ID, "Home NAS", "127.0.0.1", "admin", "admin", "Taiwan", false, 0,
                false, port, "443", port, "443", port, port, false, NasTypeEnum.ADDED_MANUALLY, true, 16, qthPort,
                "standin-psk", "", false, "5.0.0", "3.1.0", "TS-SI", "TS-SI", "0");
        start(VpnMonitorService.createStartVpnIntent(mApp, ENTRY_ID, "127.0.0.1", "admin", "admin"));
    }

    /** Sends the Dashboard's start intent; the engine start it asks for goes to the engine service. */
    private void start(Intent startVpn) {
        // The monitor asks for the engine service to be started; Robolectric only records that
        // request.
        mMonitor.onStartCommand(startVpn, 0, 1);
        Intent[] engineStart = new Intent[1];
        Await.until(() -> {
            // getNextStartedService removes each recorded start as it is read, so starts of other
            // services are skipped and polling goes on until one targets QthVpnService.
            Intent started = shadowOf(mApp).getNextStartedService();
            if (started != null && started.getComponent() != null
                    && QthVpnService.class.getName().equals(started.getComponent().getClassName())) {
                engineStart[0] = started;
            }
            return engineStart[0] != null;
        });
        // The recorded start intent is delivered by hand to the engine created in setUp.
        mEngine.get().onStartCommand(engineStart[0], 0, 1);
    }

    private String notificationText() {
        // Reads the content text of the notification posted under id 100.
        return shadowOf(shadowOf(mNotifications).getNotification(100)).getContentText().toString();
    }

    /**
     * Counts rows for ENTRY_ID only, so rows logged for the hub entry never count.
     */
    private static int logRows(int messageResId) {
        return Realm.getDefaultInstance().where(ConnectionLogs.class).equalTo("nasEntryId", ENTRY_ID)
                .equalTo("debugLogResId", messageResId).findAll().size();
    }

    private Intent lastStatus() {
        // Fails with an exception if no status broadcast has arrived yet.
        return mStatus.get(mStatus.size() - 1);
    }
}
