/*
 * Feeds a list of Info entries to a ListView: setInfos swaps in the whole list and refreshes, and
 * getView builds a centred TextView showing getName, or reuses the old row when it is a TextView.
 */
package com.mvc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mvc.info.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the "navigate with" dialog: one 50dp row per installed map app, showing its name.
 */
public class CoordMapAdapter extends BaseAdapter {

	private final Context context;
	private List<Info> infos = new ArrayList<Info>();

	public CoordMapAdapter(Context context) {
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	public void setInfos(List<?> infos) {
		// The unchecked cast accepts any list. A null list becomes an empty one, so getCount
		// returns 0. An element that is not an Info fails only later, in getView.
		this.infos = infos == null ? new ArrayList<Info>() : (List<Info>) infos;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Row height is 50dp in whole pixels, truncated: density 2.0 gives 100 px, and 1.5 gives
		// 75.
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (50 * context.getResources().getDisplayMetrics().density)));
		row.setGravity(Gravity.CENTER);
		row.setTextColor(Color.parseColor("#333333"));
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		row.setText(infos.get(position).getName());
		return row;
	}
}
