/*
 * Shows one question topic: a header with the topic's name, description, image and parent/child
 * labels, above a list of its questions. The first page comes from an encrypted file cache when a
 * cache file exists, otherwise from the network. Pull-to-refresh reloads page 1 from the network,
 * and load-more fetches the next page. Fetching and parsing run on plain background threads that
 * store results in fields and post message codes to `handler`, which updates the views on the main
 * thread. A floating new-question button slides away while the list scrolls down and comes back
 * when it scrolls up.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.QaaGambitFatherAndChildActivity;
import com.seldavio.cn.activity.QaaNewQuestionDesActivity2;
import com.seldavio.cn.adapter.QaaFragmentAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@TargetApi(9)
public class QaaFragmentGambitAll extends FanOptimizeBaseFragment implements QaaFragmentAdapter.QaaAdapterCallback {

	ListView lv_qaa_all;
	QaaFragmentAdapter adapterAll = null;
	/**
	 * Only the value 3 has a case in doAdapter; doInHandler sets it before calling doAdapter.
	 */
	int adapterCode = 1;
	private Handler mHandler = null;
	List<Info> uidList = null;
	/**
	 * listAll holds the latest first-page list; doInHandler also stores the same reference in
	 * listAllMore, which is handed to parseQaaLoadmore. listAllT is the list given to the adapter.
	 */
	List<Info> listAll = null;
	List<Info> listAllT = null;
	List<Info> listAllMore = null;

	// --------headView--------

	View mHeadView;
	TextView tv_gambit_name, tv_gambit_describe;
	ImageView img_gambit_top;
	TextView tv_gambit_parentRight, tv_gambit_childRight;
	
	
	/**
	 * First visible list position saved just before a load-more request; message 9 scrolls back to
	 * it after the adapter is notified.
	 */
	int bottomAll_ = 0;

	// ---------------------

	Info infoQaa = null;
	/**
	 * Written by the cache-reading thread before it posts message 2; read by the handler and by
	 * the new-question button when infoQaa is still null.
	 */
	Info infoQaaCache = null;
	Info infoLoadmore = null;

	String uid = "";
	String cityName = "";
	/**
	 * Topic id read from the "qaa_id_gambit" preference; an empty value makes both network loaders
	 * report failure without a request.
	 */
	String tagId_ = "";
	String order_ = "all";

	String resultQaa = "";

	/**
	 * 1-based page number. The load listener increments it before a load-more request, refresh and
	 * "load again" reset it to 1, and restorePage steps it back after a failed load-more.
	 */
	int pagenow = 1;

	FanApi fanApi = null;
	FanParse fanParse = null;

	EncryptCache mEncryptCache = null;
	DetailCache mDetailCache = null;

	File fileQaa = null;

	int restartCode = 0;

	Context mContext = null;

	/**
	 * Set by background threads just before they send message 3, then shown as a toast by
	 * getRefreshComplete on the main thread; an empty string means no toast.
	 */
	String toastStr = "";
	SharedPreferences sp;

	FragmentCallback callback;
	TextView tv_qaa_cityName_;
	TextView tv_area_left_qaa, tv_area_qaa, tv_qaa_question;
	ImageView img_area_qaa, img_qaa_right_;
	TextView tv_standard_qaaFragment, tv_best_qaaFragment,
			tv_all_qaaFragment;
	TextView tv_standard1_qaaFragment, tv_best1_qaaFragment,
			tv_all1_qaaFragment;
	RelativeLayout qaa_relative;
	SQLiteDatabase db;
	private String shareUrl = "";  //分享url
	private String shareImgUrl = "";  //分享图标
	private String shareTitle = "";  //分享标题
	private String tag_dcp_ = "";  //分享内容
	private String is_parent_ = "";    // 父话题标签
	private String is_child_ = "";    //子话题标签
	View view = null;
	
	RelativeLayout relativeLayout_titleBar;
	LinearLayout include_tabnavigationFragment;
	
	RelativeLayout qaa_father,qaa_son;
	
	private RelativeLayout relativeLayout_plList_loadFailed;
	private TextView tv_plList_loadAgain;
	
	View mTabNabigation;
	
	
	TextView add_new_qst;
	Animation animIn,animOut;
	/**
	 * Each flag is true while its animation runs, so the scroll listeners do not restart an
	 * animation that is already in progress.
	 */
	boolean isAnimInShow = false;
	boolean isAnimOutShow = false;
	
	
	/**
	 * The registered callback receives the parsed topic and its share URL each time message 1 or 2
	 * is handled.
	 */
	public void setGetShareDataBack(GetShareDataAll shareCallback){
		this.shareCallback = shareCallback;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sp = mContext.getSharedPreferences(
				Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		// Opens the database that getUid later queries for the logged-in user.
		db =FanDBOperator.initializeDB(mContext);
		
		// The same key literal is passed to decode in getDataFromCache and to encode in
		// makeCache_; all three must match, or cached pages cannot be decoded.
		mEncryptCache = new EncryptCache("20141230");
		mDetailCache = new DetailCache(mContext);
		mFanEmojiUtil = new FanEmojiUtil(mContext);
		
		// animIn moves the button down by one btn_hight over 300 ms. Its end listener then sets
		// the button to GONE, so the button only looks hidden once the slide has finished.
		animIn = new TranslateAnimation(0, 0, 0, mContext.getResources().getDimension(R.dimen.btn_hight));
		animIn.setDuration(300);
		// animOut is the reverse slide, from btn_hight back to 0. Its start listener makes the
		// button VISIBLE first so the slide can be seen.
		animOut = new TranslateAnimation(0, 0, mContext.getResources().getDimension(R.dimen.btn_hight),0 );
		animOut.setDuration(300);
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		 view = inflater.inflate(R.layout.qaa_fragment_all,
				null);
		
		// The swipe layout and every view must exist before judgeCacheExistOrNot runs, because
		// showAnimat and the handler messages use them. The `view` field is assigned above for
		// showAnimat.
		initSwipeRefresh(view);
		initial(view, inflater);
		
		tv_qaa_cityName_.setText(sp.getString("city_name", ""));
		// tagId_ and, through getUid, uid must be set before the first load, because both are part
		// of the cache key and the request.
		tagId_ = sp.getString("qaa_id_gambit", "");
		
		getUid();

		// 进入相应的区时，先判断是否有本地缓存，如果没有，走网络；如果有，走本地缓存！
		judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache,
				checkNetwork(), order_, tagId_, pagenow, uid);
		return view;
	}

	
	@Override
	public void onStart() {
		super.onStart();
		// Redraws the list each time the fragment becomes visible again, for example after coming
		// back from a question or login screen.
		changeTag();
		
		
		if (restartCode == 1) {

		}
	}

	
	public void changeTag(){
		if(adapterAll != null){
			adapterAll.notifyDataSetChanged();
		}
	}
	
	private void initial(View v, LayoutInflater inflater) {
 
		
		//--------------------------加载失败-----------------------------//
        relativeLayout_plList_loadFailed = (RelativeLayout)v.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView)v.findViewById(R.id.tv_plList_loadAgain);
        // The retry button sits inside the failure panel, which messages -2 and 3 show and
        // messages 1 and 2 hide.
        tv_plList_loadAgain.setOnClickListener(qaaListener);
        
		mHeadView = inflater.inflate(R.layout.gambit_head_layout, null);
		tv_gambit_parentRight = (TextView) mHeadView.findViewById(R.id.tv_gambit_parentRight);
		tv_gambit_childRight = (TextView) mHeadView.findViewById(R.id.tv_gambit_childRight);
		tv_gambit_name = (TextView) mHeadView.findViewById(R.id.tv_gambit_name);
		tv_gambit_describe = (TextView) mHeadView.findViewById(R.id.tv_gambit_describe);
		img_gambit_top = (ImageView) mHeadView.findViewById(R.id.img_gambit_top);
		qaa_father = (RelativeLayout) mHeadView.findViewById(R.id.qaa_father);
		qaa_son = (RelativeLayout) mHeadView.findViewById(R.id.qaa_son);
		
		mTabNabigation = inflater.inflate(R.layout.gambit_tab_navigation, null);
		
		relativeLayout_titleBar = (RelativeLayout) v.findViewById(R.id.relativeLayout_titleBar);
		relativeLayout_titleBar.setVisibility(View.GONE);
		tv_qaa_cityName_ = (TextView) v.findViewById(R.id.tv_qaa_cityName_all);
		tv_area_left_qaa = (TextView) v.findViewById(R.id.tv_area_left_qaaAll);
		tv_area_qaa = (TextView) v.findViewById(R.id.tv_area_qaaAll);
		img_area_qaa = (ImageView) v.findViewById(R.id.img_area_qaaAll);
		img_qaa_right_ = (ImageView) v.findViewById(R.id.img_qaa_right_all);
		tv_qaa_question = (TextView) v.findViewById(R.id.tv_qaa_questionAll);
		tv_standard_qaaFragment = (TextView) v.findViewById(R.id.tv_standard_qaaFragment);
		tv_best_qaaFragment = (TextView) v.findViewById(R.id.tv_best_qaaFragment);
		tv_all_qaaFragment = (TextView) v.findViewById(R.id.tv_all_qaaFragment);
		tv_standard1_qaaFragment = (TextView) v.findViewById(R.id.tv_standard1_qaaFragment);
		tv_best1_qaaFragment = (TextView) v.findViewById(R.id.tv_best1_qaaFragment);
		tv_all1_qaaFragment = (TextView) v.findViewById(R.id.tv_all1_qaaFragment);
		qaa_relative = (RelativeLayout) v.findViewById(R.id.qaa_relative);
		
		add_new_qst = (TextView) v.findViewById(R.id.qaa_btn);

		
		lv_qaa_all = (ListView) v.findViewById(R.id.lv_qaa_all);
		// Adding the header shifts the list positions: position 0 is the topic header and the
		// questions start at position 1.
		lv_qaa_all.addHeaderView(mHeadView);
		
		include_tabnavigationFragment =(LinearLayout) v.findViewById(R.id.include_tabnavigationFragment);
	
		add_new_qst.setOnClickListener(qaaListener);
		tv_area_left_qaa.setOnClickListener(qaaListener);
		tv_area_qaa.setOnClickListener(qaaListener);
		img_area_qaa.setOnClickListener(qaaListener);
		tv_qaa_question.setOnClickListener(qaaListener);
		qaa_father.setOnClickListener(qaaListener);
		qaa_son.setOnClickListener(qaaListener);
		tv_gambit_parentRight.setOnClickListener(qaaListener);
		tv_gambit_childRight.setOnClickListener(qaaListener);
		tv_standard_qaaFragment.setOnClickListener(qaaListener);
		tv_best_qaaFragment.setOnClickListener(qaaListener);
		tv_all_qaaFragment.setOnClickListener(qaaListener);
		
		setListViewRefresh(lv_qaa_all);
		animIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				isAnimInShow = true;
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Setting GONE here, rather than when the animation starts, is what the scroll
				// listeners test to choose the next animation.
				add_new_qst.setVisibility(View.GONE);
				isAnimInShow = false;
				
			}
		});
		animOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				add_new_qst.setVisibility(View.VISIBLE);
				isAnimOutShow = true;
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				isAnimOutShow = false;
				
			}
		});
		
	}
	
	
	/**
	 * Tracks the previous first visible position in `item`. A larger index means the list moved
	 * down, so the button slides out; a smaller index means it moved up, so the button slides
	 * back. The opposite flag is cleared so that a reversal can interrupt a running slide.
	 */
	private void setListViewRefresh(ListView mlistView){
		
		mlistView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			int item = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Sends 13 or 14 on every scroll callback, and the handler forwards it to the
				// fragment callback. Here the threshold is past position 1; the Saila scroll
				// listener uses past position 0.
				if(firstVisibleItem > 1){
					handler.sendEmptyMessage(13);
				}else{
					handler.sendEmptyMessage(14);
				}
				// For example, going from item 2 to item 5 starts animIn if the button is visible
				// and no animIn is running, then records 5.
				if (item < firstVisibleItem) {
					isAnimOutShow = false;
					if((add_new_qst.getVisibility() == View.VISIBLE) && (!isAnimInShow)){
						add_new_qst.startAnimation(animIn);
					}
					
					item=firstVisibleItem;
				}
				if (item > firstVisibleItem) {
					isAnimInShow = false;
					if((add_new_qst.getVisibility() == View.GONE) && (!isAnimOutShow)){
						add_new_qst.startAnimation(animOut);
						animOut.start();
					}
					
					item=firstVisibleItem;
				}
				
			}
		});
		
	}
	

	

	
	
	@Override
	public String onLoad(){
		SimpleDateFormat formatter = new SimpleDateFormat ("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = formatter.format(curDate);
		return str;
	}
	

	private void getListView(int code) {

	}

	/**
	 * Both the label and the preferences may be absent; it only updates the label when the view
	 * has been created and sp is non-null.
	 */
	public void setCityName(SharedPreferences sp) {
		if (tv_qaa_cityName_ != null) {
			if (sp != null) {
				tv_qaa_cityName_.setText(sp.getString(
						"city_name", ""));
			}
		}
	}

	private void toastMes(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	public void judgeRestartOrNot(int restartCode) {
		this.restartCode = restartCode;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * background threads use it to get back onto the UI thread. Each message first clears the six
	 * share fields, so messages 1 and 2 refill them before doInHandler reads them.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			shareUrl = "";
			shareTitle = "";
			shareImgUrl = "";
			tag_dcp_ = "";
			is_parent_ = "";
			is_child_ = "";
			
			// Sent by the cache thread when the cached text is empty or decodes to an unusable
			// result. It hides the loading overlay and shows the failure panel.
			if (msg.what == -2) {
				stopAnimat();
				toastMes("数据错误，请刷新重试");
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);

			} else if (msg.what == 1) {
				stopAnimat();
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				// Message 1 carries a fresh network result in infoQaa, and message 2 carries a
				// cached one in infoQaaCache. Both build the share URL from the tag id and pass it
				// to the share callback before the header is filled.
				shareUrl = "http://qa.example/tags/"+infoQaa.getTagId()+".html";
				
				if (shareCallback != null) {
					shareCallback.shareDataAll(infoQaa,shareUrl);
				}
				shareTitle = infoQaa.getTagName();
				shareImgUrl = infoQaa.getTag_img();
				tag_dcp_ = infoQaa.getTag_dcp();
				is_parent_ = infoQaa.getIs_ftag();
				is_child_ = infoQaa.getIs_ctag();
				// doInHandler reads the share fields set just above, so these assignments must
				// come before it.
				doInHandler(infoQaa);
			
				// The new-question button is made visible only after a topic has loaded; its click
				// handler needs infoQaa or infoQaaCache.
				add_new_qst.setVisibility(View.VISIBLE);

			} else if (msg.what == 2) {
				stopAnimat();
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				shareUrl = "http://qa.example/tags/"+infoQaaCache.getTagId()+".html";
				
				if (shareCallback != null) {
					shareCallback.shareDataAll(infoQaaCache,shareUrl);
				}
				shareTitle = infoQaaCache.getTagName();
				shareImgUrl = infoQaaCache.getTag_img();
				tag_dcp_ = infoQaaCache.getTag_dcp();
				is_parent_ = infoQaaCache.getIs_ftag();
				is_child_ = infoQaaCache.getIs_ctag();
				doInHandler(infoQaaCache);
				
				add_new_qst.setVisibility(View.VISIBLE);

			} else if (msg.what == 3) {// 网络故障或无网络提示
				// General failure. It stops both loading indicators, shows the failure panel, and
				// toasts whatever the sending thread left in toastStr.
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);

				getRefreshComplete(order_, toastStr);
			} else if (msg.what == 13) {
				// Tells the host whether the list is scrolled past its top: 13 means scrolled, 14
				// means at the top.
				if (callback != null) {
					callback.setFragment(13, null);
				}
			} else if (msg.what == 14) {
				if (callback != null) {
					callback.setFragment(14, null);
				}
			} else if (msg.what == 6066) {// 停止刷新，稍后移除底部加载视图
				
				// Failed load-more. It stops both indicators and removes the footer one second
				// later.
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.postDelayed(new Runnable() {  
					@Override
					public void run() {
						swipeRefreshLayout_saila.removeFootView();  
					}
				}, 1000);
			} else if (msg.what == 6) {// 刷新无数据
				// The server reported no more data, so load-more is switched off until a refresh
				// turns it back on.
				swipeRefreshLayout_saila.canBeLoadingMore(false);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);

			} else if (msg.what == 7 || msg.what == 8) {

			} else if (msg.what == 9) {
				// Load-more succeeded. The adapter is notified rather than replaced, and the list
				// jumps back to the position recorded in bottomAll_.
				if (listAllMore != null) {
					listAllT = listAllMore;
				}

				lv_qaa_all.requestLayout();

				if (adapterAll != null) {
					adapterAll.notifyDataSetChanged();
				}
				lv_qaa_all.setSelection(bottomAll_);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
			}

			else if (msg.what == 17 || msg.what == 18) {

			} else if (msg.what == 19) {
				swipeRefreshLayout_saila.setRefreshing(false);

			}

			// Every message, including the frequent scroll messages 13 and 14, ends by committing
			// 0 under "qaa_area" synchronously.
			sp.edit().putInt("qaa_area", 0).commit();

		}
	};

	/**
	 * The file and order_ parameters are not used: the cache key is always tagId_ plus "all" and
	 * the page. For example, tag "42" on page 1 looks up key "42all", page "1", folder "qaa",
	 * which is the name makeCache_ writes when order_ is "all".
	 */
	public void judgeCacheExistOrNot(File file, Context context,
			DetailCache mDetailCache, EncryptCache mEncryptCache,
			boolean netWork, String order_, String tagId_, int pagenow,
			String uid) {

		showAnimat();
		String allOrder = "all";
		File fileOfDetailCache = mDetailCache.getFileOfDetailCache(tagId_
				+ allOrder, pagenow + "", "qaa");
		if (fileOfDetailCache.exists()) {
			getDataFromCache(fileOfDetailCache, context, allOrder, mDetailCache,
					mEncryptCache);
		} else {
			// Only the network path shows the pull spinner; the cache path relies on the overlay
			// started above.
			swipeRefreshLayout_saila.setRefreshing(true);
			getDataFromNet(netWork, context, allOrder, uid, tagId_);
		}
	}

	/**
	 * Reads, decodes and parses on a new thread, then reports through a message. Code 1 and code
	 * -2 both lead to message 2, and every other outcome, including a null parse, leads to message
	 * -2.
	 */
	private void getDataFromCache(final File fileQaa, final Context context,
			final String order_, final DetailCache mDetailCache,
			final EncryptCache mEncryptCache) {
		new Thread() {

			@Override
			public void run() {

				String resultCache = mDetailCache.getContentFromFile(fileQaa);
				resultCache = mEncryptCache.decode("20141230", resultCache);

				// decode may return an empty or null string, and either one falls through to
				// message -2.
				if ((!"".equals(resultCache)) && (resultCache != null)) {
					if (fanParse == null) {
						fanParse = new FanParse(context);
					}
					infoQaaCache = null;
					infoQaaCache = fanParse.parseQaa(resultCache, order_, mFanEmojiUtil);
					// A cached response with code 0, or any code other than 1 and -2, sends
					// message -2, which hides the loading overlay and shows the failure view.
					if (infoQaaCache != null && infoQaaCache.getCode() != 0) {
						if (infoQaaCache.getCode() == 1) {   // 请求结果正确！
							handler.sendEmptyMessage(2);
							return;
						} else if (infoQaaCache.getCode() == -2) {   // 接口异常！
							// Code -2 parses the same text again and still displays it as cached
							// data.
							infoQaaCache = fanParse.parseQaa(resultCache,
									order_, mFanEmojiUtil);

							handler.sendEmptyMessage(2);
							return;

						}
					}
				}
				handler.sendEmptyMessage(-2);
			}
		}.start();
	}

	/**
	 * On the caller's thread it only checks network and tag and sends message 3 when either is
	 * missing. Otherwise a new thread requests the page in pagenow and parses it, then reports
	 * through message 1 on success or message 3 with toastStr set.
	 */
	private void getDataFromNet(boolean netWork, final Context context,
			final String order_, final String uid, final String tagId_) {

		if (!netWork) {
			toastStr = "";
			handler.sendEmptyMessage(3); 
			toastMes(context.getString(R.string.no_network));
			
		} else { // 如果有网络
			if (!"".equals(tagId_) && tagId_ != null) {

				if (fanApi == null) {
					fanApi = new FanApi(context);
				}

				if (fanParse == null) {
					fanParse = new FanParse(context);
				}

				Runnable mRunnable = new Runnable() {// 创建一个线程

					// The counter belongs to this Runnable, so every fetch gets its own three
					// attempts.
					int whileCode = 0;

					@Override
					public void run() {
						String resultQaa = "";
						// The loop runs three times but calls the API only while the result is
						// still empty or null, so it makes at most three requests and stops
						// calling after the first non-empty reply.
						while (whileCode < 3) {
							if ("".equals(resultQaa) || resultQaa == null) {
								resultQaa = fanApi.qaaApi(order_, tagId_, uid,
										pagenow + "");
							}
							whileCode++;
						}

						if (!"".equals(resultQaa) && resultQaa != null) {
							Info infoQaa = null;
							infoQaa = fanParse.parseQaa(resultQaa, order_, mFanEmojiUtil);

							if (infoQaa == null) {
								toastStr = "数据错误，请刷新重试";
								handler.sendEmptyMessage(3);
							} else {
								if (infoQaa.getCode() == 0) {

									toastStr = "数据错误，请刷新重试";
									handler.sendEmptyMessage(3);

								} else if (infoQaa.getCode() == 1) {   // 请求结果正确！
									// The result is stored in the fragment field before message 1
									// is sent, because the handler reads infoQaa.
									QaaFragmentGambitAll.this.infoQaa = infoQaa;
									handler.sendEmptyMessage(1);

									// The raw reply is cached on this background thread after the
									// UI message is sent, under the same key judgeCacheExistOrNot
									// looks up.
									makeCache_(fileQaa, resultQaa, tagId_,
											pagenow + "", order_, mEncryptCache,
											mDetailCache);

								} else if (infoQaa.getCode() == -2) {   // 接口异常！
									toastStr = "数据错误，请刷新重试";
									handler.sendEmptyMessage(3);

								} else {  // 无数据
									toastStr = "";
									handler.sendEmptyMessage(3);
								}
							}

						} else {
							toastStr = "数据错误，请刷新重试";
							handler.sendEmptyMessage(3); 
						}
					}
				};
				new Thread(mRunnable).start();
			} else {
				toastStr = "";
				handler.sendEmptyMessage(3); 
			}
		}

	}

	/**
	 * pagenow here is the page already incremented by the load listener. Every failure path calls
	 * restorePage with it, and success caches the reply under that page number.
	 */
	private void loadMoreDataFromNet(boolean netWork, final Context context,
			final String order_, final String uid, final String tagId_,
			final int pagenow) {
		if (!netWork) {
			// With no network the page is restored at once, so the next load-more asks for the
			// same page again.
			restorePage(pagenow);
			forNoNetwort();
			toastMes(context.getString(R.string.no_network));
		} else {
			if (!"".equals(tagId_) && tagId_ != null) {

				if (fanApi == null) {
					fanApi = new FanApi(context);
				}

				if (fanParse == null) {
					fanParse = new FanParse(context);
				}

				Runnable mRunnable = new Runnable() {// 创建一个线程

					int whileCode = 0;

					@Override
					public void run() {

						String resultLoadmore_ = "";

						while (whileCode < 3) {
							if ("".equals(resultLoadmore_)
									|| resultLoadmore_ == null) {
								resultLoadmore_ = fanApi.qaaApi(order_, tagId_,
										uid, pagenow + "");
							}
							whileCode++;
						}

						if (!"".equals(resultLoadmore_)
								&& resultLoadmore_ != null) {
							infoLoadmore = null;
							// The previous first-page list, listAllMore, is passed into the
							// load-more parse together with the new reply.
							infoLoadmore = fanParse.parseQaaLoadmore(
									resultLoadmore_, order_, listAllMore, mFanEmojiUtil);

							if (infoLoadmore == null) {
								restorePage(pagenow);

								handler.sendEmptyMessage(6066); // 停止刷新；
								RefreshComplete_(order_);

							} else {
								// Code 1 leads through loadmoreWidget to message 9, and code 3 to
								// message 6, which turns load-more off. Any other code, a null
								// parse or an empty reply restores the page and sends 6066
								// followed by 19.
								if (infoLoadmore.getCode() == 1) {

									loadmoreWidget(order_);

									makeCache_(fileQaa, resultLoadmore_,
											tagId_, pagenow + "", order_,
											mEncryptCache, mDetailCache);

								} else if (infoLoadmore.getCode() == 3) {

									handler.sendEmptyMessage(6); // 无数据提示
								} else {
									restorePage(pagenow);

									handler.sendEmptyMessage(6066); // 停止刷新；
									RefreshComplete_(order_);
								}
							}

						} else {
							restorePage(pagenow);

							handler.sendEmptyMessage(6066); // 停止刷新；
							RefreshComplete_(order_);
						}
					}
				};
				new Thread(mRunnable).start();
			} else {
				forNoNetwort();
			}
		}

	}

	/**
	 * Only case 3 does anything. A non-empty list builds a new adapter; an empty or null list
	 * keeps the current adapter and only refreshes it. Both paths stop the pull spinner.
	 */
	private void doAdapter(int code) {

		switch (code) {
		case 3:
			if (listAll != null && listAll.size() != 0) {
				listAllT = listAll;
				adapterAll = new QaaFragmentAdapter(mContext,
						listAllT, 3, 2);
				adapterAll.from(2);
				lv_qaa_all.setAdapter(adapterAll);
				if (callback != null) {
					// Code 21110 tells the host that the list now has content.
					callback.setFragment(21110, null);
				}
				// codeScroll is one-shot: a value of 1 set through setQaaScroll causes one scroll
				// after the next adapter build, then it goes back to 0.
				if (codeScroll == 1) {
					qaaScrollToHead(mContext);
					codeScroll = 0;
				}
				adapterAll.setQaaAdapterCallback(this);

				getRefreshComplete("all", "");

			} else {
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
	 * Encodes with the same key used for decoding and saves under tagId_ + order_, the page and
	 * "qaa". For example, tag "42", order "all" and page "2" go to "42all", "2".
	 */
	private void makeCache_(File fileQaa, String result, String tagId_,
			String pagenow, String order_, EncryptCache mEncryptCache,
			DetailCache mDetailCache) {
		if (fileQaa != null) {
			DetailUtil.deletePicFile(fileQaa);
		}

		mDetailCache.saveJsonToFileTxt(
				mEncryptCache.encode("20141230", result),
				tagId_ + order_, pagenow, "qaa");
	}

	/**
	 * Only order "all" stops the refresh spinner; "zan" and empty orders leave it alone. The toast
	 * is shown for any non-empty str.
	 */
	private void getRefreshComplete(String order_, String str) {
		if (!"".equals(order_) && order_ != null) {
			if ("zan".equals(order_)) {
			} else if ("all".equals(order_)) {   // 获取最新！
				swipeRefreshLayout_saila.setRefreshing(false);
			}
		}

		if (!"".equals(str) && str != null) {
			toastMes(str);
		}
	}

	/**
	 * Maps the order to message 19 for "all", 18 for "zan" and 17 for an empty or null order. Only
	 * 19 has any effect in the handler.
	 */
	private void RefreshComplete_(String order_) {
		if (!"".equals(order_) && order_ != null) {
			if ("zan".equals(order_)) {
				handler.sendEmptyMessage(18);
			} else if ("all".equals(order_)) {   // 获取最新！
				handler.sendEmptyMessage(19);
			}
		} else {
			handler.sendEmptyMessage(17);
		}
	}
	
	/**
	 * Same mapping for a successful load-more: 9 for "all", 8 for "zan", 7 otherwise. Only 9
	 * updates the list.
	 */
	private void loadmoreWidget(String order_){
		if (!"".equals(order_) && order_ != null) {
			if ("zan".equals(order_)) {
				handler.sendEmptyMessage(8);
			} else if ("all".equals(order_)) {   // 获取最新！
				handler.sendEmptyMessage(9);
			}
		} else {
			handler.sendEmptyMessage(7);
		}
	}
	
	
	/**
	 * Resets the order and re-reads the topic id without loading anything; the next refresh or
	 * retry uses them.
	 */
	public void setStandard(SharedPreferences sp){
		order_ = "all";
		tagId_ = sp.getString("qaa_id_gambit", "");
	}
	
	/**
	 * Fills the header from the share fields, which the handler has just set. It then takes the
	 * question list from the result and hands adapterCode 3 to doAdapter.
	 */
	private void doInHandler(Info infoHandler) {
		tv_gambit_parentRight.setText(is_parent_);
		tv_gambit_childRight.setText(is_child_);
		tv_gambit_name.setText(shareTitle);
		tv_gambit_describe.setText(tag_dcp_);
		// The image is loaded only when a URL is present, so a topic without an image keeps
		// whatever img_gambit_top already shows.
		if (!"".equals(shareImgUrl) && shareImgUrl != null) {
			Picasso.with(mContext)
			.load(shareImgUrl)
			.into(img_gambit_top);
		}
		

		if ("all".equals(order_)) {
			listAll = infoHandler.getListInfo();
			listAllMore = listAll;
			adapterCode = 3;
			lv_qaa_all.setVisibility(View.VISIBLE);
		} else if ("zan".equals(order_)) {

		}

		doAdapter(adapterCode);
	}

	/**
	 * Uses the first row of the login table; an empty or null result sets uid to "", which
	 * checkUid treats as logged out.
	 */
	public void getUid() {
		uidList = null;
		uidList = FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");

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

	public void doQaaCallback(FragmentCallback callback) {
		this.callback = callback;
	}

	/**
	 * Position 0 is the header view, so setSelection(2) puts the list two rows past the header.
	 */
	public void qaaScrollToHead(Context context) {
		this.mContext = context;
		lv_qaa_all.setSelected(true);
		AnimationUtils.loadAnimation(mContext,
				R.anim.in_animation);
		lv_qaa_all.setSelection(2);
	}

	/**
	 * Set by setQaaScroll and consumed once by doAdapter.
	 */
	int codeScroll = 0;

	public void setQaaScroll(int code) {
		this.codeScroll = code;
	}

	
	/**
	 * Called by the adapter. callback is not null-checked here, so doQaaCallback must have been
	 * called before the adapter fires this.
	 */
	@Override
	public void setTagQaa(int code) {
		callback.setFragment(code, null);

	}
	
	/**
	 * Returns true only for a logged-in user whose activation flag is "1". Otherwise it opens the
	 * login screen (no uid) or the email activation screen, and returns false.
	 */
	public boolean checkUid() {
		boolean isChecked = false;

		// 检测是否登录
		getUid();
		if (uid == null || "".equals(uid)) {
			Intent logIntent = new Intent(mContext, LoginAndRegisterActivity.class);
			startActivity(logIntent);
		} else {
			// 判断是否激活
			activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if ("1".equals(activate_email)) {
				isChecked = true;
			} else {
				// 进入激活邮箱界面
				Intent intent = new Intent(mContext, ActivateEmail.class);
				startActivity(intent);
			}
		}

		return isChecked;
	}

	

	/**
	 * Steps back only if pagenow still equals the failed page. For example, a failed page 3 turns
	 * pagenow into 2, but if a refresh has already reset pagenow to 1, it stays 1.
	 */
	private void restorePage(int failedPage) {
		if (pagenow == failedPage) {
			pagenow = failedPage - 1;
		}
	}

	/**
	 * Stops both indicators and removes the load-more footer one second later; shared by the
	 * no-network and empty-tag load-more paths.
	 */
	private void  forNoNetwort(){
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout_saila.removeFootView();  
			}
		}, 1000);
	}
	
	private void initSwipeRefresh(View v){
		
		JuneUtil mJuneUtil = new JuneUtil(mContext);
		swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_qaaFragmentAll);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoad() {
				getUid();
				// The page is incremented before the request starts. loadMoreDataFromNet undoes
				// this through restorePage if the load fails.
				pagenow++; // 加载更多 页码 +1
				bottomAll_ = lv_qaa_all.getFirstVisiblePosition();
				
				loadMoreDataFromNet(checkNetwork(), mContext,
						order_, uid, tagId_, pagenow);
			}
		});
		
		swipeRefreshLayout_saila.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						
						// The refresh work starts one second after the gesture. It re-enables
						// load-more, resets to page 1 and re-reads the topic before fetching, or
						// shows the no-network toast and stops the spinner a second later.
						swipeRefreshLayout_saila.postDelayed(new Runnable() {  
							@Override
							public void run() { 
								
								
								swipeRefreshLayout_saila.canBeLoadingMore(true);
								// 如果有网络走，如果没有，系统提示没有网络！
								if (checkNetwork()) { // 有网络走。。。
									
									pagenow = 1;
									tagId_ = sp.getString("qaa_id_gambit", "");
									getDataFromNet(checkNetwork(), mContext,
											order_, uid, tagId_);
								} else {
									toastMes(mContext
													.getString(R.string.no_network));
									swipeRefreshLayout_saila.postDelayed(new Runnable() {  
										@Override
										public void run() { 
											swipeRefreshLayout_saila.setRefreshing(false);//不刷新了  
										}
									}, 1000);
								}	
								
								
							}
						}, 1000);
						
						
					}
				});

		// Load-more starts enabled; message 6 can turn it off and each refresh turns it back on.
		swipeRefreshLayout_saila.canBeLoadingMore(true);
		
		swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll() {
			
			int item = 0;
			
			/**
			 * @param view 当前视图
			 * @param firstVisibleItem 第一个可见项的位置
			 * @param visibleItemCount  当前屏幕中可见项的个数
			 * @param totalItemCount 列表项的总个数。
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Same show/hide logic as setListViewRefresh, driven by the Saila layout's scroll
				// callback and with its own `item` counter; here any scroll past position 0 counts
				// as leaving the top.
				if(firstVisibleItem > 0){
					handler.sendEmptyMessage(13);
				}else{
					handler.sendEmptyMessage(14);
				}
				if (item < firstVisibleItem) {
					isAnimOutShow = false;
					if((add_new_qst.getVisibility() == View.VISIBLE) && (!isAnimInShow)){
						add_new_qst.startAnimation(animIn);
					}	
					item=firstVisibleItem;
				}
				if (item > firstVisibleItem) {
					isAnimInShow = false;
					if((add_new_qst.getVisibility() == View.GONE) && (!isAnimOutShow)){
						add_new_qst.startAnimation(animOut);
					}					
					item=firstVisibleItem;
				}
				
			}
		});
		
	}
	
	
	//加载动画
		@SuppressLint("NewApi")
		private void showAnimat() {
			
			
			Print.LogPrint("showAnimat()");
			
			// Uses the `view` field, so it can only run after onCreateView has assigned it.
			region_animat = (RelativeLayout) view.findViewById(R.id.home_animat);
			ImageView img1  = (ImageView)view.findViewById(R.id.imageView1);
			ImageView img2  = (ImageView)view.findViewById(R.id.imageView2);
			ImageView img3  = (ImageView)view.findViewById(R.id.imageView3);
			
			
			
			region_animat.setVisibility(View.VISIBLE);
			// Returning true consumes every touch on the overlay, so the list beneath cannot be
			// used while loading.
			region_animat.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					return true;
				}
			});
			// The three frame animations are loaded fresh on each call and kept in fields so
			// stopAnimat can stop them.
			frameAnim = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.animpop);
			frameAnim1 = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.animpop1);
			frameAnim2 = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.animpop2);
			
			img1.setImageDrawable(frameAnim);
			img2.setImageDrawable(frameAnim1);
			img3.setImageDrawable(frameAnim2);
			
			frameAnim.start();
			frameAnim1.start();
			frameAnim2.start();
			
		}
		
		
		private void stopAnimat() {
			
			
			Print.LogPrint("stopAnimat()");
			
			// Checking region_animat for null makes sure showAnimat has run and assigned the frame
			// animation fields before they are stopped.
			if(region_animat!=null && region_animat.getVisibility()==View.VISIBLE){
				frameAnim.stop();
				frameAnim1.stop();
				frameAnim2.stop();
				region_animat.setVisibility(View.GONE);
			}
		   
		}
	
	
	AnimationDrawable frameAnim,frameAnim1,frameAnim2;
	RelativeLayout region_animat;
	
	/**
	 * Implemented by the host to receive the loaded topic and its share URL.
	 */
	public interface GetShareDataAll {
		public void shareDataAll(Info info, String shareUrl);
	}
	private GetShareDataAll shareCallback = null;
	
	private FanEmojiUtil mFanEmojiUtil = null;	
	
	View.OnClickListener qaaListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			switch (arg0.getId()) {
			// Retry always goes to the network, never the cache. It resets to page 1 and the "all"
			// order and re-reads the user and the topic.
			case R.id.tv_plList_loadAgain:
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				showAnimat();
				getUid();
				pagenow = 1;
				order_ = "all";
				tagId_ = sp.getString("qaa_id_gambit", "");
				getDataFromNet(checkNetwork(), mContext,
						order_, uid, tagId_);
				break;
			case R.id.qaa_father:
			case R.id.tv_gambit_parentRight:
				// The parent ("f") and child ("c") entries open the same activity with an Info
				// holding only the topic id and the type.
				Info infoF = new Info();
				infoF.setTagId(tagId_);
				infoF.setType_("f");
				Intent intentF = new Intent(mContext,QaaGambitFatherAndChildActivity.class);
				intentF.putExtra("info", infoF);
				startActivity(intentF);
				
				break;
			case R.id.qaa_son:
			case R.id.tv_gambit_childRight:
				Info infoC = new Info();
				infoC.setTagId(tagId_);
				infoC.setType_("c");
				Intent intentC = new Intent(mContext,QaaGambitFatherAndChildActivity.class);
				intentC.putExtra("info", infoC);
				startActivity(intentC);
				break;
			// These taps do nothing themselves; they pass fixed codes to the host callback when
			// one is set.
			case R.id.tv_area_left_qaaAll:
			case R.id.tv_area_qaaAll:
			case R.id.img_area_qaaAll:
				if (callback != null) {
					callback.setFragment(1, null);
				}
				break;
			case R.id.tv_standard_qaaFragment:
				if (callback != null) {
					callback.setFragment(21107, null);
				}
				break;
			case R.id.tv_best_qaaFragment:
				if (callback != null) {
					callback.setFragment(21108, null);
				}
				break;
			case R.id.tv_all_qaaFragment:
				if (callback != null) {
					callback.setFragment(21109, null);
				}
				break;
			// Prefers the network result and falls back to the cached one. If neither has loaded,
			// the tap does nothing; otherwise the question screen opens only after checkUid
			// confirms login and activation.
			case R.id.qaa_btn:
				Info info =  infoQaa;
				
				if (info == null) {
					info = infoQaaCache;
				}
			
				if (info == null) {

				} else {

					// 检测是否登录 和激活
					if(checkUid()){
						
						Intent intent = new Intent(getActivity(),
								QaaNewQuestionDesActivity2.class);
						intent.putExtra("tag", info);

						startActivity(intent);

					}
					
				}

				
				break;

			default:
				break;
			}
		}
	};
}
