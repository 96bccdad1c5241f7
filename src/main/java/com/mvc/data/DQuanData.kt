/*
 * Loads a paged list of MixtureModel items from the network or from encrypted per-page cache
 * files, and keeps the lists of read and available ids that feed each request. getDataFromNet
 * fetches the next page and stores it with saveCache. It then advances "lastmaxpage" in the
 * "spdq0708" preferences and records that page's "datatype<n>". loadDefault, getDataFromCache and
 * appendCachedPages read those keys back to replay the newest page and then the older ones. A
 * second strand (onUidChange, loadReadIds, fetchAllIds) syncs read ids between an encrypted local
 * file and the server per uid, and rebuilds a day-scoped cache of available ids. Parsed results go
 * to callback.onStatus with a value from handleMsgWhat.
 */
package com.mvc.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseIntArray
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.mvc.parse.DiscoveryParser
import com.mvc.util.CryptoUtils
import com.mvc.util.DetailCache
import com.mvc.util.EmojiCodec
import com.lorvinix.model.Base
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AppUtils
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.ShaiDanCache
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.ShaiDanApi
import unnamed.TaskRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

/**
 * The five type arguments match the override parameters: session, page data file, page time file,
 * request model, and the raw response text that saveCache stores.
 */
class DQuanData : BaseData<UserSession, File?, File?, MixtureModel, String>() {
    /**
     * Every call goes through ?., so if this is null each request yields a null response instead
     * of throwing.
     */
    var dataService: ShaiDanApi? = ShaiDanApi()
    /**
     * Index key of the encrypted file holding the available-ids JSON written by fetchAllIds;
     * getDataFromNet also hands it to ShaiDanCache.loadAllIdsLimited and saveShaiDanIds.
     */
    var allIdsKey: String? = "allshaidanid"
    /**
     * Index key of the file whose first line is the millisecond time of the last available-ids
     * write; fetchAllIds compares its calendar day with today's.
     */
    var allIdsTimeKey: String? = "allshaidanidtime"
    /**
     * Index key of the encrypted file of read ids, shared by the read, upload, delete and
     * uid-change paths.
     */
    var readIdKey: String? = "readshaidanid"
    /**
     * Filled from list1 only when showTopView is set and list1 is non-empty; otherwise the
     * previous contents stay.
     */
    var cachedList: MutableList<MixtureModel> = ArrayList()
    /**
     * Holds lastmaxpage, datatype<n>, uploadidstatus, noxinxiliu and the timing data read by
     * ShaiDanCache; uploadReadIds reassigns it to the same file.
     */
    var preferences: SharedPreferences? = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
    /**
     * getPushData recreates the parser when it is null; the other paths call it through ?. and
     * then get a null model.
     */
    var parser: DiscoveryParser? = DiscoveryParser()
    var shaiDanUtil: ShaiDanCache? = ShaiDanCache()

    /**
     * The BaseData key fields name the per-page data and time files used by loadDefault, saveCache
     * and appendCachedPages.
     */
    init {
        billboardKey = "dql0709"
        timeKey = "dqltime0709"
    }

    /**
     * Returns null for null or malformed input, so fetchAllIds treats an unreadable cache as
     * missing and refetches.
     */
    private fun parseJson(jsonStr: String?): JSONObject? {
        if (jsonStr == null) return null
        try {
            return JSONObject(jsonStr)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Gives back the "msg" object only when it exists and has at least one key. For example,
     * {"msg":{}} gives null, and fetchAllIds then skips its cache write.
     */
    private fun parseMsg(jsonStr: String?): JSONObject? {
        if (jsonStr == null) return null
        try {
            val obj = JSONObject(jsonStr)
            val msgObj = obj.optJSONObject("msg")
            if (msgObj != null && msgObj.length() > 0) {
                return msgObj
            }
        } catch (e: Exception) {
        }
        return null
    }

    // 获取推送数据，只处理 code 为 22 或 24 的请求
    /** getPushData under the name PushListViewModel calls it. */
    fun pushData(l: UserSession?, bil: File?, time: File?, str: MixtureModel?) = getPushData(l, bil, time, str)

    /**
     * bil and time are ignored. Only request codes 22 and 24 fetch anything; any other code
     * returns without calling the callback.
     */
    fun getPushData(l: UserSession?, bil: File?, time: File?, str: MixtureModel?) {
        TaskRunner.runAsync {
            val dataUrl: String = str?.dataUrl ?: ""
            val code: Int? = str?.code
            if (code == 24 || code == 22) {
                // 地址只有域名时，补全协议和路径
                val url: String =
                    if (dataUrl.contains("com") && !dataUrl.contains("/") && !dataUrl.contains("http"))
                        "http://" + Regex("com").replaceFirst(dataUrl, "com/") else dataUrl
                val json: String? = OkGoApi.getInstance().fetchSync(url, "utf-8", false)
                val model = MixtureModel()
                // The fresh model takes the requested page, or 1 when the request has none, and
                // parseCache false marks it as network data.
                model.pageNowInt = str?.pageNowInt ?: 1
                model.parseCache = false
                if (parser == null) {
                    parser = DiscoveryParser()
                }
                // l and its commentCache must be non-null here, because the !! throws otherwise
                // inside the async task.
                val result = parser?.parsePushData(model, json, l?.commentCache!!)
                Logger.d(" push status " + result?.status)
                if (callback != null) {
                    val msgWhat: Int = handleMsgWhat(str!!.code, result)
                    callback?.onStatus(msgWhat, result)
                }
            }
        }
    }

    /**
     * Opens at the newest cached page. For example, lastmaxpage 0 or missing gives page 1, so the
     * data and time files are looked up under billboardKey/timeKey, the uid and "1" before
     * super.load gets them.
     */
    override fun loadDefault(l: UserSession?, bil: File?, time: File?, str: MixtureModel?) {
        var cachedMax = preferences?.getInt("lastmaxpage", 0)
        if (cachedMax == null || cachedMax == 0) {
            cachedMax = 1
        }
        str?.pageNowInt = cachedMax
        str?.showTopView = true
        val db: File? = l?.detailCache?.getLookFile(billboardKey, str?.uid, "" + cachedMax)
        val tf: File? = l?.detailCache?.getLookFile(timeKey, str?.uid, "" + cachedMax)
        super.load(l, db, tf, str)
    }

    // 获取服务器记录的用户已查看的晒单id列表
    fun parseIds(uid: String?): String? {
        // Returns msg.ids, or "" when msg lacks "ids". A response without a msg object gives null,
        // and one that fails to parse gives "".
        var result: String? = null
        val jsonStr = dataService?.queryReadIds(uid)
        var msgObj: JSONObject? = null
        try {
            val root = JSONObject(jsonStr)
            msgObj = root.optJSONObject("msg")
            if (msgObj != null) result = msgObj.optString("ids")
        } catch (e: Exception) {
            result = ""
        }
        return result
    }

    // 已登录，将本地看过的晒单id上传到服务器，并记录上传状态
    fun uploadReadIds() {
        // Runs off the caller only when a uid and local read ids both exist, and otherwise leaves
        // uploadidstatus untouched. It writes 1 on status "1" and 0 on any other status or parse
        // failure, and it keeps the local file.
        TaskRunner.runAsync {
            val localPreferences = FanApplication.getInstance().getSharedPreferences(
                PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE
            )
            val uid = localPreferences.getString(PrefKeys.USER_ID, "")
            if (StringHelper.isEmptyText(uid)) return@runAsync
            val idsLocal = readLocalReadIds()
            if (StringHelper.isEmptyText(idsLocal)) return@runAsync
            val jsonStr = dataService?.uploadIds(uid, idsLocal, "")
            try {
                preferences = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
                if ("1".equals(JSONObject(jsonStr).optString("status"), ignoreCase = true)) {
                    preferences?.edit()?.putInt("uploadidstatus", 1)?.commit()
                    return@runAsync
                }
            } catch (ignored: Exception) {

            }
            preferences?.edit()?.putInt("uploadidstatus", 0)?.commit()
        }
    }

    // 删除本地看过的晒单id缓存
    fun deleteReadIdCache() {
        // A block on "deleteReadId" keeps the local read-id file, which also makes uploadIdsToUid
        // leave it in place.
        if (PermissionHelper.isBlocked("deleteReadId")) {
            return
        }
        Logger.d(" 准备 delete read id cache ")
        val r: DetailCache = DetailCache()
        val xFile: File? = r.getIndexedFile(readIdKey, "", "")
        if (xFile != null && xFile.exists()) {
            AppUtils.getInstance().deleteRecursively(xFile)
            Logger.d(" 开始 delete read id cache ")
        }
        Logger.d(" 完成 delete read id cache ")
    }

    // 本地看过的id，上传到uid
    fun uploadIdsToUid(uid: String?) {
        // Runs on the calling thread. The local read-id file is deleted after any upload attempt
        // whatever the server answers; with no uid or no local ids, the method returns before
        // deleting anything.
        if (StringHelper.isEmptyText(uid)) return
        Logger.d(" 准备将本地看过的晒单id，上传到 uid   " + uid)
        val idsLocal = readLocalReadIds()
        Logger.d(" 本地 看过的晒单id  " + idsLocal)
        if (StringHelper.isEmptyText(idsLocal)) return
        val jsonStr = dataService?.uploadIds(uid, idsLocal, "")
        val baseStatus: Base0 = AppUtils.getInstance().parseBaseStatus(jsonStr)
        Logger.d("上传到 uid 返回  " + jsonStr + " ")
        if ("1".equals(baseStatus.params1, ignoreCase = true)) {
            Logger.d(" 上传到 uid 成功 " + baseStatus.params2)
        }
        // 上传后删去本地缓存
        deleteReadIdCache()
    }

    /**
     * Reads the first line of the read-id file and decrypts it with the same key used on write; an
     * empty result is turned into "".
     */
    fun readLocalReadIds(): String {
        val r: DetailCache = DetailCache()
        val w: CryptoUtils = CryptoUtils("20190707")
        val readFile: File? = r.getIndexedFile(readIdKey, "", "")
        val first: String? = r.readFirstLine(readFile)
        val oldIds = w.desCbcDecrypt("20190707", first)
        if (!StringHelper.isEmptyText(oldIds)) {
            return oldIds
        }
        return ""
    }

    /**
     * Tries the local encrypted file first unless "getReadId 01 " is blocked. When that gives
     * nothing and a user is logged in, it asks the server and caches a non-empty answer locally
     * unless "getReadId 02 " is blocked. It may return null when the server's msg is missing.
     */
    fun loadReadIds(): String? {
        var readIds: String? = ""
        val r: DetailCache = DetailCache()
        val w: CryptoUtils = CryptoUtils("20190707")
        var readFile: File? = r.getIndexedFile(readIdKey, "", "")
        if (PermissionHelper.isBlocked("getReadId 01 ")) {
            readFile = null
        }
        if (readFile != null && readFile.exists()) {
            val first: String? = r.readFirstLine(readFile)
            val oldIds: String? = w.desCbcDecrypt("20190707", first)
            if (!StringHelper.isEmptyText(oldIds)) {
                return oldIds
            }
        }
        val localPreferences = FanApplication.getInstance().getSharedPreferences(
            PrefKeys.PREFS_NAME,
            Context.MODE_PRIVATE
        )
        val uid = localPreferences.getString(PrefKeys.USER_ID, "")
        // 未登录，返回空
        if (StringHelper.isEmptyText(uid)) {
            return ""
        }
        // 已登录，准备获取服务器uid下面查看过的id
        Logger.d("已登录 ，准备 获取服务器 uid 下面 看过的晒单id")
        readIds = parseIds(uid)
        Logger.d(" 获取结果  " + readIds)
        if (!StringHelper.isEmptyText(readIds) && !PermissionHelper.isBlocked("getReadId 02 ")) {
            val insertString: String = w.desCbcEncrypt("20190707", readIds)
            r.writeIndexedFile(insertString, readIdKey, "", "")
        }
        return readIds
    }

    // 获取 uid 到本地看过的id，当uid变化
    fun onUidChange() {
        // The order matters: local read ids are uploaded to the previous uid (which deletes the
        // local file), then the new uid's ids are pulled and written locally, and finally the
        // available-ids cache is dropped and rebuilt against them.
        TaskRunner.runAsync {
            val application: Application = FanApplication.getInstance()
            val localPreferences = application.getSharedPreferences(
                PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE
            )
            val uid = localPreferences.getString(PrefKeys.USER_ID, "")
            val shaidanPreferences =
                application.getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
            var uidOld = shaidanPreferences.getString("uiduiduid", "")
            val r: DetailCache = DetailCache()
            val w: CryptoUtils = CryptoUtils("20190707")
            // On the first run nothing is stored under "uiduiduid". For example, stored "" and
            // current "u2" make uidOld "u2", so the local ids are uploaded to the current account.
            if (StringHelper.isNullOrEmptyText(uidOld) && !StringHelper.isNullOrEmptyText(uid)) {
                shaidanPreferences.edit().putString("uiduiduid", uid).commit()
                uidOld = uid
            }

            // 将本地看过的id，上传到旧uid
            uploadIdsToUid(uidOld)

            // 获取当前uid看过的晒单id，保存本地
            if (!StringHelper.isNullOrEmptyText(uid)) {
                // The local read-id file was already deleted by the upload, so this server list
                // becomes the new local copy; if the server returns nothing, no file is written.
                val readId = parseIds(uid!!)
                Logger.d(" 获取当前uid =  " + uid)
                Logger.d(" 获取当前uid 看过的id ：  " + readId)
                if (!StringHelper.isEmptyText(readId)) {
                    r.writeIndexedFile(w.desCbcEncrypt("20190707", readId), readIdKey, "", "")
                    Logger.d(" 获取当前uid 看过的id  保存本地")
                }
                // The stored uid moves forward only when someone is logged in, so after a logout
                // the next login still uploads to the last logged-in uid.
                shaidanPreferences.edit().putString("uiduiduid", uid).commit()
            }

            // 删除本地未使用的晒单id缓存
            deleteUnusedIds()
            // uid更新后，同时更新全部未使用的晒单
            refreshAllIds()
        }
    }

    /**
     * Deleting both files leaves allDataJson null in the next fetchAllIds, which forces a server
     * request.
     */
    fun deleteUnusedIds() {
        if (PermissionHelper.isBlocked("deleteShaiDanIdCache")) {
            return
        }
        Logger.d("准备 delete 未使用的 晒单id")
        val r: DetailCache = DetailCache()
        val shaiDanIdCache: File? = r.getIndexedFile(allIdsKey, "", "")
        val shaiDanIdTimeCache: File? = r.getIndexedFile(allIdsTimeKey, "", "")
        if (shaiDanIdCache != null && shaiDanIdCache.exists()) {
            AppUtils.getInstance().deleteRecursively(shaiDanIdCache)
            Logger.d("删除中 delete 未使用的 晒单id")
        }
        if (shaiDanIdTimeCache != null && shaiDanIdTimeCache.exists()) {
            AppUtils.getInstance().deleteRecursively(shaiDanIdTimeCache)
        }
        Logger.d("完成 delete 未使用的 晒单id")
    }

    /**
     * Refetches when the city+province pair differs from the stored "cachecydq0720", when the
     * cache day is past, or when the cached JSON is missing or empty. For example, stored "AB"
     * with city "A" and province "C" gives a mismatch.
     */
    fun fetchAllIds() {
        val preferences2 = FanApplication.getInstance()
            .getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
        val curcity = preferences2.getString("citydq0720", "")
        val curprovince = preferences2.getString("provincedq0720", "")
        val cityisChange: Boolean =
            !preferences2.getString("cachecydq0720", "").equals(curcity + curprovince, ignoreCase = true)
        Logger.d(" 获取所有id 定位城市变化 $cityisChange ")
        val r: DetailCache = DetailCache()
        val w: CryptoUtils = CryptoUtils("20190707")
        var allFile: File? = r.getIndexedFile(allIdsKey, "", "")
        var allTime: File? = r.getIndexedFile(allIdsTimeKey, "", "")
        var isOut = false
        // When blocked, both files are treated as absent, so each call refetches and the write at
        // the end is skipped.
        if (PermissionHelper.isBlocked("获取保存未使用的晒单id")) {
            allFile = null
            allTime = null
        }
        var allDataJson: JSONObject? = null
        if (allFile != null && allFile.exists()) {
            val first: String? = r.readFirstLine(allFile)
            val allIds: String? = w.desCbcDecrypt("20190707", first)
            allDataJson = parseJson(allIds)
        }
        // The time file holds milliseconds, and both it and now are formatted as yyyyMMdd. A
        // different day sets isOut; an unparseable value leaves it false.
        if (allTime != null && allTime.exists()) {
            val timeStr: String? = r.readFirstLine(allTime)
            val format = SimpleDateFormat("yyyyMMdd")
            try {
                isOut = false
                val dateOld = format.format(timeStr?.toLong()!!)
                val dateCur = format.format(System.currentTimeMillis())
                isOut = !dateCur.equals(dateOld, ignoreCase = true)
                Logger.d(" 获取所有id 缓存时间 $dateOld")
            } catch (e: Exception) {
                Logger.d(" 获取所有id 缓存时间 " + e.toString())
            }
            Logger.d(" 获取所有id 缓存时间 缓存过期$isOut")
        } else {
            // A missing time file alone does not force a refetch, but a missing data file does,
            // through allDataJson.
            isOut = false
        }

        if (cityisChange
            || isOut
            || allDataJson == null
            || allDataJson.length() <= 0
        ) {
            // With a failed or empty response jsonObj is null, so idsAll stays null and nothing is
            // written to the files or to the city key.
            val allIdsjson = dataService?.queryRegionIds(curcity, curprovince)
            val jsonObj = parseMsg(allIdsjson)
            // 未使用的id总表
            var idsAll: String? = jsonObj?.toString()
            // region_ids and global_ids go to preferences as given; they are not filtered against
            // read ids.
            var ids: String? = jsonObj?.optString("region_ids")
            ids = StringHelper.normalizeIds(ids)
            preferences2.edit().putString("sdaidregion", ids).commit()
            ids = jsonObj?.optString("global_ids")
            ids = StringHelper.normalizeIds(ids)
            preferences2.edit().putString("sdaidglobal", ids).commit()

            // 获取 uid 看过的id
            var readIdsStr = loadReadIds()
            Logger.d(" 获取看过的晒单 id = $readIdsStr")

            // 管理员修改了城市时，不去掉看过的id
            if (1 == preferences2.getInt("CGuanLiYuan820", 0)) {
                // The admin flag set to 1 clears readIdsStr, so the whole msg JSON is stored as
                // idsAll.
                Logger.d(" 管理员修改了城市 ")
                readIdsStr = ""
            }

            // 未使用的id，去掉看过的id
            if (!StringHelper.isEmptyText(readIdsStr)) {
                // SparseIntArray keys hold the ids. Parsing stops at the first non-integer token
                // and keeps the earlier ones, so "5,7,x,9" gives 5 and 7.
                val readArray = SparseIntArray()
                val readString: MutableList<String>? = readIdsStr?.split(",") as MutableList<String>
                try {
                    if (readString != null && readString.size > 0) {
                        for (s in readString) {
                            try {
                                val id = s.toInt()
                                readArray.append(id, id)
                            } catch (e1: Exception) {
                                Logger.d("将看过的晒单id，转为 ReadArray " + e1.toString())
                                break
                            }
                        }
                    }
                    // all_ids goes through the same stop-at-first-bad-token rule before both
                    // arrays are passed to removeViewedIds.
                    val allId: List<String>? = jsonObj?.optString("all_ids")?.split(",")
                    if (allId != null && allId.size > 0) {
                        val allIntArray = SparseIntArray()
                        for (s in allId) {
                            try {
                                val id = s.toInt()
                                allIntArray.append(id, id)
                            } catch (e1: Exception) {
                                Logger.d("将所有晒单id，转为 allIntArray " + e1.toString())
                                break
                            }
                        }
                        // id去重
                        shaiDanUtil?.removeViewedIds(readArray, allIntArray)
                        // SparseIntArray keeps keys in ascending order, so the list is sorted. For
                        // example, keys 3 and 8 build ",3,8", and the leading comma is stripped to
                        // "3,8".
                        var clearIds = ""
                        for (i in 0 until allIntArray.size()) {
                            val key = allIntArray.keyAt(i)
                            clearIds = "$clearIds,$key"
                        }
                        if (clearIds.startsWith(",")) {
                            clearIds = clearIds.substring(1)
                        }
                        // The stored JSON now holds only all_ids; region_ids and global_ids
                        // survive only in preferences.
                        val obj = JSONObject()
                        obj.put("all_ids", clearIds)
                        // 清理后的id，保存本地
                        idsAll = obj.toString()
                        Logger.d(" 去重结束 ")
                    }
                } catch (e: Exception) {
                    Logger.d(" 去重Exception1 " + e.toString())
                }
            }
            // The old files are deleted before the new encrypted ids and a fresh millisecond
            // timestamp are written, which restarts the same-day check.
            if (jsonObj != null && !PermissionHelper.isBlocked("获取保存未使用的晒单id")) {
                if (allFile != null && allFile.exists()) {
                    AppUtils.getInstance().deleteRecursively(allFile)
                }
                if (allTime != null && allTime.exists()) {
                    AppUtils.getInstance().deleteRecursively(allTime)
                }
                val insertString: String = w.desCbcEncrypt("20190707", idsAll)
                r.writeIndexedFile(insertString, allIdsKey, "", "")
                r.writeIndexedFile("" + System.currentTimeMillis(), allIdsTimeKey, "", "")
            }
            // The city key is updated only after a real response, so a failed request is retried
            // on the next call.
            if (jsonObj != null) {
                preferences2.edit().putString("cachecydq0720", curcity + curprovince).commit()
            }
        }
    } // 获取所有未使用的id

    /**
     * Does nothing while the config switch is off; otherwise fetchAllIds runs through
     * TaskRunner.runAsync.
     */
    fun fetchAllIdsAsync() {
        if (!FeatureSwitch.isConfigEnabled().isEnabled()) {
            return
        }
        TaskRunner.runAsync(true) {
            fetchAllIds()
        }
    }

    /**
     * Same gate but runs on the calling thread; onUidChange calls it from inside its own async
     * block.
     */
    fun refreshAllIds() {
        if (!FeatureSwitch.isConfigEnabled().isEnabled()) {
            return
        }
        fetchAllIds()
    }

    /**
     * db and time are ignored. The text is encrypted into the look file for billboardKey, uid and
     * page, and a "yyyy-MM-dd HH:mm:ss" stamp goes to the timeKey file for the same page.
     */
    override fun saveCache(l: UserSession?, db: File?, time: File?, str: MixtureModel?, v: String?) {
        if (PermissionHelper.isBlocked("DQuanData setCache")) {
            return
        }
        val t: String? = billboardKey
        val tt: String? = timeKey
        val key: String? = str?.uid
        // The page part of the file name comes from str.pageNowInt, which getDataFromNet has
        // already set to the new page before it calls this.
        val v2: String = "" + str?.pageNowInt
        val v1: String? = v
        val insertString: String? = l?.cacheKeyHelper?.desCbcEncrypt("20190707", v1)
        l?.detailCache?.writeLookFile(insertString, t, key, v2)
        val currentTimeMillis = System.currentTimeMillis()
        val date = Date(currentTimeMillis)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val year: String = format.format(date)
        l?.detailCache?.writeLookFile(year, tt, key, v2)
        Logger.d("缓存 第 " + str?.pageNowInt + " 页")
    }

    /**
     * Intentionally empty; loading state is not tracked here.
     */
    override fun setLoading(isLoading: Boolean) {

    }

    override fun getDataFromCache(
        l: UserSession?,
        bil: File?,
        time: File?,
        str: MixtureModel?
    ) {
        TaskRunner.runAsync(true) {
            // str and its pageNowInt must be non-null, since the !! throws otherwise.
            val page: Int = str?.pageNowInt!!
            Logger.d("getDataFromCache 第  " + page + "  页")
            val txt: String? = if (bil != null && bil.exists()) {
                val first: String? = l?.detailCache?.readFirstLine(bil)
                l?.cacheKeyHelper?.desCbcDecrypt("20190707", first)
            } else {
                ""
            }

            // A missing or empty page file returns without invoking the callback.
            if (StringHelper.isNullOrEmptyText(txt)) {
                return@runAsync
            }

            // showTopView must hold a Boolean; the cast fails on null.
            val showTopFlagClick: Boolean = str?.showTopView as Boolean
            val modelCache = MixtureModel()
            modelCache.pageNowInt = page
            modelCache.showTopView = showTopFlagClick
            modelCache.parseCache = true
            // parseCache true and percentage -1 mark the model as built from cache, as in
            // appendCachedPages.
            modelCache.percentage = -1f
            // 解析数据
            val resultModel: MixtureModel? =
                parser?.parseDiscoveryList(modelCache, txt, l?.commentCache!!, preferences!!, shaiDanUtil)

            // 顶部视图数据保存
            if (showTopFlagClick && resultModel != null && resultModel.list1 != null) {
                val list1 = resultModel.list1!!
                if (list1.size > 0) {
                    cachedList.clear()
                    for (i in list1.indices) {
                        cachedList.add(list1.get(i))
                    }
                }
            }

            // 追加之前缓存的页面
            if (resultModel != null && resultModel.list != null) {
                val adpList = resultModel.list!!
                if (adpList.size > 0) {
                    // Older pages are appended only when the first page parsed to a non-empty
                    // list; str.code must be non-null.
                    appendCachedPages(adpList, page, str?.uid, str?.code!!, l?.cacheKeyHelper, l?.detailCache, l?.commentCache)
                }
            }

            // msgWhat comes from handleMsgWhat with the request code and the possibly null result.
            if (callback != null) {
                val msgWhat: Int = handleMsgWhat(str!!.code, resultModel)
                callback?.onStatus(msgWhat, resultModel)
            }
        }
    }

    /**
     * Appends older cached pages in place to adpList, newest first, but only for codes 22 and 24
     * and only when lastmaxpage >= page. For example, maxPage 3 and page 3 add a divider and then
     * pages 2, 1 and 0.
     */
    fun appendCachedPages(
        adpList: MutableList<MixtureModel>,
        page: Int,
        uid: String?,
        code: Int,
        w: CryptoUtils?,
        r: DetailCache?,
        c: EmojiCodec?
    ) {
        val maxPage: Int = preferences?.getInt("lastmaxpage", 0) ?: 0
        if (maxPage >= page) {
            // 依次缓存到第一页
            var pageTem: Int = maxPage - 1
            // The loop starts at maxPage-1, not page-1; both callers pass a page equal to
            // lastmaxpage.
            val t: String? = billboardKey
            val pageStr: String = "" + page
            Logger.d(" 剩下的缓存  共" + pageTem + "  页")
            val cacheModel = MixtureModel()
            if (22 == code || 24 == code) {
                // The divider item (viewType 162, custom0 and custom1 -1) is added before the
                // older pages even if none of them load.
                val dividerModel = MixtureModel()
                dividerModel.viewType = 162
                dividerModel.custom0 = -1
                dividerModel.custom1 = -1
                adpList.add(dividerModel)
                while (pageTem >= 0) {
                    Logger.d(" 第  " + pageTem + "  页")
                    var bil: File? = r?.getLookFile(t, uid, "" + pageTem)
                    if (PermissionHelper.isBlocked("取所有的缓存")) {
                        bil = null
                    }
                    val txt: String? =
                        if (bil != null && bil.exists()) {
                            val readFirstLine: String? = r?.readFirstLine(bil)
                            w?.desCbcDecrypt("20190707", readFirstLine)
                        } else ""
                    // Missing, blocked or empty pages are skipped, and the counter still goes down
                    // to 0.
                    if (!StringHelper.isNullOrEmptyText(txt)) {
                        cacheModel.pageNowInt = pageTem
                        cacheModel.showTopView = false
                        cacheModel.parseCache = true
                        cacheModel.percentage = -1f
                        // 根据该页保存的数据类型选择解析方式
                        val type: Int =
                            preferences?.getInt("datatype$pageTem", 1) ?: 1
                        // datatype<n> picks the parser, with 1 as default: 1 uses
                        // parseDiscoveryList and 2 uses parsePageList. Other values add nothing;
                        // getDataFromNet only ever records 1.
                        val tempModel: MixtureModel?
                        when (type) {
                            1 -> {
                                Logger.d(" 第  " + pageTem + "  页 信息流数据")
                                tempModel = parser?.parseDiscoveryList(
                                    cacheModel,
                                    txt,
                                    c!!,
                                    preferences!!,
                                    shaiDanUtil
                                )
                            }
                            2 -> {
                                Logger.d(" 第  " + pageTem + "  页 普通晒单数据")
                                tempModel = parser?.parsePageList(cacheModel, txt, c!!)
                            }
                            else -> {
                                tempModel = null
                            }
                        }
                        // cacheModel is reused across iterations, so each page overwrites its
                        // fields before parsing.
                        val cacheList: MutableList<MixtureModel>? = tempModel?.list
                        if (tempModel != null && cacheList != null) {
                            if (cacheList.size > 0) {
                                adpList.addAll(adpList.size, cacheList)
                                Logger.d(" 第  " + pageTem + "  页 添加数据完成")
                            }
                        }
                    } // >0
                    pageTem--
                }
            } // 22
        } else {
            // Reached when the stored max page is below the requested page, for example
            // lastmaxpage 2 and page 3.
            Logger.d(" pageTem is wrong ! ")
        }
    }

    /**
     * Builds the request from id lists, timing data and the area, fetches the next page with up to
     * two fallback requests, parses it, stores it on success, and appends older cached pages.
     */
    override fun getDataFromNet(
        l: UserSession?,
        bil: File?,
        time: File?,
        str: MixtureModel?
    ) {
        TaskRunner.runAsync(true) {
            val apiShaidanSB: StringBuilder = StringBuilder()
            val areaId: String? = str?.cityName
            val areaParent: String? = str?.params2
            val page: Int? = str?.pageNowInt
            // The request limit comes from the incoming page, while the model's page is replaced
            // below. For example, page 2 and lastmaxpage 4 send "2" and label the result page 5.
            val limitCountPageAll: String = (page ?: 1).toString()
            // 晒单id列表
            var apiShaidan: String? = shaiDanUtil?.loadAllIdsLimited(allIdsKey!!, l?.detailCache)

            // 爆料id列表
            shaiDanUtil?.collectValidEntries("dquaniddisclose", 3, apiShaidanSB)
            // Each category string is read from the shared builder right after its
            // collectValidEntries call.
            val apiDisclose = apiShaidanSB.toString()

            // 促销id列表
            shaiDanUtil?.collectValidEntries("dquanidpromotion", 3, apiShaidanSB)
            val apiPromotion = apiShaidanSB.toString()

            // 发现id列表
            shaiDanUtil?.collectValidEntries("dquanidfind", 3, apiShaidanSB)
            val apiFind = apiShaidanSB.toString()

            // 获取上次请求的时间信息
            val loadTimeBase: Base0? = shaiDanUtil?.getRequestTimeInfo(preferences)
            // params1 and params2 are the time and page values sent with the request; boolean1 is
            // read but not used below.
            val timeStr = loadTimeBase?.params1
            val timeStrPage = loadTimeBase?.params2
            val hasDiscloseFlag = loadTimeBase?.boolean1
            // noxinxiliu set to 1 sends an empty feed-id list.
            if (1 == preferences?.getInt("noxinxiliu", 0) ?: 0) {
                apiShaidan = ""
            }

            // 下一页页码
            val pageInit = preferences?.getInt("lastmaxpage", 0) ?: 0
            // The next page is always lastmaxpage+1. For example, stored 0 gives page 1, and
            // str.pageNowInt is updated so saveCache files it under that page.
            val pageNeedAdd: Int = pageInit + 1
            str?.pageNowInt = (pageNeedAdd)

            // 网络请求
            var data: String? = dataService?.fetchShaiDanList(
                str?.uid,
                apiShaidan,
                apiDisclose,
                apiFind,
                apiPromotion,
                timeStr,
                timeStrPage,
                areaId,
                areaParent,
                limitCountPageAll
            )
            // 解析
            var modelApi: MixtureModel? = parser?.parseSimpleList(
                null,
                data,
                l?.commentCache!!,
                preferences!!,
                shaiDanUtil
            )
            // 没有数据时，时间减去1天再次请求
            if (modelApi != null
                && modelApi.noListData
                && !StringHelper.isEmptyText(timeStr)
            ) {
                // A non-numeric timeStr throws here; the exception is swallowed and the first
                // response is kept.
                try {
                    // One day is taken off assuming timeStr counts seconds. For example,
                    // 1700000000 becomes 1699913600, and the retry runs only when the result is
                    // positive.
                    val timeForNew = ((timeStr!!.toLong() - 24 * 3600).toString() + "")
                    if (timeForNew.toLong() > 0) {
                        data = dataService?.fetchShaiDanList(
                            str?.uid,
                            apiShaidan,
                            apiDisclose,
                            apiFind,
                            apiPromotion,
                            timeForNew,
                            "1",
                            areaId,
                            areaParent,
                            limitCountPageAll)
                        Logger.d("getDataFromNet 减去1天再次请求" + "  timeStr=" + timeForNew + "  timePageStr=1")
                        modelApi = parser?.parseSimpleList(
                            null,
                            data,
                            l?.commentCache!!,
                            preferences!!,
                            shaiDanUtil
                        )
                        // 减去1天仍没有数据，不传time与page
                        if (modelApi != null
                            && modelApi.noListData
                        ) {
                            // The third attempt drops time and page, and saveTimeInfo clears the
                            // stored timing. Its response replaces data, which is parsed below,
                            // but modelApi is not updated.
                            data = dataService?.fetchShaiDanList(
                                str?.uid,
                                apiShaidan,
                                apiDisclose,
                                apiFind,
                                apiPromotion,
                                "",
                                "",
                                areaId,
                                areaParent,
                                limitCountPageAll
                            )
                            shaiDanUtil?.saveTimeInfo(preferences, "", "", "")
                            Logger.d("getDataFromNet 减去1天之后，仍然没有数据，不传time与page")
                            Logger.d("getDataFromNet 触发减去7天据 ")
                            Logger.d("getDataFromNet timeStr=" + "" + "  timePageStr=" + "")
                        }
                    }
                } catch (e: Exception) {

                }
            }
            // The log copy keeps the first 98 characters of responses longer than 100 and shows
            // "kong" for null.
            var tip: String = if (data != null) if (data.length > 100) data.substring(0, 98) else data else "kong"
            Logger.d("getDataFromNet 第  " + pageNeedAdd + "  页")
            Logger.d("getDataFromNet apiShaidan= $apiShaidan ")
            Logger.d("getDataFromNet apiDisclose= $apiDisclose ")
            Logger.d("getDataFromNet apiFind= $apiFind ")
            Logger.d("getDataFromNet apiPromotion= $apiPromotion ")
            Logger.d("getDataFromNet $tip ")

            val showTopFlagClick: Boolean = str?.showTopView ?: false

            val model: MixtureModel = MixtureModel()
            model.pageNowInt = pageNeedAdd
            model.showTopView = showTopFlagClick
            model.parseCache = false
            model.percentage = -1F

            // The final data is parsed again from scratch whichever attempt produced it;
            // parseSimpleList only decided whether to retry.
            val objFormat: MixtureModel? = parser?.parseDiscoveryList(model, data, l?.commentCache!!, preferences!!, shaiDanUtil)

            // 顶部视图数据保存
            if (showTopFlagClick && objFormat != null && objFormat.list1 != null) {
                val list1 = objFormat.list1
                if (list1 != null && list1.size > 0) {
                    cachedList.clear()
                    for (i in list1.indices) {
                        cachedList.add(list1[i])
                    }
                }
            }

            // str.code must be non-null, because the !! throws otherwise.
            objFormat?.code = (str?.code!!)

            // 成功，更新数据，缓存
            if ((objFormat != null) && ("1".equals(objFormat.status, ignoreCase = true))) {
                // 保存晒单id信息
                shaiDanUtil?.saveShaiDanIds(apiShaidan, objFormat, allIdsKey!!, readIdKey!!, l)
                // Success means status "1". Only then are the id caches updated, the page saved
                // and the max page advanced.
                shaiDanUtil?.saveToRecentCache("dquaniddisclose", 3, apiShaidanSB, objFormat.discloseId)
                shaiDanUtil?.saveToRecentCache("dquanidpromotion", 3, apiShaidanSB, objFormat.promotionId)
                shaiDanUtil?.saveToRecentCache("dquanidfind", 3, apiShaidanSB, objFormat.findId)

                // str.pageNowInt is pageNeedAdd at this point, so the raw response is stored under
                // the new page number.
                saveCache(l, null, null, str, data)
                var maxFromCache: Int? = preferences?.getInt("lastmaxpage", 0)
                if (maxFromCache == null) {
                    maxFromCache = 0
                }
                // lastmaxpage only grows: it is the larger of the stored value and the new page.
                if (pageNeedAdd > maxFromCache) {
                    maxFromCache = pageNeedAdd
                }

                val preferencesEdit: SharedPreferences.Editor? = preferences?.edit()
                preferencesEdit?.putInt("lastmaxpage", maxFromCache)

                // 记录该页的数据类型
                preferencesEdit?.putInt("datatype$maxFromCache", 1)
                // The max page and its datatype are committed together, before appendCachedPages
                // reads lastmaxpage.
                preferencesEdit?.commit()
                Logger.d("更新 maxpage = $maxFromCache 页")

                // 依次缓存到第一页
                val adpList: MutableList<MixtureModel>? = objFormat.list
                // The older pages are read back from cache after the new page, so the list runs
                // from newest to page 0.
                if (adpList != null && adpList.size > 0) {
                    appendCachedPages(adpList, pageNeedAdd, str?.uid, str?.code!!, l?.cacheKeyHelper, l?.detailCache, l?.commentCache)
                }
            }// 数据返回成功

            // The callback fires on success and on failure, possibly with a null model.
            if (callback != null) {
                val msgWhat: Int = handleMsgWhat(str!!.code, objFormat)
                callback?.onStatus(msgWhat, objFormat)
            }
        }
    }

    /**
     * Intentionally empty; no resources are released here.
     */
    override fun release() {
    }
}
