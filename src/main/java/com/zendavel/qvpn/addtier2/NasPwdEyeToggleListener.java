/*
 * Connects a password-eye toggle to NasSetupFormValidator.configurePwdEye for the single password
 * field given at construction, passing on whether the password should be shown.
 */
package com.zendavel.qvpn.addtier2;

import android.widget.EditText;

import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.nassetup.PasswordEyeToggleListener;

public class NasPwdEyeToggleListener implements PasswordEyeToggleListener {

    private final EditText mEtPassword;

    public NasPwdEyeToggleListener(EditText etPassword) {
        mEtPassword = etPassword;
    }

    @Override
    public void onPasswordVisibilityChanged(boolean showPassword) {
        NasSetupFormValidator.configurePwdEye(mEtPassword, showPassword);
    }
}
