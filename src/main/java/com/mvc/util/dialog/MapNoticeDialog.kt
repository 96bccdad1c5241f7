/*
 * Builds two map notice dialogs on a shared singleton, each limited by a counter kept in shared
 * preferences. showMapNodeDialog follows the location notice pattern: it is shown while its key is
 * unset, and the first button tap records agree (1) or decline (2). showMapNotExistDialog can show
 * up to 30 times and has two modes. In the article mode, tapping the description opens a browser
 * activity. Otherwise the tap posts a message to the caller's Handler. Both methods store their
 * dialog in one field, which dismissDialog cancels, so only the most recently shown one is
 * reachable through it.
 */
package com.mvc.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.lorvinix.util.ArticleSource
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper

/**
 * 收藏点时，提示用户，点击后进入网址
 */
class MapNoticeDialog {

    /**
     * Dialog
     */
    private var dialog: Dialog? = null

    /**
     * Created on the first article tap and reused on later taps and across dialogs; setClass and
     * putExtra overwrite the earlier values each time.
     */
    private var intent: Intent? = null


    fun showMapNodeDialog(context: Context?, tag: String, msgWhat: Int, handler: Handler?): Dialog? {
        if (context == null) {
            return null
        }
        val constant = "MapnodeCollectthe0706"
        val sharedPreferences = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
        // Only an absent key (-1) lets the dialog appear; both 1 and 2 suppress it for good.
        var dialagcount: Int = sharedPreferences.getInt(constant, -1)
        //-1 未显示过dialog 1 点了同意 2 点击x按钮
        if (-1 != dialagcount) {
            return null
        }

        val popView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_dingwei_layout, null)
        val tvDingweiAgree: TextView = popView.findViewById(R.id.tvDingweiAgree)
        val tvDingweiDes: TextView = popView.findViewById(R.id.tvDingWeiDes)
        val imgDingwei: ImageView = popView.findViewById(R.id.imgDingwei)
        val tvDingWeiRightMiddle: TextView = popView.findViewById(R.id.tvDingweiRightm)
        // Reuses the location notice layout, replacing its button text, description and image with
        // map-collection content.
        tvDingweiAgree.text = context.getString(R.string.wo_de_di_tu)
        tvDingweiDes.text = context.getString(R.string.di_tu_des)
        imgDingwei.setImageDrawable(context.resources.getDrawable(R.drawable.node_collect_dialog))

        // Assigned after the listeners are set; the closures read it at click time, so each button
        // dismisses the dialog built by this call.
        var ownDialog: Dialog? = null

        //设置部分
        tvDingweiAgree.setOnClickListener {
            if (!StringHelper.isEmpty(constant)) {
                val editor = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE).edit()
                editor.putInt(constant, 1)
                editor.commit()
            }
            ownDialog?.dismiss()
            val bundle = Bundle()
            bundle.putInt("s", 1)
            val msg = Message()
            msg.data = bundle
            msg.what = msgWhat
            // The message id comes from the caller; agree attaches "s" = 1, while decline sends an
            // empty message with the same id.
            handler?.sendMessage(msg)
        }
        // 设置暂不
        tvDingWeiRightMiddle.setOnClickListener {
            if (!StringHelper.isEmpty(constant)) {
                val editor = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE).edit()
                editor.putInt(constant, 2)
                editor.commit()
            }
            ownDialog?.dismiss()
            handler?.sendEmptyMessage(msgWhat)
        }
        val mScreenParams = ScreenHelper.getScreenSize(0)
        // Same width rule as the location dialog: screen width minus twice the dp52 dimension,
        // also applied to the window below.
        val dialogLayoutWidth = mScreenParams.width - 2 * context.resources.getDimension(R.dimen.dp52)

        val llp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        llp.width = dialogLayoutWidth.toInt()
        popView.layoutParams = llp

        dialog = Dialog(context, R.style.FanStandardDialog)
        ownDialog = dialog
        dialog?.setContentView(popView)

        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.width = dialogLayoutWidth.toInt() // 宽度
        lp?.gravity = Gravity.CENTER
        dialogWindow?.attributes = lp!!

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)   //设置点击返回键返回无效
        val myApp = AppContextHolder.getInstance()
        // When the activity is not valid, nothing is recorded and the unshown dialog is still
        // returned.
        if (myApp.isActivityValid(context as Activity))// 防止Activity销毁，Dialog显示，报 window leak 错误
        {
            dialog?.show()
        } // end if

        return dialog
    }


    /**
     * 显示地图不存在时的提示Dialog
     */
    fun showMapNotExistDialog(name: String?, parentName: String?, context: Context?, tag: String, msgWhat: Int, handler: Handler?): Dialog? {
        // Unlike the other methods, this returns null only for a null context or an exhausted
        // counter; name, parentName and tag do not stop it.
        if (context == null) {
            return null
        }
        val constant = "MapNotexit0704"
        val sharedPreferences = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
        // Counts how many times this dialog has been shown, starting from 0 when the key is
        // absent; once it reaches 30 the method returns null on every call.
        var dialagcount: Int = sharedPreferences.getInt(constant, 0)
        //已显示过的次数

        if (30 <= dialagcount) {
            return null
        }

        val popView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_zdy_map_layout_0, null)
        val tvDingweiAgree: TextView = popView.findViewById(R.id.tvDzmlAgree)
        val tvDingweiDes: TextView = popView.findViewById(R.id.tvDzmlDes)
        val tvDingweiDesBlue: TextView = popView.findViewById(R.id.tvDzmlDesBlue)
        val tvDingWeiRightMiddle: TextView = popView.findViewById(R.id.tvDzmlRightm)

        //1 是文章 2 是状态
        var showStatusCode = 1

        // Status mode (2) needs both names to be non-empty; if either is missing, the layout's own
        // texts stay and taps open the article.
        if (!StringHelper.isNullOrEmpty(name) && !StringHelper.isNullOrEmpty(parentName)) {
            // Each resource string is used as a format pattern with one argument, the name in the
            // first line and the parent name in the blue line.
            tvDingweiDes.text = String.format(context.getString(R.string.map_zdy_null), name)
            tvDingweiDesBlue.text = String.format(context.getString(R.string.map_zdy_null_father), parentName)
            showStatusCode = 2
        }

        val articleUrl = "http://wenzhang.travelsite.example/a/796457.html"

        //设置部分
        tvDingweiDes.setOnClickListener {
            // In article mode the tap logs an event and starts the browser with the URL as the
            // "url" extra; in status mode it posts "s" = 3 with an empty "des". Neither branch
            // dismisses the dialog.
            if (1 == showStatusCode) {
                ArticleSource.EventTracker.trackEvent(R.string.map_zdy_001, "dialog_地图不存在_文章", "dialog_地图不存在_文章")
                if (null == intent) {
                    intent = Intent()
                }
                intent?.setClass(context, com.mvc.activity.FanBrowser::class.java);
                intent?.putExtra("url", articleUrl)
                context.startActivity(intent)
            } else {
                val bundle = Bundle()
                bundle.putInt("s", 3)
                bundle.putString("des", "")
                val msg = Message()
                msg.data = bundle
                msg.what = msgWhat
                handler?.sendMessage(msg)
            }
        }
        // Behaves exactly like the description tap above, so either text line triggers the same
        // action.
        tvDingweiDesBlue.setOnClickListener {
            if (1 == showStatusCode) {
                ArticleSource.EventTracker.trackEvent(R.string.map_zdy_001, "dialog_地图不存在_文章", "dialog_地图不存在_文章")
                if (null == intent) {
                    intent = Intent()
                }
                intent?.setClass(context, com.mvc.activity.FanBrowser::class.java);
                intent?.putExtra("url", articleUrl)
                context.startActivity(intent)
            } else {
                val bundle = Bundle()
                bundle.putInt("s", 3)
                bundle.putString("des", "")
                val msg = Message()
                msg.data = bundle
                msg.what = msgWhat
                handler?.sendMessage(msg)
            }
        }

        var ownDialog: Dialog? = null
        // Logs a "return" event, dismisses, and posts "s" = 1 under the caller's id.
        tvDingweiAgree.setOnClickListener {
            ArticleSource.EventTracker.trackEvent(R.string.map_zdy_001, "dialog_地图不存在_返回", "dialog_地图不存在_返回")
            ownDialog?.dismiss()
            val bundle = Bundle()
            bundle.putInt("s", 1)
            val msg = Message()
            msg.data = bundle
            msg.what = msgWhat
            handler?.sendMessage(msg)
        }

        // Logs an "x" event, dismisses, and posts an empty message under the same id, so the
        // handler can tell it from the button above only by the missing "s".
        tvDingWeiRightMiddle.setOnClickListener {
            ArticleSource.EventTracker.trackEvent(R.string.map_zdy_001, "dialog_地图不存在_x", "dialog_地图不存在_x")
            ownDialog?.dismiss()
            handler?.sendEmptyMessage(msgWhat)
        }
        val mScreenParams = ScreenHelper.getScreenSize(0)
        val dialogLayoutWidth = mScreenParams.width - 2 * context.resources.getDimension(R.dimen.dp52)

        val llp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        llp.width = dialogLayoutWidth.toInt()
        popView.layoutParams = llp

        dialog = Dialog(context, R.style.FanStandardDialog)
        ownDialog = dialog
        dialog?.setContentView(popView)

        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.width = dialogLayoutWidth.toInt() // 宽度
        lp?.gravity = Gravity.CENTER
        dialogWindow?.attributes = lp!!

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)   //设置点击返回键返回无效
        val myApp = AppContextHolder.getInstance()
        if (myApp.isActivityValid(context as Activity))// 防止Activity销毁，Dialog显示，报 window leak 错误
        {
            dialog?.show()
            // The count grows only when the dialog is actually shown: a stored 29 shows once more
            // and writes 30, so the next call returns null.
            sharedPreferences.edit().putInt(constant, dialagcount + 1).commit()
        } // end if
        return dialog
    }

    /**
     * 关闭并释放 Dialog
     */
    fun dismissDialog() {
        // Cancels whichever dialog either show method built last, then clears the field.
        if (null != dialog) {
            dialog?.cancel()
        }
        dialog = null
    }

    /**
     * The instance is created when this holder is first used, through the outer companion's
     * instance getter.
     */
    class InstanceHolder {
        companion object {
            var instance: MapNoticeDialog = MapNoticeDialog()
        }
    }

    /**
     * 单例
     */
    companion object {
        val instance: MapNoticeDialog get() = InstanceHolder.instance
    }
}
