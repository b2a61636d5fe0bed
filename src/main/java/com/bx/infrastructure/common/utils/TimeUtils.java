package com.bx.infrastructure.common.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Song and timer durations as text ("mm:ss", "h:mm:ss") and back.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /** "04:00" gives 240000, "1:02:03" gives 3723000; text that isn't a duration gives 0. */
    public static long parseDuration(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : text.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }

    /** 179000 gives "02:59"; an hour or more gives "1:02:03". */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatMillis(long millis) {
        return formatDuration(millis);
    }

    /** Night is from midnight to six in the morning, local time. */
    public static boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 6;
    }
}
