// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.interfaces.datasets.IBarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Far fewer members than the library's interface, and no parent interface.
 */
public interface IBarDataSet {
    int getEntryCount();
    BarEntry getEntryForIndex(int index);
    BarEntry getEntryForXValue(float xValue, float closestToY);
    float getYMax();
    int getColor(int index);
    int getHighLightColor();
    int getHighLightAlpha();
    boolean isHighlightEnabled();
    void setHighlightEnabled(boolean enabled);
    boolean isDrawValuesEnabled();
    void setDrawValues(boolean enabled);
    int getValueTextColor();
    void setValueTextColor(int color);
}
