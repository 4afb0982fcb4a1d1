/*
 * Logging contract behind LogFacade: debug, info and error, each in format-with-arguments and
 * single-object form.
 */
package com.melrador.log;

public interface Logger2 {
    void debug(String message, Object... args);
    void debug(Object message);
    void info(String message, Object... args);
    void info(Object message);
    void error(Object message);
    void error(String message, Object... args);
}
