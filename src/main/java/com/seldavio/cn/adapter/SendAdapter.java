/*
 * Shows one live_fail row per Info record. Each bind sets only the alarm_clock drawable as the
 * background of img_fail; the contents of the record are not read. Rows are cached in a Holder tag
 * and reused when a recycled view carries one.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

public class SendAdapter extends BaseAdapter {
	private List<Info> list1;
	private Context context1;

	public SendAdapter(Context context, List<Info> list) {
		list1 = list;
		context1 = context;
	}

	@Override
	public int getCount() {
		return list1.size();
	}

	@Override
	public Object getItem(int position) {
		return list1.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the id 0.
		return 0;
	}

	/**
	 * The holder is a shared field that each bind overwrites with the holder of the row being
	 * bound.
	 */
	Holder holder;

	/**
	 * View.setBackground needs API 16, and the annotation stops lint from flagging that call for
	 * lower minimum SDK levels.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context1).inflate(R.layout.live_fail, null);
			holder = new Holder();
			holder.send_status = (TextView) convertView.findViewById(R.id.send_status);
			holder.del = (ImageView) convertView.findViewById(R.id.del);
			holder.img_fail = (ImageView) convertView.findViewById(R.id.img_fail);
			holder.reload = (ImageView) convertView.findViewById(R.id.reload);
			convertView.setTag(holder);
		}
		holder = (Holder) convertView.getTag();
		// Logs under the tag "location" on every bind.
		Log.i("location", "--send");
		holder.img_fail.setBackground(context1.getResources().getDrawable(R.drawable.alarm_clock));
		return convertView;
	}

}
