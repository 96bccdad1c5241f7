/*
 * Builds Baidu MarkerOptions for map points by inflating a layout, sizing and styling it, and
 * turning the view into a bitmap icon. Point coordinates are either used as given or converted
 * with convertFromCommon from the base class. Each point marker stores its MapModel in an extra
 * Bundle under "model", so a marker handler can read it back. Pixel sizes are read once from
 * dimension resources when the object is created. The z-indexes rank the marker kinds: point
 * markers at 1, animated markers at 3 and the current-location marker at MAX_Z_INDEX.
 */
package com.lorvinix.util.map.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.util.map.MiaoBianTextView
import java.text.DecimalFormat

open class MapMarkerFactory(context: Context?) : BaseMap0(context) {

    /**
     * Formats with at least one integer digit and exactly two decimals. For example, 3.14159
     * becomes "3.14" and 0.5 becomes "0.50".
     */
    var decimalFormat = DecimalFormat("#0.00")
    var labelWidth = 30
    var lineSize = 0
    var gap = 0
    var cornerRadius = 0
    var markerSize = 0
    var paddingSmall = 0

    var pointSize = 0

    var redPointSize = 0
    var bluePointSize = 0

    fun createPointMarker(
        context: Context,
        isMain: Boolean,
        model: MapModel,
        layoutId: Int
    ): MarkerOptions? {
        val labelView = LayoutInflater.from(context).inflate(layoutId, null)
        // The inflated layout must contain a TextView with id tvBdmmMark. Otherwise the null from
        // findViewById fails the assignment to this non-null type.
        val label: TextView = labelView.findViewById<TextView>(R.id.tvBdmmMark)
        logDebug(" point name "+model.name)
        logDebug(" point type "+model.pointType)
        var w  = pointSize
        // The size starts at pointSize, and only types 2 and 3 override it. For example, type 4
        // keeps pointSize with the blue line drawable, while type 3 uses redPointSize.
        when (model.pointType) {
            // 当前点
            2 -> {
                w  = bluePointSize
                label.setBackground(context.getResources().getDrawable(R.drawable.bd_map_point_blue0))
            }
            // 车辆点
            3 -> {
                w  = redPointSize
                label.setBackground(context.getResources().getDrawable(R.drawable.bd_map_point_red))
            }
            // 线路点
            1 -> {
                label.setBackground(context.getResources().getDrawable(R.drawable.bd_map_line_point_red))
            }
            // 线路中心点
            4 -> {
                label.setBackground(context.getResources().getDrawable(R.drawable.bd_map_line_point_blue))
            }
            // 线上点
            5 -> {
                label.setBackground(context.getResources().getDrawable(R.drawable.bd_map_line_point_green))
            }
            // 已删除的线路点不显示
            0 -> {
                // Callers get null for type 0 and must skip adding a marker for it.
                return null
            }
            else -> {
                label.setBackground(context.getResources().getDrawable(R.drawable.bd_map_line_point_red))
            }
        }
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The square size is set before fromView renders the view, so the bitmap is captured at
        // this size.
        params.width = w
        params.height = w
        label.layoutParams = params
        val descriptor = BitmapDescriptorFactory.fromView(labelView)
        // When isMain is true, the stored values are treated as Baidu coordinates already;
        // otherwise they are converted from COMMON.
        val latLng =  if (!isMain) {
            convertFromCommon(model)
        } else {
            LatLng(model.lat!!.toDouble(), model.lon!!.toDouble())
        }
        val options = MarkerOptions()
        options.position(latLng)
        options.icon(descriptor)
        options.zIndex(1)
        options.draggable(false)
        // Centers the icon on the point.
        options.anchor(0.5f, 0.5f)
        val extraInfo = Bundle()
        // Requires MapModel to be Serializable for putSerializable.
        extraInfo.putSerializable("model", model)
        options.extraInfo(extraInfo)
        return options
    }

    /**
     *  隐藏点的占位标记点
     */
    fun createHidePointMarker(
        context: Context,
        isMain: Boolean,
        model: MapModel,
        layoutId: Int
    ): MarkerOptions? {
        val labelView = LayoutInflater.from(context).inflate(layoutId, null)
        val label: TextView = labelView.findViewById<TextView>(R.id.tvBdmmMark)
        logDebug(" point name "+model.name)
        logDebug(" point type "+model.pointType)
        // Always uses markerSize and one fixed drawable, whatever pointType is, and never returns
        // null.
        val w  = markerSize
        label.setBackground(context.resources.getDrawable(R.drawable.map_point_hide_red0))
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.width = w
        params.height = w
        label.layoutParams = params
        val descriptor = BitmapDescriptorFactory.fromView(labelView)
        val latLng =  if (!isMain) {
            convertFromCommon(model)
        } else {
            LatLng(model.lat!!.toDouble(), model.lon!!.toDouble())
        }
        val options = MarkerOptions()
        options.position(latLng)
        options.icon(descriptor)
        options.zIndex(1)
        options.draggable(false)
        options.anchor(0.5f, 0.5f)
        val extraInfo = Bundle()
        extraInfo.putSerializable("model", model)
        options.extraInfo(extraInfo)
        return options
    }

    fun createAnimatedMarker(
        context: Context,
        useBaidu: Boolean,
        model: MapModel,
        layoutId: Int
    ): MarkerOptions {
        val labelView = LayoutInflater.from(context).inflate(layoutId, null)
        // The view is rendered as inflated, with no resizing or background change.
        val descriptor = BitmapDescriptorFactory.fromView(labelView)
        val latLng =
            if (useBaidu) LatLng(
                model.lat!!.toDouble(),
                model.lon!!.toDouble()
            ) else convertFromCommon(
                model
            )
        val options = MarkerOptions()
        options.position(latLng)
        options.icon(descriptor)
        // Sits above point markers, which use zIndex 1.
        options.zIndex(3)
        options.draggable(false)

        //设置mark的动画类型
        options.animateType(MarkerOptions.MarkerAnimateType.grow)

        val extraInfo = Bundle()
        extraInfo.putSerializable("model", model)
        options.extraInfo(extraInfo)
        return options
    }

    /**
     * 一直都会居于顶部, 当前的点
     */
    fun createCurrentLocationMarker(input:String?,
        context: Context, nLatLng: LatLng, layoutId: Int
    ): MarkerOptions {
        // A null label is shown as "···".
        var input2 = input?:"···"
        val labelView = LayoutInflater.from(context).inflate(R.layout.map_mark_current, null)
        val labelTv: MiaoBianTextView = labelView.findViewById<MiaoBianTextView>(R.id.tvBdmmMarkMB)
        labelTv.text = input2?:"···"
        val descriptor = BitmapDescriptorFactory.fromView(labelView)
        // nLatLng is used as given, with no conversion. The large z-index keeps this marker above
        // the point and animated markers.
        val option = MarkerOptions().position(nLatLng).icon(descriptor).zIndex(MAX_Z_INDEX.toInt())
        option.draggable(false)
        // The icon's horizontal center and 60% of its height sit on the point.
        option.anchor(0.5f, 0.6f)
        return option
    }


    /**
     * Returns 1 only for a negative angle. For example, -30 gives 1f, while 0, positive angles and
     * NaN give 0f.
     */
    fun toMirrorFactor(angle: Float): Float {
        return if (angle < 0) 1f else 0f
    }

    fun toMirrorOffset(angle: Float): Float {
        return if (angle < 0) 1f else 0f
    }


    /**
     * Property initializers run in declaration order before this block, so these sizes replace
     * their 0 defaults. getDimension returns pixels as a float, and toInt truncates it. A null
     * context throws here.
     */
    init {
        cornerRadius = context!!.resources.getDimension(R.dimen.bd_map_corner0).toInt()
        markerSize = context.resources.getDimension(R.dimen.dp15).toInt()
        paddingSmall = context.resources.getDimension(R.dimen.dp12).toInt()
        pointSize = context.resources.getDimension(R.dimen.dp10).toInt()
        bluePointSize = context.resources.getDimension(R.dimen.dp25).toInt()
        redPointSize = context.resources.getDimension(R.dimen.dp38).toInt()
    }
}
