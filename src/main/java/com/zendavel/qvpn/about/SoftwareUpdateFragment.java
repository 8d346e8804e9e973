/*
 * Fills the hooks of QBW_SoftwareUpdateFragment with no-op bodies, false, or empty strings, so the
 * update behaviour comes from the base class. The only state kept here is the permission helper,
 * passed in by newInstance or taken from the host activity.
 */
package com.zendavel.qvpn.about;

import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.wrapper.softwareupdate.QBW_SoftwareUpdateFragment;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;

public class SoftwareUpdateFragment extends QBW_SoftwareUpdateFragment {
    /**
     * Set only through newInstance; it is null when the system recreates the fragment with the
     * no-argument constructor.
     */
    private QBU_DynamicPermission qbuDynamicPermission;

    /**
     * The no-argument constructor lets the framework recreate the fragment.
     */
    public SoftwareUpdateFragment() {
    }

    public static SoftwareUpdateFragment newInstance(QBU_DynamicPermission qbuDynamicPermission) {
        SoftwareUpdateFragment fragment = new SoftwareUpdateFragment();
        fragment.qbuDynamicPermission = qbuDynamicPermission;
        return fragment;
    }

    @Override
    protected boolean init(ViewGroup parent) {
        return false;
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        // With no fragment options menu, the menu hooks below stay empty.
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    protected String getNewVersion() {
        // The new version, application name and subtitle are all reported as empty strings.
        return "";
    }

    @Override
    protected QBU_DynamicPermission getQbuDynamicPermission() {
        // Falls back to the host activity's helper, which is the path a restored fragment takes.
        // The cast requires the host to be a SideMenuActivity, such as SoftwareUpdateActivity.
        return qbuDynamicPermission != null ? qbuDynamicPermission : ((SideMenuActivity) getActivity()).getQbuDynamicPermission();
    }

    @Override
    protected String getApplicationName() {
        return "";
    }

    @Override
    public String getActionBarSubtitleString() {
        return "";
    }
}
