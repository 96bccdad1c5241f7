/*
 * A RecyclerView that watches its own scrolling, reports top and bottom edges and visible
 * positions to a listener, and starts a "load more" cycle near the end of the list. initParams
 * picks a scroll listener to match the layout manager. When that listener decides to load,
 * doLoadmore appends a footer item to the adapter's list and calls onLoadmoreStarted. The caller
 * then calls finishLoadmore, or finishLoadmorePromotions, which reports the result and clears the
 * listener's loading flag. A 200 ms cooldown follows before the next load can start.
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

import com.mvc.info.Info;
import com.lorvinix.adapter.DProfileAdapter;
import com.lorvinix.adapter.DQuanAdapter;
import com.lorvinix.adapter.DailySpecialAdapter;
import com.lorvinix.adapter.DiscloseHistoryAdapter;
import com.lorvinix.adapter.HangXianJiageAdapter;
import com.lorvinix.adapter.LiveListFragment0Adapter;
import com.lorvinix.adapter.PromotionsListAdapter;
import com.lorvinix.adapter.ShaiDanDiscloseDetailAdapter;
import com.lorvinix.adapter.ShaiDanListAdapter;
import com.lorvinix.adapter.ShaiDanMineAdapter;
import com.lorvinix.model.Base;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.PrefKeys;
import unnamed.ImageLoadUtils;

public class RecyclerViewWithLoadmore2 extends RecyclerView {

    private LinearGridScrollListener linearScrollListener = null;

    /**
     * Only one of the two listener fields is set by a given initParams call, chosen by the layout
     * manager type.
     */
    private StaggeredScrollListener staggeredScrollListener = null;

    /**
     * Cached on the first initParams call and not read again from the view afterwards.
     */
    private RecyclerView.LayoutManager layoutManager = null;

    private Context context = null;

    private RecyclerView.Adapter adapter = null;

    /**
     * Tag whose Picasso requests are paused while the list moves and resumed when it settles.
     */
    public String PICASSO_TAG_HOMEPAGE_STREAM = "HomepageStream";

    /**
     * Scroll listener for staggered grids: it starts a load when the list can no longer scroll
     * down, and reports the lowest first-visible and highest last-visible position across all
     * spans.
     */
    class StaggeredScrollListener extends RecyclerView.OnScrollListener {

        private StaggeredGridLayoutManager layoutManager = null;

        private int firstVisible = 0;

        private int totalItemCount = 0;

        private int visibleCount = 0;

        private int lastVisible = 0;

        /**
         * True from the moment this listener calls doLoadmore until markLoadFinished runs; while
         * true, no new load starts.
         */
        private boolean loading = false;

        /**
         * Starts at 0, so the first load is never held back by the 200 ms cooldown.
         */
        private long lastLoadTime = 0;

        /**
         * Sized from the outer spanCount when this listener is constructed, so setLimitNumber must
         * run before initParams for these arrays to match the span count.
         */
        int[] firstPositions = new int[spanCount];

        int[] lastPositions = new int[spanCount];

        public StaggeredScrollListener(StaggeredGridLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        /**
         * Called from finishLoadmore and finishLoadmorePromotions; stamping the time starts the
         * 200 ms window in which onScrolled will not start another load.
         */
        public void markLoadFinished() {
            this.loading = false;
            this.lastLoadTime = System.currentTimeMillis();
        }

        /**
         * Any state other than idle pauses the tagged image requests and clears the in-memory
         * image cache; returning to idle resumes them and trims memory.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == SCROLL_STATE_IDLE) {
                Picasso.with(context).resumeTag(PICASSO_TAG_HOMEPAGE_STREAM);
                ImageLoadUtils.trimMemory(context);
            } else {
                Picasso.with(context).pauseTag(PICASSO_TAG_HOMEPAGE_STREAM);
                ImageLoadUtils.clearMemoryCacheOnUi(context);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLoadmoreListener != null) {
                // canScrollVertically(-1) false means the content cannot move further up, so the
                // list is at its top.
                if (!recyclerView.canScrollVertically(-1)) {
                    mLoadmoreListener.onTopStateChanged(true);
                } else {
                    mLoadmoreListener.onTopStateChanged(false);
                }
                if (!recyclerView.canScrollVertically(1)) {
                    mLoadmoreListener.onBottomStateChanged(true);
                    String s2 = "  is bottom " + loading;
                    // At the bottom, a load starts only when none is in progress and the last one
                    // finished more than 200 ms ago; an empty or missing adapter list starts
                    // nothing.
                    if (!this.loading && (System.currentTimeMillis() - lastLoadTime) > 200) {
                        getAdapterListData();
                        if (listData != null && listData.size() > 0) {
                            doLoadmore();
                            this.loading = true;
                        }
                    }
                } else {
                    mLoadmoreListener.onBottomStateChanged(false);
                }
            }
            // The child count is what gets reported through onTotalItemCount below, not the
            // adapter's item count.
            visibleCount = recyclerView.getChildCount();
            layoutManager.findFirstVisibleItemPositions(firstPositions);
            layoutManager.findLastVisibleItemPositions(lastPositions);
            firstVisible = firstPositions[0];
            lastVisible = lastPositions[0];
            // Each span reports its own first and last position. For example, firsts {4, 3} and
            // lasts {9, 10} give firstVisible 3 and lastVisible 10.
            for (int i = 1; i < firstPositions.length; i++) {
                firstVisible = Math.min(firstVisible, firstPositions[i]);
                lastVisible = Math.max(lastVisible, lastPositions[i]);
            }
            if (mLoadmoreListener != null) {
                mLoadmoreListener.onFirstVisibleItem(firstVisible);
                mLoadmoreListener.onLastVisibleItem(lastVisible);
                mLoadmoreListener.onTotalItemCount(visibleCount);
            }
        }

    }

    /**
     * Scroll listener for linear and grid managers: it reports edges and positions, then decides
     * on a load by comparing row counts instead of checking whether the list can still scroll.
     */
    class LinearGridScrollListener extends RecyclerView.OnScrollListener {
        private RecyclerView.LayoutManager layoutManager = null;

        private int firstVisible = 0;

        private int totalItemCount = 0;

        private int visibleCount = 0;

        private int lastVisible = 0;

        /**
         * Row count last seen while a load was running; it is only updated inside the loading
         * branch below.
         */
        private int previousTotal = 0;

        private boolean loading = false;

        private long lastLoadTime = 0;

        public LinearGridScrollListener(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public void markLoadFinished() {
            this.loading = false;
            this.lastLoadTime = System.currentTimeMillis();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            if (newState == SCROLL_STATE_IDLE) {
                Picasso.with(context).resumeTag(PICASSO_TAG_HOMEPAGE_STREAM);
                ImageLoadUtils.trimMemory(context);
            } else {
                Picasso.with(context).pauseTag(PICASSO_TAG_HOMEPAGE_STREAM);
                ImageLoadUtils.clearMemoryCacheOnUi(context);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLoadmoreListener != null) {
                if (!recyclerView.canScrollVertically(-1)) {
                    mLoadmoreListener.onTopStateChanged(true);
                } else {
                    mLoadmoreListener.onTopStateChanged(false);
                }
                if (!recyclerView.canScrollVertically(1)) {
                    mLoadmoreListener.onBottomStateChanged(true);
                } else {
                    mLoadmoreListener.onBottomStateChanged(false);
                }
            }
            visibleCount = recyclerView.getChildCount();
            // A GridLayoutManager is also a LinearLayoutManager, so grid managers are handled by
            // this first branch.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;
                this.firstVisible = layoutManager.findFirstVisibleItemPosition();
                this.lastVisible = layoutManager.findLastVisibleItemPosition();
                this.totalItemCount = this.layoutManager.getItemCount();
            } else if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) this.layoutManager;
                this.firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
                this.lastVisible = gridLayoutManager.findLastVisibleItemPosition();
                this.totalItemCount = this.layoutManager.getItemCount();
            }
            if (mLoadmoreListener != null) {
                mLoadmoreListener.onFirstVisibleItem(firstVisible);
                mLoadmoreListener.onLastVisibleItem(lastVisible);
                mLoadmoreListener.onTotalItemCount(visibleCount);
            }

            // convert item positions and counts into rows
            visibleCount = visibleCount / spanCount;
            firstVisible = firstVisible / spanCount;
            lastVisible = lastVisible / spanCount;
            totalItemCount = totalItemCount / spanCount;
            // While loading, previousTotal follows the current row count whether it grows or
            // shrinks, and is reset to 0 if the count is unchanged and the first visible row is 0.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    previousTotal = totalItemCount;
                } else if (totalItemCount < previousTotal) {
                    previousTotal = 0;
                    previousTotal = totalItemCount;
                } else if (totalItemCount == previousTotal) {
                    if (firstVisible == 0)
                        previousTotal = 0;
                }
            }
            if (!loading) {
                // Integer division makes these row values approximate. For example, with spanCount
                // 2, 10 children, first item 20 and 30 items, the rows are 5, 10 and 15; since 15
                // - 5 <= 10, the end is in view.
                if (totalItemCount - visibleCount <= firstVisible) {
                    // firstVisible was rounded down to a row, so this compares the first item of
                    // that row with limitNumber. With the defaults (limit 4, span 1), a list whose
                    // first visible item is 3 never triggers a load.
                    if ((firstVisible * spanCount) >= limitNumber) {

                        String s = "  scroll 333333=" + loading;
                        if ((System.currentTimeMillis() - lastLoadTime) > 200) {
                            doLoadmore();
                            loading = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Has the shape of a View.OnTouchListener callback. It creates one VelocityTracker lazily,
     * feeds it every event, and publishes it through PrefKeys.velocityTracker. Returning false
     * leaves the touch event unconsumed.
     */
    public boolean attachScrollSpeedListener(View view, MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        PrefKeys.velocityTracker = velocityTracker;
        return false;
    }

    /**
     * Callbacks fired from the scroll listeners and the load-more methods; every call site checks
     * mLoadmoreListener for null first.
     */
    public interface LoadmoreListener {
        void onTopStateChanged(boolean bIsTop);

        void onBottomStateChanged(boolean bIsBottom);

        void onFirstVisibleItem(int firstVisibleItem);

        void onLastVisibleItem(int lastVisibleItem);

        void onTotalItemCount(int totalItemCount);

        /**
         * doLoadmore always passes 1 as iPageStart, together with the adapter's list after the
         * footer has been added.
         */
        void onLoadmoreStarted(int iPageStart, List<Object> list);

        /**
         * iPageInc is the caller's page count, lowered by one in finishLoadmore when no items
         * arrived.
         */
        void onLoadFinished(int iPageInc, List<Object> list);
    }

    public interface ImgLoadListener {
        void onLoadStart();

        void onLoadEnd();
    }

    /**
     * Public and also assigned by setLoadmoreListener; null turns off every callback and the
     * staggered listener's load trigger.
     */
    public LoadmoreListener mLoadmoreListener;
    public RecyclerViewWithLoadmore2.ImgLoadListener mImgLoadListener;
    private VelocityTracker velocityTracker;
    /**
     * Filled only by getAdapterListData; it stays null, or keeps its previous value, when the
     * adapter is none of the listed types.
     */
    private List<Object> listData;

    public RecyclerViewWithLoadmore2(Context context) {
        super(context);
        this.context = context;
    }

    public RecyclerViewWithLoadmore2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecyclerViewWithLoadmore2(Context context, @Nullable AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setLoadmoreListener(LoadmoreListener loadmoreListener) {
        this.mLoadmoreListener = loadmoreListener;
    }

    /**
     * Adds a footer to the end of the adapter's list unless the last item already is one, then
     * calls onLoadmoreStarted. An empty or null list, a null last item, or an exception while
     * reading it ends the call with no callback.
     */
    public void doLoadmore() {
        getAdapterListData();
        if (listData != null && listData.size() > 0) {
            Object itemObj = null;
            try {
                itemObj = listData.get(listData.size() - 1);
                if (itemObj == null) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            // Items of type Base or Info get a footer; any other item type gets none, but
            // onLoadmoreStarted is still called.
            if (itemObj instanceof Base) {
                // add loadmore 1
                Base itemBase = (Base) listData.get(listData.size() - 1);
                int viewType = itemBase.getViewType();
                // viewType 97 is the marker that finishLoadmore also checks before it removes the
                // last item.
                if (97 != viewType) {
                    Base base = new Base();
                    base.setViewType(97);
                    listData.add(base);
                    // The insertion is reported at the new last index, so the adapter shows the
                    // footer without a full rebind.
                    adapter.notifyItemInserted(listData.size() - 1);
                }
            } else if (itemObj instanceof Info) {
                // add loadmore 2
                Info itemInfo = (Info) listData.get(listData.size() - 1);
                String type_recycleviewLoadMore = itemInfo.getType_();
                if (!"recycleview_loadmore".equals(type_recycleviewLoadMore)) {
                    Info info = new Info();
                    info.setType_("recycleview_loadmore");
                    info.setViewType(97);
                    listData.add(info);
                    adapter.notifyItemInserted(listData.size() - 1);
                }
            }

            // Also called when a footer was already present, so the listener may be told twice for
            // the same pending load.
            if (mLoadmoreListener != null) {
                int iPageInc = 1;
                mLoadmoreListener.onLoadmoreStarted(iPageInc, listData);
            }
        }
    }

    /**
     * Applies a finished load one second after the call, on the view's message queue. It removes
     * the footer, appends the new items, refreshes the adapter, reports the page count and lets
     * both scroll listeners load again.
     */
    public void finishLoadmore(final int iPageCount, final List<Object> moreItems) {
        // finish the loadmore after a delay
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getAdapterListData();
                // listData is read here without a null check, so an adapter of an unlisted type
                // must not reach this point while listData is still null.
                if (listData.size() > 0) {
                    // remove loadmore item
                    int iRemoveIdx = listData.size() - 1;
                    // Removes the last item only when it is the footer added by doLoadmore.
                    Object lastObj = listData.get(iRemoveIdx);
                    if ((lastObj instanceof Base && ((Base) lastObj).getViewType() == 97)
                            || (lastObj instanceof Info
                            && "recycleview_loadmore".equals(((Info) lastObj).getType_()))) {
                        // The removal is reported before the item leaves the list, using the index
                        // computed above.
                        adapter.notifyItemRemoved(iRemoveIdx);
                        listData.remove(iRemoveIdx);
                    }
                }
                int iUpgradedPageCount = iPageCount;
                if (moreItems != null && moreItems.size() > 0) {
                    listData.addAll(moreItems);
                } else {
                    // An empty or null result rolls the page count back by one. For example,
                    // iPageCount 3 with no items reports 2 to onLoadFinished.
                    iUpgradedPageCount--;
                }
                // A full data-set change follows the per-item notification above, so every row is
                // rebound after the append.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (mLoadmoreListener != null) {
                    mLoadmoreListener.onLoadFinished(iUpgradedPageCount, listData);
                }
                // Both listeners are reset because the code does not track which one started the
                // load.
                if (linearScrollListener != null) {
                    linearScrollListener.markLoadFinished();
                }
                if (staggeredScrollListener != null) {
                    staggeredScrollListener.markLoadFinished();
                }
            }
        }, 1000);
    }

    /**
     * Runs at once and leaves the list alone: no footer removal, no append and no adapter
     * notification. It only reports iPageCount and clears the loading flags, starting the 200 ms
     * cooldown.
     */
    public void finishLoadmorePromotions(int iPageCount) {
        getAdapterListData();
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadFinished(iPageCount, listData);
        }
        if (linearScrollListener != null) {
            linearScrollListener.markLoadFinished();
        }
        if (staggeredScrollListener != null) {
            staggeredScrollListener.markLoadFinished();
        }
    }

    /**
     * Refreshes the adapter field from the view, then asks each known adapter type for its item
     * list. The checks are independent ifs, so if several match, the last one wins.
     */
    public void getAdapterListData() {
        adapter = getAdapter();
        if (adapter instanceof PromotionsListAdapter) {
            // PromotionsListAdapter is read through getDataList, while the other adapter types are
            // read through copyItems.
            listData = ((PromotionsListAdapter) adapter).getDataList();
        }
        if (adapter instanceof DQuanAdapter) {
            listData = ((DQuanAdapter) adapter).copyItems();
        }
        if (adapter instanceof ShaiDanDiscloseDetailAdapter) {
            listData = ((ShaiDanDiscloseDetailAdapter) adapter).copyItems();
        }
        if (adapter instanceof DailySpecialAdapter) {
            listData = ((DailySpecialAdapter) adapter).copyItems();
        }
        if (adapter instanceof ShaiDanListAdapter) {
            listData = ((ShaiDanListAdapter) adapter).copyItems();
        }
        if (adapter instanceof DProfileAdapter) {
            listData = ((DProfileAdapter) adapter).copyItems();
        }
        if (adapter instanceof HangXianJiageAdapter) {
            listData = ((HangXianJiageAdapter) adapter).copyItems();
        }
        if (adapter instanceof ShaiDanMineAdapter) {
            listData = ((ShaiDanMineAdapter) adapter).copyItems();
        }
        if (adapter instanceof DiscloseHistoryAdapter) {
            listData = ((DiscloseHistoryAdapter) adapter).copyItems();
        }
        if (adapter instanceof LiveListFragment0Adapter) {
            listData = ((LiveListFragment0Adapter) adapter).copyItems();
        }
    }

    /**
     * Must run after a layout manager is set, or it returns without registering anything. Each
     * call adds another scroll listener to the view, while the field keeps only the newest one,
     * which is the one that finishLoadmore resets.
     */
    public void initParams() {
        if (layoutManager == null)
            layoutManager = getLayoutManager();
        if (layoutManager == null)
            return;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            linearScrollListener = new LinearGridScrollListener(linearManager);
            this.addOnScrollListener(linearScrollListener);
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            linearScrollListener = new LinearGridScrollListener(gridManager);
            this.addOnScrollListener(linearScrollListener);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            staggeredScrollListener = new StaggeredScrollListener(staggeredManager);
            this.addOnScrollListener(staggeredScrollListener);
        }
    }

    /**
     * Minimum first-visible item position, rounded down to its row, at which the linear and grid
     * listener may start a load.
     */
    private int limitNumber = 4;
    /**
     * Items per row: it divides positions into rows in the linear and grid listener and sizes the
     * staggered position arrays.
     */
    private int spanCount = 1;

    /**
     * Call before initParams when using a staggered grid, because the listener reads spanCount
     * only when it is created.
     */
    public void setLimitNumber(int limit, int spanCount) {
        this.limitNumber = limit;
        this.spanCount = spanCount;
    }
}
