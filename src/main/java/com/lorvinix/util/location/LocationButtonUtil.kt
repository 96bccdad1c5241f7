/*
 * Drives a location button: requestLocation either starts the Baidu locator at once, asks for
 * location permission, or opens the settings page, depending on the grant state and a stored flag.
 * Permission results come back through batmanFuction0, which starts locating or posts a failure
 * message to the handler. handleMessage turns failure messages into BUT_FAIL reports, and turns an
 * IP success into a region match whose result arrives at onModelReceived. Locator fixes arrive at
 * onLocated. Every outcome reaches the caller only through buttonInterface, so it must be set
 * before requestLocation is called.
 */
package com.lorvinix.util.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import com.baidu.location.BDLocation
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.util.NetworkChecker
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.permission.PermissionRequester
import com.lorvinix.model.RegionModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.ip.IpUtil0
import com.lorvinix.view.CityActivity
import unnamed.PrefKeys
import java.lang.ref.WeakReference

class LocationButtonUtil : BatmanInterface, BaiduLocationUtil0605.BaiDuInterface
    , Handler.Callback{

    companion object {
        const val LOCATION_STATUS_START = "Locationstatusisstart00" //启动定位的状态
        const val LOCATION_STATUS_RECORD = "Locationstatusrecord0609" //启动定位的状态时，是不是已经激活过定位弹窗
        const val LOCATION_STATUS_RECORD_TIME = "Locationstatusrecordtime324" //启动定位的状态时，时间记录
        /**
         * Passed as fun_id to buttonFun0; BUT_SUCC is sent only from onModelReceived, when the
         * model is a RegionModel.
         */
        const val BUT_FAIL = "butfail"
        const val BUT_SUCC = "butsucc"
    }

    private var baiduLocator: BaiduLocationUtil0605? = null
    private var areasMatcher: AreasMatchUtil? = null

    private var ipUtil: IpUtil0? = null
    // Assigned only when the constructor gets a non-null context; reading it otherwise throws
    // UninitializedPropertyAccessException. requestLocation is still safe then because contextRef
    // also stays null and it returns early.
    lateinit var preferences: SharedPreferences
    // Held weakly, so every path re-reads it and handles a cleared reference.
    var contextRef: WeakReference<Context>? = null
    var buttonInterface: ButtonInterface? = null
    private var handler: Handler? = null

    // With a null context nothing is set up: the locator, ipUtil and handler stay null.
    constructor(context: Context?){
        context?.let {
            contextRef = WeakReference(it)

            preferences = FanApplication.getInstance()
                .getSharedPreferences(PrefKeys.PREFS_NAME,
                    Context.MODE_PRIVATE)

            baiduLocator = BaiduLocationUtil0605(it, true)
            baiduLocator?.let {
                it.startLocating(0)
                // This object becomes the locator's listener, so its results reach onLocated.
                it.listener = this@LocationButtonUtil
            }

            ipUtil = IpUtil0()
            // Messages sent to handler are delivered to handleMessage below.
            handler = WeakCallbackHandler(this)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            // IP lookup failure. It is also sent below when the context is gone.
            IpUtil0.MSG_FAIL -> {
                /**
                 * ip 请求失败
                 */
                AnalyticsUtil.instance.reportEvent(R.string.location0, "IP定位", "IP定位失败")
                buttonInterface?.buttonFun0(BUT_FAIL, null, "ip定位失败")
            }

            IpUtil0.MSG_SUCCESS -> {
                /**
                 * ip 请求成功
                 */
                var city = msg!!.data.getString("city")
                var province = msg.data.getString("province")

                AnalyticsUtil.instance.reportEvent(R.string.location0, "IP定位", "IP定位成功")

                val context = contextRef?.get()
                if(context == null) {
                    handler?.sendEmptyMessage(IpUtil0.MSG_FAIL)
                }else {
                    city = city ?: ""
                    province = province ?: ""

                    // The matcher is created once and reused, but its listener and location are
                    // set again on every success.
                    if(areasMatcher == null){
                        areasMatcher = AreasMatchUtil(context)
                    }
                    areasMatcher?.let {
                        it.listener = this@LocationButtonUtil
                        it.setLocation("", province, city)
                        it.startMatching()
                    }
                }
            }

            // Posted by the "Denied" branch of batmanFuction0; 70995 is posted by the "DeniedAll"
            // branch.
            70994 -> {
                buttonInterface?.buttonFun0(BUT_FAIL, null, "拒绝定位1")
            }

            70995 -> {
                buttonInterface?.buttonFun0(BUT_FAIL, null, "拒绝定位2")
            }
        }
        // Returning false lets the Handler run its own handleMessage as well.
        return false
    }

    // Does nothing if the context is gone; otherwise logs two trigger events and then picks one of
    // three paths.
    fun requestLocation(){
        var context = contextRef?.get()
        if(context == null) {
            return
        }else {
            AnalyticsUtil.instance.reportEvent(R.string.location0, "IP定位", "触发定位")
            AnalyticsUtil.instance.reportEvent(R.string.location0, "定位", "触发定位")

            // An existing grant takes the same path as a fresh "Granted" result, so both start the
            // locator the same way.
            if(PermissionHelper.isLocationGranted(context, baiduLocator!!.locType)){
                batmanFuction0("Granted", null, null)
            }else{
                // This flag is written by the "DeniedAll" branch. When it is 1, the user is sent
                // to the settings page and no callback is made from here.
                if(preferences!!.getInt("dwdnyall0602", 0) == 1){
                    AnalyticsUtil.instance.trackEvent(R.string.location001, "跳转设置", "跳转设置")
                    PermissionRequester.with(context)
                        .request()
                        .setting()
                        .start()
                }else {
                    // This object is passed as the callback, so the user's answer arrives in
                    // batmanFuction0.
                    PermissionHelper.ensureLocationPermission(context, baiduLocator!!.locType, this)

                    // Records that the prompt was shown and when, as two separate commits.
                    preferences!!.edit().putInt(LOCATION_STATUS_RECORD, 1).commit()
                    val currentTime = System.currentTimeMillis()
                    preferences!!.edit().putLong(LOCATION_STATUS_RECORD_TIME, currentTime).commit()
                    // Status 0 marks a prompt in progress; every later outcome sends 8. So a
                    // denial gives the sequence 0, then 8, then BUT_FAIL.
                    buttonInterface?.quanXianFun0(0, null, null)
                }
            }
        }

    }

    // The result is compared case-insensitively with "Granted", "Denied" and "DeniedAll"; null or
    // any other value does nothing.
    @SuppressLint("MissingPermission")
    override fun batmanFuction0(result: Any?, data: Any?, extra: Any?) {
        if (result != null) {
            if ("Granted".equals(result.toString(), ignoreCase = true)) {
                contextRef?.get()?.let {
                    if (it is CityActivity) {
                        AnalyticsUtil.instance.trackEvent(R.string.map027, "获取定位权限", "同意定位")
                        AnalyticsUtil.instance.trackEvent(R.string.map027, "用户同意App定位", "用户同意App定位")
                    }
                }
                buttonInterface?.quanXianFun0(8, null, null)
                // Starts the locator; the fix or failure comes back through onLocated.
                baiduLocator?.start()
            } else if ("Denied".equals(result.toString(), ignoreCase = true)) {
                contextRef?.get()?.let {
                    if (it is CityActivity) {
                        AnalyticsUtil.instance.trackEvent(R.string.map027, "获取定位权限", "拒绝定位1")
                    }
                }
                buttonInterface?.quanXianFun0(8, null, null)
                // The failure is reported through the handler, so buttonFun0 runs later from
                // handleMessage rather than inside this call.
                handler?.sendEmptyMessage(70994)
            } else if ("DeniedAll".equals(result.toString(), ignoreCase = true)) {
                contextRef?.get()?.let {
                    if (it is CityActivity) {
                        AnalyticsUtil.instance.trackEvent(R.string.map027, "获取定位权限", "拒绝定位2")
                    }
                }
                buttonInterface?.quanXianFun0(8, null, null)
                handler?.sendEmptyMessage(70995)

                // remembered so that requestLocation() opens the settings page next time
                var real = hasLocationPermissions()
                // The flag is written only when hasLocationPermissions() returns false.
                if (!real) {
                    preferences!!.edit().putInt("dwdnyall0602", 1).commit()
                }

                val message = " 0602 永远拒绝：定位权限，使用ip定位 real = $real"
            }
        }
    }

    // A null model or a non-RegionModel gives BUT_FAIL with the model attached; a RegionModel
    // gives BUT_SUCC.
    override fun onModelReceived(model: Any?) {
        val message = " areasFun0 = " + model
        if(model == null) {
            val failMessage = "匹配失败，不显 " + model
            buttonInterface?.buttonFun0(BUT_FAIL, model, "定位结果匹配失败")
        }else {
            if(model !is RegionModel) {
                buttonInterface?.buttonFun0(BUT_FAIL, model, "定位结果匹配失败2")
            }else if(model is RegionModel) {
                buttonInterface?.buttonFun0(BUT_SUCC, model, null)
            }
        }
    }

    // A successful fix reports nothing here. A failure sends status 8 and then BUT_FAIL with
    // "失败code_" plus locType, so locType n gives "失败code_n".
    override fun onLocated(location: BDLocation) {
        if(baiduLocator?.isLocationSuccess(location) == true) {
            val message = " - - location button 百度SDK定位-成功, locType=" + location.locType
        }else {
            val message = " - - location button 百度SDK定位-失败, locType=" + location.locType
            buttonInterface?.quanXianFun0(8, null, null)

            val stringBuilder = StringBuilder()
            stringBuilder.append("失败code_")
            stringBuilder.append(location.locType)
            buttonInterface?.buttonFun0(BUT_FAIL, null, stringBuilder.toString())
        }
    }

    // quanXianFun0 gets status 0 when a permission prompt is issued and 8 after a permission
    // result or a locator failure. buttonFun0 gets BUT_FAIL or BUT_SUCC, an optional model, and a
    // reason text.
    interface ButtonInterface{
        fun quanXianFun0(status:Any?, data:Any?, msg:Any?)
        fun buttonFun0(fun_id:Any, data:Any?, msg:Any?)
    }

    // Returns whatever NetworkChecker.check() gives for the context, or false if the context is
    // gone.
    fun hasLocationPermission(): Boolean{
        var contex = contextRef?.get()
        contex?.let {
            var checker = NetworkChecker(it)
            return checker.check()
        }
        return false
    }

    // Asks PermissionRequester about both coarse and fine location, and returns false if the
    // context is gone.
    fun hasLocationPermissions(): Boolean{
        var context = contextRef?.get()
        if(context == null) {
            return false
        }else {
            var list = ArrayList<String>()
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            list.add(Manifest.permission.ACCESS_FINE_LOCATION)
            return PermissionRequester.hasPermissions(context!!, list)
        }
    }
}
