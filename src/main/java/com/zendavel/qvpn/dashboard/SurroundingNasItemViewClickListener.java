/*
 * Callback for a tap on a nearby NAS row, reporting its position, view and model.
 */
package com.zendavel.qvpn.dashboard;

import android.view.View;

interface SurroundingNasItemViewClickListener {
    void onItemClicked(int pos, View view, SurroundingNasItemModel data);
}
