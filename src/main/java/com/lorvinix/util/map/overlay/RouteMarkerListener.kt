package com.lorvinix.util.map.overlay

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.TextOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.RouteLine

/**
 * The overlay of one planned (walking) route on a Baidu map: a line from the start through the
 * steps that carry a position to the end, and the title at the start. The name given is the route's
 * colour when it is one ("#rrggbb"), else its title. As the map's marker click listener it
 * consumes clicks on its own markers.
 */
open class RouteMarkerListener(title: String?, map: BaiduMap?) : LineOverlayBuilder(title), BaiduMap.OnMarkerClickListener {

    private val title = title
    private val map = map
    private var line: RouteLine<*>? = null
    private val overlays: MutableList<Overlay> = ArrayList()

    fun setData(line: RouteLine<*>?) {
        this.line = line
    }

    fun points(): List<LatLng> {
        val route = line ?: return emptyList()
        val points = ArrayList<LatLng>()
        route.starting?.let { points.add(it) }
        for (step in route.allStep) if (step is LatLng) points.add(step)
        route.terminal?.let { points.add(it) }
        return points
    }

    /** Draws the route (again): earlier overlays of this route are removed first. */
    fun addToMap() {
        val map = map ?: return
        removeFromMap()
        buildOptions(points())?.let { options -> map.addOverlay(options)?.let { overlays.add(it) } }
        val start = line?.starting ?: return
        if (!title.isNullOrEmpty() && !title.startsWith("#")) {
            map.addOverlay(TextOptions().text(title).position(start))?.let { overlays.add(it) }
        }
    }

    fun removeFromMap() {
        for (overlay in overlays) overlay.remove()
        overlays.clear()
    }

    override fun onMarkerClick(marker: Marker?): Boolean = marker != null && overlays.contains(marker)
}
