package com.lorvinix.viewmodel

import android.content.Context
import android.view.View
import com.zenvabex.app.databinding.ShaidanPublishLayoutBinding
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.FormModel
import com.lorvinix.presenter.shaidan.BaseShaiDan
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanPublishActivity

/**
 * Builds the form for the FormModel type given to ShaiDanPublishActivity, and reads it back.
 */
class VmShaiDanPublishActivity(context: Context?, session: UserSession?) :
    BaseViewModel<ShaiDanPublishActivity, ShaidanPublishLayoutBinding>(context, session),
    BaseShaiDan.PresenterInterface {

    val presenter = PresenterShaiDan()
    var type: PresenterShaiDan.Type = PresenterShaiDan.Type.未定义类型

    override fun onCreate() {
        super.onCreate()
        presenter.attachInterface(this)
        val model = view?.formModel
        type = model?.type ?: PresenterShaiDan.Type.未定义类型
        binding?.titleView?.text = type.name
        val parent = binding?.linearLayout ?: return
        presenter.showShaidanView(type, context!!, parent)
        if (model != null && model.isEdit) {
            presenter.bindFormModel(model, context!!, parent)
        }
    }

    /** the filled form, or null when the type has no form */
    fun readForm(): FormModel? {
        val parent = binding?.linearLayout ?: return null
        return presenter.createFormModel(type, context!!, parent)
    }

    override fun onItemClick(i: View, id: Int, msg: String?) {
    }

    override fun onRefresh2() {
    }
}
