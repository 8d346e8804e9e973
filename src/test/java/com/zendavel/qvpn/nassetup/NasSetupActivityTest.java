/*
 * Drives NasSetupActivity under Robolectric against a NasStandIn server on a free port. First,
 * save clicks with missing fields must show field errors and store nothing. Then a complete form
 * must log in, read the VPN key and port from the server, save the entry and finish with
 * RESULT_OK. setUp starts the server and routes Retrofit callbacks to the main looper so
 * Await.until can see them. tearDown reverses both steps.
 */
package com.zendavel.qvpn.nassetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.stubs.server.NasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/** Adding a NAS by hand through NasSetupActivity, against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NasSetupActivityTest {
    private NasStandIn mNas;

    @Before
    public void setUp() throws Exception {
        mNas = new NasStandIn();
        // Port 0 picks a free port. The test reads it back with getPort when filling in the LAN
        // port.
        mNas.start(0);
        Await.retrofitOnMainThread(true);
    }

    @After
    public void tearDown() throws Exception {
        Await.retrofitOnMainThread(false);
        mNas.stop();
    }

    @Test
    public void add_showsFieldErrors_thenLogsInReadsPskAndPortAndSaves() {
        NasSetupActivity screen = Robolectric.buildActivity(NasSetupActivity.class,
                NasSetupActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        // On an empty form the name error appears first. Once a name is typed, the next save
        // reports the missing IP.
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals(screen.getString(R.string.err_03_nas_name_empty), error(screen, R.id.til_nas_name));
        type(screen, R.id.et_nas_name, "Office");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals(screen.getString(R.string.err_05_nas_ipaddr_empty), error(screen, R.id.til_nas_ip));
        // The failed saves wrote nothing to the store.
        assertEquals(0, Realm.getDefaultInstance().where(VpnEntry.class).findAll().size());

        type(screen, R.id.et_nas_ip, "127.0.0.1");
        type(screen, R.id.et_nas_username, "admin");
        type(screen, R.id.et_nas_password, "admin");
        // Only the LAN port is typed, and it is set to the server's port.
        type(screen, R.id.et_lan_port_value, String.valueOf(mNas.getPort()));
        screen.findViewById(R.id.save_btn).performClick();
        // Login and saving run in the background, so the test waits until the screen finishes.
        Await.until(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Office", NasSetupActivity.getResult(shadowOf(screen).getResultIntent()).getNasName());
        VpnEntry entry = Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "Office").findFirst();
        assertEquals("127.0.0.1", entry.getIpAddress());
        // The PSK and the QTH port were never typed. They must have come from the server after
        // login.
        assertEquals("standin-psk", entry.getNasEntryType().getQthPsk());
        assertEquals(mNas.getQthPort(), entry.getNasEntryType().getQthPort());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String error(Activity screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        // An empty field error is returned as null, not as the string "null".
        return error == null ? null : error.toString();
    }
}
