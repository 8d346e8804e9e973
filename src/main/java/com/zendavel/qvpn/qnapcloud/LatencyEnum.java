package com.zendavel.qvpn.qnapcloud;

import com.zendavel.qvpn.R;

/**
 * Enum that defines what icons and colors should be shown for what latency
 * NO_LATENCY -> When the latency value is not queried yet
 * LATENCY_BELOW_100 -> 0 - 100ms latency : Icons [Nas Icon Background : col_one, Latency Icon : col1], Color: ocean green
 * LATENCY_100_TO_200 -> 100 - 200ms latency : Icons [Nas Icon Background : default, Latency Icon : col0], Color: turquoise
 * LATENCY_200_TO_300 -> 200 - 300ms latency : Icons [Nas Icon Background : col_two, Latency Icon : col2], Color : sun
 * LATENCY_ABOVE_300 -> Above 300ms latency : Icons [Nas Icon Background : col_three, Latency Icon : col3], Color : Red
 */
public enum LatencyEnum {
    /**
     * Constructor arguments are: the NAS icon background drawable, the accent color, and the
     * latency icon.
     */
    NO_LATENCY(R.drawable.nas_row_item_nas_icon_background_default, R.color.c1_medium_turquoise, R.color.c1_medium_turquoise),
    LATENCY_BELOW_100(R.drawable.nas_row_item_nas_icon_background_col_one, R.color.c6_ocean_green, R.drawable.latency_col_one),
    LATENCY_100_TO_200(R.drawable.nas_row_item_nas_icon_background_default, R.color.c1_medium_turquoise, R.drawable.latency_col_zero),
    LATENCY_200_TO_300(R.drawable.nas_row_item_nas_icon_background_col_two, R.color.c4_sun, R.drawable.latency_col_two),
    LATENCY_ABOVE_300(R.drawable.nas_row_item_nas_icon_background_col_three, R.color.c5_red, R.drawable.latency_col_three);

    private final int mDrawableResNas;
    private final int mColorResNas;
    private final int mDrawableResLatency;

    /**
     * Holds Android resource IDs, not colors or drawables themselves.
     */
    LatencyEnum(int drawableResNas, int colorResNas, int drawableResLatency) {
        mDrawableResNas = drawableResNas;
        mColorResNas = colorResNas;
        mDrawableResLatency = drawableResLatency;
    }

    /**
     * The background drawable for the NAS icon in this latency band.
     */
    public int getNasIconRes() {
        return mDrawableResNas;
    }

    public int getColorRes() {
        return mColorResNas;
    }

    /**
     * The drawable for the latency indicator in this latency band.
     */
    public int getLatencyIconRes() {
        return mDrawableResLatency;
    }
}
