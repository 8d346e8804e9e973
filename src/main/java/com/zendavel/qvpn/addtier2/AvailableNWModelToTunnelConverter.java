/*
 * Maps one tier-two tunnel record from the tunnels response onto a list row model typed as TUNNEL.
 * Nearly every field is copied straight across, type and index become strings, and the metadata is
 * parsed through Tier2Metadata.fromJson. The admin flag is fixed per converter instance. Each row
 * gets the EDIT and REMOVE overflow options, which the item view needs before it can build its
 * popup.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModelData;
import com.zendavel.qvpn.core.modelconverter.ModelConverter;

public class AvailableNWModelToTunnelConverter implements ModelConverter<ResTierTwoTunnelsModelData, AvailableNetworkListModel> {
    private final boolean mIsAdmin;

    public AvailableNWModelToTunnelConverter(boolean isAdmin) {
        mIsAdmin = isAdmin;
    }

    @Override
    public AvailableNetworkListModel convert(ResTierTwoTunnelsModelData source) {
        AvailableNetworkListModel availableNetworkListModel = new AvailableNetworkListModel();
        availableNetworkListModel.setCountryCode(source.getCountryCode());
        availableNetworkListModel.setProfileName(source.getProfile());
        availableNetworkListModel.setIsEnabled(source.getEnable());
        // Type and index are kept as text on the row, so String.valueOf renders them, and a
        // numeric index of 3 becomes "3".
        availableNetworkListModel.setmType(String.valueOf(source.getType()));
        availableNetworkListModel.setmIndex(String.valueOf(source.getIndex()));
        availableNetworkListModel.setAuth(source.getAuth());
        availableNetworkListModel.setEnc(source.getEnc());
        availableNetworkListModel.setCustomMask(source.getCustomMask());
        availableNetworkListModel.setGateway(source.getGateway());
        availableNetworkListModel.setLastError(source.getLastError());
        availableNetworkListModel.setLocalIp(source.getLocalIp());
        availableNetworkListModel.setMask(source.getMask());
        // The metadata arrives as JSON text and is parsed here into a Tier2Metadata object instead
        // of being stored raw.
        availableNetworkListModel.setMetadata(Tier2Metadata.fromJson(source.getMetadata()));
        availableNetworkListModel.setPass(source.getPass());
        availableNetworkListModel.setRealIp(source.getRealIp());
        availableNetworkListModel.setReconnect(source.getReconnect());
        availableNetworkListModel.setRemoteIp(source.getRemoteIp());
        availableNetworkListModel.setRxTotal(source.getRxTotal());
        availableNetworkListModel.setServerIp(source.getServerIp());
        availableNetworkListModel.setShare(source.getShare());
        availableNetworkListModel.setStatus(source.getStatus());
        availableNetworkListModel.setCountryCode(source.getCountryCode());
        availableNetworkListModel.setTxTotal(source.getTxTotal());
        availableNetworkListModel.setUptime(source.getUptime());
        availableNetworkListModel.setUser(source.getUser());
        availableNetworkListModel.setVendor(source.getVendor());
        availableNetworkListModel.setPsk(source.getPsk());
        availableNetworkListModel.setVpnPort(source.getVpnPort());
        availableNetworkListModel.setIsAdmin(mIsAdmin);
        availableNetworkListModel.setNasType(Tier2NasTypeEnum.TUNNEL.toString());
        // AvailableNetworkItemView.preparePopupWindow throws on a null or empty options array, so
        // admin tunnel rows depend on these two entries. Their order is the order shown in the
        // popup and the position index used when one is picked.
        AvailableNetworkTunnelMenuOptions[] menuItems = {AvailableNetworkTunnelMenuOptions.EDIT, AvailableNetworkTunnelMenuOptions.REMOVE};
        availableNetworkListModel.setOptions(menuItems);
        return availableNetworkListModel;
    }
}
