package com.mvc.widget.tagview;

import android.graphics.Color;

/**
 * The TagDefaults class contains the default values used by TagItem.
 */
class TagDefaults
{
	/** The default tag background color */
	public static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#00BFFF");

	/** The default color passed to a tag's borderColor */
	public static final int DELETE_BACKGROUND_COLOR = Color.parseColor("#88363636");

	/** The default tag text color */
	public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffffff");

	/** The default tag delete color */
	public static final int DEFAULT_DELETE_COLOR = Color.parseColor("#ffffff");
	/** The default color passed as a tag's last initialization value */
	public static final int DEFAULT_BORDER_COLOR = Color.parseColor("#ffffff");

	/** The default text size (in SP) for each tag */
	public static final float TEXT_SIZE = 14f;

	/** The default delete text size (in SP) for each tag's delete button */
	public static final float DELETE_SIZE = 14f;

	/** The default min width for each tag */
	public static final float MIN_WIDTH = 0f;

	/** The default max width for each tag */
	public static final float MAX_WIDTH = 100f;

	/** The width (in DP) of each tag's border */
	public static final float BORDER_WIDTH = 2f;

	/** The top padding (in DP) of each tag */
	public static final float PADDING_TOP = 5f;

	/** The bottom padding (in DP) of each tag */
	public static final float PADDING_BOTTOM = 5f;

	/** The leading padding (in DP) of each tag */
	public static final float PADDING_START = 5f;

	/** The trailing padding (in DP) of each tag */
	public static final float PADDING_END = 5f;

	/** The top margin (in DP) of each tag */
	public static final float MARGIN_TOP = 8f;

	/** The start margin (in DP) of each tag */
	public static final float MARGIN_START = 8f;

	/** Whether new tags are deletable by default */
	public static final boolean showDeleteByDefault = false;

	/** The text to use in each tag's delete button: a multiplication sign */
	public final static String DELETE_TEXT = "\u00d7";

	/** Master switch checked by TagLog's verbose and debug methods */
	public static boolean debugEnabled = true;
}
