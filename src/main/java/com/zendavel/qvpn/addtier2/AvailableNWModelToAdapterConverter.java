/*
 * Turns one tier-two adapter record into a list row model typed as ADAPTER. It copies the NAT name
 * and uses the adapter name as the shown profile name, and it stamps the admin flag given at
 * construction on every row it makes.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.get_adapters.TierTwoAdapterModel;

class AvailableNWModelToAdapterConverter {

    private boolean mIsAdmin;

    public AvailableNWModelToAdapterConverter(boolean isAdmin) {
        mIsAdmin = isAdmin;
    }

    public AvailableNetworkListModel convert(TierTwoAdapterModel adapterModel) {
        AvailableNetworkListModel availableNetworkListModel = new AvailableNetworkListModel();
        availableNetworkListModel.setNasType(Tier2NasTypeEnum.ADAPTER.toString());
        availableNetworkListModel.setNatName(adapterModel.getNatName());
        availableNetworkListModel.setProfileName(adapterModel.getAdapterName());
        availableNetworkListModel.setIsAdmin(mIsAdmin);
        return availableNetworkListModel;
    }
}
