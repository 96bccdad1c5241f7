package com.mvc.newrefresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.mvc.info.Info;

/**
 * Pull-down refresh layout with pull-up "load more": when the list it wraps is scrolled to its last
 * item and loading more is allowed, a footer is shown and {@link OnLoadListener#onLoadMore()} runs.
 */
public class Saila extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	/** Called when the list reaches its end and more may be loaded. */
	public interface OnLoadListener {
		void onLoadMore();
	}

	/** Passes on the wrapped list's scroll. */
	public interface OnListScroll {
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/** Touches on the layout: down, move (up or down by dy) and an item change. */
	public interface TouchCustomListener {
		default void onTouchDown(int position) {}
		default void onTouchMove(int position) {}
		default void onTouchItem(Info item) {}
		default void onSwipeUp(int dy) {}
		default void onSwipeDown(int dy) {}
		default void onInfoChanged(Info info) {}
	}

	private final int touchSlop;
	private ListView listView;
	private View footerView;
	private OnLoadListener onLoadListener;
	private OnListScroll onListScroll;
	private TouchCustomListener touchCustomListener;
	private boolean loading;
	private boolean canLoadMore;
	private float downY;
	private float lastY;

	public Saila(Context context) {
		this(context, null);
	}

	public Saila(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		ProgressBar bar = new ProgressBar(context);
		bar.setIndeterminate(true);
		footerView = bar;
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		bar.setForegroundGravity(Gravity.CENTER);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (listView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ListView) {
					listView = (ListView) getChildAt(i);
					listView.setOnScrollListener(this);
					break;
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = event.getRawY();
				if (touchCustomListener != null) {
					touchCustomListener.onTouchDown((int) downY);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float y = event.getRawY();
				int dy = (int) (y - lastY);
				if (touchCustomListener != null && Math.abs(y - downY) > touchSlop) {
					touchCustomListener.onTouchMove(dy);
					if (dy < 0) {
						touchCustomListener.onSwipeUp(dy);
					} else if (dy > 0) {
						touchCustomListener.onSwipeDown(dy);
					}
				}
				lastY = y;
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onListScroll != null) {
			onListScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (canLoadMore && !loading && !isRefreshing() && onLoadListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && lastY < downY) {
			setLoading(true);
		}
	}

	/** Shows the footer and asks for more while true; hides the footer when false. */
	public void setLoading(boolean loading) {
		this.loading = loading;
		if (loading) {
			if (listView != null && listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
			if (onLoadListener != null) {
				onLoadListener.onLoadMore();
			}
		} else {
			removeFootView();
			downY = lastY = 0;
		}
	}

	/** Allows or stops pull-up loading. */
	public void canBeLoadingMore(boolean can) {
		canLoadMore = can;
		if (!can) {
			loading = false;
		}
	}

	public void removeFootView() {
		if (listView != null && footerView != null) {
			listView.removeFooterView(footerView);
		}
		loading = false;
	}

	/** The default colours of the spinning arrow. */
	public void setRefreshColor() {
		setColorSchemeColors(Color.parseColor("#2196F3"), Color.parseColor("#FF9800"),
				Color.parseColor("#4CAF50"), Color.parseColor("#F44336"));
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	public void setOnListScrollListener(OnListScroll listener) {
		onListScroll = listener;
	}

	public void setTouchCustomListener(TouchCustomListener listener) {
		touchCustomListener = listener;
	}

	/** Drops the listeners and the list so the hosting screen can be collected. */
	public void destroy() {
		onLoadListener = null;
		onListScroll = null;
		touchCustomListener = null;
		if (listView != null) {
			listView.setOnScrollListener(null);
			listView = null;
		}
	}
}
