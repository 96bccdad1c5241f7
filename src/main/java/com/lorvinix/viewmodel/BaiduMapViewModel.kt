/*
 * Shows one destination on a Baidu map and hands it to an external navigation app. setDestination
 * stores BD09 coordinates and a name. onCreate reads them, derives the other coordinate pairs
 * through the SDK converter and convertToWgs, and then sets up the map, location layer, marker and
 * camera. Each launcher builds a deep-link Intent from one stored pair, and channel picks the pair
 * for two of them. showMapAppDialog lists mapAppList in a bottom sheet, and itemListener routes a
 * tapped row to the matching launcher.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.annotation.RequiresApi
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.zenvabex.app.R
import com.zenvabex.app.databinding.BaiduMapLayoutBinding
import com.mvc.adapter.CoordMapAdapter
import com.mvc.info.Info
import com.mvc.util.FanBottomDialogUtil
import com.mvc.util.ImageUtil
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.map.BaiDuMapActivity

import java.net.URISyntaxException

import unnamed.ToastHelper

class BaiduMapViewModel(context: Context?, userSession: UserSession?) : BaseViewModel<BaiDuMapActivity, BaiduMapLayoutBinding>(context, userSession) {

    /**
     * Destination as passed to setDestination, treated as BD09 by onCreate and openBaiduMap; they
     * stay 0.0 unless setDestination runs before onCreate.
     */
    var bdLatitude: Double = 0.toDouble()
    var bdLongitude: Double = 0.toDouble()
    /**
     * Result of the first SDK conversion in onCreate; it feeds the second conversion, convertToWgs
     * and the launchers' non-channel branches.
     */
    var gpsLat: Double = 0.0
    var gpsLng: Double = 0.0
    /**
     * Result of converting gpsLat/gpsLng again with source type GPS; the Amap and Tencent
     * launchers use it when channel matches.
     */
    var gcjLat: Double = 0.0
    var gcjLng: Double = 0.0
    var wgsLat: Double = 0.0
    var wgsLng: Double = 0.0
    /**
     * Constants read by convertToWgs, and pi also by the sine terms of both transform functions.
     */
    var pi: Double = 3.14159265358979324
    var semiMajorAxis: Double = 6378245.0
    var eccentricitySq: Double = 0.00669342162296594323
    var density: Float = 0.toFloat()

    lateinit var baiduMap: BaiduMap
    /**
     * Compared case-insensitively in openAmap and openTencentMap to choose which coordinate pair
     * is sent.
     */
    var channel: String = ""
    /**
     * Shown on the marker label and URI-encoded into every deep link except the Google one.
     */
    var destName: String? = "--"
    /**
     * Rows for the app picker dialog; itemListener matches each row's Info.type.
     */
    var mapAppList: MutableList<Info> = ArrayList()

    /**
     * Applied once in onCreate; it equals the maximum passed to setMaxAndMinZoomLevel, so the map
     * opens fully zoomed in.
     */
    var zoomLevel = 16.0f

    private fun viewToBitmap(view: View): Bitmap {
        val density = ScreenHelper.getOsModel().density
        view.isDrawingCacheEnabled = true
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, (view.measuredWidth / density).toInt(), (view.measuredHeight / density).toInt())
        view.buildDrawingCache()
        return Bitmap.createBitmap(view.drawingCache)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun pixelCopyView(window: Window, view: View, bitmap: Bitmap, listener: PixelCopy.OnPixelCopyFinishedListener): Unit {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        PixelCopy.request(window, Rect(location[0], location[1], location[0] + view.width, location[1] + view.height),
                bitmap, listener, Handler(Looper.getMainLooper()))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate() {
        super.onCreate()
        // The two conversions chain: the BD09LL input gives gpsLat/gpsLng, and that result
        // converted again with source GPS gives gcjLat/gcjLng.
        val sLatLng = LatLng(bdLatitude, bdLongitude)
        val gps = CoordinateConverter()
                .coord(sLatLng)
                .from(CoordinateConverter.CoordType.BD09LL)
                .convert()
        gpsLat = gps.latitude
        gpsLng = gps.longitude
        val gcj = CoordinateConverter()
                .coord(LatLng(gpsLat, gpsLng))
                .from(CoordinateConverter.CoordType.GPS)
                .convert()
        gcjLat = gcj.latitude
        gcjLng = gcj.longitude
        // convertToWgs takes the first conversion's result, not the BD09 input.
        convertToWgs(gpsLat, gpsLng)
        density = ScreenHelper.getOsModel().density
        // With no binding, all map setup is skipped and the lateinit baiduMap stays unassigned.
        binding?.let {
            baiduMap = it.textureMapViewBdml.map
            // Zoom is clamped to the range 5 to 16.
            baiduMap.setMaxAndMinZoomLevel(16f, 5f)
            //不显示指南针
            baiduMap.setCompassEnable(false)
            //开启定位图层
            baiduMap.isMyLocationEnabled = true
            //普通地图
            baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
            // The marker image is rendered from an inflated layout whose text view shows destName.
            val bdImageView = LayoutInflater.from(context)
                    .inflate(R.layout.baidu_map_mark0, null)
            val tvBdmmMark = bdImageView.findViewById<TextView>(R.id.tvBdmmMark)
            tvBdmmMark.setText(destName)
            //自定义Marker图标
            val bdMarker = BitmapDescriptorFactory
                    .fromView(bdImageView)
            bdMarker.clearCache()
            val bdPersonBitmap = bdMarker.bitmap
            // The location-layer icon is the same image at half size, e.g. a 200x80 bitmap becomes
            // 100x40 by integer division, while the overlay marker keeps bdMarker at full size.
            val w = bdPersonBitmap.width
            val h = bdPersonBitmap.height
            val bd = BitmapDescriptorFactory
                    .fromBitmap(ImageUtil.scaleBitmap(bdPersonBitmap, w / 2, h / 2))
            bd.clearCache()
            // Transparent fill and stroke, so no accuracy circle is drawn around the location
            // icon.
            val colorTransparent = Color.parseColor("#00ffffff")
            val configuration = MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                    bd, colorTransparent, colorTransparent)
            baiduMap.setMyLocationConfiguration(configuration)
            //是否支持在地图中心双击放大或缩小地图
            val uiSettings = baiduMap.uiSettings
            uiSettings.setEnlargeCenterWithDoubleClickEnable(true)
            // The location layer is fed the destination itself with fixed accuracy, speed and
            // satellite values, so the half-size icon sits on the same point as the full-size
            // marker.
            baiduMap.setMyLocationData(MyLocationData.Builder().accuracy(10f)
                    .direction(0f).latitude(bdLatitude).longitude(bdLongitude)
                    .speed(1000f).satellitesNum(10).build())
            val ll = LatLng(bdLatitude, bdLongitude)
            val marker = MarkerOptions()
            marker.position(ll)//位置
            marker.icon(bdMarker)
            marker.zIndex(1)
            marker.draggable(true)
            baiduMap.addOverlay(marker)
            val builder = MapStatus.Builder()
            builder.target(ll).zoom(zoomLevel)
            val status = MapStatusUpdateFactory.newMapStatus(builder.build())
            // The camera moves to the destination over 1000 ms.
            baiduMap.animateMapStatus(status, 1000)
        }
    }

    override fun onDestroy() {
        // 退出时销毁定位
        binding?.let {
            // Turns off the location layer; the null-checking calls tolerate a missing map view or
            // map.
            it.textureMapViewBdml?.map?.setMyLocationEnabled(false)
        }
    }

    override fun onLoad() {
        // Loading finishes the hosting activity.
        view?.finish()
    }

    override fun onStart() {
    }

    /**
     * Adds offsets from transformLat/transformLng, scaled to degrees by the ellipsoid radii at the
     * input latitude, and stores the sums in wgsLat/wgsLng. Inputs are measured from 105 east, 35
     * north, so for 39.9, 116.4 the transforms receive x = 11.4 and y = 4.9.
     */
    fun convertToWgs(dlat: Double, dlng: Double): Unit {
        val x = dlng - 105.0
        val y = dlat - 35.0
        var dlatitude = transformLat(x, y)
        var dlongitude = transformLng(x, y)
        val radlat = dlat / 180.0 * pi
        var magic = Math.sin(radlat)
        // magic becomes 1 - e²·sin²(lat), which the radii below are built from.
        magic = 1 - eccentricitySq * magic * magic
        val sqrtmagic = Math.sqrt(magic)
        // Turns the offsets into degrees: latitude divides by the meridian radius a(1-e²)/W³,
        // longitude by a·cos(lat)/W, where W = sqrt(magic).
        dlatitude = dlatitude * 180.0 / (semiMajorAxis * (1 - eccentricitySq) / (magic * sqrtmagic) * pi)
        dlongitude = dlongitude * 180.0 / (semiMajorAxis / sqrtmagic * Math.cos(radlat) * pi)
        this.wgsLat = dlat + dlatitude
        this.wgsLng = dlng + dlongitude
    }

    /**
     * Must run before onCreate, which reads these fields once. A later call reaches only
     * openBaiduMap's coordinates and the names in the links, because the derived pairs and the map
     * are not recomputed.
     */
    fun setDestination(dstLat: Double, dstLng: Double, dstName: String?) {
        this.bdLatitude = dstLat
        this.bdLongitude = dstLng
        this.destName = dstName
    }

    fun clearMapApps() {
        context!!.packageManager
        mapAppList.clear()
    }

    /**
     * Shows a toast and returns when the list is empty after clearMapApps; otherwise the rows go
     * into a bottom sheet.
     */
    fun showMapAppDialog() {
        clearMapApps()
        if (mapAppList.size <= 0) {
            ToastHelper().showBottomToast("未发现其他地图App")
            return
        }
        val mapApp = LayoutInflater.from(context)
        val dialogView: View = mapApp.inflate(R.layout.coord_map_dialog, null)

        val listView = dialogView.findViewById<View>(R.id.listView_coord_map_dialog) as ListView
        listView.onItemClickListener = itemListener
        val adapter = CoordMapAdapter(context)
        adapter.setInfos(mapAppList)
        listView.adapter = adapter
        listView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        val screenHelper = ScreenHelper.getOsModel()
        listView.measuredHeight
        // The height is set explicitly to 50 dp per row: three apps at density 2.0 give 300 px.
        // The measure call above does not feed this value.
        val itemHeight = (50 * screenHelper.density * mapAppList.size).toInt()
        val lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.height = itemHeight
        listView.layoutParams = lp
        val fanBottomDialog = FanBottomDialogUtil()
        val dialog = fanBottomDialog.showBottomSheet(context, dialogView)
        dialog?.show()
    }

    /**
     * A row matches when the package literal contains Info.type, so an exact package name or any
     * substring of one picks that launcher. Branches are tried in order, and an unmatched type
     * does nothing.
     */
    var itemListener: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            val info = parent.getItemAtPosition(position) as Info
            val pck = info.type
            if ("com.baidu.BaiduMap".contains(pck)) {
                openBaiduMap()
            } else if ("com.autonavi.minimap".contains(pck)) {
                openAmap()
            } else if ("com.google.android.apps.maps".contains(pck)) {
                openGoogleMaps()
            } else if ("com.tencent.map".contains(pck)) {
                openTencentMap()
            }
        }
    }

    fun openBaiduMap() {
        try {
            // destName is appended URI-encoded, and a null name becomes the text "null". The
            // coordinates stay in BD09 as coord_type states.
            val url = "intent://map/direction?destination=latlng:" +
                    bdLatitude + "," + bdLongitude +
                    "|name:" + Uri.encode(destName) +
                    "&mode=driving&region=" + Uri.encode(destName) +
                    "&src=DemoApp&coord_type=BD09#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"
            // Intent.getIntent parses the intent: URI, including its scheme and package. Any
            // exception from parsing or from startActivity is swallowed, so a failure shows
            // nothing.
            val intent = Intent.getIntent(url)
            context?.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun openAmap() {
        try {
            val intent: Intent
            // A channel match sends gcjLat/gcjLng with dev=1, and anything else sends
            // gpsLat/gpsLng with dev=0. Only URISyntaxException is caught, so an exception from
            // startActivity propagates.
            intent = if ("huoxing".equals(channel, ignoreCase = true)) {
                Intent.getIntent("amapuri://route/plan?" + "sourceApplication=" +
                        "ExampleApp" + "&dname=" + Uri.encode(destName) + "&dlat=" + gcjLat + "&dlon=" +
                        gcjLng + "&dev=1" + "&t=0")
            } else {
                Intent.getIntent("amapuri://route/plan?" + "sourceApplication=" +
                        "ExampleApp" + "&dname=" + Uri.encode(destName) + "&dlat=" + gpsLat + "&dlon=" +
                        gpsLng + "&dev=0" + "&t=0")
            }
            context?.startActivity(intent)
        } catch (ex: URISyntaxException) {
        }
    }

    fun openGoogleMaps() {
        // Uses gpsLat/gpsLng whatever the channel and pins the package. There is no try block, so
        // any exception from startActivity reaches the caller.
        val uri = Uri.parse("google.navigation:q=" + gpsLat + "," + gpsLng + "&mode=d")
        val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.google.android.apps.maps")
        context?.startActivity(intent)
    }

    fun openTencentMap() {
        try {
            val intent: Intent
            // Same channel split as openAmap, with coord_type 1 for the gcj pair and 2 for the gps
            // pair.
            intent = if ("huoxing".equals(channel, ignoreCase = true)) {
                Intent.getIntent("qqmap://map/routeplan?type=drive&coord_type=1&to=" +
                        Uri.encode(destName) + "&tocoord=" + gcjLat + "," + gcjLng)
            } else {
                Intent.getIntent("qqmap://map/routeplan?type=drive&coord_type=2&to=" +
                        Uri.encode(destName) + "&tocoord=" + gpsLat + "," + gpsLng)
            }
            context?.startActivity(intent)
        } catch (ex: URISyntaxException) {
        }
    }

    /**
     * A polynomial in x and y plus three sine series, with pi taken from the field.
     */
    fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 *
                Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0
        return ret
    }

    /**
     * Mirrors transformLat with its own constants; its sine series use x only.
     */
    fun transformLng(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 *
                Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0
        return ret
    }
}
