/*
 * Marks a running period for an id kept in a separate preferences5 store. In preferences,
 * status0522 says whether a period runs and cn0522 holds the id it started with. saveId writes the
 * id that later startTiming calls pick up. Pause and resume use the igr0522 flag, and no duration
 * is stored or reported here.
 */
package com.mvc.util.time

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.lorvinix.util.StringUtils
import java.util.Properties

/**
 * 闲时策略 -计时
 */
class LazyStrategyTracker : TimeStatsBase() {
    //用来存计时的id
    var preferences5: SharedPreferences = FanApplication.getInstance().getSharedPreferences("splazystra0427timeb", Context.MODE_PRIVATE)
    var statKey = "lazybag_time"

    fun startTiming() {
        if (isRunning()) stopTiming()
        // Reads the saved id from preferences5 and defaults to Else when none was saved. saveId
        // never stores an empty value.
        val id = preferences5.getString("igdddd", "Else")
        if (StringUtils.isEmpty(id)) return
        val properties = Properties()
        properties.put(statKey, id)

        val editor = preferences.edit()
        editor.putString("status0522", "begin0522")
        editor.putString("cn0522", id)
        editor.commit()
        log("--------开始记时0522-----------" + id)
    }

    fun resumeIfPending() {
        // 仅当之前被暂停时才恢复
        if ("1".equals(preferences.getString("igr0522", "-1"), true)) {
            preferences.edit().putString("igr0522", "-1").commit()
            val id = preferences.getString("cn0522", "-1")
            if (!StringUtils.isEmpty(id) && !"-1".equals(id, true))
                // The check reads the id in cn0522, but startTiming reads the id again from
                // preferences5. The restarted period therefore takes whatever saveId stored last.
                startTiming()
        }
    }

    fun stopTiming() {
        if (isRunning()) {
            // id 为空或 "-1" 时降级为 "Else"
            var id = preferences.getString("cn0522", "-1")
            // An empty or -1 id falls back to Else, the same default startTiming uses.
            if (StringUtils.isEmpty(id) || "-1".equals(id, true)) id = "Else"
            val properties = Properties()
            properties.put(statKey, id)

            val editor = preferences.edit()
            editor.putString("status0522", "-1")
            editor.commit()
            log("--------结束记时0522--------")
        }
    }

    /**
     * 暂停计时，并记录是否需要恢复
     */
    fun pauseTiming() {
        if (isRunning()) {
            // The flag is written before stopping, so resumeIfPending sees that a period was
            // interrupted.
            preferences.edit().putString("igr0522", "1").commit()
            stopTiming()
        } else {
            preferences.edit().putString("igr0522", "-1").commit()
        }
    }

    /** 判断当前是否正在计时（status0522 == "begin0522"） */
    fun isRunning(): Boolean {
        val status = preferences.getString("status0522", "-1")
        return "begin0522".equals(status, true)
    }

    fun getStoredId(): String? {
        val id = preferences5.getString("igdddd", "Else")
        // Turns an empty saved id into an empty string rather than passing it through.
        return if (StringUtils.isEmpty(id)) "" else id
    }

    fun isPendingResume(): Boolean {
        if ("1".equals(preferences.getString("igr0522", "-1"), true))
            return true
        else return false
    }

    fun saveId(id: String?) {
        if (StringUtils.isEmpty(id)) return
        preferences5.edit().putString("igdddd", id).commit()
    }
}
