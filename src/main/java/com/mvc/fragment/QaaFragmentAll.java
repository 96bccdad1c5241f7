/*
 * Shows a list of questions for one city tag, read from preferences or, when opened through the
 * three-argument constructor, taken from its arguments. When the view is created, it looks for an
 * encrypted cache file for the tag and page. If the file exists, it is decrypted and parsed on a
 * worker thread; otherwise the first page is fetched from GuideApi. Worker threads never touch
 * views: they post integer codes to the handler, which updates the list, the Saila refresh and
 * load-more state, the loading popup and the fragment callback. A separate draft feature reads
 * draft rows from the local database and adds one list header view per draft.
 */
package com.mvc.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.zenvabex.app.R;
import com.mvc.activity.DraftsListActivity;
import com.mvc.adapter.QaaFragmentAdapter;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.QaaParse;
import com.mvc.util.EmojiCodec;
import com.mvc.util.AnimPopupWindow;
import com.mvc.util.NetworkChecker;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.AppUtil;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.GuideApi;

/**
 * <h3>问大家首页的“全部”界面</h3>
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class QaaFragmentAll extends FanOptimizeBaseFragment {
	/**
	 * Key passed both to the CryptoUtils constructor and to every cache encrypt and decrypt call,
	 * so cache files written by makeCache_ can be read back by getDataFromCache.
	 */
	private static final String CACHE_KEY = "YOUR_KEY";

	QaaFragmentAdapter adapterAll = null;

	/**
	 * doInHandler sets this to 3, and doAdapter acts only on code 3.
	 */
	int adapterCode = 1;

	/**
	 * After doInHandler and doAdapter, listAll, listAllMore and the adapter's listAllT refer to
	 * one list instance, so appending to listAllMore grows what the adapter shows.
	 */
	List<Info> uidList = null;
	List<Info> listAll = null;

	List<Info> listAllT = null;
	java.util.Timer timer = new java.util.Timer();

	List<Info> listAllMore = null;

	/**
	 * First visible row captured just before a load-more, so handler message 9 can scroll back to
	 * it after appending.
	 */
	int bottomAll_ = 0;

	/**
	 * infoQaa holds the last network parse result and infoQaaCache the last cache parse result;
	 * each is read by the handler after its worker thread posts a message.
	 */
	Info infoQaa = null;
	Info infoQaaCache = null;

	Info infoLoadmore = null;

	/**
	 * Items parsed by a load-more worker thread, handed over to handler message 9, which appends
	 * them and resets this field to null.
	 */
	List<Info> listLoadmoreTemp = null;

	/**
	 * Stays true until the first handler message that dismisses the popup; onHiddenChanged
	 * re-shows the popup only while it is still true.
	 */
	boolean done = true;

	String resultCache = "";

	String uid = "";
	String cityName = "";
	String tagId_ = "";
	String order_ = "all";

	String resultQaa = "";
	/**
	 * One-based page number. Refresh and reload set it to 1, load-more adds 1, and a failed
	 * load-more steps it back so the same page is requested again.
	 */
	int pagenow = 1;
	GuideApi fanApi = null;

	QaaParse mQaaParse = null;

	CryptoUtils mEncryptCache = null;
	DetailCache mDetailCache = null;

	File fileQaa = null;

	/**
	 * Set through judgeRestartOrNot; a value of 1 makes onStart skip its tag-change check.
	 */
	int restartCode = 0;

	Context mContext = null;

	String toastStr = "";

	Animation mInRightAnimation = null;

	ArrayList<View> mHeadView = new ArrayList<View>();
	
	private CountDownTimer cdtDrafts = null;
	private int tickCount = 0;

	/**
	 * Decides whether failure message 3 shows the load-failed view (false) or keeps the current
	 * list visible (true).
	 */
	private boolean haveCache = false;
	
	private EmojiCodec mFanEmojiUtil = null;
	
	/**
	 * Set only by the three-argument constructor; when true, tagId_ and cityName keep the
	 * constructor values and are not overwritten from preferences.
	 */
	private boolean isWebIntent = false;
	
	private HomeUtil mHomepageUtil = null;

	/**
	 * Set in onDetach before fields are released, so handler messages that arrive later are
	 * dropped.
	 */
	private boolean isDetach_ = false;

	SQLiteDatabase db;

	SharedPreferences sp;

	RelativeLayout relativeLayout_titleBar;
	
	private CountDownTimer cdt = null;
	
	/**
	 * Draft rows for the current uid; index i pairs with mHeadView.get(i) as built by addDrafts.
	 */
	private ArrayList<Info> listDrafts;	

	public QaaFragmentAll() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		// onCreate runs before onCreateView, so all helpers below exist before initial anchors
		// animPop. mDetailCache is created before the EmojiCodec and HomeUtil that take it, and
		// HomeUtil before the GuideApi built on it.
		mContext = getActivity();
		sp = mContext.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		
		db = LocalDatabaseUtil.getDatabase(mContext);
		
		mInRightAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.in_from_right);
		mEncryptCache = new CryptoUtils(CACHE_KEY);	
		mDetailCache = new DetailCache(null);
		mFanEmojiUtil = new EmojiCodec(mDetailCache);
		mHomepageUtil = new HomeUtil(mDetailCache, mEncryptCache);
		fanApi = new GuideApi(mHomepageUtil);
		mQaaParse = new QaaParse();
		animPop = new AnimPopupWindow(mContext);
		animPop.showLoadingAnimation();

	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

		return super.onCreateAnimation(transit, enter, nextAnim);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		// Views are bound first because the no-cache path in judgeCacheExistOrNot calls
		// setRefreshing, and getDataFromNet changes relativeLayout_plList_loadFailed.
		View view = inflater.inflate(R.layout.qaa_fragment_all, null);

		initSwipeRefresh(view);
		relativeLayout_plList_loadFailed = (RelativeLayout) view.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) view.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(qaaListener);
		initial(view);

		if (!isWebIntent) {
			tv_qaa_cityName_.setText(sp.getString("city_name", ""));
			
			tagId_ = sp.getString("city_tagid", "");
		} else {
			tv_qaa_cityName_.setText(cityName);
		}
		
		uid = sp.getString(PrefKeys.KEY_UID, "");
		judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache, checkNetwork(), order_, tagId_, pagenow, uid);
		
		return view;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment.
	 * Every branch falls through to resetting qaa_area_all to 0, including the empty branches.
	 */
	android.os.Handler handler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (isDetach_) {
				return;
			}

			// Code 1: a network page parsed with code 1 or -2; infoQaa is non-null because the
			// worker checks it before posting.
			if (msg.what == 1) {
				doInHandler(infoQaa);

				if (callback != null) {
					callback.setFragment(21110, null);
				}

				if (animPop != null) {
					animPop.dismiss();
					done = false;

				}
			} else if (msg.what == 91109) {
				if (dialogErrorService == null) {
					dialogErrorService = AppUtil.createServiceErrorDialog(
							mContext, serviceCode, serviceMsg);
				} else {

					boolean isShow = AppUtil.showServiceErrorToast(mContext,
							serviceCode);
					try {

						if (isShow) {
							dialogErrorService.show();
						} else {
							dialogErrorService.dismiss();
						}

					} catch (Exception e) {
					}
				}
			}

			else if (msg.what == 2) {
				// Code 2: a cache page parsed with code 1 or -2.
				doInHandler(infoQaaCache);

				if (callback != null) {
					callback.setFragment(21110, null);
				}

				if (animPop != null) {
					animPop.dismiss();
					done = false;

				}
			}

			else if (msg.what == 3) {
				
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
				}else {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					lv_qaa_all.setVisibility(View.VISIBLE);
				}

			}

			else if (msg.what == 6066) {
				if (pagenow > 1) {
					pagenow = pagenow - 1;
				}
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.postDelayed(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout_saila.removeFootView();
					}
				}, 1000L);

				if (animPop != null) {
					if (animPop.isShowing()) {
						animPop.dismiss();
						done = false;
					}

				}

			} else if (msg.what == 6) {
				ToastUtil.getInstance().showShortToastBottom("没有更多数据");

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

			}

			else if (msg.what == 7) {

			} else if (msg.what == 8) {

			} else if (msg.what == 9) {
				// No append happens when listAllMore is null, because the worker then passes a
				// null list to the parser.
				if (listAllMore != null) {
					if (listLoadmoreTemp != null) {
						listAllMore.addAll(listLoadmoreTemp);
						listLoadmoreTemp = null;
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

			} else if (msg.what == 17) {

			} else if (msg.what == 18) {

			} else if (msg.what == 19) {
				swipeRefreshLayout_saila.setRefreshing(false);
				if (callback != null) {
					callback.setFragment(21110, null);
				}
			}

			sp.edit().putInt("qaa_area_all", 0).commit();
		}
	};



	TextView tv_qaa_cityName_;
	TextView tv_area_left_qaa;
	TextView tv_area_qaa;
	ImageView img_area_qaa;
	ImageView img_qaa_right_;
	TextView tv_qaa_question;
	TextView tv_empty_view;
	ListView lv_qaa_all;
	RelativeLayout qaa_relative;
	LinearLayout include_tabnavigationFragment;
	RelativeLayout qaa_all;


	View.OnClickListener qaaListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int temp = v.getId();

			// Only the reload button id is handled here; clicks on the other views registered in
			// initial fall through with no action. The failed view stays when there is no network,
			// and getDataFromNet then posts message 3.
			if (temp == R.id.tv_plList_loadAgain) {
				if(checkNetwork()){
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				if (animPop != null) {
					animPop.showAnchored();
				}
				uid = sp.getString(PrefKeys.KEY_UID, "");
				pagenow = 1;
				order_ = "all";
				if (!isWebIntent) {
					tagId_ = sp.getString("city_tagid", "");
				}
				showLoadingFailedViewOrNot(order_);
				getDataFromNet(checkNetwork(), mContext, order_, uid,
						tagId_);	
			}
		}
	};


	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
			checkListDrafts();
        	
			// Re-queries drafts for the current uid first. A click does nothing when there are no
			// drafts or the position is at or past the draft count.
			if (listDrafts == null || listDrafts.size() == 0 || position >= listDrafts.size()) {
				return;
			}
			
			// addDrafts adds one header per draft, and headers take the lowest positions, so any
			// header row opens the drafts list.
			Intent goAskRec = new Intent(mContext, DraftsListActivity.class);
			mContext.startActivity(goAskRec);
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		uid = sp.getString(PrefKeys.KEY_UID, "");
		
		// Draft headers are rebuilt on every start, before the restart check, so they follow the
		// uid just read.
		checkQaaDrafts();   
        
		if (restartCode == 1) {
			return;
		}

		// The cache check reruns only when the preference tag differs from tagId_. With
		// isWebIntent, tagId_ keeps the constructor value, so the check reruns on each start while
		// the two differ.
		if (!tagId_.equals(sp.getString("city_tagid", ""))) {
			if (!isWebIntent) {
				tagId_ = sp.getString("city_tagid", "");
			}
			judgeCacheExistOrNot(fileQaa, getActivity(), mDetailCache, mEncryptCache, checkNetwork(), order_, tagId_, pagenow, uid);
		}
	}


	public boolean checkNetwork() {


		// A new checker is built for each call, so the result reflects the network state at call
		// time.
		NetworkChecker mNetworkChecker = new NetworkChecker(mContext);

		return mNetworkChecker.isNetworkAvailable();


	}

	public void doOnRefreshComplete() {
		if (swipeRefreshLayout_saila != null) {
			swipeRefreshLayout_saila.setRefreshing(false);
		}
	}

	public void judgeRestartOrNot(int restart) {
		restartCode = restart;
	}

	public void setCityName(SharedPreferences sp) {

		
		
		// Guards calls made before onCreateView has bound the city text view.
		if (tv_qaa_cityName_ == null || sp == null) {
			return;
		}
		
		if (!isWebIntent) {
			tv_qaa_cityName_.setText(sp.getString("city_name", ""));
		} else {
			tv_qaa_cityName_.setText(cityName);
		}

		
	}

	/**
	 * Resets order and tag only; no data is fetched here.
	 */
	public void setStandard(SharedPreferences sp) {
		order_ = "all";
		if (!isWebIntent) {

			tagId_ = sp.getString("city_tagid", "");

		}


	}

	private void initial(View view) {
		
		relativeLayout_titleBar = (RelativeLayout) view.findViewById(R.id.relativeLayout_titleBar);
		relativeLayout_titleBar.setVisibility(View.GONE);
		
		tv_qaa_cityName_ = (TextView) view
				.findViewById(R.id.tv_qaa_cityName_all);
		tv_area_left_qaa = (TextView) view
				.findViewById(R.id.tv_area_left_qaaAll);
		tv_area_qaa = (TextView) view.findViewById(R.id.tv_area_qaaAll);
		img_area_qaa = (ImageView) view.findViewById(R.id.img_area_qaaAll);
		img_qaa_right_ = (ImageView) view.findViewById(R.id.img_qaa_right_all);
		tv_qaa_question = (TextView) view.findViewById(R.id.tv_qaa_questionAll);
		tv_empty_view = (TextView) view.findViewById(R.id.tv_empty_view);
		lv_qaa_all = (ListView) view.findViewById(R.id.lv_qaa_all);
		qaa_relative = (RelativeLayout) view.findViewById(R.id.qaa_relative);
		include_tabnavigationFragment = (LinearLayout) view
				.findViewById(R.id.include_tabnavigationFragment);

		qaa_all = (RelativeLayout) view.findViewById(R.id.qaa_all);
		
		// Anchors the loading popup, created in onCreate, below the city name inside qaa_all.
		animPop.showBelowAnchorWithTitle(tv_qaa_cityName_, qaa_all);

		tv_area_left_qaa.setOnClickListener(qaaListener);
		tv_area_qaa.setOnClickListener(qaaListener);
		img_area_qaa.setOnClickListener(qaaListener);
		
		tv_qaa_question.setOnClickListener(qaaListener);
		qaa_relative.setOnClickListener(qaaListener);
		lv_qaa_all.setOnItemClickListener(itemListener);
	}


	private void initSwipeRefresh(View view) {

		com.mvc.util.AppUtil mApp = new com.mvc.util.AppUtil(mContext);

		swipeRefreshLayout_saila = (Saila) view
				.findViewById(R.id.swipeRefreshLayout_qaaFragmentAll);

		// Set the scheme colors
		swipeRefreshLayout_saila.setColorScheme(mApp.getBlueColors());

		// Set the CircleProgressView's background color
		swipeRefreshLayout_saila
				.setProgressBackgroundColorSchemeColor(mApp.getWhiteColor());

		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoadMore() {
				uid = sp.getString(PrefKeys.KEY_UID, "");
				pagenow = pagenow + 1;
				// Stores the scroll position before the request so handler message 9 can restore
				// it after appending.
				bottomAll_ = lv_qaa_all.getFirstVisiblePosition();
				loadMoreDataFromNet(checkNetwork(), mContext, order_, uid,
						tagId_, pagenow);
			}
		});

		// Set the on refresh listener for swipe widget
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The refresh work starts one second after the gesture, and the draft headers are
				// rebuilt one second after that.
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {			     
						
						swipeRefreshLayout_saila.postDelayed(new Runnable() {
							@Override
							public void run() {		
								removeDraftsFromDraftsList();
							    addDrafts(mContext);
							}		
						}, 1000L);		
						
						// Re-enables load-more, which handler message 6 disables once the last
						// page is reached.
						swipeRefreshLayout_saila.canBeLoadingMore(true);
						if (checkNetwork()) {							
							uid = sp.getString(PrefKeys.KEY_UID, "");
							pagenow = 1;
							if (!isWebIntent) {
								tagId_ = sp.getString("city_tagid", "");
							}
							
							getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
						} else {
							ToastUtil.getInstance().showNoNetworkToast();

							// Without a network connection, the refresh indicator is stopped one
							// more second later and no request is made.
							swipeRefreshLayout_saila.postDelayed(new Runnable() {
								
										public void run() {						
											swipeRefreshLayout_saila.setRefreshing(false);
										}
									}, 1000L);
						}
					}
				}, 1000L);
			}
		});
		
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}


	/**
	 * The parameters shadow the fields of the same names, so the cache key and request use the
	 * values passed in. Example: tag "12" on page 1 looks up getLookFile("12all", "1", "qaa"), the
	 * same key makeCache_ writes when order is "all".
	 */
	public void judgeCacheExistOrNot(final File fileQaa_,
			final Context context,final DetailCache mDetailCache,final CryptoUtils mEncryptCache, boolean netState,
			String order_,String tagId_, int pagenow,String uid) {

		final File fileNow = mDetailCache
				.getLookFile((tagId_ + "all"), "" + pagenow, "qaa");
		if (fileNow.exists()) {
			haveCache = true;
			
			getDataFromCache(fileNow, context, "all", mDetailCache, mEncryptCache);
			
		} else {



			// Without cache, the list still showing the previous tag is emptied and the spinner is
			// started before the network request.
			if(listAllT != null){
				listAllT.clear();
			}
            if(adapterAll != null){
			     adapterAll.notifyDataSetChanged();
            }

			haveCache = false;
			
			swipeRefreshLayout_saila.setRefreshing(true);
			
			getDataFromNet(netState, context, "all", uid, tagId_);
		}

	}


	/**
	 * Runs on a new thread: reads the file's first line, decrypts it and parses it. Code 1 or -2
	 * posts message 2, and code 0 only notifies the callback from this thread. An empty decrypt
	 * result or a null parse posts nothing, so the popup is left as it is.
	 */
	private void getDataFromCache(final File fileCache_,
			final Context context_, final String order_temp,final DetailCache mDetailCache,final CryptoUtils mEncryptCache) {
		new Thread() {
			public void run() {

				resultCache = mDetailCache.readFirstLine(fileCache_);

				resultCache = mEncryptCache.desCbcDecrypt(
						CACHE_KEY, resultCache);
				if (!"".equals(resultCache) && resultCache != null) {
					if(mQaaParse == null){
						mQaaParse = new QaaParse();
					}
					infoQaaCache = mQaaParse.parseTagDetail(resultCache,
							order_temp, mFanEmojiUtil);

					if (infoQaaCache == null) {
						return;
					}

					if (infoQaaCache.getCode() == 0) {
						if (callback != null) {
							callback.setFragment(21110, null);
						}
					} else if (infoQaaCache.getCode() == 1) {
						handler.sendEmptyMessage(2);
					} else if (infoQaaCache.getCode() == -2) {
						// Code -2 parses the same string again before posting message 2, as the
						// network path does.
						infoQaaCache = mQaaParse.parseTagDetail(resultCache,
								order_temp, mFanEmojiUtil);

						handler.sendEmptyMessage(2);

					}

				}

			}
		}.start();

	}


	private void getDataFromNet(final boolean netState_, final Context mcontext,
			final String orderTemp, final String uidTemp,
			final String cityTemp) {
		
		// Starts the four-second fallback that stops the refresh indicator if no result message
		// arrives.
		forBugCdt();
		
		if(checkNetwork()){
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		}
		
		// No network posts failure 3 with an empty toast text and shows the no-network toast. An
		// empty city tag posts 3 without any toast.
		if (!netState_) {
			toastStr = "";
			handler.sendEmptyMessage(3);

			ToastUtil.getInstance().showNoNetworkToast();

		} else {
			if ("".equals(cityTemp) || cityTemp == null) {
				toastStr = "";
				handler.sendEmptyMessage(3);

			} else {
				if(fanApi == null){
					fanApi = new GuideApi(mHomepageUtil);
				}
				if(mQaaParse == null){
					mQaaParse = new QaaParse();
				}
				
				Runnable runnableQaa = new Runnable() {

					@Override
					public void run() {

						try {
							// Reset before each request so message 91109 never reports a previous
							// request's service code or message.
							resultQaa = "";
							serviceCode = "";
							serviceMsg = "";
							// up to three attempts until a non-empty response arrives
							for (int i = 0; i < 3; i++) {
								if ("".equals(resultQaa) || resultQaa == null) {
									// pagenow is read from the field when the thread runs, not
									// captured when the request was started.
									resultQaa = fanApi.getQList(orderTemp,
											cityTemp, uidTemp, "" + pagenow);
								} else {
									break;
								}
							}

							// After three empty responses, 91109 is posted with the empty service
							// code, followed by failure 3.
							if ("".equals(resultQaa) || resultQaa == null) {
								toastStr = "";
								handler.sendEmptyMessage(91109);
								handler.sendEmptyMessage(3);
								return;
							}

							infoQaa = mQaaParse.parseTagDetail(resultQaa,
									orderTemp, mFanEmojiUtil);

							if (infoQaa == null) {
								// This text reaches getRefreshComplete through message 3 and is
								// shown as a toast.
								toastStr = "infoQaa=null";
								handler.sendEmptyMessage(3);

								return;
							}
							
							serviceCode= "" + infoQaa.getCode();
							serviceMsg = infoQaa.getMessage();
							
							handler.sendEmptyMessage(91109);

							if (infoQaa.getCode() == 0) {
								handler.sendEmptyMessage(3);

							} else if (infoQaa.getCode() == 1) {
								// Message 1 is posted before the response is written to cache, so
								// the list can update while the file is still being written.
								handler.sendEmptyMessage(1);

								makeCache_(fileQaa, resultQaa, cityTemp, ""
										+ pagenow, orderTemp, mEncryptCache,
										mDetailCache);
							} else if (infoQaa.getCode() == -2) {

								infoQaa = mQaaParse.parseTagDetail(resultQaa,
										orderTemp, mFanEmojiUtil);

								handler.sendEmptyMessage(1);

								makeCache_(fileQaa, resultQaa, cityTemp, ""
										+ pagenow, orderTemp, mEncryptCache,
										mDetailCache);

							} else {
								toastStr = "";
								handler.sendEmptyMessage(3);

							}

						} catch (Exception e) {
							toastStr = "";
							handler.sendEmptyMessage(3);
						}

					}
				};

				new Thread(runnableQaa).start();

			}

		}

	}

	/**
	 * Unlike getDataFromNet, the page is passed in and captured as pagenow_. Missing network or an
	 * empty tag steps pagenow back through forNoNetwort on the calling thread.
	 */
	private void loadMoreDataFromNet(final boolean netState_,
			final Context mcontext, final String orderTemp,
			final String uidTemp, final String cityTemp, final int pagenow_) {
		if (!netState_) {
			
			forNoNetwort();
			ToastUtil.getInstance().showNoNetworkToast();

		} else {
			if ("".equals(cityTemp) || cityTemp == null) {
				
				forNoNetwort();

			} else {
				if(fanApi == null){
					fanApi = new GuideApi(mHomepageUtil);
				}
				if(mQaaParse == null){
					mQaaParse = new QaaParse();
				}

				Runnable runnableQaa = new Runnable() {

					@Override
					public void run() {
						String result = "";
						try {
							for (int i = 0; i < 3; i++) {

								if ("".equals(result) || result == null) {

									result = fanApi.getQList(orderTemp,
											cityTemp, uidTemp, ""
													+ pagenow_);

								} else {
									break;
								}
							}

							if ("".equals(result) || result == null) {

								handler.sendEmptyMessage(6066);
								
								RefreshComplete_(orderTemp);

								return;
							}
							infoLoadmore = null;
							// A target list is created only when earlier items exist to append to.
							// It is published through listLoadmoreTemp before the code is checked,
							// and handler message 9 consumes it.
							List<Info> listTemp = listAllMore == null ? null : new ArrayList<Info>();
							infoLoadmore = mQaaParse.parseQuestionList(result,
									orderTemp, listTemp, mFanEmojiUtil);
							listLoadmoreTemp = listTemp;

							if (infoLoadmore == null) {

								handler.sendEmptyMessage(6066);
								
								RefreshComplete_(orderTemp);

								return;
							}
							// Code 1 leads to message 9 for order "all"; code 3 means the end of
							// the list (message 6); any other code is handled as a failure.
							if (infoLoadmore.getCode() == 1) {
								loadmoreWidget(orderTemp);

							} else if (infoLoadmore.getCode() == 3) {
								handler.sendEmptyMessage(6);

							} else {
								handler.sendEmptyMessage(6066);
								
								RefreshComplete_(orderTemp);

							}

						} catch (Exception e) {
							handler.sendEmptyMessage(6066);
							RefreshComplete_(orderTemp);
						}

					}
				};

				new Thread(runnableQaa).start();

			}

		}

	}

	/**
	 * The response is stored encrypted under the city plus order key and the page string. fileQaa,
	 * if set, is deleted recursively first.
	 */
	private void makeCache_(File fileQaa, String result, String city_temp,
			String pagenow, String order_temp, CryptoUtils mEncryptCache,
			DetailCache mDetailCache) {

		if (fileQaa != null) {
			ArticleHtmlUtil.deleteRecursive(fileQaa);
		}
		String resultEncrypt = mEncryptCache.desCbcEncrypt(
				CACHE_KEY, result);

		mDetailCache.writeLookFile(resultEncrypt, city_temp + order_temp + "",
				pagenow, "qaa");
	}

	/**
	 * infoTemp is non-null because both posting paths check their parse result before sending.
	 * Only order "all" replaces the lists; any other order reuses the current adapterCode.
	 */
	private void doInHandler(Info infoTemp) {


		if ("all".equals(order_)) {
			listAll = infoTemp.getListInfo();
			listAllMore = listAll;

			adapterCode = 3;
			
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
			lv_qaa_all.setVisibility(View.VISIBLE);

		} else if ("zan".equals(order_)) {
		}

		doAdapter(adapterCode);

	}

	/**
	 * An empty list shows the empty view and clears the displayed rows. A non-empty list builds a
	 * new adapter each time, which resets the scroll position.
	 */
	private void doAdapter(int code) {

		if (code == 3) {
			if (listAll == null || listAll.size() == 0) {
				tv_empty_view.setVisibility(View.VISIBLE);
				if(listAllT != null){
					listAllT.clear();
				}
                if(adapterAll != null){
				     adapterAll.notifyDataSetChanged();
                }
				getRefreshComplete("all", "");

			} else {
				tv_empty_view.setVisibility(View.GONE);

				listAllT = listAll;
				adapterAll = new QaaFragmentAdapter(mContext, listAllT,
						code, 1);
				lv_qaa_all.setAdapter(adapterAll);

				if (callback != null) {
					callback.setFragment(21110, null);
				}
				getRefreshComplete("all", "");
			}

		}

	}

	/**
	 * Messages 7 and 8 have empty handler branches and only reach the shared preference reset.
	 */
	private void loadmoreWidget(String order_temp) {
	
		if ("".equals(order_temp) || order_temp == null) {

			handler.sendEmptyMessage(7);
		} else {
			if ("zan".equals(order_temp)) {
				handler.sendEmptyMessage(8);
			} else if ("all".equals(order_temp)) {
				handler.sendEmptyMessage(9);

			}
		}
	}

	/**
	 * Used when opened from a web link: the tag and city name given here take precedence over
	 * preferences.
	 */
	public QaaFragmentAll(boolean isWebIntent, String tagId, String cityName) {
		this.isWebIntent  = isWebIntent;
		this.tagId_ = tagId;
		this.cityName = cityName;
	}

	FragmentCallback callback;

	/**
	 * Stores the callback and notifies it right away with the same code that the handler sends
	 * after each load.
	 */
	public void doQaaCallback(FragmentCallback callback) {

		this.callback = callback;

		if (callback != null) {
			callback.setFragment(21110, null);
		}

	}

	AnimPopupWindow animPop;
	


	public AnimPopupWindow getpop() {
		return animPop;
	}

	/**
	 * The order condition holds only for "all", so only that order stops the refresh indicator;
	 * the toast appears only for non-empty text.
	 */
	private void getRefreshComplete(String order_temp_, String toastStr) {
		if (!"".equals(order_temp_) && order_temp_ != null && !"zan".equals(order_temp_) && "all".equals(order_temp_)) {
			swipeRefreshLayout_saila.setRefreshing(false);
		}

		if (!"".equals(toastStr) && toastStr != null) {
			ToastUtil.getInstance().showShortToastBottom(toastStr);
		}
	}
	
	
	/**
	 * Maps the order to handler codes 17, 18 or 19; of these, only 19 has handler work.
	 */
	private void RefreshComplete_(String order_temp_) {
		if ("".equals(order_temp_) || order_temp_ == null) {
			handler.sendEmptyMessage(17);
		} else {
			if ("zan".equals(order_temp_)) {
				handler.sendEmptyMessage(18);
			} else if ("all".equals(order_temp_)) {
				handler.sendEmptyMessage(19);

			}
		}
	}

	@Override
	public void onDetach() {
		// The flag is set before releasing so the handler ignores messages posted by still-running
		// worker threads.
		isDetach_ = true;
		super.onDetach();
		releaseInFragment();
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			if (animPop != null) {
				animPop.dismiss();
			}
		} else {
			// Re-shows the popup only while no load has finished yet.
			if (done) {
				animPop.showAnchored();
			}
		}
	}

	@Override
	public String onLoad() {
		// Formats the current time in the default locale and time zone, for example "03月07日
		// 14:05".
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		java.util.Date now = new java.util.Date(System.currentTimeMillis());
		String str = sdf.format(now);
		return str;
	}

	@Override
	public void onPause() {
		super.onPause();

		if (animPop != null) {
			animPop.dismiss();
		}
	}


	private void showLoadingFailedViewOrNot(String showWhichList) {
		// Also sets order_ as a side effect, which later handler code and requests read.
		this.order_ = showWhichList;

		if (listAllT == null || listAllT.size() == 0 || adapterAll == null) {
			haveCache = false;
		} else {
			haveCache = true;
		}
	}

	@Override
	public void releaseInFragment() {
		

		if (adapterAll != null) {
			adapterAll.release();
			adapterAll = null;
		}

		if (uidList != null) {
			uidList.clear();
			uidList = null;
		}

		// Because listAll, listAllT and listAllMore are normally the same instance, clearing
		// listAll already empties the other two.
		if (listAll != null) {
			listAll.clear();
			listAll = null;
		}

		if (listAllT != null) {
			listAllT.clear();
			listAllT = null;
		}

		if (listAllMore != null) {
			listAllMore.clear();
			listAllMore = null;
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}


		infoQaa = null;
		infoQaaCache = null;
		infoLoadmore = null;

		resultQaa = null;

		serviceMsg = null;

		if (animPop != null) {
			animPop.dismiss();
			animPop = null;
		}

		
		
		sp = null;

		fanApi = null;

		mEncryptCache = null;
		mDetailCache = null;
		mHomepageUtil = null;

		mFanEmojiUtil = null;
		fileQaa = null;
		mContext = null;

		callback = null;

		toastStr = null;

		if (mInRightAnimation != null) {
			mInRightAnimation.cancel();
			mInRightAnimation = null;
		}
		
		if (cdt != null) {
    		cdt.cancel();
    		cdt = null;
    	}
		
		if (listDrafts != null) {
			listDrafts.clear();
			listDrafts = null;
		}
		
		if (mHeadView != null) {
			mHeadView.clear();
			mHeadView = null;
		}
		
		if (cdtDrafts != null) {
			cdtDrafts.cancel();
			cdtDrafts = null;
		}
		
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.cancel();
			} 	
			dialog = null;
		}
	}
	
	
	private void forNoNetwort() {

		// Steps the page back like message 6066, but runs directly on the calling thread instead
		// of through the handler.
		if (pagenow > 1) {
			pagenow = pagenow - 1;
		}
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);

		swipeRefreshLayout_saila.postDelayed(new Runnable() {

			public void run() {
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000L);
	}
	
	// stops the refresh indicator after four seconds in case no result arrives
	private void forBugCdt() {
		
		// Cancels the previous timer so that each request restarts the four-second window.
		if (cdt != null) {
     		cdt.cancel();
     		cdt = null;
     	}
		cdt = new CountDownTimer(4000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
			}
			
			@Override
			public void onFinish() {
				if (swipeRefreshLayout_saila != null) {
			       swipeRefreshLayout_saila.setRefreshing(false);			       
		        }
			}
		}.start();
		
	}

	/*********************     草稿功能    ************************/
	
	private void checkListDrafts() {
		// Replaces listDrafts with the drafts of type "qaa" for the current uid from the drafts
		// header table.
		listDrafts = LocalDatabaseUtil.getDraftsByType(db, "tb_drafts_headview", "qaa", uid);	
	}
	
	
	public void addDrafts(Context context) {
      

        checkListDrafts();
	
        
        if (listDrafts != null && listDrafts.size() != 0) {
	        
	        // mHeadView is cleared here, so the headers from the previous build must already have
	        // been removed from the list; callers run removeDraftsFromDraftsList first.
	        mHeadView.clear();
	        for (int i = 0; i < listDrafts.size(); i++) {
	        	
		       View headView = LayoutInflater.from(context).inflate(R.layout.drafts_layout,null);	
           
               TextView tv_drafts_title = (TextView) headView.findViewById(R.id.tv_drafts_title);	               
               // Every header shows the same reply-failed text, whatever the draft contains.
               tv_drafts_title.setText(context.getString(R.string.drafts_qaa_reply_fail));
               		
              mHeadView.add(headView);		

              lv_qaa_all.addHeaderView(mHeadView.get(i));
          }   
	   }  	
	}  
	
	
	public void removeDrafts() {
		
		// Re-queries before removing, so the loop count comes from the fresh query while the views
		// come from mHeadView as built by the last addDrafts; the two must have matching indices.
		checkListDrafts();
		
		if (listDrafts == null || listDrafts.size() == 0) {		
			return;
		}
		
		for (int i = 0; i < listDrafts.size(); i++) {
    		lv_qaa_all.removeHeaderView(mHeadView.get(i));
		}
	}

	public void removeDraftsFromDraftsList() {
		
		
		// Uses listDrafts from the last query without re-querying, so the count matches the
		// headers added by the last addDrafts.
		if (listDrafts == null || listDrafts.size() == 0) {		
			return;
		}
		

		for (int i = 0; i < listDrafts.size(); i++) {
    		lv_qaa_all.removeHeaderView(mHeadView.get(i));
		}
		
	}

	private void checkQaaDrafts() {

		
        // When a draft update is pending, preferences are polled once per second for up to 20
        // seconds. The headers are rebuilt as soon as KEY_DRAFTS_UPDATED is "1", and the pending
        // flag is cleared either then or at the end.
        if (sp.getInt(PrefKeys.KEY_QAA_DRAFTS_PENDING, 0) == 1) {
        	
        	if (cdtDrafts != null) {
        		cdtDrafts.cancel();
        	}
        	        
	         cdtDrafts =  new CountDownTimer(20000, 1000) {				
				 @Override
				 public void onTick(long millisUntilFinished) {
					
					 if ("1".equals(sp.getString(PrefKeys.KEY_DRAFTS_UPDATED, "0"))) {
			        
				         removeDraftsFromDraftsList();	 
				 	
					     addDrafts(mContext);
					  
					     cdtDrafts.cancel();
					     sp.edit().putInt(PrefKeys.KEY_QAA_DRAFTS_PENDING, 0).commit();
			         }
					 
					 // Counted on each tick but not read anywhere in this class.
					 tickCount++;
				 }
					
				 @Override
				 public void onFinish() {
					
					 if ("1".equals(sp.getString(PrefKeys.KEY_DRAFTS_UPDATED, "0"))) {
						 
						removeDraftsFromDraftsList();		         
				        addDrafts(mContext);						  
			        }
					 
					 sp.edit().putInt(PrefKeys.KEY_QAA_DRAFTS_PENDING, 0).commit();
				 }
			}.start();
       }
	  
	    // Runs whether or not a timer was started, so the headers are rebuilt at once and again if
	    // an update arrives later.
	    removeDraftsFromDraftsList();		         
        addDrafts(mContext);		    
	}

	public void checkDraftsWhileChangeUid(Context context) {
		uid = sp.getString(PrefKeys.KEY_UID, "");
		// Removal uses the draft list of the previous uid, and addDrafts then queries the drafts
		// of the new uid.
		removeDraftsFromDraftsList();
		addDrafts(context);	
	}

}
