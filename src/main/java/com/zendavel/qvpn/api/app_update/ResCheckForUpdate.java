package com.zendavel.qvpn.api.app_update;

/**
 * Check for update API response model: whether an upgrade is available and its software info
 */
public class ResCheckForUpdate {
    /**
     * When no upgrade is available, mNewSoftwareInfo is null.
     */
    private final boolean mIsUpgradeAvaialble;
    private final Software mNewSoftwareInfo;

    ResCheckForUpdate(boolean isUpgradeAvaialble) {
        this(isUpgradeAvaialble, null);
    }

    ResCheckForUpdate(boolean isUpgradeAvaialble, Software softwareInfo) {
        this.mIsUpgradeAvaialble = isUpgradeAvaialble;
        this.mNewSoftwareInfo = softwareInfo;
    }

    public boolean isUpgradeAvaialble() {
        return mIsUpgradeAvaialble;
    }

    /**
     * Null unless an upgrade was found; it then holds the matched platform's software entry.
     */
    public Software getNewSoftwareInfo() {
        return mNewSoftwareInfo;
    }
}
