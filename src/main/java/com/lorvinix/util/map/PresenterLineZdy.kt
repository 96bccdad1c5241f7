/*
 * Drives the line editor panel on a custom map. It binds the close, save and delete texts and the
 * six color circles inside the given RelativeLayout, sends edit or delete requests for a line on a
 * worker thread, and applies the reply through handleMessage. The host activity is either the
 * Tencent or the Baidu map screen, and each action looks up that screen's view model to read the
 * selected cards or push updates. Per-map state lives in the SharedPreferences file
 * "SpMapAddLine0208": a line count under "num_"+mapId and, for each color, the id of the line that
 * owns it under mapId+"_"+color. mapId, lineId and lineColor must be set through init, or
 * initParams2 with resetParams, before any click, count or color call, because every key and
 * request is built from these fields when it runs.
 */
package com.lorvinix.util.map

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.parse.MapDataParser
import com.mvc.util.LoadingDialog
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.dialog.ZdyMapTipManager
import com.lorvinix.model.MapModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.lorvinix.viewmodel.AddHotelViewModel
import com.lorvinix.viewmodel.map.VmBaseMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.ArrayList
import kotlin.concurrent.thread
import unnamed.AppConfig
import unnamed.PlayMapUrls
import unnamed.ToastHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Both constructor arguments may be null. Without a context, no handler and no preferences are set
 * up here. The count and color methods then fetch preferences lazily from FanApplication, but
 * messageHandler stays null, so replies from editOrDeleteLine are not delivered. Implements
 * Handler.Callback so that the worker thread's result comes back through handleMessage.
 */
class PresenterLineZdy(context: Context?, view: RelativeLayout?) : Handler.Callback {

    /**
     * Held weakly so the presenter does not keep the activity alive. Every use reads get() and
     * either returns or skips the step when the reference has been cleared.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * The panel that holds the action texts and the six color circles. It is also weak and gets
     * the same check on each use.
     */
    var layoutRef: WeakReference<RelativeLayout>? = null
    /**
     * Built with this presenter as its callback. editOrDeleteLine sends its what=1 result message
     * through it.
     */
    var messageHandler: WeakCallbackHandler? = null
    /**
     * Supplies the network check and the user token for requests. editOrDeleteLine does nothing
     * while this is null.
     */
    var mapService: UserSession? = null
    /**
     * Created on first use by showToastMessage and reused for the inline color warning. clearToast
     * does nothing until it exists.
     */
    var toaster: ToastHelper? = null
    /**
     * Store for line counts and color ownership, keyed by mapId.
     */
    var prefs: SharedPreferences? = null
    /**
     * Current map, line and color. Listeners and requests read these fields when they run, so a
     * change made with resetParams takes effect on the next click without rebinding. An empty
     * lineId means the line has no server id yet: delete is refused, and an edit reply treats it
     * as newly added.
     */
    var mapId: String? = ""
    var lineId: String? = ""
    var lineColor: String? = ""
    var ready: Boolean = false

    init {
        if (context != null) {
            contextRef = WeakReference(context)
            messageHandler = WeakCallbackHandler(this)
            // Same file name as the lazy fallbacks below, so both paths read and write the same
            // keys.
            prefs = context.getSharedPreferences("SpMapAddLine0208", Context.MODE_PRIVATE)
        }
        if (view != null) {
            layoutRef = WeakReference(view)
        }
    }

    companion object {

        /**
         * Color names used in preference keys and compared case-insensitively with lineColor.
         * Their order in pickNewLineColor decides which free color a new line gets.
         */
        const val COLOR_BLUE = "blue"
        const val COLOR_RED = "red"
        const val COLOR_GREEN = "green"
        const val COLOR_GOLD = "gold"
        const val COLOR_HOTPINK = "hotpink"
        const val COLOR_CADETBLUE = "cadetblue"

        // Maps the color number returned by the server to a color name
        fun mapNumberToColor(numberStr: String?): String {
            // Matches the exact digits, ignoring case. Anything else, including null or an unknown
            // number such as "7", falls back to blue. For example, "3" gives green.
            return when {
                "1".equals(numberStr, ignoreCase = true) -> COLOR_BLUE
                "2".equals(numberStr, ignoreCase = true) -> COLOR_RED
                "3".equals(numberStr, ignoreCase = true) -> COLOR_GREEN
                "4".equals(numberStr, ignoreCase = true) -> COLOR_GOLD
                "5".equals(numberStr, ignoreCase = true) -> COLOR_HOTPINK
                "6".equals(numberStr, ignoreCase = true) -> COLOR_CADETBLUE
                else -> COLOR_BLUE
            }
        }
    }


    /**
     * Stores the ids and color, then makes the panel visible and binds every click listener on it.
     * Call this before selectCurrentColor, because its performClick relies on those listeners.
     */
    fun init(
        service: UserSession?,
        mapID: String?,
        lineID: String?,
        skin: String?,
    ) {
        mapService = service
        mapId = mapID
        lineId = lineID
        lineColor = skin

        log("- - - - - - - - -")
        log("- PresenterLineZdy init - - -")
        log("- mapID       :" + mapId)
        log("- lineId      :" + lineId)
        log("- lineColor   :" + lineColor)
        log("- - - - - - - - -")

        bindColorClicks()
    }
    /**
     * Replaces only the map id. The line and color keep their values and no listeners are bound,
     * so it suits a panel that init has already set up.
     */
    fun initParams2(mapIDString: String?){
        mapId = mapIDString

        log("- - - - - - - - -")
        log("- PresenterLineZdy initParams2 - - -")
        log("- mapID       :" + mapId)
        log("- - - - - - - - -")

    }
    /**
     * Switches the panel to another line or color without rebinding. The circle backgrounds are
     * not refreshed here; selectCurrentColor does that by replaying a click.
     */
    fun resetParams(lineID: String?, skin: String?) {
        lineId = lineID
        lineColor = skin

        log("- - - - - - - - -")
        log("- PresenterLineZdy resetParams - - -")
        log("- lineId      :" + lineId)
        log("- lineColor   :" + lineColor)
        log("- - - - - - - - -")
    }
    /**
     * Returns without binding anything if either weak reference is cleared. Calling it again
     * replaces each listener, so repeated init calls do not stack handlers.
     */
    private fun bindColorClicks() {
        val layout = layoutRef?.get() ?: return
        val context = contextRef?.get() ?: return
        layout.visibility = View.VISIBLE
        val tvClose = layout.findViewById<TextView>(R.id.tvLelClose)
        val tvSave = layout.findViewById<TextView>(R.id.tvLelSave)
        val tvDelete = layout.findViewById<TextView>(R.id.tvLelDelete)
        val layoutBlue = layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelBlue)
        val layoutRed = layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelRed)
        val layoutGreen = layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelGreen)
        val layoutGold = layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelGold)
        val layoutHotPink = layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelHotPink)
        val layoutCadetBlue = layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelCadetBlue)

        // keep clicks from reaching the map below
        layout.setOnClickListener { }

        // close
        tvClose?.setOnClickListener {
            // Close only hides the panel. The chosen color stays in lineColor and is not saved.
            layout.visibility = View.GONE
        }

        // save
        tvSave?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Snapshot of the fields at click time. The pair is checked first, so a color
                // owned by another line on this map blocks the save before any card is read.
                val currentColor = lineColor
                val currentId = lineId

                // check color
                if (!canUseColor(currentColor, currentId)) {
                    // The save path uses a short toast rather than the inline text that the color
                    // circles set.
                    ToastHelper().showTruncatedToast("路线颜色不能重复")
                    return
                }

                // selected cards & map type
                val c2 = contextRef?.get() ?: return
                var listCards: List<MapModel>? = null
                var mapType0: String? = "baidu"
                // Starts as "0". A recognized host overwrites it with its view model's
                // lastFeedback, which may be null. It is passed as the cid of each hotel item.
                var lastFeedback: String? = "0"

                if (c2 is LazyMapStrategyActivity_TengXun_Zdy) {
                    val vm = c2.viewModel
                    listCards = vm?.getFirstRoute()?.lineTemp
                    val vm2 = c2.viewModel as VmBaseMap<*, *>?
                    mapType0 = "tengxun"
                    lastFeedback = vm2?.lastFeedback

                } else if (c2 is LazyMapStrategyActivity_BaiDu_Zdy) {
                    val vm = c2.viewModel
                    listCards = vm?.getFirstCard()?.tempLines
                    val vm2 = c2.viewModel as VmBaseMap<*, *>?
                    lastFeedback = vm2?.lastFeedback
                }

                // a line needs at least 2 places
                val n = listCards?.size ?: 0
                // A null list counts as 0, so both null and single-card lists stop here.
                if (n < 2) {
                    ToastHelper().showTruncatedToast("至少选中2个地点")
                    return
                }

                // card ids and hotel json
                var cardids = ""
                var jsonStr = ""
                if (!listCards.isNullOrEmpty() && listCards.size > 0) {
                    val arr = listCards.size
                    val jsonArray = JSONArray()
                    for(index in 0 until arr){
                        var cardId = listCards.getOrNull(index)?.idCard
                        if(StringHelper.isEmptyOrNull(cardId)) {
                            continue
                        }
                        // vip hotel
                        if(cardId!!.startsWith(AddHotelViewModel.id_prefix)){
                            cardId = "hotel"

                            log(" - - - cardId        =" + cardId)
                            log(" - - - lat           =" + listCards.getOrNull(index)?.lat)
                            log(" - - - lon           =" + listCards.getOrNull(index)?.lon)
                            log(" - - - lat_tx        =" + listCards.getOrNull(index)?.lat_tx)
                            log(" - - - lon_tx        =" + listCards.getOrNull(index)?.lon_tx)
                            log(" - - - lat_tem       =" + listCards.getOrNull(index)?.lat_tem)
                            log(" - - - lon_tem       =" + listCards.getOrNull(index)?.lon_tem)

                            if(listCards.getOrNull(index) != null) {
                                appendJsonItem(lastFeedback,listCards.getOrNull(index)!!,jsonArray)
                            }

                            log(" - - - jsonArray.out :" + jsonArray.toString())
                        }

                        // cardids
                        if (cardids.isEmpty()) {
                            cardids = cardids + cardId
                        } else {
                            cardids = "$cardids,$cardId"
                        }
                    }
                    // jsonStr stays empty when no hotel item was added, so hotelData carries ""
                    // rather than "[]".
                    if(jsonArray.length() > 0){
                        jsonStr = jsonArray.toString()
                    }
                }

                // request the server
                val card: MapModel = MapModel().apply {
                    idString  = mapId
                    idString2 = lineId
                    des0      = cardids
                    skin      = lineColor
                    hotelData = jsonStr
                    this.mapType0  = mapType0
                }
                log(" - - - mapID     : $mapId")
                log(" - - - lineId    : $lineId")
                log(" - - - cardids   : $cardids")
                log(" - - - lineColor : $lineColor")
                log(" - - - 地图类型   : $mapType0")

                // The network check, loading dialog and request all happen there. The result
                // arrives later in handleMessage with type "edit".
                editOrDeleteLine(card, "edit", false)
            }
        })

        // delete
        tvDelete?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Delete needs only the map and line ids; cards and color are not sent.
                val card: MapModel = MapModel().apply {
                    idString  = mapId
                    idString2 = lineId
                }

                log(" - - - mapID     : $mapId")
                log(" - - - lineId    : $lineId")

                // A line with no server id cannot be deleted, so no request is sent.
                if(StringHelper.isEmptyText(lineId)){
                    ToastHelper().showTruncatedToast("不支持")
                    return
                }
                editOrDeleteLine(card, "delete", false)
            }
        })

        // blue
        layoutBlue?.setOnClickListener(object : View.OnClickListener {
            // The check passes when no line on this map owns the color, or when this lineId
            // already owns it, so re-selecting the line's own color works. On failure the inline
            // toast text is set and the current selection stays.
            override fun onClick(v: View?) {
                if (!canUseColor("blue",lineId)) {
                    showToastMessage("此颜色已使用，不可重复使用。")
                    return
                }
                clearToast()

                // After each accepted click, exactly one circle shows its selected drawable and
                // the other five are reset. The same pattern repeats for every color below.
                lineColor = "blue"
                layoutBlue?.setBackgroundResource(R.drawable.line_color_circle_blue_selected)
                layoutRed?.setBackgroundResource(R.drawable.line_color_circle_red)
                layoutGreen?.setBackgroundResource(R.drawable.line_color_circle_green)
                layoutGold?.setBackgroundResource(R.drawable.line_color_circle_gold)
                layoutHotPink?.setBackgroundResource(R.drawable.line_color_circle_hotpink)
                layoutCadetBlue?.setBackgroundResource(R.drawable.line_color_circle_cadetblue)
                // Pushes the new color to the host's markers at once. Nothing is stored in
                // preferences or sent to the server until save.
                notifyColorChanged()
            }
        })
        // red
        layoutRed?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same check, background swap and marker update as blue, choosing red.
                if (!canUseColor("red",lineId)) {
                    showToastMessage("此颜色已使用，不可重复使用。")
                    return
                }
                clearToast()
                lineColor = "red"
                layoutBlue?.setBackgroundResource(R.drawable.line_color_circle_blue)
                layoutRed?.setBackgroundResource(R.drawable.line_color_circle_red_selected)
                layoutGreen?.setBackgroundResource(R.drawable.line_color_circle_green)
                layoutGold?.setBackgroundResource(R.drawable.line_color_circle_gold)
                layoutHotPink?.setBackgroundResource(R.drawable.line_color_circle_hotpink)
                layoutCadetBlue?.setBackgroundResource(R.drawable.line_color_circle_cadetblue)
                notifyColorChanged()
            }
        })
        // green
        layoutGreen?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same flow as blue, choosing green.
                if (!canUseColor("green",lineId)) {
                    showToastMessage("此颜色已使用，不可重复使用。")
                    return
                }
                clearToast()
                lineColor = "green"
                layoutBlue?.setBackgroundResource(R.drawable.line_color_circle_blue)
                layoutRed?.setBackgroundResource(R.drawable.line_color_circle_red)
                layoutGreen?.setBackgroundResource(R.drawable.line_color_circle_green_selected)
                layoutGold?.setBackgroundResource(R.drawable.line_color_circle_gold)
                layoutHotPink?.setBackgroundResource(R.drawable.line_color_circle_hotpink)
                layoutCadetBlue?.setBackgroundResource(R.drawable.line_color_circle_cadetblue)
                notifyColorChanged()
            }
        })
        // gold
        layoutGold?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same flow as blue, choosing gold.
                if (!canUseColor("gold",lineId)) {
                    showToastMessage("此颜色已使用，不可重复使用。")
                    return
                }
                clearToast()
                lineColor = "gold"
                layoutBlue?.setBackgroundResource(R.drawable.line_color_circle_blue)
                layoutRed?.setBackgroundResource(R.drawable.line_color_circle_red)
                layoutGreen?.setBackgroundResource(R.drawable.line_color_circle_green)
                layoutGold?.setBackgroundResource(R.drawable.line_color_circle_gold_selected)
                layoutHotPink?.setBackgroundResource(R.drawable.line_color_circle_hotpink)
                layoutCadetBlue?.setBackgroundResource(R.drawable.line_color_circle_cadetblue)
                notifyColorChanged()
            }
        })
        // hot pink
        layoutHotPink?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same flow as blue, choosing hotpink.
                if (!canUseColor("hotpink",lineId)) {
                    showToastMessage("此颜色已使用，不可重复使用。")
                    return
                }
                clearToast()
                lineColor = "hotpink"
                layoutBlue?.setBackgroundResource(R.drawable.line_color_circle_blue)
                layoutRed?.setBackgroundResource(R.drawable.line_color_circle_red)
                layoutGreen?.setBackgroundResource(R.drawable.line_color_circle_green)
                layoutGold?.setBackgroundResource(R.drawable.line_color_circle_gold)
                layoutHotPink?.setBackgroundResource(R.drawable.line_color_circle_hotpink_selected)
                layoutCadetBlue?.setBackgroundResource(R.drawable.line_color_circle_cadetblue)
                notifyColorChanged()
            }
        })
        // cadetblue
        layoutCadetBlue?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same flow as blue, choosing cadetblue.
                if (!canUseColor("cadetblue",lineId)) {
                    showToastMessage("此颜色已使用，不可重复使用。")
                    return
                }
                clearToast()
                lineColor = "cadetblue"
                layoutBlue?.setBackgroundResource(R.drawable.line_color_circle_blue)
                layoutRed?.setBackgroundResource(R.drawable.line_color_circle_red)
                layoutGreen?.setBackgroundResource(R.drawable.line_color_circle_green)
                layoutGold?.setBackgroundResource(R.drawable.line_color_circle_gold)
                layoutHotPink?.setBackgroundResource(R.drawable.line_color_circle_hotpink)
                layoutCadetBlue?.setBackgroundResource(R.drawable.line_color_circle_cadetblue_selected)
                notifyColorChanged()
            }
        })


    }
    /**
     * Dispatches on the host type, because the two map screens expose different view models. Any
     * other host, or a cleared context, gets no update.
     */
    private fun notifyColorChanged() {
        val c2 = contextRef?.get() ?: return
        if (c2 is LazyMapStrategyActivity_TengXun_Zdy) {
            val vm = c2.viewModel
            vm?.applyMarkerStyle(lineId, lineColor)
        } else if (c2 is LazyMapStrategyActivity_BaiDu_Zdy) {
            val vm = c2.viewModel
            vm?.applyMarkerStyle(lineId, lineColor)
        }
    }

    /**
     * Passes null to setToastText, which the color listeners use to remove an earlier
     * duplicate-color warning.
     */
    fun clearToast() {
        toaster?.setToastText(null)
    }

    /**
     * Creates the helper on the first call. Null or empty text is turned into null, so an empty
     * message clears the text instead of showing it.
     */
    fun showToastMessage(message: String?) {
        if (toaster == null) {
            toaster = ToastHelper()
        }
        if (message != null && !"".equals(message, ignoreCase = true)) {
            toaster?.setToastText(message)
        } else {
            toaster?.setToastText(null)
        }
    }

    /**
     * Only hides the panel. Listeners and field values stay, so a later selectCurrentColor or init
     * can show it again.
     */
    fun hideLayout() {
        layoutRef?.get()?.visibility = View.GONE
    }

    /**
     * Takes a View visibility constant such as View.GONE. Does nothing once the panel reference is
     * cleared.
     */
    fun setDeleteVisibility(visibility: Int) {
        val layout = layoutRef?.get()
        if (layout != null) {
            val tvDelete = layout.findViewById<TextView>(R.id.tvLelDelete)
            tvDelete?.visibility = visibility
        }
    }

    // Sends the edit or delete request on a background thread and posts the result to the handler
    fun editOrDeleteLine(mapModel: MapModel?, type0: String, isTest: Boolean) {
        // Nothing happens, not even a toast, when the service, the model or the context is
        // missing.
        if (mapService != null && mapModel != null) {
            val context = contextRef?.get()
            if (context != null) {
                val session = mapService!!
                // Because of the !!, a null answer from the service throws here on the calling
                // thread.
                val hasNetwork = session.isNetworkAvailable(context)!!
                if (!hasNetwork) {
                    ToastHelper().showTruncatedToast("无网络")
                    return
                }
                // The context must be an Activity for the loading dialog, and the cast throws for
                // any other context. The dialog stays up until handleMessage dismisses it on a
                // failure or a what=2 message arrives.
                LoadingDialog.showCenterLoading(context as Activity)
                thread {
                    // Values are read from the model built at click time, so later changes to
                    // lineId or lineColor do not affect this request.
                    val startTime = System.currentTimeMillis()
                    val api = PlayMapUrls()
                    val idString = mapModel.idString
                    val token = mapService?.userToken
                    val idString2 = mapModel.idString2
                    val des0 = mapModel.des0
                    val skin = mapModel.skin
                    val hotelData = mapModel.hotelData
                    val mapType0 = mapModel.mapType0
                    log(" - - - thread - - -")
                    log(" - - - thread. 地图类型   : $mapType0")
                    // Any type other than "delete", in any letter case, is treated as an edit.
                    val result: String?
                    if ("delete".equals(type0, ignoreCase = true)) {
                        result = api.deleteLine(idString, idString2, token)
                        log(" - - - delete line: $result")
                    } else {
                        result = api.editLine(idString, idString2, token, des0, skin, hotelData)
                        log(" - - - edit line: $result")
                    }
                    val model = MapModel()
                    // A reply that fails to parse is logged, and the message is still sent with
                    // whatever status and msg were set before the failure.
                    try {
                        val json = JSONObject(result)
                        val status = json.optString("status")
                        val msg = json.optString("msg")
                        // The msg key is read twice: as a string for the error text and as an
                        // object for the edit payload, so one reply can fill either.
                        val msgObject = json.optJSONObject("msg")
                        model.status = status
                        model.msgError = msg
                        // A delete needs nothing from the reply beyond status and msg.
                        if ("delete".equals(type0, ignoreCase = true)) {
                            if ("1".equals(status, ignoreCase = true)) {
                                log(" del路线 ，api 返回，del color  = $skin")
                            }
                        } else if (msgObject != null && msgObject.length() > 0) {
                            val route = msgObject.optJSONObject("route")
                            if (route != null && route.length() > 0) {
                                val colorNum = route.optString("color")
                                val newLineId = route.optString("id")
                                val color = mapNumberToColor(colorNum)
                                // An empty line id in the request means this was an add, so
                                // params1 = "is_add_line" tells handleMessage to open the tip
                                // dialog. The new color and id from the route are only logged.
                                if (StringHelper.isEmptyText(idString2)) {
                                    log(" add路线 ，api 返回，新的color  =$color  ,  新路线 id =$newLineId")
                                    model.params1 = "is_add_line"
                                } else {
                                    log(" edit路线 ，api 返回，新的color  = $color")
                                }
                            }
                            val cards = msgObject.optJSONArray("cards")
                            if (cards != null && cards.length() > 0) {
                                // Each card entry becomes a MapModel with its own coordinates and
                                // ids. Entries that are not JSON objects are skipped.
                                val parser = MapDataParser(null)
                                val list = ArrayList<MapModel>()
                                val length = cards.length()
                                for (i in 0 until length) {
                                    val item = cards.get(i)
                                    if (item != null && item is JSONObject) {
                                        val card = MapModel()
                                        val latStr = item.optString("lat")
                                        // Empty or unparsable numbers become 0.0 instead of
                                        // failing the whole reply. On a Tencent map, lat/lon come
                                        // from lat_tx/lng_tx; on any other map they come from
                                        // lat/lng. lat_tem/lon_tem always keep the raw lat/lng.
                                        // Example: lat "30.1" and lat_tx "30.2" on "tengxun" give
                                        // lat 30.2 and lat_tem 30.1.
                                        val lat = try {
                                            if (!StringHelper.isEmptyOrNull(latStr)) latStr.toDouble() else 0.0
                                        } catch (e: Exception) {
                                            0.0
                                        }
                                        if (!"tengxun".equals(mapType0, ignoreCase = true)) {
                                            card.lat = lat
                                        }
                                        card.lat_tem = lat
                                        val lonStr = item.optString("lng")
                                        val lon = try {
                                            if (!StringHelper.isEmptyOrNull(lonStr)) lonStr.toDouble() else 0.0
                                        } catch (e: Exception) {
                                            0.0
                                        }
                                        if (!"tengxun".equals(mapType0, ignoreCase = true)) {
                                            card.lon = lon
                                        }
                                        card.lon_tem = lon
                                        val latTxStr = item.optString("lat_tx")
                                        val latTx = try {
                                            if (!StringHelper.isEmptyOrNull(latTxStr)) latTxStr.toDouble() else 0.0
                                        } catch (e: Exception) {
                                            0.0
                                        }
                                        card.lat_tx = latTx
                                        if ("tengxun".equals(mapType0, ignoreCase = true)) {
                                            card.lat = latTx
                                        }
                                        val lonTxStr = item.optString("lng_tx")
                                        val lonTx = try {
                                            if (!StringHelper.isEmptyOrNull(lonTxStr)) lonTxStr.toDouble() else 0.0
                                        } catch (e: Exception) {
                                            0.0
                                        }
                                        card.lon_tx = lonTx
                                        if ("tengxun".equals(mapType0, ignoreCase = true)) {
                                            card.lon = lonTx
                                        }
                                        card.idString = item.optString("pm_id")
                                        card.idCard = item.optString("id")
                                        card.uid = StringHelper.normalize(item.optString("uid"))
                                        card.name = StringHelper.formatTitle(item.optString("title"))
                                        val cardType = StringHelper.normalize(item.optString("type"))
                                        card.type_0 = cardType
                                        card.type_0_beifen = cardType
                                        // Cards from this reply are typed "zdy0627", and the
                                        // backup fields get the same values, so resetListToOrigin
                                        // restores this type after a line mark is removed.
                                        card.type = "zdy0627"
                                        card.type_beifen = "zdy0627"
                                        card.des0 = StringHelper.normalize(item.optString("desc"))
                                        card.baiduMapUid = item.optString("baiduMapUid")
                                        card.gaodeMapUid = item.optString("gaodeMapUid")
                                        card.sifangMapUid = item.optString("sifangMapUid")
                                        card.tengxunMapUid = item.optString("tengxunMapUid")
                                        card.appleMapUid = item.optString("appleMapUid")
                                        card.img = item.optString("icon")
                                        card.zdy_img_url = item.optString("icon")
                                        card.zdy_img_id = item.optString("iconId")
                                        val styleInfo = item.optJSONObject("styleInfo")
                                        if (styleInfo != null && styleInfo.length() > 0) {
                                            // MapDataParser parses the style object, given the
                                            // card's position in the array.
                                            parser.parseStyleInfo(i, styleInfo, card)
                                        }
                                        val url = item.optString("url")
                                        // A non-empty url wins. Otherwise detailInfo is
                                        // URL-decoded as UTF-8 into the card.
                                        if (url != null && !"".equals(url, ignoreCase = true)) {
                                            card.url = url
                                        } else {
                                            var detailInfo: String? = item.optString("detailInfo")
                                            if (detailInfo == null) {
                                                detailInfo = ""
                                            }
                                            if (!"".equals(detailInfo, ignoreCase = true)) {
                                                // A malformed escape leaves detailInfo unset on this
                                                // card only. Parsing continues with the next cards.
                                                try {
                                                    card.detailInfo = URLDecoder.decode(detailInfo, "utf-8")
                                                } catch (e: Exception) {
                                                    log(" - - - thread. detailInfo decode excep: " + e.toString())
                                                }
                                            }
                                        }
                                        log(" - - - thread.  listNewCard.add   : " + card.name)
                                        list.add(card)
                                    }
                                }
                                // listCards stays null when no usable card came back, and
                                // handleMessage passes it on unchanged to resetHotelCards.
                                if (list.size > 0) {
                                    model.listCards = list
                                }
                            }
                        }
                    } catch (e: Exception) {
                        log(" - - - thread. parse excep: " + e.toString())
                    }
                    // The type is set outside the try block, so handleMessage can branch on it
                    // even when parsing failed.
                    model.type = type0
                    val bundle = Bundle()
                    bundle.putSerializable("model", model)
                    val message = Message()
                    message.data = bundle
                    message.what = 1
                    // Elapsed time in whole seconds, used only for logging.
                    val elapsed = (System.currentTimeMillis() - startTime) / 1000
                    log(" - - -  耗时间：$elapsed")
                    messageHandler?.sendMessage(message)
                }
            }
        }
    }

    /**
     * Appends one hotel item to ja and returns true. On any exception it logs and returns false;
     * since the append is the last step, a failure leaves ja without the item.
     */
    fun appendJsonItem(
        cid: String?,
        hotelInfo: MapModel,
        ja: JSONArray
    ): Boolean {
        try {
            // lat and lon read lat_tem/lon_tem, so the item's lat/lng are the raw server
            // coordinates rather than the map-specific ones.
            val lat = hotelInfo.lat_tem
            val lon = hotelInfo.lon_tem
            val lat_tx = hotelInfo.lat_tx
            val lng_tx = hotelInfo.lon_tx
            val lat_tem = hotelInfo.lat_tem
            val lon_tem = hotelInfo.lon_tem
            val type = hotelInfo.type
            val mapType0 = hotelInfo.mapType0
            val title = hotelInfo.name
            val desc = ""
            val p_c_d = hotelInfo.province_city_district
            val model = ScreenHelper.deviceModel

            var mapType = ""
            var mapUid: String? = ""

            val baiduUid: String? = hotelInfo.baiduMapUid
            val gaodeUid: String? = hotelInfo.gaodeMapUid
            val tengxunUid: String? = hotelInfo.tengxunMapUid
            val sifangUid: String? = hotelInfo.sifangMapUid
            val appleUid: String? = hotelInfo.appleMapUid

            // The first non-empty uid wins, in the order baidu, gaode, tengxun, sifang, apple.
            // With none, mapType and mapUid stay empty.
            if (!StringHelper.isEmptyText(baiduUid)) {
                mapType = "baidu"
                mapUid = baiduUid
            } else if (!StringHelper.isEmptyText(gaodeUid)) {
                mapType = "gaode"
                mapUid = gaodeUid
            } else if (!StringHelper.isEmptyText(tengxunUid)) {
                mapType = "tengxun"
                mapUid = tengxunUid
            } else if (!StringHelper.isEmptyText(sifangUid)) {
                mapType = "sifang"
                mapUid = sifangUid
            } else if (!StringHelper.isEmptyText(appleUid)) {
                mapType = "apple"
                mapUid = appleUid
            }

            var detail: JSONObject? = null
            val detailInfo = hotelInfo.detailInfo
            // detailInfo must be a JSON object string. Blank or invalid text leaves detail null,
            // so mapLabel becomes "" and no detailInfo key is written.
            if (!(detailInfo.isNullOrBlank())) {
                try {
                    detail = JSONObject(detailInfo)
                } catch (e: Exception) {
                }
            }
            val tab_map = detail?.optString("tagMap") ?: ""

            log(" - - - lat           =$lat")
            log(" - - - lon           =$lon")
            log(" - - - lat_tx        =$lat_tx")
            log(" - - - lon_tx        =$lng_tx")
            log(" - - - lat_tem       =$lat_tem")
            log(" - - - lon_tem       =$lon_tem")
            log(" - - - type          =$type")
            log(" - - - mapType0      =$mapType0")
            log(" - - - tag           =$tab_map")
            log(" - - - title         =$title")
            log(" - - - desc          =$desc")
            log(" - - - baiduMapUid   =$baiduUid")
            log(" - - - tengxunMapUid =$tengxunUid")
            log(" - - - gaodeMapUid   =$gaodeUid")
            log(" - - - appleMapUid   =$appleUid")
            log(" - - - sifangMapUid  =$sifangUid")
            log(" - - - mapType       =$mapType")
            log(" - - - mapUid        =$mapUid")
            log(" - - - p_c_d         =$p_c_d")

            val json = JSONObject()
            // Coordinates are sent as strings, so a null coordinate becomes the text "null". A
            // null title, citys or cid makes org.json drop that key.
            json.put("lat", lat.toString() + "")
            json.put("lng", lon.toString() + "")
            json.put("latTx", lat_tx.toString() + "")
            json.put("lngTx", lng_tx.toString() + "")
            json.put("title", title)
            json.put("mapType", mapType)
            json.put("mapUid", mapUid)
            json.put("model", model)
            json.put("citys", p_c_d)
            json.put("mapLabel", tab_map)
            json.put("desc", desc)
            json.put("cid", cid)
            if (detail != null && detail.length() > 0) {
                json.put("detailInfo", detail)
            }

            // fixed card style
            val styleInfo = JSONObject()
            styleInfo.put("id", "9")
            styleInfo.put("textColor", "#FFFFFF")
            styleInfo.put("cardColor", "#006AFF")
            styleInfo.put("borderColor", "#006AFF")
            styleInfo.put("isShadow", "2")

            json.put("styleId", "9")
            json.put("styleInfo", styleInfo)

            // iconId carries the hotel id prefix itself, the same marker the save handler tests
            // card ids against.
            json.put("iconId", AddHotelViewModel.id_prefix)

            // Putting at index length() appends at the end, which keeps hotel items in card order.
            ja.put(ja.length(), json)


            log(" - - - json.str :" + json.toString())
            log(" - - - array.str:" + ja.toString())
            return true
        } catch (e: Exception) {
            log(" - - - create.Json.Item()  ,  excep: " + e.toString())
            return false
        }
    }

    // handle
    override fun handleMessage(msg: Message): Boolean {
        // what=2 only closes the loading dialog. what=1 carries the serialized MapModel built in
        // editOrDeleteLine. Every path returns false.
        if(msg.what == 2){
            LoadingDialog.dismissCenterLoading()
        }
        else if(msg.what == 1){
            val bundle: Bundle? = msg.data
            val o = bundle?.getSerializable("model")
            if (o is MapModel) {
                val model = o
                val status = model.status
                val type = model.type

                // Success means the status text "1", compared ignoring case. The success toast is
                // skipped when the tip manager needs the "blackline" tip; the add case below opens
                // a dialog of that same type.
                if ("1".equals(status, ignoreCase = true)) {

                    if(!ZdyMapTipManager(null).needsBlackTip("blackline")){
                        val toast = ToastHelper()
                        toast.showTruncatedToast("操作成功")
                    }

                    // If the activity is gone, the success toast has already shown but no view
                    // model is updated.
                    val c3 = contextRef?.get() ?: return false

                    // line deleted
                    if ("delete".equals(type, ignoreCase = true)) {
                        log(" - 删除 操作成功：$type")
                        // After a delete, the line status is reset with an empty id and color.
                        if (c3 is LazyMapStrategyActivity_TengXun_Zdy) {
                            val vm = c3.viewModel
                            vm?.resetLineStatus(type, "", "", null)
                        } else if (c3 is LazyMapStrategyActivity_BaiDu_Zdy) {
                            val vm = c3.viewModel
                            vm?.resetLineStatus(type,"", "", null)
                        }
                    }
                    // line edited or added
                    else if("edit".equals(type,ignoreCase = true)) {
                        log(" - 编辑or添加 操作成功：$type")
                        val listCards : MutableList<MapModel>? = model.listCards
                        val params = model.params1

                        log(" - 编辑or添加 操作成功:  $params")

                        // Cards are replaced first, then the line status is reset with the
                        // presenter's current lineId and lineColor rather than values from the
                        // reply. A new line also opens the "blackline" dialog.
                        if (c3 is LazyMapStrategyActivity_TengXun_Zdy) {
                            val vm = c3.viewModel
                            vm?.resetHotelCards(listCards)
                            val vm2 = c3.viewModel
                            vm2?.resetLineStatus(type,lineId, lineColor, null)

                            if("is_add_line".equals(params,ignoreCase = true)){
                                val vm3 = c3.viewModel
                                vm3?.showTypeDialog("blackline")
                            }
                        } else if (c3 is LazyMapStrategyActivity_BaiDu_Zdy) {
                            val vm = c3.viewModel
                            vm?.resetHotelCards(listCards)
                            val vm2 = c3.viewModel
                            vm2?.resetLineStatus(type,lineId, lineColor, null)

                            if("is_add_line".equals(params,ignoreCase = true)){
                                val vm3 = c3.viewModel
                                vm3?.showTypeDialog("blackline")
                            }
                        }

                    }


                } else {
                    // Any status other than "1" lands here. The server's msg text is shown, or the
                    // raw status when msg is empty, and the loading dialog is closed.
                    val messageStr = model.msgError
                    if (messageStr != null && !"".equals(messageStr, ignoreCase = true)) {
                        val toast = ToastHelper()
                        toast.showTruncatedToast(messageStr)
                    } else {
                        val toast = ToastHelper()
                        toast.showTruncatedToast("操作失败：$status")
                    }
                    LoadingDialog.dismissCenterLoading()
                }
            } else {
                // Reached when the bundle holds no MapModel.
                val toast = ToastHelper()
                toast.showTruncatedToast("操作失败")
                LoadingDialog.dismissCenterLoading()
            }
        }

        return false
    }


    // line count per map
    fun incrementLineCount() {
        // Each count and color method loads the preferences lazily, so they work even when the
        // constructor had no context.
        if (prefs == null) {
            prefs = FanApplication.getInstance().getSharedPreferences("SpMapAddLine0208", Context.MODE_PRIVATE)
        }
        // A missing count reads as 0. Example: a stored 2 becomes 3.
        val numGet = prefs?.getInt("num_" + mapId, 0) ?: return
        setLineCount(numGet+1)
    }
    fun decrementLineCount() {
        if (prefs == null) {
            prefs = FanApplication.getInstance().getSharedPreferences("SpMapAddLine0208", Context.MODE_PRIVATE)
        }
        // Not clamped, so a missing or zero count becomes -1.
        val numGet = prefs?.getInt("num_" + mapId, 0) ?: return
        setLineCount(numGet-1)
    }
    fun setLineCount(num: Int?) {
        if (prefs == null) {
            prefs = FanApplication.getInstance().getSharedPreferences("SpMapAddLine0208", Context.MODE_PRIVATE)
        }
        log(" - - - - - - - - - - - - - - - -")
        log(" - - - resetLine  num   ,  num=" + num + "   , mapID=" + mapId)
        log(" - - - - - - - - - - - - - - - -")
        // A null count writes nothing, though the log above still runs.
        if(num == null){
            return
        }
        val editor = prefs?.edit()
        // commit writes synchronously, so a following canAddLine on this thread sees the new
        // value.
        editor?.putInt("num_" + mapId, num)?.commit()
    }
    fun canAddLine(): Boolean {
        if (prefs == null) {
            prefs = FanApplication.getInstance().getSharedPreferences("SpMapAddLine0208", Context.MODE_PRIVATE)
        }
        val numGet = prefs?.getInt("num_" + mapId, 0)
        log(" - - - - - - - - - - - - - - - -")
        log(" - - - canAddLine byNum , 001 ,  num=" + numGet+ "   mapID=" + mapId)
        if (numGet == null) {
            return false
        }
        // Allows at most six lines per map: counts 0 to 5 allow another line, 6 or more do not. A
        // negative count also allows adding.
        var can_ = numGet < 6
        if(numGet >= 1){
            can_ = numGet < 6
        }
        log(" - - - canAddLine byNum , 002 ,  num=" + numGet+ "   ,  can_= " + can_)
        log(" - - - - - - - - - - - - - - - -")
        return can_
    }

    // color usage per map
    fun clearColors() {
        if (prefs == null) {
            prefs = FanApplication.getInstance().getSharedPreferences("SpMapAddLine0208", Context.MODE_PRIVATE)
        }
        // Writing "" instead of removing the keys is enough, because canUseColor treats an empty
        // owner as free.
        val keyBlue = mapId + "_" + COLOR_BLUE
        val keyRed = mapId + "_" + COLOR_RED
        val keyGreen = mapId + "_" + COLOR_GREEN
        val keyGold = mapId + "_" + COLOR_GOLD
        val keyHotPink = mapId + "_" + COLOR_HOTPINK
        val keyCadetBlue = mapId + "_" + COLOR_CADETBLUE
        val editor = prefs?.edit()
        editor?.putString(keyBlue, "")
        editor?.putString(keyRed, "")
        editor?.putString(keyGreen, "")
        editor?.putString(keyGold, "")
        editor?.putString(keyHotPink, "")
        editor?.putString(keyCadetBlue, "")
        editor?.commit()
        log(" - - - - - - - - - - - - - - - -")
        log(" - - - removeAll Color   ")
        log(" - - - - - - - - - - - - - - - -")
    }
    fun resetLineColor(lineColor: String?, lineId: String?) {
        if (lineColor == null) return
        if (prefs == null) {
            prefs = FanApplication.getInstance().getSharedPreferences("SpMapAddLine0208", Context.MODE_PRIVATE)
        }
        // Records lineId as the owner of this color on the current map. A null lineId passed to
        // putString acts as a removal in SharedPreferences, so the color reads as free again.
        val key = mapId + "_" + lineColor
        val editor = prefs?.edit()
        editor?.putString(key, lineId)?.commit()
        log(" - - - - - - - - - - - - - - - -")
        log(" - - - resetLine Color    ,  Color=" + lineColor + "   , mapID=" + mapId + "   lineId=" + lineId)
        log(" - - - - - - - - - - - - - - - -")
    }
    /**
     * Frees the color on the current map by storing "". A null color changes nothing.
     */
    fun removeLineColor(lineColor: String?) {
        if (lineColor == null) return
        if (prefs == null) {
            prefs = FanApplication.getInstance().getSharedPreferences("SpMapAddLine0208", Context.MODE_PRIVATE)
        }
        val key = mapId + "_" + lineColor
        val editor = prefs?.edit()
        editor?.putString(key, "")?.commit()
        log(" - - - - - - - - - - - - - - - -")
        log(" - - - removeLine Color    ,  Color=" + lineColor + "   , mapID=" + mapId)
        log(" - - - - - - - - - - - - - - - -")
    }

    /**
     * Returns true when no line owns the color on this map, or when the owner equals currentId
     * ignoring case. Example with red owned by "7": ("red","7") is true, while ("red","8") and
     * ("red",null) are false. A null color always gives false.
     */
    fun canUseColor(lineColor: String?, currentId: String?): Boolean {
        var can_ = false
        if (lineColor == null) return can_
        if (prefs == null) {
            prefs = FanApplication.getInstance().getSharedPreferences("SpMapAddLine0208", Context.MODE_PRIVATE)
        }
        val key = mapId + "_" + lineColor
        val lineId_ = prefs?.getString(key, "")
        log(" - - - - - - - - - - - - - - - -")
        if (lineId_ == null || "".equals(lineId_, ignoreCase = true)) {
            can_ = true
        } else if (lineId_.equals(currentId, ignoreCase = true)) {
            can_ = true
            log(" - - - canUse Color    ,  选择之前的颜色  line_id=" + lineId_+"  currentId=" + currentId+" ")
        }
        log(" - - - canUse Color    ,  Color=" + lineColor + "   , mapID=" + mapId + "   can_=" + can_)
        log(" - - - - - - - - - - - - - - - -")
        return can_
    }
    // first color not used yet on this map, or ""
    fun pickNewLineColor(): String? {

        var color_retur = ""

        log(" - - - - - - - - - - - - - - - -")
        log(" - - - - get_color_for_new_line ")

        // Passing null as the current id means only colors with no owner pass. Example: with blue
        // and red owned, green is returned; with all six owned, the result is "".
        val colors = arrayOf(COLOR_BLUE, COLOR_RED, COLOR_GREEN, COLOR_GOLD, COLOR_HOTPINK, COLOR_CADETBLUE)
        val n = colors.size

        for (i in 0 until n) {
            val color = colors[i]
            log(" - - - -第 $i 个 $color  ")
            val pass = canUseColor(color, null)
            if (pass) {
                color_retur = color
                log(" - - - -第 $i 个 $color   break , , , ")
                break
            }
        }
        log(" - - - - return color  = $color_retur ")
        log(" - - - - - - - - - - - - - - - -")
        return color_retur
    }

    /**
     * Shows the panel and replays a click on the circle matching lineColor, so the ownership
     * check, background swap and marker update all run as for a user tap. Needs the listeners from
     * init. An unknown or null lineColor selects nothing.
     */
    fun selectCurrentColor() {

        val context_ = contextRef?.get() ?: return
        val layout = layoutRef?.get() ?: return

        // color
        layout.visibility = View.VISIBLE

        if (COLOR_BLUE.equals(lineColor, ignoreCase = true)) {
            layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelBlue)?.performClick()
        } else if (COLOR_RED.equals(lineColor, ignoreCase = true)) {
            layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelRed)?.performClick()
        } else if (COLOR_GREEN.equals(lineColor, ignoreCase = true)) {
            layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelGreen)?.performClick()
        } else if (COLOR_CADETBLUE.equals(lineColor, ignoreCase = true)) {
            layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelCadetBlue)?.performClick()
        } else if (COLOR_GOLD.equals(lineColor, ignoreCase = true)) {
            layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelGold)?.performClick()
        } else if (COLOR_HOTPINK.equals(lineColor, ignoreCase = true)) {
            layout.findViewById<RelativeLayout>(R.id.relativeLayoutLelHotPink)?.performClick()
        }
    }


    // Marks the cards of one line and collects its points
    fun matchLineAndCard(needReset : Boolean,type0 : String?,listCard:MutableList<MapModel>?,listLine:MutableList<MapModel>?,outLat:MutableList<LatLng>?,outLatBaidu:MutableList<com.baidu.mapapi.model.LatLng>?) {

        log(" - - - - - - ")
        log(" - - - match_line_and_card , color =$type0")
        log(" - - - match_line_and_card , card  =${listCard?.size}")
        log(" - - - match_line_and_card , line  =${listLine?.size}")

        // Both lists must be non-empty. For each line entry with an id, the first card with the
        // same idCard (ignoring case) is marked with its position i in the line, typed
        // "zdyline0202", and put into listLine in place of the entry, so both lists then share
        // that object. Example: line ids [B, A] with cards [A, B, C] make listLine [cardB, cardA],
        // with B.indexLine 0 and A.indexLine 1, and points in the order B, A.
        if (listCard == null || listCard.size == 0) {
            log(" - - - card =null ,return")
            return
        }
        if (listLine == null || listLine.size == 0) {
            log(" - - - line =null ,return")
            return
        }

        val m = listLine.size
        val n = listCard.size

        for (i in 0 until m) {
            val line: MapModel? = listLine[i]
            val line_id = line?.idCard

            var is_find = false

            // Entries with a null or empty id are left as they are and add no point, so the point
            // lists can be shorter than the line.
            if (line_id != null && !"".equals(line_id, ignoreCase = true)) {
                FOR_CARD@ for (k in 0 until n) {
                    val card: MapModel? = listCard[k]
                    val _id = card?.idCard

                    if (card != null && line_id.equals(_id, ignoreCase = true)) {

                        // The card is changed in place, so listCard sees the new index and types
                        // even when needReset is false. type0 is only logged.
                        card.indexLine = i
                        card.type = "zdyline0202"
                        card.type_0 = "zdyline0202"

                        if(needReset){
                            listCard[k] = card
                            log(" - - - listCardneedReset=true , 重置 listCard111")
                        }
                        else{
                            log(" - - - listCardneedReset=false , 不设置 listCard111")
                        }

                        listLine[i] = card

                        // a failed Tencent point also skips the Baidu point
                        try {
                            // Null coordinates throw at !! and are caught, so that card adds no
                            // point to either list but stays marked.
                            if (outLat != null) {
                                outLat.add(LatLng(card.lat!!, card.lon!!))
                            }
                            if (outLatBaidu != null) {
                                outLatBaidu.add(com.baidu.mapapi.model.LatLng(card.lat!!, card.lon!!))
                            }
                        } catch (e: Exception) {
                        }

                        // found, stop searching
                        is_find = true
                        log(" - - - - - - ")
                        log(" - - - 找到line的 第 $i 个点 , break, id=$line_id")
                        log(" - - - 同时card的 第 $k 个点 , break, id=$_id")
                        break@FOR_CARD
                    }
                }
            }

            if (!is_find) {
                log(" 第 $i 个点, 未找到 . . .  !!! ")
            }

        }
    }
    /**
     * Rebuilds color ownership for the map from the full line list, then matches each line's
     * cards. clearColors runs first, so colors of lines missing from listAll become free. Lines
     * without cards still claim their color but get no point lists. A card on several lines keeps
     * the indexLine from the last line that matched it.
     */
    fun matchMoreLinesAndCards(listAll:MutableList<MapModel>?, listCards_:MutableList<MapModel>?) {

        val m = listAll?.size
        val n = listCards_?.size

        log(" - - - - - - ")
        log(" - - - more match_line_and_card , ")
        log(" - - - more match_line_and_card , 全部路线  size =$m")
        log(" - - - more match_line_and_card , 全部card  size =$n")

        if (listCards_ == null || listCards_.size == 0) {
            log(" - - - card =null ,return")
            return
        }
        if (listAll == null || listAll.size == 0) {
            log(" - - - listAll =null ,return")
            return
        }

        clearColors()

        for (i in 0 until m!!) {
            val oneLine = listAll[i]
            val idCurrent = oneLine.idString2
            val zdyColor = oneLine.skin
            // The owner key uses the line's idString2 and the color comes from its skin.
            // resetLineColor ignores a null skin.
            resetLineColor(zdyColor, idCurrent)

            val listCardsThisLine = oneLine.listLines

            log(" - - - more   ， 第 $i 条 ，路线 ， id=$idCurrent  ,  color=$zdyColor , size=${listCardsThisLine?.size} ")

            if(listCardsThisLine == null || listCardsThisLine.size == 0){
                log(" - - - more   ， 第 $i 条 ，路线  continue continue continue ")
                continue
            }
            else{
                val outLatThisLine = ArrayList<LatLng>()
                val outLatThisLineBaidu = ArrayList<com.baidu.mapapi.model.LatLng>()
                log(" - - - - - - - - - - - - - - - ")

                // needReset is false, so listCards_ entries keep their slots, though their fields
                // are marked in place.
                matchLineAndCard(false,zdyColor,listCards_,listCardsThisLine,outLatThisLine,outLatThisLineBaidu)

                log(" - - - more   第 $i 条    end  ")
                log(" - - - - - - - - - - - - - - - ")

                // The line's card list now holds the matched card objects. The two point lists are
                // new for this line, one for each map SDK's LatLng type.
                oneLine.listLines = listCardsThisLine
                oneLine.listLatLng_Tx = outLatThisLine
                oneLine.listLatLng_Bd = outLatThisLineBaidu
                listAll[i] = oneLine
            }

        }


    }
    /**
     * Undoes the line marks. Any card whose indexLine is neither null nor -1 gets -1, and its type
     * and type_0 come back from the backup fields. A null list gives n = -1, so the loop runs zero
     * times.
     */
    fun resetListToOrigin(type0: String?, listCard: MutableList<MapModel>?) {
        log(" - - - - - - - - - - - - - - - - - - - - - - - - - - -")
        log(" - - - - - - tag=$type0 - - resetList_to_origin - - - -")
        val n = listCard?.size ?: -1
        for (i in 0 until n) {
            val card: MapModel? = listCard?.get(i)
            val indexLine = card?.indexLine
            if (card != null && indexLine != null && indexLine != -1) {
                val oldtype_beifen = card.type_beifen
                val oldtype_0_beifen = card.type_0_beifen
                card.indexLine = -1
                card.type = oldtype_beifen
                card.type_0 = oldtype_0_beifen
                listCard?.set(i, card)
            }
            log(" - - - - - - tag=$type0 , 第 $i 项，  type=${card?.type} ,  type_0=${card?.type_0} ,  indexLine=${card?.indexLine}")
        }
        log(" - - - - - - - - - - - - - - - - - - - - - - - - - - -")
    }

    /**
     * Read-only trace of type, type_0 and indexLine for each card, with the same null-list
     * handling as resetListToOrigin.
     */
    fun logCards(tag: String?, listCard: MutableList<MapModel>?) {

        log(" - - - - - - - - - - - - - - - - - - - - - - - - - - -")
        log(" - - - - - - tag=$tag - - 遍历listcard数据 - - - -")

        val n = listCard?.size ?: -1
        var i = 0
        while (i < n) {
            val card: MapModel? = listCard?.get(i)
            log(" - - - - - - tag=$tag , 第 $i 项，  type=${card?.type} ,  type_0=${card?.type_0} ,  indexLine=${card?.indexLine}")
            i++
        }
        log(" - - - - - - - - - - - - - - - - - - - - - - - - - - -")
    }

    /**
     * Does anything only when AppConfig.isDebug is true. Every trace call in this class passes
     * through here.
     */
    fun log(msg: String?) {
        if (AppConfig.isDebug) {
            val line = " - - -$msg"
        }
    }

}
