/*
 * Shows a bar chart of average receive and transmit speed per time quadrant, for every NAS or for
 * one chosen NAS, over a chosen time period, read from a Realm database. Two spinners pick the NAS
 * and the period; each pick replaces the chart view, waits for it to be laid out, then queries
 * SpeedLog rows one per quadrant, turns them into rx/tx bar pairs plus two zero-height padding
 * bars, adds limit lines at the period's start, end and day boundaries, and fills the average
 * speed panels. The Realm instance and a distinct-by-nasName result set are opened in the
 * constructor, watched by a change listener that rebuilds the NAS spinner, and released in
 * onDestroy. Spinner positions survive recreation through the saved instance state.
 */
package com.zendavel.qvpn.speedgraph.all;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.SparseLongArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.connection_logs.ConnLogTimePeriodEnum;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.speedgraph.live.SpeedBarGraphDataHelper;
import com.zendavel.qvpn.speedgraph.live.SpeedYLabelFormatter;
import com.zendavel.qvpn.speedgraph.utils.BarChartUtils;
import com.zendavel.qvpn.speedgraph.utils.SpeedLogsDbManager;
import com.zendavel.qvpn.utils.QnapTextUtils;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.utils.SpinnerDataUtils;
import com.zendavel.storage.database.tables.NasSpeedLog;
import com.zendavel.storage.database.tables.QuadrantLog;
import com.zendavel.storage.database.tables.SpeedLog;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * The BindView fields are used right after setContentViewWithToolbar in onCreate, so they must
 * already be bound by then; mContext and setContentViewWithToolbar come from SideMenuActivity.
 */
public class AllSpeedGraphActivity extends SideMenuActivity {

    /**
     * Separator of four spaces placed after the NAS name and after the speeds in the tap dialog
     * text built by getFormattedSpeedInfo.
     */
    private static final String TAB_SPACE = "    ";

    /**
     * A new BarChart is created on every spinner selection in
     * updateDataOnSpeedGraphWhenGraphIsDrawn; it is null until the first selection, so every
     * method that reads it relies on a chart having been built.
     */
    private BarChart mAllSpeedGraph;

    @BindView(R.id.ll_vpn_time_container)
    LinearLayout mLlVpnTimeContainer;

    @BindView(R.id.tv_conn_log_vpn_title)
    TextviewTF mTvConnLogVpnTitle;

    @BindView(R.id.spn_conn_log_vpn_type)
    Spinner mSpnConnLogVpnType;

    @BindView(R.id.tv_conn_log_time_title)
    TextviewTF mTvConnLogTimeTitle;

    @BindView(R.id.spn_conn_log_time_type)
    Spinner mSpnConnLogTimeType;

    @BindView(R.id.all_speed_graph_container)
    ViewGroup mAllSpeedGraphContainer;

    @BindView(R.id.vpn_spinner_container)
    ViewGroup mVpnSpinnerContainer;

    @BindView(R.id.live_speed_graph_nas_ip_and_location_textview)
    TextviewTF mLiveSpeedGraphNasIpAndLocationTextview;

    @BindView(R.id.live_speed_graph_nas_name_textview)
    TextviewTF mLiveSpeedGraphNasNameTextview;

    /**
     * Panel for the averages of one chosen NAS; it also shows that NAS's name and becomes visible
     * only when data exists and a single NAS is selected.
     */
    @BindView(R.id.included_specific_nas_speed_container)
    View mIncludedSpecificNasUploadDownloadContainer;

    /**
     * Panel for the averages across all NAS entries; it is kept INVISIBLE rather than GONE while
     * hidden, so it keeps its layout space.
     */
    @BindView(R.id.included_upload_all_nas_download_container)
    View mIncludedAllNasUploadDownloadContainer;

    /**
     * Holds the text of the first spinner item and is reassigned every time the NAS spinner
     * adapter is replaced.
     */
    private String mDefaultNasSelected;
    private final ConnLogTimePeriodEnum DEFAULT_TIME_PERIOD_SELECTED = ConnLogTimePeriodEnum.TIME_30_MINS;

    /**
     * Either the selected NAS name or the sentinel string that isDefaultNasSelected compares
     * against; only with a real name do the queries add a nasName filter.
     */
    private String mCurrentSelectedNas ="#$NAS_ENTRY_NAME_FOR_ALL$#";
    /**
     * Spinner index saved in onSaveInstanceState and passed back to setUpNasSpinner on recreation.
     */
    private int mCurrentSelectedNasPosition =0;

    private ConnLogTimePeriodEnum mCurrentSelectedTimePeriod = DEFAULT_TIME_PERIOD_SELECTED;
    /**
     * Spinner index saved in onSaveInstanceState and passed back to setUpTimePeriodSpinner on
     * recreation.
     */
    private int mCurrentSelectedTimePeriodPosition =0;

    private static final String KEY_CURRENT_SELECTED_NAS = "key_current_selected_nas";
    private static final String KEY_CURRENT_SELECTED_TIME = "key_current_selected_time";


    /**
     * Data set currently highlighted by highlightSelectedValues; picking the same set again clears
     * all highlights and resets this to null.
     */
    private IBarDataSet mLastSelectedDataSet = null;
    private static final String LABEL_BAR_SET = "label_bar_set";

    /**
     * Two connection times fixed when the activity object is built, 900,000 ms (15 minutes) apart;
     * insertTestData uses them as the connection times of its generated rows.
     */
    private final long TEST_TIME_1 = System.currentTimeMillis(), TEST_TIME_2 = System.currentTimeMillis()+ 15 * 60 * 1000;
    /**
     * NAS IP values written into the rows generated by insertTestData.
     */
    private final String TEST_NAS_IP_1 = "203.0.113.45", TEST_NAS_IP_2 = "203.0.113.46";

    /**
     * Tx entry of the last quadrant added by convertQuadrantBasedDataToBarData, which
     * setupBarChatUi centres the view on; it is reset only when the query returned rows, because
     * empty input returns before the reset.
     */
    private BarEntry mLastAvailableBarEntry = null;

    /**
     * Filled by getSpeedLogRealmBarDataSet: maps the X of each finished data set's first entry to
     * the connection timestamp of that set's rows.
     */
    private SparseLongArray sparseArray = new SparseLongArray();
    /**
     * 5 × 60 × 1000 = 300,000 ms; getX treats two samples no further apart than this as one
     * continuous run.
     */
    public static final int REQUIRED_GAP_BETWEEN_ENTRIES = 5 * 60 * 1000;
    /**
     * Preference key stored as true once the coach mark is dismissed, after which
     * onPrepareOptionsMenu no longer launches it.
     */
    private static final String KEY_COACH_MARK_ALL_SPEED_GRAPH = "PREFERENCE_COACH_MARKS_ALL_SPEED_GRAPH";
    private final RealmResults<SpeedLog> mSpeedLogRealmResults;
    private final Realm mRealm;

    /**
     * Builds an explicit Intent for this activity; the caller starts it.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, AllSpeedGraphActivity.class);
    }

    /**
     * Opens the default Realm and a live SpeedLog result with one row per nasName when the object
     * is constructed, before onCreate, so setUpNasSpinner can read it at once; both are kept for
     * the activity's life and released in onDestroy.
     */
    public AllSpeedGraphActivity() {
        mRealm = Realm.getDefaultInstance();
        mSpeedLogRealmResults = mRealm.where(SpeedLog.class).distinct("nasName").findAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.all_speed_graph_activity);
        // The VPN type spinner row is removed from layout, and the all-NAS panel stays invisible
        // until updateSpeedValuesTextView decides which panel to show.
        mVpnSpinnerContainer.setVisibility(View.GONE);
        mIncludedAllNasUploadDownloadContainer.setVisibility(View.INVISIBLE);
        // On first creation an empty bundle makes both getInt calls in setupSpinners fall back to
        // position 0.
        setupSpinners(savedInstanceState == null? new Bundle():savedInstanceState);
        // Added after the spinner is built, so later database writes that change the set of NAS
        // names rebuild the spinner through NasChangeListener.
        mSpeedLogRealmResults.addChangeListener(new NasChangeListener());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm is closed; delayed runnables posted earlier check
        // isClosed because they can still run after this point.
        mSpeedLogRealmResults.removeAllChangeListeners();
        mRealm.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.help_only_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The coach mark is shown each time the menu is prepared until it has been dismissed once;
        // the null check skips it when the views are not bound.
        if(!SharedPrefManager.getPreferenceValue(this, KEY_COACH_MARK_ALL_SPEED_GRAPH, false) && mAllSpeedGraphContainer != null) {
            launchCoachMarks();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void launchCoachMarks() {
        // Points at the time-period spinner after a 300 ms delay and goes away on any touch.
        new MaterialShowcaseView.Builder(this).setContentText(getString(R.string.coach_marks_select_time_period))
                .setDelay(300)
                .setDismissOnTouch(true)
                .setTarget(mSpnConnLogTimeType)
                .withOvalShape()
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                        // Storing true here is what stops onPrepareOptionsMenu from showing the
                        // coach mark again.
                        SharedPrefManager.setPreferenceValue(mContext, KEY_COACH_MARK_ALL_SPEED_GRAPH, true);
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No item is handled here; every menu item, the help item included, goes to
        // SideMenuActivity.
        return super.onOptionsItemSelected(item);

    }


    /**
     * The NAS spinner is set up before the time spinner; both read their start index from the
     * bundle under the same keys that onSaveInstanceState writes.
     */
    private void setupSpinners(Bundle inBundle) {

        setUpNasSpinner(inBundle.getInt(KEY_CURRENT_SELECTED_NAS, 0));
        setUpTimePeriodSpinner(inBundle.getInt(KEY_CURRENT_SELECTED_TIME, 0));
    }

    /**
     * Runs after setData, so the bar data already exists. It applies the shared static-graph style
     * with a bar colour taken from the theme's primary text colour for dark or light mode, limits
     * how many X units are visible to requiredWidth, centres on the newest entry, adds the limit
     * lines, and raises the left axis top to 110% of the data maximum, e.g. a highest bar of 2,000
     * gives a top of 2,200.
     */
    private void setupBarChatUi(ArrayList<LimitLine> limitLines, int requiredWidth ) {

        final int barColor = ContextCompat.getColor(mContext, QCL_ScreenUtil.checkDarkMode(mContext)?
                android.R.color.primary_text_dark
                : android.R.color.primary_text_light);

        BarChartUtils.setupBarChartForStaticGraph(mAllSpeedGraph, true, isDefaultNasSelected(), barColor);

        //y axis formatter
        mAllSpeedGraph.getAxisLeft().setValueFormatter(new SpeedYLabelFormatter(mContext));

        // Applied after setData in updateDataOnSpeedGraph, because the chart works out the visible
        // range from the data that is set.
        mAllSpeedGraph.setVisibleXRangeMaximum(requiredWidth);

        // Centres on the tx bar of the latest quadrant, so the newest data is in view when the
        // period is wider than the screen.
        if(mLastAvailableBarEntry != null)
            mAllSpeedGraph.centerViewTo(mLastAvailableBarEntry.getX(),mLastAvailableBarEntry.getY(), YAxis.AxisDependency.LEFT);

        if(limitLines != null && !limitLines.isEmpty()) for(LimitLine limitLine : limitLines) {
            mAllSpeedGraph.getXAxis().addLimitLine(limitLine);
        }

        // With no rows the chart holds null data and the axis keeps its own maximum; updateSpeeds
        // later reads this maximum to choose the speed unit.
        if(mAllSpeedGraph.getBarData() != null)
        mAllSpeedGraph.getAxisLeft().setAxisMaximum((float) (mAllSpeedGraph.getBarData().getYMax() * 1.1));

        mAllSpeedGraph.getXAxis().setDrawLimitLinesBehindData(true);

    }

    /**
     * Turns a formatted date into a limit-line label: the first '-' becomes a tab, and a trailing
     * "a.m." or "p.m." is replaced by "AM" or "PM" (its last four characters swapped). Start lines
     * put the label to the right of the line and all others to its left. The colour follows dark
     * or light mode, and both offsets are zero.
     */
    private LimitLine createLimitLineInstance(float position, String label, boolean isStart) {
        StringBuilder builder = new StringBuilder(label);

        // The label must contain a '-'; without one indexOf returns -1 and setCharAt throws
        // StringIndexOutOfBoundsException.
        builder.setCharAt(builder.indexOf("-"), '\t');

        if(label.endsWith("a.m.") || label.endsWith("p.m." ) )
            builder.replace(builder.length() - 4, builder.length(), label.endsWith("p.m.") ? "PM" : "AM");
        LimitLine limitLine = new LimitLine(position, builder.toString());
        limitLine.setEnabled(true);
        limitLine.setLabelPosition(isStart ? LimitLine.LimitLabelPosition.RIGHT_TOP : LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine.setLineColor(ResUtils.getColor(R.color.white_opacity_50));

        limitLine.setTextColor(ContextCompat.getColor(mContext, QCL_ScreenUtil.checkDarkMode(mContext)?
                android.R.color.primary_text_dark
                : android.R.color.primary_text_light));

        limitLine.setTextSize(12);
        limitLine.setLineWidth(1);

        limitLine.setXOffset(0);
        limitLine.setYOffset(0);
        return limitLine;
    }

    private void setUpTimePeriodSpinner(int selectedPosition) {
        // The adapter items are ConnLogTimePeriodEnum values, which onTimePeriodSelected casts
        // back to the enum.
        final ArrayAdapter<ConnLogTimePeriodEnum> adapter = new ArrayAdapter<ConnLogTimePeriodEnum>(this, R.layout.spinner_row, SpinnerDataUtils.getDataForTimePeriodSpinner());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnConnLogTimeType.setAdapter(adapter);
        mSpnConnLogTimeType.setSelection(selectedPosition, true);
    }

    private void setUpNasSpinner(int selectedPosition) {
        // Builds the spinner entries from the current distinct-by-nasName SpeedLog rows.
        Object[] dataForVpnTunnelSpinner = SpinnerDataUtils.getDataForVpnTunnelSpinner(mSpeedLogRealmResults.toArray());
        setUpNasSpinner(dataForVpnTunnelSpinner, selectedPosition);
    }

    /**
     * Replaces the whole adapter with nameList and selects selectedPosition; reading nameList[0]
     * requires the list to have at least one item.
     */
    private void setUpNasSpinner(Object[] nameList, int selectedPosition) {
        final ArrayAdapter<Object> adapter = new ArrayAdapter<>(this, R.layout.spinner_row, nameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnConnLogVpnType.setAdapter(adapter);
        mSpnConnLogVpnType.setSelection(selectedPosition, true);
        mDefaultNasSelected = nameList[0].toString();
    }



    /**
     * A SpeedLog item gives its toString as the NAS name; any other item sets the sentinel for all
     * NAS entries. Either way the chart is rebuilt from scratch.
     */
    public void onNasSelected(AdapterView<?> parent, View view, int position, long id) {

        final Object itemAtPosition = parent.getAdapter().getItem(position);

        mCurrentSelectedNas = itemAtPosition instanceof SpeedLog ? itemAtPosition.toString() : "#$NAS_ENTRY_NAME_FOR_ALL$#";
       mCurrentSelectedNasPosition = position;
        updateDataOnSpeedGraphWhenGraphIsDrawn();
    }

    public void onTimePeriodSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the time spinner's adapter only holds ConnLogTimePeriodEnum
        // values.
        mCurrentSelectedTimePeriod = (ConnLogTimePeriodEnum) parent.getAdapter().getItem(position);
        mCurrentSelectedTimePeriodPosition = position;
        updateDataOnSpeedGraphWhenGraphIsDrawn();
    }

    /**
     * Realm calls onChange when the distinct-by-nasName results change. The spinner is rebuilt and
     * the selection is restored by name rather than by position, so a new NAS added ahead of the
     * current one does not move the selection.
     */
    private class NasChangeListener implements RealmChangeListener<RealmResults<SpeedLog>>{

        @Override
        public void onChange(RealmResults<SpeedLog> speedLogs) {
            QnapLog.v("mCurrentSelectedNas: "+ mCurrentSelectedNas);
            Object[] dataForVpnTunnelSpinner = SpinnerDataUtils.getDataForVpnTunnelSpinner(speedLogs.toArray());
            setUpNasSpinner(dataForVpnTunnelSpinner, mCurrentSelectedNas);
        }

        /**
         * Finds the current name by comparing each item's toString; if no item matches, index
         * stays 0 and the first item is selected.
         */
        private void setUpNasSpinner(Object[] nameList, String nasName) {
            QnapLog.v("nas name to show:" + nasName);
            int index = 0;

            for (int loop = 0; loop < nameList.length; loop++) {
                if (nameList[loop].toString().equals(nasName)) {
                    index = loop;
                    break;
                }
            }
            QnapLog.v("index to show:" + index);
            AllSpeedGraphActivity.this.setUpNasSpinner(nameList, index);
        }
    }

    /**
     * Throws away the old chart and adds a fresh invisible BarChart that fills the container. A
     * view that was just added has not been laid out and has width 0, and the bar count depends on
     * width, so the update waits for the first pre-draw, removes its own listener so it runs once,
     * and returns false to skip drawing that frame.
     */
    private void updateDataOnSpeedGraphWhenGraphIsDrawn() {


        mAllSpeedGraphContainer.removeAllViews();
        mAllSpeedGraph = new BarChart(mContext);
        mAllSpeedGraph.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAllSpeedGraph.setVisibility(View.INVISIBLE);
        mAllSpeedGraphContainer.addView(mAllSpeedGraph);


        if (mAllSpeedGraph.getWidth() == 0)
            mAllSpeedGraph.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    updateDataOnSpeedGraph();
                    mAllSpeedGraph.getViewTreeObserver().removeOnPreDrawListener(this);

                    return false;
                }
            });
        else
            updateDataOnSpeedGraph();
    }

    private void updateDataOnSpeedGraph(){

        // Runs on the UI thread 100 ms later; the isClosed check stops queries once onDestroy has
        // closed the Realm.
        mAllSpeedGraph.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRealm.isClosed()) return;

                long currentTime = System.currentTimeMillis();
                // The window ends now, e.g. the 30-minute period gives a start time 1,800,000 ms
                // before currentTime.
                long startTime = currentTime - mCurrentSelectedTimePeriod.getTimeInMillis();
                // Chart X values are measured from the start quadrant key, so the first quadrant
                // of the window sits at X derived from 0.
                long startTimeQuadrant = SpeedLogsDbManager.getQuadrantKeyForTime(startTime);
                long endTimeQuadrant = SpeedLogsDbManager.getQuadrantKeyForTime(currentTime);
                RealmResults<SpeedLog> quadrantBasedData = getQuadrantBasedData(mCurrentSelectedNas, startTime, currentTime);

                // Number of bars that fit the chart's laid-out width; it is both the visible X
                // range and an input to the bar data.
                int requiredWidth = BarChartUtils.calculateBarsRequired(mAllSpeedGraph.getWidth());
                BarData barDataForSpeedGraph = getBarDataForSpeedGraph(quadrantBasedData,
                        startTimeQuadrant,
                        endTimeQuadrant,
                         requiredWidth);


                // The data can be null when the window has no rows; setupBarChatUi then keeps the
                // default axis maximum.
                mAllSpeedGraph.setData(barDataForSpeedGraph);
                mAllSpeedGraph.setVisibility(View.VISIBLE);



                ArrayList<LimitLine> limitLines = getLimitLines(startTime,currentTime, startTimeQuadrant, endTimeQuadrant);
                setupBarChatUi(limitLines, requiredWidth);

                mAllSpeedGraph.notifyDataSetChanged();



                mAllSpeedGraph.invalidate();

                // Runs after setupBarChatUi because updateSpeeds reads the left axis maximum set
                // there to pick units.
                updateSpeedValuesTextView(startTimeQuadrant, endTimeQuadrant);
            }
        }, 100);
    }

    /**
     * Loads QuadrantLog rows whose key lies in the inclusive range; with none it shows zeros and
     * hides the panels. For all NAS entries it averages the quadrant rx/tx speeds, otherwise it
     * averages the selected NAS's SpeedLog rows whose quadrantId lies between the same keys, both
     * ends included.
     */
    private void updateSpeedValuesTextView(long startQuadrantTime, long endQuadrantTime) {

        RealmResults<QuadrantLog> quadrants = mRealm.where(QuadrantLog.class).greaterThanOrEqualTo("quadrantKey", startQuadrantTime).lessThanOrEqualTo("quadrantKey", endQuadrantTime).findAll();

        if(quadrants.isEmpty()) {
            updateSpeedValuesTextView(quadrants, 0d, 0d);
            return;
        }

        final RealmResults<SpeedLog> nasLogs = mRealm.where(SpeedLog.class).equalTo("nasName", mCurrentSelectedNas)
                .between("quadrantId", startQuadrantTime, endQuadrantTime).findAll();
        final double averageOfRx = isDefaultNasSelected() ? quadrants.average("rxAvgSpeed") : nasLogs.average("rxAvgSpeed");
        final double averageOfTx = isDefaultNasSelected() ? quadrants.average("txAvgSpeed") : nasLogs.average("txAvgSpeed");

        updateSpeedValuesTextView(quadrants, averageOfRx, averageOfTx);
    }

    /**
     * First hides both panels, then picks one: rows and all NAS gives the all-NAS panel; no rows
     * leaves both hidden (the all-NAS panel INVISIBLE, the specific one GONE); rows and one NAS
     * shows the specific panel along with the NAS name.
     */
    private void updateSpeedValuesTextView(RealmResults<QuadrantLog> limitedQuadrants, double averageOfRx, double averageOfTx) {

        mIncludedAllNasUploadDownloadContainer.setVisibility(View.INVISIBLE);
        mIncludedSpecificNasUploadDownloadContainer.setVisibility(View.GONE);
        if(!limitedQuadrants.isEmpty() && isDefaultNasSelected()) {
            updateSpeeds(mIncludedAllNasUploadDownloadContainer, averageOfRx, averageOfTx);
            mIncludedAllNasUploadDownloadContainer.setVisibility(View.VISIBLE);
            mIncludedSpecificNasUploadDownloadContainer.setVisibility(View.GONE);
        } else if(limitedQuadrants.isEmpty()) {
            mIncludedSpecificNasUploadDownloadContainer.setVisibility(View.GONE);
        } else {
            mIncludedSpecificNasUploadDownloadContainer.setVisibility(View.VISIBLE);
            mLiveSpeedGraphNasNameTextview.setText(mCurrentSelectedNas);
            updateSpeeds(mIncludedSpecificNasUploadDownloadContainer, averageOfRx, averageOfTx);
        }
    }

    /**
     * The four views are looked up inside whichever panel is passed in. The number and its unit
     * both come from the chart's left axis maximum, so the text uses the same scale as the chart.
     * The averages are cut to long, and each speed view must have a left compound drawable at
     * index 0 for the tint.
     */
    private void updateSpeeds(View speedContainer, double averageOfRx, double averageOfTx) {
        TextviewTF downloadKbpsUnitTextView = speedContainer.findViewById(R.id.live_speed_graph_download_metric_textview);
        TextviewTF downloadSpeedTextView = speedContainer.findViewById(R.id.live_speed_graph_download_speed_textview);
        TextviewTF uploadKbpsUnitTextView = speedContainer.findViewById(R.id.live_speed_graph_upload_metric_textview);
        TextviewTF uploadSpeedTextView = speedContainer.findViewById(R.id.live_speed_graph_upload_speed_textview);
        uploadSpeedTextView.setText(SpeedBarGraphDataHelper.getSpeedOnly(mContext, (long) averageOfTx, mAllSpeedGraph.getAxisLeft().getAxisMaximum()));
        uploadSpeedTextView.getCompoundDrawables()[0].setTint(ResUtils.getColor(R.color.speed_graph_vpn_upload));
        uploadKbpsUnitTextView.setText(SpeedBarGraphDataHelper.getMetricOnly( mAllSpeedGraph.getAxisLeft().getAxisMaximum()));



        downloadSpeedTextView.setText(SpeedBarGraphDataHelper.getSpeedOnly(mContext, (long) averageOfRx, mAllSpeedGraph.getAxisLeft().getAxisMaximum()));
        downloadSpeedTextView.getCompoundDrawables()[0].setTint(ResUtils.getColor(R.color.speed_graph_vpn_download));
        downloadKbpsUnitTextView.setText(SpeedBarGraphDataHelper.getMetricOnly( mAllSpeedGraph.getAxisLeft().getAxisMaximum()));
    }

    /**
     * True only while the sentinel is selected, meaning data from every NAS is combined.
     */
    private boolean isDefaultNasSelected() {
        return mCurrentSelectedNas.equals("#$NAS_ENTRY_NAME_FOR_ALL$#");
    }

    /**
     * Returns SpeedLog rows whose linked quadrant key lies between the keys for startTime and
     * endTime, both ends included. A NAS filter is added unless all entries are selected. Rows are
     * made distinct per quadrantId and sorted by quadrant key ascending. The filter reads the
     * field through isDefaultNasSelected; only the NAS name itself comes from the parameter.
     */
    private RealmResults<SpeedLog> getQuadrantBasedData(String currentSelectedNas, long startTime, long endTime) {
        final Realm defaultInstance = mRealm;
        RealmQuery<SpeedLog> quadrantLogRealmQuery = defaultInstance.where(SpeedLog.class)
                .greaterThanOrEqualTo("quadrant.quadrantKey", SpeedLogsDbManager.getQuadrantKeyForTime(startTime))
                .lessThanOrEqualTo("quadrant.quadrantKey", SpeedLogsDbManager.getQuadrantKeyForTime(endTime));

        if(!isDefaultNasSelected())
            quadrantLogRealmQuery.equalTo("nasName", currentSelectedNas);

        quadrantLogRealmQuery.distinct("quadrantId");

        return quadrantLogRealmQuery
                .sort("quadrant.quadrantKey", Sort.ASCENDING).findAll();
    }

    /**
     * Wraps the data set, or returns null when there are no rows; value labels above the bars are
     * turned off.
     */
    private BarData getBarDataForSpeedGraph(RealmResults<SpeedLog> quadrantBasedData, long startQuadrant, long endQuadrant, int requiredWidth) {

        final IBarDataSet finalData = convertQuadrantBasedDataToBarData(quadrantBasedData, startQuadrant, endQuadrant, requiredWidth);
        if (finalData != null) {
            BarData barData = new BarData(finalData);
            barData.setBarWidth(BarChartUtils.WIDTH_OF_BAR);
            barData.setDrawValues(false);
            return barData;
        }
        return null;
    }
    /**
     * Makes two bars per row: the X is the quadrant key minus the start key, mapped by getXFor
     * without an offset for rx and with one for tx. Heights come from the linked QuadrantLog, and
     * each entry carries its SpeedLog as data. Two zero-height entries at X for 0 and for end
     * minus start stretch the axis over the whole period. For example, three rows fill eight
     * slots: six bars and two pads.
     */
    private IBarDataSet convertQuadrantBasedDataToBarData(RealmResults<SpeedLog> quadrantBasedData, long startQuadrant, long endQuadrant, int requiredWidth) {
        if(quadrantBasedData.isEmpty()) {
            return null;
        }
        // Two slots per row plus two for the padding entries; the loop and the pads fill every
        // slot exactly.
        BarEntry[] barEntries = new BarEntry[quadrantBasedData.size() * 2 + 2];

        //last available X
        mLastAvailableBarEntry = null;

        int i = 0;
        for (final SpeedLog quadrantLog : quadrantBasedData) {


            long newX = quadrantLog.getQuadrant().getQuadrantKey() - startQuadrant;

            final BarEntry rxEntry = new BarEntry(BarChartUtils.getXFor(newX, false), (float) quadrantLog.getQuadrant().getRxAvgSpeed(),quadrantLog);
            final BarEntry txEntry = new BarEntry(BarChartUtils.getXFor(newX, true), (float) quadrantLog.getQuadrant().getTxAvgSpeed(), quadrantLog);

            barEntries[i++] = rxEntry;
            barEntries[i++] = txEntry;
            mLastAvailableBarEntry = txEntry;
        }

        //add start
        barEntries[i++] = new BarEntry(BarChartUtils.getXFor(0, false), 0);
        // add end
        barEntries[i++] = new BarEntry(BarChartUtils.getXFor(endQuadrant - startQuadrant, true), 0);

        return getBarDataSetForList(Arrays.asList(barEntries), LABEL_BAR_SET);
    }


    /**
     * Always adds a start line at X 0, labelled with the start time, and an end line at the end
     * quadrant's tx X, labelled with the current time. For the 2–7 day periods it also adds one
     * line per whole day after the start. For example, 3 days gives 3 × 86,400,000 / 86,400,000 =
     * 3, so lines go at start + 1 day and start + 2 days.
     */
    private ArrayList<LimitLine> getLimitLines(long startTime, long currentTime, long startQuadrantTime, long endQuadrantTime) {

        ArrayList<LimitLine> limitLines = new ArrayList<>();


        //start limit
        limitLines.add(createLimitLineInstance(0,
                getLabelFromQuadrant(new Date(startTime), false), true));

        //end limit

        limitLines.add(createLimitLineInstance(BarChartUtils.getXFor(endQuadrantTime - startQuadrantTime, true), getLabelFromQuadrant( new Date(currentTime), false), false));


        switch (mCurrentSelectedTimePeriod) {
            case TIME_2_DAYS:
            case TIME_3_DAYS:
            case TIME_4_DAYS:
            case TIME_5_DAYS:
            case TIME_6_DAYS:
            case TIME_7_DAYS:

                int numberOfDays = (int) (mCurrentSelectedTimePeriod.getTimeInMillis()/86400000);

            for(int counter = 1; counter < numberOfDays; counter++) {
                // 86,400,000 ms is one day; counter is at most 6, so the int product (518,400,000)
                // stays below the int limit.
                long dayTime = startTime + 86400000* counter;
                limitLines.add(createLimitLineInstance(BarChartUtils.getXFor(SpeedLogsDbManager.getQuadrantKeyForTime(dayTime) - startQuadrantTime, true), getLabelFromQuadrant(new Date(dayTime), false), false));
            }
                break;
        }
        return limitLines;
    }

    /**
     * Converts a quadrant key back to a time before formatting; onlyHour picks the time-only
     * formatter instead of day and time.
     */
    private String getLabelFromQuadrant(long time, boolean onlyHour) {
        return getLabelFromQuadrant(new Date(SpeedLogsDbManager.getTimeFromQuadrantKey(time)), onlyHour);
    }

    private String getLabelFromQuadrant(Date date, boolean onlyHour) {
        return (onlyHour ? BarChartUtils.timeFormatter : BarChartUtils.dayAndTimeFormatter).format(date);
    }

    /**
     * Opens its own default Realm, deletes every SpeedLog, and in one transaction inserts rows for
     * the index windows 51–100, 451–500, 851–900 and 1351–1400 out of 2000 loop turns. That makes
     * 200 rows, split over two connection times and two NAS IPs, with timestamps at the connection
     * time plus i × 5. The Realm is returned open, so the caller has to close it.
     */
    private Realm insertTestData(){
        final Realm defaultInstance = Realm.getDefaultInstance();

        defaultInstance.beginTransaction();
        defaultInstance.delete(SpeedLog.class);

        for(int i =0; i<2000;i++) {


            int seconds = i * 5;

            if(i > 50 && i <= 100){
                defaultInstance.insert(getSpeedLog(TEST_TIME_1, TEST_NAS_IP_1, TEST_TIME_1 + seconds));
            } else if(i > 450 && i <= 500){
                defaultInstance.insert(getSpeedLog(TEST_TIME_2, TEST_NAS_IP_1, TEST_TIME_2 + seconds));
            } else if(i > 850 && i <= 900){
                defaultInstance.insert(getSpeedLog(TEST_TIME_1, TEST_NAS_IP_2, TEST_TIME_1 + seconds));
            }
            else if(i > 1350 && i <= 1400){
                defaultInstance.insert(getSpeedLog(TEST_TIME_2, TEST_NAS_IP_2, TEST_TIME_2 + seconds));
            }
        }


        defaultInstance.commitTransaction();
        return defaultInstance;
    }


    /**
     * Goes through the rows in order and builds an rx/tx entry pair for each with X from getX.
     * When the connection timestamp changes, or at the last row, the entries gathered so far
     * become one data set, and sparseArray maps that set's first X to the previous rows'
     * connection timestamp.
     */
    private List<IBarDataSet> getSpeedLogRealmBarDataSet(RealmResults<SpeedLog> realmResults) {
        sparseArray.clear();
        List<IBarDataSet> speedLogRealmDataSets = new ArrayList<>();

        List<BarEntry> entries = new ArrayList<>();

        long previousTimeStamp = -1, connectionTimeStamp = -1, previousRxX = 0, previousTxX = 0;

        for(int i=0; i < realmResults.size(); i++) {
            final SpeedLog speedLog = realmResults.get(i);
            final BarEntry rxBarEntry = new BarEntry(getX(previousTimeStamp, previousRxX, i, speedLog,false), (float) speedLog.getRxAvgSpeed());
            final BarEntry txBarEntry = new BarEntry(getX(previousTimeStamp, previousTxX, i,speedLog,true), (float) speedLog.getTxAvgSpeed());


            // Grouped as (connection changed or last row) and entries not empty;
            // connectionTimeStamp is -1 only before the first row, so the first row never flushes.
            if ((connectionTimeStamp != -1 && connectionTimeStamp != speedLog.getTimeStampOfConnection() || i == realmResults.size() - 1) && !entries.isEmpty()) {
                speedLogRealmDataSets.add(getBarDataSetForList(entries, String.valueOf(speedLog.getTimeStampOfConnection())));
                sparseArray.put((int) entries.get(0).getX(), connectionTimeStamp);
                entries = new ArrayList<>();
            }
            entries.add(rxBarEntry);
            entries.add(txBarEntry);

            previousRxX = (long) rxBarEntry.getX();
            previousTxX = (long) txBarEntry.getX();

            previousTimeStamp = speedLog.getTimeStamp();
            connectionTimeStamp = speedLog.getTimeStampOfConnection();
        }

        return speedLogRealmDataSets;
    }


    /**
     * The first row (previousTimeStamp -1) gets getXFor(iteration, offset). Each later row steps
     * from the previous X by 2 when it comes within 300,000 ms of the last sample, and otherwise
     * by 2 × the gap divided by 300,000. The division is done on longs and truncates before ceil,
     * so a 700,000 ms gap gives 2 and a step of 4.
     */
    private long getX(long previousTimeStamp, long previousX,int iteration, SpeedLog speedLog, boolean offset ) {
        boolean isFirst = previousTimeStamp == -1;
        boolean conncectedContinuously = (speedLog.getTimeStamp() - previousTimeStamp) <= REQUIRED_GAP_BETWEEN_ENTRIES;

        final long computedPreviousX = (long) (previousX + ((conncectedContinuously? 1: Math.ceil((speedLog.getTimeStamp() - previousTimeStamp) / REQUIRED_GAP_BETWEEN_ENTRIES)) * 2));
        return isFirst ? BarChartUtils.getXFor(iteration, offset) : computedPreviousX;


    }




    /**
     * Highlighting is enabled but drawn transparent with alpha 0, so it leaves no visible mark;
     * colours come from an alternating array sized to the entry count.
     */
    private BarDataSet getBarDataSetForList(List<BarEntry > entries, String labelBarSet) {
        final BarDataSet set = new BarDataSet(entries, labelBarSet);
        set.setHighlightEnabled(true);
        set.setHighLightColor(Color.TRANSPARENT);
        set.setHighLightAlpha(0);
        set.setColors(BarChartUtils.getAlternatingColorsArray(set.getEntryCount(), false));
        return set;
    }

    /**
     * Fills a SpeedLog with random speeds, tx 100–10,099 and rx 100–20,099. The VPN type, entry
     * id, name and country are fixed.
     */
    private SpeedLog getSpeedLog(long connTime, String nasIp, long timeStamp) {

        final SpeedLog speedLog = new SpeedLog();
        speedLog.setTxAvgSpeed(new Random().nextInt(10000) + 100);
        speedLog.setRxAvgSpeed(new Random().nextInt(20000) + 100);
        speedLog.setVpnType(1);
        speedLog.setNasName("some random name");
        speedLog.setTimeStamp(timeStamp);
        speedLog.setNasEntryId(1);
        speedLog.setTimeStampOfConnection(connTime);
        speedLog.setNasCountry("some country");
        speedLog.setIpAddr(nasIp);
        return speedLog;
    }

    /**
     * Builds 3,000 entries at X 1 to 3,000 with random heights 0–999 and starts a new data set
     * every 100 entries. That gives 30 sets labelled "100", "200" and so on up to "3000".
     */
    private static BarData getDummyValueForGraph() {
        Random random = new Random();
        List<BarEntry > entries = new ArrayList<>();
        BarData data = new BarData();
        for(int i= 1; i <= 3000; i++){
            entries.add(new BarEntry(i,random.nextInt(1000)));


            if(i %100 == 0){
                final BarDataSet set = new BarDataSet(entries, "" + i);
                data.setValueTextColor(Color.WHITE);
                data.setHighlightEnabled(true);
                set.setHighLightColor(Color.RED);
                data.addDataSet(set);
                entries = new ArrayList<>();
            }
        }
        return data;
    }

    /**
     * Of all the gestures, only a single tap does anything here.
     */
    private class AllSpeedGraphGestureListener implements OnChartGestureListener {

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {
            // Starts at -1,-1 so a failed conversion can be told apart; getValuesByTouchPoint
            // writes the chart values under the finger into it.
            MPPointD mpPointD = MPPointD.getInstance(-1,-1);
            mAllSpeedGraph.getValuesByTouchPoint(me.getX(), me.getY(), YAxis.AxisDependency.LEFT, mpPointD);

            if(mpPointD != null && mpPointD.x != -1 && mpPointD.y != -1) {
                // Looks up entries only in data set 0, which is the single set built by
                // getBarDataForSpeedGraph; the touched Y is cut to int and used to pick among
                // entries near the touched X.
                BarEntry entryForXValue = mAllSpeedGraph.getBarData().getDataSetByIndex(0).getEntryForXValue((float) mpPointD.x, (int) mpPointD.y);
                AllSpeedGraphActivity.this.onValueSelected(entryForXValue);
            }

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {

        }
    }

    /**
     * Posts the dialog 100 ms later and returns whether the runnable was queued. The dialog
     * appears only while the Realm is open and the entry carries a SpeedLog, which padding entries
     * do not.
     */
    private boolean onValueSelected(final Entry entry) {


        return mAllSpeedGraph.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!mRealm.isClosed() && entry != null && entry.getData() != null && entry.getData() instanceof SpeedLog) {

                    final SpeedLog speedLog = (SpeedLog) entry.getData();

                    final AlertDialog.Builder builder = new AlertDialog.Builder(AllSpeedGraphActivity.this)
                            .setPositiveButton(R.string.ok, null);

                    setTitleAndMessage(speedLog, builder);

                    final AlertDialog dialog = builder.create();

                    dialog.show();
                    // The message view is looked up after show(), because the dialog builds its
                    // content views when it is shown.
                    updateAlertTextSize(dialog);
                }

            }
            private void updateAlertTextSize(AlertDialog dialog) {
                final TextView viewById = dialog.findViewById(android.R.id.message);
                if (viewById != null)
                    viewById.setTextSize(ResUtils.getDimen(R.dimen.speed_graph_info_popup_message_size));
            }

        }, 100);
    }

    /**
     * Throws NullPointerException when the SpeedLog has no linked quadrant. It reads every
     * NasSpeedLog with the same quadrant key between beginTransaction and commitTransaction. The
     * plural title gets the row count, e.g. 2 rows give the plural form with 2. The message has
     * one line per NAS.
     */
    private void setTitleAndMessage(SpeedLog speedLog, AlertDialog.Builder builder) {
        final QuadrantLog quadrant = speedLog.getQuadrant();

        if (quadrant == null)
            throw new NullPointerException("quadrant log can not be null");

        final StringBuilder stringBuilder = new StringBuilder();

        final Realm realmInstance = mRealm;
        realmInstance.beginTransaction();
        final RealmResults<NasSpeedLog> nasSpeedLogsForQuad = getNasSpeedLogsForQuad(quadrant);
        final String title = getResources().getQuantityString(R.plurals.speed_graph_nas_connected, nasSpeedLogsForQuad.size(), nasSpeedLogsForQuad.size());
        for (NasSpeedLog nasSpeedLog : nasSpeedLogsForQuad) {
            stringBuilder.append(getFormattedSpeedInfo(nasSpeedLog.getNasName(),
                    (float) nasSpeedLog.getRxAvgSpeed(),
                    (float) nasSpeedLog.getTxAvgSpeed()));
            stringBuilder.append('\n');
        }
        realmInstance.commitTransaction();

        builder.setTitle(getTitle(title));
        builder.setMessage(getMessage(stringBuilder.toString()));

    }

    private SpannableStringBuilder getTitle(String title) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
        // The span covers the whole title with the dialog title style.
        stringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.alert_dialog_title_speed_graph), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    private SpannableStringBuilder getMessage(String text) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The span covers the whole message with the dialog message style.
        stringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.alert_dialog_message_speed_graph), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    private RealmResults<NasSpeedLog> getNasSpeedLogsForQuad(QuadrantLog quadrant) {
        // Matches NasSpeedLog rows on the same quadrantKey as the tapped quadrant, using the
        // activity's Realm.
        return mRealm.where(NasSpeedLog.class).equalTo("quadrantKey", quadrant.getQuadrantKey()).findAll();
    }

    private RealmResults<NasSpeedLog> getNasSpeedLogsForQuad(SpeedLog quadrant) {
        // Uses a freshly obtained default Realm instance rather than mRealm, and matches on the
        // SpeedLog's quadrantId.
        return Realm.getDefaultInstance().where(NasSpeedLog.class).equalTo("quadrantKey", quadrant.getQuadrantId()).findAll();
    }

    private String getFormattedSpeedInfo(SpeedLog speedLog) {

        return getFormattedSpeedInfo(speedLog.getNasName(), (float)speedLog.getRxAvgSpeed(), (float) speedLog.getTxAvgSpeed());
    }

    /**
     * Adds the name and TAB_SPACE only when the name is not blank after trimming, then a down
     * arrow with rx, an up arrow with tx, and a trailing TAB_SPACE. Both speeds are formatted
     * against the chart's Y maximum, so their units match the chart.
     */
    private String getFormattedSpeedInfo(String nasName, float rxAvgSpeed, float txAvgSpeed) {
        final StringBuilder stringBuilder = new StringBuilder();
        if (!QnapTextUtils.isTrimmedEmpty(nasName))
            stringBuilder.append(nasName).append(TAB_SPACE);

        stringBuilder.append('\u2193')
                .append(SpeedBarGraphDataHelper
                        .getFormattedValue(mContext,
                                rxAvgSpeed,
                                mAllSpeedGraph.getYMax(), true)).
                append('\u2191')
                .append(SpeedBarGraphDataHelper
                        .getFormattedValue(mContext,
                                txAvgSpeed,
                                mAllSpeedGraph.getYMax(), true))
                .append(TAB_SPACE);

        return stringBuilder.toString();
    }

    private String getFormattedNasDetails(SpeedLog speedLog) {
        // Formatting of name, IP and country is left to BarChartUtils.
        return BarChartUtils.getFormattedNasDetails(speedLog.getNasName(), speedLog.getIpAddr(), speedLog.getNasCountry());
    }

    /**
     * Works as a toggle: picking an entry from the highlighted set clears all highlights, while an
     * entry from another set highlights every entry of that set instead.
     */
    private void highlightSelectedValues(Entry e) {
        final IBarDataSet dataSetForEntry = ((BarData) mAllSpeedGraph.getData()).getDataSetForEntry(e);
        if (mLastSelectedDataSet == dataSetForEntry) {
            mAllSpeedGraph.highlightValues(new Highlight[]{});
            mLastSelectedDataSet = null;
        } else {
            final Highlight[] highlights = getHighlights(dataSetForEntry);
            mAllSpeedGraph.highlightValues(highlights);
            mLastSelectedDataSet = dataSetForEntry;
        }
    }

    /**
     * Makes one Highlight per entry at its X and Y, all pointing to the set's index in the chart
     * data; the parameter hides the field with the same name.
     */
    private Highlight[] getHighlights(IBarDataSet mLastSelectedDataSet) {
        Highlight[] highlights = new Highlight[mLastSelectedDataSet.getEntryCount()];
        for(int x =0; x< mLastSelectedDataSet.getEntryCount(); x++) {
            final BarEntry entryForIndex = mLastSelectedDataSet.getEntryForIndex(x);
            Highlight highlight = new Highlight(entryForIndex.getX(), entryForIndex.getY(), ((BarData) mAllSpeedGraph.getData()).getIndexOfDataSet(mLastSelectedDataSet));
            highlights[x] = highlight;
        }
        return highlights;
    }

    private void updateXFor(IBarDataSet set, boolean update, float max) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves positions, not names, so after recreation the restored index selects whatever item
        // sits at that place in the rebuilt NAS list.
        outState.putInt(KEY_CURRENT_SELECTED_NAS, mCurrentSelectedNasPosition);
        outState.putInt(KEY_CURRENT_SELECTED_TIME, mCurrentSelectedTimePeriodPosition);
        super.onSaveInstanceState(outState);
    }
}
