/*
 * Wraps the Baidu location client. startLocating builds a LocationClient with high-accuracy,
 * address-bearing options and registers a LocationListener0605 that calls back into
 * onLocationReceived, and start then begins locating. Each result is stored in the place,
 * coordinate and locType fields and forwarded to listener.onLocated. When withAreas is set and the
 * result counts as a success, the names go to a reused AreasMatchUtil, whose region model reaches
 * the same listener through onModelReceived. A scan count of zero or less stops the client after
 * the first callback.
 */
package com.lorvinix.util.location

import android.content.Context
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.location.LocationClientOption.LocationMode
import com.zenvabex.app.R
import com.mvc.util.log.Logger
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import java.lang.ref.WeakReference

class BaiduLocationUtil0605(
    context: Context?,
    withAreas: Boolean,
) : LocationListener0605.LocationListener0605Interface {

    var contextRef: WeakReference<Context?>? = null
    /**
     * When positive, the client keeps running after each result. Negative values are clamped to 0,
     * which stops the client after the first callback.
     */
    var scanCount = 0
    var mClient: LocationClient? = null
    var areasMatcher: AreasMatchUtil? = null
    var listener: BaiDuInterface? = null
    var withAreas: Boolean = false
    private var locationListener: LocationListener0605? = null

    var country: String = ""
    var province: String = ""
    var city: String = ""

    var latitude = 0.0
    var longitude = 0.0

    var locType: Int = 0

    init {
        if (context != null) {
            contextRef = WeakReference<Context?>(context)
        }

        this.withAreas = withAreas
    }

    private fun buildOption(scanSpan: Int): LocationClientOption? {
        var option: LocationClientOption? = null
        option = LocationClientOption()
        option.setLocationMode(LocationMode.Hight_Accuracy)
        // 2 * 60 * 1000 gives 120000 ms, two minutes.
        option.setWifiCacheTimeOut(2 * 60 * 1000) //可选，设置网络定位时缓存的wifi有效期，单位ms

        option.setCoorType("BD09ll")
        // 可选，设置定位间隔
        if (scanSpan < 0) {
            option.setScanSpan(0)

        } else {
            option.setScanSpan(scanSpan)
        }
        option.setOpenGps(true) // 可选，设置是否使用gps
        option.setIsNeedAddress(true) // 可选，是否需要地址信息
        option.setNeedNewVersionRgc(true)
        option.setIsNeedLocationDescribe(true) //可选，是否需要位置描述信息

        option.setIsNeedLocationPoiList(false) //可选，是否需要周边POI信息
        option.setNeedDeviceDirect(false) //可选，设置是否需要设备方向结果

        option.setIsNeedAltitude(false) //可选，设置定位时是否需要海拔信息
        option.setIgnoreKillProcess(false)
        option.isIgnoreCacheException = false

        return option
    }

    /**
     * Must run before start, which only starts an existing client. The unclamped scanTimes becomes
     * the scan span, and buildOption clamps it the same way.
     */
    fun startLocating(scanTimes: Int) {
        val context = contextRef?.get()
        if (context != null) {
            scanCount = scanTimes
            if (scanCount < 0) {
                scanCount = 0
            }

            LocationClient.setAgreePrivacy(true)
            mClient = LocationClient(context)

            mClient?.setLocOption(buildOption(scanTimes))
            locationListener = LocationListener0605()
            locationListener?.listener = this
            mClient?.registerLocationListener(locationListener)
        }
    }

    fun stopClient() {
        mClient?.stop()
    }

    fun restartClient() {
        mClient?.restart()
    }

    override fun onLocationReceived(location: BDLocation?) {

        log("  ------------ ------------ ------------ ------------")
        log(" - - - 0605 bdUtil stop()  start - - - - - -")
        // The stop decision comes before the null check, so a one-shot client is stopped even when
        // location is null.
        if (scanCount > 0) {
            log(" - - - 0605 bdUtil stop()  需要 多次定位 ")
        } else {
            log(" - - - 0605 bdUtil stop()  只需 定位 1 次，终止 Client ")
            mClient?.stop()
        }
        // A null location is reported as a new BDLocation with locType 62. Listeners therefore
        // always receive a non-null value, and the stored fields keep their earlier contents.
        if (location == null) {
            log(" - - - 0605 bdUtil stop()  定位失败 ，终止 Client ")
            mClient?.stop()
            val nullLocation: BDLocation = createFailedLocation()
            listener?.onLocated(nullLocation)
            return
        }
        locType = location.getLocType()
        val address: String? = location.addrStr
        val country0 = location.getCountry()
        val province0 = location.getProvince()
        val city0 = location.getCity()


        // Empty values from the SDK are stored as empty strings.
        country = if (StringHelper.isEmpty(country0)) "" else country0
        province = if (StringHelper.isEmpty(province0)) "" else province0
        city = if (StringHelper.isEmpty(city0)) "" else city0

        latitude = location.getLatitude()
        longitude = location.getLongitude()


        log(" - - - 0605 bdUtil stop()  定位  locType    =$locType")
        log(" - - - 0605 bdUtil stop()  定位  city       =$country,$city,$province")
        log(" - - - 0605 bdUtil stop()  定位  addr       =$address")


        // Must run after locType is assigned above, because isLocationSuccess reads the field
        // rather than the argument.
        val locationSuccess: Boolean = isLocationSuccess(location)

        log(" - - - 0605 bdUtil stop()  end - - - - - -")
        log("  ------------ ------------ ------------ ------------")
        // onLocated fires for every non-null result, successful or not, and before area matching
        // begins.
        listener?.onLocated(location)

        try {
            if (withAreas && locationSuccess) {
                // The matcher is created once and reused. Its listener is reassigned on each
                // result so that a replaced listener still receives the model. If a match is still
                // running, setLocation overwrites its names but startMatching returns at once.
                if (areasMatcher == null) {
                    val context: Context? = contextRef?.get()
                    areasMatcher = AreasMatchUtil(context)
                }
                areasMatcher?.listener = listener
                areasMatcher?.setLocation(country, province, city)
                areasMatcher?.startMatching()
            }
        } catch (exception: Exception) {
            log(" - - - 0605 stop()  excep:${exception.toString()}")
        }
    }

    /**
     * Returns true only when the stored locType is 61 or 161. The 62 set by createFailedLocation
     * gives false, and a null location always gives false.
     */
    fun isLocationSuccess(location: BDLocation?): Boolean {
        var ret = false
        if (location == null) {
            return ret
        }
        // 61: GPS定位结果
        // 161: 网络定位结果
        if (61 == locType || 161 == locType) {
            ret = true
        }

        return ret
    }

    fun createFailedLocation(): BDLocation {
        val ret: BDLocation = BDLocation()
        ret.setLocType(62)
        return ret
    }

    fun log(s1: String?) {
        Logger.write(100, s1)
    }

    interface BaiDuInterface {
        fun onModelReceived(_obj: Any?)
        fun onLocated(result: BDLocation)
    }

    companion object {

        const val SCAN_SPAN_SHORT = 1000
        const val SCAN_SPAN_LONG = 5000
        // 单次定位
        const val MODE_SINGLE = 0;

    }

    /**
     * Records the analytics event on every call, even when mClient is null and nothing starts.
     */
    override fun start() {
        AnalyticsUtil.trackEvent(R.string.location0, "定位", "百度sdk定位")
        mClient?.start()
    }
}
