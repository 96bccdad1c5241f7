/*
 * Single-method callback that receives a share outcome as an int.
 */
package com.mvc.util.live;

public interface ShareCallBack {
    void onShareResult(int result);
}
