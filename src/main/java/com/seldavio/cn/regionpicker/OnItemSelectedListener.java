package com.seldavio.cn.regionpicker;

/**
 * Called with the index of the item the wheel settled on.
 */
public interface OnItemSelectedListener {
    /**
     * On Item Selected
     *
     * @param index selected item`s index
     */
    void onItemSelected(int index);
}
