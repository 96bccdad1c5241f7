/*
 * Shows weather entries for the destination whose id is stored in preferences, and returns the
 * tapped row's position to the caller. If today's cache file, keyed by that id and today's date,
 * exists, the entries come from it. Otherwise they come from GuideApi on a worker thread, which
 * encrypts and writes the raw response to that file before parsing it. Both paths put the parsed
 * list in cities and signal the handler: message 1 builds the adapter and message 0 shows a data
 * error toast.
 */
package com.mvc.activity;

import android.content.Context;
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
import com.mvc.adapter.WeatherAdapter;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.lorvinix.model.WeatherModel;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class ToolWeatherChooseActivity extends BaseActivity {

	ListView cityList;
	TextView offText;
	WeatherAdapter cityAdapter;
	ResponseParser parser;
	List<WeatherModel> cities;
	CryptoUtils signer;
	DetailCache fileStore;
	DateTimeHelper dateHelper;
	ArticleHtmlUtil responseParserHelper;
	SharedPreferences prefs;
	String cityCode, cityWeatherId, weatherJson = "";
	public GuideApi api=null;
	File cacheFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_choose_city);
		parser = new ResponseParser(this);
		api = new GuideApi(this);
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		cityCode = prefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
		responseParserHelper = new ArticleHtmlUtil(this);
		fileStore = new DetailCache(this);
		dateHelper = new DateTimeHelper(this);
		signer = new CryptoUtils("CACHE_KEY_PLACEHOLDER");
		initViews();
		loadWeather();
	}

	private void loadWeather() {
		// Today's date is part of the key, so a file from an earlier day is never found and each
		// new day refetches.
		cacheFile = fileStore.getLookFile(cityCode, "weather",
				dateHelper.getTodayDate());
		if (cacheFile.exists()) {
			// The cached path reads, decrypts and parses on the UI thread; only the network path
			// uses a worker thread.
			parseCachedWeather();
		} else {
			this.fetchWeatherFromNetwork();
		}
	}

	private void initViews() {
		cityList = (ListView) findViewById(R.id.lv_choose_city);
		offText = (TextView) findViewById(R.id.tv_city_off);
		cityList.setOnItemClickListener(itemClickListener);
		offText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToolWeatherChooseActivity.this.finish();
			}
		});
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent(ToolWeatherChooseActivity.this, ToolWeatherViewPageActivity.class);
			// Result code 1 with the position under "integ" is all the caller receives; the
			// position indexes cities in the order parseWeather returned them.
			intent.putExtra("integ", position);
			setResult(1, intent);
			finish();
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showToast(getString(R.string.data_error));
				break;

			case 1:
				cityAdapter = new WeatherAdapter(ToolWeatherChooseActivity.this, cities);
				cityList.setAdapter(cityAdapter);
				break;
			}
		}
	};

	public void parseCachedWeather() {
		String cityWeather = fileStore.readFirstLine(cacheFile);
		cityWeather = signer.desCbcDecrypt("CACHE_KEY_PLACEHOLDER", cityWeather);
		// An empty or null decrypted string skips parsing and shows nothing, with no toast.
		if (!"".equals(cityWeather) && null != cityWeather) {
			cities = parser.parseWeather(cityWeather, responseParserHelper);
			if (cities == null) {
				return;
			}
			handler.sendEmptyMessage(1);
		}

	}

	public void fetchWeatherFromNetwork() {
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				cities = new ArrayList<WeatherModel>();
				cityWeatherId = api.getWeather(cityCode);
				// An empty response posts 0 and leaves any existing cache file untouched.
				if ("".equals(cityWeatherId) || null == cityWeatherId) {
					handler.sendEmptyMessage(0);
					return;
				}

				if (cacheFile.exists()) {
					ArticleHtmlUtil.deleteRecursive(cacheFile);
				}
				// The raw response is cached encrypted, and parseCachedWeather decrypts it with
				// the same key string.
				weatherJson = signer.desCbcEncrypt("CACHE_KEY_PLACEHOLDER", cityWeatherId);
				
				fileStore.writeLookFile(weatherJson, cityCode, "weather",
						dateHelper.getTodayDate());

				cities = parser.parseWeather(cityWeatherId, responseParserHelper);
				if (cities == null) {
					handler.sendEmptyMessage(0);
					return;
				}
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
}
