/*
 * Hosts VmShaiDanHangKong on shaidan_hang_kong_layout; this class reads no extras and adds no
 * handlers, so beyond supplying the layout, page name and view model it has no behaviour of its
 * own.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanHangKongLayoutBinding
import com.lorvinix.viewmodel.VmShaiDanHangKong
import java.util.Observable

/**
 * Airline picker of the 晒单 form: the pick (or a hand-typed airline from ShaiDanHangKongWriteActivity)
 * is returned under "model".
 */
class ShaiDanHangKongActivity : BaseActivityKotlin<ShaiDanHangKongActivity, ShaidanHangKongLayoutBinding, VmShaiDanHangKong>() {

    override fun getPageName(): String {
        return "ShaiDanHangKongActivity"
    }

    override fun createViewModel(): VmShaiDanHangKong? {
        return VmShaiDanHangKong(this, util)
    }

    /**
     * No input extras are read, so the screen starts the same way whatever intent opens it.
     */
    override fun getIntentData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_hang_kong_layout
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
