/*
 * Fills the held container with one view per LazyModel in the held list and reports taps on them.
 * initialize must run first: it computes the row item size and clears the container, and until it
 * runs itemWidth and itemHeight are 0. addMapItems appends parsed models to the list, then
 * renderItems or renderGrid rebuild the container from it. Each render records its mode, so
 * refreshScores can repeat the same form. The work stops without error once the weakly held
 * context, container or list is gone.
 */
package com.lorvinix.util.horizontal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.LazyModel
import com.lorvinix.util.ScreenHelper
import com.squareup.picasso.Picasso
import org.json.JSONObject
import unnamed.ImageRoundTransform

/**
 * The play maps of a home stream row, the maps' counterpart of HomeLazyStrategyCreate: a
 * horizontal row (renderItems) or a two-column grid (renderGrid) of the held items in the held
 * container. A tap reports (position, LazyModel, null) to the listener.
 */
class HomeLazyMapCreate(context: Context?, view: ViewGroup?) : WeakRefHolder<LazyModel, ViewGroup>(context, view) {
    interface HomeLazyMapInterface { fun onItemClick(position: Int, `object`: Any?, data: Any?) }

    private var listener: HomeLazyMapInterface? = null
    /** The column (city) id the maps belong to. */
    private var columnId: String? = ""
    private var itemWidth = 0
    private var itemHeight = 0
    private var spacing = 0
    private var leftMargin = 0
    private var topMargin = 0
    /**
     * Set true by renderGrid and false by renderItems; only refreshScores reads it.
     */
    private var gridMode = false

    fun setListener(listener: HomeLazyMapInterface?) {
        this.listener = listener
    }

    fun setMapKey(key: String?) {
        columnId = key
    }

    /** Item sizes from the screen width: three and a half items across, 750:380 pictures. */
    fun initialize() {
        val context = getContextRef()?.get() ?: return
        val screenWidth = ScreenHelper.getOsModel().width
        spacing = context.resources.getDimension(R.dimen.dp8).toInt()
        leftMargin = context.resources.getDimension(R.dimen.dp15).toInt()
        topMargin = context.resources.getDimension(R.dimen.dp3).toInt()
        // Example: a 1080 px screen with dp15 = 45 and dp8 = 24 gives (1080 - 45 - 72) / 3.5 = 275
        // px wide and 275 * 380 / 750 = 139 px high.
        itemWidth = ((screenWidth - leftMargin - 3 * spacing).toDouble() / 3.5).toInt()
        itemHeight = itemWidth * 380 / 750
        getModelRef()?.get()?.removeAllViews()
    }

    /** Each string is a map's JSON ("id", "cid", "name", "img", "type"); null or empty clears. */
    fun addMapItems(list: List<String>?) {
        val current = getListRef()?.get() ?: return
        // Items are appended, not replaced, so a second call without an empty list in between
        // keeps the earlier maps as well.
        if (list == null || list.isEmpty()) {
            current.clear()
            return
        }
        for (json in list) {
            try {
                // A string that is not a JSON object is skipped, and missing keys become ""
                // through optString.
                val obj = JSONObject(json)
                val model = LazyModel()
                model.faceImg = obj.optString("img")
                model.cid = obj.optString("cid")
                model.title = obj.optString("name")
                model.idString = obj.optString("id")
                model.type = obj.optString("type")
                // The raw JSON is kept so a tap handler can read fields that are not copied above.
                model.content = json
                current.add(model)
            } catch (ignored: Exception) {
            }
        }
    }

    /** One horizontal row. */
    fun renderItems() {
        gridMode = false
        val layout = getModelRef()?.get() ?: return
        val items = getListRef()?.get() ?: return
        layout.removeAllViews()
        items.forEachIndexed { index, model ->
            val item = createItem(layout.context, index, model, itemWidth, itemHeight)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only the first item is indented from the left, and every item is followed by spacing
            // on its right.
            params.leftMargin = if (index == 0) leftMargin else 0
            params.rightMargin = spacing
            layout.addView(item, params)
        }
    }

    /** Two columns filling the width; placeCode is kept for the callers. */
    fun renderGrid(placeCode: Int?) {
        gridMode = true
        val layout = getModelRef()?.get() ?: return
        val items = getListRef()?.get() ?: return
        layout.removeAllViews()
        // Example: 1080 px with margins of 45 and spacing 24 gives (1080 - 90 - 24) / 2 = 483 px
        // wide and 244 px high.
        val width = (ScreenHelper.getOsModel().width - 2 * leftMargin - spacing) / 2
        val height = width * 380 / 750
        items.forEachIndexed { index, model ->
            val item = createItem(layout.context, index, model, width, height)
            item.id = View.generateViewId()
            // These are RelativeLayout params, so grid mode needs a RelativeLayout container; each
            // cell is placed by absolute margins.
            val params = RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // Even indexes go in the left column and odd ones in the right. Index 3 lands at left
            // 45 + 483 + 24 = 552 and top 1 * (244 + 72) = 316.
            params.leftMargin = leftMargin + (index % 2) * (width + spacing)
            params.topMargin = (index / 2) * (height + 3 * spacing)
            layout.addView(item, params)
        }
    }

    /** Draws the items again, in the last form used. */
    fun refreshScores() {
        if (gridMode) renderGrid(0) else renderItems()
    }

    private fun createItem(context: Context, position: Int, model: LazyModel, width: Int, height: Int): View {
        // The view is inflated without a parent, so the params passed to addView in the render
        // methods decide its size.
        val itemView = LayoutInflater.from(context).inflate(R.layout.horizontal_home_lzb_items0, null)
        // Both views must exist in the layout, or this throws.
        val nameView = itemView.findViewById<TextView>(R.id.tvHhli0Name)!!
        val imageView = itemView.findViewById<ImageView>(R.id.imgHhli0)!!
        val imageParams = RelativeLayout.LayoutParams(width, height)
        imageParams.topMargin = topMargin
        imageView.layoutParams = imageParams
        val faceImg = model.faceImg
        // A missing or empty picture URL shows the add_image drawable, resized without cropping.
        if (faceImg != null && "" != faceImg) {
            Picasso.with(context).load(faceImg).transform(ImageRoundTransform()).resize(width, height).centerCrop().into(imageView)
        } else {
            Picasso.with(context).load(R.drawable.add_image).transform(ImageRoundTransform()).resize(width, height).into(imageView)
        }
        nameView.text = model.title
        nameView.maxWidth = width
        // position is the index at render time and stays fixed until the next render.
        itemView.setOnClickListener { listener?.onItemClick(position, model, null) }
        return itemView
    }
}
