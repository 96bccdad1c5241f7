/*
 * Runs place searches and keyword suggestions against the Tencent location service, either through
 * the lbssearch SDK or by a direct HTTP request to its web suggestion endpoint. The presenter
 * keeps only a weak Context, and all three search entry points do nothing once that Context is
 * gone. searchByWebApi and suggest both wrap their parsed entries in a SearchModel, put it in a
 * Bundle under "model" and send it with what = 1 to the handler passed in by the caller. Status
 * "1" and the list are set only when at least one entry was parsed. Errors and failures still
 * deliver an empty model.
 */
package com.lorvinix.util.map.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.api.okgo.OkGoApi
import com.mvc.parse.MapSearchParser
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.map.SearchStatReporter
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.AdInfo
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.SearchParam
import com.tencent.lbssearch.`object`.param.SuggestionParam
import com.tencent.lbssearch.`object`.result.SearchResultObject
import com.tencent.lbssearch.`object`.result.SuggestionResultObject
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import java.lang.ref.WeakReference
import java.net.URLEncoder
import org.json.JSONObject
import unnamed.TaskRunner

/**
 * Implements Handler.Callback, but results never pass through it; each call sends them to the
 * handler its caller supplies.
 */
class PresenterSearch_Tengxun(context: Context?) : BaseSearchPresenter(),
    Handler.Callback {

    var parser: MapSearchParser? = null

    /**
     * Created on first use by searchPlaces or suggest from the live Context, then reused by both.
     */
    var tencentSearch: TencentSearch? = null
    var resultHandler: WeakCallbackHandler? = null
    /**
     * Stays null when the constructor gets a null context, so every search method then returns
     * without doing anything.
     */
    var contextRef: WeakReference<Context>? = null
    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }

    /**
     * Returning false means this callback did not consume the message, so the Handler's own
     * handleMessage still runs.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    // Searches with a fixed region and keyword; the arguments are not used.
    fun searchPlaces(cityName: String?, keyword: String?) {

        contextRef?.get()?.let { nonNullContext ->
            if (tencentSearch == null) tencentSearch = TencentSearch(nonNullContext)
            // The region and keyword are literals, so every call sends the same query.
            val region = SearchParam.Region()
            region.autoExtend(true)
            region.poi("重庆")
            val searchParam = SearchParam()
            // Asks only for the first page of at most 20 results.
            searchParam.pageIndex(1)
            searchParam.pageSize(20)
            searchParam.keyword("铜锣湾")
            searchParam.boundary(region)
            // Restricts results to these four category literals.
            searchParam.filter("地名地址", "地铁站", "美食", "酒店宾馆")
            searchParam.orderby(false)
            // subPois/subTitleFormat/getCategoryCode: not in the served lbssearch SearchParam.

            tencentSearch?.search(searchParam, SearchResultListener())
        }
    }

    /**
     * Blocking web variant of suggest, run on a background thread, with the same paging and the
     * same message shape.
     */
    fun searchByWebApi(cityName: String?, keyword: String?, weakCallbackHandlers: WeakCallbackHandler?) {
        var mContext:Context? = null
        // Copies the Context into a local so the lambda below holds a strong reference for the
        // whole request.
        contextRef?.get()?.let {mContext = it}
        mContext?.let {
            TaskRunner.newThread {

                var resultString = ""
                val typeModel = SearchModel()
                try {

                    val configUtil = ConfigUtil()
                    // With no usable key the request is skipped and resultString stays empty.
                    // JSONObject("") then throws, the outer catch takes it, and an empty model is
                    // still sent.
                    var code = configUtil.findAvailableKey(configUtil.tengXunKeys)
                    if (!"".equals(code,true) && code != null) {
                        // urlEncode turns null or empty input into "", so the query can carry an
                        // empty region= or keyword= value.
                        val regionEnc = urlEncode(cityName)
                        val keywordEnc = urlEncode(keyword)

                        // Times only the fetchSync call.
                        val startTime = System.currentTimeMillis()
                        val url = "https://apis.map.qq.com/ws/place/v1/suggestion" +
                                "?region=" + regionEnc +
                                "&keyword=" + keywordEnc +
                                "&key=" + code +
                                "&page_size=20&page_index=1&policy=0&region_fix=0"
                        // A synchronous call, which is why the whole body runs inside
                        // TaskRunner.newThread.
                        resultString = OkGoApi.getInstance().fetchSync(url, "utf-8", false)
                        SearchStatReporter().reportSearchDuration("txWeb", startTime)
                    } else {
                        code = ""
                    }
                    try {
                        val obj = JSONObject(resultString)
                        // An empty JSON object adds nothing to the model.
                        if (obj.length() != 0) {
                            val status = obj.optString("status")
                            val message = obj.optString("message")
                            // A non-zero status does not stop parsing, because data is still read
                            // below. Only statuses 120 and 121 reset the key's timestamp, send
                            // feedback and report analytics.
                            if (!"0".equals(status,true)) {
                                if ("120".equals(status,true) || "121".equals(status,true)) {
                                    configUtil.resetKeyTimestamp(code)
                                    // Failure feedback is sent only while OaidChecker.isEnabled() is
                                    // set.
                                    if (OaidChecker.isEnabled()) configUtil.sendMapSearchFailFeedback(mContext!!, status, message, resultString)
                                    AnalyticsUtil.report(R.string.cgtj7, "自创地图_搜索fail", "tengxun_" + status)
                                }
                            }
                            val resultArray = obj.optJSONArray("data")
                            // optJSONArray returns null when data is missing or is not an array,
                            // which gives size 0.
                            val size = resultArray?.length()?:0
                            if (size > 0 && resultArray != null) {
                              val parser = MapSearchParser()
                                val tempList: MutableList<SearchModel> = ArrayList()
                                for (i in 0 until size) {
                                    // Entries that are not objects are skipped, but the parser
                                    // still receives the original index. For data [obj, 5, obj],
                                    // it gets indices 0 and 2.
                                    val temp2 = resultArray[i] as? JSONObject ?: continue
                                    val tempObj = SearchModel()
                                    parser.parseTencentJson(i, temp2, tempObj, 0, null)
                                    tempList.add(tempObj)
                                }
                                // Can still be empty if every entry was skipped, and then the
                                // status stays unset.
                                if (tempList.isNotEmpty()) {
                                    typeModel.status = "1"
                                    typeModel.list = tempList
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // an empty model is still sent below
                    }
                } catch (e: Exception) {
                    // an empty model is still sent below
                }
                // Reached on every path inside the thread. With a null handler the result is
                // simply dropped.
                val msg = Message()
                val bundle = Bundle()
                bundle.putSerializable("model", typeModel)
                msg.data = bundle
                msg.what = 1
                weakCallbackHandlers?.sendMessage(msg)

            }
        }
    }

    /**
     * Asynchronous SDK suggestion for cityName and keyword. The result is delivered from the SDK
     * listener to weakCallbackHandlers.
     */
    fun suggest(cityName: String?, keyword: String?, weakCallbackHandlers: WeakCallbackHandler?) {
        contextRef?.get()?.let { nonNullContext ->
            if (tencentSearch == null) tencentSearch = TencentSearch(nonNullContext)
            val suggestionParam = SuggestionParam()
            suggestionParam.region(cityName)
            suggestionParam.keyword(keyword)
            // regionFix(false) matches region_fix=0 in the web request, so both paths send the
            // same query options.
            suggestionParam.regionFix(false)
            suggestionParam.pageIndex(1)
            suggestionParam.pageSize(20)
            suggestionParam.getSubPois(false)
            suggestionParam.policy(SuggestionParam.Policy.DEF)
            // Captured by the listener, so success and failure both report elapsed time under
            // "tx".
            val startTime = System.currentTimeMillis()
            tencentSearch?.suggestion(suggestionParam, object : HttpResponseListener<SuggestionResultObject> {

                override fun onSuccess(statusCode: Int, result: SuggestionResultObject?) {
                    SearchStatReporter().reportSearchDuration("tx", startTime)
                    val count = result?.count
                    val data = result?.data
                    val sub_pois = result?.sub_pois
                    val typeModel = SearchModel()
                    // A null data list still produces a message, carrying an empty model.
                    if (data != null) {
                        val size = data.size
                        val parser = MapSearchParser()

                        val temList: MutableList<SearchModel> = ArrayList()
                        for (i in 0 until size) {

                            val obj = data[i]
                            val id = obj?.id
                            val title = obj?.title
                            val address = obj?.address
                            // the served SuggestionData has no category
                            val type = "" + obj.type
                            val latLng: LatLng? = obj.latLng
                            val province = obj.province
                            val city = obj.city
                            val district = obj.district
                            val adcode = obj.adcode
                            val distance = "" + obj._distance

                            val sub_listParseModel = SearchModel()
                            // The parser fills sub_listParseModel from the SDK object and index i,
                            // and that model is what goes into the list.
                            parser.parseTencentSuggestion(i, obj, sub_listParseModel, 0, null)

                            temList.add(sub_listParseModel)
                        }
                        // Each data entry adds exactly one model, so status becomes "1" whenever
                        // data is non-empty.
                        if (temList.size > 0) {
                            typeModel.status = "1"
                            typeModel.list = temList
                        }
                    }
                    // Sent before sub_pois is read, so the caller gets the same model whether or
                    // not sub_pois is present.
                    val msg = Message()
                    val bundle = Bundle()
                    bundle.putSerializable("model", typeModel)
                    msg.data = bundle
                    msg.what = 1
                    weakCallbackHandlers?.sendMessage(msg)

                    val size2 = sub_pois?.size ?: 0
                    if (size2 > 0) {
                        var obj: SuggestionResultObject.SubPoi?
                        var address: String
                        var title: String
                        for (i in 0 until size2) {
                            obj = sub_pois?.get(i)
                            title = obj?.title ?: ""
                            address = obj?.address ?: ""
                        }
                    }
                }

                // A failure sends the same what = 1 message with an empty model. Callers can tell
                // it apart from an empty result only by the model having no status.
                override fun onFailure(responseCode: Int, responseMessage: String?, error: Throwable?) {
                    SearchStatReporter().reportSearchDuration("tx", startTime)
                    val model = SearchModel()
                    val msg = Message()
                    val bundle = Bundle()
                    bundle.putSerializable("model", model)
                    msg.data = bundle
                    msg.what = 1
                    weakCallbackHandlers?.sendMessage(msg)
                }
            })
        }
    }

    fun release() {

    }

    /**
     * Returns "" for null, empty input or an encoding exception. Otherwise it returns the UTF-8
     * form encoding, for example "a b" becomes "a+b".
     */
    fun urlEncode(value: String?): String {
        var r = ""
        if (value != null) {
            if (!"".equals(value,true)) {
                try {
                    r = URLEncoder.encode(value, "UTF-8")
                } catch (_: Exception) {
                }
            }
        }
        return r
    }

    /**
     * Listener for searchPlaces. It sends nothing to any handler, so searchPlaces never produces a
     * callback message.
     */
    private class SearchResultListener : HttpResponseListener<SearchResultObject> {

        override fun onSuccess(statusCode: Int, result: SearchResultObject?) {
            val count = result?.count
            val data = result?.data
            // The served SearchResultObject has no sub_pois (nor category_code below).

            if (data != null) {
                val size1 = data.size
                for (i in 0 until size1) {
                    val obj = data[i]
                    val id = obj?.id
                    val title = obj?.title
                    val address = obj?.address
                    val tel = obj?.tel
                    val category = obj?.category
                    val type = obj?.type
                    val latLng: LatLng? = obj?.latLng
                    val ad_info: AdInfo? = obj?.ad_info
                    val pano = obj?.pano
                }
            }
        }

        override fun onFailure(responseCode: Int, responseMessage: String?, error: Throwable?) {
            // failures of this search are ignored
        }
    }
}
