/*
 * Builds Tencent map MarkerOptions from inflated layouts, turning a MapModel or a LatLng into a
 * bitmap icon with a fixed anchor and z-order, never draggable. Pixel sizes for the different dot
 * kinds are read from dimension resources once, at construction. The setters can override them
 * before a create call, because each create method reads the fields only when it runs. The typed,
 * hide and tagged builders resize the layout's tvBdmmMark view to a square before rendering, so
 * the layout passed in must contain that id. Model-based builders force-unwrap lat and lon, so a
 * model missing either one throws.
 */
package com.lorvinix.util.map.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.util.map.MiaoBianTextView
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import java.text.DecimalFormat

/**
 * The context parameter is typed nullable, but init dereferences it with !!, so constructing with
 * null throws at once.
 */
open class MarkerFactory(context: Context?) : BaseMap0(context) {


    /**
     * Stays 0 unless setMainSize is called, since init does not assign it.
     */
    private var mainSize: Int = 0
    /**
     * Square edge in pixels that createTypedMarker uses for point types 1, 4 and 5 and for any
     * type it does not list.
     */
    private var lineSize: Int = 0
    private var midSize: Int = 0
    /**
     * Square edge that createHideMarker always uses, whatever the model's pointType.
     */
    private var hideSize: Int = 0
    /**
     * Edge for pointType 2; pointRedSize below is the edge for pointType 3.
     */
    private var pointBlueSize: Int = 0
    private var pointRedSize: Int = 0

    /**
     * marker zIdx
     */
    private var zIndex: Float = 5000F

    /**
     * 气泡圆角
     */
    private var cornerRadius: Int = 0

    /**
     * Pattern with two fixed decimals and at least one integer digit, e.g. 3.456 formats as "3.46"
     * and 0.5 as "0.50"; the getter and setter let callers share or replace it.
     */
    private var decimalFormat = DecimalFormat("#0.00")

    /**
     * Default 30; it changes only through setDotSize.
     */
    private var dotSize: Int = 30

    private var selectedIndex: Int = 0

    init {
        // getDimension returns pixels for the current density as a float, and toInt truncates it,
        // e.g. 12.75 becomes 12. The !! here also smart-casts context, so the lines below can use
        // it without further checks.
        cornerRadius = context!!.resources.getDimension(R.dimen.bd_map_corner0).toInt()

        // These sizes are fixed when the object is built, and later resource changes reach them
        // only through the setters.
        hideSize = context.resources.getDimension(R.dimen.dp15).toInt()
        midSize = context.resources.getDimension(R.dimen.dp12).toInt()
        lineSize = context.resources.getDimension(R.dimen.dp10).toInt()
        pointBlueSize = context.resources.getDimension(R.dimen.dp25).toInt()
        pointRedSize = context.resources.getDimension(R.dimen.dp38).toInt()
    }

    fun getLineSize(): Int {
        return lineSize
    }
    fun getMidSize(): Int {
        return midSize
    }

    fun getHideSize(): Int {
        return hideSize
    }

    fun getPointBlueSize(): Int {
        return pointBlueSize
    }

    fun getPointRedSize(): Int {
        return pointRedSize
    }


    fun getZIndex(): Float {
        return zIndex
    }

    fun getDotSize(): Int {
        return dotSize
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }


    fun setLineSize(lineSize: Int) {
        this.lineSize = lineSize
    }
    fun setMidSize(midSize: Int) {
        this.midSize = midSize
    }

    fun setHideSize(hideSize: Int) {
        this.hideSize = hideSize
    }

    fun setPointBlueSize(pointBlueSize: Int) {
        this.pointBlueSize = pointBlueSize
    }

    fun setPointRedSize(pointRedSize: Int) {
        this.pointRedSize = pointRedSize
    }

    fun setZIndex(zIndex: Float) {
        this.zIndex = zIndex
    }

    fun setDotSize(dotSize: Int) {
        this.dotSize = dotSize
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }


    /**
     * Picks the icon size and background from model.pointType. Type 0 keeps size 1 and the
     * layout's own background, and any type outside 0..5 gets the same look as type 1. For
     * example, pointType 3 gives a pointRedSize square with the red point drawable. The position
     * is built straight from model.lat and model.lon whatever hasWgs84 is.
     */
    fun createTypedMarker(context: Context, hasWgs84: Boolean, model: MapModel, layout: Int): MarkerOptions {
        val inflate = LayoutInflater.from(context).inflate(layout, null)
        val tv = inflate.findViewById<TextView>(R.id.tvBdmmMark)

        logDebug(" point name ${model.name}")
        logDebug(" point type ${model.pointType}")
        // Starting value of 1 is what type 0 ends up with, a 1x1 dot.
        var dotIconSize = 1

        when (model.pointType) {
            2 -> {
                dotIconSize = pointBlueSize
                tv.background = context.resources.getDrawable(R.drawable.bd_map_point_blue0)
            }
            3 -> {
                dotIconSize = pointRedSize
                tv.background = context.resources.getDrawable(R.drawable.bd_map_point_red)
            }
            1 -> {
                dotIconSize = lineSize
                tv.background = context.resources.getDrawable(R.drawable.bd_map_line_point_red)
            }
            4 -> {
                dotIconSize = lineSize
                tv.background = context.resources.getDrawable(R.drawable.bd_map_line_point_blue)
            }
            5 -> {
                dotIconSize = lineSize
                tv.background = context.resources.getDrawable(R.drawable.bd_map_line_point_green)
            }
            0 -> {
                // type 0 keeps the 1px size and no background
            }
            else -> {
                dotIconSize = lineSize
                tv.background = context.resources.getDrawable(R.drawable.bd_map_line_point_red)
            }
        }

        // The WRAP_CONTENT values are overwritten on the next lines, so the text view becomes a
        // dotIconSize square.
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        params.width = dotIconSize
        params.height = dotIconSize
        tv.layoutParams = params

        // fromView renders the view as it is at this moment, so the background and size must be
        // set before this call.
        val bitmap = BitmapDescriptorFactory.fromView(inflate)
        val markerOptions =
                MarkerOptions( com.tencent.tencentmap.mapsdk.maps.model.LatLng(model.lat!!, model.lon!!))
        markerOptions.icon(bitmap)
        // Z-index 1 puts these dots beneath hide markers (2) and beneath model and LatLng markers,
        // which use the zIndex field (5000 by default).
        markerOptions.zIndex(1f)
        markerOptions.draggable(false)
        // A centered anchor puts the middle of the dot on the coordinate.
        markerOptions.anchor(0.5f, 0.5f)
        return markerOptions
    }


    /**
     * Same steps as createTypedMarker, but pointType is not consulted: the size is always hideSize
     * with the hide drawable, and z-index 2 draws it above typed dots.
     */
    fun createHideMarker(context: Context, hasWgs84: Boolean, model: MapModel, layout: Int): MarkerOptions {
        val inflate = LayoutInflater.from(context).inflate(layout, null)
        val tv = inflate.findViewById<TextView>(R.id.tvBdmmMark)

        logDebug(" point name ${model.name}")
        logDebug(" point type ${model.pointType}")
        var dotIconSize = 1

        dotIconSize = hideSize
        tv.background = context.resources.getDrawable(R.drawable.map_point_hide_red0)

        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        params.width = dotIconSize
        params.height = dotIconSize
        tv.layoutParams = params

        val bitmap = BitmapDescriptorFactory.fromView(inflate)
        val markerOptions =
                MarkerOptions( com.tencent.tencentmap.mapsdk.maps.model.LatLng(model.lat!!, model.lon!!))
        markerOptions.icon(bitmap)
        markerOptions.zIndex(2f)
        markerOptions.draggable(false)
        markerOptions.anchor(0.5f, 0.5f)
        return markerOptions
    }

    /**
     * Renders the whole layout as the icon without resizing it. When hasWgs84 is true, the raw lat
     * and lon are used; otherwise the model goes through toTencentLatLng. No anchor is set here,
     * unlike the other builders.
     */
    fun createModelMarker(context: Context, hasWgs84: Boolean, model: MapModel, layout: Int): MarkerOptions {
        val inflate = LayoutInflater.from(context).inflate(layout, null)

        val bitmap = BitmapDescriptorFactory.fromView(inflate)

        val markerOptions = MarkerOptions(
            if (hasWgs84) com.tencent.tencentmap.mapsdk.maps.model.LatLng(
                model.lat!!,
                model.lon!!
            ) else toTencentLatLng(model)
        )
        markerOptions.icon(bitmap)
        // Uses the configurable zIndex field, so these markers sit above the typed, hide and
        // tagged markers unless it is set below 2.
        markerOptions.zIndex(zIndex)
        markerOptions.draggable(false)

        val carteView = Bundle()

        // The model is stored in a Bundle under the key "model", so whatever reads the tag must
        // unwrap the Bundle with that same key; putSerializable compiles only because MapModel is
        // Serializable.
        carteView.putSerializable("model", model)
        markerOptions.tag(carteView)

        return markerOptions
    }


    /**
     * Anchor (0.5, 1.0) puts the bottom center of the icon on nLatLng, which suits pin-shaped
     * layouts.
     */
    fun createLatLngMarker(context: Context, nLatLng: com.tencent.tencentmap.mapsdk.maps.model.LatLng, layout: Int): MarkerOptions {
        val inflate = LayoutInflater.from(context).inflate(layout, null)

        val bitmap = BitmapDescriptorFactory.fromView(inflate)

        val markerOptions = MarkerOptions(nLatLng)
        markerOptions.icon(bitmap)
        markerOptions.zIndex(zIndex)
        markerOptions.draggable(false)
        markerOptions.anchor(0.5f, 1.0f)
        return markerOptions
    }

    /**
     * 创建当前位置
     */
    fun createCurrentMarker(name: String?, context: Context, nLatLng: com.tencent.tencentmap.mapsdk.maps.model.LatLng, layout: Int): MarkerOptions {
        // A null name shows a placeholder label rather than an empty one.
        val lableName = name ?: "···"
        val inflate = LayoutInflater.from(context).inflate(R.layout.map_mark_current, null)
        val tv = inflate.findViewById<MiaoBianTextView>(R.id.tvBdmmMarkMB)

        tv.text = lableName

        val bitmap = BitmapDescriptorFactory.fromView(inflate)
        val markerOptions = MarkerOptions(nLatLng)
        markerOptions.icon(bitmap)

        // A very large z-index keeps this marker above every other marker built here.
        markerOptions.zIndex(90000000F)
        markerOptions.draggable(false)
        // A vertical anchor of 0.6 places the point slightly below the middle of the icon.
        markerOptions.anchor(0.5f, 0.6f)
        return markerOptions
    }


    /**
     * 标签marker
     * 标签不可见
     */
    fun createTaggedMarker(context: Context, model: MapModel, layout: Int): MarkerOptions {
        val inflate = LayoutInflater.from(context).inflate(layout, null)
        val tv = inflate.findViewById<TextView>(R.id.tvBdmmMark)

        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // A 1x1 view renders an almost invisible icon, so the marker mainly carries its tag.
        params.width = 1
        params.height = 1
        tv.layoutParams = params

        val bitmap = BitmapDescriptorFactory.fromView(inflate)
        val markerOptions =
                MarkerOptions( com.tencent.tencentmap.mapsdk.maps.model.LatLng(model.lat!!, model.lon!!))
        markerOptions.icon(bitmap)
        markerOptions.zIndex(1f)
        markerOptions.draggable(false)
        markerOptions.anchor(0.5f, 0.5f)
        // The tag is the MapModel itself, not a Bundle as in createModelMarker, so readers must
        // tell the two tag shapes apart.
        markerOptions.tag(model)
        return markerOptions
    }

    fun getCornerRadius(): Int {
        return cornerRadius
    }

    fun getDecimalFormat(): DecimalFormat {
        return decimalFormat
    }


    fun getMainSize(): Int {
        return mainSize
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
    }


    fun setDecimalFormat(decimalFormat: DecimalFormat) {
        this.decimalFormat = decimalFormat
    }



    fun setMainSize(mainSize: Int) {
        this.mainSize = mainSize
    }

    /**
     * 负逻辑
     */
    fun negativeFlag(inFlag: Float): Float {
        // Gives 1 for any negative input and 0 otherwise, e.g. -0.5 gives 1f, while 0f, -0f and
        // NaN all give 0f because those comparisons are false.
        return if (inFlag < 0) 1f else 0f
    }

    /**
     * 负逻辑
     */
    fun negativeFlagAlt(inFlag: Float): Float {
        // Same mapping as negativeFlag.
        return if (inFlag < 0) 1f else 0f
    }

}
