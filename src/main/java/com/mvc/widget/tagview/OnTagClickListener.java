package com.mvc.widget.tagview;

import android.view.View;

/**
 * Listener that gets called when a tag is clicked.
 */
public interface OnTagClickListener
{
	/**
	 * Called when a tag is clicked
	 * 
	 * @param view the clicked view
	 * @param position the position of the tag that was clicked
	 * @param tag the tag that was clicked
	 */
	public void onTagClick( View view, int position, TagItem tag );
}
