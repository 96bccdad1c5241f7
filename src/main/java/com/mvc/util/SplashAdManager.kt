/*
 * Decides whether to show a mediated TTAdSdk splash ad, then loads it into a caller's container.
 * initSdk runs once to start the SDK. showSplashFromFront consumes a one-shot "onfront0" flag,
 * asks shouldShowSplash, and calls loadSplashAd. When the ad closes, resetParamsAfterShow updates
 * the counters that shouldShowSplash reads. Those counters live in "spconfig919" prefs as epoch
 * seconds: first show, last show, show count, max count, interval minutes and the last
 * welcome-screen time from recordShowTime. The context is held weakly, so every path that needs it
 * returns early once the context has been collected.
 */
package com.mvc.util

import android.app.Application
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ScreenUtil
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import java.lang.ref.WeakReference
import kotlin.math.abs
import unnamed.AppConfig
import unnamed.ConfigPool
import unnamed.PrefKeys

/**
 * A null context leaves contextRef null, so shouldShowSplash returns false and loadSplashAd does
 * nothing until setContextRef supplies one.
 */
class SplashAdManager(context: Context?) {

    private var splashAd: CSJSplashAd? = null

    private var contextRef: WeakReference<Context>? = null

    init {
        context?.let { contextRef = WeakReference(it) }
    }

    //从前台调起
    fun showSplashFromFront(view0: ViewGroup): Boolean {
        var isShowed = false
        // When the config blocks this, an event is tracked and false is returned, and the front
        // flag is left as it is.
        if (!ConfigUtil().isPlayMapEnabled) {
            AnalyticsUtil.instance.trackEvent(R.string.cgtj7, "受到限制_地图等", "受到限制_地图等")
            return isShowed
        }
        // The flag is cleared before any checks, so each time it is set to 1 there is at most one
        // attempt. The method returns true whenever the flag was set, even if shouldShowSplash
        // refuses and no ad is loaded.
        if (1 == FanApplication.getInstance().getSharedPreferences("spscreenad", Context.MODE_PRIVATE).getInt("onfront0", 0)) {
            setOnFrontFlag(0)
            logDebug(" back_by_front")
            if (shouldShowSplash()) {
                logDebug(" - - - 准备 展示 - - -")
                loadSplashAd(view0, "其他")
            }
            isShowed = true
        }

        return isShowed
    }

    // 获取闪屏广告实例
    fun getSplashAd(): CSJSplashAd? {
        return splashAd
    }

    fun getContextRef(): WeakReference<Context>? {
        return contextRef
    }

    // 初始化SDK的方法
    fun initSdk(application0: Application, handler: Handler?) {
        // The controller returns false from both of its overridden checks and goes to the SDK
        // through the config.
        val csjcontroller = AdCustomController()
        val config = TTAdConfig.Builder()
            .appId("YOUR_APP_ID")
            .debug(false)
            .customController(csjcontroller)
            .useMediation(true)
            .build()
        TTAdSdk.init(application0, config)
        // On success, start() reports to SdkInitCallback, which notifies the handler if one was
        // given.
        TTAdSdk.start(SdkInitCallback(handler))
    }

    // 打印调试信息的方法
    fun logDebug(message: String?) {
        if (AppConfig.isUpdateAllowed) {
        }
    }

    // 打印广告平台信息的方法
    fun logEcpmInfo(ecpm: MediationAdEcpmInfo?) {
        // A null info object is skipped, so callers can pass the nullable mediation getters
        // straight in.
        if (ecpm != null) {
            logDebug("EcpmInfo: \nSdkName: " + ecpm.getSdkName() +
                    ",\nCustomSdkName: " + ecpm.getCustomSdkName() +
                    ",\nSlotId: " + ecpm.getSlotId() +
                    ",\nEcpm: " + ecpm.getEcpm() +
                    ",\nReqBiddingType: " + ecpm.getReqBiddingType() +
                    ",\nErrorMsg: " + ecpm.getErrorMsg() +
                    ",\nRequestId: " + ecpm.getRequestId() +
                    ",\nRitType: " + ecpm.getRitType() +
                    ",\nAbTestId: " + ecpm.getAbTestId() +
                    ",\nScenarioId: " + ecpm.getScenarioId() +
                    ",\nSegmentId: " + ecpm.getSegmentId() +
                    ",\nChannel: " + ecpm.getChannel() +
                    ",\nSubChannel: " + ecpm.getSubChannel() +
                    ",\ncustomData: " + ecpm.getCustomData()
            )
        }
    }

    // 判断是否显示闪屏广告的方法
    fun shouldShowSplash(): Boolean {
        // Returns false at the end when the context is gone. Otherwise every branch below returns
        // on its own.
        val context = contextRef?.get()
        if (context != null) {
            var sp_config = FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
            // The master switch must be stored as exactly 1. A missing key reads as 0, which means
            // off.
            val ad_status = 1 == sp_config.getInt(ConfigPool.adStatusKey, 0)
            if (!ad_status) {
                logDebug(" - - 开屏广告，开关状态：关闭")
                return false
            }

            //新用户在 ... 时间内 不展示广告
            var firstDay: Int? = sp_config?.getInt(ConfigPool.adScreenFirstDayKey, -1)
            logDebug(" - - - firstDay ： $firstDay ")
            if (firstDay != null) {
                if (firstDay == 0) { //新用户
                    // 如果是新用户、判断安装时间 ，若在24小时内，则 不显示 广告
                    val firstInstallTime =
                        FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                            .getLong(PrefKeys.firstInstallTimeKey, 0)

                    // A zero install time, meaning the key is absent, is treated like an existing
                    // user and gets no 24-hour hold.
                    if (firstInstallTime > 0) {
                        val firstInstallTimeLen = ("$firstInstallTime").length
                        // A 10-digit value is taken as seconds. For example, 1700000000 becomes
                        // 1700000000000 ms. A 13-digit millisecond value passes through unchanged.
                        // The same rule is applied to the current time.
                        val firstInstallTimeMs = if (firstInstallTimeLen == 10) firstInstallTime * 1000 else firstInstallTime
                        val presentTime = System.currentTimeMillis() //单位毫秒
                        val presentTimeLen = ("$presentTime").length
                        val presentTimeMs = if (presentTimeLen == 10) presentTime * 1000 else presentTime
                        // abs() makes the check symmetric, so a clock set before the install time
                        // still measures the distance between the two.
                        val delta = abs(presentTimeMs - firstInstallTimeMs)
                        // 86,400,000 ms, which is one day.
                        val m24 = 24 * 60 * 60 * 1000
                        if (delta < m24) { //24小时之内，不展示
                            logDebug(" - - - 新用户：初次安装 , 24小时之内，不展示 ,return ")
                            return false
                        } else {
                            logDebug(" - - - 新用户 ,  超出24小时   ,   continue ")
                        }
                    } else {
                        logDebug(" - - - 老用户 ,   continue ")
                    }
                }
            }

            //读取配置参数：
            var max = sp_config.getInt(ConfigPool.adMaxCountKey, 0)
            if (max <= 0) {
                logDebug(" - - 开屏广告，max=0, 重置为默认5 ")
                max = 5
            }
            val _456 = System.currentTimeMillis() / 1000  //秒
            //欢迎页展示与开屏展示互斥：  欢迎页5分钟内展示过，则不展示开屏广告 。
            val adTimeWelcome = sp_config.getLong(ConfigPool.adTimeWelcomeKey, 0L)
            // Both values are in seconds. For example, a welcome screen shown 200 s ago gives 200
            // < 300, so the splash is refused. A stored value of 0 means no welcome screen was
            // recorded.
            if (adTimeWelcome > 0L && _456 - adTimeWelcome < (5 * 60)) {//300
                logDebug(" - - 开屏广告，welcome 展示时间 不足300： return false")
                return false
            }
            val adTimeFirstShow = sp_config.getLong(ConfigPool.adTimeFirstShowKey, 0L)
            // A first-show time of 0 means no splash has been shown since the counters were last
            // written. If the privacy flag set by setFirstLaunchFlag is 1, this attempt is skipped
            // and the flag is turned to 0, so the next attempt shows. The default of -1 shows
            // right away.
            if (0L == adTimeFirstShow) { //还从未展示过
                val toDirect2 = sp_config.getInt(ConfigPool.adPrivacyAgreedKey, -1)
                logDebug(" - - 开屏广告，没有展示过：$toDirect2")
                if (toDirect2 == 1) {
                    logDebug(" - - 开屏广告，新安装用户，第1次 不展示：")
                    //置为 0
                    sp_config.edit().putInt(ConfigPool.adPrivacyAgreedKey, 0).commit()
                    return false
                }else{
                    return true//新安装用户，第1次 立即展示
                }
            } else {
                //起算时间：  lastTime >0? 用last :  first
                val lastTime = sp_config.getLong(ConfigPool.adTimeLastKey, 0L)
                val count = sp_config.getInt(ConfigPool.adCountKey, 0)
                val times = sp_config.getInt(ConfigPool.adTimeIntervalKey, 0)//间隔分钟
                // The interval counts from the last show. If no last show is stored, it counts
                // from the first show.
                val startTime = if (0L == lastTime) adTimeFirstShow else lastTime
                val delta = abs(_456 - startTime)
                // Because of abs(), this branch is only taken when the start time equals the
                // current second.
                if (delta <= 0) {
                    logDebug(" - - 开屏广告，delta<0：return false")
                    return false
                } else if (delta > times * 60) {//满足此条，继续
                    logDebug(" - - 开屏广告，距离上次展示，已经过去 " + (times * 60) + "  分钟：继续下一步")
                    //间隔满足，判断max次数
                    if (count >= max) {
                        //离 first 首次展示时间超过1小时/60分/3600
                        if (abs(_456 - adTimeFirstShow) >= 3600) {
                            logDebug(" - - 开屏广告，距离 第1次展示，已经过去 1小时：并且超过 5次，继续展示")
                        } else {
                            logDebug(" - - 开屏广告， 1小时内，显示 5次 广告，return false")
                            return false
                        }
                    } else {
                        logDebug(" - - 开屏广告， 满足条件，继续下一步")
                    }
                    return true
                } else {
                    logDebug(" - - 开屏广告，间隔不到 ${times * 60}  分钟： return false")
                    return false
                }
            }

        }
        return false
    }


    // 销毁闪屏广告的方法
    fun destroySplashAd() {
        // Releases the mediation resources of the last rendered ad. The splashAd reference itself
        // is kept.
        splashAd?.mediationManager?.destroy()


    }

    // setOnFront 标志设置的方法
    fun setOnFrontFlag(flag: Int) {
        // This is the one-shot flag that showSplashFromFront reads and then clears.
        FanApplication.getInstance().getSharedPreferences("spscreenad", Context.MODE_PRIVATE)
                .edit().putInt("onfront0", flag).commit()
    }

    // 重置参数的方法
    fun resetParamsAfterShow() {
        logDebug(" - -  : resetParams_after_show  - - 开始")
        val sp_config = FanApplication.getInstance()
                .getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
        val spEdit = sp_config.edit()
        val _456 = System.currentTimeMillis() / 1000 //秒
        var adTimeFirstShow = sp_config.getLong(ConfigPool.adTimeFirstShowKey, 0L)
        // The first show of a window is stamped only when none is stored yet.
        if (0L == adTimeFirstShow) {
            adTimeFirstShow = _456
            spEdit.putLong(ConfigPool.adTimeFirstShowKey, adTimeFirstShow)
        }
        spEdit.putLong(ConfigPool.adTimeLastKey, _456)
        var count = sp_config.getInt(ConfigPool.adCountKey, 0)
        count++
        var max = sp_config.getInt(ConfigPool.adMaxCountKey, 0)
        if (max <= 0) {
            max = 5
        }
        // The window restarts when the incremented count passes max. For example, with max 5, a
        // stored count of 5 becomes 6, which is greater than 5, so the first-show time is set to
        // now and count becomes 1.
        if (count > max) {
            logDebug(" - -  : 重置第1次时间，及次数  - - ")
            adTimeFirstShow = _456
            spEdit.putLong(ConfigPool.adTimeFirstShowKey, adTimeFirstShow)
            count = 1
        }
        // All three keys go through one editor, so a single commit writes them together.
        spEdit.putInt(ConfigPool.adCountKey, count).commit()
        logDebug(" - -  : 第  $count 次 - - ")
        logDebug(" - -  : resetParams_after_show  - - 结束")
    }

    // 设置闪屏广告实例的方法
    fun setSplashAd(ad: CSJSplashAd?) {
        splashAd = ad
    }

    // 设置上下文引用的方法
    fun setContextRef(ref: WeakReference<Context>?) {
        contextRef = ref
    }

    // 加载闪屏广告的方法

    fun loadSplashAd(target_lay1: ViewGroup?, other: String?) {
        // Does nothing when the context has been collected or the container is null.
        val context = contextRef?.get()
        if (context != null) {
            target_lay1?.let{
                // 比较结果未被使用
                "welcome".equals(other, true)
                val width = ScreenUtil.screenWidth(context)
                var height = ScreenUtil.screenHeight(context)
                // 获取状态栏高度
                try {
                    // For the map activities, the requested image height becomes the status-bar
                    // height plus 59 instead of the full screen height. If that lookup throws, the
                    // full screen height is used again.
                    if (context is LazyMapStrategyActivity_TengXun) {
                        height = ScreenUtil.statusBarHeight(context)
                        height += 59
                    } else if (context is LazyMapStrategyActivity) {
                        height = ScreenUtil.statusBarHeight(context)
                        height += 59
                    } else if (context is LazyMapStrategyActivity_BaiDu_Zdy) {
                        height = ScreenUtil.statusBarHeight(context)
                        height += 59
                    } else if (context is LazyMapStrategyActivity_TengXun_Zdy) {
                        height = ScreenUtil.statusBarHeight(context)
                        height += 59
                    }
                } catch (ie: Exception) {
                    height = ScreenUtil.screenHeight(context)
                }
                val codeId = "YOUR_SPLASH_CODE_ID"
                val adSlot = AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(width, height)
                    .build()

                // The ad loader is created from the same context that was used for sizing.
                val adNative = TTAdSdk.getAdManager().createAdNative(context)

                // This listener is attached only in onSplashRenderSuccess, so show, click and
                // close events arrive only for ads that rendered.
                val splashListener: CSJSplashAd.SplashAdListener = object :
                    CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd?) {
                        logDebug(" - -  csj ad  - - show ")
                        AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "全屏广告_展示", "全屏广告_展示")
                        AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "全屏广告_展示_其他", "全屏广告_展示_其他")
                        AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "全屏广告_show_csj", "其他")
                    }

                    override fun onSplashAdClick(ad: CSJSplashAd?) {
                        logDebug(" - -  csj ad  - - click ")
                        AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "全屏广告_点击", "全屏广告_点击")
                        AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "全屏广告_点击_其他", "全屏广告_点击_其他")
                    }

                    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                        logDebug(" - -  csj ad  - - close :$closeType")
                        // The visibility check makes resetParamsAfterShow run once per displayed
                        // ad, because the container is hidden right after it.
                        if (target_lay1 != null && target_lay1.visibility == View.VISIBLE) {
                            resetParamsAfterShow()
                            target_lay1.visibility = View.GONE
                            target_lay1.removeAllViews()
                        }
                    }
                }

                // The third argument to loadSplashAd is the load timeout in milliseconds.
                adNative.loadSplashAd(adSlot, object :
                    TTAdNative.CSJSplashAdListener {
                    override fun onSplashLoadFail(error: CSJAdError?) {
                        // A missing error is recorded as code -999999, so the failure event label
                        // always carries a code.
                        val errCode = error?.code ?: -999999
                        val errMsg = error?.msg
                        logDebug(" - -  csj ad : onSplash - LoadFail :errCode: $errCode, errMsg: $errMsg")
                        AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "全屏广告_fail", "其他_loadfail_$errCode")
                        // Both failure paths hide and clear the container without touching the
                        // counters, so a failed ad does not count toward the cap.
                        target_lay1?.visibility = View.GONE
                        target_lay1?.removeAllViews()
                    }


                    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                        val errCode = error?.code ?: -999999
                        AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "全屏广告_fail", "其他_renderfail_$errCode")
                        logDebug(" - -  csj ad : onSplash - RenderFail :errCode: " + error?.code + ", errMsg: " + error?.msg)
                        target_lay1?.visibility = View.GONE
                        target_lay1?.removeAllViews()
                    }

                    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                        logDebug(" - -  csj ad : onSplash - RenderSuccess ad=$ad")
                        // The ad is stored so that getSplashAd and destroySplashAd can reach it
                        // later.
                        setSplashAd(ad)

                        val mediationManager = ad?.mediationManager
                        val showEcpm = mediationManager?.getShowEcpm()
                        logEcpmInfo(showEcpm)

                        logDebug(" - - - - - - ")

                        val bestEcpm = mediationManager?.getBestEcpm()
                        logEcpmInfo(bestEcpm)

                        // The listener is set before the view is attached, so the first show
                        // callback is not missed.
                        ad?.setSplashAdListener(splashListener)
                        val splashView = ad?.getSplashView()
                        ScreenUtil.fitViewToScreen(splashView)
                        // Clearing the container first leaves only the splash view inside it.
                        it.removeAllViews()
                        it.addView(splashView)

                    }


                    // Loading alone shows nothing. The view is attached only after
                    // onSplashRenderSuccess.
                    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                        logDebug(" - -  csj ad : onSplashLoadSuccess ")
                    }
                }, 10000)
                // The load event is tracked as soon as the request is issued, before any callback
                // runs.
                AnalyticsUtil.instance.trackEvent(R.string.cgtj1, "全屏广告_load", "其他")
            }

        }
    }

    // 记录展示时间的方法
    fun recordShowTime() {
        // This is stored in seconds. shouldShowSplash uses it to hold back the splash for 300 s
        // after a welcome-screen show.
        val sp = FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE).edit()
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        sp.putLong(ConfigPool.adTimeWelcomeKey, currentTimeSeconds).commit()
    }

    // 设置标记的方法
    fun setFirstLaunchFlag(flag: Int) {
        // A value of 1 makes shouldShowSplash skip the very first splash once. That check then
        // resets the flag to 0 itself.
        FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
            .edit().putInt(ConfigPool.adPrivacyAgreedKey, flag).commit()
    }


    // SDK初始化回调类
    class SdkInitCallback(private val handler: Handler?) : TTAdSdk.Callback {
        /**
         * When a handler was given, it receives an empty message with what = 30, so the caller can
         * continue after the SDK starts.
         */
        override fun success() {
            val show = " - - - TTAdSdk.Callback - - success: " + TTAdSdk.isInitSuccess()
            if (handler != null) {
                handler.sendEmptyMessage(30)
            }
        }

        override fun fail(code: Int, msg: String?) {
            val show = " - - - TTAdSdk.Callback - - fail:  code =$code ,,,  msg =$msg"
        }
    }

    // 自定义控制器类
    class AdCustomController : TTCustomController() {
        /**
         * Both overrides return false, and the instance is passed to TTAdConfig in initSdk.
         */
        override fun alist(): Boolean {
            return false
        }

        override fun isCanUsePermissionRecordAudio(): Boolean {
            return false
        }
    }




}
