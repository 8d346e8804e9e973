/*
 * Draws a thin outlined half circle, the upper half or the lower half, sized from dashboard
 * dimension resources rather than from the drawable's bounds. The constructor stores the half to
 * draw and the stroke color, and init() sets up the paints once. draw() works out the radius again
 * from resources each time it runs.
 */
package com.zendavel.qvpn.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public class NasBackgroundArcDrawable extends Drawable {

    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private Context mContext;
    private boolean mCircleAbove;
    private int mCircleStrokeColor;

    public NasBackgroundArcDrawable(Context context, boolean circleAbove, int strokeColor) {
        mCircleAbove = circleAbove;
        mContext = context;
        mCircleStrokeColor = strokeColor;
        init();
    }

    private void init() {
        mCirclePaint.setStyle(Paint.Style.STROKE);
        // strokeColor goes through ResUtils.getColor in the same way as the R.color resource
        // below, so callers pass a color resource id, not a packed ARGB value.
        mCirclePaint.setColor(ResUtils.getColor(mContext, mCircleStrokeColor));
        mCirclePaint.setStrokeWidth(ResUtils.getDimen(mContext, R.dimen.one_dp));

        mRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mRectPaint.setColor(ResUtils.getColor(mContext, R.color.c3_mirage));
    }

    @Override
    public void draw(Canvas canvas) {
        float stroke = ResUtils.getDimen(mContext, R.dimen.one_dp);
        if(mCircleAbove) {
            mRadius = (ResUtils.getDimen(mContext, R.dimen.dashboard_nas_large_width) + 2 * ResUtils.getDimen(mContext, R.dimen.dashboard_nas_padding)) / 2;
            // The oval is inset by one stroke width on each side so the outline stays inside a
            // 2*radius square. Start 0 with sweep -180 runs counterclockwise from the 3 o'clock
            // point over the top, which gives the upper half. Example: width 100 px, padding 10 px
            // and stroke 1 px give radius 60 and an oval from 1 to 119.
            canvas.drawArc(stroke, stroke, 2 * mRadius - stroke, 2 * mRadius - stroke, 0, -180, false, mCirclePaint);
        } else {
            mRadius = (ResUtils.getDimen(mContext, R.dimen.dashboard_nas_middle_width) + 2 * ResUtils.getDimen(mContext, R.dimen.dashboard_nas_padding)) / 2;
            // A positive 180 sweep goes clockwise from 3 o'clock through the bottom, so this
            // branch draws the lower half of the same-sized circle.
            canvas.drawArc(stroke, stroke, 2 * mRadius - stroke, 2 * mRadius - stroke, 0, 180, false, mCirclePaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the arc's pixels are painted and the rest of the bounds stay
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
