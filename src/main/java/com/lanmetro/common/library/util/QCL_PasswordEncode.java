package com.lanmetro.common.library.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of a stored app passcode: Base64 of its UTF-8 bytes. This keeps it out of plain
 * sight in the preference file; it is not encryption.
 */
public class QCL_PasswordEncode {

    public static String ezEncode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The passcode, or "" when the stored text is not valid Base64. */
    public static String ezDecode(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
