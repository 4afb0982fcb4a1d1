package com.melrador.kingdate.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences over the application context held by AppContext: a default file, and named
 * files where the first of three arguments names one (a user id, "TreasureBox", "Paid_Out" ...).
 * Values keep their own type: String, int, long, float, boolean or a string set; anything else is
 * stored as its String.valueOf.
 */
public class SpUtils {

    public static final String DEFAULT_FILE = "kingdate_config";

    public static SharedPreferences getSp(String file) {
        return AppContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return getString(DEFAULT_FILE, key, def);
    }

    public static String getString(String file, String key, String def) {
        return get(file, key, def);
    }

    public static int getInt(String key, int def) {
        return get(DEFAULT_FILE, key, def);
    }

    public static <T> T get(String key, T def) {
        return get(DEFAULT_FILE, key, def);
    }

    /**
     * The stored value, or def when the key is missing or holds a value of another type than
     * def's.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String file, String key, T def) {
        Object value = getSp(file).getAll().get(key);
        if (value == null) {
            return def;
        }
        if (def != null && !def.getClass().isInstance(value)) {
            return def;
        }
        return (T) value;
    }

    public static void putString(String key, String value) {
        put(DEFAULT_FILE, key, value);
    }

    public static void putString(String file, String key, String value) {
        put(file, key, value);
    }

    public static void putInt(String key, int value) {
        put(DEFAULT_FILE, key, value);
    }

    public static void put(String key, Object value) {
        put(DEFAULT_FILE, key, value);
    }

    /**
     * A null value removes the key.
     */
    @SuppressWarnings("unchecked")
    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = getSp(file).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        remove(DEFAULT_FILE, key);
    }

    public static void remove(String file, String key) {
        getSp(file).edit().remove(key).apply();
    }
}
