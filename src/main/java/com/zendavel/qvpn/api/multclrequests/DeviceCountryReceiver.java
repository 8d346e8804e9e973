/*
 * Callback contract that hands one location result to its receiver.
 */
package com.zendavel.qvpn.api.multclrequests;

import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;

public interface DeviceCountryReceiver {
    void onReceiveDeviceCountry(LocationResponse locationResponse);
}
