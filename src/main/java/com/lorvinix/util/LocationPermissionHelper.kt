/*
 * Runs a location-permission flow through string events sent to batmanFuction0, including the
 * events that checkPermission sends to itself. Each event shows or hides an explanation layout and
 * is then passed on to the attached listener. A shown layout appears only after a one-second
 * delay, and any later event cancels a pending show. When every request has been refused and
 * permission is still missing, a flag is saved in shared preferences, so the next checkPermission
 * goes to the settings request instead of asking again. attach must be called first for the layout
 * and listener to be used, and checkPermission does nothing once the context has been collected.
 */
package com.lorvinix.util

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.util.permission.PermissionRequester
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.PrefKeys

/**
 * Requests the location permission and shows an explanation layout while the request is pending.
 */
class LocationPermissionHelper(context: Context?) : BatmanInterface {

    /**
     * This preferences file is both where the refusal flag is written and where checkPermission
     * reads it.
     */
    lateinit var sp:SharedPreferences

    init {
        sp = FanApplication.getInstance().getSharedPreferences(
            PrefKeys.PREFS_NAME,
            Context.MODE_PRIVATE
        )
    }


    /**
     * Receives every recognised or unrecognised non-null event after this helper has handled it.
     */
    var listener: BatmanInterface? = null

    var contextRef: WeakReference<Context>? = null

    var layoutRef: WeakReference<ViewGroup>? = null

    /**
     * Remembers the delayed show so a later show or hide can cancel it before it runs.
     */
    private var pendingShow: Runnable? = null

    init {
        context?.let { ctx ->
            contextRef = WeakReference(ctx)
        }
    }

    // ========== ViewGroup（布局）特有 ==========
    private fun updateLayoutVisibility(visibility: Int) {
        // Nothing happens if attach was never given a layout or the layout has been collected.
        val layout: ViewGroup? = layoutRef?.get()
        layout?.let { view ->
            logDebug(" - - - relativeLayoutLTW=$view")
            if (view != null) {
                if (visibility == View.VISIBLE) {
                    logDebug(" - - - VISIBLE =$visibility")
                    // Cancelling first means repeated show events restart the one-second wait
                    // instead of queuing several runnables.
                    pendingShow?.let { view.removeCallbacks(it) }
                    val runnable = VisibilityRunnable(view)
                    pendingShow = runnable
                    view?.postDelayed(runnable, 1000)
                } else {
                    logDebug(" - - - GONE =$visibility")
                    // Hiding cancels a pending show, so a quick grant or denial within the second
                    // never makes the layout appear.
                    pendingShow?.let { view.removeCallbacks(it) }
                    pendingShow = null
                    view?.visibility = visibility
                }
            }
        }
    }

    /**
     * Keeps a strong reference to the view until it runs or is removed with removeCallbacks.
     */
    private class VisibilityRunnable(val view: ViewGroup) : Runnable {
        override fun run() {
            view?.visibility = View.VISIBLE
        }
    }


    /**
     * Events match case-insensitively on a.toString(). A null a does nothing and is not forwarded,
     * while an unrecognised value is still forwarded to the listener.
     */
    override fun batmanFuction0(a: Any?, b: Any?, c: Any?) {
        logDebug(" - - - dingWei util - - batman Fuction0  a= " + a?.toString())
        a?.let {
            if ("ShowDialog".equals(it.toString(), true)) {
                updateLayoutVisibility(View.VISIBLE)
            } else if ("Granted".equals(it.toString(), true)) {
                updateLayoutVisibility(View.GONE)
            } else if ("requestagain".equals(it.toString(), true)) {
                updateLayoutVisibility(View.VISIBLE)
                // Rechecking can call this method again with "Granted", "ShowDialog" or
                // "DeniedAll" before this call returns.
                checkPermission()
            } else if ("Setting".equals(it.toString(), true)) {
                updateLayoutVisibility(View.GONE)
            } else if ("Denied".equals(it.toString(), true)) {
                updateLayoutVisibility(View.GONE)
            } else if ("DeniedAll".equals(it.toString(), true)) {
                updateLayoutVisibility(View.GONE)
                // The flag is written only when both location permissions are still not granted.
                // commit writes it synchronously, so the next checkPermission sees it.
                val realPermission:Boolean = hasLocationPermission()
                if(!realPermission){
                    //校准
                    FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME,
                        Context.MODE_PRIVATE).edit().putInt("dwdnyall0602",1).commit()
                }
                logDebug(" - - - dingWei util - -DENIED_All : real=" +  realPermission)
            }
            logDebug(" - - - dingWei util - - - - - - end - - - - - -")
            logDebug(" - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -")
            listener?.let { l ->
                l?.batmanFuction0(a, b, c)
            }
        }
    }

    // Logging is disabled; only the flag is read.
    fun logDebug(msg: String?) {
        // The message is ignored and the flag value is discarded.
        val enabled = AppConfig.updateCheckEnabled
    }

    fun checkPermission() {
        contextRef?.get()?.let { context: Context ->
            logDebug(" - - - dingWei  onStart  ")
            if (PermissionHelper.hasPermission(context, 0)) {
                logDebug(" - - - dingWei  有 定位 权限  ")
                batmanFuction0("Granted", null, null)
            } else {
                logDebug(" - - - dingWei  没有 定位 权限  ")
                // A stored value of 1 means the earlier DeniedAll path ran while permission was
                // missing, so the normal request is skipped.
                if(1 == sp.getInt("dwdnyall0602",0)){
                    logDebug(" - - - dingWei  已经永远拒绝 ，，，， 跳转设置页面 ，，，")
                    // This hides the layout and rewrites the flag if permission is still missing,
                    // before the settings request starts.
                    batmanFuction0("DeniedAll", null, null)
                    PermissionRequester.with(context).runtime().setting().start()
                }else{
                    logDebug(" - - - dingWei  弹出授权  +  顶部显示说明  ")
                    batmanFuction0("ShowDialog", null, null)
                    // This helper is passed as the callback, so results can come back through
                    // batmanFuction0.
                    PermissionHelper.requestPermission(context, 0, this@LocationPermissionHelper)
                }
            }
        }

    }

    /**
     * Returns false when no live context is left.
     */
    fun hasLocationPermission(): Boolean {
        return contextRef?.get()?.let { context ->
            val v1 = Manifest.permission.ACCESS_COARSE_LOCATION
            val v2 = Manifest.permission.ACCESS_FINE_LOCATION
            val permission = mutableListOf(v1,v2)
            PermissionRequester.checkPermissions(context, *permission.toTypedArray())
        } ?: false
    }

    /**
     * A missing view gives null from findViewById and is skipped. Any exception while setting the
     * text is swallowed.
     */
    fun updateTexts(layoutView: ViewGroup?) {
        // 可选：支持传入一个ViewGroup，直接在这里更新其中的文本
        layoutView?.let { view ->
            contextRef?.get()?.let { context ->
                try {
                     val tvLTWDes= view.findViewById<TextView>(R.id.tvLTWDes)
                     val tvLTW = view.findViewById<TextView>(R.id.tvLTW)
                     tvLTWDes?.text = context.getString(R.string.quanxian_dingwei_0)
                     tvLTW?.text = context.getString(R.string.quanxian_dingwei_1)
                } catch (e: Exception) {
                    // 忽略布局不存在的情况
                }
            }
        }
    }


    /**
     * The listener is replaced even with null, but a null layout keeps the previously attached
     * one.
     */
    fun attach(batmanInterface: BatmanInterface?, layout: ViewGroup?) {
        this.listener = batmanInterface
        layout?.let { l ->
            layoutRef = WeakReference(l)
            contextRef?.get()
        }
    }


}
