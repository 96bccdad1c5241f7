/*
 * Binds each WeatherModel to a row showing its name, the temperature range and icon from the first
 * entry of its list info, and a divider. Rows are inflated once and recycled through a
 * WeatherViewHolder kept as the view's tag.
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
import com.mvc.util.DateTimeHelper;
import com.lorvinix.model.WeatherModel;

import java.util.List;

public class WeatherAdapter extends BaseAdapter
{
	public Context context = null;
	public List<WeatherModel> weathers = null;
	LayoutInflater inflater = null;
	WeatherViewHolder holder = null;
	DateTimeHelper weatherIconLoader;
	
	public WeatherAdapter(Context context, List<WeatherModel> weathers)
	{
		this.context = context;
		this.weathers = weathers;
		inflater = LayoutInflater.from(context);

		weatherIconLoader = new com.mvc.util.DateTimeHelper(context);
	}

	@Override
	public int getCount()
	{
		if (weathers != null && weathers.size() != 0)
		{
			return weathers.size();
		} else
		{
			return 0;
		}
	}

	@Override
	public Object getItem(int position)
	{

		if (weathers != null && weathers.size() != 0)
		{
			return weathers.get(position);
		} else
		{
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new holder is made on every call but kept only when a view is inflated below; for a
		// recycled view it is replaced by the existing tag.
		holder = new WeatherViewHolder();

		if (convertView == null || convertView.getTag() == null)
		{
			convertView = inflater.inflate(R.layout.weather_item, null);

			holder.tempText = (TextView) convertView.findViewById(R.id.tv_temp);
			holder.weekText = (TextView) convertView.findViewById(R.id.tv_week);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.dividerText = (TextView) convertView
					.findViewById(R.id.tv_fenge);

			convertView.setTag(holder);
		}

		holder = (WeatherViewHolder) convertView.getTag();

		// Each model's getListInfo() must hold at least one entry, since only element 0 is read. A
		// first entry with min 18 and max 25 shows "18~25°".
		WeatherModel model = weathers.get(position);
		//绑定数据
		holder.tempText.setText(model.getListInfo().get(0).getMin() + "~"
				+ model.getListInfo().get(0).getMax() + "°");

		// 星期
		holder.weekText.setText(model.getName());
		// 图片
		weatherIconLoader.setWeatherIcon(holder.picView, model.getListInfo().get(0).getCodeNum());

		
		// Set on every bind so a recycled row always shows the divider.
		holder.dividerText.setVisibility(View.VISIBLE);

		return convertView;
	}
}
