package com.zendavel.qvpn.nassetup;

/**
 * Interface for reacting on password visibility toggle eye
 */
public interface PasswordEyeToggleListener {

    /**
     * Receives true when the password becomes visible and false when it becomes hidden.
     */
    void onPasswordVisibilityChanged(boolean isPasswordVisible);

}
