/*
 * Lets the user pick a NAS reachable through an already-connected NAS, log into it, or disconnect
 * from it, and hands the outcome back to the launching screen. The layout shows the stored NAS in
 * the middle, a horizontal list of surrounding NAS devices, and, for tier two, another NAS on the
 * right. onCreate checks the intent extras, loads the stored VpnEntry, and then either reuses a
 * list passed in or fetches one using the middle NAS's session id. The refresh button's tag holds
 * a SurrNasRefreshBtnStateEnum that decides whether a tap refreshes, connects or disconnects.
 * Login, disconnect and session re-fetch all run through callback listeners that update the shared
 * selection fields. Every exit path puts the connected NAS, its sid and the visible list into the
 * activity result.
 */
package com.zendavel.qvpn.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IDeviceIcon;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.disconnect_tier1.NasDisconnectApiRequest;
import com.zendavel.qvpn.api.nas.disconnect_tier1.ReqNasDisconnectModel;
import com.zendavel.qvpn.api.nas.disconnect_tier1.ResNasDisconnectModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas.GetSurroundingNasApiImplementation;
import com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas.ReqGetSurroundingNas;
import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceItem;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.activity.TopBarLeftIconClickListener;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.login.LoginController;
import com.zendavel.qvpn.qnapcloud.HorizontalSpaceItemDecorator;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.VpnEntry;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers launch this activity with an intent from one of the two createIntent factories. The
 * static get...FromIntent helpers read the result intent, which this activity fills with the same
 * keys.
 */
public class SurroundingNasActivity extends TopBarActivity {
    private static final String KEY_SID = "key_sid";
    private static final String KEY_NAS_ID = "key_nas_id";
    private static final String KEY_SURROUNDING_NAS = "key_surrounding_nas";
    private static final String KEY_SELECTED_SURROUNDING_NAS = "key_selected_surrounding_nas";
    private static final String KEY_SELECTED_SURROUNDING_NAS_SID = "key_selected_surrounding_nas_sid";
    /**
     * Used in both directions: as an input it lets onCreate skip the network fetch, and as an
     * output it returns the list the user saw.
     */
    private static final String KEY_VISIBLE_SURROUNDING_NASES = "KEY_VISIBLE_SURROUNDING_NASES";
    private static final String KEY_IS_TIER_TWO = "KEY_IS_TIER_TWO";
    private static final String KEY_TIER_ONE_SELECT = "KEY_TIER_ONE_SELECT";

    /**
     * These keys are written only by the tier-two createIntent. onCreate reads the image, model
     * name and display name to draw the right-hand NAS. It reads the port and SSL flag to override
     * the stored entry's connection settings.
     */
    private static final String KEY_NAS_IP_ADDR = "KEY_NAS_IP_ADDR";
    private static final String KEY_T2_IMAGE_RES_ID = "KEY_T2_IMAGE_RES_ID";
    private static final String KEY_T2_DISPLAY_MODEL_NAME = "KEY_T2_DISPLAY_MODEL_NAME";
    private static final String KEY_T2_NAME = "KEY_T2_NAME";
    private static final String KEY_T2_PORT = "KEY_T2_PORT";
    private static final String KEY_T2_SSL = "KEY_T2_SSL";

    /**
     * Sentinel for "no NAS id". strictIntentHasRequiredExtras rejects an intent carrying this
     * value, and the credentials screen is opened with it because the surrounding NAS has no
     * stored entry.
     */
    public static final int DEFAULT_NAS_ID_VALUE = -1;
    private static final String REMEMBER_ME = "REMEMBER_ME";

    /**
     * Request code for the credentials screen. It must differ from AUTH_REFETCH_SID_SURR_NAS (2)
     * so onActivityResult can tell the two flows apart.
     */
    private static final int REQ_SURROUNDING_NAS_LOGIN_CREDENTIALS = 3;
    @BindView(R.id.rv_surronding_nas)
    RecyclerView mRecyclerView;
    @BindView(R.id.surrounding_nas_progress_bar)
    ProgressBar mSurroundingNasProgressBar;
    @BindView(R.id.ll_left_nas_background)
    LinearLayout mLlLeftNasBackground;
    @BindView(R.id.ll_right_nas_background)
    LinearLayout mLlRightNasBackground;
    @BindView(R.id.iv_refresh_surr_nas)
    ImageView mIvRefreshSurrNas;
    @BindView(R.id.surrounding_nas_progress_text)
    TextviewTF mSurroundingNasProgressText;
    @BindView(R.id.ll_middle_nas)
    LinearLayout mLlMiddleNas;
    @BindView(R.id.iv_middle_nas)
    ImageView mIvMiddleNas;
    @BindView(R.id.iv_right_nas)
    ImageView mIvRightNas;
    @BindView(R.id.tv_left_nas_name)
    TextviewTF mTvLeftNasName;
    @BindView(R.id.tv_middle_nas_name)
    TextviewTF mTvMiddleNasName;
    @BindView(R.id.tv_right_nas_name)
    TextviewTF mTvRightNasName;
    @BindView(R.id.surrounding_nas_not_found)
    TextviewTF mTvNoSurroundingNas;
    @BindView(R.id.ll_surrounding_nas_single)
    LinearLayout mLlSurroundingNasSingle;
    @BindView(R.id.iv_delete_surr_nas)
    ImageView mIvDeleteSurrNas;
    @BindView(R.id.iv_surrounding_nas_icon)
    ImageView mIvSurroundingNasIcon;
    /**
     * The last surrounding-NAS query is kept so a session re-fetch can send it again with only the
     * sid replaced, through withSid.
     */
    private ReqGetSurroundingNas mReqGetSurroundingNas;
    private ProtocolEnum mProtocol;
    private String mPort;
    private BaseRecyclerAdapter mAdapter;
    private LoginController mLoginController;
    /**
     * Adapter position of mCurrentSelection, or -1 when nothing is selected. The delete button
     * needs it to report the removal to the RecyclerView.
     */
    private int mCurrentSelectionPos = DEFAULT_POS;
    private static final int DEFAULT_POS = -1;
    /**
     * The item currently highlighted by the user. It can differ from the connected NAS; for
     * example, a freshly tapped item stays unconnected until login succeeds.
     */
    private SurroundingNasItemModel mCurrentSelection;
    private VpnEntry mVpnEntry;
    private LocalBroadcastReceiver mLocalBroadcastReceiver = new LocalBroadcastReceiver();
    /**
     * The surrounding NAS that was connected when this screen opened. Disconnect targets it, and
     * it is cleared only after a successful disconnect.
     */
    private SurroundingNasItemModel mLastConnectedNas;
    /**
     * The NAS reported back to the caller. It is set on login success and cleared on disconnect,
     * and mConnectedSurrNasSid moves together with it.
     */
    private SurroundingNasItemModel mConnectedSurrNas;
    private String mConnectedSurrNasSid;
    /**
     * Handler for the current waiting dialog. It is replaced on every showLoadingDialog call, so a
     * dismiss reaches only the most recent one.
     */
    private Handler mProgressHandler;
    private long mSurroundingNasClickTime = 0;
    private boolean mIsRememberMe;
    private boolean mUseSSL;
    private String mNasIpAddress;
    private String mNasSid;
    /**
     * Request code for the login that re-fetches an expired session id of the middle NAS.
     */
    private static final int AUTH_REFETCH_SID_SURR_NAS = 2;

    /**
     * Tier-one launch. No port or SSL extras are written, so onCreate takes them from the stored
     * VpnEntry. This variant also passes the remember-me flag.
     */
    public static Intent createIntent(Context ctx, int nasId, String nasAddr, String sid,
                                      SurroundingNasItemModel selectedSurrNas,
                                      String selectedSurrNasSid, ArrayList<SurroundingNasItemModel> visibleSurroundingNases, boolean isRememberMe) {
        Intent intent = new Intent(ctx, SurroundingNasActivity.class);
        intent.putExtra(KEY_NAS_ID, nasId);
        intent.putExtra(KEY_NAS_IP_ADDR, nasAddr);
        intent.putExtra(KEY_SID, sid);
        intent.putExtra(KEY_SELECTED_SURROUNDING_NAS, selectedSurrNas);
        intent.putExtra(KEY_SELECTED_SURROUNDING_NAS_SID, selectedSurrNasSid);
        intent.putParcelableArrayListExtra(KEY_VISIBLE_SURROUNDING_NASES, visibleSurroundingNases);
        intent.putExtra(REMEMBER_ME, isRememberMe);
        return intent;
    }

    /**
     * Tier-two launch. It adds the right-hand NAS display data and a port/SSL pair that take
     * precedence over the entry's settings. It does not write REMEMBER_ME, so mIsRememberMe ends
     * up false.
     */
    public static Intent createIntent(Context ctx, int nasId, String nasAddr, int t2ImageResId, String t2NasModelName,
                                      String t2DisplayName, String t2Port, boolean t2IsSSl,
                                      String sid, @Nullable SurroundingNasItemModel selectedSurrNas,
                                      String selectedSurrNasSid, ArrayList<SurroundingNasItemModel> visibleSurrNases, boolean isTierTwo) {
        Intent intent = new Intent(ctx, SurroundingNasActivity.class);
        intent.putExtra(KEY_NAS_ID, nasId);
        intent.putExtra(KEY_SID, sid);
        intent.putExtra(KEY_T2_IMAGE_RES_ID, t2ImageResId);
        intent.putExtra(KEY_T2_DISPLAY_MODEL_NAME, t2NasModelName);
        intent.putExtra(KEY_T2_NAME, t2DisplayName);
        intent.putExtra(KEY_T2_PORT, t2Port);
        intent.putExtra(KEY_T2_SSL, t2IsSSl);
        intent.putExtra(KEY_NAS_IP_ADDR, nasAddr);
        intent.putExtra(KEY_SELECTED_SURROUNDING_NAS, selectedSurrNas);
        intent.putExtra(KEY_SELECTED_SURROUNDING_NAS_SID, selectedSurrNasSid);
        intent.putExtra(KEY_IS_TIER_TWO, isTierTwo);
        intent.putParcelableArrayListExtra(KEY_VISIBLE_SURROUNDING_NASES, visibleSurrNases);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Validation runs before anything else, so a missing sid or NAS id fails before any view
        // or database work.
        strictIntentHasRequiredExtras(getIntent());
        // Both fields start from the NAS passed in. mLastConnectedNas follows the live connection,
        // and mConnectedSurrNas is what gets returned.
        mConnectedSurrNas = mLastConnectedNas = getSelectedSurroundingNasFromIntent(getIntent());
        mConnectedSurrNasSid = getSidForLastConnectedNas();
        // The layout must be set before any bound view is touched further down.
        if (isTierTwo()) {
            setContentViewWithToolbar(R.layout.surrounding_nas_tier_2_activity);
        } else {
            setContentViewWithToolbar(R.layout.surrounding_nas_activity);
        }
        // The right-hand NAS is drawn only when all three display extras are present, which in
        // practice means the tier-two factory was used.
        if (getIntent().hasExtra(KEY_T2_IMAGE_RES_ID) && getIntent().hasExtra(KEY_T2_DISPLAY_MODEL_NAME) && getIntent().hasExtra(KEY_T2_NAME)) {
            NasViewHelper.loadImageIntoNas(mIvRightNas, getIntent().getStringExtra(KEY_T2_DISPLAY_MODEL_NAME), getIntent().getIntExtra(KEY_T2_IMAGE_RES_ID, R.drawable.ic_nas_0b_t1));
            mTvRightNasName.setText(getIntent().getStringExtra(KEY_T2_NAME));
        }
        mIsRememberMe = getIntent().getBooleanExtra(REMEMBER_ME, false);
        setTitleBackgroundColor(R.color.windowBackground);
        setTitle(null);
        setLeftIcon(R.drawable.left_arrow, new CloseClickListener());
        // Looks up the stored entry by the required NAS id. With no matching entry the screen
        // cannot draw the middle NAS, so it throws.
        mVpnEntry = VpnEntryDbManager.getAllNasRealmResultsFromId(getNasIdFromIntent());
        if (mVpnEntry == null) {
            throw new NullPointerException("no NAS exist for provided nas id");
        }
        setupRecyclerView();
        setupNetworkTopologyView(mVpnEntry);
        // With no connected NAS the button starts as refresh. With one, it starts as disconnect,
        // which also blocks item clicks in SurroundingNasItemClick. The delete button starts
        // hidden in both cases.
        if (mLastConnectedNas == null) {
            mIvDeleteSurrNas.setVisibility(View.GONE);
            updateRefBtnState(SurrNasRefreshBtnStateEnum.DRAWABLE_REFRESH);
        } else {
            mCurrentSelection = mLastConnectedNas;
            mIvDeleteSurrNas.setVisibility(View.GONE);
            updateRefBtnState(SurrNasRefreshBtnStateEnum.DRAWABLE_DISCONNECT);
        }
        mNasIpAddress = getIntent().getStringExtra(KEY_NAS_IP_ADDR);
        mNasSid = getSidFromIntent();
        // Port and protocol come from the tier-two extras first, otherwise from the entry's NAS
        // type. If neither exists, mPort and mProtocol stay null and are passed on that way.
        if (getIntent().hasExtra(KEY_T2_PORT) && getIntent().hasExtra(KEY_T2_SSL)) {
            mPort = getIntent().getStringExtra(KEY_T2_PORT);
            mUseSSL = getIntent().getBooleanExtra(KEY_T2_SSL, false);
            mProtocol = ReqNasInfo.getProtocolFromSsl(mUseSSL);
        } else {
            if (mVpnEntry.getNasEntryType() != null) {
                mUseSSL = mVpnEntry.getNasEntryType().isUseSSL();
                mProtocol = ReqNasInfo.getProtocolFromSsl(mUseSSL);
                mPort = mVpnEntry.getNasEntryType().getUserSelectedLanPort();
            }
        }

        // A list handed in by the caller is shown as is, without a network request. Any item equal
        // to the last connected NAS has its slot replaced by the result of withSelectStatus(true),
        // so it shows as selected.
        ArrayList<SurroundingNasItemModel> visibleSurrNases = getVisibleSurroundingNasesFromIntent(getIntent());
        if (visibleSurrNases == null) {
            ReqNasInfo reqNasInfo = new ReqNasInfo(mPort, mProtocol);
            mReqGetSurroundingNas = new ReqGetSurroundingNas(reqNasInfo, mNasSid, mNasIpAddress);
            doGetSurroundingNas(mReqGetSurroundingNas);
        } else {
            hideLoaderAndShowRecyclerView();
            for (int i = 0; i < visibleSurrNases.size(); i++) {
                SurroundingNasItemModel model = visibleSurrNases.get(i);
                if (mLastConnectedNas != null && mLastConnectedNas.equals(model)) {
                    visibleSurrNases.set(i, model.withSelectStatus(true));
                }
            }
            mAdapter.set(visibleSurrNases);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login controller exists only after connectToSurroundingNas has run, so lifecycle
        // forwarding is skipped until then.
        if (mLoginController != null)
            mLoginController.activityOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLoginController != null)
            mLoginController.activityOnPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so broadcasts with this action change the
        // waiting dialog only while the screen is visible.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOGINCONTROLLER_DIALOG_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiver, intentFilter);
        // When device icon data changes, the image memory cache is cleared and the whole list is
        // rebound so item icons are loaded again.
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
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver);
    }

    private boolean isTierTwo() {
        return getIntent().getBooleanExtra(KEY_IS_TIER_TWO, false);
    }

    /**
     * The image and the tag must always change together, because onViewClicked decides what the
     * button does from the tag alone.
     */
    private void updateRefBtnState(SurrNasRefreshBtnStateEnum refreshBtnStateEnum) {
        mIvRefreshSurrNas.setImageResource(refreshBtnStateEnum.getImageResId());
        mIvRefreshSurrNas.setTag(refreshBtnStateEnum);
    }

    private void setupNetworkTopologyView(VpnEntry vpnEntry) {
        NasViewHelper.loadImageIntoNas(mIvMiddleNas, vpnEntry);
        // The left and right backgrounds are drawn with the arc colour and the middle one with the
        // horizontal line colour; the boolean is true only for the middle.
        mLlLeftNasBackground.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));
        mLlMiddleNas.setBackground(new NasBackgroundArcDrawable(mContext, true, R.color.hort_line_color));
        mLlRightNasBackground.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));
        mTvMiddleNasName.setText(vpnEntry.getName());
    }

    private int getNasIdFromIntent() {
        return getIntent().getIntExtra(KEY_NAS_ID, DEFAULT_NAS_ID_VALUE);
    }

    private String getSidFromIntent() {
        return getIntent().getStringExtra(KEY_SID);
    }

    /**
     * Two rules are checked. The sid must be non-null and the NAS id must not be -1. If a selected
     * surrounding NAS is passed, its sid is required too; for example, a NAS with a null sid
     * throws IllegalArgumentException.
     */
    private void strictIntentHasRequiredExtras(Intent intent) throws IllegalArgumentException {
        // the session id itself is not logged, only whether it is present
        QnapLog.d("Surrounding NAS extras: KEY_SID :" + (intent.getStringExtra(KEY_SID) != null ? "***" : null)
                + " /n   KEY_NAS_ID :" + intent.getIntExtra(KEY_NAS_ID, DEFAULT_NAS_ID_VALUE));
        if (intent.getStringExtra(KEY_SID) == null || intent.getIntExtra(KEY_NAS_ID, DEFAULT_NAS_ID_VALUE) == DEFAULT_NAS_ID_VALUE) {
            throw new IllegalArgumentException("intent does not required have req extras");
        }

        if (intent.getParcelableExtra(KEY_SELECTED_SURROUNDING_NAS) != null && intent.getStringExtra(KEY_SELECTED_SURROUNDING_NAS_SID) == null) {
            throw new IllegalArgumentException("surrounding nas sid needs to be passed when surrounding nas is passed");
        }
    }


    /**
     * Shows the progress bar and text and hides every action button and the empty-state text.
     */
    private void showLoaderAndHideRecyclerView() {
        mSurroundingNasProgressBar.setVisibility(View.VISIBLE);
        mSurroundingNasProgressText.setVisibility(View.VISIBLE);
        mLlSurroundingNasSingle.setVisibility(View.VISIBLE);
        mIvDeleteSurrNas.setVisibility(View.GONE);
        mIvRefreshSurrNas.setVisibility(View.GONE);
        mTvNoSurroundingNas.setVisibility(View.GONE);
    }

    /**
     * Called once a list is available. The refresh button comes back, and the delete button keeps
     * its current visibility.
     */
    private void hideLoaderAndShowRecyclerView() {
        mSurroundingNasProgressBar.setVisibility(View.GONE);
        mSurroundingNasProgressText.setVisibility(View.GONE);
        mLlSurroundingNasSingle.setVisibility(View.GONE);
        mIvRefreshSurrNas.setVisibility(View.VISIBLE);
        mTvNoSurroundingNas.setVisibility(View.GONE);
    }

    /**
     * The "no NAS found" text appears only when the adapter is empty. A failed refresh with items
     * still listed just removes the loader.
     */
    private void hideLoaderAndShowNoNasFound() {
        if (mAdapter.getItemCount() == 0) {
            mTvNoSurroundingNas.setVisibility(View.VISIBLE);
        }
        mSurroundingNasProgressBar.setVisibility(View.GONE);
        mSurroundingNasProgressText.setVisibility(View.GONE);
        mLlSurroundingNasSingle.setVisibility(View.GONE);
        mIvRefreshSurrNas.setVisibility(View.VISIBLE);
    }

    /**
     * Used while a fetch runs. The delete button is hidden only when no NAS is connected.
     */
    private void showLoaderAndHideButtons() {
        mSurroundingNasProgressBar.setVisibility(View.VISIBLE);
        mSurroundingNasProgressText.setVisibility(View.VISIBLE);
        mLlSurroundingNasSingle.setVisibility(View.GONE);
        if (mLastConnectedNas == null) mIvDeleteSurrNas.setVisibility(View.GONE);
        mIvRefreshSurrNas.setVisibility(View.GONE);
        mTvNoSurroundingNas.setVisibility(View.GONE);
    }

    /**
     * Helpers for the caller to read the result intent. Each returns null or false when the intent
     * itself is null.
     */
    @Nullable
    static SurroundingNasItemModel getSelectedSurroundingNasFromIntent(Intent result) {
        if (result != null) {
            return result.getParcelableExtra(KEY_SELECTED_SURROUNDING_NAS);
        }
        return null;
    }

    @Nullable
    static String getSelectedSurroundingNasSidFromIntent(Intent result) {
        if (result != null) {
            return result.getStringExtra(KEY_SELECTED_SURROUNDING_NAS_SID);
        }
        return null;
    }

    static boolean getTierOneSelectedFromIntent(Intent result) {
        return result != null ? result.getBooleanExtra(KEY_TIER_ONE_SELECT, false) : false;
    }

    @Nullable
    static String getNasSidFromIntent(Intent result) {
        if (result != null) {
            return result.getStringExtra(KEY_SID);
        }
        return null;
    }

    /**
     * The middle NAS, the refresh/connect/disconnect button and the delete button all come through
     * here.
     */
    @OnClick({R.id.iv_refresh_surr_nas, R.id.ll_middle_nas, R.id.iv_delete_surr_nas})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_middle_nas:
                // While a fetch is running, tapping the middle NAS is ignored. Otherwise it
                // returns the connected NAS and closes the screen.
                if (mSurroundingNasProgressBar.getVisibility() == View.VISIBLE)
                    return;
                sendResultToCallingActivity(mConnectedSurrNas, mConnectedSurrNasSid);
                break;
            case R.id.iv_refresh_surr_nas:
                // The tag set by updateRefBtnState chooses the action. REFRESH clears the
                // selection and queries again. CONNECT asks for credentials for the highlighted
                // NAS. DISCONNECT asks for confirmation first.
                SurrNasRefreshBtnStateEnum btnStateTag = ((SurrNasRefreshBtnStateEnum) mIvRefreshSurrNas.getTag());
                switch (btnStateTag) {
                    case DRAWABLE_REFRESH:
                        showNasAsUnselected(mCurrentSelection);
                        mCurrentSelection = null;
                        mCurrentSelectionPos = DEFAULT_POS;
                        ReqNasInfo reqNasInfo = new ReqNasInfo(mPort, mProtocol);
                        mReqGetSurroundingNas = new ReqGetSurroundingNas(reqNasInfo, mNasSid, mNasIpAddress);
                        doGetSurroundingNas(mReqGetSurroundingNas);
                        break;
                    case DRAWABLE_CONNECT:
                        requestToEnterSurroundingNasCredentials(mCurrentSelection, R.string.enter_credentials);
                        break;
                    case DRAWABLE_DISCONNECT:
                        new AlertDialog.Builder(this).setMessage(ResUtils.getString(mContext, R.string.disconnect_confirm_on_disconnect_click, mCurrentSelection.getNasName())).setPositiveButton(ResUtils.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passing null as the next NAS means a successful disconnect only
                                // resets the state and opens no credentials screen.
                                disconnectFromLastSurroundingNas(mCurrentSelection, null);
                            }
                        }).setNegativeButton(ResUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                        break;
                }
                break;
            // Removes the highlighted item from the list on this screen only; no request is sent.
            // The stored position is used to notify the removal and to rebind the items after it.
            case R.id.iv_delete_surr_nas:
                mAdapter.remove(mCurrentSelection);
                mAdapter.notifyItemRemoved(mCurrentSelectionPos);
                mAdapter.notifyItemRangeChanged(mCurrentSelectionPos, mAdapter.getItemCount());
                mCurrentSelection = null;
                mCurrentSelectionPos = DEFAULT_POS;
                mIvDeleteSurrNas.setVisibility(View.GONE);
                updateRefBtnState(SurrNasRefreshBtnStateEnum.DRAWABLE_REFRESH);
                break;
        }
    }

    /**
     * The loader is shown first. Results reach FilteredNasReceiver, which
     * GetSurroundingNasResponseReceiver wraps.
     */
    private void doGetSurroundingNas(ReqGetSurroundingNas req) {
        showLoaderAndHideButtons();
        GetSurroundingNasApiImplementation apiImplementation = new GetSurroundingNasApiImplementation();
        apiImplementation.makeRequest(new GetSurroundingNasResponseReceiver(new FilteredNasReceiver()), req);
    }

    private void setupRecyclerView() {
        mAdapter = new BaseRecyclerAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Taps on list items are handled by SurroundingNasItemClick.
        mAdapter.registerViewManager(SurroundingNasItemModel.class, new SurroundingNasItemViewManager(new SurroundingNasItemClick()));
        mRecyclerView.setAdapter(mAdapter);
        HorizontalSpaceItemDecorator itemDecoration = new HorizontalSpaceItemDecorator(mContext, R.dimen.surrounding_nas_item_view_horizontal_space);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Converts every response item to a list model and marks the one equal to the last connected
     * NAS as selected. The adapter content is then replaced as a whole.
     */
    private void setDataInRecyclerView(ArrayList<ResNasDeviceItem> list) {
        ArrayList<SurroundingNasItemModel> itemList = new ArrayList<SurroundingNasItemModel>();
        SurroundingNasItemModel item;
        ResNasToSurroundingNasModelConverter converter = new ResNasToSurroundingNasModelConverter();
        for (ResNasDeviceItem resNasDeviceItem : list) {
            item = converter.convert(resNasDeviceItem);
            if (mLastConnectedNas != null && mLastConnectedNas.equals(item)) {
                itemList.add(item.withSelectStatus(true));
            } else {
                itemList.add(item);
            }
        }
        mAdapter.set(itemList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The chosen NAS goes into the data bundle under KEY_SURROUNDING_NAS. onActivityResult reads
     * it back together with the entered username and password.
     */
    private void requestToEnterSurroundingNasCredentials(SurroundingNasItemModel selectedNas, int messageId) {
        Bundle data = new Bundle();
        data.putParcelable(KEY_SURROUNDING_NAS, selectedNas);
        startActivityForResult(DashboardConnectivityActivity.createIntent(SurroundingNasActivity.this, DEFAULT_NAS_ID_VALUE, messageId, data, true, R.string.connect), REQ_SURROUNDING_NAS_LOGIN_CREDENTIALS);
    }

    /**
     * If a NAS is still connected, it is disconnected first and the new NAS is handed to the
     * disconnect listener, which asks for its credentials on success. Otherwise credentials are
     * asked for right away.
     */
    private void onNewNasSelectedConfirmation(int newNasSelectedPosition, SurroundingNasItemModel newSelectedNas) {
        if (mLastConnectedNas != null) {
            disconnectFromLastSurroundingNas(mLastConnectedNas, newSelectedNas);
        } else {
            requestToEnterSurroundingNasCredentials(newSelectedNas, R.string.enter_credentials);
        }
    }

    /**
     * Disconnect goes over HTTP on the surrounding NAS's own port and address. The session id is
     * read from the launching intent's selected-NAS sid extra.
     */
    private void disconnectFromLastSurroundingNas(SurroundingNasItemModel lastSurroundingNasItemModel, SurroundingNasItemModel newSelectedNas) {
        showLoadingDialog(R.string.disconnecting);
        ReqNasInfo reqNasInfo = new ReqNasInfo(lastSurroundingNasItemModel.getNasPort(), ProtocolEnum.HTTP);
        NasDisconnectApiRequest request = new NasDisconnectApiRequest();
        ReqNasDisconnectModel requestModel = new ReqNasDisconnectModel(reqNasInfo, lastSurroundingNasItemModel.getNasIpAddress(), getSidForLastConnectedNas());
        request.makeRequest(new DisconnectSurroundingNasListener(newSelectedNas), requestModel);
    }

    private String getSidForLastConnectedNas() {
        return getIntent().getStringExtra(KEY_SELECTED_SURROUNDING_NAS_SID);
    }


    @Nullable
    static ArrayList<SurroundingNasItemModel> getVisibleSurroundingNasesFromIntent(Intent intent) {
        if (intent != null) {
            return intent.getParcelableArrayListExtra(KEY_VISIBLE_SURROUNDING_NASES);
        }
        return null;
    }

    /**
     * Returns null while the "no NAS found" text is visible, so the caller receives no list in
     * that case. Otherwise it returns the adapter items that are surrounding NAS models.
     */
    @Nullable
    private List<SurroundingNasItemModel> getVisibleSurrNases() {
        if (mTvNoSurroundingNas.getVisibility() == View.VISIBLE) {
            return null;
        }
        List<SurroundingNasItemModel> surroundingNasItemModels = new ArrayList<SurroundingNasItemModel>();
        List data = mAdapter.copyOfData();
        for (Object obj : data) {
            if (obj instanceof SurroundingNasItemModel) {
                surroundingNasItemModels.add((SurroundingNasItemModel) obj);
            }
        }
        return surroundingNasItemModels;
    }

    /**
     * Sets the result and finishes the activity. The middle-NAS tap, back and close all leave
     * through here.
     */
    private void sendResultToCallingActivity(SurroundingNasItemModel nasItemModel, String nasSid) {
        setResultToSendToCallingActivity(nasItemModel, nasSid, getVisibleSurrNases());
        finish();
    }

    /**
     * Always reports RESULT_OK, even when the NAS and sid are null after a disconnect. KEY_SID
     * carries mNasSid, which may have been replaced by a session re-fetch. The cast holds because
     * getVisibleSurrNases builds an ArrayList or returns null.
     */
    private void setResultToSendToCallingActivity(SurroundingNasItemModel nasItemModel, String nasSid, List<SurroundingNasItemModel> surroundingNasItemModels) {
        Intent result = new Intent();
        result.putExtra(KEY_SELECTED_SURROUNDING_NAS, nasItemModel);
        result.putExtra(KEY_SELECTED_SURROUNDING_NAS_SID, nasSid);
        result.putExtra(KEY_SID, mNasSid);
        result.putParcelableArrayListExtra(KEY_VISIBLE_SURROUNDING_NASES, (ArrayList<SurroundingNasItemModel>) surroundingNasItemModels);
        setResult(RESULT_OK, result);
    }

    /**
     * The positive button leads to onNewNasSelectedConfirmation with the new NAS. The negative
     * button only closes the dialog.
     */
    private void showDialogForNasDisconnection(int newNasSelectedPosition, SurroundingNasItemModel newSelectedNas, SurroundingNasItemModel lastSurroundingNasItemModel) {
        DisconnectNasDialogListener nasClickListener = new DisconnectNasDialogListener(newNasSelectedPosition, newSelectedNas);
        new AlertDialog.Builder(SurroundingNasActivity.this).setMessage(ResUtils.getString(mContext, R.string.disconnect_surrounding_nas_confirmation_message, lastSurroundingNasItemModel.getNasName(), newSelectedNas.getNasName())).setPositiveButton(R.string.ok, nasClickListener).setNegativeButton(R.string.cancel, nasClickListener).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Credentials result: when the returned bundle carries the NAS, login starts with the
        // entered username and password. A cancelled or incomplete result changes nothing.
        if (requestCode == REQ_SURROUNDING_NAS_LOGIN_CREDENTIALS) {
            if (resultCode == RESULT_OK) {
                Bundle returnData = DashboardConnectivityActivity.getReturnData(data);
                if (returnData != null) {
                    SurroundingNasItemModel filteredNasDeviceItem = returnData.getParcelable(KEY_SURROUNDING_NAS);
                    if (filteredNasDeviceItem != null) {
                        String userName = DashboardConnectivityActivity.getUsernameFromIntent(data);
                        String password = DashboardConnectivityActivity.getPasswordFromIntent(data);
                        connectToSurroundingNas(filteredNasDeviceItem, userName, password);
                    }
                }
            }
        } else if (requestCode == AUTH_REFETCH_SID_SURR_NAS) {
            if (resultCode == RESULT_OK) {
                SidRefetchManager.onActivityResultOfLogin(data, mNasIpAddress, mPort, mProtocol, isTierTwo(), this, new SidRefetchListener(AUTH_REFETCH_SID_SURR_NAS));
            }
        }
    }

    /**
     * A new waiting-dialog handler is created each time and sent message 1. dismissLoadingDialog
     * sends message 2 to whichever handler was created last.
     */
    private void showLoadingDialog(int messageId) {
        mProgressHandler = DialogCreator.getWaitingDialogHandler(this, ResUtils.getString(this, messageId), false, null);
        if (mProgressHandler != null) {
            mProgressHandler.sendEmptyMessage(1);
        }
    }

    private void dismissLoadingDialog() {
        if (mProgressHandler != null) {
            mProgressHandler.sendEmptyMessage(2);
        }
    }

    /**
     * The password is passed through RealmHelper.getEncodedText before it goes into the request.
     * The surrounding NAS's port is used as both the LAN and the internet port, with HTTP, no
     * remembered password and an empty qtoken. The controller is kept in a field so onResume and
     * onPause can reach it.
     */
    private void connectToSurroundingNas(SurroundingNasItemModel filteredNasDeviceItem, String userName, String password) {
        showLoadingDialog(R.string.connecting);
        ReqNasInfo reqNasInfo = new ReqNasInfo(filteredNasDeviceItem.getNasPort(), ProtocolEnum.HTTP);
        SurroundingNasConnectionApiListener listener = new SurroundingNasConnectionApiListener(filteredNasDeviceItem);
        String encodedPassword = RealmHelper.getEncodedText(password);
        ReqNasLoginModel requestModel = new ReqNasLoginModel(reqNasInfo, filteredNasDeviceItem.getNasIpAddress(), userName, encodedPassword);
        requestModel.getProtocolProperties().setDPA(true);
        requestModel.getProtocolProperties().setLanPort(filteredNasDeviceItem.getNasPort());
        requestModel.getProtocolProperties().setInternetPort(filteredNasDeviceItem.getNasPort());
        requestModel.getProtocolProperties().setDoRememberPassword(false);
        requestModel.getProtocolProperties().setQtoken("");
        mLoginController = new LoginController(this, requestModel, listener, true, false);
        mLoginController.requestLogin();
    }

    /**
     * An item position of -1 means the item is not in the adapter, and nothing happens. Otherwise
     * only that slot is replaced and rebound.
     */
    private void showNasAsSelected(SurroundingNasItemModel item) {
        int itemPosition = mAdapter.getItemPosition(item);
        if (itemPosition == DEFAULT_POS) {
            return;
        }
        mAdapter.set(itemPosition, item.withSelectStatus(true));
        mAdapter.notifyItemChanged(itemPosition);
    }

    private void showNasAsUnselected(SurroundingNasItemModel item) {
        int position = mAdapter.getItemPosition(item);
        if (position == DEFAULT_POS) return;
        mAdapter.set(position, item.withSelectStatus(false));
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Back behaves like close: it returns the connected NAS and its sid.
     */
    @Override
    public void onBackPressed() {
        sendResultToCallingActivity(mConnectedSurrNas, mConnectedSurrNasSid);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showInfoToUserForFailedDisconnect(SurroundingNasItemModel mLastConnectedNas, ErrorInfo errorInfo) {
    }


    /**
     * State 1 shows the connecting dialog and state 0 closes it. A missing state extra counts as
     * 0, and any other value is ignored.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("LOGINCONTROLLER_DIALOG_ACTION")) {
                int state = intent.getIntExtra("LOGINCONTROLLER_DIALOG_STATE", 0);
                switch (state) {
                    case 0:
                        dismissLoadingDialog();
                        break;
                    case 1:
                        showLoadingDialog(R.string.connecting);
                        break;
                }
            }
        }
    }

    /**
     * Bridges SidRefetchManager back into this screen. The request code it carries says which
     * pending task runs after a new sid arrives.
     */
    private class SidRefetchListener implements SidRefetchManager.SidRefetchCallback {

        private final int mReqCode;

        private SidRefetchListener(int reqCode) {
            mReqCode = reqCode;
        }

        @Override
        public void onSidFetched(String sid) {
            // The new sid is stored before the task runs again, because runPendingTask builds the
            // repeated request from mNasSid.
            mNasSid = sid;
            runPendingTask(mReqCode, null);
        }

        @Override
        public void dismissDialog() {
            dismissLoadingDialog();
        }

        @Override
        public void onInvalidCredentialsEntered() {
            SidRefetchManager.showSidLoginDialog(R.string.invalid_credentials, SurroundingNasActivity.this, mReqCode, null);
        }

        @Override
        public void runPendingTask(int reqCode, Bundle data) {
            switch (reqCode) {
                case AUTH_REFETCH_SID_SURR_NAS:
                    // withSid keeps the port, protocol and address of the earlier query and
                    // replaces only the session id.
                    mReqGetSurroundingNas = mReqGetSurroundingNas.withSid(mNasSid);
                    doGetSurroundingNas(mReqGetSurroundingNas);
                    break;
            }
        }

        @Override
        public void showConnectingDialog() {
            showLoadingDialog(R.string.connecting);
        }

        @Override
        public int getRequestCode() {
            return mReqCode;
        }
    }

    /**
     * Receives the fetch results. The isFinishing checks stop a late response from touching views
     * after the screen has started closing.
     */
    private class FilteredNasReceiver implements FilteredSurroundingNasResponseReceiver {
        private final ErrorResolver mErrorResolver;

        FilteredNasReceiver() {
            mErrorResolver = ErrorResolver.newInstance();
            mErrorResolver.addMapping("NO_NAS_FOUND", R.string.discover_no_nas_found);
        }

        @Override
        public void onFilteredNasReceived(ArrayList<ResNasDeviceItem> filteredNasList) {
            if (isFinishing()) return;
            hideLoaderAndShowRecyclerView();
            setDataInRecyclerView(filteredNasList);
        }

        @Override
        public void onFilteredNasReceiveFailed(ErrorInfo errorInfo) {
            if (isFinishing()) return;
            hideLoaderAndShowNoNasFound();
            // When handleSessionExpired returns false, the failure is final: the list is cleared,
            // the empty state is shown, and any NAS still connected is disconnected with no
            // follow-up NAS.
            if (!SidRefetchManager.handleSessionExpired(errorInfo, R.string.session_invalid_title, SurroundingNasActivity.this, new SidRefetchListener(AUTH_REFETCH_SID_SURR_NAS),
                    isTierTwo(), null, mIsRememberMe, new ReqNasInfo(mPort, mProtocol), mNasIpAddress)) {
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                hideLoaderAndShowNoNasFound();
                if (mLastConnectedNas != null) {
                    disconnectFromLastSurroundingNas(mLastConnectedNas, null);
                }
            }
        }
    }

    /**
     * Holds the position and NAS of the item waiting for confirmation, so the dialog's positive
     * button can carry on with the right one.
     */
    private class DisconnectNasDialogListener implements DialogInterface.OnClickListener {
        private final int mPosition;
        private final SurroundingNasItemModel mNewSelectedNas;

        DisconnectNasDialogListener(int position, SurroundingNasItemModel newSelectedNas) {
            mPosition = position;
            mNewSelectedNas = newSelectedNas;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    onNewNasSelectedConfirmation(mPosition, mNewSelectedNas);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    }

    /**
     * The next NAS is null for a plain disconnect. Otherwise, after a successful disconnect,
     * credentials are requested for it.
     */
    private class DisconnectSurroundingNasListener implements ApiCallResponseReceiver<ResNasDisconnectModel> {
        private final SurroundingNasItemModel mNewSelectedNas;

        DisconnectSurroundingNasListener(SurroundingNasItemModel newSelectedNas) {
            mNewSelectedNas = newSelectedNas;
        }

        @Override
        public void onResponseSuccess(ResNasDisconnectModel responseModel) {
            // All connection and selection state is reset. The visual selection is cleared before
            // the field is nulled, because showNasAsUnselected looks the item up in the adapter.
            dismissLoadingDialog();
            showNasAsUnselected(mLastConnectedNas);
            mLastConnectedNas = null;
            mConnectedSurrNas = null;
            mConnectedSurrNasSid = null;
            showNasAsUnselected(mCurrentSelection);
            mCurrentSelection = null;
            mCurrentSelectionPos = DEFAULT_POS;
            mIvDeleteSurrNas.setVisibility(View.GONE);
            // The result is updated without finishing, so leaving the screen later reports that
            // nothing is connected.
            setResultToSendToCallingActivity(null, null, getVisibleSurrNases());
            if (mNewSelectedNas != null) {
                requestToEnterSurroundingNasCredentials(mNewSelectedNas, R.string.enter_credentials);
            }
            updateRefBtnState(SurrNasRefreshBtnStateEnum.DRAWABLE_REFRESH);
        }

        @Override
        public void onResponseFailed(ErrorInfo errorInfo) {
            dismissLoadingDialog();
            showInfoToUserForFailedDisconnect(SurroundingNasActivity.this.mLastConnectedNas, errorInfo);
        }
    }

    /**
     * Item taps are ignored while a fetch runs or while the button is in the disconnect state,
     * that is, while a NAS is connected.
     */
    private class SurroundingNasItemClick implements SurroundingNasItemViewClickListener {
        @Override
        public void onItemClicked(int position, View view, SurroundingNasItemModel itemModel) {
            if (mSurroundingNasProgressBar.getVisibility() == View.VISIBLE || mIvRefreshSurrNas.getTag() == SurrNasRefreshBtnStateEnum.DRAWABLE_DISCONNECT)
                return;
            // ignore clicks that follow the previous one within 500 ms
            if ((SystemClock.elapsedRealtime() - mSurroundingNasClickTime) < 500) {
                return;
            }
            mSurroundingNasClickTime = SystemClock.elapsedRealtime();
            // Tapping the selected item again deselects it and sets the button back to refresh.
            if (itemModel.getIsSelected()) {
                showNasAsUnselected(itemModel);
                mIvDeleteSurrNas.setVisibility(View.GONE);
                mCurrentSelection = null;
                mCurrentSelectionPos = DEFAULT_POS;
                updateRefBtnState(SurrNasRefreshBtnStateEnum.DRAWABLE_REFRESH);
                return;
            }
            // The tapped item is marked first and the previous selection cleared after; the delete
            // and connect actions then act on the new item.
            showNasAsSelected(itemModel);
            if (mCurrentSelection != null) {
                showNasAsUnselected(mCurrentSelection);
            }
            mIvDeleteSurrNas.setVisibility(View.VISIBLE);
            mCurrentSelection = itemModel;
            mCurrentSelectionPos = position;
            updateRefBtnState(SurrNasRefreshBtnStateEnum.DRAWABLE_CONNECT);
        }
    }

    /**
     * Login listener for one surrounding NAS. On success the NAS and the returned sid become the
     * connected pair and the screen closes with them as its result.
     */
    private class SurroundingNasConnectionApiListener implements ApiCallResponseReceiver<ResNasLoginModel> {
        private final SurroundingNasItemModel mSurroundingNasModel;

        SurroundingNasConnectionApiListener(SurroundingNasItemModel surroundingNasModel) {
            mSurroundingNasModel = surroundingNasModel;
        }

        @Override
        public void onResponseSuccess(ResNasLoginModel responseModel) {
            // A response that reports a failed login goes through the failure path as
            // INCORRECT_CREDENTIALS, which asks for credentials again with the invalid-credentials
            // message.
            if (responseModel.isLoginFailed()) {
                onResponseFailed(ErrorInfo.newInstance("INCORRECT_CREDENTIALS"));
                return;
            }
            dismissLoadingDialog();
            mConnectedSurrNas = mSurroundingNasModel;
            mConnectedSurrNasSid = responseModel.getAuthSid();
            sendResultToCallingActivity(mConnectedSurrNas, mConnectedSurrNasSid);
            showNasAsSelected(mSurroundingNasModel);
        }

        @Override
        public void onResponseFailed(ErrorInfo errorInfo) {
            dismissLoadingDialog();
            // Only two error codes lead to a visible follow-up. Any other error just closes the
            // waiting dialog.
            if (errorInfo.getErrorCode().equalsIgnoreCase("INCORRECT_CREDENTIALS")) {
                requestToEnterSurroundingNasCredentials(mSurroundingNasModel, R.string.invalid_credentials);
            } else if (errorInfo.getErrorCode().equalsIgnoreCase("QTH_ERROR_BEFORE_CONNECTED")) {
                DialogCreator.infoDialog(mContext, ResUtils.getString(mContext, R.string.err_40_surr_nas_connect));
            }
        }
    }

    /**
     * Drops a highlight that does not match the connected NAS, then returns the connected NAS and
     * sid.
     */
    private class CloseClickListener implements TopBarLeftIconClickListener {
        @Override
        public void onClick(View v) {
            if (mCurrentSelection != null && !mCurrentSelection.equals(mConnectedSurrNas)) {
                showNasAsUnselected(mCurrentSelection);
                mCurrentSelection = null;
            }
            sendResultToCallingActivity(mConnectedSurrNas, mConnectedSurrNasSid);
        }
    }
}
