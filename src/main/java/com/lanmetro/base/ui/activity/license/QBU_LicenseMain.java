/*
 * Hosts the license screens. At setup it fills a QBU_LicenseList from the subclass's id arrays and
 * shows it, and gotoLicensePage adds a content page for a tapped entry.
 */
package com.lanmetro.base.ui.activity.license;

import android.os.Bundle;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public abstract class QBU_LicenseMain extends QBU_Toolbar {

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        QBU_LicenseList fragmentLicenseList = new QBU_LicenseList();
        try {
            // Both arrays are set before the fragment is placed, so its init sees them. If one
            // throws, the list is still shown with whatever was added.
            fragmentLicenseList.setCommonModuleList(getCommonModuleList());
            fragmentLicenseList.setAppLicenseList(getAppLicenseList());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        replaceFragmentToMainContainer(fragmentLicenseList);
        setActionBarDisplayHomeAsUpEnabled(true);

        return true;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    public void gotoLicensePage(String title, String licenseUrl) {
        QBU_LicenseContent licenseContentFragment = new QBU_LicenseContent();
        licenseContentFragment.setContent(licenseUrl);
        licenseContentFragment.setTitle(title);
        addFragmentToMainContainer(licenseContentFragment, true);
    }

    protected abstract int[] getCommonModuleList();

    protected abstract int[] getAppLicenseList();

}
