/*
 * Binds one list row from a FormModel like HolderShaiDanDquan, but for the
 * ViewholderShaidanDquan2Binding layout: it starts with bindHighlightedItem, shows only the first
 * picture through bindOneImage, has no browse-count label and finishes with bindFormAlt. initViews
 * must run before bindData, because the route views it looks up start null and are written through
 * safe calls. The type switch decides whether the route-and-price block shows cities, a hotel
 * price or nothing. The collect and like rows forward the position to BottomInterface, and a row
 * tap notifies the adapter and opens the detail screen.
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
import com.zenvabex.app.databinding.ViewholderShaidanDquan2Binding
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
 * Building the holder with a binding of any other generated type fails at the cast to
 * ViewholderShaidanDquan2Binding.
 */
class HolderShaiDanDquan0910(bind: ViewDataBinding, context: Context?, picModel: PicModel, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolderPic3<FormModel, Any>(bind, context, picModel, mh) {
    var binding: ViewholderShaidanDquan2Binding? = bind as ViewholderShaidanDquan2Binding
    /**
     * Null until initViews runs; the layout ids match the other holder's, so both layouts must
     * define them.
     */
    var rootLayout: RelativeLayout? = null
    var chuFaText: TextView? = null
    var fanHuiText: TextView? = null
    var midImage: ImageView? = null
    var priceText: TextView? = null
    var priceDesText: TextView? = null

    fun bindData(
        adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?,
        mBottomInterface: BottomInterface,
        model: FormModel,
        picModel: PicModel,
        position: Int
    ) {
        bindHighlightedItem(model)

        // avatarView!! throws if the base class did not find it; an empty avatar leaves the view
        // as it was.
        if (!StringHelper.isEmpty(model.avatar))
            loadAvatar(model.avatar!!, avatarView!!)

        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        (this@HolderShaiDanDquan0910.binding?.line5 as TextView).text = model.gouMaiXinDe
        // Case-insensitive match on "1" picks dq_wangfan; a null or any other value picks
        // dq_dancheng.
        if ("1".equals(model.danChengWangFan, ignoreCase = true)) {//0单程1往返
            midImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
        } else {
            midImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
        }
        when (model.type) {
            // The flight case restores VISIBLE on the return text and middle image, which the
            // hotel case hides on a recycled holder.
            PresenterShaiDan.Type.机票晒单 -> {
                chuFaText?.text = model.chuFaCity//出发城市
                fanHuiText?.text = model.fanHuiCity//返回城市
                priceText?.text = model.renJunHanShui//人均含税价格
                priceDesText?.text = model.priceDes
                fanHuiText?.visibility = View.VISIBLE
                midImage?.visibility = View.VISIBLE
                rootLayout?.visibility = View.VISIBLE
            }
            // Uses the first city slot for the hotel name and a fixed "房价" label, hiding the
            // second city and the middle image.
            PresenterShaiDan.Type.酒店晒单 -> {
                chuFaText?.text = model.hotel
                priceText?.text = model.meiWanFangJia
                priceDesText?.text = "房价"
                fanHuiText?.visibility = View.GONE
                midImage?.visibility = View.GONE
                rootLayout?.visibility = View.VISIBLE
            }
            // Clears the price and hides the block, leaving the city and label texts unchanged;
            // 其他晒单 below does the same.
            PresenterShaiDan.Type.保险理赔晒单 -> {
                priceText?.text = ""
                rootLayout?.visibility = View.GONE
            }
            PresenterShaiDan.Type.其他晒单 -> {
                priceText?.text = ""
                rootLayout?.visibility = View.GONE
            }
            else -> {
                rootLayout?.visibility = View.GONE
            }
        }

        // Null or empty listPicOrigin hides the strip; otherwise only image0 is filled, sized with
        // pic3Wid for both size arguments.
        val urlS = model.listPicOrigin
        if (urlS != null && urlS.size > 0) {
            picsLayout?.visibility = View.VISIBLE
            setUrls(model.listPicOrigin, "-200")
            bindOneImage(BaseViewHolderPic3.picStyle(), picModel.pic3Wid, picModel.pic3Wid,
                    model.listPicOrigin!!, image0!!)
        } else {
            picsLayout?.visibility = View.GONE
        }

        bindFormAlt(model)

        // New listeners on each bind carry this call's position, so clicks report the last bound
        // position.
        llCollect?.setOnClickListener(ShaiDanDquan0910PrimaryClick(mBottomInterface, position))
        llZan?.setOnClickListener(ShaiDanDquan0910SecondaryClick(mBottomInterface, position))
        // On tap the adapter gets "Custom0730" and then "clickItem0731", the id is logged, and the
        // detail screen starts for result with request code 2015; a non-Activity context makes the
        // cast throw.
        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adapterInterface?.adapterInterface0("Custom0730", this@HolderShaiDanDquan0910.javaClass.simpleName, position)
                adapterInterface?.adapterInterface0("clickItem0731", this@HolderShaiDanDquan0910.javaClass.simpleName, position)
                Logger.d("id=" + model.idString)
                IntentNavigator.getInstance().navigateForResult(context as Activity, "model", model, 2015, ShaiDanDiscloseDetailActivity())
            }
        })
    }

    private class ShaiDanDquan0910PrimaryClick(private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            bottomInterface.onBottomF(position, MultifariousClickUtil.TypeClick.ShaiDan, null)
        }
    }

    /**
     * Holds just the callback and position; sends onBottomD with TypeClick.ShaiDan and a null last
     * argument.
     */
    private class ShaiDanDquan0910SecondaryClick(private val bottomInterface: BottomInterface, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            bottomInterface.onBottomD(position, MultifariousClickUtil.TypeClick.ShaiDan, null)
        }
    }

    /**
     * Runs bindViews, layoutImages and findViews before the lookups below; with a null view every
     * field here stays null.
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
    }
}
