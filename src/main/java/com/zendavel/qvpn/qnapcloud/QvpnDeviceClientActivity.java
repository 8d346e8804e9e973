/*
 * Home screen that, on each resume, shows a tab pager while any VPN entry is stored or the
 * empty-state fragment otherwise, and rebuilds only when that answer flips. The FAB buttons lead
 * to LAN discovery, cloud import (a login comes first when no active QID exists), manual setup or
 * QuWAN setup. Discovery runs a UDP search whose results arrive on a main-thread Handler and fill
 * a dialog list. The search stops when the dialog closes, before a new search starts and on
 * destroy. A first launch may also hand off to the dashboard to connect the last entry.
 */
package com.zendavel.qvpn.qnapcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.zalrorel.discovery.others.QtsUdpRemoteNAS;
import com.zalrorel.discovery.udpsearch.QtsUdpSearchController;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.databinding.DiscoveredNasListBinding;
import com.zendavel.qvpn.databinding.QvpnDeviceClientActivityLayoutBinding;
import com.zendavel.qvpn.databinding.QvpnDeviceClientDevicesLayoutBinding;
import com.zendavel.qvpn.manageqid.login.QnapCloudLoginActivity;
import com.zendavel.qvpn.nas.NasRowItemViewModel;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.VpnEntryViewOptions;
import com.zendavel.qvpn.nassetup.NasSetupActivity;
import com.zendavel.qvpn.quwan.QuWANSetupActivity;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: the saved, cloud and hub profile tabs, or an empty state while no entry is stored, and
 * the FAB menu that adds entries (LAN discovery, cloud import, typed in, hub network).
 */
public class QvpnDeviceClientActivity extends SideMenuActivity implements View.OnClickListener {

    /**
     * Intent extra that defaults to false, so only createIntent(context, true) triggers the
     * auto-connect.
     */
    private static final String KEY_CONNECT_ON_APP_START = "key_connect_on_app_start";

    private QvpnDeviceClientActivityLayoutBinding mBinding;
    /**
     * Boxed so that null means nothing has been built yet, which makes the first showContent call
     * always build.
     */
    private Boolean mShowingDevices;
    /**
     * The running UDP search, or null; kept so it can be stopped from several places.
     */
    private QtsUdpSearchController mSearchController;

    public static Intent createIntent(Context context) {
        return createIntent(context, false);
    }

    /**
     * The flag is read only in onCreate.
     */
    public static Intent createIntent(Context context, boolean connectOnAppStart) {
        Intent intent = new Intent(context, QvpnDeviceClientActivity.class);
        intent.putExtra(KEY_CONNECT_ON_APP_START, connectOnAppStart);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.qvpn_device_client_activity_layout);
        ViewGroup content = findViewById(R.id.top_bar_activity_content_layout);
        // The toolbar layout places this screen inside the content container, so the binding
        // attaches to that container's first child instead of inflating again.
        mBinding = QvpnDeviceClientActivityLayoutBinding.bind(content.getChildAt(0));
        updateTitle(R.string.app_name);
        mBinding.fabDiscover.setOnClickListener(this);
        mBinding.fabImportcloud.setOnClickListener(this);
        mBinding.fabManually.setOnClickListener(this);
        mBinding.fabJoinQuwan.setOnClickListener(this);

        // Connects the last entry when the app is set to connect at its start.
        int lastNasId = SharedPrefManager.getPreferenceValue(this, "PREFERENCE_LAST_CONNECTED_NAS_ID", -1);
        // Requiring savedInstanceState == null keeps a rotation or restore from starting a second
        // connection. A stored id of -1 means no entry has been connected yet.
        if (savedInstanceState == null && getIntent().getBooleanExtra(KEY_CONNECT_ON_APP_START, false) && lastNasId != -1) {
            startActivity(DashboardActivity.createIntentForConnectionAction(this, lastNasId, true));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so entries added or deleted on other screens switch between tabs
        // and empty state.
        showContent(VpnEntryDbManager.isAnyNasExist());
    }

    @Override
    protected void onDestroy() {
        // Stops a search that is still running if the activity goes away while the dialog is open.
        stopDiscovery();
        super.onDestroy();
    }

    /**
     * The tabs while any entry is stored, else the empty state; rebuilt only when that changes.
     */
    private void showContent(boolean anyEntry) {
        // The comparison unboxes the Boolean. For example, with tabs already shown (TRUE) and
        // anyEntry true, the method returns at once and the current pager and tab are kept.
        if (mShowingDevices != null && mShowingDevices == anyEntry) {
            return;
        }
        mShowingDevices = anyEntry;
        ViewGroup container = mBinding.qvpnDeviceClientFragmentContainer;
        // Removes the pager views inflated by an earlier build before either branch adds its own.
        container.removeAllViews();
        if (!anyEntry) {
            // commitNow applies the swap synchronously, so the container is settled before the
            // method returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.qvpn_device_client_fragment_container, new QvpnDeviceClientNoDevicesFragment())
                    .commitNow();
            return;
        }
        // The empty-state fragment left from the other branch; removing it keeps it from sitting
        // over the new pager.
        androidx.fragment.app.Fragment empty = getSupportFragmentManager().findFragmentById(R.id.qvpn_device_client_fragment_container);
        if (empty != null) {
            getSupportFragmentManager().beginTransaction().remove(empty).commitNow();
        }
        QvpnDeviceClientDevicesLayoutBinding devices = QvpnDeviceClientDevicesLayoutBinding.inflate(
                LayoutInflater.from(this), container, true);
        QvpnDeviceClientFragmentManager adapter = new QvpnDeviceClientFragmentManager(getSupportFragmentManager());
        devices.qvpnDeviceClientViewPager.setAdapter(adapter);
        // Keeps every tab's page alive, so switching tabs doesn't recreate the pages.
        devices.qvpnDeviceClientViewPager.setOffscreenPageLimit(adapter.getCount());
        devices.qvpnDeviceClientTabLayout.setupWithViewPager(devices.qvpnDeviceClientViewPager);
        // Custom tab views are set only after setupWithViewPager, because that call rebuilds the
        // tabs from the adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = devices.qvpnDeviceClientTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(this, i));
            }
        }
        // SAVED_PROFILES maps to 0, MY_QNAP_CLOUD to 1 and any other value to the third tab.
        devices.qvpnDeviceClientViewPager.setCurrentItem(tabPosition(VpnEntryDbManager.getHomeTabToShow()));
    }

    private static int tabPosition(HomeTab tab) {
        switch (tab) {
            case SAVED_PROFILES:
                return 0;
            case MY_QNAP_CLOUD:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public void onClick(View view) {
        // The menu closes (animated) before whichever button was pressed is acted on.
        mBinding.fabMenu.close(true);
        int id = view.getId();
        if (id == R.id.fab_discover) {
            discoverNas();
        } else if (id == R.id.fab_importcloud) {
            String[] qids = QidDbManager.getAllActiveQidValue();
            // With no active QID the user logs into a cloud account first; otherwise every active
            // QID goes to the import screen.
            startActivity(qids.length == 0 ? QnapCloudLoginActivity.createIntent(this, false)
                    : ImportDevicesQnapActivity.createIntent(this, qids));
        } else if (id == R.id.fab_manually) {
            startActivity(NasSetupActivity.createIntent(this));
        } else if (id == R.id.fab_join_quwan) {
            startActivity(new Intent(this, QuWANSetupActivity.class));
        }
    }

    /**
     * Searches the LAN for NAS over UDP and lists them as they answer; picking one opens the
     * setup form filled with it.
     */
    public void discoverNas() {
        // Ends any earlier search so that only one controller feeds rows.
        stopDiscovery();
        DiscoveredNasListBinding list = DiscoveredNasListBinding.inflate(LayoutInflater.from(this));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        // Closing the dialog in any way, including picking a row, stops the search.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(list.getRoot())
                .setOnDismissListener(d -> stopDiscovery())
                .create();
        adapter.registerViewManager(NasRowItemViewModel.class, new ImportDevicesQnapNasViewManager(
                new EntryRowItemViewListener<NasRowItemViewModel>() {
                    @Override
                    public void onEntryItemSelected(NasRowItemViewModel entryModel) {
                        dialog.dismiss();
                        startActivity(NasSetupActivity.createIntent(QvpnDeviceClientActivity.this, entryModel));
                    }

                    @Override
                    public void onEntryOptionSelected(NasRowItemViewModel entryModel, VpnEntryViewOptions option) {
                    }

                    @Override
                    public void onSelectStatusChanged(NasRowItemViewModel entryReplica, boolean isChecked) {
                        // A checkbox change is treated like a tap and opens setup for that row.
                        onEntryItemSelected(entryReplica); // found rows have no options: a tap picks the row
                    }
                }));
        list.rvNasList.setLayoutManager(new LinearLayoutManager(this));
        list.rvNasList.setAdapter(adapter);
        // Each result message's list replaces the rows shown rather than adding to them.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            // Other message kinds are ignored, and returning true marks every message as handled.
            if (msg.what == QtsUdpSearchController.SEARCH_UPDATE_UI_SERVER_LIST && msg.obj instanceof List) {
                List<Object> rows = new ArrayList<>();
                for (Object nas : (List<?>) msg.obj) {
                    rows.add(toViewModel((QtsUdpRemoteNAS) nas));
                }
                // The loading view stays visible while the list is empty.
                list.llDiscoverLoading.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.set(rows);
                adapter.notifyDataSetChanged();
            }
            return true;
        });
        // Asynchronous search mode, which reports results through the handler above.
        mSearchController = new QtsUdpSearchController(this, QtsUdpSearchController.UDP_ASYNC_SEARCH, handler);
        mSearchController.startSearchNAS();
        dialog.show();
    }

    private void stopDiscovery() {
        if (mSearchController != null) {
            mSearchController.stopSearchNAS();
            mSearchController = null;
        }
    }

    /**
     * Discovered NAS carry only LAN data: no QID and no external ports. The checkbox, cloud and
     * selection flags keep the builder's defaults.
     */
    private static NasRowItemViewModel toViewModel(QtsUdpRemoteNAS nas) {
        return NasRowItemViewModel.newBuilder()
                .withNasName(nas.getServerName())
                .withNasIpAddress(nas.getIpAddress())
                .withNasIconDrawableRes(nas.getNasIconDrawableRes())
                .withNasNonSecurePort(nas.getSystemPort())
                .withNasSecurePort(nas.getSecureSystemPort())
                .withDisplayModelName(nas.getDisplayModelName())
                .withDeviceType(nas.getDeviceType())
                .build();
    }

    @Override
    public void redrawSideMenu() {
        super.redrawSideMenu();
    }
}
