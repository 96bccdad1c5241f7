package com.seldavio.cn.application;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The old picture grids' cell: the picture as it is (the grids set it themselves). */
public class OriginImageView extends ImageView {

	public OriginImageView(Context context) {
		super(context);
	}

	public OriginImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
