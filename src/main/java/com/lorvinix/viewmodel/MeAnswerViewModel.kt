/*
 * Drives the answers screen. On creation it asks the session helper to load the user's
 * credentials. Each option click opens the detail activity with an Info that carries the chosen
 * type as status and the session token as uid.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import com.zenvabex.app.databinding.MeAnswerLayoutBinding
import com.mvc.info.Info
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.MeAnswerActivity
import com.lorvinix.view.MeAnswerDetailActivity

class MeAnswerViewModel(c: Context?, h: UserSession?) :
    BaseViewModel<MeAnswerActivity, MeAnswerLayoutBinding>(c, h) {

    override fun onCreate() { helper?.loadUserCredentials() }

    fun onOptionClick(type: String?) {
        val intent = Intent()
        // view must be non-null when this runs, because the !! throws otherwise; the later
        // startActivity uses a safe call only.
        intent.setClass(view!!, MeAnswerDetailActivity::class.java)
        val info = Info()
        info.status = type
        // uid is null whenever helper is null, because the safe call yields null.
        info.uid = helper?.userToken
        intent.putExtra("info", info)
        view?.startActivity(intent)
    }

    /** Finishes the activity, so resume does not call it. */
    override fun onLoad() { view?.finish() }

    /** the title bar's back text */
    fun onNameClick() { onLoad() }

    companion object {
        var concernedType = "concered"
        var questionedType = "questioned"
        var answeredType = "answered"
    }
}
