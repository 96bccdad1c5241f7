package com.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal related-items list of search results ({@link EasyHorScrollRecyclerView}).
 */
public class EasyHorScrollListView extends EasyHorScrollRecyclerView {

    public EasyHorScrollListView(Context context) {
        super(context);
    }

    public EasyHorScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
