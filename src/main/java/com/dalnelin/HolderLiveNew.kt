/*
 * Fills a list row from a FormModel with a type label, avatar, medals, subject, up to three
 * pictures and a video marker. The constructor runs initViews itself, so the base-class views and
 * subjectView are ready before bindData. Collect and zan taps go to BottomInterface through the
 * two small listener classes, which keep the row position. A tap on the row first reports two
 * events to the adapter callback, then packs the item's details into an Info and opens
 * LiveDetailActivity with it under the key "info".
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface
import com.mvc.info.Info
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.view.LiveDetailActivity

class HolderLiveNew(itemView: View, context: Context?, picModel: PicModel?,
                    mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any?>?) : BaseViewHolderPic3<Any?, Any?>(itemView, context, picModel, mh) {
    var subjectView: TextView? = null

    init {
        initViews(itemView)
    }

    /**
     * Base-class setup runs first, in the order bindViews, layoutImages, findViews, and
     * subjectView is looked up after it.
     */
    public override fun initViews(v: View?) {
        bindViews()
        layoutImages()
        findViews()
        subjectView = v?.findViewById<TextView>(R.id.tvIncludeSubject0)
    }

    fun bindData(type: Int, adapterCallback: BaseRecyclerViewAdapter1023.AdapterInterface?, mBottomInterface: BottomInterface,
                 model: FormModel, picModel: PicModel, position: Int) {
        bindMixtureItem(model)
        // Type 218 gets its own text, a green colour and a green background. Any other type
        // changes only colour and background and leaves the label text as it was.
        if (218 == type) {
            typeView?.setText("分享")
            typeView?.setTextColor(context!!.getResources().getColor(R.color.green_63c774))
            typeView?.setBackgroundResource(R.drawable.bg_radius_green0)
        } else {
            typeView?.setTextColor(context!!.getResources().getColor(R.color.destination_999999))
            typeView?.setBackgroundResource(R.drawable.bg_radius_gray1)
        }
        // With a blank avatar no load starts, and the avatar view keeps its current image.
        if (!StringHelper.isBlank(model.avatar)) {
            loadAvatar(model.avatar!!, avatarView!!)
        }
        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)
        subjectView?.setText(model.subject)
        bindLiveForm(model)
        val list = model.listPicOrigin
        if (null != list && list.size > 0) {
            picsLayout?.setVisibility(View.VISIBLE)
            // Each picture URL gets the "-600" suffix, and the same pic3Wid value is passed as
            // both size arguments.
            setUrls(list, "-600")
            val style = BaseViewHolderPic3.imageStyle()
            bindThreeImages(style, picModel.pic3Wid, picModel.pic3Wid, list, image0!!, image1!!, image2!!)
        } else {

            picsLayout?.setVisibility(View.GONE)
        }
        if (false == StringHelper.isEmpty(model.videoUrl)) {
            videoLayout?.setVisibility(View.VISIBLE)
        } else {
            videoLayout?.setVisibility(View.GONE)
        }
        llCollect?.setOnClickListener(LiveNewFirstClickListener(mBottomInterface, position))
        llZan?.setOnClickListener(LiveNewSecondClickListener(mBottomInterface, position))
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adapterCallback?.adapterInterface0("Custom0730", this@HolderLiveNew.javaClass.getSimpleName(), position)
                adapterCallback?.adapterInterface0("clickItem0731", this@HolderLiveNew.javaClass.getSimpleName(), position)
                val info = Info()
                info.setLive_id(model.idString)
                info.setUid(model.uid)
                info.setAvatarurl(model.avatar)
                info.setUser_name(model.userName)
                info.medal_level_url = model.medalLevelUrl
                info.setPosition_(position)
                info.setDetail_content(model.subject)
                info.setIsZan(model.statusZan)
                info.setZan(model.numZan)
                info.setIsFav(model.statusCollect)
                info.setComment_count(model.numComment)
                // A non-empty dataUrl marks the Info as "from_push" and hands over that URL with a
                // cache time of zero.
                if (false == StringHelper.isEmpty(model.dataUrl)) {
                    info.setFlag("from_push")
                    info.setUrlCache(model.dataUrl)
                    info.setCacheTimeLong(0L)
                }
                IntentNavigator.getIntent().navigate(context!!, "info", info, LiveDetailActivity())
            }
        })
    }

}
