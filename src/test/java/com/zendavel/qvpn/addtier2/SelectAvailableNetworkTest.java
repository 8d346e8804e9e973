package com.zendavel.qvpn.addtier2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.nas_local_connect.NasLoginApiRequest;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.tier_two.add_tunnel.AddTierTwoTunnelApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ReqEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.ProfileEncoder;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.stubs.server.NasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tier-2 network list against the NAS stand-in: list, connect choice, enable/disable polling, remove. */
@RunWith(RobolectricTestRunner.class)
public class SelectAvailableNetworkTest {

    private NasStandIn mNas;
    private String mSid;
    private int mTunnelIndex;
    /**
     * Set by open, so row can reach the running activity's list.
     */
    private ActivityController<SelectAvailableNetwork> mController;

    @Before
    public void setUp() throws Exception {
        Await.retrofitOnMainThread(true);
        mNas = new NasStandIn();
        mNas.start(0);
        ReqNasInfo nasInfo = new ReqNasInfo(String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, "127.0.0.1");
        mSid = logIn(nasInfo);
        Reply<ResEditTierTwoTunnelModel> added = new Reply<>();
        // The positional values become the tunnel's stored fields. The tests later read back the
        // address, the encoded profile name and pass (cHc=).
        new AddTierTwoTunnelApiRequest().makeRequest(added, new ReqEditTierTwoTunnelModel(nasInfo, null, "256",
                "Office VPN", "bob", "cHc=", "192.0.2.10", "3", "2", "1", "1", "0", "24", mSid, null, null, "127.0.0.1",
                Tier2Metadata.newInstanceForNonQnapNAS(AddNewTunnelTypeEnum.NON_QNAP_NAS).toJson()));
        // get blocks until the reply arrives and fails the test if it is an ErrorInfo.
        mTunnelIndex = added.get().getData().getIndex();
    }

    /** The admin's session id on the NAS stand-in. */
    static String logIn(ReqNasInfo nasInfo) {
        Reply<ResNasLoginModel> login = new Reply<>();
        // NO_WRAP keeps Base64 from adding a line break to the encoded password. The reply's auth
        // sid becomes the session for every later request.
        new NasLoginApiRequest().makeRequest(login, new ReqNasLoginModel(nasInfo, "127.0.0.1", "admin",
                Base64.encodeToString("admin".getBytes(), Base64.NO_WRAP)));
        return login.get().getAuthSid();
    }

    /** A response that arrives on the main thread. */
    static class Reply<T> implements ApiCallResponseReceiver<T> {
        /**
         * Null until a callback runs, then holds either the response or the ErrorInfo.
         */
        private Object mResult;

        @Override
        public void onResponseSuccess(T response) {
            mResult = response;
        }

        @Override
        public void onResponseFailed(ErrorInfo error) {
            mResult = error;
        }

        @SuppressWarnings("unchecked")
        T get() {
            // Pumps the main looper until a callback has stored something, then fails with the
            // error's text if it was a failure.
            waitFor(() -> mResult != null);
            assertFalse("failed: " + mResult, mResult instanceof ErrorInfo);
            return (T) mResult;
        }
    }

    @After
    public void tearDown() throws Exception {
        Await.retrofitOnMainThread(false);
        mNas.stop();
    }

    private SelectAvailableNetwork open() {
        Intent intent = SelectAvailableNetwork.createIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                "127.0.0.1", mSid, String.valueOf(mNas.getPort()), ProtocolEnum.HTTP, null, "TS-SI", "Home NAS", true,
                null, false);
        // setup() runs the activity through create, start and resume before the list is awaited.
        mController = Robolectric.buildActivity(SelectAvailableNetwork.class, intent).setup();
        // The list loads asynchronously, so open returns only once the Office VPN row has been
        // bound.
        waitFor(() -> row("Office VPN") != null);
        return mController.get();
    }

    static void waitFor(BooleanSupplier done) {
        // There are at most 400 rounds. Each advances the looper clock by 200 ms and sleeps 20 ms
        // of real time so replies from other threads can arrive. That is about 8 s of real time
        // and 80 s of looper time before the final check fails with timed out.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void click(View view) {
        view.performClick();
        // lets ButterKnife's click debouncing re-enable clicks, as the next frame would
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(String name) {
        RecyclerView list = mController.get().findViewById(R.id.rv_available_network_list);
        // Measuring and laying out at 1080 × 4000 px makes the adapter bind its rows as children.
        // The tall height keeps every row inside the list's bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView profile = child.findViewById(R.id.tv_select_tunnel_profile_name);
            // Rows without a profile-name view are skipped. contentEquals compares the shown
            // CharSequence directly.
            if (profile != null && name.contentEquals(profile.getText())) {
                return child;
            }
        }
        // Null when no bound row shows the name. The waits use this both for a row appearing and
        // for one disappearing.
        return null;
    }

    private JsonObject tunnel() {
        return mNas.tunnels().get(mTunnelIndex);
    }

    @Test
    public void adaptersAndTunnelsAreListedAndConnectReturnsTheChosenAdapter() {
        SelectAvailableNetwork screen = open();
        assertNotNull(row("Default"));
        assertNotNull(row("Adapter 1"));
        click(row("Adapter 1").findViewById(R.id.rv_select_tunnel_root_layout));
        click(screen.findViewById(R.id.connect_button));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ServerProfileModel chosen = SelectAvailableNetwork.getDataFromIntent(shadowOf(screen).getResultIntent());
        // For Adapter 1 the result carries the NAT name eth0 and the ADAPTER type.
        assertEquals("eth0", chosen.getNatName());
        assertEquals(Tier2NasTypeEnum.ADAPTER.toString(), chosen.getNasType());
    }

    @Test
    public void enableAndDisablePollUntilTheTunnelReachesTheNewState() {
        open();
        TextView label = row("Office VPN").findViewById(R.id.tv_select_tunnel_is_enabled);
        assertEquals(label.getContext().getString(R.string.enable), label.getText().toString());
        click(label);
        waitFor(() -> tunnel().get("status").getAsInt() == 1);
        // row is looked up again on each check, because the list can rebind fresh views after it
        // refreshes. label is kept only for its context.
        waitFor(() -> row("Office VPN") != null
                && ((TextView) row("Office VPN").findViewById(R.id.tv_select_tunnel_is_enabled)).getText().toString()
                .equals(label.getContext().getString(R.string.disable)));
        assertTrue(tunnel().get("enable").getAsBoolean());

        click(row("Office VPN").findViewById(R.id.tv_select_tunnel_is_enabled));
        waitFor(() -> ((TextView) row("Office VPN").findViewById(R.id.tv_select_tunnel_is_enabled)).getText().toString()
                .equals(label.getContext().getString(R.string.enable)));
        assertEquals(0, tunnel().get("status").getAsInt());
        assertFalse(tunnel().get("enable").getAsBoolean());
    }

    /** Picks the given option in the row's overflow menu. */
    private void menu(View row, AvailableNetworkTunnelMenuOptions option) throws Exception {
        click(row.findViewById(R.id.fl_select_tunnel_overflow_layout));
        // The popup is a private field of the row view, so reflection reaches it. The option is
        // clicked at its ordinal position, which assumes the menu lists options in enum order.
        Field popupField = AvailableNetworkItemView.class.getDeclaredField("mPopupWindow");
        popupField.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) popupField.get(row);
        // performItemClick with a null view goes to the list's item click listener without needing
        // a laid-out item.
        popup.getListView().performItemClick(null, option.ordinal(), option.ordinal());
    }

    @Test
    public void editOpensTheSavedProfileAndTheNasKeepsTheChange() throws Exception {
        SelectAvailableNetwork screen = open();
        menu(row("Office VPN"), AvailableNetworkTunnelMenuOptions.EDIT);
        // EDIT starts ProfileEditActivity for a result, so its intent is taken from the shadow and
        // the edit screen is built from it.
        Intent editIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Not made visible: edit mode's setupPortViews/setUpForPptp hide et_port, et_vpn_port, et_preshared_key (GONE, never
        // measured) inside still-visible TextInputLayouts whose placeholder (always added by Material 1.4.0) keeps them
        // tall, so each TextInputLayout.onMeasure raises the GONE EditText's min height and posts requestLayout again:
        // an endless re-layout that a device would run too (every frame), not a Robolectric quirk.
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, editIntent)
                .create().start().postCreate(null).resume().get();
        // Edit mode loads the saved address into the form.
        EditText address = edit.findViewById(R.id.et_server_addr_ip);
        assertEquals("192.0.2.10", address.getText().toString());
        address.setText("192.0.2.11");
        ((EditText) edit.findViewById(R.id.et_profile_name)).setText("Office VPN 2");
        click(edit.findViewById(R.id.save_btn));
        waitFor(edit::isFinishing);

        assertEquals("192.0.2.11", tunnel().get("server_ip").getAsString());
        assertEquals("Office VPN 2", ProfileEncoder.decodeProfileName(tunnel().get("profile").getAsString()));
        // The password field was not touched, so pass keeps the value stored in setUp.
        assertEquals("cHc=", tunnel().get("pass").getAsString());
        // The edit's result is handed back by hand, since Robolectric does not link the two
        // activities. The list then reloads with the new name.
        shadowOf(screen).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> row("Office VPN 2") != null);
    }

    @Test
    public void aPasswordChangedOnlyInItsCaseIsSentOnEdit() throws Exception {
        SelectAvailableNetwork screen = open();
        menu(row("Office VPN"), AvailableNetworkTunnelMenuOptions.EDIT);
        Intent editIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, editIntent)
                .create().start().postCreate(null).resume().get();
        EditText password = edit.findViewById(R.id.et_profile_password);
        password.setText(password.getText().toString().toLowerCase());
        click(edit.findViewById(R.id.save_btn));
        waitFor(edit::isFinishing);

        assertEquals(RealmHelper.getEncodedText("chc="), tunnel().get("pass").getAsString());
    }

    @Test
    public void removeAsksForConfirmationThenRemovesTheTunnel() throws Exception {
        open();
        menu(row("Office VPN"), AvailableNetworkTunnelMenuOptions.REMOVE);

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(tunnel());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> tunnel() == null && row("Office VPN") == null && row("Adapter 1") != null);
        assertNull(tunnel());
    }
}
