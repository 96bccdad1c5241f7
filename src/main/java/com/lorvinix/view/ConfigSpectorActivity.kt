/*
 * Hosts ConfigSpectorViewModel on config_spector_layout; this class reads no extras and registers
 * no handlers, and only supplies the layout, page name and view model to the base activity.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ConfigSpectorLayoutBinding
import com.lorvinix.viewmodel.ConfigSpectorViewModel
import java.util.Observable

/**
 * Shows the remote config values (opened from AboutFan).
 */
class ConfigSpectorActivity : BaseActivityKotlin<ConfigSpectorActivity, ConfigSpectorLayoutBinding, ConfigSpectorViewModel>() {

    override fun getPageName(): String {
        return "ConfigSpectorActivity"
    }

    override fun createViewModel(): ConfigSpectorViewModel? {
        return ConfigSpectorViewModel(this, util)
    }

    /**
     * Takes no extras, so what the screen shows does not depend on the intent that opened it.
     */
    override fun getIntentData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.config_spector_layout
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
