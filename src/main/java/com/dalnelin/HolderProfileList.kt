/*
 * Fills a profile list row from a ProfileModel. The constructor casts the generic binding to this
 * row's binding type, and bindData copies three model fields into its text views.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.TextView

import com.zenvabex.app.databinding.ViewholderProfileListBinding
import com.lorvinix.model.ProfileModel

class HolderProfileList(bind: ViewDataBinding,context : Context?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?):
    BaseViewHolder1023<ProfileModel, Any>(bind,context,callback){

    var binding: ViewholderProfileListBinding? = null
    init {
        // The cast throws ClassCastException if the holder is built with a binding for a different
        // layout.
        binding = bind as ViewholderProfileListBinding
    }

    override fun initViews(view: View?) {

    }

    fun bindData(model: ProfileModel?, position: Int) {

        if(model != null) {
            binding?.tvParams?.text = model.params1
            binding?.tvDateline?.text = model.dateline
            binding?.tvExperience?.text = "" + model?.experienceStr
        }
    }

}
