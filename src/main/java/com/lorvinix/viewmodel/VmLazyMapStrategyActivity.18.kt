package com.lorvinix.viewmodel

import android.content.Intent
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.util.time.LiveMapTimeTracker
import com.mvc.util.time.MapCardTracker
import com.mvc.util.time.MapDistanceTracker
import com.mvc.util.time.MapIdTracker
import com.mvc.util.time.MapTabTimeTracker
import com.mvc.util.time.MapTabTracker
import com.mvc.util.time.MapZoomTimeTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.EventReporter
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.CardCacheStore
import com.lorvinix.util.map.CardConfig
import com.lorvinix.util.map.GifFrameTimer
import com.lorvinix.util.map.MapAdBanner
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.MapMarqueeHelper
import com.lorvinix.util.map.MapNode
import com.lorvinix.util.map.PresenterAddPoi
import com.lorvinix.util.map.PresenterExpressCard
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterMap_Collect_Zan
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterOpenGps
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_Which
import unnamed.BlackTipController

// Part of the view-model for the lazy map strategy screen. This part covers the
// lifecycle callbacks (destroy, pause, restart, start), map and location state accessors,
// and the helpers that save the city location, build the share text and set up the
// collect and zan presenter.
// Members used here and declared in other parts:
// fun unregisterSensor()
// fun reloadComments()
// fun sendDeepData()
// fun onModelReceived(o1: Any?)
// fun onCommentEvent(o1: Any?, o2: Any?, o3: Any?)
// fun selectTab(v1: Int, z1: Boolean)
class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),

        BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface,
        PresenterComment0.InterfaceBlackView,
        BatmanInterface,
        PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var createMapStarted = false
    var busy = false
        private set
    var doubleClickMap = false
        private set
    private var isClickMap = false
    private var cardHidden = false
    private var addHotelFlag = false
    var simpleMode = false
        private set
    private var isCurrentGot = false
    private var cardShown = false
    private var walking = false
    var hidingCardLayout = false
        private set
    private var distance: Double = 0.0
    private var countDownTimer: CountDownTimer? = null
    private var bottomLayout: RelativeLayout? = null
    lateinit var mBaiduMap: BaiduMap
    private var currentMarker: Marker? = null
    private var timer: MapCardTracker? = null
    var distanceTracker: MapDistanceTracker? = null
        private set
    private var durationRecorder: MapTabTimeTracker? = null
    private var locationUtil: BaiduLocationUtil0605? = null
    private var addPoiPresenter: PresenterAddPoi? = null
    private var expressCardPresenter: PresenterExpressCard? = null
    private var mapDeepPresenter: PresenterMapDeep? = null

    /**
     * 收藏、加油
     */
    private var collectZanPresenter: PresenterMap_Collect_Zan? = null

    /**
     * 节点地图集合
     */
    private var nodeListPresenter: PresenterMap_NodeList? = null
    private var gpsPresenter: PresenterOpenGps? = null
    private var searchPoiPresenter: PresenterSearchPoi? = null
    private var starPresenter: PresenterStar? = null
    private var presenterXingWeiJiLu: PresenterXingWeiJiLu? = null
    private var cardPresenter: MapAdBanner? = null
    private var mapListener: CardCacheStore? = null
    private var eventPresenter: MapCommentPanel? = null
    private var layerPresenter: MapMarqueeHelper? = null
    private var mapOverlayHelper: GifFrameTimer? = null
    private var isPaused = false
    private var bearing = 0f
    var centerLatLng: LatLng? = null
        private set
    private var baseCoordinate: Base0? = null
    private var overlayHelper: BlackTipController? = null
    var mapDataReady = false
        private set
    private var startTime: Long = 0
    private var centerLatLng2: LatLng? = null
    private var maxPinchCount: Float = 0.0f
    private var searchLat: Double = 0.0
    private var currentOpenNum = 0

    /** 上一次选中的model */
    private var currentModel2: MapModel? = null

    //自己获取位置
    private var latitude: Double = 0.0
    private var scale = 0f
    private var lastLatLng: LatLng? = null
    private var baseMapModel: MapModel? = null
    var mapReady = false
        private set
    private var longitude: Double = 0.0
    var lastLocateTimeMills: Long = 0L
        private set
    private var isSearching = false
    private var currentIndex: Int = 0
    var mapType = 0
        private set
    private var cardShown2 = false
    private var hasPermission = false
    var clickState = 0
        private set
    private var cid: String? = null
    private var mapId: String? = ""
    private var mapName: String? = ""
    private var mapTitle: String? = ""
    var animate = true
        private set
    private var errorCode: Int = -101
    private var mapItems: MutableList<ZdyMapPresenter> = mutableListOf()
    private var loaded = true
    private var errorCode2: String? = "error0"
    var address: String? = ""
        private set
    private var cityId: String? = "0"
    private var numCollect: String? = "0"
    private var exampleCard: String? = ""
    private var expandFlag: String? = ""
    private var locationText: String? = ""
    private var lastClickId: String? = ""
    private var direction = -10f
    private var accuracy = 50f
    var mapRange: String? = ""
        private set
    private var destination: String? = ""
    private var autoRefresh = true

    /**
     * Teardown order: the location layer is switched off, then the map is cleared and its view
     * destroyed, then the location client is stopped. This method sets gpsPresenter to null and
     * never restores it, so code that runs later sees no GPS presenter.
     */
    override fun onDestroy() {
        gpsPresenter = null
        unregisterSensor()
        nodeListPresenter?.refreshAds()
        layerPresenter?.destroy()
        timer?.stopCardTiming()
        // Only the first item clears its presenters. The remaining items are just dropped when the
        // list is cleared.
        if (mapItems.size > 0) {
            val firstMapItem = mapItems[0]
            firstMapItem.clearPresenters()
        }
        mapItems.clear()
        eventPresenter?.stopTags()
        cardPresenter?.cancel()
        starPresenter?.clearLists()
        binding6?.let {
            it.textureMapView33?.map?.setMyLocationEnabled(false)
        }
        // mBaiduMap is lateinit, so this throws if it was never assigned before the screen is
        // destroyed.
        mBaiduMap.clear()
        binding6?.textureMapView33?.onDestroy()
        locationUtil?.stopClient()
        presenterXingWeiJiLu?.onDestroy()
        countDownTimer?.cancel()
        currentMarker = null
        currentModel2 = null
    }

    override fun onPause() {
        isPaused = true
        // Deep data is sent before the deep presenter is destroyed a few lines below.
        sendDeepData()
        unregisterSensor()
        mapDeepPresenter?.destroy()
        locationUtil?.stopClient()
        binding6?.let {
            it.textureMapView33?.onPause()
        }
        starPresenter?.saveScore()
        mapOverlayHelper?.cancelTimer()
        presenterXingWeiJiLu?.onPause()
        // A fresh tracker instance ends the live-map timing. onRestart starts it again with
        // another fresh instance, so the two calls pair across pause and restart.
        LiveMapTimeTracker().endTracking()
    }

    override fun onRestart() {
        isPaused = false

        context?.let {
            collectZanPresenter?.onRestart2(mapId)

            hasPermission = PermissionHelper.hasLocationPermission(context!!)

            // The location client restarts whether or not permission is granted; only the GPS
            // check and prompt dismissal depend on it. This method only ever sets cardShown2 to
            // true, never back to false.
            if (hasPermission) {
                val gpsEnabled = gpsPresenter?.isGpsEnabled()
                if (gpsEnabled != null) {
                    if (gpsEnabled == true) {
                        cardShown2 = true
                    }
                }
                gpsPresenter?.dismiss()
                val s2 = "- - -onRestart 有权限- - - gps Open : $cardShown2"
                locationUtil?.restartClient()
            } else {
                locationUtil?.restartClient()

            }

            addHotelFlag = false

            val config = CardConfig(context)
            // The hotel-change flag is cleared before it is acted on, so the reset to tab 0 runs
            // once per change. The campus and bottom layouts are hidden only if the campus layout
            // was visible.
            if (config.isHotelChanged) {

                config.clearHotelChange()
                val edit = binding6?.campusLayout?.getVisibility()
                if (edit != null && edit == View.VISIBLE) {
                    searchPoiPresenter?.need_Close_judge()
                    binding6?.campusLayout?.visibility = View.GONE
                    bottomLayout?.visibility = View.GONE

                }
                // Any exception from switching tabs is swallowed so the rest of onRestart still
                // runs.
                try {
                    selectTab(0, false)
                } catch (e: Exception) {
                    "".plus(" - - - Vm.OnRestart().hotelChange.exce: ${e.toString()}")
                }
            }
        }

        LiveMapTimeTracker().startTracking(mapId, "")

        timer?.let {
            it.stopCardTiming()
        }

        // One-shot flag set by saveCityLocation. The first restart after it re-registers map id,
        // tab, distance, duration and zoom tracking, then clears the flag. errorCode is passed as
        // text, so the default -101 becomes "-101", and a scale of 0f becomes "0.0".
        if (createMapStarted) {
            createMapStarted = false
            MapIdTracker().updateMapId(mapId)
            MapTabTracker().updateMapTab(mapId, mapName)

            distanceTracker?.startDistanceTiming(mapId, mapName, "" + errorCode)

            durationRecorder?.startTracking(mapId, mapName, "" + scale)

            MapZoomTimeTracker().startTracking(mapId, "")
        }
        MapNode("", "").setStatus(0)

        // A null starPresenter counts as not expired.
        if (starPresenter?.isTimerExpired() ?: false) {
            starPresenter?.resetTimerExpired()
            starPresenter?.onStarNameChanged(mapTitle)
        }
        presenterXingWeiJiLu?.onRestart()
        mapDeepPresenter?.scheduleRotation()

        // A missing or empty token shows the top line, and any other token hides it. Any exception
        // leaves the line as it was.
        try {
            helper?.loadUserToken()
            val token = helper?.getUserTokenValue()
            if (token != null && !"".equals(token, ignoreCase = true)) {
                binding6?.topLine?.visibility = View.GONE
            } else {
                binding6?.topLine?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        searchPoiPresenter?.refreshMapList()
        nodeListPresenter?.collectHelper?.checkCreateMapStatus()
        addPoiPresenter?.checkPendingCreate()
        reloadComments()
    }

    fun setLocationText(locationText: String?) {
        this.locationText = locationText
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun setOverlayHelper(overlayHelper: BlackTipController?) {
        this.overlayHelper = overlayHelper
    }

    fun setCardHidden(cardHidden: Boolean) {
        this.cardHidden = cardHidden
    }

    fun setBearing(bearing: Float) {
        this.bearing = bearing
    }

    /**
     * Sets createMapStarted for the next onRestart and makes sure a coordinate is stored for this
     * city. It then opens the create-map dialog, but only for a logged-in user.
     */
    fun saveCityLocation() {
        createMapStarted = true
        val spf: SharedPreferences? = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", 0)

        // Any failure while reading or saving is swallowed. The event, toast and dialog below
        // still run.
        try {
            var lat: String? = null
            var lng: String? = null
            if (null != spf) {
                // Keys are built from cid. For example, cid "12" gives "cid12_lat" and
                // "cid12_lon", and a null cid gives "cidnull_lat".
                lat = spf.getString("cid$cid" + "_lat", "")
                lng = spf.getString("cid$cid" + "_lon", "")
            }
            // 城市坐标未保存过时，用当前中心点补上
            if (StringHelper.isEmpty(lat) || StringHelper.isEmpty(lng)) {
                // If centerLatLng2 is null, both values become the text "null", and that text is
                // what gets stored.
                lat = "" + centerLatLng2?.latitude
                lng = "" + centerLatLng2?.longitude
                val editor = spf!!.edit()
                editor.putString("cid${cid}_lat", lat)
                editor.putString("cid${cid}_lon", lng)
                // commit() writes synchronously on the calling thread.
                editor.commit()
            }
        } catch (e: Exception) {
        }
        // mapId!! throws if mapId has been set to null.
        EventReporter.reportEvent("map001", mapId!!, "右上角我的地图", "0", "e")
        ToastUtil.show(R.string.map_zdy_005, "右上角我的地图", "右上角我的地图")
        // Without a helper, or when the login check fails, no dialog is shown. The flag and the
        // stored coordinate above are kept.
        if (helper == null) return
        helper?.let {
            if (!it.checkLoginAndRegister()) {
                return
            }
        }
        val dismissListener = BottomDialogDismissListener()
        // Each call creates a new presenter that replaces any previous one.
        addPoiPresenter = PresenterAddPoi(getContext(), null)
        addPoiPresenter?.resolveCountryStatus(cid, mapId)
        addPoiPresenter?.showCreateDialog(getHelper(), false, "", cid, errorCode2, dismissListener)
        addPoiPresenter?.publishMap()
        // Choosing a map opens LazyMapStrategyActivity_Which with the chosen model. getContext()!!
        // throws if the context is gone by then.
        addPoiPresenter?.setChooseInterface(object : PresenterAddPoi.MapChooseInferface {
            override fun onMapChosen(model: MapModel?, allids: String?, list: List<String>?) {
                model?.getIdString()
                val s2 = " - - - map Choose Result()  , model =$model"
                val s1 = " - - - map Choose Result()  , allids=$allids"
                val s = " - - - map Choose Result()  , list  =$list"
                val intentMyAdded = Intent()
                intentMyAdded.setClass(
                    getContext()!!,
                    LazyMapStrategyActivity_Which::class.java
                )
                intentMyAdded.putExtra("iswodeditu", "map_zidingyi_myall")
                intentMyAdded.putExtra("model", model)
                getContext()?.startActivity(intentMyAdded)
            }

        })
    }

    /**
     * Uses the stored latitude and longitude, which stay 0.0 until set elsewhere. Accuracy stays
     * at the default of 50 unless changed.
     */
    fun showCurrentLocationMarker() {
        val signal = LayoutInflater.from(getContext())
            .inflate(R.layout.map_current_location, null)
        val imgMapCurrentLoc = signal.findViewById<ImageView>(R.id.imgMapCurrentLoc)
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        params.width = getContext()!!.resources.getDimension(R.dimen.dp29).toInt()
        params.height = getContext()!!.resources.getDimension(R.dimen.dp31).toInt()

        val viewBitmap = BitmapDescriptorFactory.fromView(signal)

        // NORMAL mode places the marker without moving the camera. The true argument turns on the
        // direction arrow, which is drawn from direction.
        val config = MyLocationConfiguration(
            MyLocationConfiguration.LocationMode.NORMAL,
            true, viewBitmap
        )

        mBaiduMap.setMyLocationConfiguration(config)
        val locationData = MyLocationData.Builder()
            .accuracy(accuracy)
            .direction(direction)
            .latitude(latitude)
            .longitude(longitude)
            .speed(1000.0f)
            .satellitesNum(10)
            .build()
        mBaiduMap.setMyLocationData(locationData)
    }

    fun setLastClickId(lastClickId: String?) {
        this.lastClickId = lastClickId
    }

    fun setAutoRefresh(autoRefresh: Boolean) {
        this.autoRefresh = autoRefresh
    }

    fun setMapListener(mapListener: CardCacheStore?) {
        this.mapListener = mapListener
    }

    fun setClickMap(clickMap: Boolean) {
        isClickMap = clickMap
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    /**
     * The presenter is built and given its parameters only once, and later calls reuse it. Later
     * changes to cityId, numCollect or exampleCard are therefore not passed in. zan2 runs on every
     * call.
     */
    fun initCollectZanPresenter() {
        if (null == collectZanPresenter) {
            collectZanPresenter =
                PresenterMap_Collect_Zan(
                    getContext(),
                    binding6?.foodLayout,
                    binding6?.busLayout
                )
            collectZanPresenter?.initParams3(
                getHelper(),
                cityId,
                numCollect,
                null,
                exampleCard
            )
        }
        collectZanPresenter?.zan2(mapId, null)

    }

    /**
     * For example, title "Lake" and mapId "7" give "\n\n地图：Lake\n" followed by the page link for
     * 7. With an empty title the text is just "\n" plus the link, and a null mapId puts "null"
     * into the link.
     */
    fun buildShareText(): String? {
        val name: String? = mapTitle
        val head = "http://region.maps.example/lazymap/$mapId.html?"
        val title = if (!StringHelper.isEmpty(name)) {
            "\n\n地图：$name"
        } else {
            ""
        }

        return "$title\n$head"
    }

    /**
     * cardShown is set to true here only when expandFlag is "1". Any other value leaves it
     * unchanged.
     */
    fun setTargetPoint(point: LatLng?, baseXy: Base0) {
        lastLatLng = point
        baseCoordinate = baseXy

        if ("1" == expandFlag) {
            cardShown = true
        }
    }

    fun setBaseMapModel(baseMapModel: MapModel?) {
        this.baseMapModel = baseMapModel
    }

    fun setAddHotelFlag(addHotelFlag: Boolean) {
        this.addHotelFlag = addHotelFlag
    }

    fun setExpressCardPresenter(expressCardPresenter: PresenterExpressCard?) {
        this.expressCardPresenter = expressCardPresenter
    }

    fun setWalking(walking: Boolean) {
        this.walking = walking
    }
}
