package com.lorvinix.util

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Event reports of the article and "me" screens; they go through AnalyticsUtil, or straight to
 * Umeng when the caller has the event id as text.
 */
object StatUtil {
    fun onEvent(context: Context?, eventId: String?, label: String?) {
        if (context == null || eventId == null) return
        MobclickAgent.onEvent(context, eventId, label)
    }

    fun onEvent(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
    fun onKeyEvent(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
    fun reportEvent(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
    fun reportEventValue(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
    fun reportPage(resId: Int, key: String?, value: String?) = AnalyticsUtil.trackUmengKeyValue(resId, key, value)
    fun reportClick(resId: Int, value: String?) = AnalyticsUtil.trackUmengEvent(resId, value)
    fun reportEventLabel(resId: Int, value: String?) = AnalyticsUtil.trackUmengEvent(resId, value)
}
