/*
 * Hosts ApiRecordViewModel on api_record_layout; the screen reads no intent extras and adds no
 * handlers of its own, so it only supplies the layout, page name and view model to the base
 * activity.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ApiRecordLayoutBinding
import com.lorvinix.viewmodel.ApiRecordViewModel
import java.util.Observable

/**
 * List of the recorded api calls (opened from the reference / debug page).
 */
class ApiRecordActivity : BaseActivityKotlin<ApiRecordActivity, ApiRecordLayoutBinding, ApiRecordViewModel>() {

    override fun getPageName(): String {
        return "ApiRecordActivity"
    }

    override fun createViewModel(): ApiRecordViewModel? {
        return ApiRecordViewModel(this, util)
    }

    /**
     * No extras are read, so the screen opens the same way whatever intent starts it.
     */
    override fun getIntentData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.api_record_layout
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
