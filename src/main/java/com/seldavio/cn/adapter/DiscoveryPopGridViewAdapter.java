/*
 * Shows Info names as popup grid cells, each with a name and an underline bar. A record whose
 * getBooleanPl is true gets blue text and a blue line, the others get destination-colored text on
 * a white line. Cells are reused through an Item holder stored in the view tag. A null or empty
 * list or a null record returns the cell unbound.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class DiscoveryPopGridViewAdapter extends BaseAdapter{
	private Context context = null;
	private List<Info> list = null;
	private LayoutInflater inflater = null;
	private Info info = null;
	/**
	 * Replaced on every getView call; holds only the cell bound most recently.
	 */
	private Item mItem = null;

	public DiscoveryPopGridViewAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null || list.size() == 0 ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Views with no Item tag are inflated again instead of cast.
		if (convertView == null || convertView.getTag() == null) {
			mItem = new Item();
			
			convertView = inflater.inflate(R.layout.discovery_popwindow_gridview_item, parent, false);
			mItem.tv_dpgi_name = (TextView) convertView.findViewById(R.id.tv_dpgi_name);
			mItem.tv_dpgi_line = (TextView) convertView.findViewById(R.id.tv_dpgi_line);
			convertView.setTag(mItem);
		} else {
			mItem = (Item) convertView.getTag();
		}

		// Unbound cells come back as they are; a recycled cell still shows its previous text.
		if(list == null  || list.size() == 0){
			return convertView;
		}
		
		info = list.get(position);
		
		// A null record leaves the cell's previous content and colors in place.
		if(info == null){
			return convertView;
		}
		
		mItem.tv_dpgi_name.setText(info.getName());
		// selected items are highlighted in blue
		if(info.getBooleanPl()){
			mItem.tv_dpgi_line.setBackgroundColor(context.getResources().getColor(R.color.blue_27a0c9));
			mItem.tv_dpgi_name.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
		}else{
			mItem.tv_dpgi_line.setBackgroundColor(context.getResources().getColor(R.color.white));
			mItem.tv_dpgi_name.setTextColor(context.getResources().getColor(R.color.destination));
		}
		return convertView;
	}
	
	class Item {
		TextView tv_dpgi_name;
		TextView tv_dpgi_line;
	}

}
