/*
 * Shows the disclaimer layout under the shared toolbar, with a left arrow that goes back and the
 * disclaimer string as the title.
 */
package com.zendavel.qvpn.about;

import android.os.Bundle;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;

/**
 * The disclaimer's title and text, opened from the About screen.
 */
public class DisclaimerActivity extends TopBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_disclaimer);
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this));
        updateTitle(R.string.disclaimer);
    }
}
