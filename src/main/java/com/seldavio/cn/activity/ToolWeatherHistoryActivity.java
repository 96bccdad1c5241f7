/*
 * Shows a city's historical climate from the Info passed in the "info" intent extra: its
 * description, a title made from the city name and a fixed suffix, and one row per entry of its
 * post list. Tapping the back layout closes the screen.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.FanBaseAdapter;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanListView;

import java.util.List;

public class ToolWeatherHistoryActivity extends BaseActivity implements View.OnClickListener{

	
	LayoutInflater inFlater;
	LinearLayout ll_back;
	TextView tv_history_descriple;
	TextView tv_city;
	FanListView lv_history;
	HistoryAdapter historyAdapter;
	Item item;
	Info info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_history);
		initView();
		getIntentData();
	}
	private void initView() {

		lv_history = (FanListView) findViewById(R.id.lv_history);
		tv_history_descriple = (TextView) findViewById(R.id.tv_weather_des);
		tv_city = (TextView) findViewById(R.id.tv_where);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		lv_history.setFocusable(false);
		ll_back.setOnClickListener(this);
	}

	public void getIntentData(){

		if(getIntent() != null){
			
			// Needs the "info" extra to be present, since its getters are called right away with
			// no null check.
			info = (Info) getIntent().getSerializableExtra("info");
			tv_history_descriple.setText(info.getCitydcp());
			tv_city.setText(info.getName()+"历史气候");
			// The rows come from info.getListPost(), so each row is one monthly entry of that
			// city.
			historyAdapter = new HistoryAdapter(this,info.getListPost());
			lv_history.setAdapter(historyAdapter);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	/**
	 * Builds rows with the Item holder kept as the view's tag, and inflates them through the
	 * activity's inFlater field, which this constructor sets.
	 */
	public class HistoryAdapter extends FanBaseAdapter{

		public HistoryAdapter(Context context,List<Info> data) {
			super(context,data);
			inFlater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			item = new Item();
			if (arg1 == null||arg1.getTag()==null) {
				arg1 = inFlater.inflate(R.layout.weather_history_item, null);
				item.tv_descriple = (TextView) arg1.findViewById(R.id.tv_des);
				item.tv_month = (TextView) arg1.findViewById(R.id.tv_month);
				item.tv_temp = (TextView) arg1.findViewById(R.id.tv_temp);
				arg1.setTag(item);
			}
			item = (Item) arg1.getTag();
			Info info = list.get(position);
			if (info == null) {
				arg1 = null;
			}else{
				item.tv_temp.setText(info.getTemptange());
				// The month number is shown with a month suffix added.
				item.tv_month.setText(info.getMonth()+"月");
				item.tv_descriple.setText(info.getTempdcp());
			}
			return arg1;
		}

		
	}
	class Item{

		TextView tv_descriple;
		TextView tv_month;
		TextView tv_temp;
		
	}
}
