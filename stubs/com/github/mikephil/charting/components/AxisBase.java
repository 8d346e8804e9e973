// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.AxisBase: range, labels,
// grid, limit lines and value formatter of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawLabels = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLimitLinesBehindData = false;
    protected boolean mCenterAxisLabels = false;
    protected boolean mGranularityEnabled = false;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected int mAxisLineColor = Color.GRAY;
    protected int mGridColor = Color.GRAY;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; }
    public float getAxisMaximum() { return mAxisMaximum; }

    /** Share of the range added above the data's top when the app fixed no maximum. */
    protected float getSpaceTop() { return 0f; }

    /** The range from the data, unless the app fixed an end. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        // A top at or below the bottom becomes bottom plus one, so 5..5 becomes 5..6 at this step;
        // for equal ends the library moves both ends out, giving 4..6.
        if (max <= min) max = min + 1f;
        // Only the top gets room here; the library's y axis also adds 10% of the range below the
        // data when no minimum is fixed.
        if (!mCustomAxisMax) max += (max - min) * getSpaceTop();
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }
    public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }
    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }
    /** Between 2 and 25 labels; force puts them evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) { mLabelCount = Math.max(2, Math.min(25, count)); mForceLabels = force; }
    public int getLabelCount() { return mLabelCount; }
    public void addLimitLine(LimitLine limitLine) { mLimitLines.add(limitLine); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }
    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLinesBehindData = enabled; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLinesBehindData; }
    public void setValueFormatter(IAxisValueFormatter formatter) { mAxisValueFormatter = formatter; }
    /**
     * May give null; the library creates a default formatter when none is set.
     */
    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }

    /** The label of a value: through the formatter when one is set. */
    public String getFormattedLabel(float value) {
        if (mAxisValueFormatter != null) return mAxisValueFormatter.getFormattedValue(value, this);
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
