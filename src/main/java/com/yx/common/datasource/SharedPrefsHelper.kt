/*
 * Wraps one private preferences file opened by name. Getters return the given default when the key
 * is absent. Every write opens its own editor and applies it, so the value is visible to the next
 * get at once while the disk write happens in the background. The listener methods pass straight
 * through to the underlying preferences.
 */
package com.yx.common.datasource

import android.content.Context
import android.content.SharedPreferences

/**
 * One named SharedPreferences file; every put is applied at once.
 */
class SharedPrefsHelper(context: Context, name: String) {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun contains(key: String) = prefs.contains(key)

    fun getString(key: String, defValue: String? = null): String? = prefs.getString(key, defValue)

    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    /**
     * apply returns without waiting for disk, so putting several keys in a row costs one editor
     * and one write each.
     */
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()

    /**
     * Removes every key of this one file; other named files are untouched.
     */
    fun clear() = prefs.edit().clear().apply()

    /**
     * The listener is called for changes made through any handle on the same file, not just this
     * helper.
     */
    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
}
