/*
 * On each downward scroll, checks whether the staggered grid is within one page of its end. If so,
 * and no load is running, it sets the loading flag and asks the scroll-listener interface to start
 * loading more. The counts, limits and flag live in BaseScrollListener.
 */
package com.lorvinix.view.loadmore

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

/**
 * ScrollListener0 for a staggered grid: the last visible item is the largest of the spans' last
 * visible positions.
 */
class ScrollListenerStaggered0<T>(layoutManager: StaggeredGridLayoutManager, var loadmoreListener: BaseLoadMoreRecyclerView.LoadmoreListener<T>?) :
        BaseScrollListener(layoutManager) {

    fun setLimitNumber(limitRow: Int, columnNum: Int) {
        setLimitRow(limitRow)
        setColumnNum(columnNum)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        getScrollListenerInterface()?.stateChange(newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = getLayoutManager() as? StaggeredGridLayoutManager ?: return
        setVisibleItemCount(manager.childCount)
        setTotalItemCount(manager.itemCount)
        setFirstVisibleItem(manager.findFirstVisibleItemPositions(null).minOrNull() ?: 0)
        // For example, spans reporting 17 and 19 give 19, and an empty array gives 0.
        setLastVisibleItem(manager.findLastVisibleItemPositions(null).maxOrNull() ?: 0)
        // For example, with 40 items, limitRow 2 and columnNum 2 the threshold is 36, so reaching
        // item 36 while dy > 0 triggers a load; a zero or upward scroll never does.
        if (dy > 0 && !isLoading() && getTotalItemCount() > 0
                && getLastVisibleItem() >= getTotalItemCount() - getLimitRow() * getColumnNum()) {
            setLoading(true)
            setPreviousTotal(getTotalItemCount())
            getScrollListenerInterface()?.startLoadMore()
        }
    }
}
