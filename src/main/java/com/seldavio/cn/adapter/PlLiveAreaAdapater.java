/*
 * Shows a list of places from Info entries as single-choice rows. Each row shows the city name,
 * and the check mark is visible only on the row whose region id equals fid. Rows are reused
 * through the Holder kept in each view's tag, and setFid moves the selection and redraws the list.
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
import com.mvc.info.Info;

import java.util.List;

public class PlLiveAreaAdapater extends BaseAdapter {
	Context context;
	List<Info> list;
	String fid;

	public PlLiveAreaAdapater(List<Info> list, Context context, String fid) {
		this.list = list;
		this.context = context;
		this.fid = fid;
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
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.partner_place_item, parent, false);
			mHolder.placeName = (TextView) convertView.findViewById(R.id.partner_chooseplace_placename);
			mHolder.check = (ImageView) convertView.findViewById(R.id.partner_chooseplace_check);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		// Hidden first on every bind because a reused row may still show the mark from the
		// position it held before.
		mHolder.check.setVisibility(View.GONE);
		Info info = list.get(position);
		if (info != null) {
			mHolder.placeName.setText(info.getCityName());
			// fid must be non-null here, since equals is called on it rather than on the region
			// id.
			if (fid.equals(info.getRegionId())) {
				mHolder.check.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public void setFid(String fid) {
		this.fid = fid;
		notifyDataSetChanged();
	}

	static class Holder {
		TextView placeName;
		ImageView check;
	}
}
