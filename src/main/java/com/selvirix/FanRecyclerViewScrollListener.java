package com.selvirix;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the feed lists: asks for the next page once the last item shows, and reports
 * the last visible position, whether the list is at its top and the scroll direction.
 */
public class FanRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * What the lists hear. Only onLoadMore must be written; the lists implement the other events
     * under several names, and each name is called.
     */
    public interface RecyclerViewLoadMore {
        /** The last item became visible while scrolling towards it. */
        void onLoadMore();

        /** The last visible position changed. */
        default void onPositionChanged(int position) {
        }

        default void onLastVisibleItemChanged(int lastVisibleItemPosition) {
        }

        /** The first item is (true) or is no longer (false) fully visible. */
        default void onTopChanged(boolean isTop) {
        }

        /** true while at the top, where a pull down refreshes. */
        default void onPullDownRefresh(boolean atTop) {
        }

        /** The RecyclerView scroll state (SCROLL_STATE_IDLE, _DRAGGING, _SETTLING). */
        default void onScrollStateChanged(int state) {
        }

        default void onScrollChanged(int state) {
        }

        /** true when the content moves up, towards the last item. */
        default void onScrollChanged(boolean upward) {
        }

        default void onSlidingUpward(boolean isSlidingUpward) {
        }

        default void onSlidingToLast(boolean isSlidingToLast) {
        }

        default void onScrollDirectionChanged(boolean slideToUp) {
        }

        /** The last item is (true) or is no longer (false) visible. */
        default void onBottomChanged(boolean atBottom) {
        }

        /** true when the list scrolls back down, where a hidden bar may show again. */
        default void onShowChanged(boolean show) {
        }
    }

    private final LinearLayoutManager layoutManager;
    private RecyclerViewLoadMore listener;
    private int lastPosition = -1;
    private boolean loadMoreAsked = false;
    private Boolean top = null;
    private Boolean bottom = null;
    private Boolean upward = null;

    public FanRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setLoadMoreListener(RecyclerViewLoadMore listener) {
        this.listener = listener;
    }

    public void setRecyclerViewLoadMore(RecyclerViewLoadMore listener) {
        setLoadMoreListener(listener);
    }

    /** Allows the next onLoadMore, after a page failed or the list was reloaded. */
    public void resetLoadMore() {
        loadMoreAsked = false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (listener != null) {
            listener.onScrollStateChanged(newState);
            listener.onScrollChanged(newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (listener == null) {
            return;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        if (last != lastPosition) {
            lastPosition = last;
            listener.onPositionChanged(last);
            listener.onLastVisibleItemChanged(last);
        }
        boolean atTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        if (top == null || top != atTop) {
            top = atTop;
            listener.onTopChanged(atTop);
            listener.onPullDownRefresh(atTop);
        }
        if (dy != 0) {
            boolean up = dy > 0;
            if (upward == null || upward != up) {
                upward = up;
                listener.onScrollChanged(up);
                listener.onSlidingUpward(up);
                listener.onSlidingToLast(up);
                listener.onScrollDirectionChanged(up);
                listener.onShowChanged(!up);
            }
        }
        int count = layoutManager.getItemCount();
        boolean atBottom = count > 0 && last >= count - 1;
        if (bottom == null || bottom != atBottom) {
            bottom = atBottom;
            listener.onBottomChanged(atBottom);
        }
        if (dy > 0 && count > 0 && last >= count - 1) {
            if (!loadMoreAsked) {
                loadMoreAsked = true;
                listener.onLoadMore();
            }
        } else if (last < count - 1) {
            loadMoreAsked = false;
        }
    }
}
