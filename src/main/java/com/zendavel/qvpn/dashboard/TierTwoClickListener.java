/*
 * Single callback invoked when the tier two item is clicked.
 */
package com.zendavel.qvpn.dashboard;

public interface TierTwoClickListener {
  void onClickTierTwo();
}
