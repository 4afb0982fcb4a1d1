/*
 * Static front for logging that forwards each call to the Logger2 set through setLogger, where
 * null installs a LogUtilsLogger. Until setLogger runs, logger is null and every call is dropped.
 */
package com.melrador.log;

public class LogFacade {
    /**
     * Shared by all callers, so replacing it affects every later log call.
     */
    public static Logger2 logger;

    public static void setLogger(Logger2 logger2) {
        logger = logger2 != null ? logger2 : new LogUtilsLogger();
    }

    public static void error(String message, Object... args) {
        if (logger != null) logger.error(message, args);
    }

    public static void info(String message, Object... args) {
        if (logger != null) logger.info(message, args);
    }

    public static void debug(String message, Object... args) {
        if (logger != null) logger.debug(message, args);
    }

    public static void debug(Object message) {
        if (logger != null) logger.debug(message);
    }

    public static void info(Object message) {
        if (logger != null) logger.info(message);
    }

    public static void error(Object message) {
        if (logger != null) logger.error(message);
    }
}
