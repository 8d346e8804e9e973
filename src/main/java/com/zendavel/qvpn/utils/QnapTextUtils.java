package com.zendavel.qvpn.utils;

public class QnapTextUtils {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isTrimmedEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The text without leading and trailing whitespace; null stays null.
     */
    public static String trim(String text) {
        return text == null ? null : text.trim();
    }
}
