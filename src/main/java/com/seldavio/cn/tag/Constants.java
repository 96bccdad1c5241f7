/*
 * Shared defaults for tag layouts: colors parsed once when the class loads, plus sizes, margins,
 * paddings and flags.
 */
package com.seldavio.cn.tag;

import android.graphics.Color;

public class Constants {

	public static final int DEFAULT_TAG_LAYOUT_COLOR = Color
			.parseColor("#00BFFF");
	/**
	 * The press color carries alpha 0x88, so its gray is about half transparent.
	 */
	public static final int DEFAULT_TAG_LAYOUT_COLOR_PRESS = Color
			.parseColor("#88363636");
	/**
	 * These are plain integers; the unit they are applied in is decided where they are used.
	 */
	public static final int DEFAULT_TAG_TEXT_SIZE = 7;

	public static final int DEFAULT_TAG_MARGIN = 3;
	public static final int DEFAULT_TAG_RADIUS = 3;
	public static final int DEFAULT_TAG_DELETE_INDICATOR_SIZE = 3;
	public static final int DEFAULT_TAG_TEXT_COLOR = Color.parseColor("#333333");
	public static final int DEFAULT_TAG_TEXT_PADDING_LEFT = 5;
	public static final int DEFAULT_TAG_TEXT_PADDING_RIGHT = 8;
	public static final int DEFAULT_TAG_TEXT_PADDING_TOP = 5;
	public static final int DEFAULT_TAG_TEXT_PADDING_BOTTOM = 5;
	public static final int DEFAULT_LINE_MARGIN = 5;
	public static final String DEFAULT_TAG_DELETE_ICON = "";
	public static final int DEFAULT_TAG_DELETE_INDICATOR_COLOR = Color
			.parseColor("#ffffff");
	/**
	 * Tags are not deletable unless a caller turns this on.
	 */
	public static final boolean DEFAULT_TAG_IS_DELETABLE = false;

	public static final boolean IS_ADDED = false;

	public static final int LAYOUT_WIDTH_OFFSET = 2;
	
	public static final int WID_FOR_MEIZU = 50;
}
