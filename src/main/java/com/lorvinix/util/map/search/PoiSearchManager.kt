/*
 * Runs Baidu map SDK searches (a keyword POI search in a city, a POI detail lookup by uid and a
 * suggestion lookup) and turns their results into SearchModel objects posted as Android Messages
 * to a WeakCallbackHandler. searchByCityAndKeyword and searchPoiDetail share one lazily created
 * PoiSearch, and each installs its own listener before firing, so whichever result arrives next is
 * handled by the listener of the most recent call. A city search result goes through
 * sendPoiResults (what 1), or straight to a what 12 message when no POI has a uid or location.
 * Detail results go through sendDetailResult for the older PoiDetailResult type or
 * sendDetailSearchResult for PoiDetailSearchResult, with what 10 on the city-search listener and
 * 11 on the searchPoiDetail listener. The city-search path writes into the model stored by
 * setCurrentSearchModel, while the searchPoiDetail path always builds a fresh model; release
 * destroys both SDK objects, and the next call creates new ones.
 */
package com.lorvinix.util.map.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.search.core.PoiDetailInfo
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchOption
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.zenvabex.app.R
import com.mvc.parse.MapSearchParser
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.SearchModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.MapCoordConverter
import com.lorvinix.util.map.SearchStatReporter
import unnamed.AppConfig
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * <pre>
 *     desc   : 百度地图 poi 地址信息检索工具类
 * </pre>
 */
class PoiSearchManager(ctx: Context?) : BaseSearchPresenter(), Handler.Callback {
    /**
     * Shared by the city search and the detail lookup; each of those calls replaces its result
     * listener, and release sets it back to null so the next call creates a new instance.
     */
    var poiSearch: PoiSearch? = null
    /**
     * Created on the first requestSuggestions call and destroyed by release.
     */
    var suggestionSearch: SuggestionSearch? = null
    var poiParser: MapSearchParser? = null
    var handler: WeakCallbackHandler? = null
    /**
     * Model that detail results arriving on the city-search listener are written into, read when
     * the result arrives rather than when the search started; while it is null those results are
     * dropped without a message.
     */
    var searchModel: SearchModel? = null
    /**
     * Held weakly so this object does not keep the Context from being collected; stays null when
     * the constructor gets a null Context.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Start time in milliseconds of the pending city search, set just before searchInCity, handed
     * to the duration report when the list result comes back, then reset to 0.
     */
    var lastSearchTime: Long = 0

    init {
        if (null != ctx) {
            contextRef = WeakReference(ctx)
        }
    }

    /**
     * Destroys the SDK objects before clearing the fields; a second call finds both null and does
     * nothing, and a later search creates fresh instances.
     */
    fun release() {
        poiSearch?.destroy()
        poiSearch = null
        suggestionSearch?.destroy()
        suggestionSearch = null
    }

    /**
     * Starts an asynchronous city search; the result is handled by the listener installed below,
     * which converts it and posts to callback, so this method returns before any message is sent.
     */
    fun searchByCityAndKeyword(city: String?, keyword: String?, callback: WeakCallbackHandler?) {
        var mCity = city
        var mKeyword = keyword
        // The region "中国大陆" is replaced by "中国" before the search, matched both exactly and
        // case-insensitively; every other city, including null, passes through unchanged.
        if ("中国大陆" == mCity || "中国大陆".equals(mCity, true)) {
            mCity = "中国"
        }

        // Reuses the existing PoiSearch, so the listener set below replaces whatever an earlier
        // searchByCityAndKeyword or searchPoiDetail call installed.
        if (null == poiSearch) {
            poiSearch = PoiSearch.newInstance()
        }
        val option = PoiCitySearchOption()
        option.city(mCity)
        option.keyword(mKeyword) // 设置进行诗选的关键字
        option.cityLimit(false)//  是否 = 只限制在某个城市里搜索
        option.scope(2) // 查询类型参数。 1: 基本信息 ；2 ： 详细信息
        option.pageNum(0) // 第几页，位0
        // Together with page 0, this asks for a single page of at most 20 POIs; no later pages are
        // requested here.
        option.pageCapacity(20) // 一页 20 个item
        option.extendAdcode(true) // 是否在 poinfo中返回 adcode 编码

        // The anonymous listener captures this call's mCity, mKeyword and callback. It must be
        // installed before searchInCity so the result has a handler, and it stays installed until
        // another call replaces it, which is also how detail results with what 10 reach this path.
        poiSearch?.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            override fun onGetPoiIndoorResult(p0: PoiIndoorResult?) {
                logDebug(" onGetPoiIndoorResult:" + p0)
            }

            override fun onGetPoiResult(poiresult: PoiResult?) {
                logDebug(" - - - ------ - ------ - ------ - - - ")
                logDebug(" onGetPoiResult :${poiresult?.toString()}")

                logDebug(" - - - ------ - ------ - ------ - - - ")
                logDebug(" error          :${poiresult?.error}")
                logDebug(" totalPageNum   :${poiresult?.totalPageNum}")
                logDebug(" totalPoiNum    :${poiresult?.totalPoiNum}")
                logDebug(" resultType  :${poiresult?.resultType}")
                logDebug(" queryType   :${poiresult?.queryType}")

                logDebug(" - - - ------ - ------ - ------ - - - ")
                // 上报百度 poi 搜索耗时
                SearchStatReporter().reportSearchDuration("bd", lastSearchTime)
                // Cleared after reporting so one start time is reported once; the next
                // searchByCityAndKeyword sets a new one.
                lastSearchTime = 0L

                if (null != poiresult) {

                    val listSuggest = poiresult.suggestCityList
                    logDebug(" - - - 分割线 - - - Suggest.size: ${listSuggest?.size}")
                    val listAddr = poiresult.allAddr
                    logDebug(" - - - 分割线 - - - listAddr.size: ${listAddr?.size}")
                    logDebug(" - - - 分割线 - - - isHasAddrInfo:${poiresult.isHasAddrInfo}")

                    logDebug(" - - - ------ - ------ - ------ - - - ")
                    // Address entries are only logged; they never reach the callback.
                    if (listAddr != null && listAddr.size > 0) {
                        for (i in listAddr.indices) {
                            val infoaddr = listAddr[i]
                            logDebug(" - - - 第 $i : AddrInfo:${infoaddr?.name} , ${infoaddr?.address}")
                        }
                        logDebug(" - - - ------ - ------ - ------ - - - ")
                    }
                    logDebug(" - - - ------ - ------ - ------ - - - ")

                    val list = poiresult.allPoi
                    logDebug(" - - - 分割线 - - - listPoi.size:${list?.size}")
                    logDebug(" - - - ------ - ------ - ------ - - - ")
                    // A non-empty POI list goes on to the uid and location check; a null or empty
                    // list takes the failure branch below even if the SDK reported no error.
                    if (null != list && list.size > 0) {
                        // Example: two POIs with empty uid and null location give true, so a what
                        // 12 message carrying only the city and keyword is posted and nothing is
                        // parsed; if the second had a uid the check would give false and both
                        // would go to sendPoiResults.
                        if (isMissingUidAndLocation(list)) {
                            val model = SearchModel()// 输出为结果未找到
                            model.cityName = mCity
                            model.keyWord = mKeyword
                            val bdl = Bundle()
                            bdl.putSerializable("model", model)
                            val msg = Message()
                            msg.data = bdl
                            msg.what = 12
                            callback?.sendMessage(msg)
                            return
                        }
                        AnalyticsUtil.onEvent(R.string.map_zdy_001, "搜索_bd_succ", "搜索_bd_succ")
                        // 返回 successfull
                        sendPoiResults(list, callback)
                    } else {
                        // An empty or null POI list is counted as a failure and is sent to the
                        // callback as an empty result.
                        AnalyticsUtil.onEvent(R.string.map_zdy_001, "搜索_bd_fail", "搜索_bd_fail")
                        // The SDK error becomes the analytics label: "null" when absent, its
                        // toString otherwise, or "excep" if toString throws.
                        val error = poiresult.error
                        var errorStr = "null"
                        if (null != error) {
                            try {
                                errorStr = error.toString()
                            } catch (e: Exception) {
                                errorStr = "excep"
                            }

                        }
                        AnalyticsUtil.onEvent(R.string.map_zdy_008, errorStr, errorStr)
                        if (AppConfig.isDebug) {
                            logDebug(" - - - - - - - - - - - - ")
                            logDebug(" - - - -  搜索 fail，:$errorStr")
                            logDebug(" - - - - - - - - - - - - ")
                        }
                        // Passing null makes sendPoiResults post what 1 with no data Bundle, so
                        // receivers see failure as a missing "model" entry.
                        sendPoiResults(null, callback)
                    }
                } else {
                    // A null result logs an analytics event and is sent to the callback as an empty result.
                    AnalyticsUtil.onEvent(R.string.map_zdy_001, "搜索_bd_fail0", "搜索_bd_fail0")
                    // Same empty what 1 message as a result with no POIs.
                    sendPoiResults(null, callback)
                }
            }

            // Older-style detail result arriving on the city-search listener is handled as the
            // keyword path (what 10, isTypeSearching true), filling the searchModel field as it
            // stands at this moment.
            override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult?) {
                logDebug(" ----- ------ onGetPoiDetailResult old ----- ------ ")
                sendDetailResult(callback, 10, true, searchModel, null, null, poiDetailResult)
            }

            // Newer-style detail result on the same path; sendDetailSearchResult uses only the
            // first POI in its detail list.
            override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {
                logDebug(" ----- ------ onGetPoiDetailResult new ----- ------ ")
                logDebug(" ----- ------ ${result?.toString()}")
                sendDetailSearchResult(callback, 10, true, searchModel, null, null, result)
            }
        })

        // Taken immediately before the request, so the reported duration runs from the request to
        // the list result callback.
        lastSearchTime = System.currentTimeMillis()
        poiSearch?.searchInCity(option)
    }

    // 百度 Suggestion 检索（输入联想），当前使用固定的城市与关键字
    fun requestSuggestions(city: String?, keyword: String?) {
        val option = SuggestionSearchOption()
        option.city("重庆")
        option.keyword("尖沙咀")

        if (null == suggestionSearch) {
            suggestionSearch = SuggestionSearch.newInstance()
        }
        // A new SuggestionResultListener is installed on every call, replacing the previous one;
        // suggestion results go only to that listener and are not posted to any callback.
        suggestionSearch?.setOnGetSuggestionResultListener(SuggestionResultListener())
        suggestionSearch?.requestSuggestion(option)

        // 结果在监听器中返回
        if (null != suggestionSearch) {
            logDebug(" - - - 百度 ，onGetSuggestion  return   city=" +
                    "重庆" + " ,, key=" + "尖沙咀")
        }
    }


    /**
     * 列表中每个 POI 都既没有 uid 也没有坐标时返回 true，遇到一个有 uid 或坐标的即返回 false
     */
    fun isMissingUidAndLocation(list: List<PoiInfo>?): Boolean {
        val size = if (list == null) 0 else list.size
        if (size == 0) {
            return false
        }
        // isZero holds the verdict for the last entry examined, and the loop stops at the first
        // entry with a uid or a location, so true survives only when every entry lacks both.
        // Example: [no uid and no location, uid "x"] gives true at entry 0, then false at entry 1,
        // where the loop breaks.
        var isZero = false
        for (i in 0 until size) {
            val info = list?.get(i);
            val name = info?.name
            val uid = info?.uid
            // A null location gives a null string here, which counts as missing just like an empty
            // string.
            val loc = info?.location?.toString()
            if (("" == uid || uid == null) && ("" == loc || loc == null)) {
                isZero = true
                if (AppConfig.isDebug) {
                    logDebug(" - - - ensure.Uid() ,  no uid + location  = true , $name  $uid $loc")
                }
            } else {
                isZero = false
            }
            if (!isZero) {
                break
            }
        }
        return isZero
    }


    fun logDebug(debug: String?) {
        if (AppConfig.isDebug) {
            val sb = " - - - $debug"
        }
    }

    fun logInfo(info: String?) {
        if (AppConfig.isDebug) {
            val sb = " - - - $info"
        }
    }

    /**
     * 把 POI 列表解析成 SearchModel 列表，以 msg.what = 1 发给 callback
     */
    fun sendPoiResults(list: List<PoiInfo>?, callback: WeakCallbackHandler?) {
        // Stays null for a null or empty list, and then the message carries no Bundle at all.
        var model: SearchModel? = null
        if (null != list && list.size > 0) {
            model = SearchModel()
            // status "1" and the sublist are set only when there is at least one POI.
            model.status = "1"
            // One converter and one parser serve every entry in the list.
            val coord = MapCoordConverter()
            val poiParser = MapSearchParser()
            val listSub = ArrayList<SearchModel>()
            val sz = list.size
            var info: PoiInfo? = null
            for (i in 0 until sz) {
                info = list[i]
                if (AppConfig.isDebug) {
                    val infoStr = info?.toString()
                    logDebug(" $i : 百度 toString: $infoStr")
                    // Runs only under AppConfig.isDebug, and the detail fields are logged only for
                    // an entry whose uid is empty.
                    if ("".equals(info?.uid, ignoreCase = true)) {
                        val infoName = info?.poiDetailInfo
                        logDebug(" $i : 百度 detail:$infoName,${info?.city},${info?.type},${info?.area}")
                    }

                }
                // Null entries are skipped, but the index passed to parseBaiduPoi is the original
                // position: for [A, null, C] the sublist holds two models built with indices 0 and
                // 2.
                if (null != info) {
                    val submodel = SearchModel()
                    poiParser.parseBaiduPoi(i, info, submodel, 0, coord)
                    listSub.add(submodel)
                }
            }
            model.list = listSub
        }
        val msg = Message()
        if (null != model) {
            val bundle = Bundle()
            bundle.putSerializable("model", model)
            msg.data = bundle
        }
        // what is 1 whether or not a model was built.
        msg.what = 1
        callback?.sendMessage(msg)
    }

    /**
     *  msg.what = 11 , 点击了poi 气泡透传的
     *  msg.what = 10 , 关键字搜索过来的
     */
    fun sendDetailResult(callback: WeakCallbackHandler?, what: Int, isTypeSearching: Boolean, searchModel: SearchModel?, mapPoi: MapPoi?, faiSearchModel: SearchModel?, poiDetailResult: PoiDetailResult?) {
        // Fresh model used only when isTypeSearching is false; otherwise the caller's searchModel
        // is written instead.
        val model: SearchModel
        val error = poiDetailResult?.error

        val info = poiDetailResult
        model = SearchModel()

        // With isTypeSearching true the caller's searchModel object is filled in place and posted,
        // so the receiver gets the same instance that was stored; with false a new model is used
        // and searchModel is ignored.
        var useModel = searchModel
        if (!isTypeSearching) {
            useModel = model
        }
        if (null != mapPoi) {
            logDebug(" - - - mMapPoi.name              =${mapPoi.name}")
            logDebug(" - - - mMapPoi.uid               =${mapPoi.uid}")
            logDebug(" - - - mMapPoi.position          =${mapPoi.position}")
        }
        if (null != faiSearchModel) {
            logDebug(" - - - failSearchModel.subject   =${faiSearchModel.subject}")
            logDebug(" - - - failSearchModel.idString  =${faiSearchModel.idString}")
            logDebug(" - - - failSearchModel.lat       =${faiSearchModel.lat}")
            logDebug(" - - - failSearchModel.lng       =${faiSearchModel.lng}")
            logDebug(" - - - failSearchModel.adcode        =${faiSearchModel.adcode}")
            logDebug(" - - - failSearchModel.province_c_d  =${faiSearchModel.province_city_district}")
        }
        logDebug(" error          =$error")
        // Reachable only with isTypeSearching true and a null searchModel; nothing is posted then.
        if (null == useModel) {
            return
        }
        // Success needs a detail result and an error identical to NO_ERROR; any other error, or a
        // null result, takes the fallback branch below.
        if (null != info && SearchResult.ERRORNO.NO_ERROR === error) {
            val id = info.uid // 此uid是百度地图自定义的 key 值，用于获取POI 详细信息。
            val title = info.name
            logDebug(" id          =$id")
            logDebug(" title       =$title")
            var mtem = info.type
            logDebug(" type        =$mtem")
            mtem = info.telephone
            logDebug(" tel         =$mtem")
            mtem = info.address
            logDebug(" address     =$mtem")
            mtem = info.tag
            logDebug(" tag         =$mtem")

            logDebug(" price       =${info.price}")
            mtem = info.shopHours
            logDebug(" shopHours   =$mtem")
            mtem = info.detailUrl
            logDebug(" detailUrl   =$mtem")

            val coord = info.location
            logDebug(" location    =$coord")

            // Collects only non-empty address, tel, tag and opening hours; it is written to
            // detailInfo only if at least one key was put.
            val dbObject = JSONObject()
            var contentStr: String? = ""
            var tmp: String? = ""

            tmp = title
            contentStr = StringHelper.filterGarbageChar(tmp)
            useModel.subject = contentStr
            // When isTypeSearching is false the filtered name also becomes keyWord; otherwise the
            // model keeps whatever keyWord it already had.
            if (!isTypeSearching) {
                useModel.keyWord = contentStr
            }
            tmp = id
            contentStr = StringHelper.filterId(tmp)
            useModel.idString = contentStr
            useModel.baiduMapUid = contentStr// 百度地图自定义的 key 值，用于获取POI 详细信息。

            // The "" + form turns a missing location into the text "null" for both lat and lng.
            contentStr = "" + coord?.latitude
            useModel.lat = contentStr
            contentStr = "" + coord?.longitude
            useModel.lng = contentStr

            tmp = info.address
            contentStr = StringHelper.filterNullStr(tmp)
            useModel.address = contentStr
            // type receives the filtered address, the same value as address.
            useModel.type = contentStr
            if ("" != contentStr) {
                dbObject.put("address", contentStr)
            }
            tmp = info.telephone
            // A null telephone becomes "", so it is stored on the model but left out of dbObject.
            if (null == tmp) {
                tmp = ""
            }
            contentStr = tmp
            useModel.tel = contentStr
            if ("" != contentStr) {
                dbObject.put("tel", contentStr)
            }

            tmp = info.tag
            contentStr = StringHelper.filterNullStr(tmp)
            useModel.tag = contentStr
            if ("" != contentStr) {
                dbObject.put("tagMap", contentStr)
            }

            try {
                // The tagMap value is replaced by the text before the first ';': "a;b" gives
                // tagSub "a" and tagMap "a". With no ';' (index -1) or a leading ';' (index 0),
                // the full tag is kept and tagSub is not set; any exception here just skips this
                // step.
                val index = contentStr!!.indexOf(";")
                if (index > 0) {
                    contentStr = contentStr.substring(0, index)
                    useModel.tagSub = contentStr
                    if ("" != contentStr) {
                        dbObject.put("tagMap", contentStr)
                    }
                    logDebug(" category 2    =$contentStr")
                }
            } catch (e: Exception) {
            }

            // 营业时间
            tmp = info.shopHours
            contentStr = StringHelper.filterNullStr(tmp)
            useModel.openingHours = contentStr
            if ("" != contentStr) {
                dbObject.put("openingHours", contentStr)
            }

            try {
                // A null or empty detail URL falls back to one built from tagSub, lat and lng; if
                // that throws, detailURL is left as it was.
                var murl = info.detailUrl
                if (null == murl || "" == murl || "".equals(murl, true)) {
                    murl = buildTencentMarkerUrl(useModel.tagSub, useModel.lat, useModel.lng)
                }
                useModel.detailURL = murl
            } catch (e: Exception) {
            }

            if (dbObject.length() > 0) {
                useModel.detailInfo = dbObject.toString()
            }
            // viewType 277 and this apiType are set on every path that posts a message.
            useModel.viewType = 277
            val apiTxt = "api_baidu_zdy"
            useModel.apiType = apiTxt
            if (!isTypeSearching) {
                useModel.clickMapPoi = "1"
                // With isTypeSearching false the adcode comes from faiSearchModel; otherwise the
                // model's own adcode is left alone.
                useModel.adcode = faiSearchModel?.adcode
            }
            // Set on both paths; when faiSearchModel is null, as on every keyword-path call from
            // this class, the field becomes null.
            useModel.province_city_district = faiSearchModel?.province_city_district

            val msg = Message()
            val bdl = Bundle()
            bdl.putSerializable("model", useModel)
            msg.data = bdl
            msg.what = what // 返回 successfull
            callback?.sendMessage(msg)
        } else {
            // On the keyword path a failed lookup only marks the caller's model with detailInfo
            // "fail" and returns, so no message reaches callback.
            if (isTypeSearching) {// 关键字输入过来，该poi唯一返回
                useModel.detailInfo = "fail"
                return
            }
            // Without detail data, the fields come from faiSearchModel when it is given, otherwise
            // from the tapped MapPoi, and detailInfo is set to "fail" in both cases.
            if (null != faiSearchModel) {
                val faiStr = faiSearchModel.subject
                var contentStr: String? = StringHelper.filterGarbageChar(faiStr)
                useModel.subject = contentStr
                val uidStr = faiSearchModel.idString
                contentStr = StringHelper.filterId(uidStr)
                useModel.idString = contentStr
                useModel.baiduMapUid = contentStr // 百度地图自定义的 key 值，用于获取POI 详细信息。

                useModel.adcode = faiSearchModel.adcode
                useModel.province_city_district = faiSearchModel.province_city_district
                // A null lat or lng in faiSearchModel becomes the text "null".
                useModel.lat = "" + faiSearchModel.lat
                useModel.lng = "" + faiSearchModel.lng
                useModel.detailInfo = "fail"
                useModel.clickMapPoi = "1"
                useModel.viewType = 277
                val apiTxt = "api_baidu_zdy"
                useModel.apiType = apiTxt

                val msg = Message()
                val bdl = Bundle()
                bdl.putSerializable("model", useModel)
                msg.data = bdl
                msg.what = what
                callback?.sendMessage(msg)
            } else {
                // If mapPoi is also null, the subject and id are filtered from null, and lat and
                // lng become the text "null".
                var namestr = mapPoi?.name
                namestr = StringHelper.filterGarbageChar(namestr)
                useModel.subject = namestr
                namestr = mapPoi?.uid
                namestr = StringHelper.filterId(namestr)
                useModel.idString = namestr
                useModel.baiduMapUid = namestr // 百度地图自定义的 key 值，用于获取POI 详细信息。

                namestr = "" + mapPoi?.position?.latitude
                useModel.lat = namestr
                namestr = "" + mapPoi?.position?.longitude
                useModel.lng = namestr
                useModel.detailInfo = "fail"
                useModel.clickMapPoi = "1"
                useModel.viewType = 277
                val apiTxt = "api_baidu_zdy"
                useModel.apiType = apiTxt

                val msg = Message()
                val bdl = Bundle()
                bdl.putSerializable("model", useModel)
                msg.data = bdl
                msg.what = what
                callback?.sendMessage(msg)
            }

        }
    }

    /**
     * Same mapping as sendDetailResult, but for the newer PoiDetailSearchResult type, with one
     * addition: without faiSearchModel it builds province_city_district from the detail's own
     * province, city and area.
     */
    fun sendDetailSearchResult(
            callback: WeakCallbackHandler?,
            what: Int,
            isTypeSearching: Boolean,
            searchModel: SearchModel?,
            mapPoi: MapPoi?,
            faiSearchModel: SearchModel?,
            poiDetailResult: PoiDetailSearchResult?) {
        val model: SearchModel
        var infoStr: String? = ""
        val error = poiDetailResult?.error
        val list = poiDetailResult?.poiDetailInfoList
        var info: PoiDetailInfo? = null
        // Only the first detail entry is used; a null or empty list leaves info null and takes the
        // fallback branch even if error is NO_ERROR.
        if (null != list && list.size > 0) {
            info = list[0]
        }
        model = SearchModel()

        // As in sendDetailResult, the keyword path fills the caller's model in place, while the
        // other path fills a fresh one.
        var useModel = searchModel
        if (!isTypeSearching) {
            useModel = model
        }
        if (null != mapPoi) {
            logDebug(" - - - mMapPoi.name              =${mapPoi.name}")
            logDebug(" - - - mMapPoi.uid               =${mapPoi.uid}")
            logDebug(" - - - mMapPoi.position          =${mapPoi.position}")
        }
        if (null != faiSearchModel) {
            logDebug(" - - - failSearchModel.subject   =${faiSearchModel.subject}")
            logDebug(" - - - failSearchModel.idString  =${faiSearchModel.idString}")
            logDebug(" - - - failSearchModel.lat       =${faiSearchModel.lat}")
            logDebug(" - - - failSearchModel.lng       =${faiSearchModel.lng}")
            logDebug(" - - - failSearchModel.adcode        =${faiSearchModel.adcode}")
            logDebug(" - - - failSearchModel.province_c_d  =${faiSearchModel.province_city_district}")
        }
        logDebug(" error          =$error")
        // Returns without posting when the keyword path has no stored model.
        if (null == useModel) {
            return
        }
        if (null != info && SearchResult.ERRORNO.NO_ERROR === error) {
            infoStr = info.toString()
            logDebug(" mtem.toStr  =${infoStr}")
            val id = info.getUid() // 此uid是百度地图自定义的 key 值，用于获取POI 详细信息。
            val title = info.name
            logDebug(" id          =$id")
            logDebug(" title       =$title")
            var mtem = info.type
            logDebug(" type        =$mtem")
            mtem = info.telephone
            logDebug(" tel         =$mtem")
            mtem = info.address
            logDebug(" address     =$mtem")
            mtem = info.tag
            logDebug(" tag         =$mtem")

            logDebug(" price       =${info.price}")
            mtem = info.shopHours
            logDebug(" shopHours   =$mtem")
            mtem = info.detailUrl
            logDebug(" detailUrl   =$mtem")

            val coord = info.location
            logDebug(" location    =$coord")
            logDebug(" province    =${info.province}")
            logDebug(" city        =${info.city}")
            logDebug(" district    =${info.area}")

            val dbObject = JSONObject()
            var contentStr: String? = ""
            var tmp: String? = ""

            tmp = title
            contentStr = StringHelper.filterGarbageChar(tmp)
            useModel.subject = contentStr
            if (!isTypeSearching) {
                useModel.keyWord = contentStr
            }
            tmp = id
            contentStr = StringHelper.filterId(tmp)
            useModel.idString = contentStr
            useModel.baiduMapUid = contentStr// 百度地图自定义的 key 值，用于获取POI 详细信息。

            contentStr = "" + coord?.latitude
            useModel.lat = contentStr
            contentStr = "" + coord?.longitude
            useModel.lng = contentStr

            tmp = info.address
            contentStr = StringHelper.filterNullStr(tmp)
            useModel.address = contentStr
            useModel.type = contentStr
            if ("" != contentStr) {
                dbObject.put("address", contentStr)
            }
            tmp = info.telephone
            if (null == tmp) {
                tmp = ""
            }
            contentStr = tmp
            useModel.tel = contentStr
            if ("" != contentStr) {
                dbObject.put("tel", contentStr)
            }

            tmp = info.tag
            contentStr = StringHelper.filterNullStr(tmp)
            useModel.tag = contentStr
            if ("" != contentStr) {
                dbObject.put("tagMap", contentStr)
            }

            // Same split at the first ';' as in sendDetailResult.
            try {
                val index = contentStr!!.indexOf(";")
                if (index > 0) {
                    contentStr = contentStr.substring(0, index)
                    useModel.tagSub = contentStr
                    if ("" != contentStr) {
                        dbObject.put("tagMap", contentStr)
                    }
                    logDebug(" category 2    =$contentStr")
                }
            } catch (e: Exception) {
            }

            // 营业时间
            tmp = info.shopHours
            contentStr = StringHelper.filterNullStr(tmp)
            useModel.openingHours = contentStr
            if ("" != contentStr) {
                dbObject.put("openingHours", contentStr)
            }

            try {
                var murl = info.detailUrl
                if (null == murl || "" == murl || "".equals(murl, true)) {
                    murl = buildTencentMarkerUrl(useModel.tagSub, useModel.lat, useModel.lng)
                }
                useModel.detailURL = murl
            } catch (e: Exception) {
            }

            if (dbObject.length() > 0) {
                useModel.detailInfo = dbObject.toString()
            }
            useModel.viewType = 277
            val apiTxt = "api_baidu_zdy"
            useModel.apiType = apiTxt
            if (!isTypeSearching) {
                useModel.clickMapPoi = "1"
                useModel.adcode = faiSearchModel?.adcode
            }
            useModel.province_city_district = faiSearchModel?.province_city_district
            // Example: province "P", city "" and area "D" give "P->P->D"; a null area gives
            // "P->P->null" because string concatenation prints null.
            if (null == faiSearchModel) {// 没有 faiSearchModel 时，用详情里的省市区拼接
                val province = info.province
                var city = info.city
                if (null == city || "" == city || "".equals(city, true)) {
                    city = province
                }
                useModel.province_city_district = province + "->" + city + "->" + info.area
            }
            logDebug(" province_c_d=${useModel.province_city_district}")

            val msg = Message()
            val bdl = Bundle()
            bdl.putSerializable("model", useModel)
            msg.data = bdl
            msg.what = what // 返回 successfull
            callback?.sendMessage(msg)
        } else {
            // As in sendDetailResult, a keyword-path failure only marks the model with "fail" and
            // posts nothing.
            if (isTypeSearching) {// 关键字输入过来，该poi唯一返回
                useModel.detailInfo = "fail"
                return
            }
            // faiSearchModel's fields are preferred; the MapPoi's are used only when it is null.
            if (null != faiSearchModel) {
                val faiStr = faiSearchModel.subject
                var contentStr: String? = StringHelper.filterGarbageChar(faiStr)
                useModel.subject = contentStr
                val uidStr = faiSearchModel.idString
                contentStr = StringHelper.filterId(uidStr)
                useModel.idString = contentStr
                useModel.baiduMapUid = contentStr // 百度地图自定义的 key 值，用于获取POI 详细信息。

                useModel.adcode = faiSearchModel.adcode
                useModel.province_city_district = faiSearchModel.province_city_district

                useModel.lat = "" + faiSearchModel.lat
                useModel.lng = "" + faiSearchModel.lng
                useModel.detailInfo = "fail"
                useModel.clickMapPoi = "1"
                useModel.viewType = 277
                val apiTxt = "api_baidu_zdy"
                useModel.apiType = apiTxt

                val msg = Message()
                val bdl = Bundle()
                bdl.putSerializable("model", useModel)
                msg.data = bdl
                msg.what = what
                callback?.sendMessage(msg)
            } else {
                var namestr = mapPoi?.name
                namestr = StringHelper.filterGarbageChar(namestr)
                useModel.subject = namestr
                namestr = mapPoi?.uid
                namestr = StringHelper.filterId(namestr)
                useModel.idString = namestr
                useModel.baiduMapUid = namestr // 百度地图自定义的 key 值，用于获取POI 详细信息。

                namestr = "" + mapPoi?.position?.latitude
                useModel.lat = namestr
                namestr = "" + mapPoi?.position?.longitude
                useModel.lng = namestr
                useModel.detailInfo = "fail"
                useModel.clickMapPoi = "1"
                useModel.viewType = 277
                val apiTxt = "api_baidu_zdy"
                useModel.apiType = apiTxt

                val msg = Message()
                val bdl = Bundle()
                bdl.putSerializable("model", useModel)
                msg.data = bdl
                msg.what = what
                callback?.sendMessage(msg)
            }
        }
    }

    /**
     * Looks up one POI by uid. The listener it installs replaces the city-search one, sends detail
     * results with what 11 and isTypeSearching false, passes marker as mapPoi and searchModel as
     * faiSearchModel, and only logs list results.
     */
    fun searchPoiDetail(
            callback: WeakCallbackHandler?,
            ctx: Context?,
            poi_id: String,
            marker: MapPoi?,
            searchModel: SearchModel?) {

        if (null == poiSearch) {
            poiSearch = PoiSearch.newInstance()
        }
        // Installed before searchPoiDetail so the answer has a handler; city-search results
        // arriving while it is installed are only logged and reach no callback.
        poiSearch?.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            override fun onGetPoiIndoorResult(p0: PoiIndoorResult?) {
                logDebug(" onGetPoiIndoorResult 222 :" + p0)
            }

            override fun onGetPoiResult(p0: PoiResult?) {
                logDebug(" onGetPoiResult 222 :${p0?.toString()}")
            }

            override fun onGetPoiDetailResult(ofold: PoiDetailResult?) {
                logDebug(" ----- ------ ------ ------ ----- ------ ")
                logDebug(" ----- ------ onGetPoiDetailResult  - - old - -   222  ")
                logDebug(" ----- ------ onGetPoiDetailResult  - - old - -   faiSearchModel :${searchModel}")
                logDebug(" ----- ------ onGetPoiDetailResult  - - old - -   c_p_d          :${searchModel?.province_city_district}")
                logDebug(" ----- ------ ------ ------ ----- ------ ")

                sendDetailResult(callback, 11, false, null, marker, searchModel, ofold)
            }

            override fun onGetPoiDetailResult(onew: PoiDetailSearchResult?) {
                logDebug(" ----- ------ ------ ------ ----- ------ ")
                logDebug(" onGetPoiDetailResult - -  new - -  222  result:${onew.toString()}")
                logDebug(" ----- ------ ------ ------ ----- ------ ")
                logDebug(" onGetPoiDetailResult - -  new - -  222  faiSearchModel =$searchModel")

                sendDetailSearchResult(callback, 11, false, null, marker, searchModel, onew)
            }
        })
        val option = PoiDetailSearchOption()
        // If the lookup fails, the posted model takes its name and position from searchModel when
        // given, otherwise from marker.
        option.poiUids(poi_id)
        option.extendAdcode(true) // 是否在 poi中返回 adcode 编码

        poiSearch?.searchPoiDetail(option) // 发起POI 详情查询
    }

    /**
     * Only stores the reference; it is read when a keyword-path detail result arrives, so changing
     * it between a search and its result changes which model is filled.
     */
    fun setCurrentSearchModel(searchModel: SearchModel?) {
        this.searchModel = searchModel
    }

    /**
     * Returning false marks no message as handled, so a Handler using this callback falls back to
     * its own handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /**
     * 百度 Suggestion 检索结果的监听，用于输入关键字提示候选，只拼出调试字符串
     */
    class SuggestionResultListener : OnGetSuggestionResultListener {

        /**
         * A null result or list counts as size 0 and returns before the loop.
         */
        override fun onGetSuggestionResult(res: SuggestionResult?) {
            " - - - onGetSuggestion  status         =" + res?.status
            " - - - onGetSuggestion  error          =" + res?.error
            " - - - onGetSuggestion  error          =" + res?.toString()
            " - - - onGetSuggestion  error          =" + res?.toString()
            val list = res?.allSuggestions
            val size = if (list == null) 0 else list.size
            " - - - onGetSuggestion  list.size      =$size"
            if (size == 0) {
                return
            }
            for (i in 0 until size) {
                val mtem = list?.get(i)
                " - - - 第 $i       =" + mtem?.toString()
                " - - -            =" + mtem?.key
                " - - -            =" + mtem?.uid
                " - - -            =" + mtem?.city
                " - - -            =" + mtem?.district
                " - - -            =" + mtem?.pt
                " - - -            =" + mtem?.tag
                " - - -            =" + mtem?.address
                " - - -            =" + mtem?.adCode
                " - - -            =" + mtem?.poiChildrenInfoList
            }
        }
    }
}
