/*
 * Public way to get a typeface for a FontTypefaces key, delegating to the package-private Fonts
 * cache.
 */
package com.zendavel.qvpn.core.ui.view.typeface;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    public static Typeface getFont(int type, Context context){
        return Fonts.getTypeFace(type, context);
    }
}
