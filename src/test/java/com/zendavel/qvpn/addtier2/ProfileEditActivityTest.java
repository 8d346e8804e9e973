package com.zendavel.qvpn.addtier2;

import static com.zendavel.qvpn.addtier2.SelectAvailableNetworkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;
import com.zendavel.qvpn.api.nas.nas_local_connect.NasLoginApiRequest;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.stubs.server.NasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Adding a tier-2 profile through ProfileEditActivity against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    private NasStandIn mNas;
    private String mSid;

    @Before
    public void setUp() throws Exception {
        Await.retrofitOnMainThread(true);
        mNas = new NasStandIn();
        mNas.start(0);
        SelectAvailableNetworkTest.Reply<ResNasLoginModel> login = new SelectAvailableNetworkTest.Reply<>();
        new NasLoginApiRequest().makeRequest(login, new ReqNasLoginModel(
                new ReqNasInfo(String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, "127.0.0.1"), "127.0.0.1", "admin",
                Base64.encodeToString("admin".getBytes(), Base64.NO_WRAP)));
        mSid = login.get().getAuthSid();
    }

    @After
    public void tearDown() throws Exception {
        Await.retrofitOnMainThread(false);
        mNas.stop();
    }

    @Test
    public void aPptpProfileIsRefusedWithoutANameThenAddedToTheNas() {
        Intent intent = ProfileEditActivity.createIntent(RuntimeEnvironment.getApplication(), mSid, "127.0.0.1",
                String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, AddNewTunnelTypeEnum.NON_QNAP_NAS, false);
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        ((Spinner) screen.findViewById(R.id.spn_server_vpn_type)).setSelection(VpnTypeTier2Enum.PPTP.getVpnPosition());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_server_addr_ip)).setText("192.0.2.20");
        ((EditText) screen.findViewById(R.id.et_profile_username)).setText("bob");
        ((EditText) screen.findViewById(R.id.et_profile_password)).setText("secret12");

        screen.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.til_profile_name)).getError());
        assertTrue(mNas.tunnels().isEmpty());

        ((EditText) screen.findViewById(R.id.et_profile_name)).setText("Branch");
        screen.findViewById(R.id.save_btn).performClick();
        waitFor(() -> !mNas.tunnels().isEmpty() && screen.isFinishing());
        JsonObject tunnel = mNas.tunnels().values().iterator().next();
        assertEquals(VpnTypeTier2Enum.PPTP.getConfigApiVpnType(), tunnel.get("type").getAsInt());
        assertEquals("192.0.2.20", tunnel.get("server_ip").getAsString());
        assertEquals("bob", tunnel.get("user").getAsString());
        ServerProfileModel result = ProfileEditActivity.getDataFromIntent(shadowOf(screen).getResultIntent());
        assertTrue(result.isAddEditSuccess());
    }

    @Test
    public void anOpenVpnTunnelToAnotherNasImportsThatNasDownloadedConfig() throws Exception {
        NasStandIn other = new NasStandIn();
        other.addUser("ovpn", "secret12", true);
        other.start(0);
        try {
            ProfileEditActivity screen = openVpnToOtherNas(other, "ovpn", "secret12");

            screen.findViewById(R.id.save_btn).performClick();
            waitFor(() -> !mNas.tunnels().isEmpty() && screen.isFinishing());
            JsonObject tunnel = mNas.tunnels().values().iterator().next();
            assertEquals(VpnTypeTier2Enum.OPEN_VPN.getConfigApiVpnType(), tunnel.get("type").getAsInt());
            assertEquals("Other NAS", ProfileEncoder.decodeProfileName(tunnel.get("profile").getAsString()));
            assertEquals("127.0.0.1", tunnel.get("server_ip").getAsString());
            assertEquals("1194", tunnel.get("port").getAsString());
            assertTrue(tunnel.get("auth_user_pass").getAsBoolean());
            assertEquals("ovpn", tunnel.get("user").getAsString());
            assertTrue(ProfileEditActivity.getDataFromIntent(shadowOf(screen).getResultIntent()).isAddEditSuccess());
        } finally {
            other.stop();
        }
    }

    @Test
    public void anOpenVpnTunnelToAnotherNasThatRefusesTheLoginAddsNothing() throws Exception {
        NasStandIn other = new NasStandIn();
        other.start(0);
        try {
            ProfileEditActivity screen = openVpnToOtherNas(other, "admin", "wrongpass1");

            screen.findViewById(R.id.save_btn).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(mNas.tunnels().isEmpty());
            assertTrue(screen.isFinishing());
            assertFalse(ProfileEditActivity.getDataFromIntent(shadowOf(screen).getResultIntent()).isConnectSuccess());
        } finally {
            other.stop();
        }
    }

    /** The OpenVPN form filled for a tunnel to the other NAS, with the given login. */
    private ProfileEditActivity openVpnToOtherNas(NasStandIn other, String user, String password) {
        Intent intent = ProfileEditActivity.createIntent(RuntimeEnvironment.getApplication(), mSid, "127.0.0.1",
                String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, AddNewTunnelTypeEnum.QNAP_NAS, false);
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        ((Spinner) screen.findViewById(R.id.spn_server_vpn_type)).setSelection(VpnTypeTier2Enum.OPEN_VPN.getVpnPosition());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_profile_name)).setText("Other NAS");
        ((EditText) screen.findViewById(R.id.et_server_addr_ip)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.et_profile_username)).setText(user);
        ((EditText) screen.findViewById(R.id.et_profile_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_port)).setText(String.valueOf(other.getPort()));
        return screen;
    }
}
