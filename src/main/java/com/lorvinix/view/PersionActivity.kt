/*
 * Opens a person page by resolving a uid from the launching intent and passing it to
 * PersionActivityViewModel as its keyword, with both other arguments null. The remaining lifecycle
 * hooks are empty.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.PersionActivityLayoutBinding
import com.mvc.info.Info
import com.lorvinix.viewmodel.PersionActivityViewModel
import java.util.Observable

class PersionActivity : BaseActivityKotlin<PersionActivity,PersionActivityLayoutBinding, PersionActivityViewModel>() {
    override fun getIntentData() {
        val intent = getIntent()
        var uid = intent.getStringExtra("uid")
        val uidMessage = " - - - uid : " + uid
        // An explicit uid extra wins. Only when it is null or empty does the serialized info extra
        // supply one, and only if that extra is an Info. With neither, the view model receives
        // null or the empty string.
        if (uid == null || "".equals(uid, ignoreCase = true)) {
            val obj = intent.getSerializableExtra("info")
            if (obj is Info) {
                uid = obj.uid
                val infoUidMessage = " - - - info.getUid() : " + uid
            }
        }
        viewModel?.updateKeyword(uid, null, null)
    }

    override fun getPageName(): String? {
        return ""
    }

    override fun update(observable: Observable?, o: Any?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.persion_activity_layout
    }

    override fun initFields() {

    }

    override fun initEvents() {

    }

    override fun createViewModel(): PersionActivityViewModel? {
        return PersionActivityViewModel(this,util)
    }

    override fun getViewModelId(): Int {
        return 46
    }

}
