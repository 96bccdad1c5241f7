/*
 * Hosts the full-screen ad page, whose behavior lives in ScreenAdViewModel. The activity itself
 * only sets up the status bar in initEvents and leaves intent handling and field setup empty.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ScreenAdLayoutBinding
import com.gyf.immersionbar.ImmersionBar
import com.lorvinix.viewmodel.ScreenAdViewModel
import java.util.Observable

class ScreenAdActivity : BaseActivityKotlin<ScreenAdActivity,ScreenAdLayoutBinding,ScreenAdViewModel>() {
    override fun getIntentData() {

    }

    override fun getPageName(): String? {
        return ""
    }

    override fun update(observable: Observable?, o: Any?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.screen_ad_layout
    }

    override fun initEvents() {
        // Applied without fitsSystemWindows or a status bar color; only keyboard handling and dark
        // status bar text are set.
        ImmersionBar.with(this).keyboardEnable(true).keyboardMode(
            0
        ).statusBarDarkFont(true, 0.2f).init()
    }

    override fun initFields() {

    }

    override fun createViewModel(): ScreenAdViewModel? {
        return ScreenAdViewModel(this,util)
    }

    override fun getViewModelId():Int{
        return 46
    }
}
