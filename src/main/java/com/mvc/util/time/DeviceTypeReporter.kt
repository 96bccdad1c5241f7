/*
 * Sorts the device into foldable, tablet or phone plus a brand bucket, then sends an analytics
 * event for that label, one for the category total and one for the overall total.
 */
package com.mvc.util.time

import com.zenvabex.app.R
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ScreenHelper

class DeviceTypeReporter{

    /**
     * 分类上报不同设备名称
     */
    fun reportDeviceType(): String? {

        //手机，平板，折叠屏

        var tjPp: String
        // A successful call sends exactly three events. On an exception, the returned label is the
        // exception text, and any events already sent stay sent.
        try {
            val deviceType = ScreenHelper.getDeviceType()

            // The prefixes are checked in order and are case-sensitive. Any type without either
            // prefix counts as a phone; a tablet type that matches no brand yields "平板_else".
            if (deviceType.startsWith("fold")){//折叠屏

                tjPp = classifyBrand(deviceType)
                tjPp= "折叠屏_$tjPp"
                report(tjPp)
                report("折叠屏_总数")

            }else if (deviceType.startsWith("tablet")){//平板

                tjPp = classifyBrand(deviceType)
                tjPp= "平板_$tjPp"
                report(tjPp)
                report("平板_总数")
            }else{
                tjPp = classifyBrand(deviceType)
                report(tjPp)
                report("手机_总数")
            }

            report("总数")
        } catch (e: Exception) {
            tjPp = e.toString()
        }
        val message = " - - - tj pp-: $tjPp"

        return tjPp
    }

    /**
     * 归类品牌系统
     */
    fun classifyBrand(deviceType: String):String{
        // The first matching lowercase substring wins, in the listed order. Matching is
        // case-sensitive, so other spellings fall to "else".
        return when{

            deviceType.contains("xiaomi") -> "xiaomi"
            deviceType.contains("huawei") -> "huawei"
            deviceType.contains("oppo") -> "oppo"
            deviceType.contains("vivo") -> "vivo"
            else -> "else"

        }
    }

    private fun report(type: String){
        // The label is passed as both event arguments under the cgtj4 string resource.
        AnalyticsUtil.trackEvent(R.string.cgtj4, type ,type)
    }
}
