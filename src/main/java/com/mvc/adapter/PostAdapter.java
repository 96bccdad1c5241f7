/*
 * Adds a type code and an fid, kept as extra, to BaseInfoAdapter, along with two string helpers
 * for timestamps and space markers.
 */
package com.mvc.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mvc.info.Info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PostAdapter extends BaseInfoAdapter {

	public PostAdapter(Context context, ArrayList<Info> arrayList, int type,
			String fid) {
		super(context, arrayList);
		this.type = type;
		this.extra = fid;
	}

	int type;
	String extra = "";
	
	/**
	 * Treats the text as epoch seconds and formats it in the default time zone as "yyyy-MM-dd
	 * HH:mm". Null or empty is returned unchanged, and non-numeric text makes parseLong throw
	 * NumberFormatException.
	 */
	private String formatTime(String time ){
		if(!"".equals(time)&&(time!=null)){
			SimpleDateFormat   sdf   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm"); 
			String dates =  sdf.format(Long.parseLong(time)*1000);
			return dates;
		}
		return time;
	}

	/**
	 * Replaces each literal "|space|" with a space, so "a|space|b" becomes "a b". Null or empty is
	 * returned as is.
	 */
	public String replaceSpaceMarkers(String markers) {

		if (!"".equals(markers) && null != markers) {
			return markers.replaceAll("\\|space\\|", " ");
		}
		return markers;
	}

	class PostHolder {
		TextView titleView;
		TextView nameView;
		TextView dateView;
		TextView avatarView;
		TextView replyView;
		TextView kingView1;
		TextView kingView2;
	}

}
