package com.lorvinix.util

/** Event reports of the live list; they go through AnalyticsUtil. */
object EventStat {
    fun report(resId: Int, value: String?) = AnalyticsUtil.trackUmengEvent(resId, value)
}
