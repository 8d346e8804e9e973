// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;
    private float mMinWidth = 0f;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    /** 10 % room above the tallest value, as in the library. */
    @Override protected float getSpaceTop() { return 0.1f; }

    /** In dp. */
    public void setMinWidth(float minWidth) { mMinWidth = minWidth; }
    public float getMinWidth() { return mMinWidth; }

    /** Deprecated in the library: true fixes the minimum at 0, false lets the data decide. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) setAxisMinimum(0f); else resetAxisMinimum();
    }
}
