package com.zendavel.qvpn.core.ui.view.typeface;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose typeface is the Lato face chosen by the font_and_style attribute (Lato Regular when absent).
 */
public class EditTextTF extends AppCompatEditText {

    public EditTextTF(Context context) {
        super(context);
        Fonts.setTypeface(this, (AttributeSet) null);
    }

    public EditTextTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fonts.setTypeface(this, attrs);
    }

    public EditTextTF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Fonts.setTypeface(this, attrs);
    }
}
