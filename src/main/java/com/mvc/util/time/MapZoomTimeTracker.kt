/*
 * Times a map session, identified by a map id and an optional city name, under the 0712 keys and
 * reports the seconds to UMeng as map_zdy_002 with key and value city. It also shows a toast
 * through AnalyticsUtil. endTracking splits stays at 3000 s: shorter ones are reported as they
 * are, and longer ones are rounded by adjustDuration for the toast and reported as 2500.
 * markForeground ends an active session and sets igr0712, and resumeTracking restarts once from
 * the stored id and city name.
 */
package com.mvc.util.time

import android.content.Context
import com.zenvabex.app.R
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringHelper
import com.umeng.analytics.MobclickAgent
import unnamed.AppConfig

class MapZoomTimeTracker : TimeStatsBase() {
    /**
     * 开始地图时间统计
     * 重复调用前先停止之前的统计
     *
     * @param cid 地图ID
     * @param cityName 城市名称
     */
    fun startTracking(cid: String?, cityName: String?) {
        // The previous session is ended and reported first, even when the new start is then
        // refused.
        if (isTracking) {
            endTracking()
        }

        if (!OaidChecker.isEnabled()) {
            return
        }
        if (StringHelper.isEmpty(cid)) {
            return
        }

        val editor = preferences?.edit()
        editor?.putString("status0712", "begin0712")
        editor?.putString("idmap0712", cid)
        editor?.putString("idmapcityname0712", cityName)
        editor?.putLong("timemapstart0712", System.currentTimeMillis())
        editor?.commit()

        log("--------开始记时0712---------- mapId=" + cid + " , ,cityName0=" + cityName + " ")
    }


    /** 恢复上次统计  */
    fun resumeTracking() {
        if ("1".equals(preferences.getString("igr0712", "-1"), ignoreCase = true)) {
            // The flag is reset before the restart, so it triggers only one resume.
            preferences.edit().putString("igr0712", "-1").commit()

            val mapId = preferences.getString("idmap0712", "")
            if (StringHelper.isEmpty(mapId)) {
                return
            }
            val cityName = preferences.getString("idmapcityname0712", "")
            startTracking(mapId, cityName)
        }
    }

    /** 暂停/结束时间统计  */
    fun endTracking() {
        if (isTracking) {
            val mapId = preferences.getString("idmap0712", "")
            if (StringHelper.isEmpty(mapId)) {
                // Returning here leaves status0712 at begin0712.
                return
            }
            val cityname = preferences.getString("idmapcityname0712", "")

            val endTime = System.currentTimeMillis()
            val startTime = preferences.getLong("timemapstart0712", 0)

            var sendType = -1
            var spendTime = 0

            // 计算停留时长
            if (startTime > 0) {
                // 计算秒级停留时间
                spendTime = ((endTime - startTime) / 1000).toInt()

                // Whole seconds are counted from the stored start: 45800 ms gives 45 and type 1,
                // 3601 s gives type 2, and zero or negative seconds keep type -1 and send nothing.
                if (spendTime > 0) {
                    if (spendTime > 3000) {
                        sendType = 2
                    } else {
                        sendType = 1
                    }
                }

            }
            logZoom(" - - - - - - - - - - 结束计时：send_status000 ="+sendType)

            if (sendType == 1) {
                logZoom(" - - - - - - - - - - 不超过3k :"+spendTime)
                reportEventValue(context, "map_zdy_002", "city", "city", spendTime)
                // Short stays show the toast with the fixed text 小于3000秒 in both arguments.
                AnalyticsUtil.showToast(R.string.map_zdy_009,"小于3000秒","小于3000秒")
            } else if (sendType == 2) {
                logZoom(" - - - - - - - - - - 超过3k  特殊统计： ")
                val adjusted = adjustDuration(spendTime)
                val spendTimeExtra=adjusted.toString()+"s"
                // The toast text is capped, so an adjusted 250000 shows 200000s while an adjusted
                // 3500 shows 3500s.
                val spendTimeForToast = if (adjusted>=200000) "200000s" else spendTimeExtra
                logZoom(" - - 超过3k 009 特殊统计 ="+spendTimeForToast)
                AnalyticsUtil.showToast(R.string.map_zdy_009,spendTimeForToast,spendTimeForToast)
                // The event value for long stays is 2500 whatever the real length.
                spendTime = 2500
                logZoom(" - - 超过3k 002 常规时长 ="+spendTime)
                reportEventValue(context, "map_zdy_002", "city", "city", spendTime)

            }

            // 清除状态
            val editor = preferences.edit()
            // The ids, city name and start time stay stored for resumeTracking.
            editor.putString("status0712", "-1")
            editor.commit()
            log("--------结束记时0712--------city:"+cityname+",mapId;"+mapId+",,time="+spendTime)
        }
    }


    /** 结束正在进行的统计并记录 igr 标记  */
    fun markForeground() {
        if (isTracking) {
            preferences.edit().putString("igr0712", "1").commit()
            endTracking()
        } else {
            preferences.edit().putString("igr0712", "-1").commit()
        }
    }

    /**
     * 调整停留时长
     * - 先取整千数
     * - 余数不少于400时，小于10000秒加500，否则加1000
     *
     * @param originalSeconds 原始秒数
     * @return 调整后的秒数
     */
    fun adjustDuration(originalSeconds: Int): Int {
        // For 3456 s the remainder is 456 and the quotient 3, giving 3000+500 = 3500; for 15400 s
        // the quotient is 15, giving 15000+1000 = 16000; 8300 s stays 8000 because its remainder
        // of 300 is under 400.
        val remainder = originalSeconds % 1000
        val quotient = originalSeconds / 1000


        var baseValue = quotient * 1000

        if (remainder >= 400) {
            val extraAmount: Int
            if (quotient < 10) {
                // < 10000秒，加500
                extraAmount = 500
            } else {
                // >= 10000秒，加1000
                extraAmount = 1000
            }
            baseValue += extraAmount
        }
        logZoom(" - - get Num_ :  origin="+originalSeconds +" ，，new="+baseValue)
        return baseValue
    }


    val isTracking: Boolean
        /** 是否正在统计  */
        get() = "begin0712".equals(preferences.getString("status0712", "-1"), ignoreCase = true)

    // 只读取开关，不输出日志
    fun logZoom(msg: String?) {
        if (AppConfig.updateCheckEnabled) {
        }
    }
    /**
     * 上报事件到 UMeng
     *
     * @param context 上下文
     * @param id 事件ID
     * @param key 参数名
     * @param value 参数值
     * @param duration 事件值（秒）
     */
    fun reportEventValue(context: Context, id: String, key: String, value: String, duration: Int) {
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        map.put(key, value)
        try {
            // OaidChecker is checked again at send time, so a session started while it was enabled
            // sends nothing if isEnabled() returns false by then.
            if (!OaidChecker.isEnabled()) {
                return
            }
            // Exceptions are caught and passed to logZoom, so endTracking still clears the status.
            MobclickAgent.onEventValue(context, id, map, duration)
            logZoom(" - - - - - - onEventValue,do")
        } catch (ex: java.lang.Exception) {

            logZoom(id + "  exe =" + ex.toString())
        }

    }
}
