/*
 * Builds the adapter picker list from the tier-two adapters response, together with the index of
 * the row to preselect. A synthetic Default row is always first, and a bond0 adapter is shown as
 * an All row in second place. Every other adapter follows in response order through
 * AvailableNWModelToAdapterConverter. The adapter whose NAT name matches the one given at
 * construction is marked selected, and when none matches, or none was given, Default is.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.tier_two.get_adapters.TierTwoAdapterModel;
import com.zendavel.qvpn.core.modelconverter.ModelConverter;

import java.util.ArrayList;
import java.util.List;

class AvailableNetworkAdapterConverter implements ModelConverter<List<TierTwoAdapterModel>,
        SelectedAdapterTunnelModel> {

    private static final String ADAPTER_DEFAULT_FIELD = "Default";
    private static final String ADAPTER_ALL_FIELD = "All";
    private static final String ADAPTER_ALL_MATCHER = "bond0";
    private static final int ADAPTER_ALL_FIELD_POS = 1;
    private static final int ADAPTER_DEFAULT_FIELD_POS = 0;
    private boolean mIsAdmin;

    private String mSelectedAdapterNatName;

    AvailableNetworkAdapterConverter(boolean isAdmin, String seletedAdapterNatName) {
        mIsAdmin = isAdmin;
        mSelectedAdapterNatName = seletedAdapterNatName;
    }

    @Override
    public SelectedAdapterTunnelModel convert(List<TierTwoAdapterModel> sourceList) {
        // A null list gives a null result, not a list holding only Default.
        if (sourceList == null) {
            return null;
        }
        List<AvailableNetworkListModel> filteredAdapters = new ArrayList<>();
        AvailableNetworkListModel defaultAdapter = new AvailableNetworkListModel();
        defaultAdapter.setIsAdmin(mIsAdmin);
        defaultAdapter.setNasType(Tier2NasTypeEnum.DEFAULT.toString());
        defaultAdapter.setProfileName(ADAPTER_DEFAULT_FIELD);
        // A null NAT name means no adapter was chosen, so Default starts selected. The
        // equals(null) check below is then false for every adapter, which leaves selectedPos at
        // -1.
        defaultAdapter.setSelected(mSelectedAdapterNatName==null);// default adapter
        filteredAdapters.add(ADAPTER_DEFAULT_FIELD_POS, defaultAdapter);
        int selectedPos=-1;
        AvailableNWModelToAdapterConverter availableNWModelToAdapterConverter =
                new AvailableNWModelToAdapterConverter(mIsAdmin);
        for (int pos = 0; pos < sourceList.size(); pos++) {
            TierTwoAdapterModel model = sourceList.get(pos);
            // The bond0 match ignores case, so "BOND0" also becomes the All row. It is tested
            // before the NAT name, so a bond0 entry is never marked selected.
            if (model.getAdapterName().equalsIgnoreCase(ADAPTER_ALL_MATCHER)) {
                AvailableNetworkListModel tunnelModel = new AvailableNetworkListModel();
                tunnelModel.setNatName(model.getAdapterName());
                tunnelModel.setNasType(Tier2NasTypeEnum.ADAPTER.toString());
                tunnelModel.setIsAdmin(mIsAdmin);
                tunnelModel.setProfileName(ADAPTER_ALL_FIELD);
                // Inserting at index 1 pushes every row already added after Default down by one,
                // the selected adapter's too.
                filteredAdapters.add(ADAPTER_ALL_FIELD_POS, tunnelModel);
                if (selectedPos != -1) selectedPos++;
            }else if(model.getNatName().equals(mSelectedAdapterNatName)){
                AvailableNetworkListModel adapter = availableNWModelToAdapterConverter.convert(model);
                adapter.setSelected(true);
                filteredAdapters.add(adapter);
                // pos counts the source entries before this one, bond0 included, so a bond0 seen
                // earlier is already counted and one seen later is added by the increment above.
                // For example, [eth0 (selected), bond0] gives rows Default, All, eth0, and
                // selectedPos goes from 0 to 1, so 2 is returned.
                selectedPos=pos;
            }else {
                filteredAdapters.add(availableNWModelToAdapterConverter.convert(model));
            }
        }
        // selectedPos is the selected adapter's row less the Default row, which the +1 accounts
        // for. With no match, -1 + 1 gives 0, the Default row.
        return new SelectedAdapterTunnelModel(filteredAdapters,selectedPos+1);
    }
}
