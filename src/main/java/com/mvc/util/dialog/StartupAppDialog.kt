/*
 * Shows a confirmation dialog before opening a link in another app, once per tag, and routes the
 * user's agreement back through a Handler message. The two show methods share the same steps: skip
 * if SharedPreferences "sp3appname" already holds a value for the tag, choose the description
 * string for the tag, build and size the view, then show it only if the Activity is still valid.
 * On agree, the tag is stored as 1 and a MSG_AGREE message carrying the url is sent. When that
 * message reaches handleMessage, the weakly held context is used to open the link.
 */
package com.mvc.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.mvc.activity.HomepageActivity2
import com.mvc.activity.RegionHomepageActivity
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.thirdparty.AppLinkRouter
import java.lang.ref.WeakReference

/**
 * Acts as its own Handler.Callback so that showStoredDialog's agree message comes back to
 * handleMessage on this instance.
 */
class StartupAppDialog(context: Context?) : Handler.Callback {
    /**
     * Holds only the most recently built dialog; each show call overwrites it, so dismiss()
     * cancels just that one.
     */
    private var dialog //当前显示的弹窗
            : Dialog? = null

    /**
     * Stays null when the constructor gets a null context, which makes showStoredDialog and
     * handleMessage return early.
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * Its callback is this instance; showStoredDialog sends its agree message here.
     */
    private var handler: WeakCallbackHandler? = WeakCallbackHandler(this)

    init {
        if (context != null) {
            this.contextRef = WeakReference(context)
        }
    }


    /**
     * The caller passes the context and the handler that should get the agree message; the context
     * must be an Activity, or the cast before show() throws ClassCastException.
     */
    fun showDialogWithContext(
        context: Context?, tag: String, url: String?, handler: Handler?
    ): Dialog? {
        if (context == null) {
            return null
        }
        val sp: SharedPreferences =
            FanApplication.getInstance().getSharedPreferences("sp3appname", Context.MODE_PRIVATE)
        // -1 is the "never agreed" default. Any stored value, such as the 1 written on agree,
        // means the dialog is skipped and null is returned.
        if (-1 != sp.getInt(tag, -1)) {

            return null
        }

        // Only the seven tag constants map to a string; any other tag leaves des null and the
        // method returns null before building a view.
        val des: String?
        when (tag) {
            WEIXIN -> {
                des = context.getString(R.string.app_qidong_weixin)
            }

            XINLANG -> {
                des = context.getString(R.string.app_qidong_xinlang)
            }

            AGODA -> {
                des = context.getString(R.string.app_qidong_agoda)
            }

            MEITUAN -> {
                des = context.getString(R.string.app_qidong_meituan)
            }

            TAOBAO -> {
                des = context.getString(R.string.app_qidong_taobao)
            }

            XIECHENG -> {
                des = context.getString(R.string.app_qidong_xiecheng)
            }

            JINGDONG -> {
                des = context.getString(R.string.app_qidong_jingdong)
            }

            else -> {
                des = null
            }
        }
        if (StringHelper.isEmpty(des)) {
            return null
        }

        val mPopupView =
            LayoutInflater.from(context).inflate(R.layout.dialog_qi_dong_app_layout, null)
        val btnAgree = mPopupView.findViewById<TextView>(R.id.tvQdAAgree)
        val btnRefuse = mPopupView.findViewById<TextView>(R.id.tvQdARefuse)
        val mTvDes = mPopupView.findViewById<TextView>(R.id.tvQdADes)
        mTvDes.setText(des)
        // Declared before the listeners so their lambdas can capture it and dismiss this exact
        // dialog even after the field is replaced; it is assigned below.
        var thisDialog: Dialog? = null

        // Agree stores the tag before sending, so later calls with the same tag return null, while
        // refuse stores nothing and the dialog comes back next time.
        btnAgree.setOnClickListener { view ->
            if (!StringHelper.isBlank(tag)) {
                val sp: SharedPreferences = FanApplication.getInstance()
                    .getSharedPreferences("sp3appname", Context.MODE_PRIVATE)
                // commit() writes synchronously, so the flag is saved before the message is sent.
                sp.edit().putInt(tag, 1).commit()
            }
            thisDialog?.dismiss()

            val data = Bundle()
            data.putInt("s", 1)
            data.putString("url", url)
            val msg = Message()
            msg.setData(data)
            msg.what = MSG_AGREE
            // This is the handler parameter, which hides the field of the same name, so the
            // message goes to the caller's handler and not to handleMessage here.
            if (handler != null) {
                handler.sendMessage(msg)
            }
        }

        // Dismisses the dialog and finishes the context only when it is a FanBrowser.
        btnRefuse.setOnClickListener { view ->
            thisDialog?.dismiss()
            if (context != null) {
                if (context is FanBrowser) {
                    (context as Activity).finish()
                } else if (context is HomepageActivity2) {
                } else if (context is RegionHomepageActivity) {
                }
            }
        }


        // 获取屏幕宽度
        val screenWidth: Float = ScreenHelper.getScreenSize(0).width.toFloat()
        // 计算弹窗宽度：屏幕宽度减去两侧 dp52 边距
        val popupWidth =
            (screenWidth - 2 * context.getResources().getDimension(R.dimen.dp52)).toInt()

        // 设置弹窗的宽度
        val layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Example: a 1080 px wide screen with dp52 at 156 px gives 1080 - 2 × 156 = 768 px.
        layoutParams.width = popupWidth
        mPopupView.setLayoutParams(layoutParams)

        dialog = Dialog(context, R.style.FanStandardDialog)
        thisDialog = dialog
        // The same width is set on the view's layout params and on the window attributes below.
        dialog!!.setContentView(mPopupView)
        val window = dialog!!.getWindow()
        val wl = window?.getAttributes()
        if (wl != null) {
            wl.width = popupWidth
            wl.gravity = Gravity.CENTER
        }
        if (window != null) {
            window.setAttributes(wl!!)
        }
        // Together with setCancelable(false), the dialog can close only through the two buttons or
        // dismiss().
        dialog!!.setCanceledOnTouchOutside(false) // true点击外部可以消失
        dialog!!.setCancelable(false) // true可以返回键消失

        // If the Activity is not valid, the dialog is built and returned but not shown.
        if (AppContextHolder.getInstance().isActivityValid(context as Activity)) {
            dialog!!.show()
        }

        return dialog
    }


    /**
     * Same flow as showDialogWithContext, but it uses the context from the constructor and sends
     * agree to the field handler, which calls handleMessage here.
     */
    fun showStoredDialog(
        tag: String, url: String?
    ): Dialog? {
        // Returns null once the referenced context has been collected or was never given.
        val context = contextRef?.get()
        if (context == null) {
            return null
        }

        val sp: SharedPreferences =
            FanApplication.getInstance().getSharedPreferences("sp3appname", Context.MODE_PRIVATE)
        if (-1 != sp.getInt(tag, -1)) {

            return null
        }

        val des: String?
        when (tag) {
            WEIXIN -> {
                des = context.getString(R.string.app_qidong_weixin)
            }

            XINLANG -> {
                des = context.getString(R.string.app_qidong_xinlang)
            }

            AGODA -> {
                des = context.getString(R.string.app_qidong_agoda)
            }

            MEITUAN -> {
                des = context.getString(R.string.app_qidong_meituan)
            }

            TAOBAO -> {
                des = context.getString(R.string.app_qidong_taobao)
            }

            XIECHENG -> {
                des = context.getString(R.string.app_qidong_xiecheng)
            }

            JINGDONG -> {
                des = context.getString(R.string.app_qidong_jingdong)
            }

            else -> {
                des = null
            }
        }
        if (StringHelper.isEmpty(des)) {
            return null
        }

        val mPopupView =
            LayoutInflater.from(context).inflate(R.layout.dialog_qi_dong_app_layout, null)
        val btnAgree = mPopupView.findViewById<TextView>(R.id.tvQdAAgree)
        val btnRefuse = mPopupView.findViewById<TextView>(R.id.tvQdARefuse)
        val mTvDes = mPopupView.findViewById<TextView>(R.id.tvQdADes)
        mTvDes.setText(des)
        var thisDialog: Dialog? = null

        btnAgree.setOnClickListener { view ->
            if (!StringHelper.isBlank(tag)) {
                val sp: SharedPreferences = FanApplication.getInstance()
                    .getSharedPreferences("sp3appname", Context.MODE_PRIVATE)
                sp.edit().putInt(tag, 1).commit()
            }
            thisDialog?.dismiss()

            val data = Bundle()
            data.putInt("s", 1)
            data.putString("url", url)
            val msg = Message()
            msg.setData(data)
            msg.what = MSG_AGREE
            if (handler != null) {
                // The field is read again at click time, so after dismiss() sets nothing here it
                // still holds the handler made at construction.
                handler!!.sendMessage(msg)
            }
        }

        btnRefuse.setOnClickListener { view ->
            thisDialog?.dismiss()
            if (context != null) {
                if (context is FanBrowser) {
                    (context as Activity).finish()
                } else if (context is HomepageActivity2) {
                } else if (context is RegionHomepageActivity) {
                }
            }
        }


        // 获取屏幕宽度
        val screenWidth: Float = ScreenHelper.getScreenSize(0).width.toFloat()
        // 计算弹窗宽度：屏幕宽度减去两侧 dp52 边距
        val popupWidth =
            (screenWidth - 2 * context.getResources().getDimension(R.dimen.dp52)).toInt()

        // 设置弹窗的宽度
        val layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.width = popupWidth
        mPopupView.setLayoutParams(layoutParams)

        dialog = Dialog(context, R.style.FanStandardDialog)
        thisDialog = dialog
        dialog!!.setContentView(mPopupView)
        val window = dialog!!.getWindow()
        val wl = window?.getAttributes()
        if (wl != null) {
            wl.width = popupWidth
            wl.gravity = Gravity.CENTER
        }
        if (window != null) {
            window.setAttributes(wl!!)
        }
        dialog!!.setCanceledOnTouchOutside(false) // true点击外部可以消失
        dialog!!.setCancelable(false) // true可以返回键消失

        if (AppContextHolder.getInstance().isActivityValid(context as Activity)) {
            dialog!!.show()
        }

        return dialog
    }

    /**
     * cancel() closes the dialog through its cancel path; the field is then cleared so a second
     * call does nothing.
     */
    fun dismiss() {
        if (dialog != null) {
            dialog!!.cancel()
        }
        dialog = null
    }


    /**
     * Only MSG_AGREE is acted on; other what values are ignored.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (msg == null) {
            return false
        }

        val what = msg.what
        if (MSG_AGREE == what) {
            val data = msg.data
            // A message without data, or without a "url" key, passes a null url to openAppLink.
            val url = if (data == null) null else data.getString("url")
            // Needs the constructor's context to still be alive; otherwise the link is not opened.
            val context = contextRef?.get() ?: return false
            AppLinkRouter.openAppLink(url, context)
        }

        // Returns false in every case, so the message is never reported as consumed.
        return false
    }

    companion object {
        /**
         * The what value set on agree messages and checked in handleMessage.
         */
        const val MSG_AGREE = 9022099

        /**
         * The tag strings act both as SharedPreferences keys and as the cases that choose the
         * description text.
         */
        const val WEIXIN = "weixin"

        const val XINLANG = "xinlang"

        const val TAOBAO = "taobao"

        const val XIECHENG = "xiecheng"

        const val AGODA = "agoda"

        const val MEITUAN = "meituan"

        const val JINGDONG = "jingdong"

    }
}
