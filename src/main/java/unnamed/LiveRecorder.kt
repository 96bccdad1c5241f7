/*
 * Counts and reports hotel entries, keyed by a live id kept in this class's own private
 * preferences file. saveLiveId stores the id and recordHotelEntry reads it back, so nothing is
 * counted until an id has been saved. Each id keeps its own entry count and last-entry time. An
 * entry within ten minutes of the previous one is neither counted nor reported.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper

class LiveRecorder(context: Context?) : BaseTracker(context) {
    var liveId: String? = null
        private set

    init {
        // Replaces prefs with this class's own preferences file, whatever the base constructor
        // set.
        prefs = contextRef?.get()?.getSharedPreferences("sphoteclbottommlll1102", Context.MODE_PRIVATE)
    }

    /**
     * 记录酒店进入次数并上报
     *
     * @param hotelId 酒店Id
     * @param from    来源
     */
    fun recordHotelEntry(hotelId: String?, from: String?) {
        if (!AppConfig.httpsEnabled) return
        // Reloads the id from storage and overwrites any value set through setLiveIdField.
        liveId = prefs?.getString(liveIdKey, "")
        val startMessage = " md 酒店-此刻-点击Bottom 开始 liveid0: $liveId, hotelId=$hotelId, from0=$from"
        if (StringHelper.isEmpty(liveId)) {
            return
        }
        val liveid1 = liveId
        val paramMessage = " md 参数 $liveId "
        // These locals shadow the companion constants and give per-id keys: id abc gives numabc
        // and timeabc.
        val countKey = "$countKey$liveid1"
        val timeKey = "$timeKey$liveid1"
        var numCount = prefs?.getInt(countKey, 0)
        if (numCount == null) {
            numCount = 0
        }
        val milli = System.currentTimeMillis()
        if (numCount != 0) {
            var lastEnter = prefs?.getLong(timeKey, 0)
            if (lastEnter == null) {
                lastEnter = 0
            }
            val per = Math.abs(milli - lastEnter)
            var isAction = true
            if (lastEnter != 0L) {
                // 10 * 60 * 1000 = 600000 ms, so an entry 5 minutes after the last is dropped and
                // one 12 minutes after counts. Because of abs, a clock set back by under ten
                // minutes also blocks the entry.
                isAction = per >= 10 * 60 * 1000
            }
            if (!isAction) {
                return
            }
        }
        numCount++
        val editor = prefs?.edit()
        editor?.putLong(timeKey, milli)
        editor?.putInt(countKey, numCount)
        // commit writes synchronously, so the new count and time are stored before the event is
        // sent.
        editor?.commit()
        EventReporter.reportEvent("hotel005",  liveid1!!, "$hotelId" + "_" + from, "0", "else")
        val countMessage = " md 酒店-此刻-点击Bottom 埋点 第 " + numCount + " 次进入"
    }

    fun setLiveIdField(liveIdField: String?) {
        liveId = liveIdField
    }

    fun saveLiveId(liveIdField: String?) {
        liveId = liveIdField
        // The field is set even for an empty id, but it is persisted only when the id is non-empty
        // and the context is still reachable.
        if (StringHelper.isEmpty(liveId))
            return
        val context = contextRef?.get()
        if (context != null) {
            val editor = prefs?.edit()
            editor?.putInt("ustatus", 1)
            editor?.putString(liveIdKey, liveId)
            editor?.commit()
        }

    }

    companion object {

        const val liveIdKey = "liveid"
        const val statusKey = "ustatus"
        const val countKey = "num"
        const val timeKey = "time"
    }
}
