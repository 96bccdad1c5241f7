/*
 * Wraps the Tencent location SDK as a map LocationSource and forwards fixes both to the map and to
 * an optional TengXunInterface callback. startLocation/applyRequest must run first to create
 * locationManager and locationRequest; start2, restart and activate then register
 * locationListener, and stopLocation or deactivate remove it. The listener turns each
 * TencentLocation into an android.location.Location for the map and reports to callback with
 * ERROR_OK, -1 or -2. onStatusUpdate records GPS and Wi-Fi status codes, which decide when
 * repeated failures stop locating, and toggles view-model flags on two map activity types. The
 * stopped flag is shared by every path and makes late callbacks be ignored.
 */
package com.lorvinix.util.location

import android.content.Context
import android.location.Location
import android.os.Looper
import com.baidu.location.LocationClientOption
import com.zenvabex.app.R
import com.mvc.util.log.Logger
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle
import unnamed.AppConfig
import java.lang.ref.WeakReference

class TengXunLocationUtil0714(context: Context?, var withAreas: Boolean  ) : LocationSource {

    public var logTag = ""
    //景区region
    var areasMatchUtil: AreasMatchUtil? = null

    //这里是纬度、经度
    public var latitude = 0.0

    public var longitude = 0.0
    /**
     * Held weakly so this object does not keep an activity alive; every use re-reads get() and
     * skips work once the context is gone.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Registered with the manager by start2, restart and activate, and removed by stopLocation and
     * deactivate; all its state is read from and written to the enclosing object.
     */
    private var locationListener: TencentLocationListener = object : TencentLocationListener {
        /**
         * Callback of location update.
         * @param location The location information of device at the time of receiving.
         * @param errCode Error code of callback. Error code 0 means success, and others are failed.
         * @param reason The description of reason why callback failed.
         */
        override // 当位置发生变化时会触发的回调方法
        fun onLocationChanged(
            location: TencentLocation?,
            errCode: Int ,
            reason: String?
        ) {
            log("  ------------ ------------ ------------ ------------")
            log("  ------------ onLocationChanged 000 fun()  start ------------")
            log("  ------------ ------------ ------------ ------------")

            log(" TengXun Location Util --   errCode           :" + errCode)
            log(" TengXun Location Util --   reason            :" + reason)
            log(" TengXun Location Util --   TencentLocation   : " + if ((location != null)) location.toString() else null)
            log("  ------------ ------------ ------------ ------------")

            // Updates can still arrive after stopLocation; they are dropped and removal is
            // repeated so the manager stops sending them.
            if (stopped) {
                //已停止定位，忽略回调
                log(" TengXun Location Util -- onLocationChanged   o nDestory0  return")

                stopLocation()
                return
            }
            if (errCode == TencentLocation.ERROR_OK) {
                // Detailed fix logging runs only when AppConfig.updateCheckEnabled is set, the
                // same flag that gates log().
                if (location != null && AppConfig.updateCheckEnabled) {
                    log("  ------------ 定位信息 start ------------")
                    log("direction = " + location.getDirection() + "，coordinateType = " + location.getCoordinateType())
                    log("latitude = " + location.getLatitude() + "，longitude = " + location.getLongitude())
                    log("海拔altitude = " + location.getAltitude() + "，精度accuracy = " + location.getAccuracy())
                    log("address = " + location.getAddress())
                    log("nation = " + location.getNation() + "，province = " + location.getProvince() + "，city = " + location.getCity() + "，cityCode = " + location.getCityCode())
                    log("district = " + location.getDistrict() + "，town = " + location.getTown() + "，street = " + location.getStreet() + "，streetNo = " + location.getStreetNo())
                    log("cityPhoneCode = " + location.getCityPhoneCode())
                    log("extra = " + location.getExtra()?.toString())
                    log("  ------------ 定位信息 end ------------")
                }

                if (location != null && onLocationChangedListener != null) {
                    // Only provider, latitude, longitude, accuracy and bearing are copied;
                    // altitude, time and the address fields do not reach the map listener.
                    val myLocation = Location(location.provider)
                    myLocation.latitude = location.latitude
                    myLocation.longitude = location.longitude
                    myLocation.accuracy = location.accuracy
                    myLocation.bearing = location.bearing
                    onLocationChangedListener!!.onLocationChanged(myLocation)
                }

                // On success the callback receives the location as given, which may be null.
                if (callback != null) {
                    callback!!.onResult(location, TencentLocation.ERROR_OK)
                }
            } else {
                //连续失败 3 次后停止定位
                if (2 == errCode && 5 == wifiStatus && (gpsStatus == 0 || 4 == gpsStatus)) {
                    // Counted only for errCode 2 while wifiStatus is 5 and gpsStatus is 0 or 4.
                    // First and second such failures report -1; the third stops locating without
                    // any callback. Other failures report -2 and leave the count alone, and a
                    // successful fix does not reset it.
                    mFailCount++

                    if (mFailCount >= 3) {
                        // Reset before stopping so a later restart again allows three failures.
                        mFailCount = 0;

                        log("  ------------ 定位 失败 3次 ，不再定位 ------------")
                        stopLocation()
                        return
                    } else {
                        if (callback != null) {
                            callback!!.onResult(location, -1)
                        }
                        return
                    }
                }


                if (callback != null) {
                    callback!!.onResult(location, -2)
                }
            }
        }

        /**
         * Callback for notifying status of called provider.
         * @param provider Name of called provider
         * @param status Status code
         * @param des Description of the status
         */
        override fun onStatusUpdate(provider: String?, status: Int, des: String?) {
            log("  ------------ ------------ ------------ ------------")
            log("  ------------ onStatusUpdate 000 fun()  start ------------")
            log(" TengXun Location Util -- onStatusUpdate :$provider, $status, $des  ")
            log("  ------------ ------------ ------------ ------------")

            // For GPS, status 0 or 13002 sets loading2 or cameraFixed to true on the matching
            // activity's view model, and any other status sets it to false; gpsStatus is stored
            // even when the context is gone.
            if ("gps".equals(provider, ignoreCase = true)) {
                var context: Context? = null
                if (contextRef != null) {
                    context = contextRef!!.get()
                }
                if (context != null) {
                    if (status != 0 && 13002 != status) {
                        if (context != null) if (context is LazyMapStrategyActivity_TengXun) {
                            val lazyViewModel = context.viewModel
                            if (lazyViewModel != null) lazyViewModel.setLoading2(false)
                        } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            val mapViewModel = context.viewModel
                            if (mapViewModel != null) mapViewModel.setCameraFixed(false)
                        }
                    } else {
                        if (context != null) if (context is LazyMapStrategyActivity_TengXun) {
                            val lazyViewModel = context.viewModel
                            if (lazyViewModel != null) lazyViewModel.setLoading2(true)
                        } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                            val mapViewModel = context.viewModel
                            if (mapViewModel != null) mapViewModel.setCameraFixed(true)
                        }
                    }
                }
                gpsStatus = status
            }
            // The Wi-Fi status is only stored, for the failure check in onLocationChanged.
            if ("wifi".equals(provider, ignoreCase = true)) {
                wifiStatus = status
            }
        }
    }

    //景区 Boundary
    public var boundary = "";

    private var mFailCount = 0

    /**
     * Builds a Baidu LocationClientOption with high accuracy, BD09ll coordinates, GPS, address,
     * location description and device direction on. A negative scanSpan is clamped, e.g. -500
     * becomes 0.
     */
    private fun createOption(scanSpan: Int): LocationClientOption {
        val option = LocationClientOption()
        //定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)

        //返回经纬度坐标类型
        option.setCoorType("BD09ll")

        //发起定位请求的间隔，单位ms
        if (scanSpan < 0) {
            option.setScanSpan(0)
        } else {
            option.setScanSpan(scanSpan) //
        }

        //是否使用gps
        option.setOpenGps(true)

        //是否需要地址信息
        option.setIsNeedAddress(true)

        //是否需要最新版本rgc信息
        option.setNeedNewVersionRgc(true)

        //是否需要位置语义化结果
        option.setIsNeedLocationDescribe(true)

        //是否需要POI结果
        option.setIsNeedLocationPoiList(false)

        //是否需要设备方向结果
        option.setNeedDeviceDirect(true)

        //是否需要海拔结果
        option.setIsNeedAltitude(false)

        option.setIgnoreKillProcess(false)

        option.isIgnoreCacheException = false

        return option
    }

    //GPS、WiFi 的状态码，由 onStatusUpdate 更新
    private var gpsStatus = 0
    private var wifiStatus = 0
    private var onLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var locationManager: TencentLocationManager? = null
    private var locationRequest: TencentLocationRequest? = null
    /**
     * Set by applyRequest when its flag is true and consumed by reInit, so the rebuild happens at
     * most once per flagged request.
     */
    var needReset = false

    var causal = 0

    interface TengXunInterface {
        fun onResult(tencentLocation: TencentLocation?, code: Int)
        fun onEvent(o: Any?)
    }

    private var locationStyle: MyLocationStyle? = null
    var callback: TengXunInterface? = null
    /**
     * Set by stopLocation and cleared by start2 and restart; the listener and restart both branch
     * on it.
     */
    var stopped: Boolean = false
    public var interval = 0

    companion object {
        const val MODE_NONE: Int = 0

        const val ONE_SECOND_INTERVAL: Int = 1000
        const val FIVE_SECOND_INTERVAL: Int = 5000
    }

    var sourceTag: String = ""


    init {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
        }
    }

    // 地图激活 初始化
    fun start2() {
        // Clears stopped first so the first callbacks are not dropped; if startLocation has not
        // run, locationManager is null and nothing is registered.
        stopped = false

        log(" TengXun Location Util -- start() ")
        AnalyticsUtil.onEvent(R.string.location0, "定位", "腾讯sdk定位")

        if (locationManager != null) {
            locationManager!!.requestLocationUpdates(locationRequest, locationListener)
        }
    }

    fun restart() {
        // Acts only after stopLocation, so calling it on a running instance does not register the
        // listener twice.
        if (stopped) {
            stopped = false

            log(" TengXun Location Util -- 重新 启动 定位 restart0 ")
            if (locationManager != null) {
                locationManager!!.requestLocationUpdates(locationRequest, locationListener)
            }
        }
    }

    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        log(" TengXun Location Util -- activate ")
        this.onLocationChangedListener = onLocationChangedListener
        // Requires startLocation to have run; otherwise, or after deactivate, the !! throws.
        // Passing Looper.myLooper() delivers callbacks on the calling thread's looper.
        val errCode = locationManager!!.requestLocationUpdates(
            locationRequest,
            locationListener,
            Looper.myLooper()
        )

        // Same code mapping as logErrCode; 0 falls through to the else branch.
        when (errCode) {
            1 -> log(" TengXun Location Util -- errCode：缺少定位条件 ")
            2 -> log(" TengXun Location Util -- errCode：key不正确 ")
            3 -> log(" TengXun Location Util -- errCode：so失败 ")
            else -> log(" TengXun Location Util -- errCode：else = " + errCode)
        }
    }

    /**
     * Nulls the manager and request, so afterwards start2 and restart do nothing and activate
     * throws until startLocation runs again.
     */
    override fun deactivate() {
        log(" TengXun Location Util -- deactivate ")
        if (locationManager != null) {
            locationManager!!.removeUpdates(locationListener)
        }

        locationManager = null
        locationRequest = null
        onLocationChangedListener = null
    }

    /**
     * Does nothing if the context has been collected. The stored interval is clamped at zero, e.g.
     * -1000 is kept as 0.
     */
    fun startLocation (interval: Int , boolean: Boolean) {
        if (contextRef?.get() != null) {
            this.interval=interval
            if (this.interval < 0) this.interval = 0

            applyRequest(interval,boolean)
        }
    }

    private fun applyRequest(interval: Int , boolean: Boolean ) {
        val context = contextRef?.get()
        if (context != null) {
            // getInstance returns the SDK's manager for this context; the request object is
            // rebuilt on each call.
            locationManager = TencentLocationManager.getInstance(context)
            //坐标系类型：GCJ02
            locationManager?.setCoordinateType(1)

            // The served location SDK (7.2.8) has no scene registration, privacy switch, location
            // mode, GPS-first or cache settings; the updates are requested in start2().

            locationRequest = TencentLocationRequest.create()
            // Both branches configure the request identically; the flag only sets needReset so
            // that reInit later rebuilds it at five seconds.
            if ( boolean   ) {
                needReset = true

                locationRequest?.setAllowGPS(true)

                locationRequest?.setInterval(interval.toLong())
            } else {
                locationRequest?.setAllowGPS(true)

                locationRequest?.setInterval(interval.toLong())
            }

            locationRequest?.setAllowDirection(false)
            locationRequest?.setIndoorLocationMode(true)
            locationRequest?.setRequestLevel(3)
        }
    }

    fun stopLocation() {
        log(" TengXun Location Util -- 停止 定位 ")
        // Set before removing updates so callbacks already queued are ignored by the listener.
        stopped = true

        locationManager?.removeUpdates(locationListener)
    }

    /**
     * Rebuilds the request at FIVE_SECOND_INTERVAL with the flag false, so needReset stays false
     * afterwards. stopped is left true, so restart() is what registers updates again.
     */
    fun reInit() {
        if (needReset) {
            log(" TengXun Location Util - reInit - 开始重置 ")
            needReset = false

            stopLocation()

            log(" TengXun Location Util -- 重新初始化 ")

            startLocation(FIVE_SECOND_INTERVAL,false)
        } else {
            log(" TengXun Location Util - reInit - 不需要重置 ")
        }
    }

    /**
     * Maps request error codes to log messages, prefixing tag0 so that call sites can be told
     * apart.
     */
    fun logErrCode(errCode: Int?, tag0: String) {
        when (errCode) {
            1 -> log(" tag=" + tag0 + " TengXun Location Util -- errCode：缺少定位条件 ")
            2 -> log(" tag=" + tag0 + " TengXun Location Util -- errCode：key不正确 ")
            3 -> log(" tag=" + tag0 + " TengXun Location Util -- errCode：so失败 ")
            else -> log(" tag=" + tag0 + " TengXun Location Util -- errCode：else = " + errCode)
        }
    }


    /**
     * Logs only when AppConfig.updateCheckEnabled is set, at level 100.
     */
    fun log(msg: String?) {
        if (AppConfig.updateCheckEnabled  ) {
            Logger.log(100, msg)
        }
    }
}
