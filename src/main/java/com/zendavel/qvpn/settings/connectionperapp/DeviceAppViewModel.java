/*
 * Holds one installed app's package, display name, icon and VPN bypass flag for the per-app list.
 * Identity is the package name alone, so two instances with different names, icons or flags still
 * compare equal.
 */
package com.zendavel.qvpn.settings.connectionperapp;

import android.content.Context;
import android.graphics.drawable.Drawable;

class DeviceAppViewModel {
    private final String mPackageName;

    private final String mAppName;

    private final Drawable mIconPath;

    /**
     * The only mutable field; it can change after construction through setVpnBypassed.
     */
    private boolean mIsVpnBypassed;

    public DeviceAppViewModel(String packageName,
                               String appName,
                               Drawable iconPath,
                               boolean isVpnBypassed) {
        this.mPackageName = packageName;
        this.mAppName = appName;
        this.mIconPath = iconPath;
        this.mIsVpnBypassed = isVpnBypassed;
    }

    /**
     * Looks up the label and icon through InstalledApplicationInfo and reads the bypass flag from
     * Realm. That flag already includes the fall-back to the default for all apps.
     */
    public DeviceAppViewModel(String packageName, Context context) {
        this(packageName,
                InstalledApplicationInfo.GetAppName(context, packageName),
                InstalledApplicationInfo.getAppIconByPackageName(context, packageName),
                ConnectionPerAppDbMannager.isBypassVpn(packageName));
    }

    /**
     * Leaves the name and icon null and the flag false. Because equals and hashCode use only the
     * package name, the result still matches a fully built instance for the same package.
     */
    public DeviceAppViewModel(String packageName) {
        this(packageName, null, null, false);
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public String getmAppName() {
        return mAppName;
    }

    public Drawable getmIconPath() {
        return mIconPath;
    }

    public boolean isVpnBypassed() {
        return mIsVpnBypassed;
    }

    public void setVpnBypassed(boolean vpnBypassed) {
        mIsVpnBypassed = vpnBypassed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DeviceAppViewModel that = (DeviceAppViewModel) o;

        // A null package name equals only another null package name, which agrees with hashCode
        // returning 0 for null.
        if (mPackageName != null) {
            return mPackageName.equals(that.mPackageName);
        }

        return that.mPackageName == null;
    }

    @Override
    public int hashCode() {
        return mPackageName != null ? mPackageName.hashCode() : 0;
    }
}
