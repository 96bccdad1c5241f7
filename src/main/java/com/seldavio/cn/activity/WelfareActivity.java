/*
 * Shows a pull-to-refresh list of welfare items, each of which can open a lottery or discount
 * detail screen. WelfareUtil fetches the data in the background and reports back to the handler
 * with a message code. The first load happens in onStart, filling listWelfare and answering with
 * 121 or 122. A pull fills a new listWelfareRefresh and answers with 124 or 123. restartCode,
 * shared by the lifecycle callbacks and the listeners, decides whether onStart loads again.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.WelfareAdapter;
import unnamed.FanApi;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.WelfareUtil;
import com.seldavio.cn.util.WelfareViewHolder;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.list.ViewHolderCreator;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class WelfareActivity extends BaseActivity {
	/**
	 * These are created in onStart only when restartCode is 0, and the refresh listener passes
	 * them on, so a pull relies on an earlier load having set them.
	 */
	FanApi fanApi = null;
	FanParse fanParse = null;

	Info info = null;
	String resultWelfare = "";
	TextView tv_welfare_back;
	PullToRefreshListView lv_welfare;
	WelfareUtil mWelfareUtil = null;
	DetailCache mDetailCache = null;
	CryptoUtils mEncryptCache = null;
	boolean network = false;
	ArrayList<Info> listWelfare = new ArrayList<Info>();
	/**
	 * A new list is made for each pull and is shown on 124; listWelfare keeps the data from the
	 * last load.
	 */
	ArrayList<Info> listWelfareRefresh = null;
	WelfareAdapter mWelfareAdapter = null;
	ListViewDataAdapter<Info> mListViewDataAdapter = null;
	int restartCode = 0;

	/**
	 * Codes 121 and 122 answer the load started in onStart, and 124 and 123 answer a pull; 125
	 * only stops the refresh indicator.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 121) {// getData(checkNetwork());之后刷新显示窗口
				if (listWelfare == null || listWelfare.size() == 0) {
					showToast("无法获取福利数据");
				} else {
					Log.i("list", listWelfare.toString());
					// The status of the first item decides what happens to the whole list, so it
					// is checked before anything is shown.
					String status_ = listWelfare.get(0).getStatus();
					if ("0".equals(status_)) {
						showToast("failed checking data,email Fan");
					} else if ("-2".equals(status_)) {
						showToast("-2");
						// The second fetch gets the same handler and list, so its results come
						// back through this handler.
						mWelfareUtil.getData2(isNotificationAllowed(), fanApi, fanParse, handler, listWelfare);
					} else {
						// A new adapter is built on each success, so the list shows exactly what
						// listWelfare holds.
						mListViewDataAdapter = new ListViewDataAdapter<Info>(new ViewHolderCreator<Info>() {
							@Override
							public ViewHolderBase<Info> createViewHolder() {
								return new WelfareViewHolder(WelfareActivity.this);
							}
						});
						mListViewDataAdapter.getDataList().addAll(listWelfare);
						lv_welfare.setAdapter(mListViewDataAdapter);
					}
				}
			} else if (msg.what == 122) {// getData(checkNetwork());之后，网络连接失败或者其他异常，刷新显示窗口
				showToast(getString(R.string.error_out_in));
			} else if (msg.what == 123) {
				showToast(getString(R.string.refresh_failed));
				// Without this call the pull indicator would keep spinning after a failure.
				lv_welfare.onRefreshComplete();
			} else if (msg.what == 124) {
				mListViewDataAdapter = new ListViewDataAdapter<Info>(new ViewHolderCreator<Info>() {
					@Override
					public ViewHolderBase<Info> createViewHolder() {
						return new WelfareViewHolder(WelfareActivity.this);
					}
				});
				mListViewDataAdapter.getDataList().addAll(listWelfareRefresh);
				lv_welfare.setAdapter(mListViewDataAdapter);
				lv_welfare.onRefreshComplete();
			} else if (msg.what == 125) {
				lv_welfare.onRefreshComplete();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_layout);
		init();
		mWelfareUtil = new WelfareUtil(this);
		mDetailCache = new DetailCache(this);
		// The key string and the cache are both handed to getData with each fetch.
		mEncryptCache = new CryptoUtils("20141230");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Trace: click sets 2, onRestart gives 0, and onStart reloads. Returning from the
		// background gives 1 and the list is kept. Once the value is 1 it stays 1 until a click, a
		// pull or back sets it again.
		restartCode = (restartCode == 2) ? 0 : 1;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loads only when restartCode is 0: onRestart sets it to 1, so coming back from the
		// background keeps the current list, while an item click (2, turned into 0 by onRestart) or a
		// pull-to-refresh resets it to 0 so that the next onStart fetches again.
		if (restartCode == 0) {
			fanApi = new FanApi(this);
			fanParse = new FanParse(this);
			// Results go into listWelfare and are reported with 121 on success or 122 on failure,
			// which the handler above expects. The parser appends, so a reload starts from an
			// empty list.
			listWelfare.clear();
			mWelfareUtil.getData(isNotificationAllowed(), mDetailCache, mEncryptCache, fanApi, fanParse, handler, listWelfare,
					121, 122);
		}
	}

	private void init() {
		tv_welfare_back = (TextView) findViewById(R.id.tv_welfare_back);
		lv_welfare = (PullToRefreshListView) findViewById(R.id.lv_welfare);

		tv_welfare_back.setOnClickListener(listenerWelfare);
		lv_welfare.setOnItemClickListener(itemListener);
		lv_welfare.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Native overscroll is turned off above, and the pull library's own overscroll effect is
		// used instead.
		lv_welfare.setPullToRefreshOverScrollEnabled(true);
		lv_welfare.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		lv_welfare.setScrollingWhileRefreshingEnabled(true);

		lv_welfare.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {// 刷新监听器
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = getCurrentTimeText();
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The stored welfare file is removed from mDetailCache before fetching, so the
				// pull starts without that cached copy.
				ArticleHtmlUtil.deleteRecursive(mDetailCache.getHtmlFile("welfare", "", ""));
				// This makes the next onStart reload into listWelfare.
				restartCode = 0;
				
				listWelfareRefresh = new ArrayList<Info>();
				// The success and failure codes are swapped compared with onStart, and match the
				// 124 and 123 branches of the handler.
				mWelfareUtil.getData(isNotificationAllowed(), mDetailCache, mEncryptCache, fanApi, fanParse, handler,
						listWelfareRefresh, 124, 123);
			}
		});
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			info = (Info) adapterView.getItemAtPosition(position);// info是全局变量
			// Set to 2 so that onRestart turns it into 0 and returning from the detail screen reloads the list in onStart.
			restartCode = 2;// 将其设为2，方便详情返回一起刷新数据
			if (info != null) {
				Intent intentDetail = null;
				String classify = info.getClassify();
				// Other classify values open nothing, but restartCode stays 2, so the next
				// onRestart still leads to a reload.
				if ("lottery".equals(classify)) {
					intentDetail = new Intent(WelfareActivity.this, WelfareLotteryActivity.class);
				} else if ("discount".equals(classify)) {
					intentDetail = new Intent(WelfareActivity.this, WelfareDiscountActivity.class);
				}

				if (intentDetail != null) {
					// This putExtra overload compiles only because Info is Parcelable or
					// Serializable.
					intentDetail.putExtra("info", info);
					startActivity(intentDetail);
				}
			}
		}
	};

	View.OnClickListener listenerWelfare = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_welfare_back:
				restartCode = 0;
				finish();
				break;
			}
		}
	};
}
