// Stand-in for PhotoView 2 (not served): the callback of a tap on the picture (x, y as fractions of the picture).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
