package com.zendavel.qvpn.nassetup;

import android.view.View;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.NasPwdEyeToggleListener;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;

/**
 * Clears the Password field on its first focus and installs the password eye touch listener
 */
public class PasswordFocusChangeListener implements View.OnFocusChangeListener {

    private final EditTextTF mEtPasswordField;

    public PasswordFocusChangeListener(EditTextTF mEtPasswordField) {
        this.mEtPasswordField = mEtPasswordField;
    }

    /**
     * Acts only once, on the first focus gain of its own field; focus loss and other views are
     * ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == mEtPasswordField.getId() && hasFocus) {
            // Clear the field and remove this focus change listener
            mEtPasswordField.setText(R.string.empty_text);
            // Detaching here keeps later focus gains from wiping text the user has typed.
            mEtPasswordField.setOnFocusChangeListener(null);
            mEtPasswordField.setOnTouchListener(new PasswordTouchListener(mEtPasswordField, false,
                    new NasPwdEyeToggleListener(mEtPasswordField)));
        }
    }
}
