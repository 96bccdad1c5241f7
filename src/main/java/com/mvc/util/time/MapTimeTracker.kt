/*
 * Times a visit to the map address page for a map id and a tab id and reports the elapsed time
 * through EventReporter, under the Feed_list_time2 string with the label address. The 0228 keys in
 * the inherited preferences hold the status, both ids and the start time. endTracking clears the
 * status and then reports, while stopTracking clears it without reporting. startIfNewMap restarts
 * only when the map id changes, and markForeground with resumeTracking ends a session and later
 * restarts it from the stored ids through the igr0228 flag.
 */
package com.mvc.util.time

import android.content.Context
import android.content.SharedPreferences
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.util.EventReporter
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringHelper
import java.util.Properties

/**
 * 地图 地址页面    时间统计  0228
 */
class MapTimeTracker : TimeStatsBase() {
    var prefs: SharedPreferences

    init {
        prefs = FanApplication.getInstance()
            .getSharedPreferences("spmaptime0901", Context.MODE_PRIVATE)
    }

    /**
     * 开始地图时间统计
     * 重复调用前先停止之前的统计
     *
     * @param mapID 地图ID
     * @param cid Tab ID
     */
    fun startTracking(mapID: String, cid: String) {
        // Any running session is ended and reported before the new one is checked.
        if (isTracking) {
            endTracking()
        }

        if (!OaidChecker.isEnabled()) {
            return
        }

        if (StringHelper.isEmpty(mapID) || StringHelper.isEmpty(cid)) {
            return
        }

        val editor = preferences.edit()
        editor.putString("status0228", "begin0228")
        editor.putString("idmap0228", mapID)
        editor.putString("idtab0228", cid)
        editor.putLong("timemapstart0228", System.currentTimeMillis())
        editor.commit()

        log("--------开始记时0228---------- mapID=$mapID  cid=$cid")
    }


    /** 恢复上次统计  */
    fun resumeTracking() {
        if ("1".equals(preferences.getString("igr0228", "-1"), ignoreCase = true)) {
            // The flag is reset before the restart, so the session resumes only once.
            preferences.edit().putString("igr0228", "-1").commit()

            val lastMapId = preferences.getString("idmap0228", "")
            val lastCid = preferences.getString("idtab0228", "")

            if (!StringHelper.isEmpty(lastMapId) && !StringHelper.isEmpty(lastCid)) {
                startTracking(lastMapId!!, lastCid!!)
            }
        }
    }

    /** 暂停/结束时间统计  */
    fun endTracking() {
        if (isTracking) {
            val mapId = preferences.getString("idmap0228", "")
            val cid = preferences.getString("idtab0228", "")

            // If either id is empty, nothing is cleared or reported and isTracking stays true.
            if (!StringHelper.isEmpty(mapId) && !StringHelper.isEmpty(cid)) {
                val editor = preferences.edit()
                editor.putString("status0228", "-1")
                editor.commit()

                // The status is already cleared, but timemapstart0228 is still stored, so
                // getTimeSinceStart can read the start time.
                val spentTime = EventReporter.getTimeSinceStart(
                    preferences,
                    "timemapstart0228"
                )
                EventReporter.reportEvent(
                    context.getString(R.string.Feed_list_time2),
                    mapId!!,
                    cid!!,
                    spentTime.toString(), "address")
                log("--------结束记时0228--------")
            }
        }
    }


    /** 结束统计，不上报  */
    fun stopTracking(welcome: String?) {
        if (isTracking) {
            val mapId = preferences.getString("idmap0228", "")
            val cid = preferences.getString("idtab0228", "")

            if (!StringHelper.isEmpty(mapId) && !StringHelper.isEmpty(cid)) {
                val editor = preferences.edit()
                editor.putString("status0228", "-1")
                editor.commit()

                // In both branches the status is already cleared and nothing is reported, while
                // the ids and the start time stay stored.
                if ("welcome" == welcome) {
                    return // 欢迎页不需要统计地址
                }

                val params = Properties()
                params[mapId] = cid
            }
        }
    }

    /** 结束正在进行的统计并记录 igr 标记  */
    fun markForeground() {
        if (isTracking) {
            // The flag is set before endTracking, which leaves the ids in place for
            // resumeTracking.
            preferences.edit().putString("igr0228", "1").commit()
            endTracking()
        } else {
            preferences.edit().putString("igr0228", "-1").commit()
        }
    }

    /**
     * 始终返回空字符串。
     */
    fun getPendingId(): String? {
        StringHelper.isEmpty("")
        return ""
    }

    /**
     * 当前Cid
     */
    var cidValue: String = ""

    val isTracking: Boolean
        /** 是否正在统计  */
        get() = "begin0228".equals(preferences.getString("status0228", "-1"), ignoreCase = true)

    val isForeground: Boolean
        /** igr 标记是否为 1  */
        get() = "1".equals(preferences.getString("igr0228", "-1"), ignoreCase = true)

    /**
     * 如果地图ID改变，自动开始新的统计
     *
     * @param newMapID 新地图ID
     * @param newCid 新Tab ID
     */
    fun startIfNewMap(newMapID: String?, newCid: String?) {
        if (StringHelper.isEmpty(newMapID) || StringHelper.isEmpty(newCid)) {
            return
        }

        // 检查是否是新地图
        if (isTracking) {
            // If a session is running but no map id is stored, nothing is started.
            val currentMapID = preferences.getString("idmap0228", "")
            if (StringHelper.isEmpty(currentMapID)) {
                return
            }
            // The comparison ignores case, so MAP1 and map1 count as the same map and the running
            // session continues; when nothing is being tracked, a new session starts whatever the
            // id.
            if (currentMapID!!.equals(newMapID, ignoreCase = true)) {
                // 同一个地图，不需要重新开始
                return
            }
        }

        // 开始新统计
        startTracking(newMapID!!, newCid!!)
    }

    /**
     * 只检查地图ID是否为空，无其他作用。
     */
    fun verifyId(mapId: String?) {
        if (StringHelper.isEmpty(mapId)) {
            return
        }
    }
}
