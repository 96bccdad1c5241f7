/*
 * Keeps a swipe-to-refresh layout from taking over gestures that turn mainly sideways, so child
 * views can scroll horizontally. The down position is recorded first, and later moves are compared
 * with it. Once a gesture is judged horizontal, the rest of that gesture is not intercepted.
 * setRefreshColor takes the spinner colours from AppUtil, using the context saved in the
 * constructor.
 */
package com.lorvinix.util.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mvc.util.AppUtil;

public class CuoJuoSwipeRefreshLayout extends SwipeRefreshLayout {
	private float downY;
	private float downX;
	private final int touchSlop;
	/**
	 * While this is set, every later move of the gesture returns false at once, until the next
	 * down, up or cancel clears it.
	 */
	private boolean isBeingDragged;
	private Context context;

	public CuoJuoSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =context;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				downX = ev.getX();
				isBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					return false;
				}
				float moveY = ev.getY();
				float moveX = ev.getX();
				float diffY = Math.abs(moveY - downY);
				float diffX = Math.abs(moveX - downX);
				// A mainly horizontal move is left to the children
				if (diffX > touchSlop && diffX > diffY) {
					// With a slop of 8, a move of 20 px sideways and 5 px down lands here, so the
					// refresh layout ignores the rest of the gesture.
					isBeingDragged = true;
					return false;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				isBeingDragged =false;
				break;
			case MotionEvent.ACTION_UP:
				isBeingDragged =false;
				break;
		}
		// Downs, vertical moves and gesture ends still reach SwipeRefreshLayout, so a pull down
		// can still start a refresh.
		return super.onInterceptTouchEvent(ev);
	}

	public void setRefreshColor(){
		AppUtil appUtil=new AppUtil(context);
		setColorScheme(appUtil.getBlueColors());
		setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
	}

}
