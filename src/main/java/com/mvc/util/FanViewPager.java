/*
 * A ViewPager whose swipe paging stays off until setViewSlide_(true) is called. While it is off,
 * both touch hooks return false without passing the event to ViewPager, so drags neither intercept
 * touches nor change pages.
 */
package com.mvc.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FanViewPager extends ViewPager{

	private boolean mSlideEnabled = false;

	public void setViewSlide_(boolean slideEnabled) {
		mSlideEnabled = slideEnabled;
	}

	public FanViewPager(Context context) {
		super(context);
	}

	public FanViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if(mSlideEnabled)
			return super.onInterceptTouchEvent(arg0);
		else
			return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		
		if(mSlideEnabled){
			return super.onTouchEvent(arg0);
		}
		else{
			return false;
		}
	}
}
