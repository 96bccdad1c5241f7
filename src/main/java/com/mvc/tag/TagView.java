package com.mvc.tag;

import android.content.Context;
import android.util.AttributeSet;

import com.mvc.info.Info;

import java.util.List;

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

	private DynamicTagListener dynamicTagListener;
	private List<Info> dynamicList;

	public void setDynamicTagListener(DynamicTagListener listener) {
		dynamicTagListener = listener;
	}

	/** The users a feed row names (uid and user_name each), drawn by drawTagsDynamic. */
	public void setDynamicList(List<Info> list) {
		dynamicList = list;
	}

	/** One tag per user of the list, with the user's name; a tap hands its position and user to the listener. */
	public void drawTagsDynamic() {
		setTagsClear();
		for (Info user : dynamicList) {
			add(new Tag(user.getUid(), user.getUser_name()));
		}
		setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(Tag tag, int position) {
				if (dynamicTagListener != null) {
					dynamicTagListener.onItemTagClick(position, dynamicList.get(position));
				}
			}
		});
		drawTagAgain();
	}
}
