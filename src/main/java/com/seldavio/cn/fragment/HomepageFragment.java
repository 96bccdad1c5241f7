/*
 * Shows a forum's homepage thread list in one of four sort modes: standard ("lastpost"), zan
 * ("recommend_add"), best ("digest") and new ("dateline"). Each mode is cached in its own SQLite
 * table, keyed by the forum id kept in shared preferences. buildData and setHomepageData read the
 * cached rows first; if there are none, or HomepageUtil.judgeCacheOrRefresh says the cache is
 * stale, valueRefresh hands off to one of the Refresh methods, which clear the table, fetch page 1
 * on a worker thread and post message 1 to handlerListView. On the main thread, ensureCode picks
 * the list for codeOrder into listHomepageA and a new adapter is built from it. Pull-up loading
 * runs through loadMoreData and message 2, and the draft header rows are rebuilt from the drafts
 * table on start and after each pull-down refresh.
 */
package com.seldavio.cn.fragment;

import android.widget.Toast;
import com.mvc.fragment.FanOptimizeBaseFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.DetailActivity;
import com.mvc.activity.DraftsListActivity;
import com.seldavio.cn.activity.IssueActivity;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageItemHolder;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;

import in.srain.cube.views.list.ListViewDataAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.list.ViewHolderCreator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * -  首页Fragment
 */
@SuppressLint("CutPasteId")
public class HomepageFragment extends FanOptimizeBaseFragment {
	
	/** 回调 */
	private FragmentCallback callback = null;
	/** 首页工具类 */
	private HomepageUtil mHomepageUtil = null;
	/** sqlite数据库 */
	private SQLiteDatabase db = null;
	/** 上下文 */
	private Context context = null;
	/** API */
	private FanApi fanApi = null;
	/** Parse */
	private FanParse fanParse = null;
	/** 刷新页数 */
	private int pagenow = 1;
	/** 时间 */
	private Date date = null; 
	/** 时间格式 */
	private SimpleDateFormat df = null;
	/** 旧时间 */
	private String dateOld = "";
	/** 列表adapter */
	private ListViewDataAdapter<Info> mListViewDataAdapter = null;
	/** 排序 */
	private String order = "lastpost";
	/** 当前缓存表名 */
	private String tableName = "tb_fan_homepage_standard";
	/** fid */
	private String fid = "";
	/** loadingmore offset */
	private int offset = 30;
	/** 主页的类型  1-standardview; 2-zanview; 3-bestview; 4-newview */
	private int codeOrder = 1;
	/** 刷新用 */
	private int refreshNotWork = 0;
	/** 用以判断缓存还是refresh，默认缓存(0);不缓存(1) */
	private int doRefreshOrNot = 0;
	/** 用以判断首页的数据源置换 */
	private ArrayList<Info> listCache = null;
	/** 首页信息传入详情页 */
	private Info info = null;
	/** 加载更多时列表的首个可见位置 */
	int bottom;
	/** 草稿Layout */
	private View viewDraftsIssue = null,viewDraftsReply;
	/** 草稿数据源 */
	private ArrayList<Info> listDrafts = null;
	/** 草稿headview */
	ArrayList<View> mHeadView = new ArrayList<View>();
	/** 首页标题栏 */
	RelativeLayout relativeLayout_titleBar;
	/** 首页“标准” */
	TextView tv_standard_;
	/** 首页“赞” */
	TextView tv_zan_;
	/** 首页“热帖” */
	TextView tv_best_;
	/** 首页“最新” */
	TextView tv_new_;
	/** 首页“标准”字体栏 */
	TextView tv_standard1_;
	/** 首页“赞”字体栏 */
	TextView tv_zan1_;
	/** 首页“热帖”字体栏 */
	TextView tv_best1_;
	/** 首页“最新”字体栏 */
	TextView tv_new1_;
	/** 首页“发帖” */
	TextView tv_issue_;
	/** 首页listview*/
	private ListView lv_homepage_standard_;
	/** “选择城市”的按钮 */
	TextView tv_area_, tv_area_left_;
	/** “选择城市”的按钮图片 */
	ImageView img_area_pic_;
	/** 城市栏 */
	TextView tv_homepage_cityName_;
	/** Linearlayout */
	private LinearLayout linearLayout_tab_homepageFragment;
	/** sharedpreference */
	private SharedPreferences sp = null;
	/** 首页标准数据源 */
	ArrayList<Info> listHomepageStandard;
	/** 首页赞数据源 */
	ArrayList<Info> listHomepageZan;
	/** 首页热帖数据源 */
	ArrayList<Info> listHomepageBest;
	/** 首页最新数据源 */
	ArrayList<Info> listHomepageNew;
	/** 首页数据源 */
	ArrayList<Info> listHomepageA;
	/** Countdowntimer */
	private CountDownTimer cdt = null;
	/** 计时器计数 */
	private int ii = 0;
	/** FanSynchronizationWriteCache */
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	/** needmaster默认为false */
	private boolean needMaster = false;
	
	/**
	 * Builds the non-view helpers for this fragment instance: the database handle, shared
	 * preferences, API, parser and write-cache helper. onCreateView relies on db, sp and df being
	 * set here before buildData runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHomepageUtil = new HomepageUtil(getActivity());
		context = getActivity();
		db = FanDBOperator.initializeDB(context);
		sp = context.getApplicationContext().getSharedPreferences(
				PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		// The same key is read again in onCreateView, valueRefresh, each Refresh method and each
		// tab click, so this value is only the starting one.
		fid = sp.getString(PrefKeys.FID, "");
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(
				context);
		/** 获取系统当前时间，利用来做首页的刷新 */
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Inflates the layout, wires pull-down refresh and pull-up loading, finds the views and
	 * attaches the listeners, then loads data at once through buildData with the current
	 * codeOrder, which is 1 (standard) on first creation.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.homepage_fragment_currentlayout,
				null);
		initSwipeRefresh(v);
		/** 测量高度 */
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs of size 0 gives the refresh layout its natural measured
		// size before it is attached; the title bar and tab strip below are measured the same way.
		swipeRefreshLayout_saila.measure(w, h);
		viewDraftsIssue = inflater.inflate(R.layout.drafts_layout, null);
		TextView tvDraftsIssue = (TextView)viewDraftsIssue.findViewById(R.id.tv_drafts_title);
		tvDraftsIssue.setText(context.getString(R.string.drafts_issue));
		viewDraftsReply = inflater.inflate(R.layout.drafts_layout, null);
		TextView tvDraftsReply = (TextView)viewDraftsReply.findViewById(R.id.tv_drafts_title);
		tvDraftsReply.setText(context.getString(R.string.drafts_issue_reply));
		relativeLayout_titleBar = (RelativeLayout)v.findViewById(R.id.relativeLayout_titleBar);
		tv_area_ = (TextView)v.findViewById(R.id.tv_area_);
		img_area_pic_ = (ImageView)v.findViewById(R.id.tv_area_pic_);
		tv_area_left_ = (TextView)v.findViewById(R.id.tv_area_left_);
		relativeLayout_titleBar.measure(w, h);
		linearLayout_tab_homepageFragment = (LinearLayout)v.findViewById(R.id.linearLayout_tab_homepageFragment);
		linearLayout_tab_homepageFragment.measure(w, h);
		tv_homepage_cityName_ = (TextView)v.findViewById(R.id.tv_homepage_cityName_);
		tv_issue_ = (TextView)v.findViewById(R.id.tv_issue_);
		tv_standard_ = (TextView)v.findViewById(R.id.tv_standard_);
		tv_zan_ = (TextView)v.findViewById(R.id.tv_zan_);
		tv_best_ = (TextView)v.findViewById(R.id.tv_best_);
		tv_new_ = (TextView)v.findViewById(R.id.tv_new_);
		tv_standard1_ = (TextView)v.findViewById(R.id.tv_standard1_);
		tv_zan1_ = (TextView)v.findViewById(R.id.tv_zan1_);
		tv_best1_ = (TextView)v.findViewById(R.id.tv_best1_);
		tv_new1_ = (TextView)v.findViewById(R.id.tv_new1_);
		lv_homepage_standard_ = (ListView)v.findViewById(R.id.lv_homepage_standard_);
		// The city controls, the issue button and the four tab labels all share listenerHome,
		// which switches on the view id.
		tv_area_.setOnClickListener(listenerHome);
		img_area_pic_.setOnClickListener(listenerHome);
		tv_area_left_.setOnClickListener(listenerHome);
		tv_issue_.setOnClickListener(listenerHome);
		tv_standard_.setOnClickListener(listenerHome);
		tv_zan_.setOnClickListener(listenerHome);
		tv_best_.setOnClickListener(listenerHome);
		tv_new_.setOnClickListener(listenerHome);
		lv_homepage_standard_.setOnItemClickListener(itemHomeListener);
		/** 获取Fid */
		fid = sp.getString(PrefKeys.FID, "");
		// These null checks recreate the context, API and parser if the fields are empty here, so
		// buildData always has them.
		if (context == null)
			context = getActivity();
		if (fanApi == null)
			fanApi = new FanApi(context);
		if (fanParse == null)
			fanParse = new FanParse(context);
		// The "standard" order passed here only reaches setHomepageData; the network requests read
		// the order field instead, which starts as "lastpost".
		buildData(fid, "standard", db, codeOrder, context);
		return v;
	}
	
	/**
	 * Re-reads the uid before anything else, because checkListDrafts queries drafts by uid.
	 */
	@Override
	public void onStart() {
		super.onStart();
		getUid(sp);
		
		// When HOME_INTO_ISSUE is 1, a 20-second timer checks every second whether ISSUE_REPLY_OK
		// has become "1" and then rebuilds the draft headers.
		if (sp.getInt(Config.HOME_INTO_ISSUE, 0) == 1) {
			// Cancelling the previous timer keeps repeated starts from leaving two polling timers
			// running at once.
			if(cdt != null)
				cdt.cancel();
			cdt = new CountDownTimer(20000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					if ("1".equals(sp.getString(Config.ISSUE_REPLY_OK, "0"))) {
						removeDraftsFromDraftsList();
						addDrafts(context);
						// Cancelling after the rebuild stops further ticks and also prevents
						// onFinish from running a second rebuild.
						cdt.cancel();
					}
					ii++;
				}
				@Override
				public void onFinish() {
					// onFinish gives one last check at the 20-second mark, in case the flag was
					// set after the final tick.
					if ("1".equals(sp.getString(Config.ISSUE_REPLY_OK, "0"))) {
						removeDraftsFromDraftsList();
						addDrafts(context);
					}
				}
			};
			cdt.start();
		}
		
		/** 添加草稿 */
		removeDraftsFromDraftsList();
		// Removal has to come first and uses the current listDrafts and mHeadView, because
		// addDrafts clears mHeadView and re-queries listDrafts.
		addDrafts(context);
	}
	
	/**
	 * The pause, stop and destroy callbacks only log under the result4 tag and change no state.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.i("result4", "  home onPause  && ");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.i("result4", "  home onStop  && ");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("result4", "  home onDestroyView  && ");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("result4", "  home onDestroy  && ");
	}
	

	/**
	 * - 依据草稿数据源去除headview-草稿框
	 */
	public void removeDrafts() {
		// Unlike removeDraftsFromDraftsList, this re-queries listDrafts from the database first
		// and then removes mHeadView entries by index, up to that fresh count.
		checkListDrafts();
		if (listDrafts == null || listDrafts.size() == 0)
			return;
		for (int i = 0; i < listDrafts.size(); i++)
			lv_homepage_standard_.removeHeaderView(mHeadView.get(i));
	}
	
	/**
	 * - 依据草稿数据源去除headview-草稿框
	 */
	public void removeDraftsFromDraftsList() {
		// Uses listDrafts from the last query, so the count matches the header views addDrafts
		// built from it; call this before addDrafts, which replaces both.
		if (listDrafts == null || listDrafts.size() == 0)
			return;
		for (int i = 0; i < listDrafts.size(); i++)
			lv_homepage_standard_.removeHeaderView(mHeadView.get(i));
	}
	
	/**
	 * - 添加草稿框
	 * @param context
	 */
	public void addDrafts(Context context) {
		// Clearing first keeps mHeadView index i aligned with listDrafts index i, which removal
		// depends on.
		mHeadView.clear();
		checkListDrafts();
		if (listDrafts == null || listDrafts.size() == 0)
			return;
		for (int i = 0; i < listDrafts.size(); i++) {
			View v = LayoutInflater.from(context).inflate(
					R.layout.drafts_layout, null);
			TextView tv_drafts_title = (TextView) v
					.findViewById(R.id.tv_drafts_title);
			// A draft whose type detail is "reply" gets the reply title and any other value gets
			// the issue title; for example, drafts [reply, thread] give a reply header at position
			// 0 and an issue header at position 1.
			if ("reply".equals(listDrafts.get(i).getTypeDetail())) {
				tv_drafts_title.setText(context
						.getString(R.string.drafts_issue_reply));
				mHeadView.add(v);
			} else {
				tv_drafts_title.setText(context
						.getString(R.string.drafts_issue));
				mHeadView.add(v);
			}
			// Headers are added in draft order, so they take list positions 0 to size-1; the
			// item-click check position < listDrafts.size() depends on this.
			lv_homepage_standard_.addHeaderView(mHeadView.get(i));
		}
	}
	
	/***
	 * - 检查草稿箱中headview(草稿)的数据
	 */
	private void checkListDrafts() {
		// Reads only rows of type "thread" for the current uid from tb_drafts_headview; uid is set
		// by getUid(sp) in onStart and on the issue click.
		listDrafts = FanDBOperator.getDraftsByType(db,
				"tb_drafts_headview", "thread", uid);
	}
	/**
	 * - 去除标题title
	 */
	public void setTitleGone() {
		relativeLayout_titleBar.setVisibility(View.GONE);
	}
	/**
	 * - 加载数据-调用两个方法
	 * @param fid
	 * @param order
	 * @param db
	 * @param code
	 * @param context
	 */
	private void buildData(String fid, String order, SQLiteDatabase db,
			int code, Context context) {
		// Shows the stored city name at once, before any data arrives, then loads with a fixed
		// page size of "30".
		tv_homepage_cityName_.setText(sp.getString("city_name", ""));
		setHomepageData("30", fid, order, db, code, context);
	}
	/**
	 * - homepage数据呈现
	 * @param offset
	 * @param fid
	 * @param order
	 * @param db
	 * @param context
	 */
	public void setHomepageData(String offset, String fid, String order,
			SQLiteDatabase db, int code, final Context context) {
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		// Clearing and notifying empties the visible list right away, so a tab switch does not
		// keep showing the previous mode's rows while the new ones load.
		if (listHomepageA != null && mListViewDataAdapter != null) {
			listHomepageA.clear();
			mListViewDataAdapter.notifyDataSetChanged();
		}
		/** 根据code确定表名 */
		switch (code) {
		// Codes 1 to 4 map to the four cache tables; any other code keeps the previous tableName,
		// which the Refresh methods later delete from.
		case 1:
			tableName = "tb_fan_homepage_standard";
			break;
		case 2:
			tableName = "tb_fan_homepage_zan";
			break;
		case 3:
			tableName = "tb_fan_homepage_best";
			break;
		case 4:
			tableName = "tb_fan_homepage_new";
			break;
		default:
			break;
		}

		listHomepageA = FanDBOperator.queryAllInfo(db, tableName,
				sp.getString("fid", ""));
		// With an empty cache, paging starts at 1, the refresh time is stamped now, the spinner is
		// shown and a network fetch begins; the early return skips the staleness check below.
		if (listHomepageA == null || listHomepageA.size() == 0) {
			pagenow = 1;
			/** 获取系统时间并保存起来 */
			date = new Date(System.currentTimeMillis());
			dateOld = df.format(date);
			sp.edit().putString(Config.DATE_LAST_REFRESH, dateOld).commit();
			swipeRefreshLayout_saila.setRefreshing(true);
			valueRefresh(code, context);
			return;
		}
		/** 既然数据库里面有数据了就取此判断*/
		doRefreshOrNot = HomepageUtil.judgeCacheOrRefresh(HomepageUtil
				.getTime(sp.getString(Config.DATE_LAST_REFRESH, "")));
		// judgeCacheOrRefresh turns the saved last-refresh time into 0 (use cache) or another
		// value (refresh). pagenow is computed by HomepageUtil from the cached row count and the
		// page size of 30, and loadMoreData increments it before each request.
		pagenow = mHomepageUtil.getPagenow(listHomepageA.size(),30);
		if (doRefreshOrNot == 0) {
			// On the cache path, a new adapter is filled from the cached rows and the list is
			// shown with no network call.
			mListViewDataAdapter = new ListViewDataAdapter<Info>(
					new ViewHolderCreator<Info>() {
						@Override
						public ViewHolderBase<Info> createViewHolder() {
							return new HomepageItemHolder(context, 1);
						}
					});
			mListViewDataAdapter.getDataList().addAll(listHomepageA);
			lv_homepage_standard_.setAdapter(mListViewDataAdapter);
			lv_homepage_standard_.setVisibility(View.VISIBLE);
			tv_homepage_cityName_.setText(sp.getString("city_name", ""));
			if (callback != null) {
				// The host callback receives 1770 both when cached data is shown and when any
				// network refresh starts in valueRefresh.
				callback.setFragment(1770, null);
			}
		} else {
			/** 刷新的时候显示刷新动画 */
			swipeRefreshLayout_saila.setRefreshing(true);
			// With a stale cache, the spinner is shown and valueRefresh refetches, which deletes
			// this forum's cached rows for the mode first.
			valueRefresh(code, context);
		}
	}
	
	/**
	 * - loadingData
	 */
	public void loadMoreData(final Context context) {
		// Fetches the next page on a worker thread when the network check passes; otherwise it
		// shows a toast and resets the loading state.
		if (checkNetwork(context)) {
			fanApi = new FanApi(context);
			fanParse = new FanParse(context);
			pagenow++;
			// The parser gets a copy of the current list along with the new response, so the
			// adapter's own list is not touched off the main thread; the copy is handed back as
			// listCache.
			final ArrayList<Info> listMore = listHomepageA == null ? null
					: new ArrayList<Info>(listHomepageA);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultMore = "";
					// The loop stops at the first non-empty response. After three empty or null
					// responses, message 5 only ends the loading state, and pagenow keeps its
					// incremented value.
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultMore) || resultMore == null) {
							resultMore = fanApi.listApi(sp.getString(PrefKeys.FID,
									""), pagenow + "", 30 + "", order, false);
						} else {
							break;
						}
					}
					if ("".equals(resultMore) || resultMore == null) {
						handlerListView.sendEmptyMessage(5);
					} else {
						if (!"".equals(resultMore) && resultMore != null) {
							// Best mode (3) uses the separate best parser; the other modes pass
							// codeOrder to the generic refresh parser.
							if (codeOrder == 3) {
								fanParse.homepageRefreshBestParse(
										listMore, resultMore, db);
							} else {
								fanParse.homepageRefreshParse(
										listMore, resultMore, db, codeOrder);
							}
							// listCache is written on this worker thread and read on the main
							// thread when handlerListView handles message 2.
							listCache = listMore;
						}
						handlerListView.sendEmptyMessage(2);
					}
				}
			}).start();
		} else {
			Toast.makeText(context, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			forNoNetwort();
		}
	}
	/**
	 * - 下拉刷新
	 */
	private void valueRefresh(int code, Context context) {
		// Notifies the host, re-reads the forum id and chooses one of the four Refresh methods by
		// code; for an unknown code, no request is made.
		if (callback != null) {
			callback.setFragment(1770, null);
		}
		fid = sp.getString(PrefKeys.FID, "");
		switch (code) {
		case 1:
			RefreshStandard(fid, db, context, code);
			break;
		case 2:
			RefreshZan(fid, db, context, code);
			break;
		case 3:
			RefreshBest(fid, db, context, code);
			break;
		case 4:
			RefreshNew(fid, db, context, code);
			break;
		default:
			break;
		}
	}
	
	/**
	 * - 下拉刷新
	 */
	public void RefreshStandard(final String fid, final SQLiteDatabase db,
			final Context context, final int code) {
		// Up to the thread start this runs on the main thread: it stamps the refresh time so the
		// next judgeCacheOrRefresh call sees a fresh cache, then deletes this forum's rows from
		// the current table.
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		refreshNotWork = 0;
		/** 获取系统时间并保存起来 */
		date = new Date(System.currentTimeMillis());
		dateOld = "";
		dateOld = df.format(date);
		sp.edit().putString(Config.DATE_LAST_REFRESH, dateOld).commit();
		// tableName was last set by setHomepageData for the same mode, so the table being
		// refreshed is the one cleared, before the network check.
		db.delete(tableName, "_homepage_fid = ?",
				new String[]{sp.getString(PrefKeys.FID, "")});
		if (checkNetwork(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultS = "";
					// needMasterWhileRefresh, keyed by "issuelist" plus the fid, decides the last
					// argument of listApi; handleSyn message 0 then clears that status on the main
					// thread.
					needMaster = mFanSynchronizationWriteCache
							.needMasterWhileRefresh("issuelist" + fid);
					// pagenow goes back to 1 because a refresh always starts again from the first
					// page, and later load-more requests count up from here.
					pagenow = 1;
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultS) || resultS == null) {
							resultS = fanApi.listApi(fid, pagenow + "", 30
									+ "", order, needMaster);
						} else {
							break;
						}
					}
					listHomepageStandard = null;
					/** 关闭缓存 */
					handleSyn.sendEmptyMessage(0);
					// Code 3 goes to the best parser and fills listHomepageBest; every other code
					// fills listHomepageStandard through homepageParse with that code.
					if (code == 3) {
						Log.i("result4", "code : BEST_CODE" + code);
						listHomepageBest = (ArrayList<Info>) fanParse
								.homepageBestParse(resultS, db);
					} else {
						Log.i("result4", "code : else" + code);
						listHomepageStandard = (ArrayList<Info>) fanParse
								.homepageParse(resultS, db, code);
					}
					// Message 1 has handlerListView choose the list for the current codeOrder
					// through ensureCode and rebuild the adapter.
					handlerListView.sendEmptyMessage(1);
				}
			}).start();
		} else {
			Toast.makeText(context, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			swipeRefreshLayout_saila.setRefreshing(false);
			swipeRefreshLayout_saila.setLoading(false);
		}
	}
	/**
	 * - 下拉刷新
	 */
	public void RefreshZan(final String fid, final SQLiteDatabase db,
			final Context context, final int code) {
		// Same flow as RefreshStandard, except it never calls needMasterWhileRefresh, always
		// passes false to listApi and sends no handleSyn message.
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		refreshNotWork = 0;
		/** 获取系统时间并保存起来 */
		date = new Date(System.currentTimeMillis());
		dateOld = "";
		dateOld = df.format(date);
		sp.edit().putString(Config.DATE_LAST_REFRESH, dateOld).commit();
		db.delete(tableName, "_homepage_fid = ?",
				new String[]{sp.getString(PrefKeys.FID, "")});
		if (checkNetwork(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultZ = "";
					pagenow = 1;
					/** 请求数据，最多三次 */
					for (int whileCode = 0; whileCode < 3
							&& ("".equals(resultZ) || resultZ == null); whileCode++) {
						// The loop condition ends as soon as a non-empty response arrives, so at
						// most three requests are made.
						resultZ = fanApi.listApi(fid, pagenow + "", 30
								+ "", order, false);
					}
					listHomepageZan = null;
					if (code == 3) {
						Log.i("result4", "code : BEST_CODE" + code);
						listHomepageBest = (ArrayList<Info>) fanParse
								.homepageBestParse(resultZ, db);
					} else {
						listHomepageZan = (ArrayList<Info>) fanParse
								.homepageParse(resultZ, db, code);
					}
					handlerListView.sendEmptyMessage(1);
				}
			}).start();
		} else {
			Toast.makeText(context, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			swipeRefreshLayout_saila.setRefreshing(false);
			swipeRefreshLayout_saila.setLoading(false);
		}
	}
	/**
	 * - 下拉刷新
	 */
	public void RefreshBest(final String fid, final SQLiteDatabase db,
			final Context context, final int code) {
		// Same flow as RefreshZan; the parsed result is stored in listHomepageBest when code is 3
		// and in listHomepageZan otherwise.
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		refreshNotWork = 0;
		/** 获取系统时间并保存起来 */
		date = new Date(System.currentTimeMillis());
		dateOld = "";
		dateOld = df.format(date);
		sp.edit().putString(Config.DATE_LAST_REFRESH, dateOld).commit();
		db.delete(tableName, "_homepage_fid = ?",
				new String[]{sp.getString(PrefKeys.FID, "")});
		if (checkNetwork(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultB = "";
					pagenow = 1;
					/** 请求数据，最多三次 */
					for (int whileCode = 0; whileCode < 3
							&& ("".equals(resultB) || resultB == null); whileCode++) {
						resultB = fanApi.listApi(fid, pagenow + "", 30
								+ "", order, false);
					}
					listHomepageBest = null;
					Log.i("result4",
							"  &&  refesh best resultB  &&  " + resultB);
					if (code == 3) {
						listHomepageBest = (ArrayList<Info>) fanParse
								.homepageBestParse(resultB, db);
					} else {
						listHomepageZan = (ArrayList<Info>) fanParse
								.homepageParse(resultB, db, code);
					}
					handlerListView.sendEmptyMessage(1);
				}
			}).start();
		} else {
			Toast.makeText(context, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			swipeRefreshLayout_saila.setRefreshing(false);
			swipeRefreshLayout_saila.setLoading(false);
		}
	}
	/**
	 * - 下拉刷新
	 */
	public void RefreshNew(final String fid, final SQLiteDatabase db,
			final Context context, final int code) {
		
		// Same flow as RefreshStandard, including the needMaster lookup and handleSyn message 0;
		// results that are not in best mode go to listHomepageNew.
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		refreshNotWork = 0;
		/** 获取系统时间并保存起来 */
		date = new Date(System.currentTimeMillis());
		dateOld = "";
		dateOld = df.format(date);
		sp.edit().putString(Config.DATE_LAST_REFRESH, dateOld).commit();
		db.delete(tableName, "_homepage_fid = ?",
				new String[]{sp.getString(PrefKeys.FID, "")});
		if (checkNetwork(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultN = "";
					needMaster = mFanSynchronizationWriteCache
							.needMasterWhileRefresh("issuelist" + fid);
					pagenow = 1;
					/** 请求数据，最多三次 */
					for (int whileCode = 0; whileCode < 3
							&& ("".equals(resultN) || resultN == null); whileCode++) {
						resultN = fanApi.listApi(fid, pagenow + "", 30
								+ "", order, needMaster);
					}
					/** 关闭缓存 */
					handleSyn.sendEmptyMessage(0);
					listHomepageNew = null;
					if (code == 3) {
						listHomepageBest = (ArrayList<Info>) fanParse
								.homepageBestParse(resultN, db);
					} else {
						listHomepageNew = (ArrayList<Info>) fanParse
								.homepageParse(resultN, db, code);
					}
					handlerListView.sendEmptyMessage(1);
				}
			}).start();
		} else {
			Toast.makeText(context, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			swipeRefreshLayout_saila.setRefreshing(false);
			swipeRefreshLayout_saila.setLoading(false);
		}
	}
	/**
	 * - 不同模式处理数据
	 * @param code
	 */
	private void ensureCode(int code) {
		// Runs on the main thread when message 1 arrives and points listHomepageA at the list last
		// filled for the given mode; an unknown code leaves listHomepageA unchanged.
		switch (code) {
		case 1:
			listHomepageA = listHomepageStandard;
			break;
		case 2:
			listHomepageA = listHomepageZan;
			break;
		case 3:
			listHomepageA = listHomepageBest;
			break;
		case 4:
			listHomepageA = listHomepageNew;
			break;
		default:
			break;
		}
	}
	/**
	 * - 切换回标准排序
	 */
	public void setStandard_() {
		// Switches back to standard mode from outside the tab bar: it clears the selected info,
		// sets order "lastpost" and codeOrder 1 (the "" and 0 assigned first are overwritten at
		// once), moves the highlight to the standard label and reloads through buildData, which
		// may use the cache.
		info = null;
		order = "";
		codeOrder = 0;
		order = "lastpost";
		fid = sp.getString(PrefKeys.FID, "");
		codeOrder = 1;
		tv_standard1_.setBackgroundResource(R.drawable.check_backgound);
		tv_zan1_.setBackgroundResource(0);
		tv_best1_.setBackgroundResource(0);
		tv_new1_.setBackgroundResource(0);
		buildData(fid, order, db, codeOrder, context);
	}
	
	/**
	 *  - 设置回调
	 */
	public void doHomepageFragmentCallback(FragmentCallback callback) {
		// Every use of callback in this class checks for null, so passing null just disables the
		// host notifications.
		this.callback = callback;
	}
	
	/**
	 * -  结束刷新和加载状态，并移除底部视图
	 */
	private void forNoNetwort() {
		// Ends both the refresh and loading states at once and removes the footer view one second
		// later.
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}
	
	/**
	 * - 列表点击事件
	 */
	AdapterView.OnItemClickListener itemHomeListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// Positions below the draft count are draft headers, so a click there opens the drafts
			// list; with two drafts, for example, positions 0 and 1 open drafts and position 2 is
			// the first thread. checkListDrafts re-queries first, so the count matches the table
			// now.
			Log.i("result4", " &&  position : " + position);
			checkListDrafts();
			if (listDrafts != null && listDrafts.size() != 0
					&& position < listDrafts.size()) {
				Intent intent = new Intent(context, DraftsListActivity.class);
				// Passes the info field, not the clicked row; setStandard_ resets that field to
				// null.
				intent.putExtra("info", info);
				context.startActivity(intent);
				return;
			}
			// getItemAtPosition on the ListView skips the header views, so thread rows return
			// their adapter item.
			Info info = (Info) adapterView.getItemAtPosition(position);
			if (info != null) {
				// Before the detail page opens, the item is tagged with the current mode, the
				// order, source 100, place code 1 and DETAIL_PAGE_NOW 0, and TAG_BACK_FROM_DETAIL
				// is set to 1 in preferences.
				Config.DETAIL_PAGE_NOW = 0;
				info.setCode(codeOrder);
				info.setOrder(order);
				/** 100-homepage */
				info.setFromWhere(100);
				info.setPlaceCode(1);
				sp.edit().putInt(Config.TAG_BACK_FROM_DETAIL, 1).commit();
				Intent intent = new Intent(context, DetailActivity.class);
				intent.putExtra("info", info);
				context.startActivity(intent);
			}
		}
	};
	
	/**
	 * - 列表数据更新的Handler
	 */
	Handler handlerListView = new Handler() {
		// Runs on the main thread. Message 1 finishes a refresh, 2 finishes a load-more and 5 ends
		// a failed load-more; after any message the refresh spinner is stopped.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				ensureCode(codeOrder);
				/** 加载所有数据 */
				if (listHomepageA != null && listHomepageA.size() != 0) {
					// A new adapter replaces the old one on every successful refresh; if the
					// chosen list is null or empty, the adapter is left as it is and only the
					// loading states are reset.
					mListViewDataAdapter = new ListViewDataAdapter<Info>(
							new ViewHolderCreator<Info>() {
								@Override
								public ViewHolderBase<Info> createViewHolder() {
									return new HomepageItemHolder(
											getActivity(), 1);
								}
							});
					mListViewDataAdapter.getDataList().addAll(listHomepageA);
					lv_homepage_standard_.setAdapter(mListViewDataAdapter);
					mListViewDataAdapter.notifyDataSetChanged();
				}
				lv_homepage_standard_.setVisibility(View.VISIBLE);
				tv_homepage_cityName_.setText(sp.getString("city_name", ""));
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
			} else if (msg.what == 2) {
				// If there is no adapter, no rows have been shown yet, so only the scroll position
				// and the loading states are restored.
				if (mListViewDataAdapter == null) {
					lv_homepage_standard_.setSelection(bottom);
					forNoNetwort();
					return;
				}
				if (mListViewDataAdapter.getDataList() != null)
					mListViewDataAdapter.getDataList().clear();
				// listHomepageA takes listCache, the copy given to the parser, when it exists, and
				// the adapter is refilled from it.
				if (listCache != null) {
					listHomepageA = listCache;
				}
				lv_homepage_standard_.requestLayout();
				if (listHomepageA != null && listHomepageA.size() != 0) {
					mListViewDataAdapter.getDataList().addAll(listHomepageA);
					mListViewDataAdapter.notifyDataSetChanged();
				}
				// bottom, the first visible position saved before the load, keeps the viewport
				// where the user was instead of jumping back to the top.
				lv_homepage_standard_.setSelection(bottom);
				forNoNetwort();
			} else if (msg.what == 5) {
				forNoNetwort();
			}
			swipeRefreshLayout_saila.setRefreshing(false);
		}
	};
	/**
	 * - “发帖”、“标准”、“赞”、“热帖”、“最新” 的事件监听
	 */
	View.OnClickListener listenerHome = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.tv_area_pic_:
				case R.id.tv_area_left_:
				case R.id.tv_area_:
					// Any of the three city controls asks the host to switch with code 1.
					if (callback != null) {
						callback.setFragment(1, null);
					}
					break;
				case R.id.tv_issue_:
					// The issue button resets HOMEPAGE_DIALPOG to 0 and re-reads the uid. A
					// logged-in user goes to IssueActivity when the email status is "1" and to
					// ActivateEmail otherwise; without a uid, login_back is set to 9092 and
					// nothing is opened.
					sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
					getUid(sp);
					if (!"".equals(uid) && uid != null) {
						Info info = new Info();
						info.setUserInfo_uid(uid);
						info.setUserInfo_email(login_email);
						activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
						if ("1".equals(activate_email)) {
							Intent inten = new Intent(context, IssueActivity.class);
							startActivity(inten);
						} else {
							Intent intent = new Intent(context, ActivateEmail.class);
							startActivity(intent);
						}
					} else {
						sp.edit().putInt("login_back", 9092).commit();
					}
					break;
				case R.id.tv_standard_:
				case R.id.tv_standard1_:
					// Each tab sets order and codeOrder (standard lastpost/1, zan recommend_add/2,
					// best digest/3, new dateline/4), moves the highlight background to its label
					// and reloads through buildData, which shows the cache when it is still fresh.
					order = "";
					codeOrder = 0;
					order = "lastpost";
					fid = sp.getString(PrefKeys.FID, "");
					codeOrder = 1;
					tv_standard1_.setBackgroundResource(R.drawable.check_backgound);
					tv_zan1_.setBackgroundResource(0);
					tv_best1_.setBackgroundResource(0);
					tv_new1_.setBackgroundResource(0);
					buildData(fid, order, db, codeOrder,context);
					break;
				case R.id.tv_zan_:
				case R.id.tv_zan1_:
					order = "recommend_add";
					fid = sp.getString(PrefKeys.FID, "");
					codeOrder = 2;
					tv_standard1_.setBackgroundResource(0);
					tv_zan1_.setBackgroundResource(R.drawable.check_backgound);
					tv_best1_.setBackgroundResource(0);
					tv_new1_.setBackgroundResource(0);
					buildData(fid, order, db, codeOrder,context);
					break;
				case R.id.tv_best_:
				case R.id.tv_best1_:
					order = "digest";
					fid = sp.getString(PrefKeys.FID, "");
					codeOrder = 3;
					tv_zan1_.setBackgroundResource(0);
					tv_standard1_.setBackgroundResource(0);
					tv_new1_.setBackgroundResource(0);
					tv_best1_.setBackgroundResource(R.drawable.check_backgound);
					buildData(fid, order, db, codeOrder,context);
					break;
				case R.id.tv_new_:
				case R.id.tv_new1_:
					order = "dateline";
					fid = sp.getString(PrefKeys.FID, "");
					codeOrder = 4;
					tv_zan1_.setBackgroundResource(0);
					tv_standard1_.setBackgroundResource(0);
					tv_new1_.setBackgroundResource(R.drawable.check_backgound);
					tv_best1_.setBackgroundResource(0);
					buildData(fid, order, db, codeOrder,context);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * On the main thread, changes the write-cache status for the "issuelist" plus fid key: message
	 * 1 sets the master flag to 1 and message 0 removes the need status.
	 */
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("issuelist"
						+ fid, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("issuelist"
						+ fid);
			}
		}
	};
	
	/**
	 * - 下拉刷新上拉加载
	 * @param v
	 */
	private void initSwipeRefresh(View v) {
		// Finds the Saila view, applies the colours and installs both listeners; onCreateView
		// calls this before any other use of swipeRefreshLayout_saila.
		JuneUtil mJuneUtil = new JuneUtil(context);
		swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_homepageFragment);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila
				.setOnLoadListener(new Saila.OnLoadListener() {
					@Override
					public void onLoadMore() {
						if (checkNetwork(context)) {
							/* 加载更多的操作，其余和不加载一样 */
							if (offset == 0)
								offset = listHomepageA.size();
							// The first visible position is saved so handlerListView can restore
							// it after the page is added; offset grows by 30 on each load, but the
							// request pages by pagenow.
							bottom = lv_homepage_standard_
									.getFirstVisiblePosition();
							offset += 30;
							loadMoreData(getActivity());
						} else {
							Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
							forNoNetwort();
						}
					}
				});
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				/** 下拉刷新 */
				/** 进行刷新操作 */
				swipeRefreshLayout_saila.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							Log.i("result4", "  ** new Refresh ");
							lv_homepage_standard_.postDelayed(new Runnable() {
								@Override
								public void run() {
									removeDraftsFromDraftsList();
									addDrafts(context);
								}
							}, 1000);
							/** 可以加载更多 */
							swipeRefreshLayout_saila.canBeLoadingMore(true);
							if (checkNetwork(context)) {
								refreshNotWork = 0;
								valueRefresh(codeOrder, context);
							} else {
								// Without network, the toast and the end of the spinner are
								// delayed by another second.
								lv_homepage_standard_.postDelayed(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
										swipeRefreshLayout_saila.setRefreshing(false);
									}
								}, 1000);
							}
						}
					}, 1000);
			}
		});
		// Load-more is allowed from the start, before any refresh.
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}
	
	
	
}
