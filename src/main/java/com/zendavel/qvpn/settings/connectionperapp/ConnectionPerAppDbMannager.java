package com.zendavel.qvpn.settings.connectionperapp;

import com.zendavel.storage.database.tables.ConnectionPerApp;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm store of per-app bypass choices. The row keyed "PACKAGE_NAME_FOR_ALL" holds the default
 * for any app without a row of its own.
 */
public final class ConnectionPerAppDbMannager {

    public static void updateApp(String packageName, boolean isBypassVpn) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(new ConnectionPerApp(packageName, isBypassVpn));
        realm.commitTransaction();
    }

    public static void updateForAll(boolean isBypassVpn) {
        // Every row is deleted first, so no earlier per-app choice still overrides the new
        // all-apps default.
        clearAllRows();
        updateApp("PACKAGE_NAME_FOR_ALL", isBypassVpn);
    }

    private static void clearAllRows() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(ConnectionPerApp.class);
        realm.commitTransaction();
    }

    public static boolean isBypassVpnForAll() {
        ConnectionPerApp app = Realm.getDefaultInstance().where(ConnectionPerApp.class)
                .equalTo("mPackageName", "PACKAGE_NAME_FOR_ALL")
                .findFirst();

        if (app == null) {
            return false;
        }

        return app.isBypassVpn();
    }

    public static boolean isBypassVpn(String packageName) {
        ConnectionPerApp app = Realm.getDefaultInstance().where(ConnectionPerApp.class)
                .equalTo("mPackageName", packageName)
                .findFirst();

        // With no row of its own, the app takes the all-apps default, which is false when that row
        // is missing too.
        if (app == null) {
            return isBypassVpnForAll();
        }

        return app.isBypassVpn();
    }

    /**
     * The all-apps row is left out so its key is never listed as a package name.
     */
    static RealmResults<ConnectionPerApp> getRealmResultsFor(boolean isBypassVpn) {
        return Realm.getDefaultInstance().where(ConnectionPerApp.class)
                .equalTo("isBypassVpn", Boolean.valueOf(isBypassVpn))
                .notEqualTo("mPackageName", "PACKAGE_NAME_FOR_ALL")
                .findAll();
    }

    public static List<String> getAppPackagesFor(boolean isBypassVpn) {
        return convertToListOfPackageName(getRealmResultsFor(isBypassVpn));
    }

    static List<String> convertToListOfPackageName(RealmResults<ConnectionPerApp> connectionPerApps) {
        List<String> packageNames = new ArrayList<>();
        for (ConnectionPerApp connectionPerApp: connectionPerApps) {
            packageNames.add(connectionPerApp.getPackageName());
        }
        return packageNames;
    }

}
