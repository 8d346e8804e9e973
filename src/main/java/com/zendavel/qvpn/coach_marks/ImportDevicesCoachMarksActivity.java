/*
 * Shows a coach-marks overlay for the device import screen whose only placement step centers the
 * close button in its RelativeLayout parent; tapping that button or any configuration change
 * closes it, and only the configuration change reports RESULT_OK.
 */
package com.zendavel.qvpn.coach_marks;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;

public class ImportDevicesCoachMarksActivity extends BaseActivity implements View.OnClickListener {
    private Button mCloseBtn;
    private TextView importButtonDescription;
    private ImageView importButtonArrow;
    private ButtonTF importButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_devices_coach_marks);

        findViews();
        setupLayout(getIntent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setResult(RESULT_OK);
        finish();
    }

    private void findViews() {
        mCloseBtn = (Button) findViewById(R.id.close_button);
        importButtonDescription = (TextView) findViewById(R.id.import_button_description);
        importButtonArrow = (ImageView) findViewById(R.id.import_button_arrow);
        importButton = (ButtonTF) findViewById(R.id.import_devices_qnap_action_button_import);
    }

    private void setupLayout(Intent extras) {
        // New params are built from the button's current ones, and the CENTER_IN_PARENT rule is
        // added with -1, the value of RelativeLayout.TRUE.
        RelativeLayout.LayoutParams closebutton = new RelativeLayout.LayoutParams(mCloseBtn.getLayoutParams());
        closebutton.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mCloseBtn.setLayoutParams(closebutton);
        mCloseBtn.setOnClickListener(this);
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
