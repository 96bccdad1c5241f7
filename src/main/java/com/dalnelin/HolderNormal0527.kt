/*
 * A list view holder that shows a Base item's params1 as a title and passes taps on it to the
 * adapter's Adapter0527Interface.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderNormalItem0527Binding
import com.lorvinix.adapter.NormalAdapter0527
import com.lorvinix.model.Base

class HolderNormal0527(bind: ViewDataBinding, context: Context?, onClickListener: View.OnClickListener?, holderInterface: BaseViewHolder1023.HolderInterface<String, Int>?) : BaseViewHolder1023<Any?, Any?>(bind, context, onClickListener,
        holderInterface) {
    var binding: ViewholderNormalItem0527Binding? = null
    override fun initViews(itemView: View?) {}
    /**
     * The view is looked up on every bind and its listener replaced, so each click reports the
     * model bound last; a null ai makes the click do nothing.
     */
    fun bindModel(model: Base, ai: NormalAdapter0527.Adapter0527Interface?) {
        val tv = itemView.findViewById<TextView>(R.id.tvVhni0527Title)
        tv.text = model.params1
        itemView.findViewById<TextView>(R.id.tvVhni0527Title).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ai != null) {
                    ai.onItemEvent(model, null, null)
                }
            }
        })
    }
}
