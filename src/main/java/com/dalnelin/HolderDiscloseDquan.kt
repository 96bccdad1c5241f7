/*
 * Binds one disclose feed row from a FormModel into a data-bound recycler item showing author,
 * type badge, medals, up to three images and a time or view-count line. The constructor casts the
 * binding to ViewholderShaidanDquanBinding, and initViews then resolves the extra views; bindModel
 * must run after both on every bind. Taps on llCollect and llZan report to a BottomInterface with
 * the bound position. A tap on the row reports to the adapter and opens the detail screen for a
 * result.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderShaidanDquanBinding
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
 * 爆料
 */
class HolderDiscloseDquan(
    bind: ViewDataBinding, context: Context?, picModel: PicModel,
    mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
)
    : BaseViewHolderPic3<FormModel, Any>(bind, context, picModel, mh) {

    var binding:ViewholderShaidanDquanBinding? = null
    var relativeLayout: RelativeLayout? = null

    var timeView: TextView? = null

    init {
        // Throws ClassCastException if the adapter inflated a different binding type; a null bind
        // stays null.
        binding =  bind as ViewholderShaidanDquanBinding?
    }

    override fun initViews(view: View?) {
        // The three base-class steps run before the local lookups. bindModel later asserts image0,
        // image1 and image2 non-null when pictures exist, so they must be set by then.
        bindViews()
        layoutImages()
        findViews()
        relativeLayout = view?.findViewById(R.id.relativeLayoutInsddi) ?: null
        timeView = view?.findViewById(R.id.tvVhiTime) ?: null
    }

    fun bindModel(adapter: BaseRecyclerViewAdapter1023.AdapterInterface?,
                  mBottomInterface: BottomInterface, model: FormModel, picModel: PicModel, position: Int) {
        userNameView?.text = model.userName
        typeView?.text = model.displayStr
        typeView?.setTextColor(context!!.resources.getColor(R.color.red_fa5e46))
        typeView?.setBackgroundResource(R.drawable.bg_radius_red1)
        (binding?.line5 as TextView).text = model.gouMaiXinDe

        if(!StringUtils.isEmptyValue(model.avatar)) {
            loadAvatar(model.avatar!!, avatarView!!)
        }

        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        // This layout never shows the route block, so it is hidden on every bind, whatever the
        // model holds.
        relativeLayout?.visibility = View.GONE
        if(model.listPicOrigin != null && model.listPicOrigin!!.size > 0) {
            picsLayout?.visibility = View.VISIBLE
            setUrls(model.listPicOrigin, "-200")
            // Width and height both take pic3Wid, which gives square cells; the !! on
            // image0..image2 throws if a slot is missing.
            bindThreeImages(BaseViewHolderPic3.accessor.picTag(), picModel.pic3Wid, picModel.pic3Wid, model.listPicOrigin!!,
                image0!!, image1!!, image2!!)
        } else {
            picsLayout?.visibility = View.GONE
        }

        // The view count wins over the date. If browseNum is empty and dateline is set, the date
        // shows; if both are empty, the line is hidden.
        if(!StringUtils.isEmptyValue(model?.browseNum)) {
            timeView?.visibility = View.VISIBLE
            timeView?.text = model?.browseNum
        } else {
            timeView?.text = model?.dateline
            if(StringUtils.isEmpty(model?.dateline)) {
                timeView?.visibility = View.GONE
            } else {
                timeView?.visibility = View.VISIBLE
            }
        }

        bindLiveForm(model!!)

        // The listeners are reassigned on each bind, so a recycled holder reports its current
        // position rather than an old one.
        llCollect?.setOnClickListener(ShaiDanPrimaryClickListener(mBottomInterface, position))
        llZan?.setOnClickListener(ShaiDanSecondaryClickListener(mBottomInterface, position))
        itemView?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                adapter?.adapterInterface0("Custom0730", this@HolderDiscloseDquan.javaClass.simpleName, position)
                adapter?.adapterInterface0("clickItem0731", this@HolderDiscloseDquan.javaClass.simpleName, position)
                Logger.d("id="+model.idString)
                // Casting context to Activity throws if the holder was built with a non-Activity
                // context; the model travels under the key "model".
                IntentNavigator.getIntent().navigateForResult(context as Activity, "model",
                    model, 2015, ShaiDanDiscloseDetailActivity())
            }
        })
    }

    /**
     * Forwards an llCollect tap to onBottomF with the ShaiDan click type and a null payload.
     */
    private class ShaiDanPrimaryClickListener(private val bottomInterface: BottomInterface, private val position: Int): View.OnClickListener {
        override fun onClick(v: View?) {
            bottomInterface.onBottomF(position, MultifariousClickUtil.TypeClick.ShaiDan, null as Any?)
        }
    }

    /**
     * Forwards an llZan tap to onBottomD with the same arguments.
     */
    private class ShaiDanSecondaryClickListener(private val bottomInterface: BottomInterface, private val position: Int): View.OnClickListener {
        override fun onClick(v: View?) {
            bottomInterface.onBottomD(position, MultifariousClickUtil.TypeClick.ShaiDan, null as Any?)
        }
    }

}
