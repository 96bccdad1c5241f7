package com.mvc.widget.tagview;

import android.view.View;

/**
 * Listener that gets called when a tag's delete button is clicked.
 */
public interface OnTagDeleteListener
{
	/**
	 * Called when a tag's delete button is clicked
	 * 
	 * @param view the clicked view
	 * @param position the position of the tag that was deleted
	 * @param tag the tag that was deleted
	 */
	public void onTagDelete( View view, int position, TagItem tag );
}
