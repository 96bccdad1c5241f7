/*
 * Binds a FormModel post row into a holder built on BaseViewHolderPic3, which supplies the user,
 * type, top, avatar, picture, like and comment views along with image helpers. initViews runs the
 * base setup helpers and then finds the time view. bind fills the row from the model and sizes the
 * pictures from PicModel. A click logs the id, notifies the adapter and opens
 * ShaiDanDiscloseDetailActivity for a result with request code 2015.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.databinding.ViewDataBinding
import android.view.View
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderDiscloseRelateBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity

import unnamed.Logger

class HolderDiscloseRelate(
    bind: ViewDataBinding,
    context: Context?,
    picModel: PicModel,
    holderInterface: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
) : BaseViewHolderPic3<FormModel, Any>(bind, context, picModel, holderInterface) {
    var binding: ViewholderDiscloseRelateBinding?
    var timeText: TextView? = null

    init {
        // This cast throws ClassCastException if the binding passed in is of another type.
        binding = bind as ViewholderDiscloseRelateBinding
    }

    override fun initViews(view: View?) {
        // The base helpers are called in this order before timeText is looked up. The fields that
        // bind uses with !!, such as avatarView and image0 to image2, have to be set by these
        // helpers.
        bindViews()
        layoutImages()
        findViews()
        timeText = view?.findViewById(R.id.tvVhsdhTime)
    }

    fun bind(
        adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?,
        mBottomInterface: BottomInterface,
        model: FormModel,
        picModel: PicModel,
        position: Int
    ) {
        userNameView?.text = model.userName
        typeView?.text = model.displayStr
        // The badge colour and background are set again on every bind, so a recycled holder starts
        // from the same style.
        typeView?.setTextColor(context!!.resources.getColor(R.color.red_fa5e46))
        typeView?.setBackgroundResource(R.drawable.bg_radius_red1)
        // For typeStr "top" (case ignored), the badge is hidden and displayStr moves to topView.
        // In any other case topView is emptied so a reused holder does not show old text.
        if ("top".equals(model.typeStr, true)) {
            typeView?.visibility = View.GONE
            topView?.visibility = View.VISIBLE
            topView?.text = model.displayStr
        } else {
            typeView?.visibility = View.VISIBLE
            topView?.visibility = View.GONE
            topView?.text = ""
        }

        (binding?.lineEnd as TextView).text = model.gouMaiXinDe
        timeText?.text = model.dateline
        // The avatar is loaded only when its string is not blank. The !! on avatarView throws if
        // the base setup did not find that view.
        if (!StringHelper.isBlank(model.avatar)) {
            loadAvatar(model.avatar!!, avatarView!!)
        }

        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)
        // A null or empty picture list hides the picture row. Otherwise the urls are stored and up
        // to three images are bound at a square size of pic3Wid by pic3Wid.
        if (model.listPicOrigin == null || model.listPicOrigin!!.size <= 0) {
            picsLayout?.visibility = View.GONE
        } else {
            picsLayout?.visibility = View.VISIBLE
            setUrls(model.listPicOrigin, "-200")
            bindThreeImages(
                BaseViewHolderPic3.imageTag,
                picModel.pic3Wid,
                picModel.pic3Wid,
                model.listPicOrigin!!,
                image0!!,
                image1!!,
                image2!!
            )
        }

        // A count of "0" is shown as empty text, while "12" is shown as "12". The comment count
        // below follows the same rule.
        if ("0".equals(model.numZan, true)) {
            tvZan?.text = ""
        } else {
            tvZan?.text = model.numZan
        }

        if ("0".equals(model.numComment, true)) {
            tvComment?.text = ""
        } else {
            tvComment?.text = model.numComment
        }

        // The adapter is told first, with the tag "Custom0730", this class's simple name and the
        // position. Then the model is passed under the key "model". The context must be an
        // Activity, or the cast throws.
        itemView?.setOnClickListener {
            Logger.d("id=" + model.idString)
            adapterInterface?.adapterInterface0("Custom0730", javaClass.simpleName, position)
            IntentNavigator.getIntent().navigateForResult(
                context as Activity,
                "model",
                model,
                2015,
                ShaiDanDiscloseDetailActivity()
            )
        }
    }
}
