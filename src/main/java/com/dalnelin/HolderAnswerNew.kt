/*
 * Shows a question-and-answer item from a MixtureModel, with the user header supplied by
 * BaseViewHolderWithUser plus subject, content and description text. A tap reports two events to
 * the adapter, then opens AnswerQuestionActivity with an Info built from the model.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.AnswerQuestionActivity
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringUtils

class HolderAnswerNew(itemView: View, context: Context?, picModel: PicModel?, callback: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?) : BaseViewHolderWithUser<Any?, Any?>(itemView, context, picModel, callback) {
    var subjectView: TextView? = null
    var contentView: TextView? = null
    var desView: TextView? = null

    /**
     * This block comes after the three view fields, so their null initializers run first and the
     * views found by initViews are not overwritten.
     */
    init {
        initViews(itemView)
    }

    override fun initViews(view: View?) {
        bindViews()
        subjectView = view?.findViewById(R.id.tvIncludeSubject1)
        contentView = view?.findViewById(R.id.tvVhAnswerContent)
        desView = view?.findViewById(R.id.tvIncludeDes0)
    }

    fun bindData(adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?, model: MixtureModel, picModel: PicModel, position: Int) {
        bindMixtureItem(model)
        typeView?.setTextColor(context!!.resources.getColor(R.color.destination_999999))
        typeView?.setBackgroundResource(R.drawable.bg_radius_gray1)

        // The avatar is loaded only when its url is not blank, and avatarView must be non-null by
        // then or the !! throws.
        if (!StringUtils.isBlank(model.avatar)) {
            loadAvatar(model.avatar!!, avatarView!!)
        }

        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        subjectView?.setText(model.subject)
        contentView?.setText(model.content)
        desView?.setText(model.des)

        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both adapter events carry this class's simple name and the row position, and
                // both fire before navigation.
                adapterInterface?.adapterInterface0("Custom0730", this@HolderAnswerNew.javaClass.simpleName, position)
                adapterInterface?.adapterInterface0("clickItem0731", this@HolderAnswerNew.javaClass.simpleName, position)
                val info = Info()
                info.qid_ = model.qid
                info.aid_ = model.idString
                info.subject = model.subject
                info.avatarurl = model.avatar
                // The data url and a cacheTimeLong of 0 are set only when dataUrl is not empty;
                // otherwise Info keeps its own values.
                if (!StringUtils.isEmpty(model.dataUrl)) {
                    info.urlCache = model.dataUrl
                    info.cacheTimeLong = 0
                }

                IntentNavigator.getIntent().navigate(context!!, "info", info, AnswerQuestionActivity())
            }
        })
    }

}
