/*
 * Checks the two speed graph screens under Robolectric. The history test stores two NAS entries
 * with one speed average each. It opens the all-NAS screen and checks the bars and the averaged
 * download and upload labels, then picks one NAS in the spinner and checks that NAS's own figures.
 * The live test binds the analyser service and hands it a start intent, opens the live screen,
 * then raises the shadowed traffic counters until a new sample shows. After each step settle()
 * drains the main looper, and the OpenedScreens rule and the @After hook tear down screens and
 * services.
 */
package com.zendavel.qvpn.speedgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zendavel.qvpn.HostServices;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.dashboard.NetworkAnalyserService;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.speedgraph.all.AllSpeedGraphActivity;
import com.zendavel.qvpn.speedgraph.live.LiveSpeedGraphActivity;
import com.zendavel.qvpn.speedgraph.live.SpeedBarGraphDataHelper;
import com.zendavel.qvpn.speedgraph.utils.SpeedLogsDbManager;
import com.zendavel.storage.database.utils.NasTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.concurrent.TimeUnit;

/**
 * The speed history from stored speed logs, and the live graph fed by NetworkAnalyserService.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedGraphScreensTest {
    /**
     * Robolectric's application, used to bind the analyser service and as the context for speed
     * formatting.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void speedHistory_barsPerQuadrant_andAveragesForAllOrOneNas() {
        // Ids 1 and 2 give the names "nas1" and "nas2", and the spinner is later searched for
        // "nas2" by that text.
        for (int id : new int[]{1, 2}) {
            VpnEntryDbManager.addOrUpdateNasDetails(id, "nas" + id, "192.168.0." + id, "admin", "pw", "Taiwan", false, 0, false,
                    "8080", "443", "8080", "443", "8080", "8080", true, NasTypeEnum.ADDED_MANUALLY, true, 0, 1194, "psk", "tok",
                    false, "5.0", "1.0", "TS-1", "TS-1", "0");
        }
        // Dated one minute back, so the stored average lies in the time window the screen draws.
        long connected = System.currentTimeMillis() - 60000;
        // With both NAS shown the screen should average these: rx (8000 + 4000) / 2 = 6000 and tx
        // (4000 + 2000) / 2 = 3000, as asserted below.
        SpeedLogsDbManager.insertAverage(1, connected, 8000, 4000);
        SpeedLogsDbManager.insertAverage(2, connected, 4000, 2000);

        AllSpeedGraphActivity screen = mScreens.open(Robolectric.buildActivity(AllSpeedGraphActivity.class)).get();
        settle();
        // The chart is added to the container at runtime, so it is fetched as the container's
        // first child and not by id.
        BarChart chart = (BarChart) ((ViewGroup) screen.findViewById(R.id.all_speed_graph_container)).getChildAt(0);
        IBarDataSet bars = chart.getBarData().getDataSetByIndex(0);
        // one rx/tx pair for the quadrant, plus the zero anchors at the window's start and end
        assertEquals(4, bars.getEntryCount());
        // Entries 0 and 1 are the quadrant's rx and tx bars, and rx must sit left of tx on the x
        // axis.
        BarEntry rx = bars.getEntryForIndex(0);
        BarEntry tx = bars.getEntryForIndex(1);
        assertEquals(6000f, rx.getY(), 0.01f);
        assertEquals(3000f, tx.getY(), 0.01f);
        assertTrue(rx.getX() < tx.getX());
        View all = screen.findViewById(R.id.included_upload_all_nas_download_container);
        assertEquals(View.VISIBLE, all.getVisibility());
        // The expected text comes from the same helper and the chart's left-axis maximum, so the
        // test follows the screen's unit choice without hard-coding it.
        assertEquals(speed(chart, 6000), text(all, R.id.live_speed_graph_download_speed_textview));
        assertEquals(speed(chart, 3000), text(all, R.id.live_speed_graph_upload_speed_textview));

        Spinner nas = screen.findViewById(R.id.spn_conn_log_vpn_type);
        // Choosing by the shown name keeps the test independent of the spinner's item order.
        for (int i = 0; i < nas.getCount(); i++) {
            if ("nas2".equals(nas.getItemAtPosition(i).toString())) nas.setSelection(i);
        }
        settle();
        // The chart is looked up again after the selection, because the container's child may be
        // replaced.
        chart = (BarChart) ((ViewGroup) screen.findViewById(R.id.all_speed_graph_container)).getChildAt(0);
        View one = screen.findViewById(R.id.included_specific_nas_speed_container);
        assertEquals(View.VISIBLE, one.getVisibility());
        assertEquals("nas2", ((TextView) screen.findViewById(R.id.live_speed_graph_nas_name_textview)).getText().toString());
        // With one NAS chosen, the labels show that entry's stored 4000 and 2000 rather than the
        // averages.
        assertEquals(speed(chart, 4000), text(one, R.id.live_speed_graph_download_speed_textview));
        assertEquals(speed(chart, 2000), text(one, R.id.live_speed_graph_upload_speed_textview));
    }

    @Test
    public void liveGraph_slidesInANewSample() throws Exception {
        // Both counters start at 1000 bytes, a baseline for the analyser's first reading.
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(1000);
        HostServices.bindAll();
        // The Dashboard starts the analyser; the device hands the start to the bound instance.
        Intent start = NetworkAnalyserService.createIntent(mApp, 0, 1080, "test");
        // A one-element array lets the anonymous connection callback hand the service out to the
        // test.
        NetworkAnalyserService[] analyser = new NetworkAnalyserService[1];
        mApp.bindService(start, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                analyser[0] = ((NetworkAnalyserService.NetworkAnalyserServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Settling runs the connection callback, so analyser[0] is set before it is used.
        settle();
        // The start intent goes straight to the bound instance, as the test's own comment above
        // describes.
        analyser[0].onStartCommand(start, 0, 1);
        LiveSpeedGraphActivity screen = mScreens.open(Robolectric.buildActivity(LiveSpeedGraphActivity.class)).get();
        settle();
        BarChart chart = screen.findViewById(R.id.live_speed_graph_bar_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        IBarDataSet download = chart.getBarData().getDataSetByIndex(0);
        int bars = download.getEntryCount();
        assertTrue(bars > 0);
        // Counters rise by 5000 tx bytes and 20000 rx bytes over the baseline, so the next sample
        // measures nonzero traffic with rx four times tx.
        ShadowTrafficStats.setTotalTxBytes(1000 + 5 * 1000);
        ShadowTrafficStats.setTotalRxBytes(1000 + 5 * 4000);

        TextView downloadSpeed = screen.findViewById(R.id.live_speed_graph_download_speed_textview);
        CharSequence before = downloadSpeed.getText();
        // Polls at most 150 times with real 100 ms sleeps (about 15 s), idling the main looper
        // each time so posted updates reach the view, and stops once the download text changes.
        for (int i = 0; i < 150 && downloadSpeed.getText().equals(before); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotEquals(before, downloadSpeed.getText());
        // the window keeps its width: the newest sample enters at the right, not a VPN sample
        assertEquals(bars, download.getEntryCount());
        BarEntry newest = download.getEntryForIndex(bars - 1);
        assertTrue(newest.getY() > 0);
        assertEquals("BAR_DATA_LABEL_IS_NOT_VPN", newest.getData());
    }

    /**
     * Formats a value the way the screen does, scaled against the chart's current axis maximum.
     */
    private CharSequence speed(BarChart chart, long value) {
        return SpeedBarGraphDataHelper.getSpeedOnly(mApp, value, chart.getAxisLeft().getAxisMaximum()).toString();
    }

    private static String text(View container, int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    /**
     * Five passes of 200 ms of looper time, one second in all, so delayed posts and chained
     * updates run.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Screens opened by a test; destroyed after it. */
    @org.junit.Rule
    public final com.zendavel.qvpn.OpenedScreens mScreens = new com.zendavel.qvpn.OpenedScreens();

    /**
     * Unbinds the host services after each test so none carry state into the next.
     */
    @org.junit.After
    public void destroyServices() {
        HostServices.destroyAll();
    }
}
