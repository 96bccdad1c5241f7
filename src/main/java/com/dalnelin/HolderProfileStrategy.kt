/*
 * Binds the experience-strategy row of a profile. bindData writes three experience amounts, each
 * followed by a fixed label. It also makes the llStrategy container forward clicks through
 * callback0520, with this class's simple name as the first argument.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zenvabex.app.databinding.ViewholderProfileStrategyBinding
import com.lorvinix.model.ProfileModel

class HolderProfileStrategy(bind: ViewDataBinding,context : Context?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?):
    BaseViewHolder1023<ProfileModel, Any>(bind,context,callback){

    var binding: ViewholderProfileStrategyBinding? = null
    init {
        binding = bind as ViewholderProfileStrategyBinding
    }

    override fun initViews(view: View?) {
    }

    fun bindData(model: ProfileModel?, position: Int) {

        if(model != null) {
            binding?.tvShaidanExp?.text = "" + model?.shaidan + " 经验值"
            binding?.tvDiscloseExp?.text = "" + model?.disclose + " 经验值"
            binding?.tvEssenceExp?.text = "" + model?.essence + " 经验值"

            // Each bind replaces the previous listener. The dispatch carries no model data, only
            // the class name and two empty strings, so a receiver can tell this row apart only by
            // that name.
            binding?.llStrategy?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    callback0520?.dispatchParams(this@HolderProfileStrategy.javaClass.simpleName,"","")
                }

            })

        }
    }
}
