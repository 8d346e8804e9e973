/*
 * Lists the NAS devices linked to one or more QID accounts, lets the user pick some, imports them
 * and returns the picks to the caller. For each QID three requests run, for own, shared and
 * organization devices. Their receivers insert rows under account or organization headers in one
 * shared adapter, count responses so the progress bar hides after the last one, and enable the
 * import button once device counts are in. After rows appear, each row's country is looked up in
 * the background. On import, the selected rows are saved, countries are fetched and stored for
 * rows that lack one, and the activity finishes once every lookup has reported back; an expired
 * token starts one background refresh, after which every request runs again.
 */
package com.zendavel.qvpn.qnapcloud;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.locationmodule.controller.LocationControllerCallback;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.api.multclrequests.ApiMultCountryLatLongReceiver;
import com.zendavel.qvpn.api.multclrequests.DeviceCountryReceiver;
import com.zendavel.qvpn.api.qid.QIDUtils;
import com.zendavel.qvpn.api.qid.importdevice.ImportQidDeviceRequest;
import com.zendavel.qvpn.api.qid.importdevice.ImportQidOrgDeviceRequest;
import com.zendavel.qvpn.api.qid.importdevice.ImportQidSharedDeviceRequest;
import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceList;
import com.zendavel.qvpn.api.qid.importdevice.ResOrgDevice;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.core.adapter.ListErrorModel;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.activity.TopbarUtility;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.discovery.DeviceInfo;
import com.zendavel.qvpn.manageqid.login.QnapCloudLoginActivity;
import com.zendavel.qvpn.nas.LocationInterface;
import com.zendavel.qvpn.nas.LocationModel;
import com.zendavel.qvpn.nas.NasRowItemViewModel;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.service.qnap.QnapErrorCodes;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class ImportDevicesQnapActivity extends TopBarActivity implements SearchView.OnQueryTextListener {
    /**
     * Intent extra that holds a String array of QIDs; both createIntent overloads write an array,
     * so onCreate reads only one type.
     */
    private static final String KEY_QID = "KEY_QID";
    /**
     * Result extra under which prepareIntentToReturn puts the selected rows.
     */
    private static final String KEY_SELECTED_NAS ="KEY_SELECTED_NAS" ;

    private VlinkController1_1 mVlinkController;
    private BaseRecyclerAdapter mAdapter;

    /**
     * QIDs whose devices are listed; the per-QID response counting and the enable check compare
     * against its size, so it must match the QIDs actually requested.
     */
    private List<String> mQidArray = new ArrayList<>();
    /**
     * Snapshot of the full adapter data taken before filtering; filters always run against it, not
     * against the filtered adapter contents.
     */
    private ArrayList<Object> mOriginalList;
    /**
     * Last search text; while it is non-empty, new searches reuse the existing snapshot instead of
     * taking a new one.
     */
    private String mSearchText = null;
    /**
     * Blocking progress dialog shown during import; it is dismissed on pause, on stop and when the
     * import finishes.
     */
    private Dialog dialog;
    /**
     * Number of country lookups finished during import; compared against mTotalIps in
     * onReceiveCountry.
     */
    private int mImportedNasCount = 0;
    /**
     * Number of selected IPs whose country still has to be fetched at import time; rows that
     * already carry a location are not counted.
     */
    private int mTotalIps;
    /**
     * Per-QID device count from one of the two device-list receivers; the enable check waits until
     * this map and the next one hold every QID.
     */
    private HashMap<String, Integer> mMyNasCountForQid = new HashMap<>();
    private HashMap<String, Integer> mSharedNasCountForQid = new HashMap<>();
    /**
     * Running sum of device counts from the own and shared lists only; organization rows do not
     * add to it.
     */
    private int mNasCount = 0;
    /**
     * Guards refreshApiCalls so that the full reload runs at most once per activity instance.
     */
    private boolean isRefreshed = false;
    /**
     * Set when the first token refresh begins; later expired-token failures then fall through to
     * the generic error path instead of starting another refresh.
     */
    private boolean isRefreshStarted = false;
    /**
     * True when every QID reported zero devices; onPrepareOptionsMenu then disables the selection
     * menu items.
     */
    private boolean mDisableOptionMenu;
    /**
     * Rows chosen for import; kept in a field because onReceiveCountry returns them once the last
     * lookup finishes.
     */
    private ArrayList<NasRowItemViewModel> selectedData;

    @BindView(R.id.import_devices_qnap_progress)
    ProgressBar mProgressbar;
    @BindView(R.id.import_devices_qnap_recycler_view_devices)
    RecyclerView mRecyclerView;
    @BindView(R.id.import_devices_qnap_action_button_import)
    ButtonTF mImportDevicesQnapActionButtonImport;
    private Handler mProgressHandler;
    /**
     * Counts finished list responses; starts at 1 so that the call equal to the expected total
     * reveals the list.
     */
    private int loadCount = 1;

    /**
     * Runs after a successful token refresh and reloads the lists for every QID, reading fresh
     * tokens inside showDevicesForPassedQid; the flag keeps a second refresh from reloading again.
     */
    private void refreshApiCalls(String accessToken,String qid){
        if(!isRefreshed){
            Log.e("REFRESH_API","REFRESH_API_CALLS_STARED ");
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_60_REFRESH_TOKEN,"REFRESH_API_CALLS_STARTED");
            isRefreshed = true;
            showDevicesForPassedQid();
        }
    }

    /**
     * Wraps a single QID in an array so the activity always reads one extra of type String[].
     */
    public static Intent createIntent(Context context, String qid) {
        Intent intent = new Intent(context, ImportDevicesQnapActivity.class);
        intent.putExtra(KEY_QID, new String[] {qid});
        return intent;
    }

    public static Intent createIntent(Context context, String[] qids) {
        Intent intent = new Intent(context, ImportDevicesQnapActivity.class);
        intent.putExtra(KEY_QID, qids);
        return intent;
    }

    /**
     * The order matters: the layout must be set before setupRecyclerView uses its views, the
     * adapter must exist before showDevicesForPassedQid clears and fills it, and launchCoachMarks
     * points at the import button from the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no QID extra the list stays empty, and showDevicesForPassedQid goes straight to
        // onInvalidAccessToken.
        if (getIntent() != null && getIntent().getStringArrayExtra(KEY_QID) != null) {
            mQidArray = new ArrayList<>(Arrays.asList(getIntent().getStringArrayExtra(KEY_QID)));
        }
        mVlinkController = new VlinkController1_1(this);
        setContentViewWithToolbar(R.layout.layout_import_devices_qnap_activity);
        updateTitle(R.string.action_text_qnap_cloud_device_import);
        setLeftIcon(R.drawable.left_arrow, CrossIconClickListener.newInstance(this));
        setupRecyclerView();
        showDevicesForPassedQid();
        launchCoachMarks();
    }

    /**
     * Resets the response counter to 1 and hides the list until hideProgress has seen every
     * expected response.
     */
    private void showProgressView(){
        loadCount = 1;
        mProgressbar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    // Three requests (own, shared, organization devices) are made per QID.
    private void hideProgress(){
        Log.e("PROGRESS_COUNT",String.valueOf(loadCount));
        // With two QIDs the target is 6: the first five calls raise loadCount from 1 to 6, and the
        // sixth call matches and shows the list.
        if(loadCount == (mQidArray.size() * 3)){
            mAdapter.notifyDataSetChanged();
            mProgressbar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else{
            loadCount++;
        }
    }

    /**
     * Issues the own, shared and organization requests for each QID in turn, using the access
     * token stored for that QID (empty string when none is stored).
     */
    private void showDevicesForPassedQid() {
        // An empty QID list means there is no account to query, so it is handled like an invalid
        // token with no QID.
        if (mQidArray.isEmpty()) {
            onInvalidAccessToken(null, null);
        } else {
            for (String qid : mQidArray) {
                String accessToken = QCL_CloudUtil.getAccessToken(this, qid, "");
                showProgressView();
                mAdapter.clear();
                Log.e("REFRESH_API","INITIAL_CALL: "+isRefreshed+", qid:"+qid);
                getDevicesForQid(accessToken,qid);
                getSharedDevicesForQid(accessToken,qid);
                getDevicesForQidOrg(accessToken,qid);
            }
        }
    }

    /**
     * Requests the devices owned by the account; the receiver is built with the shared flag false
     * and the header flag true, so rows go under the account's header.
     */
    private void getDevicesForQid(String accessToken, String qid) {
        String hostName = QIDUtils.getProductionVlinkHostURL(this);
        ImportQnapDeviceResponseReceiver importQnapDeviceResponseReceiver=new ImportQnapDeviceResponseReceiver(qid, true, new ImportDeviceNasListHeaderListener(), false);
        ImportQidDeviceRequest importDeviceRequest=new ImportQidDeviceRequest(hostName,mVlinkController.generateRequestProperties(accessToken));
        importDeviceRequest.makeRequest(importQnapDeviceResponseReceiver,Integer.valueOf(0));
    }

    /**
     * Requests organization devices from the separate organization host; each returned device goes
     * under a header for its organization.
     */
    private void getDevicesForQidOrg(String accessToken, String qid) {
        String hostName=QIDUtils.getProductionVlinkHostURLOrg(this);
        ImportOrgDeviceResponseReceiver importOrgDeviceResponseReceiver=new ImportOrgDeviceResponseReceiver(qid, true, new ImportDeviceNasListHeaderListener(), false);
        ImportQidOrgDeviceRequest importQidOrgDeviceRequest=new ImportQidOrgDeviceRequest(hostName,mVlinkController.generateRequestProperties(accessToken));
        importQidOrgDeviceRequest.makeRequest(importOrgDeviceResponseReceiver,Integer.valueOf(0));
    }

    /**
     * Requests devices shared with the account from the same host as the owned list; the shared
     * flag true picks which count map the receiver fills.
     */
    private void getSharedDevicesForQid(String accessToken, String qid) {
        String hostName = QIDUtils.getProductionVlinkHostURL(this);
        ImportQnapDeviceResponseReceiver importQnapDeviceResponseReceiver=new ImportQnapDeviceResponseReceiver(qid, true, new ImportDeviceNasListHeaderListener(), true);
        ImportQidSharedDeviceRequest importQidSharedDeviceRequest=new ImportQidSharedDeviceRequest(hostName,mVlinkController.generateRequestProperties(accessToken));
        importQidSharedDeviceRequest.makeRequest(importQnapDeviceResponseReceiver,Integer.valueOf(0));

    }

    /**
     * Setting up the search view and then submitting an empty query takes the first snapshot of
     * the adapter data and shows it unfiltered.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.import_qnap_devices, menu);
        TopbarUtility.setupSearchMenu(this, menu, this);
        onQueryTextSubmit("");
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 99 are read as login results through the QnapCloudLoginActivity
        // helpers.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK && QnapCloudLoginActivity.isLoginSuccessFull(data)) {
                onLoginSuccessful(QnapCloudLoginActivity.getQidFromIntent(data));
            } else {
                onLoginUnSuccessful(QnapCloudLoginActivity.getQidFromIntent(data));
            }
        }
    }

    private void onLoginUnSuccessful(String qidFromIntent) {
    }

    /**
     * Adds the new QID, clears the list and requests only that QID's three lists; the larger QID
     * list also raises the totals that hideProgress and the enable check wait for.
     */
    private void onLoginSuccessful(String qidFromIntent) {
        mQidArray.add(qidFromIntent);
        String accessToken = QCL_CloudUtil.getAccessToken(this, qidFromIntent, "");
        mAdapter.clear();
        getDevicesForQid(accessToken, qidFromIntent);
        getSharedDevicesForQid(accessToken, qidFromIntent);
        getDevicesForQidOrg(accessToken, qidFromIntent);

    }

    /**
     * Select all and deselect all only change the selected flag of device rows; headers and error
     * rows are left as they are.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_action_item_select_all) {
            selectAll();
            return true;
        } else if (item.getItemId() == R.id.menu_action_item_deselect_all) {
            deselectAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a one-time hint over the import button after a one-second delay; the preference is set
     * only when the hint is dismissed, so a hint that is never dismissed shows again on the next
     * visit.
     */
    private void launchCoachMarks() {
        if (!SharedPrefManager.getPreferenceValue(this, "PREFERENCE_COACH_MARKS_IMPORT_PROFILE", false)) {
            new MaterialShowcaseView.Builder(this).setContentText(getString(R.string.import_btn_help_coach_marks)).
                    setDelay(1000).setDismissOnTouch(true).withRectangleShape().
                    setTarget(mImportDevicesQnapActionButtonImport).setListener(new IShowcaseListener() {
                @Override
                public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                }

                @Override
                public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                    SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_COACH_MARKS_IMPORT_PROFILE", true);
                }
            }).show();
        }
    }

    /**
     * Menu items at indices 1 and 2 depend on the order in the import_qnap_devices menu resource;
     * they are disabled only while no QID has any device.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (mDisableOptionMenu) {
            menu.getItem(1).setEnabled(false);
            menu.getItem(2).setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void deselectAll() {
        changeSelectedStatusTo(false);
    }

    private void selectAll() {
        changeSelectedStatusTo(true);
    }

    /**
     * Works on a copy of the adapter data and stores the model returned by setSelected back into
     * each slot, then pushes the whole list back and redraws it.
     */
    private void changeSelectedStatusTo(final boolean selected) {
        ArrayList data = mAdapter.copyOfData();
        if (data.isEmpty()) {
            return;
        }

        // Null entries and non-row entries such as headers and error rows are skipped, so only
        // device rows change.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                continue;
            }
            if (data.get(i) instanceof NasRowItemViewModel) {
                NasRowItemViewModel model = ((NasRowItemViewModel) data.get(i)).setSelected(selected);
                data.set(i, model);
            }
        }
        mAdapter.set(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Registers one view manager per model class, so the adapter can hold device rows and header
     * rows mixed in one list.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecorator(mContext, R.dimen.nas_list_divider));
        mAdapter = new BaseRecyclerAdapter();
        mAdapter.registerViewManager(NasRowItemViewModel.class, new ImportDevicesQnapNasViewManager(new ViewListener(mAdapter)));
        mAdapter.registerViewManager(NasListHeaderModel.class, new ImportDevicesHeaderViewManager());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Import flow: with no device rows nothing happens; with rows but none selected an alert is
     * shown. Otherwise the selection is saved first, then countries are resolved, and the activity
     * finishes from onReceiveCountry.
     */
    @OnClick(R.id.import_devices_qnap_action_button_import)
    public void onViewClicked() {
        if (isAnyNasExist()) {
             selectedData = getSelectedNas();
             if(selectedData.isEmpty()) {
                 AlertDialog alertDialog= new AlertDialog.Builder(this).setMessage(R.string.error_no_nas_selected_for_import_nas)
                         .setCancelable(true)
                         .setPositiveButton(android.R.string.ok,null)
                         .create();
                 alertDialog.show();
                 return;
             }
            // Rows are written to the database before any country lookup, so the later country
            // saves refer to rows that are already stored.
            saveIntoDb(selectedData);
            dialog = DialogCreator.showTransparentDialog(ImportDevicesQnapActivity.this,
                    false, true, getResources().getString(R.string.progress_message_import_devices_qid), null,null);
            if(dialog!=null) {
                dialog.show();
            }

            List<String> publicIps = new ArrayList<>();
            List<String> privateIps = new ArrayList<>();
            // Example: three selected rows, one with a known location, one private IP and one
            // public IP. The first is saved at once, and mTotalIps becomes 2, so two
            // onReceiveCountry calls finish the import.
            for (int index = 0; index < selectedData.size(); index++) {
                NasRowItemViewModel device = selectedData.get(index);
                LocationModel model=device.getLocationModel();
                // A row counts as located only when it has both a location name and a location
                // model; anything else is queued by IP type.
                if(device.getNasLocation() != null && model!=null){
                    VpnEntryDbManager.saveCountryInDb(device.getNasIpAddress(), model.getCountryName(), model.getCountryLat(), model.getCountryLong(), model.getCountryCode());
                }else{
                    final String ipAddress = device.getNasIpAddress();
                    if (NasSetupFormValidator.isPrivateIP(ipAddress)) {
                        privateIps.add(ipAddress);
                    } else {
                        publicIps.add(ipAddress);
                    }
                }
            }

            mTotalIps = privateIps.size() + publicIps.size();
            // Private addresses get the phone's own country through fetchCountryForPvtIp.
            for (String ipAddress : privateIps) {
                fetchDeviceCountry(ipAddress);
            }

            String[] publicArray = new String[publicIps.size()];
            publicArray = publicIps.toArray(publicArray);
            // All public IPs go out in one batch; success and error both hand the response map to
            // PublicIpCountryReceiver in import mode, which counts one finished lookup per
            // returned IP.
            LocationInterface locationInterface=new LocationInterface(new LocationControllerCallback() {
                @Override
                public void onSuccess(LocationResponse latLongResponse) {
                    new PublicIpCountryReceiver(false, null).onLatLongResponse(
                            latLongResponse.getLocationResponseHashMap());
                }

                @Override
                public void onError(LocationResponse error) {
                    new PublicIpCountryReceiver(false, null).onLatLongResponse(
                            error.getLocationResponseHashMap());
                }
            });
            LocationRequest locationRequest=new LocationRequest.Builder()
                    .setDomainOrIpList(publicArray)
                    .build();
            locationInterface.getLocationDetails(this,locationRequest);
            // With nothing left to look up no callback will count, so one direct call makes the
            // count 1 >= 0 and finishes the import.
            if (mTotalIps == 0) {
                onReceiveCountry();
            }
        }
    }

    /**
     * Runs after rows are inserted, so each row can show its country; rows with an empty IP are
     * skipped, private IPs take the phone's country and each public IP gets its own single-address
     * request.
     */
    private void lazyLoadCountries(List<NasRowItemViewModel> devices) {
        List<NasRowItemViewModel> pubDevices = new ArrayList<>();
        List<NasRowItemViewModel> privDevices = new ArrayList<>();
        for (NasRowItemViewModel device : devices) {
            if (!TextUtils.isEmpty(device.getNasIpAddress())) {
                if (NasSetupFormValidator.isPrivateIP(device.getNasIpAddress())) {
                    privDevices.add(device);
                } else {
                    pubDevices.add(device);
                }
            }
        }

        for (NasRowItemViewModel device : privDevices) {
            fetchDeviceCountryForLazyLoad(device);
        }

        for (final NasRowItemViewModel device : pubDevices) {
            // Each public device has its own callback holding that device, so the response can be
            // applied to the right row in lazy mode.
            LocationInterface locationInterface=new LocationInterface(new LocationControllerCallback() {
                @Override
                public void onSuccess(LocationResponse latLongResponse) {
                    new PublicIpCountryReceiver(true, device).onLatLongResponse(
                            latLongResponse.getLocationResponseHashMap());
                }

                @Override
                public void onError(LocationResponse error) {
                    new PublicIpCountryReceiver(true, device).onLatLongResponse(
                            error.getLocationResponseHashMap());
                }
            });
            LocationRequest locationRequest=new LocationRequest.Builder()
                    .setDomainOrIpList(new String[]{device.getNasIpAddress()})
                    .build();
            locationInterface.getLocationDetails(this,locationRequest);
        }
    }


    private void fetchDeviceCountry(String ipAddress) {
        fetchCountryForPvtIp(ipAddress, false, null);
    }

    private void fetchDeviceCountryForLazyLoad(NasRowItemViewModel device) {
        fetchCountryForPvtIp(device.getNasIpAddress(), true, device);
    }

    /**
     * Private IPs have no public location, so they take the phone's own country. When DeviceInfo
     * has no cached values, the location service is asked for the device's IP and
     * DeviceCountryCallback finishes the work; otherwise the cached values are saved at once for
     * this IP.
     */
    private void fetchCountryForPvtIp(final String nasIpAddress, final boolean isLazyLoading, final NasRowItemViewModel device) {
        if (DeviceInfo.isValuesNotFetched()) {
            LocationInterface locationInterface=new LocationInterface(new LocationControllerCallback() {
                @Override
                public void onSuccess(LocationResponse latLongResponse) {
                    new DeviceCountryCallback(isLazyLoading, device).onReceiveDeviceCountry(latLongResponse);
                }

                @Override
                public void onError(LocationResponse error) {
                    new DeviceCountryCallback(isLazyLoading, device).onReceiveDeviceCountry(error);
                }
            });
            LocationRequest locationRequest=new LocationRequest.Builder()
                    .setIsDeviceIp(true)
                    .build();
            locationInterface.getLocationDetails(this,locationRequest);
        } else {
            final double countryLat = DeviceInfo.sDeviceCountryLat;
            final double countryLong = DeviceInfo.sDeviceCountryLong;
            final String countryCode = DeviceInfo.sDeviceCountryCode;
            final String countryName = DeviceInfo.sDeviceCountryName;
            // On the cached path the country is stored for the IP in both modes, before the row is
            // updated or the lookup is counted.
            VpnEntryDbManager.saveCountryInDb(nasIpAddress, countryName, countryLat, countryLong, countryCode);
            if(isLazyLoading){
                LocationModel model=new LocationModel.Builder()
                        .mCountryCode(countryCode)
                        .mCountryName(countryName)
                        .mCountryLat(countryLat)
                        .mCountryLong(countryLong)
                        .build();
                updateUILazyLoading(device,model);
            } else {
                // In the import path every private IP counts once toward mTotalIps: here, or in
                // DeviceCountryCallback when the phone's country is asked for. Lazy loading only
                // updates rows and never counts.
                onReceiveCountry();
            }
        }
    }

    /**
     * Replaces the row with a copy carrying the country name and model; the row is found by the
     * original model instance, and a result of -1 or 0 leaves the list unchanged.
     */
    private void updateUILazyLoading(NasRowItemViewModel device, LocationModel locationModel) {
        dismissDialog();
        NasRowItemViewModel deviceUpdated = NasRowItemViewModel.newBuilder(device)
                .withNasLocation(locationModel.getCountryName())
                .withLocationModel(locationModel)
                .build();

        int pos = mAdapter.getItemPosition(device);
        if (pos <= 0) {
            return;
        }

        mAdapter.set(pos, deviceUpdated);
        mAdapter.notifyItemChanged(pos);
    }

    /**
     * Finishes the import once the number of finished lookups reaches mTotalIps; the result intent
     * carries the selected rows under KEY_SELECTED_NAS.
     */
    private void onReceiveCountry() {
        mImportedNasCount++;
        if (mImportedNasCount >= mTotalIps) {
            dismissDialog();
            setResult(RESULT_OK, prepareIntentToReturn(selectedData));
            finish();
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissDialog();
    }

    private Intent prepareIntentToReturn(ArrayList<NasRowItemViewModel> devices) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(KEY_SELECTED_NAS, devices);
        return intent;
    }

    /**
     * Collects only device rows whose selected flag is set; headers, error rows and nulls are
     * skipped.
     */
    private ArrayList<NasRowItemViewModel> getSelectedNas() {
        List dataCopy = mAdapter.copyOfData();
        ArrayList<NasRowItemViewModel> importDevices = new ArrayList<>(mAdapter.getItemCount());
        for (int i = 0; i < dataCopy.size(); i++) {
            if (dataCopy.get(i) == null) {
                continue;
            }
            if (dataCopy.get(i) instanceof NasRowItemViewModel) {
                NasRowItemViewModel model = (NasRowItemViewModel) dataCopy.get(i);
                if (model.isSelected()) {
                    importDevices.add(model);
                }
            }
        }
        return importDevices;
    }

    /**
     * True as soon as one device row is present; headers and error rows alone count as an empty
     * list.
     */
    private boolean isAnyNasExist() {
        List dataCopy = mAdapter.copyOfData();
        for (int i = 0; i < dataCopy.size(); i++) {
            if (dataCopy.get(i) == null) {
                continue;
            }
            if (dataCopy.get(i) instanceof NasRowItemViewModel) {
                return true;
            }
        }
        return false;
    }

    private void saveIntoDb(ArrayList<NasRowItemViewModel> selectedNas) {
        VpnEntryDbManager.saveQnapImportedNasIntoDb(selectedNas);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onSearchTextEntered(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        onSearchTextEntered(newText);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    /**
     * Filters by case-insensitive substring of the NAS name and always keeps non-device entries
     * such as headers. Example: after query "ts" the snapshot is kept; changing the query back to
     * "" matches every name and restores the whole snapshot.
     */
    private void onSearchTextEntered(String text) {
        // A new snapshot is taken only while no query is active, so rows filtered out earlier are
        // not lost from the snapshot.
        if (TextUtils.isEmpty(mSearchText)) {
            mOriginalList = mAdapter.copyOfData();
        }
        mSearchText = text;
        // The adapter copy can be null, so an empty list keeps the loop below from failing.
        if (mOriginalList == null) {
            mOriginalList = new ArrayList<>();
        }
        ArrayList filteredList = new ArrayList<>();
        for (Object o : mOriginalList) {
            if (o instanceof NasRowItemViewModel) {
                String name = ((NasRowItemViewModel) o).getNasName();
                if (name.toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(o);
                }
            } else {
                filteredList.add(o);
            }
        }
        mAdapter.set(filteredList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the reply to a request for the phone's own country; on success the values are cached
     * in DeviceInfo for later private IPs.
     */
    private class DeviceCountryCallback implements DeviceCountryReceiver {
        private boolean mIsLazyLoading;
        private NasRowItemViewModel mDevice;

        DeviceCountryCallback(boolean isLazyLoading, NasRowItemViewModel device) {
            mIsLazyLoading = isLazyLoading;
            mDevice = device;
        }

        @Override
        public void onReceiveDeviceCountry(LocationResponse response) {
            if (response != null && response.isResponseSuccess()) {
                final double countryLat = response.getLatitude();
                final double countryLong = response.getLongitude();
                final String countryCode = response.getCountryCode();
                final String countryName = response.getCountryName();
                DeviceInfo.setValues(countryName, countryCode, countryLat, countryLong);
            } else {
                // On failure a toast is shown, but the steps below still run with whatever values
                // DeviceInfo already holds, so the import count still moves forward.
                Toast.makeText(ImportDevicesQnapActivity.this, R.string.err_13_device_loc, Toast.LENGTH_SHORT).show();
            }

            // Lazy mode updates the row only; import mode counts one finished private-IP lookup.
            if (mIsLazyLoading) {
                LocationModel model=new LocationModel.Builder()
                        .mCountryCode(DeviceInfo.sDeviceCountryCode)
                        .mCountryName(DeviceInfo.sDeviceCountryName)
                        .mCountryLat(DeviceInfo.sDeviceCountryLat)
                        .mCountryLong(DeviceInfo.sDeviceCountryLong)
                        .build();
                updateUILazyLoading(mDevice, model);
            } else {
                onReceiveCountry();
            }
        }
    }

    /**
     * Applies a map of IP to location reply, either to one row in lazy mode or, in import mode, by
     * saving the country for each IP and counting it.
     */
    private class PublicIpCountryReceiver implements ApiMultCountryLatLongReceiver {
        private boolean mIsLazyLoading;
        private NasRowItemViewModel mDevice;

        PublicIpCountryReceiver(boolean isLazyLoading, NasRowItemViewModel device) {
            mIsLazyLoading = isLazyLoading;
            mDevice = device;
        }

        @Override
        public void onLatLongResponse(HashMap<String, LocationResponse> countries) {
            // A reply that arrives while the activity is finishing is dropped, so no row or count
            // is touched after the result is set.
            if (ImportDevicesQnapActivity.this.isFinishing())
                return;

            Set<String> keys = countries.keySet();
            for (String ip : keys) {
                LocationResponse countryLatLong = countries.get(ip);
                // In lazy mode every key updates the same stored row; lazy requests carry a single
                // IP, so the map holds one entry per request.
                if (mIsLazyLoading) {
                    LocationModel model=new LocationModel.Builder()
                            .mCountryCode(countryLatLong.getCountryCode())
                            .mCountryName(countryLatLong.getCountryName())
                            .mCountryLat(countryLatLong.getLatitude())
                            .mCountryLong(countryLatLong.getLongitude())
                            .build();
                    updateUILazyLoading(mDevice,model );
                } else {
                    final double countryLat = countryLatLong.getLatitude();
                    final double countryLong = countryLatLong.getLongitude();
                    final String countryCode = countryLatLong.getCountryCode();
                    String county = countryLatLong.getCountryName();
                    VpnEntryDbManager.saveCountryInDb(ip, county, countryLat, countryLong, countryCode);
                    onReceiveCountry();
                }
            }

        }
    }

    /**
     * Handles the own and shared device lists for one QID. On success it inserts rows after that
     * QID's header and updates the counts; on failure it may start one token refresh. Every path
     * ends in hideProgress so the response count stays correct.
     */
    private class ImportQnapDeviceResponseReceiver implements ApiCallResponseReceiver<ResNasDeviceList> {
        private final String mQidFromDb;
        private final boolean mToShowHeader;
        private final NasListHeaderListener mNasListHeaderListener;
        private final boolean mIsShared;

        ImportQnapDeviceResponseReceiver(String qid, boolean toShowHeader,
                                         NasListHeaderListener nasListHeaderListener, boolean isShared) {
            mQidFromDb = qid;
            mToShowHeader = toShowHeader;
            mNasListHeaderListener = nasListHeaderListener;
            mIsShared = isShared;
        }

        @Override
        public void onResponseSuccess(ResNasDeviceList body) {
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_41_NAS_IMPORT,mQidFromDb);
            // A missing item list counts as zero devices, so the count map still gets an entry and
            // the completion check can be reached.
            int deviceCount = body.getDeviceItems() == null ? 0 : body.getDeviceItems().size();
            // The shared flag picks which of the two count maps gets this response's count; each
            // QID ends up with one entry in each map once both its lists have replied.
            if (mIsShared) {
                mMyNasCountForQid.put(mQidFromDb, deviceCount);
            } else {
                mSharedNasCountForQid.put(mQidFromDb, deviceCount);
            }
            // The header is created or refreshed first, and its index is used so that rows go
            // directly below it.
            int pos = getHeaderPosition(NasListHeaderModel.newInstance(mQidFromDb));
            if (body.getDeviceItems() != null && body.getDeviceItems().isEmpty() == false) {
                List<NasRowItemViewModel> list =
                        new QnapImportedNasToViewModelListConverter(mQidFromDb).convert(body);
                mAdapter.addAt(pos + 1, list);
                invalidateOptionsMenu();
                lazyLoadCountries(list);
            } else {
                // The empty-list row is added only after both the own and shared replies for this
                // QID are in and both are zero, so an empty first reply does not show it early.
                if (mMyNasCountForQid.containsKey(mQidFromDb) &&
                        mSharedNasCountForQid.containsKey(mQidFromDb)) {
                    if (mMyNasCountForQid.get(mQidFromDb) == 0 &&
                            mSharedNasCountForQid.get(mQidFromDb) == 0) {
                        mAdapter.addAt(pos + 1, ListErrorModel.newInstanceWithDefaultIcon(R.string
                                .error_msg_no_nas_to_show_after_qnap_import, mToShowHeader, mToShowHeader));
                    }
                }
            }
            mNasCount += deviceCount;
            // The button state is decided only after every QID has both counts. Example: one QID
            // with 0 own and 2 shared devices makes mNasCount 2 after the second reply, so the
            // button is enabled and the menu flag cleared.
            if (mMyNasCountForQid.size() == mQidArray.size() && mSharedNasCountForQid.size() == mQidArray.size()) {
                if (mNasCount == 0) {
                    mDisableOptionMenu = true;
                    mImportDevicesQnapActionButtonImport.setEnabled(false);
                    mImportDevicesQnapActionButtonImport.setBackground(getResources().getDrawable(R.color
                            .text_color_disable, null));
                } else {
                    mImportDevicesQnapActionButtonImport.setEnabled(true);
                    mImportDevicesQnapActionButtonImport.setBackground(getResources().getDrawable(R.drawable
                            .btn_background_selector, null));
                    mDisableOptionMenu = false;
                }
            }
            hideProgress();
        }

        @Override
        public void onResponseFailed(ErrorInfo error) {
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_42_NAS_IMPORT_FAIL,mQidFromDb);
            // Error code 1013001 is handled as an expired access token. Only the first such
            // failure starts a refresh; while one is under way, others go to the generic branch
            // below.
            if (QnapErrorCodes.isEqualTo(error.getErrorCode(), "1013001") && !isRefreshStarted) {
                final String refreshTokenFromDb = QCL_CloudUtil.getRefreshToken(ImportDevicesQnapActivity.this, mQidFromDb);
                // The stored access token is blanked while the refresh token is kept, so the old
                // token is not read again.
                QCL_CloudUtil.updateQidInfoIntoDB(mContext, mQidFromDb, "", refreshTokenFromDb);
                if (!TextUtils.isEmpty(refreshTokenFromDb)) {
                    isRefreshStarted =  true;
                    Log.e("REFRESH_API","REFRESH_TOKEN_STARED ");
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_60_REFRESH_TOKEN,"REFRESH_TOKEN_STARTED");
                    VlinkController1_1 vlinkController = new VlinkController1_1(ImportDevicesQnapActivity.this);
                    // signInQid runs on a background thread, and the database and list work
                    // happens in onPostExecute on the main thread.
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            QCL_CloudInfo cloudInfo = new QCL_CloudInfo("", mQidFromDb, "");
                            return vlinkController.signInQid("refresh_token", "", "", "", cloudInfo);
                        }

                        @Override
                        protected void onPostExecute(Boolean refreshResult) {
                            super.onPostExecute(refreshResult);
                            if(refreshResult) {
                                final String refreshToken = QCL_CloudUtil.getRefreshToken(ImportDevicesQnapActivity.this, mQidFromDb);
                                Qid qidObjectByQid = QidDbManager.getQidObjectByQid(mQidFromDb);
                                // The new tokens are written with the other QID fields copied from
                                // the stored record, so the rebuilt record keeps the account
                                // details.
                                QidDbManager.addOrUpdateQid(Qid.newBuilder()
                                        .withAccessToken(vlinkController.getAccessToken())
                                        .withRefreshToken(refreshToken)
                                        .withQid(mQidFromDb)
                                        .withEmail(qidObjectByQid.getEmail())
                                        .withPhoneNum(qidObjectByQid.getPhoneNum())
                                        .withUserId(qidObjectByQid.getUserId())
                                        .withDisplayName(qidObjectByQid.getDisplayName())
                                        .withIsInactive(qidObjectByQid.isInactive())
                                        .withSite(qidObjectByQid.getSite())
                                        .build());
                                Log.e("REFRESH_API","REFRESH_TOKEN_STARED_COMPLETED ");
                                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_60_REFRESH_TOKEN,"REFRESH_TOKEN_COMPLETED");
                                refreshApiCalls(vlinkController.getAccessToken(),mQidFromDb);
                            }else{
                                // The receivers in this file are all built with the header flag
                                // true, so a failed refresh marks the QID header as expired; its
                                // click handler leads to onInvalidAccessToken.
                                if (mToShowHeader) {
                                    getHeaderPosition(NasListHeaderModel.newInstance(mQidFromDb, true, mNasListHeaderListener));
                                } else {
                                    mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.error_msg_auth_failed_access_token_expired, false));
                                    onInvalidAccessToken(mQidFromDb, null);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }.execute();

                } else {
                    if (mToShowHeader) {
                        getHeaderPosition(NasListHeaderModel.newInstance(mQidFromDb, true, mNasListHeaderListener));
                    } else {
                        mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.error_msg_auth_failed_access_token_expired, false));
                        onInvalidAccessToken(mQidFromDb, null);
                    }
                }
            } else {
                // Other errors show something only when ErrorResolver maps the code to a message;
                // a result of 0 leaves the list unchanged.
                int errorResId = ErrorResolver.newInstance().resolve(error.getErrorCode());
                if(errorResId != 0) {
                    if (mToShowHeader) {
                        getHeaderPosition(NasListHeaderModel.newInstance(mQidFromDb, true, mNasListHeaderListener));
                    } else {
                        mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(errorResId, mToShowHeader));
                    }
                }
            }
            hideProgress();
        }

        /**
         * Returns the index after which rows for this QID go. A header that is already present
         * (found by equality) is replaced in place; a missing one is appended at the end. With
         * headers off, the last index is returned.
         */
        private int getHeaderPosition(NasListHeaderModel header) {
            final int itemCount;
            if (mToShowHeader) {
                int pos = mAdapter.getItemPosition(header);
                if (pos == -1) {
                    mAdapter.append(header);
                    itemCount = mAdapter.getItemCount() - 1;
                } else {
                    mAdapter.set(pos, header);
                    itemCount = pos;
                }
            } else {
                itemCount = mAdapter.getItemCount() - 1;
            }
            return itemCount;
        }
    }

    /**
     * Handles the organization device list for one QID; each device goes under a header for its
     * organization, not for the QID.
     */
    private class ImportOrgDeviceResponseReceiver implements ApiCallResponseReceiver<ResOrgDevice> {

        final String mQidFromDb;
        final boolean mToShowHeader;
        final NasListHeaderListener mNasListHeaderListener;

        ImportOrgDeviceResponseReceiver(String qid, boolean toShowHeader,
                                        NasListHeaderListener nasListHeaderListener, boolean isShared) {
            mQidFromDb = qid;
            mToShowHeader = toShowHeader;
            mNasListHeaderListener = nasListHeaderListener;

        }

        @Override
        public void onResponseSuccess(ResOrgDevice body) {
            List<NasRowItemViewModel> list = new ArrayList<>();
            // Every row is inserted at header index plus 1, so within one organization later
            // results land above earlier ones: devices A then B show as header, B, A.
            for (ResOrgDevice.Result result : body.getResult()) {
                final NasRowItemViewModel nasItem = new NasRowItemViewModel(result, mQidFromDb);
                list.add(nasItem);
                String orgName = result.getOrganization_name();
                int pos = getHeaderPosition(NasListHeaderModel.newInstance(
                        result.getOrganization_id(), orgName));
                mAdapter.addAt(pos + 1, nasItem);
            }
            // Menu state and country lookups follow once all rows are in; this reply does not
            // change mNasCount or the count maps.
            invalidateOptionsMenu();
            lazyLoadCountries(list);
            hideProgress();
        }

        @Override
        public void onResponseFailed(ErrorInfo error) {
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_42_NAS_IMPORT_FAIL, mQidFromDb);
            // Same expired-token handling as the device-list receiver, sharing isRefreshStarted,
            // so at most one refresh starts across all pending requests.
            if (QnapErrorCodes.isEqualTo(error.getErrorCode(), "1013001") && !isRefreshStarted) {
                final String refreshTokenFromDb = QCL_CloudUtil.getRefreshToken(ImportDevicesQnapActivity.this, mQidFromDb);
                QCL_CloudUtil.updateQidInfoIntoDB(mContext, mQidFromDb, "", refreshTokenFromDb);
                if (!TextUtils.isEmpty(refreshTokenFromDb)) {
                    isRefreshStarted = true;
                    Log.e("REFRESH_API","REFRESH_TOKEN_STARED ");
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_60_REFRESH_TOKEN,"REFRESH_TOKEN_STARED");
                    final VlinkController1_1 vlinkController = new VlinkController1_1(ImportDevicesQnapActivity.this);
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            QCL_CloudInfo cloudInfo = new QCL_CloudInfo("", mQidFromDb, "");
                            return vlinkController.signInQid("refresh_token", "", "", "", cloudInfo);
                        }

                        @Override
                        protected void onPostExecute(Boolean refreshResult) {
                            super.onPostExecute(refreshResult);
                            if(refreshResult) {
                                final String refreshToken = QCL_CloudUtil.getRefreshToken(ImportDevicesQnapActivity.this, mQidFromDb);
                                Qid qidObjectByQid = QidDbManager.getQidObjectByQid(mQidFromDb);
                                QidDbManager.addOrUpdateQid(Qid.newBuilder()
                                        .withAccessToken(vlinkController.getAccessToken())
                                        .withRefreshToken(refreshToken)
                                        .withQid(mQidFromDb)
                                        .withEmail(qidObjectByQid.getEmail())
                                        .withPhoneNum(qidObjectByQid.getPhoneNum())
                                        .withUserId(qidObjectByQid.getUserId())
                                        .withDisplayName(qidObjectByQid.getDisplayName())
                                        .withIsInactive(qidObjectByQid.isInactive())
                                        .withSite(qidObjectByQid.getSite())
                                        .build());
                                Log.e("REFRESH_API","REFRESH_TOKEN_COMPLETED ");
                                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_60_REFRESH_TOKEN,"REFRESH_TOKEN_COMPLETED");
                                refreshApiCalls(vlinkController.getAccessToken(),mQidFromDb);
                            }else{
                                if (mToShowHeader) {
                                    getHeaderPosition(NasListHeaderModel.newInstance(mQidFromDb, true, mNasListHeaderListener));
                                } else {
                                    mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.error_msg_auth_failed_access_token_expired, false));
                                    onInvalidAccessToken(mQidFromDb, null);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }.execute();
                } else {
                    if (mToShowHeader) {
                        getHeaderPosition(NasListHeaderModel.newInstance(mQidFromDb, true, mNasListHeaderListener));
                    } else {
                        mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.error_msg_auth_failed_access_token_expired, false));
                        onInvalidAccessToken(mQidFromDb, null);
                    }
                }
            } else {
                int errorResId = ErrorResolver.newInstance().resolve(error.getErrorCode());
                if(errorResId != 0) {
                    if (mToShowHeader) {
                        getHeaderPosition(NasListHeaderModel.newInstance(mQidFromDb, true, mNasListHeaderListener));
                    } else {
                        mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(errorResId, mToShowHeader));
                    }
                }
            }
            hideProgress();
        }

        /**
         * Always uses headers: an existing organization header is replaced where it is, otherwise
         * one is appended and its index returned.
         */
        private int getHeaderPosition(NasListHeaderModel header) {
            int pos = mAdapter.getItemPosition(header);
            if (pos == -1) {
                mAdapter.append(header);
                return mAdapter.getItemCount() - 1;
            } else {
                mAdapter.set(pos, header);
                return pos;
            }
        }
    }

    /**
     * Clicking an expired header sends that QID to onInvalidAccessToken.
     */
    private class ImportDeviceNasListHeaderListener implements NasListHeaderListener {
        @Override
        public void onClickExpired(String qid) {
            onInvalidAccessToken(qid, null);
        }
    }

    /**
     * Keeps the adapter in step when a row's checkbox changes, by replacing the model with the one
     * returned by setSelected.
     */
    private class ViewListener extends AbstractEntryRowItemViewListener<NasRowItemViewModel> {

        ViewListener(@NonNull BaseRecyclerAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onSelectStatusChanged(@NonNull final NasRowItemViewModel model, final boolean isSelected) {
            int itemPosition = mAdapter.getItemPosition(model);
            // The row may no longer be in the adapter's current list, so the change is ignored.
            if (itemPosition == -1) {
                return;
            }

            mAdapter.set(itemPosition, model.setSelected(isSelected));
            mAdapter.notifyItemChanged(itemPosition);
        }
    }
}
