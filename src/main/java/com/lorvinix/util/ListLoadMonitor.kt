package com.lorvinix.util

/**
 * Follows the live list's loads: the failures in a row and the last error, reported once three
 * loads in a row have failed.
 */
class ListLoadMonitor private constructor() {
    var failures = 0
        private set
    var lastError: String? = null
        private set

    fun onError(msg: String?) {
        failures++
        lastError = msg
        if (failures == REPORT_AFTER) EventReporter.reportEvent("listloadfail", "live", StringHelper.nullToEmpty(msg),
            (System.currentTimeMillis() / 1000).toString(), failures.toString())
    }

    fun onLoaded() {
        failures = 0
        lastError = null
    }

    companion object {
        private const val REPORT_AFTER = 3
        private val instance = ListLoadMonitor()
        fun getInstance(): ListLoadMonitor = instance
    }
}
