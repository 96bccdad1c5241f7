/*
 * Binds city weather records to rows. Each row shows a min~max temperature with a degree sign and
 * an icon, both from the first entry of the record's nested info list, plus the record's name. The
 * list and inflater come from FanBaseAdapter. The constructor sets the inflater again and creates
 * the PlUtil that picks the icon from a code.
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

public class WeatherChooseCityAdapter extends FanBaseAdapter {

	public WeatherChooseCityAdapter(Context context, List<Info> list) {
		super(context, list);
		inflater = LayoutInflater.from(context);
		plUtil = new PlUtil(context);
	}

	Item item;
	PlUtil plUtil;

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		// A new Item is built on every call, but it is kept as the tag only when a row is
		// inflated.
		item = new Item();
		if (v == null || v.getTag() == null) {

			v = inflater.inflate(R.layout.weather_item, null);
			item.tv_temp = (TextView) v.findViewById(R.id.tv_temp);
			item.tv_week = (TextView) v.findViewById(R.id.tv_week);
			item.iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
			item.tv_fenge = (TextView) v.findViewById(R.id.tv_fenge);
			v.setTag(item);
		}
		item = (Item) v.getTag();
		Info info = list.get(position);
		// Each record's nested info list must hold at least one entry. With a min of 3 and a max
		// of 9, the text is "3~9°".
		item.tv_temp.setText(new StringBuilder().append(info.getListInfo().get(0).getMin()).append("~")
				.append(info.getListInfo().get(0).getMax()).append("°").toString());
		item.tv_week.setText(info.getName());
		plUtil.MatchWeatherIcon(item.iv_pic, info.getListInfo().get(0).getCode_num());
		// The divider is set visible on every bind, whatever the recycled view showed before.
		item.tv_fenge.setVisibility(View.VISIBLE);
		return v;
	}

}
