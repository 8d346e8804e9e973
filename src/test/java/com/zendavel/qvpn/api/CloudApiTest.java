/*
 * Runs the cloud request classes against handlers that StandIn.startTogether places on one server
 * before each test and stops after it. The tests cover an account's own and organisation device
 * lists across an access-token expiry and refresh, a hub login and hub listing with a token the
 * hub later rejects, an address lookup with and without a valid token, and the update check.
 * Replies are awaited through ApiResult, the private QuWANResult, or a queue filled by a
 * LocationControllerCallback.
 */
package com.zendavel.qvpn.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.api.app_update.CheckForUpdateApiRequest;
import com.zendavel.qvpn.api.app_update.ReqCheckForUpdate;
import com.zendavel.qvpn.api.app_update.ResCheckForUpdate;
import com.zendavel.qvpn.api.locationmodule.controller.LocationController;
import com.zendavel.qvpn.api.locationmodule.controller.LocationControllerCallback;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.api.openstreetmap.accesstoken.AuthToken;
import com.zendavel.qvpn.api.openstreetmap.accesstoken.GetAuthToken;
import com.zendavel.qvpn.api.openstreetmap.accesstoken.ReqAuthToken;
import com.zendavel.qvpn.api.qid.importdevice.ImportQidDeviceRequest;
import com.zendavel.qvpn.api.qid.importdevice.ImportQidOrgDeviceRequest;
import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceList;
import com.zendavel.qvpn.api.qid.importdevice.ResOrgDevice;
import com.zendavel.qvpn.api.quwan.hubs.GetHubList;
import com.zendavel.qvpn.api.quwan.hubs.ReqHubInfo;
import com.zendavel.qvpn.api.quwan.hubs.ResHubInfo;
import com.zendavel.qvpn.api.quwan.login.LoginQuWan;
import com.zendavel.qvpn.api.quwan.login.ReqUserInfo;
import com.zendavel.qvpn.api.quwan.login.ResUserInfo;
import com.zendavel.qvpn.quwan.QuWANUtils;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver;
import com.zendavel.stubs.server.CloudAccountStandIn;
import com.zendavel.stubs.server.GeoMapStandIn;
import com.zendavel.stubs.server.HubStandIn;
import com.zendavel.stubs.server.StandIn;
import com.zendavel.stubs.server.UpdateSiteStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The cloud requests against the cloud stand-ins. The cloud host names of the code reach this
 * machine through the test JVM's hosts file (src/test/resources/standin-hosts, set in the pom), and
 * the stand-ins serve HTTPS on 443 as the URLs ask.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {

    private static final String ACCOUNT = "user@example.com";
    /** The production account and device hosts of QIDUtils. */
    private static final String AUTH_HOST = "https://auth.cloud-io.example";
    private static final String DEVICE_HOST = "https://core2.cloud-io.example";

    /**
     * mAccount, mHub and mSite are kept so tests can add data and expire tokens; GeoMapStandIn is
     * given mAccount instead of a field of its own.
     */
    private CloudAccountStandIn mAccount;
    private HubStandIn mHub;
    private UpdateSiteStandIn mSite;
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        mAccount = new CloudAccountStandIn();
        mHub = new HubStandIn();
        mSite = new UpdateSiteStandIn();
        // All four handlers share this one server, so the single stop in tearDown ends them all.
        mServer = StandIn.startTogether(443, true, mAccount, mHub, new GeoMapStandIn(mAccount), mSite);
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void deviceListsAreFetchedAgainAfterOneTokenRefresh() throws Exception {
        // One device per list: the own list should return only Home NAS and the organisation list
        // only Office NAS.
        mAccount.addDevice(ACCOUNT, "own", "Home NAS", "127.0.0.1", 8080);
        mAccount.addDevice(ACCOUNT, "org", "Office NAS", "127.0.0.1", 8081);
        // tokens[0] serves as the access token and tokens[1] as the refresh token below.
        String[] tokens = mAccount.signIn(ACCOUNT);
        mAccount.expireAccessTokens();

        ApiResult<ResNasDeviceList> own = new ApiResult<>();
        new ImportQidDeviceRequest(DEVICE_HOST, bearer(tokens[0])).makeRequest(own, 0);
        // Both lists fail with the same error code while the token is expired.
        assertEquals("1013001", own.failure().getErrorCode());
        ApiResult<ResOrgDevice> org = new ApiResult<>();
        new ImportQidOrgDeviceRequest(DEVICE_HOST, bearer(tokens[0])).makeRequest(org, 0);
        assertEquals("1013001", org.failure().getErrorCode());

        // A refresh-token grant posted as a form to the token endpoint, outside any of the app's
        // request classes.
        Request refresh = new Request.Builder().url(AUTH_HOST + "/oauth/token").post(new FormBody.Builder()
                .add("grant_type", "refresh_token").add("refresh_token", tokens[1]).build()).build();
        // The client comes from QnapApiRetrofitCreator's OkHttp builder and so uses that builder's
        // settings; execute() blocks, so no receiver is needed.
        String reply = QnapApiRetrofitCreator.getOkHttpClientBuilder().build().newCall(refresh).execute().body().string();
        String accessToken = new JSONObject(reply).getString("access_token");

        // A new receiver for each retry, so each queue holds the callback of one request only.
        own = new ApiResult<>();
        new ImportQidDeviceRequest(DEVICE_HOST, bearer(accessToken)).makeRequest(own, 0);
        ResNasDeviceList devices = own.success();
        assertEquals(1, devices.getDeviceItems().size());
        assertEquals("Home NAS", devices.getDeviceItems().get(0).getName());
        org = new ApiResult<>();
        new ImportQidOrgDeviceRequest(DEVICE_HOST, bearer(accessToken)).makeRequest(org, 0);
        // The organisation reply exposes its devices through getResult and getDevice_name, not
        // through getDeviceItems like the own list.
        assertEquals("Office NAS", org.success().getResult().get(0).getDevice_name());
    }

    /**
     * Builds the header map the device requests send, with the token in a Bearer Authorization
     * header.
     */
    private static Map<String, String> bearer(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    @Test
    public void hubUserLogsInAndListsTheHubs() throws Exception {
        QuWANResult<ResUserInfo> login = new QuWANResult<>();
        // The password is sent Base64-encoded without line breaks, together with an organisation
        // name and a user name.
        new LoginQuWan(QuWANUtils.getQuWANHostUrl(), false).makeRequest(login,
                new ReqUserInfo(new ReqUserInfo.Info("standin-org", "vpnuser",
                        Base64.encodeToString("vpnpass".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))));
        // The cast is needed because QuWANResult queues models and status codes alike as plain
        // Objects.
        ResUserInfo user = (ResUserInfo) login.next();

        QuWANResult<ResHubInfo> hubs = new QuWANResult<>();
        // The token from the login reply authorises the hub list.
        new GetHubList(QuWANUtils.getQuWANHostUrl()).makeRequest(hubs, new ReqHubInfo(user.getData().getToken(), ""));
        ResHubInfo list = (ResHubInfo) hubs.next();
        assertEquals(2, list.getData().getDevice().size());
        assertEquals("hub-1", list.getData().getDevice().get(0).getDeviceId());

        // Invalidates the login token, so the same request now goes through onResponseFailed.
        mHub.expireTokens();
        hubs = new QuWANResult<>();
        new GetHubList(QuWANUtils.getQuWANHostUrl()).makeRequest(hubs, new ReqHubInfo(user.getData().getToken(), ""));
        // next() returns the boxed status code, so assertEquals(Object, Object) compares Integer
        // 401 with it.
        assertEquals(401, hubs.next());
    }

    @Test
    public void geoLookupFindsTheCountryOfAnAddress() throws Exception {
        ApiResult<AuthToken> token = new ApiResult<>();
        // A client-credentials grant; its access token authorises the lookup below.
        new GetAuthToken("https://auth.api.cloud-cn.example").makeRequest(token,
                new ReqAuthToken("client_credentials", "app-id", "app-key"));
        String accessToken = token.success().getAccessToken();

        BlockingQueue<LocationResponse> found = new LinkedBlockingQueue<>();
        // Only onSuccess feeds the queue; if the lookup fails, poll returns null after 20 seconds
        // and the assertions after it fail.
        new LocationController(new LocationControllerCallback() {
            @Override
            public void onSuccess(LocationResponse locationResponse) {
                found.add(locationResponse);
            }

            @Override
            public void onError(LocationResponse locationResponse) {
            }
        }).getLocationDetails(new LocationRequest.Builder().setDomainOrIpList(new String[]{"10.1.2.3"})
                .setVlinkDomain("edge.cloud-io.example").setAccessToken(accessToken).build());
        LocationResponse response = found.poll(20, TimeUnit.SECONDS);
        // The result map is keyed by the address that was asked for.
        assertEquals("DE", response.getLocationResponseHashMap().get("10.1.2.3").getCountryCode());
        assertEquals(50.11, response.getLocationResponseHashMap().get("10.1.2.3").getLatitude(), 0.001);
    }

    @Test
    public void aRefusedGeoLookupIsKeyedByItsAddressAndLeavesTheRequestAsItWas() throws Exception {
        BlockingQueue<LocationResponse> refused = new LinkedBlockingQueue<>();
        // An invalid token makes the lookup fail, and the request object is kept so it can be
        // checked afterwards.
        LocationRequest request = new LocationRequest.Builder().setDomainOrIpList(new String[]{"10.1.2.3"})
                .setVlinkDomain("edge.cloud-io.example").setAccessToken("not-a-token").build();
        // Only onError feeds this queue.
        new LocationController(new LocationControllerCallback() {
            @Override
            public void onSuccess(LocationResponse locationResponse) {
            }

            @Override
            public void onError(LocationResponse locationResponse) {
                refused.add(locationResponse);
            }
        }).getLocationDetails(request);
        LocationResponse response = refused.poll(20, TimeUnit.SECONDS);
        // Even the error response carries an entry under the requested address.
        assertTrue(response.getLocationResponseHashMap().containsKey("10.1.2.3"));
        // The controller leaves the request's address field null after a failed lookup.
        assertNull(request.address);
    }

    @Test
    public void updateCheckFindsOnlyANewerVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Publishes version 1.9.0 with code 41 under this app's package name.
        mSite.publish(app.getPackageName(), "1.9.0", "41");
        ApiResult<ResCheckForUpdate> newer = new ApiResult<>();
        // Same code 41 but an older name: 1.8.12.0720 has more parts than 1.9.0 but a lower second
        // part, and is expected to count as older.
        new CheckForUpdateApiRequest("").makeRequest(newer, new ReqCheckForUpdate(app, "41", "1.8.12.0720"));
        ResCheckForUpdate update = newer.success();
        assertTrue(update.isUpgradeAvaialble());
        assertEquals("1.9.0", update.getNewSoftwareInfo().Version);

        ApiResult<ResCheckForUpdate> same = new ApiResult<>();
        // A version name equal to the published one must not be offered as an upgrade.
        new CheckForUpdateApiRequest("").makeRequest(same, new ReqCheckForUpdate(app, "41", "1.9.0"));
        assertFalse(same.success().isUpgradeAvaialble());
    }

    /** Receiver of the hub requests: the model on success, the HTTP status on failure. */
    private static class QuWANResult<T> implements QuWANApiResponseReceiver<T> {
        /**
         * Holds either a model or a boxed status code, and callers cast to whichever they expect.
         */
        private final BlockingQueue<Object> mResults = new LinkedBlockingQueue<>();

        @Override
        public void onResponseSuccess(T responseModel, int statusCode) {
            // The status code of a success is dropped; only the model is queued.
            mResults.add(responseModel);
        }

        @Override
        public void onResponseFailed(String errorMsg, int statusCode) {
            mResults.add(statusCode);
        }

        /**
         * Unlike ApiResult, this returns null after 20 seconds instead of failing the test.
         */
        Object next() throws InterruptedException {
            return mResults.poll(20, TimeUnit.SECONDS);
        }
    }
}
