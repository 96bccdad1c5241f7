package com.seldavio.cn.wheel;

import com.mvc.wheel.WheelView;

/**
 * Wheel item click listener interface.
 * <p>Interface is considered for detecting event of clicking any wheel item.
 * Item number is passed as an argument so that listener can decide what to do
 * basing on clicked item number.
 */
public interface OnWheelClickedListener {

	/**
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
