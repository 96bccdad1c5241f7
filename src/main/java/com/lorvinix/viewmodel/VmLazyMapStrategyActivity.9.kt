package com.lorvinix.viewmodel

import android.Manifest
import android.content.Intent
import android.graphics.Point
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.activity.Suggestion
import com.mvc.callback.BatmanInterface
import com.mvc.util.permission.PermissionRequester
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.LocationModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.MapCameraTracker
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.MapLeftMenu
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterOpenGps
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity
import unnamed.ToastHelper
import java.util.ArrayList

class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>()
        , BaseCommentPresenter.CommentInterface0
        , BaiduLocationUtil0605.BaiDuInterface
        , PresenterComment0.InterfaceBlackView, BatmanInterface
        , PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var startTime: Long = 0
    private var busyFlag = false
    val refLongitude: Double
        get() = accuracyRadius

    private var chooseMode: Boolean = false

    private var foodModel: MapModel? = null
    private var baseModel: Base0? = null
    private var locationUtil: BaiduLocationUtil0605? = null

    /*现在节点列表*/
    private var nodeListPresenter: PresenterMap_NodeList? = null
    private var gpsPresenter: PresenterOpenGps? = null
    private var clusterHelper: MapLeftMenu? = null
    private var eventPresenter: MapCommentPanel? = null
    private var overlayHelperC: MapCameraTracker? = null

    private var countDownTimer: CountDownTimer? = null

    lateinit var mBaiduMap: BaiduMap

    fun getCountDownTimer(): CountDownTimer? {
        return countDownTimer
    }

    fun layoutBottomViews() {
        // Adding 0.5 before toInt() rounds the pixel size to the nearest whole pixel instead of
        // truncating it, e.g. 45.6 px becomes 46 rather than 45.
        val layoutWidth = (getContext()!!.resources.getDimension(R.dimen.dp46) + 0.5).toInt()
        val layoutHeight = (getContext()!!.resources.getDimension(R.dimen.dp46) + 0.5).toInt()
        val margin = (getContext()!!.resources.getDimension(R.dimen.dp6) + 0.5).toInt()

        // All four panels are pinned to the bottom-right corner with the same right margin. Only
        // their bottom margins differ, so those margins set the stacking order up the screen.
        var layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = layoutWidth
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin =  (getContext()!!.resources.getDimension(R.dimen.bdpanelheight17) + 0.5).toInt()
        binding?.foodLayout?.setLayoutParams(layoutParams)

        // Unlike the route and subway panels, the food and bus panels set only a width, so their
        // height still wraps their content.
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = layoutWidth
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin =  (getContext()!!.resources.getDimension(R.dimen.bdpanelheight13) + 0.5).toInt()
        binding?.busLayout?.setLayoutParams(layoutParams)

        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = layoutWidth
        layoutParams.height = layoutHeight
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin =  (getContext()!!.resources.getDimension(R.dimen.bdpanelheight18) + 0.5).toInt()
        binding?.routeInfoLayout?.setLayoutParams(layoutParams)

        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = layoutWidth
        layoutParams.height = layoutHeight
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin =  (getContext()!!.resources.getDimension(R.dimen.bdpanelheight19) + 0.5).toInt()
        binding?.subwayLayout?.setLayoutParams(layoutParams)
    }

    fun setMiddleData(data: Base0?) {
        baseModel = data
        // Storing middle data always marks busyFlag, even when data is null.
        busyFlag = true
    }

    private var zoomLocked = false

    fun setZoomLocked2(zoomLocked: Boolean) {
        this.zoomLocked = zoomLocked
    }

    var delCommentUrl: String? = "app/DelPlayMapComment.html?"

    private var lastRequestTime: Long = 0

    fun getSecondaryData(): Base0? {
        return baseCoordinate
    }

    private var locationFailed: Boolean = false

    fun openSuggestion() {
        val intent = Intent()
        intent.putExtra("mapidsuggestion", mapId)
        intent.putExtra("maptitlesuggestion", mapTitle)
        intent.setClass(getContext()!!, Suggestion()::class.java)
        (getView() as LazyMapStrategyActivity?)?.startActivity(intent)
    }

    private var baseCoordinate: Base0? = null

    var lastLatLng: LatLng? = null
        private set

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

        // The hide-card threshold is only armed when the zoom is positive and at least one map
        // model exists.
        if (showZoomFl > 0f && mapModels != null && mapModels.size > 0) {
            withHideCard = true
            // When defaultScale has been raised above mapZoom, the threshold moves up by the same
            // amount. For example, showZoom "15" with defaultScale 17 and mapZoom 16 gives 16. A
            // zero or negative difference leaves it unchanged.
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

    fun setMapModels(mapModelses: List<MapModel>?) {
        mapModels = mapModelses
    }

    var midFilterZoomFactor = 0f

    var layoutMapZoom: Float = 0.toFloat()

    var mapZoom = 0f

    fun isPending(): Boolean {
        return pending
    }

    fun hideBottomLayout() {
        // The card container is emptied and hidden only when templeLayout was visible. Otherwise
        // the call leaves everything as it is.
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

    val locationModels: List<LocationModel>?
        get() = locationModelList

    fun isLocationFailed(): Boolean {

        return locationFailed
    }

    val liveModels: List<LiveModel0>?
        get() = mNowLiveModels

    val middleData: Base0?
        get() = baseModel

    val nodeListPresenter2: PresenterMap_NodeList?
        get() = nodeListPresenter


    fun runCurrentLocationTask() {
        logDebug(" taskCurrent(0)  $locationFailed")

        // The GPS dialog check runs first and returns early, so no location request is made while
        // that dialog is being shown.
        if (hasPermission && !finished) {
            if (gpsPresenter == null) {
                gpsPresenter = PresenterOpenGps(getContext())
            }
            gpsPresenter?.showDialog(getContext(), "dialog-open-gps", null)
            return
        }

        if (locationFailed) {
            logDebug(" sdk定位失败 无法执行 current")

            if (getContext() == null) return
            // Coming back from the settings screen resets locType to 0, so the permission check
            // below does not act on the error code from before the user left.
            if (backPending) {
                logDebug(" 设置界面返回 ")
                backPending = false
                locationUtil!!.locType = 0
            }

            logDebug(" sdk定位失败 无法执行 bdErrorCode =" + locationUtil!!.locType)
            if (!PermissionHelper.isLocationGranted(getContext()!!, locationUtil!!.locType)) {
                val list = ArrayList<String>()
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                list.add(Manifest.permission.ACCESS_FINE_LOCATION)
                // A permanent denial can no longer be fixed by a runtime request, so only the
                // explanatory dialog is shown.
                if (PermissionRequester.isPermanentlyDenied(getContext()!!, list)) {
                    logDebug("  点击过 永远拒绝  ")
                    showLocationPermissionDialog()
                    return
                }
                logDebug("  未开启定位权限  ")
                PermissionHelper.ensureLocationPermission(getContext()!!, locationUtil!!.locType, this)
                return
            } else {
                // Clearing defaultLatLng makes the null check below restart the location SDK
                // instead of jumping to a stale position.
                locationFailed = false
                defaultLatLng = null
                busy = true

            }

        }

        chooseMode = false
        // With no known position, this call only starts locating. The map is not moved until a fix
        // arrives and this method runs again.
        if (defaultLatLng == null) {
            locationUtil?.start()
            return
        }

        busy = false
        val layout = LayoutInflater.from(getContext()).inflate(R.layout.map_current_location, null)
        val img = layout.findViewById<ImageView>(R.id.imgMapCurrentLoc)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = getContext()!!.resources.getDimension(R.dimen.dp29).toInt()
        layoutParams.height = getContext()!!.resources.getDimension(R.dimen.dp31).toInt()
        val mCurrentMarker = BitmapDescriptorFactory.fromView(layout)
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
        // midFilterZoomFactor is the density-adjusted defaultScale stored by moveToMapCenter, so
        // this jump uses the same zoom as the map-centre view.
        builder.target(defaultLatLng).zoom(midFilterZoomFactor)
        builder.rotate(defaultRotation).overlook(defaultOverlook)
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        currentLocationShown = true

        // Locating is restarted even after the map has moved, so later fixes can keep updating the
        // "my location" marker.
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

    private var adImage: String? = null
    private var adUrl: String? = null

    fun moveToMapCenter(any: MapModel, anim: Boolean) {
        val currentLat = any.latCenter
        val currentLng = any.lonCenter
        // A 0.0 latitude or longitude is treated as "no centre", and the method returns before any
        // state is changed.
        if (currentLat == 0.0 || currentLng == 0.0) {
            return
        }
        val centerPoint = LatLng(currentLat!!, currentLng!!)
        currentLatLng = LatLng(currentLat, currentLng)
        centerLatLng = LatLng(currentLat, currentLng)

        // initialCenterLatLng keeps only the first centre ever applied. Later calls update
        // centerLatLng but not this field.
        if (initialCenterLatLng == null) {
            initialCenterLatLng = centerLatLng
        }
        // The map's zoom replaces both defaultScale and mapZoom only when it is present and
        // non-zero. Otherwise the previous defaultScale, initially 16, is kept.
        if (any.zoom != 0.0f && any.zoom != null) {
            defaultScale = any.zoom!!
            mapZoom = defaultScale
        }
        val density = if (any.phoneDensity == null) 1.0f else any.phoneDensity!!
        defaultScale = adjustZoomForDensity(defaultScale, density)
        // layoutMapZoom records how far the density adjustment moved the scale away from the map's
        // own zoom. It is 0 when the adjustment changes nothing.
        layoutMapZoom = defaultScale - mapZoom
        midFilterZoomFactor = defaultScale
        overlayHelperC?.setZoomScale(defaultScale)
        latitude = currentLat
        longitude = currentLng

        val osModel: BaseOsModel = ScreenHelper.getOsModel()
        val screenWidth: Int = osModel.width
        val screenHeight: Int = osModel.height
        val screenDensity: Float = osModel.density

        val center3 = Point()
        // The target point sits half a screen width across, plus the left margin, so the map
        // centre is not hidden under the left side.
        center3.x = screenWidth / 2 + getContext()!!.resources.getDimension(R.dimen.mapmarginleft0).toInt()
        // Vertically, the target is the middle of the screen area left above the bottom panel,
        // e.g. (2000 - 400) / 2 = 800 px for a 400 px panel. Every density up to 3.0 subtracts
        // bdpanelheight7, and only densities above 3.0 use bdpanelheight6.
        if (screenDensity <= 2.0f) {
            center3.y = (screenHeight - getContext()!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2

        } else if (screenDensity > 2.0f && screenDensity < 3.0f) {

            if (screenHeight >= 2000) {
                center3.y = (screenHeight - getContext()!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2

            } else {
                center3.y = (screenHeight - getContext()!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2

            }
        } else if (screenDensity == 3.0f) {
            center3.y = if (screenHeight >= 2000) {
                (screenHeight - getContext()!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2
            } else {
                (screenHeight - getContext()!!.resources.getDimension(R.dimen.bdpanelheight7).toInt()) / 2
            }
        } else if (screenDensity > 3.0f) {
            center3.y = (screenHeight - getContext()!!.resources.getDimension(R.dimen.bdpanelheight6).toInt()) / 2

        }


        /*设置地图中心点为当前点*/
        if (anim) {
            val builder = MapStatus.Builder()
            builder.target(centerPoint).targetScreen(center3).zoom(defaultScale).rotate(defaultRotation).overlook(defaultOverlook)
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        }


    }


    var mapName: String? = ""

    var mapId: String? = ""
    private var mapTitle: String? = ""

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

    var accuracy = 50f
    var direction = -10f
    var accuracyRadius = 0.0

    var errorCode = -101
    private var locationModelList: List<LocationModel>? = null
    private var mNowLiveModels: List<LiveModel0>? = null
    private var pending: Boolean = false
    private var loaded: Boolean = false
    private var busy = false
    var playCommentUrl: String? = "app/PlayMapComment.html?"
    private var mapModels: List<MapModel>? = null

    private var currentLatLng: LatLng? = null
    private var centerLatLng: LatLng? = null

    private var finished: Boolean = false

    var latitude: Double = 0.toDouble()
        private set
    var longitude: Double = 0.toDouble()
        private set

    private var eccentricitySquared = 0.006693421622965943
    private var toastHelper: ToastHelper? = null
    private var showZoomHideCard = 0f
    private var withHideCard = false
    private var locating = false
    private var mLocationIntent = false
    private var currentLocationShown = false
}
