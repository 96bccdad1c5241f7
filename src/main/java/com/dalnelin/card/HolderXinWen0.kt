/*
 * Binds an Info record into a card with the same image, click and visit-logging flow as
 * HolderLive1, but with no play symbol and no name width limit. Picasso loads the image whenever
 * imgOrigin is non-empty, whatever videoUrl holds. The location row is always made visible, and
 * typeText gets fixed text while staying hidden.
 */
package com.dalnelin.card

import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import com.mvc.info.Info
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.squareup.picasso.Picasso
import com.dalnelin.BaseViewHolder1023
import unnamed.HotelListStats
import unnamed.RoundedCornersTransform

class HolderXinWen0 : BaseCard0<Info, Any> {
    constructor(bind: ViewDataBinding, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(bind, context, picModel, callback)

    constructor(view: View, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(view, context, picModel, callback)

    /**
     * A null model leaves the card unchanged. Otherwise avatarurl, avatarView and picModel must be
     * non-null, or the !! checks throw NullPointerException.
     */
    fun bindData(mModel: Info?, position: Int, maxCorners: Int, bottomMargin: Int) {
        if (mModel == null) return

        val avatarUrl = mModel.avatarurl
        loadAvatar(avatarUrl!!, avatarView!!)
        bindBaseUser(mModel)
        bindMiaoBianMedal(picModel?.density!!, mModel.medal_level_url, "")
        bindInfo(mModel)

        // The title tag comes from the record's own jsonType, not a fixed string.
        setTaggedText(mModel.jsonType, mModel.title, titleText)
        userNameView?.text = mModel.user_name

        /// --- image ---
        if (!StringHelper.isEmpty(mModel.imgOrigin)) {
            cardImage?.visibility = View.VISIBLE
            whiteDiviText?.visibility = View.VISIBLE
            whiteDiviNoPicText?.visibility = View.GONE

            // The image loaded is img0, while the branch is chosen by imgOrigin; a null img0
            // is passed on as null, which leaves the image empty.
            val url: String? = mModel.img0

            // With imageWidth 300, widLivePic 400 and heiLivePic 300, the height is 300 * 300 /
            // 400 = 225, then capped at pic2Height. If a size is not positive, imageHeight stays
            // as it was.
            if ((mModel.widLivePic > 0 && mModel.heiLivePic > 0)) {
                imageHeight = imageWidth * mModel.heiLivePic / mModel.widLivePic
                if (imageHeight > pic2Height) {
                    imageHeight = pic2Height
                }
            }
            // The new params replace the view's old ones, fixing its size and bottom margin.
            val rp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            rp.width = imageWidth
            rp.height = imageHeight
            rp.bottomMargin = bottomMargin
            cardImage?.layoutParams = rp

                // Rounded corners are applied after Picasso's resize and center crop, on the
                // bitmap at its final size.
                Picasso.with(context)
                        .load(url)
                        .priority(Picasso.Priority.NORMAL)
                        .config(Bitmap.Config.ARGB_8888)
                        .transform(RoundedCornersTransform(maxCorners))
                        .resize(imageWidth, imageHeight)
                        .centerCrop()
                        .into(cardImage)
        } else {

            // Clearing first keeps a reused card from holding the previous bitmap.
            cardImage?.setImageDrawable(null)
            cardImage?.visibility = View.GONE
            whiteDiviText?.visibility = View.GONE
            whiteDiviNoPicText?.visibility = View.VISIBLE
        }
        /// --- image ---

        locationText?.visibility = View.VISIBLE
        // The location row is shown for every record, so a null or empty address leaves a visible
        // but empty row.
        locationImage?.visibility = View.VISIBLE
        locationText?.text = mModel.address
        typeText?.visibility = View.GONE
        // The text is assigned while typeText stays GONE.
        typeText?.text = "新闻"

        cardLayout?.setOnClickListener {
            callback0520?.dispatchParams(javaClass.simpleName, position, cardImage)
        }
        llZan?.setOnClickListener {
            callback0520?.dispatchParams("dozanlive1223", position, null)
        }

        // A new HotelListStats is built on each bind and given live_id after the listeners are
        // set.
        HotelListStats(context).recordListVisit(mModel.live_id)
    }
}
