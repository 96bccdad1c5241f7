/*
 * Writes a RecordModel's two params into the 0910 row. Tapping the row reports the adapter
 * position given at bind time through the base class's callback0520.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View

import com.zenvabex.app.databinding.ViewholderNormalItem0910Binding
import com.lorvinix.model.PicModel
import com.lorvinix.model.RecordModel

class HolderNormal0910(bind: ViewDataBinding, c: Context?, picModel: PicModel, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<RecordModel, Any>(bind, c,picModel, mh) {

    var binding: ViewholderNormalItem0910Binding? = null

    init {
        // Throws ClassCastException if a binding for another layout is passed in.
        this.binding = bind as ViewholderNormalItem0910Binding
    }

    override fun initViews(view: View?) {

    }
    /**
     * With a null model both texts are set to null, which a TextView shows as empty.
     */
    fun bindData(model: RecordModel?, position:Int) {
        binding?.tvParams1?.text = model?.params1
        binding?.tvParams2?.text = model?.params2

        binding?.root?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Sends the position captured at bind time, not a fresh adapter position; a null
                // callback0520 makes the tap do nothing.
                callback0520?.dispatchParams(position,null,null)
            }
        })
    }
}
