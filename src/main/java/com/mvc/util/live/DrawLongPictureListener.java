/*
 * Two-outcome callback: onSuccess gets a file path and image URL, onFail gets nothing.
 */
package com.mvc.util.live;

/**
 * 长截图回调
 *
 */
public interface DrawLongPictureListener {
    void onSuccess(String filePath, String imgUrl);
    void onFail();
}
