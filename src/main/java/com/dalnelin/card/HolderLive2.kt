/*
 * Binds a LiveModel0 into a list card. User, medal and live fields go to BaseCard0 helpers, and
 * the title gets a fixed tag. When imgOrigin is present, the picture is sized and loaded with
 * Picasso. The address row is then shown or hidden and listeners are set, with the live id logged
 * last. Unlike the Info-based holders, this one hides the whole description layout when there is
 * no usable address.
 */
package com.dalnelin.card

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.squareup.picasso.Picasso
import com.dalnelin.BaseViewHolder1023
import unnamed.HotelListStats
import unnamed.RoundedCornersTransform

class HolderLive2(view: View, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
    : BaseCard0<LiveModel0, Any>(view, context, picModel, callback) {

    /**
     * Returns early on a null model. Otherwise avatar, avatarView, picModel and title must be
     * non-null, or the !! checks throw NullPointerException.
     */
    fun bindData(mModel: LiveModel0?, position: Int, maxCorners: Int, bottomMargin: Int) {
        if (mModel == null) return

        val avatarUrl = mModel.avatar
        loadAvatar(avatarUrl!!, avatarView!!)
        bindBaseUser(mModel)
        bindMiaoBianMedal(picModel?.density!!, mModel.medalLevelUrl, "")

        bindLiveModel(mModel)

        setTaggedText("relativelive0212", mModel.title!!, titleText)

        setMaxTextWidth(imageWidth, picModel!!.density, mModel.numZan, userNameView)
        userNameView?.text = mModel.userName

        if (!StringHelper.isEmpty(mModel.imgOrigin)) {
            cardImage?.visibility = View.VISIBLE
            whiteDiviText?.visibility = View.VISIBLE
            whiteDiviNoPicText?.visibility = View.GONE

            // The play symbol depends only on whether videoUrl is empty; the image request is the
            // same either way.
            if (!StringHelper.isEmpty(mModel.videoUrl)) {
                videoPlaySymbolLayout?.visibility = View.VISIBLE
            } else {
                videoPlaySymbolLayout?.visibility = View.GONE
            }

            val url: String? = mModel.img0

            // The height is imageWidth scaled by picHei / picWid with integer division, so 300
            // wide with picWid 200 and picHei 100 gives 150, then it is capped at pic2Height. If a
            // size is not positive, the previous imageHeight is kept.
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
            // Replacing the params fixes the image to the computed size and bottom margin, and
            // drops any earlier layout rules.
            cardImage?.layoutParams = rp

            Picasso.with(context)
                    .load(url)
                    .priority(Picasso.Priority.NORMAL)
                    .config(Bitmap.Config.ARGB_8888)
                    .transform(RoundedCornersTransform(maxCorners))
                    .resize(imageWidth, imageHeight)
                    .centerCrop()
                    .into(cardImage)
        } else {

            cardImage?.setImageDrawable(null)
            cardImage?.visibility = View.GONE
            whiteDiviText?.visibility = View.GONE
            whiteDiviNoPicText?.visibility = View.VISIBLE
        }
        // A blank address or the literal 无定位 hides the whole description layout; any other address
        // is shown in locationText.
        if (!StringHelper.isBlank(mModel.address) && "无定位" != mModel.address) {
            descriptionLayout?.visibility = View.VISIBLE
            locationText?.text = mModel.address
        } else {
            descriptionLayout?.visibility = View.GONE
        }

        typeText?.visibility = View.GONE

        cardLayout?.setOnClickListener {
            callback0520?.dispatchParams(javaClass.simpleName, position, cardImage)
        }
        llZan?.setOnClickListener {
            callback0520?.dispatchParams("dozanlive1223", position, null)
        }
        // The visit is recorded with idString after the listeners are set, through a new
        // HotelListStats created on each bind.
        HotelListStats(context).recordListVisit(mModel.idString)
    }
}
