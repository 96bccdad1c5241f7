/*
 * Supplies start-place filter rows from the place array, which holds either PrefKeys.START_PLACES
 * or a copy of the given list taken at construction. The row whose text equals pFilter gets a
 * start-place highlight background and blue text. setStartplace changes which row that is for rows
 * bound afterwards.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.PrefKeys;

import java.util.List;

/**
 * Start-place filter adapter; rows come from the list argument where one is given, else from
 * Config.PARTNER_START_PLACE.
 */
public class PartnerFilterStartplaceAdapater extends BaseAdapter {
	private Context context;
	private List<String> list;
	/**
	 * An empty value means no row is highlighted.
	 */
	String pFilter = "";
	private String[] place;

	/**
	 * Every constructor fills place, which getCount and getView read.
	 */
	public PartnerFilterStartplaceAdapater(Context context) {
		super();
		this.context = context;
		place = PrefKeys.START_PLACES;
	}

	public PartnerFilterStartplaceAdapater(List<String> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		// toArray returns a new array, so later changes to the list are not seen by getCount,
		// getItem or getView.
		place = list.toArray(new String[list.size()]);
	}

	public PartnerFilterStartplaceAdapater(List<String> list, Context context,
			String pFilter) {
		super();
		this.list = list;
		this.context = context;
		this.pFilter = pFilter;
		place = list.toArray(new String[list.size()]);
	}
	
	/**
	 * Does not notify observers, so only rows inflated after this call reflect the new choice.
	 */
	public void setStartplace(String pFilter) {
		this.pFilter = pFilter;
	}

	@Override
	public int getCount() {
		return place.length;
	}

	@Override
	public Object getItem(int position) {
		return place[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Passing parent with false gives the row the parent's layout params without attaching it;
		// a new row is built each call, so no highlight lingers from another row.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.partner_filter_item, parent, false);
		TextView item = (TextView) convertView
				.findViewById(R.id.partner_filteritem);
		if (!"".equals(pFilter))
			if (pFilter.equals(place[position])) {
				item.setBackgroundResource(R.drawable.text_choose_startplace);
				item.setTextColor(context.getResources().getColor(R.color.partner_filter_blue));
			}
		item.setText(place[position]);
		return convertView;
	}

}
