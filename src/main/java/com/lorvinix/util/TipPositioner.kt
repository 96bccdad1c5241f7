/*
 * Places a small tip view inside a RelativeLayout. One method sizes and shows it under the like
 * icon, using the icon's window position. The other offsets it by a fifth of a given width,
 * relative to its parent's left margin. Both replace the tip's layout params, and both read
 * dimensions from the application resources.
 */
package com.lorvinix.util

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication

/**
 * 提示气泡的位置/尺寸设置。
 */
open class TipPositioner {

    //提示位置设置====================================================
    /** 按点赞图标在窗口中的位置设置提示的位置 */
    fun positionTipView(tv_ha_remindTips: TextView?, iv_ha_remindZan: ImageView?) {
        if (tv_ha_remindTips!=null && iv_ha_remindZan!=null) {
            val context = FanApplication.getInstance()
            //显示用
            var location: IntArray = IntArray(2)
            // Preset to -1 so that, if the icon reports no position, the x check below stops the
            // method.
            location[0]= -1
            location[1]= -1
            iv_ha_remindZan?.getLocationInWindow(location) //getLocationInWindow和getLocationOnScreen不是一个原理，一个是整个屏幕坐标，一个是不包含标题栏部分的的布局坐标
            var leftUnit: Int= iv_ha_remindZan?.getWidth()!!
            var lUnit: Int= context.getResources().getDimension(R.dimen.dp30).toInt()
            var rUnit:Int =leftUnit/5
            // An x of zero or less returns with the tip's visibility and layout unchanged.
            if(location[0] > 0) {

            }else {
                return
            }
            var topM: Float= context.getResources().getDimension(R.dimen.dp5negative)
            var el2: RelativeLayout.LayoutParams ?=
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // The BELOW rule only takes effect if the tip's parent RelativeLayout contains
            // relativeLayout_aa_recommendZan.
            el2!!.addRule(RelativeLayout.BELOW, R.id.relativeLayout_aa_recommendZan)
            //设置彩条
            el2!!.width = lUnit
            el2!!.height= context.getResources().getDimension(R.dimen.dp7).toInt()
            // Shifts the tip left by a fifth of the icon width: an icon at x = 300 and 100 px wide
            // gives a leftMargin of 280.
            el2!!.leftMargin= location[0] - rUnit//位置左边
            el2!!.topMargin=topM.toInt()
            tv_ha_remindTips?.setVisibility(View.VISIBLE)
            tv_ha_remindTips?.setLayoutParams(el2);
        }


    }

    /** 按给定宽度计算提示的位置 */
    fun positionTipByWidth(mainLeftShareLLWidth: Int, relativeLayout_ha_remind: RelativeLayout?, tv_ha_remindTips: TextView?) {
        if (relativeLayout_ha_remind!=null && tv_ha_remindTips!=null && mainLeftShareLLWidth>0) {
            val context = FanApplication.getInstance()
            //隐藏用
            var leftUnit: Int= mainLeftShareLLWidth
            var rUnit:Int =leftUnit/5
            // The container must sit in a RelativeLayout, or this cast throws. A width of 0 or
            // less makes the whole method do nothing.
            var el: RelativeLayout.LayoutParams = relativeLayout_ha_remind?.getLayoutParams() as RelativeLayout.LayoutParams

            var tipW: Int = context.getResources().getDimension(R.dimen.dp20).toInt()
            var cc = Math.ceil(context.getResources().getDimension(R.dimen.dp1).toDouble())
            var tvGmmuseprofileH = rUnit/2
            // For width 500, rUnit is 100 and half is 50. With a leftMargin of 10, tipW of 40 and
            // ceil(dp1) of 2, tipL is 50 − 10 − 20 + 2 = 22.
            var tipL: Int = (tvGmmuseprofileH -(el!!.leftMargin) -(tipW)/2 + cc).toInt()

            var cx : RelativeLayout.LayoutParams ?=
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            cx!!.addRule(RelativeLayout.BELOW, R.id.tv_ha_remindHome)
            cx!!.width= tipW
            cx!!.height= context.getResources().getDimension(R.dimen.dp7).toInt()
            cx!!.bottomMargin= context.getResources().getDimension(R.dimen.dp2).toInt()
            cx!!.leftMargin  = tipL
            // Unlike positionTipView, this does not change the tip's visibility.
            tv_ha_remindTips?.setLayoutParams(cx!!)

            return
        }
    }

}
