/*
 * Records map click-card activity in a private SharedPreferences store and shows a centered,
 * non-cancelable card dialog with an animated finger hint. recordClick and the mark/enable methods
 * write the store. The is/has/can methods read it, and canForceClickCard and showClickCardDialog
 * combine those reads with MapCityHelper's isShowClickAllowed check. exampleFlag and clickFlag
 * cache reads per instance, so a result computed once is reused until a mark method overwrites it.
 */
package com.mvc.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenvabex.app.R
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.map.MapCityHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import java.lang.ref.WeakReference
import unnamed.ImageLoadUtils

/**
 * Holds the context weakly, so the dialog can only be built while that context is still reachable.
 */
class ClickCardDialogHelper(context: Context?) {
    var prefs: SharedPreferences? = null
    var contextRef: WeakReference<Context>? = null
    private var dialog: Dialog? = null
    /**
     * Cache for isExampleEnabled: -1 means not read yet, 0 means false, 1 means true.
     */
    var exampleFlag = -1
    /**
     * Cache with the same -1/0/1 meaning, shared by isTagClicked and hasClickCount, so whichever
     * runs first decides the answer for the other and for every later tag.
     */
    var clickFlag = -1

    init {
        if (null != context) {
            contextRef = WeakReference(context)
        }
    }

    /**
     * Null or empty fid or tag writes nothing.
     */
    fun recordClick(fid: String?, tag: String?) {
        if (null == fid || "" == fid) return
        if (null == tag || "" == tag) return
        val prefs =
            FanApplication.getInstance()
                .getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
        val edit = prefs.edit()

        val clickCount = 333
        // The counter key is the number joined to the fid, so fid "a1" gives "333_a1".
        val spTagKey = clickCount.toString() + "_" + fid
        val iTagVal = prefs.getInt(spTagKey, 0) + 1

        val spConfig = FanApplication.getInstance()
            .getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
        val CountDefi = 0
        // The threshold defaults to 0 when unset, so the first recorded click already reaches it.
        val AutoShowDialogSpMaxCount =
            spConfig.getInt("playMapInodeClickBoxNumber", CountDefi)

        // With a threshold of 3 and a stored count of 1, iTagVal is 2, so only the counter and the
        // tag flag are written. A stored count of 2 reaches 3 and also sets exampleOk.
        if (iTagVal >= AutoShowDialogSpMaxCount) {
            edit.putInt(spTagKey, iTagVal)
            edit.putInt("fid_" + tag, 1)
            edit.putInt("exampleOk", 1)
        } else {
            edit.putInt(spTagKey, iTagVal)
            edit.putInt("fid_" + tag, 1)
        }
        // commit writes synchronously on the calling thread.
        edit.commit()
    }

    /**
     * Returns true once "111_" holds "1". The fid argument plays no part in the result.
     */
    fun isExampleEnabled(fid: String?): Boolean {
        if (1 == exampleFlag) return true
        if (0 == exampleFlag) return false

        val prefs =
            FanApplication.getInstance()
                .getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
        var enable = !("1" == prefs.getString("111_", ""))
        if (!enable) {
            exampleFlag = 1
            return true
        }
        exampleFlag = 0

        return false
    }

    /**
     * Returns true only when isShowClickAllowed passes, "fid_" plus the fid is not 1, and
     * exampleOk is not 1. recordClick is what sets both flags.
     */
    fun canForceClickCard(
        citycode: String?,
        fid: String?,
        autoShowMapMarkToPoiFid: String?
    ): Boolean {
        // MapCityHelper is built with a null argument on each call.
        val checkEnable = MapCityHelper(null).isShowClickAllowed(fid, autoShowMapMarkToPoiFid)
        if (!checkEnable) {
            val s = " - - - check.example ,  此fid=$fid , 不强制点击card !! "
            return false
        }

        // 判断 box 条件
        val prefs =
            FanApplication.getInstance()
                .getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
        // This key is written by recordClick as "fid_" plus its tag, so it only matches when the
        // same string is passed as tag there and as fid here.
        val exap = 1 == prefs.getInt("fid_" + fid, 0)
        if (exap) {
            val s = " - - - check.example ,  此fid=$fid , 已经click card !! "
            return false
        }

        // 判断 总box 条件
        val expAll = 1 == prefs.getInt("exampleOk", 0)
        if (expAll) {
            return false
        }

        val s = " - - - check.example ,   强制 click card ！！ ， fid=$fid "
        return true
    }

    /**
     * Reads the string flag "222_" plus the tag, which markTagClicked writes.
     */
    fun isTagClicked(tag: String?): Boolean {
        // An empty tag caches 0, so later calls with a real tag return false without reading the
        // store.
        if (null == tag || "" == tag) {
            clickFlag = 0
            return false
        }

        if (1 == clickFlag) return true
        if (0 == clickFlag) return false

        val prefs =
            FanApplication.getInstance()
                .getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
        var clicked = ("1" == prefs.getString("222_" + tag, ""))
        if (clicked) {
            clickFlag = 1
            return true
        }
        clickFlag = 0
        return false
    }

    /**
     * Returns true when recordClick has counted at least one click under "333_" plus the tag.
     */
    fun hasClickCount(tag: String?): Boolean {
        if (null == tag || "" == tag) {
            clickFlag = 0
            return false
        }

        if (1 == clickFlag) return true
        if (0 == clickFlag) return false

        val prefs =
            FanApplication.getInstance()
                .getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
        val count = 333
        val spTagKey = count.toString() + "_" + tag
        var clicked = prefs.getInt(spTagKey, 0) > 0
        if (clicked) {
            clickFlag = 1
            return true
        }
        clickFlag = 0
        return false
    }

    /**
     * Writes the flag only if it isn't already set, either in the cache or in the store.
     */
    fun markTagClicked(tag: String?) {
        if (null == tag || "" == tag) return
        if (1 == clickFlag) return
        // When the cache is unknown, the stored value is read first to avoid a redundant write.
        if (-1 == clickFlag) {
            isTagClicked(tag)
            if (1 == clickFlag) return
        }

        val prefs =
            FanApplication.getInstance()
                .getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
        val spUnitKey = "222_$tag"
        prefs.edit().putString(spUnitKey, "1").commit()
        clickFlag = 1
    }

    /**
     * Writes the flag unconditionally, unlike markExampleEnabled, which first checks the cache and
     * the store.
     */
    fun enableExample(fid: String?) {
        val prefs =
            FanApplication.getInstance()
                .getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
        prefs.edit().putString("111_", "1").commit()
        exampleFlag = 1
    }

    fun markExampleEnabled(fid: String?) {
        if (1 == exampleFlag) return
        if (-1 == exampleFlag) {
            isExampleEnabled(fid)
            if (1 == exampleFlag) return
        }

        val prefs =
            FanApplication.getInstance()
                .getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
        prefs.edit().putString("111_", "1").commit()
        exampleFlag = 1
    }

    /**
     * Returns null when the title is empty, the example flag is set, isShowClickAllowed fails, or
     * the context is gone. Otherwise it returns the built dialog, which is shown only if the
     * activity is valid.
     */
    fun showClickCardDialog(
        tag: String,
        strTitle: String?,
        citycode: String?,
        autoShowMapMarkToPoiFid: String?,
        handler: Handler?
    ): Dialog? {
        if (null == strTitle || "" == strTitle) return null

        if (isExampleEnabled(citycode)) return null
        val checkEnable = MapCityHelper(null).isShowClickAllowed(citycode, autoShowMapMarkToPoiFid)
        if (!checkEnable) return null

        // 匹配成功，且符合条件，正常弹出
        val s0 = " tag=" + tag + "  , " + "正常弹出   "

        // The weak reference may already be cleared, and then no dialog is built.
        val ctx = contextRef?.get()
        if (null == ctx) return null
        val content = LayoutInflater.from(ctx).inflate(R.layout.dialog_click_card_layout, null)

        val imgBdM = content.findViewById<ImageView?>(R.id.imgBdM)
        val imgMapMarkTag = content.findViewById<ImageView?>(R.id.imgMapMarkTag)
        val tvBdm = content.findViewById<TextView?>(R.id.tvBdmmMark)
        val tvBdMDes = content.findViewById<TextView?>(R.id.tvBdMDes)
        val tvDelete = content.findViewById<TextView?>(R.id.tvDingweiRightm)
        val img_finger = content.findViewById<ImageView?>(R.id.imgDcclFinger)
        if (null != imgMapMarkTag) {
            imgMapMarkTag.visibility = View.VISIBLE
        }
        if (null != imgMapMarkTag) {
            imgMapMarkTag.setBackgroundResource(R.drawable.mark_tag_hot)
        }
        val s2 = " tag=" + tag + "  , " + "show dialog :   "

        // The finger view is force-unwrapped, so a layout without it throws here. The catch keeps
        // the rest of the dialog working in that case.
        try {
            val requestManager = Glide.with(ctx)
            val requestBuilder = requestManager.asGif()
                .load(R.drawable.pro_finger_1119)
            requestBuilder.into(img_finger!!)
        } catch (e: Exception) {
            // nothing..
        }

        var url = "http://img.example/" +
                "attachments/static/202508/19/175558893221612base64.jpeg?imageView2/2/w/440/format/jpeg/q/90";
        ImageLoadUtils.loadImage(ctx, url, imgBdM, R.drawable.head_me_graycircle, R.drawable.head_me_graycircle)
        if (null != tvBdm) tvBdm.text = "XX景点";
        if (null != tvBdMDes) tvBdMDes.text = "必去榜第1"
        if (null != tvDelete) {
            // Dismisses the dialog. For either map activity type it then asks the view model to
            // schedule a delayed start and load the default map, in that order.
            tvDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val s = " tag=" + tag + "  , " + "click del :  "
                    if (null != dialog) dialog!!.dismiss()
                    if (null != ctx) {
                        if (ctx is LazyMapStrategyActivity) {
                            val vm = ctx.viewModel
                            vm?.scheduleStartDelayed()
                            val vm2 = ctx.viewModel
                            vm2?.loadDefaultMap()
                        } else if (ctx is LazyMapStrategyActivity_TengXun) {
                            val vm = ctx.viewModel
                            vm?.scheduleStartDelayed()
                            val vm2 = ctx.viewModel
                            vm2?.loadDefaultMap()
                        }
                    }
                }
            })
        }


        // 设置 dialog 宽高
        val fullScreen = ScreenHelper.getFullScreenSize(0)
        val screenWidth = fullScreen.width.toFloat()
        // The width is the screen width minus two dp52 margins. For example, a 1080 px screen with
        // dp52 at 156 px gives 768 px.
        var dialogWidth = (screenWidth - 2 * ctx.resources.getDimension(R.dimen.dp52)).toInt()
        val layoutProgress = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutProgress.width = dialogWidth
        dialogWidth = layoutProgress.width
        content.layoutParams = layoutProgress

        dialog = Dialog(ctx, R.style.FanStandardDialog)
        // Clears the field only if the dismissed dialog is still the current one, so closing an
        // older dialog cannot drop a newer one.
        dialog!!.setOnDismissListener { d -> if (dialog === d) dialog = null }
        dialog!!.setContentView(content)
        val lp: WindowManager.LayoutParams?
        val window = dialog!!.window
        lp = window?.attributes
        if (null != lp) {
            lp.width = dialogWidth
        }
        if (null != window) {
            if (null != lp) lp.gravity = Gravity.CENTER
            if (null != lp) window.attributes = lp
        }
        // Back presses and outside touches don't close it, leaving tvDelete as the close path in
        // this code.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)

        // When the activity is not valid, the dialog is returned without being shown.
        if (!AppContextHolder.getInstance().isActivityValid(ctx as Activity)) return dialog

        dialog!!.show()
        return dialog
    }
}
