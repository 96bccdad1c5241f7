package com.lorvinix.util.thirdparty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorvinix.model.MerchandiseModel
import com.lorvinix.util.StringHelper
import com.mvc.activity.FanBrowser

/**
 * Shopping links: Taobao/Tmall links open in the Taobao app when it takes them, other shop links
 * through AppLinkRouter, and anything else in FanBrowser.
 */
object ThirdPartyLinkHelper {
    fun isTaobaoUrl(url: String?): Boolean {
        url ?: return false
        return url.contains("taobao.com") || url.contains("tmall.com") || url.contains("tb.cn")
    }

    fun isThirdPartyUrl(url: String?): Boolean = isTaobaoUrl(url) || JingdongLinkHelper.isJingdongUrl(url)

    /** Hands the link to the Taobao app ("taobao://"); without the app it opens in FanBrowser. */
    fun openTaobaoUrl(activity: Activity?, context: Context?, url: String?) {
        val ctx = activity ?: context ?: return
        if (StringHelper.isBlank(url)) return
        val appUrl = "taobao://" + url!!.substringAfter("://")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUrl))
        if (intent.resolveActivity(ctx.packageManager) != null) {
            ctx.startActivity(intent)
        } else {
            openInBrowser(ctx, url)
        }
    }

    /** Opens a merchandise link; `callback` is the caller, kept for its signature. */
    fun openMerchandise(activity: Activity?, context: Context?, model: MerchandiseModel?, callback: Any?) {
        val ctx = activity ?: context ?: return
        val url = model?.url
        if (StringHelper.isBlank(url)) return
        if (!AppLinkRouter.openAppLink(url, ctx)) openInBrowser(ctx, url!!)
    }

    private fun openInBrowser(context: Context, url: String) {
        val intent = Intent(context, FanBrowser::class.java)
        intent.putExtra("url", url)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
