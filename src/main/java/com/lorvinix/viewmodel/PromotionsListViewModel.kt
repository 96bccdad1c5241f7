/*
 * Runs the promotions calendar list screen: it loads pages of PromotionsModel items into the
 * adapter and shows login and share prompts over the list. onEvent2 hands each request to one
 * lazily created PromotionsListData, whose onStatus forwards results through
 * helper.sendSerializableMessage to pageTracker5, a WeakCallbackHandler built on this object, so
 * they arrive in handleMessage keyed by msg.what. onCreate must run first, since it creates
 * pageTracker5, the preferences and the list setup before the first request (status 24). Per-user
 * counters in SharedPreferences, keyed by Keys names plus the user token or date, decide when the
 * banner, red point and analytics events appear.
 */
package com.lorvinix.viewmodel

import com.mvc.util.LoadingDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.widget.RelativeLayout

import com.zenvabex.app.R
import com.zenvabex.app.databinding.PromotionsListLayoutBinding
import com.mvc.application.FanApplication
import com.mvc.data.BaseData
import com.mvc.data.PromotionsListData
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.BrowseTimeTracker
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.log.UserLogUtil
import com.lorvinix.adapter.PromotionsListAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.PromotionsCalendarActivity
import com.lorvinix.view.PromotionsListActivity
import com.lorvinix.view.RecyclerViewWithLoadmore2
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.dalnelin.BaseViewHolder1023

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList

import unnamed.PrefKeys

/**
 * 促销日历列表 ViewModel
 */
class PromotionsListViewModel constructor(context: Context?, helper: UserSession?)
    : BaseViewModel<PromotionsListActivity, PromotionsListLayoutBinding>(context, helper)
        , Handler.Callback
        , BaseViewHolder1023.HolderInterface<String, Int>
        , PromotionsListAdapter.PromtionAdapterInterface{

    var layoutManager : LinearLayoutManager? = null
    var adapter : PromotionsListAdapter? = null
    var listData: PromotionsListData? = null
    var appPrefs : SharedPreferences? = null
    var promotionPrefs : SharedPreferences? = null
    var avatarUrl : String? = null
    var idString : String? = null
    var sharing = false
    var sessionTracker : BrowseTimeTracker? = null
    // Receives the statuses that the listData callback forwards; created in onCreate with this
    // object as its callback, so it must exist before onEvent2 runs.
    var pageTracker5 : WeakCallbackHandler? = null
    // Total item count reported by the list view; used for the compensation events and for the
    // scroll target after a prepend.
    var visibleCount = 0
    // Last first-visible position handled, so the month title is only recomputed when the position
    // changes.
    var lastPosition : Int? = 0
    // Page number for load-more requests (status 23); incremented before a request and decremented
    // when a page fails or comes back empty, so that page is asked for again.
    var loadmorePage = 1
    // Page number for pull-to-refresh requests (status 22); rolled back by one when message 0
    // reports a failure.
    var pageIndex = 0
    var displayOptions : DisplayImageOptions? = null
    // Set once the new-user visit event has been recorded, so it is sent at most once per
    // instance.
    var newUserRecorded = false
    // Whether the calendar red point (subtitleText) is showing; onRestart uses it to decide
    // whether to restore the red point.
    var redPointShown = false
    // Set after the catch-up view-click events have been sent, so handleMessage (184) and
    // onRestart send them only once between them.
    var compensated = false
    // File name of the cached share image under PrefKeys.SHARE_IMAGE_DIR; written when the image
    // loads and read by shareToFriends.
    var shareImageName = "11011j.png"
    // Set by the first share-status message (184); until then onPromotionsUpdated sends no
    // view-click events.
    var hasBrowsed = false

    // Date as yyyy_MM_dd, set in onCreate and appended to the red point key so the flag is stored
    // per day.
    var today = ""
    var visitorType : String? = null
    var userType : String? = null
    // Month currently shown in monthText; compared with each first-visible item's month to avoid
    // rewriting the title.
    var selectedMonth : Int? = 0

    /**
     * 覆写接口
     */
    override fun onResume() = super.onResume()

    // Handles each result forwarded from listData; msg.what is the status, and the payload is the
    // Serializable stored under "info". Every branch first clears the center loading dialog and
    // the refresh spinner, and the method always returns false.
    override fun handleMessage(msg: Message?): Boolean {
        LoadingDialog.dismissCenterLoading()
        binding!!.refreshLayout.isRefreshing = false

        val info = msg?.data?.getSerializable("info")

        when (msg?.what) {
            // Refresh failure: shows the error text and, if no adapter exists yet, still attaches
            // one built from the error model's list.
            0 -> {
                // Undoes the increment made in refresh(), so the next pull asks for the same page
                // again.
                pageIndex--
                if (null == info) return false

                val serInfo = info as PromotionsModel
                ToastUtil.getInstance().show(serInfo.msgError)

                if (null == adapter) {
                    adapter = PromotionsListAdapter(helper, context, serInfo.list, this, this)
                    binding!!.listView.setAdapter(adapter)
                }
            }
            // Page data arrived. With code 22 (refresh) the items are prepended to the current
            // list; any other code replaces the adapter with a new one built on the returned list.
            1 -> {
                if (null == info) return false

                val serInfo = info as PromotionsModel
                val list = serInfo.list

                if (serInfo.code == 22) {   //有更多数据，添加在集合的header处
                    val list1 : ArrayList<Any?> = ArrayList()
                    // The items are reversed before they are prepended: for example [a, b, c]
                    // becomes [c, b, a]; a single item is copied as it is.
                    if ((serInfo.list!!.size - 1) == 0) {
                        list1.add(serInfo.list!![0])
                    }else{
                        var index = serInfo.list!!.size - 1
                        while (index >= 0) {
                            list1.add(serInfo.list!![index])
                            index--
                        }
                    }
                    mergeItems(22, list1)

                } else {
                    adapter = PromotionsListAdapter(helper, context, list, this, this)
                    binding!!.listView.setAdapter(adapter)
                }
                // Code 24 marks the first load started in onCreate, which counts as one visit for
                // the logged-in user.
                if (serInfo.code == 24) {
                    incrementVisitCount()
                }
            }
            // Load-more result: the last item of the current list is dropped, and the new items
            // are appended through mergeItems (23); a null or empty page rolls loadmorePage back
            // by one. The list view is then told the current page and the adapter redraws.
            5 -> {
                if (null == info) return false

                val serInfo = info as PromotionsModel
                val list = adapter?.copyItems()
                if (list != null) {
                    val size = list.size
                    if (size > 0) list.removeAt(size - 1)
                    if (serInfo.list != null) {
                        if (serInfo.list!!.size > 0) {
                            mergeItems(23, serInfo.list?.toMutableList<Any?>())
                        } else {
                            loadmorePage--
                        }
                    } else {
                        loadmorePage--
                    }
                    binding?.listView?.finishLoadmorePromotions(loadmorePage)
                    adapter?.notifyDataSetChanged()
                }
            }
            // Load-more failure: rolls the page back, drops the last item and lets the list view
            // finish loading.
            6 -> {
                loadmorePage--
                val list = adapter!!.copyItems()!!
                val size = list.size
                if (size > 0) {
                    adapter!!.copyItems()!!.removeAt(size - 1)
                }
                binding?.listView?.finishLoadmorePromotions(loadmorePage)
                adapter?.notifyDataSetChanged()
            }
            // The title is applied even when the image or id is missing; only then does the branch
            // return. With both present, the URL and id are kept for shareToFriends and
            // startSharing, and the image is downloaded and saved as shareImageName so a later
            // share can use the file directly.
            181 -> {    //新的分享内容
                if (info == null) return false

                val serInfo = info as PromotionsModel
                val changedImage = serInfo.avatar
                val id = serInfo.idString
                val title = serInfo.title
                if (!StringHelper.isBlank(title)) {
                    view?.shareTitle = title!!
                    binding?.taskShare?.setShareTitle(title!!)
                }
                if (StringHelper.isBlank(changedImage) || StringHelper.isBlank(id)) return false
                avatarUrl = changedImage
                idString = id
                initImageLoader()
                ImageLoader.getInstance().loadImage(changedImage, displayOptions, object : ImageLoadingListener {
                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        ArticleHtmlUtil.saveJpegToFile(loadedImage, PrefKeys.SHARE_IMAGE_DIR, shareImageName)
                    }

                    override fun onLoadingStarted(imageUri: String?, view: View?) {
                    }

                    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    }
                })
            }
            // Share status: any code other than 1 passes the current items to showForceShare,
            // which shows the share banner only once the stored visit count reaches 3.
            184 -> {    //分享状态
                val shareInfo = msg.data?.getSerializable("info")
                if (null == shareInfo) return false
                val model = shareInfo as PromotionsModel
                val shareStatus = model.code
                if (shareStatus != 1) {
                    val tag = " share status === $shareStatus"
                    showForceShare(adapter?.copyItems() as MutableList<Any?>?)
                }
                hasBrowsed = true

                // Only counted while weekText is hidden, i.e. for a logged-in user (see onCreate).
                if (View.GONE == binding?.weekText?.visibility) {
                    if (!newUserRecorded) {
                        val editor = promotionPrefs?.edit()
                        var clickNums = promotionPrefs?.getInt(getTimes222KeyName(), 0) ?: 0
                        // A stored time of 1L (the default) means no visit was recorded yet, so
                        // the count goes up at once; otherwise it goes up only if more than 10000
                        // ms have passed, for example 12 s after the last record but not 5 s
                        // after.
                        val lastTriggerTime = promotionPrefs?.getLong(getTimes222TimeKeyName(), 1L) ?: 1L
                        var shouldRecord = false
                        if (lastTriggerTime == 1L) {
                            clickNums = clickNums.plus(1)
                            editor?.putInt(getTimes222KeyName(), clickNums)
                            shouldRecord = true
                        } else {
                            if (System.currentTimeMillis() - lastTriggerTime > 10000) {
                                clickNums = clickNums.plus(1)
                                editor?.putInt(getTimes222KeyName(), clickNums)
                                shouldRecord = true
                            }
                        }
                        editor?.commit()

                        // The event is sent only for the "新用户" visitor type, and only then is the
                        // time stored. For other types the stored time stays 1L, so each such
                        // message increments the counter.
                        if (shouldRecord && "新用户".equals(visitorType, ignoreCase = true)) {
                            var recordTime =  "第${clickNums}次"
                            // Labels run "第1次" to "第10次"; an 11th or later visit is reported as
                            // "第10+次".
                            if (clickNums > 10) {
                                recordTime = "第10+次"
                            }
                            val tag = " 记录埋点  ${recordTime}"
                            AnalyticsUtil.onEvent(R.string.Discount_list_visits_newuser, recordTime)
                            promotionPrefs?.edit()?.putLong(getTimes222TimeKeyName(), System.currentTimeMillis())?.commit()
                            newUserRecorded = true
                        }
                    }
                }
                if (View.GONE == binding?.weekText?.visibility) {
                    sessionTracker?.startTrack1126()
                }

                // With the share banner hidden, the visit is taken as seen: for visibleCount 5 it
                // sends 4 view-click events, once per instance.
                if (View.GONE == binding?.bannerLayout?.visibility) {
                    if (visibleCount > 1 && !compensated) {
                        var index = 0
                        while (index < visibleCount - 1) {
                            AnalyticsUtil.onEvent(R.string.Discount_list_view_click, "被浏览条数")
                            val tag = " 01 compensation  $index"//补偿
                            index++
                        }
                        compensated = true
                    }
                }
            }
        }
        return false
    }

    // Shows the refresh spinner, then runs the same path as a pull-to-refresh.
    override fun reload(data: String?, aId: Int?) {
        binding!!.refreshLayout.isRefreshing = true
        refresh()
    }

    // Builds a request of 15 items for the given page, with status as its code and the list cache
    // keys. listData and its callback are created only on the first call; later calls reuse them.
    // Statuses other than 22, 23 and 24 send no request.
    override fun onEvent2(status: Int, page: Int) {
        val data = PromotionsModel()
        data.pageNowInt = page
        data.code = status
        data.apiIs = "1"
        data.cacheName1 = PromotionsListData.getListCacheKey()
        data.cacheName1time = PromotionsListData.getListTimeKey()
        data.pageSize = 15

        if (null == listData) {
            listData = PromotionsListData(helper, data)
            listData?.setCallback(object : BaseData.CallbackData<PromotionsModel>{
                override fun onFinish() {

                }

                override fun onStatus(status: Int, info: PromotionsModel?) {
                    // Forwards every status to pageTracker5, which delivers it to handleMessage
                    // with the status as msg.what.
                    helper?.sendSerializableMessage(info, pageTracker5, status)
                }

                override fun onResult(status: Int, data: PromotionsModel?, msg: String?) {

                }

            })
        }

        when (status) {
            // Refresh request, direction "2", prepended by handleMessage code 22.
            22 -> {
                data.direction = "2"
                listData?.requestData(helper, null, null, data)
            }
            // Load-more request, direction "1", appended through message 5.
            23 -> {
                data.direction = "1"
                listData?.requestData(helper, null, null, data)
            }
            // Initial load: asks for the share status (message 184) and the first page (code 24).
            24 -> {
                data.direction = "1"
                listData?.requestShareStatus(context, helper)
                listData?.requestFirstData(helper, null, null, data)
            }
        }
    }

    override fun onPromotionsReset() {

    }

    // Preference key names. The visit count and the share flag are stored per user by appending
    // the user token, the red point key by appending today's date; the two 222 keys are not
    // suffixed.
    companion object Keys {
        private val spromottimes = "spromottimes"
        private val spromottimeswxcir = "spromottimeswxcir"
        private val spromottimes222 = "spromottimes222"
        private val spromottimes222time = "spromottimes222time"
        private val spromottlisttodetail = "spromottlisttodetail"
        private val spredpoint = "spredpoint"

        fun getRedPointKeyName(): String{
            return spredpoint
        }

        fun getPromotionTimesKeyName() : String{
            return spromottimes
        }

        fun getTimes222KeyName() : String{
            return spromottimes222
        }

        fun getTimes222TimeKeyName() : String{
            return spromottimes222time
        }

        fun getWxCirKeyName() : String{
            return spromottimeswxcir
        }

        fun getListToDetailKeyName() : String{
            return spromottlisttodetail
        }
    }

    // Sets up state before the first request: reads the user token, creates pageTracker5 and the
    // preferences, decides the red point and login prompt, prepares the list, then issues status
    // 24.
    override fun onCreate() {
        super.onCreate()

        view?.context = view

        helper?.readUserToken()
        pageTracker5 = WeakCallbackHandler(this)

        promotionPrefs = view?.getSharedPreferences("sharedpreferencespromotions1126", Context.MODE_PRIVATE)
        appPrefs = view?.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        sessionTracker = BrowseTimeTracker()

        userType = appPrefs?.getString(PrefKeys.KEY_FLAGNEWUSER, "老用户")

        today = SimpleDateFormat("yyyy_MM_dd").format(System.currentTimeMillis())

        // The red point shows on the first open of a day. It is marked as seen right away only for
        // a logged-in user, so a logged-out user keeps seeing it until openCalendar stores the
        // flag.
        val redPointShownTimes = promotionPrefs?.getInt(getRedPointKeyName()+today, 0)
        if (redPointShownTimes != 0) {
            redPointShown = false
            binding?.subtitleText?.visibility = View.GONE

        } else {
            binding?.subtitleText?.visibility = View.VISIBLE
            redPointShown = true
            val userToken = helper?.userToken
            if (!StringHelper.isBlank(userToken!!)) {
                val editor = promotionPrefs?.edit()
                editor?.putInt(getRedPointKeyName()+today, 1)?.commit()
            }
        }

        visitorType = AnalyticsUtil.getVisitType(userType, "Discount_list_visits_newuser")

        // A blank token shows weekText and headerLayout as a login prompt. weekText visibility
        // later serves as the logged-out test in openCalendar, shareCalendar and handleMessage
        // (184).
        val userToken = helper?.userToken
        if (StringHelper.isBlank(userToken!!)) {
            binding?.weekText?.visibility = View.VISIBLE
            binding?.headerLayout?.visibility = View.VISIBLE
            AnalyticsUtil.onEventWithLabel(R.string.Discount_list_remind_login, "列表提示登录", "弹出登录提示")
            UserLogUtil.getInstance().writeData("强制登录", "", false, "", "")
        } else {
            binding?.weekText?.visibility = View.GONE
            binding?.headerLayout?.visibility = View.GONE
        }

        initRefreshLayout(binding!!.refreshLayout)
        initRecyclerView()
        onEvent2(24, 1)

        // "MM" pads the month, e.g. "促销日历03月"; the replace below turns this into "促销日历3月". October
        // to December contain no "促销日历0" and stay as they are.
        val currentMonth = SimpleDateFormat("MM月").format(System.currentTimeMillis())
        binding?.monthText?.text = "促销日历$currentMonth"

        var text = binding?.monthText?.text?.toString()
        if (text != null && text.contains("促销日历0")) {
            text = text.replace("促销日历0", "", true)
            binding?.monthText?.text = "促销日历" + text
        }
    }

    /**
     * 覆写接口
     */
    override fun onRestart() {
        // Reads the token again, since the login state may have changed while the screen was
        // stopped.
        helper?.readUserToken()
        val userToken = helper?.userToken
        if (StringHelper.isBlank(userToken!!)) {
            binding?.weekText?.visibility = View.VISIBLE
            binding?.headerLayout?.visibility = View.VISIBLE
        } else {
            var tag = " visibleItemCount $visibleCount"

            tag = "" + (binding?.headerLayout?.visibility)
            binding?.weekText?.visibility = View.GONE
            binding?.headerLayout?.visibility = View.GONE
            // The share banner was up: if startSharing stored "1" for this user, the header
            // returns, the banner closes and the catch-up view-click events are sent once;
            // otherwise the banner stays.
            if (binding?.bannerLayout?.visibility == View.VISIBLE) {
                val sharedPreferences = context?.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                val wxCircle = sharedPreferences?.getString(getWxCirKeyName() + (helper?.userToken), "0")
                if ("1" == wxCircle) {
                    binding?.dateText?.visibility = View.VISIBLE
                    binding?.rightImage?.visibility = View.VISIBLE
                    binding?.titleText?.visibility = View.VISIBLE
                    binding?.leftImage?.visibility = View.VISIBLE
                    if (redPointShown) {
                        binding?.subtitleText?.visibility = View.VISIBLE
                    }
                    binding?.weekText?.visibility = View.GONE
                    binding?.countText?.visibility = View.GONE
                    binding?.bannerLayout?.visibility = View.GONE
                    if (visibleCount > 1 && !compensated) {
                        var index = 0
                        while (index < visibleCount - 1) {
                            AnalyticsUtil.onEvent(R.string.Discount_list_view_click, "被浏览条数")//补偿
                            tag = " 00 compensation  $index"//补偿
                            index++
                        }
                        compensated = true
                    }
                } else {
                    binding?.dateText?.visibility = View.GONE
                    binding?.rightImage?.visibility = View.GONE
                    binding?.titleText?.visibility = View.GONE
                    binding?.leftImage?.visibility = View.GONE
                    binding?.subtitleText?.visibility = View.GONE
                    binding?.weekText?.visibility = View.VISIBLE
                    binding?.countText?.visibility = View.VISIBLE
                    binding?.bannerLayout?.visibility = View.VISIBLE
                }

            } else {
                // A stored 1 under the list-to-detail key is reset to 0 and this restart adds no
                // visit; any other value counts one visit.
                val clickCount = promotionPrefs?.getInt(getListToDetailKeyName(), 0) ?: 0
                if (1 == clickCount) {
                    promotionPrefs?.edit()?.putInt(getListToDetailKeyName(), 0)?.commit()
                }

                if (1 != clickCount) {
                    incrementVisitCount()
                }
            }
        }
    }

    /**
     * 覆写接口
     */
    override fun onStart() {
        super.onStart()
        // Stores 1 under "isPromotionsListActivity1204" while the screen is started; onLoad writes
        // 0 when it closes.
        appPrefs?.edit()?.putInt("isPromotionsListActivity1204", 1)?.commit()
    }

    /**
     * 覆写接口
     */
    override fun refresh() {
        // Without a network the spinner is cleared after 1000 ms and no request is sent.
        val connected = helper?.isNetworkAvailable(context!!)
        if (connected!!) {
            pageIndex++
            if (pageIndex <= 0) pageIndex = 1
            onEvent2(22, pageIndex)
        } else {
            ToastUtil.getInstance().showNoNetwork()
            binding!!.refreshLayout.postDelayed(object : Runnable {
                override fun run() {
                    binding!!.refreshLayout.isRefreshing = false
                }
            }, 1000)
        }
    }

    /**
     * 覆写接口
     */

    override fun onLoad() {
        // Closing the screen: clears the started flag, logs a "直接返回" event for any login or share
        // prompt still showing, ends the browse-time tracking and finishes the activity.
        appPrefs?.edit()?.putInt("isPromotionsListActivity1204", 0)?.commit()

        if (binding?.headerLayout?.visibility == View.VISIBLE) {
            AnalyticsUtil.onEventWithLabel(R.string.Discount_list_remind_login, "列表提示登录", "直接返回")
        }
        if (binding?.bannerLayout?.visibility == View.VISIBLE) {
            AnalyticsUtil.onEventWithLabel(R.string.Discount_list_remind_share, "列表提示分享", "直接返回")
        }

        sessionTracker?.endReleaseTrack()
        view?.finish()
    }

    override fun onPromotionsUpdated() {
        // Counts one viewed item per update, but only after the first share-status message has set
        // hasBrowsed.
        if (hasBrowsed) AnalyticsUtil.onEvent(R.string.Discount_list_view_click, "被浏览条数")
    }

    /** after a WeChat share (or when WeChat is missing) the share banner closes and the header is shown again */
    fun dismissShareSheet() {
        // Unlike onRestart, this does not bring back the red point (subtitleText).
        binding?.dateText?.visibility = View.VISIBLE
        binding?.rightImage?.visibility = View.VISIBLE
        binding?.titleText?.visibility = View.VISIBLE
        binding?.leftImage?.visibility = View.VISIBLE
        binding?.weekText?.visibility = View.GONE
        binding?.countText?.visibility = View.GONE
        binding?.bannerLayout?.visibility = View.GONE
    }

    // Once sharing is set, shareToFriends returns early. The stored "1" for this user lets
    // onRestart close the banner; the share is then submitted with the id from message 181.
    fun startSharing() {
        sharing = true
        val appPreference = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        appPreference?.edit()?.putString(spromottimeswxcir+helper?.userToken, "1")?.commit()
        listData?.submitShare(context, helper, idString)
    }

    fun clearState() {

    }

    fun releasePresenter() {
        helper?.release()
    }

    override fun params0(data: String?, aId: Int?) {

    }

    // Reads this user's visit count (visit key plus token); 0 or 2 does nothing, 3 or more sizes
    // the prompt to the top rows, shows the share banner over the header and logs the prompt.
    private fun showForceShare(dataList: MutableList<Any?>?) {
        var count = 0
        val tContext = context
        val sharedPreferences = tContext?.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            count = sharedPreferences.getInt(spromottimes + helper?.userToken, 0)
        }
        if (count >= 3) {
            adjustTopMargin(dataList)
            binding?.dateText?.visibility = View.GONE
            binding?.rightImage?.visibility = View.GONE
            binding?.titleText?.visibility = View.GONE
            binding?.leftImage?.visibility = View.GONE
            binding?.subtitleText?.visibility = View.GONE
            binding?.weekText?.visibility = View.VISIBLE
            binding?.countText?.visibility = View.VISIBLE
            binding?.bannerLayout?.visibility = View.VISIBLE
            AnalyticsUtil.onEventWithLabel(R.string.Discount_list_remind_share, "列表提示分享", "列表弹出分享提示")
            UserLogUtil.getInstance().writeData("强制分享", "", false, "", "")
        }
    }

    // Change animations are turned off so the adapter redraws without change animations. The
    // load-more listener feeds visibleCount, the month title and loadmorePage.
    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(view)
        binding?.listView?.setLayoutManager(layoutManager)
        binding?.listView?.itemAnimator = DefaultItemAnimator()
        binding?.listView?.itemAnimator?.changeDuration = 0
        (binding?.listView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.listView?.initParams()
        binding?.listView?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener {
            override fun onTopStateChanged(canScrollVertically: Boolean) {

            }

            override fun onBottomStateChanged(canScrollVertically: Boolean) {

            }

            override fun onFirstVisibleItem(position: Int) {
                // lastPosition is updated before the lookup, so a position whose lookup fails is
                // not tried again until the first visible position changes.
                if (lastPosition == null || lastPosition != position) {
                    lastPosition = position
                    try {
                        val currentMessage = adapter?.copyItems()?.get(position)
                        if (currentMessage != null) {
                            val model = currentMessage as PromotionsModel
                            if (selectedMonth == null || selectedMonth != model.month) {
                                selectedMonth = model.month
                                binding?.monthText?.text = "促销日历$selectedMonth" + "月"
                                val currentYear = SimpleDateFormat("yyyy").format(System.currentTimeMillis())
                                // An item from another year shows year and month in the title; an
                                // item from the current year shows only the month.
                                if (currentYear != null && currentYear.toInt() != model.year) {
                                    val displayYear = model.year
                                    binding?.monthText?.text = "促销日历$displayYear" + "年" + selectedMonth + "月"
                                }
                            }
                        }
                    } catch (e : Exception) {

                    }
                }
            }

            override fun onLastVisibleItem(position: Int) {

            }

            override fun onTotalItemCount(count: Int) {
                if (visibleCount != count) visibleCount = count
            }

            override fun onLoadmoreStarted(totalItemCount: Int, loadedItemCount: MutableList<Any?>?) {
                // Page 1 comes from the first load, so load-more starts at page 2: from 0 the
                // increment gives 1, which is raised to 2.
                loadmorePage++
                if (loadmorePage == 1) loadmorePage = 2
                onEvent2(23, loadmorePage)
            }

            override fun onLoadFinished(visibleItemCount: Int, dataList: MutableList<Any?>?) {
                // The page number is taken from the list view's report when loading finishes.
                loadmorePage = visibleItemCount
            }
        })
        binding?.listView?.setOnTouchListener(PromotionsListTouchListener)
    }

    /**
     * 22：把新数据插到列表头部；23：把新数据接到列表尾部。
     * 相邻两段属于同一天时合并日期头和结束标记。
     */
    private fun mergeItems(msgWhat: Int, dataList: MutableList<Any?>?) {
        // Works on adapter.copyItems(); nothing is merged when there is no adapter, the current
        // list is empty, or the new data is null or empty. Joining compares the last item of the
        // earlier part with the first item of the later part: new data before the list for 22, the
        // list before new data for 23. The 23 branch does not notify the adapter; message 5 does
        // that.
        val list = adapter?.copyItems() ?: return
        val size = list.size
        if (size == 0 || dataList == null) return
        val dataSize = dataList.size
        if (dataSize == 0) return
        var last: PromotionsModel? = null
        var first: PromotionsModel? = null
        when (msgWhat) {
            22 -> {
                last = dataList[dataSize - 1] as PromotionsModel
                first = list[0] as PromotionsModel
            }
            23 -> {
                last = list[size - 1] as PromotionsModel
                first = dataList[0] as PromotionsModel
            }
        }
        // Any msgWhat other than 22 or 23 leaves last null and returns.
        if (last == null) return
        var isShowHeader = false
        val source = if (msgWhat == 22) list else dataList
        // A leading viewType 175 item hands the join to the second item of its own list. Alone,
        // it stays the joining item, so the parts are added unjoined.
        if (first != null && 175 == first!!.viewType && source.size >= 2) {
            isShowHeader = true
            first = source[1] as PromotionsModel
        }

        // Only a viewType 174 item can join the two parts. Otherwise they are added unjoined.
        if (first != null) {
            val yearFirst = first!!.year
            val monthFirst = first!!.month
            val dayFirst = first!!.day
            val yearLast = last!!.year
            val monthLast = last!!.month
            val dayLast = last!!.day
            when (msgWhat) {
                22 -> {
                    // On a same-day join the earlier part's last item loses its day-end mark, the
                    // later part's leading 175 item is removed, and the joining item's showLeft is
                    // cleared. For example a new page ending on day D with isDayEnd, before a list
                    // starting [175 of D, 174 of D], joins into one run for D.
                    if (first!!.viewType == 174 && yearFirst == yearLast && monthFirst == monthLast && dayFirst == dayLast) {
                        if (last!!.isDayEnd) {
                            last!!.isDayEnd = false
                            dataList[dataSize - 1] = last!!
                        }
                        if (isShowHeader) list.removeAt(0)
                        if (first!!.showLeft == 1) {
                            first!!.showLeft = 0
                            // After the 175 item is removed, index 0 holds the joining item, so
                            // writing it back at 0 is in place.
                            list[0] = first!!
                        }
                    }
                    list.addAll(0, dataList as Collection<Any>)

                    adapter?.notifyDataSetChanged()

                    try {
                        val tag = " visibleItemCount =" + visibleCount + " list= " + dataList.size
                        // Scrolls past the prepended items: 15 new items with visibleCount 6 give
                        // position 19. If this throws, it scrolls to the number of new items
                        // instead.
                        binding?.listView?.scrollToPosition(dataList.size + visibleCount - 2)
                    } catch (e: Exception) {
                        val tag = " exception =" + e.toString()
                        binding?.listView?.scrollToPosition(dataList.size)
                    }
                }
                23 -> {
                    if (first!!.viewType == 174 && yearFirst == yearLast && monthFirst == monthLast && dayFirst == dayLast) {
                        if (last!!.isDayEnd) {
                            last!!.isDayEnd = false
                            list[size - 1] = last!!
                        }
                        if (isShowHeader) dataList.removeAt(0)
                        if (first!!.showLeft == 1) {
                            first!!.showLeft = 0
                            dataList[0] = first!!
                        }
                    }
                    list.addAll(dataList as Collection<Any>)
                }
            }
        }
    }

    // Heights come from the first one or two rows on screen; if they sum to 0 the dp100 dimension
    // is used. The height then sets weekText's top margin and countText's height, both below the
    // title. A missing row throws, which is caught and leaves the layout unchanged.
    private fun adjustTopMargin(dataList: MutableList<Any?>?) {
        try {
            var dataSize = 0
            if (dataList != null && dataList.size == 1) {
                dataSize = 1
            } else if (dataList != null && dataList.size > 1) {
                dataSize = 2
            }

            var topHeight = 0
            if (dataSize > 0) {
                for (i in 0 until dataSize) {
                    val itemView = layoutManager!!.findViewByPosition(i)!!
                    topHeight += itemView.measuredHeight
                }
            }

            if (topHeight == 0) {
                val bottomLayoutHeight = context?.resources?.getDimension(R.dimen.dp100)?.toInt()
                topHeight = bottomLayoutHeight!!
            }
            val weekParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            weekParams.addRule(RelativeLayout.BELOW, R.id.relativeLayout_pll_title)
            weekParams.setMargins(0, topHeight, 0, 0)
            binding?.weekText?.layoutParams = weekParams

            val countParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            countParams.height = topHeight
            countParams.addRule(RelativeLayout.BELOW, R.id.relativeLayout_pll_title)
            binding?.countText?.layoutParams = countParams
        } catch (e: Exception) {
            val tag = " exception =" + e.toString()
        }
    }

    fun openCalendar() {
        // Does nothing while the login prompt is shown; otherwise clears today's red point for
        // good, logs the click and opens PromotionsCalendarActivity.
        if (binding?.weekText?.visibility == View.VISIBLE) return
        binding?.subtitleText?.visibility = View.GONE
        redPointShown = false
        promotionPrefs?.edit()?.putInt(getRedPointKeyName()+today, 1)?.commit()
        AnalyticsUtil.onEvent(R.string.Discount_list_calendar_share, "点击日历")
        helper?.startActivity(context, null, PromotionsCalendarActivity())
    }

    fun shareCalendar() {
        // Repeated fast clicks and a logged-out user are ignored; the share itself is handled by
        // the presenter with taskShare.
        if (PermissionHelper.isFastClick("vm promotion taskShare  ")) return
        if (binding?.weekText?.visibility == View.VISIBLE) return
        AnalyticsUtil.onEvent(R.string.Discount_list_calendar_share, "点击分享")

        binding?.presenter?.onShareClick(binding?.taskShare)
    }

    fun shareToFriends() {
        if (PermissionHelper.isFastClick("vm promotion taskShareWeiXinFrends  ")) return
        // Needs the image URL from message 181; until it arrives a "generating" toast is shown.
        // Any share after startSharing returns here.
        if (StringHelper.isBlank(avatarUrl)) {
            ToastUtil.getInstance().show("正在生成分享内容...")
            return
        }
        if (sharing) return

        if (binding?.bannerLayout?.visibility == View.VISIBLE) {
            AnalyticsUtil.onEventWithLabel(R.string.Discount_list_remind_share, "列表提示分享", "分享到朋友圈")
        }
        var path = PrefKeys.SHARE_IMAGE_DIR + shareImageName
        val file = File(path)
        // A saved share image is used directly; otherwise the image is downloaded once (which
        // needs the id, the URL and a network), saved under the same name and then shared.
        if (file.exists()) {
            path = " 00: " + file.path
            binding?.taskShare?.shareImage(PrefKeys.SHARE_IMAGE_DIR + shareImageName)
        } else {
            if (StringHelper.isBlank(avatarUrl) || StringHelper.isBlank(idString)) return

            val isConnected = helper?.isNetworkAvailable(context!!)
            if (!isConnected!!) {
                ToastUtil.getInstance().showNoNetwork()
                return
            }
            initImageLoader()
            val loader = ImageLoader.getInstance()
            loader.loadImage(avatarUrl, displayOptions, object : ImageLoadingListener {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    val tag = " 02 share img load " + loadedImage
                    ArticleHtmlUtil.saveJpegToFile(loadedImage, PrefKeys.SHARE_IMAGE_DIR, shareImageName)
                    binding?.taskShare?.shareImage(PrefKeys.SHARE_IMAGE_DIR + shareImageName)
                }

                override fun onLoadingStarted(imageUri: String?, view: View?) {
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                }
            })
        }
    }

    // Sets the display options and configures the global ImageLoader before each load: memory and
    // disk images up to 720x1280, three threads, and at most 1024 files or 52428800 bytes (50 MiB)
    // of disk cache with MD5 file names.
    fun initImageLoader() {
        displayOptions = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build()
        val configuration = ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(720, 1280)
                .diskCacheExtraOptions(720, 1280, null)
                .threadPriority(1)
                .threadPoolSize(3)
                .diskCacheFileCount(1024)
                .diskCacheSize(52428800)
                .defaultDisplayImageOptions(displayOptions)
                .diskCacheFileNameGenerator(com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .imageDownloader(BaseImageDownloader(context))
                .imageDecoder(BaseImageDecoder(false))
                .build()
        val imageLoader = ImageLoader.getInstance()
        imageLoader.init(configuration)
    }

    // Logged-in users only: adds one to this user's stored visit count, e.g. 2 becomes 3, which
    // meets showForceShare's threshold on the next share-status message.
    private fun incrementVisitCount() {
        if (!StringHelper.isBlank(helper?.userToken)) {

            val tContext = context
            val sharedPreferences = tContext?.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)

            var count = sharedPreferences?.getInt(spromottimes + helper?.userToken, 0)
            count = (count ?: 0) + 1
            sharedPreferences?.edit()?.putInt(spromottimes + helper?.userToken, count)?.commit()

            // Each counted visit is stored locally; listData then fetches the share content (message 181).
            listData?.shareImage(context, helper)
        }
    }
}
