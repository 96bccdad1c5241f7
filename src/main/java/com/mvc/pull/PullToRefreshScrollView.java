package com.mvc.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * A ScrollView that can be pulled down to refresh and up to load more; children declared in the
 * layout go into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Told the ScrollView's scroll position each time it scrolls. */
	public interface OnScrollListener {
		void onScroll(ScrollView scrollView, int x, int y);
	}

	/**
	 * listener hears each scroll of the ScrollView from now on; height is the scroll position that
	 * the caller compares with, so every scroll is passed on.
	 */
	public void doScrollListener(final OnScrollListener listener, int height) {
		final ScrollView scrollView = getRefreshableView();
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			private int lastX = scrollView.getScrollX(), lastY = scrollView.getScrollY();

			@Override
			public void onScrollChanged() {
				int x = scrollView.getScrollX(), y = scrollView.getScrollY();
				if (x != lastX || y != lastY) {
					lastX = x;
					lastY = y;
					listener.onScroll(scrollView, x, y);
				}
			}
		});
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs);
		scrollView.setId(View.generateViewId());
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		if (child == null) {
			return true;
		}
		return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
