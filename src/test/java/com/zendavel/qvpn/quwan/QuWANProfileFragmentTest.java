/*
 * Tests Home's hub tab and QuWANSetupActivity against a local hub server, which runs together with
 * cloud account and geo map servers. setUp seeds an organisation with one user and a second hub.
 * saveProfile writes profiles straight into Realm, but from a real login through LoginQuWan, so
 * each stored user id, token and access key comes from the hub. The tests open a row's popup
 * through its private field, build the setup screen from the intent Home starts, and use current
 * to see which step fragment is showing. loginAnswer also lets a test check which password the hub
 * accepts now.
 */
package com.zendavel.qvpn.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.HostServices;
import com.zendavel.qvpn.OpenedScreens;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.qnapcloud.HomeListTest;
import com.zendavel.qvpn.api.quwan.login.LoginQuWan;
import com.zendavel.qvpn.api.quwan.login.ReqUserInfo;
import com.zendavel.qvpn.api.quwan.login.ResUserInfo;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.VpnEntryViewOptions;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity;
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.QuWANUser;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.stubs.server.CloudAccountStandIn;
import com.zendavel.stubs.server.GeoMapStandIn;
import com.zendavel.stubs.server.HubStandIn;
import com.zendavel.stubs.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** Home's hub tab: the saved hub profiles, their row menu (edit, change password, remove). */
@RunWith(RobolectricTestRunner.class)
public class QuWANProfileFragmentTest {
    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can add its own organisations and users before logging in.
     */
    private HubStandIn mHub;
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        mHub = new HubStandIn();
        CloudAccountStandIn account = new CloudAccountStandIn();
        // The geo map server is given the same account server instance.
        mServer = StandIn.startTogether(443, true, mHub, account, new GeoMapStandIn(account));
        mHub.addOrg("acme", false, false);
        mHub.addUser("acme", "alice", "s3cret1", false);
        mHub.addHub("hub-2", "Stand-in hub 2", "Asia", 4444, false);
        HostServices.bindAll();
        // Only VpnEntry rows are cleared here. Stored hub users keep their ids, and
        // addOrUpdateUser overwrites them on each save.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(VpnEntry.class));
        ConnectionInfo.clearAll();
        SharedPrefManager.setPreferenceValue(mApp, "first_launch", false);
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_COACH_MARKS_NAS_LIST_SAVED_PROFILE", true);
        // Both the saved-list and hub-list coach marks are marked as seen, so neither covers the
        // rows.
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_COACH_MARKS_LIST_QUWAN_PROFILE", true);
        Await.retrofitOnMainThread(true);
    }

    @After
    public void tearDown() throws Exception {
        Await.retrofitOnMainThread(false);
        mServer.stop(0);
    }

    @Test
    public void hubTab_listsProfiles_editRenamesAndRemoveDeletes() throws Exception {
        int acme = saveProfile("Acme hub", login("s3cret1"));
        saveProfile("Old hub", login("s3cret1"));
        QvpnDeviceClientActivity home = mScreens.open(Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp))).get();
        QuWANProfileFragment tab = find(home.getSupportFragmentManager());
        assertEquals(List.of("Acme hub", "Old hub"), names(tab));

        ListPopupWindow menu = openMenu(row(tab, "Acme hub"));
        // A hub row's menu offers exactly these four options, in this order.
        assertEquals(List.of(VpnEntryViewOptions.CONNECT, VpnEntryViewOptions.EDIT, VpnEntryViewOptions.CHANGE_PASSWORD,
                VpnEntryViewOptions.REMOVE), options(menu));
        menu.performItemClick(options(menu).indexOf(VpnEntryViewOptions.EDIT));
        Intent edit = shadowOf(home).getNextStartedActivity();
        QuWANSetupActivity setup = mScreens.open(Robolectric.buildActivity(QuWANSetupActivity.class, edit)).get();
        // EDIT opens the hub-select step. The step is only checked once its hub list has arrived
        // from the hub server.
        Await.until(() -> current(setup) instanceof HubSelectFragment && !((HubSelectFragment) current(setup)).getMHubList().isEmpty());
        EditText name = current(setup).getView().findViewById(R.id.et_profile_name);
        assertEquals("Acme hub", name.getText().toString());
        name.setText("Acme office");
        current(setup).getView().findViewById(R.id.btn_save).performClick();
        Await.until(setup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        // The rename is stored on the same entry id; no new entry is created.
        assertEquals("Acme office", Realm.getDefaultInstance().where(VpnEntry.class).equalTo("id", acme).findFirst().getName());
        // The tab shows the new name without the test delivering the setup screen's result to
        // Home.
        assertEquals(List.of("Acme office", "Old hub"), names(tab));

        menu = openMenu(row(tab, "Old hub"));
        menu.performItemClick(options(menu).indexOf(VpnEntryViewOptions.REMOVE));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "Old hub").findFirst());
        assertEquals(List.of("Acme office"), names(tab));
    }

    @Test
    public void changePassword_fromHubMenu_refusesMismatchThenHubAcceptsNewPassword() throws Exception {
        ResUserInfo user = login("s3cret1");
        saveProfile("Acme hub", user);
        QvpnDeviceClientActivity home = mScreens.open(Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp))).get();
        ListPopupWindow menu = openMenu(row(find(home.getSupportFragmentManager()), "Acme hub"));
        menu.performItemClick(options(menu).indexOf(VpnEntryViewOptions.CHANGE_PASSWORD));
        QuWANSetupActivity setup = mScreens.open(Robolectric.buildActivity(QuWANSetupActivity.class,
                shadowOf(home).getNextStartedActivity())).get();
        View form = current(setup).getView();
        // CHANGE_PASSWORD opens the setup screen directly on the password step, showing the stored
        // user's name.
        assertTrue(current(setup) instanceof UpdatePasswordFragment);
        assertEquals("alice", ((TextView) form.findViewById(R.id.tv_username_value)).getText().toString());

        type(form, R.id.et_curr_password, "s3cret1");
        type(form, R.id.et_new_password, "n3wpassw0rd");
        // The confirmation differs from the new password only in its last character.
        type(form, R.id.et_confirm_password, "n3wpassw0r");
        form.findViewById(R.id.btn_next).performClick();
        // The mismatch is reported on the confirm field.
        assertEquals(setup.getString(R.string.err_46_confirm_pw_incorrect),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.til_confirm_password)).getError()));
        // The hub still refuses the new password, so nothing was sent on the mismatch.
        assertTrue(loginFails("n3wpassw0rd"));

        type(form, R.id.et_confirm_password, "n3wpassw0rd");
        form.findViewById(R.id.btn_next).performClick();
        Await.until(setup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        // After a successful change, the hub refuses the old password and accepts the new one;
        // login would throw a ClassCastException on a refusal.
        assertTrue(loginFails("s3cret1"));
        login("n3wpassw0rd");
        QuWANUser saved = QuWANUserDBManager.getUserByUserId(user.getData().getUserId());
        // The stored password is kept encoded, and getDecodedText reverses that encoding.
        assertEquals("n3wpassw0rd", RealmHelper.getDecodedText(saved.getPassword()));
    }

    @Test
    public void editLdapProfile_withExpiredToken_logsInAgainAtTheAuthServer() throws Exception {
        // A second organisation with a directory user, whose profile is stored with the "ldap"
        // type below.
        mHub.addOrg("corp", true, false);
        mHub.addDirectoryUser("corp", "bob", "dirpass1");
        // The stored token is the literal "expired", so any token from a new login differs from
        // it.
        QuWANUserDBManager.INSTANCE.addOrUpdateUser("bob-id", "expired", "corp", "bob@corp", "bob", "dirpass1", "ldap", "key");
        int id = RealmHelper.generatePrimaryKeyId(VpnEntry.class);
        VpnEntryDbManager.addOrUpdateHubDetails(id, "corp", "Corp hub", "127.0.0.1", 4443, "hub-1", "Stand-in hub 1", 4443,
                "hub-psk-hub-1", true, 0, "bob-id");
        QuWANSetupActivity setup = mScreens.open(Robolectric.buildActivity(QuWANSetupActivity.class,
                QuWANSetupActivity.createIntent(mApp, id, QuWANSetupActivity.EXTRA_OPTION_EDIT))).get();
        Await.until(() -> current(setup) instanceof HubSelectFragment && !((HubSelectFragment) current(setup)).getMHubList().isEmpty());
        // Opening edit logged in again and replaced the stored token.
        assertNotEquals("expired", QuWANUserDBManager.getUserByUserId("bob-id").getToken());
    }

    /** Logs in to the hub service as the login step does; the answer, or the HTTP status of a refusal. */
    private static Object loginAnswer(String password) {
        // A one-slot array lets the anonymous callback store a value that the waiting lambda can
        // read.
        Object[] answer = new Object[1];
        // The password is sent Base64-encoded without line breaks. The callback stores either the
        // parsed user or, on failure, the HTTP status as an Integer.
        new LoginQuWan("https://service.example/", false).makeRequest(new QuWANApiResponseReceiver<ResUserInfo>() {
            @Override
            public void onResponseSuccess(ResUserInfo responseModel, int statusCode) {
                answer[0] = responseModel;
            }

            @Override
            public void onResponseFailed(String errorMsg, int statusCode) {
                answer[0] = statusCode;
            }
        }, new ReqUserInfo(new ReqUserInfo.Info("acme", "alice",
                Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))));
        // Blocks until either callback has run, so the returned value is never null.
        Await.until(() -> answer[0] != null);
        return answer[0];
    }

    private static ResUserInfo login(String password) {
        // Meant for passwords the hub accepts; a refusal's Integer makes this cast throw.
        return (ResUserInfo) loginAnswer(password);
    }

    private static boolean loginFails(String password) {
        // Counts only a 400 refusal as failure. A success, or any other status, returns false.
        return Integer.valueOf(400).equals(loginAnswer(password));
    }

    /** Saves a hub profile on hub-1 for the logged-in user, as the setup's login and hub steps do. */
    private static int saveProfile(String name, ResUserInfo user) {
        ResUserInfo.UserData data = user.getData();
        // Stores the hub-issued user data with the seeded password and the "standard" type. The
        // profile is then tied to this user through its id.
        QuWANUserDBManager.INSTANCE.addOrUpdateUser(data.getUserId(), data.getToken(), data.getOrgId(), data.getEmail(),
                data.getUsername(), "s3cret1", "standard", data.getAccessKey());
        int id = RealmHelper.generatePrimaryKeyId(VpnEntry.class);
        VpnEntryDbManager.addOrUpdateHubDetails(id, "acme", name, "127.0.0.1", 4443, "hub-1", "Stand-in hub 1", 4443,
                "hub-psk-hub-1", true, 0, data.getUserId());
        return id;
    }

    private static QuWANProfileFragment find(FragmentManager manager) {
        // Searches depth first through child fragment managers and returns the first hub tab
        // found, or null.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof QuWANProfileFragment) {
                return (QuWANProfileFragment) fragment;
            }
            QuWANProfileFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static Fragment current(QuWANSetupActivity screen) {
        // The setup screen shows one step at a time in this container, so the fragment found there
        // is the step currently on screen.
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static List<HubRowItemView> rows(QuWANProfileFragment tab) {
        // Reuses HomeListTest's forced layout and tree walk; here it collects hub rows.
        return HomeListTest.find(HomeListTest.laidOut(tab.getView().findViewById(R.id.recycler_view)), HubRowItemView.class);
    }

    private static String name(HubRowItemView row) {
        return ((TextView) row.findViewById(R.id.hub_row_item_view_profile_name_textview)).getText().toString();
    }

    private static List<String> names(QuWANProfileFragment tab) {
        List<String> names = new ArrayList<>();
        for (HubRowItemView row : rows(tab)) {
            names.add(name(row));
        }
        return names;
    }

    private static HubRowItemView row(QuWANProfileFragment tab, String name) {
        for (HubRowItemView row : rows(tab)) {
            if (name.equals(name(row))) {
                return row;
            }
        }
        // Fails the test when no row shows exactly that profile name.
        throw new AssertionError("no row " + name);
    }

    private static ListPopupWindow openMenu(HubRowItemView row) throws Exception {
        // The popup shows in its own window, so it is read from the row's private field after the
        // click opens it.
        row.findViewById(R.id.hub_row_item_view_options_icon_layout).performClick();
        Field popup = HubRowItemView.class.getDeclaredField("mPopupWindow");
        popup.setAccessible(true);
        ListPopupWindow menu = (ListPopupWindow) popup.get(row);
        assertTrue(menu.isShowing());
        return menu;
    }

    private static List<Object> options(ListPopupWindow menu) {
        List<Object> options = new ArrayList<>();
        // Adapter order is menu order, so indexOf on this list gives the position performItemClick
        // expects.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            options.add(menu.getListView().getAdapter().getItem(i));
        }
        return options;
    }
}
