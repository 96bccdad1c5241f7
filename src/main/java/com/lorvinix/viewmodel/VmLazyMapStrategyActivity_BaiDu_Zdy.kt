package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.mvc.activity.EditProfileActivity
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBaiduZdyBinding
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.lorvinix.model.MapModel
import com.lorvinix.model.SearchModel
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.PresenterSearchPoi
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
    /** the sheet a tap on a card's marker opens (PresenterSearchPoi.clickCard_zdy: the card's name, its note and 编辑) */
    var searchPresenter: PresenterSearchPoi? = null

    override fun onCreate() {
        super.onCreate()
        cardPresenter = ZdyMapPresenter(context)
        moveCamera()
        // the sheet (layout_map_card_info) at the foot of the screen, over the map, as VmLazyMapStrategyActivity hangs it under its map
        val sheet = LayoutInflater.from(context).inflate(R.layout.layout_map_card_info, null) as RelativeLayout
        sheet.visibility = View.GONE
        (binding?.root as? RelativeLayout)?.addView(sheet, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) })
        searchPresenter = PresenterSearchPoi(context, null, null, sheet)
        searchPresenter?.init(helper, 10, null, binding?.textureMapViewBdml?.map)
        binding?.textureMapViewBdml?.map?.setOnMarkerClickListener { openCard(it?.extraInfo?.getSerializable("model") as? MapModel) }
    }

    /** A tap on a card of the map (zdy0627 / userAdd / zdyline0202) opens its sheet, as VmLazyMapStrategyActivity's marker listener does. */
    fun openCard(card: MapModel?): Boolean {
        if (card == null || card.type !in listOf("zdy0627", "userAdd", "zdyline0202")) return true
        val p = searchPresenter ?: return true
        p.resetMapId(mapId)
        p.newCardId = card.idCard
        p.currentCardIndex = card.position
        p.set_click_card_only(true)
        val model = SearchModel()
        model.subject = card.name
        model.lat = card.lat?.toString()
        model.lng = card.lon?.toString()
        model.latTx = card.lat_tx?.toString()
        model.lngTx = card.lon_tx?.toString()
        model.desc = card.des0
        model.idString2 = card.idCard
        model.detailInfo = card.detailInfo
        val icon = if (card.idCard?.contains(AddHotelViewModel.MapConstants.getCardIdMarker()) == true) "" else card.zdy_img_url
        p.resetParams(card.des0, card.idCard, icon)
        p.clickCard_zdy(model, cid, shareModel != null, isCollectEditable())
        p.loadCardIcon(icon)
        return true
    }

    /** Back from the note's editor (EditProfileActivity.REQUEST_CARD_EDIT): the card and its sheet hold the new note. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != EditProfileActivity.REQUEST_CARD_EDIT || data == null) return
        mapModelList?.find { it.idCard == data.getStringExtra("cardid") }?.des0 = data.getStringExtra("des")
        searchPresenter?.resetParams(data.getStringExtra("des"), data.getStringExtra("cardid"), "")
        searchPresenter?.set_card_tv(data.getStringExtra("des"))
        dropPhoneCopy()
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
        val noCentre = mapScale == 0.0 && lastDistance == 0.0
        super.showLoadedMap(model)
        binding?.textureMapViewBdml?.map?.let { cardPresenter?.renderWithRoute(0, model, it) }
        // a screen opened without a centre looks at the map's centre, else at its first card
        if (noCentre) moveCamera()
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
