/*
 * Exercises the NAS request classes against a NasStandIn started on a free port before each test
 * and logged in as admin, so every test has a session id. Each request reports through its own
 * ApiResult, and login, listTunnels and connect wrap the common calls. The tests follow a tunnel
 * through add, enable, listing and adapters, import an OpenVPN config, list and ping the servers
 * of one VPN service, and poll a package install until it completes. They check what NasStandIn
 * stores as well as what the replies say.
 */
package com.zendavel.qvpn.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.nas_local_connect.NasLoginApiRequest;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ConfigImportOpenVpnApiRequest;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ReqConfigImportOpenVpnModel;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ResConfigImportOpenVpnModel;
import com.zendavel.qvpn.api.nas.qpkg.iteminfo.QpkgItemInfoApiImplementation;
import com.zendavel.qvpn.api.nas.qpkg.iteminfo.ReqQpkgItemInfo;
import com.zendavel.qvpn.api.nas.qpkg.iteminfo.ResQpkgItemInfo;
import com.zendavel.qvpn.api.nas.qpkg.iteminstall.QpkgItemInstallApiImplementation;
import com.zendavel.qvpn.api.nas.qpkg.iteminstall.ReqQpkgItemInstall;
import com.zendavel.qvpn.api.nas.qpkg.iteminstall.ResQpkgItemInstall;
import com.zendavel.qvpn.api.nas.tier_two.ReqEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.add_tunnel.AddTierTwoTunnelApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ReqEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.enable_tunnel.EnableTierTwoTunnelApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.GetTierTwoAdaptersApiRequestV3;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.ReqTierTwoAdaptersModel;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.ResTierTwoAdaptersModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.GetTierTwoTunnelsApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ReqTierTwoTunnelsModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModelData;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.GetVyprVpnServersApiRequest;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.ReqVyprVpnServersModel;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.ResVyprVpnServersModel;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;
import com.zendavel.qvpn.api.nas.vypr_vpn.ping.GetVyprVpnPingApiRequest;
import com.zendavel.qvpn.api.nas.vypr_vpn.ping.ReqVyprVpnPingModel;
import com.zendavel.stubs.server.NasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The NAS requests against the NAS stand-in, each as the app's screens send them. */
@RunWith(RobolectricTestRunner.class)
public class NasApiTest {

    private NasStandIn mNas;
    private ReqNasInfo mNasInfo;
    private String mSid;

    @Before
    public void setUp() throws Exception {
        mNas = new NasStandIn();
        mNas.start(0);
        // Every request below goes to this loopback port over HTTP.
        mNasInfo = new ReqNasInfo(String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, "127.0.0.1");
        // A session id shared by all tests; anExpiredSessionIsReportedAsSuch invalidates it on
        // purpose.
        mSid = login("admin", "admin").getAuthSid();
    }

    @After
    public void tearDown() {
        mNas.stop();
    }

    /**
     * success() fails the test on an error callback, so a refused login has to show up in the
     * model through isLoginFailed.
     */
    private ResNasLoginModel login(String user, String password) throws InterruptedException {
        ApiResult<ResNasLoginModel> result = new ApiResult<>();
        String encoded = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        new NasLoginApiRequest().makeRequest(result, new ReqNasLoginModel(mNasInfo, "127.0.0.1", user, encoded));
        return result.success();
    }

    /**
     * Returns the receiver unread, so a test can expect either success() or failure() from it.
     */
    private ApiResult<ResTierTwoTunnelsModel> listTunnels(String sid) {
        ApiResult<ResTierTwoTunnelsModel> result = new ApiResult<>();
        new GetTierTwoTunnelsApiRequest().makeRequest(result, new ReqTierTwoTunnelsModel(mNasInfo, "127.0.0.1", sid));
        return result;
    }

    /**
     * Type and index are sent as strings; each call makes one enable request and returns its
     * reply.
     */
    private ResEnableDisableTierTwoTunnelModel connect(int type, int index) throws InterruptedException {
        ApiResult<ResEnableDisableTierTwoTunnelModel> result = new ApiResult<>();
        new EnableTierTwoTunnelApiRequest().makeRequest(result, new ReqEnableDisableTierTwoTunnelModel(mNasInfo, "127.0.0.1",
                mSid, String.valueOf(type), String.valueOf(index)));
        return result.success();
    }

    @Test
    public void loginGivesASidTheNasAcceptsAndAWrongPasswordFails() throws Exception {
        assertFalse(login("admin", "admin").isLoginFailed());
        // A wrong password still comes back through onResponseSuccess, with the failure flagged in
        // the model.
        assertTrue(login("admin", "wrong").isLoginFailed());
        // The session from setUp is accepted, and a new NAS starts with no tunnels.
        assertTrue(listTunnels(mSid).success().getData().isEmpty());
    }

    @Test
    public void anExpiredSessionIsReportedAsSuch() throws Exception {
        // Once sessions are expired, the listing fails with an ErrorInfo that reports the expired
        // session.
        mNas.expireSessions();
        assertTrue(listTunnels(mSid).failure().isSessionExpired());
    }

    @Test
    public void addedTunnelConnectsOverPollsAndIsListed() throws Exception {
        ApiResult<ResEditTierTwoTunnelModel> added = new ApiResult<>();
        // Positional fields of the add request; the test relies on the type 256 and the profile
        // name Office VPN coming back.
        new AddTierTwoTunnelApiRequest().makeRequest(added, new ReqEditTierTwoTunnelModel(mNasInfo, null, "256",
                "Office VPN", "bob", "cHc=", "192.0.2.10", "3", "2", "1", "1", "0", "24", mSid, null, null, "127.0.0.1", "{}"));
        ResEditTierTwoTunnelModel tunnel = added.success();
        assertEquals(256, tunnel.getData().getType());

        // The test expects status 2 from the first enable and status 1 from the second.
        assertEquals(Integer.valueOf(2), connect(256, tunnel.getData().getIndex()).getData().getStatus());
        ResEnableDisableTierTwoTunnelModel connected = connect(256, tunnel.getData().getIndex());
        assertEquals(Integer.valueOf(1), connected.getData().getStatus());
        // The second reply also marks the tunnel enabled.
        assertTrue(connected.getData().getEnable());

        ResTierTwoTunnelsModelData listed = listTunnels(mSid).success().getData().get(0);
        assertEquals("Office VPN", listed.getProfile());
        assertEquals(1, listed.getStatus());
        // a tunnel that has carried more than 2 GiB is still listed and still answers a connect
        mNas.tunnels().get(tunnel.getData().getIndex()).addProperty("rx_total", 3_000_000_000L);
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647), and the listing model reports
        // MAX_VALUE instead of a wrapped negative number.
        assertEquals(Integer.MAX_VALUE, listTunnels(mSid).success().getData().get(0).getRxTotal());
        // The enable reply's Integer field is expected to hold the same capped value.
        assertEquals(Integer.valueOf(Integer.MAX_VALUE), connect(256, tunnel.getData().getIndex()).getData().getRxTotal());

        ApiResult<ResTierTwoAdaptersModel> adapters = new ApiResult<>();
        // The V3 adapters request returns one adapter, and its tunnel list holds the tunnel added
        // above under the same index.
        new GetTierTwoAdaptersApiRequestV3().makeRequest(adapters, new ReqTierTwoAdaptersModel(mNasInfo, "127.0.0.1", mSid));
        ResTierTwoAdaptersModel interfaces = adapters.success();
        assertEquals(1, interfaces.getAdapterItems().size());
        assertEquals(tunnel.getData().getIndex(), interfaces.getTunnelItems().get(0).getIndex());
    }

    @Test
    public void importedOpenVpnConfigBecomesAnOpenVpnTunnel() throws Exception {
        // A minimal client config whose remote line names the server host the NAS is expected to
        // store.
        String ovpn = "client\ndev tun\nproto udp\nremote vpn.example.org 1194\nauth-user-pass\n";
        // Sent as the multipart part named file, with the file name office.ovpn.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "office.ovpn",
                RequestBody.create(MediaType.parse("application/octet-stream"), ovpn));
        ApiResult<ResConfigImportOpenVpnModel> result = new ApiResult<>();
        new ConfigImportOpenVpnApiRequest().makeRequest(result, new ReqConfigImportOpenVpnModel(mNasInfo, "1024",
                "Office", "bob", "cHc=", "1", "1", "0", "24", mSid, "127.0.0.1", file, "{}"));
        ResConfigImportOpenVpnModel imported = result.success();
        // The import comes back with type 1024, and the stored tunnel's server_ip is taken from
        // the config's remote line.
        assertEquals(Integer.valueOf(1024), imported.getData().getType());
        assertEquals("vpn.example.org", mNas.tunnels().get(imported.getData().getIndex()).get("server_ip").getAsString());
    }

    @Test
    public void vyprVpnServersAreListedAndPinged() throws Exception {
        ApiResult<ResVyprVpnServersModel> result = new ApiResult<>();
        // The password is Base64-encoded without line breaks, as in login.
        String password = Base64.encodeToString("vyprpass".getBytes(), Base64.NO_WRAP);
        new GetVyprVpnServersApiRequest().makeRequest(result, new ReqVyprVpnServersModel(mNasInfo, "127.0.0.1", mSid, "vypr", password));
        List<Server> servers = result.success().getData().getServers();
        // Three servers are served, and the first carries a latitude.
        assertEquals(3, servers.size());
        assertNotNull(servers.get(0).getLatitude());

        ApiResult<Server> pings = new ApiResult<>();
        // One ping request for the whole list produces one success callback per server.
        new GetVyprVpnPingApiRequest().makeRequest(pings, new ReqVyprVpnPingModel(mNasInfo, mSid, "127.0.0.1", servers));
        Map<String, String> latencies = new HashMap<>();
        // success() is called once per server, each call taking the next callback in whatever
        // order the pings finish, so the latencies are keyed by host name.
        for (int i = 0; i < servers.size(); i++) {
            Server pinged = pings.success();
            latencies.put(pinged.getHostname(), pinged.getLatency());
        }
        // The latency arrives as a string of milliseconds without a unit.
        assertEquals("35", latencies.get("nl1.vpn.example"));
    }

    @Test
    public void installedPackageCompletesAfterPolling() throws Exception {
        ApiResult<ResQpkgItemInstall> install = new ApiResult<>();
        // The install reply only has to be a success; its content is not checked.
        new QpkgItemInstallApiImplementation().makeRequest(install, new ReqQpkgItemInstall(mNasInfo, "VyprVPN", mSid));
        install.success();
        String status;
        int polls = 0;
        do {
            ApiResult<ResQpkgItemInfo> info = new ApiResult<>();
            new QpkgItemInfoApiImplementation().makeRequest(info, new ReqQpkgItemInfo(mNasInfo, "VyprVPN", mSid));
            status = info.success().getFunc().getOwnContent().getQItem().getAttr().getStatus();
            polls++;
        } while (status.equals("INSTALL") && polls < 10);
        assertEquals("COMPLETE", status);
        // More than one poll means the first query still saw INSTALL, so completion only showed up
        // through polling.
        assertTrue(polls > 1);
    }
}
