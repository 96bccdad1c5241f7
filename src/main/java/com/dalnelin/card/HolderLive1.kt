/*
 * Binds one Info record into a list card built on BaseCard0. The avatar, user, medal and info
 * fields go to the base-class helpers. The card image is then sized from the record's picture
 * dimensions and loaded with Picasso, and the address is shown. A visit is logged and click
 * listeners are set. bindData may run again on a reused holder, so the image branches set the
 * image and both divider texts both ways.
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

/**
 * Both constructors, one from a data binding and one from a plain view, pass their arguments
 * straight to BaseCard0.
 */
class HolderLive1 : BaseCard0<Info, Any> {
    constructor(bind: ViewDataBinding, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(bind, context, picModel, callback)

    constructor(view: View, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(view, context, picModel, callback)

    /**
     * A null model returns at once and leaves the views as the last bind left them. Otherwise
     * avatarurl, avatarView and picModel must be non-null, or the !! checks throw
     * NullPointerException.
     */
    fun bindData(mModel: Info?, position: Int, maxCorners: Int, bottomMargin: Int) {
        if (mModel == null) return

        val avatarUrl = mModel.avatarurl
        loadAvatar(avatarUrl!!, avatarView!!)
        bindBaseUser(mModel)
        val floatValue = picModel?.density!!
        val level = mModel.medal_level_url
        bindMiaoBianMedal(floatValue, level, "")
        bindInfo(mModel)

        setTaggedText(mModel.jsonType, mModel.title, titleText)
        setMaxTextWidth(imageWidth, picModel!!.density, mModel.zan, userNameView)
        userNameView?.text = mModel.user_name

        /// --- image ---
        if (!StringHelper.isEmpty(mModel.imgOrigin)) {
            cardImage?.visibility = View.VISIBLE
            whiteDiviText?.visibility = View.VISIBLE
            whiteDiviNoPicText?.visibility = View.GONE

            // The image loaded is img0, although the branch is chosen by imgOrigin; a null img0
            // is passed on as null, which leaves the image empty.
            val url: String? = mModel.img0

            val isLaunchBySelectFileForShortVideo = !StringHelper.isBlank(mModel.videoUrl)

            // The height follows the picture's aspect ratio and is capped at pic2Height.
            // Multiplication comes before integer division, so imageWidth 300, heiLivePic 401 and
            // widLivePic 200 give 601, then 500 if pic2Height is 500. If either size is not
            // positive, imageHeight keeps its current value.
            if ((mModel.widLivePic > 0 && mModel.heiLivePic > 0)) {
                imageHeight = imageWidth * mModel.heiLivePic / mModel.widLivePic
                if (imageHeight > pic2Height) {
                    imageHeight = pic2Height
                }
            }
            // New params replace the view's old ones, so any rules in its previous RelativeLayout
            // params are dropped. Width and height are fixed to the computed size.
            val rp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            rp.width = imageWidth
            rp.height = imageHeight
            rp.bottomMargin = bottomMargin
            cardImage?.layoutParams = rp

            // Both branches send the same request; a non-blank videoUrl only decides whether the
            // play symbol is shown.
            if (!isLaunchBySelectFileForShortVideo) {

                // Picasso resizes and center-crops to the view size before running the
                // rounded-corner transform, so the corners are cut on the final bitmap.
                Picasso.with(context)
                        .load(url)
                        .priority(Picasso.Priority.NORMAL)
                        .config(Bitmap.Config.ARGB_8888)
                        .transform(RoundedCornersTransform(maxCorners))
                        .resize(imageWidth, imageHeight)
                        .centerCrop()
                        .into(cardImage)
                videoPlaySymbolLayout?.visibility = View.GONE

            } else {

                Picasso.with(context)
                        .load(url)
                        .priority(Picasso.Priority.NORMAL)
                        .config(Bitmap.Config.ARGB_8888)
                        .transform(RoundedCornersTransform(maxCorners))
                        .resize(imageWidth, imageHeight)
                        .centerCrop()
                        .into(cardImage)
                videoPlaySymbolLayout?.visibility = View.VISIBLE

            }
        } else {

            // Clearing the drawable drops any bitmap left from an earlier bind before the image is
            // hidden.
            cardImage?.setImageDrawable(null)
            cardImage?.visibility = View.GONE
            whiteDiviText?.visibility = View.GONE
            whiteDiviNoPicText?.visibility = View.VISIBLE
        }
        /// --- image ---

        locationText?.text = mModel.address
        typeText?.visibility = View.GONE

        HotelListStats(context).recordListVisit(mModel.live_id)

        // Listeners are set again on each bind so the lambdas capture the current position. The
        // card tag is the runtime class's simple name, here HolderLive1, while the like button
        // sends a fixed tag with no view.
        cardLayout?.setOnClickListener {
            callback0520?.dispatchParams(javaClass.simpleName, position, cardImage)
        }
        llZan?.setOnClickListener {
            callback0520?.dispatchParams("dozanlive1223", position, null)
        }
    }
}
