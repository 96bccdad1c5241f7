/*
 * Drives a Baidu-map strategy screen. It loads one map's data, draws the map's category tabs as
 * cards and markers, follows the user's position and heading, and reports usage and timing events.
 * Startup runs onCreate, then applyCustomStyle, whose style callback posts to locateHandler. That
 * handler sets up the map, starts location and requests the cached map data. A loaded MapModel is
 * handled as message 1 of handleMessage, which selects the first tab, and message 2 then builds
 * the panels for the current tab. The handlers, map listeners and location callbacks share many
 * flags and the mapItems list, and several SharedPreferences files keep per-map and per-city state
 * across visits.
 */
package com.lorvinix.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.lbsapi.auth.LBSAuthManager
import com.baidu.lbsapi.auth.LBSAuthManagerListener
import com.baidu.location.BDLocation
import com.baidu.mapapi.VersionInfo
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.CustomMapStyleCallBack
import com.baidu.mapapi.map.MapCustomStyleOptions
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.utils.DistanceUtil
import com.bumptech.glide.Glide
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.LocationModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.RegionModel
import com.lorvinix.model.SearchModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AssetCopier
import com.lorvinix.util.CityReviewStatistics
import com.lorvinix.util.EventReporter
import com.lorvinix.util.FromPageTracker
import com.lorvinix.util.NodeClickRecorder
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StatRecorder
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.ip.IpUtil0
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.BaiduMapKeyManager
import com.lorvinix.util.map.BaiduMarkerBuilder
import com.lorvinix.util.map.CardCacheHelper
import com.lorvinix.util.map.CardCacheStore
import com.lorvinix.util.map.CardClickRecorder
import com.lorvinix.util.map.CardConfig
import com.lorvinix.util.map.CardOverlayHolder
import com.lorvinix.util.map.DeepDataUtil
import com.lorvinix.util.map.GifFrameTimer
import com.lorvinix.util.map.ICardPresenter
import com.lorvinix.util.map.LocationCacheHelper
import com.lorvinix.util.map.MapAdBanner
import com.lorvinix.util.map.MapCameraTracker
import com.lorvinix.util.map.MapCategoryHelper
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.MapDistanceStore
import com.lorvinix.util.map.MapHistory
import com.lorvinix.util.map.MapLeftMenu
import com.lorvinix.util.map.MapMarkerFactory
import com.lorvinix.util.map.MapMarqueeHelper
import com.lorvinix.util.map.MapNode
import com.lorvinix.util.map.MapNoticeBanner
import com.lorvinix.util.map.MapTipChecker
import com.lorvinix.util.map.PresenerQiNiuUpdate
import com.lorvinix.util.map.PresenterAddPoi
import com.lorvinix.util.map.PresenterExpressCard
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterMap_Collect_Zan
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterOpenGps
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterSiFang
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.util.map.base.BaseMap0
import com.lorvinix.util.uuid.OaidUtil0
import com.lorvinix.util.views.MapViewUtil
import com.lorvinix.view.CityActivity
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.mvc.account.LoginActivity
import com.mvc.activity.FanBrowser
import com.mvc.activity.Suggestion
import com.mvc.application.FanApplication
import com.mvc.bean.HistoryBean
import com.mvc.callback.BatmanInterface
import com.mvc.data.LazyStrategyData
import com.mvc.info.Info
import com.mvc.parse.MapDataParser
import com.mvc.util.AppCleaner
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.KeyboardUtils
import com.mvc.util.LoadingDialog
import com.mvc.util.DetailCache
import com.mvc.util.TwoButtonDialog
import com.mvc.util.UrlDispatcher
import com.mvc.util.dialog.ClickCardDialogHelper
import com.mvc.util.dialog.FanPopupUtil
import com.mvc.util.log.Logger
import com.mvc.util.permission.PermissionRequester
import com.mvc.util.time.CityTracker
import com.mvc.util.time.LiveMapTimeTracker
import com.mvc.util.time.MapCardTracker
import com.mvc.util.time.MapCityTimeTracker
import com.mvc.util.time.MapDistanceTracker
import com.mvc.util.time.MapIdTracker
import com.mvc.util.time.MapTabTimeTracker
import com.mvc.util.time.MapTabTracker
import com.mvc.util.time.MapTimeTracker
import com.mvc.util.time.MapZoomTimeTracker
import com.third.panel.SlidingUpPanelLayout
import com.zenvabex.app.R
import com.zenvabex.app.databinding.IncludeBottomComment0Binding
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import java.io.File
import java.util.ArrayList
import java.util.Hashtable
import kotlin.concurrent.thread
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.BlackTipController
import unnamed.CityVisitTracker
import unnamed.LocalDatabaseUtil
import unnamed.MapApi
import unnamed.PlayMapUrls
import unnamed.ShareHelper
import unnamed.TaskRunner
import unnamed.ToastHelper
import unnamed.TrackerHelper

/**
 * View model behind LazyMapStrategyActivity and its layout binding. Besides the BaseViewModel
 * lifecycle hooks, it receives comment-panel events through onCommentEvent, Baidu location fixes
 * through onLocated, black-view attachment, permission results through batmanFuction0, and
 * callbacks of the walk-record presenter. Nearly all state lives in mutable fields that handlers,
 * map listeners and presenter callbacks read and write. Most methods therefore depend on which
 * others ran before them, and the comments below name the fields each one reads and the code that
 * sets them.
 */
class VmLazyMapStrategyActivity(context: Context?, session: UserSession?) : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(context, session),
    BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

	/**
	 * Screen width in pixels, taken from ScreenHelper.getOsModel in onCreate together with
	 * screenHeight and screenDensity.
	 */
	private var screenWidth: Int = 0

	/**
	 * Set to true by setTargetPoint when expandFlag is "1"; no other shown path sets it.
	 */
	private var cardShown: Boolean = false

	/**
	 * Screen height in pixels. It is set in onCreate and by setScreenHeight, and handleMessage
	 * uses it to place the swipe-up guide and passes it to the node list presenter.
	 */
	private var screenHeight: Int = 0

	/**
	 * True after the location SDK failed. runCurrentLocationTask then checks location permission
	 * before trying again, and clears the flag once permission is granted; isLocationFailed
	 * exposes it.
	 */
	private var locationFailed: Boolean = false

	private var locationReady: Boolean = false

	private var isOnCreateDone: Boolean = false

	private var addHotelFlag: Boolean = false

	/**
	 * Id of the map being shown. Analytics calls, SharedPreferences keys and presenters all take
	 * it, and many of them use mapId!!, so it must be set through setActivityId, setMapData or
	 * loadMapModel before those paths run.
	 */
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

	/**
	 * Created on demand by registerSensor from the SENSOR_SERVICE, or injected through
	 * setSensorManager. unregisterSensor only acts while it is non-null.
	 */
	private var sensorManager: SensorManager? = null

	/**
	 * Countdown started by restartCountDown to pace uiHandler message 1. cancelTimer, onDestroy
	 * and onBackPressed cancel it.
	 */
	private var countDownTimer: CountDownTimer? = null

	/**
	 * Card-info view that inflateCardInfo inflates once and adds to campusLayout. Several paths
	 * show and hide it together with campusLayout or poiLayout.
	 */
	private var bottomLayout: RelativeLayout? = null

	/**
	 * Map of textureMapViewBdml, assigned when locateHandler handles its message. Because it is
	 * lateinit, uiHandler message 1 and the orientation listener throw if they run before that
	 * assignment.
	 */
	lateinit var baiduMap: BaiduMap

	private var marker: Marker? = null

	/**
	 * Shared point, written by the IP handler, onLocated, moveToMapCenter, setTargetLatLng2 and
	 * selectAndFocusMap. drawBezierOverlay and recenterBezier project it to the screen, and
	 * recenterBezier always sets it back to null.
	 */
	var currentLatLng: LatLng? = null

	/**
	 * Binding of the bottom comment bar. initComment sets it and gives it the comment presenter.
	 */
	var bottomCommentBinding: IncludeBottomComment0Binding? = null

	/**
	 * Reset dialog currently on screen. showResetDialog cancels an existing one before it builds
	 * the next, so at most one is kept.
	 */
	private var twoButtonDialog: TwoButtonDialog? = null

	private var clickCardDialog: ClickCardDialogHelper? = null

	private var cardTracker: MapCardTracker? = null

	private var distanceTracker: MapDistanceTracker? = null

	private var tabTimeTracker: MapTabTimeTracker? = null

	private var mapModel: MapModel? = null

	private var baseModel: Base0? = null

	/**
	 * Map comment presenter created in initComment. selectMapItem points it at the chosen tab's
	 * idString, and reloadComments refreshes its user ids.
	 */
	private var commentPresenter: PresenterComment0? = null

	/**
	 * Created on demand by sendFeedback, sendFeedbackWithType and the marker click listener;
	 * setStatRecorder replaces it.
	 */
	private var statRecorder: StatRecorder? = null

	/**
	 * Baidu location helper created in initLocation with this view model as its listener. Because
	 * it is lateinit, any use before initLocation runs throws.
	 */
	private lateinit var locationUtil: BaiduLocationUtil0605

	/**
	 * Presenter built by saveCityLocation for the create-map dialog. onStart asks it to finish a
	 * pending create.
	 */
	private var addPoiPresenter: PresenterAddPoi? = null

	/**
	 * Express-card presenter, created by the first map-status finish and refreshed with
	 * nearbyModels on each later one.
	 */
	private var expressCardPresenter: PresenterExpressCard? = null

	/**
	 * Created on demand before most addDeep calls. loadDefaultMap does not create it, so
	 * loadDefaultMap draws nothing while this is still null.
	 */
	private var mapDeepPresenter: PresenterMapDeep? = null

	/**
	 * Like and collect buttons over foodLayout and busLayout. loadCollectZan,
	 * initCollectZanPresenter or message 2 creates it, whichever runs first, and each creator
	 * passes its own initial counts.
	 */
	private var collectZanPresenter: PresenterMap_Collect_Zan? = null

	/**
	 * Node list over the tertiary panel, created in handleMessage when the loaded map has a node
	 * id. Most panel paths call it through ?. and so do nothing while it is null.
	 */
	var nodeListPresenter: PresenterMap_NodeList? = null

	/**
	 * Shows the open-GPS dialog and overlay. runCurrentLocationTask creates it and onDestroy drops
	 * it.
	 */
	private var gpsPresenter: PresenterOpenGps? = null


	/**
	 * Rating panel presenter created in onCreate. onBackPressed and onPause save its score, and
	 * onBackPressed checks whether a rating was committed.
	 */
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

	/**
	 * Menu entries from the loaded model's listMenu. The card callback in selectTab(Int, Boolean)
	 * hands them to the left menu.
	 */
	private var baseList: List<Base0>? = null

	private var toastHelper: ToastHelper? = null

	/**
	 * While true, map-status finish keeps mapLoaded false and does not reveal the top and bottom
	 * tool layouts.
	 */
	private var keyboardShown: Boolean = false

	private var fromIntent: Boolean = false

	private var cLon: Double = 0.0

	private var scrollOffset: Float = 0.0F

	private var startTime: Long = 0L

	private var lastMarker: Marker? = null

	/**
	 * Centre of the loaded map, set by moveToMapCenter. The IP handler measures its distance from
	 * this point and defers the work while it is null.
	 */
	private var centerLatLng: LatLng? = null

	private var mapModel1: MapModel? = null

	private var baseModel1: Base0? = null

	private var blackTipController1: BlackTipController? = null

	/**
	 * Models that uiHandler message 1 walks one at a time through selectedIndex. They are also
	 * handed to the express-card presenter.
	 */
	private var nearbyModels: List<MapModel>? = null

	private var sensorRegistered: Boolean = false

	private var searchShown: Boolean = false

	/**
	 * Written by setLastRequestTime and read by handleMessage message 1 to compute startTime2.
	 */
	private var lastClickTime: Long = 0L

	private var lastLocation: LatLng? = null

	/**
	 * Scenic-tab model, taken from the loaded model's modelScenic. The "景点" tab draws it, and the
	 * other tabs draw it as a secondary layer.
	 */
	private var currentMapModel: MapModel? = null

	/**
	 * Node list of the loaded model. It is passed to the node list presenter with !!, so it must
	 * be non-null whenever the model has a node id.
	 */
	private var allCards: List<Base0>? = null

	/**
	 * Tilt used by animateToTarget and selectAndFocusMap when they animate the camera;
	 * setPanelRatio writes it.
	 */
	private var overlook: Float = 0.0F

	/**
	 * Elapsed milliseconds between the previous startTime and the moment locateHandler ran.
	 * setLastRequestTime2 overwrites it.
	 */
	private var lastRequestTime: Long = 0L

	private var startLatLng: LatLng? = null

	/**
	 * Photo-tab model, taken from modelPhoto. selectTab(Int, Boolean) copies the first tab's skin
	 * into it.
	 */
	private var photoModel: MapModel? = null

	private var cardList: List<Base0>? = null

	private var baseZoom: Float = 0.0F

	private var drawTime: Long = 0L

	private var endLatLng: LatLng? = null

	/**
	 * resetDefaultNode copies currentMapModel into this field.
	 */
	private var selectedMapModel: MapModel? = null

	private var expressCards: List<MapModel>? = null

	private var markerClicked: Boolean = false

	/**
	 * Metres between centerLatLng and the IP position. getCurrentDistance and getDistance return
	 * it, and the orientation listener passes it as longitude.
	 */
	private var distance: Double = 0.0

	/**
	 * Last zoom level recorded by map-status finish. getBearing returns it, and the next zoom
	 * change is compared with it to tell zooming in from zooming out.
	 */
	private var scale: Float = 0.0F

	/**
	 * Set to 1 when the location-list switch is on and to 2 once resetCardState clears the example
	 * card. The marker listener lets non-example markers through only when this is 2 and the
	 * search title is "1".
	 */
	private var cardState: Int = 0

	private var elapsedMillis: Long = 0L

	private var locationLatLng: LatLng? = null

	private var clickedMapModel: MapModel? = null

	private var routeDrawn: Boolean = false

	/**
	 * Latitude of the map point. setMapData, loadMapModel, moveToMapCenter and the IP handler set
	 * it, and the first two replace 0.0 with a fixed fallback.
	 */
	private var latitude: Double = 0.0

	private var sensorY: Float = 0.0f

	/**
	 * Whole metres between centerLatLng and the IP position, or -103 when parsing or measuring
	 * threw.
	 */
	var ipDistance: Int = 0

	private var endTime: Long = 0L

	private var searchLatLng: LatLng? = null

	private var poiMapModel: MapModel? = null

	private var poiSearched: Boolean = false

	/**
	 * Longitude that pairs with latitude, written by the same methods with the same zero fallback.
	 */
	private var longitude: Double = 0.0

	private var currentSpeed: Float = 0f

	private var enterTime: Long = 0L

	private var overlays: List<Overlay>? = null

	private var zoomChanged: Boolean = false

	private var latitudeLast: Double = 0.0

	/**
	 * City name of the loaded map. handleMessage replaces an empty value with "error", and message
	 * 2 checks for that value before showing the name.
	 */
	private var cityName: String? = null

	private var liveModels: List<LiveModel0>? = null

	/**
	 * Set by the first map-status finish outside the keyboard state, and cleared while the
	 * keyboard is shown.
	 */
	private var mapLoaded: Boolean = false

	private var longitudeLast: Double = 0.0

	/**
	 * Gesture stage of the swipe-up guide: 1 while it waits, 2 after it was shown, 5 once it is
	 * done. handleGestureMode only acts on 2.
	 */
	private var clickState: Int = 0

	private var locateTime: Long = 0L

	private var cityName1: String? = null

	private var locationModels: List<LocationModel>? = null

	private var commentLoaded: Boolean = false

	private var lastLocateTime: Long = 0L

	private var label: String? = null

	/**
	 * Tabs of the loaded map. selectTab(Int, Boolean), selectMapItem and message 2 index into it
	 * with !!, so the index must be in range.
	 */
	private var mapModels: List<MapModel>? = null

	private var collectDialogShowing: Boolean = false

	private var poiModels: List<MapModel>? = null

	/**
	 * Once true, the IP location handler drops every message.
	 */
	var isPageDestroyed: Boolean = false

	/**
	 * When at least 10, locateHandler may show the POI tip in poiLayout.
	 */
	var keyboardHeight: Int = 0

	private var starShown: Boolean = false

	private var orientation: Int = 0

	private var adUrl: String? = null

	private var nodeListShown: Boolean = false

	/**
	 * Becomes 1 after the first zoom or the first card click. It is persisted as status_suo_fang
	 * in spmapshoushi0930 and reloaded by locateHandler, so it survives restarts.
	 */
	private var pageIndex: Int = 0

	/**
	 * City id of the loaded map. Many SharedPreferences keys are built from it, for example
	 * "status_panel_up_" + cid and "fid_" + cid.
	 */
	private var cid: String? = null

	private var expressCardShown: Boolean = false

	/**
	 * Card click count loaded from status_click_cardNum. The marker listener counts clicks only
	 * while this is 13 or less, so counting stops after 14 clicks.
	 */
	var queryCode: Int = 0

	/**
	 * Reason text of the current tab, passed to the node list and comment panels.
	 */
	private var reason: String? = null

	private var deepMapShown: Boolean = false

	private var contentViewTop: Int = 0

	private var addPoiShown: Boolean = false

	private var life: Int = 0

	private var gpsDialogShown: Boolean = false

	/**
	 * When 0, locateHandler resumes the map view and sets index to 2. Values above 1 make
	 * refreshMapOverlay show hotelLayout.
	 */
	private var mapType: Int = 0

	/**
	 * Returned by getMapType; locateHandler sets it to 2 when mapType is 0.
	 */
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

	private var circleRatio: Double = 3.141592653589793

	private var earthRadius: Double = 6.378245E06

	private var ecc1: Double = 0.006693421622965943

	/**
	 * Starts as "--". setMapData stores the address here and loadMapModel stores the model name;
	 * getPlaceholderText returns it.
	 */
	private var distanceText: String? = "--"

	private var locationText: String? = ""

	private var textJ: String? = ""

	private var textK: String? = ""

	private var testText: String? = ""

	private var address: String? = ""

	private var currentAddress: String? = ""

	private var searchCategory: String? = ""

	/**
	 * Number of tabs in the loaded map, never below 1. Message 2 re-lays out the bottom buttons
	 * only when it is above 1 and a card has been clicked. setRouteType also writes it.
	 */
	private var modelCount = 1

	/**
	 * Scale delta given to the card presenter when a tab reports "cardfinish0".
	 */
	private var zoomLevel: Float = 16.0F

	private var dataEnabled = true

	private var commentEnabled = true

	private var mapTitle: String? = ""

	/**
	 * Walking routes drawn with each tab. setWalkingRoutes copies the given list in.
	 */
	private var walkingRoutes: MutableList<WalkingRouteLine> = ArrayList()

	/**
	 * Starts at -101. It is the prefix of the map015 event labels, setStatus changes it, and
	 * distanceTracker receives it as a string on restart.
	 */
	private var errorCode = -101

	private var routeErrorCode = -101

	/**
	 * Current category title returned by getDefaultTitle. uiHandler message 1 compares a model's
	 * type with it and switches tabs when they differ.
	 */
	private var categoryName: String? = "\u7cbe\u9009"

	/**
	 * Starts true, so the first map-status finish only clears it and skips the walk-record update
	 * that later finishes send.
	 */
	private var loaded = true

	/**
	 * Location-list switch of the first tab. "1" turns on the list-first layout and changes how
	 * the back key, the guide and the notices behave.
	 */
	private var expandFlag: String? = ""

	private var unfoldDesc: String? = ""

	/**
	 * City label passed into intents as "cityname", into stats and into the deep presenter. It
	 * stays "error0" unless something sets it.
	 */
	private var errorCode2: String? = "error0"

	private var commentsId: String? = ""

	private var numCollect0: String? = "0"

	private var numCollect: String? = "0"

	private var animate: Boolean = true

	/**
	 * Set the first time onLocated considers the POI tip during near-distance locating, so that
	 * check runs only once.
	 */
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

	/**
	 * Heading given to MyLocationData by runCurrentLocationTask and showCurrentLocationMarker.
	 */
	private var direction: Float = -10.0F

	private var cardOffset: Float = 50.0F

	/**
	 * Starts at -99. The orientation listener compares each reading with it and, on update, sets
	 * it to panelOffset through setMinZoom2.
	 */
	private var maxZoom: Float = -99.0F

	private var pointName: String? = ""

	private var pointAddress: String? = ""

	/**
	 * Handles message 1 from createMapDirectly, whose bundle holds "china". An empty value only
	 * dismisses the loading dialog; any other value goes to openMapForRegion, which starts the
	 * matching create-map screen for "1" or "0".
	 */
	private var chinaForMap002: Handler = object : Handler() {
		override fun handleMessage(msg: Message?) {
			super.handleMessage(msg)
			var data: String? = msg?.data?.getString("china")
			// A missing bundle or key becomes "", which takes the dismiss branch below. The
			// failure path of createMapDirectly relies on this, because it sends an empty message.
			data = data ?: ""
			val log = "- - - Vm_BaiDu. handleMessage  , china =$data"
			msg?.what?.let { msg ->
				when (msg) {
					1->{
						if ("".equals(data, ignoreCase = true)) {
							try {
								LoadingDialog.dismissCenterLoading()
							}catch (ex0: Exception){
								val exLog = " dialog: \u56fd\u5916 ex0="+ex0.toString()
							}
						} else {
							openMapForRegion(data.toString())
						}
					}
					else -> {}
				}
			}
		}
	}

	/**
	 * Comment endpoints that initComment gives to the comment presenter; setCommentUrl replaces
	 * the first one.
	 */
	private var playCommentUrl: String? = "app/PlayMapComment.html?"

	private var delCommentUrl: String? = "app/DelPlayMapComment.html?"

	private var commentText: String? = ""

	/**
	 * Runs once the custom map style is ready, because applyCustomStyle posts an empty message
	 * here. It finishes map setup and starts location, data loading and key authentication, so
	 * nothing map-related should run before it.
	 */
	private var locateHandler: Handler = object : Handler() {
		override fun handleMessage(msg: Message?) {
			super.handleMessage(msg)
			// Measured from whatever startTime held before this point. startTime is reset below,
			// just before the data request.
			lastRequestTime = System.currentTimeMillis() - startTime
			// Must run before anything reads baiduMap, since it is lateinit.
			baiduMap = binding!!.textureMapViewBdml.map
			if (mapType == 0) {
				index = 2
				binding?.textureMapViewBdml?.onResume()
			}

			if (AppConfig.hideMapPoi) {
				baiduMap.showMapPoi(false)
			}

			// Restores the persisted gesture state: status_suo_fang becomes pageIndex and
			// status_click_cardNum becomes queryCode.
			val spqudao: SharedPreferences = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)

			pageIndex = spqudao.getInt("status_suo_fang", 0)
			queryCode = spqudao.getInt("status_click_cardNum", 0)

			// initMap installs the map listeners before initLocation starts location, so the
			// location updates land on a map that is already configured.
			initMap()
			initLocation()

			// hide the tip shortly after the map is shown
			binding?.tvMapTip?.postDelayed({
				view?.hideTooltip()
			}, 500L)

			helper?.loadUserCredentials()

			// Marks the start of the data request; startTime is measured from this point from now
			// on.
			startTime = System.currentTimeMillis()

			// Requests the cached data of mapId with the user token. Results go to dataHelper.
			LazyStrategyData(context).fetchMapData_Cache(0, mapId, helper?.userToken, dataHelper)

			// Checks the map key with the SDK and reports the outcome. A status of 101 leads to
			// the reset dialog through timerHandler.
			authenticateLbs()

			searchPoiPresenter?.reset_Bd_Map(baiduMap)

			// The POI tip appears only when keyboardHeight is at least 10 and CardConfig allows
			// it.
			if (keyboardHeight >= 10 && CardConfig(context).shouldShowYdTip()) {
				binding?.poiLayout?.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * Receives IP-location results. A failure only logs events; a success stores the position and
	 * measures its distance from the map centre; message 70993 recomputes that distance. Nothing
	 * is handled after the page is marked destroyed.
	 */
	private var ipLocateHandler: Handler? = object : Handler() {
		override fun handleMessage(msg: Message?) {
			super.handleMessage(msg)
			if (isPageDestroyed) {
				return
			}
			when (msg?.what) {
				// IP location failed as well
				IpUtil0.MSG_FAIL -> {
					AnalyticsUtil.logEvent(R.string.map009, "\u767e\u5ea6SDK\u5b9a\u4f4d\u5931\u8d25", "ip\u4ecd\u7136\u5931\u8d25")
					AnalyticsUtil.uploadEvent(R.string.map009, "\u767e\u5ea6SDK\u5b9a\u4f4d\u5931\u8d25", "ip\u4ecd\u7136\u5931\u8d25")
				}
				// IP location succeeded: store the position and compute the distance to the map center
				IpUtil0.MSG_SUCCESS -> {
					val city = msg!!.data.getString("city")
					val province = msg.data.getString("province")
					var lat = msg.data.getString("lat")
					var lon = msg.data.getString("lon")
					// Both strings must be non-empty. If parsing throws, the whole block becomes
					// ipDistance -103, and latitude and longitude keep any value already parsed.
					if (!StringHelper.isEmpty(lat) && !StringHelper.isEmpty(lon)) {
						lat = lat ?: "0"
						lon = lon ?: "0"
						try {
							latitude = lat.toDouble()
							longitude = lon.toDouble()
							// The position is persisted as strings together with a timestamp.
							// commit writes synchronously on the calling thread.
							val sharedPreferences: SharedPreferences = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
							val editor = sharedPreferences.edit()
							editor.putString("iplat0805", "" + latitude)
							editor.putString("iplon0805", "" + longitude)
							editor.putLong("iptimelonlat0805", System.currentTimeMillis())
							editor.commit()
							// Without a map centre the distance is deferred, and ipDistancePending
							// records that. Message 70993 computes it later from the stored
							// latitude and longitude.
							if (centerLatLng == null) {
								ipDistancePending = 1
							} else {
								ipDistancePending = 0
								currentLatLng = LatLng(latitude, longitude)
								// Worked example: a DistanceUtil result of 1234.9 m truncates to
								// ipDistance 1234.
								distance = DistanceUtil.getDistance(centerLatLng, currentLatLng)
								ipDistance = distance.toInt()
							}
						} catch (e: Exception) {
							ipDistance = -103
							val exLog = " 00; Exception=" + e.toString()
						}
					}
					AnalyticsUtil.logEvent(R.string.map009, "\u767e\u5ea6SDK\u5b9a\u4f4d\u5931\u8d25", "ip\u6210\u529f" + city + province)
					AnalyticsUtil.uploadEvent(R.string.map009, "\u767e\u5ea6SDK\u5b9a\u4f4d\u5931\u8d25", "ip\u6210\u529f" + city + province)
					if (ipDistance > 0) {
						ipDistance
					}
				}
				// recompute the distance from the stored IP position
				70993 -> {
					ipDistancePending = 0
					try {
						if (centerLatLng != null) {
							// This uses the latitude and longitude stored by the last successful
							// MSG_SUCCESS. If none arrived, it uses their initial 0.0 values.
							currentLatLng = LatLng(latitude, longitude)
							distance = DistanceUtil.getDistance(centerLatLng, currentLatLng)
							ipDistance = distance.toInt()
						}
					} catch (e: Exception) {
						ipDistance = -103
						val exLog = " 01; Exception=" + e.toString()
					}
					if (ipDistance > 0) {
						ipDistance
					}
				}
			}
		}
	}

	/**
	 * Holds the keyboard height difference that the global layout listener passes through
	 * setGestureId when the search keyboard opens.
	 */
	private var gestureId = Int.MIN_VALUE

	/**
	 * Request code for the city picker. showRegionPicker starts CityActivity with it, and
	 * onActivityResult matches it.
	 */
	private var cityRequestCode = 10909

	private var cityTag: String? = ""

	/**
	 * Selected category tab name. The selectX methods and switchToArea set it, and getSelectedTab
	 * gives it to the walk record.
	 */
	private var category: String? = "\u7cbe\u9009"

	private var categoryId: String? = ""

    /**
     * Set by the tab card callback. Message 2 then skips one node-list rebind and clears the flag
     * again.
     */
    private var detailShown = false

    private var showDot = false

    /**
     * While true, the orientation listener runs, and clicks on the map, a POI or a marker only
     * close the node list window.
     */
    private var hasLocated = false

    /**
     * Whole metres from mapLatLng to the latest fix, or -103 when locating failed. onLocated
     * buckets it for distance timing.
     */
    private var currentDistance = 0

    private var locationScore = 0.0

    private var maxOffset = 0.0f

    /**
     * Passed to MyLocationData as the heading by the orientation listener, and stored as maxZoom
     * by that listener.
     */
    private var panelOffset = 0.0f

    /**
     * Set when a location restart follows a granted permission. runCurrentLocationTask clears it
     * when it draws the location, and isGranted exposes it.
     */
    private var busy = false

    private var mapReady = false

    private var dataLoaded = false

    /**
     * When set, uiHandler message 2 adjusts the guide views to the tertiary panel's state and
     * marks the GPS prompt as pending.
     */
    private var canSend = false

    private var finished = false

    /**
     * Position in nearbyModels for the next uiHandler message 1; it only grows.
     */
    private var selectedIndex = 0

    private var scaleText = true

    private var sheetOpen = false

    /**
     * Set by registerSensor once the orientation listener is registered; isFirstLoad returns it.
     */
    private var firstLoad = false

    private var finishOnExit = false

    /**
     * Delay in milliseconds before scheduleStartDelayed sends message 2. restoreMapView lowers it
     * to 7000, and setTimeoutMillis sets it.
     */
    private var intervalMillis = 10000L

    /**
     * Notice list of the loaded model. It feeds the marquee in message 2 and initNoticeBanner.
     */
    private var baseList2: List<Base0>? = null

    private var heightState = 1

    /**
     * UI handler with six messages. 1 steps through nearbyModels, 2 shows the swipe-up guide, 3
     * arms the separator tip, 4 and 5 handle the example-card finger guide, and 6 hides the tip
     * layout.
     */
    private var uiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                1 -> {
                    if (this@VmLazyMapStrategyActivity.isExpanded) return
                    // Each message 1 takes the model at selectedIndex, moves the camera to it,
                    // then schedules the next step through restartCountDown.
                    val mapModel = this@VmLazyMapStrategyActivity.nearbyModels?.get(this@VmLazyMapStrategyActivity.selectedIndex)
                    if (mapModel != null) {
                        val latLng = mapModel.latLng
                        // A model without a zoom uses the last recorded map zoom returned by
                        // getBearing.
                        var zoom = mapModel.zoom
                        if (zoom == null) {
                            zoom = this@VmLazyMapStrategyActivity.getBearing()
                        }
                        val idString2 = mapModel.idString2
                        this@VmLazyMapStrategyActivity.hintValue.equals(idString2, false)
                        val type = mapModel.type
                        // When the model's type names another category, categoryName takes that
                        // type and the when below switches to the matching tab. Types outside the
                        // five names only change categoryName.
                        if (!this@VmLazyMapStrategyActivity.getDefaultTitle().equals(type, false) && !StringHelper.isEmpty(type)) {
                            this@VmLazyMapStrategyActivity.setCategoryName(type)
                            when (this@VmLazyMapStrategyActivity.getDefaultTitle()) {
                                "区域" -> this@VmLazyMapStrategyActivity.switchToArea()
                                "拍照" -> this@VmLazyMapStrategyActivity.selectPhoto()
                                "景点" -> this@VmLazyMapStrategyActivity.selectScenicCategory()
                                "精选" -> this@VmLazyMapStrategyActivity.selectBoutiqueCategory()
                                "美食" -> this@VmLazyMapStrategyActivity.selectFoodCategory()
                            }
                        }

                        var str = ""
                        val idCard = mapModel.idCard
                        val dataType = mapModel.dataType
                        val name = mapModel.name
                        val time1 = mapModel.time1
                        var wholeSeconds = false
                        // Worked example: time1 2500 ms gives subTime1 2 and the text "2 秒；";
                        // anything under 1000 ms gives 0 and "< 1秒；".
                        var subTime1 = time1 / 1000
                        if (subTime1 == 0L) {
                            str = "< 1秒；"
                        } else {
                            wholeSeconds = true
                            str = "" + subTime1 + " 秒；"
                        }
                        if ("restart" == dataType) {
                            str = "离开：${str}回到地图"
                        } else if ("destroy" == dataType) {
                            str = "${str}销毁地图"
                        } else if ("pause" == dataType) {
                            if ("yes" == idCard) {
                                str = if (StringHelper.isEmpty(name)) {
                                    "${str}点卡片 离开地图"
                                } else {
                                    "${str}点击:$name"
                                }
                            } else if ("else" == idCard) {
                                str = "${str}离开地图"
                            }
                        }

                        // The toast appears only for steps of at least one second, and it adds the
                        // model's des1 and regionName.
                        if (wholeSeconds) {
                            str = "${str}\n" + mapModel.des1
                            val s = "${str}\n" + mapModel.regionName
                            this@VmLazyMapStrategyActivity.onMessage(s)
                        }

                        if (null != latLng) {
                            val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(latLng).zoom(zoom).build())
                            this@VmLazyMapStrategyActivity.baiduMap?.animateMapStatus(mapStatusUpdate)
                        }

                        // After the last model, onLoad runs and stepping stops. No countdown is
                        // started, so no further message 1 is sent from here.
                        this@VmLazyMapStrategyActivity.selectedIndex = this@VmLazyMapStrategyActivity.selectedIndex + 1
                        if (this@VmLazyMapStrategyActivity.nearbyModels != null && this@VmLazyMapStrategyActivity.selectedIndex >= this@VmLazyMapStrategyActivity.nearbyModels!!.size) {
                            this@VmLazyMapStrategyActivity.onLoad()
                            return
                        }

                        if (this@VmLazyMapStrategyActivity.isExpanded) {
                        } else {
                            if (0L == subTime1) {
                                subTime1 = 1L
                            }
                            // wait at most 5 seconds before moving to the next model
                            val time = when (subTime1 > 10) {
                                true -> 5L
                                else -> subTime1
                            }
                            // Worked example: subTime1 0 becomes 1 and waits 1000 ms, 8 waits 8000
                            // ms, and 12 is above 10 so it waits 5000 ms.
                            this@VmLazyMapStrategyActivity.restartCountDown(time * 1000)
                        }
                    }
                }

                2 -> {
                    // Message 2 does nothing while pageState is 2 or 5.
                    if (this@VmLazyMapStrategyActivity.pageState == 2) return
                    if (this@VmLazyMapStrategyActivity.pageState == 5) return
                    // The presenter decides whether the node panel is open; a missing presenter
                    // counts as closed.
                    var panelOpen = this@VmLazyMapStrategyActivity.nodeListPresenter?.isPanelOpen() ?: false
                    if (this@VmLazyMapStrategyActivity.canSend) {
                        var panelState: SlidingUpPanelLayout.PanelState? = null
                        val t: SlidingUpPanelLayout? = this@VmLazyMapStrategyActivity.binding6?.tertiaryPanel
                        if (this@VmLazyMapStrategyActivity.binding6 != null && t != null) {
                            panelState = t.panelState
                        }
                        // An anchored tertiary panel forces panelOpen to false, so the hint views are
                        // shown even when the presenter reports an open panel.
                        if (SlidingUpPanelLayout.PanelState.ANCHORED == panelState) {
                            panelOpen = false
                        }
                        // With the tertiary panel collapsed, the guide graphic sits 50dp above the
                        // bottom and the error text is centred with 100dp side margins.
                        if (SlidingUpPanelLayout.PanelState.COLLAPSED == panelState) {
                            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            layoutParams.bottomMargin = this@VmLazyMapStrategyActivity.context!!.resources.getDimension(R.dimen.dp50).toInt()
                            this@VmLazyMapStrategyActivity.binding6?.museumLayout?.layoutParams = layoutParams
                            val layoutParams1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT)
                            val dimen: Int = this@VmLazyMapStrategyActivity.context!!.resources.getDimension(R.dimen.dp100).toInt()
                            layoutParams1.rightMargin = dimen
                            layoutParams1.leftMargin = dimen
                            this@VmLazyMapStrategyActivity.binding6?.errorText?.layoutParams = layoutParams1
                        }
                    }

                    // When no panel is open, the animated swipe-up hint is shown and the search is
                    // closed. Glide or view failures are swallowed, leaving the views as they
                    // were.
                    if (!panelOpen) {
                        this@VmLazyMapStrategyActivity.binding6?.landmarkLayout?.visibility = View.INVISIBLE
                        this@VmLazyMapStrategyActivity.binding6?.separatorView?.visibility = View.GONE
                        this@VmLazyMapStrategyActivity.binding6?.museumLayout?.visibility = View.VISIBLE
                        try {
                            Glide.with(this@VmLazyMapStrategyActivity.context!!).asGif().load(R.drawable.shangla_dong_1119).into(this@VmLazyMapStrategyActivity.binding6!!.sortImage!!)
                            this@VmLazyMapStrategyActivity.binding6?.durationText?.visibility = View.VISIBLE
                            this@VmLazyMapStrategyActivity.binding6?.errorText?.visibility = View.VISIBLE
                            if (this@VmLazyMapStrategyActivity.canSend) {
                                this@VmLazyMapStrategyActivity.setOpenGpsPrompted(true)
                            }
                            this@VmLazyMapStrategyActivity.getSearchPresenter()?.taskClose_search_all_status()
                        } catch (e: Exception) {
                        }
                    } else {
                        // setSheetOpen stores its argument in dataLoaded.
                        this@VmLazyMapStrategyActivity.setSheetOpen(true)
                    }
                    if (this@VmLazyMapStrategyActivity.pageState == 5) return
                    // Moves the gesture stage to 2, so handleGestureMode may expand the panel
                    // once.
                    this@VmLazyMapStrategyActivity.setGestureMode(2)
                }

                // Sent three seconds after the first card click. It shows the separator tip unless
                // the node panel is open, and a tap on the tip hides it, refreshes overlay tags,
                // pauses them and updates the star panel's name.
                3 -> {
                    if (this@VmLazyMapStrategyActivity.nodeListPresenter?.isPanelOpen() ?: false) return
                    this@VmLazyMapStrategyActivity.binding6?.separatorView?.visibility = View.VISIBLE
                    this@VmLazyMapStrategyActivity.binding6?.distanceText?.visibility = View.VISIBLE
                    this@VmLazyMapStrategyActivity.binding6?.separatorView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            this@VmLazyMapStrategyActivity.binding6?.separatorView?.visibility = View.GONE
                            this@VmLazyMapStrategyActivity.binding6?.distanceText?.visibility = View.GONE
                            this@VmLazyMapStrategyActivity.refreshMapOverlay()
                            this@VmLazyMapStrategyActivity.overlayHelperB?.pauseTags()
                            this@VmLazyMapStrategyActivity.getPresenterStar()?.starName = this@VmLazyMapStrategyActivity.getShareText()
                        }
                    })
                }

                // Example-card step. It needs the detail set by setTargetPoint or setDetailModel,
                // and it hides bars and animates back to centerLatLng2 first.
                4 -> {
                    if (this@VmLazyMapStrategyActivity.getSecondaryData() == null) return

                    this@VmLazyMapStrategyActivity.searchShown = true
                    this@VmLazyMapStrategyActivity.hideOverlays()
                    // With no map overlays, markerActive stays true, so the panel is restored and the map
                    // re-initialised.
                    var markerActive: Boolean? = true
                    if (this@VmLazyMapStrategyActivity.getMapOverlays().size > 0) {
                        val zdyMapPresenter = this@VmLazyMapStrategyActivity.getMapOverlays()[0]
                        val markerBuilder: BaiduMarkerBuilder? = zdyMapPresenter?.cardPresenter
                        var b: Boolean? = null
                        if (markerBuilder != null) {
                            b = markerBuilder.isActive()
                        }
                        // Reached only when there is at least one overlay. An active marker
                        // builder is closed, and its state decides the branch below.
                        markerActive = b!!
                        if (markerActive == true) {
                            val markerBuilder2: BaiduMarkerBuilder? = zdyMapPresenter?.cardPresenter
                            markerBuilder2?.close()
                        }
                    }
                    // When no overlay exists markerActive stays true, so the panel is restored and
                    // the map is locked at lastLatLng through initMapView.
                    if (markerActive == true) {
                        this@VmLazyMapStrategyActivity.restorePanelState()
                    }
                    if (markerActive == false) {

                        this@VmLazyMapStrategyActivity.setDetailModel(null)

                        this@VmLazyMapStrategyActivity.lastLatLng = null
                    } else {
                        this@VmLazyMapStrategyActivity.initMapView(this@VmLazyMapStrategyActivity.lastLatLng, this@VmLazyMapStrategyActivity.getSecondaryData()!!)
                    }
                }

                // Sent by map-status finish while isLocked is set. It places the finger guide at
                // lastLatLng, then clears the detail so a later message 5 does nothing.
                5 -> {
                    if (this@VmLazyMapStrategyActivity.getSecondaryData() != null) {
                        this@VmLazyMapStrategyActivity.showGuideFinger(this@VmLazyMapStrategyActivity.lastLatLng, this@VmLazyMapStrategyActivity.getSecondaryData()!!)
                        this@VmLazyMapStrategyActivity.setDetailModel(null)
                    }
                }

                6 -> {
                    this@VmLazyMapStrategyActivity.binding6?.tipLayout?.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * Reset sequence. Message 1 shows the reset dialog (sent on auth status 101). Its confirm
     * button sends 2, which shows the loading view and sends 3 a second later; 3 dismisses the
     * loading view and runs AppCleaner.cleanPackage on this app's package.
     */
    private var timerHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg?.what) {
                1 -> {
                    this@VmLazyMapStrategyActivity.showResetDialog()
                }

                // show the loading view, then clean up one second later
                2 -> try {
                    LoadingDialog.showCenterLoading(this@VmLazyMapStrategyActivity.view)
                    postDelayed(object : Runnable {
                        override fun run() {
                            sendEmptyMessage(3)
                        }
                    }, 1000L)
                } catch (e: Exception) {
                }

                3 -> {
                    try {
                        LoadingDialog.dismissCenterLoading()
                        AppCleaner.cleanPackage(this@VmLazyMapStrategyActivity.context!!.applicationContext.packageName)
                    } catch (e2: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Shown when location permission was denied permanently. The positive button marks listReady
     * and opens the permission settings through PermissionRequester; the negative one only
     * dismisses.
     */
    private fun showLocationPermissionDialog() {
        AlertDialog.Builder(this.context!!, R.style.SplashDialog).setMessage("请开启App的位置信息权限")
            .setPositiveButton("去开启", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    this@VmLazyMapStrategyActivity.setListReady(true)
                    PermissionRequester.with(this@VmLazyMapStrategyActivity.context!!).runtime().setting().start()
                }
            }).setNegativeButton("拒绝", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }).setCancelable(false).show()
    }

    fun getPendingTitle(): String? {
        return this.cityName2
    }

    /**
     * Orientation sensor listener, registered by registerSensor. Readings are ignored until
     * hasLocated is set and while the accuracy is 0 (SENSOR_STATUS_UNRELIABLE).
     */
    private var sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (!this@VmLazyMapStrategyActivity.hasLocated) return
            if (event != null && event.accuracy != 0) {
                val x = event.values[0]
                // A reading updates the location data only when it differs from maxZoom by more
                // than 1. Worked example: with maxZoom 0, a reading of 0.5 is skipped and 3.0
                // updates. After an update maxZoom equals panelOffset, not the reading.
                if (Math.abs(x - this@VmLazyMapStrategyActivity.getMaxZoom()) > 1.0) {
                    this@VmLazyMapStrategyActivity.setMinZoom(x)
                    this@VmLazyMapStrategyActivity.setMinZoom2(this@VmLazyMapStrategyActivity.panelOffset)
                    // Accuracy and heading come from maxOffset and panelOffset. Latitude comes
                    // from getLocationScore, which returns finalGPSLatitude, and longitude from
                    // getCurrentDistance, which returns distance.
                    val builder: MyLocationData.Builder =
                        MyLocationData.Builder().accuracy(this@VmLazyMapStrategyActivity.maxOffset).direction(this@VmLazyMapStrategyActivity.panelOffset).latitude(this@VmLazyMapStrategyActivity.getLocationScore())
                            .longitude(this@VmLazyMapStrategyActivity.getCurrentDistance())
                    builder.speed(1000.0f)
                    builder.satellitesNum(10)
                    this@VmLazyMapStrategyActivity.baiduMap?.setMyLocationData(builder.build())
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            var accuracyText = "else"
            when(accuracy) {
                0 -> accuracyText = "不可靠"
                1 -> accuracyText = "低精度"
                2 -> accuracyText = "中等精度"
                3 -> accuracyText = "高精度"
            }
        }
    }

    /**
     * Set through setOpenGpsPrompted. runPendingLocate consumes it to locate once, map-status
     * finish starts the walk-record delay mode while it is set, and isRefreshing returns it.
     */
    private var isOpenGpsPrompted = false

    /**
     * afterLocation acts only while this is 1 and moves it to 2, so that body runs once.
     */
    private var drawingLayer = 0

    /**
     * Set when another create-map screen is started. onRestart then clears it and restarts the
     * map, tab, distance, duration and zoom trackers.
     */
    private var createMapStarted = false

    private var mapMoving = false

    private var listReady = false

    private var userVisible = false

    private var canLocate = false

    private var lastLatitude = 0.0

    private var startMapSdkTime: Long = 0

    /**
     * Marker kept after a custom-type card click. clearMarker removes it unless gestureFlag is
     * "1", and onDestroy drops it.
     */
    private var currentMarker: Marker? = null

    /**
     * Card-click dialog helper, created on demand. handleMessage asks it whether this map already
     * had a card click.
     */
    private var dialog: ClickCardDialogHelper? = null

    /**
     * Card timer created in onCreate. It is stopped on create, restart and destroy, and card and
     * URL clicks start it.
     */
    private var timer: MapCardTracker? = null

    private var currentModel: MapModel? = null

    private var pendingLatLng: LatLng? = null

    private var lastModel: MapModel? = null

    private var blackTip: BlackTipController? = null

    private var showAllCards = false

    private var cardModel: MapModel? = null

    private var zoom = 0f

    private var zoomModel: MapModel? = null

    private var lastZoom = 0f

    /**
     * Point for the finger guide and the locked view, set by setTargetPoint. Message 4 clears it
     * when the marker builder is inactive.
     */
    private var lastLatLng: LatLng? = null

    private var selectedModel: MapModel? = null

    private var lastLongitude = 0.0

    private var lastLocationTime: Long = 0

    private var primaryModel: MapModel? = null

    private var syncTime: Long = 0

    /**
     * True while the search keyboard is up. The layout listener uses it so that opening and
     * closing are each handled once.
     */
    private var zoomLocked = false

    /**
     * Zoom threshold for showOrHideCard: at or above it the current tab's markers are removed,
     * below it they are shown.
     */
    private var scrollOffsetX = 0f

    private var finalGPSLatitude = 0.0

    private var finalGPSLongitude = 0.0

    private var mapReadyTime: Long = 0

    private var loadCount = 0

    private var scrollState = 0

    private var itemPosition = 0

    /**
     * afterLocation returns at once while this is 1.
     */
    private var mapState = 0

    /**
     * Enables showOrHideCard; flagx exposes it.
     */
    private var following = false

    /**
     * resumeMapView reads it: 2 skips one resume and resets it to 0, any other value sets it to 1
     * and resumes. onBackPressed sets it to 0.
     */
    private var backFlag = 0

    /**
     * Index of the selected tab, set by selectTab(Int, Boolean). The card methods fall back to
     * mapItems[0] when it is past the end of mapItems.
     */
    private var currentTab = 0

    private var flagV = false

    private var displayMode = 0

    /**
     * showCardLayer shows the secondary panel only while this is true; setBlackLayerVisible sets
     * it.
     */
    private var blackLayerVisible0 = false

    private var autoLocate = false

    private var afterLocationDisabled = false

    private var gym: String? = ""

    private var autoShowCard = true

    /**
     * Map presenters of the current tab. selectTab empties the list and adds exactly one,
     * clearMapOverlays releases them all, and showOrHideCard, updateCardZoom and refreshOverlays
     * read them.
     */
    private var mapItems: MutableList<ZdyMapPresenter> = ArrayList()

    /**
     * showOrHideCard and updateCardZoom return at once while this is true.
     */
    private var waitingFirstLoad = true

    /**
     * Chooses the delay before message 4 in afterLocation: true gives 3000 ms, false 1000 ms, and
     * null sends nothing.
     */
    private var advertisementFlag: Boolean? = false

    /**
     * "1" marks an example-card map: markers other than example cards are blocked and the finger
     * guide runs. resetCardState and restoreMapView clear it.
     */
    private var exampleCard: String? = ""

    /**
     * idString of the first tab. The location-list event methods pass it with !!, so they throw
     * until a map with tabs has loaded.
     */
    private var idStringCopy: String? = ""

    private var cidCopy: String? = ""

    private var hintValue: String? = ""

    private var commentListId: String? = ""

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun getLastClickTime(): Long {
        return lastClickTime
    }

    /**
     * The built text is not used. The event goes out under map001 with mapId!!, so this throws
     * while mapId is null.
     */
    fun reportEvent(des: String) {
        val testName = " - - - maidian  : $des"
        EventReporter.reportEvent("map001", mapId!!, des, "0", "e")
    }

    fun setHasLocation(gpsOpened: Boolean) {
        this@VmLazyMapStrategyActivity.gpsOpened = gpsOpened
    }

    fun setTimerHandler(handler: Handler?) {
        this@VmLazyMapStrategyActivity.timerHandler = handler
    }

    fun setSensorManager(sMgr: SensorManager?) {
        this@VmLazyMapStrategyActivity.sensorManager = sMgr
    }

    fun setItemPosition(itemPosition: Int) {
        this@VmLazyMapStrategyActivity.itemPosition = itemPosition
    }

    /**
     * Shows or hides the current tab's markers by zoom, but only when following is set and the
     * first load is no longer pending. Worked example: with scrollOffsetX 14, zoom 15 removes
     * markers and zoom 13 shows them again.
     */
    fun showOrHideCard(zoomTem: Float) {
        val msg1 = " - - - Vm.show.or.hide () ,,,  withHideCard      =$following"
        val msg2 = " - - - Vm.show.or.hide () ,,,  zoomTem           =$zoomTem"
        val msg3 = " - - - Vm.show.or.hide () ,,,  showZoomHideCard  =$scrollOffsetX"
        if (waitingFirstLoad) {
            return
        }
        if (following) {
            val size = mapItems.size
            var currentPage: ZdyMapPresenter? = null
            if (size > 0) {
                try {
                    // A tab index past the end falls back to the first presenter instead of
                    // failing. Any exception leaves currentPage null, and the method returns.
                    if (currentTab >= size) {
                        val msg = " - - - show.or.hide () ,,,  tabIndex=" + currentTab + "  ,  大于num=" + size + "  ,  index=0 !! "
                        currentPage = mapItems.get(0)
                    } else {
                        val msg = " - - - show.or.hide () ,,,  tabIndex=" + currentTab + "  ,  正常取值 "
                        currentPage = mapItems.get(currentTab)
                    }
                } catch (e: Exception) {
                    val msg = " - - - Vm.show.or.hide () ,,,  excep      =" + e.toString()
                }
            }

            if (currentPage == null) {
                return
            }

            if (zoomTem >= scrollOffsetX) {
                currentPage.cardPresenter?.removeMarkers(baiduMap)
            } else {
                currentPage.cardPresenter?.showMarkers(baiduMap)
            }
        }
    }

    /**
     * Runs the current-location task once if message 2 marked a GPS prompt as pending, clearing
     * the mark first.
     */
    fun runPendingLocate() {
        if (isOpenGpsPrompted) {
            isOpenGpsPrompted = false
            runCurrentLocationTask()
        }
    }

    /**
     * Returns finalGPSLatitude; the orientation listener and the walk record use it as the
     * latitude.
     */
    fun getLocationScore(): Double {
        return finalGPSLatitude
    }

    fun getDisplayMode(): Int {
        return displayMode
    }

    fun getZoomMapModel(): MapModel? {
        return zoomModel
    }

    fun getLastLocationTime(): Long {
        return lastLocationTime
    }

    fun logLocationListClick(des: String) {
        EventReporter.reportEvent("mapLocationListClick", idStringCopy!!, des, "0", "e")
    }

    fun setZoomLocked(zoomLocked: Boolean) {
        this@VmLazyMapStrategyActivity.zoomLocked = zoomLocked
    }

    fun setUiHandler(uiHandler: Handler) {
        this@VmLazyMapStrategyActivity.uiHandler = uiHandler
    }

    fun setTimer(timer: MapCardTracker?) {
        this@VmLazyMapStrategyActivity.timer = timer
    }

    fun setSelected(selected: Boolean) {
        this@VmLazyMapStrategyActivity.autoLocate = selected
    }

    /**
     * Called on every map-status finish. It gives the current tab's card presenter the new zoom,
     * the stored zoom field and the hidden card lists, then shows or hides cards. Errors from the
     * presenter are swallowed.
     */
    fun updateCardZoom(zoom: Float) {
        if (waitingFirstLoad) {
            return
        }
        val size = mapItems.size
        var currentPage: ZdyMapPresenter? = null
        if (size > 0) {
            try {
                if (currentTab >= size) {
                    val msg = " - - - s+h,,,  tabIndex=" + currentTab + "  ,  大于num=" + size + "  ,  index=0 !! "
                    currentPage = mapItems.get(0)
                } else {
                    val msg = " - - - s+h,,,  tabIndex=" + currentTab + "  ,  正常取值 "
                    currentPage = mapItems.get(currentTab)
                }
            } catch (e: Exception) {
                val msg = " - - - s+h,,,  excep      =" + e.toString()
            }
        }

        if (currentPage == null) {
            return
        }
        try {
            currentPage.cardPresenter?.updateZoomMarkers(zoom, this.zoom, currentPage.hiddenZoomCards, baiduMap)

            currentPage.cardPresenter?.showCard(zoom, this.zoom, currentPage.hiddenCards, baiduMap)
        } catch (e: Exception) {
            val msg = " - - - s+h,,,  excep: " + e.toString() + " "
        }
    }

    /**
     * Lifecycle resume only delegates to onLoad; uiHandler message 1 also calls onLoad when the
     * nearby walk ends.
     */
    override fun onResume() {
        onLoad()
    }

    /**
     * The secondary panel is shown only while blackLayerVisible0 is set; otherwise nothing
     * changes.
     */
    fun showCardLayer() {
        if (blackLayerVisible0) {
            binding?.secondaryPanel?.visibility = View.VISIBLE
        }
    }

    fun getLastLatLng(): LatLng? {
        return lastLatLng
    }

    fun getMaxZoom(): Float {
        return maxZoom
    }

    fun getCurrentMapModel(): MapModel? {
        return currentModel
    }

    fun getSyncTime(): Long {
        return syncTime
    }

    fun logLocationListClickCard(des: String) {
        EventReporter.reportEvent("mapLocationListClick", idStringCopy!!, des, "0", "createkv_clickType_card")
    }

    fun setAutoShowCard(autoShowCard: Boolean) {
        this@VmLazyMapStrategyActivity.autoShowCard = autoShowCard
    }

    fun setPause(pause: Boolean) {
        this@VmLazyMapStrategyActivity.paused = pause
    }

    fun setCenterLatLng(latLng: LatLng?) {
        this@VmLazyMapStrategyActivity.centerLatLng = latLng
    }

    fun setBlackLayerVisible(blackLayerVisible: Boolean) {
        this@VmLazyMapStrategyActivity.blackLayerVisible0 = blackLayerVisible
    }

    /**
     * Builds a two-button reset dialog that the touch-outside tap cannot close. Cancel logs
     * d_cancel. Confirm logs d_do and sends timerHandler message 2, which starts the clean-up
     * sequence. Any failure while building it is swallowed.
     */
    fun showResetDialog() {
        try {
            if (twoButtonDialog != null) {
                twoButtonDialog?.cancel()
                twoButtonDialog = null
            }
            val string = context!!.resources.getString(R.string.str_reset_des)
            twoButtonDialog = TwoButtonDialog(context)
            twoButtonDialog?.setHintText(string)
            twoButtonDialog?.setLeftText("取消")
            twoButtonDialog?.setRightTextPlain("确定")
            twoButtonDialog?.setCanceledOnTouchOutside(false)
            twoButtonDialog?.setCancelable(true)
            twoButtonDialog?.show()
            twoButtonDialog?.setDialogListener(object : TwoButtonDialog.TwoDialogListener {
                override fun leftBtnClick(view: View?) {
                    getTwoButtonDialog()?.dismiss()
                    AnalyticsUtil.logEvent(R.string.map040, "d_cancel", "d_cancel")
                }

                override fun rightBtnClick(view: View?) {
                    getTwoButtonDialog()?.dismiss()
                    AnalyticsUtil.logEvent(R.string.map040, "d_do", "d_do")
                    timerHandler?.sendEmptyMessage(2)
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * 0 hides the bottom comment bar and 1 shows it; other values change nothing.
     */
    fun setExampleVisible(visibility: Int) {
        when (visibility) {
            0 -> {
                binding?.includeBottomComment?.root?.visibility = View.GONE
            }
            1 -> {
                binding?.includeBottomComment?.root?.visibility = View.VISIBLE
            }
        }
    }

    fun getFinalGPSLongitude(): Double {
        return finalGPSLongitude
    }

    fun getDefaultTitle(): String? {
        return categoryName
    }

    fun getSelectedMapModel(): MapModel? {
        return selectedModel
    }

    fun getLastRequestTime(): Long {
        return lastRequestTime
    }

    fun logLocationListVIew(des: String) {
        EventReporter.reportEvent("mapLocationListVIew", idStringCopy!!, des, "0", "e")
    }

    fun setCanLocate(selected: Boolean) {
        this@VmLazyMapStrategyActivity.canLocate = selected
    }

    fun setMapMoving(mapMoving: Boolean) {
        this@VmLazyMapStrategyActivity.mapMoving = mapMoving
    }

    fun setPendingLatLng(latLng: LatLng?) {
        this@VmLazyMapStrategyActivity.pendingLatLng = latLng
    }

    fun setListReady(listReady: Boolean) {
        this@VmLazyMapStrategyActivity.listReady = listReady
    }

    fun sendRefreshMessage() {
        uiHandler?.sendEmptyMessage(2)
    }

    /**
     * Opens the create-map screen for the region flag. "1" starts
     * LazyMapStrategyActivity_TengXun_Zdy; "0" first marks the city done through PresenterSiFang,
     * then starts LazyMapStrategyActivity_BaiDu_Zdy. Both pass cidCopy and errorCode2 and return
     * true. Any other value returns false. createMapStarted is set in every case, so onRestart
     * restarts the trackers.
     */
    fun openMapForRegion(is_china: String): Boolean {
        createMapStarted = true
        val msg1 = "- - - Vm_BaiDu.create map when_0_map() , fid       =$cidCopy "
        val msg2 = "- - - Vm_BaiDu.create map when_0_map() , cityName  =$errorCode2 "
        val msg3 = "- - - Vm_BaiDu.create map when_0_map() , is_china  =$is_china "

        if ("1".equals(is_china, ignoreCase = true)) {  // 国内

            try {
                LoadingDialog.dismissCenterLoading()
            } catch (e: java.lang.Exception) {
                val msg = " dialog: 国内 ex0=" + e.toString()
            }

            val intent0 = Intent()
            intent0.putExtra("cid", cidCopy)
            intent0.putExtra("id", "")
            intent0.putExtra("cityname", errorCode2)
            intent0.putExtra("createmap0301", true)
            val createMsg = "- - - Vm_BaiDu: Create Tengxun: cid=" + cidCopy + " , , intent mapID=" + mapId
            intent0.setClass(context!!, LazyMapStrategyActivity_TengXun_Zdy::class.java)

            context?.startActivity(intent0)
            return true
        }
        if ("0" == is_china) {  // 国外

            try {
                LoadingDialog.dismissCenterLoading()
            } catch (ex0: java.lang.Exception) {
                val msg = " dialog: 国外 ex0=" + ex0.toString()
            }

            PresenterSiFang(null).markGjDone(cidCopy)

            val intent = Intent()
            intent.putExtra("cid", cidCopy)
            intent.putExtra("id", "")
            intent.putExtra("cityname", errorCode2)
            intent.putExtra("createmap0301", true)
            val createMsg = "- - - Vm_BaiDu: Create BaiDu: cid=" + cidCopy + " , , intent mapID=" + mapId
            intent.setClass(context!!, LazyMapStrategyActivity_BaiDu_Zdy::class.java)

            context?.startActivity(intent)
            return true
        }
        return false
    }

    fun getLocationMarker(): Marker? {
        return currentMarker
    }

    fun getCommentListId(): String? {
        return commentListId
    }

    fun getLastMapModel(): MapModel? {
        return lastModel
    }

    fun getLastTimestamp(): Long {
        return timestamp
    }

    /**
     * A backFlag of 2 swallows one resume; otherwise the flag becomes 1 and the map view resumes.
     */
    fun resumeMapView() {
        if (2 == backFlag) {
            backFlag = 0
        } else {
            backFlag = 1
            binding?.textureMapViewBdml?.onResume()
        }
    }

    fun setAfterLocationDisabled(afterLocationDisabled: Boolean) {
        this@VmLazyMapStrategyActivity.afterLocationDisabled = afterLocationDisabled
    }

    fun setShowAllCards(showAllCards: Boolean) {
        this@VmLazyMapStrategyActivity.showAllCards = showAllCards
    }

    fun setHintText(hintValue: String?) {
        this@VmLazyMapStrategyActivity.hintValue = hintValue
    }

    fun setScrollState(scrollState: Int) {
        this@VmLazyMapStrategyActivity.scrollState = scrollState
    }

    // Shows the black-list tip once per cid, then hides it after a delay
    fun setDialog() {
        // The key is "showxblack_" + cid. The first call for a cid writes 1 and shows the tip;
        // later calls for that cid show nothing.
        val sharedPreferences: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapLocationList0121", Context.MODE_PRIVATE)
        val code = sharedPreferences.getInt("showxblack_" + cid, 0)
        val msg = " - - - show.x.tishi()  , code =$code"

        if (1 != code) {
            sharedPreferences.edit().putInt("showxblack_" + cid, 1).commit()
            binding?.blackTipLayout?.visibility = View.VISIBLE
            binding?.blackTipLayout?.setOnClickListener {
                binding?.blackTipLayout?.visibility = View.GONE
            }
            binding?.blackTipLayout?.postDelayed({
                uiHandler?.sendEmptyMessage(6)
            }, 3000L)
        }
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
    }

    fun getPrimaryMapModel(): MapModel? {
        return primaryModel
    }

    fun getCurrentDistance(): Double {
        return distance
    }

    fun getCardMapModel(): MapModel? {
        return cardModel
    }

    fun getStartMapSdkTime(): Long {
        return startMapSdkTime
    }

    /**
     * Runs its body only once, when drawingLayer is 1, and only if mapState is not 1 and
     * afterLocationDisabled is unset. An example-card map draws the default deep view and queues
     * message 4; any other map schedules the swipe-up guide and draws the default deep view.
     */
    fun afterLocation() {
        if (mapState == 1) {
            return
        }
        if (afterLocationDisabled) {
            return
        }
        if (drawingLayer == 1) {
            drawingLayer = 2
            val msg = " - - - afterLocation,  002  , withExampleCard=" + exampleCard
            if (dialog == null) {
                dialog = ClickCardDialogHelper(context)
            }

            // When the dialog helper does not allow a forced card click, the example card is
            // dropped, the tertiary panel is shown and the node list's districtName is cleared.
            if (dialog?.canForceClickCard(mapId, cid, errorCode2) != true) {
                exampleCard = null
                binding?.tertiaryPanel?.visibility = View.VISIBLE
                nodeListPresenter?.districtName = null
            }

            if ("1" == exampleCard) {
                loadDefaultMap()
                val flag = advertisementFlag
                if (flag != null) {
                    val actionType: Long
                    // flagV gives a one-time 200 ms delay. Otherwise an advertising flag of true
                    // waits 3000 ms and false waits 1000 ms, and a null flag queues nothing.
                    if (flagV) {
                        flagV = false
                        actionType = 200L
                    } else {
                        actionType = if (flag) 3000L else 1000L
                        val delayMsg = " - - - afterLocation,  006  =$actionType"
                    }

                    uiHandler?.postDelayed({ uiHandler?.sendEmptyMessage(4) }, actionType)
                }
            } else {
                scheduleStartDelayed()
                loadDefaultMap()
            }
        }
    }

    fun setGym(gym: String?) {
        this@VmLazyMapStrategyActivity.gym = gym
    }

    fun setMapLoaded(mapLoaded: Boolean) {
        this@VmLazyMapStrategyActivity.mapLoaded = mapLoaded
    }

    private var isShowDetails = false

    private var suppressed = false

    private var isLoaded = false

    private var isOnline = false

    private var clickEnabled = false

    private var succsess = false

    private var finish = false

    private var resetMap = false

    private var isCardShow = false

    var isLocked = false

    private var do_gesture_listener = false

    private var bezierRatio = 0f

    lateinit var mBaiduMap: BaiduMap

    private var countdownTimer: MapDistanceTracker? = null

    private var dataLogger: StatRecorder? = null

    private var bezierOverlay: BlackTipController? = null

    private var coinOverlay: BlackTipController? = null

    private var mMapModels: List<MapModel>? = null

    private var hasClickedCard = false

    private var first_into = false

    private var drag_ll: LatLng? = null

    private var lastTimestamp: Long = 0

    private var mapType2: Int = 0

    private var zoomCount = 0

    private var byStep: String? = "--"

    private var lastMapId: String? = ""

    private var mapTimeText7: String? = ""

    private var mapTagInfo: String? = ""

    private var isShowSearch = true

    private var cityId: String? = "0"

    private var gestureFlag: String? = ""

    var startTimer = false

    private var MAX_TIME_OFFSET = 50.0f

    private var countdownTime: String? = ""

    private var remark: String? = ""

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
     * With timers disabled through setTimerDisabled this only cancels. Otherwise the old timer is
     * cancelled and a new CountdownTimerTask starts with the given milliseconds as its first two
     * arguments and a 1000 ms step.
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
     * Worked example: countdownTime "12" becomes "-12" before the card timer starts, and "-12" is
     * left as is. An empty or null value does nothing.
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
     * Releases presenters from the front until the list is empty, so each one is released exactly
     * once before it is removed.
     */
    fun clearMapOverlays() {
        var size = mapItems.size
        " map num = $size"
        while (size > 0) {
            " while num = $size"
            mapItems[0].release()
            mapItems.removeAt(0)
            size = mapItems.size
        }

    }

    /**
     * Clears first_into after unregistering, so the next registerSensor registers again. Errors
     * are swallowed.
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
        this.chinaForMap002 = messageHandler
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
     * Stores a history entry for this map with mapTitle and the given text. Any failure, including
     * a missing cache helper, is swallowed.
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

    /**
     * Does nothing once finish is set. Otherwise it creates the deep presenter if needed and adds
     * the deep view with the initSource type.
     */
    fun initMapPresenter() {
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
     * Acts only when clickState is 2 and the listener flag is unset, and it sets that flag. The
     * inner when therefore always takes the 2 branch: the tertiary panel expands, once.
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
     * Marks the area category, draws its map through selectTab, then highlights its tab through
     * switchTab.
     */
    fun switchToArea() {
        this.category = "区域"
        selectTab("区域")
        switchTab("区域")
    }

    /**
     * Adds the default deep view. Unlike the other deep methods it does not create
     * mapDeepPresenter, so nothing happens while that is null.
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
            keyTem2 = if (key!!.length > 5) key!!.substring(0, 4) else "${key}sm"

            " mLBSAuthManager getPublicKey  key_normal tem=$keyTem2"
            AnalyticsUtil.logEvent(R.string.map034, keyTem2, keyTem2)
        } else {
            val keyNull2 = "vm_null"
            " mLBSAuthManager getPublicKey  key_null =$key  "
            var modelK = "vm_null_excep"
            try {
                modelK = "_" + Build.MODEL
            } catch (ignored: Exception) {
            }
            AnalyticsUtil.logEvent(R.string.map040, keyNull2, modelK)
        }

        // In the result callback, a key equal to the default literal used in onCreate reports
        // map032, any other key map033. A non-zero status logs the JSON message, or an error
        // marker when parsing fails. Status 101 also sends timerHandler message 1, which shows the
        // reset dialog.
        val code_auth: Int = mLBSAuthManager.authenticate(true, "", Hashtable<String, String>(), object : LBSAuthManagerListener {
                override fun onAuthResult(status: Int, str: String?) {
                    " onAuthResult  status=$status ，，，，，，"
                    if (AppConfig.debugEnable) {
                        "  onAuthResult  status=$status  。  str=$str"
                    }
                    var errorText = ""
                    val stringMapf = "" + status
                    if ("YOUR_BAIDU_MAP_KEY".equals(key, ignoreCase = true)) {
                        AnalyticsUtil.logEvent(R.string.map032, stringMapf, stringMapf)
                    } else {
                        AnalyticsUtil.logEvent(R.string.map033, stringMapf, stringMapf)
                    }
                    // The key variable is prefixed with "k2_" before the error events, and with
                    // "101_" on status 101, so those labels are built on the prefixed value.
                    key = "k2_$key"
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
                    if (101 == status) {
                        try {
                            key = "101_$key"
                            val error101Temp = "_" + Build.MODEL
                            AnalyticsUtil.logEvent(R.string.map040, key, error101Temp)
                            " onAuthResult ,101, , , ,  埋点= $key ,,,$error101Temp"
                            timerHandler?.sendEmptyMessage(1)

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

    /**
     * Projects currentLatLng to the screen and animates tvBezier toward that point. The tip
     * controller is created on first use; nothing happens without a point or a projection.
     */
    fun drawBezierOverlay() {
        if (null != currentLatLng) {
            val projection = mBaiduMap.projection ?: return
            val heightText = projection.toScreenLocation(currentLatLng)
            val minimumPeopleText = intArrayOf(heightText.x, heightText.y)
            if (bezierOverlay == null) {
                bezierOverlay = BlackTipController(context, helper, binding?.streetLayout, binding?.root as RelativeLayout)
            }
            bezierOverlay?.animateToTarget(binding!!.tvBezier, minimumPeopleText)
        }
    }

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
        return mapItems
    }

    fun getSortType(): String? {
        return cityId
    }

    fun isMapReady(): Boolean {
        return succsess
    }

    /**
     * Only event ids 0 and 1 are recorded as live clicks; other ids do nothing.
     */
    fun logDataEvent(id: Int, value: String?, extra: String?) {
        if (id == 0 || 1 == id) {
            if (dataLogger == null) {
                dataLogger = StatRecorder(context)
            }
            dataLogger?.recordClickLive(cid, errorCode2, mapId, mapTagInfo, value, extra, "")
        }
    }

    private var minZoomStart = -10.0f

    fun setMinZoom(minZoom: Float) {
        this.minZoomStart = minZoom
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
     * Animates the coin GIF toward currentLatLng's screen point. When resetMap is set it starts
     * from the screen centre instead and clears the flag. currentLatLng is cleared at the end in
     * every case, so a second call does nothing until a new point is set.
     */
    fun recenterBezier() {
        if (null != currentLatLng) {
            val projection = mBaiduMap.projection
            if (projection != null) {
                var heightText = projection.toScreenLocation(currentLatLng)

                // 重置时从屏幕中心开始
                if (resetMap) {
                    resetMap = false

                    val device = ScreenHelper.getOsModel()
                    // Worked example: a 1080 × 2340 screen puts the start point at (540, 1170).
                    heightText = Point(device.width / 2, device.height / 2)
                }

                val minimumPeopleText = intArrayOf(heightText.x, heightText.y)

                if (coinOverlay == null) {
                    coinOverlay = BlackTipController(context, helper, binding?.favoriteLayout, binding?.root as RelativeLayout)
                }

                coinOverlay?.disabled = true

                try {
                    Glide.with(context!!).asGif().load(R.drawable.deep_coin).into(binding?.imgBezier!!)
                } catch (ignored: Exception) {
                }

                coinOverlay?.animateToTarget(binding!!.imgBezier, minimumPeopleText)
            }
        }
        currentLatLng = null
    }

    var mapMode = 0

    private var hasSuccess2 = false

    private var isPermissionOpened = false

    private var has_Click_Current = false

    private var isInitCurrentMark = false

    private var isChooseMode = false

    private var isCollectMark = false

    private var isMapPaused = false

    private var changeClick = false

    private var isObserved = false

    // 评论弹窗
    private var binding4: IncludeBottomComment0Binding? = null

    // 工具
    private var timeCounter: MapDistanceTracker? = null

    var staticUsageTime: MapTabTimeTracker? = null

    private var presenterComment0: PresenterComment0? = null

    private var baiduLocationUtil: BaiduLocationUtil0605? = null

    private var presenterZdyMap: MapDistanceStore? = null

    var baseModules: List<Base0>? = null

    private var isPageStop0 = false

    // 地图位置 与 拖动的位置
    private var mapLatLng: LatLng? = null

    var listDian: List<Base0>? = null

    private var dragLatLng: LatLng? = null

    var listLogForDian: List<Base0>? = null

    private var targetPoint: LatLng? = null

    private var needZoomToUser = false

    private var distanceMeters = 0.0

    var currentZoom = 0f

    private var getFail2 = false

    // 百度定位 相关
    var currentLat = 0.0

    var location_fuKuan: String? = null

    private var currentLng = 0.0

    var currentViewType = 0

    var lTime = 0L

    var targetSearch: String? = null

    var timeForMap = 0L

    var obtain_geoData = false

    private var isRoadIn = false

    private var keyboardHeightTemp = 0

    var presAppear = false

    var iCurrentTab = 0

    var moveMap = 0

    private var idLog0: String? = null

    // 地图信息
    private var map_id: String? = ""

    var map_name: String? = ""

    private var isFirstNow = true

    private var lastDistance = -101

    private var xClickProcess0 = -101

    private var listZdyMap: MutableList<ZdyMapPresenter?> = ArrayList()

    var currentCity: String? = ""

    var idCustomNumberPage: String? = ""

    private var type_product: String? = "error0"

    var collectOrRemode: Boolean? = false

    var addressInfo: String? = ""

    private var currentDirection = -10.0f

    private var currentRadius = 50.0f

    /**
     * 面板关闭之后的处理
     */
    fun handlePanelDismiss() {
        val message = " - - - do.sth.after.panel()   ， isCollect =" + isCollectMark + " "
        if (changeClick) {
            return
        }
        if (isCollectMark) {
            isCollectMark = false
        } else {
            recenterBezier()
        }
    }

    /**
     * 反馈
     */
    fun sendFeedback(reason: String?) {
        // Records the default-node feedback with the log id, product type, map id, name and
        // reason.
        if (null == statRecorder) statRecorder = StatRecorder(context)
        statRecorder?.recordDefaultNode(idLog0, type_product, map_id, map_name, reason, "")
    }

    /**
     * 按显示的面板依次关闭
     */
    fun refreshBottomPanel() {
        if (View.VISIBLE == binding?.cameraLayoutPop?.visibility) {
            // 相机弹窗显示时不处理
        } else if (View.VISIBLE == binding?.ingoreLayout?.visibility) {
            starPresenter?.saveStatus()
            starPresenter?.recordStat("-8")
            submitRating(-8, "")
        } else if (View.VISIBLE == binding?.editHint?.visibility) {
            KeyboardUtils.hideKeyboard(context)
            val spHelpful = context?.getSharedPreferences("spmapfeedback0930", Context.MODE_PRIVATE)
            val editorA = spHelpful?.edit()?.putInt(mapId, 1)
            editorA?.commit()
            closePage()
        } else {
            binding?.setBtnGo?.visibility = View.GONE

            binding?.editHint?.visibility = View.GONE
            binding?.llTalk?.visibility = View.GONE

            binding4?.commentInput?.setText("")
            binding4?.commentInput?.hint = "写评论"
            presenterComment0?.resetReplyTarget()
            KeyboardUtils.hideKeyboard(context)
        }
    }

    /**
     * 关闭页面
     */
    fun closePage() {
        KeyboardUtils.hideKeyboard(context)

        val tabTimer0 = MapTabTracker()
        tabTimer0.stopMapTabTiming()

        val tabTimer = MapIdTracker()
        tabTimer.stopMapTiming()

        if (null == timeCounter) {
            timeCounter = MapDistanceTracker()
        }

        timeCounter?.stopDistanceTiming()

        staticUsageTime?.endTracking()
        val tabTime2 = MapZoomTimeTracker()
        tabTime2.endTracking()

        val toAc: Activity? = view
        toAc?.finish()
    }

    /**
     * 反馈
     */
    fun sendFeedbackWithType(reason: String?, type_status: Int) {
        // Records a fullscreen-node feedback with the given type status.
        if (null == statRecorder) {
            statRecorder = StatRecorder(context)
        }
        statRecorder?.recordFullscreenNode(
            type_status, idLog0, type_product, map_id, map_name,
            reason, ""
        )
    }

    /**
     * 关闭搜索
     */
    fun closeSearch() {
        searchPoiPresenter?.taskClose_search_all_status()
    }

    /**
     * Scales a size to the screen's width in dp against a base of 380. Worked example: 1080 px at
     * density 3 is 360 dp, so 14 becomes 14 × 360 / 380 ≈ 13.26.
     */
    fun scaleByScreenWidth(originalSize: Float, baseWidth: Float): Float {
        val baseModel: BaseOsModel = ScreenHelper.getOsModel()
        val firstWidth = baseModel.width / baseModel.density * 1.0f // 逻辑像素
        val message = " web 宽度 " + firstWidth * 14 / 14.85
        return originalSize * firstWidth / 380.0f
    }

    /**
     * Clears the cards of the first entry of listZdyMap when it has one; the id is only logged.
     */
    fun onRemoveClick(removeId: String?) {
        val message = " - - - Vm. remove.Click.  tag =" + removeId
        if (listZdyMap.size > 0) {
            val presenter = listZdyMap[0]
            val locationHelper = presenter
            locationHelper?.clearCards()
        }
    }

    /**
     * Handles each Baidu location fix. It decides whether the marker needs a refresh, classifies
     * success or failure, caches the first good fix, buckets the distance to the map for timing,
     * and then keeps or stops locating depending on how near the user is.
     */
    override fun onLocated(location: BDLocation) {
        logDebug(" - - - - - - - - - - - - - - - - - - - - - - - - ")
        logDebug(" - - VmActivity baiDuLocationFun0 : 百度- - - - ")
        // Re-entrancy guard. The flag is always cleared again further down in this method, so the
        // guard only blocks a fix that arrives before that point.
        if (isInitCurrentMark) {
            logDebug("  baiDuLocationFun0 正在初始化 current mark")
            return
        }

        // A refresh is needed on the first fix (a zero coordinate), after a move, or when only the
        // heading changed.
        if (0.0 == currentLat || 0.0 == currentLng) {
            isInitCurrentMark = true
        } else {
            if (currentLat == location.latitude && currentLng == location.longitude) {
                if (currentDirection != location.direction) {
                    isInitCurrentMark = true
                }
            } else {
                isInitCurrentMark = true
            }
        }

        currentLat = location.latitude
        currentLng = location.longitude
        currentRadius = location.radius // 精确度圈
        targetPoint = LatLng(currentLat, currentLng)

        if (isInitCurrentMark || isPermissionOpened) {
            isInitCurrentMark = false
            logDebug("  showCurrentMark + quanxianKaiQi")
        }

        logDebug("  currentLat        =" + currentLat + ",   currentLng=" + currentLng + ", ")
        logDebug("  currentDirection  =" + currentDirection)
        logDebug("  currentRadius     =" + currentRadius)

        try {
            val lat = location.latitude.toString() // 4.9E-324 表示未获取到经纬度
            val locType = location.locType
            //判断定位类型
            when (locType) {
                BDLocation.TypeGpsLocation -> {
                    getFail2 = false
                    logDebug(" - - VmActivity baiDuLocationFun0 : 百度- - 成功 - - 001 : gps ")
                }
                BDLocation.TypeNetWorkLocation -> {
                    getFail2 = false
                    logDebug(" - - VmActivity baiDuLocationFun0 : 百度- - 成功 - - 002 : net")
                }

                else -> { //失败
                    logDebug(" - - VmActivity baiDuLocationFun0 : 百度- - 失败 - - code： $locType")
                    baiduLocationUtil?.stopClient()
                    getFail2 = true
                    when (locType) {
                        70 -> {
                            logDebug(" - - VmActivity baiDuLocationFun0 : 百度- - 失败 - - 没有定位权限")
                        }
                        69 -> {
                            logDebug(" - - VmActivity baiDuLocationFun0 : 百度- - 失败 - - 没有打开Gps")
                        }
                        71 -> {
                            logDebug(" - - VmActivity baiDuLocationFun0 : 百度- - 失败 - - 没有打开Gps+没有权限")
                        }
                    }
                }
            }
            // `and` evaluates both sides. A success that still carries the 4.9E-324 latitude is
            // turned into a failure.
            if (!getFail2 and lat.equals("4.9E-324", ignoreCase = true)) {
                getFail2 = true

                logDebug(" - - VmActivity baiDuLocationFun0 : 百度- - 失败 - - ：未获取 '经纬度' ")

                logDebug(" error 000 ：4.9E-324 ")
            }

            // 第一次定位成功时缓存经纬度
            if (!getFail2 && !hasSuccess2) {
                hasSuccess2 = true
                val saveHelper = LocationCacheHelper()
                saveHelper.saveLatLng(currentLat, currentLng, "baidu")
            }

            if (getFail2) {
                val address = location.address
                if (address != null) {
                    val temp = "${address.city}${address.district}${address.street}"
                    logDebug(" locType：${location.locType}")
                    logDebug(" 地址：${temp} ")
                    logDebug(" 经纬度：lat= ${location.latitude} lon= ${location.longitude}")
                }
            } else {
                logDebug(" 百度sdk 定位成功 ")
                isChooseMode = true
            }
        } catch (e: Exception) {
            logDebug(" 百度sdk定位 解析 Exception : " + e.toString())
        }

        if (location.address != null) {
            currentAddress = "${location.address.city}${location.address.district}${location.address.street}"
        }

        // A failure stores -103. A success records the fix as the default point and measures whole
        // metres from mapLatLng, which moveToMapCenter set.
        if (getFail2) {
            currentDistance = -103
        } else {
            val lng = LatLng(location.latitude, location.longitude)
            currentLatLng = lng
            defaultLatLng = lng
            mLatitude = location.latitude
            mLongitude = location.longitude
            distanceMeters = DistanceUtil.getDistance(mapLatLng, lng)
            currentDistance = distanceMeters.toInt()
        }

        // When the distance is unchanged and timing already started, only a pending
        // current-location click is checked. If the drag point is within 100 km of the map point,
        // the click state is cleared.
        if (currentDistance == lastDistance && obtain_geoData) {
            logDebug(" 普通距离获取 距离无变化 ")
            if (has_Click_Current && !getFail2) {
                val dragPoint = dragLatLng
                val mapPoint = mapLatLng
                if (dragPoint != null && mapPoint != null) {
                    distanceMeters = DistanceUtil.getDistance(mapPoint, dragPoint)
                    val dragDistance = distanceMeters.toInt()
                    if (dragDistance > 0 && dragDistance < 100000) {
                        logDebug(" 普通距离获取 距离无变化 - '拖动的位置' 与 'api地图位置'，在100km 以内， 停止定位 ！ 相当于点击 '回到全览' ")
                        has_Click_Current = false
                    } else {
                        logDebug(" 普通距离获取 距离无变化 - 实际位置，在100km 以外，不改变 状态 ")
                    }
                }
            }
        } else {
            lastDistance = currentDistance
            logDebug(" 原始距离  $currentDistance ")
            // isRoadIn means the fix lies more than 0 and less than 100000 m from the map.
            isRoadIn = currentDistance > 0 && currentDistance < 100000

            // 换算成 0、1 或者 公里数
            var distance5Temp = currentDistance
            if (distance5Temp >= 0) {
                if (distance5Temp < 1000) distance5Temp = if (0 == distance5Temp) 0 else 1
                else {
                    distance5Temp /= 1000
                    if (distance5Temp >= 100) distance5Temp = 2999
                    else if (distance5Temp >= 10) distance5Temp = distance5Temp / 10 * 10
                }
            }
            logDebug(" distance  换算距离    $distance5Temp ")

            // Only a changed bucket is saved. Distance and tab timing start only once cards are
            // drawn (startTimer) and the page is not stopped; otherwise a pause event is logged.
            if (xClickProcess0 != distance5Temp) {
                xClickProcess0 = distance5Temp
                if (distance5Temp in 100..999) xClickProcess0 = 1

                presenterZdyMap?.saveDistance(map_id, xClickProcess0) // 存储 distance

                if (startTimer) {
                    logDebug("   距离变化， 启动 按距离计时 距离= $xClickProcess0")
                    obtain_geoData = true
                    if (!isPageStop0) {
                        timeCounter?.startDistanceTiming(map_id, map_name, "" + xClickProcess0)
                        val tabTimer = MapTabTracker()
                        tabTimer.startMapTabTiming(map_id!!, map_name!!)
                    } else {
                        AnalyticsUtil.logEvent(R.string.map022, "pause", "pp1")
                    }
                } else {
                    logDebug("  卡片未绘制完成，不启动 按距离计时 ：$xClickProcess0")
                }
            } else {
                logDebug(" 距离无变化 ")
                // With an unchanged bucket, timing still starts the first time startTimer is set
                // and no geo data was recorded yet.
                if (startTimer && !obtain_geoData) {
                    logDebug("  距离无变化，但是第一次启动计时 ")
                    obtain_geoData = true
                    if (!isPageStop0) {
                        timeCounter?.startDistanceTiming(map_id, map_name, "" + xClickProcess0)
                        val tabTimer = MapTabTracker()
                        tabTimer.startMapTabTiming(map_id!!, map_name!!)
                    } else {
                        AnalyticsUtil.logEvent(R.string.map022, "pause", "pp2")
                    }
                }
            }
        }

        logDebug(" -----  定位结果 -----   end ")

        // After permission was opened from the current-location button, each fix runs the
        // current-location task again.
        if (isPermissionOpened) {
            logDebug(" 点击当前位置，再修改权限之后， 自动task current ")
            runCurrentLocationTask()
        }

        // Near the map the heading keeps updating, and the POI tip is checked once. Far away,
        // locating continues only after a current-location click or while the bucket is -1;
        // otherwise the sensor and the client stop.
        if (isRoadIn) { // 近距离
            updateLocationDirection()

            if (keyboardHeightTemp >= 10 && flagN != true) {
                flagN = true
                val cardConfig = CardConfig(context)
                if (cardConfig.updateShowTime(binding?.poiLayout)) {
                    binding?.poiLayout?.visibility = View.VISIBLE
                }
            }
        } else if (has_Click_Current) {
            logDebug(" -----   00 常规 定位 -----  100km 之外 ，但是 点击'当前位置' ，仍然 '连续定位' ！ has_Click_Current = $has_Click_Current")
            updateLocationDirection()
        } else if (-1 == xClickProcess0) {
            logDebug(" -----   00 常规 定位 -----  card 未完成 继续定位 ！！ ")
        } else {
            logDebug(" -----   00 常规 定位 -----  准备 关闭 定位 ！！ ")
            unregisterSensor()
            baiduLocationUtil?.stopClient()
        }
    }

    private var currentIndex = 0

    private var mapModels2: List<MapModel>? = null

    private var targetLatLng: LatLng? = null

    private var lastRoundedDistance = -101

    // Adds a zoom offset that depends on the current zoom level and the screen density.
    fun adjustZoomForDensity(zoom: Float, density: Float): Float {
        val densityText = " density = ${density}"
        var adjustedZoom = zoom
        var scale = 0.85f
        if (density >= 1.5f) {
            scale = when (zoom) {
                3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.0f, 9.0f, 10.0f -> scale
                11.0f -> (if (density == 3.0f || density == 2f) scale else 1.2f)
                12.0f, 13.0f -> scale
                14.0f, 15.0f -> 0.95f
                16.0f -> (if (density == 3.0f || density == 2f) 0.93f else 0.95f)
                17.0f -> 0.9f
                18.0f, 19.0f -> 0.95f
                20.0f, 21.0f -> {
                    adjustedZoom += 0.5f
                    scale
                }
                else -> scale
            }
        }
        return adjustedZoom + scale
    }

    val stateCode get() = lastRoundedDistance

    val mapModels2x get() = mapModels2

    val pageCount get() = currentIndex

    val bucketName: String? get() = exampleCard

    /**
     * The location marker stays when gestureFlag is "1", which the marker listener copies from the
     * clicked model's hasClicked.
     */
    fun clearMarker() {
        if ("1" != gestureFlag) {
            currentMarker?.remove()
        }
    }

    fun setTargetLatLng(latLng: LatLng?) {
        targetLatLng = latLng
    }

    fun setCityName(name: String?) {
        cityName = name
    }

    fun setMapType2(type: Int) {
        mapType = type
    }

    fun setOverlays(list: List<Overlay>?) {
        overlays = list
    }

    /**
     * Refreshes the overlay guide only after the first card click stored shoushi 1 and before
     * dismissGuide stored yindao 1.
     */
    fun showGestureGuideIfNeeded() {
        val spMapShouShi = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
        if (1 == spMapShouShi.getInt("shoushi", 0) && 1 != spMapShouShi.getInt("yindao", 0)) {
            refreshMapOverlay()
        }
    }

    val earthRadiusx get() = earthRadius

    val lastLocation2 get() = lastLocation

    val nearbyModels3 get() = nearbyModels

    val circleRatiox get() = circleRatio

    val flagx get() = following

    private var busyFlag = false

    private var lastRefreshTime: Long = 0L

    private var mId: String? = null

    private var mCategory: String? = null

    private var downImgRotate: Boolean = false

    private var hasLoaded: Boolean = false

    private var pi: Double = 3.141592653589793

    private var addressText: String? = ""

    private var forceClose: Boolean = true

    /**
     * 高亮选中的标签，其余标签恢复默认样式
     */
    fun switchTab(tab: String) {
        when (tab) {
            "精选" -> {
                binding?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                binding?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan_white)
                binding?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                binding?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                binding?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                binding?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                binding?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                binding?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
            }
            "美食" -> {
                binding?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlFood?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                binding?.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                binding?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                binding?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                binding?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food_white)
                binding?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                binding?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                binding?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
            }
            "拍照" -> {
                binding?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                binding?.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                binding?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                binding?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo_white)
                binding?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                binding?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                binding?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                binding?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
            }
            "景点" -> {
                binding?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                binding?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlArea?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                binding?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic_white)
                binding?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                binding?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                binding?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                binding?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area)
                binding?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
            }
            "区域" -> {
                binding?.rlFeatured?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlScenic?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlPhoto?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlFood?.setBackgroundResource(R.drawable.bg_radius_white_all_8dp)
                binding?.rlArea?.setBackgroundResource(R.drawable.bg_radius_blue_all_8dp_27a0c9)
                binding?.ivFeatured?.setBackgroundResource(R.drawable.lazy_map_jingxuan)
                binding?.tvFeatured?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivScenic?.setBackgroundResource(R.drawable.lazy_map_scenic)
                binding?.tvScenic?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivPhoto?.setBackgroundResource(R.drawable.lazy_map_photo)
                binding?.tvPhoto?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivFood?.setBackgroundResource(R.drawable.lazy_map_food)
                binding?.tvFood?.setTextColor(ContextCompat.getColor(context!!, R.color.destination_333333))
                binding?.ivArea?.setBackgroundResource(R.drawable.lazy_map_area_white)
                binding?.tvArea?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            }
        }
    }

    private var pendingRefresh = false

    private var collapsed = false

    private var scrollGesturePerformed = false

    private var destroyed = false

    private var isDrawFinished = false

    private var mMarker: Marker? = null

    private var foodModel: MapModel? = null

    private var clusterHelper: MapLeftMenu? = null

    private var cardPresenter: MapAdBanner? = null

    private var eventPresenter: MapCommentPanel? = null

    private var layerPresenter: MapMarqueeHelper? = null

    private var adBannerPresenter: MapAdBanner? = null

    private var cityPresenter: MapMarkerFactory? = null

    private var areaModel: MapModel? = null

    private var rotation = 0f

    private var startTime2 = 0L

    private var locationDirection = 0

    private var currentModel2: MapModel? = null

    private var longitude2 = 0.0

    private var pageSize = 0

    private var mRadius = 0.0

    private var adImage: String? = null

    private var zoomIndex = 0

    private var defaultZoom = 16f

    private var searchTitle: String? = ""

    private var selectedMapId: String? = ""

    private var pendingKeyword: String? = ""

    fun setRadius(radius: Double) {
        this.mRadius = radius
    }

    fun setZoomIndex(zoomIndex: Int) {
        this.zoomIndex = zoomIndex
    }

    fun setNearestMapModel(nearestMapModel: MapModel?) {
        this.areaModel = nearestMapModel
    }

    fun setStartTime(startTime: Long) {
        this.startTime2 = startTime
    }

    // Remembers that the gesture guide was shown and hides its overlays.
    fun dismissGuide() {
        context!!.let { c ->
            c.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE).edit().putInt("yindao", 1).commit()
        }
        binding?.let { b ->
            b.hotelLayout?.let { v ->
                v.visibility = View.GONE
            }
        }
        eventPresenter?.tagLayout?.let { v ->
            v.visibility = View.GONE
        }

        binding?.let { b ->
            b.guideTipLayout?.let { centerN ->
                centerN.visibility = View.GONE
            }
        }

    }

    fun getCityCode(): String? {
        return adImage
    }

    fun getDistance(): Double {
        return distance
    }

    fun isMarkerVisible(): Boolean {
        return detailShown
    }

    fun getRoutePresenter(): MapDistanceStore? {
        return distanceStore
    }

    fun isCardExpanded(): Boolean = cardExpanded

    fun isGesturesLocked(): Boolean {
        return destroyed
    }

    /**
     * Points comments at the chosen tab. mapModels!![position] throws when the list is null or the
     * position is out of range.
     */
    fun selectMapItem(position: Int) {
        selectedMapId = mapModels!![position].idString
        commentPresenter?.setTypeAndExtra(BaseCommentPresenter.TypeComment0.MapCmt, selectedMapId)

        eventPresenter?.resetCommentList(selectedMapId)
    }

    fun setSelectedMarker(marker: Marker?) {
        mMarker = marker
    }

    fun setMinZoom2(maxZoom: Float) {
        this.maxZoom = maxZoom
    }

    fun setLastMapModel(foodModel: MapModel?) {
        this.foodModel = foodModel
    }

    fun setLastRequestTime(lastClickTime: Long) {
        this.lastClickTime = lastClickTime
    }

    /**
     * address "0" opens CityActivity for a result with cityRequestCode, sending "1" as currentCid
     * when cid is blank. address "1" shows a popup of four regions. Any other value does nothing.
     */
    fun showRegionPicker() {
        if ("0".equals(address, true)) {
            val intent = Intent()
            intent.setClass(context!!, CityActivity::class.java)
            intent.putExtra("zdyMapType", "LazyMapStrategyActivity_BaiDu_Zdy")
            // When StringHelper.isBlank(cid) holds, "1" is sent as currentCid instead of cid.
            intent.putExtra("currentCid", (if (StringHelper.isBlank(cid)) "1" else cid))
            val activity = view
            activity?.startActivityForResult(intent, cityRequestCode)
        } else if ("1".equals(address, true)) {
            // The four entries take their titles from string resources; each carries its own
            // idString, and the first one's is empty.
            val list0FoodFragment: MutableList<Base> = mutableListOf()
            Base().apply {
                title = context!!.resources.getString(R.string.str_zhongguodalu)
                idString = ""
            }.also {
                list0FoodFragment.add(it)
            }
            Base().apply {
                title = context!!.resources.getString(R.string.str_xianggang)
                idString = "100004"
            }.also {
                list0FoodFragment.add(it)
            }
            Base().apply {
                title = context!!.resources.getString(R.string.str_aomen)
                idString = "100009"
            }.also {
                list0FoodFragment.add(it)
            }
            Base().apply {
                title = context!!.resources.getString(R.string.str_taiwan)
                idString = "100005"
            }.also {
                list0FoodFragment.add(it)
            }
            val y = (context!!.resources.getDimension(R.dimen.dp38).toInt())
            val x =
                (context!!.resources.getDimension(R.dimen.dp88).toInt()) * 1.0f
            val popMenuUtil = FanPopupUtil()
            popMenuUtil.setMenuListener(object : FanPopupUtil.PopMenuInterface {
                override fun onMenuSelected(
                    operateType: Any?,
                    position: Any?,
                    tt: Any?
                ) {
                    // A picked entry with a non-blank params1 sets the city label and points the
                    // search at params2 as the city id.
                    if (tt != null) {
                        if (tt is Base0) {
                            val p1 = tt.params1
                            val p2 = tt.params2
                            val e = " - - - : $p1" + "   ,  " + "$p2" + "    "
                            if (!StringHelper.isBlank(p1)) {
                                binding?.let { bbb ->
                                    bbb.shortText?.let { a ->
                                        a.text = p1
                                    }
                                }
                                getSearchPresenter()?.resetSearchCid(p2)
                                getSearchPresenter()?.resetCityName(p1)
                            }

                        }
                    }
                }

            })
            popMenuUtil.showBaseMenu(
                context,
                binding?.cityLayout,
                -1,
                x.toInt(),
                y * -1f / - 300,
                list0FoodFragment
            )
        }
    }

    fun getCityName(): String? {
        return cityName
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun isCollapsed(): Boolean {
        return collapsed
    }

    fun getCommentPresenter(): PresenterComment0? {
        return commentPresenter
    }

    fun getSearchTitle(): String? {
        return searchTitle
    }

    fun setFocusMapModel(focusMapModel: MapModel?) {
        this.currentModel2 = focusMapModel
    }

    fun setCategoryName(name: String?) {
        this.categoryName = name
    }

    fun setPendingMapModel(pendingMapModel: MapModel?) {
        this.currentModel = pendingMapModel
    }

    fun setEndTime(endTime: Long) {
        this.drawTime = endTime
    }

    fun isSearching(): Boolean {
        return commentEnabled
    }

    fun getErrorCode(): Int {
        return errorCode
    }

    fun hasPendingRefresh(): Boolean {
        return pendingRefresh
    }

    fun getRouteSearchHelper(): MapMarqueeHelper? {
        return layerPresenter
    }

    fun getPoiTitle(): String? {
        return currentAddress
    }

    // Leaves the locked mode: re-enables the map gestures and shows the map controls again.
    fun restoreMapView() {
        if (destroyed) {
            destroyed = false
            mBaiduMap.uiSettings?.setRotateGesturesEnabled(true)
            mBaiduMap.uiSettings?.setScrollGesturesEnabled(true)
            mBaiduMap.uiSettings?.setZoomGesturesEnabled(true)
            mBaiduMap.uiSettings?.setAllGesturesEnabled(true)
            binding?.let { b ->
                b.locateLayout?.let { v ->
                    v.visibility = View.GONE
                }
            }
            binding?.let { b ->
                b.optionText?.let { v ->
                    v.text = null
                }
            }
            binding?.let { b ->
                b.layerImage?.let { v ->
                    v.visibility = View.GONE
                }
            }
            binding?.let { b ->
                b.layerImage?.let { v ->
                    v.setImageDrawable(null)
                }
            }
            nodeListPresenter?.restoreHiddenViews()
            collectZanPresenter?.restoreHiddenLayouts()
            expressCardPresenter?.retryPending()
            clusterHelper?.restoreVisibility()
            binding?.let { b ->
                b.tabLayout?.let { v ->
                    if (View.INVISIBLE == v.visibility)
                        v.visibility = View.VISIBLE
                }
            }

            // The login line is shown only when no user token is stored.
            helper?.loadUserToken()
            val subtitle = helper?.userTokenValue
            if ("".equals(subtitle, true) || null == subtitle)
                binding?.let { b ->
                    b.topLine?.let { v ->
                        v.visibility = View.VISIBLE
                    }
                }
            else
                binding?.let { b ->
                    b.topLine?.let { v ->
                        v.visibility = View.GONE
                    }
                }
            binding?.let { b ->
                b.landmarkLayout?.let { v ->
                    v.visibility = View.VISIBLE
                }
            }
            binding?.let { b ->
                b.carLayout?.let { v ->
                    v.visibility = View.VISIBLE
                }
            }
            cardPresenter?.show()
            binding?.let { b ->
                b.roadLayout?.let { v ->
                    v.visibility = View.VISIBLE
                }
            }
            binding?.let { b ->
                b.subwayLayout?.let { v ->
                    v.visibility = View.VISIBLE
                }
            }
            binding?.let { b ->
                b.taxiLayout?.let { v ->
                    v.visibility = View.VISIBLE
                }
            }
            binding?.let { b ->
                b.routeLayout?.let { v ->
                    if (View.INVISIBLE == v.visibility)
                        v.visibility = View.VISIBLE
                }
            }
            mapDeepPresenter?.restoreDeepView()
            intervalMillis = 7000
            scheduleStartDelayed()
            exampleCard = null
        }
    }

    fun setMapPadding(accuracy: Float) {
        this.accuracy = accuracy
    }

    fun setPendingKeyword(keyword: String?) {
        pendingKeyword = keyword
    }

    fun setPreviousMapModel(photoModel: MapModel?) {
        this.photoModel = photoModel
    }

    fun setExpireTime(endTime: Long) {
        this.endTime = endTime
    }

    /**
     * Creates the like and collect presenter once with the stored counts, then loads this map's
     * default status without a user token.
     */
    fun loadCollectZan() {

        // 点赞和收藏.
        if (null == collectZanPresenter) {
            collectZanPresenter = PresenterMap_Collect_Zan(
                context,
                binding?.foodLayout,
                binding?.busLayout
            )
            collectZanPresenter?.initParams3(helper, numZan, numCollect, null, exampleCard)
        }
        collectZanPresenter?.getDefaultStatus2(mapId, null)
    }

    fun getMapType(): Int {
        return index
    }

    fun isShowingDetail(): Boolean {
        return autoLocate
    }

    fun getSearchCity(): String? {
        return locationListCount
    }

    fun getCityPresenter(): MapMarkerFactory? {
        return cityPresenter
    }

    fun isRefreshing(): Boolean {
        return isOpenGpsPrompted
    }

    fun reloadComments() {
        helper?.loadUserCredentials()
        commentPresenter?.setIds(helper?.userToken, helper?.userPassword, helper?.userName)
    }

    fun setDeepData(baseModel: Base0?) {
        val e = " - - - set.data.for.deep()  :" + baseModel
        this.baseModel = baseModel
        nodeListPresenter?.deepMode = true
    }

    fun setLongitude(longitude: Double) {
        longitude2 = longitude
    }

    fun setCurrentMapModel(currentMapModel: MapModel?) {
        this.currentMapModel = currentMapModel
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    val refLongitude: Double
        get() = accuracyRadius

    private var overlayHelperC: MapCameraTracker? = null

    fun getCountDownTimer(): CountDownTimer? {
        return countDownTimer
    }

    /**
     * Places four right-aligned 46dp buttons with a 6dp margin, each raised by its own
     * bdpanelheight dimension. Adding 0.5 before toInt rounds to the nearest pixel: 138.4 becomes
     * 138 and 138.6 becomes 139.
     */
    fun layoutBottomViews() {
        val layoutWidth = (context!!.resources.getDimension(R.dimen.dp46) + 0.5).toInt()
        val layoutHeight = (context!!.resources.getDimension(R.dimen.dp46) + 0.5).toInt()
        val margin = (context!!.resources.getDimension(R.dimen.dp6) + 0.5).toInt()

        var layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = layoutWidth
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin =  (context!!.resources.getDimension(R.dimen.bdpanelheight17) + 0.5).toInt()
        binding?.foodLayout?.setLayoutParams(layoutParams)

        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = layoutWidth
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin =  (context!!.resources.getDimension(R.dimen.bdpanelheight13) + 0.5).toInt()
        binding?.busLayout?.setLayoutParams(layoutParams)

        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = layoutWidth
        layoutParams.height = layoutHeight
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin =  (context!!.resources.getDimension(R.dimen.bdpanelheight18) + 0.5).toInt()
        binding?.routeInfoLayout?.setLayoutParams(layoutParams)

        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = layoutWidth
        layoutParams.height = layoutHeight
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin =  (context!!.resources.getDimension(R.dimen.bdpanelheight19) + 0.5).toInt()
        binding?.subwayLayout?.setLayoutParams(layoutParams)
    }

    fun setMiddleData(data: Base0?) {
        baseModel = data
        busyFlag = true
    }

    fun setZoomLocked2(zoomLocked: Boolean) {
        this.zoomLocked = zoomLocked
    }

    fun getSecondaryData(): Base0? {
        return baseCoordinate
    }

    fun openSuggestion() {
        val intent = Intent()
        intent.putExtra("mapidsuggestion", mapId)
        intent.putExtra("maptitlesuggestion", mapTitle)
        intent.setClass(context!!, Suggestion()::class.java)
        view?.startActivity(intent)
    }

    private var baseCoordinate: Base0? = null

    /*重置 showZoom，按缩放差修正*/
    fun resetShowZoom(showZoom: String?, mapModels: List<MapModel>?) {
        var showZoomFl = 0f
        if (showZoom != null) {
            try {
                showZoomFl = showZoom.toFloat()
            } catch (e: Exception) {
                // 无法解析时按 0 处理
            }
        }
        showZoomHideCard = showZoomFl
        withHideCard = false

        if (showZoomFl > 0f && mapModels != null && mapModels.size > 0) {
            withHideCard = true
            val zoomDiff = defaultScale - mapZoom
            if (zoomDiff > 0f) {
                showZoomHideCard += zoomDiff
            }
        }
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun setZoomAdjusted(zoomAdjusted: Boolean) {
        this.zoomAdjusted = zoomAdjusted
    }

    fun setMapModels(mapModels: List<MapModel>?) {
        this.mapModels = mapModels
    }

    var midFilterZoomFactor = 0f

    var layoutMapZoom: Float = 0.toFloat()

    var mapZoom = 0f

    fun isPending(): Boolean {
        return pending
    }

    /**
     * Only when templeLayout is visible: it is hidden, the card container is emptied and the card
     * layout is hidden.
     */
    fun hideBottomLayout() {
        if (binding?.templeLayout?.getVisibility() == View.VISIBLE) {
            binding?.templeLayout?.setVisibility(View.GONE)
            binding?.cardContainer?.removeAllViews()
            binding?.cardLayout?.setVisibility(View.GONE)
        }
    }

    fun setCommentUrl(commentUrl: String?) {
        this.playCommentUrl = commentUrl
    }

    fun setLastLoadTime(time: Long) {
        startTime = time
    }

    fun setLastRequestTime2(time: Long) {
        lastRequestTime = time
    }

    fun isLocationFailed(): Boolean {

        return locationFailed
    }

    val middleData: Base0?
        get() = baseModel

    val nodeListPresenter2: PresenterMap_NodeList?
        get() = nodeListPresenter

    /**
     * Runs the current-location flow in this order: the GPS dialog when hasPermission is set and
     * finished is not, permission handling after a failed locate, restarting location when no
     * default point exists yet, and only then drawing the follow-mode marker and animating to it.
     */
    fun runCurrentLocationTask() {
        logDebug(" taskCurrent(0)  $locationFailed")

        if (hasPermission && !finished) {
            if (gpsPresenter == null) {
                gpsPresenter = PresenterOpenGps(context)
            }
            gpsPresenter?.showDialog(context, "dialog-open-gps", null)
            return
        }

        if (locationFailed) {
            logDebug(" sdk定位失败 无法执行 current")

            if (context == null) return
            // After returning from settings, the stored locType is reset to 0 before the
            // permission check reads it.
            if (backPending) {
                logDebug(" 设置界面返回 ")
                backPending = false
                locationUtil!!.locType = 0
            }

            logDebug(" sdk定位失败 无法执行 bdErrorCode =" + locationUtil!!.locType)
            // A permanent denial shows the settings dialog; otherwise permission is requested with
            // this view model as the callback. Either way the task ends here.
            if (!PermissionHelper.isLocationGranted(context!!, locationUtil!!.locType)) {
                val list = ArrayList<String>()
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                list.add(Manifest.permission.ACCESS_FINE_LOCATION)
                if (PermissionRequester.isPermanentlyDenied(context!!, list)) {
                    logDebug("  点击过 永远拒绝  ")
                    showLocationPermissionDialog()
                    return
                }
                logDebug("  未开启定位权限  ")
                PermissionHelper.ensureLocationPermission(context!!, locationUtil!!.locType, this)
                return
            } else {
                // With permission granted, the failure is cleared and the default point dropped,
                // so the step below restarts location instead of drawing a stale point.
                locationFailed = false
                defaultLatLng = null
                busy = true

            }

        }

        chooseMode = false
        if (defaultLatLng == null) {
            locationUtil?.start()
            return
        }

        busy = false
        val layout = LayoutInflater.from(context).inflate(R.layout.map_current_location, null)
        val img = layout.findViewById<ImageView>(R.id.imgMapCurrentLoc)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = context!!.resources.getDimension(R.dimen.dp29).toInt()
        layoutParams.height = context!!.resources.getDimension(R.dimen.dp31).toInt()
        val mCurrentMarker = BitmapDescriptorFactory.fromView(layout)
        // FOLLOWING mode keeps the camera on the location marker as new data arrives.
        val config = MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker)
        mBaiduMap.setMyLocationConfiguration(config)

        /*设置定位数据*/
        val locData = MyLocationData.Builder().accuracy(accuracy)
                .direction(direction)
                .latitude(mLatitude)
                .longitude(mLongitude)
                .speed(1000.0f).satellitesNum(10).build()
        mBaiduMap.setMyLocationData(locData)

        /*定位*/
        val builder = MapStatus.Builder()
        // midFilterZoomFactor is the density-adjusted zoom that moveToMapCenter stored, so this
        // animation uses the map's own zoom.
        builder.target(defaultLatLng).zoom(midFilterZoomFactor)
        builder.rotate(defaultRotation).overlook(defaultOverlook)
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        currentLocationShown = true

        // Location restarts even after drawing, and the sensor is registered last so that heading
        // updates follow the new marker.
        locationUtil?.start()
        AnalyticsUtil.onEvent(R.string.map001, mapId, "${mapName}_当前位置")
        EventReporter.reportEvent("map001", mapId!!, "${mapName}_当前位置", "0", "e")
        AnalyticsUtil.onEvent(R.string.map015, mapId, "${errorCode}_${mapName}_当前位置")
        EventReporter.reportEvent("map015", mapId!!, "${errorCode}_${mapName}_当前位置", "0", "e")
        locating = true
        mLocationIntent = false
        logDebug(" taskCurrent(0)  end ------- ")
        registerSensor()
    }

    val overlayHelper: MapLeftMenu?
        get() = clusterHelper

    val overlayHelperB: MapCommentPanel?
        get() = eventPresenter

    val currentToastHelper: ToastHelper?
        get() = toastHelper

    fun getEccentricitySquared(): Double {
        return eccentricitySquared
    }

    /**
     * Centres the camera on a model's centre. A zero coordinate returns at once. It also sets
     * currentLatLng, centerLatLng and mapLatLng, fixes initialCenterLatLng on the first call, and
     * stores the density-adjusted zoom for later camera moves.
     */
    fun moveToMapCenter(any: MapModel, anim: Boolean) {
        val currentLat = any.latCenter
        val currentLng = any.lonCenter
        if (currentLat == 0.0 || currentLng == 0.0) {
            return
        }
        val centerPoint = LatLng(currentLat!!, currentLng!!)
        currentLatLng = LatLng(currentLat, currentLng)
        centerLatLng = LatLng(currentLat, currentLng)
        mapLatLng = centerLatLng

        if (initialCenterLatLng == null) {
            initialCenterLatLng = centerLatLng
        }
        // A model zoom replaces defaultScale and mapZoom. layoutMapZoom then holds the density
        // offset that adjustZoomForDensity added.
        if (any.zoom != 0.0f && any.zoom != null) {
            defaultScale = any.zoom!!
            mapZoom = defaultScale
        }
        val density = if (any.phoneDensity == null) 1.0f else any.phoneDensity!!
        defaultScale = adjustZoomForDensity(defaultScale, density)
        layoutMapZoom = defaultScale - mapZoom
        midFilterZoomFactor = defaultScale
        overlayHelperC?.setZoomScale(defaultScale)
        latitude = currentLat
        longitude = currentLng

        val osModel: BaseOsModel = ScreenHelper.getOsModel()
        val screenWidth: Int = osModel.width
        val screenHeight: Int = osModel.height
        val screenDensity: Float = osModel.density

        // The target point is shifted right by mapmarginleft0 and centred in the height left above
        // the panel. Worked example: 2340 px height with a 600 px panel gives y 870. Above density
        // 3 it uses bdpanelheight6.
        val center3 = Point()
        center3.x = screenWidth / 2 + context!!.resources.getDimension(R.dimen.mapmarginleft0).toInt()
        if (screenDensity <= 2.0f) {
            center3.y = (screenHeight - context!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2

        } else if (screenDensity > 2.0f && screenDensity < 3.0f) {

            if (screenHeight >= 2000) {
                center3.y = (screenHeight - context!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2

            } else {
                center3.y = (screenHeight - context!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2

            }
        } else if (screenDensity == 3.0f) {
            center3.y = if (screenHeight >= 2000) {
                (screenHeight - context!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2
            } else {
                (screenHeight - context!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2
            }
        } else if (screenDensity > 3.0f) {
            center3.y = (screenHeight - context!!.resources.getDimension(R.dimen.bdpanelheight6).toInt()) / 2

        }

        /*设置地图中心点为当前点*/
        if (anim) {
            val builder = MapStatus.Builder()
            builder.target(centerPoint).targetScreen(center3).zoom(defaultScale).rotate(defaultRotation).overlook(defaultOverlook)
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        }

    }

    var mLatitude: Double = 0.toDouble()

    private var mLongitude: Double = 0.toDouble()

    var defaultLatLng: LatLng? = null
        private set

    private var initialCenterLatLng: LatLng? = null

    private var hasPermission: Boolean = false

    private var zoomAdjusted = false

    private var defaultScale = 16f

    private var defaultRotation = 0f

    private var defaultOverlook = 0f

    private var backPending = false

    var accuracyRadius = 0.0

    private var locationModelList: List<LocationModel>? = null

    private var mNowLiveModels: List<LiveModel0>? = null

    private var pending: Boolean = false

    private var eccentricitySquared = 0.006693421622965943

    private var showZoomHideCard = 0f

    private var withHideCard = false

    private var locating = false

    private var mLocationIntent = false

    private var currentLocationShown = false

    private var presenterXingWeiJiLu: PresenterXingWeiJiLu? = null

    private var mapOverlayHelper: GifFrameTimer? = null

    private var draggedLocation: LatLng? = null

    private var pageIndex2: Int = 0

    private var autoZoom = false

    private var searchKeyword: String? = ""

    private var now: String? = "error0"

    private var autoLocate2: Boolean = true

    private var flagF: Boolean = true

    private var autoRefresh2: Boolean = true

    fun setTimeoutMillis(intervalMillis: Long) {
        this.intervalMillis = intervalMillis
    }

    fun setWalkingRoutes(walkingRoutes: List<WalkingRouteLine>) {
        this.walkingRoutes = walkingRoutes.toMutableList()
    }

    fun setSearchKeyword2(addressText: String?) {
        this.addressText = addressText
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    fun selectFoodCategory() {
        category = "美食"
        selectTab("美食")
        switchTab("美食")
    }

    fun getLongitude(): Double {
        return longitude
    }

    fun getSearchKeyword(): String? {
        return searchKeyword
    }

    fun getPresenterStar(): PresenterStar? {
        return starPresenter
    }

    fun getZoomScale(): Float {
        return zoom
    }

    /**
     * The first call while autoRefresh2 is set only clears it and returns, unless expandFlag is
     * not "1", in which case the flag is cleared and the call goes on. The first real call
     * persists the panel-up state for this cid and adds the panel deep view. Every call that
     * passes hides the guide views.
     */
    fun resetShouShiPanel() {
        val message = " - - - reset.shou.shi.panel() : status=" + mapType2

        if ("1" != expandFlag) {
            if (autoRefresh2) {
                autoRefresh2 = false
            }
        }
        if (autoRefresh2) {
            autoRefresh2 = false
            return
        }

        if (mapType2 == 0) {
            mapType2 = 1
            val sp = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putInt("status_panel_up_" + cid, 1)
            editor.putLong("status_panel_up_time", System.currentTimeMillis() / 1000)
            editor.commit()
            if (mapDeepPresenter == null) {
                val context = context
                mapDeepPresenter = PresenterMapDeep(context)
            }
            mapDeepPresenter?.addDeep(
                "vm.Bd",
                binding6?.favoriteLayout,
                binding6?.zoomOutLayout,
                binding6?.searchLayout,
                cid,
                now,
                mapId,
                "",
                PresenterMapDeep.panelType
            )
        }

        binding6?.landmarkLayout?.visibility = View.VISIBLE
        if (binding6?.museumLayout?.visibility == View.VISIBLE) {
            binding6?.sortImage?.setImageBitmap(null)
            binding6?.museumLayout?.visibility = View.GONE
            binding6?.durationText?.visibility = View.GONE
            binding6?.errorText?.visibility = View.GONE
        }
    }

    fun setPanelRatio(overlook: Float) {
        this.overlook = overlook
    }

    fun setPageNum(numCollect: String?) {
        this.numCollect = numCollect
    }

    fun setCenterPoint(draggedLocation: LatLng?) {
        this.draggedLocation = draggedLocation
    }

    /**
     * Reads the added-hotel list that AddHotelViewModel keeps in its look file ({"status","num","array"})
     * on the calling thread.
     */
    fun taskHotelCard(mapModel: MapModel) {
        val requestUtil = DetailCache()
        val result = requestUtil.readFirstLine(requestUtil.getLookFile(AddHotelViewModel.MapConstants.getCacheKey(), "", ""))
        try {
            if (StringHelper.isEmpty(result)) {
                val hasAddHotel = mapModel.hasAddHotel
                val message = " - - - VM.bd.taskHotelCard()  .  result=null  , hasAddHotel =" + hasAddHotel
                if (hasAddHotel) {
                    val lastNum = mapModel.lastNum ?: 0
                    val cardCount = mapModel.listCards?.size ?: 0
                    if (cardCount > 0 && cardCount > lastNum) {
                        // Drop the cards added after lastNum, from the end backwards
                        for (index in cardCount - 1 downTo lastNum) {
                            val base: Base? = mapModel.listCards?.get(index)
                            val removeMessage = " - - - VM.bd.taskHotelCard()  .  remove , 第 " + index + "   =" + base?.subject
                            mapModel.listCards?.removeAt(index)
                        }
                        mapModel.hasAddHotel = false
                    }
                }
                return
            }
            // A result that does not parse, or has no array, reaches the catch or the else branch,
            // and the model's cards are left as they were.
            val array = JSONObject(result).optJSONArray("array")
            val arrayMessage = " - - - VM.bd.taskHotelCard()  .  array        =" + array
            val length = array?.length() ?: -1
            if (length > 0) {
                val osModel = ScreenHelper.getOsModel()
                val mapType0 = mapModel.mapType0
                val list = ArrayList<MapModel>()
                val typeMessage = " - - - VM.bd.taskHotelCard()  .  type918      =" + "collect"
                val mapTypeMessage = " - - - VM.bd.taskHotelCard()  .  maptype0     =" + mapType0
                val sizeBeforeMessage = " - - - VM.bd.taskHotelCard()  .  size before  =" + mapModel.listCards?.size
                if (mapModel.hasAddHotel) {
                    val lastNum = mapModel.lastNum ?: 0
                    val cardCount = mapModel.listCards?.size ?: 0
                    // Previously added hotel cards are trimmed back to lastNum first, so parsing
                    // the array below does not add them twice.
                    if (cardCount > 0 && cardCount > lastNum) {
                        for (index in cardCount - 1 downTo lastNum) {
                            val base: Base? = mapModel.listCards?.get(index)
                            val removeMessage = " - - - VM.bd.taskHotelCard()  .  remove , 第 " + index + "   =" + base?.subject
                            mapModel.listCards?.removeAt(index)
                        }
                    }
                }
                // The parsed "collect" cards are added to the model's card list at the device
                // density.
                val parser = MapDataParser(null)
                parser.parseCards(
                    mapId, null, list, mapModel, array!!, "collect", osModel.density,
                    false, false, true, false, false, false
                )
                val sizeAfterMessage = " - - - VM.bd.taskHotelCard()  .  size after   =" + mapModel.listCards?.size
            } else {
                val lengthMessage = " - - - VM.bd.taskHotelCard()  .  array.length: null=" + length + "  , return"
            }
        } catch (e: Exception) {
            val message = " - - - VM.bd.taskHotelCard() . excep :" + e.toString()
        }
    }

    fun getLatitude(): Double {
        return latitude
    }

    fun getSearchHint(): String? {
        return cidCopy
    }

    fun getTwoButtonDialog2(): ClickCardDialogHelper? {
        return dialog
    }

    fun getMapOverlayHelper(): GifFrameTimer? {
        return mapOverlayHelper
    }

    fun getZoomLevel(): Float {
        return defaultZoom
    }

    /**
     * Shows the landmark layout. While the swipe-up guide is visible, it is hidden and its stage
     * persisted as done when autoZoom is set, or when the location-list switch is off.
     */
    fun restorePanelState() {
        binding6?.landmarkLayout?.visibility = View.VISIBLE
        if (autoZoom) {
            if (binding6?.museumLayout?.visibility == View.VISIBLE) {
                binding6?.sortImage?.setImageBitmap(null)
                binding6?.museumLayout?.visibility = View.GONE
                binding6?.durationText?.visibility = View.GONE
                binding6?.errorText?.visibility = View.GONE
                mapType2 = 1
                clickState = 5
                binding6?.sourceText?.visibility = View.GONE

                val sp = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                val editor = sp.edit()
                editor.putInt("status_panel_up_" + cid, 1)
                editor.putLong("status_panel_up_time", System.currentTimeMillis() / 1000)
                editor.commit()
            }
        }

        if ("1" != expandFlag) {
            if (binding6?.museumLayout?.visibility == View.VISIBLE) {
                binding6?.sortImage?.setImageBitmap(null)
                binding6?.museumLayout?.visibility = View.GONE
                binding6?.durationText?.visibility = View.GONE
                binding6?.errorText?.visibility = View.GONE
                mapType2 = 1
                clickState = 5
                binding6?.sourceText?.visibility = View.GONE

                val sp = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                val editor = sp.edit()
                editor.putInt("status_panel_up_" + cid, 1)
                editor.putLong("status_panel_up_time", System.currentTimeMillis() / 1000)
                editor.commit()
            }
        }
    }

    fun setLastSearch(pendingId: String?) {
        this.pendingId = pendingId
    }

    fun setPoiItems(mapItems: List<ZdyMapPresenter>) {
        this.mapItems = mapItems.toMutableList()
    }

    fun setCityId(cityId: String?) {
        this.cityId = cityId
    }

    fun setTwoButtonDialog(twoButtonDialog: TwoButtonDialog?) {
        this.twoButtonDialog = twoButtonDialog
    }

    fun selectBoutiqueCategory() {
        category = "精选"
        selectTab("精选")
        switchTab("精选")
    }

    fun isFlagF2(): Boolean {
        return flagF
    }

    fun getPresenterAddPoi(): PresenterAddPoi? {
        return addPoiPresenter
    }

    fun getPresenterXingWeiJiLu(): PresenterXingWeiJiLu? {
        return presenterXingWeiJiLu
    }

    fun getZoomStep(): Float {
        return baseZoom
    }

    fun sendDeepData() {
        try {
            val util = DeepDataUtil(context)
            util.initParams(mapId, cid, helper)
            util.check_ios(helper?.userToken, cid)
        } catch (e: Exception) {
            val message = " - - - send.Deep.excep: " + e.toString()
        }
    }

    fun setLoading(isTimerRunning: Boolean) {
        this.isTimerRunning = isTimerRunning
    }

    fun setBaseCards(baseList: List<Base0>?) {
        this.baseList = baseList
    }

    fun setRouteScale(bezierRatio: Float) {
        this.bezierRatio = bezierRatio
    }

    fun setCityName2(unfoldDesc: String?) {
        this.unfoldDesc = unfoldDesc
    }

    /**
     * Returns the country status cached for this map id, "" when none was saved, and null when
     * mapId is blank.
     */
    fun getCountryStatus(): String? {
        if (StringHelper.isBlank(mapId)) {
            return null
        }
        return FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
            .getString("country_status_mapid_" + mapId, "")
    }

    fun getTag1(): String? {
        return textJ
    }

    fun isPanelShown(): Boolean {
        return autoLocate2
    }

    fun getPresenterComment(): BlackTipController? {
        return bezierOverlay
    }

    fun isExpanded(): Boolean {
        return chooseMode
    }

    fun getBearing(): Float {
        return scale
    }

    /**
     * Marks this map as answered in spmapfeedback0930, so onBackPressed closes the page next time,
     * then sends the feedback request on a TaskRunner thread.
     */
    fun sendFeedback(type: String?, des: String?) {
        helper?.loadUserCredentials()

        context?.getSharedPreferences("spmapfeedback0930", Context.MODE_PRIVATE)
            ?.edit()
            ?.putInt(mapId, 1)
            ?.commit()

        TaskRunner.startThread {
            MapApi().buildPlayMapFeedbackUrl(
                mapId,
                helper?.userToken,
                type,
                des
            )
        }
    }

    fun setSheetOpen(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun setBaseList2(baseList2: List<Base0>?) {
        this.baseList2 = baseList2
    }

    fun setTabIndex(pageIndex2: Int) {
        this.pageIndex2 = pageIndex2
    }

    fun setHasLoaded(hasPermission: Boolean) {
        this.hasPermission = hasPermission
    }

    fun getTag2(): String? {
        return textK
    }

    fun isFlagL4(): Boolean {
        return loaded
    }

    private var commentEnabledFlag = false

    private var isPaused = false

    private var expressVisible = false

    private var searchPoiPresenter: PresenterSearchPoi? = null

    private var mapListener: CardCacheStore? = null

    private var loadingVisible = false

    private var dataHolder: BlackTipController? = null

    private var tab1Selected = false

    private var tab2Selected = false

    private var adTitle: String? = null

    private var blackLayerVisible: Boolean = false

    private var cachedTitle: String? = ""

    private var searchText: String? = ""

    private var nodeName: String? = ""

    private var collectFlag: Boolean? = false

    private var tipText: String? = ""

    private var cidValue: String? = ""

    private var shareText: String? = ""

    val isGranted: Boolean
        get() = busy

    /**
     * Looks up the status cached under this key first. A cached "1" or "0" is sent to chinaForMap002
     * at once as message 1, with the value under "china", and no network call is made.
     */
    fun createMapDirectly() {
        val status = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
            .getString("country_status_$cidCopy", "")
        if ("1".equals(status, ignoreCase = true)) {
            val msg = Message()
            val bundle = Bundle()
            bundle.putString("china", status)
            msg.data = bundle
            msg.what = 1
            chinaForMap002?.sendMessage(msg)
            return
        }
        if ("0".equals(status, ignoreCase = true)) {
            val msg = Message()
            val bundle = Bundle()
            bundle.putString("china", status)
            msg.data = bundle
            msg.what = 1
            chinaForMap002?.sendMessage(msg)
            return
        }
        // Without a cached "1" or "0", the network decides. A missing helper returns quietly, and
        // a missing network finishes the screen.
        if (helper == null) {
            return
        }
        if (!helper!!.isNetworkAvailable(context!!)!!) {
            view?.finish()
            return
        }
        LoadingDialog.showCenterLoading(view)
        // The URL request runs off the main thread. The result goes back through chinaForMap002,
        // like the cached path's.
        thread {
            var chinaStatus = ""
            helper?.readUserToken()
            val userTokenX: String? = helper?.userTokenValue
            try {
                val fid = getSearchHint()
                val s = PlayMapUrls().buildMyPlayMapUrl(fid, userTokenX, "", false)
                val msg2 = JSONObject(s).optJSONObject("msg2")
                val isChina = msg2?.optString("is_china")
                if (isChina != null) {
                    chinaStatus = isChina
                }
                if (!StringHelper.isEmpty(fid)) {
                    val editor = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE).edit()
                    editor.putString("country_status_$fid", chinaStatus)
                    editor.commit()
                }
                val msg = Message()
                val bundle = Bundle()
                bundle.putString("china", chinaStatus)
                msg.data = bundle
                msg.what = 1
                // View.postDelayed runs the send on the main thread after one second. A missing
                // categoryText means no message is sent.
                binding?.categoryText?.postDelayed(Runnable { chinaForMap002?.sendMessage(msg) }, 1000L)
            } catch (ex: Exception) {
                val errorLog = "- - - Vm_BaiDu. cidStatus() . ex =" + ex.toString()
                // A failure sends an empty message 1, so chinaForMap002 sees "" and only dismisses
                // the loading dialog.
                binding?.categoryText?.postDelayed(Runnable { chinaForMap002?.sendEmptyMessage(1) }, 1000L)
            }
        }
    }

    fun setEarthRadius(radius: Double) {
        earthRadius = radius
    }

    fun setTab1Selected(selected: Boolean) {
        tab1Selected = selected
    }

    fun setAutoLocate(enabled: Boolean) {
        autoLocate = enabled
    }

    fun setSearchText(text: String?) {
        searchText = text
    }

    /**
     * Permission result callback. "Granted" logs the grant, sets busy and restarts location;
     * "Denied" and "DeniedAll" only log. A null first argument is ignored.
     */
    override fun batmanFuction0(o1: Any?, o2: Any?, o3: Any?) {
        if (o1 == null) {
            return
        }
        if ("Granted".equals(o1.toString(), ignoreCase = true)) {
            AnalyticsUtil.onEvent(R.string.map001, mapId, "开启位置信息权限")
            EventReporter.reportEvent("map001", mapId!!, "开启位置信息权限", "0", "e")
            busy = true
            locationUtil?.start()
        } else if ("Denied".equals(o1.toString(), ignoreCase = true)) {
            AnalyticsUtil.onEvent(R.string.map001, mapId, "拒绝位置信息权限")
            EventReporter.reportEvent("map001", mapId!!, "拒绝位置信息权限", "0", "e")
        } else if ("DeniedAll".equals(o1.toString(), ignoreCase = true)) {
            AnalyticsUtil.onEvent(R.string.map001, mapId, "拒绝位置信息权限_永远")
            EventReporter.reportEvent("map001", mapId!!, "拒绝位置信息权限_永远", "0", "e")
        }
    }

    /**
     * Builds a notice banner for this map and fills it with baseList2.
     */
    fun initNoticeBanner() {
        val banner = MapNoticeBanner(context, binding?.noticeLayout, binding?.distanceText)
        banner.setNoticeIdAndExtra(mapId, "")
        banner.fillNotices(baseList2)
    }

    override fun onModelReceived(o1: Any?) {
        logDebug("  VmActivity areasFun0 : $o1 ")
    }

    fun getTipText(): String? {
        return tipText
    }

    fun isReady(): Boolean {
        return autoRefresh2
    }

    fun getNodePresenter(): CardCacheStore? {
        return mapListener
    }

    fun isSearching2(): Boolean {
        return addHotelFlag
    }

    fun hideBottomViews() {
        binding?.tertiaryPanel?.visibility = View.GONE
        binding?.weatherLayout?.visibility = View.GONE
    }

    fun setAdUrl(url: String?) {
        adUrl = url
    }

    fun setLastRoundedDistance(value: Int) {
        lastRoundedDistance = value
    }

    fun setMapModels2(models: List<MapModel>?) {
        mapModels2 = models
    }

    fun setScreenHeight(height: Int) {
        screenHeight = height
    }

    fun updatePanelState() {
        // A visible bottom search box is closed first, together with its card layout.
        if (binding?.campusLayout?.visibility == View.VISIBLE) {
            searchPoiPresenter?.need_Close_judge()

            binding?.campusLayout?.visibility = View.GONE
            bottomLayout?.visibility = View.GONE
        }

        // Visibility is read once, so the panel reopened below is not collapsed again in the same call
        val panelVisibility = binding?.tertiaryPanel?.visibility
        // A hidden tertiary panel is brought back together with the city and seat rows. The
        // weather, airport and port rows follow its state: hidden when ANCHORED, shown when
        // EXPANDED. The secondary panel is collapsed and the loading view dismissed.
        if (panelVisibility == View.GONE) {
            onRemoveClick("on.click.back")

            binding?.tertiaryPanel?.visibility = View.VISIBLE
            binding?.cityLayout?.visibility = View.VISIBLE
            binding?.seatLayout?.visibility = View.VISIBLE

            val panelState = binding?.tertiaryPanel?.panelState
            if (SlidingUpPanelLayout.PanelState.ANCHORED == panelState) {
                binding?.weatherLayout?.visibility = View.GONE
                binding?.airportLayout?.visibility = View.GONE
                binding?.portLayout?.visibility = View.GONE
            } else if (SlidingUpPanelLayout.PanelState.EXPANDED == panelState) {
                binding?.weatherLayout?.visibility = View.VISIBLE
                binding?.airportLayout?.visibility = View.VISIBLE
                binding?.portLayout?.visibility = View.VISIBLE
                binding?.relativeLayout22?.visibility = View.GONE
            }

            binding?.secondaryPanel?.visibility = View.GONE
            binding?.secondaryPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)

            blackLayerVisible = false
            nodeListPresenter?.blackLayerVisible = false
            cachedTitle = "panel_默认节点"
            logPanelListOpen()

            loadingVisible = false
            updateLoadingVisibility()
        }

        if (panelVisibility == View.VISIBLE) {
            // A visible panel is collapsed and its three header rows hidden.
            binding?.tertiaryPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)

            binding?.weatherLayout?.visibility = View.GONE
            binding?.airportLayout?.visibility = View.GONE
            binding?.portLayout?.visibility = View.GONE
        }
    }

    fun getCidValue(): String? {
        return cidValue
    }

    fun isPanelVisible(): Boolean {
        return busyFlag
    }

    fun getExpressCardPresenter(): PresenterExpressCard? {
        return expressCardPresenter
    }

    fun getAdImage(): String? {
        return adImage
    }

    fun hideTopLayout() {
        binding?.cityLayout?.visibility = View.GONE
    }

    fun setAdTitle(title: String?) {
        adTitle = title
    }

    fun setLastLocation(location: LatLng?) {
        lastLocation = location
    }

    fun setNearbyModels(models: List<MapModel>?) {
        nearbyModels = models
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun setCollectFlag(flag: Boolean?) {
        collectFlag = flag
    }

    fun selectPhoto() {
        category = "拍照"
        selectTab("拍照")
        switchTab("拍照")
    }

    fun getShareText(): String? {
        return shareTextStr
    }

    fun getLayerPresenterValue(): MapMarqueeHelper? {
        return layerPresenter
    }

    fun getBottomLayoutValue(): RelativeLayout? {
        return bottomLayout
    }

    /**
     * Wires the comment bar: endpoints, the keyboard watch, user ids, and MapCmt comments keyed by
     * cityTag. This view model becomes both the event listener and the black-view host, so binding
     * must exist before this runs.
     */
    fun initComment(context: Context) {
        val binding2 = binding!!.includeBottomComment
        bottomCommentBinding = binding2

        val presenterComment = PresenterComment0(context, binding2, null)
        commentPresenter = presenterComment
        presenterComment.setNextApis(playCommentUrl, delCommentUrl)
        presenterComment.view = binding?.distanceText
        presenterComment.watchKeyboard()
        presenterComment.setIds(
            helper?.userToken,
            helper?.userPassword,
            helper?.userName
        )
        presenterComment.setTypeAndExtra(
            BaseCommentPresenter.TypeComment0.MapCmt,
            cityTag
        )
        presenterComment.listener = this
        presenterComment.blackView = this

        bottomCommentBinding?.setPresenter(commentPresenter)
    }

    fun setDestroyed(value: Boolean) {
        destroyed = value
    }

    fun setLatitude(value: Double) {
        latitude = value
    }

    fun setCommentEnabledFlag(enabled: Boolean) {
        commentEnabledFlag = enabled
    }

    fun setCircleRatio(ratio: Double) {
        circleRatio = ratio
    }

    private var centerLatLng2: LatLng? = null

    private var skip = false

    private var cityCode: String? = ""

    private  var flag7 = false

    private var hideBars= false

    private var mMapClicking = false

    private var jump = true

    var fromSimilar2 = false

    private var fromNotice = false

    private var ecd = -101

    var collect = false

     var refresh = false

    var isCollect = 0

    private var isFirstPage = false

    var adId: String?=""

    var presenterMapDeep: PresenterMapDeep? = null

    var presenterCollectZan: PresenterMap_Collect_Zan? = null

    private var presenterOpenGps: PresenterOpenGps? = null

    var presenterCard: MapAdBanner? = null

    private var isFirst: Boolean = false

    private var hasLocationPermissions: Boolean = false // 是否有定位权限

    fun animateToTarget() {
        // With no stored centre this call does nothing at all: no animation, no analytics and no
        // isFirstPage handling.
        if (centerLatLng2 != null) {
            val builder = MapStatus.Builder()
                .target(centerLatLng2)
                .zoom(scale)
                .rotate(rotation)
                .overlook(overlook)
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

            // mMapClicking marks a move caused by a map click. That flag is consumed without
            // reporting; any other call logs the map-restore events.
            if (mMapClicking) {
                mMapClicking = false
            } else {
                jump = true
    AnalyticsUtil.trackEvent(R.string.map001, mapId, mapName + "_地图复原")

                EventReporter.reportEvent("map001", mapId!!, mapName + "_地图复原", "0", "e")
                AnalyticsUtil.trackEvent(R.string.map015, mapId, "${ecd}_${mapName}_地图复原")
                EventReporter.reportEvent("map015", mapId!!, "${ecd}_${mapName}_地图复原", "0", "e")
            }

            // This runs once, because isFirstPage is cleared first; the sensor stays registered when
            // skip is set.
            if (isFirstPage) {
                isFirstPage = false
                if (!skip) {
                    unregisterSensor()
                }
            }
        }
    }

    // ===================评论逻辑开始=======================
    override fun onCommentEvent(event0: Any?, event1: Any?, event2: Any?) {
         eventPresenter?.handleCommentEvent(event0,event1,event2)
    }

    /**
     * Starts Baidu location with a 1000 interval and this view model as listener. Location starts
     * whether or not permission exists; without permission the SDK reports the failure through
     * onLocated.
     */
    fun initLocation() {

        presenterOpenGps = PresenterOpenGps(context)

        // 是否有定位权限
        hasLocationPermissions = PermissionHelper.hasLocationPermission(context!!)
locationUtil = BaiduLocationUtil0605(context,  false)
        locationUtil?.startLocating(1000)
       locationUtil?.listener = this
        // isFirst is set only when permission exists and GPS is on.
        if (hasLocationPermissions) { //有定位权限
            if (presenterOpenGps?.isGpsEnabled() == true) {
                isFirst = true
            }
            logDebug("- - -onCreate 有权限- - -  gps Open: $isFirst")
            locationUtil?.start()
        } else {
            logDebug("- - -onCreate 没有权限，直接失败- - -")
            locationUtil?.start()

        }
    }

    /**
     * Hides the seat and taxi buttons, then animates back to centerLatLng2 through
     * animateToTarget.
     */
    fun hideOverlays() {
        hideBars = true

        flag7 = false
        binding?.seatLayout?.visibility = View.GONE
        binding?.taxiLayout?.visibility = View.GONE
        animateToTarget()
    }

    private var isReady = false

    private var animPending = false

    private var mapCardController: MapDistanceStore? = null

    private var pageTitle: String? = ""

    // Wires the map feedback panel: reason buttons, commit and close.
    fun initFeedbackPanel() {

        val divider: View? = binding?.divider
        val tvLmfflBtn0: TextView? = divider?.findViewById(R.id.tvLmfflBtn0)
        val tvLmfflBtn1: TextView? = divider?.findViewById(R.id.tvLmfflBtn1)
        val tvLmfflBtn2: TextView? = divider?.findViewById(R.id.tvLmfflBtn2)
        val tvLmfflBtn3: TextView? = divider?.findViewById(R.id.tvLmfflBtn3)
        val imgLmfflClose: ImageView? = divider?.findViewById(R.id.imgLmfflClose)
        val tvLmfflCommit: TextView? = divider?.findViewById(R.id.tvLmfflCommit)
        val etLmffl: EditText? = divider?.findViewById(R.id.etLmffl)

        var type: String? = ""
        var content: String? = ""

        tvLmfflBtn0?.setOnClickListener {
            tvLmfflCommit?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
            type = tvLmfflBtn0.text?.toString()
            etLmffl?.hint = context?.getString(R.string.mapfeedback0)
            etLmffl?.setText("")
            tvLmfflBtn0.setBackgroundResource(R.drawable.bg_radius_blue_50dp_stroke)
            tvLmfflBtn1?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn2?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn3?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)

            tvLmfflBtn0.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
            tvLmfflBtn1?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
            tvLmfflBtn2?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
            tvLmfflBtn3?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
        }
        tvLmfflBtn1?.setOnClickListener {
            tvLmfflCommit?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
            type = tvLmfflBtn1.text?.toString()
            etLmffl?.hint = context?.getString(R.string.mapfeedback1)
            etLmffl?.setText("")

            tvLmfflBtn0?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn1.setBackgroundResource(R.drawable.bg_radius_blue_50dp_stroke)
            tvLmfflBtn2?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn3?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)

            tvLmfflBtn0?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
            tvLmfflBtn1.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
            tvLmfflBtn2?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
            tvLmfflBtn3?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
        }
        tvLmfflBtn2?.setOnClickListener {
            type = tvLmfflBtn2.text?.toString()
            etLmffl?.hint = ""
            etLmffl?.setText("")

            searchKeyword = type
            content = etLmffl?.text?.toString()

            sendFeedback(type, content)

            closePage()
        }
        tvLmfflBtn3?.setOnClickListener {
            tvLmfflCommit?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
            type = tvLmfflBtn3.text?.toString()
            etLmffl?.hint = context?.getString(R.string.mapfeedback3)
            etLmffl?.setText("")

            tvLmfflBtn0?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn1?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn2?.setBackgroundResource(R.drawable.bg_radius_gray0_oval)
            tvLmfflBtn3.setBackgroundResource(R.drawable.bg_radius_blue_50dp_stroke)

            tvLmfflBtn0?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
            tvLmfflBtn1?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
            tvLmfflBtn2?.setTextColor(ContextCompat.getColor(context!!, R.color.gray_5c5c5c))
            tvLmfflBtn3.setTextColor(ContextCompat.getColor(context!!, R.color.blue_41b5dc))
        }
        // Commit requires a reason. A reason containing "产品建议" also requires text. Sending closes
        // the page.
        tvLmfflCommit?.setOnClickListener {

            if (StringHelper.isEmpty(type)) {
                ToastHelper().showBottomToast("请选择原因")
                return@setOnClickListener
            }

            searchKeyword = type
            content = etLmffl?.text?.toString()

            if (!StringHelper.isEmpty(getSearchKeyword()) && getSearchKeyword()!!.contains("产品建议") && StringHelper.isEmpty(
                    content
                )
            ) {
                ToastHelper().showBottomToast("请填写具体建议")
                return@setOnClickListener
            }

            sendFeedback(type, content)

            closePage()
        }
        // Closing still sends feedback, with "close" added. Worked example: with no reason chosen,
        // type is "" and the sent type is "close".
        imgLmfflClose?.setOnClickListener {
            searchKeyword = type
            content = etLmffl?.text?.toString()
            sendFeedback(getSearchKeyword() + "close", content)

            closePage()
        }

        val linearLayoutLmfflAll: LinearLayout? = divider?.findViewById(R.id.linearLayoutLmfflAll)
        linearLayoutLmfflAll?.setOnClickListener(VmLazyMapStrategyActivity.NoOpViewClickListener)
    }

    object NoOpViewClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Swallows clicks on the panel background.
        }
    }

    fun setBaseModel(baseModel: Base0?) {
        this.baseModel = baseModel
    }

    fun setStatus(status: Int) {
        errorCode = status
    }

    fun setOpenGpsPrompted(value: Boolean) {
        isOpenGpsPrompted = value
    }

    fun setCommentPresenter(presenter: PresenterComment0?) {
        commentPresenter = presenter
    }

    fun setRecording(value: Boolean) {
        destroyed = value
    }

    fun selectScenicCategory() {
        category = "景点"
        selectTab("景点")
        switchTab("景点")
    }

    fun getPageIndex2(): Int? {
        return nodeCount
    }

    fun isReady2(): Boolean {
        return isReady
    }

    fun getGpsPresenter(): PresenterOpenGps? {
        return gpsPresenter
    }

    fun isPaused(): Boolean {
        return isNearby
    }

    fun setDetailModel(detail: Base0?) {
        baseCoordinate = detail
    }

    fun setLocated(value: Boolean) {
        gestureListening = value
    }

    fun setSuggestion(suggestion: String?) {
        locationListCount = suggestion
    }

    fun setMapRenderer(renderer: MapDistanceStore?) {
        mapCardController = renderer
    }

    fun setReason(reason: String?) {
        expandFlag = reason
    }

    private var locationEnabled = false

    private var autoRefresh = false

    private var cardInflated = false

    private var cardHidden = false

    private var durationRecorder: MapTabTimeTracker? = null

    private var anchorX = 0.0

    private var menuRightCount = 0

    private var panelUpTime = 0L

    private var boxNum: String? = null

    private var panelUpStatus = 0

    private var infoUrl: String? = null

    private var navigating = false

    private var clickStage = 0

    private var guideOffset = 0

    private var nodeId: String? = ""

    var isChina: String? = ""

    private var numZan: String? = "0"

    private var isDeepCity: Boolean? = false

    private var subtitle: String? = ""

    /**
     * Message 1 applies a freshly loaded MapModel. Message 2 builds the panels for the current
     * tab. The GIF timer's message shows the share GIF, and 20189 hides the shadow and distance text.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            1 -> {
                // startTime2 is the time since lastClickTime when the model arrived.
                startTime2 = System.currentTimeMillis() - lastClickTime
                val serializable = msg.data?.getSerializable("model")
                if (serializable is MapModel) {
                    val model = serializable
                    if (!StringHelper.isBlank(model.msgError))
                        ToastHelper().showBottomToast(model.msgError)
                    AnalyticsUtil.logEvent(R.string.map001, mapId, "浏览")
                    EventReporter.report("map001", mapId!!, "浏览", "0", "e")
                    AnalyticsUtil.logEvent(R.string.map015, mapId, "" + errorCode + "_" + mapName + "_浏览")
                    EventReporter.report("map015", mapId!!, "" + errorCode + "_" + mapName + "_浏览", "0", "e")
                    if (AppConfig.updateCheckEnabled) {
                        val titleText = " mapTitle " + model.mapTitle
                        val zoomText = " zoom " + model.zoom
                        val latText = " lat " + model.latCenter
                        val lonText = " lon " + model.lonCenter
                    }
                    val latCenter = model.latCenter
                    val lonCenter = model.lonCenter
                    adImage = model.ad_img
                    adUrl = model.ad_url
                    numZan = model.numZan
                    numCollect = model.numCollect
                    nodeId = model.nid
                    nodeName = model.iNodeName
                    boxNum = model.iNodeBoxNum
                    allCards = model.listNode
                    cid = model.cid
                    cityName = model.cityName
                    if (StringHelper.isEmpty(cityName)) {
                        cityName = "error"
                    }
                    isChina = model.china
                    cidCopy = cid
                    val cidText = " cid         :" + cid + " "
                    val cityText = " cityName    :" + cityName + " "
                    val chinaText = " is_china    :" + isChina + " "
                    val p = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                    // Worked example: panel-up status 0 with a stored time 1000 s ago counts as
                    // shown (1); 90000 s ago, or a zero time, stays 0.
                    panelUpStatus = p.getInt("status_panel_up_" + cid, 0)
                    if (panelUpStatus == 0) {
                        panelUpTime = p.getLong("status_panel_up_time", 0L)
                        val timeText = " status_panel_up_time =" + panelUpTime + "   "
                        // The panel guide counts as shown if it was shown within the last day
                        if (0L < panelUpTime && Math.abs(System.currentTimeMillis() / 1000 - panelUpTime) <= 86400) {
                            panelUpStatus = 1
                        }
                    }
                    CityReviewStatistics().reportCityReview("Bd", context, cityName, cid)
                    searchPoiPresenter?.resetMapId(mapId)
                    searchPoiPresenter?.resetCid(cid)
                    searchPoiPresenter?.resetAuthor(false)
                    searchPoiPresenter?.resetSearchCid(cid)
                    searchPoiPresenter?.judge_guo_ji_status(cid, "" + latCenter, "" + lonCenter)
                    searchPoiPresenter?.resetCityName(cityName)
                    AnalyticsUtil.logEventValue(R.string.map038, "城市", cityName)
                    AnalyticsUtil.logEventValue(R.string.cgtj3, "页面_lazymap", "页面_lazymap")
                    if (overlayHelperC == null) {
                        overlayHelperC = MapCameraTracker(null)
                    }
                    overlayHelperC?.setCityInfo(cityName, cid)
                    overlayHelperC?.markInitialized()
                    infoUrl = model.infoUrl
                    mapTitle = model.mapTitle
                    foodModel = model.modelFood
                    photoModel = model.modelPhoto
                    currentMapModel = model.modelScenic
                    areaModel = model.modelArea
                    baseList = model.listMenu
                    baseList2 = model.listNotice
                    mapModels2 = model.listWeaken
                    // The camera is centred, with animation, before the tabs are selected, so
                    // selectTab(0, false) keeps this centre.
                    moveToMapCenter(model, true)
                    (mapModels as? MutableList<MapModel>)?.clear()
                    mapModels = model.list
                    if (dialog == null) {
                        dialog = ClickCardDialogHelper(context)
                    }
                    hasClickedCard = dialog!!.hasClickCount(mapId)
                    modelCount = 1
                    // modelCount stays 1 even when the list is empty. firstModelId becomes the first
                    // model's idString, or "" when there is none, and the first model's fields are
                    // captured for the node list and the guide.
                    val firstModelId = if (mapModels == null || mapModels!!.size < 1) "" else {
                        modelCount = mapModels!!.size
                        unfoldDesc = mapModels?.get(0)?.unfoldDesc
                        val firstIdString = mapModels!![0].idString
                        nodeCount = mapModels?.get(0)?.num_l_n_m
                        exampleCard = mapModels?.get(0)?.exampleCard
                        expandFlag = mapModels?.get(0)?.locationListSwitch
                        liveModels = mapModels?.get(0)?.locationList
                        locationListCount = mapModels?.get(0)?.locationListCount
                        locationModels = mapModels?.get(0)?.locationListType
                        expressCards = mapModels?.get(0)?.listCardsExpress
                        idStringCopy = firstIdString
                        firstIdString
                    }
                    val exampleCardText = " - - - Vm.BaiDu.   withExampleCard =" + exampleCard
                    val locationListText = " - - - Vm.BaiDu.   withLocationList =" + expandFlag
                    val expressCardsText = " - - - Vm.BaiDu.   listCardsExpress =" + expressCards?.size
                    val clickedCardText = " - - - Vm.BaiDu.   has_clicked_card =" + hasClickedCard
                    expressCardPresenter?.skipFlag = exampleCard
                    timestamp = System.currentTimeMillis()
                    // The first visit to a city with the location-list switch on shows the
                    // swipe-up guide and persists it as shown.
                    if (panelUpStatus == 0 && "1" == expandFlag) {
                        autoZoom = true
                        panelUpStatus = 1
                        val p2 = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE).edit()
                        p2.putInt("status_panel_up_" + cid, 1)
                        p2.putLong("status_panel_up_time", System.currentTimeMillis() / 1000)
                        p2.commit()
                        val dp1 = context!!.getResources().getDimension(R.dimen.dp40).toInt()
                        val heightPixels = screenHeight
                        var value = 0f
                        // Worked example: a height of 2340 and a dp40 of 120 give 2340 × (982.8 /
                        // 2220) ≈ 1035.9, so guideOffset is 1036; the graphic then sits 916 and
                        // the text 1396 above the bottom.
                        value = heightPixels * (heightPixels * 1.0f * 0.42f / (heightPixels - dp1))
                        guideOffset = (value + 0.5).toInt()
                        var outp_params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        outp_params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        outp_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        outp_params.bottomMargin = guideOffset - dp1
                        binding?.museumLayout?.layoutParams = outp_params
                        outp_params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        outp_params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        outp_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        outp_params.bottomMargin = guideOffset + dp1 * 3
                        binding?.errorText?.layoutParams = outp_params
                        binding?.errorText?.setText("上拉查看热门景点/打开机位")
                        // After five seconds, a collapsed panel gets message 2, which shows the
                        // guide; otherwise pageState becomes 3.
                        binding?.museumLayout?.postDelayed(Runnable {
                            if (isCollapsed()) {
                                uiHandler?.sendEmptyMessage(2)
                            } else {
                                pageState = 3
                            }
                        }, (5 * 1000).toLong())
                        clickState = 1
                        binding?.sourceText?.visibility = View.VISIBLE
                        var show_down = 0
                        // Touches on sourceText drive the guide. A down while pageState is 1 and
                        // the panel is collapsed refreshes, and a down while pageState is 5 hides
                        // the view. An upward fling after a down while pageState is 2 expands the
                        // panel and moves to state 5.
                        val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
                            override fun onDown(e: MotionEvent?): Boolean {
                                show_down = 1
                                if (pageState == 1) {
                                    if (isCollapsed()) {
                                        show_down = 2
                                        sendRefreshMessage()
                                    }
                                } else if (pageState == 5) {
                                    binding?.sourceText?.visibility = View.GONE
                                }
                                return false
                            }

                            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                                // An upward fling expands the panel
                                if (e2.y - e1.y < 0) {
                                    if (show_down == 1 && pageState == 2) {
                                        pageState = 5
                                        binding?.tertiaryPanel?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
                                    }
                                    show_down = 0
                                    return true
                                }
                                return false
                            }

                            override fun onLongPress(e: MotionEvent?) {}

                            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                                return false
                            }

                            override fun onShowPress(e: MotionEvent?) {}

                            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                                return false
                            }
                        }
                        val gestureDetector = GestureDetector(context, gestureListener)
                        binding?.sourceText?.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
                    }
                    // Notices are shown as a count and banner only when the location-list switch
                    // is off and the list is non-empty.
                    if ("1" != expandFlag && model.listNotice != null && model.listNotice!!.size > 0) {
                        binding?.bikeLayout?.visibility = View.VISIBLE
                        binding?.warningText?.visibility = View.VISIBLE
                        binding?.tipText?.visibility = View.VISIBLE
                        binding?.tipText?.text = "" + model.listNotice!!.size
                        val noticeStrategy = MapNoticeBanner(context, binding?.noticeLayout, binding?.distanceText)
                        noticeStrategy.setNoticeIdAndExtra(mapId, "")
                        noticeStrategy.showNotice("withcancel", model.listNotice)
                    } else {
                        binding?.tipText?.visibility = View.GONE
                        binding?.bikeLayout?.visibility = View.GONE
                        binding?.warningText?.visibility = View.GONE
                    }
                    if (!StringHelper.isEmpty(nodeId)) {
                        if (nodeListPresenter == null) {
                            nodeListPresenter = PresenterMap_NodeList(context, binding?.tertiaryPanel, binding?.atmLayout, binding?.cinemaLayout, binding?.nodeDetailLayout, binding?.secondaryPanel)
                        }
                        nodeListPresenter?.displayName = nodeName
                        nodeListPresenter?.bindData(expandFlag, locationListCount, liveModels, mapId, allCards!!, locationModels)
                        nodeListPresenter?.setTitles(unfoldDesc, firstModelId)
                        nodeListPresenter?.bindNodes(mapModels, mapId, nodeId, nodeId, helper?.userToken, reason, screenHeight, lastMapId, boxNum, bezierRatio)
                        cachedTitle = "panel_默认节点"
                    }
                    menuRightCount = 0
                    // A single right-menu entry hides the menu; several build the category helper,
                    // which example maps keep invisible.
                    if (model.listMenuRightName != null) {
                        if (model.listMenuRightName!!.size > 0) {
                            menuRightCount = model.listMenuRightName!!.size
                            if (1 == menuRightCount) {
                                binding?.menuRightLayout?.visibility = View.GONE
                            } else {
                                if ("1" == exampleCard) {
                                    binding?.menuRightLayout?.visibility = View.INVISIBLE
                                }
                                val categoryHelper = MapCategoryHelper(context, binding?.menuRightLayout)
                                categoryHelper.setTitles(mapId, mapName)
                                categoryHelper.categories = model.listMenuRightName?.toMutableList() ?: ArrayList()
                                categoryHelper.applyCategoryVisibility()
                            }
                        }
                    }
                    if (mapDeepPresenter == null) {
                        mapDeepPresenter = PresenterMapDeep(context)
                    }
                    isDeepCity = mapDeepPresenter?.checkDeepCity(cid, cityName)
                    mapDeepPresenter?.setNodeInfo(nodeCount, nodeName)
                    if (isDeepCity == null) {
                        isDeepCity = false
                    }
                    // With tabs, the first one is drawn without moving the camera again; without
                    // tabs, message 2 is requested directly.
                    if (mapModels != null && mapModels!!.size > 0) {
                        selectTab(0, false)
                    } else {
                        handler?.sendEmptyMessage(2)
                    }
                    if (mapId != null) {
                        MapIdTracker().startMapTiming(mapId!!)
                        val tracker = TrackerHelper(context)
                        tracker.setMapId(mapId)
                        tracker.report()
                    }
                    val history = MapHistory()
                    history.addHistory(mapId)
                    durationRecorder?.startTracking(mapId, mapName, "" + lastZoom)
                    binding?.contentLayout?.visibility = View.VISIBLE
                    setCityNameText(cityName)
                }
            }
            // Builds the panels of the current tab. The node list is used when a node id exists,
            // the comment panel otherwise; then the banner, marquee, GPS overlay, buttons and
            // region label follow.
            2 -> {
                val idString = if (mapModels != null && mapModels!!.size > 0) {
                    mapModels!![currentTab].idString
                } else {
                    ""
                }
                mapName = idString
                if ("1" != exampleCard) {
                    helper?.loadUserToken()
                    val token = helper?.userTokenValue
                    if (token != null && !"".equals(token, ignoreCase = true)) binding?.topLine?.visibility = View.GONE else binding?.topLine?.visibility = View.VISIBLE
                }
                if (!StringHelper.isEmpty(nodeId)) {
                    if (nodeListPresenter == null) {
                        nodeListPresenter = PresenterMap_NodeList(context, binding?.tertiaryPanel, binding?.atmLayout, binding?.cinemaLayout, binding?.nodeDetailLayout, null)
                    }
                    // A detail shown by the card callback skips one rebind; the flag is then
                    // cleared.
                    if (detailShown) {
                        detailShown = false
                    } else {
                        nodeListPresenter?.bindNodes(mapModels, mapId, nodeId, nodeId, helper?.userToken, reason, screenHeight, lastMapId, boxNum, bezierRatio)
                    }
                    cachedTitle = "panel_默认节点"
                } else {
                    eventPresenter = MapCommentPanel(context, binding?.slidingLayout, null)
                    eventPresenter?.setMapIdAndName(mapId, idString)
                    eventPresenter?.bindMapModels(mapModels, currentTab, reason)
                    eventPresenter?.setReasonText(reason, binding?.slidingLayout!!)
                }
                logMapRender()
                ShareHelper(context).prepare(mapName, "")
                // The ad banner shows here only if a card was already clicked (stage 1). Otherwise
                // the stage becomes 2, and the first card click then shows it.
                if (clickStage == 1) {
                    cardPresenter = MapAdBanner(context, binding?.routeInfoLayout, mapId, adUrl, adImage)
                    cardPresenter?.show()
                } else clickStage = 2
                if ("1" != expandFlag) {
                    if (baseList2 != null && baseList2!!.size > 0) {
                        layerPresenter = MapMarqueeHelper(context, binding?.bottomLine)
                        layerPresenter?.showMarquee(mapId, baseList2?.toMutableList())
                    }
                }
                // The open-GPS overlay appears only when push is disabled and no permission is
                // recorded. A tap on it runs the current-location task.
                if (!AppConfig.pushEnabled && !hasPermission) {
                    gpsPresenter?.listener = object : PresenterOpenGps.MyGpsListener {
                        override fun onTap() {
                            runCurrentLocationTask()
                        }

                        override fun close() {
                            binding?.routeLayout?.removeAllViews()
                        }
                    }
                    gpsPresenter?.addBlackOverlay(binding?.routeLayout)
                    if ("1" == exampleCard) {
                        binding?.routeLayout?.visibility = View.INVISIBLE
                    }
                }
                if (collectZanPresenter == null) {
                    collectZanPresenter = PresenterMap_Collect_Zan(context, binding?.foodLayout, binding?.busLayout)
                    collectZanPresenter?.initParams3(helper, numZan, numCollect, null, exampleCard)
                }
                helper?.readUserToken()
                val value3 = helper?.userTokenValue
                collectZanPresenter?.getDefaultStatus2(mapId, value3)
                binding?.cityLayout?.visibility = View.VISIBLE
                LoadingDialog.dismissCenterLoading()
                if ("0".equals(isChina, ignoreCase = true)) {
                    if (cityName != null && !"".equals(cityName, ignoreCase = true) && !"error".equals(cityName, ignoreCase = true)) {
                        binding?.shortText?.text = cityName
                    }
                }
                // For maps in China the label defaults to the mainland string, and three special
                // city names switch the search to their own fixed city ids.
                if ("1".equals(isChina, ignoreCase = true)) {
                    binding?.shortText?.text = context?.getResources()?.getString(R.string.str_zhongguodalu)
                    try {
                        val debugString = " - - - task.Title.Search() ,  city0510=" + cityName
                        if (!StringHelper.isEmpty(cityName)) {
                            val hongKongName = context!!.getResources().getString(R.string.str_xianggang)
                            val macauName = context!!.getResources().getString(R.string.str_aomen)
                            val taiwanName = context!!.getResources().getString(R.string.str_taiwan)
                            if (cityName.equals(hongKongName, ignoreCase = true)) {
                                binding?.shortText?.text = cityName
                                searchPoiPresenter?.resetSearchCid("100004")
                                searchPoiPresenter?.resetCityName(cityName)
                            } else if (cityName.equals(macauName, ignoreCase = true)) {
                                binding?.shortText?.text = cityName
                                searchPoiPresenter?.resetSearchCid("100009")
                                searchPoiPresenter?.resetCityName(cityName)
                            } else if (cityName.equals(taiwanName, ignoreCase = true)) {
                                binding?.shortText?.text = cityName
                                searchPoiPresenter?.resetSearchCid("100005")
                                searchPoiPresenter?.resetCityName(cityName)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                if (dialog == null) {
                    dialog = ClickCardDialogHelper(context)
                }
                // The location-list switch shows the panel and sets cardState 1. Example maps
                // queue message 4 after 3000 ms for deep cities and 1000 ms otherwise. Other maps
                // schedule the swipe-up guide.
                if ("1" == expandFlag) {
                    cardState = 1
                    binding?.tertiaryPanel?.visibility = View.VISIBLE
                } else if ("1" == exampleCard) {
                    loadDefaultMap()
                    if (isDeepCity != null) {
                        val thisTime = if (isDeepCity!!) 3000L else 1000L
                        val runnnable: Runnable = object : Runnable {
                            override fun run() {
                                uiHandler?.sendEmptyMessage(4)
                            }
                        }
                        uiHandler?.postDelayed(runnnable, thisTime)
                    }
                } else {
                    scheduleStartDelayed()
                    loadDefaultMap()
                }
                // With several tabs and a prior card click, the subway button moves down when a
                // scenic model exists; otherwise all four buttons are re-laid out.
                if (modelCount > 1 && hasClickedCard) {
                    if (currentMapModel != null) {
                        binding?.taxiLayout?.visibility = View.GONE
                        val buttonSize = (context!!.resources.getDimension(R.dimen.dp46) + 0.5).toInt()  //主按钮大小
                        var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.width = buttonSize
                        params.height = buttonSize
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        params.rightMargin = (context!!.resources.getDimension(R.dimen.dp6) + 0.5).toInt()
                        params.bottomMargin = (context!!.resources.getDimension(R.dimen.bdpanelheight19) + 0.5).toInt()
                        binding?.subwayLayout?.layoutParams = params
                    } else {
                        layoutBottomViews()
                    }
                    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.rightMargin = (context!!.resources.getDimension(R.dimen.dp10) + 0.5).toInt()
                    params.bottomMargin = (context!!.resources.getDimension(R.dimen.bdpanelheight9) + 0.5).toInt()
                    binding?.routeLayout?.layoutParams = params
                }
            }
            // Sent by the GIF timer: the share GIF replaces the platform row.
            GifFrameTimer.TIMER_MESSAGE_WHAT ->{
                binding?.imgShareGif?.visibility = View.VISIBLE
                binding?.platformLayout?.visibility = View.GONE
                Glide.with(context!!).asGif().load(R.drawable.weixin_share_gif).into(binding?.imgShareGif!!)
            }
            // Sent 500 ms after a positive rating: the shadow and distance text are hidden.
            20189 -> {
                binding?.shadowView?.visibility = View.GONE
                binding?.distanceText?.visibility = View.GONE
            }
        }
        return false
    }

    fun reportScreenshot() {
        AnalyticsUtil.logEvent(R.string.map001, mapId, mapName + "_截图")
        EventReporter.report("map001", mapId!!, mapName + "_截图", "0", "e")
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    fun isNavigating2(): Boolean {
        return navigating
    }

    fun getSearchPresenter(): PresenterSearchPoi? {
        return searchPoiPresenter
    }

    fun isLocationEnabled(): Boolean {
        return locationEnabled
    }

    private var isStarted: Boolean = false

    private var pendingParam: String? = null

    private var isOverlayShown: Boolean = false

    private var isPanelOpened: Boolean = false

    private var isCardShown: Boolean = false

    private var isMoving: Boolean = false

    private var isRestored: Boolean = false

    private var isZoomed: Boolean = false

    private var isTouched: Boolean = false

    private var isSearching: Boolean = false

    private var isLocating: Boolean = false

    private var lastLat: Double = 0.0

    private var isResumedState: Boolean = false

    private var touchX: Float = 0.0f

    private var touchY: Float = 0.0f

    private var lastLng: Double = 0.0

    private var centerLat: Double = 0.0

    private var centerLng: Double = 0.0

    private var isLoading: Boolean = false

    private var isRefreshed: Boolean = false

    private var retryCount: Int = 0

    private var isExpanded: Boolean = false

    // 地球长半轴（米）
    private var earthSemiMajorAxis: Double = 6378245.0

    private var lastTitle: String? = ""

    private var lastNodeId: String? = ""

    private var lastKeyword: String? = ""

    /**
     * Configures the map and installs its listeners. Status-change finish drives cards, zoom
     * analytics and the walk record; clicks close panels or open POI search; the circle click ends
     * the example card; the marker click handles card logic.
     */
    fun initMap() {
        mBaiduMap.uiSettings.setOverlookingGesturesEnabled(false)

        mBaiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus?) {}
            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {}
            override fun onMapStatusChange(status: MapStatus?) {}
            override fun onMapStatusChangeFinish(status: MapStatus?) {
                val configEnabled = AppConfig.isEnabled

                // While pageState is 1, a finish either disables data, if the card layer is
                // visible, or asks uiHandler to refresh the guide.
                if (pageState == 1) {
                    if (isVisible()) {
                        setDataEnabled(false)
                    } else {
                        sendRefreshMessage()
                    }
                } else {
                    if (dataReady) {
                        setSelected(false)
                    } else {
                        val nodeListPresenter = nodeListPresenter
                        nodeListPresenter?.updatePanelState()
                    }
                }

                // A locked input state requests message 5, the finger guide, after each move.
                if (isLocked) {
                    searchShown = false
                    val handler0 = uiHandler
                    handler0.sendEmptyMessage(5)
                }

                if (!keyboardShown) {
                    if (!isFirstLoad() && !mapLoaded) {
                        mapLoaded = true
                        if (!isGesturesLocked() && !isCardExpanded()) {
                            binding6?.topLayout?.visibility = View.VISIBLE
                            binding6?.bottomToolLayout?.visibility = View.VISIBLE
                        }
                    }
                } else {
                    mapLoaded = false
                }

                setCenterPoint(status?.target)

                // The first finish creates the express-card presenter with the map; later finishes
                // only update its data.
                if (getExpressCardPresenter() == null) {
                    setExpressCardPresenter(
                        PresenterExpressCard(this@VmLazyMapStrategyActivity.context,
                            binding6?.expressCardLayout)
                    )
                    getExpressCardPresenter()?.skipFlag = bucketName
                    getExpressCardPresenter()?.updateWithMap(
                        getNearbyModels(),
                        getLastLatLng2(),
                        baiduMap
                    )
                } else {
                    getExpressCardPresenter()?.skipFlag = bucketName
                    getExpressCardPresenter()?.updateData(
                        getNearbyModels(),
                        getLastLatLng2()
                    )
                }

                getExpressCardPresenter()?.renderCards()

                //设置当前地图的显示的级别
                val zoom = status?.zoom ?: -1f
                val formattedZoom = formatScaleText(zoom)
                binding6?.scaleText?.text = formattedZoom
                updateCardZoom(zoom)

                if (simpleMode) {
                    setCanLocate(false)
                } else if (zoom != -1f) {
                    val bearing = getBearing()
                    // Worked example: with a stored zoom of 15, a finish at 16 reports zoom-in
                    // events and one at 14 reports zoom-out; both update the stored zoom. An equal
                    // zoom only records the first-zoom state.
                    if (zoom > bearing) {
                        setScale(zoom)
                        if (pageIndex == 0) {
                            setPageIndex(1)
                            val prefs = this@VmLazyMapStrategyActivity.context!!
                                .getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                            prefs.edit().putInt("status_suo_fang", 1).commit()
                        }
                        overlayHelperC?.onZoomChanged(zoom)

                        AnalyticsUtil.recordStat(
                            R.string.map001,
                            mapId,
                            "${getCityName3()}_缩放地图"
                        )
                        // mapId must be non-null here; `!!` throws otherwise.
                        EventReporter.reportEvent("map001", mapId!!,
                            "${getCityName3()}_缩放地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map001,
                            mapId,
                            "${getCityName3()}_放大地图"
                        )
                        EventReporter.reportEvent("map001", mapId!!,
                            "${getCityName3()}_放大地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            mapId,
                            "${getCityName()}_${getCityName3()}_缩放地图"
                        )
                        EventReporter.reportEvent("map015", mapId!!,
                            "${getCityName()}_${getCityName3()}_缩放地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            mapId,
                            "${getCityName()}_${getCityName3()}_放大地图"
                        )
                        EventReporter.reportEvent("map015", mapId!!,
                            "${getCityName()}_${getCityName3()}_放大地图", "0", "e")

                        getDurationRecorder()?.startTracking(mapId, getCityName3(), getBearing().toString())
                    } else if (zoom < bearing) {
                        setScale(zoom)
                        if (pageIndex == 0) {
                            setPageIndex(1)
                            val prefs = this@VmLazyMapStrategyActivity.context!!
                                .getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                            prefs.edit().putInt("status_suo_fang", 1).commit()
                        }
                        overlayHelperC?.onZoomChanged(zoom)

                        AnalyticsUtil.recordStat(
                            R.string.map001,
                            mapId,
                            "${getCityName3()}_缩放地图"
                        )
                        EventReporter.reportEvent("map001", mapId!!,
                            "${getCityName3()}_缩放地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map001,
                            mapId,
                            "${getCityName3()}_缩小地图"
                        )
                        EventReporter.reportEvent("map001", mapId!!,
                            "${getCityName3()}_缩小地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            mapId,
                            "${getCityName()}_${getCityName3()}_缩放地图"
                        )
                        EventReporter.reportEvent("map015", mapId!!,
                            "${getCityName()}_${getCityName3()}_缩放地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            mapId,
                            "${getCityName()}_${getCityName3()}_缩小地图"
                        )
                        EventReporter.reportEvent("map015", mapId!!,
                            "${getCityName()}_${getCityName3()}_缩小地图", "0", "e")

                        getDurationRecorder()?.startTracking(mapId, getCityName3(), getBearing().toString())
                    } else if (zoom == bearing) {
                        if (pageIndex == 0) {
                            setPageIndex(1)
                            val prefs = this@VmLazyMapStrategyActivity.context!!
                                .getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                            prefs.edit().putInt("status_suo_fang", 1).commit()
                        }
                        overlayHelperC?.onZoomChanged(zoom)
                    }
                }

                // 延迟检查POI显示
                binding6?.locationButton?.postDelayed({
                    if (isFirstLoad()) {
                        setShowComments(false)
                        val delayText = " finish delay " + baiduMap?.projection
                        if (pendingLatLng != null) {
                            getCityPresenter()?.let { presenter ->
                                val latLng = pendingLatLng!!
                                presenter.showBaiduOverlayAt(latLng, baiduMap)
                            }
                        }
                    }
                }, 2000)

                // 记录地图状态
                if (isFlagL4()) {
                    setLoaded(false)
                } else {
                    if (isRefreshing()) {
                        getPresenterXingWeiJiLu()?.startYanShiMode(subtitle)
                    }
                    if (!isRefreshing()) {
                        val targetLat = status?.target?.latitude
                        val targetLng = status?.target?.longitude
                        val lat = targetLat ?: -1.0
                        val lng = targetLng ?: -1.0
                        if (targetLat != null && targetLng != null) {
                            setPendingLatLng(LatLng(lat, lng))
                        } else {
                            setPendingLatLng(null)
                        }

                        getPresenterXingWeiJiLu()?.configure(
                            getCityName3(),
                            getSelectedTab(),
                            zoom,
                            lat,
                            lng,
                            getLocationScore(),
                            getCurrentDistance(),
                            getPoiTitle()
                        )
                    }
                }
            }
        })

        // Zoom is limited to 3 through 19, so formatScaleText never sees the 20 and 21 bands from
        // live finishes.
        mBaiduMap.setMaxAndMinZoomLevel(19f, 3f)
        mBaiduMap.setCompassEnable(false)
        mBaiduMap.showMapIndoorPoi(true)
        mBaiduMap.setIndoorEnable(true)
        mBaiduMap.setMyLocationEnabled(true)
        mBaiduMap.setMapType(1)

        mBaiduMap.uiSettings.setEnlargeCenterWithDoubleClickEnable(true)

        // A map click closes the node window when hasLocated is set. Otherwise it closes an open
        // POI box, then collapses the sliding layout, refreshes the guide, or collapses the node
        // list.
        mBaiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                if (isGesturesLocked()) return
                if (hasLocated) {
                    setDataReady(false)
                    nodeListPresenter?.closeWindow()
                    return
                }

                onRemoveClick("on_click_map")
                val containerVisible = binding6?.poiLayout?.visibility
                if (containerVisible != null && containerVisible == View.VISIBLE) {
                    getSearchPresenter()?.need_Close_judge()
                    binding6?.poiLayout?.visibility = View.GONE
                    bottomLayout?.visibility = View.GONE
                }

                if (isCardExpanded()) {
                    binding6?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                } else if (pageState == 1) {
                    sendRefreshMessage()
                } else {
                    nodeListPresenter?.resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
                }
            }

            // A POI click shows the card layer and toggles the POI box, then searches for that POI
            // unless the guide consumed the click.
            override fun onMapPoiClick(poi: MapPoi?) {
                if (isGesturesLocked()) return
                if (hasLocated) {
                    setDataReady(false)
                    nodeListPresenter?.closeWindow()
                    return
                }

                if (isCardExpanded()) {
                    binding6?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                } else {
                    if (pageState == 1) {
                        sendRefreshMessage()
                        return
                    }
                    nodeListPresenter?.resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
                }

                showCardLayer()
                val containerVisible = binding6?.poiLayout?.visibility
                if (containerVisible == null || containerVisible != View.VISIBLE) {
                    binding6?.poiLayout?.visibility = View.VISIBLE
                    bottomLayout?.visibility = View.VISIBLE
                } else {
                    getSearchPresenter()?.need_Close_judge()
                }

                AnalyticsUtil.recordNotice(
                    R.string.map_zdy_001,
                    "地图poi",
                    "懒人地图Bd"
                )
                getSearchPresenter()?.search_when_click_poi_byBd(this@VmLazyMapStrategyActivity.context, poi)
            }
        })

        // Tapping the example circle unlocks the map, clears the card overlay and stores "fid_" +
        // cid as 1, the same key that resetCardState writes.
        mBaiduMap.setOnCircleClickListener(object : BaiduMap.OnCircleClickListener {
            override fun onCircleClick(circle: Circle?): Boolean {
                restoreMapView()

                if (getMapOverlays().size > 0) {
                    val overlay = getMapOverlays()[0] as CardOverlayHolder?
                    overlay?.getCardOverlay()?.clear()
                }

                val appContext = FanApplication.getAppContext()
                val prefs = appContext.getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
                prefs.edit().putInt("fid_${cid}", 1).commit()

                val clickText = " - - - set.example ,  fid=${cid} , 已经click card !! "
                return true
            }
        })

        val clickListener = object : BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                val markerModel = marker?.extraInfo?.getSerializable("model")

                if (pageState == 1) {
                    sendRefreshMessage()
                    return false
                }

                // On example maps only example-card markers pass. The block lifts only when the
                // search title is "1" and cardState is 2.
                if ("1" == bucketName) {
                    var shouldBlock = true

                    if ("1" == getSearchTitle()) {
                        val locationStatus = cardState
                        shouldBlock = (locationStatus == 2)
                        val limitText = " on Marker Click  ,   限制状态，location status=$locationStatus"
                    }

                    if (shouldBlock && markerModel != null && markerModel is MapModel) {
                        val isExampleCard = "1" == markerModel.exampleCard
                        if (!isExampleCard) return true
                    }
                }

                if (isGesturesLocked()) {
                    restoreMapView()
                }

                if (isVisible()) {
                    setZoomLocked2(false)
                    restoreMapView()
                }

                if (hasLocated) {
                    setDataReady(false)
                    nodeListPresenter?.closeWindow()
                    return true
                }

                val containerVisible = binding6?.poiLayout?.visibility
                if (containerVisible != null && containerVisible == View.VISIBLE) {
                    getSearchPresenter()?.need_Close_judge()
                    binding6?.poiLayout?.visibility = View.GONE
                    bottomLayout?.visibility = View.GONE
                }

                overlayHelperC?.markInitialized()
                setTargetLatLng2(marker?.position)

                val anyText = " on Marker Click any = $markerModel"

                if (markerModel != null) {
                    val mapModel = markerModel as MapModel

                    // Weakened models are consumed without any action.
                    if ("1" == mapModel.hasWeaken) {
                        return true
                    }

                    if (getTwoButtonDialog2() == null) {
                        dialog = ClickCardDialogHelper(this@VmLazyMapStrategyActivity.context)
                    }

                    getTwoButtonDialog2()?.recordClick(mapId, cid)

                    // Clicks are counted in status_click_cardNum. The first click arms the gesture
                    // guide and sends message 3 after three seconds, the tenth may show the hotel
                    // tip, and the eleventh expands the primary layer once a card was clicked.
                    if (queryCode <= 13) {
                        val context = this@VmLazyMapStrategyActivity.context!!
                        val prefs = context.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                        val clickCount = prefs.getInt("status_click_cardNum", 0) + 1

                        if (1 == clickCount) {
                            if (pageIndex == 0) {
                                setPageIndex(1)
                                val editor = this@VmLazyMapStrategyActivity.context!!
                                    .getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE).edit()
                                editor.putInt("status_suo_fang", 1)
                                editor.putInt("shoushi", 1)
                                editor.commit()
                                uiHandler?.postDelayed({
                                    uiHandler?.sendEmptyMessage(3)
                                }, 3000)
                            }
                        } else if (10 == clickCount) {
                            if (MapTipChecker(context).getIsHotelChanged()) {
                                binding6?.tipLayout?.visibility = View.VISIBLE
                            }
                            addPoiShown = true
                        } else if (11 == clickCount) {
                            if (isDataLoaded()) {
                                nodeListPresenter?.getPrimaryLayer()?.expand()
                                nodeListPresenter?.getPrimaryLayer()?.refresh()
                            }
                        }

                        val editor = prefs.edit()
                        editor.putInt("status_click_cardNum", clickCount)
                        editor.commit()
                        queryCode = clickCount
                    }

                    // Stage 0 becomes 1, and message 2 then shows the banner. Stage 2 means
                    // message 2 already ran, so the banner is shown here.
                    if (clickStage == 0) {
                        clickStage = 1
                    } else if (clickStage == 2) {
                        clickStage = 1
                        val presenter = MapAdBanner(
                            context,
                            binding6?.bannerLayout,
                            mapId,
                            adUrl,
                            getCityCode()
                        )
                        cardPresenter = presenter
                        cardPresenter?.show()
                    }

                    CardClickRecorder(null).recordCardClick(cid)
                    setSelectedMarker(marker)
                    setFocusMapModel(mapModel)
                    setSearchKeyword(mapModel.hasClicked)

                    if (getMapOverlays().size > 0) {
                        val overlay = getMapOverlays()[0] as CardOverlayHolder?
                        overlay?.getCardOverlay()?.clear()
                        overlay?.getCardOverlay()?.show(mapModel, baiduMap)
                    }

                    val url = mapModel.url
                    val idCard = mapModel.idCard
                    val name = mapModel.name
                    val type = mapModel.type
                    val des0 = mapModel.des0
                    val zdyImgUrl = mapModel.zdy_img_url
                    val zdyStyleId = mapModel.zdy_styleId

                    val mapIdText = " on Marker Click mapID         = ${mapId}"
                    val typeText = " on Marker Click type          = $type"
                    val desText = " on Marker Click card_des      = $des0"
                    val iconText = " on Marker Click card_icon     = $zdyImgUrl"
                    val styleText = " on Marker Click card_styleId  = $zdyStyleId"
                    val idCardText = " on Marker Click idCard        = $idCard"
                    val nameText = " on Marker Click name          = $name"
                    val allText = " on Marker Click all           = ${idCard}_$name"

                    if (getNodePresenter() == null) {
                        setMapListener(CardCacheHelper(null))
                    }

                    getNodePresenter()?.markCardCached(idCard)

                    if (!StringHelper.isBlank(url)) {
                        AnalyticsUtil.recordNotice(R.string.map013, mapId, "链接有")
                        AnalyticsUtil.recordNotice(R.string.map013, mapId,
                            "${idCard}_$name")
                    } else {
                        AnalyticsUtil.recordNotice(R.string.map013, mapId, "链接无")
                        AnalyticsUtil.recordNotice(R.string.map013, mapId,
                            "${idCard}_$name")
                    }

                    if (!StringHelper.isBlank(url)) {
                        AnalyticsUtil.recordStat(
                            R.string.map001, mapId, "有链接卡片")
                        EventReporter.reportEvent("map001", mapId!!, "有链接卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map001, mapId,
                            "${idCard}_卡片")
                        EventReporter.reportEvent("map001", mapId!!,
                            "${idCard}_卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            mapId,
                            "${getCityName()}_${getCityName3()}_有链接卡片")
                        EventReporter.reportEvent("map015", mapId!!,
                            "${getCityName()}_${getCityName3()}_有链接卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            mapId,
                            "${getCityName()}_${getCityName3()}_卡片")
                        EventReporter.reportEvent("map015", mapId!!,
                            "${getCityName()}_${getCityName3()}_卡片", "0", "e")
                    } else {
                        AnalyticsUtil.recordStat(
                            R.string.map001, mapId, "无链接卡片")
                        EventReporter.reportEvent("map001", mapId!!, "无链接卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map001, mapId, "${idCard}_卡片")
                        EventReporter.reportEvent("map001", mapId!!,
                            "${idCard}_卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            mapId,
                            "${getCityName()}_${getCityName3()}_无链接卡片")
                        EventReporter.reportEvent("map015", mapId!!,
                            "${getCityName()}_${getCityName3()}_无链接卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            mapId,
                            "${getCityName()}_${getCityName3()}_卡片")
                        EventReporter.reportEvent("map015", mapId!!,
                            "${getCityName()}_${getCityName3()}_卡片", "0", "e")
                    }

                    // Custom, user-added and line cards open in the search presenter's card view
                    // instead of following a link, and the marker is kept as currentMarker.
                    if ("zdy0627" == type || "userAdd" == type || "zdyline0202" == type) {
                        nodeListPresenter?.resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)

                        getSearchPresenter()?.newCardId = idCard
                        getSearchPresenter()?.currentCardIndex = mapModel.position
                        getSearchPresenter()?.set_click_card_only(true)

                        val indexText = " on Window Click cardIndex = " + getSearchPresenter()?.currentCardIndex

                        val searchModel = SearchModel()
                        searchModel.subject = name
                        searchModel.lat = mapModel.lat?.toString()
                        searchModel.lng = mapModel.lon?.toString()
                        searchModel.latTx = mapModel.lat_tx?.toString()
                        searchModel.lngTx = mapModel.lon_tx?.toString()
                        searchModel.baiduMapUid = mapModel.baiduMapUid
                        searchModel.gaodeMapUid = mapModel.gaodeMapUid
                        searchModel.sifangMapUid = mapModel.sifangMapUid
                        searchModel.tengxunMapUid = mapModel.tengxunMapUid
                        searchModel.appleMapUid = mapModel.appleMapUid
                        searchModel.desc = des0
                        searchModel.idString2 = idCard
                        searchModel.detailInfo = mapModel.detailInfo

                        setLastClickId(idCard)
                        setSelectedText(name)
                        nodeId = zdyImgUrl
                        nodeName = mapModel.zdy_img_id
                        searchCategory = zdyStyleId
                        setFocusMapModel(mapModel)

                        // Card ids that contain the marker from MapConstants get an empty icon id;
                        // other cards use their image URL.
                        val defaultIid = if (idCard != null && idCard.contains(MapConstants.getCardIdMarker())) {
                            ""
                        } else {
                            zdyImgUrl
                        }

                        getSearchPresenter()?.resetParams(des0, idCard, defaultIid)
                        getSearchPresenter()?.clickCard_zdy(searchModel, cid, false, true)
                        getSearchPresenter()?.loadCardIcon(defaultIid)

                        currentMarker = marker
                        return true
                    }

                    // A linked card reports the click, starts card timing, and opens the deep view
                    // for a node id, with the node panel when a presenter exists. Otherwise the
                    // URL is parsed for deep parameters. Links that UrlDispatcher cannot open go
                    // to FanBrowser.
                    if (!StringHelper.isBlank(url)) {
                        val finalUrl = url!!
                        FromPageTracker().recordFrom(this@VmLazyMapStrategyActivity.context)
                        refreshOverlays()

                        if (finalUrl.contains(".com/lazymap/")) {
                            setJumpedToWhich(true)
                        }

                        if (finalUrl.contains(".com/myLazyMap/")) {
                            setJumpedToWhich(true)
                            AnalyticsUtil.recordNotice(
                                R.string.map_zdy_005, "地图mark", "地图mark")
                        }

                        getPresenterXingWeiJiLu()?.encodeKeyword(name)
                        setCityCode2(idCard)
                        timer?.startCardTiming(mapId, idCard)

                        MapNode("", "").setStatus(1)
                        val urlDispatcher = UrlDispatcher(this@VmLazyMapStrategyActivity.context)
                        val nodeId = urlDispatcher.parseInodeId(mapId, finalUrl, null, "", "")

                        if (!StringHelper.isBlank(nodeId)) {
                            if (statRecorder == null) {
                                setStatRecorder(NodeClickRecorder(this@VmLazyMapStrategyActivity.context))
                            }
                            statRecorder?.recordClickNode(
                                cid, errorCode2, mapId, getCityName3(), nodeId, "")

                            if (mapDeepPresenter == null) {
                                setMapDeepPresenter(PresenterMapDeep(this@VmLazyMapStrategyActivity.context))
                            }
                            mapDeepPresenter?.addDeep(
                                "",
                                binding6?.deepLayout,
                                binding6?.deepContentLayout,
                                binding6?.deepBottomView,
                                cid, errorCode2, mapId,
                                nodeId,
                                PresenterMapDeep.defaultParams()
                            )

                            if (nodeListPresenter != null) {
                                setSkipNextCheck(true)
                                hideLoading()

                                // With the card panel expanded, the node's location is shown
                                // instead of its info, and the click ends there.
                                if (isCardExpanded()) {
                                    nodeListPresenter?.let { presenter ->
                                        presenter.setSpanLimit(1)
                                        presenter.hideBottom = true
                                        presenter.visible = false
                                        presenter.showLocation(
                                            this@VmLazyMapStrategyActivity.context,
                                            nodeId,
                                            name
                                        )
                                    }
                                    return true
                                }

                                logLocationListClickCard(nodeId!!)
                                val clickText = " - - - on marker click ,,  002  , nid=$nodeId  , $name"

                                nodeListPresenter?.let { presenter ->
                                    presenter.setSpanLimit(1)
                                    presenter.hideBottom = true
                                    presenter.visible = false
                                    presenter.enabled = false
                                    presenter.position = 0
                                    presenter.contentLayout?.visibility = View.VISIBLE
                                    presenter.bindNodeInfo(nodeId, name)
                                    presenter.resetPanel(
                                        SlidingUpPanelLayout.PanelState.ANCHORED)
                                }
                                return true
                            }
                            val unboundText = " - - - 未绑定节点的地图，跳转 信息节点列表 = $nodeId"
                        } else {
                            if (mapDeepPresenter == null) {
                                setMapDeepPresenter(PresenterMapDeep(this@VmLazyMapStrategyActivity.context))
                            }
                            mapDeepPresenter?.parseMapUrl(finalUrl)?.let { deepModel ->
                                val params1 = deepModel.params1
                                val params2 = deepModel.params2
                                mapDeepPresenter?.addDeep(
                                    "",
                                    binding6?.deepLayout,
                                    binding6?.deepContentLayout,
                                    binding6?.deepBottomView,
                                    cid, errorCode2, mapId,
                                    params1,
                                    params2
                                )
                            }
                        }

                        if (!urlDispatcher.openUrl(mapId, finalUrl, null, "", "")) {
                            val browserIntent = Intent().apply {
                                setClass(this@VmLazyMapStrategyActivity.context!!, FanBrowser::class.java)
                                putExtra("url", finalUrl)
                            }
                            this@VmLazyMapStrategyActivity.context?.startActivity(browserIntent)
                        }
                    }
                }
                return true
            }

            override fun onMapClick(latLng: LatLng?) {}

            override fun onMapPoiClick(poi: MapPoi?) {}
        }

        mBaiduMap.setOnMarkerClickListener(clickListener)

        mBaiduMap.setOnMapLoadedCallback(object : BaiduMap.OnMapLoadedCallback {
            override fun onMapLoaded() {}
        })

        mBaiduMap.setOnSynchronizationListener(object : BaiduMap.OnSynchronizationListener {
            override fun onSyncStatusChanged(status: Int) {}
        })
    }

    private var pendingFlag: Boolean = false

    private var readyFlag: Boolean = false

    private var lockFlag: Boolean = false

    var mapCardTracker: MapCardTracker? = null

    private var baseItems: List<Base0>? = null

    var cardVisible: Boolean = false

    var mapMoved: Boolean = false

    private var counter: Int = 0

    var searchMode: Boolean = false

    var followMode: Boolean = false

    // eccentricity squared of the reference ellipsoid
    var ee: Double = 0.006693421622965943

    private var firstShow: Boolean = true

    var extraParam: String? = ""

    private var addressText2: String? = ""

    var showGuide: Boolean = true

    var tabName: String? = ""

    var tabId: String? = ""

    var sourceName: String? = ""

    private var requestCode: Int = 10909

    private var keyword: String? = ""

    /**
     * Applies a custom map style. clearOld copies the asset style file; otherwise an empty file is
     * created under that name in the app files dir, replacing any old one. The style id is set in
     * both cases.
     */
    fun applyCustomStyle(clearOld: Boolean, fialeName: String, styleId: String) {
        val versionLog = " - - 地图版本 =" + VersionInfo.getApiVersion()

        val map = binding6!!.textureMapView33
        //打开个性化样式
        map.setMapCustomStyleEnable(true)
        val mapCustomStyleOptions: MapCustomStyleOptions = MapCustomStyleOptions()
        if (clearOld) {
            val assetCopier: AssetCopier = AssetCopier()
            //拷贝 asset中的文件
            val pathLocalStyle: String = assetCopier.copyAssetToFilesDir(context, fialeName)
            mapCustomStyleOptions.localCustomStylePath(pathLocalStyle) //设置本地个性化样式地址
        } else {
            var pathNew: String = ""
            var file: File? = null
            try {
                pathNew =
                    context!!.getFilesDir().getAbsolutePath() + "/" + fialeName
                file = File(pathNew)
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                val createFileLog =
                    " 创建 空 文件 file.exists =" + file.exists()
            } catch (e: Exception) {
                pathNew = ""
            }
            if (!StringHelper.isEmpty(pathNew)) {
                mapCustomStyleOptions.localCustomStylePath(pathNew) //设置本地个性化样式地址
            }
        }
        mapCustomStyleOptions.customStyleId(styleId)
        // The one-element array lets both callbacks share state. A preloaded style sets it and
        // posts once, so a later load success does not post a second message to locateHandler.
        val loaded = booleanArrayOf(false)
        binding6!!.textureMapView33
            .setMapCustomStyle(
                mapCustomStyleOptions,
                object : CustomMapStyleCallBack {
                /**
                 * 加载个性化地图数据成功的回调方法
                 */
                override fun onCustomMapStyleLoadSuccess(arg0: Boolean, arg1: String?): Boolean {
                    if (!loaded[0]) {
                        var time6 =
                            "  oaddSuccess 请求接口 ，time =" + (System.currentTimeMillis())
                        locateHandler.sendEmptyMessage(1)
                    }
                    return false
                }

                // a cached style path means the map can be requested right away
                override fun onPreLoadLastCustomMapStyle(arg0: String?): Boolean {
                    if (!StringHelper.isEmpty(arg0)) {
                        loaded[0] = true
                        val timeLog =
                            "  PreLoad 请求接口 ，time =" + (System.currentTimeMillis())
                        locateHandler.sendEmptyMessage(1)
                    }
                    return false
                }

                /**
                 * 加载个性化地图数据失败的回调方法
                 */
                override fun onCustomMapStyleLoadFailed(
                    arg0: Int,
                    arg1: String?,
                    arg2: String?
                ): Boolean {
                    val loadFailLog =
                        "  Failed  $arg0  $arg1  $arg2 "
                    return false
                }
            })
    }

    /**
     * A positive score thanks the user and hides the prompt after 500 ms through message 20189;
     * any other score hides it at once. The score request runs on a new thread either way.
     */
    fun submitRating(score: Int, tagId: String?) {

        if (score > 0) {
            ToastHelper().showBottomToast("感谢反馈")

            binding6?.distanceText?.postDelayed(Runnable {
                val mHandler = dataHelper
                mHandler?.sendEmptyMessage(20189)
            }, 500)
        } else {
            binding6?.shadowView?.visibility = View.GONE
            binding6?.distanceText?.visibility = View.GONE
        }
        thread {
            helper?.loadUserCredentials()
            PlayMapUrls().buildPlayMapScoreFeedbackUrl(
                mapId,
                helper?.userToken,
                score,
                tagId, "")
        }

    }

    /**
     * Reports the share and shares this map's page under mapTitle through SharePresenter.
     */
    fun shareMap() {

        AnalyticsUtil.recordAction(R.string.map038, "分享", errorCode2)

        AnalyticsUtil.recordObject(R.string.map001, mapId, "分享")

        val ef = EventReporter
        val tagname = "map001"
        ef.reportEvent(tagname, mapId!!, "分享", "0", "e")

        val artcileUtil = ArticleHtmlUtil(context)
        val page = "http://region.example/lazymap/$mapId.html?"
        val title0: String = mapTitle.toString()
        val taskShareXuanZe = TaskShare(
            context,
            artcileUtil, "懒人地图攻略", title0,
            page, ""
        ) //分享的链接
        val sharePresenter = SharePresenter(
            context
        )
        sharePresenter.shareContent(taskShareXuanZe)
    }

    /**
     * Stores the point and the ids. A zero latitude or longitude is replaced by the fixed
     * fallback, so the map always has a centre.
     */
    fun setMapData(
        lat: Double,
        lng: Double,
        address: String?,
        mapId: String?,
        commentId: String?
    ) {
        latitude = lat
        longitude = lng

        distanceText = address
        this.mapId = mapId
        commentListId = commentId

        if (AppConfig.updateCheckEnabled) {
            val update =
                " bdLat = " + lat + " bdLng= " + lng
        }

        // fallback center when no coordinate is given
        if (latitude == 0.0) {
            latitude = 29.563792997021263
        }

        if (longitude == 0.0) {
            longitude = 106.58366099951338
        }

    }

    /**
     * The model's lat and lon must be non-null, because of !!. Zero values get the same fallback
     * as in setMapData.
     */
    fun loadMapModel(model: MapModel) {
        addressText2 = model.params1
        latitude = model.lat!!
        longitude = model.lon!!
        distanceText = model.name
        mapId = model.idString
        commentListId = model.commentListId
        lastMapId = model.map_id_last
        if (AppConfig.updateCheckEnabled) {
            val readStoreLog =
                " bdLat = " + latitude + " bdLng= " + longitude + "  name=" + distanceText + "  mapID=" + mapId + "  commenlistId=" + commentListId + " "
        }
        //最后一个地图id
        val readLastMapLog =
            " - - - 百度地图 last mapid: $lastMapId"
        if (latitude == 0.0) {
            latitude = 29.563792997021263
        }

        if (longitude == 0.0) {
            longitude = 106.58366099951338
        }
    }

    /**
     * An open black layer is only marked closed; otherwise the node list collapses.
     */
    fun toggleCardPanel() {
        if (blackLayerVisible) {
            blackLayerVisible = false
            return
        }
        if (nodeListPresenter != null) {
            nodeListPresenter!!.resetPanel(
                SlidingUpPanelLayout.PanelState.COLLAPSED
            )
        }
    }

    /**
     * Inflates the card view once, hides its note and logo parts, and builds the search presenter
     * around it. Every call updates the search presenter's city id.
     */
    fun inflateCardInfo() {
        val inflate: View?
        if (!cardInflated) {
            cardInflated = true
            inflate =
                LayoutInflater.from(context).inflate(
                    R.layout.layout_map_card_info,
                    null
                )
            val tvZdyCardBeizhuDivider = inflate?.findViewById<TextView>(R.id.tvZdyCardBeizhuDivider)
            val relativeLayoutZdyCardBeizhu =
                inflate?.findViewById<RelativeLayout>(R.id.relativeLayoutZdyCardBeizhu)
            val relativeLayoutMnllNodeLogo =
                inflate?.findViewById<RelativeLayout>(R.id.relativeLayoutMnllNodeLogo)
            tvZdyCardBeizhuDivider?.visibility = View.GONE
            relativeLayoutZdyCardBeizhu?.visibility = View.GONE
            relativeLayoutMnllNodeLogo?.visibility = View.GONE
            bottomLayout = inflate as RelativeLayout
            binding6?.campusLayout?.addView(inflate)
            searchPoiPresenter =
                PresenterSearchPoi(
                    context,
                    binding6?.linearLayout28, binding6?.templeLayout,
                    bottomLayout
                )
            searchPoiPresenter?.init(
                helper,
                10,
                null,
                null
            )
        }
        if (searchPoiPresenter != null) {
            searchPoiPresenter!!.cid_map = cid
        }
    }

    /**
     * hotelLayout is shown for mapType above 1, and the comment panel's tags refresh when that
     * panel exists.
     */
    fun refreshMapOverlay() {
        if (mapType > 1) {
            binding6?.hotelLayout?.visibility = View.VISIBLE
        }
        if (eventPresenter != null) {
            eventPresenter!!.refreshTags()
        }
    }

    fun registerSensor() {
        // first_into and firstLoad are set only after registration succeeds. A thrown exception is
        // swallowed and leaves first_into false, so a later call tries again; unregisterSensor
        // clears first_into, so the next call registers again.
        if (!first_into) {
            try {
                if (null == sensorManager) {
                    sensorManager =
                        context!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                }
                //方向传感器
                sensorManager!!.registerListener(
                    sensorListener,
                    sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI
                )
                firstLoad = true
                first_into = true
            } catch (e: Exception) {
                val exe =
                    " - - - sensor exce: " + e.toString()
            }
        }
    }

    /**
     * 重置卡片状态
     */
    fun resetCardState() {
        if ("1" == exampleCard) {
            exampleCard = null
            cardState = 2
            FanApplication.getInstance()
                .getSharedPreferences(
                    "SpMapClickCard1025",
                    Context.MODE_PRIVATE
                )
                .edit().putInt("fid_$cid", 1).apply()
            clickState = 2
            if (expressCardPresenter != null) {

                expressCardPresenter!!.retryPending()
            }
        }
        resetSearchView()
        refreshMapOverlay()
    }

    /**
     * 重置搜索页面状态
     */
    fun resetSearchView() {
        binding6?.linearLayout28?.visibility = View.VISIBLE
        binding6?.editText25?.setText("")
        binding6?.editText25?.let { editText ->
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.post(ShowSoftInputRunnable(editText))
        }
        binding6?.campusLayout?.visibility = View.INVISIBLE
        if (bottomLayout != null) {
            bottomLayout!!.visibility = View.INVISIBLE
        }
        binding6?.priceText?.visibility = View.VISIBLE
        refreshLayout()
        if (searchPoiPresenter != null) {
            searchPoiPresenter!!.getHistoryData()
        }
    }

    private var isAddAddress2 = false

    private var isBlacking = false

    private var isLayoutComplete = false

    private var isDataPrepared = false

    private var isHideInputKeyboard = false

    private var screenDensity = 0f

    private var optimizedPokeCount = 0L

    private var setsYuanYinOfDingWeiSp: MapDistanceTracker? = null

    private var timer0410: MapTabTimeTracker? = null

    private var presenterAddPoi: PresenterAddPoi? = null

    private var presenterStar: PresenterStar? = null

    private var  presenterUpdatePrice: MapDistanceStore? = null

    private var zdyPresenter: MapMarkerFactory? = null

    private var mapRefreshHelper: GifFrameTimer? = null

    private var beiSeErTiaoTextView: BlackTipController? = null

    private var isOnCreate = false

    private var fontSizeAdjustValue = 0f

    private var dataList: List<Base0>? = null

    private var fScreenHeight = 0f

    private var maxLayerValueForH = 0f

    private var moreKeyboardInitY = 0.0

    private var zoomValue = 0f

    private var maxLayerValue = 0

    private var moreKeyboardCurrentY = 0.0

    private var isAccount = false

    private var walkedDistance  = 0.0

    private var timePausedPoi = 0L

    private var needCloseAc = false

    private var nameTop = 0

    private var mapLayerValue = 0

    private var normalHeight = 0

    private var myCurrentMapId: String? = ""

    private var isCenterSpin = true

    private var deviceId :String? = ""

    private var cityNameText: String? = ""

    private var regionTitle : String? = ""

    fun isAccount() = isAccount

     fun is切换Map() : Boolean {
        return isBlacking
     }

    fun getCenterLatLng(): LatLng? = centerLatLng

    fun getMapLayerValue(): Int = mapLayerValue

    fun isOnCreateDone() = isOnCreate

    fun setCityNameText(text: String?) {
        this.cityNameText = text
    }

    fun setEdHelper(edHelper: BlackTipController?) {
        this.beiSeErTiaoTextView = edHelper
    }

    fun setWalkTrackPresenter(walkTrackPresenter: PresenterXingWeiJiLu?) {
       this.presenterXingWeiJiLu = walkTrackPresenter
    }

    fun setZoomLevel(zoomLevel: Float) {
        mapZoom = zoomLevel
    }

    /**
     * Opens the add-hotel screen for this map's city and point, with zdyType 10. Nothing happens
     * without a map id.
     */
    fun openAddHotelActivity(){

        AnalyticsUtil.onEvent(R.string.map_zdy_001, "我的酒店", "我的酒店")
        AnalyticsUtil.onEvent(R.string.map_zdy_001, "我的酒店_懒人地图", "我的酒店_懒人地图")

        // the lazy map's id (onCreate copies it into myCurrentMapId)
        if(StringHelper.isEmpty(mapId)){
            return
        }
        binding?.poiLayout?.visibility = View.GONE
        val zdyModel = MapModel()

        zdyModel.cityName = errorCode2
        zdyModel.cid = cid
        zdyModel.lat = latitude

        zdyModel.lon = longitude
        if(isAddAddress2 == true){
            zdyModel.boolean3 = true
        }

        val intent = Intent()
        intent.setClass(context!!, LazyMapStrategyActivity_Add_Hotel::class.java)
        intent.putExtra("model", zdyModel)
        intent.putExtra("zdyType", 10)
        context?.startActivity(intent)

    }

     /**
      * Handles the city picker's result. An abroad city is marked done, the search is pointed at
      * the picked city, and the camera moves there at zoom 12 when the city differs and both
      * coordinates are non-zero. A blank city shows the worldwide label.
      */
     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if(cityRequestCode == requestCode){
            val `object`=  data?.getSerializableExtra("model" )
            var logString = " - - - VmBaiDuZdy.onActivityResult() , choose city  :" + `object`
            if (`object` != null && `object` is RegionModel) {

                    var regionModel = `object`

                    var guoNeiWai = regionModel.guo_nei_wai
                    var city = regionModel.tagTitle
                    var cid = regionModel.regionId
                    var latS = regionModel.lat
                    var lonS = regionModel.lon

                    if ("0".equals(guoNeiWai, ignoreCase = true)) {
                        PresenterSiFang(null).markGjDone(cid)
                    }
                    val isNeiWai: Boolean = "1".equals(guoNeiWai, ignoreCase = true)

                    // 解析失败时按 0.0 处理
                    val lat: Double = try {
                        if (StringHelper.isBlank(latS)) 0.0 else latS!!.toDouble()
                    } catch (e: Exception) {
                        0.0
                    }

                    val lon: Double = try {
                        if (StringHelper.isBlank(lonS)) 0.0 else lonS!!.toDouble()
                    } catch (e: Exception) {
                        0.0
                    }

                    guoNeiWai = " - - - VmBaiDuZdy.onActivityResult() ,  guo_nei_wai =" + guoNeiWai
                    var logCity = " - - - VmBaiDuZdy.onActivityResult() ,  city =" + city + ", cid=" + cid + " , mapID=" + myCurrentMapId
                    val logLatlon = " - - - VmBaiDuZdy.onActivityResult() ,  lat  =" + lat + ",  lon=" + lon
                    val logLatlonSimpfy = " - - - VmBaiDuZdy.onActivityResult() ,  latS =" + latS + ", lonS=" + lonS
                    val logErrorCode = " - - - VmBaiDuZdy.onActivityResult() ,  city0510  =" + errorCode2

                    if (!StringHelper.isBlank(city)) {
                        binding?.shortText?.text = city
                        searchPoiPresenter?.resetMapId(myCurrentMapId)
                        searchPoiPresenter?.resetAuthor(false)
                        // The local cid from the region shadows the field, so resetSearchCid
                        // and judge_guo_ji_status below both get the region's cid.
                        searchPoiPresenter?.resetSearchCid(cid)
                        searchPoiPresenter?.judge_guo_ji_status(cid, "" + lat, "" + lon)
                        searchPoiPresenter?.resetCityName(city)
                        if (!city.equals(errorCode2, ignoreCase = true) && lat != 0.0 && lon != 0.0) {
                            val newMapLatLon = LatLng(lat, lon)
                            val 倍率 = 12.0f
                            logCity = " - - - VmBaiDuZdy.onActivityResult() ,  新的room = " + 倍率;
                            val ns = MapStatusUpdateFactory.newMapStatus(
                                MapStatus.Builder().target(newMapLatLon).zoom(倍率)
                                    .rotate(maxLayerValueForH).overlook(zoomValue).build())
                            mBaiduMap.animateMapStatus(ns)
                        }
                        resetSearchView()
                    }else{
                        binding?.shortText?.text = context?.resources?.getString(R.string.str_quanqiu)
                    }

            }

        }

    }

    /**
     * Sets up the screen. It records the visit, resets trackers, builds the presenters, reads the
     * screen metrics, then configures the map key, style, comment bar, feedback panel, card view,
     * login bar and keyboard listener.
     */
    override fun onCreate() {
        super.onCreate()
        if(!AppConfig.httpsEnabled){
            ToastHelper(). showTopShortToast("BD")
        }
        context?.getSharedPreferences("spmapfeedback0930",Context.MODE_PRIVATE)
                ?.edit()
                ?.putInt(myCurrentMapId,1)
                ?.commit()

        this.deviceId = OaidUtil0.getOaid("VmLazyMapStrategyActivity")
        var view: View? = null
        this.optimizedPokeCount = System.currentTimeMillis()
        this.isOnCreate = false

            this.view?.initViews(context!!)

        myCurrentMapId = mapId

        ShareHelper(context)
                .recordMap(myCurrentMapId)
        CityVisitTracker(context).recordMapVisit(myCurrentMapId)

        timer = MapCardTracker()
        timer?.stopCardTiming()

        MapZoomTimeTracker().startTracking(myCurrentMapId,"")
        LiveMapTimeTracker().startTracking(myCurrentMapId,"")
        CityTracker().stopCityTiming()
        MapTimeTracker().endTracking()
        MapCityTimeTracker().endTracking()

        timer0410 = MapTabTimeTracker()

        presenterXingWeiJiLu = PresenterXingWeiJiLu(context)
        presenterXingWeiJiLu?.setListener(this)

        presenterUpdatePrice = MapDistanceStore(context, myCurrentMapId)

        setsYuanYinOfDingWeiSp = MapDistanceTracker()

        zdyPresenter = MapMarkerFactory(context)

         starPresenter = PresenterStar(
             context,
             myCurrentMapId,
             binding?.shadowView,
             binding?.distanceText)

        mapRefreshHelper = GifFrameTimer(
            context
            , myCurrentMapId
            ,dataHelper
        )

        // The GIF timer posts its message to dataHelper.
        mapRefreshHelper?.restartTimer()

        val osModel: BaseOsModel = ScreenHelper.getOsModel()
        screenDensity = osModel.density
        screenHeight = osModel.height
        screenWidth = osModel.width
            if (binding != null) {
                val mapView1: TextureMapView = binding!!.textureMapViewBdml

                mBaiduMap = mapView1.map

                val mapKeyHelper = BaiduMapKeyManager(context)
                var key = mapKeyHelper.key
                var stem = mapKeyHelper.style

                // 未配置 key 时使用默认 key 和样式
                if( StringHelper.isEmpty(key) ) {
                    stem = "YOUR_BAIDU_MAP_STYLE_ID"
                    key = "YOUR_BAIDU_MAP_KEY"
                }
                val styleId = StringHelper.toStyleId(stem)
                val my自定义样式 = "sc_sty_$styleId.sty"

                val isLiveMap = "YOUR_BAIDU_MAP_KEY".equals(key , ignoreCase = true)

                applyCustomStyle(isLiveMap, my自定义样式, styleId)

                initComment(context!!)
                initFeedbackPanel()
                inflateCardInfo()

                binding?.topLine?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        AnalyticsUtil.onEvent(R.string.cgtj9, "浮动条", "懒人地图")

                        var intent = Intent()
                        intent.putExtra("wx_623", true)
                        intent.setClass(context!!, LoginActivity::class.java)
                        context?.startActivity(intent)

                    }
                })
                val nickName0805 = ConfigUtil().loginBubbleText
                if( !"".equals(nickName0805) && nickName0805 != null){
                    view =  binding?.topLine?.findViewById<View>(R.id.tvLtTag)

                    if(view != null){
                        (view as android.widget.TextView).setText(nickName0805)
                    }
                }
                // 获取布局的根视图
                val rootView: View = (context as android.app.Activity).findViewById<View>(android.R.id.content)

                // 注册布局监听器
                rootView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        // Keyboard detection. Worked example: root height 2340, visible frame top
                        // 80 and bottom 1400 give a difference of 1020, above the threshold 100,
                        // so the keyboard counts as open. This holds only while the search box
                        // editText25 has focus.
                        override fun onGlobalLayout() {
                            // 计算可见区域大小
                            val r = Rect()
                            rootView.getWindowVisibleDisplayFrame(r)

                            // 根视图高度与可见区域高度之差
                            val heightDiff = rootView.height - (r.bottom - r.top)

                            val isFullscreen = rootView.height == r.bottom

                            val offset = 20
                            var mVirtualKeyDet = r.top  + offset

                            if(mVirtualKeyDet < 100){
                                mVirtualKeyDet = 100
                            }

                            // 判断键盘状态: the place search opens over the search box's keyboard only, not the comment bar's
                            if (!zoomLocked && heightDiff > mVirtualKeyDet  && !isFullscreen && binding?.editText25?.hasFocus() == true) {
                                // 软键盘弹出
                                setZoomLocked(true)
                                setGestureId(heightDiff)
                                setZoomCount(rootView.height)
                                binding?.distanceText?.visibility = View.GONE
                                getSearchPresenter()?.keyboardZhanKai(getMapSize())
                            } else {
                                // Closing is detected only after an opening was recorded. Android
                                // 15 (API 35) and later use their own search-hide call.
                                if (zoomLocked && heightDiff < mVirtualKeyDet) {
                                    // 软键盘收起
                                    setZoomLocked(false)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {

                                        getSearchPresenter()?.taskSearchEdit_Gone_for15()
                                    } else {
                                        getSearchPresenter()?.taskSearchEdit_Gone()
                                    }

                                    binding?.priceText?.visibility = View.GONE
                                }
                            }
                        }
                    }
                )

                logDebug("- - -VmActivity onCreate() - - - ")

                logDebug("- - - - - - - - - - - - - - - -  ")

            }
    }

    var doubleClickMap = false
        private set

    private var isClickMap = false

    var simpleMode = false
        private set

    private var isCurrentGot = false

    private var walking = false

    var hidingCardLayout = false
        private set

    private var bearing = 0f

    var mapDataReady = false
        private set

    private var maxPinchCount: Float = 0.0f

    private var searchLat: Double = 0.0

    private var currentOpenNum = 0

    private var baseMapModel: MapModel? = null

    var lastLocateTimeMills: Long = 0L
        private set

    private var lastClickId: String? = ""

    var mapRange: String? = ""
        private set

    private var destination: String? = ""

    /**
     * Releases listeners, presenters, timers and the map. The sensor and location client stop
     * before the map is cleared and destroyed.
     */
    override fun onDestroy() {
        gpsPresenter = null
        unregisterSensor()
        nodeListPresenter?.releaseAd()
        layerPresenter?.destroy()
        timer?.stopCardTiming()
        if (mapItems.size > 0) {
            val firstMapItem = mapItems[0]
            firstMapItem.release()
        }
        mapItems.clear()
        eventPresenter?.stopTags()
        cardPresenter?.cancel()
        starPresenter?.clearLists()
        binding6?.let {
            it.textureMapView33?.map?.setMyLocationEnabled(false)
        }
        mBaiduMap.clear()
        binding6?.textureMapView33?.onDestroy()
        locationUtil?.stopClient()
        presenterXingWeiJiLu?.onDestroy()
        countDownTimer?.cancel()
        currentMarker = null
        currentModel2 = null
    }

    /**
     * Sends the deep data, stops sensor and location, pauses the map, saves the rating and ends
     * live-map timing, so nothing runs while the page is hidden.
     */
    override fun onPause() {
        isPaused = true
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
        LiveMapTimeTracker().endTracking()
    }

    /**
     * Reloads the map list once if it changed, re-checks permission and GPS, and restarts the
     * location client in both cases. A changed hotel reselects the first tab. Trackers restart
     * after a create-map screen.
     */
    override fun onRestart() {
        isPaused = false
        // A map list changed elsewhere (a node collected into a map) is reloaded once on return.
        if (needRefresh) {
            needRefresh = false
            refreshMapList()
        }

        context?.let {
            collectZanPresenter?.onRestart2(mapId)

            hasPermission = PermissionHelper.hasLocationPermission(context!!)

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
            if (config.isHotelChanged()) {

                config.clearHotelChange()
                val edit = binding6?.campusLayout?.getVisibility()
                if (edit != null && edit == View.VISIBLE) {
                    searchPoiPresenter?.need_Close_judge()
                    binding6?.campusLayout?.visibility = View.GONE
                    bottomLayout?.visibility = View.GONE

                }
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

        if (createMapStarted) {
            createMapStarted = false
            MapIdTracker().updateMapId(mapId)
            MapTabTracker().updateMapTab(mapId, mapName)

            distanceTracker?.startDistanceTiming(mapId, mapName, "" + errorCode)

            durationRecorder?.startTracking(mapId, mapName, "" + scale)

            MapZoomTimeTracker().startTracking(mapId, "")
        }
        MapNode("", "").setStatus(0)

        if (starPresenter?.timerExpired ?: false) {
            starPresenter?.resetTimerExpired()
            starPresenter?.starName = mapTitle
        }
        presenterXingWeiJiLu?.onRestart()
        mapDeepPresenter?.scheduleRotation()

        try {
            helper?.loadUserToken()
            val token = helper?.userTokenValue
            if (token != null && !"".equals(token, ignoreCase = true)) {
                binding6?.topLine?.visibility = View.GONE
            } else {
                binding6?.topLine?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Refreshes the map list, the create-map and pending-create states, and the comment user ids
     * on every start.
     */
    override fun onStart() {
        searchPoiPresenter?.refreshMapList()
        nodeListPresenter?.getCollectUtil()?.checkCreateMapStatus()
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
        this.blackTipController = overlayHelper
    }

    fun setCardHidden(cardHidden: Boolean) {
        this.cardHidden = cardHidden
    }

    fun setBearing(bearing: Float) {
        this.bearing = bearing
    }

    /**
     * Opens the create-map dialog for this city. The city coordinates are saved from centerLatLng2
     * when missing, the events are logged, and the dialog appears only for a logged-in user. A
     * chosen map opens LazyMapStrategyActivity_Which.
     */
    fun saveCityLocation() {
        createMapStarted = true
        val spf: SharedPreferences? = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)

        try {
            var lat: String? = null
            var lng: String? = null
            if (null != spf) {
                lat = spf.getString("cid$cid" + "_lat", "")
                lng = spf.getString("cid$cid" + "_lon", "")
            }
            // 城市坐标未保存过时，用当前中心点补上
            if (StringHelper.isEmpty(lat) || StringHelper.isEmpty(lng)) {
                lat = "" + centerLatLng2?.latitude
                lng = "" + centerLatLng2?.longitude
                val editor = spf!!.edit()
                editor.putString("cid${cid}_lat", lat)
                editor.putString("cid${cid}_lon", lng)
                editor.commit()
            }
        } catch (e: Exception) {
        }
        EventReporter.reportEvent("map001", mapId!!, "右上角我的地图", "0", "e")
        AnalyticsUtil.recordNotice(R.string.map_zdy_005, "右上角我的地图", "右上角我的地图")
        if (helper == null) return
        helper?.let {
            if (!it.checkLoginAndRegister()) {
                return
            }
        }
        val dismissListener = BottomDialogDismissListener()
        addPoiPresenter = PresenterAddPoi(context, null)
        addPoiPresenter?.resolveCountryStatus(cid, mapId)
        addPoiPresenter?.showCreateDialog(helper, false, "", cid, errorCode2, dismissListener)
        addPoiPresenter?.publishMap()
        addPoiPresenter?.chooseInterface = object : PresenterAddPoi.MapChooseInferface {
            override fun onMapChosen(model: MapModel?, allids: String?, list: List<String>?) {
                model?.idString
                val s2 = " - - - map Choose Result()  , model =$model"
                val s1 = " - - - map Choose Result()  , allids=$allids"
                val s = " - - - map Choose Result()  , list  =$list"
                val intentMyAdded = Intent()
                intentMyAdded.setClass(
                    context!!,
                    LazyMapStrategyActivity_Which::class.java
                )
                intentMyAdded.putExtra("iswodeditu", "map_zidingyi_myall")
                intentMyAdded.putExtra("model", model)
                context?.startActivity(intentMyAdded)
            }

        }
    }

    /**
     * Draws the location marker in NORMAL mode at latitude and longitude. Unlike
     * runCurrentLocationTask, it does not move the camera.
     */
    fun showCurrentLocationMarker() {
        val signal = LayoutInflater.from(context)
            .inflate(R.layout.map_current_location, null)
        val imgMapCurrentLoc = signal.findViewById<ImageView>(R.id.imgMapCurrentLoc)
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        params.width = context!!.resources.getDimension(R.dimen.dp29).toInt()
        params.height = context!!.resources.getDimension(R.dimen.dp31).toInt()

        val viewBitmap = BitmapDescriptorFactory.fromView(signal)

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
     * Creates the like and collect presenter if needed, passing cityId as the first count, then
     * sends a like for this map.
     */
    fun initCollectZanPresenter() {
        if (null == collectZanPresenter) {
            collectZanPresenter =
                PresenterMap_Collect_Zan(
                    context,
                    binding6?.foodLayout,
                    binding6?.busLayout
                )
            collectZanPresenter?.initParams3(
                helper,
                cityId,
                numCollect,
                null,
                exampleCard
            )
        }
        collectZanPresenter?.zan2(mapId, null)

    }

    /**
     * Worked example: mapTitle "X" gives two newlines, "地图：X", a newline and the page link built
     * from mapId. An empty title gives only a newline and the link.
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
     * Stores the finger-guide point and detail. With the location-list switch on, it also marks
     * cardShown.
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

    private var mMapLocked = false

    private var mSelectedText: String? = null

    private var mPanelExpanded = false

    private var mItemSelected = false

    private var isTiming = false

    private var isShowFinger = false

    private var start: Long = 0L

    private var mHospitalLayout: RelativeLayout? = null


    private var presenterFloor: PresenterMap_NodeList? = null

    private var mMarqueeHelper: MapMarqueeHelper? = null

    private var mSt2: Long = 0L

    private var mRotate = 0f

    private var mSt3: Long = 0L

    private var mOverlook = 0f

    private var mSt4: Long = 0L

    private var mLatLng: LatLng? = null

    private var end: Long = 0L

    private var mScreenY = 0

    private var isGetDistance = false

    private var mScreenX = 0

    private var mCurrentIndex = 0

    private var mLastText: String? = null

    private var mRefreshed = false


    private var mMapActive = false


    private var mCityCode2: String? = ""


    private var mCurrentName: String? = ""


    private var mCardPresenterList: MutableList<ZdyMapPresenter?> = ArrayList()


    private var mExtraText: String? = ""

    private var mFirstShow = true

    /**
     *显示 位置信息
     */
    fun showLocation(mapData: MapModel, eventName: String?) {
        try {
            val x0: Int = mScreenX / 2
            val y0: Int = mScreenY / 4
            val point = Point(x0, y0)
            val latLng = LatLng(mapData.lat!!, mapData.lon!!)
            mLatLng = latLng

            val mapStatus = MapStatus.Builder()
                .target(latLng)
                .targetScreen(point)
                .zoom(16f)
                .rotate(mRotate)
                .overlook(mOverlook)
                .build()

            val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus)
            mBaiduMap.animateMapStatus(mapStatusUpdate)
        } catch (e: Exception) {
            val errorStr = " - - - show.locat. excep: ${e.toString()}"
        }

        if (mCardPresenterList.size > 0) {
            val cardPresenter: ZdyMapPresenter? = mCardPresenterList.get(0)

            cardPresenter?.cardPresenter?.onCardClick(mapData, mBaiduMap)
        }

        if (mapDeepPresenter == null) {
            mapDeepPresenter = PresenterMapDeep(context)
        }

        if (mapDeepPresenter != null) {
            mapDeepPresenter!!.addDeep("",
                binding?.favoriteLayout, binding?.zoomOutLayout, binding?.searchLayout,
                cid, errorCode2, mapId, eventName, PresenterMapDeep.mStrDefa)
        }
    }

    fun getExtraText(): String? {
        return mExtraText
    }

    fun isMapActive(): Boolean {
        return mMapActive
    }

    fun isMapLocked(): Boolean {
        return mMapLocked
    }

    fun isFirstShow(): Boolean {
        return mFirstShow
    }

    fun getCurrentIndex(): Int {
        return mCurrentIndex
    }

    /**
     * Locks the map for the example finger guide: it turns off zoom and scale controls and every
     * gesture, hides the panels and buttons, and hides the deep views. restoreMapView undoes this.
     */
    fun initMapView(latLng: LatLng?,baseNativeXy: Base0) {

        isShowFinger = true

        binding!!.textureMapView33.showZoomControls(false)
        binding!!.textureMapView33.showScaleControl(false)
        mBaiduMap.uiSettings?.setRotateGesturesEnabled(false)
        mBaiduMap.uiSettings?.setScrollGesturesEnabled(false)
        mBaiduMap.uiSettings?.setZoomGesturesEnabled(false)
        mBaiduMap.uiSettings?.setAllGesturesEnabled(false)

        binding?.tertiaryPanel?.visibility = View.INVISIBLE

        nodeListPresenter?.districtName = "1"

        binding?.landmarkLayout?.visibility = View.INVISIBLE
        if (binding?.carLayout != null) {
            binding?.carLayout?.visibility = View.INVISIBLE
        }
        if (binding?.roadLayout != null) {
            binding?.roadLayout?.visibility = View.INVISIBLE
        }
        if (binding?.subwayLayout != null) {
            binding?.subwayLayout?.visibility = View.INVISIBLE
        }
        if (binding?.taxiLayout != null) {
            binding?.taxiLayout?.visibility = View.INVISIBLE
        }

        mapDeepPresenter?.hideViews()

    }

    fun setCityCode2(cityCode: String?) {
        mCityCode2 = cityCode
    }

    fun setPendingFlag(b: Boolean) {
        isTiming = b
    }

    fun setOverlayHelper(lazyMapStrategyActivity: MapMarqueeHelper?) {
        mMarqueeHelper = lazyMapStrategyActivity
    }

    fun setSelectedText(text: String?) {
        mSelectedText = text
    }

    fun setExtraText(text: String?) {
        mExtraText = text
    }

    /**
     * Reports the load time in whole seconds, from the start and end fields.
     */
    fun recordMapTiming(){
        val end: Long = this.end
        val start: Long = this.start

        // rounded to whole seconds, at least 1
        val mapTime: Long = ((end - start) / 1000) + if((end - start) % 1000 >= 500) 1 else 0
        val time = if (mapTime == 0L)  1L else mapTime

        AnalyticsUtil.logStat(R.string.map010, "cn", "$time")
        AnalyticsUtil.reportStat(R.string.map010, "cn", "$time")

        // Six seconds or more also reports the stage timings; 5, 4 and 3 seconds report them under
        // their own label; anything else counts only as under 6.
        if (time >= 6) {
            AnalyticsUtil.logStat(R.string.map010, "cn", "大于等于6")
            AnalyticsUtil.reportStat(R.string.map010, "cn", "大于等于6")
            val mapid = mapId
            // Integer division truncates. With mapId "m1", time 7, mSt2 850, mSt3 4200 and mSt4
            // 15000, the string is "mapidm1z7_map85_api42_draw15".
            val mapTime2 = mSt2 / 10
            val apiTime = mSt3 / 100
            val nodeTime = mSt4 / 1000
            val timex = "mapid${mapid}z${time}_map${mapTime2}_api${apiTime}_draw${nodeTime}"
            AnalyticsUtil.logStat(R.string.map010, "大于等于6", "$timex")
            AnalyticsUtil.reportStat(R.string.map010, "大于等于6", "$timex")
        } else if (time in 5L..5L) {
            val mapid = mapId
            val mapTime = mSt2 / 10
            val apiTime = mSt3 / 100
            val nodeTime = mSt4 / 1000
            val timex = "mapid${mapid}z${time}_map${mapTime}_api${apiTime}_draw${nodeTime}"
            AnalyticsUtil.logStat(R.string.map010, "大于等于5", "$timex")
            AnalyticsUtil.reportStat(R.string.map010, "大于等于5", "$timex")

            AnalyticsUtil.logStat(R.string.map010, "cn", "小于6")
            AnalyticsUtil.reportStat(R.string.map010, "cn", "小于6")
        } else if (time in 4L..4L) {
            val mapid = mapId
            val mapTime = mSt2 / 10
            val apiTime = mSt3 / 100
            val nodeTime = mSt4 / 1000
            val timex = "mapid${mapid}z${time}_map${mapTime}_api${apiTime}_draw${nodeTime}"
            AnalyticsUtil.logStat(R.string.map010, "大于等于4", "$timex")
            AnalyticsUtil.reportStat(R.string.map010, "大于等于4", "$timex")

            AnalyticsUtil.logStat(R.string.map010, "cn", "小于6")
            AnalyticsUtil.reportStat(R.string.map010, "cn", "小于6")
        } else if (time in 3L..3L) {
            val mapid = mapId
            val mapTime = mSt2 / 10
            val apiTime = mSt3 / 100
            val nodeTime = mSt4 / 1000
            val timex = "mapid${mapid}z${time}_map${mapTime}_api${apiTime}_draw${nodeTime}"
            AnalyticsUtil.logStat(R.string.map010, "大于等于3", "$timex")
            AnalyticsUtil.reportStat(R.string.map010, "大于等于3", "$timex")

            AnalyticsUtil.logStat(R.string.map010, "cn", "小于6")
            AnalyticsUtil.reportStat(R.string.map010, "cn", "小于6")
        } else {
            AnalyticsUtil.logStat(R.string.map010, "cn", "小于6")
            AnalyticsUtil.reportStat(R.string.map010, "cn", "小于6")
        }

    }

    fun logMapRender(){
            // Trackers start only once both mapId and mapName are non-empty. Until lastRoundedDistance is
            // set, its default -101 is passed as the distance.
            if (!StringHelper.isEmpty(mapId) && !StringHelper.isEmpty(mapName)) {
            val mapTabTracker = MapTabTracker()
            mapTabTracker.startMapTabTiming(mapId!!, mapName!!)
            isGetDistance = true
            val str = "  地图渲染完成，开始 按距离计时  距离= ${lastRoundedDistance}"
            val mapTracker = MapDistanceTracker()
            mapTracker.startDistanceTiming(mapId!!, mapName!!, "$lastRoundedDistance")
        }
    }

    fun getCurrentName(): String? {
        return mCurrentName
    }

    fun isItemSelected(): Boolean {
        return mItemSelected
    }

    /**
     * Places the finger GIF next to the point's screen position, offset by the detail's floats or
     * by minus one third of the 90dp size, and shows the hint above it only when there is room. It
     * needs a configured box text, a point, a projection and a positive y.
     */
    fun showGuideFinger(latLng2: LatLng?,baseNativeXy: Base0){
        val btStr = ConfigUtil().getPlayMapInodeClickBoxText()

        if (btStr != null && "" != btStr) {
            binding?.imgExample?.visibility = View.INVISIBLE
            binding?.hospitalLayout?.visibility = View.INVISIBLE
            binding?.optionText?.text = btStr

            if (latLng2 == null) return

            val projection = mBaiduMap.projection ?: return

            val point = projection.toScreenLocation(latLng2)
            val pointStr = "- - - point.: x=${point.x} , y=${point.y}"
            val y = point.y

            if (y <= 0) return

            val drawTwoLt = context!!.resources.getDimension(R.dimen.dp45)
            val drawTwoSize =
                context!!.resources.getDimension(R.dimen.dp90).toInt()
            val defaultOffset = drawTwoSize / 3
            val paramsFloat1: Float = baseNativeXy.paramsFloat1 ?: defaultOffset * -1.0f
            val paramsFloat2: Float = baseNativeXy.paramsFloat2 ?: defaultOffset * -1.0f

            var halfY = y / 2
            val gifY = Math.abs(paramsFloat2.toInt() + y)
            var one4 = 1

            // the hint sits halfway above the finger, shown only if there is room for it
            if (halfY < gifY) {
                if (Math.abs(gifY - halfY) < drawTwoLt) {
                    halfY = gifY / 2
                    if (!(halfY >= drawTwoLt)) {
                        one4 = 0
                    }
                }
            } else {
                one4 = 0
            }
            val logStry = "- - - point , y/2=${halfY}  ,    gif , y=${gifY}"

            if (one4 != 0) {

                val ivParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                ivParams.topMargin = halfY
                ivParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

                binding?.hospitalLayout?.layoutParams = ivParams
                binding?.hospitalLayout?.visibility = View.VISIBLE
            } else {
                binding?.hospitalLayout?.visibility = View.GONE
            }

            val x = point.x
            val tvParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            tvParams.width = drawTwoSize
            tvParams.height = drawTwoSize
            tvParams.topMargin = Math.abs(y + paramsFloat2.toInt())
            tvParams.leftMargin = Math.abs(x + paramsFloat1.toInt())

            binding?.imgExample?.layoutParams = tvParams
            binding?.imgExample?.visibility = View.VISIBLE
            try {
                Glide.with(context!!).asGif().load(R.drawable.pro_finger_1119).into(
                    binding?.imgExample!!
                )
            } catch (e: Exception) {
            }
        }
    }

    fun setRetryCount(count: Int?) {
        retryCount = count ?: 0
    }

    fun setDataReady(b: Boolean) {
        dataReady = b
    }

    fun setMapDeepPresenter(lazyMapStrategyActivity: PresenterMapDeep?){
        mapDeepPresenter = lazyMapStrategyActivity
    }

    fun setOverlayLayout(lazyMapStrategyActivity: RelativeLayout?) {
        mHospitalLayout = lazyMapStrategyActivity
    }

    fun hideHintLayers() {

        binding?.cameraImage?.visibility = View.VISIBLE

        if (binding?.shopLayout != null) binding?.shopLayout?.visibility = View.GONE

    }

    private var rotationCopy: Boolean = false

    // Set when the single matching map was opened in LazyMapStrategyActivity_Which.
    private var createMapState: Boolean = false

    private var isFirstSensor: Boolean = false

    private var autoUpdating: Boolean = false

    private var isRotationCopy: Boolean = false

    private var isOnTouchModeCopy: Boolean = false

    private var waitForResult: Boolean = false

    private var prepareDataTwo: Boolean = false

    private var timeRecorder: MapCardTracker? = null

    private var allMapTimeTracker: MapTabTimeTracker? = null

    private var tertiaryPresenter: PresenterMap_Collect_Zan? = null

    private var tertiaryMapList: PresenterMap_NodeList? = null

    private var gpsGuard: PresenterOpenGps? = null

    private var mapControl: MapLeftMenu? = null

    private var crossRef: MapCameraTracker? = null

    private var skipNextCheck: Boolean = false

    private var currentPage: Int = 0

    private var latestLatitude: Double = 0.0

    private var lastestLongitude: Double = 0.0

    private var ScreenHeightNew: Int = 0

    private var clickTitle: String? = null

    private var isMapReady: Boolean = false

    private var isShowing: Boolean = false

    private var lasttouchCell: Int = 0

    private var selectedPosition: Int = 0

    private var allLikeNum: Int = 0

    private var currentCid: String? = null

    private var city: String? = ""

    private var shareTextStr: String? = ""

    private var targetPage: Int = 1

    private var errorCodeNew: String? = "error0"

    private var localKeyword: String? = ""

    private var userName: String? = ""

    private var latestDirection: Float = -10.0f

    private var LastestAccuracy: Float = 50.0f

    private var lastDirection: Float = -99.0f

    private var code: Int = Int.MIN_VALUE

    private var requestGrant: Int = 10909

    /**
     * When exactly one map exists and it belongs to the current city, it opens
     * LazyMapStrategyActivity_Which directly and returns true.
     */
    fun handleSingleMap(models: List<MapModel>?): Boolean {
        if (!StringHelper.isEmpty(cidCopy)) {
            val log2 = " - - - fid!=null , fid =" + cidCopy
            val size = models?.size
            val log3 = " - - - map list , size =" + size
            if (1 == size) {
                val model = models?.get(0)
                val cid_map = model?.cid
                val log4 = " - - - 只有1张地图 , cid_map =" + cid_map
                if (cidCopy.equals(cid_map, ignoreCase = true)) {
                    createMapState = true
                    val intent = Intent()
                    intent.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
                    intent.putExtra("iswodeditu", "map_zidingyi_myall")
                    intent.putExtra("model", model)
                    if (context != null) {
                        context?.startActivity(intent)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * The distance text is shown only while the divider is visible.
     */
    override fun attachBlackView(view: View?) {
        if (binding6?.divider?.visibility == View.VISIBLE) {
            binding6?.distanceText?.visibility = View.VISIBLE
        }
    }

    /**
     * Starts card timing under cachedTitle when it is non-empty.
     */
    fun logTrackLabel() {
        val title = cachedTitle
        if (title != null && !"".equals(title, ignoreCase = true)) {
            timeRecorder?.startCardTiming(mapId, cachedTitle)
        }
    }

    fun getPlaceholderText(): String? {
        return distanceText
    }

    /**
     * Returns whether a card has been clicked.
     */
    fun isDataLoaded(): Boolean {
        return hasClickedCard
    }

    fun getLastTrackLabel(): String? {
        return lastMapId
    }

    fun getViewMode(): Int {
        return heightState
    }

    fun logPanelListOpen() {
        timeRecorder?.startCardTiming(mapId, "panel_地点列表")
    }

    fun setPageTitle(s: String?) {
        subtitle = s
    }

    fun setMapListChanged(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    /** Reloads the user's map list (the add-to-map chooser's data). */
    fun refreshMapList() {
        searchPoiPresenter?.refreshMapList()
    }

    fun setCollectZanPresenter(presenter: PresenterMap_Collect_Zan?) {
        tertiaryPresenter = presenter
    }

    fun setJumpedToWhich(b: Boolean) {
        createMapState = b
    }

    fun markReadyAndResume() {
        rotationCopy = true

        if (lasttouchCell == 3) {
            lasttouchCell = 1
            sendRefreshMessage()
        }
    }

    /**
     * Starts the upload for the given map id and cid.
     */
    fun updateQiNiuForMap(cid_num: String?, mapId_in: String?) {
        try {
            val log14 = " - - - update QiNiu  mapid=$mapId_in  ,  cid =$cid_num "
            val update = PresenerQiNiuUpdate(context)
            update.initParams(mapId_in, cid_num, helper, false)
            update.startUpload()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Redraws the cards of every presenter in mapItems on mBaiduMap.
     */
    fun refreshOverlays() {
        val size = mapItems.size
        if (size > 0) {
            for (i in 0 until size) {
                mapItems[i].refreshCards(mBaiduMap)
            }
        }
    }

    fun getUiHandler2(): Handler {
        return uiHandler
    }

    fun getLastMessage(): Int {
        return code
    }

    fun getPageNumber(): Int {
        return targetPage
    }

    fun getCityName3(): String? {
        return city
    }

    fun logDebug(message: String?) {
        Logger.log(100, message)
    }

    fun setRequestCode(grant: Int) {
        requestGrant = grant
    }

    fun setSkipNextCheck(skipNextCheck: Boolean) {
        this.skipNextCheck = skipNextCheck
    }

    fun setOpenGpsPresenter(presenter: PresenterOpenGps?) {
        gpsGuard = presenter
    }

    fun setRotation(rotation: Float) {
        this.rotation = rotation
    }

    /**
     * Sends message 2 to dataHelper once, if a result was awaited, and clears the wait.
     */
    fun notifyHandlerIfPending() {
        if (waitForResult) {
            waitForResult = false
            dataHelper?.sendEmptyMessage(2)
        }
    }

    /**
     * Starts the upload for a collected map.
     */
    fun updateQiNiuForCollect(mapId_in: String?) {
        try {
            val log14 = " - - - update QiNiu  for_collect mapid=$mapId_in  "
            val update = PresenerQiNiuUpdate(context)
            update.initParams(mapId_in, "", helper, false)
            update.startUpload()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Selects a single map and focuses the view on it.
     *
     * @param shot_title title used for time tracking
     * @param shot_name  first value passed to the node list
     * @param shot_info  second value passed to the node list
     * @param model1     map that provides the coordinates
     */
    fun selectAndFocusMap(
        shot_title: String?,
        shot_name: String?,
        shot_info: String?,
        model1: MapModel
    ) {
        prepareDataTwo = true
        cachedTitle = shot_title
        timeRecorder?.startCardTiming(mapId, shot_title)

        nodeListPresenter?.listMode = 1
        nodeListPresenter?.hideBottom = true
        nodeListPresenter?.visible = false
        nodeListPresenter?.enabled = false

        nodeListPresenter?.position = 0
        nodeListPresenter?.contentLayout?.visibility = View.VISIBLE
        nodeListPresenter?.bindNodeInfo(shot_name, shot_info)

        binding6?.tertiaryPanel?.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)

        try {
            val p = Point(currentIndex / 2, ScreenHeightNew / 4)
            currentLatLng = LatLng(model1.lat!!, model1.lon!!)
            val msuTarget =
                MapStatusUpdateFactory.newMapStatus(
                    MapStatus.Builder()
                        .target(currentLatLng).targetScreen(p)
                        .zoom(16.0f).rotate(rotation).overlook(overlook).build()
                )
            mBaiduMap.animateMapStatus(msuTarget)
        } catch (e2: Exception) {
            val log5 = " - - - click.express. excep: $e2"
        }

        // Let the first map presenter's card presenter handle the selected model
        if (mapItems.size > 0) {
            val panoHelper: ZdyMapPresenter? = mapItems[0]
            if (panoHelper != null) {
                val helper2: ICardPresenter? = panoHelper.cardPresenter
                if (helper2 != null) {
                    helper2.onCardClick(model1, mBaiduMap)
                }
            }
        }
    }

    /**
     * Returns whether this is the first load of the page.
     */
    fun isFirstLoad(): Boolean {
        return firstLoad
    }

    fun getMapSize(): Int {
        return zoomCount
    }

    fun getUserName(): String? {
        return userName
    }

    /** Shows or hides the centre loading dialog as loadingVisible says. */
    fun updateLoadingVisibility() {
        if (loadingVisible) LoadingDialog.showCenterLoading(view) else LoadingDialog.dismissCenterLoading()
    }

    /** Click handlers the layout binds (LazyMapStrategyLayoutBindingImpl). */
    fun hidePopup() {
        binding?.cameraLayoutPop?.visibility = View.GONE
    }

    fun updateCardState() {
        cardExpanded = !cardExpanded
    }

    /** Rebuilds the node list / comment panel of the current tab (message 2). */
    fun initMapNodes() {
        dataHelper?.sendEmptyMessage(2)
    }

    fun hideLoading() {
        try {
            binding6?.topLine?.visibility = View.GONE
        } catch (e: java.lang.Exception) {
        }
    }

    fun setCurrentCid(currentCid: String?) {
        this.currentCid = currentCid
    }

    fun setFullyShown(isShowing: Boolean) {
        this.isShowing = isShowing
    }

    fun setSearchPoiPresenter(presenter: PresenterSearchPoi?) {
        searchPoiPresenter = presenter
    }

    fun setMapReady(isMapReady: Boolean) {
        this.isMapReady = isMapReady
    }

    /**
     * While the status is 0, posts a delayed message to the search handler.
     */
    fun scheduleStartDelayed() {
        // The status is checked both now and when the delay ends, so a guide that was completed
        // meanwhile is not shown.
        val log4 = " - - - shou_shi_start() : status=$mapType2"
        if (mapType2 == 0) {
            binding6?.mapsUpText?.postDelayed(
                Runnable {
                    // The status may have changed during the delay
                    if (mapType2 == 0) {
                        uiHandler?.sendEmptyMessage(2)
                    }
                }, intervalMillis
            )
        }
    }

    /**
     * Draws the weakened models (mapModels2) as plain cards.
     */
    fun showMapOverlay() {
        // A fresh presenter is built on each call and is not added to mapItems, so
        // refreshOverlays never reaches it.
        val panoHelperBefore = ZdyMapPresenter(context)
        panoHelperBefore.listener = EmptyCardInterfaceOne()

        panoHelperBefore.setLineInfo(null, null, true)
        panoHelperBefore.drawCardsOnly(mapModels2?.toMutableList(), mBaiduMap)
    }

    fun resetMapHelper() {
        clusterHelper?.clickLastItem()
    }

    // ----- called by the node list presenter (PresenterMapi_NodeiiList), in the TengXun VM's names -----

    fun setNodeSelected(selected: Boolean) {
        mItemSelected = selected
    }

    /** Hides the keyboard, collapses the node list and hides the secondary panel. */
    fun closePanels() {
        KeyboardUtils.hideKeyboard(context)
        nodeListPresenter?.resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
        binding?.secondaryPanel?.visibility = View.GONE
        binding?.secondaryPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
    }

    /** A place picked in the node list is shown on the map (camera, card, deep view). */
    fun showMapModel(model: MapModel?, nid: String?) {
        if (model != null) showLocation(model, nid)
    }

    fun trackEvent(des: String) {
        AnalyticsUtil.onEvent(R.string.map001, mapId, des)
        reportEvent(des)
    }

    fun reportAction(action: String) {
        trackEvent(action)
    }

    /** state: the node panel type (0, 1, 2) that was expanded */
    fun reportNodeExpanded(nodeId: String?, state: Int) {
        reportEvent("节点_" + nodeId + "_" + state)
    }

    fun reportNodeAnchored(nodeId: String?) {
        reportNodeExpanded(nodeId, 1)
    }

    /** The map's bottom tool buttons give way to the expanded node panel's header. */
    fun setMapButtonsVisible(visible: Boolean) {
        binding?.bottomToolLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun onPanelCollapsed() {
        mItemSelected = false
        timeRecorder?.stopCardTiming()
    }

    /** The selected marker removed for the card comes back on the map. */
    fun restoreMarkers() {
        if (getMapOverlays().isNotEmpty()) getMapOverlays()[0].restoreSelectedMarker(mBaiduMap)
    }

    /** The first time the panel stops half open, the guide is done with. */
    fun onAnchoredFirst() {
        dismissGuide()
    }

    fun onPanelAnchored() {
        setMapButtonsVisible(true)
    }

    fun resetDefaultNode() {
        selectedMapModel = currentMapModel
    }

    fun setDefaultMarkerTag(tag: String?) {
        cachedTitle = tag
    }

    /** A live (晒单) item of the node list was tapped; the list opens its detail screen itself. */
    fun onLiveItemClick(anchorOffset: Any?, nodeId: Any?, type: Any?) {
        reportEvent("抽屉_晒单_" + nodeId)
    }

    /** the map's country status ("1" China / "0" abroad), as the _Zdy VMs give it to PresenterAddPoi */
    fun getChinaFlag(): String? = getCountryStatus()

    /** The comment panel's second placeholder: taps the left menu's second-last entry (resetMapHelper taps the last). */
    fun clearClusters() {
        clusterHelper?.clickSecondLastItem()
    }

    /** MapDescriptionController: the map description was tapped open. */
    fun onDescriptionClick() {
        AnalyticsUtil.onEvent(R.string.map001, mapId, "点击地图说明")
    }

    /** The long description now fills its scroll box, so the bottom comment bar gives way (as when the comment panel expands). */
    fun onBackupDescShown() {
        setExampleVisible(0)
    }

    /** The description closed again: the bottom comment bar comes back. */
    fun onDescHidden() {
        setExampleVisible(1)
    }

    fun getKeyword(): String? {
        return localKeyword
    }

    fun getTitle2(): String? {
        return clickTitle
    }

    fun getMapViewUtil(): MapViewUtil? {
        return mapViewUtil
    }

    fun getBubbleCount(): Int {
        return allLikeNum
    }

    /**
     * Hides the top line when the check is skipped once or the session returns a non-empty value, shows it otherwise.
     */
    fun updateTopLineVisibility() {
        try {
            if (skipNextCheck) {
                skipNextCheck = false
                binding6?.topLine?.visibility = View.GONE
                return
            }
            helper?.loadUserToken()
            val userId: String? = helper?.userTokenValue
            if (userId != null && !"".equals(userId, ignoreCase = true)) {
                binding6?.topLine?.visibility = View.GONE
            } else {
                binding6?.topLine?.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
        }
    }

    fun setErrorCode(errorCode: String?) {
        this.errorCodeNew = errorCode
    }

    fun setInputLocked(locked: Boolean) {
        isLocked = locked
    }

    fun setMapCallback(listener: MapCameraTracker?) {
        crossRef = listener
    }

    fun setAutoUpdating(autoUpdating: Boolean) {
        this.autoUpdating = autoUpdating
    }

    /**
     * Updates the direction of the current-location marker.
     */
    fun updateLocationDirection() {
        if (!isRotationCopy) {
            logDebug("   自动更新方向，未满足条件return ")
            return
        }

        logDebug("   自动更新方向,当前方向 = $latestDirection ，last =$lastDirection")

        // The location icon configuration is set only once
        if (!isFirstSensor) {
            isFirstSensor = true
            val viewLocation: View = LayoutInflater.from(context)
                .inflate(R.layout.map_current_location, null)
            val descriptor = BitmapDescriptorFactory.fromView(viewLocation)
            val config: MyLocationConfiguration = MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                descriptor
            )
            mBaiduMap.setMyLocationConfiguration(config)
        }

        val locationData: MyLocationData = MyLocationData.Builder().accuracy(LastestAccuracy).direction(latestDirection)
            .latitude(latestLatitude).longitude(lastestLongitude).speed(1000f).satellitesNum(10).build()

        mBaiduMap.setMyLocationData(locationData)
        this.autoUpdating = false
        logDebug(" 自动更新方向 -- end --")
        registerSensor()
    }

    private var boxLayout0: RelativeLayout? = null

    private var is_Loading_Map2 = false

    private var is_Loading_Map = false

    private var y_lat = 0.0

    private var isMapLoaded = false

    private var hasSub_Panel = false

    private var interceptBack = false

    private var isExiting = false

    private var isBackLocked = false

    private var finishOnBack = false

    private var needRefresh = false

    private var pageState = 0

    private var selectedName: String? = null

    private var feedbackText: String? = ""

    private var savedZoom = -10.0f

    private var tabHeightStatus = 1

    /**
     * Draws one category. The model comes from the tab name, the map is cleared, and a single new
     * presenter is added. Other tabs borrow the current tab's lines, and the two remaining
     * categories are drawn as a second layer. Unknown names return before anything is cleared.
     */
    fun selectTab(tab:String) {
        var mapModel_toShow: MapModel? = null
        if ("精选" == tab) {
            mapModel_toShow = currentModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "精选")
            EventReporter.reportEvent("map001", mapId!!, "精选", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_精选")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_精选", "0", "e")
        } else if ("美食" == tab) {
            mapModel_toShow = foodModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "美食")
            EventReporter.reportEvent("map001", mapId!!, "美食", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_美食")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_美食", "0", "e")
        } else if ("拍照" == tab) {
            mapModel_toShow = photoModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "拍照")
            EventReporter.reportEvent("map001", mapId!!, "拍照", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_拍照")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_拍照", "0", "e")
        } else if ("景点" == tab) {
            mapModel_toShow = currentMapModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "景点")
            EventReporter.reportEvent("map001", mapId!!, "景点", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_景点")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_景点", "0", "e")
        } else if ("区域" == tab) {
            mapModel_toShow = areaModel
            AnalyticsUtil.onEvent(R.string.map001, mapId, "区域")
            EventReporter.reportEvent("map001", mapId!!, "区域", "0", "e")
            AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_区域")
            EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_区域", "0", "e")
        } else {
            return
        }
        animate=true
        mBaiduMap.clear() //清地图
        if (mapModel_toShow != null) {
            //清除悬浮卡
            clearMapOverlays()
            val zdyMapPresenter = ZdyMapPresenter(context)
            // clearMapOverlays has emptied mapItems, so this presenter is its only entry.
            mapItems.add(zdyMapPresenter)
            val title = tab
            mapName = mapModel_toShow.idString
            reason = mapModel_toShow.reason
            if (mapViewUtil == null) {
                mapViewUtil = MapViewUtil(context)
            }
            mapViewUtil?.sendMapView(mapName)
            val logTitle = "右上角 $title : " + mapModel_toShow.name
            val logReason = "右上角 $title reason : $reason"
            zdyMapPresenter.listener = object : BaseMap0.CardInterface {
                override fun onResult(o1: Any?, o2: Any?, o3: Any?) {
                    commentEnabled = true
                    animateToTarget()
                }
            }
            // For the food, photo and scenic tabs, missing or empty lines are taken from the
            // current tab.
            if (!("精选" == tab || "区域" == tab)) {
                if (mapModel_toShow.listLines != null) {
                    if (mapModel_toShow.listLines!!.size == 0) {
                        mapModel_toShow.listLines = currentModel?.listLines
                    }
                } else {
                    mapModel_toShow.listLines = currentModel?.listLines
                }
            }
            zdyMapPresenter.setLineInfo(mapId, mapName, false)
            zdyMapPresenter.setScale(zoom)
            zdyMapPresenter.renderWithWalkingRoute(currentTab, walkingRoutes, mapModel_toShow, mBaiduMap)
            // The featured tab adds only the weakened cards. The area tab draws area cards, and
            // the others draw their two sibling categories.
            if ("精选" == tab) {
                showMapOverlay()
                return
            }
            val zdyPresenter2 = ZdyMapPresenter(context)
            zdyPresenter2.listener = EmptyCardInterfaceTwo()
            zdyPresenter2.setLineInfo(null, null, true)
            val arrayList = ArrayList<MapModel>()
            if ("美食" == tab) {
                if (photoModel != null) {
                    arrayList.add(photoModel!!)
                }
                if (currentMapModel != null) {
                    arrayList.add(currentMapModel!!)
                }
            } else if ("拍照" == tab) {
                if (foodModel != null) {
                    arrayList.add(foodModel!!)
                }
                if (currentMapModel != null) {
                    arrayList.add(currentMapModel!!)
                }
            } else if ("景点" == tab) {
                if (foodModel != null) {
                    arrayList.add(foodModel!!)
                }
                if (photoModel != null) {
                    arrayList.add(photoModel!!)
                }
            } else if ("区域" == tab) {
                zdyPresenter2.drawAreaCards(mapModel_toShow, mBaiduMap)
                return
            }
            if (arrayList.size > 0) {
                val size = arrayList.size
                for (i in 0 until size) {
                    zdyPresenter2.renderModel(arrayList[i], mBaiduMap)
                }
            }
        }
    }

    fun hideMenu() {
        clusterHelper?.hide()
    }

    fun getSavedZoom(): Float {
        return savedZoom
    }

    fun getSelectedName(): String? {
        return selectedName
    }

    fun getDurationRecorder(): MapTabTimeTracker? {
        return durationRecorder
    }

    fun getOverlays(): List<Overlay>? {
        return overlays
    }

    /**
     * Moves the bottom tab row to 160dp (state 2) or 105dp (state 1) above the bottom, and returns
     * when it is already in the requested state.
     */
    fun resetTabHeight(changeHei: Boolean) {
        try {
            val log = "- - - vm.bd . reset.login.hei ,   changeHei =" + changeHei + "  , tabHeightStatus=" + tabHeightStatus
            if (changeHei && 2 == tabHeightStatus) {
                return
            }
            if (!changeHei && 1 == tabHeightStatus) {
                return
            }
            // The height is then fixed to dp48.
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.height = (context!!.resources.getDimension(R.dimen.dp48) + 0.5).toInt()
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.leftMargin = (context!!.resources.getDimension(R.dimen.dp18) + 0.5).toInt()
            params.rightMargin = (context!!.resources.getDimension(R.dimen.dp18) + 0.5).toInt()
            if (changeHei) {
                params.bottomMargin = (context!!.resources.getDimension(R.dimen.dp160) + 0.5).toInt()
                tabHeightStatus = 2
            } else {
                params.bottomMargin = (context!!.resources.getDimension(R.dimen.dp105) + 0.5).toInt()
                tabHeightStatus = 1
            }
            binding6?.bottomTab?.layoutParams = params
        } catch (e: Exception) {
            val log = "- - - vm.bd . reset.login.hei ,   excep :" + e.toString() + " "
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setStatRecorder(statRecorder: StatRecorder?) {
        this.statRecorder = statRecorder
    }

    /**
     * Back key handling. A lock ignores it, and the guide state may refresh or advance. Then the
     * search, box, node tabs and panel close in turn. Only when none of them closed does the exit
     * path run, which either closes the page or shows the feedback panel once.
     */
    override fun onBackPressed() {
        if (isBackLocked) {
            return
        }
        val state = pageState
        if (state == 1) {
            if (interceptBack) {
                sendRefreshMessage()
                return
            }
        } else if (state == 2) {
            pageState = 5
        }
        // When the sliding layout is gone, only restorePanel runs.
        if (binding6?.slidingLayout?.visibility != View.GONE) {
            if (binding6?.searchLayout?.visibility == View.VISIBLE) {
                searchPoiPresenter?.clickSearchModel = null
                closeSearch()
                return
            }
            if (boxLayout0?.visibility == View.VISIBLE) {
                searchPoiPresenter?.need_Close_judge()
                return
            }
            // With the location list on, an anchored first tab skips closing the panel, and the
            // second tab goes back inside the list. An expanded first tab drops to anchored.
            val panelState = binding6?.slidingLayout?.panelState
            var skipClose: Boolean
            if (panelState != null) {
                if (panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    val nodeTab = nodeListPresenter?.currentTab ?: 5
                    if ("1" == expandFlag) {
                        if (nodeTab == 0) {
                            skipClose = true
                        } else {
                            if (1 == nodeTab) {
                                nodeListPresenter?.getBackLayout()?.performClick()
                                return
                            }
                            skipClose = false
                        }
                    } else {
                        skipClose = false
                    }
                } else {
                    if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        val nodeTab = nodeListPresenter?.currentTab ?: 5
                        if ("1" == expandFlag) {
                            if (nodeTab == 0) {
                                binding6?.slidingLayout?.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
                                return
                            }
                            if (1 == nodeTab) {
                                nodeListPresenter?.getBackLayout()?.performClick()
                                return
                            }
                        }
                    }
                    skipClose = false
                }
            } else {
                skipClose = false
            }
            // A panel that collapsePanel reports as closed consumes the back key.
            if (!skipClose) {
                val closed = nodeListPresenter?.collapsePanel()
                val log = " - - - - - - - - - - - - - - - - - -  panel close：" + closed
                if (closed != null && closed) {
                    return
                }
            }
            isExiting = true
            countDownTimer?.cancel()
            if (finishOnBack) {
                view?.finish()
            }
            backFlag = 0
            AnalyticsUtil.onEvent(R.string.map001, mapId, "返回")
            EventReporter.reportEvent("map001", mapId!!, "返回", "0", "e")
            // The key is mapId, and a value of 1 means feedback for this
            // map was already submitted.
            val sharedPreferences = context?.getSharedPreferences("spmapfeedback0930", Context.MODE_PRIVATE)
            starPresenter?.saveScore()
            val committed = starPresenter?.isCommitted()
            // A committed rating marks the map as answered, so the page closes at once.
            if (committed != null && committed && sharedPreferences != null) {
                sharedPreferences.edit()?.putInt(mapId, 1)?.commit()
            }
            if (sharedPreferences != null && 1 == sharedPreferences.getInt(mapId, 0)) {
                closePage()
            } else {
                // 未提交过反馈时展示反馈面板
                if (binding6?.feedbackLayout?.visibility == View.VISIBLE) {
                    ToastHelper().show("请选择原因")
                    return
                }
                feedbackText = ""
                binding6?.feedbackLayout?.findViewById<EditText>(R.id.etLmffl)?.setText("")
                binding6?.feedbackLayout?.visibility = View.VISIBLE
                binding6?.feedbackTitle?.visibility = View.VISIBLE
            }
            return
        }
        restorePanelState()
    }

	private var isLeft = false

	private var drewBrowse = false

	private var debounceSwitch = false

	private var rootDragged = false

	private var taskFraction = false

	private var savedLatitude = 0.0

	private var density = 0f

	private var lastScale = 0f

	private var savedLongitude = 0.0

	private var itemHeight = 0

	private var savedDirection = 0.0

	private var startTimeMillis = 0L

	private var upgScore = false

	private var entrySource: String? = null

	private var commentCount = false

	/**
	 * Selects tab index. It clears the map and overlays, adds one presenter, and when
	 * autoChooseTab is set it re-centres the camera and reports a switch; otherwise it reports the
	 * default reading. It then draws the tab's cards and routes and records the entry.
	 */
	fun selectTab(index: Int,autoChooseTab:Boolean) {// 切换到地图策略上方第n个 自定义tab
		currentTab=index
		animate = true
		mBaiduMap.clear()//先清除

		val tag = "click tab0 $index"
		selectMapItem(index)

		clearMapOverlays()

		val cardPresenter0 = ZdyMapPresenter(context)
		// clearMapOverlays has emptied mapItems, so this presenter is its only entry.
		mapItems.add(cardPresenter0)

		mapModels?.let {
			if (it.isNotEmpty()){

				val mapModel0=mapModels!![index]
				if (autoChooseTab){
					moveToMapCenter(mapModel0,false)
					unfoldDesc=mapModel0.unfoldDesc
				}else{
					val tag = " 默认显示第一个 tab =" + index+ " ， 不再 reset center！！"
				}

				currentModel=mapModel0
				// The first tab's skin is copied to the photo, food and scenic models, so they are
				// drawn with it.
				if (index == 0) {
					photoModel?.skin = mapModel0.skin
					foodModel?.skin=mapModel0.skin
					currentMapModel?.skin = mapModel0.skin
				}

				mapName = mapModel0.idString

				lastMapId=mapName
				pendingId = mapName

				if (autoChooseTab) {
					AnalyticsUtil.onEvent(R.string.map001, mapId, mapName + "_切换")
					EventReporter.reportEvent("map001", mapId!!, mapName + "_切换", "0", "e")
					AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_切换")
					EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_切换", "0", "e")

					durationRecorder?.startTracking(mapId, mapName,scale.toString())
				} else {
					AnalyticsUtil.onEvent(R.string.map001, mapId, mapName + "_默认解读")
					EventReporter.reportEvent("map001", mapId!!, mapName + "_默认解读", "0", "e")
					AnalyticsUtil.onEvent(R.string.map015, mapId, errorCode.toString() + "_" + mapName + "_默认解读")
					EventReporter.reportEvent("map015", mapId!!, errorCode.toString() + "_" + mapName + "_默认解读", "0", "e")
				}

				reason=mapModel0.reason

				if (mapViewUtil==null){
					mapViewUtil = MapViewUtil(context)
				}
				mapViewUtil?.sendMapView(mapName)

				val tag1 = "click tab0 name : " + mapModel0.name
				val tag2 = "click tab0 reason : $reason"

				var isScenic = false
				if ("scenic" == mapModel0.dataType) {
					isScenic = true
				}

				// A card result sets detailShown and stops the automatic card. "cardfinish0" also
				// hides the card pictures, records timing, requests message 2 and reports the
				// distance event. The menu is built afterwards.
				cardPresenter0.listener = object : BaseMap0.CardInterface { override fun onResult(o1: Any?, o2: Any?, o3: Any?) {
					if (!commentEnabled){
						commentEnabled = true
						animateToTarget()
					}
					if (commentEnabled) {
						detailShown = true
						setAutoShowCard(false)

						if (o1 != null) {
							if (o1 is String) {
								when (o1) {
									"cardfinish0" -> {
										setAutoLocate(false)
										if (cardPresenter0 != null) {
											cardPresenter0.cardPresenter?.setScaleDelta(zoomLevel)
										}

										cardPresenter0.hideCardPictures(mBaiduMap)

										setLoading(true)
										setExpireTime(System.currentTimeMillis())
										setEndTime(syncTime - lastTimestamp)
										recordMapTiming()

										dataHelper?.sendEmptyMessage(2)
										MapDistanceTracker.reportEvent(mapId, getCityName3())

										if (!isRefreshing()) {
											cityCode = mCityCode2
										}
									}
								}
							}
						}

						if (overlayHelper == null) {
							clusterHelper = MapLeftMenu(context, binding?.menuContainer)
						}

						overlayHelper?.configure(mapId, "", getPageNumber(), isDataLoaded(), bucketName)
						overlayHelper?.showMenu(baseList)
					} else {
						if (!StringHelper.isEmpty(nodeId)) {
							val tag = " - - -change tab, reason =" + cidValue

							if (nodeListPresenter == null) {
								nodeListPresenter = PresenterMap_NodeList(context, binding?.tertiaryPanel,binding?.atmLayout, binding?.cinemaLayout, binding?.nodeListLayout, null)
							}

							nodeListPresenter?.setTitles(getBezierTag(), getCityName3())

							nodeListPresenter?.updateTagText(cidValue)
						} else {
							overlayHelperB?.setMapIdAndName(mapId, getCityName3())

							overlayHelperB?.setReasonText(cidValue, binding?.slidingLayout!!)
						}
						logMapRender()
					}

					if (isScenic) {
						showMapOverlay()
					}
				} }

				// The hidden-card zoom and hotel cards are prepared before drawing, so this tab's
				// first render already uses them.
				resetShowZoom( mapModel0.showZoom,mapModel0.listCardsHide)

				taskHotelCard(mapModel0)

				cardPresenter0.setLineInfo(mapId, mapName,false)
				cardPresenter0.setScale(density)
				cardPresenter0.renderWithWalkingRoute(currentTab, walkingRoutes, mapModel0, mBaiduMap)

				if (dataLogger == null) {
					dataLogger = StatRecorder(context)
				}
				dataLogger?.recordEnterLazyMap(entrySource, errorCode2, mapId, mapName, "")
			}
		}
	}

	fun getVisitStartTime(): Long {
		return startTimeMillis
	}

	fun getSelectedIndex(): Int = selectedIndex

	fun getMarker(): Marker? = marker

	fun getStartTime2(): Long = startTime2

	fun showTabView() {
		try {
			binding?.topLine?.visibility=View.VISIBLE
		}catch (e:Exception){

		}
	}

	fun setTargetLatLng2(latLng: LatLng?){
		currentLatLng=latLng
	}

	fun setIpLocateHandler(handler: Handler?) {
		this.ipLocateHandler = handler
	}

	fun setSensorListener(listener: SensorEventListener) {
		this.sensorListener = listener
	}

	fun setScrollOffset(offset: Float) {
		this.scrollOffset = offset
	}

	fun showBottomLayout() {
		val bottomLayoutVisible = binding?.campusLayout?.visibility
		if (bottomLayoutVisible==null||bottomLayoutVisible!=View.VISIBLE){
			binding?.campusLayout?.visibility=View.VISIBLE

			bottomLayout?.visibility=View.VISIBLE
		}

	}

	fun onDetailCallback(bs: BaiduMarkerBuilder?){
	}

	override fun onDataLoaded(model: MapModel) {}

	fun destroyMap() {

	}

	fun refreshLayout() {}

	fun clearMap() {}

	fun dismissPanel() {}

	fun resetViewState() {}

	fun clearPendingRoute() {}

	/**
	 * Maps a zoom level to a scale label by whole-level bands. Worked example: 16.93 gives "200米",
	 * 21 gives "5米", and -1 gives "2000公里". NaN fails every comparison and gives "".
	 */
	fun formatScaleText(mapScale: Float): String? {
		var scaleText: String
		if (mapScale >= 21) {
			scaleText = "5米"
		} else if (mapScale >= 20F && mapScale < 21F) {
			scaleText = "10米"
		} else if (mapScale >= 19F && mapScale < 20F) {
			scaleText = "20米"
		} else if (mapScale >= 18F && mapScale < 19F) {
			scaleText = "50米"
		} else if (mapScale >= 17F && mapScale < 18F) {
			scaleText = "100米"
		} else if (mapScale >= 16F && mapScale < 17F) {
			scaleText = "200米"
		} else if (mapScale >= 15F && mapScale < 16F) {
			scaleText = "500米"
		} else if (mapScale >= 14F && mapScale < 15F) {
			scaleText = "1公里"
		} else if (mapScale >= 13F && mapScale < 14F) {
			scaleText = "2公里"
		} else if (mapScale >= 12F && mapScale < 13F) {
			scaleText = "5公里"
		} else if (mapScale >= 11F && mapScale < 12F) {
			scaleText = "10公里"
		} else if (mapScale >= 10F && mapScale < 11F) {
			scaleText = "20公里"
		} else if (mapScale >= 9F && mapScale < 10F) {
			scaleText = "25公里"
		} else if (mapScale >= 8F && mapScale < 9F) {
			scaleText = "50公里"
		} else if (mapScale >= 7F && mapScale < 8F) {
			scaleText = "100公里"
		} else if (mapScale >= 6F && mapScale < 7F) {
			scaleText = "200公里"
		} else if (mapScale >= 5F && mapScale < 6F) {
			scaleText = "500公里"
		} else if (mapScale >= 4F && mapScale < 5F) {
			scaleText = "1000公里"
		} else if (mapScale < 4F) {
			scaleText = "2000公里"

		} else {
			scaleText = ""
		}
		return scaleText
	}

}
