package com.lorvinix.util.thirdparty

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorvinix.util.StringHelper

/**
 * JD links (jd.com, jd.hk, 3.cn) open in the JD app when it takes them, otherwise in a browser.
 */
object JingdongLinkHelper {
    fun isJingdongUrl(url: String?): Boolean {
        url ?: return false
        return url.contains("jd.com") || url.contains("jd.hk") || url.contains("3.cn")
    }

    fun openJingdongUrl(context: Context?, url: String) {
        context ?: return
        if (StringHelper.isBlank(url)) return
        val params = "{\"category\":\"jump\",\"des\":\"m\",\"url\":\"" + url + "\"}"
        val app = Intent(Intent.ACTION_VIEW, Uri.parse("openapp.jdmobile://virtual?params=" + Uri.encode(params)))
        val intent = if (app.resolveActivity(context.packageManager) != null) app else Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }
}
