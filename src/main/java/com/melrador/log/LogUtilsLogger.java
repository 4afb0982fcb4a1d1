/*
 * Implements Logger2 by passing each call unchanged to the matching LogUtils level: debug goes to
 * d, info to i and error to e.
 */
package com.melrador.log;

import com.apkfuns.logutils.LogConfig;
import com.apkfuns.logutils.LogUtils;

public class LogUtilsLogger implements Logger2 {

    /**
     * Changes the single config returned by LogUtils.getLogConfig, so it affects every LogUtils
     * caller in the process. Enabling turns logging on with tag as the prefix; disabling only
     * switches logging off and keeps the earlier settings.
     */
    public static void configure(boolean enabled, String tag) {
        LogConfig config = getConfig();
        if (enabled) {
            config.configAllowLog(true);
            config.configTagPrefix(tag);
            config.configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}");
            config.configShowBorders(true);
            config.configLevel(1);
            config.configMethodOffset(2);

        } else {
            config.configAllowLog(false);
        }
    }

    public static LogConfig getConfig() {
        return LogUtils.getLogConfig();
    }

    @Override
    public void debug(String message, Object... args) {
        LogUtils.d(message, args);
    }

    @Override
    public void debug(Object message) {
        LogUtils.d(message);
    }

    @Override
    public void info(String message, Object... args) {
        LogUtils.i(message, args);
    }

    @Override
    public void info(Object message) {
        LogUtils.i(message);
    }

    @Override
    public void error(Object message) {
        LogUtils.e(message);
    }
    @Override
    public void error(String message, Object... args) {
        LogUtils.e(message, args);
    }

}
