package com.lorvinix.viewmodel

import android.app.Activity
import android.view.View
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.zenvabex.app.R
import com.zenvabex.app.databinding.IncludeBottomComment0Binding
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.util.KeyboardUtils
import com.mvc.util.time.MapDistanceTracker
import com.mvc.util.time.MapIdTracker
import com.mvc.util.time.MapTabTimeTracker
import com.mvc.util.time.MapTabTracker
import com.mvc.util.time.MapZoomTimeTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StatRecorder
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.CardConfig
import com.lorvinix.util.map.LocationCacheHelper
import com.lorvinix.util.map.MapDistanceStore
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.util.views.MapViewUtil
import com.lorvinix.view.LazyMapStrategyActivity

// Used here, declared in other parts of the class:
//   fun unregisterSensor()
//   fun recenterBezier()
//   fun runCurrentLocationTask()
//   fun submitMapScore(i1: Int, s1: String?)
//   fun logDebug(s1: String?)
//   fun updateLocationDirection()
class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView,
    BatmanInterface,
    PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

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
    private var currentLatLng: LatLng? = null

    // 评论弹窗
    private var binding4: IncludeBottomComment0Binding? = null

    // 工具
    private var timeCounter: MapDistanceTracker? = null
    var staticUsageTime: MapTabTimeTracker? = null
    private var presenterComment0: PresenterComment0? = null
    private var statRecorder: StatRecorder? = null
    private var baiduLocationUtil: BaiduLocationUtil0605? = null

    private var searchPresenter: PresenterSearchPoi? = null
    private var starPresenter: PresenterStar? = null

    private var presenterZdyMap: MapDistanceStore? = null
    var mapViewUtil: MapViewUtil? = null
    var baseModules: List<Base0>? = null
    private var isPageStop0 = false
    var currentMarker: Marker? = null
    private var centerLatLng: LatLng? = null
    private var mapModel: MapModel? = null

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
    private var currentDistance = 0

    // 百度定位 相关
    var currentLat = 0.0
    var location_fuKuan: String? = null
    private var currentLng = 0.0
    var currentViewType = 0
    var lTime = 0L
    var targetSearch: String? = null
    var startTimer = false
    var timeForMap = 0L
    var obtain_geoData = false
    private var flagN = false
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
    /**
     * Starts at -101 so it never equals a real distance or the -103 failure value, and the first
     * callback always takes the recompute branch.
     */
    private var lastDistance = -101
    /**
     * Starts at -101 so the first bucketed distance always differs and gets saved.
     */
    private var xClickProcess0 = -101
    private var listZdyMap: MutableList<ZdyMapPresenter?> = ArrayList()
    var currentCity: String? = ""
    var idCustomNumberPage: String? = ""
    private var type_product: String? = "error0"
    var collectOrRemode: Boolean? = false
    var addressInfo: String? = ""
    private var currentDirection = -10.0f
    private var currentRadius = 50.0f
    private var currentAddress: String? = ""


    /**
     * 面板关闭之后的处理
     */
    fun handlePanelDismiss() {
        val message = " - - - do.sth.after.panel()   ， isCollect =" + isCollectMark + " "
        // Dismissal handling is skipped entirely while changeClick is set.
        if (changeClick) {
            return
        }
        // The collect flag is consumed once: one dismissal after collecting skips the recenter,
        // and later ones recenter.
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
        // Created lazily on first feedback and reused afterwards.
        if (null == statRecorder) statRecorder = StatRecorder(context)
        statRecorder?.recordDefaultNode(idLog0, type_product, map_id, map_name, reason, "")
    }

    /**
     * 按显示的面板依次关闭
     */
    fun refreshBottomPanel() {
        // Panels are checked in priority order. While the camera popup shows nothing happens;
        // otherwise only the first visible panel is handled.
        if (View.VISIBLE == binding?.cameraLayoutPop?.visibility) {
            // 相机弹窗显示时不处理
        } else if (View.VISIBLE == binding?.ingoreLayout?.visibility) {
            starPresenter?.saveStatus()
            starPresenter?.recordStat("-8")
            submitMapScore(-8, "")
        } else if (View.VISIBLE == binding?.editHint?.visibility) {
            KeyboardUtils.hideKeyboard(context)
            val spHelpful = context?.getSharedPreferences("spmapfeedback0930", 0)
            // commit() writes synchronously, so the flag is stored before closePage finishes the
            // activity.
            val editorA = spHelpful?.edit()?.putInt(map_id, 1)
            editorA?.commit()
            closePage()
        } else {
            binding?.setBtnGo?.visibility = View.GONE

            binding?.editHint?.visibility = View.GONE
            binding?.llTalk?.visibility = View.GONE

            binding4?.shopComment?.setText("")
            binding4?.shopComment?.hint = "写评论"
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

        // Created when absent so stopDistanceTiming always runs on close.
        if (null == timeCounter) {
            timeCounter = MapDistanceTracker()
        }

        timeCounter?.stopDistanceTiming()

        staticUsageTime?.endTracking()
        val tabTime2 = MapZoomTimeTracker()
        tabTime2.endTracking()

        val toAc: Activity? = v
        toAc?.finish()
    }

    /**
     * 反馈
     */
    fun sendFeedbackWithType(reason: String?, type_status: Int) {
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
        searchPresenter?.taskClose_search_all_status()
    }

    fun scaleByScreenWidth(originalSize: Float, baseWidth: Float): Float {
        val baseModel: BaseOsModel = ScreenHelper.getOsModel()
        // Width in dp, scaled against 380. For example, 1080 px at density 3 gives 360, so an
        // originalSize of 14 returns about 13.26.
        val firstWidth = baseModel.width / baseModel.density * 1.0f // 逻辑像素
        val message = " web 宽度 " + firstWidth * 14 / 14.85
        return originalSize * firstWidth / 380.0f
    }

    fun handleTrackingMarker(removeId: String?) {
        val message = " - - - Vm. remove.Click.  tag =" + removeId
        // Guards the empty list. Only the first presenter's card overlays are cleared.
        if (listZdyMap.size > 0) {
            val presenter = listZdyMap[0]
            val locationHelper = presenter?.mapDistanceStore
            locationHelper?.clearCardOverlays()
        }
    }

    override fun onLocated(location: BDLocation) {
        logDebug(" - - - - - - - - - - - - - - - - - - - - - - - - ")
        logDebug(" - - VmActivity baiDuLocationFun0 : 百度- - - - ")
        // Skips the whole callback while the flag is set. This method clears it again at 274
        // before returning.
        if (isInitCurrentMark) {
            logDebug("  baiDuLocationFun0 正在初始化 current mark")
            return
        }

        // A coordinate of 0.0 means no earlier fix, so the current mark is always redrawn.
        if (0.0 == currentLat || 0.0 == currentLng) {
            isInitCurrentMark = true
        } else {
            // Exact double comparison. An unchanged position triggers a redraw only when the
            // direction differs.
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
                    // Any locType other than GPS or network stops the client before the failure is
                    // handled.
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
            // Compares the string form because Double.MIN_VALUE prints as "4.9E-324", which this
            // callback gets when no coordinates were found. The check runs even when locType
            // reported a GPS or network fix.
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

        if (getFail2) {
            // -103 marks a failed fix. It stays negative through bucketing and never counts as
            // within range.
            currentDistance = -103
        } else {
            val lng = LatLng(location.latitude, location.longitude)
            currentLatLng = lng
            distanceMeters = DistanceUtil.getDistance(mapLatLng, lng)
            currentDistance = distanceMeters.toInt()
        }

        // The same raw distance after timing has started means no new bucket work. Only the drag
        // check below can change state.
        if (currentDistance == lastDistance && obtain_geoData) {
            logDebug(" 普通距离获取 距离无变化 ")
            if (has_Click_Current && !getFail2) {
                val dragPoint = dragLatLng
                val mapPoint = mapLatLng
                if (dragPoint != null && mapPoint != null) {
                    distanceMeters = DistanceUtil.getDistance(mapPoint, dragPoint)
                    val dragDistance = distanceMeters.toInt()
                    // A drag point 1 m to under 100 km from the map position clears the
                    // current-location click, so the branch at 442 no longer keeps locating.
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
            // True only for 1..99999 m. Exactly 0 and failure values are out of range.
            isRoadIn = currentDistance > 0 && currentDistance < 100000

            // 换算成 0、1 或者 公里数
            var distance5Temp = currentDistance
            // Buckets metres into a coarse value: 0 stays 0, 1..999 becomes 1, 1000..9999 becomes
            // whole km 1..9, 10000..99999 becomes km rounded down to tens (37500 gives 30), and
            // 100000 or more becomes 2999. Negative values such as -103 pass through unchanged.
            if (distance5Temp >= 0) {
                if (distance5Temp < 1000) distance5Temp = if (0 == distance5Temp) 0 else 1
                else {
                    distance5Temp /= 1000
                    if (distance5Temp >= 100) distance5Temp = 2999
                    else if (distance5Temp >= 10) distance5Temp = distance5Temp / 10 * 10
                }
            }
            logDebug(" distance  换算距离    $distance5Temp ")

            if (xClickProcess0 != distance5Temp) {
                xClickProcess0 = distance5Temp
                if (distance5Temp in 100..999) xClickProcess0 = 1

                presenterZdyMap?.saveDistance(map_id, xClickProcess0) // 存储 distance

                // Timing starts only once startTimer is set; the log calls this the card being
                // drawn. Until then the bucket is saved but no timer runs.
                if (startTimer) {
                    logDebug("   距离变化， 启动 按距离计时 距离= $xClickProcess0")
                    obtain_geoData = true
                    // While the page is stopped, an analytics event is logged instead of starting
                    // timers.
                    if (!isPageStop0) {
                        timeCounter?.startDistanceTiming(map_id, map_name, "" + xClickProcess0)
                        val tabTimer = MapTabTracker()
                        // map_id and map_name must be non-null here, or the !! throws.
                        tabTimer.startMapTabTiming(map_id!!, map_name!!)
                    } else {
                        AnalyticsUtil.logEvent(R.string.map022, "pause", "pp1")
                    }
                } else {
                    logDebug("  卡片未绘制完成，不启动 按距离计时 ：$xClickProcess0")
                }
            } else {
                logDebug(" 距离无变化 ")
                // Covers a first fix whose bucket equals the saved one, so timing still starts
                // once.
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

        if (isPermissionOpened) {
            logDebug(" 点击当前位置，再修改权限之后， 自动task current ")
            runCurrentLocationTask()
        }

        // Location updates continue while in range, after a current-location click, or while
        // xClickProcess0 is -1. Otherwise the sensor and the client are both stopped.
        if (isRoadIn) { // 近距离
            updateLocationDirection()

            // The POI layout is offered at most once per instance, and only after
            // keyboardHeightTemp reaches 10.
            if (keyboardHeightTemp >= 10 && !flagN) {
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


}
