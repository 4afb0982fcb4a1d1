package com.melrador.kingdate.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrador.log.LogFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of this app's activities and starts activities of other apps.
 * <p>
 * The tracking works once register(Application) has run, from Application.onCreate.
 */
public class ActivityLauncher implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLauncher INSTANCE = new ActivityLauncher();

    /** Live activities, the newest last. */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> resumed;
    /** The application whose activities are tracked (a host that makes a new one starts afresh). */
    private Application registered;

    public static void register(Application application) {
        synchronized (INSTANCE) {
            if (INSTANCE.registered == application) {
                return;
            }
            if (INSTANCE.registered != null) {
                INSTANCE.registered.unregisterActivityLifecycleCallbacks(INSTANCE);
            }
            INSTANCE.registered = application;
            INSTANCE.activities.clear();
            INSTANCE.resumed = null;
        }
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    /**
     * The newest activity that is still alive, in front or not; null when there is none.
     */
    public static Activity getCurrentActivity() {
        synchronized (INSTANCE) {
            List<WeakReference<Activity>> list = INSTANCE.activities;
            for (int i = list.size() - 1; i >= 0; i--) {
                Activity activity = list.get(i).get();
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * The activity in front (resumed) now; null when the app shows none.
     */
    public static Activity getTopActivity() {
        synchronized (INSTANCE) {
            return INSTANCE.resumed == null ? null : INSTANCE.resumed.get();
        }
    }

    /**
     * Starts an activity by action and category, carrying extras, in a new task.
     */
    public static boolean launch(String action, String category, Bundle extras) {
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        return start(intent, extras);
    }

    /**
     * Starts the activity activityName of the installed app packageName, carrying extras.
     */
    public static boolean launchComponent(String packageName, String activityName, Bundle extras) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(activityName)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        return start(intent, extras);
    }

    /**
     * From the activity in front where there is one, else from the application context in a new
     * task. False when nothing answers the intent.
     */
    private static boolean start(Intent intent, Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        Context context = getTopActivity();
        if (context == null) {
            context = AppContext.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogFacade.error(e);
            return false;
        }
    }

    private synchronized void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
        // The activity in front is the current one, also when it came back from behind others.
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
    }

    @Override
    public synchronized void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        remove(activity);
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }
}
