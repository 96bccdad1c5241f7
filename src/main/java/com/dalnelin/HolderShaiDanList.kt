/*
 * Fills one list row from a FormModel: the user header and medals, a route or hotel block chosen
 * by the model's type, the picture strip and the form fields. It then wires the bottom-bar buttons
 * and the row tap. The holder's own view fields are found in initViews and used only through safe
 * calls, so any field left null there is skipped. Each click listener keeps the position given to
 * bindData, so the row must be bound again when its position changes.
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
import com.zenvabex.app.databinding.ViewholderShaidanListBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import unnamed.Logger

class HolderShaiDanList(bind: ViewDataBinding, context: Context?,
                         picModel: PicModel, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolderPic3<FormModel, Any>(bind, context, picModel, mh) {

    var relativeLayout: RelativeLayout? = null
    var middleImage: ImageView? = null
    var chuFaView: TextView? = null
    var fanHuiView: TextView? = null
    var priceView: TextView? = null
    var priceDesView: TextView? = null
    var binding: ViewholderShaidanListBinding? = null

    init {
        // The constructor takes any ViewDataBinding, but this cast needs
        // ViewholderShaidanListBinding; any other binding type throws ClassCastException here.
        this.binding = bind as ViewholderShaidanListBinding
    }

    fun bindData(adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?, mBottomInterface: BottomInterface, model: FormModel,
                   picModel: PicModel, position: Int) {

        bindBaseUser(model)

        (binding?.dividerFooter as TextView).text = model.gouMaiXinDe

        if (!StringHelper.isEmpty(model.avatar)) {
            val avatar = model.avatar
            loadAvatar(avatar!!, avatarView!!)
        }

        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        // Only "1", in any letter case, picks dq_wangfan; every other value, null included, falls
        // to dq_dancheng.
        if ("1".equals(model.danChengWangFan, ignoreCase = true)) {
            middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
        } else {
            middleImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
        }

        // Each branch sets the visibility of every view it uses, because a 酒店晒单 bind hides
        // fanHuiView and middleImage and a later 机票晒单 bind on the same holder must show them
        // again.
        when (model.type) {
            PresenterShaiDan.Type.机票晒单 -> {
                chuFaView?.text = model.chuFaCity
                fanHuiView?.text = model.fanHuiCity
                priceView?.text = model.renJunHanShui
                priceDesView?.text = model.priceDes
                fanHuiView?.visibility = View.VISIBLE
                relativeLayout?.visibility = View.VISIBLE
                // The middle image is hidden only when both cities are blank; with chuFaCity "A"
                // and a blank fanHuiCity it stays visible.
                if (StringHelper.isBlank(model.chuFaCity) && StringHelper.isBlank(model.fanHuiCity)) {
                    middleImage?.visibility = View.GONE
                } else {
                    middleImage?.visibility = View.VISIBLE
                }
            }

            PresenterShaiDan.Type.酒店晒单 -> {
                chuFaView?.text = model.hotel
                priceDesView?.text = "房价"
                priceView?.text = model.meiWanFangJia
                fanHuiView?.visibility = View.GONE
                middleImage?.visibility = View.GONE
                relativeLayout?.visibility = View.VISIBLE
            }

            // 保险理赔晒单, 其他晒单 and any other type hide the whole route and price block but leave its
            // old text in place.
            PresenterShaiDan.Type.保险理赔晒单 -> relativeLayout?.visibility = View.GONE

            PresenterShaiDan.Type.其他晒单 -> relativeLayout?.visibility = View.GONE

            else -> relativeLayout?.visibility = View.GONE
        }

        // A null or empty listPicOrigin hides the picture area; otherwise setUrls stores the list
        // and bindThreeImages loads it into image0 to image2, with pic3Wid passed for both size
        // arguments.
        if (model.listPicOrigin == null || model.listPicOrigin!!.size <= 0) {
            picsLayout?.visibility = View.GONE
        } else {

            picsLayout?.visibility = View.VISIBLE
            setUrls(model.listPicOrigin, "-200")

            bindThreeImages(BaseViewHolderPic3.accessor.picTag(), picModel.pic3Wid, picModel.pic3Wid,
                    model.listPicOrigin!!, image0!!, image1!!, image2!!)
        }

        bindForm(model)

        // llCollect reports through onBottomF and llZan through onBottomD; each listener captures
        // this bind's position.
        tvShare?.setOnClickListener(ShareClickListener(mBottomInterface, position))
        llCollect?.setOnClickListener(TextClickListener(mBottomInterface, position))
        llZan?.setOnClickListener(LayoutClickListener(mBottomInterface, position))

        // A row tap logs the id and opens ShaiDanDiscloseDetailActivity with the model under the
        // key "model" and 2015 passed through; the context must be an Activity or the cast throws.
        itemView?.setOnClickListener {
            Logger.d("id=" + model.idString)

            IntentNavigator.getIntent().navigateForResult(context as Activity, "model",
                    model, 2015,
                    ShaiDanDiscloseDetailActivity())
        }

    }

    /**
     * The three base-class setup calls run first, then this layout's route and price views are
     * found by id; a null itemView leaves them all null.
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
