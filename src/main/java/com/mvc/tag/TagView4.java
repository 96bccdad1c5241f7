/*
 * Lays out a list of Tag items as clickable views that wrap into rows inside a RelativeLayout. The
 * constructors run init, which reads margins and paddings from XML attributes and registers a
 * one-time global layout listener. Only after that first layout pass does laidOut turn true; until
 * then both layout methods return without doing anything. The type field picks layoutTags or
 * layoutNewTags, and each rebuilds every child from tags, using viewWidth (set by onSizeChanged or
 * setWith) to decide where rows break.
 */
package com.mvc.tag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

import java.util.ArrayList;
import java.util.List;

public class TagView4 extends RelativeLayout {

	private Context			context;
	private LayoutInflater	inflater;
	/**
	 * Source of every layout pass; setTagList may replace it with the caller's own list, so later
	 * changes to that list show up on the next layout.
	 */
	private List<Tag>			tags			= new ArrayList<Tag>();
	private OnTagClickListener	tagClickListener;
	private OnTagDeleteListener	tagDeleteListener;
	private ViewTreeObserver	treeObserver;
	/**
	 * Width in pixels a row may fill; onSizeChanged and setWith both write it, and whichever runs
	 * last wins.
	 */
	private int	viewWidth;
	private boolean	laidOut			= false;
	/**
	 * A tag whose text equals this gets the highlighted style in layoutTags, and its TextView is
	 * kept in tagView.
	 */
	String place;
	TextView tagView;
	int	lineMargin;
	int	tagMargin;
	int	textPaddingLeft;
	int	textPaddingRight;
	int	textPaddingTop;
	int	texPaddingBottom;
	/**
	 * Any value other than 1 selects layoutNewTags.
	 */
	int type = 1;  //1是旧版样式   2是新版本样式
	int bg = 2;
	public TagView4(Context context) {
		super(context, null);
		this.context = context;
		init(context, null, 0);
	}

	public TagView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context, attrs, 0);
	}

	public TagView4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context, attrs, defStyle);
	}

	@SuppressLint("InflateParams")
	private void layoutTags() {
		// Rows need a known width, so calls before the first global layout are dropped; the
		// listener in init runs the layout once that pass happens.
		if (!laidOut) return;
		// Every pass rebuilds all children, so views from an earlier pass never remain.
		this.removeAllViews();

		float currentRowWidth = getPaddingLeft() + getPaddingRight();
		int bottomMargin;
		// topId is the view id of the first tag on the current row, bottomId the id the next row
		// is placed below; ids start at 1 because each child gets its 1-based position as id.
		int topId = 1, bottomId = 1;

		Tag preTag = null;
		int i = 0;

		for (final Tag tag : tags) {
			i++;
			final int index = i - 1;

			View tagInflated = inflater.inflate(R.layout.item_tagview4, null);
			// The 1-based id lets later tags refer to this one through RIGHT_OF and BELOW rules.
			tagInflated.setId(i);
			tagInflated.setBackgroundColor(getResources().getColor(R.color.white));
			TextView tv = (TextView) tagInflated.findViewById(R.id.tv_tag_item_contain);
			ImageView delete = (ImageView) tagInflated.findViewById(R.id.tv_tag_item_delete);

			tagInflated.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagview4_ondelete));

			tv.setText(tag.text);
			// Text longer than three characters gets its measured width plus textpadding; shorter
			// text gets the fixed textwith width, so all short tags share one width.
			if(tv.getText().toString().length()>3){
				tv.setWidth((int)(tv.getPaint().measureText(tag.text)+context.getResources().getDimension(R.dimen.textpadding)));
			}else{
				tv.setWidth((int) context.getResources().getDimension(R.dimen.textwith));
			}
			// Only this matching tag keeps its TextView in tagView; if several tags match, the
			// last one wins.
			if(tag.text.equals(place)){
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagview4_ondelete));
				tv.setTextColor(getResources().getColor(R.color.white));
				tagView = tv;
			}else{
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagview4_bg));
				tv.setTextColor(getResources().getColor(R.color.destination_4d4d4d));
			}
			tagInflated.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (tagClickListener != null)
						tagClickListener.onTagClick(tag, index);
				}
			});


			float tagWidth;
			float deleteWidth;
			// The child has not been measured yet, so the row break uses this estimate built from
			// the same width rule as above.
			if(tv.getText().toString().length()>3){
				tagWidth =
                        tv.getPaint().measureText(tag.text)+context.getResources().getDimension(R.dimen.textpadding);
				deleteWidth = context.getResources().getDimension(R.dimen.dp5);
			}else{
				tagWidth =
                        context.getResources().getDimension(R.dimen.textwith)+(int) context.getResources().getDimension(R.dimen.textright);
				deleteWidth = context.getResources().getDimension(R.dimen.dp5);
			}
			// The tag whose text matches preDelete is counted one textpadding wider when deciding
			// whether it fits the row.
			if(preDelete.equals(tag.text)){
				tagWidth += (int) context.getResources().getDimension(R.dimen.textpadding);

			}
			float itemWidth =
                    tagWidth + (int) deleteWidth;

			RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dp5), 0);
			bottomMargin = lineMargin;
			params.bottomMargin = bottomMargin;
			// Example: with 300px already on the row, a 120px item, 2dp of 4px and textright of
			// 10px, to is 414; a viewWidth of 500 is larger, so the tag stays on this row.
			float to = currentRowWidth + itemWidth + DensityUtil.dip2px(getContext(), 2f);
			to = to- (int) context.getResources().getDimension(R.dimen.textright);
			if (viewWidth > to) { //the horizontalLayout not ended yet

				params.addRule(RelativeLayout.ALIGN_TOP, topId);

				//not first tag on the horizontal line
				if (i != topId) {
					// Later tags on a row sit right of the previous id, and the gap tagMargin is
					// counted into the row width.
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
					params.leftMargin = tagMargin;
					currentRowWidth += tagMargin;
					// A tag with larger text than its predecessor becomes the one the next row is
					// placed below.
					if (preTag != null && preTag.tagTextSize < tag.tagTextSize) {
						bottomId = i;
					}
				}

			}
			else { //horizontal line end whit tag[i-1], so we should create a new horizontal line
				
				// A new row restarts the width count from the paddings before this tag's width is
				// added.
				currentRowWidth = getPaddingLeft() + getPaddingRight();
				
				// The new row goes below bottomId, which is the previous row's first tag unless a
				// later tag on it had larger text.
				params.addRule(RelativeLayout.BELOW, bottomId);
				
				topId = i;
				bottomId = i;
			}
			// Runs for both branches, so the row width always includes the tag just placed.
			currentRowWidth += itemWidth;
			
			this.addView(tagInflated, params);

			preTag = tag;
		}
	}

	@SuppressLint("InflateParams")
	private void layoutNewTags() {
		if (!laidOut) return;
		this.removeAllViews();

		float currentRowWidth = getPaddingLeft() + getPaddingRight();
		int bottomMargin;
		int topId = 1, bottomId = 1;

		Tag preTag = null;
		int i = 0;

		for (final Tag tag : tags) {
			i++;
			final int index = i - 1;

			View tagInflated = inflater.inflate(R.layout.item_new_tagview, null);
			tagInflated.setId(i);
			tagInflated.setBackgroundColor(getResources().getColor(R.color.white));
			TextView tv = (TextView) tagInflated.findViewById(R.id.tv_tag_item_contain);
			// Text size is applied in pixels from the textsi dimension, overriding the size in the
			// item layout.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsi));
			tagInflated.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagview4_ondelete));

			tv.setText(tag.text);
			if(tv.getText().toString().length()>3){
				tv.setWidth((int)(tv.getPaint().measureText(tag.text)+context.getResources().getDimension(R.dimen.textpadding)));
			}else{
				tv.setWidth((int) context.getResources().getDimension(R.dimen.textwith));
			}

			if(tag.isAdded){  //已经添加的样式
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagview4_bg));
				tv.setTextColor(getResources().getColor(R.color.destination_4d4d4d));
			}else{
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_border));
				tv.setTextColor(getResources().getColor(R.color.futi_gray_));
			}
			
			tagInflated.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (tagClickListener != null)
						tagClickListener.onTagClick(tag, index);
				}
			});


			float tagWidth;
			float deleteWidth;
			if(tv.getText().toString().length()>3){
				tagWidth =
                        tv.getPaint().measureText(tag.text)+(int) context.getResources().getDimension(R.dimen.textpadding);
				// Unlike layoutTags, the delete width here is textright, which the check below
				// subtracts again, so the estimate ends up as tagWidth plus 2dp.
				deleteWidth = context.getResources().getDimension(R.dimen.textright);
			}else{
				tagWidth =
                        context.getResources().getDimension(R.dimen.textwith);
				deleteWidth = context.getResources().getDimension(R.dimen.textright);
			}
			float itemWidth =
                    tagWidth + (int) deleteWidth;

			RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dp5), 0);
			bottomMargin = lineMargin;
			params.bottomMargin = bottomMargin;
			float to = currentRowWidth + itemWidth + DensityUtil.dip2px(getContext(), 2f);
				to = to- (int) context.getResources().getDimension(R.dimen.textright);
			if (viewWidth > to) { //the horizontalLayout not ended yet

				params.addRule(RelativeLayout.ALIGN_TOP, topId);

				//not first tag on the horizontal line
				if (i != topId) {
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
					params.leftMargin = tagMargin;
					currentRowWidth += tagMargin;
					if (preTag != null && preTag.tagTextSize < tag.tagTextSize) {
						bottomId = i;
					}
				}

			}
			else { //horizontal line end whit tag[i-1], so we should create a new horizontal line
				
				currentRowWidth = getPaddingLeft() + getPaddingRight();
				
				params.addRule(RelativeLayout.BELOW, bottomId);
				
				topId = i;
				bottomId = i;
			}
			currentRowWidth += itemWidth;
			
			this.addView(tagInflated, params);

			preTag = tag;
		}
	}

	/**
	 * Builds a two-state background from the tag's colors and radius; the pressed state is added
	 * first because a StateListDrawable uses the first matching state set, and the empty set
	 * matches every state.
	 */
	private StateListDrawable createBackground(Tag tag) {

		StateListDrawable bg = new StateListDrawable();
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(tag.layoutColor);
		normal.setCornerRadius(tag.radius);

		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(tag.layoutColorPress);
		pressed.setCornerRadius(tag.radius);

		bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
		bg.addState(new int[] {}, normal);
		return bg;
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		treeObserver = this.getViewTreeObserver();
		// The listener is never removed, but once laidOut is true later global layouts skip it, so
		// it lays out the tags exactly once.
		treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!laidOut) {
					laidOut = true;
					if(type ==1){
						layoutTags();
					}else{
						layoutNewTags();
					}
				}
			}
		});

		//load defaults

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyle, defStyle);

		// Each attribute falls back to a TagViewDefaults dp value converted to pixels by
		// DensityUtil.dip2px.
		lineMargin = (int) a.getDimension(R.styleable.TagView_line_margin, DensityUtil.dip2px(getContext(),
				TagViewDefaults.DEFAULT_LINE_MARGIN));
		tagMargin = (int) a.getDimension(R.styleable.TagView_tag_margin, DensityUtil.dip2px(getContext(),
				TagViewDefaults.DEFAULT_TAG_MARGIN));
		textPaddingLeft = (int) a.getDimension(R.styleable.TagView_text_padding_left, DensityUtil.dip2px(
				getContext(), TagViewDefaults.DEFAULT_TEXT_PADDING_LEFT));
		textPaddingRight = (int) a.getDimension(R.styleable.TagView_text_padding_right, DensityUtil.dip2px(
				getContext(), TagViewDefaults.DEFAULT_TEXT_PADDING_RIGHT));
		textPaddingTop = (int) a.getDimension(R.styleable.TagView_text_padding_top, DensityUtil.dip2px(
				getContext(), TagViewDefaults.DEFAULT_TEXT_PADDING_TOP));
		texPaddingBottom = (int) a.getDimension(R.styleable.TagView_tex_padding_bottom, DensityUtil.dip2px(
				getContext(), TagViewDefaults.DEFAULT_TEXT_PADDING_BOTTOM));

		// The TypedArray must be recycled after all reads, since it is returned to a shared pool.
		a.recycle();
	}

	/**
	 * Only appends; nothing is redrawn until drawTagAgain, remove or the first global layout runs
	 * a layout.
	 */
	public void add(Tag tag) {
		tags.add(tag);
	}
	/**
	 * Rebuilds the children from the current tags, but only after the first global layout has set
	 * laidOut.
	 */
	public void drawTagAgain(){
		if(type ==1){
			layoutTags();
		}else{
			layoutNewTags();
		}
	}

	/**
	 * Positions are 0-based, matching the index passed to onTagClick; a position outside the list
	 * throws from List.get.
	 */
	public boolean getDeleteAble(int pos) {

		return this.tags.get(pos).isDeletable;
	}
	public int getLineMargin() {
		return lineMargin;
	}

	public int getTagMargin() {
		return tagMargin;
	}

	/**
	 * Returns the live list, so changes made through it affect the next layout.
	 */
	public List<Tag> getTags() {
		return tags;
	}

	public int getTexPaddingBottom() {
		return texPaddingBottom;
	}

	public int getTextPaddingLeft() {
		return textPaddingLeft;
	}

	public int getTextPaddingRight() {
		return textPaddingRight;
	}

	public int getTextPaddingTop() {
		return textPaddingTop;
	}
	String preDelete = "";
	/**
	 * Normalizes a null preDelete to an empty string before returning it.
	 */
	public String getpreDeletePlace(){
		if(preDelete == null){
			preDelete = "";
		}
		return preDelete;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Stores the new width widened by the textright dimension; it does not trigger a relayout
		// by itself.
		viewWidth = w + (int) context.getResources().getDimension(R.dimen.textright);
	}

	/**
	 * Removes the tag at a 0-based position and lays the rows out again straight away.
	 */
	public void remove(int position) {
		tags.remove(position);
		if(type ==1){
			layoutTags();
		}else{
			layoutNewTags();
		}
	}

	/**
	 * Takes a value in dp and stores it in pixels; it applies on the next layout.
	 */
	public void setLineMargin(float lineMargin) {
		this.lineMargin = DensityUtil.dip2px(getContext(), lineMargin);
	}

	public void setOnTagClickListener(OnTagClickListener clickListener) {
		this.tagClickListener = clickListener;
	}

	public void setOnTagDeleteListener(OnTagDeleteListener deleteListener) {
		this.tagDeleteListener = deleteListener;
	}
	public void setPlace(String place){
		this.place = place;
	}
	/**
	 * A null or empty list is ignored and the current tags are kept; otherwise the given list
	 * itself becomes tags.
	 */
	public void setTagList(List<Tag> tagList){
		if(tagList==null||tagList.size()==0){
		}else{
			this.tags=tagList;
		}
	}
	public void setTagMargin(float tagMargin) {
		this.tagMargin = DensityUtil.dip2px(getContext(), tagMargin);
	}
	/**
	 * Empties the list in place, so a list passed to setTagList is emptied as well.
	 */
	public void setTagsClear(){
		if(tags!=null){
			this.tags.clear();
		}
	}
	public void setTexPaddingBottom(float texPaddingBottom) {
		this.texPaddingBottom = DensityUtil.dip2px(getContext(), texPaddingBottom);
	}

	public void setTextPaddingLeft(float textPaddingLeft) {
		this.textPaddingLeft = DensityUtil.dip2px(getContext(), textPaddingLeft);
	}

	public void setTextPaddingRight(float rp) {
		this.textPaddingRight = DensityUtil.dip2px(getContext(), rp);
	}

	public void setTextPaddingTop(float textPaddingTop) {
		this.textPaddingTop = DensityUtil.dip2px(getContext(), textPaddingTop);
	}
	public void setType(int type) {this.type = type;}

	/**
	 * Stores the given width minus 100 pixels as the row limit, overriding the value from
	 * onSizeChanged until the size changes again.
	 */
	public void setWith(int width){
		this.viewWidth = width - 100;
	}

	public void setbg(int bg){
		this.bg = bg;
	}

	/**
	 * Null is stored as an empty string, so the equals call in layoutTags always has a non-null
	 * receiver.
	 */
	public void setpreDeletePlace(String pre){
		preDelete = pre == null?"":pre;
	}
}
