/*
 * A ListView that measures all its rows and takes their full height instead of scrolling.
 * onMeasure replaces the height spec with AT_MOST and the largest size a MeasureSpec can carry,
 * since the top two bits of a MeasureSpec hold the mode.
 */
package com.mvc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FanListView extends ListView {

	public FanListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FanListView(Context context) {
		super(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
