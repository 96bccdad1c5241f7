/*
 * Shows a one-time location-permission notice dialog for either a city or a map tag and remembers
 * the user's answer per tag in shared preferences. showLocationDialog reads the tag's stored state
 * and builds and shows the dialog only while that state is -1. Each button writes its answer,
 * dismisses the dialog and posts message 3000 to the caller's Handler. The last dialog built is
 * kept in a field, so dismissDialog on the shared instance cancels it.
 */
package com.mvc.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper

/**
 * 首次定位使用前的 声明Dialog 工具类
 */
class LocationDialogManager {


    /**
     * Dialog
     */
    private var dialog: Dialog? = null

    /**
     * 城市定位是否已同意
     */
    fun isCityDingWeiAgreed(): Boolean {
        // Reads the same key that the city branch of showLocationDialog writes, so this is true
        // only after agree was tapped; an absent key (-1) or a decline (2) gives false.
        val sharedPreferences = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
        val dialagcount: Int = sharedPreferences.getInt("CityDingWei530", -1)
        return 1 == dialagcount
    }

    /**
     * Returns null when context is null, the tag matches neither constant, or the tag was already
     * answered; otherwise returns the new dialog, even if it was not shown.
     */
    fun showLocationDialog(context: Context?, tag: String, h: Handler?): Dialog? {
        if (context == null) {
            return null
        }

        val sharedPreferences = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
        var dialagcount: Int
        var constant = ""
        when {
            // Matching ignores case, so "City" or "MAP" select the same keys as the constants.
            CITY_TAG.equals(tag, true) -> {
                constant = "CityDingWei530"
                dialagcount = sharedPreferences.getInt("CityDingWei530", -1)
            }
            MAP_TAG.equals(tag, true) -> {
                constant = "MapDingWei530"
                dialagcount = sharedPreferences.getInt("MapDingWei530", -1)
            }
            else -> {
                return null
            }
        }
        //-1 未显示过dialog 1 点了同意 2 点击x按钮
        if (-1 != dialagcount) {
            return null
        }

        val popView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_dingwei_layout, null)
        val tvDingweiAgree: TextView = popView.findViewById(R.id.tvDingweiAgree)
        val tvDingWeiRightMiddle: TextView = popView.findViewById(R.id.tvDingweiRightm)
        // Declared before the listeners so their closures see the dialog assigned below; as a
        // local it keeps each button bound to its own dialog even after the shared field is
        // replaced or cleared.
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
            msg.what = 3000
            // Agree sends what 3000 with "s" = 1 in its data, while decline sends what 3000 with
            // no data, so the handler tells them apart by "s".
            h?.sendMessage(msg)
        }
        // 设置暂不
        tvDingWeiRightMiddle.setOnClickListener {
            if (!StringHelper.isEmpty(constant)) {
                val editor = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE).edit()
                editor.putInt(constant, 2)
                editor.commit()
            }
            ownDialog?.dismiss()
            h?.sendEmptyMessage(3000)
        }
        val mScreenParams = ScreenHelper.getScreenSize(0)
        // Leaves a dp52 margin on each side: a 1080 px wide screen with dp52 resolving to 156 px
        // gives 1080 - 312 = 768 px.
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
        // If the activity is not valid, the dialog is still built, stored in the field and
        // returned, but never shown.
        if (myApp.isActivityValid(context as Activity))// 防止Activity销毁，Dialog显示，报 window leak 错误
        {
            dialog?.show()
        } // end if

        return dialog
    }

    /**
     * 关闭并释放 Dialog
     */
    fun dismissDialog() {
        // Cancels only the dialog from the most recent showLocationDialog call, then drops the
        // reference so a second call does nothing.
        if (null != dialog) {
            dialog?.cancel()
        }
        dialog = null
    }

    /**
     * The instance is created when this holder class is first used, which happens on the first
     * read of the outer companion's instance.
     */
    class InstanceHolder {
        companion object {
            var instance: LocationDialogManager = LocationDialogManager()
        }
    }

    /**
     * 单例
     */
    companion object {
        val instance: LocationDialogManager get() = InstanceHolder.instance
        const val CITY_TAG = "city"
        const val MAP_TAG = "map"
    }
}
