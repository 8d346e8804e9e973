/*
 * Callback contract handing its receiver a string-to-string map, whose parameter is named
 * ipToCountry.
 */
package com.zendavel.qvpn.api.multclrequests;

import java.util.HashMap;

public interface ApiMultLatencyCountryReceiver {
    void onResponse(HashMap<String, String> ipToCountry);
}
