/*
 * Sizes and fills one video cover cell: bindCover gives the image and duration label a fixed size
 * and right margin, loads a local image file into the cover, and reports taps on the cell through
 * the holder callback with the cell's index.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.RelativeLayout
import com.zenvabex.app.databinding.ViewholderVideoCoverBinding
import com.lorvinix.model.PicModel
import com.lorvinix.model.base.Base0
import com.squareup.picasso.Picasso

class HolderVideoCover(bind:ViewDataBinding, context: Context?, picModel: PicModel?,
                       mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<Base0, String>(bind, context, picModel, mh) {
    var binding:ViewholderVideoCoverBinding? = null
    init {
        binding = bind as ViewholderVideoCoverBinding
    }
    override fun initViews(view: View?) {
    }

    fun bindCover(model:Base0, width:Int, height:Int, rightMargin:Int, index:Int){
        // The width and height set on the next lines replace MATCH_PARENT and WRAP_CONTENT, so the
        // view gets exactly width×height, e.g. 300×200.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.height = height
        params.width = width
        params.rightMargin = rightMargin
        binding?.coverImage?.layoutParams = params
        // The duration label gets the same params object as the cover, so it takes the same size
        // and right margin.
        binding?.durationText?.layoutParams = params

        // Both branches load the same image; only the duration label's visibility differs
        if (model.boolean1) {
            Picasso.with(context).load("file://" + model.params1).resize(width,height).centerCrop().into(binding?.coverImage)
            binding?.durationText?.visibility = View.GONE
        } else {
            Picasso.with(context).load("file://" + model.params1).resize(width,height).centerCrop().into(binding?.coverImage)
            binding?.durationText?.visibility = View.VISIBLE
        }
        // If no callback was supplied, the safe call makes a tap do nothing.
        binding?.coverContainer?.setOnClickListener {
            callback0520?.dispatchParams(index,null,null)
        }
    }
}
