/*
 * Runs place searches against the Apple Maps server search and keeps its bearer token cached in
 * SharedPreferences. A caller first calls getTokenWithCache, which either answers at once with the
 * cached token or hands off to fetchAppleToken to load a new one on a worker thread. Both answer
 * through the given WeakCallbackHandler with the token under TOKEN_KEY and the caller's what code.
 * doSearchByApple then runs the HTTP query on a worker thread and posts a parsed SearchModel with
 * what 1. If the model is null, it posts the token what code to the token handler instead.
 */
package com.lorvinix.util.map.search

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.parse.MapSearchParser
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.MapCoordConverter
import com.lorvinix.util.map.SearchStatReporter

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

import unnamed.ApiClient
import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.TaskRunner

/**
 * Although it implements Handler.Callback, search and token results reach callers only through the
 * handlers passed into each method.
 */
class PresenterSearch_Apple(context: Context?) : Handler.Callback {

    /**
     * SharedPreferences keys for the cached token, its lifetime in seconds, and the epoch second
     * at which it was stored.
     */
    companion object {
        const val TOKEN_KEY = "token"
        const val EXPIRE_KEY = "expire"
        const val TIME_KEY = "time"
    }

    var parser: MapSearchParser? = null
    var handler: WeakCallbackHandler? = null
    var listener: UserSession? = null
    /**
     * Set only by isTokenValid when the cached token is still fresh; getTokenWithCache sends this
     * value, so it depends on that call having just run.
     */
    var token: String? = ""
    var contextRef: WeakReference<Context>? = null
    var prefs: SharedPreferences? = null

    init {
        contextRef = context?.let { WeakReference(it) }
        // The preferences come from the application singleton, not from the context passed in, so
        // they stay available even when no context is given.
        prefs = FanApplication.getInstance().getSharedPreferences("SpAppleToken0708", Context.MODE_PRIVATE)
    }

    /**
     * apple 搜索
     *
     */
    fun doSearchByApple(
        searchKey: String?,
        curlat: String?,
        curlng: String?,
        token: String?,
        tokenHandleWhat: Int,
        getTokenHandler: WeakCallbackHandler?,
        searchHandler: WeakCallbackHandler?
    ) {
        checkDebug()
        logDebug("doSearch_by_apple")
        // Runs on the thread started by TaskRunner.newThread, so the network call, parsing and
        // both handler sends all happen off the caller's thread.
        val runnable:()-> Unit  = label@{
            var bZhongWen = false
            var bAllZhongWen = false
            // bAllZhongWen ends true only if every code point lies in the CJK ideograph range
            // 0x4E00 to 0x9FA5; the loop stops at the first one outside it. For example, "北京"
            // qualifies but "北京a" does not.
            if (!searchKey.isNullOrEmpty()) {
                bZhongWen = false
                for (i in 0 until searchKey.length) {
                    val cp = searchKey.codePointAt(i)
                    if (0x4E00 <= cp && cp <= 0x9FA5) {
                        bZhongWen = true
                        bAllZhongWen = true
                    } else {
                        bAllZhongWen = false
                        break
                    }
                }
            }
            logDebug("是否有中文：" + bZhongWen)
            logDebug("全部是中文：" + bAllZhongWen)
            val APPLE_URL = "https://maps-api.apple.com/v1/search?"
            var searchLocation = "$curlat,$curlng"
            var center = "$curlat,$curlng"
            var url =
                "${APPLE_URL}searchLocation=$searchLocation&q=${encodeKeyword(searchKey)}"
            // A Chinese language hint is added only for all-CJK queries; mixed queries are sent
            // without a language.
            if (bAllZhongWen) {
                url += "&lang=zh-CN"
            }
            val KEY_AUTH = "Bearer $token"
            logDebug("url=$url")
            checkDebug()
            var searchModel: SearchModel? = SearchModel()
            var result: String? = ""
            try {
                //开始统计耗时
                val requestStartTime = System.currentTimeMillis()

                // A fresh client with a 20 s connect timeout and 15 s read and write timeouts is
                // built for every search.
                val client = OkHttpClient().newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build()
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .addHeader("accept", "application/json")
                    .addHeader("Authorization", KEY_AUTH)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .build()
                val response = client.newCall(request).execute()

                val inputStream = response.body()?.byteStream()
                ApiClient().also {
                    result = it.readStream(inputStream)
                }
                //上报耗时统计
                SearchStatReporter().reportSearchDuration("apple", requestStartTime)
                if (parser == null) {
                    parser = MapSearchParser()
                }
                // The parser is created on first use and reused for later searches on the same
                // instance.
                searchModel = parser?.parseAppleResult(result, -10, MapCoordConverter())
            } catch (exc: Exception) {
                result = exc.toString()
                logDebug(" applehttp Excep: $result")
            }
            checkDebug()
            if (null != searchModel) {
                // Fewer than five results gets one hint entry appended: for example, 3 results
                // become 4 items, with the hint last. An empty list qualifies too.
                if ((searchModel?.list?.size ?: 0) < 5) {
                    val extra = SearchModel()
                    extra.subject = "建议使用英文搜索，更准确"
                    extra.type = ""
                    extra.china = "0"
                    extra.viewType = 286
                    extra.apiType = "api_apple_zdy"
                    // If the model's list is null, nothing is appended. Otherwise the list is
                    // replaced by a new list holding the old items plus the hint.
                    searchModel?.list?.let { searchModel.list = it + extra }
                }
                AnalyticsUtil.onEvent(R.string.map_zdy_001, "搜索apple_succ", "搜索apple_succ")
                logDebug("apple search succ ！！")
                val msg = Message()
                val msgData = Bundle()
                msgData.putSerializable("model", searchModel)
                msg.data = msgData
                // Search results use what 1 with the model under the key "model"; nothing is sent
                // if searchHandler is null.
                msg.what = 1
                if (searchHandler != null) {
                    searchHandler.sendMessage(msg)
                }
            } else {
                AnalyticsUtil.onEvent(R.string.map_zdy_001, "搜索apple_fail", "搜索apple_fail")
                logDebug("apple search fail ，，: $result")
                // On failure, the token handler gets an empty message with tokenHandleWhat and no
                // token data.
                if (getTokenHandler != null) {
                    getTokenHandler.sendEmptyMessage(tokenHandleWhat)
                }
            }
        }

        TaskRunner.newThread(runnable)
    }

    /**
     * token 失效，，获取新的token
     */
    fun fetchAppleToken(uid: String?, tokenHandleWhat: Int, getTokenHandler: WeakCallbackHandler?) {
        this.checkDebug()
        this.logDebug("getAppleToken:")

        // An empty or null uid skips the network entirely and answers at once, on the calling
        // thread, with an empty message.
        if (!uid.isNullOrEmpty()) {
            val runnable:()->Unit  = {
                var tokenTemp: String? = ""
                try {
                    // The value returned for the uid is parsed directly as a JSON object whose
                    // "msg" member holds accessToken and expiresInSeconds.
                    val result = PlayMapUrls().buildAppleSearchTokenUrl(uid)
                    logDebug("result:$result")
                    checkDebug()
                    val resultObj = JSONObject(result)
                    val msgObj = resultObj.optJSONObject("msg")
                    if (msgObj != null && msgObj.length() > 0) {
                        tokenTemp = msgObj.optString("accessToken")
                        val timeStampStr = msgObj.optString("expiresInSeconds")
                        logDebug("time:$timeStampStr")
                        // The cache is written only when both the token and its lifetime are
                        // present. A response with only a token is still sent to the caller but
                        // not stored.
                        if (!StringHelper.isEmpty(tokenTemp) && !StringHelper.isEmpty(timeStampStr)) {
                            val time = System.currentTimeMillis() / 1000
                            // A lifetime that is not a number throws here, which skips the cache
                            // write. The token already read is still sent in the message below.
                            val timeStamp = timeStampStr.toLong()
                            val editor = prefs?.edit()
                            editor?.putString(TOKEN_KEY, tokenTemp)
                            editor?.putLong(EXPIRE_KEY, timeStamp)
                            editor?.putLong(TIME_KEY, time)
                            // commit writes synchronously, which is acceptable because this block
                            // runs on the worker thread.
                            editor?.commit()
                            logDebug("token  to  cache ")
                        }
                    }
                } catch (e: Exception) {
                    val mesg = e.toString()
                    logDebug("exce: $mesg")
                }
                val msg = Message()
                val msgData = Bundle()
                msgData.putString(TOKEN_KEY, tokenTemp)
                msg.data = msgData
                msg.what = tokenHandleWhat
                if (getTokenHandler != null) {
                    // The message is sent whether or not a token was found, so receivers must
                    // handle an empty token string.
                    getTokenHandler.sendMessage(msg)
                }
            }

            TaskRunner.newThread(runnable)
        } else {
            if (getTokenHandler != null) {
                getTokenHandler.sendEmptyMessage(tokenHandleWhat)
            }
        }
    }

    fun getTokenWithCache(uid: String?, what: Int, searchHandler: WeakCallbackHandler?) {
        // isTokenValid returns true when a new token must be fetched. In that case the reply comes
        // later from the worker thread; otherwise the cached token is sent immediately.
        var ensure = isTokenValid()
        if (ensure) {
            fetchAppleToken(uid, what, searchHandler)
        } else {
            val msg = Message()
            val msgData = Bundle()
            msgData.putString(TOKEN_KEY, token)
            msg.data = msgData
            msg.what = what
            if (searchHandler != null) {
                searchHandler.sendMessage(msg)
            }
        }
    }

    /**
     * Form-encodes the keyword as UTF-8, so "a b" becomes "a+b". A null or empty key gives an
     * empty string, so the request has an empty q parameter.
     */
    fun encodeKeyword(key: String?): String {
        var key = key
        if (key.isNullOrEmpty()) {
            return ""
        }
        try {
            key = URLEncoder.encode(key, "UTF-8")
        } catch (ee: UnsupportedEncodingException) {
            key = ""
        }

        return key ?: ""
    }


    /**
     * Returns true (fetch needed) when the preferences are missing, the token is empty, the
     * lifetime or store time is 0, or the token is older than its allowed age. It returns false
     * only for a fresh token, which it then copies into the token field.
     */
    fun isTokenValid(): Boolean {
        checkDebug()
        logDebug("ensureTokenExpire()")
        var bool = true
        val sp = prefs
        if (sp == null) {
            logDebug(" sp=null 不使用cache")
            checkDebug()
            bool = true
        } else {
            val token = sp.getString(TOKEN_KEY, "")
            val expireSeconds = sp.getLong(EXPIRE_KEY, 0)
            val timeStamp = sp.getLong(TIME_KEY, 0)
            try {
                if (StringHelper.isEmpty(token)) {
                    logDebug(" token=null 没有cache")
                    checkDebug()
                    bool = true
                } else if (0L == expireSeconds || 0L == timeStamp) {
                    logDebug(" expire=0，cacheTime=0 没有cache")
                    checkDebug()
                    bool = true
                } else {
                    // Lifetimes of 1800 s or more are capped at 1700 s, while shorter ones are
                    // used as given. For example, a 3600 s token stored at second 1000 is treated
                    // as expired from second 2700.
                    val expires = if (expireSeconds >= 1800) 1700 else expireSeconds
                    val nowSec = System.currentTimeMillis() / 1000
                    // The absolute difference means a store time later than the current clock also
                    // counts as elapsed age.
                    val exp = Math.abs(nowSec - timeStamp)
                    if (exp >= expires) {
                        bool = true
                        logDebug(" token 已经过期： $bool")
                    } else {
                        this.token = token
                        bool = false
                        logDebug(" token 没有过期: $bool")
                    }
                }
            } catch (e: Exception) {
                val excStr = e.toString()
                logDebug("ensure exc: $excStr")
            }

        }

        checkDebug()
        return bool
    }

    /**
     * set listener callback for invoke UI
     * @param listener
     */
    fun setListenerCallback(listener: UserSession?) {
        this.listener = listener
    }

    fun logDebug(msg: String?) {
        if (AppConfig.isUpdateCheckEnabled) {
            val text = " - - - $msg"
        }
    }

    fun checkDebug() {
        if (AppConfig.isUpdateCheckEnabled) {

        }
    }

    override fun handleMessage(msg: Message): Boolean {
        checkDebug()
        logDebug("handleMessage()")
        val what = msg?.what ?: 0

        when (what) {
            1 -> {

            }

            2 -> {

            }

            else -> {

            }
        }
        return false
    }

}
