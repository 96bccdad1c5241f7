/*
 * Shows the list of guide entries for one id (fid), taken from SharedPreferences or from the
 * info_id query parameter of a VIEW intent. On each start not preceded by onRestart,
 * judgeRaidersCache picks between an encrypted file cache and a network fetch, using a timestamp
 * file to refresh about once a day. Both loaders run on worker threads, store the parsed result in
 * the shared info field, and post message 1 (success) or 0 (failure) to handler. The handler then
 * rebuilds the list on the main thread. Tapping an entry opens ToolRaidersDetailActivity.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.RaidersAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.PlUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ToolRaidersActivity extends BaseActivity {
	private Context context;
	private RelativeLayout rl_all;
	private TextView tv_raiders_back;
	private TextView tv_empty_view;
	private ListView lv_raiders;
	private File fileRaiders = null;// 缓存文件
	private File fileTime = null;// 保存缓存时间，判断是否需要更新
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private SimpleDateFormat df = null;
	private FanApi fanApi = null;
	private JuneParse mJuneParse = null;
	private String timeold = "";
	private String timenow = "";
	/**
	 * 0 means the cached list is still current; any other value returned by PlUtil means the list
	 * must be fetched again.
	 */
	private int doRefreshOrNot = 0;
	/**
	 * Set to 1 by onRestart so that the following onStart keeps the list already shown instead of
	 * reloading it.
	 */
	private int restartCode = 0;
	private Info info = null;
	private String fid = "";
	private SharedPreferences sp = null;
	private ArrayList<Info> listRaiders = null;
	private RaidersAdapter mRaidersAdapter = null;
	private Intent intentDetail = null;
	private FlowerDialog mDialog = null;
	private HomepageUtil mHomepageUtil = null;
	HashMap<String, String> maphome = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raiders_layout);
		context = this;
		fanApi = new FanApi(this);
		mJuneParse = new JuneParse(this);
		mDetailCache = new DetailCache(this);
		mEncryptCache = new EncryptCache("20141230");
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// Default id; a VIEW intent carrying a Uri replaces it below.
		fid = sp.getString(Config.FID, "");
		mHomepageUtil = new HomepageUtil(context);
		String action_ = getIntent().getAction();
		if ("android.intent.action.VIEW".equals(action_)) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				fid = uri.getQueryParameter("info_id");
				codeService = Config.SERVICE_PUSH_CODE;
				String host_ = uri.getHost();
				Log.i("result2", " host_=" + host_);
				mHomepageUtil
						.setCustomIncidentTimes(
								maphome,
								context.getString(R.string.Web_launch_app_id),
								"攻略类型列表" + host_,
								context,
								context.getString(R.string.Web_launch_app_id));
			}
		}
		// The refresh layout must be set up before onStart runs judgeRaidersCache, because that
		// method calls setRefreshing on it.
		initSwipeRefresh();
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restartCode = 1;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Coming back from another activity goes through onRestart then onStart, so only the first
		// start reloads, plus any start that onRestart did not precede.
		if (restartCode == 1) {
			restartCode = 0;
		} else {
			judgeRaidersCache();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	private void init() {
		rl_all = (RelativeLayout) findViewById(R.id.rl_all);
		lv_raiders = (ListView) findViewById(R.id.lv_raiders);
		tv_raiders_back = (TextView) findViewById(R.id.tv_raiders_back);
		tv_empty_view = (TextView) findViewById(R.id.tv_empty_view);
		tv_raiders_back.setOnClickListener(listener);
		lv_raiders.setOnItemClickListener(itemListener);
	}

	/**
	 * Three outcomes. With a cache file and a timestamp file, the timestamp's age decides cache or
	 * network. With a cache file but no timestamp, the cache is read while the spinner shows. With
	 * no cache file, the dialog shows and the network is used.
	 */
	private void judgeRaidersCache() {
		fileRaiders = mDetailCache.getFileOfDetailCache(
				"raiders", fid, "");
		fileTime = mDetailCache.getFileOfDetailCache(
				"raiders_time", fid, "");

		if (fileRaiders.exists()) {
			if (fileTime.exists()) {// 判断是否需要更新
				timeold = mDetailCache.getContentFromFile(fileTime);
				// An empty timestamp counts as fresh, so the cache is used without a fetch.
				if ("".equals(timeold) || timeold == null) {
					doRefreshOrNot = 0;
				} else {
					doRefreshOrNot = PlUtil.judgeCacheOrRefreshOneDay(PlUtil
							.getTime(timeold));
				}
				if (doRefreshOrNot == 0) {// 不需要更新
					getRaidersFromCache();
				} else {// 需要更新
					swipeRefreshLayout_saila.setRefreshing(true);
					getRaidersFromNet();
				}
			} else {// 有缓存文件，没有保存更新缓存的时间的文件
				swipeRefreshLayout_saila.setRefreshing(true);
				getRaidersFromCache();
			}
		} else {// 没有缓存文件
			// The dialog is created the first time it is needed and only shown again on later
			// loads.
			if (mDialog == null) {
				mDialog = getDialogQQAndSina(this);
			} else {
				mDialog.show();
			}
			getRaidersFromNet();
		}
	}

	/**
	 * Reads the file, decodes it with the same key the network path encodes with, then parses it.
	 * Status "1" and "-2" both post success; any other status posts no message, so the spinner
	 * stays on.
	 */
	private void getRaidersFromCache() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String resultRaiders = mDetailCache
						.getContentFromFile(fileRaiders);
				resultRaiders = mEncryptCache.decode("20141230",
						resultRaiders);// 解密
				info = mJuneParse.parseRaiders(resultRaiders);
				if (info == null) {
					handler.sendEmptyMessage(0);
				} else if ("1".equals(info.getStatus())) {
					handler.sendEmptyMessage(1);
				} else if ("-2".equals(info.getStatus())) {
					info = mJuneParse.parseRaiders(resultRaiders);
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	private void getRaidersFromNet() {
		if (checkNetwork()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String resultRaiders = "";
					// The loop always runs three passes but calls the API only while the result is
					// still empty. For example, if the first call returns "" and the second
					// returns data, the third pass makes no call.
					int whileCode = 0;
					while (whileCode < 3) {
						if ("".equals(resultRaiders) || resultRaiders == null) {
							resultRaiders = fanApi.raidersApi(
									fid, "");
						}
						whileCode++;
					}

					info = mJuneParse.parseRaiders(resultRaiders);
					if (info == null) {
						handler.sendEmptyMessage(0);
					} else if ("1"
							.equals(info.getStatus())) {
						// Success is posted before the cache is written; the handler reads info on
						// the main thread while this thread goes on saving.
						handler.sendEmptyMessage(1);
						// The old cache file is deleted, the encoded body is saved in its place,
						// and then the timestamp is renewed so the next judgeRaidersCache finds a
						// fresh cache.
						DetailUtil.deletePicFile(fileRaiders);
						resultRaiders = mEncryptCache.encode("20141230",
								resultRaiders);// 加密
						mDetailCache.saveJsonToFileTxt(resultRaiders,
								"raiders", fid, "");
						setCurrentTimeInCache();// 更新本页面缓存的时间
					} else if ("-2"
							.equals(info.getStatus())) {
						info = mJuneParse.parseRaiders(resultRaiders);
						handler.sendEmptyMessage(1);
						DetailUtil.deletePicFile(fileRaiders);
						resultRaiders = mEncryptCache.encode("20141230",
								resultRaiders);// 加密
						mDetailCache.saveJsonToFileTxt(resultRaiders,
								"raiders", fid, "");
						setCurrentTimeInCache();// 更新本页面缓存的时间
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} else {
			// Without a network, message 0 still goes out so the dialog is dismissed and the
			// spinner stops.
			toastMes(getString(R.string.no_network));
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 保存缓存更新的时间，用于判断是否需要更新缓存
	 */
	private void setCurrentTimeInCache() {
		timenow = getTimeNow();
		doTimeCache(fileTime);// 跟新时间
	}

	/**
	 * The format pattern set in onCreate yields text such as "2015-01-02 08:30:00", which
	 * judgeRaidersCache later reads back through PlUtil.getTime.
	 */
	private String getTimeNow() {
		Date dateNow = new Date(System.currentTimeMillis());
		return df.format(dateNow);
	}

	/**
	 * Replaces any previous timestamp file with one holding timenow, under the same fid.
	 */
	private void doTimeCache(File fileTime) {
		if (fileTime != null && fileTime.exists()) {
			DetailUtil.deletePicFile(fileTime);
		}
		mDetailCache
				.saveJsonToFileTxt(timenow,
						"raiders_time", fid,
						"");
	}

	/**
	 * A pull-to-refresh waits one second and then fetches from the network. Load-more is switched
	 * off, so the empty onLoad is never needed.
	 */
	private void initSwipeRefresh() {
		JuneUtil mJuneUtil = new JuneUtil(this);
		swipeRefreshLayout_saila = (Saila) findViewById(R.id.swipeRefreshLayout_toolRaidersActivity);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
			}
		});
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				swipeRefreshLayout_saila.postDelayed(new Runnable() {

					@Override
					public void run() {
						getRaidersFromNet();
					}
				}, 1000L);
			}
		});
		swipeRefreshLayout_saila.canBeLoadingMore(false);
	}

	/**
	 * The back label returns through toHomeFromPush before closing, the same path as
	 * onBackPressed.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_raiders_back:
				toHomeFromPush();
				finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The intent is built once, so "code" 1 is set only on the first tap. Each tap stamps the item
	 * with the current fid and replaces the "info" extra.
	 */
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Info infoItem = (Info) parent.getItemAtPosition(position);
			if (infoItem != null) {
				if (intentDetail == null) {
					intentDetail = new Intent(ToolRaidersActivity.this,
							ToolRaidersDetailActivity.class);
					intentDetail.putExtra("code", 1);
				}
				infoItem.setFid(fid);
				intentDetail.putExtra("info", infoItem);
				startActivity(intentDetail);
			}
		}
	};

	/**
	 * Runs on the main thread. On 1 it dismisses the dialog, stops the spinner and shows either
	 * the empty view or a new adapter over info's list. On 0 it shows the empty view and stops the
	 * spinner after a one-second delay, leaving any existing adapter in place.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {// 解析成功
				if (mDialog != null) {
					mDialog.dismiss();
				}
				swipeRefreshLayout_saila.setRefreshing(false);
				listRaiders = (ArrayList<Info>) info.getListInfo();
				if (listRaiders == null || listRaiders.size() == 0) {
					tv_empty_view.setVisibility(View.VISIBLE);
				} else {
					tv_empty_view.setVisibility(View.GONE);
					mRaidersAdapter = new RaidersAdapter(
							ToolRaidersActivity.this, listRaiders);
					lv_raiders.setAdapter(mRaidersAdapter);
				}
			} else if (msg.what == 0) {// 解析失败
				if (mDialog != null) {
					mDialog.dismiss();
				}
				lv_raiders.postDelayed(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout_saila.setRefreshing(false);
					}
				}, 1000L);
				tv_empty_view.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * The system back key takes the same toHomeFromPush path as the back label.
	 */
	@Override
	public void onBackPressed() {
		toHomeFromPush();
		super.onBackPressed();
	}
}
