package com.mvc.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height grid of one page of the navigation bar pager (a {@link MyGridView}).
 */
public class NavbarGridView extends MyGridView {

	public NavbarGridView(Context context) {
		super(context);
	}

	public NavbarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
