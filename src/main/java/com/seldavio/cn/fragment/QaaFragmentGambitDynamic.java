/*
 * Shows one topic tag as a page: a header with the tag's name, description, image and parent/child
 * links, a post list below it, pull-to-refresh, page-by-page load-more and a floating new-question
 * button. Loading starts in onCreateView or setDynamicData through judgeCacheExistOrNot. That
 * method reads an encrypted cache file for the tag and page on a worker thread, or falls back to
 * getDataFromNet. Worker threads report through numbered messages to handler, which updates the
 * header, the adapter, the failure layout and the refresh widget on the UI thread. The fields
 * tagId_, order_, uid and pagenow are shared by every load path. The host is driven through
 * FragmentCallback.setFragment codes, and share data goes out through GetShareDataDynamic.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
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
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the adapter callback so that a code chosen inside a list row is passed on to the host
 * through setTagQaa.
 */
public class QaaFragmentGambitDynamic extends FanOptimizeBaseFragment implements
		QaaFragmentAdapter.QaaAdapterCallback {
    QaaFragmentAdapter adapterStandard = null;
	/**
	 * Only case 1 exists in doAdapter; doInHandler sets this to 1 before building the adapter for
	 * the standard order.
	 */
	int adapterCode = 1;// 当一个case需要单独标注出adapter，例：需要添加置顶帖的listView的adapter的case里可以定义adapterCode = 2

	private Handler mHandler = null;

	List<Info> uidList = null;
	/**
	 * listStandard holds the rows from the last first-page result; listStandardT is what the
	 * adapter was built with; listStandardMore is the same list object that load-more refills.
	 */
	List<Info> listStandard = null;
	List<Info> listStandardT = null;
	List<Info> listStandardMore = null;
	/**
	 * First visible list position, saved just before a load-more request so that message 7 can
	 * restore the scroll position afterwards.
	 */
	int bottomStandard_ = 0;
	Info infoQaa = null;
	/**
	 * infoQaa comes from a network result (message 1) and infoQaaCache from a cached result
	 * (message 2); the new-question button prefers infoQaa and falls back to the cached one.
	 */
	Info infoQaaCache = null;
	Info infoLoadmore = null;
	String uid = "";
	String cityName = "";
	String tagId_ = "";
	String order_ = "";
	String resultQaa = "";
	/**
	 * Page number sent with every request; refresh resets it to 1, load-more raises it first and
	 * the failure paths lower it again, but never below 1.
	 */
	int pagenow = 1;

	FanApi fanApi = null;
	FanParse fanParse = null;
	EncryptCache mEncryptCache = null;
	DetailCache mDetailCache = null;
	File fileQaa = null;
	int restartCode = 0;
	Context mContext = null;
	String toastStr = "";

	// connection interface
	FragmentCallback callback;
	// 分享
    private String shareUrl = "";
    private String shareImgUrl = "";
    private String shareTitle = "";
    private String tag_dcp_ = "";
    private String is_parent_ = "";
    private String is_child_ = "";

	/**
	 * When set to 1 by setQaaScroll, the next adapter build scrolls the list once and the value
	 * goes back to 0.
	 */
	private int codeScroll = 0;
	private Context contextBug = null;

	/**
	 * These flags are true while the hide or show animation of the new-question button runs, so
	 * that scroll events do not restart it midway.
	 */
	private boolean isAnimInShow = false;
	private boolean isAnimOutShow = false;

	private FanEmojiUtil mFanEmojiUtil = null;
	private FanNetTimeLogUtil mFanLogUtil;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A retained instance is attached again to each new activity after rotation.
		mContext = activity;
		contextBug = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both contexts are set again here because onAttach runs before onCreate, and a retained
		// instance keeps these fields between views.
		mContext = getActivity();
		contextBug = getActivity();

		sp = mContext.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// 初始化数据库
		db = FanDBOperator.initializeDB(mContext);

		// The same key string is passed to decode in getDataFromCache and to encode in makeCache_;
		// cache files can only be read back if the two stay equal.
		mEncryptCache = new EncryptCache("20141230");
		mDetailCache = new DetailCache(mContext.getApplicationContext());
		mFanEmojiUtil = new FanEmojiUtil(mContext.getApplicationContext());
		mFanLogUtil = new FanNetTimeLogUtil(mContext.getApplicationContext());

		// animIn slides the button down by btn_hight and hides it at the end; animOut slides it
		// back from that offset. They are built once here, and initial attaches their listeners
		// each time a view is created.
		animIn = new TranslateAnimation(0, 0, 0,
				mContext.getResources().getDimension(R.dimen.btn_hight));
		animIn.setDuration(300);
		animOut = new TranslateAnimation(0, 0,
				mContext.getResources().getDimension(R.dimen.btn_hight), 0);
		animOut.setDuration(300);
		// 保存状态，屏幕翻转时不会销毁该fragment
		setRetainInstance(true);
	}

	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initSwipeRefresh has to run before judgeCacheExistOrNot, which uses
		// swipeRefreshLayout_saila. The view field has to be set before it too, because showAnimat
		// looks the overlay up in view.
		view = inflater.inflate(R.layout.qaa_fragment_dynamic, null);
		initSwipeRefresh(view);
		initial(view, inflater);
		tv_qaa_cityName_.setText(sp.getString("city_name", ""));
		// 获取默认的页面
		tagId_ = sp.getString("qaa_id_gambit", "");
		// 查找缓存和网络
		getUid();
		// order_ is empty at this point, so the cache lookup and any network request use the
		// standard list.
		judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache,
				checkNetwork(), order_, tagId_, pagenow, uid);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		changeTag();
	}

	private void changeTag() {
		if (adapterStandard != null) {
			adapterStandard.notifyDataSetChanged();
		}
	}

	/**
	 * 设置Tag翻牌页
	 */
	public void setDynamicData(String tagId_) {
		getUid();
		judgeCacheExistOrNot(fileQaa, mContext, mDetailCache, mEncryptCache,
				checkNetwork(), order_, tagId_, pagenow, uid);
	}


	@Override
	public void onPause() {
		super.onPause();
		
	}

	RelativeLayout qaa_father;
	RelativeLayout qaa_son;
	TextView tv_all_qaaFragment; // 全部话题
	TextView tv_standard_qaaFragment; // 标准版话题 同城
	TextView tv_best_qaaFragment;
	TextView tv_standard1_qaaFragment; // 标准版话题 同城
	TextView tv_best1_qaaFragment;
	TextView tv_all1_qaaFragment; // 全部话题
	TextView tv_qaa_cityName_;
	TextView tv_area_left_qaa, tv_area_qaa, tv_qaa_question; // 话题翻牌页文字
	ImageView img_area_qaa, img_qaa_right_;
	TextView add_new_qst;
	ListView lv_qaa_standard;
	View mHeadView, mTabNabigation;
	RelativeLayout relativeLayout_titleBar;
	TextView tv_gambit_parentRight,tv_gambit_name;
	TextView tv_gambit_childRight,tv_gambit_describe;
	ImageView img_gambit_top;
	RelativeLayout qaa_relative;// 整个页面的RelativeLayout
	
	private RelativeLayout relativeLayout_plList_loadFailed;
	private TextView tv_plList_loadAgain;
	
	/**
	 * 初始化
	 */
	private void initial(View v, LayoutInflater inflater) {
		// 加载失败布局
		relativeLayout_plList_loadFailed=(RelativeLayout) v.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain=(TextView) v.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(qaaListener);
		// headView
		mHeadView = inflater.inflate(R.layout.gambit_head_layout, null);
		tv_gambit_parentRight = (TextView) mHeadView.findViewById(R.id.tv_gambit_parentRight);
		tv_gambit_childRight = (TextView) mHeadView.findViewById(R.id.tv_gambit_childRight);
		tv_gambit_name = (TextView) mHeadView.findViewById(R.id.tv_gambit_name);
		tv_gambit_describe = (TextView) mHeadView.findViewById(R.id.tv_gambit_describe);
		img_gambit_top = (ImageView) mHeadView.findViewById(R.id.img_gambit_top);
		qaa_father=(RelativeLayout) mHeadView.findViewById(R.id.qaa_father);
		qaa_son=(RelativeLayout) mHeadView.findViewById(R.id.qaa_son);
		
		tv_gambit_parentRight.setOnClickListener(qaaListener);
		tv_gambit_childRight.setOnClickListener(qaaListener);
		qaa_father.setOnClickListener(qaaListener);
		qaa_son.setOnClickListener(qaaListener);
		
		mTabNabigation = inflater.inflate(R.layout.gambit_tab_navigation, null);
		// title bar
		relativeLayout_titleBar = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_titleBar);

		relativeLayout_titleBar.setVisibility(View.GONE);
		tv_qaa_cityName_ = (TextView) v.findViewById(R.id.tv_qaa_cityName_dynamic);
		tv_area_left_qaa = (TextView) v.findViewById(R.id.tv_area_left_qaaDynamic); // 所在城市：
		tv_area_qaa = (TextView) v.findViewById(R.id.tv_area_qaaDynamic); // 同城和标准版话题切换
		img_area_qaa = (ImageView) v.findViewById(R.id.img_area_qaaDynamic); // 同城与标准版话题切换背景图
		img_qaa_right_ = (ImageView) v.findViewById(R.id.img_qaa_right_dynamic); // 箭头
		tv_qaa_question = (TextView) v.findViewById(R.id.tv_qaa_questionDynamic); // 我的话题

		tv_standard_qaaFragment = (TextView) v
				.findViewById(R.id.tv_standard_qaaFragment); // 标准版
		tv_best_qaaFragment = (TextView) v.findViewById(R.id.tv_best_qaaFragment); // 精华版
		tv_all_qaaFragment = (TextView) v.findViewById(R.id.tv_all_qaaFragment); // 全部版

		tv_standard1_qaaFragment = (TextView) v
				.findViewById(R.id.tv_standard1_qaaFragment); // 标准版
		tv_best1_qaaFragment = (TextView) v.findViewById(R.id.tv_best1_qaaFragment); // 精华版
		tv_all1_qaaFragment = (TextView) v.findViewById(R.id.tv_all1_qaaFragment); // 全部版

		qaa_relative = (RelativeLayout) v.findViewById(R.id.qaa_relative);
		add_new_qst = (TextView) v.findViewById(R.id.qaa_btn);

		/**
		 * 主listView，添加头部布局
		 */
		lv_qaa_standard = (ListView) v.findViewById(R.id.lv_qaa_standard);
		// The header is added before any adapter is set, so list position 0 is always the tag
		// header and the rows start at position 1.
		lv_qaa_standard.addHeaderView(mHeadView);

		add_new_qst.setOnClickListener(qaaListener);
		tv_area_left_qaa.setOnClickListener(qaaListener);
		tv_area_qaa.setOnClickListener(qaaListener);
		img_area_qaa.setOnClickListener(qaaListener);
		tv_qaa_question.setOnClickListener(qaaListener);

		tv_standard_qaaFragment.setOnClickListener(qaaListener);
		tv_best_qaaFragment.setOnClickListener(qaaListener);
		tv_all_qaaFragment.setOnClickListener(qaaListener);
		setListViewRefresh(lv_qaa_standard);
		
		animIn.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isAnimInShow = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				add_new_qst.setVisibility(View.GONE);
				isAnimInShow = false;
			}
		});
		
		animOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				add_new_qst.setVisibility(View.VISIBLE);
				isAnimOutShow = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimOutShow = false;
			}
		});
	}
	
	private Animation animOut,animIn;
	/**
	 * Both listeners on the list read its scroll position; the touch listener passes events to a
	 * gesture detector that only reacts to scrolls.
	 */
	private void setListViewRefresh(ListView mlistView){
		mlistView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// item keeps the first visible position from the last callback, so comparing it with
			// the new one tells the scroll direction.
			int item= 0;
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_FLING:// 滚动
					break;
				case SCROLL_STATE_IDLE:// 停止滚动
					break;
				}
			}
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Message 13 is sent once more than one item (the header and the first row) has
				// left the top, and message 14 otherwise; the handler forwards both codes to the
				// host.
				if(firstVisibleItem>1){
					handler.sendEmptyMessage(13);
				}else{
					handler.sendEmptyMessage(14);
				}
				// Scrolling down (for example item 0 and first visible 3) hides a visible button
				// with animIn and stores 3; scrolling back up to 2 shows a hidden button with
				// animOut.
				if(item < firstVisibleItem){
					isAnimOutShow = false;
					if(add_new_qst.getVisibility() == View.VISIBLE && !isAnimInShow){
						add_new_qst.startAnimation(animIn);
					}
					item = firstVisibleItem;
				}
				if(item > firstVisibleItem){
					isAnimInShow = false;
					if(add_new_qst.getVisibility() == View.GONE && !isAnimOutShow){
						add_new_qst.startAnimation(animOut);
					}
					item = firstVisibleItem;
				}
			}
		});
		mlistView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 创建手势检测器
				GestureDetector mGestureDetector = new GestureDetector(mContext,
						mOnGestureListener);
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}
	
	/**
	 * Returns the current time formatted as month, day, hour and minute with the device's default
	 * locale.
	 */
	public String onLoad() {
		// 设置时间显示
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}

	private void getListView(int code) {
	}

	/**
	 * Both checks are needed because this can be called before onCreateView has found the city
	 * TextView or with no preferences object.
	 */
	public void setCityName(SharedPreferences sp) {
		if (tv_qaa_cityName_ != null && sp != null) {
			tv_qaa_cityName_.setText(sp.getString("city_name", ""));
		}
	}

	/**
	 * 点击事件
	 */
	View.OnClickListener qaaListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			// The parent and child links both open the same activity with an Info that carries the
			// current tag id; type "f" asks for the parent tags and "c" for the child tags.
			case R.id.qaa_father:
			case R.id.tv_gambit_parentRight:
				Info infoF=new Info();
				infoF.setTagId(tagId_);
				infoF.setType_("f");
				Intent intentF=new Intent(getActivity(), QaaGambitFatherAndChildActivity.class);
				intentF.putExtra("info", infoF);
				startActivity(intentF);
				break;
			case R.id.qaa_son:
			case R.id.tv_gambit_childRight:
				Info infoC=new Info();
				infoC.setTagId(tagId_);
				infoC.setType_("c");
				Intent intentC=new Intent(getActivity(), QaaGambitFatherAndChildActivity.class);
				intentC.putExtra("info", infoC);
				startActivity(intentC);
				break;
			// Retry hides the failure layout, shows the blocking overlay and reloads page 1 of the
			// tag id stored in preferences, without reading the cache.
			case R.id.tv_plList_loadAgain:
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				showAnimat();
				getUid();
				pagenow = 1;
				tagId_ = sp.getString("qaa_id_gambit", "");
				getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
				break;
			// These tabs and the area controls do not load anything here; they only send a code to
			// the host, which decides what to show.
			case R.id.tv_standard_qaaFragment:
				if(callback != null){
					callback.setFragment(21107, null);
				}
				break;
			case R.id.tv_best_qaaFragment:
				if(callback != null){
					callback.setFragment(21108, null);
				}
				break;
			case R.id.tv_all_qaaFragment:
				if(callback != null){
					callback.setFragment(21109, null);
				}
				break;
			case R.id.qaa_btn:
				// A new question needs tag data from the network or the cache; checkUid opens the
				// login or email-activation screen instead when the user may not post yet.
				Info info = infoQaa;
				if (info == null) {
					info = infoQaaCache;
				}
				if (info != null && checkUid()) {
					Intent intent = new Intent(getActivity(),
							QaaNewQuestionDesActivity2.class);
					intent.putExtra("tag", info);
					startActivity(intent);
				}
				break;
			case R.id.tv_area_left_qaaDynamic:
			case R.id.tv_area_qaaDynamic:
			case R.id.img_area_qaaDynamic:
				// 连接到地点选择翻牌
				if (callback != null) {
					callback.setFragment(1, null);
				}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 处理网络、缓存及加载更多的结果并更新界面
	 */
	Handler handler = new Handler() {

		// Every message first clears the share fields, so branches that do not fill them leave
		// them empty. Every message ends by writing qaa_area 0 to preferences. Codes with no
		// branch below, such as 8, 9, 18 and 19, do only those two things.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			shareUrl = "";
			shareTitle = "";
			shareImgUrl = "";
			tag_dcp_ = "";
			is_parent_ = "";
			is_child_ = "";
			if (msg.what == -2) {
				stopAnimat();
				toastMes("数据错误，请刷新重试");
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
			} else if (msg.what == 1) {
				stopAnimat();
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				// infoQaa is taken from message 1, which carries the non-null result of that
				// request; the share link is built from its tag id.
				infoQaa = (Info) msg.obj;
				shareUrl = "http://answers.example/tags/"
						+ infoQaa.getTagId() + ".html";
				if (shareCallback != null) {
					shareCallback.shareDataDynamic(infoQaa, shareUrl);
				}
				// The share fields have to be filled before doInHandler, because it reads the
				// header texts and the image URL from them, not from the Info.
				shareTitle = infoQaa.getTagName();
		        shareImgUrl = infoQaa.getTag_img();
		        tag_dcp_ = infoQaa.getTag_dcp();
		        is_parent_ = infoQaa.getIs_ftag();
		        is_child_ = infoQaa.getIs_ctag();
				doInHandler(infoQaa);
				add_new_qst.setVisibility(View.VISIBLE);
				Log.i("233", "msg code = 1");
			} else if (msg.what == 2) {
				stopAnimat();
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				// Message 2 is sent only after getDataFromCache has parsed a result into
				// infoQaaCache, so the cached tag provides the header and the list.
				shareUrl = "http://answers.example/tags/"
						+ infoQaaCache.getTagId() + ".html";
				if (shareCallback != null) {
					shareCallback.shareDataDynamic(infoQaaCache, shareUrl);
				}
				shareTitle = infoQaaCache.getTagName();
				shareImgUrl = infoQaaCache.getTag_img();
		        tag_dcp_ = infoQaaCache.getTag_dcp();
		        is_parent_ = infoQaaCache.getIs_ftag();
		        is_child_ = infoQaaCache.getIs_ctag();
				doInHandler(infoQaaCache);
				add_new_qst.setVisibility(View.VISIBLE);
			} else if (msg.what == 3) {
				stopAnimat();
				// Message 3 is the shared failure path for the first page: it stops the overlay
				// and the refresh spinner, shows the retry layout and toasts toastStr if the
				// worker set a text.
				swipeRefreshLayout_saila.setRefreshing(false);
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				getRefreshComplete(order_,toastStr);
			} else if (msg.what == 13) {
				if (callback != null) {
					callback.setFragment(13, null);
				}
			} else if (msg.what == 14) {
				if (callback != null) {
					callback.setFragment(14, null);
				}
			}else if (msg.what == 6066) {
				// Load-more failed: the page number raised in onLoad is taken back (for example 3
				// becomes 2), and the footer is removed one second later so that the stopped state
				// stays visible briefly.
				if (pagenow > 1) {
					pagenow--;
				}
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						swipeRefreshLayout_saila.removeFootView();
					}
				}, 1000);
			}  else if (msg.what == 6) {
				// Message 6 means the server reported no further page (code 3), so load-more is
				// switched off until the next pull-to-refresh turns it back on.
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
			} else if (msg.what == 7) {
				// Message 7 comes after the runnable that copies the new rows into the shown list,
				// because both go to the same handler queue in order; the adapter therefore sees
				// the added rows when notified.
				if (listStandardMore != null) {
					listStandardT = listStandardMore;
				}
				lv_qaa_standard.requestLayout();
				if (adapterStandard != null) {
					adapterStandard.notifyDataSetChanged();
				}
				lv_qaa_standard.setSelection(bottomStandard_);
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
			} else if (msg.what == 17) {
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setRefreshing(false);
			}
			sp.edit().putInt("qaa_area", 0).commit();
		}
	};

	public void judgeRestartOrNot(int restartCode) {
		this.restartCode = restartCode;
	}

	/**
	 * 先查找缓存，没有缓存则从网络获取
	 */
	public void judgeCacheExistOrNot(File file, Context context,
			DetailCache mDetailCache, EncryptCache mEncryptCache,
			boolean netWork, String order_, String tagId_, int pagenow, String uid) {
		showAnimat();
		String suffix = "";
		// The cache file is keyed by tag id plus an empty suffix, the page and "qaa"; makeCache_
		// writes with tagId_ + order_, so the two name the same file while order_ is empty.
		File fileOfDetailCache = mDetailCache.getFileOfDetailCache(tagId_ + suffix, pagenow+"", "qaa");
		if (fileOfDetailCache.exists()) {
				// A cached page is shown without a network request; the network is used only when
				// the file is missing or its content cannot be parsed.
				getDataFromCache(fileOfDetailCache, context, suffix, mDetailCache,
						mEncryptCache);
		} else {
				//下拉刷新
			swipeRefreshLayout_saila.setRefreshing(true);
			getDataFromNet(netWork, context, suffix, uid, tagId_);
		}
	}

	/**
	 * 在线程中，先从缓存中获取内容
	 * 
	 * @param fileQaa
	 * @param context
	 * @param order_
	 * @param mDetailCache
	 * @param mEncryptCache
	 */
	private void getDataFromCache(final File fileQaa, final Context context,
			final String order_, final DetailCache mDetailCache,
			final EncryptCache mEncryptCache) {
		new Thread() {

			public void run() {

				// Runs on a new thread because reading and decoding the file and parsing the JSON
				// would block the UI; the result is only handed to the UI thread through message 2
				// or a posted runnable.
				String resultCache = mDetailCache.getContentFromFile(fileQaa);
				// 解码缓存
				resultCache = mEncryptCache.decode("20141230",
						resultCache);
				// An empty, null or unusable decoded cache falls back to a network load.
				if (!"".equals(resultCache) && resultCache != null) {
					if (fanParse == null) {
						fanParse = new FanParse(context);
					}
					infoQaaCache = null;
					infoQaaCache = fanParse.parseQaa(resultCache, order_, mFanEmojiUtil);
					if (infoQaaCache != null && infoQaaCache.getCode() != 0) {
						// Code 1 shows the cache at once. Code -2 parses the same text a second
						// time and shows it whatever that second parse returns. Any other code,
						// including 0, goes on to the network fallback.
						if (infoQaaCache.getCode() == 1) {
							// 直接去解析
							handler.sendEmptyMessage(2);
							return;
						} else if (infoQaaCache.getCode() == -2) {
							// 第二次解析
							infoQaaCache = fanParse.parseQaa(resultCache,
									order_, mFanEmojiUtil);
							handler.sendEmptyMessage(2);
							return;
						}
					}
				}
				// The fallback is posted to the UI thread because getDataFromNet may show a toast
				// and touches the refresh widget, which must not happen on this worker thread.
				handler.post(new Runnable() {
					public void run() {
						swipeRefreshLayout_saila.setRefreshing(true);
						getDataFromNet(checkNetwork(), context, order_, uid, tagId_);
					}
				});
			};
		}.start();

	}

	/**
	 * http请求数据
	 * 
	 * @param netWork
	 * @param context
	 * @param order_
	 * @param uid
	 * @param tagId_
	 */
	private void getDataFromNet(final boolean netWork, final Context context,
			final String order_, final String uid, final String tagId_) {
		Print.LogPrint("QaaFragmentGambitDynamic getDataFromNet...");
		// With no network, nothing is requested: message 3 ends the refresh and shows the retry
		// layout; toastStr is emptied so that only the no-network toast appears.
		if (!netWork) {
			toastMes(context.getString(R.string.no_network));
			toastStr = "";
			handler.sendEmptyMessage(3);
		} else {
			// tagId_为空时不进行请求
			if (!"".equals(tagId_) && tagId_ != null) {
				if (fanApi == null) {
					fanApi = new FanApi(context);
				}
				if (fanParse == null) {
					fanParse = new FanParse(context);
				}
				Runnable mRunnable = new Runnable() {
					public void run() {
						Long startTime = System.currentTimeMillis();
						resultQaa = "";
						// Up to three requests are made; once a call returns a non-empty result,
						// the remaining iterations skip the call, so a first success costs one
						// request.
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultQaa) || resultQaa == null) {
									resultQaa = fanApi.qaaApi(order_, tagId_, uid, pagenow+"");
							}
						}
						 Log.i("233", "resultQaa = " + resultQaa);
						if (!"".equals(resultQaa) && resultQaa != null) {
							final Info infoQaa = fanParse.parseQaa(resultQaa, order_, mFanEmojiUtil);
							if (infoQaa == null) {
								toastStr = "数据错误，请重试";
								handler.sendEmptyMessage(3);
							} else {
								Log.i("233", "infoQaa.code  = " + infoQaa.getCode());
								// Result codes from the parser: 0 or a null Info means bad data
								// (message 3 with a toast), 1 shows the page (message 1) and
								// caches it, -2 shows the retry layout (message -2), and any other
								// code is a server error.
								if (infoQaa.getCode() == 0) {
									toastStr = "数据错误，请重试";
									handler.sendEmptyMessage(3);
								} else if (infoQaa.getCode() == 1) {
									// 此时UI主线程解析并显示resultQaa
									if (!isAdded()) {
										Print.LogPrint("Fragment is not added");
										return;
									}
									//统计网络请求时间
									String msg = "话题主页tagId_："+ tagId_ ;
									mFanLogUtil.sendTime(startTime,getString(R.string.topic_home_load_time),getString(R.string.topic_home_load_time_id), msg);
									
									// The message is sent before the cache is written, so the page
									// appears without waiting for encryption and file writing,
									// which stay on this worker thread.
									handler.obtainMessage(1, infoQaa).sendToTarget();
									makeCache_(fileQaa, resultQaa, tagId_, pagenow+"", order_,mEncryptCache, mDetailCache);
								} else if (infoQaa.getCode() == -2) {
									toastStr = "数据错误，请刷新重试";
									handler.sendEmptyMessage(-2);
								} else {
									String errorCode = infoQaa.getCode()+"";
									// Only error codes of three or more digits are reported to the
									// timing log; for example 500 is reported and 5 is not. In
									// both cases message 3 ends loading without a toast.
									if(errorCode.length() >= 3 && errorCode != null && !"".equals(errorCode)){
										if (!isAdded()) {
											Print.LogPrint("Fragment is not added");
											return;
										}
										mFanLogUtil.sendErrorCode(errorCode, getString(R.string.topic_home_load_time),getString(R.string.topic_home_load_time_id));
									}
									toastStr = "";
									handler.sendEmptyMessage(3);
								}
							}
						} else {
							toastStr = "数据错误，请重试";
							handler.sendEmptyMessage(3);
						}
					}
				};
				new Thread(mRunnable).start();
			} else {
				// tagId_为空
				toastStr = "";
				handler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * http请求数据
	 * 
	 * @param netWork
	 * @param context
	 * @param order_
	 * @param uid
	 * @param tagId_
	 * @param pagenow
	 */
	private void loadMoreDataFromNet(final boolean netWork,
			final Context context, final String order_, final String uid,
			final String tagId_, final int pagenow) {
		
		// Called on the UI thread from the load-more listener; without network or tag id,
		// forNoNetwort takes back the page increment and closes the footer at once.
		if (!netWork) {
			forNoNetwort();
			toastMes(context.getString(R.string.no_network));
		} else {
			// tagId_不为空时请求接口数据
			if (!"".equals(tagId_) && tagId_ != null) {
				if (fanApi == null) {
					fanApi = new FanApi(context);
				}
				if (fanParse == null) {
					fanParse = new FanParse(context);
				}
				Runnable mRunnable = new Runnable() {
					public void run() {
						String resultLoadmore_ = "";
						// Same retry rule as the first-page request: at most three calls, and none
						// after the first non-empty result.
						for (int whileCode = 0; whileCode < 3; whileCode++) {
							if ("".equals(resultLoadmore_)
									|| resultLoadmore_ == null) {
									resultLoadmore_ = fanApi.qaaApi(order_, tagId_, uid, pagenow+"");
							}
						}
						if (!"".equals(resultLoadmore_)
								&& resultLoadmore_ != null) {
							infoLoadmore = null;
							// The load-more parse receives a copy of listStandardMore, the list
							// shown on screen; the rows are moved into the shown list on the UI
							// thread.
							final List<Info> shownList = listStandardMore;
							final List<Info> moreList = shownList == null ? null : new ArrayList<Info>(shownList);
							infoLoadmore = fanParse.parseQaaLoadmore(
									resultLoadmore_, order_,
									moreList, mFanEmojiUtil);
							if (infoLoadmore == null) {
								handler.sendEmptyMessage(6066);
								RefreshComplete_(order_);
							} else if (infoLoadmore.getCode() == 1) {
								handler.post(new Runnable() {
									public void run() {
										// The copy is only written back if no refresh has replaced
										// listStandardMore while the request ran; otherwise the
										// rows of the old page are dropped and do not mix into the
										// new list.
										if (moreList != null && shownList == listStandardMore) {
											shownList.clear();
											shownList.addAll(moreList);
											if (adapterStandard != null) {
												adapterStandard.notifyDataSetChanged();
											}
										}
									}
								});
								// This always sends message 7 for the standard order, which the
								// handler runs after the runnable posted just above.
								loadmoreWidget(order_);
							} else if (infoLoadmore.getCode() == 3) {
								handler.sendEmptyMessage(6);
							} else {
								handler.sendEmptyMessage(6066);
								RefreshComplete_(order_);
							}
						} else {
							handler.sendEmptyMessage(6066);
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
	 * Only code 1 is handled. An empty or missing first-page list keeps the previous adapter and
	 * only ends the refresh. Otherwise a new adapter is built over listStandard and set on the
	 * list, and the host is told with code 21110.
	 */
	private void doAdapter(int code) {
		switch (code) {
		case 1:
			if (listStandard == null || listStandard.size() == 0) {
				// 成功数据为空时,仍要恢复下拉刷新
				if (adapterStandard != null) {
					adapterStandard.notifyDataSetChanged();
				}
				getRefreshComplete("", "");
				break;
			}
			listStandardT = listStandard;
			adapterStandard = new QaaFragmentAdapter(contextBug,
					listStandardT, code, 2);
			adapterStandard.from(2);
			lv_qaa_standard.setAdapter(adapterStandard);
			// The list is scrolled only after setAdapter, because setSelection on a list without
			// its rows would have nothing to move to.
			if (codeScroll == 1) {
				qaaScrollToHead(mContext);
				codeScroll = 0;
			}
			adapterStandard.setQaaAdapterCallback(this);
			if (callback != null) {
				callback.setFragment(21110, null);
			}
			// 为有网络下的数据刷新，需要恢复正常下拉
			getRefreshComplete("", "");
			break;
		}
	}

	/**
	 * 删除旧缓存，并保存加密后的json缓存
	 * 
	 * @param fileQaa
	 *            旧缓存文件
	 * @param result
	 *            请求返回的内容
	 * @param order_
	 *            标志位，判断是全部/最热/标准版
	 */
	private void makeCache_(File fileQaa, String result, String tagId_,
			String pagenow, String order_, EncryptCache mEncryptCache,
			DetailCache mDetailCache) {
		// 删除缓存,删除缓存图片;
		if (fileQaa != null) {
			DetailUtil.deletePicFile(fileQaa);
		}
		mDetailCache.saveJsonToFileTxt(mEncryptCache.encode("20141230",
				result), tagId_+order_, pagenow, "qaa");
	}

	/**
	 * 停止下拉刷新并显示提示信息
	 * 
	 * @param order_
	 * @param str
	 */
	private void getRefreshComplete(String order_, String str) {
		// Only an empty order stops the refresh spinner here; the "all" and "zan" branches do
		// nothing. The toast is shown only for a non-empty text.
		if ("".equals(order_) || order_ == null) {
			swipeRefreshLayout_saila.setRefreshing(false);
		} else if ("all".equals(order_)) {

		} else if ("zan".equals(order_)) {
		}
		if (!"".equals(str) && str != null) {
			toastMes(str);
		}
	}

	/**
	 * 加载更多失败后，停止刷新
	 * 
	 * @param order_
	 */
	private void RefreshComplete_(String order_) {
		// For the standard (empty) order this sends message 17, which the handler runs right after
		// the 6066 sent just before it, so the failure layout shown by 6066 is hidden again.
		if ("".equals(order_) || order_ == null) {
			handler.sendEmptyMessage(17);
		} else if ("zan".equals(order_)) {
			handler.sendEmptyMessage(18);
		} else if ("all".equals(order_)) {
			handler.sendEmptyMessage(19);
		}
	}

	/**
	 * 加载更多成功后，刷新列表
	 * 
	 * @param order_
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

	/**
	 * 设置翻牌页代码
	 * 
	 * @param sp
	 */
	public void setStandard(SharedPreferences sp) {
		order_ = "";
		tagId_ = sp.getString("qaa_id_gambit", "");
	}

	/**
	 * ui主线程中显示解析后的结果，并更新界面
	 * 
	 * @param infoHandler
	 *            解析后的数据
	 */
	private void doInHandler(Info infoHandler) {
		// head widget
		tv_gambit_parentRight.setText(is_parent_);
		tv_gambit_childRight.setText(is_child_);
		tv_gambit_name.setText(shareTitle);
		tv_gambit_describe.setText(tag_dcp_);
		if(!"".equals(shareImgUrl)&&shareImgUrl!=null)
		Picasso.with(mContext).load(shareImgUrl).into(img_gambit_top);
		
		// For "all" and "zan" the list fields are left unchanged and doAdapter redraws whatever
		// they already hold.
		if ("all".equals(order_)||"zan".equals(order_)) {
			
		} else {
			adapterCode = 1;
			listStandard = infoHandler.getListInfo();// resultQaa经初步解析后的数据
			// listStandardMore is the same object as listStandard, which lets the load-more
			// identity check in loadMoreDataFromNet tell whether a newer first page has replaced
			// it.
			listStandardMore = listStandard;
			lv_qaa_standard.setVisibility(View.VISIBLE);
		}
		doAdapter(adapterCode);
	}

	// 数据库操作
	SQLiteDatabase db;

	// SharedPreferences
	SharedPreferences sp;

	/**
	 * The uid is taken from the first row of the login table; with no row the uid is empty, and
	 * requests are sent without a user id.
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

	/**
	 * 检测网络
	 * 
	 * @return 是否有网络
	 */
	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(mContext);
		return network.isConnectedOrNot();
	}

	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;

	/**
	 * 向Tagqaa页面传入当前页面
	 * 
	 * @param callback
	 */
	public void doQaaCallback(FragmentCallback callback) {
		this.callback = callback;
	}

	/**
	 * listView scroll head position three mean Scroll to three
	 * 
	 * @param context
	 */
	public void qaaScrollToHead(Context context) {
		// This replaces mContext with the given context. Position 0 is the header, so selecting 2
		// scrolls to the second post row.
		mContext = context;
		lv_qaa_standard.setSelected(true);
		AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
		lv_qaa_standard.setSelection(2);
	}

	/**
	 * 为1时，加载数据后滚动到第三个位置，滚动后恢复为0
	 * 
	 * @param codeScroll
	 */
	public void setQaaScroll(int codeScroll) {
		this.codeScroll = codeScroll;
	}

	/**
	 * 检测用户是否登陆及是否验证邮箱
	 * 
	 * @return true false
	 */
	public boolean checkUid() {
		// Returns true only for a logged-in user whose EMAIL_ACTIVATE preference is "1". Otherwise
		// it opens login (no uid) or email activation and returns false, so the caller just stops.
		boolean result = false;
		getUid();
		if (uid != null && !"".equals(uid)) {
			activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if ("1".equals(activate_email)) {
				result = true;
			} else {
				Intent intent = new Intent(mContext, ActivateEmail.class);
				startActivity(intent);
			}
		} else {
			Intent logIntent = new Intent(mContext,
					LoginAndRegisterActivity.class);
			startActivity(logIntent);
		}
		return result;
	}

	@Override
	public void setTagQaa(int code) {
		// Relies on doQaaCallback having set callback before the adapter reports a code, because
		// the call is not guarded against null.
		callback.setFragment(code, null);
	}

	public interface GetShareDataDynamic {
		public void shareDataDynamic(Info info, String qaaShareUrl);
	}

	private GetShareDataDynamic shareCallback = null;
	public void setGetShareDataBack(GetShareDataDynamic shareCallback) {
		this.shareCallback = shareCallback;
	}
	
	/**
	 * 滑动手势检测
	 */
	GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent e2, float arg2,
				float arg3) {
			// Any scroll gesture on the list clears the qaa_float_bar flag, but only writes it
			// when it is 1. Returning false leaves the gesture to the list.
			if (sp.getInt("qaa_float_bar", 0) == 1) {
				sp.edit().putInt("qaa_float_bar", 0).commit();
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return false;
		}
	};
	
	/**
	 * Undoes the page increment of a load-more that could not start and stops both spinners; the
	 * footer is removed one second later, as in message 6066.
	 */
	private void forNoNetwort(){
		if (pagenow > 1) {
			pagenow--;
		}
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}
	
	private void initSwipeRefresh(View v) {

		JuneUtil mJuneUtil = new JuneUtil(mContext);
		
		// This view is assigned to swipeRefreshLayout_saila, which every load path and handler
		// branch uses, so this method has to run before any load starts.
		swipeRefreshLayout_saila = (Saila) v
				.findViewById(R.id.swipeRefreshLayout_qaaFragmentDynamic);

		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				getUid();
				// The page number is raised before the request and lowered again only on failure;
				// the first visible position is saved so that message 7 can return to it.
				pagenow ++;
				bottomStandard_ = lv_qaa_standard.getFirstVisiblePosition();
				loadMoreDataFromNet(checkNetwork(), mContext, order_, uid, tagId_ ,pagenow);
			}
		});
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The refresh waits one second, then turns load-more back on (message 6 may have
				// switched it off) and reloads page 1 for the tag id stored in preferences.
				// Without network it only shows a toast and stops the spinner one second later.
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						swipeRefreshLayout_saila.canBeLoadingMore(true);
						if (checkNetwork()) {
							getUid();
							pagenow = 1;
							tagId_ = sp.getString("qaa_id_gambit", "");
							getDataFromNet(checkNetwork(), mContext, order_, uid, tagId_);
						} else {
							toastMes(mContext.getString(R.string.no_network));
							lv_qaa_standard.postDelayed(new Runnable() {
								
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
		swipeRefreshLayout_saila.canBeLoadingMore(true);
		swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll() {
			int item= 0;
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Here the host is sent code 13 as soon as the header leaves the top (first
				// visible above 0), one position earlier than in the list's own scroll listener.
				if(firstVisibleItem>0){
					handler.sendEmptyMessage(13);
				}else{
					handler.sendEmptyMessage(14);
				}
				if(item < firstVisibleItem){
					isAnimOutShow = false;
					if(add_new_qst.getVisibility() == View.VISIBLE && !isAnimInShow){
						add_new_qst.startAnimation(animIn);
					}
					item = firstVisibleItem;
				}
				if(item > firstVisibleItem){
					isAnimInShow = false;
					if(add_new_qst.getVisibility() == View.GONE && !isAnimOutShow){
						add_new_qst.startAnimation(animOut);
					}
					item = firstVisibleItem;
				}
			}
		});
	}
	
	RelativeLayout region_animat;

	@SuppressLint("NewApi")
	private void showAnimat() {
		Print.LogPrint("showAnimat()");
		// The overlay consumes every touch, so the list cannot be used until stopAnimat hides it.
		// The three frame animations are loaded again on each call.
		region_animat = (RelativeLayout) view.findViewById(R.id.home_animat);// 遮挡布局
		// 分别找到个帧动画对应的控件
		ImageView img1 = (ImageView) view.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) view.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) view.findViewById(R.id.imageView3);
		region_animat.setVisibility(RelativeLayout.VISIBLE);
		region_animat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		frameAnim = (AnimationDrawable) mContext.getResources().getDrawable(
				R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) mContext.getResources().getDrawable(
				R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) mContext.getResources().getDrawable(
				R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		// 开始动画
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}

	private void stopAnimat() {
		Print.LogPrint("stopAnimat()");
		// Only an overlay that showAnimat has made visible is stopped; showAnimat also sets the
		// three animation fields, so they are not null here.
		if (region_animat != null
				&& region_animat.getVisibility() == RelativeLayout.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			region_animat.setVisibility(RelativeLayout.GONE);
		}
	}
	
	private void toastMes(String str){
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
}
