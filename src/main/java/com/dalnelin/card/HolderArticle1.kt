/*
 * Binds an article item from the feed into the shared card layout. bindArticle fills the avatar,
 * user, medal and info parts through inherited calls, sets the title with its type icon, and shows
 * either a resized rounded image or a no-picture divider. It also wires taps on the card, like and
 * collect views to report a key and the item's position through callback0520.
 */
package com.dalnelin.card

import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import com.mvc.info.Info
import com.zenvabex.app.R
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.squareup.picasso.Picasso
import com.dalnelin.BaseViewHolder1023
import unnamed.RoundedCornersTransform

class HolderArticle1 : BaseCard0<Info, Any> {
  constructor(bind: ViewDataBinding, c: Context?, picModel: PicModel?, mh:
  BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : super(bind, c, picModel, mh)

  constructor(view: View, c: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
      : super(view, c, picModel, mh)

  override fun initViews(view: View?) {
    super.initViews(view)
  }

  fun bindArticle(info: Info?, position: Int, radiusVhCard13: Int, marginBottomVhCard0: Int) {
    if (null == info) return
    // avatarurl, avatarView and picModel's density must be non-null or binding throws.
    loadAvatar(info.avatarurl!!, avatarView!!)
    bindBaseUser(info)
    bindMiaoBianMedal(picModel?.density?.toFloat()!!, info.medal_level_url, "")
    bindInfo(info)
    setTaggedText(info.jsonType, info.title, titleText)
    userNameView?.text = info.user_name
    // Each branch sets all three visibilities, because a recycled holder may still carry the
    // previous item's state.
    if (StringHelper.isBlank(info.img600)) {
      cardImage?.visibility = View.GONE
      whiteDiviText?.visibility = View.GONE
      whiteDiviNoPicText?.visibility = View.VISIBLE
    } else {
      cardImage?.visibility = View.VISIBLE
      whiteDiviText?.visibility = View.VISIBLE
      whiteDiviNoPicText?.visibility = View.GONE
      val pic2Url = info.img600 ?: ""
      // Height is width times 150/220 in integer math, capped at the model height. Example: width
      // 660 gives 450, and with pic2Height 400 the result is 400.
      imageHeight = imageWidth * 150 / 220
      if (imageHeight > pic2Height) imageHeight = pic2Height
      val relativeParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
      relativeParams.width = imageWidth
      relativeParams.height = imageHeight
      relativeParams.bottomMargin = marginBottomVhCard0
      cardImage?.layoutParams = relativeParams
      // resize and centerCrop crop the image to the computed box, so it matches the layout params
      // set just above.
      Picasso.with(context).load(pic2Url).priority(Picasso.Priority.NORMAL)
          .config(Bitmap.Config.ARGB_8888).transform(RoundedCornersTransform(radiusVhCard13))
          .resize(imageWidth, imageHeight).centerCrop().into(cardImage)
    }

    locationImage?.visibility = View.GONE
    locationText?.visibility = View.GONE
    typeText?.visibility = View.VISIBLE
    typeText?.text = "文章"

    cardLayout?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        // The key sent is this class's simple name rather than a fixed string like the one the
        // like and collect taps use.
        callback0520?.dispatchParams(this@HolderArticle1.javaClass.simpleName, position, null)
      }
    })

    llZan?. setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        callback0520?.dispatchParams("dozanarticle1223", position, null)
      }
    })
    llCollect?.setOnClickListener { callback0520?.dispatchParams("docollectarticle1223", position, null) }
    // 收藏's picture: yellow once collected (the stream's iscollect, set again after a tap)
    imgCollect?.setImageResource(if ("1" == info.isFav) R.drawable.sda_list_collect_yellow else R.drawable.sda_list_collect_gray)
  }
}
