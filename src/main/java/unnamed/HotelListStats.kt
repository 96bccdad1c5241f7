/*
 * Reports a hotel list view at most once per ten minutes per id, storing only the last report time
 * in its own SharedPreferences file. clearPrefs wipes those times, so the next call for any id
 * reports again.
 */
package unnamed

import android.content.Context
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper

class HotelListStats(context: Context?) : BaseTracker(context) {
    private var liveId: String? = null

    init {
        val sharedPreferences = contextRef
            ?.get()
            ?.getSharedPreferences("sphotelisttlll1102", Context.MODE_PRIVATE)
        setPrefs(sharedPreferences)
    }

    fun recordListVisit(userId: String?) {
        // The id comes from the argument rather than from preferences, and it replaces the
        // in-memory value even when empty.
        liveId = userId
        val startMessage = " md 此刻-列表 开始 liveid0: $liveId "
        if (StringHelper.isEmpty(liveId)) {
            return
        }
        val paramMessage = " md 参数 $liveId "
        val lastTimeKey = "$timeKey$liveId"
        val sharedPrefs = getPrefs()
        val lastTime = sharedPrefs?.getLong(lastTimeKey, 0L) ?: 0L

        val currentTime = System.currentTimeMillis()

        if ((Math.abs(currentTime - lastTime) < 600000) &&
            (lastTime != 0L)) {
            return
        }
        getPrefs()?.edit()?.putLong(lastTimeKey, currentTime)?.commit()
        // No visit count is kept, so the reported count is always the fixed "1".
        EventReporter.reportEvent(
            "hotel003",
            liveId!!,
            "1",
            "0",
            "address"
        )
        val doneMessage = " md  此刻-列表 埋点 第 1 次进入"
    }

    fun clearPrefs() {
        getPrefs()?.edit()?.clear()?.commit()
    }

    fun getLiveId() = liveId

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }

    companion object {
        const val liveIdKey = "liveid"

        const val numKey = "num"

        const val timeKey = "time"

        const val statusKey = "ustatus"
    }
}
