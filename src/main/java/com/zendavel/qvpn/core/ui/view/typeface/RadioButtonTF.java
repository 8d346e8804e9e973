package com.zendavel.qvpn.core.ui.view.typeface;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton whose typeface is the Lato face chosen by the font_and_style attribute (Lato Regular when absent).
 */
public class RadioButtonTF extends AppCompatRadioButton {

    public RadioButtonTF(Context context) {
        super(context);
        Fonts.setTypeface(this, (AttributeSet) null);
    }

    public RadioButtonTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fonts.setTypeface(this, attrs);
    }

    public RadioButtonTF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Fonts.setTypeface(this, attrs);
    }
}
