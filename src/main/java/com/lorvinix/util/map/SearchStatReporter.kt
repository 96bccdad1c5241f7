/*
 * Measures how long a map search took and reports it as analytics events, bucketed by whole
 * seconds and by network type. reportSearchDuration takes a provider name and a start time in
 * milliseconds and rounds the elapsed time to seconds. It then sends three total events labelled
 * "1~5s" or "5s+", plus one event whose key joins the provider, the network and the bucket.
 */
package com.lorvinix.util.map

import com.zenvabex.app.R
import com.mvc.util.NetworkUtil
import com.lorvinix.util.AnalyticsUtil
import unnamed.AppConfig
import kotlin.math.abs

class SearchStatReporter {
    fun reportSearchDuration(bd_tx_apple: String, startTimeMs: Long) {
        val endTimeMs = System.currentTimeMillis()
        // abs turns a start time later than now into a positive duration instead of a negative
        // one.
        val diffMs = abs(endTimeMs - startTimeMs)

        log(" ${bd_tx_apple} 搜索，开始:$startTimeMs")
        log(" ${bd_tx_apple} 搜索，结束:$endTimeMs")

        // Durations under one second count as one second; a remainder over half a second rounds up
        val normalizedMs = if (diffMs < 1000L) 1000L else diffMs
        // For example, 2600 ms gives 2 with remainder 600, which becomes 3 below; 400 ms is raised
        // to 1000 and gives 1.
        val diffSeconds = normalizedMs / 1000L
        val remainder = normalizedMs % 1000L

        log(" ${bd_tx_apple} 搜索，减法:$normalizedMs，原始:$diffMs")

        val secondsBucket = if (remainder > 500) {
            log(" ${bd_tx_apple} 搜索，秒数:满足条件 + 1")
            diffSeconds + 1

        } else {
            diffSeconds
        }

        val networkType = "" + NetworkUtil.getNetworkType()
        var isMoreThan5 = false
        var fTrackKey: String
        // Since normalizedMs is at least 1000, the bucket starts at 1, giving keys like
        // provider_network_3; above 5 the suffix is "5+".
        if (secondsBucket <= 0) {
            fTrackKey = "${bd_tx_apple}" + "_" + networkType + "_1"
        } else if (secondsBucket > 5) {
            fTrackKey = "${bd_tx_apple}" + "_" + networkType + "_" + "5+"
            isMoreThan5 = true
        } else {
            fTrackKey = "${bd_tx_apple}" + "_" + networkType + "_" + secondsBucket
        }

        log(" ${bd_tx_apple} 搜索，秒数:$secondsBucket")
        log(" ${bd_tx_apple} 搜索，差值:$remainder")
        log(" ${bd_tx_apple} 搜索，埋点:$fTrackKey")

        // A bucket of exactly 5 still counts as "1~5s".
        if (isMoreThan5) {
            AnalyticsUtil.instance.trackEvent(R.string.map_zdy_013, "总数", "5s+")
            AnalyticsUtil.instance.trackEvent(R.string.map_zdy_013, "总数_" + bd_tx_apple, "5s+")
            AnalyticsUtil.instance.trackEvent(R.string.map_zdy_013, "总数_" + networkType, "5s+")

        } else {
            AnalyticsUtil.instance.trackEvent(R.string.map_zdy_013, "总数", "1~5s")
            AnalyticsUtil.instance.trackEvent(R.string.map_zdy_013, "总数_" + bd_tx_apple, "1~5s")
            AnalyticsUtil.instance.trackEvent(R.string.map_zdy_013, "总数_" + networkType, "1~5s")
        }

        AnalyticsUtil.instance.trackEvent(R.string.map_zdy_013, fTrackKey, fTrackKey)
    }

    fun log(msg: String?) {
        // This only builds a tagged string, and only when AppConfig.updateCheckEnabled is true.
        if (AppConfig.updateCheckEnabled) {
            val tag = " - - - " + msg
        }
    }
}
