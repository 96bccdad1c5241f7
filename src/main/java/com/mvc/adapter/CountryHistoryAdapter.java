/*
 * Lists history entries whose display names live in SharedPreferences. Each string in the given
 * list is a preference key, and its row shows the value stored under that key beside a fixed clock
 * icon. A null or empty list counts as zero rows. Rows are reused when they carry a CityHolder tag
 * and inflated otherwise.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;

import java.util.ArrayList;
import java.util.List;

public class CountryHistoryAdapter extends BaseAdapter {
	private SharedPreferences prefs;
	private List<String> names =new ArrayList<String>();
	private Context context;
	public CountryHistoryAdapter(SharedPreferences prefs, List<String> names, Context context) {
		super();
		this.prefs = prefs;
		this.context = context;
		this.names = names;
	}
	@Override
	public int getCount() {
		if(names ==null ||names.size() == 0){
			return 0;
		}
		return names.size();
	}
	@Override
	public Object getItem(int position) {
		if(names ==null ||names.size() == 0){
			return null;
		}
		// Only the empty case is guarded; an out-of-range position still throws.
		return names.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityHolder holder;
		if(convertView == null ||convertView.getTag() == null){
			holder = new CityHolder();
			LayoutInflater inflate = LayoutInflater.from(context);
			// With a null parent the root layout parameters of the item layout are not applied.
			convertView = inflate.inflate(R.layout.country_history_activity_items, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_homepage_history_item);
			holder.cityView = (TextView) convertView.findViewById(R.id.tv_history_cityname);
			convertView.setTag(holder);
		}
		holder = (CityHolder) convertView.getTag();
		String image = names.get(position).toString();
		holder.imageView.setImageResource(R.drawable.homepage_history_lv_colck);
		// The list entry is the key, not the name; for example, a key with no stored value shows
		// an empty name.
		holder.cityView.setText(prefs.getString(image, ""));
		return convertView;
	}
	
	class CityHolder{
		ImageView imageView;
		TextView cityView;
	}

}
