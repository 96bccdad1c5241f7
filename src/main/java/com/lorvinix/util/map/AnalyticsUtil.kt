/*
 * Places temporary text labels and a fading text marker at fixed coordinates on a BaiduMap.
 * addTextOverlays adds two text overlays, removes each one 10 seconds later, and then calls
 * addTitleMarker. addTitleMarker draws a TextView into a bitmap marker and fades it out over 5
 * seconds through createFadeAnimation, which removes the marker when the fade ends. Both drawing
 * methods do nothing if the context held in the inherited contextRef is missing or has been
 * collected.
 */
package com.lorvinix.util.map

import android.content.Context
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.AlphaAnimation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.TextOptions
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.util.map.base.BaseMap0

class AnalyticsUtil(context: Context?) : BaseMap0(context) {


  /** 添加"喷泉路上"几个字的标记
   *
   */
  fun addTextOverlays(mBaiduMap: BaiduMap) {

    val c = contextRef?.get()

    // The colors and the TextView both need a live context, so nothing is added once the context
    // has been collected.
    if ( c != null ) {

      val ll = arrayListOf<MapModel>()
      var sm = MapModel()
      sm.latLng = LatLng(31.1447887, 121.6701678)
      sm.name = "一只唐老鸭"
      ll.add(sm)
      sm = MapModel()
      sm.latLng = LatLng(31.1457971, 121.6694447)
      sm.name = "喷泉路上！"
      ll.add(sm)

      val tmpCount = ll.size
      for (i in 0 until tmpCount) {

        val data = ll[i]

        val textOptions = TextOptions()
            .text(data.name)
            .bgColor(ContextCompat.getColor(c, R.color.black_282828))
            .fontSize(50)
            .fontColor(ContextCompat.getColor(c, R.color.white))
            .rotate(2f)
            .position(data.latLng)
            .zIndex(2)

        var overlay = mBaiduMap.addOverlay(textOptions)
        // Handler() binds to the calling thread's Looper, so this has to run on a thread that has
        // one; each overlay is removed 10000 ms after it is added.
        Handler().postDelayed( { overlay.remove() }, 10000)
      }

      addTitleMarker(mBaiduMap)
    }

  }

  fun addTitleMarker(mBaiduMap: BaiduMap){

    val c = contextRef?.get()

    if ( c != null ) {

      // 地址的经纬度
      val gp = LatLng(31.1447887, 121.6701678)

      //构建MarkerOption，用于在地图上添加Marker，自定义view的Marker
      val tv = TextView(c)
      // Both sizes are then set to 200 px.
      val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      params.width = 200
      params.height = 200
      tv.layoutParams = params
      tv.setBackgroundColor(ContextCompat.getColor(c, R.color.red_fa5e46))  //设置背景色
      tv.text = "...大唐老鸭..."  //设置text
      // Measuring with UNSPECIFIED specs gives the view a size before it is turned into a bitmap
      // below.
      tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

      //将TextView转为bitmap
      val bmp = BitmapDescriptorFactory.fromView(tv)

      val option0 = MarkerOptions()
      option0.position(gp)  //设置position
      option0.icon(bmp)  //设置bitmap
      option0.zIndex(3)  //设置zindex
      option0.draggable(false)  //设置是否是拖拽marker

      //向地图添加Marker并获取对象
      val mMarker = mBaiduMap.addOverlay(option0) as Marker
      //设置透明度渐变动画，结束后删除该marker
      val mAnimation1 = createFadeAnimation(5000, mMarker, true)
      mMarker.setAnimation(mAnimation1)
      //开始动画
      mMarker.startAnimation()
    }

  }

  /**
   * Builds a fade from fully opaque to transparent that lasts delay milliseconds; when remove is
   * true the marker is taken off the map as the animation ends, so the marker from addTitleMarker
   * disappears after 5000 ms.
   */
  fun createFadeAnimation(delay: Long, marker: Marker, remove: Boolean): AlphaAnimation {

    val anim = AlphaAnimation(1f, 0f)

    anim.setDuration(delay)
    anim.setAnimationListener(object: Animation.AnimationListener {
        override fun onAnimationRepeat() {}
        override fun onAnimationCancel() {}
        override fun onAnimationStart() {}

        override fun onAnimationEnd() {
          if ( remove ) marker.remove()  //删除该marker
        }
    })

    return anim
  }

}
