/*
 * Stores text logs per tag in SharedPreferences and writes debug traces to logcat. appendLog
 * formats a timestamped line and appends it to the string kept under "tem" in a preferences file
 * whose name ends with the tag. readLog returns that string and clearLog empties the file, so all
 * three must be given the same tag. The companion's trace methods, the instance d() and Analytics
 * all end in Log calls gated by AppConfig.isDebug.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import android.util.Log
import java.text.SimpleDateFormat

class Logger {
    companion object {
        /**
         * JvmName renames the getter for Java to result66Value, so it does not clash with the
         * separate getResult66() function below.
         */
        @get:JvmName("result66Value")
        var result66 = "result66"
        var result72 = "result72"
        var result73 = "result73"
        var result74 = "result74"
        var result75 = "result75"
        var result71 = "result71"
        var result69 = "result69"
        var result67 = "result67"
        var result68 = "result68"
        var result86 = "result86"
        fun clearLog(tag: String) {
            val context = FanApplication.getInstance()
            val preferences =
                context.getSharedPreferences("btartsharedpres$tag", Context.MODE_PRIVATE)
            // commit() writes synchronously and removes every key, the stored log included.
            preferences.edit().clear().commit()
        }

        fun reloadResult73(result: String?) {
            result73
        }

        fun reloadResult75(result: String?) {
            result75
        }

        fun reloadResult69(result: String?) {
            result69
        }

        fun reloadResult71(result: String?) {
            result71
        }

        fun unusedHook(result: String?) {

        }

        fun appendLog(first: String?, second: String?, third: String?, message: String?, tag: String) {
            // Any exception is swallowed, so a failed append drops the line without notice.
            try {
                // Null, empty, and the text "null" in any letter case are ignored.
                if (message != null && "" != message && !"null".equals(message, ignoreCase = true)) {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // The parts follow the time, separated by two spaces; a null first, second or
                    // third appears as the text "null".
                    val line =
                        dateFormat.format(System.currentTimeMillis()) + "  " + first + "  " + second + "  " + third + "  " + message
                    val context = FanApplication.getInstance()
                    val preferences: SharedPreferences =
                        context.getSharedPreferences("btartsharedpres$tag", Context.MODE_PRIVATE)
                    // The whole log is read, the new line plus a space and newline is appended,
                    // and everything is written back, so the stored string only grows until
                    // clearLog.
                    val content = preferences.getString("tem", "") + line + " \n"
                    if (preferences != null) {
                        val editor = preferences.edit()
                        if (editor != null) {
                            val updatedEditor = editor.putString("tem", content)
                            updatedEditor?.commit()
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        fun unusedCheck(t: String, value: String?) {

        }

        fun readLog(tag: String): String? {
            // Returns "" when nothing is stored, but null if getting the preferences throws,
            // because stored is still null when it is copied to log.
            var log: String? = ""
            var stored: String? = null
            try {
                val context = FanApplication.getInstance()
                val preferences: SharedPreferences = context.getSharedPreferences("btartsharedpres$tag", Context.MODE_PRIVATE)
                if (preferences != null) {
                    stored = preferences.getString("tem", "")
                }
                if (stored == null) {
                    return log
                }
            } catch (e: Exception) {
            }
            log = stored
            return log
        }

        fun reloadResult74(result: String?) {
            result74
        }

        fun reloadResult72(result: String?) {
            result72
        }

        // Debug trace in the forms the screens use; written to logcat only when AppConfig.isDebug.
        private const val DEFAULT_TAG = "Logger"

        val tag: String = DEFAULT_TAG

        /**
         * One shared Logger; getInstance() returns this same object.
         */
        @JvmField
        val instance = Logger()

        @JvmStatic
        fun getInstance(): Logger = instance

        /**
         * Exposes the companion to Java as a static field.
         */
        @JvmField
        val companion: Companion = this

        fun getResult66(): String = result66

        fun defaultTag(): String = DEFAULT_TAG

        fun tag(): String = DEFAULT_TAG

        /**
         * Debug builds get Log.DEBUG and others get Log.ASSERT; log(priority, msg) still writes
         * nothing outside debug.
         */
        fun level(): Int = if (AppConfig.isDebug) Log.DEBUG else Log.ASSERT

        fun logWithTag(tag: String?, msg: String?) {
            // A null tag falls back to DEFAULT_TAG and a null msg is logged as "null".
            if (AppConfig.isDebug) Log.d(tag ?: DEFAULT_TAG, msg ?: "null")
        }

        fun log(msg: String?) = logWithTag(DEFAULT_TAG, msg)

        fun log(tag: String?, msg: String?) = logWithTag(tag, msg)

        /** At the priority level() gives (the form Picker uses). */
        fun log(priority: Int, msg: String?) {
            if (AppConfig.isDebug) Log.println(priority, DEFAULT_TAG, msg ?: "null")
        }

        fun d(msg: String?) = logWithTag(DEFAULT_TAG, msg)

        fun D(msg: String?) = logWithTag(DEFAULT_TAG, msg)

        fun E(msg: String?) {
            if (AppConfig.isDebug) Log.e(DEFAULT_TAG, msg ?: "null")
        }

        fun debug(msg: String?) = logWithTag(DEFAULT_TAG, msg)

        fun debug(tag: String?, msg: String?) = logWithTag(tag, msg)

        fun logDebug(msg: String?) = logWithTag(DEFAULT_TAG, msg)

        fun logInfo(msg: String?) = logWithTag(DEFAULT_TAG, msg)

        fun logEvent(msg: String?) = logWithTag(DEFAULT_TAG, msg)

        fun print(msg: String?) = logWithTag(DEFAULT_TAG, msg)

        fun print(tag: String?, msg: String?) = logWithTag(tag, msg)

        fun printDebug(msg: String?) = logWithTag(DEFAULT_TAG, msg)

        /**
         * The tag is read from result66 at call time, so reassigning that var changes it.
         */
        fun reloadResorlt(msg: String?) = logWithTag(result66, msg)
    }

    fun d(msg: String?) = Companion.d(msg)

    /** Trace of the analytics calls. */
    object Analytics {
        fun log(tag: String?, msg: String?) = Companion.logWithTag(tag, msg)

        fun E(msg: String?) = Companion.E(msg)
    }
}
/**
 * Calls through LogWriter reach the same companion members.
 */
typealias LogWriter = Logger.Companion
