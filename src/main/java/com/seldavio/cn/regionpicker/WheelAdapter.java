package com.seldavio.cn.regionpicker;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);


    /**
     * Gets the index of item of T
     *
     * @param item the T
     * @return the index int
     */

    int indexOf(T item);

}
