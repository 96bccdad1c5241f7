/*
 * Wraps the Baidu location SDK as a single lazily created instance that requests one high-accuracy
 * fix at a time. Callers set a listener and then call start. The SDK calls back onReceiveLocation,
 * which hands the result to that listener and stops the client, so each start forwards at most one
 * result.
 */
package com.mvc.util.live

import android.annotation.SuppressLint
import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.mvc.application.FanApplication

class BaiduLocationUtil private constructor() : BDAbstractLocationListener() {
    private val tag = "BDLocationUtil"
    private val context: Context = FanApplication.getInstance()
    private var client: LocationClient?
    private val option = LocationClientOption()
    private var listener: LocationListener? = null

    /**
     * Privacy consent is set before the LocationClient is constructed. The option is applied after
     * this object is registered as listener. scanSpan 0 asks for a single fix instead of periodic
     * updates.
     */
    init {
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        option.openGps = true // 打开GPS
        option.coorType = "gcj02" // 国测局
        option.scanSpan = 0 // 单次定位
        option.setIsNeedAddress(true) // 需要地址
        option.setIsNeedLocationDescribe(false)
        option.setIsNeedLocationPoiList(true)
        option.mIsNeedDeviceDirect = false
        option.isNeedAltitude = false
        option.isIgnoreKillProcess = false
        option.isIgnoreCacheException = false
        option.setLocationNotify(false)

        LocationClient.setAgreePrivacy(true)
        client = LocationClient(context)
        client?.registerLocationListener(this)
        client?.locOption = option
    }

    private object InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        val instance = BaiduLocationUtil()
    }

    companion object {
        fun getInstance(): BaiduLocationUtil {
            return InstanceHolder.instance
        }
    }

    /**
     * Holds only one listener, so a later call replaces the earlier one. Returns this so calls can
     * be chained, e.g. getInstance().setLocationListener(l).start().
     */
    fun setLocationListener(locationListener: LocationListener): BaiduLocationUtil {
        listener = locationListener
        return this
    }

    fun start() {
        client?.start()
    }

    fun stop() {
        client?.stop()
    }

    override fun onReceiveLocation(location: BDLocation?) {
        listener?.onLocationReceived(location)
        stop()
    }

}
