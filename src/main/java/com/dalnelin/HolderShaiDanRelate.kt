/*
 * Binds one related-post row from a FormModel much as the list holder does. It also fills the user
 * name and type label itself and switches between a plain type label and a top label. It shows
 * like and comment counts as well. Its row tap first reports to the adapter callback, when one is
 * given, then opens the detail screen. Views are found in initViews and used only through safe
 * calls, so any view not found there is skipped.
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
import com.zenvabex.app.databinding.ViewholderShaidanRelateBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import unnamed.Logger

class HolderShaiDanRelate(bind: ViewDataBinding, c: Context?, picModel: PicModel,
                           mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
    : BaseViewHolderPic3<FormModel, Any>(bind, c, picModel, mh) {

    var relativeLayout: RelativeLayout? = null
    var middleImage: ImageView? = null
    var chuFaView: TextView? = null
    var fanHuiView: TextView? = null
    var priceView: TextView? = null
    var priceDesView: TextView? = null
    var binding: ViewholderShaidanRelateBinding? = null

    init {
        // The constructor takes any ViewDataBinding, but this cast needs
        // ViewholderShaidanRelateBinding; any other type throws ClassCastException.
        this.binding = bind as ViewholderShaidanRelateBinding
    }

    fun bindData(adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?, mBottomInterface: BottomInterface, model: FormModel,
                   picModel: PicModel, position: Int) {

        userNameView?.text = model.userName
        typeView?.text = model.displayStr
        // Colour and background are applied on every bind, whatever the type, before the check
        // below picks which label is shown.
        typeView?.setTextColor(context!!.resources.getColor(R.color.blue_41b5dc))
        typeView?.setBackgroundResource(R.drawable.bg_radius_blue1)

        // typeStr "top", in any case, hides typeView and shows displayStr in topView; any other
        // value, null included, shows typeView and empties topView so no earlier top text remains.
        if ("top".equals(model.typeStr, ignoreCase = true)) {
            typeView?.visibility = View.GONE
            topView?.visibility = View.VISIBLE
            topView?.text = model.displayStr
        } else {
            typeView?.visibility = View.VISIBLE
            topView?.visibility = View.GONE
            topView?.text = ""
        }

        (binding?.dividerFooter as TextView).text = model.gouMaiXinDe

        if (!StringHelper.isEmpty(model.avatar)) {
            val av = model.avatar
            loadAvatar(av!!, avatarView!!)
        }

        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        // Only "1", in any case, picks dq_wangfan; anything else, null included, gives
        // dq_dancheng.
        if ("1".equals(model.danChengWangFan, ignoreCase = true)) {
            middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
        } else {
            middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
        }

        when (model.type) {
            PresenterShaiDan.Type.机票晒单 -> {
                chuFaView?.setText(model.chuFaCity)
                fanHuiView?.setText(model.fanHuiCity)
                priceView?.setText(model.renJunHanShui)
                priceDesView?.setText(model.priceDes)
                // These views are shown again explicitly because a 酒店晒单 bind on the same holder
                // may have hidden them.
                fanHuiView?.setVisibility(View.VISIBLE)
                relativeLayout?.setVisibility(View.VISIBLE)

                // The middle image is hidden only when both cities are blank; one non-blank city
                // keeps it visible.
                if (StringHelper.isBlank(model.chuFaCity) && StringHelper.isBlank(model.fanHuiCity)) {
                    middleImage?.setVisibility(View.GONE)
                } else {
                    middleImage?.setVisibility(View.VISIBLE)
                }
            }
            PresenterShaiDan.Type.酒店晒单 -> {
                chuFaView?.setText(model.hotel)
                priceDesView?.setText("房价")
                priceView?.setText(model.meiWanFangJia)
                fanHuiView?.setVisibility(View.GONE)
                middleImage?.setVisibility(View.GONE)
                relativeLayout?.setVisibility(View.VISIBLE)
            }
            // These two branches also empty priceView before hiding the block; the else branch
            // only hides it.
            PresenterShaiDan.Type.保险理赔晒单 -> {
                priceView?.setText("")
                relativeLayout?.setVisibility(View.GONE)
            }
            PresenterShaiDan.Type.其他晒单 -> {
                priceView?.setText("")
                relativeLayout?.setVisibility(View.GONE)
            }
            else -> relativeLayout?.setVisibility(View.GONE)
        }

        // A null or empty listPicOrigin hides the picture area; otherwise the list is stored and
        // loaded into image0 to image2 with pic3Wid passed for both size arguments.
        if (model.listPicOrigin == null || model.listPicOrigin!!.size <= 0) {
            picsLayout?.visibility = View.GONE
        } else {

            picsLayout?.visibility = View.VISIBLE
            setUrls(model.listPicOrigin, "-200")

            bindThreeImages(BaseViewHolderPic3.accessor.picTag(), picModel.pic3Wid, picModel.pic3Wid,
                    model.listPicOrigin!!, image0!!, image1!!, image2!!)
        }

        // Exactly "0" shows as empty text, so zero likes leave tvZan blank while "12" shows 12;
        // the comment count follows the same rule.
        if ("0".equals(model.numZan, ignoreCase = true)) tvZan?.setText("") else tvZan?.setText(model.numZan)
        if ("0".equals(model.numComment, ignoreCase = true)) tvComment?.setText("") else tvComment?.setText(model.numComment)

        // The captured adapterInterface receives "Custom0730", this holder's class simple name and
        // the position before the detail activity opens with the model and 2015.
        itemView?.setOnClickListener {
            if (adapterInterface != null) {
                adapterInterface!!.adapterInterface0("Custom0730", javaClass.simpleName, position)
            }
            Logger.d("id=" + model.idString)
            IntentNavigator.getIntent().navigateForResult(context as Activity, "model",
                    model, 2015,
                    ShaiDanDiscloseDetailActivity())
        }

    }

    /**
     * Base-class setup runs first, then the route and price views are found by id; a null itemView
     * leaves them null.
     */
    override fun initViews(itemView: View?) {
        bindViews()
        layoutImages()
        findViews()
        relativeLayout = itemView?.findViewById(R.id.relativeLayoutInsddi)
        chuFaView = itemView?.findViewById(R.id.tvInsddiChuFa)
        fanHuiView = itemView?.findViewById(R.id.tvInsddiFanHui)
        middleImage = itemView?.findViewById(R.id.imgInsddiMiddle)
        priceView = itemView?.findViewById(R.id.tvInsddiPrice)
        priceDesView = itemView?.findViewById(R.id.tvInsddiPriceDes)
    }
}
