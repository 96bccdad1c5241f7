/*
 * Times how long a card stays shown on a map and reports it through EventReporter under the event
 * id from R.string.map012. The map id, card id, start time and a begin1104 status are kept in
 * preferences. startCardTiming closes any running card first and times only maps that
 * MapGroupHelper accepts. pauseCardTiming sets an igr1104 flag, and resumeIfPending clears it and
 * restarts the same card.
 */
package com.mvc.util.time

import com.zenvabex.app.R
import com.lorvinix.util.EventReporter
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringUtils
import com.lorvinix.util.map.MapGroupHelper
import java.util.Properties

/**
 * 地图卡片的时长上报
 */
class MapCardTracker : TimeStatsBase() {
    var label = ""

    /**
     * 开始记时
     */
    fun startCardTiming(mapID: String?, cardID: String?) {
        // Stops first, so a running card is reported even if the new call is rejected below.
        if (isTimingActive()) stopCardTiming() //仅当已被启动时停止计时
        if (!OaidChecker.isEnabled()) return  //不用的话就关闭采集 return
        if (StringUtils.isEmpty(mapID) || StringUtils.isEmpty(cardID)) return


        // A rejected map is logged and not timed. Any period that was already running was ended
        // above.
        if (!MapGroupHelper(null).isAllowed(mapID)) {
            log("--------开始记时1104---------- 不满足统计条件，return--" + mapID + " ")
            return
        }
        val p_ = Properties()
        p_.put(mapID, cardID)
        val editor = preferences.edit()
        editor.putString("status1104", "begin1104")
        editor.putString("idmap1104", mapID)
        editor.putString("iddcard1104", cardID)
        editor.putLong("iddcardtimestart1104", System.currentTimeMillis())

        editor.commit()
        log("--------开始记时1104---------- mapID=$mapID  cardID=$cardID")
    }

    fun resumeIfPending() {
        // 仅当之前被暂停时才恢复
        if ("1".equals(preferences.getString("igr1104", "-1"), true)) {
            // The flag is cleared before the ids are checked, so a pause whose ids are missing is
            // dropped rather than retried.
            preferences.edit().putString("igr1104", "-1").commit()
            val idmap0911 =
                preferences.getString("idmap1104", "")
            val cardID0 =
                preferences.getString("iddcard1104", "")
            if (StringUtils.isEmpty(idmap0911) || StringUtils.isEmpty(cardID0)) return
            startCardTiming(
                idmap0911!!,
                cardID0!!
            )
        }
    }

    /**
     * 停止计时
     */
    fun stopCardTiming() {
        if (isTimingActive()) {
            val idmap0 = preferences.getString("idmap1104", "")
            val cardID0 =
                preferences.getString("iddcard1104", "")
            if (StringUtils.isEmpty(idmap0) || StringUtils.isEmpty(cardID0)) return
            val properties = Properties()
            properties.put(idmap0, cardID0)

            val editor = preferences.edit()
            // The status is reset before the report, so the period counts as ended even if
            // getTimeSinceStart or reportEvent throws.
            editor.putString("status1104", "-1")
            editor.commit()

            // Reads the start time written by startCardTiming. Only the next start overwrites that
            // key.
            val time0 =
                EventReporter.getTimeSinceStart(preferences, "iddcardtimestart1104")

            val id = context.getString(R.string.map012)
            EventReporter.reportEvent(id, idmap0!!, cardID0!!, time0.toString(), "address")
            log("--------结束记时1104--------")
        }
    }

    /**
     * 暂停计时，并记录是否需要恢复
     */
    fun pauseCardTiming() {
        if (isTimingActive()) {
            // Marks the card for resumeIfPending before stopping it.
            preferences.edit().putString("igr1104", "1").commit()
            stopCardTiming()
        } else {
            preferences.edit().putString("igr1104", "-1").commit()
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
        val status = preferences.getString("status1104", "-1")
        return "begin1104".equals(status, true)
    }

    fun isPendingResume(): Boolean {
        if ("1".equals(preferences.getString("igr1104", "-1"), true))
            return true
        else return false
    }

    fun ignoreValue(s: String?) {
        if (StringUtils.isEmpty(s)) {
        }
    }
}
