/*
 * Writes debug, warning and error text to logcat under the tag LogUtil unless a tag is given, with
 * a null message written as "null".
 */
package unnamed

import android.util.Log

/**
 * Debug logging, written to logcat only when AppConfig.isDebug is on.
 */
object LogUtil {
    private const val TAG = "LogUtil"

    @JvmStatic
    fun d(msg: String?) {
        if (AppConfig.isDebug) Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun debug(msg: String?) = d(msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        if (AppConfig.isDebug) Log.d(tag ?: TAG, msg ?: "null")
    }

    @JvmStatic
    fun logMessage(msg: String?) = d(msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        if (AppConfig.isDebug) Log.w(tag ?: TAG, msg ?: "null")
    }

    /**
     * This is the one method here not gated by AppConfig.isDebug, so errors reach logcat in every
     * build.
     */
    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg ?: "null")
    }
}
