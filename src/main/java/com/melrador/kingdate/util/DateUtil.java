package com.melrador.kingdate.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts, in the device's time zone. All times are milliseconds since the epoch.
 */
public class DateUtil {

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(long millis) {
        return format(millis, PATTERN_FULL);
    }

    /**
     * The day alone, so times of one day give the same text.
     */
    public static String formatDate(long millis) {
        return format(millis, PATTERN_DATE);
    }

    public static String formatDateTime(long millis) {
        return format(millis, PATTERN_DATE_TIME);
    }

    /**
     * A time as people say it: under a minute ago "Just now", under an hour "5 minutes ago",
     * earlier today "Today 09:30", earlier this year "03-18 09:30", before that with the year.
     * A time ahead of the clock counts as just now.
     */
    public static String formatTime(long millis) {
        Context context = AppContext.getContext();
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 60 * 1000L) {
            return context.getString(R$string.gangg);
        }
        if (span < 60 * 60 * 1000L) {
            return (span / (60 * 1000L)) + " " + context.getString(R$string.fenzhongqian);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if (then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                return context.getString(R$string.jintian) + " " + format(millis, "HH:mm");
            }
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, PATTERN_DATE_TIME);
    }

    /**
     * A duration in up to units units, counting down from days (see ConvertUtils.formatTime).
     */
    public static String formatTime(long millis, int units) {
        return ConvertUtils.formatTime(millis, units);
    }

    /**
     * How long ago millis was, in the given unit (1 for milliseconds, 1000 for seconds ...);
     * negative for a time ahead of the clock.
     */
    public static long getTimeSpanByNow(long millis, int unit) {
        return ConvertUtils.divide(System.currentTimeMillis() - millis, unit);
    }
}
