/*
 * Times how long a tab stays open on a map and reports it through EventReporter under the event id
 * from R.string.map003, with the tab id as the value. The begin0901 status, map id, tab id and
 * start time are kept in preferences. updateMapTab restarts only when the map changes.
 * startMapTabTiming closes any running period first and admits only maps that MapGroupHelper
 * allows. reportStop ends a period without that timed report, and pause and resume share the
 * igr0901 flag.
 */
package com.mvc.util.time

import android.content.Context
import android.content.SharedPreferences
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringUtils
import com.lorvinix.util.map.MapGroupHelper
import java.util.Properties

//地图tab的计时，sp使用的是0901
class MapTabTracker : TimeStatsBase() {
    var preferences6: SharedPreferences = FanApplication
        .getInstance().getSharedPreferences("spmaptime0901", Context.MODE_PRIVATE)
    var statKey = ""

    /**
     * 更新mapid
     */    fun updateMapTab(mapID: String?, tab: String?) {
        // Both values are required, and either one empty makes the update a no-op.
        if (StringUtils.isEmpty(mapID) || StringUtils.isEmpty(tab)) return

        val isTiming = isTimingActive()

        if (isTiming) {
            val idmap0721 =
                preferences.getString("idmap0901", "")
            // While timing with no stored map id, the update is ignored.
            if (StringUtils.isEmpty(idmap0721)) return

            // Only the map id is compared, ignoring case. While M1 is timing on tab t1,
            // updateMapTab(M1, t2) keeps the period and its tab t1, but updateMapTab(M2, t1)
            // restarts it.
            if (idmap0721!!.equals(
                    mapID,
                    true
                )
            ) return
        }
        startMapTabTiming(mapID!!, tab!!)
    }

    /**
     * 开始记时
     */
    fun startMapTabTiming(mapID: String, tabID: String) {
        // Stops first, so the previous tab is reported before its keys are overwritten.
        if (isTimingActive()) stopMapTabTiming() //仅当已被启动时停止计时
        if (!OaidChecker.isEnabled()) return  //不用的话就关闭采集 return
        if (StringUtils.isEmpty(mapID)||StringUtils.isEmpty(tabID)) return


        if (!MapGroupHelper( null).isAllowed(mapID)) {
            log("--------开始记时0901---------- 不满足统计条件，return--" + mapID + " ")
            return
        }
        val p_ = Properties()
        p_.put(mapID, tabID)
        val editor = preferences.edit()
        editor.putString("status0901", "begin0901")
        editor.putString("idmap0901", mapID)
        editor.putString("idtab0901", tabID)
        // stopMapTabTiming reads this same key back, so renaming one means renaming the other.
        editor.putLong("timemapstart090011", System.currentTimeMillis())

        editor.commit()
        log(("--------开始记时0901---------- mapID=" + mapID
                + "  tabID=" + tabID))
    }

    fun resumeIfPending() {
        // 仅当之前被暂停时才恢复
        if ("1".equals(preferences.getString("igr0901", "-1"), true)) {
            // Cleared before the id check, so a pause whose stored ids are missing is dropped.
            preferences.edit().putString("igr0901", "-1").commit()
            val idmap0911 =
                preferences.getString("idmap0901", "")
            val idTab0911 =
                preferences.getString("idtab0901", "")
            if (StringUtils.isEmpty(idmap0911) || StringUtils.isEmpty(idTab0911)) return
            startMapTabTiming(
                idmap0911!!,
                idTab0911!!
            )
        }
    }

    /**
     * 停止计时
     */
    fun stopMapTabTiming() {
        if (isTimingActive()) {
            val idmap0911 =
                preferences.getString("idmap0901", "")
            val idTab0911 =
                preferences.getString("idtab0901", "")
            if (StringUtils.isEmpty(idmap0911) || StringUtils.isEmpty(idTab0911)) return


            val properties = Properties()
            properties.put(idmap0911, idTab0911)

            val editor = preferences.edit()
            // The status is reset before the report, so the period ends even if the report throws.
            editor.putString("status0901", "-1")
            editor.commit()


            val time0 =
                EventReporter.getTimeSinceStart(preferences, "timemapstart090011")

            val id = context.getString(R.string.map003)
            // The map id is passed before the tab id, the same pairing that was stored at start.
            EventReporter.reportEvent(id, idmap0911!!, idTab0911!!, time0.toString(), "address")

            log("--------结束记时0901--------")
        }
    }

    fun reportStop(action:String?) {
        if (isTimingActive()) {
            val idmap0911 =
                preferences.getString("idmap0901", "")
            val idTab0911 =
                preferences.getString("idtab0901", "")
            if (StringUtils.isEmpty(idmap0911) || StringUtils.isEmpty(idTab0911)) return


            val editor = preferences.edit()
            // Ends the period without EventReporter. A welcome action stops here, and any other
            // action goes to showToast with the map003 tag.
            editor.putString("status0901", "-1")
            editor.commit()

            if ("welcome"==action)return

            val properties = Properties()
            properties.put(idmap0911, idTab0911)

            AnalyticsUtil
                .showToast( R.string.map022, "map003", action )

        }
    }

    /**
     * 暂停计时，并记录是否需要恢复
     */
    fun pauseMapTabTiming() {
        if (isTimingActive()) {
            // Marks the tab for resumeIfPending before stopping it.
            preferences.edit().putString("igr0901", "1").commit()
            stopMapTabTiming()
        } else {
            preferences.edit().putString("igr0901", "-1").commit()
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
        val status = preferences.getString("status0901", "-1")
        return "begin0901".equals(status, true)
    }

    fun isPendingResume(): Boolean {
        if ("1".equals(preferences.getString("igr0901", "-1"), true))
            return true
        else return false
    }

    fun ignoreValue(s: String?) {
        if (StringUtils.isEmpty(s)) {
        }
    }
}
