/*
 * Checks what the NAS and cloud request classes hand to an ApiResult when something goes wrong.
 * Each test either starts a loopback HttpServer that returns one fixed body on every path, or
 * points a request at a socket that never replies or at a port nobody listens on. It then takes
 * the single callback from the ApiResult and compares its error code with a QnapErrorCodes
 * constant or with the code in the body.
 */
package com.zendavel.qvpn.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.GetTierTwoAdaptersApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.ReqTierTwoAdaptersModel;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.ResTierTwoAdaptersModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.GetTierTwoTunnelsApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ReqTierTwoTunnelsModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModel;
import com.zendavel.qvpn.api.nas.tier_two.remove_tunnel.RemoveTierTwoTunnelApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.remove_tunnel.ReqRemoveTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.remove_tunnel.ResRemoveTierTwoTunnelModel;
import com.zendavel.qvpn.api.qid.importdevice.ImportQidOrgDeviceRequest;
import com.zendavel.qvpn.api.qid.importdevice.ResOrgDevice;
import com.zendavel.qvpn.service.qnap.QnapErrorCodes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * What a caller's error callback receives when a reply carries an error code, cannot be parsed,
 * never comes, or carries less than the parser looks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorPathsTest {

    /**
     * Set only by nasAnswering; the socket-based tests leave it null, which tearDown checks.
     */
    private HttpServer mServer;

    /** A NAS that answers every request with the same body. */
    private ReqNasInfo nasAnswering(String body) throws Exception {
        // Port 0 picks a free loopback port and backlog 0 takes the system default; the port
        // chosen is read back for the ReqNasInfo.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so the body comes back whichever endpoint the
        // request class calls.
        mServer.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length counts UTF-8 bytes, not characters, so Content-Length matches what is
            // written; closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        return new ReqNasInfo(String.valueOf(mServer.getAddress().getPort()), ProtocolEnum.HTTP, "127.0.0.1");
    }

    @After
    public void tearDown() {
        if (mServer != null) {
            // A delay of 0 stops at once without waiting for open exchanges.
            mServer.stop(0);
        }
    }

    @Test
    public void anErrorCodeInAJsonReplyReachesTheCallerAsThatCode() throws Exception {
        // The error number reaches the caller as the string "17" through getErrorCode.
        ReqNasInfo nas = nasAnswering("{\"error\":17}");
        ApiResult<ResRemoveTierTwoTunnelModel> result = new ApiResult<>();
        new RemoveTierTwoTunnelApiRequest().makeRequest(result, new ReqRemoveTierTwoTunnelModel(nas, "127.0.0.1", "sid", "256", "9"));
        assertEquals("17", result.failure().getErrorCode());
    }

    @Test
    public void anUnparsableReplyIsADataParsingError() throws Exception {
        // HTML where JSON is expected makes parsing fail inside the request, and the failure comes
        // back as DATA_PARSING_EXCEPTION rather than a thrown exception.
        ReqNasInfo nas = nasAnswering("<html><body>Service unavailable</body></html>");
        ApiResult<ResTierTwoTunnelsModel> result = new ApiResult<>();
        new GetTierTwoTunnelsApiRequest().makeRequest(result, new ReqTierTwoTunnelsModel(nas, "127.0.0.1", "sid"));
        assertEquals(QnapErrorCodes.JavaExceptions.DATA_PARSING_EXCEPTION, result.failure().getErrorCode());
    }

    @Test
    public void anAdapterReplyWithoutItsListGivesEmptyLists() throws Exception {
        // Error 0 with an empty data object: both lists come back empty rather than null, so
        // callers can iterate them directly.
        ReqNasInfo nas = nasAnswering("{\"error\":0,\"data\":{}}");
        ApiResult<ResTierTwoAdaptersModel> result = new ApiResult<>();
        new GetTierTwoAdaptersApiRequest().makeRequest(result, new ReqTierTwoAdaptersModel(nas, "127.0.0.1", "sid"));
        ResTierTwoAdaptersModel adapters = result.success();
        assertTrue(adapters.getAdapterItems().isEmpty());
        assertTrue(adapters.getTunnelItems().isEmpty());
    }

    @Test
    public void anUnreachableOrganisationListIsReported() throws Exception {
        int closedPort;
        // Binding and then closing a socket leaves a loopback port with no listener, so connecting
        // to it fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        ApiResult<ResOrgDevice> result = new ApiResult<>();
        new ImportQidOrgDeviceRequest("http://127.0.0.1:" + closedPort, new HashMap<>()).makeRequest(result, 0);
        assertEquals(QnapErrorCodes.JavaExceptions.CONNECTION_EXCEPTION, result.failure().getErrorCode());
    }

    @Test
    public void aReplyThatNeverComesTimesOut() throws Exception {
        // The socket listens with a backlog of 1 but nothing ever accepts or writes, so the
        // connection waits and no reply ever comes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ReqNasInfo nas = new ReqNasInfo(String.valueOf(silent.getLocalPort()), ProtocolEnum.HTTP, "127.0.0.1");
            ApiResult<ResTierTwoTunnelsModel> result = new ApiResult<>();
            new GetTierTwoTunnelsApiRequest().makeRequest(result, new ReqTierTwoTunnelsModel(nas, "127.0.0.1", "sid"));
            // Waits up to 90 seconds instead of the 20 that failure() uses, leaving time for the
            // client's own timeout to elapse.
            assertEquals(QnapErrorCodes.JavaExceptions.SOCKET_TIME_OUT_EXCEPTION, result.failure(90).getErrorCode());
        }
    }
}
