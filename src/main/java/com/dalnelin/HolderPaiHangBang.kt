/*
 * Fills one row of a ranked list from a MixtureModel: the rank badge, the two city texts, a
 * trip-type icon, two parameter texts, the user name, a reduction value, a date line, a round
 * avatar and a VIP tag. The constructor casts the binding it receives into the private typed
 * field, and bindItem fills that field's views each time a row is bound. Every if/else in bindItem
 * sets the view's state in both branches, so a reused row does not keep an earlier item's
 * visibility or icons. Tapping the row opens ShaiDanDiscloseDetailActivity with the model's
 * formModel as the "model" extra.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPaihangbangBinding
import com.mvc.application.FanApplication
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import unnamed.CircleTransform

class HolderPaiHangBang(binding: ViewDataBinding, context: Context?, mh: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?) : BaseViewHolder1023<MixtureModel?, Any?>(binding, context, mh) {
    fun getBinding(): ViewholderPaihangbangBinding? {
        return binding
    }
    fun setBinding(binding: ViewholderPaihangbangBinding?) {
        this.binding = binding
    }

    override fun initViews(view: View?) {}
    private var binding: ViewholderPaihangbangBinding? = null

    init {
        // The unqualified name here is the constructor parameter, not the property. The cast
        // throws ClassCastException unless the holder is built with a
        // ViewholderPaihangbangBinding.
        setBinding(binding as ViewholderPaihangbangBinding?)
    }

    /**
     * A null model changes nothing, so the row keeps whatever it showed before.
     */
    fun bindItem(model: MixtureModel?, position: Int) {
        if (model != null) {
            // The first three ranks get a medal badge, the rest a plain one
            binding?.cancelButton?.text = position.toString() + ""
            if (1 == position) {
                binding?.cancelButton?.setBackgroundResource(R.drawable.phb_gold)
                binding?.cancelButton?.setTextColor(context!!.resources.getColor(R.color.white))
            } else if (2 == position) {
                binding?.cancelButton?.setBackgroundResource(R.drawable.phb_silvery)
                binding?.cancelButton?.setTextColor(context!!.resources.getColor(R.color.white))
            } else if (3 == position) {
                binding?.cancelButton?.setBackgroundResource(R.drawable.phb_cuprum)
                binding?.cancelButton?.setTextColor(context!!.resources.getColor(R.color.white))
            } else {
                binding?.cancelButton?.setBackgroundResource(R.color.white)
                binding?.cancelButton?.setTextColor(context!!.resources.getColor(R.color.destination_999999))
            }
            binding?.backButton?.text = model.formModel?.chuFaCity
            binding?.deleteButton?.text = model.formModel?.fanHuiCity

            // A value of "1", compared without case, selects the wang_fan1 icon. Any other value,
            // including null, falls back to dan_cheng1.
            if ("1".equals(model.formModel?.danChengWangFan, ignoreCase = true)) {
                binding?.backLayout?.setImageDrawable(context!!.resources.getDrawable(R.drawable.wang_fan1))
            } else {
                binding?.backLayout?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dan_cheng1))
            }
            val base = model.formModel
            binding?.density?.text = base?.params1
            binding?.informLayout?.text = base?.params2
            binding?.userNameText?.text = model.userName

            if (StringHelper.isEmpty(model.reduction)) {
                binding?.reductionLayout?.visibility = View.GONE
            } else {
                binding?.reductionLayout?.visibility = View.VISIBLE
                // A value such as "-3" shows as "3" with the phbdd1 icon. A value such as "5"
                // shows unchanged with phbdd0.
                if (model.reduction!!.contains("-")) {
                    binding?.thirdArrow?.text = model.reduction?.replace("-", "")
                    binding?.reductionIcon?.setImageResource(R.drawable.phbdd1)
                } else {
                    binding?.thirdArrow?.text = model.reduction
                    binding?.reductionIcon?.setImageResource(R.drawable.phbdd0)
                }
            }
            // When showYuGao is set, the dateline goes into CardCounter next to yuGaoText.
            // Otherwise it goes into loadMoreButton, which is hidden when the dateline is empty.
            if (model.showYuGao) {
                binding?.yuGaoText?.visibility = View.VISIBLE
                binding?.CardCounter?.visibility = View.VISIBLE
                binding?.loadMoreButton?.visibility = View.GONE
                binding?.CardCounter?.text = model.dateline
            } else {
                binding?.yuGaoText?.visibility = View.GONE
                binding?.CardCounter?.visibility = View.GONE
                if (!StringHelper.isEmpty(model.dateline)) {
                    binding?.loadMoreButton?.visibility = View.VISIBLE
                    binding?.loadMoreButton?.text = model.dateline
                } else {
                    binding?.loadMoreButton?.visibility = View.GONE
                }
            }
            if (!StringHelper.isEmpty(model.avatar)){
                binding?.appBarLayout?.visibility = View.VISIBLE
                // The avatar is loaded at a reduced colour depth and cropped to a circle. The
                // grey-circle placeholder is shown until the image loads.
                FanApplication.picasso!!.load(model.avatar).fit().config(Bitmap.Config.ARGB_4444).transform(CircleTransform()).placeholder(R.drawable.head_me_graycircle).into(binding?.appBarLayout)
            } else {
                binding?.appBarLayout?.visibility = View.GONE
            }
            // Unlike the trip-type check, this comparison is case-sensitive and needs exactly "1".
            if ("1" == model.formModel?.params3) {
                binding?.vipTag?.visibility = View.VISIBLE
            } else {
                binding?.vipTag?.visibility = View.GONE
            }
            // Setting the listener on each bind replaces the one from the previous item, so the
            // click uses the model bound most recently.
            binding?.root?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val map = model.formModel
                    // The intent is built on the first click and reused afterwards. setClass and
                    // putExtra overwrite the earlier target and extra each time.
                    if (intent == null) {
                        intent = Intent()
                    }
                    intent!!.setClass(context!!, ShaiDanDiscloseDetailActivity::class.java)
                    intent!!.putExtra("model", map)
                    context?.startActivity(intent)
                }
            })
        }
    }
}
