/*
 * Holds the paging state that scroll listeners share: the loading flag, the time of the last
 * finished load, item positions and counts, page size in rows and columns, and the watched layout
 * manager. The class declares no scroll callbacks itself, and its fields change only through these
 * setters and resetLoadState. ScrollListenerInterface is the callback type a view implements to be
 * asked to load more and to hear about scroll state changes.
 */
package com.lorvinix.view.loadmore

import android.support.v7.widget.RecyclerView

open class BaseScrollListener : RecyclerView.OnScrollListener {
    private var scrollInterface: ScrollListenerInterface? = null
    /**
     * 是否正在加载更多
     */
    private var loading: Boolean = false
    /**
     * 上次加载完成的时间
     */
    private var lastLoadTime: Long = 0
    /**
     * Zero until set through the setters; nothing in this class updates these positions from
     * scrolling.
     */
    private var firstVisibleItem: Int = 0
    private var visibleItemCount: Int = 0
    private var lastVisibleItem: Int = 0
    private var previousTotal: Int = 0
    /**
     * 每页最多显示多少行
     */
    private var limitRow: Int = 4
    /**
     * 每页最多显示多少列
     */
    private var columnNum: Int = 1
    /**
     * 总item数
     */
    private var totalItemCount: Int = 0
    /**
     * 所监听的layoutManager
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Leaves layoutManager null until setLayoutManager is called.
     */
    constructor() : super()

    /**
     * 设置监视器所隶属的LayoutManager
     * @param mLayoutManager RecyclerView.LayoutManager
     */
    constructor(mLayoutManager: RecyclerView.LayoutManager) : super() {
        layoutManager = mLayoutManager
    }

    /**
     * Ends a load: clears loading and records the wall-clock time in milliseconds, which
     * getLastLoadTime then returns. BaseLoadMoreRecyclerView calls this after each
     * completeLoadMore.
     */
    fun resetLoadState() {
        loading = false
        lastLoadTime = System.currentTimeMillis()
    }

    fun getColumnNum(): Int { return this.columnNum; }
    fun getLastLoadTime(): Long { return this.lastLoadTime; }
    fun getFirstVisibleItem(): Int {  return this.firstVisibleItem; }
    fun getLastVisibleItem(): Int {  return this.lastVisibleItem; }
    fun getLimitRow(): Int {return this.limitRow}
    fun getLayoutManager(): RecyclerView.LayoutManager? {return this.layoutManager}
    fun getScrollListenerInterface(): ScrollListenerInterface? { return this.scrollInterface; }
    fun getVisibleItemCount(): Int {return this.visibleItemCount;}
    fun getPreviousTotal(): Int {return this.previousTotal;}
    fun getTotalItemCount(): Int {return this.totalItemCount;}
    fun isLoading(): Boolean { return this.loading; }
    fun setColumnNum(columnNum: Int) { this.columnNum = columnNum; }
    fun setLastLoadTime(lastLoadTime: Long) { this.lastLoadTime = lastLoadTime }
    fun setFirstVisibleItem(firstVisibleItem: Int) { this.firstVisibleItem = firstVisibleItem; }
    fun setLastVisibleItem(lastVisibleItem: Int) { this.lastVisibleItem = lastVisibleItem; }
    fun setLimitRow(limitRow: Int) {this.limitRow = limitRow}
    fun setLoading(loading: Boolean) { this.loading = loading; }
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {this.layoutManager = layoutManager;}
    fun setScrollListenerInterface(scrollInterface: ScrollListenerInterface?) { this.scrollInterface = scrollInterface; }
    fun setVisibleItemCount(visibleItemCount: Int) {this.visibleItemCount = visibleItemCount;}
    fun setPreviousTotal(previousTotal: Int) {this.previousTotal = previousTotal;}
    fun setTotalItemCount(totalItemCount: Int) {this.totalItemCount = totalItemCount;}

    /**
     * Implemented by BaseLoadMoreRecyclerView, which adds the load-more marker on startLoadMore
     * and pauses or resumes image loading on stateChange.
     */
    interface ScrollListenerInterface {
        /**
         * 需要加载更多
         */
        fun startLoadMore()
        /**
         * 滑动状态改变
         * @param newState Int
         */
        fun stateChange(newState: Int)
    }
}
