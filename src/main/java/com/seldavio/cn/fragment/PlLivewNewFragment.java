/*
 * Shows a city's live-moment feed as one ListView with three tabs: newest, one-week hot and
 * all-time hot. Each tab keeps its own page counter, backing list, adapter, encrypted cache file
 * and save-time key. Worker threads fetch pages through FanApi, parse them with JuneParse and
 * FanParse into shared fields, then post numeric codes to mHandler so the UI thread rebuilds the
 * header or the list. First pages are encrypted into a per-city cache that later opens read while
 * the saved time is fresh. A draft list above the feed shows pending publishes from the tb_live
 * table, driven by upload broadcasts. Likes and favorites flip locally first, then follow the
 * server reply or roll back.
 */
package com.seldavio.cn.fragment;
import com.mvc.util.LoadingDialog;

import android.widget.Toast;
import com.mvc.fragment.FanOptimizeBaseFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.view.ArticleActivity;
import com.zenvabex.cn.mvpv.ArticleConfig;
import com.selvirix.ArticleIssueOrEditActivity;
import com.selvirix.ArticleUtil;
import com.seldavio.cn.activity.ActivateEmail;
import com.mvc.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.CoordCommentDetailActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import com.mvc.activity.FanBrowser;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PlLiveHotPlaceActivity;
import com.mvc.activity.PlLiveHotTagActivity;
import com.lorvinix.view.LiveListActivity;
import com.mvc.activity.PlLivePublishActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.mvc.activity.PlLiveTagActivity;
import com.mvc.activity.PlMeLiveActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaNewQuestionActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.activity.SearchActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.LiveNoLiveAdapter;
import com.mvc.adapter.MAddLiveAdapter;
import com.mvc.adapter.PlNewLiveListAdapter;
import com.mvc.adapter.ViewPageAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.PartnerCheck;
import com.mvc.util.UploadState;
import com.seldavio.cn.util.PlUtil;
import com.mvc.util.LogUtils;
import com.seldavio.cn.util.Share;
import com.mvc.util.TwoButtonDialog;
import com.mvc.view.MListView;
import com.mvc.view.MyViewPager;
import com.mvc.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 此刻list的fragment
 */
public class PlLivewNewFragment extends FanOptimizeBaseFragment implements
		TypeView.ButtonClick, MyViewPager.OnPagerPicClick,
		PlNewLiveListAdapter.LiveCallBack, OnClickListener, OnItemClickListener,MAddLiveAdapter.OnSuccess {
	/**
	 * Actions handled by AddLiveBroadCast. STARTSEND appends the sent draft. FAILED resets the
	 * first draft whose code is 1 back to 0. ONSEND copies a status onto that draft. END passes it
	 * to onSuccess. Only registerBroadcastReceiver subscribes to them.
	 */
	public final static String BROADCAST_STARTSEND = "com.seldavio.cn.startsend";
	public final static String BROADCAST_FAILED = "com.seldavio.cn.failed";
	public final static String BROADCAST_ONSEND = "com.seldavio.cn.onsend";
	public final static String BROADCAST_END = "com.seldavio.cn.end";
	/**
	 * City id read from preferences. It is part of each cache file path, each cache save-time key
	 * and the sync key "livelist"+city_colid. changeArea replaces it when the stored city changes.
	 */
	private String city_colid = "";
	/**
	 * Sort values sent to getLiveListByFilter. The all-time tab uses SORT_HOT, which is why its
	 * cache file and key end in "hot".
	 */
	private static final String SORT_NEW = "new";
	private static final String SORT_WEEK = "week";
	private static final String SORT_HOT = "hot";
	/**
	 * Scroll positions saved per tab by getFirstAble and restored by doWitch when an existing
	 * adapter is reattached. getFirstAble stores 2 whenever the list was above the tab bar.
	 */
	private int positionNew = 1;
	private int positionWeek;
	private int positionLately;
	/**
	 * One-based page counters. addMoreData increments one before fetching. A failed or offline
	 * fetch decrements it, so the same page is retried. Refresh, retry and changeArea reset it to
	 * 1. Each fetch clamps values below 1 back to 1: a failed first page leaves 0, and the next
	 * attempt asks for page 1 again.
	 */
	private int pageNew = 1;
	private int pageWeek = 1;
	private int pageLately = 1;
	
	/**
	 * 记录listview的滚动条件，加载下一页数据时置为false，加载结束后置为true
	 */
	private boolean condition = true;
	/**
	 * While true, the next fresh build of the newest adapter keeps the list at the top instead of
	 * jumping to position 2, then clears itself. Refresh, retry and changeArea set it again.
	 */
	private boolean firstTime = true;
	/**
	 * Set by refresh, retry and changeArea. doWitch then skips the cache once and goes to the
	 * network. The following page-one build of that tab also skips the jump to position 2.
	 */
	private boolean fresh_week=false;
	private boolean fresh_lately=false;
	/**
	 * Prefix combined with uid to form key; onSuccess writes the current time in seconds under
	 * that key.
	 */
	public String KEY_TIMER="LIVE_TIMER";
    private String key="";

	/**
	 * Per-position like-in-progress flags written by forZanLimit: 1 while a like request runs, 0
	 * when it ends. A pull-to-refresh clears them all.
	 */
	private SharedPreferences spLiveZan = null;
	private View v;
	private View header;
	private View header_btn;
	private ListView new_pl_list;
	/**
	 * Backing lists of the three feed adapters. A page-one result replaces the list and later
	 * pages are appended with addAll.
	 */
	private ArrayList<Info> listNew;
	private ArrayList<Info> listWeek;
	private ArrayList<Info> listLately;
	private PlNewLiveListAdapter adapterLatelyList;
	private PlNewLiveListAdapter adapterWeekList;
	private PlNewLiveListAdapter adapterNewList;
	private Context context;
	private FanApi fanApi;
	private JuneParse juneParse;
	private SharedPreferences sp;
	/**
	 * 数据库操作类，操作用户信息表以获取用户uid
	 */
	private SQLiteDatabase db;
	private HomepageUtil mHomepageUtil;
	/**
	 * Header data parsed from a page-one response: banner pictures, hot regions and hot tags.
	 * setTitle and onPicClick read it.
	 */
	private Info infoTitlt;
	/**
	 * Last parsed page for each tab. A worker thread writes it before posting 200, 300 or 400, and
	 * the matching setXList reads it on the UI thread.
	 */
	private Info infoListNew;
	private Info infoListWeek;
	private Info infoListLately;

	private Saila sailaView;
	private LinearLayout top_btn;
	/**
	 * Two tab bars kept on the same selected index. type_Scroll sits in the third list header.
	 * type_Top is pinned and appears once the header bar scrolls away. Most methods treat
	 * type_Scroll.getType() as the current tab.
	 */
	private TypeView type_Scroll, type_Top;
	/**
	 * Tab labels. Index 0, 1 and 2 match the case numbers used in every tab switch in this class.
	 */
	private List<String> listType;

	private Animation animIn;
	private Animation animOut;

	// title头部
	private RelativeLayout rl_head;
	private TextView tv_nf_add_;
	private TextView tv_livelist_divider1, tv_livelist_divider2,
			tv_livelist_divider3;
	private GridView hot_pl_grid;
	
	private GridView hot_con_grid;
	
	// viewPagerPic
	private MyViewPager viewPagerPic;
	// new_pl_hotplace_title
	private LinearLayout hot_pl_all;
	private LinearLayout hot_con_all;
	private LinearLayout hot_pl_intent;
	private LinearLayout hot_con_intent;
	// popwindow
	private PopupWindow popWindow;
	private View layout;
	// CacheUtil
	private DetailCache mDetailCache;
	/**
	 * Cache files per tab from DetailCache.getCacheFile(city, "live", sort). Whether a file exists
	 * decides between reading cache and fetching, and whether the failure panel is shown.
	 */
	private File fileNew;
	private File fileWeek;
	private File fileLately;
	/**
	 * Encrypts cache text before saving and decrypts it on read. The same literal is passed to the
	 * constructor and to every encrypt or decrypt call.
	 */
	private CryptoUtils mEncryptCache;
	/**
	 * SharedPreferences keys ("live_" + city + sort) that hold the last cache save time in
	 * seconds.
	 */
	private String key_new;
	private String key_week;
	private String key_lately;

	// 缓存保存时间
	private long cacheTimeNew;
	private long cacheTimeWeek;
	private long cacheTimeLately;

	/**
	 * Loading dialog shown by the retry button. Any mHandler message -11 dismisses it.
	 */
	private LoadingDialog mFlowerDialog = null;
	/**
	 * adapterHotTag is built from the hot-region list with type 1, and adapterHotRegion from the
	 * hot-tag list with type 2.
	 */
	private MGridAdapter adapterHotTag;
	private MGridAdapter adapterHotRegion;
	private PlUtil mPlUtil=null;
	private FanEmojiUtil mFanEmojiUtil=null;
	/**
	 * Marks sync keys ("livelist"+city or "live"+id) that should be read through the master source
	 * on the next refresh. It is driven by handleSyn and handleSynDetail.
	 */
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache=null;
	/**
	 * Read before each newest-tab fetch and passed on to getLiveListByFilter. The other two tabs
	 * always pass false.
	 */
	private boolean needMaster=false;
	/**
	 * Id of the item last liked or favorited. handleSynDetail appends it to "live" when marking
	 * that item.
	 */
	private String liveIdInDetail="";
	private TwoButtonDialog twoDialog;
	private Share share;
	private ArticleUtil mArticleUtil = null;
	/**
	 * Passed into mArticleUtil.startActivityWithInfo and replaced by its return value.
	 */
	private Intent intentParams = null;
	
	RelativeLayout coord_animat;
	private AnimationDrawable frameAnim;
	private AnimationDrawable frameAnim1;
	private AnimationDrawable frameAnim2;
	
	/**
	 * Created on the first touch of the list and fed every event. It is also published through
	 * PrefKeys.velocityTracker for code that reads it there.
	 */
	private VelocityTracker mVelocityTracker;
	
	AddLiveBroadCast mReceiver;
	private FanNetTimeLogUtil mFanLogUtil;
	
	/**
	 * Receives results posted by worker threads. It is built with the no-arg constructor, so it
	 * runs on the looper of the thread that created the fragment. Every message first stops the
	 * loading animation, ends the refresh spinner and removes the load-more footer, then acts on
	 * its code. 100 rebuilds the header. 200, 300 and 400 rebuild a tab list. 201 redraws. 500
	 * shows a new draft. 600 and 601 toggle the spinner. -11 closes the dialog. The other codes
	 * report failures.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopAnimat();
			sailaView.setRefreshing(false);
			sailaView.removeFootView();
			switch (msg.what) {
			case 0:
				// Network failure: the panel appears only when the current tab has no cache file
				// to fall back on.
				VisibleOrGoneFailedView();
				sailaView.removeFootView();
				break;
			case 1:
				VisibleOrGoneFailedView();
				Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				break;
			case 100:
				setTitle();
				break;
			case 200:
				setNewList();
				break;
			case 201:
				notifyDataChanged();
				break;
			case 300:
				setWeekList();
				break;
			case 400:
				setLatelyList();
				break;
			case 500:
				addLive();
				break;
			case -11:
				if(mFlowerDialog!=null){
				mFlowerDialog.dismiss();
				}
				break;
			case 600:
				sailaView.setRefreshing(false);
				break;
			case 601:
				sailaView.setRefreshing(true);
				break;
			case 3:
				Toast.makeText(context, "收藏失败,请重试", Toast.LENGTH_SHORT).show();
				// A favorite failed after the local flip was rolled back, so the adapters redraw
				// the restored state.
				sendEmptyMessage(201);
				break;
			case 2:
				Toast.makeText(context, "点赞失败,请重试", Toast.LENGTH_SHORT).show();
				sendEmptyMessage(201);
				break;
			case -99:
				Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
				VisibleOrGoneFailedView();
				break;
			case -101:
				Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
				break;
			case -102:
				// Sent when no coordinates are stored and the stored location error code is
				// anything other than "167".
				mHomepageUtil.showPermissionDialog();
				break;
			default:
				break;
			}
		}
	};
	private TextView tv_livetitle;
	private TextView tv_choose_back2;
	/**
	 * Whether each tab may still load more pages. The flag turns false when a response has no
	 * items and turns true again on refresh, retry or city change.
	 */
	boolean newBool = true;
	boolean weekBool = true;
	boolean latelyBool = true;
	/**
	 * Does nothing until doPlLiveListFragmentBack has supplied a callback.
	 */
	View.OnClickListener backlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_choose_back2:
				if(callback!=null){
				callback.setFragment(9200, null);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Handles the four entries of the add popup. It closes the popup first, then acts only when
	 * checkUid passes (logged in and email status "1"). Otherwise checkUid has already opened
	 * login or activation.
	 */
	View.OnClickListener listenerTitle = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (popWindow != null) {
				popWindow.dismiss();
			}
			if(checkUid()){	
			switch (arg0.getId()) {
			case R.id.relativeLayout_nf_add:
				Intent intentQaa = new Intent(context,
						QaaNewQuestionActivity.class);
				startActivity(intentQaa);
				break;
			case R.id.relativeLayout_nf_issue:
				if(callback!=null){callback.setFragment(88105, null);}
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				
				getUid(sp);
				if(uid!=null &&!"".equals(uid)){
					// The email status check below repeats the one in checkUid, so a user who gets
					// here normally reaches the editor branch.
					final String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
					if("1".equals(activate_email)) {
						// Clears the editor's stored place, tag, cover image, search city and
						// guide id so a new article starts empty.
						SharedPreferences.Editor ed = sp.edit();
						ed.putString(ArticleConfig.ARTICLE_INFO_PURPOSE_PLACE, "");
						ed.putString(ArticleConfig.ARTICLE_INFO_TAG, "");
						ed.putString(ArticleConfig.ARTICLE_INFO_FACE_IMG, "");
						ed.putString("article_search_city", "");
						ed.putInt("article_search_guideid", 0);
						ed.commit();
						Info infoAi = new Info();
						infoAi.setCodeActivity(1);
						// Code 1 on the passed Info selects the create mode of the editor.
						intentParams = mArticleUtil.startActivityWithInfo(infoAi, intentParams,
								new ArticleIssueOrEditActivity().getClass());
					}
					else {
						Intent intent = new Intent(context, ActivateEmail.class);
						context.startActivity(intent);
					}
				}else {
					if(callback!=null){callback.setFragment(1901, null);}
				}
				break;
			case R.id.relativeLayout_nf_partner:
				PartnerCheck pCheck = new PartnerCheck(context, uid);				
				pCheck.setUid(uid);
				pCheck.addPartner();
				
				break;
			// Publishing needs network and stored coordinates. When coordinates are missing it
			// waits one second and checks again. If they are still missing and
			// HomepageNewFragment.alreadyShowed is set, the error dialog appears. Otherwise it
			// shows the location-service or permission dialog and sets that shared flag.
			case R.id.relativeLayout_nf_live:
				if (checkNetwork(context)) {
						if("".equals(sp.getString("locationservices_lat", ""))||"".equals(sp.getString("locationservices_lng", ""))){
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if("".equals(sp.getString("locationservices_lat", ""))||"".equals(sp.getString("locationservices_lng", ""))){
								if (HomepageNewFragment.alreadyShowed) {
									mHomepageUtil.showErrorDialog(context, sp);
									return;
								}
								if( sp.getString("locationservices_errorcode", "").equals("167")){
									HomepageNewFragment.alreadyShowed = true;
									mHomepageUtil.showLocationServiceDialog();
								}else{
									mHandler.sendEmptyMessage(-102);
									HomepageNewFragment.alreadyShowed = true;
								}
								return ;
							}
						}
						
					Intent inten = new Intent(context,
							PlLivePublishActivity.class);
					// 10011 is sent both as an extra and as the request code; onActivityResult
					// adds a draft when a result arrives with result code 10011.
					inten.putExtra("request",10011);
					getActivity().startActivityForResult(inten,10011);
				} else {
					mHandler.sendEmptyMessage(-101);
				}
				break;
			default:break;
			}
			}
		}
	};

	/**
	 * Message 1 marks the city list key as needing the master source. Message 0 removes that mark.
	 * A successful newest fetch sends 0. Likes, favorites, publishes and needMasterTrue send 1.
	 */
	Handler handleSyn = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("livelist"
						+ city_colid, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livelist"
						+ city_colid);
			}
		}
	};
	/**
	 * Marks the single live item named by liveIdInDetail; it must be set before message 1 is sent.
	 */
	Handler handleSynDetail = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("live"+ liveIdInDetail, 1);
			}
		}
	};

	/**
	 * Drafts shown in the MListView added as the first list header. Entries with code 1 are the
	 * ones the upload broadcasts update.
	 */
	private MAddLiveAdapter adapterAddLive;
	private List<Info> listAddLive;
	private MListView listViewAddLive;

	
	public PlLivewNewFragment() {
		
	}

	
	/**
	 * The layout parameter is ignored; the result is the same as the no-arg constructor.
	 */
	public PlLivewNewFragment(LayoutParams lp) {
	}


	/**
	 * Builds the helpers and preference handles. initStuff runs last because it reads sp and
	 * mDetailCache to compute the city's cache paths. The insertion order of listType fixes the
	 * tab indices 0, 1 and 2.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		context = getActivity();
		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);
		sp = context.getApplicationContext().getSharedPreferences(
				PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		
		spLiveZan = context
				.getApplicationContext()
				.getSharedPreferences(Config.SHAREDPREFERENCE_LIVE_ZAN, Context.MODE_PRIVATE);

		mDetailCache = new DetailCache(context);
		mFanEmojiUtil=new FanEmojiUtil(context);
		// 解密Cache的工具类
		mEncryptCache = new CryptoUtils("20141230");
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		db = FanDBOperator.initializeDB(context);
		share=new Share(context);
		mArticleUtil = new ArticleUtil(context);
		mFanLogUtil = new FanNetTimeLogUtil(context);
		mHomepageUtil = new HomepageUtil(context);
		mPlUtil=new PlUtil(context);
		listType = new ArrayList<String>();
		listType.add("最新");
		listType.add("一周热门");
		listType.add("历史热门");
		initStuff();
	}

	@Override
	public void onStart() {
		
		super.onStart();
		
	}

	/**
	 * initView must run first because it sets new_pl_list and sailaView, which the later init
	 * methods use. Headers are added in a fixed order: drafts list, banner header, then tab bar,
	 * at list positions 0, 1 and 2. That is why setSelection(2) lands on the tab bar. The newest
	 * tab is then loaded from cache if fresh, otherwise from the network, and the upload receiver
	 * is registered again.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.pl_live_new_listfragment, container,
				false);
		header = inflater.inflate(R.layout.pl_live_new_fragment_header, null);
		header_btn = inflater.inflate(R.layout.live_header_btn, null);
		initView();
		showAnimat();
		initHeader();
		initBottom();
		initPop();
		initAnimation();
		// 得到当前时间
		long currenTime = System.currentTimeMillis() / 1000;
		// 获取保存的时间
		cacheTimeNew = sp.getLong(key_new, 0);
		// 判断缓存是否过期，没过期则读取缓存，过期则从网络获取数据
		if ((currenTime - cacheTimeNew) < ChangTime.DAYOFMILLISECOND) {
			getNewCache();

		} else {
			getNewData();
		}
		registerBroadcastReceiver();
		return v;
	}

	/**
	 * Derives the city's three cache files and three save-time keys from the stored city id;
	 * changeArea repeats the same derivation when the city changes.
	 */
	private void initStuff() {
		city_colid = sp.getString("city_colid", "");
		fileNew = mDetailCache.getCacheFile(city_colid, "live", "new");
		fileWeek = mDetailCache.getCacheFile(city_colid, "live", "week");
		fileLately = mDetailCache.getCacheFile(city_colid, "live",
				"hot");

		key_new = "live_"+city_colid+"new";
		key_week = "live_"+city_colid+"week";
		key_lately = "live_"+city_colid+"hot";
		
		getUid();
		if(uid!=null||"".equals(uid) ){
			 key = (KEY_TIMER+uid);			
		}
	}
	

	/**
	 * Finds the views, wires click and touch listeners and puts the drafts list in as the first
	 * header. For a logged-in user it loads drafts from tb_live. A pending item left in
	 * UploadState.info is taken and cleared before addLiveList, so it is added once.
	 */
	private void initView() {
	this.	relativeLayout_plList_loadFailed=(RelativeLayout)v.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) v.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(this);
		this.relativeLayout_plList_loadFailed.setOnClickListener(this);

		rl_head = (RelativeLayout) v.findViewById(R.id.rl_head);
		tv_nf_add_ = (TextView) v.findViewById(R.id.tv_nf_add);
		tv_choose_back2 = (TextView) v.findViewById(R.id.tv_choose_back2);
		tv_livetitle = (TextView) v.findViewById(R.id.tv_livetitle);
		tv_choose_back2.setOnClickListener(backlistener);
		top_btn = (LinearLayout) v.findViewById(R.id.new_pl_list_stop);
		type_Top = (TypeView) v.findViewById(R.id.new_pl_list_btn);

		new_pl_list = (ListView) v.findViewById(R.id.new_pl_list);
		new_pl_list.setOnTouchListener(touchlistener);
		type_Top.setData(listType);
		type_Top.setOnButtonClickListener(this);
		tv_livetitle.setText(sp.getString("city_name", "") + "的此刻");
		initListView();

		tv_nf_add_.setOnClickListener(this);

		listViewAddLive = new MListView(context);
		new_pl_list.addHeaderView(listViewAddLive);

		if (listAddLive == null) {
			listAddLive = new ArrayList<Info>();
		}

		if (uid != null && !"".equals(uid)) {
			List<Info> list = FanDBOperator.getLiveDrafts(db,
					"tb_live", uid);

			listAddLive = list;
			if (listAddLive != null) {
				LogUtils.print("listAddLive.size == " + listAddLive.size());
			}
			if (adapterAddLive != null)
				adapterAddLive.notifyDataSetChanged();
		}
		if (adapterAddLive == null) {
			adapterAddLive = new MAddLiveAdapter(context, listAddLive, this);
			listViewAddLive.setAdapter(adapterAddLive);
		}
		if (UploadState.info != null) {
			Info info = UploadState.info;
			UploadState.info = null;
			addLiveList(info);
		}

	}
	/**
	 * Returns false so the list still handles the touch and scrolls normally.
	 */
	OnTouchListener touchlistener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			PrefKeys.velocityTracker = mVelocityTracker;
			return false;
		}
	};

	/**
	 * Sets up the refresh container. Pull-to-refresh clears every like-in-progress flag and
	 * refetches page 1 of the current tab. The work is posted with a zero delay, so it runs after
	 * the current callback returns.
	 */
	private void initListView() {
		// 定义下拉刷新配置
		sailaView = (Saila) v.findViewById(R.id.pl_live_refresh);
		JuneUtil mJuneUtil = new JuneUtil(context);
		sailaView.setColorScheme(mJuneUtil.getRefreshColors());
		sailaView.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());
		// 加载更多数据监听对象
		sailaView.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoadMore() {
				// 加载下一条数据
				addMoreData();

			}
		});
		// 下拉刷新监听对象
		sailaView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {

						sailaView.postDelayed(new Runnable() {

							@Override
							public void run() {
								spLiveZan.edit().clear().commit();
								if (type_Scroll != null) {
									condition = true;
									switch (type_Scroll.getType()) {
									case 0:
										newBool = true;
										pageNew = 1;
										firstTime = true;
										getNewData();
										break;
									case 1:
										weekBool = true;
										pageWeek = 1;
										fresh_week=true;
										getWeekData();
										break;
									case 2:
										latelyBool = true;
										pageLately = 1;
										fresh_lately=true;
										getLatelyData();
										break;
									default:
										break;
									}
								}
							}
						}, 0);
					}
				});

		// 添加listview滚动监听对象
		sailaView.setOnListScrollListener(new Saila.OnListScroll() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// The pinned bar appears once the first visible row reaches index 2, the tab-bar
				// header. Scrolling back above it hides only the container.
				if (new_pl_list.getFirstVisiblePosition() >= 2) {
					top_btn.setVisibility(View.VISIBLE);
					type_Top.setVisibility(View.VISIBLE);
				} else {
					top_btn.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Binds the banner and the two grid sections in the header view. While the banner is dragged,
	 * pull-to-refresh is disabled so horizontal swipes are not taken as refresh gestures. Up or
	 * cancel enables it again.
	 */
	private void initHeader() {
		viewPagerPic = (MyViewPager) header.findViewById(R.id.new_pl_toppic);
		tv_livelist_divider1 = (TextView) header.findViewById(R.id.tv_livelist_divider1);
		tv_livelist_divider2 = (TextView) header.findViewById(R.id.tv_livelist_divider2);
		tv_livelist_divider3 = (TextView) header.findViewById(R.id.tv_livelist_divider3);
		LayoutParams lp = viewPagerPic.getLayoutParams();
		// viewPagerPic的高度为屏幕宽度的1/3.2
		lp.height = (getPhoneWidth());

		// 热门地点
		hot_pl_all = (LinearLayout) header.findViewById(R.id.new_pl_hotplace);
		hot_pl_intent = (LinearLayout) header.findViewById(R.id.new_pl_hotplace_title);
		hot_pl_grid = (GridView) header.findViewById(R.id.new_pl_hotplace_grid);
		
		// 热门话题
		hot_con_all = (LinearLayout) header.findViewById(R.id.new_pl_hotconver);
		hot_con_intent = (LinearLayout) header.findViewById(R.id.new_pl_hotconver_title);
		hot_con_grid = (GridView) header.findViewById(R.id.new_pl_hotconver_grid);

		
		viewPagerPic.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					sailaView.setEnabled(true);
					break;
				case MotionEvent.ACTION_MOVE:					
					sailaView.setEnabled(false);
					break;
				default:
					break;
				}
				return false;
			}
		});
		viewPagerPic.setClick(this);
		hot_pl_intent.setOnClickListener(this);
		hot_con_intent.setOnClickListener(this);

		new_pl_list.addHeaderView(header);
	}

	/**
	 * The tab bar inflated here becomes header 2; setSelection(2) elsewhere scrolls to it.
	 */
	private void initBottom() {

		type_Scroll = (TypeView) header_btn.findViewById(R.id.live_header_btn);
		type_Scroll.setSelector(R.color.transparent);
		type_Scroll.setData(listType);
		type_Scroll.setOnButtonClickListener(this);

		new_pl_list.addHeaderView(header_btn);
	}

	/**
	 * 从网络获取最新列表数据
	 */

	private void getNewData() {
		if (checkNetwork(context)) {
			new Thread() {
				String resulte = "";

				public void run() {
					if (pageNew < 1) {
						pageNew = 1;
						condition = true;
					}
					long start = System.currentTimeMillis();
					needMaster=mFanSynchronizationWriteCache.needMasterWhileRefresh("livelist" + city_colid);
					resulte = getData(pageNew, SORT_NEW, city_colid,needMaster);

					Log.i("result2"," SORT_NEW :=new"+" destination"+city_colid);
					if ("".equals(resulte)) {
						sailaView.setLoading(false);
						pageNew = pageNew - 1;
						mHandler.sendEmptyMessage(0);
						mHandler.sendEmptyMessage(-11);
					} else {
						// A successful reply clears the need-master mark for this city's list.
						handleSyn.sendEmptyMessage(0);
						if (pageNew == 1) {
							infoTitlt = juneParse.parseLiveListTitle(resulte);
							mHandler.sendEmptyMessage(100);
						}

						infoListNew = new FanParse(context).getLiveData(resulte,
								new ArticleHtmlUtil(context),mFanEmojiUtil);
						mHandler.sendEmptyMessage(200);
						mHandler.sendEmptyMessage(-11);
						condition = true;
						if (infoListNew != null
								&& "1".equals(infoListNew.getStatus())
								&& pageNew == 1 ) {
							textCache(resulte, key_new, fileNew, "new");
							String errorCode = infoListNew.getStatus();
							int i=errorCode.length();
						}
					}
				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(1);
			mHandler.sendEmptyMessage(-11);
			pageNew = pageNew - 1;
			condition = true;
		}
	}

	/**
	 * Rebuilds the newest tab from its encrypted cache file on a worker thread, using the same
	 * parse and message sequence as a network page one. Without a file it falls back to
	 * getNewData.
	 */
	private void getNewCache() {
		if (fileNew.exists()) {
			new Thread() {
				String resulte = "";

				public void run() {
					resulte = mDetailCache.readFile(fileNew);
					resulte = mEncryptCache.desCbcDecrypt("20141230", resulte);
					infoTitlt = juneParse.parseLiveListTitle(resulte);
					mHandler.sendEmptyMessage(100);
					infoListNew = new FanParse(context).getLiveData(resulte, new ArticleHtmlUtil(context),mFanEmojiUtil);
					mHandler.sendEmptyMessage(200);
					mHandler.sendEmptyMessage(-11);
				};
			}.start();
		} else {
			getNewData();
		}
	}

	/**
	 * 从网络获取一周热门列表数据
	 */
	private void getWeekData() {
		if (checkNetwork(context)) {
			new Thread() {
				String resulte = "";

				public void run() {
					if (pageWeek < 1) {
						pageWeek = 1;
					}
					resulte = getData(pageWeek, SORT_WEEK, city_colid,false);
					if ("".equals(resulte)) {
						pageWeek = pageWeek - 1;
						condition = true;
						sailaView.setLoading(false);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
							}
						});
						mHandler.sendEmptyMessage(-11);
					} else {
						if (pageWeek == 1) {
							infoTitlt = juneParse.parseLiveListTitle(resulte);
							mHandler.sendEmptyMessage(100);
						}

						infoListWeek = new FanParse(context).getLiveData(resulte,
								new ArticleHtmlUtil(context),mFanEmojiUtil);
						mHandler.sendEmptyMessage(300);
						mHandler.sendEmptyMessage(-11);
						condition = true;
						if (infoListWeek != null
								&& "1".equals(infoListWeek.getStatus())
								&& pageWeek == 1) {
							textCache(resulte, key_week, fileWeek, "week");
						}
					}
				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(1);
			mHandler.sendEmptyMessage(-11);
			pageWeek = pageWeek - 1;
			condition = true;
		}
	}

	/**
	 * Cache counterpart of getWeekData; a missing file falls back to the network.
	 */
	private void getWeekCache() {
		if (fileWeek.exists()) {
			new Thread() {
				String resulte = "";

				public void run() {
					resulte = mDetailCache.readFile(fileWeek);
					resulte = mEncryptCache.desCbcDecrypt("20141230", resulte);
					infoTitlt = juneParse.parseLiveListTitle(resulte);

					mHandler.sendEmptyMessage(100);
					infoListWeek = new FanParse(context).getLiveData(resulte, new ArticleHtmlUtil(context),mFanEmojiUtil);
					mHandler.sendEmptyMessage(300);
					mHandler.sendEmptyMessage(-11);
				};
			}.start();
		} else {
			getWeekData();
		}
	}

	/**
	 * 从网络获取历史热门列表数据
	 */
	private void getLatelyData() {
		if (checkNetwork(context)) {
			new Thread() {
				String resulte = "";

				public void run() {
					if (pageLately < 1) {
						pageLately = 1;
					}
					resulte = getData(pageLately, SORT_HOT, city_colid,false);
					if ("".equals(resulte)) {
						pageLately = pageLately - 1;
						condition = true;
						sailaView.setLoading(false);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
							}
						});
						mHandler.sendEmptyMessage(-11);
					} else {
						if (pageLately == 1) {
							infoTitlt = juneParse.parseLiveListTitle(resulte);
							mHandler.sendEmptyMessage(100);
						}

						infoListLately = new FanParse(context).getLiveData(resulte,
								new ArticleHtmlUtil(context),mFanEmojiUtil);
						mHandler.sendEmptyMessage(400);
						mHandler.sendEmptyMessage(-11);
						condition = true;
						if (infoListLately != null
								&& "1".equals(infoListLately.getStatus())
								&& pageLately == 1) {
							textCache(resulte, key_lately, fileLately, "hot");
						}
					}
				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(1);
			mHandler.sendEmptyMessage(-11);
			pageLately = pageLately - 1;
			condition = true;
		}
	}

	/**
	 * Cache counterpart of getLatelyData; a missing file falls back to the network.
	 */
	private void getLatelyCache() {
		if (fileLately.exists()) {
			new Thread() {
				String resulte = "";

				public void run() {
					resulte = mDetailCache.readFile(fileLately);
					resulte = mEncryptCache.desCbcDecrypt("20141230", resulte);
					infoTitlt = juneParse.parseLiveListTitle(resulte);

					mHandler.sendEmptyMessage(100);
					infoListLately = new FanParse(context).getLiveData(resulte,
							new ArticleHtmlUtil(context),mFanEmojiUtil);
					mHandler.sendEmptyMessage(400);
					mHandler.sendEmptyMessage(-11);
				};
			}.start();
		} else {
			getLatelyData();
		}
	}

	/**
	 * Leaves the header unchanged when the parsed header is missing, has code -1 or an empty
	 * status. Otherwise each section (banner, hot regions, hot tags) and its divider is hidden
	 * when its list is empty and filled when it has items.
	 */
	private void setTitle() {
		if (infoTitlt == null || infoTitlt.getCode() == -1
				|| "".equals(infoTitlt.getStatus())) {
		} else {
			List<Info> listTU = infoTitlt.getLive_titleUrl();
			List<Info> listHT = infoTitlt.getLive_hotTag();
			List<Info> listHR = infoTitlt.getLive_hotRegion();
			if (listTU == null || listTU.size() == 0) {
				viewPagerPic.setVisibility(View.GONE);
				tv_livelist_divider1.setVisibility(View.GONE);
			} else {
				viewPagerPic.setVisibility(View.VISIBLE);
				tv_livelist_divider1.setVisibility(View.VISIBLE);
				viewPagerPic.addPic(listTU);

			}
			if (listHR == null || listHR.size() == 0) {
				hot_pl_all.setVisibility(View.GONE);
				tv_livelist_divider2.setVisibility(View.GONE);
			} else {
				hot_pl_all.setVisibility(View.VISIBLE);
				tv_livelist_divider2.setVisibility(View.VISIBLE);
				adapterHotTag = new MGridAdapter(context, listHR,1,share);
				hot_pl_grid.setAdapter(adapterHotTag);
			}
			if (listHT == null || listHT.size() == 0) {
				hot_con_all.setVisibility(View.GONE);
				tv_livelist_divider3.setVisibility(View.GONE);
			} else {
				hot_con_all.setVisibility(View.VISIBLE);
				tv_livelist_divider3.setVisibility(View.VISIBLE);
				adapterHotRegion = new MGridAdapter(context, listHT,2,share);
				hot_con_grid.setAdapter(adapterHotRegion);

			}

		}
	}

	/**
	 * 当主页第一个标签为最新时 将infoListNew请出 同时为适配器赋值
	 */

	private void setNewList() {
		mHandler.sendEmptyMessage(600);
		relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		if (infoListNew == null || "0".equals(infoListNew.getStatus())
				|| infoListNew.getListInfo() == null) {
			// Rows already on screen stay when a later page fails; the placeholder is used only
			// for an empty tab.
			if (listNew == null || listNew.size() == 0) {
				// Clearing the adapter makes doWitch load this tab again instead of reattaching
				// the placeholder.
				adapterNewList = null;
				new_pl_list.setAdapter(new LiveNoLiveAdapter(context,1));
			}
			if (infoListNew == null || infoListNew.getListInfo() == null
					|| infoListNew.getListInfo().size() == 0) {
				// A reply with no items ends paging for this tab until the next refresh.
				newBool = false;
			}

			initBtnAgain(0);
			sailaView.canBeLoadingMore(false);
			return;
		} else {

			// The append path needs an existing list and adapter and a page above 1. A later page
			// with zero items changes nothing here.
			if (listNew != null && adapterNewList != null && pageNew != 1) {
				if (infoListNew.getListInfo().size() != 0) {
					// add more
					share.setCustomIncidentParams(getString(R.string.live_load_more), "", context, getString(R.string.live_load_more_id));
					listNew.addAll((ArrayList<Info>) infoListNew.getListInfo());
					adapterNewList.notifyDataSetChanged();
					if (adapterNewList.getCount() >= 30) {
						sailaView.canBeLoadingMore(true);
					} else {
						sailaView.canBeLoadingMore(false);
					}

				}
			} else {

				listNew = (ArrayList<Info>) infoListNew.getListInfo();
				sp.edit().putInt("codeWhere", 0).commit();
				adapterNewList = new PlNewLiveListAdapter(context, listNew,db,this, null,2);
				new_pl_list.setAdapter(adapterNewList);
				if (adapterNewList.getCount() >= 30) {
					sailaView.canBeLoadingMore(true);
				} else {
					sailaView.canBeLoadingMore(false);
				}

				type_Scroll.setVisibility(View.VISIBLE);
				type_Scroll.setData(listType);
				type_Scroll.setType(0);
				type_Top.setType(0);
				type_Scroll.setOnButtonClickListener(this);
				type_Scroll.setClickable(true);
				// After the first build, later page-one rebuilds (for example after onSuccess)
				// jump to the tab bar at position 2.
				if (!firstTime) {
					new_pl_list.setSelection(2);
				} else {
					firstTime = false;
				}

			}

		}
	}

	/**
	 * Same three outcomes as setNewList for the week tab, with placeholder type 2. After a refresh
	 * (fresh_week) it stays at the top once, and otherwise jumps to the tab bar.
	 */
	private void setWeekList() {
		mHandler.sendEmptyMessage(600);
		relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		if (infoListWeek == null || "0".equals(infoListWeek.getStatus())
				|| infoListWeek.getListInfo() == null) {
			if (listWeek == null || listWeek.size() == 0) {

				new_pl_list.setAdapter(new LiveNoLiveAdapter(context,2));
			}
			if (infoListWeek == null || infoListWeek.getListInfo() == null
					|| infoListWeek.getListInfo().size() == 0) {
				weekBool = false;
			}

			initBtnAgain(1);

			sailaView.canBeLoadingMore(false);
			return;
		} else {
			if (listWeek != null && adapterWeekList != null && pageWeek != 1) {
				if (infoListWeek.getListInfo().size() != 0) {
					share.setCustomIncidentParams(getString(R.string.live_load_more), "", context, getString(R.string.live_load_more_id));
					// add more
					listWeek.addAll((ArrayList<Info>) infoListWeek
							.getListInfo());
					adapterWeekList.notifyDataSetChanged();
					if (adapterWeekList.getCount() >= 30) {
						sailaView.canBeLoadingMore(true);
					} else {
						sailaView.canBeLoadingMore(false);
					}

				}
			} else {

				listWeek = (ArrayList<Info>) infoListWeek.getListInfo();
				sp.edit().putInt("codeWhere", 0).commit();
				adapterWeekList = new PlNewLiveListAdapter(context, listWeek,db,
						this, null,2);
				new_pl_list.setAdapter(adapterWeekList);
				if (adapterWeekList.getCount() >= 30) {
					sailaView.canBeLoadingMore(true);
				} else {
					sailaView.canBeLoadingMore(false);
				}
				type_Scroll.setVisibility(View.VISIBLE);
				type_Scroll.setData(listType);
				type_Scroll.setType(1);
				type_Top.setType(1);
				type_Scroll.setOnButtonClickListener(this);
				type_Scroll.setClickable(true);
				if (fresh_week) {
					fresh_week=false;
				}else {
					new_pl_list.setSelection(2);
				}
				
			}
		}
	}

	/**
	 * Same three outcomes as setNewList for the all-time tab, with placeholder type 3 and
	 * fresh_lately controlling the jump to position 2.
	 */
	private void setLatelyList() {
		mHandler.sendEmptyMessage(600);
		relativeLayout_plList_loadFailed.setVisibility(View.GONE);
		if (infoListLately == null || "0".equals(infoListLately.getStatus())
				|| infoListLately.getListInfo() == null) {
			if (listLately == null || listLately.size() == 0) {
				new_pl_list.setAdapter(new LiveNoLiveAdapter(context,3));
			}
			if (infoListLately == null || infoListLately.getListInfo() == null
					|| infoListLately.getListInfo().size() == 0) {
				latelyBool = false;
			}

			initBtnAgain(2);

			sailaView.canBeLoadingMore(false);
			return;
		} else {

			if (listLately != null && adapterLatelyList != null
					&& pageLately != 1) {
				if (infoListLately.getListInfo().size() != 0) {
					share.setCustomIncidentParams(getString(R.string.live_load_more), "", context, getString(R.string.live_load_more_id));
					// add more
					listLately.addAll((ArrayList<Info>) infoListLately
							.getListInfo());
					adapterLatelyList.notifyDataSetChanged();
					if (adapterLatelyList.getCount() >= 30) {
						sailaView.canBeLoadingMore(true);
					} else {
						sailaView.canBeLoadingMore(false);
					}

				}
			} else {
				listLately = (ArrayList<Info>) infoListLately.getListInfo();

				sp.edit().putInt("codeWhere", 0).commit();

				adapterLatelyList = new PlNewLiveListAdapter(context,
						listLately, db,this, null,2);
				new_pl_list.setAdapter(adapterLatelyList);
				if (adapterLatelyList.getCount() >= 30) {
					sailaView.canBeLoadingMore(true);
				} else {
					sailaView.canBeLoadingMore(false);
				}

				type_Scroll.setVisibility(View.VISIBLE);
				type_Scroll.setData(listType);
				type_Top.setType(2);
				type_Scroll.setType(2);
				type_Scroll.setOnButtonClickListener(this);
				type_Scroll.setClickable(true);				
				if (fresh_lately) {
					fresh_lately=false;
				}else {			
					new_pl_list.setSelection(2);
				}

			}

		}
	}

	/**
	 * Reselects the tab on both bars after a placeholder replaces the list, so the bars still show
	 * the tab that was asked for.
	 */
	private void initBtnAgain(int select) {
		type_Scroll.setVisibility(View.VISIBLE);
		type_Scroll.setData(listType);
		type_Scroll.setType(select);
		type_Top.setType(select);
		type_Scroll.setOnButtonClickListener(this);
		type_Scroll.setClickable(true);
	}

	/**
	 * 下滑加载更多调用的类
	 */
	private void addMoreData() {
		if (!condition)
			return;
		int lastposition = new_pl_list.getLastVisiblePosition();
		switch (type_Scroll.getType()) {
		case 0:// 最新
			if (newBool && adapterNewList != null && listNew != null
					&& lastposition >= listNew.size()) {
				condition = false;
				// 加载下一页数据
				pageNew++;
				getNewData();
			}
			break;
		case 1:// 一周热门

			if (weekBool && adapterWeekList != null && listWeek != null
					&& lastposition >= listWeek.size()) {
				condition = false;
				// 加载下一页数据
				pageWeek++;
				getWeekData();
			}
			break;
		case 2:// 历史热门

			if (latelyBool && this.adapterLatelyList != null
					&& listLately != null && lastposition >= listLately.size()) {
				condition = false;
				// 加载下一页数据
				pageLately++;
				getLatelyData();
			}
			break;
		}

	}

	/**
	 * 根据选择切换list
	 * 
	 * @param position
	 */
	private void doWitch(int position) {
		long currenTime = System.currentTimeMillis() / 1000;
		switch (position) {
		case 0:// 最新
			if (adapterNewList == null) {

				cacheTimeNew = sp.getLong(key_new, 0);

				if ((currenTime - cacheTimeNew) < ChangTime.DAYOFMILLISECOND) {
					getNewCache();
				} else {
					mHandler.sendEmptyMessage(601);
					getNewData();
				}
			} else {
				new_pl_list.setAdapter(adapterNewList);
				new_pl_list.setSelection(positionNew);
				mHandler.sendEmptyMessage(600);
			}
			break;
		case 1:// 一周热门
			share.setCustomIncidentParams(getString(R.string.live_point_main_week), city_colid, context, getString(R.string.live_point_main_week_id));
			if (adapterWeekList == null) {
				if(fresh_week){
					fresh_week=false;
					mHandler.sendEmptyMessage(601);
					getWeekData();
				}else {
					cacheTimeWeek = sp.getLong(key_week, 0);
					if ((currenTime - cacheTimeWeek) < ChangTime.DAYOFMILLISECOND) {
						getWeekCache();
					} else {
						mHandler.sendEmptyMessage(601);
						getWeekData();
					}
				}
				
			} else {
				new_pl_list.setAdapter(adapterWeekList);
				new_pl_list.setSelection(positionWeek);
				mHandler.sendEmptyMessage(600);
			}
			break;
		case 2:// 历史热门
			share.setCustomIncidentParams(getString(R.string.live_point_main_lately), city_colid, context, getString(R.string.live_point_main_lately_id));
			if (adapterLatelyList == null) {
				if(fresh_lately){
					fresh_lately=false;
					mHandler.sendEmptyMessage(601);
					getLatelyData();
				}
				else {
					cacheTimeLately = sp.getLong(key_lately, 0);
					if ((currenTime - cacheTimeLately) < ChangTime.DAYOFMILLISECOND) {
						getLatelyCache();
					} else {
						mHandler.sendEmptyMessage(601);
						getLatelyData();
					}
				}
				
			} else {
				new_pl_list.setAdapter(adapterLatelyList);
				if(positionLately<2){
					positionLately=2;
				}
				new_pl_list.setSelection(positionLately);
				mHandler.sendEmptyMessage(600);
			}
			break;
		}
	}

	/**
	 * Saves where the tab being left was scrolled. With no adapter, or when the first visible row
	 * is 2 or less, it stores 2 (the tab bar). For example 15 stays 15 and 1 becomes 2.
	 */
	private void getFirstAble(int position) {
		int p = new_pl_list.getFirstVisiblePosition();
		switch (position) {
		case 0:
			if (adapterNewList != null &&p>2) {
				positionNew = p;
			}else
			{
				positionNew=2;
			}
			break;
		case 1:
			if (adapterWeekList != null &&p>2) {
				positionWeek = p;
			}else
			{
			  positionWeek=2;	
			}
			break;
		case 2:
			if (adapterLatelyList != null &&p>2) {
				positionLately = p;
			}else {
				positionLately=2;
			}

			break;
		}
	}

	/**
	 * Both tab bars report here. The first branch saves the position of the tab being left, then
	 * syncs type_Scroll. The other branch does the same, also scrolls to the tab bar and shows the
	 * pinned bar before syncing type_Top. Because both bars hold the same index, either getType
	 * reads the tab being left.
	 */
	@Override
	public void onButtonClick(AdapterView<?> arg0, View view, int position,
			long id) {
		switch (arg0.getId()) {
		case R.id.new_pl_list_btn:
			getFirstAble(type_Scroll.getType());
			type_Scroll.setType(position);
			doWitch(position);
			break;
		default:
			getFirstAble(type_Top.getType());
			new_pl_list.setSelection(2);
			top_btn.setVisibility(View.VISIBLE);
			type_Top.setType(position);
			doWitch(position);
			break;
		}
	}

	/**
	 * The retry button refetches page 1 of the current tab, like pull-to-refresh but without
	 * clearing the like-in-progress flags. The loading dialog is shown only while the failure
	 * panel is visible. It is created on the first retry and shown again on later ones.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_nf_add:
			popWindow = mPlUtil.getPopwindow(context , layout, popWindow, rl_head);
			break;
		case R.id.tv_nf_search_:
			if (popWindow != null) {
				popWindow.dismiss();
			}
			// 搜索功能进入search页面
			Intent intentSearch = new Intent(context, SearchActivity.class);
			intentSearch.putExtra("from", "article");		
			intentSearch.putExtra("flag", 1);
			intentSearch.putExtra("oid", sp.getString("city_colid", ""));
			intentSearch.putExtra("name", sp.getString("city_name", ""));
			startActivity(intentSearch);
			break;
		case R.id.tv_plList_loadAgain:
			if(relativeLayout_plList_loadFailed.getVisibility()==View.VISIBLE){
				if(mFlowerDialog == null){
					mFlowerDialog =  getDialogQQAndSina(context);
				}else{
					mFlowerDialog.show();
				}
			}
			if (type_Scroll != null) {
				condition = true;
				switch (type_Scroll.getType()) {
				case 0:
					newBool = true;
					pageNew = 1;
					firstTime = true;
					getNewData();
					break;
				case 1:
					weekBool = true;
					pageWeek = 1;
					fresh_week=true;
					getWeekData();
					break;
				case 2:
					latelyBool = true;
					pageLately = 1;
					fresh_lately=true;
					getLatelyData();
					break;
				default:
					break;
				}
			}
			break;
		case R.id.new_pl_hotplace_title:
			share.setCustomIncidentParams(getString(R.string.live_ponit_main_pl_more), "", context, getString(R.string.live_ponit_main_pl_more_id));
			Intent intentHR = new Intent(context, PlLiveHotPlaceActivity.class);
			startActivity(intentHR);
			break;
		case R.id.new_pl_hotconver_title:
			share.setCustomIncidentParams(getString(R.string.live_ponit_main_tag_more), "", context, getString(R.string.live_ponit_main_tag_more_id));
			Intent intentHT = new Intent(context, PlLiveHotTagActivity.class);
			startActivity(intentHT);
			break;

		}
	}

	/**
	 * Opens the screen named by the tapped banner item. mod is split at its first underscore. mod1
	 * is the part before it (empty when there is none) and mod2 the rest: "live_info" gives "live"
	 * and "info", and "tags" gives "" and "tags". An empty mod or info id, "ie" or an unmatched
	 * value opens the item's url in the in-app browser instead.
	 */
	@Override
	public void onPicClick(int position) {
		share.setCustomIncidentParams(getString(R.string.live_point_pic), "", context, getString(R.string.live_point_pic));
		if(infoTitlt == null || infoTitlt.getLive_titleUrl() == null  )return;
		Info infoIntent = infoTitlt.getLive_titleUrl().get(position);
		String url = infoIntent.getLive_tu_http();
		String mod = infoIntent.getLive_tu_mod();
		String info_id = infoIntent.getLive_tu_info();
		Intent intentPic = new Intent();
		if (!(mod == null || "".equals(mod) || "ie".equals(mod) || info_id == null || ""
				.equals(info_id))) {

			String mod1 = mod.indexOf("_") == -1 ? "" : mod.substring(0, mod.indexOf("_"));
			String mod2 = mod.substring(mod.indexOf("_") + 1, mod.length());

			if ("thread".equals(mod2)) {// 文章id
				intentPic.setClass(context, ArticleActivity.class);
				infoIntent.setCodeActivity(3);
				infoIntent.setIdString(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("home".equals(mod2)) {// 动态
				intentPic.setClass(context, DynamicPersionPageActivity.class);
				infoIntent.flag = "是";
				infoIntent.setUid(info_id);
				intentPic.putExtra("info", infoIntent);

			} else if ("tips".equals(mod2)) {// 独白
				intentPic.setClass(context, CoordCommentDetailActivity.class);
				infoIntent.setCoord_commentId(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("position".equals(mod2)) {// 景点
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("1");
				intentPic.putExtra("coord", infoIntent);
			} else if ("hotel".equals(mod2)) {// 住宿
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("2");
				intentPic.putExtra("coord", infoIntent);
			} else if ("restaurant".equals(mod2)) {// 美食
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("3");
				intentPic.putExtra("coord", infoIntent);
			} else if ("shopping".equals(mod2)) {// 购物
				intentPic.setClass(context, CoordDetailActivity.class);
				infoIntent.setCoord_keyid(info_id);
				infoIntent.setCoord_origin("4");
				intentPic.putExtra("coord", infoIntent);
			} else if ("question".equals(mod2)) {// 问答问题
				intentPic.setClass(context, QaaQuestionActivity.class);
				infoIntent.setQid_(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("answer".equals(mod2)) {// 问答答案
				// The question id is cut from the url between "question/" and "/answer":
				// ".../question/123/answer/9" gives "123".
				String qid = url.substring(url.indexOf("question/") + 9,
						url.indexOf("/answer"));
				intentPic.setClass(context, AnswerQuestionActivity.class);
				infoIntent.setQid_(qid);
				infoIntent.setAid_(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("tags".equals(mod2)) {// 话题
				intentPic.setClass(context, QaaGambitActivity.class);
				infoIntent.setTagId(info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("region".equals(mod2)) {// 地区
				intentPic.setClass(context, LiveListActivity.class);
				String id_, fid_ = "";
				if ("".equals(info_id) || info_id == null) {
					Toast.makeText(context, "没有id", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// An id of the form "12_34" gives parent "12" and id "34"; without an
					// underscore the whole value is the id and the parent stays empty.
					if (info_id.indexOf("_") == -1) {
						id_ = info_id;
					} else {
						id_ = info_id.substring(info_id.indexOf("_") + 1,
								info_id.length());
						fid_ = info_id.substring(0, info_id.indexOf("_"));
					}

				}
				infoIntent.setLive_hr_id(id_);
				infoIntent.setFid(fid_);
				intentPic.putExtra("info", infoIntent);
			} else if ("tag".equals(mod2)) {// 标签
				intentPic.setClass(context, PlLiveTagActivity.class);
				String id_, fid_;
				if ("".equals(info_id) || info_id == null) {
					Toast.makeText(context, "没有id", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Same split as the region case, except that an id without an underscore takes
					// the current city as its parent.
					if (info_id.indexOf("_") == -1) {
						id_ = info_id;
						fid_ = city_colid;
					} else {
						id_ = info_id.substring(info_id.indexOf("_") + 1,
								info_id.length());
						fid_ = info_id.substring(0, info_id.indexOf("_"));
					}
				}

				infoIntent.setLive_ht_id(id_);
				infoIntent.setFid(fid_);
				intentPic.putExtra("info", infoIntent);
			} else if ("live".equals(mod2)) {// 直播用户列表
				intentPic.setClass(context, PlMeLiveActivity.class);
				infoIntent.setUid(info_id);
				intentPic.putExtra("uid", info_id);
				intentPic.putExtra("info", infoIntent);
			} else if ("info".equals(mod2)) {
				if ("live".equals(mod1)) {
					intentPic.setClass(context, PlLiveScanDetailActivity.class);
					infoIntent.setLive_id(info_id);
					intentPic.putExtra("info", infoIntent);
				} else if ("yiqi".equals(mod1)) {
					intentPic.setClass(context, PartnerDetail.class);
					infoIntent.setPartner_id(info_id);
					intentPic.putExtra("info", infoIntent);
				} else {
					intentToHttp(intentPic, url);
					return;
				}
			} else if ("detail".equals(mod2)) {
				intentPic.setClass(context, WelfareActivity.class);
				intentPic.putExtra("info", infoIntent);
			} else if ("wenzhang_a".equals(mod)) {// 进入文章详情，info_id:文章id
				Info infoArticleItem = new Info();
				infoArticleItem.setCodeActivity(3);
				infoArticleItem.setIdString(info_id);
				intentPic.setClass(context, ArticleActivity.class);
				intentPic.putExtra("info", infoArticleItem);
			} else {
				intentToHttp(intentPic,url);
				return;
			}

			if (intentPic != null) {
				startActivity(intentPic);
			}

		} else {
			intentToHttp(intentPic,url);
		}
	}
	 /**
	  * Reuses the caller's intent so the browser opens with the original url.
	  */
	 private void intentToHttp(Intent intentPic , String url){
		 intentPic.setClass(context, FanBrowser.class);
			intentPic.putExtra("url", url);
			startActivity(intentPic);
	 }

	/**
	 * Returns the raw response text for one page, sort and city. Callers treat an empty string as
	 * a failed request.
	 */
	private String getData(int page, String sort, String destination,boolean needMaster) {
		return fanApi.getLiveListByFilter(page, sort, destination, "",
				uid, "",needMaster);
	}

	private void getUid() {
		super.getUid(sp);
	}
	

	/**
	 * Returns the banner height, not the width: screen width divided by 3.2 and truncated, so a
	 * 1080 px wide screen gives 337.
	 */
	private int getPhoneWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int phoneDensity1 = dm.widthPixels;

		int height = (int) (phoneDensity1 / 3.2);
		return height;
	}

	/**
	 * True only for a logged-in user whose email status is "1". Otherwise it opens the activation
	 * screen or the login screen and returns false.
	 */
	@Override
	public boolean checkUid() {
		getUid();
		if (uid != null && !"".equals(uid)) {
			 activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
			if("1".equals(activate_email)) return true;
			else {
				Intent intent = new Intent(context, ActivateEmail.class);
				startActivity(intent);
			}
		} else {
			Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
		}
		return false;
	}

	/**
	 * Likes or unlikes an item. Own posts are refused. A tap is ignored while a like request for
	 * the same tab and position is still running. The count flips at once, for example isZan
	 * "0"/zan "5" becomes "1"/"6". Then a worker thread sends the request and clears the running
	 * flag. On status "1", msgAdminInfo "0" means unliked and anything else means liked, and the
	 * local count is corrected only if it differs. Any other status reverts the flip and posts 2.
	 */
	@Override
	public void clickZan(int position, View v, List<Info> list) {
		final Info info = list.get(position);
		Log.i("result2","  clickzan = id="+info.getId());
		if (checkNetwork(context)) {
			// 如果是自己发布的
			if (uid.equals(info.getUid())) {
				Toast.makeText(context, getString(R.string.no_zan_yourself), Toast.LENGTH_SHORT).show();
			} else {
				boolean bol = true;
				if (type_Scroll != null) {
					switch (type_Scroll.getType()) {
					case 0:
						bol = spLiveZan.getInt(Config.LIVENEW + position + "",
								0) == 1 ? false : true;
						Log.i("result2","  LIVENEW ="+bol);
						break;
					case 1:
						bol = spLiveZan.getInt(Config.LIVEWEEK + position + "",
								0) == 1 ? false : true;
						Log.i("result2","  LIVEWEEK ="+bol);
						break;
					case 2:
						bol = spLiveZan.getInt(Config.LIVELATELY + position
								+ "", 0) == 1 ? false : true;
						Log.i("result2","  LIVELATELY ="+bol);
						break;
					default:
						break;
					}
				}else{
					bol = spLiveZan.getInt(Config.LIVENEW + position + "",
							0) == 1 ? false : true;
					Log.i("result2"," 2 LIVENEW ="+bol);
				}
				if (bol) {
					liveIdInDetail=info.getId()+"";
					handleSynDetail.sendEmptyMessage(1);
					String isZan = info.getIsZan();
					String zan = info.getZan();
					if ("0".equals(isZan)) {
						info.setIsZan("1");
						// A count that is not a number is left as it is; only the liked flag
						// changes.
						try {
							info.setZan((Integer.valueOf(zan) + 1) + "");
						} catch (Exception e) {
						}
					} else {
						info.setIsZan("0");
						try {
							info.setZan((Integer.valueOf(zan) - 1) + "");
						} catch (Exception e) {
						}
					}			
					// Same preference clickZanHint clears, so a like also hides the like hint.
					sp.edit().putBoolean("live_have_hint", false).commit();		
					notifyDataChanged();
					forZanLimit("zan_start", position);
					new Thread(new Runnable() {

						@Override
						public void run() {
							String result = fanApi.zanLive(
									info.getId() + "", uid);
							forZanLimit("zan_finish", position);
							handleSyn.sendEmptyMessage(1);
							Info req = juneParse.parseLiveListZan(result);
							if ("1".equals(req.getStatus())) {
								if("0".equals(req.getMsgAdminInfo())){
									String isZan = info.getIsZan();
									if (!"0".equals(isZan)) {
										info.setIsZan("0");
										try {
											info.setZan((Integer.valueOf(info
													.getZan()) - 1) + "");
										} catch (Exception e) {
										}
									}
								}else{
									String isZan = info.getIsZan();
									if (!"1".equals(isZan)) {
										info.setIsZan("1");
										try {
											info.setZan((Integer.valueOf(info
													.getZan()) + 1) + "");
										} catch (Exception e) {
										}
									}
								}
								mHandler.sendEmptyMessage(201);
							} else {
								String isZan = info.getIsZan();
								String zan = info.getZan();
								if ("0".equals(isZan)) {
									info.setIsZan("1");
									try {
										info.setZan((Integer.valueOf(zan) + 1) + "");	
									} catch (Exception e) {
									}
								} else {
									info.setIsZan("0");
									try {
										info.setZan((Integer.valueOf(zan) - 1) + "");
									} catch (Exception e) {
									}
								}
								mHandler.sendEmptyMessage(2);
							}
						}
					}).start();
				}
			}
		} else {
			Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Favorites or unfavorites an item with the same optimistic pattern as clickZan. isFav flips
	 * at once and the worker sends the request. On status "1", getZan() "1" means favorited and
	 * anything else not favorited. A failed reply flips isFav back and posts 3.
	 */
	@Override
	public void clickCollect(int position, View v, List<Info> list) {
		final Info info = list.get(position);

		if (checkNetwork(context)) {
			String isFav = info.getIsFav();
			liveIdInDetail=info.getId()+"";
			handleSynDetail.sendEmptyMessage(1);
			if ("0".equals(isFav)) {
				info.setIsFav("1");
			} else {
				info.setIsFav("0");
			}
			notifyDataChanged();
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fanApi.collectLive(
							info.getId() + "", uid,
							"live");
					handleSyn.sendEmptyMessage(1);
					Info req = juneParse.parseSimpleZan(result);
					if ("1".equals(req.getStatus())) {
						if ("1".equals(req.getZan())) {
							String isFav = info.getIsFav();
							if (!"1".equals(isFav)) {
								info.setIsFav("1");
							}
						} else {
							String isFav = info.getIsFav();
							if ("1".equals(isFav)) {
								info.setIsFav("0");
							}
						}
						mHandler.sendEmptyMessage(201);
					} else {
						String isFav = info.getIsFav();
						if ("0".equals(isFav)) {
							info.setIsFav("1");
						} else {
							info.setIsFav("0");
						}
						mHandler.sendEmptyMessage(3);
					}
				}
			}).start();
		} else {
			Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}

	}


	/**
	 * Lets other code force the city list to be read from the master source on its next refresh.
	 */
	public void needMasterTrue() {
		handleSyn.sendEmptyMessage(1);		
	}

	/**
	 * Flips the item's expanded flag and redraws so the row shows full or shortened text.
	 */
	@Override
	public void clickText(int position, List<Info> list) {
		Info info = list.get(position);
		info.setBooleanAll(!info.isBooleanAll());
		notifyDataChanged();
	}

	/**
	 * Redraws all three feed adapters. Like, favorite and result handlers do not track which tab
	 * owns the changed item.
	 */
	private void notifyDataChanged() {
		if (adapterLatelyList != null) {
			adapterLatelyList.notifyDataSetChanged();
		}
		if (adapterWeekList != null) {
			adapterWeekList.notifyDataSetChanged();
		}
		if (adapterNewList != null) {
			adapterNewList.notifyDataSetChanged();
		}

	}

	/**
	 * 从网络获取数据之后，将json数据存入缓存
	 * 
	 * @param resulte
	 *            json数据
	 * @param key
	 * @param file
	 */
	private void textCache(final String resulte, final String key,
			final File file, final String sort) {
		new Thread() {
			public void run() {
				String str = resulte;
				str = mEncryptCache.desCbcEncrypt("20141230",
						str);
				ArticleHtmlUtil.deleteRecursive(file);
				mDetailCache.saveFile(str, city_colid, "live", sort);
				sp.edit().putLong(key, System.currentTimeMillis() / 1000)
						.commit();

			};
		}.start();
	}

	/**
	 * Builds the add-popup content once. All four entries share listenerTitle, and the popup
	 * itself is created or reused by mPlUtil.getPopwindow when the add button is tapped.
	 */
	@SuppressLint("InflateParams")
	private void initPop() {
		// 利用layoutInflater获得View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.dialog_add_layout, null);

		RelativeLayout relativeLayout_issue = (RelativeLayout) layout
				.findViewById(R.id.relativeLayout_nf_issue);
		RelativeLayout relativeLayout_add = (RelativeLayout) layout
				.findViewById(R.id.relativeLayout_nf_add);
		RelativeLayout relativeLayout_nf_partner = (RelativeLayout) layout
				.findViewById(R.id.relativeLayout_nf_partner);
		RelativeLayout relativeLayout_nf_live = (RelativeLayout) layout
				.findViewById(R.id.relativeLayout_nf_live);
		relativeLayout_issue.setOnClickListener(listenerTitle);
		relativeLayout_add.setOnClickListener(listenerTitle);
		relativeLayout_nf_partner.setOnClickListener(listenerTitle);
		relativeLayout_nf_live.setOnClickListener(listenerTitle);
	}

	/**
	 * Opens the place feed or the tag feed for a tapped grid cell, passing the cell's Info as the
	 * "info" extra.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (arg0.getId()) {
		case R.id.new_pl_hotplace_grid:
			Info infopl = (Info) arg0.getItemAtPosition(arg2);			
			Intent intentPlace = new Intent(context, LiveListActivity.class);
			intentPlace.putExtra("info", infopl);
			startActivity(intentPlace);
			break;
		case R.id.new_pl_hotconver_grid:
			Info info = (Info) arg0.getItemAtPosition(arg2);
			Intent intentTag = new Intent(context, PlLiveTagActivity.class);
			intentTag.putExtra("info", info);
			startActivity(intentTag);
			break;
		}
	}
	/**
	 * Result code 10011 with data adds the returned "live" Info as a draft. Request code 2015 puts
	 * the returned Info back at its stored position in the current tab's list. An out-of-range
	 * position is ignored, and all adapters redraw.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		LogUtils.print("PlLivewNewFragment onActivityResult resultCode："+resultCode);
		if (data!=null&&resultCode==10011) {
			LogUtils.print("PlLivewNewFragment onActivityResult 分享此刻......");
			Info in=(Info) data.getSerializableExtra("live");
			addLiveList(in);
		}
		if (data!=null&&requestCode==2015) {
			Info backInfo=(Info) data.getSerializableExtra("info");
			if(backInfo!=null){
				int p=backInfo.getPosition_();
				if(type_Scroll!=null){
					switch (type_Scroll.getType()) {
					case 0:
						try {							
							listNew.set(p, backInfo);
						} catch (Exception e) {
						}
						break;
					case 1:
						try {							
							listWeek.set(p, backInfo);
						} catch (Exception e) {
						}
						break;
					case 2:
						try {
							listLately.set(p, backInfo);
						} catch (Exception e) {
						}
						break;
					default:
						break;
					}
				}
				notifyDataChanged();
			}
			
		}
	}
	
	
	/**
	 * Saves the item as a draft for the current user, then reads the drafts back. The first stored
	 * row is marked code 1, the marker the upload broadcasts look for, and appended. If no rows
	 * come back the item itself is appended. Message 500 then shows it on the UI thread.
	 */
	public void addLiveList(Info info){
		if (info!=null) {
			if (listAddLive == null) {
				listAddLive = new ArrayList<Info>();
			}
			info.setUid(uid);
			FanDBOperator.insertLiveDraft(db, info, "tb_live");

			if (uid != null || !"".equals(uid)) {
				List<Info> list = FanDBOperator.getLiveDrafts(db,
						"tb_live", uid);
				if(list.size()>0){
					Info infoS=list.get(0);
					infoS.setCode(1);
					listAddLive.add(infoS);
				}else {						
					listAddLive.add(info);
				}	
				mHandler.sendEmptyMessage(500);
			}
		}
		
	}
	/**
	 * Scrolls to the top so the drafts header is visible, then hands the newest draft to the
	 * adapter's sendPic. An empty list is ignored.
	 */
	private void addLive() {
		try {
			new_pl_list.setSelection(0);
		} catch (Exception e) {
		}
		if (adapterAddLive == null) {
			adapterAddLive = new MAddLiveAdapter(context, listAddLive, this);
			listViewAddLive.setAdapter(adapterAddLive);
		}
		adapterAddLive.notifyDataSetChanged();
		try {
			adapterAddLive.sendPic(listAddLive.get(listAddLive.size() - 1));
		} catch (Exception e) {
		}
		
	}

	/**
	 * Removes a finished draft from the list and from tb_live when it has a stored id (0 means
	 * never stored). It stamps the user's timer key and marks the list for the master source, then
	 * reloads newest page 1 so the new post appears.
	 */
	@Override
	public void onSuccess(Info info) {
		listAddLive.remove(info);		
		adapterAddLive.notifyDataSetChanged();
		if (info.getId() != 0) {			
			FanDBOperator.deleteLiveDraft(db, info.getId()+"");
		}
		Log.i("Hello", uid+"1=KEY_TIMER = "+KEY_TIMER);
		sp.edit().putLong(key, System.currentTimeMillis() / 1000).commit();
		pageNew = 1;		
		handleSyn.sendEmptyMessage(1);
		getNewData();
	}

	/**
	 * Asks before dropping a pending draft. The dialog is built once, but its listener is replaced
	 * on every call so it acts on the draft passed this time. The left button removes the draft
	 * from the list and from tb_live.
	 */
	@Override
	public void onDelete(final Info info) {
		if (twoDialog == null) {
			twoDialog = new TwoButtonDialog(context);
			twoDialog.setHintText("是否取消发布?");
			twoDialog.setLeftTextPlain("确定");
			twoDialog.setRightTextPlain("取消");
		}

		twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
			@Override
			public void rightBtnClick(View view) {
				if(twoDialog != null) {
					twoDialog.dismiss();
				}
			}

			@Override
			public void leftBtnClick(View view) {
				listAddLive.remove(info);
				adapterAddLive.notifyDataSetChanged();
				if (info.getId() != 0) {
					FanDBOperator.deleteLiveDraft(db, info.getId()+"");
				}
				if(twoDialog != null) {
					twoDialog.dismiss();
				}
			}
		});
		twoDialog.show();
	}
	/**
	 * Drafts still without a database id are stored with code 0 so the next visit lists them as
	 * not sending. The upload receiver is then unregistered, ignoring any error.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopAnimat();
		if(twoDialog!=null){
			twoDialog.dismiss();
		}
		if (listAddLive != null) {
			for (int i = 0; i < listAddLive.size(); i++) {
				Info info = listAddLive.get(i);
				if (info.getId() == 0) {
					info.setUid(uid);
					info.setCode(0);
					FanDBOperator.insertLiveDraft(db, info, "tb_live");
				}
			}
			try {
				context.unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
		}
		
	}

	/**
	 * Supplies the callback used by the back button and the popup's issue entry; both skip their
	 * callback call while it is null.
	 */
	public void doPlLiveListFragmentBack(FragmentCallback callback) {
		this.callback = callback;
	}

	private FragmentCallback callback;
	
	
	/**
	 * When the fragment is shown again it refreshes the user and the drafts. Drafts reload from
	 * tb_live only when the uid differs from before the check. A logged-out user gets an empty
	 * list. The drafts adapter is created if missing, otherwise redrawn.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			String uidBefor = uid;
			getUid();
			if (uid != null || "".equals(uid) ) {
				 key = (KEY_TIMER+uid);
				
			}
			if (listAddLive == null) {
				listAddLive = new ArrayList<Info>();
			}

			if (uid != null && !"".equals(uid) ) {
				if (uid != null&&!uid.equals(uidBefor)) {
					List<Info> list = FanDBOperator.getLiveDrafts(db,
							"tb_live", uid);
					listAddLive.clear();
					listAddLive.addAll(list);
				} else{
					if(uid!=null){
						if(uid.equals(uidBefor)){
							
						}
					}
					
				}
			} else {
				listAddLive.clear();
			}
			if (adapterAddLive == null) {
				adapterAddLive = new MAddLiveAdapter(context, listAddLive, this);
				listViewAddLive.setAdapter(adapterAddLive);
			} else {
				adapterAddLive.notifyDataSetChanged();
			}

		}
	}
	
	/**
	 * Called when the chosen city may have changed. Drafts always reload for the current user. If
	 * the stored city differs, it rebuilds the cache paths and keys and resets pages, lists,
	 * adapters and paging flags, selecting tab 0. It then shows the loading animation and loads
	 * the newest tab from its cache file whatever its age, or from the network, or posts -99 when
	 * offline.
	 */
	public void changeArea(){
		LogUtils.print("PlLivewNewFragment ---- changeArea");
		getUid();
		if (uid != null || "".equals(uid) ) {
			 key = (KEY_TIMER+uid);
			
		}
		if (listAddLive == null) {
			listAddLive = new ArrayList<Info>();
		}

		if (uid != null && !"".equals(uid) ) {
			if (uid != null) {
				List<Info> list = FanDBOperator.getLiveDrafts(db,
						"tb_live", uid);
				listAddLive.clear();
				listAddLive.addAll(list);
			} 
		} else {
			listAddLive.clear();
		}
		if (adapterAddLive == null) {
			adapterAddLive = new MAddLiveAdapter(context, listAddLive, this);
			listViewAddLive.setAdapter(adapterAddLive);
		} else {
			adapterAddLive.notifyDataSetChanged();
		}
		
		String area=sp.getString("city_colid", "");
		if(!"".equals(area)){
			if(!city_colid.equals(area)){
				city_colid=area;
				fileNew = mDetailCache.getCacheFile(city_colid, "live", "new");
				fileWeek = mDetailCache.getCacheFile(city_colid, "live", "week");
				fileLately = mDetailCache.getCacheFile(city_colid, "live", "hot");
				key_new = "live_"+city_colid+"new";
				key_week = "live_"+city_colid+"week";
				key_lately = "live_"+city_colid+"hot";
				pageNew=1;
				pageLately=1;
				pageWeek=1;
				tv_livetitle.setText(sp.getString("city_name", "") + "的此刻");
				type_Scroll.setType(0);
				type_Top.setType(0);
				listNew = new ArrayList<Info>();
				listLately = new ArrayList<Info>();
				listWeek = new ArrayList<Info>();
				firstTime = true;
				adapterLatelyList = null;
				adapterWeekList = null;
				adapterNewList =null;
				// Makes the first visit to the week and all-time tabs in the new city fetch from
				// the network instead of reading their cache.
				fresh_lately=true;
				fresh_week=true;				
				showAnimat();
				newBool = true;
				weekBool = true;
				latelyBool = true;
				if (fileNew.exists()) {
					getNewCache();
				} else {
					if(checkNetwork(context)){
						getNewData();
					}else {
						mHandler.sendEmptyMessage(-99);
					}
					
					
				}
					
			}
		}
		
	}
	
	
	/**
	 * Shows the loading overlay and starts its three frame animations. It needs v inflated first
	 * and is called again by changeArea. stopAnimat, run by every mHandler message, hides it.
	 */
	private void showAnimat(){
		coord_animat = (RelativeLayout) v.findViewById(R.id.coord_animat);
		ImageView img1 = (ImageView) v.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) v.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) v.findViewById(R.id.imageView3);
		coord_animat.setVisibility(View.VISIBLE);
		frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}
	/**
	 * Stops only while the overlay is visible, so the frame fields set by showAnimat are in place.
	 */
	private void stopAnimat(){
		if (coord_animat != null && coord_animat.getVisibility()==View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			coord_animat.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Drops any earlier receiver before registering a new one, so a recreated view keeps one
	 * registration. On Android 13 and later the receiver is registered as not exported, so apps
	 * other than this one cannot send it these actions.
	 */
	private void registerBroadcastReceiver() {
		if (mReceiver != null) {
			try {
				context.unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
		}
		mReceiver = new AddLiveBroadCast();  
		IntentFilter filterStart = new IntentFilter();  
		filterStart.addAction(BROADCAST_STARTSEND);  
		filterStart.addAction(BROADCAST_FAILED);  
		filterStart.addAction(BROADCAST_END); 
		filterStart.addAction(BROADCAST_ONSEND); 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(mReceiver, filterStart, Context.RECEIVER_NOT_EXPORTED);//注册广播接收者
		} else {
			context.registerReceiver(mReceiver, filterStart);//注册广播接收者
		}
		
	}
	
	/**
	 * Inner receiver that updates the drafts list from upload progress. Each handler other than
	 * STARTSEND acts on the first draft whose code is 1 and then stops looking.
	 */
	@SuppressLint("Instantiatable")
	public class AddLiveBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {

				if (BROADCAST_STARTSEND.equals(intent.getAction())) 				{
					if (listAddLive == null) {
						listAddLive = new ArrayList<Info>();
					}
					// The list may still be empty, so the adapter is created here if initView has
					// not done it.
					listAddLive.add((Info) intent.getSerializableExtra("info"));	
					try {
						new_pl_list.setSelection(0);
					} catch (Exception e) {
					}
					if (adapterAddLive == null) {
						adapterAddLive = new MAddLiveAdapter(context, listAddLive, PlLivewNewFragment.this);
						listViewAddLive.setAdapter(adapterAddLive);
					}
					adapterAddLive.notifyDataSetChanged();
					
				}
				if (BROADCAST_FAILED.equals(intent.getAction())) {
					for (int i = 0; i < listAddLive.size(); i++) {
						if (listAddLive.get(i).getCode() == 1) {
							listAddLive.get(i).setCode(0);
							adapterAddLive.notifyDataSetChanged();
							break;
						}
					}
				}
				if (BROADCAST_END.equals(intent.getAction())) {
					for (int i = 0; i < listAddLive.size(); i++) {
						if (listAddLive.get(i).getCode() == 1) {
							onSuccess(listAddLive.get(i));
							break;
						}
					}
				}
				if (BROADCAST_ONSEND.equals(intent.getAction())) {
					for (int i = 0; i < listAddLive.size(); i++) {
						if (listAddLive.get(i).getCode() == 1) {
							Info info = (Info) intent.getSerializableExtra("info");
							listAddLive.get(i).setStatus(info.getStatus());
							break;
						}
					}
					adapterAddLive.notifyDataSetChanged();
					
				}
			}

		}
	}

	
	
	
	/**
	 * 设置SwipeRefreshLayout是否可用
	 */
	@Override
	public void onSwipeEnableChanged(boolean bb) {
		if (sailaView != null) {
			sailaView.setEnabled(bb);
		}
	}


	/**
	 * Builds two 300 ms vertical translations of dp55 in opposite directions; both listeners are
	 * empty.
	 */
	private void initAnimation() {
		animIn=new TranslateAnimation(0, 0, 0, getResources().getDimension(R.dimen.dp55));
		animIn.setDuration(300);
		
		animOut=new TranslateAnimation(0, 0, getResources().getDimension(R.dimen.dp55), 0);
		animOut.setDuration(300);
		animIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		
		animOut.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}


	/**
	 * Same login and activation check as checkUid, but the login screen is started from the
	 * supplied context.
	 */
	public boolean getUid(Context context) {
		getUid();
		if (uid != null && !"".equals(uid)) {
			 activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
			if("1".equals(activate_email)) return true;
			else {
				Intent intent = new Intent(context, ActivateEmail.class);
				startActivity(intent);
			}
		} else {
			Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
		}
		return false;
	}
	
	
	/**
	 * After a failed load the failure panel appears only when the current tab has no cache file. A
	 * tab with cache keeps showing its content.
	 */
	private void VisibleOrGoneFailedView(){
		if (type_Scroll != null) {
			switch (type_Scroll.getType()) {
			case 0:
				if(fileNew!=null&&fileNew.exists()){
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}else {
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if(fileWeek!=null&&fileWeek.exists()){
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}else {
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if(fileLately!=null&&fileLately.exists()){
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}else {
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * 处理点赞限制
	 */
	private void forZanLimit(String type, int position) {
		if (type_Scroll != null) {
			switch (type_Scroll.getType()) {
			case 0:
				if ("zan_start".equals(type)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + position + "", 1).commit();
				} else if ("zan_finish".equals(type)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + position + "", 0).commit();
				} else if ("".equals(type)) {

				}
				break;
			case 1:
				if ("zan_start".equals(type)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + position + "", 1)
							.commit();
				} else if ("zan_finish".equals(type)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + position + "", 0)
							.commit();
				} else if ("".equals(type)) {

				}
				break;
			case 2:
				if ("zan_start".equals(type)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + position + "", 1)
							.commit();
				} else if ("zan_finish".equals(type)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + position + "", 0)
							.commit();
				} else if ("".equals(type)) {

				}
				break;
			default:
				break;
			}
		} else {
			if ("zan_start".equals(type)) {
				spLiveZan.edit()
						.putInt(Config.LIVENEW + position + "", 1)
						.commit();
			} else if ("zan_finish".equals(type)) {
				spLiveZan.edit()
						.putInt(Config.LIVENEW + position + "", 0)
						.commit();
			} else if ("".equals(type)) {

			}
		}
	}

	/**
	 * Passes its page views straight to ViewPageAdapter.
	 */
	class MViewPagerAdapter extends ViewPageAdapter {
		
		public MViewPagerAdapter(ArrayList<View> listViews) {
			super(listViews);
		}
	}

	/**
	 * Header grid adapter. Type 1 shows region names centred and caps the count at 6. Type 2 shows
	 * "#" plus the tag name and caps it at 4. Any other type shows every item. For example 9
	 * regions give 6 cells.
	 */
	class MGridAdapter extends BaseAdapter {
		Context context;
		List<Info> list;
		int type = 0;
		Share share;
		public MGridAdapter(Context context, List<Info> list,int type,Share share) {
			super();
			this.context = context;
			this.list = list;
			this.type=type;
			this.share=share;
		}

		@Override
		public int getCount() {
			if(type == 1){
				if(list.size()>6){
					return 6;
				}else {
					return list.size();
				}
			}	
			else if(type == 2){
				if(list.size()>4)
					return 4;
				else{
					return list.size();
				}
			}
		return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			Holder holder;
			// Views without a Holder tag are inflated fresh, so recycled views from elsewhere are
			// never misread.
			if (arg1 == null || arg1.getTag() == null) {
				holder = new Holder();
				arg1 = LayoutInflater.from(context).inflate(
						R.layout.view_myviewpager_item2, arg2,false);
				holder.btn = (TextView) arg1.findViewById(R.id.mview_text);
				holder.right = (TextView) arg1.findViewById(R.id.mview_rightline);
				holder.bottom = (TextView) arg1
						.findViewById(R.id.mview_bottomline);
				holder.btn.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.VISIBLE);
			
				arg1.setTag(holder);
			} else {
				holder = (Holder) arg1.getTag();
			}
			final Info info = list.get(arg0);
			if(type == 2){
				holder.btn.setText("#"+info.getLive_ht_name());
			}else if (type == 1) {
				holder.btn.setText(info.getLive_hr_name());
				holder.btn.setGravity(Gravity.CENTER);
			}
			holder.btn.setTextColor(getResources().getColor(R.color.destination_4d4d4d));
			// Each cell logs an analytics event and opens the region feed (type 1) or the tag feed
			// (type 2, started for result 10011).
			arg1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					switch (type) {
					case 1:
						share.setCustomIncidentParams(getString(R.string.live_ponit_main_pl_item), info.getLive_hr_name(), context, getString(R.string.live_ponit_main_pl_item_id));
						Intent intentPlace = new Intent(context, LiveListActivity.class);
						intentPlace.putExtra("info", info);
						startActivity(intentPlace);
						break;
					case 2:
						share.setCustomIncidentParams(getString(R.string.live_ponit_main_tag_item), info.getLive_ht_name(), context, getString(R.string.live_ponit_main_tag_item_id));
						Intent intentTag = new Intent(context, PlLiveTagActivity.class);
						intentTag.putExtra("info", info);
						startActivityForResult(intentTag, 10011);
						break;
					default:
						break;
					}
					
				}
			});
			return arg1;
		}

		class Holder {
			TextView btn;
			TextView right;
			TextView bottom;
		}

	}

	/**
	 * Hides the tapped hint view and records that the like hint should not be shown again.
	 */
	@Override
	public void clickZanHint(View v) {
		v.setVisibility(View.GONE);
		sp.edit().putBoolean("live_have_hint", false).commit();
	}


	
}
