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
    }
}
