/*
 * Lists places by city name and shows a check mark on the row whose region id equals the selected
 * one; setRegionId moves the mark by changing the id and redrawing the list.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class PlaceListAdapter extends BaseAdapter {

	Context context;
	List<Info> infos;
	/**
	 * Selected region id; it must be non-null because getView calls equals on it.
	 */
	String regionId;

	public PlaceListAdapter(List<Info> infos, Context context, String regionId) {
		this.infos = infos;
		this.context = context;
		this.regionId = regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
		this.notifyDataSetChanged();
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

	static class PlaceViewHolder {
		TextView cityName;
		ImageView check;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PlaceViewHolder vh = null;
		if (convertView == null) {
			vh = new PlaceViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context); 
			convertView = inflater.inflate(R.layout.partner_place_item, parent,false);
			vh.cityName = (TextView) convertView.findViewById(R.id.partner_chooseplace_placename);
			vh.check = (ImageView) convertView.findViewById(R.id.partner_chooseplace_check);
			convertView.setTag(vh);
		} else {
			vh = (PlaceViewHolder) convertView.getTag();
		}

		// The check is hidden first on every bind so a recycled row drops the mark; it is shown
		// again only for the matching region.
		vh.check.setVisibility(View.GONE);
		Info info = infos.get(position);
		// A null entry skips binding and leaves the check hidden.
		if (info != null) {
			vh.cityName.setText(info.getCityName());
			if(regionId.equals(info.getRegionId())){
				vh.check.setVisibility(View.VISIBLE);
			}
		}
			
		return convertView;
	}

}
