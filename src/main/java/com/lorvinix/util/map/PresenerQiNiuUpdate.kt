/*
 * Uploads a user's edited map as a JSON envelope, or a cover image in face mode, to Qiniu storage,
 * fetching and caching an upload token first. A caller constructs it with a Context, calls
 * initParams and then startUpload. startUpload either reuses the token cached in the SP_NAME
 * preferences or fetches one on a worker thread, and both paths post message 1 back to
 * handleMessage. From there the cover image goes to PresenterImgQn, or fetchNewData downloads the
 * current map detail and posts message 2, after which upload() checks ownership and puts the
 * bytes. Results come back through QiNiuUpdateListener, imgListener and the optional
 * callbackHandler, and an expired-token reply clears the cached tokens so the next run fetches
 * again.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.account.AccountUtil
import com.mvc.application.FanApplication
import com.mvc.parse.MapDataParser
import com.mvc.util.DetailCache
import com.mvc.util.UploadManagerProvider
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.CacheCleaner
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import unnamed.AppConfig
import unnamed.GuideApi
import unnamed.PlayMapUrls
import unnamed.PrefKeys
import unnamed.TaskRunner
import java.lang.ref.WeakReference
import java.util.Random
import kotlin.math.abs
import org.json.JSONObject

/**
 * Acts as its own Handler.Callback so that worker-thread steps can hand control back through
 * sendHandler with code 1 (token ready) or code 2 (map JSON ready).
 */
class PresenerQiNiuUpdate : Handler.Callback {

    private var context: Context? = null
    /**
     * Built only when the constructor gets a Context; otherwise it stays null and every
     * sendEmptyMessage call on it is skipped, so the flow stops silently.
     */
    private var sendHandler: WeakCallbackHandler? = null

    /**
     * When this list is set together with callbackHandler and is non-empty, fetchNewData replaces
     * element 0 with freshly parsed map data.
     */
    var mapModels: MutableList<MapModel>? = null
    var callbackHandler: Handler? = null

    var parser: MapDataParser? = null
    private var uploadManager: UploadManager? = null
    /**
     * Holds the cached token values under SP_NAME; loadCachedToken and fetchToken read it with !!,
     * so they need a non-null Context at construction.
     */
    private var sp: SharedPreferences? = null

    var contextRef: WeakReference<Context>? = null

    private var mapUtil: UserSession? = null

    var listener: QiNiuUpdateListener? = null
    var imgListener: PresenterImgQn.PresenterImgQnlistener? = null

    /**
     * Qiniu custom x: parameters, overwritten in place by buildUploadParams and passed both to the
     * JSON upload and to PresenterImgQn.
     */
    private val uploadParams = linkedMapOf<String, String>()

    private var fileHost: String? = null

    /**
     * Storage object key: myPlayMap/info/<mapId>.json for map data, or a random avatar path in
     * face mode; it is also sent when requesting the token.
     */
    private var key: String = ""
    private var mapId: String? = null
    private var cid: String? = null
    /**
     * Set from the PrefKeys uid in initParams, then overwritten by fetchNewData with the
     * UserSession token value, which upload() compares with the uid inside the map JSON.
     */
    private var uid: String? = null

    private var atkToken: String? = null

    /**
     * Uid the cached token was fetched for, read from KEY_EXP_UID; that key carries no mapId, so
     * one value is shared by all maps.
     */
    private var lastUid: String? = ""

    private var uploadToken: String? = ""
    private var uploadUrl: String? = ""

    /**
     * Server ctime of the token in seconds; isTokenExpired multiplies it by 1000 to compare it
     * with the millisecond clock.
     */
    private var tokenTime: Long = 0
    private var tokenExpire: Int = 0

    /**
     * Sent both in the token request and as the x:origin upload parameter.
     */
    private var origin = "16fanmap"


    /**
     * Holds the map JSON from fetchNewData until upload() replaces it with the wrapped status/msg
     * envelope that it sends.
     */
    private var jsonData: String? = null
    var fromSource: String? = ""

    /**
     * Set to true by upload() when the uid in the map JSON equals uid; upload refuses to send
     * otherwise.
     */
    var ownMap = false

    var listReady = false

    /**
     * Without a Context nothing is set up: clearStaleCache has its own fallback for sp, but the !!
     * reads in loadCachedToken and fetchToken then throw.
     */
    constructor(ctx: Context?) {
        if (ctx != null) {
            contextRef = WeakReference(ctx)
            sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            sendHandler = WeakCallbackHandler(this)
        }
    }


    /**
     * Treats the token as valid for one hour (3600000 ms) after its server ctime. A missing ctime
     * (0) or a ctime ahead of the client clock both count as expired. Example: tokenTime 100 s
     * becomes 100000 ms, and at clock 1900000 the delta is 1800000, below the hour, so the result
     * is false; at clock 3700000 the delta equals 3600000 and the result is true.
     */
    private fun isTokenExpired(): Boolean {
        val expire = 3600000
        logDebug(" - - - 711：判断 tokenExpire _ start - - -")
        var result = true
        if (tokenTime <= 0L) {
            logDebug(" 判断 expire ，time = 0")
        } else {
            val clientStamp = System.currentTimeMillis()
            val delta = clientStamp - tokenTime * 1000
            if (delta < 0L) {
                logDebug(" 判断 expire ，delta < 0")
            } else {
                logDebug(" 客户端时间 = $clientStamp")
                logDebug(" 服务器时间 = $tokenTime")
                logDebug(" 目标     = $expire")
                logDebug(" 差值     = $delta")
                logDebug(" - - - 711：判断 tokenExpire _ end - - -")
                logDebug(" - - - - - - - - - - - - ")
                if (delta < expire) {
                    result = false
                }
            }
        }
        return result
    }

    /**
     * Wipes the whole SP_NAME file, cached tokens included, at most once per 60 seconds, measured
     * against the seconds stamp kept under timecache0509; abs() makes a stamp in the future count
     * too. Example: a stamp of 1000 at time 1045 gives 45, so nothing happens; at 1060 the file is
     * cleared and 1060 is written back.
     */
    fun clearStaleCache() {

        if (sp == null) {
            // Falls back to the application context when the constructor got no Context.
            sp = FanApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        }

        val timeCacheCode = 60

        val savedCode = sp?.getLong("timecache0509", 0L) ?: 0L

        val current = System.currentTimeMillis() / 1000

        val pass = abs(current - savedCode)

        if (pass >= timeCacheCode) {
            // The clear also removes the stamp, which survives only because it is written in a
            // second commit after the clear.
            sp?.edit()?.clear()?.commit()
            sp?.edit()?.putLong("timecache0509", current)?.commit()
            logDebug("  upcH  - - - - - - - -")
            logDebug("  upcH  ,sp 清空，完成")

            logDebug("  upcH  - - - - - - - -")
        } else {
            logDebug("  upcH  - - - - - - - -")
            logDebug("  upcH  ,sp 清空时间，未超过$timeCacheCode 秒，不执行")

            logDebug("  upcH  - - - - - - - -")
        }

    }

    /**
     * Produces a new avatar key on every call: 13 random characters plus mapId pass through
     * AccountUtil.md52 and become myPlayMap/avatar/<result>.jpeg. The key differs each time and
     * the token request carries the key, and startUpload always fetches a token in face mode.
     */
    fun buildAvatarPath() {
        val raw = randomString(0xD) + mapId
        val encrypted = AccountUtil.md52(raw)
        val folder = "myPlayMap/"
        val tail = ".jpeg"
        key = "${folder}avatar/${encrypted}$tail"
    }

    /**
     * Deletes the two cached detail files for this map and user, named map726_<mapId>_<token> and
     * map726_time_<mapId>_<token>; cid appears only in the log. If reading the token throws, the
     * empty string is used, and if mapUtil is null the template renders the token as null.
     */
    fun deleteCache() {
        val useToken: String? = try {
            mapUtil?.loadUserToken()
            mapUtil?.userTokenValue
        } catch (e: Exception) {
            ""
        }
        val cacheName = "map726_${mapId}_$useToken"
        val cacheNameTime = "map726_time_${mapId}_$useToken"

        logDebug(" - - - delete catch: cid=$cid, mapID=$mapId")
        logDebug(" - - - delete cacheName=$cacheName")
        logDebug(" - - - delete cacheNameTime=$cacheNameTime")

        val detailCache = DetailCache()
        val lookFileTime = detailCache.getLookFile(cacheNameTime, "", "")
        val lookFile = detailCache.getLookFile(cacheName, "", "")
        CacheCleaner.getCacheCleaner().deleteRecursively(lookFile)
        CacheCleaner.getCacheCleaner().deleteRecursively(lookFileTime)
    }

    /**
     * Entry point after initParams. A missing uid or mapId fails at once through the listener.
     * Otherwise the cached token is loaded, and either a new one is fetched or message 1 is posted
     * straight away.
     */
    fun startUpload() {
        if (uid.isNullOrEmpty()) {
            logDebug(" start: uid=null return")
            logDebug(" - - - - - - - - - - - - ")
            listener?.onFail("doFail(), uid is null", "")
            return
        }
        if (mapId.isNullOrEmpty()) {
            logDebug(" start: mapId=null return")
            logDebug(" - - - - - - - - - - - - ")
            listener?.onFail("doFail(), mapId is null", "")
            return
        }
        loadCachedToken()
        val uidNotMatch = lastUid.isNullOrEmpty() || !lastUid.equals(uid)
        // This local Boolean shadows the uid field and means a token fetch is needed.
        var uid = uidNotMatch

        if (faceMode) {
            logDebug(" - - - - - - - - - - - - ")
            logDebug(" 上传 封面图: 手动 refresh token")
            logDebug(" - - - - - - - - - - - - ")
            uid = true
        }

        // token
        if (uid) {
            // uid 改变，需要fetch一下
            logDebug(" start: uid 改变")
        } else {
            // 没有修改
            // 非修改 uid，那就是可能 uid没变，就是过期了。
            uid = isTokenExpired()
        }

        // True when the cached uid is empty or differs, in face mode, or when the token is past
        // its hour; after a cache clear lastUid is empty, so fetchToken always runs.
        if (uid) {
            fetchToken()
        } else {
            logDebug(" start: token 没有过期")
            logDebug(" - - - - - - - - - - - - ")
            sendHandler?.sendEmptyMessage(1)
        }
    }

    /**
     * Runs on a TaskRunner worker thread. It requests token info for origin, key and uid, strips
     * the scheme from the returned url, stores token, url, ctime and expire in the fields and in
     * SP_NAME, then posts message 1. Any parse or storage exception calls onFail from the worker
     * thread and posts nothing.
     */
    fun fetchToken() {

        TaskRunner.newThread {

            logDebug(" - - - - - - - - - - - - ")
            logDebug(" token 已经过期 ！！！")
            val guideApi = GuideApi(context)

            val fetchTokenResult = guideApi
                .getUploadFileInfoByKey(origin, key, uid)

            // -----------------------------------------------------------------------

            logDebug(" fetch token  = $fetchTokenResult")
            // Reset before parsing, so a failed response leaves no earlier token in the field.
            uploadToken = ""
            try {
                val jsonObject = JSONObject(fetchTokenResult)
                val ta = "token"
                val tb: String = jsonObject.optString(ta)
                val tc = "ctime"
                val td: Long = jsonObject.optLong(tc)
                val te = "expire"
                val tf: Int = jsonObject.optInt(te)
                val tg = "url"
                var tc1: String = jsonObject.optString(tg)
                val th = "type"
                jsonObject.optString(th)
                try {
                    // A url with either scheme is reduced to what follows the scheme, and that
                    // bare host is what buildUploadParams passes to UploadManagerProvider; a url
                    // without a scheme is kept as is.
                    tc1 = tc1.replace("https://", "")
                } catch (e: Exception) {
                }
                try {
                    tc1 = tc1.replace("http://", "")
                } catch (e: Exception) {
                }
                // 保存
                uploadToken = tb
                uploadUrl = tc1
                tokenTime = td
                tokenExpire = tf

                logDebug(" lastUid = $uid ")
                logDebug(" uploadToken_ = $uploadToken ")
                logDebug(" uploadUrl_   = $uploadUrl ")
                logDebug(" tokenTime_   = $tokenTime ")
                logDebug(" tokenExpire_   = $tokenExpire ")

                // Keys join the constant, mapId and faceSuffix, e.g. customtoken + 42 + _face
                // gives customtoken42_face, so map JSON tokens and cover tokens for the same map
                // are cached apart; KEY_EXP_UID gets the plain uid.
                val editor = sp!!.edit()
                editor.putString(KEY_EXP_UID, uid)
                editor.putString(KEY_TOKEN + mapId + faceSuffix, tb)
                editor.putString(KEY_URL + mapId + faceSuffix, tc1)
                editor.putLong(KEY_TIME + mapId + faceSuffix, td)
                editor.putInt(KEY_EXPIRE + mapId + faceSuffix, tf)
                editor.commit()


                // -----------------------------------------------------------------------
                // 准备上传, fetch token 完毕。
                sendHandler?.sendEmptyMessage(1)
                // -----------------------------------------------------------------------

            } catch (e: Exception) {
                listener?.onFail("doFail(), fetchToken error", "")
                return@newThread
            }
        }
    }

    /**
     * Empty for map JSON and _face in face mode; appended to every per-map preference key.
     */
    var faceSuffix: String = ""

    var faceMode = false
    var facePath: String? = ""
    /**
     * Sets the local image path that handleMessage gives to PresenterImgQn in face mode, so it has
     * to be set before message 1 is handled.
     */
    fun setFacePathAndLog(imgPath: String?) {
        facePath = imgPath
        logDebug(" - - - - - - - - - - - ")
        logDebug("initParamsFaceImg   - - - ")
        logDebug("imgPath   =$facePath ")
        logDebug(" - - - - - - - - - - - ")
    }

    /**
     * Must precede startUpload. It sets the map identity and mode, reads uid and atkToken from the
     * PrefKeys preferences and derives key. Without a live Context, uid, atkToken and key keep
     * their previous values, so a first startUpload fails on the null uid.
     */
    fun initParams(mapId: String?, cid: String?, mUtil: UserSession?, faceMode: Boolean) {
        this.mapId = mapId
        this.cid = cid
        this.mapUtil = mUtil
        this.faceMode = faceMode
        if ("" != fromSource && !fromSource.isNullOrEmpty()) {
            logDebug(" - - - QiNiu Update .From :  $fromSource")
        }
        fileHost = ConfigUtil().mapNoCdnDomain

        val ctx: Context? = contextRef?.get()
        if (ctx != null) {
            val sp_02 = ctx.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            uid = sp_02.getString(PrefKeys.UID_KEY, "")
            atkToken = sp_02.getString(PrefKeys.ATK_KEY, "")

            // The JSON key is always set first, and in face mode buildAvatarPath then overwrites
            // it.
            key = "myPlayMap/info/${this.mapId}.json"
            if (faceMode) {
                faceSuffix = "_face"
                buildAvatarPath()
            }
            logDebug("initParams  start - - - ")
            logDebug(" - - - - - - - - - - - ")
            logDebug("mapId     =${this.mapId} ")
            logDebug("cid       =${this.cid} ")
            logDebug("file_host =$fileHost ")
            logDebug("uid       =$uid ")
            logDebug("atktoken  =$atkToken ")
            logDebug("key       =$key ")
            logDebug(" - - - - - - - - - - - ")
            logDebug("initParams  end - - - ")
        }
    }


    // 构建固定数据
    fun buildUploadParams() {
        // Needs uploadUrl from loadCachedToken or fetchToken because the manager is looked up by
        // upload host; the uid!! and atkToken!! below throw if either is still null.
        uploadManager = UploadManagerProvider.getInstance()
            .getUploadManager(uploadUrl)

        // 固定 参数
        val timeStr = "" + tokenTime
        uploadParams["x:appcode"] = AppConfig.APPCODE
        uploadParams["x:origin"] = origin
        uploadParams["x:ctime"] = timeStr
        uploadParams["x:uid"] = uid!!
        uploadParams["x:ATK"] = atkToken!!
    }

    /**
     * Reads the token set for this mapId and faceSuffix into the fields. Missing entries give
     * empty strings and zero times, and startUpload treats those as needing a fetch.
     */
    fun loadCachedToken() {
        lastUid = sp!!.getString(KEY_EXP_UID, "")
        uploadToken = sp!!.getString(KEY_TOKEN + mapId + faceSuffix, "")
        uploadUrl = sp!!.getString(KEY_URL + mapId + faceSuffix, "")
        tokenTime = sp!!.getLong(KEY_TIME + mapId + faceSuffix, 0)
        tokenExpire = sp!!.getInt(KEY_EXPIRE + mapId + faceSuffix, 0)

        logDebug(" lastUid = $lastUid ")
        logDebug(" uploadToken_ = $uploadToken ")
        logDebug(" uploadUrl_   = $uploadUrl ")
        logDebug(" tokenTime_   = $tokenTime ")
        logDebug(" tokenExpire_   = $tokenExpire ")

    }

    /**
     * Enables the model refresh in fetchNewData, which needs both a handler and a list; listReady
     * is set only here.
     */
    fun setCallbackAndModels(callbackHandler: Handler?, mapModels: MutableList<MapModel>?) {
        this.callbackHandler = callbackHandler
        this.mapModels = mapModels
        this.listReady = true
    }

    fun logDebug(msg: String?) {
        if (AppConfig.updateCheckEnabled) {
            val deb = " - - - "
            val fullDebug = deb + msg
        }
    }

    fun logTrace(msg: String?) {
        if (AppConfig.updateCheckEnabled) {

            val trace = " - - - "
            val fullTrace = trace + msg
        }
    }

    fun setSourceLabel(src: String?) {
        fromSource = src
    }

    /**
     * Runs after a token is ready in non-face mode. On the caller's thread it checks the context,
     * mapUtil and the network and takes the UserSession token as uid, sending each failure to
     * onFail. The worker thread then may refresh mapModels[0] for callbackHandler, downloads the
     * map detail with decodeMapData and, on a non-empty result, stores it in jsonData and posts
     * message 2.
     */
    fun fetchNewData() {
        val ctx: Context = contextRef?.get()
            ?: return listener?.onFail("doFail(), context is null", "") ?: Unit

        if (mapUtil == null) {
            return listener?.onFail("doFail(), mUtil is null", "") ?: Unit
        }

        // Because of !!, a null answer from isNetworkAvailable throws here instead of failing
        // through the listener.
        val netOk = mapUtil!!.isNetworkAvailable(ctx)!!
        if (!netOk) {
            return listener?.onFail("doFail(), no network", "") ?: Unit
        }

        mapUtil?.loadUserToken()

        uid = mapUtil?.userTokenValue

        if (StringHelper.isEmptyOrNull(uid)) {
            return listener?.onFail("doFail(), fetchNewData uid is null", "") ?: Unit
        }
        // ------------------------------------------------
        if (parser == null) {
            parser = MapDataParser(ctx)
        }
        TaskRunner.newThread {
            logDebug("  获取数据 ：uid=$uid  ,  mapId=$mapId  ,  cid=$cid ")
            // The refresh runs only when callbackHandler and mapModels are both set and the list
            // is non-empty; it reports 1 or 0 to callbackHandler whatever happens to the upload.
            val handlerRequired = callbackHandler == null
            val mapDataEmpty = mapModels == null

            val detailUrl =
                PlayMapUrls().buildMyPlayMapMasterUrl(cid, uid, mapId)
            if (handlerRequired || mapDataEmpty) {
                // do nothing
            } else if (mapModels!!.size > 0) {
                logTrace(" - - - - handler.for.line !=null")

                try {
                    val model = parser?.parseMapData(
                        0,
                        detailUrl,
                        false,
                        true,
                        null
                    )
                    val mls = model?.list
                    if (mls != null && mls.size > 0) {
                        val ml = mls[0]
                        // Replaces the first model in place; the size check above guarantees index
                        // 0 exists.
                        mapModels?.set(0, ml)

                        logTrace(" - - - handler_for_line , succ  : ")
                        callbackHandler?.sendEmptyMessage(1)
                    } else {
                        logTrace(" - - - handler_for_line , fail 001: ")

                        callbackHandler?.sendEmptyMessage(0)
                    }

                } catch (e: Exception) {
                    logTrace(" - - - handler_for_line excep: $e")

                    callbackHandler?.sendEmptyMessage(0)
                }

                logTrace(" - - - - - - - - - - - - - - - - - - ")
            }


            logDebug(" - - - - - - 分割线")
            // The download runs on every pass, even when the refresh above failed.
            val detailResult = parser?.decodeMapData(detailUrl, mapId, cid, uid)

            // With an empty cid, the mapped cid is read from SPMapCidGuanXi under map_cid_<mapId>
            // and the cached detail files are deleted; detailUrl and detailResult were already
            // built with the empty cid.
            if (StringHelper.isEmptyOrNull(cid)) {
                logDebug(" - - - - - - - - - - - - ")
                logDebug(" - - - - - - cid 为空，需要重新清空缓存 ")

                logTrace(" - - - - - - - - - - - - ")
                logTrace(" - - - - - - cid 为空，需要重新清空缓存 ")

                val prfs = FanApplication
                    .getInstance()
                    .getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)

                val cid_new = prfs.getString("map_cid_$mapId", "")
                this.cid = cid_new
                deleteCache()

                logDebug(" - - - - - - - - - - - - ")
            }


            // A null or empty result fails through the listener and never posts message 2.
            if (!detailResult.isNullOrEmpty() && !"".equals(detailResult, true)) {
                jsonData = detailResult
                sendHandler?.sendEmptyMessage(2)
            } else {
                listener?.onFail("doFail(), fetchNewData result is null", "")
                return@newThread
            }

        }
    }

    /**
     * Handles message 2. It builds the x: parameters, parses jsonData, marks ownMap when its uid
     * equals uid, passes the map's cid and cname to the viewModel of either map activity, and
     * stops for a map owned by someone else. The JSON is wrapped as {status:1, msg:<map>} and put
     * under key with uploadToken; a JSON error or a throwing put calls onFail.
     */
    fun upload() {
        // 构建固定参数
        buildUploadParams()

        // -----------------------------------------------------
        // 控制 cards的cname cid , 到底那些写入缓存
        // -----------------------------------------------------
        try {

            val topMsg = JSONObject()
            topMsg.put("status", "1")
            val specificMsg02 = JSONObject(jsonData)
            val uid0702 = specificMsg02.optString("uid")
            if (!uid0702.isNullOrEmpty() && "" != uid0702 && uid0702 == uid) {
                ownMap = true
            }
            // - - - - - - - - - - - - - - - - - - - - - - -
            val newCname = specificMsg02.optString("cname")
            val newCid = specificMsg02.optString("cid")


            // The city name is reset before the ownership check, so this also happens for other
            // users' maps.
            val ctx = contextRef?.get()
            if (ctx != null) {
                if (ctx is LazyMapStrategyActivity_TengXun_Zdy) {
                    ctx.viewModel?.resetCityName(newCid, newCname)
                } else if (ctx is LazyMapStrategyActivity_BaiDu_Zdy) {
                    ctx.viewModel?.resetCityName(newCid, newCname)
                }
            }

            // - - - - - - - - - - - - - - - - - - - - - - -
            // 判定：仅可以上传 本人的地图
            if (!ownMap) {
                logDebug(" - - -  不能更新 别人的地图  - - - -， return")
                return listener?.onFail("doFail(), sendData 不能更新 别人的地图", "") ?: Unit
            } else {
                logDebug(" - - -  本人 的 地图  - - --")
            }
            // - - - - - - - - - - - - - - - - - - - - - - -

            topMsg.put("msg", specificMsg02)
            // jsonData now holds the envelope, and its bytes are what put sends.
            jsonData = topMsg.toString()
        } catch (e: Exception) {
            logDebug(" 新的json exce : $e")
            return listener?.onFail("doFail(), sendData json error", "") ?: Unit
        }

        try {
            logDebug(" sd card : $jsonData")
            logDebug("创建key: $key")
            // Calls onComplete on every completion, before looking at the result. An empty reply
            // whose error reads expiredtoken with spaces removed, or whose status is 401, clears
            // the cache and returns without a toast. A non-empty reply with status 401 also clears
            // the cache but still reaches the toast. Clearing empties lastUid and tokenTime, so
            // the next startUpload fetches a fresh token.
            val completionHandler = object : UpCompletionHandler {
                override fun complete(key: String?, responseInfo: ResponseInfo?, res: JSONObject?) {
                    listener?.onComplete("doComplete(), UpCompletionHandler 完成", "") ?: Unit

                    var rrrr: String?
                    if (res != null) {
                        rrrr = res.toString()
                        logDebug(" upcH  res:$rrrr")
                    } else {
                        rrrr = ""
                        logDebug(" upcH attention res  null null ")
                    }

                    if (rrrr.isNullOrEmpty() || "" == rrrr || "null".equals(rrrr, true)) {
                        var faultCase01 = false
                        if (responseInfo != null) {
                            val ss = responseInfo.error
                            if (!ss.isNullOrEmpty() && !"null".equals(ss, true) && "" != responseInfo.error) {
                                if ("expiredtoken".equals(
                                        ss.replace(" ".toRegex(), ""),
                                        true
                                    )
                                ) {
                                    faultCase01 = true
                                }
                            }
                            val stat = responseInfo.statusCode

                            if (stat == 401) faultCase01 = true
                            if (faultCase01) {

                                logDebug(" token 过期 001")

                                clearStaleCache()
                                return
                            }
                        }
                    } else {
                        if (responseInfo != null) {
                            if (responseInfo.statusCode == 401) {

                                logDebug(" token 过期 002")

                                logDebug(" upcH  responseInfo error:${responseInfo.error}")
                                logDebug(" upcH  responseInfo code :${responseInfo.statusCode}")

                                clearStaleCache()
                            }
                        }
                    }
                    // - - - - - - - - - - - - - - - - - - - -
                    // 这里才能说明 key 是一致的
                    val keyExists = isKeyMatch(rrrr, key!!)
                    // keyExists compares the key parameter of complete, which shadows the field,
                    // with the key inside the reply; only a match shows the success toast.
                    if (keyExists) {
                        AnalyticsUtil.showToast(R.string.map021, "成功")

                        logDebug(" 上传成功 ")

                    } else {
                        AnalyticsUtil.showToast(R.string.map021, "失败")
                        if (rrrr != null && "".equals(rrrr, true)) {
                            val result =
                                StringBuilder().append("e_").append(responseInfo?.error)
                                    .append("_c_").append(responseInfo?.statusCode).toString()

                        }
                    }
                }

            }

            // Passes the x: params, no mime type, CRC checking off, a progress handler that
            // ignores progress, and no cancellation signal.
            val options = UploadOptions(
                uploadParams,
                null, false,
                EmptyProgressHandler, null
            )
            // Uploads the envelope bytes directly; uploadManager comes from buildUploadParams,
            // called at the top of upload().
            uploadManager?.put(
                jsonData!!.toByteArray(),
                key,
                uploadToken,
                completionHandler,
                options
            )
        } catch (e: Exception) {
            val msg = e.toString()
            logDebug(" 上传 Exception: $msg")
            listener?.onFail("doFail(), UpCompletionHandler ex：$msg", "") ?: Unit
            return
        }

    }

    /**
     * Compares key with the reply's key property, ignoring case. A null or non-JSON reply throws
     * inside the try and yields false; a reply without key gives an empty string, which matches
     * only an empty key.
     */
    fun isKeyMatch(rrrr: String?, key: String): Boolean {
        try {
            val rs = JSONObject(rrrr!!)
            val tag = "key"
            val rKey = rs.optString(tag)
            if (key.equals(rKey, true)) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Only when AppConfig.updateCheckEnabled is true, walks the cards array of s and logs each
     * entry with its index; a null s or a missing array means zero passes.
     */
    fun logCards(s: JSONObject?, entrance: String?) {
        if (AppConfig.updateCheckEnabled) {
            logDebug(" - - - ------ 解析result , start :  $entrance")
            val cards_log = s?.optJSONArray("cards")

            val loopCount = cards_log?.length() ?: 0
            if (loopCount > 0) {
                for (index in 0 until loopCount) {
                    val cardAtIndex = cards_log?.get(index)
                    logDebug("第 $index : ${cardAtIndex?.toString()}")
                }
            }
            logDebug(" - - - ------ 解析result , end :  $entrance")
        }
    }

    /**
     * Code 1 means a token is ready: in face mode the cover image is uploaded through
     * PresenterImgQn with this object's key, params, token and manager, and otherwise fetchNewData
     * starts. Code 2 means the map JSON is ready and runs upload. Code 0 and any other code do
     * nothing, and the method returns false in every case.
     */
    override fun handleMessage(msg: Message): Boolean {
        logDebug(" handleMessage ")

        val handleCode = msg?.what
        when (handleCode) {
            1 -> { // start
                logDebug(" handle 准备获取数据：")
                if (faceMode) {
                    logDebug(" - - - - - - - - - - - - - - - - - - ")
                    val trs = " handle 这个 是 上传："
                    val tru = "  封面图  ！！！"
                    val tu = trs + tru
                    logDebug(tu)
                    val ctx = contextRef?.get()
                    if (ctx == null) {
                        // Returns before building anything once the Context has been collected.
                        return false
                    }
                    // Also creates uploadManager for uploadUrl, which PresenterImgQn receives.
                    buildUploadParams()
                    val pqUp = PresenterImgQn(ctx)
                    pqUp.initParams(
                        facePath,
                        key,
                        uploadParams,
                        uploadToken,
                        uploadManager
                    )
                    // All three callbacks are forwarded unchanged to imgListener;
                    // QiNiuUpdateListener is not called anywhere in face mode.
                    pqUp.listener = object : PresenterImgQn.PresenterImgQnlistener {
                        override fun onProgress(key: String?, percent: Double) {
                            imgListener?.onProgress(key, percent)
                        }

                        override fun onFailure(
                            key: String?,
                            responseInfo: ResponseInfo?,
                            response: JSONObject?
                        ) {
                            imgListener?.onFailure(key, responseInfo, response)
                        }

                        override fun complete(
                            key: String?,
                            responseInfo: ResponseInfo?,
                            response: JSONObject?
                        ) {
                            imgListener?.complete(key, responseInfo, response)
                        }

                    }
                    pqUp.upload(facePath)


                } else {
                    fetchNewData()
                }
            }

            0 -> { // fail
            }
            2 -> { // succ
                logDebug(" handle 准备上传：")
                upload()
            }
            else -> { // fail
            }
        }


        return false
    }

    /**
     * Returns step characters drawn uniformly from 26 lowercase letters and 10 digits with
     * java.util.Random; a step of 0 or less gives an empty string. buildAvatarPath asks for 13.
     */
    fun randomString(step: Int): String {
        val abc = "abcdefghijklmnopqrstuvwxyz0123456789"

        val rd = Random()
        val sb = StringBuffer()
        for (ii in 0 until step) {
            val at = rd.nextInt(abc.length)
            val ccc = abc[at]

            sb.append(ccc)
        }
        return sb.toString()
    }


    /**
     * onFail is called both on the caller's thread and from the worker threads in fetchToken and
     * fetchNewData; every call shown passes an empty string as data.
     */
    interface QiNiuUpdateListener {

        fun onFail(msg: String?, data: Any?)


        fun onComplete(msg: String?, data: Any?)

    }


    companion object {
        // sp name
        const val SP_NAME = "spmapzdyqiniu"
        // sp key
        const val KEY_TOKEN = "customtoken"
        const val KEY_URL = "customurl"
        const val KEY_TIME = "customtime"
        const val KEY_EXPIRE = "customexpire"
        /**
         * Stored without mapId or faceSuffix, so the last fetching uid is shared across all maps
         * and modes.
         */
        const val KEY_EXP_UID = "customexpuid"


        /**
         * Discards every progress report of the JSON upload.
         */
        private val EmptyProgressHandler = UpProgressHandler { key, percent ->
        }

        /**
         * Wipes the whole SP_NAME file, including the timecache0509 stamp, so the next
         * clearStaleCache sees a stamp of 0 and clears again whatever the 60-second window.
         */
        fun clearPrefs() {
            val sp03 = FanApplication
                .getInstance()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

            sp03?.edit()?.clear()?.commit()
        }
    }
}
