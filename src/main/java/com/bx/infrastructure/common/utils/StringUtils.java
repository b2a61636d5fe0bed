/*
 * String helpers: compact display of counts with "k" and "w" suffixes, concatenation of several
 * strings, and a check for an http or https prefix.
 */
package com.bx.infrastructure.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtils {

    public static String formatCount(int count) {
        String countText = "";
        if(count > 9999){
            // Divides by 10000, floors to one decimal, and drops a trailing ".0". For example,
            // 12345 becomes 1.2 and then "1.2w", and 20000 becomes "2w".
            countText += BigDecimal.valueOf(count / 10000d).setScale(1, RoundingMode.FLOOR).doubleValue();
            if(countText.endsWith(".0")) {
                countText = countText.substring(0, countText.indexOf("."));
            }
            countText += "w";
        }
        else if(count > 999) {
            // Same scheme for thousands: 1500 becomes "1.5k", 1999 floors to "1.9k", and 3000
            // becomes "3k". Counts of 999 or less, negatives included, are printed unchanged.
            countText += BigDecimal.valueOf(count / 1000d).setScale(1, RoundingMode.FLOOR).doubleValue();
            if(countText.endsWith(".0")) {
                countText = countText.substring(0, countText.indexOf("."));
            }
            countText += "k";
        } else {
            countText += "" + count;
        }
        return countText;
    }

    public static String concat(String... strings) {
        StringBuilder sb = new StringBuilder();
        for (String s : strings) {
            // A null element is appended as the text "null".
            sb.append(s);
        }
        return sb.toString();
    }

    public static boolean isHttpUrl(String url) {
        return url.startsWith("http://")
                || url.startsWith("https://");
    }


    private static final Pattern hex4Pattern = Pattern.compile("[0-9A-Fa-f]{4}");
}
