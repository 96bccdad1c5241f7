package com.mvc.widget.tagview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * A TagItem holds the properties of a single tag: id, text, colors, sizes and whether it can be deleted.
 */
public class TagItem
{
	/**
	 * Constructors without an id argument leave this at 0, so ids are unique only if callers make
	 * them so.
	 */
	public int id;
	/** The tag's text */
	public String text;

	/** The text color to use for each tag */
	public int textColor;

	/** The text size (in SP) for each tag */
	public float textSize;

	/** The background color to use for each tag */
	public int backgroundColor;

	public float borderWidth;
	/** The color of the border on each tag */
	public int borderColor;

	/** Whether to display delete buttons on each tag */
	public boolean deletable;

	/** The text color to use in each tag's delete button */
	public int deleteColor;

	/** The text size to use in each tag's delete button */
	public float deleteTextSize;

	/** The max width for each tag */
	public float maxWidth;

	/** The text to use in each tag's delete button */
	public String deleteText;

	/** The padding (in DP) of each tag */
	public float padding;

	/** The background color while pressed; 0 keeps the background color */
	public int pressedColor;

	/** The corner radius (in px) of the background; 0 uses the default */
	public float radius;

	/** Whether a tap on the tag is reported */
	public boolean clickable = true;

	/** The tag's selected state */
	public boolean selected;

	/**
	 * No constructor sets this, so it stays null until a caller assigns it.
	 */
	public Drawable backgroundDrawable;

	/**
	 * Create a new tag with the given text
	 * 
	 * @param text the text to display on the tag
	 */
	public TagItem(String text) {
		// All constructors pass the same defaults to initialize and differ only in id and
		// background color. Arguments are positional, so a new constructor must keep this exact
		// order. The sixth slot is borderColor, which gets DELETE_BACKGROUND_COLOR.
		initialize(0,
                text,
                TagDefaults.DEFAULT_TEXT_COLOR,
                TagDefaults.TEXT_SIZE,
                TagDefaults.DEFAULT_BACKGROUND_COLOR,
                TagDefaults.DELETE_BACKGROUND_COLOR,
                TagDefaults.showDeleteByDefault,
                TagDefaults.DEFAULT_DELETE_COLOR,
                TagDefaults.DELETE_SIZE,
                TagDefaults.MAX_WIDTH,
                TagDefaults.DELETE_TEXT,
                0f,
                TagDefaults.DEFAULT_BORDER_COLOR);
	}

	/**
	 * Create a new tag with the given text and background color.
	 * 
	 * @param text the text to display on the tag
	 * @param backgroundColor the tag's background color
	 */
	public TagItem(String text, int backgroundColor) {
        initialize(0,
                text,
                TagDefaults.DEFAULT_TEXT_COLOR,
                TagDefaults.TEXT_SIZE,
                backgroundColor,
                TagDefaults.DELETE_BACKGROUND_COLOR,
                TagDefaults.showDeleteByDefault,
                TagDefaults.DEFAULT_DELETE_COLOR,
                TagDefaults.DELETE_SIZE,
                TagDefaults.MAX_WIDTH,
                TagDefaults.DELETE_TEXT,
                0f,
                TagDefaults.DEFAULT_BORDER_COLOR);
	}

	/**
	 * Create a new tag with the given text and background color (in RGB hex format)
	 * 
	 * @param text the text to display on the tag
	 * @param backgroundColor the tag's background color
	 */
	public TagItem(String text, String backgroundColor) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a color name. Any other string throws
        // IllegalArgumentException, so no tag is created.
        initialize(0,
                text,
                TagDefaults.DEFAULT_TEXT_COLOR,
                TagDefaults.TEXT_SIZE,
                Color.parseColor(backgroundColor),
                TagDefaults.DELETE_BACKGROUND_COLOR,
                TagDefaults.showDeleteByDefault,
                TagDefaults.DEFAULT_DELETE_COLOR,
                TagDefaults.DELETE_SIZE,
                TagDefaults.MAX_WIDTH,
                TagDefaults.DELETE_TEXT,
                0f,
                TagDefaults.DEFAULT_BORDER_COLOR);
	}

	/**
	 * Create a new tag with the given id and text
	 * @param id the tag id
	 * @param text the text to display on the tag
	 */
	public TagItem(int id, String text) {
        initialize(id,
                text,
                TagDefaults.DEFAULT_TEXT_COLOR,
                TagDefaults.TEXT_SIZE,
                TagDefaults.DEFAULT_BACKGROUND_COLOR,
                TagDefaults.DELETE_BACKGROUND_COLOR,
                TagDefaults.showDeleteByDefault,
                TagDefaults.DEFAULT_DELETE_COLOR,
                TagDefaults.DELETE_SIZE,
                TagDefaults.MAX_WIDTH,
                TagDefaults.DELETE_TEXT,
                0f,
                TagDefaults.DEFAULT_BORDER_COLOR);
	}

	/**
	 * Create a new tag with the given id, text and background color.
	 * @param id the tag id
	 * @param text the text to display on the tag
	 * @param backgroundColor the tag's background color
	 */
	public TagItem(int id, String text, int backgroundColor) {
        initialize(id,
                text,
                TagDefaults.DEFAULT_TEXT_COLOR,
                TagDefaults.TEXT_SIZE,
                backgroundColor,
                TagDefaults.DELETE_BACKGROUND_COLOR,
                TagDefaults.showDeleteByDefault,
                TagDefaults.DEFAULT_DELETE_COLOR,
                TagDefaults.DELETE_SIZE,
                TagDefaults.MAX_WIDTH,
                TagDefaults.DELETE_TEXT,
                0f,
                TagDefaults.DEFAULT_BORDER_COLOR);
	}

	/**
	 * Create a new tag with the given id, text and background color (in RGB hex format)
	 *
	 * @param id the tag id
	 * @param text the text to display on the tag
	 * @param backgroundColor the tag's background color
	 */
	public TagItem(int id, String text, String backgroundColor) {
        // This has the same parsing rule as the text-only color constructor: a bad color string
        // throws before the fields are set.
        initialize(id,
                text,
                TagDefaults.DEFAULT_TEXT_COLOR,
                TagDefaults.TEXT_SIZE,
                Color.parseColor(backgroundColor),
                TagDefaults.DELETE_BACKGROUND_COLOR,
                TagDefaults.showDeleteByDefault,
                TagDefaults.DEFAULT_DELETE_COLOR,
                TagDefaults.DELETE_SIZE,
                TagDefaults.MAX_WIDTH,
                TagDefaults.DELETE_TEXT,
                0f,
                TagDefaults.DEFAULT_BORDER_COLOR);
	}

	/**
	 * A helper method for constructors that shares common variable initialization
	 */
	private void initialize( int id,final String text,
                             final int textColor,
                             final float textSize,
                             final int backgroundColor,
                             final int borderColor,
                             final boolean deletable,
                             final int deleteColor,
                             final float deleteSize,
                             final float maxWidth,
                             final String deleteText,
                             final float borderWidth,
                             final int borderColor2 ) {
        // Every field set here is overwritten on each call. Fields not listed, such as selected
        // and backgroundDrawable, keep their Java defaults (false and null).
        this.id = id;
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
		this.backgroundColor = backgroundColor;
		this.borderColor = borderColor;
		this.deletable = deletable;
		this.deleteColor = deleteColor;
		this.deleteTextSize = deleteSize;
		this.maxWidth = maxWidth;
		this.deleteText = deleteText;
		this.padding = 0f;
		this.borderWidth = borderWidth;
	}
}
