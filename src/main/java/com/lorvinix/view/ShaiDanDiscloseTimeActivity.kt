/*
 * Holds a begin and end time taken from a Base0 extra for a time-selection screen, and gives its
 * binding a fresh Picker when events are set up. Both values are logged after they are read.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanDiscloseTimeLayoutBinding
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.shaidan.Picker
import com.lorvinix.viewmodel.ShaiDanDiscloseTimeViewModel
import java.util.Observable
import unnamed.Logger

class ShaiDanDiscloseTimeActivity : BaseActivityKotlin<ShaiDanDiscloseTimeActivity, ShaidanDiscloseTimeLayoutBinding, ShaiDanDiscloseTimeViewModel>() {

    /**
     * Stays 0 unless a Base0 extra is present, in which case it takes that object's paramsLong1;
     * endTime likewise takes paramsLong2.
     */
    var beginTime: Long? = 0L
    var endTime: Long? = 0L

    override fun createViewModel(): ShaiDanDiscloseTimeViewModel? {
        return ShaiDanDiscloseTimeViewModel(this, util)
    }

    override fun getPageName(): String? {
        return ""
    }



    override fun getIntentData() {
        intent.getSerializableExtra("model").let {
            if (it is Base0) {
                beginTime = it.paramsLong1
                endTime = it.paramsLong2
            }
        }

        Logger.log(Logger.defaultTag(), " begin $beginTime")
        Logger.log(Logger.defaultTag(), " end   $endTime")
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_disclose_time_layout
    }



    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {

    }

    override fun update(o: Observable?, arg: Any?) {

    }

    override fun initEvents() {
        binding?.run {
            // Each initEvents call assigns a new Picker instance to the binding.
            picker = Picker()
        }
    }
}
