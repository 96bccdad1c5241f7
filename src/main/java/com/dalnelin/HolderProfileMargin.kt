/*
 * Binds the experience section of a profile. On the first non-null bind, it sizes and places the
 * experience bar using the model's width and two dimension resources. On every bind, it writes the
 * remaining-experience text and the current/next progress text. marginApplied decides whether the
 * layout step runs.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderProfileMarginBinding
import com.lorvinix.model.ProfileModel

class HolderProfileMargin(bind: ViewDataBinding,context : Context?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?):
    BaseViewHolder1023<ProfileModel, Any>(bind,context,callback){

    var binding: ViewholderProfileMarginBinding? = null
    init {
        binding = bind as ViewholderProfileMarginBinding
    }

    /**
     * -1 means the bar layout is not set yet. The first bind sets it to 1, so later binds on this
     * holder skip the layout block; the experience texts are set on every bind.
     */
    var marginApplied = -1

    override fun initViews(view: View?) {

    }

    fun bindData(model: ProfileModel?, position: Int) {

        if(model != null) {
            if(-1 == marginApplied) {
                marginApplied = 1

                val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )

                // The bar's width comes from currentViewWid. The !! throws if that is null, so the
                // model passed to the first bind must have it set.
                val avatarWidth: Int = model?.currentViewWid!!
                val dividerHeight: Int = context!!.resources.getDimension(R.dimen.dp8).toInt()
                val marginLeftRight: Int = context!!.resources.getDimension(R.dimen.dp25).toInt()

                params.width = avatarWidth
                params.height = dividerHeight
                params.leftMargin = marginLeftRight
                params.rightMargin = marginLeftRight

                // Places the bar below the top divider. Without this rule, a RelativeLayout child
                // sits at the top-left of its parent.
                params.addRule(RelativeLayout.BELOW, R.id.tvProlMarginTopDivider)
                binding?.tvExperienceBar?.layoutParams = params
            }
            binding?.tvDeltaExp?.text = "距下一等级还差"+ model?.deltaExp +"经验值"
            // For example, experience 120 and experienceNext 200 show "120/200".
            binding?.tvExperienceProgress?.text = ""+ model?.experience+"/"+model?.experienceNext
        }
    }

}
