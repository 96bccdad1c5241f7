/*
 * Records which map, tab and zoom level are active under the 1120 preference keys, without storing
 * a start time or reporting a duration. startTracking begins only when OaidChecker.isEnabled() is
 * true, all three values pass StringHelper.isEmpty and MapGroupHelper accepts the map id;
 * endTracking then just resets status1120. markForeground sets the igr1120 flag while ending a
 * session, and resumeTracking uses that flag once to restart with the stored values.
 */
package com.mvc.util.time

import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.MapGroupHelper
import java.util.Properties

class MapTabTimeTracker : TimeStatsBase() {
    /**
     * 开始Tab页面时间统计
     * 重复调用前先停止之前的统计
     *
     * @param mapID 地图ID
     * @param cid Tab ID
     * @param dzoom 缩放级别
     */
    fun startTracking(mapID: String?, cid: String?, dzoom: String?) {
        // 如果已经在统计中，先停止之前的统计
        if (isTracking) {
            // The previous session is ended even if the new one is then rejected.
            endTracking()
        }

        if (!OaidChecker.isEnabled()) {
            return
        }

        if (StringHelper.isEmpty(mapID) || StringHelper.isEmpty(cid) || StringHelper.isEmpty(dzoom)) {
            return
        }

        // 检查地图是否在统计条件内
        val mapGroupHelper = MapGroupHelper(null)
        // A map rejected here leaves no session running, because any previous one was already
        // ended above.
        if (!mapGroupHelper.isAllowed(mapID)) {
            log("--------开始记时1120---------- 不满足统计条件，return--$mapID ")
            return
        }

        val extraData = Properties()
        extraData[mapID] = cid + "_" + dzoom

        val editor = preferences.edit()
        editor.putString("status1120", "begin1120")
        editor.putString("idmap1120", mapID)
        editor.putString("idmaptabid1120", cid)
        editor.putString("iddzoomid1120", dzoom)
        editor.commit()

        log("--------开始记时1120---------- mapID=$mapID tabId=$cid zoom=$dzoom")
    }

    /** 恢复上次统计  */
    fun resumeTracking() {
        if ("1".equals(preferences.getString("igr1120", "-1"), ignoreCase = true)) {
            // The flag is reset first, so the restart happens only once for each markForeground.
            preferences.edit().putString("igr1120", "-1").commit()

            val lastMapId = preferences.getString("idmap1120", "")
            val lastTabId = preferences.getString("idmaptabid1120", "")
            val lastZoom = preferences.getString("iddzoomid1120", "")

            if (!StringHelper.isEmpty(lastMapId) && !StringHelper.isEmpty(lastTabId) && !StringHelper.isEmpty(lastZoom)) {
                startTracking(lastMapId!!, lastTabId, lastZoom!!)
            }
        }
    }

    /** 暂停/结束时间统计  */
    fun endTracking() {
        if (isTracking) {
            val mapId = preferences.getString("idmap1120", "")
            val tabId = preferences.getString("idmaptabid1120", "")
            val zoom = preferences.getString("iddzoomid1120", "")

            // If any stored value is empty, status1120 stays at begin1120 and isTracking remains
            // true.
            if (!StringHelper.isEmpty(mapId) && !StringHelper.isEmpty(tabId) && !StringHelper.isEmpty(zoom)) {
                val endParams = Properties()
                endParams[mapId] = tabId + "_" + zoom

                val editor = preferences.edit()
                editor.putString("status1120", "-1")
                editor.commit()

                log("--------结束记时1120--------")
            }
        }
    }

    /** 结束正在进行的统计并记录 igr 标记  */
    fun markForeground() {
        if (isTracking) {
            // The flag is set before endTracking, which keeps the stored values for
            // resumeTracking.
            preferences.edit().putString("igr1120", "1").commit()
            endTracking()
        } else {
            preferences.edit().putString("igr1120", "-1").commit()
        }
    }

    val isTracking: Boolean
        /** 是否正在统计  */
        get() = "begin1120".equals(preferences.getString("status1120", "-1"), ignoreCase = true)

    /**
     * True after markForeground found an active session, until resumeTracking resets the flag.
     */
    val isForeground: Boolean
        /** igr 标记是否为 1  */
        get() = "1".equals(preferences.getString("igr1120", "-1"), ignoreCase = true)
}
