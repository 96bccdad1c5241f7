/*
 * Fills one list row for a featured shared-order post: shared header fields through
 * bindMixtureItem, a restyled type label, avatar, medals, body text and up to three pictures. A
 * click on the row opens the detail screen. initViews runs the base bindViews and layoutImages
 * before looking up the body text view, and bind relies on all of these lookups. On a click, the
 * row is reported to the adapter callback before navigating.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface
import com.mvc.tag.Tag0
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.AppUtils
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import unnamed.Logger

/**
 * 精华晒单条目
 */
internal class HolderShaiDanEssence : BaseViewHolderPic3<FormModel, Any> {
    var subjectText: TextView? = null

    constructor(view: View,context: Context?,picModel: PicModel,holderInterface: BaseViewHolder1023.HolderInterface0520<Any,Any,Any>?) : super(view,context,picModel,holderInterface) {
    }

    fun bind(adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?,mBottomInterface: BottomInterface,
             fmodel: FormModel,
             picModel: PicModel, position: Int) {
        bindMixtureItem(fmodel)
        // The type label gets a light gray fill and stroke, stroke width 1, dp2 rounded corners
        // and brown text. It also gets new layout params that pin it to the parent's right edge,
        // centred vertically, dp16 tall, with a dp15 right margin and a dp10 left margin.
        var tag: Tag0 = Tag0()
        tag.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f7f2eb)).getDefaultColor()
        tag.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f7f2eb)).getDefaultColor()
        tag.strokeWidth = 1f
        tag.cornerRadius = context!!.resources.getDimension(R.dimen.dp2)
        typeView?.setBackground(AppUtils.Instance().createNormalTagDrawable(tag))
        typeView?.setTextColor(ContextCompat.getColor(context!!,R.color.brown_b8945f) )
        var params : RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.height = context!!.resources.getDimension(R.dimen.dp16).toInt()
        params.rightMargin = (context!!.resources.getDimension(R.dimen.dp15)).toInt()
        params.leftMargin = (context!!.resources.getDimension(R.dimen.dp10)).toInt()
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        typeView?.setLayoutParams(params)
        // The padding is dp5 on the left and right and none at the top and bottom; the pixel
        // dimensions are truncated by toInt.
        typeView?.setPadding(context!!.resources.getDimension(R.dimen.dp5).toInt(),
                0,context!!.resources.getDimension(R.dimen.dp5).toInt(),
                0)
        // An empty avatar URL skips loading and leaves the avatar view as it was.
        if (!StringHelper.isEmpty(fmodel.avatar)) {
            loadAvatar(fmodel.avatar!!,avatarView!!)
        }
        bindMedals(picModel.density,fmodel.medalLevelUrl,fmodel.dquanLevel)
        subjectText?.text = fmodel.gouMaiXinDe
        val listPicOrigin = fmodel.listPicOrigin
        // Pictures show only for a non-empty original-picture list; otherwise the picture area is
        // hidden.
        if (listPicOrigin != null && listPicOrigin.size > 0) {
            picsLayout?.visibility = View.VISIBLE
            setUrls(fmodel.listPicOrigin,"-200")
            bindThreeImages(BaseViewHolderPic3.threeImageKey(),picModel.pic3Wid,
                    picModel.pic3Wid,fmodel.listPicOrigin!!, image0!!,image1!!,image2!!)
        } else {
            picsLayout?.visibility = View.GONE
        }

        // A click sends two adapter events, "Custom0730" then "clickItem0731", each with this
        // class's simple name and the row position. It then logs the id and opens the detail
        // activity for a result with request code 2015. context must be an Activity.
        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adapterInterface?.adapterInterface0("Custom0730",this@HolderShaiDanEssence.javaClass.simpleName,position)
                adapterInterface?.adapterInterface0("clickItem0731",this@HolderShaiDanEssence.javaClass.simpleName,position)
                Logger.d("id=" + fmodel.idString)
                IntentNavigator.getIntent().navigateForResult(context as Activity,"model",fmodel,2015,ShaiDanDiscloseDetailActivity())
            }
        })

    }
    /**
     * A null view leaves subjectText null.
     */
    override fun initViews(view: View?) {
        bindViews()
        layoutImages()
        subjectText    = view?.findViewById(R.id.tvIncludeSubject0) as TextView?

    }
}
