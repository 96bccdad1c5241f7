/*
 * Reads the collection-list entry's "type" extra into a public field. Otherwise it gives
 * BaseActivityKotlin the page name, layout and VmXinXiActivity, and its init, event and observer
 * hooks are empty.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.XinXiLayoutBinding
import com.lorvinix.viewmodel.VmXinXiActivity
import java.util.Observable

/**
 * One entry of the 个人信息收集清单; the "type" extra is persion_base, persion_device,
 * persion_history or persion_id.
 */
class XinXiActivity : BaseActivityKotlin<XinXiActivity, XinXiLayoutBinding, VmXinXiActivity>() {

    var type: String? = ""

    override fun getPageName(): String {
        return "XinXiActivity"
    }

    override fun createViewModel(): VmXinXiActivity? {
        return VmXinXiActivity(this, util)
    }

    override fun getIntentData() {
        // A null intent and a missing extra both give "", so once this runs type is never null,
        // although it is declared nullable.
        type = intent?.getStringExtra("type") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.xin_xi_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initEvents() {
    }
}
