/*
 * Loads the three bundled Lato font assets once, in a lazily created process-wide instance, and
 * maps the FontTypefaces keys to them. Callers pass either a key directly or XML attributes whose
 * font_and_style value is mapped the same way. Both routes go through getInstance, so the first
 * caller's context loads the assets.
 */
package com.zendavel.qvpn.core.ui.view.typeface;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendavel.qvpn.R;

class Fonts {
    /**
     * Created on first use and kept for the life of the process; it holds only the asset-built
     * typefaces, not a context.
     */
    private static Fonts sFont;

    private final Typeface sLatoRegular;
    private final Typeface sLatoBold;
    private final Typeface sLatoLight;

    private Fonts(Context context) {
        AssetManager assets = context.getResources().getAssets();

        sLatoLight = Typeface.createFromAsset(assets, "fonts/lato_light.ttf");
        sLatoRegular = Typeface.createFromAsset(assets, "fonts/lato_regular.ttf");
        sLatoBold = Typeface.createFromAsset(assets, "fonts/lato_bold.ttf");
    }

    static Fonts getInstance(Context context) {
        if (sFont == null) {
            sFont = new Fonts(context);
        }
        return sFont;
    }


    Typeface getTypeFace(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.font_and_style, 0, 0);
        // Index 0 is the first attribute of the font_and_style styleable, and a missing value
        // defaults to 0, the regular typeface.
        int font = styledAttributes.getInt(0, 0);
        styledAttributes.recycle();
        return getTypeFace(font);
    }

    /**
     * Unknown values, such as 7, fall through to the regular typeface.
     */
    private Typeface getTypeFace(int style) {
        switch (style) {
            case FontTypefaces.sLatoBold:
                return sLatoBold;
            case FontTypefaces.sLatoLight:
                return sLatoLight;
            case FontTypefaces.sLatoRegular:
            default:
                return sLatoRegular;
        }
    }

    static void setTypeface(TextView textView, AttributeSet attrs){
        Context context = textView.getContext();
        textView.setTypeface(Fonts.getInstance(context).getTypeFace(context, attrs));
    }

    static void setTypeface(TextView textView, int type){
        textView.setTypeface(Fonts.getTypeFace(type, textView.getContext()));
    }

    static Typeface getTypeFace(int type, Context context){
        return Fonts.getInstance(context).getTypeFace(type);
    }
}
