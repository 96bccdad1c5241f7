/*
 * A clickable text span drawn without an underline. A click opens DetailActivity with an Info
 * whose tid is the span's text and whose old tid is the value given at construction. No new-task
 * flag is set, so the context should be an Activity.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldavio.cn.activity.DetailActivity;
import com.mvc.info.Info;

/**
 *@param str 		::特殊文字中间那几个代表具体内容
 *@param context    ::当前Activity类
 */
public class FanClickableSpan extends ClickableSpan{	
	 Info info;
	 Intent intent;
	 String str;
	 Context context;
	 String oldTid;
	public FanClickableSpan(String str,Context context, String oldTid){
		this.str = str;
		this.context = context;
		this.oldTid = oldTid;
	}
	public void updateDrawState(TextPaint tPaint) {
	    tPaint.setUnderlineText(false);
	}// 去掉下划线
	@Override
	public void onClick(View view) {	
		info = new Info();
		info.setTid(str);
		info.setOldTid(oldTid);
		intent = new Intent(context, DetailActivity.class);
		intent.putExtra("info", info);
		context.startActivity(intent);	
		} 
	}
