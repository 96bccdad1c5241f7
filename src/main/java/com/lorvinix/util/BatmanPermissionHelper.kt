/*
 * Tracks external storage permission for one screen and shows or hides a hint bar in response to
 * string events, forwarding each event to a bound listener. Both the context and the hint bar are
 * held weakly. Callers construct the helper with a context, call bindView to attach the listener
 * and the bar, then call checkPermissionOnStart. That call picks one of three paths: hide the bar
 * when storage is granted, open system settings when a stored deny-all flag is 1, or show the bar
 * and request the permission with this object as the callback. Results come back through
 * batmanFuction0, and a "DeniedAll" result without real permission writes the deny-all flag to
 * shared preferences.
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
import com.lorvinix.view.LazyMapStrategyActivity_CreateMap
import unnamed.DebugConfig
import unnamed.PrefKeys
import java.lang.ref.WeakReference

class BatmanPermissionHelper(context: Context?) : BatmanInterface
{
    var listener: BatmanInterface? = null
    var rootLayout: WeakReference<ViewGroup>? = null
    var contextRef: WeakReference<Context>? = null
    lateinit var sp: SharedPreferences
    // Holds the delayed show task so that a later hide or show can cancel it; null when nothing is
    // pending.
    private var pendingShow: Runnable? = null

    init
    {
        if (context != null)
        {
            contextRef = WeakReference<Context>(context)
        }
        // Assigned even when the context is null, because the preferences come from the
        // application singleton; checkPermissionOnStart reads the deny-all flag from it.
        sp = FanApplication.getInstance().getSharedPreferences(
            PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE
        )
    }

    private fun setLayoutVisibility(visible: Int)
    {
        val relativeLayoutLTW = rootLayout?.get()
        if (relativeLayoutLTW != null)
        {
            if (visible == View.VISIBLE)
            {
                // the hint bar is shown after a short delay
                pendingShow?.let { relativeLayoutLTW.removeCallbacks(it) }
                val show = Runnable {
                    relativeLayoutLTW.visibility = visible
                }
                pendingShow = show
                // Removing the previous task first means repeated show events restart the 1000 ms
                // wait instead of stacking, and a hide arriving within that second cancels the
                // show so the bar never appears.
                relativeLayoutLTW.postDelayed(show, 1000L)
            }
            else
            {
                // Hiding cancels any pending show before changing visibility, so a stale show
                // cannot reappear later.
                pendingShow?.let { relativeLayoutLTW.removeCallbacks(it) }
                pendingShow = null
                relativeLayoutLTW.visibility = visible
            }
        }
    }

    // Handles the event name in a case-insensitive way: "ShowDialog" shows the bar, "requestagain"
    // shows it and re-runs the start check, and "Granted", "Setting", "Denied" and "DeniedAll"
    // hide it.
    override fun batmanFuction0(a: Any?, b: Any?, c: Any?)
    {
        log(" - - - wenJian util - - batman Fuction0  a= " + a?.toString())


        // A null event is neither handled nor forwarded to the listener.
        if (a != null)
        {
            if ("ShowDialog".equals(a.toString(), true))
            {
                setLayoutVisibility(View.VISIBLE)
            }
            else if ("Granted".equals(a.toString(), true))
            {
                setLayoutVisibility(View.GONE)
            }
            else if ("requestagain".equals(a.toString(), true))
            {
                setLayoutVisibility(View.VISIBLE)
                // The start check calls back into this method with its own event, so the listener
                // receives that event before it receives "requestagain".
                checkPermissionOnStart()
            }
            else if ("Setting".equals(a.toString(), true))
            {
                setLayoutVisibility(View.GONE)
            }
            else if ("Denied".equals(a.toString(), true))
            {
                setLayoutVisibility(View.GONE)
            }
            else if ("DeniedAll".equals(a.toString(), true))
            {
                setLayoutVisibility(View.GONE)
                // Re-checks real permission, which is also false when the context has been
                // collected, so the flag can be written in that case too.
                val real = hasStoragePermission()
                if (!real)
                {
                    FanApplication.getInstance().getSharedPreferences(
                        PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE
                    ).edit().putInt("WenJianDenyall1024", 1).commit()
                }
                log(" - - - wenJian util - -DENIED_All : real=" + real)
            }
            log(" - - - wenJian util - - - - - - end - - - - - -")
            log(" - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -")
            // Unrecognised event names fall through to here and are still forwarded.
            listener?.batmanFuction0(a, b, c)
        }
    }

    fun bindView(listener: BatmanInterface?, relativeLayoutLTW: ViewGroup?)
    {
        this.listener = listener

        // A null layout leaves any previously bound bar in place.
        if (relativeLayoutLTW != null)
        {
            this.rootLayout = WeakReference<ViewGroup>(relativeLayoutLTW)

            val context = contextRef?.get()
            if (context != null)
            {
                // Any exception from the view lookup or from loading the strings leaves the two
                // texts unchanged.
                try
                {
                    val tvLTWDes = relativeLayoutLTW.findViewById<TextView>(R.id.tvLTWDes)
                    val tvLTW = relativeLayoutLTW.findViewById<TextView>(R.id.tvLTW)

                    tvLTWDes?.text = context.getString(R.string.quanxian_cunchu_0)
                    tvLTW?.text = context.getString(R.string.quanxian_cunchu_1)
                } catch (e: Exception)
                {

                }
            }
        }
    }

    fun log(msg: String?)
    {
        // only reads the debug switch; nothing is printed
        val logEnabled = DebugConfig.LOG_ENABLED
    }

    fun checkPermissionOnStart()
    {
        val context = contextRef?.get()
        if (context != null)
        {
            log(" - - - wenJian  onStart  ")

            if (PermissionHelper.isStorageGranted(context))
            {
                log(" - - - wenJian  有读写权限  ")
                batmanFuction0("Granted", null, null) // hide
            }
            else
            {
                log(" - - - wenJian  没有读写权限  ")

                // 已经永远拒绝 ,--> 跳转系统设置
                if (1 == sp.getInt("WenJianDenyall1024", 0))
                {
                    log(" - - - wenJian  已经永远拒绝 ，，，， 跳转设置页面 ，，，")
                    batmanFuction0("DeniedAll", null, null) // hide
                    // On this activity the bar is hidden but settings are not opened.
                    if (context !is LazyMapStrategyActivity_CreateMap)
                    {
                        PermissionRequester.with(context).request().setting().start()
                    }
                }
                else
                {
                    log(" - - - wenJian  弹出授权  +  顶部显示说明  ")
                    // 动态授权
                    batmanFuction0("ShowDialog", null, null) // show
                    // Passing this as the callback routes the request result back into
                    // batmanFuction0.
                    PermissionHelper.requestStoragePermission(context, this)
                }
            }
        }
    }

    /**
     * Checks both the read and the write external storage permission.
     */
    fun hasStoragePermission(): Boolean {
        val context = contextRef?.get()
        if (context != null)
        {
            val permissions = java.util.ArrayList<String>()
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // 判断读写权限
            return PermissionRequester.hasPermissions(context, permissions)
        }
        return  false
    }
}
