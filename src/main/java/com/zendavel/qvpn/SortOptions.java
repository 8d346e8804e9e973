package com.zendavel.qvpn;

import io.realm.Sort;

/**
 * The sort options of FilterSortActivity, 0 to 5 in the order of its views, as the VpnEntry
 * column and order a query sorts by. Option 5 (network segment) sorts by address; the list then
 * puts private addresses first.
 */
public class SortOptions {

    private static final String[] COLUMNS = {"name", "name", "latency", "latency", "lastConnected", "ipAddress"};
    private static final Sort[] ORDERS = {Sort.ASCENDING, Sort.DESCENDING, Sort.ASCENDING, Sort.DESCENDING,
            Sort.DESCENDING, Sort.ASCENDING};

    public static String getColumnName(int option) {
        return COLUMNS[option];
    }

    public static Sort getSortOrder(int option) {
        return ORDERS[option];
    }
}
