/*
 * Deletes, in one transaction on a fresh Realm instance, the speed logs that an asynchronous query
 * delivers.
 */
package com.zendavel.qvpn.splash;

import com.zendavel.storage.database.tables.SpeedLog;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

class SpeedLogAsyncListener implements RealmChangeListener<RealmResults<SpeedLog>> {
    @Override
    public void onChange(RealmResults<SpeedLog> speedLogs) {
        // Detached first so only the first delivery, the loaded query result, triggers a delete.
        speedLogs.removeChangeListener(this);
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            speedLogs.deleteAllFromRealm();
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }
}
