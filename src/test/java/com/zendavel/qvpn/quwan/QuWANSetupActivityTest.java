/*
 * Robolectric tests that drive the hub-joining screens through their views against local HTTPS
 * servers started before each test, and then read what the Realm database and the activity result
 * hold. setUp starts the hub, account and map servers together, seeds one organisation, one user
 * and one extra hub, and empties the saved profiles. Each test walks the steps in order
 * (organisation, login, then hub choice and save), using toLoginStep and toHubStep to reach a
 * later step and waiting on the fragment in the container between steps. The web sign-in test also
 * builds the sign-in activity itself and hands its result back to the setup screen.
 */
package com.zendavel.qvpn.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;
import com.zendavel.storage.database.tables.HubProperties;
import com.zendavel.storage.database.tables.QuWANUser;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.stubs.server.CloudAccountStandIn;
import com.zendavel.stubs.server.GeoMapStandIn;
import com.zendavel.stubs.server.HubStandIn;
import com.zendavel.stubs.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Joining a hub network: organisation, standard / LDAP-AD / Azure AD login, automatic or manual hub
 * choice, saved profile; against
 * the hub stand-in on the production hub host (QuWANUtils.getQuWANHostUrl, HTTPS on 443).
 */
@RunWith(RobolectricTestRunner.class)
public class QuWANSetupActivityTest {
    /**
     * Shared with the tests, which add further organisations, users, hubs and WAN addresses to it
     * before opening the screen.
     */
    private HubStandIn mHub;
    /**
     * Serves the hub, account and map endpoints together; stopped in tearDown so the next test can
     * bind the port again.
     */
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        mHub = new HubStandIn();
        CloudAccountStandIn account = new CloudAccountStandIn();
        // One server carries all three handlers on port 443; the map handler is built on the same
        // account instance so both see the same account data.
        mServer = StandIn.startTogether(443, true, mHub, account, new GeoMapStandIn(account));
        mHub.addUser("acme", "alice", "s3cret", false);
        // The two flags stay false here; the LDAP test passes true in the first flag and the web
        // sign-in test in the second, so "acme" uses the plain username and password login.
        mHub.addOrg("acme", false, false);
        mHub.addHub("hub-2", "Stand-in hub 2", "Asia", 4444, false);
        // Clears saved profiles so lookups by name find only this test's entry and the
        // wrong-password test can expect a count of 0.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(VpnEntry.class));
        Await.retrofitOnMainThread(true);
    }

    @After
    public void tearDown() throws Exception {
        // Undone before the server stops so the retrofit setting does not carry into later tests.
        Await.retrofitOnMainThread(false);
        mServer.stop(0);
    }

    @Test
    public void join_orgThenStandardLoginThenAutoHub_savesHubProfile() {
        QuWANSetupActivity screen = Robolectric.buildActivity(QuWANSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuWANSetupActivity.class)).setup().get();

        // An empty organisation is refused on the field, without a request.
        View step1 = current(screen).getView();
        // Clicked while the organisation field is still empty, so only the field error can result.
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals(screen.getString(R.string.err_53_invalid_org), ((EditText) step1.findViewById(R.id.et_org_id)).getError().toString());
        type(step1, R.id.et_org_id, "acme");
        step1.findViewById(R.id.btn_next).performClick();
        // The login fragment replaces the organisation step in the container once the organisation
        // is accepted.
        Await.until(() -> current(screen) instanceof QuWANLoginFragment);

        toHubStep(screen, "alice", "s3cret");

        View hubs = current(screen).getView();
        type(hubs, R.id.et_profile_name, "Acme hub");
        hubs.findViewById(R.id.btn_save).performClick();
        // Saving ends the setup, so finishing is the signal that the profile has been written.
        Await.until(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        VpnEntry entry = Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "Acme hub").findFirst();
        // Setup never adds hub-1; the automatic choice is expected to land on it (port 4443,
        // pre-shared key "hub-psk-hub-1") rather than on hub-2 at port 4444.
        assertEquals("127.0.0.1", entry.getIpAddress());
        HubProperties hub = entry.getHubProperties();
        assertEquals("hub-1", hub.getDeviceId());
        assertEquals("hub-psk-hub-1", hub.getPsk());
        assertEquals(4443, hub.getPortNum());
        assertEquals("acme", hub.getOrgName());
        // Marks the profile as automatic, in contrast to the manual test, which expects false.
        assertTrue(hub.isAuto());
        assertEquals("alice", hub.getQuWANUser().getUserName());
        assertEquals("acme", hub.getQuWANUser().getOrgId());
    }

    @Test
    public void login_wrongPassword_showsLoginErrorAndStays() {
        QuWANSetupActivity screen = toLoginStep("acme");
        View login = current(screen).getView();
        type(login, R.id.et_username, "alice");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_next).performClick();
        String message = screen.getString(R.string.str_quwan_user_login_error);
        // Waits for the newest dialog to be a showing AlertDialog whose message view holds the
        // login error text; an older or closed dialog does not count.
        Await.until(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown instanceof AlertDialog && shown.isShowing()
                    && message.equals(String.valueOf(((TextView) shown.findViewById(android.R.id.message)).getText()));
        });
        assertTrue(current(screen) instanceof QuWANLoginFragment);
        // A failed login must not write any profile, and setUp left the table empty.
        assertEquals(0, Realm.getDefaultInstance().where(VpnEntry.class).findAll().size());
    }

    @Test
    public void login_ldapDirectoryUser_goesThroughTheAuthServer() {
        mHub.addOrg("corp", true, false);
        mHub.addDirectoryUser("corp", "bob", "dirpass1");
        QuWANSetupActivity screen = toLoginStep("corp");
        View login = current(screen).getView();
        // For a directory organisation, the login step shows the LDAP auth name in the auth type
        // field before anything is typed.
        assertEquals(AuthTypes.LDAP.getAuthName(), ((EditText) login.findViewById(R.id.et_auth_type)).getText().toString());
        toHubStep(screen, "bob", "dirpass1");
        QuWANUser user = Realm.getDefaultInstance().where(QuWANUser.class).equalTo("userName", "bob").findFirst();
        // The user record keeps the LDAP key, not the display name checked above.
        assertEquals(AuthTypes.LDAP.getKey(), user.getLoginTypeString());
        assertEquals("corp", user.getOrgId());
    }

    @Test
    public void login_azureSignInPage_returnsTheHubTokenToTheSetup() throws Exception {
        mHub.addOrg("cloudco", false, true);
        mHub.addDirectoryUser("cloudco", "carol@cloudco", "azpass1");
        QuWANSetupActivity screen = toLoginStep("cloudco");
        View login = current(screen).getView();
        // The web sign-in organisation hides the username field, and the next click starts the
        // sign-in activity for a result instead of sending a login.
        assertEquals(View.GONE, login.findViewById(R.id.til_username).getVisibility());
        login.findViewById(R.id.btn_next).performClick();
        Await.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Built from the very intent the setup screen started, so it receives the same extras.
        QuwanAzureLogin page = Robolectric.buildActivity(QuwanAzureLogin.class, request.intent).setup().get();
        // Lets the page run its startup work and load the sign-in HTML into the WebView.
        ShadowLooper.idleMainLooper();

        // The browser signs in on the page's form; the service answers with the redirect to the app.
        String html = shadowOf(page.webVIew).getLastLoadDataWithBaseURL().data;
        // Group 1 is the form's action URL and group 2 the hidden "page" value; without DOTALL,
        // ".*" stops at line ends, so both must sit on one line of the HTML.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"page\" value=\"([^\"]+)\"").matcher(html);
        assertTrue(form.find());
        // Redirects are not followed so the Location header, which points back into the app, can
        // be read from the response.
        Response signIn = QnapApiRetrofitCreator.getOkHttpClientBuilder().followRedirects(false).build().newCall(
                new Request.Builder().url(form.group(1)).post(new FormBody.Builder().add("page", form.group(2))
                        .add("username", "carol@cloudco").add("password", "azpass1").build()).build()).execute();
        Uri redirect = Uri.parse(signIn.header("Location"));
        // Hands the redirect to the page's WebViewClient as a main-frame GET redirect, which is
        // what makes the page finish.
        shadowOf(page.webVIew).getWebViewClient().shouldOverrideUrlLoading(page.webVIew, new WebResourceRequest() {
            public Uri getUrl() { return redirect; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        assertTrue(page.isFinishing());

        // Delivers the sign-in page's result code and intent to the setup screen, which then moves
        // on to the hub step.
        shadowOf(screen).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Await.until(() -> current(screen) instanceof HubSelectFragment
                && !((HubSelectFragment) current(screen)).getMHubList().isEmpty());
        QuWANUser user = Realm.getDefaultInstance().where(QuWANUser.class).equalTo("userName", "carol@cloudco").findFirst();
        assertEquals(AuthTypes.AZURE.getKey(), user.getLoginTypeString());
        assertEquals("cloudco", user.getOrgId());
    }

    @Test
    public void manualHub_withChosenWanIp_isSaved() {
        mHub.addHub("hub-3", "Stand-in hub 3", "America", 4445, true);
        // Gives hub-3 a WAN address whose port 4446 differs from the hub's own 4445, so the saved
        // port shows which one was used.
        mHub.addWan("hub-3", "127.0.0.2", 4446);
        QuWANSetupActivity screen = toLoginStep("acme");
        toHubStep(screen, "alice", "s3cret");

        View hubs = current(screen).getView();
        type(hubs, R.id.et_profile_name, "Acme manual");
        // Switching to manual choice makes the hub and WAN selectors usable; the hub must be
        // chosen before its WAN list is opened.
        hubs.findViewById(R.id.radio_btn_manully_select).performClick();
        hubs.findViewById(R.id.ll_hub_select).performClick();
        pick(R.id.tv_hub_name, "Stand-in hub 3");
        hubs.findViewById(R.id.ll_wan_ip_select).performClick();
        pick(R.id.tv_wan_ip, "127.0.0.2");
        assertEquals("Stand-in hub 3", ((TextView) hubs.findViewById(R.id.tv_hub_name)).getText().toString());
        assertEquals("127.0.0.2", ((TextView) hubs.findViewById(R.id.tv_wan_ip)).getText().toString());
        hubs.findViewById(R.id.btn_save).performClick();
        Await.until(screen::isFinishing);

        VpnEntry entry = Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "Acme manual").findFirst();
        assertEquals("127.0.0.2", entry.getIpAddress());
        assertEquals("hub-3", entry.getHubProperties().getDeviceId());
        assertEquals(4446, entry.getHubProperties().getPortNum());
        assertFalse(entry.getHubProperties().isAuto());
    }

    /**
     * Opens a fresh setup screen and submits the organisation; returns only after the login
     * fragment is in the container.
     */
    private static QuWANSetupActivity toLoginStep(String org) {
        QuWANSetupActivity screen = Robolectric.buildActivity(QuWANSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuWANSetupActivity.class)).setup().get();
        type(current(screen).getView(), R.id.et_org_id, org);
        current(screen).getView().findViewById(R.id.btn_next).performClick();
        Await.until(() -> current(screen) instanceof QuWANLoginFragment);
        return screen;
    }

    /** Logs in on the login step and waits for the hub step's list. */
    private static void toHubStep(QuWANSetupActivity screen, String user, String password) {
        // Expects the login fragment to be current; with the web sign-in organisation the fields
        // are hidden and this helper does not apply.
        View login = current(screen).getView();
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_next).performClick();
        // Waits until the hub list is filled, not only until the fragment appears, because the
        // list arrives after the login response.
        Await.until(() -> current(screen) instanceof HubSelectFragment
                && !((HubSelectFragment) current(screen)).getMHubList().isEmpty());
    }

    /** Taps the row of the open selection dialog that shows the text, then OK. */
    private static void pick(int textId, String text) {
        // The selection dialog must already be open, from a click on the hub or WAN selector.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_hub_item);
        // Exact 1080x1920 specs and a layout make the RecyclerView create its rows; without them
        // getChildCount is 0 and nothing is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only rows laid out in that area are searched, and every row whose text matches is
        // clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK button so the chosen value is on screen before the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The step currently shown, which is the fragment held in the activity's container view.
     */
    private static Fragment current(QuWANSetupActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    /**
     * Sets the text directly with no key events, so only listeners that react to text changes see
     * it.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
