package com.zendavel.qvpn.dashboard;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;

/**
 * Opened instead of the Dashboard when a connection action names an entry that is no longer
 * stored: an explanation and OK, which closes it.
 */
public class NoRecentlyConnNASActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_recently_conn_nas);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        finish();
    }
}
