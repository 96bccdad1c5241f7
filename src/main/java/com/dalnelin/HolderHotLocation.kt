/*
 * Fills one list row from a LiveModel0: a title, several optional text fields that are shown or
 * hidden depending on whether their value is empty, up to three thumbnails placed by layoutImage
 * and loaded through picasso, and a click handler on the row. The constructor only stores the cast
 * binding, so nothing appears until bindData runs for each row. Within bindData, each visible
 * thumbnail gets its layout params from layoutImage before its image request starts. A click logs
 * an id built from nid and the row position through whichever of two map activities the context
 * is, then passes the position and nid to callback0520.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderHotLocationBinding
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.model.RegionModel
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun

class HolderHotLocation : BaseViewHolder1023<Any, Any> {

    var binding: ViewholderHotLocationBinding? = null

    var regions: List<RegionModel>? = null

    /**
     * Starts empty and is overwritten on every non-null bindData; the click listener reads this
     * field when it builds the logged id.
     */
    var nid: String? = ""

    constructor(
        bind: ViewDataBinding,
        context: Context?,
        picModel: PicModel?,
        listener: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
    ) : super(bind, context, picModel, listener) {
        // The cast throws ClassCastException when given a binding of any other layout type, so
        // this holder only works with the hot-location row layout.
        binding = bind as ViewholderHotLocationBinding
    }

    override fun initViews(view: View?) {
    }

    fun bindData(
        region: LiveModel0?, position: Int, imgW: Int, imgH: Int,
        leftMargin: Int, maxDistanceWidth: Int, maxPriceWidth: Int, isFromRequest: Boolean
    ) {
        // A null region returns early, so the row keeps the texts, images and click listener from
        // its previous bind.
        if (region == null) return
        this.nid = region.nid
        try {
            binding?.timeText?.maxWidth = maxPriceWidth
        } catch (e: Exception) {
            var test = " - - - hhotl.excep , excep: ${e.toString()}"
        }

        // The name is shown in timeText; a null or empty name becomes three middle dots, so this
        // text view is never blank.
        var priceStr = region.name
        if (priceStr == null || "".equals(priceStr)) priceStr = "···"
        binding?.timeText?.text = priceStr

        // Each optional field from here on follows one rule: null becomes empty, an empty value
        // hides its view with GONE so it takes no space, and any other value makes the view
        // visible.
        var tag = region.overall_rating ?: ""
        if ("" != tag) {
            binding?.tagText?.visibility = View.VISIBLE
            binding?.tagText?.text = tag
        } else {
            binding?.tagText?.visibility = View.GONE
        }

        // The price goes into distanceText, and the width limit is applied only when that view is
        // shown.
        var desc = region.price ?: ""
        if ("" != desc) {
            binding?.distanceText?.visibility = View.VISIBLE
            binding?.distanceText?.text = desc
            binding?.distanceText?.maxWidth = maxDistanceWidth
        } else {
            binding?.distanceText?.visibility = View.GONE
        }

        // The heat value is prefixed with a fixed label, and an empty value hides the whole
        // contentLayout and clears its text.
        var priceStr2 = region.hotRate ?: ""
        if ("" != priceStr2) {
            binding?.contentLayout?.visibility = View.VISIBLE
            binding?.priceText?.text = "热度 ${priceStr2}"
        } else {
            binding?.contentLayout?.visibility = View.GONE
            binding?.priceText?.text = ""
        }

        // Opening hours, POI tag and distance are joined into one line
        var tempStr = region.openingHours ?: ""
        var itemsStr = region.classified_poi_tag ?: ""
        var distStr = region.distance ?: ""
        // For example, hours "9:00", tag "Cafe" and distance "2km" give "9:00   Cafe   2km"; empty
        // hours with tag "Cafe" and no distance give "Cafe"; if all three are empty, countText is
        // hidden. Parts are separated by three spaces.
        if ("" != tempStr) {
            if ("" != itemsStr) tempStr += "   $itemsStr"
        } else {
            tempStr = itemsStr
        }
        // When both hours and tag are empty, distStr keeps the distance alone.
        if ("" != tempStr) {
            distStr = if ("" != distStr) "$tempStr   $distStr" else tempStr
        }
        if ("" != distStr) {
            binding?.countText?.visibility = View.VISIBLE
            binding?.countText?.text = distStr
        } else {
            binding?.countText?.visibility = View.GONE
        }

        // priceStr2 is reused here for the callFor text, following the same empty-hides rule.
        priceStr2 = region.callFor ?: ""
        if ("" != priceStr2) {
            binding?.subtitleText?.text = priceStr2
            binding?.subtitleText?.visibility = View.VISIBLE
        } else {
            binding?.subtitleText?.text = ""
            binding?.subtitleText?.visibility = View.GONE
        }
        // A null or empty list hides all three thumbnails, and only the first three URLs are ever
        // used.
        val urls = region.listImgStr
        if (null != urls && urls.size > 0) {
            var url0 = ""
            var url1 = ""
            var url2 = ""
            val maxIndex = urls.size
            // The loop copies at most the first three entries and turns null entries into empty
            // strings.
            for (i in 0 until maxIndex) {
                if (i == 0) {
                    url0 = urls.get(i) ?: ""
                } else if (1 == i) {
                    url1 = urls.get(i) ?: ""
                } else if (2 == i) {
                    url2 = urls.get(i) ?: ""
                }
            }
            // Lists with more than three URLs still show exactly three thumbnails.
            if (maxIndex >= 3) {
                binding?.locationIcon?.visibility = View.VISIBLE
                binding?.arrowIcon?.visibility = View.VISIBLE
                binding?.closeIcon?.visibility = View.VISIBLE
                layoutImage(0, binding?.locationIcon, imgW, imgH, leftMargin)
                layoutImage(1, binding?.arrowIcon, imgW, imgH, leftMargin)
                layoutImage(2, binding?.closeIcon, imgW, imgH, leftMargin)
                if (null != picasso) {
                    // Each request resizes and center-crops to imgW by imgH, decodes as RGB_565
                    // (two bytes per pixel, no alpha) and is tagged with streamName, so the
                    // requests can be paused or cancelled together by that tag.
                    picasso!!.load(url0)
                        .placeholder(R.drawable.live_pic_light_gray)
                        .error(R.drawable.live_pic_light_gray)
                        .resize(imgW, imgH).centerCrop()
                        .config(Bitmap.Config.RGB_565).tag(streamName)
                        .into(binding?.locationIcon)
                    picasso!!.load(url1)
                        .placeholder(R.drawable.live_pic_light_gray)
                        .error(R.drawable.live_pic_light_gray)
                        .resize(imgW, imgH).centerCrop()
                        .config(Bitmap.Config.RGB_565).tag(streamName)
                        .into(binding?.arrowIcon)
                    picasso!!.load(url2)
                        .placeholder(R.drawable.live_pic_light_gray)
                        .error(R.drawable.live_pic_light_gray)
                        .resize(imgW, imgH).centerCrop()
                        .config(Bitmap.Config.RGB_565).tag(streamName)
                        .into(binding?.closeIcon)
                }
            } else if (2 == maxIndex) {
                // With two URLs the third view is hidden, and only the first two get layout params
                // and image loads.
                binding?.locationIcon?.visibility = View.VISIBLE
                binding?.arrowIcon?.visibility = View.VISIBLE
                binding?.closeIcon?.visibility = View.GONE
                layoutImage(0, binding?.locationIcon, imgW, imgH, leftMargin)
                layoutImage(1, binding?.arrowIcon, imgW, imgH, leftMargin)
                picasso!!.load(url0)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .error(R.drawable.live_pic_light_gray)
                    .resize(imgW, imgH).centerCrop()
                    .config(Bitmap.Config.RGB_565).tag(streamName)
                    .into(binding?.locationIcon)
                picasso!!.load(url1)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .error(R.drawable.live_pic_light_gray)
                    .resize(imgW, imgH).centerCrop()
                    .config(Bitmap.Config.RGB_565).tag(streamName)
                    .into(binding?.arrowIcon)
            } else if (1 == maxIndex) {
                // With one URL only the first view stays visible.
                binding?.locationIcon?.visibility = View.VISIBLE
                binding?.arrowIcon?.visibility = View.GONE
                binding?.closeIcon?.visibility = View.GONE
                layoutImage(0, binding?.locationIcon, imgW, imgH, leftMargin)
                picasso!!.load(url0)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .error(R.drawable.live_pic_light_gray)
                    .resize(imgW, imgH).centerCrop()
                    .config(Bitmap.Config.RGB_565).tag(streamName)
                    .into(binding?.locationIcon)
            }
        } else {
            binding?.locationIcon?.visibility = View.GONE
            binding?.arrowIcon?.visibility = View.GONE
            binding?.closeIcon?.visibility = View.GONE
        }

        // Setting a new listener on every bind replaces the old one, so a reused row never reports
        // an earlier row's data.
        binding?.topLayout?.setOnClickListener {
            if (null != nid && "" != nid) {
                // For nid "abc" at position 4, the id is "abc_4" when isFromRequest is true and
                // "abc_5" otherwise.
                var clickIdWill = if (isFromRequest) nid + "_" + position else nid + "_" + (position + 1)
                if (null != context) {
                    // Only these two activity types log the click; any other context skips
                    // logging, but the dispatch below still runs.
                    if (context is LazyMapStrategyActivity) {
                        (context as LazyMapStrategyActivity).viewModel?.logLocationListClick(clickIdWill)
                    } else if (context is LazyMapStrategyActivity_TengXun) {//腾讯地图
                        (context as LazyMapStrategyActivity_TengXun).viewModel?.reportLocationListClick(
                            clickIdWill
                        )
                    }
                    var test =
                        " - - - 地点列表， click，埋点：position=" + position + "  ,  " + clickIdWill + "   ,   : "
                }
            }
            // This runs even when nid is empty; it sends the holder class's simple name, the
            // position and the nid of the region captured for this bind.
            callback0520?.dispatchParams(javaClass.simpleName, position, region.nid)
        }

    }

    /**
     * Builds new RelativeLayout params on every call, so rules from an earlier bind never carry
     * over. All three indices sit below tvVhhlImgDivider; index 0 has no horizontal rule, 1 sits
     * right of imgVhhlImg0 and 2 right of imgVhhlImg1, both after leftMargin. Any other index
     * leaves the view unchanged. With imgW 100 and leftMargin 8, a placed image is 100 px wide and
     * starts 8 px after its anchor's right edge.
     */
    fun layoutImage(index: Int, imageView: ImageView?, imgW: Int, imgH: Int, leftMargin: Int) {
        if (index == 0) {
            val params0 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The WRAP_CONTENT values from the constructor are replaced at once by the fixed
            // thumbnail size.
            params0.width = imgW
            params0.height = imgH
            params0.addRule(RelativeLayout.BELOW, R.id.tvVhhlImgDivider)
            imageView?.layoutParams = params0
        }
        if (1 == index) {
            val params1 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params1.width = imgW
            params1.height = imgH
            params1.addRule(RelativeLayout.BELOW, R.id.tvVhhlImgDivider)
            params1.addRule(RelativeLayout.RIGHT_OF, R.id.imgVhhlImg0)
            params1.leftMargin = leftMargin
            imageView?.layoutParams = params1
        }
        if (2 == index) {
            val params2 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params2.width = imgW
            params2.height = imgH
            params2.addRule(RelativeLayout.BELOW, R.id.tvVhhlImgDivider)
            params2.addRule(RelativeLayout.RIGHT_OF, R.id.imgVhhlImg1)
            params2.leftMargin = leftMargin
            imageView?.layoutParams = params2
        }
    }

}
