/*
 * Pages through a list of views, adding and removing the view at position % count as the ViewPager
 * asks. count is cached from the list at construction and in setViews, so later changes to the
 * list are not seen until setViews runs again.
 */
package com.mvc.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter {
	protected ArrayList<View> views;
	private int count;

	public ViewPageAdapter(ArrayList<View> views){
		this.views = views;
		count = (views == null)?0:views.size();
	}
	
	public void setViews(ArrayList<View> views) {
		this.views = views;
		count = (views == null)?0:views.size();
	}

	public void destroyItem(View container, int position, Object object)
	{
		try {
			((ViewPager) container).removeView(views.get(position % count));
		} catch (Exception e) {
		}
	}

	public void finishUpdate(View container)
	{
		
	}

	public int getCount()
	{
		return count;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
		// notifyDataSetChanged, so views passed to setViews appear.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		try {
			((ViewPager) container).addView(views.get(position % count), 0);
		} catch (Exception e) {
		}
		return views.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}


}
