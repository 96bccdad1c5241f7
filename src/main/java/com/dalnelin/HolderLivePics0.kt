package com.dalnelin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.squareup.picasso.Picasso

/**
 * The pictures of a live report, one under another at full width, in the live detail list. A tap
 * on a picture goes to the adapter as dispatchParams("HolderLivePics0", index, view).
 */
class HolderLivePics0(itemView: View, c: Context?, picModel: PicModel?,
                      mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolder1023<LiveModel0, Any>(itemView, c, picModel, mh) {
    /** Set by the adapter for the bind that follows a refresh; the pictures then fade in. */
    var refreshing = false
    private var topMargin = 0
    private var bottomMargin = 0
    private var boundId: String? = null

    override fun initViews(itemView: View?) {
    }

    /** Margins above and below each picture; key is the id of the model last bound ("" for none). */
    fun init(topMargin: Int, bottomMargin: Int, key: String) {
        this.topMargin = topMargin
        this.bottomMargin = bottomMargin
        if ("" == key) {
            boundId = null
        }
    }

    fun bindModel(model: LiveModel0?) {
        if (model == null || (boundId != null && boundId == model.idString && !refreshing)) {
            return
        }
        boundId = model.idString
        val root = itemView as ViewGroup
        root.removeAllViews()
        val urls = ArrayList<String>()
        if (model.listImg != null && model.listImg!!.isNotEmpty()) {
            model.listImg!!.forEach { urls.add(it.imgOrigin) }
        } else if (!model.imgOrigin.isNullOrEmpty()) {
            urls.add(model.imgOrigin!!)
        }
        val width = context?.resources?.displayMetrics?.widthPixels ?: 0
        for (i in urls.indices) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.adjustViewBounds = true
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.topMargin = topMargin
            lp.bottomMargin = bottomMargin
            root.addView(image, lp)
            if (refreshing) {
                image.alpha = 0f
                image.animate().alpha(1f).setDuration(300).start()
            }
            Picasso.with(context).load(urls[i]).resize(width, 0).into(image)
            image.setOnClickListener { v -> callback0520?.dispatchParams("HolderLivePics0", i, v) }
        }
    }
}
