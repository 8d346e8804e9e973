/*
 * Turns a device list response for one QID into row view models, one per device item in response
 * order. Each item is converted by a per-item converter that carries the same QID.
 */
package com.zendavel.qvpn.qnapcloud;

import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceItem;
import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceList;
import com.zendavel.qvpn.core.modelconverter.ModelConverter;
import com.zendavel.qvpn.nas.NasRowItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class QnapImportedNasToViewModelListConverter implements ModelConverter<ResNasDeviceList, List<NasRowItemViewModel>> {
    private final String mQid;

    /**
     * A null QID is rejected when the converter is created, because every converted row is built
     * with it.
     */
    QnapImportedNasToViewModelListConverter(String qid) {
        this.mQid = qid;
        if (mQid == null) {
            throw new NullPointerException("Qid can not be null");
        }
    }


    @Override
    public List<NasRowItemViewModel> convert(ResNasDeviceList object) {
        List<NasRowItemViewModel> list = new ArrayList<>();
        // One item converter is reused for every device, so all rows share this converter's QID.
        QnapImportedNasToViewModelConverter nasModelConverter = new QnapImportedNasToViewModelConverter(this.mQid);
        for (ResNasDeviceItem item : object.getDeviceItems()) {
            list.add(nasModelConverter.convert(item));
        }
        return list;
    }
}
