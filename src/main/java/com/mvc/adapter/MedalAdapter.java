/*
 * Shows medal or level images in a grid, with sizes derived from the screen width and density
 * stored in SharedPreferences. Mode 1 shows each medal's title, shortened, under its image. Mode 2
 * shows the level name at 10sp. An empty image URL falls back to a local drawable, and any other
 * mode sizes the image without loading anything.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefKeys;

public class MedalAdapter extends BaseAdapter {

	private Context context;
	private List<Info> infos = new ArrayList<Info>();
	private int mode = 0;// 0 未定义 1 勋章 2 等级
	SharedPreferences prefs;//设置

	public MedalAdapter(Context context, List<Info> infos, int mode) {
		super();
		this.context = context;
		this.infos = infos;
		this.mode = mode;
		
		// Opened once per adapter and read on every getView to size the images.
		prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);//设置
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MedalHolder holder = null;
		// Only a null view triggers inflation; any recycled view is expected to carry a
		// MedalHolder tag.
		if(null==convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.medal_grid_items, null);
			holder = new MedalHolder();
			
			holder.icon = (ImageView) convertView.findViewById(R.id.img_medal_pic);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_medal_name);
			
			
			convertView.setTag(holder);
		}else{
			holder = (MedalHolder) convertView.getTag();
		}
		
		// Width is the stored phone width minus 100 times the density. For 1080 px at density 3.0
		// that gives 780, so each item is 195 wide and 130 high (195 / 1.5). Missing preferences
		// give 0 for every size.
		int screenWidth = (int)(prefs.getInt("phoneWidth", 0)-100*(Float.valueOf(prefs.getFloat("phoneDensity", (float) 0))));
		int itemWidth = screenWidth/4;
		int itemHegiht = (int) (itemWidth / 1.5);
		
		String imgUrl = "", nameStr = "";
		
		ViewGroup.LayoutParams imageLayoutParams = holder.icon.getLayoutParams();
		imageLayoutParams.width = itemWidth;
        imageLayoutParams.height = itemHegiht;
        holder.icon.setLayoutParams(imageLayoutParams);
		
		switch (mode) {
		
		case 1://  勋章
			nameStr = infos.get(position).getTitle();
			// The name is cleared first so a recycled cell does not keep the previous name when
			// this one is empty.
			holder.nameText.setText("");
			imgUrl = infos.get(position).getMedal_url();
			
			if(!TextUtils.isEmpty(imgUrl))
				Picasso.with(context).load(imgUrl).resize(itemWidth, itemHegiht).into(holder.icon);
			else
				Picasso.with(context).load(R.drawable.add_image).resize(itemWidth, itemHegiht).into(holder.icon);
			
			if(!TextUtils.isEmpty(nameStr)){
				// Names longer than 6 characters are cut to 6 plus "...". An empty name leaves the
				// text cleared.
				nameStr = nameStr.length() > 6 ? nameStr.substring(0, 6) + "..." : nameStr;
				holder.nameText.setText(nameStr);
			}
			
			break;
		case 2:// 等级
			nameStr = infos.get(position).getName(); // 等级描述
			holder.nameText.setText("");
			imgUrl = infos.get(position).getMedal_url();
			
			if(!TextUtils.isEmpty(imgUrl))
				Picasso.with(context).load(imgUrl).resize(itemWidth, itemHegiht).into(holder.icon);
			else
				Picasso.with(context).load(R.drawable.add_image).resize(itemWidth, itemHegiht).into(holder.icon);
			
			if(!TextUtils.isEmpty(nameStr)){
				// The 10sp size is set only when a name is present, and it persists on the
				// recycled view afterwards.
				holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				
				
				holder.nameText.setText(nameStr);
			}
				
			
			break;
		default:
			break;
		}
		
		return convertView;
	}
	
	public static class MedalHolder {
		ImageView icon;
		TextView nameText;
	}

}
