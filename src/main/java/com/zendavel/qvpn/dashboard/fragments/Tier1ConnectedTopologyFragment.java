/*
 * Shows the network topology for a connected tier-1 NAS. The middle NAS image and name come from
 * the database entry whose id travels in the arguments Bundle, with arc backgrounds on the left
 * and right. Listeners are either passed to createFragment or picked up in onAttach from the
 * parent fragment or the host context. After the view is built, a one-shot pre-draw hook hands the
 * surrounding-NAS text view to the UI-created callback. Taps are routed to the edit callback, the
 * tier-two callback or the activity-level surrounding-NAS callback.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.zendavel.qvpn.dashboard.TierOneEditListener;
import com.zendavel.qvpn.dashboard.TierTwoClickListener;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.VpnEntry;

public class Tier1ConnectedTopologyFragment extends BaseFragment implements NetworkTopologyFragment {

    /**
     * Arguments key for the tier-1 NAS id, read back in onViewCreated.
     */
    private static final String KEY_NAS_TIER_1_ID = "key_nas_tier_1_id";
    @BindView(R.id.ll_middle_nas)
    LinearLayout mLlMiddleNas;
    @BindView(R.id.tv_middle_nas_name)
    TextView mTvMiddleNasName;
    @BindView(R.id.ll_left_nas_background)
    LinearLayout mLlLeftNasBackground;
    @BindView(R.id.ll_right_nas_background)
    LinearLayout mLlRightNasBackground;
    @BindView(R.id.iv_middle_nas)
    ImageView mIvMiddleNas;
    @BindView(R.id.tv_right_nas_name)
    TextView mTvRightNasName;
    @BindView(R.id.iv_hort_line_right)
    ImageView mIvDottedLine;
    @BindView(R.id.tv_left_nas_name)
    TextView mTvLeftNasName;
    @BindView(R.id.tv_surrounding_nas)
    TextView mTvSurroundingNas;

    /**
     * These listeners belong to this instance. createFragment sets them, and onAttach takes any
     * that are missing from the host. They are never read from the arguments Bundle.
     */
    private TierOneEditListener sTierOneEditListener;
    private TierTwoClickListener sTierTwoClickListener;
    private TierOneUiCreatedCallback sUicreatedcallback;

    /**
     * Builds the fragment with its listeners set directly on the instance and the NAS id in the
     * arguments. If the system recreates the fragment, only the arguments come back, so the
     * listeners stay null until onAttach fills them from the host.
     */
    public static Fragment createFragment(int nasId, TierOneEditListener tierOneEditListener,
                                          TierTwoClickListener tierTwoClickListener, TierOneUiCreatedCallback  uicreatedcallback) {
        Tier1ConnectedTopologyFragment tier1ConnectFragment = new Tier1ConnectedTopologyFragment();
        tier1ConnectFragment.sTierOneEditListener = tierOneEditListener;
        tier1ConnectFragment.sTierTwoClickListener = tierTwoClickListener;
        tier1ConnectFragment.sUicreatedcallback  = uicreatedcallback;
        Bundle args = new Bundle();
        args.putInt(KEY_NAS_TIER_1_ID, nasId);
        tier1ConnectFragment.setArguments(args);
        return tier1ConnectFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes priority over the context, so a nested fragment never takes
        // listeners from its activity. A listener the host does not implement stays null.
        Object host = getParentFragment() != null ? getParentFragment() : context;
        if (sTierOneEditListener == null && host instanceof TierOneEditListener) {
            sTierOneEditListener = (TierOneEditListener) host;
        }
        if (sTierTwoClickListener == null && host instanceof TierTwoClickListener) {
            sTierTwoClickListener = (TierTwoClickListener) host;
        }
        if (sUicreatedcallback == null && host instanceof TierOneUiCreatedCallback) {
            sUicreatedcallback = (TierOneUiCreatedCallback) host;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Renders the dotted line image through a software layer, turning off hardware
        // acceleration for that one view.
        mIvDottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The id is checked against NAS_NOT_PROVIDED (-1) before it is read and used for the
        // database lookup.
        NasViewHelper.throwIfCorrectNasIdIsNotProvided(getArguments(), KEY_NAS_TIER_1_ID, NAS_NOT_PROVIDED);
        int tier1NasId = NasViewHelper.getNasIdFromArg(getArguments(), KEY_NAS_TIER_1_ID);
        VpnEntry tier1Nas = VpnEntryDbManager.getNasRealmResultsById(tier1NasId);

        NasViewHelper.loadImageIntoNas(mIvMiddleNas, tier1Nas);

        // Left and right get identical arc drawables, while the middle gets the selected-NAS
        // drawable. In the disconnected layout the middle uses an arc instead.
        mLlLeftNasBackground.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));
        mLlMiddleNas.setBackground(ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_selected_icon));
        mLlRightNasBackground.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));

        mTvMiddleNasName.setText(tier1Nas.getName());
        mTvLeftNasName.setSelected(true);
        mTvRightNasName.setSelected(true);
        // Registered last, after every view is filled in, so the callback sees the finished
        // layout.
        sendCallbackOnUiCreation();

    }
        // send back Callback on UI layout load
    private void sendCallbackOnUiCreation() {

        // With no bound view there is no tree to observe, so the callback is never sent.
        if (mIvMiddleNas == null) {
            return;
        }
        // Pre-draw runs after measure and layout, so the size and position of mTvSurroundingNas
        // are known when the callback receives it.
        mIvMiddleNas.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mIvMiddleNas != null) {
                    // Removing itself on the first pass makes this a one-shot callback. Without
                    // the removal it would fire on every frame drawn.
                    mIvMiddleNas.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                if (sUicreatedcallback != null) {
                    sUicreatedcallback.onTier1ConnectedUiCreated(mTvSurroundingNas);
                }
                // Returning true lets the current frame draw normally.
                return true;
            }
        });
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.network_topology_tier_one_only_conn_layout;
    }

    /**
     * One handler serves three views, and each case does nothing when its listener is absent.
     */
    @OnClick({R.id.iv_dashboard_tier_one_edit, R.id.iv_right_nas, R.id.tv_surrounding_nas})
    public void onClickSurroundingNas(View view) {
        switch (view.getId()) {
            case R.id.iv_dashboard_tier_one_edit:
                if (sTierOneEditListener != null) {
                    sTierOneEditListener.onClickTierOneEdit();
                }
                break;
            case R.id.iv_right_nas:
                if (sTierTwoClickListener != null) {
                    sTierTwoClickListener.onClickTierTwo();
                }

                break;
            case R.id.tv_surrounding_nas:
                // This tap bypasses the stored listeners and reaches the hosting activity only if
                // it implements DashboardActionListener.
                if (mActivity instanceof DashboardActionListener) {
                    ((DashboardActionListener) mActivity).onGetTier1SurroundingClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the middle NAS image using a model name and a resource id. The call is ignored
     * while the view is unbound, whether before binding or after unbind has nulled mIvMiddleNas.
     */
    public void updateTier1Image(String displayModelName, int imageResId) {
        if (mIvMiddleNas == null) {
            return;
        }
        NasViewHelper.loadImageIntoNas(mIvMiddleNas, displayModelName, imageResId);
    }
}
