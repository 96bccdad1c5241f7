/*
 * Fetches map lists and related records, each public method starting its own background thread
 * through newThread and handing the result to the inherited callback via onStatus, with a code
 * from handleMsgWhat(vo.code, ...). Every request string comes from mapService; the list and
 * record methods then turn that response into a model with mapParser, so these two fields are the
 * only state the methods share. getDataFromNet_my_all also keeps a one-hour file cache of
 * first-page responses in DetailCache. editMapDes reports through a Handler message instead of the
 * callback, and the BaseData cache and loading hooks are left empty.
 */
package com.mvc.data

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.info.Info
import com.mvc.parse.MapDataParser
import com.mvc.util.DetailCache
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import java.io.File
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.PlayMapUrls
import unnamed.newThread

/**
 * Both service fields are nullable; when one is null the safe-call chains produce null, which is
 * passed on to the parser or callback instead of throwing here.
 */
class LazyMapStrategyData: BaseData<UserSession, File, File, MapModel, String>() {
    var mapService: PlayMapUrls? = PlayMapUrls()
    var mapParser: MapDataParser? = MapDataParser(null)
    var contextRef: WeakReference<Context>? = null

    /**
     * Sends the description change on a background thread and posts one Message whose what is
     * codehandle and whose data carries an Info under the key "info"; a null des is sent as an
     * empty string.
     */
    fun editMapDes(uid: String?, mapId: String?, des: String?, handleSearch: Handler?, codehandle: Int) {
        val run: () -> Unit = {
            val tDes = des ?: ""
            var result = ""
            val str = " editMapDes: uid=$uid  , mapId=$mapId  "
            val url = mapService?.buildSetMyPlayMapDescUrl(uid, mapId, tDes)
            val resultMsg = " editMapDes: $url"

            try {
                // If the response is null or not valid JSON, the exception is swallowed and status
                // stays "", so the handler still gets a message, with an empty status.
                val json = JSONObject(url)
                result = json.optString("status")
            } catch (e: Exception) { }

            val m = Message()
            val b = Bundle()
            val info = Info()
            info.status = result
            b.putSerializable("info", info)
            m.data = b
            m.what = codehandle
            handleSearch?.sendMessage(m)
        }
        newThread(block = run)
    }
    /**
     * release and setLoading do nothing in this class.
     */
    override fun release() {}
    override fun setLoading(loading: Boolean) {}
    /**
     * Runs the list request for vo's page, search term (vo.name) and idString on a background
     * thread; vo must be non-null, since vo!! throws on the worker thread before onStatus is
     * reached.
     */
    override fun getDataFromNet(user: UserSession?, p2: File?, p3: File?, vo: MapModel?) {

        val run: () -> Unit = run@{
            val page = vo?.pageNowInt
            val sou = vo?.name
            val uid = vo?.idString
            // 计算处理开始时间（当前时间）
            val startTime = System.currentTimeMillis()
            val hasSou = !StringHelper.isEmpty(sou)
            val str = " sou 00 - - =$sou"
            val url = mapService?.buildPlayMapListUrl(uid, sou, "$page", null)

            val msg = mapParser?.parseMapList(url, isFromUidUrl = true, isFromMyAll = false, fromType = "", countryCode = "")
            callback?.onStatus(handleMsgWhat(vo!!.code, msg), msg)

            val msgcc = " sou page   - =$page"
            // Compares the text of page, so a null page becomes "null" and never matches; only
            // page 1 of a non-empty search goes on to the follow-up below.
            val isNoReult = "$page".equals("1", true)
            if (!hasSou || !isNoReult) {return@run}
            try {
                val json = JSONObject(url)
                val array = json.optJSONArray("msg")
                val arrayMsg = " sou array - =$array"
                // Continues only when "msg" is present and empty, meaning the search returned no
                // items.
                if (array == null || array.length() != 0) {
                    return@run
                }
                val status = json.optString("status")
                // Also requires the server status, after StringHelper.normalize, to equal "1"
                // case-insensitively.
                if (!"1".equals(StringHelper.normalize(status), true)) {return@run}
                val resultMsg = " sou result - =$url"
                val emptyMsg = " sou exc - 搜索无结果 -:$sou"
                // For an empty but successful first-page search, the term is logged as an
                // analytics event and a second list request is built with the term as its fourth
                // argument; that response is not sent to the callback.
                AnalyticsUtil.onEvent(R.string.map025, "search", sou)
                val feedUrl = mapService?.buildPlayMapListUrl(uid, sou, "$page", sou)
                val feedMsg = " sou 反馈 - - - =$feedUrl"
            } catch (e: Exception) {
            }
        }

        newThread(block = run)
    }

    /**
     * Same list request as getDataFromNet but with an empty uid and no follow-up; a missing parse
     * result becomes an empty MapModel, which is marked userJiLu = true before delivery.
     */
    fun getDataFromNet2(vo: MapModel?) {

        val run: () -> Unit = {
            val page = vo?.pageNowInt
            val sou = vo?.name
            val uid = ""
            val url = mapService?.buildPlayMapListUrl(uid, sou, "$page", null)
            val res = mapParser?.parseMapList(url, isFromUidUrl = true, isFromMyAll = false, fromType = "", countryCode = "") ?: MapModel()
            res.userJiLu = true
            callback?.onStatus(handleMsgWhat(vo!!.code, res), res)
        }
        newThread(block = run)
    }
    /**
     * Requests by vo.idString and vo.uid through buildMyPlayMapUrl and, like getDataFromNet2,
     * falls back to an empty MapModel.
     */
    fun getDataFromNet_city(vo: MapModel?) {

        val run: () -> Unit = {
            val page = vo?.pageNowInt
            val uid = vo?.idString
            val useId = vo?.uid
            val url = mapService?.buildMyPlayMapUrl(uid, useId, "", false)
            val res = mapParser?.parseMapList(url, isFromUidUrl = true, isFromMyAll = false, fromType = "", countryCode = "") ?: MapModel()
            callback?.onStatus(handleMsgWhat(vo!!.code, res), res)
        }
        newThread(block = run)
    }

    /**
     * 原地图(我编辑的,我点赞的,我收藏的)，第一页结果缓存一小时
     */
    fun getDataFromNet_my_all(vo: MapModel?, intentUid: String?, classify0: String?, with_choose: Boolean) {
        // A null or empty classify0 selects "publish" and a null page counts as 1; the cache keys
        // join type, intentUid and page, so type "zan", intentUid "u1", page 1 gives
        // "zan_maplist__u1_p1" and "zan_maplist_time__u1_p1".
        val run: () -> Unit = {
            val page = vo?.pageNowInt
            val uid = vo?.uid
            val cc = vo?.china
            val type = if (classify0 == null || "".equals(classify0, true) ) "publish" else classify0
            val lastId = page ?: 1
            val msg2 = " - - - uid=$uid , intentUid=$intentUid,  page=$lastId  , classify=$type "

            // 缓存的 key
            val keyMap = "${type}_maplist__${intentUid}_p$lastId"
            val keyTime = "${type}_maplist_time__${intentUid}_p$lastId"
            val cache = DetailCache()
            val timeStrT = cache.readFirstLine(cache.getLookFile(keyTime, "", ""))
            val isStartTime = if (timeStrT != "" && timeStrT != null) {
                // The entry is stale when its saved time is at least one hour from now in either
                // direction; e.g. saved 0 and now 3,600,000 ms hits the limit exactly and
                // refetches. An unparsable timestamp also counts as stale.
                try {
                    val savedTime = timeStrT.toLong()
                    val currentTime = System.currentTimeMillis()
                    val expireTime = 60 * 60 * 1000L
                    Math.abs(currentTime - savedTime) >= expireTime
                }catch (e: Exception) {
                    val excMsg = " - - exce：$e"
                    true
                }
            } else {
                // 如果没有保存时间，视为第一次访问，需要缓存
                true
            }
            var defResult: String?
            if (!isStartTime) {
                // A fresh entry is used without any network call. Only page 1 is ever written
                // below, so later pages normally find no timestamp and fetch.
                defResult = cache.readFirstLine(cache.getLookFile(keyMap, "", ""))
            } else {
                // "zan" and "collect" (case-insensitive) use their own list requests; any other
                // type uses the user's own list with an empty first argument.
                if ("zan".equals(type, true)) {
                    val url1 = mapService?.buildPlayMapZanListUrl(intentUid, "$lastId")
                    defResult = url1
                } else if ("collect".equals(type, true)) {
                    val url2 = mapService?.buildPlayMapCollectListUrl(intentUid, "$lastId")
                    defResult = url2
                } else {
                    val url3 = mapService?.buildGetMyPlayMapListUrl("", uid, "$lastId",intentUid)
                    defResult = url3
                }
                try {
                    // Only a page-1 response with status "1" is cached: the old content and
                    // timestamp files are removed and rewritten, with the timestamp set to the
                    // current time.
                    if (lastId == 1) {
                        val resul = JSONObject(defResult)
                        val status = resul.optString("status")
                        if ("1".equals(status, true)) {
                            val key = "${type}_maplist__${intentUid}_p$lastId"
                            val keyTime = "${type}_maplist_time__${intentUid}_p$lastId"
                            val cache2 = DetailCache()
                            val resetMsg = " - - 缓存 之前，    参数重置 uid=$intentUid"
                            val file = cache2.getLookFile(key, "", "")
                            val fileMsg = " - - 缓存 file：$key"
                            AppUtils.getCacheCleaner().deleteRecursively(file)
                            cache2.writeLookFile(defResult, key, "", "")
                            val tmStr= "${System.currentTimeMillis()}"
                            val fileTimeMsg = " - - 缓存 fileTime：$keyTime"
                            val fileTime = cache2.getLookFile(keyTime, "", "")
                            AppUtils.getCacheCleaner().deleteRecursively(fileTime)
                            cache2.writeLookFile(tmStr, keyTime, "", "")
                        } else {
                            val resultMsg = " - - - maplist result: $defResult"
                        }
                    }
                }catch (e: Exception) {
                    // A null or non-JSON response only skips caching; the response is still parsed
                    // with with_choose, type and vo.china and delivered below.
                    val excepMsg = " - - 缓存 excep：$e"
                }
            }

            val res = mapParser?.parseMapList(defResult, isFromUidUrl = false, isFromMyAll = with_choose, fromType = type, countryCode = cc) ?: MapModel()
            callback?.onStatus(handleMsgWhat(vo!!.code, res), res)
        }
        newThread(block = run)
    }

    /**
     * 加载地图记录数据
     */
    fun getJiLuData(user: UserSession?, vo: MapModel?) {
        // Uses parseUsageList and has no empty-model fallback, so a null parse result reaches
        // onStatus as null.
        val run: () -> Unit = {
            val page = vo?.pageNowInt
            val uid = vo?.idString
            val useId = vo?.uid
            val url = mapService?.buildMapUuidUrl(uid, "$page", useId)
            val res = mapParser?.parseUsageList(uid, url)
            callback?.onStatus(handleMsgWhat(vo!!.code, res), res)
        }
        newThread(block = run)
    }

    /**
     * The cache and default hooks are no-ops; the only file caching is the one inside
     * getDataFromNet_my_all.
     */
    override fun loadDefault(user: UserSession?, p2: File?, p3: File?, p4: MapModel?) {}

    override fun getDataFromCache(user: UserSession?, p2: File?, p3: File?, p4: MapModel?) {}

    override fun saveCache(user: UserSession?, p2: File?, p3: File?, p4: MapModel?, vo2: String?) {}


}
