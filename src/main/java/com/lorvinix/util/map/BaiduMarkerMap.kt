/*
 * Adds short-lived labels to a Baidu map: two fixed text overlays that are removed after ten
 * seconds, then a view-rendered marker that fades out over five seconds. addTextLabels posts an
 * OverlayRemoveTask for each text overlay and finishes by calling addMarkerLabel. The marker's
 * AlphaAnimation carries a MarkerRemoveListener that deletes the marker when the fade ends.
 * Handler() binds to the calling thread's Looper, so addTextLabels must run on a thread that has
 * one, such as the main thread.
 */
package com.lorvinix.util.map

import android.content.Context
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.mapapi.animation.AlphaAnimation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.TextOptions
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.util.map.base.BaseMap0
import kotlin.jvm.internal.Ref

class BaiduMarkerMap(context: Context?) : BaseMap0(context) {

    /**
     * Builds a fade from fully opaque (1.0) to invisible (0.0) over duration milliseconds; the
     * listener removes the marker at the end only when remove is true.
     */
    fun createFadeAnimation(duration: Long, marker: Marker, remove: Boolean): AlphaAnimation {
        val aa = AlphaAnimation(1.0f, 0.0f)
        aa.setDuration(duration)
        aa.setAnimationListener(MarkerRemoveListener(remove, marker))
        return aa
    }

    fun addTextLabels(mBaiduMap: BaiduMap) {
        val context = contextRef?.get()
        if (context != null) {
            // Two hard-coded models set only latLng and name; the first shares its position with
            // the marker that addMarkerLabel places.
            val arrayList = ArrayList<MapModel>()
            arrayList.add(MapModel().apply {
                latLng = LatLng(31.144788700,121.670167800)
                name = "一只唐老鸭"
            })
            arrayList.add(MapModel().apply {
                latLng = LatLng(31.145797100,121.669444700)
                name = "喷泉路上！"
            })
            val size = arrayList.size
            for (i in 0 until size) {
                val mapModel = arrayList[i]
                val ops = TextOptions()
                        .text(mapModel.name)//设置要显示的文字内容
                        .bgColor(ContextCompat.getColor(context, R.color.black_282828))//设置文字背景色
                        .fontSize(50)//设置文字字体大小
                        .fontColor(ContextCompat.getColor(context, R.color.white))//设置文字字体颜色
                        .rotate(2f)//设置旋转角度
                        .position(mapModel.latLng)//设置文字显示坐标位置
                        .zIndex(2)//覆盖物的index
                // Each iteration creates its own holder and task, so each of the two text overlays
                // is removed by its own delayed task.
                val mTextOverlay: Ref.ObjectRef<Overlay> = Ref.ObjectRef()
                mTextOverlay.element = mBaiduMap.addOverlay(ops)
                // 10 秒后移除文字覆盖物
                Handler().postDelayed(OverlayRemoveTask(mTextOverlay), 10000)
            }
            // The marker is added right after the labels are posted, so it fades while they are
            // still shown: it is gone after 5 seconds, the text after 10.
            addMarkerLabel(mBaiduMap)
        }
    }

    fun addMarkerLabel(mBaiduMap: BaiduMap) {
        val context = contextRef?.get()
        if (context != null) {
            val ll = LatLng(31.144788700,121.670167800);
            val textView = TextView(context)
            val fl = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            fl.width = 200
            fl.height = 200
            textView.layoutParams = fl
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.red_fa5e46))
            textView.text = "...大唐老鸭..."
            // The view is measured with UNSPECIFIED specs so it has a size before fromView renders
            // it, since it is not attached to any layout.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val bitmap = BitmapDescriptorFactory.fromView(textView)
            val markerOptions = MarkerOptions()
            markerOptions.position(ll)
            markerOptions.icon(bitmap)
            markerOptions.zIndex(3)
            markerOptions.draggable(false)
            // addOverlay returns an Overlay, so the cast to Marker is needed to attach the fade
            // and to let the listener remove it.
            val marker = mBaiduMap.addOverlay(markerOptions) as Marker
            //渐隐动画
            marker.setAnimation(createFadeAnimation(5000, marker, true))
            // Runs the fade just set; with remove true, the marker is deleted after 5000 ms.
            marker.startAnimation()
        }
    }
}
