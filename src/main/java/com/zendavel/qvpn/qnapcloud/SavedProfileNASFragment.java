/*
 * Lists saved VPN entries from a live Realm query and lets the user narrow them with a search box
 * and a sort/filter screen. A new search text, a new sort choice and view creation each go through
 * updateResults, which moves the Realm change listener onto fresh results and pushes them into a
 * BaseRecyclerAdapter. Later database writes reach the list through that listener. Row taps and
 * row menu actions open the dashboard or the setup screen, start a connection, or delete the
 * entry. A one-step coach mark over the discover button runs each time the options menu is
 * prepared, until its preference flag is set.
 */
package com.zendavel.qvpn.qnapcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IDeviceIcon;
import com.zendavel.floatingactionbutton.FloatingActionButton;
import com.zendavel.floatingactionbutton.FloatingActionMenu;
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
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.VpnEntryViewOptions;
import com.zendavel.qvpn.nassetup.NasSetupActivity;
import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.utils.ScreenUtils;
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

/*
    This fragment creates a list of (Saved) devices and also supports Search/Filter/Sort options.
*/
public class SavedProfileNASFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    /**
     * Request code that onActivityResult matches to recognise the sort screen's result.
     */
    private static final int SORT_RESPONSE = 124;
    private static final String SAVED_PROFILE_SHOWCASE_ID = "sequence_saved_profile";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_filter)
    ButtonTF mBtnFilter;

    private BaseRecyclerAdapter mAdapter;
    private String mSearchString;

    /**
     * Current sort/filter choice; it is null when no preference is saved, and stays null until the
     * sort screen returns OK.
     */
    private FilterSortData mFilterSortFromIntent;

    /**
     * These results are live, and the listener is attached to this exact instance, so the listener
     * must be removed from it before the field is replaced.
     */
    private RealmResults<VpnEntry> realmResults;
    private NewNasRealmChangeListener mChangeListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        String entirelySortJson = SharedPrefManager.getPreferenceValue(getActivity(), "PREFERENCE_SORT_PARAM_NON_GROUPBY", null);
        // An empty or missing stored value leaves the choice null, so the query runs without a
        // saved sort.
        if(!TextUtils.isEmpty(entirelySortJson)){
            Gson gson = new Gson();
            mFilterSortFromIntent = gson.fromJson(entirelySortJson, FilterSortData.class);
        }
        
        // The adapter must exist before the query runs, because updateResults at once calls
        // showNasDataInRecyclerView, which uses mAdapter.
        setupRecyclerView();
        setupRealmQuery();
        setHasOptionsMenu(true);
        mBtnFilter.setText(R.string.sort_only_text);
    }

    @Override
    public void onStart() {
        super.onStart();

        QnapDeviceIcon.checkUpdate(2);
        QnapDeviceIcon.observeDataChange(this, new IDeviceIcon.DataChangeCallback() {

            @Override
            public void onDeviceIconDataChanged() {
                // The custom device icon has updated.
                DebugLog.log("DeviceIcon DB changed!!");
                // Clearing the image loader's memory cache makes rows load their icons again
                // instead of reusing bitmaps cached before the icon data changed.
                ImageLoader.getInstance().clearMemoryCache();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Invalidating the menu makes the system call onPrepareOptionsMenu again, which is where
        // the coach-mark check runs.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the activity or by other fragments, so only this
        // fragment's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.saved_devices_fragment, menu);
        TopbarUtility.setupSearchMenu(mActivity, menu, this);
        // Calling submit with null clears the search text, hides the keyboard and reloads results
        // with no text filter each time the menu is rebuilt.
        onQueryTextSubmit(null);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // This runs on every menu preparation, so the tour keeps restarting until its single step
        // is dismissed and the flag is stored.
        if (!SharedPrefManager.getPreferenceValue(getActivity(), "PREFERENCE_COACH_MARKS_NAS_LIST_SAVED_PROFILE", false)) {
            launchCoachMarks();
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    void launchCoachMarks() {
        if (mContext instanceof QvpnDeviceClientActivity) {
            final QvpnDeviceClientActivity activity = (QvpnDeviceClientActivity) mContext;

            final FloatingActionMenu fam = activity.findViewById(R.id.fab_menu);
            final FloatingActionButton fabDiscover = activity.findViewById(R.id.fab_discover);
            fam.open(true);
            final MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity, SAVED_PROFILE_SHOWCASE_ID);
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(300); // 300 ms between each showcase view
            config.setDismissOnTouch(true);

            sequence.setConfig(config);

            sequence.setOnItemDismissedListener((itemView, position) -> {
                // The sequence has one step, at position 0, so dismissing it ends the tour.
                if (position == 0) {
                    SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_COACH_MARKS_NAS_LIST_SAVED_PROFILE", true);
                    fam.close(true);
                }
            });

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
                    .setTarget(fabDiscover)
                    .setContentText(getString(R.string.discover_help_coach_marks))
                    .build());

            sequence.start();
        }
    }

    private void setupRealmQuery(){
        updateResults();
    }

    private void setupRecyclerView()
    {
        // Row changes don't resize the RecyclerView itself, so it can skip a full relayout on
        // adapter updates.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecorator(mContext, R.dimen.nas_list_divider));
        mAdapter = new BaseRecyclerAdapter();

        // Rows of type NasRowItemViewModel are drawn by this view manager, and their taps and menu
        // actions go to NasViewListener.
        mAdapter.registerViewManager(
                NasRowItemViewModel.class,
                new ImportDevicesQnapNasViewManager(new NasViewListener())
        );

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        mSearchString = query;
        ScreenUtils.hideKeyboard(getActivity());
        updateResults();
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    private void updateResults() {
        // The old listener must be detached from the old results before they are replaced;
        // otherwise both queries would keep pushing data into the same adapter.
        removeChangeListener();
        realmResults = FilterAndSortHelper.updateRealmResults(mFilterSortFromIntent, mSearchString, 0);
        mChangeListener = new NewNasRealmChangeListener();
        // Later Realm writes that affect this query call onChange, which redraws the list without
        // running the query again.
        realmResults.addChangeListener(mChangeListener);
        showNasDataInRecyclerView(realmResults);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mSearchString = newText;
        updateResults();
        return false;
    }

    private class NewNasRealmChangeListener implements RealmChangeListener<RealmResults<VpnEntry>>{
        @Override
        public void onChange(RealmResults<VpnEntry> entrys) {
            showNasDataInRecyclerView(entrys);
        }
    };

    private void showNasDataInRecyclerView(RealmResults<VpnEntry> entrys){
        // Sort option 5 lists private-IP entries before public ones
        if(mFilterSortFromIntent != null && mFilterSortFromIntent.getSelectedSortOption() == 5){
            List<VpnEntry> privateList = new ArrayList<>();
            List<VpnEntry> publicList = new ArrayList<>();
            // The split keeps each group in query order: results A (public), B (private), C
            // (private) become B, C, A.
            for(VpnEntry entry: entrys){
                if(NasSetupFormValidator.isPrivateIP(entry.getIpAddress())){
                    privateList.add(entry);
                }else{
                    publicList.add(entry);
                }
            }
            privateList.addAll(publicList);
            showNasDataInRecyclerView(privateList.toArray(new VpnEntry[privateList.size()]));

        }else{
            showNasDataInRecyclerView(entrys.toArray(new VpnEntry[entrys.size()]));
        }
    }

    /**
     * Each call replaces the adapter's whole content and redraws every row, while an empty or null
     * array shows the saved-profile empty message instead of rows.
     */
    private void showNasDataInRecyclerView(VpnEntry[] nassesFromDB)
    {
        NasDbModelToModelViewListConverter nasDbModelToModelViewListConverter = new NasDbModelToModelViewListConverter();
        // The converted list is used only in the non-empty branch below.
        List<NasRowItemViewModel> nasRowItemViewModelList = nasDbModelToModelViewListConverter.convert(nassesFromDB);

        if(nassesFromDB == null || nassesFromDB.length == 0) {
            boolean isEngineeringModeEnabled = false;
            ListErrorModel listErrorModel = ListErrorModel.newInstanceWithDefaultIcon(
                    R.string.error_msg_no_nas_to_show_saved_profile, false, isEngineeringModeEnabled
            );
            mAdapter.showError(listErrorModel);
        } else {
            mAdapter.set(nasRowItemViewModelList);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles row actions; each callback first lets the base class do its own handling.
     */
    private class NasViewListener extends AbstractEntryRowItemViewListener<NasRowItemViewModel> {

        @Override
        public void onEntryOptionSelected(NasRowItemViewModel nasRowItemViewModel, VpnEntryViewOptions vpnEntryViewOptions) {
            super.onEntryOptionSelected(nasRowItemViewModel, vpnEntryViewOptions);
            if (vpnEntryViewOptions.equals(VpnEntryViewOptions.EDIT))
            {
                startActivity(NasSetupActivity.createIntent(getActivity(), nasRowItemViewModel.getNasId(), false));
            }
            else if (vpnEntryViewOptions.equals(VpnEntryViewOptions.REMOVE))
            {
                // The row isn't removed here, because deleting from Realm fires the live results'
                // change listener, which redraws the list.
                boolean isDeleted = VpnEntryDbManager.removeNasDetailsFromDb(nasRowItemViewModel.getNasId());
                // The side menu is redrawn whether or not the delete succeeded.
                if(getActivity() instanceof  QvpnDeviceClientActivity){
                    ((QvpnDeviceClientActivity)getActivity()).redrawSideMenu();
                }
                if (isDeleted) {
                    QnapLog.q(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_45_DEL_NAS, nasRowItemViewModel.getNasName());
                } else {
                    QnapLog.q(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_46_DEL_NAS_FAIL, nasRowItemViewModel.getNasName());
                }
            }
            else if (vpnEntryViewOptions.equals(VpnEntryViewOptions.CONNECT))
            {
                Intent connectIntent = DashboardActivity.createIntentForConnectionAction(mContext, nasRowItemViewModel.getNasId(), true);
                mContext.startActivity(connectIntent);
            }
        }

        @Override
        public void onEntryItemSelected(NasRowItemViewModel nasRowItemViewModel) {
            super.onEntryItemSelected(nasRowItemViewModel);

            boolean isEntryConnected = ConnectionInfo.isEntryConnected();
            boolean isSelectEntryIsSameAsConnect = ConnectionInfo.getNasId() == nasRowItemViewModel.getNasId();
            // While another entry is connected, tapping a different row does nothing; tapping the
            // connected entry, or any row when nothing is connected, opens that entry's dashboard.
            if(isEntryConnected && !isSelectEntryIsSameAsConnect){
                return;
            }

            Intent intent = DashboardActivity.createIntent(mContext, nasRowItemViewModel.getNasId());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching before the view is torn down stops Realm updates from reaching an adapter
        // whose RecyclerView is gone.
        removeChangeListener();
        super.onDestroyView();
    }


    private void removeChangeListener(){
        // Both fields are null until the first updateResults, so an earlier call does nothing.
        if(realmResults != null && mChangeListener != null) {
            realmResults.removeChangeListener(mChangeListener);
        }
    }

    @OnClick(R.id.btn_filter)
    void filterClick(){
        Intent it = FilterSortActivity.createIntent(mContext, mFilterSortFromIntent, 0);
        startActivityForResult(it, SORT_RESPONSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled sort screen, or one that returns no data, leaves the current choice and
        // results as they were.
        if(requestCode == SORT_RESPONSE && resultCode == Activity.RESULT_OK && data != null){
            mFilterSortFromIntent = FilterSortActivity.getFilterSortFromIntent(data);
            updateResults();
        }
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.layout_qvpn_cloud_devices_recycler_view;
    }
}
