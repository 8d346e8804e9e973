/*
 * Formats MPAndroidChart axis labels by passing each value, together with the axis's current
 * maximum, to SpeedBarGraphDataHelper, so every label on the axis uses the unit chosen for the top
 * value.
 */
package com.zendavel.qvpn.speedgraph.live;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class SpeedYLabelFormatter implements IAxisValueFormatter {

    private final Context mContext;


    public SpeedYLabelFormatter(final Context context) {
        this.mContext = context;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return SpeedBarGraphDataHelper.getFormattedValue(mContext, value, axis.getAxisMaximum(), true);
    }
}
