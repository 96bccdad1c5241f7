/*
 * Draws overlays on a Tencent map, using the Context held by BaseMap0's contextRef, and mirrors
 * the Baidu drawing code. addGroundOverlay renders a drawable into a half-transparent image
 * stretched over the box enclosing three fixed points, then calls addHolePolygon. drawArea turns a
 * MapModel's points into a translucent polygon whose outline is drawn by a separate closed
 * polyline, coloured by areaSkin. Nothing is drawn when the context has been released, and
 * drawArea also returns at once for a null map.
 */
package com.lorvinix.util.map

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.util.map.base.BaseMap0
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.GroundOverlayOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions

class TencentMapDrawer(context: Context?) : BaseMap0(context) {

    /**
     * 在三个点围成的范围内贴一张半透明图片覆盖物
     */
    fun addGroundOverlay(mTencentMap: TencentMap) {
        val sw = LatLng(31.145252300, 121.666430900)
        val ne = LatLng(31.145901400, 121.665999700)
        val pt = LatLng(31.146890400, 121.668191600)
        // The builder grows a box around all three points, so the include order does not matter;
        // sw's longitude exceeds ne's, so the result's corners are not simply sw and ne.
        val bounds = LatLngBounds.Builder().include(pt).include(sw).include(ne).build()
        // If the context is gone, neither the image overlay nor the addHolePolygon call happens.
        val context = contextRef?.get()
        if (context != null) {
            val imageView = ImageView(context)
            val fl = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            fl.width = 200
            fl.height = 200
            imageView.layoutParams = fl
            imageView.setImageDrawable(context.resources.getDrawable(R.drawable.bg_radius_black_oval))
            // The unattached view is measured with UNSPECIFIED specs so it has a size before
            // fromView renders it into a bitmap.
            imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val bitmap = BitmapDescriptorFactory.fromView(imageView)
            // The options take the bounds, the bitmap and alpha 0.5f, and are added through the
            // map's addGroundOverlay.
            val options = GroundOverlayOptions().latLngBounds(bounds).bitmap(bitmap).alpha(0.5f)
            mTencentMap.addGroundOverlay(options)
            addHolePolygon(mTencentMap)
        }
    }

    /**
     * 准备固定多边形的坐标点（目前未绘制）
     */
    fun addHolePolygon(mTencentMap: TencentMap) {
        val context = contextRef?.get()
        if (context != null) {
            val latLngs = ArrayList<LatLng>()
            latLngs.add(LatLng(31.148771700, 121.666031100))
            latLngs.add(LatLng(31.149312600, 121.666085000))
            latLngs.add(LatLng(31.149722100, 121.666606000))
            latLngs.add(LatLng(31.149026700, 121.667082100))
            latLngs.add(LatLng(31.149011300, 121.667890600))
            latLngs.add(LatLng(31.148200000, 121.667809800))
            latLngs.add(LatLng(31.148091800, 121.667163000))
        }
    }

    /**
     * 按 areaSkin 颜色绘制区域填充和边框
     */
    fun drawArea(model: MapModel, mTencentMap: TencentMap?) {
        // A null map ends the call before any resource lookup, unlike the Baidu variant, which
        // requires a non-null map.
        mTencentMap ?: return
        val context = contextRef?.get()
        if (context != null) {
            // The pixel size is truncated to Int here and turned back into a Float below with *
            // 1f; e.g. 6.5 px becomes 6, then 6.0f.
            val lineWidth = context.resources.getDimension(R.dimen.dp2).toInt()
            val points = model.listPoints
            // Missing or empty points return early, which also keeps ll[0] below from failing on
            // an empty list.
            if (points == null || points.size == 0) {
                return
            }
            val areaSkin = model.areaSkin
            val ll = ArrayList<LatLng>()
            // lat and lon are force-unwrapped, so a point missing either throws before anything is
            // added to the map.
            points.forEach { p ->
                ll.add(LatLng(p.lat!!, p.lon!!))
            }
            // Yellow is the default, so a null or unknown areaSkin, or one in a different case
            // such as "Blue", draws like "yellow".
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

            // The stroke colour is transparent, so the polygon supplies only the fill and the
            // visible border comes from the polyline.
            val polygonOption = PolygonOptions()
                    .addAll(ll)
                    .fillColor(ContextCompat.getColor(context, areaFillColor))
                    .strokeColor(ContextCompat.getColor(context, R.color.transparent))

            mTencentMap.addPolygon(polygonOption
                    .strokeWidth(lineWidth * 1f)
                    .visible(true)
                    .zIndex(0)
                    .clickable(false))

            // 闭合边框
            ll.add(ll[0])
            // The appended first point closes the path, e.g. A, B, C becomes A, B, C, A, and the
            // width matches the polygon's stroke width.
            val lineOption = PolylineOptions()
                    .lineCap(true)
                    .lineType(2)
                    .width(lineWidth * 1f)
                    .color(ContextCompat.getColor(context, areaStokeColor))
                    .latLngs(ll)
                    .zIndex(0)
                    .visible(true)
            mTencentMap.addPolyline(lineOption)
        }
    }
}
