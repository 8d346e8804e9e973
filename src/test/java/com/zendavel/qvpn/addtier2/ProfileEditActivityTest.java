package com.zendavel.qvpn.addtier2;

import static com.zendavel.qvpn.addtier2.SelectAvailableNetworkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;
import com.zendavel.qvpn.vpn.AuthenticationTypeEnum;
import com.zendavel.qvpn.vpn.EncryptionTypeEnum;
import com.zendavel.stubs.server.NasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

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
        mSid = SelectAvailableNetworkTest.logIn(new ReqNasInfo(String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, "127.0.0.1"));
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

    @Test
    public void anOpenVpnTunnelToAnotherServerImportsThePickedFileWithTheTypedAddress() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "office.ovpn");
        Files.write(picked.toPath(), ("client\ndev tun\nproto tcp\nremote YOUR_SERVER_IP 1194\nauth-user-pass\n"
                + "<ca>\noffice CA\n</ca>\n").getBytes());
        ProfileEditActivity screen = open(AddNewTunnelTypeEnum.NON_QNAP_NAS, VpnTypeTier2Enum.OPEN_VPN, "Office", "bob");
        screen.findViewById(R.id.btn_browse_openvpn_file).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the next frame lets ButterKnife take the next click
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // the picker hands back a content Uri, as Android's document providers do
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(
                screen, screen.getPackageName() + ".core.QnapFileProvider", picked)));
        assertEquals("office.ovpn", ((EditText) screen.findViewById(R.id.tv_browse_file_name)).getText().toString());

        screen.findViewById(R.id.save_btn).performClick();
        waitFor(() -> !mNas.tunnels().isEmpty() && screen.isFinishing());
        JsonObject tunnel = mNas.tunnels().values().iterator().next();
        assertEquals(VpnTypeTier2Enum.OPEN_VPN.getConfigApiVpnType(), tunnel.get("type").getAsInt());
        assertEquals("Office", ProfileEncoder.decodeProfileName(tunnel.get("profile").getAsString()));
        assertEquals("192.0.2.20", tunnel.get("server_ip").getAsString());
        assertEquals("tcp", tunnel.get("proto").getAsString());
        assertEquals("bob", tunnel.get("user").getAsString());
        assertTrue(ProfileEditActivity.getDataFromIntent(shadowOf(screen).getResultIntent()).isAddEditSuccess());
    }

    @Test
    public void aPickedFileGoneBeforeSaveIsReportedAsNoFile() throws Exception {
        ProfileEditActivity screen = openWithFilePickedFromStorage("client\ndev tun\nremote YOUR_SERVER_IP 1194\n");
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "office.ovpn").delete());

        screen.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.err_27_no_ovpn_file),
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.til_browse_file_name)).getError()));
        assertTrue(mNas.tunnels().isEmpty());
    }

    @Test
    public void aPickedFileIsReadThroughItsUriWhereItsProviderAlsoNamesAPathTheAppCannotRead() throws Exception {
        ProfileEditActivity screen = openWithFilePickedFromStorage(
                "client\ndev tun\nproto tcp\nremote YOUR_SERVER_IP 1194\n<ca>\noffice CA\n</ca>\n");

        screen.findViewById(R.id.save_btn).performClick();
        waitFor(() -> !mNas.tunnels().isEmpty() && screen.isFinishing());
        JsonObject tunnel = mNas.tunnels().values().iterator().next();
        assertEquals("Office", ProfileEncoder.decodeProfileName(tunnel.get("profile").getAsString()));
    }

    /** The OpenVPN form for another server, with office.ovpn holding the text picked through StorageProvider. */
    private ProfileEditActivity openWithFilePickedFromStorage(String text) throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "office.ovpn").toPath(), text.getBytes());
        Robolectric.setupContentProvider(StorageProvider.class, "test.storage");
        ProfileEditActivity screen = open(AddNewTunnelTypeEnum.NON_QNAP_NAS, VpnTypeTier2Enum.OPEN_VPN, "Office", "bob");
        screen.findViewById(R.id.btn_browse_openvpn_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.storage/office.ovpn")));
        return screen;
    }

    /** Serves files of the app's cache, and names each by a path in shared storage, as a media provider does. */
    public static class StorageProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"/storage/emulated/0/Download/" + uri.getLastPathSegment(), uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void connectImmediatelyEnablesTheNewTunnelAndWaitsUntilItIsUp() {
        ProfileEditActivity screen = open(AddNewTunnelTypeEnum.NON_QNAP_NAS, VpnTypeTier2Enum.PPTP, "Branch", "bob");
        ((Switch) screen.findViewById(R.id.sw_conn_immediately)).setChecked(true);

        screen.findViewById(R.id.save_btn).performClick();
        waitFor(screen::isFinishing);
        JsonObject tunnel = mNas.tunnels().values().iterator().next();
        assertTrue(tunnel.get("enable").getAsBoolean());
        assertEquals(1, tunnel.get("status").getAsInt());
        assertTrue(ProfileEditActivity.getDataFromIntent(shadowOf(screen).getResultIntent()).isConnectSuccess());
    }

    @Test
    public void theAdvancedSwitchesAreSentAsTheUserSetThem() {
        ProfileEditActivity screen = open(AddNewTunnelTypeEnum.NON_QNAP_NAS, VpnTypeTier2Enum.PPTP, "Branch", "bob");
        ((Switch) screen.findViewById(R.id.sw_allow_other_devices_connect)).setChecked(true);

        screen.findViewById(R.id.save_btn).performClick();
        waitFor(() -> !mNas.tunnels().isEmpty() && screen.isFinishing());
        JsonObject tunnel = mNas.tunnels().values().iterator().next();
        assertTrue(tunnel.get("share").getAsBoolean());
        assertFalse(tunnel.get("gateway").getAsBoolean());
    }

    @Test
    public void aQnapTunnelSwitchedToPapAndBackSendsTheEncryptionItShows() {
        ProfileEditActivity screen = open(AddNewTunnelTypeEnum.QNAP_NAS, VpnTypeTier2Enum.PPTP, "Branch NAS", "bob");
        ((EditText) screen.findViewById(R.id.et_port)).setText("8080");
        Spinner authentication = screen.findViewById(R.id.spn_server_authentication);
        authentication.setSelection(1); // PAP
        shadowOf(Looper.getMainLooper()).idle();
        authentication.setSelection(0); // MS-CHAP v2
        shadowOf(Looper.getMainLooper()).idle();
        Object shown = ((Spinner) screen.findViewById(R.id.spn_server_encryption)).getSelectedItem();
        assertEquals(EncryptionTypeEnum.MEDIUM, shown);

        screen.findViewById(R.id.save_btn).performClick();
        waitFor(() -> !mNas.tunnels().isEmpty() && screen.isFinishing());
        JsonObject tunnel = mNas.tunnels().values().iterator().next();
        assertEquals(AuthenticationTypeEnum.MS_CHAP_V2.getConfigApiAuthType(), tunnel.get("auth").getAsInt());
        assertEquals(EncryptionTypeEnum.MEDIUM.getConfigApiEncryptionType(), tunnel.get("enc").getAsInt());
    }

    @Test
    public void aQbeltTunnelNeedsANumericVpnPortAndSendsItWithThePresharedKey() {
        ProfileEditActivity screen = open(AddNewTunnelTypeEnum.QNAP_NAS, VpnTypeTier2Enum.QBELT, "Branch NAS", "bob");
        ((EditText) screen.findViewById(R.id.et_port)).setText("8080");
        ((EditText) screen.findViewById(R.id.et_preshared_key)).setText("branch-psk");
        ((EditText) screen.findViewById(R.id.et_vpn_port)).setText("44x");

        screen.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.err_38_vpn_port_invalid),
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.til_vpn_port)).getError()));
        assertTrue(mNas.tunnels().isEmpty());

        ((EditText) screen.findViewById(R.id.et_vpn_port)).setText("4430");
        screen.findViewById(R.id.save_btn).performClick();
        waitFor(() -> !mNas.tunnels().isEmpty() && screen.isFinishing());
        JsonObject tunnel = mNas.tunnels().values().iterator().next();
        assertEquals(VpnTypeTier2Enum.QBELT.getConfigApiVpnType(), tunnel.get("type").getAsInt());
        assertEquals("4430", tunnel.get("port").getAsString());
        assertEquals("branch-psk", tunnel.get("psk").getAsString());
    }

    /** The add form for the given kind of server and VPN type, with name, address, user and password filled. */
    private ProfileEditActivity open(AddNewTunnelTypeEnum kind, VpnTypeTier2Enum type, String name, String user) {
        Intent intent = ProfileEditActivity.createIntent(RuntimeEnvironment.getApplication(), mSid, "127.0.0.1",
                String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, kind, false);
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        ((Spinner) screen.findViewById(R.id.spn_server_vpn_type)).setSelection(type.getVpnPosition());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_profile_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_server_addr_ip)).setText("192.0.2.20");
        ((EditText) screen.findViewById(R.id.et_profile_username)).setText(user);
        ((EditText) screen.findViewById(R.id.et_profile_password)).setText("secret12");
        return screen;
    }

    /** The OpenVPN form filled for a tunnel to the other NAS, with the given login. */
    private ProfileEditActivity openVpnToOtherNas(NasStandIn other, String user, String password) {
        ProfileEditActivity screen = open(AddNewTunnelTypeEnum.QNAP_NAS, VpnTypeTier2Enum.OPEN_VPN, "Other NAS", user);
        ((EditText) screen.findViewById(R.id.et_server_addr_ip)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.et_profile_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_port)).setText(String.valueOf(other.getPort()));
        return screen;
    }
}
