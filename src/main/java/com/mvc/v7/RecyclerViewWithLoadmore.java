package com.mvc.v7;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mvc.adapter.BaseRecyclerViewAdapter1023;
import com.mvc.info.Info;

import java.util.List;

/**
 * A RecyclerView that asks for the next page when it is scrolled to its end. The host loads the
 * page and reports it with {@link #finishLoadmore(int, List)}; a null list means no new data, and
 * the next scroll to the end asks again.
 */
public class RecyclerViewWithLoadmore extends RecyclerView {

	/** Paging and scroll events of the list. */
	public interface LoadmoreListener {
		/** The page last finished and its items, after each finishLoadmore. */
		void onRefresh(int firstPage, List<Info> infos);

		/** The end was reached: load the page after the current one. */
		void onLoadMore(int nextPage, List<Info> infos);

		/** The user started (true) or stopped (false) dragging the list. */
		void onDragging(boolean explict);

		/** The list is (true) or is no longer (false) settling after a fling. */
		void onSettling(boolean explict);

		void onScrolled(int dy);

		void onPageChanged(int firstPage);
	}

	private LoadmoreListener loadmoreListener;
	private boolean loading;
	private int currentPage = 1;
	private List<Info> lastInfos;

	public RecyclerViewWithLoadmore(Context context) {
		super(context);
	}

	public RecyclerViewWithLoadmore(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerViewWithLoadmore(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLoadmoreListener(LoadmoreListener listener) {
		this.loadmoreListener = listener;
	}

	/** Starts watching the scroll for the end of the list. */
	public void initParams() {
		loading = false;
		currentPage = 1;
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (loadmoreListener == null) {
					return;
				}
				loadmoreListener.onDragging(newState == SCROLL_STATE_DRAGGING);
				loadmoreListener.onSettling(newState == SCROLL_STATE_SETTLING);
				if (newState == SCROLL_STATE_IDLE && isAtEnd()) {
					requestMore();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (loadmoreListener == null) {
					return;
				}
				loadmoreListener.onScrolled(dy);
				if (dy > 0 && isAtEnd()) {
					requestMore();
				}
			}
		});
	}

	private boolean isAtEnd() {
		LayoutManager lm = getLayoutManager();
		Adapter<?> adapter = getAdapter();
		if (adapter == null || adapter.getItemCount() == 0) {
			return false;
		}
		int last;
		if (lm instanceof GridLayoutManager || lm instanceof LinearLayoutManager) {
			last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		} else {
			return !canScrollVertically(1);
		}
		return last >= adapter.getItemCount() - 1;
	}

	private void requestMore() {
		if (loading || loadmoreListener == null) {
			return;
		}
		loading = true;
		loadmoreListener.onLoadMore(currentPage + 1, lastInfos);
	}

	/** Ends a load: page is the page now shown, infos its items (null when nothing new came), appended to the adapter's. */
	public void finishLoadmore(int page, List<Info> infos) {
		loading = false;
		if (infos != null) {
			currentPage = page;
			lastInfos = getAdapter() instanceof BaseRecyclerViewAdapter1023 ? (List) ((BaseRecyclerViewAdapter1023<?, ?>) getAdapter()).copyItems() : infos;
			if (lastInfos != infos && lastInfos.addAll(infos)) {
				getAdapter().notifyDataSetChanged();
			}
		}
		if (loadmoreListener != null) {
			loadmoreListener.onRefresh(currentPage, lastInfos);
			loadmoreListener.onPageChanged(currentPage);
		}
	}
}
