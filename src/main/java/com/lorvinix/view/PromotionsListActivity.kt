/*
 * Shows the promotions list with a link share action. initEvents sets shareUrl to the list page
 * with fantype=appshare. It passes that URL, the fixed title and the logo to a TaskShare bound to
 * the layout next to a SharePresenter. The view model is built with the context field, which
 * initFields sets to this activity.
 */
package com.lorvinix.view

import android.content.Context
import com.zenvabex.app.R
import com.zenvabex.app.databinding.PromotionsListLayoutBinding
import com.mvc.util.log.UserLogUtil
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.viewmodel.PromotionsListViewModel
import java.util.Observable
import unnamed.UserSession

class PromotionsListActivity : BaseActivityKotlin<PromotionsListActivity,PromotionsListLayoutBinding,PromotionsListViewModel>() {
    override fun getPageName(): String? {
        // Returns null, where the sibling pages return an empty string.
        return null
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
        val userSession=UserSession.getInstance()
        // The view log entry is written on resume only for a logged-in UserSession, so guests
        // leave no entry.
        if (userSession.isLoggedIn()){
            UserLogUtil.getInstance().writeData("促销列表", "", false, "", "")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.promotions_list_layout
    }

    override fun initFields() {
        context=this
    }

    override fun initEvents() {
        shareUrl = "http://www.travelsite.example/dc/list.html?" + "fantype=appshare"
        binding?.presenter = SharePresenter(context)
        binding?.taskShare = TaskShare(context,util?.cacheStore, shareTitle, shareDesc, shareUrl, logoUrl)
    }

    override fun createViewModel(): PromotionsListViewModel? {
        return PromotionsListViewModel(context,util)
    }

    override fun getViewModelId():Int{
        return 46
    }

}
