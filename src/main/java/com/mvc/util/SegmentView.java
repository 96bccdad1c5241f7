/*
 * Builds a two-part toggle from two equal-width TextViews placed side by side, with one of them
 * selected at a time. Both constructors store the context and then call initViews, which creates
 * the two texts, styles them from resources and wires their clicks. A click on the unselected part
 * flips the selection and reports position 0 for the left part or 1 for the right to the
 * registered listener. The public setters change text, size or selection directly and never notify
 * that listener.
 */
package com.mvc.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public class SegmentView extends LinearLayout {
	private TextView leftText;
	private TextView rightText;
	private String remindText = "";
	private String informationText = "";
	private onSegmentViewClickListener clickListener;
	Context context;
	public static interface onSegmentViewClickListener {
		void onSegmentViewClick(View view, int position);
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 +
	 * 0.5 = 5.0, so 5 rather than a truncated 4.
	 */
	private static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	private void initViews() {
		setBackgroundDrawable(getResources().getDrawable(R.drawable.segment_white_corner));
		// Reads the context field, so it relies on each constructor assigning this.context before
		// calling initViews.
		remindText = context.getString(R.string.home_new_remind);
		informationText = context.getString(R.string.home_new_information);
		leftText = new TextView(getContext());
		rightText = new TextView(getContext());
		// Zero width with weight 1.0 on both parts makes them share the row width equally.
		leftText.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		rightText.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		leftText.setText(remindText);
		rightText.setText(informationText);
		XmlResourceParser colors = getResources().getXml(R.drawable.seg_text_color_selector);
		try {
			// Any failure while parsing the selector is swallowed and the texts keep their default
			// color; the parser is closed in finally either way.
			ColorStateList colorList = ColorStateList.createFromXml(getResources(), colors);
			leftText.setTextColor(colorList);
			rightText.setTextColor(colorList);
		} catch (Exception e) {
		} finally {
			colors.close();
		} 
		leftText.setGravity(Gravity.CENTER);
		rightText.setGravity(Gravity.CENTER);
		leftText.setPadding(5, getResources().getDimensionPixelSize(R.dimen.tab_home), 5, getResources().getDimensionPixelSize(R.dimen.tab_home));;
		rightText.setPadding(5, getResources().getDimensionPixelSize(R.dimen.tab_home), 5, getResources().getDimensionPixelSize(R.dimen.tab_home));
		// Must come after both TextViews exist, since setSegmentTextSize writes to both.
		setSegmentTextSize(15);
		leftText.setBackgroundResource(R.drawable.seg_left);
		rightText.setBackgroundResource(R.drawable.seg_right);
		// The left part starts selected, matching position 0.
		leftText.setSelected(true);
		// Clears any existing children so only the two parts remain.
		removeAllViews();
		addView(leftText);
		addView(rightText);
		invalidate();
		
		leftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the part that is already selected returns early, so the listener only
				// hears about real changes.
				if (leftText.isSelected())
					return;
				leftText.setSelected(true);
				rightText.setSelected(false);
				if (clickListener != null)
					clickListener.onSegmentViewClick(leftText, 0);
			}
		});
		

		rightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightText.isSelected())
					return;
				rightText.setSelected(true);
				leftText.setSelected(false);
				if (clickListener != null)
					clickListener.onSegmentViewClick(rightText, 1);
			}
		});
	}

	public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
		clickListener = listener;
	}

	public void setSegmentText(CharSequence text, int position) {
		// Any position other than 0 or 1 is ignored.
		if (0 == position)
			leftText.setText(text);
		if (1 == position)
			rightText.setText(text);
	}
	
	public void setSegmentTextSize(int size){
		// Size is in sp units, so it scales with the system font setting.
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * Selects the left part without calling the click listener.
	 */
	public void setTextView1() {
		rightText.setSelected(false);
		leftText.setSelected(true);
	}

	/**
	 * Selects the right part without calling the click listener.
	 */
	public void setTextView2() {
		rightText.setSelected(true);
		leftText.setSelected(false);
	}
	
	public void setText_(String a,String b){
		leftText.setText(a);
		rightText.setText(b);
	}

	public SegmentView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
}
