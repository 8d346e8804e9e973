/*
 * Stores one NAS entry, creates the home-screen widget through Robolectric's AppWidgetManager
 * shadow and reads its texts. Saving a country for the entry's address must refresh the location
 * text. The connect button's intent is then opened as a DashboardActivity, which must start the
 * VPN service for the entry's address.
 */
package com.zendavel.qvpn.core.ui.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendavel.qvpn.HostServices;
import com.zendavel.qvpn.OpenedScreens;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.NasTypeEnum;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowVpnService;

import io.realm.Realm;

/** The home-screen widget: the saved entry's details, refreshed when the entry changes, and its connect button. */
@RunWith(RobolectricTestRunner.class)
public class QnapWidgetProviderTest {
    /**
     * Id of the one saved entry; the button's intent must carry it as KEY_NAS_ID.
     */
    private static final int ENTRY_ID = 7;
    private final Application mApp = RuntimeEnvironment.getApplication();
    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    @Before
    public void setUp() {
        // No other entry is stored and no connection state remains, so the widget can only show
        // entry 7.
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(VpnEntry.class));
        ConnectionInfo.clearAll();
    }

    @After
    public void tearDown() throws Exception {
        // The test switches this on before opening the Dashboard; it is switched off here even
        // when an assertion fails.
        Await.retrofitOnMainThread(false);
    }

    @Test
    public void showsTheSavedEntry_refreshesOnItsChange_andItsButtonConnectsThroughTheDashboard() throws Exception {
        // Stored with an empty country, so the widget first shows "-" as its location.
        VpnEntryDbManager.addOrUpdateNasDetails(ENTRY_ID, "Home NAS", "127.0.0.1", "admin", "admin", "", false, 0,
                false, "8080", "443", "8080", "443", "8080", "8080", false, NasTypeEnum.ADDED_MANUALLY, true, 16, 1194,
                "standin-psk", "", false, "5.0.0", "3.1.0", "TS-SI", "TS-SI", "0");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(mApp));
        // Creating the widget runs the provider's update, which fills the layout from the stored
        // entry.
        int widgetId = widgets.createWidget(QnapWidgetProvider.class, R.layout.qnap_app_widget_layout);

        View widget = widgets.getViewFor(widgetId);
        assertEquals("Home NAS", text(widget, R.id.qnap_app_widget_connected_nas_name_textview));
        assertEquals(mApp.getString(R.string.qnap_widget_ipadd, "127.0.0.1"), text(widget, R.id.qnap_app_widget_connected_nas_ip_textview));
        assertEquals("-", text(widget, R.id.qnap_app_widget_connected_nas_location_textview));
        assertEquals(mApp.getString(R.string.connect), text(widget, R.id.qnap_app_widget_action_button));

        // The entry's country is found: the app's entry-updated broadcast refreshes the widget.
        VpnEntryDbManager.saveCountryInDb("127.0.0.1", "Taiwan", 25.03, 121.56, "TW");
        // The refresh arrives by broadcast, so the view is read again on each poll until the
        // country appears.
        Await.until(() -> "Taiwan".equals(text(widgets.getViewFor(widgetId), R.id.qnap_app_widget_connected_nas_location_textview)));

        // The button opens the Dashboard with a connect request for this entry.
        widgets.getViewFor(widgetId).findViewById(R.id.qnap_app_widget_action_button).performClick();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        // The expected intent comes from the Dashboard's own builder, so component and data are
        // compared with it rather than spelled out.
        Intent connect = DashboardActivity.createIntentForConnectionAction(mApp, ENTRY_ID, true);
        assertEquals(connect.getComponent(), started.getComponent());
        assertEquals(connect.getData(), started.getData());
        assertEquals("connect", started.getStringExtra("key_connection_request_type"));
        assertEquals(ENTRY_ID, started.getIntExtra("KEY_NAS_ID", -1));

        // The Dashboard runs the request (the VPN consent given before): the VPN starts for the entry.
        HostServices.bindAll();
        // Switched on only for the Dashboard part of the test and back off in tearDown.
        Await.retrofitOnMainThread(true);
        // Sets the Dashboard coach-mark preference before the screen opens, as
        // DashboardConnectTest's setUp does.
        SharedPrefManager.setPreferenceValue(mApp, "PREFERENCE_COACH_MARK_DASHBOARD", true);
        // A null prepare result means VpnService.prepare reports consent already given, so no
        // consent screen is asked for.
        ShadowVpnService.setPrepareResult(null);
        mScreens.open(Robolectric.buildActivity(DashboardActivity.class, started));
        Intent[] vpn = new Intent[1];
        // Started services are drained until one carries "entry_ip"; the one-element array lets
        // the lambda hand the intent out.
        Await.until(() -> (vpn[0] = shadowOf(mApp).getNextStartedService()) != null && vpn[0].hasExtra("entry_ip"));
        assertEquals("127.0.0.1", vpn[0].getStringExtra("entry_ip"));
    }

    private static String text(View widget, int id) {
        // Assumes the id names a TextView in the widget layout; any other view type fails the
        // cast.
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
