package unnamed

import android.util.Log

/**
 * Error-level trace of the share services, written to logcat only when AppConfig.isDebug is on.
 */
class LogHelper {
    companion object {
        val tag: String = "LogHelper"

        fun showLoge(tag: String?, msg: String?) {
            if (AppConfig.isDebug) Log.e(tag ?: this.tag, msg ?: "null")
        }

        // The other forms the Java callers use (LogHelper.companion.x, LogHelper.error).
        @JvmField
        val companion: Companion = this

        fun unusedCheck(tag: String?, msg: String?) = showLoge(tag, msg)

        fun debug(msg: String?) = showLoge(tag, msg)

        @JvmStatic
        fun error(tag: String?, msg: String?, e: Throwable?) {
            if (AppConfig.isDebug) Log.e(tag ?: this.tag, msg ?: "null", e)
        }
    }
}
