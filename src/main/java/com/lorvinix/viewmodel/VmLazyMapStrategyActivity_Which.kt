/*
 * Decides which map screen to open for a requested map and then closes itself. onCreate checks the
 * network, login for some modes and location permission, then openMapByType starts an asynchronous
 * fetch through LazyStrategyData with dataHelper as the reply target. handleMessage reads the
 * fetched MapModel, records a success or failure with MapRecordCounter and analytics, and starts
 * one of the LazyMapStrategyActivity variants chosen by mapType0 ("1" or "3") before finishing the
 * view. Dialog replies (3000, 300908) and permission results (batmanFuction0) feed back into
 * openMapByType or a refetch. shareText selects the fetch path, and mapId, lastFeedback, mapModel,
 * otherZdyMap and hkAoTw are carried into the launched screen's Intent extras.
 */
package com.lorvinix.viewmodel

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import com.baidu.lbsapi.auth.LBSAuthManager
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutWhichBinding
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.data.LazyStrategyData
import com.mvc.util.LoadingDialog
import com.mvc.util.dialog.LocationDialogManager
import com.mvc.util.dialog.MapNoticeDialog
import com.mvc.util.log.Logger
import com.mvc.util.permission.PermissionRequester
import com.lorvinix.model.MapModel
import com.lorvinix.upload.qiniu.QnGet
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.MapRecordCounter
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.BaiduMapKeyManager
import com.lorvinix.util.map.MapSync
import com.lorvinix.util.map.PresenterSiFang
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.viewmodel.map.VmBaseMap

import java.net.URLDecoder

import kotlin.concurrent.thread

import org.json.JSONArray
import org.json.JSONObject

import unnamed.PlayMapUrls
import unnamed.PrefKeys
import unnamed.ToastHelper

/**
 * Implements BatmanInterface so this object can be handed to
 * PermissionHelper.ensureLocationPermission in the 3000 branch; the permission outcome then
 * arrives in batmanFuction0.
 */
class VmLazyMapStrategyActivity_Which(
    context: Context?,
    userSession: UserSession?
) : VmBaseMap<LazyMapStrategyActivity_Which, LazyMapStrategyLayoutWhichBinding>(
    context,
    userSession
), BatmanInterface {

    /**
     * Set from subDesc when a custom map is reported missing, either to that text or to "", and
     * passed as the second argument of the refetch in the 300908 branch with s = 3.
     */
    private var mapSub: String? = ""
    /**
     * Holds the location dialog shown by onCreate when location permission is missing; it stays
     * null when the permission is already held or the manager returns no dialog.
     */
    private var mapDialog: Dialog? = null
    /**
     * Holds the not-exist dialog from MapNoticeDialog; the 300908 branch with s = 3 cancels it
     * before refetching.
     */
    private var customMapDialog: Dialog? = null
    /**
     * Created lazily by openMapHelper and reused on later calls; the setter can replace or clear
     * it.
     */
    private var mapHelper: MapSync? = null
    /**
     * Becomes true when openMapByType takes the "Map_other_or_self" path, or through the setter,
     * and is forwarded as the "is_other_zdy_map" extra and as a fetch argument.
     */
    private var otherZdyMap = false

    /**
     * Assigned by initCustomParams only in the "map_zidingyi_FenXiang" mode, or through the
     * setter; it is passed to every fetch and sent as the "sharemodel" extra to the custom map
     * screens.
     */
    private var mapModel: MapModel? = null

    /**
     * Copied unchanged into the "hk_ao_tw" extra when a custom map screen is started from the 101
     * branch.
     */
    private var hkAoTw: String? = ""

    /**
     * False until the first resume after launch or after a permission request has been seen.
     */
    private var resumeSeen = false

    /**
     * Shows or hides binding.locationTip. Only the visibility argument is read. It is shown after
     * a 1000 ms delay but hidden at once, so a tip requested during the permission prompt appears
     * only once that prompt has had time to come up.
     */
    private fun quanXianFun0(
        visibility: Any?,
        flag: Any?,
        time: Any?
    ) {
        val binding = binding
        // Nothing happens when there is no binding, no tip view, or a null visibility.
        if (binding?.locationTip != null && visibility != null) {
            var newVisibility = View.GONE
            // A value that is not an Int falls back to View.GONE, so bad input hides the tip
            // instead of throwing.
            try {
                newVisibility = visibility as Int
            } catch (e: Exception) {
            }
            // The delayed post re-reads binding when it runs, so a tip view that is gone by then
            // is skipped by the safe calls.
            if (newVisibility == View.VISIBLE) {
                binding?.locationTip?.postDelayed({
                    binding?.locationTip?.visibility = View.VISIBLE
                }, 1000L)
            } else {
                binding?.locationTip?.visibility = newVisibility
            }
        }
    }

    fun getMapDialog(): Dialog? {
        return mapDialog
    }

    fun getMapSub(): String? {
        return mapSub
    }

    /**
     * The first resume after launch or after a permission request is skipped. Later, onLoad
     * finishes the view, so coming back to this screen closes it.
     */
    override fun onResume() {
        if (!resumeSeen) {
            resumeSeen = true
            return
        }
        onLoad()
    }

    fun getHkAoTw(): String? {
        return hkAoTw
    }

    fun getMapHelper(): MapSync? {
        return mapHelper
    }

    fun getMapModelLast(): MapModel? {
        return mapModel
    }

    /**
     * Stores the launch parameters into the base-class fields that handleMessage later copies into
     * the MapModel sent to the standard map screens.
     */
    fun initMapParams(
        mapScale: Double,
        lastDistance: Double,
        mapTag: String?,
        mapId: String?,
        mapSubtitle: String?
    ) {
        this.mapScale = mapScale
        this.lastDistance = lastDistance
        this.mapTag = mapTag
        this.mapId = mapId
        this.mapSubtitle = mapSubtitle
        // A zero means the value was not supplied, and each field then gets its fixed fallback;
        // for example mapScale 0.0 becomes 29.563792997021263 while lastDistance 5.0 stays 5.0.
        if (this.mapScale == 0.0) this.mapScale = 29.563792997021263
        if (this.lastDistance == 0.0) this.lastDistance = 106.58366099951338
    }

    /**
     * Reverse of the copy done in the 1 branch of handleMessage: lat and lon go to mapScale and
     * lastDistance, name to mapTag, and so on. A null lat or lon throws a NullPointerException
     * because of the !! operators.
     */
    fun initParamsFromModel(model: MapModel) {
        isSelected = model.userJiLu
        userId = model.params1
        mapScale = model.lat!!
        lastDistance = model.lon!!
        this.mapTag = model.name
        mapId = model.idString
        mapSubtitle = model.commentListId
        mapName = model.map_id_last
    }

    /**
     * cid goes to lastFeedback and cityName to errorCode; these are later sent as the "cid" and
     * "cityname" extras when the 101 branch creates a custom map screen.
     */
    fun initCustomParams(
        cid: String?,
        cityName: String?,
        zidingyi: String,
        mapModelDefault: MapModel?
    ) {
        lastFeedback = cid
        errorCode = cityName
        shareText = zidingyi
        // Case-insensitive match, so "MAP_ZIDINGYI_FENXIANG" also keeps the model; in any other
        // mode mapModel is left as it was rather than cleared.
        if ("map_zidingyi_FenXiang".equals(zidingyi, ignoreCase = true)) {
            mapModel = mapModelDefault
        }
    }

    fun initMapIdParams(mapId: String?, zidingyi: String) {
        this.mapId = mapId
        shareText = zidingyi
    }

    /**
     * Besides logging, this overwrites mapId, lastFeedback and shareText. A null mapModelDefault
     * sets mapId and lastFeedback to null.
     */
    fun logMapInit(zidingyi: String, mapModelDefault: MapModel?) {
        mapId = mapModelDefault?.idString
        lastFeedback = mapModelDefault?.cid
        shareText = zidingyi
        logDebug(" - - - - - - - - - - ")
        logDebug(" - - - - - Vm_Which initParams - - - - - ")
        logDebug(" - - - - - mapID       = ${mapId}   cid = ${lastFeedback} ")
        logDebug(" - - - - - zidingyi    =${shareText}")
        logDebug(" - - - - - - - - - - ")
    }

    fun initHkAoTw(hkaotw: String?) {
        this.hkAoTw = hkaotw
    }

    fun isOtherZdyMap(): Boolean {
        return otherZdyMap
    }

    fun logDebug(msg: String?) {
        Logger.d(msg)
    }

    fun setCustomMapDialog(dialog: Dialog?) {
        this.customMapDialog = dialog
    }

    fun setMapDialog(mapDialog: Dialog?) {
        this.mapDialog = mapDialog
    }

    fun setMapSub(mapSub: String?) {
        this.mapSub = mapSub
    }

    fun setHkAoTw(hkAoTw: String?) {
        this.hkAoTw = hkAoTw
    }

    fun setMapHelper(helper: MapSync?) {
        this.mapHelper = helper
    }

    fun setMapModelLast(model: MapModel?) {
        this.mapModel = model
    }

    fun setOtherZdyMap(isOtherZdyMap: Boolean) {
        this.otherZdyMap = isOtherZdyMap
    }

    /**
     * The MapSync instance is built only once and reused; each call updates its map info and
     * starts a sync tagged "map.which".
     */
    fun openMapHelper(taskId: String?, scene: String?) {
        if (mapHelper == null) {
            mapHelper = MapSync(context, helper)
        }
        mapHelper?.let {
            it.setMapInfo(taskId, scene)
            it.startSync("map.which")
        }
    }

    /**
     * Returns false without a context; otherwise the answer comes from PermissionRequester for the
     * coarse and fine location permissions together. batmanFuction0 uses it to decide whether to
     * store the "dwdnyall0602" flag.
     */
    fun hasLocationPermission(): Boolean {
        val currentContext = context ?: return false
        val requiredPermissions = arrayListOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        return PermissionRequester.hasPermissions(currentContext, requiredPermissions)
    }

    /**
     * A new QnGet is built and initialised with nulls on every call; onCreate calls this after the
     * map opening has been started or deferred.
     */
    fun startQnGet() {
        val qnGet = QnGet()
        qnGet.init(null, null)
        qnGet.refreshIfHourlyExpired()
    }

    /**
     * Runs on a new background thread because fetchSync blocks. Every parse error is caught and
     * dropped, so a bad or empty response just ends the thread.
     */
    fun loadCeseJson() {
        thread {
            var url = "http://conf.maker.example/myPlayMap/info/1089032.json"
            var str = OkGoApi.getInstance().fetchSync(url, "utf-8", false) ?: ""
            try {
                var json = JSONObject(str)

                var msgObjectArray: JSONObject? = json.optJSONObject("msg")
                // An empty body makes JSONObject throw, which the outer catch absorbs; a missing
                // or empty "msg" object ends the thread quietly.
                if (msgObjectArray == null || msgObjectArray.length() == 0) return@thread

                //获得msg下的所有卡片
                var ds: JSONArray? = msgObjectArray.optJSONArray("cards") // 卡片
                // Cards that are not JSON objects, or that have an empty detailInfo, are skipped
                // one by one rather than ending the loop.
                if (ds == null || ds.length() == 0) return@thread

                var length = ds.length()
                var obj: Any? = null
                for (i in 0 until length) {
                    obj = ds.get(i)
                    if (obj == null || obj !is JSONObject) continue
                    var title = obj.optString("title")
                    var detailInfo = obj.optString("detailInfo")
                    if (detailInfo == null || "" == detailInfo) continue
                    try {
                        //解码
                        detailInfo = URLDecoder.decode(detailInfo, "utf-8")
                        val detailObj = JSONObject(detailInfo)
                        val detailUrl = detailObj.optString("detailURL")
                        val images = detailObj.optString("images")
                        val tagMap = detailObj.optString("tagMap")
                        val address = detailObj.optString("address")
                        val openingHours = detailObj.optString("openingHours")
                        if (images == null || "" == images) continue
                        try {
                            val strlist = images.split(",")
                            var inner_size = strlist.size
                            for (j in 0 until inner_size) {
                                val item = strlist[j]
                            }
                        } catch (e: Exception) {
                        }

                    } catch (e: Exception) {
                    }

                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Every "give up" path in this class ends here, and onResume calls it on later resumes, so it
     * simply finishes the view.
     */
    override fun onLoad() {
        view?.finish()
    }

    /**
     * The order matters: the network and login checks can finish the view before any dialog or
     * fetch starts, and the location dialog decides whether the map fetch starts now or waits for
     * a reply.
     */
    override fun onCreate() {
        super.onCreate()
        // The steps below dereference context and helper with !!, so a missing one finishes the
        // screen at once.
        if (context == null || helper == null) {
            view?.finish()
            return
        }

        // With no network, the failure is counted, logged to analytics and toasted before the view
        // finishes, and no fetch is made.
        var isNetConnected = helper?.isNetworkAvailable(context!!)
        if (!isNetConnected!!) {
            var out: MapRecordCounter? = MapRecordCounter(context)
            out!!.recordFailure()
            out = null
            AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "fail")
            AnalyticsUtil.onEvent(R.string.map028, "进入地图fail", "进入地图fail")
            AnalyticsUtil.onEvent(R.string.map029, "进入地图失败细节", "没有网络")
            ToastHelper().showBottomToast("网络异常，请检查您的网络连接")
            view?.finish()
            return
        }

        // Only the "city" and "myall" modes require login here; the "FenXiang" mode is checked
        // later inside openMapByType.
        if (("map_zidingyi_city".equals(
                shareText,
                ignoreCase = true
            ) || "map_zidingyi_myall".equals(
                shareText,
                ignoreCase = true
            ))
            && helper != null
        ) {
            var isLogin = helper?.checkLoginAndRegister()!!
            if (!isLogin) {
                onLoad()
                return
            }
        }

        // noLocation means "open the map now". It turns false only when a location dialog was
        // actually shown, and then opening waits for the 3000 reply.
        var noLocation = true
        if (!PermissionHelper.hasLocationPermission(context!!)) {
            mapDialog =
                LocationDialogManager.instance.showLocationDialog(
                    context,
                    "map",
                    dataHelper
                )
            // A null dialog from the manager falls through to opening the map directly, so a
            // missing dialog never blocks the screen.
            if (mapDialog != null) {
                noLocation = false
                AnalyticsUtil.onEvent(R.string.location001, "地图弹窗_展示数", "地图弹窗_展示数")
            } else {
                noLocation = true
            }
        }

        // Case check: permission held gives noLocation true and the fetch starts now; permission
        // missing with a dialog shown gives false and nothing is fetched yet.
        if (noLocation) {
            openMapByType("onCreate")
        }
        // Runs whether or not the map fetch was started above.
        startQnGet()
        return
    }

    /**
     * Routes the replies sent to dataHelper. Each result branch records exactly one success or
     * failure with MapRecordCounter and analytics, then either starts a map screen or finishes the
     * view.
     */
    override fun handleMessage(msg: Message?): Boolean {
        val handleMessage: Int = msg?.what ?: 0
        when (handleMessage) {

            // Reply for the plain fetchMapData_Which path; the loading dialog shown by
            // openMapByType is dismissed first.
            1 -> {
                LoadingDialog.dismissCenterLoading()
                // A missing model or one of another type takes the run block below, which logs
                // "any0类型不匹配" and finishes without a toast.
                var model = msg?.data?.getSerializable("model") as? MapModel
                model?.let {
                    var des: String? = it.msgError
                    // A non-empty msgError counts as a failure: it is sent as the analytics
                    // detail, shown as a toast, and the view finishes.
                    if (!StringHelper.isEmpty(des)) {
                        var out3: MapRecordCounter? = MapRecordCounter(context)
                        out3!!.recordFailure()
                        out3 = null
                        AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "fail")
                        AnalyticsUtil.onEvent(R.string.map028, "进入地图fail", "进入地图fail")
                        AnalyticsUtil.onEvent(R.string.map029, "进入地图失败细节", des)
                        ToastUtil.getInstance()
                            .showShortToastBottom(des)
                        view?.finish()
                        return true
                    }

                    val type1: String? = it.mapType0

                    // This local MapModel hides the mapModel field. It is rebuilt from the
                    // base-class fields set by initMapParams or initParamsFromModel, using the
                    // same pairing in reverse (mapScale to lat, lastDistance to lon).
                    var mapModel = MapModel()
                    mapModel.userJiLu = isSelected
                    mapModel.params1 = userId
                    mapModel.lat = mapScale
                    mapModel.lon = lastDistance
                    mapModel.name = mapTag
                    mapModel.idString = mapId
                    mapModel.commentListId = mapSubtitle
                    mapModel.map_id_last = mapName
                    // mapType0 "1" starts LazyMapStrategyActivity and "3" starts
                    // LazyMapStrategyActivity_TengXun. Any other value, null included, falls
                    // through to the "地图类型错误" failure below.
                    when (type1) {
                        "1" -> {
                            /*百度*/
                            var out3: MapRecordCounter? = MapRecordCounter(context)
                            out3!!.recordSuccess()
                            out3 = null
                            AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "succ")
                            AnalyticsUtil.onEvent(
                                R.string.map028,
                                "进入地图succ",
                                "百度地图"
                            )

                            // An empty public key from LBSAuthManager is logged as "which_null"
                            // and the stored key is cleared through BaiduMapKeyManager; the screen
                            // is started either way.
                            var getPublicKeyStr =
                                LBSAuthManager.getInstance(context)
                                    .getPublicKey(context)
                            if (StringHelper.isEmpty(getPublicKeyStr)) {
                                AnalyticsUtil.onEvent(
                                    R.string.map040,
                                    "which_null",
                                    "which_null"
                                )
                                BaiduMapKeyManager(context).clearKey()
                            }

                            var intent: Intent? = Intent()
                            intent!!.putExtra("model", mapModel)
                            intent!!.setClass(
                                context!!,
                                LazyMapStrategyActivity::class.java
                            )
                            context?.startActivity(intent)

                            // The view is finished right after startActivity, and
                            // overridePendingTransition(0, 0) turns off the transition animation
                            // between the two screens.
                            var vLA = view
                            vLA?.finish()
                            vLA = null
                            view?.overridePendingTransition(0, 0)
                            return true
                        }

                        "3" -> { //腾讯地图
                            var out3: MapRecordCounter? = MapRecordCounter(context)
                            out3!!.recordSuccess()
                            out3 = null
                            AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "succ")
                            AnalyticsUtil.onEvent(
                                R.string.map028,
                                "进入地图succ",
                                "腾讯地图"
                            )
                            var intent = Intent()
                            intent.putExtra("model", mapModel)
                            intent.setClass(
                                context!!,
                                LazyMapStrategyActivity_TengXun::class.java
                            )
                            context?.startActivity(intent)

                            var vLA = view
                            vLA?.finish()
                            vLA = null
                            view?.overridePendingTransition(0, 0)
                            return true
                        }

                        else -> {}
                    }

                    // Reached only when mapType0 matched neither "1" nor "3".
                    var out3: MapRecordCounter? = MapRecordCounter(context)
                    out3!!.recordFailure()
                    out3 = null
                    AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "fail")
                    AnalyticsUtil.onEvent(R.string.map028, "进入地图fail", "进入地图fail")
                    AnalyticsUtil.onEvent(R.string.map029, "进入地图失败细节", "地图类型错误")
                    ToastUtil.getInstance()
                        .showShortToastBottom("地图类型错误")
                    view?.finish()
                    return true
                } ?: run {
                    var out3: MapRecordCounter? = MapRecordCounter(context)
                    out3!!.recordFailure()
                    out3 = null
                    AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "fail")
                    AnalyticsUtil.onEvent(R.string.map028, "进入地图fail", "进入地图fail")
                    AnalyticsUtil.onEvent(R.string.map029, "进入地图失败细节", "any0类型不匹配")
                    view?.finish()
                    return true
                }
            }

            // Reply for the fetchMapData_Which_my_map paths (custom maps). On success cid and
            // idString are saved into lastFeedback and mapId before the screen is chosen.
            101 -> {
                var model = msg?.data?.getSerializable("model") as? MapModel
                model?.let {
                    var cid = it.cid
                    var idParse = it.idString
                    val des: String? = it.msgError
                    // On error, status "2" with params3 "1" or "0" opens an empty custom map
                    // screen so one can be created; other params3 values show the not-exist
                    // dialog.
                    if (!StringHelper.isEmpty(des)) {
                        var out3: MapRecordCounter? = MapRecordCounter(context)
                        out3!!.recordFailure()
                        out3 = null
                        AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "fail")
                        AnalyticsUtil.onEvent(R.string.map028, "进入地图fail", "进入地图fail")
                        AnalyticsUtil.onEvent(R.string.map029, "进入地图失败细节", des)
                        context?.getString(R.string.map_not_exist)
                        if ("2" == it.status) {
                            var isInner = it.params3
                            // params3 is compared case-insensitively to "1" but exactly to "0";
                            // for example "1" starts LazyMapStrategyActivity_TengXun_Zdy with an
                            // empty "id" and "createmap0301" set to true.
                            if ("1".equals(isInner, ignoreCase = true)) { // 国内
                                try {
                                    LoadingDialog.dismissCenterLoading()
                                } catch (ex: Exception) {
                                }
                                var intent = Intent()
                                intent.putExtra("cid", lastFeedback)
                                intent.putExtra("id", "")
                                intent.putExtra("cityname", errorCode)
                                intent.putExtra("createmap0301", true)
                                intent.setClass(
                                    context!!,
                                    LazyMapStrategyActivity_TengXun_Zdy::class.java
                                )
                                context?.startActivity(intent)
                                view?.finish()
                                view?.overridePendingTransition(0, 0)
                                return true
                            } else if ("0" == isInner) { // 国外
                                try {
                                    LoadingDialog.dismissCenterLoading()
                                } catch (ex: Exception) {
                                }
                                PresenterSiFang(
                                    null
                                ).markGjDone(lastFeedback)
                                var intent = Intent()
                                intent.putExtra("cid", lastFeedback)
                                intent.putExtra("id", "")
                                intent.putExtra("cityname", errorCode)
                                intent.putExtra("createmap0301", true)
                                intent.setClass(
                                    context!!,
                                    LazyMapStrategyActivity_BaiDu_Zdy::class.java
                                )
                                context?.startActivity(intent)
                                view?.finish()
                                view?.overridePendingTransition(0, 0)
                                return true
                            } else {
                                // Worked case: a subDesc of "X" sets mapSub to "X", keeps title
                                // and subTitle, and logs the "显示父级入口" event; a blank subDesc sets
                                // mapSub to "" and passes null title and subTitle to the dialog.
                                var shownDesc: String? = null
                                var title: String? = it.title
                                var subDesc: String? = it.subDesc
                                var subTitle: String? = it.subTitle
                                if (!StringHelper.isBlank(subDesc)) {
                                    this.mapSub = subDesc
                                    shownDesc = subDesc
                                } else {
                                    this.mapSub = ""
                                    title = null
                                    subTitle = null
                                }
                                // The dialog is given dataHelper and code 300908, the same code
                                // handled further below with an "s" value.
                                customMapDialog = MapNoticeDialog.instance.showMapNotExistDialog(
                                    title, subTitle, context, "no zdy map",
                                    300908, dataHelper
                                )
                                // The method returns here only when the dialog was created; a null
                                // dialog falls through to the delayed toast path.
                                customMapDialog?.let {
                                    if (!StringHelper.isBlank(shownDesc)) {
                                        AnalyticsUtil.onEvent(
                                            R.string.map_zdy_001,
                                            "dialog_地图不存在_显示父级入口",
                                            "dialog_地图不存在_显示父级入口"
                                        )
                                    } else {
                                        AnalyticsUtil.onEvent(
                                            R.string.map_zdy_001,
                                            "dialog_地图不存在",
                                            "dialog_地图不存在"
                                        )
                                    }
                                    try {
                                        LoadingDialog.dismissCenterLoading()
                                    } catch (ex: Exception) {
                                    }
                                    return true
                                }
                            }
                        }
                        // Reached when status is not "2" or no dialog could be shown: after 1000
                        // ms a 300908 message with s = 2 shows des as a truncated toast and then
                        // finishes the view.
                        dataHelper?.postDelayed({
                            val bundle = Bundle()
                            bundle.putInt("s", 2)
                            bundle.putString("des", des)
                            val message = Message()
                            message.data = bundle
                            message.what = 300908
                            dataHelper?.sendMessage(message)
                        }, 1000L)
                        return true

                    } else {
                        // The saved cid and id are sent as the "cid" and "id" extras of the custom
                        // map screen below.
                        lastFeedback = cid
                        mapId = idParse
                        val type1: String? = it.mapType0
                        LoadingDialog.dismissCenterLoading()
                        // mapType0 "1" leads to LazyMapStrategyActivity_BaiDu_Zdy and "3" to
                        // LazyMapStrategyActivity_TengXun_Zdy. Both get the same five extras,
                        // including the mapModel field (not a rebuilt model) as "sharemodel".
                        when (type1) {
                            "1" -> { // 百度
                                var out3: MapRecordCounter? = MapRecordCounter(context)
                                out3!!.recordSuccess()
                                out3 = null
                                AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "succ")
                                AnalyticsUtil.onEvent(
                                    R.string.map028,
                                    "进入地图succ",
                                    "百度地图"
                                )
                                var getPublicKeyStr =
                                    LBSAuthManager.getInstance(context)
                                        .getPublicKey(context)
                                // Same public-key check as in branch 1, logged under
                                // "which_null_zdy" instead.
                                if (StringHelper.isEmpty(getPublicKeyStr)) {
                                    AnalyticsUtil.onEvent(
                                        R.string.map040,
                                        "which_null_zdy",
                                        "which_null_zdy"
                                    )
                                    BaiduMapKeyManager(context).clearKey()
                                }

                                var intent = Intent()
                                intent.putExtra("cid", lastFeedback)
                                intent.putExtra("id", mapId)
                                intent.putExtra("sharemodel", mapModel)
                                intent.putExtra("is_other_zdy_map", otherZdyMap)
                                intent.putExtra("hk_ao_tw", hkAoTw)
                                intent.setClass(
                                    context!!,
                                    LazyMapStrategyActivity_BaiDu_Zdy::class.java
                                )
                                context?.startActivity(intent)
                                view?.finish()
                                view?.overridePendingTransition(0, 0)
                                return true
                            }

                            "3" -> { // 腾讯
                                var out3: MapRecordCounter? = MapRecordCounter(context)
                                out3!!.recordSuccess()
                                out3 = null
                                AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "succ")
                                AnalyticsUtil.onEvent(
                                    R.string.map028,
                                    "进入地图succ",
                                    "腾讯地图"
                                )
                                var intent = Intent()
                                intent.putExtra("cid", lastFeedback)
                                intent.putExtra("id", mapId)
                                intent.putExtra("sharemodel", mapModel)
                                intent.putExtra("is_other_zdy_map", otherZdyMap)
                                intent.putExtra("hk_ao_tw", hkAoTw)
                                intent.setClass(
                                    context!!,
                                    LazyMapStrategyActivity_TengXun_Zdy::class.java
                                )
                                context?.startActivity(intent)
                                view?.finish()
                                view?.overridePendingTransition(0, 0)
                                return true
                            }

                            else -> {}
                        }

                        // Reached only for a mapType0 other than "1" or "3"; counted as a map-type
                        // failure and the view finishes.
                        var out3: MapRecordCounter? = MapRecordCounter(context)
                        out3!!.recordFailure()
                        out3 = null
                        AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "fail")
                        AnalyticsUtil.onEvent(R.string.map028, "进入地图fail", "进入地图fail")
                        AnalyticsUtil.onEvent(R.string.map029, "进入地图失败细节", "地图类型错误")
                        ToastUtil.getInstance()
                            .showShortToastBottom("地图类型错误")
                        view?.finish()
                        return true
                    }


                } ?: run {
                    LoadingDialog.dismissCenterLoading()
                    var out3: MapRecordCounter? = MapRecordCounter(context)
                    out3!!.recordFailure()
                    out3 = null
                    AnalyticsUtil.onEvent(R.string.map028, "进入地图总数_比例", "fail")
                    AnalyticsUtil.onEvent(R.string.map028, "进入地图fail", "进入地图fail")
                    AnalyticsUtil.onEvent(R.string.map029, "进入地图失败细节", "any0类型不匹配")
                    view?.finish()
                    return true
                }
            }

            // Handles replies carrying code 300908, including the delayed message posted above;
            // the "s" value in the data picks the action.
            300908 -> {
                // A missing "s" reads as 0 and falls to the else branch, which finishes the view.
                val type1: Int = msg?.data?.getInt("s") ?: 0
                when (type1) {
                    1 -> {
                        onLoad()
                    }

                    2 -> {
                        var des: String? = msg?.data?.getString("des")
                        try {
                            LoadingDialog.dismissCenterLoading()
                        } catch (ex: Exception) {
                        }
                        ToastHelper().showTruncatedToast(des)
                        onLoad()
                    }

                    // s = 3 refetches instead of closing: the not-exist dialog is cancelled and
                    // fetchMapData_Which_my_map is called with an empty first argument and mapSub
                    // as the second; its reply comes back through the 101 branch.
                    3 -> {
                        if (customMapDialog != null) {
                            customMapDialog?.cancel()
                        }
                        try {
                            LoadingDialog.showCenterLoading(view)
                        } catch (ex: Exception) {
                        }
                        val mapAsyData = LazyStrategyData(context)
                        mapAsyData.fetchMapData_Which_my_map(
                            "",
                            mapSub,
                            helper?.userToken,
                            mapModel, false, dataHelper
                        )
                    }

                    else -> {
                        onLoad()
                    }
                }
            }

            // Reply to the location dialog shown in onCreate. An "s" of 1 asks for the permission;
            // any other value, or a null message, opens the map without it.
            3000 -> {
                var iHandle = if (msg != null) {
                    val code = msg!!.data.getInt("s")
                    if (1 == code) true else false
                } else false
                if (iHandle) {
                    AnalyticsUtil.onEvent(R.string.location001, "地图弹窗_点击开启", "地图弹窗_点击开启")
                    // Clearing resumeSeen makes onResume skip the resume that follows the system
                    // permission prompt, so that resume does not finish this screen through
                    // onLoad.
                    resumeSeen = false
                    // This object is the callback, so the result arrives in batmanFuction0, which
                    // hides the tip again and calls openMapByType.
                    PermissionHelper.ensureLocationPermission(context!!, 0, this)
                    // Shows the location tip after a 1000 ms delay through quanXianFun0.
                    quanXianFun0(View.VISIBLE, null, null)
                } else {
                    AnalyticsUtil.onEvent(R.string.location001, "地图弹窗_点击x", "地图弹窗_点击x")
                    // Closing the dialog still opens the map, only without location permission.
                    openMapByType("用户点击x")
                }
                return true
            }

            // Takes a URL from the "url" extra and reports what it returns. A blank URL is the
            // only case in handleMessage that returns false.
            10817 -> {
                var member = msg?.data?.getString("url")
                if (StringHelper.isBlank(member)) {
                    return false
                }
                if (context != null && helper != null) {
                    var c = false
                    helper?.let {
                        // The network is checked on this thread; without it nothing is fetched and
                        // the message still counts as handled.
                        c = it.isNetworkAvailable(context!!) == true
                    }
                    if (c) {
                        // fetchSync blocks, so it runs on a new thread, and any exception there is
                        // dropped.
                        thread {
                            try {
                                var url = member
                                var str = OkGoApi.getInstance().fetchSync(url, "utf-8", false)
                                // An empty body is replaced by the marker "null_0817", so the
                                // report always carries a non-empty second argument.
                                if (StringHelper.isEmpty(str)) {
                                    str = "null_0817"
                                }

                                // 反馈给服务器
                                PlayMapUrls().buildPlayMapQiniuErrLogsUrl(url, str)
                            } catch (exception: Exception) {
                            }
                        }

                    }
                }
            }

            else -> {}
        }
        // Branches that do not return earlier, including unknown message codes, end here and count
        // as handled.
        return true
    }

    fun getCustomMapDialog(): Dialog? {
        return customMapDialog
    }

    /**
     * Permission callback from PermissionHelper. Only code is read, compared case-insensitively to
     * "Granted", "Denied" and "DeniedAll"; each of these hides the location tip.
     */
    override fun batmanFuction0(
        code: Any?,
        boolean: Any?,
        time: Any?
    ) {
        // A null code returns early and skips the openMapByType call at the end, so no fetch
        // starts from this callback.
        if (code == null) return
        if (code.toString().equals("Granted", ignoreCase = true)) {
            quanXianFun0(View.GONE, null, null)
        } else if (code.toString().equals("Denied", ignoreCase = true)) {
            quanXianFun0(View.GONE, null, null)
            // "Denied" also sends empty message 70994 through dataHelper.
            dataHelper?.sendEmptyMessage(70994)
        } else if (code.toString()
                .equals("DeniedAll", ignoreCase = true)
        ) {
            quanXianFun0(View.GONE, null, null)
            // The "dwdnyall0602" flag is written only if the location permissions are not held.
            // commit writes synchronously.
            var permisgt: Boolean = hasLocationPermission()
            if (!permisgt) {
                FanApplication.getInstance().getSharedPreferences(
                    PrefKeys.PREFS_NAME,
                    Context.MODE_PRIVATE
                ).edit().putInt("dwdnyall0602", 1).commit()
            }
        }
        // Runs for every non-null code, including values other than the three above, so the map
        // fetch starts whether or not permission was granted.
        openMapByType("用户授权之后")
    }

    /**
     * Chooses the fetch by shareText, compared case-insensitively. Each fetch reports to
     * dataHelper and is preceded by the loading dialog that handleMessage later dismisses. The
     * type argument is only a label from the caller.
     */
    fun openMapByType(type: String?) {
        var mapAsyData = LazyStrategyData(context)
        // Only this mode sets otherZdyMap to true and fetches without a login check.
        if ("Map_other_or_self".equals(shareText, ignoreCase = true)) {
            LoadingDialog.showCenterLoading(view)
            otherZdyMap = true
            mapAsyData.fetchMapData_Which_my_map(
                mapId,
                lastFeedback,
                helper?.userToken,
                mapModel,
                otherZdyMap,
                dataHelper
            )
        } else if ("map_zidingyi_city".equals(shareText, ignoreCase = true)) {
            // The "city", "myall" and "FenXiang" modes all need checkLoginAndRegister to return
            // true; otherwise the view finishes without fetching.
            if (helper != null && helper!!.checkLoginAndRegister()) {
                LoadingDialog.showCenterLoading(view)
                mapAsyData.fetchMapData_Which_my_map(
                    mapId,
                    lastFeedback,
                    helper?.userToken,
                    mapModel, false, dataHelper
                )
            } else {
                onLoad()
            }
        } else if ("map_zidingyi_myall".equals(shareText, ignoreCase = true)) {
            if (helper != null && helper!!.checkLoginAndRegister()) {
                LoadingDialog.showCenterLoading(view)
                mapAsyData.fetchMapData_Which_my_map(
                    mapId,
                    lastFeedback,
                    helper?.userToken,
                    mapModel,
                    false,
                    dataHelper
                )
            } else {
                onLoad()
            }
        } else if ("map_zidingyi_FenXiang".equals(shareText, ignoreCase = true)) {
            if (helper != null && helper!!.checkLoginAndRegister()) {
                LoadingDialog.showCenterLoading(view)
                mapAsyData.fetchMapData_Which_my_map(
                    mapId,
                    lastFeedback,
                    helper?.userToken,
                    mapModel,
                    false,
                    dataHelper
                )
            } else {
                onLoad()
            }
        } else {
            // Any other shareText, null included, uses the plain fetch with only mapId and the
            // user token; its reply is read by the 1 branch of handleMessage.
            LoadingDialog.showCenterLoading(view)
            mapAsyData.fetchMapData_Which(
                mapId,
                helper?.userToken,
                dataHelper
            )
        }

    }

}
