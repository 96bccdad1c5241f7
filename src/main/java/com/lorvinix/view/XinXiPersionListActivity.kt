/*
 * Gives BaseActivityKotlin the page name, layout and PersonInfoViewModel for the collection list.
 * It reads no extras, keeps no state and leaves the init, event and observer hooks empty, so the
 * entries come from the layout and that view model.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.XinXiPersionListLayoutBinding
import com.lorvinix.viewmodel.PersonInfoViewModel
import java.util.Observable

/**
 * 个人信息收集清单: entries that open XinXiActivity with their "type".
 */
class XinXiPersionListActivity : BaseActivityKotlin<XinXiPersionListActivity, XinXiPersionListLayoutBinding, PersonInfoViewModel>() {

    override fun getPageName(): String {
        return "XinXiPersionListActivity"
    }

    override fun createViewModel(): PersonInfoViewModel? {
        return PersonInfoViewModel(this, util)
    }

    override fun getIntentData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.xin_xi_persion_list_layout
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
