package com.melrador.kingdate.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Which app is in front.
 */
public class AppUtils2 {

    /**
     * This app's package name while one of its activities is resumed (ActivityLauncher tracks
     * them), else the package of a foreground process the system reports to this app; null when
     * neither is known. Since Android 5 the system reports only this app's own processes.
     */
    public static String getForegroundPackageName() {
        Context context = AppContext.getContext();
        if (ActivityLauncher.getTopActivity() != null) {
            return context.getPackageName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (process.pkgList != null && process.pkgList.length > 0) {
                    return process.pkgList[0];
                }
                return process.processName;
            }
        }
        return null;
    }
}
