/*
 * Lays out a list of Tag items as wrapping rows of inflated tag views inside a RelativeLayout,
 * chaining each view to earlier ones by numeric view id. Construction reads margin and padding
 * attributes and registers a one-shot global layout listener. After the first layout pass, that
 * listener draws with the routine picked by type, and every draw routine does nothing before that
 * pass. onSizeChanged or setWith sets the width that decides where rows break. After the first
 * draw, callers change the list with add, setTagList or remove and redraw with drawTagAgain, while
 * clicks on a tag or its delete icon reach the registered listeners with the tag and its list
 * position.
 */
package com.seldavio.cn.tag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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

public class TagView3 extends RelativeLayout {
	
	/**
	 * Backing list for every draw routine. setTagList assigns the caller's list reference itself,
	 * so later changes by the caller, or by add and setTagsClear here, affect the same list.
	 */
	private List<Tag> mTags = new ArrayList<Tag>();
	private LayoutInflater mInflater;
	private OnTagClickListener mClickListener;
	private OnTagDeleteListener mDeleteListener;
	private ViewTreeObserver mViewTreeObserber;
	/**
	 * Row-break limit compared against the running row width. onSizeChanged sets it to the view
	 * width plus the textright dimen, and setWith sets it to its argument minus 100; whichever of
	 * the two ran last wins.
	 */
	private int mWidth;
	/**
	 * Stays false until the first global layout pass. Every draw routine returns at once while it
	 * is false, so tags added before that pass are drawn by the listener rather than by the
	 * caller.
	 */
	private boolean mInitialized = false;
	int lineMargin;//上下循环字间距
	int tagMargin;//左右循环字间距
	int textPaddingLeft, textPaddingRight, textPaddingTop, texPaddingBottom;
	private Context context;
	int type = 1;//绘制方式：1、2、303、304、305，其余按2处理
	int bg = 2;
	/**
	 * Compared with tag.text in drawTags; the matching tag shows its delete icon and gets extra
	 * width. setpreDeletePlace turns null into an empty string, so equals here always has a
	 * non-null receiver.
	 */
	String preDelete = "";

	/**
	 * Set during drawTags to the TextView whose text equals place.
	 */
	TextView tagView;
	/**
	 * Text of the tag that drawTags highlights with the ondelete drawable and white text.
	 */
	String place; 
	/**
	 * Each constructor stores the context and runs initialize; this one passes null attributes, so
	 * the styleable defaults in initialize apply.
	 */
	public TagView3(Context context) {
		super(context, null);
		this.context = context;
		initialize(context, null, 0);
	}

	public TagView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize(context, attrs, 0);
	}

	public TagView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initialize(context, attrs, defStyle);
	}

	private void initialize(Context context, AttributeSet attrs, int defStyle) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mViewTreeObserber = getViewTreeObserver();
		// The listener fires on the first layout pass, when the view has a size, and dispatches on
		// type the same way drawTagAgain does.
		mViewTreeObserber.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!mInitialized) {
					mInitialized = true;
					// The flag is set and the listener removed inside its own callback, so later
					// layout passes do not redraw and rebuild the children. Further redraws go
					// through drawTagAgain or remove.
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
					if(type == 1)
						drawTags();
					else if(type == 2)
						drawTags2();
					else if(type == 303){
						drawTagsArticleLabels();
					}else if(type == 304){
						drawTagsPartnerDestination();
					}else if(type == 305){
						drawTagsPartnerDestinationAverage();
					}else{
						drawTags2();
					}
				}
			}
		});
		// Attributes are read by index 0 to 5, in the order of the TagView styleable. Each one
		// falls back to a dp default passed through Utils.dipToPx and is truncated to int. recycle
		// releases the TypedArray once all six values are read.
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyle, defStyle);
		lineMargin = (int) typeArray.getDimension(0, Utils.dipToPx(getContext(), 5));
		tagMargin = (int) typeArray.getDimension(1, Utils.dipToPx(getContext(), 3));
		textPaddingLeft = (int) typeArray.getDimension(2, Utils.dipToPx(getContext(), 5));
		textPaddingRight = (int) typeArray.getDimension(3, Utils.dipToPx(getContext(), 8));
		textPaddingTop = (int) typeArray.getDimension(4, Utils.dipToPx(getContext(), 5));
		texPaddingBottom = (int) typeArray.getDimension(5, Utils.dipToPx(getContext(), 5));
		typeArray.recycle();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: a view 1000 px wide with a textright dimen of 20 px gives mWidth 1020.
		mWidth = (int) context.getResources().getDimension(R.dimen.textright) + w;
		
	}

	/**
	 * Rebuilds all children from mTags using item_tagview3. Each tag gets view id listIndex,
	 * counting from 1. total is the running row width, index_header is the id of the current row's
	 * first view, used for ALIGN_TOP, and index_bottom is the id that the next row is placed
	 * BELOW.
	 */
	@SuppressLint("InflateParams")
	private void drawTags() {
		if (!mInitialized)
			return;
		// Clearing first lets each redraw reuse ids from 1 without clashing with views from the
		// last run.
		removeAllViews();
		
		float total = getPaddingLeft() + getPaddingRight();//左间间距
		int listIndex = 1;
		int index_bottom = 1;
		int index_header = 1;
		Tag tag_pre = null;
	
		for (final Tag tag : mTags) {
			// position is fixed here for the click closures, so listeners get the tag's index in
			// mTags, which is its view id minus one.
			final int position = listIndex - 1;
			// The item is inflated with no parent, so its root's own layout params are dropped,
			// and tagParam below decides its placement.
			View tagLayout = mInflater.inflate(R.layout.item_tagview3, null);
			tagLayout.setId(listIndex);
			tagLayout.setBackgroundColor(getResources().getColor(R.color.white));
			TextView tagView = (TextView) tagLayout.findViewById(R.id.tv_tag_item_contain);
			ImageView tagDelete = (ImageView) tagLayout.findViewById(R.id.tv_tag_item_delete);


			tagLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagview_ondelete));
			tagView.setText(tag.text);

			// Text longer than three characters is sized to its measured width plus the
			// textpadding dimen. Shorter text uses the fixed textwith dimen, so all short tags
			// share one width.
			if (tagView.getText().toString().length() > 3) {
				tagView.setWidth((int) (tagView.getPaint().measureText(tag.text) + context.getResources().getDimension(R.dimen.textpadding)));
			} else {
				tagView.setWidth((int) context.getResources().getDimension(R.dimen.textwith));
			}

			if(tag.text.equals(place)){
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagview_ondelete));
				tagView.setTextColor(getResources().getColor(R.color.white));
				this.tagView = tagView;
			}else{
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagview_article_added));
				tagView.setTextColor(getResources().getColor(R.color.blue_top));
			
			}
			
			tagLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onTagClick(tag, position);
					}
				}
			});

			// Only the tag whose text equals preDelete makes its delete icon visible and
			// clickable; the others keep whatever visibility the layout gives the icon.
			if(preDelete.equals(tag.text)){
				 tagDelete.setVisibility(View.VISIBLE);
				 tagDelete.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mDeleteListener != null) {
								mDeleteListener.onTagDeleted(tag, position);
							}
						}
				  });
			 }

			LayoutParams tagParam;
			
			float tagWidth;
			// tagWidth is an estimate used only to break rows, not to size the view. The dp5 term
			// matches the right margin set on tagParam below.
			if (tagView.getText().toString().length() > 3) {
				tagWidth = tagView.getPaint().measureText(tag.text) + context.getResources().getDimension(R.dimen.textpadding) +
						(int) context.getResources().getDimension(R.dimen.dp5);
			} else {
				tagWidth = context.getResources().getDimension(R.dimen.textwith) +
						(int) context.getResources().getDimension(R.dimen.textright) + (int) context.getResources().getDimension(R.dimen.dp5);
			}
			// 显示删除按钮时加宽
			if(preDelete.equals(tag.text)){
				tagWidth += (int) context.getResources().getDimension(R.dimen.textpadding);
			}
			tagParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tagParam.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dp5), 0);
			tagParam.bottomMargin = lineMargin;
			
			// A tag that does not head its row wraps when the running row width plus this tag plus 2dp, minus the textright
			// dimen, reaches mWidth. mWidth itself was widened by textright in onSizeChanged, so
			// that dimen cancels out against the view width.
			float all = total + tagWidth + Utils.dipToPx(getContext(), 2) - (int) context.getResources().getDimension(R.dimen.textright);
			// Example: with w 1000 and textright 20, mWidth is 1020. A running total of 900 plus a
			// tagWidth of 120 plus a 2dp value of 4, minus 20, gives 1004 and stays on the row. A
			// tagWidth of 140 gives 1024 and wraps. A row's first tag never wraps, however wide it
			// is.
			if (mWidth <= all && listIndex != index_header) {
				
				tagParam.addRule(BELOW, index_bottom);
				total = getPaddingLeft() + getPaddingRight();//第二行开始时，重新置间隔
				 
				// The chained assignment leaves listIndex unchanged and makes this tag both the
				// header and the BELOW anchor of the new row, so the later tags on that row align
				// their tops with it.
				listIndex = index_bottom = index_header = listIndex;//更新索引   
				 
				
			} else {

				// Tags that are not the row header also sit RIGHT_OF the previous id and add
				// tagMargin to the running width.
				tagParam.addRule(ALIGN_TOP, index_header);

				if (listIndex != index_header) {

					tagParam.addRule(RIGHT_OF, listIndex - 1);
					tagParam.leftMargin = tagMargin;
					total += tagMargin;
					// When this tag's tagTextSize is larger than the previous tag's, it becomes
					// the view the next row sits BELOW. Only neighbours are compared, not the
					// row's maximum.
					if (tag_pre != null && tag_pre.tagTextSize < tag.tagTextSize) {
						index_bottom = listIndex;
					}
				} 

			}
			total += tagWidth;

			addView(tagLayout, tagParam);
			tag_pre = tag;
			listIndex++;
		}

	}
	
	

	/**
	 * Same placement loop as drawTags, using item_new_tagview with no delete icon and no place
	 * highlight. Colours follow tag.isAdded, and tagWidth adds textright where drawTags adds dp5.
	 */
	@SuppressLint("InflateParams")
	private void drawTags2() {
		if (!mInitialized)
			return;
		removeAllViews();
		
		float total = getPaddingLeft() + getPaddingRight();//左间间距
		int listIndex = 1;
		int index_bottom = 1;
		int index_header = 1;
		Tag tag_pre = null;
		for (final Tag tag : mTags) {
			final int position = listIndex - 1;
			View tagLayout = mInflater.inflate(R.layout.item_new_tagview, null);
			tagLayout.setId(listIndex);
			tagLayout.setBackgroundColor(getResources().getColor(R.color.white));
			TextView tagView = (TextView) tagLayout.findViewById(R.id.tv_tag_item_contain);

			tagView.setText(tag.text);

			if (tagView.getText().toString().length() > 3) {
				tagView.setWidth((int) (tagView.getPaint().measureText(tag.text) + context.getResources().getDimension(R.dimen.textpadding)));
			} else {
				tagView.setWidth((int) context.getResources().getDimension(R.dimen.textwith));
			}

			if(tag.isAdded){
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tagview_article_added));
				tagView.setTextColor(getResources().getColor(R.color.blue_top));
			}else{
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_border));
				tagView.setTextColor(getResources().getColor(R.color.futi_gray_));
				
			}
			
			tagLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onTagClick(tag, position);
					}
				}
			});

			LayoutParams tagParam;
			float tagWidth;
			if (tagView.getText().toString().length() > 3) {
				tagWidth = tagView.getPaint().measureText(tag.text) + (int) context.getResources().getDimension(R.dimen.textpadding) + 
						(int) context.getResources().getDimension(R.dimen.textright);
			} else {
				tagWidth = context.getResources().getDimension(R.dimen.textwith) +
						(int) context.getResources().getDimension(R.dimen.textright);
			}
			tagParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tagParam.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dp5), 0);
			tagParam.bottomMargin = lineMargin;
			
			float all = total + tagWidth + Utils.dipToPx(getContext(), 2) - (int) context.getResources().getDimension(R.dimen.textright);
			// Unlike drawTags, this test has no row-header check, so a tag that overflows on its
			// own also takes the BELOW branch.
			if (mWidth <= all) {
				
				tagParam.addRule(RelativeLayout.BELOW, index_bottom);
				total = getPaddingLeft() + getPaddingRight();//第二行开始时，重新置间隔
				 
				listIndex = index_bottom = index_header = listIndex;//更新索引 
				 
				
			} else {

				tagParam.addRule(RelativeLayout.ALIGN_TOP, index_header);

				if (listIndex != index_header) {

					tagParam.addRule(RIGHT_OF, listIndex - 1);
					tagParam.leftMargin = tagMargin;
					total += tagMargin;
					if (tag_pre != null && tag_pre.tagTextSize < tag.tagTextSize) {
						index_bottom = listIndex;
					}
				} 

			}
			total += tagWidth;

			addView(tagLayout, tagParam);
			tag_pre = tag;
			listIndex++;
		}
	}
	/**
	 * Variant of drawTags2 that fixes item height to the dp35 dimen and uses the article_labels
	 * drawables. drawTagAgainForLabels calls it directly, whatever the type.
	 */
	@SuppressLint("InflateParams")
	private void drawTagsArticleLabels() {
		if (!mInitialized)
			return;
		removeAllViews();
		
		float total = getPaddingLeft() + getPaddingRight();//左间间距
		int listIndex = 1;
		int index_bottom = 1;
		int index_header = 1;
		Tag tag_pre = null;
		for (final Tag tag : mTags) {
			final int position = listIndex - 1;
			View tagLayout = mInflater.inflate(R.layout.item_new_tagview, null);
			tagLayout.setId(listIndex);
			tagLayout.setBackgroundColor(getResources().getColor(R.color.white));
			TextView tagView = (TextView) tagLayout.findViewById(R.id.tv_tag_item_contain);

			tagView.setText(tag.text);
			tagView.setHeight((int) context.getResources().getDimension(R.dimen.dp35));

			if (tagView.getText().toString().length() > 3) {
				tagView.setWidth((int) (tagView.getPaint().measureText(tag.text) + context.getResources().getDimension(R.dimen.textpadding)));
			} else {
				tagView.setWidth((int) context.getResources().getDimension(R.dimen.textwith));
			}

			if(tag.isAdded){
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.article_labels_added));
				tagView.setTextColor(getResources().getColor(R.color.white));
			
			}else{
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.article_labels_added_not));
				tagView.setTextColor(getResources().getColor(R.color.umeng_socialize_text_share_content));
			
			}
			
			tagLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onTagClick(tag, position);
					}
				}
			});

			LayoutParams tagParam;
			float tagWidth;
			if (tagView.getText().toString().length() > 3) {
				tagWidth = tagView.getPaint().measureText(tag.text) + (int) context.getResources().getDimension(R.dimen.textpadding) + 
						(int) context.getResources().getDimension(R.dimen.textright);
			} else {
				tagWidth = context.getResources().getDimension(R.dimen.textwith) +
						(int) context.getResources().getDimension(R.dimen.textright);
			}
			tagParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tagParam.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dp5), 0);
			tagParam.bottomMargin = lineMargin;
			
			float all = total + tagWidth + Utils.dipToPx(getContext(), 2) - (int) context.getResources().getDimension(R.dimen.textright);
			if (mWidth <= all) {
				
				tagParam.addRule(RelativeLayout.BELOW, index_bottom);
				total = getPaddingLeft() + getPaddingRight();//第二行开始时，重新置间隔
				 
				listIndex = index_bottom = index_header = listIndex;//更新索引 
				 
				
			} else {

				tagParam.addRule(RelativeLayout.ALIGN_TOP, index_header);

				if (listIndex != index_header) {

					tagParam.addRule(RIGHT_OF, listIndex - 1);
					tagParam.leftMargin = tagMargin;
					total += tagMargin;
					if (tag_pre != null && tag_pre.tagTextSize < tag.tagTextSize) {
						index_bottom = listIndex;
					}
				} 

			}
			total += tagWidth;

			addView(tagLayout, tagParam);
			tag_pre = tag;
			listIndex++;
		}
	}
	
	/**
	 * Partner destination style: gray_f5 item background, text size from the textsi2 dimen in
	 * pixels, row breaks as in drawTags2, but at most two rows.
	 */
	@SuppressLint("InflateParams")
	private void drawTagsPartnerDestination() {
		if (!mInitialized)
			return;
		removeAllViews();
		float total = getPaddingLeft() + getPaddingRight();//左间间距
		int listIndex = 1;
		int index_bottom = 1;
		int index_header = 1;
		Tag tag_pre = null;
		int lineNumber = 1;
		for (final Tag tag : mTags) {
			final int position = listIndex - 1;
			View tagLayout = mInflater.inflate(R.layout.item_new_tagview, null);
			tagLayout.setId(listIndex);
			tagLayout.setBackgroundColor(getResources().getColor(R.color.gray_f5));
			TextView tagView = (TextView) tagLayout.findViewById(R.id.tv_tag_item_contain);
			tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsi2));
			tagView.setText(tag.text);
			tagView.setHeight((int) context.getResources().getDimension(R.dimen.dp35));
			if (tagView.getText().toString().length() > 3) {
				tagView.setWidth((int) (tagView.getPaint().measureText(tag.text) + context.getResources().getDimension(R.dimen.textpadding)));
			} else {
				tagView.setWidth((int) context.getResources().getDimension(R.dimen.textwith));
			}
			if(tag.isAdded){
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.article_labels_added));
				tagView.setTextColor(getResources().getColor(R.color.white));
			
			}else{
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.partner_list_destination_background));
				tagView.setTextColor(getResources().getColor(R.color.black));
			
			}
			tagLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onTagClick(tag, position);
					}
				}
			});
			LayoutParams tagParam;
			float tagWidth;
			if (tagView.getText().toString().length() > 3) {
				tagWidth = tagView.getPaint().measureText(tag.text) + (int) context.getResources().getDimension(R.dimen.textpadding) + 
						(int) context.getResources().getDimension(R.dimen.textright);
			} else {
				tagWidth = context.getResources().getDimension(R.dimen.textwith) +
						(int) context.getResources().getDimension(R.dimen.textright);
			}
			tagParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tagParam.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dp5), 0);
			tagParam.bottomMargin = lineMargin;
			float all = total + tagWidth + Utils.dipToPx(getContext(), 2) - (int) context.getResources().getDimension(R.dimen.textright);
			if (mWidth <= all) {
				// Example: the first wrap raises lineNumber from 1 to 2. The next wrap returns
				// before this tag is added, so views already added stay and the rest of mTags is
				// skipped.
				if(lineNumber>1)return;//最多显示两行
				tagParam.addRule(RelativeLayout.BELOW, index_bottom);
				total = getPaddingLeft() + getPaddingRight();//第二行开始时，重新置间隔
				listIndex = index_bottom = index_header = listIndex;//更新索引 
				lineNumber++;
			} else {
				tagParam.addRule(RelativeLayout.ALIGN_TOP, index_header);
				if (listIndex != index_header) {
					tagParam.addRule(RIGHT_OF, listIndex - 1);
					tagParam.leftMargin = tagMargin;
					total += tagMargin;
					if (tag_pre != null && tag_pre.tagTextSize < tag.tagTextSize) {
						index_bottom = listIndex;
					}
				} 
			}
			total += tagWidth;
			addView(tagLayout, tagParam);
			tag_pre = tag;
			listIndex++;
		}
	}
	private int phoneWid_ = 0;
	private float phoneDestiny_ = 0;
	/**
	 * Read only by drawTagsPartnerDestinationAverage, so it must be called before a type 305 draw.
	 * Left at 0, the width becomes 0 minus the margins, so widthAverage comes out negative.
	 */
	public void setPhoneWidthAndDensity(int phoneWidth,float phoneDensity){
		phoneWid_ = phoneWidth;
		phoneDestiny_ = phoneDensity;
	}
	
	/**
	 * Fixed grid for type 305: every item is widthAverage wide, four per row, two rows at most.
	 * Breaks depend on position only, not on measured text.
	 */
	@SuppressLint("InflateParams")
	private void drawTagsPartnerDestinationAverage() {
		if (!mInitialized)
			return;
		removeAllViews();
		float total = getPaddingLeft() + getPaddingRight();//左间间距
		int listIndex = 1;
		int index_bottom = 1;
		int index_header = 1;
		Tag tag_pre = null;
		
		//加上左右的间距计算，每行四个等宽
		float widthAverage = (phoneWid_ - 2*context.getResources().getDimension(R.dimen.dp10) - 4*context.getResources().getDimension(R.dimen.dp5))/4;
		// Example: a density of 3.0 gives 7.5, which the int casts below truncate to 7 px on each
		// side.
		float paddingAvarage = 10*phoneDestiny_/4;    		
    	
    		Log.i("result4", " phoneWid_=" + phoneWid_ + "phoneDestiny_=" + phoneDestiny_);
    		Log.i("result4", " dimen=" + context.getResources().getDimension(R.dimen.dp5));
    		Log.i("result4", " widthAverage=" + widthAverage + " paddingAvarage=" + paddingAvarage );
    		
		for (final Tag tag : mTags) {
			final int position = listIndex - 1;
			View tagLayout = mInflater.inflate(R.layout.item_new_tagview, null);
			tagLayout.setId(listIndex);
			tagLayout.setBackgroundColor(getResources().getColor(R.color.gray_f5));
			TextView tagView = (TextView) tagLayout.findViewById(R.id.tv_tag_item_contain);
			tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsi2));
			tagView.setText(tag.text);
			tagView.setHeight((int) context.getResources().getDimension(R.dimen.dp35));
			if (tagView.getText().toString().length() > 3) {
				tagView.setWidth((int) widthAverage);
			} else {
				tagView.setWidth((int) widthAverage);
			}
			
			// Single line with an end ellipsis, so text longer than the fixed width is cut off
			// instead of growing the tag.
			tagView.setSingleLine();
			tagView.setEllipsize(TextUtils.TruncateAt.END);
			tagView.setPadding((int)paddingAvarage, 0, (int)paddingAvarage, 0);
			
			
			if(tag.isAdded){
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.article_labels_added));
				tagView.setTextColor(getResources().getColor(R.color.white));
			
			}else{
				tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.partner_list_destination_background));
				tagView.setTextColor(getResources().getColor(R.color.black));
			
			}
			tagLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onTagClick(tag, position);
					}
				}
			});
			LayoutParams tagParam;
			float tagWidth;
			// tagWidth still feeds total, but total does not decide breaks in this routine;
			// listIndex does.
			if (tagView.getText().toString().length() > 3) {
				tagWidth = tagView.getPaint().measureText(tag.text) + (int) context.getResources().getDimension(R.dimen.textpadding) + 
						(int) context.getResources().getDimension(R.dimen.textright);
			} else {
				tagWidth = context.getResources().getDimension(R.dimen.textwith) +
						(int) context.getResources().getDimension(R.dimen.textright);
			}
			
			// The layout width is set to widthAverage instead of WRAP_CONTENT, which keeps the
			// four columns equal.
			tagParam = new RelativeLayout.LayoutParams((int) widthAverage, LayoutParams.WRAP_CONTENT);
			tagParam.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dp5), 0);
			tagParam.bottomMargin = lineMargin;
			float all = total + tagWidth + Utils.dipToPx(getContext(), 2) - (int) context.getResources().getDimension(R.dimen.textright);
			
			// 最多两行，每行四个
			if (listIndex == 9) return;
			
			// listIndex runs 1 to 8, untouched by the chained assignment. Tags 1–4 fill row one,
			// tag 5 starts row two BELOW index_bottom (id 1 unless a larger tagTextSize moved it),
			// and tags 6–8 follow it.
			if (listIndex == 5) {
				tagParam.addRule(RelativeLayout.BELOW, index_bottom);
				total = getPaddingLeft() + getPaddingRight();//第二行开始时，重新置间隔
				listIndex = index_bottom = index_header = listIndex;//更新索引 
			} else {
				tagParam.addRule(RelativeLayout.ALIGN_TOP, index_header);
				if (listIndex != index_header) {
					tagParam.addRule(RIGHT_OF, listIndex - 1);
					tagParam.leftMargin = tagMargin;
					total += tagMargin;
					if (tag_pre != null && tag_pre.tagTextSize < tag.tagTextSize) {
						index_bottom = listIndex;
					}
				} 
			}
			total += tagWidth;
			addView(tagLayout, tagParam);
			tag_pre = tag;
			listIndex++;
		}
	}
	
	
	
	

	/**
	 * Builds a two-state background from the tag's colours and radius. The pressed state is added
	 * before the empty state set, because StateListDrawable uses the first entry that matches, and
	 * the empty set matches every state.
	 */
	private StateListDrawable getSelector(Tag tag) {
		StateListDrawable states = new StateListDrawable();
		GradientDrawable gd_normal = new GradientDrawable();
		gd_normal.setColor(tag.layoutColor);
		gd_normal.setCornerRadius(tag.radius);
		GradientDrawable gd_press = new GradientDrawable();
		gd_press.setColor(tag.layoutColorPress);
		gd_press.setCornerRadius(tag.radius);
		states.addState(new int[] { android.R.attr.state_pressed }, gd_press);
		states.addState(new int[] {}, gd_normal);
		return states;
	}

	/**
	 * Only appends. After the first layout pass, nothing is shown until drawTagAgain runs.
	 */
	public void add(Tag tag) {
		mTags.add(tag);
	}
	/**
	 * A null or empty list is ignored and the current tags are kept. Otherwise the caller's list
	 * is stored as is, with no copy.
	 */
	public void setTagList(List<Tag> ll) {
		if(ll != null&&ll.size() != 0)
		mTags = ll;
	}

	public List<Tag> getTags() {
		return mTags;
	}
	/**
	 * Same dispatch on type as the layout listener. Before the first layout pass, every branch
	 * returns at once.
	 */
	public void drawTagAgain(){
		if(type == 1)
			drawTags();
		else if(type == 2){
		drawTags2();
		}
		else if(type == 303){
			drawTagsArticleLabels();
		}else if(type == 304){
			drawTagsPartnerDestination();
		}else if(type == 305){
			drawTagsPartnerDestinationAverage();
		}else{
			drawTags2();
		}
	}
public void drawTagAgainForLabels(){
	drawTagsArticleLabels();
	}
	/**
	 * An out-of-range position throws, as List.get does.
	 */
	public boolean getDeleteAble(int position){
		Tag t = mTags.get(position);
		return t.isDeletable;
	}
	/**
	 * Clears the list in place, which also empties a list passed to setTagList. No redraw happens
	 * here.
	 */
	public void setTagsClear() {
		if(mTags != null)
		mTags.clear();
	}

	/**
	 * Removes by index, then redraws at once. Only types 1, 2 and 303 have their own branch here;
	 * any other type, 304 and 305 included, redraws with drawTags2.
	 */
	public void remove(int position) {
		mTags.remove(position);
		if(type == 1)
			drawTags();
		else if(type == 2)
		drawTags2();
		else if(type == 303){
			drawTagsArticleLabels();
		}
		else
			drawTags2();
	}

	public int getLineMargin() {
		return lineMargin;
	}
	public void setpreDeletePlace(String place) {
		preDelete = (place == null ? "" : place);
	}
	public String getpreDeletePlace() {
		if(preDelete == null)
			preDelete = "";
		return preDelete;
	}
	/**
	 * Passes the value through Utils.dipToPx, whereas setLineMarginA stores the float directly,
	 * truncated to int.
	 */
	public void setLineMargin(float lineMargin) {
		this.lineMargin = Utils.dipToPx(getContext(), lineMargin);
	}
		public void setLineMarginA(float lineMargin) {
			this.lineMargin = (int)lineMargin;
		}

	public int getTagMargin() {
		return tagMargin;
	}

	public void setTagMargin(float tagMargin) {
		this.tagMargin = Utils.dipToPx(getContext(), tagMargin);
	}

	public int getTextPaddingLeft() {
		return textPaddingLeft;
	}

	public void setTextPaddingLeft(float textPaddingLeft) {
		this.textPaddingLeft = Utils.dipToPx(getContext(), textPaddingLeft);
	}

	public int getTextPaddingRight() {
		return textPaddingRight;
	}

	public void setTextPaddingRight(float textPaddingRight) {
		this.textPaddingRight = Utils.dipToPx(getContext(), textPaddingRight);
	}

	public int getTextPaddingTop() {
		return textPaddingTop;
	}

	public void setTextPaddingTop(float textPaddingTop) {
		this.textPaddingTop = Utils.dipToPx(getContext(), textPaddingTop);
	}
	/**
	 * Writes the same field with the same conversion as setTextPaddingTop.
	 */
	public void setTextPaddingTopLabels(float textPaddingTop) {
		this.textPaddingTop = Utils.dipToPx(getContext(), textPaddingTop);
	}

	public int getTexPaddingBottom() {
		return texPaddingBottom;
	}

	public void setTexPaddingBottom(float texPaddingBottom) {
		this.texPaddingBottom = Utils.dipToPx(getContext(), texPaddingBottom);
	}
	/**
	 * Writes the same field with the same conversion as setTexPaddingBottom.
	 */
	public void setTexPaddingBottomLabels(float texPaddingBottom) {
		this.texPaddingBottom = Utils.dipToPx(getContext(), texPaddingBottom);
	}

	public void setOnTagClickListener(OnTagClickListener clickListener) {
		mClickListener = clickListener;
	}

	public void setOnTagDeleteListener(OnTagDeleteListener deleteListener) {
		mDeleteListener = deleteListener;
	}
	/**
	 * Takes effect on the next draw. It must be set before the first layout pass for the listener
	 * to use it.
	 */
	public void setType(int type){
		this.type = type; 
	}
	public void setbg(int type){
		this.bg = type; 
	}
	/**
	 * Example: w 1000 gives mWidth 900. A later onSizeChanged replaces this value.
	 */
	public void setWith(int w){
		this.mWidth = w - 100;
	}
	/**
	 * Read by drawTags when it compares text, so the change shows on the next draw.
	 */
	public void setPlace(String place){
		this.place = place;
	}
	

}
