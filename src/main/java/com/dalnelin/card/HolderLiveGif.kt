/*
 * Binds a LiveModel0 like the Picasso-based live card, but shows gifUrl through Glide with a light
 * gray placeholder while it loads. The image section is chosen by gifUrl alone, so imgOrigin and
 * videoUrl play no part here. No visit is recorded. Address and click handling match the other
 * live card.
 */
package com.dalnelin.card

import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.zenvabex.app.R
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.dalnelin.BaseViewHolder1023
import unnamed.GlideRoundTransform

class HolderLiveGif : BaseCard0<LiveModel0, Any> {
    constructor(bind: ViewDataBinding, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(bind, context, picModel, callback)

    constructor(view: View, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(view, context, picModel, callback)

    /**
     * A null model returns at once. Otherwise avatar, avatarView, picModel and title are unwrapped
     * with !! and throw NullPointerException when null.
     */
    fun bindData(mModel: LiveModel0?, position: Int, maxCorners: Int, bottomMargin: Int) {
        if (mModel == null) return

        loadAvatar(mModel.avatar!!, avatarView!!)
        bindBaseUser(mModel)
        bindMiaoBianMedal(picModel?.density!!, mModel.medalLevelUrl, "")
        bindLiveModel(mModel)

        setTaggedText("relativelive0212", mModel.title!!, titleText)

        setMaxTextWidth(imageWidth, picModel!!.density, mModel.numZan, userNameView)
        userNameView?.text = mModel.userName

        // Only a non-empty gifUrl shows the image; the empty-string fallback below just keeps the
        // load argument non-null.
        if (!StringHelper.isEmpty(mModel.gifUrl)) {
            cardImage?.visibility = View.VISIBLE
            whiteDiviText?.visibility = View.VISIBLE
            whiteDiviNoPicText?.visibility = View.GONE

            val url = mModel.gifUrl ?: ""
            // The height is imageWidth scaled by picHei / picWid with integer division, for
            // example 300 * 250 / 200 = 375, then capped at pic2Height. If a size is not positive,
            // the existing imageHeight is used.
            if ((mModel.picWid > 0 && mModel.picHei > 0)) {
                imageHeight = imageWidth * mModel.picHei / mModel.picWid
                if (imageHeight > pic2Height) {
                    imageHeight = pic2Height
                }
            }
            val rp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            rp.width = imageWidth
            rp.height = imageHeight
            rp.bottomMargin = bottomMargin
            cardImage?.layoutParams = rp

            // context and cardImage must be non-null here. The override asks Glide for the
            // computed size, so the GIF is decoded at the layout's dimensions.
            Glide.with(context!!)
                    .load(url)
                    .priority(Priority.NORMAL)
                    .override(imageWidth, imageHeight)
                    .centerCrop()
                    .transform(GlideRoundTransform(context, maxCorners))
                    .placeholder(R.drawable.live_pic_light_gray)
                    .into(cardImage!!)
        } else {

            // Clearing the drawable first keeps a reused card from showing the previous image.
            cardImage?.setImageDrawable(null)
            cardImage?.visibility = View.GONE
            whiteDiviText?.visibility = View.GONE
            whiteDiviNoPicText?.visibility = View.VISIBLE
        }

        // A blank address or the literal 无定位 hides the description row.
        if (!StringHelper.isBlank(mModel.address) && "无定位" != mModel.address) {
            descriptionLayout?.visibility = View.VISIBLE
            locationText?.text = mModel.address
        } else {
            descriptionLayout?.visibility = View.GONE
        }

        typeText?.visibility = View.GONE

        // Listeners are reassigned on each bind so they capture the current position; the card tag
        // is the runtime class's simple name.
        cardLayout?.setOnClickListener {
            callback0520?.dispatchParams(javaClass.simpleName, position, cardImage)
        }
        llZan?.setOnClickListener {
            callback0520?.dispatchParams("dozanlive1223", position, null)
        }
    }
}
