/*
 * Binds gxh_layout to a VmGxhActivity created with this activity and util. It reads no intent
 * data, sets no fields or events, returns an empty page name and ignores observer updates, so its
 * behaviour comes from the view model and the layout.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.GxhLayoutBinding
import com.lorvinix.viewmodel.VmGxhActivity
import java.util.Observable

class GxhActivity : BaseActivityKotlin<GxhActivity, GxhLayoutBinding, VmGxhActivity>() {

    public override fun createViewModel(): VmGxhActivity {
        return VmGxhActivity(this, util)
    }

    override fun getPageName(): String {
        return ""
    }

    override fun getIntentData() {}

    override fun getLayoutId(): Int {
        return R.layout.gxh_layout
    }

    override fun initFields() {}

    override fun initEvents() {}

    override fun getViewModelId(): Int {
        return 46
    }

    override fun update(o: Observable?, arg: Any?) {
    }
}
