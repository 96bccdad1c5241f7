/*
 * Counts visits to a hotel detail view per live id and reports each counted visit through three
 * analytics calls. The live id is read from a private SharedPreferences file that saveLiveId
 * fills, so recordDetailVisit does nothing until an id has been saved. Visits are throttled to one
 * per ten minutes, using a count and a timestamp stored under keys suffixed with that id.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.zenvabex.app.R
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper

class HotelDetailStats(context: Context?) : BaseTracker(context) {
    private var liveId: String? = null

    init {
        val sharedPreferences = contextRef
            ?.get()
            ?.getSharedPreferences("sphotelddll1102", Context.MODE_PRIVATE)
        setPrefs(sharedPreferences)
    }

    fun recordDetailVisit(hotelProductId: String?, clickFrom: String?) {
        val sharedPrefs = getPrefs()
        var editor: SharedPreferences.Editor? = null
        // The in-memory id is replaced by the stored one on each call, so setLiveId has no effect
        // on what is recorded here.
        liveId = sharedPrefs?.getString(liveIdKey, "")
        val startMessage = " md 酒店-此刻-详情 开始 liveid0: $liveId, hotelId=$hotelProductId, from0=$clickFrom"
        if (StringHelper.isEmpty(liveId)) {
            return
        }
        if (StringHelper.isEmpty(hotelProductId)) {
            return
        }
        if (StringHelper.isEmpty(clickFrom)) {
            return
        }

        val paramMessage = " md 参数 $liveId "

        val countKey = "$numKey$liveId"
        val lastTimeKey = "$timeKey$liveId"
        val sharedPrefs2 = getPrefs()
        val visitCount = sharedPrefs2?.getInt(countKey, 0) ?: 0
        val currentTime = System.currentTimeMillis()
        var shouldRecord = true
        if (visitCount != 0) {
            val sharedPrefs3 = getPrefs()
            val lastTime = sharedPrefs3?.getLong(lastTimeKey, 0L) ?: 0L
            // A stored time of 0 counts as no previous visit. Otherwise a call within 600000 ms
            // (ten minutes) of the last counted one is ignored; e.g. a count of 2 with the last
            // visit four minutes ago reports nothing.
            shouldRecord = !(Math.abs(currentTime - lastTime) < 600000 &&
                    (lastTime != 0L))
        }
        if (shouldRecord) {
            val newCount = visitCount + 1
            editor = getPrefs()?.edit()
            editor?.putLong(lastTimeKey, currentTime)
            editor?.putInt(countKey, newCount)
            editor?.commit()
            AnalyticsUtil.trackEvent(R.string.hotel002, liveId!!, newCount.toString())
            AnalyticsUtil.recordEvent(R.string.hotel002, liveId!!, newCount.toString())
            // The third report carries the product id and click source joined by an underscore,
            // e.g. "88_banner".
            EventReporter.reportEvent("hotel002",
                liveId!!, "${hotelProductId}_${clickFrom}", "0", "else")
            val doneMessage = " md 酒店-此刻-详情 埋点 第 $newCount 次进入"
        }
    }

    fun getLiveId() = liveId

    fun setLiveId(id: String?) {
        this.liveId = id
    }

    fun saveLiveId(id: String?) {
        liveId = id
        if (StringHelper.isEmpty(liveId)) {
            return
        }
        if (contextRef?.get() != null) {
            val editor = getPrefs()?.edit()
            editor?.putInt(statusKey, 1)
            editor?.putString(liveIdKey, liveId)
            editor?.commit()
        }
    }

    companion object {
        const val liveIdKey = "liveid"

        const val numKey = "num"

        const val timeKey = "time"

        const val statusKey = "ustatus"
    }
}
