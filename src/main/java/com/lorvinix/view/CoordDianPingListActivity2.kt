/*
 * Shows a second variant of the review list and reads the same Info extra into idString,
 * coordOrigin and the page name. The activity also observes its view model: when a
 * CoordDianPingListViewModel2 notifies, update hands the model's comments to the RecyclerView's
 * CoordDianPingListAdapter2. Unlike the first variant, context and util are passed to the view
 * model without non-null assertions.
 */
package com.lorvinix.view

import android.content.Context
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CoordDianpingListLayout2Binding
import com.mvc.adapter.CoordDianPingListAdapter2
import com.mvc.info.Info
import com.lorvinix.viewmodel.CoordDianPingListViewModel2
import java.util.Observable

class CoordDianPingListActivity2 : BaseActivityKotlin<CoordDianPingListActivity2, CoordDianpingListLayout2Binding, CoordDianPingListViewModel2>() {
    var context: Context? = null
    var idString: String? = ""
    var coordOrigin: String? = ""

    val coordOriginAlias: String?
        get() = coordOrigin

    public override fun createViewModel(): CoordDianPingListViewModel2 {
        return CoordDianPingListViewModel2(context, util)
    }

    override fun getPageName(): String? {
        return extraData
    }

    override fun getIntentData() {
        if (intent.getSerializableExtra("info") != null) {
            val info = intent.getSerializableExtra("info") as Info
            extraData = info.idString
            idString = info.idString
            coordOrigin = info.coord_origin
        }
    }

    override fun initFields() {
        context = this
    }

    override fun getLayoutId(): Int {
        return R.layout.coord_dianping_list_layout2
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initEvents() {}

    override fun update(o: Observable?, arg: Any?) {
        // This requires the RecyclerView to already hold a CoordDianPingListAdapter2. If the
        // binding, the view or the adapter is null, the cast to a non-null type throws.
        if (o is CoordDianPingListViewModel2) {
            (binding?.recyclerView?.adapter as CoordDianPingListAdapter2)
                .updateTips(o.comments)
        }
    }

}
