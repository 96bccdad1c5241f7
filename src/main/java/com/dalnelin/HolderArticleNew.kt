/*
 * Binds one article entry of a mixed list into a RecyclerView row built on BaseViewHolderWithUser.
 * During construction the subject, description, essence badge and cover image views are looked up
 * once. bindArticle then fills the user header through base-class helpers, sets the texts, and
 * rebuilds the description and badge layout params depending on whether the model has a cover
 * image. A row click reports two events to the adapter callback and opens ArticleActivity with an
 * Info built from the same model.
 */
package com.dalnelin

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ArticleActivity

class HolderArticleNew(itemView: View, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?): BaseViewHolderWithUser<Any?, Any?>(itemView, context, picModel, callback) {

    /**
     * These fields stay null when the row layout lacks the matching ids, so every later access
     * goes through a safe call.
     */
    var subject: TextView? = null
    var des: TextView? = null
    var essence: TextView? = null
    var faceImage: ImageView? = null
    init {
        // Property initializers and init blocks run in declaration order, so the null initializers
        // above have already run and do not overwrite the views found here.
        initViews(itemView)
    }

    override fun initViews(view: View?) {
        bindViews()
        // A null view makes each cast yield null, but an id that resolves to a view of another
        // type throws ClassCastException.
        subject = view?.findViewById<View>(R.id.tvVhArticleSubject) as TextView?
        des = view?.findViewById<View>(R.id.tvVhArticleDes) as TextView?
        essence = view?.findViewById<View>(R.id.tvVhArticleEssence) as TextView?
        faceImage = view?.findViewById<View>(R.id.imgVhArticleFaceImg) as ImageView?
    }

    /**
     * The listener set at the end captures model and position, and each bind replaces it, so a
     * recycled row always reports its latest binding.
     */
    fun bindArticle(adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?, model: MixtureModel, picModel: PicModel, position: Int) {
        bindMixtureItem(model)

        // These calls come after bindMixtureItem, so this gray text color and background are what
        // the type label ends up with.
        typeView?.setTextColor(context!!.resources.getColor(R.color.destination_999999))
        typeView?.setBackgroundResource(R.drawable.bg_radius_gray1)

        // A blank avatar skips the load, and avatarView must be non-null or the !! throws.
        if(!StringHelper.isBlank(model.avatar)){
            loadAvatar(model.avatar!!, avatarView!!)
        }
        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        subject?.setText(model.subject)
        des?.setText(model.des)
        // 文章类没有图片,将文本后移
        if(StringHelper.isEmpty(model.faceImg)){
            faceImage?.visibility = View.GONE
            val p = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            p.topMargin = context!!.resources.getDimension(R.dimen.dp2).toInt()
            // The badge shows only when essence equals "1" (case ignored) and des is non-empty;
            // the description is then given a dp20 left margin.
            if("1".equals(model.essence, ignoreCase = true) && StringHelper.isEmpty(model.des) == false){
                p.leftMargin = context!!.resources.getDimension(R.dimen.dp20).toInt()
                // This block-local p holds the badge's params, so the outer p with the dp20 margin
                // is the one later assigned to des.
                val p = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                p.topMargin = context!!.resources.getDimension(R.dimen.dp6).toInt()
                p.width = context!!.resources.getDimension(R.dimen.dp12).toInt()
                p.height = context!!.resources.getDimension(R.dimen.dp12).toInt()
                p.leftMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
                essence?.visibility = View.VISIBLE
                essence?.layoutParams = p
            }else{
                // Hiding the badge in the else branches resets rows recycled from an entry that
                // showed it.
                essence?.visibility = View.GONE
            }
            // New params replace any earlier ones, so margins from a previous bind do not carry
            // over, and any RelativeLayout rules the view had from its layout file are dropped as
            // well.
            des?.layoutParams = p
        }else {
            faceImage?.visibility = View.VISIBLE
            val p2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            p2.topMargin = context!!.resources.getDimension(R.dimen.dp6).toInt()
            if("1".equals(model.essence, ignoreCase = true) && StringHelper.isEmpty(model.des) == false){
                p2.leftMargin = context!!.resources.getDimension(R.dimen.dp20).toInt()
                val p = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Apart from the description's top margin, the only difference from the no-image
                // branch is this dp10 badge top margin instead of dp6.
                p.topMargin = context!!.resources.getDimension(R.dimen.dp10).toInt()
                p.width = context!!.resources.getDimension(R.dimen.dp12).toInt()
                p.height = context!!.resources.getDimension(R.dimen.dp12).toInt()
                p.leftMargin = context!!.resources.getDimension(R.dimen.dp15).toInt()
                essence?.layoutParams = p
                essence?.visibility = View.VISIBLE
            }else{
                essence?.visibility = View.GONE
            }
            des?.layoutParams = p2
            // picasso is asserted non-null; the gray placeholder shows while loading and on
            // failure, the image is resized to 220x150 pixels and center-cropped, and the request
            // is tagged with streamName.
            picasso!!.load(model.faceImg)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .error(R.drawable.live_pic_light_gray)
                    .resize(220, 150)
                    .centerCrop()
                    .config(Bitmap.Config.ARGB_8888)
                    .tag(streamName)
                    .into(faceImage)
        }
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both events carry this holder's simple class name and the bound position and are
                // sent before navigating.
                adapterInterface?.adapterInterface0("Custom0730", this@HolderArticleNew.javaClass.simpleName, position)
                adapterInterface?.adapterInterface0("clickItem0731", this@HolderArticleNew.javaClass.simpleName, position)

                val info = Info()
                info.idString = model.idString
                info.uid = model.uid
                info.avatarurl = model.avatar
                info.user_name = model.userName
                info.medal_level_url = model.medalLevelUrl
                // Only a non-empty dataUrl sets the cache URL, together with cacheTimeLong 0;
                // otherwise those Info fields keep their defaults.
                if(!StringHelper.isEmpty(model.dataUrl)){
                    info.urlCache = model.dataUrl
                    info.cacheTimeLong = 0L
                }
                // context must be non-null at click time or the !! throws.
                IntentNavigator.getIntent().navigate(context!!, "info", info,ArticleActivity())
            }
        })
    }

}
