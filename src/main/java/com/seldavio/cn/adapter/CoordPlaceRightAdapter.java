/*
 * Drives the right column of the place list with the same item layout as the left column. The row
 * whose colid matches the stored colid gets metro_p text and the others metro_n, but every
 * background is back_gray and the image is always hidden. Clicks report the position to
 * RightItemClick. updataView swaps in a new list and cleanView swaps in an empty one, and both
 * refresh at once, while setColid only stores the id.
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
import com.seldavio.cn.info.Info;

import java.util.ArrayList;
import java.util.List;

public class CoordPlaceRightAdapter extends BaseAdapter {

	Context context;
	List<Info> list;
	/**
	 * Empty until setColid, so at first only records with a null or empty colid show the selected
	 * color.
	 */
	String colid = "";
	RightItemClick listener;

	public CoordPlaceRightAdapter(Context c, List<Info> ls, RightItemClick l) {
		this.context = c;
		this.list = ls;
		this.listener = l;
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
		Holder mHolder = null;
		if (convertView == null || convertView.getTag() == null) {
			// Reuses the left column's item layout, so both columns have the same child ids.
			convertView = LayoutInflater.from(context).inflate(R.layout.coord_palce_left_item, null);
			mHolder = new Holder();
			mHolder.tx = (TextView) convertView.findViewById(R.id.coord_place_tx);
			mHolder.img = (ImageView) convertView.findViewById(R.id.coord_place_img);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		Info info = list.get(position);
		
		// A null colid counts as selected, as in the left column.
		if (info.getCoord_colid() == null || info.getCoord_colid().equals(colid)) {
			mHolder.tx.setTextColor(context.getResources().getColor(R.color.metro_p));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
		} else {
			mHolder.tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
		}

		// Hidden on every bind, so the image never shows in this column.
		mHolder.img.setVisibility(View.GONE);
		mHolder.tx.setText(info.getCoord_title());

		final int itemPosition = position;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRightClick(v, itemPosition);
				}
			}
		});

		return convertView;
	}

	public void setColid(String colid) {
		this.colid = colid;
	}

	public void cleanView() {
		// Replaces the list with a new empty one and redraws, so getCount returns 0.
		list = new ArrayList<Info>();
		notifyDataSetChanged();
	}

	/**
	 * Keeps the given list itself, so later changes to it show only after another
	 * notifyDataSetChanged.
	 */
	public void updataView(List<Info> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	class Holder {
		TextView tx;
		ImageView img;
	}

	public interface RightItemClick {
		public void onRightClick(View v, int position);
	}

}
