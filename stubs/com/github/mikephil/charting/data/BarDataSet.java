// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.BarDataSet: an ordered list of bars
// with colours, highlight colour and value display; the y maximum follows every change.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> mValues;
    private final List<Integer> mColors = new ArrayList<>();
    private int mHighLightColor = Color.rgb(0, 0, 0);
    private int mHighLightAlpha = 120;
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;
    private int mValueTextColor = Color.BLACK;
    private float mYMax;

    public BarDataSet(List<BarEntry> yVals, String label) {
        // Copies the list, so the caller's later changes don't reach the set; the library keeps
        // the given list itself.
        mValues = yVals == null ? new ArrayList<>() : new ArrayList<>(yVals);
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    private void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        for (BarEntry e : mValues) mYMax = Math.max(mYMax, e.getY());
    }

    @Override public int getEntryCount() { return mValues.size(); }
    @Override public BarEntry getEntryForIndex(int index) { return mValues.get(index); }
    @Override public float getYMax() { return mYMax; }

    /** The entry whose x is closest to xValue; among equal x, the one closest to closestToY. */
    @Override public BarEntry getEntryForXValue(float xValue, float closestToY) {
        BarEntry best = null;
        // A linear scan, so unsorted entries still work; the library binary-searches and expects
        // entries sorted by ascending x.
        for (BarEntry e : mValues) {
            if (best == null || Math.abs(e.getX() - xValue) < Math.abs(best.getX() - xValue)
                    || (e.getX() == best.getX() && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = e;
            }
        }
        return best;
    }

    public boolean addEntry(BarEntry e) {
        mValues.add(e);
        mYMax = Math.max(mYMax, e.getY());
        return true;
    }

    public boolean removeFirst() {
        if (mValues.isEmpty()) return false;
        mValues.remove(0);
        calcMinMax();
        return true;
    }

    boolean contains(Entry e) { return mValues.contains(e); }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    @Override public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    @Override public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    @Override public int getValueTextColor() { return mValueTextColor; }
    @Override public void setValueTextColor(int color) { mValueTextColor = color; }
}
