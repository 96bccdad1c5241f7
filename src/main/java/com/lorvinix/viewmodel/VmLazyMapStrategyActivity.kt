package com.lorvinix.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.utils.DistanceUtil
import com.zenvabex.app.R
import com.zenvabex.app.databinding.IncludeBottomComment0Binding
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.data.LazyStrategyData
import com.mvc.util.LoadingDialog
import com.mvc.util.TwoButtonDialog
import com.mvc.util.dialog.ClickCardDialogHelper
import com.mvc.util.time.MapCardTracker
import com.mvc.util.time.MapDistanceTracker
import com.mvc.util.time.MapTabTimeTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.LocationModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StatRecorder
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.CardCacheStore
import com.lorvinix.util.map.CardConfig
import com.lorvinix.util.map.GifFrameTimer
import com.lorvinix.util.map.MapAdBanner
import com.lorvinix.util.map.MapCameraTracker
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.MapDistanceStore
import com.lorvinix.util.map.MapLeftMenu
import com.lorvinix.util.map.MapMarkerFactory
import com.lorvinix.util.map.MapMarqueeHelper
import com.lorvinix.util.map.MapRouteItem
import com.lorvinix.util.map.PresenterAddPoi
import com.lorvinix.util.map.PresenterExpressCard
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterMap_Collect_Zan
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterOpenGps
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.views.MapViewUtil
import com.lorvinix.view.LazyMapStrategyActivity
import unnamed.AppConfig
import unnamed.BlackTipController
import unnamed.ToastHelper

/**
 * View model for LazyMapStrategyActivity. It holds the map, location and card state for the screen
 * and receives the comment, location, black-tip, BatmanInterface and PresenterXingWeiJiLu
 * callbacks.
 */
class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(), BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface, PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {
	private var screenWidth: Int = 0
	private var cardShown: Boolean = false
	private var screenHeight: Int = 0
	private var locationFailed: Boolean = false
	private var locationReady: Boolean = false
	private var isOnCreateDone: Boolean = false
	private var addHotelFlag: Boolean = false
	var mapId: String? = null
	private var gestureListening: Boolean = false
	private var scrollModeEnabled: Boolean = false
	private var chooseMode: Boolean = false
	private var cardExpanded: Boolean = false
	private var showWith: Boolean = false
	private var cardShown2: Boolean = false
	private var isNearby: Boolean = false
	private var dataReady: Boolean = false
	private var shouldShowName: Boolean = false
	private var isDistanceTimerStarted: Boolean = false
	private var gpsOpened: Boolean = false
	private var ttsEnabled: Boolean = false
	private var commentOpened: Boolean = false
	private var locStatus: Boolean = false
	private var isTimerRunning: Boolean = false
	private var isLocationEnabled: Boolean = false
	private var hasStarted: Boolean = false
	private var shareToWeChat: Boolean = false
	private var shareBySms: Boolean = false
	private var cLat: Double = 0.0
	private var accuracy: Float = 0.0f
	private var timestamp: Long = 0L
	private var sensorManager: SensorManager? = null
	private var countDownTimer: CountDownTimer? = null
	private var bottomLayout: RelativeLayout? = null
	lateinit var baiduMap: BaiduMap
	private var marker: Marker? = null
	var currentLatLng: LatLng? = null
	private var bottomCommentBinding: IncludeBottomComment0Binding? = null
	private var twoButtonDialog: TwoButtonDialog? = null
	private var clickCardDialog: ClickCardDialogHelper? = null
	private var cardTracker: MapCardTracker? = null
	private var distanceTracker: MapDistanceTracker? = null
	private var tabTimeTracker: MapTabTimeTracker? = null
	private var mapModel: MapModel? = null
	private var baseModel: Base0? = null
	private var commentPresenter: PresenterComment0? = null
	private var statRecorder: StatRecorder? = null
	private lateinit var locationUtil: BaiduLocationUtil0605
	private var addPoiPresenter: PresenterAddPoi? = null
	private var expressCardPresenter: PresenterExpressCard? = null
	private var mapDeepPresenter: PresenterMapDeep? = null
	private var collectZanPresenter: PresenterMap_Collect_Zan? = null
	private var nodeListPresenter: PresenterMap_NodeList? = null
	private var gpsPresenter: PresenterOpenGps? = null
	var searchPresenter: PresenterSearchPoi? = null
	private var starPresenter: PresenterStar? = null
	private var xingWeiJiLuPresenter: PresenterXingWeiJiLu? = null
	private var leftMenu: MapLeftMenu? = null
	private var adBanner: MapAdBanner? = null
	private var cameraTracker: MapCameraTracker? = null
	private var commentPanel: MapCommentPanel? = null
	private var distanceStore: MapDistanceStore? = null
	private var markerFactory: MapMarkerFactory? = null
	private var marqueeHelper: MapMarqueeHelper? = null
	private var cardCacheStore: CardCacheStore? = null
	private var gifFrameTimer: GifFrameTimer? = null
	private var mapViewUtil: MapViewUtil? = null
	private var blackTipController: BlackTipController? = null
	private var baseList: List<Base0>? = null
	private var toastHelper: ToastHelper? = null
	private var keyboardShown: Boolean = false
	private var fromIntent: Boolean = false
	private var cLon: Double = 0.0
	private var scrollOffset: Float = 0.0F
	var startTime: Long = 0L
	private var lastMarker: Marker? = null
	var centerLatLng: LatLng? = null
	private var mapModel1: MapModel? = null
	private var baseModel1: Base0? = null
	private var blackTipController1: BlackTipController? = null
	private var nearbyModels: List<MapModel>? = null
	private var sensorRegistered: Boolean = false
	private var searchShown: Boolean = false
	private var lastClickTime: Long = 0L
	private var lastLocation: LatLng? = null
	private var currentMapModel: MapModel? = null
	private var allCards: List<Base0>? = null
	private var overlook: Float = 0.0F
	var lastRequestTime: Long = 0L
	private var startLatLng: LatLng? = null
	private var photoModel: MapModel? = null
	private var cardList: List<Base0>? = null
	private var baseZoom: Float = 0.0F
	private var drawTime: Long = 0L
	private var endLatLng: LatLng? = null
	private var selectedMapModel: MapModel? = null
	private var expressCards: List<MapModel>? = null
	private var markerClicked: Boolean = false
	var distance: Double = 0.0
	private var scale: Float = 0.0F
	private var cardState: Int = 0
	private var elapsedMillis: Long = 0L
	private var locationLatLng: LatLng? = null
	private var clickedMapModel: MapModel? = null
	private var routeDrawn: Boolean = false
	var latitude: Double = 0.0
	private var sensorY: Float = 0.0f
	var ipDistance: Int = 0
	private var endTime: Long = 0L
	private var searchLatLng: LatLng? = null
	private var poiMapModel: MapModel? = null
	private var poiSearched: Boolean = false
	var longitude: Double = 0.0
	private var currentSpeed: Float = 0f
	private var enterTime: Long = 0L
	private var overlays: List<Overlay>? = null
	private var zoomChanged: Boolean = false
	private var latitudeLast: Double = 0.0
	private var cityName: String? = null
	private var liveModels: List<LiveModel0>? = null
	private var mapLoaded: Boolean = false
	private var longitudeLast: Double = 0.0
	private var clickState: Int = 0
	private var locateTime: Long = 0L
	private var cityName1: String? = null
	private var locationModels: List<LocationModel>? = null
	private var commentLoaded: Boolean = false
	private var lastLocateTime: Long = 0L
	private var label: String? = null
	private var mapModels: List<MapModel>? = null
	private var collectDialogShowing: Boolean = false
	private var poiModels: List<MapModel>? = null
	var isPageDestroyed: Boolean = false
	var keyboardHeight: Int = 0
	private var starShown: Boolean = false
	private var orientation: Int = 0
	private var adUrl: String? = null
	private var nodeListShown: Boolean = false
	var pageIndex: Int = 0
	private var cid: String? = null
	private var expressCardShown: Boolean = false
	var queryCode: Int = 0
	private var reason: String? = null
	private var deepMapShown: Boolean = false
	private var contentViewTop: Int = 0
	private var addPoiShown: Boolean = false
	private var life: Int = 0
	private var gpsDialogShown: Boolean = false
	var mapType: Int = 0
	var index: Int = 0
	private var walkingRouteShown: Boolean = false
	private var type: Int = 0
	private var placeName: String? = null
	private var liveListShown: Boolean = false
	// 1 while the distance to the IP position still has to be computed
	var ipDistancePending: Int = 0
	private var xingWeiJiLuShown: Boolean = false
	private var letStopRefresh: Boolean = false
	private var type1: Int = 0
	private var paused: Boolean = false
	/**
	 * Equals Math.PI.
	 */
	private var circleRatio: Double = 3.141592653589793
	private var earthRadius: Double = 6.378245E06
	private var ecc1: Double = 0.006693421622965943
	private var distanceText: String? = "--"
	private var locationText: String? = ""
	private var textJ: String? = ""
	private var textK: String? = ""
	private var testText: String? = ""
	private var address: String? = ""
	private var currentAddress: String? = ""
	private var searchCategory: String? = ""
	private var modelCount = 1
	private var zoomLevel: Float = 16.0F
	private var dataEnabled = true
	private var commentEnabled = true
	private var mapTitle: String? = ""
	private var walkingRoutes: MutableList<WalkingRouteLine> = ArrayList()
	private var errorCode = -101
	private var routeErrorCode = -101
	private var routeItems: MutableList<MapRouteItem> = ArrayList()
	private var categoryName: String? = "\u7cbe\u9009"
	private var loaded = true
	private var expandFlag: String? = ""
	private var unfoldDesc: String? = ""
	private var errorCode2: String? = "error0"
	private var commentsId: String? = ""
	private var numCollect0: String? = "0"
	private var numCollect: String? = "0"
	private var animate: Boolean = true
	private var flagN: Boolean? = false
	private var nodeCount: Int? = 0
	private var pendingId: String? = ""
	private var locationListCount: String? = ""
	private var mapName: String? = ""
	private var textContent: String? = ""
	private var cityVisible: Boolean = true
	private var mapText_top2: String? = ""
	private var canResetGps: Boolean = true
	private var placeholderHint: String? = ""
	private var latText: String? = ""
	private var lonText: String? = ""
	private var currentCityName: String? = ""
	private var gpsLocationText: String? = ""
	private var cityName2: String? = ""
	private var direction: Float = -10.0F
	private var cardOffset: Float = 50.0F
	private var maxZoom: Float = -99.0F
	private var pointName: String? = ""
	private var pointAddress: String? = ""
	/**
	 * Only what == 1 is handled. The "china" string picks the branch: empty dismisses the loading
	 * dialog, anything else opens the map for that region. Other what values are ignored.
	 */
	private var chinaForMap002: Handler = object : Handler() {
		override fun handleMessage(msg: Message?) {
			super.handleMessage(msg)
			var data: String? = msg?.data?.getString("china")
			// A missing key or bundle becomes "", so it takes the dismiss branch instead of
			// opening a region.
			data = data ?: ""
			val log = "- - - Vm_BaiDu. handleMessage  , china =$data"
			msg?.what?.let { msg ->
				when (msg) {
					1->{
						if ("".equals(data, ignoreCase = true)) {
							// A failure to dismiss the dialog is caught and only formatted into a
							// local string, so the handler keeps going.
							try {
								LoadingDialog.dismissCenterLoading()
							}catch (ex0: Exception){
								val exLog = " dialog: \u56fd\u5916 ex0="+ex0.toString()
							}
						} else {
							openMapForRegion(data.toString())
						}
					}
				}
			}
		}
	}
	private var playCommentUrl: String? = "app/PlayMapComment.html?"
	private var delCommentUrl: String? = "app/DelPlayMapComment.html?"
	private var commentText: String? = ""
	/**
	 * Runs the whole map setup whenever a message arrives, whatever its what. baiduMap is lateinit
	 * and is assigned here first, so any use of it before this handler runs throws
	 * UninitializedPropertyAccessException.
	 */
	private var locateHandler: Handler = object : Handler() {
		override fun handleMessage(msg: Message?) {
			super.handleMessage(msg)
			// This measures from the startTime set before the message was posted. startTime is
			// reset further down, so the next measurement starts at the cache fetch.
			lastRequestTime = System.currentTimeMillis() - startTime
			// binding!! throws if the binding was released before the message was delivered.
			baiduMap = binding!!.textureMapViewBdml.map
			if (mapType == 0) {
				index = 2
				binding?.textureMapViewBdml?.onResume()
			}

			if (AppConfig.hideMapPoi) {
				baiduMap.showMapPoi(false)
			}

			// Both counters default to 0 when the keys have never been written.
			val spqudao: SharedPreferences = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)

			pageIndex = spqudao.getInt("status_suo_fang", 0)
			queryCode = spqudao.getInt("status_click_cardNum", 0)

			// These two run only after baiduMap is set above, so both see a live map instance.
			initMap()
			initLocation()

			// hide the tip shortly after the map is shown
			binding?.tvMapTip?.postDelayed({
				view?.hideTooltip()
			}, 500L)

			helper?.loadUserCredentials()

			// The clock restarts just before the cache fetch, so the next lastRequestTime measures
			// from here.
			startTime = System.currentTimeMillis()

			LazyStrategyData(context).fetchMapDataCache(0, mapId, helper?.getUserToken(), dataHelper)

			authenticateLbs()

			// Hands the search presenter the same map instance. If the presenter is null, this is
			// skipped.
			searchPresenter?.reset_Bd_Map(baiduMap)

			// The POI layout is shown only when keyboardHeight is at least 10 and CardConfig
			// allows the tip. Otherwise the visibility is left unchanged.
			if (keyboardHeight >= 10 && CardConfig(context).shouldShowYdTip()) {
				binding?.poiLayout?.visibility = View.VISIBLE
			}
		}
	}
	/**
	 * Messages that arrive after isPageDestroyed is set are dropped, so no fields or preferences
	 * are written for a closed page.
	 */
	private var ipLocateHandler: Handler? = object : Handler() {
		override fun handleMessage(msg: Message?) {
			super.handleMessage(msg)
			if (isPageDestroyed) {
				return
			}
			when (msg?.what) {
				// IP location failed as well
				70991 -> {
					AnalyticsUtil.logEvent(R.string.map009, "\u767e\u5ea6SDK\u5b9a\u4f4d\u5931\u8d25", "ip\u4ecd\u7136\u5931\u8d25")
					AnalyticsUtil.uploadEvent(R.string.map009, "\u767e\u5ea6SDK\u5b9a\u4f4d\u5931\u8d25", "ip\u4ecd\u7136\u5931\u8d25")
				}
				// IP location succeeded: store the position and compute the distance to the map center
				70992 -> {
					val city = msg!!.data.getString("city")
					val province = msg.data.getString("province")
					var lat = msg.data.getString("lat")
					var lon = msg.data.getString("lon")
					// latitude and longitude change only when both strings are non-empty. The
					// events below are still logged when they are empty, with whatever city and
					// province came in.
					if (!StringHelper.isEmpty(lat) && !StringHelper.isEmpty(lon)) {
						// The fallbacks only satisfy nullability. The emptiness check above has
						// already ruled out null.
						lat = lat ?: "0"
						lon = lon ?: "0"
						try {
							latitude = lat.toDouble()
							longitude = lon.toDouble()
							// The position is stored as strings next to a millisecond timestamp.
							// commit() writes synchronously on the handler's thread.
							val sharedPreferences: SharedPreferences = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
							val editor = sharedPreferences.edit()
							editor.putString("iplat0805", "" + latitude)
							editor.putString("iplon0805", "" + longitude)
							editor.putLong("iptimelonlat0805", System.currentTimeMillis())
							editor.commit()
							if (AppConfig.isDebug) {
								val latLog = " - -; lat=$lat"
								val latValueLog = " - -; lat=$latitude"
								val lonLog = " - -; lon=$lon"
								val lonValueLog = " - -; lon=$longitude"
								val centerLog = " - -; center=$centerLatLng"
							}
							// Without a map center the distance cannot be computed yet, so it is
							// flagged and left for message 70993.
							if (centerLatLng == null) {
								ipDistancePending = 1
							} else {
								ipDistancePending = 0
								currentLatLng = LatLng(latitude, longitude)
								// DistanceUtil returns meters, and toInt truncates. For example,
								// 1234.9 becomes 1234.
								distance = DistanceUtil.getDistance(centerLatLng, currentLatLng)
								ipDistance = distance.toInt()
							}
						} catch (e: Exception) {
							// -103 marks a failed parse or distance computation. It stays below
							// zero, so the ipDistance > 0 checks exclude it.
							ipDistance = -103
							val exLog = " 00; Exception=" + e.toString()
						}
					}
					val log = " ip \u5b9a\u4f4d\u6210\u529f city=" + city + "  province=" + province + "  lat=" + lat + "  lon=" + lon + "  distance=" + ipDistance
					AnalyticsUtil.logEvent(R.string.map009, "\u767e\u5ea6SDK\u5b9a\u4f4d\u5931\u8d25", "ip\u6210\u529f" + city + province)
					AnalyticsUtil.uploadEvent(R.string.map009, "\u767e\u5ea6SDK\u5b9a\u4f4d\u5931\u8d25", "ip\u6210\u529f" + city + province)
					val distanceLog = " ip distance 01 - - \u8ddd\u79bb:$ipDistance"
					if (ipDistance > 0) {
						ipDistance
					}
				}
				// recompute the distance from the stored IP position
				70993 -> {
					// The flag is cleared even when centerLatLng is still null. In that case
					// nothing is recomputed and ipDistance keeps its previous value.
					ipDistancePending = 0
					try {
						if (AppConfig.isDebug) {
							val latLog = " - -; lat=$latitude"
							val lonLog = " - -; lon=$longitude"
							val centerLog = " - -; center=$centerLatLng"
						}
						if (centerLatLng != null) {
							// This uses the latitude and longitude stored by the last successful
							// 70992. If none arrived, it uses their initial 0.0 values.
							currentLatLng = LatLng(latitude, longitude)
							distance = DistanceUtil.getDistance(centerLatLng, currentLatLng)
							ipDistance = distance.toInt()
						}
					} catch (e: Exception) {
						ipDistance = -103
						val exLog = " 01; Exception=" + e.toString()
					}
					val distanceLog = " ip distance 02 - - \u8ddd\u79bb:$ipDistance"
					if (ipDistance > 0) {
						ipDistance
					}
				}
			}
		}
	}
	private var gestureId = Int.MIN_VALUE
	private var cityRequestCode = 10909
	private var cityTag: String? = ""
	private var category: String? = "\u7cbe\u9009"
	private var categoryId: String? = ""
}
