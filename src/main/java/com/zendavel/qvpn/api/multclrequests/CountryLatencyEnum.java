/*
 * Two-value enum whose constants tell country handling apart from latency handling.
 */
package com.zendavel.qvpn.api.multclrequests;

public enum CountryLatencyEnum {
    COUNTRY,LATENCY
}
