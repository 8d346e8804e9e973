/*
 * Shows a live bar chart of upload and download speeds that scrolls as samples arrive from a bound
 * speed-analysis service. onCreate hides the chart and binds the service. Once the connection
 * reports in and the chart has a width, setup sizes the bar count to that width, seeds both bar
 * sets from the connection's speed cache, and shows the chart. Each later sample drops the oldest
 * bar from each set, appends the new one at the right, renumbers x positions, rescales the y axis
 * and reapplies highlights, which is how VPN bars get their VPN colours. Download and upload bars
 * interleave on odd and even x slots.
 */
package com.zendavel.qvpn.speedgraph.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.dashboard.NetworkAnalyserService;
import com.zendavel.qvpn.dashboard.NetworkSpeedServiceConnection;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.speedgraph.NetworkSpeedAnalyzerCallback;
import com.zendavel.qvpn.speedgraph.utils.BarChartUtils;
import com.zendavel.qvpn.speedgraph.utils.TxRxSpeedInfo;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.VpnEntry;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveSpeedGraphActivity extends TopBarActivity {

    private static final String LABEL_DOWNLOAD = "BAR_DATA_SET_DOWNLOAD";
    private static final String LABEL_UPLOAD = "BAR_DATA_SET_UPLOAD";
    private static final String LOGGING_TAG = "LiveSpeedGraphActivity";
    /**
     * Stored as each BarEntry's data object; getHighlightValuesFor picks out the entries that
     * carry the VPN label.
     */
    private static final String BAR_DATA_LABEL_IS_VPN = "BAR_DATA_LABEL_IS_VPN";
    private static final String BAR_DATA_LABEL_IS_NOT_VPN = "BAR_DATA_LABEL_IS_NOT_VPN";

    @BindView(R.id.live_speed_graph_nas_name_textview)
    TextviewTF mLiveSpeedGraphNasNameTextview;
    @BindView(R.id.live_speed_graph_nas_ip_and_location_textview)
    TextviewTF mLiveSpeedGraphNasIpAndLocationTextview;
    @BindView(R.id.live_speed_graph_bar_chart)
    BarChart mSpeedGraph;
    @BindView(R.id.live_speed_graph_upload_speed_textview)
    TextviewTF mLiveSpeedGraphUploadSpeedTextview;
    @BindView(R.id.live_speed_graph_upload_metric_textview)
    TextviewTF mLiveSpeedGraphUploadMetricTextview;
    @BindView(R.id.live_speed_graph_download_speed_textview)
    TextviewTF mLiveSpeedGraphDownloadSpeedTextview;
    @BindView(R.id.live_speed_graph_download_metric_textview)
    TextviewTF mLiveSpeedGraphDownloadMetricTextview;

    /**
     * Bars per data set; it starts at 10 and is replaced from the chart width during setup, and
     * the two sets together fill twice this many x slots.
     */
    private int sNumberOfBarsToShowForEachSet = 10;
    /**
     * Static, so the value written during one instance's setup is also seen by later instances; it
     * is set to BarChartUtils.WIDTH_OF_BAR before the first chart data is built.
     */
    private static float sWidthOfEachBar = 0.1f;
    private NetworkSpeedServiceConnection mNetworkAnalyserServiceConnection;

    private BarData mGraphData;
    private BarDataSet mDownloadBarDataSet;
    private BarDataSet mUploadBarDataSet;


    public static Intent createIntent(Context context) {
        return new Intent(context, LiveSpeedGraphActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.live_speed_graph_activity_layout);
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this));
        // Kept hidden until setupBarGraph has installed data and highlights, so the chart is not
        // shown in its default empty state.
        mSpeedGraph.setVisibility(View.INVISIBLE);
        bindSpeedAnalyserService();
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; graph setup waits for the
     * connection's onServiceConnected so that the speed cache can seed the bars.
     */
    private void bindSpeedAnalyserService() {
        int windowWidth = ResUtils.getDeviceDimens(this).x;
        Intent serviceIntent = NetworkAnalyserService.createIntent(this,
                0, windowWidth, LOGGING_TAG);
        mNetworkAnalyserServiceConnection = new NetworkSpeedServiceConnection(new LiveSpeedNetworkCallback());
        bindService(serviceIntent, mNetworkAnalyserServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * A width of 0 means the chart has not been laid out yet and the width-based bar count would
     * be zero, so setup waits for the first pre-draw; the listener removes itself so setup runs
     * once, and returning false cancels that one frame.
     */
    private void executeGraphSetupWhenDrawn() {
        if (getXAxisWidth() != 0f) {
            executeGraphSetup();
            return;
        }

        mSpeedGraph.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                executeGraphSetup();
                mSpeedGraph.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    private void executeGraphSetup() {
        // Set up the graph after a short delay
        mSpeedGraph.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bar count must be set before setupBarGraph, because getXMax reads it to
                // place the seed bars.
                updateNumberOfBarsForEachSet();
                sWidthOfEachBar = BarChartUtils.WIDTH_OF_BAR;
                setupBarGraph();
            }
        }, 100);
    }

    private void updateNumberOfBarsForEachSet() {
        // Halved because upload and download bars share the x axis; for example, if 21 bars fit,
        // each set gets 10 after integer division.
        sNumberOfBarsToShowForEachSet = BarChartUtils.calculateBarsRequired(getXAxisWidth()) / 2;
    }

    private float getXAxisWidth() {
        return mSpeedGraph.getWidth();
    }

    /**
     * Each set uses its non-VPN colour as the normal colour and its VPN colour, fully opaque, as
     * the highlight colour, so highlighting VPN entries is what paints them in VPN colours.
     */
    private void setupBarGraph() {
        final int color = ContextCompat.getColor(mContext, QCL_ScreenUtil.checkDarkMode(mContext) ?
                android.R.color.primary_text_dark : android.R.color.primary_text_light);
        BarChartUtils.setupBarChart(mSpeedGraph, color);

        YAxis axisLeft = mSpeedGraph.getAxisLeft();
        axisLeft.setValueFormatter(new SpeedYLabelFormatter(mContext));

        // Each call to getDefaultEmptyBars also refreshes the speed and NAS text views from the
        // newest cached sample.
        mDownloadBarDataSet = new BarDataSet(getDefaultEmptyBars(false), LABEL_DOWNLOAD);
        mDownloadBarDataSet.setColor(ResUtils.getColor(mContext, R.color.speed_graph_non_vpn_download));
        mDownloadBarDataSet.setDrawValues(false);
        mDownloadBarDataSet.setHighLightColor(ResUtils.getColor(mContext, R.color.speed_graph_vpn_download));
        mDownloadBarDataSet.setHighLightAlpha(255);
        mUploadBarDataSet = new BarDataSet(getDefaultEmptyBars(true), LABEL_UPLOAD);
        mUploadBarDataSet.setColor(ResUtils.getColor(mContext, R.color.speed_graph_non_vpn_upload));
        mUploadBarDataSet.setDrawValues(false);
        mUploadBarDataSet.setHighLightColor(ResUtils.getColor(mContext, R.color.speed_graph_vpn_upload));
        mUploadBarDataSet.setHighLightAlpha(255);

        // This is null when both sets are empty, which happens when the bar count is 0; the chart
        // then gets null data and later samples stop after updating the text views.
        mGraphData = getBarData();

        if (mGraphData != null) {
            mGraphData.setBarWidth(sWidthOfEachBar);
            mGraphData.setDrawValues(false);
        }
        mSpeedGraph.setData(mGraphData);
        updateHighlights();
        mSpeedGraph.setVisibility(View.VISIBLE);
    }

    /**
     * Upload is added first and download second; callers look sets up with getIndexOfDataSet
     * instead of relying on that order.
     */
    private BarData getBarData() {
        return mUploadBarDataSet.getEntryCount() == 0 &&
                mDownloadBarDataSet.getEntryCount() == 0 ?
                null : new BarData(mUploadBarDataSet, mDownloadBarDataSet);

    }

    /**
     * Fills slots from right to left, pairing the rightmost with the newest cached sample. With 10
     * bars and 3 samples, upload slots 20, 18 and 16 take samples 2, 1 and 0, and slots 14 down to
     * 2 get zero bars; addFirst keeps the list in ascending x.
     */
    private List<BarEntry> getDefaultEmptyBars(boolean isUploadGraph) {
        List<TxRxSpeedInfo> speedCache = getSpeedCache();
        LinkedList<BarEntry> emptyBars = new LinkedList<>();
        int recorded = speedCache.size() - 1;
        boolean emptyBarsStarted = false;

        // Steps by 2 because the other set owns the slots in between.
        for (int i = getXMax(isUploadGraph); i >= getXMin(isUploadGraph); i -= 2) {
            if (recorded < 0 || emptyBarsStarted) {
                emptyBars.addFirst(createBarEntry(i, 0, false));
            } else {
                // Once the oldest cached sample is placed, every remaining slot gets a zero bar.
                if (recorded == 0) {
                    emptyBarsStarted = true;
                }

                TxRxSpeedInfo speedInfo = speedCache.get(recorded);
                long speed = isUploadGraph ? speedInfo.getSpeedTx() : speedInfo.getSpeedRx();
                emptyBars.addFirst(createBarEntry(
                        i,
                        speed,
                        speedInfo.getNasId() != -1
                ));
            }
            recorded--;
        }


        // The newest sample drives the text views; with no samples they show zero speed and blank
        // NAS details.
        if (speedCache.size() > 0) {
            final TxRxSpeedInfo speedInfo = speedCache.get(speedCache.size() - 1);
            updateSpeedValuesTextview(speedInfo, speedInfo.isVpn());
            updateNasInfoTextviews(speedInfo);
        } else {
            updateSpeedValuesTextview(null, false);
            updateNasInfoTextviews(null);
        }

        return emptyBars;
    }

    /**
     * After onDestroy clears the connection, this returns an empty list, so seeding yields only
     * zero bars.
     */
    private List<TxRxSpeedInfo> getSpeedCache() {
        return mNetworkAnalyserServiceConnection != null ?
                mNetworkAnalyserServiceConnection.getSpeedCache() :
                new ArrayList<>();
    }

    private int getNumberOfBarsToShow() {
        return sNumberOfBarsToShowForEachSet;
    }

    private int getXMax(boolean isUpload) {
        // With 10 bars, upload covers 20, 18 through 2 and download covers 19, 17 through 1, so
        // each download bar sits just left of its upload bar.
        return getNumberOfBarsToShow() * 2 - (isUpload ? 0 : 1);
    }

    private void updateNasInfoTextviews(TxRxSpeedInfo speedInfo) {
        // NAS id -1 means no VPN entry is linked, so the name and address lines are cleared.
        if (speedInfo != null && speedInfo.getNasId() != -1) {
            VpnEntry vpnEntry = VpnEntryDbManager.getEntryForEntryId(speedInfo.getNasId());
            setNasInfoTextviews(vpnEntry.getName(), vpnEntry.getIpAddress(),
                    vpnEntry.getCountryName());
        } else {
            resetNasInfoTextviews();
        }
    }

    private void updateHighlights() {
        // Returns before setup, and when the chart has no data; otherwise highlights are rebuilt
        // from scratch, because each one stores a bar's x and y.
        if (mGraphData == null) {
            return;
        }
        ArrayList<Highlight> vpnBarHighlights = new ArrayList<>();
        getHighlightValuesFor(mDownloadBarDataSet, vpnBarHighlights);
        getHighlightValuesFor(mUploadBarDataSet, vpnBarHighlights);
        // An empty list becomes null, which clears all highlights on the chart.
        Highlight[] nonVpnBarHighlights = vpnBarHighlights.size() == 0 ? null :
                vpnBarHighlights.toArray(new Highlight[vpnBarHighlights.size()]);

        // Now either set no highlights, or set the highlights for VPN bars
        mSpeedGraph.highlightValues(nonVpnBarHighlights);
    }

    /**
     * Appends one highlight per VPN-labelled entry, using that entry's x, y and the set's index in
     * mGraphData, to the list passed in, and returns the same list.
     */
    private ArrayList<Highlight> getHighlightValuesFor(BarDataSet dataSet, ArrayList<Highlight> vpnBarHighlights) {
        int downloadIndex = mGraphData.getIndexOfDataSet(dataSet);

        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            BarEntry downloadEntry = dataSet.getEntryForIndex(i);
            Object dataLabel = downloadEntry.getData();
            if (dataLabel != null && dataLabel instanceof String) {
                boolean isVpnBar = ((String) dataLabel).equals(BAR_DATA_LABEL_IS_VPN);

                if (isVpnBar) {
                    vpnBarHighlights.add(new Highlight(
                            downloadEntry.getX(),
                            downloadEntry.getY(),
                            downloadIndex
                    ));
                }
            }
        }
        return vpnBarHighlights;
    }

    /**
     * A null sample shows zero speeds; the speed text and the unit text are both computed from the
     * current left-axis maximum.
     */
    private void updateSpeedValuesTextview(TxRxSpeedInfo txRxSpeedInfo, boolean isVpn) {

        long txSpeed = txRxSpeedInfo == null ? 0 : txRxSpeedInfo.getUploadSpeed();
        mLiveSpeedGraphUploadSpeedTextview.setText(
                SpeedBarGraphDataHelper.getSpeedOnly(mContext,
                        txSpeed,
                        mSpeedGraph.getAxisLeft().getAxisMaximum())
        );
        // Index 0 of getCompoundDrawables is the left drawable, tinted in the VPN or non-VPN
        // upload colour.
        mLiveSpeedGraphUploadSpeedTextview.getCompoundDrawables()[0].setTint(ResUtils.getColor(
                isVpn ?
                        R.color.speed_graph_vpn_upload :
                        R.color.speed_graph_non_vpn_upload
        ));
        mLiveSpeedGraphUploadMetricTextview.setText(
                SpeedBarGraphDataHelper.getMetricOnly(
                        mSpeedGraph.getAxisLeft().getAxisMaximum()
                )
        );

        long rxSpeed = txRxSpeedInfo != null ? txRxSpeedInfo.getDownloadSpeed() : 0;
        mLiveSpeedGraphDownloadSpeedTextview.setText(
                SpeedBarGraphDataHelper.getSpeedOnly(mContext,
                        rxSpeed,
                        mSpeedGraph.getAxisLeft().getAxisMaximum()));
        mLiveSpeedGraphDownloadSpeedTextview.getCompoundDrawables()[0].setTint(ResUtils.getColor(
                isVpn ?
                        R.color.speed_graph_vpn_download :
                        R.color.speed_graph_non_vpn_download
        ));
        mLiveSpeedGraphDownloadMetricTextview.setText(
                SpeedBarGraphDataHelper.getMetricOnly(
                        mSpeedGraph.getAxisLeft().getAxisMaximum()
                )
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindSpeedAnalyserService();
    }

    private void unbindSpeedAnalyserService() {
        // The connection is told about the unbind before unbindService, and the field is then
        // cleared so getSpeedCache falls back to an empty list.
        mNetworkAnalyserServiceConnection.onServiceUnbind();
        unbindService(mNetworkAnalyserServiceConnection);
        mNetworkAnalyserServiceConnection = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // Upload bars sit one slot to the right of download bars
    private static int getXMin(boolean isUploadGraph) {
        return isUploadGraph ? 2 : 1;
    }

    private class LiveSpeedNetworkCallback implements NetworkSpeedAnalyzerCallback {

        @Override
        public void onServiceConnected() {
            executeGraphSetupWhenDrawn();
        }

        @Override
        public void onNetworkSpeedReceived(TxRxSpeedInfo info, boolean isVpn) {
            // Samples that arrive before setup has built both sets are dropped.
            if (isInactive()) {
                return;
            } else if (mDownloadBarDataSet == null || mUploadBarDataSet == null) {
                return;
            }
            updateSpeedValuesTextview(info, isVpn);
            updateNasInfoTextviews(info);
            // A chart too narrow for any bar has no graph data to add to.
            if (mGraphData == null) {
                return;
            }

            // The oldest bar of each set is removed first, so each set keeps the same bar count
            // once the new one is added.
            mDownloadBarDataSet.removeFirst();
            mUploadBarDataSet.removeFirst();

            // The new sample goes into the set's rightmost slot; shiftBarsToLeft then rewrites
            // every x from the entry's list position.
            addEntryToSet(mDownloadBarDataSet, info.getDownloadSpeed(), false, isVpn);
            addEntryToSet(mUploadBarDataSet, info.getUploadSpeed(), true, isVpn);

            shiftBarsToLeft(mDownloadBarDataSet, false);
            shiftBarsToLeft(mUploadBarDataSet, true);

            // The axis top is set 10% above the tallest bar, so a maximum of 1000 gives 1100; the
            // speed labels on the next sample are computed against this value.
            float barMaxY = Math.max(mDownloadBarDataSet.getYMax(), mUploadBarDataSet.getYMax());

            mSpeedGraph.getAxisLeft().setAxisMaximum(1.1f * barMaxY);
            // Highlights are rebuilt after the x renumbering so they match the bars' new
            // positions, and only then is the chart told its data changed.
            updateHighlights();
            mSpeedGraph.notifyDataSetChanged();
        }

        @Override
        public void onServiceDisConnected() {
        }
    }

    /**
     * Adds through mGraphData, addressing the set by its index there; the caller removes the
     * oldest entry first so the count stays fixed.
     */
    private void addEntryToSet(BarDataSet barDataSet, long rxSpeed, boolean isUpload, boolean
            isVpn) {
        BarEntry measurement = createBarEntry(getXMax(isUpload), rxSpeed, isVpn);
        mGraphData.addEntry(measurement, mGraphData.getIndexOfDataSet(barDataSet));
    }

    /*
     * VPN entries are labelled so that they get highlighted
     */
    private BarEntry createBarEntry(int xValue, long speed, boolean isVpn) {
        return new BarEntry(xValue, speed, isVpn ? BAR_DATA_LABEL_IS_VPN : BAR_DATA_LABEL_IS_NOT_VPN);
    }

    private void shiftBarsToLeft(BarDataSet dataSet, boolean isUploadGraph) {
        // Positions come from list order, oldest first, so after removeFirst and the append every
        // bar moves one slot to the left.
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            BarEntry entry = dataSet.getEntryForIndex(i);
            entry.setX(BarChartUtils.getXFor(i, isUploadGraph));
        }
    }

    private void resetNasInfoTextviews() {
        // Passing null blanks both text lines.
        mLiveSpeedGraphNasNameTextview.setText(null);
        mLiveSpeedGraphNasIpAndLocationTextview.setText(null);
    }

    private void setNasInfoTextviews(String nasName, String ipAddress, String country) {
        mLiveSpeedGraphNasNameTextview.setText(nasName);
        // The IP address and country are joined into a single line by
        // BarChartUtils.getFormattedNasDetails.
        String coalescedIpAndCountry = BarChartUtils.getFormattedNasDetails(ipAddress, country);
        mLiveSpeedGraphNasIpAndLocationTextview.setText(coalescedIpAndCountry);
    }

}
