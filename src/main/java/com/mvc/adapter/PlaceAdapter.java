/*
 * Lists place names and marks the one equal to the selected value with a check icon. The selection
 * is fixed at construction and must not be null, because getView calls equals on it for every row.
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

import java.util.List;

public class PlaceAdapter extends BaseAdapter {
	List<String> items;
	Context context;
	String selected;

	public PlaceAdapter(List<String> items, Context context, String selected) {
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
		View view = convertView;
		// Only a null convertView triggers inflation; a reused view is expected to carry the
		// ViewHolder set here, which is read back below in both cases.
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.partner_place_item, null);
			viewHolder.nameView = (TextView) view.findViewById(R.id.partner_chooseplace_placename);
			viewHolder.checkView = (ImageView) view.findViewById(R.id.partner_chooseplace_check);
			view.setTag(viewHolder);
		} else {
			view = convertView;
		}
        ViewHolder mHolder = (ViewHolder) view.getTag();
        // The check is hidden first because a recycled row may still show it from an earlier
        // match.
        mHolder.checkView.setVisibility(View.GONE);
        if (selected.equals(items.get(position))) {
            mHolder.checkView.setVisibility(View.VISIBLE);
        }

        mHolder.nameView.setText(items.get(position));
        return view;
	}

	static class ViewHolder {
		TextView nameView;

		ImageView checkView;
	}
}
