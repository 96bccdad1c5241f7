package com.seldavio.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Grid that shows every row when nested in a scrolling parent, and reports touches on empty space.
 */
public class FanGridView extends GridView
{

	public FanGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public FanGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FanGridView(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Measure with an unbounded height so that all rows are shown
		int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	OnTouchInvalidPositionListener mTouchInvalidPosListener;
	/**
	* Listener used to get notified when the GridView receives touch event when there is no element in this position
	*/
	public interface OnTouchInvalidPositionListener
	{

	    /**
	     * Called whenever a touch event is received outside the bounds of any
	     * element
	     *
	     * @param motionEvent the masked action of the touch event
	     * @return the value to return from onTouchEvent
	     */
	    boolean onTouchInvalidPosition(int motionEvent);
	}
	/**
	 * Register a callback to be invoked when an touch event is sent to this view.
	 *
	 * @param listener the touch listener to attach to this view
	 */
	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener)
	{
	    mTouchInvalidPosListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    boolean ret;
	    // With no listener the behaviour is the same as a plain GridView.
	    if (mTouchInvalidPosListener == null)
	    {
	        ret = super.onTouchEvent(event);
	    } else if (!isEnabled())
	    {
	        // A disabled view that is clickable still consumes the touch
	        // events, it just doesn't respond to them.
	        ret = isClickable() || isLongClickable();
	    }
	    else
	    {
	        // pointToPosition returns INVALID_POSITION for gaps and the space below the last item.
	        int pos = pointToPosition((int) event.getX(), (int) event.getY());
	        if (pos == INVALID_POSITION)
	        {
	            // The grid still gets the event, so its touch state stays consistent, but the
	            // listener's value is what is returned.
	            super.onTouchEvent(event);
	            ret = mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
	        }
	        else
	        {
	            ret = super.onTouchEvent(event);
	        }
	    }
	    return ret;
	}
	
	@Override
	public void updateViewLayout(View view, ViewGroup.LayoutParams params) 
	{
	    super.updateViewLayout(view, params);
	}
}
