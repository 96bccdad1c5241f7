/*
 * Finds the city, province and coordinates by matching a Baidu result cached in the "spdq0708"
 * preferences against a GaoDe IP lookup, or by a direct Baidu lookup. Each lookup runs on a new
 * thread and reports to the given Handler, either with MSG_FAIL or with MSG_SUCCESS plus a Bundle
 * keyed "city", "province" and, on some paths, "lat" and "lon". A call that starts while locating
 * is true returns without sending anything. The same preferences file also backs the cache age
 * check and the saved coordinates.
 */
package com.lorvinix.util.ip

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import unnamed.AppConfig
import kotlin.concurrent.thread

/**
 * IP 定位工具：结合高德、百度的定位结果，拿到城市和经纬度。
 */
class IpUtil0 : IpRequestBase() {

    /**
     * Values for Message.what; of these, the methods here send only MSG_FAIL and MSG_SUCCESS.
     */
    companion object {
        const val MSG_FAIL = 70991
        const val MSG_SUCCESS = 70992
        const val MSG_CODE_3 = 70993
        const val MSG_CODE_4 = 70994
        const val MSG_CODE_5 = 70995
    }

    /**
     * Shared by both lookups: set true when one starts and set back to false on each of its return
     * paths, so the next call can run.
     */
    var locating = false

    /** 缓存是否过期（30 分钟） */
    fun isLocationStale(): Boolean {
        val sp = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
        val last = sp.getLong("iptimelonlat0805", 0L)
        if (last == 0L) return true
        // The saved time is in epoch milliseconds, and the default 0 counts as stale; the limit is
        // 30 × 60 × 1000 = 1,800,000 ms, so a time saved 40 minutes ago gives 2,400,000 and reads
        // as stale.
        return System.currentTimeMillis() - last > 30 * 60 * 1000L
    }

    /** 主定位流程：高德 IP 定位结合百度缓存使用。 */
    fun fetchLocation(handler: Handler?) {
        // The whole flow, GaoDe lookup included, runs on a new thread, and results reach the
        // caller only as messages to the Handler, which handles them on its own looper.
        thread {
            if (locating) return@thread
            locating = true
            AnalyticsUtil.logEvent(R.string.location0, "IP定位", "IP定位开始")
            AnalyticsUtil.logEvent(R.string.location0, "定位", "ip定位")

            val sp = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
            // Baidu values come only from the preferences here, not from a request; a missing key
            // yields an empty string.
            val cityBaidu = sp.getString("citydq0720", "")
            val provinceBaidu = sp.getString("provincedq0720", "")
            if (AppConfig.isDebug) {
                val cityLog = " cityBaidu     $cityBaidu "
                val provinceLog = " provinceBaidu $provinceBaidu "
            }

            // With no cached Baidu value there is nothing to compare the GaoDe result against, so
            // the lookup fails before any GaoDe request.
            if (StringHelper.isEmpty(cityBaidu) && StringHelper.isEmpty(provinceBaidu)) {
                locating = false
                AnalyticsUtil.logEvent(R.string.location0, "IP定位失败", "百度ip定位为空")
                handler?.sendEmptyMessage(MSG_FAIL)
                return@thread
            }

            // A null GaoDe result leaves all four values null.
            val gaoDeBase = IpGaoDeUtil().getLocation()
            val cityGd = gaoDeBase?.params1
            val provinceGd = gaoDeBase?.params2
            val latGd = gaoDeBase?.paramsLat
            val lonGd = gaoDeBase?.paramsLon
            val latStr = StringHelper.normalize(latGd)
            val lonStr = StringHelper.normalize(lonGd)

            if (AppConfig.isDebug) {
                val cityLog = " cityGd     $cityGd "
                val latLog = " lat $latStr "
                val lonLog = " lon $lonStr "
            }

            // Every branch below matches against the GaoDe city, so without it the lookup fails.
            if (StringHelper.isEmpty(cityGd)) {
                locating = false
                AnalyticsUtil.logEvent(
                    R.string.location0,
                    "IP定位失败",
                    "$cityBaidu/$provinceBaidu/$cityGd/$provinceGd"
                )
                handler?.sendEmptyMessage(MSG_FAIL)
                return@thread
            }

            // 百度城市和省份都有：与高德结果互相匹配
            if (!StringHelper.isEmpty(cityBaidu) && !StringHelper.isEmpty(provinceBaidu)) {
                var city = ""
                var province = ""

                // Names match when either contains the other, and the later test wins, so the
                // shorter name is kept: Baidu "杭州市" with GaoDe "杭州" sets city to "杭州" on the first
                // test, and the second test fails.
                if (cityBaidu!!.contains(cityGd!!)) city = cityGd
                if (cityGd.contains(cityBaidu)) city = cityBaidu
                // provinceGd is checked for null before each province test, because it comes from
                // a GaoDe result that may be null.
                if (provinceGd != null && provinceBaidu!!.contains(provinceGd)) province = provinceGd
                if (provinceGd != null && provinceGd.contains(provinceBaidu!!)) province = provinceBaidu

                // The lookup fails only when neither city nor province matched; one match is
                // enough.
                if (StringHelper.isEmpty(city) && StringHelper.isEmpty(province)) {
                    locating = false
                    AnalyticsUtil.logEvent(
                        R.string.location0,
                        "IP定位失败",
                        "$cityBaidu/$provinceBaidu/$cityGd/$provinceGd"
                    )
                    handler?.sendEmptyMessage(MSG_FAIL)
                    return@thread
                }
                // A single match fills both fields: if only the province "浙江" matched, city also
                // becomes "浙江".
                if (StringHelper.isEmpty(city)) city = province else if (StringHelper.isEmpty(province)) province = city

                val msg = Message()
                val bundle = Bundle()
                bundle.putString("city", city)
                bundle.putString("province", province)
                bundle.putString("lat", latStr)
                bundle.putString("lon", lonStr)
                msg.data = bundle
                msg.what = MSG_SUCCESS
                handler?.sendMessage(msg)
                locating = false
                AnalyticsUtil.logEvent(
                    R.string.location0,
                    "IP定位成功",
                    "$cityBaidu/$provinceBaidu/$cityGd/$provinceGd"
                )
                return@thread
            }

            // 百度只有城市或只有省份
            if (!StringHelper.isEmpty(cityBaidu)) {
                var city = ""
                if (cityBaidu!!.contains(cityGd!!)) city = cityGd
                if (cityGd.contains(cityBaidu)) city = cityBaidu
                if (StringHelper.isEmpty(city)) {
                    locating = false
                    handler?.sendEmptyMessage(MSG_FAIL)
                    return@thread
                }
                val msg = Message()
                val bundle = Bundle()
                // No lat or lon keys are put in this branch, so a receiver reading them gets null;
                // the city doubles as the province.
                bundle.putString("city", city)
                bundle.putString("province", city)
                msg.data = bundle
                msg.what = MSG_SUCCESS
                handler?.sendMessage(msg)
                locating = false
                AnalyticsUtil.logEvent(
                    R.string.location0,
                    "IP定位成功",
                    "$cityBaidu/$provinceBaidu/$cityGd/$provinceGd"
                )
                return@thread
            } else {
                // Only the Baidu province is present here, so provinces alone are matched and the
                // matched province fills both bundle fields.
                var province = ""
                if (provinceGd != null && provinceBaidu!!.contains(provinceGd)) province = provinceGd
                if (provinceGd != null && provinceGd.contains(provinceBaidu!!)) province = provinceBaidu
                if (StringHelper.isEmpty(province)) {
                    locating = false
                    handler?.sendEmptyMessage(MSG_FAIL)
                    return@thread
                }
                val msg = Message()
                val bundle = Bundle()
                bundle.putString("city", province)
                bundle.putString("province", province)
                msg.data = bundle
                msg.what = MSG_SUCCESS
                handler?.sendMessage(msg)
                locating = false
                AnalyticsUtil.logEvent(
                    R.string.location0,
                    "IP定位成功",
                    "$cityBaidu/$provinceBaidu/$cityGd/$provinceGd"
                )
                return@thread
            }
        }
    }

    /** 仅使用百度定位。 */
    fun fetchBaiduLocation(handler: Handler?) {
        thread {
            if (locating) return@thread
            locating = true
            val baseResult = IpBaiDuUtil().getBaiduLocation()
            // A Baidu result with boolean1 set is handled as a failure, and its params1 is sent as
            // the text under the "error" key.
            if (baseResult != null && baseResult.boolean1) {
                locating = false
                val error = baseResult.params1
                val msg = Message()
                val bundle = Bundle()
                bundle.putString("error", error)
                msg.data = bundle
                msg.what = MSG_FAIL
                handler?.sendMessage(msg)
                return@thread
            }

            // No GaoDe cross-check here: the Baidu city and province are sent as they are, and a
            // null result makes them null.
            val cityBaidu = baseResult?.params1
            val provinceBaidu = baseResult?.params2
            val lat = baseResult?.paramsLat
            val lon = baseResult?.paramsLon
            val latStr = StringHelper.normalize(lat)
            val lonStr = StringHelper.normalize(lon)

            if (AppConfig.isDebug) {
                val cityLog = " cityBaidu     $cityBaidu "
                val provinceLog = " provinceBaidu $provinceBaidu "
            }

            // One non-empty field is enough for success, so the bundle may carry an empty or null
            // city or province.
            if (StringHelper.isEmpty(cityBaidu) && StringHelper.isEmpty(provinceBaidu)) {
                locating = false
                handler?.sendEmptyMessage(MSG_FAIL)
            } else {
                val msg = Message()
                val bundle = Bundle()
                bundle.putString("city", cityBaidu)
                bundle.putString("province", provinceBaidu)
                bundle.putString("lat", latStr)
                bundle.putString("lon", lonStr)
                msg.data = bundle
                msg.what = MSG_SUCCESS
                handler?.sendMessage(msg)
                locating = false
            }
        }
    }

    /** 读取存储的经纬度 */
    fun getSavedCoordinate(tag: String): Double {
        val sp = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
        return when {
            "iplat0805".equals(tag, true) -> (sp.getString("iplat0805", "0") ?: "0").toDouble()
            "iplon0805".equals(tag, true) -> (sp.getString("iplon0805", "0") ?: "0").toDouble()
            else -> 0.0
        }
    }
}
