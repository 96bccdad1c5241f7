package com.lorvinix.viewmodel

import android.content.Context
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBaiduZdyBinding
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.lorvinix.model.MapModel
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy

/**
 * View model of the Baidu custom-map screen (LazyMapStrategyActivity_BaiDu_Zdy). The binding's
 * click slots (onRelativeLayoutNClick ...) are the same buttons, in the same order, as the Tencent
 * custom-map layout's, so each forwards to the action VmZdyMapBase holds for that button.
 */
class VmLazyMapStrategyActivity_BaiDu_Zdy(context: Context?, session: UserSession?) :
    VmZdyMapBase<LazyMapStrategyActivity_BaiDu_Zdy, LazyMapStrategyLayoutBaiduZdyBinding>(context, session) {

    /** draws the map's cards and lines on the Baidu map; its tempLines are the lines being edited */
    var cardPresenter: ZdyMapPresenter? = null

    override fun onCreate() {
        super.onCreate()
        cardPresenter = ZdyMapPresenter(context)
        moveCamera()
    }

    /**
     * Centres the map view on the map's centre (zero coordinates, i.e. a map without a centre
     * yet, leave the camera where it is); a saved zoom above 0 is applied with it.
     */
    fun moveCamera() {
        val map = binding?.textureMapViewBdml?.map ?: return
        if (mapScale == 0.0 && lastDistance == 0.0) return
        val builder = MapStatus.Builder().target(LatLng(mapScale, lastDistance))
        if (cameraZoom > 0f) {
            builder.zoom(cameraZoom)
        }
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    override fun showLoadedMap(model: MapModel) {
        super.showLoadedMap(model)
        binding?.textureMapViewBdml?.map?.let { cardPresenter?.renderWithRoute(0, model, it) }
    }

    override fun setSavedZoom(zoom: Float) {
        super.setSavedZoom(zoom)
        moveCamera()
    }

    override fun resumeMapView() {
        super.resumeMapView()
        binding?.textureMapViewBdml?.onResume()
    }

    override fun onStopMap() {
        super.onStopMap()
        binding?.textureMapViewBdml?.onPause()
    }

    fun getFirstCard(): ZdyMapPresenter? = cardPresenter

    fun onRelativeLayout1Click() = initMapPresenter()
    fun onRelativeLayout2Click() = openAddHotel()
    fun onRelativeLayout3Click() = selectFeatured()
    fun onRelativeLayout4Click() = resetToScenicSpot()
    fun onRelativeLayout5Click() = selectFoodCategory()
    fun onRelativeLayout6Click() = takePhoto()
    fun onRelativeLayout7Click() = showAreaMode()
    fun onRelativeLayout8Click() = showCollectZan()
    fun onRelativeLayout9Click() = initCollectZan()
    fun onRelativeLayout10Click() = openCommentPage()
    fun onRelativeLayout11Click() = openFeedback()
    fun onRelativeLayout12Click() = restoreMapView()
    fun onRelativeLayout13Click() = locateCurrent()
    fun onRelativeLayout14Click() = showSearchPanel()
    fun onRelativeLayout15Click() = showNoteEditor()
    fun onRelativeLayout16Click() = addRouteLine()
    fun onTextView17Click() = openEditPage()
    fun onRelativeLayout19Click() = onLoad()
    fun onRelativeLayout20Click() = resetSearchPanel()
    fun onRelativeLayout21Click() = showMapInfoPopup()
    fun onRelativeLayout22Click() = share()
    fun onRelativeLayout23Click() = openSettings()
    fun onLinearLayout25Click() = onStopHook()
    fun onImageView26Click() = showRegionMenu()
    fun onRelativeLayout28Click() = onStartHook()
    fun onTextView29Click() = collapsePanel()
    fun onRelativeLayout30Click() = showMapControls()
    fun onTextView31Click() = hideToast()
}
