/*
 * Shows a paged list of toplist entries for one node inside InfoNodeActivity. Page one is loaded
 * from a local cache file when one exists, and otherwise from the network. Background work runs on
 * a cached thread pool and reports back through a weak callback handler using message codes: 0 for
 * a failed first load, 1 for a successful one, and 114, 115 and 116 for load-more failure, end and
 * success. initTools must create the context, handler, cache and API objects before initData reads
 * the cache or starts a request. The adapter asks for later pages of 30 entries through
 * onLoadMoreRequested, which advances and rolls back the shared page counter.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.mvc.activity.InfoNodeActivity;
import com.mvc.adapter.InfoNodeListTopListAdapter;
import com.mvc.bean.InfoNodeListTopListBean;
import com.mvc.gson.GsonUtils;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.WeakHandlers;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.GuideApi;
import unnamed.ImageLoadUtils;
import unnamed.LoadMoreFooterView;
import unnamed.TopListItem;

/**
 * Registered as the activity's listener so the host can trigger Refresh and ScrollToTop; it is
 * also the adapter's item-click and load-more listener and the handler's callback.
 */
public class InfoNodeToplistFragment extends BaseLazyloadFragment implements Handler.Callback, InfoNodeActivity.Listener,
		BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

	private static final String TAG = "InfoNodeToplistFragment";
	/**
	 * Runs every cache read and network request; onLoadMoreRequested stops scheduling work once
	 * this pool is shut down.
	 */
	protected ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	private WeakHandlers.WeakCallbackHandler handler;

	private InfoNodeListTopListAdapter infoNodeListTopListAdapter;
	/**
	 * Backing list shared with the adapter; it is rebuilt on message 1 and appended to on message
	 * 116, both inside the handler callback.
	 */
	private List<TopListItem> allEntities = new ArrayList<>();
	private LinearLayoutManager flingSpeedLinearLayoutManager;
	private Context context;
	private String nid;
	private TextView tv_empty_text;
	private View notDataView;
	private RecyclerView mRecyclerView;
	private View rootView;
	private InfoNodeListTopListBean infoNodeListTopListBean;
	/**
	 * Holds the latest load-more response so the handler can append its entries when message 116
	 * arrives.
	 */
	private InfoNodeListTopListBean infoNodeListTopListBeanTemp;
	private Gson gson = GsonUtils.Companion.get().getGson();
	private DetailCache mDetailCache = null;
	private File cache;
	/**
	 * Combined with nid and classify to name the cache entry, e.g. nid "42" gives "42toplist_INFO"
	 * together with the "_NODE" and "_LIST_TAB_TOPLIST" parts.
	 */
	private static final String TAG1 = "_INFO";
	private static final String TAG2 = "_NODE";
	private static final String TAG3 = "_LIST_TAB_TOPLIST";

	private String classify= "toplist";
	/**
	 * Last page successfully loaded; each full refresh resets it to 1, and it is rolled back
	 * whenever a load-more request fails or returns nothing.
	 */
	private int page=1;//分页
	/**
	 * Once true, later first-load failures only show a toast and no longer bring up the reload
	 * view.
	 */
	private boolean aleadyLoadSuccess;//是否加载成功

	public InfoNodeToplistFragment() {
		// Required empty public constructor
	}

	/**
	 * Passes the node id through the argument bundle so it survives fragment recreation;
	 * initVariables reads it back under the NID key.
	 */
	public static InfoNodeToplistFragment newInstance(String nid) {
		InfoNodeToplistFragment fragment = new InfoNodeToplistFragment();
		Bundle args = new Bundle();
		args.putString(NID, nid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initVariables(Bundle arguments) {
		nid = arguments.getString(NID);
		Logger.debug(TAG, "initVariables--->"+nid+", "+classify);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.layout_info_node_fragment, container, false);

		mRecyclerView = rootView.findViewById(R.id.rv_info_node_fragment);
		// Inflated once and reused as the adapter's empty view whenever the built list has no
		// entries.
		notDataView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, (ViewGroup) mRecyclerView.getParent(), false);
		tv_empty_text = notDataView.findViewById(R.id.tv_empty_text);
		tv_empty_text.setText("暂无相关内容");
		flingSpeedLinearLayoutManager = new LinearLayoutManager(context);
		mRecyclerView.setLayoutManager(flingSpeedLinearLayoutManager);
		infoNodeListTopListAdapter = new InfoNodeListTopListAdapter(context, allEntities);
		infoNodeListTopListAdapter.setLoadMoreView(new LoadMoreFooterView());
		infoNodeListTopListAdapter.setOnLoadMoreListener(this, mRecyclerView);
		// Keeps the footer from firing when the first page does not fill the screen; buildDataList
		// later toggles load-more by entry count.
		infoNodeListTopListAdapter.disableLoadMoreIfNotFullPage();
		// Starts the next page request when five items remain below the visible end.
		infoNodeListTopListAdapter.setPreLoadNumber(5);
		mRecyclerView.setAdapter(infoNodeListTopListAdapter);
		infoNodeListTopListAdapter.setOnItemClickListener(this);
		infoNodeListTopListAdapter.openLoadAnimation(1);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Dragging falls through to the idle case, so both refresh the rows and resume
				// image loading; only the remaining state, settling, pauses image requests.
				switch (newState) {
					case RecyclerView.SCROLL_STATE_DRAGGING:
						//手指拖动
					case RecyclerView.SCROLL_STATE_IDLE:
						//停止滑动
						if(infoNodeListTopListAdapter != null) {
							infoNodeListTopListAdapter.notifyDataSetChanged();
						}
						ImageLoadUtils.resumeRequests(context);
						break;
					default:
						//自由滑动
						ImageLoadUtils.pauseRequests(context);
				}
			}

	    });

		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The tracker's return value decides whether the touch is consumed here instead of
				// reaching the list.
				return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
			}
		});

		return rootView;
	}

	@Override
	protected void initTools() {
		// Everything created here depends on the host activity, so it must exist before initData
		// starts any cache or network work.
		context = getActivity();
		handler = new WeakHandlers.WeakCallbackHandler(this);
		mDetailCache = new DetailCache(context);
		fanApi = new GuideApi(context);
		fanParse = new ApiResponseParser(context);
	}

	/**
	 * Fragment初始化数据
	 */
	@Override
	protected void initData() {
		((InfoNodeActivity)context).setListener(this);
		showToolTip(rootView, context);

		// A null or missing file means there is no usable cache, so page one comes from the
		// network.
		cache = mDetailCache.getFreshFile(nid+classify + TAG1, TAG2, TAG3);
		if (cache == null || !cache.exists()) {
			// 请求网络
			getDataFromNet();
		} else {
			// 读取缓存
			getDataFromCache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseInFragment();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// Re-registers on each return to view, so Refresh and ScrollToTop reach whichever tab is
		// showing.
		if(isPrepared()) {
			((InfoNodeActivity)context).setListener(this);
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void Refresh() {
		// Hidden tabs ignore refresh requests coming through the shared activity listener.
		if(isHidden()){
			return;
		}
		Logger.debug(TAG, "Refresh"+" ---> "+classify);
		getDataFromNet();
	}

	/**
	 * 滚动到顶部
	 */
	@Override
	public void ScrollToTop() {
		if(isHidden()) {
			return;
		}
		scrollRVToTop(mRecyclerView, infoNodeListTopListAdapter);
	}

	private void getDataFromCache() {
		cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Any empty, unparsable or non-success cache falls back to a network request
				// instead of showing an error.
				String cache2 = mDetailCache.readFirstLine(cache);
				if (isNull(cache2)) {
					getDataFromNet();
					return;
				}
				try {
					infoNodeListTopListBean = gson.fromJson(cache2, InfoNodeListTopListBean.class);
					if (infoNodeListTopListBean == null) {
						getDataFromNet();
						return;
					}
					if (!isNull(infoNodeListTopListBean.getStatus()) && "1".equals(infoNodeListTopListBean.getStatus())) {
						handler.sendEmptyMessage(1);
					} else {
						getDataFromNet();
					}
				} catch (Exception e) {
					e.printStackTrace();
					getDataFromNet();
				}
			}
		});
	}

	/**
	 * Loads page one and reports message 1 on success or 0 on failure; with no network it fails at
	 * once without starting a task.
	 */
	private void getDataFromNet() {
		if (!checkNetwork(context)) {
			ToastUtil.getInstance().showNoNetworkToast();
			handler.sendEmptyMessage(0);
			return;
		}
		cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
								
				String cache2 = fanApi.getINodeInfoList(nid, classify, "", "1", "30", uid, "");

				if (isNull(cache2)) {
					handler.sendEmptyMessage(0);
					return;
				}
				try {
					infoNodeListTopListBean = gson.fromJson(cache2, InfoNodeListTopListBean.class);
					if(infoNodeListTopListBean == null){
						handler.sendEmptyMessage(0);
						return;
					}
					
					if (!isNull(infoNodeListTopListBean.getStatus()) && "1".equals(infoNodeListTopListBean.getStatus())) { //access success
						// Resetting page lets load-more continue from page 2 after a refresh; the
						// old cache file is then deleted and the raw response written as the new
						// entry.
						page = 1;
						handler.sendEmptyMessage(1);
						ArticleHtmlUtil.deleteRecursive(cache);
						mDetailCache.writeWithTimestamp(cache2, 12, nid+classify + TAG1, TAG2, TAG3);
					} else {
						handler.sendEmptyMessage(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// When parsing fails but the raw text still carries a status of 0 or 1, the
					// bean is cleared and message 1 is sent, so buildDataList shows the empty view
					// instead of the reload view.
					if (cache2.contains("\"status\":0")) {
						infoNodeListTopListBean = null;
						handler.sendEmptyMessage(1);
					} else if (cache2.contains("\"status\":1")) {
						infoNodeListTopListBean = null;
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}
		});
	}

	/**
	 * Rebuilds allEntities from infoNodeListTopListBean. Load-more is enabled only for a full
	 * page: 30 entries enable it, while 12 entries disable it because no further page is expected.
	 */
	private void buildDataList() {

		if (allEntities.size() > 0) {
			allEntities.clear();
		}

		/**
		 * 构造节点数据列表
		 */
		if (infoNodeListTopListBean != null
				&& infoNodeListTopListBean.getMsg() != null
				&& infoNodeListTopListBean.getMsg().getList() != null
				&& infoNodeListTopListBean.getMsg().getList().size() != 0) {

			for (InfoNodeListTopListBean.MsgBean.ListBean item : infoNodeListTopListBean.getMsg().getList()) {
				allEntities.add(new TopListItem(1, item));
			}

			if (allEntities.size() >= 30) {
				infoNodeListTopListAdapter.setEnableLoadMore(true);
			}else{
				infoNodeListTopListAdapter.setEnableLoadMore(false);
			}
		}else{
			infoNodeListTopListAdapter.setEnableLoadMore(false);
			infoNodeListTopListAdapter.setEmptyView(notDataView);
		}
		
		if(allEntities.size() == 0){
			infoNodeListTopListAdapter.setEmptyView(notDataView);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive after the fragment has lost its context or left the screen are
		// dropped.
		if (context == null || !isVisible()) {
			return true;
		}
		switch (msg.what) {
		case 0: {
			dismissToolTip();
			ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
			if (!aleadyLoadSuccess) {
				// The reload action scrolls back to the top, requests page one again and shows the
				// loading tooltip.
				showReload(context, rootView, new onClickReload() {
					@Override
					public void reload() {
						mRecyclerView.stopScroll();
						((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
						getDataFromNet();
						dismissReload();
						showToolTip(rootView, context);
					}
				});
			}
		}
		break;

		case 1: {
			dismissToolTip();
			aleadyLoadSuccess = true;
			buildDataList();
			infoNodeListTopListAdapter.setNewData(allEntities);
		}
		break;
		case 114:
			infoNodeListTopListAdapter.loadMoreFail();
			break;
		case 115:
			infoNodeListTopListAdapter.loadMoreEnd(true);
			break;
		case 116:{
			mRecyclerView.stopScroll();
			// Appends the temporary response's entries after those already shown, keeping earlier
			// pages in place.
			for(InfoNodeListTopListBean.MsgBean.ListBean item : infoNodeListTopListBeanTemp.getMsg().getList()){
				allEntities.add(new TopListItem(1, item));
			}
			infoNodeListTopListAdapter.loadMoreComplete();
			infoNodeListTopListAdapter.notifyDataSetChanged();
		}
		break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

		int viewType = adapter.getItemViewType(position);

		// Only rows with view type 1 open a detail screen, and a row without list data is ignored.
		if (viewType == 1) {
			InfoNodeListTopListBean.MsgBean.ListBean item = allEntities
					.get(position).getListBean();
			if (item == null) {
				return;
			} else {
				IntentUtil.startBillboardDetailWithClassify(context, item.getLogid(), item.getClassify());
			}
		}

	}

	public static final String NID = "nid";

	@Override
	protected void setDefaultFragmentTitle(String title) {
	}

	@Override
	public void onLoadMoreRequested() {
		// Without a network connection the footer shows a failure at once and page stays
		// unchanged.
		if(!checkNetwork(context)){
			loadMoreFail();
			return;
		}
		if(cachedThreadPool.isShutdown()){
			return;
		}

		//添加打点
		HomeUtil.trackEvent(context, context.getString(R.string.Jiedian_toplist_listload), context.getString(R.string.Jiedian_toplist_listload_id));

		cachedThreadPool.execute(new Runnable() {
			
			@Override
			public void run() {
				
				// page is advanced before the request and rolled back on every failure path. For
				// example, after page 2 has loaded, a failed request for page 3 returns page to 2,
				// so the next attempt asks for 3 again. A value below 1 is forced to 2.
				page++;
				if(page<1){
					page = 2;
				}

				String cache2 = fanApi.getINodeInfoList(nid, classify, "", page+"", "30", uid, "");
				
				if(isNull(cache2)){
					--page;
					loadMoreFail();
					return;
				}
				try {
					infoNodeListTopListBeanTemp = gson.fromJson(cache2, InfoNodeListTopListBean.class);
					if(infoNodeListTopListBeanTemp == null){
						--page;
						loadMoreFail();
						return;
					}
					if (!isNull(infoNodeListTopListBeanTemp.getStatus()) && "1".equals(infoNodeListTopListBeanTemp.getStatus())) { // success
						
						if (infoNodeListTopListBeanTemp.getMsg().getList() != null && infoNodeListTopListBeanTemp.getMsg().getList().size() > 0) {
							
							loadMoreSuccess();
							
						} else {
							// A successful but empty page ends load-more and rolls page back,
							// since no new page was added.
							--page;
							loadMoreEnd();
						}
						
					} else {
						// 失败
						--page;
						loadMoreFail();
						return;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					--page;
					loadMoreFail();
					return;
				}
				
				
				
			}
		});

	}
	
	/**
	 * These helpers only post messages, so footer changes happen in the handler callback rather
	 * than on the pool thread.
	 */
	private void loadMoreFail() {
		handler.sendEmptyMessage(114);
	}
	
	private void loadMoreEnd() {
		handler.sendEmptyMessage(115);
	}
	
	private void loadMoreSuccess() {
		handler.sendEmptyMessage(116);
	}

	/**
	 * Fragment销毁时释放资源
	 */
	@Override
	public void releaseInFragment() {
		// After the base release, the list, Gson and beans are nulled, so no handler message or
		// pool task may use them afterwards.
		super.releaseInFragment();
		if(allEntities != null){
			allEntities.clear();
			allEntities = null;
		}
		gson = null;
		infoNodeListTopListBean = null;
		infoNodeListTopListBeanTemp = null;
	}

}
