/*
 * Keeps a map's like ("zan") and collect buttons in step with the server for one user. The
 * constructor holds weak references to the context and the two button layouts and opens a
 * shared-preferences file. initParams3 then supplies the session, the starting counts and the hide
 * flag, and zan2, collect2 and fetchZanCollectStatusByNet return early until it has run.
 * getDefaultStatus2 reads a per-map, per-user status ("1" or "0") from the preferences file under
 * a key mapId_tag_uid. If no status is cached, it starts a background fetch whose result comes
 * back through the handler to handleMessage. zan2 and collect2 redraw the icon and count at once,
 * then send an add or del request on a background thread; the reply decides the stored status and
 * the next action.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.ListCacheManager
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.search.BaseSearchPresenter
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.PlayMapUrls
import unnamed.TaskRunner
import unnamed.ToastHelper

class PresenterMap_Collect_Zan(context: Context?, vZan: RelativeLayout?, vCollect: RelativeLayout?) : Handler.Callback, BaseSearchPresenter() {

    /**
     * When "1", any layout found GONE is made INVISIBLE instead of VISIBLE, and its
     * zanLayoutHidden or collectLayoutHidden marker is set to "1" so restoreHiddenLayouts can show
     * it later.
     */
    var hideFlag: String? = null
    /**
     * Set to true just before the like request thread starts, and set back to false inside that
     * thread once the request returns. While it is true, zan2 still redraws the view but sends no
     * request.
     */
    var zanDoing: Boolean = false
    var collectDoing: Boolean = false
    /**
     * Raised by one on every changeViewOnly call for likes. Once it reaches 6, zan2 only toggles
     * zanAction locally and sends nothing.
     */
    var zanIndex: Int = 0
    var collectIndex: Int = 0
    /**
     * Either "add" or "del": the request the next like tap sends. updateActions sets it from a
     * known status, and the request thread sets it again from the server reply.
     */
    var zanAction: String = "add"
    var collectAction: String = "add"
    /**
     * Created in the constructor; resetStatus, getCachedStatus, getDefaultStatus2 and the fetch
     * thread create it again if it is null.
     */
    var prefs: SharedPreferences? = null
    /**
     * Null until initParams3 runs. onRestart2 uses safe calls on it, so with a null session it
     * passes a null uid on.
     */
    var util: UserSession? = null
    var contextRef: WeakReference<Context>? = null; // 弱引用 context
    var zanLayoutRef: WeakReference<RelativeLayout>? = null// 弱引用，赞布局
    var collectLayoutRef: WeakReference<RelativeLayout>? = null// 弱引用，收藏布局
    /**
     * Built with this object as its callback, so the message the fetch thread sends ends up in
     * handleMessage.
     */
    var handler: WeakCallbackHandler? = null// handler，回调 handleMessage
    var zanLayoutHidden: String? = null// 点赞 布局是否已经隐藏
    var collectLayoutHidden: String? = null// 收藏 布局是否已经隐藏
    /**
     * Starts from the value parsed in initParams3. changeViewOnly adds or removes one per tap, and
     * it gains one when a loaded status is "1".
     */
    var zanCount: Int = 0// 点赞数量
    var collectCount: Int = 0// 收藏数量

    companion object {
        const val TAG_ZAN: String = "zan"
        const val TAG_COLLECT: String = "collect"
    }

    /**
     * 构造函数
     *
     * @param context
     * @param vZan
     * @param vCollect
     */
    init {
        // A null argument leaves its reference null. Every later use goes through ?.get(), so a
        // missing view or context just skips the matching update.
        if (null != context) {
            this.contextRef = WeakReference(context)
        }

        if (null != vZan) {
            this.zanLayoutRef = WeakReference(vZan)
        }

        if (null != vCollect) {
            this.collectLayoutRef = WeakReference(vCollect)
        }

        this.handler = WeakCallbackHandler(this)

        // The same file name is used in every method that reads or writes status, so they all
        // share one key space.
        this.prefs = FanApplication.getInstance()
                .getSharedPreferences("SpMapZanCollect0530",
                        Context.MODE_PRIVATE)

        this.traceState()

        log(" constructor()    ")
    }

    /**
     * onRestart 之后，再去获取默认状态 需要动态 的获取 uid
     */
    fun onRestart2(pMapId: String?) {
        // Reloads the token before reading it, so a login that happened while the screen was away
        // is picked up. If util is null, uid stays null and getDefaultStatus2 takes its logged-out
        // branch.
        var mapId = pMapId
        this.util?.loadUserToken()
        var uid = this.util?.userTokenValue

        log(" 地图： onRestart()  uid=" + uid)

        this.getDefaultStatus2(mapId, uid)
    }

    /**
     * 更新点赞和收藏的状态
     *
     * @param pZan
     * @param pCollect
     */
    fun updateActions(pZan: String?, pCollect: String?) {
        // "1" in any case means the map is already liked or collected, so the next tap must send
        // "del"; anything else, null included, means "add". Example: pZan "1" and pCollect null
        // give zanAction "del" and collectAction "add".
        if ("1".equals(pZan, ignoreCase = true)) {
            this.zanAction = "del"
        } else {
            this.zanAction = "add"
        }

        if ("1".equals(pCollect, ignoreCase = true)) {
            this.collectAction = "del"
        } else {
            this.collectAction = "add"
        }
    }

    /**
     * 设置 赞和收藏的布局的显示
     */
    fun restoreHiddenLayouts() {
        // Only undoes hides made through hideFlag. The marker is cleared first, so a second call
        // changes nothing.
        if ("1" == this.zanLayoutHidden) {
            this.zanLayoutHidden = null
            val layout = this.zanLayoutRef?.get()
            layout?.setVisibility(View.VISIBLE)
        }

        if ("1" == this.collectLayoutHidden) {
            this.collectLayoutHidden = null
            val layout = this.collectLayoutRef?.get()
            layout?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 手工更新 shareprefrence中的状态值
     *
     * @param tagType
     * @param mapid
     * @param uid
     * @param status
     */
    fun resetStatus(tagType: String, mapid: String?, uid: String?, status: String?) {
        // A null or empty status, or a blank mapid or uid, writes nothing at all.
        if (StringHelper.isNullOrEmpty(status)) {
            return
        }

        if (StringHelper.isBlankOrNull(mapid)) {
            return
        }

        if (StringHelper.isBlankOrNull(uid)) {
            return
        }

        // 注入prefs
        if (null == this.prefs) {
            this.prefs = FanApplication.getInstance()
                    .getSharedPreferences("SpMapZanCollect0530",
                            Context.MODE_PRIVATE)
        }

        // Example: mapid "42", tagType "zan" and uid "u7" give the key "42_zan_u7".
        // getCachedStatus and the fetch thread build keys the same way, so all three must stay in
        // step.
        val key = mapid + "_" + tagType + "_" + uid

        // commit writes synchronously. That is acceptable here because the request threads call
        // this off the UI thread.
        this.prefs?.edit()?.putString(key, status)?.commit()

        this.traceState()

        log("resetStatus: status=" + status + "   ,mapid=" + mapid + "    ,uid=" + uid + "  ,tagType=" + tagType)

    }

    /**
     * 处理并显示赞赞的数量
     *
     * @param tvZan
     */
    fun showCount(tvZan: TextView?, count: Int, tag: String) {
        val num: Int
        val mod: Int
        var showNum = ""

        // A count of zero or less shows the tag text in place of a number.
        if (count <= 0) {
            tvZan?.setText(tag)
        } else {

            if (count == 10000) {
                showNum = "1万"
            } else if (count > 10000) {
                // Counts above 10000 are shown in units of 10000 with one truncated decimal.
                // Example: 25300 gives num 2 and mod 5300, and 5300 / 1000 is 5, so the text is
                // "2.5万"; 10999 gives "1.0万".
                num = count / 10000
                mod = count % 10000
                showNum = "" + num + "." + (mod / 1000) + "万"

            } else {
                // Counts from 1 to 9999 are shown as plain digits.
                showNum = "" + count
            }
            tvZan?.setText(showNum)
        }
    }

    /**
     * 刷新界面
     */
    fun refreshViews(pZan: String?, pCollect: String?) {

        // Without a live context nothing is redrawn, not even the counts.
        val context = this.contextRef?.get()
        if (null == context) {
            return
        }

        // ///////////////////////////
        // 点赞
        // ///////////////////////////
        val zanLayout = this.zanLayoutRef?.get()
        // Visibility is only changed for a layout that is currently GONE; a layout already visible
        // or invisible keeps its state.
        if (null != zanLayout && View.GONE == zanLayout.getVisibility()) {

            if ("1" == this.hideFlag) {
                zanLayout.setVisibility(View.INVISIBLE)
                this.zanLayoutHidden = "1"
            } else {
                zanLayout.setVisibility(View.VISIBLE)
                this.zanLayoutHidden = null
            }
        }

        var iv = zanLayout?.findViewById<ImageView>(R.id.imgBdmlZan)
        // The icon follows the status string, but the number comes from zanCount, so callers raise
        // the count before calling here.
        if ("1".equals(pZan, ignoreCase = true)) {
            val blueDrawable = context.getResources().getDrawable(R.drawable.map_zan_blue)
            iv?.setImageDrawable(blueDrawable)// 点赞设置为蓝色
        } else {
            val grayDrawable = context.getResources().getDrawable(R.drawable.map_zan_gray)
            iv?.setImageDrawable(grayDrawable)// 点赞设置为灰色
        }

        // 显示点赞的数量
        this.showCount(zanLayout?.findViewById(R.id.tvBdmlZan), this.zanCount, "赞")

        // ///////////////////////////
        // 收藏
        // ///////////////////////////
        val collectLayout = collectLayoutRef?.get()
        if (null != collectLayout && View.GONE == collectLayout.getVisibility()) {

            if ("1" == this.hideFlag) {
                collectLayout.setVisibility(View.INVISIBLE)
                this.collectLayoutHidden = "1"
            } else {
                collectLayout.setVisibility(View.VISIBLE)
                this.collectLayoutHidden = null
            }
        }

        // Same rule for the collect icon: "1" gives the yellow drawable, and anything else gives
        // the gray one.
        iv = collectLayout?.findViewById(R.id.imgBdmlCollect)
        if ("1".equals(pCollect, ignoreCase = true)) {
            val blueDrawable = context.getResources().getDrawable(R.drawable.map_collect_yellow)
            iv?.setImageDrawable(blueDrawable)// 收藏设置为黄色
        } else {
            val grayDrawable = context.getResources().getDrawable(R.drawable.map_collect_gray)
            iv?.setImageDrawable(grayDrawable)// 收藏设置为灰色
        }

        // 显示收藏的数量
        this.showCount(collectLayout?.findViewById(R.id.tvBdmlCollect), this.collectCount, "收藏")

    }

    /**
     * 点赞
     *
     * @param mapId
     * @param swUid
     */
    fun zan2(mapId: String?, swUid: String?) {
        // //////////////////////
        // 基本判断
        // //////////////////////
        val context = this.contextRef?.get()
        // With no context or no session, the tap is ignored without any message.
        if (null == context || null == this.util) {
            return
        }

        if (this.util!!.isNetworkAvailable(context) != true) {
            ToastHelper().showTruncatedToast("无网络")
            return
        }

        // If this returns false the tap ends here, before any view change.
        if (!this.util!!.checkLoginAndRegister()) {
            return
        }

        val uid = this.util!!.userTokenValue
        // The action is read once, so the request thread sends this value even if zanAction
        // changes while it runs.
        val type = this.zanAction

        this.traceState()
        log(" 地图 zan() : " + type)

        // ////////////////////////
        // 更新点赞面板， 只更新界面
        // ////////////////////////
        this.changeViewOnly(type, "zan")

        // changeViewOnly has already raised zanIndex, so taps 1 to 5 can send requests, and from
        // the sixth tap on only zanAction toggles. In that case no request is sent and nothing is
        // written to the preferences.
        if (this.zanIndex >= 6) {
            if ("add".equals(type, ignoreCase = true)) {
                type?.let {
                    this.zanAction = "del"
                }
            } else if ("del".equals(type, ignoreCase = true)) {
                this.zanAction = "add"
            }
            log(" 地图 zan() index = " + this.zanIndex + ",  next="
                    + this.zanAction + "    , return ! ")
            return
        }

        // The view has already changed here, but zanAction is left as it was and no request is
        // sent.
        if (this.zanDoing) {
            log(" 地图 zan() doing = " + this.zanDoing + ",   return ! ")
            return
        }

        //////////////////////
        // 后续的判断
        //////////////////////
        if (StringHelper.isBlankOrNull(type)) {
            ToastHelper().showTruncatedToast("type为空")
            return
        }

        if (StringHelper.isBlankOrNull(mapId)) {
            ToastHelper().showTruncatedToast("mapId为空")
            return
        }

        log(" 地图 zan() , continue ")

        // Set before the thread starts, so a second tap arriving before the reply is held back by
        // the check above.
        this.zanDoing = true

        TaskRunner.newThread(){
            val re = PlayMapUrls()
                    .buildPlayMapZanUrl(mapId, uid, type)

            try {
                log("lazyMap_map_zan")
                log("type: " + type + " ，mapid=" + mapId
                        + "  , uid=" + uid + "  ")
                log("result: " + re)

                // Cleared as soon as the reply string is in hand, before it is parsed, so a
                // malformed reply still lets the next tap send.
                this@PresenterMap_Collect_Zan.zanDoing = false

                val jo = JSONObject(re)
                val label = jo.optString("status")
                val msg = jo.optString("msg")

                // ////////////////////////////////
                // 重新设置查询类型
                // ////////////////////////////////
                if ("0".equals(msg, ignoreCase = true)) { // 失败

                    if ("add".equals(type, ignoreCase = true)) {
                        log(" 点赞 " + type + "  fail")
                        this@PresenterMap_Collect_Zan.zanAction = "del"
                        this@PresenterMap_Collect_Zan.resetStatus("zan",
                                mapId, uid, "1")
                    } else if ("del".equals(type, ignoreCase = true)) {
                        log(" 取消赞 " + type + "  fail")
                        this@PresenterMap_Collect_Zan.zanAction = "add"
                        this@PresenterMap_Collect_Zan.resetStatus("zan",
                                mapId, uid, "0")
                    }

                } else if ("1".equals(msg, ignoreCase = true)) { // 成功

                    if ("add".equals(type, ignoreCase = true)) {
                        log(" 点赞 " + type + "  succ")
                        this@PresenterMap_Collect_Zan.zanAction = "del"
                        this@PresenterMap_Collect_Zan.resetStatus("zan",
                                mapId, uid, "1")
                    } else if ("del".equals(type, ignoreCase = true)) {
                        log(" 取消赞 " + type + "  succ")
                        this@PresenterMap_Collect_Zan.zanAction = "add"
                        this@PresenterMap_Collect_Zan.resetStatus("zan",
                                mapId, uid, "0")
                    }

                }

                // Runs after any reply that parsed as JSON, and drops this user's cached zan and
                // collect lists.
                var manager = ListCacheManager(null) // 删除地图缓存，收藏我的和点赞我的
                manager.clearMapCache(uid, "zan", 1)
                manager.clearMapCache(uid, "collect", 1)

            } catch (e: Exception) {
                // On a parse failure, zanAction and the stored status keep their earlier values;
                // only the view has changed.
                log(" do zan excep: " + e.toString())
            }
        }

    }

    /**
     * 仅仅更新界面，不更新上传状态
     *
     * @param type
     * @param tagType
     */
    fun changeViewOnly(type: String?, tagType: String) {
        // //////////////////////
        // 基本判断
        // //////////////////////
        val context = this.contextRef?.get()

        // Without a live context, neither the tap counters nor the counts change.
        if (null == context) {
            return
        }

        this.traceState()
        log("changeViewOnly: type=" + type + "  ,  tagType=" + tagType)

        // //////////////////////
        // 主面板操作
        // //////////////////////
        if ("zan".equals(tagType, ignoreCase = true)) {

            // Counted for every like call, whatever the type, including an empty or unknown one.
            this.zanIndex++
            val layout = zanLayoutRef?.get()
            var iv = layout?.findViewById<ImageView>(R.id.imgBdmlZan)

            // "add" raises the count and turns the icon blue, and "del" lowers it and turns it
            // gray. Any other type leaves both untouched but still redraws the number. Example:
            // zanCount 9999 with "add" becomes 10000, shown as "1万".
            if ("add".equals(type, ignoreCase = true)) {
                this.zanCount++// 点赞数量+1
                val blueDrawable = context?.getResources()?.getDrawable(R.drawable.map_zan_blue)
                iv?.setImageDrawable(blueDrawable)// 点赞设置为蓝色
            } else if ("del".equals(type, ignoreCase = true)) {
                this.zanCount--
                val grayDrawable = context?.getResources()?.getDrawable(R.drawable.map_zan_gray)
                iv?.setImageDrawable(grayDrawable)// 点赞设置为灰色
            }

            // 显示点赞的数量
            this.showCount(layout?.findViewById(R.id.tvBdmlZan), this.zanCount, "赞")

        } else if ("collect".equals(tagType, ignoreCase = true)) {

            // Counted for every collect call, in the same way as zanIndex.
            this.collectIndex++

            val layout = collectLayoutRef?.get()

            var iv = layout?.findViewById<ImageView>(R.id.imgBdmlCollect)

            if ("add".equals(type, ignoreCase = true)) {
                this.collectCount++// 收藏数量+1
                val blueDrawable = context?.getResources()?.getDrawable(R.drawable.map_collect_yellow)
                iv?.setImageDrawable(blueDrawable)// 收藏设置为黄色
            } else if ("del".equals(type, ignoreCase = true)) {
                this.collectCount--
                val grayDrawable = context?.getResources()?.getDrawable(R.drawable.map_collect_gray)
                iv?.setImageDrawable(grayDrawable)// 收藏设置为灰色
            }

            this.showCount(layout?.findViewById(R.id.tvBdmlCollect), this.collectCount, "收藏")
        }

        this.traceState()

    }

    /**
     * 获取缓存的状态
     *
     * @param tagType
     * @param mapid
     * @param uid
     * @return
     */
    fun getCachedStatus(tagType: String, mapid: String, uid: String): String {
        // Returns "-1" when no status is stored for the key; otherwise it returns the stored text,
        // normally "1" or "0".
        if (null == this.prefs) {
            this.prefs = FanApplication.getInstance()
                    .getSharedPreferences(
                            "SpMapZanCollect0530",
                            Context.MODE_PRIVATE)
        }

        val key = mapid + "_" + tagType + "_" + uid

        var s = this.prefs?.getString(key, "-1")

        // The fetch thread stores "" when the reply lacks isZan or isCollect, because optString
        // yields "" for a missing field. Mapping that to "-1" makes getDefaultStatus2 fetch again
        // next time.
        if (s == null || "".equals(s, ignoreCase = true)) {
            s = "-1"
        }

        return s
    }

    /**
     * 收藏
     *
     * @param mapId
     * @param swUid
     */
    fun collect2(mapId: String?, swUid: String?) {
        // //////////////////////
        // 基本判断
        // //////////////////////
        val context = this.contextRef?.get()
        // Follows the same steps as zan2, but uses collectAction, collectIndex, collectDoing and
        // the collect request.
        if (null == context || null == this.util) {
            return
        }

        if (this.util!!.isNetworkAvailable(context) != true) {
            ToastHelper().showTruncatedToast("无网络")
            return
        }

        if (!this.util!!.checkLoginAndRegister()) {
            return
        }

        val uid = this.util!!.userTokenValue
        val type = this.collectAction

        this.traceState()
        log(" 地图 collect() : " + type)

        // ////////////////////////
        // 更新收藏面板， 只更新界面
        // ////////////////////////

        this.changeViewOnly(type, "collect")

        // As for likes, the sixth and later taps only toggle collectAction locally.
        if (this.collectIndex >= 6) {
            if ("add".equals(type, ignoreCase = true)) {
                type?.let {
                    this.collectAction = "del"
                }
            } else if ("del".equals(type, ignoreCase = true)) {
                this.collectAction = "add"
            }
            log(" 地图 collect() index = " + this.collectIndex + ",  next="
                    + this.collectAction + "    , return ! ")
            return
        }

        if (this.collectDoing) {
            log(" 地图 collect() doing = " + this.collectDoing + ",   return ! ")
            return
        }

        //////////////////////
        // 后续的判断
        //////////////////////
        if (StringHelper.isBlankOrNull(type)) {
            ToastHelper().showTruncatedToast("type为空")
            return
        }

        if (StringHelper.isBlankOrNull(mapId)) {
            ToastHelper().showTruncatedToast("mapId为空")
            return
        }

        log(" 地图 collect() , continue ")

        // Set before the thread starts and cleared once the reply string returns.
        this.collectDoing = true

        TaskRunner.newThread(){
            val re = PlayMapUrls().buildPlayMapCollectUrl(mapId, uid, type)

            try {
                log("lazyMap_map_collect")
                log("type: " + type + " ，mapid=" + mapId
                        + "  , uid=" + uid + "  ")
                log("result: " + re)

                this@PresenterMap_Collect_Zan.collectDoing = false

                val jo = JSONObject(re)
                val label = jo.optString("status")
                val msg = jo.optString("msg")

                // ////////////////////////////////
                // 重新设置查询类型
                // ////////////////////////////////
                if ("0".equals(msg, ignoreCase = true)) { // 失败

                    if ("add".equals(type, ignoreCase = true)) {
                        log(" 收藏 " + type + "  fail")
                        this@PresenterMap_Collect_Zan.collectAction = "del"
                        this@PresenterMap_Collect_Zan.resetStatus("collect",
                                mapId, uid, "1")
                    } else if ("del".equals(type, ignoreCase = true)) {
                        log(" 取消收藏 " + type + "  fail")
                        this@PresenterMap_Collect_Zan.collectAction = "add"
                        this@PresenterMap_Collect_Zan.resetStatus("collect",
                                mapId, uid, "0")
                    }

                } else if ("1".equals(msg, ignoreCase = true)) { // 成功

                    if ("add".equals(type, ignoreCase = true)) {
                        log(" 收藏 " + type + "  succ")
                        this@PresenterMap_Collect_Zan.collectAction = "del"
                        this@PresenterMap_Collect_Zan.resetStatus("collect",
                                mapId, uid, "1")
                    } else if ("del".equals(type, ignoreCase = true)) {
                        log(" 取消收藏 " + type + "  succ")
                        this@PresenterMap_Collect_Zan.collectAction = "add"
                        this@PresenterMap_Collect_Zan.resetStatus("collect",
                                mapId, uid, "0")
                    }

                }
                // 删除地图缓存，收藏我的和点赞我的
                var manager = ListCacheManager(null)
                manager.clearMapCache(uid, "zan", 1)
                manager.clearMapCache(uid, "collect", 1)

            } catch (e: Exception) {
                log(" do collect excep: " + e.toString())
            }
        }

    }

    /**
     * 获取赞和收藏的状态
     *
     * @param mapId
     * @param uid
     */
    fun fetchZanCollectStatusByNet(mapId: String?, uid: String?) {
        // Each failed precondition returns silently, so no message reaches handleMessage and the
        // buttons keep their current look.
        if (StringHelper.isBlankOrNull(mapId)) {
            return
        }

        if (StringHelper.isBlankOrNull(uid)) {
            return
        }

        if (null == this.util) {
            return
        }
        val context = this.contextRef?.get()
        if (null == context) {
            return
        }

        if (this.util!!.isNetworkAvailable(context) != true) {
            return
        }

        // //////////////////////
        // 网络访问，获取状态
        // //////////////////////
        TaskRunner.newThread() {

            // The exception is kept and handled after the try, so logging and the message to the
            // handler run whether or not parsing failed.
            var e: Exception? = null
            var zanStatus = ""
            var collectStatus = ""

            val re = PlayMapUrls().buildPlayMapZanAndCollectStatusUrl(mapId, uid)

            try {
                log("byNet:  map _zan _collect _status")
                log("mapid=" + mapId + "  , uid=" + uid + "  ")
                log("result: " + re)

                val jo = JSONObject(re)
                val label = jo.optString("status")
                val joMsg = jo.optJSONObject("msg")

                // "msg" must be a non-empty JSON object. Otherwise nothing is stored, and both
                // statuses stay "".
                if (null != joMsg && joMsg.length() > 0) {
                    zanStatus = joMsg.optString("isZan")
                    collectStatus = joMsg.optString("isCollect")

                    // /////////////////////////////
                    // 存入到 share preference
                    // /////////////////////////////
                    if (null == this@PresenterMap_Collect_Zan.prefs) {
                        this@PresenterMap_Collect_Zan.prefs = FanApplication.getInstance()
                                .getSharedPreferences(
                                        "SpMapZanCollect0530",
                                        Context.MODE_PRIVATE)
                    }

                    // Uses the same mapId_tag_uid format as resetStatus and getCachedStatus.
                    val keyZan = mapId + "_" + "zan" + "_" + uid
                    val keyCollect = mapId + "_" + "collect" + "_" + uid

                    var edit = this@PresenterMap_Collect_Zan.prefs?.edit()
                    edit?.putString(keyZan, zanStatus)
                    edit?.putString(keyCollect, collectStatus)
                    edit?.commit()

                }

            } catch (ex: Exception) {
                e = ex
            }

            // //////////////////////////////////////
            // 异常出现，日志
            // //////////////////////////////////////
            if (null != e) {
                log(" zancollectstatus excep: " + e?.toString())
            }

            // 通知主线程
            var message = Message()
            var bundle2 = Bundle()
            bundle2.putString("zanstatus", zanStatus)
            bundle2.putString("collectstatus", collectStatus)
            message.setData(bundle2)
            // The value 1 is the only one handleMessage acts on.
            message.what = 1

            this@PresenterMap_Collect_Zan.handler?.sendMessage(message)

        }

    }

    /**
     * handler 的 callback
     */
    override fun handleMessage(msg: Message): Boolean {
        if (null == msg) {
            return false
        }

        // Any other what value is ignored.
        if (1 == msg.what) {

            val zanStatus = msg.getData()?.getString("zanstatus")
            val collectStatus = msg.getData()?.getString("collectstatus")

            log(" handler： collect=" + collectStatus + ",   zan=" + zanStatus + " ")
            // ///////////////////////////
            // 刷新状态
            // ///////////////////////////
            if ("1".equals(zanStatus, ignoreCase = true)) {
                this.zanCount++// 点赞数量+1
            }

            if ("1".equals(collectStatus, ignoreCase = true)) {
                this.collectCount++// 收藏数量+1
            }

            this.updateActions(zanStatus, collectStatus)
            this.refreshViews(zanStatus, collectStatus)

        }

        return false
    }

    /**
     * 获取默认的状态
     */
    fun getDefaultStatus2(pMapId: String?, pUserToken: String?) {

        log(" 地图： getDefaultStatus()    ")

        // With a blank map id, nothing is drawn and no request is made.
        if (StringHelper.isBlankOrNull(pMapId)) {
            return
        }

        // When logged out, only visibility and counts are drawn. The icons and actions are left as
        // they were, and no cache or network lookup happens.
        if (StringHelper.isBlankOrNull(pUserToken)) {
            //注意 非登录状态，隐藏以及显示
            val zanLayout = this.zanLayoutRef?.get()
            if (null != zanLayout && View.GONE == zanLayout.getVisibility()) {

                if ("1" == this.hideFlag) {
                    zanLayout.setVisibility(View.INVISIBLE)
                    this.zanLayoutHidden = "1"
                } else {
                    zanLayout.setVisibility(View.VISIBLE)
                    this.zanLayoutHidden = null
                }
            }

            this.showCount(zanLayout?.findViewById(R.id.tvBdmlZan), this.zanCount, "赞")

            val collectLayout = collectLayoutRef?.get()
            if (null != collectLayout && View.GONE == collectLayout.getVisibility()) {

                if ("1" == this.hideFlag) {
                    collectLayout.setVisibility(View.INVISIBLE)
                    this.collectLayoutHidden = "1"
                } else {
                    collectLayout.setVisibility(View.VISIBLE)
                    this.collectLayoutHidden = null
                }
            }

            this.showCount(collectLayout?.findViewById(R.id.tvBdmlCollect), this.collectCount, "收藏")

            return
        }

        // 注入prefs
        if (null == this.prefs) {
            this.prefs = FanApplication.getInstance()
                    .getSharedPreferences("SpMapZanCollect0530",
                            Context.MODE_PRIVATE)
        }

        // Both values are non-null here because the blank checks above passed.
        val zanStr: String? = this.getCachedStatus("zan", pMapId!!, pUserToken!!)

        // Only the like entry decides whether to fetch. If the like status is cached but the
        // collect status is not, the collect status comes back as "-1", which counts as "not
        // collected".
        if ("-1".equals(zanStr, ignoreCase = true)) {
            // 缓存中没有就直接获取
            log(" 地图： collect、zan  ， by network  ")

            // The result arrives later through handleMessage, which then updates the counts,
            // actions and views.
            this.fetchZanCollectStatusByNet(pMapId, pUserToken)
        } else {
            val collectStr = this.getCachedStatus("collect", pMapId, pUserToken)
            log(" 地图： collect、zan  ， by Cache  ")
            log(" 地图： collect=" + collectStr + ",   zan=" + zanStr + " ")
            // ///////////////////////////
            // 刷新状态
            // ///////////////////////////
            if ("1".equals(zanStr, ignoreCase = true)) {
                this.zanCount++// 点赞数量+1
            }

            if ("1".equals(collectStr, ignoreCase = true)) {
                this.collectCount++// 收藏数量+1
            }

            this.updateActions(zanStr, collectStr)

            this.refreshViews(zanStr, collectStr)

        }

    }

    /**
     * 初始化参数
     *
     * @param util1
     * @param zanStr
     * @param collentStr
     */
    fun initParams3(util1: UserSession?, zanStr: String?,
                    collentStr: String?, flag: String?, hideFlag1: String?) {
        // Must run before the tap and fetch methods, which return early while util is null.
        this.util = util1

        this.hideFlag = hideFlag1

        // 注意，必须转化为整型
        try {
            // An empty, null or non-numeric count, such as "1.5" or "abc", becomes 0. A
            // non-numeric value makes toInt throw, and the catch sets 0.
            if (null != zanStr && !"".equals(zanStr, ignoreCase = true)) {
                this.zanCount = zanStr.toInt()
            } else {
                this.zanCount = 0
            }
        } catch (e: Exception) {
            this.zanCount = 0
        }

        try {
            if (null != collentStr && !"".equals(collentStr, ignoreCase = true)) {
                this.collectCount = collentStr.toInt()
            } else {
                this.collectCount = 0
            }
        } catch (e: Exception) {
            this.collectCount = 0
        }

        log(" initParams()  mUtil        =" + this.util + "  ")
        log(" initParams()  numZan       =" + this.zanCount + "  ")
        log(" initParams()  numCollect   =" + this.collectCount + "  ")

        this.traceState()

    }

    fun log(msg: String?) {
    }

    fun traceState() {
    }
}
