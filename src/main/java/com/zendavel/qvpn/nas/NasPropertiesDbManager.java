/*
 * Finds the highest id in the NasProperties table of the default Realm, opening and closing that
 * Realm instance within the call.
 */
package com.zendavel.qvpn.nas;

import com.zendavel.storage.database.tables.NasProperties;

import io.realm.Realm;

public class NasPropertiesDbManager {

    public static int getMaxId() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Number value = realm.where(NasProperties.class)
                .max("id");
        realm.commitTransaction();
        realm.close();
        // max yields null when the table has no rows, and that case is returned as -1.
        if (value == null) {
            return -1;
        } else {
            return value.intValue();
        }
    }
}
