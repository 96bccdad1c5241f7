/*
 * A question row built on BaseViewHolderWithUser. The constructor calls initViews, which runs the
 * base bindViews and then finds the subject and description views. bindQuestion fills the shared
 * user fields through bindMixtureItem, loadAvatar and bindMedals, greys the type label, and sets
 * the subject and description. It then installs a row click that reports two adapter events and
 * opens QaaQuestionActivity with an Info built from the model.
 */
package com.dalnelin

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zenvabex.app.R
import com.mvc.activity.QaaQuestionActivity
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper

class HolderQuestionNew(itemView: View, c: Context?, picModel: PicModel?,
                        mh: BaseViewHolder1023.HolderInterface0520<Any?, Any, Any>?,
) : BaseViewHolderWithUser<MixtureModel, Any>(itemView, c, picModel, mh) {
    var desView: TextView? = null
    var subjectView: TextView? = null


    override fun initViews(view: View?) {
        bindViews()

        subjectView = view?.findViewById<View>(R.id.tvIncludeSubject1) as TextView?
        desView = view?.findViewById<View>(R.id.tvIncludeDes0) as TextView?
    }

    init {
        // Runs here, so the views exist before the first bindQuestion.
        initViews(itemView)
    }

    fun bindQuestion(
            adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?,
            model: MixtureModel, picModel: PicModel, position: Int) {
        bindMixtureItem(model)

        // The type label is recoloured gray and given a gray rounded background on every bind.
        if (typeView != null){
            typeView!!.setTextColor(context!!.resources.getColor(R.color.destination_999999))
        }
        if (typeView != null){
            typeView!!.setBackgroundResource(R.drawable.bg_radius_gray1)
        }
        // The avatar is loaded only for a non-blank URL, and this assumes bindViews found
        // avatarView.
        if (!StringHelper.isBlank(model.avatar)) {
            loadAvatar(model.avatar!!, avatarView!!)
        }

        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        subjectView?.setText(model.subject)
        desView?.setText(model.des)


        itemView.setOnClickListener {
            if (adapterInterface != null) {
                adapterInterface.adapterInterface0("Custom0730", javaClass.simpleName,position)
            }
            if (adapterInterface != null) {
                adapterInterface.adapterInterface0("clickItem0731", javaClass.simpleName,position)
            }

            //问答详情
            val info = Info()
            info.qid_ = model.idString
            // A non-empty dataUrl is passed as urlCache with cacheTimeLong 0; otherwise the Info
            // carries only the question id.
            if (!StringHelper.isEmpty(model.dataUrl)) {
                info.urlCache = model.dataUrl
                info.cacheTimeLong = 0L
            }

            val navigate: IntentNavigator = IntentNavigator.getIntent()
            navigate.navigate(context!!, "info", info, QaaQuestionActivity())
        }


    }
}
