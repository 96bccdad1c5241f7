/*
 * Asks the user to turn on location: a modal dialog whose agree button opens the system location
 * settings, and a dark overlay added into a caller's layout whose taps go to a MyGpsListener. The
 * constructor's context is held weakly and used by the overlay, the GPS check and the settings
 * launch, while showDialog uses the context passed to it. The shown flag is set when the overlay
 * is added and cleared by the overlay's close tap or by dismiss(). dismiss() does not remove the
 * overlay view itself; it only clears the flag and calls the listener's close().
 */
package com.lorvinix.util.map

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.AppContextHolder
import com.lorvinix.util.ScreenHelper
import java.lang.ref.WeakReference

/*
* 提醒开启GPS弹窗
*
* */
class PresenterOpenGps(context: Context?) {

    /**
     * Stays null when the constructor got a null context, and then addBlackOverlay, isGpsEnabled
     * and openLocationSettings do nothing.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Replaced on each showDialog call, so it holds only the latest dialog.
     */
    private var dialog: Dialog? = null
    /**
     * Guards dismiss(), so the listener's close() runs at most once per overlay shown.
     */
    var shown: Boolean = false
    var listener: MyGpsListener? = null

    interface MyGpsListener {
        fun onTap()
        fun close()
    }

    init {
        context?.let {
            contextRef = WeakReference(context)
        }
    }

    /**
     * Returns null when context is null, and returns the dialog unshown when the activity check
     * fails. The context must be an Activity because of the cast in that check.
     */
    fun showDialog(context: Context?, tag: String, handler: Handler?): Dialog? {
        var result: Dialog? = null
        context?.apply {
            var clickInfo = ""
            // The button listeners capture this variable. It is assigned before show(), so it is
            // set before any click can arrive.
            var ownDialog: Dialog? = null

            val sbIny = StringBuilder()
            sbIny.append(" tag=").append(tag).append("  , ")
            sbIny.append("正常弹出   ")
            var dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_open_gps_layout, null)
            val tvDingweiAgree: TextView = dialogView.findViewById(R.id.tvDingweiAgree) as TextView
            val tvDingweiRightm: TextView = dialogView.findViewById(R.id.tvDingweiRightm) as TextView
            tvDingweiAgree.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val sbClick = StringBuilder()
                    sbClick.append(" tag=").append(tag).append("  , ")
                    sbClick.append("click agree : ").append(clickInfo).append("  ")

                    // The dialog is dismissed before the settings screen starts, and that launch
                    // uses contextRef, not the context passed to showDialog.
                    ownDialog?.dismiss()

                    openLocationSettings()
                }
            })

            tvDingweiRightm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val sbClick = StringBuilder()
                    sbClick.append(" tag=").append(tag).append("  , ")
                    sbClick.append("click del : ").append(clickInfo).append("  ")

                    ownDialog?.dismiss()
                }
            })

            // Example: with a screen width of 1080 and R.dimen.dp52 resolving to 156 px, the width
            // is 1080 - 2 * 156 = 768.
            val screenInfo = ScreenHelper.getScreenInfo(0)
            val screenWidth = screenInfo.width
            val quBWidth = resources.getDimension(R.dimen.dp52)
            var dialogWidthActual = screenWidth - 2 * quBWidth

            val ll = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            ll.width = (dialogWidthActual).toInt()
            // The width is read back from the truncated int, so the window width set below matches
            // the view's width exactly.
            dialogWidthActual = ll.width.toFloat()
            dialogView.layoutParams = ll

            dialog = Dialog(this, R.style.FanStandardDialog)
            ownDialog = dialog
            dialog?.setContentView(dialogView)

            // Without this override, the window would keep the width given by the dialog style.
            val dialogWindow: Window? = dialog?.window
            val lp = dialogWindow?.attributes
            lp?.apply {
                width = (dialogWidthActual).toInt()
            }
            lp?.gravity = Gravity.CENTER
            dialogWindow?.attributes = lp

            // The dialog closes only through its two buttons, because outside taps and the back
            // key are ignored.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)

            if (!AppContextHolder.getInstance().isActivityValid(this as Activity)) {
                return dialog!!
            }

            dialog!!.show()
            result = dialog
        }
        return result
    }

    //添加黑色遮罩（显示开启定位服务提示）
    fun addBlackOverlay(relativeLayout: RelativeLayout?) {
        // Nothing is added, and shown is left unchanged, when either the layout or the context is
        // missing.
        if (relativeLayout != null) {
            val myContext = contextRef?.get()
            if (myContext != null) {
                val layInflater = myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                val layoutDingweiOpenBlack = layInflater.inflate(R.layout.dingwei_open_black, null) as RelativeLayout
                val relativeLayoutDwobAll = layoutDingweiOpenBlack.findViewById(R.id.RelativeLayoutDwobAll) as RelativeLayout?
                val tvDwobClose: TextView? = layoutDingweiOpenBlack.findViewById(R.id.tvDwobClose) as TextView?

                relativeLayoutDwobAll?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        listener?.onTap()
                    }
                })

                // The close tap notifies the listener and clears shown, but the overlay view stays
                // in the layout.
                tvDwobClose?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        listener?.close()

                        shown = false
                    }
                })

                // The overlay is added as the last child, so it draws above the layout's other
                // children.
                relativeLayout.addView(layoutDingweiOpenBlack)
                shown = true
            }
        }
    }

    //判断手机GPS定位服务是否开启
    fun isGpsEnabled(): Boolean {
        // Stays false when the context is gone or the location service throws.
        var result = false
        try {
            val myContext = contextRef?.get()
            if (myContext != null) {
                val locationManager = myContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // 判断GPS模块是否开启
                result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        } catch (e: Exception) {
        }
        return result
    }

    //打开系统GPS定位服务设置界面
    fun openLocationSettings() {
        // Errors are swallowed, so a device with no settings screen to handle the intent just does
        // nothing.
        try {
            val myContext = contextRef?.get()
            if (myContext != null) {
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                myContext.startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

    //隐藏提示
    fun dismiss() {
        // Without this check, repeated calls would fire close() again after the overlay is already
        // hidden.
        if (shown) {
            shown = false
            listener?.close()
        }
    }

    fun setGpsListener(listener: MyGpsListener?) {
        this.listener = listener
    }

}
