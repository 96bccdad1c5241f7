/*
 * Counts and reports city-level analytics events, keyed by a city id held both in memory and in a
 * private SharedPreferences file. saveCityId stores the id and sends a one-off independent-user
 * event. checkCity and recordCityVisit later compare a passed id with the stored one and report a
 * label built from that id and a config value. recordCityVisit also keeps a per-city visit count
 * and timestamp in the same preferences, so saveCityId must run before the stored-id checks can
 * pass.
 */
package unnamed

import android.content.Context
import com.zenvabex.app.R
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil

class CityStats(context: Context?) : BaseTracker(context) {
    private var cityId: String? = null

    init {
        if (context != null) {
            setPrefs(context.getSharedPreferences("splazystramd610", Context.MODE_PRIVATE))
        }
    }

    fun checkCity(cityId: String?) {
        // The stored id is read only when the in-memory one is empty, so a value set through
        // setCityId takes precedence over preferences.
        if (StringHelper.isEmpty(this.cityId)) {
            this.cityId = getPrefs()?.getString(cityKey, "")
        }
        val startMessage = " md all People fid: ${this.cityId}  / lzb cid: $cityId"
        if (StringHelper.isEmpty(this.cityId) ||
            StringHelper.isEmpty(cityId)
        ) {
            // Each failure reports under lzbs1 with its own tag; the trailing 1 here versus 0 in
            // recordCityVisit tells the two callers apart.
            AnalyticsUtil.trackEvent(
                R.string.lzbs1,
                "异常001",
                "城市空1"
            )
            return
        }
        if (this.cityId != cityId) {
            AnalyticsUtil.trackEvent(
                R.string.lzbs1,
                "异常001",
                "不匹配1"
            )
            return
        }
        val eventValue = ConfigUtil().getLazyBagEventAt()
        if (StringHelper.isEmpty(eventValue)) {
            AnalyticsUtil.trackEvent(
                R.string.lzbs1,
                "异常001",
                "参数不存在1"
            )
            return
        }
        // For stored id "12" and config value "A", the label is "12_A".
        val eventLabel = "${this.cityId}_$eventValue"
        val paramMessage = " md all 参数 $eventLabel "
        AnalyticsUtil.trackEvent(
            R.string.lzbs0,
            eventLabel,
            "全部用户"
        )
    }

    /**
     * Unlike checkCity, this checks no stored id and returns silently on empty input.
     */
    fun sendIndependentUser(cityId: String?) {
        val startMessage = " md 发送独立用户: $cityId "
        if (StringHelper.isEmpty(cityId)) {
            return
        }
        val eventValue = ConfigUtil().getLazyBagEventAt()
        if (StringHelper.isEmpty(eventValue)) {
            return
        }
        val eventLabel = "${cityId}_$eventValue"
        val paramMessage = " md DuLi 参数 $eventLabel "
        AnalyticsUtil.trackEvent(
            R.string.lzbs0,
            eventLabel,
            "独立用户数"
        )
    }

    fun recordCityVisit(cityId: String?, userId: String?) {
        // The stored id is always reloaded here, replacing any value set through setCityId.
        this.cityId = getPrefs()?.getString(cityKey, "")
        val startMessage = " md 开始 fid: ${this.cityId}  / lzb cid: $cityId"
        if (StringHelper.isEmpty(this.cityId) ||
            StringHelper.isEmpty(cityId)
        ) {
            AnalyticsUtil.trackEvent(
                R.string.lzbs1,
                "异常001",
                "城市空0"
            )
            return
        }
        if (this.cityId != cityId) {
            AnalyticsUtil.trackEvent(
                R.string.lzbs1,
                "异常001",
                "城市不匹配0"
            )
            return
        }
        val eventValue = ConfigUtil().getLazyBagEventAt()
        if (StringHelper.isEmpty(eventValue)) {
            AnalyticsUtil.trackEvent(
                R.string.lzbs1,
                "异常001",
                "参数不存在0"
            )
            return
        }
        val eventLabel = "${cityId}_$eventValue"
        val paramMessage = " md 参数 $eventLabel "
        // Users with no id are reported under a fixed tag and never touch the visit counter.
        if (StringHelper.isEmpty(userId)) {
            AnalyticsUtil.trackEvent(
                R.string.lzbs0,
                eventLabel,
                "未登录用户"
            )
            return
        }

        // Counters are kept per city, e.g. keys "num12" and "time12" for city "12".
        val countKey = "$numKey${this.cityId}"
        val lastTimeKey = "$timeKey${this.cityId}"
        var visitCount = getPrefs()?.getInt(countKey, 0) ?: 0
        val currentTime = System.currentTimeMillis()
        var shouldRecord = true

        if (visitCount != 0) {
            val lastTime = getPrefs()?.getLong(lastTimeKey, 0L) ?: 0L
            // A visit counts only if at least 86,400,000 ms (one day) have passed since the last
            // counted one; the first visit always counts.
            shouldRecord = Math.abs(currentTime - lastTime) >= (60 * 60 * 24 * 1000)
        }

        if (shouldRecord) {
            visitCount += 1
            val editor = getPrefs()?.edit()
            editor?.putLong(lastTimeKey, currentTime)
            editor?.putInt(countKey, visitCount)
            editor?.commit()
        }

        // The event is sent even when the visit was not counted: with a count of 3 and a last
        // visit five hours ago, it still carries "3".
        AnalyticsUtil.trackEvent(
            R.string.lzbs0,
            eventLabel,
            visitCount.toString()
        )

        val doneMessage = " md / 埋点 第 $visitCount 次进入"
    }

    fun getCityId() = cityId

    fun setCityId(cityId: String?) {
        this.cityId = cityId
    }

    /** Reports the city set by setCityId as an all-users visit (checkCity against itself). */
    fun upload() = checkCity(cityId)

    fun saveCityId(cityId: String?) {
        this.cityId = cityId
        if (StringHelper.isEmpty(this.cityId)) {
            return
        }

        // The in-memory id is kept even when the context is gone, but then nothing is persisted
        // and no independent-user event is sent.
        if (contextRef?.get() != null) {
            val editor = getPrefs()?.edit()
            editor?.putInt(statusKey, 1)
            editor?.putString(cityKey, this.cityId)
            editor?.commit()
            sendIndependentUser(cityId)
        }
    }

    companion object {
        const val cityKey = "city"

        const val numKey = "num"

        const val timeKey = "time"

        const val statusKey = "ustatus"
    }
}
