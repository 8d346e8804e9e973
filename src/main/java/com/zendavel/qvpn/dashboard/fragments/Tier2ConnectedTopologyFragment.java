/*
 * Shows a two-tier network topology: the tier-one NAS in the middle, a tier-two NAS on the right
 * and, when mIsTier2Qnap is set, a surrounding NAS area below it. createFragment puts the tier-one
 * id, tier-two name and image into the arguments. onViewCreated reads them, loads the tier-one
 * entry from the database and draws the right NAS as selected. Clicks move the highlight among the
 * middle, right and surrounding NAS and report the choice to a SelectedNasListener, while edit and
 * get-surrounding clicks go to other listeners. updateTier2Image and updateTier2SurrNasConnectUi
 * refresh the tier-two parts later.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.fragment.BaseFragment;
import com.zendavel.qvpn.dashboard.NasBackgroundArcDrawable;
import com.zendavel.qvpn.dashboard.NasViewHelper;
import com.zendavel.qvpn.dashboard.SelectedNasEnum;
import com.zendavel.qvpn.dashboard.TierOneEditListener;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.VpnEntry;

public class Tier2ConnectedTopologyFragment extends BaseFragment implements NetworkTopologyFragment {

    /**
     * Argument keys; onViewCreated checks the tier-one id key before it reads the id.
     */
    private static final String KEY_NAS_TIER_1_ID = "key_nas_tier_1_id";
    private static final String KEY_TIER_2_IMAGE_RES_ID = "KEY_TIER_2_IMAGE_RES_ID";
    private static final String KEY_TIER_2_DISPLAY_MODEL_NAME = "KEY_TIER_2_DISPLAY_MODEL_NAME";
    private static final String KEY_TIER_2_NAME = "KEY_TIER_2_NAME";

    /**
     * The listeners belong to this instance: createFragment sets them, and onAttach takes any that
     * are missing from the host. The flags are static, so every instance shares them and each
     * createFragment call overwrites them. None is rebuilt from the arguments.
     */
    private SelectedNasListener sSelectedNasListener;
    private TierOneEditListener sTierOneEditListener;
    private static boolean mIsTier2SurrNasConnected,mIsTier2Qnap;
    /**
     * Set in onViewCreated so the middle and right NAS clicks can report these names; null before
     * that.
     */
    private String mRightNasName,mMiddleNasName;
    /**
     * Set only by updateTier2SurrNasConnectUi, so a surrounding NAS click before that call reports
     * null as the name.
     */
    private String mTierTwoSurroundingNasName;

    @BindView(R.id.fl_left_nas)
    FrameLayout mFlLeftNas;
    @BindView(R.id.iv_middle_nas)
    ImageView mIvMiddleNas;
    @BindView(R.id.fl_middle_nas)
    FrameLayout mFlMiddleNas;
    @BindView(R.id.iv_right_nas)
    ImageView mIvRightNas;
    @BindView(R.id.fl_right_nas)
    FrameLayout mFlRightNas;
    @BindView(R.id.tv_middle_nas_name)
    TextView mTvMiddleNasName;
    @BindView(R.id.tv_left_nas_name)
    TextView mTvLeftNasName;
    @BindView(R.id.tv_right_nas_name)
    TextView mTvRightNasName;
    /**
     * configureSurrNases shows and hides this view and the four below it together; the surrounding
     * image view also carries a selection background.
     */
    @BindView(R.id.surrounding_nas_item_textview_t2)
    TextView TvTier2SurroundingNas;
    @BindView(R.id.surrounding_nas_item_imageview_t2)
    ImageView IvTier2SurroundingNas;
    @BindView(R.id.vert_line_below_home_t2)
    View mViewT2Line;
    @BindView(R.id.t2_surr_nas_line)
    View mViewT2SurrLine;
    @BindView(R.id.tv_tier2_get_surrounding_nas)
    TextView mTvT2GetSurrNas;

    /**
     * Only the ids, names and image resource go into the Bundle. Listeners and flags go into the
     * fields above.
     */
    public static Fragment createFragment(int tierOneNasId,String nasTierTwoName, int nasImageResId,
                                          String nasDisplayModelName, TierOneEditListener tierOneEditListener,
                                          SelectedNasListener selectedNasListener,boolean isTier2SurrNasConnected,
                                          boolean isTier2Qnap){

        Tier2ConnectedTopologyFragment fragment = new Tier2ConnectedTopologyFragment();
        fragment.sSelectedNasListener = selectedNasListener;
        fragment.sTierOneEditListener = tierOneEditListener;
        // These are static writes: if two instances exist, the one created last decides what both
        // show the next time configureSurrNases runs.
        mIsTier2SurrNasConnected = isTier2SurrNasConnected;
        mIsTier2Qnap = isTier2Qnap;
        Bundle args = new Bundle();
        args.putInt(KEY_NAS_TIER_1_ID, tierOneNasId);
        args.putInt(KEY_TIER_2_IMAGE_RES_ID, nasImageResId);
        args.putString(KEY_TIER_2_DISPLAY_MODEL_NAME, nasDisplayModelName);
        args.putString(KEY_TIER_2_NAME, nasTierTwoName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A nested fragment takes listeners from its parent fragment, otherwise from the context
        // it is attached to. A listener set by createFragment wins, because each field is filled
        // only while it is still null.
        Object host = getParentFragment() != null ? getParentFragment() : context;
        if (sSelectedNasListener == null && host instanceof SelectedNasListener) {
            sSelectedNasListener = (SelectedNasListener) host;
        }
        if (sTierOneEditListener == null && host instanceof TierOneEditListener) {
            sTierOneEditListener = (TierOneEditListener) host;
        }
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.network_topology_tier_two_with_surrounding_nas;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NasViewHelper.throwIfCorrectNasIdIsNotProvided(getArguments(), KEY_NAS_TIER_1_ID, -1);

        int tierOneNasId = NasViewHelper.getNasIdFromArg(getArguments(), KEY_NAS_TIER_1_ID);

        // This requires the arguments set by createFragment; without them getArguments() returns
        // null.
        mRightNasName = getArguments().getString(KEY_TIER_2_NAME);
        mTvRightNasName.setText(mRightNasName);
        // The right NAS image comes from the arguments until updateTier2Image replaces it.
        NasViewHelper.loadImageIntoNas(mIvRightNas,getArguments().getString(KEY_TIER_2_DISPLAY_MODEL_NAME), getArguments().getInt(KEY_TIER_2_IMAGE_RES_ID));

        // The middle NAS image and name come from the stored tier-one entry, found by the id taken
        // from the arguments.
        VpnEntry nas = VpnEntryDbManager.getNasRealmResultsById(tierOneNasId);
        NasViewHelper.loadImageIntoNas(mIvMiddleNas, nas);
        // The middle and right backgrounds match what a right NAS click sets, so the screen opens
        // with the right NAS selected.
        mFlLeftNas.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));
        mFlMiddleNas.setBackground(new NasBackgroundArcDrawable(mContext, true, R.color.hort_line_color));
        mFlRightNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_selected_icon));
        mMiddleNasName = nas.getName();
        mTvMiddleNasName.setText(nas.getName());
        mTvLeftNasName.setSelected(true);

        // Runs only once the bound fields exist, and reads the static flags as they stand at this
        // moment.
        configureSurrNases();
    }

    /**
     * Three cases. When mIsTier2Qnap is false, all five views are hidden. When it is true but the
     * surrounding NAS is not connected, only the vertical line and the get-surrounding text show.
     * When both are true, all five show. For example, true and false leave the surrounding name,
     * image and its line GONE.
     */
    private void configureSurrNases(){

        if(mIsTier2Qnap){
            if(mIsTier2SurrNasConnected){
                mViewT2Line.setVisibility(View.VISIBLE);
                mTvT2GetSurrNas.setVisibility(View.VISIBLE);
                TvTier2SurroundingNas.setVisibility(View.VISIBLE);
                IvTier2SurroundingNas.setVisibility(View.VISIBLE);
                mViewT2SurrLine.setVisibility(View.VISIBLE);
            }else{
                mViewT2Line.setVisibility(View.VISIBLE);
                mTvT2GetSurrNas.setVisibility(View.VISIBLE);
                TvTier2SurroundingNas.setVisibility(View.GONE);
                IvTier2SurroundingNas.setVisibility(View.GONE);
                mViewT2SurrLine.setVisibility(View.GONE);
            }
        }else{
            mViewT2Line.setVisibility(View.GONE);
            mTvT2GetSurrNas.setVisibility(View.GONE);
            TvTier2SurroundingNas.setVisibility(View.GONE);
            IvTier2SurroundingNas.setVisibility(View.GONE);
            mViewT2SurrLine.setVisibility(View.GONE);
        }

    }


    /**
     * ButterKnife wires these five ids to this method, and the switch tells them apart by view id.
     * Each listener call is skipped when that listener is null, so without a listener a NAS click
     * only moves the highlight.
     */
    @OnClick({R.id.iv_dashboard_tier_one_edit, R.id.surrounding_nas_item_imageview_t2,R.id.fl_middle_nas,
            R.id.tv_tier2_get_surrounding_nas,R.id.iv_right_nas})
    public void onClickSurroundingNas(View view) {

        switch (view.getId()) {

            case R.id.iv_dashboard_tier_one_edit:
                if (sTierOneEditListener != null) {
                    sTierOneEditListener.onClickTierOneEdit();
                }
                break;

            // Highlights first, then reports the tier-one entry name kept from onViewCreated.
            case R.id.fl_middle_nas:
                highlightTier1Nas();
                if (sSelectedNasListener != null) {
                    sSelectedNasListener.onClickNas(SelectedNasEnum.MIDDLE_NAS,mMiddleNasName);
                }
                break;

            // Sets the same right and middle backgrounds as onViewCreated and resets the
            // surrounding icon, then reports RIGHT_NAS with the tier-two name from the arguments.
            case R.id.iv_right_nas:
                mFlRightNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_selected_icon));
                mFlMiddleNas.setBackground(new NasBackgroundArcDrawable(mContext, true, R.color.hort_line_color));
                IvTier2SurroundingNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_icon));
                if (sSelectedNasListener != null) {
                    sSelectedNasListener.onClickNas(SelectedNasEnum.RIGHT_NAS,mRightNasName);
                }
                break;

            case R.id.surrounding_nas_item_imageview_t2:
                highlightTier2SurrNas();
                if (sSelectedNasListener != null) {
                    sSelectedNasListener.onClickNas(SelectedNasEnum.SURROUNDING_NAS_TIER_2, mTierTwoSurroundingNasName);
                }
                break;

            // This click goes to the host activity, not to either listener field, and nothing
            // happens if the activity does not implement DashboardActionListener.
            case R.id.tv_tier2_get_surrounding_nas:
                if (mActivity instanceof DashboardActionListener) {
                    ((DashboardActionListener) mActivity).onGetTier2SurroundingClicked();
                }
                break;


            default:
                break;
        }
    }

    /**
     * Each highlight path sets all three backgrounds, so exactly one of the middle, right and
     * surrounding NAS looks selected, whatever the previous state was. This method is public and
     * does not notify the listener.
     */
    public void highlightTier1Nas(){

        mFlRightNas.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));
        mFlMiddleNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_selected_icon));
        IvTier2SurroundingNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_icon));

    }

    /**
     * Puts the selected small-NAS icon on the surrounding item and arcs on the other two; both the
     * click and updateTier2SurrNasConnectUi use it.
     */
    private void highlightTier2SurrNas(){

        mFlRightNas.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));
        mFlMiddleNas.setBackground(new NasBackgroundArcDrawable(mContext, true, R.color.hort_line_color));
        IvTier2SurroundingNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_small_nas_selected_icon));
    }

    public void updateTier2Image(int tier2ImageIcon,String tier2DisplayModelName) {
        // to avoid NPE
        if (mIvRightNas == null) {
            return;
        }
        // When the guard returns early, the new image is not stored, so once the view exists it
        // shows the image from the arguments instead.
        NasViewHelper.loadImageIntoNas(mIvRightNas, tier2DisplayModelName, tier2ImageIcon);
    }

    /**
     * Unlike updateTier2Image, this has no null guard. It must run after onViewCreated, because
     * configureSurrNases and the loads below touch bound views.
     */
    public void updateTier2SurrNasConnectUi(boolean isTier2SurrNasConnected,String surrNasName,int tier2NasIcon,
                                            String tier2NasDisplayModelName){
        // This writes the static flag, so every instance sees the new value in its next
        // configureSurrNases call.
        mIsTier2SurrNasConnected = isTier2SurrNasConnected;
        configureSurrNases();

        // The image and name are loaded even when configureSurrNases has just hidden these views,
        // so the hidden views still hold the latest values.
        NasViewHelper.loadImageIntoNas(IvTier2SurroundingNas,tier2NasDisplayModelName,tier2NasIcon);
        mTierTwoSurroundingNasName = surrNasName;
        TvTier2SurroundingNas.setText(mTierTwoSurroundingNasName);
        // Selects the surrounding NAS visually, or the right NAS when it is not connected. The
        // selection listener is not called.
        if (isTier2SurrNasConnected) {
            highlightTier2SurrNas();
        } else {
            mFlRightNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_selected_icon));
            mFlMiddleNas.setBackground(new NasBackgroundArcDrawable(mContext, true, R.color.hort_line_color));
            IvTier2SurroundingNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_icon));
        }

    }
}
