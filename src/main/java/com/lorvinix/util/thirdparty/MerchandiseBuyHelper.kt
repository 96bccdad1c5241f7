/*
 * Gives the merchandise list screens extra names for the link checks and openers of the top-level
 * ThirdPartyLinkHelper object, each forwarding unchanged.
 */
package com.lorvinix.util.thirdparty

import android.app.Activity
import android.content.Context
import com.lorvinix.model.MerchandiseModel

/**
 * Buying a merchandise item: the forms the list screens use for ThirdPartyLinkHelper.
 */
class MerchandiseBuyHelper {
    companion object {
        /**
         * True for Taobao, Tmall, tb.cn and JD links; isUrl below answers the same.
         */
        fun isThirdPartyUrl(url: String?): Boolean = com.lorvinix.util.thirdparty.ThirdPartyLinkHelper.isThirdPartyUrl(url)
        fun isUrl(url: String?): Boolean = com.lorvinix.util.thirdparty.ThirdPartyLinkHelper.isThirdPartyUrl(url)

        /**
         * All three openers act alike: the activity wins over context, a blank model url does
         * nothing, and AppLinkRouter tries the link before FanBrowser.
         */
        fun openThirdParty(activity: Activity?, context: Context?, model: MerchandiseModel?, callback: Any?) =
            com.lorvinix.util.thirdparty.ThirdPartyLinkHelper.openMerchandise(activity, context, model, callback)

        fun openMerchandise(activity: Activity?, context: Context?, model: MerchandiseModel?, callback: Any?) =
            com.lorvinix.util.thirdparty.ThirdPartyLinkHelper.openMerchandise(activity, context, model, callback)

        fun open(activity: Activity?, context: Context?, model: MerchandiseModel?, callback: Any?) =
            com.lorvinix.util.thirdparty.ThirdPartyLinkHelper.openMerchandise(activity, context, model, callback)
    }

    /**
     * Inside this class this nested name hides the top-level object, so each call writes the
     * package-qualified name.
     */
    object ThirdPartyLinkHelper {
        fun isTaobaoUrl(url: String?): Boolean = com.lorvinix.util.thirdparty.ThirdPartyLinkHelper.isTaobaoUrl(url)

        fun openTaobaoUrl(activity: Activity?, context: Context?, url: String?) =
            com.lorvinix.util.thirdparty.ThirdPartyLinkHelper.openTaobaoUrl(activity, context, url)
    }
}
