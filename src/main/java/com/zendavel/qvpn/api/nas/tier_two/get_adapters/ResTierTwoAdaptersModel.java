/*
 * Carries the parsed result as two lists, tunnels and network adapters, which the Gson readers
 * fill. The constructor and setters keep the given list references, so later changes to those
 * lists show through the getters.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters;

import java.util.List;

public class ResTierTwoAdaptersModel {
    private List<TierTwoTunnelModel> mTunnelItems;
    private List<TierTwoAdapterModel> mAdapterItems;

    public ResTierTwoAdaptersModel(List<TierTwoTunnelModel> tunnelItems, List<TierTwoAdapterModel> adapterItems){
        mTunnelItems = tunnelItems;
        mAdapterItems = adapterItems;
    }

    public void setTunnelItems(List<TierTwoTunnelModel> tunnelItems) {
        this.mTunnelItems = tunnelItems;
    }

    public void setAdapterItems(List<TierTwoAdapterModel> adapterItems) {
        this.mAdapterItems = adapterItems;
    }

    public List<TierTwoTunnelModel> getTunnelItems(){
        return mTunnelItems;
    }

    public List<TierTwoAdapterModel> getAdapterItems(){
        return mAdapterItems;
    }
}
