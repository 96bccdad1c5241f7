/*
 * Turns hotel links into WeChat mini-program launches through the WeChat open SDK. Callers test a
 * link with the prefix predicates and then call the matching handler. Each handler first calls
 * openFanBrowser; if that reports WeChat missing, it opens a web page and the handler stops.
 * Otherwise the handler strips its prefix and sends a WXLaunchMiniProgram request for the release
 * build. It then records analytics events. No state is kept between calls: every call builds its
 * own IWXAPI and request.
 */
package com.lorvinix.util.thirdparty

import android.app.Activity
import android.content.Intent
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.mvc.application.AppContextHolder
import com.mvc.util.RomUtil
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.regex.Matcher
import java.util.regex.Pattern

class MiniProgramRouter {

    companion object {

        /**
         * Each handler removes its prefix with replace, and the remainder becomes the mini-program
         * path, e.g. ALL_HOTEL + "a=1&xcxID=gh_x" becomes "a=1&xcxID=gh_x". replace removes every
         * occurrence, not only the leading one.
         */
        const val ALL_HOTEL = "http://bbs.forum-host.example/forum.php?mod=appdownload&utm_campaign=weixin&all_hotel="
        const val AGODA_HOTEL = "http://bbs.forum-host.example/forum.php?mod=appdownload&utm_campaign=weixin&agoda_hotel="
        const val MT_HOTEL = "http://bbs.forum-host.example/forum.php?mod=appdownload&utm_campaign=weixin&meituan_hotel="

        /**
         * A null path gives false. Only the start of the string is compared, so anything after the
         * prefix is accepted.
         */
        fun isBridgePage(path: String?) = path != null && path.startsWith("pages/bridge/bridge.html")

        fun isAllHotelUrl(path: String?) = path != null && path.startsWith(ALL_HOTEL)

        fun isAgodaHotelUrl(path: String?) = path != null && path.startsWith(AGODA_HOTEL)

        fun isMeituanHotelUrl(path: String?) = path != null && path.startsWith(MT_HOTEL)

        // Falls back to the web page when WeChat can't be used; returns true if it did so
        fun openFanBrowser(str: String): Boolean {
            // If WeChat is reported as not installed, an event is logged and FanBrowser is opened
            // on the top activity with a fixed URL. Returning true tells the caller to skip the
            // launch. The str argument is used only as the event value.
            if (!RomUtil.isWechatInstalled(null)) {
                AnalyticsUtil.instance.onEvent(R.string.wxxcx01, str)
                val topActivity: Activity = AppContextHolder.getInstance().peekTopActivity()
                val intent = Intent()
                intent.putExtra("url", "http://www.forum-host.example/")
                intent.setClass(topActivity, FanBrowser().javaClass)
                topActivity.startActivity(intent)
                return true
            }
            return false
        }

        fun launchMiniProgram(path: String?) {
            // A null path sends nothing. Unlike the handle methods, there is no WeChat-installed
            // check here, so the request is sent whether or not WeChat is present.
            if (path == null) return
            val appId = "YOUR_WECHAT_APP_ID"
            val api: IWXAPI = WXAPIFactory.createWXAPI(com.mvc.application.FanApplication.getInstance(), appId)
            val req = WXLaunchMiniProgram.Req()
            //原始id
            req.userName = "YOUR_MINI_PROGRAM_ID"
            req.path = path
            //正式版:0，测试版:1，体验版:2
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            //调用api接口发送数据到微信
            api.sendReq(req)
        }

        fun handleAllHotelUrl(path: String?) {
            if (path == null) return
            if (openFanBrowser("Meituan")) return

            var debug_str = " xcx _3Party path  =" + path
            var path0 = path.replace(ALL_HOTEL, "")
            var debug_str0 = " xcx _3Party path0 =" + path0
            // The trailing "&" lets the lazy pattern end a value that was the last parameter:
            // "a=1&xcxID=gh_x" becomes "a=1&xcxID=gh_x&" and captures "gh_x". The pattern also
            // needs a leading "&", so "xcxID=gh_x&" alone captures nothing.
            path0 = path0 + "&"

            var matcher: Matcher? = null
            var pattern: Pattern? = null
            try {
                pattern = Pattern.compile("\\&xcxID\\=(.*?)\\&")//最左匹配
                matcher = pattern.matcher(path0)
            } catch (e: Exception) {
                var debug_ = " xcx _3Party - Exception 1 - " + e.toString()
            }

            if (matcher != null && pattern != null) {
                var yuanShi_id = ""
                // Only the leftmost match is used because the loop breaks after it. With no match,
                // yuanShi_id stays empty and no request is sent.
                while (matcher.find()) {
                    yuanShi_id = matcher.group(1)
                    var debug_ = " xcx _3Party matcher yuanShi_id=" + yuanShi_id
                    break
                }

                if (!StringHelper.instance.isEmpty(yuanShi_id)) {
                    val api: IWXAPI = WXAPIFactory.createWXAPI(com.mvc.application.FanApplication.getInstance(), "YOUR_WECHAT_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    //原始id
                    req.userName = yuanShi_id
                    // The path sent keeps the trailing "&" and the xcxID parameter, since only the
                    // prefix was removed.
                    req.path = path0
                    //正式版:0，测试版:1，体验版:2
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    //调用api接口发送数据到微信
                    api.sendReq(req)

                    // The request has already been sent, so an exception from analytics is
                    // swallowed and has no effect on the launch.
                    try {
                        var debug_str = " - - -  xcx str=" + yuanShi_id + " - - - - - - - - - "
                        // The mini-program id is the event value here, while the second event
                        // counts every launch under the shared "xcx__all" label.
                        AnalyticsUtil.instance.onEventValue(R.string.cgtj3, "xcx__\u81ea\u52a8\u5316", yuanShi_id)
                        AnalyticsUtil.instance.onEventValue(R.string.cgtj3, "xcx__all", "xcx__all")
                    } catch (e: Exception) { }
                }
            }
        }

        fun handleAgodaUrl(path: String?) {
            if (path == null) return
            if (openFanBrowser("Agoda")) return

            var debug_str = " wakeUpXCX_Agoda path  = " + path
            val path0 = path.replace(AGODA_HOTEL, "")
            var debug_str0 = " wakeUpXCX_Agoda path0 = " + path0

            val api: IWXAPI = WXAPIFactory.createWXAPI(com.mvc.application.FanApplication.getInstance(), "YOUR_WECHAT_APP_ID")
            val req = WXLaunchMiniProgram.Req()
            //原始id
            req.userName = "AGODA_MINI_PROGRAM_ID"
            req.path = path0
            //正式版:0，测试版:1，体验版:2
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            //调用api接口发送数据到微信
            api.sendReq(req)

            try {
                var str = "null"
                if (path0 != null) {
                    // The path is classified for analytics by its first matching substring:
                    // "/pages/Property?" gives "Property", "/pages/Search?" gives "Search", and
                    // anything else gives "else".
                    if (path0.contains("/pages/Property?")) {
                        str = "Property"
                    } else if (path0.contains("/pages/Search?")) {
                        str = "Search"
                    } else {
                        str = "else"
                    }
                }
                var debug_str = " - - -  xcx str=" + str + " - - - - - - - - - "
                AnalyticsUtil.instance.onEventValue(R.string.cgtj3, "xcx__\u5b89\u53ef\u8fbe", str)
                AnalyticsUtil.instance.onEventValue(R.string.cgtj3, "xcx__all", "xcx__all")
            } catch (e: Exception) { }
        }

        fun handleMeituanUrl(path: String?) {
            if (path == null) return
            if (openFanBrowser("Meituan")) return

            var debug_str = " wakeUpXCX_MeiTuan path  = " + path
            val path0 = path.replace(MT_HOTEL, "")
            var debug_str0 = " wakeUpXCX_MeiTuan path0 = " + path0

            val api: IWXAPI = WXAPIFactory.createWXAPI(com.mvc.application.FanApplication.getInstance(), "YOUR_WECHAT_APP_ID")
            val req = WXLaunchMiniProgram.Req()
            //原始id
            req.userName = "MEITUAN_MINI_PROGRAM_ID"
            req.path = path0
            //正式版:0，测试版:1，体验版:2
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            //调用api接口发送数据到微信
            api.sendReq(req)

            try {
                var str = "null"
                if (path0 != null) {
                    // The checks run in order, so a path containing both ext_ditu and ext_16fan0
                    // reports "ext_ditu".
                    if (path0.contains("ext_ditu")) {
                        str = "ext_ditu"
                    } else if (path0.contains("ext_16fan0")) {
                        str = "ext_16fan0"
                    } else {
                        str = "else"
                    }
                }
                var debug_str = " - - -  xcx str=" + str + " - - - - - - - - - "
                // The three handlers differ only in this event label and the value they record.
                // Each also records the common "xcx__all" event.
                AnalyticsUtil.instance.onEventValue(R.string.cgtj3, "xcx__\u7f8e\u56e2", str)
                AnalyticsUtil.instance.onEventValue(R.string.cgtj3, "xcx__all", "xcx__all")
            } catch (e: Exception) { }
        }
    }
}
