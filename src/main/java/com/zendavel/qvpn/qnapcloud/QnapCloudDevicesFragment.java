/*
 * Shows the VPN entries linked to cloud accounts as a list, and re-queries Realm whenever the
 * filter/sort choice, the search text or the stored data changes. The filter/sort choice comes
 * from saved state, or else from a JSON preference. onViewCreated builds the adapter before
 * running the first query, because each query renders into that adapter at once.
 * filterSortAndSearch is the one path every query takes: it detaches the old Realm listener,
 * fetches new results, attaches a fresh listener and renders. Rows are either grouped under
 * per-QID headers or shown as a flat list or a single error row.
 */
package com.zendavel.qvpn.qnapcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IDeviceIcon;
import com.zendavel.qvpn.FilterSortActivity;
import com.zendavel.qvpn.FilterSortData;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.core.adapter.ListErrorModel;
import com.zendavel.qvpn.core.ui.activity.TopbarUtility;
import com.zendavel.qvpn.core.ui.fragment.BaseFragment;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.nas.NasDbModelToModelViewListConverter;
import com.zendavel.qvpn.nas.NasRowItemViewModel;
import com.zendavel.qvpn.nas.QnapNasRowToViewModelConverter;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.VpnEntryViewOptions;
import com.zendavel.qvpn.nassetup.NasSetupActivity;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.NetworkUtils;
import com.zendavel.qvpn.utils.ScreenUtils;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.lanmetro.debugtools.DebugLog;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Registered as the search listener in onCreateOptionsMenu, so search text changes and submits
 * both run a new query.
 */
public class QnapCloudDevicesFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_filter)
    ButtonTF mButtonFilter;

    private BaseRecyclerAdapter mAdapter;
    /**
     * The listener attached to mRealmResults, kept so it can be detached before the results are
     * replaced or the view is destroyed.
     */
    private NewNasRealmChangeListener mChangeListener;
    private RealmResults<VpnEntry> mRealmResults;
    /**
     * The current filter, sort and group-by choice. Null means none, which makes
     * areFiltersApplicable false and gives a flat list.
     */
    private FilterSortData mFilterSortFromIntent;
    /**
     * Request code that onActivityResult matches to accept the filter/sort screen's answer.
     */
    private static final int FILTER_SORT_RESPONSE = 101;

    /**
     * Null and empty both mean no search text. The value is passed unchanged to the query helper.
     */
    private String mCurrentSearchString = null;
    private static final String KEY_GROUP_BY = "key_group_by";
    /**
     * Request code used when starting the import screen from the menu.
     */
    private static final int REQ_CODE_QNAP_IMPORT = 123;
    /**
     * Sequence ID given to the showcase library for the coach mark shown on this screen.
     */
    private static final String CLOUD_DEVICES_SHOWCASE_ID = "sequence_cloud_devices";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes priority, so after a recreation the choice made in this session
        // survives even if it differs from the stored preference.
        mFilterSortFromIntent = savedInstanceState==null ? null : savedInstanceState.getParcelable(KEY_GROUP_BY);

        // Used only when nothing was saved and the preference holds non-empty text, which is
        // parsed as FilterSortData JSON.
        if (mFilterSortFromIntent==null && !TextUtils.isEmpty(SharedPrefManager.getPreferenceValue(getActivity(), "PREFERENCE_SORT_PARAM_GROUPBY",null))){
            mFilterSortFromIntent = new Gson().fromJson(SharedPrefManager.getPreferenceValue(getActivity(), "PREFERENCE_SORT_PARAM_GROUPBY",null), FilterSortData.class);
        }
        // The adapter must exist before setupRealmQuery, because the first query renders into it
        // immediately. setHasOptionsMenu makes the fragment's menu callbacks run.
        setupRecyclerView();
        setHasOptionsMenu(true);
        setupRealmQuery();
    }


    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.layout_qvpn_cloud_devices_recycler_view;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onViewCreated, so the current choice outlives recreation.
        outState.putParcelable(KEY_GROUP_BY,mFilterSortFromIntent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        QnapDeviceIcon.checkUpdate(2);

        // The observer is tied to this fragment. When icon data changes, the image loader's memory
        // cache is cleared so rows load the icons again instead of reusing cached bitmaps, and
        // then every row is rebound.
        QnapDeviceIcon.observeDataChange(this, new IDeviceIcon.DataChangeCallback() {
            @Override
            public void onDeviceIconDataChanged() {
                DebugLog.log("DeviceIcon DB changed!!");
                ImageLoader.getInstance().clearMemoryCache();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu on each resume. That re-runs onCreateOptionsMenu, which resets the
        // search and queries again, and onPrepareOptionsMenu, which checks the coach-mark flag.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first keeps items from an earlier inflation or the host from piling up.
        menu.clear();
        inflater.inflate(R.menu.my_qnap_cloud_devices_fragment, menu);

        TopbarUtility.setupSearchMenu(mActivity, menu, this);
        // The graph item is hidden while the search field is expanded.
        TopbarUtility.hideMenuOnSearchExpand(menu, menu.findItem(R.id.menu_action_item_graph));

        super.onCreateOptionsMenu(menu, inflater);
        // Passing null resets mCurrentSearchString and queries again, so every menu rebuild drops
        // any earlier search text and hides the keyboard.
        onQueryTextSubmit(null);
    }

    /**
     * Shows or hides every menu item except the one given. The item is matched by reference.
     */
    private void setItemsVisibility(Menu menu, MenuItem exception, boolean visible) {
        for (int i=0; i<menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if(item != exception) item.setVisible(visible);
        }
    }

    private void setupRealmQuery() {
        filterSortAndSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data from the filter/sort screen is applied. A cancelled screen
        // leaves the current choice and list unchanged.
        if (requestCode==FILTER_SORT_RESPONSE && resultCode == Activity.RESULT_OK && data!=null){
            mFilterSortFromIntent = FilterSortActivity.getFilterSortFromIntent(data);
            filterSortAndSearch();
        }
    }

    @OnClick(R.id.btn_filter)
    void filterClick() {
        // The current choice is passed in so the screen opens already filled in.
        startActivityForResult(FilterSortActivity.createIntent(mContext, mFilterSortFromIntent, 1), FILTER_SORT_RESPONSE);

    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        SpaceItemDecorator itemDecoration = new SpaceItemDecorator(mContext, R.dimen.nas_list_divider);
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter = new BaseRecyclerAdapter();
        // Maps each row model class to the view manager that draws it. The grouped list mixes
        // header models and device row models.
        mAdapter.registerViewManager(NasRowItemViewModel.class, new ImportDevicesQnapNasViewManager(new NasViewListener(mAdapter)));
        mAdapter.registerViewManager(NasListHeaderModel.class,new ImportDevicesHeaderViewManager());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ScreenUtils.hideKeyboard(getActivity());
        mCurrentSearchString = query;
        filterSortAndSearch();
        return true;
    }

    /**
     * The old listener must be detached before mRealmResults is replaced, or the old results would
     * keep re-rendering the list alongside the new ones. The list is rendered at once rather than
     * waiting for the new listener to fire.
     */
    private void filterSortAndSearch() {
        removeChangeListener();
        // The query combines the filter/sort choice, the search text and the flag 1.
        mRealmResults = FilterAndSortHelper.updateRealmResults(mFilterSortFromIntent, mCurrentSearchString, 1);
        mChangeListener = new NewNasRealmChangeListener();
        mRealmResults.addChangeListener(mChangeListener);
        showNasDataInRecyclerView(mRealmResults.toArray(new VpnEntry[mRealmResults.size()]));
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every text change re-runs the full query and render.
        mCurrentSearchString = newText;
        filterSortAndSearch();
        return true;
    }

    /**
     * Handles the option menu and taps on device rows.
     */
    private class NasViewListener extends AbstractEntryRowItemViewListener<NasRowItemViewModel> {

        public NasViewListener(BaseRecyclerAdapter mAdapter) {
        }

        @Override
        public void onEntryOptionSelected(NasRowItemViewModel viewModel, VpnEntryViewOptions optionSelected) {
            super.onEntryOptionSelected(viewModel, optionSelected);
            // EDIT opens the setup screen for this NAS ID, with the flag false.
            if (optionSelected.equals(VpnEntryViewOptions.EDIT)) {
                startActivity(NasSetupActivity.createIntent(getActivity(), viewModel.getNasId(), false));
            }
            else if (optionSelected.equals(VpnEntryViewOptions.REMOVE)) {

                    // After the removal, the side menu is redrawn when the host is
                    // QvpnDeviceClientActivity. The log message records whether the database
                    // removal succeeded, with the NAS name.
                    boolean isRemovedFromDb = VpnEntryDbManager.removeNasDetailsFromDb(viewModel.getNasId());
                if (getActivity() instanceof QvpnDeviceClientActivity) {
                    ((QvpnDeviceClientActivity) (getActivity())).redrawSideMenu();
                }
                if (isRemovedFromDb) {
                    QnapLog.q(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_45_DEL_NAS, viewModel.getNasName());
                } else {
                    QnapLog.q(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_46_DEL_NAS_FAIL, viewModel.getNasName());
                }

            } else if (optionSelected.equals(VpnEntryViewOptions.CONNECT)) {
                // CONNECT opens the dashboard with a connection action for this NAS ID, with the
                // flag true.
                mContext.startActivity(DashboardActivity.createIntentForConnectionAction(mContext, viewModel.getNasId(), true));
            }
        }

        @Override
        public void onEntryItemSelected(NasRowItemViewModel viewModel) {
            super.onEntryItemSelected(viewModel);

            // If already connected to another NAS do nothing
            if (ConnectionInfo.isEntryConnected() && ConnectionInfo.getNasId() != viewModel.getNasId()) {
                return;
            }
            // Reached when no entry is connected or this NAS ID matches the connected one.
            mContext.startActivity(DashboardActivity.createIntent(mContext, viewModel.getNasId()));
        }
    }

    /**
     * Renders the list again each time the queried results change, until removeChangeListener
     * detaches it.
     */
    private class NewNasRealmChangeListener implements RealmChangeListener<RealmResults<VpnEntry>> {
        @Override
        public void onChange(RealmResults<VpnEntry> results) {
            showNasDataInRecyclerView(results);
        }
    }

    private void showNasDataInRecyclerView(RealmResults<VpnEntry> realmResults) {
        // Copies the live results into an array so both render paths work on the same input.
        showNasDataInRecyclerView(realmResults.toArray(new VpnEntry[realmResults.size()]));
    }

    /**
     * Builds the adapter contents. With no results and no applicable group-by, it shows a single
     * error row. With group-by, it shows headers per QID. Otherwise it shows a flat converted
     * list.
     */
    private void showNasDataInRecyclerView(VpnEntry[] vpnEntryArray) {
        List<String> qidList = new ArrayList<>();
        // A working copy of the selected groups. Groups are removed as matching devices are found,
        // so what is left afterwards is the groups with no devices.
        if (mFilterSortFromIntent != null) {
            qidList.addAll(mFilterSortFromIntent.getSelectedQidsGrpByOption());
        }
        if (vpnEntryArray.length == 0) {
            // An empty result with group-by enabled and selected groups falls through, so each
            // selected group can still show its own header and empty-state row.
            if (!areFiltersApplicable()) {
                // Inside this branch the message depends on search text: non-empty text gives the
                // search-specific message, and none gives the generic one.
                int idMessage;
                if (areFiltersApplicable()) {
                    idMessage = R.string.error_msg_no_nas_to_show_my_qnap_cloud_filter;
                } else {
                    if (!TextUtils.isEmpty(mCurrentSearchString)) {
                        idMessage = R.string.error_msg_no_nas_to_show_my_qnap_cloud_search;
                    } else {
                        idMessage = R.string.error_msg_no_nas_to_show_my_qnap_cloud;
                    }
                }
                // The error row replaces the list contents, and the return skips the grouped and
                // flat rendering below.
                mAdapter.showError(ListErrorModel.newInstanceWithDefaultIcon(idMessage, false, false));
                mAdapter.notifyDataSetChanged();
                return;
            }
        }

        // A raw list, because it mixes header models, row view models and error models.
        List listToShow = new ArrayList<>();
        if (areFiltersApplicable()) {
            QnapNasRowToViewModelConverter nasRowToViewModelConverter = new QnapNasRowToViewModelConverter();
            String currentQid = null;

            // A header is added at every change of QID. The entries need to arrive grouped by QID
            // to get one header per account. For example, QIDs A, A, B give header A, two rows,
            // header B, one row. A QID that comes back after another one gets a second header.
            for (VpnEntry vpnEntry : vpnEntryArray) {

                String vpnQid = vpnEntry.getAssociatedQid().getQid();
                if (currentQid == null || !currentQid.equals(vpnQid)) {
                    currentQid = vpnQid;
                    listToShow.add(NasListHeaderModel.newInstance(vpnQid));
                    // The selected group may be stored by QID or by e-mail
                    if (!qidList.remove(vpnQid)) {
                        // Falls back to the e-mail when the QID was not in the selection list.
                        vpnQid = vpnEntry.getAssociatedQid().getEmail();
                        qidList.remove(vpnQid);
                    }
                }
                listToShow.add(nasRowToViewModelConverter.convert(vpnEntry));
            }
            // Selected groups without any device get a header and an empty-state row
            for (String remainingQid : qidList) {
                // Example: with selected groups [A, C] and devices only under A, the loop leaves
                // [C], so C gets a header and one empty-state row.
                listToShow.add(NasListHeaderModel.newInstance(remainingQid));
                listToShow.add(ListErrorModel.newInstanceWithTextOnly(R.string.error_msg_no_nas_to_show_my_qnap_cloud_filter, true));
            }
            mAdapter.set(listToShow);
        } else {
            // Without group-by, no headers or empty-group rows are added.
            mAdapter.set(new NasDbModelToModelViewListConverter().convert(vpnEntryArray));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * True only when a choice exists, group-by is enabled, and at least one group is selected.
     */
    private boolean areFiltersApplicable(){
        return mFilterSortFromIntent != null && mFilterSortFromIntent.isEnabledGroupByOption() && mFilterSortFromIntent.getSelectedQidsGrpByOption() != null && !mFilterSortFromIntent.getSelectedQidsGrpByOption().isEmpty();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The item with ID menu_action_item_logs starts the import flow. Without a network, an
        // info dialog is shown instead.
        if (item.getItemId() == R.id.menu_action_item_logs) {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                DialogCreator.infoDialog(getActivity(), getResources().getString(R.string.qid_signin_failed_no_network_message));
            } else {
                // Every active QID is handed to the import screen.
                String[] qidList = QidDbManager.getAllActiveQidValue();
                startActivityForResult(ImportDevicesQnapActivity.createIntent(mContext, qidList), REQ_CODE_QNAP_IMPORT);
            }
        }
        // The superclass is called even after the item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The coach mark is queued until the flag is set, which happens only when its first item
        // is dismissed. The post delays the lookup until the menu is laid out, so the item's view
        // can be found.
        if (!SharedPrefManager.getPreferenceValue(getActivity(), "PREFERENCE_COACH_MARKS_NAS_LIST_CLOUD_PROFILE", false)) {
            new Handler().post(this::launchCoachMarks);
        }

        super.onPrepareOptionsMenu(menu);
    }


    void launchCoachMarks(){
        // Runs only when the context is QvpnDeviceClientActivity, since the target menu view is
        // looked up in that activity.
        if (mContext instanceof QvpnDeviceClientActivity) {
            QvpnDeviceClientActivity qvpnDeviceClientActivity = (QvpnDeviceClientActivity) mContext;
            ActionMenuItemView hamburgerView = qvpnDeviceClientActivity.findViewById(R.id.menu_action_item_logs);

            ShowcaseConfig config = new ShowcaseConfig();
            // A 300 ms delay before showing; a touch dismisses it.
            config.setDelay(300);
            config.setDismissOnTouch(true);

            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(qvpnDeviceClientActivity, CLOUD_DEVICES_SHOWCASE_ID);
            sequence.setConfig(config);

            // Position 0 is the only item added, so dismissing it stores the flag that stops later
            // launches from onPrepareOptionsMenu.
            sequence.setOnItemDismissedListener((itemView, position) -> {
                if(position == 0) {
                    SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_COACH_MARKS_NAS_LIST_CLOUD_PROFILE", true);
                }
            });

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(qvpnDeviceClientActivity)
                    .setTarget(hamburgerView)
                    .setContentText(getString(R.string.refresh_button))
                    .build()
            );
            sequence.start();

        }
    }

    @Override
    public void onDestroyView() {
        // Detached before the view is torn down, so Realm changes stop reaching the adapter of a
        // destroyed view.
        removeChangeListener();
        super.onDestroyView();
    }

    private void removeChangeListener(){
        // Both are null before the first query, so nothing needs removing then.
        if (mRealmResults!=null && mChangeListener!=null){
            mRealmResults.removeChangeListener(mChangeListener);
        }
    }
}
