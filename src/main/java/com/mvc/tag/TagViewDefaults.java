/*
 * Holds shared constants for the tag views: colors parsed from hex strings, dp sizes for margins
 * and text padding, and default flags, sizes and limits.
 */
package com.mvc.tag;

import android.graphics.Color;

public class TagViewDefaults {

    public static final String EMPTY_TEXT = "";
    public static final String EMPTY_PLACE = "";

    public static final int COLOR_BLUE = Color.parseColor("#00BFFF");
    public static final int COLOR_SHADOW = Color.parseColor("#88363636");
    public static final int COLOR_DARK_GRAY = Color.parseColor("#333333");
    public static final int COLOR_WHITE = Color.parseColor("#ffffff");

    public static final int DEFAULT_ICON_PADDING = 3;
    public static final int DEFAULT_LINE_MARGIN = 5;	//距上下的距离
    public static final int DEFAULT_TAG_MARGIN = 3;		//距左右的距离
    public static final int DEFAULT_PADDING_EXTRA = 3;
    public static final int DEFAULT_BG_TYPE = 2;

    /**
     * These padding values are in dp; TagView4.init converts them to pixels and falls back to them
     * when the matching XML attribute is absent.
     */
    public static final int DEFAULT_TEXT_PADDING_LEFT = 5;
    public static final int DEFAULT_TEXT_PADDING_RIGHT = 8;
    public static final int DEFAULT_TEXT_PADDING_TOP = 5;
    public static final int DEFAULT_TEXT_PADDING_BOTTOM = 5;
    public static final int DEFAULT_TEXT_SIZE_STEP = 3;

    public static final boolean DEFAULT_DELETABLE = false;
    public static final boolean DEFAULT_ADDED = false;
    public static final int DEFAULT_TAG_TEXT_SIZE = 7;
    public static final int MAX_TAG_COUNT = 50;

}
