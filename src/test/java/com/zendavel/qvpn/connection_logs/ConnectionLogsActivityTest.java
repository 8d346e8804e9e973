/*
 * Opens ConnectionLogsActivity over three fixed logs and checks which NAS names its list shows.
 * setUp stores NAS 1 and 2 with logs one minute and two hours old. select moves a spinner and
 * idles the main looper so the screen reloads. rows lays out the RecyclerView and maps each
 * visible row text back to a NAS name. The static-mode test walks the time, NAS and type spinners;
 * the live-mode test starts from a given time, and a third test drives the retry dialog through
 * the activity's VPN callbacks.
 */
package com.zendavel.qvpn.connection_logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.storage.database.tables.ConnectionLogs;
import com.zendavel.storage.database.utils.NasTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Connection logs from the drawer (filtered by the three spinners) and live from the Dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionLogsActivityTest {
    /**
     * One hour in milliseconds, so 2 * HOUR puts a log 7,200,000 ms back: outside the default
     * 30-minute window and inside the 6-hour one.
     */
    private static final long HOUR = 3600000L;
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance, and JUnit builds a new instance for each test, so each test has
     * its own reference time.
     */
    private final long mNow = System.currentTimeMillis();

    @Before
    public void setUp() {
        Realm realm = Realm.getDefaultInstance();
        // Clears logs left in the default Realm, so the counts below come only from the three logs
        // saved here.
        realm.executeTransaction(r -> r.delete(ConnectionLogs.class));
        addNas(1);
        addNas(2);
        // Nas1 logged one minute ago with type 1, and nas2 one minute ago with type 3; only nas2
        // also has a type-1 log two hours back.
        log(mNow - 60000, 1, 1);
        log(mNow - 60000, 2, 3);
        log(mNow - 2 * HOUR, 2, 1);
    }

    @Test
    public void staticMode_filtersByEachSpinner_andKeepsTheFilterForNewRows() {
        ConnectionLogsActivity screen = mScreens.open(Robolectric.buildActivity(ConnectionLogsActivity.class,
                ConnectionLogsActivity.createIntent(mApp))).get();
        // Lets the activity's first load finish on the main looper before the list is read.
        idle();
        // 30 minutes, all NAS, all types
        assertEquals(List.of("nas1", "nas2"), sorted(rows(screen)));

        // The 6-hour period brings in the two-hour-old nas2 log: nas1 once and nas2 twice.
        select(screen, R.id.spn_conn_log_time_type, ConnLogTimePeriodEnum.TIME_6_HRS.ordinal());
        assertEquals(List.of("nas1", "nas2", "nas2"), sorted(rows(screen)));
        // Found by the spinner item's text, so this depends on how the NAS spinner writes its
        // names.
        select(screen, R.id.spn_conn_log_vpn_type, "Nas2");
        assertEquals(List.of("nas2", "nas2"), rows(screen));
        // Position 3 of the type spinner keeps only nas2's one-minute-old log, the one saved with
        // type 3.
        select(screen, R.id.spn_conn_log_type_type, 3); // Error
        assertEquals(List.of("nas2"), rows(screen));

        // the first row of a new NAS changes the NAS list, and leaves the filtered list as it is
        addNas(3);
        // Saved at mNow, so it falls inside the 6-hour window that is still selected.
        log(mNow, 3, 3);
        idle();
        // The filters still select Nas2 and type position 3, so the new row and the refreshed NAS
        // list leave the shown rows unchanged.
        assertEquals(List.of("nas2"), rows(screen));
        select(screen, R.id.spn_conn_log_vpn_type, "Nas1");
        select(screen, R.id.spn_conn_log_type_type, 2); // Warning
        // Nas1's only log in range was saved with type 1, so type position 2 leaves nothing, and
        // the empty-list message is shown in its place.
        assertEquals(List.of(), rows(screen));
        assertTrue(texts(screen).contains(mApp.getString(R.string.err_22_conn_logs_empty)));
    }

    @Test
    public void liveMode_showsTheLogsSinceTheDashboardOpened_andNewRows() {
        // The second createIntent argument is a start time five minutes back, so the two-hour-old
        // nas2 log is left out and one row each for nas1 and nas2 remains.
        ConnectionLogsActivity screen = mScreens.open(Robolectric.buildActivity(ConnectionLogsActivity.class,
                ConnectionLogsActivity.createIntent(mApp, mNow - 5 * 60000))).get();
        idle();
        // In live mode the NAS spinner is hidden entirely.
        assertEquals(View.GONE, screen.findViewById(R.id.spn_conn_log_vpn_type).getVisibility());
        assertEquals(List.of("nas1", "nas2"), sorted(rows(screen)));

        // Dated one second ahead of the clock so it is later than the start time; the live list
        // must pick it up after the looper runs.
        log(System.currentTimeMillis() + 1000, 1, 2);
        idle();
        assertEquals(List.of("nas1", "nas1", "nas2"), sorted(rows(screen)));
    }

    @Test
    public void theRetryDialogStaysWhileARetryIsPending_andGoesOnAFinalDisconnect() {
        ConnectionLogsActivity screen = mScreens.open(Robolectric.buildActivity(ConnectionLogsActivity.class,
                ConnectionLogsActivity.createIntent(mApp))).get();
        // A retry pending shows the retry dialog; it is taken as the latest dialog shown.
        screen.onVpnConnectionRetry();
        Dialog retry = ShadowDialog.getLatestDialog();
        // True in the third argument keeps the dialog up; the same call with false closes it.
        screen.onVpnDisconnected(null, null, true, false);
        assertTrue(retry.isShowing());
        screen.onVpnDisconnected(null, null, false, false);
        assertFalse(retry.isShowing());
    }

    private static void addNas(int id) {
        // Stores NAS id with the name "nas" + id and address 192.168.0.id; the other arguments are
        // the same for every NAS.
        VpnEntryDbManager.addOrUpdateNasDetails(id, "nas" + id, "192.168.0." + id, "admin", "pw", "Taiwan", false, 0, false,
                "8080", "443", "8080", "443", "8080", "8080", true, NasTypeEnum.ADDED_MANUALLY, true, 0, 1194, "psk", "tok",
                false, "5.0", "1.0", "TS-1", "TS-1", "0");
    }

    private void log(long time, int nasId, int type) {
        // Saves one log for the NAS at the given time and type; only time, NAS id and type vary
        // between calls.
        ConnectionLogsDbManager.saveConnectionLogs(mApp, time, nasId, "log", 0, 22, type, "",
                R.string.debug_log_format_22_enable_retry_auto);
    }

    /**
     * An Integer item is a spinner position. Any other item is matched against each entry's
     * toString, and the last match wins; with no match the selection stays as it was.
     */
    private static void select(ConnectionLogsActivity screen, int spinnerId, Object item) {
        Spinner spinner = screen.findViewById(spinnerId);
        if (item instanceof Integer) {
            spinner.setSelection((Integer) item);
        } else {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (item.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
            }
        }
        // Idled so the selection listener runs and the list reloads before the caller reads it.
        idle();
    }

    /** The NAS name of each row shown. */
    private List<String> rows(ConnectionLogsActivity screen) {
        // A row counts when one of its texts equals the nas_name string formatted with "nas1" or
        // "nas2"; texts for other names are not counted.
        List<String> names = new ArrayList<>();
        for (String text : texts(screen)) {
            for (String nas : new String[]{"nas1", "nas2"}) {
                if (text.equals(mApp.getString(R.string.nas_name, nas))) names.add(nas);
            }
        }
        return names;
    }

    /**
     * Returns the texts of every non-empty, visible TextView inside the list's laid-out rows, in
     * child order.
     */
    private static List<String> texts(ConnectionLogsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_conn_logs);
        // The list is measured and laid out by hand at 1080 by 5000 px so it creates its row
        // views; rows beyond that height would not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Visibility is checked on the TextView only, not on its parents; ViewGroups are searched
        // depth first.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Sorts a copy in natural order, so lists read in display order compare without depending on
     * row order.
     */
    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        copy.sort(null);
        return copy;
    }

    /**
     * Runs every task queued on the main looper, such as database change callbacks and list
     * updates.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Screens opened by a test; destroyed after it. */
    @org.junit.Rule
    public final com.zendavel.qvpn.OpenedScreens mScreens = new com.zendavel.qvpn.OpenedScreens();
}
