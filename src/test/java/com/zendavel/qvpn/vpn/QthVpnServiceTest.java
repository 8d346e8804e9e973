/*
 * Runs QthVpnService end to end under Robolectric against a loopback ServerSocket that sends back
 * every byte it receives, so the tunnel sees traffic both ways. setUp collects the engine's
 * app-wide broadcasts and the service's local broadcasts into thread-safe lists, then opens the
 * socket and starts its accept loop. Each test calls start() to create, bind and start the
 * service, then polls those lists through awaitEngine until an intent of the wanted action type
 * appears. Accepted sockets are kept in mNasPeers so loseNas() can cut the tunnel, and tearDown
 * destroys any started service and waits until the binder reports it inactive.
 */
package com.zendavel.qvpn.vpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavel.qth.OptionalStopQthHandler;
import com.zendavel.qth.QThError;
import com.zendavel.qth.QthConnectionBroadcasts;
import com.zendavel.qth.QthConnectionInfo;
import com.zendavel.qth.QthVpnProfile;
import com.zendavel.qth.QthVpnService;
import com.zendavel.qth.SetOutgoingInterfaceActivityUtils;
import com.zendavel.qth.StopQthActivityUtils;
import com.zendavel.qvpn.nas.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The QTh engine path: QthVpnService drives QTh, whose native side is the stand-in in stubs/, against
 * a NAS QTH port on this machine that echoes what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class QthVpnServiceTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Receivers add to these lists while the test thread polls them, so a CopyOnWriteArrayList
     * lets awaitEngine iterate safely while new intents keep arriving.
     */
    private final List<Intent> mEngineBroadcasts = new CopyOnWriteArrayList<>();
    private final List<Intent> mLocalBroadcasts = new CopyOnWriteArrayList<>();
    /**
     * Sockets the accept loop took in; dropNasPeers closes and empties the list, so the next
     * loseNas waits for a fresh connection.
     */
    private final List<Socket> mNasPeers = new CopyOnWriteArrayList<>();
    /**
     * Bound in setUp to port 0, so the OS picks a free port, with a backlog of 5; tests read the
     * port back with getLocalPort.
     */
    private ServerSocket mNas;
    /**
     * Set only by start(), together with mService, so tearDown can rely on it whenever mService is
     * non-null.
     */
    private QthVpnService.QthServiceBinder mBinder;
    private ServiceController<QthVpnService> mService;

    @Before
    public void setUp() throws IOException {
        // The engine sends every event under one action; the event kind travels in the ACTION_TYPE
        // extra, which is what awaitEngine matches on.
        mApp.registerReceiver(record(mEngineBroadcasts), new IntentFilter(QthConnectionBroadcasts.BROADCAST_ACTION),
                Context.RECEIVER_NOT_EXPORTED);
        // These two service actions go through LocalBroadcastManager rather than the app-wide
        // channel, so they need their own receiver and list.
        IntentFilter local = new IntentFilter(QthVpnService.ACTION_QTH_SERVICE_ALREADY_STARTED);
        local.addAction(QthVpnService.ACTION_RETRY_QUWAN_VPN_CONNECTION);
        LocalBroadcastManager.getInstance(mApp).registerReceiver(record(mLocalBroadcasts), local);
        mNas = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // accept() blocks, so the loop runs on its own thread; it ends when mNas.close() makes
        // accept throw.
        new Thread(this::echoNas).start();
    }

    @After
    public void tearDown() throws IOException {
        // Ends a session still running, so none of its callbacks reach a later test.
        if (mService != null) {
            // destroy() ends the session asynchronously, hence the wait for the binder to go
            // inactive before the next test starts.
            mService.destroy();
            Await.until(() -> !mBinder.isVpnActive());
        }
        // The listener is closed first so no new peer is accepted; closing the peers then makes
        // each echo thread's read fail and end.
        mNas.close();
        dropNasPeers();
    }

    @Test
    public void connectsToNas_assignsTunnelAddress_andCountsBytes() {
        // One DNS server is passed so the connected info must carry exactly that server back.
        QthVpnService service = start(profile(mNas.getLocalPort(), new String[]{"10.6.0.53"}, false));

        QthConnectionInfo info = awaitEngine(QthConnectionBroadcasts.ActionType.ON_CONNECTED).getParcelableExtra(QthConnectionBroadcasts.Key.ACTION_DATA);
        assertEquals("127.0.0.1", info.getNasIp());
        // Only the prefix is checked because the engine picks the host part of the client address.
        assertTrue(info.getClientIp().startsWith("10.6.0."));
        assertEquals("10.6.0.1", info.getServerIp());
        assertArrayEquals(new String[]{"10.6.0.53"}, info.getDns());
        assertTrue(mBinder.isVpnActive());
        // ACTION_QTH_SERVICE_STARTED goes out app-wide, not locally, so it is found in
        // Robolectric's record of sent broadcasts rather than in mLocalBroadcasts.
        assertTrue(shadowOf(mApp).getBroadcastIntents().stream()
                .anyMatch(i -> QthVpnService.ACTION_QTH_SERVICE_STARTED.equals(i.getAction())));

        // Since the echo returns everything sent, both counters rise once traffic flows through
        // the tunnel.
        Await.until(() -> mBinder.getTxBytes() > 0 && mBinder.getRxBytes() > 0);

        // A second start while the session runs is refused.
        service.onStartCommand(QthVpnService.createStartVpnIntent(mApp, profile(mNas.getLocalPort(), null, false), false), 0, 2);
        Await.until(() -> !mLocalBroadcasts.isEmpty());
        // Index 0 is read, so the refusal must be the first local broadcast this test receives.
        assertEquals(QthVpnService.ACTION_QTH_SERVICE_ALREADY_STARTED, mLocalBroadcasts.get(0).getAction());
    }

    @Test
    public void stop_endsSessionWithRequestedDisconnect() {
        start(profile(mNas.getLocalPort(), null, false));
        QthConnectionInfo info = awaitEngine(QthConnectionBroadcasts.ActionType.ON_CONNECTED).getParcelableExtra(QthConnectionBroadcasts.Key.ACTION_DATA);
        // Without a DNS of its own, the NAS end of the tunnel serves DNS.
        assertArrayEquals(new String[]{info.getServerIp()}, info.getDns());

        // During a session the engine acknowledges an outgoing-interface request with
        // ON_SET_INTERFACE.
        new SetOutgoingInterfaceActivityUtils(mApp).setOutGoingInterface("tun1");
        awaitEngine(QthConnectionBroadcasts.ActionType.ON_SET_INTERFACE);

        List<String> stopResults = new CopyOnWriteArrayList<>();
        // Records which callback each stop() reaches, in order, for the assertion after the second
        // stop.
        OptionalStopQthHandler stopHandler = new OptionalStopQthHandler() {
            @Override
            public void onVpnStopInitiated() {
                stopResults.add("initiated");
            }

            @Override
            public void onVpnNotActiveAlready() {
                stopResults.add("not active");
            }
        };
        new StopQthActivityUtils(mApp, false, stopHandler).stop();
        Intent disconnected = awaitEngine(QthConnectionBroadcasts.ActionType.ON_DISCONNECTED);
        // A stop the user asked for ends with E_DISCONNECT; the getBooleanExtra default of true
        // makes a missing KEY_IS_RETRYING fail the next assertion.
        assertEquals(QThError.Code.E_DISCONNECT, ((QThError) disconnected.getParcelableExtra(QthConnectionBroadcasts.Key.KEY_ERROR)).getCode());
        assertFalse(disconnected.getBooleanExtra(QthConnectionBroadcasts.Key.KEY_IS_RETRYING, true));
        assertNotNull(disconnected.getParcelableExtra(QthConnectionBroadcasts.Key.ACTION_DATA));
        Await.until(() -> !mBinder.isVpnActive());
        // The session is already down here, so this second stop must reach onVpnNotActiveAlready,
        // giving the list "initiated" then "not active".
        new StopQthActivityUtils(mApp, false, stopHandler).stop();
        Await.until(() -> stopResults.size() == 2);
        assertEquals(Arrays.asList("initiated", "not active"), stopResults);

        // With no session, an outgoing interface cannot be set.
        new SetOutgoingInterfaceActivityUtils(mApp).setOutGoingInterface("tun1");
        Intent error = awaitEngine(QthConnectionBroadcasts.ActionType.ON_ERROR);
        // The failed request is named in FAILED_REQ_ACTION, telling this error apart from a
        // connection error.
        assertEquals(QthConnectionBroadcasts.RequestedAction.SET_OUTGOING_INTERFACE,
                error.getStringExtra(QthConnectionBroadcasts.Key.FAILED_REQ_ACTION));
    }

    @Test
    public void unreachableNas_endsInConnectionError() throws IOException {
        // The port is read before closing, so it is known and nothing listens on it; the accept
        // loop also ends with the close.
        int closedPort = mNas.getLocalPort();
        mNas.close();
        start(profile(closedPort, null, false));

        Intent error = awaitEngine(QthConnectionBroadcasts.ActionType.ON_ERROR);
        assertEquals(QthConnectionBroadcasts.RequestedAction.CONNECTION, error.getStringExtra(QthConnectionBroadcasts.Key.FAILED_REQ_ACTION));
        assertEquals(QThError.Code.E_QTH_CONNECT_FAILED, ((QThError) error.getParcelableExtra(QthConnectionBroadcasts.Key.ACTION_DATA)).getCode());
        Await.until(() -> !mBinder.isVpnActive());
        // Checks the whole recorded history, so even a short-lived connection would fail the test.
        assertTrue(mEngineBroadcasts.stream().noneMatch(i -> QthConnectionBroadcasts.ActionType.ON_CONNECTED.equals(type(i))));
    }

    @Test
    public void lostNas_isFinalForNas_andRetriedThroughTheAppForQuWAN() throws IOException {
        // A non-QuWAN profile gets a retry time of -1; its lost tunnel must be final.
        start(profile(mNas.getLocalPort(), null, false));
        awaitEngine(QthConnectionBroadcasts.ActionType.ON_CONNECTED);
        loseNas();
        Intent lost = awaitEngine(QthConnectionBroadcasts.ActionType.ON_DISCONNECTED);
        // Closing the sockets from the server end is reported as a heartbeat timeout, not as a
        // requested disconnect.
        assertEquals(QThError.Code.E_HEARTBEAT_TIMEOUT, ((QThError) lost.getParcelableExtra(QthConnectionBroadcasts.Key.KEY_ERROR)).getCode());
        assertFalse(lost.getBooleanExtra(QthConnectionBroadcasts.Key.KEY_IS_RETRYING, true));
        Await.until(() -> !mBinder.isVpnActive());

        // Cleared so awaitEngine cannot match the first session's ON_CONNECTED or ON_DISCONNECTED.
        mEngineBroadcasts.clear();
        QthVpnProfile quwan = profile(mNas.getLocalPort(), null, true);
        // The retry goes through the binder with a QuWAN profile whose retry time is 300.
        mBinder.retryQuWANVpn(quwan);
        awaitEngine(QthConnectionBroadcasts.ActionType.ON_CONNECTED);
        loseNas();
        // The default of false makes a missing KEY_IS_RETRYING fail; for QuWAN the loss must be
        // reported as retrying.
        assertTrue(awaitEngine(QthConnectionBroadcasts.ActionType.ON_DISCONNECTED).getBooleanExtra(QthConnectionBroadcasts.Key.KEY_IS_RETRYING, false));
        Await.until(() -> !mLocalBroadcasts.isEmpty());
        // The app is asked to retry through a local broadcast carrying the profile, whose entry
        // port must still match the listener.
        QthVpnProfile retry = mLocalBroadcasts.get(0).getParcelableExtra(QthVpnService.KEY_RETRY_QUWAN_PROFILE);
        assertEquals(mNas.getLocalPort(), retry.getEntryPort());
    }

    /**
     * Builds and creates the service, takes its binder from onBind and registers it with
     * Robolectric, so any bindService for this component gets the same binder; the start intent is
     * then handed to onStartCommand directly with startId 1.
     */
    private QthVpnService start(QthVpnProfile profile) {
        mService = Robolectric.buildService(QthVpnService.class).create();
        QthVpnService service = mService.get();
        mBinder = (QthVpnService.QthServiceBinder) service.onBind(new Intent(mApp, QthVpnService.class));
        shadowOf(mApp).setComponentNameAndServiceForBindService(new ComponentName(mApp, QthVpnService.class), mBinder);
        service.onStartCommand(QthVpnService.createStartVpnIntent(mApp, profile, false), 0, 1);
        return service;
    }

    /**
     * Points the profile at loopback on the given port; isQuWAN also picks the retry time, 300 for
     * QuWAN and -1 otherwise, and a null dns leaves DNS to the engine.
     */
    private static QthVpnProfile profile(int port, String[] dns, boolean isQuWAN) {
        return QthVpnProfile.newBuilder().withUserName("alice").withPassWord("secret").withPsk("psk")
                .withEntryIp("127.0.0.1").withEntryPort(port).withDns(dns)
                .withRetryTimeTunnelNoResponding(isQuWAN ? 300 : -1).withIsQuWAN(isQuWAN).build();
    }

    /**
     * Scans the recorded intents on each poll and returns the earliest one of the wanted type; the
     * one-element array lets the lambda hand the match back.
     */
    private Intent awaitEngine(String actionType) {
        Intent[] found = new Intent[1];
        Await.until(() -> {
            for (Intent i : mEngineBroadcasts) {
                if (actionType.equals(type(i))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String type(Intent intent) {
        return intent.getStringExtra(QthConnectionBroadcasts.Key.ACTION_TYPE);
    }

    /**
     * Appends every intent it receives to the given list, for the calling test to poll.
     */
    private static BroadcastReceiver record(List<Intent> into) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                into.add(intent);
            }
        };
    }

    /**
     * Each accepted peer gets its own thread that writes every chunk it reads back to the same
     * socket.
     */
    private void echoNas() {
        try {
            while (true) {
                Socket peer = mNas.accept();
                mNasPeers.add(peer);
                new Thread(() -> {
                    byte[] buffer = new byte[512];
                    try (InputStream in = peer.getInputStream(); OutputStream out = peer.getOutputStream()) {
                        // read returns -1 at end of stream, which ends the loop; a socket closed
                        // by dropNasPeers ends it through the ignored IOException.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } catch (IOException ignored) {
                    }
                }).start();
            }
        } catch (IOException closed) {
            // the NAS stopped listening
        }
    }

    /**
     * Waits until the session's socket has been accepted, so closing the peers really cuts the
     * tunnel instead of closing nothing.
     */
    private void loseNas() throws IOException {
        Await.until(() -> !mNasPeers.isEmpty());
        dropNasPeers();
    }

    private void dropNasPeers() throws IOException {
        for (Socket peer : mNasPeers) {
            peer.close();
        }
        mNasPeers.clear();
    }
}
