/*
 * Holds the views and image sizing shared by feed card holders. initViews runs the superclass's
 * bindViews and findViews, looks up the card views by id and copies the PicModel's image size into
 * fields that subclasses read and overwrite while binding. The helpers format a card: an item-type
 * icon over the title's first character, a width-based image URL and a text width cap.
 */
package com.dalnelin.card

import android.content.Context
import android.databinding.ViewDataBinding
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.BaseViewHolderBottom

open class BaseCard0<M, T> : BaseViewHolderBottom<M, T> {
  var cardLayout: RelativeLayout? = null

  var cardImage: ImageView? = null
  var videoPlaySymbolImage: ImageView? = null
  var videoPlaySymbolLayout: RelativeLayout? = null
  var video4G5GLayout: RelativeLayout? = null
  var locationImage: ImageView? = null
  var locationText: TextView? = null
  var titleText: TextView? = null
  var typeText: TextView? = null
  var descriptionLayout: RelativeLayout? = null
  var whiteDiviText: TextView? = null
  var whiteDiviNoPicText: TextView? = null

  var textWidthBase = 50

  var imageWidth = 0
  /**
   * Keeps the PicModel height, since imageHeight is overwritten when subclasses size the image and
   * this value stays the upper limit.
   */
  var pic2Height = 0
  var imageHeight = 0

  companion object {
    const val imageSizeSuffix = "-600"
    const val sizeThreshold = 550
  }

  constructor(bind: ViewDataBinding, c: Context?, picModel: PicModel?, mh:
  BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : super(bind, c, picModel, mh)

  constructor(itemView: View, c: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
      : super(itemView, c, picModel, mh)

  /**
   * Recommend and toplist titles get a leading space that setTextWithIcon covers with the icon;
   * any other type, null included, shows plain text.
   */
  fun setTaggedText(jsonType: String?, s: String, textView: TextView?) {
    when (jsonType) {
      "recommend" -> setTextWithIcon(" " + s, textView, R.drawable.recommend1)
      "toplist" -> setTextWithIcon(" " + s, textView, R.drawable.zhiding0)
      "news_list" -> textView?.text = s
      else -> textView?.text = s
    }
  }

  /**
   * A null or empty URL gives an empty string. Example: width 400 returns the URL unchanged, while
   * widths 0 and 720 both get imageSizeSuffix appended.
   */
  fun appendSizeSuffix(url: String?, mPic2Width: Int): String {
    if (StringHelper.isEmpty(url)) return ""
    return when {
      mPic2Width == 0 -> url + imageSizeSuffix
      mPic2Width < sizeThreshold -> url!!
      else -> url + imageSizeSuffix
    }
  }

  /**
   * Reserves textWidthBase plus 12 per character (12 for an empty string), scaled by the density
   * truncated to Int. Example: screen 1080, density 3.0 and three characters give 86 and a max
   * width of 1080 - 258 = 822; a non-positive result falls back to density times 100.
   */
  fun setMaxTextWidth(mScreenWidth: Int, mDensity: Float, str: String?, textView: TextView?) {
    var length: Int
    if (StringHelper.isEmpty(str)) {
      length = 12 + textWidthBase
    } else {
      length = textWidthBase + str!!.length * 12
    }
    var width = mScreenWidth - length * mDensity.toInt()
    if (width <= 0) width = (mDensity * 100).toInt()
    textView?.maxWidth = width
  }

  fun setTextWithIcon(s: String, textView: TextView?, icon: Int) {
    val recommendStr = SpannableString(s)
    // The span covers index 0 only, so that first character is drawn as the icon; s must not be
    // empty and context must be non-null.
    recommendStr.setSpan(ImageSpan(context!!, icon, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView?.text = recommendStr
  }

  override fun initViews(view: View?) {
    bindViews()
    findViews()
    cardLayout = view?.findViewById<RelativeLayout>(R.id.relativeLayoutVhCard0)
    cardImage = view?.findViewById<ImageView>(R.id.imgVhCard0)
    videoPlaySymbolLayout = view?.findViewById<RelativeLayout>(R.id.relativeLayoutVideoPlaySymbol)
    video4G5GLayout = view?.findViewById<RelativeLayout>(R.id.relativeLayoutVideoPlay4G5G)

    videoPlaySymbolImage = view?.findViewById<ImageView>(R.id.imgVideoPlaySymbol)
    locationImage = view?.findViewById<ImageView>(R.id.imgVhCard0Location)
    locationText = view?.findViewById<TextView>(R.id.tvVhCard0Location)
    titleText = view?.findViewById<TextView>(R.id.tvVhCard0Title)
    typeText = view?.findViewById<TextView>(R.id.tvVhCard0Type)
    descriptionLayout = view?.findViewById<RelativeLayout>(R.id.relativelayoutVhCard0Des)
    whiteDiviText = view?.findViewById<TextView>(R.id.tvVhCard0WhiteDivi)
    whiteDiviNoPicText = view?.findViewById<TextView>(R.id.tvVhCard0WhiteDiviNoPic)
    imageWidth = picModel!!.pic2Wid
    imageHeight = picModel!!.pic2Hei
    pic2Height = imageHeight
  }
}
