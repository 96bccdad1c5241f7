/*
 * Fills one list row from a FormModel on top of the BaseViewHolderPic3 base: avatar, medals, a
 * text line, a route-and-price block chosen by model.type, a three-image strip, a browse-count
 * label and click handlers. initViews looks up the extra views and must run before bindData, which
 * writes to them through safe calls and so silently skips any that are still null. The picture,
 * browse-count and route blocks set visibility in every branch, so a reused holder does not keep
 * the previous row's state. Clicks leave three ways: the collect and like rows call
 * BottomInterface with the position, and a tap on the whole row reports to the adapter and opens
 * the detail screen.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderShaidanDquanBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import unnamed.Logger

/**
 * The constructor casts bind to ViewholderShaidanDquanBinding, so a binding inflated from any
 * other layout throws ClassCastException when the holder is built.
 */
class HolderShaiDanDquan(bind: ViewDataBinding, context: Context?, picModel: PicModel, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolderPic3<FormModel, Any>(bind, context, picModel, mh) {
    var binding: ViewholderShaidanDquanBinding? = bind as ViewholderShaidanDquanBinding
    /**
     * These view fields stay null until initViews fills them from the item view.
     */
    var rootLayout: RelativeLayout? = null
    var chuFaText: TextView? = null
    var fanHuiText: TextView? = null
    var midImage: ImageView? = null
    var priceText: TextView? = null
    var priceDesText: TextView? = null
    var timeText: TextView? = null
    fun bindData(
        adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?,
        mBottomInterface: BottomInterface,
        model: FormModel,
        picModel: PicModel,
        position: Int
    ) {
        bindMixtureItem(model)

        // The avatar is loaded only when non-empty, and this method does not clear avatarView
        // otherwise; avatarView!! throws if the base class left it null.
        if (!StringHelper.isEmpty(model.avatar))
            loadAvatar(model.avatar!!, avatarView!!)

        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        (this@HolderShaiDanDquan.binding?.line5 as TextView).text = model.gouMaiXinDe
        // Only "1", compared ignoring case, selects dq_wangfan; null, "0" or any other text falls
        // to dq_dancheng.
        if ("1".equals(model.danChengWangFan, ignoreCase = true)) {//0单程1往返
            midImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
        } else {
            midImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
        }
        when (model.type) {
            // Shows both city texts, the middle image and the block, setting them VISIBLE again
            // because the 酒店晒单 case may have hidden them on a reused holder.
            PresenterShaiDan.Type.机票晒单 -> {
                chuFaText?.text = model.chuFaCity//出发城市
                fanHuiText?.text = model.fanHuiCity//返回城市
                priceText?.text = model.renJunHanShui//人均含税价格
                priceDesText?.text = model.priceDes
                fanHuiText?.visibility = View.VISIBLE
                midImage?.visibility = View.VISIBLE
                rootLayout?.visibility = View.VISIBLE
            }
            // Only the first city slot and the price are used, with the fixed label "房价", so the
            // return text and middle image are hidden.
            PresenterShaiDan.Type.酒店晒单 -> {
                chuFaText?.text = model.hotel
                priceText?.text = model.meiWanFangJia
                priceDesText?.text = "房价"
                fanHuiText?.visibility = View.GONE
                midImage?.visibility = View.GONE
                rootLayout?.visibility = View.VISIBLE
            }
            // The 其他晒单 and 保险理赔晒单 cases clear only priceText and hide the whole block; the city
            // and label texts keep their old values.
            PresenterShaiDan.Type.其他晒单 -> {
                priceText?.text = ""
                rootLayout?.visibility = View.GONE
            }
            PresenterShaiDan.Type.保险理赔晒单 -> {
                priceText?.text = ""
                rootLayout?.visibility = View.GONE
            }
            else -> {
                rootLayout?.visibility = View.GONE
            }
        }

        // Null or empty listPicOrigin hides the picture strip; otherwise pic3Wid is passed as both
        // size arguments, and image0, image1 and image2 must all have been found, as the !! casts
        // throw otherwise.
        val urlS = model.listPicOrigin
        if (urlS != null && urlS.size > 0) {
            picsLayout?.visibility = View.VISIBLE
            setUrls(model.listPicOrigin, "-200")
            bindThreeImages(BaseViewHolderPic3.picStyle(), picModel.pic3Wid, picModel.pic3Wid,
                    model.listPicOrigin!!, image0!!, image1!!, image2!!)
        } else {
            picsLayout?.visibility = View.GONE
        }
        // Both branches set visibility, so a row without a browse count hides a label that a
        // previous row showed.
        if (!StringHelper.isEmpty(model.browseNum)) {
            timeText?.visibility = View.VISIBLE
            timeText?.text = model.browseNum//浏览次数
        }else{
            timeText?.visibility=View.GONE
        }

        bindLiveForm(model)

        // Listeners are replaced on every bind and capture this call's position, so each click
        // reports the position the row was last bound at.
        llCollect?.setOnClickListener(ShaiDanDquanPrimaryClick(mBottomInterface, position))
        llZan?.setOnClickListener(ShaiDanDquanSecondaryClick(mBottomInterface, position))
        // A row tap first sends "Custom0730" then "clickItem0731" to the adapter, each with this
        // holder's simple class name and position, logs the id, then starts
        // ShaiDanDiscloseDetailActivity for result with request code 2015 and the model under key
        // "model"; context must be an Activity or the cast throws.
        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adapterInterface?.adapterInterface0("Custom0730", this@HolderShaiDanDquan.javaClass.simpleName, position)
                adapterInterface?.adapterInterface0("clickItem0731", this@HolderShaiDanDquan.javaClass.simpleName, position)
                Logger.d("id=" + model.idString)
                IntentNavigator.getInstance().navigateForResult(context as Activity, "model", model, 2015, ShaiDanDiscloseDetailActivity())
            }
        })
    }

    /**
     * Nested rather than inner, so the listener holds only the callback and position; it calls
     * onBottomF with TypeClick.ShaiDan and a null last argument.
     */
    private class ShaiDanDquanPrimaryClick(private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            bottomInterface.onBottomF(position, MultifariousClickUtil.TypeClick.ShaiDan, null)
        }
    }

    private class ShaiDanDquanSecondaryClick(private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            bottomInterface.onBottomD(position, MultifariousClickUtil.TypeClick.ShaiDan, null)
        }
    }

    /**
     * Base setup runs first, bindViews, layoutImages then findViews, before this holder's own
     * lookups; a null view leaves every field here null.
     */
    override fun initViews(view: View?) {
        bindViews()
        layoutImages()
        findViews()
        rootLayout = view?.findViewById(R.id.relativeLayoutInsddi) as RelativeLayout?
        chuFaText = view?.findViewById(R.id.tvInsddiChuFa) as TextView?
        fanHuiText = view?.findViewById(R.id.tvInsddiFanHui) as TextView?
        midImage = view?.findViewById(R.id.imgInsddiMiddle) as ImageView?
        priceText = view?.findViewById(R.id.tvInsddiPrice) as TextView?
        priceDesText = view?.findViewById(R.id.tvInsddiPriceDes) as TextView?
        timeText = view?.findViewById(R.id.tvVhiTime) as TextView?
    }
}
