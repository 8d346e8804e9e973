/*
 * Type for click handlers passed to setLeftIcon; adds nothing to View.OnClickListener.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.view.View;

public interface TopBarLeftIconClickListener extends View.OnClickListener {
}
