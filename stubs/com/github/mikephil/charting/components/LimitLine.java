// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.LimitLine: a labelled line at
// one axis value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    /**
     * Two of the library's four positions; LEFT_BOTTOM and RIGHT_BOTTOM are absent.
     */
    public enum LimitLabelPosition { LEFT_TOP, RIGHT_TOP }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = 2f;
    private int mLineColor = Color.rgb(237, 91, 91);
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }
    public String getLabel() { return mLabel; }
    /** In dp, between 0.2 and 12 as in the library. */
    public void setLineWidth(float width) { mLineWidth = Math.max(0.2f, Math.min(12f, width)); }
    public float getLineWidth() { return mLineWidth; }
    public void setLineColor(int color) { mLineColor = color; }
    public int getLineColor() { return mLineColor; }
    public void setLabelPosition(LimitLabelPosition position) { mLabelPosition = position; }
    public LimitLabelPosition getLabelPosition() { return mLabelPosition; }
}
