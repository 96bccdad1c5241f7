/*
 * Extends RecyclerView with paging. When a load is triggered, startLoadMore appends a marker item
 * to the adapter's list and asks LoadmoreListener for data. Later, completeLoadMore strips that
 * marker, appends the new page and notifies the adapter. The list is re-read from a
 * BaseRecyclerViewAdapter1023 on every call. A marker is an Info whose type_ is
 * "recycleview_loadmore" or a Base whose viewType is 97. Set the layout manager, the listener and
 * the limits before calling initParams, because it copies them into a new scroll listener.
 */
package com.lorvinix.view.loadmore

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.AttributeSet

import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.lorvinix.model.Base
import com.lorvinix.util.ToastUtil
import com.squareup.picasso.Picasso

import unnamed.ImageLoadUtils

open class BaseLoadMoreRecyclerView<T> : RecyclerView, BaseScrollListener.ScrollListenerInterface {
    /**
     * Refreshed from the adapter by getAdapterListData before each edit. It stays null until a
     * BaseRecyclerViewAdapter1023 has been read, and keeps its previous value when a different
     * adapter is found.
     */
    internal var list: MutableList<T>? = null
    /**
     * 当前页面上出现Loadmore的监听Adapter
     */
    internal var mAdapter: RecyclerView.Adapter<*>? = null
    /**
     * 可预先设置; 为空时在[initParams]里从RecyclerView取得
     */
    internal var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * 监听外部LoadMore的加载信息.
     */
    var mLoadmoreListener: LoadmoreListener<T>? = null
    /**
     * 用于滑动页面的监听和加载
     */
    internal var mFanScrollListener: ScrollListener0<T>? = null
    /**
     * initParams sets only one of this and mFanScrollListener, depending on the layout manager's
     * type. completeLoadMore resets whichever one is non-null.
     */
    internal var mFanScrollListenerStaggered: ScrollListenerStaggered0<T>? = null

    /**
     * 为true时[startLoadMore]才会在列表末尾加上loadMore项. 只处理[com.mvc.info.Info]类型和[com.lorvinix.model.Base]继承的类.
     */
    var normalToLoadMore: Boolean = false

	/**
	 * 加载更多时追加到列表末尾的模型
	 */
    var moreModel: T? = null
	
	internal var mContext: Context? = null

    /**
     * 每页限制多少行
     */
    internal var limitRow: Int = 4
    /**
     * 当前列数值
     */
    internal var columnNum: Int = 1

    /**
     * Picasso tag that stateChange pauses and resumes; only requests tagged with this same string
     * are affected.
     */
    var PICASSO_TAG_HOMEPAGE_STREAM: String = "HomepageStream"

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)  {
        mContext = context
    }
	
    /**
	 * 在setAdapter后进行列表的获取
	 */
	private fun getAdapterListData() {
		mAdapter = adapter
		if (mAdapter != null) {
			if (mAdapter is BaseRecyclerViewAdapter1023<*, *>) {
				// Only this adapter type is read; any other adapter leaves list unchanged and just
				// shows a toast.
				list = (mAdapter as BaseRecyclerViewAdapter1023<T, Any>).copyItems() as MutableList<T>?
			} else {
				ToastUtil.getInstance().showShortToastBottom(" error type adapter!")
			}
		} else {
			ToastUtil.getInstance().showShortToastBottom(" no adapter!")
		}
	}
	
	fun completeLoadMore(page:Int, items: List<T>?) {
		// Runs one second later on the UI thread, so the list is re-read from the adapter at that
		// moment rather than when the page arrived.
		postDelayed(
			Runnable {
				try {
					getAdapterListData()
				} catch (e:Exception) {
				}

				if (list == null) {
					// 取不到list就不允许进行数据操作
					return@Runnable
				}

				try {
					if (list!!.size > 0) {
						// 只要没有数据就不用在最后位置上删除LOAD MORE的多余项目
						removeLoadView()
					}
					var newPage = page
					// Read after the marker is removed, so it is the insert position. For example,
					// 10 items ending in a marker become 9, and 5 new items give
					// notifyItemRangeInserted(9, 5).
					val oldSize = list!!.size
					var itemsSize = 0
					if (items != null) {itemsSize = items.size}
					if (itemsSize > 0) {
						list!!.addAll(items!!)

						if (mAdapter != null) {
							if (oldSize > 0) {
								try {
									mAdapter?.notifyItemRangeInserted(oldSize, itemsSize)
								} catch (e: Exception) {
									mAdapter?.notifyDataSetChanged()
								}

							} else {
								// The list was empty before appending, so there is no range to
								// shift and the whole adapter is refreshed.
								mAdapter?.notifyDataSetChanged()
							}
						}
					} else {
						// With no new items the reported page steps back by one: page 3 returning
						// nothing is reported to onLoadMoreComplete as 2.
						newPage--
					}
					mLoadmoreListener?.onLoadMoreComplete(newPage, list!!)
					// Clears the loading flag and stamps lastLoadTime on whichever scroll listener
					// exists, only after the list and the listener are updated.
					mFanScrollListener?.resetLoadState()
					mFanScrollListenerStaggered?.resetLoadState()
				} catch (e: Exception) {
					val s = " - - - completeLoadMore() , 闪退!! =" + e.toString()
				}

			}, 1000L
		)
	}

    /**
     * 不提供默认实现类. 只有给予了实现类才会在loadMore的时候进行默认加上操作
     * @param model T? 无论是Info还是Base;
     */
    fun initMoreModel(model: T?) {
        moreModel = model
        // Base markers get viewType 97 here so removeLoadView recognises them. An Info model is
        // marked later, when zhunBeiJiaZaiGengDuo appends it.
        if (moreModel != null && moreModel is Base) {
            (moreModel as Base).viewType = 97
        }
    }

    /**
     * 遵照初始化的过程而进行.
     */
    open fun initParams() {
        // A layout manager must be set beforehand; with none, no scroll listener is registered.
        if (mLayoutManager == null) {
			mLayoutManager = getLayoutManager()
        }
		if (mLayoutManager == null) {return}

		if (mLayoutManager is LinearLayoutManager) {
            // mLoadmoreListener, limitRow and columnNum are handed over at this point, so later
            // changes to them do not reach this listener unless initParams runs again.
            mFanScrollListener = ScrollListener0(mLayoutManager as LinearLayoutManager, mLoadmoreListener)
            mFanScrollListener!!.setLimitNumber(limitRow, columnNum)
            mFanScrollListener?.setScrollListenerInterface(this)
            this.addOnScrollListener(mFanScrollListener!!)
        } else if (mLayoutManager is GridLayoutManager) {
			mFanScrollListener = ScrollListener0(mLayoutManager as GridLayoutManager, mLoadmoreListener)
            mFanScrollListener!!.setLimitNumber(limitRow, columnNum)
            mFanScrollListener?.setScrollListenerInterface(this)
            this.addOnScrollListener(mFanScrollListener!!)
        } else if (mLayoutManager is StaggeredGridLayoutManager) {
			mFanScrollListenerStaggered = ScrollListenerStaggered0(mLayoutManager as StaggeredGridLayoutManager, mLoadmoreListener)
            mFanScrollListenerStaggered!!.setLimitNumber(limitRow, columnNum)
            mFanScrollListenerStaggered?.setScrollListenerInterface(this)
            this.addOnScrollListener(mFanScrollListenerStaggered!!)
        }
    }

    /**
     * 检查最后一个item的 Type_ 或者是 ViewType == 97 :从而判断是否可以去除load more
     */
    fun removeLoadView() {
        // Expects list to be non-null and non-empty; completeLoadMore checks the size before
        // calling.
        val size = list!!.size
        val lastItem = list!![size - 1]
        val isLoadmoreView: Boolean
        if (lastItem is Info) {
            val type = lastItem.type_
            isLoadmoreView = "recycleview_loadmore".equals(type, ignoreCase = true)
        } else if (lastItem is Base) {
            isLoadmoreView = lastItem.viewType == 97
        } else {
            isLoadmoreView = false
        }
        if (isLoadmoreView) {
            try {
                list!!.removeAt(size - 1)
            } catch (e:Exception) {
            }
            // If notifyItemRemoved throws, this stays false and a full notifyDataSetChanged
            // refresh is tried instead.
            var adapterRemovedLoadMore = false
            try {
                mAdapter?.notifyItemRemoved(size - 1)
                adapterRemovedLoadMore = true
            } catch (e: Exception) {
            }

            if (!adapterRemovedLoadMore) {
                try {
                    mAdapter?.notifyDataSetChanged()
                } catch (e:Exception) {
                }

            }
        }
    }

    /**
     * Takes effect only for scroll listeners created by a later initParams call.
     */
    fun setLimitNumber(limit_row: Int, column: Int) {
        limitRow = limit_row
        columnNum = column
    }

    /**
     * 用于自己程序中进行设置
     * @param mLoadmoreListener LoadmoreListener
     */
    fun setLoadmoreListener(mLoadmoreListener: LoadmoreListener<T>) {
        this.mLoadmoreListener = mLoadmoreListener
    }
    override fun startLoadMore() {
        val s = " start Load More " + normalToLoadMore
        // Load more is opt-in: unless normalToLoadMore is true, the request is ignored and no
        // marker is added.
        if (!normalToLoadMore) {
            return
        }
		zhunBeiJiaZaiGengDuo()
    }
    override fun stateChange(newState: Int) {
        // Images under the tag resume and memory is trimmed
        // when scrolling stops. While dragging or settling they pause.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Picasso.with(mContext).resumeTag(PICASSO_TAG_HOMEPAGE_STREAM)
            ImageLoadUtils.trimMemory(mContext)
        } else {
            Picasso.with(mContext).pauseTag(PICASSO_TAG_HOMEPAGE_STREAM)
            ImageLoadUtils.clearMemoryCacheOnUi(mContext)
        }
    }
	/**
	 * 获取最后一个数据项；如果它不是loadMore项(Info的type_为recycleview_loadmore，或Base的viewType为97)，
	 * 就在列表末尾加上loadMore项，然后通知[LoadmoreListener.onLoadMore].
	 */
	fun zhunBeiJiaZaiGengDuo() {
		getAdapterListData()
		// An empty list gets no marker and no onLoadMore call.
		if (list != null && list!!.size > 0) {
			// 按照最后一个数据项去确认是Info还是Base
			val oneFirst = try {
				list!![list!!.size - 1]
			} catch (e:Exception) {
				null
			}
			if (oneFirst == null) {return}
			if (oneFirst is Info) {
				// Adds nothing when the last item is already a marker, so repeated triggers do not
				// stack markers. The Info moreModel gets both type_ and viewType 97.
				if (!"recycleview_loadmore".equals(oneFirst.type_, ignoreCase = true)) {
					val more = moreModel
					if (more is Info) {
						more.type_ = "recycleview_loadmore"
						more.viewType = 97
						list!!.add(more as T)
						mAdapter?.notifyItemInserted(list!!.size - 1)
					}
				}
			} else if (oneFirst is Base) {
				if (97 != oneFirst.viewType) {
					if (moreModel != null) {
						// Relies on initMoreModel having set viewType 97; otherwise removeLoadView
						// will not recognise this item.
						list!!.add(moreModel!!)
						mAdapter?.notifyItemInserted(list!!.size - 1)
					}
				}
			}
			// Called even when a marker was already there or moreModel was null, and always with
			// page 1.
			mLoadmoreListener?.onLoadMore(1, list!!)
		}
	}



    /**
     * 加载更多过程的外部监听.
     */
    interface LoadmoreListener<T> {
        fun onLoadStateChanged(loading: Boolean)
        fun onLoadEnabledChanged(enabled: Boolean)
        fun onPageChanged(mPage: Int)
        fun onRowChanged(mRow: Int)
        fun onColumnChanged(mColumn: Int)
        /**
         * Gets the page number minus one when completeLoadMore received no items.
         */
        fun onLoadMoreComplete(mPage: Int, infos: List<T>?)
        /**
         * @param mPage Int 加载第几页的内容
         * @param infos MutableList<T>?  recyclerview的adapter里面的集合指针
         */
        fun onLoadMore(mPage: Int, infos: List<T>?)
    }
}
