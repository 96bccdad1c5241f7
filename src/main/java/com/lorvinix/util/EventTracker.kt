/*
 * Sends events to AnalyticsUtil under several names: the two-argument trackEvent goes to
 * trackUmengEvent, and each three-argument method goes to trackUmengKeyValue with its arguments
 * unchanged.
 */
package com.lorvinix.util

/**
 * Event reports under the names some callers use; all go through AnalyticsUtil.
 */
class EventTracker {
    companion object {
        fun trackEvent(resId: Int, value: String?) = AnalyticsUtil.trackUmengEvent(resId, value)
        fun trackEvent(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
        fun onEvent(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
        fun logEvent(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
        fun trackEventWithValue(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
    }
}
