/*
 * Builds and shows centered dialogs on top of an Android activity: a plain layout dialog, a view
 * dialog sized from the screen width, an ad popup and an info-flow popup that show a local image
 * file. Three of the show methods fall back to AppContextHolder's current activity when the given
 * context is not an Activity, and every show method checks isActivityValid before calling show.
 * The ad popup passes through a config flag, a foreground check on specific activity types, the
 * ad's time window and a last-shown timestamp kept in SharedPreferences, and it reports 1 (shown),
 * 2 (closed) or 3 (not shown) to its listener. Each newly created dialog is stored in the shared
 * dialog field, which dismissDialog cancels. Tapping a popup image opens FanBrowser with a URL.
 */
package com.mvc.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.mvc.activity.HomepageActivity2
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.lorvinix.model.AdversModel
import com.lorvinix.util.ad.BaseAd0
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.ad.InsuranceAd
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.LiveDetailActivity
import com.lorvinix.view.PromotionsActivity0910
import com.lorvinix.view.PushListActivity
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import java.io.File
import unnamed.DebugLog

/**
 * Used as a process-wide singleton through getInstance, so the dialog field is shared by every
 * caller.
 */
class PopupDialogHelper {
    companion object {
        /**
         * Returns the instance held in InstanceHolder's companion; because that property is a var,
         * a reassignment there changes what every later caller gets.
         */
        fun getInstance(): PopupDialogHelper {
            return InstanceHolder.instance
        }
    }

    /**
     * Holds only the most recently created dialog. Every show method overwrites it without
     * dismissing the previous one; the close buttons dismiss their own dialog.
     */
    private var dialog: Dialog? = null

    /**
     * Shows a centered dialog that neither back nor an outside touch can close, and returns it
     * even when the activity is no longer valid and it was never shown; if no Activity can be
     * found, the !! below throws.
     */
    fun showLayoutDialog(context: Context?, layoutId: Int): Dialog {
        var activity = context
        //全局的直接用根Activity弹出
        if (activity == null || activity !is Activity) {
            activity = AppContextHolder.getInstance().currentActivity()
        }
        dialog = Dialog(
                activity!!,
                R.style.FanStandardDialog)
        dialog?.let {
            it.setContentView(layoutId)
            val dialogWindow = it.window
            val lp = dialogWindow?.attributes
            lp?.gravity = Gravity.CENTER
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
            if (AppContextHolder.getInstance().isActivityValid(activity as Activity)) {
                it.show()
            }
        }
        return dialog!!
    }

    /**
     * Context must be an Activity because of the cast further down; a null context returns null
     * without creating anything.
     */
    fun showViewDialog(context: Context?, view: View): Dialog? {
        if (context != null) {
            val displayView = ScreenHelper.getDisplay(0)
            // Example: a 1080 px wide screen with dp60 resolving to 180 px gives 1080 - 360 = 720
            // px, applied both to the view and to the window.
            val width = (displayView.width - 2 * context
                    .resources.getDimension(R.dimen.dp60))
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.width = width.toInt()
            view.layoutParams = params

            dialog = Dialog(
                    context,
                    R.style.FanStandardDialog)

            dialog?.let {
                it.setContentView(view)
                val dialogWindow = it.window
                val params = dialogWindow?.attributes
                params?.width = width.toInt()
                params?.gravity = Gravity.CENTER

                // Writing the attributes back is what makes the window take the computed width.
                dialogWindow?.attributes = params
                it.setCanceledOnTouchOutside(true)
                it.setCancelable(true)
                if (AppContextHolder.getInstance().isActivityValid(context as Activity)) {
                    it.show()
                }
            }

            return dialog
        }
        return null
    }

    /**
     * 显示广告弹窗
     */
    fun showAdDialog(activity: Context?, layoutId: Int, dataModel: AdversModel, filePath: String?, listener: BaseAd0.BaseAdInterface0?): Dialog? {
        // Returns null with no listener callback when filePath is null or the config flag is off;
        // the other early exits report 3.
        var activity = activity
        if (null == filePath) {
            return null
        }
        if (!ConfigUtil().isPlayMapEnabled) {
            AnalyticsUtil.trackEventWithLabel(R.string.cgtj7, "受到限制_地图等",
                    "受到限制_地图等")
            return null
        }
        //全局的直接用根Activity弹出
        if (activity == null || activity !is Activity) {
            activity = AppContextHolder.getInstance().currentActivity()
        }

        // "spinsurance" keeps the image path, image URL, last show time and the picture's pixel
        // size under InsuranceAd's keys.
        val mainPreferences = FanApplication.getInstance().
                getSharedPreferences("spinsurance", Context.MODE_PRIVATE)
        val editor = mainPreferences.edit()

        //获取当前时间
        val now = System.currentTimeMillis() / 1000

        // Only these five activity types can ever show the popup, each with its own visibility
        // flag; any other activity yields false.
        val isShow = when (activity) {
            is HomepageActivity2 -> // 是否可见
                activity.isForeground()
            is LiveDetailActivity -> activity.isReady
            is ArticleActivity -> !activity.isPaused
            is PromotionsActivity0910 -> activity.shareEnabled
            is PushListActivity -> !activity.paused
            else -> false
        }

        if (isShow) {

            DebugLog.log("result62", "now " + now)

            // The !! and toLong throw if the model's start or end time is null or not numeric.
            val startTime = dataModel.starttime!!.toLong()

            DebugLog.log("result62", "getStartTime " + startTime)

            val endTime = dataModel.endtime!!.toLong()

            DebugLog.log("result62", "getEndTime " + endTime)

            // Both ends of the window are inclusive.
            if (now in startTime..endTime) {
                //之前没显示过
                val oldTime = mainPreferences.getLong(InsuranceAd.showTimeKey, 0)

                // 0 is the default for a missing key and means the popup was never shown.
                if (0.toLong() == oldTime) {
                    DebugLog.log("result62", "第一次显示")
                } else if (now <= oldTime) {
                    // 就是说，不让显示了，还显示原来的吧
                    DebugLog.log("result62", "not 000")
                    // A stored time later than now is pulled back to now, so later calls measure
                    // the interval from this moment.
                    if (now < oldTime) {
                        editor.putString(InsuranceAd.pathKey, filePath)
                        editor.putLong(InsuranceAd.showTimeKey, now)
                        editor.commit()
                    }
                    listener?.onResult(3, null)

                    return null
                } else {
                    //判断距离上次显示的时间是否达到第二阶段展示的前提了
                    val gap = ((now - oldTime) / 60 / 60 / 24).toInt()

                    if (gap < dataModel.days!!) {
                        //不够
                        DebugLog.log("result62", "显示过 ， 时间间隔内不再显示")

                        listener?.onResult(3, null)

                        return null
                    } else {
                        //够了
                        DebugLog.log("result62", "距离上次显示 " + gap + " 天，再次显示")
                    }
                }

                // These values are committed before the size check and the activity check, so a
                // popup that is not shown later still counts as shown for the day interval.
                editor.putString(InsuranceAd.pathKey, filePath)
                editor.putString(InsuranceAd.imgUrlKey, dataModel.imgurl)
                //记录本次显示时间
                editor.putLong(InsuranceAd.showTimeKey, now)
                editor.commit()

                val layout = LayoutInflater.from(activity).inflate(layoutId, null)

                val imgInsurance = layout.findViewById<ImageView>(R.id.imgInsurance)
                val tvInsuranceDel = layout.findViewById<TextView>(R.id.tvInsuranceDel)

                // The close listener captures this var by reference, so it sees the dialog
                // assigned after creation below.
                var adDialog: Dialog? = null
                imgInsurance.setOnClickListener(OpenAdListener(activity, dataModel))
                tvInsuranceDel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener?.onResult(2, null)
                        adDialog?.dismiss()
                        AnalyticsUtil.trackClick(R.string.ad520,
                                "关闭")
                        AnalyticsUtil.trackEventWithLabel(R.string.cgtj0, "全局弹窗_关闭",
                                "全局弹窗_关闭")
                    }
                })

                // Picasso decodes the local file, fits it to the ImageView's size and uses the
                // lower-memory ARGB_4444 format.
                FanApplication.picasso
                        .load(File(filePath))
                        .fit()?.config(Bitmap.Config.ARGB_4444)?.into(imgInsurance)

                //计算图片等比例缩放之后的大小
                val imageRatio = InsuranceAd.imageRatio

                val displayView = ScreenHelper.getDisplay(0)
                //获取屏幕宽度
                var imgWidth = ((displayView.width - activity!!.resources.getDimension(R.dimen.dp120)).toInt())
                var imgHeight: Int

                val picWidth = mainPreferences.getInt(InsuranceAd.widthKey, 0)
                val picHeight = mainPreferences.getInt(InsuranceAd.heightKey, 0)

                // Without a stored pixel size the height comes from the fixed
                // InsuranceAd.imageRatio.
                if (picWidth == 0 || picHeight == 0) {
                    imgHeight = (imgWidth * imageRatio).toInt()
                    val sizeInfo = "picWidth=$picWidth  ,  picHeight=$picHeight "
                } else {
                    val picRatio = picHeight * 1.0.toFloat() / picWidth //像素宽高比

                    // Adding 0.5 rounds: a 600x900 picture gives a ratio of 1.5, so an 840 px
                    // width becomes 1260.5 and then 1260 px.
                    imgHeight = (imgWidth * picRatio + 0.5).toInt()

                    //图片比较长，但太长,屏幕不够,按照屏幕比例减
                    if (picWidth < picHeight) {
                        val realHeight = (displayView.height - activity.resources.getDimension(R.dimen.dp200)).toInt()

                        // Example: a 500x1500 picture (ratio 3) at 840 px wide wants 2520 px; with
                        // a 1920 px screen and a 600 px dp200 this is capped at 1320 px high and
                        // 440 px wide, keeping the ratio.
                        if (imgHeight > realHeight) {
                            imgHeight = realHeight
                            imgWidth = (imgHeight / picRatio).toInt()
                        }
                    }
                }

                val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.width = imgWidth
                params.height = imgHeight

                imgInsurance.layoutParams = params

                // An image within 100 px of the screen height is not shown; this path returns null
                // without notifying the listener.
                if (Math.abs(displayView.height - imgHeight) <= 100) {
                    DebugLog.log("result62", "not 002")
                    AnalyticsUtil.trackClick(R.string.ad520,
                            "not 002")

                    return null
                }

                dialog = Dialog(
                        activity,
                        R.style.FanStandardDialog)
                adDialog = dialog

                // The returns inside run leave showAdDialog itself; an invalid activity returns
                // the dialog unshown and the listener is not called.
                dialog?.run {
                    setContentView(layout)
                    window?.attributes?.gravity = Gravity.CENTER
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)

                    if (!AppContextHolder.getInstance().isActivityValid(activity as Activity)) {
                        DebugLog.log("result62", "not running")
                        return this
                    }

                    show()
                    DebugLog.log("result62", "弹出dialog")

                    AnalyticsUtil.trackClick(R.string.ad520,
                            "展示")

                    listener?.onResult(1, null)

                    AnalyticsUtil.trackEventWithLabel(R.string.cgtj0, "全局弹窗_展示",
                            "全局弹窗_展示")
                    return this
                }

            } else {
                // The current time is outside the ad's window.
                DebugLog.log("result62", "not 001")
                listener?.onResult(3, null)
            }
        } else {
            DebugLog.log("result62", "activity 不在前台，不显示")

            // When the activity is not in front, only the file path is stored and the listener
            // gets 3.
            editor.putString(InsuranceAd.pathKey, filePath)
            editor.commit()

            listener?.onResult(3, null)
        }

        return null
    }

    /**
     * Needs an existing file and a foreground HomepageActivity2; unlike the ad popup it has no
     * time or interval checks and does not notify a listener.
     */
    fun showInfoDialog(activity: Context?, layoutId: Int, filePath: String?, url: String?, mid: String?): Dialog? {

        if (filePath == null) {
            return null
        }

        val file = File(filePath)

        if (!file.exists()) {
            return null
        }

        var activity = activity
        //为防范意外
        if (activity == null || activity !is Activity) {
            activity = AppContextHolder.getInstance().currentActivity()
        }

        val isShow = when (activity) {
            is HomepageActivity2 -> // 是否可见
                activity.isForeground()
            else -> false
        }

        if (!isShow) {
            return null
        }

        val layout = LayoutInflater.from(activity).inflate(layoutId, null)

        val imgInsurance = layout.findViewById<ImageView>(R.id.imgInsurance)
        val tvInsuranceDel = layout.findViewById<TextView>(R.id.tvInsuranceDel)

        var infoDialog: Dialog? = null
        imgInsurance.setOnClickListener(OpenInfoListener(activity, url))
        tvInsuranceDel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                infoDialog?.dismiss()

                AnalyticsUtil.trackEvent(R.string.lzbs1, "信息流弹窗",
                        "关闭")
            }
        })

        // The cache policies make Picasso read the file again on every show instead of reusing a
        // cached bitmap.
        FanApplication.picasso
                .load(File(filePath))
                .fit()?.config(Bitmap.Config.ARGB_4444)
                ?.networkPolicy(NetworkPolicy.NO_CACHE)
                ?.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)?.into(imgInsurance)

        //计算图片等比例缩放之后的大小
        val imageRatio = InsuranceAd.imageRatio

        val displayView = ScreenHelper.getDisplay(0)
        //获取屏幕宽度
        var imgWidth = (displayView.width - 2 * activity!!.resources.getDimension(R.dimen.dp60))
        val imgHeight = (imgWidth * imageRatio).toInt()

        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.width = imgWidth.toInt()
        params.height = imgHeight

        imgInsurance.layoutParams = params

        // Same 100 px screen-height check as the ad popup.
        if (Math.abs(displayView.height - imgHeight) <= 100) {
            AnalyticsUtil.trackEvent(R.string.lzbs1, "信息流弹窗",
                    "not 002")

            DebugLog.log("result62", "not 002")

            return null
        }

        dialog = Dialog(
                activity,
                R.style.FanStandardDialog)
        infoDialog = dialog

        dialog?.run {
            setContentView(layout)
            window?.attributes?.gravity = Gravity.CENTER
            setCanceledOnTouchOutside(false)
            setCancelable(false)

            if (!AppContextHolder.getInstance().isActivityValid(activity as Activity)) {
                DebugLog.log("result62", "not running")
                return this
            }

            show()

            DebugLog.log("result62", "弹出dialog")

            AnalyticsUtil.trackEvent(R.string.lzbs1, "信息流弹窗",
                    "展示")

            // Counts shows per mid in "splzbwin0805": 1 after the first show and 2 after any later
            // one, so the value never goes above 2; a null mid gives the key "Numnull".
            val preferences = activity.getSharedPreferences("splzbwin0805",
                    Context.MODE_PRIVATE)
            val editor = preferences.edit()
            val key = "Num$mid"

            if (preferences.getInt(key, -1) == -1) {
                editor.putInt(key, 1)
            } else {
                editor.putInt(key, 2)
            }
            editor.commit()

            return this
        }

        return null
    }

    /**
     * Cancels only the last dialog created by any show method; earlier dialogs stay open, and the
     * field is cleared so a second call does nothing.
     */
    fun dismissDialog() {
        dialog?.cancel()
        dialog = null
    }

    /**
     * Opens FanBrowser with the given URL in the "url" extra; the !! throws when the context is
     * null.
     */
    class OpenInfoListener(private val activity: Context?,
                           private val url: String?) : View.OnClickListener {

        override fun onClick(v: View?) {

            AnalyticsUtil.trackEvent(R.string.lzbs1, "信息流弹窗",
                    "打开")

            val intent = Intent()
            intent.setClass(activity!!, FanBrowser::class.java)
            intent.putExtra("url", url)
            activity?.startActivity(intent)
        }
    }

    /**
     * Logs two open events, then opens FanBrowser with the ad model's URL; the !! throws when the
     * context is null.
     */
    class OpenAdListener(private val activity: Context?,
                         private val model: AdversModel) : View.OnClickListener {

        override fun onClick(v: View?) {
            AnalyticsUtil.trackEventWithLabel(R.string.cgtj0, "全局弹窗_打开",
                    "全局弹窗_打开")

            AnalyticsUtil.trackClick(R.string.ad520,
                    "打开")

            val intent = Intent()
            intent.setClass(activity!!, FanBrowser::class.java)
            intent.putExtra("url", model.url)
            activity?.startActivity(intent)
        }
    }

    /**
     * Holds the singleton in its companion object.
     */
    class InstanceHolder {
        companion object {
            var instance: PopupDialogHelper = PopupDialogHelper()
        }
    }

}
