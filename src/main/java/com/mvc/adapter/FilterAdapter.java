/*
 * Shows a list of strings as selectable filter rows, drawing the row equal to the selected value
 * with a bordered background and white text. The adapter keeps the given list itself rather than
 * copying it into an array, and indexes it on every call.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;
	String selected = "";

	public FilterAdapter() {
	}
	public FilterAdapter(List<String> items, Context context) {
		this.items = items;
		this.context = context;
	}
	public FilterAdapter(List<String> items, Context context, String selected) {
		this.items = items;
		this.context = context;
		this.selected = selected;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.partner_filter_item, null);

		TextView item = (TextView) view.findViewById(R.id.partner_filteritem);
		// A new row is inflated per call, so non-matching rows need no reset, and the empty
		// default selection highlights nothing.
		if (!"".equals(selected) && selected.equals(items.get(position))) {
			item.setBackgroundResource(R.drawable.text_chooseborder);
			item.setTextColor(context.getResources().getColor(R.color.white));
		}
		item.setText(items.get(position));
		return view;
	}

}
