/*
 * Manages one-time map guidance prompts for the add-card and add-line dialog, and for red and
 * black hint views, using one SharedPreferences file where each prompt has an int stored under
 * "status_" plus its name from the companion object. Status 1 means the prompt is done and stays
 * hidden; -1 (never stored) and 2 both allow showing. The update methods set a status from list
 * sizes. The show methods read that status before showing anything, and dismissRedTip sets status
 * 1. The class keeps a weak context and a WeakCallbackHandler that routes the timed hide of a
 * black tip back to handleMessage.
 */
package com.mvc.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.log.Logger
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringUtils
import org.json.JSONArray
import java.lang.ref.WeakReference

/**
 * Acts as the Handler.Callback for the WeakCallbackHandler built in init, so the delayed message
 * posted by showBlackTip arrives in handleMessage.
 */
class ZdyMapTipManager(context: Context?) : Handler.Callback {

    /**
     * 弹窗 tip 的管理
     */
    private var dialog: Dialog? = null
    /**
     * Held weakly; showBlackTip and showBlackFaceTip return early once the referenced context is
     * gone.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * 提示 view，展示几秒钟消失
     */
    var viewRef: WeakReference<View>? = null
    /**
     * Filled lazily by the three update methods; every other method opens the same preferences
     * file itself.
     */
    var prefs: SharedPreferences? = null
    /**
     * Stays null when the constructor gets a null context; showBlackTip's timed hide is then
     * skipped through the safe call.
     */
    var handler: WeakCallbackHandler? = null

    init {
        if (context != null) {
            contextRef = WeakReference(context)
            handler = WeakCallbackHandler(this)
        }
    }

    /**
     * 描述：第一次 弹出 引导弹窗
     */
    fun showTipDialog(
        context: Context?,
        tag: String,
        redOrBlack: String?, //addcard  addline
        desc: String?,
        handler: Handler?
    ): Dialog? {
        if (context == null) {
            return null
        }
        if (StringUtils.isEmpty(redOrBlack)) {
            return null
        }
        // Only "addcard" or "addline" (any letter case) yields a key; any other value returns null
        // before preferences are read.
        var key = ""
        // This local desc shadows the desc parameter, so the dialog text always comes from the
        // string resources.
        val desc = when {
            redOrBlack!!.equals(addCardKey, ignoreCase = true) -> {
                key = "status_$redOrBlack"
                context.getString(R.string.str_zdy_map_di1ci_addcard)
            }
            redOrBlack.equals(addLineKey, ignoreCase = true) -> {
                key = "status_$redOrBlack"
                context.getString(R.string.str_zdy_map_di1ci_addline)
            }
            else -> {
                return null
            }
        }

        val sp = FanApplication.getInstance()
            .getSharedPreferences("SpDialogCreateZdyMap0223", Context.MODE_PRIVATE)
        val status = sp.getInt(key, -1)
        // Both addcard and addline are suppressed once their status is 1.
        if (1 == status) {
            Logger.appLogger.d(" tag=$tag  ,已经弹出过， return ")
            return null
        }
        Logger.appLogger.d(" tag=$tag  , 正常弹出   ")
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_tishi_layout_0, null)
        val tvOpen = view.findViewById<TextView>(R.id.tvDtslOpen)
        val tvDel = view.findViewById<TextView>(R.id.tvDtslRightm)
        val tvContent = view.findViewById<TextView>(R.id.tvDtslContent)
        tvContent?.text = desc
        tvOpen.setOnClickListener(View.OnClickListener {
            Logger.appLogger.d(" tag=$tag  , click open : $key  ")
            // Both buttons store 1 and dismiss, so either one prevents the dialog from appearing
            // again.
            sp.edit().putInt(key, 1).commit()
            dialog?.dismiss()
            Logger.appLogger.d(" tag=$tag  , handler 3000 : ,,,,,,")
        })
        tvDel.setOnClickListener(View.OnClickListener {
            Logger.appLogger.d(" tag=$tag  , click del : $key  ")
            sp.edit().putInt(key, 1).commit()
            dialog?.dismiss()
        })

        // Screen width minus a 52dp margin on each side. For example, on a 1080px screen where
        // dp52 is 156px, this gives 1080 - 312 = 768px, and the same value is used for the view
        // and the window width.
        val dialogW = ScreenHelper.getInstance(0).width -
                context.resources.getDimension(R.dimen.dp52) * 2
        val parmas = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        parmas.width = dialogW.toInt()
        view.layoutParams = parmas

        dialog = Dialog(context, R.style.FanStandardDialog)
        dialog?.setContentView(view)
        val window = dialog?.window
        val wlp = window?.attributes
        wlp?.width = dialogW.toInt()
        wlp?.gravity = Gravity.CENTER
        if (window != null) {
            window.attributes = wlp!!
        }
        // The user has to press one of the two buttons, because outside taps and the back key do
        // not close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // The dialog is shown and stored as 1 only for a valid activity; otherwise it is built and
        // returned unshown, and the status is left unchanged so it can appear later.
        if (AppContextHolder.getInstance().isActivityValid(context as Activity)) {
            dialog!!.show()
            sp.edit().putInt(key, 1).commit()
        }
        return dialog
    }

    fun dismissDialog() {
        // Clearing the field makes a second call a no-op and drops the dialog reference.
        if (dialog != null) {
            dialog?.cancel()
            dialog = null
        }
    }


    /**
     * 描述：隐藏 提示 view
     */

    override fun handleMessage(msg: Message?): Boolean {

        // Every message is handled the same way: the view last registered by showBlackTip is
        // hidden and, if it is a TextView, its text is blanked; returning false reports the
        // message as not consumed.
        if (null != viewRef && null != viewRef?.get()) {
            try {
                val view = viewRef?.get()
                if (view is TextView) {
                    view.text = ""
                }
                view?.visibility = View.GONE
            } catch (e: Exception) {

            }
        }
        return false
    }

    /**
     * 是否需要展示 黑色提示
     * blacktsbz  blackline
     */
    fun needsBlackTip(redOrBlack: String?): Boolean {
        Logger.appLogger.e(null, "get_black_status")
        Logger.appLogger.d(" get_black_status ， 黑色提示  ： " + redOrBlack + "   " + 0)
        var result = false
        var key = ""
        // Only blacktsbz and blackline are tracked; any other value returns false without reading
        // preferences.
        when {
            redOrBlack!!.equals(blackTsbzKey, ignoreCase = true) -> {
                key = "status_$redOrBlack"
                result = true
            }
            redOrBlack.equals(blackLineKey, ignoreCase = true) -> {
                key = "status_$redOrBlack"
                result = true
            }
            else -> {
                return false
            }
        }
        val sp = FanApplication.getInstance()
            .getSharedPreferences("SpDialogCreateZdyMap0223", Context.MODE_PRIVATE)
        val status = sp.getInt(key, -1)
        // This replaces the true set in the branches, so the result is true unless the stored
        // status is exactly 1.
        result = 1 != status
        return result
    }


    fun updateBlackFaceStatus( facelist: JSONArray?, facestr: String?) {
        if (null == prefs) {
            prefs = FanApplication.getInstance().getSharedPreferences(
                "SpDialogCreateZdyMap0223",
                Context.MODE_PRIVATE
            )
        }
        var st = 0
        var key = ""
        key = "status_$blackFaceKey"

        st = prefs!!.getInt(key, -1)
        // Once 1 is stored, the status is final and later calls change nothing.
        if (1 == st) {
            return
        }
        // A non-empty facestr settles the face tip as done (1).
        if (!StringUtils.isEmpty(facestr)) {
            prefs?.edit()?.putInt(key, 1)?.commit()
            return
        }
        // For example, 25 face entries store 2, which keeps the face tip eligible; 5 entries or a
        // null list store 1.
        prefs?.edit()?.putInt(key, if (facelist != null && facelist.length() >= 20) 2 else 1)?.commit()

    }

    fun updateRedLineStatus(linelist: JSONArray?, braceletlist: JSONArray?) {
        if (null == prefs) {
            prefs = FanApplication.getInstance().getSharedPreferences(
                "SpDialogCreateZdyMap0223",
                Context.MODE_PRIVATE
            )
        }
        var st = 0
        var key = ""
        key = "status_$redLineKey"

        st = prefs!!.getInt(key, -1)
        // Status 1 is final, while 2 is recomputed on every call.
        if (1 == st) {
            return
        }
        // For example, 12 lines with a null or empty bracelet list store 2, which keeps the red
        // line tip showing; 12 lines with one bracelet store 1.
        prefs?.edit()?.putInt(key, if (linelist != null && linelist!!.length() >= 10 && (braceletlist == null || braceletlist!!.length() == 0)) 2 else 1)?.commit()
    }

    fun updateRedTsbzStatus(linelist: JSONArray?, braceletlist: JSONArray?) {
        if (null == prefs) {
            prefs = FanApplication.getInstance().getSharedPreferences(
                "SpDialogCreateZdyMap0223",
                Context.MODE_PRIVATE
            )
        }
        var st = 0
        var key = ""
        key = "status_$redTsbzKey"

        st = prefs!!.getInt(key, -1)
        if (1 == st) {
            return
        }
        // Same rule as the red line status with a threshold of 7: for example, 7 lines and no
        // bracelets store 2, while 6 lines store 1.
        prefs?.edit()?.putInt(key, if (linelist != null && linelist!!.length() >= 7 && (braceletlist == null || braceletlist!!.length() == 0)) 2 else 1)?.commit()
    }


    fun dismissRedTip(key: String?, view: View?) {
        if (StringUtils.isEmpty(key)) {
            return
        }

        when {
            key!!.equals(redSearchKey, ignoreCase = true) -> {
                var k = "status_$key"
                val prefs = FanApplication.getInstance().getSharedPreferences(
                    "SpDialogCreateZdyMap0223",
                    Context.MODE_PRIVATE
                )
                prefs.edit().putInt(k, 1).commit()
                view?.visibility = View.GONE
            }

            key.equals(redTsbzKey, ignoreCase = true) -> {
                var k = "status_$key"
                val prefs = FanApplication.getInstance().getSharedPreferences(
                    "SpDialogCreateZdyMap0223",
                    Context.MODE_PRIVATE
                )
                prefs.edit().putInt(k, 1).commit()
                view?.visibility = View.GONE
            }
            key.equals(redLineKey, ignoreCase = true) -> {
                var k = "status_$key"
                val prefs = FanApplication.getInstance().getSharedPreferences(
                    "SpDialogCreateZdyMap0223",
                    Context.MODE_PRIVATE
                )
                prefs.edit().putInt(k, 1).commit()
                view?.visibility = View.GONE
            }
        }
    }


    /**
     * 描述：黑色提示信息  管理在这
     * blacktsbz  blackline
     */

    fun showBlackTip(redOrBlack: String?, view: View?) {
        if (StringUtils.isEmpty(redOrBlack)) {
            return
        }
        // Without a live context there is no string lookup, so nothing is shown.
        val context = contextRef?.get() ?: return

        val sp = FanApplication.getInstance()
            .getSharedPreferences("SpDialogCreateZdyMap0223", Context.MODE_PRIVATE)
        var key: String
        val desc: String
        Logger.appLogger.e(null, "show_black_")
        Logger.appLogger.d(" show_black_ ， 黑色提示  ： " + redOrBlack + "   " + 0)
        when {
            redOrBlack!!.equals(blackTsbzKey, ignoreCase = true) -> {
                key = "status_$redOrBlack"
                desc = context.getString(R.string.str_zdy_map_di1ci_edit_tsbz)
            }
            redOrBlack.equals(blackLineKey, ignoreCase = true) -> {
                key = "status_$redOrBlack"
                desc = context.getString(R.string.str_zdy_map_di1ci_edit_line)
            }

            else -> {
                return
            }
        }

        val status = sp.getInt(key, -1)
        Logger.appLogger.d(" show_black_ ， 黑色提示  ： " + redOrBlack + "   " + status)
        // The status is only read here, never written, so the tip appears on each call until
        // something else stores 1.
        if (1 != status) {
            Logger.appLogger.d(" show_black_ ，展示 黑色提示 ")
            if (view != null) {
                if (view is TextView) {
                    view.text = desc
                }
                // Only the newest view is tracked; with a null view the previous viewRef stays in
                // place and is the one the timer hides.
                if (viewRef != null) {
                    viewRef!!.clear()
                }
                viewRef = WeakReference(view)
            }
            view?.visibility = View.VISIBLE
            // About 3000ms later the handler sends message 1, and handleMessage then hides the
            // tracked view.
            handler?.postDelayed({ handler?.sendEmptyMessage(1) }, 3000)
        } else {
            Logger.appLogger.d(" show_black_ ， 不 展示 黑色提示 ！！！")
        }

    }

    fun showBlackFaceTip(redOrBlack: String?, view: View?, fromorder: Boolean) {
        if (StringUtils.isEmpty(redOrBlack)) {
            return
        }
        val context = contextRef?.get() ?: return

        val sp = FanApplication.getInstance()
            .getSharedPreferences("SpDialogCreateZdyMap0223", Context.MODE_PRIVATE)
        var key: String
        Logger.appLogger.e(null, "show_face_")
        Logger.appLogger.d(" show_face_ ， 黑色提示  ： " + redOrBlack + "   " + 0)
        // Only blackface is accepted; any other name returns without touching preferences.
        if (redOrBlack!!.equals(blackFaceKey, ignoreCase = true)) {
            key = "status_$redOrBlack"
        } else {

            return
        }

        val status = sp.getInt(key, -1)
        Logger.appLogger.d(" show_face_ ， 黑色提示  ： " + redOrBlack + "   " + status)


        // fromorder forces the tip even after it was marked done; each showing stores 1, and this
        // method never hides the view.
        if (1 != status || fromorder) {
            Logger.appLogger.d(" show_face_ ，展示 黑色提示 ")
            sp.edit().putInt(key, 1).commit()
            view?.visibility = View.VISIBLE
        } else {
            Logger.appLogger.d(" show_face_ ， 不 展示 黑色提示 ！！！")
        }



    }

    /**
     * Each view is shown unless its red key's status is 1, so status 2 from the update methods
     * shows it and dismissRedTip hides it for good.
     */
    fun updateRedTips(search: View?, tsbz: View?, line: View?) {
        val sp = FanApplication.getInstance()
            .getSharedPreferences("SpDialogCreateZdyMap0223", Context.MODE_PRIVATE)
        val status = sp.getInt("status_$redSearchKey", -1)
        if (1 != status) {
            search?.visibility = View.VISIBLE
        } else {
            search?.visibility = View.GONE
        }
        val status1 = sp.getInt("status_$redTsbzKey", -1)
        if (1 != status1) {
            tsbz?.visibility = View.VISIBLE
        } else {
            tsbz?.visibility = View.GONE
        }
        val status2 = sp.getInt("status_$redLineKey", -1)
        if (1 != status2) {
            line?.visibility = View.VISIBLE
        } else {
            line?.visibility = View.GONE
        }
    }


    /**
     * These names are matched case-insensitively against callers' strings and are stored with the
     * "status_" prefix.
     */
    companion object {

        const val addCardKey = "addcard"
        const val addLineKey = "addline"

        const val redSearchKey = "redsearch"
        const val redTsbzKey = "redtsbz"
        const val redLineKey = "redline"
        const val blackTsbzKey = "blacktsbz"
        const val blackLineKey = "blackline"
        const val blackFaceKey = "blackface"
    }
}
