/*
 * Loads promotion lists and calendar-month data for a user session, either from an encrypted
 * on-disk cache or from the network service, and reports each outcome through the inherited
 * callback as a numeric status plus a result object. loadDefault builds the cache key, name and
 * suffix from the request model and keeps them in inherited fields. It then calls the inherited
 * load. getDataFromNet later copies those same fields into the model that saveCache writes under,
 * so a cached page is filed under whatever keys the latest loadDefault set. Month loaders key
 * their own cache by start date, and every cache read and write here uses the same key string for
 * decryption and encryption.
 */
package com.mvc.data

import android.content.Context
import com.zenvabex.app.R
import com.mvc.parse.PromotionsParser
import com.lorvinix.model.Base
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.UserSession
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import unnamed.DplService
import unnamed.TaskRunner

/**
 * 促销活动列表
 *
 */
class PromotionsListData(userSession: UserSession?, model: PromotionsModel?) : BaseData<UserSession, File, File, PromotionsModel, String>(userSession, null, null, model) {


    /**
     * Created in loadDefault and lazily in the three month loaders; shareImage only parses when it
     * already exists, otherwise its result stays null.
     */
    var parser: PromotionsParser? = null
    var listCacheFile: File? = null
    var discoveryCacheFile: File? = null


    /**
     * Directory and cache key names exposed through getters so other code can refer to the same
     * cache locations.
     */
    companion object {

        /** 本地缓存 目录名 */
        private val promotionsDir = "promotions"

        fun getPromotionsDir(): String {
            return promotionsDir
        }

        /** 发现列表 本地缓存 文件名  */
        private val discoveryCacheKey = "promotionsdiscovery"

        fun getDiscoveryCacheKey(): String {
            return discoveryCacheKey
        }

        /** 发现列表 缓存创建时间  */
        private val discoveryTimeKey = "promotionsdiscoverytime"

        fun getDiscoveryTimeKey(): String {
            return discoveryTimeKey
        }

        /** "总列表" 本地缓存 文件名  */
        private val listCacheKey = "promotionslist"

        fun getListCacheKey(): String {
            return listCacheKey
        }

        /** 总列表 缓存创建时间  */
        private val listTimeKey = "promotionslisttime"
        fun getListTimeKey(): String {
            return listTimeKey
        }
    }


    /**
     * The file arguments are ignored: both files are rebuilt from the request model. The suffix
     * joins direction, page and page size with no separator, e.g. direction "1", page 2, size 30
     * gives "1230", so each direction and page gets its own cache file and time file under the
     * same name.
     */
    override fun loadDefault(userSession: UserSession?, cacheFile: File?, timeFile: File?, requestModel: PromotionsModel?) {
        parser = PromotionsParser()
        billboardKey = requestModel?.cacheName1
        cacheName = requestModel?.idString
        cacheSuffix = "${requestModel?.direction}${requestModel?.pageNowInt}${requestModel?.pageSize}"
        timeKey = requestModel?.cacheName1time
        cacheDir = userSession?.detailCache?.getLookFile(billboardKey, cacheName, cacheSuffix)
        tempFile = userSession?.detailCache?.getLookFile(timeKey, cacheName, cacheSuffix)
        load(userSession, cacheDir, tempFile, requestModel)

    }

    /**
     * Reads the first line of the cache file, decrypts it, and picks the parser by apiIs: "0"
     * parses a route list, "1" a promotions list for the given direction. Any other value leaves
     * result null, which is still passed to handleMsgWhat and the callback.
     */
    override fun getDataFromCache(userSession: UserSession?, cacheFile: File?, timeFile: File?, requestModel: PromotionsModel?) {
        var result: Base? = null
        val apiIs = requestModel?.apiIs
        val direction = requestModel?.direction

        val rawData = userSession?.detailCache?.readFirstLine(cacheFile)//读取里面的数据
        val data = userSession?.cacheKeyHelper?.desCbcDecrypt("20141230", rawData) //解密
        when (apiIs) {
            "0" -> result = parser?.parseRouteListResult(data)
            "1" -> result = parser?.parsePromotionsList(data, direction)
        }

        if (callback != null) {
            // Copies the request code onto the result so the receiver can tell which request it
            // answers; requestModel must be non-null whenever a callback is set.
            if (result != null) result.code = requestModel!!.code
            val what = handleMsgWhat(requestModel!!.code, result)
            callback!!.onStatus(what, result)
        }
    }

    override fun getDataFromNet(userSession: UserSession?, cacheFile: File?, timeFile: File?, requestModel: PromotionsModel?) {
        TaskRunner.newThread(true) {
            var result: Base? = null
            val apiIs = requestModel?.apiIs
            val page = requestModel?.pageNowInt
            var pageSize = requestModel?.pageSize
            val direction = requestModel?.direction
            // Page size falls back to 30 when the request leaves it unset.
            if (pageSize == null) pageSize = 30
            // Direction "1" logs a page view only when apiIs is not "0"; direction "2" always
            // logs; any other direction logs nothing.
            when (direction) {
                "1" -> if (!"0".equals(apiIs, ignoreCase = true)) AnalyticsUtil.logEvent(R.string.Discount_list_next_page, "查看未来活动页数", "第" + page + "页")
                "2" -> AnalyticsUtil.logEvent(R.string.Discount_list_next_page, "查看往期活动页数", "第" + page + "页")
            }
            // The query always starts at today's date in yyyy-MM-dd form and covers 30 days, with
            // direction reused as the ordering argument.
            val timeNow = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
            val start = timeNow  //开始日期
            val dayAll = "30" //天数
            val orderBy = direction //组合方式
            val pagenName = "" + pageSize  // 每页数
            val pageNow = "" + page  //当前页
            val rawData = userSession?.dplService?.getDcalendarList(start, dayAll, orderBy, pagenName, pageNow, apiIs)
            when (apiIs) {
                "0" -> result = parser?.parseRouteListResult(rawData)
                "1" -> result = parser?.parsePromotionsList(rawData, direction)
            }
            // The callback fires before the save step, so the receiver gets the result even when
            // nothing is cached.
            if (result != null) result.code = requestModel!!.code
            if (callback != null) {
                val msgwhat = handleMsgWhat(requestModel!!.code, result)
                callback!!.onStatus(msgwhat, result)
            }
            // Only a non-null result whose status equals "1" (ignoring case) is cached; failed or
            // unparsed responses end here.
            if (result == null || !"1".equals(result.status, ignoreCase = true)) return@newThread
            // Carries the key fields set by loadDefault into saveCache, which writes under
            // cacheName1 to cacheName3 and refreshes the time entry with cacheName1time.
            val model = PromotionsModel()
            model.cacheName1 = billboardKey
            model.cacheName2 = cacheName
            model.cacheName3 = cacheSuffix
            model.cacheName1time = timeKey
            if (cacheFile != null) saveCache(userSession, cacheFile, timeFile, model, rawData)
        }
    }



    override fun setLoading(loading: Boolean) {

    }




    /**
     * Writes nothing when shouldSkipCache says so. Otherwise it prepares the file, encrypts the
     * raw response with the key string getDataFromCache decrypts with, writes it, then refreshes
     * the time entry; the double-bang calls require a session with cacheKeyHelper and detailCache.
     */
    override fun saveCache(userSession: UserSession?, cacheFile: File?, timeFile: File?, requestModel: PromotionsModel?, sData: String?) {
        if(PermissionHelper.shouldSkipCache("PromotionsListData setcache")){
            return }
        AppUtils.getInstance().prepareFile(cacheFile)
        val keyDplApi = "20141230"
        val desCbcEncrypt = userSession?.cacheKeyHelper!!.desCbcEncrypt(keyDplApi, sData)
        userSession.detailCache!!.writeLookFile(desCbcEncrypt, requestModel?.cacheName1, requestModel?.cacheName2, requestModel?.cacheName3)
        userSession.detailCache!!.refreshCacheEntry(timeFile, requestModel)

    }

    // the forms PromotionsListViewModel calls: a further page from the net, the first page (cache
    // first), the share record
    fun requestData(userSession: UserSession?, cacheFile: File?, timeFile: File?, requestModel: PromotionsModel?) =
        getDataFromNet(userSession, cacheFile, timeFile, requestModel)

    fun requestFirstData(userSession: UserSession?, cacheFile: File?, timeFile: File?, requestModel: PromotionsModel?) =
        loadDefault(userSession, cacheFile, timeFile, requestModel)

    fun submitShare(context: Context?, userSession: UserSession?, id: String?) = recordShareStatus(context, userSession, id)

    /**
     * Only code 24 triggers a reload; passing null files is harmless because loadDefault derives
     * both files from the request model.
     */
    fun handleResultCode(userSession: UserSession?, requestModel: PromotionsModel?) {
        val code = requestModel?.code
        if (code != null && code == 24) {
            loadDefault(userSession, null, null, requestModel)
        }
    }

    /** 更新当前月的促销活动数据 */

    fun loadCurrentMonth(context: Context?, userSession: UserSession?, cacheFile: File?, timeFile: File?, requestModel: PromotionsModel?) {
        // Returns without any callback if context or session is missing or the network state is
        // unknown. When offline it reports status 4 with an empty model and does not try the
        // cache.
        if (context == null || userSession == null || userSession.isNetworkAvailable(context) == null) return
        if (!userSession.isNetworkAvailable(context)!!) {
            if (callback != null) {
                val model = PromotionsModel()
                callback!!.onStatus(4, model)
            }
            return
        }
        TaskRunner.newThread(true) {
            val apiIs = requestModel?.apiIs
            val direction = requestModel?.direction
            val start = requestModel?.startTime
            val dayAll = requestModel?.dayAll
            // One cache file per start date under the promotions directory with the "pro" prefix.
            var dataFile = userSession?.detailCache?.getCacheFile(getPromotionsDir(), "pro", start)//缓存目录文件
            var rawData: String? = ""
            val isCacheExists: Boolean

            // Skipping the cache nulls the file, which forces the network branch below.
            if (PermissionHelper.shouldSkipCache("getDataCurrentMonth 01")) dataFile = null
            if (dataFile != null && dataFile.exists()) {
                val encryData = userSession?.detailCache?.readFirstLine(dataFile)//读取里面的数据
                rawData = userSession?.cacheKeyHelper?.desCbcDecrypt("20141230", encryData)
                isCacheExists = true
            } else {
                rawData = userSession?.dplService?.getDcalendarList(start, "" + dayAll, direction, "", "", apiIs)
                isCacheExists = false
            }
            if (parser == null) {
                parser = PromotionsParser()
            }
            var result: PromotionsModel? = parser?.parseCalendarList(rawData)

            if (result != null) result.code = requestModel!!.code
            if (result != null) result.viewChange = requestModel!!.viewChange
            // Only freshly fetched results with at least one entry are written, so data read from
            // cache is never rewritten and empty months are never cached.
            if (!isCacheExists && result != null) {
                if (result.list != null && result.list!!.size > 0) {
                    if(!PermissionHelper.shouldSkipCache("getDataCurrentMonth 02")){
                    val rawDataEncry = userSession?.cacheKeyHelper!!.desCbcEncrypt("20141230", rawData)
                    userSession.detailCache!!.saveFile(rawDataEncry, getPromotionsDir(), "pro", start)// 缓存新数据
                    }
                }
            }
            // Reported after the save, with the status chosen by handleMsgWhat from the request
            // code and result.
            if (callback != null) {
                val msgwhat = handleMsgWhat(requestModel!!.code, result)
                callback!!.onStatus(msgwhat, result)
            }
        }

    }

    /**
     * 仅操作内存数据，不更新本地文件
     */
    fun loadCurrentMonthFromMemory(context: Context?, userSession: UserSession?, cacheFile: File?, timeFile: File?, requestModel: PromotionsModel?) {
        // Reads only the cache. If the file is missing or the cache is skipped, no callback fires
        // at all; otherwise status 186 is sent, not a value from handleMsgWhat.
        if (context == null || userSession == null) return
        TaskRunner.newThread(true) {
            val start = requestModel?.startTime
            var dataFile = userSession?.detailCache?.getCacheFile(getPromotionsDir(), "pro", start)//缓存目录文件
            var rawData: String? = ""
            if (PermissionHelper.shouldSkipCache("getDataCurrentMonthMemory")) dataFile = null
            if (dataFile != null && dataFile.exists()) {
                val encryData = userSession?.detailCache?.readFirstLine(dataFile)//读取里面的数据
                rawData = userSession?.cacheKeyHelper?.desCbcDecrypt("20141230", encryData)

                if (parser == null) {
                    parser = PromotionsParser()
                }
                var result: PromotionsModel? = parser?.parseCalendarList(rawData)
                if (result != null) result.code = requestModel!!.code
                if (result != null) result.viewChange = requestModel!!.viewChange

                if (callback != null) {
                    callback!!.onStatus(186, result)
                }
            }

        }
    }

    /**
     * 加载月份数据，优先读取本地缓存，不回调结果
     * @param context
     * @param userSession
     * @param cacheFile
     * @param timeFile
     * @param requestModel
     */
    fun loadNearbyMonth(context: Context?, userSession: UserSession?, cacheFile: File?, timeFile: File?, requestModel: PromotionsModel?) {
        // Same cache-or-network and save flow as loadCurrentMonth, but it reports nothing and
        // returns silently when offline. Its only lasting effect is the cache write, so a later
        // month load for the same start date finds the file.
        if (context == null || userSession == null || userSession.isNetworkAvailable(context) == null) return
        if (!userSession.isNetworkAvailable(context)!!) return
        TaskRunner.newThread(true) {
            val apiIs = requestModel?.apiIs
            val direction = requestModel?.direction
            val start = requestModel?.startTime
            val dayAll = requestModel?.dayAll

            var dataFile = userSession?.detailCache?.getCacheFile(getPromotionsDir(), "pro", start)//缓存目录文件
            var rawData: String? = ""
            val isCacheExists: Boolean
            if (PermissionHelper.shouldSkipCache("getDataNearyMonth 01")) dataFile = null
            if (dataFile != null && dataFile.exists()) {
                val encryData = userSession?.detailCache?.readFirstLine(dataFile)//读取里面的数据
                rawData = userSession?.cacheKeyHelper?.desCbcDecrypt("20141230", encryData)
                isCacheExists = true
            } else {
                rawData = userSession?.dplService?.getDcalendarList(start, "" + dayAll, direction, "", "", apiIs)
                isCacheExists = false
            }
            if (parser == null) {
                parser = PromotionsParser()
            }
            var result: PromotionsModel? = parser?.parseCalendarList(rawData)
            if (result != null) result.code = requestModel!!.code
            if (result != null) result.viewChange = requestModel!!.viewChange
            if (!isCacheExists && result != null) {
                if (result.list != null && result.list!!.size > 0) {
                    if(!PermissionHelper.shouldSkipCache("getDataNearyMonth 02 ")){
                    val rawDataEncry = userSession?.cacheKeyHelper!!.desCbcEncrypt("20141230", rawData)
                    userSession.detailCache!!.saveFile(rawDataEncry, getPromotionsDir(), "pro", start)// 缓存新数据
                    }
                }
            }
        }
    }

    /**
     * Fetches the share images for today's date and always reports status 181, with a null result
     * when the parser was never created.
     */
    fun shareImage(context: Context?, userSession: UserSession?) {
        if (context == null || userSession == null || !userSession.isNetworkAvailable(context)!!) return
        TaskRunner.newThread(true) {
            val timeNow = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
            val rawData = userSession?.dplService?.getDcalendarShareImg(timeNow)
            var result: Base? = null
            if (parser != null) result = parser!!.parseShareImages(rawData)
            if (callback != null) {
                callback!!.onStatus(181, result)
            }

        }

    }

    /**
     * 查询分享状态，返回的 msg 数值作为结果码回调
     */
    fun requestShareStatus(context: Context?, userSession: UserSession?) {
        // Needs a user token after readUserToken; without one it returns with no callback.
        if (userSession == null || context == null) return
        userSession.readUserToken()
        if (userSession.userToken == null) return
        // Offline is reported as status 184 with code -1, the same shape as a failed parse below.
        if (!userSession.isNetworkAvailable(context)!!) {
            val emptyModel = PromotionsModel()
            emptyModel.code=-1
            if (callback != null) callback!!.onStatus(184, emptyModel)
            return
        }
        TaskRunner.newThread(true) {
            var user: DplService? = null
            var responseText: String? = null
            user = userSession?.dplService
            if (user != null) {
                val userToken = userSession?.userToken
                responseText = user!!.judgeDcalendarShareUid(userToken)
            }
            var status = 0

            // The msg field becomes the result code, e.g. {"msg":"2"} gives code 2. A missing
            // service, a null or non-JSON response, or an empty or non-numeric msg all land in the
            // catch and give -1.
            try {
                val message0: JSONObject = JSONObject(responseText)
                val msg = message0.optString("msg")
                status = Integer.valueOf(msg!!)

            } catch (e: Exception) {
                status = -1
            }
            val emptyModel = PromotionsModel()
            emptyModel.code=status
            if (callback != null) callback!!.onStatus(184, emptyModel)

        }
    }

    /**
     * 上报分享记录，结果不回调
     */
    fun recordShareStatus(context: Context?, userSession: UserSession?, id: String?) {
        // Same guards as requestShareStatus, but every failure, offline included, returns without
        // a callback.
        if (userSession == null || context == null) return
        userSession.readUserToken()
        if (userSession.userToken == null) return
        if (!userSession.isNetworkAvailable(context)!!) return
        TaskRunner.newThread(true) {
            var user: DplService? = null
            var responseText: String? = null
            user = userSession?.dplService
            if (user != null) {
                val userToken = userSession?.userToken
                responseText = user!!.recordDcalendarShare(userToken, id)
            }

            // Any failure while reading the response status is swallowed and nothing is reported.
            try {
                val status = JSONObject(responseText).optString("status")
                PromotionsModel().status = status
            } catch (e: Exception) {
            }
        }
    }

    override fun release() {

    }
}
