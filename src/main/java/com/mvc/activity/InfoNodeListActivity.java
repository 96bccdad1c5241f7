/*
 * Shows a two-column grid of entries for one `cid`: an optional block of hot entries between two
 * header rows, then node entries, with pull-to-refresh and paged load-more. Each load reads a
 * cache file when one exists and otherwise calls `GuideApi`, always on the cached thread pool.
 * Worker threads parse JSON with Gson into shared fields (`listBean`, `hotBean`, `moreBean`,
 * `page`) and then post a numbered message to the weak handler. `handleMessage` then rebuilds
 * `items` and updates the adapter on the main thread. `onCreate` must create the helpers and views
 * before loading, because the first messages touch the adapter and the refresh layout.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.mvc.adapter.InfoNodeListAdapter;
import com.mvc.application.AppContextHolder;
import com.mvc.bean.HotBean;
import com.mvc.bean.InfoNodeListBean;
import com.mvc.gson.GsonUtils;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.WeakHandlers;
import com.mvc.util.log.UserLogUtil;
import com.mvc.util.time.ScenarioTimeRecorder;
import com.mvc.view.RvDivider.y_divideritemdecoration.Y_DividerItemDecoration;
import com.mvc.view.RvDivider.y_divideritemdecoration.DividerConfig;
import com.mvc.view.RvDivider.y_divideritemdecoration.DividerBuilder;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.dalnelin.HolderHottag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CatalogItem;
import unnamed.GuideApi;
import unnamed.LoadMoreFooterView;
import unnamed.PrefKeys;

/**
 * Handles its own handler messages, load-more requests and item clicks, so the adapter and the
 * handler both call back into this activity.
 */
public class InfoNodeListActivity extends BaseAppCompatActivity implements Handler.Callback, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
	private static String TAG = "InfoNodeListActivity";
	/**
	 * Each cache file name is built from `cid` plus one of the first two suffixes, always followed
	 * by `NODE_SUFFIX` and `LIST_ACTIVITY_SUFFIX`. Reads and writes pass the same parts, so they
	 * hit the same file.
	 */
	private static final String INFO_SUFFIX = "_INFO"; //刷新数据文件名
	private static final String HOT_SUFFIX = "_HOT"; //热起标签
	private static final String NODE_SUFFIX = "_NODE";
	private static final String LIST_ACTIVITY_SUFFIX = "_LIST_ACTIVITY";

	//控件
	@BindView(R.id.ll_base_back)
	LinearLayout llBaseBack;
	@BindView(R.id.tv_base_center_title)
	TextView tvBaseCenterTitle;
	@BindView(R.id.ll_base_right)
	LinearLayout llBaseRight;
	@BindView(R.id.recycler_info_node_list)
	RecyclerView recyclerInfoNodeList;
	@BindView(R.id.swipe_info_node_list)
	SwipeRefreshLayout swipeInfoNodeList;
	private View emptyView;
	private TextView emptyText;

	//数据
	private List<CatalogItem> items = new ArrayList<>();
	private InfoNodeListAdapter adapter;

	//网络
	public GuideApi infoApi = null;
	private Gson gson = GsonUtils.Companion.get().getGson();
	private DetailCache cacheStore = null;
	private File listFile = null;
	private File hotFile = null;
	/**
	 * Last list page successfully loaded: 0 before any load, set to 1 by the first page, raised by
	 * load-more and rolled back when a load-more fails.
	 */
	private int page = 0;
	/**
	 * Once true, a later refresh failure only shows a toast and no longer shows the reload view.
	 */
	private boolean hasLoaded = false;
	private ExecutorService executor = Executors.newCachedThreadPool();

	//数据实体类
	private InfoNodeListBean listBean;
	/**
	 * Written on a worker thread just before message 116 is sent; the handler reads it on the main
	 * thread to append rows.
	 */
	private InfoNodeListBean moreBean;
	private HotBean hotBean;

	//帮助
	private Context context;
	private HomeUtil displayHelper;
	private ArticleHtmlUtil fileUtil;
	private IntentUtil intentUtil;
	private WeakHandlers.WeakCallbackHandler handler;

	private boolean fromStream = false;
	private String cityName = "";
	private ScenarioTimeRecorder statTimer = null;
	/**
	 * Set after the first list build; before that, message 5 is ignored, and the hot data is still
	 * picked up when message 1 runs `buildItems`.
	 */
	private boolean listReady = false;

	//分割线
	private int hotCount = 0;

	private String cid;

	/**
	 * When a non-empty value arrives through the launch extras, `hasRecommend` becomes true and
	 * hot data is never loaded or refreshed.
	 */
	private String recommend = "";

	//是否有推荐
	private boolean hasRecommend = false;

	/**
	 * Tapping the title scrolls the grid back to the top.
	 */
	@OnClick({R.id.ll_base_back, R.id.tv_base_center_title})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_base_back:
				onBackPressed();
				break;
			case R.id.tv_base_center_title:
				scrollRVToTop(recyclerInfoNodeList, adapter);
				break;
		}
	}

	/**
	 * Message codes: 0 list load failed, 1 list loaded, 2 and 3 start and stop the refresh
	 * spinner, 4 redraw, 5 hot data arrived, 114/115/116 load-more fail, end and append.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive after the activity is no longer valid are consumed without touching
		// views.
		if (!AppContextHolder.getInstance().isActivityValid(this)) {
			return true;
		}
		switch (msg.what) {
			// Rebuilds `items` from `listBean` and `hotBean` and gives the list to the adapter;
			// `listReady` is set only after this first build.
			case 1: //列表数据加载成功
				stopLoadingAnimation();
				handler.sendEmptyMessage(3);
				hasLoaded = true;
				buildItems();
				adapter.setNewData(items);
				listReady = true;
				break;
			case 0: //刷新失败
				stopLoadingAnimation();
				handler.sendEmptyMessage(3);
				ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
				if (!hasLoaded) {
					// The reload view appears only if nothing has loaded yet; it refetches the
					// list, and the hot data too when there is no recommend value.
					showReload(context, new onClickReload() {
						@Override
						public void onReload() {
							if (!hasRecommend){
								loadHotFromNetwork();
							}
							loadListFromNetwork();
							dismissReload();
							showLoadingAnimation(context);
						}
					});
				}
				break;
			case 3: //结束刷新
				swipeInfoNodeList.setRefreshing(false);
				break;
			case 5: //热起标签数据到达
				// Hot data that arrives after the list merges in with a full rebuild plus redraw.
				if (listReady) {
					buildItems();
					sendNotifyMessage();
				}
				break;
			case 2: //开始刷新
				swipeInfoNodeList.setRefreshing(true);
				break;
			case 4: //刷新列表
				adapter.notifyDataSetChanged();
				break;
			case 114:
				adapter.loadMoreFail();
				break;
			case 115:
				adapter.loadMoreEnd(true);
				break;
			case 116:
				recyclerInfoNodeList.stopScroll();
				// Stops scrolling before appending, so rows are not added while the grid is still
				// flinging.
				for (InfoNodeListBean.MsgBean.ListBean item : moreBean.getMsg().getList()) {
					items.add(new CatalogItem(4, item));
				}
				adapter.loadMoreComplete();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// If other activities are still registered, only finish; otherwise this screen was the
		// only one, so go home first.
		if (AppContextHolder.getInstance().hasActivities()) finish();
		else {
			toHomeFromPush();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_node_list);
		ButterKnife.bind(this);

		//初始化，获取数据
		initHelpers();
		// Reads `cid` before `loadListData`, because the cache file names and API calls depend on
		// it.
		getIntentData();
		initViews();
		loadListData();
	}

	/**
	 * `hotFile` is set here, and the network path later deletes and rewrites the same file.
	 */
	private void loadHotCache() {
		//获取热起标签的文件
		hotFile = cacheStore.getCacheFile(cid + HOT_SUFFIX, NODE_SUFFIX, LIST_ACTIVITY_SUFFIX);
		//判断文件是否存在，存了文件就从缓存中获取数据，否则从网络获取
		if (hotFile != null && hotFile.exists()) {
			loadHotFromCache();
		} else {
			loadHotFromNetwork();
		}
	}

	private void loadListData() {//显示加载动画
		showLoadingAnimation(context);
		//获取文件
		listFile = cacheStore.getCacheFile(cid + INFO_SUFFIX, NODE_SUFFIX, LIST_ACTIVITY_SUFFIX);
		//判断文件是否存在，存了文件就从缓存中获取数据，否则从网络获取
		if (listFile != null && listFile.exists()) {
			loadListFromCache();
		} else {
			loadListFromNetwork();
		}
		// Hot data is only fetched when no recommend value was passed in.
		if (!hasRecommend){
			loadHotCache();
		}
	}

	private void initHelpers() {//初始化界面跳转、缓存、网络等辅助类
		context = this;
		handler = new WeakHandlers.WeakCallbackHandler(this);
		displayHelper = new HomeUtil(context);
		cacheStore = new DetailCache(context);
		fileUtil = new ArticleHtmlUtil(context);
		infoApi = new GuideApi(context);
		intentUtil = new IntentUtil(context);
	}

	private void initViews() {
		// Hides the title view, which is also the view bound to the scroll-to-top click.
		findViewById(R.id.tv_base_center_title).setVisibility(View.GONE);
		emptyView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, (ViewGroup) recyclerInfoNodeList.getParent(), false);
		emptyText = (TextView) emptyView.findViewById(R.id.tv_empty_text);
		emptyText.setText("暂无内容");
		AppUtil appUtil = new AppUtil(context);
		swipeInfoNodeList.setColorSchemeResources(appUtil.getBlueColors());
		swipeInfoNodeList.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
		swipeInfoNodeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (!hasRecommend){
					loadHotFromNetwork();
				}
				loadListFromNetwork();
			}
		});

		// Two columns; the divider decoration below chooses left or right gaps from position
		// parity.
		recyclerInfoNodeList.setLayoutManager(new GridLayoutManager(context, 2));
		adapter = new InfoNodeListAdapter(context, items);

		adapter.setLoadMoreView(new LoadMoreFooterView());
		adapter.setOnLoadMoreListener(this, recyclerInfoNodeList);
		// Load-more starts disabled; `buildItems` turns it on once `items` holds at least 30 rows.
		adapter.disableLoadMoreIfNotFullPage();
		adapter.setPreLoadNumber(5);
		adapter.setEnableLoadMore(false);
		adapter.setOnItemClickListener(this);
		adapter.openLoadAnimation(1);

		//设置分割线
		NodeDividerDecoration decoration = new NodeDividerDecoration(context);
		recyclerInfoNodeList.addItemDecoration(decoration);
		recyclerInfoNodeList.setAdapter(adapter);
	}


	/**
	 * Chooses the divider pattern for each row. Hot rows (type 2) use "100". Node rows (type 4)
	 * use "200" when `hotCount` is even and "100" when it is odd, so their side gaps follow the
	 * shift caused by an odd number of hot rows. Other rows, and any position lookup that throws,
	 * fall back to "200".
	 */
	private class NodeDividerDecoration extends Y_DividerItemDecoration {
		private NodeDividerDecoration(Context context) {
			super(context);
		}

		@Override
		public DividerConfig dividerFor(int position) {
			if (items == null || items.size() == 0) {
				return null;
			}
			try {
				if (2 == items.get(position).getItemType()) {
					return createDivider(position, "100");
				}
			} catch (Exception e) {
				return createDivider(position, "200");
			}
			try {
				if (4 == items.get(position).getItemType()) {
					// Example: 3 hot entries give `hotCount` 3 (odd), so node rows use "100": even
					// positions get a right gap and odd positions a left gap.
					if (hotCount % 2 == 0) {
						return createDivider(position, "200");
					} else {
						return createDivider(position, "100");
					}
				}
			} catch (Exception e) {
				return createDivider(position, "200");
			}
			return createDivider(position, "200");
		}
	}

	/**
	 * "100" puts a 10dp white gap on the right of even positions and on the left of odd ones;
	 * "200" does the reverse. Both add a 20dp white bottom gap. Any other type string, or an
	 * exception while building, returns null.
	 */
	private DividerConfig createDivider(int position, String type) {
		DividerConfig dividerConfig = null;
		try {
			if ("100".equals(type)) {
				switch (position % 2) {
					case 0:
						dividerConfig = new DividerBuilder()
								.right(true, context.getResources().getColor(R.color.white), HomeUtil.dp2px(10.0F), 0.0F, 0.0F)
								.bottom(true, context.getResources().getColor(R.color.white), HomeUtil.dp2px(20.0F), 0.0F, 0.0F)
								.build();
						break;
					case 1:
						dividerConfig = new DividerBuilder()
								.left(true, context.getResources().getColor(R.color.white), HomeUtil.dp2px(10.0F), 0.0F, 0.0F)
								.bottom(true, context.getResources().getColor(R.color.white), HomeUtil.dp2px(20.0F), 0.0F, 0.0F)
								.build();
						break;
				}
			} else if ("200".equals(type)) {
				switch (position % 2) {
					case 0:
						dividerConfig = new DividerBuilder()
								.left(true, context.getResources().getColor(R.color.white), HomeUtil.dp2px(10.0F), 0.0F, 0.0F)
								.bottom(true, context.getResources().getColor(R.color.white), HomeUtil.dp2px(20.0F), 0.0F, 0.0F)
								.build();
						break;
					case 1:
						dividerConfig = new DividerBuilder()
								.right(true, context.getResources().getColor(R.color.white), HomeUtil.dp2px(10.0F), 0.0F, 0.0F)
								.bottom(true, context.getResources().getColor(R.color.white), HomeUtil.dp2px(20.0F), 0.0F, 0.0F)
								.build();
						break;
				}
			}
		} catch (Exception e) {
		}
		return dividerConfig;
	}

	/**
	 * Takes `cid` from the URI query for a view intent, or from the extras otherwise. A missing
	 * `cid` shows a toast and finishes.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent == null) {
			ToastUtil.getInstance().showShortToastBottom("nid不能为空");
			finish();
			return;
		}
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				cid = uri.getQueryParameter("cid");
				// Only the view-intent path sets the inherited `codeService`; on this path
				// `recommend` keeps its empty default, so `hasRecommend` stays false.
				codeService = PrefKeys.CODE_INFO_NODE_LIST;
			}
		} else {
			cid = intent.getStringExtra("cid");
			fromStream = intent.getBooleanExtra("isFromStream", false);
			cityName = intent.getStringExtra("cityName");
			recommend = intent.getStringExtra("recommend");
			if (!StringHelper.Companion.isEmpty(recommend)){
				hasRecommend = true;
			}else {
				hasRecommend = false;
			}

		}
		// On the extras path, the recommend value decides `hasRecommend` before this check runs.
		if (isNull(cid)) {
			ToastUtil.getInstance().showShortToastBottom("nid不能为空");
			finish();
		}
	}

	/**
	 * Sets only `cid`, so `fromStream` stays false and item clicks record no analytics.
	 */
	public static void start(Context context, String cid) {
		Intent intent = new Intent(context, InfoNodeListActivity.class);
		intent.putExtra("cid", cid);
		context.startActivity(intent);
	}

	/**
	 * Marks the launch as coming from the stream; `cityName` is then used when item clicks are
	 * recorded.
	 */
	public static void startFromStream(Context context, String cid, String cityName, String recommend) {
		Intent intent = new Intent(context, InfoNodeListActivity.class);
		intent.putExtra("cid", cid);
		intent.putExtra("isFromStream", true);
		intent.putExtra("cityName", cityName);
		intent.putExtra("recommend", recommend);
		context.startActivity(intent);
	}



	//热起标签中的新闻封装到其中
	//节点列表中的新闻封装到其中
	private void buildItems() {
		// Row order: header (type 1), hot entries (2), header (3), node entries (4). The hot block
		// and its headers are added only when `hotBean` has entries. Callers run this only after a
		// list has parsed, so `listBean` is non-null here.
		if (items.size() > 0) {
			items.clear();
		}
		hotCount = 0;
		//热起标签中的新闻数据放入到items中
		if (hotBean != null && hotBean.getMsg() != null && hotBean.getMsg().size() > 0) {
			//添加热起标签头部导航
			items.add(new CatalogItem(1));
			//添加热起标签
			for (HotBean.ListBean item : hotBean.getMsg()) {
				items.add(new CatalogItem(2, item));
			}
			hotCount = hotBean.getMsg().size();
			//添加节点列表导航行
			items.add(new CatalogItem(3));
		}
		//节点列表中的新闻数据放入到items中
		if (isEquals(listBean.getStatus(), "1") && listBean.getMsg() != null && listBean.getMsg().getList() != null && listBean.getMsg().getList().size() > 0) {
			for (InfoNodeListBean.MsgBean.ListBean item : listBean.getMsg().getList()) {
				items.add(new CatalogItem(4, item));
			}
		}
		// The count includes the header rows: for example, 2 headers + 2 hot + 26 node rows = 30,
		// which enables load-more.
		if (items.size() >= 30) {
			adapter.setEnableLoadMore(true);
		} else {
			adapter.setEnableLoadMore(false);
		}
		// With no rows at all, the adapter shows the "no content" view.
		if (items.size() == 0) {
			adapter.setEmptyView(emptyView);
		}
	}

	/**
	 * An empty cache file or unparseable JSON is silently ignored; no hot block is shown until a
	 * network load succeeds.
	 */
	private void loadHotFromCache() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				//在子线程中读取缓存文件
				String json = cacheStore.readFile(hotFile);
				//判断缓存文件中是否有数据，没有就不操作，有就解析成一个实体类
				if (isNull(json)) {
					return;
				}

				try {
					hotBean = gson.fromJson(json, HotBean.class);
					handler.sendEmptyMessage(5);
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * An empty file, a null parse, a status other than "1" or a parse exception all fall back to
	 * the network load.
	 */
	private void loadListFromCache() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Shows the refresh spinner; message 1 or 0 later stops it through message 3.
				handler.sendEmptyMessage(2);
				String json = cacheStore.readFile(listFile);
				if (isNull(json)) {
					loadListFromNetwork();
					return;
				}
				try {
					listBean = gson.fromJson(json, InfoNodeListBean.class);
					if (listBean == null) {
						loadListFromNetwork();
						return;
					}
					if (!isNull(listBean.getStatus()) && "1".equals(listBean.getStatus())) {
						page = 1;
						handler.sendEmptyMessage(1);
					} else {
						loadListFromNetwork();
					}
				} catch (Exception e) {
					e.printStackTrace();
					loadListFromNetwork();
				}
			}
		});
	}

	/**
	 * With no network, message 0 ends the loading state and may show the reload view.
	 */
	private void loadListFromNetwork() {
		if (!checkNetwork()) {
			ToastUtil.getInstance().showNoNetworkToast();
			handler.sendEmptyMessage(0);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {

				handler.sendEmptyMessage(2);
				// Refresh and first load always request page 1 and reset `page` to 1 on success.
				String json = infoApi.getINodeHotList(cid,1,recommend);
				if (isNull(json)) {
					handler.sendEmptyMessage(0);
					return;
				}
				try {
					listBean = gson.fromJson(json, InfoNodeListBean.class);
					if (listBean == null) {
						handler.sendEmptyMessage(0);
						return;
					}
					// Only status "1" counts as success; any other status goes through the same
					// failure path as an empty response.
					if (!isNull(listBean.getStatus()) && "1".equals(listBean.getStatus())) {
						page = 1;
						handler.sendEmptyMessage(1);
						ArticleHtmlUtil.deleteFile(listFile);
						// The cache is replaced only after a successful page-1 load, so a failed
						// refresh keeps the older file.
						cacheStore.writeCache(json, 12, cid + INFO_SUFFIX, NODE_SUFFIX, LIST_ACTIVITY_SUFFIX);
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		});
	}


	/**
	 * Without a network, this returns silently; no failure message or toast.
	 */
	private void loadHotFromNetwork() {
		if (!checkNetwork()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String json = infoApi.getINodeHot(cid);
				try {
					hotBean = gson.fromJson(json,HotBean.class);
				} catch (Exception e) {
					return;
				}
				// Sent even when the result is null or has no entries, so a refresh that returns
				// no hot data rebuilds the grid without the hot block.
				handler.sendEmptyMessage(5);
				// The cache file is overwritten only when there is at least one hot entry.
				if (hotBean == null || hotBean.getMsg() == null || hotBean.getMsg().size() <= 0) {
					return;
				}
				ArticleHtmlUtil.deleteFile(hotFile);
				cacheStore.writeCache(json, 12, cid + HOT_SUFFIX, NODE_SUFFIX, LIST_ACTIVITY_SUFFIX);
			}
		});
	}

	/**
	 * Each helper posts one load-more result code so that adapter calls run on the main thread.
	 */
	private void sendLoadMoreEnd() {
		handler.sendEmptyMessage(115);
	}

	private void sendLoadMoreFail() {
		handler.sendEmptyMessage(114);
	}

	private void sendLoadMoreAppend() {
		handler.sendEmptyMessage(116);
	}

	private void sendNotifyMessage() {
		handler.sendEmptyMessage(4);
	}

	@Override
	public void onLoadMoreRequested() {
		// With no network, the adapter shows its load-more failure footer.
		if (!checkNetwork()) {
			sendLoadMoreFail();
			return;
		}
		if (executor.isShutdown()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Each failure or empty page decrements `page` back, so the next request asks for
				// the same page again.
				page++;
				if (page < 1) {
					page = 2;
				}
				String json = infoApi.getINodeHotList(cid,page,recommend);
				if (isNull(json)) {
					page--;
					sendLoadMoreFail();
					return;
				}
				try {
					moreBean = gson.fromJson(json, InfoNodeListBean.class);
					if (moreBean == null) {
						page--;
						sendLoadMoreFail();
						return;
					}
					// Example: with `page` at 1, this requests page 2. An empty list puts `page`
					// back to 1 and ends load-more (115). A non-empty list keeps `page` at 2 and
					// appends the rows (116).
					if (!isNull(moreBean.getStatus()) && "1".equals(moreBean.getStatus())) {
						if (moreBean.getMsg() == null || moreBean.getMsg().getList() == null || moreBean.getMsg().getList().size() <= 0) {
							page--;
							sendLoadMoreEnd();
							return;
						} else {
							sendLoadMoreAppend();
						}
					} else {
						page--;
						sendLoadMoreFail();
					}
				} catch (Exception e) {
					e.printStackTrace();
					page--;
					sendLoadMoreFail();
				}
			}
		});
	}

	/**
	 * Only hot rows (type 2) and node rows (type 4) open a node; header rows return without doing
	 * anything.
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		if (adapter.getData().get(position) == null) {
			return;
		}
		String name = "";
		String nid = "";
		int type = items.get(position).getItemType();
		if (4 == type) {
			name = items.get(position).getNodeBean().getName();
			nid = items.get(position).getNodeBean().getId();
		} else if (2 == type) {
			name = items.get(position).getHotBean().getName();
			nid = items.get(position).getHotBean().getId();
		} else {
			return;
		}
		// The timer is created on the first click and then resumed in `onStart` each time the
		// activity becomes visible again.
		if (fromStream) {
			if (statTimer == null) {
				statTimer = new ScenarioTimeRecorder();
			}
			String realLabel = HolderHottag.getTypeLabel(name);
			statTimer.startRecord(cityName, "信息节点列表", realLabel);
			AnalyticsUtil.Companion.trackEvent(R.string.Feed_jiedian_click, cityName, "信息节点列表");
		}
		// Navigates with the clicked row's id; the name is used only for the analytics label.
		IntentUtil.startInfoNode(this, nid);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// `statTimer` stays null until an item is clicked on a screen launched from the stream.
		if (statTimer!=null){
			statTimer.resumeRecord();
		}
	}


	/**
	 * Writes a user log entry on every resume, not only on the first display.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		UserLogUtil.getInstance().writeData("信息节点列表","", false, "", "");
	}



}
