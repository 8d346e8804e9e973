/*
 * Once attached to a field's EditText, any edit hides the error shown by the wrapping
 * TextInputLayout, so a validation message clears on the user's first keystroke.
 */
package com.zendavel.qvpn.nassetup;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clears a form field's error as soon as its text changes.
 */
public class FieldTextWatcher implements TextWatcher {

    private TextInputLayout mTextInputLayout;

    public FieldTextWatcher(TextInputLayout textInputLayout) {
        mTextInputLayout = textInputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both calls run on every change, even when no error is currently set.
        mTextInputLayout.setErrorEnabled(false);
        mTextInputLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
