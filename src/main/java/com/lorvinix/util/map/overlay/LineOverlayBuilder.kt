package com.lorvinix.util.map.overlay

import android.graphics.Color
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng

/**
 * Builds the polyline options of a route in the route's colour ("#rrggbb" or a colour name; an
 * unknown colour draws blue).
 */
open class LineOverlayBuilder(colorName: String?) {

    val color: Int = try {
        Color.parseColor(colorName ?: "")
    } catch (e: Exception) {
        DEFAULT_COLOR
    }

    open val width = 10

    fun buildOptions(points: List<LatLng>?): OverlayOptions? {
        if (points == null || points.size < 2) return null
        return PolylineOptions().points(ArrayList(points)).width(width).color(color).zIndex(2)
    }

    companion object {
        val DEFAULT_COLOR = Color.parseColor("#3385FF")
    }
}
