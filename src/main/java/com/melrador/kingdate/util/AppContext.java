/*
 * Holds the process-wide application context set by init; getContext throws NullPointerException
 * until init has run, and DiskCache and AppInfoUtils depend on it.
 */
package com.melrador.kingdate.util;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContext {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new NullPointerException("u should init first");
        }

        return appContext;
    }
}
