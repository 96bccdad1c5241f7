/*
 * Adds horizontal gaps of 20 px between items laid out in spanCount columns, choosing left and
 * right insets from the adapter position.
 */
package com.mvc.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mvc.util.Logger;

public class LiveRelateDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;


    public LiveRelateDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        Logger.debug("getItemOffsets", "position count == " + position + " " + spanCount);
        // A single column gets no side gaps.
        if (spanCount == 1) {
            outRect.left = 0;
            outRect.right = 0;
        } else if (spanCount == 2) {
            // With two columns, only positions 0 and 1 get insets here, forming a 40 px gap
            // between them; later positions keep the offsets super left.
            if (position == 0) {
                outRect.left = 0;
                outRect.right = 20;
            } else if (position == 1) {
                outRect.left = 20;
                outRect.right = 0;
            }
        } else {
            if (position == 0) {
                outRect.left = 0;
                outRect.right = 20;
            } else if (position == spanCount - 1) {
                outRect.left = 20;
                outRect.right = 0;
            } else {
                // For spanCount 3, position 5 is neither 0 nor 2, so it gets 20 on both sides.
                outRect.left = 20;
                outRect.right = 20;
            }
        }
    }
}
