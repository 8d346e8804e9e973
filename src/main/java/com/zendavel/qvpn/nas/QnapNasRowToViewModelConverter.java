/*
 * Maps a stored VpnEntry row into the NasRowItemViewModel shown for one NAS in the list, and
 * returns null for a null entry. Values taken from the entry's NAS type record or its associated
 * QID become null, or false for flags, when that record is absent. The row's action menu is chosen
 * from the global ConnectionInfo state at conversion time, so a row converted before connecting or
 * disconnecting keeps its old menu.
 */
package com.zendavel.qvpn.nas;

import com.zendavel.qvpn.core.modelconverter.ModelConverter;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.NasTypeEnum;

public class QnapNasRowToViewModelConverter implements ModelConverter<VpnEntry, NasRowItemViewModel> {

    @Override
    public NasRowItemViewModel convert(VpnEntry vpnEntry) {
        if (vpnEntry == null) {
            return null;
        }

        String displayName = null;

        // Every value read through getNasEntryType() or getAssociatedQid() is guarded. An entry
        // without a type record therefore gets null ports, account name and model name, and false
        // for showVpn and isOrg. An entry without a QID gets null for both the qid and nasQid
        // fields, which receive the same value.
        return NasRowItemViewModel.newBuilder()
                .withNasIconIconPath(vpnEntry.getIconPath())
                .withQid(vpnEntry.getAssociatedQid() != null ? vpnEntry.getAssociatedQid().getQid() : null)
                .withNasIconDrawableRes(ResUtils.getDrawableResFromImageIdentifier(vpnEntry.getIconPath()))
                .withNasIconIconPath(vpnEntry.getIconPath())
                .withNasName(vpnEntry.getName())
                .withNasIpAddress(vpnEntry.getIpAddress())
                .withNasLocation(vpnEntry.getCountryName())
                .withNasRowOptions(prepareOptionsForQnapImported(vpnEntry.getId()))
                .withShowOptions(true)
                .withNasIsOrg(vpnEntry.getNasEntryType() != null &&
                        NasTypeEnum.getNasType(vpnEntry.getNasEntryType().getNasType()) == NasTypeEnum.IMPORTED_ORG)
                .withNasId(vpnEntry.getId())
                .withShowCloud(NasRelatedBusinessLogic.toShowCloudIcon(vpnEntry))
                .withShowSharedCloud(NasRelatedBusinessLogic.toShowSharedCloudIcon(vpnEntry))
                .withLatencyValue(vpnEntry.getLatency())
                .withShowVpn(vpnEntry.getNasEntryType() != null &&
                        vpnEntry.getNasEntryType().isVpnEnabled())
                .withNasAccId(
                        vpnEntry.getNasEntryType() == null ? null : vpnEntry.getNasEntryType().getUsername()
                ).withNasQid(
                        vpnEntry.getAssociatedQid() == null ? null : vpnEntry.getAssociatedQid().getQid()
                ).withNasSecurePort(
                        vpnEntry.getNasEntryType() == null ? null : vpnEntry.getNasEntryType().getServerSecurePort()
                ).withNasNonSecurePort(
                        vpnEntry.getNasEntryType() == null ? null : vpnEntry.getNasEntryType().getServerNonSecurePort()
                ).withExternalSecurePort(
                        vpnEntry.getNasEntryType() == null ? null : vpnEntry.getNasEntryType().getExternalSSLPort()
                ).withExternalNonSecurePort(
                        vpnEntry.getNasEntryType() == null ? null : vpnEntry.getNasEntryType().getExternalNonSSLPort()
                ).withDisplayModelName(vpnEntry.getNasEntryType() != null ?
                        vpnEntry.getNasEntryType().getDisplayModelName() : displayName)
                .build();
    }

    /**
     * Picks the menu from the global connection state rather than from the entry. The connected
     * entry gets only EDIT, any other entry gets EDIT and REMOVE while something is connected, and
     * every entry gets CONNECT, EDIT and REMOVE when nothing is connected.
     */
    private VpnEntryViewOptions[] prepareOptionsForQnapImported(Integer nasEntryId) {
        if (ConnectionInfo.isEntryConnected()) {
            // For example, when NAS 5 is connected, row 5 yields [EDIT] and row 7 yields [EDIT,
            // REMOVE]. Unboxing a null nasEntryId here throws NullPointerException, and this line
            // is reached only while an entry is connected.
            if (ConnectionInfo.getNasId() == nasEntryId.intValue()) {
                return new VpnEntryViewOptions[] {
                        VpnEntryViewOptions.EDIT
                };
            }
            return new VpnEntryViewOptions[] {
                    VpnEntryViewOptions.EDIT,
                    VpnEntryViewOptions.REMOVE
            };
        }
        return new VpnEntryViewOptions[] {
                VpnEntryViewOptions.CONNECT,
                VpnEntryViewOptions.EDIT,
                VpnEntryViewOptions.REMOVE
        };
    }

}
