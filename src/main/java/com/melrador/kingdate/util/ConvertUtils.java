/*
 * Small conversions: bytes to upper-case hex, long division, and a millisecond count to text built
 * from day down to millisecond units.
 */
package com.melrador.kingdate.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class ConvertUtils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'};

    
    /**
     * Null or empty input gives null, not an empty string.
     */
    public static String bytesToHex(byte[] src) {
        if (src == null) {
            return null;
        }
        int length = src.length;
        if (length <= 0) {
            return null;
        }
        char[] chars = new char[length << 1];
        for (int i = 0, j = 0; i < length; i++) {
            // Masking with 0xff stops sign extension, so byte -1 becomes 255 and prints as FF.
            int v = src[i] & 0xff;
            chars[j++] = HEX_DIGITS[(v >>> 4) & 0x0f];
            chars[j++] = HEX_DIGITS[v & 0x0f];
        }
        return new String(chars);
    }

    
    /**
     * Integer division truncates toward zero; a zero denominator throws ArithmeticException.
     */
    public static long divide(final long numerator, final int denominator) {
        return numerator / denominator;
    }

    
    /**
     * unit caps how many units are used, largest first: 1 means days only, 5 goes down to
     * milliseconds. Non-positive times or unit give null, and times below every used unit give an
     * empty string.
     */
    @SuppressLint("DefaultLocale")
    public static String formatTime(long times, int unit) {
        if (times <= 0 || unit <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        // day, hour, minute, second, millisecond
        int[] units = {86400000, 3600000, 60000, 1000, 1};
        String[] unitStrings = {"\u5929", "\u5c0f\u65f6", "\u5206\u949f", "\u79d2", "\u6beb\u79d2"};

        int count = Math.min(unit, units.length);
        for (int i = 0; i < count; i++) {
            if (times >= units[i]) {
                // Example with unit 5: 90061001 ms is 1 day, 1 hour, 1 minute, 1 second and 1 ms;
                // the minute is subtracted but not written because the day came first.
                long eachUnit = times / units[i];
                times -= eachUnit * units[i];

                if (i == 2) {
                    // minutes are only shown when no larger unit was written
                    if (TextUtils.isEmpty(sb.toString())) {
                        sb.append(eachUnit).append(unitStrings[i]);
                    }
                } else {
                    sb.append(eachUnit).append(unitStrings[i]);
                }
            }
        }

        return sb.toString();
    }
}
