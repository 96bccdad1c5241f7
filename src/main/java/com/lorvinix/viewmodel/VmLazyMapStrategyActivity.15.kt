package com.lorvinix.viewmodel

import android.content.Intent
import android.view.View
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.activity.FanBrowser
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.util.UrlDispatcher
import com.mvc.util.dialog.TwoButtonDialog2
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.SearchModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.FromPageTracker
import com.lorvinix.util.NodeClickRecorder
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.CardCacheHelper
import com.lorvinix.util.map.CardClickRecorder
import com.lorvinix.util.map.CardOverlayHolder
import com.lorvinix.util.map.MapAdBanner
import com.lorvinix.util.map.MapNode
import com.lorvinix.util.map.MapTipChecker
import com.lorvinix.util.map.PresenterExpressCard
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity
import com.third.panel.SlidingUpPanelLayout
import unnamed.AppConfig
import unnamed.BlackTipController

/**
 * ViewModel for the lazy-map screen. The activity must assign mBaiduMap before calling initMap();
 * reading the lateinit property earlier throws UninitializedPropertyAccessException.
 */
class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var mapMode: Int = 0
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
    lateinit var mBaiduMap: BaiduMap
    private var blackTipController: BlackTipController? = null
    private var isResumedState: Boolean = false
    private var startTime: Long = 0
    private var currentMapModel: MapModel? = null
    private var touchX: Float = 0.0f
    private var touchY: Float = 0.0f
    private var lastLng: Double = 0.0
    private var centerLat: Double = 0.0
    private var overlays: List<Overlay>? = null
    private var centerLng: Double = 0.0
    private var lastClickTime: Long = 0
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
     * Registers every map listener and applies fixed map settings. It is meant to run once per map
     * instance, because each setter replaces the listener set before it.
     */
    fun initMap() {
        // Tilt (overlooking) gestures are turned off; rotation and zoom are not changed here.
        mBaiduMap.uiSettings.setOverlookingGesturesEnabled(false)

        mBaiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus?) {}
            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {}
            override fun onMapStatusChange(status: MapStatus?) {}
            override fun onMapStatusChangeFinish(status: MapStatus?) {
                val configEnabled = AppConfig.isEnabled

                if (getSelectedIndex2() == 1) {
                    if (isVisibleFlag()) {
                        setDataEnabled(false)
                    } else {
                        sendRefreshMessage()
                    }
                } else {
                    if (getHasMapData()) {
                        setSelected(false)
                    } else {
                        val nodeListPresenter = getNodeListPresenter()
                        nodeListPresenter?.updatePanelState()
                    }
                }

                if (isLocked()) {
                    setSearchVisible(false)
                    val searchHandler = getSearchHandler()
                    searchHandler?.sendEmptyMessage(5)
                }

                if (!isKeyboardOpen()) {
                    if (!isFirstLoad() && !isMapReady4()) {
                        setLoaded2(true)
                        if (!isGesturesLocked() && !isCardExpanded()) {
                            getBinding6()?.topLayout?.visibility = View.VISIBLE
                            getBinding6()?.bottomToolLayout?.visibility = View.VISIBLE
                        }
                    }
                } else {
                    setMapInitialized(false)
                }

                // The center point is stored before the cards update, so they work from the new
                // target.
                setCenterPoint(status?.target)

                // The express-card presenter is created lazily on the first finished status
                // change. Only that first call passes the BaiduMap; later calls just update the
                // data. In both cases renderCards runs afterwards.
                if (getExpressCardPresenter() == null) {
                    setExpressCardPresenter(
                        PresenterExpressCard(this@VmLazyMapStrategyActivity.getContext(),
                            getBinding6()?.expressCardLayout)
                    )
                    getExpressCardPresenter()?.setSkipFlag(getBucketName())
                    getExpressCardPresenter()?.updateWithMap(
                        getNearbyModels(),
                        getLastLatLng2(),
                        getBaiduMap()
                    )
                } else {
                    getExpressCardPresenter()?.setSkipFlag(getBucketName())
                    getExpressCardPresenter()?.updateData(
                        getNearbyModels(),
                        getLastLatLng2()
                    )
                }

                getExpressCardPresenter()?.renderCards()

                //设置当前地图的显示的级别
                val zoom = status?.zoom ?: -1f
                // zoom is -1f when status is null; that value is still formatted and passed to
                // updateCardZoom.
                val formattedZoom = formatScaleText(zoom)
                getBinding6()?.scaleText?.text = formattedZoom
                updateCardZoom(zoom)

                if (getNormalMode()) {
                    setCanLocate(false)
                } else if (zoom != -1f) {
                    val bearing = getBearing()
                    // A zoom above getBearing() is reported as zoom-in, a zoom below as zoom-out.
                    // Each emits the generic zoom event plus a direction event under both map001
                    // and map015, through both AnalyticsUtil and EventReporter.
                    if (zoom > bearing) {
                        setScale(zoom)
                        if (getStatusCode() == 0) {
                            setPageIndex(1)
                            // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously on the
                            // calling thread.
                            val prefs = this@VmLazyMapStrategyActivity.getContext()!!
                                .getSharedPreferences("spmapshoushi0930", 0)
                            prefs.edit().putInt("status_suo_fang", 1).commit()
                        }
                        getMapTool()?.onZoomChanged(zoom)

                        AnalyticsUtil.recordStat(
                            R.string.map001,
                            getMapId(),
                            "${getCityName3()}_缩放地图"
                        )
                        // getMapId() must be non-null here; `!!` throws otherwise.
                        EventReporter.reportEvent("map001", getMapId()!!,
                            "${getCityName3()}_缩放地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map001,
                            getMapId(),
                            "${getCityName3()}_放大地图"
                        )
                        EventReporter.reportEvent("map001", getMapId()!!,
                            "${getCityName3()}_放大地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            getMapId(),
                            "${getCityName()}_${getCityName3()}_缩放地图"
                        )
                        EventReporter.reportEvent("map015", getMapId()!!,
                            "${getCityName()}_${getCityName3()}_缩放地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            getMapId(),
                            "${getCityName()}_${getCityName3()}_放大地图"
                        )
                        EventReporter.reportEvent("map015", getMapId()!!,
                            "${getCityName()}_${getCityName3()}_放大地图", "0", "e")

                        getZoomTimer()?.startTracking(getMapId(), getCityName3(), getBearing().toString())
                    } else if (zoom < bearing) {
                        setScale(zoom)
                        if (getStatusCode() == 0) {
                            setPageIndex(1)
                            val prefs = this@VmLazyMapStrategyActivity.getContext()!!
                                .getSharedPreferences("spmapshoushi0930", 0)
                            prefs.edit().putInt("status_suo_fang", 1).commit()
                        }
                        getMapTool()?.onZoomChanged(zoom)

                        AnalyticsUtil.recordStat(
                            R.string.map001,
                            getMapId(),
                            "${getCityName3()}_缩放地图"
                        )
                        EventReporter.reportEvent("map001", getMapId()!!,
                            "${getCityName3()}_缩放地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map001,
                            getMapId(),
                            "${getCityName3()}_缩小地图"
                        )
                        EventReporter.reportEvent("map001", getMapId()!!,
                            "${getCityName3()}_缩小地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            getMapId(),
                            "${getCityName()}_${getCityName3()}_缩放地图"
                        )
                        EventReporter.reportEvent("map015", getMapId()!!,
                            "${getCityName()}_${getCityName3()}_缩放地图", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            getMapId(),
                            "${getCityName()}_${getCityName3()}_缩小地图"
                        )
                        EventReporter.reportEvent("map015", getMapId()!!,
                            "${getCityName()}_${getCityName3()}_缩小地图", "0", "e")

                        getZoomTimer()?.startTracking(getMapId(), getCityName3(), getBearing().toString())
                    } else if (zoom == bearing) {
                        if (getStatusCode() == 0) {
                            setPageIndex(1)
                            val prefs = this@VmLazyMapStrategyActivity.getContext()!!
                                .getSharedPreferences("spmapshoushi0930", 0)
                            prefs.edit().putInt("status_suo_fang", 1).commit()
                        }
                        getMapTool()?.onZoomChanged(zoom)
                    }
                }

                // 延迟检查POI显示
                getBinding6()?.locationButton?.postDelayed({
                    // Runs 2000 ms after the status change, so isFirstLoad() and the selected
                    // LatLng are read at that time, not when the change finished.
                    if (isFirstLoad()) {
                        setShowComments(false)
                        val delayText = " finish delay " + getBaiduMap()?.projection
                        if (getSelectedLatLng() != null) {
                            getCityPresenter()?.let { presenter ->
                                val latLng = getSelectedLatLng()!!
                                presenter.showBaiduOverlayAt(latLng, getBaiduMap())
                            }
                        }
                    }
                }, 2000)

                // 记录地图状态
                if (isFlagL4()) {
                    // In the L4 flag state, the status is not recorded at all and the loaded flag
                    // is cleared.
                    setLoaded(false)
                } else {
                    if (isRefreshing()) {
                        getPresenterXingWeiJiLu()?.startYanShiMode(getSubtitleText())
                    }
                    // isRefreshing() is read again rather than handled with else, so configure
                    // also runs if startYanShiMode cleared the flag.
                    if (!isRefreshing()) {
                        val targetLat = status?.target?.latitude
                        val targetLng = status?.target?.longitude
                        // With no target, the pending LatLng is null, but configure still receives
                        // -1.0 for lat and lng.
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

        // Zoom is clamped to 3..19, so a known zoom never collides with the -1f sentinel.
        mBaiduMap.setMaxAndMinZoomLevel(19f, 3f)
        mBaiduMap.setCompassEnable(false)
        mBaiduMap.showMapIndoorPoi(true)
        mBaiduMap.setIndoorEnable(true)
        mBaiduMap.setMyLocationEnabled(true)
        // 1 is the normal (standard) map type.
        mBaiduMap.setMapType(1)

        mBaiduMap.uiSettings.setEnlargeCenterWithDoubleClickEnable(true)

        mBaiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                // Locked gestures ignore taps entirely. A located state only closes the card.
                if (isGesturesLocked()) return
                if (isLocated()) {
                    setDataReady(false)
                    getNodeListPresenter()?.closeCard()
                    return
                }

                onRemoveClick("on_click_map")
                val containerVisible = getBinding6()?.poiLayout?.visibility
                // An open POI panel is closed on any map tap, before the panel collapse below.
                if (containerVisible != null && containerVisible == View.VISIBLE) {
                    getSearchPresenter()?.need_Close_judge()
                    getBinding6()?.poiLayout?.visibility = View.GONE
                    getBottomLayout()?.visibility = View.GONE
                }

                // An expanded card is collapsed first; only otherwise does index 1 refresh or the
                // node list collapse.
                if (isCardExpanded()) {
                    getBinding6()?.slidingLayout?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                } else if (getSelectedIndex2() == 1) {
                    sendRefreshMessage()
                } else {
                    getNodeListPresenter()?.resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
                }
            }

            override fun onMapPoiClick(poi: MapPoi?) {
                if (isGesturesLocked()) return
                if (isLocated()) {
                    setDataReady(false)
                    getNodeListPresenter()?.closeCard()
                    return
                }

                if (isCardExpanded()) {
                    getBinding6()?.slidingLayout?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                } else {
                    // In selected index 1, a POI tap only refreshes and no POI card is shown.
                    if (getSelectedIndex2() == 1) {
                        sendRefreshMessage()
                        return
                    }
                    getNodeListPresenter()?.resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
                }

                showMapCard()
                val containerVisible = getBinding6()?.poiLayout?.visibility
                // An already visible POI panel stays open; the close check runs and the new POI is
                // searched into it.
                if (containerVisible == null || containerVisible != View.VISIBLE) {
                    getBinding6()?.poiLayout?.visibility = View.VISIBLE
                    getBottomLayout()?.visibility = View.VISIBLE
                } else {
                    getSearchPresenter()?.need_Close_judge()
                }

                AnalyticsUtil.recordNotice(
                    R.string.map_zdy_001,
                    "地图poi",
                    "懒人地图Bd"
                )
                getSearchPresenter()?.search_when_click_poi_byBd(this@VmLazyMapStrategyActivity.getContext(), poi)
            }
        })

        mBaiduMap.setOnCircleClickListener(object : BaiduMap.OnCircleClickListener {
            override fun onCircleClick(circle: Circle?): Boolean {
                // Tapping a circle clears the card overlay and marks this cid as clicked
                // ("fid_<cid>" = 1). Returning true consumes the tap.
                restoreMapView()

                if (getMapOverlays().size > 0) {
                    // The first entry of getMapOverlays() must be a CardOverlayHolder or null; any
                    // other type throws ClassCastException.
                    val overlay = getMapOverlays()[0] as CardOverlayHolder?
                    overlay?.getCardOverlay()?.clear()
                }

                val appContext = FanApplication.getAppContext()
                val prefs = appContext.getSharedPreferences("SpMapClickCard1025", 0)
                prefs.edit().putInt("fid_${getMapCid()}", 1).commit()

                val clickText = " - - - set.example ,  fid=${getMapCid()} , 已经click card !! "
                return true
            }
        })

        // Only the marker callback does work; the map-click and POI callbacks of this object are
        // empty. Map clicks are handled by the earlier listener.
        val clickListener = object : BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker?): Boolean {
                // The "model" extra may be missing, so markerModel can be null. In that case only
                // the guards and the position recording below run.
                val markerModel = marker?.extraInfo?.getSerializable("model")

                // Returns false so the click is not consumed. In selected index 1, the marker tap
                // only triggers a refresh.
                if (getSelectedIndex2() == 1) {
                    sendRefreshMessage()
                    return false
                }

                // In bucket "1", clicks are blocked by default. When the search title is also "1",
                // they are blocked only while the card state is 2. A blocked click proceeds only
                // for a MapModel whose exampleCard is "1"; otherwise it is consumed with no
                // action.
                if ("1" == getBucketName()) {
                    var shouldBlock = true

                    if ("1" == getSearchTitle()) {
                        val locationStatus = getCardState()
                        shouldBlock = (locationStatus == 2)
                        val limitText = " on Marker Click  ,   限制状态，location status=$locationStatus"
                    }

                    if (shouldBlock && markerModel != null && markerModel is MapModel) {
                        val isExampleCard = "1" == markerModel.exampleCard
                        if (!isExampleCard) return true
                    }
                }

                if (isGesturesLocked()) {
                    // restoreMapView runs for each true flag, so it can run twice when both are
                    // set.
                    restoreMapView()
                }

                if (isVisible()) {
                    setZoomLocked2(false)
                    restoreMapView()
                }

                // A located state swallows the tap: data-ready is cleared and the card is closed
                // before any marker handling.
                if (isLocated()) {
                    setDataReady(false)
                    getNodeListPresenter()?.closeCard()
                    return true
                }

                val containerVisible = getBinding6()?.poiLayout?.visibility
                if (containerVisible != null && containerVisible == View.VISIBLE) {
                    getSearchPresenter()?.need_Close_judge()
                    getBinding6()?.poiLayout?.visibility = View.GONE
                    getBottomLayout()?.visibility = View.GONE
                }

                getMapTool()?.markInitialized()
                setClickedLatLng(marker?.position)

                val anyText = " on Marker Click any = $markerModel"

                if (markerModel != null) {
                    // Unchecked cast. A non-null "model" extra of any other type throws
                    // ClassCastException here, because the earlier type check only ran inside the
                    // bucket "1" branch.
                    val mapModel = markerModel as MapModel

                    // Weakened markers ("1") are consumed silently, after the click position has
                    // already been recorded.
                    if ("1" == mapModel.hasWeaken) {
                        return true
                    }

                    if (getTwoButtonDialog2() == null) {
                        setLoadingDialog(TwoButtonDialog2(this@VmLazyMapStrategyActivity.getContext()))
                    }

                    getTwoButtonDialog2()?.recordClick(getMapId(), getMapCid())

                    // Persistent marker-click counter in "spmapshoushi0930", kept only while
                    // getOpenState() <= 13. The stored value is read, incremented and written
                    // back, so it keeps growing past 11. For example, a stored 9 becomes 10 and
                    // runs the tip check; a stored 10 becomes 11 and expands the primary layer.
                    if (getOpenState() <= 13) {
                        val context = this@VmLazyMapStrategyActivity.getContext()!!
                        val prefs = context.getSharedPreferences("spmapshoushi0930", 0)
                        val clickCount = prefs.getInt("status_click_cardNum", 0) + 1

                        // Only the first click ever, and only with status code 0, writes both
                        // flags in one commit. Message 3 is then sent to the search handler 3000
                        // ms later.
                        if (1 == clickCount) {
                            if (getStatusCode() == 0) {
                                setPageIndex(1)
                                val editor = this@VmLazyMapStrategyActivity.getContext()!!
                                    .getSharedPreferences("spmapshoushi0930", 0).edit()
                                editor.putInt("status_suo_fang", 1)
                                editor.putInt("shoushi", 1)
                                editor.commit()
                                getSearchHandler()?.postDelayed({
                                    getSearchHandler()?.sendEmptyMessage(3)
                                }, 3000)
                            }
                        } else if (10 == clickCount) {
                            if (MapTipChecker(getContext()).getIsHotelChanged()) {
                                getBinding6()?.tipLayout?.visibility = View.VISIBLE
                            }
                            setShowPoi(true)
                        } else if (11 == clickCount) {
                            if (isDataLoaded()) {
                                getNodeListPresenter()?.getPrimaryLayer()?.expand()
                                getNodeListPresenter()?.getPrimaryLayer()?.refresh()
                            }
                        }

                        val editor = prefs.edit()
                        editor.putInt("status_click_cardNum", clickCount)
                        editor.commit()
                        setLoaded2Count(clickCount)
                    }

                    // Pending op 0 and 2 both set the tab count to 1; only 2 also builds the ad
                    // banner and shows the route presenter.
                    if (getPendingOp() == 0) {
                        setTabCount(1)
                    } else if (getPendingOp() == 2) {
                        setTabCount(1)
                        val presenter = MapAdBanner(
                            getContext(),
                            getBinding6()?.bannerLayout,
                            getMapId(),
                            getMapSource(),
                            getCityCode()
                        )
                        setOverlayPresenter(presenter)
                        getRoutePresenter()?.show()
                    }

                    CardClickRecorder(null).recordCardClick(getMapCid())
                    setSelectedMarker(marker)
                    setFocusMapModel(mapModel)
                    setSearchKeyword(mapModel.hasClicked)

                    // The card overlay is cleared before this model is shown, so only one card is
                    // drawn at a time.
                    if (getMapOverlays().size > 0) {
                        val overlay = getMapOverlays()[0] as CardOverlayHolder?
                        overlay?.getCardOverlay()?.clear()
                        overlay?.getCardOverlay()?.show(mapModel, getBaiduMap())
                    }

                    val url = mapModel.url
                    val idCard = mapModel.idCard
                    val name = mapModel.name
                    val type = mapModel.type
                    val des0 = mapModel.des0
                    val zdyImgUrl = mapModel.zdy_img_url
                    val zdyStyleId = mapModel.zdy_styleId

                    val mapIdText = " on Marker Click mapID         = ${getMapId()}"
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

                    // The "${idCard}_$name" notice is recorded whether or not a url exists; only
                    // the first label differs.
                    if (!StringHelper.isBlank(url)) {
                        AnalyticsUtil.recordNotice(R.string.map013, getMapId(), "链接有")
                        AnalyticsUtil.recordNotice(R.string.map013, getMapId(),
                            "${idCard}_$name")
                    } else {
                        AnalyticsUtil.recordNotice(R.string.map013, getMapId(), "链接无")
                        AnalyticsUtil.recordNotice(R.string.map013, getMapId(),
                            "${idCard}_$name")
                    }

                    if (!StringHelper.isBlank(url)) {
                        AnalyticsUtil.recordStat(
                            R.string.map001, getMapId(), "有链接卡片")
                        EventReporter.reportEvent("map001", getMapId()!!, "有链接卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map001, getMapId(),
                            "${idCard}_卡片")
                        EventReporter.reportEvent("map001", getMapId()!!,
                            "${idCard}_卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            getMapId(),
                            "${getCityName()}_${getCityName3()}_有链接卡片")
                        EventReporter.reportEvent("map015", getMapId()!!,
                            "${getCityName()}_${getCityName3()}_有链接卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            getMapId(),
                            "${getCityName()}_${getCityName3()}_卡片")
                        EventReporter.reportEvent("map015", getMapId()!!,
                            "${getCityName()}_${getCityName3()}_卡片", "0", "e")
                    } else {
                        AnalyticsUtil.recordStat(
                            R.string.map001, getMapId(), "无链接卡片")
                        EventReporter.reportEvent("map001", getMapId()!!, "无链接卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map001, getMapId(), "${idCard}_卡片")
                        EventReporter.reportEvent("map001", getMapId()!!,
                            "${idCard}_卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            getMapId(),
                            "${getCityName()}_${getCityName3()}_无链接卡片")
                        EventReporter.reportEvent("map015", getMapId()!!,
                            "${getCityName()}_${getCityName3()}_无链接卡片", "0", "e")
                        AnalyticsUtil.recordStat(
                            R.string.map015,
                            getMapId(),
                            "${getCityName()}_${getCityName3()}_卡片")
                        EventReporter.reportEvent("map015", getMapId()!!,
                            "${getCityName()}_${getCityName3()}_卡片", "0", "e")
                    }

                    // Custom card types are handed to the search presenter and return early. Their
                    // url, if any, is never opened here.
                    if ("zdy0627" == type || "userAdd" == type || "zdyline0202" == type) {
                        getNodeListPresenter()?.resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)

                        getSearchPresenter()?.setNewCardId(idCard)
                        getSearchPresenter()?.setCurrentCardIndex(mapModel.getPosition())
                        getSearchPresenter()?.set_click_card_only(true)

                        val indexText = " on Window Click cardIndex = " + getSearchPresenter()?.getCurrentCardIndex()

                        val searchModel = SearchModel()
                        searchModel.setSubject(name)
                        searchModel.setLat(mapModel.lat?.toString())
                        searchModel.setLng(mapModel.lon?.toString())
                        searchModel.setLatTx(mapModel.lat_tx?.toString())
                        searchModel.setLngTx(mapModel.lon_tx?.toString())
                        searchModel.setBaiduMapUid(mapModel.baiduMapUid)
                        searchModel.setGaodeMapUid(mapModel.gaodeMapUid)
                        searchModel.setSifangMapUid(mapModel.sifangMapUid)
                        searchModel.setTengxunMapUid(mapModel.tengxunMapUid)
                        searchModel.setAppleMapUid(mapModel.appleMapUid)
                        searchModel.setDesc(des0)
                        searchModel.setIdString2(idCard)
                        searchModel.setDetailInfo(mapModel.detailInfo)

                        setSelectedRegion(idCard)
                        setSearchKeyword3(name)
                        setNodeId(zdyImgUrl)
                        setNodeName(mapModel.zdy_img_id)
                        setSearchCategory(zdyStyleId)
                        setSelectedModelRef(mapModel)

                        // Ids containing the local prefix get an empty icon id, so loadCardIcon
                        // receives "" instead of zdyImgUrl.
                        val defaultIid = if (idCard != null && idCard.contains(CardIdConfig.getLocalPrefix())) {
                            ""
                        } else {
                            zdyImgUrl
                        }

                        getSearchPresenter()?.resetParams(des0, idCard, defaultIid)
                        getSearchPresenter()?.clickCard_zdy(searchModel, getMapCid(), false, true)
                        getSearchPresenter()?.loadCardIcon(defaultIid)

                        setCurrentMarker(marker)
                        return true
                    }

                    if (!StringHelper.isBlank(url)) {
                        val finalUrl = url!!
                        FromPageTracker().recordFrom(this@VmLazyMapStrategyActivity.getContext())
                        refreshOverlays()

                        // Both url patterns set the jumped flag; only the "myLazyMap" pattern also
                        // records a notice.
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
                        getTimer()?.startCardTiming(getMapId(), idCard)

                        MapNode("", "").setStatus(1)
                        val urlDispatcher = UrlDispatcher(this@VmLazyMapStrategyActivity.getContext())
                        val nodeId = urlDispatcher.parseInodeId(getMapId(), finalUrl, null, "", "")

                        // When the url yields a node id and a node list presenter exists, the node
                        // is shown in the bottom panel and the method returns before openUrl.
                        // Without a node list presenter it falls through to openUrl below.
                        if (!StringHelper.isBlank(nodeId)) {
                            if (getMapHelper() == null) {
                                setListener(NodeClickRecorder(this@VmLazyMapStrategyActivity.getContext()))
                            }
                            getMapHelper()?.recordClickNode(
                                getMapCid(), getRegionId(), getMapId(), getCityName3(), nodeId, "")

                            if (getMapDeepPresenter() == null) {
                                setMapDeepPresenter(PresenterMapDeep(this@VmLazyMapStrategyActivity.getContext()))
                            }
                            getMapDeepPresenter()?.addDeep(
                                "",
                                getBinding6()?.deepLayout,
                                getBinding6()?.deepContentLayout,
                                getBinding6()?.deepBottomView,
                                getMapCid(), getRegionId(), getMapId(),
                                nodeId,
                                PresenterMapDeep.defaultParams()
                            )

                            if (getNodeListPresenter() != null) {
                                setSkipNextCheck(true)
                                hideLoadingView()

                                // With the card expanded, the node is shown via showLocation
                                // instead of being bound into the list.
                                if (isCardExpanded()) {
                                    getNodeListPresenter()?.let { presenter ->
                                        presenter.setSpanLimit(1)
                                        presenter.setHideBottom(true)
                                        presenter.setVisible(false)
                                        presenter.showLocation(
                                            this@VmLazyMapStrategyActivity.getContext(),
                                            nodeId,
                                            name
                                        )
                                    }
                                    return true
                                }

                                logLocationListClickCard(nodeId!!)
                                val clickText = " - - - on marker click ,,  002  , nid=$nodeId  , $name"

                                // Binds the node into the list and anchors the panel rather than
                                // expanding it fully.
                                getNodeListPresenter()?.let { presenter ->
                                    presenter.setSpanLimit(1)
                                    presenter.setHideBottom(true)
                                    presenter.setVisible(false)
                                    presenter.setEnabled(false)
                                    presenter.setPosition(0)
                                    presenter.getContentLayout()?.visibility = View.VISIBLE
                                    presenter.bindNodeData(nodeId, name)
                                    presenter.resetPanel(
                                        SlidingUpPanelLayout.PanelState.ANCHORED)
                                }
                                return true
                            }
                            val unboundText = " - - - 未绑定节点的地图，跳转 信息节点列表 = $nodeId"
                        } else {
                            if (getMapDeepPresenter() == null) {
                                setMapDeepPresenter(PresenterMapDeep(this@VmLazyMapStrategyActivity.getContext()))
                            }
                            // With no node id, the url is parsed for deep-layer params. A null
                            // parse result adds no deep layer, but the url is still opened below.
                            getMapDeepPresenter()?.parseMapUrl(finalUrl)?.let { deepModel ->
                                val params1 = deepModel.params1
                                val params2 = deepModel.params2
                                getMapDeepPresenter()?.addDeep(
                                    "",
                                    getBinding6()?.deepLayout,
                                    getBinding6()?.deepContentLayout,
                                    getBinding6()?.deepBottomView,
                                    getMapCid(), getRegionId(), getMapId(),
                                    params1,
                                    params2
                                )
                            }
                        }

                        // openUrl returning false means the dispatcher did not handle the url, so
                        // it falls back to the in-app browser with the url in the "url" extra.
                        if (!urlDispatcher.openUrl(getMapId(), finalUrl, null, "", "")) {
                            val browserIntent = Intent().apply {
                                setClass(this@VmLazyMapStrategyActivity.getContext()!!, FanBrowser::class.java)
                                putExtra("url", finalUrl)
                            }
                            this@VmLazyMapStrategyActivity.getContext()?.startActivity(browserIntent)
                        }
                    }
                }
                // Every path that reaches here reports the click as consumed, including markers
                // without a model.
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

}
