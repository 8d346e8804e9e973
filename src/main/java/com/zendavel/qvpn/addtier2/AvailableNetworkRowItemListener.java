/*
 * Callbacks a list row raises for its model: a selection change, an enable button click, or a
 * choice from the option menu.
 */
package com.zendavel.qvpn.addtier2;

public interface AvailableNetworkRowItemListener {
    void onSelectStatusChanged(AvailableNetworkListModel model, boolean isChecked);

    void onEnableBtnClick(AvailableNetworkListModel model);

    void OnAvailableNetworkOptionSelected(AvailableNetworkListModel objmodel,
                                          AvailableNetworkTunnelMenuOptions selectedOption);

}
