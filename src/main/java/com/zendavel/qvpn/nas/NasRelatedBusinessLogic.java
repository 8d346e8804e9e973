package com.zendavel.qvpn.nas;

import com.zendavel.storage.database.tables.VpnEntry;

/**
 * Which cloud icon a NAS row shows: entries imported from a cloud account (linked to a QID) show
 * the cloud icon, and those shared to that account the shared one.
 */
class NasRelatedBusinessLogic {

    static boolean toShowCloudIcon(VpnEntry vpnEntry) {
        return vpnEntry.getAssociatedQid() != null;
    }

    static boolean toShowSharedCloudIcon(VpnEntry vpnEntry) {
        return vpnEntry.getNasEntryType() != null && vpnEntry.getNasEntryType().isSharedCloud();
    }
}
