/*
 * Checks NAS setup form inputs: each public validate method returns null when the input passes,
 * and otherwise a localized error string looked up through ResUtils. A caller can therefore treat
 * null as success and show any other result directly. In most methods the first failing check
 * decides the message. Private helpers supply the pattern and character tests, isPrivateIP and
 * isValidOvpnFile answer with booleans, and configurePwdEye tints the eye icon on the password
 * field. Methods that call isEmpty directly throw NullPointerException on a null argument.
 */
package com.zendavel.qvpn.nassetup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Patterns;
import android.widget.EditText;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.QnapTextUtils;
import com.zendavel.qvpn.utils.ResUtils;

import java.io.File;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;

/**
 * Primitive validation helper for the nas setup form
 */
public class NasSetupFormValidator {
    private static final String OVPN_FILE_EXTENSION = "ovpn";
    private static final Pattern PATTERN_IP_ADDR = Pattern.compile("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");
    private static final Pattern PATTERN_DOMAIN_NAME = Pattern.compile("[^a-z0-9 .&^!@#$()~_-]", Pattern.CASE_INSENSITIVE);
    private static final Pattern PATTERN_SPECIAL_CHAR = Pattern.compile("[^a-z0-9 /&^!@#$()~_-]", Pattern.CASE_INSENSITIVE);
    private static final Pattern PATTERN_NAS_NAME = Pattern.compile("[^a-z0-9-]", Pattern.CASE_INSENSITIVE);

    // Characters not allowed in the Username field
    private static String[] specialCharacters = {"`", "*", "=", "+", "[", "]", "|", ";", ":", "'", ",", "<", ">", "/", "?", "%"};
    private static final Pattern PATTERN_PRIVATE_IP_ADDR = Pattern.compile("(127\\..*)|(10\\..*)|(172\\.1[6-9]\\..*)|(172\\.2[0-9]\\..*)|(172\\.3[0-1]\\..*)|(192\\.168\\..*)");

    public static String validateNasName(Context context, String nasName) {
        if (nasName.isEmpty()) {
            return ResUtils.getString(context, R.string.err_03_nas_name_empty);
        } else {
            return null;
        }
    }

    private static boolean isNameInvalid(String nasName) {
        return PATTERN_NAS_NAME.matcher(nasName).find();
    }

    /**
     * Scans specialCharacters in order and stops at the first one the username contains; for "a:b"
     * the scan stops at ":" and returns true. An empty username returns false.
     */
    private static boolean isSpecialChar(String username) {
        boolean isSpecialCharacter = false;
        for (String specialCharacter : specialCharacters) {
            isSpecialCharacter = username.contains(specialCharacter);
            if (isSpecialCharacter)
                break;
        }

        return isSpecialCharacter;
    }

    /**
     * Returns null if the provided domain or ip address is valid
     */
    public static String validateDomainIpAddr(Context context, String domainIpAddr) {
        if (domainIpAddr.isEmpty()) {
            return ResUtils.getString(context, R.string.err_05_nas_ipaddr_empty);
        } else if (!Patterns.DOMAIN_NAME.matcher(domainIpAddr).matches()) {
            return ResUtils.getString(context, R.string.err_08_domain_name);
        } else {
            return null;
        }
    }

    public static String validateDnsAddr(Context context, String dnsAddr) {
        if (dnsAddr.isEmpty()) {
            return ResUtils.getString(context, R.string.err_25_dns_ipaddr_empty);
        } else if (!isValidIp(dnsAddr)) {
            return ResUtils.getString(context, R.string.err_26_dns_invalid);
        } else {
            return null;
        }
    }

    private static boolean isValidIp(String domainIpAddr) {
        return Patterns.IP_ADDRESS.matcher(domainIpAddr).matches();
    }

    public static String validateUsername(Context context, String username) {
        if (username.isEmpty()) {
            return ResUtils.getString(context, R.string.err_09_username_dashboard_empty);
        } else if (isSpecialChar(username)) {
            return ResUtils.getString(context, R.string.err_02_nas_username_sc);
        }
        return null;
    }

    public static String validatePasswordDashboard(Context context, String password) {
        if (password.isEmpty()) {
            return ResUtils.getString(context, R.string.err_07_nas_password_empty);
        } else {
            return null;
        }
    }

    public static String validateSelectedAuth(Context context, String auth) {
        if (auth.isEmpty()) {
            return ResUtils.getString(context, R.string.err_54_auth_type_not_selected);
        } else {
            return null;
        }
    }

    public static String validatePreSharedKey(Context context, String key) {
        if (key.isEmpty()) {
            return ResUtils.getString(context, R.string.err_20_psk_empty);
        } else {
            return null;
        }
    }

    public static String validatePassword(Context context, String password, boolean showPwd) {
        // An empty password is an error only when showPwd is true; with showPwd false any text
        // passes, including empty text.
        if (showPwd && password.isEmpty()) {
            return ResUtils.getString(context, R.string.err_07_nas_password_empty);
        } else {
            return null;
        }
    }

    static String validateLanPort(Context context, String port, boolean showLanPort) {
        if (QnapTextUtils.isTrimmedEmpty(port)) {
            return ResUtils.getString(context, R.string.err_11_lan_port_empty);
        }

        return null;
    }

    public static String validatePort(Context context, String port) {
        if (QnapTextUtils.isTrimmedEmpty(port)) {
            return ResUtils.getString(context, R.string.err_11_port_empty);
        }
        return null;
    }

    public static String validateQthPort(Context context, String port) {

        if (QnapTextUtils.isTrimmedEmpty(port)) {
            return ResUtils.getString(context, R.string.err_37_vpn_port_empty);
        }

        try {
            // A port that QnapTextUtils.isTrimmedEmpty lets through must still parse with
            // Integer.parseInt, which rejects letters, surrounding spaces such as " 443", and
            // values beyond the int range.
            Integer.parseInt(port);
            return null;
        } catch (NumberFormatException nfe) {
            return ResUtils.getString(context, R.string.err_38_vpn_port_invalid);
        }
    }

    public static String getPassword(boolean showPwd, String password) {
        // Returns empty text while the password field is hidden, matching validatePassword, which
        // only requires a password when showPwd is true.
        return (showPwd) ? password : "";
    }

    static String validateInternetPort(Context context, String port, boolean showPort) {
        if (QnapTextUtils.isTrimmedEmpty(port)) {
            return ResUtils.getString(context, R.string.err_12_internet_port_empty);
        }
        return null;
    }


    public static Boolean isPrivateIP(String ip) {
        // Empty input returns false before the pattern is tried.
        return !ip.isEmpty() && PATTERN_PRIVATE_IP_ADDR.matcher(ip).matches();
    }

    public static String validateOvpnFile(Context context, File certificateFile) {
        if (certificateFile == null || !isValidOvpnFile(certificateFile)) {
            return ResUtils.getString(context, R.string.err_27_no_ovpn_file);
        }
        return null;
    }

    public static boolean isValidOvpnFile(File certificateFile) {
        return certificateFile != null && isValidOvpnFile(certificateFile.getName());
    }

    public static boolean isValidOvpnFile(String certificateFile) {
        // FilenameUtils.getExtension takes the text after the last dot, and the comparison ignores
        // case, so client.OVPN passes while client.ovpn.txt and a name with no dot fail.
        return certificateFile != null &&
                FilenameUtils.getExtension(certificateFile).equalsIgnoreCase(OVPN_FILE_EXTENSION);
    }

    public static void configurePwdEye(EditText passwordEditText, boolean isPasswordVisible) {
        // getCompoundDrawables returns the left, top, right and bottom drawables in that order, so
        // index 2 is the right-hand icon.
        Drawable drawableRight = passwordEditText.getCompoundDrawables()[2];
        if (drawableRight == null) {
            throw new IllegalArgumentException("Provided editText has no drawable right on it.");
        }

        // SRC_IN keeps the icon's shape and replaces its colours with the tint: one colour
        // resource while the password is visible and another while it is hidden.
        drawableRight.setColorFilter(new PorterDuffColorFilter(ResUtils.getColor(isPasswordVisible ?
                R.color.c1_medium_turquoise : R.color.c8_hit_gray), PorterDuff.Mode.SRC_IN));
    }

    public static String validateOrgId(Context context, String orgId) {
        if (orgId.isEmpty()) {
            return ResUtils.getString(context, R.string.err_53_invalid_org);
        } else {
            return null;
        }
    }

    public static String validatePwIsSame(Context context, String original, String confirm, boolean isConfirmPw) {

        if (original.isEmpty()) {
            return ResUtils.getString(context, R.string.err_07_nas_password_empty);
        }

        if (!original.equals(confirm)) {
            // The mismatch message depends on isConfirmPw: err_46 when it is true, err_44
            // otherwise.
            int errRes = isConfirmPw ? R.string.err_46_confirm_pw_incorrect : R.string.err_44_current_pw_incorrect;
            return ResUtils.getString(context, errRes);
        }

        return null;
    }

    public static String validateNewPw(Context context, String newPw, String currentPw) {
        // The chain stops at the first failing rule, in this order: not empty, length 8 to 64, at
        // least one digit, at least one ASCII letter, no whitespace, and only printable ASCII. For
        // "abcdefgh" the length check passes and the digit check fails, so the at-least-one-number
        // message is returned.
        String errorMsg = newPw.isEmpty() ? ResUtils.getString(context, R.string.err_07_nas_password_empty) :
                !isPwLengthValid(newPw) ? ResUtils.getString(context, R.string.err_45_pw_length_invalid) :
                        !isPwContainNumber(newPw) ? ResUtils.getString(context, R.string.err_49_password_at_least_one_num) :
                                !isPwContainLetter(newPw) ? ResUtils.getString(context, R.string.err_50_password_at_least_one_letter) :
                                        isPwContainSpace(newPw) ? ResUtils.getString(context, R.string.err_51_password_contain_space) :
                                                isPwNotPrintableASCIICharacter(newPw) ?
                                                        ResUtils.getString(context, R.string.err_52_password_printable_ascii_character) :
                                                        null;

        // Runs after the chain and overwrites any earlier message, so a new password equal to the
        // current one always gets the same-password error, even if it is also too short.
        if (newPw.equals(currentPw)) {
            errorMsg = ResUtils.getString(context, R.string.err_48_password_cannot_same);
        }
        return errorMsg;
    }

    public static String validateProfileName(Context context, String profileName) {
        if (profileName.isEmpty()) {
            return ResUtils.getString(context, R.string.err_47_profile_name_empty);
        } else {
            return null;
        }
    }

    private static boolean isPwLengthValid(String newPw) {
        // Counts UTF-16 chars, 8 to 64 inclusive, so a 7-character password fails and a
        // 64-character one passes; each helper compiles its pattern again on every call.
        return Pattern.compile("^.{8,64}$").matcher(newPw).matches();
    }

    private static boolean isPwContainNumber(String newPw) {
        return Pattern.compile("^.*[0-9].*$").matcher(newPw).matches();
    }

    private static boolean isPwContainLetter(String newPw) {
        return Pattern.compile("^.*[a-zA-Z].*$").matcher(newPw).matches();
    }

    private static boolean isPwContainSpace(String newPw) {
        return Pattern.compile("^.*\\s.*$").matcher(newPw).matches();
    }

    private static boolean isPwNotPrintableASCIICharacter(String newPw) {
        // [^ -~] is any character outside printable ASCII from space to tilde, so an accented
        // letter such as é makes this return true.
        return Pattern.compile("^.*[^ -~].*$").matcher(newPw).matches();
    }
}
