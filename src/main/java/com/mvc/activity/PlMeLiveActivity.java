/*
 * Shows a paged, pull-to-refresh list of live posts for one user, either the signed-in account or
 * the user id passed in the intent. Worker threads fetch a page through pllApi, parse it, and post
 * a message code to pllHandler, which builds or updates the list adapter on the main thread. Like
 * and favorite taps change the item at once, send the request on a worker thread, then keep or
 * undo the change once the reply is parsed. The private "share_live_zan" preferences hold a
 * per-row lock for likes in flight and are cleared on create, refresh and exit. Every fetch or
 * toggle also notes a sync mark under "liveme" plus the account id through cache_Handler.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.mvc.util.EmojiCodec;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.AppUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.FromPageTracker;
import com.lorvinix.util.StringHelper;
import com.lorvinix.view.LiveDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.GuideApi;

public class PlMeLiveActivity extends BaseActivity implements View.OnClickListener, PlNewLiveListAdapter.LiveCallBack {
	private Intent intent;

	SQLiteDatabase database;
	TextView br_name;
	private SharedPreferences sp = null;
	String user_id = "";
	/**
	 * Rebuilt on each first-page result; the load-more and toggle handlers only notify it, so they
	 * do nothing until a first page has arrived.
	 */
	PlNewLiveListAdapter pln;// adapter
	ListView lv_pll;// 下拉listview
	/**
	 * Shared between the worker that appends pages, the click handlers and onActivityResult; it is
	 * the same list the adapter shows when the first page had rows.
	 */
	List<Info> pllInfos;
	ResponseParser infoService;
	/**
	 * Written by the first-page worker thread just before it posts code 1, and read by pllHandler
	 * in that case.
	 */
	Info pllInfo = null;
	Info pli = null;// 获取被点击item 该info
	Info pli_new = null;

	int page = 1;
	/**
	 * Row index of the last opened item; onActivityResult uses it to remove that row when the
	 * detail screen returns result code 1.
	 */
	int clickPosition = -1;
	private String pllType = "";
	int firstItem = 0;
	Info rf;
	TextView live_backto;

	public GuideApi pllApi = null;

	// 加载
	@SuppressLint("HandlerLeak")
	Handler pllHandler = new Handler() {
		// Worker threads post here: 1 = first page parsed, 2 = first page empty or failed, 3 =
		// next page parsed, 33 = load-more failed, 4 = a like/favorite request finished.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int type = msg.what;
			switch (type) {
			// For example, the signed-in account viewing its own list gets list type 3125, and any
			// other uid gets 3125001. An empty or missing list still gets an adapter over a fresh
			// empty list, so earlier rows are cleared.
			case 1: {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				if (pllInfo != null) {
					if ("1".equals(pllInfo.getStatus())) {
						// 自己的列表与他人的列表使用不同的列表类型
						int userLiveType;
						if (userId.equals(user_id)){
							userLiveType = 3125;
						}else {
							userLiveType = 3125001;
						}
						pllInfos = pllInfo.getListInfo();
						if (pllInfos == null || pllInfos.size() == 0) {

							refreshLayout.setRefreshing(false);
							pln = new PlNewLiveListAdapter(
									PlMeLiveActivity.this, new ArrayList<Info>(), database,
									PlMeLiveActivity.this, null,
									userLiveType);
							pln.setFid(prefs.getString(PrefKeys.KEY_DESTINATION_ID,""));
							lv_pll.setAdapter(pln);
						
							ToastUtil.getInstance().showShortToastBottom("没有数据");
							
						} else {
							pln = new PlNewLiveListAdapter(
									PlMeLiveActivity.this, pllInfos, database,
									PlMeLiveActivity.this, null,
									userLiveType);
							pln.setFid(prefs.getString(PrefKeys.KEY_DESTINATION_ID,""));
							lv_pll.setAdapter(pln);
							pln.notifyDataSetChanged();
							
							refreshLayout.setRefreshing(false);
						}
					} else {
						refreshLayout.setRefreshing(false);
					}
				} else {
					refreshLayout.setRefreshing(false);
				}
				break;
			}
			case 2: {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				refreshLayout.setRefreshing(false);
				break;
			}
			case 33: {// 滚动加载失败
				if (loadingDialog != null)
					loadingDialog.dismiss();
				resetRefresh();
				break;
			}
			// msg.obj is the parsed next page. It is appended in place so row positions stay
			// stable.
			case 3: {// 滚动加载
				if (loadingDialog != null)
					loadingDialog.dismiss();
				if (msg.obj != null && pllInfos != null)
					pllInfos.addAll((List<Info>) msg.obj);
				lv_pll.requestLayout();
				if (pln != null)
					pln.notifyDataSetChanged();
				resetRefresh();
				break;
			}
			// A like or favorite reply has already changed the Info in place on the worker thread,
			// so only a redraw is needed here.
			case 4: {
				if (pln != null)
					pln.notifyDataSetChanged();
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * Keeps SyncStatusStore calls on the main thread. Code 1, sent after a like or favorite
	 * request, marks the account's "liveme" key. Code 0, sent after a non-empty first page, clears
	 * it.
	 */
	Handler cache_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int type = msg.what;
			switch (type) {
			case 1:
				h_cache.markSync("liveme" + userId, 1);
				break;
			case 0:
				h_cache.clearSync("liveme" + userId);
				break;

			default:
				break;
			}
		}
	};
	private boolean hasCache = false;
	private EmojiCodec cache = null;

	private SyncStatusStore h_cache = null;

	/**
	 * Ends both the refresh and the load-more spinners. The footer is removed a second later
	 * rather than at once.
	 */
	private void resetRefresh() {
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
		refreshLayout.postDelayed(new Runnable() {
			public void run() {
				refreshLayout.removeFootView();
			}
		}, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_live_scan);
		showLoadingDialog(this);
		database = LocalDatabaseUtil.getDatabase(this);
		pllApi = new GuideApi(this);
		parseCallback = new ApiResponseParser(this);
		infoService = new ResponseParser(this);
		cache = new EmojiCodec(this);
		// Holds only the per-row like locks written by changeDisabledZan. Clearing it here means
		// no lock from an earlier visit can block a tap.
		sp = getSharedPreferences("share_live_zan", Context.MODE_PRIVATE);
		h_cache = new SyncStatusStore(this);
		sp.edit().clear().commit();
		FromPageTracker pt = new FromPageTracker();
		pt.recordFrom(this);
		initRefresh();
		initViews();
		intent = getIntent();
		// Fills the account fields such as userId before they are used as the fallback for user_id
		// below.
		loadAccountInfo();
		// 取得用户id以及类型
		if (intent != null) {
			user_id = intent.getStringExtra("uid");
			pllType = intent.getStringExtra("type");
			// A missing or empty "uid" extra falls back to the signed-in account. A non-empty
			// "type" extra then replaces the title in either case.
			if (user_id == null || "".equals(user_id)) {
				user_id = userId;
			} else {
				br_name.setText("此刻");
			}
		}
		if (!StringHelper.Companion.isNullOrEmpty(pllType)) {
			br_name.setText(pllType);
		} else {
			br_name.setText("此刻");
		}
		loadLiveData(page);
	}




	/**
	 * The parameter hides the page field, so refresh passes 1 explicitly. The sync mark is read on
	 * the worker thread and passed with the request. Any non-empty reply clears that mark and is
	 * parsed into pllInfo before code 1 is posted; an empty or null reply posts code 2.
	 */
	public void loadLiveData(int page) {
		new Thread(new Runnable() {
			public void run() {
				hasCache = h_cache.isSyncValid("liveme"
						+ userId);
				String emptyText = pllApi.getUserLiveList(user_id, page + "",
						userId, hasCache);
				if (!"".equals(emptyText) && emptyText != null) {
					cache_Handler.sendEmptyMessage(0);
					pllInfo = parseCallback.parseLivePosts(emptyText, pllHelper, cache, "");
					pllHandler.sendEmptyMessage(1);
				} else {
					pllHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initRefresh() {
		AppUtil m = new AppUtil(PlMeLiveActivity.this);
		refreshLayout = (Saila) findViewById(R.id.swipeRefreshLayout_plMeLiveActivity);
		refreshLayout.setColorScheme(m.getBlueColors());
		refreshLayout.setProgressBackgroundColorSchemeColor(m
				.getWhiteColor());
		refreshLayout.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoadMore() {
				// Without the check the page counter would move on with no request sent. firstItem
				// records the row at the top before the new page is requested.
				if(isNotificationAllowed()){
					firstItem = lv_pll.getFirstVisiblePosition();
					pageIndex++;
					loadMoreData(pageIndex);
				}else{
					resetRefresh();
					ToastUtil.getInstance().showNoNetworkToast();
				}
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// After a one-second delay the refresh clears the like locks and turns load-more
				// back on. With the check passing it reloads page 1 and restarts the counter at 1;
				// otherwise it shows the no-network toast and stops the spinner a second later.
				refreshLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						sp.edit().clear().commit();
						refreshLayout.canBeLoadingMore(true);
						if(isNotificationAllowed()){
							loadLiveData(1);
							pageIndex = 1;
						}else{
							ToastUtil.getInstance().showNoNetworkToast();
							refreshLayout
									.postDelayed(new Runnable() {

										@Override
										public void run() {
											refreshLayout
													.setRefreshing(false);
										}
									}, 1000);
						}
					}
				}, 1000);
			}
		});
		refreshLayout.canBeLoadingMore(true);

	}

	/**
	 * Needs setContentView to have run, and must run before loadLiveData so that pllHelper exists
	 * when the worker parses. The back label, picture and picture container all lead to the same
	 * exit in onClick.
	 */
	private void initViews() {
		lv_pll = (ListView) findViewById(R.id.lv_live);
		rl_me = (RelativeLayout) findViewById(R.id.rl_me);
		
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);

		br_name = (TextView) findViewById(R.id.live_title);
		live_backto = (TextView) findViewById(R.id.live_backtowho);
		live_backto.setOnClickListener(this);

		pllHelper = new ArticleHtmlUtil(this);

		rl_me.setVisibility(View.VISIBLE);
		lv_pll.setOnItemClickListener(itemClickListener);
		lv_pll.setOnTouchListener(touchListener);
		iv_pic.setOnClickListener(this);
		ll_pic.setOnClickListener(this);
	}

	/**
	 * 滚动加载数据
	 * 
	 * @param pi
	 */
	public void loadMoreData(final int pi) {
		pllApi = new GuideApi(this);
		parseCallback = new ApiResponseParser(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String emptyText = pllApi.getUserLiveList(user_id, pi + "",
						userId, false);
				if (!"".equals(emptyText) && emptyText != null) {
					List<Info> more = parseCallback.parseLivePostsInto(emptyText,
							pllHelper, new ArrayList<Info>(), cache);
					pllHandler.obtainMessage(3, more).sendToTarget();
				} else {
					// The failed page is asked for again by the next load-more.
					if (pageIndex == pi) {
						pageIndex = pi - 1;
					}
					pllHandler.sendEmptyMessage(33);
				}
			}
		}).start();
	}

	/**
	 * Opens the detail screen with request code 1 and keeps the row index for onActivityResult.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			pli = new Info();
			pli = (Info) parent.getItemAtPosition(position);
			clickPosition = position;
			Intent intent = new Intent();
			intent.setClass(PlMeLiveActivity.this, LiveDetailActivity.class);
			intent.putExtra("info", pli);
			startActivityForResult(intent, 1);
		}
	};
	

	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the adapter's resources and drops the reference, so later handler messages skip
		// their notify calls.
		if (pln != null) {
			pln.destroy();
			pln = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_backtowho:
		case R.id.iv_pic:
		case R.id.ll_pic:
			sp.edit().clear().commit();
			finish();
			break;
		}
	}

	// 监听返回事件
	@Override
	public void onBackPressed() {
		sp.edit().clear().commit();
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadAccountInfo();
	}

	Info plInfo = null;
	LinearLayout ll_pic;
	ImageView iv_pic;
	ArticleHtmlUtil pllHelper;
	RelativeLayout rl_me;

	@Override
	public void clickZan(int position, View view, List<Info> infos) {
		final int post = position;
		final Info rfInfo = infos.get(post);// 获取被点击点
		if (isNotificationAllowed()) {
			// 判断是否已经在点赞中记录，否则可以继续点赞
			boolean isCanClickZan = true;
			isCanClickZan = sp.getInt(PrefKeys.ZAN_KEY_PREFIX + post, 0) == 1 ? false
					: true;
			String log_msg = "  LIVENEW =" + isCanClickZan;
			if (!isCanClickZan){
				return;
			}
			String ziZan = rfInfo.getIsZan();
			String ziZanCount = rfInfo.getZan();
			// Optimistic toggle. For example, with isZan "0" and a count of "5", the row becomes
			// isZan "1" with count "6". A count that is not a number leaves the count unchanged
			// but still flips the flag.
			if ("0".equals(ziZan)) {// 没有赞
				rfInfo.setIsZan("1");
				try {
					ziZanCount = (Integer.valueOf(ziZanCount) + 1) + "";
					rfInfo.setZan(ziZanCount);
				} catch (Exception e) {
				}
				ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT);
			} else {
				rfInfo.setIsZan("0");
				try {
					ziZanCount = (Integer.valueOf(ziZanCount) - 1) + "";
					rfInfo.setZan(ziZanCount);
				} catch (Exception e) {

				}
			}
			pln.notifyDataSetChanged();
			// 记录点赞状态
			changeDisabledZan("zan_start", post);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String responseStr = pllApi.likeLiveZan(
							rfInfo.getId() + "", userId);
					changeDisabledZan("zan_finish", post);
					cache_Handler.sendEmptyMessage(1);
					// On success, a reply value of "0" means not liked and anything else means
					// liked. The local state is adjusted by 2 only when it disagrees, so a local
					// "1" with count 6 and a reply of "0" becomes "0" with count 4.
					Info info = infoService
							.parseStatusWithMsg(responseStr);
					if ("1".equals(info.getStatus())) {// 操作成功
						String zan = info.getMsgAdminInfo();
								if ("0".equals(zan)) {// 取消赞
									if (!"0".equals(rfInfo.getIsZan())) {// 有赞
										rfInfo.setIsZan("0");
										try {
											String Zan = rfInfo.getZan();
											Zan = (Integer.valueOf(Zan) - 2)
													+ "";
											rfInfo.setZan(Zan);
										} catch (Exception e) {
										}
									}

								} else {// 赞了
									if (!"1".equals(rfInfo.getIsZan())) {// 没有赞
										rfInfo.setIsZan("1");
										try {
											String Zan = rfInfo.getZan();
											Zan = (Integer.valueOf(Zan) + 2)
													+ "";
											rfInfo.setZan(Zan);
										} catch (Exception e) {
										}
									}
								}
						pllHandler.sendEmptyMessage(4);
					} else {
						String ziZan = rfInfo.getIsZan();
						String ziZanCount = rfInfo.getZan();
						if ("0".equals(ziZan)) {// 没有赞
							rfInfo.setIsZan("1");
							try {
								ziZanCount = (Integer.valueOf(ziZanCount) + 1)
										+ "";
								rfInfo.setZan(ziZanCount);
							} catch (Exception e) {
							}
						} else {
							rfInfo.setIsZan("0");
							try {
								ziZanCount = (Integer.valueOf(ziZanCount) - 1)
										+ "";
								rfInfo.setZan(ziZanCount);
							} catch (Exception e) {
							}
						}
						pllHandler.sendEmptyMessage(4);
					}

				}
			}).start();
		} else {
			ToastUtil.getInstance().showNoNetworkToast();
		}
	}

	/**
	 * Writes 1 for "zan_start" and 0 for "zan_finish" under the same key that clickZan reads. Any
	 * other flag writes nothing.
	 */
	private void changeDisabledZan(String flag, int post) {
		if (flag.equals("zan_start")) {
			sp.edit().putInt(PrefKeys.ZAN_KEY_PREFIX + "" + post, 1).commit();

		} else if (flag.equals("zan_finish")) {
			sp.edit().putInt(PrefKeys.ZAN_KEY_PREFIX + "" + post, 0).commit();
		} else if ("".equals(flag)) {

		}

	}

	@Override
	public boolean checkUid() {
		return checkLoginAndRegister(this);
	}

	@Override
	public void clickText(int position, List<Info> infos) {
		// Toggles the row's expanded-text state in place, then reports the view of that live item.
		final Info cp = infos.get(position);
		cp.setBooleanAll(!cp.isBooleanAll());
		pln.notifyDataSetChanged();
		RegionCacheManager.getInstance().sendBrowsingData("live",cp.getLive_id());
	}

	@Override
	public void clickZanHint(final View lt_hint) {
		lt_hint.setVisibility(View.GONE);
		// Stores false under "live_have_hint" in the shared prefs as well as hiding the hint.
		prefs.edit().putBoolean("live_have_hint", false).commit();

	}

	@Override
	public void clickCollect(int position, View view, List<Info> infos) {
		final int post = position;
		final Info rfInfo = infos.get(post);// 获取被点击点
		if (isNotificationAllowed()) {
			// Favorite is toggled at once, like the like button. A failed reply toggles it back.
			if ("0".equals(rfInfo.getIsFav())) {// 加入收藏
				rfInfo.setIsFav("1");
			}else{//取消收藏
				rfInfo.setIsFav("0");
			}
			pln.notifyDataSetChanged();
			new Thread(new Runnable() {
				@Override
				public void run() {
					String responseStr = pllApi.favoriteOrigin(
							rfInfo.getId() + "", userId,"live");
					cache_Handler.sendEmptyMessage(1);
					Info info = infoService
							.parseZanResult(responseStr);
					// On success a reply of "1" means favorited and anything else means not
					// favorited; the local flag is only changed when it disagrees.
					if ("1".equals(info.getStatus())) {// 操作成功
						String zan = info.getZan();
						if ("1".equals(zan)) {// 已收藏
							if (!"1".equals(rfInfo.getIsFav())) {
								rfInfo.setIsFav("1");
							}
						} else {// 未收藏
							if ("1".equals(rfInfo.getIsFav())) {
								rfInfo.setIsFav("0");
							}
						}
						pllHandler.sendEmptyMessage(4);
					} else {
						if ("0".equals(rfInfo.getIsFav())) {// 加入收藏
							rfInfo.setIsFav("1");
						}else{//取消收藏
							rfInfo.setIsFav("0");
						}
						pllHandler.sendEmptyMessage(4);
					}
				}
			}).start();
		} else {
			ToastUtil.getInstance().showNoNetworkToast();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 1 from request 1 removes the opened row. Any other RESULT_OK with an Info
		// extra replaces the row at that Info's own position. A missing list or an out-of-range
		// index throws inside the try, so the list stays as it was.
		if (requestCode == 1 && resultCode == 1) {
			String log_msg = "";
			if(pllInfos == null){
				log_msg = "null";
				log_msg += clickPosition;
			}else{
				log_msg = "not null";
				log_msg += clickPosition;
			}
			try{
			pllInfos.remove(clickPosition);
			pln.notifyDataSetChanged();
			}catch(Exception e){}
		}else if( resultCode == Activity.RESULT_OK && data != null){
			Info detailInfo = (Info) data.getSerializableExtra("info");
			if(detailInfo != null){
				int position = detailInfo.getPosition_();
				try{
					pllInfos.set(position, detailInfo);
				}catch(Exception e){
					
				}
			}
			if(pln != null){
				pln.notifyDataSetChanged();
			}
		}
	}

}
