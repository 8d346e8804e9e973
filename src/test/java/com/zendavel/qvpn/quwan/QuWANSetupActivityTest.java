package com.zendavel.qvpn.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.storage.database.tables.HubProperties;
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
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

/**
 * Joining a hub network: organisation, standard login, automatic hub choice, saved profile; against
 * the hub stand-in on the production hub host (QuWANUtils.getQuWANHostUrl, HTTPS on 443).
 */
@RunWith(RobolectricTestRunner.class)
public class QuWANSetupActivityTest {
    private HubStandIn mHub;
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        mHub = new HubStandIn();
        CloudAccountStandIn account = new CloudAccountStandIn();
        mServer = StandIn.startTogether(443, true, mHub, account, new GeoMapStandIn(account));
        mHub.addUser("acme", "alice", "s3cret", false);
        mHub.addOrg("acme", false, false);
        mHub.addHub("hub-2", "Stand-in hub 2", "Asia", 4444, false);
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(VpnEntry.class));
        Await.retrofitOnMainThread(true);
    }

    @After
    public void tearDown() throws Exception {
        Await.retrofitOnMainThread(false);
        mServer.stop(0);
    }

    @Test
    public void join_orgThenStandardLoginThenAutoHub_savesHubProfile() {
        QuWANSetupActivity screen = Robolectric.buildActivity(QuWANSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuWANSetupActivity.class)).setup().get();

        // An empty organisation is refused on the field, without a request.
        View step1 = current(screen).getView();
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals(screen.getString(R.string.err_53_invalid_org), ((EditText) step1.findViewById(R.id.et_org_id)).getError().toString());
        type(step1, R.id.et_org_id, "acme");
        step1.findViewById(R.id.btn_next).performClick();
        Await.until(() -> current(screen) instanceof QuWANLoginFragment);

        View login = current(screen).getView();
        type(login, R.id.et_username, "alice");
        type(login, R.id.et_password, "s3cret");
        login.findViewById(R.id.btn_next).performClick();
        Await.until(() -> current(screen) instanceof HubSelectFragment
                && !((HubSelectFragment) current(screen)).getMHubList().isEmpty());

        View hubs = current(screen).getView();
        type(hubs, R.id.et_profile_name, "Acme hub");
        hubs.findViewById(R.id.btn_save).performClick();
        Await.until(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        VpnEntry entry = Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "Acme hub").findFirst();
        assertEquals("127.0.0.1", entry.getIpAddress());
        HubProperties hub = entry.getHubProperties();
        assertEquals("hub-1", hub.getDeviceId());
        assertEquals("hub-psk-hub-1", hub.getPsk());
        assertEquals(4443, hub.getPortNum());
        assertEquals("acme", hub.getOrgName());
        assertTrue(hub.isAuto());
        assertEquals("alice", hub.getQuWANUser().getUserName());
        assertEquals("acme", hub.getQuWANUser().getOrgId());
    }

    @Test
    public void login_wrongPassword_showsLoginErrorAndStays() {
        QuWANSetupActivity screen = Robolectric.buildActivity(QuWANSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuWANSetupActivity.class)).setup().get();
        type(current(screen).getView(), R.id.et_org_id, "acme");
        current(screen).getView().findViewById(R.id.btn_next).performClick();
        Await.until(() -> current(screen) instanceof QuWANLoginFragment);

        View login = current(screen).getView();
        type(login, R.id.et_username, "alice");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_next).performClick();
        String message = screen.getString(R.string.str_quwan_user_login_error);
        Await.until(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown instanceof AlertDialog && shown.isShowing()
                    && message.equals(String.valueOf(((TextView) shown.findViewById(android.R.id.message)).getText()));
        });
        assertTrue(current(screen) instanceof QuWANLoginFragment);
        assertEquals(0, Realm.getDefaultInstance().where(VpnEntry.class).findAll().size());
    }

    private static Fragment current(QuWANSetupActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
