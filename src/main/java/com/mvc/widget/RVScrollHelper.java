/*
 * Attached to a RecyclerView as a scroll listener, it reads visible positions from the layout
 * manager given at construction. On each scroll it reports those positions, the vertical
 * direction, and whether the top or bottom has been reached, all to one listener. Nothing is
 * reported until setEnabled(true) is called, and after release every scroll callback returns
 * early.
 */
package com.mvc.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A RecyclerView scroll listener that tells its {@link Listener} the visible range, the scroll
 * direction, and when the list reaches its top or bottom.
 */
public class RVScrollHelper extends RecyclerView.OnScrollListener {

    public interface Listener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void getFirstPosition(int position);

        void getLastPosition(int position);

        void getVisibleItemCount(int count);

        void scrollingToTop();

        void scrollingToBottom();

        void isBottom();

        void isTop();
    }

    private RecyclerView.LayoutManager layoutManager;
    private Listener listener;
    /**
     * False at first, so every callback stays off until setEnabled(true) is called.
     */
    private boolean enabled;
    /**
     * Gates only isBottom; the other callbacks still fire while this is false.
     */
    private boolean bottomCallbackEnabled = true;

    public RVScrollHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBottomCallbackEnabled(boolean enabled) {
        this.bottomCallbackEnabled = enabled;
    }

    public void release() {
        listener = null;
        layoutManager = null;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Unlike onScrolled, this does not need the layout manager, so it still forwards state
        // changes for any kind of layout manager.
        if (enabled && listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!enabled || listener == null || layoutManager == null) {
            return;
        }
        int first;
        int last;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too. Any other
        // kind of layout manager gets no position or edge callbacks.
        if (layoutManager instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] firsts = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            int[] lasts = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // For staggered grids, first comes from the first span only, while last is the largest
            // value over all spans; spans ending at 7 and 9 give 9.
            first = firsts.length > 0 ? firsts[0] : 0;
            last = 0;
            for (int p : lasts) {
                last = Math.max(last, p);
            }
        } else {
            return;
        }
        listener.getFirstPosition(first);
        listener.getLastPosition(last);
        listener.getVisibleItemCount(layoutManager.getChildCount());
        // Only dy is read, so horizontal scrolling reports no direction.
        if (dy > 0) {
            listener.scrollingToBottom();
        } else if (dy < 0) {
            listener.scrollingToTop();
        }
        // This is checked on every scroll callback, so isTop and isBottom can fire repeatedly
        // while the list stays at an edge.
        if (!recyclerView.canScrollVertically(-1)) {
            listener.isTop();
        }
        if (bottomCallbackEnabled && !recyclerView.canScrollVertically(1)) {
            listener.isBottom();
        }
    }
}
