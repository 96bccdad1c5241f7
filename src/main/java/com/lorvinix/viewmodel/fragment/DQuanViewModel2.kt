/*
 * Drives a paged feed list. loadData builds a request for DQuanData, whose status callback posts
 * the result as a message, and handleMessage turns that message into the list, the adapter and the
 * load-more state. Before a first page is shown, handleMessage puts local drafts at the top and
 * inserts one promotions card (viewType 206) after them and after any banner or topic rows. A
 * separate messageHandler fills that card with up to four promotions when they arrive, and holds
 * them in promotionItems if the feed is still empty. An event-bus subscription keeps the draft
 * rows and a local audit table in step with publish progress, and can resend a draft through
 * ShareLowPriceService after setting sendingInfo. onCreate must run before the other calls,
 * because it creates quanData, the database handle and the click helper that they use.
 */
package com.lorvinix.viewmodel.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.DQuanFragmentLayoutBinding
import com.mvc.activity.HomepageActivity2
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.BaseData
import com.mvc.data.DQuanData
import com.mvc.data.PromotionsListData
import com.mvc.eventbus.EventBus
import com.mvc.eventbus.RxBusSubscriber
import com.mvc.eventbus.SubscriptionHelper
import com.mvc.info.Info
import com.mvc.service.ShareLowPriceService
import com.mvc.util.TwoButtonDialog
import com.mvc.util.time.TimeStatistics
import com.lorvinix.adapter.DQuanAdapter
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.views.ViewAndClickUtil0
import com.lorvinix.view.RecyclerViewWithLoadmore2
import com.lorvinix.view.fragment.BaseFragment
import org.json.JSONObject
import rx.Subscription
import rx.functions.Func1
import java.text.SimpleDateFormat
import unnamed.CityShareDbHelper
import unnamed.LocalDatabaseUtil
import unnamed.Logger
import unnamed.OperationEvent

/**
 * Serves as the adapter's row callback (adapterInterface0) and as the click helper's callback, so
 * rows and click statistics report back to this class.
 */
class DQuanViewModel2 : DQuanViewModel, BaseRecyclerViewAdapter1023.AdapterInterface, ViewAndClickUtil0.VCInterface {

    constructor(binding: DQuanFragmentLayoutBinding?, context: Context?, session: UserSession?) : super(binding, context, session) {}

    /**
     * Feed source created in onCreate; it is null before then, so earlier calls such as
     * initLocation's key changes do nothing to it.
     */
    var quanData: DQuanData? = null
    private var promotionsListData: PromotionsListData? = null
    private var database: SQLiteDatabase? = null
    private var subscription: Subscription? = null
    private var formModel: FormModel? = null
    private var sendingInfo: Info? = null
    /**
     * Set when promotions arrive before any feed rows exist; addPromotionsCard clears it when it
     * builds the card.
     */
    private var hasPromotions = false
    /**
     * When true, a what-0 message for a code-24 request reports a failure to the fragment;
     * reloadWithFailFlag sets it.
     */
    var reloadOnFail = false
    /**
     * Set once removeBannerItem has taken a row out.
     */
    var bannerRemoved = false

    /**
     * Sent as cityName with each feed request; read from preferences in onCreate and replaced by a
     * channel symbol in initLocation.
     */
    var city: String? = ""
    var province: String? = ""

    /**
     * onCreate reloads city and province from preferences, so this must run after onCreate for a
     * channel's area and cache keys to take effect.
     */
    fun initLocation(symbol: String?, keyword: String?) {
        detailSymbol = symbol
        searchKey = keyword
        // a channel (its cid) is the area its feed asks for, in place of the located city and province, and keeps its own cached
        // pages (全部's were shown under each channel); 全部 (no cid) keeps them
        if (!symbol.isNullOrEmpty()) {
            city = symbol
            province = ""
            quanData?.apply { billboardKey += symbol; timeKey += symbol }
        }
        // Falls back to "Else" when no province is stored; the value is passed on to the adapter
        // through setPageInfo.
        selectedProvince = dquanPrefs.getString("provincedq0720", "Else")
    }

    var selectedProvince: String? = ""

    /**
     * Dispatches row callbacks by their type string. The casts of value to Int can throw; those
     * exceptions are caught and dropped, so a bad value leaves the list unchanged.
     */
    override fun adapterInterface0(type: Any?, value: Any?, extra: Any?) {
        if (type == "HolderRefreshMiddle") {
            // Marks the refresh as started mid-list, so refresh() consumes the flag and does not
            // also track a top refresh.
            refreshing = true
            AnalyticsUtil.trackEvent(R.string.DZoneFeedRefresh, "中间刷新")
            binding?.refreshLayout?.isRefreshing = true
            refresh()
        } else if (type == "HolderBanner") {
            try {
                removeBannerItem(value as Int)
            } catch (e: Exception) {
            }

        } else if (type == "HolderReload") {
            binding?.refreshLayout?.isRefreshing = true
            refresh()
        } else if (type == "clickItem0731") {
            try {
                val position = value as Int
                if (clickUtil != null) {
                    // A position outside the list throws, and the catch below swallows the
                    // exception.
                    val mixtureModel = mixtureModels?.get(position)
                    clickUtil!!.sendByClickItem(mixtureModel, dquanAdapter?.shownModels, dquanAdapter?.shownIds,
                            ViewAndClickUtil0.TypeList.Dquan, "6", city, province)
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Consumes feed results forwarded from quanData's callback. what 0 dismisses progress and may
     * report a failure, 1 builds the list from a first page, and 5 and 6 finish a load-more.
     * Returns false in every case and does nothing once the view is gone.
     */
    override fun handleMessage(msg: Message?): Boolean {
        if (view == null) {
            return false
        }

        // Every message, whatever its outcome, stops the pull-to-refresh indicator after one
        // second.
        binding?.refreshLayout?.postDelayed({ binding?.refreshLayout?.isRefreshing = false }, 1000)

        when (msg?.what) {
            0 -> {
                batmanInterface?.batmanFuction0(BaseFragment.TypeInterface.Dismiss, "", "")
                // Without a serialized result the handler returns before the failure check.
                val infos = msg!!.data.getSerializable("info") ?: return false
                val sd = infos as MixtureModel
                // Code 24 is the cache request that reloadWithFailFlag issues, so only that path
                // with its flag on shows the failure state.
                if (24 == sd.code && reloadOnFail) {
                    batmanInterface?.batmanFuction0(BaseFragment.TypeInterface.Fail, "", "")
                }
            }

            1 -> {
                batmanInterface?.batmanFuction0(BaseFragment.TypeInterface.Dismiss, "", "")
                val obj = msg!!.data.getSerializable("info")
                if (obj != null) {
                    val bean = obj as MixtureModel
                    if (bean.list != null && bean.list!!.size != 0) {
                        // The page replaces the whole list; the steps below edit it in place
                        // before the adapter is built over it.
                        mixtureModels = bean.list
                        var added = 0
                        // Drafts go in at index 0, so added starts as the number of rows that sit
                        // above the rest of the feed.
                        added += getPublishCount()
                        val listSize = mixtureModels!!.size
                        // Only the first rows are scanned: a list of 20 scans 14, a list of 15
                        // scans all 15, and a list of 9 scans 9.
                        val scanSize = if (listSize > 15) 14 else listSize

                        var hasBanner = false
                        // Each loop stops at its first match, so added grows by at most one for a
                        // banner row and one for a topic row.
                        for (i in 0..scanSize - 1) {
                            if (201 == mixtureModels!![i].viewType) {
                                added++
                                hasBanner = true
                                break
                            }
                        }

                        var hasTopics = false
                        for (i in 0..scanSize - 1) {
                            if (200 == mixtureModels!![i].viewType) {
                                added++
                                hasTopics = true
                                break
                            }
                        }

                        // The card goes in at index added. Each increment matched a row in the
                        // list, so added never exceeds its size. Example: 2 drafts plus a 201 row
                        // and a 200 row give index 4.
                        addPromotionsCard(added, hasTopics, hasBanner)
                        // Recounted after the insert, so the figure given to the adapter includes
                        // the new 206 card and any 202 rows.
                        added = countSpecialItems()
                        // Each loaded first page gets a new adapter over the current list.
                        dquanAdapter = DQuanAdapter(context, mixtureModels, this)
                        dquanAdapter?.setPageInfo(detailSymbol, searchKey, added, selectedProvince)
                        binding?.recyclerView?.setAdapter(dquanAdapter)
                    }
                }
            }

            5 -> {
                Logger.debug(" loadmore successful")
                val data = msg!!.data.getSerializable("info")
                if (data != null) {
                    val mixtureModel = data as MixtureModel
                    val dataList = mixtureModel.list
                    // An empty page is passed as null, the same signal that a failed load-more
                    // gives in case 6.
                    val list = if (dataList != null && dataList.size > 0) dataList else null
                    binding!!.recyclerView.finishLoadmore(firstPage, list as MutableList<Any>?)
                }
            }

            6 -> {
                Logger.debug(" loadmore failed")
                binding!!.recyclerView.finishLoadmore(firstPage, null)
            }
        }
        return false
    }

    /**
     * Receives promotions posted by loadPromotions' callback. It ignores them while
     * HomepageActivity2 is not in the foreground and when the result has no entries.
     */
    var messageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (view != null) {
                if (!(view as HomepageActivity2).isForeground) {
                    return
                }

                val info = msg?.data?.getSerializable("info") ?: return

                val promoData = (info as PromotionsModel).list
                if (promoData == null || promoData.size <= 0) {
                    return
                }

                // No feed yet: keep the promotions until the card is added
                if (mixtureModels == null || mixtureModels!!.size == 0) {
                    hasPromotions = true
                    promotionItems?.clear()
                    // At most four promotions are kept; if 7 are received, indices 0 to 3 are
                    // copied.
                    for (i in 0..Math.min(promoData.size, 4) - 1) {
                        val model = promoData[i] as PromotionsModel
                        promotionItems?.add(model)
                    }
                    return
                }

                // Only the first 206 row, the card addPromotionsCard inserts, receives the
                // promotions; if there is no such row they are dropped and promotionItems stays as
                // it was.
                var targetIndex = -1
                val total = mixtureModels!!.size
                for (i in 0..total - 1) {
                    if (206 == mixtureModels!![i].viewType) {
                        targetIndex = i
                        break
                    }
                }
                if (targetIndex == -1) {
                    return
                }

                promotionItems?.clear()
                for (i in 0..Math.min(promoData.size, 4) - 1) {
                    val model = promoData[i] as PromotionsModel
                    promotionItems?.add(model)
                }

                val mixtureModel = mixtureModels!![targetIndex]
                mixtureModel.listPromotionModel = promotionItems
                mixtureModels?.set(targetIndex, mixtureModel)

                Logger.debug("2discovery " + mixtureModels!![targetIndex].listPromotionModel)
                // The count is refreshed and the whole list redrawn so the card shows its new
                // contents.
                val c2 = countSpecialItems()
                dquanAdapter?.setPageInfo(detailSymbol, searchKey, c2, selectedProvince)
                dquanAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Holds up to four promotions; it is given to the card when the card is built and refilled on
     * each promotions result.
     */
    var promotionItems: MutableList<Any>? = ArrayList()

    /**
     * Builds a request for the given page and the current city and province; the result comes back
     * only through quanData's callback. Code 22 reloads from the network, 23 loads a further page
     * without the top view, and 24 asks for cached data; any other code sends nothing.
     */
    override fun loadData(code: Int, page: Int) {
        helper?.loadUserCredentials()
        // Stored so that refresh, tab clicks and load-more continue from this page.
        this.page3 = page

        val para = MixtureModel()
        para.cacheTimeType = 3
        para.cacheTime = 6
        para.discloseId = ""
        para.pageNowInt = page3
        para.shaiDanId = ""
        para.findId = ""
        para.promotionId = ""
        para.code = code
        para.uid = helper?.userToken
        para.cityName = city
        para.params2 = province

        when (code) {
            22 -> {
                // A network reload clears the adapter's history flags, as notifyCardChanged also
                // does.
                dquanAdapter?.setHistoryFlags(false, false)
                quanData?.loadFromNet(helper, null, null, para)
            }

            23 -> {
                para.showTopView = false
                quanData?.loadFromNet(helper, null, null, para)
            }

            24 -> quanData?.prepareCache(helper, null, null, para)
        }
    }

    /**
     * Used by rebindService after a resend event. On connect it hands sendingInfo to the service,
     * either as a price send or as a form send with the draft's formModel; any other type_ starts
     * nothing.
     */
    var sendServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as ShareLowPriceService.LocalBinder
            val serviceChanged = binder.service
            if (sendingInfo != null) {
                if ("discovery_send_love_price_progress".equals(sendingInfo?.type_, ignoreCase = true)) {
                    serviceChanged.startSend(sendingInfo)
                } else if ("vhpublish".equals(sendingInfo?.type_, ignoreCase = true)) {
                    serviceChanged.startFormSend(sendingInfo, formModel)
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    var clickUtil: ViewAndClickUtil0? = null
    var timeUtil: TimeStatistics? = null
    var refreshing = false

    /**
     * Order matters: quanData and its callback exist before any load, the database is opened
     * before subscribing because publish events write to it, and the recycler view is set up
     * before promotions are requested.
     */
    override fun onCreate() {
        super.onCreate()

        city = dquanPrefs.getString("citydq0720", "")
        province = dquanPrefs.getString("provincedq0720", "")
        selectedProvince = dquanPrefs.getString("provincedq0720", "Else")
        // Needs a binding with a refresh layout; with a null binding the !! throws here.
        initRefreshLayout(binding?.refreshLayout!!)

        clickUtil = ViewAndClickUtil0()
        clickUtil?.init()
        clickUtil?.callback = this
        timeUtil = TimeStatistics()

        quanData = DQuanData()
        // Each status is forwarded to dataHelper as a serialized message carrying the same what
        // code; onResult and onFinish do nothing.
        quanData?.setCallback(object : BaseData.CallbackData<MixtureModel> {
            override fun onStatus(what: Int, bean: MixtureModel?) {
                helper?.sendSerializableMessage(bean, dataHelper, what)
            }

            override fun onResult(status: Int, bean: MixtureModel?, result: String?) {}

            override fun onFinish() {}
        })

        database = LocalDatabaseUtil.getDatabase(context)
        subscribeToPublishEvents()
        setupRecyclerView()
        loadPromotions()

    }

    /**
     * Removes any previous subscription first, so a call from onError leaves only one active
     * subscriber.
     */
    private fun subscribeToPublishEvents() {
        SubscriptionHelper.remove(subscription)
        subscription = EventBus.getInstance().toObservable(OperationEvent::class.java)
                .map(PublishTransformer())
                .subscribe(object : RxBusSubscriber<OperationEvent>() {
                    override fun onEvent(event: OperationEvent?) {
                        Logger.debug("subscribe publish 收到事件")
                        val info = event?.info
                        // Events that arrive before a first page is shown are dropped, including
                        // their audit-table updates.
                        if (mixtureModels == null || dquanAdapter == null) {
                            return
                        }
                        when (event?.type) {
                            1 -> {
                                Logger.debug("subscribe publish 发布成功")
                                // Rebuilds run 500 ms later on the list's view, and each one
                                // recomputes the draft rows from the draft store.
                                binding?.recyclerView?.postDelayed({
                                    if ("vhpublish".equals(info?.type_, ignoreCase = true)) {
                                        // The audit record is keyed by timeLong as a string; only
                                        // form publishes (vhpublish) have a record to delete.
                                        LocalDatabaseUtil.deleteShaiDanAudit(database, "${info?.timeLong}")
                                        getPublishCount()
                                    }
                                    dquanAdapter?.notifyDataSetChanged()
                                }, 500)
                            }

                            2 -> {
                                Logger.debug("subscribe publish 发布失败")
                                // For failure, upload and start events, the audit record is
                                // updated at once with the event's info, and the list is rebuilt
                                // after the delay.
                                LocalDatabaseUtil.updateShaiDanAudit(database, "${info?.timeLong}", info)
                                binding?.recyclerView?.postDelayed({
                                    getPublishCount()
                                    dquanAdapter?.notifyDataSetChanged()
                                }, 500)

                            }

                            3 -> {
                                Logger.debug("subscribe publish 图片上传中")
                                LocalDatabaseUtil.updateShaiDanAudit(database, "${info?.timeLong}", info)
                                binding?.recyclerView?.postDelayed({
                                    getPublishCount()
                                    dquanAdapter?.notifyDataSetChanged()
                                }, 500)
                            }

                            4 -> {

                                Logger.debug("subscribe publish 开始发送" + (mixtureModels?.size))
                                LocalDatabaseUtil.updateShaiDanAudit(database, "${info?.timeLong}", info)
                                binding?.recyclerView?.postDelayed({
                                    getPublishCount()
                                    dquanAdapter?.notifyDataSetChanged()
                                    // A send that starts scrolls the list to the top, where the
                                    // draft rows are.
                                    binding?.recyclerView?.scrollToPosition(0)
                                }, 500)

                            }

                            5 -> {
                                Logger.debug("subscribe publish 发布 DELETE")
                                // A delete event without info is ignored; this return leaves
                                // onEvent.
                                if (info == null) {
                                    return
                                }
                                showCancelDialog(info)
                            }
                            6 -> {
                                Logger.debug("subscribe publish 发布 RESEND")
                                if (info != null) {
                                    Logger.debug("subscribe publish 发布 RESEND type=${info.type_}")
                                    if ("discovery_send_love_price_progress".equals(info.type_, ignoreCase = true)) {
                                        // sendingInfo is set before binding because the connection
                                        // callback reads it when the service connects.
                                        sendingInfo = info
                                        rebindService()
                                    } else if ("vhpublish".equals(info.type_, ignoreCase = true)) {
                                        formModel = LocalDatabaseUtil.getShaiDanAudit(database, "${info.timeLong}")
                                        // A form resend reloads the saved form from the audit
                                        // table and marks it with timeout "1" before sending.
                                        formModel?.timeout = "1"
                                        sendingInfo = info
                                        rebindService()
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        Logger.debug("发布 onError")
                        // Subscribes again after an error, since an error ends the current
                        // subscription.
                        subscribeToPublishEvents()
                    }
                })
        SubscriptionHelper.add(subscription)
    }

    /**
     * Builds the promotions card and inserts it at index, which must be between 0 and the list
     * size or add throws. dateline is the two-digit day of the month, for example "07".
     */
    private fun addPromotionsCard(index: Int, hasBanner: Boolean, hasTopics: Boolean) {
        val sdf = SimpleDateFormat("dd")
        val dateText = sdf.format(System.currentTimeMillis())
        val topic = Info()
        topic.dateline = dateText
        topic.withBanner = hasBanner
        topic.isWithNavBars = hasTopics
        topic.type_ = "discoverytoppromotions"
        Logger.debug("1 add Promotions = $hasPromotions")
        // Both branches give the card promotionItems; the branch only decides whether the flag is
        // cleared.
        if (hasPromotions) {
            hasPromotions = false
            Logger.debug(" 2 add Promotions = ")
            topic.listPromotionModel = promotionItems
        } else {
            topic.listPromotionModel = promotionItems
        }

        val topicModel = MixtureModel()
        topicModel.viewType = 206
        topicModel.info = topic
        topicModel.custom0 = -1
        topicModel.custom1 = -1
        mixtureModels?.add(index, topicModel)

    }

    /**
     * Asks for confirmation: the left button (确定) confirms and the right button just closes the
     * dialog. Only vhpublish drafts are deleted; for other types, confirming only closes the
     * dialog.
     */
    private fun showCancelDialog(info: Info) {
        val dialog = TwoButtonDialog(context)
        dialog.setHintText("是否取消发布?")
        dialog.setLeftTextPlain("确定")
        dialog.setRightTextPlain("取消")
        dialog.setDialogListener(object : TwoButtonDialog.TwoDialogListener {
            override fun rightBtnClick(v: View?) {
                dialog.dismiss()
            }

            override fun leftBtnClick(v: View?) {
                dialog.dismiss()
                if (!"discovery_send_love_price_progress".equals(info.type_, ignoreCase = true)
                        && "vhpublish".equals(info.type_, ignoreCase = true)) {
                    LocalDatabaseUtil.deleteShaiDanAudit(database, "${info.timeLong}")
                    getPublishCount()
                    dquanAdapter?.notifyDataSetChanged()
                }
            }
        })
        dialog.show()
    }

    /**
     * Requests cached first-page promotions, four per page. The data object and its callback are
     * created once and reused, and each call asks the cache again.
     */
    private fun loadPromotions() {
        val para = PromotionsModel()
        para.pageNowInt = 1
        para.code = 24
        para.apiIs = 0.toString() + ""
        para.cacheTime = 1

        para.direction = 1.toString() + ""
        para.pageSize = 4

        para.cacheTimeType = 3
        para.cacheName1 = PromotionsListData.getDiscoveryCacheKey()
        para.cacheName1time = PromotionsListData.getDiscoveryTimeKey()
        if (promotionsListData == null) {
            promotionsListData = PromotionsListData(helper, para)
            promotionsListData?.setCallback(object : BaseData.CallbackData<PromotionsModel> {
                override fun onStatus(what: Int, bean: PromotionsModel?) {
                    // Results go to messageHandler, not to the feed's handler.
                    helper?.sendSerializableMessage(bean, messageHandler, what)
                }

                override fun onResult(status: Int, bean: PromotionsModel?, result: String) {}
                override fun onFinish() {}
            })
        }
        promotionsListData?.prepareCache(helper, null, null, para)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.setLayoutManager(layoutManager)
        binding?.recyclerView?.setItemAnimator(DefaultItemAnimator())
        // Change animations are off, so the frequent notifyDataSetChanged and notifyItemChanged
        // calls redraw rows without a cross-fade.
        binding?.recyclerView?.getItemAnimator()?.changeDuration = 0
        (binding?.recyclerView?.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding?.recyclerView?.initParams()
        binding?.recyclerView?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener {
            override fun onTopStateChanged(isTop: Boolean) {
                // hasMore records here whether the list is at the top; refreshOnTabClick reads it.
                this@DQuanViewModel2.hasMore = isTop
            }

            override fun onFirstVisibleItem(position: Int) {}
            override fun onLastVisibleItem(position: Int) {}
            override fun onTotalItemCount(count: Int) {}
            override fun onLoadmoreStarted(loadedPage: Int, status: List<Any>?) {
                // Page 1 is the first page, so from page3 0 the next request is page 2, and from 2
                // it is 3.
                page3++
                if (page3 == 1) {
                    page3 = 2
                }
                loadData(23, page3)
                AnalyticsUtil.trackEvent(R.string.DZoneFeedRefresh, "底部刷新")
            }

            override fun onLoadFinished(loadMoreStatus: Int, status: List<Any>?) {
                // The list reports the page it ended on, and that page becomes the base for the
                // next increment.
                page3 = loadMoreStatus
            }

            override fun onBottomStateChanged(isLastItem: Boolean) {}
        })
        // Returns the result of attachScrollSpeedListener, which decides whether the touch is
        // consumed.
        binding?.recyclerView?.setOnTouchListener(View.OnTouchListener { v, event -> binding?.recyclerView!!.attachScrollSpeedListener(v, event) })
    }

    /**
     * Sends browse statistics, then flushes the adapter's counts with the timer that onStart
     * started.
     */
    override fun onPause() {
        Logger.log("onPause fragment")
        reportClickStats()
        dquanAdapter?.flushCounts(timeUtil)
    }

    override fun onStart() {
        timeUtil?.start("dquanfragment")
    }

    /**
     * Ends the event-bus subscription.
     */
    override fun onDestroy() {
        SubscriptionHelper.remove(subscription)
    }

    /**
     * Clears the adapter's record of shown rows so the next report starts empty.
     */
    override fun onSendComplete() {
        dquanAdapter?.clearShown()
    }

    /**
     * Unbinding a connection that is not bound throws IllegalArgumentException; the catch drops
     * it, so this can be called before any bind.
     */
    fun unbindShareService() {
        try {
            context?.unbindService(sendServiceConnection)
        } catch (e: Exception) {
        }

    }

    /**
     * Reports the rows shown so far as browse-only, with an empty JSON object and the current city
     * and province.
     */
    fun reportClickStats() {
        val obj = JSONObject()
        if (clickUtil != null) {
            val spec = dquanAdapter?.shownModels
            clickUtil!!.sendBrowseOnly(null, spec, dquanAdapter?.shownIds,
                    ViewAndClickUtil0.TypeList.Dquan, "6", city, province, obj)
        }
    }

    /**
     * Unbinding first makes the next bind connect afresh, so onServiceConnected runs again with
     * the current sendingInfo; BIND_AUTO_CREATE starts the service if it is not running.
     */
    private fun rebindService() {
        unbindShareService()
        val intent = Intent(context, ShareLowPriceService::class.java)
        context?.bindService(intent, sendServiceConnection, Context.BIND_AUTO_CREATE)
    }

    // Replaces the publish items at the top of the feed with the current drafts and returns their count
    private fun getPublishCount(): Int {
        var count = 0
        if (mixtureModels == null) return count
        if (mixtureModels!!.size == 0) return count
        Logger.debug(" refreshNewPublish list size ${mixtureModels?.size}")
        // Walks backwards so that removing a row does not shift the rows still to be visited.
        for (i in mixtureModels!!.size - 1 downTo 0) {
            if (196 == mixtureModels?.get(i)?.viewType) {
                mixtureModels?.removeAt(i)
                Logger.debug(" refreshNewPublish remove publish $i")
            }
        }
        val draftList = CityShareDbHelper.getInstance().getDraftMixtures("vhpublish")
        Logger.debug(" refreshNewPublish draftList $draftList")
        if (draftList != null && draftList.size > 0) {
            Logger.debug(" refreshNewPublish draft size ${draftList.size}")
            // Example: with two old draft rows and three drafts stored, both old rows are removed,
            // three rows are put at index 0 and 3 is returned; with no drafts stored it returns 0.
            mixtureModels?.addAll(0, draftList)
            count = draftList.size
        }
        Logger.debug(" refreshNewPublish list size ${mixtureModels?.size}")
        return count
    }

    /**
     * Redraws only the first row of viewType 245, if there is one; a null or empty list returns at
     * once.
     */
    fun notifyCardChanged() {
        if (mixtureModels == null) {
            return
        }
        if (mixtureModels!!.size <= 0) return

        dquanAdapter?.setHistoryFlags(false, false)
        var position = -1
        val size = mixtureModels!!.size
        for (i in 0..size - 1) {
            if (245 == mixtureModels!![i].viewType) {
                position = i
                break
            }
        }
        if (position != -1) {
            dquanAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * Passes events through unchanged. A null event makes the !! throw, which reaches the
     * subscriber's onError and so leads to a re-subscribe.
     */
    internal class PublishTransformer : Func1<OperationEvent, OperationEvent> {
        override fun call(event: OperationEvent?): OperationEvent {
            Logger.debug("subscribe publish 变换等操作call")
            return event!!
        }
    }

    /**
     * A refresh started from the middle of the list has already been tracked, so the flag is
     * consumed here instead of tracking a top refresh.
     */
    override fun refresh() {
        if (refreshing) {
            refreshing = false
        } else {
            AnalyticsUtil.trackEvent(R.string.DZoneFeedRefresh, "顶部刷新")
        }
        // When the switch is off, no request is made: a toast is shown and the indicator stops
        // after a second.
        if (!FeatureSwitch.getInstance().isEnabled()) {
            ToastUtil.getInstance().showNoNetworkToast()
            binding?.refreshLayout?.postDelayed({ binding?.refreshLayout?.isRefreshing = false }, 1000)
            return
        }
        // Uses the current page3 rather than resetting the page.
        loadData(22, page3)

    }

    // Counts the header-type items among the first rows of the feed
    fun countSpecialItems(): Int {
        var cnt = 0
        // mixtureModels must be non-null; the !! throws otherwise.
        var size = mixtureModels!!.size
        var i = 0
        // Uses the same bound as handleMessage's scan, so more than 15 rows counts only the first
        // 14. Example: [196,196,201,200,206,…] counts 5.
        if (size > 15) {
            size = 14
        }
        while (i < size) {
            val type = mixtureModels?.get(i)?.viewType
            if (type == 196 || type == 200 || type == 201 || type == 206 || type == 202) {
                cnt++
            }
            i++
        }
        return cnt
    }

    /**
     * Looks at the first four rows only and removes the first row of viewType 200; the row is
     * chosen by type alone.
     */
    fun removeBannerItem(bannerHash: Int) {
        if (mixtureModels == null || mixtureModels!!.size <= 0) {
            return
        }
        val size = if (mixtureModels!!.size >= 4) 4 else mixtureModels!!.size
        val removeMessage = " - - dquan , remove banner data, size=$size ,,position=$bannerHash"
        for (i in 0..size - 1) {
            if (200 == mixtureModels!![i].viewType) {
                mixtureModels?.removeAt(i)
                dquanAdapter?.notifyDataSetChanged()
                bannerRemoved = true
                return
            }
        }
    }

    fun refreshOnTabClick() {
        // When the list is at the top, a tap reloads the next page from the network; otherwise the
        // tap scrolls to the top.
        if (this.hasMore) {
            AnalyticsUtil.trackEvent(R.string.DZoneFeedRefresh, "点击tab刷新")
            binding?.refreshLayout?.isRefreshing = true
            page3++
            loadData(22, page3)
        } else {
            binding?.recyclerView?.scrollToPosition(0)
        }

    }

    /**
     * Sets the flag that lets a what-0 result for this code-24 request show the failure state,
     * then asks for cached data at the current page.
     */
    fun reloadWithFailFlag(toSet: Boolean) {
        reloadOnFail = toSet
        loadData(24, page3)
    }
}
