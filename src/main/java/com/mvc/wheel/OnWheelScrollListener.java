package com.mvc.wheel;

/** 
 * Wheel scrolled listener interface.
 * <p>Interface is considered for detecting the start/stop scrolling event.
 * The onScrollingStarted() will be called when the scroll is started,
 * onScrollingFinished() will be called when scrolling finished.
 */
public interface OnWheelScrollListener {
    
    /**
     * Callback method to be invoked when scrolling started.
      * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
      * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
