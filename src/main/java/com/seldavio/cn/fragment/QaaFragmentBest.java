/*
 * Shows a list of question-and-answer entries ordered by "zan" for one tag id: page 1 comes from
 * an encrypted file cache when one exists and from the network otherwise, and pulling up appends
 * further pages. Cache reads and network calls run on background threads. They write their results
 * into fields (infoQaa, infoQaaCache, infoLoadmore, toastStr, serviceCode) and then post message
 * codes to the handler, which updates the views on the main thread. The fields pagenow, tagId_,
 * order_ and uid are shared state that onStart, refresh, retry and load-more reset or change
 * before each request. Draft header rows for the current uid are read from the database and
 * rebuilt on start, refresh and uid change.
 */
package com.seldavio.cn.fragment;

import android.annotation.TargetApi;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DraftsListActivity;
import com.seldavio.cn.adapter.QaaFragmentAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.AnimPop;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.JuneUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@TargetApi(9)
public class QaaFragmentBest extends FanOptimizeBaseFragment {
	RelativeLayout relativeLayout_titleBar, qaa_relative;
	TextView tv_qaa_question, tv_area_qaa, tv_empty_view, tv_area_left_qaa,
			tv_qaa_cityName_;
	ImageView img_area_qaa, img_qaa_right_;
	ListView lv_qaa_best;
	QaaFragmentAdapter adapterBest = null;
	LinearLayout include_tabnavigationFragment;
	private RelativeLayout all;
	AnimPop animPop;
	SQLiteDatabase db;
	SharedPreferences sp;
	/**
	 * Set to 2 by doInHandler, and doAdapter acts only on case 2.
	 */
	int adapterCode = 1;
	/**
	 * After doInHandler, listBest and listBestMore point to the same list, and doAdapter then
	 * makes listBestT point to it too. listBestMore is the list handed to parseQaaLoadmore, and
	 * message 8 points listBestT at it.
	 */
	List<Info> uidList = null, listStandard = null, listBest = null,
			listAll = null, listBestT = null, listBestMore = null;
	/**
	 * First visible row recorded just before a load-more request; message 8 scrolls back to it.
	 */
	int bottomBest_ = 0;
	Info infoQaa = null, infoQaaCache = null, infoLoadmore = null;
	String resultCache = "";
	/**
	 * Starts true and becomes false once a handler path dismisses animPop; onHiddenChanged shows
	 * the popup again only while it is still true.
	 */
	boolean done = true;
	String uid = "", cityName = "", tagId_ = "", order_ = "", resultQaa = "";
	/**
	 * Page number, starting at 1. onLoad raises it before a load-more request, and the failure
	 * paths (message 6066, forNoNetwort) lower it again.
	 */
	int pagenow = 1;
	FanApi fanApi = null;
	FanParse fanParse = null;
	EncryptCache mEncryptCache = null;
	DetailCache mDetailCache = null;
	File fileQaa = null;
	/**
	 * When judgeRestartOrNot has set this to 1, onStart skips its tag comparison and reload.
	 */
	int restartCode = 0;
	Context mContext = null;
	String toastStr = "";
	Animation mInRightAnimation = null;
	/**
	 * Draft header views in the order addDrafts created them; removal walks this list by index
	 * from 0 up to the current draft count.
	 */
	ArrayList<View> mHeadView = new ArrayList<View>();
	FragmentCallback callback;
	private ArrayList<Info> listDrafts;
	private CountDownTimer cdtDrafts = null;
	private int ii = 0;
	/**
	 * True when page 1 was read from a cache file. showLoadingFailedViewOrNot recomputes it from
	 * the list and adapter state, and message 3 uses it to choose between the failure panel and
	 * the list.
	 */
	private boolean haveCache = false;
	private FanEmojiUtil mFanEmojiUtil = null;
	/**
	 * When true, the tag id and city name come from the constructor and are never replaced with
	 * values from preferences.
	 */
	private boolean isWebIntent = false;
	private CountDownTimer cdt = null;

	public QaaFragmentBest() {
		super();
	}

	/**
	 * The framework re-creates fragments through the no-argument constructor, so these three
	 * values are not restored after such a re-creation.
	 */
	public QaaFragmentBest(boolean isWebIntent_, String tagIdOne,
			String cityNameTwo) {
		this.isWebIntent = isWebIntent_;
		this.tagId_ = tagIdOne;
		this.cityName = cityNameTwo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Preferences, database, animation, cache helpers and popup are all set up here, and
		// onCreateView uses them at once, so this has to run first.
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sp = mContext.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(mContext);
		mInRightAnimation = AnimationUtils
				.loadAnimation(mContext, R.anim.in_from_right);
		// The same literal is passed again to decode in getDataFromCache and to encode in
		// makeCache_.
		mEncryptCache = new EncryptCache("20141230");
		mFanEmojiUtil = new FanEmojiUtil(mContext);
		animPop = new AnimPop(mContext);
		animPop.init();
		mDetailCache = new DetailCache(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qaa_fragment_best, null);
		// Must run before judgeCacheExistOrNot, which calls setRefreshing on
		// swipeRefreshLayout_saila when no cache file exists.
		initSwipeRefresh(view);
		relativeLayout_plList_loadFailed = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) view
				.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(qaaListener);
		// Binds tv_qaa_cityName_ and the other views, so it has to come before the setText calls
		// below.
		initial(view);
		// 添加一个城市名字，重新加载
		if (!isWebIntent) {
			tv_qaa_cityName_.setText(sp.getString("city_name", ""));
			tagId_ = sp.getString("qaa_id", "");
		} else {
			tv_qaa_cityName_.setText(cityName);

		}
		// Refreshes uid from the login table so that the first request and the draft lookup use
		// the signed-in user.
		getUid();

		// The order_ passed here is replaced with "zan" inside the method before it builds the
		// cache key.
		judgeCacheExistOrNot(fileQaa, getActivity(), mDetailCache, mEncryptCache,
				checkNetwork(), order_, tagId_, pagenow, uid);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		getUid();
		checkQaaDrafts();

		// 判断是否需要加载数据,当重新启动应用,同时Tagid没有发生变化，就使用原来的tagId
		if (restartCode != 1) {
			if (!tagId_.equals(sp.getString("city_tagid", ""))) {
				// 直接用传进来的
				if (!isWebIntent) {
					tagId_ = sp.getString("city_tagid", "");
				}
				judgeCacheExistOrNot(fileQaa, getActivity(), mDetailCache,
						mEncryptCache, checkNetwork(), order_, tagId_, pagenow, uid);
			}
		}
	}
	
	private void forBugCdt(){
		// Cancels any earlier timer, so only one 4-second guard is running at a time.
		if(cdt != null){
			cdt.cancel();
		}
		// When the timer finishes after 4 seconds, it stops the refresh spinner even if no handler
		// message has turned it off; the one-second ticks do nothing.
		cdt = new CountDownTimer(4000, 1000){
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				if(swipeRefreshLayout_saila != null){
				swipeRefreshLayout_saila.setRefreshing(false);
				}
				
			}
		};
		cdt.start();
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	private void initial(View v) {
		relativeLayout_titleBar = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_titleBar);
		// The title bar is hidden in this layout; only the city name, area and question controls
		// stay visible.
		relativeLayout_titleBar.setVisibility(View.GONE);
		tv_qaa_cityName_ = (TextView) v.findViewById(R.id.tv_qaa_cityName_best);

		tv_area_left_qaa = (TextView) v.findViewById(R.id.tv_area_left_qaaBest);
		tv_area_qaa = (TextView) v.findViewById(R.id.tv_area_qaaBest);
		img_area_qaa = (ImageView) v.findViewById(R.id.img_area_qaaBest);
		img_qaa_right_ = (ImageView) v.findViewById(R.id.img_qaa_right_best);
		tv_qaa_question = (TextView) v.findViewById(R.id.tv_qaa_questionBest);
		tv_empty_view = (TextView) v.findViewById(R.id.tv_empty_view);

		lv_qaa_best = (ListView) v.findViewById(R.id.lv_qaa_best);
		qaa_relative = (RelativeLayout) v.findViewById(R.id.qaa_relative);
		include_tabnavigationFragment = (LinearLayout) v
				.findViewById(R.id.include_tabnavigationFragment);
		all = (RelativeLayout) v.findViewById(R.id.qaa_all);

		// Anchors the popup window to the city name view inside the root layout; showPop and
		// dismiss later reuse this window.
		animPop.showWindow(tv_qaa_cityName_, all);
		tv_area_left_qaa.setOnClickListener(qaaListener);
		tv_area_qaa.setOnClickListener(qaaListener);
		img_area_qaa.setOnClickListener(qaaListener);
		tv_qaa_question.setOnClickListener(qaaListener);
		qaa_relative.setOnClickListener(qaaListener);
		lv_qaa_best.setOnItemClickListener(itemListener);
	}



	@Override
	public String onLoad() {
		// Uses the default locale and time zone. The result is a two-digit month and day with the
		// literal characters from the pattern, followed by 24-hour time, such as the hour 14 and
		// minute 05 shown as 14:05.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		return time;
	}

	public void setCityName(SharedPreferences sp) {
		// Does nothing when called before onCreateView has bound the views or when no preferences
		// are given.
		if (tv_qaa_cityName_ == null) {
			return;
		}
		if (sp == null) {
			return;
		}
		if (!isWebIntent) {
			tv_qaa_cityName_.setText(sp.getString("city_name", ""));
		} else {
			tv_qaa_cityName_.setText(cityName);

		}
	}

	private void toastMes(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	public void judgeRestartOrNot(int code) {
		this.restartCode = code;
	}

	public void judgeCacheExistOrNot(File file, final Context context,
			DetailCache mDetailCache, EncryptCache mEncryptCache,
			boolean netWork, String order_, String tagId_, int pagenow,
			String uid) {
		// The parameters shadow the fields, and this assignment changes only the local order_.
		// With tagId_ "12" and page 1, the file is looked up as ("12zan", "1", "qaa"), the same
		// layout makeCache_ writes.
		order_ = "zan";
		File fileOfDetailCache = mDetailCache.getFileOfDetailCache(tagId_
				+ order_, pagenow + "", "qaa");
		if (fileOfDetailCache.exists()) {
			// When a cache file exists, only the cache is read here; a network fetch happens later
			// through refresh, retry or onStart.
			haveCache = true;
			getDataFromCache(fileOfDetailCache, context, order_, mDetailCache,
					mEncryptCache);
		} else {
			// Clears the rows of the previous tag and notifies the adapter, so old rows are not
			// shown while the spinner runs and the new tag loads.
			if (listBestT != null) {
				listBestT.clear();
			}
			if (adapterBest != null) {
				adapterBest.notifyDataSetChanged();
			}
			haveCache = false;
			swipeRefreshLayout_saila.setRefreshing(true);
			getDataFromNet(netWork, context, order_, uid, tagId_);
		}
	}

	private void getDataFromCache(final File fileQaa, final Context context,
			final String order_, final DetailCache mDetailCache,
			final EncryptCache mEncryptCache) {
		resultCache = "";
		// Runs on a background thread and posts message 2 for the main thread to build the list.
		// An empty or null result posts nothing; code 0 calls the callback directly from this
		// thread.
		new Thread() {
			@Override
			public void run() {
				resultCache = mDetailCache.getContentFromFile(fileQaa);
				resultCache = mEncryptCache.decode("20141230", resultCache);
				if ("".equals(resultCache) || resultCache == null) {
				} else {
					if (fanParse == null) {
						fanParse = new FanParse(context);
					}
					infoQaaCache = fanParse.parseQaa(resultCache, order_,
							mFanEmojiUtil);
					if (infoQaaCache == null) {
					} else {
						if (infoQaaCache.getCode() == 0) {
							if (callback != null) {
								callback.setFragment(21110, null);
							}
						} else if (infoQaaCache.getCode() == 1) {
							handler.sendEmptyMessage(2);
						} else if (infoQaaCache.getCode() == -2) {
							// Code -2 parses the same text a second time and then shows it the
							// same way as code 1.
							infoQaaCache = fanParse.parseQaa(resultCache,
									order_, mFanEmojiUtil);
							handler.sendEmptyMessage(2);
						}
					}
				}
			}
		}.start();
	}

	private void getDataFromNet(final boolean netWork, final Context context,
			final String order_, final String uid, final String tagId_) {
		// Starts the 4-second guard first, so the spinner stops even on a path that posts no
		// message.
		forBugCdt();
		if (checkNetwork()) {
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		}
		// When offline, message 3 runs with an empty toastStr, so the handler shows no second
		// toast; the no-network toast is shown here instead.
		if (!netWork) {
			handler.sendEmptyMessage(3);
			toastStr = "";
			toastMes(context.getString(R.string.no_network));
			return;
		}
		// 加载数据时，需要tagId
		if ("".equals(tagId_) || tagId_ == null) {
			toastStr = "";
			handler.sendEmptyMessage(3);
			return;
		}
		if (fanApi == null) {
			fanApi = new FanApi(context);
		}
		if (fanParse == null) {
			fanParse = new FanParse(context);
		}
		Runnable mRunnable = new Runnable() {
			@Override
			public void run() {
				resultQaa = "";
				serviceCode = "";
				serviceMsg = "";
				// Makes up to three calls and stops calling once a result is non-empty. Example:
				// "" on the first call and text on the second means two requests. The Runnable
				// reads pagenow from the field when it runs, not when it was created.
				for (int i = 0; i < 3; i++) {
					if ("".equals(resultQaa) || resultQaa == null) {
						resultQaa = fanApi.qaaApi(order_, tagId_, uid, pagenow
								+ "");
					}
				}
				if ("".equals(resultQaa) || resultQaa == null) {
					toastStr = "";
					// The service dialog (91109) is updated before the failure message 3.
					handler.sendEmptyMessage(91109);
					handler.sendEmptyMessage(3);
				} else {
					infoQaa = fanParse.parseQaa(resultQaa, order_,
							mFanEmojiUtil);
					if (infoQaa == null) {
						toastStr = "infoQaa=null";
						handler.sendEmptyMessage(3);
					} else {
						serviceCode = infoQaa.getCode() + "";
						serviceMsg = infoQaa.getMessage();
						handler.sendEmptyMessage(91109);
						// Code 0 counts as a failure and is handled by message 3. Codes 1 and -2
						// show the list through message 1 and then write the raw response to the
						// page-1 cache file.
						if (infoQaa.getCode() == 0) {
							handler.sendEmptyMessage(3);
						} else if (infoQaa.getCode() == 1) {

							handler.sendEmptyMessage(1);

							makeCache_(fileQaa, resultQaa, tagId_, pagenow + "",
									order_, mEncryptCache, mDetailCache);
						} else if (infoQaa.getCode() == -2) {
							infoQaa = fanParse.parseQaa(resultQaa, order_,
									mFanEmojiUtil);
							handler.sendEmptyMessage(1);
							makeCache_(fileQaa, resultQaa, tagId_, pagenow + "",
									order_, mEncryptCache, mDetailCache);
						} else {
							toastStr = "";
							handler.sendEmptyMessage(3);
						}
					}
				}
			}
		};
		new Thread(mRunnable).start();
	}

	private void loadMoreDataFromNet(final boolean netWork,
			final Context context, final String order_, final String uid,
			final String tagId_, final int pagenow) {
		// The pagenow parameter is the value already raised by onLoad; forNoNetwort lowers the
		// field again so the next pull asks for the same page.
		if (!netWork) {
			forNoNetwort();
			toastMes(context.getString(R.string.no_network));
			return;
		}
		// 加载数据时，需要tagId
		if ("".equals(tagId_) || tagId_ == null) {
			forNoNetwort();
			return;
		}
		if (fanApi == null) {
			fanApi = new FanApi(context);
		}
		if (fanParse == null) {
			fanParse = new FanParse(context);
		}
		Runnable mRunnable = new Runnable() {
			@Override
			public void run() {
				String resultLoadmore_ = "";
				for (int i = 0; i < 3; i++) {
					if ("".equals(resultLoadmore_) || resultLoadmore_ == null) {
						resultLoadmore_ = fanApi.qaaApi(order_, tagId_, uid,
								pagenow + "");
					}
				}
				if ("".equals(resultLoadmore_) || resultLoadmore_ == null) {
					handler.sendEmptyMessage(6066);
					RefreshComplete_(order_);
				} else {
					infoLoadmore = null;
					// The parser receives listBestMore along with the response text.
					infoLoadmore = fanParse.parseQaaLoadmore(resultLoadmore_,
							order_, listBestMore, mFanEmojiUtil);
					if (infoLoadmore == null) {
						handler.sendEmptyMessage(6066);
						RefreshComplete_(order_);
					} else {
						// Code 1 posts message 8 through loadmoreWidget and caches this page under
						// its own number; for example, page 2 is saved as (tagId_ + "zan", "2").
						// Code 3 means no more data, and pagenow is not lowered for it.
						if (infoLoadmore.getCode() == 1) {
							
							loadmoreWidget(order_);
							// 网络加载成功，将缓存删除，
							makeCache_(fileQaa, resultLoadmore_, tagId_, pagenow
									+ "", order_, mEncryptCache, mDetailCache);
						} else if (infoLoadmore.getCode() == 3) {
							handler.sendEmptyMessage(6);

						} else {
							// Any other code posts 6066, which lowers pagenow and removes the
							// footer, and then 18, which stops the spinner and dismisses the
							// popup.
							handler.sendEmptyMessage(6066);
							RefreshComplete_(order_);
						}
					}
				}
			}
		};
		new Thread(mRunnable).start();
	}

	private void doAdapter(int code) {
		switch (code) {
		case 2:
			if (listBest != null && listBest.size() != 0) {
				tv_empty_view.setVisibility(View.GONE);
				//改变两份数据源的指向，
				listBestT = listBest;
				adapterBest = new QaaFragmentAdapter(mContext, listBestT,
						code, 1);
				lv_qaa_best.setAdapter(adapterBest);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				getRefreshComplete("zan", "");
			} else {
				// An empty or missing page 1 shows the empty view and clears the rows of the
				// current adapter instead of replacing the adapter.
				tv_empty_view.setVisibility(View.VISIBLE);
				if (listBestT != null) {
					listBestT.clear();
				}
				if (adapterBest != null) {
					adapterBest.notifyDataSetChanged();
				}
				getRefreshComplete("zan", "");

			}
			break;

		default:
			break;
		}

	}

	private void makeCache_(File fileQaa, String result, String tagId_,
			String pageno, String order_, EncryptCache mEncryptCache,
			DetailCache mDetailCache) {
		// Deletes the given file first when one is passed, then stores the encoded text under the
		// same tag+order, page and "qaa" key that judgeCacheExistOrNot reads.
		if (fileQaa != null) {
			DetailUtil.deletePicFile(fileQaa);
		}
		result = mEncryptCache.encode("20141230", result);
		mDetailCache.saveJsonToFileTxt(result, tagId_ + order_,
				pageno, "qaa");
	}

	private void getRefreshComplete(String order_, String str) {
		// Only "zan" stops the spinner. A toast appears only for a non-empty str, which is why
		// callers set toastStr to "" to stay silent.
		if (!"".equals(order_) && order_ != null) {
			if ("zan".equals(order_)) {
				swipeRefreshLayout_saila.setRefreshing(false);
			} else if ("all".equals(order_)) {

			}
		}

		if (!"".equals(str) && str != null) {
			toastMes(str);
		}
	}

	public void doOnRefreshComplete() {
		if (swipeRefreshLayout_saila != null) {
			swipeRefreshLayout_saila.setRefreshing(false);
		}
	}

	private void RefreshComplete_(String order_) {
		// Maps "zan" to 18, "all" to 19, and empty or null to 17; only 18 has any handling in the
		// handler.
		if (!"".equals(order_) && order_ != null) {
			if ("zan".equals(order_)) {
				handler.sendEmptyMessage(18);
			} else if ("all".equals(order_)) {
				handler.sendEmptyMessage(19);
			}
		} else {
			handler.sendEmptyMessage(17);
		}
	}

	private void loadmoreWidget(String order_) {
		// Maps "zan" to 8, "all" to 9, and empty or null to 7; only 8 updates the list.
		if (!"".equals(order_) && order_ != null) {
			if ("zan".equals(order_)) {
				handler.sendEmptyMessage(8);
			} else if ("all".equals(order_)) {
				handler.sendEmptyMessage(9);
			}
		} else {
			handler.sendEmptyMessage(7);
		}
	}

	public void setStandard(SharedPreferences sp) {
		order_ = "zan";
		if (!isWebIntent) {
			tagId_ = sp.getString("qaa_id", "");
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment. The
	 * worker threads post message codes here so that all view changes run on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 1 shows the first page parsed from the network in infoQaa, and code 2 below
			// does the same for the page parsed from the cache in infoQaaCache.
			if (msg.what == 1) {
				if (infoQaa != null) {
					doInHandler(infoQaa);
				}
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				if (animPop != null) {
					animPop.dismiss();
					done = false;
				}

			} else if (msg.what == 91109) {
				// The first time, the dialog is created. After that, showDialogWithServiceCode
				// decides whether the existing dialog is shown or dismissed, and any exception
				// from show or dismiss is ignored.
				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(
							mContext, serviceCode, serviceMsg);
				} else {
					if (JuneUtil.showDialogWithServiceCode(mContext,
							serviceCode)) {
						try {
							dialogErrorService.show();
						} catch (Exception e) {

						}
					} else {
						try {
							dialogErrorService.dismiss();
						} catch (Exception e) {

						}
					}
				}
			} else if (msg.what == 2) {
				if (infoQaaCache != null) {
					doInHandler(infoQaaCache);
				}
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				if (animPop != null) {
					animPop.dismiss();
					done = false;
				}
				
			} else if (msg.what == 3) {
				// Recomputes haveCache from the current adapter. A failed refresh over a list that
				// is already filled keeps the list visible, and only a page with no rows shows the
				// failure panel.
				showLoadingFailedViewOrNot("zan");
				getRefreshComplete(order_, toastStr);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				if (animPop != null) {
					animPop.dismiss();
					done = false;
				}
				/**
				 * 如果没有缓存那就显示没有网络，如果有缓存就算了
				 */
				Log.i("result4", " ** haveCache=" + haveCache);
				if (!haveCache) {
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					lv_qaa_best.setVisibility(View.GONE);
				} else {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					lv_qaa_best.setVisibility(View.VISIBLE);
				}
				

			} else if (msg.what == 6066) {
				// Undoes the increment made in onLoad, and removes the load-more footer after one
				// second.
				pagenow -= 1;
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout_saila.removeFootView();
					}
				}, 1000);
				if (animPop != null && animPop.isShowing()) {
					animPop.dismiss();
					done = false;
				}

			} else if (msg.what == 6) {
				toastMes("没有更多数据");
				// Load-more stays disabled until a pull-to-refresh calls canBeLoadingMore(true)
				// again.
				swipeRefreshLayout_saila.canBeLoadingMore(false);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				if (animPop != null) {
					animPop.dismiss();
					done = false;
				}

			} else if (msg.what == 7) {
			} else if (msg.what == 8) {

				if (listBestMore != null) {
					// Points listBestT at the load-more list, notifies the existing adapter, then
					// restores the scroll position that onLoad recorded.
					listBestT = listBestMore;
				}
				lv_qaa_best.requestLayout();
				if (adapterBest != null) {
					adapterBest.notifyDataSetChanged();
				}
				lv_qaa_best.setSelection(bottomBest_);

				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);

				if (callback != null) {
					callback.setFragment(21110, null);
				}

			} else if (msg.what == 9) {

			} else if (msg.what == 17) {

			} else if (msg.what == 18) {
				swipeRefreshLayout_saila.setRefreshing(false);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				if (animPop != null) {
					animPop.dismiss();
					done = false;
				}
			} else if (msg.what == 19) {

			}
			// Runs after every message code, including the ones that do nothing, and writes the
			// preference synchronously with commit.
			sp.edit().putInt("qaa_area_best", 0).commit();
		}
	};
	View.OnClickListener qaaListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_plList_loadAgain:
				// Retry resets to page 1 and order "zan", and reads the tag again from preferences
				// unless the fragment was opened with its own tag.
				if (checkNetwork()) {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				if (animPop != null) {
					animPop.showPop();
				}
				getUid();
				pagenow = 1;
				order_ = "zan";
				if (!isWebIntent) {
					tagId_ = sp.getString("qaa_id", "");
				}
				showLoadingFailedViewOrNot(order_);
				getDataFromNet(checkNetwork(), mContext, order_, uid,
						tagId_);
				break;
			case R.id.tv_area_left_qaaBest:
			case R.id.tv_area_qaaBest:
			case R.id.img_area_qaaBest:
				// The area controls only ask the host, through the callback, to switch to fragment
				// 1.
				if (callback != null) {
					callback.setFragment(1, null);
				}
				break;
			default:
				break;
			}
		}
	};
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the drafts again from the database on each click, so the count matches the
			// current uid.
			checkListDrafts();
			if (listDrafts == null || 0 == listDrafts.size()) {

			} else {
				// Draft headers sit at the top of the list, so positions below the draft count
				// open the drafts screen. Other rows do nothing here.
				if (position < listDrafts.size()) {
					Intent intent = new Intent(mContext,
							DraftsListActivity.class);
					mContext.startActivity(intent);
				}
			}
		}
	};

	private void showLoadingFailedViewOrNot(String order) {
		this.order_ = order;
		// haveCache becomes true only when listBestT has rows and an adapter exists; this call
		// also sets order_.
		if (listBestT == null) {
			haveCache = false;
		} else if (listBestT.size() == 0) {
			haveCache = false;
		} else {
			if (adapterBest == null) {
				haveCache = false;
			} else {
				haveCache = true;
			}

		}
	}

	private void doInHandler(Info infoHandler) {
		listBest = infoHandler.getListInfo();
		// Both fields refer to the same list, which is the one load-more later fills through
		// listBestMore.
		listBestMore = listBest;
		adapterCode = 2;
		// Hides the failure panel and shows the list before the adapter is rebuilt.
		relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		lv_qaa_best.setVisibility(View.VISIBLE);
		doAdapter(adapterCode);
	}

	public void getUid() {
		uidList = null;
		// Uses the first row of the login table; an empty or null result leaves uid as "", meaning
		// no user.
		uidList = FanDBOperator.queryLoginAndRegisterInfo(db,
				"tb_fan_login");
		if (uidList == null) {
			uid = "";
		} else if (uidList.size() == 0) {
			uid = "";
		} else {
			Info info = uidList.get(0);
			uid = info.getUserInfo_uid();
		}
	}

	public boolean checkNetwork() {
		// Creates a new connectivity helper on every call.
		ForNetWorkConnection mForNetWorkConnection = new ForNetWorkConnection(
				mContext);
		return mForNetWorkConnection.isConnectedOrNot();
	}

	public void doQaaCallback(FragmentCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onHiddenChanged(boolean hide) {
		if (hide) {
			if (animPop != null) {
				animPop.dismiss();
			}

		} else {
			// While done is still true, no handler path has dismissed the popup yet, so it is
			// shown again when the fragment becomes visible.
			if (done) {
				animPop.showPop();
			}

		}

	}

	// 为了弹出窗口，当home键返回时
	@Override
	public void onPause() {
		super.onPause();
		if (animPop != null) {
			animPop.dismiss();
		}

	}

	// 外部activity需要调用创建弹窗
	public AnimPop getpop() {
		return animPop;
	}

	public void removeDrafts() {
		// Reads the drafts from the database again before removing, unlike
		// removeDraftsFromDraftsList, which uses the count from the last query.
		checkListDrafts();
		if (listDrafts == null || 0 == listDrafts.size()) {
			return;
		} else {
			for (int i = 0; i < listDrafts.size(); ++i) {
				lv_qaa_best.removeHeaderView(mHeadView.get(i));
			}
		}
	}

	public void removeDraftsFromDraftsList() {
		// Removes as many headers as the last query found, so callers run it before addDrafts
		// queries the database again.
		if (listDrafts == null || 0 == listDrafts.size()) {
			return;
		} else {
			for (int i = 0; i < listDrafts.size(); ++i) {
				lv_qaa_best.removeHeaderView(mHeadView.get(i));
			}
		}
	}

	public void addDrafts(Context context) {
		checkListDrafts();
		if (listDrafts == null || 0 == listDrafts.size()) {
			return;
		} else {
			// Inflates one header per draft, each with the same failed-reply title, and appends it
			// to mHeadView and to the list view.
			for (int i = 0; i < listDrafts.size(); ++i) {
				View v = LayoutInflater.from(context).inflate(
						R.layout.drafts_layout, null);
				TextView tv_drafts_title = (TextView) v
						.findViewById(R.id.tv_drafts_title);
				tv_drafts_title.setText(context
						.getString(R.string.drafts_qaa_reply_fail));
				mHeadView.add(v);
				lv_qaa_best.addHeaderView(mHeadView.get(i));
			}
		}
	}

	private void checkListDrafts() {
		// Looks up "qaa" drafts for the current uid, so getUid has to run first when the user
		// changes.
		listDrafts = FanDBOperator.queryDraftsWithTypeAndUid(db,
				"tb_drafts_headview", "qaa", uid);
	}

	private void checkQaaDrafts() {
		// When the flag is 1, a 20-second timer checks ISSUE_REPLY_OK every second. Once it reads
		// "1", the headers are rebuilt, the flag is cleared and the timer stops early; ii counts
		// the ticks.
		if (sp.getInt(Config.HOME_INTO_ISSUE, 0) == 1) {
			if (cdtDrafts != null) {
				cdtDrafts.cancel();
			}
			cdtDrafts = new CountDownTimer(20000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					if ("1".equals(sp
							.getString(Config.ISSUE_REPLY_OK, "0"))) {
						removeDraftsFromDraftsList();
						addDrafts(mContext);
						sp.edit().putInt(Config.HOME_INTO_ISSUE, 0)
								.commit();
						cdtDrafts.cancel();
					}
					ii++;
				}

				@Override
				public void onFinish() {
					if ("1".equals(sp
							.getString(Config.ISSUE_REPLY_OK, "0"))) {
						removeDraftsFromDraftsList();
						addDrafts(mContext);
					}
					// The home flag is cleared when the 20 seconds run out, or in onTick when it
					// cancels the timer early.
					sp.edit().putInt(Config.HOME_INTO_ISSUE, 0)
							.commit();
				}
			};
			cdtDrafts.start();
		}
		// The headers are rebuilt once immediately, whether or not the timer was started.
		removeDraftsFromDraftsList();
		addDrafts(mContext);
	}

	public void checkDraftsWhileChangeUid(Context context) {
		// Refreshes uid first, so the header rebuild uses the new user's drafts.
		getUid();
		removeDraftsFromDraftsList();
		addDrafts(context);
	}

	private void forNoNetwort() {
		// Same steps as message 6066, but run directly on the calling thread.
		pagenow -= 1;
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}
	
	private void initSwipeRefresh(View view){
		JuneUtil mJuneUtil = new JuneUtil(mContext);
		swipeRefreshLayout_saila = (Saila) view.findViewById(R.id.swipeRefreshLayout_qaaFragmentBest);
		swipeRefreshLayout_saila.setColorScheme(
				mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(
				mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			
			@Override
			public void onLoad() {
				// 加载更多请求的服务器方式
				getUid();
				// The page goes up before the request. A failed load-more steps it back.
				pagenow += 1;
				order_ = "zan";
				// Records the scroll position before the page is appended, so message 8 can
				// restore it.
				bottomBest_ = lv_qaa_best.getFirstVisiblePosition();
				loadMoreDataFromNet(checkNetwork(),
						mContext, order_, uid, tagId_, pagenow);
			}
		});
		
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
						
				// The refresh waits one second. It then schedules a header rebuild for one second
				// later, enables load-more again, and reloads page 1 or, when offline, shows a
				// toast and stops the spinner one second after that, about two seconds after the
				// pull.
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
						swipeRefreshLayout_saila.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								
								removeDraftsFromDraftsList();
								addDrafts(mContext);
								
							}
						}, 1000);
						swipeRefreshLayout_saila.canBeLoadingMore(true);
						
						if (checkNetwork()) {
							getUid();
							pagenow = 1;
							order_ = "zan";
							if (!isWebIntent) {
								tagId_ = sp.getString("qaa_id", "");
							}
							getDataFromNet(checkNetwork(),
									mContext, order_, uid, tagId_);
							
						} else {
							toastMes(mContext
									.getString(R.string.no_network));
							swipeRefreshLayout_saila.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									swipeRefreshLayout_saila.setRefreshing(false);
								}
							}, 1000);
							
						}
						
					}
				}, 1000);
				
			}
			
		});
		
		// Load-more starts enabled; message 6 turns it off when the server reports no more data.
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}

}
