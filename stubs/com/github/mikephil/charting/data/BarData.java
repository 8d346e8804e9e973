// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.BarData: the data sets of a bar
// chart and the bar width.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> mDataSets;
    private float mBarWidth = 0.85f;

    public BarData() {
        mDataSets = new ArrayList<>();
    }

    public BarData(IBarDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }
    public float getBarWidth() { return mBarWidth; }
    public List<IBarDataSet> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public IBarDataSet getDataSetByIndex(int index) { return mDataSets.get(index); }
    public int getIndexOfDataSet(IBarDataSet dataSet) { return mDataSets.indexOf(dataSet); }
    public void addDataSet(IBarDataSet dataSet) { mDataSets.add(dataSet); }

    /** Adds the entry to the set at that index; an index out of range adds nothing. */
    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex >= 0 && dataSetIndex < mDataSets.size()) {
            ((BarDataSet) mDataSets.get(dataSetIndex)).addEntry((BarEntry) e);
        }
    }

    public IBarDataSet getDataSetForEntry(Entry e) {
        for (IBarDataSet set : mDataSets) {
            if (((BarDataSet) set).contains(e)) return set;
        }
        return null;
    }

    /**
     * Worked out from the sets on each call; the library caches it and refreshes it on addEntry or
     * notifyDataChanged, so a removeFirst shows here at once.
     */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) max = Math.max(max, set.getYMax());
        return max;
    }

    public void setDrawValues(boolean enabled) { for (IBarDataSet set : mDataSets) set.setDrawValues(enabled); }
    public void setHighlightEnabled(boolean enabled) { for (IBarDataSet set : mDataSets) set.setHighlightEnabled(enabled); }
    public void setValueTextColor(int color) { for (IBarDataSet set : mDataSets) set.setValueTextColor(color); }
}
