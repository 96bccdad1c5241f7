package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.view.View
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Marker
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.util.dialog.FanPopupUtil
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.MapAdBanner
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.MapDistanceStore
import com.lorvinix.util.map.MapLeftMenu
import com.lorvinix.util.map.MapMarkerFactory
import com.lorvinix.util.map.MapMarqueeHelper
import com.lorvinix.util.map.PresenterExpressCard
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterMap_Collect_Zan
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.CityActivity
import com.lorvinix.view.LazyMapStrategyActivity

/*
 * View model for the lazy map strategy screen.
 */
class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView,
    BatmanInterface,
    PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var mapType = 0
    private var pendingRefresh = false
    private var collapsed = false
    private var detailShown: Boolean = false
    private var gestureListening = false
    private var scrollGesturePerformed = false
    /**
     * True while the map is locked. isGesturesLocked() reports it, and restoreMapView() clears it.
     */
    private var destroyed = false
    private var isDrawFinished = false
    private var autoLocate = false
    private var latitude = 0.0

    lateinit var mBaiduMap: BaiduMap

    private var mMarker: Marker? = null
    private var foodModel: MapModel? = null
    private var baseModel: Base0? = null
    private var commentPresenter: PresenterComment0? = null
    private var expressCardPresenter: PresenterExpressCard? = null
    private var mapDeepPresenter: PresenterMapDeep? = null
    private var collectZanPresenter: PresenterMap_Collect_Zan? = null

    //战略点列表
    private var nodeListPresenter: PresenterMap_NodeList? = null
    private var clusterHelper: MapLeftMenu? = null
    private var cardPresenter: MapDistanceStore? = null
    private var eventPresenter: MapCommentPanel? = null
    private var layerPresenter: MapMarqueeHelper? = null
    private var adBannerPresenter: MapAdBanner? = null
    private var cityPresenter: MapMarkerFactory? = null

    private var lastClickTime: Long = 0
    private var photoModel: MapModel? = null
    private var mapModels: List<MapModel>? = null
    private var timestamp: Long = 0
    private var currentMapModel: MapModel? = null
    private var areaModel: MapModel? = null
    private var rotation = 0f
    private var startTime2 = 0L
    private var currentModel: MapModel? = null
    private var commentEnabled = false
    private var distance = 0.0
    private var locationDirection = 0
    private var drawTime: Long = 0
    private var currentModel2: MapModel? = null
    private var longitude2 = 0.0
    private var pageSize = 0
    private var endTime: Long = 0
    private var mRadius = 0.0
    private var isOpenGpsPrompted = false
    private var adImage: String? = null
    private var cityName: String? = null
    private var busyFlag: Boolean = false
    private var index = 0
    private var cid: String? = null
    private var zoomIndex = 0

    private var mapId: String? = ""
    private var defaultZoom = 16f
    private var errorCode = -101
    private var address: String? = ""
    private var cityId: String? = "0"
    private var numCollect: String? = "0"
    private var exampleCard: String? = ""
    private var searchTitle: String? = ""
    private var locationListCount: String? = ""
    private var accuracy = 50f
    private var maxZoom = -99f
    private var selectedMapId: String? = ""
    /**
     * Request code for the city picker. A result must be matched against this same value.
     */
    private var cityRequestCode = 10909
    private var pendingKeyword: String? = ""
    private var categoryName: String? = "\u7cbe\u9009"
    private var currentAddress: String? = ""
    /**
     * The starting interval in milliseconds. restoreMapView() changes it to 7000.
     */
    private var intervalMillis: Long = 10000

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
        // Throws if context is null. commit() writes synchronously, so the flag is stored before
        // any view is hidden and before the method returns.
        context!!.let { c ->
            c.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE).edit().putInt("yindao", 1).commit()
        }
        binding?.let { b ->
            b.hotelLayout?.let { v ->
                v.visibility = View.GONE
            }
        }
        eventPresenter?.getTagLayout()?.let { v ->
            v.visibility = View.GONE
        }

        binding?.let { b ->
            b.guideTipLayout?.let { centerN ->
                centerN.visibility = View.GONE
            }
        }


    }



    /**
     * Returns adImage, not a field named after a city code.
     */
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
        return cardPresenter
    }



    /**
     * Returns the destroyed flag.
     */
    fun isGesturesLocked(): Boolean {
        return destroyed
    }


    fun selectMapItem(position: Int) {
        // Throws if mapModels is null or position is out of range. selectedMapId is set first
        // because both presenter calls below read it.
        selectedMapId = mapModels!![position].getIdString()
        commentPresenter?.setTypeAndExtra(BaseCommentPresenter.TypeComment0.MapCmt, selectedMapId)

        eventPresenter?.resetCommentList(selectedMapId)
    }


    fun setSelectedMarker(marker: Marker?) {
        mMarker = marker
    }



    /**
     * Stores into maxZoom, despite the setter's name.
     */
    fun setMinZoom2(maxZoom: Float) {
        this.maxZoom = maxZoom
    }



    fun setLastMapModel(foodModel: MapModel?) {
        this.foodModel = foodModel
    }



    fun setLastRequestTime(lastClickTime: Long) {
        this.lastClickTime = lastClickTime
    }



    fun showRegionPicker() {
        // Only "0" and "1" (case-insensitive) act here. Any other address value, including null or
        // empty, makes this method do nothing.
        if ("0".equals(address, true)) {
            val intent = Intent()
            intent.setClass(context!!, CityActivity::class.java)
            intent.putExtra("zdyMapType", "LazyMapStrategyActivity_BaiDu_Zdy")
            // When StringHelper.e(cid) holds, "1" is sent as currentCid instead of cid.
            intent.putExtra("currentCid", (if (StringHelper.e(cid)) "1" else cid))
            // A null view makes the launch silently skipped. A non-null view of another type
            // throws ClassCastException.
            val activity = view as LazyMapStrategyActivity?
            activity?.startActivityForResult(intent, cityRequestCode)
        } else if ("1".equals(address, true)) {
            // Menu order is fixed: the first entry carries an empty idString, and the other three
            // carry fixed ids.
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
            popMenuUtil.setMenuCallback(object : FanPopupUtil.PopMenuInterface {
                override fun onMenuSelected(
                    operateType: Any?,
                    position: Any?,
                    tt: Any?
                ) {
                    // Only picks that arrive as Base0 are handled, and only when getParams1()
                    // passes the StringHelper.e check. The label and the search presenter's city
                    // name and cid are then updated together.
                    if (tt != null) {
                        if (tt is Base0) {
                            val p1 = tt.getParams1()
                            val p2 = tt.getParams2()
                            val e = " - - - : $p1" + "   ,  " + "$p2" + "    "
                            if (!StringHelper.e(p1)) {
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
            // The two minus signs cancel, so the offset is y / 300. For example, if dp38 resolves
            // to 114 px, the value is 114 * -1 / -300 = 0.38. The x value goes from Int to Float
            // and back, so it is unchanged.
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


    /**
     * Stores into drawTime. setExpireTime is the setter that writes endTime.
     */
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
        // Runs only while the map is locked. The flag is cleared first, so a repeated call does
        // nothing. mBaiduMap must be initialised by then, or access throws.
        if (destroyed) {
            destroyed = false
            // Each gesture is enabled individually, and then all gestures together.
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
            nodeListPresenter?.restoreNodeList()
            collectZanPresenter?.reset()
            expressCardPresenter?.restoreCard()
            clusterHelper?.restoreMenu()
            // Only an INVISIBLE tab bar is shown again. A GONE one stays hidden.
            binding?.let { b ->
                b.tabLayout?.let { v ->
                    if (View.INVISIBLE == v.visibility)
                        v.visibility = View.VISIBLE
                }
            }

            // The subtitle is read after clearPrefs(). The top line shows only when that subtitle
            // is null or empty, and is hidden otherwise.
            helper?.clearPrefs()
            val subtitle = helper?.getSubtitle()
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
            adBannerPresenter?.showBanner()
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
            // As with the tab bar, only INVISIBLE is turned back to VISIBLE.
            binding?.let { b ->
                b.routeLayout?.let { v ->
                    if (View.INVISIBLE == v.visibility)
                        v.visibility = View.VISIBLE
                }
            }
            mapDeepPresenter?.restoreDeepView()
            // The field starts at 10000. It is lowered to 7000 before scheduleStartDelayed() is
            // called.
            intervalMillis = 7000
            scheduleStartDelayed()
            // Cleared after the restore. loadCollectZan only passes exampleCard to setup when it
            // creates a new presenter.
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


    fun loadCollectZan() {

        // 点赞和收藏.
        if (null == collectZanPresenter) {
            collectZanPresenter = PresenterMap_Collect_Zan(
                context,
                binding?.foodLayout,
                binding?.busLayout
            )
            collectZanPresenter?.setup(helper, cityId, numCollect, null, exampleCard)
        }
        collectZanPresenter?.loadStatus(mapId, null)
    }


    /**
     * Returns index, not mapType.
     */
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
        // The ids are read only after refresh() has been called.
        helper?.refresh()
        commentPresenter?.setIds(helper?.getUserId(), helper?.getSessionId(), helper?.getDeviceId())
    }

    fun setDeepData(baseModel: Base0?) {
        val e = " - - - set.data.for.deep()  :" + baseModel
        this.baseModel = baseModel
        // Deep mode is switched on for every call, even when baseModel is null.
        nodeListPresenter?.setDeepMode(true)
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

}
