/*
 * Shows each string of the list as a row of partner_filter_item, and gives the row whose text
 * equals pFilter a chosen border and white text. An empty pFilter, the default, highlights no row.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;

import java.util.List;

public class PartnerFilterAdapater extends BaseAdapter {
	private Context context;
	private List<String> list;
	String pFilter = "";

	public PartnerFilterAdapater() {
	}

	public PartnerFilterAdapater(List<String> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	public PartnerFilterAdapater(List<String> list, Context context,
			String pFilter) {
		super();
		this.list = list;
		this.context = context;
		this.pFilter = pFilter;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so highlight styling applied to one row never
		// carries over to another and needs no reset.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.partner_filter_item, null);
		TextView item = (TextView) convertView
				.findViewById(R.id.partner_filteritem);
		// The match is exact and case-sensitive, and every entry equal to pFilter is highlighted.
		if (!"".equals(pFilter))
			if (pFilter.equals(list.get(position))) {
				item.setBackgroundResource(R.drawable.text_chooseborder);
				item.setTextColor(context.getResources().getColor(R.color.white));
			}
		item.setText(list.get(position));
		return convertView;
	}

}
