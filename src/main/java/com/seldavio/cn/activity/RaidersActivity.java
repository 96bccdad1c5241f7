/*
 * Shows a list of Info items in a pull-to-refresh ListView, loaded either from an encrypted file
 * cache or from FanApi. On a first start (not on a return from another activity), onStart runs
 * judgeRaidersCache, which reads the stored timestamp and picks getRaidersFromCache or
 * getRaidersFromNet. With no cache file, it starts an auto refresh whose handler calls
 * getRaidersFromNet. Both loaders parse on a background thread and post message 1 with the parsed
 * Info, or 0, to the UI-thread handler, which fills the adapter and closes the refresh header. A
 * successful network load also writes the encrypted body and the current time back to the cache
 * files, whose File fields judgeRaidersCache must set first.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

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
import com.seldavio.cn.adapter.RaidersAdapter;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.PlUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RaidersActivity extends BaseActivity {
	// key for encrypting the local cache files
	private static final String CACHE_KEY = "CACHE_KEY_PLACEHOLDER";

	private PtrClassicFrameLayout ptrRefresh_raiders = null;
	private ListView lv_raiders = null;
	private TextView tv_raiders_back = null;

	/**
	 * Set in judgeRaidersCache; the network and cache loaders and doTimeCache read them, so they
	 * are null until onStart has run once.
	 */
	private File fileRaiders = null,fileTime = null;
	private DetailCache mDetailCache = null;
	private CryptoUtils mEncryptCache = null;
	private SimpleDateFormat df = null;
	private FanApi fanApi = null;
	private JuneParse mJuneParse = null;
	/**
	 * timeold holds the text read from the timestamp file; timenow holds the formatted time that
	 * setCurrentTimeInCache sets and doTimeCache writes.
	 */
	private String timeold = "", timenow = "";
	/**
	 * restartCode is set to 1 by onRestart and cleared by onStart, so coming back to this screen
	 * does not reload the list.
	 */
	private int doRefreshOrNot = 0, restartCode = 0; // 0为不刷新, 1为刷新
	private Info info = null;
	private String fid = "";
	private SharedPreferences sp = null;
	
	private ArrayList<Info> listRaiders = null;
	private RaidersAdapter mRaidersAdapter = null;
	
	private Intent intentDetail = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raiders_layout);
		
		fanApi = new FanApi(this);
		mJuneParse = new JuneParse(this);
		mDetailCache = new DetailCache(this);
		mEncryptCache = new CryptoUtils(CACHE_KEY);
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// fid from shared preferences goes into every cache file name and into the network
		// request; it stays "" when the key is absent.
		sp = this.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,Context.MODE_PRIVATE);
		fid = sp.getString(PrefKeys.FID, "");
		
		init();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs before onStart when a stopped activity comes back, so this flag lets
		// onStart tell a return apart from a first start.
		restartCode = 1;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(restartCode == 1) {// 从别的Activity返回来的
			restartCode = 0;
		}else {
			judgeRaidersCache();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void init() {
		lv_raiders = (ListView)findViewById(R.id.lv_raiders);
		tv_raiders_back = (TextView)findViewById(R.id.tv_raiders_back);
		tv_raiders_back.setOnClickListener(listener);
		lv_raiders.setOnItemClickListener(itemListener);
		
		ptrRefresh_raiders = (PtrClassicFrameLayout) findViewById(R.id.ptrRefresh_raiders);
		ptrRefresh_raiders.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The fetch starts 1000 ms after the header begins refreshing; the message it
				// posts later calls refreshComplete to close the header.
				ptrRefresh_raiders.postDelayed(new Runnable() {
					@Override
					public void run() {
						getRaidersFromNet();
					}
				}, 1000L);
			}
		});
		ptrRefresh_raiders.setLastUpdateTimeRelateObject(this);
		ptrRefresh_raiders.setDurationToClose(1000);
		ptrRefresh_raiders.setDurationToCloseHeader(1000);
		// false makes the refresh fire when the pull is released, and the header then stays shown
		// until refreshComplete.
		ptrRefresh_raiders.setPullToRefresh(false);
		ptrRefresh_raiders.setKeepHeaderWhenRefresh(true);
		ptrRefresh_raiders.setKeepScreenOn(true);
	}
	
	private void judgeRaidersCache() {
		fileRaiders = mDetailCache.getCacheFile("raiders", fid, "");
		fileTime = mDetailCache.getCacheFile("raiders_time", fid, "");
		
		if (fileRaiders.exists()) {// 用户缓存中有这个文件
			if(fileTime.exists()) {
				timeold = mDetailCache.readFile(fileTime);
				// An empty timestamp file counts as fresh, so the cache is used.
				if("".equals(timeold) || timeold == null) {
					doRefreshOrNot = 0;
				}else {
					// Any nonzero result from judgeCacheOrRefreshOneDay sends the load to the
					// network; 0 keeps the cache.
					doRefreshOrNot = PlUtil.judgeCacheOrRefreshOneDay(PlUtil.getTime(timeold));
				}
				if (doRefreshOrNot == 0) {
					getRaidersFromCache();
				} else {
					getRaidersFromNet();
				}
			}else {
				// A cache file with no timestamp file is always read from cache.
				getRaidersFromCache();
			}
		} else {// 没有这个文件
			// With no cache file, autoRefresh after 100 ms shows the header and calls
			// onRefreshBegin, which then fetches from the network.
			ptrRefresh_raiders.postDelayed(new Runnable() {
				public void run() {
					ptrRefresh_raiders.autoRefresh();
				}
			}, 100);
		}
	}
	
	/**
	 * Runs off the UI thread. The parsed info travels to the handler inside the message, and the
	 * handler assigns the info field. A status other than "1" or "-2" sends no message.
	 */
	private void getRaidersFromCache() {
		new Thread(new Runnable() {
			public void run() {
				String resultRaiders = mDetailCache.readFile(fileRaiders);
				// getRaidersFromNet stores the body encrypted with CACHE_KEY, so it is decrypted
				// here before parsing.
				resultRaiders = mEncryptCache.desCbcDecrypt(CACHE_KEY, resultRaiders);
				Info parsed = mJuneParse.parseRaiders(resultRaiders);
				if (parsed == null) {
					// A null parse still sends 0 so a running refresh header closes.
					handler.sendEmptyMessage(0);
				} else {
					if ("1".equals(parsed.getStatus())) {
						handler.obtainMessage(1, parsed).sendToTarget();
					} else if ("-2".equals(parsed.getStatus())) {
						parsed = mJuneParse.parseRaiders(resultRaiders);
						handler.obtainMessage(1, parsed).sendToTarget();
					}
				}
			}
		}).start();
	}
	
	private void getRaidersFromNet() {
		if (isNotificationAllowed()) {
			new Thread(new Runnable() {
				public void run() {
					String resultRaiders = "";
					// Up to three attempts: each pass calls the API only while the body is still
					// "" or null. If the first call returns "" and the second a body, the third
					// pass makes no call.
					for(int whileCode = 0;whileCode < 3;whileCode ++) {
						if(("".equals(resultRaiders) || resultRaiders == null)) {
							resultRaiders = fanApi.getRaidersList(fid);
						}
					}
					Info parsed = mJuneParse.parseRaiders(resultRaiders);
					if (parsed == null) {
						handler.sendEmptyMessage(0);
					} else {
						if ("1".equals(parsed.getStatus())) {
							// The list is posted to the handler before the cache is rewritten.
							handler.obtainMessage(1, parsed).sendToTarget();
							// The old cache file is deleted, then the encrypted body is saved with
							// the same "raiders", fid and "" arguments judgeRaidersCache used to
							// locate it, and the timestamp is renewed.
							ArticleHtmlUtil.deleteRecursive(fileRaiders);
							resultRaiders = mEncryptCache.desCbcEncrypt(CACHE_KEY, resultRaiders);
							mDetailCache.saveFile(resultRaiders, "raiders", fid, "");
							setCurrentTimeInCache();
						} else if ("-2".equals(parsed.getStatus())) {
							// With status "-2" the body is parsed again with parseRaiders, as on the
							// cache path, and the result still goes to the handler as message 1.
							parsed = mJuneParse.parseRaiders(resultRaiders);
							handler.obtainMessage(1, parsed).sendToTarget();
							ArticleHtmlUtil.deleteRecursive(fileRaiders);
							resultRaiders = mEncryptCache.desCbcEncrypt(CACHE_KEY, resultRaiders);
							mDetailCache.saveFile(resultRaiders, "raiders", fid, "");
							setCurrentTimeInCache();
						} else {
							handler.sendEmptyMessage(0);
						}
					}
				}
			}).start();
		} else {
			// When isNotificationAllowed returns false, the no_network text is shown and message 0
			// still closes the header.
			showToast(getString(R.string.no_network));
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Records when the cache was last filled; judgeRaidersCache later reads this text back into
	 * timeold.
	 */
	private void setCurrentTimeInCache() {
		timenow = getTimeNow();
		doTimeCache(fileTime);
	}
	
	private String getTimeNow() {
		java.util.Date date = new java.util.Date(System.currentTimeMillis());
		return df.format(date);
	}
	
	private void doTimeCache(File fileTime) {
		// The old timestamp file is deleted before the new text is saved under "raiders_time".
		if (fileTime != null && fileTime.exists()) {// 存在
			ArticleHtmlUtil.deleteRecursive(fileTime);
		}
		mDetailCache.saveFile(timenow, "raiders_time", fid, "");
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_raiders_back:
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adpaterView, View v, int position, long id) {
			Info infoItem = (Info) adpaterView.getItemAtPosition(position);
			if (infoItem != null) {
				// One Intent is reused. Each click overwrites its "info" extra with the tapped
				// item, which RaidersDetailActivity reads with getSerializableExtra.
				if (intentDetail == null) {
					intentDetail = new Intent(RaidersActivity.this, RaidersDetailActivity.class);
				}
				intentDetail.putExtra("info", infoItem);
				startActivity(intentDetail);
			}
		}
	};
	
	/**
	 * Built with the default constructor while the activity is created on the UI thread, so
	 * handleMessage runs there and may touch views; the loader threads only post to it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				info = (Info) msg.obj;
				listRaiders = (ArrayList<Info>) info.getListInfo();
				
				// A new RaidersAdapter replaces the old one on each message 1, so the list shows
				// only the latest result.
				mRaidersAdapter = new RaidersAdapter(RaidersActivity.this, listRaiders);
				lv_raiders.setAdapter(mRaidersAdapter);
				
				// Both message codes end in refreshComplete, so any posted message closes a
				// running refresh header.
				ptrRefresh_raiders.refreshComplete();
			}else if(msg.what == 0) {
				ptrRefresh_raiders.refreshComplete();
			}
		}
	};
}
