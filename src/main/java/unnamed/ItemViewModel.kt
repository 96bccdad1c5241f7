/*
 * Wraps one post from DplResponse for data binding, giving layouts its image URL and normalized
 * count text, and letting toggleZan change the zan flag and count in place. The instance binding
 * adapters size their Glide loads by picWidth and picHeight, so those values must be set before
 * binding. The companion adapters keep no state and work only from the values passed in.
 * setDplInfo and toggleZan end with notifyChange so every bound property is read again, while
 * setDplInfoRaw only stores the post and leaves refreshing to the caller.
 */
package unnamed

import android.databinding.BaseObservable
import android.databinding.BindingAdapter
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenvabex.app.R
import com.lorvinix.model.DplResponse
import com.lorvinix.util.StringHelper

open class ItemViewModel : BaseObservable {
    private var dplInfo: DplResponse.Msg.Post? = null
    /**
     * These are the pixel size passed to Glide's override; both start at 1 and are read with !!,
     * so they must be non-null whenever an image adapter runs.
     */
    var picWidth: Int? = 1
    var picHeight: Int? = 1

    constructor() : super()

    constructor(dplInfo: DplResponse.Msg.Post, wid: Int, hei: Int) : super() {
        this.dplInfo = dplInfo
        picWidth = wid
        picHeight = hei
    }


    fun getDplInfo(): DplResponse.Msg.Post? {
        return dplInfo
    }

    fun setDplInfo(dplInfo: DplResponse.Msg.Post) {
        this.dplInfo = dplInfo
        notifyChange()
    }

    /**
     * Stores without notifyChange; toggleZan pairs it with its own single notifyChange.
     */
    fun setDplInfoRaw(dplInfo: DplResponse.Msg.Post?) {
        this.dplInfo = dplInfo
    }

    fun getImageUrl(): String? {
        return dplInfo?.content
    }

    fun getZanCountText(): String? {
        return StringHelper.normalize(dplInfo?.getFavorNormalized())
    }

    // Flips the like flag and moves the like count by one; a count of zero or less is shown as empty
    fun toggleZan() {
        val post = dplInfo
        val zanCount = post?.getFavorNormalized()
        val isZan = dplInfo?.getIsZanNormalized()
        val zancnt = StringHelper.normalize(zanCount)
        var newZanCountText = ""
        // Only an isZan of "1", in any case, counts as set; null or any other value takes the else
        // branch and becomes "1".
        if ("1".equals(isZan, ignoreCase = true)) {
            post?.setZanFlag("0")
            try {
                // A null or non-numeric count throws here and is swallowed, leaving the text
                // empty. With a count of "5" the set branch stores "4"; with "1" it gets 0 and
                // stores "".
                val newZanCount = Integer.parseInt(zancnt!!) - 1
                if (newZanCount > 0) {
                    newZanCountText = newZanCount.toString()
                }
            } catch (e: Exception) {
            }
            post?.setFavorAlt(newZanCountText)
        } else {
            post?.setZanFlag("1")
            try {
                // Example: a count of "3" becomes "4"; a count that cannot be parsed keeps the
                // text empty instead of starting from 1.
                val newZanCount = Integer.parseInt(zancnt!!) + 1
                if (newZanCount > 0) {
                    newZanCountText = newZanCount.toString()
                }
            } catch (e: Exception) {
            }
            post?.setFavorAlt(newZanCountText)
        }
        // Writes back the same post object mutated above, then refreshes every binding at once.
        setDplInfoRaw(post)
        notifyChange()
    }

    @BindingAdapter(value = ["Sla15", "P1", "P2"])
    fun bindImageList(v: ImageView, urls: List<DplResponse.Msg.Post.ImageUrls>?, listL: Int?, listC: Int?) {
        // Shows the view only when listL is greater than the index listC, and listC must be
        // non-null whenever listL is. Example: listL 3 and listC 1 load urls[1]; listL 1 and listC
        // 1 hide the view. A null or empty thumbnail leaves the view visible without a new load.
        if (listL != null && listL > listC!!) {
            v.visibility = View.VISIBLE
            if (urls!![listC].thumbnailUrl != null && !"".equals(urls[listC].thumbnailUrl, true)) {
                loadImageWithSize(v, urls[listC].thumbnailUrl!!)
            }
            return
        }
        v.visibility = View.GONE
    }

    @BindingAdapter("Sla16")
    fun loadImageWithSize(view: ImageView, url: String) {
        val sizeInfo = " picWid=" + picWidth + " picHei=" + picHeight
        // Decodes the image to exactly picWidth by picHeight pixels, then center-crops it into the
        // view.
        Glide.with(view.context).load(url).override(picWidth!!, picHeight!!).centerCrop().into(view)
    }

    @BindingAdapter("Sla17")
    fun loadImageWithSizeAlt(view: ImageView, url: String) {
        val sizeInfo = " picWid=" + picWidth + " picHei=" + picHeight
        Glide.with(view.context).load(url).override(picWidth!!, picHeight!!).centerCrop().into(view)
    }

    @BindingAdapter("Sla18")
    fun bindTextPlaceholder(view: TextView, thumbUrl: String) {
        val sizeInfo = " picWid=" + picWidth + " picHei=" + picHeight
    }

    companion object BindingAdapters {

        @BindingAdapter("Sla8")
        fun loadImage(view: ImageView, url: String) {
            Glide.with(view.context).load(url).into(view)
        }

        @BindingAdapter("Sla9")
        fun loadImageCropped(view: ImageView, url: String) {
            Glide.with(view.context).load(url).apply(com.bumptech.glide.request.RequestOptions.centerCropTransform()).into(view)
        }

        @BindingAdapter("Sla10")
        fun bindResourceImage(view: ImageView, resource: Int) {
            // A resource id of zero or less skips the load and leaves the current image.
            if (resource > 0) Glide.with(view.context).load(resource).into(view)
        }


        @BindingAdapter(value = ["Sla11", "P1"])
        fun bindZanText(v: TextView, iszan: String, zan: String) {
            val zanInfo = " iszan=" + iszan + " zan=" + zan
            if ("1".equals(iszan, ignoreCase = true)) {
                v.setTextColor(v.getContext().getResources().getColor(R.color.blue_27a0c9))
            } else {
                v.setTextColor(v.getContext().getResources().getColor(R.color.destination_999999))
            }
            v.setText(zan)
        }

        @BindingAdapter("Sla12")
        fun bindZanIcon(v: ImageView, iszan: String?) {
            if ("1".equals(iszan, ignoreCase = true)) {
                Glide.with(v.getContext()).load(R.drawable.live_zaned).into(v)
            } else {
                Glide.with(v.getContext()).load(R.drawable.live_zan).into(v)
            }
        }

        @BindingAdapter("Sla13")
        fun bindVisibility(v: TextView, ishide: Int?) {
            // ishide is used as the View visibility constant itself and must not be null.
            v.setVisibility(ishide!!)
        }


        @BindingAdapter("Sla14")
        fun bindLayoutVisibility(v: RelativeLayout, zan: Int?) {
            // Only a positive count shows the layout; null or zero hides it.
            if (zan != null && zan.toInt() > 0) {
                v.visibility = View.VISIBLE
            } else {
                v.setVisibility(View.GONE)
            }
        }

    }
}
