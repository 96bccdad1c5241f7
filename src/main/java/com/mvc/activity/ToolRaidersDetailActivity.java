/*
 * Shows a paged list of strategy articles for one category, chosen by fid and infoId from the
 * launching intent or from a web link's query parameters. On each fresh start, checkCache chooses
 * between two sources: the encrypted list file kept by DetailCache, or page one fetched from
 * GuideApi. Worker threads post their results to the handler, and only the handler updates the
 * list and views on the UI thread. A successful network load rewrites the list file and a
 * companion timestamp file, which checkCache later reads to judge the cache's age. Pull-to-refresh
 * reloads page one, and load-more fetches the next page and merges it into the list the adapter
 * already holds.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.RaidersItemAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.AppUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.mvc.util.LoadingDialog;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.StrategyModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class ToolRaidersDetailActivity extends BaseActivity {
	private Intent intent;
	private LoadingDialog loadingDialog = null;
	private ListView strategyList;// 列表
	private RaidersItemAdapter strategyAdapter = null;// adapter
	private TextView backText, titleText;// 头部返回
	private Intent detailIntent = null;// 跳到攻略详情
	private SharedPreferences prefs = null;
	private File listCacheFile = null;// 列表缓存
	private File timeCacheFile = null;// 记录列表时间

	private DetailCache fileStore = null;// 缓存

	private CryptoUtils signer = null;// 加密
	private SimpleDateFormat dateFormat = null;// 时间格式
	/**
	 * Recomputed on every checkCache pass; any nonzero value sends checkCache to the network
	 * instead of the list file.
	 */
	private int cacheAge = 0;// 0 表示缓存可用

	private GuideApi api = null;
	private ResponseParser parser = null;
	/**
	 * After case 1 runs, this field and strategies refer to the same list object the adapter was
	 * built with, so case 11 refills it in place rather than replacing it.
	 */
	private ArrayList<StrategyModel> loadedStrategies;   //从网络加载到的数据
    private ArrayList<StrategyModel> strategies;// 攻略 列表
	private StrategyModel response = null;// 临时
	private String lastUpdateTime = "", updateTime = "";
	private String infoId = "", title = "", cityName = "";
	/**
	 * Set by onRestart and consumed by the next onStart, so coming back from a detail page does
	 * not reload the list.
	 */
	private int resumedFlag = 0;// 0 点进来的 1返回进来的

	private String fid = "";


	/**
	 * Holds the page last requested. onLoadMore increments it before loadMore, and every failing
	 * path puts the previous value back: for example, 2 becomes 3, then returns to 2 if page 3
	 * fails.
	 */
	private int pageNumber = 1;
	private Context context = null;

	@Override
	public void onBackPressed() {
		// The back text's click listener also runs handleFinishState before finishing, so both
		// ways of leaving call it first.
		handleFinishState();
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raiders_detail_layout);
		context = this;
		api = new GuideApi(this);
		parser = new ResponseParser(this);
		fileStore = new DetailCache(this);
		signer = new CryptoUtils("CACHE_KEY_PLACEHOLDER");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		// Must run before initViews, which titles the screen from cityName, and before onStart's
		// checkCache, which builds cache file names from fid and infoId.
		readIntentExtras();
		initRefresh();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is only created by checkCache, so it may still be null here.
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs before onStart only when the activity returns from being stopped, for
		// example after the detail page opened by itemClickListener is closed.
		resumedFlag = 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserLogUtil.getInstance().writeData("攻略列表", infoId, false, "", "");
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (resumedFlag==1) {
			resumedFlag = 0;
			// 此阶段是从攻略详情页返回过来的，不应再加载一次数据
			return;
		}
		// The first start, and any start not preceded by onRestart, goes through the cache check.
		checkCache();
	}

	/**
	 * 主要是控制缓存时间
	 */
	private void checkCache(){
		// Both files are keyed by fid and infoId, so each category has its own list cache and
		// timestamp file.
		listCacheFile = fileStore.getLookFile("raiders", fid, infoId);
		timeCacheFile = fileStore.getLookFile("raiders_time", fid, infoId);

		// 如果有存记录缓存
		if (listCacheFile.exists()) {
			// 如果有缓存更新时间缓存文件
			if (timeCacheFile.exists()) {
				lastUpdateTime = fileStore.readFirstLine(timeCacheFile);
				// An empty time file counts as fresh, so the cached list is used.
				if ("".equals(lastUpdateTime) || null == lastUpdateTime) {
					cacheAge = 0;
				} else {
					Info diffTime = DateTimeHelper
							.getTimeDiff(lastUpdateTime);
					cacheAge = DateTimeHelper.isOverOneDay(diffTime);
				}
				// 如果缓存未过期
				if (cacheAge == 0) {
					// Fresh cache: the list file is read without showing the loading dialog.
					fetchStrategies();
				} else {
					// 更新缓存
					if (null == loadingDialog) {
						// Expired cache: the dialog reuses the instance an earlier pass created,
						// then page one is refetched from the network.
						loadingDialog = showLoadingDialogAndGet(this);
					} else {
						loadingDialog.show();
					}
					// 更新缓存
					loadStrategyPage(false);
				}
			} else {
				// 木有缓存更新时间缓存文件
				fetchStrategies();
			}
		} else {
			// 木有记录缓存
			if (null == loadingDialog) {
				// With no list file for this category, loading always goes to the network with the
				// dialog shown.
				loadingDialog = showLoadingDialogAndGet(this);
			} else {
				loadingDialog.show();
			}
			loadStrategyPage(false);
		}
	}

	/**
	 * 读缓存
	 */
	private void fetchStrategies() {
		// Reading, decrypting and parsing run off the UI thread; only the handler touches views.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 读取的就是字符输陟 第一行就是所有的json串
				String listCache  = fileStore.readFirstLine(listCacheFile);
				// 解密
				String listCache2 = signer.desCbcDecrypt("CACHE_KEY_PLACEHOLDER", listCache);
				// The result travels in the message to handler case 1, which sets the response
				// field on the UI thread.
				StrategyModel result = parser.parseThreadList(listCache2);
				// A null result posts 0, which hides the refresh spinner and the dialog and leaves
				// the list as it was.
				if (result == null) {
					handler.sendEmptyMessage(0);
				}
				else {
					// Statuses "1" and "-2" both deliver the parsed model to case 1; any other
					// status posts nothing.
					if ("1".equals(result.getStatus())) {
						handler.obtainMessage(1, result).sendToTarget();
					}
					else if ("-2".equals(result.getStatus())) {
						result = parser.parseThreadList(listCache2);
						handler.obtainMessage(1, result).sendToTarget();
					}
				}
			}
		}).start();
	}

	/**
	 * 下拉刷新处理
	 */
	private void initRefresh() {
		AppUtil appUtil = new AppUtil(this);
		refreshLayout = (Saila) this.findViewById(R.id.swipeRefreshLayout_toolRaidersDetailActivity);
		refreshLayout.setColorScheme(appUtil.getBlueColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
		refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoadMore() {
				// Both listeners wait 1000 ms before loading. The load-more runnable increments
				// pageNumber on the UI thread just before loadMore reads it.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNumber++;
						loadMore();
					}
				}, 1000);
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Passing true makes the request restart at page one.
						loadStrategyPage(true);
					}
				}, 1000);
			}
		});
		refreshLayout.canBeLoadingMore(true);
	}

	/**
	 * get loading 攻略更新缓存
	 * @param isNew 是否从第一页重新加载
	 */
	private void loadStrategyPage(final boolean isNew) {
		// When isNotificationAllowed is false, no request is made: the no-network toast appears
		// and message 0 clears the spinner and dialog.
		if (this.isNotificationAllowed()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Saved so a failed refresh restores the page count: with pageNumber 3, isNew
					// sets it to 1, and a null or non-"1" result puts 3 back.
					int pageNo_PRE = pageNumber;
					if (isNew) {
						pageNumber = 1;
					}
					String jsonStream = api.getList(fid, infoId, "" + pageNumber);

					StrategyModel result = parser.parseThreadList(jsonStream);
					if (result == null) {
						pageNumber = pageNo_PRE;
						handler.sendEmptyMessage(0);
					} else {
						if ("1".equals(result.getStatus())) {
							// Posted before the cache write because the handler only needs
							// the result, not the file.
							handler.obtainMessage(1, result).sendToTarget();
							// 清空攻略列表缓存
							ArticleHtmlUtil.deleteRecursive(listCacheFile);
							// The raw JSON, not the parsed model, is encrypted and written, so
							// fetchStrategies can later parse it the same way as a network
							// response.
							jsonStream = signer.desCbcEncrypt("CACHE_KEY_PLACEHOLDER", jsonStream);
							fileStore.writeLookFile(jsonStream, "raiders", fid, infoId);
							// 缓存成功了，更新缓存时间
							saveUpdateTime();
						} else {
							pageNumber = pageNo_PRE;
							handler.sendEmptyMessage(0);
						}
					}
				}
			}).start();
		} else {
			ToastUtil.getInstance().showNoNetworkToast();
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * refresh 加载更多
	 */
	private void loadMore() {
		if (this.isNotificationAllowed()) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					String jsonStream = api.getList(fid, infoId, "" + pageNumber);
					// The parser adds new rows to a copy; case 11 moves them into
					// loadedStrategies, the list the adapter holds, on the UI thread.
					ArrayList<StrategyModel> current = loadedStrategies;
					// loadedStrategies is null until case 1 has run, so a load-more before a first
					// successful load is undone and reported as 111.
					if (current == null) {
						pageNumber--;
						handler.sendEmptyMessage(111);
						return;
					}
					ArrayList<StrategyModel> moreList = new ArrayList<StrategyModel>(current);
					StrategyModel more = parser.parseStrategyThreads(jsonStream,moreList);
					if (more == null) {
						pageNumber--;
						handler.sendEmptyMessage(111);
					} else {
						// A status of "1" with an empty merged list still counts as failure and
						// rolls the page back.
						if ("1".equals(more.getStatus()) && moreList.size()>=1) {
							handler.obtainMessage(11, moreList).sendToTarget();
						} else {
							pageNumber--;
							handler.sendEmptyMessage(111);
						}
					}
				}
			}).start();
		} else {
			pageNumber--;
			ToastUtil.getInstance().showNoNetworkToast();
			handler.sendEmptyMessage(111);
		}
	}
	// 完成刷新
	private void stopRefreshing() {
		// Clears both the refresh and load-more indicators; the footer is removed one second
		// later.
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.removeFootView();
			}
		}, 1000);
	}
	// handler处理
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes: 0 is a failed first-page load or refresh, 1 carries a first-page
			// model, 11 carries the merged list from loadMore, and 111 is a failed or empty
			// load-more.
			switch (msg.what) {
			case 0:
				refreshLayout.setRefreshing(false);
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				break;
			case 1:
				//第一次加载
				response = (StrategyModel) msg.obj;
				// An empty or null list skips building the adapter, so whatever the ListView
				// already showed stays.
				loadedStrategies = (ArrayList<StrategyModel>) response.getList();
				strategies = loadedStrategies;
				if (strategies != null&&strategies.size() != 0) {
					strategyAdapter = new RaidersItemAdapter(ToolRaidersDetailActivity.this, strategies);
					strategyList.setAdapter(strategyAdapter);
					strategyAdapter.notifyDataSetChanged();
				}
				refreshLayout.setRefreshing(false);
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				break;
			case 11:
				// msg.obj already holds the old rows plus the new page; refilling the same object
				// the adapter holds lets notifyDataSetChanged show the merged rows.
				loadedStrategies.clear();
				loadedStrategies.addAll((ArrayList<StrategyModel>) msg.obj);
				strategies = loadedStrategies;
				if (strategyAdapter != null) {
					strategyAdapter.notifyDataSetChanged();
				}
				stopRefreshing();
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				break;
			case 111:
				stopRefreshing();
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 获取intent 过来的处理
	 */
	private void readIntentExtras() {
		intent = getIntent();
		StrategyModel model = (StrategyModel) intent
				.getSerializableExtra("info");
		// The serialized "info" extra supplies infoId, title and fid.
		if (null != model) {
			infoId = model.getIdString();
			title = model.getTitle();
			fid = model.getFid();
		}
		cityName = intent.getStringExtra("city_name");
		// 处理网页链接打开该页面
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				cityName = "";
				fid = uri.getQueryParameter("info_id");
				infoId = uri.getQueryParameter("classify");
				currentState = PrefKeys.STATE_WEB_LAUNCH;
				String host_ = uri.getHost();
				String remark = " host_=" + host_;
				AnalyticsUtil.instance.logEvent(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id), "攻略列表"+host_);
			}
		}
		// Guarantees a non-empty infoId for cache file names and requests; for example, a link
		// without "classify" gives "other".
		if ("".equals(infoId) || null == infoId) {
			infoId = "other";
		}
	}

	/**
	 * 记录刷新时间
	 */
	private void saveUpdateTime() {
		// updateTime must be set first because clearAndStampCache writes that field, not an
		// argument.
		updateTime = currentTimestamp();
		clearAndStampCache(timeCacheFile);
	}
	/**
	 * 清空缓存
	 */
	private void clearAndStampCache(File timeCacheFilePath){
		// 清空缓存
		if (null != timeCacheFilePath && timeCacheFilePath.exists()) {
			ArticleHtmlUtil.deleteRecursive(timeCacheFilePath);
		}
		// Written through fid and infoId rather than the passed file, so the path matches what
		// checkCache derives.
		fileStore.writeLookFile(updateTime, "raiders_time", fid, infoId);
	}

	/**
	 * 处理返回的事件
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_raidersDetail_back) {
				handleFinishState();
				ToolRaidersDetailActivity.this.finish();
			}
		}
	};
	private void initViews() {
		strategyList = (ListView) findViewById(R.id.lv_raidersDetail);
		titleText = (TextView) findViewById(R.id.tv_raidersDetail_title);
		backText = (TextView) findViewById(R.id.tv_raidersDetail_back);// 返回项
		backText.setOnClickListener(backClickListener);
		strategyList.setOnItemClickListener(itemClickListener);
		if (null != cityName && !"".equals(cityName)) {
			titleText.setText(cityName + "攻略");
		}
	}
	// 攻略详情列表点击事件
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			StrategyModel model = (StrategyModel) adapterView
					.getItemAtPosition(position);
			if (model == null) {
				return;
			}
			Info info = new Info();
			// The Info passed on carries code 3 and the tapped item's region tid.
			info.setCodeActivity(3);
			info.setIdString(model.getRegion_tid());
			prefs.edit().putInt(PrefKeys.KEY_OPEN_FROM_LIST, 1).commit();
			// One intent is reused across clicks; putExtra replaces the previous "info" each time.
			if (detailIntent == null) {
				detailIntent = new Intent(ToolRaidersDetailActivity.this,ArticleActivity.class);
			}
			detailIntent.putExtra("info", info);
			startActivity(detailIntent);
		}
	};

	// 当前时间
	private String currentTimestamp() {
		// 这里的时间是根据系统时间推算出来的。
		Date current = new Date(System.currentTimeMillis());
		// Output follows the "yyyy-MM-dd HH:mm:ss" pattern set in onCreate, and this string is
		// what checkCache later passes to DateTimeHelper.getTimeDiff.
		return dateFormat.format(current);
	}
}
