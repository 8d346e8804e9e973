/*
 * Shows a coach-marks screen in the toolbar layout, with the toolbar invisible but still taking
 * its space; tapping the close text or any configuration change finishes it, and only the
 * configuration change reports RESULT_OK.
 */
package com.zendavel.qvpn.coach_marks;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;

public class SANCoachMarksActivity extends TopBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_sancoach_marks);
        setVisibilityOfToolbar(View.INVISIBLE);
    }

    @OnClick(R.id.tv_click_anywhere_to_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setResult(RESULT_OK);
        finish();
    }
}
