package com.mvc.tag;

import android.graphics.Color;

import java.io.Serializable;

/**
 * One tag of a tag view: its ids, text and look. id is the list position or a numeric id, id2 a
 * server id kept as text; isAdded marks a chosen tag and showRed a red dot.
 */
public class Tag implements Serializable {

    public int id;
    public String id2 = "";
    public String text;
    public int tagTextColor = TagViewDefaults.COLOR_DARK_GRAY;
    public float tagTextSize = TagViewDefaults.DEFAULT_TAG_TEXT_SIZE;
    public int layoutColor = TagViewDefaults.COLOR_WHITE;
    public int layoutColorPress = TagViewDefaults.COLOR_SHADOW;
    public float radius = 5f;
    public boolean isDeletable = TagViewDefaults.DEFAULT_DELETABLE;
    public boolean isAdded = TagViewDefaults.DEFAULT_ADDED;
    public boolean showRed;
    public int order;

    public Tag(String text) {
        this.text = text;
    }

    public Tag(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public Tag(String id2, String text) {
        this.id2 = id2;
        this.text = text;
    }

    /** A tag of the given background colour ("#rrggbb"). */
    public Tag(int id, String text, String color) {
        this(id, text);
        this.layoutColor = Color.parseColor(color);
    }

    public Tag(int id, String text, String color, boolean isDeletable, boolean isAdded) {
        this(id, text, color);
        this.isDeletable = isDeletable;
        this.isAdded = isAdded;
    }

    public Tag(int id, String id2, String text, String color, boolean isDeletable, boolean isAdded, int order) {
        this(id, text, color, isDeletable, isAdded);
        this.id2 = id2;
        this.order = order;
    }

    public Tag(String id2, String text, boolean showRed) {
        this(id2, text);
        this.showRed = showRed;
    }
}
