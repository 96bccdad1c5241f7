/*
 * Keeps two counters in "map_record_counter" preferences, and each record call adds one to its
 * key.
 */
package com.lorvinix.util

import android.content.Context
import com.mvc.application.FanApplication

/**
 * Counts how often opening a map succeeded and failed ("map_record_counter": "success", "failure").
 */
class MapRecordCounter(context: Context?) {
    /**
     * A null context falls back to the application.
     */
    private val prefs = (context ?: FanApplication.getInstance())
        .getSharedPreferences("map_record_counter", Context.MODE_PRIVATE)

    fun recordSuccess() = add(KEY_SUCCESS)

    fun recordFailure() = add(KEY_FAILURE)

    private fun add(key: String) {
        // A missing key reads as 0, so the first call stores 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }

    companion object {
        private const val KEY_SUCCESS = "success"
        private const val KEY_FAILURE = "failure"
    }
}
