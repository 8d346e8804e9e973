/*
 * Maps a NAS device item from the device-import response onto a surrounding-NAS list item, which
 * always starts unselected.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceItem;
import com.zendavel.qvpn.core.modelconverter.ModelConverter;

class ResNasToSurroundingNasModelConverter implements ModelConverter<ResNasDeviceItem, SurroundingNasItemModel> {
    @Override
    public SurroundingNasItemModel convert(ResNasDeviceItem resNasDeviceItem) {
        // A null item yields null rather than an empty model, so callers must filter nulls.
        if(resNasDeviceItem == null) {
            return null;
        }

        return SurroundingNasItemModel.newBuilder()
                .withIsSelected(false)
                .withNasIconPath(resNasDeviceItem.getIconPath())
                .withNasName(resNasDeviceItem.getName())
                .withNasIpAddress(resNasDeviceItem.getIpAddress())
                .withNasPort(resNasDeviceItem.getInternalPortNonSSL())
                .withNasDisplayModelName(resNasDeviceItem.getDisplayModelName())
                .build();
    }
}
