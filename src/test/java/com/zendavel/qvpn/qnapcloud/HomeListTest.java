/*
 * Robolectric tests that drive Home (QvpnDeviceClientActivity) through its real fragments,
 * follow-up activities and Realm store. Each test seeds Realm, builds Home and clicks real views.
 * When Home starts another screen, the test reads the intent from Home's shadow, builds that
 * activity from it, and passes its result back with receiveResult. Local servers (NasStandIn, and
 * a cloud account served through StandIn) answer the app's network calls, and Await polls until
 * asynchronous work shows up in the UI or database. The static helpers read lists by forcing a
 * layout and walking the view tree. find(View, Class) and laidOut are public and are reused by the
 * other test classes.
 */
package com.zendavel.qvpn.qnapcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.CheckBox;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.OpenedScreens;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.discovery.DeviceInfo;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.stubs.server.CloudAccountStandIn;
import com.zendavel.stubs.server.NasStandIn;
import com.zendavel.stubs.server.StandIn;
import org.junit.Rule;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.qvpn.FilterSortActivity;
import com.zendavel.qvpn.HostServices;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.TopbarUtility;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.nas.NasRowItemView;
import com.zendavel.qvpn.nas.NasRowItemViewModel;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.VpnEntryViewOptions;
import com.zendavel.qvpn.nassetup.NasSetupActivity;
import com.zendavel.qvpn.splash.Splash;
import com.zendavel.qvpn.splash.StartAndHomeTest;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.NasTypeEnum;
import com.zendavel.floatingactionbutton.FloatingActionMenu;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Home's saved tab: the list, search, a sort chosen in FilterSortActivity, a row menu's remove, connect and
 * edit, latency badges measured at launch; the cloud tab: import, group-by account and the VPN filter;
 * the FAB's LAN search, which finds a NAS and opens the setup form for it; the empty Home's coach marks.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Several tests open activities through this rule instead of calling setup() themselves; open
     * returns the controller, so get() still yields the activity.
     */
    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    @Before
    public void setUp() throws Exception {
        // Bound before any Realm or activity work, since every later step of each test relies on
        // these services.
        HostServices.bindAll();
        // Realm and ConnectionInfo outlive a test's activities, so both are emptied here; every
        // exact-list assertion below assumes that only the entries a test saves itself exist.
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.delete(VpnEntry.class);
            r.delete(Qid.class);
        });
        ConnectionInfo.clearAll();
        SharedPrefManager.setPreferenceValue(mApp, "first_launch", false);
        // Marks the saved-list coach marks as seen so their overlay does not sit over the rows.
        // The empty-Home walk in emptyHome_firstTime_walksTheCoachMarksInOrder_andNotAgain still
        // appears with this flag set, so this flag alone does not gate that walk.
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_COACH_MARKS_NAS_LIST_SAVED_PROFILE", true);
    }

    @Test
    public void savedTab_lists_searches_sorts_andRemovesAfterConfirmation() throws Exception {
        saveEntry("Beta NAS");
        saveEntry("Alpha NAS");
        saveEntry("Gamma Box");
        QvpnDeviceClientActivity home = Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp)).setup().get();
        ShadowLooper.idleMainLooper();
        SavedProfileNASFragment saved = find(home.getSupportFragmentManager(), SavedProfileNASFragment.class);
        // With no sort chosen yet, the tab lists the entries by name, A to Z.
        assertEquals(List.of("Alpha NAS", "Beta NAS", "Gamma Box"), names(saved));

        TopbarUtility.getSearchView().setQuery("nas", false);
        // The lower-case query "nas" still matches "Alpha NAS" and "Beta NAS" but not "Gamma Box",
        // so the search ignores case.
        assertEquals(List.of("Alpha NAS", "Beta NAS"), names(saved));
        TopbarUtility.getSearchView().setQuery("", false);
        // Clearing the query brings back all three rows.
        assertEquals(3, names(saved).size());

        // Sort Z-A in FilterSortActivity; its result comes back to the tab.
        saved.getView().findViewById(R.id.btn_filter).performClick();
        // The filter button starts FilterSortActivity for a result. The recorded request keeps the
        // intent, which the test needs both to build the screen and to return its result.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FilterSortActivity.class.getName(), request.intent.getComponent().getClassName());
        // Built from Home's own intent, so the sort screen gets whatever extras the saved tab put
        // on it.
        FilterSortActivity sort = Robolectric.buildActivity(FilterSortActivity.class, request.intent).setup().get();
        sort.findViewById(R.id.tv_sort_by_name_za).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
        sort.findViewById(R.id.btn_apply).performClick();
        // Apply sets the result and finishes; the test then hands that result to Home by hand.
        assertTrue(sort.isFinishing());
        // receiveResult matches the request intent to the request code Home used, then calls
        // Home's onActivityResult with the sort screen's result code and data.
        shadowOf(home).receiveResult(request.intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Z-A reverses the earlier order: Gamma, Beta, Alpha.
        assertEquals(List.of("Gamma Box", "Beta NAS", "Alpha NAS"), names(saved));

        // Remove from the row menu asks first, then deletes the entry and the row.
        choose(row(saved, "Beta NAS"), VpnEntryViewOptions.REMOVE);
        // Choosing REMOVE deletes nothing yet. It only shows this confirmation, whose text is
        // formatted with the entry's name.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.remove_nas_dialog_msg, "Beta NAS"),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the delete and the list refresh that follow the positive click
        // finish before the checks.
        ShadowLooper.idleMainLooper();
        // The entry is gone from Realm, not just hidden from the list.
        assertNull(Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "Beta NAS").findFirst());
        assertEquals(List.of("Gamma Box", "Alpha NAS"), names(saved));
    }

    @Test
    public void rowMenu_connectOpensTheDashboardToConnect_editOpensTheSetupFormOfTheEntry() throws Exception {
        // The returned id is the one the connect intent must carry.
        int id = saveEntry("Lab NAS");
        QvpnDeviceClientActivity home = mScreens.open(Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp))).get();
        SavedProfileNASFragment saved = find(home.getSupportFragmentManager(), SavedProfileNASFragment.class);

        choose(row(saved, "Lab NAS"), VpnEntryViewOptions.CONNECT);
        Intent connect = shadowOf(home).getNextStartedActivity();
        Intent expected = DashboardActivity.createIntentForConnectionAction(mApp, id, true);
        assertTrue(expected.filterEquals(connect));
        assertEquals(expected.getExtras().toString(), connect.getExtras().toString());

        choose(row(saved, "Lab NAS"), VpnEntryViewOptions.EDIT);
        // EDIT starts NasSetupActivity. Building it from that intent shows the form loads the
        // entry the row stands for.
        NasSetupActivity form = mScreens.open(Robolectric.buildActivity(NasSetupActivity.class,
                shadowOf(home).getNextStartedActivity())).get();
        assertEquals("Lab NAS", ((TextView) form.findViewById(R.id.et_nas_name)).getText().toString());
        // The address comes from saveEntry's default.
        assertEquals("127.0.0.1", ((TextView) form.findViewById(R.id.et_nas_ip)).getText().toString());
    }

    /** Picks an option from the row's menu. */
    private static void choose(NasRowItemView row, VpnEntryViewOptions option) throws Exception {
        // The options icon opens the row's popup menu. The popup shows in its own window, outside
        // the row's view tree, so it is read from the private field below.
        row.findViewById(R.id.nas_row_item_view_options_icon_layout).performClick();
        Field popupField = NasRowItemView.class.getDeclaredField("mPopupWindow");
        popupField.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) popupField.get(row);
        assertTrue(popup.isShowing());
        for (int i = 0; i < popup.getListView().getAdapter().getCount(); i++) {
            // The adapter's items are the VpnEntryViewOptions constants themselves, so an identity
            // match finds the position to click.
            if (popup.getListView().getAdapter().getItem(i) == option) {
                popup.performItemClick(i);
                return;
            }
        }
        // Reached only when the row's menu does not offer the option.
        throw new AssertionError("no option " + option);
    }

    @Test
    @Config(shadows = StartAndHomeTest.ShadowLoopbackBroadcast.class, instrumentedPackages = "com.zalrorel.discovery.udpsearch")
    public void discover_findsTheNasOnTheLan_andPickingItOpensTheSetupFormFilledWithIt() throws Exception {
        QvpnDeviceClientActivity home = Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp)).setup().get();
        NasStandIn nas = new NasStandIn(); // a NAS on this machine, answering the search on the app's search port
        // Port 0 lets the system pick a free port. getPort later returns that port, and the setup
        // form's LAN port must equal it.
        nas.start(0);
        try {
            // Tells the NAS to answer the LAN search on the app's search port.
            nas.answerSearch(NasStandIn.SEARCH_PORT);
            home.findViewById(R.id.fab_discover).performClick();
            Dialog discovery = ShadowDialog.getLatestDialog();
            List<NasRowItemView> found = new ArrayList<>();
            // Each poll clears the earlier poll's rows and relays out the dialog's list, so found
            // only ever holds the rows currently shown.
            Await.until(() -> {
                found.clear();
                found.addAll(find(laidOut(discovery.findViewById(R.id.rv_nas_list)), NasRowItemView.class));
                return !found.isEmpty();
            });
            assertEquals("StandInNAS", name(found.get(0)));
            // Once a NAS is found, the loading text is hidden.
            assertFalse(discovery.findViewById(R.id.load_wording).isShown());
            // Picking a row closes the dialog and starts the setup form.
            found.get(0).performClick();
            assertFalse(discovery.isShowing());
        } finally {
            // Stopped in finally so the NAS's port and thread are released even when an assertion
            // fails.
            nas.stop();
        }
        Intent setup = shadowOf(home).getNextStartedActivity();
        assertEquals(NasSetupActivity.class.getName(), setup.getComponent().getClassName());
        NasSetupActivity form = Robolectric.buildActivity(NasSetupActivity.class, setup).setup().get();
        assertEquals("StandInNAS", ((TextView) form.findViewById(R.id.et_nas_name)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) form.findViewById(R.id.et_nas_ip)).getText().toString());
        // Name, address and port all come from the NAS's answer to the search.
        assertEquals(String.valueOf(nas.getPort()), ((TextView) form.findViewById(R.id.et_lan_port_value)).getText().toString());
    }

    @Test
    public void cloudTab_listsTheAccountsImportedDevicesLive_groupedPerAccount_andARowOpensTheDashboard() throws Exception {
        CloudAccountStandIn cloud = new CloudAccountStandIn();
        // Serves the cloud account's endpoints on port 443 and returns the server, which the
        // finally block stops.
        HttpServer server = StandIn.startTogether(443, true, cloud);
        // Switched back off in the finally block, as is DeviceInfo below, because both are
        // process-wide.
        Await.retrofitOnMainThread(true);
        DeviceInfo.setValues("Taiwan", "TW", 25.03, 121.56);
        try {
            for (String account : new String[]{"bob@example.com", "ann@example.com"}) {
                cloud.addDevice(account, "own", account.substring(0, 3) + " NAS", "127.0.0.1", 8080);
                // signIn returns the access token first and the refresh token second, which is how
                // they are stored on the Qid.
                String[] tokens = cloud.signIn(account);
                QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid(account).withEmail(account)
                        .withAccessToken(tokens[0]).withRefreshToken(tokens[1]).build());
            }
            saveEntry("Lab NAS"); // Home shows its tabs once any entry is stored
            QvpnDeviceClientActivity home = mScreens.open(Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                    QvpnDeviceClientActivity.createIntent(mApp))).get();
            ((TabLayout) home.findViewById(R.id.qvpn_device_client_tab_layout)).getTabAt(1).select();
            ShadowLooper.idleMainLooper();
            QnapCloudDevicesFragment tab = find(home.getSupportFragmentManager(), QnapCloudDevicesFragment.class);
            // Until an import, the cloud tab lists nothing, even though both accounts are stored.
            assertEquals(List.of(), names(tab));

            // The tab's import item lists both accounts' devices; the picked ones appear in the tab as they are saved.
            shadowOf(home).clickMenuItem(R.id.menu_action_item_logs);
            Intent importing = shadowOf(home).getNextStartedActivityForResult().intent;
            ImportDevicesQnapActivity screen = mScreens.open(Robolectric.buildActivity(ImportDevicesQnapActivity.class, importing)).get();
            RecyclerView found = screen.findViewById(R.id.import_devices_qnap_recycler_view_devices);
            // Two rows means both accounts' devices were fetched, one from each account.
            Await.until(() -> find(laidOut(found), NasRowItemView.class).size() == 2);
            for (NasRowItemView row : find(found, NasRowItemView.class)) {
                // Clicking a row's body ticks it, so every device gets picked.
                row.performClick();
            }
            screen.findViewById(R.id.import_devices_qnap_action_button_import).performClick();
            Await.until(screen::isFinishing);
            shadowOf(home).receiveResult(importing, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            // The devices were added bob first, but the tab shows them by name, so "ann NAS" comes
            // first.
            assertEquals(List.of("ann NAS", "bob NAS"), names(tab));

            // Group by account, both accounts ticked: a header per account over its devices.
            tab.getView().findViewById(R.id.btn_filter).performClick();
            ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
            FilterSortActivity filter = mScreens.open(Robolectric.buildActivity(FilterSortActivity.class, request.intent)).get();
            filter.findViewById(R.id.s_grp_by_user_id).performClick();
            // The account checkboxes sit inside ll_qids. Ticking each one makes the grouped list
            // show both accounts.
            for (CheckBox account : find(filter.findViewById(R.id.ll_qids), CheckBox.class)) {
                account.performClick();
            }
            filter.findViewById(R.id.btn_apply).performClick();
            shadowOf(home).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
            // Each account's header comes straight before its devices. names() marks a header with
            // "# ".
            assertEquals(List.of("# " + home.getString(R.string.nas_list_header, "ann@example.com"), "ann NAS",
                    "# " + home.getString(R.string.nas_list_header, "bob@example.com"), "bob NAS"), names(tab));

            // Clicking the row body, rather than its menu, opens the dashboard for that entry's
            // stored id.
            row(tab, "bob NAS").performClick();
            int bob = Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "bob NAS").findFirst().getId();
            assertTrue(DashboardActivity.createIntent(mApp, bob).filterEquals(shadowOf(home).getNextStartedActivity()));
        } finally {
            Await.retrofitOnMainThread(false);
            server.stop(0);
            DeviceInfo.clearInfo();
        }
    }

    @Test
    public void filter_vpnOnTheCloudTab_keepsTheVpnDevices_andTheSavedTabOffersSortOnly() {
        // A stored entry makes Home show its tabs. This manual entry must not appear on the cloud
        // tab.
        saveEntry("Lab NAS");
        for (String name : new String[]{"VPN NAS", "Plain NAS"}) {
            // Saved directly as imported devices of one account; only "VPN NAS" has showVpn set.
            VpnEntryDbManager.saveQnapImportedNasIntoDb(NasRowItemViewModel.newBuilder().withQid("ann@example.com")
                    .withNasName(name).withNasIpAddress("127.0.0.1").withNasIconDrawableRes(R.drawable.ic_nas_9)
                    .withShowVpn(name.startsWith("VPN")).build());
        }
        QvpnDeviceClientActivity home = mScreens.open(Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp))).get();
        ShadowLooper.idleMainLooper();

        // Saved entries belong to no account: their sort screen has no group-by or filter block.
        find(home.getSupportFragmentManager(), SavedProfileNASFragment.class).getView().findViewById(R.id.btn_filter).performClick();
        Intent sort = shadowOf(home).getNextStartedActivityForResult().intent;
        FilterSortActivity sortOnly = mScreens.open(Robolectric.buildActivity(FilterSortActivity.class, sort)).get();
        assertFalse(sortOnly.findViewById(R.id.s_grp_by_user_id).isShown());
        assertFalse(sortOnly.findViewById(R.id.s_vpn_enable).isShown());
        // A cancelled result with no data stands for backing out, and nothing about the saved
        // tab's list changes.
        shadowOf(home).receiveResult(sort, Activity.RESULT_CANCELED, null); // the user goes back

        ((TabLayout) home.findViewById(R.id.qvpn_device_client_tab_layout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        QnapCloudDevicesFragment tab = find(home.getSupportFragmentManager(), QnapCloudDevicesFragment.class);
        // Only the two imported entries appear, sorted by name, and "Lab NAS" is left out.
        assertEquals(List.of("Plain NAS", "VPN NAS"), names(tab));
        tab.getView().findViewById(R.id.btn_filter).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        FilterSortActivity filter = mScreens.open(Robolectric.buildActivity(FilterSortActivity.class, request.intent)).get();
        assertTrue(filter.findViewById(R.id.s_vpn_enable).isShown());
        // Switching on the VPN filter keeps only entries saved with showVpn.
        filter.findViewById(R.id.s_vpn_enable).performClick();
        filter.findViewById(R.id.btn_apply).performClick();
        shadowOf(home).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertEquals(List.of("VPN NAS"), names(tab));
    }

    @Test
    public void launch_measuresEachSavedNasLatency_theReachableRowShowsIt_theUnreachableShowsNone() {
        saveEntry("Lab NAS", "127.0.0.1");
        // The .invalid top-level name is reserved and never resolves, so this entry cannot be
        // reached.
        saveEntry("Gone NAS", "nas.invalid");
        QvpnDeviceClientActivity home = mScreens.open(Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp))).get();
        SavedProfileNASFragment saved = find(home.getSupportFragmentManager(), SavedProfileNASFragment.class);
        // Nothing has measured latency yet, so no badge is shown.
        assertFalse(latency(row(saved, "Lab NAS")).isShown());

        // Opening the launcher screen starts the latency measurement, and the Home already open
        // updates its rows.
        mScreens.open(Robolectric.buildActivity(Splash.class, mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName())));
        // Waits for both results: the reachable row's badge appears, and the unreachable entry's
        // stored latency becomes -1.
        Await.until(() -> latency(row(saved, "Lab NAS")).isShown()
                && Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "Gone NAS").findFirst().getLatency() == -1);
        // The badge is a whole number of milliseconds, such as "12 ms".
        assertTrue(latency(row(saved, "Lab NAS")).getText().toString().matches("\\d+ ms"));
        assertFalse(latency(row(saved, "Gone NAS")).isShown());
    }

    private static TextView latency(NasRowItemView row) {
        return row.findViewById(R.id.tv_latency);
    }

    @Test
    public void emptyHome_firstTime_walksTheCoachMarksInOrder_andNotAgain() {
        ActivityController<QvpnDeviceClientActivity> first = Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp)).setup();
        QvpnDeviceClientActivity home = first.get();
        for (int text : new int[]{R.string.navigation_menu, R.string.add_nas_manually_help_coach_marks,
                R.string.import_btn_help_coach_marks, R.string.join_quwan_help_coach_marks}) {
            // Each showcase is added through the main looper, so the looper is run before looking.
            // There is exactly one on screen at a time, and the loop checks they come in this
            // order.
            ShadowLooper.idleMainLooper();
            List<MaterialShowcaseView> shown = find(home.getWindow().getDecorView(), MaterialShowcaseView.class);
            assertEquals(1, shown.size());
            List<TextView> texts = find(shown.get(0), TextView.class); // the text, then the dismiss button
            assertEquals(home.getString(text), texts.get(0).getText().toString());
            texts.get(1).performClick();
        }
        ShadowLooper.idleMainLooper();
        // After the four dismissals, no showcase is left.
        assertTrue(find(home.getWindow().getDecorView(), MaterialShowcaseView.class).isEmpty());
        // The walk ends with the FAB menu closed.
        assertFalse(((FloatingActionMenu) home.findViewById(R.id.fab_menu)).isOpened());
        // Destroyed so the next Home is a new launch that reads only the stored seen state.
        first.destroy();

        QvpnDeviceClientActivity again = Robolectric.buildActivity(QvpnDeviceClientActivity.class,
                QvpnDeviceClientActivity.createIntent(mApp)).setup().get();
        ShadowLooper.idleMainLooper();
        // A second launch shows none of the coach marks.
        assertTrue(find(again.getWindow().getDecorView(), MaterialShowcaseView.class).isEmpty());
    }

    private static int saveEntry(String name) {
        return saveEntry(name, "127.0.0.1");
    }

    /**
     * Uses a new primary key and fixed values, except for name and address. The returned id lets
     * tests build the intents they expect for that entry.
     */
    private static int saveEntry(String name, String address) {
        int id = RealmHelper.generatePrimaryKeyId(VpnEntry.class);
        VpnEntryDbManager.addOrUpdateNasDetails(id, name, address, "admin", "pw", "Taiwan", false, 0, false,
                "8080", "443", "8080", "443", "8080", "8080", true, NasTypeEnum.ADDED_MANUALLY, true, 0, 443, "psk", "",
                false, "5.0", "1.0", "TS-1", "TS-1", "0");
        return id;
    }

    /**
     * Searches depth first, including each fragment's child fragments, because the tab fragments
     * can sit below Home's top-level fragments. Returns the first match, or null when none exists.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Running the looper first applies adapter updates that were posted to it. The exact 1080x1920
     * measure and layout then make the RecyclerView create and bind its child views, since without
     * a layout pass it has no children to find.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the tab's list only after a fresh layout, so the rows match its current data.
     */
    private static List<NasRowItemView> rows(Fragment tab) {
        return find(laidOut(tab.getView().findViewById(R.id.recycler_view)), NasRowItemView.class);
    }

    /** The views of the type under view, in layout order. */
    public static <T> List<T> find(View view, Class<T> type) {
        // Walks the tree in pre-order. Once a view matches, its own children are not searched, so
        // looking for NasRowItemView stops at each row and ignores the views inside it.
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private static String name(NasRowItemView row) {
        return ((TextView) row.findViewById(R.id.nas_row_item_view_nas_name_textview)).getText().toString();
    }

    /** The tab's rows by name, in list order, with each group header as "# header". */
    private static List<String> names(Fragment tab) {
        List<String> names = new ArrayList<>();
        // Only the name and header TextViews count. Other row texts, such as the latency badge,
        // are skipped.
        for (TextView text : find(laidOut(tab.getView().findViewById(R.id.recycler_view)), TextView.class)) {
            if (text.getId() == R.id.nas_row_item_view_nas_name_textview) {
                names.add(text.getText().toString());
            } else if (text.getId() == R.id.nas_list_header_textview) {
                names.add("# " + text.getText());
            }
        }
        return names;
    }

    private static NasRowItemView row(Fragment tab, String name) {
        for (NasRowItemView row : rows(tab)) {
            if (name.equals(name(row))) {
                return row;
            }
        }
        // Fails the test when no row shows exactly that name.
        throw new AssertionError("no row " + name);
    }
}
