/*
 * A clickable text span that opens CoordDetailActivity for the place encoded in an Info's coord
 * head classify string. onClick splits that string at its first hyphen into a category and an id.
 * It maps the category to a numeric origin code and passes a fresh Info as the "coord" extra.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvabex.app.R;
import com.lorvinix.view.CoordDetailActivity;
import com.mvc.info.Info;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MclickableSpan extends ClickableSpan{
	
	Context context = null;
	Info info = null;
	
	public MclickableSpan(Context context, Info info){
		this.context = context;
		this.info = info;
	}

	@Override
	public void onClick(View widget) {
		String str = info.getCoord_head_classify();
		Pattern pattern = Pattern.compile("\\-");
		Matcher matcher = pattern.matcher(str);
		// If there is no hyphen nothing happens. For example, "hotel-42" gives origin "2" and key
		// id "42", "park-7" falls back to "0", and "scenic-1-2" keeps "1-2" as the id.
		if(matcher.find()){
			String origin = str.substring(0, matcher.start());
			String id = str.substring(matcher.end(),str.length());
			Info in = new Info();
			if("scenic".equals(origin)){
				in.setCoord_origin("1");
			}else if("hotel".equals(origin)){
				in.setCoord_origin("2");
			}else if("restaurant".equals(origin)){
				in.setCoord_origin("3");
			}else if("shopping".equals(origin)){
				in.setCoord_origin("4");
			}else{
				in.setCoord_origin("0");
			}
			in.setCoord_keyid(id);
			Intent intent = new Intent(context, CoordDetailActivity.class);
			intent.putExtra("coord", in);
			context.startActivity(intent);
		}
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// Only the text color is set. Because super is not called, ClickableSpan's default
		// underline is not applied.
		ds.setColor(context.getResources().getColor(R.color.blue_light));
	}

}
