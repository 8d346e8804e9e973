package com.lanmetro.base.ui.activity.license;

/**
 * One row of the licence list: the licence index, its display name and its asset URL.
 */
public class QBU_LicenseInfo {

    private final int mLicenseIndex;
    private final String mLicenseDisplayName;
    private final String mLicenseUrl;

    public QBU_LicenseInfo(int licenseIndex, String licenseDisplayName, String licenseUrl) {
        mLicenseIndex = licenseIndex;
        mLicenseDisplayName = licenseDisplayName;
        mLicenseUrl = licenseUrl;
    }

    public String getLicenseDisplayName() {
        return mLicenseDisplayName;
    }

    public String getLicenseUrl() {
        return mLicenseUrl;
    }
}
