/*
 * Maps an array of VpnEntry rows to a list of NasRowItemViewModel in array order, reusing one
 * QnapNasRowToViewModelConverter for every row.
 */
package com.zendavel.qvpn.nas;

import com.zendavel.qvpn.core.modelconverter.ModelConverter;
import com.zendavel.storage.database.tables.VpnEntry;

import java.util.ArrayList;
import java.util.List;

public class NasDbModelToModelViewListConverter implements ModelConverter<VpnEntry[], List<NasRowItemViewModel>> {

    @Override
    public List<NasRowItemViewModel> convert(VpnEntry[] entryArray) {
        // A null array gives null rather than an empty list; an empty array gives an empty list.
        if (entryArray == null) {
            return null;
        }
        List<NasRowItemViewModel> list = new ArrayList<>();
        QnapNasRowToViewModelConverter converter = new QnapNasRowToViewModelConverter();
        for (VpnEntry vpnEntry : entryArray) {
            list.add(converter.convert(vpnEntry));
        }
        return list;
    }
}
