/*
 * Builds a new SimpleDateFormat on each call, either for the device's default locale or, through
 * create, for English, so that month and day names stay fixed across devices.
 */
package com.zendavel.qvpn.debugtools;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtility {
    public static SimpleDateFormat createDefault(String format) {
        return createForLocale(format, Locale.getDefault());
    }

    public static SimpleDateFormat createForLocale(String format, Locale locale) {
        return new SimpleDateFormat(format, locale);
    }

    public static SimpleDateFormat create(String format) {
        return createForLocale(format, Locale.ENGLISH);
    }
}
