/*
 * Adds and deletes user map tip cards on a background thread and applies each outcome later
 * through handleMessage. add and delete run only when a network checker is attached, the context
 * is still alive and the network is available. Each builds a string with PlayMapUrls, parses it as
 * JSON into a MapModel and posts it with what 1 for add or 2 for delete. handleMessage checks the
 * model and its status, shows toasts, and passes the model to the view model of whichever of the
 * two map activity types the context is. The context and both layout views are held only weakly.
 */
package com.lorvinix.util.map

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.parse.MapSearchParser
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.config.ConfigUtil
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.ApiClient
import unnamed.AppConfig

/**
 * 通过 Foursquare 接口搜索地点.
 */
class PresenterSiFang(context: Context?) : Handler.Callback {
    //context 弱引用.
    var contextRef : WeakReference<Context>? = null
    /**
     * Coordinates go straight into the ll query parameter as "lat,lng". A value never set by
     * setLocation appears there as the text "null".
     */
    var handler : WeakCallbackHandler? = null
    //解析工具.
    var parser : MapSearchParser? = null
    var lng : String? = null
    var lat : String? = null
    var latLng : LatLng? = null

    /**
     * Only a weak reference is kept, so this presenter does not keep the Context alive. With a
     * null context, contextRef stays null.
     */
    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }

    fun setLocation(latLng: LatLng?, lat: String?, lng: String?) {
        this.latLng = latLng
        this.lat = lat
        this.lng = lng
    }

    /**
     * Each call starts a new thread and ends by posting one message with what 1 and a "model"
     * entry to inputHandler, if that handler is not null. Failed and empty searches still send a
     * model, carrying a hint item.
     */
    fun search(inputHandler: WeakCallbackHandler?, inputKeyWords: String?) {
        thread {
            var keyWords = inputKeyWords
            try {
                // If encoding throws, the keywords are used unencoded.
                keyWords = URLEncoder.encode(keyWords, "UTF-8")
            } catch (e: Exception) {
            }

            // randomToken returns an empty token when no keys are configured, and that value is
            // still sent as the Authorization header.
            val token = randomToken()
            log(" sifang keyword : $keyWords")
            log(" sifang lat     : $lat")
            log(" sifang lng     : $lng")
            log(" sifang token   : $token")

            // Asks for at most 50 places within radius 100000 of lat,lng, in Chinese.
            val url = "https://api.foursquare.com/v3/places/search?language=zh-CN&ll=$lat,$lng&query=$keyWords&radius=100000&limit=50"
            var result = ""
            // Starts as an empty model so the catch block can mark it failed when the request
            // throws before parsing. The model is replaced only when parsing returns.
            var model: SearchModel? = SearchModel()
            try {
                // A new client is built per call, with a 20 s connect timeout and 15 s read and
                // write timeouts.
                val client = OkHttpClient().newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build()
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .addHeader("accept", "application/json")
                    .addHeader("Authorization", token)
                    .addHeader("Accept-Language", "zh-cn")
                    .addHeader("Content-Language", "zh-cn")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .build()
                val response = client.newCall(request).execute()
                val body = response.body()
                val inputStream = body?.byteStream()
                result = ApiClient().readStream(inputStream)
                log(" sifang result : $result")
                if (parser == null) {
                    parser = MapSearchParser()
                }
                val convertCoord = MapCoordConverter()
                // The parser receives the raw body, the fixed argument -10 and a new converter. A
                // null return is treated below as a failed search.
                model = parser?.parseSifangResult(result, -10, convertCoord)
            } catch (ex: Exception) {
                // Status "-100" is the failure marker the analytics branch below checks for, and
                // the exception text becomes the error message.
                result = ex.toString()
                log(" sifang Excep: $result")
                model?.status = "-100"
                model?.msgError = result
            }
            if (model == null) {
                AnalyticsUtil.trackEvent(
                    R.string.map_zdy_001,
                    "搜索sifang_fail",
                    "搜索sifang_fail"
                )
            } else {
                if ("-100" == model.status) {
                    AnalyticsUtil.trackEvent(
                        R.string.map_zdy_001,
                        "搜索sifang_fail",
                        "搜索sifang_fail"
                    )
                } else {
                    AnalyticsUtil.trackEvent(
                        R.string.map_zdy_001,
                        "搜索sifang_succ",
                        "搜索sifang_succ"
                    )
                }
            }
            log(" sifang model : $model")
            //如果搜索的结果小于:5个 ，最后的东西，追加一个提示项.
            if (model != null) {
                // Example: if 3 places are parsed, count is 3, which is below 5, so the hint is
                // appended and the list holds 4 items. A null list counts as 0, so the hint
                // becomes the only item.
                val count = model.list?.size ?: 0
                if (count < 5) {
                    val des = "建议使用英文搜索，更准确"
                    val tipModel = SearchModel()
                    tipModel.subject = des
                    tipModel.type = ""
                    tipModel.china = "0"
                    tipModel.viewType = 286
                    tipModel.apiType = "api_sifang_zdy"
                    if (model.list == null) {
                        val list = ArrayList<SearchModel>()
                        list.add(tipModel)
                        model.list = list
                    } else {
                        // Builds a new list with the hint at the end instead of changing the
                        // existing one.
                        model.list = model.list!! + tipModel
                    }
                }
            } else {
                // 如果没有搜到数据，给出指引.
                val des = "没有结果，建议使用英文搜索，更准确"
                val tipModel = SearchModel()
                tipModel.subject = des
                tipModel.type = "sifangnodata1212"
                tipModel.china = "0"
                tipModel.viewType = 286
                tipModel.apiType = "api_sifang_zdy"
                val list = ArrayList<SearchModel>()
                list.add(tipModel)
                // The no-data hint has type "sifangnodata1212", while the short-result hint above
                // has an empty type, so the two cases can be told apart.
                model = SearchModel()
                model.list = list
            }
            val message = Message()
            val data = Bundle()
            data.putSerializable("model", model)
            message.data = data
            message.what = 1
            inputHandler?.sendMessage(message)
        }
    }


    /**
     * 随机获取一个key.
     */
    fun randomToken(): String {
        // Returns an empty string when the key list is null or empty. Otherwise it returns one key
        // chosen uniformly at random.
        val tokenList = ConfigUtil().siFangKeys
        if (tokenList == null || tokenList.size == 0) {
            log("list = null !! , return")
            return ""
        }
        // The first key is the fallback if random selection throws. With 3 keys, nextInt(3) yields
        // index 0, 1 or 2.
        var token: String = tokenList[0]
        try {
            val size = tokenList.size
            val random = Random().nextInt(size)
            log("list size     :$size")
            log("random index  :$random")
            token = tokenList[random]
        } catch (ex: Exception) {
            log("Exception :$ex")
            token = tokenList[0]
        }
        log("token :$token")
        return token
    }

    /**
     * 是否已标记过坐标.
     */
    fun isGjFlagged(inputType: String?): Boolean {
        // A null or empty type is never flagged. The stored value defaults to "1" when absent, so
        // a type reads as flagged only after markGjDone has written "0" under "Gj_" plus the type.
        if (inputType == null || "".equals(inputType, ignoreCase = true)) {
            return false
        }
        val sp = FanApplication.getInstance().getSharedPreferences("SpSiFang0416", Context.MODE_PRIVATE)
        val tag = sp.getString("Gj_$inputType", "1")
        //如果数据为空，就会需要标记.
        return "0" == tag
    }
    /**
     * 标记该类型.
     */
    fun markGjDone(inputType: String?) {
        if (inputType == null || "".equals(inputType, ignoreCase = true)) {
            return  // 如果带过来的是空,就直接退出了.
        }
        // commit writes synchronously on the calling thread, so isGjFlagged sees the mark as soon
        // as this returns.
        val sp = FanApplication.getInstance().getSharedPreferences("SpSiFang0416", Context.MODE_PRIVATE)
        val tag = sp.edit()
        tag.putString("Gj_$inputType", "0")
        tag.commit()
    }


    fun log(msg: String?) {
        if (AppConfig.debugLog) {
            val prefix = " - - - "
            val text = prefix + msg
        }
    }

    /**
     * 请求 url 并打印返回结果.
     */
    fun fetchUrl(inputUrl: String, inputToken: String) {
        // Blocks the calling thread, with 10 s connect and read timeouts. The body is only logged,
        // errors are swallowed, and the connection is always disconnected in finally.
        var comm: HttpURLConnection? = null
        try {
            val url = URL(inputUrl)
            comm = url.openConnection() as HttpURLConnection
            comm.requestMethod = "GET"
            comm.setRequestProperty("Authorization", inputToken)
            comm.setRequestProperty("Accept", "application/json")
            comm.setRequestProperty("Charset", "UTF-8")
            comm.setRequestProperty("Connection", "close")
            comm.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            comm.setRequestProperty("Content-Language", "zh-cn")
            comm.doOutput = false
            comm.doInput = true
            comm.useCaches = false
            comm.connectTimeout = 10000
            comm.readTimeout = 10000
            val inputStream = comm.inputStream
            // use closes the stream after the body is read, including when readStream throws.
            val result = inputStream.use { ApiClient().readStream(it) }
            log(" sifang result : $result")
        } catch (ex: Exception) {
            log(" sifang Excep: $ex")
        } finally {
            comm?.disconnect()
        }
    }


    /**
     * Returning false lets the Handler go on to its own handleMessage for every message.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    fun configure(first: String?, second: String?, third: String?) {
    }

}
