/*
 * Callback reporting which NAS position was tapped, with its display name.
 */
package com.zendavel.qvpn.dashboard.fragments;

import com.zendavel.qvpn.dashboard.SelectedNasEnum;

public interface SelectedNasListener {

    void onClickNas(SelectedNasEnum selectedNas, String nasName);
}
