/*
 * Keeps a user's per-city score JSON in step between a local file cache, a remote JSON file and an
 * upload to cloud storage. After initParams or setIdentity set the ids, startSync either reuses
 * the upload token cached in preferences or has fetchToken request a new one on a worker thread.
 * Worker threads hand control back through handler messages: 1 runs fetchNewData, which reads the
 * cache and rebuilds seekData into the shared content field; 2 runs uploadData, which uploads
 * content under key; 3 restarts startSync. checkDeepData and getDeepFromQiNiu fill the cache from
 * the remote file and write per-entry numbers into a separate preferences file. All outcomes reach
 * the caller through listener.onFail or onComplete.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.account.AccountUtil
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.mvc.parse.MapDataParser
import com.mvc.util.DetailCache
import com.mvc.util.UploadManagerProvider
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.Random
import java.util.regex.Pattern
import kotlin.math.abs
import org.json.JSONObject
import unnamed.CompileConfig
import unnamed.GuideApi
import unnamed.PrefKeys
import unnamed.TaskRunner

/**
 * Implements Handler.Callback so that code on worker threads can route the next step through
 * handleMessage. A null context leaves contextRef, prefs and handler null: every sendEmptyMessage
 * is then skipped, and the prefs!! calls throw.
 */
class DeepDataUtil(context: Context?) : Handler.Callback {

    /**
     * Receives every outcome. It can be called from inside TaskRunner.newThread blocks as well as
     * from handleMessage and the upload callback. Each call here passes a short message and an
     * empty string as the second argument.
     */
    var listener: QiNiuUpdateListener? = null

    /**
     * Joined with uid in cache names, the upload key and the remote URL. A null or empty value
     * makes startSync, checkDeepData, saveResultToCache and getDeepFromQiNiu return early.
     */
    private var cid: String? = null

    private var mapId: String? = null

    /**
     * Looked up for uploadUrl in prepareUploadParams. If it stays null, the put in uploadData does
     * nothing through the safe call, and neither listener callback fires.
     */
    private var uploadManager: UploadManager? = null

    /**
     * Read back from preferences by loadTokenFromPrefs or replaced by fetchToken, then passed to
     * put in uploadData.
     */
    private var uploadToken: String? = ""

    private var uploadUrl: String? = ""

    /**
     * The uid stored together with the last fetched token. startSync fetches a new token when this
     * is empty or does not contain the current uid.
     */
    private var lastUid: String? = ""

    /**
     * Set only by initParams. It must be non-null before prepareUploadParams, because the !! there
     * throws on null.
     */
    private var atkToken: String? = null

    /**
     * Replaced by the session's current user in fetchNewData, so the cache name and upload
     * metadata follow the logged-in user, while key keeps the uid from initParams.
     */
    private var uid: String? = null

    // 访问键，用于保存key在Prefs中
    var keySuffix: String = ""

    /**
     * Object key used for the upload and for the token request. It is also saved under KEY_KEY,
     * and a later mismatch with the saved value forces a token refresh.
     */
    private var key: String = ""

    /**
     * Sent as the token request's origin and as the x:origin upload parameter.
     */
    private var origin = "userscore"

    /**
     * Server ctime in seconds. isTokenExpired multiplies it by 1000 before comparing with the
     * device's milliseconds.
     */
    private var tokenTime: Long = 0

    /**
     * Saved and reloaded with the token. isTokenExpired uses a fixed one-hour window instead of
     * this value.
     */
    private var tokenExpire: Int = 0

    private var fileHost: String? = null

    /**
     * Set by fetchNewData and possibly rewritten with the merged seekData. uploadData uploads it
     * as UTF-8, so fetchNewData must run first.
     */
    private var content: String? = null

    /**
     * Custom upload metadata. Each put in prepareUploadParams overwrites the same five keys, so
     * repeated uploads do not add entries, and LinkedHashMap keeps insertion order.
     */
    private val uploadParams = LinkedHashMap<String, String>()

    private var mergeData: String? = null

    /**
     * Supplies the network check and the current user id in fetchNewData. If it is null there, the
     * sync stops with onFail.
     */
    private var userHelper: UserSession? = null

    /**
     * Created lazily in fetchNewData when it is still null.
     */
    var parser: MapDataParser? = null

    private var context: Context? = null

    //避免内存泄漏
    var contextRef: WeakReference<Context>? = null

    /**
     * Carries messages 1, 2 and 3 back to handleMessage. It is null when the constructor received
     * no context.
     */
    private var handler: WeakCallbackHandler? = null

    /**
     * The PREFS_NAME file holding the token fields. clearStalePrefs reopens it through the
     * application when it is null.
     */
    private var prefs: SharedPreferences? = null

    init {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            handler = WeakCallbackHandler(this)
        }
    }

    /**
     * Must run before the first sync. Besides the ids, it reads uid and atkToken from the PrefKeys
     * file, which is separate from PREFS_NAME, and builds key from them. If the context has been
     * collected, uid, atkToken and key keep their earlier values.
     */
    fun initParams(mapId: String?, cid: String?, util: UserSession?) {
        this.mapId = mapId
        this.cid = cid
        userHelper = util
        fileHost = ConfigUtil().mapNoCdnDomain
        contextRef?.get()?.let {
            val sp = it.getSharedPreferences(
                PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE
            )
            uid = sp.getString(PrefKeys.USER_ID_KEY, "")
            atkToken = sp.getString(PrefKeys.ATK_TOKEN_KEY, "")
            // Example: with uid "42" and cid "7", the key becomes userSeekData/info/42_7.json, the
            // same path that getDeepFromQiNiu and check_ios download.
            key = "userSeekData/info/" + uid + "_" + cid + ".json"
            logDebug("initParams  start - - - ")
            logDebug(" - - - - - - - - - - - ")
            logDebug("mapId     =" + this.mapId + " ")
            logDebug("cid       =" + this.cid + " ")
            logDebug("file_host =" + fileHost + " ")
            logDebug("uid       =" + uid + " ")
            logDebug("atktoken  =" + atkToken + " ")
            logDebug("key       =" + key + " ")
            logDebug(" - - - - - - - - - - - ")
            logDebug("initParams  end - - - ")
        }
    }

    /**
     * token是否过期，1小时的过期倒计时。
     */
    private fun isTokenExpired(): Boolean {
        logDebug(" - - - 711：判断 tokenExpire _ start - - -")
        // A time of zero or less means no token was ever stored, so it is treated as expired.
        if (tokenTime <= 0) {
            logDebug(" 判断 expire ，time = 0")
            return true
        }
        val now = System.currentTimeMillis()
        // Example: tokenTime 1000 seconds and now 4,600,000 ms give delta 4,600,000 - 1,000,000 =
        // 3,600,000. That equals one hour, so the token counts as expired.
        val delta = now - tokenTime * 1000
        // A negative delta means the server's ctime is ahead of the device clock. A new token is
        // requested rather than trusting it.
        if (delta < 0) {
            logDebug(" 判断 expire ，delta < 0")
            return true
        }
        logDebug(" 客户端时间 = $now")
        logDebug(" 服务器时间 = $tokenTime")
        val rightTime = (60 * 60 * 1000).toLong()
        logDebug(" 目标     = $rightTime")
        logDebug(" 差值     = $delta")
        logDebug(" - - - 711：判断 tokenExpire _ end - - -")
        logDebug(" - - - - - - - - - - - - ")
        // Expired once one hour or more has passed since ctime.
        return delta >= rightTime
    }

    /**
     * Called at the start of uploadData, outside its try block. A null uid or atkToken therefore
     * makes the !! throw out of uploadData itself, and it is not turned into onFail.
     */
    fun prepareUploadParams() {
        uploadManager = UploadManagerProvider.getInstance().getManager(uploadUrl)
        // x:ctime carries the token's ctime in seconds, as a decimal string.
        val timeString = "" + tokenTime
        val code = CompileConfig.APPCODE
        uploadParams.put("x:appcode", code)
        uploadParams.put("x:origin", origin)
        uploadParams.put("x:ctime", timeString)
        uploadParams.put("x:uid", uid!!)
        uploadParams.put("x:ATK", atkToken!!)
    }

    fun loadTokenFromPrefs() {
        // Every prefs!! here requires that the constructor received a context. UID_KEY has no
        // suffix, so all suffixes share a single lastUid.
        lastUid = prefs!!.getString(UID_KEY, "")
        uploadToken = prefs!!.getString(TOKEN_KEY + keySuffix, "")
        uploadUrl = prefs!!.getString(URL_KEY + keySuffix, "")
        tokenTime = prefs!!.getLong(TIME_KEY + keySuffix, 0)
        tokenExpire = prefs!!.getInt(EXPIRE_KEY + keySuffix, 0)
        logDebug(" lastUid = $lastUid ")
        logDebug(" uploadToken_ = $uploadToken ")
        logDebug(" uploadUrl_   = $uploadUrl ")
        logDebug(" tokenTime_   = $tokenTime ")
        logDebug(" tokenExpire_   = $tokenExpire ")
    }

    fun logDebug(msg: String?) {
        if (CompileConfig.updateCheckEnabled) {
            val line = " - - - " + msg
        }
    }

    fun logInfo(content: String?) {
        if (CompileConfig.updateCheckEnabled) {
            val line = " - - - " + content
        }
    }

    /**
     * 检测key是否相同
     */
    fun checkKeyMatch(result: String?, outKey: String): Boolean {
        // The result is parsed as JSON, and its "key" field is compared with outKey, ignoring
        // case. A null, empty or non-JSON result throws inside the try and yields false. Example:
        // {"key":"a/B.json"} matches "a/b.json".
        try {
            val result1 = JSONObject(result)
            val resultKey = result1.optString("key")
            if (outKey.equals(resultKey, true))
                return true
        } catch (ee: java.lang.Exception) {
        }
        return false
    }

    /**
     * 读取本地缓存，没有则从七牛拉取
     */
    fun checkDeepData() {
        // Looks in order at the user's cache file, then at the file named without a uid, then at
        // the remote file.
        if (cid == null || "".equals(cid))
            return
        val cacheName = "map_score_$cid" + "_" + uid
        val cacheNameTime = "map_score_time_$cid" + "_" + uid
        val cache = DetailCache()
        logDebug(" - - check.DeepData , cacheName     ：$cacheName")
        // DetailCache stores only the first line of the JSON that saveResultToCache wrote.
        var result = cache.readFirstLine(cache.getLookFile(cacheName, "", ""))
        if (result == null || "".equals(result)) {
            if (uid != null && !"".equals(uid)) {
                // This is the name that cacheName takes when uid is empty. A hit there is handed
                // to PresenterMapDeep.saveDeepData.
                val c2 = "map_score_" + cid + "_"
                logDebug(" - - check.DeepData , cacheName     ：$c2")
                result = cache.readFirstLine(cache.getLookFile(c2, "", ""))
                if (result != null && !"".equals(result)) {
                    PresenterMapDeep(null).saveDeepData(cid, result)
                }
            }
        }
        // With no local data, the download runs on a worker thread. The result logged below is
        // still the empty local value, and the cache is filled later by getDeepFromQiNiu.
        if (result == null || "".equals(result)) {
            getDeepFromQiNiu()
        }
        logDebug(" - - check.DeepData , result：$result")
    }

    fun deleteCache() {
        var userId: String? = ""
        // The uid comes from the session rather than the uid field, and failures are ignored. When
        // userHelper is null, userId is null and the names end in "_null".
        try {
            userHelper?.loadUserToken()
            userId = userHelper?.userTokenValue
        } catch (ee: Exception) {
        }
        val cacheName = "map_score_$cid" + "_" + userId
        val cacheNameTime = "map_score_time_$cid" + "_" + userId
        logDebug(" - - - delete catch: cid=$cid, mapID=$mapId")
        logDebug(" - - - delete cacheName=$cacheName")
        logDebug(" - - - delete cacheNameTime=$cacheNameTime")
        val cache = DetailCache()
        val fileTime = cache.getLookFile(cacheNameTime, "", "")
        val file = cache.getLookFile(cacheName, "", "")
        // Both the data file and the time file are deleted.
        AppUtils.getCacheCleaner().deleteRecursively(file)
        AppUtils.getCacheCleaner().deleteRecursively(fileTime)
    }

    /**
     * 保存返回结果至本地
     */
    fun saveResultToCache(cid: String?, result: String?) {
        if (cid == null || "".equals(cid))
            return
        if (result == null || "".equals(result))
            return
        // Uses the uid field, not a parameter, so the file matches what checkDeepData and
        // fetchNewData read for the same user.
        val cacheName = "map_score_$cid" + "_" + uid
        val cacheNameTime = "map_score_time_$cid" + "_" + uid
        val cache = DetailCache()
        val file = cache.getLookFile(cacheName, "", "")
        logDebug(" - - cacheName     ：$cacheName")
        logDebug(" - - cacheNameTime ：$cacheNameTime")
        logDebug(" - - 01 save file：$cacheName")
        logDebug(" - - 01 save fileTime：$cacheNameTime")
        logDebug(" - - 01 save result：$result")
        // The old file is removed first so that the new result fully replaces it.
        AppUtils.getCacheCleaner().deleteRecursively(file)
        cache.writeLookFile(result, cacheName, "", "")
    }

    fun buildAvatarPath() {
        // Thirteen random characters plus mapId are passed through AccountUtil.md52, giving a new
        // key on each call. The next startSync then sees a key that differs from the saved KEY_KEY
        // and fetches a new token.
        val keyOrigin = randomString(13) + mapId
        val keyTemp = AccountUtil.md52(keyOrigin)
        key = "myPlayMap/avatar/$keyTemp.jpeg"
    }

    fun randomString(length: Int): String {
        // The alphabet has 36 characters, so nextInt(36) always gives a valid index. A length of 0
        // returns an empty string.
        val str = "abcdefghijklmnopqrstuvwxyz0123456789"
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            val number = random.nextInt(36)
            sb.append(str[number])
        }
        return sb.toString()
    }

    fun setIdentity(uid: String?, cid: String?) {
        // Does not rebuild key, which still holds the value from initParams or buildAvatarPath.
        this.uid = uid
        this.cid = cid
    }

    /**
     * 快速开始
     */
    fun startSync(){
        // Missing ids are reported through onFail before any preference is read.
        if (uid == null || "".equals(uid, true)) {
            logDebug(" start: uid=null return")
            logDebug(" - - - - - - - - - - - - ")
            listener?.onFail("doFail(), uid is null", "")
            return
        }
        if (cid == null || "".equals(cid, true)) {
            logDebug(" start: cid=null return")
            logDebug(" - - - - - - - - - - - - ")
            listener?.onFail("doFail(), cid is null", "")
            return
        }
        // The stored token must be loaded before the checks below compare lastUid and tokenTime.
        loadTokenFromPrefs()
        var needRefresh = false
        // This is a substring test, so a stored "123" counts as matching uid "12".
        if (lastUid == null || "".equals(lastUid, true) || !lastUid!!.contains(uid!!)) {
            needRefresh = true
        }
        // Expiry is only checked when the user is unchanged, because a change of user already
        // forces a new token.
        if (!needRefresh) {
            needRefresh = isTokenExpired()
        } else
            logDebug(" start: uid 改变")

        // The token is requested for a specific key, so a token fetched for another key is not
        // reused.
        val old = prefs!!.getString(KEY_KEY + keySuffix, "") ?: ""
        if (old != key) {
            logDebug(" start: 2次 key不同， 重新获取token")
            needRefresh = true
        }

        // Both branches end in fetchNewData through message 1. A fresh token gets there after
        // fetchToken finishes on its worker thread.
        if (needRefresh) {
            fetchToken()
        }else{
            logDebug(" start: token 没有过期")
            logDebug(" - - - - - - - - - - - - ")

            handler?.sendEmptyMessage(1)
        }
    }

    /**
     * 获取上传 token
     */
    fun fetchToken() {
        // Runs the network request off the calling thread and hands back through the handler.
        TaskRunner.newThread {

            logDebug(" - - - - - - - - - - - - ")
            logDebug(" token 已经过期 ！！！")
            val api = GuideApi(contextRef?.get())
            val result = api.getUploadFileInfoByKey(origin, key, uid)
            logDebug(" fetch token  = $result")

            // The token is cleared before parsing, so a response that is null or not JSON leaves
            // it empty and ends in onFail.
            uploadToken = ""
            try {
                val obj = JSONObject(result)
                uploadToken = obj.optString("token")
                // ctime is in seconds, as isTokenExpired expects.
                tokenTime = obj.optLong("ctime")
                tokenExpire = obj.optInt("expire")
                uploadUrl = obj.optString("url")
                obj.optString("type")
                try {
                    uploadUrl = uploadUrl!!.replace("https://", "")
                } catch (e: Exception) {
                }
                try {
                    uploadUrl = uploadUrl!!.replace("http://", "")
                } catch (e: Exception) {
                }
                logDebug(" lastUid = $uid ")
                logDebug(" uploadToken_ = $uploadToken ")
                logDebug(" uploadUrl_   = $uploadUrl ")
                logDebug(" tokenTime_   = $tokenTime ")
                logDebug(" tokenExpire_   = $tokenExpire ")

                // Every field is saved under the current keySuffix, together with key, so the next
                // startSync can check user, age and key. commit writes synchronously on this
                // worker thread.
                val editor = prefs!!.edit()
                editor.putString(UID_KEY, uid)
                editor.putString(TOKEN_KEY + keySuffix, uploadToken)
                editor.putString(URL_KEY + keySuffix, uploadUrl)
                editor.putLong(TIME_KEY + keySuffix, tokenTime)
                editor.putInt(EXPIRE_KEY + keySuffix, tokenExpire)
                editor.putString(KEY_KEY + keySuffix, "" + key)
                editor.commit()

                // Continues to fetchNewData with the new token already set in the fields.
                handler?.sendEmptyMessage(1)
            } catch (ee: Exception) {
                listener?.onFail("doFail(), fetchToken error", "")
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // 1 comes after the token is ready, 2 after content is prepared, and 3 after check_ios
            // decides that a resync is needed.
            1 -> fetchNewData()
            2 -> {
                logDebug(" handle 准备上传：")
                uploadData()
            }
            3 -> startSync()
        }
        // Returning false lets the Handler also run its own handleMessage, as Handler.Callback
        // defines.
        return false
    }

    /**
     * 准备数据，merge
     */
    fun fetchNewData() {
        // The checks run in order: context, session helper, network, then user id. Each failure
        // ends the sync with a specific onFail message.
        val context = contextRef?.get()
        if (context == null) {
            listener?.onFail("doFail(), context is null", "")
            return
        }
        if (userHelper == null) {
            listener?.onFail("doFail(), mUtil is null", "")
            return
        }
        // isNetworkAvailable returns a nullable value, and the !! throws if it is null.
        if (!userHelper!!.isNetworkAvailable(context)!!) {
            listener?.onFail("doFail(), no network", "")
            return
        }
        userHelper!!.loadUserToken()
        uid = userHelper!!.userTokenValue
        if (StringHelper.isEmptyOrNull(uid)) {
            listener?.onFail("doFail(), fetchNewData uid is null", "")
            return
        }
        if (parser == null)
            parser = MapDataParser(context)
        TaskRunner.newThread {
            logDebug("  获取数据 ：" + "uid=" + uid + "  ,  mapId=" + mapId + "  ,  cid=" + cid + " ")
            val cacheName = "map_score_$cid" + "_" + uid
            val cacheNameTime = "map_score_time_$cid" + "_" + uid

            logDebug(" - - - get catch: cid=$cid, mapID=$mapId")
            logDebug(" - - - get cacheName=$cacheName")
            logDebug(" - - - get cacheNameTime=$cacheNameTime")

            val cache = DetailCache()
            // Falls back to the name written when uid was empty, matching the lookup in
            // checkDeepData.
            var file: File? = cache.getLookFile(cacheName, "", "")
            if (file == null || !file.exists()) {
                val c2 = "map_score_" + "$cid" + "_"
                file = cache.getLookFile(c2, "", "")
                logDebug(" - - - get cacheName new=$c2")
            }

            // Stored in the field so that uploadData, started by message 2, uploads this exact
            // text.
            content = cache.readFirstLine(file)
            logDebug(" - - - - - - 分割线")
            logDebug(" result_test  :$content")
            logDebug(" - - - - - - 分割线")
            if (content == null || "".equals(content)) {
                listener?.onFail("doFail(), fetchNewData result is null", "")
                return@newThread
            }

            var isOK = true
            var error = ""
            try {
                val jsonObj = JSONObject(content)
                val msgObj = jsonObj.optJSONObject("msg")
                error = jsonObj.optString("error")
                // A missing or empty msg object, or any parse error, ends in onFail with the
                // response's error text.
                if (msgObj == null || msgObj.length() <= 0) {
                    isOK = false
                } else {
                    msgObj.optString("seekData")
                    // 把各项的 ids 用 # 拼接成 seekData
                    var sd = ""
                    // Joins the non-empty "ids" of every child object with "#". Children that are
                    // not objects, such as an existing seekData string, are skipped. Example:
                    // {"a":{"ids":"1#"},"b":{"ids":"3"}} gives "1##3", and the replace below turns
                    // it into "1#3".
                    val iterator: Iterator<*> = msgObj.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next() as String?
                        if (key == null || "".equals(key))
                            continue
                        val `val` = msgObj.optJSONObject(key)
                        if (`val` != null) {
                            val ids = `val`.optString("ids")
                            if (ids != null && !"".equals(ids)) {
                                if (sd == null || "".equals(sd))
                                    sd = ids else sd = sd + "#" + ids
                            }
                        }
                    }
                    // content is only rewritten when at least one ids value was found. Otherwise
                    // the cached text is uploaded unchanged.
                    if (sd != null && "" != sd) {
                        msgObj.put("seekData", sd.replace("##", "#"))
                        jsonObj.putOpt("msg", msgObj)
                        content = jsonObj.toString()
                    }
                }
            } catch (ee: Exception) {
                isOK = false
            }
            // Message 2 starts uploadData.
            if (isOK)
                handler?.sendEmptyMessage(2)
            else
                listener?.onFail("doFail(), fetchNewData ,error =$error ", "")
        }
    }

    /**
     * 从七牛拉取深度数据并写入本地
     */
    fun getDeepFromQiNiu(){
        // Without both ids there is no remote path to read, so nothing happens.
        if (uid == null || "".equals(uid, true)) {
            return
        }
        if (cid == null || "".equals(cid, true)) {
            return
        }
        logDebug(" - - - - - - 分割线")
        logDebug(" - - - - - - 分割线")
        logDebug(" - - - get Deep f Qn: " + "  cid=" + cid + "   ," + "  uid=" + uid)
        try {
            // This catch only covers starting the task. Errors inside the task are handled by its
            // own try blocks.
            TaskRunner.newThread {
                // The path mirrors the key from initParams: userSeekData/info/<uid>_<cid>.json.
                val urlPath = "https://" + "userscore.example" + "/userSeekData/info/" + uid + "_" + cid + ".json"

                val api = OkGoApi.getInstance()
                val result = api.fetchSync(urlPath, "utf-8", false)
                // An empty response writes nothing to the cache.
                if (result == null || "".equals(result, true))
                    return@newThread

                try {
                    val json = JSONObject(result)
                    if (json.length() > 0) {
                        val error = json.optString("error")
                        var cid1 = json.optString("cid")
                        val client = json.optString("client")
                        // For the android client, each child of msg holds numeric fields. Each is
                        // written as an int under "<type>_<childKey>" in the SpMapDeep1028 file,
                        // and a value that does not parse becomes 0.
                        if ("android".equals(client)) {
                            val msg = json.optJSONObject("msg")
                            if (msg != null && msg.length() > 0) {
                                val oldSDBQN = msg.optString("seekData")
                                val keys: Iterator<*> = msg.keys()
                                if (keys != null) {
                                    val spDeep = FanApplication.getInstance().getSharedPreferences("SpMapDeep1028", Context.MODE_PRIVATE)
                                    var edit: SharedPreferences.Editor? = null
                                    if (spDeep != null) {
                                        edit = spDeep.edit()
                                    }
                                    var key = ""
                                    while (keys.hasNext()) {
                                        key = keys.next() as String
                                        if (key == null || "".equals(key))
                                            continue
                                        val `val` = msg.optJSONObject(key)
                                        if (`val` == null || `val`.length() <= 0)
                                            continue

                                        // 积分
                                        var score_s =  `val`.optString("score")
                                        var score = 0
                                        try {
                                            score = Integer.parseInt(score_s)
                                        } catch (e: Exception) {
                                        }
                                        val key_score = PresenterMapDeep.getScoreType() + "_" + key
                                        edit?.putInt(key_score, score)

                                        // A score of 100 or more sets the city flag for the cid
                                        // read from the response, not for the cid field.
                                        if (score >= 100)
                                            edit?.putInt(PresenterMapDeep.getScoreCityType() + "_" + cid1, 1)

                                        // open
                                        var open_s =  `val`.optString("open")
                                        var open = 0
                                        try {
                                            open = Integer.parseInt(open_s)
                                        } catch (e: Exception) {
                                        }
                                        val key_open = PresenterMapDeep.getOpenType() + "_" + key
                                        edit?.putInt(key_open, open)

                                        // panel
                                        var panel_s =  `val`.optString("panel")
                                        var panel = 0
                                        try {
                                            panel = Integer.parseInt(panel_s)
                                        } catch (e: Exception) {
                                        }
                                        val key_panel = PresenterMapDeep.getPanelType() + "_" + key
                                        edit?.putInt(key_panel, panel)

                                        // reason
                                        var reason_s =  `val`.optString("reason")
                                        var reason = 0
                                        try {
                                            reason = Integer.parseInt(reason_s)
                                        } catch (e: Exception) {
                                        }
                                        val key_reason = PresenterMapDeep.getReasonType() + "_" + key
                                        edit?.putInt(key_reason, reason)

                                        // nodeIndex
                                        var nodeIndex_s =  `val`.optString("nodeIndex")
                                        var nodeIndex = 0
                                        try {
                                            nodeIndex = Integer.parseInt(nodeIndex_s)
                                        } catch (e: Exception) {
                                        }
                                        val key_nodeInex = PresenterMapDeep.getNodeIndexType() + "_" + key
                                        edit?.putInt(key_nodeInex, nodeIndex)

                                        // Any positive nodeIndex sets the cc status flag for the
                                        // response's cid.
                                        if (nodeIndex>0){
                                            val key_cc = PresenterMapDeep.getCcStatusKey() + "_" + cid1
                                            edit?.putInt(key_cc, 1)
                                        }
                                    }
                                    // All values from the loop are saved in one synchronous
                                    // commit.
                                    edit?.commit()
                                    // key holds the last key the loop visited, so only that
                                    // entry's score is logged.
                                    val tag = PresenterMapDeep.getScoreType() + "_" + key
                                    val score1 = spDeep?.getInt(tag, 0)
                                    logDebug(" - - - Qn, tag   =" + tag)
                                    logDebug(" - - - Qn, score =" + score1 + "  , mapID =" + key)

                                }
                            }
                        } else {
                            // For other clients, the seekData string is cleaned in sourceData:
                            // marker entries and inode_, live_ and map_ entries are removed one
                            // match at a time.
                            val msgObj = json.optJSONObject("msg")
                            if (msgObj != null && msgObj.length() > 0) {
                                val oldSDBQN = msgObj.optString("seekData")
                                if (oldSDBQN != null && !"".equals(oldSDBQN)) {
                                    try {
                                        // 做一些容错
                                        var sourceData = "#" + oldSDBQN.trim { it <= ' ' } + "#"
                                        // Every "#" is doubled so that each entry has its own
                                        // delimiters on both sides, and neighbouring matches do
                                        // not share a "#". Example: "a#inode_5" becomes
                                        // "##a##inode_5##".
                                        sourceData = sourceData.replace("#", "##")
                                        logDebug(" - - - " + sourceData)
                                        val spDeep = FanApplication.getInstance().getSharedPreferences("SpMapDeep1028", Context.MODE_PRIVATE)
                                        val edit = spDeep!!.edit()

                                        // 识别 中文字符，然后拼接成新的string
                                        val string = "首次进入地图"
                                        val nString = sourceData.replace(string, "K")
                                        // If neither the marker string nor a literal K is present,
                                        // index is -1. substring then throws, and the catch below
                                        // logs it.
                                        val index = nString.indexOf("K")
                                        logDebug(" - - - index of iid: $index")
                                        val s1 = nString.substring(0, index)
                                        logDebug(" - - - index s1    : $s1")
                                        // Group 1 captures the id that comes before "_<marker>"
                                        // inside "##...#".
                                        val regex = "\\#\\#(.*?)\\_$string\\#"
                                        val pattern = Pattern.compile(regex)
                                        val matcher = pattern.matcher(sourceData)
                                        var i = 0
                                        var key: String? = null
                                        while (matcher.find()) {
                                            key = matcher.group(1)
                                            val sc=matcher.group()
                                            i++
                                            logDebug(" - - - 第 $i 次，" + " map =" + key + "   ,   " + sc + " ")
                                            if (key != null && !"".equals(key)) {
                                                sourceData = sourceData.replaceFirst("##$key" + "_$string#", "")
                                                logDebug(" - - - result =" + sourceData)
                                            }
                                        }

                                        val regex1 = "\\#inode\\_(.*?)\\#"
                                        val pattern1 = Pattern.compile(regex1)
                                        val matcher1 = pattern1.matcher(sourceData)
                                        var j = 0
                                        var key1: String? = null
                                        while (matcher1.find()) {
                                            key1 = matcher1.group(1)
                                            j++
                                            logDebug(" - - - 第 $j 次， inode =" + key1 + "  ")
                                            if (key1 != null && !"".equals(key1)) {
                                                sourceData = sourceData.replaceFirst("#inode_$key1#", "")
                                                logDebug(" - - - result =" + sourceData)
                                            }
                                        }

                                        val regex2 = "\\#live\\_(.*?)\\#"
                                        val pattern2 = Pattern.compile(regex2)
                                        val matcher2 = pattern2.matcher(sourceData)
                                        var k = 0
                                        var key2: String? = null
                                        while (matcher2.find()) {
                                            key2 = matcher2.group(1)
                                            k++
                                            logDebug(" - - - 第 $k 次， live =" + key2 + "  ")
                                            if (key2 != null && !"".equals(key2)) {
                                                sourceData = sourceData.replaceFirst("#live_$key2#", "")
                                                logDebug(" - - - result =" + sourceData)
                                            }
                                        }

                                        val regex3 = "\\#map\\_(.*?)\\#"
                                        val pattern3 = Pattern.compile(regex3)
                                        val matcher3 = pattern3.matcher(sourceData)
                                        var l = 0
                                        var key3: String? = null
                                        while (matcher3.find()) {
                                            key3 = matcher3.group(1)
                                            l++
                                            logDebug(" - - - 第 $l 次， mapurl =" + key3 + "  ")
                                            if (key3 != null && !"".equals(key3)) {
                                                sourceData = sourceData.replaceFirst("#map_$key3#", "")
                                                logDebug(" - - - result =" + sourceData)
                                            }
                                        }

                                    }catch (e: Exception){
                                        logDebug(" - - - D_qn, exce00 :" + e.toString())
                                    }
                                }
                            }
                        }
                    }
                } catch (ee: Exception) {
                }
                // Runs for every non-empty response, even when parsing failed, and stores the raw
                // text for checkDeepData and fetchNewData.
                saveResultToCache(cid, result)
            }
        } catch (ee: Exception) {
            logDebug("- - - get.data.bqn , exce: $ee")
        }
    }

    /**
     * 检查线上数据，需要时重新开始同步
     */
    fun check_ios(uid0: String?, cid0: String?) {
        // Uses uid0 and cid0 only for the remote check. The sync started by message 3 uses the
        // instance's uid and cid fields.
        if (uid0 == null || "".equals(uid0))
            return
        if (cid0 == null || "".equals(cid0))
            return
        // A resync is requested when the client is android, when another client has an empty msg,
        // when the JSON object is empty, or on any error, including a failed fetch or bad JSON. An
        // empty response requests nothing.
        TaskRunner.newThread {
            var needStart = false
            try {
                val urlPath = "https://" + "userscore.example" + "/userSeekData/info/" + uid0 + "_" + cid0 + ".json"
                logDebug(" - - - check ios, url ：$urlPath")
                val result = OkGoApi.getInstance().fetchSync(urlPath, "utf-8", false)
                if (result != null && !"".equals(result, true)) {
                    val json = JSONObject(result)
                    if (json.length() > 0) {
                        json.optString("error")
                        json.optString("cid")
                        if ("android".equals(json.optString("client"))) {
                            val msg = json.optJSONObject("msg")
                            msg?.length()
                            needStart = true
                        } else {
                            val msg = json.optJSONObject("msg")
                            if (msg == null || msg.length() <= 0)
                                needStart = true
                        }
                    } else {
                        needStart = true
                    }
                }
            } catch (e: Exception) {
                needStart = true
            }
            if (needStart)
                handler?.sendEmptyMessage(3)
        }
    }

    /**
     * The reporting contract for the sync and the upload. Every call in this class passes an empty
     * string as the second argument.
     */
    interface QiNiuUpdateListener {
        fun onFail(error: String?, fail: Any?)

        fun onComplete(complete: String?, success: Any?)
    }

    /**
     * 上传数据
     */
    fun uploadData() {
        // Rebuilds the upload manager and metadata from the current uid, atkToken and token time.
        prepareUploadParams()
        try {
            logDebug(" send.Data() :")
            logDebug(" - - - - - - - - - - - -")
            logDebug(" - - - - - - - - - - - -")
            logDebug("创建key: $key")
            // 注意： customResumeHandler,customProgressHandler 这个参数没用上
            val optionsStr1 =
                UploadOptions(uploadParams, null, false,
                    EmptyProgressHandler.Instance, null)
            val upCompletionHandlerStr1 =
                UpCompletionHandler { key, responseInfo, res ->
                    var sss: String? = null
                    if (res != null) {
                        sss = res.toString()
                        logDebug(" upcH  res:$sss")
                        logDebug(" upcH  key:" + key)
                        val resp = res?.toString()
                        logDebug(" upcH  response:$resp")
                    } else {
                        logDebug(" upcH attention res  null null ")
                        sss = ""
                    }
                    var isTokenExpired = false
                    // With an empty or "null" response, the error text is compared with its spaces
                    // removed and case ignored. Example: "Expired Token" matches "expiredtoken".
                    if (sss == null || "".equals(sss) || "null".equals(sss, true)) {
                        if (responseInfo != null && responseInfo.error != null && !"null".equals(
                                responseInfo.error, true
                            ) && !"".equals(responseInfo.error)
                        ) {
                            // token 问题确认
                            val errorStr1: String =
                                responseInfo.error.replace(" ".toRegex(), "")
                            if ("expiredtoken".equals(errorStr1, true)) {
                                isTokenExpired = true
                            }
                        }
                        // An expired token or a 401 clears the saved token state and stops. Other
                        // empty responses fall through to the key check, which fails and reports
                        // onFail.
                        if (isTokenExpired || responseInfo != null && responseInfo.statusCode == 401) {
                            // token 过期 401
                            logDebug(" token 过期 001")

                            // 清除 token
                            clearStalePrefs()
                            listener?.onFail("doFail(), UpCompletionHandler token expired", "")
                            return@UpCompletionHandler
                        }
                    } else {  // 有返回值
                        // A 401 with a response body still clears the saved token, but the key
                        // check below decides the outcome.
                        if (responseInfo != null && responseInfo.statusCode == 401) {
                            // token 过期 401
                            logDebug(" token 过期 002")
                            logDebug(" upcH  responseInfo error:" + responseInfo.error)
                            logDebug(" upcH  responseInfo code :" + responseInfo.statusCode)

                            // 清除 token
                            clearStalePrefs()
                        }
                    }
                    // 判断key是否相同
                    if (checkKeyMatch(sss, key)) {
                        AnalyticsUtil.logEvent(R.string.map021, "成功")
                        logDebug(" 上传成功 ")
                        listener?.onComplete("doComplete(), UpCompletionHandler 完成", "")
                    } else {
                        AnalyticsUtil.logEvent(R.string.map021, "失败")
                        listener?.onFail("doFail(), UpCompletionHandler key mismatch", "")
                        if (sss != null && "".equals(sss, true)) {  // 上传失败，即上传空
                            logDebug("e_" + responseInfo?.error + "_c_" + responseInfo?.statusCode)
                        }
                    }
                }
            // A null content, meaning fetchNewData has not run, throws here and is reported
            // through the catch below.
            val bytes = content!!.toByteArray(Charsets.UTF_8)
            uploadManager?.put(bytes, key, uploadToken, upCompletionHandlerStr1, optionsStr1)
        } catch (ee: Exception) {
            logDebug(" 上传 Exception: $ee")
            listener?.onFail("doFail(), UpCompletionHandler ex：$ee", "")
        }
    }

    /**
     * 需要清除 比如token ，url
     */
    fun clearStalePrefs(){
        // Lets this work even when the constructor received no context.
        if (prefs == null)
            prefs = FanApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // 拿到系统最新的时间 - 上次缓存的时间。两次时间都是差
        var lsst = 0L
        if (prefs != null)
            // The time of the last clear, in seconds, is kept in the same file. Because clear()
            // removes it, it is written again right after.
            lsst = prefs!!.getLong("timecache1112", 0)
        val thisTime = System.currentTimeMillis() / 1000
        // abs also counts a clock moved backwards. Clears happen at most once per 60 seconds: with
        // the last clear at 1000, now at 1030 skips and now at 1060 clears.
        if (abs(thisTime - lsst) >= 60) {
            // Wipes the tokens, lastUid and keys for every keySuffix, so the next startSync
            // fetches a new token.
            prefs?.edit()?.clear()?.commit()

            prefs?.edit()?.putLong("timecache1112", thisTime)?.commit()

            logDebug("  upcH  " + " - - - - - - - -")
            logDebug("  upcH  " + ",sp 清空，完成")
            logDebug("  upcH  " + " - - - - - - - -")
        }else{
            logDebug("  upcH  " + " - - - - - - - -")
            logDebug("  upcH  " + ",sp 清空时间，未超过60 秒，不执行")
            logDebug("  upcH  " + " - - - - - - - -")
        }
    }

    companion object {
        const val PREFS_NAME = "deepqiniudeep"
        const val TOKEN_KEY = "customtokendeep"
        const val URL_KEY = "customurldeep"
        const val TIME_KEY = "customtimedeep"
        const val EXPIRE_KEY = "customexpiredeep"
        const val UID_KEY = "customexpuiddeep"
        /**
         * Holds the key the saved token was fetched for. startSync compares it with the current
         * key.
         */
        const val KEY_KEY = "deepkeynn"

        /**
         *  删除 sp
         */
        fun clearDeepPrefs() {
            // Opens the same PREFS_NAME file through the application, so it works without an
            // instance. Unlike clearStalePrefs, it has no 60-second limit and does not write a
            // clear time.
            val spf = FanApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            spf?.let {
                val editor = it.edit()
                editor.clear()
                editor.commit()
            }
        }
    }

}
