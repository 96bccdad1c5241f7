/*
 * Binds one BrowseModel into a grid cell of a browse map list. bindViews looks up the child views
 * once, and setDimensions supplies the sizes that bindItem then applies to the cell and its image.
 * bindItem also fills the text, sets badge visibility and loads a rounded image with Picasso.
 * setDimensions has to run before bindItem, because the sizes default to 0. A click passes the
 * model and its position to the holder interface from the base class.
 */
package com.talterio

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.squareup.picasso.Picasso
import unnamed.RoundedCornersTransform

class HolderBrowseMapList(bind: View, c: Context?,
                          picModel: PicModel?, mh: BaseViewHolder_Browse.HolderInterface_Browse<Any, Any, Any?>?)
    : BaseViewHolder_Browse(bind, c, picModel, mh) {
    var container: RelativeLayout? = null
    var titleView: TextView? = null
    var descView: TextView? = null
    var kanGuoView: TextView? = null
    var genXinView: TextView? = null
    var imageView: ImageView? = null
    var index = 0
    var startX = 0
    var startY = 0
    var endX = 0
    var endY = 0
    var gap = 0
    var itemWidth = 0
    var marginTop = 0
    var imageWidth = 0
    var imageHeight = 0
    var cornerRadius = 0
    /**
     * Each lookup is cast to its widget type. With a null view every field stays null, and later
     * calls made through ?. do nothing.
     */
    override fun bindViews(view: View?) {
        container = view?.findViewById<View>(R.id.relativeLayoutVhlml) as RelativeLayout?
        titleView = view?.findViewById<View>(R.id.tvVhlmlTitle) as TextView?
        descView = view?.findViewById<View>(R.id.tvVhlmlDes) as TextView?
        kanGuoView = view?.findViewById<View>(R.id.tvVhlmlKanGuo) as TextView?
        genXinView = view?.findViewById<View>(R.id.tvVhlmlGenXin) as TextView?
        imageView = view?.findViewById<View>(R.id.imgVhlml) as ImageView?
    }

    fun setGeometry(index: Int, startX: Int, startY: Int, endX: Int, endY: Int, gap: Int) {
        this.index = index
        this.startX = startX
        this.startY = startY
        this.endX = endX
        this.endY = endY
        this.gap = gap
    }

    fun setDimensions(itemWidth: Int, marginTop: Int, imageWidth: Int, imageHeight: Int, cornerRadius: Int) {
        this.itemWidth = itemWidth
        this.marginTop = marginTop
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
        this.cornerRadius = cornerRadius
    }

    fun bindItem(model: BrowseModel, position: Int) {
        // the title's tag holds the position last bound; skip rebinding the same position
        val tag = titleView?.tag
        // The first bind has a null tag, and any new position passes this check. A holder bound
        // again at the same position keeps its old content, even if the model is different.
        if (tag == null || tag != position) {
            titleView?.tag = position
            val containerParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            containerParams.width = itemWidth
            // The column follows position % 3. For example, 3 falls in the first branch, 5 in the
            // second because 6 % 3 == 0, and 4 in the last. All three branches set both margins to
            // 0.
            if (position % 3 == 0) {
                containerParams.leftMargin = 0
                containerParams.rightMargin = 0
            } else if ((position + 1) % 3 == 0) {
                containerParams.leftMargin = 0
                containerParams.rightMargin = 0
            } else {
                containerParams.leftMargin = 0
                containerParams.rightMargin = 0
            }
            // Fresh params replace the ones from the layout, so any rules the container had are
            // dropped.
            container?.layoutParams = containerParams
            val imageParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            imageParams.width = imageWidth
            imageParams.height = imageHeight
            imageView?.layoutParams = imageParams
            // An empty avatar loads the gray drawable with the same size, crop and corners, so the
            // placeholder matches a loaded photo.
            if (StringHelper.isEmpty(model!!.avatar)) {
                // The image is resized to imageWidth by imageHeight and center-cropped so it fills
                // the box without distortion, and then its corners are rounded by cornerRadius.
                Picasso.with(context)
                        .load(R.drawable.live_pic_light_gray)
                        .resize(imageWidth, imageHeight)
                        .centerCrop()
                        .transform(RoundedCornersTransform(cornerRadius))
                        .into(imageView)
            } else {
                Picasso.with(context)
                        .load(model!!.avatar)
                        .resize(imageWidth, imageHeight)
                        .centerCrop()
                        .transform(RoundedCornersTransform(cornerRadius))
                        .into(imageView)
            }

            titleView?.text = model.title
            descView?.text = model.des1

            // Only the exact string "1" shows the badge. Anything else uses GONE, so the hidden
            // badge takes no space.
            if ("1" == model.kanguo) {
                kanGuoView?.visibility = View.VISIBLE
            } else {
                kanGuoView?.visibility = View.GONE
            }
            if ("1" == model.genxin) {
                genXinView?.visibility = View.VISIBLE
            } else {
                genXinView?.visibility = View.GONE
            }
            // The listener captures this model and position, and it is replaced on each new bind.
            // If getHolderInterface returns null, a click does nothing.
            container?.setOnClickListener(View.OnClickListener {
                val baseViewHolderBrowse_HolderInterface = getHolderInterface()
                baseViewHolderBrowse_HolderInterface?.onItemClick(model, position, null)
            })
        }
    }

}
