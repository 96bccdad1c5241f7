/*
 * Shows one WeatherFragment page per Info in listAll for a city id taken from the "info" extra, or
 * from stored preferences when that extra gives none. A loading panel stays visible until the data
 * is ready, and tapping its centre text runs the load again. getData reads today's cache file and
 * falls back to a threaded network fetch with up to three attempts. Results reach the main-thread
 * handler as codes: 1 builds the pager, 0 shows the reload prompt, and 2 reselects a page. The
 * current page survives recreation through saved state and can be changed by result code 1 from
 * ToolWeatherChooseActivity.
 */
package com.seldavio.cn.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.fragment.WeatherFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.PlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 天气预报
 * 
 */
public class ToolWeatherViewPageActivity extends BaseFragmentActivity{

	
	Info infoHistory;
	Info info = null;
	FanApi fanApi;
	JuneParse parse;
	File file;
	List<Info> listAll;
	PlUtil plUtil;
	String resultWeather = "";
	String fid = "";
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;
	DetailUtil mDetailUtil;
	String result = "";
	SharedPreferences sp1;
	SharedPreferences sp2;
	/**
	 * Page index: 0 by default, restored in onCreate and set from the choose screen's result.
	 */
	int position = 0;
	static ViewPager pager;
	/**
	 * Static, so the page count set after a load is shared at class level.
	 */
	static int toatal;
	EachPaperAdapter adapter;
	RelativeLayout rl_main;
	TextView tv_center;
	private static final String STATE_POSITION = "STATE_POSITION";
	/**
	 * Restarts the cache-or-network load and swaps the prompt back to the loading text.
	 */
	View.OnClickListener reload = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			getData();
			tv_center.setText(getString(R.string.loading));
		}
	};
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				adapter = new EachPaperAdapter(getSupportFragmentManager());
				pager.setAdapter(adapter);
				pager.setOnPageChangeListener(new PageChangeListener());
				pager.setCurrentItem(position);
				// The offscreen limit equals the list size, so all pages stay alive; with 5
				// entries the limit is 5.
				pager.setOffscreenPageLimit(listAll.size());
				toatal = listAll.size();
				rl_main.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
			}else if(msg.what == 0){
				tv_center.setText(getString(R.string.reload));
			}else if(msg.what == 2){
				// Reselects the stored page and asks the adapter to refresh its fragments.
				pager.setCurrentItem(position);
				adapter.notifyDataSetChanged();
			}
		}
		
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Reads the index saved by onSaveInstanceState; on a first start position stays 0.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION, 0);
		}
		setContentView(R.layout.weather_viewpage);
		pager = (ViewPager) findViewById(R.id.weatherpaper);
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		tv_center = (TextView) findViewById(R.id.tv_center);
		rl_main.setVisibility(View.VISIBLE);
		pager.setVisibility(View.GONE);
		parse = new JuneParse(ToolWeatherViewPageActivity.this);
		fanApi = new FanApi(ToolWeatherViewPageActivity.this);
		mDetailCache = new DetailCache(ToolWeatherViewPageActivity.this);
		plUtil = new PlUtil(ToolWeatherViewPageActivity.this);
		mEncryptCache = new EncryptCache("20141230");
		sp1 = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				0);
		// A separate preferences file where a successful network load records its time.
		sp2 = getSharedPreferences("lastUpdate", 0);
		// Must run before getData, which builds the cache path and the request from fid.
		getIntentData();
		mDetailUtil = new DetailUtil(ToolWeatherViewPageActivity.this);
		getData();
		tv_center.setOnClickListener(reload);
	}
	@Override
	protected void onStart() {

		super.onStart();
		
		
	}

	private void getIntentData(){
		
		Info info = (Info) getIntent().getSerializableExtra("info");
		if(info != null){
			fid = info.getFid();
		}
		
		// Covers both an extra without an id and a missing extra, falling back to the stored id or
		// an empty string.
		if("".equals(fid) || fid == null){
			fid = sp1.getString(Config.FID, "");
		}
	}

	private void getData() {
		// Uses the same id, tag and date path scheme as ToolWeatherChooseActivity, so both screens
		// read the same daily file.
		file = mDetailCache.getFileOfDetailCache(fid, "weather",
				plUtil.getStringDate());
		if (file.exists()) {
			getDataFromCache();
		} else {
			getWeather();
		}
	
	}
	/**
	 * 读取缓存数据
	 */
	public void getDataFromCache() {

		String resultDetail = mDetailCache.getContentFromFile(file);
		resultDetail = mEncryptCache.decode("20141230", resultDetail);
		// An empty, null or unparsable cache result falls back to the network.
		if (!"".equals(resultDetail) && resultDetail != null) {
			listAll = parse.parseWeatherData(resultDetail, mDetailUtil);
			if(listAll == null){
				getWeather();
			}else{
				handler.sendEmptyMessage(1);
			}
		} else {
			getWeather();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		// Saves the current page index; onCreate reads it back.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}


	/**
	 * 获得网络数据
	 */
	public void getWeather() {

		if (!checkNetwork()) {
			handler.sendEmptyMessage(0);
			
		} else {
			new Thread(new Runnable() {

				public void run() {

					listAll = new ArrayList<Info>();
					int i = 0;
					// Up to three attempts; resultWeather is cleared first, so each reload fetches
					// again.
					resultWeather = "";
					while (i < 3) {
						if ("".equals(resultWeather) || resultWeather == null) {
							resultWeather = fanApi.getWeatherData(fid);
						}
						i++;
					}
					if (!"".equals(resultWeather) && resultWeather != null) {
						Log.i("result2", "weather--"+resultWeather);
						listAll = parse.parseWeatherData(resultWeather,
								mDetailUtil);

						// An empty parsed list counts as a failure as well, so the pager is never
						// built with zero pages.
						if (listAll == null || listAll.size() == 0) {
							handler.sendEmptyMessage(0);
							
						} else {
							// Stores the epoch time in milliseconds as a string; commit writes it
							// synchronously on this worker thread.
							sp2.edit().putString("lastUpdate",String.valueOf(System.currentTimeMillis())).commit();
							handler.sendEmptyMessage(1);	
						}

					} else{
							handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the choose screen's reply: jumps to the chosen page without animation and
		// refreshes the adapter.
		if(data != null && resultCode == 1 ){
			position = data.getIntExtra("integ", 0);
			pager.setCurrentItem(position,false);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 检查网络是否连接
	 * 
	 * @return true 连接，false 未连接
	 */
	@Override
	public boolean checkNetwork() {

		// Connectivity is answered by ForNetWorkConnection.isConnectedOrNot for this activity.
		ForNetWorkConnection network = new ForNetWorkConnection(
				ToolWeatherViewPageActivity.this);
		return network.isConnectedOrNot();
	}
	
	/**
	 * Each page gets a WeatherFragment built from its index, the city id and the whole list, and
	 * the page count is the list size.
	 */
	class EachPaperAdapter extends FragmentStatePagerAdapter{

		public EachPaperAdapter(FragmentManager fm) {
			
			super(fm);
			
		}

		@Override
		public Fragment getItem(int position) {

			return listAll == null && listAll.size() <= 0 ? null:WeatherFragment.newInstance(position,fid,listAll);
		}

		@Override
		public int getCount() {

			return listAll.size();
		}
			
	}
	
	/**
	 * Only page selection is handled: the selected index is passed back to the pager's
	 * setCurrentItem.
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {
			pager.setCurrentItem(position);
		}

		public void onPageScrollStateChanged(int state) {
		}
	}


}
