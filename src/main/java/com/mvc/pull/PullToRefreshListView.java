/*
 * Supplies a ListView as the pullable content and tells the base class when that list is at either
 * end. It does this by comparing the first or last attached child with the list's padded edges.
 * The public setters forward to the wrapped list.
 */
package com.mvc.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that can be pulled down to refresh and up to load more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Passing attrs lets XML attributes set on the container also apply to the list.
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		// With no adapter, no items or no attached children, both ends count as reached, so a pull
		// either way may start.
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		if (listView.getFirstVisiblePosition() <= 0) {
			View first = listView.getChildAt(0);
			// Ready only when the first child is not cut off: with paddingTop 8, a top of 8 passes
			// and a top of -5 does not.
			return first.getTop() >= listView.getPaddingTop();
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		// getCount includes any header and footer rows the list holds.
		int lastIndex = listView.getCount() - 1;
		if (listView.getLastVisiblePosition() >= lastIndex) {
			View last = listView.getChildAt(listView.getChildCount() - 1);
			// With height 800 and paddingBottom 0, a last child whose bottom is 800 is fully shown
			// and passes.
			return last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
		}
		return false;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}
}
