/*
 * Shows a grid of image URLs as square cells sized to a third of the screen width, loading each
 * one with Picasso and a light gray placeholder. Items come from the MyBaseAdapter base class.
 * getCount and getItem treat a null list as empty.
 */
package com.seldavio.cn.adapter;

import com.mvc.adapter.MyBaseAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.application.OriginImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CoordSelectImageAdapter extends MyBaseAdapter<String> {

	/**
	 * Replaced on every getView call; holds only the cell bound most recently.
	 */
	GvHolder1 gvHolder;
	byte[] data;

	public CoordSelectImageAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only new or untagged views get a fresh holder; tagged views reuse theirs.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.live_image_item, parent, false);
			gvHolder = new GvHolder1();
			gvHolder.iv_home_gv_item = (OriginImageView) convertView.findViewById(R.id.iv_live);

			convertView.setTag(gvHolder);
		}
		gvHolder = (GvHolder1) convertView.getTag();

		// square cells, three per screen width
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 3;
		// The width computed just above casts the context to Activity, so this adapter needs an
		// Activity context.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		gvHolder.iv_home_gv_item.setLayoutParams(params);

		// Empty or null entries skip loading. Such a cell shows the light gray drawable instead.
		if (!"".equals(items.get(position)) && items.get(position) != null) {
			// Resizing to the cell size before the center crop keeps decoded bitmaps no larger
			// than a cell.
			Picasso.with(context).load(items.get(position)).resize(width, width).centerCrop().error(R.drawable.live_pic_light_gray)
					.placeholder(R.drawable.live_pic_light_gray).into(gvHolder.iv_home_gv_item);
		} else {
			// Cancels any load still pending on this recycled view, so an older image cannot land
			// in a cell that should be blank.
			Picasso.with(context).cancelRequest(gvHolder.iv_home_gv_item);
			gvHolder.iv_home_gv_item.setImageResource(R.drawable.live_pic_light_gray);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

}
