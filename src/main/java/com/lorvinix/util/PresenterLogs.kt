/*
 * Uploads a list of log files one at a time to Qiniu storage, after making sure a stored upload
 * token is still usable. checkTokenAndUpload loads the token, upload host and server time from
 * private preferences, then either fetches fresh values on a background thread or goes straight
 * on. Both paths send message 1, and handleMessage advances currentIndex and uploads the next
 * file. Each upload's completion handler sends message 1 again, so the chain runs until every file
 * is handled and listener.onComplete receives the collected keys. A 401 or expired-token reply
 * clears the preferences, at most once a minute, so the next run fetches a new token.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.account.RegisterUtil
import com.mvc.application.FanApplication
import com.mvc.util.DetailCache
import com.mvc.util.UploadManagerProvider
import com.mvc.util.WeakCallbackHandler
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.Random
import kotlin.concurrent.thread
import unnamed.AppConfig
import unnamed.GuideApi

/**
 * Holds the state of one upload run. Callers set listener and call setUploadFiles before
 * checkTokenAndUpload, because handleMessage reads fileCount and files. The handler is built with
 * this object as its callback, so message 1 routes back to handleMessage.
 */
class PresenterLogs(context: Context?, callback: UserSession?) : Handler.Callback {
    /**
     * Number of entries in files, or 0 when the list is null. handleMessage finishes once
     * currentIndex reaches it.
     */
    var fileCount = 0
    var fileLabel: String? = ""
    var file: File? = null
    var files: List<File>? = null
    /**
     * Starts at -1 so the first message 1 moves it to 0. With fileCount 2, the first two messages
     * give indexes 0 and 1, and the third completes the run.
     */
    var currentIndex = -1
    /**
     * Each completed upload appends a comma and its key, for example ",a1.txt,b2.txt". The result
     * is passed to onComplete.
     */
    var result: String? = ""
    var finished = false
    var contextRef: WeakReference<Context>? = null
    var callback: UserSession? = null
    var listener: QiNiuUpdateListener? = null
    private var uploadManager: UploadManager? = null
    private val uploadParams: LinkedHashMap<String, String> = LinkedHashMap()
    private var uploadToken: String? = ""
    private var uploadUrl: String? = ""
    /**
     * Server creation time of the token in seconds. isTokenExpired multiplies it by 1000 to
     * compare it with the clock.
     */
    private var tokenTime: Long = 0
    /**
     * Stored and restored along with the token, but isTokenExpired does not read it and uses a
     * fixed hour instead.
     */
    private var tokenExpire: Int = 0
    private var prefs: SharedPreferences? = null
    private var handler: WeakCallbackHandler? = null

    /**
     * Only a weak reference to the context is kept, so fetchToken may find it gone. The
     * preferences come from the application object, not from the passed context.
     */
    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        this.callback = callback
        handler = WeakCallbackHandler(this)
        prefs = FanApplication.getInstance().getSharedPreferences(LOG_PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The list is kept as passed, not copied, so later changes to it change what handleMessage
     * reads. The single file argument is replaced by handleMessage before each upload.
     */
    fun setUploadFiles(label: String?, file: File?, files: MutableList<File>?) {
        this.fileLabel = label
        this.file = file
        this.files = files
        this.fileCount = if ((files == null)) 0 else files.size
    }

    /**
     * Returns true when no time is stored, when the server time is ahead of the client clock, or
     * when at least one hour has passed. Example: tokenTime 1000 s and a clock of 4,700,000 ms
     * give a delta of 3,700,000, which is not below 3,600,000, so the result is true.
     */
    private fun isTokenExpired(): Boolean {
        log("" + " - - - 711：判断 tokenExpire _ start - - -")
        if (tokenTime <= 0) {
            log("" + " 判断 expire ，time = 0")
            return true
        }

        val clientTime = System.currentTimeMillis()
        val delta = clientTime - (tokenTime * 1000)
        if (delta < 0) {
            log("" + " 判断 expire ，delta < 0")
            return true
        }

        val expire: Long = (3600 * 1000).toLong()
        log((("" + " 客户端时间 = ") + clientTime))
        log((("" + " 服务器时间 = ") + tokenTime))
        log((("" + " 目标     = ") + expire))
        log((("" + " 差值     = ") + delta))
        log((("" + " - - - 711：判断 tokenExpire _ end - - -")))
        log(("" + " - - - - - - - - - - - - "))

        // 大于 1 小时，过期
        val expired: Boolean = (delta < expire)
        // expired here actually holds the "less than an hour" case, so its negation is the result.
        return !expired
    }

    /**
     * Must run after loadPrefs or fetchToken, since it reads uploadUrl and tokenTime. The map
     * keeps its keys, so repeated calls overwrite the same three entries.
     */
    fun prepareUpload() {
        uploadManager = UploadManagerProvider.getInstance().getUploadManager(uploadUrl)
        val s: String = tokenTime.toString() + ""
        val k0 = "x:appcode"
        val v0 = AppConfig.apiKey

        val k1 = "x:origin"
        val v1 = "logs"

        val k2 = "x:ctime"
        val v2 = s

        uploadParams.put(k0, v0)
        uploadParams.put(k1, v1)
        uploadParams.put(k2, v2)
    }

    /**
     * Missing keys give empty strings and zeros, which makes isTokenExpired return true.
     */
    fun loadPrefs() {
        uploadToken = prefs!!.getString(TOKEN_KEY, "")
        uploadUrl = prefs!!.getString(URL_KEY, "")
        tokenTime = prefs!!.getLong(TIME_KEY, 0)
        tokenExpire = prefs!!.getInt(EXPIRE_KEY, 0)


        log((("" + " uploadToken_ = ") + uploadToken) + " ")
        log((("" + " uploadUrl_   = ") + uploadUrl) + " ")
        log((("" + " tokenTime_   = ") + tokenTime) + " ")
        log((("" + " tokenExpire_   = ") + tokenExpire) + " ")
    }

    /**
     * Only calls toString on the text and keeps nothing, so messages passed here have no visible
     * effect.
     */
    fun log(text: String?) {
        text.toString()
    }

    /**
     * Entry point of a run. Either branch ends with message 1, which starts the first upload
     * through handleMessage.
     */
    fun checkTokenAndUpload() {
        loadPrefs()
        val needRefresh: Boolean = isTokenExpired()
        if (needRefresh) {
            fetchToken()
        } else {
            log((("" + " start: ") + "token 没有过期"))
            log(("" + " - - - - - - - - - - - - "))
            handler?.sendEmptyMessage(1)
        }
    }

    /**
     * Counts an upload as successful only when the JSON reply's key field equals the key sent,
     * ignoring case. Unparseable or null text gives false.
     */
    fun matchesKey(resultText: String?, targetKey: String): Boolean {
        try {
            val json = JSONObject(resultText)
            val returnedKey = json.optString("key")
            if (targetKey.equals(returnedKey, ignoreCase = true)) {
                return true
            }
        } catch (ignore: Exception) {
        }
        return false
    }

    /**
     * Uploads the text read from file, not the file itself, as UTF-8 bytes under a fresh random
     * key. Any exception before put sends message 1, so the run moves on to the next file.
     */
    fun uploadCurrentFile() {
        prepareUpload()

        try {
            var res: String? = ""
            try {
                val cache = DetailCache()
                res = cache.readText(this.file)
            } catch (e1: Exception) {
                log((("" + " 新的json exce : ") + e1.toString()))
                res = ""
            }
            if (res != null && !"".equals(res, ignoreCase = true)) {
                log(("" + " file result !=null "))
            }

            log(("" + " - - - - - - - - - - - - "))
            val key = generateFileKey()

            log("" + "创建key: " + key)
            // Carries the three x: parameters; the progress handler ignores all progress.
            val opt = UploadOptions(uploadParams, null, false, SilentProgressHandler, null)

            val upcH: UpCompletionHandler = object : UpCompletionHandler {
                override fun complete(
                    key: String?,
                    responseInfo: ResponseInfo?,
                    responseObject: JSONObject?
                ) {
                    // Message 1 is sent before the reply is examined, so the next file starts
                    // whatever the outcome.
                    result += ",$key"
                    handler?.sendEmptyMessage(1)

                    val resStr = if (responseObject != null) {
                        val text = responseObject.toString()
                        log((" upcH  res:" + text))
                        text
                    } else {
                        log((" upcH")+" attention res  null null ")
                        ""
                    }

                    // An empty or "null" body counts as a token failure when the error text, with
                    // spaces removed, is expiredtoken, or when the status is 401. In that case the
                    // preferences are cleared and the analytics event is skipped.
                    if (("" == (resStr ?: "")) || "null".equals(resStr ?: "", ignoreCase = true)) {
                        var expired: Boolean = false
                        if (responseInfo != null) {
                            if (responseInfo.error != null && !"null".equals(
                                    responseInfo.error ?: "",
                                    ignoreCase = true
                                ) && "" != responseInfo.error
                            ) {
                                val msg: String = (responseInfo.error ?: "").replace(" ".toRegex(), "")
                                if ("expiredtoken".equals(msg, ignoreCase = true)) {
                                    expired = true
                                }
                            }
                            if (responseInfo.statusCode == 401) {
                                expired = true
                            }
                        }
                        if (expired) {
                            log(" token 过期 001")
                            clearPrefsIfStale()
                            return
                        }
                    }
                    // A 401 with a non-empty body also clears the stored token, and analytics
                    // still runs.
                    if (responseInfo != null) {
                        if (responseInfo.statusCode == 401) {
                            log(" token 过期 002")
                            log((" upcH  ")+"responseInfo error:" + responseInfo.error)
                            log((" upcH  ")+"responseInfo code :" + responseInfo.statusCode)

                            clearPrefsIfStale()
                        }
                    }
                    // Success and failure are reported to analytics under the same string resource
                    // with different labels.
                    if (matchesKey(resStr, key!!)) {
                        AnalyticsUtil.trackUmengEvent(R.string.map021, "成功")

                        log(("" + " 上传成功 "))
                    } else {
                        AnalyticsUtil.trackUmengEvent(R.string.map021, "失败")
                        if ("".equals(resStr, ignoreCase = true)) {
                            "e_" + responseInfo?.error + "_c_" + responseInfo?.statusCode
                        }
                    }
                }
            }


            uploadManager?.put(
                res!!.toByteArray(charset("UTF-8")),
                key,
                uploadToken,
                upcH,
                opt
            )
        } catch (e: Exception) {
            log(" 上传 Exception: " + e.toString())
            handler?.sendEmptyMessage(1)
        }
    }

    interface QiNiuUpdateListener {
        fun onFail(msg: String?, obj: Any?)

        fun onComplete(msg: String?, obj: Any?)
    }

    /**
     * Only what 1 is acted on. Once every index is used, finished is set and onComplete receives
     * result; otherwise the next entry of files is uploaded.
     */
    override fun handleMessage(msg: Message): Boolean {
        val what = msg?.what
        if (what == 1) {
            currentIndex++
            if (currentIndex >= fileCount) {
                finished = true
                listener?.onComplete(result,"doComplete(), UpCompletionHandler 完成")
                return false
            }
            val logs = ((" - - - 准备上传， 第 " + currentIndex) + " 条 ")
            file = files?.get(currentIndex)
            uploadCurrentFile()
        }
        return false
    }

    /**
     * Clears every entry in the preferences, including the token, at most once per 60 seconds. The
     * timestamp is written after the clear so that it survives. Example: stored 1000 s and now
     * 1030 s gives 30, so nothing happens; now 1070 s gives 70, so everything is cleared.
     */
    fun clearPrefsIfStale() {
        if (prefs == null) {
            prefs =
                FanApplication.getInstance().getSharedPreferences("spmapzdyqiniu", Context.MODE_PRIVATE)
        }
        val tlocal = (prefs?.getLong("timecache0509", 0) ?: 0L)
        val tnow = System.currentTimeMillis() / 1000
        val delta = Math.abs(tnow - tlocal)
        val needReset = delta >= 60
        if (needReset) {
            prefs?.edit()?.clear()?.commit()
            prefs?.edit()?.putLong("timecache0509", tnow)?.commit()
            log(("  upcH ") + " - - - - - - - -")
            log(("  upcH ") + " ,sp 清空，完成")
            log("  upcH " + " - - - - - - - -")
        } else {
            log(("  upcH ") + " - - - - - - - -")
            log(("  upcH ") + " ,sp 清空时间，未超过60 秒，不执行")
            log("  upcH " + " - - - - - - - -")
        }
    }

    /**
     * Passes 13 random characters through RegisterUtil.md5 and adds a .txt suffix.
     */
    fun generateFileKey(): String {
        val key = RegisterUtil.md5(randomString(13))
        return "" + key + ".txt"
    }

    /**
     * Runs the request and the parsing on a new thread. On success, the new values replace the
     * fields and the preferences before the first upload starts.
     */
    fun fetchToken() {
        val context: Context? = contextRef?.get()
        if (context == null) {
            log("" + " context =null ,return  ！！！")
        }
        thread {
            log(("" + " - - - - - - - - - - - - "))
            log(("" + " token 已经过期 ！！！"))
            val guideapi: GuideApi = GuideApi(context)
            val result = guideapi.getUploadFileInfoByKey("logs", null, null)
            log((("" + " fetch token  = ") + result))

            uploadToken = ""
            // A parse failure calls onFail and sends no message, so the run stops there.
            try {
                val json = org.json.JSONObject(result)
                val customtokenlog = json.optString("token")
                val customctime = json.optLong("ctime")
                val customexpire = json.optInt("expire")
                var customurllog = json.optString("url")
                val customtype = json.optString("type")
                try {
                    customurllog = customurllog.replace("https://".toRegex(), "")
                } catch (e: Exception) {
                }
                try {
                    customurllog = customurllog.replace("http://".toRegex(), "")
                } catch (e: Exception) {
                }
                uploadToken = customtokenlog
                uploadUrl = customurllog
                tokenTime = customctime
                tokenExpire = (customexpire)
                log((("" + " uploadToken_ = ") + uploadToken) + " ")
                log((("" + " uploadUrl_   = ") + uploadUrl) + " ")
                log((("" + " tokenTime_   = ") + tokenTime) + " ")
                log((("" + " tokenExpire_   = ") + tokenExpire) + " ")
                // Saved with commit so that the next checkTokenAndUpload can reuse the token
                // without a request.
                val editor = prefs!!.edit()
                editor.putString(TOKEN_KEY, customtokenlog)
                editor.putString(URL_KEY, customurllog)
                editor.putLong(TIME_KEY, customctime)
                editor.putInt(EXPIRE_KEY, customexpire)
                editor.commit()


                handler?.sendEmptyMessage(1)
            } catch (e: Exception) {
                listener?.onFail("doFail(), fetchToken error","")
            }
        }
    }

    /**
     * Each character is drawn uniformly from 26 lowercase letters and 10 digits. A length of 0
     * gives an empty string.
     */
    fun randomString(length: Int): String {
        val str = "abcdefghijklmnopqrstuvwxyz0123456789"
        val random = Random()
        val buf = StringBuffer()
        for (i in 0..<length) {
            val index = random.nextInt(str.length)
            val ch = str[index]
            buf.append(ch)
        }


        return buf.toString()
    }

    /**
     * Shared callback that ignores all progress reports.
     */
    private object SilentProgressHandler : UpProgressHandler {
        override fun progress(key: String?, percent: Double) {
        }
    }

    companion object {
        const val LOG_PREFS_NAME = "spmapzdyqiniulog"

        const val TOKEN_KEY = "customtokenlog"

        const val URL_KEY = "customurllog"

        const val TIME_KEY = "customtimelog"

        const val EXPIRE_KEY = "customexpirelog"

        /**
         * Wipes the whole log preferences file, so the next checkTokenAndUpload finds no token
         * time and fetches a new token.
         */
        fun clearPrefs() {
            val prefs = FanApplication.getInstance().getSharedPreferences(LOG_PREFS_NAME, Context.MODE_PRIVATE)
            prefs?.edit()?.clear()?.commit()
        }
    }
}
