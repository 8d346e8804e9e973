/*
 * On a finger lift over the password field's right drawable, switches between plain and masked
 * text, keeps the cursor position and reports the new state to the listener. The flag starts from
 * the caller's value, so that value must match how the field looks when the listener is attached.
 */
package com.zendavel.qvpn.nassetup;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A tap on the password field's right drawable (the eye) shows or hides the password and tells
 * the listener, which recolours the eye.
 */
public class PasswordTouchListener implements View.OnTouchListener {

    private final EditText mEtPassword;
    private final PasswordEyeToggleListener mListener;
    /**
     * Flipped on each accepted tap, and decides which transformation is applied next.
     */
    private boolean mIsPasswordVisible;

    public PasswordTouchListener(EditText etPassword, boolean isPasswordVisible, PasswordEyeToggleListener listener) {
        mEtPassword = etPassword;
        mListener = listener;
        mIsPasswordVisible = isPasswordVisible;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable; it is null when the field shows
        // no eye.
        Drawable drawableRight = mEtPassword.getCompoundDrawables()[2];
        // Only an ACTION_UP inside the drawable's width from the right padding counts. For
        // example, width 600, padding 20 and drawable 48 need x >= 532. Returning false leaves the
        // touch to the EditText.
        if (event.getAction() != MotionEvent.ACTION_UP || drawableRight == null
                || event.getX() < mEtPassword.getWidth() - mEtPassword.getPaddingRight() - drawableRight.getBounds().width()) {
            return false;
        }
        mIsPasswordVisible = !mIsPasswordVisible;
        // The end is saved before the method swap, and -1 (no selection) is clamped to 0.
        int selection = mEtPassword.getSelectionEnd();
        mEtPassword.setTransformationMethod(mIsPasswordVisible
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mEtPassword.setSelection(Math.max(selection, 0));
        mListener.onPasswordVisibilityChanged(mIsPasswordVisible);
        return true;
    }
}
