/*
 * Wraps a list of ResNasDeviceItem as one reply page; the list is stored and returned as given,
 * with no copy or null check.
 */
package com.zendavel.qvpn.api.qid.importdevice;

import java.util.List;

public class ResNasDeviceList {
    private final List<ResNasDeviceItem> mDeviceItems;

    public ResNasDeviceList(List<ResNasDeviceItem> deviceItems) {
        mDeviceItems = deviceItems;
    }

    public List<ResNasDeviceItem> getDeviceItems() {
        return mDeviceItems;
    }
}
