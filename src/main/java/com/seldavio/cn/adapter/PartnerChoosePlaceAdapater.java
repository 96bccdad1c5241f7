/*
 * Lists place names and shows a check icon beside each entry equal to the chosen place.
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

import java.util.List;

public class PartnerChoosePlaceAdapater extends BaseAdapter {

	List<String> list;
	Context c;
	String place;

	
	public PartnerChoosePlaceAdapater(List<String> list, Context c,String place) {
		this.list = list;
		this.c = c;
		this.place=place;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder mHolder;

		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(c).inflate(
					R.layout.partner_place_item, null);

			mHolder.placeName = (TextView) convertView.findViewById(R.id.partner_chooseplace_placename);
			mHolder.check=(ImageView)convertView.findViewById(R.id.partner_chooseplace_check);

			convertView.setTag(mHolder);

		} else {
			mHolder = (Holder) convertView.getTag();
		}

		// The check is hidden first so a recycled row does not keep the previous row's mark. place
		// must be non-null, and every entry equal to it is checked, duplicates included.
		mHolder.check.setVisibility(View.GONE);
		
		if(place.equals(list.get(position))){
			mHolder.check.setVisibility(View.VISIBLE);
		}
		
			mHolder.placeName.setText(list.get(position));
			

		return convertView;
	}

	static class Holder {
		TextView placeName;
		ImageView check;
	}

}
