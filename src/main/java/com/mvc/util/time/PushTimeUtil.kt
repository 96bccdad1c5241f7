package com.mvc.util.time

/**
 * Keeps when a page opened from a push notification was shown, for the push statistics.
 */
class PushTimeUtil : TimeStatsBase() {

    fun record(time: Long) {
        preferences.edit().putLong(KEY_LAST_PUSH_PAGE, time).apply()
        log("push page shown at $time")
    }

    companion object {
        const val KEY_LAST_PUSH_PAGE = "push_page_time"

        @JvmStatic
        fun currentTime(): Long = System.currentTimeMillis()
    }
}
