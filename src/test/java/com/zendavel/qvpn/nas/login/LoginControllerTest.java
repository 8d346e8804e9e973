/*
 * Runs LoginController.requestLogin in three cases: against a port where nothing listens, with no
 * active network, and through an HTTP listener that redirects to an HTTPS NAS server. One receiver
 * records each outcome in a list, as "sid " plus the session id on success or as the error code on
 * failure. The tests therefore wait until the list is non-empty and then compare the whole list.
 * setUp clears QBW_SessionManager's static instance through reflection, so each test starts with a
 * new session manager rather than one left by an earlier test.
 */
package com.zendavel.qvpn.nas.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.stubs.server.NasStandIn;
import com.zendavel.stubs.server.StandIn;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** NAS login through LoginController and the wrapper, where no NAS answers or one takes only HTTPS. */
@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list can be read by the waiting test thread while a callback adds to it from
     * another thread.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final ApiCallResponseReceiver<ResNasLoginModel> receiver = new ApiCallResponseReceiver<ResNasLoginModel>() {
        @Override
        public void onResponseSuccess(ResNasLoginModel response) {
            results.add("sid " + response.getAuthSid());
        }

        @Override
        public void onResponseFailed(ErrorInfo error) {
            results.add(error.getErrorCode());
        }
    };

    @Before
    public void setUp() throws Exception {
        // Resets the static field mThis to null. A session kept from an earlier test could
        // otherwise change the outcome.
        Field single = QBW_SessionManager.class.getDeclaredField("mThis");
        single.setAccessible(true);
        single.set(null, null);
    }

    private static ReqNasLoginModel request(int port) {
        // The same port is given as the LAN and the internet port, so whichever one the controller
        // picks reaches the same listener.
        ReqNasInfo info = new ReqNasInfo(String.valueOf(port), ProtocolEnum.HTTP);
        info.setLanPort(String.valueOf(port));
        info.setInternetPort(String.valueOf(port));
        return new ReqNasLoginModel(info, "127.0.0.1", "admin", "cGFzcw==");
    }

    /**
     * Binds a free port and then closes the socket, so connecting to the returned port is refused.
     */
    private static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void aNasThatDoesNotAnswerEndsTheLoginWithAnErrorAndForgetsTheNewServer() throws Exception {
        new LoginController(context, request(closedPort()), receiver, false, true).requestLogin();
        Await.until(() -> !results.isEmpty());
        // A refused connection ends as QTH_ERROR_BEFORE_CONNECTED, with no success entry.
        assertEquals(List.of("QTH_ERROR_BEFORE_CONNECTED"), results);
        QBW_ServerController servers = new QBW_ServerController(context);
        // The server added for the attempt can be removed after the error callback, so the test
        // waits again before asserting the list is empty.
        Await.until(() -> servers.getServerList().isEmpty());
        assertTrue(servers.getServerList().isEmpty());
    }

    @Test
    public void withoutNetworkTheUserIsToldSo() throws Exception {
        // Setting no active network makes the device look offline before the login starts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new LoginController(context, request(closedPort()), receiver, false, true).requestLogin();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.noNetwork), ShadowToast.getTextOfLatestToast());
        Await.until(() -> !results.isEmpty());
        // Without a network, the user sees the noNetwork toast and the receiver still gets the
        // same error code as for an unreachable NAS.
        assertEquals(List.of("QTH_ERROR_BEFORE_CONNECTED"), results);
    }

    @Test
    public void aNasThatRedirectsHttpToHttpsIsLoggedInOverHttpsWithItsAcceptedCertificate() throws Exception {
        NasStandIn nas = new NasStandIn();
        nas.addUser("admin", "pass", true);
        // The HTTPS server takes a free port. The HTTP listener below sends every request there.
        HttpServer https = StandIn.startTogether(0, true, nas);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets a 302 to the same path on the HTTPS port. A length of -1 means the
        // response has no body.
        http.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", "https://127.0.0.1:" + https.getAddress().getPort() + exchange.getRequestURI());
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        http.start();
        try {
            ReqNasLoginModel request = request(http.getAddress().getPort());
            // Marks the certificate as already accepted, so the self-signed certificate does not
            // stop the login after the redirect.
            request.getProtocolProperties().setSSLCertificatePassed(true);
            new LoginController(context, request, receiver, false, true).requestLogin();
            Await.until(() -> !results.isEmpty());
            // Joining the session ids gives the single session id the NAS created. Matching it
            // shows the login finished over HTTPS.
            assertEquals(List.of("sid " + String.join("", nas.sessions().keySet())), results);
        } finally {
            http.stop(0);
            https.stop(0);
        }
    }
}
