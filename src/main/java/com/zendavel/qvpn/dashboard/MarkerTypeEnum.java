/*
 * Three marker kinds: one for this device, plus tier-one and tier-two markers.
 */
package com.zendavel.qvpn.dashboard;

public enum MarkerTypeEnum {
    MY_DEVICE,
    TIER_ONE,
    TIER_TWO
}
