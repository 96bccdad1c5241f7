/*
 * Shows one promotion's detail and wires its share action. getIntentData fills the id, node and
 * file fields from a serialized PromotionsModel, or from the id query parameter for ACTION_VIEW
 * links, and then builds shareUrl from that id. initEvents hands shareUrl and the other share
 * fields to TaskShare, so it sees the built URL only when it runs after getIntentData. A non-empty
 * fileUrl switches on push tracking: onResume starts BrowseTimeTracker's push track and
 * onBackPressed ends it.
 */
package com.lorvinix.view

import android.content.Context
import android.content.Intent
import com.zenvabex.app.R
import com.zenvabex.app.databinding.PromotionsLayout0910Binding
import com.mvc.util.BrowseTimeTracker
import com.mvc.util.log.UserLogUtil
import com.lorvinix.model.PromotionsModel
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.viewmodel.PromotionsViewModel
import java.util.Observable
import unnamed.PrefKeys

class PromotionsActivity0910 : BaseActivityKotlin<PromotionsActivity0910,PromotionsLayout0910Binding, PromotionsViewModel>() {
    override fun onBackPressed() {
        super.onBackPressed()
        // Tracking is ended and the BACK_FROM_PUSH result handled only in the same case in which
        // onResume started it, that is, when fileUrl is non-empty.
        if (!fileUrl.isNullOrEmpty()) {
            BrowseTimeTracker.getInstance().endPushTrack()
            handleRequestResult(PrefKeys.BACK_FROM_PUSH)
        }
    }

    override fun getIntentData() {
        AnalyticsUtil.logCn(R.string.Discount_detail_view,"进入促销详情")
        val serializableData=intent.getSerializableExtra("info");
        serializableData?.let {
            // Any non-null info extra must be a PromotionsModel; otherwise this cast throws
            // ClassCastException.
            val promotionsModel=serializableData as PromotionsModel;
            extraData=promotionsModel.idString
            tid=promotionsModel.tid
            saiDanId=promotionsModel.nidSaiDan
            saiDanName=promotionsModel.nidSaiDanName
            fileUrl=promotionsModel.fileUrl
            if (!StringHelper.isEmpty(fileUrl)){
                urlFallback=true
                AnalyticsUtil.logCn(R.string.user0,"促销P")
            }
        }
        val i=intent
        // A VIEW intent replaces whatever id the model gave with the link's id query parameter.
        // For example, a link carrying id=88 makes the share page name 88.html.
        if(Intent.ACTION_VIEW.equals(i.action, ignoreCase = true)){
            val data = this.intent
            val uri = data.data
            if (uri != null) {
                extraData= uri.getQueryParameter("id")
                val host = uri.host
                AnalyticsUtil.trackUmengKeyValue(R.string.Web_launch_app_id, context?.getString(R.string.Web_launch_app_id), "促销详情" + host)
            }
        }
        // The id is spliced in between the path and the .html suffix, and fantype=appshare is
        // always appended.
        shareUrl = "http://www.travelsite.example/dc/" + extraData + ".html?" + "fantype=appshare"
        AnalyticsUtil.logCn(R.string.user0,"促销")
    }

    override fun getPageName(): String? {
        return ""
    }

    override fun update(observable: Observable?, o: Any?) {
    }

    var context: Context?=null
    var urlFallback=false
    var idString:String?=null
    var saiDanId:String?=null
    var saiDanName:String?=null
    var nid:String?=null
    var tid:String?=null
    var fileUrl:String?=null
    var shareTitle="促销日历"
    var shareDesc=""
    var shareUrl=""
    var logoUrl="http://www.travelsite.example/o/sitelogo.png"
    var shareEnabled: Boolean = true
    /** name of the node (活动) the deal belongs to, from the detail; handed on with live prompts */
    var nodeActivityTitle: String? = null
    /** true between onStart and onPause of the view model */
    var visibleToUser: Boolean = false
    /** load state of the page; "" while a refresh reloads it */
    var pageState: String? = ""

    override fun onResume() {
        super.onResume()
        if (!fileUrl.isNullOrEmpty()){
            BrowseTimeTracker.getInstance().startPushTrack("促销详情")
        }
        // The log entry is written on each resume, tagged with the current extraData, whether or
        // not push tracking is on.
        UserLogUtil.getInstance().writeData("促销详情_", extraData, false, "", "")
    }

    override fun getLayoutId(): Int {
        return R.layout.promotions_layout0910
    }

    override fun initFields() {
        context=this
    }

    override fun initEvents() {
        binding?.presenter = SharePresenter(context)
        binding?.taskShare = TaskShare(context,util?.cacheStore, shareTitle, shareDesc, shareUrl, logoUrl)
    }

    override fun createViewModel(): PromotionsViewModel? {
        return PromotionsViewModel(this,util)
    }

    override fun getViewModelId():Int{
        return 46
    }
}
