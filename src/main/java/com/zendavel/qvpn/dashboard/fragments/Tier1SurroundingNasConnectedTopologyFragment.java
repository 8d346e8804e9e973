/*
 * Shows a connected tier-1 NAS together with one surrounding NAS and lets the user select either
 * of them. createFragment puts the middle NAS id, plus the surrounding NAS name, image resource id
 * and model name, into the arguments. onViewCreated loads the middle NAS from the database and the
 * surrounding image from the arguments, and caches both names. Taps on the middle or surrounding
 * NAS swap which one shows the selected background and report the choice to the
 * SelectedNasListener. Other taps go to the edit callback, the tier-two callback or the
 * activity-level callback.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zendavel.qvpn.dashboard.TierTwoClickListener;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.VpnEntry;

/**
 * A simple {@link Fragment} subclass.
 */
public class Tier1SurroundingNasConnectedTopologyFragment extends BaseFragment implements NetworkTopologyFragment {

    /**
     * Argument keys. The id belongs to the middle NAS, while the name, model name and image
     * resource id describe the surrounding NAS.
     */
    private static final String KEY_SURR_NAS_TIER_1_ID = "KEY_SURR_NAS_TIER_1_ID";
    private static final String KEY_SURR_NAS_TIER_1_NAME = "KEY_SURR_NAS_TIER_1_NAME";
    private static final String KEY_SURR_NAS_TIER_1_DISPLAY_MODEL_NAME = "KEY_SURR_NAS_TIER1_DISPLAY_MODEL_NAME";
    private static final String KEY_SURR_NAS_TIER_1_IMAGE_RES_ID = "KEY_SURR_NAS_TIER_1_IMAGE_RES_ID";

    @BindView(R.id.ll_middle_nas)
    LinearLayout mLlMiddleNas;
    @BindView(R.id.ll_left_nas_background)
    LinearLayout mLlLeftNasBackground;
    @BindView(R.id.iv_middle_nas)
    ImageView mIvMiddleNas;
    @BindView(R.id.tv_middle_nas_name)
    TextView mTvMiddleNasName;
    @BindView(R.id.tv_left_nas_name)
    TextView mTvLeftNasName;
    @BindView(R.id.iv_dotted_line)
    ImageView mIvDottedLine;
    @BindView(R.id.ll_right_nas_background)
    LinearLayout mLlRightNasBackground;
    @BindView(R.id.tv_right_nas_name)
    TextView mTvRightNasName;
    @BindView(R.id.surrounding_nas_item_imageview)
    ImageView mIvSurroundingNasImage;
    @BindView(R.id.surrounding_nas_item_textview)
    TextView mTvSurroundingNasName;

    /**
     * Set in onViewCreated and sent with the selection callbacks; both stay null until the view is
     * created.
     */
    private String mSurroundingNasName;
    private String mMiddleNasName;
    /**
     * All three listeners belong to this instance. createFragment sets them, and onAttach takes
     * any that are missing from the host.
     */
    private SelectedNasListener sSelectedNasListener;
    private TierTwoClickListener sTierTwoClickListener;
    private TierOneEditListener mTierOneEditListener;

    /**
     * Listeners are set on the instance and the NAS data goes into the arguments. After system
     * recreation only the arguments remain, and onAttach refills missing listeners from the host.
     */
    public static Fragment createFragment(int nasId, String nasName, int nasImageResId, String modelName, SelectedNasListener selectedNasListener,
                                          TierTwoClickListener tierTwoClickListener, TierOneEditListener tierOneEditListener) {
        Tier1SurroundingNasConnectedTopologyFragment tier1ConnectFragment = new Tier1SurroundingNasConnectedTopologyFragment();
        tier1ConnectFragment.sSelectedNasListener = selectedNasListener;
        tier1ConnectFragment.sTierTwoClickListener = tierTwoClickListener;
        tier1ConnectFragment.mTierOneEditListener = tierOneEditListener;
        Bundle args = new Bundle();
        args.putInt(KEY_SURR_NAS_TIER_1_ID, nasId);
        args.putString(KEY_SURR_NAS_TIER_1_NAME, nasName);
        args.putInt(KEY_SURR_NAS_TIER_1_IMAGE_RES_ID, nasImageResId);
        args.putString(KEY_SURR_NAS_TIER_1_DISPLAY_MODEL_NAME, modelName);
        tier1ConnectFragment.setArguments(args);
        return tier1ConnectFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is preferred over the context as host. Listeners the host does not
        // implement stay null, and their taps are ignored.
        Object host = getParentFragment() != null ? getParentFragment() : context;
        if (sSelectedNasListener == null && host instanceof SelectedNasListener) {
            sSelectedNasListener = (SelectedNasListener) host;
        }
        if (sTierTwoClickListener == null && host instanceof TierTwoClickListener) {
            sTierTwoClickListener = (TierTwoClickListener) host;
        }
        if (mTierOneEditListener == null && host instanceof TierOneEditListener) {
            mTierOneEditListener = (TierOneEditListener) host;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvDottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Only the id is checked. The image resource id and model name are read straight from the
        // Bundle, where a missing key yields 0 and null.
        NasViewHelper.throwIfCorrectNasIdIsNotProvided(getArguments(), KEY_SURR_NAS_TIER_1_ID, NAS_NOT_PROVIDED);
        int tier1NasId = NasViewHelper.getNasIdFromArg(getArguments(), KEY_SURR_NAS_TIER_1_ID);
        String tier1NasName = NasViewHelper.getNasNameFromArg(getArguments(), KEY_SURR_NAS_TIER_1_NAME);
        int tier1NasImageId = getArguments().getInt(KEY_SURR_NAS_TIER_1_IMAGE_RES_ID);
        String modelName = getArguments().getString(KEY_SURR_NAS_TIER_1_DISPLAY_MODEL_NAME);
        // The surrounding image comes from the arguments and the middle image from the database
        // entry, so the two loads use different helper overloads.
        NasViewHelper.loadImageIntoNas(mIvSurroundingNasImage, modelName, tier1NasImageId);
        VpnEntry tier1Nas = VpnEntryDbManager.getNasRealmResultsById(tier1NasId);
        NasViewHelper.loadImageIntoNas(mIvMiddleNas, tier1Nas);

        // The middle starts with the arc drawable, the same one a tap on the surrounding image
        // restores.
        mLlLeftNasBackground.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));
        mLlMiddleNas.setBackground(new NasBackgroundArcDrawable(mContext, true, R.color.hort_line_color));
        mLlRightNasBackground.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));

        // Cached so a tap can report the names without reading the arguments or the database
        // again.
        mSurroundingNasName = tier1NasName;
        mMiddleNasName = tier1Nas.getName();
        mTvMiddleNasName.setText(tier1Nas.getName());
        mTvSurroundingNasName.setText(tier1NasName);
        mTvLeftNasName.setSelected(true);
        mTvRightNasName.setSelected(true);
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.network_topology_tier_one_with_surrounding_nas;
    }

    /**
     * One handler serves five views. In this layout the tier-two target is fl_right_nas rather
     * than an image.
     */
    @OnClick({R.id.iv_dashboard_tier_one_edit, R.id.fl_right_nas, R.id.ll_middle_nas,
            R.id.tv_surrounding_nas, R.id.surrounding_nas_item_imageview})
    public void onClickSurroundingNas(View view) {
        switch (view.getId()) {
            case R.id.iv_dashboard_tier_one_edit:
                if (mTierOneEditListener != null) {
                    mTierOneEditListener.onClickTierOneEdit();
                }
                break;
            case R.id.fl_right_nas:
                if (sTierTwoClickListener != null) {
                    sTierTwoClickListener.onClickTierTwo();
                }
                break;
            case R.id.ll_middle_nas:
                // Selecting the middle NAS gives it the selected drawable and resets the
                // surrounding image to its plain icon. After this tap, only the middle of these
                // two looks selected.
                mLlMiddleNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_selected_icon));
                mIvSurroundingNasImage.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_icon));
                if (sSelectedNasListener != null) {
                    sSelectedNasListener.onClickNas(SelectedNasEnum.MIDDLE_NAS, mMiddleNasName);
                }
                break;
            case R.id.surrounding_nas_item_imageview:
                // Selecting the surrounding NAS reverses the swap. The middle returns to its
                // initial arc drawable and the surrounding image gets the small selected icon.
                mLlMiddleNas.setBackground(new NasBackgroundArcDrawable(mContext, true, R.color.hort_line_color));
                mIvSurroundingNasImage.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_small_nas_selected_icon));
                if (sSelectedNasListener != null) {
                    // Example: after the surrounding image is tapped, the listener receives
                    // SURROUNDING_NAS_TIER_1 and the nasName passed to createFragment.
                    sSelectedNasListener.onClickNas(SelectedNasEnum.SURROUNDING_NAS_TIER_1, mSurroundingNasName);
                }
                break;
            // This tap goes to the hosting activity when it implements DashboardActionListener,
            // not to a stored listener.
            case R.id.tv_surrounding_nas:
                if (mActivity instanceof DashboardActionListener) {
                    ((DashboardActionListener) mActivity).onGetTier1SurroundingClicked();
                }
                break;
            default:
                break;
        }
    }
}
