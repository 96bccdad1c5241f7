/*
 * Callback receiving a deleted tag together with its former position.
 */
package com.mvc.tag;

public interface OnTagDeleteListener {
	void onTagDeleted(Tag tag, int position);
}
