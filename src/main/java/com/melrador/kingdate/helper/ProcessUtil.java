/*
 * Tells which of the app's processes the code runs in by matching this process's pid against the
 * list of running app processes; isMainProcess treats the process named exactly as the package as
 * the main one.
 */
package com.melrador.kingdate.helper;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil {

    /**
     * Returns null when the service or the process list is unavailable, or when no entry has this
     * pid.
     */
    public static String getCurrentProcessName(Context context) {
        int currentPId = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfoList =
                manager.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
                if (process.pid == currentPId) {
                    processName = process.processName;
                    break;
                }
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
         // Calling equals on the package name makes a null process name give false rather than
         // throw, and any process whose name adds a ':' suffix also gives false.
         return  context.getPackageName().equals(processName);
    }

}
