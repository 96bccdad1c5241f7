/*
 * Hosts MerchandiseListViewModel and owns a MerchandiseData task, which it creates on the first
 * onStart and to which it forwards onPause and onDestroy. The place id comes from the "id" extra,
 * with a Base model extra as the fallback.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.MerchandiseListLayoutBinding
import com.lorvinix.viewmodel.MerchandiseListViewModel
import com.lorvinix.data.MerchandiseData
import com.lorvinix.model.Base
import java.util.Observable

/**
 * Deals (商品) of a place, shown by MerchandiseData in the layout's web view. The place comes as extra
 * "id" and "origin", or as the model (CoordModel) that CoordDetailTask hands over.
 */
class MerchandiseListActivity : BaseActivityKotlin<MerchandiseListActivity, MerchandiseListLayoutBinding, MerchandiseListViewModel>() {

    var idString: String? = ""
    var origin: String? = ""
    var task: MerchandiseData? = null

    override fun getPageName(): String {
        return "MerchandiseListActivity"
    }

    override fun createViewModel(): MerchandiseListViewModel? {
        return MerchandiseListViewModel(this, util)
    }

    override fun getIntentData() {
        idString = intent.getStringExtra("id")
        origin = intent.getStringExtra("origin")
        // The "model" extra wins over "info" when both are present.
        val model = intent.getSerializableExtra("model") ?: intent.getSerializableExtra("info")
        // The model's id is used only when "id" is missing or empty and the extra is a Base;
        // origin has no such fallback and stays null when its extra is absent.
        if (idString.isNullOrEmpty() && model is Base) {
            idString = model.idString
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.merchandise_list_layout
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

    override fun onStart() {
        super.onStart()
        // Created only once, so a return to the screen reuses the same task instead of building a
        // second one.
        if (task == null) task = MerchandiseData(this, util)
    }

    override fun onPause() {
        super.onPause()
        task?.onPause()
    }

    override fun onDestroy() {
        task?.onDestroy()
        super.onDestroy()
    }
}
