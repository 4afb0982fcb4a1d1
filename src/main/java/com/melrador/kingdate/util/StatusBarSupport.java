package com.melrador.kingdate.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

/**
 * Whether status-bar styling has to be left alone: before Lollipop the bar colour can't be set,
 * and a missing window has none.
 */
public class StatusBarSupport {

    public static boolean shouldSkipStatusBar(Activity activity) {
        return activity == null || shouldSkipStatusBar(activity.getWindow());
    }

    public static boolean shouldSkipStatusBar(Window window) {
        return window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
