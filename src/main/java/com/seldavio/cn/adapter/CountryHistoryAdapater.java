/*
 * Lists city names from history, each row with the same clock icon next to the name, reusing rows
 * through a ViewHolder stored in the view tag.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;

import java.util.ArrayList;
import java.util.List;

public class CountryHistoryAdapater extends BaseAdapter {

	/**
	 * Replaced by the constructor's list, so that list must not be null or getCount throws.
	 */
	private List<String> ls_cityName = new ArrayList<String>();

	private Context context;

	public CountryHistoryAdapater(List<String> cityName

	,List<String> cityId

	,Context context) {

		// Only the names list is kept as the data source.
		this.ls_cityName = cityName;
		this.context = context;
	}

	@Override
	public int getCount() {

		return ls_cityName.size();
	}

	@Override
	public Object getItem(int position) {

		return ls_cityName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null || convertView.getTag() == null) {

			holder = new ViewHolder();

			// Inflated without a parent, so layout attributes on the item's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.country_history_activity_items, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img_homepage_history_item);
			holder.tv_cityName = (TextView) convertView.findViewById(R.id.tv_history_cityname);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind, so every row shows the same icon.
		holder.img.setImageResource(R.drawable.homepage_history_lv_colck);

		holder.tv_cityName.setText(ls_cityName.get(position).toString());

		return convertView;
	}

	class ViewHolder {
		ImageView img;

		TextView tv_cityName;
	}

}
