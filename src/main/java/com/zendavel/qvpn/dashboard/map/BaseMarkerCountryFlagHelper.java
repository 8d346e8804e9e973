package com.zendavel.qvpn.dashboard.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Round country flags for map markers. The flag image of a country is the drawable
 * flag_<ISO 3166 alpha-2 code in lower case>, e.g. flag_tw; a country without one is shown as a disc in
 * a colour of its own with its code.
 */
public class BaseMarkerCountryFlagHelper {

    private static final int MARKER_SIZE_DP = 36;
    private static final int BORDER_DP = 2;

    /**
     * The flag drawable of the country, 0 when there is none.
     */
    static int getFlagResId(Context context, String countryCode) {
        if (countryCode == null || countryCode.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(Locale.US), "drawable", context.getPackageName());
    }

    /**
     * The country's round flag with a white rim, as a bitmap; never null.
     */
    public static Bitmap getMapMarkerBitmap(Context context, String countryCode) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (MARKER_SIZE_DP * density);
        float border = BORDER_DP * density;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float center = size / 2f;

        paint.setColor(Color.WHITE);
        canvas.drawCircle(center, center, center, paint);

        Path inner = new Path();
        inner.addCircle(center, center, center - border, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(inner);
        int flagResId = getFlagResId(context, countryCode);
        Drawable flag = flagResId == 0 ? null : ContextCompat.getDrawable(context, flagResId);
        if (flag != null) {
            flag.setBounds(0, 0, size, size);
            flag.draw(canvas);
        } else {
            String code = countryCode == null ? "" : countryCode.toUpperCase(Locale.US);
            // The hue follows the code, so neighbouring countries rarely share a colour.
            paint.setColor(Color.HSVToColor(new float[]{(code.hashCode() & 0x7fffffff) % 360, 0.6f, 0.7f}));
            canvas.drawRect(0, 0, size, size, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(size * 0.4f);
            paint.setFakeBoldText(true);
            canvas.drawText(code, center, center - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        canvas.restore();
        return bitmap;
    }
}
