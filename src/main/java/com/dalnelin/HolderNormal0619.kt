/*
 * Shows a Base model's params1 in the 0619 row title. Tapping the title passes the model on to
 * Adapter0527Interface.onItemEvent.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderNormalItem0619Binding
import com.lorvinix.adapter.NormalAdapter0527
import com.lorvinix.model.Base

class HolderNormal0619(bind: ViewDataBinding, c: Context?, l: View.OnClickListener?, mh: BaseViewHolder1023.HolderInterface<String, Int>?) : BaseViewHolder1023<Any, Any>(bind, c, l, mh) {


    var binding: ViewholderNormalItem0619Binding? = null


    /**
     * Finds the title by ID twice per call, once to set text and once to attach a listener. The
     * new listener captures the model just bound, replacing any previous one.
     */
    fun bindData(model: Base, adapterInterface: NormalAdapter0527.Adapter0527Interface?) {
        (itemView.findViewById(R.id.tvVhni0619Title) as TextView).text = model?.params1

        (itemView.findViewById(R.id.tvVhni0619Title) as TextView).setOnClickListener(HolderNormal0619ClickListener(adapterInterface, model!!))
    }

    override fun initViews(view: View?) {
    }


    /**
     * Clicks are ignored when no interface was supplied; otherwise the model is sent with null
     * second and third arguments.
     */
    private class HolderNormal0619ClickListener(private val adapterInterface: NormalAdapter0527.Adapter0527Interface?, private val model: Base) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (adapterInterface != null) {
                adapterInterface.onItemEvent(model, null, null)
            }
        }
    }
}
