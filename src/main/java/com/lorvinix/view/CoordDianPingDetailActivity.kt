/*
 * Hosts CoordDianPingDetailViewModel; the screen copies the review and place ids from an Info
 * extra into public fields, hands the comment id to the inherited extraData, and closes itself
 * from the back icon.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.CoordDianpingDetailBinding
import com.mvc.info.Info
import com.lorvinix.viewmodel.CoordDianPingDetailViewModel
import java.util.Observable

/**
 * One review (点评) of a place, on cdp_v_pdc.html (PaoMianWebView loads it for this screen). Extra
 * "info" (Info) gives coord_commentId and, from the place page, coord_keyid and coord_origin.
 */
class CoordDianPingDetailActivity : BaseActivityKotlin<CoordDianPingDetailActivity, CoordDianpingDetailBinding, CoordDianPingDetailViewModel>() {

    /**
     * These three start as empty strings and keep that value when no Info extra arrives.
     */
    var commentId: String? = ""
    var keyId: String? = ""
    var origin: String? = ""

    override fun getPageName(): String {
        return "CoordDianPingDetailActivity"
    }

    override fun createViewModel(): CoordDianPingDetailViewModel? {
        return CoordDianPingDetailViewModel(this, util)
    }

    override fun getIntentData() {
        // Anything other than an Info under "info" ends the method here, leaving all three fields
        // empty and extraData untouched.
        val info = intent.getSerializableExtra("info") as? Info ?: return
        commentId = info.coord_commentId
        keyId = info.coord_keyid
        origin = info.coord_origin
        // The inherited extraData is given the comment id as well, so it is null whenever the Info
        // carries no comment id.
        extraData = commentId
    }

    override fun getLayoutId(): Int {
        return R.layout.coord_dianping_detail
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initEvents() {
        binding?.detailContent?.backIcon?.setOnClickListener { finish() }
    }
}
