package com.lorvinix.util.map

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.model.MarkerModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.map.base.BaseMap0
import com.lorvinix.util.map.base.MarkerFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

/**
 * Draws the cards (text labels) of a Tencent map, the Tencent side of BaiduMarkerBuilder: the cards
 * (clickable as the renderer says) one after another (drawNextCard posts the next one, the listener gets "cardfinish0" at the end),
 * the weakened cards (a small point each), the hidden cards and the tip cards.
 */
class CardMarkerManager(context: Context?) : MarkerFactory(context) {

    private val handler = Handler(Looper.getMainLooper())

    private var cards: MutableList<MapModel> = ArrayList()
    private var map: TencentMap? = null
    private var clickable = false
    private var nextIndex = 0
    private var zoomLevel = 0

    private val cardMarkers: MutableList<Marker> = ArrayList()
    private val weakenMarkers: MutableList<MarkerModel> = ArrayList()
    private val hiddenMarkers: MutableList<MarkerModel> = ArrayList()
    private val tipMarkers: MutableList<Marker> = ArrayList()
    private var hiddenCards: List<MapModel>? = null
    private var removedMarker = false

    private val drawNext = Runnable { drawNextCard() }

    /** A card: its name in the given layout, standing above its place (the model is the tag). */
    fun buildLayoutMarkerOptions(context: Context, model: MapModel, layout: Int): MarkerOptions {
        val view = LayoutInflater.from(context).inflate(layout, null)
        view.findViewById<TextView>(R.id.tvBdmmMark)?.text = model.name
        val options = MarkerOptions(LatLng(model.lat ?: 0.0, model.lon ?: 0.0))
        options.icon(BitmapDescriptorFactory.fromView(view))
        options.anchor(0.5f + (model.xOffset ?: 0f), 1f + (model.yOffset ?: 0f))
        options.zIndex(4f)
        options.tag(model)
        return options
    }

    /** The arrow from a card to its place; null when the card has no offset. */
    fun buildArrowOptions(context: Context, model: MapModel, overlayModel: MapModel, layout: Int): MarkerOptions? {
        if ((overlayModel.xOffset ?: 0f) == 0f && (overlayModel.yOffset ?: 0f) == 0f) return null
        val view = LayoutInflater.from(context).inflate(layout, null)
        val options = MarkerOptions(LatLng(model.lat ?: 0.0, model.lon ?: 0.0))
        options.icon(BitmapDescriptorFactory.fromView(view))
        options.anchor(0.5f, 1f)
        options.zIndex(3f)
        options.tag(model)
        return options
    }

    fun setupCards(clickable: Boolean, listener: BaseMap0.CardInterface?, cards: MutableList<MapModel>, map: TencentMap) {
        this.clickable = clickable
        this.listener = listener
        this.cards = cards
        this.map = map
    }

    /** Takes the card list again and draws from the new card on (it was added at the end). */
    fun initCards(clickable: Boolean, listener: BaseMap0.CardInterface?, cards: MutableList<MapModel>, map: TencentMap, model: MapModel) {
        setupCards(clickable, listener, cards, map)
        val index = cards.indexOf(model)
        if (index >= 0) nextIndex = index
    }

    fun drawNextCard() {
        handler.removeCallbacks(drawNext)
        val context = contextRef?.get()
        val map = map
        if (context == null || map == null || nextIndex >= cards.size) {
            nextIndex = cards.size
            listener?.onResult("cardfinish0", null, null)
            return
        }
        val model = cards[nextIndex]
        nextIndex++
        val layout = if ("image" == model.type) R.layout.mark_text2line else R.layout.mark_text1line_bg_white
        map.addMarker(buildLayoutMarkerOptions(context, model, layout))?.let {
            it.setClickable(clickable)
            cardMarkers.add(it)
        }
        handler.post(drawNext)
    }

    /** All cards as weakened cards: a small point each, drawn at once. */
    fun drawWeakenCards() {
        val context = contextRef?.get() ?: return
        val map = map ?: return
        for (m in weakenMarkers) m.markerTx?.remove()
        weakenMarkers.clear()
        for (model in cards) {
            val markerModel = MarkerModel()
            markerModel.idString = model.idCard
            markerModel.markerTx = map.addMarker(createHideMarker(context, true, model, R.layout.baidu_map_mark4))
            weakenMarkers.add(markerModel)
        }
        listener?.onResult("cardfinish0", null, null)
    }

    /** Takes the drawn cards off and starts again from the first card. */
    fun prepareLists() {
        handler.removeCallbacks(drawNext)
        for (marker in cardMarkers) marker.remove()
        cardMarkers.clear()
        nextIndex = 0
        removedMarker = false
    }

    fun setCardModelsAndMap(hiddenCards: List<MapModel>?, map: TencentMap?) {
        this.hiddenCards = hiddenCards
        this.map = map
    }

    fun createHideMarkers(hiddenCards: List<MapModel>?, map: TencentMap?) {
        val context = contextRef?.get() ?: return
        if (map == null) return
        hiddenCards?.forEach { model ->
            val markerModel = MarkerModel()
            markerModel.idString = model.idCard
            markerModel.markerTx = map.addMarker(createHideMarker(context, true, model, R.layout.baidu_map_mark4))
            hiddenMarkers.add(markerModel)
        }
    }

    /** The tip cards (black labels). */
    fun drawHideCards(tipCards: List<MapModel>?, map: TencentMap) {
        val context = contextRef?.get() ?: return
        for (marker in tipMarkers) marker.remove()
        tipMarkers.clear()
        tipCards?.forEach { model ->
            map.addMarker(buildLayoutMarkerOptions(context, model, R.layout.mark_text1line_bg_black_2))?.let { tipMarkers.add(it) }
        }
    }

    fun clearHideMarkers() {
        for (m in hiddenMarkers) m.markerTx?.remove()
        hiddenMarkers.clear()
    }

    fun clearAllMarkers() {
        prepareLists()
        clearHideMarkers()
        for (m in weakenMarkers) m.markerTx?.remove()
        weakenMarkers.clear()
        for (marker in tipMarkers) marker.remove()
        tipMarkers.clear()
    }

    fun getWeakenMarkers(): MutableList<MarkerModel> = weakenMarkers

    fun getHiddenMarkers(): MutableList<MarkerModel> = hiddenMarkers

    /** Takes the card at index off the map and returns its card id (the id of its point). */
    fun removeCard(index: Int): String? {
        if (index < 0 || index >= cards.size) return null
        val card = cards[index]
        val iterator = cardMarkers.iterator()
        while (iterator.hasNext()) {
            val marker = iterator.next()
            val model = marker.tag as? MapModel ?: continue
            if (model === card || (card.idCard != null && card.idCard == model.idCard)) {
                marker.remove()
                iterator.remove()
                removedMarker = true
            }
        }
        return card.idCard
    }

    /** Whether a point was taken off by removeCard and may be added again. */
    fun reAddMarker(): Boolean = removedMarker

    fun setStyleMode(zoom: Int) {
        zoomLevel = zoom
    }

    /** Card markers show their card's name in the info window. */
    fun bindInfoAdapter(map: TencentMap?) {
        val context = contextRef?.get() ?: return
        map?.setInfoWindowAdapter(object : TencentMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker?): View? {
                val model = marker?.tag as? MapModel ?: return null
                val view = LayoutInflater.from(context).inflate(R.layout.mark_text1line_bg_black_2, null)
                view.findViewById<TextView>(R.id.tvBdmmMark)?.text = model.name
                return view
            }

            override fun getInfoContents(marker: Marker?): View? = null
        })
    }

    fun addTextMarker(text: String?, latLng: LatLng, layout: Int, map: TencentMap?): Marker? {
        val context = contextRef?.get() ?: return null
        val view = LayoutInflater.from(context).inflate(layout, null)
        view.findViewById<TextView>(R.id.tvBdmmMark)?.text = text
        val options = MarkerOptions(latLng)
        options.icon(BitmapDescriptorFactory.fromView(view))
        options.zIndex(5f)
        return map?.addMarker(options)
    }

    /** The marker of a chosen location. */
    fun addLocationMarker(text: String?, latLng: LatLng, zIndex: Int, map: TencentMap?): Marker? {
        val context = contextRef?.get() ?: return null
        val options = createCurrentMarker(text, context, latLng, R.layout.map_mark_current)
        if (zIndex > 0) options.zIndex(zIndex.toFloat())
        return map?.addMarker(options)
    }

    /** The "choose a place" marker fixed at a screen point (it stays there while the map moves). */
    fun addScreenMarker(text: String?, screen: PicModel?, latLng: LatLng, point: Point, layout: Int, map: TencentMap?): Marker? {
        val context = contextRef?.get() ?: return null
        val view = LayoutInflater.from(context).inflate(layout, null)
        if (text != null) view.findViewById<TextView>(R.id.tvBdmmMark)?.text = text
        val options = MarkerOptions(latLng)
        options.icon(BitmapDescriptorFactory.fromView(view))
        options.zIndex(6f)
        val marker = map?.addMarker(options) ?: return null
        marker.setFixingPoint(point.x, point.y)
        marker.setFixingPointEnable(true)
        return marker
    }
}
