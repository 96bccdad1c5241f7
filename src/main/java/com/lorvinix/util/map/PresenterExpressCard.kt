/*
 * Builds side cards for map points that lie outside the visible Baidu map area and stacks them in
 * a RelativeLayout beside the map. updateWithMap, or updateData reusing a map stored earlier,
 * records the models, the center and the map's current visible bounds. renderCards then reads that
 * shared state, clears the layout and adds one card per off-screen point to a left or right
 * column, chaining each card under the previous one in that column through leftId and rightId.
 * Setting skipFlag to "1" defers rendering: renderCards sets pendingFlag, and retryPending later
 * clears both flags and renders. Tapping a card turns the model's url into an id and passes it to
 * the hosting activity's view model.
 */
package com.lorvinix.util.map

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.zenvabex.app.R
import com.mvc.util.LinkRouter
import com.lorvinix.model.MapModel
import com.lorvinix.util.StringHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.RoundedCornersTransform

class PresenterExpressCard {

    /**
     * Ids of the last card placed in the left and right columns; 0 means that column is still
     * empty, so the next card there gets no BELOW rule.
     */
    var leftId: Int = 0
    var rightId: Int = 0
    /**
     * Weak references, so the presenter does not keep the context or layout from being collected;
     * each use reads them again and returns quietly once they are cleared.
     */
    var contextRef: WeakReference<Context>? = null
    var layoutRef: WeakReference<RelativeLayout>? = null
    /**
     * When "1", renderCards clears the layout but builds no cards and sets pendingFlag to "1", so
     * retryPending can render later.
     */
    var skipFlag: String? = null
    var pendingFlag : String? = null
    var imageRadius : Int = 0
    var verticalGap : Int = 0
    /**
     * Edges of the visible map area, copied from bounds by the update methods; each edge is 0.0
     * when bounds or its corner is missing.
     */
    var rightBound = 0.0
    var leftBound = 0.0
    var topBound = 0.0
    var bottomBound = 0.0
    var models: List<MapModel>? = null
    /**
     * First view id for cards; the model at index i takes the block of five ids starting at baseId
     * + i*5.
     */
    var baseId = 1099001
    var centerLat = 0.0
    var centerLng = 0.0
    var zoomLevel = 0.0
    var center: LatLng? = null
    var bounds: LatLngBounds? = null
    var baiduMap : com.baidu.mapapi.map.BaiduMap? = null

    constructor(context: Context?, layout: RelativeLayout?){
        context?.let {
            contextRef = WeakReference<Context>(it)
        }
        layout?.let {
            layoutRef =  WeakReference<RelativeLayout>(it)
        }
    }

    /**
     * Same as updateWithMap but reads bounds from the baiduMap stored earlier; with none stored,
     * bounds becomes null, every edge becomes 0.0 and renderCards then shows no cards.
     */
    fun updateData(dataModels: List<MapModel>?,
                   centerLatLng: LatLng?) {

        models = dataModels
        center = centerLatLng
        // With a null centerLatLng, centerLat and centerLng keep their values from the previous
        // call.
        center?.let {
            centerLat = center!!.latitude
            centerLng = center!!.longitude
        }
        bounds = baiduMap?.mapStatus?.bound
        bounds?.let {
            // The !! turns a missing corner into an exception, so only that edge falls back to 0.0
            // and the update still finishes.
            try {
                topBound = bounds?.northeast?.latitude!!
            }catch (ex:Exception){
                topBound = 0.0
            }
            try {
                bottomBound = bounds?.southwest?.latitude!!
            }catch (ex:Exception){
                bottomBound = 0.0
            }
            try {
                rightBound = bounds?.northeast?.longitude!!
            }catch (ex:Exception){
                rightBound = 0.0
            }
            try {
                leftBound = bounds?.southwest?.longitude!!
            }catch (ex:Exception){
                leftBound = 0.0
            }
        }
        // Resetting the edges here keeps values from an earlier map state from surviving a call
        // that has no bounds.
        if (bounds ==null){
            rightBound = 0.0
            leftBound = 0.0
            topBound = 0.0
            bottomBound = 0.0
        }
    }

    /**
     * Call this before renderCards whenever the map moves or the data changes, because rendering
     * compares points only against the center and bounds stored here.
     */
    fun updateWithMap(dataModels: List<MapModel>?,
                   centerLatLng: LatLng?,baiduMap : BaiduMap?) {

        models = dataModels
        center = centerLatLng
        center?.let {
            centerLat = center!!.latitude
            centerLng = center!!.longitude
        }
        this.baiduMap = baiduMap
        bounds = baiduMap?.mapStatus?.bound
        bounds?.let {
            try {
                topBound = bounds?.northeast?.latitude!!
            }catch (ex:Exception){
                topBound = 0.0
            }
            try {
                bottomBound = bounds?.southwest?.latitude!!
            }catch (ex:Exception){
                bottomBound = 0.0
            }
            try {
                rightBound = bounds?.northeast?.longitude!!
            }catch (ex:Exception){
                rightBound = 0.0
            }
            try {
                leftBound = bounds?.southwest?.longitude!!
            }catch (ex:Exception){
                leftBound = 0.0
            }
        }
        if (bounds ==null){
            rightBound = 0.0
            leftBound = 0.0
            topBound = 0.0
            bottomBound = 0.0
        }
    }

    /**
     * Run at the start of each render so the first card in each column is not chained below a card
     * id from the previous render.
     */
    private fun eLeftIdReset(){
        rightId = 0
        leftId = 0
    }

    fun renderCards() {
        // A null or empty list clears the layout and returns, even if the context has already been
        // released.
        val size  = models?.size ?:0
        if(size == 0) {
            logTrace("")
            logDebug("r.e.s , size=0 , return !!")
            logTrace("")

            layoutRef?.get()?.removeAllViews()
            return
        }
        logTrace("")
        val context = contextRef?.get() ?: return
        val layout = layoutRef?.get() ?: return
        // The layout is cleared before the skipFlag check, so a deferred render leaves it empty
        // until retryPending runs.
        layout.removeAllViews()
        if ("1".equals(skipFlag)){
            pendingFlag = "1"
            return
        }
        eLeftIdReset()
        imageRadius = context.resources.getDimension(R.dimen.dp20).toInt()
        verticalGap = context.resources.getDimension(R.dimen.dp5).toInt()
        for(i in 0 until size) {
            val model = models?.get(i) ?: return
            val name = model.name
            // A null coordinate throws on !! and leaves 0.0; a 0.0 in either coordinate makes the
            // point count as missing, so a real point on the equator or prime meridian is skipped
            // too.
            var lat = 0.0
            try {
                lat= model.lat!!
            }catch (ex:Exception){

            }
            var lon = 0.0
            try {
                lon= model.lon!!
            }catch (ex:Exception){

            }
            if (lat==0.0||lon==0.0){
                continue
            }

            try {
                val latLng = LatLng(lat, lon)
                // contains is null when bounds is null, so without map bounds every point is
                // skipped.
                val contain = bounds?.contains(latLng)
                logTrace("")
                logDebug("\u7b2c $i \u4e2a, " + name + "  contain =" + contain)
                // Cards are only shown for points outside the visible map area
                if(contain == null ||contain)
                    continue
                val view = LayoutInflater.from(context).inflate(
                        R.layout.express_card_layout, null) as LinearLayout
                // The casts below expect express_card_layout to be a LinearLayout whose first
                // child is a RelativeLayout holding two ImageViews and whose second child is a
                // TextView; any other shape throws, and the outer catch skips that point.
                if(view.childCount <= 0 ) continue
                // Example: with baseId 1099001 and i = 2, the image gets 1099011, the arrow
                // 1099012, the name 1099013 and the card itself 1099014. The stride of five keeps
                // the blocks of different indices apart, and the card id is what later cards in
                // the same column chain BELOW.
                var id = baseId+i*5
                val layout_top = view.getChildAt(0) as RelativeLayout
                val iv_location = layout_top.getChildAt(0) as ImageView
                val iv_image = layout_top.getChildAt(1) as ImageView
                val name_tv = view.getChildAt(1) as TextView
                iv_image.id = id
                iv_location.id = id + 1
                name_tv.id = id + 2
                id += 3
                view.id = id
                val nameTv = name_tv
                nameTv.text = name
                try {
                    Picasso.with(context).load(model.img)
                            .transform(RoundedCornersTransform(imageRadius))
                            .fit().into(iv_image)
                }catch (ex:Exception){

                }

                logDebug( "r.e.s , 第 $i 个： $name , " +
                        model.img)
                // A point inside the horizontal span but outside the bounds lies north or south of
                // the view and goes to the column on its side of centerLng; a point left of
                // leftBound or right of rightBound goes straight to the left or right column.
                if ( lon >= leftBound && lon <= rightBound){
                    // Horizontally inside the map: only points above or below it get a card
                    if(lat > topBound || lat < bottomBound){
                        if(lon <= centerLng){
                            logDebug("r.e.s , 第 $i 个 ， "+" 超出高度， 在中心left  LeftId =" +leftId)
                            // The first left card keeps its inflated params and lands at the
                            // layout's top-left; each later left card is placed verticalGap below
                            // the previous one.
                            if(leftId!=0){
                                val layoutParams =
                                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT)
                                layoutParams.topMargin = verticalGap
                                layoutParams.addRule(RelativeLayout.BELOW,leftId)
                                view.layoutParams = layoutParams
                            }
                            leftId = id
                            try {
                                // The arrow points down when the point lies south of the center
                                // and up otherwise.
                                if (lat < centerLat) {
                                    Picasso.with(context).load(R.drawable.jt_left_down)
                                            .into(iv_location)
                                } else {
                                    Picasso.with(context).load(R.drawable.jt_left_up).into(iv_location)
                                }
                            }catch (ex:Exception){

                            }
                        }else {
                            logDebug("r.e.s , 第 $i 个 ， "+" 超出高度， 在中心right  rightId =" +rightId)
                            val layoutParams =
                                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT)
                            // Every right-column card aligns to the parent's right edge; only
                            // cards after the first are also chained below rightId.
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            if(rightId!=0){
                                layoutParams.topMargin = verticalGap
                                layoutParams.addRule(RelativeLayout.BELOW,rightId)
                            }
                            rightId = id
                            try {
                                // In this branch the down arrow is chosen only for points south of
                                // bottomBound, while the other branches compare the latitude with
                                // centerLat.
                                if (lat < bottomBound) {
                                    Picasso.with(context).load(R.drawable.jt_right_down)
                                            .into(iv_location)
                                } else {
                                    Picasso.with(context).load(R.drawable.jt_right_up).into(iv_location)
                                }
                            }catch (ex:Exception){

                            }
                            view.layoutParams = layoutParams
                        }
                        try{
                            // The tag holds the model index, and the click looks it up in whatever
                            // list models holds at click time; an index past the end of that list
                            // throws, and the exception is caught and logged.
                            view.tag = i
                            view.setOnClickListener {
                                try {
                                    val tag = view.tag as Int
                                    val mapModel = models?.get(tag) ?: return@setOnClickListener
                                    onCardClick(mapModel)
                                }catch (ex:Exception){
                                    logDebug("express.onclick. exce2 :" + ex.toString())
                                }
                            }
                            layout.addView(view)
                        }catch (ex:Exception){
                            logDebug("r.e.s , exep :" + ex.toString())
                        }
                    }
                }else {
                    // Here the side is chosen by longitude alone, whatever the point's latitude.
                    if (lon < leftBound){
                        logDebug("r.e.s , 第 $i 个 ， "+" 小于最左边  LeftId =" +leftId)
                        if(leftId!=0){
                            val layoutParams =
                                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT)
                            layoutParams.topMargin = verticalGap
                            layoutParams.addRule(RelativeLayout.BELOW,leftId)
                            view.layoutParams = layoutParams
                        }
                        leftId = id
                        try {
                            if (lat < centerLat) {
                                Picasso.with(context).load(R.drawable.jt_left_down)
                                        .into(iv_location)
                            } else {
                                Picasso.with(context).load(R.drawable.jt_left_up)
                                        .into(iv_location)
                            }
                        }catch (ex:Exception){

                        }
                    }else if(lon > rightBound){
                        logDebug("r.e.s , 第 $i 个 ， "+" 大于最右边  rightId =" +rightId)
                        val layoutParams =
                                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        if(rightId!=0){
                            layoutParams.topMargin = verticalGap
                            layoutParams.addRule(RelativeLayout.BELOW,rightId)
                        }
                        rightId = id
                        try {
                            if (lat < centerLat) {
                                Picasso.with(context).load(R.drawable.jt_right_down)
                                        .into(iv_location)
                            } else {
                                Picasso.with(context).load(R.drawable.jt_right_up).into(iv_location)
                            }
                        }catch (ex:Exception){

                        }
                        view.layoutParams = layoutParams
                    }
                    // This tagging, click wiring and add are shared by both side branches above.
                    try{
                        view.tag = i
                        view.setOnClickListener {
                            try {
                                val tag = view.tag as Int
                                val mapModel = models?.get(tag) ?: return@setOnClickListener
                                onCardClick(mapModel)
                            }catch (ex:Exception){
                                logDebug("express.onclick. exce :" + ex.toString())
                            }
                        }
                        layout.addView(view)
                    }catch (ex:Exception){
                        logDebug("r.e.s , exep :" + ex.toString())
                    }
                }
            }catch (ex:Exception){
                logDebug("r.e.s , exep :" + ex.toString())
            }
        }
    }

    /**
     * Acts only after renderCards was deferred by skipFlag; clearing both flags first lets the
     * render below run at once instead of deferring again.
     */
    fun retryPending(){
        if("1".equals(pendingFlag)){
            pendingFlag = null
            skipFlag = null
            renderCards()
        }
    }

    fun onStart() {

    }

    fun onStop() {

    }


    fun logDebug(content:String?){
        if(AppConfig.updateCheckEnabled) {
            val log = " - - - $content"
        }
    }

    fun logTrace(content:String?){
        if(AppConfig.updateCheckEnabled) {
        }
    }

    /**
     * Builds an id from the card's url through LinkRouter, and an empty result ends the click with
     * nothing selected. Only a LazyMapStrategyActivity host reacts, by calling selectAndFocusMap
     * with the card's idCard, that id, the name and the model; the other activity branch does
     * nothing.
     */
    fun onCardClick(model: MapModel){
        val context = contextRef?.get() ?: return
        val idCard = model.idCard
        val url = model.url
        val name = model.name
        val nid = LinkRouter(context).parseInodeId("", url, null, "", "")
        if (StringHelper.isEmpty(nid)) {
            return
        }
        logTrace("")
        logDebug("match.click , id    :" + idCard)
        logDebug("match.click , name  :" + name)
        logDebug("match.click , nid   :" + nid)
        logDebug("match.click , url   :" + url)
        logTrace("")
        if (context is LazyMapStrategyActivity) {
            context.viewModel?.selectAndFocusMap(idCard,nid,name,model)
        }else if(context is LazyMapStrategyActivity_TengXun) {

        }
    }

    enum class RightOrLeft{
        Right,Left
    }

}
