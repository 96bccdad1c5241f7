/*
 * Fills a profile header with the experience value, the share of users at that level, a circular
 * avatar and the level label, once per holder.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderProfileHeadBinding
import com.mvc.application.FanApplication
import com.lorvinix.model.ProfileModel
import com.lorvinix.util.StringHelper
import unnamed.CircleTransform

class HolderProfileHead(bind: ViewDataBinding, c: Context?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<ProfileModel?, Any?>(
        bind, c, mh) {
    var binding: ViewholderProfileHeadBinding? = bind as ViewholderProfileHeadBinding?
    var experienceLevel = -1

    fun bindProfile(profile: ProfileModel?, position: Int) {
        // experienceLevel starts at -1 and is set to 1 on the first non-null profile, so later
        // calls, even with a new profile, change nothing.
        if (profile != null && -1 == experienceLevel) {
            experienceLevel = 1
            binding?.tvExperience?.text = "当前经验值" + profile.experience
            binding?.tvPercentPerson?.text = "${profile.percentPerson}的番友在此等级"

            val avatar = profile.avatar

            // Both branches load through Picasso with fit, ARGB_4444, a circle transform and the
            // gray placeholder, differing only in the source: the literal "0" replaces an empty
            // avatar. FanApplication.picasso!! throws if it is null.
            val unChanged = StringHelper.isEmpty(avatar)

            if (!unChanged) {
                FanApplication.picasso!!.load(avatar)
                        .fit().config(Bitmap.Config.ARGB_4444)
                        .transform(CircleTransform()).placeholder(R.drawable.head_me_graycircle)
                        .into(binding?.imgAvatar)
            } else {
                FanApplication.picasso!!.load("0")
                        .fit().config(Bitmap.Config.ARGB_4444)
                        .transform(CircleTransform()).placeholder(R.drawable.head_me_graycircle)
                        .into(binding?.imgAvatar)
            }

            binding?.tvDquanLevel?.text = "D" + profile.dquanLevel
        }
    }

    override fun initViews(view: View?) {
    }
}
