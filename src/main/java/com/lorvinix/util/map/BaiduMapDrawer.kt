/*
 * Draws fixed and model-driven overlays on a Baidu map, taking colours, drawables and dimensions
 * from the Context held by BaseMap0's contextRef. addGroundOverlay stretches a view-rendered image
 * over the box enclosing three fixed points and then calls addHolePolygon, so one call lays both
 * overlays. drawArea turns a MapModel's point list into a translucent polygon with an invisible
 * stroke, plus a separate dotted polyline that traces its outline, with colours chosen by
 * areaSkin. Each method draws nothing when the context has been released.
 */
package com.lorvinix.util.map

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.HoleOptions
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.util.map.base.BaseMap0

class BaiduMapDrawer(context: Context?) : BaseMap0(context) {

    /**
     * 在三个点围成的范围内贴一张半透明图片覆盖物，然后绘制固定多边形
     */
    fun addGroundOverlay(mBaiduMap: BaiduMap) {
        val sw = LatLng(31.145252300, 121.666430900)
        val ne = LatLng(31.145901400, 121.665999700)
        val pt = LatLng(31.146890400, 121.668191600)
        // The builder grows a box around every included point, so the include order does not
        // matter; sw has the larger longitude (121.6664309 against 121.6659997), so the box's
        // corners are not simply sw and ne.
        val bounds = LatLngBounds.Builder().include(pt).include(sw).include(ne).build()
        // If the context is gone, neither the image nor the polygon from addHolePolygon is added.
        val context = contextRef?.get()
        if (context != null) {
            val imageView = ImageView(context)
            val fl = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            fl.width = 200
            fl.height = 200
            imageView.layoutParams = fl
            imageView.setImageDrawable(context.resources.getDrawable(R.drawable.bg_radius_black_oval))
            // The view is not attached to any layout, so it is measured with UNSPECIFIED specs to
            // give it a size of its own before fromView turns it into a bitmap.
            imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val bitmap = BitmapDescriptorFactory.fromView(imageView)
            val options = GroundOverlayOptions().positionFromBounds(bounds).image(bitmap).transparency(0.5f)
            mBaiduMap.addOverlay(options)
            // Chained here, so the fixed polygon appears only when the ground overlay does, and
            // each call adds a new copy of both overlays.
            addHolePolygon(mBaiduMap)
        }
    }

    /**
     * 用固定坐标绘制多边形区域（带一个空的 HoleOptions）
     */
    fun addHolePolygon(mBaiduMap: BaiduMap) {
        val context = contextRef?.get()
        if (context != null) {
            // Seven fixed vertices in drawing order; the polygon closes itself from the last point
            // back to the first, so unlike drawArea no point is repeated.
            val latLngs = ArrayList<LatLng>()
            latLngs.add(LatLng(31.148771700, 121.666031100))
            latLngs.add(LatLng(31.149312600, 121.666085000))
            latLngs.add(LatLng(31.149722100, 121.666606000))
            latLngs.add(LatLng(31.149026700, 121.667082100))
            latLngs.add(LatLng(31.149011300, 121.667890600))
            latLngs.add(LatLng(31.148200000, 121.667809800))
            latLngs.add(LatLng(31.148091800, 121.667163000))
            val holeOptions = HoleOptions()
            // Fill and a width-5 stroke come from colour resources, and zIndex 0 puts it on the
            // same layer as drawArea's overlays.
            val polygonOptions = PolygonOptions().points(latLngs).fillColor(ContextCompat.getColor(context, R.color.black_282828)).stroke(Stroke(5, ContextCompat.getColor(context, R.color.red_fa5e46))).addHoleOption(holeOptions).zIndex(0)
            mBaiduMap.addOverlay(polygonOptions)
        }
    }

    /**
     * 按 areaSkin 颜色绘制区域填充和虚线边框
     */
    fun drawArea(model: MapModel, mBaiduMap: BaiduMap) {
        val context = contextRef?.get()
        if (context != null) {
            // getDimension returns pixels and toInt truncates them; for example, a 2dp dimension
            // at density 3.0 gives 6, used for both the stroke and the dotted line.
            val lineWidth = context.resources.getDimension(R.dimen.dp2).toInt()
            val points = model.listPoints
            // Missing or empty points end the call early, which also keeps ll[0] below from
            // failing on an empty list.
            if (points == null || points.size == 0) {
                return
            }
            val areaSkin = model.areaSkin
            val ll = ArrayList<LatLng>()
            // lat and lon are force-unwrapped, so a point missing either throws a
            // NullPointerException before any overlay for this model is added.
            points.forEach { p ->
                ll.add(LatLng(p.lat!!, p.lon!!))
            }
            // Yellow is the default, so a null or unknown areaSkin draws like "yellow"; matching
            // is case-sensitive, so "Red" also stays yellow.
            var areaFillColor = R.color.yellow_32ffc144
            var areaStokeColor = R.color.yellow_ffc144
            when (areaSkin) {
                "red" -> {
                    areaFillColor = R.color.red_32f75b5c
                    areaStokeColor = R.color.red_f75b5c
                }
                "blue" -> {
                    areaFillColor = R.color.blue_325e97ff
                    areaStokeColor = R.color.blue_5e97ff
                }
                "yellow" -> {
                    areaFillColor = R.color.yellow_32ffc144
                    areaStokeColor = R.color.yellow_ffc144
                }
            }

            val hole = HoleOptions()
            // The stroke uses the transparent colour, so this polygon supplies only the fill and
            // the visible border comes from the polyline.
            val polygonOption = PolygonOptions()
                    .points(ll)
                    .fillColor(ContextCompat.getColor(context, areaFillColor))
                    .stroke(Stroke(lineWidth, ContextCompat.getColor(context, R.color.transparent)))
                    .zIndex(0)
            mBaiduMap.addOverlay(polygonOption)
            // 闭合边框
            ll.add(ll[0])
            // The appended first point makes the line end where it began, e.g. points A, B, C are
            // drawn as A, B, C, A.
            val lineOption = PolylineOptions().dottedLine(true).width(lineWidth).color(ContextCompat.getColor(context, areaStokeColor)).points(ll).zIndex(0)
            mBaiduMap.addOverlay(lineOption)
        }
    }
}
