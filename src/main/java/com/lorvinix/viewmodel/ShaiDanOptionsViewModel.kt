/*
 * Lets the user choose which kind of 晒单 to publish. Each publish method requires
 * checkLoginAndRegister to return true. startPublish then puts the chosen PresenterShaiDan.Type
 * into a new FormModel with isEdit false, starts ShaiDanPublishActivity with it and finishes this
 * screen.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import com.zenvabex.app.databinding.ShaidanOptionsLayoutBinding
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.FormModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanOptionsActivity
import com.lorvinix.view.ShaiDanPublishActivity

class ShaiDanOptionsViewModel(context: Context?, userSession: UserSession?) :
    BaseViewModel<ShaiDanOptionsActivity, ShaidanOptionsLayoutBinding>(context, userSession) {

    /**
     * Created on first use and reused by later startPublish calls; each call overwrites its target
     * class and its model extra.
     */
    var intent: Intent? = null

    override fun onCreate() {

    }

    override fun onLoad() {
        view?.finish()
    }


    /** 其他晒单 */
    fun publishOther() {
        // Unlike the other publish methods, this one does nothing when helper is null.
        if (helper != null) {
            if (helper!!.checkLoginAndRegister()) {
                startPublish(PresenterShaiDan.Type.其他晒单)
            }
        }
    }

    /** 酒店晒单 */
    fun publishHotel() {
        if (helper!!.checkLoginAndRegister()) {
            startPublish(PresenterShaiDan.Type.酒店晒单)
        }
    }

    /** 保险理赔晒单 */
    fun publishInsuranceClaim() {
        if (helper!!.checkLoginAndRegister()) {
            startPublish(PresenterShaiDan.Type.保险理赔晒单)
        }
    }

    /** 机票晒单 */
    fun publishFlight() {
        if (helper!!.checkLoginAndRegister()) {
            startPublish(PresenterShaiDan.Type.机票晒单)
        }
    }

    /**
     * @param type 发布类型
     */
    fun startPublish(type: PresenterShaiDan.Type) {
        if (this.intent == null) {
            this.intent = Intent()
        }
        val formModel = FormModel()
        formModel.type = type
        formModel.isEdit = false
        this.intent?.setClass(context!!, ShaiDanPublishActivity::class.java)
        this.intent?.putExtra("model", formModel)
        context?.startActivity(this.intent)
        // Finishing here means leaving the publish screen does not return to these options.
        view?.finish()
    }
}
