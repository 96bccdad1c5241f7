package com.lorvinix.util.map

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.model.MarkerModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.map.base.BaseMap0
import com.lorvinix.util.map.base.MapMarkerFactory

/**
 * Draws the cards (text labels) of a custom Baidu map. The cards are drawn one after another
 * (drawNextCard posts the next one), and the listener gets "cardfinish0" once all are on the map.
 * It also keeps the hidden cards, the zoom pictures and the tip cards, and the one selected card
 * shown by show()/onCardClick().
 */
class BaiduMarkerBuilder(context: Context?) : MapMarkerFactory(context), ICardPresenter {

    private val handler = Handler(Looper.getMainLooper())

    private var cards: MutableList<MapModel> = ArrayList()
    private var map: BaiduMap? = null
    /** whether the cards take taps (the Tencent drawer's cardClickable): they are drawn either way */
    private var showCards = false
    private var nextIndex = 0

    private val cardOverlays: MutableList<Overlay> = ArrayList()
    private val hiddenMarkers: MutableList<MarkerModel> = ArrayList()
    private val markerModels2: MutableList<MarkerModel> = ArrayList()
    private val tipOverlays: MutableList<Overlay> = ArrayList()

    private var hiddenCards: List<MapModel>? = null
    private var zoomPicCards: List<MapModel>? = null
    private var density = 0f

    /** The map's zoom level when the cards were finished (set by the screen on "cardfinish0"). */
    var cardZoom = 0f

    private var removedMarker = false
    private var pageIndex = 0

    /** The selected card drawn by show(); while it is on the map the builder is active. */
    private var selectedOverlay: Overlay? = null

    private val drawNext = Runnable { drawNextCard() }

    fun createCardMarker(context: Context, model: MapModel, layoutRes: Int): MarkerOptions {
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        view.findViewById<TextView>(R.id.tvBdmmMark)?.text = model.name
        val options = MarkerOptions()
        options.position(LatLng(model.lat ?: 0.0, model.lon ?: 0.0))
        options.icon(BitmapDescriptorFactory.fromView(view))
        options.anchor(0.5f + (model.xOffset ?: 0f), 1f + (model.yOffset ?: 0f))
        options.zIndex(4)
        options.draggable(false)
        val extraInfo = Bundle()
        extraInfo.putSerializable("model", model)
        options.extraInfo(extraInfo)
        return options
    }

    /**
     * The arrow pointing from the card to its place; null when the card has no offset (the card
     * then sits on the place itself).
     */
    fun createArrowMarker(context: Context, model: MapModel, overlayModel: MapModel, layoutRes: Int): MarkerOptions? {
        if ((overlayModel.xOffset ?: 0f) == 0f && (overlayModel.yOffset ?: 0f) == 0f) return null
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        val options = MarkerOptions()
        options.position(LatLng(model.lat ?: 0.0, model.lon ?: 0.0))
        options.icon(BitmapDescriptorFactory.fromView(view))
        options.anchor(0.5f, 1f)
        options.zIndex(3)
        options.draggable(false)
        val extraInfo = Bundle()
        extraInfo.putSerializable("model", model)
        options.extraInfo(extraInfo)
        return options
    }

    fun initCards(showCards: Boolean, listener: BaseMap0.CardInterface?, cards: MutableList<MapModel>, map: BaiduMap) {
        this.showCards = showCards
        this.listener = listener
        this.cards = cards
        this.map = map
    }

    /** Draws the card at the next index and posts the following one; reports the end once. */
    fun drawNextCard() {
        handler.removeCallbacks(drawNext)
        val context = contextRef?.get()
        val map = map
        if (context == null || map == null || nextIndex >= cards.size) {
            nextIndex = cards.size
            listener?.onResult("cardfinish0", null, null)
            return
        }
        drawCard(context, map, cards[nextIndex++])
        handler.post(drawNext)
    }

    /** Image cards use the two-line layout, the others the one-line white one. */
    private fun drawCard(context: Context, map: BaiduMap, model: MapModel) {
        val layoutRes = if ("image" == model.type) R.layout.mark_text2line else R.layout.mark_text1line_bg_white
        map.addOverlay(createCardMarker(context, model, layoutRes))?.let { cardOverlays.add(it) }
    }

    /** Draws every card not drawn yet at once. */
    fun showAllCards() {
        handler.removeCallbacks(drawNext)
        val context = contextRef?.get() ?: return
        val map = map ?: return
        while (nextIndex < cards.size) drawCard(context, map, cards[nextIndex++])
        listener?.onResult("cardfinish0", null, null)
    }

    /** Takes the card list again and draws from the new card on (it was added at the end). */
    fun addCard(showCards: Boolean, listener: BaseMap0.CardInterface?, cards: MutableList<MapModel>, map: BaiduMap, model: MapModel) {
        initCards(showCards, listener, cards, map)
        val index = cards.indexOf(model)
        if (index >= 0) nextIndex = index
    }

    fun resetCards() {
        handler.removeCallbacks(drawNext)
        for (overlay in cardOverlays) overlay.remove()
        cardOverlays.clear()
        nextIndex = 0
        removedMarker = false
    }

    fun clearCards() {
        resetCards()
        for (m in hiddenMarkers) m.overlayBd?.remove()
        hiddenMarkers.clear()
        hidePictures()
        for (overlay in tipOverlays) overlay.remove()
        tipOverlays.clear()
        clear()
    }

    fun getHiddenMarkers(): MutableList<MarkerModel> = hiddenMarkers

    fun getMarkerModels2(): MutableList<MarkerModel> = markerModels2

    fun setHiddenCards(hiddenCards: List<MapModel>?, zoomPicCards: List<MapModel>?, density: Float, map: BaiduMap) {
        this.hiddenCards = hiddenCards
        this.zoomPicCards = zoomPicCards
        this.density = density
        this.map = map
    }

    /** The hidden cards get a small placeholder point each. */
    fun drawHiddenCards(density: Float, hiddenCards: List<MapModel>?, map: BaiduMap) {
        val context = contextRef?.get() ?: return
        this.density = density
        hiddenCards?.forEach { model ->
            val overlay = map.addOverlay(createHidePointMarker(context, true, model, R.layout.baidu_map_mark4))
            val markerModel = MarkerModel()
            markerModel.idString = model.idCard
            markerModel.overlayBd = overlay
            hiddenMarkers.add(markerModel)
        }
    }

    /** The picture cards shown at a closer zoom; hidePictures() takes them off again. */
    fun drawIcons(density: Float, picCards: List<MapModel>?, map: BaiduMap) {
        val context = contextRef?.get() ?: return
        this.density = density
        hidePictures()
        picCards?.forEach { model ->
            val overlay = map.addOverlay(createCardMarker(context, model, R.layout.mark_text2line))
            val markerModel = MarkerModel()
            markerModel.idString = model.idCard
            markerModel.overlayBd = overlay
            markerModels2.add(markerModel)
        }
    }

    fun hidePictures() {
        for (m in markerModels2) m.overlayBd?.remove()
        markerModels2.clear()
    }

    fun drawTipCards(tipCards: List<MapModel>?, map: BaiduMap) {
        val context = contextRef?.get() ?: return
        for (overlay in tipOverlays) overlay.remove()
        tipOverlays.clear()
        tipCards?.forEach { model ->
            map.addOverlay(createCardMarker(context, model, R.layout.mark_text1line_bg_black_2))?.let { tipOverlays.add(it) }
        }
    }

    /** Takes the card at index off the map and returns its card id (the id of its point). */
    fun removeCard(index: Int): String? {
        if (index < 0 || index >= cards.size) return null
        val id = cards[index].idCard
        val iterator = cardOverlays.iterator()
        while (iterator.hasNext()) {
            val overlay = iterator.next()
            val model = overlay.extraInfo?.getSerializable("model") as? MapModel ?: continue
            if (model === cards[index] || (id != null && id == model.idCard)) {
                overlay.remove()
                iterator.remove()
                removedMarker = true
            }
        }
        return id
    }

    fun setScaleDelta(zoom: Float) {
        cardZoom = zoom
    }

    /** Takes the drawn cards off the map (the map is zoomed past the cards' level). */
    fun removeMarkers(map: BaiduMap) {
        handler.removeCallbacks(drawNext)
        for (overlay in cardOverlays) overlay.remove()
        cardOverlays.clear()
    }

    /** Draws all cards again at once. */
    fun showMarkers(map: BaiduMap) {
        removeMarkers(map)
        this.map = map
        nextIndex = 0
        showAllCards()
    }

    /** Zooming in shows the picture cards, zooming out takes them off. */
    fun updateZoomMarkers(zoom: Float, lastZoom: Float, zoomPicCards: List<MapModel>?, map: BaiduMap) {
        if (zoom > lastZoom) drawIcons(density, zoomPicCards, map) else hidePictures()
    }

    /** Zooming in shows the hidden cards' points, zooming out takes them off. */
    fun showCard(zoom: Float, lastZoom: Float, hiddenCards: List<MapModel>?, map: BaiduMap) {
        for (m in hiddenMarkers) m.overlayBd?.remove()
        hiddenMarkers.clear()
        if (zoom > lastZoom) drawHiddenCards(density, hiddenCards, map)
    }

    fun hasRemovedMarker(): Boolean = removedMarker

    fun setPageIndex2(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /** A label overlay with the given text at a screen point of the map. */
    fun addTextOverlay(point: Point, text: String?, latLng: LatLng, layoutRes: Int, map: BaiduMap): Overlay? {
        val context = contextRef?.get() ?: return null
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        view.findViewById<TextView>(R.id.tvBdmmMark)?.text = text
        val options = MarkerOptions()
        options.position(map.projection?.fromScreenLocation(point) ?: latLng)
        options.icon(BitmapDescriptorFactory.fromView(view))
        options.zIndex(5)
        return map.addOverlay(options)
    }

    /** The marker of a chosen location (zIndex keeps it above the cards). */
    fun addLocationOverlay(text: String?, latLng: LatLng, zIndex: Int, map: BaiduMap?): Overlay? {
        val context = contextRef?.get() ?: return null
        val options = createCurrentLocationMarker(text, context, latLng, R.layout.baidu_map_mark4)
        options.zIndex(zIndex)
        return map?.addOverlay(options)
    }

    /** The "choose a place" marker fixed at a screen point (it stays there while the map moves). */
    fun addScreenOverlay(text: String?, screen: PicModel?, latLng: LatLng, point: Point, layoutRes: Int, map: BaiduMap?): Overlay? {
        val context = contextRef?.get() ?: return null
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        if (text != null) view.findViewById<TextView>(R.id.tvBdmmMark)?.text = text
        val options = MarkerOptions()
        options.position(latLng)
        options.icon(BitmapDescriptorFactory.fromView(view))
        options.fixedScreenPosition(point)
        options.zIndex(6)
        return map?.addOverlay(options)
    }

    fun isActive(): Boolean = selectedOverlay != null

    fun close() = clear()

    fun clear() {
        selectedOverlay?.remove()
        selectedOverlay = null
    }

    /** Shows the one selected card (the others stay as they are). */
    fun show(model: MapModel?, map: BaiduMap?) {
        val context = contextRef?.get() ?: return
        if (model == null || map == null) return
        clear()
        selectedOverlay = map.addOverlay(createCardMarker(context, model, R.layout.mark_text1line_bg_black_2))
    }

    override fun onCardClick(model: MapModel?, map: BaiduMap?) {
        if (model == null) return
        if (model.position >= 0) pageIndex = model.position
        show(model, map ?: this.map)
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        clearCards()
        map = null
        listener = null
    }
}
