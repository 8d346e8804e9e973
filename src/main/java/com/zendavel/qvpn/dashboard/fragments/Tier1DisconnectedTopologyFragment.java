/*
 * Shows the topology for a disconnected tier-1 NAS. The NAS id passed to createFragment is stored
 * in the arguments. Once the view exists, the id is checked, looked up in the database and used to
 * fill the middle NAS image and name. There are no listeners or click handling, and backgrounds
 * are set only on the left and middle NAS containers.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.fragment.BaseFragment;
import com.zendavel.qvpn.dashboard.NasBackgroundArcDrawable;
import com.zendavel.qvpn.dashboard.NasViewHelper;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.storage.database.tables.VpnEntry;

/**
 * A simple {@link Fragment} subclass.
 */
public class Tier1DisconnectedTopologyFragment extends BaseFragment implements NetworkTopologyFragment {

    private static final String KEY_NAS_TIER_1_ID = "key_nas_tier_1_id";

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

    /**
     * Only the id goes into the arguments, so this fragment can be rebuilt from its Bundle alone.
     */
    public static Fragment createFragment(int nasId) {
        Fragment tier1DisconnectFragment = new Tier1DisconnectedTopologyFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_NAS_TIER_1_ID, nasId);
        tier1DisconnectFragment.setArguments(args);
        return tier1DisconnectFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvDottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        NasViewHelper.throwIfCorrectNasIdIsNotProvided(getArguments(), KEY_NAS_TIER_1_ID, NAS_NOT_PROVIDED);
        int tier1NasId = NasViewHelper.getNasIdFromArg(getArguments(), KEY_NAS_TIER_1_ID);
        VpnEntry tier1Nas = VpnEntryDbManager.getNasRealmResultsById(tier1NasId);
        NasViewHelper.loadImageIntoNas(mIvMiddleNas, tier1Nas);

        mLlLeftNasBackground.setBackground(new NasBackgroundArcDrawable(mContext, false, R.color.arc_color));
        // The middle uses the arc drawable with the true flag and hort_line_color. The connected
        // fragment shows the selected-NAS drawable there instead.
        mLlMiddleNas.setBackground(new NasBackgroundArcDrawable(mContext, true, R.color.hort_line_color));
        mTvMiddleNasName.setText(tier1Nas.getName());
        mTvLeftNasName.setSelected(true);

    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.network_topology_tier_one_disc_layout;
    }
}
