/*
 * Sends city and map-click analytics events, but only for cities on a fixed list. Both report
 * methods turn a null, empty or literal "null" argument (any case) into "error". They then ask
 * setLiveIdField whether the city is tracked, and untracked cities send nothing. Every event uses
 * the string resource R.string.cgtj8.
 */
package unnamed

import android.content.Context
import com.zenvabex.app.R
import com.lorvinix.util.AnalyticsUtil

class MapStatisticsReporter(context: Context?) : BaseTracker(context) {

    /**
     * 城市统计
     *
     * @param cityId 城市名
     */
    fun recordHotelEntry(cityId: String?, from: String?) {
        var cid = cityId
        if (cityId == null || "".equals(cityId, ignoreCase = true) || "null".equals(cityId, ignoreCase = true)) {
            cid = "error"
        }
        // cid is non-null here, so the !! cannot throw. "error" is not on the list, so bad input
        // reports nothing.
        val isLive = setLiveIdField(cid!!)
        if (isLive) {
            val message = " - - - do : $cityId- - -"
            AnalyticsUtil.instance.trackEvent(R.string.cgtj8, cid, cid)
            AnalyticsUtil.instance.trackEvent(R.string.cgtj8, "总数", cid)
        } else {
            val message = " - - - do not city：$cityId- - -"
        }
    }

    /**
     * -----------地图点击----------------------
     * @param cityId 城市名
     * @param from 来源, 为 myPlayMap 时计入自创地图总数
     */
    fun reportCityEvent(cityId: String?, hotelId: String?, cm: String?, from: String?) {
        val city = if (cityId == null || "".equals(cityId, ignoreCase = true) || "null".equals(cityId, ignoreCase = true)) {
            "error"
        } else {
            cityId
        }
        val label = if (cm == null || "".equals(cm, ignoreCase = true) || "null".equals(cm, ignoreCase = true)) {
            "error"
        } else {
            cm
        }
        val isLive = setLiveIdField(city)
        if (isLive) {
            // For example, city 上海 with cm x gives 上海_x.
            val evt = "${city}_$label"
            val message = " - - - do : $evt    ,,,- - -"
            val fromMessage = " - - - do : $from ,,,- - -"
            // myPlayMap (any case) adds only to the self-made map total. Any other source sends
            // the city_label pair plus the other total. Every tracked click then adds to the
            // overall map total.
            if (from != null && "myPlayMap".equals(from, ignoreCase = true)) {
                AnalyticsUtil.instance.trackEvent(R.string.cgtj8, "总数_自创地图", city)
            } else {
                AnalyticsUtil.instance.trackEvent(R.string.cgtj8, evt, evt)
                AnalyticsUtil.instance.trackEvent(R.string.cgtj8, "总数_懒人地图", city)
            }
            AnalyticsUtil.instance.trackEvent(R.string.cgtj8, "总数_地图", city)
        } else {
            val message = " - - - do not city.ImgClicK()：$cityId - - -"
        }

    }


    /** 是否为需要统计的城市 */
    fun setLiveIdField(name0: String): Boolean {
        var name = name0

        var isLive = true
        // Wrapping the name in commas limits contains to whole entries: 州 becomes ,州, and matches
        // nothing, while 广州 matches ,广州,.
        name = ",$name,"
        var liveIdField = ",青岛,南京,重庆,北京,上海,成都,广州,杭州,香港,西安,厦门,长沙,苏州,威海,深圳,"
        isLive = liveIdField.contains(name)
        if (!isLive) {
            // The second list is checked only when the first one misses.
            liveIdField = ",天津,武汉,贵阳,南昌,烟台,澳门,大理,大连,昆明,平潭岛,洛阳,郑州,珠海,济南,沈阳,"
            isLive = liveIdField.contains(name)
        }

        return isLive
    }
}
