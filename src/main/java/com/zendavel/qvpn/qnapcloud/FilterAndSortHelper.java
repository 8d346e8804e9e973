package com.zendavel.qvpn.qnapcloud;

import com.zendavel.qvpn.FilterSortData;
import com.zendavel.qvpn.SortOptions;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.storage.database.tables.VpnEntry;

import java.util.List;

import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Helper class that filters and sorts the data
 */
public class FilterAndSortHelper {

    /**
     * Profile type constants in the range 0 to 2.
     */
    public static final int TAB_SAVE_NAS_PROFILE = 0;
    public static final int TAB_IMPORT_NAS_PROFILE = 1;
    public static final int TAB_QUWAN_PROFILE = 2;

    /**
     * Update search results to only show Entries enabled according to the passed data along with the sort order and sorting option
     *
     * @return Results of a query after filtering and sorting the data
     */
    public static RealmResults<VpnEntry> updateRealmResults (FilterSortData data, String searchKeyword, int profileType) {
        // Stays null when there is no data or grouping is off, so no QID filter is passed on.
        List<String> qidOptions = null;
        if (data != null && data.isEnabledGroupByOption()) {
            qidOptions = data.getSelectedQidsGrpByOption();
        }

        // With no data, results are sorted by "name" in ascending order.
        String sortColumn = data == null ? "name": SortOptions.getColumnName(data.getSelectedSortOption());
        Sort sort = data == null ? Sort.ASCENDING : SortOptions.getSortOrder(data.getSelectedSortOption());
        // The VPN filter applies only when data is present and the VPN option is enabled.
        boolean isFilterVpnConnected = data != null && data.isVpnEnabled();

        return VpnEntryDbManager.filterSortAndSearchNas(qidOptions, sortColumn, sort, profileType, searchKeyword, isFilterVpnConnected);
    }
}
