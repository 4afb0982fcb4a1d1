// Stand-in for com.apkfuns.logutils (LogUtils), not served by Maven Central: only the members this app calls.
package com.apkfuns.logutils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static logger writing to android.util.Log, configured through {@link #getLogConfig()}.
 * (String, Object...) calls format the message with String.format; (Object) calls print the
 * object (a Throwable with its stack trace, an array with its elements).
 */
public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();
    private static final String DEFAULT_TAG = "LogUtils";
    private static final Pattern DATE = Pattern.compile("%d\\{([^}]*)\\}");
    private static final Pattern CLASS = Pattern.compile("%c(\\{[^}]*\\})?");

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(String message, Object... args) {
        print(Log.DEBUG, format(message, args));
    }

    public static void d(Object object) {
        print(Log.DEBUG, toText(object));
    }

    public static void i(String message, Object... args) {
        print(Log.INFO, format(message, args));
    }

    public static void i(Object object) {
        print(Log.INFO, toText(object));
    }

    public static void e(String message, Object... args) {
        print(Log.ERROR, format(message, args));
    }

    public static void e(Object object) {
        print(Log.ERROR, toText(object));
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message + " " + Arrays.deepToString(args);
        }
    }

    /**
     * Apart from a Throwable or an array, every object is printed by its toString here, whereas
     * LogUtils gives collections, maps, Bundles and Intents a formatted dump of their contents.
     */
    private static String toText(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        if (object.getClass().isArray()) {
            return Arrays.deepToString(new Object[]{object}).replaceAll("^\\[|\\]$", "");
        }
        return object.toString();
    }

    private static void print(int priority, String message) {
        LogConfig config = CONFIG;
        // android.util.Log priorities run from VERBOSE 2 to ASSERT 7, the library's levels from 1 to 6
        if (!config.allowLog || priority - 1 < config.level) {
            return;
        }
        String tag = buildTag(config);
        if (config.showBorders) {
            String line = "----------------------------------------------------------------";
            message = line + "\n" + message + "\n" + line;
        }
        Log.println(priority, tag, message);
    }

    private static String buildTag(LogConfig config) {
        String prefix = config.tagPrefix == null || config.tagPrefix.isEmpty() ? DEFAULT_TAG : config.tagPrefix;
        if (config.formatTag == null || config.formatTag.isEmpty()) {
            return prefix;
        }
        StackTraceElement caller = findCaller(config.methodOffset);
        String pattern = config.formatTag;
        Matcher date = DATE.matcher(pattern);
        StringBuffer sb = new StringBuffer();
        while (date.find()) {
            String text;
            try {
                text = new SimpleDateFormat(date.group(1), Locale.US).format(new Date());
            } catch (IllegalArgumentException e) {
                text = date.group(0);
            }
            date.appendReplacement(sb, Matcher.quoteReplacement(text));
        }
        date.appendTail(sb);
        String out = sb.toString().replace("%t", Thread.currentThread().getName());
        if (caller != null) {
            String className = caller.getClassName();
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            out = CLASS.matcher(out).replaceAll(Matcher.quoteReplacement(simpleName));
            out = out.replace("%m", caller.getMethodName())
                    .replace("%L", String.valueOf(caller.getLineNumber()));
        }
        return prefix + "-" + out;
    }

    /** The first frame outside this class, moved up by the configured offset. */
    private static StackTraceElement findCaller(int offset) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            if (!trace[i].getClassName().equals(LogUtils.class.getName())) {
                int index = i + Math.max(offset, 0);
                return index < trace.length ? trace[index] : trace[trace.length - 1];
            }
        }
        return null;
    }
}
