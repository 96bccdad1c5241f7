/*
 * Shows a review list for one item. getIntentData reads a serialized Info extra and keeps its
 * idString as both the page name and idString, and its coord_origin in coordOrigin, which
 * coordOriginAlias exposes. The view model is built from context and util, so initFields must set
 * context before createViewModel runs. onResume logs a fixed page label, and events and observer
 * updates are left empty.
 */
package com.lorvinix.view

import android.content.Context
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CoordDianpingListLayoutBinding
import com.mvc.info.Info
import com.mvc.util.log.UserLogUtil
import com.lorvinix.viewmodel.CoordDianPingListViewModel
import java.util.Observable

class CoordDianPingListActivity : BaseActivityKotlin<CoordDianPingListActivity, CoordDianpingListLayoutBinding, CoordDianPingListViewModel>() {
    var context: Context? = null
    var idString: String? = ""
    var coordOrigin: String? = ""

    val coordOriginAlias: String?
        get() = coordOrigin

    public override fun createViewModel(): CoordDianPingListViewModel {
        // Throws if context or util is still null, because of the non-null assertions.
        return CoordDianPingListViewModel(context!!, util!!)
    }

    override fun getPageName(): String? {
        return extraData
    }

    override fun getIntentData() {
        // Without an info extra, idString and coordOrigin keep their empty-string defaults.
        if (intent.getSerializableExtra("info") != null) {
            val info = intent.getSerializableExtra("info") as Info
            extraData = info.idString
            idString = info.idString
            coordOrigin = info.coord_origin
        }
    }

    override fun onResume() {
        super.onResume()
        UserLogUtil.getInstance().writeData("点评列表", "", false, "", "")
    }

    override fun initFields() {
        context = this
    }

    override fun getLayoutId(): Int {
        return R.layout.coord_dianping_list_layout
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initEvents() {}

    override fun update(o: Observable?, arg: Any?) {}

}
