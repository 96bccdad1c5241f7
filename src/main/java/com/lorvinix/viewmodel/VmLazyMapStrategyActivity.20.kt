package com.lorvinix.viewmodel

import android.content.Intent
import android.graphics.Point
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.util.log.Logger
import com.mvc.util.time.MapCardTracker
import com.mvc.util.time.MapTabTimeTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.ICardPresenter
import com.lorvinix.util.map.MapCameraTracker
import com.lorvinix.util.map.MapLeftMenu
import com.lorvinix.util.map.PresenerQiNiuUpdate
import com.lorvinix.util.map.PresenterMap_Collect_Zan
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterOpenGps
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.util.views.MapViewUtil
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.third.panel.SlidingUpPanelLayout
import java.util.ArrayList

/**
 * View model for LazyMapStrategyActivity. It holds the map's selection, location and tracking
 * state and answers the comment, location, black-view and behaviour-record callbacks.
 */
class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView, BatmanInterface,
    PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var rotationCopy: Boolean = false
    // Set when the single matching map was opened in LazyMapStrategyActivity_Which.
    private var createMapState: Boolean = false
    private var isFirstSensor: Boolean = false
    private var autoUpdating: Boolean = false
    private var isRotationCopy: Boolean = false
    private var isOnTouchModeCopy: Boolean = false
    private var waitForResult: Boolean = false
    private var pendingRefresh: Boolean = false
    private var prepareDataTwo: Boolean = false

    lateinit var mBaiduMap: BaiduMap

    private var timeRecorder: MapCardTracker? = null
    private var allMapTimeTracker: MapTabTimeTracker? = null

    private var tertiaryPresenter: PresenterMap_Collect_Zan? = null
    private var tertiaryMapList: PresenterMap_NodeList? = null
    private var gpsGuard: PresenterOpenGps? = null
    private var searchPresenter: PresenterSearchPoi? = null
    private var mapControl: MapLeftMenu? = null
    private var crossRef: MapCameraTracker? = null
    private var mapViewUtil: MapViewUtil? = null

    private var skipNextCheck: Boolean = false
    private var selectedModel: MapModel? = null
    private var hasClickedCard: Boolean = false
    private var baseItems: List<Base0>? = null
    private var rotation: Float = 0f
    private var mapModels2: List<MapModel>? = null
    private var overlook: Float = 0f
    private var currentPage: Int = 0
    private var currentLatLng: LatLng? = null
    private var latestLatitude: Double = 0.0
    private var lastestLongitude: Double = 0.0
    private var ScreenHeightNew: Int = 0
    private var clickTitle: String? = null
    private var currentIndex: Int = 0
    private var mapType2: Int = 0
    private var isMapReady: Boolean = false
    private var isLocked: Boolean = false
    private var isShowing: Boolean = false
    private var lasttouchCell: Int = 0
    private var selectedPosition: Int = 0
    private var allLikeNum: Int = 0
    private var currentCid: String? = null
    private var mapSize: Int = 0
    /**
     * Returned by getPlaceholderText until replaced.
     */
    private var distanceText: String? = "--"
    private var mapId: String? = ""
    private var lastMapId: String? = ""
    private var cachedTitle: String? = ""
    private var city: String? = ""
    private var shareTextStr: String? = ""
    private var targetPage: Int = 1
    private var firstLoad: Boolean = true
    private var mapPresenters: MutableList<ZdyMapPresenter> = ArrayList()
    private var errorCodeNew: String? = "error0"
    private var localKeyword: String? = ""
    private var userName: String? = ""
    private var subtitle: String? = ""
    private var latestDirection: Float = -10.0f
    private var LastestAccuracy: Float = 50.0f
    private var lastDirection: Float = -99.0f
    private var cidCopy: String? = ""
    /**
     * getLastMessage returns Int.MIN_VALUE until a code is stored.
     */
    private var code: Int = Int.MIN_VALUE
    private var requestGrant: Int = 10909
    /**
     * Delay in milliseconds used by scheduleStartDelayed.
     */
    private var intervalMillis: Long = 10000L
    private var heightState: Int = 1

    /**
     * Returns true only when cidCopy is non-empty, the list holds exactly one model and that
     * model's cid matches cidCopy ignoring case. In that case it marks createMapState and opens
     * LazyMapStrategyActivity_Which for the model. A null or empty list returns false.
     */
    fun openSingleMapIfMatch(models: List<MapModel>?): Boolean {
        if (!StringHelper.isEmpty(cidCopy)) {
            val log2 = " - - - fid!=null , fid =" + cidCopy
            val size = models?.size
            val log3 = " - - - map list , size =" + size
            // size is null when models is null, so this comparison is false rather than throwing.
            if (1 == size) {
                val model = models?.get(0)
                val cid_map = model?.cid
                val log4 = " - - - 只有1张地图 , cid_map =" + cid_map
                if (cidCopy.equals(cid_map, ignoreCase = true)) {
                    createMapState = true
                    val intent = Intent()
                    // context must be non-null by this point, since the assertion throws before
                    // the later null check runs.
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

    override fun attachBlackView(view: View?) {
        // The distance text is only ever made visible here, and only while the divider is showing.
        // It is never hidden here.
        if (getBinding6()?.divider?.visibility == View.VISIBLE) {
            getBinding6()?.distanceText?.visibility = View.VISIBLE
        }
    }

    fun logTrackLabel() {
        val title = cachedTitle
        // A null or empty title starts no card timing.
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

    fun setNeedRefresh(isOnTouchModeCopy: Boolean) {
        this.isOnTouchModeCopy = isOnTouchModeCopy
    }

    fun setCollectZanPresenter(presenter: PresenterMap_Collect_Zan?) {
        tertiaryPresenter = presenter
    }

    fun setJumpedToWhich(b: Boolean) {
        createMapState = b
    }

    fun markReadyAndResume() {
        rotationCopy = true

        // State 3 is moved to 1 before the refresh, so a second call sends no further refresh
        // until the state returns to 3.
        if (lasttouchCell == 3) {
            lasttouchCell = 1
            sendRefreshMessage()
        }
    }

    /**
     * Starts the upload for the given map id and cid.
     */
    fun updateQiNiuForMap(cid_num: String?, mapId_in: String?) {
        // Any exception from building or starting the upload is swallowed, so the caller gets no
        // failure signal.
        try {
            val log14 = " - - - update QiNiu  mapid=$mapId_in  ,  cid =$cid_num "
            val update = PresenerQiNiuUpdate(context)
            update.initParams(mapId_in, cid_num, helper, false)
            update.startUpload()
        } catch (e: java.lang.Exception) {
        }
    }

    fun refreshOverlays() {
        val size = mapPresenters.size
        if (size > 0) {
            // Presenters are refreshed in list order.
            for (i in 0 until size) {
                mapPresenters[i].refreshOverlay()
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

    fun notifyHandlerIfPending() {
        if (waitForResult) {
            // The flag is cleared before sending, so message 2 goes out at most once per pending
            // request.
            waitForResult = false
            mapHandler2?.sendEmptyMessage(2)
        }
    }

    /**
     * Starts the upload for a collected map.
     */
    fun updateQiNiuForCollect(mapId_in: String?) {
        try {
            val log14 = " - - - update QiNiu  for_collect mapid=$mapId_in  "
            val update = PresenerQiNiuUpdate(context)
            // A collected map has no cid, so an empty one is passed.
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
        // Steps run in this order: start the timing, configure the node list, anchor the panel,
        // move the camera, then pass the card click.
        prepareDataTwo = true
        cachedTitle = shot_title
        timeRecorder?.startCardTiming(mapId, shot_title)

        tertiaryMapList?.setListMode(1)
        tertiaryMapList?.setHideBottom(true)
        tertiaryMapList?.setVisible(false)
        tertiaryMapList?.setEnabled(false)

        tertiaryMapList?.setPosition(0)
        tertiaryMapList?.getContentLayout()?.visibility = View.VISIBLE
        tertiaryMapList?.bindNodeData(shot_name, shot_info)

        getBinding6()?.tertiaryPanel?.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)

        try {
            // Integer halves and quarters. For example, currentIndex 1080 and ScreenHeightNew 2000
            // give a screen point of (540, 500), which places the target in the upper quarter.
            val p = Point(currentIndex / 2, ScreenHeightNew / 4)
            // A null lat or lon throws here and is caught below. The camera then stays put,
            // currentLatLng keeps its previous value, and the card click still runs.
            currentLatLng = LatLng(model1.lat!!, model1.lon!!)
            val msuTarget =
                MapStatusUpdateFactory.newMapStatus(
                    MapStatus.Builder()
                        .target(currentLatLng).targetScreen(p)
                        .zoom(16.0f).rotate(rotation).overlook(overlook).build()
                )
            // Zoom is fixed at 16. The stored rotation and overlook are kept so the animation does
            // not reset the tilt or bearing.
            mBaiduMap.animateMapStatus(msuTarget)
        } catch (e2: Exception) {
            val log5 = " - - - click.express. excep: $e2"
        }

        // Let the first map presenter's card presenter handle the selected model
        if (mapPresenters.size > 0) {
            // Only the first presenter's card presenter receives the click. Any others are
            // ignored.
            val panoHelper: ZdyMapPresenter? = mapPresenters[0]
            if (panoHelper != null) {
                val helper2: ICardPresenter? = panoHelper.getCardPresenter()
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
        return mapSize
    }

    fun getShareText(): String? {
        return shareTextStr
    }

    fun getUserName(): String? {
        return userName
    }

    fun hideLoadingView() {
        try {
            getBinding6()?.topLine?.visibility = View.GONE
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
        searchPresenter = presenter
    }

    fun setMapReady(isMapReady: Boolean) {
        this.isMapReady = isMapReady
    }

    /**
     * While the status is 0, posts a delayed message to the search handler.
     */
    fun scheduleStartDelayed() {
        val log4 = " - - - shou_shi_start() : status=$mapType2"
        // The status is checked both before scheduling and after intervalMillis, which defaults to
        // 10 000 ms. Message 2 is sent only if it is still 0 at both points.
        if (mapType2 == 0) {
            getBinding6()?.mapsUpText?.postDelayed(
                Runnable {
                    // The status may have changed during the delay
                    if (getMapType2() == 0) {
                        getSearchHandler()?.sendEmptyMessage(2)
                    }
                }, intervalMillis
            )
        }
    }

    fun showMapOverlay() {
        // A fresh presenter is built on each call and is not added to mapPresenters, so
        // refreshOverlays never reaches it.
        val panoHelperBefore = ZdyMapPresenter(context)
        // Card callbacks go to EmptyCardInterfaceOne, and cards are drawn from mapModels2 with the
        // line info cleared.
        panoHelperBefore.setCardInterface(EmptyCardInterfaceOne())

        panoHelperBefore.setLineInfo(null, null, true)
        panoHelperBefore.drawCardsOnly(mapModels2, mBaiduMap)
    }

    fun resetMapHelper() {
        mapControl?.clickLastItem()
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
            // The skip is one-shot. It hides the line once and resets itself, so the next call
            // checks the session again.
            if (skipNextCheck) {
                skipNextCheck = false
                getBinding6()?.topLine?.visibility = View.GONE
                return
            }
            // The session is reloaded before reading the user id, so a login made elsewhere is
            // picked up.
            helper?.reload()
            val userId: String? = helper?.getUserId()
            if (userId != null && !"".equals(userId, ignoreCase = true)) {
                getBinding6()?.topLine?.visibility = View.GONE
            } else {
                getBinding6()?.topLine?.visibility = View.VISIBLE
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
        // Nothing is pushed to the map until isRotationCopy is set.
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

        // Accuracy defaults to 50 and direction to -10 until new values are stored. Speed 1000 and
        // a satellite count of 10 are always sent unchanged.
        val locationData: MyLocationData = MyLocationData.Builder().accuracy(LastestAccuracy).direction(latestDirection)
            .latitude(latestLatitude).longitude(lastestLongitude).speed(1000f).satellitesNum(10).build()

        mBaiduMap.setMyLocationData(locationData)
        // autoUpdating is cleared after every push, and the sensor is registered again at the end
        // of each update.
        this.autoUpdating = false
        logDebug(" 自动更新方向 -- end --")
        registerSensor()
    }
}
