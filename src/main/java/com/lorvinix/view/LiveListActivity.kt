/*
 * Shows the live list for a region or a single live item, decided from a view link or an "info"
 * extra, and builds share title, text and URL from the item's id and name. getIntentData fills
 * these fields before initEvents passes them to TaskShare, so that order matters. initEvents also
 * increments a per-region entry counter. onPause and onResume post EventMessage 10005 with true
 * and false respectively, and toHomeFromPush restarts the application for link launches when it is
 * not already running.
 */
package com.lorvinix.view

import android.content.Context
import android.content.Intent
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LiveListLayout0920Binding
import com.mvc.application.AppContextHolder
import com.mvc.eventbus.EventBus
import com.mvc.info.Info
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.live.time.InaccuracyTimeUtil
import com.mvc.util.log.UserLogUtil
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.viewmodel.VmLiveListActivity
import unnamed.ApiPathConstants
import unnamed.EventMessage
import unnamed.PrefKeys
import java.util.Observable

class LiveListActivity : BaseActivityKotlin<LiveListActivity, LiveListLayout0920Binding, VmLiveListActivity>() {

    companion object {
        var topRightKey: String = "topRight"
        var issueKey: String = "issue"
        var shareKey: String = "share"

        /**
         * These are the values codeActivity takes. listRequestCode is the default and
         * liveRequestCode is used for link launches. pushRequestCode can only arrive through the
         * Info extra's codeActivity.
         */
        var liveRequestCode = 3123
        var pushRequestCode = 3122001
        var listRequestCode = 3122

        /** codeActivity of a region's list (UrlRouter, AppUtil) */
        var regionCode = listRequestCode

        fun regionCode(): Int = regionCode
    }

    var context: Context? = null
    var liveInfo: Info? = null
    private var isPhone = false

    var codeService = 0
    var codeActivity = 0
    var codeWhere = 0
    var shareType: String? = null
    var fid: String? = ""
    var liveHrId: String? = ""
    var liveHrName: String? = ""

    /**
     * These are read by initEvents. shareExtra and shareImageUrl are never assigned here, so
     * TaskShare receives empty strings for them.
     */
    private var shareTitle = ""
    private var shareExtra = ""
    private var shareUrl = ""
    private var shareImageUrl = ""
    private var shareText = ""


    override fun getPageName(): String? {
        return extraData
    }

    override fun getIntentData() {
        shareType = issueKey

        codeActivity = listRequestCode

        // fid defaults to the stored destination id and is replaced by a link's fid parameter.
        var sp = util?.prefs
        fid = sp?.getString(PrefKeys.KEY_DESTINATION_ID, "")
        codeWhere = sp?.getInt("codeWhere", 0) ?: 0

        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data

            if (uri != null) {
                liveHrId = uri.getQueryParameter("info_id")
                fid = uri.getQueryParameter("fid")

                codeActivity = liveRequestCode
                codeService = PrefKeys.CODE_SERVICE_WEB_LAUNCH

                val id = uri.host
                AnalyticsUtil.onEventWithLabel(R.string.Web_launch_app_id, context?.getString(R.string.Web_launch_app_id), id)
            }
        }

        // A non-null "live" extra that is not an Info fails the cast with a ClassCastException.
        var strData = intent.getSerializableExtra("live")
        if (strData != null) {
            liveInfo = strData as Info?
        }
        // An Info extra overrides values taken from the link: liveHrId and codeActivity are always
        // replaced, and fid only when the extra's fid is non-empty. liveHrName is set only here.
        strData = intent.getSerializableExtra("info")
        if (strData != null) {
            val temp = strData as Info
            liveHrId = temp.live_hr_id
            liveHrName = temp.live_hr_name
            codeActivity = temp.codeActivity
            isPhone = temp.isBool_isPhone
            if (!StringHelper.isEmpty(temp.fid)) {
                fid = temp.fid
            }
        }
        // This branch always runs, so shareType ends up as issueKey only for isPhone and is
        // shareKey otherwise.
        if (isPhone) {
            shareType = issueKey
        } else
            shareType = shareKey

        if ((codeActivity == listRequestCode || codeActivity == liveRequestCode) || codeActivity == pushRequestCode) {
        }
        shareUrl = "http://live.shareapp.example/list/" + liveHrId + ".html"

        // An empty name keeps the ### placeholder in the title and text. Otherwise the name is
        // inserted before 的「此刻」.
        if (StringHelper.isEmpty(liveHrName)) {
            shareTitle = "旅友们分享的###「此刻」"
            shareText = "#星旅#旅友们分享的###「此刻」 " + shareUrl + " 来自星旅APP @星旅"
        } else {
            shareTitle = "旅友们分享的" + liveHrName + "的「此刻」"
            shareText = "#星旅#旅友们分享的" + liveHrName + "的「此刻」 " + shareUrl + " 来自星旅APP @星旅"
        }

    }

    /**
     * When viewModel is null, this returns the string "null".
     */
    fun getActivityStatus(): String {
        return viewModel?.getCurrentTab().toString()
    }

    override fun createViewModel(): VmLiveListActivity? {
        // Throws a NullPointerException if util is null when the view model is created.
        return VmLiveListActivity(this, util!!)
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun getLayoutId(): Int {
        return R.layout.live_list_layout0920
    }

    override fun onPause() {
        super.onPause()

        EventBus.getInstance().post(EventMessage(10005, true))
    }

    override fun onResume() {
        super.onResume()

        EventBus.getInstance().post(EventMessage(10005, false))
        UserLogUtil.getInstance().writeData("此刻列表", "", false, "", "")
    }

    /**
     * The context stored here is what SharePresenter and TaskShare receive in initEvents.
     */
    override fun initFields() {
        context = this
        window.setBackgroundDrawable(null)
        InaccuracyTimeUtil.getUtil().resetViewTimeMap()
    }

    override fun initEvents() {
        val session = util
        binding?.listPresenter = SharePresenter(context)
        binding?.taskShare = TaskShare(
                context,
                session?.cacheStore,
                shareTitle,
                shareExtra,
                shareUrl,
                shareImageUrl)
        binding?.taskShare?.setExtraTag(shareText)

        // For the list code, the counter key uses the region name mapped from fid; for the live
        // and push codes it uses the name mapped from liveHrId. Any other codeActivity counts
        // nothing. For example, a stored 2 becomes 3.
        if (codeActivity == listRequestCode) {
            var regionNames = ClickShowPercentUtil.getInstance().mapRegionName(fid, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES)
            var count = sp.getInt("_tag_live_list_enter_count_$regionNames", 0)
            sp.edit().putInt("_tag_live_list_enter_count_$regionNames", count + 1).apply()

        } else if (codeActivity == liveRequestCode || codeActivity == pushRequestCode) {
            var regionNames = ClickShowPercentUtil.getInstance().mapRegionName(liveHrId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES)
            var count = sp.getInt("_tag_live_list_enter_count_$regionNames", 0)
            sp.edit().putInt("_tag_live_list_enter_count_$regionNames", count + 1).apply()
        }

    }

    override fun update(o: Observable?, arg: Any?) {
    }


    /**
     * This acts only for link launches; if the app is already running, it does nothing.
     */
    fun toHomeFromPush() {
        if (codeService == PrefKeys.CODE_SERVICE_WEB_LAUNCH) {
            if (PrefKeys.isAppRunning) {
            } else {
                AppContextHolder.getInstance().restartApplication(this)
                finish()
            }
        }
    }

}
