/*
 * Times how long a map stays on a given distance and tab and reports the period through
 * EventReporter. The reported value is the distance, an underscore and the tab, so distance 3 and
 * tab t2 give 3_t2. Map id, tab id, distance, start time and a begin1105 status are kept in
 * preferences. startDistanceTiming stops any running period first, and stopDistanceTiming reports
 * it. reportDistanceStop ends a period without a timed report. Pause and resume share the igr1105
 * flag, and the companion sends a one-off report with zero duration.
 */
package com.mvc.util.time

import android.app.Application
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringUtils
import com.lorvinix.util.map.MapGroupHelper
import java.util.Properties

class MapDistanceTracker : TimeStatsBase() {

    fun startDistanceTiming( mapID: String?,  tabID: String?, distance: String?) {
        // Stops first, so the previous distance is reported before its keys are overwritten.
        if (isTimingActive()) stopDistanceTiming() //仅当已被启动时停止计时
        if (!OaidChecker.isEnabled()) return  //不用的话就关闭采集 return
        // All three values are required, and a missing distance makes the call a no-op.
        if (StringUtils.isEmpty(mapID) || StringUtils.isEmpty(tabID)||
            StringUtils.isEmpty(distance)) return


        // A rejected map is logged and not timed.
        if (!MapGroupHelper( null).isAllowed(mapID)) {
            log("--------开始记时1105---------- 不满足统计条件，return--" + mapID + " ")
            return
        }
        val p_ = Properties()
        p_.put(mapID, distance+"_"+tabID)
        val editor =preferences.edit()
        editor.putString("status1105", "begin1105")
        editor.putString("idmap1105", mapID)
        editor.putString("iddtabid1105", tabID)
        editor.putString("idddistance1105", distance)
        editor.putLong("idddistancetimestart1105", System.currentTimeMillis())

        editor.commit()
        log(("--------开始记时1105---------- mapID=" + mapID + " tabID="+tabID
                + " distance0 ="+distance))
    }

    fun resumeIfPending() {
        // 仅当之前被暂停时才恢复
        if ("1".equals(preferences.getString("igr1105", "-1"), true)) {
            // Cleared before the checks below. If any stored value is empty, this pause is dropped
            // rather than resumed.
            preferences.edit().putString("igr1105", "-1").commit()
            val idmap0911 =
                preferences.getString("idmap1105", "")
            val tabID =
                preferences.getString("iddtabid1105", "")
            val iddistance1105 =
                preferences.getString("idddistance1105", "")
            if (StringUtils.isEmpty(idmap0911)|| StringUtils.isEmpty(tabID)|| StringUtils.isEmpty(iddistance1105)) return
            startDistanceTiming(
                idmap0911!!,
                tabID,
                iddistance1105!!
            )
        }
    }

    /**
     * 停止计时
     */
    fun stopDistanceTiming() {
        if (isTimingActive()) {
            val idmap0 = preferences.getString("idmap1105", "")
            val tabID =
                preferences.getString("iddtabid1105", "")
            val iddistance1105 =
                preferences.getString("idddistance1105", "")
            if (StringUtils.isEmpty(idmap0)|| StringUtils.isEmpty(tabID)) return
            if (StringUtils.isEmpty(iddistance1105)) return

            val p_ = Properties()
            p_.put(idmap0, iddistance1105+"_"+tabID)

            val editor = preferences.edit()
            // The status is reset before the report, so the period ends even if the report throws.
            editor.putString("status1105", "-1")
            editor.commit()

            val time0 =
                EventReporter.getTimeSinceStart(preferences, "idddistancetimestart1105")

            val id = context.getString(R.string.map014)
            // Sends the map id as one argument and distance_tab as the next, the same pairing that
            // startDistanceTiming builds.
            EventReporter.reportEvent(
                id,
                idmap0!!,
                iddistance1105 + "_" + tabID,
                time0.toString(),
                "address"
            )

            log("--------结束记时1105--------")
        }
    }

    fun reportDistanceStop(action:String?) {
        if (isTimingActive()) {
            val idmap0911 =
                preferences.getString("idmap1105", "")
            val tabID =
                preferences.getString("iddtabid1105", "")
            val iddistance1105 =
                preferences.getString("idddistance1105", "")
            if (StringUtils.isEmpty(idmap0911)|| StringUtils.isEmpty(tabID)|| StringUtils.isEmpty(iddistance1105)) return


            val editor = preferences.edit()
            // Unlike stopDistanceTiming, this path ends the period without sending a duration
            // through EventReporter.
            editor.putString("status1105", "-1")
            editor.commit()

            // A welcome action only ends the period. Any other action, null included, goes on to
            // AnalyticsUtil.showToast with the map014 tag.
            if ("welcome"==action)return


            val p_ = Properties()
            p_.put(idmap0911, iddistance1105+"_"+tabID )

            AnalyticsUtil
                .showToast( R.string.map022, "map014", action )

        }
    }


    /**
     * 暂停计时，并记录是否需要恢复
     */
    fun pauseDistanceTiming() {
        if (isTimingActive()) {
            // Marks the period for resumeIfPending before stopping it.
            preferences.edit().putString("igr1105", "1").commit()
            stopDistanceTiming()
        } else {
            preferences.edit().putString("igr1105", "-1").commit()
        }
    }

    fun isTimingActive(): Boolean {
        val status = preferences.getString("status1105", "-1")
        return "begin1105".equals(status, true)
    }

    fun isPendingResume(): Boolean {
        if ("1".equals(preferences.getString("igr1105", "-1"), true))
            return true
        else return false
    }

    companion object {
        // 直接上报一次，时长为0
        fun reportEvent(mapID: String?, tabID: String?) {
            // Checked before anything else, so nothing is sent while collection is disabled. Past
            // this point mapID must not be null, because of the !! below.
            if (!OaidChecker.isEnabled()) return  //不用的话就关闭采集 return
            val application: Application =
                FanApplication.getInstance()

            val p_ = Properties()
            p_.put(mapID, "5999_$tabID")

            val map = Properties()
            map.put(mapID, "5999_$tabID")

            val label = " map014: " + map

            val id_ = application.getString(R.string.map014)

            // Sends a fixed 5999_ prefix before the tab id, with duration 0. It does not depend on
            // any running period or on MapGroupHelper.
            EventReporter.reportEvent(id_, mapID!!, "5999_$tabID", "0", "address")
        }
    }
}
