/*
 * Shows a city's historical climate from a WeatherModel passed in the "info" extra. The screen has
 * its description, a title made of the city name plus "历史气候", and one row per monthly entry from
 * getListPost. The inner adapter renders each entry's temperature range, its month with "月"
 * appended, and its description. Tapping the back layout closes the screen.
 */
package com.mvc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.FanListView;
import com.lorvinix.model.WeatherModel;

import java.util.List;

/**
 * 历史天气
 */
public class ToolWeatherHistoryActivity extends BaseActivity implements View.OnClickListener {
		LinearLayout backLayout;
    TextView whereText;
    TextView desText;
    FanListView historyList;
    WeatherModel weather;
    WeatherHistoryAdapter adapter;
    ViewHolder holder;
    LayoutInflater inflater;

	 
		/**
		 * Stored as the row view's tag, so a recycled row can skip the findViewById lookups.
		 */
		class ViewHolder { 
				TextView monthText;
				TextView descText;
				TextView tempText;
		}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_history);
        initViews();
        loadHistory();
    }

    private void initViews() {
        historyList = (FanListView) findViewById(R.id.lv_history);
        desText = (TextView) findViewById(R.id.tv_weather_des);
        whereText = (TextView) findViewById(R.id.tv_where);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        historyList.setFocusable(false);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    /**
     * Holds a reference to the list it is given, not a copy.
     */
    public class WeatherHistoryAdapter extends BaseAdapter {
        public Context context = null;
        public List<WeatherModel> items = null;
        LayoutInflater inflater = null;
        public WeatherHistoryAdapter(Context context, List<WeatherModel> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero rows, so getView is never asked for a row in that
            // case.
            if (items == null || items.size() == 0) {
                return 0;
            } else {
                return items.size();
            }
        }
        @Override
        public Object getItem(int position) {
            if (items == null || items.size() == 0) {
                return null;
            }
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call but kept only when a row is inflated; for a
            // recycled row it is replaced by the tag's holder right after.
            holder = new ViewHolder();
            // A view without a tag is re-inflated like a missing one, because the tag is where the
            // holder lives.
            if (convertView == null || convertView.getTag() == null) {

                convertView = inflater.inflate(R.layout.weather_history_item, null);

                holder.descText = (TextView) convertView.findViewById(R.id.tv_des);
                holder.monthText = (TextView) convertView.findViewById(R.id.tv_month);
                holder.tempText = (TextView) convertView.findViewById(R.id.tv_temp);

                convertView.setTag(holder);
            }
				// Both branches reach this point and read the holder from the tag, so fresh and
				// recycled rows are filled the same way.
				holder = (ViewHolder) convertView.getTag();
				final WeatherModel m = items.get(position);
				if (m == null) { 															 
						return null;
				} 
				holder.tempText.setText(m.getTemptange());
				holder.monthText.setText(m.getMonth()+"月");
        holder.descText.setText(m.getTempdcp());
        return convertView;
    }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void loadHistory() {
        // Expects "info" to be a WeatherModel; its text fields and its list are used directly.
        if (getIntent() != null) {
            weather = (WeatherModel) getIntent().getSerializableExtra("info");
            desText.setText(weather.getCitydcp());
            whereText.setText(weather.getName() + "历史气候");
            adapter = new WeatherHistoryAdapter(this, weather.getListPost());
            historyList.setAdapter(adapter);
        }
    }
}
