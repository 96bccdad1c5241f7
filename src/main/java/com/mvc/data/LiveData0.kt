/*
 * Loads live-list models for a node, either over the network or from a two-minute file cache, with
 * each loader running inside TaskRunner.newThread. getDataFromNet reports through the inherited
 * callback, while loadDataWithCache and the two map-list loaders post an Android Message carrying
 * the parsed model under the "info" key to the caller's handler. The cached loaders follow one
 * pattern: read a timestamp file, decide freshness, then either reuse the data file or fetch and
 * rewrite the data file first and the timestamp file second. All parsing goes through the shared
 * parser field, which callers may replace through parserHolder.
 */
package com.mvc.data

import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.mvc.api.okgo.OkGoApi
import com.mvc.parse.LiveParse
import com.mvc.util.DetailCache
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.LiveModel0
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import java.io.File
import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.TaskRunner
import org.json.JSONArray
import org.json.JSONObject

class LiveData0(dt: UserSession?, data1: File?, data2: File?, ct: LiveModel0?) :
    BaseData<UserSession, File, File, LiveModel0, String>(dt, data1, data2, ct) {

    /**
     * Shared by every loader; if it is set to null, each parse call yields null and the loaders
     * fall back to their empty-result handling.
     */
    private var parser: LiveParse? = LiveParse()

    var parserHolder: LiveParse?
        get() = parser
        set(v) { parser = v }

    override fun getDataFromNet(dt: UserSession?, data1: File?, data2: File?, ct: LiveModel0?) {
        TaskRunner.newThread {
            val nid = ct?.idString
            val p1 = ct?.params1
            val p2 = ct?.params2
            val paramMd5 = ct?.uid
            val pageNow = ct?.pageNowInt
            val pageSize = ct?.pageSize

            // A null page number or page size becomes the literal text "null" here, because
            // toString on a nullable Int does not throw.
            val json = dt?.dplService?.getINodeInfoList(
                nid, p1, p2, pageNow.toString() + "", pageSize.toString() + "", paramMd5, ct?.imgorder)
            val result = parser?.parseLiveModel(json, dt?.commentCache)

            // The status code comes from handleMsgWhat, which combines the request's code with the
            // parsed result, which may be null.
            callback?.onStatus(handleMsgWhat(ct!!.code, result), result)
        }
    }

    fun loadDataWithCache(modelOut: LiveModel0?, handler: WeakCallbackHandler?) {
        if (modelOut == null) return
        TaskRunner.newThread {
            val nid = modelOut.idString
            val config = ConfigUtil()
            // Only the exact text "1" (any case) enables the mirror path; the mirror is then used
            // only when a domain is also configured.
            val useQiniu = "1".equals(config.mapQiniuCache, ignoreCase = true)
            var qnDomain: String? = ""
            var qnUrl = ""
            var qnEnable = false
            if (useQiniu) {
                qnDomain = config.mapQiniuDomain
                qnUrl = "inode/list/live/${nid}_1_zan.json"
                qnEnable = !StringHelper.isEmpty(qnDomain)
            }
            // The data file and the timestamp file are both keyed by the node id, so each node has
            // its own independent cache entry.
            val file = "node811_$nid"
            val fileTime = "node811_time_$nid"

            val fm = DetailCache()
            val timeFile = fm.getLookFile(fileTime, "", "")
            val str = fm.readFirstLine(timeFile)
            // cached data stays valid for two minutes
            fun isExpired(): Boolean {
                // A missing or empty timestamp counts as expired, which forces a fetch on first
                // use.
                if ("" == str || str == null) {
                    log(" - - 没有缓存 ："); return true
                }
                try {
                    val t = str.toLong()
                    // The absolute value makes a timestamp in the future count by its distance
                    // too; for example, a stamp written 90000 ms ago gives 90000 < 120000, so it
                    // is fresh. Non-numeric text throws in toLong, and the catch treats it as
                    // expired.
                    val interval = Math.abs(System.currentTimeMillis() - t)
                    if (interval < 2 * 60 * 1000) {
                        log(" - - 缓存，没有过期 ：")
                        return false
                    }
                    log(" - - 缓存过期！！ ："); return true
                } catch (e: Exception) {
                    log(" - - exce：" + e.toString())
                }
                return true
            }
            fun isForcePush() = AppConfig.P_NOTIFY
            // The short-circuit means AppConfig.P_NOTIFY is read only when the cache is still
            // fresh, and a true flag bypasses a fresh cache.
            val isForce = isExpired() || isForcePush()

            fun evaluateFallback(): String? {
                val cacheFile = fm.getLookFile(file, "", "")
                val cacheStr = fm.readFirstLine(cacheFile)
                log(" - - judge 缓存file     ：$cacheFile"); log(" - - judge 缓存fileTime ：$timeFile"); log(" - - cache : ")
                return cacheStr
            }
            // Prefers the mirror URL, but accepts its body only when it parses as JSON with a
            // non-empty "msg" object holding a non-empty "list" array. Otherwise it repeats the
            // same dplService query that getDataFromNet uses, with the model's own paging fields.
            fun fetchFromApi(): String? {
                val newJson: String?
                if (qnEnable) {
                    val u = qnDomain + qnUrl
                    val v = OkGoApi.getInstance().fetchSync(u, "utf-8", false)
                    if (AppConfig.UPDATE_CHECK_ON) log(" - - get data  by  qiniu url : $u")
                    // Parse failures are swallowed, which leaves rawList false and so routes to
                    // the service fallback.
                    var rawList = false; try {
                        val rls = JSONObject(v)
                        val msgObj = rls?.optJSONObject("msg")
                        if (msgObj != null && msgObj.length() > 0) {
                            val listArr: JSONArray? = msgObj?.optJSONArray("list")
                            if (listArr != null && listArr.length() > 0) { rawList = true }
                        }
                    } catch (e2: Exception) {}
                    if (rawList) { log(" - - get data  by  qiniu url , succ"); newJson = v }
                    else {
                        log(" - - get data  by  qiniu url , fail !!!"); log(" - - get data  by  id : $nid")
                        newJson = data?.dplService?.getINodeInfoList(
                            modelOut.idString, modelOut.params1, modelOut.params2, modelOut.pageNowInt.toString() + "", modelOut.pageSize.toString() + "", modelOut.uid, modelOut.imgorder)
                    }
                } else {
                    log(" - - get data  by  id : $nid")
                    newJson = data?.dplService?.getINodeInfoList(
                        modelOut.idString, modelOut.params1, modelOut.params2, modelOut.pageNowInt.toString() + "", modelOut.pageSize.toString() + "", modelOut.uid, modelOut.imgorder)
                }
                return newJson
            }

            var result: LiveModel0? = null
            var msgError: String? = ""
            var json: String? = null
            // On a forced fetch, msgError reflects the outcome. On the cached path it stays "", so
            // the result's own msgError is overwritten with empty text below.
            if (isForce) {
                log(" - - start 请求api：")
                json = fetchFromApi()
                result = parser?.parseLiveModel(json, data?.commentCache)
                if (result == null) { log(" - - 数据错误  =$json"); msgError = "数据错误，联系示例应用吧" }
                else {
                    msgError = result?.msgError
                    if (!StringHelper.isNullOrEmpty(msgError)) {
                        log(" - - api结果：fail error=$msgError")
                        try {
                            // Long messages are cut to 28 characters: a 35-character error keeps
                            // characters 0 to 27, while a 29-character one is kept whole.
                            if (msgError!!.length >= 30) {
                                msgError = msgError.substring(0, 28)
                            }
                        } catch (e: Exception) {
                            msgError = e.toString()
                        }
                    } else {
                        log(" - - api结果：succ=")
                        val cacheFile = fm.getLookFile(file, "", "")
                        // The cache is written only on success, meaning a non-null result with
                        // empty msgError. The data file is replaced before the timestamp, so a
                        // fresh timestamp is never written ahead of its data.
                        log(" - - 缓存 file：$file"); AppUtils.getInstance().deleteFile(cacheFile); fm.writeLookFile(json, file, "", "")
                        val time = System.currentTimeMillis().toString() + ""
                        log(" - - 缓存 fileTime：$fileTime"); AppUtils.getInstance().deleteFile(timeFile); fm.writeLookFile(time, fileTime, "", "")
                    }
                }
                log(" - - end 请求api：")
            } else {
                log(" - - 缓存还没有过期，不请求接口：")
                json = evaluateFallback()
                result = parser?.parseLiveModel(json, data?.commentCache)
            }

            // Guarantees the handler always receives a model with what = 1, even when both the
            // fetch and the parse fail.
            if (result == null) { result = LiveModel0(); log(" - - null null model ") }
            result.msgError = msgError
            result.nid_map = nid
            log(" - - end 获取数据：model.nid_map=${result.nid_map} , , nid=$nid")
            log(" - - end 获取数据：error=$msgError, status=${result.status}")

            val msg = Message(); val b = Bundle()
            b.putSerializable("info", result); msg.what = 1; msg.data = b
            handler?.sendMessage(msg)
        }
    }

    fun getLazyMapJingDianData(mapid: String?, tabId: String?, nid: String?, nidName: String?, page: String?, handler: Handler?) {
        TaskRunner.newThread {
            // The cache is keyed by the map id and tab id together, so each tab of a map is cached
            // separately.
            val file = "location1223_$mapid" + "_" + tabId
            val fileTime = "location1223time_$mapid" + "_" + tabId
            val fm = DetailCache()
            val timeFile = fm.getLookFile(fileTime, "", "")
            val str = fm.readFirstLine(timeFile)
            // cached data stays valid for two minutes
            fun expired(): Boolean {
                if ("" == str || str == null) return true
                try {
                    val t = str.toLong()
                    val interval = Math.abs(System.currentTimeMillis() - t)
                    if (interval < 2 * 60 * 1000) return false
                } catch (e: Exception) { log(" - - exce：" + e.toString()) }
                return true
            }
            val isExpired = expired()
            val newJson: String?
            if (!isExpired) {
                val cacheFile = fm.getLookFile(file, "", "")
                newJson = fm.readFirstLine(cacheFile)
                log(" - - judge 缓存file     ：$cacheFile"); log(" - - judge 缓存fileTime ：$timeFile")
            } else {
                // On expiry, the string handed to parseLiveModel2, and later written as the cache
                // body, is the value returned by buildPlayMapLocationListUrl.
                newJson = PlayMapUrls().buildPlayMapLocationListUrl(mapid, tabId, nid, nidName, page)
            }
            val result = parser?.parseLiveModel2(newJson)
            log(" - - - result  :$result")
            if (isExpired) {
                // Only the first page is cached, and only when parsing produced a result, so later
                // pages never overwrite the cached first page.
                if ("1" == page && result != null) {
                    val old = fm.getLookFile(file, "", "")
                    log(" - - 缓存 file：$file"); AppUtils.getInstance().deleteFile(old); fm.writeLookFile(newJson, file, "", "")
                    val time = System.currentTimeMillis().toString() + ""
                    log(" - - 缓存 fileTime：$fileTime"); AppUtils.getInstance().deleteFile(timeFile); fm.writeLookFile(time, fileTime, "", "")
                }
            }
            val msg = Message()
            // When the result is null, the message carries no bundle at all, and the receiver must
            // check for data before reading "info".
            if (result != null) { val b = Bundle(); b.putSerializable("info", result); msg.data = b }
            msg.what = 111826
            handler?.sendMessage(msg)
        }
    }

    /**
     * Always skips the cache and never writes it, since load-more pages are not stored.
     */
    fun getLazyMapJingDianDataLoadmore(mapid: String?, tabId: String?, nid: String?, nidName: String?, page: String?, handler: Handler?) {
        TaskRunner.newThread {
            log(" - - - loadmore , 请求api  ,  page =$page")
            val url = PlayMapUrls().buildPlayMapLocationListUrl(mapid, tabId, nid, nidName, page)
            val result = parser?.parseLiveModel2(url)
            log(" - - - loadmore , result  :$result")
            val msg = Message()
            if (result != null) { val b = Bundle(); b.putSerializable("info", result); msg.data = b }
            // A null result or an empty listLocation both count as no more data; for example, a
            // page with 0 locations sends what = 6, and a page with 3 sends 5.
            val hasMore = result?.listLocation != null && result?.listLocation?.size != 0
            msg.what = if (hasMore) 5 else 6
            handler?.sendMessage(msg)
        }
    }

    /**
     * Delegates to the base class load, which decides between the cache and network hooks.
     */
    override fun loadDefault(dt: UserSession?, data1: File?, data2: File?, ct: LiveModel0?) {
        load(dt, data1, data2, ct)
    }
    /**
     * The cache and save hooks are left empty because the file caching happens inside the
     * individual loaders instead.
     */
    override fun getDataFromCache(dt: UserSession?, data1: File?, data2: File?, ct: LiveModel0?) {}
    override fun saveCache(dt: UserSession?, data1: File?, data2: File?, ct: LiveModel0?, r: String?) {}
    override fun release() {}
    override fun setLoading(b: Boolean) {}

    /**
     * All diagnostic output in this class passes through here, so changing this body controls
     * every loader's logging.
     */
    fun log(s: String?) {
        if (AppConfig.UPDATE_CHECK_ON) { }
    }
}
