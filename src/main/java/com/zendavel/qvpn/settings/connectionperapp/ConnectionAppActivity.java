/*
 * Settings screen for per-app VPN: a switch that enables the feature and a searchable list of
 * installed apps, each marked as using or bypassing the VPN. onCreate starts an AsyncTask that
 * loads package names off the main thread, sorted case-insensitively and without duplicates. On
 * completion the names are handed to the activity and the list is built, sorted by display name
 * with this app left out. Choices returned from the bypass dialog are written to the database and
 * mirrored into the adapter's data and the unfiltered list, so later searches show current values.
 */
package com.zendavel.qvpn.settings.connectionperapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.activity.TopbarUtility;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.utils.QnapTextUtils;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class ConnectionAppActivity extends TopBarActivity implements CompoundButton.OnCheckedChangeListener, SearchView.OnQueryTextListener, AppsListUpdateListener {
    /**
     * onActivityResult checks this code before reading the bypass dialog's result.
     */
    static final int REQ_CODE_BYPASS_VPN_DIALOG = 100;
    @BindView(R.id.sw_connection_app)
    Switch mSwConnectionApp;
    @BindView(R.id.rv_app_list)
    RecyclerView mRecyclerView;
    ConnectionAppsListAdapter adapter;
    private boolean mIsSwConnectionApp;
    /**
     * Full, name-sorted list behind every search. It stays null until loading completes, which
     * searchDeviceList checks before filtering.
     */
    private ArrayList<DeviceAppViewModel> mOriginalAppList;
    private List<String> installedApps;
    private LoadInstalledAppsAsync mLoadAppsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.connection_apps);
        updateTitle(R.string.connection_per_app);
        mLoadAppsTask = new LoadInstalledAppsAsync(this);
        mLoadAppsTask.execute();
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this));
        mIsSwConnectionApp = mSwConnectionApp.isChecked();
        // The preference stores the negation, so the switch is on when per-app routing is enabled.
        mSwConnectionApp.setChecked(!SharedPrefManager.getPreferenceValue(this,"PREFERENCE_DONT_USE_CONNECTION_PER_APP",false));
        // The listener is attached after the initial setChecked, so loading the saved state does
        // not rewrite the preference or show the dialog.
        mSwConnectionApp.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mLoadAppsTask != null) {
            // cancel(false) lets a running doInBackground finish, but AsyncTask then calls
            // onCancelled instead of onPostExecute. The list is therefore not built on a destroyed
            // activity, and the dialog must be dismissed here.
            mLoadAppsTask.cancel(false);
            if (mLoadAppsTask.progressShow != null && mLoadAppsTask.progressShow.isShowing()) {
                mLoadAppsTask.progressShow.dismiss();
            }
        }
        super.onDestroy();
    }

    public String getPackageName(Context aContext) {
        return aContext.getPackageName();
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mOriginalAppList = new ArrayList<>();
        for (String app : installedApps) {
            // The no-argument getPackageName is this app's own package, which is kept off the
            // list.
            if (!app.equalsIgnoreCase(getPackageName())) {
                DeviceAppViewModel appViewModel = new DeviceAppViewModel(app, this);
                mOriginalAppList.add(appViewModel);
            }
        }
        // A second sort is needed because the background sort was by package name. compareTo is
        // case-sensitive, so a name like "Zoom" sorts before "app".
        Collections.sort(mOriginalAppList, new Comparator<DeviceAppViewModel>() {
            @Override
            public int compare(DeviceAppViewModel o1, DeviceAppViewModel o2) {
                return (o1.getmAppName().compareTo(o2.getmAppName()));
            }
        });
        adapter = new ConnectionAppsListAdapter(this, mOriginalAppList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.connection_per_app_list, menu);
        TopbarUtility.setupSearchMenu(this, menu, this);
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The setting is saved anyway. The dialog only says it takes effect from the next VPN
        // connection.
        if (ConnectionInfo.isEntryConnected()) {
            showIneffectiveSettingsDialog();
        }
        QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_35_CONN_PER_APP);
        SharedPrefManager.setPreferenceValue(this,"PREFERENCE_DONT_USE_CONNECTION_PER_APP",!isChecked);
    }

    private void showIneffectiveSettingsDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_message_user_settings_connection_per_app_would_be_effective_from_next_vpn)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchDeviceList(newText);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    private void searchDeviceList(String newText) {
        if(mOriginalAppList == null) {
            return;
        }

        List<DeviceAppViewModel> filteredList;

        // A blank or whitespace-only query restores the full list. Any other query matches display
        // names case-insensitively as a substring, so "MAP" matches "Maps".
        if (QnapTextUtils.isTrimmedEmpty(newText)) {
            filteredList = mOriginalAppList;
        } else {
            filteredList = new ArrayList<>();
            for (DeviceAppViewModel appName : mOriginalAppList) {
                if (appName.getmAppName().toLowerCase().contains(newText.toLowerCase())) {
                    filteredList.add(appName);
                }
            }
        }
        adapter.set(filteredList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Non-static inner class: it reaches the activity for the dialog and context, and reports
     * completion through the listener.
     */
    public class LoadInstalledAppsAsync extends AsyncTask<Void, Void, ArrayList<String>> {
        private final AppsListUpdateListener mListener;
        List<String> deviceList = new ArrayList<>();
        ProgressDialog progressShow;

        public LoadInstalledAppsAsync(AppsListUpdateListener aListener) {
            mListener = aListener;
        }

        @Override
        protected void onPreExecute() {
            // The final two arguments make the dialog indeterminate and not cancelable. The
            // following calls set the same properties again.
            progressShow = ProgressDialog.show(ConnectionAppActivity.this, null, ResUtils.getString(R.string.dialog_message_loading_applications), true, false);
            progressShow.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressShow.setCancelable(false);
            progressShow.setIndeterminate(true);
        }

        @Override
        protected ArrayList<String> doInBackground(Void... aVoids) {
            deviceList = InstalledApplicationInfo.GetAllInstalledApkInfo(mContext);
            // CASE_INSENSITIVE_ORDER both sorts ignoring case and drops names that differ only by
            // case.
            TreeSet<String> sortedSet = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            sortedSet.addAll(deviceList);
            deviceList = new ArrayList<>(sortedSet);
            return (ArrayList<String>) deviceList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> aDeviceList) {
            // The callback has to run first because setupRecyclerView iterates installedApps,
            // which the callback assigns.
            if (mListener != null) {
                mListener.onAppsListFetchingComplete(aDeviceList);
                setupRecyclerView();
            }
            // Dismissed whether or not a listener was set.
            progressShow.dismiss();
        }
    }

    @Override
    public void onAppsListFetchingComplete(ArrayList<String> installedApplications) {
        installedApps = installedApplications;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result is accepted only for this request code with RESULT_OK and a package name in the
        // intent.
        if (requestCode == REQ_CODE_BYPASS_VPN_DIALOG
                && resultCode == RESULT_OK
                && intent != null && UserByPassSettingDialog.getAppPackageName(intent) != null) {
            String appPackage = UserByPassSettingDialog.getAppPackageName(intent);
            boolean isByPassVpn = UserByPassSettingDialog.getAppIsBypassVpn(intent);
            boolean isAllowAllForVpn = UserByPassSettingDialog.isAllAppsAllowed(intent);
            onUserPrefChanged(appPackage, isByPassVpn,isAllowAllForVpn);
        }
    }

    private void onUserPrefChanged(String aAppPackage, boolean isByPassVpn,boolean isAllowAllForVpn) {
        if(isAllowAllForVpn){
            // All-apps branch: the database is updated for every app, and every model in both the
            // adapter's copy and the full list gets the same flag, so filtered and unfiltered
            // views agree.
            ConnectionPerAppDbMannager.updateForAll(isByPassVpn);
            //update the adapter and original list variable for same
            ArrayList<Object> adapterList = adapter.copyOfData();
            updateAllElementsOfList(adapterList,isByPassVpn);
            updateAllElementsOfList(mOriginalAppList,isByPassVpn);
            adapter.set(adapterList);
            adapter.notifyDataSetChanged();
        } else {
            ConnectionPerAppDbMannager.updateApp(aAppPackage, isByPassVpn);
            // Single-app branch: both lookups depend on DeviceAppViewModel equality matching a
            // model built from only the package name. The adapter index is -1 when a search has
            // filtered the app out, and then only the full list is updated.
            updateAdapterElementForPackageName(aAppPackage,isByPassVpn);
            updateListElementForPackageName(aAppPackage,isByPassVpn);
        }
    }

    private void updateAdapterElementForPackageName(String aPackageName, boolean isBypassVpn){
        int index = adapter.getItemPosition(new DeviceAppViewModel(aPackageName));
        if(index != -1 && adapter.getItemAt(index) instanceof DeviceAppViewModel){
            ((DeviceAppViewModel) adapter.getItemAt(index)).setVpnBypassed(isBypassVpn);
            adapter.notifyItemChanged(index);
        }
    }
    private void updateListElementForPackageName(String aPackageName, boolean isBypassVpn){
        int index = mOriginalAppList.indexOf(new DeviceAppViewModel(aPackageName));
        if(index != -1 && mOriginalAppList.get(index) != null){
            mOriginalAppList.get(index).setVpnBypassed(isBypassVpn);
        }
    }

    /**
     * The wildcard list accepts the adapter's Object copy as well as the model list. Entries that
     * are not DeviceAppViewModel are skipped.
     */
    private void updateAllElementsOfList(ArrayList<?> list, boolean isBypassVpn) {
        for (Object obj : list) {
            if (obj instanceof  DeviceAppViewModel) {
                ((DeviceAppViewModel) obj).setVpnBypassed(isBypassVpn);
            }
        }
    }
}
