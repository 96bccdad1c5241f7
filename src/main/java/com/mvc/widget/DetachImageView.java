package com.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * The zoomable picture of the preview (a SubsamplingScaleImageView) that frees its bitmap tiles
 * when it leaves the window.
 */
public class DetachImageView extends SubsamplingScaleImageView {

    public DetachImageView(Context context) {
        super(context);
    }

    public DetachImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycle();
    }
}
