/*
 * Lays out tag labels as child views in wrapping rows. Each added TagItem is kept in tags and, at
 * the same index, as a child LinearLayout built by makeTagView, holding a text and, when
 * deletable, a second delete text; bindClicks ties both to that index. onMeasure wraps children
 * into rows within the width limit, sets to GONE those past maxLineNum and sizes the view.
 * onLayout then places the visible children by the same wrapping rule. The margins are read at
 * each measure and layout pass, while the text paddings only reach tags added after they are set.
 */
package com.mvc.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in wrapping lines: each {@link TagItem} becomes a rounded label (with a delete
 * mark when deletable). Sizes given in dp; setMaxWith bounds the line width in pixels and
 * setMaxLineNum the number of lines shown.
 */
public class TagView extends ViewGroup {

	/**
	 * Kept index-aligned with the child views; addTag, remove and removeAllTags change both
	 * together.
	 */
	private final List<TagItem> tags = new ArrayList<TagItem>();
	private OnTagClickListener clickListener;
	private OnTagDeleteListener deleteListener;
	private final float density;
	private int lineMargin;
	private int tagMargin;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private int maxWidth;
	private int maxLineNum;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		lineMargin = dp(TagDefaults.MARGIN_TOP);
		tagMargin = dp(TagDefaults.MARGIN_START);
		paddingLeft = dp(TagDefaults.PADDING_START);
		paddingRight = dp(TagDefaults.PADDING_END);
		paddingTop = dp(TagDefaults.PADDING_TOP);
		paddingBottom = dp(TagDefaults.PADDING_BOTTOM);
	}

	private int dp(float value) {
		// Rounds to the nearest pixel: 4 dp at density 1.5 gives (int) 6.5 = 6, and 3 dp at
		// density 2.5 gives (int) 8.0 = 8.
		return (int) (value * density + 0.5f);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnTagDeleteListener(OnTagDeleteListener listener) {
		this.deleteListener = listener;
	}

	/**
	 * Takes effect at the next measure and layout pass.
	 */
	public void setLineMargin(float dp) {
		lineMargin = dp(dp);
	}

	public void setTagMargin(float dp) {
		tagMargin = dp(dp);
	}

	/**
	 * The padding is applied in makeTagView, so it only reaches tags added after this call.
	 */
	public void setTextPaddingLeft(float dp) {
		paddingLeft = dp(dp);
	}

	public void setTextPaddingRight(float dp) {
		paddingRight = dp(dp);
	}

	public void setTextPaddingTop(float dp) {
		paddingTop = dp(dp);
	}

	public void setTextPaddingBottom(float dp) {
		paddingBottom = dp(dp);
	}

	/** The widest a line may be, in pixels (0: the view's own width). */
	public void setMaxWith(int px) {
		maxWidth = px;
		requestLayout();
	}

	/** At most this many lines are shown (0: all). */
	public void setMaxLineNum(int lines) {
		maxLineNum = lines;
		requestLayout();
	}

	/**
	 * This is the live list itself; changing it directly leaves the child views out of step with
	 * it.
	 */
	public List<TagItem> getTags() {
		return tags;
	}

	public void addTag(TagItem tag) {
		tags.add(tag);
		// The new tag's index in tags equals its child index, since both lists grow together.
		addView(makeTagView(tag, tags.size() - 1));
	}

	public void addTags(List<TagItem> items) {
		if (items == null) {
			return;
		}
		for (TagItem tag : items) {
			addTag(tag);
		}
	}

	public void removeAllTags() {
		tags.clear();
		removeAllViews();
	}

	public void remove(int position) {
		if (position >= 0 && position < tags.size()) {
			tags.remove(position);
			// Later tags shift down one place, so every child's listeners are rebound to its new
			// index.
			removeViewAt(position);
			for (int i = 0; i < getChildCount(); i++) {
				bindClicks(getChildAt(i), i);
			}
		}
	}

	private GradientDrawable makeBackground(TagItem tag, int color) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(color);
		// A radius of 0 or less falls back to 4 dp.
		bg.setCornerRadius(tag.radius > 0 ? tag.radius : dp(4));
		if (tag.borderWidth > 0) {
			bg.setStroke((int) tag.borderWidth, tag.borderColor);
		}
		return bg;
	}

	private View makeTagView(final TagItem tag, int position) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		if (tag.backgroundDrawable != null) {
			layout.setBackground(tag.backgroundDrawable);
		} else {
			GradientDrawable bg = makeBackground(tag, tag.backgroundColor);
			// A pressed colour of 0 means no pressed state. Otherwise the pressed background is
			// added first, so the state list matches it before the empty default state.
			if (tag.pressedColor != 0) {
				StateListDrawable states = new StateListDrawable();
				states.addState(new int[]{android.R.attr.state_pressed}, makeBackground(tag, tag.pressedColor));
				states.addState(new int[]{}, bg);
				layout.setBackground(states);
			} else {
				layout.setBackground(bg);
			}
		}
		layout.setSelected(tag.selected);
		TextView text = new TextView(getContext());
		text.setText(tag.text);
		text.setTextColor(tag.textColor);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize);
		text.setSingleLine(true);
		text.setEllipsize(TextUtils.TruncateAt.END);
		layout.addView(text);
		if (tag.deletable) {
			TextView delete = new TextView(getContext());
			delete.setText(tag.deleteText);
			delete.setTextColor(tag.deleteColor);
			delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.deleteTextSize);
			delete.setPadding(dp(4), 0, 0, 0);
			layout.addView(delete);
		}
		bindClicks(layout, position);
		return layout;
	}

	/**
	 * The position is captured in the listeners, which is why remove rebinds them. The size checks
	 * stop a stale position past the end of the list. The delete text is the layout's second
	 * child, present only for deletable tags.
	 */
	private void bindClicks(final View view, final int position) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null && position < tags.size() && tags.get(position).clickable) {
					clickListener.onTagClick(v, position, tags.get(position));
				}
			}
		});
		if (view instanceof LinearLayout && ((LinearLayout) view).getChildCount() > 1) {
			((LinearLayout) view).getChildAt(1).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteListener != null && position < tags.size()) {
						deleteListener.onTagDelete(view, position, tags.get(position));
					}
				}
			});
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// When the parent sets no width limit, the line width is maxWidth or unbounded; a positive
		// maxWidth smaller than the offered width also caps it.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || (maxWidth > 0 && maxWidth < width)) {
			width = maxWidth > 0 ? maxWidth : Integer.MAX_VALUE;
		}
		int lineWidth = width - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int lines = getChildCount() > 0 ? 1 : 0;
		int lineHeight = 0;
		int height = 0;
		int used = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// No child is measured wider than one line.
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lineWidth), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (x > 0 && x + child.getMeasuredWidth() > lineWidth) {
				lines++;
				// The line gap is added only while the new line is still shown, so hidden lines
				// add no height.
				height += lineHeight + (maxLineNum <= 0 || lines <= maxLineNum ? lineMargin : 0);
				x = 0;
				lineHeight = 0;
			}
			// Once past maxLineNum, x no longer advances, so every later child stays on that
			// hidden line and is hidden too.
			boolean shown = maxLineNum <= 0 || lines <= maxLineNum;
			child.setVisibility(shown ? VISIBLE : GONE);
			if (shown) {
				x += child.getMeasuredWidth() + tagMargin;
				// used tracks the widest shown line without its trailing margin.
				used = Math.max(used, x - tagMargin);
				lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			}
		}
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// An exact width is kept as given; otherwise the view is as wide as its widest line plus
		// padding.
		int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(widthMeasureSpec) : used + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Repeats onMeasure's wrapping rule and skips the GONE children, the ones measured past
		// maxLineNum.
		int lineWidth = (maxWidth > 0 ? Math.min(maxWidth, r - l) : r - l) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (x > 0 && x + child.getMeasuredWidth() > lineWidth) {
				y += lineHeight + lineMargin;
				x = 0;
				lineHeight = 0;
			}
			int left = getPaddingLeft() + x;
			child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + tagMargin;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
