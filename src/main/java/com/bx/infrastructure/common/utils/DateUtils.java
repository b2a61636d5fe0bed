/*
 * Formats a Date with a pattern in the device's default locale. Each call makes its own
 * SimpleDateFormat, so threads never share a formatter.
 */
package com.bx.infrastructure.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in a given pattern, e.g. "yyyy-MM-dd".
 */
public class DateUtils {

    private DateUtils() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }
}
