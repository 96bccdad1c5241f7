/*
 * Maps a link to the third-party app that should handle it, and opens it there. The entry points
 * share one ordered series of checks: Taobao, Jingdong, Weibo, mini-program bridge page,
 * all-hotel, Meituan hotel and Agoda hotel. The first predicate that matches decides.
 * resolveAppName only names the app, openAppLink dispatches to that app's helper, and
 * showAppChooser shows a StartupAppDialog for it. resolveLink falls back to the in-app browser
 * whenever openAppLink reports no match.
 */
package com.lorvinix.util.thirdparty

import android.content.Context
import com.mvc.info.Info
import com.mvc.util.IntentUtil
import com.mvc.util.dialog.StartupAppDialog
import com.lorvinix.util.StringHelper

class AppLinkRouter {
    companion object {
        /**
         * Returns null only for a null url; a url that matches none of the checks yields an empty
         * string. Each later check runs only while shopApp is still empty, so the earliest match
         * wins. Bridge pages and all-hotel links both map to "weixin". The context argument is not
         * read.
         */
        fun resolveAppName(url: String?, context: Context?): String? {
            if (url == null) {
                return null
            }
            
            val packagesAvailable = MerchandiseBuyHelper.ThirdPartyLinkHelper.isTaobaoUrl(url)
            var shopApp: String = if (packagesAvailable) "taobao" else ""
            if (StringHelper.isEmpty(shopApp) && JingdongLinkHelper.isJingdongUrl(url)) {
                shopApp = "jingdong"
            }
            
            if (StringHelper.isEmpty(shopApp) && WeiboLinkUtil.isWeiboUrl(url)) {
                shopApp = "xinlang"
            }
            
            if (StringHelper.isEmpty(shopApp) && MiniProgramRouter.isBridgePage(url)) {
                shopApp = "weixin"
            }
            
            if (StringHelper.isEmpty(shopApp) && MiniProgramRouter.isAllHotelUrl(url)) {
                shopApp = "weixin"
            }
            
            if (StringHelper.isEmpty(shopApp) && MiniProgramRouter.isMeituanHotelUrl(url)) {
                shopApp = "meituan"
            }
            
            if (StringHelper.isEmpty(shopApp) && MiniProgramRouter.isAgodaHotelUrl(url)) {
                shopApp = "agoda"
            }
            
            return shopApp
        }
        
        /**
         * Returns true as soon as one helper has been called, without getting any result back from
         * that helper. Returns false only for a null url or a url that no check recognises, and
         * resolveLink treats false as the cue to use the browser.
         */
        fun openAppLink(url: String?, context: Context?): Boolean {
            if (url == null) {
                return false
            }
            
            if (MerchandiseBuyHelper.ThirdPartyLinkHelper.isTaobaoUrl(url)) {
                MerchandiseBuyHelper.ThirdPartyLinkHelper.openTaobaoUrl(null, context, url)
                return true
            }
            
            if (JingdongLinkHelper.isJingdongUrl(url)) {
                JingdongLinkHelper.openJingdongUrl(context, url)
                return true
            }
            
            if (WeiboLinkUtil.isWeiboUrl(url)) {
                WeiboLinkUtil.openWeiboUrl(context, url)
                return true
            }
            
            if (MiniProgramRouter.isBridgePage(url)) {
                MiniProgramRouter.launchMiniProgram(url)
                return true
            }
            
            if (MiniProgramRouter.isAllHotelUrl(url)) {
                MiniProgramRouter.handleAllHotelUrl(url)
                return true
            }
            
            if (MiniProgramRouter.isMeituanHotelUrl(url)) {
                MiniProgramRouter.handleMeituanUrl(url)
                return true
            }
            
            if (MiniProgramRouter.isAgodaHotelUrl(url)) {
                MiniProgramRouter.handleAgodaUrl(url)
                return true
            }
            
            return false
        }
        
        /**
         * A feed banner (codeBanner 130): its link (live_tu_http) opens in the app it belongs to,
         * otherwise in the in-app browser. The third argument is not used.
         */
        @JvmStatic
        fun resolveLink(context: Context?, info: Info?, extra: Any?) {
            val url = info?.live_tu_http
            if (context == null || StringHelper.isEmpty(url)) return
            if (!openAppLink(url, context)) {
                IntentUtil.openUrl(context, url!!)
            }
        }

        /**
         * Uses the same order and the same app names as resolveAppName, but also requires a
         * non-null context. False means either that no app matched or that StartupAppDialog
         * returned no dialog; true means the dialog was shown.
         */
        fun showAppChooser(url: String?, context: Context?): Boolean {
            if (url == null || context == null) {
                return false
            }
            
            var app: String = ""
            if (MerchandiseBuyHelper.ThirdPartyLinkHelper.isTaobaoUrl(url)) {
                app = "taobao"
            } else if (JingdongLinkHelper.isJingdongUrl(url)) {
                app = "jingdong"
            } else if (WeiboLinkUtil.isWeiboUrl(url)) {
                app = "xinlang"
            } else if (MiniProgramRouter.isBridgePage(url) || MiniProgramRouter.isAllHotelUrl(url)) {
                app = "weixin"
            } else if (MiniProgramRouter.isMeituanHotelUrl(url)) {
                app = "meituan"
            } else if (MiniProgramRouter.isAgodaHotelUrl(url)) {
                app = "agoda"
            }
            
            if (StringHelper.isEmpty(app)) {
                return false
            }
            
            val dialog = StartupAppDialog(context).showStoredDialog(app, url)
            val key = " : Dialog = " + dialog
            if (dialog != null) {
                dialog.show()
                return true
            }
            
            return false
        }
    }
}
