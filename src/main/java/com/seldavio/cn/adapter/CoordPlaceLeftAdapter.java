/*
 * Drives the left column of a two-level place list: each Info row shows its title, and the row
 * whose colid matches the selected colid is drawn with metro_p text on back_gray, the others with
 * metro_n on white. The arrow image shows only when the record has a non-empty child list. A click
 * reports the row position to LeftItemClick. setColid only stores the new id, so the caller must
 * call notifyDataSetChanged before the highlight moves.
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

import java.util.List;

public class CoordPlaceLeftAdapter extends BaseAdapter {

	Context context;
	List<Info> list;
	/**
	 * Starts empty, so before setColid is called only records whose colid is null or empty are
	 * highlighted.
	 */
	String colid = "";
	LeftItemClick listener;

	public CoordPlaceLeftAdapter(Context c, List<Info> ls, LeftItemClick l) {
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
			// Inflated without a parent, so layout attributes on the item's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.coord_palce_left_item, null);
			mHolder = new Holder();
			mHolder.tx = (TextView) convertView.findViewById(R.id.coord_place_tx);
			mHolder.img = (ImageView) convertView.findViewById(R.id.coord_place_img);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		Info info = list.get(position);

		// A record with a null colid always counts as selected.
		if (info.getCoord_colid() == null || info.getCoord_colid().equals(colid)) {
			mHolder.tx.setTextColor(context.getResources().getColor(R.color.metro_p));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.back_gray));
		} else {
			mHolder.tx.setTextColor(context.getResources().getColor(R.color.metro_n));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

		if (info.getListInfo() == null || info.getListInfo().size() == 0) {
			mHolder.img.setVisibility(View.GONE);
		} else {
			mHolder.img.setVisibility(View.VISIBLE);
		}
		mHolder.tx.setText(info.getCoord_title());

		// Final copy so the click listener reports the position this view was bound to.
		final int itemPosition = position;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onLeftClick(v, itemPosition);
				}
			}
		});

		return convertView;
	}

	/**
	 * Does not refresh the list; call notifyDataSetChanged afterwards.
	 */
	public void setColid(String colid) {
		this.colid = colid;
	}

	class Holder {
		TextView tx;
		ImageView img;
	}

	public interface LeftItemClick {
		public void onLeftClick(View v, int position);
	}

}
