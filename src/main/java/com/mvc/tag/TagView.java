package com.mvc.tag;

import android.content.Context;
import android.util.AttributeSet;

import com.mvc.info.Info;

/**
 * {@link TagView3} under the name the partner and feed rows use.
 */
public class TagView extends TagView3 {

	/** A tap on a tag of a feed item (id of the tag, and the item). */
	public interface DynamicTagListener {
		void onItemTagClick(int id, Info item);
	}

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
