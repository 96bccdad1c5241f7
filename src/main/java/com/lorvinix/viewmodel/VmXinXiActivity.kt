/*
 * Fills the two text views by type: "persion_base" shows the session's user name and phone, with
 * empty text for null values, and "persion_device" shows the device model and Android release. Any
 * other type leaves both views unchanged.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Build
import com.zenvabex.app.databinding.XinXiLayoutBinding
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.XinXiActivity

/**
 * Shows the collected data of one kind (XinXiActivity.type); the binding's click calls onLoad,
 * which closes the screen.
 */
class VmXinXiActivity(context: Context?, session: UserSession?) :
    BaseViewModel<XinXiActivity, XinXiLayoutBinding>(context, session) {

    override fun onCreate() {
        super.onCreate()
        when (view?.type) {
            "persion_base" -> {
                binding?.addressText?.text = helper?.userName ?: ""
                binding?.phoneText?.text = helper?.userPhone ?: ""
            }
            "persion_device" -> {
                binding?.addressText?.text = Build.MODEL
                binding?.phoneText?.text = "Android " + Build.VERSION.RELEASE
            }
        }
    }

    override fun onLoad() {
        view?.finish()
    }
}
