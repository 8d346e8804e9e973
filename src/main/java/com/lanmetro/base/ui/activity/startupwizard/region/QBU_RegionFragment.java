/*
 * Lets the user view and switch between two regions, index 0 for global and 1 for china, in the
 * same order as the dialog items. init wires up the select row and reads QBU_REGION_TYPE from the
 * "Intent" argument the wizard passes. It then re-applies the stored region through changeRegion,
 * so the label and the device-icon library match the database. chooseRegion shows a single-choice
 * dialog. Picking a different item calls changeRegion, which saves the index, updates the label
 * and sets the icon library's region. The apply menu item finishes the host activity.
 */
package com.lanmetro.base.ui.activity.startupwizard.region;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavel.deviceicon.QnapDeviceIcon;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialog.QBU_DialogManager;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

public class QBU_RegionFragment extends QBU_BaseFragment {

    private View mRootView = null;

    /**
     * Read from the QBU_REGION_TYPE extra and only logged here.
     */
    private int mMode = 0;

    @Override
    public String getActionBarSubtitleString()
    {
        return null;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_region_fragment;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected boolean init(ViewGroup viewRoot) {
        mRootView = viewRoot;
        View lyoutSelectRegion = viewRoot.findViewById(R.id.region_select);
        if (lyoutSelectRegion != null) {
            lyoutSelectRegion.setOnClickListener(listItemClickEvent);
        }

        Bundle data = getArguments();
        // With no arguments, or no "Intent" inside them, mMode stays 0.
        Intent intent = data==null?null:(Intent)data.getParcelable("Intent");
        if(intent != null){
            mMode = intent.getIntExtra("QBU_REGION_TYPE", 0);
        }
        DebugLog.log(" mMode:" + mMode);
        // Re-applying the stored value also writes it back to the database unchanged.
        changeRegion(QCL_RegionUtil.getCurrenttSelectRegionFromDB(getActivity()));

        TextView tvLink = (TextView)mRootView.findViewById(R.id.region_link);
        if(tvLink != null ){
            tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The same region_link view receives an HTML anchor whose query carries the current
        // language string. The LinkMovementMethod set above makes it clickable.
        TextView tvRegionUtil = (TextView)mRootView.findViewById(R.id.region_link);
        if(tvRegionUtil != null)
        {
            String faq_url = "https://www.vendor.example/go/how-to/faq/article/why-do-mobile-apps-and-utilities-need-to-confirm-my-current-location?lang="+QCL_HelperUtil.getLanguageString();
            tvRegionUtil.setText(Html.fromHtml("<a href=\""+faq_url+"\">"+getActivity().getString(R.string.qbu_region_hyberlink)+"</a>"));
        }


        return true;
    }

    @Override
    protected void deinit() {
        ;
    }

    private View.OnClickListener listItemClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.region_select) {
                chooseRegion();
            }
        }
    };

    private void chooseRegion() {
        // The stored index is the preselected item, which relies on 0 and 1 matching the order of
        // items.
        final int prevSelected = QCL_RegionUtil.getCurrenttSelectRegionFromDB(getActivity());
        final String[] items = { getString(R.string.qbu_region_global), getString(R.string.qbu_region_china)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.qbu_region_setting);
        builder.setSingleChoiceItems(items, prevSelected, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Tapping the item that is already selected does nothing and keeps the dialog
                // open.
                if(prevSelected != which) {
                    changeRegion(which);
                    QBU_DialogManager.showMessageDialog(getActivity(),
                            getActivity().getString(R.string.qbu_region_select_confirm_title),
                            getActivity().getString(R.string.qbu_region_select_confirm_message));
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void changeRegion(int regionNumber) {
        // Only 0 and 1 are accepted. A value such as -1 or 2 is ignored entirely, with nothing
        // saved and no label change.
        if(regionNumber > 1 || regionNumber < 0)
            return;
        QCL_RegionUtil.setCurrentSelectRegionToDB(getActivity(), regionNumber);
        boolean is_china = QCL_RegionUtil.isChinaByRegionNumber(regionNumber);
        TextView region_name = (TextView) mRootView.findViewById(R.id.region_name);
        if (region_name != null) {
            region_name.setText(is_china ? R.string.qbu_region_china : R.string.qbu_region_global);
        }
        // The icon library may throw if it has not been set up. The database and the label are
        // already updated by this point.
        try {
            QnapDeviceIcon.setChina(is_china);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logE("Try to set region for DeviceIconLibrary, but is not initialized yet");
        }
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qbu_region_setting);
    }

    @Override
    public boolean processBackPressed() {
        // Returning false leaves back handling to the activity.
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //do nothing
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        //do nothing
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        // Finishing the host activity is enough, since the region was already saved when it was
        // selected.
        if(item != null && item.getItemId()==R.id.region_apply)
        {
            getActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }
}
