/*
 * A two-segment toggle. init builds two equally weighted TextViews in this horizontal
 * LinearLayout, styles them with a shared color selector and left and right backgrounds, and
 * selects the first. Tapping an unselected segment selects it, deselects the other and reports
 * position 0 or 1 to the registered listener. Tapping the segment that is already selected does
 * nothing. setTextView1 and setTextView2 change the selection in code without calling the
 * listener.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

import org.xmlpull.v1.XmlPullParser;

public class SegmentView extends LinearLayout {
	private TextView textView1, textView2;
	private String textStr1 = "";
	private String textStr2 = "";
	Context context;
	private onSegmentViewClickListener listener;
	public SegmentView(Context context) {
		super(context);
		this.context=context;
		init();
	}
	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}

	/**
	 * Both constructors call this, so the two segments exist before any setter runs; the setters
	 * rely on textView1 and textView2 being non-null.
	 */
	private void init() {
        setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.segment_white_corner));
        textStr1=context.getString(R.string.home_new_remind);
        textStr2=context.getString(R.string.home_new_information);
        textView1 = new TextView(getContext());
        textView2 = new TextView(getContext());
        // Width 0 with weight 1 splits the row evenly between the two segments, whatever the
        // length of their text.
        LayoutParams params1 = new LayoutParams(0,LayoutParams.WRAP_CONTENT, 1);
        LayoutParams params2 = new LayoutParams(0,LayoutParams.WRAP_CONTENT, 1);
        textView1.setLayoutParams(params1);
        textView2.setLayoutParams(params2);
        textView1.setText(textStr1);
        textView2.setText(textStr2);

        // The same ColorStateList is given to both segments so their text color follows the
        // selected state. If parsing the XML throws, the segments keep their default text color.
        XmlPullParser xrp = getResources().getXml(R.drawable.seg_text_color_selector);
        try {
            ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
            textView1.setTextColor(csl);
            textView2.setTextColor(csl);
        } catch (Exception e) {
        }

        textView1.setGravity(Gravity.CENTER);
        textView2.setGravity(Gravity.CENTER);
        // Horizontal padding is 5 raw pixels, while vertical padding comes from a dimension
        // resource.
        textView1.setPadding(5, getResources().getDimensionPixelSize(R.dimen.tab_home), 5, getResources().getDimensionPixelSize(R.dimen.tab_home));
        textView2.setPadding(5, getResources().getDimensionPixelSize(R.dimen.tab_home), 5, getResources().getDimensionPixelSize(R.dimen.tab_home));
        setSegmentTextSize(15);
        textView1.setBackgroundResource(R.drawable.seg_left);
        textView2.setBackgroundResource(R.drawable.seg_right);
        // Only the first segment starts selected, so exactly one segment is selected from the
        // start and the click handlers keep it that way.
        textView1.setSelected(true);
        // Children are cleared before the two segments are added, so the layout holds exactly
        // these two views.
        removeAllViews();
        addView(textView1);
        addView(textView2);
        invalidate();
        textView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This guard stops repeat callbacks when the user taps the segment that is already
				// active.
				if (!textView1.isSelected()) {
					textView1.setSelected(true);
					textView2.setSelected(false);
					if (listener != null) {
						listener.onSegmentViewClick(textView1, 0);
					}
				}

			}
		});
        textView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!textView2.isSelected()) {
					textView2.setSelected(true);
					textView1.setSelected(false);
					if (listener != null) {
						listener.onSegmentViewClick(textView2, 1);
					}
				}

			}
		});
	}


    public void setTextView2() {
        textView2.setSelected(true);
        textView1.setSelected(false);
    }

    public void setTextView1() {
        textView2.setSelected(false);
        textView1.setSelected(true);
    }

    public void setSegmentTextSize(int sp) {
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

   
    public void setText_(String str1,String str2) {
       textView1.setText(str1);
       textView2.setText(str2);
    }


    /**
     * dp 转 px
     *
     * @param context
     * @param dp
     * @return
     */
    private static int dp2Px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 1.5
        // gives 15.5, truncated to 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }

    public static interface onSegmentViewClickListener {
        void onSegmentViewClick(View view, int position);
    }
    
    
	
	 /**
	  * Positions other than 0 or 1 are ignored. Unlike a click, this changes only the label, not
	  * the selection.
	  */
	 public void setSegmentText(CharSequence text, int segmentPosition) {
	       if (segmentPosition==0) {
			textView1.setText(text);
		}
	       if (segmentPosition==1) {
			textView2.setText(text);
	       }
	    }
	
}
