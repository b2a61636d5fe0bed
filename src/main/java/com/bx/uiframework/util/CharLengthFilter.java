/*
 * Caps EditText input by a width count in which each wide character counts as 2 and every other
 * character as 1. Typed or pasted text that would pass the limit is trimmed or rejected.
 * byteLength supplies the counts, and filter compares the text that survives against maxLength,
 * reporting the outcome to an optional LimitListener.
 */
package com.bx.uiframework.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 宽字符按2个长度计算的长度过滤器
 */
public class CharLengthFilter extends InputFilter.LengthFilter{
    private int maxLength;
    private LimitListener listener;

    public CharLengthFilter(int max) {
        super(max);
        this.maxLength = max;
    }

    // 判断字符是否为宽字符（既不是可见ASCII字符，也不是半角片假名）
    public static boolean isWideChar(char c) {
        // Anything below 0x20 also counts as wide, so a newline (0x0A) adds 2 to the count.
        return (c < 0x20 || c > 0x7F) && (c < 0xFF61 || c > 0xFF9F);
    }

    // 判断字符串是否null或者空
    public static boolean isEmpty(String str) {
        return str == null || ("").equals(str);
    }

    public static int byteLength(String str) {
        if (isEmpty(str))
            return 0;
        // Starts at one per char and adds one more per wide char: "a你" gives 2 + 1 = 3.
        int result = str.length();
        for (int i = 0; i < str.length(); i++) {
            if (isWideChar(str.charAt(i))) {
                ++result;
            }
        }
        return result;
    }

    /***
     * {@link InputFilter#filter(CharSequence, int, int, Spanned, int, int)}
     */
    @Override
    public CharSequence filter(CharSequence source, int sourceBegin, int sourceEnd, Spanned destination, int destBegin, int destEnd) {
        String destStr = destination.subSequence(destBegin, destEnd).toString();
        int destLen = byteLength(destStr);

        int oldLength = byteLength(destination.toString());
        int newLength = byteLength(source.subSequence(sourceBegin, sourceEnd).toString());
        // Width left for the insertion: maxLength minus the destination text that survives, which
        // is all of it except the replaced range destBegin..destEnd.
        int len = maxLength - (oldLength - destLen);
        if (len <= 0) {
            if (listener != null) {
                listener.onExceed();
            }
            // An empty result rejects the whole insertion when no width is left.
            return "";
        }
        if (len >= newLength) {
            if (listener != null) {
                listener.onFit();
            }
            // Null tells the framework to accept the source unchanged.
            return null;
        }
        int sidx = sourceBegin;
        int eidx = sourceEnd;
        int sum = 0;
        // Example: max 10, kept text "abcd" (4), so len is 6; typing "你好世界" sums 2, 4, 6, then 8 >
        // 6 breaks at the fourth char, and "你好世" is returned.
        for (sidx = sourceBegin; sidx <= eidx; sidx++) {
            char item = source.charAt(sidx);
            if (isWideChar(item)) sum += 2;
            else sum += 1;
            if (sum > len) break;
        }
        if (listener != null) {
            listener.onExceed();
        }
        return source.subSequence(sourceBegin, sidx);
    }

    public interface LimitListener {
        void onExceed();
        void onFit();
    }
}
