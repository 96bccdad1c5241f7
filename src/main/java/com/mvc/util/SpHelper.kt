/*
 * Wraps one private SharedPreferences file, opened once from the application instance when the
 * object is first used, with typed getters that fall back to false, zero or an empty string. Every
 * writer opens its own editor and commits it at once, so each call is a separate synchronous disk
 * write.
 */
package com.mvc.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import unnamed.PrefKeys

object SpHelper {

    private val DEFAULT_NAME = PrefKeys.PREFS_NAME

    /**
     * This is resolved when SpHelper is first touched, so FanApplication.getInstance() must
     * already return the application by then.
     */
    private val defaultPrefs: SharedPreferences
       = FanApplication.getInstance().getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE)

    /**
     * 默认值为false
     */
    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return defaultPrefs.getBoolean(key, defValue)
    }

    /**
     * 默认值为0
     */
    fun getInt(key: String, defValue: Int = 0): Int {
        return defaultPrefs.getInt(key, defValue)
    }

    fun getLong(key: String): Long {
        return defaultPrefs.getLong(key, 0L)
    }

    fun getDefaultPrefs(): SharedPreferences {
        return defaultPrefs
    }

    /**
     * Opens a file by name on every call; with no argument it opens the same file that
     * defaultPrefs holds.
     */
    fun getPrefs(spName: String = DEFAULT_NAME): SharedPreferences {
        return FanApplication.getInstance()
            .getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    fun getString(key: String): String {
        // A stored null comes back as an empty string, so callers never see null.
        return defaultPrefs.getString(key, "") ?: ""
    }

    fun getStringWithDefault(key: String, defValue: String): String {
        return defaultPrefs.getString(key, defValue)?:""
    }


    fun putInt2(key: String, value: Int) {
        // commit() writes on the calling thread and returns whether it succeeded, but that result
        // is dropped here and in the other writers.
        defaultPrefs.edit().putInt(key, value).commit()
    }

    fun putLong2(key: String, value: Long) {

        defaultPrefs.edit().putLong(key, value).commit()
    }

    fun putString2(key: String, value: String) {
        defaultPrefs.edit().putString(key, value).commit()
    }

    fun putBoolean2(key: String, value: Boolean) {

        defaultPrefs.edit().putBoolean(key, value).commit()
    }

    fun remove2(key: String) {
        defaultPrefs.edit().remove(key).commit()
    }


}
