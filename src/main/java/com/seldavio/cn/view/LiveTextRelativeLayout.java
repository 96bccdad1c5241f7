/*
 * Shows a list of Info topics as clickable text chips and wraps them onto new rows when a row
 * would get too wide. Each call clears the old chips, inflates one view per item and gives it the
 * id position+1. It places each chip with RelativeLayout rules that point to the previous chip's
 * id, or to the first chip of the current row. The row limit is the display width minus dp10,
 * worked out once in the constructor. Tapping any chip opens PlLiveTagActivity with that chip's
 * Info. The two public methods differ only in layout, text decoration and colour.
 */
package com.seldavio.cn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.PlLiveTagActivity;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;

import java.util.List;

public class LiveTextRelativeLayout extends RelativeLayout {

	public LiveTextRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mInflater = LayoutInflater.from(context);
		initWidth();
	}

	public LiveTextRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		initWidth();
	}
	public LiveTextRelativeLayout(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
		initWidth();
	}
	/**
	 * 设置话题标签
	 * @param list
	 */
	@SuppressLint("InflateParams")
	public void setTagText(List<Info> list){
		// Clearing first keeps repeated calls from stacking chips, and lets the ids restart at 1
		// without clashing with older views.
		removeAllViews();
		if(list==null||list.size()==0){
			setVisibility(View.GONE);
		}else{
			setVisibility(View.VISIBLE);
			int line=0;
			float lineWith=0;
			for(int i=0;i<list.size();i++){
				final Info info=list.get(i);
				 View v=mInflater.inflate(R.layout.pl_live_ht_text, null);
				 TextView sdv=(TextView) v.findViewById(R.id.pl_live_text);
				 RelativeLayout.LayoutParams pm=new RelativeLayout.LayoutParams(
						 RelativeLayout.LayoutParams.WRAP_CONTENT,
						 RelativeLayout.LayoutParams.WRAP_CONTENT);
				 // Ids start at 1 so that the value 0 in line can mean "still on the first row".
				 // The rules below refer to id i, which is the previous chip.
				 v.setId(i+1);
				 String name=info.getLive_ht_name();
				 if(i==0){
					 name="#   "+name;
				 }
				 sdv.setText(name);
				 // Only the text drawn with the TextView's paint is measured, so padding or
				 // background from the inflated layout is not counted toward the row width.
				 float textWith=sdv.getPaint().measureText(sdv.getText().toString());
				 if(i!=0){
					pm.leftMargin= (int) getResources().getDimension(R.dimen.dp10);
					float nowWith=lineWith+pm.leftMargin+textWith;
				    // The running width of the line plus this chip's margin and text width is
				    // compared with the limit, so a chip wraps when it would pass the end of the
				    // line.
				    if (nowWith>width) {
						// The chip goes below the previous chip and has no RIGHT_OF rule, so it
						// starts a new row at the left edge with only its margin. Its id becomes
						// the row anchor. For example, with width 1070, lineWith 1000, margin 30
						// and text 60, the total is 1090, which is over the limit, so the chip
						// wraps and the row restarts at 90.
						pm.addRule(RelativeLayout.BELOW,i);
						line=v.getId();
						nowWith=pm.leftMargin+textWith;
					}else{
						// On rows after the first, a chip needs BELOW the row's anchor as well as
						// RIGHT_OF the previous chip, or it would sit on the first row's line.
						if(line!=0){
							pm.addRule(RelativeLayout.BELOW,line);
						}
						pm.addRule(RelativeLayout.RIGHT_OF,i);
					}
					lineWith=nowWith;
				 }else{
					// The first chip has no left margin, so the row starts with just its text
					// width.
					lineWith=textWith;
				 }
                 v.setLayoutParams(pm);
                 v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getContext(),PlLiveTagActivity.class);
						// The final local info is captured per iteration, so each chip opens its
						// own item.
						intent.putExtra("info", info);
						getContext().startActivity(intent);
					}
				});
				addView(v);
			}
		}
	}
	/**
	 * 设置话题标签
	 * @param list
	 */
	@SuppressLint("InflateParams")
	public void setTagTextInDynamic(List<Info> list){
		removeAllViews();
		if(list==null||list.size()==0){
			setVisibility(View.GONE);
		}else{
			setVisibility(View.VISIBLE);
			int line=0;
			float lineWith=0;
			for(int i=0;i<list.size();i++){
				final Info info=list.get(i);
				 View v=mInflater.inflate(R.layout.dynamic_tag_view, null);
				 TextView sdv=(TextView) v.findViewById(R.id.tv_dynamic_concern);
				 RelativeLayout.LayoutParams pm=new RelativeLayout.LayoutParams(
						 RelativeLayout.LayoutParams.WRAP_CONTENT,
						 RelativeLayout.LayoutParams.WRAP_CONTENT);
				 v.setId(i+1);
				 String name=info.getLive_ht_name();
				 // Only the last chip gets the trailing dots.
				 if(i==list.size()-1){
					 name=name+"  \u00b7\u00b7\u00b7";
				 }
				 sdv.setTextColor(Color.parseColor("#333333"));
				 sdv.setText(name);
				 float textWith=sdv.getPaint().measureText(sdv.getText().toString());
				 if(i!=0){
					pm.leftMargin= (int) getResources().getDimension(R.dimen.dp10);
					float nowWith=lineWith+pm.leftMargin+textWith;
				    if (nowWith>width) {
						pm.addRule(RelativeLayout.BELOW,i);
						line=v.getId();
						nowWith=pm.leftMargin+textWith;
					}else{
						if(line!=0){
							pm.addRule(RelativeLayout.BELOW,line);
						}
						pm.addRule(RelativeLayout.RIGHT_OF,i);
					}
					lineWith=nowWith;
				 }else{
					lineWith=textWith;
				 }
                 v.setLayoutParams(pm);
                 v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getContext(),PlLiveTagActivity.class);
						intent.putExtra("info", info);
						getContext().startActivity(intent);
					}
				});
				addView(v);
			}
		}
	}
	/**LayoutInflater*/
	LayoutInflater mInflater;	
	/**
	 * The pixel limit for one row. It comes from the whole display width, not from this view's
	 * measured width.
	 */
	float width;
	/**SharedPreferences*/
	SharedPreferences sp;
	public float getPhoneWidth(){
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		wm .getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	private void initWidth(){
		// Subtracting dp10 leaves room for one margin at the row end.
		width=getPhoneWidth()-getResources().getDimension(R.dimen.dp10);
		sp=getContext().getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
	}
}
