/*
 * Shows the screen used when no devices are listed: a banner that can be closed, whose label
 * starts in bold; a pull-to-refresh that asks the hosting activity to discover devices; and a
 * coach-mark tour over the toolbar menu icon and three floating action buttons. The tour starts
 * from onViewCreated only while the preference PREFERENCE_COACH_MARK_FAB is false. It also needs
 * the fragment to sit in QvpnDeviceClientActivity, because it looks up its target views in that
 * activity's layout rather than in the fragment's own view.
 */
package com.zendavel.qvpn.qnapcloud;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendavel.floatingactionbutton.FloatingActionButton;
import com.zendavel.floatingactionbutton.FloatingActionMenu;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.fragment.BaseFragment;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.NetworkUtils;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class QvpnDeviceClientNoDevicesFragment extends BaseFragment {

    private static final String NO_DEVICES_SHOWCASE_ID = "sequence_no_devices";
    @BindView(R.id.rl_banner)
    View mBannerView;

    @BindView(R.id.iv_close)
    ImageView mCrossImage;

    @BindView(R.id.tv_label)
    TextView mLabel;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

                // Only the first four characters of the banner label are bolded, and
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of that range
                // unstyled.
                SpannableStringBuilder str = new SpannableStringBuilder(getResources().getString(R.string.banner_label));
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLabel.setText(str);
        mCrossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mBannerView.getVisibility() == View.VISIBLE){
                    // GONE rather than INVISIBLE, so the banner also stops taking layout space.
                    mBannerView.setVisibility(View.GONE);
                }
            }
        });

        // The flag turns true only when the last tour step is dismissed, so until then every new
        // view of this fragment starts the tour again.
        if (!SharedPrefManager.getPreferenceValue(mActivity, "PREFERENCE_COACH_MARK_FAB", false)) {
            launchCoachMarks();
        }

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is stopped at once, because discovery runs in the activity and this
            // fragment gets no callback telling it when discovery ends.
            mSwipeRefreshLayout.setRefreshing(false);
            if (mActivity != null && mActivity instanceof QvpnDeviceClientActivity) {
                // Without a network the user gets an error dialog instead of a discovery attempt.
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    ((QvpnDeviceClientActivity) mActivity).discoverNas();
                } else {
                    DialogCreator.infoDialog(mActivity, getResources().getString(com.zendavel.qvpn.R.string.error_wifi));
                }
            }
        });
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.qvpn_device_client_no_devices_fragment;
    }


    /**
     * Opens the floating action menu first so its buttons are on screen as showcase targets, then
     * shows four steps in this order: toolbar menu icon, manual add, import, join.
     */
    void launchCoachMarks() {
        if (mContext instanceof QvpnDeviceClientActivity) {
            final QvpnDeviceClientActivity activity = (QvpnDeviceClientActivity) mContext;


            final ImageView toolbarLeftIcon = activity.findViewById(R.id.toolbar_left_icon);

            final FloatingActionMenu fam = activity.findViewById(R.id.fab_menu);
            final FloatingActionButton fabDiscover = activity.findViewById(R.id.fab_join_quwan);
            final FloatingActionButton fabAdd = activity.findViewById(R.id.fab_importcloud);
            final FloatingActionButton fabRestore = activity.findViewById(R.id.fab_manually);

            fam.open(true);


            // The sequence ID lets the showcase library track this tour apart from the
            // saved-profile tour.
            final MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity, NO_DEVICES_SHOWCASE_ID);
            ShowcaseConfig config = new ShowcaseConfig();

            config.setDismissOnTouch(true);

            sequence.setOnItemDismissedListener((itemView, position) -> {
                // Positions count from 0, so 3 is the fourth and last step; only then are both
                // coach-mark flags stored and the menu closed, and dismissing an earlier step
                // leaves both flags false.
                if (position == 3) {
                    SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_COACH_MARK_FAB", true);
                    SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_COACH_MARKS_LIST_QUWAN_PROFILE", true);
                    fam.close(true);
                }
            });
            sequence.setConfig(config);

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
                    .setTarget(toolbarLeftIcon)
                    .setContentText(getString(R.string.navigation_menu))
                    .build());

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
                    .setTarget(fabRestore)
                    .setContentText(getString(R.string.add_nas_manually_help_coach_marks))
                    .build());

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
                    .setTarget(fabAdd)
                    .setContentText(getString(R.string.import_btn_help_coach_marks))
                    .build());

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
                    .setTarget(fabDiscover)
                    .setContentText(getString(R.string.join_quwan_help_coach_marks))
                    .build());

            sequence.start();
        }
    }
}
