/*
 * Warns when the API base URL saved on first launch differs from the one currently configured.
 * checkUrlChange compares the two and posts a message to its own handler. handleMessage then shows
 * a dialog that cannot be cancelled and whose only button resets the app.
 */
package com.lorvinix.util

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.AppCleaner
import com.mvc.util.WeakCallbackHandler
import unnamed.AppConfig
import java.lang.ref.WeakReference

class UrlChangeHandler(context: Context?) : Handler.Callback {
    var contextRef: WeakReference<Context>? = null
    /**
     * Created only when a context was passed, so with a null context a mismatch is detected but no
     * message is sent.
     */
    var handler: WeakCallbackHandler? = null

    init {
        if (context != null) {
            contextRef = WeakReference(context)
            handler = WeakCallbackHandler(this)
        }
    }

    fun checkUrlChange() {
        if (AppConfig.updateCheckEnabled){
            return;
        }

        val context = FanApplication.getInstance()
        val sp = context.getSharedPreferences("spxiaofanre0615", Context.MODE_PRIVATE)
        val urlFromCache = sp.getString(URL_KEY, "")
        val urlFromConfig = AppConfig.apiUrl
        // The saved URL is written only while it is empty, so after a change every later call
        // reports the mismatch again until the app is reset. A configured URL that matches neither
        // host posts nothing.
        if (StringHelper.isEmpty(urlFromCache)) {
            sp?.edit()?.putString(URL_KEY, urlFromConfig)?.commit()
        } else if (!urlFromCache.equals(urlFromConfig, true)) {
            // 不相等，观察当前地址为哪种类型，给出提示重新打开APP
            if (urlFromConfig.contains("api-one.example")) {
                handler?.sendEmptyMessage(1)
            } else if (urlFromConfig.contains("api-two.example")) {
                handler?.sendEmptyMessage(2)
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val what = msg?.what
        var msgStr = ""
        var title = ""
        when (what) {
            1 -> {
                // 线上的缓存与本地的不符
                title = "线上Apk"
                msgStr = "警告：有 '备用' 的缓存"
            }
            2 -> {
                // 备用的缓存与本地的不符
                title = "备用Apk"
                msgStr = "警告：有 '线上' 的缓存"
            }
        }
        // Any other what value leaves title empty, so no dialog is shown.
        if ("".equals(title, true)) {
            return false
        }
        val context = contextRef?.get()
        if (context != null) {
            val dialogBuilder = AlertDialog.Builder(context, R.style.SplashDialog)
            dialogBuilder.setTitle(title)
            dialogBuilder.setMessage(msgStr)
            dialogBuilder.setPositiveButton("重置App") { _, _ ->
                val applicationCtx = context.applicationContext
                AppCleaner.resetApp(applicationCtx.packageName)
            }
            // The dialog cannot be cancelled, so the user can only leave it through the reset
            // button.
            dialogBuilder.setCancelable(false)
            dialogBuilder.show()
        }
        return false
    }

    companion object {
        const val URL_KEY = "url"
    }


}
