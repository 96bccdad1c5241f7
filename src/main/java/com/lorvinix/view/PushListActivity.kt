/*
 * Shows a push list. getIntentData takes dataUrl from a serialized MixtureModel. The activity
 * tracks whether it is paused and calls TimeRecorder's markEnd when destroyed.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.PushListLayoutBinding
import com.mvc.util.time.TimeRecorder
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.viewmodel.PushListViewModel
import java.util.Observable

class PushListActivity : BaseActivityKotlin<PushListActivity,PushListLayoutBinding,PushListViewModel>() {
    override fun getPageName(): String? {
        return ""
    }

    override fun update(observable: Observable?, o: Any?) {
    }

    /**
     * True from onPause until the next onStart; starts as false.
     */
    var paused:Boolean=false
    var dataUrl:String?=null
    override fun getIntentData() {
        val serializableData=intent.getSerializableExtra("model");
        // Any other or absent model extra leaves dataUrl null.
        if (serializableData is MixtureModel){
            dataUrl=serializableData.dataUrl
        }
        // The analytics event is logged whether or not a model was supplied.
        AnalyticsUtil.logCn(R.string.user0,"推送列表")
    }

    override fun onDestroy() {
        super.onDestroy()
        // markEnd is called on a newly created TimeRecorder after the base teardown has run.
        TimeRecorder().markEnd()
    }

    override fun onPause() {
        super.onPause()
        paused=true
    }

    override fun onStart() {
        super.onStart()
        paused=false
    }

    override fun getLayoutId(): Int {
        return R.layout.push_list_layout
    }

    override fun initFields() {

    }

    override fun initEvents() {

    }

    override fun createViewModel(): PushListViewModel? {
        return PushListViewModel(this,util)
    }

    override fun getViewModelId():Int{
        return 46
    }

}
