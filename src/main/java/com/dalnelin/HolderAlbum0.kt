/*
 * Shows one picture from a PicModel in a list cell, sized by the holder's own picModel, and
 * reports taps to callback0520 with the picture's origin. initViews fixes the cell size once, and
 * bindData loads with Picasso only when the cell's tag holds a different position.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringUtils
import com.squareup.picasso.Picasso
import unnamed.RoundedCornersTransform

class HolderAlbum0(bind: View, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?) : BaseViewHolder1023<PicModel, Any?>(bind, context, picModel, callback) {
    var imageView: ImageView? = null

    override fun initViews(view: View?) {
        // The view gets pic2Wid by pic2Hei pixels, and the same values go to Picasso's resize,
        // which centerCrop requires.
        imageView = view?.findViewById(R.id.imgVha0)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = picModel!!.pic2Wid
        params.height = picModel!!.pic2Hei
        imageView?.layoutParams = params
    }

    fun bindData(model: PicModel, position: Int, radius: Int) {
        val tag = imageView?.getTag()
        val logText = " position $position  tag : $tag : ${model.url}"
        // The tag holds the last bound position. When it already equals position, loading and the
        // listener are skipped, so rebinding the same cell does not restart the request.
        if (null == tag || tag != position) {
            imageView?.setTag(position)
            if (!StringUtils.isEmpty(model.url)) {
                Picasso.with(context)
                        .load(model.url)
                        .placeholder(R.color.back_gray)
                        .centerCrop()
                        .transform(RoundedCornersTransform(radius))
                        .resize(picModel!!.pic2Wid, picModel!!.pic2Hei)
                        .into(imageView)

            } else {
                // With no url, a local grey drawable gets the same crop, rounding and size, so
                // empty cells match loaded ones.
                Picasso.with(context)
                        .load(R.drawable.live_pic_light_gray)
                        .centerCrop()
                        .transform(RoundedCornersTransform(radius))
                        .resize(picModel!!.pic2Wid, picModel!!.pic2Hei)
                        .into(imageView)
            }
            imageView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    callback0520?.dispatchParams(model.origin, null, null)
                }
            })
        }
    }

}
