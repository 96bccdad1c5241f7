/*
 * Loads one review through a BillboardData whose status callback sends each reply back through
 * helper to handleMessage, which fills the head rows and stores the review. The web page and the
 * review can arrive in either order. Both pageReady and review are kept, and showContent is called
 * from both paths, so the content is written only once both are there. The first load uses code 24
 * with the detail cache; refresh uses code 22, which skips the cache file and sets needMaster.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CoordDianpingDetailBinding
import com.mvc.application.FanApplication
import com.mvc.data.BaseData
import com.mvc.data.BillboardData
import com.mvc.widget.CircleTransform
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.CoordModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.CoordDianPingDetailActivity

/**
 * View model of CoordDianPingDetailActivity: BillboardData loads the review (CoordParser's comment
 * page: author, time, score, cost per person, content html, counts) for the comment id; the head
 * rows are filled and the content goes into the page through setHtmlCoord once the page is ready.
 */
class CoordDianPingDetailViewModel(context: Context?, helper: UserSession?) :
    BaseViewModel<CoordDianPingDetailActivity, CoordDianpingDetailBinding>(context, helper) {

    private var data: BillboardData? = null
    private var review: CoordModel? = null
    /**
     * Set once the web page reports it has finished, and never cleared.
     */
    private var pageReady = false

    override fun onCreate() {
        super.onCreate()
        val detail = binding?.detailContent
        detail?.viewModel = this
        initRefreshLayout(detail?.refreshLayout)
        data = BillboardData(helper, null, null, null)
        data?.setCallback(object : BaseData.CallbackData<CoordModel> {
            override fun onStatus(status: Int, model: CoordModel?) {
                // handleMessage reads this model from "info" and switches on msg.what.
                helper?.sendSerializableMessage(model, dataHelper, status)
            }
            override fun onFinish() {}
            override fun onResult(status: Int, model: CoordModel?, msg: String?) {}
        })
        detail?.webView?.setBehaviorListener(object : com.lorvinix.view.PaoMianWebView.BehaviorListener {
            override fun onPageFinished2() {
                pageReady = true
                // This also covers the case where the review arrived first.
                showContent()
            }
            override fun onItemMessage(message: Message?) {}
            override fun onUrlIntercepted(view: android.webkit.WebView?, url: String?, type: Int, extra: String?) {}
            override fun onPrompt(message: String?, value: String?) {}
            override fun onHtmlEnd(type: Int, value: String?) {}
        })
        loadData(24, 1)
    }

    override fun refresh() {
        loadData(22, 1)
    }

    override fun loadData(code: Int, page: Int) {
        val commentId = view?.commentId
        if (StringHelper.isEmpty(commentId)) return
        helper?.readUserToken()
        val uid = helper?.userToken
        val model = CoordModel()
        model.code = code
        model.idString = commentId
        model.uid = uid
        model.needMaster = code == 22
        // Falls back to 1 when helper is null.
        model.phoneWid = helper?.phoneWidth ?: 1
        model.cacheName1 = "coorddpdetail"
        model.cacheName2 = commentId
        model.cacheName3 = uid
        // For example, code 22 (refresh) passes no cache file, so no cached copy is offered. Code
        // 24 reads the cache keyed by "coorddpdetail", the comment id and the uid, the same keys
        // set above.
        val cacheFile = if (code == 22) null else helper?.detailCache?.getLookFile("coorddpdetail", commentId, uid)
        val timeFile = helper?.detailCache?.getLookFile("coorddpdetailtime", commentId, uid)
        data?.load(helper, cacheFile, timeFile, model)
    }

    override fun handleMessage(msg: Message?): Boolean {
        // The refresh spinner stops on any message, whatever its code.
        binding?.detailContent?.refreshLayout?.isRefreshing = false
        val model = msg?.data?.getSerializable("info") as CoordModel?
        when (msg?.what) {
            // Code 1 shows the review and 4 the no-network toast; any other code shows msgError
            // when it is not empty.
            1 -> if (model != null) showReview(model)
            4 -> ToastUtil.getInstance().showNoNetworkToast()
            else -> if (!StringHelper.isEmpty(model?.msgError)) ToastUtil.getInstance().show(model?.msgError)
        }
        return false
    }

    private fun showReview(model: CoordModel) {
        review = model
        val d = binding?.detailContent ?: return
        d.titleText.text = model.coord_commentUserName
        d.timeText.text = model.coord_commentUserTime
        d.ratingText.text = model.coord_score
        d.priceText.text = model.units
        d.priceText.visibility = if (StringHelper.isEmpty(model.units)) View.GONE else View.VISIBLE
        // For example, a null count and a zan of "5" give "0 评论 · 5 赞".
        d.descriptionText.text = (model.coord_commentCount ?: "0") + " 评论 · " + (model.coord_commentUserZan ?: "0") + " 赞"
        // With no avatar url nothing is loaded, and the image view keeps whatever it already
        // shows.
        if (!StringHelper.isEmpty(model.avatar)) {
            FanApplication.picasso!!.load(model.avatar).fit().config(Bitmap.Config.ARGB_4444).transform(CircleTransform())
                .placeholder(R.drawable.head_me_graycircle).into(d.avatarImage)
        }
        // Also called here because the page may have finished before the review arrived.
        showContent()
    }

    /** the content html goes in once both the page and the review are there */
    private fun showContent() {
        val content = review?.coord_commentContent ?: return
        if (pageReady) binding?.detailContent?.webView?.setHtmlCoord(content)
    }
}
