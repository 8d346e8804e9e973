/*
 * Builds item arrays for spinners: for tunnel spinners, a localized "all" entry followed by values
 * from Realm or from a given array; for the other two, all values of an enum.
 */
package com.zendavel.qvpn.utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.connection_logs.ConnLogTimePeriodEnum;
import com.zendavel.qvpn.settings.connection.MaxRetryTimeEnum;

import io.realm.Realm;

public final class SpinnerDataUtils {
    /**
     * Opens the default Realm and queries objects distinct by fieldName. It copies them out as
     * unmanaged objects so they stay usable after the finally block closes the Realm, then
     * prepends the "all" entry.
     */
    public static Object[] getDataForVpnTunnelSpinner(final Class class_, String fieldName) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Object[] data = realm.copyFromRealm(realm
                    .where(class_)
                    .distinct(fieldName)
                    .findAll())
                    .toArray(new Object[0]);
            return getDataForVpnTunnelSpinner(data);
        } finally {
            realm.close();
        }
    }
    /**
     * Shifts the input one place right behind the "all" string: ["A", "B"] becomes ["all" string,
     * "A", "B"], and an empty array gives just the "all" entry. Needs ResUtils.init to have run.
     */
    public static Object[] getDataForVpnTunnelSpinner(final Object[] nameArr) {
        Object[] data = new Object[nameArr.length + 1];
        data[0] = ResUtils.getString(R.string.all);
        System.arraycopy(nameArr, 0, data, 1, nameArr.length);
        return data;
    }

    public static ConnLogTimePeriodEnum[] getDataForTimePeriodSpinner() {
        return ConnLogTimePeriodEnum.values();
    }

    public static MaxRetryTimeEnum[] getDataForMaxRetryTunnelNotResponsding() {
        return MaxRetryTimeEnum.values();
    }
}
