/*
 * Counts clicks on a hotel entry per live id and reports each counted click, but only while
 * AppConfig.httpsEnabled is true. The live id comes from a private SharedPreferences file written
 * by saveLiveId. A count and a last-click time are stored under keys suffixed with that id, and
 * clicks within ten minutes of the last counted one are dropped.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper

class HotelLiveStats(context: Context?) : BaseTracker(context) {
    private var liveId: String? = null

    init {
        val sharedPreferences = contextRef
            ?.get()
            ?.getSharedPreferences("sphoteclconnlll1102", Context.MODE_PRIVATE)
        setPrefs(sharedPreferences)
    }

    fun recordVisit(hotelProductId: String?, clickFrom: String?) {
        // When the flag is off, nothing is read or written, so the counts stay unchanged.
        if (!AppConfig.httpsEnabled) {
            return
        }
        val sharedPrefs = getPrefs()
        var editor: SharedPreferences.Editor? = null
        liveId = sharedPrefs?.getString(liveIdKey, "")
        val startMessage = " md 酒店-此刻-点击正文 开始 liveid0: $liveId" +
                ", hotelId=$hotelProductId" +
                ", from0=$clickFrom"
        if (StringHelper.isEmpty(liveId)) {
            return
        }

        val paramMessage = " md 参数 $liveId "
        val countKey = "$numKey$liveId"
        val lastTimeKey = "$timeKey$liveId"
        val sharedPrefs2 = getPrefs()
        val visitCount = sharedPrefs2?.getInt(countKey, 0) ?: 0
        val currentTime = System.currentTimeMillis()
        var lastTime: Long = 0
        if (visitCount != 0) {
            val sharedPrefs3 = getPrefs()
            lastTime = sharedPrefs3?.getLong(lastTimeKey, 0L) ?: 0L

            // a visit within the interval of the last counted one is not counted
            val elapsed = Math.abs(currentTime - lastTime)
            if (lastTime != 0L) {
                val withinInterval = elapsed < 600000
                if (withinInterval) {
                    return
                }
            }
        }
        // Every call that gets this far raises the count and overwrites the stored time.
        val newCount = visitCount + 1
        editor = getPrefs()?.edit()
        editor?.putLong(lastTimeKey, currentTime)
        editor?.putInt(countKey, newCount)
        editor?.commit()
        // Unlike the live id, the product id and click source are not checked, so null values end
        // up in the label as text, e.g. "null_null".
        EventReporter.reportEvent(
            "hotel004",
            liveId!!,
            "${hotelProductId}_${clickFrom}",
            "0",
            "else"
        )
        val doneMessage = " md 酒店-此刻-点击正文 埋点 第 $newCount 次进入"
    }

    fun getLiveId() = liveId

    fun setLiveId(id: String?) {
        this.liveId = id
    }

    /**
     * The id is persisted with a status flag of 1 only while the context is still reachable.
     * Otherwise it lives in memory alone, where recordVisit will overwrite it with the stored
     * value.
     */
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
