/*
 * Converts map points held as MapModel into coordinate objects for the Baidu and Tencent map SDKs,
 * either passing the latitude and longitude through unchanged or converting them to Baidu
 * coordinates from the COMMON, GPS or WGS source systems. It also classifies a direction plus two
 * angles and two ratios into an axis or quadrant. It keeps a weakly held Context and a single
 * CardInterface listener that callers set directly or through a lambda. Subclasses inherit the
 * converters and the log hook, and the nested interface carries results back to the caller.
 */
package com.lorvinix.util.map.base

import android.content.Context
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.baidu.mapsdkplatform.comapi.util.CoordTrans
import com.lorvinix.model.MapModel
import java.lang.ref.WeakReference

open class BaseMap0(context: Context?) {

    /**
     * Held weakly so this object does not keep a Context alive; it stays null when the constructor
     * receives null.
     */
    var contextRef: WeakReference<Context>? = null
    var listener: CardInterface? = null
    var enabled = false
    var scale = 1f

    init {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
        }
    }


    /**
     * Ratios count only when strictly between 0 and 1, and the checks run from most specific to
     * least, so the first match wins. For example, direct0 "TOP" with xRatio0 0.5 and yRatio0 0.5
     * gives X轴, because the direction is matched ignoring case.
     */
    fun resolveAxis(direct0: String?, angleA0: Float, angleB0: Float, xRatio0: Float, yRatio0: Float): AxisQuadrant {
        if (0 < xRatio0 && xRatio0 < 1 && 0 < yRatio0 && yRatio0 < 1) {
            if ("left".equals(direct0, ignoreCase = true)) {
                return AxisQuadrant.Y轴
            }
            if ("right".equals(direct0, ignoreCase = true)) {
                return AxisQuadrant.Y轴
            }
            if ("top".equals(direct0, ignoreCase = true)) {
                return AxisQuadrant.X轴
            }
            if ("bottom".equals(direct0, ignoreCase = true)) {
                return AxisQuadrant.X轴
            }
        }
        // Reached when at most one ratio is in range, so the direction only counts if its own
        // ratio is valid. For example, "left" with xRatio0 2 falls past this block.
        if ("left".equals(direct0, ignoreCase = true) && 0 < xRatio0 && xRatio0 < 1)
            return AxisQuadrant.Y轴
        if ("right".equals(direct0, ignoreCase = true) && 0 < xRatio0 && xRatio0 < 1)
            return AxisQuadrant.Y轴
        if ("bottom".equals(direct0, ignoreCase = true) && 0 < yRatio0 && yRatio0 < 1)
            return AxisQuadrant.X轴
        if ("top".equals(direct0, ignoreCase = true) && 0 < yRatio0 && yRatio0 < 1)
            return AxisQuadrant.X轴

        // With no usable direction, an in-range xRatio0 takes precedence. For example, xRatio0 0.3
        // and yRatio0 0.7 gives Y轴.
        if (0 < xRatio0 && xRatio0 < 1)
            return AxisQuadrant.Y轴
        if (0 < yRatio0 && yRatio0 < 1)
            return AxisQuadrant.X轴

        // Angles decide only when neither ratio is in range. For example, angleA0 1 and angleB0 -1
        // gives 第一象限, while both angles at 0, or a NaN angle, match no branch and give 未定义.
        if (angleA0 == 0f && angleB0 != 0f)
            return AxisQuadrant.Y轴
        else if (angleA0 != 0f && angleB0 == 0f)
            return AxisQuadrant.X轴
        else if (angleA0 > 0 && angleB0 > 0)
            return AxisQuadrant.第四象限
        else if (angleA0 > 0 && angleB0 < 0)
            return AxisQuadrant.第一象限
        else if (angleA0 < 0 && angleB0 > 0)
            return AxisQuadrant.第三象限
        else if (angleA0 < 0 && angleB0 < 0)
            return AxisQuadrant.第二象限
        else
            return AxisQuadrant.未定义
    }

    enum class AxisQuadrant {
        第一象限,
        第二象限,
        第三象限,
        第四象限,
        未定义,
        X轴,
        Y轴

    }

    /** The listener as a lambda (the map screen's form). */
    fun setListener(block: (Any?, Any?, Any?) -> Unit) {
        // Replaces any earlier listener and forwards all three arguments unchanged to the lambda.
        listener = object : CardInterface {
            override fun onResult(switch: Any?, other: Any?, obj: Any?) = block(switch, other, obj)
        }
    }

    /** The name the map presenters and cards log under. */
    open fun log(msg: String?) = logTrace(msg)

    fun logTrace(msg: String?) {
        // 日志输出已关闭
    }

    fun logDebug(msg: String?) {
        // 日志输出已关闭
    }

    /**
     * 坐标类型转换 通用坐标转百度
     */
    fun convertFromCommon(model: MapModel): LatLng {
        // Both lat and lon must be non-null, or the !! throws before any conversion runs.
        val latLng = LatLng(
            model.lat!!.toDouble(),
            model.lon!!.toDouble()
        )
        // The point and the source type must both be set on the converter before convert() is
        // called, which then returns the Baidu coordinate.
        val converter = CoordinateConverter()
        converter.coord(latLng)
        converter.from(CoordinateConverter.CoordType.COMMON)
        // 执行转换操作
        return converter.convert()
    }

    /**
     *  WGS坐标转百度
     */
    fun convertFromWgs(model: MapModel): LatLng {
        val sourceLatLng = LatLng(
            model.lat!!.toDouble(),
            model.lon!!.toDouble()
        )
        // The SDK utility converts in one call, with no converter object to configure.
        val descLatLng = CoordTrans.wgsToBaidu(sourceLatLng)
        return descLatLng
    }
    /**
     * GPS坐标转百度
     */
    fun convertFromGps(model: MapModel): LatLng {
        val latLng = LatLng(
            model.lat!!.toDouble(),
            model.lon!!.toDouble()
        )
        val converter = CoordinateConverter()
        converter.coord(latLng)
        converter.from(CoordinateConverter.CoordType.GPS)
        // 执行转换操作
        return converter.convert()
    }

    fun toTencentLatLng(model: MapModel): com.tencent.tencentmap.mapsdk.maps.model.LatLng {
        return com.tencent.tencentmap.mapsdk.maps.model.LatLng(
            model.lat!!.toDouble(),
            model.lon!!.toDouble()
        )
    }


    /**
     * 百度地图：把坐标直接填入列表，不做坐标转换
     */
    fun fillBaiduLatLngs(list: List<MapModel>?, listBd: MutableList<LatLng>) {
        // Clearing first means a null or empty input leaves listBd empty. If an item with a null
        // coordinate throws partway through, the entries added before it remain.
        listBd.clear()
        if (list != null && list.size > 0) {
            for (i in list.indices) {
                listBd.add(
                    LatLng(
                        list[i].lat!!.toDouble(), list[i].lon!!.toDouble()
                    )
                )
            }
        }
    }

    /**
     * 腾讯地图：把坐标直接填入列表
     */
    fun fillTencentLatLngs(
        list: List<MapModel>?,
        listBd: MutableList<com.tencent.tencentmap.mapsdk.maps.model.LatLng>
    ) {
        // Works like the Baidu variant: it clears first, keeps the input order and does no
        // conversion.
        listBd.clear()
        if (list != null && list.size > 0) {
            for (i in list.indices) {
                listBd.add(
                    com.tencent.tencentmap.mapsdk.maps.model.LatLng(
                        list[i].lat!!.toDouble(),
                        list[i].lon!!.toDouble()
                    )
                )
            }
        }
    }

    companion object {
        const val MAX_Z_INDEX = 90000000f

        const val DRAW_TAG = "zdy0627"
        const val TIP_BLACK_TAG = "tip_black29"
        const val LINE_TAG = "zdyline0202"
        const val LINE_EDIT_TAG = "MapLineEdit0222"
    }

    /**
     * other and obj default to null, so callers can pass just the first argument.
     */
    interface CardInterface {
        fun onResult(switch: Any?, other: Any? = null,obj: Any? = null)
    }
}
