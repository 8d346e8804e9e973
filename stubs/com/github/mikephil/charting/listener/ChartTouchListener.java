// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.listener.ChartTouchListener (the gesture
// kinds reported to OnChartGestureListener).
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, SINGLE_TAP }
}
