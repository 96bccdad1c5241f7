/*
 * Extends RecyclerView with load-more paging. Scroll listeners report top, bottom and
 * visible-position changes to a LoadmoreListener. When the list nears its end, doLoadmore appends
 * a footer item of view type 97 to the adapter's item list and asks the listener to fetch more.
 * The caller passes the fetched page to finishLoadmore, which a second later drops the last item,
 * appends the page, reports back and clears the loading flag so another load can start. The
 * adapter and layout manager must be set before initParams, and while the list moves, tagged
 * Picasso requests are paused.
 */
package com.lorvinix.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.mvc.adapter.HomepageStreamAdapter;
import com.mvc.info.Info;
import com.lorvinix.adapter.LiveListFragment0Adapter;
import com.lorvinix.adapter.SearchLiveAdapter;
import com.lorvinix.model.Base;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.PrefKeys;
import unnamed.ImageLoadUtils;

/*
 * 带加载更多功能的recyclerview
 */
public class RecyclerViewWithLoadmore3<T> extends RecyclerView {
    /**
     * initParams creates at most one of these per call, chosen by the layout manager type, and
     * finishLoadmore resets whichever is non-null.
     */
    private LayoutScrollListener layoutScrollListener = null;
    private StaggeredScrollListener staggeredScrollListener = null;

    /**
     * Cached by the first initParams call that finds one, and later calls keep using it even if a
     * different layout manager is set afterwards.
     */
    private LayoutManager layoutManager = null;
    private Context context = null;
    /**
     * Refreshed from getAdapter by getAdapterListData before each use.
     */
    private Adapter adapter = null;

    /**
     * The list returned by the adapter's getItems; every add or remove on it here is followed by
     * the matching notify call on the adapter.
     */
    private List<T> adapterList;
    /**
     * The linear listener only loads once the first visible item, rounded down to a whole row, is
     * at least this far into the list, so a list whose first visible item stays below it never
     * triggers from that listener.
     */
    private int limitNumber = 4;
    /**
     * Items per row; the linear listener divides positions and counts by it to work in rows, so it
     * must not be zero.
     */
    private int spanCount = 1;

    /**
     * Receives every scroll and load callback, and every call site checks it for null first.
     */
    public LoadmoreListener mLoadmoreListener;

    /**
     * Created on the first attachScrollSpeedListener call and reused for every later event.
     */
    private VelocityTracker velocityTracker;

    public RecyclerViewWithLoadmore3(Context context) {
        super(context);
        this.context = context;
    }

    public RecyclerViewWithLoadmore3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecyclerViewWithLoadmore3(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Callbacks for scroll position and load-more progress; onLoadFinished gets the caller's
     * showType, lowered by one when the page was empty.
     */
    public interface LoadmoreListener<T> {
        /*
         * 已经滑动到顶部 在顶部方向上无法滚动
		 */
        public void onTopStateChanged(boolean isTOP);

        /*
         * 已经滑动到可见的最底部 在底部方向上无法滚动
		 */
        public void onBottomStateChanged(boolean isBOTTOM);

        /**
         * Called on every scroll with raw adapter positions and child counts, before any division
         * by spanCount.
         */
        public void onFirstVisibleChanged(int firstVisibleItem);

        public void onLastVisibleChanged(int lastVisibleItem);

        public void onChildCountChanged(int childCount);

        /*
		 * 上拉触底后，将要开始加载更多
		 */
        public void onLoadmoreStarted(int showType, List<T> adapterList);

        /*
		 * 加载更多完成
		 */
        public void onLoadFinished(int showType, List<T> adapterList);

    }

    public void setLoadmoreListener(LoadmoreListener loadmoreListener) {
        this.mLoadmoreListener = loadmoreListener;
    }

    /**
     * The linear listener reads both values on every scroll, so a change takes effect on the next
     * scroll.
     */
    public void setLimitNumber(int limitNumber, int spanCount) {
        this.limitNumber = limitNumber;
        this.spanCount = spanCount;
    }

    /**
     * Call this after a layout manager is set; without one it returns and no load-more listener is
     * attached. A later call replaces the listener of the one before, so one load-more is asked
     * at a time.
     */
    public void initParams() {
        // Detaches the listeners from an earlier call before new ones are made.
        removeOnScrollListener(layoutScrollListener);
        removeOnScrollListener(staggeredScrollListener);
        if (null == layoutManager) {
            layoutManager = getLayoutManager();
        }
        if (null == layoutManager) {
            return;
        }
        // Linear and grid managers share LayoutScrollListener, which works in rows, while
        // staggered grids report one position per span and need their own listener.
        if (layoutManager instanceof LinearLayoutManager) {
            layoutScrollListener = new LayoutScrollListener((LinearLayoutManager) layoutManager);
            addOnScrollListener(layoutScrollListener);
        } else if (layoutManager instanceof GridLayoutManager) {
            layoutScrollListener = new LayoutScrollListener((GridLayoutManager) layoutManager);
            addOnScrollListener(layoutScrollListener);
        } else if ((layoutManager instanceof StaggeredGridLayoutManager)) {
            staggeredScrollListener = new StaggeredScrollListener((StaggeredGridLayoutManager) layoutManager);
            addOnScrollListener(staggeredScrollListener);
        }

    }

    /**
     * Triggers a load ahead of the end for linear and grid layouts. The loading flag blocks a
     * second trigger until finishLoadmore calls resetLoading, and lastLoadTime then holds off the
     * next trigger for 200 ms.
     */
    class LayoutScrollListener extends RecyclerView.OnScrollListener {
        private LayoutManager layoutManager = null;
        private int firstVisibleItem = 0;
        private int totalItemCount = 0;
        private int childCount = 0;
        private int lastVisibleItem = 0;

        /**
         * Row count seen while a load is pending, updated as rows arrive or the data is cleared.
         */
        private int previousTotal = 0;
        private boolean loading = false;
        private long lastLoadTime = 0;

        public LayoutScrollListener(LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        /**
         * Called from finishLoadmore on the UI thread; the timestamp starts the 200 ms gap checked
         * in onScrolled.
         */
        public void resetLoading() {
            loading = false;
            lastLoadTime = System.currentTimeMillis();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // Tagged image requests are paused while the list moves and resumed when it is idle;
            // the memory cache is cleared when scrolling starts and trimmed when it stops.
            switch (newState) {
                case SCROLL_STATE_IDLE:
                    Picasso.with(context).resumeTag(PICASSO_TAG_HOMEPAGE_STREAM);
                    ImageLoadUtils.trimMemory(context);
                    break;

                default:
                    Picasso.with(context).pauseTag(PICASSO_TAG_HOMEPAGE_STREAM);
                    ImageLoadUtils.clearMemoryCacheOnUi(context);
                    break;
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 是否已滑到顶部
            if (mLoadmoreListener != null) {
                // canScrollVertically(-1) is false when the list cannot move further up, so the
                // top state is reported as true.
                if (!recyclerView.canScrollVertically(-1)) {
                    mLoadmoreListener.onTopStateChanged(true);
                } else {
                    mLoadmoreListener.onTopStateChanged(false);
                }

                // 是否已滑到底部
                if (!recyclerView.canScrollVertically(1)) {
                    mLoadmoreListener.onBottomStateChanged(true);
                } else {
                    mLoadmoreListener.onBottomStateChanged(false);
                }
            }

            childCount = recyclerView.getChildCount();

            if (layoutManager instanceof LinearLayoutManager) {
                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
            } else if (layoutManager instanceof GridLayoutManager) {
                firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
            }

            // The listener gets raw positions here; they are turned into rows only after this
            // call.
            if (null != mLoadmoreListener) {
                mLoadmoreListener.onFirstVisibleChanged(firstVisibleItem);
                mLoadmoreListener.onLastVisibleChanged(lastVisibleItem);
                mLoadmoreListener.onChildCountChanged(childCount);
            }
            // Convert to rows. Example with spanCount 2: 10 items, 4 children and first visible
            // position 6 give 5 rows, 2 rows on screen and first row 3.
            childCount = childCount / spanCount;
            firstVisibleItem = firstVisibleItem / spanCount;
            lastVisibleItem = lastVisibleItem / spanCount;
            totalItemCount = totalItemCount / spanCount;
            // While loading, track the row count: growth records the new count, a drop means the
            // data was cleared, and an unchanged count at the top resets it to 0.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    previousTotal = totalItemCount;
                } else if (totalItemCount < previousTotal) {//清除了数据
                    previousTotal = 0;
                    previousTotal = totalItemCount;
                } else if (totalItemCount == previousTotal && firstVisibleItem == 0) {
                    previousTotal = 0;
                }
            }

            // Load when the rows from the first visible row down are no more than those on screen
            // and the list is past limitNumber items. Continuing the example: 5 - 2 = 3 <= 3, and
            // 3 * 2 = 6 >= 4, so a load starts.
            if (!loading && (totalItemCount - childCount) <= firstVisibleItem && firstVisibleItem * spanCount >= limitNumber) {

                String scrollState = "  scroll 333333=" + loading;

                // Skips the trigger if resetLoading ran under 200 ms ago, so a scroll right after
                // a page arrives does not start another load.
                if (System.currentTimeMillis() - lastLoadTime > 200) {
                    doLoadmore();
                    loading = true;
                }
            }
        }
    }

    /**
     * Unlike the linear listener, loads only once the list cannot scroll further down, only when a
     * listener is set and only for a non-empty adapter list; it does not divide by spanCount.
     */
    class StaggeredScrollListener extends RecyclerView.OnScrollListener {
        private StaggeredGridLayoutManager layoutManager = null;
        private int firstVisibleItem = 0;
        private int childCount = 0;
        private int lastVisibleItem = 0;

        private boolean loading = false;
        private long lastLoadTime = 0;
        /**
         * Replaced on every scroll by the layout manager's arrays, one entry per span.
         */
        int[] firstItemPositions = new int[spanCount];
        int[] lastItemPositions = new int[spanCount];

        public StaggeredScrollListener(StaggeredGridLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public void resetLoading() {
            loading = false;
            lastLoadTime = System.currentTimeMillis();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            switch (newState) {
                case SCROLL_STATE_IDLE:
                    Picasso.with(context).resumeTag(PICASSO_TAG_HOMEPAGE_STREAM);
                    ImageLoadUtils.trimMemory(context);
                    break;

                default:
                    Picasso.with(context).pauseTag(PICASSO_TAG_HOMEPAGE_STREAM);
                    ImageLoadUtils.clearMemoryCacheOnUi(context);
                    break;
            }
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 是否已滑到顶部
            if (mLoadmoreListener != null) {
                if (!recyclerView.canScrollVertically(-1)) {
                    mLoadmoreListener.onTopStateChanged(true);
                } else {
                    mLoadmoreListener.onTopStateChanged(false);
                }

                // 是否已滑到底部，到底部时触发加载更多
                if (!recyclerView.canScrollVertically(1)) {
                    mLoadmoreListener.onBottomStateChanged(true);
                    String isBottom = "  is bottom " + loading;
                    // Same 200 ms gap after resetLoading as the linear listener; the list is read
                    // first so an empty list never sets the flag.
                    if (!loading && ((System.currentTimeMillis() - lastLoadTime) > 200)) {
                        getAdapterListData();
                        if (null != adapterList && adapterList.size() > 0) {
                            doLoadmore();
                            loading = true;
                        }
                    }
                } else {
                    mLoadmoreListener.onBottomStateChanged(false);
                }
            }

            childCount = recyclerView.getChildCount();
            firstItemPositions = layoutManager.findFirstVisibleItemPositions(null);
            lastItemPositions = layoutManager.findLastVisibleItemPositions(null);
            // Lowest first and highest last position across all spans. Example with 3 spans:
            // firsts {4, 2, 3} and lasts {9, 11, 10} give 2 and 11.
            firstVisibleItem = firstItemPositions[0];
            lastVisibleItem = lastItemPositions[0];
            for (int i = 1; i < firstItemPositions.length; i++) {
                firstVisibleItem = Math.min(firstVisibleItem, firstItemPositions[i]);
                lastVisibleItem = Math.max(lastVisibleItem, lastItemPositions[i]);
            }

            if (null != mLoadmoreListener) {
                mLoadmoreListener.onFirstVisibleChanged(firstVisibleItem);
                mLoadmoreListener.onLastVisibleChanged(lastVisibleItem);
                mLoadmoreListener.onChildCountChanged(childCount);
            }
        }
    }


    /**
     * Appends a footer item and tells the listener to fetch more; no footer is added if the last
     * item already is one, so repeated calls keep a single footer. Returns with no callback on an
     * empty list, a null last item or a failed read.
     */
    public void doLoadmore() {
        this.getAdapterListData();
        if (null == adapterList || adapterList.size() <= 0) {
            return;
        }

        Object lastItem = null;
        try {
            lastItem = adapterList.get(adapterList.size() - 1);
            if (null == lastItem) {
                return;
            }

        } catch (Exception e) {
            return;
        }
        // Info items mark the footer by type string plus view type 97, Base items by view type 97
        // alone; items of any other class get no footer, but the listener is still called.
        if (lastItem instanceof Info) {
            Info info = null;
            if (!"recycleview_loadmore".equals(((Info) lastItem).getType_())) {
                info = new Info();
                info.setType_("recycleview_loadmore");
                info.setViewType(97);
                // Unchecked cast: the footer goes into the List<T> whatever T is.
                adapterList.add((T) info);
                adapter.notifyItemInserted(adapterList.size() - 1);

            }
        } else if (lastItem instanceof com.lorvinix.model.Base) {
            com.lorvinix.model.Base baseModel = null;

            if (97 != ((com.lorvinix.model.Base) lastItem).getViewType()) {
                baseModel = new com.lorvinix.model.Base();
                baseModel.setViewType(97);
                adapterList.add((T) baseModel);
                adapter.notifyItemInserted(adapterList.size() - 1);

            }
        }

        // 1 is the only showType this class passes here.
        if (null != mLoadmoreListener) {
            mLoadmoreListener.onLoadmoreStarted(1, adapterList);
        }
    }


    /**
     * Runs one second later on the UI thread through postDelayed. It removes the last item,
     * appends dataList and reports, lowering showType by one when dataList is null or empty.
     * Example: showType 2 with 10 new items reports 2, and with none reports 1.
     */
    public void finishLoadmore(final int showType, final List<T> dataList) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getAdapterListData();
                // 删除 最后一项
                if (adapterList.size() > 0) {
                    int addIndex = adapterList.size() - 1;
                    adapterList.remove(addIndex);
                    adapter.notifyItemRemoved(addIndex);
                }
                int layoutResId = showType;

                int len = adapterList.size();
                int dataLen = 0;
                if (null != dataList) {
                    dataLen = dataList.size();
                }
                if (dataLen > 0) {
                    adapterList.addAll(dataList);

                    if (null != adapter) {

                        // With items already present, only the new range is announced; otherwise
                        // the whole set is refreshed. Example: 9 items left after the removal plus
                        // 10 new gives notifyItemRangeInserted(9, 10).
                        if (len > 0) {
                            adapter.notifyItemRangeInserted(len, dataLen);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {// 没有更多数据
                    layoutResId -= 1;
                }

                if (null != mLoadmoreListener) {
                    mLoadmoreListener.onLoadFinished(layoutResId, adapterList);
                }

                // Clears the loading flag and starts the 200 ms gap, letting a later scroll
                // trigger another load.
                if (null != layoutScrollListener) {
                    layoutScrollListener.resetLoading();
                }
                if (null != staggeredScrollListener) {
                    staggeredScrollListener.resetLoading();
                }
            }
        }, 1000);
    }

    /**
     * Refreshes adapter and adapterList from the current adapter; for any other adapter type
     * adapterList keeps its previous value, which may be null.
     */
    public void getAdapterListData() {
        adapter = this.getAdapter();
        if (adapter instanceof HomepageStreamAdapter) {
            adapterList = (List<T>) ((HomepageStreamAdapter) adapter).getItems();
        } else if (adapter instanceof LiveListFragment0Adapter) {
            adapterList = (List<T>) ((LiveListFragment0Adapter) adapter).getItems();
        } else if (adapter instanceof SearchLiveAdapter) {
            adapterList = (List<T>) ((SearchLiveAdapter) adapter).getItems();
        }
    }

    /**
     * Tag that both listeners pause and resume in Picasso; image requests must carry the same tag
     * to be affected.
     */
    public String PICASSO_TAG_HOMEPAGE_STREAM = "HomepageStream";

    /**
     * 将滑动事件记录到共享的 VelocityTracker 中
     *
     * @param tagId 触发事件的View
     * @param event 滑动事件
     * @return 始终返回 false
     */
    public boolean attachScrollSpeedListener(View tagId, MotionEvent event) {
        // Every event goes into the same tracker, which nothing here clears, so it holds all
        // movements recorded since it was created.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        // Publishing it through a static field lets code outside this view read the same tracker.
        PrefKeys.velocityTracker = velocityTracker;
        return false;
    }

}
