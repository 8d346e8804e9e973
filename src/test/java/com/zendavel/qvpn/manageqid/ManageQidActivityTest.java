/*
 * Drives the cloud account screens under Robolectric against a local HTTPS server that answers as
 * the account service, covering sign-in, the start-up token refresh, a dashboard connection,
 * sign-out and the region choice. setUp builds the shared state for every test: a server on port
 * 443 holding one account, a JVM HTTPS socket factory that trusts the server's self-signed
 * certificate, empty VpnEntry and Qid tables, and Retrofit callbacks routed to the main looper.
 * tearDown undoes these steps. Each test seeds accounts, tokens, devices or avatars through
 * mAccount and the Realm tables, opens a screen, and then pumps the main looper with Await.until
 * until the screen's background work has landed.
 */
package com.zendavel.qvpn.manageqid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.HostServices;
import com.zendavel.qvpn.OpenedScreens;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.qid.QIDUtils;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.manageqid.login.QnapCloudLoginActivity;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.splash.Splash;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.NasTypeEnum;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.realm.Realm;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The cloud accounts screen (sign-in, sign-out against the cloud account stand-in), the accounts'
 * refresh at start-up and the region picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageQidActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Account service shared by the tests. They sign accounts in through it, expire tokens, add
     * devices and avatars, and ask it which account a token belongs to, so a revoked or refreshed
     * token can be checked on the server side.
     */
    private CloudAccountStandIn mAccount;
    private HttpServer mServer;
    /**
     * The JVM's default SSL socket factory, saved before setUp replaces it. tearDown puts it back
     * so the self-signed trust does not carry into other test classes.
     */
    private SSLSocketFactory mSystemTrust;
    /**
     * The start-up and dashboard tests open their screens through this rule rather than building
     * them directly.
     */
    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    @Before
    public void setUp() throws Exception {
        mAccount = new CloudAccountStandIn();
        mAccount.addAccount("bob@example.com", "password");
        // Port 443 is used because the auth URL the app builds (see the region test) carries no
        // port, so requests go to the HTTPS default port.
        mServer = StandIn.startTogether(443, true, mAccount);
        // The cloud controller and the avatar download use the JVM's own HTTPS: it trusts the stand-in.
        mSystemTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(StandIn.selfSignedContext().getSocketFactory());
        // Both tables are emptied so accounts or entries left by an earlier test cannot change the
        // list counts asserted below.
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.delete(VpnEntry.class);
            r.delete(Qid.class);
        });
        // This must be switched on before any screen starts. Otherwise Retrofit calls its
        // callbacks on OkHttp threads, and Await.until, which only idles the main looper, would
        // not see their effects in order.
        Await.retrofitOnMainThread(true);
    }

    @After
    public void tearDown() throws Exception {
        HostServices.destroyAll();
        Await.retrofitOnMainThread(false);
        mServer.stop(0);
        // Restored last, after the server has stopped, so no connection made during the test
        // outlives the swapped factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(mSystemTrust);
    }

    @Test
    public void signIn_withNoAccount_listsTheSignedInAccount() throws Exception {
        // The screen has no stored account, so it starts the login screen for a result as soon as
        // it is set up. The next line picks up that request.
        ManageQidActivity screen = Robolectric.buildActivity(ManageQidActivity.class,
                new Intent(mApp, ManageQidActivity.class)).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The login screen is built from the exact intent the screen asked with, so it sees the
        // same extras a real launch would carry.
        QnapCloudLoginActivity login = Robolectric.buildActivity(QnapCloudLoginActivity.class, asked.intent).setup().get();

        // The sign-in page takes the account and password and redirects to the app with the tokens;
        // the screen's page client takes that redirect over.
        WebView page = login.findViewById(R.id.qnap_login_web_view);
        // The shadow WebView does not fetch pages. The form post is therefore sent by hand to the
        // URL the login screen last loaded.
        String redirect = signInOnThePage(page);
        assertTrue(redirect, redirect.startsWith("http://localhost/qid/redirect?access_token="));
        // A true return shows that the login screen's client intercepts the localhost redirect
        // instead of loading it, and takes the tokens from it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        Await.until(login::isFinishing);

        Intent result = shadowOf(login).getResultIntent();
        assertTrue(QnapCloudLoginActivity.isLoginSuccessFull(result));
        assertEquals("bob@example.com", QnapCloudLoginActivity.getQidFromIntent(result));
        // Robolectric does not pass results between activities by itself. receiveResult hands the
        // login screen's code and intent back to the screen, as a real result would.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(login).getResultCode(), result);
        assertFalse(screen.isFinishing());
        Qid account = QidDbManager.getQidObjectByQid("bob@example.com");
        // The stored token must be one the server issued for bob, which shows the token came from
        // the redirect and not from elsewhere.
        assertEquals("bob@example.com", mAccount.accountOf(account.getAccessToken()));
        assertEquals("bob", account.getDisplayName());
        // The list update is posted to the main looper, so it is flushed before the adapter is
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_qids)).getAdapter().getItemCount());
    }

    /** Posts bob@example.com's password to the sign-in page the screen loaded; returns where the page redirects. */
    public static String signInOnThePage(WebView page) throws java.io.IOException {
        // Redirects are turned off so the 302 and its Location header can be read. Following the
        // redirect would try to load the localhost page.
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = form.getOutputStream()) {
            // The @ in the account name is written as %40 because the body is form-urlencoded.
            out.write("username=bob%40example.com&password=password".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, form.getResponseCode());
        return form.getHeaderField("Location");
    }

    @Test
    public void startUp_refreshesAnExpiredAccountsTokenProfileAndAvatar() throws Exception {
        // signIn returns the access token at index 0 and the refresh token at index 1, as the
        // builder below uses them.
        String[] tokens = mAccount.signIn("bob@example.com");
        QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid("bob@example.com").withEmail("bob@example.com")
                .withDisplayName("Bob (old)").withAccessToken(tokens[0]).withRefreshToken(tokens[1]).build());
        // With the access token expired, start-up can only end with a valid token for bob by using
        // the refresh token.
        mAccount.expireAccessTokens();
        byte[] avatar = "avatar of bob".getBytes(StandardCharsets.UTF_8);
        mAccount.setAvatar("bob@example.com", avatar);
        File icon = QCL_CloudUtil.getQIDIconPath(mApp, "bob@example.com");
        // The icon is deleted so the wait below ends only once start-up has downloaded the avatar
        // again, not because of a file left by an earlier run.
        icon.delete();

        HostServices.bindAll();
        mScreens.open(Robolectric.buildActivity(Splash.class));
        // The avatar file is the signal that start-up has run. The row checks that follow read the
        // refreshed token, the display name (which was "Bob (old)") and the user id.
        Await.until(icon::exists);

        Qid refreshed = QidDbManager.getQidObjectByQid("bob@example.com");
        assertEquals("bob@example.com", mAccount.accountOf(refreshed.getAccessToken()));
        assertEquals("bob", refreshed.getDisplayName());
        assertEquals("bob@example.com", refreshed.getUserId());
        assertArrayEquals(avatar, Files.readAllBytes(icon.toPath()));
    }

    @Test
    public void dashboard_connectsACloudNamedNasAtItsWanAddress() throws Exception {
        mAccount.addDevice("bob@example.com", "own", "nas1", "127.0.0.1", 8080);
        // the public token the app's location lookup keeps
        new VlinkController1_1(mApp).getPublicAccessToken(new QCL_CloudInfo("", "", "nas1"));
        // Entry id 7 is the same id that DashboardActivity.createIntent receives below.
        VpnEntryDbManager.addOrUpdateNasDetails(7, "Cloud NAS", "nas1.myqnapcloud.com", "admin", "admin", "Taiwan",
                false, 0, false, "8080", "443", "8080", "443", "8080", "8080", false, NasTypeEnum.ADDED_MANUALLY, true, 16,
                1194, "standin-psk", "", false, "5.0.0", "3.1.0", "TS-SI", "TS-SI", "0");
        HostServices.bindAll();
        DashboardActivity dashboard = mScreens.open(Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.createIntent(mApp, 7))).get();
        // The wait ends when no dialog was ever shown or the latest one has closed, so the connect
        // click is not swallowed by a progress dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // A null prepare result means VPN permission is already granted, so connecting goes
        // straight on without the consent screen.
        ShadowVpnService.setPrepareResult(null);
        dashboard.findViewById(R.id.btn_connect).performClick();
        Intent started;
        // Services started by the screen are drained in order, stopping at the first one that
        // carries entry_ip.
        while ((started = shadowOf(mApp).getNextStartedService()) != null && !started.hasExtra("entry_ip")) {
            // other services the screen started
        }
        // The VPN service receives the device's WAN address, not the cloud host name stored in the
        // entry.
        assertEquals("127.0.0.1", started.getStringExtra("entry_ip"));
    }

    @Test
    public void signOut_removesThatAccountsEntriesOnly() {
        // Two accounts, each with one entry (ids 1 and 2), so the test can show that signing one
        // out leaves the other account's data alone.
        String userToken = signedIn("user@example.com", "Home NAS", 1);
        String bobToken = signedIn("bob@example.com", "Office NAS", 2);

        ManageQidActivity screen = Robolectric.buildActivity(ManageQidActivity.class,
                new Intent(mApp, ManageQidActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_qids);
        assertEquals(2, list.getAdapter().getItemCount());

        // Rows show the account's nickname from QCL_CloudUtil, not the email, so the row to sign
        // out is found by that text.
        String nick = QCL_CloudUtil.getNickInfo(mApp, "user@example.com");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (nick.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_qid)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.tv_qid_signout).performClick();
            }
        }
        // Sign-out asks for confirmation first. Nothing is removed until the positive button is
        // clicked.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row turns inactive only after the account service has answered, so the test waits
        // for that rather than for the click.
        Await.until(() -> QidDbManager.getQidObjectByQid("user@example.com").isInactive());

        Qid signedOut = QidDbManager.getQidObjectByQid("user@example.com");
        assertTrue(signedOut.isInactive());
        // The account row is kept as inactive with its token cleared, instead of being deleted.
        assertNull(signedOut.getAccessToken());
        // The account service revoked the token the app sent.
        assertNull(mAccount.accountOf(userToken));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(VpnEntry.class).equalTo("name", "Home NAS").findAll().size());
        assertEquals(1, realm.where(VpnEntry.class).equalTo("name", "Office NAS").findAll().size());
        assertEquals(bobToken, QidDbManager.getQidObjectByQid("bob@example.com").getAccessToken());
        ShadowLooper.idleMainLooper();
        // After the posted list update is flushed, the inactive account no longer counts in the
        // adapter, leaving only bob.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void signOut_serviceUnreachable_keepsAccountAndEntries() {
        String token = signedIn("user@example.com", "Home NAS", 1);
        // The server is stopped before the screen opens, so the revoke request on confirm cannot
        // connect.
        mServer.stop(0);
        ManageQidActivity screen = Robolectric.buildActivity(ManageQidActivity.class,
                new Intent(mApp, ManageQidActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_qids);

        // There is only one account, so the first child is its row.
        list.getChildAt(0).findViewById(R.id.tv_qid_signout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is the only visible sign that sign-out failed, so it ends the wait.
        Await.until(() -> ShadowToast.getLatestToast() != null);

        Qid kept = QidDbManager.getQidObjectByQid("user@example.com");
        assertFalse(kept.isInactive());
        assertEquals(token, kept.getAccessToken());
        assertEquals(1, Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "Home NAS").findAll().size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void regionChange_toChina_isStoredAndMovesTheAccountHost() {
        QIDRegionSelectionActivity screen = Robolectric.buildActivity(QIDRegionSelectionActivity.class,
                new Intent(mApp, QIDRegionSelectionActivity.class)).setup().get();
        TextView region = screen.findViewById(R.id.region_name);
        assertEquals(screen.getString(R.string.qbu_region_global), region.getText().toString());
        // With the default global region, the auth URL points at the global host.
        assertEquals("https://auth.cloud-io.example", QIDUtils.getProductionAuthTokenURL(screen));

        screen.findViewById(R.id.layout_region_selection).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the picker item at position 1 (with id 1), which the asserts below show is China.
        // The view argument is null because no row view is needed.
        picker.getListView().performItemClick(null, 1, 1);
        // Flushes the posted updates to the stored region and the label.
        ShadowLooper.idleMainLooper();

        assertTrue(RegionUtils.isInChina(mApp));
        assertEquals(screen.getString(R.string.qbu_region_china), region.getText().toString());
        assertEquals("https://auth.api.cloud-cn.example", QIDUtils.getProductionAuthTokenURL(screen));
    }

    /** A signed-in account (tokens from the stand-in) with one entry imported from it. */
    private String signedIn(String account, String entryName, int entryId) {
        // Only the access token is kept. The row gets no refresh token and no display name.
        String token = mAccount.signIn(account)[0];
        QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid(account).withEmail(account).withAccessToken(token).build());
        Realm.getDefaultInstance().executeTransaction(r -> {
            // createObject uses entryId as the primary key, so each call needs a distinct id.
            // Realm rejects a second object with the same key.
            VpnEntry entry = r.createObject(VpnEntry.class, entryId);
            entry.setName(entryName);
            // The Qid is looked up inside the transaction so the entry is linked to the managed
            // row of the same Realm.
            entry.setAssociatedQid(r.where(Qid.class).equalTo("qid", account).findFirst());
        });
        return token;
    }
}
