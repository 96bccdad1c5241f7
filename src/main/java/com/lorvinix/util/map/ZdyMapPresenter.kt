/*
 * Holds the state of one map screen and draws it onto a BaiduMap: cards, point markers, start and
 * end markers for the line list, custom polylines and walking routes. The render methods
 * (renderModel, renderWithRoute, renderWithWalkingRoute) copy lists out of a MapModel into fields
 * and pass the model's density to the card and line helpers. They then hand the lists to
 * cardPresenter for cards and markers and to linePresenter for lines. Line editing works on
 * working copies: tempCards and tempLines hold the cards and the ordered line stops, and latLngs
 * holds the coordinates that matchLineAndCard fills and drawZdyLine draws. onCardClick toggles one
 * card in or out of tempLines and then calls editLine, which clears the map and redraws from those
 * lists. Point markers added while markersEnabled is true are recorded in markers, so
 * removeMarkerForCard and restoreSelectedMarker can take one off the map and put it back.
 */
package com.lorvinix.util.map

import android.content.Context
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.model.MarkerModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.base.BaseMap0
import com.lorvinix.util.map.overlay.RouteMarkerListener
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.viewmodel.MapIdConfig
import unnamed.AppConfig

/**
 * 1.百度  展示卡片  + 地点标记点  + 路线 ；
 * 2.百度  自定义
 * 3. 全部隐藏card , zoom 检测，
 */
class ZdyMapPresenter(context: Context?) : BaseMap0(context), CardOverlayHolder {
    /**
     * The single card and marker builder used by every drawing method; getCardOverlay hands out
     * this same instance, so a holder sees the cards drawn here.
     */
    var cardPresenter: BaiduMarkerBuilder = BaiduMarkerBuilder(context)
    override fun getCardOverlay(): BaiduMarkerBuilder? = cardPresenter
    var linePresenter: PresenterLines = PresenterLines(context)
    var areaPresenter: BaiduMapDrawer = BaiduMapDrawer(context)
    var overlayHelper: MapOverlayHelper = MapOverlayHelper(context)

    /**
     * Set together with selectedMarker by removeMarkerForCard and read by restoreSelectedMarker,
     * which writes the re-added overlay back into markers at this slot.
     */
    var markerIndex = 0
    var selectedMarker: MarkerModel? = null

    var points: List<MapModel>? = null
    /**
     * Coordinates of the line being edited. matchLineAndCard fills it and drawZdyLine draws it.
     * editLine and onCardClick clear it in place, and addNewLine swaps in a new empty list.
     */
    var latLngs: MutableList<LatLng>? = null
    var latLngsBd: List<LatLng>? = null

    /**
     * Filled in the same order as cards by drawCardsWithArrows, so index i here pairs with
     * cards[i] when the arrow markers are built.
     */
    var cardOverlayModels: MutableList<MapModel>? = null  ///地图上绘制card的标记
    /**
     * Written only through setScale (setCardDensity) and passed to the hidden, zoom-picture card
     * drawing; the inherited scale comes from phoneDensity instead.
     */
    var density = 0f

    var lines: List<MapModel>? = null
    var cards: MutableList<MapModel>? = null
    var tipCards: List<MapModel>? = null

    /**
     * Passed as the first argument of every initCards and addCard call; setLineInfo sets it.
     */
    var showCards = false
    var hiddenCards: List<MapModel>? = null
    var hiddenZoomCards: List<MapModel>? = null
    var hiddenZoomPicCards: List<MapModel>? = null

    var routeLines: List<WalkingRouteLine>? = null
    var routeIndex = 0
    /**
     * Ordered stops of the line being edited; a card's position here is what onCardClick records
     * in its indexLine.
     */
    var tempLines: MutableList<MapModel>? = null
    var tempCards: MutableList<MapModel>? = null
    var lineId: String? = ""
    var skin: String? = ""
    var zdyLines: List<MapModel>? = null
    var selectedCardIndex = 0
    var markers: MutableList<MarkerModel>? = null
    /**
     * Turned on by enableMarkerTracking, which also creates markers. Until then markers is null,
     * and addTrackedMarkers and addNewCard add overlays without recording them.
     */
    var markersEnabled = false

    /**
     * Draws one animated marker for lines[i] with the given layout; i must be a valid index, and
     * an empty or null lines list draws nothing. Callers pass 0 for the start and size-1 for the
     * end only when there are at least two lines.
     */
    fun drawEndpointMarker(i: Int, lineMarkerLayoutRes: Int, map: BaiduMap) {
        val context = contextRef?.get() ?: return
        val options: MutableList<OverlayOptions?> = ArrayList()

        lines?.also {
            if (it.size > 0) {
                val model = lines!![i]
                val option = cardPresenter.createAnimatedMarker(context, true, model, lineMarkerLayoutRes)
                options.add(option)

                map.addOverlays(options)
            }
        }
    }

    /**
     * Redraws the edited line from scratch. With isClickCard false it rebuilds tempCards from
     * cards and tempLines from listPoint, skipping null entries, and then matches them into
     * latLngs. With true, as called from onCardClick, it keeps the temp lists and the latLngs the
     * caller just computed.
     */
    fun editLine(isClickCard: Boolean, lineId: String?, lineColor: String?, skin: Int, listPoint: List<MapModel>?, map: BaiduMap) {
        log(" - - - - - - - - - - - - - - - ")
        log(" - - - edit_line   :   isClickCard =$isClickCard")
        log(" - - - edit_line   :   lineId      =$lineId")
        log(" - - - edit_line   :   color       =$lineColor")
        log(" - - - - - - - - - - - - - - - ")
        // The map is cleared before the empty check, so with no cards the method returns and
        // leaves a blank map.
        map.clear()
        val sizeListCard = cards?.size
        if (sizeListCard == null || sizeListCard == 0) {
            log(" - - - size = 0 ,  return , ")
            return
        }
        if (!isClickCard) {
            if (tempCards == null) {
                tempCards = ArrayList()
            } else {
                tempCards?.clear()
            }
            for (j in 0 until sizeListCard) {
                val model = cards?.get(j)
                log(" - - - 第$j 个  card   type= ${model?.type} ， type_0 = ${model?.type_0}")
                model?.also {
                    tempCards?.add(model)
                }
            }

            if (tempLines == null) {
                tempLines = ArrayList()
            } else {
                tempLines?.clear()
            }
            listPoint?.also {
                if (it.size > 0) for (j in 0 until it.size) {
                    val model = it[j]
                    model?.also {
                        try { tempLines?.add(model)
                        } catch (e: Exception) { }
                    }
                }
            }

            if (latLngs == null) {
                latLngs = ArrayList()
            } else {
                latLngs!!.clear()
            }

            // 匹配线和卡片
            PresenterLineZdy(null, null).matchLineAndCard(
                true, lineColor, tempCards, tempLines, null, latLngs
            )
        }
        log(" - - - 临时 list card         size = ${tempCards?.size}")
        log(" - - - 临时 list line         size = ${tempLines?.size}")
        log(" - - - 临时 list_Point_latlng size = ${latLngs?.size}")
        // Point markers come from tempCards and pass through the same type filter as every other
        // addFilteredMarkers call.
        addFilteredMarkers(tempCards, map)

        val idLine = ""
        // lineColor is handed to drawZdyLine as its skin, and the empty idLine is only logged
        // there.
        drawZdyLine(idLine, lineId, lineColor, map)

        try {
            val context: Context? = if (contextRef != null) contextRef!!.get() else null
            context?.also {
                // The builder's card state is reset before tempCards is handed to it, so the cards
                // are drawn again from the first one.
                cardPresenter.resetCards()
                cardPresenter.initCards(showCards, listener, tempCards!!, map)
                cardPresenter.drawNextCard()
            }
        } catch (e: Exception) { }
    }

    /**
     * Only empties the builder's hidden-marker and marker-model lists and the local markers list
     * in place; no overlay is removed from the map here.
     */
    fun clearLists() {
        val hiddenMarkers = cardPresenter.getHiddenMarkers()
        hiddenMarkers?.clear()
        val markerModels = cardPresenter.getMarkerModels2()
        markerModels?.clear()
        markers?.clear()
    }

    fun clearCards() {
        cardPresenter.clearCards()
    }

    /** Named apart on the JVM from BaseMap0.scale's setter, which this is not. */
    @JvmName("setCardDensity")
    fun setScale(density: Float) {
        // Only the card density is written; the inherited scale and the helpers' scales are left
        // as they are.
        this.density = density
    }

    /**
     * The skin stored here, not the argument of drawRouteLine, is what drawRouteLine passes to
     * fetchLineData.
     */
    fun setLineInfo(lineId: String?, skin: String?, isClickCard: Boolean) {
        this.lineId = lineId
        this.skin = skin
        showCards = isClickCard
    }

    /**
     * Toggles one card's membership in the edited line, matched by idCard ignoring case. tempCards
     * must already be filled by editLine or addNewLine, or the method returns. A card with
     * indexLine -1 is appended to tempLines with indexLine set to the current stop count;
     * otherwise it is removed by id. For example, with two stops a newly clicked card gets
     * indexLine 2 and becomes the third stop.
     */
    fun onCardClick(lineId: String?, lineColor: String?, currentModel: MapModel, listPoint: List<MapModel>?, map: BaiduMap?) {
        log(" - - - - - - - - - - - - - - -")
        log(" - - - click_card: reset    lineId    =${lineId}")
        log(" - - - click_card: reset    lineColor =${lineColor}")
        log(" - - - - - - - - - - - - - - -")

        if (tempCards == null || tempCards!!.size == 0) {
            log(" - - - click_card:  listCardTem_zdy =null , return  ")
            return
        }
        val cardList = tempCards
        if (cardList == null || cardList.size == 0) return

        val currentCardId = currentModel.idCard
        if (StringHelper.isEmpty(currentCardId)) {
            log(" - - - click_card:  currentCardId =null , return  ")
            return
        }

        // Any live context is enough; its value is not otherwise used.
        val activity = if (contextRef != null) contextRef!!.get() else null
        if (activity != null) {
            var sizePoint = tempLines?.size
            if (sizePoint == null) sizePoint = 0
            if (sizePoint < 0) {
                log(" - - - 有card， - - 没有路线 000  , size =$sizePoint")
            } else {
                log(" - - - 有card， - - 有路线   001  , size =$sizePoint")
            }

            // 找到当前卡片：未加入路线则加入，已加入则移除
            var isEx = false
            for (m in cardList) {
                if (m != null && currentCardId.equals(m.idCard, ignoreCase = true)) {
                    // A card whose id matches but whose indexLine is null is skipped, and the
                    // search goes on to the next card.
                    val indexLine = m.indexLine ?: continue
                    isEx = true
                    if (indexLine == -1) {
                        m.indexLine = sizePoint
                        if (tempLines == null) tempLines = ArrayList()
                        tempLines?.add(m)
                    } else {
                        m.indexLine = -1
                        removeCardById(currentCardId!!, tempLines)
                    }
                    break
                }
            }

            // When no card with this id was toggled, nothing is recomputed or redrawn.
            if (!isEx) return

            val sizeLine = tempLines!!.size

            // The stop listing is logged only when AppConfig.updateCheckEnabled is set.
            if (AppConfig.updateCheckEnabled) {
                log(" - - - - - - - - - - - - - - - ")
                log(" - - - 调试模式，remove or add 卡片 之后 ，listLineTem_zdy 最新数据 : ")
                for (k in 0 until sizeLine) {
                    val model = tempLines?.get(k)
                    log(" - - - 第 $k 个 ,   card=${model?.idCard}    ,   index=" + model?.indexLine.toString())
                }
                log(" - - - - - - - - - - - - - - - ")
            }

            tempCards = cardList
//          清除
            if (cardList.size == 0) return

            val sizeCard = tempCards!!.size
            // Every card in tempCards gets indexLine -1 before matching, so matchLineAndCard
            // starts from cards with no recorded line position.
            for (k in 0 until sizeCard) {
                val model = tempCards?.get(k)
                if (model != null) {
                    model.indexLine = -1
                    tempCards?.set(k, model)
                    log(" - - - 清除：listCard index 第" + k + " 个item")
                    if (k == sizeCard - 1) {
                        log(" - - - 清除：listCard index  - - - - - 完成 ")
                    }
                }
            }

            if (latLngs == null) {
                latLngs = ArrayList()
            } else {
                latLngs!!.clear()
            }
            // latLngs is rebuilt from the new tempLines order, and editLine(true) then redraws
            // without rebuilding the temp lists. map must be non-null here, or the !! throws.
            PresenterLineZdy(null, null).matchLineAndCard(
                true, lineColor, tempCards, tempLines, null, latLngs
            )

            editLine(true, lineId, lineColor, 0, null, map!!)
        }
    }

    /**
     * phoneDensity must be non-null, or the !! throws. Cards go through refreshCards, which shows
     * all of them at once, unlike drawCards, which calls drawNextCard. With no cards the listener
     * gets "cardfinish0".
     */
    fun renderModel(mapModel: MapModel, baiduMap: BaiduMap) {
        lines = mapModel.listLines
        cards = mapModel.listCards
        points = mapModel.listPoints
        scale = mapModel.phoneDensity!!                 // 手机屏幕密度
        cardPresenter.scale = scale
        linePresenter.scale = scale

        refreshCards(baiduMap)
        lines?.also {
            if (it.size > 0) {
                //0 起点，
                drawEndpointMarker(0, R.layout.baidu_map_qi, baiduMap)

                if (it.size > 1) {
                    //最后 ： 终点
                    drawEndpointMarker(it.size - 1, R.layout.baidu_map_zhong, baiduMap)
                }
            }
        }

        if (cards == null || cards!!.size == 0) {
            log("weaken0 没有卡片，不考虑：路线，点，直接绘制底部")
            listener?.onResult("cardfinish0", null, null)
            log("create weaken0 end -------")
            return
        }

        log("create weaken0 end -------")
    }

    /**
     * Hands cards to the builder and starts the sequential draw with drawNextCard, without
     * resetting first; rebuildCards is the variant that resets.
     */
    fun drawCards(map: BaiduMap) {
        if (cards == null || cards!!.size == 0) return

        cardPresenter.initCards(showCards, listener, cards!!, map)
        cardPresenter.drawNextCard()
    }

    /**
     * 绘制卡片标记，再为每张卡片绘制箭头标记
     */
    fun drawCardsWithArrows(map: BaiduMap) {
        // Nothing is drawn without a live context or with an empty card list; cardOverlayModels is
        // reused and cleared when it already exists.
        val context = contextRef?.get() ?: return
        if (cards == null || cards!!.size == 0) return

        if (cardOverlayModels == null) {
            cardOverlayModels = ArrayList()
        } else {
            cardOverlayModels?.clear()
        }
        val options: MutableList<OverlayOptions?> = ArrayList()
        if (cards != null && cards!!.size > 0) {
            for (i in 0 until cards!!.size) {
                val model = cards!![i]
                // Cards of type "image" use the two-line layout and all others the one-line white
                // layout; all card markers go to the map in one batch.
                val layoutRes = if ("image" == model.type) R.layout.mark_text2line else R.layout.mark_text1line_bg_white
                options.add(cardPresenter.createCardMarker(context, model, layoutRes))
                cardOverlayModels?.add(model)
            }
            map.addOverlays(options)
            options.clear()
        }
        // A second batch adds an arrow for each card, paired with its overlay model by index; a
        // null arrow option is skipped.
        if (cards != null && cards!!.size > 0) {
            for (i in 0 until cards!!.size) {
                val model = cards!![i]
                val overlayModel = cardOverlayModels!![i]
                val option = cardPresenter.createArrowMarker(context, model, overlayModel, R.layout.baidu_map_jiantou1)
                if (option != null) {
                    options.add(option)
                }
            }
            map.addOverlays(options)
        }
    }

    /**
     * Adds point markers one by one so each returned Overlay can be kept in markers while tracking
     * is on. Types tip_blue, tip_black, nearby, area and area_desc1202 get no point marker, and a
     * null entry throws at the !!.
     */
    fun addTrackedMarkers(list: List<MapModel?>?, map: BaiduMap) {
        val context = contextRef?.get() ?: return

        if (list != null && list.size > 0) {
            var model: MapModel?
            for (i in list.indices) {
                model = list[i]

                //适配 热点
                val type = model!!.type
                if ("tip_blue" == type || "tip_black" == type) continue
                if ("nearby" == type) continue
                if ("area" == type) continue
                if ("area_desc1202" == type) continue

                val option = cardPresenter.createPointMarker(context, true, model, R.layout.baidu_map_mark4)
                if (option != null) {
                    if (markersEnabled) {
                        val overlay = map.addOverlay(option)
                        val markerModel = MarkerModel()
                        markerModel.overlayBd = overlay
                        markers?.add(markerModel)
                    } else map.addOverlay(option)
                }
            }
        }
    }

    /**
     * Same type filter as addTrackedMarkers, but the options are collected and added in one batch
     * and nothing is recorded in markers; a null option is dropped.
     */
    fun addFilteredMarkers(list: List<MapModel?>?, map: BaiduMap) {
        val context = contextRef?.get() ?: return

        val options = ArrayList<OverlayOptions?>()
        if (list != null && list.size > 0) {
            var model: MapModel?
            for (i in list.indices) {
                model = list[i]

                //适配 热点
                val type = model!!.type
                if ("tip_blue" == type || "tip_black" == type) continue
                if ("nearby" == type) continue
                if ("area" == type) continue
                if ("area_desc1202" == type) continue

                val option = cardPresenter.createPointMarker(context, true, model, R.layout.baidu_map_mark4)
                option?.let { options.add(it) }
            }
            map.addOverlays(options)
        }
    }

    /**
     * Draws the latLngs field, not a parameter, with the shared linePresenter: init with the skin,
     * then the lineId as model, then the draw. idLine is only logged.
     */
    fun drawZdyLine(idLine: String?, lineId: String?, skin: String?, map: BaiduMap) {
        val activity = if (contextRef != null) contextRef!!.get() else null
        if (activity != null) {
            log(" - - - - - - - - - - - - ")
            log(" - - - createLine_zdy : list_Point_latlng size=" + latLngs?.size)
            log(" - - - createLine_zdy : skin                  =$skin")
            log(" - - - createLine_zdy : lineType              =$idLine")
            linePresenter.init(map, null, skin)
            linePresenter.model = lineId
            linePresenter.drawCustomLine(latLngs, map)
        }
    }

    /**
     * Each call builds its own PresenterLines, so every custom line from renderWithRoute is drawn
     * with its own coordinates, id and skin and leaves the shared linePresenter untouched.
     */
    fun drawZdyLineForAll(listLatLng00: List<LatLng>?, lineTypeXian: String?, lineId: String?, skin: String?, map: BaiduMap) {
        val activity = contextRef?.get() ?: return
        log(" - - - - - - - - - - - - ")
        log(" - - - createLine_zdy_forAll : listLatLng00 size     =" + listLatLng00?.size)
        log(" - - - createLine_zdy_forAll : skin                  =$skin")
        log(" - - - createLine_zdy_forAll : lineid                =$lineId")
        val linePresenter1 = PresenterLines(activity)
        linePresenter1.init(map, null, skin)
        linePresenter1.model = lineId
        linePresenter1.drawCustomLine(listLatLng00, map)
    }

    /**
     * init gets the skin argument, while fetchLineData gets the skin field set by setLineInfo.
     */
    fun drawRouteLine(lineId: String?, skin: String?, map: BaiduMap) {
        val activity = if (contextRef != null) contextRef!!.get() else null
        if (activity != null) {
            linePresenter.init(map, null, skin)
            linePresenter.fetchLineData(this.skin)
        }
    }

    /**
     * Replaces the card list and shows every card at once through refreshCards.
     */
    fun drawCardsOnly(listCard: MutableList<MapModel>?, map: BaiduMap) {
        cards = listCard
        refreshCards(map)
    }

    /**
     * Returns if any argument is null. zoom and centerLatLng are only checked; the camera is
     * fitted to the bounds of northEast and southWest, with 2 for each of the four padding values
     * and a bottom view padding of 2.
     */
    fun zoomToBounds(
        zoom: Float?,
        centerLatLng: LatLng?,
        northEast: LatLng?,
        southWest: LatLng?,
        mapView: BaiduMap?
    ) {
        if (zoom == null) return
        if (centerLatLng == null) return
        if (mapView == null) return
        if (northEast == null) return
        if (southWest == null) return

        val latLngs: MutableList<LatLng> = ArrayList()
        latLngs.add(northEast)
        latLngs.add(southWest)

        val builder = LatLngBounds.Builder()
        val bounds = builder.include(latLngs).build()
        val zoomRate = 2
        val u: MapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(
            bounds
            , zoomRate, zoomRate, zoomRate, zoomRate
        )

        mapView.setMapStatus(u)
        mapView.setViewPadding(0, 0, 0, zoomRate)
    }

    fun fitCardsInView(mapView: BaiduMap?) {
        val size = cards?.size ?: 0
        if (size <= 0) return
        // Only cards with a usable position count. A card whose id starts with the excluded prefix
        // is skipped, and so is one with a null latitude or longitude or with either exactly 0.0.
        // For example, cards at (0.0, 116.4) and (39.9, 116.4) yield bounds from the second alone.
        val latLngs: MutableList<LatLng> = ArrayList()
        for (i in 0 until size) {
            val model = cards?.get(i)
            if (model != null) {
                val id = model.idCard
                // 带此前缀的卡片不参与缩放
                if (id != null && id.startsWith(MapIdConfig.getExcludedIdPrefix())) {
                    continue
                }

                val lat = model.lat
                val lng = model.lon
                if (lat == null || lng == null || lat == 0.0 || lng == 0.0) continue
                latLngs.add(LatLng(lat, lng))
            }
        }

        val builder = LatLngBounds.Builder()
        val bounds = builder.include(latLngs).build()
        // Unlike zoomToBounds, this fit uses 200 for each padding value and 200 as the bottom view
        // padding.
        val zoomRate = 200
        val u: MapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(
            bounds
            , zoomRate, zoomRate, zoomRate, zoomRate
        )
        mapView?.setMapStatus(u)
        mapView?.setViewPadding(0, 0, 0, zoomRate)
    }

    /**
     * 修改选中卡片足迹
     */
    fun updateSelectedCardIndex(selectedCardIndex: Int) {
        // The index is both kept here and forwarded to the builder with setPageIndex2.
        this.selectedCardIndex = selectedCardIndex
        cardPresenter.setPageIndex2(selectedCardIndex)
    }

    /**
     * Resets the builder before re-initialising it with cards and drawing them one after another.
     */
    fun rebuildCards(map: BaiduMap) {
        if (cards == null || cards!!.size == 0) return

        cardPresenter.resetCards()
        cardPresenter.initCards(showCards, listener, cards!!, map)
        cardPresenter.drawNextCard()
    }

    /**
     * Re-initialises without a reset and shows all cards at once.
     */
    fun refreshCards(map: BaiduMap) {
        if (cards == null || cards!!.size == 0) return

        cardPresenter.initCards(showCards, listener, cards!!, map)
        cardPresenter.showAllCards()
    }

    /**
     * Each of the following helpers returns early on a null or empty list; hideCardPictures checks
     * hiddenZoomPicCards but calls hidePictures without passing it.
     */
    fun showHiddenCards(map: BaiduMap) {
        if (hiddenCards == null || hiddenCards?.size == 0) {
            return
        }

        cardPresenter.drawHiddenCards(density, hiddenCards, map)
    }

    fun hideCardPictures(mBaiduMap: BaiduMap) {
        if (hiddenZoomPicCards == null || hiddenZoomPicCards?.size == 0) {
            return
        }

        cardPresenter.hidePictures()
    }

    fun showZoomPicCards(map: BaiduMap) {
        if (hiddenZoomPicCards == null || hiddenZoomPicCards?.size == 0) {
            return
        }

        cardPresenter.drawIcons(density, hiddenZoomPicCards, map)
    }

    fun showTipCards(map: BaiduMap) {
        if (tipCards == null || tipCards?.size == 0) {
            return
        }

        cardPresenter.drawTipCards(tipCards, map)
    }

    /**
     * The first argument is stored as routeIndex. Each custom line in listLinesZdy is drawn first,
     * from its own coordinates, id and skin.
     */
    fun renderWithRoute(a: Int, mapModel: MapModel, map: BaiduMap) {
        routeIndex = a
        this.lines = mapModel.listLines
        this.cards = mapModel.listCards
        tipCards = mapModel.listCardsTiShiDj618

        this.points = mapModel.listPoints
        this.latLngsBd = mapModel.listLatLng_Bd
        this.zdyLines = mapModel.listLinesZdy

        scale = mapModel.phoneDensity!!                 // 手机屏幕密度
        cardPresenter.scale = scale
        linePresenter.scale = scale

        zdyLines?.also {
            val sizeZdy = zdyLines?.size
            if (sizeZdy != null && sizeZdy > 0) {
                for (k in 0..< sizeZdy) {
                    val models = zdyLines?.get(k)
                    log(" - - - - - - ")
                    log(" - - - - - create zdy line - 第 $k 条  , size =" + models?.listLatLng_Bd?.size)
                    log(" - - - - - - ")
                    drawZdyLineForAll(models?.listLatLng_Bd, "", models?.idString2, models?.skin, map)
                }

                log(" - - - - - - ")
                log(" - - - - - - create zdy line - - - end ")
                log(" - - - - - - ")
            }
        }

        // The recorded count is -1 when cards is null and 0 when it is empty.
        var cardSize = -1
        val cardSize2 = cards?.size
        if (cardSize2 != null) cardSize = cardSize2
        ZdyCountTracker(null).recordCardCount(cardSize)
        // Tracking must be on before addTrackedMarkers so every point marker is recorded for
        // removeMarkerForCard; it also replaces markers with a new empty list, which drops earlier
        // records.
        enableMarkerTracking()

        rebuildCards(map)
        addTrackedMarkers(cards, map)

        if (cards == null || cards!!.size == 0) {
            log("没有卡片，不考虑：路线，点，直接绘制底部")
            listener?.onResult("cardfinish0", null, null)
            log(" create _ zdy  end -------")
            return
        }

        log(" create _ zdy  end -------")
    }

    /**
     * Draws in this order: the route line, the tip cards unless AppConfig.hideTipCards is set, the
     * cards, the hidden-card setup in the builder, the point markers for hidden, zoom-picture and
     * normal cards, the hidden and picture cards themselves, and finally the start and end
     * markers. Markers here are not tracked.
     */
    fun renderWithWalkingRoute(index: Int, listRoute: List<WalkingRouteLine>, mapModel: MapModel, map: BaiduMap) {
        routeLines = listRoute
        routeIndex = index
        this.lines = mapModel.listLines
        this.cards = mapModel.listCards
        hiddenCards = mapModel.listCardsHide
        hiddenZoomCards = mapModel.listCardsHideZoom
        hiddenZoomPicCards = mapModel.listCardsHideZoomWithPic
        tipCards = mapModel.listCardsTiShiDj618
        points = mapModel.listPoints

        // phoneDensity must be non-null; the hidden-card calls below use the density field from
        // setScale instead.
        scale = mapModel.phoneDensity!!                 // 手机屏幕密度
        cardPresenter.scale = scale
        linePresenter.scale = scale

        drawRouteLine(mapModel.routeType, mapModel.skin, map)
        if (!AppConfig.hideTipCards) {
            showTipCards(map)
        }
        drawCards(map)
        cardPresenter.setHiddenCards(hiddenCards, hiddenZoomPicCards, density, map)
        addFilteredMarkers(hiddenCards, map)
        addFilteredMarkers(hiddenZoomPicCards, map)
        showHiddenCards(map)
        showZoomPicCards(map)
        addFilteredMarkers(cards, map)

        lines?.also {
            if (it.size > 0) {
                //0 起点，
                drawEndpointMarker(0, R.layout.baidu_map_qi, map)

                if (it.size > 1) {
                    //最后 ： 终点
                    drawEndpointMarker(it.size - 1, R.layout.baidu_map_zhong, map)
                }
            }
        }

        if (cards == null || cards!!.size == 0) {
            log("没有卡片，不考虑：路线，点，直接绘制底部")
            listener?.onResult("cardfinish0", null, null)
            log("create0  end -------")
            return
        }

        log("create0  end -------")
    }

    fun enableMarkerTracking() {
        markersEnabled = true
        markers = ArrayList()
    }

    /**
     * Removes only the first entry whose idCard matches ignoring case and stops right after, so
     * the loop never reads past the shortened list. Removing "b" from ["a","B","b"] removes index
     * 1 and leaves ["a","b"].
     */
    fun removeCardById(currentCardId: String, list: MutableList<MapModel>?) {
        log(" - - - - - - - - - - - - - - - ")
        log(" - - - remove point ： size =${list?.size}")
        log(" - - - - - - - - - - - - - - - ")
        if (list == null || list.size == 0) return
        for (n in 0..< list.size) {
            val point = list[n]
            if (point != null) {
                val idPoint = point.idCard
                if (currentCardId.equals(idPoint, ignoreCase = true)) {
                    list.removeAt(n)
                    log(" - - - remove point  移除第 $n 个: id=${idPoint}  , card=${currentCardId}")
                    break
                }
            }
        }
        log(" - - - remove point ： size =${list.size} ,   - - - end -")
        log(" - - - - - - - - - - - - - - - ")
    }

    /**
     * 移除point，刷新marker
     */
    fun removeMarkerForCard(index: Int) {
        // The builder returns the id of the card it removed. Markers are scanned from the end, and
        // each overlay's "model" extra is compared by idCard ignoring case. On the first match the
        // overlay is removed from the map, but its MarkerModel stays in markers and is remembered
        // with its index for restoreSelectedMarker. Any exception ends the scan silently.
        val pointId = cardPresenter.removeCard(index)

        try {
            val sizePoint = markers?.size
            if (sizePoint == null || sizePoint == 0) return
            for (i in sizePoint - 1 downTo 0) {
                val markerModel = markers?.get(i)

                var any: Any? = null
                val overlay = markerModel?.overlayBd

                val paramBundle = overlay?.extraInfo
                if (markerModel != null && overlay != null && paramBundle != null) {
                    any = paramBundle.getSerializable("model")
                }

                if (any == null) continue

                val anyModel: MapModel = any as MapModel
                val id = anyModel.idCard

                if (StringHelper.isEmpty(id)) continue
                if (StringHelper.isEmpty(pointId)) continue

                if (id.equals(pointId, ignoreCase = true)) {
                    markerModel?.overlayBd?.remove()
                    selectedMarker = markerModel
                    markerIndex = i
                    return
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 重新添加被移除的选中 marker
     */
    fun restoreSelectedMarker(map: BaiduMap?) {
        // Runs only when the builder reports a removed marker. The model is read back from the
        // removed overlay's extraInfo and drawn as a new point marker. The new overlay goes into
        // the same MarkerModel, which is put back at markerIndex, so markers must not have been
        // reordered since the removal.
        if (!cardPresenter.hasRemovedMarker()) return
        if (selectedMarker == null) return
        try {
            val extraInfo = selectedMarker?.overlayBd?.extraInfo
            val model = extraInfo?.getSerializable("model") as MapModel? ?: return
            val context = contextRef?.get() ?: return
            val options = cardPresenter.createPointMarker(context, true, model, R.layout.baidu_map_mark4)
            val overlay = map?.addOverlay(options)
            selectedMarker?.overlayBd = overlay
            selectedMarker?.let { markers?.set(markerIndex, it) }
        } catch (e: Exception) {
        }
    }

    /**
     * 以已有地点生成一张 tip_black29 卡片并加入卡片列表
     */
    fun addTipCard(model: MapModel?, map: BaiduMap) {
        // A null model is ignored. The tip card copies the id, title and both coordinate pairs,
        // blanks the text and media fields, and gets type tip_black29. Unlike addNewCard, no point
        // marker is added.
        if (model != null) {
            val tipModel = MapModel()
            tipModel.idString = model.idString
            tipModel.name = model.title
            tipModel.idCard = model.idCard
            tipModel.pointType = 0
            tipModel.xOffset = 0.0f
            tipModel.yOffset = 0.0f
            tipModel.lat_tx = model.lat_tx
            tipModel.lon_tx = model.lon_tx
            tipModel.lat = model.lat
            tipModel.lon = model.lon
            tipModel.des0 = ""
            tipModel.corner = ""
            tipModel.type = "tip_black29"
            tipModel.type_0 = "tip_black29"
            tipModel.img = ""
            tipModel.url = ""
            if (cards == null) {
                cards = ArrayList()
            }
            // position is the list size before adding, so it equals the card's index: with three
            // cards the new one gets position 3.
            tipModel.position = cards!!.size
            cards?.add(tipModel)
            cardPresenter.addCard(showCards, listener, cards!!, map, tipModel)
            cardPresenter.drawNextCard()
        }
    }

    /**
     * position is the size before adding, so four existing cards give position 4. The card is
     * appended and drawn, and then a point marker is added; while tracking is on, that marker is
     * recorded with the card's idCard.
     */
    fun addNewCard(model: MapModel, mBaiduMap0: BaiduMap) {
        if (cards == null) {
            cards = ArrayList()
        }
        val size = cards!!.size
        model.position = size
        log(" ----- ----- -----")
        log(" ----- addNewCard ")
        log(" ----- position: $size ")
        log(" ----- lat     :  " + model.lat)
        log(" ----- lon     :  " + model.lon)
        log(" ----- latTx   :  " + model.lat_tx)
        log(" ----- lonTx   :  " + model.lon_tx)
        log(" ----- ----- -----")
        cards?.add(model)
        cardPresenter.addCard(showCards, listener, cards!!, mBaiduMap0, model)
        cardPresenter.drawNextCard()

        val context = contextRef?.get()
        if (context != null) {
            val option = cardPresenter.createPointMarker(context, true, model, R.layout.baidu_map_mark4)
            if (option != null) {
                if (markersEnabled) {
                    val overlay = mBaiduMap0.addOverlay(option)
                    val markerModel = MarkerModel()
                    markerModel.idString = model.idCard
                    markerModel.overlayBd = overlay
                    markers?.add(markerModel)
                } else mBaiduMap0.addOverlay(option)
            }

            // 页面要求保持当前地图状态时，只重置标记，不缩放
            val isBaiduActivity = context is LazyMapStrategyActivity_BaiDu_Zdy
            // Keeping the map status works once: when the activity's view model asks for it, the
            // fit is skipped and the flag is reset to false, so the next added card fits the view
            // again.
            val keepMapStatus: Boolean = if (isBaiduActivity) {
                (context as LazyMapStrategyActivity_BaiDu_Zdy).viewModel?.getKeepMapStatus() ?: false
            } else false
            if (keepMapStatus) {
                if (isBaiduActivity) {
                    (context as LazyMapStrategyActivity_BaiDu_Zdy).viewModel?.setKeepMapStatus(false)
                }
            } else {
                fitCardsInView(mBaiduMap0)
            }
        }
    }

    /**
     * Starts a new line. The map is cleared, every card is copied to tempCards with indexLine -1
     * so none is on the line, and tempLines and latLngs start empty. drawZdyLine therefore draws
     * from an empty coordinate list until cards are clicked.
     */
    fun addNewLine(lineColor: String?, map: BaiduMap) {
        log(" - - - - - - - - - - - - - - - ")
        log(" - - - add New Line0   :   ")
        log(" - - - - - - - - - - - - - - - ")
        map.clear()
        val sizeListCard = cards?.size
        if (sizeListCard == null || sizeListCard == 0) {
            log(" - - - size = 0 ,  return , ")
            return
        }
        if (tempCards == null) {
            tempCards = ArrayList()
        } else {
            tempCards?.clear()
        }
        for (j in 0 until sizeListCard) {
            val model = cards?.get(j)
            log(" - - - 第$j 个  card   type= ${model?.type} ， type_0 = ${model?.type_0}")
            if (model != null) {
                model.indexLine = -1
                tempCards?.add(model)
            }
        }

        if (tempLines == null) {
            tempLines = ArrayList()
        } else {
            tempLines?.clear()
        }

        latLngs = ArrayList()
        log(" - - - 重新 填充 list_Point_latlng ，  size =  " + latLngs!!.size)
        log(" - - - 临时 list card         size = ${tempCards?.size}")
        log(" - - - 临时 list line         size = ${tempLines?.size}")
        log(" - - - 临时 list_Point_latlng size = ${latLngs?.size}")
        addFilteredMarkers(tempCards, map)
        drawZdyLine("", "", lineColor, map)

        try {
            val context: Context? = contextRef?.get()
            context?.also {
                cardPresenter.resetCards()
                cardPresenter.initCards(showCards, listener, tempCards!!, map)
                cardPresenter.drawNextCard()
            }
        } catch (e: Exception) { }
    }

    /**
     * Only models whose dataType is "area" are drawn, each card through areaPresenter; other
     * models draw nothing.
     */
    fun drawAreaCards(mapModel: MapModel, map: BaiduMap) {
        if ("area" == mapModel.dataType) {
            val listCards = mapModel.listCards
            if (listCards != null && listCards.size > 0) {
                for (i in 0 until listCards.size) {
                    areaPresenter.drawArea(listCards[i], map)
                }
            }
        }
    }

    /**
     * Only the card builder and the shared linePresenter are released.
     */
    fun release() {
        cardPresenter.release()
        linePresenter.release()
    }

    /**
     * 通过路线，设置 点以及路线的绘制
     */
    fun drawWalkingRoute(lineTypeXian: String?, idLine: String?, map: BaiduMap) {
        // A stored walking route is drawn only when routes exist, routeIndex is in range and
        // lineTypeXian is not "driving". Every other case, including "driving" or an index out of
        // range, goes to the else branch.
        if (routeLines != null
            && routeLines!!.size > 0
            && routeIndex < routeLines!!.size
            && "driving" != lineTypeXian
        ) {
            val selectLine = routeLines!![routeIndex]
            // The listener is set as the map's marker click handler before its data is set and its
            // markers are added.
            val listener = RouteMarkerListener(idLine, map)
            map.setOnMarkerClickListener(listener)
            listener.setData(selectLine)
            listener.addToMap()
        } else {   // 自定  经纬度 转换
            if (lines == null || lines!!.size == 0) return
            val context = contextRef?.get() ?: return

            // The coordinates of the lines are written into latLng_Bd by the inherited
            // fillBaiduLatLngs before route planning uses them.
            val latLng_Bd = ArrayList<LatLng>()
            fillBaiduLatLngs(lines, latLng_Bd)

            // With no stored walking routes the lines' own points are planned.
            linePresenter.planRoutes(routeIndex, routeLines ?: ArrayList(), lineTypeXian, idLine, latLng_Bd, map)
        }
    }
}
