/*
 * Binds weather records to rows offset by one: the row at position p shows the record at p + 1, so
 * this view never shows the record at index 0. Each row shows a min~max temperature in ℃, a
 * weekday text, and an icon that PlUtil picks from the record's code. The list and inflater come
 * from FanBaseAdapter; the constructor sets the inflater again.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.seldavio.cn.util.PlUtil;

import java.util.List;

public class WeatherFiveAdapter extends FanBaseAdapter {

	public WeatherFiveAdapter(Context context, List<Info> list) {
		super(context, list);
		inflater = LayoutInflater.from(context);
		plUtil = new PlUtil(context);
	}

	Item1 item;
	PlUtil plUtil;

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		item = new Item1();
		if (v == null || v.getTag() == null) {
			v = inflater.inflate(R.layout.weather_item, null);
			item.tv_temp = (TextView) v.findViewById(R.id.tv_temp);
			item.tv_week = (TextView) v.findViewById(R.id.tv_week);
			item.iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
			v.setTag(item);
		}
		item = (Item1) v.getTag();

		// With six records, positions 0 to 4 show records 1 to 5. At position 5 the check fails,
		// so the row keeps whatever the view showed before.
		if (position + 1 < (list.size())) {
			Info info = list.get(position + 1);
			item.tv_temp
					.setText(new StringBuilder().append(info.getMin()).append("~").append(info.getMax()).append(" ℃").toString());
			item.tv_week.setText(info.getWeek());

			plUtil.MatchWeatherIcon(item.iv_pic, info.getCode_num());
		}

		return v;
	}
}
