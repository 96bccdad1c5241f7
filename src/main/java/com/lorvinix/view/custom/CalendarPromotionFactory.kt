/*
 * Builds marquee item views for a promotions calendar. generateMarqueeItemView returns a blank
 * RelativeLayout for month entries and otherwise inflates a day cell, which bindItemView fills.
 * bindItemView sets the day, title and promotion text and starts the avatar load through
 * loadAvatar. It then either styles the cell as selected or passes it to applyColorTheme. It
 * finally calls styleDateText, which runs last so that its today label, size and color override
 * what came before. loadState is a single field shared by every item, so it holds the outcome of
 * whichever avatar load or empty-URL check ran last.
 */
package com.lorvinix.view.custom

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.gongwen.marqueen.MarqueeFactory
import com.mvc.application.FanApplication
import com.mvc.calendar.CalendarBean
import com.mvc.widget.CircleTransform
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.StringHelper
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class CalendarPromotionFactory(var context: Context) : MarqueeFactory<RelativeLayout, PromotionsModel>(context) {
    var inflater: LayoutInflater? = null
    var picasso: Picasso? = FanApplication.picasso
    var transformation: CircleTransform? = CircleTransform()
    /**
     * Set to 1 by a successful avatar load, to 0 by a failed one and to -1 when the URL is empty;
     * each item overwrites it.
     */
    var loadState: Int = 0//0==加载中，   -1==图片为空

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun generateMarqueeItemView(model: PromotionsModel?): RelativeLayout {
        //判断是不是月份
        if (model!!.monthFlag == -1 || model.monthFlag == 1) {
            return RelativeLayout(context)
        }
        val view = inflater?.inflate(R.layout.promotions_calendar_item, null, false)
        bindItemView(view, model)
        return view as RelativeLayout
    }

    /**
     * Shows the image at half opacity and loads it through Picasso, circle-cropped and fitted to
     * the view, with the same gray drawable as both placeholder and error image; an empty URL
     * hides the view instead and records -1.
     */
    fun loadAvatar(url: String?, iv: ImageView?) {
        if (!StringHelper.isEmpty(url)) {
            if (iv == null) {
                return
            }
            iv.visibility = View.VISIBLE
            iv.alpha = 0.5f
            picasso?.load(url)
                    ?.priority(Picasso.Priority.HIGH)
                    ?.transform(transformation)
                    ?.placeholder(R.drawable.live_pic_light_gray)
                    ?.error(R.drawable.live_pic_light_gray)
                    ?.fit()
                    ?.into(iv, object : Callback {
                        override fun onError() {
                            loadState = 0
                        }

                        override fun onSuccess() {
                            loadState = 1
                        }
                    })


        } else {
            loadState = -1
            iv?.visibility = View.GONE
            iv?.alpha = 0f
        }
    }

    /**
     * For today's cell, replaces the text with the today label at 12sp. A selected cell then gets
     * white text and, if its color type matches gray ignoring case, a hidden avatar, while an
     * unselected cell gets blue text. Other days only get 15sp. Every non-null model ends with
     * bottom gravity.
     */
    fun styleDateText(model: PromotionsModel?, dayText: TextView?, imgAvatar: ImageView?) {

        model?.run {
            if (1 == model.isToday) {
                dayText?.text = "今天"
                dayText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                if (CalendarBean.State.SELECT == model.state){
                    dayText?.setTextColor(context.resources.getColor(R.color.white))
                    if (PromotionsModel.getGray().equals(model.colorType, ignoreCase = true)){
                        imgAvatar?.let { it.visibility = View.GONE }
                    }
                }else{
                    dayText?.setTextColor(context.resources.getColor(R.color.blue_27a0c9))
                }

            } else {
                dayText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
            dayText?.gravity = Gravity.BOTTOM
        }
    }

    fun bindItemView(view: View?, model: PromotionsModel?) {
        val tvPciDay: TextView? = view!!.findViewById(R.id.tvPciDay)
        // A layout without tvPciDay leaves the inflated view unbound.
        if (tvPciDay == null) return
        val tvPciDes: TextView = view.findViewById(R.id.tvPciDes)
        val tvPciPromotions: TextView = view.findViewById(R.id.tvPciPromotions)
        val imgPciAvation: ImageView? = view.findViewById(R.id.imgPciAvation)
        val relativeLayout: RelativeLayout? = view.findViewById(R.id.relativeLayoutPci)
        loadAvatar(model?.avatar, imgPciAvation)
        if (model != null && 1 == model.isToday) {
            tvPciDay?.text = "今天"
        } else {
            tvPciDay?.text = "" + model?.day
        }
        tvPciDes.text = model?.xTitleH
        tvPciPromotions.text = model?.xTitleP
        // The model must be non-null from here on; a selected cell takes the white-on-blue look
        // and skips applyColorTheme.
        if (model!!.state == CalendarBean.State.SELECT) {
            tvPciDay?.setTextColor(Color.WHITE)
            tvPciDes.setTextColor(Color.WHITE)
            relativeLayout?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.calendar_blue_all_27a0c9))

            tvPciPromotions.setBackgroundDrawable(context.resources.getDrawable(R.drawable.calendar_blue_27a0c9)) //设置背景

            tvPciPromotions.visibility = View.VISIBLE
            relativeLayout?.visibility=View.VISIBLE
        } else {
            tvPciDay?.setTextColor(context.resources.getColor(R.color.black_212121))
            tvPciDes?.setTextColor(context.resources.getColor(R.color.destination_333333))
            tvPciPromotions.visibility = View.VISIBLE
            relativeLayout?.visibility=View.VISIBLE
            applyColorTheme(model, relativeLayout, tvPciDay, tvPciDes, tvPciPromotions, imgPciAvation)
        }
        // Runs after applyColorTheme so it wins. For example, an unselected gray cell with isToday
        // 1 first loses its avatar and tag in the gray branch, then gets the today label at 12sp
        // in blue instead of the black set there.
        styleDateText(model, tvPciDay!!, imgPciAvation)
    }

    /**
     * Red matches ignoring case, while blue and gray match only with exact case; a color type
     * matching none keeps the layout's own backgrounds. Gray also clears both titles and hides the
     * avatar and tag, undoing the visibility that loadAvatar set earlier.
     */
    fun applyColorTheme(model: PromotionsModel?, relativeLayout: RelativeLayout?, tvPciDay: TextView?, tvPciDes: TextView?, tvPciPromotions: TextView?, imgPciAvation: ImageView?) {
        if (PromotionsModel.getRed().equals(model?.colorType, ignoreCase = true)) {
            relativeLayout?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.calendar_red_ffdedf)) //设置背景
            tvPciPromotions?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.calendar_red_eb6067)) //设置背景
        }else {
            if (PromotionsModel.getBlue().equals(model?.colorType)) {
                relativeLayout?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.calendar_blue_d7f2fc)) //设置背景
                tvPciPromotions?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.calendar_blue_27a0c9)) //设置背景
            }else{
                if (PromotionsModel.getGray().equals(model?.colorType)) {
                    relativeLayout?.setBackgroundDrawable(context.resources.getDrawable(R.drawable.calendar_gray_f2f4f5)) //设置背景
                    tvPciDay?.setTextColor(context.resources.getColor(R.color.black_212121))
                    tvPciDes?.setText(""); tvPciPromotions?.setText("")
                    imgPciAvation?.visibility = (View.GONE)
                    tvPciPromotions?.visibility = (View.GONE)
                }
            }
        }

    }
}
