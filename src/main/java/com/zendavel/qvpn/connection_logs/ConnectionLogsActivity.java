/*
 * Shows connection logs in a list, in one of two modes chosen by an intent extra. Live mode,
 * opened with a period, lists logs since now minus that period, hides the filters and swaps the
 * side menu for a back arrow. Static mode loads the connected NAS rows to fill a VPN spinner
 * beside time and type spinners; each selection queries again with all three filters. Both modes
 * attach a Realm change listener that refreshes the list, and onDestroy removes it. Query results
 * go through ConnectionLogListConverter and notifyRVAdapter into BaseRecyclerAdapter.
 */
package com.zendavel.qvpn.connection_logs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.core.adapter.ListErrorModel;
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.debugtools.ConnLogTypeEnum;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.ConnectionLogs;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConnectionLogsActivity extends SideMenuActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Carries the period length in milliseconds; when it is absent or equals INVALID_TIMESTAMP,
     * the activity opens in static mode.
     */
    private static final String TIME_DASHBOARD_ENTRY_EXTRA = "TIME_DASHBOARD_ENTRY_EXTRA";
    /**
     * Index of the first spinner entry, which in the VPN spinner is the All label.
     */
    private static final int ALL_FILTER_POSITION = 0;
    private static final int INVALID_TIMESTAMP = -1;
    @BindView(R.id.tv_connection_log_title)
    TextviewTF mTvConnectionLogTitle;
    @BindView(R.id.tv_conn_log_vpn_title)
    TextviewTF mTvConnLogVpnTitle;
    @BindView(R.id.tv_conn_log_time_title)
    TextviewTF mTvConnLogTimeTitle;
    @BindView(R.id.tv_conn_log_type_title)
    TextviewTF mTvConnLogTypeTitle;
    @BindView(R.id.spn_conn_log_vpn_type)
    Spinner mSpnConnLogVpnType;
    @BindView(R.id.spn_conn_log_time_type)
    Spinner mSpnConnLogTimeType;
    @BindView(R.id.spn_conn_log_type_type)
    Spinner mSpnConnLogTypeType;
    @BindView(R.id.rv_conn_logs)
    RecyclerView mRvConnLogs;

    private BaseRecyclerAdapter mAdapter;
    /**
     * Label of the selected VPN spinner entry, passed to the query as the tunnel-name filter.
     */
    private String mSelVpnType;
    /**
     * Localized label of the selected period, turned back into milliseconds by
     * getTimeInMillisFromString at query time.
     */
    private String mSelTimeType;
    /**
     * Index in the log-type spinner, mapped to a type id by ConnLogTypeEnum.getIdFromPos.
     */
    private int mTypePosSelected;
    /**
     * Index in the VPN spinner, passed to the query as the tunnel id; 0 is the All entry.
     */
    private int mVpnPosSelected;
    private int mNasId;
    /**
     * The results the change listener watches: logs since the start time in live mode, connected
     * NAS rows in static mode.
     */
    private RealmResults<ConnectionLogs> mRealmResults;
    private RealmResultsRealmChangeListener mChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_connection_logs);

        // Example: createIntent(ctx, 3600000) stores one hour, so this branch runs;
        // createIntent(ctx) stores -1 and goes to the else branch.
        if(getIntent().getLongExtra(TIME_DASHBOARD_ENTRY_EXTRA, INVALID_TIMESTAMP) != INVALID_TIMESTAMP){
            // let's assume this intent comes from live conn log
            updateTitle(R.string.live_conn_log_screen_title);
            long timePeriod = getIntent().getLongExtra(TIME_DASHBOARD_ENTRY_EXTRA, INVALID_TIMESTAMP);
            // The start time here is absolute: for one hour it is the current time minus 3,600,000
            // ms.
            mRealmResults = ConnectionLogsDbManager.getFilteredResults(null, -1, 0, System.currentTimeMillis() - timePeriod, false);

            // The adapter has to exist before notifyRVAdapter uses it below.
            setupRecyclerView();

            setupForLiveConnectionLogs();

            ConnectionLogListConverter converter = new ConnectionLogListConverter();
            List<ConnectionLogModel> connectionLogModels = converter.convert(mRealmResults);
            notifyRVAdapter(connectionLogModels);
            addRealmListener(mRealmResults);
        }else {

            updateTitle(R.string.conn_log_screen_title);
            // In static mode these rows only supply the VPN names; the listed logs come from
            // refreshConnLogsByFilters.
            mRealmResults = ConnectionLogsDbManager.getAllConnectedNas(true, true);
            addRealmListener(mRealmResults);
            // Created before the spinner setup, because any selection callback ends in
            // notifyRVAdapter, which uses mAdapter.
            setupRecyclerView();

            setupForStaticConnectionLogs();
        }


    }

    private void setupForStaticConnectionLogs() {
        // The time spinner is filled first so mSelTimeType has its default label before the
        // listeners are attached at the end of this method.
        setUpTimePeriodSpinner();
        setUpLogTypeSpinner();
        setUpVpnTunnelSpinner();
        mSpnConnLogVpnType.setOnItemSelectedListener(this);
        mSpnConnLogTimeType.setOnItemSelectedListener(this);
        mSpnConnLogTypeType.setOnItemSelectedListener(this);
    }

    private void setupForLiveConnectionLogs() {
        setLeftIcon(R.drawable.left_arrow, CrossIconClickListener.newInstance(this));
        disableSideMenu();
        mTvConnectionLogTitle.setVisibility(View.GONE);
        mSpnConnLogVpnType.setVisibility(View.GONE);
        mSpnConnLogTimeType.setVisibility(View.GONE);
        mSpnConnLogTypeType.setVisibility(View.GONE);
        mTvConnLogVpnTitle.setVisibility(View.GONE);
        mTvConnLogTimeTitle.setVisibility(View.GONE);
        mTvConnLogTypeTitle.setVisibility(View.GONE);
    }

    private void setUpTimePeriodSpinner() {
        ConnLogTimePeriodEnum[] timePeriods = ConnLogTimePeriodEnum.values();

        String[] timePeriodTexts = new String[timePeriods.length];
        for (int i = 0; i < timePeriods.length; i++) {
            timePeriodTexts[i] = timePeriods[i].toString();
        }

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_row, timePeriodTexts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnConnLogTimeType.setAdapter(adapter);
        // Labels come from toString, the same localized text that getTimeInMillisFromString
        // matches, so a selected label maps back to its period; the default is the first period,
        // 30 minutes.
        mSelTimeType = timePeriods[0].toString();
    }

    private void setUpLogTypeSpinner() {
        ConnLogTypeEnum[] logTypes = ConnLogTypeEnum.values();
        // The array has one entry fewer than the enum, so the last ConnLogTypeEnum constant is not
        // offered, and each spinner position equals the ordinal of the constant it shows.
        String[] logTypeTexts = new String[logTypes.length-1 ];

        for (int i = 0; i < logTypes.length - 1; i++) {
            logTypeTexts[i] = ResUtils.getString(logTypes[i].getLogTypeDisplayString());
        }

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_row, logTypeTexts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnConnLogTypeType.setAdapter(adapter);
    }

    private void setUpVpnTunnelSpinner() {
        RealmResults<ConnectionLogs> realmResults = mRealmResults;
        Set<String> vpnNames = new HashSet<>();
        for (int i = 0; i < realmResults.size(); i++) {
            // Names are normalized before the set removes duplicates, so differently cased names
            // of one tunnel become a single entry.
            vpnNames.add(formatVpnTunnel(realmResults.get(i).getNasName()));
        }

        // Slot 0 holds the All label and the names follow in HashSet iteration order, not sorted;
        // for example, two distinct names give a three-element array.
        String[] vpnNamesArr = new String[vpnNames.size() + 1 ];
        vpnNamesArr[0] = ResUtils.getString(this, R.string.all);
        int i = 0;
        for (String s : vpnNames) {
            // The pre-increment starts filling at index 1, after the All label.
            vpnNamesArr[++i] = s;
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_row, vpnNamesArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnConnLogVpnType.setAdapter(adapter);
    }

    private String formatVpnTunnel(String vpnTunnel) {
        // Capitalizes the first letter and lowercases the rest, so "hOME vpn" becomes "Home vpn";
        // the name must be non-empty because substring(0, 1) needs one character.
        return vpnTunnel.substring(0, 1).toUpperCase() + vpnTunnel.substring(1).toLowerCase();
    }

    private void addRealmListener(RealmResults<ConnectionLogs> connectionLogs) {
        // The reference is kept so removeChangeListener can detach this exact instance.
        mChangeListener = new RealmResultsRealmChangeListener();
        connectionLogs.addChangeListener(mChangeListener);
    }

    private void setupRecyclerView() {
        mRvConnLogs.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvConnLogs.setLayoutManager(layoutManager);
        mAdapter = new BaseRecyclerAdapter();
        // The view manager is registered by model class, so each ConnectionLogModel row is drawn
        // by ConnectionLogsViewManager.
        mAdapter.registerViewManager(ConnectionLogModel.class, new ConnectionLogsViewManager(this));
        mRvConnLogs.setAdapter(mAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // One listener serves all three spinners, so the source is told apart by view id.
        if(adapterView.getId() == mSpnConnLogVpnType.getId()){
            //VPN
            mVpnPosSelected = i;
            mSelVpnType = adapterView.getItemAtPosition(i).toString();
        }
        else if(adapterView.getId() == mSpnConnLogTimeType.getId()){
            //time
            mSelTimeType = adapterView.getItemAtPosition(i).toString();
        }

        else if(adapterView.getId() == mSpnConnLogTypeType.getId()){
            //Type
            mTypePosSelected = i;

        }

        // Each selection queries again with every current filter, not only the one that changed.
        refreshConnLogsByFilters(mSelVpnType, mVpnPosSelected, ConnLogTypeEnum.getIdFromPos(mTypePosSelected));
    }

    void refreshConnLogsByFilters(String vpnTunName, int vpnTunId, int typeId) {
        // Unlike live mode, this passes the period length instead of an absolute start time, with
        // true as the last argument; a label that matches no period gives -1.
        RealmResults<ConnectionLogs> connectionLogs = ConnectionLogsDbManager.getFilteredResults(vpnTunName, vpnTunId, typeId, ConnLogTimePeriodEnum.getTimeInMillisFromString(mSelTimeType), true);

        ConnectionLogListConverter converter = new ConnectionLogListConverter();
        List<ConnectionLogModel> connectionLogModels = converter.convert(connectionLogs);
        notifyRVAdapter(connectionLogModels);
    }

    private void notifyRVAdapter(List<ConnectionLogModel> connectionLogModels) {
        // An empty result shows the empty-logs message instead of setting rows;
        // notifyDataSetChanged runs in both cases.
        if (connectionLogModels.isEmpty()) {
            mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.err_22_conn_logs_empty, false));
        } else {
            mAdapter.set(connectionLogModels);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Time falls back to the first label, 30 minutes, and VPN falls back to All; the log-type
        // position stays as it is, and no new query runs.
        if (adapterView.getId() == mSpnConnLogTimeType.getId()) {
            mSelTimeType = adapterView.getItemAtPosition(ALL_FILTER_POSITION).toString();
        } else if (adapterView.getId() == mSpnConnLogVpnType.getId()) {
            mSelVpnType = adapterView.getItemAtPosition(ALL_FILTER_POSITION).toString();
        }
    }

    /**
     * timePeriod is a duration in milliseconds; any value other than -1 opens live mode.
     */
    public static Intent createIntent(Context context, long timePeriod){
        Intent intent = new Intent(context, ConnectionLogsActivity.class);
        intent.putExtra(TIME_DASHBOARD_ENTRY_EXTRA, timePeriod);
        return intent;
    }

    public static Intent createIntent(Context context){
        return createIntent(context, INVALID_TIMESTAMP);
    }

    @Override
    protected void onDestroy() {
        // The listener is detached before the superclass teardown, so the results stop calling
        // back into this activity once it is destroyed.
        removeChangeListener();
        super.onDestroy();
    }

    private void removeChangeListener() {
        // Both values are checked for null since they are only assigned in onCreate.
        if(mRealmResults!=null && mChangeListener!=null){
            mRealmResults.removeChangeListener(mChangeListener);
        }
    }

    /**
     * An inner class, so it can reach the activity's spinners and filter state.
     */
    private class RealmResultsRealmChangeListener implements RealmChangeListener<RealmResults<ConnectionLogs>> {


        @Override
        public void onChange(RealmResults<ConnectionLogs> connectionLogs) {
            // The whole updated result set is converted on each change, rather than applying
            // changes row by row. In static mode the results are the NAS names: query again with
            // the selected filters.
            if (mSpnConnLogVpnType.getVisibility() == View.VISIBLE) {
                // The VPN spinner is visible only in static mode, so its visibility tells the two
                // modes apart.
                refreshConnLogsByFilters(mSelVpnType, mVpnPosSelected, ConnLogTypeEnum.getIdFromPos(mTypePosSelected));
                return;
            }
            // Live mode: the delivered results are the logs themselves, so they are rendered
            // directly.
            ConnectionLogListConverter converter = new ConnectionLogListConverter();
            List<ConnectionLogModel> connectionLogModels = converter.convert(connectionLogs);
            notifyRVAdapter(connectionLogModels);
        }
    }
}
