/*
 * Fills a list row from a LiveModel0: avatar, user fields, medal, title and, when the model has
 * pictures, its first picture at a fixed width. The picture loads as an animated GIF through Glide
 * when gifUrl is set, and otherwise as a rounded static image through Picasso. Width and maximum
 * height come from the PicModel given to the constructor, while picHeight is recomputed on each
 * bind and stays in the field between binds. Taps go back through callback0520, and each bind
 * records a visit through HotelListStats.
 */
package com.dalnelin

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zenvabex.app.R
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.squareup.picasso.Picasso
import unnamed.HotelListStats
import unnamed.ImageRoundTransform

class HolderLive0(itemView: View, c: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolderBottom<LiveModel0, Any>(itemView, c, picModel, mh) {
    var relativeLayout: RelativeLayout? = null
    var videoPlaySymbolLayout: RelativeLayout? = null
    var picView: ImageView? = null
    var titleView: TextView? = null
    var whiteDiviView: TextView? = null
    var whiteDiviNoPicView: TextView? = null
    /**
     * picWidth and maxPicHeight are set once in init from the constructor's PicModel; picHeight
     * starts at maxPicHeight and bindLive rewrites it.
     */
    var picWidth: Int
    var picHeight: Int
    var maxPicHeight: Int

    /**
     * A null model returns before any view is touched, so the row keeps whatever the previous bind
     * showed.
     */
    fun bindLive(model: LiveModel0?, position: Int, radius: Int, bottomMargin: Int) {
        if (null == model) {
            return
        }
        loadAvatar(model.avatar!!, avatarView!!)
        bindBaseUser(model)
        bindMiaoBianMedal(picModel?.density!!, model.medalLevelUrl, "")
        bindLiveModel(model)
        titleView?.text = model.title
        if (null != model.list && model.list!!.size > 0) {
            picView?.setVisibility(View.VISIBLE)
            whiteDiviView?.setVisibility(View.VISIBLE)
            whiteDiviNoPicView?.setVisibility(View.GONE)
            if (false == StringHelper.isEmpty(model.videoUrl)) {
                videoPlaySymbolLayout?.setVisibility(View.VISIBLE)
            } else {
                videoPlaySymbolLayout?.setVisibility(View.GONE)
            }
            // This local picModel, the first list entry, shadows the holder's own picModel for the
            // rest of the block.
            val picModel = model.list?.get(0) as PicModel
            var urlPic = picModel.url ?: ""
            // The "-600" suffix is appended to the URL, and an absent url yields the bare suffix.
            urlPic = urlPic + "-600"
            val wi = picModel.pic1Wid
            val he = picModel.pic1Hei
            // Height follows the picture's aspect ratio using integer division and is capped at
            // maxPicHeight: picWidth 300, wi 200 and he 400 give 600, which a cap of 450 cuts to
            // 450. If either size is zero or less, picHeight keeps the previous bind's value.
            if (wi > 0 && he > 0) {
                picHeight = picWidth * he / wi
                if (picHeight > maxPicHeight) picHeight = maxPicHeight
            }
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.width = picWidth
            params.height = picHeight
            params.bottomMargin = bottomMargin
            picView?.setLayoutParams(params)
            val gifUrl = model.gifUrl
            // Only the Picasso branch applies the rounded transform with radius; the GIF branch
            // crops to the same size without rounding.
            if (false == StringHelper.isEmpty(gifUrl)) {
                Glide.with(context!!)
                        .asGif()
                        .load(gifUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(picWidth, picHeight)
                        .centerCrop()
                        .into(picView!!)

            } else {
                Picasso.with(context)
                        .load(urlPic)
                        .priority(Picasso.Priority.NORMAL)
                        .config(Bitmap.Config.ARGB_8888)
                        .transform(ImageRoundTransform(radius))
                        .resize(picWidth, picHeight)
                        .centerCrop()
                        .into(picView)
            }

        } else {
            // Clearing the drawable stops an earlier picture from showing in a row that has none.
            picView?.setImageDrawable(null)
            picView?.setVisibility(View.GONE)
            videoPlaySymbolLayout?.setVisibility(View.GONE)
            whiteDiviView?.setVisibility(View.GONE)
            whiteDiviNoPicView?.setVisibility(View.VISIBLE)
        }
        // Both listeners are replaced on every bind, so a tap reports this bind's position and id.
        relativeLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback0520?.dispatchParams(this@HolderLive0.javaClass.getSimpleName(), position, model.idString)
            }
        })
        // The zan tap sends the key "dozan1223" with the position and no id.
        llZan?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback0520?.dispatchParams("dozan1223", position, null)
            }
        })
        // A new HotelListStats is created on every bind and records the model's id as visited.
        val st = HotelListStats(context)
        st.recordListVisit(model.idString)
    }

    /**
     * Finds this layout's own views by id, then runs the base-class bindViews and findViews.
     */
    override fun initViews(v: View?) {
        relativeLayout = v?.findViewById<RelativeLayout>(R.id.relativeLayoutVhlive0)
        picView = v?.findViewById<ImageView>(R.id.imgVhlive0)
        titleView = v?.findViewById<TextView>(R.id.tvVhlive0Title)
        whiteDiviView = v?.findViewById<TextView>(R.id.tvVhlive0WhiteDivi)
        whiteDiviNoPicView = v?.findViewById<TextView>(R.id.tvVhlive0WhiteDiviNoPic)
        videoPlaySymbolLayout = v?.findViewById<RelativeLayout>(R.id.relativeLayoutVideoPlaySymbol)
        bindViews()
        findViews()
    }

    /**
     * The constructor needs a non-null picModel; the height starts at the cap until a bind
     * computes one.
     */
    init {
        picWidth = picModel!!.pic2Wid
        maxPicHeight = picModel.pic2Hei
        picHeight = maxPicHeight
    }
}
