/*
 * Builds markers and overlays for Baidu and Tencent maps. Marker builders inflate a layout, put
 * the model name into the view with id tvBdmmMark, render the view into a BitmapDescriptor and
 * return MarkerOptions that carry the MapModel in a Bundle. The screen-based methods take the
 * screen size from ScreenHelper, pick a pixel with getAnchorPoint, turn it into map coordinates
 * through the map's projection, and hand it to BaiduMarkerBuilder or CardMarkerManager. Methods
 * that need a context read contextRef and return null or do nothing once it is gone. Most of them
 * log failures through logTrace.
 */
package com.lorvinix.util.map

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.mvc.util.ImageUtil
import com.lorvinix.model.MapModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.map.base.BaseMap0
import com.lorvinix.util.vector.VectorImageDrawer
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import unnamed.AppConfig
import java.text.DecimalFormat

class MapMarkerFactory(context: Context?) : BaseMap0(context) {
    /**
     * 创建带信息窗口的大百度标记
     */
    fun createInfoWindowMarker(context: Context, model: MapModel, layout: Int, modelWindow: MapModel, layout2: Int): MarkerOptions {

        var tv15: TextView? = null

        // The view is inflated with no parent and must contain a TextView with id tvBdmmMark; a
        // missing or differently typed view makes the cast throw.
        val view1 = LayoutInflater.from(context).inflate(layout, null) as View
        tv15 = view1.findViewById<View>(R.id.tvBdmmMark) as TextView
        tv15?.setText(model.name)
        val bitmap21 = BitmapDescriptorFactory.fromView(view1)

        val pt1 = convertFromCommon(model)



        var ooA: MarkerOptions? =
            MarkerOptions()
        ooA!!.position(pt1).icon(bitmap21).zIndex(1).draggable(true)
            .animateType(MarkerOptions.MarkerAnimateType.grow);
        // The offset is applied only when the model sets one, and toInt truncates it, so 12.7
        // becomes 12.
        if (null != model.yOffset) {
            ooA!!.yOffset(model.yOffset!!.toInt())
        }

        val pt2 = convertFromCommon(modelWindow)
        // The info window text always uses R.layout.mark_text1line_bg_white and the name from
        // modelWindow, and its position can differ from the marker's.
        val layout_bg_white2 = LayoutInflater.from(context)
            .inflate(R.layout.mark_text1line_bg_white, null) as View
        tv15 = layout_bg_white2.findViewById<View>(R.id.tvBdmmMark) as TextView
        tv15.setText(modelWindow.name)
        val bdA = BitmapDescriptorFactory
            .fromView(layout_bg_white2)


        // 80 is the window's vertical offset from its position, and the listener's click handler
        // is empty.
        val mInfoWindow =
            InfoWindow(bdA, pt2, 80, MarkerInfoWindowListener())
        ooA!!.infoWindow(mInfoWindow)
        // Click handlers can recover the MapModel from the marker's extra info under the key
        // "model".
        val bundle = Bundle()
        bundle.putSerializable("model", model)
        ooA!!.extraInfo(bundle)

        return ooA!!
    }

    /**
     * 创建箭头标记
     */
    fun createArrowMarker(
        context: Context, model: MapModel,
        modelJt: MapModel, layout: Int
    ): MarkerOptions {

        // lat and lon must be set, or the !! throws a NullPointerException before anything is
        // drawn.
        val ll3 = LatLng( model.lat!!,  model.lon!!)
        val xOffset = model.xOffset?:0f
        val yOffset = model.yOffset?:0f
        val corner = model.corner


        val nameMessage = " 开始绘制箭头 name：${model.name}"
        val cornerMessage = " corner $corner"

        val view1 = LayoutInflater.from(context).inflate(layout, null) as View
        val img = view1.findViewById<View>(R.id.tvBdmmMark) as ImageView
        // The size arguments passed here are fixed, so every arrow marker gets the same
        // dimensions.
        setupTriangleImage(context,img, corner,xOffset,yOffset,
            150, 50,100,50

            ,20,20)

        val bitmap21 = BitmapDescriptorFactory.fromView(view1)
        var ooA: MarkerOptions? =
            MarkerOptions()
        // anchor(0f, 0f) puts the icon's top-left corner at the position instead of the default
        // anchor.
        ooA!!.position(ll3).icon(bitmap21).zIndex(1).draggable(true).anchor(0f, 0f)
            .animateType(MarkerOptions.MarkerAnimateType.grow)
        return ooA!!
    }

    /**
     * @param longSide 长边
     * @param height 高
     * @param shortSide 短边
     * @param gap 缝隙
     */
    fun buildTrianglePath(longSide:Int,height:Int,shortSide:Int,gap:Int):String{
        // Builds SVG-style relative path data for an open triangle. With longSide 100, height 50,
        // shortSide 20 and gap 10: the move is 2*20+100 = 140, giving "m140 0"; then " l-140 50";
        // then 140+10 = 150, giving " l150 -50". The result is "m140 0 l-140 50 l150 -50".
        val stringBuilder = java.lang.StringBuilder("")
        var xChange=0;var  yChange =0
        for(i in 0..2){
            if(i == 0){//第一个坐标
                xChange = shortSide*2+longSide ;yChange=  (0)
                stringBuilder.append("m").append(xChange.toString()).append(" ").append(yChange.toString())
            }else  if(i==1){
                xChange = xChange * -1  ; yChange=  height * 1
                stringBuilder.append(" ").append("l").append(xChange.toString()).append(" ").append(yChange.toString())
            }else   if(i==2){
                xChange = (shortSide*2+longSide+gap) ; yChange=  height * -1
                stringBuilder.append(" ").append("l").append(xChange.toString()).append(" ").append(yChange.toString())
            }
        }
        var pathString = stringBuilder.toString()
        logTrace(" create path: $pathString")
        // Clearing the builder does not change pathString, because toString has already made a
        // separate String.
        stringBuilder.clear()
        return pathString
    }

    /**
     * Type 1 is the screen center and type 2 is half the width and a third of the height; any
     * other type gives null. For a 1080x2340 screen, type 2 gives (540, 780). Because width / 2 is
     * integer division, the +0.5 in type 1 does not round: a width of 1081 still gives 540.
     */
    fun getAnchorPoint(
        mPicModel: PicModel,
        anchorType:Int):Point? {
        //1: 中心点  2: 宽的一半、高的三分之一处
        return  when(anchorType){

            1-> Point(
                (mPicModel.width / 2+0.5).toInt(),
                (mPicModel.height / 2+0.5).toInt()
            )
            2-> Point(
                mPicModel.width / 2,
                mPicModel.height / 3
            )
            else->null
        }
    }

    fun setupTriangleImage(context: Context, img: ImageView, corner:String?
           ,xOffset:Float,yOffset:Float, baseWidth:Int, baseHeight: Int,arrowWidth: Int, arrowHeight: Int

        ,horizontalGap:Int, verticalGap:Int){

            // Draws the bd_map_triangle1 vector drawable into img with edgeColor "edge";
            // invalidate then asks img to redraw.
            val triangle1 = VectorImageDrawer(context, R.drawable.bd_map_triangle1, img)
            triangle1.draw(
                edgeColor = "edge"
            )


            img.invalidate()
    }

    /**
     * 添加大百度覆盖物
     * @param addr 覆盖物文字
     * @param map 大百度地图实例
     */
    fun addBaiduOverlay(addr:String?, lng: LatLng?, map: BaiduMap?): Overlay?{
        // Returns null when the map, the context or the projection is missing.
        var overlay:Overlay? =null
        if(null!=map){
            val context = contextRef?.get()
            if(null!=context){
                val projection = map?.projection
                if(null!=projection){
                    val metricsModel = ScreenHelper.screenSize
                    // Type 1 is the screen center, so the overlay is placed at the map point
                    // currently under the middle of the screen.
                    val mPoint = getAnchorPoint(metricsModel,1)
                    val mLatLng = projection.fromScreenLocation(mPoint)
                    val baiduMarkerManager = BaiduMarkerBuilder(context!!)
                    overlay = baiduMarkerManager.addTextOverlay(
                        mPoint!!,addr,
                        mLatLng,
                        R.layout.mark_text1line_bg_black_2,
                        map
                    )
                }
            }
        }

        return overlay
    }

    /**
     * Law of cosines with b = 200 and a = 100: c = sqrt(100² + 200²) ≈ 223.61, and cos A = (40000
     * + 50000 − 10000) / (2·200·223.61) ≈ 0.894, so A ≈ 0.4636 rad ≈ 26.57°.
     */
    public fun calculateAngle(){
        val numFormatter = DecimalFormat("#0.00")
        //通过公式获取c边 如根据AB 获取AC

       var c = Math.sqrt(100.0*100+40000.0)

        var A2 =  Math.acos ((40000F+c * c-10000F) / (200f*2*c))
        var A2Degree1 = Math.toDegrees(A2)

        try{
            val A2Degree =   numFormatter.format(A2Degree1).toDouble()
        }catch(ex:Exception){

        }


    }

    fun initMvcUtils(){
        ImageUtil.scaleBitmap(null,0,0)
    }

    /**
     * 显示大百度覆盖物位置
     */
    fun showBaiduOverlayAt(mLatLng:LatLng, mBaiduMap: BaiduMap){

        try{
            val context = contextRef?.get()
            if(null==context){
                return
            }

            val projection = mBaiduMap.projection
            if(null!=projection){
                // toScreenLocation turns the target's lat/lng into pixel coordinates on the
                // current map view.
                val newPoint = projection.toScreenLocation(mLatLng)
                val mPoint = Point(newPoint.x+300, newPoint.y+300)


                // The overlay is added only when AppConfig.pushEnabled is false, and any exception
                // is logged.
                if(!AppConfig.pushEnabled){
                    //百度覆盖物
                    var baiduMarkerManager = BaiduMarkerBuilder(context)
                    baiduMarkerManager.addLocationOverlay(null,mLatLng,0,mBaiduMap)
                }
            }
        }catch(ex:Exception){
            val errorMessage = " - - - calScreen Location0()，ex =${ex.toString()}"
            logTrace(errorMessage)
        }
    }

    /**
     * 显示腾讯覆盖物位置
     */
    fun showTencentOverlayAt(mLatLng: com.tencent.tencentmap.mapsdk.maps.model.LatLng, mMap:com.tencent.tencentmap.mapsdk.maps.TencentMap?){

        // A missing context, map or projection returns before the try, so nothing is logged in
        // those cases.
        val context = contextRef?.get() ?: return

        val projection = mMap?.projection ?: return

        try{
            // getDimension returns pixels for the current density; at density 3, dp10 gives 30, so
            // the marker is placed at the map point under pixel (30, 300).
            val markerItemWidth = context.resources.getDimension(R.dimen.dp10)
            val mPoint = Point(markerItemWidth.toInt(), 300)
            val newLatLng = projection.fromScreenLocation(mPoint)

            if(!AppConfig.pushEnabled){
                //添加腾讯覆盖物
                val tencentMarkerManager = CardMarkerManager(context)
                tencentMarkerManager.addLocationMarker(null,newLatLng,0,mMap)
            }

        }catch(ex:Exception){
            val errorMessage = " tencent cal Screen :${ex.toString()}"
            logTrace(errorMessage)
        }
    }

    /**
     * 创建大百度坐标在屏幕的覆盖物
     */
    fun createBaiduMarkerOverlay(mLatLng: LatLng, map: BaiduMap?):Overlay?{

        var overlay : Overlay? =null

        val context = contextRef?.get()
        if(null==context){
            return null
        }

        val projection = map?.projection
        if(null==projection){
            return null
        }

        //百度
        try{
            // On a 1080x2340 screen, type 2 gives pixel (540, 780), a third of the way down, which
            // the projection then turns into a LatLng.
            val mPicModel = ScreenHelper.screenSize
            val mPoint = getAnchorPoint(mPicModel,2)
            val newLatLng = projection.fromScreenLocation(mPoint)

            val baiduMarkerManager = BaiduMarkerBuilder(context)
            // If anything here throws, overlay stays null and the caller gets null.
            overlay  = baiduMarkerManager.addScreenOverlay(null,mPicModel,newLatLng,mPoint!!,R.layout.mark_choose_item,map)
        }catch(ex:Exception){
            val errorMessage = " tencent cal Screen :${ex.toString()}"
            logTrace(errorMessage)
        }
        return overlay
    }


    /**
     * 创建大百度坐标在屏幕中心的覆盖物
     */
    fun createBaiduOverlayWithLog(mLatLng: LatLng, map: BaiduMap?):Overlay?{

        var overlay : Overlay? =null

        val context = contextRef?.get()
        if(null==context){
            return null
        }
        val projection = map?.projection
        if(null==projection){
            return null
        }

        //百度
        try{
            val mPicModel = ScreenHelper.screenSize
            // Same flow as createBaiduMarkerOverlay, but it uses the screen center (type 1).
            val mPoint = getAnchorPoint(mPicModel,1)
            val xMessage = " - - - mPoint?.x - ${mPoint?.x}"
            val yMessage = " - - - mPoint?.y - ${mPoint?.y}"
            val newLatLng = projection.fromScreenLocation(mPoint)

            val baiduMarkerManager = BaiduMarkerBuilder(context)
            overlay  = baiduMarkerManager.addScreenOverlay(null,mPicModel,newLatLng,mPoint!!,R.layout.mark_choose_item,map)
        }catch(ex:Exception){
            val errorMessage = " tencent cal Screen :${ex.toString()}"
            logTrace(errorMessage)
        }
        return overlay
    }

    fun createTencentMarker(mLatLng: com.tencent.tencentmap.mapsdk.maps.model.LatLng,
                            mMap:com.tencent.tencentmap.mapsdk.maps.TencentMap?):Marker?{

        var marker : Marker? =null
        // marker is still null here, so a cleared context returns null.
        val context = contextRef?.get() ?: return marker

        val projection = mMap?.projection

        if(null==projection){
            return null
        }
        //腾讯
        try{
            val mPicModel = ScreenHelper.screenSize
            val mPoint = getAnchorPoint(mPicModel,2)
            // This local mLatLng shadows the parameter, so the marker position comes only from the
            // screen anchor point.
            val mLatLng = projection.fromScreenLocation(mPoint)

            //腾讯覆盖物
            val tencentMarkerManager = CardMarkerManager(context)
            marker  = tencentMarkerManager.addScreenMarker(null,mPicModel,
                mLatLng,mPoint!!,R.layout.mark_choose_item,mMap)
        }catch(ex:Exception){
            val errorMessage = " tencent cal Screen :${ex.toString()}"
            logTrace(errorMessage)
        }

        return marker
    }

    fun createTencentMarkerWithLog(mLatLng: com.tencent.tencentmap.mapsdk.maps.model.LatLng,
                            mMap:com.tencent.tencentmap.mapsdk.maps.TencentMap?):Marker?{

        var marker : Marker? =null
        val context = contextRef?.get() ?: return marker

        val projection = mMap?.projection

        if(null==projection){
            return null
        }
        //腾讯原点开始
        try{
            val mPicModel = ScreenHelper.screenSize
            // Uses the screen center (type 1), while createTencentMarker uses a third of the
            // height.
            val mPoint = getAnchorPoint(mPicModel,1)
            val xMessage = " - - - mPoint?.x - ${mPoint?.x}"
            val yMessage = " - - - mPoint?.y - ${mPoint?.y}"
            val mLatLng = projection.fromScreenLocation(mPoint)

            //腾讯覆盖物
            val tencentMarkerManager = CardMarkerManager(context)
            marker  = tencentMarkerManager.addScreenMarker(null,mPicModel,
                mLatLng,mPoint!!,R.layout.mark_choose_item,mMap)
        }catch(ex:Exception){
            // On failure, null is returned and nothing is passed to logTrace.
            val errorMessage = " tencent cal Screen :${ex.toString()}"
        }

        return marker


    }

    fun addDemoOverlays(mBaiduMap:BaiduMap){
        val context = contextRef?.get() ?: return
        // The demo coordinates and names are fixed; the marker and its info window share the same
        // coordinates.
        var markModel1 = MapModel()
        var markModelJt = MapModel()
        markModel1.lon = 106.575602
        markModel1.lat = 29.555231
        markModel1.name  = "英利"

        var markModelWindow1 = MapModel()
        markModelWindow1.lon = 106.575602
        markModelWindow1.lat = 29.555231
        markModelWindow1.name  = "英利Window"

        val overlayNeed = createInfoWindowMarker(
            context,markModel1,
            R.layout.baidu_map_mark1,markModelWindow1,R.layout.mark_text1line_bg_white)

        // addOverlay puts the marker on the map; calling it again adds another marker.
        mBaiduMap.addOverlay(overlayNeed)
    }


    fun createFixedPositionMarker(context:Context,model: MapModel,
                                  layout1:Int):MarkerOptions{
        // fixedScreenPosition pins the marker at pixel (300, 1000) whatever the map's position,
        // and anchor 0.1 puts that pixel near the icon's top-left corner.
        val mPoint = Point(300, 1000)
        var tv15: TextView? = null

        val view71 = LayoutInflater.from(context).inflate(layout1, null) as View
        tv15 = view71.findViewById<View>(R.id.tvBdmmMark) as TextView
        tv15?.setText(model.name)
        val bdA72 = BitmapDescriptorFactory.fromView(view71)
        val ll1 = convertFromCommon(model)
        var ooA: MarkerOptions? = MarkerOptions()
        ooA!!.position(ll1).icon(bdA72).zIndex(1).draggable(true)
            .animateType(MarkerOptions.MarkerAnimateType.grow)
            .fixedScreenPosition(mPoint).anchor(0.1f,0.1f)
        val bundle = Bundle()
        bundle.putSerializable("model", model)
        ooA!!.extraInfo(bundle)
        return ooA
    }

    /**
     * 百度地图信息窗口点击监听
     */
    class MarkerInfoWindowListener : InfoWindow.OnInfoWindowClickListener {
        internal constructor() {}

        /**
         * Clicks on info windows do nothing, because this handler is empty.
         */
        override fun onInfoWindowClick() {
        }
    }

}
