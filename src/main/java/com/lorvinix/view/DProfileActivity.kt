/*
 * Shows a profile page backed by a ProfileViewModel, which is built from this activity and util.
 * Apart from wiring the layout and the view model, its only work is reporting a page view through
 * AnalyticsUtil when intent data is read. It returns an empty page name and ignores observer
 * updates.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.DProfileLayoutBinding
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.viewmodel.ProfileViewModel
import java.util.Observable

class DProfileActivity : BaseActivityKotlin<DProfileActivity, DProfileLayoutBinding, ProfileViewModel>() {

    public override fun createViewModel(): ProfileViewModel {
        return ProfileViewModel(this, util)
    }

    override fun getIntentData() {
        AnalyticsUtil.trackPage(R.string.user0, "D圈信息主页")
    }

    override fun getPageName(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.d_profile_layout
    }

    override fun initFields() {}

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initEvents() {}

    override fun update(observable: Observable?, arg: Any?) {     }
}
