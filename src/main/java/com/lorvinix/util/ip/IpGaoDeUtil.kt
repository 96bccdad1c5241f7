package com.lorvinix.util.ip

import com.lorvinix.model.base.Base0
import org.json.JSONObject

/**
 * City by IP through Gaode's web service. params1 city, params2 province, paramsLat/paramsLon the
 * centre of the city's rectangle; boolean1 marks a failure with the error text in params1.
 */
class IpGaoDeUtil : IpRequestBase() {

    fun getLocation(): Base0 {
        val result = Base0()
        try {
            val json = JSONObject(fetch(GAODE_URL + GAODE_KEY, "utf-8") ?: "")
            result.params1 = json.optString("city")
            result.params2 = json.optString("province")
            // "lng1,lat1;lng2,lat2"
            val corners = json.optString("rectangle").split(";").map { it.split(",") }
            if (corners.size == 2 && corners.all { it.size == 2 }) {
                result.paramsLon = ((corners[0][0].toDouble() + corners[1][0].toDouble()) / 2).toString()
                result.paramsLat = ((corners[0][1].toDouble() + corners[1][1].toDouble()) / 2).toString()
            }
        } catch (e: Exception) {
            result.boolean1 = true
            result.params1 = e.toString()
        }
        return result
    }

    companion object {
        const val GAODE_URL = "https://restapi.amap.com/v3/ip?key="
        const val GAODE_KEY = "YOUR_GAODE_WEB_KEY"
    }
}
