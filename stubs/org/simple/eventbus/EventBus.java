// Stand-in for org.simple.eventbus (AndroidEventBus), not served by Maven Central: only the members this app calls.
package org.simple.eventbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small synchronous event bus. register scans the object's class and its superclasses for
 * methods annotated with {@link Subscriber} that take exactly one parameter. post calls, on the
 * calling thread and in registration order, every registered method whose tag equals the posted
 * tag and whose parameter type accepts the event (primitive parameters accept their boxed type).
 * An object is registered at most once, and unregister removes all of its methods.
 */
public class EventBus {

    static final String DEFAULT_TAG = "";
    private static final String LOG_TAG = "EventBus";

    private static volatile EventBus sDefault;

    /** Registered methods, in registration order. Guarded by this. */
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Subscription> found = findSubscriptions(subscriber);
        synchronized (this) {
            for (Subscription s : mSubscriptions) {
                if (s.subscriber == subscriber) {
                    // already registered: registering again adds nothing
                    return;
                }
            }
            mSubscriptions.addAll(found);
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
                if (mSubscriptions.get(i).subscriber == subscriber) {
                    mSubscriptions.remove(i);
                }
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            Log.e(LOG_TAG, "post: the event is null, tag " + tag);
            return;
        }
        String wanted = tag == null ? DEFAULT_TAG : tag;
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : mSubscriptions) {
                if (s.tag.equals(wanted) && s.eventType.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (Subscription s : targets) {
            // a receiver called earlier in this post may have unregistered this one
            if (!isRegistered(s)) {
                continue;
            }
            try {
                s.method.invoke(s.subscriber, event);
            } catch (InvocationTargetException e) {
                Log.e(LOG_TAG, "subscriber " + s.method + " threw", e.getCause());
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Log.e(LOG_TAG, "cannot call subscriber " + s.method, e);
            }
        }
    }

    private synchronized boolean isRegistered(Subscription s) {
        return mSubscriptions.contains(s);
    }

    private static List<Subscription> findSubscriptions(Object subscriber) {
        List<Subscription> result = new ArrayList<>();
        // signatures already taken by a subclass, so an overridden method is called only once
        Set<String> seen = new HashSet<>();
        Class<?> type = subscriber.getClass();
        while (type != null && !isSystemClass(type.getName())) {
            for (Method method : type.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.isBridge() || method.isSynthetic()) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || Modifier.isStatic(method.getModifiers())) {
                    Log.w(LOG_TAG, "@Subscriber method needs exactly one parameter: " + method);
                    continue;
                }
                String key = method.getName() + "(" + params[0].getName() + ")";
                if (!seen.add(key)) {
                    continue;
                }
                method.setAccessible(true);
                result.add(new Subscription(subscriber, method, boxed(params[0]), annotation.tag()));
            }
            type = type.getSuperclass();
        }
        return result;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag == null ? DEFAULT_TAG : tag;
        }
    }
}
