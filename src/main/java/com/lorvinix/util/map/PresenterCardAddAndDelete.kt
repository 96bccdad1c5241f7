/*
 * Adds a search result or card to one or more of the user's maps, or deletes a card, on a
 * background thread, then reports the server outcome to a Handler the caller supplies. After a
 * successful add or delete, it clears local map caches and posts a what=2 message carrying a
 * ZanCollectCommentModel to its own handler. handleMessage splits the comma-separated id list in
 * that model into mapIds and calls apiUpdateOneByOne, which starts one PresenerQiNiuUpdate at a
 * time. Each upload's onComplete or onFail posts what=3, which raises completedCount and starts
 * the next upload, so uploads run one after another until completedCount reaches totalCount.
 */
package com.lorvinix.util.map

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.mvc.parse.MapDataParser
import com.mvc.util.DetailCache
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.Base
import com.lorvinix.model.SearchModel
import com.lorvinix.model.ZanCollectCommentModel
import com.lorvinix.util.AppUtils
import com.lorvinix.util.ListCacheManager
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.PlayMapUrls
import unnamed.newThread

/**
 * 地图卡片添加/删除
 *
 * - addSearchCard：把卡片添加到若干地图 ID
 * - apiUpdateOneByOne：对多张地图逐个触发七牛上传
 * - deleteSearchCard：从地图中删除卡片
 */
class PresenterCardAddAndDelete(
    context: Context?,
    var callback: WeakCallbackHandler?,
    var listener: UserSession?
) : Handler.Callback, PresenerQiNiuUpdate.QiNiuUpdateListener {

    /**
     * Held weakly so the presenter does not keep the Context alive; once it has been collected, no
     * upload is started.
     */
    var contextRef: WeakReference<Context>? = context?.let { WeakReference(it) }
    /**
     * Built with this instance as its callback, so codes 2 and 3 posted to it are handled in
     * handleMessage.
     */
    var handler: WeakCallbackHandler? = WeakCallbackHandler(this)
    /** 待逐个七牛更新的地图 id 列表 */
    var mapIds: List<String>? = null
    /**
     * Index of the next id in mapIds to upload, and also the count of steps finished, skipped
     * empty ids included; reset to 0 whenever a new what=2 message arrives.
     */
    var completedCount = 0
    /**
     * Number of entries in mapIds, empty ones included; apiUpdateOneByOne stops once
     * completedCount reaches it.
     */
    var totalCount = 0
    /**
     * Set when the sequence runs past the last id, just before what=1991 is posted.
     */
    var finished = false
    /**
     * Success of one upload; posting what=3 instead of advancing directly moves the next step onto
     * the handler's thread.
     */
    override fun onComplete(result: String?, any: Any?) {
        handler?.sendEmptyMessage(3)
    }
    /**
     * Failure is handled the same way as success, so one failing map does not stall the uploads
     * for the maps after it.
     */
    override fun onFail(result: String?, any: Any?) {
        handler?.sendEmptyMessage(3)
    }
    /**
     * 往指定地图逐个添加同一张卡片内容
     *
     * - isAuthor = true：调用 PlayMapUrls.buildAddMyPlayMapCardUrl
     * - isAuthor = false：调用 buildAddMyPlayMapCardNoSearchUrl
     * - allids 为 create_old_style_map 时，先新建地图
     */
    fun addSearchCard(
        searchModel: SearchModel,
        mapId: String?,
        uid: String,
        type: String,
        cid_map: String?,
        isAuthor: Boolean,
        is_create_map: Boolean,
        handleSearch: Handler?,
        allids: String?,
        idss: List<String>?
    ) {
        // Reassigned when a new map is created, so the success message carries the new map's id
        // instead of the marker string.
        var allids = allids
        newThread {
            // Starts from the default coordinate pair; the branches below may swap it with the Tx
            // pair.
            var clickMapLat = searchModel.lat
            var clickMapLng = searchModel.lng
            var clickMapLatFuWu = searchModel.latTx
            var clickMapLngFuWu = searchModel.lngTx
            var clickMapTitle = searchModel.subject
            var clickMapUid = searchModel.idString
            var clickMapTag = searchModel.tag
            var detailInfo = searchModel.detailInfo
            var clickMapPoi = searchModel.clickMapPoi
            var keyword = searchModel.keyWord
            var cardId = searchModel.idString2
            val pro_cit_di = searchModel.province_city_district
            val targetMapid = searchModel.targetMapId
            val searchCid = searchModel.searchCid
            val nid = searchModel.nid

            // 默认取值
            var mapType = ""
            // Defaults to the model's own id; the non-author branch replaces it with a provider
            // uid or with an empty string.
            var mapUid: String? = clickMapUid
            var isSearch = ""

            // isAuthor=false 时，按百度、高德、腾讯、四方、苹果的顺序取第一个非空的地图 uid
            if (!isAuthor) {
                val baiDuMapUid = searchModel.baiduMapUid
                val gaoDeMapUid = searchModel.gaodeMapUid
                val sifangMapUid = searchModel.sifangMapUid
                val tengXunMapUid = searchModel.tengxunMapUid
                val appleMapUid = searchModel.appleMapUid

                // The order of the branches sets the priority: a result that has both a baidu and
                // a gaode uid is stored as baidu. When no provider uid is set, both type and uid
                // become empty.
                when {
                    // 1) 百度
                    !StringHelper.isEmpty(baiDuMapUid) -> {
                        mapType = "baidu"
                        mapUid = baiDuMapUid
                    }
                    // 2) 高德
                    !StringHelper.isEmpty(gaoDeMapUid) -> {
                        mapType = "gaode"
                        mapUid = gaoDeMapUid
                    }
                    // 3) 腾讯
                    !StringHelper.isEmpty(tengXunMapUid) -> {
                        mapType = "tengxun"
                        mapUid = tengXunMapUid
                    }
                    // 4) 四方
                    !StringHelper.isEmpty(sifangMapUid) -> {
                        mapType = "sifang"
                        mapUid = sifangMapUid
                    }
                    // 5) 苹果
                    !StringHelper.isEmpty(appleMapUid) -> {
                        mapType = "apple"
                        mapUid = appleMapUid
                    }
                    else -> {
                        mapType = ""
                        mapUid = ""
                    }
                }

                // 未指定 cardId 时标记为搜索；腾讯、高德需交换经纬度（tx/fuWu）
                if (cardId == null || "" == cardId) {
                    if ("tengxun".equals(mapType, ignoreCase = true)) {
                        clickMapLat = searchModel.latTx
                        clickMapLng = searchModel.lngTx
                        clickMapLatFuWu = searchModel.lat
                        clickMapLngFuWu = searchModel.lng
                    } else if ("gaode".equals(mapType, ignoreCase = true)) {
                        clickMapLat = searchModel.latTx
                        clickMapLng = searchModel.lngTx
                        clickMapLatFuWu = searchModel.lat
                        clickMapLngFuWu = searchModel.lng
                    }
                    isSearch = "1"
                }
            } else {
                // The author path picks the coordinate swap from the type argument, not from the
                // model's provider uids, and marks the request as a search only when no mapId is
                // given.
                if ("tengxun".equals(type, ignoreCase = true)) {
                    clickMapLat = searchModel.latTx
                    clickMapLng = searchModel.lngTx
                    clickMapLatFuWu = searchModel.lat
                    clickMapLngFuWu = searchModel.lng
                } else if ("gaode".equals(type, ignoreCase = true)) {
                    clickMapLat = searchModel.latTx
                    clickMapLng = searchModel.lngTx
                    clickMapLatFuWu = searchModel.lat
                    clickMapLngFuWu = searchModel.lng
                }
                if (mapId == null || "" == mapId) {
                    isSearch = "1"
                }
            }

            // 批量添加的地图数量
            val size = idss?.size ?: 0
            var isAddSuc = false
            var modeResult: Base? = null
            var resultDefault: String? = null
            // allids 为 create_old_style_map 时，新建地图并添加第一张卡片
            if ("create_old_style_map".equals(allids, ignoreCase = true)) {
                if (isAuthor) {
                    mapType = type
                }
                val builderUrl = PlayMapUrls().buildAddMyPlayMapCardUrl(
                    clickMapLat,
                    clickMapLng,
                    clickMapLatFuWu,
                    clickMapLngFuWu,
                    clickMapTitle,
                    uid,
                    "",
                    mapType,
                    mapUid,
                    clickMapTag,
                    detailInfo,
                    cid_map,
                    keyword,
                    true,
                    isSearch,
                    pro_cit_di,
                    "",
                    searchCid,
                    ""
                )
                val result = builderUrl
                resultDefault = result
                val mapDataParser = MapDataParser(null)
                modeResult = mapDataParser.parseMapResult(result)
                if ("1".equals(modeResult?.status, ignoreCase = true)) {
                    val mapid = modeResult?.idString
                    // Wrapping the id in commas matches the comma-separated format that
                    // handleMessage splits. For example, ",42," splits into "", "42" and "", so
                    // three upload steps run and two of them are empty.
                    allids = ",${mapid},"
                    // A new map changes the user's map list, so the whole "maplist" cache for uid
                    // is cleared.
                    ListCacheManager(null).clearAllCache("maplist", uid)
                    isAddSuc = true
                }
            }

            var mapSync: MapSync? = null
            // Each non-empty id gets its own request; blank entries are skipped and send no
            // request.
            if (size > 0) {
                var i = 0
                var allmapid = ""
                while (i < size) {
                    allmapid = idss!![i]
                    if (!StringHelper.isEmpty(allmapid)) {
                        val result: String?
                        if (!isAuthor) {
                            result = PlayMapUrls().buildAddMyPlayMapCardNoSearchUrl(
                                clickMapLat,
                                clickMapLng,
                                clickMapLatFuWu,
                                clickMapLngFuWu,
                                clickMapTitle,
                                uid,
                                "",
                                mapType,
                                mapUid,
                                "",
                                detailInfo,
                                cid_map,
                                "",
                                false,
                                isSearch,
                                pro_cit_di,
                                allmapid,
                                searchCid,
                                nid
                            )
                        } else {
                            result = PlayMapUrls().buildAddMyPlayMapCardUrl(
                                clickMapLat,
                                clickMapLng,
                                clickMapLatFuWu,
                                clickMapLngFuWu,
                                clickMapTitle,
                                uid,
                                "",
                                type,
                                mapUid,
                                clickMapTag,
                                detailInfo,
                                cid_map,
                                keyword,
                                is_create_map,
                                isSearch,
                                pro_cit_di,
                                allmapid,
                                searchCid,
                                nid
                            )
                        }
                        // Holds the response of the last request in the loop, and the caller's
                        // bundle is built from it, even when an earlier map was the one that
                        // succeeded.
                        resultDefault = result
                        // Only responses up to the first success are parsed, so modeResult
                        // reflects the first map that accepted the card.
                        if (!isAddSuc) {
                            val mapDataParser = MapDataParser(null)
                            modeResult = mapDataParser.parseMapResult(result)
                            if ("1".equals(modeResult?.status, ignoreCase = true)) {
                                isAddSuc = true
                            }
                        }
                        // The cache for that map is removed whether or not this request succeeded.
                        deleteMapCache(allmapid, uid)
                        // A single MapSync is created lazily and shared by every map in the batch.
                        if (mapSync == null) {
                            mapSync = MapSync(contextRef?.get(), listener)
                        }
                        mapSync.markPending(allmapid)
                    }
                    i++
                }
                // Runs once after the loop; the list caches it clears are keyed by uid only.
                deleteMapListCache(allmapid, uid)
            }
            // This message to the presenter's own handler starts the upload sequence in
            // handleMessage; the ids it carries come from allids, not from idss.
            if (isAddSuc) {
                val zan = ZanCollectCommentModel()
                zan.statusCollect = "1"
                zan.params3 = modeResult?.idString
                zan.params9 = allids

                val msg = Message()
                val b = Bundle()
                b.putSerializable("info", zan)
                msg.what = 2
                msg.data = b
                handler?.sendMessage(msg)
            }
            // Every field defaults to an empty string, so the caller always gets a bundle, even
            // when resultDefault is null or is not JSON and the parse throws.
            var modestatus5 = ""
            var pmId: String? = ""
            var modeMsgError: String? = ""
            var mapIds: String? = ""
            var mapUrl: String? = ""
            var mapIds3: String? = ""
            var icon: String? = ""
            var iconId: String? = ""
            try {
                val jsonObject = JSONObject(resultDefault)
                modestatus5 = jsonObject.optString("status")
                modeMsgError = jsonObject.optString("msg")
                // When "msg" holds an object instead of plain text, the card details are read from
                // it, and the same key is also read as a string into modeMsgError.
                val mapMsg = jsonObject.optJSONObject("msg")
                if (mapMsg != null && mapMsg.length() > 0) {
                    pmId = mapMsg.optString("pm_id")
                    val cardMap = mapMsg.optJSONObject("card")
                    mapIds = cardMap?.optString("id")
                    mapUrl = cardMap?.optString("url")
                    mapIds3 = cardMap?.optString("logid")
                    icon = cardMap?.optString("icon")
                    iconId = cardMap?.optString("iconId")
                }
            } catch (e: Exception) {
            }

            // Sent with what=2 on every call, success or failure; the caller reads the status from
            // "s".
            val msg = Message()
            val b = Bundle()
            b.putString("s", modestatus5)
            b.putString("id", mapIds)
            b.putString("url", mapUrl)
            b.putString("nid", mapIds3)
            b.putString("mapid", pmId)
            b.putString("iconUrl", icon)
            b.putString("iconId", iconId)
            if (!StringHelper.isEmpty(modeMsgError)) {
                b.putString("error", modeMsgError)
            }
            if (!StringHelper.isEmpty(mapUid)) {
                b.putString("mapUid", mapUid)
            }
            if (!StringHelper.isEmpty(clickMapPoi)) {
                b.putString("clickMapPoi", clickMapPoi)
            }
            msg.data = b
            msg.what = 2
            handleSearch?.sendMessage(msg)
        }
    }

    /**
     * 删除地图的卡片，结果通过 handleSearch 回传（what = 3）
     */
    fun deleteSearchCard(
        cardId: String?, uid: String, mapId: String?,
        handleSearch: Handler?
    ) {
        newThread {
            // 开始删除地图的某一个 card
            val playMap = PlayMapUrls()
            // The parsed result of this request decides whether any caches are cleared below.
            val result = playMap.buildDelMyPlayMapCardUrl(cardId, uid, mapId, "")
            val modeParser = MapDataParser(null)
            val modeResult = modeParser.parseMapResult(result)

            if ("1".equals(modeResult?.status, ignoreCase = true)) {
                // 删除成功后清除相关地图的本地缓存
                val zan = ZanCollectCommentModel()
                // The response list names the maps that held the card; each non-empty id has its
                // detail cache removed and is marked on one shared MapSync.
                val list = modeResult?.list
                if (list != null) {
                    val sizeOut = list.size
                    if (sizeOut > 0) {
                        var ms: MapSync? = null
                        var i = 0
                        while (i < sizeOut) {
                            val vo = list[i]
                            val id = vo?.idString
                            if (!StringHelper.isNullOrEmpty(id)) {
                                deleteMapCache(id, uid)
                                if (ms == null) {
                                    ms = MapSync(contextRef?.get(), listener)
                                }
                                ms.markPending(id)
                            }
                            i++
                        }
                    }
                }
                // The list caches for uid are cleared even when the response has no map list.
                deleteMapListCache("", uid)
                zan.params3 = modeResult?.idString
                // params9 comes from the server result and becomes the comma-separated id list
                // that handleMessage splits for uploads; statusCollect is left unset here.
                zan.params9 = modeResult?.params9

                val msg = Message()
                val b = Bundle()
                b.putSerializable("info", zan)
                msg.what = 2
                msg.data = b
                handler?.sendMessage(msg)
            }

            // Parsed separately from the code above, so the caller receives status and msg even
            // when the delete failed; what=3 tells this result apart from the add result.
            var modestatus5 = ""
            var modeMsgError = ""
            try {
                val jsonObject = JSONObject(result)
                modestatus5 = jsonObject.optString("status")
                modeMsgError = jsonObject.optString("msg") ?: ""
            } catch (e: Exception) {
            }

            val msg = Message()
            val b = Bundle()
            b.putString("s", modestatus5)
            b.putString("error", modeMsgError)
            msg.data = b
            msg.what = 3
            handleSearch?.sendMessage(msg)
        }
    }

    /**
     * 删除发布、赞、收藏的地图列表缓存
     */
    fun deleteMapListCache(mapid: String?, uid: String?) {
        // Clears the "publish", "zan" and "collect" list caches for uid with id type 1; any
        // exception is swallowed, so a cache error never interrupts the add or delete thread.
        try {
            val mapListCacheUtils = ListCacheManager(null)
            val idType = 1
            mapListCacheUtils.clearMapCache(uid, "publish", idType)
            mapListCacheUtils.clearMapCache(uid, "zan", idType)
            mapListCacheUtils.clearMapCache(uid, "collect", idType)
        } catch (e: Exception) {
        }
    }

    /**
     * 删除单个地图内容缓存
     */
    fun deleteMapCache(mapid: String?, uid: String?) {
        try {
            // Concatenating with "" turns a null mapid into the text "null" in both cache names.
            val strCatch = "" + mapid
            var cacheName = ""
            var cacheNameTime = ""
            // The content cache and its timestamp cache follow the same id and uid pattern and are
            // deleted together.
            cacheName = "map726_" + strCatch + "_" + uid
            cacheNameTime = "map726_time_" + strCatch + "_" + uid
            val detailUtil = DetailCache()
            val fileTime = detailUtil.getLookFile(cacheNameTime, "", "")
            val file = detailUtil.getLookFile(cacheName, "", "")

            AppUtils.instance.deleteDirectory(file)
            AppUtils.instance.deleteDirectory(fileTime)
        } catch (e: Exception) {
        }
    }

    /** 七牛逐个更新 */
    fun apiUpdateOneByOne() {
        // completedCount is both the number of steps done and the index of the next id; for
        // example, with three ids and completedCount at 3, the sequence ends here.
        val done = completedCount
        if (done >= totalCount) {
            finished = true
            handler?.sendEmptyMessage(1991)
            return
        }
        // mapIds can only be null when totalCount is 0, and the check above already returns in
        // that case.
        val mapid = mapIds?.get(done)

        if (!StringHelper.isNullOrEmpty(mapid)) {
            try {
                // If the Context is gone, nothing is posted, so completedCount does not advance
                // and the remaining ids are not uploaded.
                val ctx = contextRef?.get() ?: return
                val update = PresenerQiNiuUpdate(ctx)
                // Registering this presenter as the listener routes onComplete and onFail back
                // here, which post what=3.
                update.listener = this
                update.fromSource = "《 P.add.delete 》"
                val cid = ""
                update.initParams(mapid, cid, listener, false)
                update.startUpload()
            } catch (e: Exception) {
            }
        } else {
            // Empty ids, such as those from leading or trailing commas, are skipped by posting
            // what=3 directly, so counting continues.
            handler?.sendEmptyMessage(3)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            3 -> { // 七牛上传结束（成功或失败），计数加一
                completedCount++
                apiUpdateOneByOne()
            }
            // These codes, including the end-of-sequence 1991, need no action.
            1990, 1991, 1 -> {
            }
            2 -> { // 添加/删除成功，解析 allids 得到待更新的地图列表
                // Reset first, so a message without a usable model leaves no stale count.
                totalCount = 0
                val zan = msg.data?.getSerializable("info")
                if (zan == null) {
                    return false
                }
                if (zan is ZanCollectCommentModel) {
                    val any2: ZanCollectCommentModel = zan
                    val status = "1".equals(any2.statusCollect, ignoreCase = true)
                    // 执行到此处表明接口修改服务器内容成功执行，故本地需要更新对应的内容
                    val allids = any2.params9

                    try {
                        // A null allids makes this cast throw, and the catch turns that into an
                        // empty sequence. An empty allids splits into one empty entry, which gives
                        // totalCount 1 and a single skipped step.
                        val mapids = allids?.split(",") as MutableList<String>
                        mapIds = mapids
                        if (mapids.isNotEmpty()) {
                            totalCount = mapids.size
                        }
                    } catch (e: Exception) {
                        mapIds = null
                        totalCount = 0
                    }

                    // Restarting at zero means a new add or delete replaces any sequence still in
                    // progress, and callbacks from uploads already started will advance the new
                    // count.
                    completedCount = 0
                    val sizemapid = totalCount
                    apiUpdateOneByOne()
                }
            }
        }
        return false
    }
}
