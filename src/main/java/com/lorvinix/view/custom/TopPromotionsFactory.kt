/*
 * Builds marquee item views for top promotions, inflating a new item layout on each call.
 * bindItemView fills in the aviation, start time and subject, loads the avatar as a circle when
 * present, and shows tag labels only for counts the model carries. The tag container is hidden
 * unless at least one tag is shown.
 */
package com.lorvinix.view.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.gongwen.marqueen.MarqueeFactory
import com.mvc.application.FanApplication
import com.mvc.widget.CircleTransform
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.StringHelper

class TopPromotionsFactory(var context: Context) : MarqueeFactory<RelativeLayout, PromotionsModel>(context) {
    var inflater: LayoutInflater? = null
    var transformation: CircleTransform? = CircleTransform()

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun generateMarqueeItemView(model: PromotionsModel?): RelativeLayout {
        val view = inflater?.inflate(R.layout.viewholder_discovery_top_promotions_item, null, false)
        bindItemView(view, model)
        return view as RelativeLayout
    }


    /**
     * Every view lookup is null-safe, so a missing view leaves its field unset, and a null model
     * sets the texts to null rather than throwing.
     */
    fun bindItemView(view: View?, model: PromotionsModel?) {
        val tvVhDPromotionsTime: TextView? = view?.findViewById(R.id.tv_vhdpro_time)
        val tvVhDPromotionsAviation: TextView? = view?.findViewById(R.id.tv_vhdpro_aviation)
        val tvVhDPromotionsTitle: TextView? = view?.findViewById(R.id.tv_vhdpro_title)
        val imgVhDPromotionsLogo: ImageView? = view?.findViewById(R.id.img_vhdpro_logo)
        val llVhDPromotionsItem: RelativeLayout? = view?.findViewById(R.id.relativeLayout_vhdpro_item)
        val tvPromotionTag0: TextView? = view?.findViewById(R.id.tvPromotionTag0)
        val tvPromotionTag1: TextView? = view?.findViewById(R.id.tvPromotionTag1)
        val linearLayoutPromotionTag: LinearLayout? = view?.findViewById(R.id.linearLayoutPromotionTag)
        tvVhDPromotionsAviation?.text = model?.aviation
        tvVhDPromotionsTime?.text = model?.startTime
        tvVhDPromotionsTitle?.text = model?.subject
        // With an empty avatar no load starts, so the logo keeps whatever the layout defines.
        if (!StringHelper.isEmpty(model?.avatar)) {
            FanApplication.picasso
                    .load(model?.avatar)
                    .transform(transformation)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .error(R.drawable.live_pic_light_gray)
                    .fit()
                    .into(imgVhDPromotionsLogo)
        }
        // Set when either tag is shown. For example, params3 "5" with an empty params2 shows only
        // tag0 with the low-price text after 5, hides tag1 and keeps the container visible.
        var isShow: Boolean = false
        if (StringHelper.isEmpty(model?.params3)) {
            tvPromotionTag0?.text = ""
            tvPromotionTag0?.visibility = (View.GONE)

        } else {
            isShow = true
            // params3 is prefixed to the text about routes with the lowest price across the
            // network; params2 below gets the text about routes priced high.
            tvPromotionTag0?.text = model?.params3 + "条航线全网最低"
            tvPromotionTag0?.visibility = (View.VISIBLE)
        }
        if (StringHelper.isEmpty(model?.params2)) {
            tvPromotionTag1?.text = ""
            tvPromotionTag1?.visibility = (View.GONE)
        } else {
            isShow = true
            tvPromotionTag1?.text = model?.params2 + "条航线价格偏高"
            tvPromotionTag1?.visibility = (View.VISIBLE)
        }
        if (isShow) {
            linearLayoutPromotionTag?.visibility = View.VISIBLE
        } else {
            linearLayoutPromotionTag?.visibility = View.GONE
        }

    }


}
