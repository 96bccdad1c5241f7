/*
 * Fills a grid of medal cells from a list of Info items, sizing every image from the screen width
 * and density stored in shared preferences. getView reuses recycled cells through a ViewHolder
 * tag, works out the image box, then fills the image and label according to typeCode. Type 1 shows
 * the title, cut to six characters, and type 2 shows the name at 10sp. Images load through Picasso
 * from the item's medal URL, or from a placeholder drawable when the URL is empty.
 */
package com.seldavio.cn.adapter;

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
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MedalListAdapter extends BaseAdapter{
	
	private Context context;
	private SharedPreferences sp;
	private List<Info> infoList = new ArrayList<Info>();   
	private int typeCode = 0;
	
	public MedalListAdapter(Context context,List<Info> infoList,int typeCode){
		this.context = context;
		this.infoList = infoList;
		this.typeCode = typeCode;
		// Mode 0 opens the app-private preferences file; getView reads the stored screen width and
		// density from it for every cell.
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
		
	}

	@Override
	public int getCount() {
		return this.infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.medal_grid_items, null);
			holder = new ViewHolder();
			holder.img_medal_pic = (ImageView) convertView.findViewById(R.id.img_medal_pic);
			holder.tv_medal_name = (TextView) convertView.findViewById(R.id.tv_medal_name);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Both values default to 0 when missing, which makes the image box 0 by 0.
		int phoneWid = sp.getInt("phoneWidth", 0);
		Float phoneDensirty = sp.getFloat("phoneDensity", 0);
		// Reserves 100dp, converted to pixels by the density, and splits the rest into four
		// columns. Example: width 1080 and density 3.0 give (1080 - 300) / 4 = 195 px wide and 195
		// / 1.5 = 130 px high.
		int imageWid = ((int)(phoneWid - (100 * phoneDensirty))/4);
		int imageHei = (int) (imageWid/1.5);
		
		ViewGroup.LayoutParams imgParams = holder.img_medal_pic.getLayoutParams();
		imgParams.width = imageWid;
		imgParams.height = imageHei;
		holder.img_medal_pic.setLayoutParams(imgParams);
		
		// Any typeCode other than 1 or 2 resizes the image but leaves the recycled cell's picture
		// and text as they were.
		if(typeCode == 1){
			String country_name = this.infoList.get(position).getTitle();
			String img_url = this.infoList.get(position).getMedal_url();
			if(!TextUtils.isEmpty(img_url)){
				Picasso.with(this.context).load(img_url).resize(imageWid, imageHei).into(holder.img_medal_pic);
			}else{
				Picasso.with(this.context).load(R.drawable.add_image).resize(imageWid, imageHei).into(holder.img_medal_pic);
			}
			if(!TextUtils.isEmpty(country_name)){
				// A title longer than six characters is cut, so "ABCDEFGH" becomes "ABCDEF...".
				if(country_name.length()>6){
					country_name = country_name.substring(0, 6)+"...";
				}
				// An empty title clears the text, so a recycled view does not keep the previous
				// row's label.
				holder.tv_medal_name.setText(country_name);
			}else{
				holder.tv_medal_name.setText("");
			}
		}else if(typeCode == 2){
			String personal_name = this.infoList.get(position).getName();
			String img_url = this.infoList.get(position).getMedal_url();
			if(!TextUtils.isEmpty(img_url)){
				Picasso.with(this.context).load(img_url).resize(imageWid, imageHei).into(holder.img_medal_pic);
			}else{
				Picasso.with(this.context).load(R.drawable.add_image).resize(imageWid, imageHei).into(holder.img_medal_pic);
			}
			
			if(!TextUtils.isEmpty(personal_name)){
				// The 10sp size is set only here, so type 1 cells keep the layout's own text size.
				holder.tv_medal_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				holder.tv_medal_name.setText(personal_name);
			}else{
				holder.tv_medal_name.setText("");
			}
		}
		
		return convertView;
	}
	
	/**
	 * Holds the two views looked up once per inflated cell and kept as the cell's tag.
	 */
	public static class ViewHolder{
		ImageView img_medal_pic;
		TextView tv_medal_name;
	}

}
