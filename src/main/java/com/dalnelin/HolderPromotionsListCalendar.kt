/*
 * Binds one promotion cell of the calendar view, showing its text fields and a circular avatar.
 * Call setup first to provide the session helper, the image loader and the transform. A click logs
 * an analytics event and opens the promotion's detail screen through the helper, without writing
 * to the stored preferences.
 */
package com.dalnelin

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPromotionsListCalendarBinding
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.widget.CircleTransform
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.PromotionsActivity0910

class HolderPromotionsListCalendar(
    bind: ViewholderPromotionsListCalendarBinding,
    context: Context?,
    l: View.OnClickListener?,
    mh: BaseViewHolder1023.HolderInterface<String?, Int?>?
) : BaseViewHolder1023<Info?, Int?>(bind.root, context, l, mh) {
    var binding: ViewholderPromotionsListCalendarBinding? = bind
    var transformation: CircleTransform? = null
    var preferences: SharedPreferences? = null
    fun setup(helper: UserSession?, transformation: CircleTransform?, preferences: SharedPreferences?) {
        this.helper = helper
        this.picasso = FanApplication.picasso
        this.transformation = transformation
        this.preferences = preferences
    }

    fun showPromotion(promotion: PromotionsModel, position: Int) {
        // Replaced on every bind so the click opens the promotion currently shown, not one from an
        // earlier use of this recycled holder.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AnalyticsUtil.trackEvent(R.string.Discount_calendar_click, "点击促销详情")
                if (helper != null) {
                    helper!!.startActivityWithBase(context, promotion, PromotionsActivity0910())
                }
            }
        })

        binding?.titleText?.setText(promotion.aviation)
        binding?.countText?.setText(promotion.startTime)

        binding?.statusText?.setText(promotion.subject)
        binding?.subtitleText?.setText(promotion.description)

        // An empty description hides the subtitle with GONE, so it takes no space.
        if (!StringHelper.isEmpty(promotion.description)) {
            binding?.subtitleText?.visibility = View.VISIBLE
        } else {
            binding?.subtitleText?.visibility = View.GONE
        }
        // When the avatar is empty, nothing is cancelled or cleared, so the icon keeps whatever
        // image it last showed.
        if (!StringHelper.isEmpty(promotion.avatar)) {
            if (picasso != null) {
                picasso!!.load(promotion.avatar)?.transform(transformation)
                    ?.placeholder(R.drawable.live_pic_light_gray)
                    ?.error(R.drawable.live_pic_light_gray)?.fit()?.into(binding?.icon)
            }
        }
    }

    /**
     * Only resources is cached here, because every other view comes from the binding.
     */
    override fun initViews(view: View?) {
        resources = context?.resources
    }
}
