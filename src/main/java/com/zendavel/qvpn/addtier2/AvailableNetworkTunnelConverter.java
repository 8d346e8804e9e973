/*
 * Combines tunnel records from the tunnel API with adapter records from the adapter API into list
 * models, and sorts either kind of list by index. merge keeps only tunnels that have a matching
 * adapter and copies that adapter's NAT name onto the model.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.get_adapters.TierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModelData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("WeakerAccess")
class AvailableNetworkTunnelConverter {

    /**
     * Appends to the caller's availNetworkModelArr and returns that same list, not a new one. For
     * each tunnel it takes the first adapter whose index and type are equal (compared with ==). A
     * tunnel with no match is dropped, and matching adapters after the first are ignored. A null
     * res leaves the list unchanged, and adapterArray is read only when res is non-empty.
     */
    static List<AvailableNetworkListModel> merge(
            List<TierTwoTunnelModel> adapterArray,
            List<ResTierTwoTunnelsModelData> res,
            boolean isAdmin, List<AvailableNetworkListModel> availNetworkModelArr) {
        List<ResTierTwoTunnelsModelData> responseModelArr = res;

        if (responseModelArr != null) {
            for (ResTierTwoTunnelsModelData tunnelResData : responseModelArr) {
                for (TierTwoTunnelModel tunnelAdapterData : adapterArray) {
                    if (tunnelAdapterData.getIndex() == tunnelResData.getIndex() &&
                            tunnelAdapterData.getTunnelType() == tunnelResData.getType()) {
                        AvailableNWModelToTunnelConverter converter
                                = new AvailableNWModelToTunnelConverter(isAdmin);
                        AvailableNetworkListModel model = converter.convert(tunnelResData);
                        model.setNatName(tunnelAdapterData.getNatName());
                        availNetworkModelArr.add(model);
                        break;
                    }
                }
            }
        }
        return availNetworkModelArr;
    }

    /**
     * Sorts the given list in place, ascending by index, and returns the same reference, so the
     * caller's list is reordered. Example: indexes 3, 1, 2 become 1, 2, 3. Collections.sort is
     * stable, so records with equal indexes keep their relative order.
     */
    public static List<ResTierTwoTunnelsModelData>
    sortTunnelsFromTunnelApi(List<ResTierTwoTunnelsModelData> tunnelObjList) {
        List<ResTierTwoTunnelsModelData> tunnelsList = tunnelObjList;

        Collections.sort(tunnelsList, new Comparator<ResTierTwoTunnelsModelData>() {
            public int compare(ResTierTwoTunnelsModelData objT1,
                               ResTierTwoTunnelsModelData objT2) {
                return (objT1.getIndex() - objT2.getIndex());
            }
        });

        return tunnelsList;
    }

    /**
     * Applies the same in-place ascending index sort to adapter records.
     */
    public static List<TierTwoTunnelModel>
    sortTunnelsFromAdapterApi(List<TierTwoTunnelModel> adapterObjList) {
        List<TierTwoTunnelModel> tunnelsList = adapterObjList;

        Collections.sort(tunnelsList, new Comparator<TierTwoTunnelModel>() {
            public int compare(TierTwoTunnelModel objT1, TierTwoTunnelModel objT2) {
                return (objT1.getIndex() - objT2.getIndex());
            }
        });

        return tunnelsList;
    }
}
