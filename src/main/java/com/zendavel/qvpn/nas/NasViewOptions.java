/*
 * Row actions offered for a NAS entry, each holding a string resource id.
 */
package com.zendavel.qvpn.nas;

import androidx.annotation.StringRes;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public enum NasViewOptions {

  CONNECT(R.string.connect),
  EDIT(R.string.nas_row_option_edit),

  REMOVE(R.string.nas_row_option_remove);

  private final int mStringRes;

  NasViewOptions(@StringRes int stringRes) {
    mStringRes = stringRes;
  }

  int getStringRes() {
    return mStringRes;
  }

  @Override
  public String toString() {
    // Resolves the label at call time, so views showing the enum display localized text.
    return ResUtils.getString(mStringRes);
  }
}
