/*
 * Runs the page's cardParse0 script at most once per loaded card, in a web view held only weakly.
 * load stores the id, data and scale and clears the executed flag, and setResult can replace the
 * data afterwards. renderCard then escapes both strings into script literals, runs the call, marks
 * it executed and drops the strings.
 */
package com.lorvinix.presenter

import android.content.Context
import com.lorvinix.util.StringUtils
import com.lorvinix.util.web.TofuWebView
import java.lang.ref.WeakReference

/**
 * Renders a card in the web view by calling the page's cardParse0 script.
 */
class PresenterCard0(context: Context?, webView: TofuWebView?) {

    interface CardInterface0 {
        fun onResult(cardId: Any?, arg2: Any?, arg3: Any?)
    }

    var contextRef: WeakReference<Context>? = null
    /**
     * If the view has been collected, renderCard does nothing and leaves executed false, so a
     * later call can retry.
     */
    var webViewRef: WeakReference<TofuWebView>? = null

    var callback: CardInterface0? = null
    var executed = false //true once the script has been run

    var cardId: String? = null
    var cardData: String? = null
        private set
    var scale: Float = 1f

    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (webView != null) {
            webViewRef = WeakReference(webView)
        }
    }

    fun renderCard() {
        if (executed) {
            return
        }
        if (StringUtils.isEmpty(cardId) || StringUtils.isEmpty(cardData)) {
            return
        }
        webViewRef?.let { webReference ->
            webReference.get()?.let { webView ->
                webView.executeJavaScript("javascript:cardParse0(${jsString(cardData)},${jsString(cardId)},$scale,${0});")
                executed = true
                cardId = null
                cardData = null
            }
        }
    }

    fun load(scale: Float, cardId: String?, cardData: String?) {
        this.executed = false
        this.cardId = cardId
        this.cardData = cardData
        this.scale = scale
    }

    fun setResult(cardData: String?) {
        this.cardData = cardData
    }

    private fun jsString(value: String?): String {
        val sb = StringBuilder("'")
        value?.forEach { c ->
            if (c.code < 128 && c.isLetterOrDigit()) sb.append(c) else sb.append("\\u%04x".format(c.code))
        }
        return sb.append("'").toString()
    }
}
