/*
 * Keeps each app's VPN bypass choice in Realm as ConnectionPerApp rows keyed by package name, plus
 * one row under "PACKAGE_NAME_FOR_ALL" that holds the default for every app. Each public method
 * opens the default Realm instance and closes it in finally, so no Realm object outlives the call
 * except through the package-level helpers. A lookup for one package falls back to the default row
 * and then to false. Writes run in a transaction that the finally block cancels if the commit did
 * not happen.
 */
package com.zendavel.qvpn.settings.connectionperapp;

import com.zendavel.storage.database.tables.ConnectionPerApp;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionPerAppDbMannager {

    public static void updateApp(String packageName, boolean isBypassVpn) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            // insertOrUpdate overwrites any existing row with the same primary key, so repeated
            // calls for one package replace its setting rather than add rows.
            realm.insertOrUpdate(new ConnectionPerApp(packageName, isBypassVpn));
            realm.commitTransaction();
        } finally {
            // Reached with an open transaction only if beginTransaction, insertOrUpdate or commit
            // threw; cancelling first keeps the shared instance from being closed mid-transaction.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    public static void updateForAll(boolean isBypassVpn) {
        // Deleting every row first drops all per-app overrides, so afterwards each package
        // resolves to the new default through isBypassVpn.
        clearAllRows();
        updateApp("PACKAGE_NAME_FOR_ALL", isBypassVpn);
    }

    private static void clearAllRows() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.delete(ConnectionPerApp.class);
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    public static boolean isBypassVpnForAll() {
        Realm realm = Realm.getDefaultInstance();
        try {
            ConnectionPerApp app = realm.where(ConnectionPerApp.class)
                    .equalTo("mPackageName", "PACKAGE_NAME_FOR_ALL")
                    .findFirst();

            if (app == null) {
                return false;
            }

            return app.isBypassVpn();
        } finally {
            realm.close();
        }
    }

    /**
     * Resolution order: the package's own row, then the default row, then false. For example, with
     * no row for the package and the default row set to true, the result is true.
     */
    public static boolean isBypassVpn(String packageName) {
        Realm realm = Realm.getDefaultInstance();
        try {
            ConnectionPerApp app = realm.where(ConnectionPerApp.class)
                    .equalTo("mPackageName", packageName)
                    .findFirst();

            if (app == null) {
                return isBypassVpnForAll();
            }

            return app.isBypassVpn();
        } finally {
            realm.close();
        }
    }

    /**
     * The caller owns the Realm and must keep it open while using the results; the default row is
     * excluded so only real packages are returned.
     */
    static RealmResults<ConnectionPerApp> getRealmResultsFor(Realm realm, boolean isBypassVpn) {
        return realm.where(ConnectionPerApp.class)
                .equalTo("isBypassVpn", Boolean.valueOf(isBypassVpn))
                .notEqualTo("mPackageName", "PACKAGE_NAME_FOR_ALL")
                .findAll();
    }

    public static List<String> getAppPackagesFor(boolean isBypassVpn) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // The names are copied into a plain list before finally closes the Realm, because the
            // results become unusable once it is closed.
            return convertToListOfPackageName(getRealmResultsFor(realm, isBypassVpn));
        } finally {
            realm.close();
        }
    }

    static List<String> convertToListOfPackageName(RealmResults<ConnectionPerApp> connectionPerApps) {
        List<String> packageNames = new ArrayList<>();
        for (ConnectionPerApp connectionPerApp: connectionPerApps) {
            packageNames.add(connectionPerApp.getPackageName());
        }
        return packageNames;
    }

}
