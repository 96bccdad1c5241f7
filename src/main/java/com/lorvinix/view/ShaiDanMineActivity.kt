package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ShaidanMineLayoutBinding
import com.lorvinix.viewmodel.ShaiDanMineViewModel
import java.util.Observable

/**
 * A user's 晒单 or 爆料 list: extra "type" is the list kind (typeShaiDan / typeDisclose, also
 * shown as the subtitle) and extra "uid" the user.
 */
class ShaiDanMineActivity : BaseActivityKotlin<ShaiDanMineActivity, ShaidanMineLayoutBinding, ShaiDanMineViewModel>() {

    private var type: String? = ""
    private var uid: String? = ""

    fun getType(): String? = type

    fun getIdString(): String? = uid

    override fun getPageName(): String {
        return "ShaiDanMineActivity"
    }

    override fun createViewModel(): ShaiDanMineViewModel? {
        return ShaiDanMineViewModel(this, util)
    }

    override fun getIntentData() {
        type = intent.getStringExtra("type")
        uid = intent.getStringExtra("uid")
    }

    override fun getLayoutId(): Int {
        return R.layout.shaidan_mine_layout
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

    /** the list kinds, sent as extra "type" */
    object TypeIds {
        fun shaiDan(): String = typeShaiDan
        fun baoLiao(): String = typeDisclose
    }

    companion object {
        var typeShaiDan = "晒单"
        var typeDisclose = "爆料"
    }
}
