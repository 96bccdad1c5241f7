/*
 * Builds a horizontal row of image cards in a LinearLayout from a list of LazyModel items. The
 * context, layout and list all come through the get*Ref accessors of WeakRefHolder. initDimensions
 * derives card size and margins from the screen width and dimension resources. addJsonItems turns
 * JSON strings into models and appends them to the list, and renderItems rebuilds the row from
 * that list and forwards taps to listener. The size fields stay 0 until initDimensions runs, so it
 * has to be called before renderItems.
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
import com.lorvinix.model.LazyModel
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.ScreenHelper
import com.squareup.picasso.Picasso
import org.json.JSONObject
import unnamed.ImageRoundTransform
import unnamed.PrefKeys

/**
 * Card sizes and margins are public fields that initDimensions fills and every renderItems call
 * reads.
 */
class HomeLazyStrategyCreate : WeakRefHolder<LazyModel, LinearLayout> {
    private var prefs: SharedPreferences? = null
    var screenWidth: Int = 0
    var listener: HomeLazyInterface? = null
    var itemWidth = 0
    var itemHeight = 0
    var topMargin = 0
    var spacing = 0
    var leftMargin = 0
    var density = 1f
    /**
     * renderItems calls this with the tapped card's index and its LazyModel, always passing null
     * as extra.
     */
    interface HomeLazyInterface { fun onItemClick(position: Int, item: Any?, extra: Any?) }

    /**
     * Does nothing when the list is null or empty, or when the context or layout reference yields
     * null, so any existing cards stay in place.
     */
    fun `renderItems`() {
        val items = this.getListRef()?.get()
        if (items != null && items.size != 0) {
            val context = this.getContextRef()?.get()
            if (context != null) {
                val layout = this.getModelRef()?.get()
                if (layout != null) {
                    // Clearing first keeps repeated calls from stacking duplicate cards.
                    layout.removeAllViews()
                    val inflater = LayoutInflater.from(context)
                    var index = 0
                    val size = items.size

                    while (index < size) {
                        val model = items.get(index) as LazyModel
                        val itemView = inflater.inflate(R.layout.horizontal_home_lzb_items0, null)
                        val nameView = itemView.findViewById(R.id.tvHhli0Name) as TextView
                        val imageView = itemView.findViewById(R.id.imgHhli0) as ImageView
                        val imageParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        imageParams.width = itemWidth
                        imageParams.height = itemHeight
                        imageParams.topMargin = topMargin
                        imageView.layoutParams = imageParams
                        val faceImg = model.faceImg
                        // A non-empty URL is loaded rounded, scaled to itemWidth by itemHeight and
                        // center-cropped; a null or empty one falls back to the add_image
                        // drawable, scaled but not cropped.
                        if (faceImg != null && "" != faceImg) {
                            Picasso.with(context).load(faceImg).transform(ImageRoundTransform()).resize(this@HomeLazyStrategyCreate.itemWidth, this@HomeLazyStrategyCreate.itemHeight)
                                    .centerCrop().into(imageView)
                        } else {
                            Picasso.with(context).load(R.drawable.add_image).transform(ImageRoundTransform()).resize(this@HomeLazyStrategyCreate.itemWidth, this@HomeLazyStrategyCreate.itemHeight).into(imageView)
                        }

                        nameView.text = model.title
                        nameView.maxWidth = this.itemWidth
                        val itemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        itemParams.rightMargin = spacing
                        itemView.layoutParams = itemParams
                        // Copies the loop index into a val so each listener reports its own card's
                        // position rather than the value index has after the loop.
                        val position = index
                        itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (listener != null) {
                                    listener!!.onItemClick(position, model, null)
                                }
                            }
                        })
                        layout.addView(itemView)
                        ++index
                    }
                    // Gives the row a leftMargin inset and a spacing gap at the end, on top of the
                    // spacing right margin each card already carries.
                    val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.leftMargin = this.leftMargin
                    layoutParams.rightMargin = this.spacing
                    layout.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * prefs is fetched only to gate the work; screen width and density come from
     * ScreenHelper.osModel instead.
     */
    fun `initDimensions`() {
        val context = this.getContextRef()?.get()
        if (context != null) {
            this.prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        }

        if (context != null && this.prefs != null) {
            val osModel: BaseOsModel = ScreenHelper.osModel
            this.screenWidth = osModel.width
            this.density = osModel.density
            this.topMargin = context.getResources().getDimension(R.dimen.dp3).toInt()
            this.spacing = context.getResources().getDimension(R.dimen.dp8).toInt()
            this.leftMargin = context.getResources().getDimension(R.dimen.dp15).toInt()
            // Three and a half items fit across the screen
            this.itemWidth = ((this.screenWidth - this.leftMargin - 3 * this.spacing).toDouble() / 3.5).toInt()
            // Keeps a 750:380 ratio with integer division, so width 275 gives 104500 / 750 = 139.
            this.itemHeight = this.itemWidth * 380 / 750
            val layout = this.getModelRef()?.get()
            // Drops cards sized with the old dimensions so the next renderItems starts from an
            // empty row.
            if (layout != null && layout.childCount > 0) {
                layout.removeAllViews()
            }
        }
    }

    /**
     * Null or empty input clears the list rather than being ignored, which resets the data before
     * the next renderItems.
     */
    fun `addJsonItems`(list: List<String>?) {
        if (list != null && list.size != 0) {
            val models = ArrayList<LazyModel>()

            // Missing keys become empty strings through optString, and the raw JSON text is kept
            // in content. A malformed string makes the JSONObject constructor throw, and because
            // models are appended only after the loop, the list is then left unchanged.
            for (json in list) {
                val jsonObject = JSONObject(json)
                val model = LazyModel()
                model.faceImg = jsonObject.optString("img")
                model.cid = jsonObject.optString("cid")
                model.title = jsonObject.optString("name")
                model.idString = jsonObject.optString("id")
                model.content = json
                models.add(model)
            }

            val current = this.getListRef()?.get()
            if (current != null) {
                (current as MutableList<LazyModel>).addAll(models)
            }
        } else {
            val current = this.getListRef()?.get()
            if (current != null) {
                (current as MutableList<LazyModel>).clear()
            }
        }

    }

    /**
     * Hands the context and target row to WeakRefHolder, whose accessors every method reads.
     */
    constructor(context: Context?, view: LinearLayout?) : super(context, view)
}
