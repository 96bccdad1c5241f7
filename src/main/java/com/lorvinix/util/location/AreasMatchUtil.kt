/*
 * Looks up a region model for a located province and city on a background task and passes it to a
 * BaiDuInterface listener. Callers store the names with setLocation and then call startMatching.
 * That call shortens both names, sends them to GuideApi, parses the reply with RegionParse and
 * reports the result through onModelReceived. The inspecting flag ignores further startMatching
 * calls while one is running.
 */
package com.lorvinix.util.location

import android.content.Context
import com.mvc.parse.RegionParse
import com.lorvinix.model.RegionModel
import java.lang.ref.WeakReference
import unnamed.GuideApi
import unnamed.TaskRunner

class AreasMatchUtil(context: Context?) {

    /**
     * Held weakly, so startMatching does nothing once the context has been cleared.
     */
    var contextRef: WeakReference<Context?>? = null

    init {
        if (context != null) {
            contextRef = WeakReference<Context?>(context)
        }
    }

    var country: String = ""
    var province: String = ""
    var city: String = ""
    var inspecting: Boolean = false

    var listener: BaiduLocationUtil0605.BaiDuInterface? = null


    /**
     * Each check overwrites ret in turn, so a name containing two keys ends with the later one;
     * "广西壮族自治区" becomes "广西", and a name with no key comes back unchanged.
     */
    private fun matchProvince(Pro: String): String {
        var ret = Pro

        if (ret.contains("香港")) {
            ret = "香港"
        }
        if (ret.contains("澳门")) {
            ret = "澳门"
        }
        if (ret.contains("台湾")) {
            ret = "台湾"
        }
        if (ret.contains("上海")) {
            ret = "上海"
        }
        if (ret.contains("北京")) {
            ret = "北京"
        }
        if (ret.contains("重庆")) {
            ret = "重庆"
        }
        if (ret.contains("天津")) {
            ret = "天津"
        }
        if (ret.contains("内蒙古")) {
            ret = "内蒙古"
        }
        if (ret.contains("广西")) {
            ret = "广西"
        }
        if (ret.contains("宁夏")) {
            ret = "宁夏"
        }
        if (ret.contains("新疆")) {
            ret = "新疆"
        }
        if (ret.contains("西藏")) {
            ret = "西藏"
        }
        return ret
    }

    // strips a trailing 省 or 市, then maps to the short province name
    fun normalizeCity(city: String): String {
        var ret: String = city
        if (ret.endsWith("省")) {
            ret = ret.substring(0, ret.length - 1)
        }
        // Runs after the 省 check, so "上海市" becomes "上海" and a name ending in 省市 loses both
        // characters.
        if (ret.endsWith("市")) {
            ret = ret.substring(0, ret.length - 1)
        }

        ret = matchProvince(ret)

        return ret
    }

    // strips a trailing 省, then maps to the short province name
    fun normalizeProvince(province: String): String {
        var ret: String = province
        if (ret.endsWith("省")) {
            ret = ret.substring(0, ret.length - 1)
        }

        ret = matchProvince(ret)

        return ret
    }

    fun setLocation(country: String, province: String, city: String) {
        this.country = country
        this.province = province
        this.city = city
        val message = " 关联城市关系init: $country / $province / $city"
    }

    fun startMatching() {
        if (inspecting) {
            return
        }
        inspecting = true
        TaskRunner.runTask {
            val context: Context? = contextRef?.get()
            if (context != null) {
                // The shortened names are written back into the fields, so a later run without
                // setLocation starts from the short names.
                province = normalizeProvince(province)
                city = normalizeCity(city)
                val message = " province:$province  city:$city"

                val response = GuideApi(context).getGpsRegion(province, city)

                val regionModel: RegionModel? = RegionParse().parseCityInfo(response)

                listener?.onModelReceived(regionModel)
                // Still true while the listener runs, so a startMatching call made from inside
                // onModelReceived is ignored.
                inspecting = false
            }
        }
    }
}
