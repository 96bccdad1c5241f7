/*
 * Drives a paged list screen backed by a RecyclerView with load-more and a pull-to-refresh layout.
 * onCreate sizes the live pictures, derives cache names from the page name, wires the load-more
 * listener and starts the first load through onEvent2. onEvent2 builds an Info request keyed by
 * list, origin, user token and page, and passes it to the article utility. Results come back
 * through doHandler to handler10, which either installs a new adapter for a full load or passes
 * page results to finishLoadmore. The item methods index infoList by position to update rows or
 * open other screens.
 */
package com.lorvinix.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import com.selvirix.ArticleCommentActivity
import com.selvirix.ArticleUtil
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CoordDianpingListLayoutBinding
import com.mvc.adapter.CoordDianPingListAdapter
import com.mvc.info.Info
import com.mvc.v7.RecyclerViewWithLoadmore
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.CoordDianPingDetailActivity
import com.lorvinix.view.CoordDianPingListActivity
import com.lorvinix.view.PersionActivity

class CoordDianPingListViewModel(context2: Context, mUtil2: UserSession) : BaseViewModel<CoordDianPingListActivity, CoordDianpingListLayoutBinding>(
        context2 as CoordDianPingListActivity, context2, mUtil2), ArticleUtil.ArticleDetailUtil {

    var appContext: Context
    var util: UserSession
    var listId: String? = ""
    /** page cache key parts: list + origin + user, and the page */
    var billboardCode: String? = null
    var billboardExtra: String? = null
    var origin: String? = ""
    var livePicWidth = 1
    var livePicHeight = 1
    var livePicInfo = Info();// carries the computed live picture size to the adapter
    var layoutManager: LinearLayoutManager? = null
    var adapter: CoordDianPingListAdapter? = null
    var infoList: List<Info>? = null
    var subInfoList: List<Info>? = null
    var dividerPadding: Float = 0.toFloat()
    var dividerSpacing: Float = 0.toFloat()
    var livePicMargin: Float = 0.toFloat()

    init {
        appContext = context2
        util = mUtil2
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The event id picks the load path: 22 and 23 bypass the cache, and 24 lets the utility decide
     * whether cached data is used. Any other id builds the Info but loads nothing. For example,
     * listId "a", origin "b", token "t" and page 3 give the key parts "abt" and "3".
     */
    override fun onEvent2(id: Int, page: Int) {
        // The token is re-read first so that the cache key and uid below belong to the current
        // user.
        helper?.readUserToken()
        billboardCode = listId + origin + helper?.userToken
        billboardExtra = "" + page
        // billboardType and billboardTime are set in onCreate, so the cache file names depend on
        // onCreate having run.
        helper?.detailCacheFile = helper!!.detailCache?.getLookFile(helper?.billboardType, billboardCode, billboardExtra)
        helper?.detailCacheTimeFile = helper!!.detailCache?.getLookFile(helper?.billboardTime, billboardCode, billboardExtra)
        val info = Info()
        info.cacheName1 = helper?.billboardType
        info.cacheName2 = billboardCode
        info.cacheName3 = billboardExtra
        info.cacheName1time = helper?.billboardTime
        info.idString = listId
        info.pagenow = "" + page
        info.typeClass = 35
        info.code = id
        info.time1 = System.currentTimeMillis().toDouble()
        info.cacheTime = 1
        info.cacheTimeType = 2
        info.uid = helper?.userToken
        info.origin_ = view?.coordOriginAlias
        info.isNeedMaster = false
        // The !! operators throw if helper or its screen metrics are null.
        info.widBanner = helper?.phoneWidth!!
        info.phoneDensity = helper?.phoneDensity!!
        when (id) {
            22 -> helper?.articleUtil?.loadWithoutCache(helper?.dplService,
                    helper?.parseHelper, helper?.detailCache, helper?.cacheKeyHelper, helper?.commentCache, helper?.detailCacheFile, helper?.detailCacheTimeFile, info)
            23 -> helper?.articleUtil?.loadWithoutCache(helper?.dplService,
                    helper?.parseHelper, helper?.detailCache, helper?.cacheKeyHelper, helper?.commentCache, helper?.detailCacheFile, helper?.detailCacheTimeFile, info)
            24 -> helper?.articleUtil?.judgeCacheAndLoad(helper?.dplService,
                    helper?.parseHelper, helper?.detailCache, helper?.cacheKeyHelper, helper?.commentCache, helper?.detailCacheFile, helper?.detailCacheTimeFile, info)
        }
    }

    override fun onCreate() {
        dividerPadding = view!!.resources.getDimension(R.dimen.divider_discovery20)
        dividerSpacing = view!!.resources.getDimension(R.dimen.divider_discovery20)
        livePicMargin = view!!.resources.getDimension(R.dimen.divider_discovery_fragment_live_pic_margin)
        // three live pictures per row
        livePicWidth = ((helper?.phoneWidth!! - dividerPadding - dividerSpacing - livePicMargin * 2) / 3).toInt()
        livePicHeight = livePicWidth
        livePicInfo.widLivePic = livePicWidth
        livePicInfo.heiLivePic = livePicHeight
        // listId and origin must be set before the first onEvent2 call at the end of this method,
        // because they form the cache key.
        listId = view?.getPageName()
        origin = view?.coordOriginAlias
        helper?.billboardType = "coorddpl" + listId
        helper?.billboardTime = "coorddpltime" + listId
        attach(this)
        helper?.articleUtil?.setDetailListener(this)
        initRefreshLayout(binding?.refreshLayout!!)
        layoutManager = LinearLayoutManager(view)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()
        val animator = binding?.recyclerView?.itemAnimator
        (animator as DefaultItemAnimator).supportsChangeAnimations = false
        binding?.recyclerView?.initParams()
        binding?.recyclerView?.setLoadmoreListener(object : RecyclerViewWithLoadmore.LoadmoreListener {
            override fun onRefresh(page: Int, l: List<Info>?) {
                firstPage = page
                infoList = l
            }

            override fun onLoadMore(page: Int, l: List<Info>?) {
                // The page after a refresh is page 2 or higher. If firstPage is 0, it becomes 1
                // and is then clamped to 2.
                firstPage++
                if (firstPage <= 1) {
                    firstPage = 2
                }
                if (helper?.isNetworkAvailable(view!!)!!) {
                    onEvent2(23, firstPage)
                } else {
                    // Offline, the load-more state is ended after 1000 ms with no data for the
                    // requested page.
                    binding?.recyclerView?.postDelayed(Runnable { binding?.recyclerView?.finishLoadmore(firstPage, null) }, 1000)
                }
            }

            override fun onDragging(isFull: Boolean) {

            }

            override fun onSettling(isFull: Boolean) {

            }

            override fun onScrolled(page: Int) {

            }

            override fun onPageChanged(page: Int) {

            }
        })
        // The first load asks for page 1 through the path that may use the cache.
        onEvent2(24, 1)
    }

    /**
     * Pull-to-refresh resets to page 1 and always skips the cache.
     */
    override fun refresh() {
        firstPage = 1
        onEvent2(22, firstPage)
    }

    /**
     * onLoad closes the screen when a view is present.
     */
    override fun onLoad() {
        if (view != null) {
            view!!.finish()
        }
    }

    override fun setRefresh(flag: Boolean) {}

    override fun share(position: Int, imgUrl: String?) {}

    /**
     * Load results from the article utility are posted to handler10 with arg1 and info. The
     * handler then handles them on its own thread.
     */
    override fun doHandler(arg1: Int, info: Info?) {
        helper?.sendInfoMessage(info, handler10, arg1)
    }

    var handler10: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            var info: Info?
            when (msg?.what) {
                // Case 5 is a load-more result. A missing info ends the load-more state with null,
                // and otherwise the page's listInfo is passed on.
                5 -> {
                    info = msg?.data?.getSerializable("info") as Info?
                    if (info != null) {
                        subInfoList = info.listInfo
                    } else {
                        binding?.recyclerView?.finishLoadmore(firstPage, null)
                        return
                    }
                    binding?.recyclerView?.finishLoadmore(firstPage, subInfoList)
                }
                6 -> binding?.recyclerView?.finishLoadmore(firstPage, null)
                // Case 0 stops the refresh spinner and shows the server's msgAdminInfo text as a
                // toast.
                0 -> {
                    binding?.refreshLayout?.isRefreshing = false
                    info = msg?.data?.getSerializable("info") as Info?
                    if (info != null) {
                        val errMsgAdminInfo = info.msgAdminInfo
                        ToastUtil.getInstance().showShortToastBottom(errMsgAdminInfo)
                    }
                }
                4 -> {
                    ToastUtil.getInstance().showNoNetworkToast()
                    binding?.refreshLayout?.isRefreshing = false
                }
                // Case 1 replaces infoList with the new list and builds a new adapter, passing the
                // live picture size. Any earlier pages are dropped.
                1 -> {
                    val infoSuccess = msg?.data?.getSerializable("info") as Info
                    infoList = infoSuccess.listInfo
                    "handleMessage:WITH_DATA_SUCCESSFUL list=" + infoList?.size
                    adapter = CoordDianPingListAdapter(context)
                    adapter?.setData(infoList, livePicInfo, view?.viewModel)
                    binding?.recyclerView?.adapter = adapter
                    binding?.refreshLayout?.isRefreshing = false
                }
            }
        }
    }

    /**
     * Reading imgOrigin has no other effect. It makes an out-of-range position or subPosition
     * throw before the adapter is updated, and that exception is swallowed.
     */
    fun updateListItem(position: Int, subPosition: Int) {
        try {
            infoList?.get(position)?.listInfo?.get(subPosition)?.imgOrigin
            adapter?.updateItem(subPosition, infoList?.get(position))
        } catch (e: Exception) {

        }

    }

    /**
     * The list entry itself is changed to typeClass 33 and codeActivity 0 before it is passed on.
     * A null list or a bad index is silently ignored.
     */
    fun openComment(subPosition: Int) {
        try {
            val info = infoList!![subPosition]
            info.typeClass = 33
            info.codeActivity = 0
            helper?.articleUtil?.startActivityWithInfo(info, helper?.intent, ArticleCommentActivity::class.java)
        } catch (e: Exception) {
        }

    }

    /**
     * Opens the detail screen for the entry at position. A null infoList makes this do nothing.
     */
    fun openDetail(position: Int) {
        val info = infoList?.get(position)
        if (info != null) {
            helper?.startActivityWithInfo(view, info, CoordDianPingDetailActivity())
        }
    }

    /**
     * The click is forwarded to the adapter, and any exception it throws is swallowed.
     */
    fun updateItemAt(position: Int) {
        try {
            adapter?.onItemClick(position)
        } catch (e: Exception) {
        }

    }

    /**
     * The entry's flag is set before it is handed to the person screen. The changed value stays on
     * the shared list entry.
     */
    fun openPersonPage(position: Int) {
        try {
            val info = infoList!![position]
            info.flag = "是"
            helper?.articleUtil?.startActivityWithInfo(info, helper?.intent, PersionActivity::class.java)
        } catch (e: Exception) {
        }

    }

}
