/*
 * Sets each ViewPager page's look from its position. Off-screen pages are hidden and the page on
 * the left stays untouched, while the page entering from the right stays in place as it fades in
 * and grows.
 */
package com.zendavel.qvpn.tutorial;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Depth effect between tutorial pages: the leaving page fades and shrinks behind the one that
 * slides in.
 */
public class TutorialsDepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // At position 0.5: alpha 0.5, a shift of minus half the width, and a scale of 0.875.
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
