/*
 * Gives every instance the same look through init, whichever constructor creates it: an oval
 * background in the theme's accent colour, a centred icon and a raised elevation.
 */
package com.zendavel.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Round action button filled with the theme's accent colour. Its label, shown beside it inside a
 * FloatingActionMenu, is its content description.
 */
public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context) {
        super(context);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Reads the accent colour from the context's theme, falling back to 0xFF1E88E5 when the
        // theme does not define it. The TypedArray must be recycled once the colour has been read.
        TypedArray a = getContext().obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorAccent});
        int color = a.getColor(0, 0xFF1E88E5);
        a.recycle();
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        setBackground(background);
        setScaleType(ImageView.ScaleType.CENTER);
        // Converts 6 dp to pixels, for example 6 × 3.0 = 18 px on a density-3 screen.
        setElevation(6 * getResources().getDisplayMetrics().density);
    }

    public String getLabelText() {
        // Returns an empty string instead of null, so FloatingActionMenu can test isEmpty without
        // a null check.
        return getContentDescription() == null ? "" : getContentDescription().toString();
    }
}
