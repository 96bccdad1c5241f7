/*
 * Draws a list of Tag objects as child views of a RelativeLayout, using one of six layout methods
 * picked by type. Tags go in through add or setTagList, and nothing is drawn until the first
 * global layout pass sets laidOut. After that, drawTagAgain and remove rebuild every child from
 * scratch. Each layout inflates one item view per tag, gives it id i counting from 1, and places
 * it with RIGHT_OF, ALIGN_TOP and BELOW rules that name earlier ids. A tag wraps to a new row when
 * the running width reaches viewWidth, or for type 305 by count. Clicks report the tag and its
 * list index to the listeners.
 */
package com.mvc.tag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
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

/**
 * Child view ids equal the 1-based tag positions, and every placement rule looks views up by those
 * ids, so the ids and the list order must stay in step.
 */
public class TagView3 extends RelativeLayout {

	/**
	 * inflater 从XML中加载布局文件
	 */
	private LayoutInflater inflater;
	/**
	 * 视图树观察者
	 */
	private ViewTreeObserver layoutObserver;

	/**
	 * tagView点击监听
	 */
	private OnTagClickListener tagClickListener;

	/**
	 * Reached only from the delete icon that layoutWithDelete shows on the tag whose text equals
	 * preDelete.
	 */
	private OnTagDeleteListener tagDeleteListener;
	/**
	 * 标签集合
	 */
	private List<Tag> tags = new ArrayList<Tag>();
	/**
	 * 行间距
	 */
	int lineMargin;
	/**
	 * 标签间距
	 */
	int tagMargin;
	/**
	 * 文本距左边的间距
	 */
	int textPaddingLeft;
	/**
	 * 文本去右边的间距
	 */
	int textPaddingRight;
	/**
	 * 文本距上面的间距
	 */
	int textPaddingTop;
	/**
	 * 文本距下边的间距
	 */
	int texPaddingBottom;
	/**
	 * 父容器的宽度
	 */
	private int viewWidth;
	/**
	 * 布局是否完成
	 */
	private boolean laidOut = false;

	/**
	 * Picks the layout method: 1 layoutWithDelete, 2 layoutPlain, 303 layoutLabels, 304
	 * layoutTwoRows, 305 layoutFixedWidth, 306 layoutWithRedDot, and any other value layoutPlain.
	 * It is read at each redraw, so a change shows only at the next layout pass or drawTagAgain.
	 */
	int type = 1;
	int bg = 2;
	/**
	 * Set by layoutWithDelete to the text view of the tag whose text equals place. A later match
	 * overwrites an earlier one, and the field is not cleared when no tag matches.
	 */
	TextView tagView;
	/**
	 * Compared with each tag's text in layoutWithDelete to pick the highlighted tag; a null place
	 * matches no tag.
	 */
	String place;

	private Context context;
	/**
	 * Text of the tag that gets the delete icon in layoutWithDelete. setpreDeletePlace keeps it
	 * non-null, because layoutWithDelete calls equals on it.
	 */
	String preDelete = "";

	public TagView3(Context context) {
		super(context, null);
		this.context = context;
		init(context, null, 0);
	}

	public TagView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context, attrs, 0);
	}

	public TagView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context, attrs, defStyle);
	}

	/**
	 * 根据   手机  宽度 和  density  密度值 设置 每个 标签宽度
	 */
	private int phoneWidth = 0;
	/**
	 * Both stay 0 until setPhoneWidthAndDensity is called; layoutFixedWidth is the only method
	 * that reads them.
	 */
	private float phoneDensity = 0;

	/**
	 * Must run before the first layout pass when type is 305, since with phoneWidth still 0 the
	 * slot width in layoutFixedWidth comes out negative. The values are stored as given and
	 * nothing is redrawn.
	 */
	public void setPhoneWidthAndDensity(int phoneWid, float phoneDestiny) {
		phoneWidth = phoneWid;
		phoneDensity = phoneDestiny;
	}

	/**
	 * 设置 标签 距离 文字的距离
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		// The inflater must exist before any layout method runs, since each one inflates its item
		// views through it.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutObserver = getViewTreeObserver();
		// Drawing waits for the first global layout, which comes after onSizeChanged has set
		// viewWidth for the measured size, so the wrap test has a real width to compare with.
		layoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The first global layout pass sets laidOut and draws the tags. Every layout
				// method returns early while laidOut is false, so drawTagAgain or remove called
				// before that pass only changes the list. The listener then removes itself.
				if (!laidOut) {
					laidOut = true;
					// Removed through getViewTreeObserver() rather than the stored layoutObserver,
					// because the observer a view hands out can be replaced once it is attached.
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// Same dispatch as drawTagAgain. type is read at this moment, so a setType
					// call made after construction but before the first layout still applies.
					if (type == 1) {
						layoutWithDelete();
					} else if (type == 2) {
						layoutPlain();
					} else if (type == 303) {
						layoutLabels();
					} else if (type == 304) {
						layoutTwoRows();
					} else if (type == 305) {
						layoutFixedWidth();
					} else if (type == 306) {
						layoutWithRedDot();
					}
					else {
						layoutPlain();
					}

				}
			}
		});

		// Each getDimension falls back to the given dp2px value when the attribute is absent, and
		// the float result is truncated to whole pixels.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TagView, defStyle, defStyle);

		lineMargin = (int) a.getDimension(R.styleable.TagView_lineMargin,
				DensityUtil.dp2px(getContext(), 5));

		tagMargin = (int) a.getDimension(R.styleable.TagView_tagMargin,
				DensityUtil.dp2px(getContext(), 3));

		textPaddingLeft = (int) a.getDimension(
				R.styleable.TagView_textPaddingLeft,
				DensityUtil.dp2px(getContext(), 5));

		textPaddingRight = (int) a.getDimension(
				R.styleable.TagView_textPaddingRight,
				DensityUtil.dp2px(getContext(), 8));

		textPaddingTop = (int) a.getDimension(
				R.styleable.TagView_textPaddingTop,
				DensityUtil.dp2px(getContext(), 5));

		texPaddingBottom = (int) a.getDimension(
				R.styleable.TagView_textPaddingBottom,
				DensityUtil.dp2px(getContext(), 5));
		// The TypedArray must be recycled after the last read; nothing reads from it after this
		// line.
		a.recycle();
	}

	/**
	 * 添加标签
	 * 
	 * @param tag
	 */
	public void add(Tag tag) {
		// Only appends to the list; nothing is drawn until drawTagAgain or the first layout pass.
		tags.add(tag);
	}

	/**
	 * 重新绘制标签
	 */
	public void drawTagAgain() {
		// Call this after changing tags, type, margins or place, since none of the setters redraw
		// on their own.
		if (type == 1) {

			layoutWithDelete();
		} else if (type == 2) {

			layoutPlain();
		} else if (type == 303) {
			layoutLabels();
		} else if (type == 304) {
			layoutTwoRows();
		} else if (type == 305) {
			layoutFixedWidth();
		} else if (type == 306) {
			layoutWithRedDot();
		}  else {
			layoutPlain();
		}

	}

	/**
	 * 重新绘制标签
	 */
	public void drawTagAgainForLabels() {
		// Always uses layoutLabels whatever type is, so a later drawTagAgain with a different type
		// switches the look back.
		layoutLabels();
	}

	/**
	 * 删除标签
	 */
	public void remove(int position) {
		// List.remove(int) throws IndexOutOfBoundsException for a position outside 0 to size-1
		// before any redraw happens. Unlike drawTagAgain, there is no branch here for 304 or 305,
		// so those types redraw with layoutPlain after a removal.
		tags.remove(position);
		if (type == 1) {

			layoutWithDelete();
		} else if (type == 2) {

			layoutPlain();
		} else if (type == 303) {
			layoutLabels();
		} else if (type == 306) {
			layoutWithRedDot();
		}  else {
			layoutPlain();
		}

	}

	public boolean getDeleteAble(int position) {
		// position is a list index, the same value the click listeners receive; an index out of
		// range throws from List.get.
		return tags.get(position).isDeletable;
	}

	/**
	 * 设置行间距
	 * 
	 * @param lineMargin
	 */
	public void setLineMargin(float lineMargin) {
		// The value is converted through DensityUtil.dp2px. At the next redraw it becomes each
		// tag's bottom margin in every layout except layoutWithRedDot.
		this.lineMargin = DensityUtil.dp2px(getContext(), lineMargin);
	}

	public void setLineMarginA(float lineMargin) {
		// Takes pixels directly and drops the fraction, so 7.9 becomes 7.
		this.lineMargin = (int) lineMargin;
	}

	/**
	 * 设置标签的间距
	 * 
	 * @param tagMargin
	 */
	public void setTagMargin(float tagMargin) {
		// Used as the left margin between neighbours on a row. It is added to the running row
		// width only after that tag's wrap test.
		this.tagMargin = DensityUtil.dp2px(getContext(), tagMargin);
	}

	/**
	 * 设置文本的上边距
	 * 
	 * @param textPaddingTop
	 */
	public void setTextPaddingTopLabels(float textPaddingTop) {
		// Same effect as setTextPaddingTop.
		this.textPaddingTop = DensityUtil.dp2px(getContext(), textPaddingTop);
	}

	public void setTexPaddingBottomLabels(float texPaddingBottom) {
		this.texPaddingBottom = DensityUtil.dp2px(getContext(), texPaddingBottom);
	}

	/**
	 * 设置文本的上边距
	 * 
	 * @param textPaddingTop
	 */
	public void setTextPaddingTop(float textPaddingTop) {
		this.textPaddingTop = DensityUtil.dp2px(getContext(), textPaddingTop);
	}

	/**
	 * 设置文本的下边距
	 * 
	 * @param texPaddingBottom
	 */
	public void setTexPaddingBottom(float texPaddingBottom) {
		this.texPaddingBottom = DensityUtil.dp2px(getContext(), texPaddingBottom);
	}

	/**
	 * 设置文本的左边距
	 * 
	 * @param textPaddingLeft
	 */
	public void setTextPaddingLeft(float textPaddingLeft) {
		this.textPaddingLeft = DensityUtil.dp2px(getContext(), textPaddingLeft);
	}

	/**
	 * 设置文本的右边距
	 * 
	 * @param textPaddingRight
	 */
	public void setTextPaddingRight(float textPaddingRight) {
		this.textPaddingRight = DensityUtil.dp2px(getContext(), textPaddingRight);
	}

	/**
	 * 获取行间距
	 */
	public int getLineMargin() {
		return lineMargin;
	}

	/**
	 * 获取列间距
	 */
	public int getTagMargin() {
		return tagMargin;
	}

	/**
	 * 获取文本左内边距
	 */
	public int getTextPaddingLeft() {
		return textPaddingLeft;
	}

	/**
	 * 获取文本右内边距
	 */
	public int getTextPaddingRight() {
		return textPaddingRight;
	}

	/**
	 * 获取文本上内边距
	 */
	public int getTextPaddingTop() {
		return textPaddingTop;
	}

	/**
	 * 获取文本下内边距
	 */
	public int getTexPaddingBottom() {
		return texPaddingBottom;
	}

	/**
	 * 获取当前所有标签集合
	 */
	public List<Tag> getTags() {
		// Returns the live list, so changes made through it show at the next redraw.
		return tags;
	}

	/**
	 * 设置标签集合，空集合不替换当前集合
	 */
	public void setTagList(List<Tag> tags) {
		// A null or empty list is ignored, so this cannot clear the tags; setTagsClear does that.
		// A non-empty list is stored by reference, so the caller's later edits to it show at the
		// next redraw.
		if (tags != null && tags.size() != 0) {
			this.tags = tags;
		}
	}

	/**
	 * 设置标签点击监听接口
	 * 
	 * @param listener
	 */
	public void setOnTagClickListener(OnTagClickListener listener) {
		this.tagClickListener = listener;
	}

	public void setOnTagDeleteListener(OnTagDeleteListener listener) {
		this.tagDeleteListener = listener;
	}

	public void setTagsClear() {
		// Empties the list in place, but the drawn views stay until drawTagAgain runs.
		if (tags != null) {
			tags.clear();
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setbg(int bg) {
		this.bg = bg;
	}

	/**
	 * Read only by layoutWithDelete; nothing is redrawn here.
	 */
	public void setPlace(String place) {
		this.place = place;
	}

	/**
	 * Sets the width used by the wrap test to the given width less 100 px, so 1080 gives 980. The
	 * next onSizeChanged overwrites this, and this call overwrites the value from the last size
	 * change.
	 */
	public void setWith(int page) {
		// 父容器的宽度
		viewWidth = page - 100;
	}

	/**
	 * Variant for type 306. It draws bold 13sp text on a dp35-high item, sized to the measured
	 * text plus textpadding26, and shows a small dot view when tag.showRed is set. The wrap logic
	 * matches layoutPlain, but the bottom margin is a fixed dp5 instead of lineMargin.
	 */
	@SuppressLint("InflateParams")
	private void layoutWithRedDot() {
		if (!laidOut) {
			return;
		}
		// All old children go first, because the new ones reuse ids 1 to n.
		removeAllViews();

		// startHeight is the id of the first tag on the current row and is the ALIGN_TOP target.
		// lastRowHeight is the id that the next wrapped row is placed BELOW.
		int startHeight = 1;// 当前行的最顶部id
		int lastRowHeight = 1;// tagView最后一行的最顶部id

		// Starts at both horizontal paddings, so the wrap test counts them once per row.
		float currentWidth = getPaddingLeft() + getPaddingRight();// 当前行所占用的宽度

		Tag lastTag = null;// 上一个位置的Tag
		int i = 1;
		// 遍历列表
		for (final Tag tag : tags) {
			final int position = i - 1;
			View v = inflater.inflate(R.layout.item_new_tagview, null);
			// Ids run 1, 2, 3, so RIGHT_OF i - 1 names the previous tag and position i - 1 is the
			// list index.
			v.setId(i);
			v.setBackgroundColor(getResources().getColor(R.color.white));

			final TextView tv_contain = (TextView) v
					.findViewById(R.id.tv_tag_item_contain);
			// The size is set before the measureText calls below, so the widths are measured at
			// 13sp.
			tv_contain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tv_contain.getPaint().setFakeBoldText(true);// 文字加粗
			TextView tv_red=(TextView) v.findViewById(R.id.tv_tag_item_red);
			tv_contain.setText(tag.text);
			tv_contain.setHeight((int) context.getResources().getDimension(
					R.dimen.dp35));
			// The view width is the measured text plus textpadding26; text measuring 80 px with
			// textpadding26 at 78 px gives 158 px.
			tv_contain.setWidth((int) (tv_contain.getPaint().measureText(tag.text) + context.getResources().getDimension(R.dimen.textpadding26)));

			if (tag.isAdded) {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.article_labels_added));
				tv_contain.setTextColor(getResources().getColor(R.color.white));
			} else {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.coord_activity_tag_added_not));
				tv_contain.setTextColor(getResources().getColor(R.color.black_474747));
			}

			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (tagClickListener != null) {
						tagClickListener.onTagClick(tag, position);
					}
				}
			});

			// 当前距离父容器左侧的实际宽度
			float widthAll = currentWidth;
			// Width charged to the row for this tag: text, textpadding26 and textright, with each
			// dimension truncated to int.
			float width_text = tv_contain.getPaint().measureText(tag.text)
					+ (int) context.getResources().getDimension(R.dimen.textpadding26)
					+ (int) context.getResources().getDimension(R.dimen.textright);
			// The dot sits right of the text view with a negative left margin, which pulls it back
			// over the text's top-right area. The margin is dp16 for exactly three characters and
			// dp18 for any other length. These params belong to tv_red only, not to the item
			// placed below.
			if (tag.showRed) {
				tv_red.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_tag_item_contain);
			
						params.topMargin = (int) context.getResources().getDimension(
								R.dimen.dp7);
						params.width = (int) context.getResources().getDimension(
								R.dimen.dp7);
						params.height = (int) context.getResources().getDimension(
								R.dimen.dp7);
			
						if(tv_contain.getText().toString().length()>3){
							params.leftMargin = -1*(int) context.getResources().getDimension(	R.dimen.dp18);
							}else if (tv_contain.getText().toString().length()==3){
								params.leftMargin = -1*(int) context.getResources().getDimension(	R.dimen.dp16);
							}else{
								params.leftMargin = -1*(int) context.getResources().getDimension(	R.dimen.dp18);
							}
			
				tv_red.setLayoutParams(params);
				}else{
					tv_red.setVisibility(View.GONE);
				}
			// 实例化一个布局构造器
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			 // Right margin dp3 and bottom margin dp5; lineMargin plays no part in this variant.
			 params.setMargins(0, 0,(int) context.getResources().getDimension(R.dimen.dp3), 0);
			  params.bottomMargin = (int) context.getResources()
						.getDimension(R.dimen.dp5);
			
			
			widthAll += width_text;

			// Projected right edge: row width so far plus this tag, plus 2dp, minus textright.
			// With currentWidth 400, width_text 150, 2dp at 6 px and textright 20, the result is
			// 536, and the tag wraps when viewWidth is 536 or less.
			widthAll = widthAll
					+ DensityUtil.dp2px(getContext(), 2) - ((int) context.getResources().getDimension(R.dimen.textright));

			// On wrap the tag goes below lastRowHeight and starts a new row, with currentWidth
			// reset to the paddings. It gets no horizontal rule, so it lies at the left edge.
			if (this.viewWidth <= widthAll) {
				// 该标签的位置需要换行,设置它距离tagView最后一行的最顶部
				params.addRule(RelativeLayout.BELOW, lastRowHeight);
				currentWidth = getPaddingLeft() + getPaddingRight();
				startHeight = i;
				lastRowHeight = startHeight;
			} else {
				// 没有换行，设置该标签同行置顶
				params.addRule(RelativeLayout.ALIGN_TOP, startHeight);
				// The first tag of a row, where i equals startHeight, gets only ALIGN_TOP; later
				// ones are chained to their left neighbour.
				if (i != startHeight) {
					// 设置它的左边贴着它的前一个标签的右侧
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
					// 设置它与前一个标签的间距
					params.leftMargin = tagMargin;

					currentWidth += tagMargin;

					// 是否生成新的最后一行
					// 如果一个TagView有3行标签，第2行有2个标签，第二行的第一个高度比第二个高度大，
					// 那么view最后一行的最顶部的id其实是那个第二行最高的标签，而不是本次加入的标签
					// 原因是RelativeLayout的位置参照是其他view的边缘，这个标签实际高度是取决于它顶部的位置
					// lastRowHeight其实就是我们在RelativeLayout中的位置参照
					// 此时我们将lastRowHeight设为该行最顶（最高）的标签的id
					if (lastTag != null) {
						// Only the previous tag is compared, not the tallest on the row so far.
						// Sizes 12, 14, 13 leave id 2 as the reference, while 14, 12, 13 make id 3
						// the reference because 12 is less than 13.
						float contentSize = lastTag.tagTextSize;
						float size2 = tag.tagTextSize;
						if (contentSize < size2) {
							lastRowHeight = i;
						}
					}
				}
			}

			// Added after the test, so later tags on the row count this tag's full width_text
			// including textright, while this tag's own test took textright off.
			currentWidth += width_text;

			// 添加该标签到TagView
			addView(v, params);
			i++;
			lastTag = tag;
		}
	}

	/**
	 * 流式布局
	 */

	@SuppressLint("InflateParams")
	private void layoutWithDelete() {
		// Variant for type 1, the default. It highlights the tag whose text equals place and shows
		// a delete icon on the tag whose text equals preDelete.
		if (!laidOut) {
			return;
		}

		removeAllViews();

		int startHeight = 1;// 当前行的最顶部id
		int lastRowHeight = 1;// tagView最后一行的最顶部id

		float currentWidth = getPaddingLeft() + getPaddingRight();// 当前行所占用的宽度

		Tag lastTag = null;// 上一个位置的Tag
		int i = 1;
		// 遍历列表
		for (final Tag tag : tags) {
			final int position = i - 1;
			// item_tagview3 is the only item layout here that holds the delete ImageView looked up
			// below.
			View v = inflater.inflate(R.layout.item_tagview3, null);
			v.setId(i);
			v.setBackgroundColor(getResources().getColor(R.color.white));

			final TextView tv_contain = (TextView) v
					.findViewById(R.id.tv_tag_item_contain);
			final ImageView tv_delete = (ImageView) v
					.findViewById(R.id.tv_tag_item_delete);
			v.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tagview_ondelete));
			tv_contain.setText(tag.text);
			// Text longer than three characters gets its measured width plus textpadding. Shorter
			// text gets the fixed textwith, so one- to three-character tags share one width.
			if (tv_contain.getText().toString().length() > 3) {
				tv_contain.setWidth((int) (tv_contain.getPaint().measureText(
						tag.text)+ context.getResources().getDimension(
								R.dimen.textpadding)));
			} else {
				tv_contain
						.setWidth((int) context.getResources().getDimension(
								R.dimen.textwith));
			}
			// The matching tag gets the same drawable as the item background, with white text;
			// every other tag gets tagview_article_added with blue text.
			if (tag.text.equals(place)) {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tagview_ondelete));
				tv_contain.setTextColor(getResources().getColor(
						R.color.white));
				this.tagView = tv_contain;
			} else {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tagview_article_added));
				tv_contain.setTextColor(getResources().getColor(
						R.color.blue_27a0c9));

			}
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (tagClickListener != null) {
						tagClickListener.onTagClick(tag, position);
					}
				}
			});

			// The icon and its listener are attached only on a match; other tags keep whatever
			// icon visibility item_tagview3 gives them.
			if (preDelete.equals(tag.text)) {
				tv_delete.setVisibility(View.VISIBLE);
				tv_delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (tagDeleteListener != null) {
							// position is fixed when the view is built, so the list must be
							// redrawn after a removal before the indexes line up again; remove
							// does this.
							tagDeleteListener.onTagDeleted(tag, position);
						}
					}
				});
			}
			// 当前距离父容器左侧的实际宽度
			float widthAll = currentWidth;
			float width_text;
			// width_text here also includes dp5, the same amount as the right margin set on params
			// below.
			if (tv_contain.getText().toString().length() > 3) {
				width_text = tv_contain.getPaint().measureText(tag.text)
						+ context.getResources().getDimension(
								R.dimen.textpadding)
						+ (int) context.getResources().getDimension(
								R.dimen.dp5);
			} else {
				width_text = context.getResources().getDimension(
						R.dimen.textwith)
						+ (int) context.getResources().getDimension(
								R.dimen.textright)
						+ (int) context.getResources().getDimension(
								R.dimen.dp5);
			}
			// The tag showing the delete icon is charged an extra textpadding, so the wrap test
			// sees the wider item.
			if (preDelete.equals(tag.text)) {
				width_text += (int) context.getResources().getDimension(
						R.dimen.textpadding);
			}
			// 实例化一个布局构造器
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			params.setMargins(0, 0,
					(int) context.getResources().getDimension(R.dimen.dp5), 0);
			params.bottomMargin = lineMargin;
			widthAll += width_text;

			widthAll = widthAll
					+ DensityUtil.dp2px(getContext(), 2) - ((int) context
					.getResources().getDimension(R.dimen.textright));

			// Same wrap test as layoutWithRedDot, using this method's width_text.
			if (this.viewWidth <= widthAll) {
				// 该标签的位置需要换行,设置它距离tagView最后一行的最顶部
				params.addRule(RelativeLayout.BELOW, lastRowHeight);
				currentWidth = getPaddingLeft() + getPaddingRight();
				startHeight = i;
				lastRowHeight = startHeight;
			} else {
				// 没有换行，设置该标签同行置顶
				params.addRule(RelativeLayout.ALIGN_TOP, startHeight);
				if (i != startHeight) {
					// 设置它的左边贴着它的前一个标签的右侧
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
					// 设置它与前一个标签的间距
					params.leftMargin = tagMargin;

					currentWidth += tagMargin;

					// 是否生成新的最后一行
					// 如果一个TagView有3行标签，第2行有2个标签，第二行的第一个高度比第二个高度大，
					// 那么view最后一行的最顶部的id其实是那个第二行最高的标签，而不是本次加入的标签
					// 原因是RelativeLayout的位置参照是其他view的边缘，这个标签实际高度是取决于它顶部的位置
					// lastRowHeight其实就是我们在RelativeLayout中的位置参照
					// 此时我们将lastRowHeight设为该行最顶（最高）的标签的id
					if (lastTag != null) {
						float contentSize = lastTag.tagTextSize;
						float size2 = tag.tagTextSize;
						if (contentSize < size2) {
							lastRowHeight = i;
						}
					}
				}
			}

			currentWidth += width_text;

			// 添加该标签到TagView
			addView(v, params);
			i++;
			lastTag = tag;
		}
	}

	/**
	 * Variant for type 2 and for any unknown type. Tags are styled by tag.isAdded on
	 * item_new_tagview and have no fixed height.
	 */
	@SuppressLint("InflateParams")
	private void layoutPlain() {
		if (!laidOut) {
			return;
		}

		removeAllViews();

		int startHeight = 1;// 当前行的最顶部id
		int lastRowHeight = 1;// tagView最后一行的最顶部id

		float currentWidth = getPaddingLeft() + getPaddingRight();// 当前行所占用的宽度

		Tag lastTag = null;// 上一个位置的Tag
		int i = 1;
		// 遍历列表
		for (final Tag tag : tags) {
			final int position = i - 1;
			View v = inflater.inflate(R.layout.item_new_tagview, null);
			v.setId(i);
			v.setBackgroundColor(getResources().getColor(R.color.white));

			final TextView tv_contain = (TextView) v
					.findViewById(R.id.tv_tag_item_contain);
			tv_contain.setText(tag.text);
			if (tv_contain.getText().toString().length() > 3) {
				tv_contain.setWidth((int) (tv_contain.getPaint().measureText(
						tag.text)+ context.getResources().getDimension(
								R.dimen.textpadding)));
			} else {
				tv_contain
						.setWidth((int) context.getResources().getDimension(
								R.dimen.textwith));
			}
			// isAdded selects tagview_article_added with blue text; otherwise the tag gets
			// text_border with grey text.
			if (tag.isAdded) {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tagview_article_added));
				tv_contain.setTextColor(getResources().getColor(
						R.color.blue_27a0c9));
			} else {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.text_border));
				tv_contain.setTextColor(getResources().getColor(
						R.color.futi_gray_));
			}
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (tagClickListener != null) {
						tagClickListener.onTagClick(tag, position);
					}
				}
			});

			// 当前距离父容器左侧的实际宽度
			float widthAll = currentWidth;
			float width_text;
			// width_text adds textright to the view width, and the wrap test below takes it off
			// again, so only earlier tags on the row count it. With textwith 120, textright 20 and
			// 2dp at 6 px, a short tag tests at 126 and adds 140 to currentWidth.
			if (tv_contain.getText().toString().length() > 3) {
				width_text = tv_contain.getPaint().measureText(tag.text)
						+ (int) context.getResources().getDimension(
								R.dimen.textpadding)
						+ (int) context.getResources().getDimension(
								R.dimen.textright);
			} else {
				width_text = context.getResources().getDimension(
						R.dimen.textwith)
						+ (int) context.getResources().getDimension(
								R.dimen.textright);
			}
			// 实例化一个布局构造器
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			params.setMargins(0, 0,
					(int) context.getResources().getDimension(R.dimen.dp5), 0);
			params.bottomMargin = lineMargin;
			widthAll += width_text;

			widthAll = widthAll
					+ DensityUtil.dp2px(getContext(), 2) - ((int) context
					.getResources().getDimension(R.dimen.textright));

			// The tag wraps when the projected edge reaches viewWidth, including the equal case.
			if (this.viewWidth <= widthAll) {
				// 该标签的位置需要换行,设置它距离tagView最后一行的最顶部
				params.addRule(RelativeLayout.BELOW, lastRowHeight);
				currentWidth = getPaddingLeft() + getPaddingRight();
				startHeight = i;
				lastRowHeight = startHeight;
			} else {
				// 没有换行，设置该标签同行置顶
				params.addRule(RelativeLayout.ALIGN_TOP, startHeight);
				if (i != startHeight) {
					// 设置它的左边贴着它的前一个标签的右侧
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
					// 设置它与前一个标签的间距
					params.leftMargin = tagMargin;

					currentWidth += tagMargin;

					// 是否生成新的最后一行
					// 如果一个TagView有3行标签，第2行有2个标签，第二行的第一个高度比第二个高度大，
					// 那么view最后一行的最顶部的id其实是那个第二行最高的标签，而不是本次加入的标签
					// 原因是RelativeLayout的位置参照是其他view的边缘，这个标签实际高度是取决于它顶部的位置
					// lastRowHeight其实就是我们在RelativeLayout中的位置参照
					// 此时我们将lastRowHeight设为该行最顶（最高）的标签的id
					if (lastTag != null) {
						float contentSize = lastTag.tagTextSize;
						float size2 = tag.tagTextSize;
						if (contentSize < size2) {
							lastRowHeight = i;
						}
					}
				}
			}

			currentWidth += width_text;

			// 添加该标签到TagView
			addView(v, params);
			i++;
			lastTag = tag;
		}
	}

	/**
	 * 设置标签的背景，按压显示不同的背景
	 */
	@SuppressWarnings("unused")
	private StateListDrawable createTagBackground(Tag tag) {
		// Builds a press-sensitive background from the tag's colours and corner radius.
		StateListDrawable bg = new StateListDrawable();
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(tag.layoutColor);
		normal.setCornerRadius(tag.radius);
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(tag.layoutColorPress);
		pressed.setCornerRadius(tag.radius);
		// The pressed entry must come before the empty state set, because StateListDrawable takes
		// the first entry that matches and an empty set matches every state.
		bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
		bg.addState(new int[] {}, normal);
		return bg;
	}

	/**
	 * Runs during layout when the size changes, before the first global layout callback. It sets
	 * viewWidth to the new width plus textright, so 1000 px with textright 20 gives 1020, and it
	 * overrides any setWith value.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 父容器的宽度
		viewWidth = w + (int) context.getResources().getDimension(R.dimen.textright);
	}

	/**
	 * Variant for type 303 and for drawTagAgainForLabels. It works like layoutPlain but uses a
	 * fixed dp35 height and the article_labels drawables.
	 */
	@SuppressLint("InflateParams")
	private void layoutLabels() {
		if (!laidOut) {
			return;
		}

		removeAllViews();

		int startHeight = 1;// 当前行的最顶部id
		int lastRowHeight = 1;// tagView最后一行的最顶部id

		float currentWidth = getPaddingLeft() + getPaddingRight();// 当前行所占用的宽度

		Tag lastTag = null;// 上一个位置的Tag
		int i = 1;
		// 遍历列表
		for (final Tag tag : tags) {
			final int position = i - 1;
			View v = inflater.inflate(R.layout.item_new_tagview, null);
			v.setId(i);
			v.setBackgroundColor(getResources().getColor(R.color.white));

			final TextView tv_contain = (TextView) v
					.findViewById(R.id.tv_tag_item_contain);
			tv_contain.setText(tag.text);
			tv_contain.setHeight((int) context.getResources().getDimension(
					R.dimen.dp35));
			if (tv_contain.getText().toString().length() > 3) {
				tv_contain.setWidth((int) (tv_contain.getPaint().measureText(
						tag.text)+ context.getResources().getDimension(
								R.dimen.textpadding)));
			} else {
				tv_contain
						.setWidth((int) context.getResources().getDimension(
								R.dimen.textwith));
			}
			if (tag.isAdded) {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.article_labels_added));
				tv_contain.setTextColor(getResources().getColor(R.color.white));
			} else {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.article_labels_added_not));
				tv_contain.setTextColor(getResources().getColor(R.color.umeng_socialize_text_share_content));
			}
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (tagClickListener != null) {
						tagClickListener.onTagClick(tag, position);
					}
				}
			});

			// 当前距离父容器左侧的实际宽度
			float widthAll = currentWidth;
			float width_text;
			if (tv_contain.getText().toString().length() > 3) {
				width_text = tv_contain.getPaint().measureText(tag.text)
						+ (int) context.getResources().getDimension(
								R.dimen.textpadding)
						+ (int) context.getResources().getDimension(
								R.dimen.textright);
			} else {
				width_text = context.getResources().getDimension(
						R.dimen.textwith)
						+ (int) context.getResources().getDimension(
								R.dimen.textright);
			}
			// 实例化一个布局构造器
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			params.setMargins(0, 0,
					(int) context.getResources().getDimension(R.dimen.dp5), 0);
			params.bottomMargin = lineMargin;
			widthAll += width_text;

			widthAll = widthAll
					+ DensityUtil.dp2px(getContext(), 2) - ((int) context
					.getResources().getDimension(R.dimen.textright));

			if (this.viewWidth <= widthAll) {
				// 该标签的位置需要换行,设置它距离tagView最后一行的最顶部
				params.addRule(RelativeLayout.BELOW, lastRowHeight);
				currentWidth = getPaddingLeft() + getPaddingRight();
				startHeight = i;
				lastRowHeight = startHeight;
			} else {
				// 没有换行，设置该标签同行置顶
				params.addRule(RelativeLayout.ALIGN_TOP, startHeight);
				if (i != startHeight) {
					// 设置它的左边贴着它的前一个标签的右侧
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
					// 设置它与前一个标签的间距
					params.leftMargin = tagMargin;

					currentWidth += tagMargin;

					// 是否生成新的最后一行
					// 如果一个TagView有3行标签，第2行有2个标签，第二行的第一个高度比第二个高度大，
					// 那么view最后一行的最顶部的id其实是那个第二行最高的标签，而不是本次加入的标签
					// 原因是RelativeLayout的位置参照是其他view的边缘，这个标签实际高度是取决于它顶部的位置
					// lastRowHeight其实就是我们在RelativeLayout中的位置参照
					// 此时我们将lastRowHeight设为该行最顶（最高）的标签的id
					if (lastTag != null) {
						float contentSize = lastTag.tagTextSize;
						float size2 = tag.tagTextSize;
						if (contentSize < size2) {
							lastRowHeight = i;
						}
					}
				}
			}

			currentWidth += width_text;

			// 添加该标签到TagView
			addView(v, params);
			i++;
			lastTag = tag;
		}
	}

	// 两行
	@SuppressLint("InflateParams")
	private void layoutTwoRows() {
		// Variant for type 304. It follows the same flow as layoutPlain on a gray item with
		// textsi2 text, but stops after two rows.
		if (!laidOut) {
			return;
		}

		removeAllViews();

		int startHeight = 1;// 当前行的最顶部id
		int lastRowHeight = 1;// tagView最后一行的最顶部id

		float currentWidth = getPaddingLeft() + getPaddingRight();// 当前行所占用的宽度

		Tag lastTag = null;// 上一个位置的Tag
		int i = 1;
		// Counts the rows started: 1 for the first row, 2 after the first wrap.
		int j = 1;
		// 遍历列表
		for (final Tag tag : tags) {
			final int position = i - 1;
			View v = inflater.inflate(R.layout.item_new_tagview, null);
			v.setId(i);
			v.setBackgroundColor(getResources().getColor(R.color.gray_f5));

			final TextView tv_contain = (TextView) v
					.findViewById(R.id.tv_tag_item_contain);
			// Text size here comes from the textsi2 dimension, applied as a pixel size through
			// setTextSize.
			tv_contain.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
					R.dimen.textsi2));
			tv_contain.setText(tag.text);
			tv_contain.setHeight((int) context.getResources().getDimension(
					R.dimen.dp35));
			if (tv_contain.getText().toString().length() > 3) {
				tv_contain.setWidth((int) (tv_contain.getPaint().measureText(
						tag.text) + context.getResources().getDimension(
						R.dimen.textpadding)));
			} else {
				tv_contain
						.setWidth((int) context.getResources().getDimension(
								R.dimen.textwith));
			}
			if (tag.isAdded) {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.article_labels_added));
				tv_contain.setTextColor(getResources().getColor(R.color.white));
			} else {
				tv_contain
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.partner_list_destination_background));
				tv_contain
						.setTextColor(getResources().getColor(R.color.black));
			}
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (tagClickListener != null) {
						tagClickListener.onTagClick(tag, position);
					}
				}
			});

			// 当前距离父容器左侧的实际宽度
			float widthAll = currentWidth;
			float width_text;
			if (tv_contain.getText().toString().length() > 3) {
				width_text = tv_contain.getPaint().measureText(tag.text)
						+ (int) context.getResources().getDimension(
								R.dimen.textpadding)
						+ (int) context.getResources().getDimension(
								R.dimen.textright);
			} else {
				width_text = context.getResources().getDimension(
						R.dimen.textwith)
						+ (int) context.getResources().getDimension(
								R.dimen.textright);
			}
			// 实例化一个布局构造器
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			params.setMargins(0, 0,
					(int) context.getResources().getDimension(R.dimen.dp5), 0);
			params.bottomMargin = lineMargin;
			widthAll += width_text;

			widthAll = widthAll
					+ DensityUtil.dp2px(getContext(), 2) - ((int) context
					.getResources().getDimension(R.dimen.textright));

			if (this.viewWidth <= widthAll) {
				// 该标签的位置需要换行,设置它距离tagView最后一行的最顶部
				if (j > 1) {
					return;
				}
				params.addRule(RelativeLayout.BELOW, lastRowHeight);
				currentWidth = getPaddingLeft() + getPaddingRight();
				startHeight = i;
				lastRowHeight = startHeight;
				j++;
			} else {
				// 没有换行，设置该标签同行置顶
				params.addRule(RelativeLayout.ALIGN_TOP, startHeight);
				if (i != startHeight) {
					// 设置它的左边贴着它的前一个标签的右侧
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
					// 设置它与前一个标签的间距
					params.leftMargin = tagMargin;

					currentWidth += tagMargin;

					// 是否生成新的最后一行
					// 如果一个TagView有3行标签，第2行有2个标签，第二行的第一个高度比第二个高度大，
					// 那么view最后一行的最顶部的id其实是那个第二行最高的标签，而不是本次加入的标签
					// 原因是RelativeLayout的位置参照是其他view的边缘，这个标签实际高度是取决于它顶部的位置
					// lastRowHeight其实就是我们在RelativeLayout中的位置参照
					// 此时我们将lastRowHeight设为该行最顶（最高）的标签的id
					if (lastTag != null) {
						float contentSize = lastTag.tagTextSize;
						float size2 = tag.tagTextSize;
						if (contentSize < size2) {
							lastRowHeight = i;
						}
					}
				}
			}

			currentWidth += width_text;

			// 添加该标签到TagView
			addView(v, params);
			i++;
			lastTag = tag;
		}
	}

	// 设置每个宽度, 每行4个标签, 最多8个
	@SuppressLint("InflateParams")
	private void layoutFixedWidth() {
		// Variant for type 305. It lays out four equal-width slots per row and at most eight tags,
		// whatever viewWidth is.
		if (!laidOut) {
			return;
		}

		removeAllViews();

		int startHeight = 1;// 当前行的最顶部id
		int lastRowHeight = 1;// tagView最后一行的最顶部id

		float currentWidth = getPaddingLeft() + getPaddingRight();// 当前行所占用的宽度

		Tag lastTag = null;// 上一个位置的Tag
		int i = 1;
		// 每个宽度
		// 间距 = (配置文件) * 4

		float widthAverage = (phoneWidth
				- context.getResources().getDimension(R.dimen.dp10) * 2 - context
				.getResources().getDimension(R.dimen.dp5) * 4) / 4;
		// widthAverage takes two dp10 and four dp5 off phoneWidth and splits the rest in four.
		// phoneWidth 1080 with dp10 at 30 px and dp5 at 15 px gives (1080 - 60 - 60) / 4 = 240.
		// paddingAvarage is phoneDensity * 10 / 4, so 3.0 gives 7.5, which becomes 7 when applied.
		final float paddingAvarage = (phoneDensity * 10) / 4;

		String ste1 = " phoneWid_=" + phoneWidth + "phoneDestiny_="
				+ phoneDensity;
		String tetx2 = " dimen=" + context.getResources().getDimension(R.dimen.dp5);

		String ste = " widthAverage=" + widthAverage + " paddingAvarage="
				+ paddingAvarage;

		// 遍历列表
		for (final Tag tag : tags) {
			final int position = i - 1;
			View v = inflater.inflate(R.layout.item_new_tagview, null);
			v.setId(i);
			v.setBackgroundColor(getResources().getColor(R.color.gray_f5));

			final TextView tv_contain = (TextView) v
					.findViewById(R.id.tv_tag_item_contain);
			tv_contain.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
					R.dimen.textsi2));
			tv_contain.setText(tag.text);
			tv_contain.setHeight((int) context.getResources().getDimension(
					R.dimen.dp35));

			// The width is widthAverage for any text length; the single-line END ellipsis below
			// cuts text that does not fit.
			if (tv_contain.getText().toString().length() > 3) {

				tv_contain.setWidth((int) widthAverage);

			} else {
				tv_contain.setWidth((int) widthAverage);

			}

			tv_contain.setSingleLine();
			tv_contain.setEllipsize(TextUtils.TruncateAt.END);

			// Horizontal padding replaces whatever item_new_tagview sets, and top and bottom
			// padding become 0.
			tv_contain.setPadding((int) paddingAvarage, 0,
					(int) paddingAvarage, 0);

			if (tag.isAdded) {
				tv_contain.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.article_labels_added));
				tv_contain.setTextColor(getResources().getColor(R.color.white));
			} else {
				tv_contain
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.partner_list_destination_background));
				tv_contain
						.setTextColor(getResources().getColor(R.color.black));
			}
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (tagClickListener != null) {
						tagClickListener.onTagClick(tag, position);
					}
				}
			});
			float width_text;
			if (tv_contain.getText().toString().length() > 3) {
				width_text = tv_contain.getPaint().measureText(tag.text)
						+ (int) context.getResources().getDimension(
								R.dimen.textpadding)
						+ (int) context.getResources().getDimension(
								R.dimen.textright);
			} else {

				width_text = context.getResources().getDimension(
						R.dimen.textwith)
						+ (int) context.getResources().getDimension(
								R.dimen.textright);
			}
			// 实例化一个布局构造器
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) widthAverage, LayoutParams.WRAP_CONTENT);

			// The params width is also widthAverage, so each slot has a fixed size whatever its
			// text.
			params.setMargins(0, 0,
					(int) context.getResources().getDimension(R.dimen.dp5), 0);
			params.bottomMargin = lineMargin;

			width_text = width_text
					+ DensityUtil.dp2px(getContext(), 2) - ((int) context
					.getResources().getDimension(R.dimen.textright));

			// Stops at the ninth tag after its view is built but before it is added, so at most
			// eight tags show.
			if (i == 9) {
				break;
			}

			// The fifth tag always starts the second row below lastRowHeight, whatever the widths,
			// which gives four tags per row.
			if (i == 5) {
				params.addRule(RelativeLayout.BELOW, lastRowHeight);
				currentWidth = getPaddingLeft() + getPaddingRight();
				startHeight = i;
				lastRowHeight = startHeight;
			} else {
				// 没有换行，设置该标签同行置顶
				params.addRule(RelativeLayout.ALIGN_TOP, startHeight);
				if (i != startHeight) {
					// 设置它的左边贴着它的前一个标签的右侧
					params.addRule(RelativeLayout.RIGHT_OF, i - 1);
					// 设置它与前一个标签的间距
					params.leftMargin = tagMargin;

					currentWidth += tagMargin;

					// 是否生成新的最后一行
					// 如果一个TagView有3行标签，第2行有2个标签，第二行的第一个高度比第二个高度大，
					// 那么view最后一行的最顶部的id其实是那个第二行最高的标签，而不是本次加入的标签
					// 原因是RelativeLayout的位置参照是其他view的边缘，这个标签实际高度是取决于它顶部的位置
					// lastRowHeight其实就是我们在RelativeLayout中的位置参照
					// 此时我们将lastRowHeight设为该行最顶（最高）的标签的id
					if (lastTag != null) {
						// Follows the same previous-tag size comparison as the other layouts.
						float contentSize = lastTag.tagTextSize;
						float size2 = tag.tagTextSize;
						if (contentSize < size2) {
							lastRowHeight = i;
						}
					}
				}
			}

			// 添加该标签到TagView
			addView(v, params);
			i++;
			lastTag = tag;
		}
	}

	public String getpreDeletePlace() {
		// Turns a null field into the empty string before returning it.
		if (preDelete == null) {
			preDelete = "";
		}
		return this.preDelete;
	}

	public void setpreDeletePlace(String delPlace) {
		// Null is stored as the empty string because layoutWithDelete calls equals on preDelete.
		// The new value takes effect at the next redraw.
		if (delPlace == null) {
			this.preDelete = "";
		} else {
			this.preDelete = delPlace;
		}

	}
}
