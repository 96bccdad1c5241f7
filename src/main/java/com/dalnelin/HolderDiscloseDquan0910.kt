/*
 * Binds a disclose feed row that, besides author, badges, medals and time, can show a route with
 * departure and return cities, a one-way or round-trip icon and an optional price line. The
 * constructor casts the binding to ViewholderShaidanDquan2Binding, and initViews resolves the
 * route and price views that bindModel fills on each bind. Only the first picture is shown, even
 * though the base handles three. Taps on llCollect and llZan go to a BottomInterface with the
 * bound position. A tap on the row reports to the adapter and opens the detail screen for a
 * result.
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
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.StringUtils
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import unnamed.Logger

/**
 * 爆料，带出发/返回城市与价格
 */
class HolderDiscloseDquan0910(
    bind: ViewDataBinding, context: Context?, picModel: PicModel,
    mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
)
    : BaseViewHolderPic3<FormModel, Any>(bind, context, picModel, mh) {

    /**
     * Container of the route block; it is shown only when the model has a departure city.
     */
    var relativeLayout: RelativeLayout? = null
    var departureView: TextView? = null //出发城市
    var returnView: TextView? = null //返回城市
    /**
     * Shows one of two drawables, chosen from danChengWangFan in bindModel.
     */
    var middleImage: ImageView? = null
    var priceView: TextView? = null  //价格
    var priceDesView: TextView? = null //价格说明
    var priceSymbolView: TextView? = null //￥

    var binding:ViewholderShaidanDquan2Binding? = null

    init {
        // Throws ClassCastException if a different binding type was inflated.
        binding =  bind as ViewholderShaidanDquan2Binding?
    }

    override fun initViews(view: View?) {
        bindViews()
        layoutImages()
        findViews()
        relativeLayout = view?.findViewById(R.id.relativeLayoutInsddi) ?: null
        departureView = view?.findViewById(R.id.tvInsddiChuFa) ?: null
        returnView = view?.findViewById(R.id.tvInsddiFanHui) ?: null
        middleImage = view?.findViewById(R.id.imgInsddiMiddle) ?: null
        priceView = view?.findViewById(R.id.tvInsddiPrice) ?: null
        priceDesView = view?.findViewById(R.id.tvInsddiPriceDes) ?: null
        priceSymbolView = view?.findViewById(R.id.tvInsddiPriceSymbol) ?: null
    }

    fun bindModel(adapter: BaseRecyclerViewAdapter1023.AdapterInterface?,
                  mBottomInterface: BottomInterface, model: FormModel, picModel: PicModel, position: Int) {
        userNameView?.text = model.userName
        typeView?.text = model.displayStr
        typeView?.setTextColor(context!!.resources.getColor(R.color.white))
        typeView?.setBackgroundResource(R.drawable.bg_radius_red3)
        // The validity badge is hidden when its text is empty. The text "已过期", compared ignoring
        // case, turns it gray; any other text turns it red.
        if(!StringUtils.isEmpty(model.youXiaoQiLeiXing)) {
            validityView?.visibility = View.VISIBLE
            validityView?.text = model.youXiaoQiLeiXing
            if("已过期".equals(model.youXiaoQiLeiXing, true)) {
                validityView?.setTextColor(context!!.resources.getColor(R.color.destination_999999))
                validityView?.setBackgroundResource(R.drawable.bg_radius_gray1)
            } else {
                validityView?.setTextColor(context!!.resources.getColor(R.color.red_fa5e46))
                validityView?.setBackgroundResource(R.drawable.bg_radius_red1)
            }
        } else {
            validityView?.visibility = View.GONE
        }
        (binding?.line5 as TextView).text = model.gouMaiXinDe

        if(!StringUtils.isEmptyValue(model.avatar)) {
            loadAvatar(model.avatar!!, avatarView!!)
        }

        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        // The whole route block depends on chuFaCity alone. For example, a model with a return
        // city but no departure city shows no route at all.
        if(StringUtils.isEmpty(model.chuFaCity)) {
            relativeLayout?.visibility = View.GONE
        } else {
            relativeLayout?.visibility = View.VISIBLE
            departureView?.text = model.chuFaCity
            // The return city is written even when empty, so a departure can appear beside a blank
            // return.
            returnView?.text = model.fanHuiCity
            // The amount alone toggles the symbol, amount and description together, so an empty
            // priceDes still leaves all three visible.
            if(StringUtils.isEmpty(model.renJunHanShui)) {
                priceSymbolView?.visibility = View.GONE
                priceView?.visibility = View.GONE
                priceDesView?.visibility = View.GONE
            } else {
                priceSymbolView?.visibility = View.VISIBLE
                priceView?.visibility = View.VISIBLE
                priceDesView?.visibility = View.VISIBLE
                priceView?.text = model.renJunHanShui
                priceDesView?.text = model.priceDes
            }
            // Only the string "1" selects dq_wangfan; null, "0" or any other value falls back to
            // dq_dancheng.
            if("1".equals(model.danChengWangFan, true)) {
                middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
            } else {
                middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
            }
        }
        if(model.listPicOrigin != null && model.listPicOrigin!!.size > 0) {
            picsLayout?.visibility = View.VISIBLE
            setUrls(model.listPicOrigin, "-200")
            // Only image0 is filled here, as a square pic3Wid by pic3Wid cell.
            bindOneImage(BaseViewHolderPic3.accessor.picTag(), picModel.pic3Wid, picModel.pic3Wid, model.listPicOrigin!!, image0!!)
        } else {
            picsLayout?.visibility = View.GONE
        }
        // In this layout the date goes to topTimeView and is hidden when empty; there is no
        // view-count fallback.
        if(StringUtils.isEmpty(model.dateline)) {
            topTimeView?.visibility = View.GONE
        } else {
            topTimeView?.visibility = View.VISIBLE
            topTimeView?.text = model.dateline
        }

        bindFormAlt(model)

        // Both listeners are replaced on each bind, so a recycled holder reports its current
        // position.
        llCollect?.setOnClickListener(DquanPrimaryClickListener(mBottomInterface, position))
        llZan?.setOnClickListener(DquanSecondaryClickListener(mBottomInterface, position))
        itemView?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                adapter?.adapterInterface0("Custom0730", this@HolderDiscloseDquan0910.javaClass.simpleName, position)
                adapter?.adapterInterface0("clickItem0731", this@HolderDiscloseDquan0910.javaClass.simpleName, position)
                Logger.d("id="+model.idString)
                // Throws if context is not an Activity; the model is passed under the key "model".
                IntentNavigator.getIntent().navigateForResult(context as Activity, "model",
                    model, 2015, ShaiDanDiscloseDetailActivity())
            }
        })
    }

    /**
     * An llCollect tap calls onBottomF with the ShaiDan type and a null payload.
     */
    private class DquanPrimaryClickListener(private val bottomInterface: BottomInterface, private val position: Int): View.OnClickListener {
        override fun onClick(v: View?) {
            bottomInterface.onBottomF(position, MultifariousClickUtil.TypeClick.ShaiDan, null as Any?)
        }
    }

    /**
     * An llZan tap passes the same arguments to onBottomD instead.
     */
    private class DquanSecondaryClickListener(private val bottomInterface: BottomInterface, private val position: Int): View.OnClickListener {
        override fun onClick(v: View?) {
            bottomInterface.onBottomD(position, MultifariousClickUtil.TypeClick.ShaiDan, null as Any?)
        }
    }

}
