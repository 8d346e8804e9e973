/*
 * Maps one ResNasDeviceItem from a cloud account's device list to an import row. It copies the
 * name, address, icons, model, type and the internal and external ports, and stamps the account
 * QID into both QID fields. Rows start unselected, with the checkbox and cloud icon shown, and are
 * never marked as organisation entries.
 */
package com.zendavel.qvpn.qnapcloud;

import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceItem;
import com.zendavel.qvpn.core.modelconverter.ModelConverter;
import com.zendavel.qvpn.nas.NasRowItemViewModel;

/**
 * Turns one device of a cloud account's list into a selectable import row tagged with the QID.
 */
class QnapImportedNasToViewModelConverter implements ModelConverter<ResNasDeviceItem, NasRowItemViewModel> {
    /**
     * Fixed per instance, so every row this converter produces carries the same QID.
     */
    private final String mQid;

    QnapImportedNasToViewModelConverter(String qid) {
        mQid = qid;
    }

    @Override
    public NasRowItemViewModel convert(ResNasDeviceItem item) {
        return NasRowItemViewModel.newBuilder()
                .withNasName(item.getName())
                .withNasIpAddress(item.getIpAddress())
                .withNasIconDrawableRes(item.getNasIconDrawableResId())
                .withNasIconIconPath(item.getIconPath())
                .withQid(mQid)
                .withNasQid(mQid)
                .withShowSharedCloud(item.isShared())
                .withShowVpn(item.isVpnEnabled())
                .withNasSecurePort(item.getInternalPortSSL())
                .withNasNonSecurePort(item.getInternalPortNonSSL())
                .withExternalSecurePort(item.getExternalPortSSL())
                .withExternalNonSecurePort(item.getExternalPortNonSSL())
                .withDisplayModelName(item.getDisplayModelName())
                .withDeviceType(item.getDeviceType())
                .withShowCheckbox(true)
                .withShowCloud(true)
                .withSelected(false)
                .withNasIsOrg(false)
                .build();
    }
}
