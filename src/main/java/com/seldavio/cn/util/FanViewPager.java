/*
 * ViewPager whose swiping is off until setViewSlide_(true); while off, both touch handlers return
 * false without calling ViewPager, so touches are neither intercepted nor consumed and go on to
 * the children and the parent.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
 * 可禁止左右滑动的viewpager
 *
 */
public class FanViewPager extends ViewPager {

	private boolean slide_ = false;
	public FanViewPager(Context context) {
		super(context);
	}

	public FanViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (slide_) {// 允许滑动的时候
			return super.onInterceptTouchEvent(ev);
		}
		return false;// 禁止滑动
	}

 	public boolean onTouchEvent(MotionEvent ev) {
		if (slide_) {//允许滑动的时候
			return super.onTouchEvent(ev);
		}
	        return false;//禁止滑动
	}

	public void setViewSlide_(boolean b) {
		slide_ = b;
	}

}
