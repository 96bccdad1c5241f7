/*
 * Callback receiving a clicked tag together with its position index.
 */
package com.mvc.tag;

public interface OnTagClickListener {
	void onTagClick(Tag tag, int position);
}
