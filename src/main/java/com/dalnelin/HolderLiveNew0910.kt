/*
 * Fills a list row from a FormModel with a type label, avatar, medals, subject and a single
 * picture. The constructor runs initViews, which finishes base-class setup before it finds
 * subjectView and layout. Collect and zan taps go to BottomInterface through the 0910 listener
 * classes, with the row position. A tap on the row reports two adapter events, then opens
 * LiveDetailActivity with an Info built from the model.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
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

class HolderLiveNew0910(itemView: View, context: Context?, picModel: PicModel?,
                        mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any?>?) : BaseViewHolderPic3<Any?, Any?>(itemView, context, picModel, mh) {
    var layout: RelativeLayout? = null
    var subjectView: TextView? = null

    init {
        initViews(itemView)
    }

    public override fun initViews(v: View?) {
        bindViews()
        layoutImages()
        findViews()
        subjectView = v?.findViewById<TextView>(R.id.tvIncludeSubject0)
        layout = v?.findViewById<RelativeLayout>(R.id.relativeLayoutInsddi)
    }

    fun bindData(type: Int, adapterCallback: BaseRecyclerViewAdapter1023.AdapterInterface?, mBottomInterface: BottomInterface,
                 model: FormModel, picModel: PicModel, position: Int) {
        bindMixtureItem(model)
        // The label is shown, white on green, only for type 218, and it is hidden for every other
        // type.
        if (218 == type) {
            typeView?.setText("分享")
            typeView?.setTextColor(context!!.getResources().getColor(R.color.white))
            typeView?.setBackgroundResource(R.drawable.bg_radius_green1)
            typeView?.setVisibility(View.VISIBLE)
        } else {
            typeView?.setVisibility(View.GONE)
        }
        // layout is hidden on every bind, and nothing in this class shows it again.
        layout?.setVisibility(View.GONE)
        // A blank avatar skips the load and leaves the avatar view's current image.
        if (!StringHelper.isBlank(model.avatar)) {
            loadAvatar(model.avatar!!, avatarView!!)
        }
        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)
        subjectView?.setText(model.subject)
        bindFormAlt(model)
        val list = model.listPicOrigin
        if (null != list && list.size > 0) {
            picsLayout?.setVisibility(View.VISIBLE)
            // setUrls receives the whole list with the "-600" suffix, but only image0 is bound.
            setUrls(list, "-600")
            val style = BaseViewHolderPic3.imageStyle()
            bindOneImage(style, picModel.pic3Wid, picModel.pic3Wid, list, image0!!)
        } else {
            picsLayout?.setVisibility(View.GONE)
        }
        llCollect?.setOnClickListener(LiveNew0910FirstClickListener(mBottomInterface, position))
        llZan?.setOnClickListener(LiveNew0910SecondClickListener(mBottomInterface, position))
        // The two adapter calls go out before navigation: "Custom0730" first, then
        // "clickItem0731", each with this class's simple name.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adapterCallback?.adapterInterface0("Custom0730", this@HolderLiveNew0910.javaClass.getSimpleName(), position)
                adapterCallback?.adapterInterface0("clickItem0731", this@HolderLiveNew0910.javaClass.getSimpleName(), position)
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
                // When dataUrl is set, the Info is flagged "from_push" and carries that URL with a
                // zero cache time.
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
