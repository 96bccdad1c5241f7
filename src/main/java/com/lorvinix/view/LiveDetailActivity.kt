/*
 * Opens one live item from either a view link carrying an info_id query parameter or a serialized
 * "info" extra holding an Info or a LiveModel0, logs the visit, and passes an Info to the view
 * model. applyLiveModel later copies like, favourite and comment state from the loaded model into
 * the held Info. finishWithResult returns that Info to the caller with a result code chosen from
 * the stored codeWhere, so the caller can refresh its list entry.
 */
package com.lorvinix.view

import android.app.Activity
import android.content.Intent
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveDetailLayoutBinding
import com.mvc.info.Info
import com.mvc.util.FeedBrowsingTimeUtil
import com.mvc.util.HomeUtil
import com.lorvinix.model.LiveModel0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.BehaviorStatusUtil
import com.lorvinix.util.PushStatusUtil
import com.lorvinix.viewmodel.VmLiveDetailActivity
import unnamed.PrefKeys
import java.util.Observable

/**
 * 直播详情页面 ViewModel Activity
 */
class LiveDetailActivity : BaseActivityKotlin<LiveDetailActivity, LiveDetailLayoutBinding, VmLiveDetailActivity>() {

    /**
     * Set only when the "info" extra is an Info; while it stays null, applyLiveModel copies
     * nothing and finishWithResult sets no result.
     */
    var info: Info? = null
    var liveModel: LiveModel0? = null
    private var statusUtil: BehaviorStatusUtil? = null
    var isReady = false
    var currentModel: LiveModel0? = null
    /**
     * Becomes PrefKeys.CODE_SERVICE_WEB_LAUNCH for link launches and otherwise stays 0.
     */
    var codeService = 0

    //从哪儿跳过来
    private var codeWhere = 0

    /**
     * The extra is read after the link, so an id from the extra replaces one taken from the link's
     * info_id.
     */
    var liveId: String? = ""

    override fun createViewModel(): VmLiveDetailActivity {
        return VmLiveDetailActivity(this, util)
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun getPageName(): String? {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.live_detail_layout
    }

    override fun getIntentData() {
        val sp = sp
        // A missing value falls back to 0, which finishWithResult maps to RESULT_OK.
        codeWhere = sp?.getInt("codeWhere", 0) ?: 0

        val intent = intent
        if(intent != null) {
            HomeUtil.recordClickEvent("此刻")
            HomeUtil.logIntentExtra(intent)
            FeedBrowsingTimeUtil.trackDetailClick("live")

            if (Intent.ACTION_VIEW.equals(intent.action, ignoreCase = true)) {
                val uri = intent.data
                if (uri != null) {
                    liveId = uri.getQueryParameter("info_id")
                    codeService = PrefKeys.CODE_SERVICE_WEB_LAUNCH
                    val id = uri.host
                    AnalyticsUtil.onEventWithLabel(R.string.Web_launch_app_id, getString(R.string.Web_launch_app_id), "直播详情页面$id")
                    // This Info is built only for the view model; the info field is left
                    // untouched.
                    val info = Info()
                    info.live_id = liveId
                    info.codeService = codeService
                    viewModel?.initFromInfo(info)
                }
            }
            // This is checked even after a link was handled, so an Info extra triggers a second
            // initFromInfo call.
            val strData = intent.getSerializableExtra("info")
            if (strData != null) {
                if (strData is Info) {
                    info = strData
                    this.extraData = info?.live_id
                    liveId = info?.live_id
                    " Info -live id:$liveId"
                    viewModel?.initFromInfo(strData)
                } else if (strData is LiveModel0) {
                    liveModel = strData
                    this.extraData = liveModel?.idString
                    liveId = liveModel?.idString
                    " LiveModel0 -live id:$liveId"

                }
            }
        }
        AnalyticsUtil.onEvent(R.string.user0, "此刻")
    }

    override fun initFields() {}

    override fun initEvents() {}


    /**
     * Ignores null; otherwise it always stores the model, and copies counts only when info exists,
     * e.g. numZan 5 makes info.zan 5.
     */
    fun applyLiveModel(model: LiveModel0?) {
        if (model != null) {
            currentModel = model
            //此刻列表页 更新数据
            if (info != null) {
                info?.zan = model.numZan
                info?.isZan = model.statusZan
                info?.isFav = model.statusCollect
                info?.comment_count = model.numComment
            }
        }
    }

    override fun update(o: Observable?, arg: Any?) {

    }


    /**
     * Result codes are the negated codeWhere values: 33 gives -33, and 0 gives RESULT_OK. Any
     * other value sets no result. The push status is reset whether or not info exists.
     */
    fun finishWithResult() {
        if (info != null) {
            if (statusUtil == null) {
                statusUtil = BehaviorStatusUtil()
            }
            statusUtil?.recordBehavior(BehaviorStatusUtil.Type.Live, util?.userToken, liveId, info?.isZan, info?.zan, info?.isFav)

            val intent = Intent()
            intent.putExtra("info", info)

            if(codeWhere == 0) {
                setResult(Activity.RESULT_OK, intent)
            }else if(codeWhere == 11){
                setResult(-11, intent)
            }else if(codeWhere == 22){
                setResult(-22, intent)
            }else if(codeWhere == 33){
                setResult(-33, intent)
            }else if(codeWhere == 44){
                setResult(-44, intent)
            }else if(codeWhere == 55){
                setResult(-55, intent)
            }else if(codeWhere == 66){
                setResult(-66, intent)
            }else if(codeWhere == 77){
                setResult(-77, intent)
            }else if(codeWhere == 88){
                setResult(-88, intent)
            }
        }
        PushStatusUtil.getInstance().reset()
    }

}
