/*
 * A ListView that measures against a very large AT_MOST height instead of its parent's limit, so
 * it reports the full height of all its rows rather than scrolling inside a bounded area.
 */
package com.mvc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MListView extends ListView{

	public MListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public MListView(Context context){
		super(context);
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int width, int height) {
		// Shifting right by 2 keeps the size within the bits MeasureSpec keeps for size, since the
		// top two bits hold the mode.
		super.onMeasure(width, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
	}
	
	
}
