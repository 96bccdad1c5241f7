/*
 * Supplies plain text rows from a string array, built either from a given list or from
 * PrefKeys.START_PLACES, and draws the row whose text equals the selected value with a distinct
 * background and blue text. setSelected changes the highlight only for rows drawn after the call.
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

import unnamed.PrefKeys;

public class ArrayFilterAdapter extends BaseAdapter {
	private List<String> listItems;
	private String[] items;
	private Context context;
	String selected = "";

	public ArrayFilterAdapter(List<String> items, Context context) {
		this.listItems = items;
		this.items = items.toArray(new String[items.size()]);
		this.context = context;
	}
	public ArrayFilterAdapter(List<String> items, Context context, String selected) {
		this.listItems = items;
		this.items = items.toArray(new String[items.size()]);
		this.context = context;
		this.selected = selected;
	}
	/**
	 * getCount, getItem and getView read only "items", which every constructor fills.
	 */
	public ArrayFilterAdapter(Context context) {
		this.context = context;
		this.items = PrefKeys.START_PLACES;
	}

    public void setSelected(String selected) {
        this.selected = selected;
    }
    @Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so rows that do not
		// match never need their highlight reset.
		View view = LayoutInflater.from(context).inflate(
				R.layout.partner_filter_item, parent, false);

		TextView item = (TextView) view.findViewById(R.id.partner_filteritem);
		// An empty selection matches nothing, not even an empty item; with selected "B" and items
		// {"A", "B"}, only position 1 is highlighted.
		if (!"".equals(selected) && selected.equals(items[position])) {
			item.setBackgroundResource(R.drawable.text_choose_startplace);
			item.setTextColor(context.getResources().getColor(R.color.blue_3377aa));
		}
		item.setText(items[position]);
		return view;
	}

}
