package com.mvc.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.info.Info;

/**
 * A user name link in a text: a click opens that user's page.
 *@param str::此内容代表具体内容
 *@param context::用当前类
 */
public class ToastManager extends ClickableSpan{	
	 Info info;
	 Intent intent;
	 String str;
	 Context context;
	/**
	 * str is the uid of the user whose page DynamicPersionPageActivity opens on click.
	 */
	public ToastManager(String str,Context context){
		this.str = str;
		this.context = context;
	}
	
	public void updateDrawState(TextPaint tPaint) {
	    tPaint.setUnderlineText(false);
	}// 去掉下划线
	@Override
	public void onClick(View view) {	
		info = new Info();
		info.setUid(str);
		// flag is set to "是" before the page is opened.
		info.flag = "是";
		intent = new Intent(context, DynamicPersionPageActivity.class);
		intent.putExtra("info", info);
		// context must be able to start an activity directly; a non-activity context needs
		// FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(intent);	
	} 
	}
