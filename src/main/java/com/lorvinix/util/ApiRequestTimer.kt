/*
 * Throttles API calls per tag: a caller checks isRequestAllowed before calling and
 * recordRequestTime after. Both share one private SharedPreferences file that maps each tag to its
 * last request time in epoch seconds.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import kotlin.math.abs

/**
 * 需要限制请求时间的，调用api之前，看一下本类
 */

open class ApiRequestTimer(context: Context?) {

    lateinit var sp: SharedPreferences

    init {
        sp = FanApplication.getInstance()
            .getSharedPreferences(SP_API_TIME_NAME, Context.MODE_PRIVATE)
    }

    companion object {

        const val SECONDS_20 = 20L
        const val SECONDS_120 = 120L
        const val SECONDS_300 = 300L
        const val SECONDS_DAY = 86400L
        const val SECONDS_TWO_DAYS = 172800L

        const val SP_API_TIME_NAME = "spapitime421"
        const val API_CONFIG_KEY = "api_config"
        const val API_VERSION_KEY = "api_version"
        const val API_REGION_KEY = "apiregion"
    }

    fun clearAll() {
        sp.edit().clear().commit()
    }

    fun log(msg: String?) {
        val logStr = "- -$msg;;"
    }

    /**
     * A tag that was never recorded reads as 0 and is allowed. Otherwise the absolute gap decides:
     * stored 1000, now 1019, vipSeconds 20 gives 19 < 20, so the call is denied until 1020.
     */
    fun isRequestAllowed(tag: String, vipSeconds: Long): Boolean {
        val previousTime: Long = sp.getLong(tag, 0)
        if (0L == previousTime) {
            log("第1次请求，准许：${tag}")
            return true
        }
        val currentTime: Long = System.currentTimeMillis() / 1000
        val differ = abs(currentTime - previousTime)
        if (differ >= vipSeconds) {
            log("超过：限定时间，准许：${tag}")
            return true
        }
        log("限定时间以内，不准许：$tag")
        return false
    }

    /**
     * Stores seconds, the same unit isRequestAllowed compares against.
     */
    fun recordRequestTime(tag: String) {
        val currentTime: Long = System.currentTimeMillis() / 1000
        sp.edit().putLong(tag, currentTime).commit()
        log("更新请求时间：${tag}")
    }

}
