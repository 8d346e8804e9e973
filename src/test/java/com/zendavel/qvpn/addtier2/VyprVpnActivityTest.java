/*
 * Drives the server-list screen of VyprVpnActivity under Robolectric against a NasStandIn that
 * starts on a free port before each test and stops after it. open() first fetches the server list
 * through the API and hands it to VyprVpnActivity in its start intent. chooseProtocol and signIn
 * act out the screens that VyprVpnActivity or AddNewTunnelActivity start for a result, and feed
 * their answers back to the caller. Each test ends by reading the tunnel NasStandIn recorded, the
 * screen's result, or the next screen started.
 */
package com.zendavel.qvpn.addtier2;

import static com.zendavel.qvpn.addtier2.SelectAvailableNetworkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelActivity;
import com.zendavel.qvpn.addtier2.vyper_vpn.SelectProtocol;
import com.zendavel.qvpn.addtier2.vyper_vpn.VyprVpnActivity;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.GetVyprVpnServersApiRequest;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.ReqVyprVpnServersModel;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.ResVyprVpnServersModel;
import com.zendavel.qvpn.dashboard.DashboardConnectivityActivity;
import com.zendavel.qvpn.discovery.DeviceInfo;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.stubs.server.NasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** VyprVPN: the server list with ping latency, the nearest server, the protocol choice, the tunnel on the NAS. */
@RunWith(RobolectricTestRunner.class)
public class VyprVpnActivityTest {

    private NasStandIn mNas;
    private String mSid;
    private ReqNasInfo mNasInfo;

    @Before
    public void setUp() throws Exception {
        // Set before the login below; tearDown sets it back to false.
        Await.retrofitOnMainThread(true);
        mNas = new NasStandIn();
        // The port actually taken is read back through getPort for every request below.
        mNas.start(0);
        mNasInfo = new ReqNasInfo(String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, "127.0.0.1");
        // Every request in these tests carries this session id, so the login must succeed here
        // first.
        mSid = SelectAvailableNetworkTest.logIn(mNasInfo);
    }

    @After
    public void tearDown() throws Exception {
        Await.retrofitOnMainThread(false);
        mNas.stop();
        // Clears the location a test may have set with DeviceInfo.setValues, so the next test
        // starts without it.
        DeviceInfo.clearInfo();
    }

    /**
     * Builds a fresh row from the list's adapter (null convertView) and reads the text of one
     * TextView in it; position 0 is the header row.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * The servers are fetched through the NAS API first because the screen receives its list in
     * the start intent rather than loading it; setup() then takes the activity through create,
     * start and resume.
     */
    private VyprVpnActivity open() {
        SelectAvailableNetworkTest.Reply<ResVyprVpnServersModel> servers = new SelectAvailableNetworkTest.Reply<>();
        // The request gets the password encoded by RealmHelper, while the intent below gets it as
        // plain text.
        new GetVyprVpnServersApiRequest().makeRequest(servers, new ReqVyprVpnServersModel(mNasInfo, "127.0.0.1", mSid,
                "vypr", RealmHelper.getEncodedText("vyprpass")));
        Intent intent = VyprVpnActivity.createIntent(RuntimeEnvironment.getApplication(), mSid, "127.0.0.1",
                String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, "vypr", "vyprpass",
                new ArrayList<>(servers.get().getData().getServers()), false);
        return Robolectric.buildActivity(VyprVpnActivity.class, intent).setup().get();
    }

    /** Answers the protocol screen the list opened, as the user would. */
    private static void chooseProtocol(VyprVpnActivity screen, int index, boolean reconnect) {
        // Takes the SelectProtocol intent the list screen started for a result and removes it from
        // the queue.
        Intent protocolIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectProtocol protocol = Robolectric.buildActivity(SelectProtocol.class, protocolIntent).setup().get();
        ((Spinner) protocol.findViewById(R.id.spinner)).setSelection(index);
        ((CheckBox) protocol.findViewById(R.id.cb_qid)).setChecked(reconnect);
        // Runs the main-looper tasks queued by the spinner and checkbox changes, so the protocol
        // screen has seen them before the connect tap.
        shadowOf(Looper.getMainLooper()).idle();
        protocol.findViewById(R.id.tv_connect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(protocol).getResultCode());
        // Hands the protocol screen's result intent back to the list screen; the tunnel checks in
        // the tests depend on this step.
        shadowOf(screen).receiveResult(protocolIntent, Activity.RESULT_OK, shadowOf(protocol).getResultIntent());
    }

    @Test
    public void serversShowTheirLatencyTheHeaderPicksTheNearestAndTheChosenProtocolAddsTheTunnel() {
        // A location in Japan, against which the header's nearest server is checked below.
        DeviceInfo.setValues("Japan", "JP", 12.0, 123.0);
        VyprVpnActivity screen = open();

        ListView list = screen.findViewById(R.id.lv_vypr_vpn_servers);
        ListAdapter rows = list.getAdapter();
        assertEquals(4, rows.getCount());           // the nearest-server header, then the servers
        // Latencies arrive asynchronously and are shown as the ping value followed by " ms"; the
        // test waits until the last row has its value before it reads the others.
        waitFor(() -> row(list, 3, R.id.tv_latency).equals("210 ms"));
        assertEquals("35 ms", row(list, 1, R.id.tv_latency));
        assertEquals("120 ms", row(list, 2, R.id.tv_latency));

        View header = rows.getView(0, null, list);
        // Specs of 0 are MeasureSpec.UNSPECIFIED, so the header takes its natural size, and a
        // positive height shows it has content.
        header.measure(0, 0); // a label to see and tap
        assertTrue(header.getMeasuredHeight() > 0);
        // Tapping the header opens the protocol screen for the nearest server, answered next with
        // OpenVPN and no reconnect.
        header.performClick();
        chooseProtocol(screen, SelectProtocol.INDEX_OPENVPN, false);

        // Waits for the screen to finish; the tunnel and result checks below rely on that point
        // being reached.
        waitFor(() -> screen.isFinishing());
        assertEquals(1, mNas.tunnels().size());
        JsonObject tunnel = mNas.tunnels().values().iterator().next();
        assertEquals(VpnTypeTier2Enum.OPEN_VPN.getConfigApiVpnType(), tunnel.get("type").getAsInt());
        assertEquals("jp1.vpn.example", tunnel.get("server_ip").getAsString());
        // The stored user is the account name with VyprVpnActivity.USERNAME_EXTRA appended, not
        // the bare name.
        assertEquals("vypr" + VyprVpnActivity.USERNAME_EXTRA, tunnel.get("user").getAsString());
        // Status 1 is the value NasApiTest sees after a tunnel connects, so the tunnel was
        // switched on as well as added.
        assertEquals(1, tunnel.get("status").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The session id goes back to the caller in the result intent.
        assertEquals(mSid, VyprVpnActivity.getSidFromIntent(shadowOf(screen).getResultIntent()));
    }

    @Test
    public void aRefusedVyprVpnLoginAsksForTheCredentialsAgain_thenTheRightOnesOpenTheServers() {
        // Starts from the add-tunnel screen so that the credentials step and the refusal go
        // through that screen's own flow.
        Intent intent = AddNewTunnelActivity.createIntent(RuntimeEnvironment.getApplication(), mSid, "127.0.0.1",
                String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, false);
        AddNewTunnelActivity add = Robolectric.buildActivity(AddNewTunnelActivity.class, intent).setup().get();
        add.findViewById(R.id.tv_add_vyper_vpn_service).performClick();
        // The first credentials screen carries the enter-credentials title, and this answer uses
        // the wrong password.
        assertEquals(add.getString(R.string.enter_credentials), signIn(add, "vypr", "wrongpass"));
        // peek leaves the started activity in the queue for signIn to take, and the wait covers
        // the asynchronous login reply.
        waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        // After the refusal the credentials screen opens again with the invalid-credentials title,
        // and this time the right password goes through.
        assertEquals(add.getString(R.string.invalid_credentials), signIn(add, "vypr", "vyprpass"));
        waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        // Only an accepted login leads on to the server list.
        assertEquals(VyprVpnActivity.class.getName(),
                shadowOf(add).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Fills in the credentials screen the caller opened and hands its answer back; returns the screen's title. */
    private static String signIn(Activity caller, String username, String password) {
        // Removes the started intent from the caller's queue, so each call answers exactly one
        // screen.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        DashboardConnectivityActivity screen = Robolectric.buildActivity(DashboardConnectivityActivity.class, asked).setup().get();
        ((TextView) screen.findViewById(R.id.et_nas_username)).setText(username);
        ((TextView) screen.findViewById(R.id.et_nas_password)).setText(password);
        screen.findViewById(R.id.tv_connect).performClick();
        // Passes back whatever result code and intent the screen set after the tap, success or
        // not.
        shadowOf(caller).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The title shows which variant of the credentials screen the caller opened.
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aServerPickedFromTheListWithPptpIsAddedAsAPptpTunnelAndEnabled() {
        VyprVpnActivity screen = open();
        ListView list = screen.findViewById(R.id.lv_vypr_vpn_servers);
        // Position 2 is the second server because position 0 is the header; the id argument
        // repeats the position.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // PPTP with the reconnect box ticked, which the tunnel's reconnect field is checked
        // against below.
        chooseProtocol(screen, SelectProtocol.INDEX_PPTP, true);

        waitFor(() -> screen.isFinishing());
        JsonObject tunnel = mNas.tunnels().values().iterator().next();
        assertEquals(VpnTypeTier2Enum.PPTP.getConfigApiVpnType(), tunnel.get("type").getAsInt());
        assertEquals("us1.vpn.example", tunnel.get("server_ip").getAsString());
        assertEquals("vypr" + VyprVpnActivity.USERNAME_EXTRA, tunnel.get("user").getAsString());
        assertTrue(tunnel.get("reconnect").getAsBoolean());
        assertEquals(1, tunnel.get("status").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
