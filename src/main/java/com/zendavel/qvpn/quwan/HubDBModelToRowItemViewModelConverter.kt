/*
 * Turns an array of stored VPN entries into hub row view models, one per entry and in array order.
 * A null array yields null, and an empty array yields an empty list. The private per-entry convert
 * copies the entry's own fields plus the hub properties and the nested QuWAN user fields.
 */
package com.zendavel.qvpn.quwan

import com.zendavel.qvpn.core.modelconverter.ModelConverter
import com.zendavel.storage.database.tables.VpnEntry

class HubDBModelToRowItemViewModelConverter : ModelConverter<Array<VpnEntry>, List<HubRowItemViewModel>?> {
    override fun convert(source: Array<VpnEntry>?): List<HubRowItemViewModel>? {
        if (source == null) return null
        val result: MutableList<HubRowItemViewModel> = ArrayList()
        for (vpnEntry in source) {
            val rowItemViewModel = convert(
                vpnEntry
            )
            result.add(rowItemViewModel)
        }
        return result
    }

    /**
     * Reads hubProperties and its quWANUser with no null checks, so every entry passed here must
     * carry both.
     */
    private fun convert(vpnEntry: VpnEntry): HubRowItemViewModel {
        val vpnEntryId = vpnEntry.id
        val targetName = vpnEntry.name
        val targetIp = vpnEntry.ipAddress
        val portNum = vpnEntry.hubProperties.portNum
        val userId = vpnEntry.hubProperties.quWANUser.userName
        val orgName = vpnEntry.hubProperties.orgName
        val deviceName = vpnEntry.hubProperties.deviceName
        val latency = vpnEntry.latency
        val countryName = vpnEntry.countryName
        val loginType = vpnEntry.hubProperties.quWANUser.loginTypeString
        // Arguments are positional, so their order must match the HubRowItemViewModel constructor.
        return HubRowItemViewModel(
            vpnEntryId,
            targetName,
            targetIp,
            portNum,
            userId,
            orgName,
            deviceName,
            latency,
            countryName,
            loginType
        )
    }
}
