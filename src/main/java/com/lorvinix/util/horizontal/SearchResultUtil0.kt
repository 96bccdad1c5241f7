/*
 * Renders RegionModel search results as a horizontal row of image cards inside a LinearLayout. The
 * constructor points dataRef at the internal data list. addData appends to or clears that list,
 * initDimensions reads screen width and density from SharedPreferences and derives card size and
 * spacing, and renderItems rebuilds the row from the list. Sizes stay 0 until initDimensions runs,
 * so the order is initDimensions, then addData, then renderItems. Taps reach listener with only
 * the card index.
 */
package com.lorvinix.util.horizontal

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.RegionModel
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import unnamed.ImageRoundTransform
import unnamed.PrefKeys

/**
 * Holds context, layout and data through WeakReferences; the data list is also held strongly. A null context or view leaves that
 * reference null, so rendering and sizing do nothing.
 */
class SearchResultUtil0(context: Context?, view: LinearLayout?) {
    private var context: Context? = null
    private var prefs: SharedPreferences? = null
    var screenWidth: Int = 0
    var itemWidth = 0
    var itemHeight = 0
    var topMargin = 0
    var spacing = 0
    var density = 1.0f
    var contextRef: WeakReference<Context>? = null
    var layoutRef: WeakReference<LinearLayout>? = null
    var dataRef: WeakReference<List<RegionModel>>? = null
    private val data: MutableList<RegionModel> = ArrayList()
    var listener: SearchResultInterface? = null
    /**
     * renderItems passes the tapped card's index here with item and extra both null, so callers
     * must look the region up by position themselves.
     */
    interface SearchResultInterface { fun searchFun0(position: Int, item: Any?, extra: Any?) }

    /**
     * Skips all work, leaving current cards in place, when the list is empty or the context or
     * layout has been released.
     */
    fun `renderItems`() {
        val items = this.dataRef?.get()
        if (items != null && items.size != 0) {
            val context = this.contextRef?.get()
            if (context != null) {
                val layout = this.layoutRef?.get()
                if (layout != null) {
                    // Clearing first prevents repeated calls from stacking duplicate cards.
                    layout.removeAllViews()
                    val inflater = LayoutInflater.from(context)
                    var index = 0
                    val size = items.size

                    while (index < size) {
                        val model = items.get(index)
                        val itemView = inflater.inflate(R.layout.horizontal_search_region_items0, null)
                        val nameView = itemView.findViewById(R.id.tvSri0Name) as TextView
                        val nameEnView = itemView.findViewById(R.id.tvVhsdc2NameEn) as TextView
                        val countryView = itemView.findViewById(R.id.tvVhsdc2NameGuojia) as TextView
                        val labelView = itemView.findViewById(R.id.tvSri0Label) as TextView
                        val imageView = itemView.findViewById(R.id.imgSri0) as ImageView
                        val imageParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        imageParams.width = itemWidth
                        imageParams.height = itemHeight
                        imageParams.topMargin = topMargin
                        // The image is inset by the same dp3 value on both its top and left.
                        imageParams.leftMargin = topMargin
                        // The label shows the tag name only for "lazy_bag" and "play_map". For
                        // every other type it is hidden.
                        if ("lazy_bag" != model.type_) {
                            if ("play_map" == model.type_) {
                                labelView.text = model.tagName
                                labelView.visibility = View.VISIBLE
                            } else {
                                labelView.visibility = View.GONE
                            }
                        } else {
                            labelView.text = model.tagName
                            labelView.visibility = View.VISIBLE
                        }

                        imageView.layoutParams = imageParams
                        // Takes the first entry of listStr; a null or empty listStr yields "",
                        // which falls through to the add_image placeholder below.
                        val imageUrl: String?
                        if (model.listStr == null) {
                            imageUrl = ""
                        } else {
                            imageUrl = if (model.listStr!!.size >= 1) model.listStr!![0] else ""
                        }

                        if (imageUrl != null && "" != imageUrl) {
                            // A real URL is rounded, scaled to the card size and center-cropped,
                            // while the placeholder is scaled but not cropped.
                            Picasso.with(context).load(imageUrl).transform(ImageRoundTransform()).resize(itemWidth,
                                    itemHeight).centerCrop().into(imageView)
                        } else {
                            Picasso.with(context).load(R.drawable.add_image).transform(ImageRoundTransform()).resize(itemWidth, itemHeight).into(imageView)
                        }

                        // showName wins unless it is null, empty or "0"; for example, showName "0"
                        // with title "A" displays "A".
                        val showName = model.showName
                        if (showName != null && !"".equals(showName, ignoreCase = true) && !"0".equals(showName, ignoreCase = true)) {
                            nameView.text = showName
                        } else {
                            nameView.text = model.title
                        }

                        nameView.maxWidth = itemWidth
                        // A null English title shows as empty text, and its width is capped at two
                        // thirds of the card, e.g. 187 px for a 281 px card.
                        var titleEn = model.titleEn
                        if (titleEn == null) {
                            titleEn = ""
                        }

                        nameEnView.text = titleEn
                        nameEnView.maxWidth = itemWidth * 2 / 3
                        var gname = model.gname
                        if (gname == null) {
                            gname = ""
                        }

                        // The country name appears only when theOrder is set and is neither "1"
                        // nor "2". In that case gname (empty if null) is shown, capped at half the
                        // card width; in every other case the text is emptied.
                        val theOrder = model.theOrder
                        if (theOrder != null && !"".equals(theOrder, ignoreCase = true)) {
                            if ("2".equals(theOrder, ignoreCase = true) || "1".equals(theOrder, ignoreCase = true)) {
                                countryView.text = ""
                            } else {
                                countryView.text = gname
                                countryView.maxWidth = itemWidth / 2
                            }
                        } else {
                            countryView.text = ""
                        }

                        val itemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        itemParams.rightMargin = spacing
                        itemView.layoutParams = itemParams
                        val position = index
                        // The listener is read at tap time, so one assigned after rendering still
                        // receives clicks.
                        itemView.setOnClickListener(object : View.OnClickListener {
                            public override fun onClick(view: View) {
                                if (this@SearchResultUtil0.listener != null) {
                                    (this@SearchResultUtil0.listener as SearchResultUtil0.SearchResultInterface).searchFun0(position, null, null)
                                }
                            }
                        })
                        layout.addView(itemView)
                        ++index
                    }
                    // Gives the row equal spacing margins on both ends, matching the spacing right
                    // margin on each card.
                    val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.leftMargin = spacing
                    layoutParams.rightMargin = spacing
                    layout.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Does nothing without a live context, and a missing "phoneWidth" or "phoneDensity" key reads
     * as 0.
     */
    fun `initDimensions`() {
        val context = contextRef?.get()
        if (context != null) {
            val sharedPreferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            this.prefs = sharedPreferences

            if (this.prefs != null) {
                this.screenWidth = prefs!!.getInt("phoneWidth", 0)
                this.density = prefs!!.getFloat("phoneDensity", 0.0f)
                topMargin = context.getResources().getDimension(R.dimen.dp3).toInt()
                spacing = context.getResources().getDimension(R.dimen.dp8).toInt()
                // Three and a half items fit across the screen
                itemWidth = ((screenWidth - spacing * 4).toDouble() / 3.5).toInt()
                // Height keeps a 110:70 ratio with integer division, so 281 gives 19670 / 110 =
                // 178.
                itemHeight = itemWidth * 70 / 110
                val layout = layoutRef?.get()
                // Removes cards built with earlier sizes so the next renderItems starts empty.
                if (layout != null && layout.childCount > 0) {
                    layout.removeAllViews()
                }
            }
        }

    }

    /**
     * Appends the given models in order with no deduplication, so adding the same list twice shows
     * each region twice. A null or empty argument clears the list instead.
     */
    fun `addData`(list: List<RegionModel>?) {
        if (list != null && list.size != 0) {
            val current = this.dataRef?.get()
            if (current != null) {
                (current as MutableList<RegionModel>).addAll(list)
            }
        } else {
            val current = this.dataRef?.get()
            if (current != null) {
                (current as MutableList<RegionModel>).clear()
            }
        }

    }

    init {
        if (context != null) {
            this.contextRef = WeakReference(context)
        }

        if (view != null) {
            this.layoutRef = WeakReference(view)
        }

        // dataRef is set unconditionally, unlike the other references, so addData works even when
        // context or view was null.
        this.dataRef = WeakReference<List<RegionModel>>(data)
    }
}
