/*
 * Identifies which NAS position or tier is currently selected.
 */
package com.zendavel.qvpn.dashboard;

public enum SelectedNasEnum {
    MIDDLE_NAS,
    RIGHT_NAS,
    SURROUNDING_NAS_TIER_2,
    SURROUNDING_NAS_TIER_1
}
