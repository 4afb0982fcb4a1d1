// Stand-in for com.apkfuns.logutils (LogUtils), not served by Maven Central: only the members this app calls.
package com.apkfuns.logutils;

/**
 * Global settings read by {@link LogUtils} on every call. Each setter returns this config.
 * Levels follow the library's numbering: 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert.
 */
public class LogConfig {

    boolean allowLog = true;
    String tagPrefix;
    String formatTag;
    boolean showBorders;
    int level = 1;
    int methodOffset;

    LogConfig() {
    }

    /** Turns all output on or off. */
    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    /** The tag written in front of every message; "LogUtils" when empty. */
    public LogConfig configTagPrefix(String prefix) {
        this.tagPrefix = prefix;
        return this;
    }

    /**
     * A pattern appended to the tag. Understood: %d{date format}, %t (thread name), %c{...}
     * (simple class name of the caller), %m (caller method name), %L (caller line).
     */
    public LogConfig configFormatTag(String formatTag) {
        this.formatTag = formatTag;
        return this;
    }

    /** Surrounds every message with a top and a bottom line. */
    public LogConfig configShowBorders(boolean showBorder) {
        this.showBorders = showBorder;
        return this;
    }

    /** Messages below this level are dropped. */
    public LogConfig configLevel(int logLevel) {
        this.level = logLevel;
        return this;
    }

    /** Extra stack frames between the real caller and LogUtils, used to find the caller. */
    public LogConfig configMethodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }
}
