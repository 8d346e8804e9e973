/*
 * Shared configuration and helpers for the speed bar charts. It holds constants for time units,
 * sampling intervals and date formats, plus two chart setup routines. The live chart's setup turns
 * all touch off; the static chart's setup lets the caller choose drag and zoom. Smaller helpers
 * pick bar colors, count bars, join NAS details with commas and place bars on the x axis. getXFor
 * gives each id two adjacent x slots, and calculateBarsRequired keeps the bar count even to match.
 */
package com.zendavel.qvpn.speedgraph.utils;

import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.debugtools.DateUtility;
import com.zendavel.qvpn.utils.QnapTextUtils;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.utils.ScreenUtils;

import java.text.SimpleDateFormat;

public final class BarChartUtils {

    public static float WIDTH_OF_BAR = 1f;
    public static final float SCALE_FACTOR = 0.1f;

    /**
     * 86,400,000 ms still fits in an int.
     */
    public static final int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
    public static final int MILLIS_IN_HOUR = 1000 * 60 * 60;
    public static final int MILLIS_IN_MIN = 1000 * 60;
    public static final int SEC_IN_MIN = 60;
    public static final int MILLIS_IN_SEC = 1000;

    public static final int GAP_BETWEEN_TWO_BARS = 0;

    public static final String DATE_TIME_PATTERN = "dd MMM yy-HH:mm";
    /**
     * Both formatters are built once through DateUtility.create. TIME_PATTERN gives 24-hour times
     * such as 14:05.
     */
    public static final SimpleDateFormat dayAndTimeFormatter = DateUtility.create(DATE_TIME_PATTERN);
    public static final String TIME_PATTERN = "HH:mm";
    public static final SimpleDateFormat timeFormatter = DateUtility.create(TIME_PATTERN);

    public static final int INTERVAL_TO_SAVE_IN_DB_IN_MIN = 5;
    /**
     * 5 minutes gives 300,000 ms.
     */
    public static final int INTERVAL_TO_SAVE_IN_DB_IN_MILLIS = INTERVAL_TO_SAVE_IN_DB_IN_MIN * MILLIS_IN_MIN;
    public static final int INTERVAL_TO_SHOW_LIVE_SPEED_IN_SEC = 5;
    /**
     * 5 seconds gives 5,000 ms.
     */
    public static final int INTERVAL_TO_SHOW_LIVE_SPEED_IN_MILLIS = INTERVAL_TO_SHOW_LIVE_SPEED_IN_SEC * MILLIS_IN_SEC;

    public static final int NUMBER_OF_VALUES_IN_ONE_STATIC_GRAPH_AVERAGE = 60;

    public static final String NO_DATA_TEXT = "";
    public static final int NO_DATA_TEXT_COLOR = Color.WHITE;

    /**
     * Configures the live chart. Touch, drag, scaling and double-tap zoom are all off, and x
     * labels and the right axis and legend are hidden. The left axis starts at zero with ten
     * labels.
     */
    public static void setupBarChart(final BarChart chart, int colorAxis) {
        setBarCartNoDataFoundAttrs(chart, colorAxis);
        final int textSize = getTextSizeForBarChart();

        chart.setDescription(null);
        chart.setFitBars(true);
        chart.setPinchZoom(false); // if disabled, scaling can be done on x- and y-axis separately

        chart.setDragEnabled(false);
        chart.setDragDecelerationEnabled(false);

        // disable interaction
        chart.setTouchEnabled(false);

        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setDrawValueAboveBar(false);

        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

        chart.setDoubleTapToZoomEnabled(false);

        chart.getXAxis().setAxisMinimum(0f);
        chart.getXAxis().setDrawLabels(false);
        // Setting the minimum and maximum visible x range both to 1 pins the visible span to one x
        // unit.
        chart.setVisibleXRange(1, 1);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setEnabled(true);
        chart.getXAxis().setTextSize(textSize);

        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setXOffset(10);
        chart.getAxisLeft().setMinWidth(70f);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisLeft().setDrawLabels(true);
        chart.setVisibleYRange(1, 1, YAxis.AxisDependency.LEFT);

        chart.getAxisLeft().setTextColor(colorAxis);
        // The true flag forces exactly ten evenly spaced labels. Their text comes from whatever
        // formatter the caller installs, such as SpeedYLabelFormatter.
        chart.getAxisLeft().setLabelCount(10, true);
        chart.getAxisLeft().setStartAtZero(true);
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisLeft().setTextSize(textSize);

        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    private static void setBarCartNoDataFoundAttrs(BarChart chart, int colorAxis) {
        chart.setNoDataTextColor(colorAxis);
        chart.setNoDataText(ResUtils.getString(R.string.no_chart_data));
    }

    /**
     * Tablets get 14 and other devices 12. MPAndroidChart treats the value passed to setTextSize
     * as dp.
     */
    private static int getTextSizeForBarChart() {

        int textSize;
        if (ScreenUtils.isTablet()) {
            textSize = 14;
        } else {
            textSize = 12;
        }
        return textSize;
    }

    /**
     * Configures a static history chart. It differs from the live setup in letting the caller
     * enable drag and zoom, in not fitting bars to the view, and in colouring the x axis. It also
     * keeps the left axis from being forced to start at zero through setStartAtZero.
     */
    public static void setupBarChartForStaticGraph(final BarChart chart, final boolean isDragEnabled,
                                                   final boolean isZoomEnabled, int colorAxis) {
        setBarCartNoDataFoundAttrs(chart, colorAxis);
        final int textSize = getTextSizeForBarChart();

        if (isDragEnabled) {
            chart.enableScroll();
        }

        chart.setDescription(null);
        chart.setFitBars(false);
        chart.setAutoScaleMinMaxEnabled(false);
        chart.setPinchZoom(isZoomEnabled); // if disabled, scaling can be done on x- and y-axis separately
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(isZoomEnabled);
        chart.setVerticalScrollBarEnabled(isZoomEnabled);

        chart.setDragEnabled(isDragEnabled);
        chart.setDragDecelerationEnabled(isDragEnabled);
        // Touch stays on if either drag or zoom is wanted. The horizontal scroll bar below follows
        // the same rule.
        if (!isZoomEnabled && !isDragEnabled) {
            chart.setTouchEnabled(false);
        } else {
            chart.setTouchEnabled(true);
        }

        if (!isDragEnabled && !isZoomEnabled) {
            chart.setHorizontalScrollBarEnabled(false);
        } else {
            chart.setHorizontalScrollBarEnabled(true);
        }
        // The scroll bar waits 100,000 ms, that is 100 seconds, before fading.
        chart.setScrollBarDefaultDelayBeforeFade(100000);
        chart.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        chart.setScrollBarSize(100);

        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setDrawValueAboveBar(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setHighlightPerDragEnabled(false);

        chart.getXAxis().setAxisMinimum(0f);
        chart.getXAxis().setDrawLabels(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setEnabled(true);
        chart.getXAxis().setTextSize(textSize);
        chart.getXAxis().setTextColor(colorAxis);
        chart.getXAxis().setAxisLineColor(colorAxis);
        chart.getXAxis().setGridColor(colorAxis);
        chart.getXAxis().setCenterAxisLabels(false);
        // A granularity of 1 keeps x-axis steps at whole units, matching the integer slots from
        // getXFor.
        chart.getXAxis().setGranularity(1f);
        chart.getXAxis().setGranularityEnabled(true);

        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setXOffset(10);
        chart.getAxisLeft().setMinWidth(70f);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisLeft().setDrawLabels(true);
        chart.getAxisLeft().setTextColor(colorAxis);
        chart.getAxisLeft().setLabelCount(10, true);

        chart.getAxisLeft().setEnabled(true);
        chart.getAxisLeft().setTextSize(textSize);

        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    /**
     * An odd count throws. Beyond that check, the count has no effect: the result always holds two
     * colors, download first and upload second. A zero count passes.
     */
    public static int[] getAlternatingColorsArray(int numberOfElements, boolean isNonVpnData) {
        if (numberOfElements % 2 != 0) {
            throw new IllegalArgumentException("numberOfElements of elements should be an even number");
        }
        int vpnUploadColor;
        int vpnDownloadColor;
        if (isNonVpnData) {
            vpnDownloadColor = ResUtils.getColor(R.color.speed_graph_non_vpn_download);
            vpnUploadColor = ResUtils.getColor(R.color.speed_graph_non_vpn_upload);

        } else {
            vpnDownloadColor = ResUtils.getColor(R.color.speed_graph_vpn_download);
            vpnUploadColor = ResUtils.getColor(R.color.speed_graph_vpn_upload);
        }
        return new int[]{
                vpnDownloadColor, vpnUploadColor
        };
    }

    /**
     * Example: a parent width of 1000 with a bar_width dimension of 30 gives 33.3, truncated to
     * 33, which is odd, so 32 is returned. A parent narrower than one bar gives 0.
     */
    public static int calculateBarsRequired(float widthOfParent) {
        
        final int bareRequired = (int) (widthOfParent / ResUtils.getDimen(R.dimen.bar_width));
        // ensure that bars are multiple of 2
        if (bareRequired % 2 == 0) {
            return bareRequired;
        }
        return bareRequired - 1;
    }

    public static String getFormattedNasDetails(final String nasName,
                                                final String remoteAddress) {
        return getFormattedNasDetails(null, nasName, remoteAddress);
    }

    /**
     * A part is added only if it is not empty after trimming, but it is appended untrimmed. ", "
     * goes only between parts that are present. Example: a null MAC with name N and address A
     * gives "N, A"; if all three are blank the result is "".
     */
    public static String getFormattedNasDetails(String macAddress, String nasName, String remoteAddress) {
        final StringBuilder builder = new StringBuilder();

        if (!QnapTextUtils.isTrimmedEmpty(macAddress)) {
            builder.append(macAddress);
        }

        if (!QnapTextUtils.isTrimmedEmpty(macAddress) && !QnapTextUtils.isTrimmedEmpty(nasName)) {
            // add a comma
            builder.append(", ");
        }

        if (!QnapTextUtils.isTrimmedEmpty(nasName)) {
            builder.append(nasName);
        }

        // The separator before the remote address is needed if either earlier part was written,
        // which covers the case where only the MAC is present.
        if ((!QnapTextUtils.isTrimmedEmpty(nasName) || !QnapTextUtils.isTrimmedEmpty(macAddress)) && !QnapTextUtils.isTrimmedEmpty(remoteAddress)) {
            // add a comma
            builder.append(", ");
        }

        if (!QnapTextUtils.isTrimmedEmpty(remoteAddress)) {
            builder.append(remoteAddress);
        }

        return builder.toString();
    }

    /**
     * Example: id 3 puts the receive bar at x 7 and the transmit bar at x 8. Id 0 uses 1 and 2,
     * leaving x 0 unused.
     */
    public static long getXFor(final long id, boolean isTx) {
        return (id * 2) + (isTx ? 2 : 1);
    }
}
