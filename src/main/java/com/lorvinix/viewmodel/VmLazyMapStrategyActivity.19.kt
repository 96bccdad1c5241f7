package com.lorvinix.viewmodel

import android.graphics.Point
import android.view.View
import android.widget.RelativeLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.bumptech.glide.Glide
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.util.time.MapDistanceTracker
import com.mvc.util.time.MapTabTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.MapMarqueeHelper
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.view.LazyMapStrategyActivity

class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(), BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface, PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var mMapLocked = false
    private var mSelectedText: String? = null
    private var mPanelExpanded = false
    private var mItemSelected = false
    private var isTiming = false
    private var isShowFinger = false
    private var start: Long = 0L
    private var mHospitalLayout: RelativeLayout? = null
    lateinit var mBaiduMap: BaiduMap
    private var presenterDeep: PresenterMapDeep? = null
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
    private var dataReady = false
    private var mCid: String? = null
    private var mMapActive = false
    /**
     * Starts empty, so logMapRender does nothing until an id is set.
     */
    private var mMapId: String? = ""
    private var mCityCode2: String? = ""
    private var mMapName: String? = ""
    private var mCurrentName: String? = ""
    private var mStr_cn: Int = -101
    private var mCardPresenterList: MutableList<ZdyMapPresenter?> = ArrayList()
    private var mErrCode: String? = "error0"
    private var mExtraText: String? = ""
    private var retryCount: Int? = 0
    private var mFirstShow = true

    /**
     *显示 位置信息
     */
    fun showLocation(mapData: MapModel, eventName: String?) {
        // Any failure here leaves the camera unchanged, for example a null lat or lon, or
        // mBaiduMap not yet set. The card and deep-view steps below still run.
        try {
            // The target is drawn at the horizontal center, a quarter of the way down: 1080×1920
            // gives (540, 480). Before the screen size is set, this is (0, 0).
            val x0: Int = mScreenX / 2
            val y0: Int = mScreenY / 4
            val point = Point(x0, y0)
            val latLng = LatLng(mapData.lat!!, mapData.lon!!)
            mLatLng = latLng

            // Zoom is always reset to 16, while the current rotate and overlook are kept.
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

        // Only the first card presenter receives the click.
        if (mCardPresenterList.size > 0) {
            val cardPresenter: ZdyMapPresenter? = mCardPresenterList.get(0)

            cardPresenter?.cardPresenter?.onCardClick(mapData, mBaiduMap)
        }

        // Created on first use unless one was set through setMapDeepPresenter.
        if (presenterDeep == null) {
            presenterDeep = PresenterMapDeep(getContext())
        }

        if (presenterDeep != null) {
            presenterDeep!!.addDeep("",
                getBinding()?.favoriteLayout, getBinding()?.zoomOutLayout, getBinding()?.searchLayout,
                mCid, mErrCode, mMapId, eventName, PresenterMapDeep.mStrDefa)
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
     * Locks the map: zoom and scale controls are hidden and every gesture is disabled. Throws if
     * the binding is null.
     */
    fun initMapView(latLng: LatLng?,baseNativeXy: Base0) {

        isShowFinger = true

        getBinding()!!.textureMapView33.showZoomControls(false)
        getBinding()!!.textureMapView33.showScaleControl(false)
        mBaiduMap.uiSettings?.setRotateGesturesEnabled(false)
        mBaiduMap.uiSettings?.setScrollGesturesEnabled(false)
        mBaiduMap.uiSettings?.setZoomGesturesEnabled(false)
        mBaiduMap.uiSettings?.setAllGesturesEnabled(false)

        getBinding()?.tertiaryPanel?.visibility = View.INVISIBLE

        presenterFloor?.setDistrictName("1")

        getBinding()?.landmarkLayout?.visibility = View.INVISIBLE
        if (getBinding()?.carLayout != null) {
            getBinding()?.carLayout?.visibility = View.INVISIBLE
        }
        if (getBinding()?.roadLayout != null) {
            getBinding()?.roadLayout?.visibility = View.INVISIBLE
        }
        if (getBinding()?.subwayLayout != null) {
            getBinding()?.subwayLayout?.visibility = View.INVISIBLE
        }
        if (getBinding()?.taxiLayout != null) {
            getBinding()?.taxiLayout?.visibility = View.INVISIBLE
        }

        presenterDeep?.hideViews()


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

    fun recordMapTiming(){
        val end: Long = this.end
        val start: Long = this.start

        // rounded to whole seconds, at least 1
        val mapTime: Long = ((end - start) / 1000) + if((end - start) % 1000 >= 500) 1 else 0
        val time = if (mapTime == 0L)  1L else mapTime

        AnalyticsUtil.logStat(R.string.map010, "cn", "$time")
        AnalyticsUtil.reportStat(R.string.map010, "cn", "$time")

        // Counts of 6 or more report a breakdown plus the "大于等于6" bucket. Exactly 5, 4 or 3 report
        // a breakdown and count as "小于6". Anything lower only counts as "小于6".
        if (time >= 6) {
            AnalyticsUtil.logStat(R.string.map010, "cn", "大于等于6")
            AnalyticsUtil.reportStat(R.string.map010, "cn", "大于等于6")
            val mapid = mMapId
            // Integer division truncates. With mMapId "m1", time 7, mSt2 850, mSt3 4200 and mSt4
            // 15000, the string is "mapidm1z7_map85_api42_draw15".
            val mapTime2 = mSt2 / 10
            val apiTime = mSt3 / 100
            val nodeTime = mSt4 / 1000
            val timex = "mapid${mapid}z${time}_map${mapTime2}_api${apiTime}_draw${nodeTime}"
            AnalyticsUtil.logStat(R.string.map010, "大于等于6", "$timex")
            AnalyticsUtil.reportStat(R.string.map010, "大于等于6", "$timex")
        } else if (time in 5L..5L) {
            val mapid = mMapId
            val mapTime = mSt2 / 10
            val apiTime = mSt3 / 100
            val nodeTime = mSt4 / 1000
            val timex = "mapid${mapid}z${time}_map${mapTime}_api${apiTime}_draw${nodeTime}"
            AnalyticsUtil.logStat(R.string.map010, "大于等于5", "$timex")
            AnalyticsUtil.reportStat(R.string.map010, "大于等于5", "$timex")

            AnalyticsUtil.logStat(R.string.map010, "cn", "小于6")
            AnalyticsUtil.reportStat(R.string.map010, "cn", "小于6")
        } else if (time in 4L..4L) {
            val mapid = mMapId
            val mapTime = mSt2 / 10
            val apiTime = mSt3 / 100
            val nodeTime = mSt4 / 1000
            val timex = "mapid${mapid}z${time}_map${mapTime}_api${apiTime}_draw${nodeTime}"
            AnalyticsUtil.logStat(R.string.map010, "大于等于4", "$timex")
            AnalyticsUtil.reportStat(R.string.map010, "大于等于4", "$timex")

            AnalyticsUtil.logStat(R.string.map010, "cn", "小于6")
            AnalyticsUtil.reportStat(R.string.map010, "cn", "小于6")
        } else if (time in 3L..3L) {
            val mapid = mMapId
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
            // Trackers start only once both mMapId and mMapName are non-empty. Until mStr_cn is
            // set, its default -101 is passed as the distance.
            if (!StringHelper.isEmpty(mMapId) && !StringHelper.isEmpty(mMapName)) {
            val mapTabTracker = MapTabTracker()
            mapTabTracker.startMapTabTiming(mMapId!!, mMapName!!)
            isGetDistance = true
            val str = "  地图渲染完成，开始 按距离计时  距离= ${mStr_cn}"
            val mapTracker = MapDistanceTracker()
            mapTracker.startDistanceTiming(mMapId!!, mMapName!!, "$mStr_cn")
        }
    }

    fun getCurrentName(): String? {
        return mCurrentName
    }

    fun isPanelExpanded(): Boolean {
        return mPanelExpanded
    }

    fun getMapId(): String? {
        return mMapId
    }

    fun isItemSelected(): Boolean {
        return mItemSelected
    }

    /**
     * Shows the finger and hint only when the configured box text is non-empty; otherwise nothing
     * is changed.
     */
    fun showGuideFinger(latLng2: LatLng?,baseNativeXy: Base0){
        val btStr = ConfigUtil().getPlayMapInodeClickBoxText()

        if (btStr != null && "" != btStr) {
            getBinding()?.imgExample?.visibility = View.INVISIBLE
            getBinding()?.hospitalLayout?.visibility = View.INVISIBLE
            getBinding()?.optionText?.text = btStr

            // Both views were already hidden above. A null point, no projection, or a point at or
            // above the top edge leaves them hidden.
            if (latLng2 == null) return

            val projection = mBaiduMap.projection ?: return

            val point = projection.toScreenLocation(latLng2)
            val pointStr = "- - - point.: x=${point.x} , y=${point.y}"
            val y = point.y

            if (y <= 0) return

            val drawTwoLt = getContext()!!.resources.getDimension(R.dimen.dp45)
            val drawTwoSize =
                getContext()!!.resources.getDimension(R.dimen.dp90).toInt()
            val defaultOffset = drawTwoSize / 3
            // With no offset from baseNativeXy, the finger is moved up and left by a third of its
            // size; a 270 px image shifts by -90.
            val paramsFloat1: Float = baseNativeXy.getParamsFloat1() ?: defaultOffset * -1.0f
            val paramsFloat2: Float = baseNativeXy.getParamsFloat2() ?: defaultOffset * -1.0f

            var halfY = y / 2
            val gifY = Math.abs(paramsFloat2.toInt() + y)
            var one4 = 1

            // the hint sits halfway above the finger, shown only if there is room for it
            if (halfY < gifY) {
                // The hint may sit this close to the finger only down to dp45. Closer than that,
                // it moves to half the finger's height and is dropped if that is still under dp45.
                // For example, y = 800 with offset -90 gives halfY 400 and gifY 710. The gap of
                // 310 px is at least dp45, so the hint goes at 400.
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

                getBinding()?.hospitalLayout?.layoutParams = ivParams
                getBinding()?.hospitalLayout?.visibility = View.VISIBLE
            } else {
                getBinding()?.hospitalLayout?.visibility = View.GONE
            }

            val x = point.x
            val tvParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            tvParams.width = drawTwoSize
            tvParams.height = drawTwoSize
            // The finger's top-left is the map point plus the offsets. abs keeps the margins
            // non-negative, so x = 540 with offset -90 gives leftMargin 450.
            tvParams.topMargin = Math.abs(y + paramsFloat2.toInt())
            tvParams.leftMargin = Math.abs(x + paramsFloat1.toInt())

            getBinding()?.imgExample?.layoutParams = tvParams
            getBinding()?.imgExample?.visibility = View.VISIBLE
            // If the GIF fails to load, the error is swallowed and imgExample stays visible
            // without it.
            try {
                Glide.with(getContext()!!).asGif().load(R.drawable.pro_finger_1119).into(
                    getBinding()?.imgExample!!
                )
            } catch (e: Exception) {
            }
        }
    }

    fun setRetryCount(count: Int?) {
        retryCount = count
    }

    fun setDataReady(b: Boolean) {
        dataReady = b
    }

    fun setMapDeepPresenter(lazyMapStrategyActivity: PresenterMapDeep?){
        presenterDeep = lazyMapStrategyActivity
    }

    fun setOverlayLayout(lazyMapStrategyActivity: RelativeLayout?) {
        mHospitalLayout = lazyMapStrategyActivity
    }

    fun hideHintLayers() {

        // Shows the camera image and removes the shop layout from layout (GONE).
        getBinding()?.cameraImage?.visibility = View.VISIBLE

        if (getBinding()?.shopLayout != null) getBinding()?.shopLayout?.visibility = View.GONE

    }
}
