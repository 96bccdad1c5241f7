package com.mvc.parse

import android.content.Context
import com.lorvinix.model.AdModel
import com.lorvinix.model.Base
import com.lorvinix.model.DialogModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.LazyModel
import com.lorvinix.model.MapModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.mvc.application.FanApplication
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URLDecoder

/**
 * Parses the play-map (PlayMap.html, MyPlayMap*.html and the CDN copy myPlayMap/info/ID.json) and
 * lazy-bag (LazyBag*) answers into MapModel / LazyModel. Every answer has the form
 * {"status":"1","msg":...}; on another status msg is the error text and goes to msgError.
 * A map's msg holds the map fields and its "cards" and "routes" arrays; a card is read with the
 * keys the card editors send (id, pm_id, uid, title, type, desc, lat, lng, lat_tx, lng_tx, icon,
 * iconId, styleId, styleInfo, url, detailInfo, the five map uids).
 */
class MapDataParser(context: Context?) : BaseParse() {

    companion object {
        // status given to a CDN answer that can't be read, so the caller asks the api again
        const val STATUS_CDN_FAILED = "3001"
    }

    private val contextRef: WeakReference<Context>? = if (context == null) null else WeakReference(context)

    private fun readRoot(result: String?, model: Base): JSONObject? {
        if (StringHelper.isEmpty(result)) {
            model.status = ""
            model.msgError = "网络错误"
            return null
        }
        return try {
            val root = JSONObject(result)
            model.status = root.optString("status")
            if (!"1".equals(model.status, ignoreCase = true)) {
                model.msgError = root.optString("msg")
            }
            root
        } catch (e: Exception) {
            model.status = ""
            model.msgError = "数据错误"
            null
        }
    }

    private fun toDouble(s: String?): Double = try {
        if (StringHelper.isEmpty(s)) 0.0 else s!!.toDouble()
    } catch (e: Exception) {
        0.0
    }

    private fun toFloat(s: String?, def: Float): Float = try {
        if (StringHelper.isEmpty(s)) def else s!!.toFloat()
    } catch (e: Exception) {
        def
    }

    /** One entry of a map list (PlayMapList, my maps, zan/collect lists, search history). */
    fun parseMapEntry(o: JSONObject): MapModel {
        val m = MapModel()
        m.idString = o.optString("id", o.optString("pm_id"))
        m.cid = o.optString("cid")
        m.uid = o.optString("uid")
        m.title = o.optString("title", o.optString("name"))
        m.mapTitle = m.title
        m.avatar = o.optString("img", o.optString("avatar"))
        m.img = m.avatar
        m.des1 = o.optString("des", o.optString("desc"))
        m.kanguo = o.optString("kanguo")
        m.genxin = o.optString("genxin")
        m.cityName = o.optString("cname")
        m.myStatus = o.optString("myStatus")
        m.adminStatus = o.optString("adminStatus")
        m.isShare = o.optString("isShare")
        m.type = o.optString("type")
        m.cardCount = o.optString("cardCount")
        m.routeCount = o.optString("routeCount")
        m.numZan = o.optString("zan")
        m.numCollect = o.optString("collect")
        m.countViews = o.optString("views")
        return m
    }

    fun parseMapModel(json: String?): MapModel? = try {
        if (StringHelper.isEmpty(json)) null else parseMapEntry(JSONObject(json))
    } catch (e: Exception) {
        null
    }

    /**
     * Map lists. isFromUidUrl: a list asked by uid/cid (search, city); otherwise one of the
     * user's own lists (published, zan, collect: fromType), whose entries open as "myPlayMap".
     */
    fun parseMapList(result: String?, isFromUidUrl: Boolean, isFromMyAll: Boolean, fromType: String?, countryCode: String?): MapModel {
        val model = MapModel()
        val root = readRoot(result, model) ?: return model
        val array = root.optJSONArray("msg") ?: root.optJSONObject("msg")?.optJSONArray("list") ?: root.optJSONArray("list")
        val list = ArrayList<MapModel>()
        if (array != null) {
            for (i in 0 until array.length()) {
                val o = array.optJSONObject(i) ?: continue
                val m = parseMapEntry(o)
                if (!isFromUidUrl && StringHelper.isEmpty(m.type)) {
                    m.type = "myPlayMap"
                }
                m.params1 = StringHelper.nullToEmpty(fromType)
                m.china = StringHelper.nullToEmpty(countryCode)
                m.boolean1 = isFromMyAll
                // the list screen's grid cell (LazyMapStrategyListAdapter)
                m.viewType = 272
                list.add(m)
            }
        }
        model.countNum = root.optInt("count", list.size)
        model.list = list
        return model
    }

    /** The user's map records (PlayMapUuid): the maps this device opened, newest first. */
    fun parseUsageList(uid: String?, result: String?): MapModel {
        val model = parseMapList(result, true, false, "", "")
        model.uid = uid
        model.list?.forEach { it.userJiLu = true }
        return model
    }

    /** Map header fields of a map's msg object. */
    private fun fillMapHeader(model: MapModel, msg: JSONObject) {
        model.idString = msg.optString("id", msg.optString("pm_id"))
        model.cid = msg.optString("cid")
        model.cityName = msg.optString("cname")
        model.uid = msg.optString("uid")
        model.userName = msg.optString("username")
        model.avatar = msg.optString("avatar")
        model.title = msg.optString("title")
        model.mapTitle = model.title
        model.img = msg.optString("img")
        model.des0 = msg.optString("desc")
        model.mapType0 = msg.optString("mapType")
        model.myStatus = msg.optString("myStatus")
        model.adminStatus = msg.optString("adminStatus")
        model.isShare = msg.optString("isShare")
        model.numZan = msg.optString("zan")
        model.numCollect = msg.optString("collect")
        model.countComment = msg.optString("comments")
        model.countViews = msg.optString("views")
        model.china = msg.optString("is_china")
        model.latCenter = toDouble(msg.optString("lat"))
        model.lonCenter = toDouble(msg.optString("lng"))
        model.zoom = toFloat(msg.optString("zoom"), 1f)
        model.skin = msg.optString("skin")
    }

    /** A shared map (myPlayMap/info/ID.json or MyPlayMap.html): its header only. */
    fun parseZdyResult(result: String?): MapModel? {
        val model = MapModel()
        val root = readRoot(result, model) ?: return model
        val msg = root.optJSONObject("msg")
        if (msg == null || msg.length() == 0) {
            if (StringHelper.isEmpty(model.msgError)) model.msgError = "数据错误"
            return model
        }
        fillMapHeader(model, msg)
        return model
    }

    /**
     * A whole map. fromCdn: the answer came from the CDN copy (an unreadable one gets status 3001);
     * isZdy: a user's map, whose routes are the coloured lines of cards (listLinesZdy, also in list);
     * base: boolean1 shared map, boolean2 someone else's map (copied onto the result).
     */
    fun parseMapData(code: Int, result: String?, fromCdn: Boolean, isZdy: Boolean, base: Base?): MapModel? {
        val model = MapModel()
        model.code = code
        model.boolean1 = base?.boolean1
        model.boolean2 = base?.boolean2
        val root = readRoot(result, model)
        val msg = root?.optJSONObject("msg")
        if (msg == null || msg.length() == 0) {
            if (fromCdn) model.status = STATUS_CDN_FAILED
            if (StringHelper.isEmpty(model.msgError)) model.msgError = "数据错误"
            return model
        }
        fillMapHeader(model, msg)
        val os = ScreenHelper.getOsModel()
        model.phoneDensity = os.density
        model.phoneWid = os.width
        model.phoneHei = os.height

        val cards = msg.optJSONArray("cards")
        val list = ArrayList<MapModel>()
        model.listCards = ArrayList()
        if (cards != null && cards.length() > 0) {
            parseCards(model.idString, model.cid, list, model, cards, if (isZdy) "zdy0627" else "", os.density,
                false, false, true, false, false, false)
        }
        model.lastNum = model.listCards?.size ?: 0
        model.cardCount = "" + (model.listCards?.size ?: 0)

        val routes = msg.optJSONArray("routes")
        val lines = ArrayList<MapModel>()
        if (routes != null) {
            for (i in 0 until routes.length()) {
                val r = routes.optJSONObject(i) ?: continue
                val line = MapModel()
                line.idString = model.idString
                line.idString2 = r.optString("id")
                line.name = r.optString("title")
                line.skin = r.optString("color")
                line.des0 = r.optString("desc")
                line.reason = r.optString("reason")
                line.mapType0 = model.mapType0
                val ids = r.optJSONArray("cards")
                val onLine = ArrayList<MapModel>()
                if (ids != null) {
                    for (j in 0 until ids.length()) {
                        val c = MapModel()
                        val o = ids.optJSONObject(j)
                        c.idCard = o?.optString("id") ?: ids.optString(j)
                        onLine.add(c)
                    }
                }
                line.listLines = onLine
                // a line is a tab of the map: it shows the map's cards, its own line drawn through them
                line.listCards = model.listCards
                line.phoneDensity = os.density
                lines.add(line)
            }
        }
        model.routeCount = "" + lines.size
        if (isZdy) {
            model.listLinesZdy = lines
            model.list = lines
        } else {
            // an official map's line goes through its own cards (a user's map matches them when drawn)
            for (line in lines) {
                line.listLines = ArrayList(line.listLines!!.map { l -> model.listCards?.firstOrNull { it.idCard == l.idCard } ?: l })
            }
            // an official map has one walking line through its cards, in their order
            model.listLines = ArrayList(model.listCards ?: ArrayList())
            model.list = lines
        }
        return model
    }

    /**
     * Cards of a map, or the hotel cards kept on this device (type "collect"). Each card goes to list;
     * appendToMap adds them to mapModel.listCards too (after lastNum, so they can be taken off
     * again: hasAddHotel); withEditZoom marks them editable in zoom; hideZoom puts them in
     * listCardsHideZoom; isExample marks them exampleCard.
     */
    fun parseCards(mapId: String?, cid: String?, list: ArrayList<MapModel>, mapModel: MapModel, array: JSONArray,
                   type: String?, density: Float, isShareMap: Boolean, isOtherMap: Boolean, appendToMap: Boolean,
                   withEditZoom: Boolean, hideZoom: Boolean, isExample: Boolean) {
        val tengxun = "3" == mapModel.mapType0
        for (i in 0 until array.length()) {
            val item = array.opt(i)
            if (item !is JSONObject) continue
            val card = MapModel()
            val lat = toDouble(item.optString("lat"))
            val lon = toDouble(item.optString("lng"))
            val latTx = toDouble(item.optString("lat_tx"))
            val lonTx = toDouble(item.optString("lng_tx"))
            card.lat_tem = lat
            card.lon_tem = lon
            card.lat_tx = latTx
            card.lon_tx = lonTx
            card.lat = if (tengxun) latTx else lat
            card.lon = if (tengxun) lonTx else lon
            card.idString = item.optString("pm_id", StringHelper.nullToEmpty(mapId))
            card.idCard = item.optString("id")
            card.cid = item.optString("cid", StringHelper.nullToEmpty(cid))
            card.uid = item.optString("uid")
            card.name = item.optString("title")
            card.title = card.name
            val cardType = item.optString("type")
            card.type_0 = cardType
            card.type_0_beifen = cardType
            // "collect" marks the added hotels (hasAddHotel below): their cards keep their own type (userAdd), which the map's marker click reads
            card.type = if (StringHelper.isEmpty(type) || "collect".equals(type, ignoreCase = true)) cardType else type
            card.type_beifen = card.type
            card.des0 = item.optString("desc")
            card.mapType0 = mapModel.mapType0
            card.phoneDensity = density
            card.baiduMapUid = item.optString("baiduMapUid")
            card.gaodeMapUid = item.optString("gaodeMapUid")
            card.sifangMapUid = item.optString("sifangMapUid")
            card.tengxunMapUid = item.optString("tengxunMapUid")
            card.appleMapUid = item.optString("appleMapUid")
            card.province_city_district = item.optString("province_city_district")
            card.hotelVersion = item.optString("hotelVersion")
            card.img = item.optString("icon")
            card.zdy_img_url = item.optString("icon")
            card.zdy_img_id = item.optString("iconId")
            card.zdy_styleId = item.optString("styleId")
            card.params9 = item.optString("address")
            card.cacheName1time = item.optString("time")
            card.boolean1 = isShareMap
            card.boolean2 = isOtherMap
            card.withEditZoom = withEditZoom
            if (isExample) card.exampleCard = "1"
            val styleInfo = item.optJSONObject("styleInfo")
            if (styleInfo != null && styleInfo.length() > 0) {
                parseStyleInfo(i, styleInfo, card)
            }
            val url = item.optString("url")
            if (!StringHelper.isEmpty(url)) {
                card.url = url
            } else {
                val detailInfo = item.optString("detailInfo")
                if (!StringHelper.isEmpty(detailInfo)) {
                    card.detailInfo = try {
                        URLDecoder.decode(detailInfo, "utf-8")
                    } catch (e: Exception) {
                        detailInfo
                    }
                }
            }
            list.add(card)
        }
        if (appendToMap) {
            var cards = mapModel.listCards
            if (cards == null) {
                cards = ArrayList()
                mapModel.listCards = cards
            }
            if (!mapModel.hasAddHotel) {
                mapModel.lastNum = cards.size
            }
            cards.addAll(list)
            if ("collect".equals(type, ignoreCase = true) && list.size > 0) {
                mapModel.hasAddHotel = true
            }
        }
        if (hideZoom) {
            var hidden = mapModel.listCardsHideZoom
            if (hidden == null) {
                hidden = ArrayList()
                mapModel.listCardsHideZoom = hidden
            }
            hidden.addAll(list)
        }
    }

    /** A card's style: {id, textColor, cardColor, borderColor, isShadow} ("1" = with shadow). */
    fun parseStyleInfo(index: Int, styleInfo: JSONObject, card: MapModel) {
        card.zdy_styleId = styleInfo.optString("id", card.zdy_styleId)
        card.zdy_color_txt = styleInfo.optString("textColor")
        card.zdy_color_bg = styleInfo.optString("cardColor")
        card.zdy_color_border = styleInfo.optString("borderColor")
        card.zdy_color_shadow = styleInfo.optString("isShadow")
        card.withShadow = "1" == card.zdy_color_shadow
        card.fillColor = card.zdy_color_bg
        card.textColor = card.zdy_color_txt
    }

    /**
     * Card icons (which 1: {id, img}) or card styles (which 2: {id, textColor, cardColor,
     * borderColor, isShadow}) into FormModel.list as Base entries: icon url in params1; style
     * text/card/border colours in params1..3 and the shadow flag in params8.
     */
    fun parseForm(result: String?, which: Int): FormModel? {
        val model = FormModel()
        val root = readRoot(result, model) ?: return model
        val array = root.optJSONArray("msg") ?: return model
        val list = ArrayList<Any?>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            val b = Base()
            b.idString = o.optString("id")
            if (which == 1) {
                b.params1 = o.optString("img", o.optString("icon"))
            } else {
                b.params1 = o.optString("textColor")
                b.params2 = o.optString("cardColor")
                b.params3 = o.optString("borderColor")
                b.params8 = o.optString("isShadow")
            }
            list.add(b)
        }
        model.list = list
        return model
    }

    /**
     * Answers of the card/map edits (AddMyPlayMapCard, DelMyPlayMapCard ...): status, the error
     * text, the map id (msg.pm_id) and the maps the change touched (msg.pm_ids, "1,2" or an array)
     * in list.
     */
    fun parseMapResult(result: String?): MapModel? {
        val model = MapModel()
        val root = readRoot(result, model) ?: return model
        val msg = root.optJSONObject("msg") ?: return model
        model.idString = msg.optString("pm_id")
        val card = msg.optJSONObject("card")
        if (card != null) {
            model.idCard = card.optString("id")
            model.url = card.optString("url")
        }
        val ids = ArrayList<String>()
        val array = msg.optJSONArray("pm_ids")
        if (array != null) {
            for (i in 0 until array.length()) ids.add(array.optString(i))
        } else {
            msg.optString("pm_ids").split(",").forEach { ids.add(it.trim()) }
        }
        if (!StringHelper.isEmpty(model.idString) && !ids.contains(model.idString!!)) ids.add(model.idString!!)
        val list = ArrayList<MapModel>()
        for (id in ids) {
            if (StringHelper.isEmpty(id)) continue
            val m = MapModel()
            m.idString = id
            list.add(m)
        }
        model.list = list
        return model
    }

    /**
     * The map data of a MyPlayMapMaster answer, as the text that goes to the CDN copy; its city is
     * kept in the "SPMapCidGuanXi" preferences as map_cid_<mapId>. Null when the answer holds no map.
     */
    fun decodeMapData(result: String?, mapId: String?, cid: String?, uid: String?): String? {
        if (StringHelper.isEmpty(result)) return null
        return try {
            val root = JSONObject(result)
            if (!"1".equals(root.optString("status"), ignoreCase = true)) return null
            val msg = root.optJSONObject("msg") ?: return null
            val newCid = msg.optString("cid", StringHelper.nullToEmpty(cid))
            val id = if (StringHelper.isEmpty(mapId)) msg.optString("id") else mapId
            if (!StringHelper.isEmpty(newCid) && !StringHelper.isEmpty(id)) {
                val ctx = contextRef?.get() ?: FanApplication.getInstance()
                ctx.getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE).edit()
                    .putString("map_cid_$id", newCid).apply()
            }
            msg.toString()
        } catch (e: Exception) {
            null
        }
    }

    /** A lazy bag's head (LazyBag.html): the place it is about and its counters. */
    fun parseLazyDetail(result: String?, model: LazyModel): LazyModel? {
        val root = readRoot(result, model) ?: return model
        val msg = root.optJSONObject("msg") ?: return model
        model.idString = msg.optString("id", model.idString)
        model.title = msg.optString("title")
        model.subject = msg.optString("subject")
        model.faceImg = msg.optString("img")
        model.author = msg.optString("author")
        model.uid = msg.optString("uid", model.uid)
        model.address = msg.optString("address")
        model.phoneNumJson = msg.optString("phone")
        model.businessHours = msg.optString("businessHours")
        model.lat = msg.optString("lat")
        model.lng = msg.optString("lng")
        model.cid = msg.optString("cid")
        model.nid = msg.optString("nid")
        model.notice = msg.optString("notice")
        model.noticeStatus = msg.optString("noticeStatus")
        model.upateAt = msg.optString("upateAt")
        model.upateAt2 = msg.optString("upateAt2")
        model.numComment = msg.optInt("numComment")
        model.numLive = msg.optInt("numLive")
        model.numLogs = msg.optString("numLogs")
        val imgs = msg.optJSONArray("imgs")
        val listImg = ArrayList<String>()
        if (imgs != null) {
            for (i in 0 until imgs.length()) listImg.add(imgs.optString(i))
        }
        model.listImg = listImg
        return model
    }

    /**
     * A lazy bag's body (LazyBagCatalog.html or its pushed copy): the catalogue (kept as the JSON
     * array text PresenterLazyStrategyCatalogue reads), the whole html, the cards and the adverts.
     */
    fun parseLazyResult(result: String?, model: LazyModel): LazyModel? {
        val root = readRoot(result, model) ?: return model
        val msg = root.optJSONObject("msg") ?: return model
        model.catalogueStr = msg.optJSONArray("catalogue")?.toString() ?: msg.optString("catalogue")
        model.contentAll = msg.optString("content")
        model.paragraphNum = msg.optInt("paragraphNum", msg.optJSONArray("catalogue")?.length() ?: 0)
        model.firstTitle = msg.optString("firstTitle")
        model.cardKeys = msg.optString("cardKeys")
        model.cardJson = msg.opt("cards")?.toString() ?: ""
        if (StringHelper.isEmpty(model.title)) model.title = msg.optString("title")
        val ads = msg.optJSONArray("ads")
        if (ads != null && ads.length() > 0) {
            val listAd = ArrayList<AdModel>()
            for (i in 0 until ads.length()) {
                val o = ads.optJSONObject(i) ?: continue
                val ad = AdModel()
                ad.touFangId = o.optString("id")
                ad.name = o.optString("name")
                ad.copywriting = o.optString("title")
                ad.url = o.optString("url")
                ad.description = o.optString("desc")
                ad.type = o.optString("type")
                listAd.add(ad)
            }
            model.listAd = listAd
        }
        return model
    }

    /** A lazy bag's change log (LazyBagLogs.html): entries {id, content, dateline}, rows of HolderLogs0 (0x107; a title would make the row a heading). */
    fun parseLogs(result: String?, model: LazyModel): LazyModel? {
        val root = readRoot(result, model) ?: return model
        val msg = root.optJSONObject("msg")
        val array = msg?.optJSONArray("list") ?: root.optJSONArray("msg") ?: return model
        val logs = ArrayList<DialogModel>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            val d = DialogModel()
            d.idString = o.optString("id")
            d.viewType = 0x107
            d.description = o.optString("content")
            d.dateline = o.optString("dateline")
            logs.add(d)
        }
        model.pageAll = msg?.optInt("pagecount", 1) ?: 1
        model.numLogs = msg?.optString("count", "" + logs.size) ?: ("" + logs.size)
        model.listLogs = logs
        return model
    }
}
