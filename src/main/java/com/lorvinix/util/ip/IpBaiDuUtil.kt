package com.lorvinix.util.ip

import android.content.Context
import com.lorvinix.model.base.Base0
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil
import com.mvc.application.FanApplication
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * City by IP through Baidu's location web service, with the map key from the config. The result
 * has params1 city, params2 province, paramsLat/paramsLon the point; boolean1 marks a failure
 * with the error text in params1.
 */
class IpBaiDuUtil : IpRequestBase() {

    fun getBaiduLocation(): Base0 {
        val result = Base0()
        try {
            val key = StringHelper.nullToEmpty(ConfigUtil().baiduSdkParams?.params1)
            val body = fetch(BAIDU_URL + key, "utf-8")
            val content = JSONObject(body ?: "").getJSONObject("content")
            val address = content.optJSONObject("address_detail")
            val point = content.optJSONObject("point")
            result.params1 = address?.optString("city") ?: ""
            result.params2 = address?.optString("province") ?: ""
            result.paramsLat = point?.optString("y") ?: "0"
            result.paramsLon = point?.optString("x") ?: "0"
        } catch (e: Exception) {
            result.boolean1 = true
            result.params1 = e.toString()
        }
        return result
    }

    /** Looks the city up in the background and keeps it for IpUtil0 ("spdq0708"). */
    fun fetchBaiDuApi() {
        thread {
            val base = getBaiduLocation()
            if (!base.boolean1) {
                FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE).edit()
                    .putString("citydq0720", base.params1)
                    .putString("provincedq0720", base.params2)
                    .apply()
            }
        }
    }

    companion object {
        const val BAIDU_URL = "https://api.map.baidu.com/location/ip?coor=bd09ll&ak="
    }
}
