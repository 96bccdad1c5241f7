/*
 * Pages through a fixed list of prebuilt views, using each view as its own page key, which
 * isViewFromObject compares by identity. instantiateItem detaches a view from any earlier parent
 * before adding it; destroyItem removes it and ignores positions past the end of the list.
 */
package com.mvc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NavbarPagerAdapter extends PagerAdapter {

	List<View> views;
	Context context;

	public NavbarPagerAdapter(Context context, List<View> views) {
		this.views = views;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (position > views.size() - 1)
			return;
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		ViewGroup parent = (ViewGroup) view.getParent();
		// Removes every child of the old parent, not just this view.
		if (parent != null) {
			parent.removeAllViews();
		}
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
