/*
 * Saves and loads seven third-party sharing settings in the spthirdinfo preferences file, mapped
 * onto ShareConfig fields. The constructor opens the file when it is given a context. Otherwise
 * each method opens it through the application instance on first use, so either method can be
 * called first. saveAppInfo writes a placeholder for most empty fields and commits everything at
 * once. loadAppInfo returns empty strings for keys that were never written.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.lorvinix.model.ShareConfig
import com.lorvinix.util.StringHelper
import java.lang.ref.WeakReference

open class ShareConfigBase(context: Context?) {
    /**
     * Held weakly, so this object does not keep the context alive, and get() may later return
     * null.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Stays null after construction without a context, until either method fills it.
     */
    var prefs: SharedPreferences? = null

    init {
        if (context != null) {
            contextRef = WeakReference(context)
            prefs = contextRef?.get()?.getSharedPreferences("spthirdinfo", Context.MODE_PRIVATE)
        }
    }

    fun loadAppInfo(): ShareConfig {
        if (prefs == null) {
            prefs = FanApplication.instance.getSharedPreferences("spthirdinfo", Context.MODE_PRIVATE)
        }
        val model = com.lorvinix.model.ShareConfig()
        // Fields map to keys by position, not by name: token to the QQ id, userId to the QQ
        // secret, nickname to the Sina key, avatar to the Sina secret, openId to the Sina URL,
        // secret to the WeChat id and signature to the WeChat secret. saveAppInfo must keep the
        // same mapping.
        model.token = prefs?.getString(qqIdPref, "")
        model.userId = prefs?.getString(qqSecretPref, "")
        model.nickname = prefs?.getString(sinaKeyPref, "")
        model.avatar = prefs?.getString(sinaSecretPref, "")
        model.openId = prefs?.getString(sinaUrlPref, "")
        model.secret = prefs?.getString(wxIdPref, "")
        model.signature = prefs?.getString(wxSecretPref, "")
        return model
    }

    fun saveAppInfo(model: com.lorvinix.model.ShareConfig) {
        if (prefs == null) {
            prefs = FanApplication.instance.getSharedPreferences("spthirdinfo", Context.MODE_PRIVATE)
        }
        val editor = prefs?.edit()
        var qqAppId = model.token
        if (StringHelper.isEmpty(qqAppId)) {
            qqAppId = "YOUR_QQ_APP_ID"
        }
        editor?.putString(qqIdPref, qqAppId)

        var qqAppSecret = model.userId
        if (StringHelper.isEmpty(qqAppSecret)) {
            // Unlike every other field, an empty QQ secret stays empty instead of getting a
            // placeholder.
            qqAppSecret = ""
        }
        editor?.putString(qqSecretPref, qqAppSecret)

        var sinaAppKey = model.nickname
        if (StringHelper.isEmpty(sinaAppKey)) {
            sinaAppKey = "YOUR_SINA_APP_KEY"
        }
        editor?.putString(sinaKeyPref, sinaAppKey)

        var sinaAppSecret = model.avatar
        if (StringHelper.isEmpty(sinaAppSecret)) {
            sinaAppSecret = "YOUR_SINA_APP_SECRET"
        }
        editor?.putString(sinaSecretPref, sinaAppSecret)

        var sinaRedirectUrl = model.openId
        if (StringHelper.isEmpty(sinaRedirectUrl)) {
            sinaRedirectUrl = "https://api.weibo.com/oauth2/default.html"
        }
        editor?.putString(sinaUrlPref, sinaRedirectUrl)

        var wxAppId = model.secret
        if (StringHelper.isEmpty(wxAppId)) {
            wxAppId = "YOUR_WECHAT_APP_ID"
        }
        editor?.putString(wxIdPref, wxAppId)

        var wxAppSecret = model.signature
        if (StringHelper.isEmpty(wxAppSecret)) {
            wxAppSecret = "YOUR_WECHAT_APP_SECRET"
        }
        editor?.putString(wxSecretPref, wxAppSecret)

        // All seven puts land in one synchronous commit, so a later load sees either all of them
        // or none.
        editor?.commit()
    }

    companion object {
        const val wxIdPref = "kwxid"
        const val wxSecretPref = "kwxsec"

        const val qqIdPref = "kqqid"
        const val qqSecretPref = "kqqsec"

        const val sinaKeyPref = "ksinakey"
        const val sinaSecretPref = "ksinasec"
        const val sinaUrlPref = "ksinaurl"
    }
}
