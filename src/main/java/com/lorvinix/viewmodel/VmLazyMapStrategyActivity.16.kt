package com.lorvinix.viewmodel

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mapapi.VersionInfo
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.CustomMapStyleCallBack
import com.baidu.mapapi.map.MapCustomStyleOptions
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.zenvabex.app.databinding.IncludeBottomComment0Binding
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.dialog.ClickCardDialogHelper
import com.mvc.util.time.MapCardTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.LocationModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AssetCopier
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StatRecorder
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.GifFrameTimer
import com.lorvinix.util.map.MapCameraTracker
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.MapLeftMenu
import com.lorvinix.util.map.MapMarkerFactory
import com.lorvinix.util.map.PresenterAddPoi
import com.lorvinix.util.map.PresenterExpressCard
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity
import com.third.panel.SlidingUpPanelLayout
import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.ToastHelper
import java.io.File
import kotlin.concurrent.thread

class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView,
    BatmanInterface,
    PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    var cardState: Int = 0
    private var cardInflated: Boolean = false
    private var pendingFlag: Boolean = false
    private var readyFlag: Boolean = false
    private var lockFlag: Boolean = false
    var latitude: Double = 0.0
    var sensorManager: SensorManager? = null
    var countDownTimer: CountDownTimer? = null
    private var bottomLayout: RelativeLayout? = null
    lateinit var baiduMap: BaiduMap
    var bottomCommentBinding: IncludeBottomComment0Binding? = null
    var clickCardDialog: ClickCardDialogHelper? = null
    var mapCardTracker: MapCardTracker? = null
    private var mapModel: MapModel? = null
    var statRecorder: StatRecorder? = null
    var addPoiPresenter: PresenterAddPoi? = null
    private var expressCardPresenter: PresenterExpressCard? = null
    var nodeListPresenter: PresenterMap_NodeList? = null
    private var searchPoiPresenter: PresenterSearchPoi? = null
    var starPresenter: PresenterStar? = null
    var markerFactory: MapMarkerFactory? = null
    var eventPresenter: MapLeftMenu? = null
    var commentPanel: MapCommentPanel? = null
    var gifFrameTimer: GifFrameTimer? = null
    var cameraTracker: MapCameraTracker? = null
    var toastHelper: ToastHelper? = null
    var longitude: Double = 0.0
    private var firstLoad: Boolean = false
    private var baseItems: List<Base0>? = null
    private var currentLatLng: LatLng? = null
    var targetLatLng: LatLng? = null
    var cardVisible: Boolean = false
    var lastLatLng: LatLng? = null
    var distance: Double = 0.0
    var direction: Float = 0f
    var mapLoaded: Boolean = false
    var liveModels: List<LiveModel0>? = null
    var mapMoved: Boolean = false
    var nodeListShown: Boolean = false
    private var counter: Int = 0
    var searchMode: Boolean = false
    var selectedIndex: Int = 0
    private var clickState: Int = 0
    var cid: String? = null
    var autoLocate: Boolean = false
    var blackLayerVisible: Boolean = false
    var followMode: Boolean = false

    // eccentricity squared of the reference ellipsoid
    var ee: Double = 0.006693421622965943
    private var distanceText: String? = "--"
    private var mapId: String? = ""
    private var lastMapId: String? = ""
    private var mapTitle: String? = ""
    private var commentListId: String? = ""
    private var firstShow: Boolean = true
    var extraParam: String? = ""
    private var addressText2: String? = ""
    var errorCode2: String? = "error0"
    private var exampleCard: String? = ""
    var showGuide: Boolean = true
    var tabName: String? = ""
    var tabId: String? = ""
    var sourceName: String? = ""
    var requestCode: Int = 10909
    var keyword: String? = ""

    fun applyCustomStyle(clearOld: Boolean, fialeName: String, styleId: String) {
        val versionLog = " - - 地图版本 =" + VersionInfo.getApiVersion()

        val map = binding6!!.textureMapView33
        //打开个性化样式
        map.setMapCustomStyleEnable(true)
        val mapCustomStyleOptions: MapCustomStyleOptions = MapCustomStyleOptions()
        // When clearOld is true, the asset style file is copied into the app files directory and
        // used as the local style path.
        if (clearOld) {
            val assetCopier: AssetCopier = AssetCopier()
            //拷贝 asset中的文件
            val pathLocalStyle: String = assetCopier.copyAssetToFilesDir(getContext(), fialeName)
            val stylePathLog = " - - - 有本地 style 文件 =" + pathLocalStyle
            mapCustomStyleOptions.localCustomStylePath(pathLocalStyle) //设置本地个性化样式地址
        } else {
            // Otherwise any existing file under that name is replaced with an empty one. If this
            // step fails, pathNew is reset so the check below skips the local path and only
            // styleId applies.
            var pathNew: String = ""
            var file: File? = null
            try {
                pathNew =
                    getContext()!!.getFilesDir().getAbsolutePath() + "/" + fialeName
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
            val pathNewLog = " 创建 空 文件 pathNew =" + pathNew
            if (!StringHelper.isEmpty(pathNew)) {
                mapCustomStyleOptions.localCustomStylePath(pathNew) //设置本地个性化样式地址
            }
        }
        // The style id is set in both branches, whether or not a local path was set.
        mapCustomStyleOptions.customStyleId(styleId)
        // A one-element array lets the anonymous callback write this flag. It is set when the
        // preload callback reports a cached style.
        val loaded = booleanArrayOf(false)
        binding6!!.textureMapView33
            .setMapCustomStyle(
                mapCustomStyleOptions,
                object : CustomMapStyleCallBack {
                /**
                 * 加载个性化地图数据成功的回调方法
                 */
                override fun onCustomMapStyleLoadSuccess(arg0: Boolean, arg1: String?): Boolean {
                    val successLog = " oaddSuccess  ${arg0}  ${arg1}"
                    // When the preload callback already sent message 1 for a cached style, this
                    // skips sending it a second time.
                    if (!loaded[0]) {
                        var time6 =
                            "  oaddSuccess 请求接口 ，time =" + (System.currentTimeMillis())
                        locateHandler.sendEmptyMessage(1)
                    }
                    return false
                }

                // a cached style path means the map can be requested right away
                override fun onPreLoadLastCustomMapStyle(arg0: String?): Boolean {
                    val preLoadLastStyleLog = "  PreLoad  " + arg0 + "  "
                    // An empty or null cached path leaves the flag false, so the success callback
                    // sends message 1 instead.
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
     * A positive score shows thanks and, after 500 ms, posts message 20189 to mapReady. A score of
     * zero or below hides the shadow and distance views instead. The feedback request is sent for
     * every score.
     */
    fun submitMapScore(score: Int, tagId: String?) {

        if (score > 0) {
            ToastHelper().showBottomToast("感谢反馈")

            binding6?.distanceText?.postDelayed(Runnable {
                val mHandler = mapReady
                mHandler?.sendEmptyMessage(20189)
            }, 500)
        } else {
            binding6?.shadowView?.visibility = View.GONE
            binding6?.distanceText?.visibility = View.GONE
        }
        // Credentials are loaded and the feedback URL is built on a background thread, off the UI
        // thread.
        thread {
            helper?.loadUserCredentials()
            PlayMapUrls().buildPlayMapScoreFeedbackUrl(
                scoreTargetId(),
                helper?.userToken,
                score,
                tagId, "")
        }

    }

    fun shareMap() {

        AnalyticsUtil.recordAction(R.string.map038, "分享", errorCode2)

        AnalyticsUtil.recordObject(R.string.map001, mapId, "分享")

        val ef = EventReporter
        val tagname = "map001"
        // mapId must be non-null here, or this throws. Both setMapData and loadMapModel can store
        // null.
        ef.reportEvent(tagname, mapId!!, "分享", "0", "e")

        val artcileUtil = ArticleHtmlUtil(getContext())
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


    var zoom = 0f
    var locationModels: List<LocationModel>? = null

    /**
     * Zero latitude and zero longitude are each replaced on their own. For example, (30.1, 0.0)
     * keeps 30.1 and only gets the fallback longitude. The check reads the stored fields after
     * assignment.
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

    private var timestamp: Long = 0

    /**
     * model.lat and model.lon must be non-null, or this throws. Unlike setMapData, this also
     * stores addressText2 and lastMapId. Zero coordinates get the same per-axis fallback.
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
     * A visible black layer takes priority. It is hidden, and the panel is left unchanged.
     */
    fun togglePanel() {
        if (blackLayerVisible) {
            hideBlackLayer()
            return
        }
        if (nodeListPresenter != null) {
            nodeListPresenter!!.resetPanel(
                SlidingUpPanelLayout.PanelState.COLLAPSED
            )
        }
    }

    private var busyFlag: Boolean = false

    fun inflateCardInfo() {
        val inflate: View?
        if (!cardInflated) {
            // The flag is set before inflating, so the card view and search presenter are created
            // at most once. Later calls only pass the current cid.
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
            // The layout root must be a RelativeLayout, or this cast throws.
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
        // Before the first inflation there is no presenter yet, so the cid is not passed.
        if (searchPoiPresenter != null) {
            searchPoiPresenter!!.setCid_map(cid)
        }
    }

    private var mapType: Int = 0
    fun refreshMapOverlay() {
        // This only ever shows hotelLayout. It is not hidden here when mapType drops to 1 or
        // below.
        if (mapType > 1) {
            binding6?.hotelLayout?.visibility = View.VISIBLE
        }
        if (eventPresenter != null) {
            eventPresenter!!.refreshTags()
        }
    }

    fun registerSensor() {
        // firstLoad is set only after registration succeeds. A thrown exception is swallowed and
        // leaves it false, so a later call tries again.
        if (!firstLoad) {
            try {
                // The SensorManager is fetched once and reused on later attempts.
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
        // This block only runs while exampleCard is "1". Setting it to null makes it run at most
        // once until exampleCard is set again.
        if ("1" == exampleCard) {
            exampleCard = null
            cardState = 2
            // Stores a per-cid marker under the key "fid_<cid>" with the value 1 in shared
            // preferences.
            FanApplication.getInstance()
                .getSharedPreferences(
                    "SpMapClickCard1025",
                    Context.MODE_PRIVATE
                )
                .edit().putInt("fid_$cid", 1).apply()
            clickState = 2
            // The pending express card is retried only when that presenter exists.
            if (expressCardPresenter != null) {

                expressCardPresenter!!.retryPending()
            }
        }
        // The search view reset and card refresh run every time, whether or not the block above
        // ran.
        resetSearchView()
        refreshCardViews()
    }

    /**
     * 重置搜索页面状态
     */
    fun resetSearchView() {
        binding6?.linearLayout28?.visibility = View.VISIBLE
        binding6?.editText25?.setText("")
        // The field is made focusable before the soft keyboard is requested. The request is
        // posted, so it runs later on the UI thread.
        binding6?.editText25?.let { editText ->
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.post(ShowSoftInputRunnable(editText))
        }
        // INVISIBLE hides these layouts but keeps their space in the layout.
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

}
