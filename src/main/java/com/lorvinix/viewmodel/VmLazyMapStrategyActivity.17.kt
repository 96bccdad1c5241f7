package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.account.LoginActivity
import com.mvc.callback.BatmanInterface
import com.mvc.util.time.CityTracker
import com.mvc.util.time.LiveMapTimeTracker
import com.mvc.util.time.MapCardTracker
import com.mvc.util.time.MapCityTimeTracker
import com.mvc.util.time.MapDistanceTracker
import com.mvc.util.time.MapTabTimeTracker
import com.mvc.util.time.MapTimeTracker
import com.mvc.util.time.MapZoomTimeTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.RegionModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.BaiduMapKeyManager
import com.lorvinix.util.map.GifFrameTimer
import com.lorvinix.util.map.MapDistanceStore
import com.lorvinix.util.map.MapMarkerFactory
import com.lorvinix.util.map.PresenterAddPoi
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterSiFang
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.uuid.OaidUtil0
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel
import unnamed.AppConfig
import unnamed.BlackTipController
import unnamed.CityVisitTracker
import unnamed.ShareHelper
import unnamed.ToastHelper

/**
 * View model for LazyMapStrategyActivity and its layout binding. It also receives comment,
 * location, black-view, batman and walk-track callbacks through the interfaces it implements.
 */
class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>()
                    , BaseCommentPresenter.CommentInterface0
                       , BaiduLocationUtil0605.BaiDuInterface
                       , PresenterComment0.InterfaceBlackView
                       , BatmanInterface
                      , PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var isAddAddress2 = false

    private var isBlacking = false

    private var isLayoutComplete = false

    private var isDataPrepared = false

    private var isHideInputKeyboard = false

    private var latitude = 0.0

    private var screenDensity = 0f

    private var optimizedPokeCount = 0L

    lateinit var mBaiduMap: BaiduMap

   private var timer: MapCardTracker ? =null
    private var setsYuanYinOfDingWeiSp: MapDistanceTracker? = null
    private var timer0410: MapTabTimeTracker? = null
    private var presenterAddPoi: PresenterAddPoi? = null
    private var searchPresenter: PresenterSearchPoi? = null

    private var presenterStar: PresenterStar? = null
    private var presenterXingWeiJiLu: PresenterXingWeiJiLu? = null

    private var  presenterUpdatePrice: MapDistanceStore? = null

    private var zdyPresenter: MapMarkerFactory? = null

    private var mapRefreshHelper: GifFrameTimer? = null

    private var beiSeErTiaoTextView: BlackTipController? = null

    private var isOnCreate = false

    private var longitude = 0.0

    private var fontSizeAdjustValue = 0f

    private var centerLatLng : LatLng?=null

    private var dataList: List<Base0>? = null

    private var fScreenHeight = 0f

    private var maxLayerValueForH = 0f

    private var centerLatLng2 : LatLng?=null

    private var moreKeyboardInitY = 0.0

    private var zoomValue = 0f

    private var maxLayerValue = 0

    private var moreKeyboardCurrentY = 0.0

    private var isAccount = false

    private var walkedDistance  = 0.0

    private var screenHeight = 0

    private var timePausedPoi = 0L

    private var needCloseAc = false

    private var screenWidth = 0

    private var nameTop = 0

    private var mapLayerValue = 0

    private var cid:String? = null

    private var normalHeight = 0

    private var myCurrentMapId: String? = ""

    // Default map zoom. setZoomLevel overwrites it.
    private var mapZoom = 16.0f

    private var isCenterSpin = true

    private var deviceId :String? = ""

    private var errorCode2: String? = "error0"

    private var autoLocate2 = true

    private var cityNameText: String? = ""

    private var  cityRequestCode = 10909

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

    fun setAutoLocate(z: Boolean) {
        this.autoLocate2 = z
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

    fun openAddHotelActivity(){



        // Both analytics events fire before the map-id check, so they are sent even when the
        // method returns early.
        AnalyticsUtil.onEvent(R.string.map_zdy_001, "我的酒店", "我的酒店")
        AnalyticsUtil.onEvent(R.string.map_zdy_001, "我的酒店_懒人地图", "我的酒店_懒人地图")

        if(StringHelper.isEmpty(myCurrentMapId)){
            return
        }
        binding?.poiLayout?.visibility = View.GONE
        val zdyModel = MapModel()

        // errorCode2 is passed as the city name. onActivityResult compares it against the chosen
        // city to decide whether to move the map.
        zdyModel.cityName = errorCode2
        zdyModel.cid = cid
        zdyModel.lat = latitude

        zdyModel.lon = longitude
        // setBoolean3 is set only when isAddAddress2 is true. Otherwise the model keeps its own
        // default.
        if(isAddAddress2 == true){
            zdyModel.setBoolean3(true)
        }

        val intent = Intent()
        // getContext() must be non-null here, or the !! throws NullPointerException.
        intent.setClass(getContext()!!, LazyMapStrategyActivity_Add_Hotel::class.java)
        intent.putExtra("model", zdyModel)
        // zdyType 10 is sent together with the model built above.
        intent.putExtra("zdyType", 10)
        getContext()?.startActivity(intent)

    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only results for cityRequestCode (10909) are handled. Other request codes are ignored.
        if(cityRequestCode == requestCode){
            val `object`=  data?.getSerializableExtra("model" )
            var logString = " - - - VmBaiDuZdy.onActivityResult() , choose city  :" + `object`
            if (`object` != null && `object` is RegionModel) {

                    var regionModel = `object` as RegionModel

                    var guoNeiWai = regionModel.guo_nei_wai
                    var city = regionModel.getTagTitle()
                    var cid = regionModel.regionId
                    var latS = regionModel.lat
                    var lonS = regionModel.lon

                    // Only a guo_nei_wai of "0" marks the region through PresenterSiFang.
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
                        searchPresenter?.resetMapId(myCurrentMapId)
                        searchPresenter?.resetAuthor(false)
                        // The local cid from the region shadows the field. resetSearchCid gets
                        // this.cid, while judge_guo_ji_status below gets the region's cid.
                        searchPresenter?.resetSearchCid(this.cid)
                        searchPresenter?.judge_guo_ji_status(cid, "" + lat, "" + lon)
                        searchPresenter?.resetCityName(city)
                        // The camera moves only when the city differs from errorCode2
                        // (case-insensitive) and both coordinates are non-zero. A failed parse
                        // therefore leaves the map where it is.
                        if (!city.equals(errorCode2, ignoreCase = true) && lat != 0.0 && lon != 0.0) {
                            val newMapLatLon = LatLng(lat, lon)
                            // Every chosen city is shown at a fixed zoom of 12, with rotate and
                            // overlook taken from maxLayerValueForH and zoomValue.
                            val 倍率 = 12.0f
                            logCity = " - - - VmBaiDuZdy.onActivityResult() ,  新的room = " + 倍率;
                            val ns = MapStatusUpdateFactory.newMapStatus(
                                MapStatus.Builder().target(newMapLatLon).zoom(倍率)
                                    .rotate(maxLayerValueForH).overlook(zoomValue).build())
                            // mBaiduMap is lateinit and is assigned in onCreate only when binding
                            // is non-null. Reaching this line before that throws
                            // UninitializedPropertyAccessException.
                            mBaiduMap.animateMapStatus(ns)
                        }
                        resetSearchView()
                    }else{
                        // With a blank city, only the label changes. The search presenter keeps
                        // its previous map, cid and city.
                        binding?.shortText?.text = getContext()?.resources?.getString(R.string.str_quanqiu)
                    }

            }

        }

    }

    override fun onCreate() {
        super.onCreate()
        if(!AppConfig.httpsEnabled){
            ToastHelper(). showTopShortToast("BD")
        }
        // commit() writes synchronously. The preference key is whatever myCurrentMapId holds when
        // onCreate runs.
        getContext()?.getSharedPreferences("spmapfeedback0930",0)
                ?.edit()
                ?.putInt(myCurrentMapId,1)
                ?.commit()

        this.deviceId = OaidUtil0.getOaid("VmLazyMapStrategyActivity")
        var view: View? = null
        // Stores the creation time in milliseconds.
        this.optimizedPokeCount = System.currentTimeMillis()
        this.isOnCreate = false

            getView()?.initViews(getContext()!!)

        ShareHelper(getContext())
                .recordMap(myCurrentMapId)
        CityVisitTracker(getContext()).recordMapVisit(myCurrentMapId)


        timer = MapCardTracker()
        timer?.stopCardTiming()



        // The zoom and live trackers start for this map, while the city and map timers are ended.
        MapZoomTimeTracker().startTracking(myCurrentMapId,"")
        LiveMapTimeTracker().startTracking(myCurrentMapId,"")
        CityTracker().stopCityTiming()
        MapTimeTracker().endTracking()
        MapCityTimeTracker().endTracking()

        timer0410 = MapTabTimeTracker()

        presenterXingWeiJiLu = PresenterXingWeiJiLu(getContext())
        presenterXingWeiJiLu?.setListener(this)

        presenterUpdatePrice = MapDistanceStore(getContext(), myCurrentMapId)

        setsYuanYinOfDingWeiSp = MapDistanceTracker()

        zdyPresenter = MapMarkerFactory(getContext())

         presenterStar = PresenterStar(
             getContext(),
             myCurrentMapId,
             binding?.shadowView,
             binding?.distanceText)


        mapRefreshHelper = GifFrameTimer(
            getContext()
            , myCurrentMapId
            ,getDataHelper()
        )

        // The timer is restarted as soon as it is built, with the same map id and the data helper.
        mapRefreshHelper?.restartTimer()

        val osModel: BaseOsModel = ScreenHelper.getOsModel()
        screenDensity = osModel.getDensity()
        screenHeight = osModel.getHeight()
        screenWidth = osModel.getWidth()
            // All map, style, click and keyboard wiring runs only when binding exists. Without it,
            // mBaiduMap stays uninitialised.
            if (binding != null) {
                val mapView1: TextureMapView = binding!!.textureMapViewBdml

                mBaiduMap = mapView1.map

                val mapKeyHelper = BaiduMapKeyManager(getContext())
                var key = mapKeyHelper.getKey()
                var stem = mapKeyHelper.getStyle()

                // 未配置 key 时使用默认 key 和样式
                if( StringHelper.isEmpty(key) ) {
                    stem = "YOUR_BAIDU_MAP_STYLE_ID"
                    key = "YOUR_BAIDU_MAP_KEY"
                }
                val styleId = StringHelper.toStyleId(stem)
                val my自定义样式 = "sc_sty_$styleId.sty"

                // Case-insensitive comparison, so a key differing only in letter case still counts
                // as live.
                val isLiveMap = "YOUR_BAIDU_MAP_KEY".equals(key , ignoreCase = true)

                applyCustomStyle(isLiveMap, my自定义样式, styleId)

                initComment(getContext()!!)
                bindFeedbackButtons()
                inflateCardInfo()


                binding?.topLine?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        AnalyticsUtil.onEvent(R.string.cgtj9, "浮动条", "懒人地图")

                        var intent = Intent()
                        intent.putExtra("wx_623", true)
                        intent.setClass(getContext()!!, LoginActivity::class.java)
                        getContext()?.startActivity(intent)

                    }
                })
                val nickName0805 = ConfigUtil().loginBubbleText
                // The login bubble text is applied only when it is non-null and non-empty.
                // Otherwise tvLtTag keeps its layout text.
                if( !"".equals(nickName0805) && nickName0805 != null){
                    view =  binding?.topLine?.findViewById<View>(R.id.tvLtTag)

                    if(view != null){
                        (view as android.widget.TextView).setText(nickName0805)
                    }
                }
                // 获取布局的根视图
                val rootView: View = (getContext() as android.app.Activity).findViewById<View>(android.R.id.content)

                // 注册布局监听器
                rootView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // 计算可见区域大小
                            val r = Rect()
                            rootView.getWindowVisibleDisplayFrame(r)

                            // 根视图高度与可见区域高度之差
                            val heightDiff = rootView.height - (r.bottom - r.top)

                            // When the visible frame reaches the root's full height, nothing
                            // covers the bottom, so the keyboard is treated as hidden.
                            val isFullscreen = rootView.height == r.bottom

                            val offset = 20
                            // The keyboard threshold is the top inset plus 20, never below 100. A
                            // top of 60 gives 80, which is raised to 100. A top of 120 gives 140.
                            var mVirtualKeyDet = r.top  + offset

                            if(mVirtualKeyDet < 100){
                                mVirtualKeyDet = 100
                            }

                            // 判断键盘状态
                            if (!getGpsEnabled() && heightDiff > mVirtualKeyDet  && !isFullscreen) {
                                // 软键盘弹出
                                setZoomLocked(true)
                                setGestureId(heightDiff)
                                setZoomCount(rootView.height)
                                binding?.distanceText?.visibility = View.GONE
                                val keyboardLog = " vm.bd 软键盘 弹出：" + getMapSize()
                                getSearchPresenter()?.keyboardZhanKai(getMapSize())
                            } else {
                                if (getGpsEnabled() && heightDiff < mVirtualKeyDet) {
                                    // 软键盘收起
                                    setZoomLocked(false)
                                    // API level 35 and above take a separate path to hide the
                                    // search edit.
                                    if (Build.VERSION.SDK_INT >= 35) {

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

}
