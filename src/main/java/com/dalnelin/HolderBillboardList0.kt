/*
 * Binds one billboard entry into a data-bound row: a cover image, subject and description, plus a
 * click that notifies the callback and opens the entry's detail screen.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderBillboardListBinding
import com.mvc.info.Info
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.view.BillboardDetailActivity
import com.squareup.picasso.Picasso

class HolderBillboardList0(
        bind: ViewDataBinding,
        context: Context?,
        callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
) : BaseViewHolder1023<Info, Any>(bind, context, callback) {

    /**
     * Fixed Picasso resize target in pixels, which centerCrop then fills.
     */
    private val itemWidth = 220
    private val itemHeight = 150

    var binding: ViewholderBillboardListBinding? = bind as ViewholderBillboardListBinding

    /**
     * Views come from the binding, so nothing is looked up here.
     */
    override fun initViews(itemView: View?) {
    }

    fun bindData(info: Info?, isSelected: Boolean, layoutPosition: Int) {
        // A null info leaves the row showing whatever it was bound to before.
        if (info != null) {
            if (!StringHelper.isEmpty(info.faceImg)) {
                binding?.iconImage?.visibility = View.VISIBLE
                binding?.coverImage?.visibility = View.VISIBLE
                Picasso.with(context).load(info.faceImg).resize(itemWidth, itemHeight).centerCrop().placeholder(R.drawable.live_pic_light_gray).into(binding?.iconImage)
            } else {
                binding?.iconImage?.visibility = View.GONE
                binding?.coverImage?.visibility = View.GONE
            }
            binding?.subtitleText?.text = info.subject
            binding?.titleText?.text = info.description
            binding?.rowContainer?.setOnClickListener {
                // The event name is this holder's class name, HolderBillboardList0, and the detail
                // screen receives info under the key "info".
                callback0520?.dispatchParams(javaClass.simpleName, layoutPosition, null)
                IntentNavigator.getIntent()
                        .navigate(context!!, "info", info, BillboardDetailActivity())
            }
        }
    }
}
