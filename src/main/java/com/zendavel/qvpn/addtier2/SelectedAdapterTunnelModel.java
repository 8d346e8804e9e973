/*
 * Pairs the rows of an available network list with the adapter position of the chosen row, exposed
 * through two getters.
 */
package com.zendavel.qvpn.addtier2;

import java.util.List;

class SelectedAdapterTunnelModel {
    /**
     * Marks that no row is selected; the constructor does not check the index against the list
     * size, so callers must compare with this value before indexing.
     */
    static final int INVALID_INDEX = -1;
    private List<AvailableNetworkListModel> mAvailableNWRowItemViewModels;

    private int mSelectedModelIndex;

    SelectedAdapterTunnelModel(List<AvailableNetworkListModel> availableNetworkListModels, int selectedTunnelAdapterPosition) {
        // Stores the caller's list reference, so later changes to that list show through the
        // getter.
        this.mAvailableNWRowItemViewModels = availableNetworkListModels;
        this.mSelectedModelIndex = selectedTunnelAdapterPosition;
    }

    List<AvailableNetworkListModel> getAvailableNWRowItemViewModels() {
        return mAvailableNWRowItemViewModels;
    }

    int getSelectedModelIndex() {
        return mSelectedModelIndex;
    }
}
