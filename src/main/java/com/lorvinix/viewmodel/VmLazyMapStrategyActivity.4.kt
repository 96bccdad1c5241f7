package com.lorvinix.viewmodel

import android.graphics.Point
import android.hardware.SensorManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.baidu.lbsapi.auth.LBSAuthManager
import com.baidu.lbsapi.auth.LBSAuthManagerListener
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.bumptech.glide.Glide
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.bean.HistoryBean
import com.mvc.callback.BatmanInterface
import com.mvc.info.Info
import com.mvc.util.TwoButtonDialog
import com.mvc.util.time.MapCardTracker
import com.mvc.util.time.MapDistanceTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StatRecorder
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.view.LazyMapStrategyActivity
import com.third.panel.SlidingUpPanelLayout
import java.util.Hashtable
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.BlackTipController
import unnamed.LocalDatabaseUtil
import unnamed.ToastHelper

/**
 * View model behind LazyMapStrategyActivity; the activity pushes state in through the setters, and
 * this class also receives the comment, location, black-view and presenter callbacks.
 */
class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var isShowDetails = false
    private var suppressed = false
    private var isLoaded = false
    private var isOnline = false
    private var clickEnabled = false
    private var succsess = false
    private var finish = false
    private var resetMap = false
    private var isCardShow = false
    private var isLocked = false
    private var do_gesture_listener = false
    private var latitude = 0.0
    private var bezierRatio = 0f

    private var sensorManager: SensorManager? = null
    private var countDownTimer: CountDownTimer? = null
    lateinit var mBaiduMap: BaiduMap
    private var twoButtonDialog: TwoButtonDialog? = null

    private var timer: MapCardTracker? = null
    private var countdownTimer: MapDistanceTracker? = null

    private var baseModel: Base0? = null
    private var dataLogger: StatRecorder? = null
    private var mapDeepPresenter: PresenterMapDeep? = null
    private var bezierOverlay: BlackTipController? = null
    private var coinOverlay: BlackTipController? = null
    private var mMapModels: List<MapModel>? = null
    private var hasClickedCard = false
    private var first_into = false
    private var mapModel: MapModel? = null
    private var direction = 0f
    private var drag_ll: LatLng? = null
    private var longitude = 0.0
    private var currentLatLng: LatLng? = null
    private var lastTimestamp: Long = 0
    private var unfoldDesc: String? = null
    private var nearbyModels: List<MapModel>? = null
    private var mapType2 = 0
    private var pageIndex = 0
    private var clickState = 0
    private var cid: String? = null
    private var zoomCount = 0
    private var byStep: String? = "--"
    private var mapId: String? = ""
    private var lastMapId: String? = ""
    private var mapTimeText7: String? = ""
    private var mapTagInfo: String? = ""
    private var mapTitle: String? = ""
    private var modelCount = 1
    private var isShowSearch = true
    private var walkingRoutes: MutableList<WalkingRouteLine> = ArrayList()
    private var mSwitchMap: MutableList<ZdyMapPresenter> = ArrayList()
    private var category: String? = "精选"
    private var errorCode2: String? = "error0"
    private var cityId: String? = "0"
    private var numCollect: String? = "0"
    private var gestureFlag: String? = ""
    private var dataEnabled = true
    private var startTimer = -10.0f
    private var MAX_TIME_OFFSET = 50.0f
    private var countdownTime: String? = ""
    private var playCommentUrl: String? = "app/PlayMapComment.html?"
    private var delCommentUrl: String? = "app/DelPlayMapComment.html?"
    private var gestureId = Int.MIN_VALUE
    private var remark: String? = ""
    private var intervalMillis = 10000L
    private var heightState = 1

    fun getTwoButtonDialog(): TwoButtonDialog? {
        return twoButtonDialog
    }

    fun setTimeListener(timeTook: MapDistanceTracker?) {
        this.countdownTimer = timeTook
    }


    fun setGestureMode(clickState: Int) {
        this.clickState = clickState
    }

    /**
     * A running timer is always cancelled first so two never tick at once; while clickEnabled is
     * set the timer is only stopped, not restarted.
     */
    fun restartCountDown(millisUntilFinished: Long) {
        if (clickEnabled) {
            countDownTimer?.cancel()


        } else {

            countDownTimer?.cancel()

            val i = millisUntilFinished
            countDownTimer = CountdownTimerTask(i, i, 1000L)//每1秒
            countDownTimer?.start()
        }
    }


    /**
     * A null or empty countdownTime sends nothing. The value is forced negative, e.g. "30" becomes
     * "-30", and the prefix check keeps "-30" from turning into "--30".
     */
    fun submitTimeOffset() {
        if (countdownTime != null && !"".equals(countdownTime, ignoreCase = true)) {
            if (!countdownTime!!.startsWith("-"))
                countdownTime = "-$countdownTime"

            timer?.startCardTiming(mapId, countdownTime)
        }
    }

    fun getMaxOffsetTime(): Float {
        return MAX_TIME_OFFSET
    }

    fun isVisible(): Boolean {
        return isCardShow
    }

    fun getDelCommentUrl(): String? {
        return delCommentUrl
    }

    fun getSelectedTab(): String? {
        return category
    }


    /**
     * 是否展开头部，true展开 , false收起
     */
    fun isPanelExpanded(): Boolean {
        // ANCHORED and EXPANDED both count as open; a missing binding, panel or state reads as
        // closed.
        val mPanelLayout = binding?.tertiaryPanel
        val state3 = mPanelLayout?.panelState
        if (state3 == null) {
            return false
        } else {
            when (state3) {
                SlidingUpPanelLayout.PanelState.ANCHORED -> {
                    return true
                }
                SlidingUpPanelLayout.PanelState.EXPANDED -> {
                    return true
                }
                else -> {
                    return false
                }
            }

        }
    }

    fun setByStep(byStep: String?) {
        this.byStep = byStep
    }

    fun setSuppressed(suppressed: Boolean) {
        this.suppressed = suppressed
    }

    fun setDataEnabled(dataEnabled: Boolean) {
        this.dataEnabled = dataEnabled
    }

    fun setMapType(mapType: Int) {
        this.mapType2 = mapType
    }

    /**
     * Each overlay's presenters are cleared before the overlay is removed, and the size is re-read
     * every pass, so the list always ends empty.
     */
    fun clearMapOverlays() {
        var size = mSwitchMap.size
        " map num = $size"
        while (size > 0) {
            " while num = $size"
            mSwitchMap[0].clearPresenters()
            mSwitchMap.removeAt(0)
            size = mSwitchMap.size
        }

    }

    /**
     * first_into is reset only when a sensor manager exists; any failure is swallowed so teardown
     * carries on.
     */
    fun unregisterSensor() {
        try {
            if (sensorManager != null) {
                sensorManager?.unregisterListener(sensorListener)
                first_into = false
            }
        } catch (eene: Exception) {
            " - - - destroy sensor exce: $eene"
        }
    }

    fun isFinished(): Boolean {
        return finish
    }

    fun getNearbyModels(): List<MapModel>? {
        return nearbyModels
    }

    fun getPlayCommentUrl(): String? {
        return playCommentUrl
    }

    fun getLastLatLng2(): LatLng? {
        return drag_ll
    }

    fun setMessageHandler2(messageHandler: Handler) {
        this.chinaHandler = messageHandler
    }

    fun setCancelled(cancelled: Boolean) {
        this.isOnline = cancelled
    }

    fun setActivityId(activityId: String?) {
        this.mapId = activityId
    }

    fun setLastTimestamp(lastTimestamp: Long) {
        this.lastTimestamp = lastTimestamp
    }

    /**
     * The type detail includes mapId, so each map gets its own history entry; a failed insert is
     * ignored and the caller is unaffected.
     */
    fun saveHistory(text: String?) {
        try {
            val info = Info()
            info.setTypeDetail(HistoryBean.HISTORY_Map_ACTIVITY + mapId)
            info.setFrom_("" + HistoryBean.currentFragment)
            info.setIdString(mapId)
            info.setTitle(mapTitle)
            info.setContent(text)
            info.setType(HistoryBean.HISTORY_TYPE_Map)
            val database = LocalDatabaseUtil.getDatabase(context)
            helper?.cacheHelper?.insertHistory(info, database)
        } catch (ignored: Exception) {
        }
    }

    override fun onMessage(message: String?) {
        ToastHelper().showBottomToast(message)
    }


    fun initMapPresenter() {
        // Once finished, no presenter is created or fed.
        if (finish) return

        if (mapDeepPresenter == null) {
            mapDeepPresenter = PresenterMapDeep(context)
        }

        mapDeepPresenter?.addDeep("", binding?.favoriteLayout, binding?.zoomOutLayout,
            binding?.searchLayout, cid, errorCode2, mapId, "",
            PresenterMapDeep.initSource
        )
    }


    fun getIntervalMillis(): Long {
        return intervalMillis
    }


    fun getWalkingRoutes(): List<WalkingRouteLine> {
        return walkingRoutes
    }


    fun getTimeText7(): String? {
        return mapTimeText7
    }

    /**
     * The outer check admits only clickState 2, so this only expands the panel.
     * do_gesture_listener makes it happen once, and this method never clears it.
     */
    fun handleGestureMode() {
        if (clickState == 2) {
            " - - - do_gesture_listener =$do_gesture_listener "
            if (!do_gesture_listener
            ) {
                do_gesture_listener = true
                when (clickState) {
                    1 -> if (isShowDetails) {
                        sendRefreshMessage()
                    }
                    2 -> binding?.tertiaryPanel?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
                    5 -> binding?.sourceText?.visibility = View.GONE
                }
            }
        }
    }

    fun setShowComments(showComments: Boolean) {
        this.isShowSearch = showComments
    }

    fun setRouteFlag(routeFlag: Boolean) {
        this.hasClickedCard = routeFlag
    }

    fun setResultText(resultText: String?) {
        this.lastMapId = resultText
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /**
     * category is set before the tab selection calls so they see the new value.
     */
    fun switchToArea() {
        this.category = "区域"
        selectTab("区域")
        selectTab2("区域")
    }

    /**
     * Does nothing until initMapPresenter or bindMapBaseModel has created the presenter.
     */
    fun loadDefaultMap() {
        mapDeepPresenter?.addDeep(
            "vm.Bd", binding?.favoriteLayout, binding?.zoomOutLayout,
            binding?.searchLayout, cid, errorCode2, mapId, "",
            PresenterMapDeep.defaultSource
        )
    }

    fun getBezierRatio(): Float {
        return bezierRatio
    }

    fun getMapModels(): List<MapModel>? {
        return mMapModels
    }

    fun getPageCode(): String? {
        return numCollect
    }

    fun getBezierTag(): String? {
        return unfoldDesc
    }

    // 上报百度地图鉴权结果
    fun authenticateLbs() {
        val mLBSAuthManager = LBSAuthManager.getInstance(context)
        var key: String? = mLBSAuthManager.getPublicKey(context)

        var keyTem2: String? = null

        if (!StringHelper.isEmpty(key)) {
            // A key longer than 5 characters is logged as its first 4 characters ("abcdefg" gives
            // "abcd"); a shorter one gets "sm" appended ("abc" gives "abcsm").
            keyTem2 = if (key!!.length > 5) key!!.substring(0, 4) else "${key}sm"

            " mLBSAuthManager getPublicKey  key_normal tem=$keyTem2"
            AnalyticsUtil.logEvent(R.string.map034, keyTem2, keyTem2)
        } else {
            val keyNull2 = "vm_null"
            " mLBSAuthManager getPublicKey  key_null =$key  "
            // An empty or null key logs the device model instead; reading Build.MODEL is guarded
            // so the event is still sent with the fallback value.
            var modelK = "vm_null_excep"
            try {
                modelK = "_" + Build.MODEL
            } catch (ignored: Exception) {
            }
            AnalyticsUtil.logEvent(R.string.map040, keyNull2, modelK)
        }

        val code_auth: Int = mLBSAuthManager.authenticate(true, "", Hashtable<String, String>(), object : LBSAuthManagerListener {
                override fun onAuthResult(status: Int, str: String?) {
                    " onAuthResult  status=$status ，，，，，，"
                    if (AppConfig.debugEnable) {
                        "  onAuthResult  status=$status  。  str=$str"
                    }
                    var errorText = ""
                    val stringMapf = "" + status
                    // This comparison must run before key is prefixed with "k2_" below, or it
                    // could never match.
                    if ("YOUR_BAIDU_MAP_KEY".equals(key, ignoreCase = true)) {
                        AnalyticsUtil.logEvent(R.string.map032, stringMapf, stringMapf)
                    } else {
                        AnalyticsUtil.logEvent(R.string.map033, stringMapf, stringMapf)
                    }
                    key = "k2_$key"
                    // A non-zero status is a failure, and str is parsed as JSON to recover its
                    // message, e.g. status 5 with {"message":"x"} logs "s_5_er_x". An empty object
                    // logs "_er_obj_null" and unparseable text logs "_er_excep".
                    if (status != 0) {
                        try {

                            val obt = JSONObject(str)
                            if (obt.length() > 0) {
                                errorText = "s_" + status + "_er_" + obt.optString("message")
                                AnalyticsUtil.logEvent(R.string.map040, key, errorText)
                            } else {
                                errorText = "s_" + status + "_er_obj_null"
                                AnalyticsUtil.logEvent(R.string.map040, key, errorText)
                            }

                        } catch (e: Exception) {
                            try {
                                if (status != 0) {
                                    errorText = "s_" + status + "_er_excep"
                                    AnalyticsUtil.logEvent(R.string.map040, key, errorText)
                                }
                            } catch (ignored: Exception) {
                            }

                        }

                    }
                    if (AppConfig.debugEnable)
                        " onAuthResult , end , 埋点= $key ,,,$errorText"
                    // Status 101 also logs the device model under a "101_" prefixed key and posts
                    // message 1 to the animation handler.
                    if (101 == status) {
                        try {
                            key = "101_$key"
                            val error101Temp = "_" + Build.MODEL
                            AnalyticsUtil.logEvent(R.string.map040, key, error101Temp)
                            " onAuthResult ,101, , , ,  埋点= $key ,,,$error101Temp"
                            getAnimHandler()?.sendEmptyMessage(1)

                        } catch (ignored: Exception) {

                        }

                    }
                }
            })
        " - - onAuthResult  code_auth=$code_auth"
    }


    fun setGestureId(gestureId: Int) {
        this.gestureId = gestureId
    }


    fun setSearchKeyword(searchKeyword: String?) {
        this.gestureFlag = searchKeyword
    }


    fun setRouteType(routeType: Int) {
        this.modelCount = routeType
    }


    fun setTimerDisabled(timerDisabled: Boolean) {
        this.clickEnabled = timerDisabled
    }


    fun drawBezierOverlay() {
        if (null != currentLatLng) {
            // Without a projection there is no screen point to animate towards, so nothing is
            // drawn.
            val projection = mBaiduMap.projection ?: return
            val heightText = projection.toScreenLocation(currentLatLng)
            val minimumPeopleText = intArrayOf(heightText.x, heightText.y)
            // The overlay is created on first use and reused afterwards.
            if (bezierOverlay == null) {
                bezierOverlay = BlackTipController(context, helper, binding?.streetLayout, binding?.root as RelativeLayout)
            }
            bezierOverlay?.animateToTarget(binding!!.tvBezier, minimumPeopleText)
        }
    }

    /**
     * The presenter is created here if needed so the model is never dropped.
     */
    fun bindMapBaseModel() {
        if (mapDeepPresenter == null) {
            mapDeepPresenter = PresenterMapDeep(context)
        }
        mapDeepPresenter?.sendModel(baseModel)
    }

    fun getTimeText(): String? {
        return countdownTime
    }

    fun getMapOverlays(): List<ZdyMapPresenter> {
        return mSwitchMap
    }

    fun getSortType(): String? {
        return cityId
    }

    fun isMapReady(): Boolean {
        return succsess
    }

    fun logDataEvent(id: Int, value: String?, extra: String?) {
        // Only ids 0 and 1 are recorded; other ids are ignored.
        if (id == 0 || 1 == id) {
            if (dataLogger == null) {
                dataLogger = StatRecorder(context)
            }
            dataLogger?.recordClickLive(cid, errorCode2, mapId, mapTagInfo, value, extra, "")
        }
    }

    fun setMinZoom(minZoom: Float) {
        this.startTimer = minZoom
    }

    fun setZoomCount(zoomCount: Int) {
        this.zoomCount = zoomCount
    }

    fun setHistoryTitle(historyTitle: String?) {
        this.mapTitle = historyTitle
    }


    fun setMapStyle(mapStyle: Int) {
        this.heightState = mapStyle
    }


    /**
     * Animates the coin overlay from the screen position of currentLatLng.
     */
    fun recenterBezier() {
        if (null != currentLatLng) {
            val projection = mBaiduMap.projection
            if (projection != null) {
                var heightText = projection.toScreenLocation(currentLatLng)

                // 重置时从屏幕中心开始
                if (resetMap) {
                    resetMap = false

                    val device = ScreenHelper.getDeviceModel()
                    heightText = Point(device.width / 2, device.height / 2)
                }

                val minimumPeopleText = intArrayOf(heightText.x, heightText.y)

                if (coinOverlay == null) {
                    coinOverlay = BlackTipController(context, helper, binding?.favoriteLayout, binding?.root as RelativeLayout)
                }

                coinOverlay?.setDisabled(true)


                // A failed GIF load is ignored so the animation below still runs.
                try {
                    Glide.with(context!!).asGif().load(R.drawable.deep_coin).into(binding?.imgBezier!!)
                } catch (ignored: Exception) {
                }

                coinOverlay?.animateToTarget(binding!!.imgBezier, minimumPeopleText)
            }
        }
        // Cleared whether or not anything was drawn, so each position animates at most once until
        // it is set again.
        currentLatLng = null
    }

}
