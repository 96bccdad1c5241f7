/*
 * Shows the "all" list of question items for one tag, filling it first from an encrypted on-disk
 * cache when a file for the tag and page exists, and otherwise from the network. Worker threads
 * fetch and parse, then post `what` codes to the handler, which swaps lists into the adapter and
 * resets the refresh spinner, popup and failure view. Pull-to-refresh resets to page 1 and fetches
 * again. Load-more raises `pagenow`, parses into a copy of the shown list, and has message 9 copy
 * the result back. Each successful page is re-encoded into the cache, and draft header rows are
 * rebuilt from the local database for the current uid.
 */
package com.seldavio.cn.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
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
import java.util.Timer;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class QaaFragmentAll extends FanOptimizeBaseFragment {

	AnimPop animPop;
	FragmentCallback callback;
	SQLiteDatabase db;
	SharedPreferences sp;

	LinearLayout include_tabnavigationFragment;// 整条导航

	TextView tv_area_left_qaa, tv_area_qaa, tv_qaa_cityName_;// 地区

	ImageView img_qaa_right_, img_area_qaa;

	TextView tv_qaa_question, tv_empty_view;
	RelativeLayout qaa_all, qaa_relative;

	ListView lv_qaa_all;

	/**
	 * Built only in doAdapter when a non-empty list arrives; the other paths only notify it, and
	 * only when it is non-null.
	 */
	QaaFragmentAdapter adapterAll = null;

	/**
	 * doInHandler sets this to 3, the only code doAdapter acts on.
	 */
	int adapterCode = 1;

	/**
	 * listAllT backs the adapter. doInHandler makes listAllMore the same object as listAll, and
	 * doAdapter makes that the adapter's list, so message 9 changes the shown rows by editing
	 * listAllMore in place.
	 */
	List<Info> uidList = null;
	List<Info> listAll = null;
	List<Info> listAllT = null;

	Timer timer = new Timer();

	/**
	 * Same object as listAll after each full load; the load-more thread copies it before parsing.
	 */
	List<Info> listAllMore = null;// 下拉刷新加载更多

	/**
	 * First visible row, captured just before a load-more request, so message 9 can scroll back to
	 * it after the adapter refreshes.
	 */
	int bottomAll_ = 0;

	Info infoQaa = null;
	Info infoQaaCache = null;

	Info infoLoadmore = null;
	/**
	 * Written by the load-more worker thread and read by the handler under message 9, which copies
	 * its items into listAllMore.
	 */
	List<Info> listLoadmorePending = null;

	/**
	 * Set false whenever the handler dismisses the popup after a load; onHiddenChanged shows the
	 * popup again only while this is still true.
	 */
	boolean done = true;// 记录弹出框是否消失
	String resultCache = "";
	String uid = "";

	String cityName = "";
	String tagId_ = "";
	/**
	 * Forced back to "all" by judgeCacheExistOrNot, setStandard and the reload button; the "zan"
	 * and empty branches elsewhere do nothing.
	 */
	String order_ = "all";
	String resultQaa = "";
	/**
	 * Page 1 for a first load or a refresh, and raised by one for each load-more; it is also part
	 * of the cache file key.
	 */
	int pagenow = 1;
	FanApi fanApi = null;
	FanParse fanParse = null;
	EncryptCache mEncryptCache = null;
	DetailCache mDetailCache = null;
	File fileQaa = null;
	/**
	 * Set through judgeRestartOrNot; when it is 1, onStart skips the reload on a tag change.
	 */
	int restartCode = 0;
	Context mContext = null;
	String toastStr = "";
	Animation mInRightAnimation = null;
	/**
	 * Tells handler message 3 whether to keep the list visible or to show the load-failed view
	 * instead.
	 */
	private boolean haveCache = false;
	private FanEmojiUtil mFanEmojiUtil = null;
	/**
	 * When true, the tag and city come from the constructor and are not read from preferences
	 * (except in onStart, which still compares tags).
	 */
	private boolean isWebIntent = false;

	public QaaFragmentAll() {

	}

	/**
	 * Used when the page is opened for a fixed tag and city rather than the ones saved in
	 * preferences.
	 */
	public QaaFragmentAll(boolean isWebIntent, String tagId_, String cityName) {
		this.isWebIntent = isWebIntent;
		this.tagId_ = tagId_;
		this.cityName = cityName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		sp = mContext.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(mContext);
		mInRightAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.in_from_right);
		mEncryptCache = new EncryptCache("20141230");
		mFanEmojiUtil = new FanEmojiUtil(mContext);
		animPop = new AnimPop(mContext);
		animPop.init();
		
		mDetailCache = new DetailCache(mContext);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qaa_fragment_all, null);
		// Must run before judgeCacheExistOrNot, which sets the refresh spinner when no cache file
		// exists.
		initSwipeRefresh(view);//初始化下拉刷新
		// 下拉刷新下面的加载失败控件
		relativeLayout_plList_loadFailed = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) view
				.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(qaaListener);
		// Binds the views that the lines below write into, so it must come before setting the city
		// text.
		initial(view);
		if (!isWebIntent) {
			tv_qaa_cityName_.setText(sp.getString("city_name", ""));
			tagId_ = sp.getString("qaa_id", "");
		} else {
			tv_qaa_cityName_.setText(cityName);
		}
		// Loads the uid before the first load, because the uid goes into the API request.
		getUid();
		judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache,
				checkNetwork(), order_, tagId_, pagenow, uid);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		getUid();
		/*
		 * 判断草稿是否更改 去除唯一需要更改的是否是保存的符合本页草稿类型的草稿
		 */
		checkQaaDrafts();
		// 页面未重新创建且城市标签改变时重新加载
		if (restartCode != 1) {
			if (!tagId_.equals(sp.getString("city_tagid", ""))) {
				if (!isWebIntent) {
					tagId_ = sp.getString("city_tagid", "");
				}

				judgeCacheExistOrNot(fileQaa, this.getActivity(), mDetailCache,
						mEncryptCache, checkNetwork(), order_, tagId_, pagenow,
						uid);
			}
		}
	}

	private CountDownTimer cdt = null;

	/**
	 * Safety stop for the spinner: 4 seconds after the latest call it stops refreshing whether or
	 * not a result came back. Cancelling the earlier timer restarts the window, so calls at 0s and
	 * 3s stop it at 7s.
	 */
	private void forBugCdt() {
		if (cdt != null) {
			cdt.cancel();
		}
		cdt = new CountDownTimer(4000, 1000) {

			@Override
			public void onTick(long arg0) {

			}

			@Override
			public void onFinish() {
				if (swipeRefreshLayout_saila != null) {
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

	RelativeLayout relativeLayout_titleBar;

	/**
	 * Hides the title bar, binds the views, anchors the popup on the city text, and routes every
	 * clickable view through the shared qaaListener.
	 */
	private void initial(View v) {
		relativeLayout_titleBar = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_titleBar);
		relativeLayout_titleBar.setVisibility(View.GONE);

		tv_qaa_cityName_ = (TextView) v.findViewById(R.id.tv_qaa_cityName_all);
		tv_area_left_qaa = (TextView) v.findViewById(R.id.tv_area_left_qaaAll);
		tv_area_qaa = (TextView) v.findViewById(R.id.tv_area_qaaAll);
		img_area_qaa = (ImageView) v.findViewById(R.id.img_area_qaaAll);
		img_qaa_right_ = (ImageView) v.findViewById(R.id.img_qaa_right_all);
		tv_qaa_question = (TextView) v.findViewById(R.id.tv_qaa_questionAll);
		tv_empty_view = (TextView) v.findViewById(R.id.tv_empty_view);
		lv_qaa_all = (ListView) v.findViewById(R.id.lv_qaa_all);
		qaa_relative = (RelativeLayout) v.findViewById(R.id.qaa_relative);
		include_tabnavigationFragment = (LinearLayout) v
				.findViewById(R.id.include_tabnavigationFragment);
		qaa_all = (RelativeLayout) v.findViewById(R.id.qaa_all);

		animPop.showWindow(tv_qaa_cityName_, qaa_all);

		tv_area_left_qaa.setOnClickListener(qaaListener);
		tv_area_qaa.setOnClickListener(qaaListener);
		img_area_qaa.setOnClickListener(qaaListener);
		tv_qaa_question.setOnClickListener(qaaListener);
		qaa_relative.setOnClickListener(qaaListener);

		lv_qaa_all.setOnItemClickListener(itemListener);

	}

	/*
	 * 当前时间字符串
	 */
	@Override
	public String onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String date = formatter.format(curDate);
		return date;
	}

	/*
	 * 点击
	 */
	View.OnClickListener qaaListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The three back ids hand control to the callback with code 1. The reload button hides
			// the failure view only when online, shows the popup, resets the page and order, works
			// out haveCache again, and fetches page 1.
			switch (v.getId()) {
			case R.id.tv_area_left_qaaAll:// 返回
			case R.id.tv_area_qaaAll:
			case R.id.img_area_qaaAll:
				if (callback != null) {
					callback.setFragment(1, null);
				}
				break;

			case R.id.tv_plList_loadAgain:
				if (checkNetwork()) {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				if (animPop != null) {
					animPop.showPop();
				}
				getUid();
				pagenow = 1;
				order_ = "all";
				if (!isWebIntent) {
					tagId_ = sp.getString("qaa_id", "");
				}
				showLoadingFailedViewOrNot(order_);
				getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
				break;
			}
		}
	};
	/*
	 * 点击
	 */
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the drafts again so the header count used below matches the database at the
			// moment of the tap; taps on any other row do nothing.
			checkListDrafts();
			if (listDrafts != null && listDrafts.size() != 0) {
				// Positions count header rows, so a tap on a draft header opens the drafts list.
				if (position < listDrafts.size()) {
					Intent intent = new Intent(mContext, DraftsListActivity.class);
					mContext.startActivity(intent);
				}
			}
		}
	};

	/**
	 * Does nothing until the views are bound or when no preferences are passed.
	 */
	public void setCityName(SharedPreferences sp) {
		if (tv_qaa_cityName_ != null && sp != null) {
			if (!isWebIntent) {
				tv_qaa_cityName_.setText(sp.getString("city_name", ""));
			} else {
				tv_qaa_cityName_.setText(cityName);
			}
		}
	}

	/**
	 * Worker threads only post `what` codes; this handler does all view updates. Whichever branch
	 * runs, the "qaa_area_all" preference is reset to 0 at the end.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {// 获得网络数据
				// Message 1 is a parsed network page held in infoQaa; message 2 is the same for a
				// parsed cache page held in infoQaaCache.
				doInHandler(infoQaa);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				if (animPop != null) {
					animPop.dismiss();
					done = false;
				}
			} else if (msg.what == 91109) {
				// The dialog is created once with the code and message set by the fetch thread.
				// Later messages show it or dismiss it depending on showDialogWithServiceCode, and
				// exceptions from show or dismiss are ignored.
				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil
							.showDialogWithServiceError(mContext, serviceCode,
									serviceMsg);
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
			} else if (msg.what == 2) {// 进入本页读取缓存
				doInHandler(infoQaaCache);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				if (animPop != null) {
					animPop.dismiss();
					done = false;
				}
			} else if (msg.what == 3) {// 无数据,返回网络失败不弹框
				// Message 3 means no data or a failed fetch. It works out haveCache again from the
				// shown list, so the failure view replaces the list only when nothing is shown
				// yet.
				showLoadingFailedViewOrNot("all");
				getRefreshComplete(order_, toastStr);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				if (animPop != null) {
					animPop.dismiss();
					done = false;
				}
				if (!haveCache) {
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					lv_qaa_all.setVisibility(View.GONE);
				} else {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					lv_qaa_all.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 6066) {
				// Message 6066 is a failed load-more: it stops both indicators and removes the
				// footer one second later.
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.postDelayed(new Runnable() {

					@Override
					public void run() {
						//拉动结束去掉FOOTER
						swipeRefreshLayout_saila.removeFootView();
					}
				}, 1000);
				if (animPop != null && animPop.isShowing()) {
					animPop.dismiss();
					done = false;
				}
			} else if (msg.what == 6) {
				// Message 6 turns off load-more until the next pull-to-refresh turns it back on.
				toastMes("没有更多数据");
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
			} else if (msg.what == 7 || msg.what == 8) {
			} else if (msg.what == 9) {
				// listAllMore is the adapter's list, so copying the parsed items into it and
				// notifying shows the new page; the scroll then returns to the row saved in
				// bottomAll_.
				if (listAllMore != null) {
					if (listLoadmorePending != null) {
						listAllMore.clear();
						listAllMore.addAll(listLoadmorePending);
					}
					listAllT = listAllMore;
				}
				lv_qaa_all.requestLayout();
				if (adapterAll != null) {
					adapterAll.notifyDataSetChanged();
				}
				lv_qaa_all.setSelection(bottomAll_);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				if (animPop != null) {
					animPop.dismiss();
					done = false;
				}
			} else if (msg.what == 17 || msg.what == 18) {
			} else if (msg.what == 19) {
				// Message 19 follows a failed load-more and only stops the refresh spinner.
				swipeRefreshLayout_saila.setRefreshing(false);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
			}
			sp.edit().putInt("qaa_area_all", 0).commit();
		}

	};

	private void toastMes(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	public void judgeRestartOrNot(int restartCode) {
		this.restartCode = restartCode;
	}

	/**
	 * Whatever order is passed, the cache key is the tag plus "all", the page and "qaa"; for
	 * example tag "7" and page 1 look up ("7all", "1", "qaa"). A cache hit loads only from the
	 * file and skips the network.
	 */
	public void judgeCacheExistOrNot(File file, Context context,
			DetailCache mDetailCache, EncryptCache mEncryptCache,
			boolean netWork, String order_, String tagId_, int pagenow,
			String uid) {
		order_ = "all";
		File fileOfDetailCache = mDetailCache.getFileOfDetailCache(tagId_
				+ order_, pagenow + "", "qaa");
		if (fileOfDetailCache.exists()) {
			haveCache = true;
			getDataFromCache(fileOfDetailCache, context, order_, mDetailCache,
					mEncryptCache);
		} else {
			// On a cache miss, the shown rows are cleared and the spinner turned on before the
			// network fetch.
			if (listAllT != null) {
				listAllT.clear();
			}
			if (adapterAll != null) {
				adapterAll.notifyDataSetChanged();
			}
			haveCache = false;
			swipeRefreshLayout_saila.setRefreshing(true);
			getDataFromNet(netWork, context, order_, uid, tagId_);
		}

	}

	/**
	 * Reads, decodes and parses the cache on a worker thread. Codes 1 and -2 post message 2, and
	 * -2 parses a second time first. Code 0 calls the callback directly from this thread. An empty
	 * decoded string posts nothing.
	 */
	private void getDataFromCache(final File fileQaa, final Context context,
			final String order_, final DetailCache mDetailCache,
			final EncryptCache mEncryptCache) {
		new Thread() {
			@Override
			public void run() {
				resultCache = mDetailCache.getContentFromFile(fileQaa);
				resultCache = mEncryptCache.decode("20141230", resultCache);
				if (!"".equals(resultCache) && resultCache != null) {
					if (fanParse == null) {
						fanParse = new FanParse(context);
					}
					infoQaaCache = fanParse.parseQaa(resultCache, order_,
							mFanEmojiUtil);
					if (infoQaaCache != null) {
						if (infoQaaCache.getCode() == 0) {// 无数据
							if (callback != null) {
								callback.setFragment(21110, null);
							}
						} else if (infoQaaCache.getCode() == 1) {
							handler.sendEmptyMessage(2);
						} else if (infoQaaCache.getCode() == -2) {
							infoQaaCache = fanParse.parseQaa(resultCache,
									order_, mFanEmojiUtil);
							handler.sendEmptyMessage(2);
						}
					}
				}
			}
		}.start();
	}

	private void getDataFromNet(boolean netWork, Context context,
			final String order_, final String uid, final String tagId_) {
		// Starts the 4-second spinner stop first, so every path below ends with the spinner off
		// even if no message is handled.
		forBugCdt();// 错误预防方案
		if (checkNetwork()) {
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		}
		// Offline posts message 3 and shows a no-network toast. An empty tag also posts message 3,
		// with no toast and no request.
		if (!netWork) {
			toastStr = "";
			handler.sendEmptyMessage(3);
			toastMes(context.getString(R.string.no_network));
		} else {
			if ("".equals(tagId_) || tagId_ == null) {
				toastStr = "";
				handler.sendEmptyMessage(3);
			} else {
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
						// Makes at most three calls and stops calling once one returns a non-empty
						// string. resultQaa is a field, so concurrent fetches share it.
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultQaa) || resultQaa == null) {
								resultQaa = fanApi.qaaApi(order_, tagId_, uid,
										pagenow + "");
								Log.i("resultQaa", resultQaa);
							}
						}
						if (!"".equals(resultQaa) && resultQaa != null) {
							infoQaa = fanParse.parseQaa(resultQaa, order_,
									mFanEmojiUtil);
							if (infoQaa == null) {
								toastStr = "infoQaa=null";
								handler.sendEmptyMessage(3);
							} else {
								// The code and message are set before posting 91109, because the
								// handler reads these fields to build the dialog.
								serviceCode = infoQaa.getCode() + "";
								serviceMsg = infoQaa.getMessage();
								handler.sendEmptyMessage(91109);
								// Code 0 and unknown codes post 3. Code 1 posts 1 and writes the
								// cache. Code -2 parses again, then does the same as 1. The cache
								// write runs on this thread after message 1 is posted.
								if (infoQaa.getCode() == 0) {// 无数据
									handler.sendEmptyMessage(3);
								} else if (infoQaa.getCode() == 1) {
									handler.sendEmptyMessage(1);
									makeCache_(fileQaa, resultQaa, tagId_,
											pagenow + "", order_, mEncryptCache,
											mDetailCache);
								} else if (infoQaa.getCode() == -2) {
									infoQaa = fanParse.parseQaa(resultQaa,
											order_, mFanEmojiUtil);
									handler.sendEmptyMessage(1);
									makeCache_(fileQaa, resultQaa, tagId_,
											pagenow + "", order_, mEncryptCache,
											mDetailCache);
								} else {
									toastStr = "";
									handler.sendEmptyMessage(3);
								}
							}

						} else {
							toastStr = "";
							// An empty response still posts 91109, with an empty code and message,
							// before the failure message.
							handler.sendEmptyMessage(91109);
							handler.sendEmptyMessage(3);
						}
					}
				};
				new Thread(mRunnable).start();
			}
		}

	}

	/**
	 * The pagenow parameter hides the field and is already raised by the load listener. When
	 * offline or with an empty tag, only the indicators are reset.
	 */
	private void loadMoreDataFromNet(boolean netWork, Context context,
			final String order_, final String uid, final String tagId_,
			final int pagenow) {
		if (!netWork) {
			forNoNetwort();
			toastMes(context.getString(R.string.no_network));
		} else {
			if ("".equals(tagId_) || tagId_ == null) {
				forNoNetwort();
			} else {
				if (fanApi == null) {
					fanApi = new FanApi(context);
				}
				if (fanParse == null) {
					fanParse = new FanParse(context);
				}
				// The copy is taken on the calling thread before the worker starts, so whatever
				// the parser does to the list it receives happens to the copy; the adapter's list
				// changes only when message 9 runs.
				final List<Info> listLoadmoreCopy = listAllMore != null ? new ArrayList<Info>(listAllMore) : null;
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						String resultLoadmore_ = "";
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultLoadmore_)
									|| resultLoadmore_ == null) {
								resultLoadmore_ = fanApi.qaaApi(order_,
										tagId_, uid, pagenow + "");
							}
						}
						if (!"".equals(resultLoadmore_)
								&& resultLoadmore_ != null) {
							infoLoadmore = null;
							// The parser is given a copy of listAllMore, the list the adapter
							// shows; message 9 puts the copy's items into that list and
							// refreshes it.
							infoLoadmore = fanParse.parseQaaLoadmore(
									resultLoadmore_, order_, listLoadmoreCopy,mFanEmojiUtil);
							// Set on every parse result, but it reaches the shown list only
							// through message 9, which is posted only for code 1.
							listLoadmorePending = listLoadmoreCopy;
							if (infoLoadmore == null) {
								// 访问失败返回空页面
								handler.sendEmptyMessage(6066);
								RefreshComplete_(order_);
							} else {
								// Code 1 posts message 9 for "all" and caches the page under its
								// own page number. Code 3 means no more data and posts 6. Anything
								// else posts 6066, then 19.
								if (infoLoadmore.getCode() == 1) {
									loadmoreWidget(order_);
									makeCache_(fileQaa, resultLoadmore_, tagId_,
											pagenow + "", order_, mEncryptCache,
											mDetailCache);
								} else if (infoLoadmore.getCode() == 3) {
									handler.sendEmptyMessage(6);
								} else {
									// 访问失败返回空页面
									handler.sendEmptyMessage(6066);
									RefreshComplete_(order_);
								}
							}
						} else {
							// 访问出错返回空页面
							handler.sendEmptyMessage(6066);
							RefreshComplete_(order_);
						}
					}
				};
				new Thread(mRunnable).start();
			}
		}

	}

	/**
	 * Only code 3 acts. A non-empty list makes a new adapter, which resets the scroll. An empty
	 * list shows the empty view and clears the previous rows. Either way the spinner is stopped.
	 */
	private void doAdapter(int code) {
		switch (code) {
		case 3:
			if (listAll != null && listAll.size() != 0) {
				tv_empty_view.setVisibility(View.GONE);
				listAllT = listAll;
				adapterAll = new QaaFragmentAdapter(mContext, listAllT, code, 1);
				lv_qaa_all.setAdapter(adapterAll);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
				getRefreshComplete("all", "");
			} else {
				tv_empty_view.setVisibility(View.VISIBLE);
				if (listAllT != null) {
					listAllT.clear();
				}
				if (adapterAll != null) {
					adapterAll.notifyDataSetChanged();
				}
				getRefreshComplete("all", "");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the response in encoded form under the same tag + order, page and "qaa" key that
	 * judgeCacheExistOrNot looks up, so a later open at that tag and page reads it.
	 */
	private void makeCache_(File fileQaa, String result, String tagId_,
			String pagenow, String order_, EncryptCache mEncryptCache,
			DetailCache mDetailCache) {
		if (fileQaa != null) {
			DetailUtil.deletePicFile(fileQaa);
		}
		mDetailCache.saveJsonToFileTxt(
				mEncryptCache.encode("20141230", result), tagId_ + order_,
				pagenow, "qaa");
	}

	/**
	 * Only "all" stops the spinner. A non-empty message is shown as a toast, for example
	 * "infoQaa=null" when parsing returns nothing.
	 */
	private void getRefreshComplete(String order_, String message) {
		if ("".equals(order_) || order_ == null) {

		} else if ("zan".equals(order_)) {

		} else if ("all".equals(order_)) {
			swipeRefreshLayout_saila.setRefreshing(false);
		}
		if (!"".equals(message) && message != null) {
			toastMes(message);
		}
	}

	public void doOnRefreshComplete() {
		if (swipeRefreshLayout_saila != null) {
			swipeRefreshLayout_saila.setRefreshing(false);
		}
	}

	/**
	 * Maps the order to a `what` code. Only 19 (for "all") does anything in the handler.
	 */
	private void RefreshComplete_(String order_) {
		if ("".equals(order_) || order_ == null) {
			handler.sendEmptyMessage(17);
		} else if ("zan".equals(order_)) {
			handler.sendEmptyMessage(18);
		} else if ("all".equals(order_)) {
			handler.sendEmptyMessage(19);
		}
	}

	/**
	 * For "all" this posts message 9, which shows the parsed page; 7 and 8 are ignored by the
	 * handler.
	 */
	private void loadmoreWidget(String order_) {
		if ("".equals(order_) || order_ == null) {
			handler.sendEmptyMessage(7);
		} else if ("zan".equals(order_)) {
			handler.sendEmptyMessage(8);
		} else if ("all".equals(order_)) {
			handler.sendEmptyMessage(9);
		}
	}

	public void setStandard(SharedPreferences sp) {
		order_ = "all";
		if (!isWebIntent) {
			tagId_ = sp.getString("qaa_id", "");
		}
	}

	/**
	 * Only the "all" branch fills the list, making listAllMore the same object as listAll before
	 * doAdapter binds it.
	 */
	private void doInHandler(Info infoHandler) {

		if ("all".equals(order_)) {
			listAll = infoHandler.getListInfo();
			listAllMore = listAll;
			adapterCode = 3;
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
			lv_qaa_all.setVisibility(View.VISIBLE);
		} else if ("zan".equals(order_)) {
		}
		doAdapter(adapterCode);
	}

	/**
	 * Takes the uid from the first row of the login table, and uses an empty string when there is
	 * no row.
	 */
	public void getUid() {
		uidList = null;
		uidList = FanDBOperator.queryLoginAndRegisterInfo(db,
				"tb_fan_login");
		if (uidList != null && uidList.size() != 0) {
			Info info = uidList.get(0);
			uid = info.getUserInfo_uid();
		} else {
			uid = "";
		}
	}

	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(mContext);
		return network.isConnectedOrNot();
	}

	// 初始化接口
	public void doQaaCallback(FragmentCallback callback) {
		this.callback = callback;
		if (callback != null) {
			callback.setFragment(21110, null);
		}
	}

	/**
	 * Also sets order_. haveCache becomes true only when an adapter exists and its list has rows.
	 */
	private void showLoadingFailedViewOrNot(String order) {
		order_ = order;
		if (listAllT != null && listAllT.size() != 0 && adapterAll != null) {
			haveCache = true;
		} else {
			haveCache = false;
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			if (animPop != null) {
				animPop.dismiss();
			}
		} else {
			if (done) {
				animPop.showPop();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (animPop != null) {
			animPop.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	public AnimPop getpop() {
		return animPop;
	}

	/*
	 * drafts------------start
	 */

	public void removeDrafts() {
		checkListDrafts();
		if (listDrafts != null && listDrafts.size() != 0) {
			for (int i = 0; i < listDrafts.size(); i++) {
				lv_qaa_all.removeHeaderView(mHeadView.get(i));
			}
		}
	}

	/**
	 * Uses the draft list from the last read without querying again, so it removes the headers
	 * that the last addDrafts added.
	 */
	public void removeDraftsFromDraftsList() {
		if (listDrafts != null && listDrafts.size() != 0) {
			for (int i = 0; i < listDrafts.size(); i++) {
				lv_qaa_all.removeHeaderView(mHeadView.get(i));
			}
		}
	}

	/**
	 * Reads the drafts again and adds one header per draft, each with the same reply-failed title,
	 * ahead of the list rows.
	 */
	public void addDrafts(Context context) {
		checkListDrafts();
		if (listDrafts != null && listDrafts.size() != 0) {
			for (int i = 0; i < listDrafts.size(); i++) {
				View v = LayoutInflater.from(context).inflate(
						R.layout.drafts_layout, null);
				TextView tv_drafts_title = (TextView) v
						.findViewById(R.id.tv_drafts_title);
				tv_drafts_title.setText(context
						.getString(R.string.drafts_qaa_reply_fail));
				mHeadView.add(v);
				lv_qaa_all.addHeaderView(mHeadView.get(i));
			}
		}
	}

	ArrayList<View> mHeadView = new ArrayList<View>();

	private ArrayList<Info> listDrafts;

	/**
	 * Filters by type "qaa" and the current uid, so getUid has to run first for the result to
	 * match the signed-in account.
	 */
	private void checkListDrafts() {
		listDrafts = FanDBOperator.queryDraftsWithTypeAndUid(db,
				"tb_drafts_headview", "qaa", uid);
	}

	private CountDownTimer cdtDrafts = null;
	private int ii = 0;

	/*
	 * 第一次出现提问时监听所发送草稿和列表中存在的草稿是否相同
	 */
	private void checkQaaDrafts() {
		// When the issue flag is 1, the timer checks ISSUE_REPLY_OK each second for 20 seconds; a
		// "1" at, say, 5 seconds rebuilds the headers, clears the flag and cancels the timer. If
		// the timer runs out, the flag is still cleared, so the next start does not poll again.
		if (sp.getInt(Config.HOME_INTO_ISSUE, 0) == 1) {
			if (cdtDrafts != null) {
				cdtDrafts.cancel();
			}
			cdtDrafts = new CountDownTimer(20000, 1000) {

				@Override
				public void onFinish() {
					if ("1".equals(sp
							.getString(Config.ISSUE_REPLY_OK, "0"))) {
						removeDraftsFromDraftsList();
						addDrafts(mContext);
					}
					sp.edit().putInt(Config.HOME_INTO_ISSUE, 0).commit();
				}

				@Override
				public void onTick(long arg0) {
					if ("1".equals(sp
							.getString(Config.ISSUE_REPLY_OK, "0"))) {
						removeDraftsFromDraftsList();
						addDrafts(mContext);
						sp.edit().putInt(Config.HOME_INTO_ISSUE, 0).commit();
						cdtDrafts.cancel();
					}
					ii++;
				}
			};
			cdtDrafts.start();
		}
		// Rebuilds the headers at once on every call, whether or not polling started.
		removeDraftsFromDraftsList();
		addDrafts(mContext);
	}

	/*
	 * 当账号改变时更改草稿
	 */
	public void checkDraftsWhileChangeUid(Context context) {
		getUid();
		removeDraftsFromDraftsList();
		addDrafts(context);
	}

	/*
	 * 不考虑服务器端失败 仅限无网络
	 */
	private void forNoNetwort() {
		// Resets both indicators and removes the footer one second later, the same as handler
		// message 6066.
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {

			@Override
			public void run() {
				//拉动结束去掉FOOTER
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);

	}

	private void initSwipeRefresh(View v) {
		// Sets the colours, then wires load-more (next page) and pull-to-refresh (page 1).
		JuneUtil mJuneUtil = new JuneUtil(mContext);
		swipeRefreshLayout_saila = (Saila) v
				.findViewById(R.id.swipeRefreshLayout_qaaFragmentAll);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		//设置下拉刷新球体背景颜色
		swipeRefreshLayout_saila
				.setProgressBackgroundColorSchemeColor(mJuneUtil
						.getProgerssBackgoundColor());
		//加载更多
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				getUid();
				// 请求网络：设置页数、传参
				pagenow++;
				bottomAll_ = lv_qaa_all.getFirstVisiblePosition();
				loadMoreDataFromNet(checkNetwork(), mContext, order_, uid,
						tagId_, pagenow);
			}
		});
		//下拉刷新
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Waits one second before acting, and rebuilds the draft headers one more second
				// later.
				swipeRefreshLayout_saila.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 1.栈顶是否存在草稿 存在更新，不存在增加
						swipeRefreshLayout_saila.postDelayed(new Runnable() {

							@Override
							public void run() {
								removeDraftsFromDraftsList();
								addDrafts(mContext);
							}
						}, 1000);
						// 2.重置加载更多标志位和页数
						// 3.请求网络
						swipeRefreshLayout_saila.canBeLoadingMore(true);
						if (checkNetwork()) {
							getUid();
							pagenow = 1;
							if (!isWebIntent) {
								tagId_ = sp.getString("qaa_id", "");
							}
							getDataFromNet(checkNetwork(), mContext, order_,
									uid, tagId_);
						} else {
							toastMes(mContext.getString(R.string.no_network));
							swipeRefreshLayout_saila.postDelayed(
									new Runnable() {

										@Override
										public void run() {
											// 完成刷新
											swipeRefreshLayout_saila.setRefreshing(false);
										}
									}, 1000);
						}
					}
				}, 1000);
			}
		});
		// Load-more starts enabled when the view is built.
		swipeRefreshLayout_saila.canBeLoadingMore(true);//加上此句使能够加载更多
	}
}
