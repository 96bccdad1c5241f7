/*
 * Loads one page of posts for a list screen, shows them in a recycler view, and opens comment,
 * detail and profile screens for tapped rows. onCreate must run first. It sizes square pictures
 * from the screen width, records the list id and origin, names the cache types in helper, wires up
 * the recycler view and adapter, then requests page 1 through onEvent2. onEvent2 derives per-page
 * cache files and hands a request plus responseHandler to helper. The handler stores the returned
 * posts in comments and notifies observers, and the open methods read comments by position.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import com.selvirix.ArticleCommentActivity
import com.selvirix.ArticleUtil
import com.zenvabex.app.R
import com.zenvabex.app.databinding.CoordDianpingListLayout2Binding
import com.mvc.adapter.CoordDianPingListAdapter2
import com.mvc.info.Info
import com.mvc.v7.RecyclerViewWithLoadmore
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.DplResponse
import com.lorvinix.util.UserSession
import com.lorvinix.view.CoordDianPingDetailActivity
import com.lorvinix.view.CoordDianPingListActivity2
import com.lorvinix.view.PersionActivity

/**
 * The host context must be a CoordDianPingListActivity2; any other type, or null, fails the cast
 * in the super call.
 */
class CoordDianPingListViewModel2(hostContext: Context?, user: UserSession?) :
    BaseViewModel<CoordDianPingListActivity2, CoordDianpingListLayout2Binding>(
        hostContext as CoordDianPingListActivity2, hostContext, user
    ), ArticleUtil.ArticleDetailUtil {

    var layoutManager: LinearLayoutManager? = null

    var adapter: CoordDianPingListAdapter2? = null
    var comments: List<DplResponse.Msg.Post>? = null

    // view and resource data
    var dividerWidth = 0f
    var dividerSpacing = 0f
    var liveMargin = 0f
    var hostContext: Context? = null

    var requestInfo: Info = Info()
    /**
     * Built with the no-argument Handler constructor, so it handles messages on the Looper of the
     * thread that constructs this view model.
     */
    var responseHandler: Handler
    var listId: String? = ""
    /** page cache key parts: list + origin + user, and the page */
    var billboardCode: String? = null
    var billboardExtra: String? = null
    var origin: String? = ""
    /**
     * Start at 1 and take the computed grid size in onCreate.
     */
    var livePicWidth = 1
    var livePicHeight = 1
    var cachedComments: List<DplResponse.Msg.Post>? = null

    init {
        this.hostContext = hostContext
        helper = user
        // receives the loaded page, stores its posts and notifies the observers
        responseHandler = object : Handler() {
            override fun handleMessage(response: Message?) {
                try {
                    // A missing message, bundle or entry fails this cast and lands in the empty
                    // catch, so comments keeps its previous value and observers are not notified.
                    // Each successful message replaces the whole list rather than appending to it.
                    val info = response?.data?.getSerializable("info") as DplResponse
                    this@CoordDianPingListViewModel2.comments = info.msg?.posts
                    setChanged()
                    notifyObservers()
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Needs a non-null helper, phone width and phone density, which are forced with !!. For listId
     * "a", origin "b", token "t" and page 1, the cache key is "abt" with extra "1"; a null part is
     * concatenated as the text "null".
     */
    override fun onEvent2(event: Int, page: Int) {
        helper?.readUserToken()
        billboardCode = listId + origin + helper?.userToken
        billboardExtra = page.toString() + ""
        // Both cache files use the same key and page and differ only by the type names set in
        // onCreate, so billboardType and billboardTime must be assigned before the first call.
        helper?.detailCacheFile =
            helper!!.detailCache?.getLookFile(helper?.billboardType, billboardCode, billboardExtra)
        helper?.detailCacheTimeFile =
            helper!!.detailCache?.getLookFile(helper?.billboardTime, billboardCode, billboardExtra)
        // the code above sets up the cache files
        var requestInfo = Info()
        requestInfo.idString = listId
        requestInfo.pagenow = "" + page
        requestInfo.typeClass = 35
        requestInfo.code = event
        requestInfo.time1 = System.currentTimeMillis().toDouble()
        requestInfo.cacheTime = 1
        requestInfo.cacheTimeType = 2
        requestInfo.uid = helper?.userToken
        requestInfo.setOrigin_(view?.coordOriginAlias)
        requestInfo.isNeedMaster = false
        val phoneWidth = helper?.phoneWidth
        requestInfo.widBanner = phoneWidth!!
        val phoneDensity = helper?.phoneDensity
        requestInfo.phoneDensity = phoneDensity!!
        helper?.loadingDetail(requestInfo, responseHandler)
    }


    override fun onCreate() {
        dividerWidth = view!!.resources.getDimension(R.dimen.divider_discovery20)// divider width
        dividerSpacing = view!!.resources.getDimension(R.dimen.divider_discovery20)
        liveMargin = view!!.resources.getDimension(R.dimen.divider_discovery_fragment_live_pic_margin)
        val screenWidth = helper?.phoneWidth!!
        // Fits three square cells across the screen after both dividers and a margin on each side.
        // With width 1080, dividers 20 and 20 and margin 10, this gives (1080 - 20 - 20 - 20) / 3
        // = 340, truncated to an int.
        val gridWidth =
            ((screenWidth - dividerWidth - dividerSpacing - 2 * liveMargin) / 3).toInt()
        val gridHeight = gridWidth
        livePicWidth = gridWidth
        livePicHeight = gridHeight
        requestInfo.widLivePic = gridWidth
        requestInfo.heiLivePic = gridHeight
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
        (binding?.recyclerView?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        binding?.recyclerView?.initParams()
        binding?.recyclerView?.setLoadmoreListener(CommentLoadmoreListener())
        adapter = CoordDianPingListAdapter2(context!!)
        binding?.recyclerView?.adapter = adapter
        // The adapter receives the requestInfo field after its picture size is set, and this view
        // model for callbacks.
        adapter!!.setParams(requestInfo, null, this, helper)
        // The first load passes event 24 and page 1.
        val event = 24
        val page = 1
        onEvent2(event, page)
    }

    override fun onLoad() {
        // Clears helper state before finishing the activity.
        helper?.clearHelpers()
        view?.finish()
    }


    override fun doHandler(code: Int, info: Info?) {
    }

    fun openArticleComments(position: Int) {
        // A null list or an out-of-range position throws inside the try and is swallowed, so
        // nothing opens.
        try {
            val clickedPost = comments!![position]
            val requestInfo = Info()
            requestInfo.setIdString(clickedPost.postId)
            requestInfo.setCoord_keyid(clickedPost.scenicId)
            requestInfo.setCoord_origin(clickedPost.classify)
            requestInfo.setUid(clickedPost.userId)
            requestInfo.setTypeClass(33)
            requestInfo.setCodeActivity(0)
            helper?.startActivityWithInfo(view, requestInfo, ArticleCommentActivity())
        } catch (_: Exception) { }
    }

    fun openCommentDetail(position: Int) {
        // Only a null list returns quietly; an out-of-range position still throws because the
        // index is not checked here.
        val post = comments?.get(position) ?: return
        val requestInfo = Info()
        requestInfo.setCoord_commentId(post.postId)
        requestInfo.setCoord_origin(post.classify)
        requestInfo.setCoord_keyid(post.scenicId)
        helper?.startActivityWithInfo(view, requestInfo, CoordDianPingDetailActivity())
    }

    fun openUserProfile(position: Int) {
        // Fails silently in the same way as openArticleComments when the list is null or the
        // position is out of range.
        try {
            val clickedPost = comments!![position]
            val requestInfo = Info()
            requestInfo.flag = "\u662f"
            requestInfo.setUid(clickedPost.userId)
            helper?.startActivityWithInfo(view, requestInfo, PersionActivity())
        } catch (_: Exception) { }
    }

    override fun share(type: Int, content: String?) {}

    override fun setRefresh(refresh: Boolean) {}
    fun onPageSelected(position: Int, originalPosition: Int) {}
    fun onItemSelected(position: Int) {}

    /**
     * Returns the current list reference, which responseHandler replaces on each successful load.
     */
    fun getCommentList(): List<DplResponse.Msg.Post>?{
        return comments
    }

    /**
     * Every callback is empty, so scroll, refresh and load-more events leave the list and page
     * unchanged.
     */
    private class CommentLoadmoreListener : RecyclerViewWithLoadmore.LoadmoreListener {
        override fun onDragging(iState: Boolean) {}
        override fun onSettling(iState: Boolean) {}
        override fun onScrolled(event: Int) {}
        override fun onPageChanged(event: Int) {}
        override fun onLoadMore(event: Int, iData: List<Info?>?) {}
        override fun onRefresh(event: Int, iData: List<Info?>?) {}
    }
}
