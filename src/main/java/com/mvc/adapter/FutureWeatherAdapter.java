/*
 * Feeds a list view with every day of a weather list except the first element. getCount, getItem
 * and getView all apply the same one-position shift, so row n maps to list element n+1. Each row
 * is inflated once, and its three views are kept in a holder stored as the view's tag. Recycled
 * views reuse that holder. Temperatures show as a min~max range, and the icon is set through a
 * DateTimeHelper built from the same context.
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

public class FutureWeatherAdapter extends BaseAdapter
{
	// 上下文
	public Context context = null;
	// 天气数据
	public List<WeatherModel> weathers = null;
	LayoutInflater inflater = null;
	ItemViews holder = null;
	DateTimeHelper weatherIconLoader;

	public FutureWeatherAdapter(Context context, List<WeatherModel> weathers)
	{
		this.context = context;
		this.weathers = weathers;
		inflater = LayoutInflater.from(context);
		weatherIconLoader = new DateTimeHelper(context);
	}

	@Override
	public int getCount()
	{
		if (weathers != null && weathers.size() != 0)
		{
			// One fewer than the list size because element 0 is not shown, so a one-element list
			// gives zero rows.
			return weathers.size() - 1;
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
			return weathers.get(position + 1);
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
	public View getView(int position, View view, ViewGroup parent)
	{
		// The new holder is kept only when a view is inflated just below; for a recycled view it
		// is replaced by the existing tag.
		holder = new ItemViews();

		if (view == null || view.getTag() == null)
		{
			view = inflater.inflate(R.layout.weather_item, null);

			holder.subtitleView = (TextView) view
					.findViewById(R.id.tv_temp);
			holder.titleView = (TextView) view.findViewById(R.id.tv_week);
			holder.imageView = (ImageView) view.findViewById(R.id.iv_pic);

			view.setTag(holder);
		}

		holder = (ItemViews) view.getTag();

		// 数据从第二个开始取
		int index = position + 1;

		// Rows are shifted by one, so row 0 shows item 1. With 5 items, rows 0 to 3 show items 1
		// to 4.
		if (index < weathers.size())
		{
			WeatherModel model = weathers.get(index);

			holder.subtitleView.setText(model.getMin() + "~"
					+ model.getMax() + " ℃");

			// 星期
			holder.titleView.setText(model.getWeek());
			// 图片
			weatherIconLoader.setWeatherIcon(holder.imageView, model.getCodeNum());
			
		}
		return view;
	}
}
