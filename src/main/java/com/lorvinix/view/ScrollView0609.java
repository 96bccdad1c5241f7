/*
 * ScrollView that can cap its height from a layout attribute: when the styleable's first attribute
 * gives a positive size, measurement uses it as an upper bound.
 */
package com.lorvinix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zenvabex.app.R;

public class ScrollView0609 extends ScrollView {
    /**
     * Reads no attributes, so fixedHeight stays 0 and the height is not capped.
     */
    public ScrollView0609(Context context) {
        super(context);
    }

    private int fixedHeight;

    private void readAttributes(Context context, AttributeSet attrs){
        // Obtain a typed array of attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewStyle0609);
        // Defaults to the current value, 0, so a missing attribute leaves the cap off;
        // match_parent and wrap_content come back negative and also leave it off.
        fixedHeight = typedArray.getLayoutDimension(0, fixedHeight);
        // Have to call this to clean up
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(fixedHeight > 0) {
            // AT_MOST lets shorter content stay smaller while taller content scrolls inside the
            // cap. Example: fixedHeight 300 px with 500 px of content measures 300 px.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public ScrollView0609(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScrollView0609(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context,attrs);
    }
}
