/*
 * A ConstraintLayout that can keep a fixed width-to-height ratio given by an XML attribute,
 * working out one side from the other while it measures. The constructors parse the attribute
 * string once into the two ratio terms and the side to derive. onMeasure then passes exact sizes
 * on to ConstraintLayout's own measuring. Without a valid ratio, it measures exactly like a plain
 * ConstraintLayout.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmetro.base.ui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QBU_RectangleConstraintLayout extends ConstraintLayout {

    private String dimensionIndicateString;
    private final int DynamicHeight = 0;
    private final int DynamicWidth = 1;
    /**
     * Starts as the height side, but a successful parse always sets it from the side letter.
     */
    private int mDynamicSide = 0;

    /**
     * A value of -1 means no ratio. A parsed zero, as in "h,0:5", also fails the positive check in
     * onMeasure, so ratio sizing stays off.
     */
    private int mWidthValue = -1;
    private int mHeightValue = -1;

    public QBU_RectangleConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public QBU_RectangleConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getRectangleAttributeSet(context, attrs);
    }

    public QBU_RectangleConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getRectangleAttributeSet(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever their mode, so a size of 0 from an unspecified spec
        // gives a derived side of 0.
        if (mWidthValue > 0 && mHeightValue > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            switch (mDynamicSide) {
                case DynamicHeight:
                    // For a width of 300 and a ratio of 16:9, the height is 300 × 0.5625 = 168.75,
                    // truncated to 168.
                    height = (int) ((float) width * ((float) mHeightValue / (float) mWidthValue));
                    break;
                case DynamicWidth:
                    // For a height of 200 and "w,4:3", the width is 266.67, truncated to 266.
                    width = (int) ((float) height * ((float) mWidthValue / (float) mHeightValue));
                    break;
                default:
                    break;
            }
            setMeasuredDimension(width, height);
            // The children are measured against these exact specs, and the call to super then sets
            // the measured size again.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void getRectangleAttributeSet(Context context, AttributeSet attributeSet) {
        if (context == null || attributeSet == null) {
            return;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.RectangleConstraintLayout, 0, 0);
        try {
            dimensionIndicateString = a.getString(R.styleable.RectangleConstraintLayout_layout_DimensionRatio);
            if (dimensionIndicateString != null) {
                // If a term is too large for an int, parseInt throws. When only the height term
                // fails, the width term is already stored but the height stays -1, so ratio sizing
                // remains off.
                parseDimensionString(dimensionIndicateString);
            }
        } catch (Exception e) {
            // A malformed ratio leaves the default sizing in place.
        } finally {
            a.recycle();
        }
    }

    // Expects "<side>,<width>:<height>", where side is h or w and names the dimension to compute.
    private void parseDimensionString(String findString) {
        // matches() tests the whole string, so spaces or extra text stop the match. The side
        // letter may be upper or lower case.
        String regex = "([hwHW]),(\\d+):(\\d+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(findString);

        if (matcher.matches() && matcher.groupCount() == 3) {
            String type = matcher.group(1);
            switch (type.toLowerCase()) {
                case "h":
                    mDynamicSide = DynamicHeight;
                    break;
                case "w":
                    mDynamicSide = DynamicWidth;
                    break;
                default:
                    break;
            }
            mWidthValue = Integer.parseInt(matcher.group(2));
            mHeightValue = Integer.parseInt(matcher.group(3));
        }
    }
}
