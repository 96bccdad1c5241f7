/*
 * Configures a RecyclerView as a linear list or a vertical staggered grid, optionally with
 * load-more paging, and keeps a reference to it for scrollToTop. Its load-more listeners drive the
 * inherited page counter. Starting a load bumps page and hands code 23 with the new page to
 * onEvent2, and finishing a load overwrites page with the value the view reports. Data helper
 * messages reach onDataResult through handleMessage, and an adapter's "HolderReload" signal
 * restarts the refresh spinner and calls refresh(), so subclasses do the actual fetching in
 * onEvent2, refresh and onDataResult.
 */
package com.lorvinix.base

import android.os.Message

import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.util.UserSession
import com.lorvinix.view.RecyclerViewWithLoadmore2
import com.lorvinix.view.loadmore.BaseLoadMoreRecyclerView
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0

/**
 * T and B pass straight to BaseViewModel as the view and binding types; M is the element type of
 * items.
 */
open class BaseRecyclerViewModel<T, B, M>:BaseViewModel<T, B>,BaseRecyclerViewAdapter1023.AdapterInterface {
    var recyclerView: RecyclerView? = null
    var items:MutableList<M>? = null
    var autoLoad: Boolean = false
    var fixedSize: Boolean = false
    var spanCount: Int = 0
    var pageStep: Int = 1
    constructor(view:T,context: Context?,helper: UserSession?) : super(view,context, helper)

    constructor(context: Context?,helper: UserSession?) : super(context, helper)

    /**
     * Only the first argument is inspected, and only "HolderReload" acts: the spinner is shown
     * before refresh(), which does nothing unless a subclass overrides it.
     */
    override fun adapterInterface0(arg1: Any?, arg2: Any?, arg3: Any?) {
        if (arg1 == "HolderReload") {
            refreshLayout?.isRefreshing = true
            refresh()
        }
    }


    /**
     * Scrolls whichever list an init method stored last; does nothing before one has run.
     */
    fun scrollToTop(){
        recyclerView?.scrollToPosition(0)
    }

    /** the data helper's messages (list results) go to onDataResult */
    override fun handleMessage(msg: Message?): Boolean {
        return onDataResult(msg)
    }

    /**
     * Override to consume list results; returning false tells the Handler.Callback caller the
     * message was not handled.
     */
    open fun onDataResult(message: Message?): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * The method's own T shadows the class's T and is the item type of the load-more view and its
     * more-model; the grid gets spanCount vertical columns.
     */
    fun <T> initStaggeredLoadMoreList(recyclerView: RecyclerViewLoadMore0<T>?, spanCount: Int, moreModel:T?) {
        this.recyclerView = recyclerView
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(spanCount, OrientationHelper.VERTICAL)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setLayoutManager(staggeredGridLayoutManager)
        recyclerView?.setLimitNumber(5, spanCount)
        recyclerView?.setItemAnimator(DefaultItemAnimator())
        (recyclerView?.getItemAnimator() as DefaultItemAnimator).setSupportsChangeAnimations(false)        //是否设置change动画
        recyclerView?.initParams()

        recyclerView?.initMoreModel(moreModel)
        recyclerView?.setLoadmoreListener(object : BaseLoadMoreRecyclerView.LoadmoreListener<T> {
            override fun onPageChanged(pos: Int) {
            }

            override fun onLoadMoreComplete(adapter: Int, recentlyDownloadedResult: List<T>?) {
                // Adopts the page the view reports after a load, so the counter follows the view
                // rather than only its own increments.
                page = adapter
            }

            override fun onLoadMore(adapter: Int, copyOfItems: List<T>?) {
                // A page of 0 becomes 1 and is then forced to 2, and 1 also becomes 2; any other
                // value just goes up by one, e.g. 5 becomes 6.
                page++
                if (page == 1)
                    page = 2
                // The base onEvent2 is empty, so a subclass must override it for the page to be
                // fetched.
                onEvent2(23, page)
            }

            override fun onLoadStateChanged(success: Boolean) {
            }

            override fun onLoadEnabledChanged(enabled: Boolean) {
            }

            override fun onColumnChanged(column: Int) {
            }

            override fun onRowChanged(row: Int) {
            }
        })
    }


    /**
     * Plain vertical list with no load-more listener, so page is never changed by scrolling here.
     */
    fun initLinearRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        val layoutManager1 = LinearLayoutManager(context)
        recyclerView?.setLayoutManager(layoutManager1)
        recyclerView?.setItemAnimator(DefaultItemAnimator())
        // Zero change duration plus disabled change animations make notifyItemChanged redraw an
        // item in place instead of cross-fading it.
        recyclerView?.itemAnimator?.changeDuration = 0L
        (recyclerView?.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)        //是否设置change动画
    }

    /**
     * Same staggered setup as initStaggeredLoadMoreList but on RecyclerViewWithLoadmore2, whose
     * listener passes untyped lists and top, bottom and visible-item positions, all ignored here.
     */
    fun initStaggeredLoadMore(recyclerView: RecyclerViewWithLoadmore2?, spanCount: Int) {
        this.recyclerView = recyclerView
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(spanCount, OrientationHelper.VERTICAL)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setLayoutManager(staggeredGridLayoutManager)
        recyclerView?.setLimitNumber(5, spanCount)
        recyclerView?.setItemAnimator(DefaultItemAnimator())
        (recyclerView?.getItemAnimator() as DefaultItemAnimator).setSupportsChangeAnimations(false)        //是否设置change动画
        recyclerView?.initParams()

        recyclerView?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener {
            override fun onTopStateChanged(toTop: Boolean) {

            }

            override fun onLoadFinished(adapter: Int, recentlyDownloadedResult: MutableList<Any?>?) {
                page = adapter
            }

            override fun onLoadmoreStarted(adapter: Int, copyOfItems: MutableList<Any?>?) {
                page++
                if (page == 1)
                    page = 2
                onEvent2(23, page)
            }

            override fun onBottomStateChanged(toBottom: Boolean) {
            }

            override fun onLastVisibleItem(last: Int) {
            }

            override fun onTotalItemCount(total: Int) {
            }

            override fun onFirstVisibleItem(first: Int) {
            }
        })
    }

    /**
     * Combines initLinearRecyclerView's animator settings with the RecyclerViewWithLoadmore2
     * paging listener.
     */
    fun initLinearLoadMore(recyclerView: RecyclerViewWithLoadmore2?) {
        this.recyclerView = recyclerView
        val layoutManager1 = LinearLayoutManager(context)
        recyclerView?.setLayoutManager(layoutManager1)
        recyclerView?.setItemAnimator(DefaultItemAnimator())
        recyclerView?.getItemAnimator()?.changeDuration = 0L
        (recyclerView?.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)        //是否设置change动画
        recyclerView?.initParams()

        recyclerView?.setLoadmoreListener(object : RecyclerViewWithLoadmore2.LoadmoreListener {
            override fun onTopStateChanged(toTop: Boolean) {

            }

            override fun onLoadFinished(adapter: Int, recentlyDownloadedResult: MutableList<Any?>?) {
                page = adapter
            }

            override fun onLoadmoreStarted(adapter: Int, copyOfItems: MutableList<Any?>?) {
                // Same rule as the other listeners: 0 or 1 yields 2, anything else is incremented
                // by one.
                page++
                if (page == 1)
                    page = 2
                onEvent2(23, page)
            }

            override fun onBottomStateChanged(toBottom: Boolean) {
            }

            override fun onLastVisibleItem(last: Int) {
            }

            override fun onTotalItemCount(total: Int) {
            }

            override fun onFirstVisibleItem(first: Int) {
            }
        })
    }



}
