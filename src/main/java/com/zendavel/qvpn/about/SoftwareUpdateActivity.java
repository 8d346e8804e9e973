/*
 * Hosts the software update screen. It sets the layout, title and back arrow, creates a permission
 * helper stored on this activity, and hands that helper to a new SoftwareUpdateFragment.
 */
package com.zendavel.qvpn.about;

import android.os.Bundle;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;

public class SoftwareUpdateActivity extends SideMenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_software_update);
        updateTitle(R.string.qbu_software_version_check_and_update_log);
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this));
        setQbuDynamicPermission(new QBU_DynamicPermission(this));
        // Only on a first start: after recreation the FragmentManager restores the fragment
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, SoftwareUpdateFragment.newInstance(getQbuDynamicPermission())).commit();
        }
    }
}
