/*
 * Shows a coach-mark overlay for the speed graph, laid out to line up with the graph screen's
 * controls. createIntent packs the caller's dropdown Y positions, a bar-help flag and the selected
 * NAS and time-period labels into extras; onCreate inflates the layout, hides the toolbar and
 * spinner container, then setupUi reads those extras back. The dropdown row and its coach marks
 * are placed on their first pre-draw pass and hidden when the bottom Y is -1 or absent. The got-it
 * button finishes the activity.
 */
package com.zendavel.qvpn.speedgraph.all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class AllSpeedGraphCoachMarksActivity extends TopBarActivity {
    private static String KEY_TOP_Y_POS_OF_DROPDOWNS = "KEY_TOP_Y_POS_OF_DROPDOWNS";
    @BindView(R.id.vpn_spinner_container)
    ViewGroup mVpnSpinnerContainer;
    @BindView(R.id.spn_conn_log_time_type)
    Spinner mSpnConnLogTimeType;
    @BindView(R.id.ll_vpn_time_container)
    LinearLayout mLlDropdowns;
    private static final String KEY_BOTTOM_Y_POS_OF_DROPDOWNS = "KEY_BOTTOM_Y_POS_OF_DROPDOWNS";
    @BindView(R.id.all_speed_graph_dropdown_coach_marks_container)
    LinearLayout mAllSpeedGraphDropdownCoachMarksContainer;
    @BindView(R.id.all_speed_graph_bar_help_coach_textview)
    TextviewTF mAllSpeedGraphBarHelpCoachTextview;
    private static final String KEY_TO_SHOW_BAR_INFO = "KEY_TO_SHOW_BAR_INFO";
    private static String KEY_SELECTED_NAS = "KEY_SELECTED_NAS";
    private static String KEY_SELECTED_TIME_PERIOD = "KEY_SELECTED_TIME_PERIOD";

    /**
     * Marks "no Y position given". It is also the fallback when an extra is missing, and a bottom
     * Y equal to it hides the dropdown row and its coach marks.
     */
    static final int DEFAULT_COORD = -1;

    /**
     * The top Y becomes the dropdown row's setY value and the bottom Y becomes the coach-mark
     * container's. Passing DEFAULT_COORD as the bottom Y hides both, whatever the top Y is.
     */
    public static Intent createIntent(Context context, final int topBarSpinnerBottomYPosition, final int timePeriodSpinnerBottomYPosition,
                                      boolean toShowBarInfo, String selectedNas, String selectedTimePeriod) {
        Intent intent = new Intent(context, AllSpeedGraphCoachMarksActivity.class);
        intent.putExtra(KEY_TOP_Y_POS_OF_DROPDOWNS, topBarSpinnerBottomYPosition);
        intent.putExtra(KEY_BOTTOM_Y_POS_OF_DROPDOWNS, timePeriodSpinnerBottomYPosition);
        intent.putExtra(KEY_TO_SHOW_BAR_INFO, toShowBarInfo);
        intent.putExtra(KEY_SELECTED_NAS, selectedNas);
        intent.putExtra(KEY_SELECTED_TIME_PERIOD, selectedTimePeriod);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.all_speed_graph_coach_marks_activity);
        // INVISIBLE rather than GONE keeps the toolbar's space in the layout, so content below it
        // stays at the same offsets as on the graph screen.
        setVisibilityOfToolbar(View.INVISIBLE);
        mVpnSpinnerContainer.setVisibility(View.GONE);
        setupUi();
    }

    /**
     * Builds a one-item adapter holding only the caller's label, so the spinner shows the current
     * selection. Disabling it stops the overlay's copy from being opened.
     */
    private void setUpTimePeriodSpinner(String selectedTimePeriod) {
        String[] selectedTimePeriodArray = new String[]{selectedTimePeriod};
        ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, selectedTimePeriodArray);
        spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnConnLogTimeType.setAdapter(spinAdapter);
        mSpnConnLogTimeType.setEnabled(false);
    }

    private void setUpNasSpinner(String selectedNas) {
        String[] selectedNasArray = new String[]{selectedNas};
        ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, selectedNasArray);
        spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private void setupUi() {
        setUpTimePeriodSpinner(getSelectedTimePeriod());
        setUpNasSpinner(getSelectedNas());
        // Each listener runs once, after layout and before the first draw, then removes itself so
        // later frames are untouched. Returning false cancels that pass so the frame is redrawn
        // with the new visibility and position.
        mLlDropdowns.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mLlDropdowns.getViewTreeObserver().removeOnPreDrawListener(this);
                // Visibility depends only on the bottom Y. A call like createIntent(ctx, 120, -1,
                // ...) hides the row even though a top Y of 120 was passed.
                mLlDropdowns.setVisibility(isDefaultYPositionPassed() ? View.GONE : View.VISIBLE);
                // If the top Y extra is missing this places the row at -1, though it is still
                // visible unless the bottom Y is also -1.
                mLlDropdowns.setY(getTopYCoordOfDropdown());
                return false;
            }
        });

        mAllSpeedGraphDropdownCoachMarksContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mAllSpeedGraphDropdownCoachMarksContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                mAllSpeedGraphDropdownCoachMarksContainer.setVisibility(isDefaultYPositionPassed() ? View.GONE : View.VISIBLE);
                // The container sits at the bottom Y, just under where the dropdowns end on the
                // graph screen.
                mAllSpeedGraphDropdownCoachMarksContainer.setY(getBottomYCoordOfDropdown());
                return false;
            }
        });

        mAllSpeedGraphBarHelpCoachTextview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mAllSpeedGraphBarHelpCoachTextview.getViewTreeObserver().removeOnPreDrawListener(this);
                // Shown on the first draw only when the intent asks for the bar info hint.
                mAllSpeedGraphBarHelpCoachTextview.setVisibility(toShowBarHelp() ? View.VISIBLE : View.GONE);
                return false;
            }
        });
    }

    private boolean toShowBarHelp() {
        // Defaults to false, so the bar hint stays hidden unless the caller asks for it.
        return getIntent().getBooleanExtra(KEY_TO_SHOW_BAR_INFO, false);
    }

    private boolean isDefaultYPositionPassed() {
        return getBottomYCoordOfDropdown() == DEFAULT_COORD;
    }

    private int getBottomYCoordOfDropdown() {
        return getIntent().getIntExtra(KEY_BOTTOM_Y_POS_OF_DROPDOWNS, DEFAULT_COORD);
    }

    private int getTopYCoordOfDropdown() {
        return getIntent().getIntExtra(KEY_TOP_Y_POS_OF_DROPDOWNS, DEFAULT_COORD);
    }

    private String getSelectedNas() {
        // Returns null when the caller passed no label.
        return getIntent().getStringExtra(KEY_SELECTED_NAS);
    }

    private String getSelectedTimePeriod() {
        return getIntent().getStringExtra(KEY_SELECTED_TIME_PERIOD);
    }

    @OnClick(R.id.speed_graph_got_it_button)
    public void onViewClicked() {
        finish();
    }
}
