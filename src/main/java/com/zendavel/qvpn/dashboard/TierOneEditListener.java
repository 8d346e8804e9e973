/*
 * Single callback invoked when the tier one edit action is clicked.
 */
package com.zendavel.qvpn.dashboard;

public interface TierOneEditListener {
    void onClickTierOneEdit();
}
