/*
 * Loads a LazyModel's head record, body, log pages and several kinds of map JSON, either from the
 * network or from local cache files, and parses them with MapDataParser. Each fetch runs inside a
 * TaskRunner.newThread block. Results come back in one of two ways: as an android Message whose
 * what code says which fetch it came from and whose Bundle holds the parsed model, or through the
 * inherited callback's onStatus. Cached files are named from a prefix plus id, uid and sometimes
 * "_share". Freshness stamps live in a sibling time file or in the lazily created preferences. Bag
 * head and body text is stored encrypted with desCbcEncrypt under a fixed key literal.
 */
package com.mvc.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.mvc.parse.MapDataParser
import com.mvc.util.CryptoUtils
import com.mvc.util.DetailCache
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.AdversModel
import com.lorvinix.model.Base
import com.lorvinix.model.LazyModel
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.map.PresenterCdn
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_Which
import com.lorvinix.viewmodel.web.LazyStrategyViewModel
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.GuideApi
import unnamed.PlayMapUrls
import unnamed.TaskRunner

/**
 * The type arguments line up with the override signatures: a UserSession, two cache Files, the
 * LazyModel being requested and the raw network String that saveCache stores.
 */
class LazyStrategyData(context: Context?) : BaseData<UserSession, File, File, LazyModel, String>() {

    companion object{

        /**
         * fetchMapData_Which compares a parsed MapModel status against this value, ignoring case.
         * A match makes it discard the CDN result and fetch again by id.
         */
        val tag = "3001"
        val zeroValue = 0
        /**
         * fetchLogs treats a model code equal to this as "reply by Message what=2 instead of
         * through callback". The map fetches also pass it as the parse code.
         */
        val invalidCode = -1

    }

    /**
     * Kept weak so this object does not hold a Context alive. Every get() may return null, and
     * then the calls that need a context receive null.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Created once by initPreferences. The file name includes the id of whichever model arrives
     * first, so later models with other ids share that same file.
     */
    var preferences: SharedPreferences? = null
    var parser: MapDataParser? = null

    /**
     * Sets the inherited cache keys that loadDefault and getDataFromNet use. The parser is built
     * with a null context when none was given.
     */
    init {
        billboardKey = "lazystrategy" // 懒人包正文 缓存key
        timeKey = "lazystrategytime" // 懒人包正文 缓存时间key

        context?.let {
            contextRef = WeakReference(it)
        }
        parser = MapDataParser(this.contextRef?.get())
    }

    /**
     * Only the first call that can reach a live Context creates the preferences. While the context
     * is missing this stays null, and each later call tries again.
     */
    fun initPreferences(lazyModel : LazyModel?){
        if (preferences == null) {
            val ids = lazyModel?.idString
            // When the id is null the string template puts the text "null" into the file name.
            preferences = this.contextRef?.get()?.getSharedPreferences("splazystra0427$ids", Context.MODE_PRIVATE)
        }
    }

    /**
     * Ignores the two files passed in. It looks both up through userSession.detailCache under
     * billboardKey and timeKey for this uid and id, then delegates to super.load. Both files are
     * null when the session or its detailCache is null.
     */
    override fun loadDefault(userSession: UserSession?, nameFile: File?, timeFile: File?, model: LazyModel?) {

        val uid = model?.uid
        val ids = model?.idString
        val nfile = userSession?.detailCache?.getLookFile(billboardKey, uid, ids)
        val tfile = userSession?.detailCache?.getLookFile(timeKey, uid, ids)

        super.load(userSession, nfile, tfile, model)
    }

    /**
     * Writes two files through the session's detailCache: the encrypted network text under
     * model.cacheName1, and a local "yyyy-MM-dd HH:mm:ss" timestamp under cacheName1time.
     * getDataFromNet is the caller, and it sets those names to billboardKey and timeKey.
     */
    override fun saveCache(userSession: UserSession?, nameFile: File?, timeFile: File?, model: LazyModel?, netResult: String?) {

        val cacheName = model?.cacheName1
        val cacheNameTime = model?.cacheName1time
        val uid = model?.uid
        // String concatenation turns a null idString into the text "null" rather than failing.
        val ids = "" + model?.idString

        val encodeStr = userSession?.cacheKeyHelper?.desCbcEncrypt("20190707", netResult)
        userSession?.detailCache?.writeLookFile(encodeStr, cacheName, uid, ids)
        val timeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        userSession?.detailCache?.writeLookFile(timeStr, cacheNameTime, uid, ids)

    }

    // 耗时按秒四舍五入上报, 0秒记为1, 70/100/200秒以上分段归并
    fun logTimeCost(tagR0 : String , main_index: Int , time: Long) {
        // The time parameter is a start timestamp in milliseconds, not a duration. Elapsed whole
        // seconds are computed first, then rounded half up.
        val currentTime = System.currentTimeMillis()
        var time_op: Long = (currentTime - time) / 1000
        if ((currentTime - time) % 1000 >= 500) {
            time_op += 1
        }
        // Worked example: 1,700 ms elapsed gives 1 s plus a 700 ms remainder, so 2. 250 s is
        // capped to 200 and 85 s falls to 70. Anything under 500 ms rounds to 0 and is reported as
        // 1.
        if (time_op != 0L) {
            time_op = if (time_op >= 200) {
                200
            } else if (time_op >= 100) {
                100
            } else if (time_op >= 70) {
                70
            } else {
                time_op
            }
        } else {
            time_op = 1
        }
        // Two events are always sent: the bucketed seconds under tagR0, and a coarse band under
        // tagR0 + "_detail".
        AnalyticsUtil.onEventValue(main_index,tagR0,""+time_op)
        val statusDetial = tagR0+"_detail"
        // Bands are 6 or more, 5, 4, 3, and everything else, which can only be 1 or 2 because 0
        // was raised to 1 above.
        if (time_op >= 6) {
            AnalyticsUtil.onEventValue(main_index,statusDetial,"大于等于6")
        } else if (time_op >= 5 && time_op < 6) {
            AnalyticsUtil.onEventValue(main_index,statusDetial,"大于等于5")
        } else if (time_op >= 4 && time_op < 5) {
            AnalyticsUtil.onEventValue(main_index,statusDetial,"大于等于4")
        } else if (time_op >= 3 && time_op < 4) {
            AnalyticsUtil.onEventValue(main_index,statusDetial,"大于等于3")
        } else {
            AnalyticsUtil.onEventValue(main_index,statusDetial,"1或者2")
        }
    }

    /**
     * Tries the model's dataUrl first when it is non-empty. A parsed model with a non-empty title
     * is sent at once as what=1 and skips the cache entirely. Otherwise it reads the cached head
     * when that is fresh, or fetches it through GuideApi, and sends that result as what=1.
     */
    fun fetchHeadData(model: LazyModel? , refresh: Boolean, handler: Handler?) {

        TaskRunner.newThread { // 耗时操作
            var parameModel: LazyModel? = null
            val context = this.contextRef?.get()
            var message: Message? = null
            var bundle: Bundle? = null

            val ids  = model?.idString
            val url = model?.dataUrl

            // Must run before the preferences read further down, which decides whether the cached
            // head is still fresh.
            initPreferences(model)

            if (!StringHelper.isEmpty(url)) {
                var urlTemp = url!!

                // A value containing "com" but no "/" and no "http" is treated as a bare host. A
                // slash goes after the first "com" and an http scheme goes in front. Any other
                // value is used unchanged.
                if (urlTemp.contains("com")) {
                    if (!urlTemp.contains("/")) {
                        if (!urlTemp.contains("http")) {
                            urlTemp = urlTemp.replaceFirst(Regex("com"), "com/")
                            urlTemp = "http://$urlTemp"
                        }
                    }
                }

                var results = OkGoApi.getInstance().fetchSync(urlTemp, "utf-8", false)

                var adversModel: AdversModel? = null
                if (!StringHelper.isEmpty(results)) {
                    try {
                        // A non-empty "info" object is rewrapped as {"status":"1","msg":info} for
                        // parseLazyDetail. Adverts are still parsed from the original object.
                        val jsonObjectResult = JSONObject(results)

                        val jsonObjectInfo = jsonObjectResult.optJSONObject("info")
                        if (jsonObjectInfo != null && jsonObjectInfo.length() > 0) {
                            val jsonObjResult = JSONObject()
                            jsonObjResult.put("status", "1")
                            jsonObjResult.putOpt("msg", jsonObjectInfo)
                            results = jsonObjResult.toString()
                        }

                        adversModel = MapDataParser(null).parseAdvers(jsonObjectResult)

                    } catch (e: Exception) {
                        // Any JSON failure hands null to parseLazyDetail, so the title check below
                        // fails and control drops to the cache or network path.
                        results = null
                    }

                }

                parameModel = parser?.parseLazyDetail(results, LazyModel())

                // A non-empty title is the only success test for the dataUrl result. Its parsed
                // adverts are attached before sending.
                if (!StringHelper.isEmpty(parameModel?.title)) {

                    parameModel?.adversModel = adversModel

                    AnalyticsUtil.onEvent(R.string.lzbs1, "懒人包推送", "推送头部succ")
                    message = Message()
                    bundle = Bundle()
                    bundle.putSerializable("info", parameModel)
                    message.what = 1
                    message.data = bundle
                    handler?.sendMessage(message)

                    return@newThread
                } else {
                    AnalyticsUtil.onEvent(R.string.lzbs1, "懒人包推送", "推送头部fail")
                }
            }

            // Builds its own DetailCache and CryptoUtils, not the ones held by a UserSession. The
            // head is therefore read and written independently of saveCache and loadDefault.
            val detailCache = DetailCache()
            val desHelper = CryptoUtils("20190707")

            // The head cache shares billboardKey with the body, distinguished by the "head"
            // suffix.
            val headKey = billboardKey + "head"
            val uid = model?.uid
            val face = detailCache.getLookFile(headKey, uid, ids)

            var needRefresh = true
            // The head counts as fresh only if its file exists and the stored millisecond stamp
            // lies within 86,400,000 ms (24 hours) either side of now. A missing stamp, or null
            // preferences, leaves needRefresh true.
            if (face != null && face.exists()) {
                // 读取时间
                val timeStr = preferences?.getString("ltimehead0427" + model?.idString, "")
                if (!StringHelper.isEmpty(timeStr)) {
                    val cacheTime = timeStr!!.toLong()
                    val current = System.currentTimeMillis()
                    if (Math.abs(current - cacheTime) <= 24 * 60 * 60 * 1000) { // 24小时内 头部不请求 取缓存
                        needRefresh = false
                    }
                }
            }
            // A refresh request forces the network even when the cached head is fresh.
            if (!refresh && !needRefresh) {

                var encodeStr = detailCache.readFirstLine(face)
                encodeStr = desHelper.desCbcDecrypt("20190707", encodeStr)
                parameModel = parser?.parseLazyDetail(encodeStr, LazyModel())

            } else {

                // Network path. The raw text is parsed before being encrypted, so the parser
                // always sees plain text.
                var encodeStr = GuideApi(context).getLazyBag(ids)

                parameModel = parser?.parseLazyDetail(encodeStr, LazyModel())

                // 先删除旧文件;

                AppUtils.getInstance().isExecuteSuccess(face)

                // Only a status of "1" is encrypted, written and stamped. Any other result is
                // still sent to the handler below but leaves no cache behind.
                if (parameModel != null && ("1" == parameModel.status)) {

                    encodeStr = desHelper.desCbcEncrypt("20190707", encodeStr)

                    detailCache.writeLookFile(encodeStr, headKey, uid, ids)
                    val editor = preferences?.edit()
                    // commit writes synchronously, which is acceptable here because this block is
                    // already off the caller's path.
                    editor?.putString("ltimehead0427" + model?.idString, "" + System.currentTimeMillis())?.commit()
                }
            }

            // 回调主线程， 更新界面
            message = Message()
            // The bundled model can be null when parsing failed. The message still carries what=1.
            bundle = Bundle()
            bundle.putSerializable("info", parameModel)
            message.what = 1
            message.data = bundle
            handler?.sendMessage(message)

        }
    }

    /**
     * Fetches one page of logs for the bag id, with pageNowInt turned into text. A model code of
     * -1 replies by Message what=2. Any other code goes through callback with handleMsgWhat(code).
     * If callback is null and the code is not -1, nothing is delivered.
     */
    fun fetchLogs(model: LazyModel?, handler: Handler?) {
        TaskRunner.newThread { // 耗时操作
            val context = this.contextRef?.get()

            val ids  = model?.idString
            val pageNow = "" + model?.pageNowInt
            val  resultLog = GuideApi(context).getLazyBagLogs(ids, pageNow)

            val models = parser?.parseLogs(resultLog, LazyModel())

            if (model?.code == invalidCode) {
                val message = Message()
                val bundle = Bundle()
                bundle.putSerializable("info", models)
                message.what = 2 //标志是哪个线程传数据回来的
                message.data = bundle
                handler?.sendMessage(message)
                return@newThread
            }

            if (callback != null) {
                val what = handleMsgWhat(model?.code!!, models)
                callback?.onStatus(what, models)
            }
        }
    }

    /**
     * 获取地图数据
     */
    fun fetchMapData(code: Int , ids: String?, uid: String?, handler: WeakCallbackHandler?) {
        // With empty ids the data comes from a fixed map JSON URL. Otherwise the text returned by
        // PlayMapUrls().buildPlayMapUrl is parsed as the data. Nothing is cached here. The parsed
        // model, possibly null, is sent as what=1 under "model".
        TaskRunner.newThread { // 耗时操作

            val resultData: String?
            var data_url_test = ""

            if (StringHelper.isEmpty(ids)) {
                data_url_test = "https://maps.example/map.json"
                resultData = OkGoApi.getInstance().fetchSync("https://maps.example/map.json", "utf-8", false)
            } else {
                resultData = PlayMapUrls().buildPlayMapUrl(ids, uid)
                data_url_test = ""
            }

            val idStr = " get data  by  id : $ids"
            val  urlStr = " get data  by  url : $data_url_test"

            val models = parser?.parseMapData(code, resultData, false, false, null)

            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("model", models)
            message.what = 1 //标志是哪个线程传数据回来的
            message.data = bundle
            handler?.sendMessage(message)
        }
    }

    /**
     * Reads only the cache file "map726_" + ids, with empty uid and id arguments and no freshness
     * check, then sends the parse as what=1. A null ids reads "map726_null".
     */
    fun fetchMapData_Cache(code: Int , ids: String?, uid: String?, handler: WeakCallbackHandler?) {
        TaskRunner.newThread { // 耗时操作

            val cacheName = "map726_$ids"

            //读取 缓存
            val detailCache = DetailCache()
            val face = detailCache.getLookFile(cacheName, "", "")
            val resultData = detailCache.readFirstLine(face)

            val  idStr = " get cache  result  id : $ids"

            val models = parser?.parseMapData(code, resultData, false, false, null)

            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("model", models)
            message.what = 1 //标志是哪个线程传数据回来的
            message.data = bundle
            handler?.sendMessage(message)
        }
    }

    /**
     * Reads a personal or shared map straight from cache, with no freshness check and no network
     * call. The parsed model is sent as what=1.
     */
    fun fetchMapData_Cache_my_map(code: Int, cid: String?, mapId: String?, uid: String?, shareMapModel: MapModel?, isOtherMap: Boolean, handler: WeakCallbackHandler?) {
        TaskRunner.newThread { // 耗时操作
            var resultData: String? = null
            var mapModel: MapModel? = null

            var cidStr: String?
            var mapIdStr: String?
            var uidStr: String?
            var old_uid: String? = uid
            var old_cid: String? = cid
            var old_mapId: String? = mapId

            var tempId = "" + old_mapId

            val isShareMap = shareMapModel != null

            var shareTip = ""
            // A shared map's own id, cid and uid replace the arguments, and "_share" is appended
            // to the cache name. The cached copy is therefore kept apart from the owner's copy.
            if (isShareMap) {
                old_mapId = shareMapModel?.idString
                old_cid = shareMapModel?.cid
                old_uid = shareMapModel?.uid

                tempId = "" + old_mapId

                mapIdStr = " - - mapid      =" + shareMapModel?.idString
                val titleStr = " - - title      =" + shareMapModel?.title
                uidStr = " - - uid        =" + shareMapModel?.uid
                cidStr = " - - cid        =" + shareMapModel?.cid
                val cityNameStr = " - - cityName   =" + shareMapModel?.cityName
                val myStatusStr = " - - myStatus   =" + shareMapModel?.myStatus
                val adminStatusStr = " - - adminStatus=" + shareMapModel?.adminStatus
                val isShareStr = " - - isShare    =" + shareMapModel?.isShare
                shareTip = "_share"
            }

            if (AppConfig.updateState) {
                cidStr = " - - Zdy Activity: : isShareMap =$isShareMap"
                val   isOtherMapStr = " - - Zdy Activity :  isOtherMap =$isOtherMap"
                mapIdStr = " - - Zdy Activity :  mapId      =$old_mapId"
                cidStr = " - - Zdy Activity :  cid        =$old_cid"
                uidStr = " - - Zdy Activity :  uid        =$old_uid"
            }

            if (!isShareMap) {
                if (StringHelper.isInvalid(old_mapId)) {
                    if (!StringHelper.isInvalid(old_cid)) {
                        FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
                        tempId = "" + old_mapId
                        cidStr = " - - Zdy activity 通过sp 重新获取 mapid     ：$old_mapId"
                        mapIdStr = " - - Zdy activity 通过sp 重新获取 tem_id     ：$tempId"
                    }
                } else if (StringHelper.isInvalid(old_cid)) {
                    val map_id_key = "map_cid_$old_mapId"
                    val sp = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
                    old_cid = sp.getString(map_id_key, "")
                    tempId = "" + old_mapId
                    cidStr = " - - Zdy activity 通过sp 重新获取 cid     ：$old_cid"
                    mapIdStr = " - - Zdy activity 通过sp 重新获取 tem_id     ：$tempId"
                }
            }

            // Example: map id "12", uid "7" and a shared map give "map726_12_7_share". A null id
            // or uid appears as the text "null".
            val cacheName = "map726_" + tempId + "_" + old_uid + shareTip
            val cacheNameTime = "map726_time_" + tempId + "_" + old_uid + shareTip

            val detailCache = DetailCache()
            val face = detailCache.getLookFile(cacheName, "", "")
            resultData = detailCache.readFirstLine(face)

            cidStr = " get cache  cid : $old_cid ,mapId: $old_mapId , cacheName=$cacheName"

            val cacheFileStr = " - - 02 缓存 file：$cacheName"
            val cacheFileTimeStr = " - - 02 缓存 fileTime：$cacheNameTime"

            // boolean1 carries isShareMap and boolean2 carries isOtherMap into parseMapData,
            // alongside the true fourth argument that the personal map paths use.
            val base = Base()
            base.boolean1 = isShareMap
            base.boolean2 = isOtherMap

            mapModel = parser?.parseMapData(code, resultData, false, true, base)

            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("model", mapModel)
            message.what = 1
            message.data = bundle
            handler?.sendMessage(message)
        }
    }

    /**
     * Sends the map for ids as what=1. It uses the cached copy when it was written under 2 minutes
     * ago. Otherwise it fetches from the CDN when enabled, or builds the data by id. It retries by
     * id when the CDN status matches tag, writes valid results to cache and reports timing.
     */
    fun fetchMapData_Which(ids: String?, uid: String?, handler: WeakCallbackHandler?) {
        TaskRunner.newThread { // 耗时操作
            var p = System.currentTimeMillis()

            val presenterCdn: PresenterCdn?

            var data_url_test: String? = ""

            // The CDN is used only when mapQiniuCache equals "1" ignoring case and PresenterCdn
            // returns a valid path for this id. Otherwise the id-based builder is used.
            val configUtil = ConfigUtil()
            val isMapUseCdn = configUtil.mapQiniuCache
            val isUseCdn = "1".equals(isMapUseCdn, ignoreCase = true)
            var qn_dpmain: String? = ""
            var urlDataTime: String? = ""
            var useCdnFlag = false

            if (isUseCdn) {
                presenterCdn = PresenterCdn(this.contextRef?.get())
                urlDataTime = presenterCdn.getMapValue(ids)
                qn_dpmain = configUtil.mapQiniuDomain
                useCdnFlag = !StringHelper.isInvalid(urlDataTime)
            }

            //判断 map:ids 缓存时间
            val cacheName = "map726_$ids"
            val cacheNameTime = "map726_time_$ids"

            var timeFlag = 1

            //读取 缓存
            val detailCache = DetailCache()
            // The time file holds epoch milliseconds written below. An empty, missing or
            // non-numeric stamp leaves timeFlag at 1, because the exception is caught.
            val faceTime = detailCache.getLookFile(cacheNameTime, "", "")
            var timeStrCache = detailCache.readFirstLine(faceTime)
            if ("" != timeStrCache && timeStrCache != null) {
                try {
                    val cacheTime = timeStrCache.toLong()
                    val current = System.currentTimeMillis()

                    // 200 * 600 = 120,000 ms, so the cache is reused for 2 minutes on either side
                    // of the stamp.
                    if (200 * 600 > Math.abs(current - cacheTime)) { // 2分钟内 取缓存
                        timeFlag = 0
                    }
                } catch (e: Exception) {
                    timeStrCache = " - - exce：" + e.toString()
                }

            }
            val pushState = AppConfig.pushState
            // When pushState is set, the fresh cache is ignored and the network is always used.
            if (pushState) {
                timeFlag = 1
            }

            var message: Message? = null
            var bundle = Bundle()

            var errorCodeStrTemp: String? = ""

            var models: MapModel? = null
            if (timeFlag == 0) {
                val face = detailCache.getLookFile(cacheName, "", "")
                var resultData = detailCache.readFirstLine(face)
                // The cached path parses without the CDN flag. Its msgError is later replaced by
                // the empty errorCodeStrTemp.
                models = parser?.parseMapData(Companion.invalidCode, resultData, false, false, null)
            } else {
                var resultData: String?
                if (useCdnFlag) {
                    // The full URL is the configured domain followed by the per-id path from
                    // PresenterCdn.
                    data_url_test = qn_dpmain + urlDataTime

                    resultData = OkGoApi.getInstance().fetchSync(data_url_test, "utf-8", false)

                    if (AppConfig.updateState) { // 测试数据
                        val urlStr = " get data  by  url : $data_url_test"
                    }
                } else {
                    val idStr = " get data  by  id : $ids"

                    resultData = PlayMapUrls().buildPlayMapUrl(ids, uid)
                    data_url_test = null
                }

                // useCdnFlag is passed on so the parser can tell CDN data from id-built data.
                models = parser?.parseMapData(Companion.invalidCode, resultData, useCdnFlag, false, null)

                if (models != null) {
                    val modelStatus = models.status
                    // On a tag match the clock restarts, so the timing logged below measures only
                    // the retry. The handler first receives what=10817 with the failed URL.
                    // useCdnFlag is cleared so timing falls under "time" and "only".
                    if (tag.equals(modelStatus, ignoreCase = true)) {
                        p = System.currentTimeMillis()

                        val retryStr = " - 重新请求 data  by  id : $ids"

                        resultData = PlayMapUrls().buildPlayMapUrl(ids, uid)
                        models = parser?.parseMapData(Companion.invalidCode, resultData, false, false, null)

                        bundle = Bundle()
                        bundle.putString("url", data_url_test)
                        message = Message()
                        message.what = 10817 //标志是哪个线程传数据回来的
                        message.data = bundle
                        handler?.sendMessage(message)

                        AnalyticsUtil.onEventValue(R.string.map026, "cn", "fail")
                        AnalyticsUtil.onEventValue(R.string.map026, "detail", data_url_test)
                        AnalyticsUtil.onEventValue(R.string.map024,"qn_data817", "fail")

                        useCdnFlag = false
                    } else if (useCdnFlag) {
                        AnalyticsUtil.onEventValue(R.string.map026, "cn", "succ")
                        AnalyticsUtil.onEventValue(R.string.map024,"qn_data817", "suc")
                    }

                }


                // A null model gets a fixed error text. A model with msgError is reported, cut to
                // its first 28 characters when it is 30 or longer: 35 characters become 28, while
                // 29 stay whole.
                if (models == null) {
                    val errorDataStr = " - - 数据错误  =$resultData"
                    errorCodeStrTemp = "数据错误，联系示例团队吧"
                } else {
                    errorCodeStrTemp = models.msgError
                    if (!StringHelper.isEmpty(errorCodeStrTemp)) {
                        val messageStrTemp = " - - api结果：error=" + errorCodeStrTemp
                        try {
                            if (errorCodeStrTemp!!.length >= 30) {
                                errorCodeStrTemp = errorCodeStrTemp!!.substring(0, 28)
                            }
                        } catch (e: Exception) {
                            errorCodeStrTemp = e.toString()
                        }

                    } else {
                        // 正常的到 地图
                        val typeStr = models.mapType0
                        val typeStrTemp = " - - api结果：type=$typeStr"

                        // Only map types "1", "2" and "3" are cached, body first and then a fresh
                        // millisecond stamp. Any other type is reported with a fixed error text
                        // and leaves the cache untouched.
                        if ("1".equals(typeStr, ignoreCase = true)
                            || "2".equals(typeStr, ignoreCase = true)
                            || "3".equals(typeStr, ignoreCase = true)) {

                            // 保存缓存

                            val faceOld = detailCache.getLookFile(cacheName, "", "")
                            var cacheFileStr = " - - 缓存 file：$cacheName"
                            AppUtils.getInstance().isExecuteSuccess(faceOld)
                            detailCache.writeLookFile(resultData, cacheName, "", "")

                            val time = "" + System.currentTimeMillis()
                            cacheFileStr = " - - 缓存 fileTime：$cacheNameTime"
                            AppUtils.getInstance().isExecuteSuccess(faceTime)
                            detailCache.writeLookFile(time, cacheNameTime, "", "")
                        } else {
                            errorCodeStrTemp = "what!赶紧通知示例团队!"
                        }
                    }
                }

            }
            // The handler never receives null here. An empty MapModel stands in and carries the
            // error text.
            if (models == null) {
                models = MapModel()
            }

            models.msgError = errorCodeStrTemp

            val endStr = " - - end 获取数据：error=" + errorCodeStrTemp + ", status=" + models.status +
                    "，type=" + models.mapType0

            // The "_only" timing events are sent only when the network was used, so the plain
            // events cover both cached and fetched loads.
            if (useCdnFlag) {
                logTimeCost("QiN", R.string.map024, p)
                if (timeFlag == 1) {
                    logTimeCost("QiN_only", R.string.map024, p)
                }
            } else {
                logTimeCost("time", R.string.map024, p)
                if (timeFlag == 1) {
                    logTimeCost("only", R.string.map024, p)
                }
            }

            message = Message()
            bundle = Bundle()
            bundle.putSerializable("model", models)
            message.what = 1 //标志是哪个线程传数据回来的
            message.data = bundle
            handler?.sendMessage(message)
        }
    }

    /**
     * Same cache-or-network flow as fetchMapData_Which, but for personal, shared or other users'
     * maps. The cache is named from map id, uid and the share suffix. The result goes to the
     * handler as what=101 rather than 1.
     */
    fun fetchMapData_Which_my_map(mapId: String?, cid: String?, uid: String?, shareMapModel: MapModel?, isOtherMap: Boolean, handler: WeakCallbackHandler?) {

        TaskRunner.newThread { // 耗时操作
            val p = System.currentTimeMillis()

            var resultData: String? = null

            var old_mapId: String? = mapId
            var old_cid: String?  = cid
            var old_uid: String? = uid

            val isShareMap = shareMapModel != null
            var tempId = "" + old_mapId
            var shareTip = ""

            var idStr: String?
            if (isShareMap) {
                old_mapId = shareMapModel?.idString
                old_cid = shareMapModel?.cid
                old_uid = shareMapModel?.uid

                tempId = "" + old_mapId

                idStr = " - - mapid      ="+shareMapModel?.idString
                idStr = " - - title      ="+shareMapModel?.title
                idStr = " - - uid        ="+shareMapModel?.uid
                idStr = " - - cid        ="+shareMapModel?.cid
                idStr = " - - cityName   ="+shareMapModel?.cityName
                idStr = " - - myStatus   ="+shareMapModel?.myStatus
                idStr = " - - adminStatus="+shareMapModel?.adminStatus
                idStr = " - - isShare    ="+shareMapModel?.isShare
                shareTip = "_share"
            }

            if (AppConfig.updateState) { // 测试数据
                idStr = " - - which activity : isShareMap =$isShareMap"
                idStr = " - - which activity : isOtherMap =$isOtherMap"
                idStr = " - - which activity : mapId      =$old_mapId"
                idStr = " - - which activity : cid        =$old_cid"
                idStr = " - - which activity : uid        =$old_uid"
            }

            var logStr: String? = null

            if (!isShareMap && !isOtherMap) {
                if (StringHelper.isInvalid(old_mapId)) {
                    if (!StringHelper.isInvalid(old_cid)) {
                        FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
                        tempId = "" + old_mapId
                        logStr = " - - which activity 通过sp 重新获取 mapid     ：$old_mapId"
                        logStr = " - - which activity 通过sp 重新获取 tem_id     ：$tempId"
                    }
                }
            }

            val cacheName = "map726_" + tempId + "_" + old_uid + shareTip
            val cacheNameTime = "map726_time_" + tempId + "_" + old_uid + shareTip

            val detailCache = DetailCache()

            logStr = " - - cacheName     ："+cacheName
            logStr = " - - cacheNameTime ："+cacheNameTime
            //判断 map:ids 缓存时间

            logStr = " - - 01 缓存 file：$cacheName"
            logStr = " - - 01 缓存 fileTime：$cacheNameTime"
            val faceTime = detailCache.getLookFile(cacheNameTime, "", "")

            var timeStrCache = detailCache.readFirstLine(faceTime)

            var timeFlag = 1
            // The freshness window is 60,000 ms for shared maps and 3,600,000 ms for all others.
            // The test is strict, so a stamp exactly at the limit counts as stale.
            if ("" != timeStrCache && timeStrCache != null) {
                try {
                    val cacheTime = timeStrCache.toLong()
                    val current = System.currentTimeMillis()
                    val cacheTime_inc = if (isShareMap) 60 * 1000 else 60 * 60 * 1000

                    if (Math.abs(current - cacheTime) < cacheTime_inc) { // 分享地图 1分钟, 其它 1小时
                        timeFlag = 0
                    }

                } catch (e: Exception) {
                    idStr = " - - exce：" + e.toString()
                }

            }

            val pushState = AppConfig.pushState

            var message: Message? = null
            var bundle = Bundle()

            var errorCodeStrTemp: String? = ""

            val configUtil = ConfigUtil()
            val base = Base()
            base.boolean1 = isShareMap
            base.boolean2 = isOtherMap
            var models: MapModel? = null
            if (timeFlag == 0) {
                val face = detailCache.getLookFile(cacheName, "", "")
                resultData = detailCache.readFirstLine(face)

                models = parser?.parseMapData(Companion.invalidCode, resultData, false, true, base)
            } else {
                var cidStr: String? = null
                // A shared map is read from the no-CDN domain under "myPlayMap/info/<mapId>.json".
                // It falls back to buildMyPlayMapUrl only when AppConfig.updateState is set and
                // the first result is null or carries an error.
                if (isShareMap) {
                    val qiniuMyMap = configUtil.mapNoCdnDomain
                    val dpApiMapSharePath = "myPlayMap/info/$old_mapId.json"
                    val shareUrl = qiniuMyMap + dpApiMapSharePath

                    cidStr =  " - - start 请求 by share url: $shareUrl"

                    resultData = OkGoApi.getInstance().fetchSync(shareUrl, "utf-8", false)

                    models = parser?.parseMapData(Companion.invalidCode, resultData, false, true, base)
                    if (AppConfig.updateState) { // 测试数据
                        if (models == null || !StringHelper.isEmpty(models.msgError)) {
                            cidStr = " - - get data  by  id c : $old_cid  ,, map: $old_mapId"

                            resultData = PlayMapUrls().buildMyPlayMapUrl(old_cid, old_uid, old_mapId, false)
                            models = parser?.parseMapData(Companion.invalidCode, resultData, false, true, base)
                        }

                    }
                } else if (!isOtherMap) {
                    idStr = " - - get data  by  id c : $old_cid  ,, map: $old_mapId"

                    resultData = PlayMapUrls().buildMyPlayMapUrl(old_cid, old_uid, old_mapId, false)

                    models = parser?.parseMapData(Companion.invalidCode, resultData, false, true, base)

                    val context = this.contextRef?.get()
                    if (context != null && context is LazyMapStrategyActivity_Which) {
                        val which: VmLazyMapStrategyActivity_Which? = context.viewModel
                        which?.openMapHelper(old_cid, old_mapId)
                    }
                } else {
                    val qiniuMyMap = configUtil.mapNoCdnDomain
                    val dpApiMapSharePath = "myPlayMap/info/$old_mapId.json"
                    val otherUrl = qiniuMyMap + dpApiMapSharePath

                    cidStr = " - - start 请求 by qiniu url: $otherUrl"

                    resultData = OkGoApi.getInstance().fetchSync(otherUrl, "utf-8", false)

                    models = parser?.parseMapData(Companion.invalidCode, resultData, false, true, base)
                    if (models == null || !StringHelper.isEmpty(models.msgError)) {
                        cidStr = " - - get data  by  id c : $old_cid  ,, map: $old_mapId"

                        resultData = PlayMapUrls().buildMyPlayMapUrl(old_cid, old_uid, old_mapId, false)
                        models = parser?.parseMapData(Companion.invalidCode, resultData, false, true, base)
                    }
                }

                if (models == null) {
                    errorCodeStrTemp = "数据错误，联系示例团队吧"
                } else {
                    errorCodeStrTemp = models.msgError
                    if (!StringHelper.isEmpty(errorCodeStrTemp)) {
                        val messageStrTemp = " - - api结果：error=" + errorCodeStrTemp
                        try {
                            // Messages of 30 or more characters are shortened to 28, so that long
                            // server errors fit the reply.
                            if (errorCodeStrTemp!!.length >= 30) {
                                errorCodeStrTemp = errorCodeStrTemp!!.substring(0, 28)
                            }
                        } catch (e: Exception) {
                            errorCodeStrTemp = e.toString()
                        }

                    } else {
                        // 正常的到 地图
                        val typeStr = models.mapType0
                        val typeStrTemp = " - - api结果：type=$typeStr"

                        if ("1".equals(typeStr, ignoreCase = true)
                            || "2".equals(typeStr, ignoreCase = true)
                            || "3".equals(typeStr, ignoreCase = true)) {

                            val cidStrTem = " - - 缓存 之前，再次log 参数 cid="+old_cid+",,mapID="+old_mapId+",,temid="+tempId
                            // The write uses the id returned by the server, not the one requested.
                            // A request with a null map id reads "map726_null_<uid>" but stores
                            // under "map726_<returned id>_<uid>".
                            val new_cid = models.cid
                            val new_mapid = "" + models.idString
                            val new_cacheName = "map726_" + new_mapid + "_" + old_uid + shareTip
                            val new_cacheNameTime = "map726_time_" + new_mapid + "_" + old_uid + shareTip

                            val cidStrNewTem = " - - 缓存 之前，    参数重置 cid="+new_cid+",,mapID="+models.idString+",,temid="+new_mapid

                            // 保存缓存

                            val faceOld = detailCache.getLookFile(new_cacheName, "", "")
                            var cacheFileStr = " - - 缓存 file：$new_cacheName"
                            AppUtils.getInstance().isExecuteSuccess(faceOld)
                            detailCache.writeLookFile(resultData, new_cacheName, "", "")

                            val time = "" + System.currentTimeMillis()
                            cacheFileStr = " - - 缓存 fileTime：$new_cacheNameTime"
                            AppUtils.getInstance().isExecuteSuccess(faceTime)
                            detailCache.writeLookFile(time, new_cacheNameTime, "", "")
                        } else {
                            errorCodeStrTemp = "what!赶紧通知示例团队!"
                        }
                    }
                }
            }
            if (models == null) {
                models = MapModel()
            }

            models.msgError = errorCodeStrTemp

            val endStr = " - - end 获取数据：error=" + errorCodeStrTemp + ", status=" + models.status +
                    "，type=" + models.mapType0

            // This variant always logs under "time", plus "only" for network loads, whatever
            // domain was used.
            logTimeCost("time", R.string.map024, p)
            if (timeFlag == 1) {
                logTimeCost("only", R.string.map024, p)
            }

            message = Message()
            bundle = Bundle()
            bundle.putSerializable("model", models)
            message.what = 101 //标志是哪个线程传数据回来的
            message.data = bundle
            handler?.sendMessage(message)
        }
    }

    /**
     * Always builds fresh data by cid, uid and map id, with the create flag true. It uses parse
     * code 0, skips the cache and sends the result, possibly null, as what=1.
     */
    fun fetchMapData_for_create_map(cid: String?, mapId: String?, uid: String?, handler: WeakCallbackHandler?) {
        TaskRunner.newThread { // 耗时操作
            val resultData = PlayMapUrls().buildMyPlayMapUrl(cid, uid, mapId, true)
            val models = parser?.parseMapData(0, resultData, false, true, null)

            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("model", models)
            message.what = 1 //标志是哪个线程传数据回来的
            message.data = bundle
            handler?.sendMessage(message)
        }
    }

    override fun setLoading(loading: Boolean) {

    }

    override  fun release()  {
    }

    /**
     * Reads the first line of nameFile, decrypts it with the session's cacheKeyHelper under the
     * fixed key literal, and parses it into a new model. That model carries the request's id, uid
     * and image list, plus its position, boolean1 and type once parsed. Results are reported
     * through callback in three steps.
     */
    override fun getDataFromCache(userSession: UserSession?, nameFile: File?, timeFile: File?, model: LazyModel?) {

        TaskRunner.newThread { // 耗时操作
            initPreferences(model)

            val ids  = model?.idString
            val uid =  model?.uid

            val parameModel = LazyModel()

            parameModel.idString = ids
            parameModel.uid = uid
            parameModel.listImg =  model?.listImg!!

            val encodeStr_detail = userSession?.detailCache?.readFirstLine(nameFile)
            val encodeStr_detail2 = userSession?.cacheKeyHelper?.desCbcDecrypt("20190707", encodeStr_detail)
            val three = parser?.parseLazyResult(encodeStr_detail2, parameModel)
            val parameModel_detail = three

            val idStr = " getDataFromCache 懒人包 id : $ids"

            parameModel_detail?.let {
                it.position = model?.position!!
                it.boolean1 = model?.boolean1
                it.type = model?.type
            }

            // First report: a model holding only the catalogue text, sent as MSG_CATALOGUE.
            if (callback != null) {

                parameModel?.let { pp ->

                    var catalogueModel = LazyModel()

                    catalogueModel?.catalogueStr = parameModel_detail?.catalogueStr
                    callback?.onStatus(LazyStrategyViewModel.MSG_CATALOGUE,  catalogueModel)
                }
            }

            if (callback != null) {

                parameModel?.let { pp ->

                    var catalogueModel = LazyModel()
                    // An empty advert list is sent as null, so the receiver only needs a null
                    // check.
                    if (parameModel_detail?.listAd != null && parameModel_detail?.listAd!!.size > 0) {
                        catalogueModel?.listAd = parameModel_detail?.listAd
                    } else {
                        catalogueModel?.listAd = null
                    }
                    callback?.onStatus(4,  catalogueModel) // LazyStrategyViewModel branch 4: the bag's adverts
                }
            }

            // Last report: the full parsed model under the code handleMsgWhat derives from 22,
            // which may be null when decryption or parsing failed.
            if (callback != null) {
                val what = handleMsgWhat(22, parameModel_detail)
                callback?.onStatus(what,  parameModel_detail)
            }
        }
    }


    /**
     * Fetches the bag body. The model's dataUrl is tried first, and a response counts as a push
     * success only with status "1" plus non-empty catalogue and content. Failing that, the
     * session's dplService catalogue call is used. The result is reported through callback like
     * getDataFromCache, then cached when its status is "1".
     */
    override fun getDataFromNet(userSession: UserSession?, nameFile: File?, timeFile: File?, model: LazyModel?) {
        TaskRunner.newThread { // 耗时操作
            var results: String? = null
            var   parameModel_detail: LazyModel? = null

            initPreferences(model)

            val ids  = model?.idString
            val url = model?.dataUrl

            val uid: String? = model?.uid

            val parameModel_detail2 = LazyModel()

            parameModel_detail2.idString = ids
            parameModel_detail2.uid = uid
            parameModel_detail2.listImg =  model?.listImg!!

            var jsonObject_list: JSONObject?

            var hasDataUrl = false
            if (!StringHelper.isEmpty(url)) {
                hasDataUrl = true

                var urlPath_result = url!!
                // Same bare-host normalisation as fetchHeadData: a slash after the first "com" and
                // an http scheme in front.
                if (urlPath_result.contains("com")) {
                    if (!urlPath_result.contains("/")) {
                        if (!urlPath_result.contains("http")) {
                            urlPath_result = urlPath_result.replaceFirst(Regex("com"), "com/")
                            urlPath_result = "http://$urlPath_result"
                        }
                    }
                }

                results = OkGoApi.getInstance().fetchSync(urlPath_result, "utf-8", false)

                if (!StringHelper.isEmpty(results)) {
                    // A non-empty "list" object is rewrapped as {"status":"1","msg":list}. Unlike
                    // the head path, invalid JSON keeps the raw text for parseLazyResult.
                    jsonObject_list = try { JSONObject(results).optJSONObject("list") } catch (e: Exception) { null }
                    if (jsonObject_list != null && jsonObject_list.length() > 0) {
                        val jsonObjResult = JSONObject()
                        jsonObjResult.put("status", "1")
                        jsonObjResult.putOpt("msg", jsonObject_list)
                        results = jsonObjResult.toString()
                    }

                }

                parameModel_detail = parser?.parseLazyResult(results, parameModel_detail2)

            }

            var isPushSuccess = false

            if (parameModel_detail != null && "1" == parameModel_detail.status) {
                if (!StringHelper.isEmpty(parameModel_detail.catalogueStr)
                    && !StringHelper.isEmpty(parameModel_detail.contentAll)) {
                    isPushSuccess = true
                }
            }

            // Push events are sent only when a dataUrl was actually tried, so bags without one do
            // not count as push failures.
            if (isPushSuccess) {
                if (hasDataUrl) {
                    AnalyticsUtil.onEvent(R.string.lzbs1, "懒人包推送", "推送懒人包正文succ")
                }
            } else {
                if (hasDataUrl) {
                    AnalyticsUtil.onEvent(R.string.lzbs1, "懒人包推送", "推送懒人包正文fail")
                }
                // results is overwritten here, so the text cached below is always the text that
                // produced the final model.
                results = userSession?.dplService?.getLazyBagCatalog(ids, model?.uid)
                parameModel_detail = parser?.parseLazyResult(results, parameModel_detail2)

            }

            val idStr = " getDataFromNet 懒人包 id : $ids"

            if (parameModel_detail != null) {
                parameModel_detail.position = model?.position!!
                parameModel_detail.boolean1 = model?.boolean1
                parameModel_detail.type = model?.type
            }

            // The three reports run in the same order as getDataFromCache: catalogue, adverts,
            // then the full model. The receiver handles both paths alike.
            if (callback != null) {
                var catalogueModel = LazyModel()

                catalogueModel?.catalogueStr = parameModel_detail?.catalogueStr
                callback?.onStatus(LazyStrategyViewModel.MSG_CATALOGUE,  catalogueModel)
            }

            if (callback != null) {
                var catalogueModel = LazyModel()
                if (parameModel_detail?.listAd != null && parameModel_detail?.listAd!!.size > 0) {
                    catalogueModel?.listAd = parameModel_detail?.listAd
                } else {
                    catalogueModel?.listAd = null
                }
                callback?.onStatus(4,  catalogueModel) // LazyStrategyViewModel branch 4: the bag's adverts
            }

            if (callback != null) {
                val what = handleMsgWhat(22, parameModel_detail)
                callback ?.onStatus(what, parameModel_detail)
            }

            // Caching happens after the reports and only for status "1". Writing under
            // billboardKey and timeKey lets loadDefault find this copy later.
            if (parameModel_detail != null && ("1" == parameModel_detail.status)) {
                val cacheModel = LazyModel()
                cacheModel.cacheName1 = billboardKey
                cacheModel.cacheName1time = timeKey

                cacheModel.idString = ids
                cacheModel.uid = uid

                saveCache(userSession, null, null, cacheModel, results)
            }

        }
    }

}
