/*
 * Classifies a cached entry by the millisecond timestamp stored with it and returns one of the
 * three integer codes in the companion object. Callers pass the stored timestamp string, a
 * lifetime in milliseconds and a tag that is handed only to the logging hooks.
 */
package com.lorvinix.util

import android.content.Context
import java.lang.ref.WeakReference

class CacheValidator {
    /**
     * Stays null when the constructor receives null; a weak reference does not keep the Context
     * alive.
     */
    var contextRef: WeakReference<Context>? = null

    constructor(context: Context?) {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
        }
    }

    fun checkCacheStatus(cacheTimeStamp: String?, cacheExpiredLimit: Long, resultTag: String): Int {
        logResultTag(resultTag)

        var log = " - - ..."
        // 缓存存在 ，判断是否过期 ！
        if (null != cacheTimeStamp && !"".equals(cacheTimeStamp, ignoreCase = true)) {
            // Starts as EXPIRED, so a timestamp that fails toLong, such as "abc", goes through the
            // catch and still reports EXPIRED.
            var status = EXPIRED

            try {
                val timeNow = System.currentTimeMillis()
                val timeCache = cacheTimeStamp.toLong()

                // The absolute difference gives a future timestamp the same age as a past one;
                // with a limit of 5000, a gap of 4999 is VALID and 5000 is EXPIRED.
                val timePass = Math.abs(timeNow - timeCache)
                if (timePass >= cacheExpiredLimit) {
                    // 过期
                    log = " - - 缓存过期！！ ："
                    logCache(resultTag, log)
                } else {
                    // 没有过期
                    log = " - - 缓存，没有过期 ："
                    logCache(resultTag, log)
                    status = VALID
                }
            } catch (e: Exception) {
                // 格式转换出错 ！
                log = " - - 缓存过期 Exce： " + e.toString()
                logCache(resultTag, log)
            }

            logResultTag(resultTag)
            return status
        }

        // 缓存不存在 ！
        log = "- - 没有缓存 ！！ ："
        logCache(resultTag, log)
        return NO_CACHE
    }

    fun logCache(resultTag: String, value: String) {
        val log = " - - - " + value
    }

    fun logResultTag(resultTag: String) {
    }

    companion object {
        // 缓存返回状态
        const val NO_CACHE: Int = -1
        const val VALID: Int = 0
        const val EXPIRED: Int = 1
    }
}
