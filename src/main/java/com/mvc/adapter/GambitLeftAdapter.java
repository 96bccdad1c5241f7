/*
 * Lists topic tags as rows with an icon, the tag name and a question count. Icons are loaded with
 * Picasso from the entry's image URL. setInfos swaps the list without notifying observers, so
 * refreshing the view is left to the caller. Rows are reused when they are tagged with a
 * GambitLeftHolder.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GambitLeftAdapter extends BaseAdapter {
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_SELECTED = 1;
	List<Info> infos;
	GambitLeftHolder holder;
	Info selectedInfo = null;
	int type = 0;
	Context context;
	List<Info> mListInfo;
	LayoutInflater inflater;
	public GambitLeftAdapter(Context context, List<Info> infos) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
	}
	public void setInfos(List<Info> infos){
		this.infos = infos;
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
	
	/**
	 * NewApi is suppressed for the setBackground call, which needs API level 16.
	 */
	@SuppressLint("NewApi")	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null || convertView.getTag() == null){
			holder = new GambitLeftHolder();
			convertView = inflater.inflate(R.layout.gambit_left_item, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.gambit_icon);
			holder.gambitView = (TextView) convertView.findViewById(R.id.gambit_gambit);
			holder.countView = (TextView) convertView.findViewById(R.id.gambit_count);
			convertView.setTag(holder);
		}
		holder = (GambitLeftHolder) convertView.getTag();
		// The empty-string test comes first, and a null URL falls through to the second test, so
		// both get the default icon.
		if("".equals(infos.get(position).getTag_img()) ||null == infos.get(position).getTag_img()){
			// Cancelling stops an earlier load for this recycled view from filling it after the
			// row shows another entry.
			Picasso.with(context).cancelRequest(holder.iconView);
			// Clearing the drawable removes a previously loaded picture, so only the default
			// background shows.
			holder.iconView.setImageDrawable(null);
			holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.gambit_head_img));
		}else{
			Picasso.with(context).load(infos.get(position).getTag_img()).into(holder.iconView);
		}
		holder.gambitView.setText(infos.get(position).getTagName());
		// The count gets a Chinese suffix meaning "questions"; for example, 12 becomes "12 个问题".
		holder.countView.setText(infos.get(position).getZan()+" 个问题");
		return convertView;
	}
	
	class GambitLeftHolder{
		ImageView iconView;
		TextView gambitView;
		TextView countView;
	}
}
