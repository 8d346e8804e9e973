/*
 * Turns a list of tier-two tunnel API records into list models, one per record and in the same
 * order. A single AvailableNWModelToTunnelConverter, built with the admin flag, converts every
 * record. An empty input gives an empty list, and a null input throws NullPointerException at the
 * loop.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModelData;
import com.zendavel.qvpn.core.modelconverter.ModelConverter;

import java.util.ArrayList;
import java.util.List;

public class AvailableNetworkResListConverter
        implements ModelConverter<List<ResTierTwoTunnelsModelData>,
        List<AvailableNetworkListModel>> {

    /**
     * Passed on to every per-item conversion.
     */
    private final boolean mIsAdmin;

    public AvailableNetworkResListConverter(boolean isAdmin) {
        mIsAdmin = isAdmin;
    }

    @Override
    public List<AvailableNetworkListModel> convert(List<ResTierTwoTunnelsModelData> apitArray) {
        List<AvailableNetworkListModel> availNetworkModelArr = new ArrayList<>();
        AvailableNWModelToTunnelConverter availableNWModelToTunnelConverter
                = new AvailableNWModelToTunnelConverter(mIsAdmin);
        for (ResTierTwoTunnelsModelData obj : apitArray) {
            availNetworkModelArr.add(availableNWModelToTunnelConverter.convert(obj));
        }
        return availNetworkModelArr;
    }
}
