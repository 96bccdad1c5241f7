/*
 * Backs a menu of personal-info entries. Each open method starts XinXiActivity with a "type" extra
 * that picks the section to show, and only openBaseInfo first requires a non-null helper whose
 * checkLoginAndRegister() returns true. All four methods share one intent, created on first use,
 * so each launch overwrites the class and the "type" on that same object.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import com.zenvabex.app.databinding.XinXiPersionListLayoutBinding
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.XinXiActivity
import com.lorvinix.view.XinXiPersionListActivity

class PersonInfoViewModel(context: Context?, userSession: UserSession?) :
    BaseViewModel<XinXiPersionListActivity, XinXiPersionListLayoutBinding>(
        context,
        userSession
    ) {
    /**
     * Shared by every open method and never reset, so extras put by earlier calls stay on it
     * unless a later call overwrites them.
     */
    var intent: Intent? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate() {
        super.onCreate()
    }

    fun openBaseInfo() {
        // With a null helper, or when the login check returns false, nothing is started.
        if (helper != null) {
            if (helper?.checkLoginAndRegister()!!) {
                if (intent == null) {
                    intent = Intent()
                }
                intent?.setClass(context!!, XinXiActivity::class.java)
                intent?.putExtra("type", "persion_base")
                context?.startActivity(intent)
            }
        }
    }

    fun openDeviceInfo() {
        if (intent == null) {
            intent = Intent()
        }
        intent?.setClass(context!!, XinXiActivity::class.java)
        intent?.putExtra("type", "persion_device")
        context?.startActivity(intent)
    }

    fun openHistory() {
        if (intent == null) {
            intent = Intent()
        }
        intent?.setClass(context!!, XinXiActivity::class.java)
        intent?.putExtra("type", "persion_history")
        context?.startActivity(intent)
    }

    fun openIdInfo() {
        if (intent == null) {
            intent = Intent()
        }
        intent?.setClass(context!!, XinXiActivity::class.java)
        intent?.putExtra("type", "persion_id")
        context?.startActivity(intent)
    }

    override fun onLoad() {
        view?.finish()
    }
}
