/*
 * Shows the currency list from an exchange-rate JSON and returns the picked entry to the caller.
 * onCreate calls loadRate, which reads a fresh cache file through loadCachedRate if one exists, or
 * else asks the server through fetchRateFromServer. Both run on worker threads, parse the JSON
 * into the shared rateBean field and post message 1 on success. A cache miss posts 3, and
 * handleMessage turns that into a server fetch. Message 1 builds a ShowlistAdapter. A tap on a row
 * returns it with RESULT_OK under the "info" key.
 */
package com.mvc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.mvc.bean.ExchangeRateBean;
import com.mvc.gson.GsonUtils;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.WeakHandlers;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.List;

import unnamed.GuideApi;

public class ExchangeRateChooseCurrencyActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, Handler.Callback {
	/**
	 * These three key parts are passed both to getFreshFile and to writeWithTimestamp, so a
	 * written rate can be found again on the next launch.
	 */
	private static final String CACHE_GROUP = "EX";
	private static final String CACHE_CHANGE = "CHANGE";
	private static final String CACHE_RATE = "RATE";

	private DetailCache cache = null;
	private File cacheFile9 = null;

	private ListView listView;
	private ShowlistAdapter adapter;
	private LinearLayout backView;
	/**
	 * Shared across getView calls and reassigned on each one, so it only ever refers to the row
	 * being bound.
	 */
	private RateItemHolder holder;
	private Gson gson = GsonUtils.Companion.get().getGson();
	private ExchangeRateBean rateBean;
	private ExchangeRateBean.RateBean.ShowlistBean selectedItem;
	private List<ExchangeRateBean.RateBean.ShowlistBean> showlist;

	public GuideApi api = null;

	private Context context;
	private WeakHandlers.WeakCallbackHandler uiHandler;

	class RateItemHolder {
		ImageView flag;
		TextView codeName;
		TextView countryName;
	}

	public class ShowlistAdapter extends BaseAdapter {
		Context context;
		List<ExchangeRateBean.RateBean.ShowlistBean> items;
		ExchangeRateBean.RateBean.ShowlistBean currentItem;
		LayoutInflater inflater = LayoutInflater.from(ExchangeRateChooseCurrencyActivity.this);

		public ShowlistAdapter(List<ExchangeRateBean.RateBean.ShowlistBean> list) {
			this.items = list;
			context = ExchangeRateChooseCurrencyActivity.this;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder = new RateItemHolder();
			// A recycled view with no tag is inflated again, so the cast on the next step always
			// finds a holder.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.hl_rate_item, null);
				holder.flag = (ImageView) convertView.findViewById(R.id.iv_country);
				holder.codeName = (TextView) convertView.findViewById(R.id.tv_codename);
				holder.countryName = (TextView) convertView.findViewById(R.id.tv_country);
				convertView.setTag(holder);
			}
			holder = (RateItemHolder) convertView.getTag();
			currentItem = items.get(position);
			if (currentItem == null) {
				return null;
			}
			holder.codeName.setText(currentItem.getCodename());
			holder.countryName.setText(currentItem.getCode());
			// The flag drawable is found by the lowercased code, so "USD" looks for a drawable
			// named "usd"; a null code gives "".
			String codeEn = currentItem.getCode() != null ? currentItem.getCode().toLowerCase() : "";
			// Resource names must be valid Java identifiers and "try" is a keyword, so that code
			// maps to "try1".
			if ("try".equalsIgnoreCase(codeEn)) {
				codeEn += "1";
			}
			// getIdentifier returns 0 when no drawable has that name.
			int drawableId = getResources().getIdentifier(codeEn, "drawable", getPackageName());
			holder.flag.setImageResource(drawableId);
			return convertView;
		}
	}

	/**
	 * Reads the cached JSON on a worker thread. Message 1 means rateBean holds data with a
	 * dateline; message 3 means nothing usable was found and the server is asked instead.
	 */
	private void loadCachedRate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only the first line is parsed, so the cache must hold the JSON on a single line.
				emptyText = cache.readFirstLine(cacheFile9);
				if (isNullOrEmpty(emptyText)) {
					uiHandler.sendEmptyMessage(3);
                    return;
				}
				try {
					rateBean = gson.fromJson(emptyText, ExchangeRateBean.class);
					if (rateBean == null) {
						uiHandler.sendEmptyMessage(3);
						return;
					}
					// A null getRate() throws here, and the catch treats it like any other miss by
					// posting 3.
					if (isNullOrEmpty(rateBean.getRate().getDateline())) {
						uiHandler.sendEmptyMessage(3);
						return;
					}
					uiHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					uiHandler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	private void fetchRateFromServer() {
		// If the inherited check fails, a no-network toast is shown and no request starts.
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Message 2 marks the start of the request. handleMessage reacts only to 1 and 3,
				// so 0 and 2 are consumed with no effect.
				uiHandler.sendEmptyMessage(2);
				emptyText = api.getRate();
				if (isNullOrEmpty(emptyText)) {
					uiHandler.sendEmptyMessage(0);
					return;
				}
				try {
					rateBean = gson.fromJson(emptyText, ExchangeRateBean.class);
					if (rateBean == null) {
						uiHandler.sendEmptyMessage(0);
						return;
					}
					if (isNullOrEmpty(rateBean.getRate().getDateline())) {
						uiHandler.sendEmptyMessage(0);
						return;
					}
					// Message 1 goes out before the disk write, so the list appears without
					// waiting for the cache.
					uiHandler.sendEmptyMessage(1);
					String rateJson = emptyText;
					// The old file is deleted first, then the raw response is written under the
					// same keys loadRate reads.
					ArticleHtmlUtil.deleteRecursive(cacheFile9);
					cache.writeWithTimestamp(rateJson, 12, CACHE_GROUP, CACHE_CHANGE, CACHE_RATE);
				} catch (Exception e) {
					uiHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	private void loadRate() {
		// May return null or a file that does not exist; both cases go to the server.
		cacheFile9 = cache.getFreshFile(CACHE_GROUP, CACHE_CHANGE, CACHE_RATE);
		if (cacheFile9 != null && cacheFile9.exists()) {
			loadCachedRate();
		} else {
			fetchRateFromServer();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			// rateBean was set by the worker thread before it posted this message.
			showlist = rateBean.getRate().getShowlist();
			if (showlist != null && showlist.size() > 0) {
				adapter = new ShowlistAdapter(showlist);
				listView.setAdapter(adapter);
			} else {
				ToastUtil.getInstance().showShortToastBottom("没有数据");
			}
		} else if (msg.what == 3) {
			// Only message 3 leads to a fetch; server failures post 0, which is ignored, so a
			// failing server is not retried in a loop.
			fetchRateFromServer();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hl_change);
		listView = (ListView) findViewById(R.id.lv_all);
		backView = (LinearLayout) findViewById(R.id.ll_back);
		listView.setOnItemClickListener(this);
		backView.setOnClickListener(this);
		context = this;
		api = new GuideApi(context);
		cache = new DetailCache(context);
		uiHandler = new WeakHandlers.WeakCallbackHandler(this);
		loadRate();
	}

	@Override
	public void onItemClick(AdapterView<?> adpter, View view, int changeCurrency, long id) {
		// changeCurrency is the tapped row's position; the adapter returns the ShowlistBean at it.
		selectedItem = (ExchangeRateBean.RateBean.ShowlistBean) adpter.getItemAtPosition(changeCurrency);
		Intent data = new Intent(context, ExchangeRateActivity.class);
		data.putExtra("info", selectedItem);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

}
