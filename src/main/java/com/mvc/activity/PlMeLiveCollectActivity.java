/*
 * Shows the signed-in user's collected live posts in a pull-to-refresh list with paging, and lets
 * each row be liked, collected or expanded. onCreate builds the helpers, clears the per-row like
 * flags and calls fetchLiveList. Network work runs on ThreadPool threads, which hand results to
 * uiHandler and to cacheHandler, which sets or clears a sync mark keyed by "livemecollect" plus
 * userId. The worker threads, the handlers and the adapter all use liveList. Like and collect taps
 * change the row at once, then keep or undo that change according to the server reply.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.adapter.PlNewLiveListAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.rx.RxTasks;
import com.mvc.rx.UITask;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.ThreadPool;
import com.lorvinix.util.FromPageTracker;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.LiveDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * 本类是我的收藏 
 */
public class PlMeLiveCollectActivity extends BaseActivity  implements View.OnClickListener, PlNewLiveListAdapter.LiveCallBack{
	Info info;
	SQLiteDatabase database;
	PlNewLiveListAdapter adapter;
	ArticleHtmlUtil parseHelper;
	List<Info> liveList;

	ListView listView;
	int page = 1;
	int first = 0;
	int selectitem = -1;// 记录你选择的条目
	TextView titleText;

	Saila refreshLayout8;
	LinearLayout picLayout;
	ImageView right_image;

	Info selectedInfo = null;
	Info tempInfo = null;
	Info infoAt = null;
	ResponseParser liveParser;

	DetailCache cacheFiles = null;
	CryptoUtils decoder = null;
	File cacheFile14 = null;
	String userToken2="";
	private EmojiCodec parseCache = null;

	private SyncStatusStore dataCache =null;
	private boolean hasCache =false;

	/**
	 * Holds one int per row position under KEY_ZAN_STATE_PREFIX: 1 while a like request for that
	 * row is pending, 0 or absent otherwise; it is cleared on create, refresh, back and close.
	 */
	private SharedPreferences zanPrefs = null;
	private RelativeLayout moreLayout=null;
	private Intent collectIntent=null;
	public GuideApi netApi=null;
	/**
	 * Runs sync-mark updates on the main thread: 0 clears the mark after a list page loads, and 1
	 * sets it after a collect or like request returns, so the next fetchLiveList passes true to
	 * getFavorLive.
	 */
	Handler cacheHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what) {
				case 0:
					dataCache.clearSync("livemecollect"+userId);
					break;
				case 1:
					dataCache.markSync("livemecollect"+userId, 1);
					break;
				default:
					break;
			}
		}
	};
	RelativeLayout meLayout;

	/**
	 * 标记点赞请求的开始与结束
	 */
	private void updateZanState(String what ,int position){
		if("zan_start".equals(what)){
			// commit writes at once, so the flag is already stored when clickZan starts its worker
			// thread.
			zanPrefs.edit().putInt(PrefKeys.KEY_ZAN_STATE_PREFIX+position, 1).commit();
		}else if("zan_finish".equals(what)){
			zanPrefs.edit().putInt(PrefKeys.KEY_ZAN_STATE_PREFIX+position, 0).commit();
		}else if("".equals(what)){
		}
	}
	/**
	 * The cache file is looked up by userId, "uid" and the destination id, plus the page number
	 * and the "collectLive_" prefix; if it exists the list is read from it, otherwise that page is
	 * fetched.
	 */
	private void loadFromCacheOrNet(){//是否有缓存
		cacheFile14 = cacheFiles.getLookFile( (userId+"uid"+userToken2), page+"", "collectLive_");
		if(cacheFile14.exists()){
			showCachedList();
		}else{
			fetchLiveList(page);
		}
	}
	private void initViews() {
		moreLayout=(RelativeLayout)findViewById(R.id.relativeLayoutMlsMore);
		moreLayout.setVisibility(View.VISIBLE);
		// Opens CollectActivity with an Info that carries only the user id and username; the
		// Intent is built on the first tap and reused after that.
		moreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Info infoNoUse=new Info();
				infoNoUse.setUserInfo_uid(userId);
				infoNoUse.setUserInfo_username(userPhone);
				if(collectIntent==null){
					collectIntent=new Intent();
				}

				collectIntent.setClass(PlMeLiveCollectActivity.this,CollectActivity.class);
				collectIntent.putExtra("info",infoNoUse);
				startActivity(collectIntent);
			}
		});
		meLayout = (RelativeLayout) findViewById(R.id.rl_me);
		picLayout = (LinearLayout) findViewById(R.id.ll_pic);
		right_image = (ImageView) findViewById(R.id.iv_pic);
		titleText = (TextView) findViewById(R.id.live_title);
		titleText.setText(getString(R.string.live_collect));
		parseHelper = new ArticleHtmlUtil(this);
		meLayout.setVisibility(View.VISIBLE);
		right_image.setOnClickListener(this);
		picLayout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_live);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnTouchListener(touchListener);

		refreshLayout8 = (Saila) findViewById(R.id.swipeRefreshLayout_plMeLiveActivity);
		// 设置不同刷新颜色不同
		AppUtil appUtil = new AppUtil(PlMeLiveCollectActivity.this);
		refreshLayout8.setColorScheme(appUtil.getBlueColors());
		// 设置加载圈的背景颜色
		refreshLayout8.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
		// 设置加载监听
		refreshLayout8.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoadMore() {
				// pageIndex is raised before the network check and lowered again when offline, so
				// the same page is requested next time; the footer is removed by hand because no
				// load will run to remove it.
				pageIndex += 1;
				if (isNotificationAllowed()) {
					first = listView.getFirstVisiblePosition();
					fetchMoreLives(pageIndex);
				} else {
					ToastUtil.getInstance().showNoNetworkToast();
					pageIndex -= 1;
					refreshLayout8.removeFootView();
				}
			}
		});
		// 设置下拉监听
		refreshLayout8.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Paging restarts with an empty list because fetchLiveList hands the current
				// liveList to the parser; like flags are cleared because row positions will point
				// at new rows.
				refreshLayout8.postDelayed(new Runnable() {
					@Override
					public void run() {
						zanPrefs.edit().clear().commit();
						pageIndex=1;
						liveList=new ArrayList<Info>();
						fetchLiveList(pageIndex);

					}
				}, 0);
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message ends both the pull and the load-more animations, whatever case
			// follows.
			refreshLayout8.setRefreshing(false);// 停止刷新动画
			refreshLayout8.removeFootView();
			switch (msg.what) {
			case 1:
				if(loadingDialog!=null)loadingDialog.dismiss();
				if(liveList==null){
					ToastUtil.getInstance().showShortToastBottom("没有更多此刻");
				}else{
					// Each what 1 builds a new adapter over liveList in mode 6; a row tap through
					// it stores the chosen row for onActivityResult.
					adapter = new PlNewLiveListAdapter(PlMeLiveCollectActivity.this, liveList, database, PlMeLiveCollectActivity.this,null,6);
					adapter.setFid(prefs.getString(PrefKeys.KEY_DESTINATION_ID, ""));
					adapter.notifyDataSetChanged();
					adapter.setAdapterInterface(new PlNewLiveListAdapter.AdapterInterface() {
						@Override
						public void onItemClick(int position, Info info) {
							selectedInfo = info;
							selectitem = position;
						}
					});
					listView.setAdapter(adapter);
				}

				break;
			case 2:
				if(loadingDialog!=null)loadingDialog.dismiss();
				break;
			case 3:
				if(loadingDialog!=null)loadingDialog.dismiss();
				if(liveList==null){
					// Appends the parsed page; if liveList was never set the page becomes the
					// list, but without an adapter nothing is shown until a what 1 arrives.
					liveList = (List<Info>) msg.obj;
				}else{
					liveList.addAll((List<Info>) msg.obj);
				}
				listView.requestLayout();
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				break;
			case 33:
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				break;

			}
		}
	};


	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from itemClickListener, and result code 1 means the detail screen
		// deleted the post, so the row at selectitem is removed; an index of -1 or a null list
		// throws, and the exception is ignored.
		if (requestCode == 1 && resultCode == 1) {//返回删除指令
			try {
				liveList.remove(selectitem);//通过索引删除已经被删除的条目
				adapter.notifyDataSetChanged();//并且通知列表刷新
			} catch (Exception e) {
			}
		}
	}
	/**
	 * 显示缓存列表
	 */
	public void showCachedList(){
		// Reads the first line of the cache file and decrypts it with the key the decoder was
		// built with; an empty or null result leaves the list as it is and sends no message.
		String firstFiveFromCache = cacheFiles.readFirstLine(cacheFile14);
		String displayText = decoder.desCbcDecrypt("20141230",firstFiveFromCache);
		if(!"".equals(displayText)&&displayText!=null){
			liveList = parseCallback.parseLivePostsInto(displayText, parseHelper, liveList, parseCache);
			uiHandler.sendEmptyMessage(1);
		}
	}
	/**
	 * 请求更多数据
	 */
	public void fetchMoreLives(final int index) {
		// A new GuideApi and parser are created on each call, and load-more always passes false as
		// the sync flag.
		netApi=new GuideApi(PlMeLiveCollectActivity.this);
		parseCallback = new ApiResponseParser(this);
		ThreadPool.getExecutor().execute((new Runnable() {
			public void run() {

				String emptyText = netApi.getFavorLive("", userId, "" + index,false);

				if ("".equals(emptyText) || emptyText == null) {
					// The failed page is asked for again by the next load-more.
					if (pageIndex == index) {
						pageIndex = index - 1;
					}
					uiHandler.sendEmptyMessage(2);
				} else {
					// Parsing into a null list yields just the new page, which uiHandler appends
					// under what 3.
					uiHandler.obtainMessage(3, parseCallback.parseLivePostsInto(emptyText, parseHelper, null, parseCache)).sendToTarget();
				}

			}
		}));
	}

	/**
	 * 请求收藏的直播列表
	 */
	public void fetchLiveList(final int index) {
		if(!isNotificationAllowed()){
			ToastUtil.getInstance().showNoNetworkToast();
			uiHandler.sendEmptyMessage(2);
		}else{
			ThreadPool.getExecutor().execute((new Runnable() {
				public void run() {
					// The sync mark is read on the worker thread and passed to getFavorLive; on
					// success cacheHandler clears it.
					hasCache=dataCache.isSyncValid("livemecollect"+userId);
					emptyText = netApi.getFavorLive("", userId, "" + index,hasCache);
					if ("".equals(emptyText) || emptyText == null) {
						uiHandler.sendEmptyMessage(2);
					} else {
						cacheHandler.sendEmptyMessage(0);
						// The parser merges the page into the current liveList; an empty result
						// shows a toast on the UI thread instead of building an adapter.
						liveList = parseCallback.parseLivePostsInto(emptyText, parseHelper, liveList, parseCache);
						if(liveList==null||liveList.size()==0){
							RxTasks.runOnUi(new UITask<Object>(){
								@Override
								public void executeOnUi(){
									if(loadingDialog!=null)loadingDialog.dismiss();
									refreshLayout8.setRefreshing(false);
									ToastUtil.getInstance().showShortToastBottom("没有任何数据");
								}
							});
						}else{
							uiHandler.sendEmptyMessage(1);
						}
					}
				}
			}));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is destroyed and set to null, so late uiHandler messages 3 and 33, which
		// check for null, skip the redraw.
		if (adapter != null) {
			adapter.destroy();
			adapter = null;
		}
	}

	@Override
	public void onBackPressed() {
		//清除标记位
		zanPrefs.edit().clear().commit();
		super.onBackPressed();
	}

	/**
	 * 弹出登陆框
	 */
	@Override
	public boolean checkUid() {
		return checkLoginAndRegister(PlMeLiveCollectActivity.this);
	}
	@Override
	public void clickCollect(int position, View convertView, final List<Info> postsList3) {
		
		// isFav is flipped at once so the row changes without waiting; the worker then sends the
		// post id with the type "live".
		final Info info1 = postsList3.get(position);
		if (isNotificationAllowed()) {
			if ("0".equals(info1.getIsFav())) {//未收藏 要收藏
				info1.setIsFav("1");
				
			} else {//已收藏 要取消收藏
				info1.setIsFav("0");
			}
			adapter.notifyDataSetChanged();
			
			ThreadPool.getExecutor().execute(new Runnable() {
				public void run() {
					
					String postResult = netApi.favoriteOrigin(""+info1.getId(), userId, "live");
					cacheHandler.sendEmptyMessage(1);
					Info zanResult = liveParser.parseZanResult(postResult);
					// With status 1 the server's zan field decides the final isFav; any other
					// status undoes the local flip, and both paths redraw with what 33.
					if ("1".equals(zanResult.getStatus())) {
						if("1".equals(zanResult.getZan())){
							if (!"1".equals(info1.getIsFav())) {
								info1.setIsFav("1");
							}
						} else {
							if ("1".equals(info1.getIsFav())) {
								info1.setIsFav("0");
							}
						}
						uiHandler.sendEmptyMessage(33);
					} else {
						if ("0".equals(info1.getIsFav())) {//请求失败，恢复原状态
							info1.setIsFav("1");
						} else {
							info1.setIsFav("0");
						}
						uiHandler.sendEmptyMessage(33);
					}
				}
			});
		} else {
			ToastUtil.getInstance().showNoNetworkToast();
		}
	}

	@Override
	public void clickText(final int position, List<Info> postsList3) {
		Info info = postsList3.get(position);
		// Toggles the row's expanded-text state, then reports a browse of this live_id.
		info.setBooleanAll(!info.isBooleanAll());
		adapter.notifyDataSetChanged();
		RegionCacheManager.getInstance().sendBrowsingData("live",info.getLive_id());
	}
	
	/**
	 * 给文章点赞
	 */
	@Override
	public void clickZan(final int position, View convertView, final List<Info> postsList3) {
		final Info info = postsList3.get(position);
		if (isNotificationAllowed()) {
			// 上一次点赞请求未结束时不再处理
			int beforeIssue = zanPrefs.getInt(PrefKeys.KEY_ZAN_STATE_PREFIX+position, 0);
			boolean ableIssue=false;
			if(beforeIssue==1){
				ableIssue=false;
			}else{
				ableIssue=true;
			}
			String tanTest="  LIVENEW ="+ableIssue;
			if(!ableIssue)return;
			String iszan = info.getIsZan();
			String agreesnum = info.getZan();
			// Local update: a like adds 1 to the count and an unlike takes 1 away, e.g. 5 becomes
			// 6; a non-numeric count stays as it is, but the flag still flips.
			if ("0".equals(iszan)) {
				info.setIsZan("1");
				try {
					String  preZan =""+(Integer.valueOf(agreesnum)+1);
					info.setZan(preZan);
				} catch (Exception e) {
				}
				ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT);
			} else {
				info.setIsZan("0");
				try {
					String  preZan =""+(Integer.valueOf(agreesnum)-1);
					info.setZan(preZan);
				} catch (Exception e) {
				}
			}
			adapter.notifyDataSetChanged();
			updateZanState("zan_start",position);
			ThreadPool.getExecutor().execute(new Runnable() {
				public void run() {
					String postResult = netApi.likeLiveZan(""+info.getId(), userId);
					// The pending flag is cleared as soon as the reply arrives, before parsing, so
					// the row accepts taps again even after a failed request.
					updateZanState("zan_finish",position);
					cacheHandler.sendEmptyMessage(1);
					Info zanResult = liveParser.parseStatusWithMsg(postResult);
					// With status 1, msgAdminInfo "0" means the server has the post as not liked;
					// the flag is set to the server's state and the count changed only when the
					// local flag differs.
					if ("1".equals(zanResult.getStatus())) {
						if("0".equals(zanResult.getMsgAdminInfo())){//取消点赞
							if (!"0".equals(info.getIsZan())) {
								info.setIsZan("0");
								try {
									String  preZan =""+(Integer.valueOf(info.getZan())-2);
									info.setZan(preZan);
								} catch (Exception e) {
								}
							}
						} else {
							if (!"1".equals(info.getIsZan())) {
								info.setIsZan("1");
								try {
									String  preZan =""+(Integer.valueOf(info.getZan())+2);
									info.setZan(preZan);
								} catch (Exception e) {
								}
							}
						}
						uiHandler.sendEmptyMessage(33);
					} else {
						// On failure the flag flips back and the count change is undone, e.g. a
						// liked count of 6 returns to an unliked 5.
						String iszan = info.getIsZan();
						String agreesnum = info.getZan();
						if ("0".equals(iszan)) {
							info.setIsZan("1");
							try {
								String  preZan =""+(Integer.valueOf(agreesnum)+1);
								info.setZan(preZan);
							} catch (Exception e) {
							}
						} else {
							info.setIsZan("0");
							try {
								String  preZan =""+(Integer.valueOf(agreesnum)-1);
								info.setZan(preZan);
							} catch (Exception e) {
							}
						}
						uiHandler.sendEmptyMessage(33);
					}
				}
			});
		} else {
			ToastUtil.getInstance().showNoNetworkToast();
		}
	}



	@Override
	public void clickZanHint(View hintView) {
		hintView.setVisibility(View.GONE);
		// Stores that the like hint should no longer be shown.
		prefs.edit().putBoolean("live_have_hint", false).commit();
	}

	/** listview条目单击事件 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectedInfo = new Info();
			// The tapped Info and its position are saved so onActivityResult can remove that row;
			// request code 1 lets that result be recognised.
			selectedInfo = (Info) parent.getItemAtPosition(position);
			selectitem = position;
			Intent intent = new Intent();
			intent.setClass(PlMeLiveCollectActivity.this, LiveDetailActivity.class);
			intent.putExtra("info", selectedInfo);
			startActivityForResult(intent, 1);
		}
	};

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pic:
		case R.id.iv_pic:
			// Clears the like flags before leaving, as back does.
			zanPrefs.edit().clear().commit();
			finish();
			break;
	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_live_scan);

		// The helpers are created before initViews and fetchLiveList because the fetch thread uses
		// netApi, parseCallback, dataCache and parseCache.
		database = LocalDatabaseUtil.getDatabase(this);
		netApi=new GuideApi(this);
		parseCallback = new ApiResponseParser(this);
		liveParser = new ResponseParser(this);
		cacheFiles = new DetailCache(this);
		parseCache = new EmojiCodec(this);
		zanPrefs=getSharedPreferences("share_live_zan", MODE_PRIVATE);
		dataCache = new SyncStatusStore(PlMeLiveCollectActivity.this);
		decoder=new CryptoUtils("20141230");
		userToken2=prefs.getString(PrefKeys.KEY_DESTINATION_ID,"");
		new FromPageTracker().recordFrom(this);
		// Clears like flags left from an earlier visit so no row stays blocked.
		zanPrefs.edit().clear().commit();
		showLoadingDialog(this);
		initViews();
		loadAccountInfo();//看看有没有登陆
		fetchLiveList(page);
	}

	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			// Passes the touch to ClickShowPercentUtil, whose return value decides whether the
			// list consumes the event.
			return  ClickShowPercentUtil.getInstance().onTouchTracker(view, motionEvent);

		}
	};

}
