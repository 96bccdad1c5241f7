/*
 * Fills one list row for a shared-order post from a FormModel: user name, type, time, body text,
 * avatar, a flight or hotel summary box and up to three pictures, and makes the row open a detail
 * screen. The constructor passes everything to BaseViewHolderPic3. The initViews override looks up
 * this row's views and then calls layoutImages. Every view field starts null, so bind depends on
 * those lookups having run first. Apart from the click listener it replaces, bind keeps no state
 * between calls.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.callback.BottomInterface
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import unnamed.Logger

/**
 * 晒单动态条目：用户信息、机票/酒店信息及图片
 */
internal class HolderShaiDanDynamic : BaseViewHolderPic3<FormModel, Any> {
    /**
     * Box holding the route or hotel summary; hidden for any post type other than the two that
     * bind handles.
     */
    var containerLayout: RelativeLayout? = null
    var userNameText: TextView? = null
    var avatarView2: ImageView? = null
    var typeText: TextView? = null
    var timeText: TextView? = null
    var subjectText: TextView? = null
    var chuFaText: TextView? = null
    var fanHuiText: TextView? = null
    var middleImage: ImageView? = null
    var priceText: TextView? = null
    var priceDesText: TextView? = null

    constructor(view: View,context: Context?,picModel: PicModel,holderInterface: BaseViewHolder1023.HolderInterface0520<Any,Any,Any>?) : super(view,context,picModel,holderInterface) {
    }

    fun bind(bi: BottomInterface?,
             fmodel: FormModel,
             picModel: PicModel, position: Int) {
        userNameText?.text = fmodel.userName
        typeText?.text = fmodel.displayStr
        timeText?.text = fmodel.dateline
        subjectText?.text = fmodel.gouMaiXinDe
        // With no avatar URL, any pending Picasso load on the view is cancelled and the image
        // cleared, so a reused row does not keep showing the previous user's avatar.
        if (!StringHelper.isEmpty(fmodel.avatar)) {
            loadAvatar(fmodel.avatar!!,avatarView2!!)
        } else {
            avatarView2?.let { FanApplication.picasso?.cancelRequest(it) }
            avatarView2?.setImageDrawable(null)
        }
        // A danChengWangFan of "1", compared ignoring case, selects the round-trip icon; any other
        // value, null included, selects the one-way icon.
        if ("1".equals(fmodel.danChengWangFan,true)) {// 单程，往返
            middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
        } else {
            middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
        }
        // Flight posts show departure and return cities with the per-person tax-included price.
        // Hotel posts put the hotel name in the departure text and hide the return city and route
        // icon. Both branches set visibility again because a reused holder may last have shown the
        // other type.
        when (fmodel.type) {
            PresenterShaiDan.Type.机票晒单 -> {
                chuFaText?.text = fmodel.chuFaCity
                fanHuiText?.text = fmodel.fanHuiCity
                priceText?.text = fmodel.renJunHanShui
                priceDesText?.text = "含税"
                fanHuiText?.visibility = View.VISIBLE
                middleImage?.visibility = View.VISIBLE
                containerLayout?.visibility = View.VISIBLE
            }
            PresenterShaiDan.Type.酒店晒单 -> {
                chuFaText?.text = fmodel.hotel
                priceText?.text = fmodel.meiWanFangJia
                priceDesText?.text = "房价"
                fanHuiText?.visibility = View.GONE
                middleImage?.visibility = View.GONE
                containerLayout?.visibility = View.VISIBLE
            }
            else -> {
                containerLayout?.visibility = View.GONE
            }
        }
        val listPicOrigin = fmodel.listPicOrigin
        // Pictures show only when the original-picture list has at least one entry. The list goes
        // to setUrls with the key "-200", and bindThreeImages gets picModel.pic3Wid for both size
        // arguments.
        if (listPicOrigin != null && listPicOrigin.size > 0) {
            picsLayout?.visibility = View.VISIBLE
            setUrls(fmodel.listPicOrigin,"-200")
            bindThreeImages(BaseViewHolderPic3.threeImageKey(),picModel.pic3Wid,
                    picModel.pic3Wid,fmodel.listPicOrigin!!, image0!!,image1!!,image2!!)
        } else {
            picsLayout?.visibility = View.GONE
        }

        // Each bind replaces the row's click listener so that it captures the current model. A
        // click logs the id and starts the detail activity for a result with request code 2015,
        // passing the model under the key "model". context must be an Activity, or the cast
        // throws.
        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Logger.d("id=" + fmodel.idString)
                IntentNavigator.getIntent().navigateForResult(context as Activity,"model",fmodel,2015,ShaiDanDiscloseDetailActivity())
            }
        })

    }
    /**
     * A null view leaves all these fields null. layoutImages runs after the lookups.
     */
    override fun initViews(view: View?) {

        avatarView2    = view?.findViewById(R.id.img_discovery_fragment_head) as ImageView?
        userNameText   = view?.findViewById(R.id.tv_discovery_fragment_username) as TextView?
        typeText       = view?.findViewById(R.id.tv_discovery_fragment_type) as TextView?
        timeText       = view?.findViewById(R.id.tv_discovery_fragment_time) as TextView?
        subjectText    = view?.findViewById(R.id.tvIncludeSubject0) as TextView?
        containerLayout    = view?.findViewById(R.id.relativeLayoutInsddi) as RelativeLayout?
        chuFaText    = view?.findViewById(R.id.tvInsddiChuFa) as TextView?
        fanHuiText    = view?.findViewById(R.id.tvInsddiFanHui) as TextView?
        middleImage    = view?.findViewById(R.id.imgInsddiMiddle) as ImageView?
        priceText    = view?.findViewById(R.id.tvInsddiPrice) as TextView?
        priceDesText    = view?.findViewById(R.id.tvInsddiPriceDes) as TextView?
        layoutImages()
    }

}
