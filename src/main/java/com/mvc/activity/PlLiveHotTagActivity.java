/*
 * Shows a list of live hot tags, each drawn as "#" plus a name taken from its params1. The list
 * comes from an encrypted per-user cache file if the timestamp saved in preferences is less than
 * DateUtils.daySeconds old, and from the network otherwise. onCreate runs initFields before
 * initViews and before reading preferences, because listKey, cacheFile and prefs are only set
 * there. Worker threads store the parsed result in liveModel and post to handler, which builds a
 * new adapter on the main thread. A successful fetch shows the list and rewrites the cache;
 * pull-to-refresh fetches again.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.parse.LiveParse;
import com.mvc.util.DateUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.IntentUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.ShareUtil;
import com.lorvinix.model.LiveModel0;
import com.lorvinix.util.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.List;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.LiveApi;

public class PlLiveHotTagActivity extends BaseActivity {
	Context context;
	ShareUtil statistics;
	private IntentUtil intentUtil;
	ListView listView;
	TextView backView;
	LiveApi requester;
	LiveParse parser;
	LiveModel0 liveModel;
	TagAdapter adapter;
	DetailCache fileCache;
	SQLiteDatabase database;
	SharedPreferences prefs;
	/**
	 * Seconds since the epoch, read from prefs under listKey; 0 when nothing has been saved yet.
	 */
	long lastRefreshTime;
	File cacheFile;
	CryptoUtils cipher;
	/**
	 * Per-user preference key, for example userId "42" gives "live_tag42_list".
	 */
	String listKey;
	String userId = "";
	PtrClassicFrameLayout refreshLayout;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Runs on the main thread. The worker threads only set liveModel and send 100, so the
			// adapter is rebuilt here from whatever list was parsed last. 101 (nothing fetched) only
			// ends the refresh.
			case 100:
				adapter = new TagAdapter(context, liveModel.getListDetail());
				listView.setAdapter(adapter);
				refreshLayout.refreshComplete();
				break;
			case 101:
				refreshLayout.refreshComplete();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl_live_new_tag_list);
		initFields();
		initViews();
		// Seconds, to match the value saveToCache stores. Saved at 5000 with now at 5000 +
		// daySeconds - 1 reads the cache, while the default 0 makes the age equal to now itself.
		long now = System.currentTimeMillis() / 1000;
		lastRefreshTime = prefs.getLong(listKey, 0);
		if (now - lastRefreshTime < DateUtils.daySeconds) {
			loadFromCache();
		} else {
			fetchFromNetwork();
		}
	}

	class TagAdapter extends BaseAdapter {
		Context context;
		List<LiveModel0> items;
		/**
		 * One holder shared across getView calls, reassigned on every call, so it only refers to
		 * the row being bound.
		 */
		ViewHolder holder;

		public TagAdapter(Context context, List<LiveModel0> listDetail) {
			this.context = context;
			this.items = listDetail;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so a parse that yields no list shows nothing.
			return items == null ? 0 : items.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row without a holder tag is inflated again, as if there were no
			// convertView.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.view_myviewpager_item, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.mview_text);
				holder.bottomLine = (TextView) convertView.findViewById(R.id.mview_bottomline2);
				holder.titleView.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LiveModel0 item = items.get(position);
			// Only the title is rebound per row; the bottom line keeps the visibility set at
			// inflation.
			holder.titleView.setText("#" + IntentUtil.extractName(item.getParams1()));
			return convertView;
		}

		class ViewHolder {
			TextView titleView;
			TextView bottomLine;
		}
	}

	private void initCacheState() {
		userId = prefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
		cacheFile = fileCache.getLookFile(userId, "live_tag_list", "");
		listKey = "live_tag" + userId + "_list";
	}

	private void initFields() {
		context = this;
		requester = new LiveApi();
		parser = new LiveParse();
		prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, this.MODE_PRIVATE);
		fileCache = new DetailCache(context);
		cipher = new CryptoUtils("20141230");
		database = LocalDatabaseUtil.getDatabase(context);
		statistics = new ShareUtil(context);
		intentUtil = new IntentUtil(context);
		// Runs last because it reads prefs and fileCache, which are created above.
		initCacheState();
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.tv_coord_back);
		listView = (ListView) findViewById(R.id.new_pl_list);
		// 下拉刷新
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.new_pl_refresh);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through TagAdapter.getItem, so the item comes from the
				// list shown now.
				LiveModel0 item = (LiveModel0) parent.getItemAtPosition(position);
				String itemId = item.getIdString();

				// params1 both routes the click and, through extractName, gives the label for the
				// reported event.
				intentUtil.routeByAppUrl(item.getParams1(), itemId, IntentUtil.FromType.此刻热门话题列表);
				statistics.reportEvent(getString(R.string.live_point_tag_item), IntentUtil.extractName(item.getParams1()),
						context, getString(R.string.live_point_tag_item_id));
			}
		});
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setDurationToClose(1000);
		refreshLayout.setDurationToCloseHeader(1000);
		// With pull-to-refresh off, the library starts a refresh when the header is released, not
		// as soon as it is pulled far enough.
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		refreshLayout.setKeepScreenOn(true);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Lets a pull begin only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The 1000 ms delayed runnable runs on the main thread and only starts
				// fetchFromNetwork, which does the request on its own thread.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						fetchFromNetwork();
					}
				}, 1000);

			}
		});

	}

	/**
	 * Stores the raw response text encrypted, so loadFromCache can parse it with the same
	 * parseIdNameList. The old file is deleted first. The timestamp is written only after
	 * writeLookFile returns.
	 */
	private void saveToCache(final String strResults) {
		new Thread() {
			public void run() {
				String encryptContent = cipher.desCbcEncrypt("20141230", strResults);
				ArticleHtmlUtil.deleteRecursive(cacheFile);
				fileCache.writeLookFile(encryptContent, userId, "live_tag_list", "");
				prefs.edit().putLong(listKey, System.currentTimeMillis() / 1000).commit();
			}
		}.start();
	}

	private void loadFromCache() {
		// A missing file falls back to the network even when the saved timestamp is fresh.
		if (cacheFile.exists()) {
			new Thread() {
				public void run() {
					String cacheContent = fileCache.readFirstLine(cacheFile);
					String plainContent = cipher.desCbcDecrypt("20141230", cacheContent);
					liveModel = parser.parseIdNameList(plainContent);
					handler.sendEmptyMessage(100);
				}
			}.start();
		} else {
			fetchFromNetwork();
		}
	}

	private void fetchFromNetwork() {
		if (isNotificationAllowed()) {
			new Thread() {
				public void run() {
					String results = requester.requestList("taglist", userId, "", "");
					// A null or empty response, or a list with no entries, sends 101 and leaves
					// the cache and its timestamp unchanged.
					if (results != null && !"".equals(results)) {
						liveModel = parser.parseIdNameList(results);
						if (liveModel != null && liveModel.getListDetail() != null
								&& liveModel.getListDetail().size() > 0) {
							handler.sendEmptyMessage(100);
							// Message 100 is sent before the cache write starts, so the list shows
							// without waiting for it.
							saveToCache(results);
							return;
						}
					}
					handler.sendEmptyMessage(101);
				}
			}.start();
		} else {
			// When isNotificationAllowed is false no thread starts, so the refresh header is
			// closed here directly.
			ToastUtil.getInstance().showNoNetworkToast();
			refreshLayout.refreshComplete();
		}
	} 

}
