/*
 * Realm model for a per-app VPN setting. There is one row per package name, which is the primary
 * key, and each row holds a flag for whether that app bypasses the VPN. Values are set through the
 * constructors, since there are no public setters.
 */
package com.zendavel.storage.database.tables;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.ConnectionPerAppRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ConnectionPerApp extends RealmObject
        implements ConnectionPerAppRealmProxyInterface{
    public static final boolean DEFAULT_IS_BYPASS_VPN = false;
    public static final String PACKAGE_NAME_FOR_ALL = "PACKAGE_NAME_FOR_ALL";

    public ConnectionPerApp() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mPackageName(null);
        realmSet$isBypassVpn(DEFAULT_IS_BYPASS_VPN);
    }

    public ConnectionPerApp(String packageName, boolean isBypassVpn) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$mPackageName(packageName);
        realmSet$isBypassVpn(isBypassVpn);
    }

    public String getPackageName() {
        return realmGet$mPackageName();
    }

    public boolean isBypassVpn() {
        return realmGet$isBypassVpn();
    }

    @PrimaryKey @Required
    private String mPackageName;
    private boolean isBypassVpn;

    public static class Columns{
        public static final String PACKAGE_NAME = "mPackageName";
        public static final String IS_BYPASS_VPN = "isBypassVpn";
    }

    @Override public boolean realmGet$isBypassVpn() {
        return isBypassVpn;
    }

    @Override public String realmGet$mPackageName() {
        return mPackageName;
    }

    @Override public void realmSet$isBypassVpn(boolean isBypassVpn) {
        this.isBypassVpn = isBypassVpn;
    }

    @Override public void realmSet$mPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }
}
