/*
 * ViewGroup that tracks a list of image strings and can add one empty ImageView child per entry.
 * setImageData stores the list and its size, and addImageViews reads that size.
 */
package com.mvc.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ThreeImageView extends ViewGroup {
    private int imageCount = 0;
    private List<String> imageData = null;
    /**
     * Context from whichever constructor ran, used to create the child ImageViews.
     */
    private Context context = null;

    public ThreeImageView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Appends without removing existing children, so each call adds another imageCount views; a
     * count of 0 adds none.
     */
    private void addImageViews() {
        if (imageCount > 0) {
            for (int i = 0; i < imageCount; i++) {
                ImageView iv = new ImageView(context);
                addView(iv);
            }
        }
    }

    /**
     * A null list sets the count to 0; no child views are created or changed here.
     */
    public void setImageData(List<String> data) {
        imageData = data;
        if (imageData == null) {
            imageCount = 0;
        } else {
            imageCount = imageData.size();
        }
    }


    public ThreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ThreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ThreeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
