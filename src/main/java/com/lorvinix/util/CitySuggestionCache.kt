/*
 * Resolves the device's province and city. They come from a private SharedPreferences cache for up
 * to 30 minutes; otherwise they are fetched from an IP location web service and cached again.
 * getCityInfo asks needRefresh which path to take, and both read the same prefs file and its
 * "time" key, which saveCache writes in milliseconds. Results come back in a Base0, with the
 * province in params1, the city in params2, and placeholder strings when nothing is known.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.api.okgo.OkGoApi
import com.lorvinix.model.base.Base0
import org.json.JSONObject
import java.lang.ref.WeakReference

open class CitySuggestionCache(context: Context?) {

    /**
     * Held weakly. Once the context is null or collected, getCityInfo returns only the
     * placeholders and needRefresh reports false.
     */
    var contextRef: WeakReference<Context>? = null
    var prefsName: String = "SpCitySuggestion1104"

    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }

    private fun saveCache(province: String, city: String, reqTime: Long, prefs: SharedPreferences) {
        val editor = prefs.edit()
        editor.putString("province", province)
        editor.putString("city", city)
        editor.putLong("time", reqTime)
        editor.commit()
    }

    fun getCityInfo(): Base0 {

        val base = Base0()
        var province = "无province"
        var city = "无city"
        base.params1 = province
        base.params2 = city
        val context = contextRef?.get()
        if (context != null) {
            val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            // Cached values replace the placeholders only when they are non-empty, so an empty
            // entry written after a failed lookup still reads back as the placeholders.
            if (!needRefresh()) {
                // 从缓存中获取
                val cacheCity = prefs.getString("city", "无city")
                val cacheProvince = prefs.getString("province", "无province")
                if (cacheCity != null && !"".equals(cacheCity, true)) {
                    city = cacheCity
                }
                if (cacheProvince != null && !"".equals(cacheProvince, true)) {
                    province = cacheProvince
                }
                val logStr = " - - - ; ip 获取缓存 city=$city， province=$province"
            } else {
                // 从IP定位中获取
                val ipUrl = "https://apis.map.qq.com/ws/location/v1/ip?key=" + "YOUR_TENCENT_MAP_KEY"
                // The response is parsed in the try below. A body that is not JSON throws and is
                // caught, which leaves the placeholders and writes no cache, so the next call
                // fetches again.
                val ipCityRst = OkGoApi.getInstance().fetchSync(ipUrl, "utf-8", false)
                try {
                    val jsonObj = JSONObject(ipCityRst)
                    // 前面多加了一个"result" , 故需要一层一层折取。。。
                    val groupObj = jsonObj.optJSONObject("result")
                    // If the result or ad_info object is missing or empty, everything below is
                    // skipped: the placeholders are returned and the cache time is not updated.
                    if (groupObj != null && groupObj.length() > 0) {
                        val adInfo = groupObj.optJSONObject("ad_info")
                        if (adInfo != null && adInfo.length() > 0) {
                            city = adInfo.optString("city")
                            province = adInfo.optString("province")
                            val logStr0 = " - - - tx ip province = $province"
                            val logStr1 = " - - - tx ip city     = $city"
                            if (province == null) {
                                province = ""
                            }
                            if (city == null) {
                                city = ""
                            }
                            // 缓存ip地址
                            if (!StringHelper.isEmpty(city)) {
                                saveCache(province, city, System.currentTimeMillis(), prefs)
                            } else if (!StringHelper.isEmpty(province)) {
                                saveCache(province, "", System.currentTimeMillis(), prefs)
                            } else {
                                saveCache("", "", System.currentTimeMillis(), prefs)
                            }
                            // Placeholders are restored only after caching, so the cache holds
                            // empty strings rather than placeholder text.
                            if ("".equals(city, true)) {
                                city = "无city"
                            }
                            if ("".equals(province, true)) {
                                province = "无province"
                            }
                        }

                    }
                } catch (e: Exception) {
                    val logStr = " - - - tx ip Excep: ${e.toString()}"
                }
            }
            base.params1 = province
            base.params2 = city
            val logStr0 = " - - - p_a_c.NoThread() ,  province =$province"
            val logStr1 = " - - - p_a_c.NoThread() ,  city     =$city"

        }
        return base
    }

    /**
     * Returns true when no time is stored or when the absolute gap reaches 30 minutes (1,800,000
     * ms), so a clock moved backwards also triggers a refresh. Example: stored 1,000,000 ms and
     * now 2,799,999 gives a gap under 1,800,000, so the cache is still used.
     */
    fun needRefresh(): Boolean {
        val context = contextRef?.get()
        if (context != null) {
            val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val firstTime = prefs.getLong("time", 0)
            var needReq = false
            if (0L == firstTime || (Math.abs(System.currentTimeMillis() - firstTime) >= 1000 * 60 * 30)) {
                // 从来没请求过，或者 上次请求已超过半小时
                needReq = true
            }
            val logStr = " - - - need.Refresh.Cache() , needReq =$needReq"
            return needReq
        }
        return false
    }

}
