/*
 * Callback that receives a vertical scroll change dy along with the maximum and minimum Y bounds.
 */
package com.mvc.persionpage;

public interface OnScrollChangedListener {

    void onScrollChanged(int dy, int maxY, int minY);

}
