/*
 * Shows the weather entries for the city id saved in shared preferences and hands the tapped row's
 * position back to the caller. onCreate reads the id and builds the helpers, then getData picks a
 * source: today's cache file when it exists, otherwise a network fetch on a background thread. The
 * fetch tries up to three times, then encodes the raw text into the cache file and parses it. Both
 * paths report to the main-thread handler, which binds listAll to the list on message 1 or shows
 * an error toast on message 0. Tapping a row sets result code 1 with the position and closes the
 * screen.
 */
package com.seldavio.cn.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.WeatherChooseCityAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.PlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToolWeatherChooseActivity extends BaseActivity{
	Info info = null;
	JuneParse parse;
	File file;
	List<Info> listAll;
	PlUtil plUtil;
	String resultWeather;
	String fid;
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;
	DetailUtil mDetailUtil;
	WeatherChooseCityAdapter chooseAdapter;
	String result = "";
	SharedPreferences sp1;
	ListView lv_choose_city;
	TextView tv_city_off;
	
	/**
	 * Result code 1 and the "integ" extra are what ToolWeatherViewPageActivity.onActivityResult
	 * checks before it moves its pager to that index.
	 */
	AdapterView.OnItemClickListener choose = new AdapterView.OnItemClickListener() {

		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Intent intent = new Intent(ToolWeatherChooseActivity.this,
					ToolWeatherViewPageActivity.class);
			intent.putExtra("integ", position);
			ToolWeatherChooseActivity.this.setResult(1, intent);
			ToolWeatherChooseActivity.this.finish();
			overridePendingTransition(R.anim.anim_in,R.anim.anim_out);	
		}
	};

	/**
	 * Runs on the main thread, so worker threads only post message codes here and never touch
	 * views themselves.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
		
			if(msg.what == 1){
				
				// A new adapter is made for each successful load, so it always shows the current
				// listAll.
				chooseAdapter = new WeatherChooseCityAdapter(ToolWeatherChooseActivity.this,listAll);
				lv_choose_city.setAdapter(chooseAdapter);
				
			}else if (msg.what == 0) {
				
				toastMes(getString(R.string.data_error));
				
			}
		}
		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_choose_city);
		parse = new JuneParse(this);
		fanApi = new FanApi(this);
		sp1 = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				0);
		// The id is an empty string when none has been stored, and the cache file name and the
		// request are built from it as is.
		fid = sp1.getString(Config.FID, "");
		mDetailUtil = new DetailUtil(this);
		mDetailCache = new DetailCache(this);
		plUtil = new PlUtil(this);
		mEncryptCache = new EncryptCache("20141230");
		initview();
		getData();
	}

	private void initview() {
		lv_choose_city = (ListView) findViewById(R.id.lv_choose_city);
		tv_city_off = (TextView) findViewById(R.id.tv_city_off);
		lv_choose_city.setOnItemClickListener(choose);
		tv_city_off.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToolWeatherChooseActivity.this.finish();
			}
		});
	}

	private void getData() {
		// The file is keyed by id, the "weather" tag and the current date string from plUtil, so a
		// new date looks for a new file and the first visit that day goes to the network.
		file = mDetailCache.getFileOfDetailCache(fid, "weather",
				plUtil.getStringDate());
		if (file.exists()) {
			getDataFromCache();
		} else {
			getWeather();
		}
	}
	/**
	 * 获得网络数据
	 */
	public void getWeather() {
		
		if (!checkNetwork()) {

			toastMes(getString(R.string.no_network));

		} else {
			new Thread(new Runnable() {

				public void run() {

					listAll = new ArrayList<Info>();
					int i = 0;
					// getWeatherData is called only while resultWeather is empty or null, so there
					// are at most three requests and the loop stops calling once one of them
					// returns text.
					while (i < 3) {
						if ("".equals(resultWeather) || resultWeather == null) {
							resultWeather = fanApi.getWeatherData(fid);
						}
						i++;
					}
					if (!"".equals(resultWeather) && resultWeather != null) {
						// Any older file at the same path is deleted before the new content is
						// saved.
						if (file.exists()) {
							DetailUtil.deletePicFile(file);
						}
						// The cache holds the encoded text, made with the same key that
						// getDataFromCache passes to decode.
						result = mEncryptCache.encode("20141230", resultWeather);
						mDetailCache.saveJsonToFileTxt(result, fid,
								"weather", plUtil.getStringDate());
						listAll = parse.parseWeatherData(resultWeather,
								mDetailUtil);

						if (listAll == null) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(1);
						}

					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}
	/**
	 * 读取缓存数据
	 */
	public void getDataFromCache() {

		String resultDetail = mDetailCache.getContentFromFile(file);
		resultDetail = mEncryptCache.decode("20141230", resultDetail);
		// If the decoded text is empty or parsing returns null, no message is sent and the list
		// stays without an adapter.
		if (!"".equals(resultDetail) && resultDetail != null) {
			listAll = parse.parseWeatherData(resultDetail, mDetailUtil);
			if (listAll != null) {
				handler.sendEmptyMessage(1);

			}
		}
	}

}
