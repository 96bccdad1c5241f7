/*
 * Stores a Baidu map API key and style in private SharedPreferences and initialises the Baidu map
 * SDK with them. The context is held only weakly, so the key and style getters and the refresh,
 * clear and reinit methods return null or do nothing once it has been collected. refreshKey2 takes
 * key and style from ConfigUtil's baiduSdkParams, falls back to the built-in defaults, saves both
 * with start code 2, and then calls initSdk. saveStartCode writes a start code under SPKEY_0802,
 * and reinitSdk refreshes only while that code is 1. restartSdk refreshes only when the SDK
 * reports it is not initialised, and clearKey resets to the defaults and reinitialises.
 */
package com.lorvinix.util.map

import android.content.Context
import android.os.Build
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.ToastHelper

/**
 * A null context leaves contextRef null, so the key and style getters return null and every method
 * that needs contextRef becomes a no-op.
 */
class BaiduMapKeyManager(context: Context?) {
    var contextRef: WeakReference<Context>? = null

    init {
        if (context != null) {
            this.contextRef = WeakReference(context)
        }
    }

    /**
     * Returns null when the context is gone, and an empty string when no key has been saved yet.
     */
    val key: String?
        get() {
            var context: Context? = null
            if (this.contextRef != null) {
                context = contextRef!!.get()
            }
            if (context == null) {
                return null
            }
            return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
                .getString("key", "")
        }

    val style: String?
        get() {
            var context: Context? = null
            if (this.contextRef != null) {
                context = contextRef!!.get()
            }
            if (context == null) {
                return null
            }
            return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
                .getString("style", "")
        }

    /**
     * Refreshes the key and initialises the SDK only when isInitialized() returns false. If
     * isInitialized() itself throws, hasInt stays false, no refresh happens, and the outer catch
     * logs the failure.
     */
    fun restartSdk(tag: String) {
        var hasInt = false
        try {
            hasInt =
                SDKInitializer.isInitialized()
            if (!hasInt) {
                if (AppConfig.updateCheckEnabled) {
                    showLog(" - - -  执行init  ,  $tag")
                }
                refreshKey2(tag)
                // This inner try wraps only the analytics event, so an exception thrown inside
                // refreshKey2 reaches the outer catches instead.
                try {
                    var model: String?
                    try {
                        model = "_" + Build.MODEL
                    } catch (e: java.lang.Exception) {
                        model = "excep"
                    }
                    AnalyticsUtil.logEvent(R.string.map040, "restart_", model)
                } catch (e2: BaiduMapSDKException) {
                    showLog(" - - - bd restart ex1 =$e2")
                    AnalyticsUtil.logEvent(R.string.map040, "restart_", "bd_excep")
                } catch (e3: java.lang.Exception) {
                    showLog(" - - - bd restart ex2 =$e3")
                    AnalyticsUtil.logEvent(R.string.map040, "restart_", "excep")
                }
            }
        } catch (e4: BaiduMapSDKException) {
            showLog(" - - - bd restart ex1 =$e4")
            AnalyticsUtil.logEvent(R.string.map040, "restart_", "bd_excep")
        } catch (th: Exception) {
            showLog(" - - - bd restart ex2 =$th")
            AnalyticsUtil.logEvent(R.string.map040, "restart_", "excep")
        }
        if (AppConfig.updateCheckEnabled) {
            showLog(" - - - Bd sdk onRestart()   ,   hasInit =" + hasInt + "  ,  " + tag)
        }
    }

    /**
     * Acts only when the stored start code is 1. A missing code reads as -1, and the 2 written by
     * refreshKey2 also skips, so after one refresh nothing happens until saveStartCode(context, 1)
     * is called again.
     */
    fun reinitSdk(tag: String) {
        var context: Context? = null
        if (contextRef != null) {
            context = contextRef!!.get()
        }
        if (context != null) {
            var hasInt = false

            val code = context.getSharedPreferences(
                SPNAME,
                Context.MODE_PRIVATE
            ).getInt(SPKEY_0802, -1)
            if (1 == code) {
                var model = "reInit_excep"
                try {
                    model = "_" + Build.MODEL
                } catch (e: java.lang.Exception) {
                }
                AnalyticsUtil.logEvent(R.string.map040, "re_Init", model)
                try {
                    // The initialised flag is only reported to analytics; refreshKey2 runs below
                    // whatever it returns.
                    hasInt = SDKInitializer.isInitialized()
                    if (hasInt) {
                        AnalyticsUtil.logEvent(R.string.map040, "has_Init", "true0")
                    } else {
                        AnalyticsUtil.logEvent(R.string.map040, "has_Init", "false0")
                    }
                } catch (e3: BaiduMapSDKException) {
                    showLog(" - - - bd 0802 ex1 =$e3")
                    AnalyticsUtil.logEvent(R.string.map040, "has_Init", "bd_excep")
                } catch (th2: Exception) {
                    showLog(" - - - bd 0802 ex2 =$th2")
                    AnalyticsUtil.logEvent(R.string.map040, "has_Init", "excep")
                }
                if (AppConfig.updateCheckEnabled) {
                    showLog(" - - - Bd ReInitSdk()   ,  需要初始化!!!! ， " + tag)
                    showLog(" - - - Bd ReInitSdk()   ,  isInitialized = $hasInt")
                }
                refreshKey2(tag)
                return
            }
            if (AppConfig.updateCheckEnabled) {
                showLog(" - - - Bd ReInitSdk()   ,  不需要初始化  ，code =" + code + "  ,  " + tag)
            }
        }
    }

    /**
     * Picks the key and style, persists them, and initialises the SDK with the key. It does
     * nothing when the weakly held context is gone.
     */
    fun refreshKey2(from: String?) {
        showLog("- - - bdsdk，refresh: $from")
        var context: Context? = null
        if (contextRef != null) {
            context = contextRef!!.get()
        }
        if (context != null) {
            val sp = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
            val baseParams: Base0? = ConfigUtil().baiduSdkParams
            var keyVal = baseParams?.params1
            var styleVal = baseParams?.params2
            // Both values must be non-empty to be used; if either is empty, both are replaced by
            // the defaults, so a configured key is never paired with the default style.
            if (!StringHelper.isEmpty(keyVal)
                && !StringHelper.isEmpty(styleVal)
            ) {
                if (AppConfig.updateCheckEnabled) {
                    showLog("- - - bd key:$keyVal")
                    showLog("- - - bd sty:$styleVal")
                }
            } else {
                if (AppConfig.updateCheckEnabled) {
                    showLog("- - - bd key:$keyVal")
                    showLog("- - - bd sty:$styleVal")
                }
                // Fall back to the built-in key and style when the config lacks either
                keyVal = DEFAULT_KEY
                styleVal = DEFAULT_STYLE
            }
            val spe = sp.edit()
            spe.putString("key", keyVal)
            spe.putString("style", styleVal)
            // Writing 2 moves the start code off 1, which stops reinitSdk from triggering another
            // refresh.
            spe.putInt(SPKEY_0802, 2)
            // commit() writes synchronously, so the new key and style are stored before initSdk
            // runs.
            spe.commit()
            if (AppConfig.updateCheckEnabled) {
                showLog(" - - - Bd refreshKey()  ,  准备 初始化 bdsdk  , " + from)
            }
            initSdk(keyVal!!)
        }
    }

    /**
     * Resets key and style to the defaults but leaves the start code unchanged.
     */
    fun clearKey() {
        var context: Context? = null
        if (contextRef != null) {
            context = contextRef!!.get()
        }
        if (context != null) {
            val spe = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
                .edit()
            spe.putString("key", DEFAULT_KEY)
            spe.putString("style", DEFAULT_STYLE)
            spe.commit()
            initSdk(DEFAULT_KEY)
        }
    }

    /**
     * Uses the passed context, or the application instance when it is null, and never uses
     * contextRef. Any exception is swallowed, so the code may silently not be saved.
     */
    fun saveStartCode(context: Context?, code: Int) {
        try {
            var context2 = context
            if (context != null) {
                context2 = context
            } else {
                context2 = FanApplication.getInstance()
            }
            val spe = context2!!.getSharedPreferences(
                SPNAME,
                Context.MODE_PRIVATE
            ).edit()
            spe.putInt(SPKEY_0802, code)
            spe.commit()
            if (AppConfig.updateCheckEnabled) {
                showLog(
                    " - - - Bd Application() code =" + context2!!.getSharedPreferences(
                        SPNAME,
                        Context.MODE_PRIVATE
                    ).getInt(SPKEY_0802, -1) + "  ，  param=" + code
                )
            }
        } catch (unused: java.lang.Exception) {
        }
    }

    companion object {
        const val DEFAULT_KEY: String = "YOUR_BAIDU_MAP_API_KEY"
        const val DEFAULT_STYLE: String = "YOUR_BAIDU_MAP_STYLE_ID"
        private const val SPNAME = "SPBaiDuMapKey327"
        private const val SPKEY_0802 = "atAppStart0802"

        /** Debug log of the key handling; logging is off in this build, as in the other map helpers. */
        fun showLog(msg: String?) {}

        /**
         * Sets privacy consent and the API key, then initialises. Only initialize() is inside the
         * try, so exceptions from the first two calls reach the caller.
         */
        fun initSdk(key000: String) {
            com.baidu.mapapi.SDKInitializer.setAgreePrivacy(
                FanApplication.getInstance(),
                true
            )

            com.baidu.mapapi.SDKInitializer.setApiKey(key000)

            var exc: String?
            try {
                com.baidu.mapapi.SDKInitializer.initialize(
                    FanApplication.getInstance()
                )
                exc = ""
            } catch (ex: BaiduMapSDKException) {
                exc = ex.toString()
            } catch (e: java.lang.Exception) {
                exc = e.toString()
            }
            // An empty exc means initialize() succeeded; the toast below appears only on failure
            // and only while updateCheckEnabled is set.
            if (exc == null || "".equals(exc, ignoreCase = true)) {
                return
            }
            showLog("- - - 初始化 bdsdk !!! Exception =$exc")
            if (AppConfig.updateCheckEnabled) {
                try {
                    ToastHelper().showTruncatedToast("百度sdk_Error =${exc}")
                } catch (exc22: Exception) {
                    showLog("- - - 初始化 bdsdk !!! showToast =$exc22")
                }
            }
        }
    }
}
