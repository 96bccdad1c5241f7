package com.lorvinix.view.loadmore

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Load-more trigger of a linear or grid list: while scrolling down, once fewer than one page
 * (limitRow rows of columnNum items) is left below the last visible item, the owner is asked to
 * load the next page; it clears the loading flag with resetLoadState when the page is in.
 */
class ScrollListener0<T>(layoutManager: LinearLayoutManager, var loadmoreListener: BaseLoadMoreRecyclerView.LoadmoreListener<T>?) :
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
        val manager = getLayoutManager() as? LinearLayoutManager ?: return
        setVisibleItemCount(manager.childCount)
        setTotalItemCount(manager.itemCount)
        setFirstVisibleItem(manager.findFirstVisibleItemPosition())
        setLastVisibleItem(manager.findLastVisibleItemPosition())
        if (dy > 0 && !isLoading() && getTotalItemCount() > 0
                && getLastVisibleItem() >= getTotalItemCount() - getLimitRow() * getColumnNum()) {
            setLoading(true)
            setPreviousTotal(getTotalItemCount())
            getScrollListenerInterface()?.startLoadMore()
        }
    }
}
