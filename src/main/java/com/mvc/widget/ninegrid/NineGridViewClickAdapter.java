/*
 * Before opening the preview, writes each picture's cell size and window position into its
 * ImageInfo. It then starts ImagePreviewActivity at the tapped index, together with the tapped
 * cell.
 */
package com.mvc.widget.ninegrid;

import android.content.Context;
import android.view.View;

import com.mvc.widget.ninegrid.preview.ImagePreviewActivity;

import java.util.List;

/**
 * Grid pictures that open the full-screen preview at the tapped picture, each picture carrying
 * its cell's bounds on screen (less the status bar) for the opening animation.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    private final int statusHeight;

    public NineGridViewClickAdapter(Context context, int statusHeight, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
        this.statusHeight = statusHeight;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageInfo info = imageInfo.get(i);
            // Pictures beyond the laid-out cells take the last cell's bounds. With no cells at
            // all, getChildAt receives -1 and returns null, and the null check skips the update.
            View imageView = i < nineGridView.getChildCount() ? nineGridView.getChildAt(i) : nineGridView.getChildAt(nineGridView.getChildCount() - 1);
            if (imageView != null) {
                int[] points = new int[2];
                imageView.getLocationInWindow(points);
                info.setImageViewWidth(imageView.getWidth());
                info.setImageViewHeight(imageView.getHeight());
                info.setImageViewX(points[0]);
                info.setImageViewY(points[1] - statusHeight);
            }
        }
        // The cell index is clamped to the last child, matching the bounds used in the loop above.
        ImagePreviewActivity.start(context, imageInfo, index, nineGridView.getChildAt(Math.min(index, nineGridView.getChildCount() - 1)));
    }
}
