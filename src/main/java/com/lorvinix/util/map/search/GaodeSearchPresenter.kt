/*
 * Looks up AMap points of interest either by id or by keyword and delivers the outcome to a
 * caller-supplied WeakCallbackHandler as a Message. The constructor keeps the context weakly and,
 * when a context is given, sets the AMap privacy flags and initializes the maps SDK before any
 * search can run. Each search method drops the previous PoiSearch, builds a new one from the
 * still-live context, attaches an anonymous listener and starts an asynchronous call. That
 * listener runs when AMap answers and turns PoiItem data into SearchModel objects. Both methods
 * return at once when the context has been collected, and then no message is sent.
 */
package com.lorvinix.util.map.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps2d.MapsInitializer
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.mvc.parse.MapSearchParser
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.SearchModel
import com.lorvinix.util.StringHelper

import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * Runs AMap POI searches, each on a PoiSearch built for that call. Results go to the caller's handler as a
 * Message whose Bundle holds a SearchModel under "model".
 */
class GaodeSearchPresenter(context: Context?) : BaseSearchPresenter(), Handler.Callback {

    /**
     * Held weakly so this presenter alone does not keep the context reachable; both searches read
     * it first and stop when it is gone.
     */
    var contextRef: WeakReference<Context>? = null
    var poiSearch: PoiSearch? = null
    var searchTime: Long = 0L

    init {
        context?.let {
            contextRef = WeakReference(it)
            // 初始化高德 SDK 前先完成隐私政策授权
            AMapLocationClient.updatePrivacyShow(it, true, true)
            AMapLocationClient.updatePrivacyAgree(it, true)
            ServiceSettings.updatePrivacyShow(it, true, true)
            ServiceSettings.updatePrivacyAgree(it, true)
            // This runs only when a non-null context was passed; with a null context contextRef
            // stays null, so every later search returns at its first line.
            MapsInitializer.initialize(it)
            // (An obfuscated AMap internal switch was called here; the served SDK has no such class.)
        }
    }

    /**
     * Returning false lets a Handler using this callback go on to its own handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean = false

    fun clearPoiSearch() {
        // Dropping the reference before each search makes the null check that follows build a
        // fresh PoiSearch, so a listener from an earlier request is not reused.
        this.poiSearch = null
    }

    fun logPoiItem(p: PoiItem?) {
        val sf = ""
        "$sf - - - title          =${p?.title}"
        "$sf - - - snippet        =${p?.snippet}"
        "$sf - - - poiId          =${p?.poiId}"
        "$sf - - - provinceName   =${p?.provinceName}"
        "$sf - - - cityName       =${p?.cityName}"
        "$sf - - - cityCode       =${p?.cityCode}"
        "$sf - - - provinceCode   =${p?.provinceCode}"
        "$sf - - - adCode         =${p?.adCode}"
        "$sf - - - adName         =${p?.adName}"
        "$sf - - - typeCode       =${p?.typeCode}"
        "$sf - - - typeDes        =${p?.typeDes}"
        "$sf - - - latLonPoint    =${p?.latLonPoint}"
        "$sf - - - photos         =${p?.photos}"
        "$sf - - - tel            =${p?.tel}"
        "$sf - - - website        =${p?.website}"
        "$sf - - - direction      =${p?.direction}"
        "$sf - - - email          =${p?.email}"
    }

    /**
     * Fetches one POI by mapUid and sends at most one message with what = retCode. On success it
     * carries a newly filled SearchModel; otherwise it carries modelList itself, marked with
     * detailInfo "fail". Query text and city are empty because the lookup goes by id, and
     * modelList supplies only the keyword on success.
     */
    fun searchPoiById(
        resultHandler: WeakCallbackHandler?,
        retCode: Int,
        modelList: SearchModel,
        mapUid: String?,
        lat0: String?
    ) {
        val ctx = contextRef?.get() ?: return
        val sf = ""
        "$sf - - - mapUid:$mapUid"

        val gdQuery = PoiSearch.Query("", "")
        gdQuery.cityLimit = false
        gdQuery.extensions = "1"

        clearPoiSearch()
        if (poiSearch == null) {
            try {
                // If this constructor throws, poiSearch stays null and the ?. calls below skip
                // both the listener and the search, so the caller receives no message at all.
                poiSearch = PoiSearch(ctx, gdQuery)
            } catch (e: Exception) {
                "$sf - - - GaoDe  Init   Excep:${e}"
            }
        }

        // The listener is set on every call on the instance built for this request, so each
        // request keeps its own.
        poiSearch?.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                val sf2 = ""
                "$sf2 - - - code        =$rCode"
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {
                val sf2 = ""
                "$sf2 - - - code           = $code"
                // A null item or any code other than 1000 goes to the else branch, which reuses
                // the caller's modelList.
                if (poiItem != null && 1000 == code) {
                    logPoiItem(poiItem)
                    val detailObj = JSONObject()
                    val model = SearchModel()
                    model.keyWord = modelList.keyWord

                    val sh = StringHelper
                    model.subject = sh.formatTitle(poiItem.title)
                    // The same formatted id is stored as both idString and gaodeMapUid.
                    val mapId = sh.formatId(poiItem.poiId)
                    model.idString = mapId
                    model.gaodeMapUid = mapId
                    // If latLonPoint is null, these become the text "null" rather than empty
                    // strings, because a string template renders null that way.
                    model.lat = "${poiItem.latLonPoint?.latitude}"
                    model.lng = "${poiItem.latLonPoint?.longitude}"

                    var address = StringHelper.formatText(poiItem.snippet)
                    model.address = address
                    // type holds the same text as address here and again in the fallback below.
                    model.type = address

                    "$sf2 - - - address         0 = $address"
                    // Builds a fallback address. Example: province "Zhejiang", city "Hangzhou",
                    // adName "Xihu" gives "ZhejiangHangzhouXihu". Province "Beijing" with city
                    // "beijing" counts as equal ignoring case, so it gives "BeijingXihu". A null
                    // province starts from the city name alone.
                    if (StringHelper.isBlankText(address)) {
                        var addressTmp = poiItem.provinceName
                        addressTmp = if (addressTmp == null) {
                            poiItem.cityName
                        } else if (!addressTmp.equals(poiItem.cityName, ignoreCase = true)) {
                            "$addressTmp${poiItem.cityName}"
                        } else {
                            addressTmp
                        }

                        "$sf2 - - - address         1 = $addressTmp"
                        val adminAdName = poiItem.adName
                        // An empty adName adds nothing; a null or empty partial address is
                        // replaced by adName alone.
                        if (adminAdName != null && "" != adminAdName) {
                            addressTmp = if (addressTmp == null || "" == addressTmp) {
                                "$adminAdName"
                            } else {
                                "$addressTmp${poiItem.adName}"
                            }
                            "$sf2 - - - address         2 = $addressTmp"
                        }
                        address = StringHelper.formatText(addressTmp)
                        model.address = address
                        model.type = address
                    }
                    // Each key goes into detailObj only when its value is non-empty, so detailInfo
                    // lists just the fields that were found.
                    if ("" != address) {
                        detailObj.put("address", address)
                    }

                    var tel = poiItem.tel ?: ""
                    model.tel = tel
                    if ("" != tel) {
                        detailObj.put("tel", tel)
                    }

                    val typeDetail = poiItem.typeDes
                    val typeDetail2 = StringHelper.formatText(typeDetail)
                    model.tag = typeDetail2
                    if ("" != typeDetail2) {
                        // This full-text tagMap may be overwritten below by the first segment of
                        // the category.
                        detailObj.put("tagMap", typeDetail2)
                    }

                    // 取分类描述中第一个 ";" 之前的部分作为子分类
                    try {
                        // Example: "Food;Restaurant" gives idx 4, so tagSub becomes "Food" and
                        // replaces tagMap. No ";" or a leading ";" (idx <= 0) leaves tagSub unset
                        // and tagMap at the full text. A null category gives -1.
                        val idx = typeDetail2?.indexOf(";", 0, false) ?: -1
                        if (idx > 0) {
                            val s = typeDetail2!!.substring(0, idx)
                            model.tagSub = s
                            if ("" != s) {
                                detailObj.put("tagMap", s)
                            }
                            val aaa = ""
                            "$aaa - - - category 2    =$s"
                        }
                    } catch (e: Exception) {
                    }

                    val openTime = poiItem.poiExtension?.opentime
                    val openTime2 = StringHelper.formatText(openTime)
                    model.openingHours = openTime2
                    if ("" != openTime2) {
                        val aaa = ""
                        "$aaa - - - poiExtension.opentime   =$openTime2"
                        detailObj.put("openingHours", openTime2)
                    }

                    try {
                        var detailUrl = poiItem.website
                        // Without a website, the URL is built by buildAmapMarkerUrl from title,
                        // sub-tag and coordinates; an exception leaves detailURL unset.
                        if (detailUrl.isNullOrEmpty()) {
                            detailUrl = buildAmapMarkerUrl(model.subject, model.tagSub, model.lat, model.lng)
                        }
                        model.detailURL = detailUrl
                    } catch (e: Exception) {
                    }

                    // 最多取前 3 张图片，以逗号拼接
                    try {
                        // Only list positions 0 to 2 are examined, so empty URLs are not made up
                        // from later entries. Example: URLs "a", "", "b", "c" give "a,b".
                        var imgs = ""
                        val photos = poiItem.photos
                        val size = photos?.size ?: 0
                        if (size > 0) {
                            for (i in 0 until size) {
                                if (i < 3) {
                                    val photoUrl = photos?.get(i)?.url
                                    if (!photoUrl.isNullOrEmpty()) {
                                        imgs = if (imgs.isEmpty()) {
                                            photoUrl
                                        } else {
                                            "$imgs,$photoUrl"
                                        }
                                    }
                                }
                            }
                            if (imgs.isNotEmpty()) {
                                model.detailImgs = imgs
                                detailObj.put("images", imgs)
                            }
                            val aaa = ""
                            "$aaa - - - imgs   =$imgs"
                        }
                    } catch (e: Exception) {
                    }

                    // An empty detailObj leaves detailInfo at whatever SearchModel holds by
                    // default.
                    if (detailObj.length() > 0) {
                        model.detailInfo = detailObj.toString()
                    }
                    // Both branches stamp the same viewType and apiType, so the receiver tells
                    // success from failure by detailInfo.
                    model.viewType = 277
                    model.apiType = "api_gaode_zdy"

                    val msg = Message()
                    // The receiver reads the result under the key "model".
                    msg.data = Bundle().apply { putSerializable("model", model) }
                    msg.what = retCode
                    resultHandler?.sendMessage(msg)
                } else {
                    modelList.detailInfo = "fail"
                    modelList.viewType = 277
                    modelList.apiType = "api_gaode_zdy"
                    val msg = Message()
                    msg.data = Bundle().apply { putSerializable("model", modelList) }
                    msg.what = retCode
                    resultHandler?.sendMessage(msg)
                }
            }
        })
        // For this id lookup the work is done in onPoiItemSearched; onPoiSearched above only
        // builds a string.
        poiSearch?.searchPOIIdAsyn(mapUid)
    }

    /**
     * Searches the first page of up to 20 POIs for queryStr in city, with cityLimit off. It
     * replies with what = 1 from onPoiSearched rather than a caller-chosen code.
     */
    fun searchPoiByKeyword(city: String?, queryStr: String?, resultHandler: WeakCallbackHandler?) {
        val ctx = contextRef?.get() ?: return
        val sf = ""
        "$sf - - - searchList_gaode: $city"
        "$sf - - - searchList_gaode: $queryStr"

        clearPoiSearch()
        if (poiSearch == null) {
            try {
                // Built without a query; the query is assigned afterwards. If building the query
                // throws, the search still starts with no query set.
                poiSearch = PoiSearch(ctx, null)
            } catch (e: Exception) {
                "$sf - - - GaoDe  Init   Excep:${e}"
            }
        }

        try {
            val gdQuery = PoiSearch.Query(queryStr, "", city)
            gdQuery.cityLimit = false
            gdQuery.pageNum = 1
            gdQuery.pageSize = 20
            gdQuery.extensions = "1"
            poiSearch?.query = gdQuery
        } catch (e: Exception) {
            val sf2 = ""
            "$sf2 - - - GaoDe Query:${e}"
        }

        poiSearch?.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                val sf2 = ""
                "$sf2 - - - code        =$rCode"
                val bundle = result?.bound
                "$sf2 - - - bound       =$bundle"
                "$sf2 - - - pageCount   =${result?.pageCount}"
                "$sf2 - - - query       =${result?.query?.toString()}"
                "$sf2 - - - query       =${result?.query?.toString()}"

                val results = result?.pois
                val listKeyWords = result?.searchSuggestionKeywords
                val listCitys = result?.searchSuggestionCitys

                "$sf2 - - - list?.size       =${results?.size}"
                "$sf2 - - - list Key?.size   =${listKeyWords?.size}"
                "$sf2 - - - list City?.size  =${listCitys?.size}"

                // With zero POIs, dataModel stays null and the message is sent without a Bundle,
                // so the receiver finds no "model" entry.
                var dataModel: SearchModel? = null
                val count = results?.size ?: 0
                if (count > 0) {
                    dataModel = SearchModel()
                    dataModel.status = "1"
                    val resultParser = MapSearchParser()
                    val modelList = arrayListOf<SearchModel>()
                    for (i in 0 until count) {
                        val poiItem = results!![i]
                        val aaa = ""
                        "$aaa - - - 第 $i          ="
                        logPoiItem(poiItem)
                        val model = SearchModel()
                        // The parser fills each model from its POI, given the POI's index i.
                        resultParser.parseGaodePoi(i, poiItem, model, 0, null)
                        modelList.add(model)
                    }
                    dataModel.list = modelList
                }
                val msg = Message()
                dataModel?.let { msg.data = Bundle().apply { putSerializable("model", it) } }
                msg.what = 1
                resultHandler?.sendMessage(msg)
            }

            // Keyword searches report only through onPoiSearched; this callback sends nothing.
            override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {
                val sf2 = ""
                "$sf2 - - - code           = $code"
                logPoiItem(poiItem)
            }
        })
        poiSearch?.searchPOIAsyn()
    }
}
