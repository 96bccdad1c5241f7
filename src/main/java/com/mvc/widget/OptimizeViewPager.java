package com.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ViewPager of the list pages, with the same guard against pointer errors as
 * {@link HackyViewPager}.
 */
public class OptimizeViewPager extends HackyViewPager {

    public OptimizeViewPager(Context context) {
        super(context);
    }

    public OptimizeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
