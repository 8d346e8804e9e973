/*
 * Shows the privacy policy layout under a toolbar with a back arrow and makes the links in its
 * GDPR text tappable. The continue button opens FeedbackActivity and closes this screen.
 */
package com.zendavel.qvpn.settings.privacypolicy;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.about.FeedbackActivity;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;

/**
 * Privacy Policy Activity to show Privacy Policy
 * to user
 */

public class PrivacyPolicySettingActivity extends TopBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithToolbar(R.layout.activity_privacy_policy_setting);
		updateTitle(R.string.feedback);
		setLeftIcon(R.drawable.left_arrow,BackIconClickListener.newInstance(PrivacyPolicySettingActivity.this));

		TextView mTvGdprLink = (TextView) findViewById(R.id.gdpr_26);
		Button   mBtnContinue = (Button) findViewById(R.id.btn_continue);

		// Without LinkMovementMethod the links in this TextView would show but not respond to
		// taps.
		mTvGdprLink.setMovementMethod(LinkMovementMethod.getInstance());

		mBtnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent feedBack = new Intent();
				feedBack.setClass(PrivacyPolicySettingActivity.this, FeedbackActivity.class);
				startActivity(feedBack);
				// Finishing removes this screen from the back stack, so pressing back in feedback
				// does not return here.
				finish();
			}
		});
	}
}
