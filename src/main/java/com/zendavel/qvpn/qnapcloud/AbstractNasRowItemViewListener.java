/*
 * No-op base for NasRowItemViewListener: all three callbacks have empty bodies, so a subclass
 * overrides only the events it cares about and inherits silent handling for the rest.
 */
package com.zendavel.qvpn.qnapcloud;

import com.zendavel.qvpn.nas.NasRowItemViewModel;
import com.zendavel.qvpn.nas.NasViewOptions;

public class AbstractNasRowItemViewListener implements NasRowItemViewListener {
    @Override
    public void onNasItemSelected(NasRowItemViewModel nasRowItemViewModel) {
        //nothing to do
    }

    @Override
    public void onNasOptionSelected(NasRowItemViewModel nasRowItemViewModel, NasViewOptions nasViewOptions) {
        //nothing to do
    }

    @Override
    public void onSelectStatusChanged(NasRowItemViewModel nasRowItemViewModel, boolean isSelected) {

    }
}
