// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.BarChart: keeps the data, axes,
// limit lines, highlights and gesture listener, draws the bars as plain rectangles with the left axis
// labels, grid and limit lines, scrolls horizontally by drag when fewer x values are visible than the data
// spans, and reports taps. No zoom, animation, legend or description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.MPPointD;

/**
 * Extends View directly, unlike the library's BarChart, which extends BarLineChartBase, so the
 * only Chart members here are the ones written in this class.
 */
public class BarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private Description mDescription = new Description();
    private BarData mData;
    private Highlight[] mIndicesToHighlight;
    private OnChartGestureListener mGestureListener;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mFitBars = false;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewXStart;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public void setDescription(Description description) { mDescription = description; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setNoDataTextColor(int color) { mNoDataTextColor = color; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setFitBars(boolean enabled) { mFitBars = enabled; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { mGestureListener = listener; }

    // Zoom, fling, shadows, grid background, value placement and per-tap highlighting are not drawn
    // or handled by this stand-in; these switches only turn them off in the app.
    public void setPinchZoom(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setDragDecelerationEnabled(boolean enabled) { }
    /**
     * Does nothing here; in the library it refits the y range to the visible entries on each draw.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) { }
    public void setDrawBarShadow(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setDrawValueAboveBar(boolean enabled) { }
    public void setHighlightPerTapEnabled(boolean enabled) { }
    public void setHighlightPerDragEnabled(boolean enabled) { }
    /**
     * Does nothing here; in the library it sets scale limits so the given axis shows between
     * minYRange and maxYRange.
     */
    public void setVisibleYRange(float minYRange, float maxYRange, YAxis.AxisDependency axis) { }

    /** Lets the parent take scroll gestures again. */
    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
    }

    public void setData(BarData data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public BarData getData() { return mData; }
    public BarData getBarData() { return mData; }
    public float getYMax() { return mData.getYMax(); }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Recomputes the axis ranges from the data and the ends the app fixed. */
    public void notifyDataSetChanged() {
        if (mData != null && mData.getDataSetCount() > 0) {
            float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
            for (IBarDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    xMin = Math.min(xMin, set.getEntryForIndex(i).getX());
                    xMax = Math.max(xMax, set.getEntryForIndex(i).getX());
                }
            }
            if (xMin > xMax) xMin = xMax = 0f;
            float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
            mXAxis.calculate(xMin - half, xMax + half);
            // Only the left axis is calculated, always from 0, and the right axis keeps its
            // initial range; the library calculates both axes from the data's own minimum and
            // maximum for each.
            mAxisLeft.calculate(0f, Math.max(0f, mData.getYMax()));
            setViewXStart(mViewXStart);
        }
        invalidate();
    }

    /** The range only applies once data sets the x axis, as in the library. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored here; the library also uses it as the smallest range that zooming
        // in can reach.
        if (mData != null) setVisibleXRangeMaximum(maxXRange);
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        setViewXStart(mViewXStart);
        invalidate();
    }

    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // yValue and axis are ignored and the move happens at once; the library also centers on
        // the y value and posts the move as a job.
        setViewXStart(xValue - visibleXRange() / 2f);
        invalidate();
    }

    private float visibleXRange() {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return Math.max(Float.MIN_VALUE, Math.min(range, mVisibleXRangeMaximum));
    }

    private void setViewXStart(float x) {
        mViewXStart = Math.max(mXAxis.mAxisMinimum, Math.min(x, mXAxis.mAxisMaximum - visibleXRange()));
    }

    private float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    private void updateContent() {
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float labels = 0f;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            labels = Math.max(dp(mAxisLeft.getMinWidth()), mPaint.measureText(mAxisLeft.getFormattedLabel(mAxisLeft.mAxisMaximum)) + dp(mAxisLeft.getXOffset()));
        }
        mContent.set(getPaddingLeft() + labels, getPaddingTop() + dp(10), getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5));
    }

    private float pixelX(float x) { return mContent.left + (x - mViewXStart) / visibleXRange() * mContent.width(); }

    private float pixelY(float y) {
        float range = mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum;
        return mContent.bottom - (y - mAxisLeft.mAxisMinimum) / (range == 0 ? 1 : range) * mContent.height();
    }

    /** The axis values under a pixel of the view. */
    public void getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis, MPPointD outputPoint) {
        // axis is ignored and the left axis is always used, whereas the library converts through
        // the transformer of the axis passed.
        updateContent();
        float range = mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum;
        outputPoint.x = mViewXStart + (x - mContent.left) / mContent.width() * visibleXRange();
        outputPoint.y = mAxisLeft.mAxisMinimum + (mContent.bottom - y) / mContent.height() * range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSetCount() == 0) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        updateContent();
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            int count = mAxisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = mAxisLeft.mAxisMinimum + (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) * i / (count - 1);
                float y = pixelY(value);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mAxisLeft.getGridColor());
                    canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                }
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    mPaint.setColor(mAxisLeft.getTextColor());
                    canvas.drawText(mAxisLeft.getFormattedLabel(value), mContent.left - dp(mAxisLeft.getXOffset()), y, mPaint);
                }
            }
        }
        canvas.save();
        canvas.clipRect(mContent);
        if (mXAxis.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        drawBars(canvas);
        if (!mXAxis.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        canvas.restore();
        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void drawBars(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = pixelX(e.getX() - half), right = pixelX(e.getX() + half), top = pixelY(e.getY());
                if (right < mContent.left || left > mContent.right) continue;
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, pixelY(0), mPaint);
                if (set.isHighlightEnabled() && isHighlighted(s, e)) {
                    mPaint.setColor(set.getHighLightColor());
                    mPaint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(left, top, right, pixelY(0), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(dp(9));
                    canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), (left + right) / 2f, top - dp(2), mPaint);
                }
            }
        }
    }

    private boolean isHighlighted(int dataSetIndex, BarEntry e) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() == dataSetIndex && h.getX() == e.getX()) return true;
        }
        return false;
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine line : mXAxis.getLimitLines()) {
            if (!line.isEnabled()) continue;
            float x = pixelX(line.getLimit());
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            mPaint.setStrokeWidth(0);
            if (line.getLabel() == null || line.getLabel().isEmpty()) continue;
            mPaint.setColor(line.getTextColor());
            mPaint.setTextSize(dp(line.getTextSize()));
            boolean right = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
            mPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float offset = dp(line.getXOffset()) + dp(line.getLineWidth());
            canvas.drawText(line.getLabel(), right ? x + offset : x - offset, mContent.top + dp(line.getYOffset()) + mPaint.getTextSize(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        // Only gesture start, translate, single tap and gesture end reach the listener; the
        // library also sends long press, double tap, fling and scale callbacks.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = mDragEnabled;
                    if (mDragging && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    float dX = event.getX() - mLastX;
                    setViewXStart(mViewXStart - dX / mContent.width() * visibleXRange());
                    if (mGestureListener != null) mGestureListener.onChartTranslate(event, dX, 0);
                    invalidate();
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ChartTouchListener.ChartGesture gesture = mDragging ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP;
                if (mGestureListener != null) {
                    if (!mDragging && event.getActionMasked() == MotionEvent.ACTION_UP) mGestureListener.onChartSingleTapped(event);
                    mGestureListener.onChartGestureEnd(event, gesture);
                }
                return true;
            default:
                return true;
        }
    }
}
