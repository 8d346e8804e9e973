/*
 * Shows a screen where the user picks one sort option, toggles a group-by switch and a VPN switch,
 * and ticks which qids to group by, then returns those choices. createIntent packs a
 * FilterSortData and a tab number. onCreate hides views for that tab, restores state through
 * initViews, and builds one checkbox row per active qid. The switch and checkbox listeners update
 * the fields directly. onViewClicked packs the fields into a new FilterSortData, saves it as JSON
 * under a per-tab preference key, and hands it back as the activity result that
 * getFilterSortFromIntent reads.
 */
package com.zendavel.qvpn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.google.gson.Gson;
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.view.typeface.FontUtils;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.lanmetro.common.library.login.QCL_CloudUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterSortActivity extends TopBarActivity implements CompoundButton.OnCheckedChangeListener
{
    private static final String KEY_DISABLE_GROUP_BY = "key_disable_group_by";
    /**
     * Intent extra holding the tab number 0, 1 or 2, which decides which views are hidden and
     * which preference key the result is saved under; any other value hides nothing and saves
     * nothing.
     */
    private static final String KEY_FROM_TAB         = "key_from_tab";

    /**
     * Overlay shown while group-by is off; initViews explains why it takes taps.
     */
    @BindView(R.id.view_hide_click) View mViewHideClick;
    @BindView(R.id.ll_qids) LinearLayout mLlQids;
    @BindView(R.id.s_grp_by_user_id) Switch mSGrpByUsrId;
    @BindView(R.id.s_vpn_enable) Switch mSVpnEnabled;

    @BindView(R.id.tv_sort_by_rec_conn) TextviewTF mTvSortByRecConn;
    @BindView(R.id.filter_group_container) RelativeLayout mFilterGroupContainer;
    @BindView(R.id.tv_sort_by_lat_lh) TextviewTF mTvSortByLatLh;
    @BindView(R.id.tv_sort_by_lat_hl) TextviewTF mTvSortByLatHl;
    @BindView(R.id.tv_sort_by_network_segment) TextviewTF mTvSortByNetworkSegment;

    /**
     * The order here fixes the sort option numbers: a view's index in this list equals the value
     * getSortOpnSelected returns for its id, so initViews can tick the restored option with
     * get(selectedSortOption), and reordering either one breaks that match.
     */
    @BindViews({R.id.tv_sort_by_name_az, R.id.tv_sort_by_name_za, R.id.tv_sort_by_lat_lh,
            R.id.tv_sort_by_lat_hl, R.id.tv_sort_by_rec_conn, R.id.tv_sort_by_network_segment})
    List<TextviewTF> mTvSortOptions;

    /**
     * QIDs that are currently ticked; this same list object is handed to FilterSortData on apply.
     */
    private List<String> selectedQidsGrpByOption;
    private List<String> qidList;
    private int selectedSortOption = 0;
    private boolean isEnabledGroupByOption, isVpnEnabled;
    /**
     * Group-by entries from the incoming data, each matched against either a qid or its email;
     * null when no data came in.
     */
    private List<String> lastSelectedGroupByQids;

    @Override protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_filter_sort);
        setLeftIcon(R.drawable.left_arrow, CrossIconClickListener.newInstance(this));
        updateTitle(R.string.empty_text);
        int fromTab = getIntent().getIntExtra(KEY_FROM_TAB, 0);
        switch (fromTab)
        {
            case 0: // No group by option
                mFilterGroupContainer.setVisibility(View.GONE);
                break;
            case 1: // No latency or network segment sort
                mTvSortByLatHl.setVisibility(View.GONE);
                mTvSortByLatLh.setVisibility(View.GONE);
                mTvSortByNetworkSegment.setVisibility(View.GONE);
                break;
            // Tab 2 hides the same block as tab 0 but saves to its own preference key on apply.
            case 2:
                mFilterGroupContainer.setVisibility(View.GONE);
                break;
        }
        // initViews must run first because it creates selectedQidsGrpByOption and loads the flags
        // and lastSelectedGroupByQids that the steps below read.
        initViews();
        qidList = QidDbManager.parseRealmResults(QidDbManager.getActiveQidsFromDb(), qidList);
        // Both switches are set before their listener is attached at the end of onCreate, so
        // restoring them does not fire onCheckedChanged.
        enableGrpByFilter(isEnabledGroupByOption);
        mSVpnEnabled.setChecked(isVpnEnabled);
        for (String qid : qidList)
        {
            String qidEmail = QCL_CloudUtil.getEmailInfo(this, qid);
            // A qid counts as chosen before if the saved list holds it or its email: for example,
            // saved [a@x] and a qid q1 whose email is a@x ticks q1. Matched qids are added here
            // because the row's own listener is attached only after setChecked and will not add
            // them.
            if (lastSelectedGroupByQids != null && (lastSelectedGroupByQids.contains(qid) || lastSelectedGroupByQids.contains(qidEmail)))
            {
                selectedQidsGrpByOption.add(qid);
                addQidToFilter(qid, true);
            }
            else
            {
                addQidToFilter(qid, false);
            }
        }
        mSGrpByUsrId.setOnCheckedChangeListener(this);
        mSVpnEnabled.setOnCheckedChangeListener(this);
    }

    /**
     * Without a PASS_DATA extra the fields keep their defaults: sort option 0
     * (tv_sort_by_name_az), both switches off and nothing preselected.
     */
    private void initViews ()
    {
        selectedQidsGrpByOption = new ArrayList<>();
        // Registering even a null click listener makes the overlay clickable, so while it is
        // visible it takes taps itself instead of passing them through.
        mViewHideClick.setOnClickListener(null);
        qidList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getParcelable(FilterSortData.PASS_DATA) != null)
        {
            FilterSortData data = bundle.getParcelable(FilterSortData.PASS_DATA);
            lastSelectedGroupByQids = data.getSelectedQidsGrpByOption();
            isEnabledGroupByOption = data.isEnabledGroupByOption();
            isVpnEnabled = data.isVpnEnabled();
            selectedSortOption = data.getSelectedSortOption();
        }
        // Ticks the restored option; its number must lie in 0 to 5 to match a view in
        // mTvSortOptions.
        updateSortTextview(mTvSortOptions.get(selectedSortOption), R.drawable.tick, true);
    }

    /**
     * Inflates one checkbox row labelled with the qid's nick info and appends it to mLlQids; each
     * row updates the shared selection list by itself.
     */
    private void addQidToFilter (String qid, boolean isChecked)
    {
        View view = getLayoutInflater().inflate(R.layout.filter_sort_rv_row, null);
        TextView tvQid = view.findViewById(R.id.tv_qid);
        CheckBox cbQid = view.findViewById(R.id.cb_qid);
        tvQid.setText(QCL_CloudUtil.getNickInfo(this, qid));
        // The box state is set before its listener is attached, so the starting tick is not added
        // to selectedQidsGrpByOption a second time.
        cbQid.setChecked(isChecked);
        cbQid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                // Ticking adds the qid and unticking removes one matching entry, so the list
                // follows the boxes as they change.
                if (isChecked)
                    selectedQidsGrpByOption.add(qid);
                else
                    selectedQidsGrpByOption.remove(qid);
            }
        });
        mLlQids.addView(view);
    }

    /**
     * Dims the qid rows to half opacity and shows the overlay when disabled, restores both when
     * enabled, and keeps the switch in step; when called from onCheckedChanged the switch already
     * matches, so setChecked does not fire again.
     */
    void enableGrpByFilter (boolean enable)
    {
        if (enable)
        {
            mLlQids.setAlpha(1f);
            mViewHideClick.setVisibility(View.GONE);
        }
        else
        {
            mLlQids.setAlpha(0.5f);
            mViewHideClick.setVisibility(View.VISIBLE);
        }
        mSGrpByUsrId.setChecked(enable);
    }

    /**
     * Builds the result from the current fields, saves it as JSON under the preference key for the
     * tab, returns it with RESULT_OK and closes.
     */
    @OnClick (R.id.btn_apply) public void onViewClicked ()
    {
        Intent data = new Intent();
        FilterSortData filterSortData = FilterSortData.newBuilder()
                .selectedQidsGrpByOption(selectedQidsGrpByOption)
                .selectedSortOption(selectedSortOption)
                .isVpnEnabled(isVpnEnabled)
                .isEnabledGroupByOption(isEnabledGroupByOption)
                .build();
        int fromTab = getIntent().getIntExtra(KEY_FROM_TAB, 0);
        switch (fromTab)
        {
            case 0:
                SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_SORT_PARAM_NON_GROUPBY",new Gson().toJson(filterSortData));
                break;
            case 1:
                SharedPrefManager.setPreferenceValue(mContext,"PREFERENCE_SORT_PARAM_GROUPBY",new Gson().toJson(filterSortData));
                break;
            case 2:
                SharedPrefManager.setPreferenceValue(mContext,"PREFERENCE_SORT_PARAM_NON_GROUPBY_QUWAN",new Gson().toJson(filterSortData));
        }

        // The caller reads this extra back with getFilterSortFromIntent.
        data.putExtra(FilterSortData.PASS_DATA, filterSortData);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Clears the tick and selected font from all six options through SortOptionsCheckManager with
     * drawable id 0, then marks the tapped one; for example, tapping tv_sort_by_lat_hl stores 3.
     */
    @OnClick ({R.id.tv_sort_by_name_az, R.id.tv_sort_by_name_za, R.id.tv_sort_by_rec_conn,
            R.id.tv_sort_by_lat_lh, R.id.tv_sort_by_lat_hl, R.id.tv_sort_by_network_segment})
    public void sortOptionsClicked (View view)
    {
        ViewCollections.set(mTvSortOptions, new SortOptionsCheckManager(), 0);
        updateSortTextview((TextView) view, R.drawable.tick, true);
        selectedSortOption = getSortOpnSelected(view.getId());
    }

    /**
     * Reads the state from the switch itself; the group-by switch also redraws the qid rows, while
     * the VPN switch only updates its flag.
     */
    @Override public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
    {
        if (buttonView == mSGrpByUsrId)
        {
            isEnabledGroupByOption = mSGrpByUsrId.isChecked();
            enableGrpByFilter(isEnabledGroupByOption);
        }
        else if (buttonView == mSVpnEnabled)
        {
            isVpnEnabled = mSVpnEnabled.isChecked();
        }
    }

    /**
     * Setter for ViewCollections.set that resets each view to unselected, using the given value as
     * the drawable id and ignoring the index.
     */
    private class SortOptionsCheckManager implements Setter<TextView, Integer>
    {
        @Override public void set (TextView view, Integer value, int index)
        {
            updateSortTextview(view, value, false);
        }
    }

    /**
     * Font 1 is used for the selected option and font 0 otherwise; tickSrc goes in the right
     * drawable slot, where 0 removes any drawable.
     */
    private void updateSortTextview (TextView textView, Integer tickSrc, boolean isSelected)
    {
        textView.setTypeface(isSelected ? FontUtils.getFont(1, this) : FontUtils
                .getFont(0, this));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, tickSrc, 0);
    }

    /**
     * Expects an intent carrying extras, such as the one onViewClicked sets as the result.
     */
    public static FilterSortData getFilterSortFromIntent (Intent data)
    {
        return data.getExtras().getParcelable(FilterSortData.PASS_DATA);
    }

    /**
     * fromTab should be 0, 1 or 2 to pick the hidden views and the preference key; see
     * KEY_FROM_TAB.
     */
    public static Intent createIntent (Context context, FilterSortData filterSortData, int fromTab)
    {
        Intent intent = new Intent(context, FilterSortActivity.class);
        intent.putExtra(FilterSortData.PASS_DATA, filterSortData);
        intent.putExtra(KEY_FROM_TAB, fromTab);
        return intent;
    }

    /**
     * Maps a sort view id to its option number, matching the positions in mTvSortOptions; an
     * unknown id gives -1.
     */
    private int getSortOpnSelected (int id)
    {
        int sortOpn;
        switch (id)
        {
            case R.id.tv_sort_by_name_az:
                sortOpn = 0;
                break;
            case R.id.tv_sort_by_name_za:
                sortOpn = 1;
                break;
            case R.id.tv_sort_by_lat_lh:
                sortOpn = 2;
                break;
            case R.id.tv_sort_by_lat_hl:
                sortOpn = 3;
                break;
            case R.id.tv_sort_by_rec_conn:
                sortOpn = 4;
                break;
            case R.id.tv_sort_by_network_segment:
                sortOpn = 5;
                break;
            default:
                sortOpn = -1;
        }
        return sortOpn;
    }
}
