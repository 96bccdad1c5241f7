/*
 * Tracks which map id is current, keeping a begin0911 status, the map id and a start time in
 * preferences. updateMapId restarts timing only when the map changes. startMapTiming closes any
 * running period and admits only maps that MapGroupHelper allows. stopMapTiming resets the status
 * and reports no duration. pauseMapTiming and resumeIfPending share the igr0911 flag to restart
 * the same map later.
 */
package com.mvc.util.time

import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringUtils
import com.lorvinix.util.map.MapGroupHelper
import java.util.Properties

//地图id的计时，sp使用的是0911
class MapIdTracker : TimeStatsBase() {
    /**
     * 开始记时
     */
    fun startMapTiming(mapID: String) {
        // Stops first, so the old map's period is ended before the new id overwrites its key.
        if (isTimingActive()) stopMapTiming() //仅当已被启动时停止计时
        if (!OaidChecker.isEnabled()) return  //不用的话就关闭采集 return
        if (StringUtils.isEmpty(mapID)) return


        // A rejected map is logged and not timed, even though any earlier period was already
        // stopped above.
        if (!MapGroupHelper(null).isAllowed(mapID)) {
            log("--------开始记时0911---------- 不满足统计条件，return--" + mapID + " ")
            return
        }
        val p_ = Properties()
        p_.put("cn", mapID)
        val editor = preferences.edit()
        editor.putString("status0911", "begin0911")
        editor.putString("idmap0911", mapID)
        editor.putLong("timemapstart0911", System.currentTimeMillis())

        editor.commit()
        log("--------开始记时0911---------- mapID=$mapID ")
    }

    fun resumeIfPending() {
        // 仅当之前被暂停时才恢复
        if ("1".equals(preferences.getString("igr0911", "-1"), true)) {
            // Cleared before the id check, so a pause with no stored id is dropped.
            preferences.edit().putString("igr0911", "-1").commit()
            val mapID =
                preferences.getString("idmap0911", "")
            if (StringUtils.isEmpty(mapID)) return
            startMapTiming(mapID!!)
        }
    }

    /**
     * 停止计时
     */
    fun stopMapTiming() {
        if (isTimingActive()) {
            val idmap0911 =
                preferences.getString("idmap0911", "")

            if (StringUtils.isEmpty(idmap0911)) return

            val properties = Properties()
            properties.put("cn", idmap0911)
            val editor = preferences.edit()
            // Only the status is reset. The stored map id stays, and resumeIfPending restarts from
            // it.
            editor.putString("status0911", "-1")
            editor.commit()
            log("--------结束记时0911--------")
        }
    }

    /**
     * 暂停计时，并记录是否需要恢复
     */
    fun pauseMapTiming() {
        if (isTimingActive()) {
            // Written before stopping, so the pause is remembered even though the status is reset.
            preferences.edit().putString("igr0911", "1").commit()
            stopMapTiming()
        } else {
            preferences.edit().putString("igr0911", "-1").commit()
        }
    }

    /**
     * 获取地图 id 为空
     */
    fun getEmptyId(): String? {
        if (StringUtils.isEmpty("")) {
        }
        return ""
    }

    fun isTimingActive(): Boolean {
        val status = preferences.getString("status0911", "-1")
        return "begin0911".equals(status, true)
    }

    fun isPendingResume(): Boolean {
        if ("1".equals(preferences.getString("igr0911", "-1"), true))
            return true
        else return false
    }

    fun updateMapId(mapId: String?) {
        if (StringUtils.isEmpty(mapId)) return
        val isTiming = isTimingActive()
        if (isTiming) {
            val storedMapId =
                preferences.getString("idmap0911", "")
            // While timing with no stored id, the update is ignored rather than restarted.
            if (StringUtils.isEmpty(storedMapId)) return
            // The same map, compared ignoring case, keeps the running period. While A1 is timing,
            // updateMapId(a1) changes nothing, but updateMapId(B2) stops A1 and starts B2.
            if (storedMapId!!.equals(
                    mapId,
                    true
                )
            ) return
        }
        // When nothing is timing, any non-empty id starts a new period, still subject to the
        // checks in startMapTiming.
        startMapTiming(mapId!!)
    }

    fun ignoreMapId(s: String?) {
        if (StringUtils.isEmpty(s)) {
        }
    }
}
