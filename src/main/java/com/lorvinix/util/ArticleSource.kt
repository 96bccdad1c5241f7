package com.lorvinix.util

/**
 * Holds the event tracker that the map and article rows report through (ArticleSource.EventTracker).
 */
class ArticleSource {
    object EventTracker {
        @JvmStatic fun trackEvent(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
        @JvmStatic fun track(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
    }
}
