/*
 * Drives a paged list screen: it requests pages from a DailySpecialData source, receives results
 * as Messages in handleMessage, and swaps RecyclerView adapters to match. onCreate must run first,
 * because it sets up the refresh layout and list and creates the data source; until then loadData
 * builds a request but sends nothing. Refresh and reload ask for page 1 with code 22, reaching the
 * list bottom asks for the next page with code 23, and code 24 prepares cache files instead. The
 * adapterDirty and loadingMore flags carry state from the request side to the message handler.
 */
package com.lorvinix.viewmodel.fragment

import android.content.Context
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.MotionEvent
import android.view.View
import com.zenvabex.app.databinding.DQuanFragmentLayoutBinding
import com.mvc.activity.HomepageActivity2
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.BaseData
import com.mvc.data.DailySpecialData
import com.lorvinix.adapter.DailySpecialAdapter
import com.lorvinix.model.Base
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.RecyclerViewWithLoadmore2
import com.lorvinix.view.fragment.BaseFragment
import unnamed.Logger

/**
 * Acts as the adapter's callback target, so holder events such as reload or banner removal come
 * back through adapterInterface0.
 */
class DailySpecialFragment2(binding: DQuanFragmentLayoutBinding?, hostContext: Context?, listener: UserSession?) : DQuanViewModel(binding, hostContext, listener),
    BaseRecyclerViewAdapter1023.AdapterInterface {
    /** the page the list last asked for */
    var pageNow = 1

    /**
     * Null until onCreate builds it, so every request before then is skipped by the safe calls in
     * loadData.
     */
    private var dailySpecialData: DailySpecialData? = null

    /**
     * Set by startLoadMore; when a failed result carries code 24, this flag decides whether the
     * failure is also reported as Fail.
     */
    private var loadingMore = false
    /**
     * True while the list shows the placeholder adapter from setupEmptyAdapter. It goes back to
     * false only after a non-empty page is shown.
     */
    private var adapterDirty = false
    private var bannerRemoved = false

    private var hostContext: Context? = hostContext
    private var listener: UserSession? = listener


    /**
     * detailSymbol is sent as the request id in every loadData call.
     */
    fun setIdentifiers(detailSymbol: String?, searchKey: String?) {
        this.detailSymbol = detailSymbol
        this.searchKey = searchKey
    }





    /**
     * Sets up the list once: a linear layout, change animations turned off, and paging callbacks
     * that feed pageNow and start follow-up loads.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.setLayoutManager(layoutManager)
        binding?.recyclerView?.setItemAnimator(DefaultItemAnimator())
        // With the change duration at zero and change animations off, notifyDataSetChanged after a
        // banner is removed redraws rows with no change animation.
        binding?.recyclerView?.itemAnimator?.changeDuration = 0
        (binding?.recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.recyclerView?.initParams()
        binding?.recyclerView?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener {
            override fun onTopStateChanged(isTop: Boolean) {
                // hasMore holds whether the list is at the top, not whether more pages exist.
                // refreshOrScrollToTop reloads when it is true and scrolls to the top when it is
                // false.
                this@DailySpecialFragment2.hasMore = isTop
            }

            override fun onBottomStateChanged(isBottom: Boolean) {}

            override fun onFirstVisibleItem(firstVisibleItem: Int) {}

            override fun onLastVisibleItem(lastVisibleItem: Int) {}

            override fun onTotalItemCount(totalItemCount: Int) {}

            // Keeps pageNow in step with the page the list view reports as finished.
            override fun onLoadFinished(page: Int, data: MutableList<Any>?) {
                pageNow = page
            }

            // Moves to the next page, with 2 as the lowest page this can ask for: from 1 it goes
            // to 2, and from 0 it goes to 1 and is then bumped to 2, because page 1 belongs to
            // refresh.
            override fun onLoadmoreStarted(count: Int, data: MutableList<Any>?) {
                this@DailySpecialFragment2.pageNow = this@DailySpecialFragment2.pageNow + 1
                if (this@DailySpecialFragment2.pageNow == 1) {
                    this@DailySpecialFragment2.pageNow = 2
                }
                this@DailySpecialFragment2.loadData(23, this@DailySpecialFragment2.pageNow)
            }
        })
        binding?.recyclerView?.setOnTouchListener(object : View.OnTouchListener {
            // Whether the touch is consumed depends on the value attachScrollSpeedListener
            // returns.
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                return binding?.recyclerView!!.attachScrollSpeedListener(view, event)
            }
        })
    }

    /**
     * Shows a single placeholder row with view type 172. It is rebuilt only when there is no
     * adapter yet or the current one is already a placeholder, so a failed load never replaces a
     * list of real data.
     */
    fun setupEmptyAdapter() {
        if (specialAdapter == null || this.adapterDirty) {
            val data = ArrayList<Base>()
            val mixtureModel = MixtureModel()
            mixtureModel.viewType = 172
            data.add(mixtureModel)
            specialAdapter = DailySpecialAdapter(context, data, this)
            binding!!.recyclerView?.setAdapter(specialAdapter)
            // Marks the placeholder so a later failure can rebuild it and a later success can
            // replace it.
            this.adapterDirty = true
        }
    }

    fun getBinding(): DQuanFragmentLayoutBinding? {
        return binding
    }

    fun getHostContext(): Context? {
        return hostContext
    }

    fun getDailySpecialData(): DailySpecialData? {
        return this.dailySpecialData
    }

    fun isAdapterDirty(): Boolean {
        return this.adapterDirty
    }

    fun isBannerRemoved(): Boolean {
        return bannerRemoved
    }

    fun getListener(): UserSession? {
        return listener
    }

    fun isLoadingMore(): Boolean {
        return this.loadingMore
    }

    fun setBinding(binding: DQuanFragmentLayoutBinding?) {
        this.binding = binding
    }

    fun setHostContext(hostContext: Context?) {
        this.hostContext = hostContext
    }

    fun setDailySpecialData(dailySpecialData: DailySpecialData?) {
        this.dailySpecialData = dailySpecialData
    }

    fun setAdapterDirty(adapterDirty: Boolean) {
        this.adapterDirty = adapterDirty
    }

    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    fun setBannerRemoved(bannerRemoved: Boolean) {
        this.bannerRemoved = bannerRemoved
    }

    fun setListener(listener: UserSession?) {
        this.listener = listener
    }

    @Suppress("unused")
    fun scheduleDelayedLoad() {
        if (specialAdapter == null) {
            binding?.refreshLayout?.setRefreshing(true)
            binding?.refreshLayout?.postDelayed({
                loadData(24, this.pageNow)
            }, 1000)
        }
    }

    /**
     * Loads credentials first so the request carries a fresh userToken. Codes 22 and 23 fetch from
     * the network and 24 prepares cache files; other codes build the model and send nothing.
     */
    override fun loadData(code: Int, page: Int) {
        helper?.loadUserCredentials()
        pageNow = page
        val mixtureModel = MixtureModel()
        mixtureModel.cacheTimeType = 3
        mixtureModel.cacheTime = 3
        mixtureModel.pageNowInt = pageNow
        mixtureModel.idString = detailSymbol
        mixtureModel.code = code
        mixtureModel.uid = helper?.userToken
        when (code) {
            22 -> dailySpecialData?.loadFromNet(helper, null, null, mixtureModel)
            23 -> dailySpecialData?.loadFromNet(helper, null, null, mixtureModel)
            24 -> dailySpecialData?.prepareCacheFiles(helper, null, null, mixtureModel)
            else -> {}
        }
    }

    /**
     * Does nothing once the view is gone. Otherwise it schedules the spinner to stop one second
     * later, whatever the message code, and then branches on message.what. It returns false on
     * every path.
     */
    override fun handleMessage(message: Message?): Boolean {
        val activity = view
        if (activity != null) {
            binding?.refreshLayout?.postDelayed({
                binding?.refreshLayout?.setRefreshing(false)
            },1000)
            when(message?.what){
                // no network
                4 -> {
                    Logger.log("NO_NETWORK")
                    batmanInterface?.batmanFuction0(BaseFragment.TypeInterface.Dismiss, "", "")
                    setupEmptyAdapter()
                }
                // loading the list failed
                0 -> {
                    batmanInterface?.batmanFuction0(BaseFragment.TypeInterface.Dismiss, "", "")
                    Logger.log("WITH_DATA_FAILED")
                    setupEmptyAdapter()
                    // A message with no info model ends handling here, after the placeholder is
                    // already set.
                    val serializable = message!!.data.getSerializable("info") as MixtureModel? ?: return false
                    if (24 == serializable.code){
                        if (loadingMore) {
                            batmanInterface?.batmanFuction0(BaseFragment.TypeInterface.Fail, "", "")
                        }
                    }
                }
                // loading the list succeeded
                1 -> {
                    Logger.log("WITH_DATA_SUCCESSFUL ")
                    batmanInterface?.batmanFuction0(BaseFragment.TypeInterface.Dismiss, "", "")
                    val serializable = message!!.data.getSerializable("info") as MixtureModel? ?: run {
                        Logger.log("WITH_DATA_SUCCESSFUL 1")
                        setupEmptyAdapter()
                        return false
                    }
                    // A null or empty list counts as no data and falls back to the placeholder, so
                    // a fresh empty refresh never clears the list to blank.
                    if (serializable.list == null || serializable.list!!.size == 0) {
                        Logger.log("WITH_DATA_SUCCESSFUL 2")
                        setupEmptyAdapter()
                        return false
                    }
                    // A successful page replaces the whole list and adapter. It does not append to
                    // the current data.
                    mixtureModels = serializable.list
                    specialAdapter = DailySpecialAdapter(context, mixtureModels, this)
                    binding?.recyclerView?.setAdapter(specialAdapter)
                    adapterDirty = false
                }
                // load-more result
                5 -> {
                    val serializable = message!!.data.getSerializable("info") as MixtureModel? ?: return false
                    // Passes the new items to the list only when there are some; null tells the
                    // list that paging ended with nothing added.
                    if ( serializable.list != null &&serializable.list!!.size > 0) {
                        binding!!.recyclerView.finishLoadmore(pageNow, serializable.list as MutableList<Any>?)
                    } else {
                        binding!!.recyclerView.finishLoadmore(pageNow, null)
                    }
                }
                // load-more ended without data
                6 -> {
                    binding!!.recyclerView.finishLoadmore(pageNow, null)
                }
                else -> {

                }
            }
        }
        return false
    }

    /**
     * Order matters: the refresh layout and list are set up before the data source exists. The
     * callback forwards each status and model through helper as a message to dataHelper.
     */
    override fun onCreate() {
        super.onCreate()
        initRefreshLayout(binding?.refreshLayout!!)
        setupRecyclerView()
        dailySpecialData = DailySpecialData(helper, null, null, null).apply {
            setCallback(object : BaseData.CallbackData<MixtureModel> {
                override fun onFinish() {}

                override fun onStatus(status: Int, model: MixtureModel?) {
                    this@DailySpecialFragment2.helper?.sendSerializableMessage(model, this@DailySpecialFragment2.dataHelper, status)
                }

                override fun onResult(
                    status: Int,
                    model: MixtureModel?,
                    message: String?,
                ) {
                }
            })
        }
    }

    /**
     * When FeatureSwitch reports the config as disabled, it shows the no-network toast and stops
     * the spinner after one second without loading. Otherwise it restarts from page 1.
     */
    override fun refresh() {
        if (!FeatureSwitch.isConfigEnabled().isEnabled) {
            ToastUtil.getInstance().showNoNetworkToast();
            binding?.refreshLayout?.postDelayed({
                binding?.refreshLayout?.setRefreshing(false)
            },1000)
            return
        }
        pageNow = 1
        loadData(22, pageNow)
    }

    /**
     * Reuses the current pageNow and does not advance it, unlike the scroll-driven load.
     */
    fun startLoadMore(loadingMore:Boolean) {
        this.loadingMore = loadingMore
        loadData(24, pageNow)
    }

    /**
     * Searches only the first four items, or fewer if the list is shorter (size 10 gives 4, size 2
     * gives 2). It removes the first item with view type 200 and stops, so each call removes at
     * most one banner.
     */
    fun removeBanner(position: Int) {
        if (mixtureModels == null || mixtureModels!!.isEmpty()) return
        val maxSize = if (mixtureModels!!.size >= 4) 4 else mixtureModels!!.size
        val logMessage = " - - \u4f4e\u4ef7\u7206\u6599 , remove banner data, size=" + maxSize + " ,,position=" + position
        for (i in 0 until maxSize) {
            if (200 == mixtureModels!![i].viewType) {
                mixtureModels?.removeAt(i)
                specialAdapter?.notifyDataSetChanged()
                bannerRemoved = true;
                break
            }
        }
    }

    /**
     * Uses hasMore as set by the top-state callback: at the top it reloads page 1, elsewhere it
     * only jumps back to the first item.
     */
    fun refreshOrScrollToTop() {
        if (hasMore) {
            binding?.refreshLayout?.setRefreshing(true)
            pageNow = 1
            loadData(22, pageNow)
        } else {
            binding?.recyclerView?.scrollToPosition(0)
        }
    }

    /**
     * Type is compared as a String. Other types are ignored.
     */
    override fun adapterInterface0(type: Any?, value: Any?, extra: Any?) {
        when(type) {
            "HolderReload" -> {
                binding?.refreshLayout?.setRefreshing(true)
                this.refresh()
            }
            "HolderBanner" -> {
                // Value is cast to Int; if the cast fails, the exception is caught and nothing is
                // removed.
                try {
                    removeBanner(value as Int)
                }catch (e:Exception){}
            }
        }
    }


}
