/*
 * Stores integer distances in a private shared-preferences file, with one entry per caller key
 * saved under DISTANCE_KEY_PREFIX plus that key. Both getDistance and saveDistance overwrite
 * currentKey with their argument, so after any call it holds the last key used rather than the
 * constructor's key.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.lorvinix.util.StringHelper
import java.lang.ref.WeakReference

class MapDistanceStore(context: Context?, key: String?) {
    var prefs: SharedPreferences?
    var currentKey: String? = ""
    var contextRef: WeakReference<Context>? = null

    init {
        context?.let {
            contextRef = WeakReference(it)
        }

        prefs = FanApplication.getInstance().getSharedPreferences("spmapdistance1105", Context.MODE_PRIVATE)
        currentKey = key
    }

    /**
     * Returns INVALID_DISTANCE for an empty key, for a key that was never saved, or when prefs is
     * null.
     */
    fun getDistance(key: String?): Int {
        currentKey = key
        if (StringHelper.isEmpty(key)) {
            return INVALID_DISTANCE
        }

        return prefs?.getInt(DISTANCE_KEY_PREFIX + currentKey, INVALID_DISTANCE) ?: INVALID_DISTANCE
    }


    /**
     * A null distance returns before currentKey changes, while an empty key returns after it has
     * been overwritten.
     */
    fun saveDistance(key: String?, distance: Int?) {
        if (distance == null) {
            return
        }

        currentKey = key
        if (StringHelper.isEmpty(currentKey)) {
            return
        }

        prefs?.edit()?.putInt(DISTANCE_KEY_PREFIX + currentKey, distance)?.commit()
    }

    companion object {
        const val DISTANCE_KEY_PREFIX = "pddistance0"
        const val INVALID_DISTANCE = -101
        const val UNKNOWN_DISTANCE = -103
    }
}
