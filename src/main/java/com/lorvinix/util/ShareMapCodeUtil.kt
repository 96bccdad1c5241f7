/*
 * Detects shared map codes in clipboard text, fetches the matching map and shows a share dialog
 * for it. Clipboard text goes to parseMapId, which pulls an id out of a 【map…】 or _map…_ marker,
 * strips leading zeros and records the id in SharedPreferences. It then calls fetchMapById, which
 * downloads and parses the map JSON on a worker thread, caches it and posts a message to handler.
 * Case 1 of handler stores mapModel and shows ShareMapDialog, and case 3000 opens the stored map.
 * setCallbackInternal must run before any fetch, because fetchMapById returns at once while
 * callback is null.
 */
package com.lorvinix.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.zenvabex.app.R
import com.mvc.activity.HomepageActivity2
import com.mvc.activity.SearchActivity
import com.mvc.api.okgo.OkGoApi
import com.mvc.parse.MapDataParser
import com.mvc.util.DetailCache
import com.mvc.util.dialog.ShareMapDialog
import com.lorvinix.model.MapModel
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.view.BaseActivityKotlin
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_Which
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.TaskRunner
import unnamed.ToastHelper

/**
 * Keeps the context only through a weak reference, so this helper does not keep an activity alive.
 * The Handler.Callback handleMessage here returns false, so the work happens in the handler field.
 */
class ShareMapCodeUtil(context: Context?) : Handler.Callback {
    /**
     * Each method reads this with get() and stops quietly once the context has been collected.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Set only by handler case 1 after a successful fetch, and read by case 3000. It stays null
     * until a fetch succeeds.
     */
    var mapModel: MapModel? = null
    /**
     * Supplies the user token and the network check.
     */
    var callback: UserSession? = null
    /**
     * Reassigned on every parseMapId call that reaches the de-duplication step.
     */
    var preferences: SharedPreferences? = null
    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }
    /**
     * Returns early when the play-map feature is off, or when the dialog is already showing, so
     * dialogs are not stacked.
     */
    fun checkClipboardOnStart() {
        log(" Share Map Code Util:")
        if (!ConfigUtil().isPlayMapEnabled) {
            log(" Share Map Code Util: 不满足 ，return ，")
            return
        }
        if (ShareMapDialog.getDialog().isShowing) {
            log(" Share Map Code Util: dialog 正在展示，return ，")
            return
        }
        val context = contextRef?.get()
        if (context != null) {
            val clipboardUtil = ClipboardUtil(context)
            // String results are passed to parseMapId with cleanup=true, so a matched marker also
            // clears the clipboard and the same code does not trigger again.
            clipboardUtil.listener = object : ClipboardUtil.ClipboardUtilListener {
                override fun onResult(data0: Any?, data1: Any?, data2: Any?) {
                    super.onResult(data0, data1, data2)
                    if (data0 != null && data0 is String) {
                        log(" Share Map Code Util ，data0 =" + data0)
                        parseMapId(data0,true)
                    }
                }
            }
            clipboardUtil.scheduleCheck()
        }
    }
    fun setCallbackInternal(a: UserSession?) {
        callback = a
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this object. The worker thread in fetchMapById posts here, so dialog and activity
     * work happen on that looper. Message what=1 carries a fetched model, 0 means the fetch
     * failed, and 3000 opens mapModel.
     */
    var handler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            log(" handler 222 - 点击dialog , , handleMessage ")
            when (msg?.what) {
                3000 -> {
                    if (mapModel != null) {
                        log(" handler - 点击dialog btn ：打开地图 ")
                        val context = contextRef?.get() ?: return
                        val data = msg?.data
                        // The flag comes from the message bundle and defaults to false when
                        // absent.
                        val isAuthor = data?.getBoolean("isAuthor",false)
                        if (isAuthor == true) {
                            //地图已打开则不再重复打开
                            if (context is BaseActivityKotlin<*, *, *>) {
                                var mapIdId: String? = null
                                var cidId: String? = null
                                if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                    mapIdId = context.viewModel?.mapId
                                    cidId = context.viewModel?.lastFeedback
                                } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                    mapIdId = context.viewModel?.mapId
                                    cidId = context.viewModel?.lastFeedback
                                }
                                if (!StringUtils.isEmpty(mapIdId) && mapIdId.equals(mapModel?.idString,ignoreCase = true)) {
                                    ToastHelper().showTruncatedToast("地图已打开")
                                    return
                                }
                                if (!StringUtils.isEmpty(cidId) && cidId.equals(mapModel?.cid,ignoreCase = true)) {
                                    ToastHelper().showTruncatedToast("地图已打开")
                                    return
                                }
                            }
                            // Both branches launch LazyMapStrategyActivity_Which with the same two
                            // extras, "iswodeditu" and "model".
                            val intent = Intent()
                            intent.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
                            intent.putExtra("iswodeditu", "map_zidingyi_FenXiang")
                            intent.putExtra("model", mapModel)
                            context.startActivity(intent)
                        } else {
                            // Non-author opens record a tracking event whose source depends on the
                            // hosting screen. On SearchActivity a blank searchFrom becomes
                            // "搜索_error".
                            if (context is HomepageActivity2) {
                                EventTracker.onEvent(R.string.map_zdy_010,"剪贴板","剪贴板")
                            } else if (context is SearchActivity) {
                                var search_from = context.searchFrom
                                if (StringUtils.isBlank(search_from)) {
                                    search_from = "搜索_error"
                                }
                                log(" ; ; ; ; ; search_from_0117 = $search_from")
                                EventTracker.onEvent(R.string.map_zdy_010, search_from, search_from)
                            }
                            // Set when the current map screen's lastFeedback is a prefix of the
                            // new cid. For example, lastFeedback "123" and cid "12345" give true,
                            // so the old screen closes after the new one starts.
                            var finish =false
                            if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                                val beforeMapId = context.viewModel?.lastFeedback
                                val newMapId = mapModel?.cid;
                                if (!StringUtils.isEmpty(beforeMapId) && !StringUtils.isEmpty(newMapId) && newMapId!!.startsWith(beforeMapId!!)) {
                                    finish = true
                                }
                            } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                                val beforeMapId = context.viewModel?.lastFeedback
                                val newMapId = mapModel?.cid;
                                if (!StringUtils.isEmpty(beforeMapId) && !StringUtils.isEmpty(newMapId) && newMapId!!.startsWith(beforeMapId!!)) {
                                    finish = true
                                }
                            }
                            val intent = Intent()
                            intent.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
                            intent.putExtra("iswodeditu", "map_zidingyi_FenXiang")
                            intent.putExtra("model", mapModel)
                            context.startActivity(intent)
                            if (finish) {
                                // If the context is not an Activity, the failed cast is swallowed
                                // and nothing is finished.
                                try {
                                    (context as Activity).finish()
                                } catch (e: Exception) {
                                }
                            }
                        }
                    } else {
                        log(" handler - 点击dialog btn , fail: mMapModel=null ")
                    }
                }
                0 -> {
                    log(" handler - 获取数据fail ")
                }
                1 -> {
                    // A bundle without "model", or one holding a non-MapModel value, shows
                    // nothing.
                    val obj = msg?.data?.getSerializable("model") ?: return
                    if (obj is MapModel) {
                        mapModel = obj
                        val idString = mapModel!!.idString
                        val title = mapModel!!.title
                        val uid = mapModel!!.uid
                        val cid = mapModel!!.cid
                        val cityName = mapModel!!.cityName
                        val myStatus = mapModel!!.myStatus
                        val adminStatus = mapModel!!.adminStatus
                        val isShare = mapModel!!.isShare
                        callback?.loadUserToken()
                        val userTokenValue: String? = callback?.userTokenValue
                        // Authorship means the user token starts with the map's uid. For example,
                        // token "u42abc" and uid "u42" give true, and an empty token or uid gives
                        // false.
                        val isAuthor = !StringUtils.isEmpty(userTokenValue) &&
                                !StringUtils.isEmpty(uid) && userTokenValue!!.startsWith(uid!!)
                        // error stays null only when myStatus is "1" and adminStatus is "1" or
                        // "2". Otherwise it names the failing field: myStatus "1" with adminStatus
                        // "0" gives "adminStatus=0". The string is passed to the dialog.
                        var error: String? = null
                        if ("1".equals(myStatus, ignoreCase = true)) {
                            if ("1".equals(adminStatus, ignoreCase = true) || "2".equals(adminStatus, ignoreCase = true)) {
                            } else {
                                error = "adminStatus=$adminStatus"
                            }
                        } else {
                            error = "myStatus=$myStatus"
                        }
                        log(" handler - 准备 弹出 dialog ，error=" + error + "   ,,  isAuthor=" + isAuthor)
                        val logTag = "logTag"
                        val dialog = ShareMapDialog.getDialog()
                        // The dialog receives callback and this object, as well as the title and
                        // the error.
                        dialog.showShareMapDialog(contextRef?.get(), logTag, title, error, uid, isAuthor, callback, this@ShareMapCodeUtil)
                    }
                }
                else -> {
                    log(" handler - 获取数据 else fail ")
                }
            }
        }
    }

    /**
     * If the current map screen already shows this id, the method only clears the clipboard, so
     * the code stops re-triggering. When offline it does nothing, and no message is posted.
     */
    public fun fetchMapById(mapid:String) {
        if (callback == null) {
            return
        }
        val context = contextRef?.get() ?: return
        var sameMap =false
        if (context is LazyMapStrategyActivity_TengXun_Zdy) {
            val beforeMapId = context.viewModel?.mapId
            if (mapid.equals(beforeMapId,ignoreCase = true)) {
                sameMap = true
            }
        } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
            val beforeMapId = context.viewModel?.mapId
            if (mapid.equals(beforeMapId,ignoreCase = true)) {
                sameMap = true
            }
        }
        if (sameMap) {
            ClipboardUtil(context).setClipboardText("")
            return
        }

        val isInternetConnected = callback!!.isNetworkAvailable(context)!!
        if (isInternetConnected) {
            // Runs a synchronous GET of mapNoCdnDomain + "myPlayMap/info/<id>.json" off the
            // calling thread and parses the body with MapDataParser.
            TaskRunner.newThread {
                val fetchUrlQiNiu = ConfigUtil().mapNoCdnDomain + "myPlayMap/info/" + mapid + ".json"
                log(" qiNiu url: $fetchUrlQiNiu")
                var debugShow: String? = " - - - 93 qiNiu url: $fetchUrlQiNiu"
                debugShow = " - - - 91 qiNiu url: $fetchUrlQiNiu"
                var result: String? = OkGoApi.getInstance().fetchSync(fetchUrlQiNiu, "utf-8", false)
                var model: MapModel? = MapDataParser(null).parseZdyResult(result)
                var needUpdateByCid = false
                // In debug builds only, a null model or a non-blank msgError causes a second
                // parse, this time of the string returned by PlayMapUrls().buildMyPlayMapUrl for
                // the same id.
                if (AppConfig.DEBUG) {
                    if (model == null || !StringUtils.isBlank(model!!.msgError)) {
                        needUpdateByCid = true
                    }
                    if (needUpdateByCid) {
                        debugShow = " - - get data  by  id c : =null  ,, map: $mapid"
                        result = PlayMapUrls().buildMyPlayMapUrl("", "", mapid, false)
                        model = MapDataParser(null).parseZdyResult(result)
                    }
                }

                // Models from that fallback are tagged type "myPlayMap" and are not cached. Only
                // models from the primary fetch are written to the cache.
                var alreadyParse = needUpdateByCid
                val msg = Message()
                if (model != null) {
                    val uid = model!!.uid
                    val cid = model!!.cid
                    val temid = model!!.idString
                    val mapID = temid + ""
                    if (alreadyParse) {
                        model.type = "myPlayMap"
                    } else {
                        //缓存
                        val savePath = "map726_" + mapID + "_" + uid + "_" + "share"
                        val fileTimeSave = "map726_time_" + mapID + "_" + uid + "_" + "share"
                        log(" 缓存 之前，参数重置：cid=" + cid + ",,mapID=" + mapID + ",,temid=" + temid)
                        val cache = DetailCache()
                        val saveFile = cache.getLookFile(savePath, "", "")
                        debugShow = " - - 00 缓存 file：$savePath"
                        AppUtils.getInstance().deleteRecursively(saveFile)
                        cache.writeLookFile(result, savePath, "", "")
                        val saveTime = "" + System.currentTimeMillis()
                        debugShow = " - - 00 缓存 fileTime：$fileTimeSave"
                        val saveFile2 = cache.getLookFile(fileTimeSave, "", "")
                        AppUtils.getInstance().deleteRecursively(saveFile2)
                        cache.writeLookFile(saveTime, fileTimeSave, "", "")
                    }

                    //发送
                    val data = Bundle()
                    data.putSerializable("model", model)
                    msg.data = data
                    msg.what = 1
                } else {
                    msg.what = 0
                }
                // Every fetch that reaches the worker posts exactly one message: what=1 with the
                // model, or what=0.
                handler.sendMessage(msg)
            }
        }
    }


    /**
     * Cheap filters run before the regex. The text must contain lowercase "map", a case-sensitive
     * check even though the patterns ignore case, and must be at least 13 characters long.
     * parseMapId then runs with cleanup=false, so the clipboard is kept. A true result means a
     * fetch has also been started.
     */
    fun isMapLinkText(text: String?): Boolean {
        if (!ConfigUtil().isPlayMapEnabled) {
            log(" judge _for_ search Activity: 不满足 ，return ，")
            return false
        }
        if (text != null && "" != text) {
            if (!text.contains("map")) {
                log(" judge _for_ search Activity: 不包含map ，return ，")
                return false
            }
            if (text.length < 13) { //最短map0000000000
                log(" judge _for_ search Activity: map长度<13 ，return ，")
                return false
            }
            if (parseMapId(text,false)) {
                return true
            }
        }
        return false
    }

    fun parseMapId(str00: String,cleanup:Boolean): Boolean {
        // The input is wrapped in underscores so the second pattern can match a code at the very
        // start or end. For example, "map123" becomes "_map123_" and yields "123".
        val str: String = "_$str00" + "_"
        var result: String? = null
        var needClear = false
        try {
            // Matches a non-greedy code between full-width brackets. The underscore pattern is
            // tried only when this one finds nothing.
            val regex = "\\【map(.+?)\\】"
            val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
            val m = pattern.matcher(str)
            if (m.find()) {
                result = m.group(1)
                log(" 第1次 pattern :$result")
                needClear = true
            }
            log(" 第1次 pattern end:$result")
            if (StringUtils.isEmpty(result)) {
                if (!needClear) {
                    // Non-greedy matching stops at the first underscore after "map", so
                    // "x_map12_34" yields "12".
                    var regex = "\\_map(.+?)\\_"
                    var pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
                    var m = pattern.matcher(str)
                    if (m.find()) {
                        result = m.group(1)
                        log(" 第2次 pattern :$result")
                        needClear = true
                    }
                }
                log(" 第2次 pattern end:$result")
            }
            // The clipboard is cleared only when a pattern matched and the caller asked for
            // cleanup.
            if (needClear && cleanup) {
                val context = contextRef?.get()
                if (context != null) {
                    ClipboardUtil(context).setClipboardText("")
                }
            }
        } catch (e: Exception) {
            log(" pattern exce:" + e.toString())
        }
        log(" pattern end  id =$result")
        if (result == null || "" == result) {
            return false
        }
        // Once the context is gone, no id is recorded and no fetch starts.
        val context = contextRef?.get() ?: return false
        var newResult = result
        // Removes leading zeros, at most 10 of them. For example, "0007" becomes "7" after three
        // passes. A failed substring sets i to 10, so the next check breaks.
        var i = 0
        while (newResult!!.startsWith("0")) {
            try {
                newResult = newResult.substring(1)
            } catch (e: Exception) {
                i = 10
            }
            i++
            log(" 第 $i 次： $newResult")
            if (i >= 10) {
                log(" 大于等于10： break")
                break
            }
        }
        // A non-empty result implies a pattern matched, so the stripped id is what gets stored and
        // fetched.
        if (needClear) {
            result = newResult
        }
        log(" 最终 map id :$result")
        // Holds the last id under "mapid" and a status under "status". A new id is written with
        // status 0 through a synchronous commit, while a repeated id (case-insensitive) reads the
        // stored status back.
        preferences = context.getSharedPreferences("SpMapShareClipboard0110", Context.MODE_PRIVATE)
        var last_mapid = preferences?.getString("mapid","")
        log(" last_mapid =$last_mapid")
        var needRe = true
        if (!("" == last_mapid) && last_mapid.equals(result,ignoreCase = true)) {
            log(" needRe 00 =" + false)
            needRe = false
        }
        var mapIdStatus = 0
        if (needRe) {
            log(" needRe 01 =$needRe")
            val editor = preferences?.edit()
            editor?.putString("mapid", result)
            editor?.putInt("status", mapIdStatus)
            editor?.commit()
        } else {
            mapIdStatus = preferences?.getInt("status", 0)?:0
        }
        // The value is always true, so every id that reaches this point is fetched and returns
        // true, even when it matches the stored last id.
        val showDialog = true
        log(" 最终show dialog :$showDialog")
        if (showDialog) {
            fetchMapById(result!!)
            return true
        }
        return false
    }
    /**
     * Builds the prefixed message only when AppConfig.DEBUG is set.
     */
    fun log(s: String?) {
        if (AppConfig.DEBUG) {
            val message = " - - - $s"
        }
    }

    /**
     * Returning false tells a Handler that uses this callback to fall through to its own
     * handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }
}
