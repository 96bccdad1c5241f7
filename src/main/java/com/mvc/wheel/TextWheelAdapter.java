/*
 * Supplies wheel rows for any list, showing each element's String.valueOf text in a centred
 * single-line TextView; a null list is treated as empty.
 */
package com.mvc.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items shown by their text (toString()).
 */
public class TextWheelAdapter<T> implements WheelViewAdapter {

	private final Context context;
	private final List<T> items;

	public TextWheelAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items != null ? items : new ArrayList<T>();
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= items.size()) {
			return null;
		}
		// A TextView passed in for reuse is kept and only its text changed.
		TextView text = convertView instanceof TextView ? (TextView) convertView : newText();
		// String.valueOf turns a null element into the text "null" instead of throwing.
		text.setText(String.valueOf(items.get(index)));
		return text;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : newText();
		text.setText("");
		return text;
	}

	private TextView newText() {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text.setTextColor(0xFF333333);
		text.setSingleLine(true);
		// Same row style as the city wheel: 16sp grey text with 8dp padding truncated to whole
		// pixels.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		return text;
	}

	/**
	 * Neither observer method stores the observer.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
