/*
 * Times how long a selected city stays chosen and reports the elapsed seconds through
 * MobclickAgent. The state lives in preferences under keys ending in 0710: a begin0710 status, the
 * city id and name, and a start time in milliseconds. startCityTiming closes any running period
 * before it writes a new one, and stopCityTiming works out the duration and reports it.
 * pauseCityTiming and resumeIfPending share the igr0710 flag, so a caller can restart the same
 * stored city later.
 */
package com.mvc.util.time

import android.content.Context
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringUtils
import com.umeng.analytics.MobclickAgent

class CityTracker : TimeStatsBase() {

    /**
     * 记录选择城市（地图相关的）停留时间
     */
    fun startCityTiming( cid0: String, cityName0: String) {
        // Stops first, before the enabled and empty checks. A running period is therefore closed
        // and reported even when this new call is then rejected.
        if (isTimingActive()) stopCityTiming() //仅当已被启动时停止计时
        if (!OaidChecker.isEnabled()) return  //不用的话就关闭采集 return
        if (StringUtils.isEmpty(cid0)) return
        if (StringUtils.isEmpty(cityName0)) return

        val editor = preferences?.edit()
        editor?.putString("status0710", "begin0710")
        editor?.putString("idmapcity0710", cid0)
        editor?.putString("idmapcityname0710", cityName0)
        // Wall-clock start in milliseconds. stopCityTiming treats 0 or a missing value as no start
        // and reports nothing.
        editor?.putLong("timemapstart0710", System.currentTimeMillis())

        editor?.commit()
        log(("--------开始记时0710---------- cid0=" + cid0 + " "
                + ", ,cityName0=" + cityName0 + " "))
    }

    fun resumeIfPending() {
        // 仅当之前被暂停时才恢复
        if ("1".equals(preferences.getString("igr0710", "-1"), true)) {
            // Clears the pause flag before restarting, so a second call does nothing until
            // pauseCityTiming sets it again. The id and name that stopCityTiming leaves behind are
            // reused.
            preferences.edit().putString("igr0710", "-1").commit()
            val cid =
                preferences.getString("idmapcity0710", "")
            if (StringUtils.isEmpty(cid)) return

            val cityName =
                preferences.getString("idmapcityname0710", "")
            if (StringUtils.isEmpty(cityName)) return
            startCityTiming(cid!!, cityName!!)
        }
    }

    fun stopCityTiming() {
        if (isTimingActive()) {
            val cid0 = preferences.getString("idmapcity0710", "")
            if (StringUtils.isEmpty(cid0)) return

            val cityName0 =
                preferences.getString("idmapcityname0710", "")
            if (StringUtils.isEmpty(cityName0)) return

            val currentTimeMillis = System.currentTimeMillis()
            val startTime = preferences.getLong("timemapstart0710", 0L)
            var time0 = 0
            var needReportTime = false
            if (startTime > 0) {
                // Whole seconds, truncated: a start at 1,000,000 and a stop at 1,045,900 give 45.
                // Anything under one second gives 0.
                time0 = ((currentTimeMillis - startTime) / 1000).toInt()
                // Only 1 to 9999 seconds are reported. Zero and longer periods are dropped, but
                // the status is still reset below.
                if (time0 in 1..<10000) needReportTime = true
            }
            if (needReportTime) {
                //停止记时 上报
                reportEventValue(
                    context,
                    "map_zdy_006",
                    "city",
                    "city",
                    time0
                )
            }
            val editor = preferences.edit()
            editor.putString("status0710", "-1")
            editor.commit()

            log(("--------结束记时0710--------city:" + cityName0 + ","
                    + "cid;" + cid0 + ",,time=" + time0))
        }
    }

    /**
     * 暂停计时，并记录是否需要恢复
     */
    fun pauseCityTiming() {
        if (isTimingActive()) {
            // Sets the flag before stopping, so resumeIfPending can tell a period was interrupted.
            // When nothing is running, the flag is cleared instead.
            preferences.edit().putString("igr0710", "1").commit()
            stopCityTiming()
        } else {
            preferences.edit().putString("igr0710", "-1").commit()
        }
    }

    fun isTimingActive(): Boolean {
        val status = preferences.getString("status0710", "-1")
        return "begin0710".equals(status, true)
    }

    fun reportEventValue(
        context: Context,
        id: String,
        key: String,
        value: String,
        time: Int
    ) {
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        map.put(key, value)

        try {
            // The enabled check is repeated inside the try. Any exception from the report is
            // caught here, so callers never see it.
            if (!OaidChecker.isEnabled()) return  //不用的话就关闭采集 return
            MobclickAgent.onEventValue(context, id, map, time)
            log("--------结束记时0710-- onEventValue,do------")
        } catch (e: Exception) {
            val log =
                id + "  exe =" +
                        e.toString()
        }
    }
}
