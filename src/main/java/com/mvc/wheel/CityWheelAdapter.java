/*
 * Supplies wheel rows for a list of area Info objects, each row a centred single-line TextView
 * showing the area's city name; a null list is treated as empty.
 */
package com.mvc.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mvc.info.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items for a list of areas (province or city): one centred line with the area's name.
 */
public class CityWheelAdapter implements WheelViewAdapter {

	private final Context context;
	private final List<Info> infos;
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public CityWheelAdapter(Context context, List<Info> infos) {
		this.context = context;
		this.infos = infos != null ? infos : new ArrayList<Info>();
	}

	@Override
	public int getItemsCount() {
		return infos.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Indexes outside the list give null instead of throwing.
		if (index < 0 || index >= infos.size()) {
			return null;
		}
		// A recycled TextView is reused and only its text replaced; any other view passed in is
		// ignored and a new one built.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
		textView.setText(infos.get(index).getCityName());
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
		// Empty rows reuse the same style with blank text, so they keep a normal row height.
		textView.setText("");
		return textView;
	}

	private TextView createTextView() {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(0xFF333333);
		textView.setSingleLine(true);
		// Padding is 8dp truncated to whole pixels.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(pad, pad, pad, pad);
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers are stored in registration order; duplicates are allowed, and unregistering
		// removes one entry at a time.
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
