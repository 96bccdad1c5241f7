/*
 * Backs a ViewPager with one full-size PhotoView per file path, loading each file through Glide
 * when the pager asks for the page and removing the view when the pager destroys it. Because
 * getItemPosition always answers POSITION_NONE, every notifyDataSetChanged makes the pager drop
 * its pages and rebuild them from the current list.
 */
package com.mvc.widget.preview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the preview screen: one zoomable picture per local image path.
 */
public class FanImagePageAdapter extends PagerAdapter {

	private final Context context;
	private List<String> imagePaths;

	public FanImagePageAdapter(Context context, List<String> imagePaths) {
		this.context = context;
		this.imagePaths = imagePaths != null ? imagePaths : new ArrayList<String>();
	}

	/**
	 * Only swaps the list, turning null into an empty one; the caller must call
	 * notifyDataSetChanged for the pager to see the change.
	 */
	public void setImagePaths(List<String> imagePaths) {
		this.imagePaths = imagePaths != null ? imagePaths : new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		String path = imagePaths.get(position);
		Glide.with(context).load(new File(path)).into(photoView);
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** Pages are rebuilt after a deletion instead of being kept. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/** The screen is closing: no pages any more. */
	public void release() {
		// With an empty list and POSITION_NONE, this notify makes the pager destroy every page it
		// holds.
		imagePaths = new ArrayList<String>();
		notifyDataSetChanged();
	}
}
