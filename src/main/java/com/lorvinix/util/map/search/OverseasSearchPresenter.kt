/*
 * Routes an overseas keyword search. It first asks PresenterSearch_Apple for a token, and the
 * reply comes back through searchHandler into handleMessage, which either runs the Apple search or
 * falls back to PresenterSiFang. initParams4 must run before doSearch, because doSearch does
 * nothing while networkChecker is null; it also passes the coordinates to the SiFang presenter.
 * Final results go to resultHandler, which is handed to both search paths.
 */
package com.lorvinix.util.map.search

import android.content.Context
import android.os.Handler
import android.os.Message

import com.zenvabex.app.R
import com.mvc.parse.MapSearchParser
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.PresenterSiFang

import java.lang.ref.WeakReference

import unnamed.AppConfig
import unnamed.ToastHelper

class OverseasSearchPresenter(context: Context?) : Handler.Callback {
    var contextRef: WeakReference<Context>? = null
    var networkChecker: UserSession? = null
    /**
     * Wraps this object, so token and failure replies land in handleMessage below.
     */
    var searchHandler: WeakCallbackHandler? = null
    var resultHandler: WeakCallbackHandler? = null

    /**
     * The "0" defaults are replaced by initParams4, possibly with null. A null is passed on to the
     * Apple search as empty text.
     */
    var lat: String? = "0"
    var lng: String? = "0"
    var keyword: String? = ""

    var appleSearchPresenter: PresenterSearch_Apple? = null
    var siFangPresenter: PresenterSiFang? = null
    var resultParser: MapSearchParser? = null

    init {
        context?.let { contextRef = WeakReference(it) }
        searchHandler = WeakCallbackHandler(this)
        appleSearchPresenter = PresenterSearch_Apple(context)
        siFangPresenter = PresenterSiFang(null)
    }

    fun initParams4(util: UserSession?, resultHandler: WeakCallbackHandler?, lat0: String?, lng0: String?) {
        this.networkChecker = util
        this.resultHandler = resultHandler
        this.lat = lat0
        this.lng = lng0
        if (siFangPresenter == null) siFangPresenter = PresenterSiFang(null)
        // SiFang gets the same coordinates that the Apple search later receives.
        siFangPresenter?.setLocation(null, this.lat, this.lng)
        checkDebugEnabled()
        logDebug("P_GuoWai initParams()")
        logDebug("mUtil=  $networkChecker")
        logDebug("lat=    $lat0")
        logDebug("lon=    $lng0")
        checkDebugEnabled()
    }

    /**
     * Without a live context nothing happens. With no network a toast is shown and no message is
     * sent.
     */
    fun doSearch(resultHandler: WeakCallbackHandler?, keyword: String?, checkResult: String?) {
        this.resultHandler = resultHandler
        this.keyword = keyword
        checkDebugEnabled()
        logDebug("doSearch_guowai()")
        logDebug("keyword=${this.keyword}")
        checkDebugEnabled()
        if (networkChecker != null) {
            val ctx = contextRef?.get()
            if (ctx != null) {
                val net = networkChecker?.isNetworkAvailable(ctx)
                if (!net!!) {
                    ToastHelper().showTruncatedToast("无网络")
                    return
                }
                // The token reply arrives at handleMessage as what 1.
                appleSearchPresenter?.getTokenWithCache(checkResult, 1, searchHandler)
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        checkDebugEnabled()
        logDebug("GuoWai handleMessage()")
        var token: Any? = null
        val what = msg?.what
        when (what) {
            1 -> { // 苹果搜索获取token成功
                token = msg?.data?.getString("token")
                // A blank or missing token skips Apple and goes straight to the SiFang search.
                val aaa = StringHelper.isBlankText(token)
                if (!aaa) {
                    logDebug("GuoWai handleMessage()  , token ok")
                    AnalyticsUtil.instance.trackEvent(R.string.map_zdy_001, "搜索apple", "搜索apple")
                    // The 2 passed here matches the what value handled below as the Apple failure
                    // case.
                    appleSearchPresenter?.doSearchByApple(keyword, lat.orEmpty(), lng.orEmpty(), token, 2, searchHandler, resultHandler)
                } else {
                    logDebug("GuoWai handleMessage()  ,  苹果token=null ，准备sifang搜索")
                    AnalyticsUtil.instance.trackEvent(R.string.map_zdy_001, "搜索sifang", "搜索sifang")
                    siFangPresenter?.search(resultHandler, keyword)
                }
            }
            2 -> { // 苹果搜索失败
                // The model is read only for the debug line; the SiFang search reuses the stored
                // keyword.
                token = msg?.data?.getSerializable("model")
                logDebug("GuoWai handleMessage() 苹果搜索 fail , any=$token")
                AnalyticsUtil.instance.trackEvent(R.string.map_zdy_001, "搜索sifang", "搜索sifang")
                siFangPresenter?.search(resultHandler, keyword)
            }
            else -> Unit
        }
        // Returning false lets the wrapping handler process the message too.
        return false
    }

    fun setKeywordText(keyword: String?) {
        this.keyword = keyword
    }

    fun logDebug(msg: String?) {
        if (AppConfig.isDebug) {
            " - - - $msg"
        }
    }

    fun checkDebugEnabled() {
        val enabled = AppConfig.isDebug
    }
}
