/*
 * Shows the browsing history list, one browsed_history_activity_items row per Info, with an icon
 * and a title line limit chosen from the entry's type string, and with the title, content and type
 * labels hidden when empty. Icons are drawables loaded into the row's ImageView through Picasso.
 * The context for inflating and loading is not passed in but read from HistoryBean.mNowContext
 * when the adapter is built, so it has to be set before construction.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.bean.HistoryBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BrowsedHistoryAdapter extends BaseAdapter
{
	private Info info;
	private List<Info> infoList;
	private Context context;
	
	public BrowsedHistoryAdapter(List<Info> infolist)
	{
		this.infoList = infolist;
		context = HistoryBean.mNowContext;
	}

	@Override
	public int getCount() {
		// The list is used without a null check, so the constructor has to receive a non-null
		// list.
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.browsed_history_activity_items, null);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		}
		info = new Info();
		info = infoList.get(position);
		if (info != null) {
			// 设置图标和行数
			String type = info.getType();
			// An empty type uses the article icon and the article title max lines.
			if (TextUtils.isEmpty(type)) {
				Picasso.with(context).load(R.drawable.history_article).into(holder.img_icon);
				holder.tv_title.setMaxLines(2);
			} else {
				// The cases must match the stored type strings exactly; an unknown type falls to
				// the article icon and the article title line limit.
				switch (type) {
				case "游记/文章":
					Picasso.with(context).load(R.drawable.history_article).into(holder.img_icon);
					holder.tv_title.setMaxLines(2);
					break;
				case "问题":
					Picasso.with(context).load(R.drawable.history_qaa).into(holder.img_icon);
					holder.tv_title.setMaxLines(2);
					break;
				// Answers and reviews get a one-line title; the other types get two lines.
				case "回答":
					Picasso.with(context).load(R.drawable.history_qaa).into(holder.img_icon);
					holder.tv_title.setMaxLines(1);
					break;
				case "点评":
					Picasso.with(context).load(R.drawable.history_review).into(holder.img_icon);
					holder.tv_title.setMaxLines(1);
					break;
				case "坐标":
					Picasso.with(context).load(R.drawable.history_coord).into(holder.img_icon);
					holder.tv_title.setMaxLines(2);
					break;
				default:
					Picasso.with(context).load(R.drawable.history_article).into(holder.img_icon);
					holder.tv_title.setMaxLines(2);
					break;
				}
			}

			// Each label is shown or hidden on every bind, so a recycled row never keeps text from
			// a previous entry.
			if (TextUtils.isEmpty(info.getTitle())) {
				holder.tv_title.setVisibility(View.GONE);
			} else {
				holder.tv_title.setVisibility(View.VISIBLE);
				holder.tv_title.setText(info.getTitle());
			}
			if (TextUtils.isEmpty(info.getContent())) {
				holder.tv_content.setVisibility(View.GONE);
			} else {
				holder.tv_content.setVisibility(View.VISIBLE);
				holder.tv_content.setText(info.getContent());
			}
			if (TextUtils.isEmpty(info.getType())) {
				holder.tv_type.setVisibility(View.GONE);
			} else {
				holder.tv_type.setVisibility(View.VISIBLE);
				holder.tv_type.setText(info.getType());
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_icon;
		TextView tv_title;
		TextView tv_content;
		TextView tv_type;
	}

}
