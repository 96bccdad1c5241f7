/*
 * Draws a route-and-card map onto a TencentMap. It keeps the current lists of lines, cards,
 * hidden, tip and custom-line models taken from a MapModel, and hands the drawing to four helpers:
 * CardMarkerManager for cards and markers, PresenterLines_TengXun for polylines, TencentMapDrawer
 * for area shapes, and PointPresenter. The entry points applyMapModel, drawRouteMap and drawZdyMap
 * copy lists out of the model, push the density scale into the helpers, and then draw. When there
 * are no cards they send "cardfinish0" to the listener so the caller can go on. The edit flows
 * (editLine, addNewLine, resetClickedCard) clear the overlays, rebuild cardsTemp, lineTemp and
 * latLngPoints, and redraw. removePoint and readdMarker share markerModels, selectedMarker and
 * markerIndex.
 */
package com.lorvinix.util.map

import android.content.Context
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.model.MarkerModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.base.BaseMap0
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.MapConstants
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import unnamed.AppConfig

/**
 * The context goes to BaseMap0, which supplies contextRef, scale, listener and the logging helpers
 * used below. Implementing LineTengXunInterface lets lineDrawer report a finished route back
 * through onRouteReady.
 */
class TencentMapRenderer(context: Context?) :
    BaseMap0(context),
    PresenterLines_TengXun.LineTengXunInterface
{

    // Set by removePoint to the model whose marker was just taken off the map. readdMarker
    // rebuilds a marker from that model's stored options.
    var selectedMarker: MarkerModel? = null
    var lines: MutableList<MapModel>? = null
    var cards: MutableList<MapModel>? = null
    var cardClickable = false
    // drawRoute uses this with routes. While routes is non-empty and this index is still inside
    // it, a non-"driving" local line is not drawn.
    var routeIndex = 0
    var hiddenCards: MutableList<MapModel>? = null
    // Becomes true only through enableMarkers. While it is false, markers are added to the map but
    // never recorded in markerModels.
    var markersEnabled = false
    var zoomLevel = 0
    var hiddenZoomCards: MutableList<MapModel>? = null
    // Position in markerModels of the marker last removed by removePoint. readdMarker writes the
    // new marker back at this index.
    var markerIndex = 0
    var tipCards: MutableList<MapModel>? = null
    var points: MutableList<MapModel>? = null
    var markedCards: MutableList<MapModel>? = null
    var routes: List<WalkingRouteLine>? = null
    // Stays null until enableMarkers runs, so the ?.add calls before that record nothing. Entries
    // carry the card id in idString so removePoint can match them.
    var markerModels: MutableList<MarkerModel?>? = null
    // Points for the custom connecting line. matchLineAndCard fills it in editLine and
    // resetClickedCard, and createLineZdy reads it.
    var latLngPoints: MutableList<LatLng>? = null
    var zdyLines: MutableList<MapModel>? = null
    // Working copy of the cards used while editing lines. A card's indexLine is -1 while it is not
    // part of the line.
    var cardsTemp: MutableList<MapModel>? = null
    // The cards picked for the line in the order they were clicked. resetClickedCard appends to it
    // and removes from it.
    var lineTemp: MutableList<MapModel>? = null
    var lineType: String? = ""
    var skinName: String? = ""

    // The four helpers live as long as this renderer. Scale and map are pushed into them by the
    // draw entry points before they draw.
    var cardDrawer: CardMarkerManager = CardMarkerManager(context)
    var lineDrawer: PresenterLines_TengXun = PresenterLines_TengXun(context)
    var areaPresenter: TencentMapDrawer = TencentMapDrawer(context)
    var pointPresenter: PointPresenter = PointPresenter(context)


    init {
        // Must run before any line drawing so lineDrawer's route callbacks reach onRouteReady.
        lineDrawer.lineListener = this
    }

    // Does nothing when there are no tip cards; the helper gets the map to draw on directly.
    fun drawTipCards(mTencentMap: TencentMap) {
        if (tipCards == null || tipCards!!.size == 0) return
        cardDrawer.drawHideCards(tipCards, mTencentMap)
    }

    fun clearLineOverlays() {
        lineDrawer.restartLines()
    }

    // setupCards must come before drawNextCard, because drawNextCard works from the state
    // setupCards stores.
    fun drawCards(mTencentMap: TencentMap) {
        if (cards == null || cards!!.size == 0) return
        cardDrawer.setupCards(
            cardClickable, listener, cards!!, mTencentMap
        )
        cardDrawer.drawNextCard()
    }

    // Draws two markers per card in two passes. The first pass adds a text label for every card
    // and copies each card into markedCards. The second pass adds an arrow that pairs cards[i]
    // with markedCards[i].
    fun drawCardMarkers(mTencentMap: TencentMap) {
        val context = contextRef?.get() ?: return
        if (cards == null || cards!!.size == 0) return
        // The list is reused and emptied so that index i in the second loop lines up with cards[i]
        // again.
        if (markedCards == null) {
            markedCards = ArrayList<MapModel>()
        } else {
            markedCards!!.clear()
        }
        val tempMarkList: MutableList<MarkerOptions?> = ArrayList<MarkerOptions?>()
        if (cards != null && cards!!.size > 0) {
            val size = cards!!.size
            for (i in 0 until size) {
                val model = cards!!.get(i)
                // Cards of type "image" use the two-line layout; every other type uses the
                // one-line white layout.
                val layout =
                    if ("image" == model.type) R.layout.mark_text2line
                    else R.layout.mark_text1line_bg_white
                val options = cardDrawer.buildLayoutMarkerOptions(context, model, layout)
                tempMarkList.add(options)
                markedCards?.add(model)
                mTencentMap.addMarker(options)
            }
        }
        if (cards != null && cards!!.size > 0) {
            val size = cards!!.size
            for (i in 0 until size) {
                val model = cards!!.get(i)
                // Valid only because the first loop added exactly one entry per card, in the same
                // order.
                val model_temp = markedCards!!.get(i)
                val options =
                    cardDrawer.buildArrowOptions(
                        context, model, model_temp,
                        R.layout.baidu_map_jiantou1
                    )
                // buildArrowOptions can return null; such a card simply gets no arrow.
                if (options != null) {
                    tempMarkList.add(options)
                    mTencentMap.addMarker(options)
                }
            }
        }
    }

    // With no hidden cards it returns at once, and createHideMarkers is never called.
    fun drawHiddenCards(mTencentMap: TencentMap) {
        if (hiddenCards == null || hiddenCards!!.size == 0) {
            val s = " - - - create.Cards.Hide() , , , : " + hiddenCards
            return
        }
        cardDrawer.createHideMarkers(hiddenCards, mTencentMap)
    }

    // Same setup as drawCards, but draws through drawWeakenCards instead of drawNextCard. A null
    // map or an empty card list skips it.
    fun redrawCards(map: TencentMap?) {
        if (map == null) return
        if (cards == null || cards!!.size == 0) return
        cardDrawer.setupCards(
            cardClickable, listener, cards!!, map
        )
        cardDrawer.drawWeakenCards()
    }

    // Unlike drawCards, it calls prepareLists before setupCards, so the helper starts from reset
    // lists before the next card is drawn.
    fun drawCardsWithLayout(mTencentMap: TencentMap) {
        if (cards == null || cards!!.size == 0) return
        cardDrawer.prepareLists()
        cardDrawer.setupCards(
            cardClickable, listener, cards!!,
            mTencentMap
        )
        cardDrawer.drawNextCard()
    }

    // Adds one marker per model built from the baidu_map_mark4 layout. For example, a list with
    // types "area", "scenic" and "nearby" yields only one marker, because the listed types are
    // skipped. When markersEnabled is true, each marker is also stored with the card's idCard so
    // removePoint and moveCameraToMarkers can find it.
    fun addMarkersForModels(list: List<MapModel>?, mTencentMap: TencentMap) {
        val context = contextRef?.get() ?: return

        val tempListMarkerOptions: MutableList<MarkerOptions?> = ArrayList<MarkerOptions?>()
        if (list != null && list.size > 0) {
            val size = list.size
            for (j in 0..<size) {
                val model = list.get(j)
                // These types are skipped by exact string match, so a type such as "tip_black29"
                // is not skipped.
                if ("tip_blue" == model.type
                    || "tip_black" == model.type ||
                    "nearby" == model.type || "area" == model.type ||
                    "area_desc1202" == model.type
                ) continue

                val options = cardDrawer.createTypedMarker(
                    context, true, model, R.layout.baidu_map_mark4
                )

                // createTypedMarker may return null; that model then gets no marker and no record.
                if (options != null) {
                    if (markersEnabled) {
                        val marker = mTencentMap.addMarker(options)
                        val markerModel = MarkerModel()
                        markerModel.idString = model.idCard // 关联card
                        markerModel.markerTx = marker
                        markerModels?.add(markerModel)
                    } else {
                        mTencentMap.addMarker(options)
                    }
                }
            }
        }
    }


    // Draws the local polyline built from lines. When routes is non-empty, only a "driving" type
    // or a routeIndex at or past routes.size lets drawing go on. For example, 3 routes with
    // routeIndex 1 and "walking" returns early, while routeIndex 3 draws.
    fun drawRoute(type_old: String?, color: String?, mTencentMap: TencentMap) {
        // 动态路线的时候
        val routeList = routes
        if (routeList != null && routeList.size > 0) {
            if (routeIndex < routeList.size && "driving" != type_old) {
                return
            }
        }


        // There is nothing to draw without line points, and no drawing happens once the context
        // reference is gone.
        if (lines == null || lines!!.size == 0) return
        if (contextRef?.get() == null) return


        val startTime = System.currentTimeMillis()
        val list = ArrayList<LatLng>()

        // Converts the line models into Tencent LatLng values in list; the timing strings around
        // it measure this step and the drawing step.
        fillTencentLatLngs(lines, list)

        val convertEndTime = System.currentTimeMillis()
        val convertMsg = "转换-耗费时间：" + (convertEndTime - startTime)

        // init must come before drawLocalLine, because drawLocalLine works from the map, points,
        // colour and type that init stores.
        lineDrawer.init(mTencentMap, list, color, type_old)
        lineDrawer.drawLocalLine()


        val routeMsg = "路线-耗费时间：" + (System.currentTimeMillis() - convertEndTime)
    }

    // Passes null points, so the line data comes from fetchLineData. That call uses skinName,
    // which stays "" until setLineInfo sets it.
    fun drawLineOverlay(lineType: String?, color: String?, mapView: TencentMap) {
        if (contextRef?.get() != null) {
            lineDrawer.init(
                mapView,
                null, color, lineType
            )
            lineDrawer.fetchLineData(skinName)
        }
    }

    // Draws the single custom line from latLngPoints, which editLine or resetClickedCard must fill
    // first; addNewLine leaves it empty. mode is the line type, textColor goes to init as the
    // colour, and newColor becomes lineDrawer's tag. editLine passes the line id here.
    fun createLineZdy(
        mode: String?, newColor: String?, textColor: String?,
        mapView: TencentMap
    ) {
        if (contextRef?.get() != null) {
            logDebug(" - - - - - - - - - - - - ")
            logDebug(" - - - createLine_zdy : list_Point_latlng size=" + latLngPoints?.size)
            logDebug(" - - - createLine_zdy : skin                  =" + textColor)
            logDebug(" - - - createLine_zdy : lineType              =" + mode)

            lineDrawer.init(
                mapView,
                latLngPoints, textColor, mode
            )
            lineDrawer.tag = newColor
            lineDrawer.drawSingleLine()
        }
    }

    // Creates a separate PresenterLines_TengXun for each call. Several custom lines can then stay
    // on the map together without touching lineDrawer's state. No lineListener is set on this
    // instance here. The points are copied into a mutable list before init.
    fun createLineZdyForAll(
        listLatLng: List<LatLng>?,
        mode: String?, color: String?, texture: String?,
        mapView: TencentMap
    ) {
        val context = contextRef?.get() ?: return
        logDebug(" - - - - - - - - - - - - ")
        logDebug(" - - - createLine_zdy_forAll : listLatLng00 size     =" + listLatLng?.size)
        logDebug(" - - - createLine_zdy_forAll : skin                  =" + texture)
        logDebug(" - - - createLine_zdy_forAll : lineType              =" + mode)


        val presenterLines_forAll = PresenterLines_TengXun(context)
        presenterLines_forAll.init(
            mapView,
            listLatLng?.toMutableList(), texture, mode
        )
        presenterLines_forAll.tag = color
        presenterLines_forAll.drawSingleLine()
    }

    /**
     * 线路端点标识（起点、终点）
     */
    fun addLineEndMarker(pos: Int, layoutId: Int, mTencentMap: TencentMap) {
        // pos must be a valid index into lines, or get throws. applyMapModel passes the first and
        // last index.
        val context = contextRef?.get() ?: return
        val tempListMarkerOptions: MutableList<MarkerOptions?> = ArrayList<MarkerOptions?>()
        if (lines != null && lines!!.size > 0) {
            val model = lines!!.get(pos)
            val options = cardDrawer.createModelMarker(
                context, true, model,
                layoutId
            )
            // The helper's options go to addMarker even when they are null; no null check happens
            // here.
            tempListMarkerOptions.add(options)
            mTencentMap.addMarker(options)
        }
    }

    /**
     * 结束点标识，起点、中点、终点
     */
    fun addCornerMarker(nLatLng: LatLng, layoutId: Int, mapView: TencentMap) {
        // Places a layout marker at a raw coordinate rather than at a model. onRouteReady uses it
        // for the start and end points.
        val context = contextRef?.get() ?: return

        val options = cardDrawer.createLatLngMarker(
            context,
            nLatLng,
            layoutId
        )


        mapView.addMarker(options)
    }

    // Loads lines, cards and points from the model and redraws the cards. It then marks the first
    // line point with the start layout and the last with the end layout; with 5 line points,
    // positions 0 and 4 are marked. A list with a single point gets only the start marker.
    fun applyMapModel(mapModel: MapModel, map: TencentMap?) {
        if (map == null) return
        lines = mapModel.listLines
        cards = mapModel.listCards
        points = mapModel.listPoints

        // phoneDensity must be non-null or !! throws. The scale is pushed into both helpers before
        // anything is drawn, so markers and lines use it.
        scale = mapModel.phoneDensity!!
        cardDrawer.scale = scale
        lineDrawer.scale = scale

        redrawCards(map)
        if (lines != null && lines!!.size > 0) {
            this.addLineEndMarker(
                0,
                R.layout.baidu_map_qi, map
            )

            if (lines!!.size > 1) {
                val size1 = lines!!.size
                this.addLineEndMarker(
                    size1 - 1,
                    R.layout.baidu_map_zhong, map
                )
            }
        }
        // With no cards, no card drawing will report completion, so "cardfinish0" is sent here to
        // let the caller go on.
        if (cards != null && cards!!.size != 0) {
            logDebug("create weaken0 end -------")
        } else {
            logDebug("weaken0 没有卡片，不考虑：路线，点，直接绘制底部")
            // 只有线路，没有卡片，所以确保调用了
            listener?.onResult("cardfinish0", null, null)
            logDebug("create weaken0 end -------")
        }
    }

    // Replaces the card list and redraws it in the weakened style; a null map leaves the list
    // replaced but draws nothing.
    fun updateCards(newCards: MutableList<MapModel>?, map: TencentMap?) {
        cards = newCards
        redrawCards(map)
    }

    // Returns null without drawing when no coordinate is given; otherwise it returns the marker
    // made by the helper with the black one-line layout.
    fun addTextMarker(url: String?, nLatLng: LatLng?, map: TencentMap?): Marker? {
        var marker: Marker? = null
        if (nLatLng != null) {
            marker = cardDrawer.addTextMarker(
                url, nLatLng, R.layout.mark_text1line_bg_black_2, map
            )
        }
        return marker
    }

    /**
     * 自定义路线
     */
    fun drawZdyMap(
        indexCurrentRoute: Int,
        mapModel: MapModel,
        tencentMap: TencentMap?
    ) {
        // Draws the custom-line view: every line in listLinesZdy, then the cards, then their
        // markers. The map is bound to lineDrawer and to the card info adapter first, so later
        // drawing and marker taps use it.
        if (tencentMap == null) return
        routeIndex = indexCurrentRoute
        zdyLines = mapModel.listLinesZdy

        cards = mapModel.listCards
        tipCards = mapModel.listCardsTiShiDj618 // 提示点
        points = mapModel.listPoints

        scale = mapModel.phoneDensity!!
        cardDrawer.scale = scale
        lineDrawer.scale = scale
        lineDrawer.tencentMap = tencentMap
        cardDrawer.bindInfoAdapter(tencentMap)

        // A null card list is recorded as -1, so it stays distinct from an empty list, which is
        // recorded as 0.
        val i = if (cards != null) cards!!.size else -1

        CountTracker(null).recordCardCount(i)


        val size = zdyLines?.size
        if (size != null && size > 0) {
            // Each custom line gets its own presenter through createLineZdyForAll. idString2
            // becomes the tag and skin the texture.
            for (index in 0..<size) {
                val line = zdyLines?.get(index)

                logDebug(" - - - - - - ")
                logDebug(" - - - - - create zdy line - 第 " + index + " 条  , size =" + line?.listLatLng_Tx?.size)
                logDebug(" - - - - - - ")
                this.createLineZdyForAll(
                    line?.listLatLng_Tx, "",
                    line?.idString2, line?.skin, tencentMap
                )
            }


            logDebug(" - - - - - - ")
            logDebug(" - - - - - - create zdy line - - - end ")
            logDebug(" - - - - - - ")
        }

        // Must run before addMarkersForModels so the card markers are recorded. It also replaces
        // markerModels, which drops earlier records.
        enableMarkers()
        drawCardsWithLayout(tencentMap)
        addMarkersForModels(cards, tencentMap)
        if (cards != null && cards!!.size != 0) {
            logDebug("create_zdy  end -------")
        } else {
            logDebug("没有卡片，不考虑：路线，点，直接绘制底部")
            // 只有线路，没有卡片，所以确保调用了
            listener?.onResult("cardfinish0", null, null)
            logDebug("create_zdy  end -------")
        }
    }


    /**
     * 编辑线路
     */
    fun editLine(
        isClickCard: Boolean, lineId: String?,
        color: String?, skinColor: Int, lineDataList: List<MapModel>?,
        mTencentMap: TencentMap
    ) {
        logDebug(" - - - - - - - - - - - - - - - ")
        logDebug(" - - - edit_line   :   isClickCard =" + isClickCard)
        logDebug(" - - - edit_line   :   lineId      =" + lineId) // 点击的线路id
        logDebug(" - - - edit_line   :   color       =" + color)
        logDebug(" - - - - - - - - - - - - - - - ")
        // Every overlay is cleared before anything is checked, so a call with no cards leaves the
        // map empty.
        mTencentMap.clearAllOverlays()

        if (cards == null || cards!!.size == 0) {
            logDebug(" - - - size = 0 ,  return , ")
            return
        }

        // 1、卡片
        val sizeCard = if (cards != null) cards!!.size else 0
        if (sizeCard == 0) return


        // When isClickCard is false, cardsTemp is rebuilt from cards and lineTemp from
        // lineDataList, and matchLineAndCard refills latLngPoints. When it is true, as from
        // resetClickedCard, the temp lists and points prepared by the caller are used as they are.
        if (!isClickCard) {
            if (cardsTemp == null) cardsTemp = ArrayList<MapModel>()
            else cardsTemp!!.clear()
            for (j in 0..<sizeCard) {
                val model = cards?.get(j)
                logDebug(" - - - 第" + j + " 个  card   type= " + model?.type + " ， type_0 = " + model?.type_0 + " ,, indexLine=" + model?.indexLine)
                if (model != null) cardsTemp?.add(model)
            }
            if (lineTemp == null) lineTemp = ArrayList<MapModel>()
            else lineTemp!!.clear()
            if (lineDataList != null && lineDataList.size > 0) {
                val size = lineDataList.size
                for (j in 0..<size) {
                    val item = lineDataList.get(j)
                    try {
                        lineTemp?.add(item)
                    } catch (e: Exception) {
                    }
                }
            }
            if (latLngPoints == null) latLngPoints = ArrayList()
            else latLngPoints!!.clear()
            PresenterLineZdy(null, null).matchLineAndCard(
                true, color, cardsTemp, lineTemp,
                latLngPoints, null
            )
        }

        logDebug(" - - - 临时 list card         size = " + cardsTemp?.size)
        logDebug(" - - - 临时 list line         size = " + lineTemp?.size)
        logDebug(" - - - 临时 list_Point_latlng size = " + latLngPoints?.size)


        // 4、绘制外层卡片
        addMarkersForModels(cardsTemp, mTencentMap)


        // 5、连线
        // 添加连接线
        createLineZdy("", lineId, color, mTencentMap)

        // Any exception while drawing the card views is caught and dropped, so the markers and
        // line already drawn stay on the map.
        try {
            val context = contextRef?.get()
            if (context != null) {
                val skipCard = context is LazyMapStrategyActivity_TengXun_Zdy


                cardDrawer.prepareLists()
                cardDrawer.setupCards(
                    cardClickable, listener, cardsTemp!!,
                    mTencentMap
                )
                cardDrawer.drawNextCard()
            }
        } catch (e: Exception) {
        }
    }

    // Turns on marker recording and starts a new empty list. Markers in the old list stay on the
    // map but are no longer tracked.
    fun enableMarkers() {
        markersEnabled = true
        this.markerModels = ArrayList<MarkerModel?>()
    }

    // Called back by lineDrawer when a route is ready. It marks the start with the start layout
    // and the destination with the end layout.
    override fun onRouteReady(startLatLng: LatLng, desLatLng: LatLng, map: TencentMap?) {
        if (map == null) return
        this.addCornerMarker(startLatLng, R.layout.baidu_map_qi, map) // 起始点
        this.addCornerMarker(desLatLng, R.layout.baidu_map_zhong, map) // 目标点
    }

    // Appends a tip card built from the given model. Only its ids, title and both coordinate pairs
    // are copied; offsets, text, images and links are blanked, and both types are set to
    // "tip_black29".
    fun addTipCard(model: MapModel?, mTencentMap: TencentMap) {
        if (model == null) return
        val newModel = MapModel()
        newModel.idString = model.idString
        newModel.name = model.title
        newModel.idCard = model.idCard
        newModel.pointType = 0
        newModel.xOffset = 0.0f
        newModel.yOffset = 0.0f
        newModel.lat_tx = model.lat_tx
        newModel.lon_tx = model.lon_tx
        newModel.lat = model.lat
        newModel.lon = model.lon
        newModel.des0 = ""
        newModel.corner = ""
        newModel.type = "tip_black29"
        newModel.type_0 = "tip_black29"
        newModel.img = ""
        newModel.url = ""

        if (cards == null) cards = ArrayList()
        // The position is the index the card takes once appended. With 4 existing cards it gets
        // position 4.
        newModel.position = cards!!.size // 重新排序
        cards?.add(newModel)

        // initCards receives the new model besides the full list, and drawNextCard then draws it.
        cardDrawer.initCards(
            cardClickable, listener, cards!!,
            mTencentMap, newModel
        )
        cardDrawer.drawNextCard()
    }

    fun replaceZdyLines(newZdyLines: MutableList<MapModel>?) {
        zdyLines = newZdyLines
    }

    // Puts back the marker last removed by removePoint. It rebuilds the marker from the stored
    // options and writes the model back at markerIndex in markerModels. Nothing happens unless
    // cardDrawer.reAddMarker() returns true and a selected marker exists.
    fun readdMarker(tencentMap: TencentMap?) {
        val canReAdd = cardDrawer.reAddMarker()
        if (!canReAdd) return

        val selected = selectedMarker

        if (selected == null) {
            return
        }

        var marker: Marker? = null
        try {
            val options = selected.markerTx?.getOptions()
            if (tencentMap != null) {
                marker = tencentMap.addMarker(options)
            }

            // With a null map the stored marker becomes null. An index out of range in set is
            // caught below.
            selectedMarker?.markerTx = marker
            markerModels?.set(markerIndex, selectedMarker)
        } catch (e: Exception) {
            val s =
                " - - - -添加 Marker Again  ，Point  ， excep  =" + e.toString()
        }
    }

    // Should run before drawLineOverlay, since skinName feeds fetchLineData. cardClickable is
    // passed to every later card setup.
    fun setLineInfo(lineType2: String?, skinName2: String?, clickable: Boolean) {
        lineType = lineType2
        skinName = skinName2
        cardClickable = clickable
    }

    // Appends a card at position size, draws it, and adds its typed marker.
    fun addNewCard(model: MapModel, mTencentMap: TencentMap) {
        if (cards == null) cards = ArrayList()
        val size = cards!!.size
        model.position = size

        logDebug(" ----- ----- -----")
        logDebug(" ----- addNewCard ")
        logDebug(" ----- position: $size ")
        logDebug(" ----- lat     :  " + model.lat)
        logDebug(" ----- lon     :  " + model.lon)
        logDebug(" ----- latTx   :  " + model.lat_tx)
        logDebug(" ----- lonTx   :  " + model.lon_tx)
        logDebug(" ----- ----- -----")

        cards?.add(model)
        cardDrawer.initCards(
            cardClickable, listener, cards!!,
            mTencentMap, model
        )
        cardDrawer.drawNextCard()

        // The card view is already drawn at this point; only the marker step needs the context.
        val context = contextRef?.get() ?: return
        val options = cardDrawer.createTypedMarker(
            context, true, model, R.layout.baidu_map_mark4
        )
        if (options != null) {
            // With recording on, the new marker is tracked. The camera is then fitted to all
            // tracked markers, unless the strategy activity's viewModel reports that location is
            // shown; in that case only setStyleEdited(false) is called.
            if (markersEnabled) {
                val marker = mTencentMap.addMarker(options)
                val markerModel = MarkerModel()
                markerModel.idString = model.idCard // 关联card
                markerModel.markerTx = marker
                markerModels?.add(markerModel)


                val flag = context is LazyMapStrategyActivity_TengXun_Zdy
                val locationShown =
                    if (flag) (context as LazyMapStrategyActivity_TengXun_Zdy).viewModel?.isLocationShown() ?: false
                    else false
                if (locationShown) {
                    if (flag) (context as LazyMapStrategyActivity_TengXun_Zdy).viewModel?.setStyleEdited(false)
                } else {
                    this.moveCameraToMarkers(mTencentMap)
                }
            } else {
                mTencentMap.addMarker(options)
            }
        }
    }

    // Moves the camera to fit the tracked markers with 200 padding on each side. Markers whose id
    // contains MapConstants.zoomExceptId() are left out, as are models without a marker.
    fun moveCameraToMarkers(tencentMap: TencentMap?) {
        if (tencentMap == null) return
        if (markerModels == null || markerModels!!.size <= 0) return
        val totalSize = markerModels!!.size
        val overlays: MutableList<IOverlay> = ArrayList<IOverlay>()
        // Up to 200 markers are all used. Above that only the first 100 count; 150 markers use
        // 150, but 250 use 100.
        val size1 = if (totalSize > 200) 100 else totalSize // 用 100 个计算地图缩放范围点
        for (i in 0 until size1) {
            val model = markerModels?.get(i)
            val s = model?.idString
            if (s != null && s.contains(MapConstants.zoomExceptId())) {
                val msg = " - - - 第: " + i + " 个  ， Tengxun , zoom except , id =" + s
                continue
            } else {
                val msg = " - - - 第: " + i + " 个  ， Tengxun , id =" + s
            }
            val marker = model?.markerTx
            if (marker != null) {
                overlays.add(marker)
            }
        }
        // 计算当前覆盖物的合适的层级与中心点
        val cameraPosition =
            tencentMap.calculateZoomToSpanLevel(overlays, null, 200, 200, 200, 200)
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    // Starts a new, empty custom line. It clears the map, resets every card's indexLine to -1,
    // empties lineTemp and gives latLngPoints a new empty list. It then redraws the markers, an
    // empty line tagged with lineId, and the card views. resetClickedCard then adds cards to the
    // line.
    fun addNewLine(lineId: String?, tencentMap: TencentMap) {
        logDebug(" - - - - - - - - - - - - - - - ")
        logDebug(" - - - add New Line0   :   ")
        logDebug(" - - - - - - - - - - - - - - - ")

        tencentMap.clearAllOverlays()
        if (cards == null || cards!!.size == 0) {
            logDebug(" - - - size = 0 ,  return , ")
            return
        }
        val sizeCard = if (cards != null) cards!!.size else 0
        if (sizeCard == 0) return

        // 1、卡片
        if (cardsTemp == null) cardsTemp = ArrayList<MapModel>()
        else cardsTemp!!.clear()

        for (j in 0..<sizeCard) {
            val model = cards?.get(j)
            logDebug(" - - - 第" + j + " 个  card   type= " + model?.type + " ， type_0 = " + model?.type_0)
            if (model != null) {
                // Resetting here means every card starts outside the line, so the first click on
                // any card adds it.
                model.indexLine = -1
                cardsTemp?.add(model)
            }
        }

        if (lineTemp == null) lineTemp = ArrayList<MapModel>()
        else lineTemp!!.clear()
        latLngPoints = ArrayList()

        logDebug(" - - - 重新 填充 list_Point_latlng ，  size =  " + latLngPoints?.size)

        logDebug(" - - - 临时 list card         size = " + cardsTemp?.size)
        logDebug(" - - - 临时 list line         size = " + lineTemp?.size)
        logDebug(" - - - 临时 list_Point_latlng size = " + latLngPoints?.size)


        // 4、绘制外层卡片
        addMarkersForModels(cardsTemp, tencentMap)


        // 5、连线
        // 添加连接线
        createLineZdy("", lineId, "", tencentMap)

        try {
            val context = contextRef?.get()
            if (context != null) {
                val skipCard = context is LazyMapStrategyActivity_TengXun_Zdy


                cardDrawer.prepareLists()
                cardDrawer.setupCards(
                    cardClickable, listener, cardsTemp!!,
                    tencentMap
                )
                cardDrawer.drawNextCard()
            }
        } catch (e: Exception) {
        }
    }

    // Fits the camera to the two given points, with 1 padding on the first two sides and 200 on
    // the last two. It does nothing if the map or either point is null.
    fun moveCameraToSpan(empLatLng: LatLng?, desLatLng: LatLng?, mapView: TencentMap?) {
        if (mapView == null) return
        if (empLatLng == null || desLatLng == null) {
            return
        }

        val latLngs: MutableList<LatLng> = ArrayList<LatLng>()
        latLngs.add(empLatLng)
        latLngs.add(desLatLng)

        // 计算当前覆盖物的合适的层级与中心点
        val cameraPosition =
            mapView.calculateZoomToSpanLevel(
                null, latLngs, 1,
                1, 200, 200
            )

        mapView.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    // Clears only the hidden-card markers held by cardDrawer.
    fun clearCards() {
        cardDrawer.clearHideMarkers()
    }

    fun stopLineDrawing() {
        lineDrawer.pauseLines()
    }

    /**
     * 线路上的卡片，卡片本身，或者cover颜色改变
     */
    fun resetClickedCard(
        lineId: String?, color: String?,
        card: MapModel, tChannelNearList: List<MapModel>?,
        mTencentMap: TencentMap?
    ) {
        logDebug(" - - - - - - - - - - - - - - -")
        logDebug(" - - - click_card: reset    lineId    =" + lineId)
        logDebug(" - - - click_card: reset    lineColor =" + color)
        logDebug(" - - - - - - - - - - - - - - -")


        if (cardsTemp == null || cardsTemp!!.size == 0) {
            logDebug(" - - - click_card:  listCardTem_zdy =null , return  ")
            return
        }
        val cardList = cardsTemp
        if (cardList == null || cardList.size == 0) return

        val cardId = card.idCard
        if (StringHelper.isEmpty(cardId)) {
            logDebug(" - - - click_card:  currentCardId =null , return  ")
            return
        }
        if (contextRef?.get() == null) return


        // Line length before the toggle; it becomes the new card's indexLine when the card is
        // added.
        var sizeNearToLine = if (lineTemp != null) lineTemp!!.size else 0
        if (sizeNearToLine <= 0) {
            logDebug(" - - - 有card， - - 没有路线 000  , size =" + sizeNearToLine)
        } else {
            logDebug(" - - - 有card， - - 有路线   001  , size =" + sizeNearToLine)
        }

        var isFind0: Boolean = false
        val sizeAll = cardList.size
        for (i in 0..<sizeAll) {
            val model = cardList.get(i)
            if (model != null && cardId.equals(model.idCard, ignoreCase = true)) {
                val indexLine = model.indexLine
                if (indexLine != null) {
                    // A card at -1 is appended, so with 2 cards already in lineTemp it gets index
                    // 2 and the size becomes 3. Any other index removes it through
                    // removeCardPoints.
                    if (indexLine == -1) { // 没有被添加
                        isFind0 = true
                        model.indexLine = sizeNearToLine

                        if (lineTemp == null) lineTemp = ArrayList()
                        lineTemp?.add(model)
                    } else { // 已经被添加，取消
                        isFind0 = true
                        model.indexLine = -1

                        this.removeCardPoints(cardId!!, lineTemp)
                    }
                    break
                }
            }
        }

        // If no card matched, nothing changes and nothing is redrawn.
        if (isFind0) {
            sizeNearToLine = lineTemp!!.size

            if (AppConfig.isDebug) {
                logDebug(" - - - - - - - - - - - - - - - ")
                logDebug(" - - - 调试模式，remove or add 卡片 之后 ，listLineTem_zdy 最新数据 : ")
                for (j in 0..<sizeNearToLine) {
                    val model = lineTemp?.get(j)
                    logDebug(" - - - 第 " + j + " 个 ,   card=" + model?.idCard + "    ,   index=" + model?.indexLine.toString())
                }
                logDebug(" - - - - - - - - - - - - - - - ")
            }
        } else {
            return
        }


        cardsTemp = cardList
        if (cardList.size == 0) return
        val lineSizeTemp = cardsTemp!!.size
        for (i in 0..<lineSizeTemp) {
            val model = cardsTemp?.get(i)
            if (model == null) continue

            // Every card's indexLine goes back to -1 before matchLineAndCard rebuilds the line
            // from lineTemp.
            model.indexLine = -1 // card:点是否运用到索引中
            cardsTemp?.set(i, model)

            logDebug(" - - - 清除：listCard index 第" + i + " 个item")

            if (i == lineSizeTemp - 1) {
                logDebug(" - - - 清除：listCard index  - - - - - 完成 ")
            }
        }

        // 重新填充删除指定卡片之后的line、point、card
        if (latLngPoints == null) latLngPoints = ArrayList()
        else latLngPoints!!.clear()
        PresenterLineZdy(null, null).matchLineAndCard(
            true, color, cardsTemp, lineTemp,
            latLngPoints, null
        )

        // mTencentMap must be non-null here, or !! throws after the lists have already changed.
        editLine(true, lineId, color, 0, null, mTencentMap!!)
    }

    // Removes the card from cardDrawer and then looks for its marker. The search runs from the end
    // of markerModels and stops at the first case-insensitive id match. Only the map marker is
    // removed; the entry stays in the list and is remembered as selectedMarker and markerIndex so
    // readdMarker can restore it.
    fun removePoint(pointId: Int) {
        val id_point = cardDrawer.removeCard(pointId)


        try {
            val count = markerModels?.size
            val s =
                " - - - -移除point  : index=" + pointId + "  , cardId=" + id_point + " , sizePoint =" + count
            // With no tracked markers, only the card removal above takes effect.
            if (count == null || count == 0) return
            var i = count - 1
            while (i >= 0) {
                val model = markerModels?.get(i)
                val pointId2 = model?.idString
                val msg =
                    " - - - -移除point   : 第 " + i + " 次匹配 , pointId =" + pointId2


                if (!StringHelper.isEmpty(pointId2) && !StringHelper.isEmpty(
                        id_point
                    ) && pointId2.equals(id_point, ignoreCase = true)
                ) {
                    model?.markerTx?.remove()
                    selectedMarker = model
                    markerIndex = i
                    val breakMsg =
                        " - - - -移除point   : index=" + i + "  , break!,  " + model?.markerTx
                    return
                }
                i--
            }
        } catch (e: Exception) {
            val s =
                " - - - -移除point  : Excep =" + e.toString()
        }
    }

    // Full route view. It loads every list from the model and binds the map to the helpers. It
    // then draws the line overlay, tip cards (unless AppConfig.skipTipCards), cards, hidden cards
    // with their markers, and the card markers. hiddenCards must be handed to cardDrawer before
    // drawHiddenCards uses them.
    fun drawRouteMap(
        indexCurrentRoute: Int, listRoute: List<WalkingRouteLine>,
        mapModel: MapModel, tencentMap: TencentMap?
    ) {
        if (tencentMap == null) return
        routes = listRoute

        routeIndex = indexCurrentRoute
        lines = mapModel.listLines
        cards = mapModel.listCards
        hiddenCards = mapModel.listCardsHide
        hiddenZoomCards = mapModel.listCardsHideZoom
        tipCards = mapModel.listCardsTiShiDj618 // 提示点

        points = mapModel.listPoints

        scale = mapModel.phoneDensity!!
        cardDrawer.scale = scale
        lineDrawer.scale = scale
        lineDrawer.tencentMap = tencentMap

        cardDrawer.bindInfoAdapter(tencentMap)
        this.drawLineOverlay(mapModel.routeType, mapModel.skin, tencentMap)

        if (!AppConfig.skipTipCards) {
            this.drawTipCards(tencentMap)
        }
        this.drawCards(tencentMap)
        cardDrawer.setCardModelsAndMap(hiddenCards, tencentMap)
        this.addMarkersForModels(hiddenCards, tencentMap)
        drawHiddenCards(tencentMap)
        addMarkersForModels(cards, tencentMap)


        if (cards != null && cards!!.size != 0) {
            logDebug("create0  end -------")
        } else {
            logDebug("没有卡片，不考虑：路线，点，直接绘制底部")
            // 只有线路，没有卡片，所以确保调用了
            listener?.onResult("cardfinish0", null, null)
            logDebug("create0  end -------")
        }
    }

    /**
     * 通过card，找到filling_points，进行移除
     */
    fun removeCardPoints(cardId: String, listLineTem: MutableList<MapModel>?) {
        logDebug(" - - - - - - - - - - - - - - - ")
        logDebug(" - - - remove point ： size =" + listLineTem?.size)
        logDebug(" - - - - - - - - - - - - - - - ")

        if (listLineTem == null || listLineTem.size == 0) return
        val sizeTem = listLineTem.size
        for (i in 0..<sizeTem) {
            val model = listLineTem.get(i)
            if (model != null) {
                val idCard = model.idCard
                if (cardId.equals(idCard, ignoreCase = true)) {
                    listLineTem.removeAt(i)
                    logDebug(" - - - remove point  移除第 $i 个: id=$idCard  , card=$cardId")
                    // The break is required, because removeAt shifts later items while the loop
                    // bound stays at the old size; going on would read past the end.
                    break
                }
            }
        }

        logDebug(" - - - remove point ： size =" + listLineTem.size + " ,   - - - end -")
        logDebug(" - - - - - - - - - - - - - - - ")
    }

    /**
     * 第二类点
     */
    fun drawAreaCards(mapModel: MapModel, map: TencentMap?) {
        if ("area" != mapModel.dataType) return

        val listCards = mapModel.listCards
        if (listCards != null && listCards.size > 0) {
            val sizeNum = listCards.size
            for (i in 0..<sizeNum) {
                val trackPoint = listCards.get(i)
                val indexSpace = " 第 " + i + " 个"
                areaPresenter.drawArea(trackPoint, map)
            }
        }
    }

    // Stores the zoom and lets cardDrawer switch its marker style for that level.
    fun updateZoomLevel(zoom: Int) {
        zoomLevel = zoom
        cardDrawer.setStyleMode(zoom)
    }

    /**
     * Clear all drawn overlays
     */
    fun clearAll() {
        cardDrawer.clearAllMarkers()
        lineDrawer.stopDrawing()
    }

    // Empties the weakened and hidden marker lists returned by cardDrawer, and markerModels. No
    // remove() is called on any marker here.
    fun clearMarkerLists() {
        val markersWeaken: MutableList<MarkerModel>? =
            cardDrawer.getWeakenMarkers()
        markersWeaken?.clear()

        val markersHidden: MutableList<MarkerModel>? =
            cardDrawer.getHiddenMarkers()
        markersHidden?.clear()

        markerModels?.clear()
    }
}
