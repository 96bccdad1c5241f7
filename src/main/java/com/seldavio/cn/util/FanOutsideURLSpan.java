/*
 * Makes a span of text clickable without an underline; a click opens FanBrowser with the span's
 * url and place as the "url" and "place" extras, started from the Context given to the
 * constructor.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mvc.activity.FanBrowser;

public class FanOutsideURLSpan extends ClickableSpan {
	String url;
	Context context;
	Intent intent;
	String place;
	public FanOutsideURLSpan(String url,Context context,String place) {
		super();
		this.url = url;
		this.context = context;
		this.place = place;
	}

	@Override
	public void updateDrawState(TextPaint tPaint) {
		tPaint.setUnderlineText(false);// 去掉下划线

	}

	@Override
	public void onClick(View view) {
		
		// A new Intent is built on each click and kept in the field, so it always holds the latest
		// click's extras.
		intent  = new Intent(context,FanBrowser.class);
		intent.putExtra("url", url);
		intent.putExtra("place", place);
		context.startActivity(intent);
	}

}
