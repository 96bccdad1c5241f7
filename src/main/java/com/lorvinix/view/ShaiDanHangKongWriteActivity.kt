/*
 * Hosts ShaiDanHangKongWriteViewModel on shaidan_hang_kong_write_layout; this class reads no
 * extras and adds no handlers, so beyond supplying the layout, page name and view model it has no
 * behaviour of its own.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanHangKongWriteLayoutBinding
import com.lorvinix.viewmodel.ShaiDanHangKongWriteViewModel
import java.util.Observable

/**
 * Hand entry of an airline name, returned under "s".
 */
class ShaiDanHangKongWriteActivity : BaseActivityKotlin<ShaiDanHangKongWriteActivity, ShaidanHangKongWriteLayoutBinding, ShaiDanHangKongWriteViewModel>() {

    override fun getPageName(): String {
        return "ShaiDanHangKongWriteActivity"
    }

    override fun createViewModel(): ShaiDanHangKongWriteViewModel? {
        return ShaiDanHangKongWriteViewModel(this, util)
    }

    /**
     * Reads no extras, so the entry screen starts the same way for every caller.
     */
    override fun getIntentData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_hang_kong_write_layout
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
