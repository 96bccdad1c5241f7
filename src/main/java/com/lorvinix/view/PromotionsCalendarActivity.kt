/*
 * Shows the promotions calendar with an image share action. initEvents fixes shareUrl to the list
 * page with fantype=appshare, builds TaskShare from the share fields and switches it to
 * TaskShare.Type.IMAGE. Each resume writes a log entry.
 */
package com.lorvinix.view

import android.content.Context
import com.zenvabex.app.R
import com.zenvabex.app.databinding.PromotionsCalendarLayoutBinding
import com.mvc.util.log.UserLogUtil
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.viewmodel.PromotionsCalendarViewModel
import java.util.Observable

class PromotionsCalendarActivity : BaseActivityKotlin<PromotionsCalendarActivity,PromotionsCalendarLayoutBinding,PromotionsCalendarViewModel>() {
    override fun getPageName(): String? {
        return ""
    }

    override fun getIntentData() {

    }

    override fun update(observable: Observable?, o: Any?) {
    }

    var context: Context?=null
    var shareTitle="最全的机票促销信息，尽在云游旅行社区"
    var shareDesc=""
    var shareUrl=""
    var logoUrl="http://www.travelsite.example/o/sitelogo.png"

    override fun onResume() {
        super.onResume()
        UserLogUtil.getInstance().writeData("促销日历", "", false, "", "")
    }

    override fun getLayoutId(): Int {
        return R.layout.promotions_calendar_layout
    }

    override fun initFields() {
        context=this
    }

    override fun initEvents() {
        shareUrl = "http://www.travelsite.example/dc/list.html?" + "fantype=appshare"
        binding?.presenter = SharePresenter(context)
        binding?.taskShare = TaskShare(context,util?.cacheStore, shareTitle, shareDesc, shareUrl, logoUrl)
        // Unlike the list page, which uses the same URL and title, this share is sent as an image.
        binding?.taskShare?.setShareType(TaskShare.Type.IMAGE)
    }

    /**
     * Receives the context field rather than this, so the view model gets null if it is created
     * before initFields assigns it.
     */
    override fun createViewModel(): PromotionsCalendarViewModel? =
        PromotionsCalendarViewModel(context,util)

    override fun getViewModelId():Int{
        return 46
    }

}
