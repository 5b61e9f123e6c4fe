/*
 * Static read and write helpers over one private preferences file, the same file that SPUtil
 * writes its unread counts to.
 */
package com.obnevio.erp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's shared preferences file, the one App.clearData empties.
 */
public class ShareDataUtil {
    private static final String PREFS_NAME = "ERP_SHARED_PREFERENCES";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integers, longs, floats and booleans keep their type; anything else is stored as its text.
     */
    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Other types, doubles included, are stored as text, and a null value becomes the
            // string "null"; read such values back with getString.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but a later read through this class already sees
        // the new value.
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Reading a key stored under another type throws ClassCastException, so the getter must match
     * the type saveData chose.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void clearData(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
