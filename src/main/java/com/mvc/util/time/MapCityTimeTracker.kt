/*
 * Times a stay on the basic map page for one city and reports the seconds to UMeng as
 * Feed_list_time2. startTracking needs both a city id and a city name and stores them with a start
 * time under the 0229 keys; endTracking reads them back, caps the duration and sends it.
 * markForeground and resumeTracking use the igr0229 flag to end a session and later restart it
 * from the stored id and name, and isTracking follows the status0229 key.
 */
package com.mvc.util.time

import android.content.Context
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringHelper
import com.umeng.analytics.MobclickAgent

/**
 * 地图     城市：统计代码：    基本地图页面进入  -》   使用时长0229
 */
class MapCityTimeTracker : TimeStatsBase() {
    /**
     * 开始地图时间统计（基本地图页面）
     * 重复调用前先停止之前的统计
     *
     * @param cid 城市ID
     * @param cityName 城市名称
     */
    fun startTracking(cid: String?, cityName: String?) {
        // Any running session is ended and reported first, before the checks below can return.
        if (isTracking) {
            endTracking()
        }

        if (!OaidChecker.isEnabled()) {
            return
        }
        if (StringHelper.isEmpty(cid)) {
            return
        }
        // A city name is required to start, so resumeTracking and endTracking also check it.
        if (StringHelper.isEmpty(cityName)) {
           return
        }

        val editor = preferences?.edit()
        editor?.putString("status0229", "begin0229")
        editor?.putString("idmapcity0229", cid)
        editor?.putString("idmapcityname0229", cityName)
        editor?.putLong("timemapstart0229", System.currentTimeMillis())
        editor?.commit()

        log("--------开始记时0229---------- cid0=$cid , ,cityName0=$cityName ")
    }


    /** 恢复上次统计  */
    fun resumeTracking() {
        if ("1".equals(preferences.getString("igr0229", "-1"), ignoreCase = true)) {
            // The flag is cleared before the restart, so the stored session is resumed only once.
            preferences.edit().putString("igr0229", "-1").commit()

            val lastCid = preferences.getString("idmapcity0229", "")
            if (StringHelper.isEmpty(lastCid)) {
                return
            }
            val lastCiyNAme = preferences.getString("idmapcityname0229", "")
            if (StringHelper.isEmpty(lastCiyNAme)){
                return
            }
                startTracking(lastCid!!, lastCiyNAme!!)
        }
    }

    /** 暂停/结束时间统计  */
    fun endTracking() {
        if (isTracking) {
            val cid = preferences.getString("idmapcity0229", "")
            if (StringHelper.isEmpty(cid)) {
                return
            }
            val cityname = preferences.getString("idmapcityname0229", "")
            if (StringHelper.isEmpty(cityname)){
                // An empty id or name returns here with status0229 still at begin0229.
                return
            }

            val endTime = System.currentTimeMillis()
            val startTime = preferences.getLong("timemapstart0229", 0)

            var shouldSend = false
            var spendTime = 0

            // 计算停留时长
            if (startTime > 0) {
                // 计算秒级停留时间
                spendTime = ((endTime - startTime) / 1000).toInt()

                // 超过3000秒按3000秒算
                if (spendTime > 3000) {
                    // 4000 s, for example, becomes 3000; after this cap spendTime is at most 3000,
                    // so in the check below only spendTime > 0 decides, and stays under one second
                    // give 0 and are not sent.
                    spendTime = 3000
                }

                // 只发送停留时长在 0-10000 秒之间的事件
                if (spendTime > 0 && spendTime < 10000) {
                    shouldSend = true
                }
            }

            if (shouldSend) {
                reportEventValue(context, "Feed_list_time2", "Feed_list_time2", "Feed_list_time2", spendTime)
            }

            // 清除状态
            val editor = preferences.edit()
            // Only the status is reset, and the id, name and start time remain for resumeTracking.
            editor.putString("status0229", "-1")
            editor.commit()
            log("--------结束记时0229--------city:"+cityname+",cid;"+cid+",,time="+spendTime)
        }
    }


    /** 结束正在进行的统计并记录 igr 标记  */
    fun markForeground() {
        if (isTracking) {
            // The flag is set before endTracking, which keeps the stored id and name for a later
            // resumeTracking.
            preferences.edit().putString("igr0229", "1").commit()
            endTracking()
        } else {
            preferences.edit().putString("igr0229", "-1").commit()
        }
    }

    val isTracking: Boolean
        /** 是否正在统计  */
        get() = "begin0229".equals(preferences.getString("status0229", "-1"), ignoreCase = true)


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
        val params: MutableMap<String?, String?> = HashMap<String?, String?>()
        params[key] = value
        // A failing report is caught here, so endTracking still goes on to clear the status.
        try {
            MobclickAgent.onEventValue(context, id, params, duration)
            log("--------结束记时0229-- onEventValue,do------ map=" + params)
        } catch (ex: Exception) {
            val msg = id + "  exe =" + ex.toString()
        }
    }
}
