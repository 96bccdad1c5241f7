package com.seldavio.cn.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	/**
	 * Returns the text for an index in the range 0 to getItemsCount() minus 1.
	 */
	public String getItem(int index);
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	public int getMaximumLength();
}
