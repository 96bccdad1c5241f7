/*
 * Binds a LazyModel to an image and a name, both sized from picModel's pic3 dimensions, and
 * reports taps on the image to callback0520 with the model and no position.
 */
package com.dalnelin

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.LazyModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.squareup.picasso.Picasso
import unnamed.RoundedCornersTransform

class HolderLazyStrategyList(bind: View, context: Context?, picModel: PicModel?, holderClickListener: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
    : BaseViewHolder1023<LazyModel,Any>(bind,context,picModel, holderClickListener){

    var faceImage : ImageView? = null
    var nameView : TextView? = null

    /**
     * Loads faceImg, or a gray drawable when it is empty, center-cropped to pic3Wid by pic3Hei and
     * rounded by radius; picModel must be non-null or the !! throws.
     */
    fun bindModel(model: LazyModel, position: Int, radius : Int) {
        var positionTag = faceImage?.tag
        // Binding always runs, since a different model may now sit at the same position.
        run {
            faceImage?.tag = position

            nameView?.text = model.title
            // Text size is reset to 14sp on every bind, whatever the layout set.
            nameView?.setTextSize(TypedValue.COMPLEX_UNIT_SP,14.0f)

            if(!StringHelper.isEmpty(model.faceImg)){
                Picasso.with(context).load(model.faceImg).placeholder(R.color.back_gray)
                    .centerCrop().transform(RoundedCornersTransform(radius))
                    .resize(picModel!!.pic3Wid,picModel!!.pic3Hei)
                    .into(faceImage)
            }else {
                Picasso.with(context).load(R.drawable.live_pic_light_gray).centerCrop()
                    .transform(RoundedCornersTransform(radius))
                    .resize(picModel!!.pic3Wid,picModel!!.pic3Hei).into(faceImage)
            }

            faceImage?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // Only the model is passed; the position and the third argument are null.
                    callback0520?.dispatchParams(model,null,null)
                }
            })

        }

    }

    override fun initViews(view: View?) {
        this.faceImage = view?.findViewById<ImageView>(R.id.imgHhli0)
        this.nameView = view?.findViewById<TextView>(R.id.tvHhli0Name)

        // The image view gets the pic3 size once here, matching the size that bindModel's loads
        // resize to; picModel must be non-null when initViews runs.
        var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = picModel!!.pic3Wid
        params.height = picModel!!.pic3Hei
        faceImage?.layoutParams = params
    }


}
