/*
 * Shows the Info entries under the item passed in the "info" extra, in a pull-to-refresh ListView,
 * loaded from an encrypted file cache or from FanApi.getList. getIntentData must run before init
 * and onStart, because key_ from that item names the cache files and goes into the request. As in
 * RaidersActivity, judgeCache picks cache, network or an auto refresh by the stored timestamp. The
 * loaders parse on a background thread through parseRaidersDetail, and the UI-thread handler fills
 * a ListViewDataAdapter and closes the header. Tapping an entry sets shared state and opens
 * DetailActivity.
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
import unnamed.FanApi;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.HomepageItemHolder;
import com.seldavio.cn.util.PlUtil;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.list.ViewHolderCreator;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RaidersDetailActivity extends BaseActivity {
	// key for encrypting the local cache files
	private static final String CACHE_KEY = "CACHE_KEY_PLACEHOLDER";

	private PtrClassicFrameLayout ptrRefresh_raidersDetail = null;
	private ListView lv_raidersDetail = null;
	private TextView tv_raidersDetail_back = null;
	private TextView tv_raidersDetail_title = null;

	/**
	 * Set by judgeCache from fid and key_; the loaders and doTimeCache use them afterwards.
	 */
	private File fileRaiders = null,fileTime = null;
	private DetailCache mDetailCache = null;
	private CryptoUtils mEncryptCache = null;
	private SimpleDateFormat df = null;
	private FanApi fanApi = null;
	private JuneParse mJuneParse = null;
	private String timeold = "", timenow = "";
	private int doRefreshOrNot = 0; // 0为不刷新, 1为刷新
	private Info info = null;
	/**
	 * Both stay "" when the intent carries no "info" extra, and key_ then goes into the cache file
	 * names as "".
	 */
	private String key_ = "", title_ = "";
	/**
	 * Set to 1 by onRestart and cleared by onStart, so returning from DetailActivity does not
	 * reload the list.
	 */
	private int restartCode = 0;
	private String fid = "";
	private ArrayList<Info> listRaiders = null;
	private ListViewDataAdapter mListViewDataAdapter = null;
	private Intent intentDetail = null;
	private SharedPreferences sp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raiders_detail_layout);
		
		fanApi = new FanApi(this);
		mJuneParse = new JuneParse(this);
		mDetailCache = new DetailCache(this);
		mEncryptCache = new CryptoUtils(CACHE_KEY);
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sp = this.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,Context.MODE_PRIVATE);
		// fid is read before getIntentData and init, and stays "" when the preference key is
		// absent.
		fid = sp.getString(PrefKeys.FID, "");
		
		getIntentData();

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
		if(restartCode == 1) {// 从别的Activity返回来的
			restartCode = 0;
		}else {
			judgeCache();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void getIntentData() {
		// Read as Serializable, matching the Info that RaidersActivity's item click puts in the
		// same extra.
		info = (Info) this.getIntent().getSerializableExtra("info");
		if (info != null) {
			key_ = info.getIdString();
			title_ = info.getTitle();
		}
	}

	private void init() {
		lv_raidersDetail = (ListView)findViewById(R.id.lv_raidersDetail);
		tv_raidersDetail_title = (TextView)findViewById(R.id.tv_raidersDetail_title);
		tv_raidersDetail_back = (TextView)findViewById(R.id.tv_raidersDetail_back);
		tv_raidersDetail_back.setOnClickListener(listener);
		lv_raidersDetail.setOnItemClickListener(itemListener);
		
		ptrRefresh_raidersDetail = (PtrClassicFrameLayout) findViewById(R.id.ptrRefresh_raidersDetail);
		ptrRefresh_raidersDetail.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The fetch runs 1000 ms after the header starts refreshing; the handler's
				// refreshComplete closes it.
				ptrRefresh_raidersDetail.postDelayed(new Runnable() {
					@Override
					public void run() {
						getRaidersFromNet();
					}
				}, 1000L);
			}
		});
		ptrRefresh_raidersDetail.setLastUpdateTimeRelateObject(this);
		ptrRefresh_raidersDetail.setDurationToClose(1000);
		ptrRefresh_raidersDetail.setDurationToCloseHeader(1000);
		// false makes the refresh fire on release, and the header stays shown until
		// refreshComplete.
		ptrRefresh_raidersDetail.setPullToRefresh(false);
		ptrRefresh_raidersDetail.setKeepHeaderWhenRefresh(true);
	}
	
	private void judgeCache() {
		// key_ is the third argument, so each passed item gets its own cache and timestamp files.
		fileRaiders = mDetailCache.getCacheFile("raiders", fid, key_);
		fileTime = mDetailCache.getCacheFile("raiders_time", fid, key_);
		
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
			// With no cache file, autoRefresh after 100 ms calls onRefreshBegin, which fetches
			// from the network.
			ptrRefresh_raidersDetail.postDelayed(new Runnable() {
				public void run() {
					ptrRefresh_raidersDetail.autoRefresh();
				}
			}, 100);
		}
	}
	
	/**
	 * Makes up to three attempts for a non-empty body. With status "1" or "-2", the result is
	 * shown first and then encrypted and written over the old file together with a new timestamp.
	 * Any other status sends 0 so the refresh header still closes.
	 */
	private void getRaidersFromNet() {
		if (isNotificationAllowed()) {
			new Thread(new Runnable() {
				public void run() {
					String resultRaiders = "";
					// Each of the three passes calls getList only while the body is still "" or
					// null, so a body received on the first pass stops later calls.
					for(int whileCode = 0;whileCode < 3;whileCode ++) {
						if(("".equals(resultRaiders) || resultRaiders == null)) {
							resultRaiders = fanApi.getList(fid, key_, "1");
						}
					}
					// parseRaidersDetail attaches the parsed entries to the returned Info, so the
					// handler can read them with getListInfo.
					Info parsed = parseRaidersDetail(resultRaiders);
					if (parsed == null) {
						handler.sendEmptyMessage(0);
					} else {
						if ("1".equals(parsed.getStatus())) {
							handler.obtainMessage(1, parsed).sendToTarget();
							// The old cache file is deleted, then the encrypted body is saved
							// under "raiders", fid and key_, and the timestamp is renewed.
							ArticleHtmlUtil.deleteRecursive(fileRaiders);
							resultRaiders = mEncryptCache.desCbcEncrypt(CACHE_KEY, resultRaiders);
							mDetailCache.saveFile(resultRaiders, "raiders", fid, key_);
							setCurrentTimeInCache();
						} else if ("-2".equals(parsed.getStatus())) {
							// For status "-2", the parseGold result is sent with message 1.
							parsed = mJuneParse.parseGold(resultRaiders);
							handler.obtainMessage(1, parsed).sendToTarget();
							ArticleHtmlUtil.deleteRecursive(fileRaiders);
							// As with status 1, the raw response body, not the parseGold result,
							// is what gets encrypted and cached.
							resultRaiders = mEncryptCache.desCbcEncrypt(CACHE_KEY, resultRaiders);
							mDetailCache.saveFile(resultRaiders, "raiders", fid, key_);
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
	
	private void getRaidersFromCache() {
		new Thread(new Runnable() {
			public void run() {
				String resultRaiders = mDetailCache.readFile(fileRaiders);
				// The file was written encrypted with CACHE_KEY, so it is decrypted before
				// parsing.
				resultRaiders = mEncryptCache.desCbcDecrypt(CACHE_KEY, resultRaiders);
				Info parsed = parseRaidersDetail(resultRaiders);
				if (parsed == null) {
					// A null parse sends 0 so a running refresh header closes.
					handler.sendEmptyMessage(0);
				} else {
					if ("1".equals(parsed.getStatus())) {
						handler.obtainMessage(1, parsed).sendToTarget();
					} else if ("-2".equals(parsed.getStatus())) {
						parsed = parseRaidersDetail(resultRaiders);
						handler.obtainMessage(1, parsed).sendToTarget();
					}
				}
			}
		}).start();
	}
	
	/**
	 * Records when the cache was last filled; judgeCache reads this text back into timeold on a
	 * later start.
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
		// The old timestamp file is deleted before the new text is saved under "raiders_time", fid
		// and key_.
		if (fileTime != null && fileTime.exists()) {// 存在
			ArticleHtmlUtil.deleteRecursive(fileTime);
		}
		mDetailCache.saveFile(timenow, "raiders_time", fid, key_);
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_raidersDetail_back:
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
				// Before DetailActivity opens, DETAIL_PAGE_NOW is reset to 0, the item gets
				// fromWhere 100 and placeCode 1, and TAG_BACK_FROM_DETAIL is set to 1. commit
				// writes that preference synchronously before startActivity.
				Config.DETAIL_PAGE_NOW = 0;
				infoItem.setFromWhere(100);
				infoItem.setPlaceCode(1);
				sp.edit().putInt(Config.TAG_BACK_FROM_DETAIL, 1).commit();
				// One Intent is reused, and each click overwrites its "info" extra with the tapped
				// item.
				if (intentDetail == null) {
					intentDetail = new Intent(RaidersDetailActivity.this, DetailActivity.class);
				}
				intentDetail.putExtra("info", infoItem);
				startActivity(intentDetail);
			}
		}
	};
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				info = (Info) msg.obj;
				listRaiders = (ArrayList<Info>) info.getListInfo();
				
				// An empty or null list leaves the current adapter in place, and the header is
				// still closed below.
				if(listRaiders != null && listRaiders.size() != 0) {
					// Each non-empty result builds a new adapter whose rows are HomepageItemHolder
					// views created with 1, then copies the entries into its data list.
					mListViewDataAdapter = new ListViewDataAdapter<Info>(new ViewHolderCreator<Info>() {
						@Override
						public ViewHolderBase<Info> createViewHolder() {
							return new HomepageItemHolder(RaidersDetailActivity.this, 1);
						}
					});
					mListViewDataAdapter.getDataList().addAll(listRaiders);
					lv_raidersDetail.setAdapter(mListViewDataAdapter);
					mListViewDataAdapter.notifyDataSetChanged();
				}
				
				// Both message codes end in refreshComplete, so any posted message closes a
				// running refresh header.
				ptrRefresh_raidersDetail.refreshComplete();
			}else if(msg.what == 0) {
				ptrRefresh_raidersDetail.refreshComplete();
			}
		}
	};

	/** The first page of threads: parseRaidersDetailLoadmore into a new list, which the Info holds. */
	private Info parseRaidersDetail(String resultRaiders) {
		ArrayList<Info> list = new ArrayList<Info>();
		Info result = mJuneParse.parseRaidersDetailLoadmore(resultRaiders, list);
		// When parseRaidersDetailLoadmore returns null, the filled list is dropped and null is
		// returned, which the loaders turn into message 0.
		if (result != null) {
			result.setListInfo(list);
		}
		return result;
	}
}
