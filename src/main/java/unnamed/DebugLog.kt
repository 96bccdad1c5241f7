package unnamed

import android.util.Log

/**
 * Debug logging to logcat, on only when AppConfig.isDebug is on. Java callers reach it through
 * DebugLog.singleton, DebugLog.companion or DebugLog.Companion.
 */
class DebugLog {

    fun log(msg: String?) = Companion.log(TAG, msg)

    fun debug(msg: String?) = Companion.log(TAG, msg)

    companion object {
        private const val TAG = "DebugLog"

        @JvmField
        val singleton = DebugLog()

        @JvmField
        val companion = singleton

        val tag: String = TAG

        fun log(msg: String?) = log(TAG, msg)

        fun log(tag: String?, msg: String?) {
            if (AppConfig.isDebug) Log.d(tag ?: TAG, msg ?: "null")
        }
    }
}
