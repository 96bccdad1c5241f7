/*
 * Binds one promotion row of a list: it fills text fields, loads a circular avatar, lays out the
 * separator under the row and shows up to two tag labels. Call setup first to supply the session
 * helper, image transform and preferences, and run initViews before showPromotion. showPromotion
 * dereferences resources with !!, and the tag views stay null until initViews looks them up. A
 * click records a flag in the preferences, then opens the promotion's detail screen through the
 * helper.
 */
package com.dalnelin

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPromotionsListBinding
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.widget.CircleTransform
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.PromotionsActivity0910
import com.lorvinix.viewmodel.PromotionsListViewModel

class HolderPromotionsList(
    bind: ViewholderPromotionsListBinding,
    context: Context?,
    l: View.OnClickListener?,
    mh: BaseViewHolder1023.HolderInterface<String?, Int?>?
) : BaseViewHolder1023<Info?, Int?>(bind.root, context, l, mh) {
    /**
     * Holds the same binding passed to the base constructor, so the row's child views are reached
     * through it without lookups.
     */
    var binding: ViewholderPromotionsListBinding? = bind
    /**
     * Null until initViews runs; while null, the safe calls in showPromotion skip the tag without
     * failing.
     */
    var tagView0: TextView? = null
    var tagView1: TextView? = null
    var transformation: CircleTransform? = null
    var preferences: SharedPreferences? = null
    /**
     * The image loader is read from the application here rather than passed in. Until setup runs,
     * clicks do not navigate and avatars do not load.
     */
    fun setup(helper: UserSession?, transformation: CircleTransform?, preferences: SharedPreferences?) {
        this.helper = helper
        this.picasso = FanApplication.picasso
        this.transformation = transformation
        this.preferences = preferences
    }

    fun showPromotion(promotion: PromotionsModel, position: Int) {
        // The listener is replaced on every bind so that it captures this row's promotion; a
        // recycled holder therefore never opens the item it showed before.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AnalyticsUtil.trackEvent(R.string.Discount_list_view_click, "被点击条数")
                if (preferences != null) {
                    val editor: SharedPreferences.Editor? = preferences!!.edit()
                    if (editor != null) {
                        // commit() writes synchronously, so the value 1 under this key is stored
                        // before the detail screen starts.
                        editor.putInt(PromotionsListViewModel.getListToDetailKeyName(), 1)?.commit()
                    }
                }
                if (helper != null) {
                    helper!!.startActivityWithBase(context, promotion, PromotionsActivity0910())
                }
            }
        })

        binding?.titleText?.setText(promotion.aviation)
        binding?.countText?.setText(promotion.startTime)

        binding?.statusText?.setText(promotion.subject)
        binding?.priceText?.setText(promotion.description)

        // A row without a description removes the price line with GONE rather than keeping an
        // empty gap.
        if (!StringHelper.isEmpty(promotion.description)) {
            binding?.priceText?.setVisibility(View.VISIBLE)
        } else {
            binding?.priceText?.setVisibility(View.GONE)
        }

        if (!StringHelper.isEmpty(promotion.avatar)) {
            if (picasso != null) {
                picasso!!.load(promotion.avatar)?.transform(transformation)
                    ?.placeholder(R.drawable.live_pic_light_gray)
                    ?.error(R.drawable.live_pic_light_gray)?.fit()?.into(binding?.icon)
            }
        } else {
            // Cancelling first stops a load started for this view's previous item from finishing
            // into a row that has no avatar.
            binding?.icon?.let { picasso?.cancelRequest(it) }
            binding?.icon?.setImageDrawable(null)
        }

        // When showPromotion is 1 the day is padded to two digits: day 7 gives "07", and day 12
        // gives "12". Otherwise both labels are cleared so a recycled row shows no stale date.
        if (1 == promotion.showLeft) {
            if (promotion.day < 10) {
                binding?.subtitleText?.setText("0" + promotion.day)
            } else {
                binding?.subtitleText?.setText("" + promotion.day)
            }
            binding?.actionText?.setText(promotion.week)
        } else {
            binding?.subtitleText?.setText("")
            binding?.actionText?.setText("")
        }

        // Fresh layout params are built on every bind because a recycled row may have been given
        // the other variant earlier. Both variants sit 16dp below the tag row.
        if (promotion.isDayEnd) {
            // Last entry of a day: taller separator without left indent
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This throws if resources is still null, so initViews must have run.
            params.height =
                resources!!.getDimension(R.dimen.dp5).toInt()
            params.leftMargin = 0
            params.topMargin =
                resources!!.getDimension(R.dimen.dp16).toInt()
            params.addRule(RelativeLayout.BELOW, R.id.linearLayoutPromotionTag)
            binding?.dateText?.setLayoutParams(params)
        } else {
            // Thin, indented separator between entries of the same day
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.height =
                resources!!.getDimension(R.dimen.dp1).toInt()
            params.leftMargin =
                resources!!.getDimension(R.dimen.dp75).toInt()
            params.topMargin =
                resources!!.getDimension(R.dimen.dp16).toInt()
            params.addRule(RelativeLayout.BELOW, R.id.linearLayoutPromotionTag)
            binding?.dateText?.setLayoutParams(params)
        }
        // Becomes true if either tag has text; the divider then shows, so one tag alone is enough.
        var isShowTag: Boolean = false
        if (!StringHelper.isEmpty(promotion.params3)) {
            // The count from params3 is prefixed to a fixed label; an empty params3 hides the tag
            // and clears its text.
            tagView0?.text = promotion.params3 + "条航线全网最低"
            tagView0?.visibility = View.VISIBLE
            isShowTag = true
        } else {
            tagView0?.text = ""
            tagView0?.visibility = View.GONE
        }
        if (!StringHelper.isEmpty(promotion.params2)) {
            tagView1?.text = promotion.params2 + "条航线价格偏高"
            tagView1?.visibility = View.VISIBLE
            isShowTag = true
        } else {
            tagView1?.text = ""
            tagView1?.visibility = View.GONE
        }
        if (isShowTag) {
            binding?.divider?.visibility = View.VISIBLE
        } else {
            binding?.divider?.visibility = View.GONE
        }
    }

    /**
     * Caches resources for the separator sizes and finds the two tag views that are not reached
     * through the binding.
     */
    override fun initViews(view: View?) {
        resources = context?.resources
        tagView0 = view?.findViewById<TextView>(R.id.tvPromotionTag0)
        tagView1 = view?.findViewById<TextView>(R.id.tvPromotionTag1)
    }
}
