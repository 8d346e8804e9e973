package com.zendavel.qvpn.qnapcloud;

import com.zendavel.qvpn.nas.NasRowItemViewModel;
import com.zendavel.qvpn.nas.NasViewOptions;

/**
 * Callbacks from a NAS list row, each given that row's view model. Implementors that need only
 * some events can extend AbstractNasRowItemViewListener.
 */
public interface NasRowItemViewListener {
    /**
     * Invoked when a {@code NasRowItemViewModel} is selected from the list.
     */
    void onNasItemSelected(NasRowItemViewModel nasRowItemViewModel);

    /**
     * Invoked when an option item under a {@code NasRowItemViewModel} view is selected.
     */
    void onNasOptionSelected(NasRowItemViewModel nasRowItemViewModel, NasViewOptions nasViewOptions);

    /**
     * Invoked when the selection status of a {@code NasRowItemViewModel} view changes.
     * @param isSelected true if the item is now selected, false otherwise.
     */
    void onSelectStatusChanged(NasRowItemViewModel nasRowItemViewModel, boolean isSelected);
}
