/*
 * Fills a list with one row per Info record, showing an English and a Chinese title, a like count,
 * a comment count and a relative time. The list is fixed at construction and read directly, so a
 * null list makes getCount throw. getView reuses a recycled row only when it carries a TipsHolder
 * tag; otherwise it inflates the item layout, caches its five TextViews in a new holder and tags
 * the row.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.DateUtils;

import java.util.List;

public class CoordMyTipsAdapter extends BaseAdapter {
	Context context = null;
	List<Info> infos = null;
	LayoutInflater inflater = null;
	
	public CoordMyTipsAdapter(Context context, List<Info> infos){
		this.context = context;
		this.infos = infos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.infos.size();
	}

	@Override
	public Object getItem(int position) {
		return this.infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipsHolder holder;
		if(convertView == null || convertView.getTag() == null){
			holder = new TipsHolder();
			convertView = inflater.inflate(R.layout.coord_mytips_item, parent, false);
			holder.leftText = (TextView) convertView.findViewById(R.id.my_tips_leftpl);
			holder.rightText = (TextView) convertView.findViewById(R.id.my_tips_rightpl);
			holder.zanView = (TextView) convertView.findViewById(R.id.my_tips_zan);
			holder.commentCountView = (TextView) convertView.findViewById(R.id.my_tips_comment);
			holder.timeView = (TextView) convertView.findViewById(R.id.my_tips_time);
			
			convertView.setTag(holder);
		}
		// Reading the holder back from the tag covers both the freshly inflated and the recycled
		// case.
		holder = (TipsHolder) convertView.getTag();
		
		final Info info = infos.get(position);
		holder.leftText.setText(info.getCoord_title());
		holder.rightText.setText(info.getCoord_title_cn());
		holder.zanView.setText(info.getCoord_commentUserZan());
		holder.commentCountView.setText(info.getCoord_commentCount());
		// The stored comment time string is turned into relative "time ago" text by DateUtils
		// before display.
		holder.timeView.setText(DateUtils.formatTimeAgoFromString(info.getCoord_commentUserTime()));
		return convertView;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only once per inflated row.
	 */
	class TipsHolder{
		/** 该名词地点英文*/
		TextView leftText;
		/** 该名词地点中文*/
		TextView rightText;
		
		/** 赞*/
		TextView zanView;
		/** 评论数*/
		TextView commentCountView;
		/** 时间*/
		TextView timeView;
	}

}
