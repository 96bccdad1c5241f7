/*
 * Shows the live posts for one tag within one area, split into three sort tabs (newest, week-hot,
 * all-time hot), and each tab keeps its own list, adapter, page counter and saved scroll position.
 * Fetches run on worker threads through FanApi and the parsers, then post codes to mHandler, which
 * updates the header and renders the chosen tab on the main thread. A first page with status "1"
 * is encrypted into a per-sort cache file, and its time in seconds is saved in SharedPreferences,
 * so a later visit inside the freshness window reads the file instead of the network. Two TypeView
 * tab strips, one inside the list and one floating, are kept on the same tab and both switch tabs
 * through doWitch. Like and collect taps change the Info at once, send the request, then correct
 * it from the server reply, while spLiveZan holds per-row in-flight flags.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.LiveNoLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.adapter.ViewPageAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.fragment.HomepageNewFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Share;
import com.seldavio.cn.util.ShareUtil;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.view.MyViewPager;
import com.seldavio.cn.view.TypeView;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the tab-strip click callback, the pager picture click, the list adapter's like,
 * collect and text callbacks, view clicks, and the share widget's channel callback, so most user
 * actions end up in methods of this activity.
 */
public class PlLiveTagActivity extends BaseActivity implements TypeView.BottomClick, MyViewPager.OnPagerPicClick,
		PlNewLiveListAdapter.LiveCallBack, View.OnClickListener, ShareWidget.DetailShare {

	static final int HEADERCOUNT = 2;
	Context context;
	TextView back;
	ListView new_pl_list;
	TypeView type_Scroll;
	/**
	 * Each list is the data source of the matching adapter, and later pages are appended to it in
	 * place.
	 */
	ArrayList<Info> listNew, listWeek, listLately;
	/**
	 * infoTitlt holds the tag header data parsed from the latest response; infoListNew,
	 * infoListWeek and infoListLately hold each tab's last parsed response; infoIntent is the Info
	 * passed in the launching intent and may be null.
	 */
	Info infoTitlt, infoListNew, infoListWeek, infoListLately, infoIntent;
	File fileNew, fileWeek, fileLately;// 静默缓存文件
	SharedPreferences sp;
	PlNewLiveListAdapter adapterNewList, adapterWeekList, adapterLatelyList;
	JuneParse juneParse;
	FanApi fanApi;
	/**
	 * fid selects the area, and its city name is looked up into name; tag is the tag id. Both take
	 * part in every cache key, cache file name, request and share link.
	 */
	String fid = "", name = "", tag = "";
	/**
	 * SharedPreferences keys holding each tab's cache time in seconds. They are built from fid and
	 * tag in initStuff and rebuilt when the area changes.
	 */
	String key_new, key_week, key_lately;
	/**
	 * pageX is the next page to request for each tab and starts at 1. positionX is the first
	 * visible row saved when leaving a tab, and it is restored by doWitch.
	 */
	int positionNew = 1, positionWeek, positionLately, pageNew = 1, pageWeek = 1, pageLately = 1;
	Saila new_pl_refresh;
	LinearLayout top_btn;// 第二个悬浮按钮
	TypeView type_Top;// 悬浮按钮
	TextView tagName;
	RelativeLayout view_add_live;
	/**
	 * Gate for load-more. addMoreData sets it false before starting a fetch, and every fetch path
	 * sets it back to true, so only one load-more request runs at a time.
	 */
	boolean condition = true;
	/**
	 * When true, the next first-page render of the newest tab keeps the current scroll position
	 * and clears the flag. When false, the render scrolls the list to row 1 so the tab strip sits
	 * at the top.
	 */
	boolean firstTime = true;
	/**
	 * Same role for the week and all-time tabs. Both start false, so the first time the user
	 * switches to either tab, the render scrolls to the tab strip.
	 */
	boolean firstWeek = false;
	boolean firstLately = false;
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;

	Tencent mTencent;

	private FanEmojiUtil mFanEmojiUtil = null;

	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;

	/**
	 * Result of needMasterWhileRefresh for the current tag and area, passed to the newest-tab
	 * request.
	 */
	private boolean needMaster = false;

	/**
	 * Holds the per-row like-in-flight flags, keyed by a tab prefix plus the row position. It is
	 * cleared on start, on refresh and on leaving the page.
	 */
	private SharedPreferences spLiveZan = null;

	private DetailUtil mDetailUtil = null;

	private HomepageUtil mHomepageUtil = null;

	/**
	 * Parameter map passed to the custom event logged when the page is opened from a view link.
	 */
	HashMap<String, String> maphome = new HashMap<String, String>();

	/**
	 * Runs on the main thread and turns the codes posted by the worker threads into UI changes. 1
	 * means no network; 100 renders the header and ends refreshing; 200, 300 and 400 render the
	 * newest, week and all-time tabs; 201 redraws the adapters; 2 and 3 report a failed like or
	 * collect; -102 shows the permission dialog.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			// Every message first removes the loading overlay. stopAnimat checks visibility, so
			// calling it again does nothing.
			stopAnimat();

			switch (msg.what) {
			case 1:
				toastMes(getString(R.string.no_network));
				new_pl_refresh.setRefreshing(false);
				new_pl_refresh.removeFootView();
				break;

			case 100:
				setTitle();
				new_pl_refresh.setRefreshing(false);
				new_pl_refresh.removeFootView();
				break;

			case 200:
				// The area label in the header follows the place name in the latest parsed
				// response for the tab being shown.
				if (infoListNew != null) {
					header_place.setText(infoListNew.getTagPlaceName());
				}

				setNewList();// 设置新创
				break;

			case 201:
				notifyDataChanged();
				break;

			case 300:
				if (infoListWeek != null) {
					header_place.setText(infoListWeek.getTagPlaceName());
				}

				setWeekList();// 设置一周热门
				break;

			case 400:
				if (infoListLately != null) {
					header_place.setText(infoListLately.getTagPlaceName());
				}

				setLatelyList();// 设置历史热门
				break;

			case 2:
				toastMes("点赞失败,请重试");
				// The worker has already undone the optimistic change, so redrawing shows the
				// restored state.
				mHandler.sendEmptyMessage(201);
				break;

			case 3:
				toastMes("收藏失败,请重试");
				mHandler.sendEmptyMessage(201);
				break;

			case -102:
				// Posted from the add-live click when no location fix is available and the
				// location error code is not the one handled there.
				mHomepageUtil.showPermissionDialog();
				break;
			default:

				break;
			}
		}

	};
	/**
	 * header is list row 0 (tag picture, description and area picker). header_btn is row 1 and
	 * holds the in-list tab strip.
	 */
	View header;
	TextView header_text, header_text1, header_place, header_diverline;
	ImageView header_pic, header_arrow;
	View header_btn;
	LinearLayout header_place_all;
	/**
	 * Full-screen loading overlay with three frame animations. It is shown in onCreate and removed
	 * by the first handler message.
	 */
	RelativeLayout region_animat;// 遮罩层
	AnimationDrawable frameAnim;// 动画
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	List<String> listType;
	/**
	 * Sort values sent to the API and used in the cache file names. The all-time tab's timestamp
	 * key ends in "lately", while its file uses SORT_HOT.
	 */
	static final String SORT_NEW = "new", SORT_WEEK = "week", SORT_HOT = "hot";
	/**
	 * Slide animations for the add-live button: animIn moves it down and hides it, animOut brings
	 * it back.
	 */
	Animation animIn, animOut;

	// share
	String shareUrl = "";
	TextView share;
	Dialog dialogShare;
	IWXAPI api;
	Share shareUtil;
	SQLiteDatabase db;
	String shareTitle = ""; // share标题
	String shareWBTitle = ""; // share标题
	/**
	 * Image link passed to the QQ and QQ zone shares.
	 */
	private String shareImgUrl = "http://www.tagshare.example/o/logo.png";
	private String appkeyWx = "YOUR_WX_APP_ID";
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Created on the first touch and fed every later touch on the list.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * Base of the share link. For fid "12" and tag "7", shareUrl becomes this base plus
	 * "12_7.html".
	 */
	String shareUrlOrigin = "http://live.tagshare.example/list/tag/";
	/**
	 * Records each list touch into one VelocityTracker and publishes it through
	 * Config.velocityTracker. It returns false, so the list still handles the touch and scrolls.
	 */
	View.OnTouchListener touchlistener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			Config.velocityTracker = mVelocityTracker;
			return false;
		}
	};

	/**
	 * The order matters. The window feature must be requested before setContentView. getIntentData
	 * must run before initUtil, because initStuff builds the cache files, keys and share link from
	 * fid and tag. initView must run before initHeader and initBottom, which add their headers to
	 * new_pl_list.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl_live_new_tag_list_activity);

		context = this;

		mHomepageUtil = new HomepageUtil(context);

		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(this);
		getIntentData();
		initUtil();
		initView();
		initHeader();
		initBottom();

		showAnimat();

		// Freshness is measured in seconds, the same unit textCache stores. A missing key reads as
		// 0. With a stored time of 1000 and a current time of 1500, the difference of 500 is
		// compared with the window and decides between cache and network.
		long currenTime = System.currentTimeMillis() / 1000;
		cacheTimeNew = sp.getLong(key_new, 0);
		if (currenTime - cacheTimeNew < ChangTime.DAYOFMILLISECOND) {
			getNewCache();
		} else {
			getNewData();
		}
	}

	/**
	 * Creates the API client, the parser, both preference files, the caches, the emoji helper and
	 * the database handle. It must run before any fetch, since the fetch threads use all of them.
	 */
	private void initUtil() {

		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);

		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		spLiveZan = context.getSharedPreferences(Config.SHAREDPREFERENCE_LIVE_ZAN, Context.MODE_PRIVATE);
		mDetailCache = new DetailCache(context);
		// The same key string is passed to every encode and decode call, so cached files can only
		// be read back while all of them match.
		mEncryptCache = new EncryptCache("20141230");
		mDetailUtil = new DetailUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		db = FanDBOperator.initializeDB(context);// 打开数据库

		// The order of the labels sets the tab indices used everywhere: 0 newest, 1 week-hot, 2
		// all-time hot.
		listType = new ArrayList<String>();
		listType.add("最新");
		listType.add("一周热门");
		listType.add("历史热门");

		// Clears like flags left by an earlier visit, so a request that never finished cannot
		// block likes on this page.
		spLiveZan.edit().clear().commit();

		initStuff();
	}

	/**
	 * If no area came with the intent, falls back to the area stored under Config.FID. It then
	 * derives the city name, one cache file and one timestamp key per sort, the share link and the
	 * share titles from fid and tag.
	 */
	private void initStuff() {
		listPager = new ArrayList<View>();
		if (fid == null || "".equals(fid)) {
			fid = sp.getString(Config.FID, "");
		}
		name = new ShareUtil(context).getCityName(fid);

		fileNew = mDetailCache.getFileOfDetailCache(fid + tag, "live_tag", SORT_NEW);
		fileWeek = mDetailCache.getFileOfDetailCache(fid + tag, "live_tag", SORT_WEEK);
		fileLately = mDetailCache.getFileOfDetailCache(fid + tag, "live_tag", SORT_HOT);

		// For fid "12" and tag "7", key_new is "live_tag127new" and key_lately is
		// "live_tag127lately".
		key_new = "live_tag" + fid + tag + SORT_NEW;
		key_week = "live_tag" + fid + tag + SORT_WEEK;
		key_lately = "live_tag" + fid + tag + "lately";

		getUid();

		shareUrl = shareUrlOrigin + fid + "_" + tag + ".html";

		// share
		api = WXAPIFactory.createWXAPI(context, appkeyWx, true);
		api.registerApp(appkeyWx);
		shareUtil = new Share(context);

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());

		// If infoIntent is null, the getter throws, the exception is caught, and generic titles
		// without a tag name are used instead.
		try {
			shareTitle = "#" + infoIntent.getLive_ht_name() + "的「此刻」";
			shareWBTitle = "#示例##" + infoIntent.getLive_ht_name() + "的「此刻」 " + shareUrl + "来自示例APP @示例";
		} catch (Exception e) {

			shareTitle = "#示例此刻话题####";
			shareWBTitle = "#示例# #此刻话题#### " + shareUrl + " 来自示例APP @示例";
		}

	}

	/**
	 * Reads two launch sources, and both are read only when the intent carries extras. A view link
	 * supplies tagid and info_id as query parameters, marks the push service code and logs a
	 * custom event with the link host. An "info" Serializable extra, if present, then overrides
	 * tag and fid.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.getExtras() != null) {

				String action_ = intent.getAction();
				if (Intent.ACTION_VIEW.equals(action_)) {

					Uri uri;// 获取Uri
					uri = intent.getData();
					if (uri != null) {
						tag = uri.getQueryParameter("tagid");
						fid = uri.getQueryParameter("info_id");
						uri.getQueryParameter("key");
						codeService = Config.SERVICE_PUSH_CODE;

						String host_ = uri.getHost();
						Log.i("result2", " host_=" + host_);

						mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id),
								"话题直播列表" + host_, context, context.getString(R.string.Web_launch_app_id));

					}
				}

				infoIntent = (Info) intent.getSerializableExtra("info");
				if (infoIntent != null) {
					tag = infoIntent.getLive_ht_id();
					fid = infoIntent.getFid();
					// An item without an area gets "0", so the cache keys and the request always
					// have an area value.
					if ("".equals(fid) || fid == null) {
						fid = "0";
					}
					Log.i("result4", " tag fid=" + fid);
				}
			}
		}
	}

	/**
	 * Finds the views, fills the floating tab strip, wires refresh, load-more and scroll
	 * listeners, sets up the slide animations, shows the tag name from the intent, and attaches
	 * the click handlers.
	 */
	private void initView() {

		share = (TextView) findViewById(R.id.coord_share);
		back = (TextView) findViewById(R.id.tv_coord_back);
		tagName = (TextView) findViewById(R.id.pl_new_live_tagname);
		top_btn = (LinearLayout) findViewById(R.id.new_pl_list_stop);
		type_Top = (TypeView) findViewById(R.id.new_pl_list_btn);
		view_add_live = (RelativeLayout) findViewById(R.id.new_pl_add_live);
		new_pl_list = (ListView) findViewById(R.id.new_pl_list);
		new_pl_list.setOnTouchListener(touchlistener);// 监听触屏状态
		type_Top.setData(listType);
		type_Top.setOnBottomClickListener(this);

		new_pl_refresh = (Saila) findViewById(R.id.new_pl_refresh);

		JuneUtil mJuneUtil = new JuneUtil(context);
		new_pl_refresh.setColorScheme(mJuneUtil.getRefreshColors());
		new_pl_refresh.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());

		// Called by the refresh layout when the list is scrolled to the bottom. addMoreData
		// decides whether another page is really requested.
		new_pl_refresh.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {

				addMoreData();
			}
		});

		// The delay of 1000 ms defers the reload. The current tab then restarts at page 1 with its
		// first-render flag set, so the list is not scrolled. The data is fetched from the
		// network, and the cache is skipped.
		new_pl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new_pl_refresh.postDelayed(new Runnable() {

					@Override
					public void run() {
						spLiveZan.edit().clear().commit();
						if (type_Scroll != null) {
							// Re-enables load-more, in case a failed earlier request left it
							// disabled.
							condition = true;
							switch (type_Scroll.getType()) {
							case 0:
								pageNew = 1;
								firstTime = true;
								getNewData();
								break;

							case 1:
								pageWeek = 1;
								firstWeek = true;
								getWeekData();
								break;

							case 2:
								pageLately = 1;
								firstLately = true;
								getLatelyData();
								break;
							}
						}

					}
				}, 1000);
			}
		});
		// item keeps the last first-visible row, so the direction can be found. Scrolling down
		// slides the add-live button out with animIn, and scrolling up brings it back with
		// animOut. The isAnim flags keep a running animation from being started again. For
		// example, going from row 3 to row 5 hides the button once, and item becomes 5.
		new_pl_refresh.setOnListScrollListener(new Saila.OnListScroll() {
			int item = 0;

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2, int arg3) {
				// The floating tab strip is shown once the tag header at row 0 has left the
				// screen.
				if (new_pl_list.getFirstVisiblePosition() >= 1) {
					top_btn.setVisibility(View.VISIBLE);
					type_Top.setVisibility(View.VISIBLE);
				} else {
					top_btn.setVisibility(View.GONE);
				}

				if (item < firstVisibleItem) {
					isAnimOutShow = false;
					if (view_add_live.getVisibility() == View.VISIBLE) {
						if (!isAnimInShow)
							view_add_live.startAnimation(animIn);
					}

					item = firstVisibleItem;
				}

				if (item > firstVisibleItem) {
					isAnimInShow = false;
					if (view_add_live.getVisibility() == View.GONE
							&& !isAnimOutShow) {
						view_add_live.startAnimation(animOut);
					}
					item = firstVisibleItem;
				}
			}
		});

		initAnimation();

		// infoIntent is null when the page was opened only from a link. The exception is caught,
		// and the tag name stays empty until setTitle fills it from the response.
		try {
			if (infoIntent.getLive_ht_name() != null && !"".equals(infoIntent.getLive_ht_name())) {
				tagName.setText("#" + infoIntent.getLive_ht_name());
			} else {
				tagName.setText("");
			}
		} catch (Exception e) {
			tagName.setText("");
		}
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		view_add_live.setOnClickListener(this);

	}

	/**
	 * Both animations move by the dp55 dimension over 300 ms. Visibility changes only in the
	 * listeners: the button becomes GONE when animIn ends and VISIBLE when animOut starts.
	 */
	private void initAnimation() {
		animIn = new TranslateAnimation(0, 0, 0, getResources().getDimension(R.dimen.dp55));
		animIn.setDuration(300);
		animOut = new TranslateAnimation(0, 0, getResources().getDimension(R.dimen.dp55), 0);
		animOut.setDuration(300);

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
				view_add_live.setVisibility(View.GONE);
				isAnimInShow = false;
			}
		});

		animOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view_add_live.setVisibility(View.VISIBLE);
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

	/**
	 * Inflates the tag header with no parent. The picture height is set to half the screen width,
	 * giving a 2:1 area. Tapping the place row opens area selection with request code 100, and
	 * onActivityResult handles the result.
	 */
	@SuppressLint("InflateParams")
	private void initHeader() {

		header = LayoutInflater.from(context).inflate(R.layout.pl_live_new_tag_header, null);

		header_pic = (ImageView) header.findViewById(R.id.pl_tag_top_img);
		header_arrow = (ImageView) header.findViewById(R.id.pl_tag_arrow);
		header_text = (TextView) header.findViewById(R.id.pl_tag_text);
		header_text1 = (TextView) header.findViewById(R.id.pl_tag_text1);
		header_diverline = (TextView) header.findViewById(R.id.pl_tag_diverline);

		header_pic.getLayoutParams().height = getPhonehight();

		header_text1.setVisibility(View.GONE);
		header_text.setVisibility(View.VISIBLE);
		header_place = (TextView) header.findViewById(R.id.pl_tag_place);
		header_place_all = (LinearLayout) header.findViewById(R.id.pl_tag_place_title);
		header_place_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intentArea = new Intent(context, PlLiveTagAreaActivity.class);
				intentArea.putExtra("fid", fid);
				intentArea.putExtra("name", name);
				startActivityForResult(intentArea, 100);
			}
		});

		if (!"".equals(name)) {
			header_place.setText(name);
		}

		// Added first, so the header is list position 0.
		new_pl_list.addHeaderView(header);// 添加header
	}

	/**
	 * Adds the tab strip as the second header, position 1. This is why the code calls
	 * setSelection(1) to pin the tabs at the top.
	 */
	@SuppressLint("InflateParams")
	private void initBottom() {

		header_btn = LayoutInflater.from(context).inflate(R.layout.live_header_btn, null);

		type_Scroll = (TypeView) header_btn.findViewById(R.id.live_header_btn);
		type_Scroll.setSelector(R.color.transparent);
		type_Scroll.setData(listType);
		type_Scroll.setOnBottomClickListener(this);
		new_pl_list.addHeaderView(header_btn);

	}

	/**
	 * Dismisses the share dialog when the page goes to the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (dialogShare != null) {
			dialogShare.dismiss();
		}
	}

	/**
	 * Fetches pageNew of the newest tab on a worker thread. The parsed title and list go to
	 * mHandler (200 renders the list, then 100 renders the header), and only a successful first
	 * page is cached. Without a network it posts 1 and takes back the page that addMoreData had
	 * added. For example, if a load-more moves the page from 2 to 3 and there is no network, it
	 * goes back to 2.
	 */
	private void getNewData() {
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					// A refresh with no network can leave the page at 0, so it is raised back to 1
					// before the request.
					if (pageNew < 1)
						pageNew = 1;
					// Asks whether this tag and area need a master read after a recent write. The
					// answer goes into the request, and handleSyn 0 then clears the flag.
					needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("livetag" + tag + "fid" + fid);
					String result = getData(pageNew, SORT_NEW,fid, needMaster);
					if ("".equals(result)) {
						// An empty response takes the page back, so the next load-more asks for
						// the same page again.
						pageNew--;
					}
					handleSyn.sendEmptyMessage(0);
					infoTitlt = juneParse.parseLiveTagTitle(result);
					infoListNew = new FanParse(context).getLiveData(result, new DetailUtil(context), mFanEmojiUtil);// 获取解析数据
					mHandler.sendEmptyMessage(200);
					condition = true;
					// Only page 1 with status "1" is cached, because the cache stands in for the
					// first render of the tab.
					if (infoListNew != null && "1".equals(infoListNew.getStatus()) && pageNew == 1) {
						textCache(result, key_new, fileNew, SORT_NEW);// 静默缓存
					}
					mHandler.sendEmptyMessage(100);

				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(1);
			pageNew--;
			condition = true;
		}
	}

	/***
	 * 静默缓存 获取新创缓存
	 */
	private void getNewCache() {
		if (fileNew.exists()) {
			new Thread() {

				@Override
				public void run() {
					String str = mDetailCache.getContentFromFile(fileNew);
					str = mEncryptCache.decode("20141230", str);
					infoTitlt = juneParse.parseLiveTagTitle(str);
					infoListNew = new FanParse(context).getLiveData(str, new DetailUtil(context), mFanEmojiUtil);
					mHandler.sendEmptyMessage(100);
					mHandler.sendEmptyMessage(200);
				}
			}.start();
		} else {
			getNewData();
		}
	}

	/**
	 * Same flow as getNewData for the week tab. It always sends false for the master read and
	 * never posts the handleSyn clear message.
	 */
	private void getWeekData() {
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					if (pageWeek < 1)
						pageWeek = 1;
					String result = getData(pageWeek, SORT_WEEK,fid, false);
					if ("".equals(result)) {
						pageWeek--;
					}

					infoTitlt = juneParse.parseLiveTagTitle(result);
					infoListWeek = new FanParse(context).getLiveData(result, new DetailUtil(context), mFanEmojiUtil);// 获取解析数据
					mHandler.sendEmptyMessage(300);
					condition = true;
					if (infoListWeek != null && "1".equals(infoListWeek.getStatus()) && pageWeek == 1) {
						textCache(result, key_week, fileWeek, SORT_WEEK);// 静默缓存
					}
					mHandler.sendEmptyMessage(100);

				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(1);
			pageWeek--;
			condition = true;
		}
	}

	/***
	 * 静默缓存 获取一周缓存
	 */
	private void getWeekCache() {
		if (fileWeek.exists()) {
			new Thread() {

				@Override
				public void run() {
					String str = mDetailCache.getContentFromFile(fileWeek);
					str = mEncryptCache.decode("20141230", str);
					infoTitlt = juneParse.parseLiveTagTitle(str);
					infoListWeek = new FanParse(context).getLiveData(str, new DetailUtil(context), mFanEmojiUtil);
					mHandler.sendEmptyMessage(100);
					mHandler.sendEmptyMessage(300);
				}
			}.start();
		} else {
			getWeekData();
		}
	}

	/**
	 * Same flow as getWeekData for the all-time tab, using SORT_HOT and pageLately.
	 */
	private void getLatelyData() {
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					if (pageLately < 1)
						pageLately = 1;
					String result = getData(pageLately, SORT_HOT,fid, false);
					if ("".equals(result)) {
						pageLately--;
					}

					infoTitlt = juneParse.parseLiveTagTitle(result);
					infoListLately = new FanParse(context).getLiveData(result, new DetailUtil(context), mFanEmojiUtil);// 获取解析数据
					mHandler.sendEmptyMessage(400);
					condition = true;
					if (infoListLately != null && "1".equals(infoListLately.getStatus()) && pageLately == 1) {
						textCache(result, key_lately, fileLately, SORT_HOT);
					}
					mHandler.sendEmptyMessage(100);

				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(1);
			pageLately--;
			condition = true;
		}
	}

	/***
	 * 静默缓存 获取历史热门缓存
	 */
	private void getLatelyCache() {
		if (fileLately.exists()) {
			new Thread() {

				@Override
				public void run() {
					String str = mDetailCache.getContentFromFile(fileLately);
					str = mEncryptCache.decode("20141230", str);
					infoTitlt = juneParse.parseLiveTagTitle(str);
					infoListLately = new FanParse(context).getLiveData(str, new DetailUtil(context), mFanEmojiUtil);
					mHandler.sendEmptyMessage(100);
					mHandler.sendEmptyMessage(400);
				}
			}.start();
		} else {
			getLatelyData();
		}
	}

	/**
	 * Shows the header only when the title parsed, its code is not -1 and its status is not empty;
	 * otherwise the whole header is hidden. An image link that is null, the text "null" or empty
	 * hides the picture, and any other link is loaded with Picasso to fit the view.
	 */
	private void setTitle() {
		if (infoTitlt != null && infoTitlt.getCode() != -1 && !"".equals(infoTitlt.getStatus())) {
			header.setVisibility(View.VISIBLE);
			tagName.setText("#" + infoTitlt.getLive_ht_name());

			if (infoTitlt.getLive_tu_url() == null || "null".equals(infoTitlt.getLive_tu_url())
					|| "".equals(infoTitlt.getLive_tu_url())) {
				header_pic.setVisibility(View.GONE);
			} else {
				Picasso.with(context).load(infoTitlt.getLive_tu_url()).fit().into(header_pic);
			}

			if (infoTitlt.getLive_ht_content() == null || "null".equals(infoTitlt.getLive_ht_content())
					|| "".equals(infoTitlt.getLive_ht_content())) {
				header_text.setVisibility(View.GONE);
				header_text1.setVisibility(View.GONE);
				header_arrow.setVisibility(View.GONE);
				header_diverline.setVisibility(View.GONE);
			} else {
				// header_text is the short form and header_text1 the full form of the same
				// description. The full form starts hidden. The arrow appears only when
				// checkTextLine finds the text wider than two screen widths.
				header_diverline.setVisibility(View.VISIBLE);
				header_text.setText(infoTitlt.getLive_ht_content());

				header_text1.setText(infoTitlt.getLive_ht_content());
				header_text1.setVisibility(View.GONE);

				if (!checkTextLine(header_text)) {
					header_arrow.setVisibility(View.GONE);
				} else {
					header_arrow.setVisibility(View.VISIBLE);
				}
			}

			// The listeners are replaced on each call. Tapping the short text expands, tapping the
			// full text collapses, and the arrow toggles between the two while swapping its icon.
			header_text.setOnClickListener(new View.OnClickListener() {// 点击展开详情

				@Override
				public void onClick(View arg0) {
					arg0.setVisibility(View.GONE);
					header_text1.setVisibility(View.VISIBLE);
					header_arrow.setImageResource(R.drawable.live_tag_close);
				}
			});
			header_text1.setOnClickListener(new View.OnClickListener() {// 点击缩回

				@Override
				public void onClick(View arg0) {
					arg0.setVisibility(View.GONE);
					header_text.setVisibility(View.VISIBLE);
					header_arrow.setImageResource(R.drawable.live_tag_more);
				}
			});

			header_arrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (header_text.getVisibility() == View.VISIBLE) {
						header_text.setVisibility(View.GONE);
						header_text1.setVisibility(View.VISIBLE);
						header_arrow.setImageResource(R.drawable.live_tag_close);
					} else {
						header_text1.setVisibility(View.GONE);
						header_text.setVisibility(View.VISIBLE);
						header_arrow.setImageResource(R.drawable.live_tag_more);
					}
				}
			});

		} else {// 该话题不存在
			header.setVisibility(View.GONE);
		}

	}

	/***
	 * 设置新创列表
	 * 
	 */
	private void setNewList() {
		if (infoListNew != null && !"0".equals(infoListNew.getStatus()) && infoListNew.getListInfo() != null) {
			if (listNew != null && adapterNewList != null && pageNew != 1) {// 更新数据
				// A later page with no items changes nothing, not even the load-more state.
				if (infoListNew.getListInfo().size() != 0) {
					shareUtil.setCustomIncidentParams(getString(R.string.live_load_more), "", context,
							getString(R.string.live_load_more_id));

					listNew.addAll((ArrayList) infoListNew.getListInfo());
					adapterNewList.notifyDataSetChanged();// 更新装饰
					if (adapterNewList.getCount() >= 30) {
						new_pl_refresh.canBeLoadingMore(true);// 开启监听
					} else {
						new_pl_refresh.canBeLoadingMore(false);// 禁用监听
					}
				}
			} else {// 第一次进入
				listNew = (ArrayList) infoListNew.getListInfo();
				adapterNewList = new PlNewLiveListAdapter(context, listNew, db, this, null, 4);
				new_pl_list.setAdapter(adapterNewList);
				if (adapterNewList.getCount() >= 30) {
					new_pl_refresh.canBeLoadingMore(true);// 开启监听
				} else {
					new_pl_refresh.canBeLoadingMore(false);// 禁用监听
				}
				type_Scroll.setVisibility(View.VISIBLE);
				type_Scroll.setData(listType);
				type_Scroll.setType(0);
				type_Top.setType(0);
				type_Scroll.setOnBottomClickListener(this);
				type_Scroll.setClickable(true);// 再次激活按钮

				// Initial load and pull-to-refresh keep the scroll position. Returning to this tab
				// scrolls to row 1, with the tab strip at the top.
				if (!firstTime)
					new_pl_list.setSelection(1);
				else
					firstTime = false;
			}

		} else {// 报错提示--没有数据
			// A failed or empty first page swaps in the no-live placeholder of type 1. A failed
			// later page shows the placeholder only if nothing was loaded before, so rows already
			// shown stay. In both cases the tabs are re-enabled and load-more is turned off.
			if (pageNew == 1) {
				adapterNewList = null;

				new_pl_list.setAdapter(new LiveNoLiveAdapter(context, 1));
			} else if (listNew == null || listNew.size() == 0) {// 防止不是第一次加载，数据为空而让null影响体验
				new_pl_list.setAdapter(new LiveNoLiveAdapter(context, 1));
			}
			initBtnAgain(0);
			new_pl_refresh.canBeLoadingMore(false);// 取消监听
		}
	}

	/***
	 * 设置一周热门列表
	 * 
	 */
	private void setWeekList() {
		if (infoListWeek != null && !"0".equals(infoListWeek.getStatus()) && infoListWeek.getListInfo() != null) {
			if (listWeek != null && adapterWeekList != null && pageWeek != 1) {// 更新数据
				if (infoListWeek.getListInfo().size() != 0) {
					shareUtil.setCustomIncidentParams(getString(R.string.live_load_more), "", context,
							getString(R.string.live_load_more_id));

					listWeek.addAll((ArrayList) infoListWeek.getListInfo());
					adapterWeekList.notifyDataSetChanged();// 更新装饰
					if (adapterWeekList.getCount() >= 30) {
						new_pl_refresh.canBeLoadingMore(true);// 开启监听
					} else {
						new_pl_refresh.canBeLoadingMore(false);// 禁用监听
					}
				}
			} else {// 第一次进入
				listWeek = (ArrayList) infoListWeek.getListInfo();
				adapterWeekList = new PlNewLiveListAdapter(context, listWeek, db, this, null, 4);
				new_pl_list.setAdapter(adapterWeekList);
				if (adapterWeekList.getCount() >= 30) {
					new_pl_refresh.canBeLoadingMore(true);// 开启监听
				} else {
					new_pl_refresh.canBeLoadingMore(false);// 禁用监听
				}

				type_Scroll.setVisibility(View.VISIBLE);
				type_Scroll.setData(listType);
				type_Scroll.setType(1);
				type_Top.setType(1);
				type_Scroll.setOnBottomClickListener(this);
				type_Scroll.setClickable(true);

				// firstWeek is set only by refresh, so it keeps the scroll there. Any other first
				// render scrolls to row 1.
				if (firstWeek)
					firstWeek = false;
				else
					new_pl_list.setSelection(1);
			}

		} else {// 没有数据

			if (pageWeek == 1) {
				adapterWeekList = null;
				new_pl_list.setAdapter(new LiveNoLiveAdapter(context, 2));
			} else if (listWeek == null || listWeek.size() == 0) {// 防止不是第一次加载，数据为空而让null影响体验
				new_pl_list.setAdapter(new LiveNoLiveAdapter(context, 2));
			}
			initBtnAgain(1);
			new_pl_refresh.canBeLoadingMore(false);// 取消监听
		}
	}

	/***
	 * 当用户选择不同的区域
	 * 
	 */
	private void changeArea() {
		pageNew = 1;
		pageLately = 1;
		pageWeek = 1;

		type_Scroll.setType(0);
		type_Top.setType(0);
		doWitch(0);
		// ** 初始化所有的list 和 Adapter
		listNew = new ArrayList<Info>();
		listLately = new ArrayList<Info>();
		listWeek = new ArrayList<Info>();
		firstTime = true;
		adapterNewList = null;
		adapterLatelyList = null;
		adapterWeekList = null;
		getNewData();
	}

	/***
	 * 设置历史热门列表
	 * 
	 */
	private void setLatelyList() {
		if (infoListLately != null && !"0".equals(infoListLately.getStatus()) && infoListLately.getListInfo() != null) {
			if (listLately != null && adapterLatelyList != null && pageLately != 1) {// 更新数据
				if (infoListLately.getListInfo().size() != 0) {
					shareUtil.setCustomIncidentParams(getString(R.string.live_load_more), "", context,
							getString(R.string.live_load_more_id));

					listLately.addAll((ArrayList) infoListLately.getListInfo());
					adapterLatelyList.notifyDataSetChanged();// 更新装饰
					if (adapterLatelyList.getCount() >= 30) {
						new_pl_refresh.canBeLoadingMore(true);// 开启监听
					} else {
						new_pl_refresh.canBeLoadingMore(false);// 禁用监听
					}

				}
			} else {// 第一次进入
				listLately = (ArrayList) infoListLately.getListInfo();
				adapterLatelyList = new PlNewLiveListAdapter(context, listLately, db, this, null, 4);
				new_pl_list.setAdapter(adapterLatelyList);
				if (adapterLatelyList.getCount() >= 30) {
					new_pl_refresh.canBeLoadingMore(true);// 开启监听
				} else {
					new_pl_refresh.canBeLoadingMore(false);// 禁用监听
				}

				type_Scroll.setVisibility(View.VISIBLE);
				type_Scroll.setData(listType);
				type_Top.setType(2);
				type_Scroll.setType(2);
				type_Scroll.setOnBottomClickListener(this);
				type_Scroll.setClickable(true);// 再次激活按钮

				if (firstLately)
					firstLately = false;
				else
					new_pl_list.setSelection(1);
			}

		} else {// 没有数据

			if (pageLately == 1) {
				adapterLatelyList = null;
				new_pl_list.setAdapter(new LiveNoLiveAdapter(context, 3));
			} else if (listLately == null || listLately.size() == 0) {// 防止不是第一次加载，数据为空而让null影响体验
				new_pl_list.setAdapter(new LiveNoLiveAdapter(context, 3));
			}
			initBtnAgain(2);
			new_pl_refresh.canBeLoadingMore(false);// 取消监听
		}
	}

	/***
	 * 无网络或者报错时，再次激活按钮
	 * 
	 * @param type
	 */
	private void initBtnAgain(int type) {
		type_Scroll.setVisibility(View.VISIBLE);
		type_Scroll.setData(listType);
		type_Scroll.setType(type);
		type_Top.setType(type);
		type_Scroll.setOnBottomClickListener(this);
		type_Scroll.setClickable(true);
	}

	/**
	 * Runs only when no load-more is in flight and the current tab has an adapter and a list. The
	 * last visible position includes the two header rows. With 30 items, rows run from 0 to 31, so
	 * the request starts once row 30 or later is visible (30 ≥ 30). It then closes the gate, moves
	 * the page forward and fetches.
	 */
	private void addMoreData() {

		if (condition) {
			int lastposition = new_pl_list.getLastVisiblePosition();

			switch (type_Scroll.getType()) {
			case 0:
				if (adapterNewList != null && listNew != null) {
					if (lastposition >= listNew.size()) {
						condition = false;
						pageNew++;
						getNewData();
					}
				}
				break;
			case 1:
				if (adapterWeekList != null && listWeek != null) {
					if (lastposition >= listWeek.size()) {
						condition = false;
						pageWeek++;
						getWeekData();
					}
				}
				break;
			case 2:
				if (adapterLatelyList != null && listLately != null) {
					if (lastposition >= listLately.size()) {
						condition = false;
						pageLately++;
						getLatelyData();
					}
				}
				break;
			}
		}
	}

	/**
	 * Switches the list to tab position. A tab without an adapter loads from cache when its
	 * timestamp is fresh, and from the network otherwise. A tab that already has an adapter is
	 * re-attached and scrolled to its saved row, which avoids a new request. The week and all-time
	 * tabs also log a custom event carrying the tag.
	 */
	private void doWitch(int position) {
		long currenTime = System.currentTimeMillis() / 1000;// 获取当前系统时间
		switch (position) {
		case 0:
			if (adapterNewList == null) {
				cacheTimeNew = sp.getLong(key_new, 0);
				if (currenTime - cacheTimeNew < ChangTime.DAYOFMILLISECOND) {// 是否超过缓存时间
					getNewCache();
				} else {// 新创
					getNewData();
				}
			} else {
				new_pl_list.setAdapter(adapterNewList);
				new_pl_list.setSelection(positionNew);
			}
			break;
		case 1:
			shareUtil.setCustomIncidentParams(getString(R.string.live_point_tag_week), tag, context,
					getString(R.string.live_point_tag_week_id));

			if (adapterWeekList == null) {
				cacheTimeWeek = sp.getLong(key_week, 0);
				if (currenTime - cacheTimeWeek < ChangTime.DAYOFMILLISECOND) {// 是否超过缓存时间
					getWeekCache();
				} else {// 一周热门
					getWeekData();
				}
			} else {
				new_pl_list.setAdapter(adapterWeekList);
				new_pl_list.setSelection(positionWeek);
			}
			break;

		case 2:
			shareUtil.setCustomIncidentParams(getString(R.string.live_point_tag_lately), tag, context,
					getString(R.string.live_point_tag_lately_id));

			if (adapterLatelyList == null) {
				cacheTimeLately = sp.getLong(key_lately, 0);
				if (currenTime - cacheTimeLately < ChangTime.DAYOFMILLISECOND) {// 是否超过缓存时间
					getLatelyCache();
				} else {// 历史热门
					getLatelyData();
				}
			} else {
				new_pl_list.setAdapter(adapterLatelyList);
				// Keeps the restore target at row 1 or below, so the tab strip stays reachable.
				if (positionLately < 1)
					positionLately = 1;
				new_pl_list.setSelection(positionLately);
			}
			break;

		}

	}

	/***
	 * 记录当前列表第一个可见项的位置
	 * 
	 * @param position
	 */
	private void getFirstAble(int position) {

		int p = new_pl_list.getFirstVisiblePosition();
		switch (position) {
		case 0:
			if (adapterNewList == null || p <= 1) {
				positionNew = 1;

			} else {
				positionNew = p;
			}
			break;
		case 1:
			if (adapterWeekList == null || p <= 1) {
				positionWeek = 1;

			} else {
				positionWeek = p;
			}
			break;
		case 2:
			if (adapterLatelyList == null || p <= 1) {
				positionLately = 1;

			} else {
				positionLately = p;
			}
			break;
		}
	}

	/**
	 * Cache times in seconds, read from sp just before the freshness check.
	 */
	long cacheTimeNew, cacheTimeWeek, cacheTimeLately;

	/**
	 * Tells the two strips apart by view id. A tap on the floating strip saves the row using the
	 * in-list strip's tab, then moves the in-list strip. A tap on the in-list strip saves the row
	 * using the floating strip's tab, scrolls to row 1, shows the floating bar and moves it.
	 * Either way, doWitch loads the chosen tab.
	 */
	@Override
	public void onButtomClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.new_pl_list_btn:// 这是悬浮按钮
			getFirstAble(type_Scroll.getType());// 获取悬停前位置

			type_Scroll.setType(position);
			doWitch(position);

			break;
		default:
			getFirstAble(type_Top.getType());
			new_pl_list.setSelection(1);
			top_btn.setVisibility(View.VISIBLE);
			type_Top.setType(position);
			doWitch(position);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_coord_back:
			// Back clears the like flags and closes the page, just like onBackPressed.
			toHomeFromPush();
			spLiveZan.edit().clear().commit();
			finish();
			break;
		case R.id.coord_share:

			// The share dialog is built once with sharedListener and shown again on later taps.
			if (dialogShare == null) {
				dialogShare = DetailUtil.showShareWindowNew(context, sharedListener);
				((TextView) dialogShare.findViewById(R.id.popup_cancel)).setText("取消");
			} else {
				if (!dialogShare.isShowing()) {
					dialogShare.show();
				}
			}

			break;
		case R.id.new_pl_add_live:

			// The add-live flow needs a logged-in user and a chosen area; with no area, or area
			// "0", the user is sent to area selection. If the stored coordinates are empty, it
			// waits one second and checks again.
			setResult(2000);
			if (getUid(context)) {
				String fidI = sp.getString(Config.FID, "");
				if (fidI == null || "".equals(fidI) || "0".equals(fidI)) {// 判断有没有选择城市，没有就去选城市页
					Intent intent = new Intent(context, ChooseAreasActivity.class);
					startActivity(intent);
				} else {// 选城市了，但是定位可能没拿到
					if ("".equals(sp.getString("locationservices_lat", ""))
							|| "".equals(sp.getString("locationservices_lng", ""))) {
						try {
							Thread.sleep(1000);// 停顿1秒
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if ("".equals(sp.getString("locationservices_lat", ""))
								|| "".equals(sp.getString("locationservices_lng", ""))) {// 1秒后依然没拿到定位经纬度，就算拿不到定位城市了
							// Without coordinates, at most one dialog of this kind is shown, and
							// the shared alreadyShowed flag controls it. Once the flag is set, the
							// error dialog is shown. Otherwise error code "167" leads to the
							// location-service dialog, and any other code leads to the permission
							// dialog via message -102. The break then leaves without opening the
							// publish page.
							if (HomepageNewFragment.alreadyShowed) {
								mHomepageUtil.showErrorDialog(context, sp);
							} else {
								if (sp.getString("locationservices_errorcode", "").equals("167")) {
									// 没有开启定位服务
									HomepageNewFragment.alreadyShowed = true;
									mHomepageUtil.showLocationServiceDialog();
								} else {
									mHandler.sendEmptyMessage(-102);
									HomepageNewFragment.alreadyShowed = true;
								}
							}
							break;
						}
					}
					// Opens the publish page with request code 2002, passing the shown tag name
					// and the tag id, and closes this page.
					Intent intent = new Intent(context, PlLivePublishActivity.class);
					intent.putExtra("request", 2002);
					intent.putExtra("tagname", tagName.getText().toString());
					intent.putExtra("tagid", tag);
					startActivityForResult(intent, 2002);
					finish();
				}
			}

			break;
		}
	}

	/**
	 * Handles a share channel picked in the share widget. 1 is Weibo, 2 a WeChat friend, 3 the
	 * WeChat timeline, 4 QQ zone, 5 QQ, and 6 copies the link to the clipboard. The QQ instance is
	 * created again if it is missing.
	 */
	@Override
	public void setback(int code) {
		switch (code) {
		case 1:

			mController.getConfig().setSsoHandler(new SinaSsoHandler());
			if (header_pic.getVisibility() == View.VISIBLE) {
				Bitmap bitmap = null;
				// The header drawable may be missing or not a BitmapDrawable. The exception is
				// ignored, and the post goes out with no picture.
				try {
					BitmapDrawable bm = (BitmapDrawable) header_pic.getDrawable();
					bitmap = bm.getBitmap();
				} catch (Exception e) {
				}
				shareUtil.shareWeibo(shareWBTitle, mController, bitmap);
			} else {
				shareUtil.shareWeibo(shareWBTitle, mController, null);
			}
			break;

		case 2:
			shareToWX(1);
			break;

		case 3:
			shareToWX(0);
			break;

		case 4:
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			}
			shareUtil.shareToQQSpace(this, mTencent, shareUrl, shareImgUrl, shareTitle, shareTitle);
			break;

		case 5:
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			}
			shareUtil.shareToQQ(this, mTencent, shareUrl, shareImgUrl, shareTitle, shareTitle);
			break;

		case 6:
			if (mDetailUtil != null) {
				toastMes(getString(R.string.copy_successful));
				mDetailUtil.copy(shareUrl);
			} else {
				toastMes(getString(R.string.error_out_in));
			}
			if (dialogShare != null) {
				dialogShare.dismiss();
			}
			break;

		default:
			break;
		}
	}

	/** 微信分享 */
	private void shareToWX(int friend) {

		ShareWX(shareTitle, "", shareUrl, null, friend);

	}

	/**
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            分享内容
	 * @param shareUrl
	 *            分享链接
	 * @param bm
	 *            Bitmap缩略图
	 * @param friend
	 *            为0时分享到朋友圈，否则分享给好友
	 */
	public void ShareWX(String title, String content, String shareUrl, Bitmap bm, int friend) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		if (friend == 0) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		api.sendReq(req);
	}

	/**
	 * First passes the result to the Umeng SSO handler and to the QQ SDK, so their share callbacks
	 * complete. An area pick (request 100, result 100, with data) then switches fid and name. It
	 * rebuilds the cache files, the keys and the share link with the same formulas as initStuff,
	 * then calls changeArea.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == 100 && resultCode == 100 && data != null) {
			fid = data.getStringExtra("fid");
			name = data.getStringExtra("name");
			header_place.setText(name);

			// ** 重新获取构建缓存File 和 Key值
			fileNew = mDetailCache.getFileOfDetailCache(fid + tag, "live_tag", SORT_NEW);
			fileWeek = mDetailCache.getFileOfDetailCache(fid + tag, "live_tag", SORT_WEEK);
			fileLately = mDetailCache.getFileOfDetailCache(fid + tag, "live_tag", SORT_HOT);

			key_new = "live_tag" + fid + tag + SORT_NEW;
			key_week = "live_tag" + fid + tag + SORT_WEEK;
			key_lately = "live_tag" + fid + tag + "lately";

			// 重新获取分享Url
			shareUrl = shareUrlOrigin + fid + "_" + tag + ".html";

			changeArea();
		}
	}

	ArrayList<View> listPager;

	/**
	 * Opens the in-app browser at the link of the title picture at position. The position must be
	 * within getLive_titleUrl.
	 */
	@Override
	public void onPagerPicClick(int position) {
		if (infoTitlt != null && infoTitlt.getLive_titleUrl() != null) {
			String url = infoTitlt.getLive_titleUrl().get(position).getLive_tu_http();

			Intent intent = new Intent(context, FanBrowser.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	/**
	 * Grid adapter for Info items. Type 1 shows at most 6 tag names, and type 2 shows at most 4
	 * names with "#" in front. With type 1 and 9 items, getCount returns 6. Any other type shows
	 * every item and sets no text.
	 */
	class MGridAdapter extends BaseAdapter {
		Context context;
		List<Info> list;

		Holder holder;
		int type = 0;

		public MGridAdapter(Context context, List<Info> list, int type) {
			this.context = context;
			this.list = list;
			this.type = type;
		}

		@Override
		public int getCount() {
			if (type == 1 && list.size() > 6) {
				return 6;
			} else if (type == 2 && list.size() > 4) {
				return 4;
			}
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view without a Holder tag is inflated again, so getTag can always be cast
			// to Holder.
			if (convertView == null || convertView.getTag() == null) {
				holder = new Holder();

				convertView = LayoutInflater.from(context).inflate(R.layout.view_myviewpager_item, parent, false);
				holder.btn = (TextView) convertView.findViewById(R.id.mview_text);
				holder.right = (TextView) convertView.findViewById(R.id.mview_rightline);
				holder.bottom = (TextView) convertView.findViewById(R.id.mview_bottomline);

				holder.btn.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.VISIBLE);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();

			}

			Info info = list.get(position);
			if (type == 1) {
				holder.btn.setText(info.getLive_ht_name());

			} else if (type == 2) {
				holder.btn.setText("#" + info.getLive_hr_name());
			}

			return convertView;
		}

		class Holder {
			TextView btn;
			TextView bottom, right;
		}
	}

	/**
	 * Passes the page views straight to ViewPageAdapter.
	 */
	class MViewPagerAdapter extends ViewPageAdapter {
		public MViewPagerAdapter(ArrayList<View> listViews) {
			super(listViews);
		}
	}

	/** 请求直播列表数据 */
	private String getData(int page, String type,String fid, boolean needMaster) {

		return fanApi.getLiveListData(page, type, fid, "", uid, tag,needMaster);

	}

	/**
	 * Half the screen width in pixels. On a 1080-pixel-wide screen it returns 540.
	 */
	private int getPhonehight() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		int height = width / 2;
		return height;
	}

	/**
	 * Lets the adapter check login through the activity's uid lookup.
	 */
	@Override
	public boolean checkUid() {
		return getUid(context);
	}

	/**
	 * Called from the adapter when the data for this tag and area needs a master read; it routes
	 * the change through handleSyn.
	 */
	@Override
	public void needMasterTrue() {
		handleSyn.sendEmptyMessage(1);
	}

	/**
	 * Main-thread handler for the master-read flag. 1 sets it, and 0 clears it after a newest-tab
	 * fetch. The key "livetag"+tag+"fid"+fid is built from the current fields at the time the
	 * message is handled.
	 */
	android.os.Handler handleSyn = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {// 更新缓存
				mFanSynchronizationWriteCache.setMasterWithOne("livetag" + tag + "fid" + fid, 1);

			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livetag" + tag + "fid" + fid);
			}
		}
	};

	/** 点赞 */
	@Override
	public void clickZan(final int position, View v, final List<Info> list) {
		final Info info = list.get(position);

        if (checkNetwork()) {
            if (uid.equals(info.getUid())) {
                toastMes(getString(R.string.no_zan_yourself));
            } else {
                boolean shouldContinue = true;
                if (type_Scroll != null) {
                    switch (type_Scroll.getType()) {
                        case 0:
                            if (spLiveZan.getInt(Config.LIVENEW + position, 0) == 1) {
                                shouldContinue = false;
                            }
                            Log.i("result2", "  LIVENEW =" + shouldContinue);
                            break;

                        case 1:
                            if (spLiveZan.getInt(Config.LIVEWEEK + position, 0) == 1) {
                                shouldContinue = false;
                            }
                            Log.i("result2", "  LIVEWEEK =" + shouldContinue);
                            break;
                        case 2:
                            if (spLiveZan.getInt(Config.LIVELATELY + position, 0) == 1) {
                                shouldContinue = false;
                            }
                            Log.i("result2", "  LIVELATELY =" + shouldContinue);
                            break;
                    }
                } else {
                    if (spLiveZan.getInt(Config.LIVENEW + position, 0) == 1) {
                        shouldContinue = false;
                    }
                    Log.i("result2", " 2 LIVENEW =" + shouldContinue);
                }

                if (shouldContinue) {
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

                    // Clears the hint flag, redraws, and marks the row in flight before the
                    // request starts, so a second tap during the request is ignored.
                    sp.edit().putBoolean("live_have_hint", false).commit();
                    notifyDataChanged();
                    // 标记该条点赞请求进行中，防止重复点击
                    forZanLimit("zan_start", position);

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // The in-flight flag is cleared as soon as the reply arrives, whatever
                            // the outcome.
                            String result = fanApi.sendLiveZan(info.getId() + "", uid);
                            // 点赞请求结束，解除标记
                            forZanLimit("zan_finish", position);

                            handleSyn.sendEmptyMessage(1);

                            Info req = juneParse.parseSimpleParse(result);
                            // On success, getMsgAdminInfo "0" means the server's final state is
                            // not liked. A row still shown as liked becomes unliked with its count
                            // lowered by 2, so "6" becomes "4". Any other value means liked, and a
                            // row shown as not liked is raised by 2.
                            if ("1".equals(req.getStatus())) {// 点赞成功
                                if ("0".equals(req.getMsgAdminInfo())) {
                                    String isZan = info.getIsZan();

                                    if (!"0".equals(isZan)) {
                                        info.setIsZan("0");
                                        try {
                                            info.setZan((Integer.valueOf(info.getZan()) - 2) + "");
                                        } catch (Exception e) {
                                        }
                                    }
                                } else {
                                    String isZan = info.getIsZan();

                                    if (!"1".equals(isZan)) {
                                        info.setIsZan("1");
                                        try {
                                            info.setZan((Integer.valueOf(info.getZan()) + 2) + "");
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                mHandler.sendEmptyMessage(201);// 通知数据已经改变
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
            toastMes(getString(R.string.no_network));
        }
	}

	/** 收藏 */
	@Override
	public void clickCollect(final int position, View v, final List<Info> list) {
		final Info info = list.get(position);
		if (checkNetwork()) {
			String isFav = info.getIsFav();

			if ("0".equals(isFav)) {
				info.setIsFav("1");
			} else {
				info.setIsFav("0");
			}

			// 通知数据已经改变
			notifyDataChanged();
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = fanApi.sendLiveCollect(info.getId() + "", uid, "live");

					handleSyn.sendEmptyMessage(1);

					Info req = juneParse.parseSimpleZan(result);
					if ("1".equals(req.getStatus())) {// 收藏成功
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

						mHandler.sendEmptyMessage(201);// 通知数据已经改变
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
			toastMes(getString(R.string.no_network));
		}
	}

	/***
	 * 告诉tab变更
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

	/***
	 * 列表文本静默缓存
	 * 
	 * @param resulte
	 */
	private void textCache(final String resulte, final String key, final File file, final String sort) {
		new Thread() {
			@Override
			public void run() {

				String str = resulte;
				str = mEncryptCache.encode("20141230", str);
				DetailUtil.deletePicFile(file);
				mDetailCache.saveJsonToFileTxt(str, fid + tag, "live_tag", sort);
				sp.edit().putLong(key, System.currentTimeMillis() / 1000).commit();
			};
		}.start();
	}

	/***
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	private float getPhoneWidth() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * Measures the text as one line and compares it with the screen width minus dp20. It returns
	 * true when the text needs more than two such widths. For example, text 2500 px wide in a 1060
	 * px view gives about 2.36, so the arrow is shown.
	 */
	private boolean checkTextLine(TextView v) {
		float textWidth = v.getPaint().measureText(v.getText().toString());
		float viewWidth = getPhoneWidth() - getResources().getDimension(R.dimen.dp20);
		if ((textWidth) / (viewWidth) > 2) {
			return true;
		}

		return false;

	}

	@Override
	public void setRefreshViewEnable(boolean b) {

	}

	/**
	 * Flips the item's show-all flag and redraws.
	 */
	@Override
	public void clickText(int position, List<Info> list) {
		Info info = list.get(position);
		info.setBooleanAll(!info.isBooleanAll());
		notifyDataChanged();
	}

	/**
	 * Clears the like flags and calls toHomeFromPush before the default back handling closes the
	 * page.
	 */
	@Override
	public void onBackPressed() {
		spLiveZan.edit().clear().commit();
		toHomeFromPush();
		super.onBackPressed();
	}

	/** 限制点赞 */
	private void forZanLimit(String type, int position) {

		if (type_Scroll != null) {
			switch (type_Scroll.getType()) {
			case 0:
				if ("zan_start".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVENEW + position, 1).commit();

				} else if ("zan_finish".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVENEW + position, 0).commit();
				} else if ("".equals(type)) {

				}
				break;

			case 1:
				if ("zan_start".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVEWEEK + position, 1).commit();

				} else if ("zan_finish".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVEWEEK + position, 0).commit();
				} else if ("".equals(type)) {

				}

				break;

			case 2:
				if ("zan_start".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVELATELY + position, 1).commit();

				} else if ("zan_finish".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVELATELY + position, 0).commit();
				} else if ("".equals(type)) {

				}
				break;
			}
		} else {
			if ("zan_start".equals(type)) {
				spLiveZan.edit().putInt(Config.LIVENEW + position, 1).commit();
			} else if ("zan_finish".equals(type)) {
				spLiveZan.edit().putInt(Config.LIVENEW + position, 0).commit();
			} else if ("".equals(type)) {

			}
		}
	}

	/**
	 * Hides the like hint and records that it was seen.
	 */
	@Override
	public void clickZanHint(View v) {
		v.setVisibility(View.GONE);
		sp.edit().putBoolean("live_have_hint", false).commit();
	}

	/**
	 * Shows the overlay and starts its three frame animations. The touch listener returns true, so
	 * the overlay takes every touch and blocks the list until stopAnimat hides it.
	 */
	private void showAnimat() {
		region_animat = (RelativeLayout) findViewById(R.id.home_animat);
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);

		region_animat.setVisibility(View.VISIBLE);
		region_animat.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});

		frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);

		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);

		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}

	/**
	 * Stops the animations only while the overlay is visible, so repeated calls do nothing.
	 */
	private void stopAnimat() {
		if (region_animat != null && region_animat.getVisibility() == View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			region_animat.setVisibility(View.GONE);
		}
	}

	/**
	 * True while the matching slide animation runs. The scroll listener reads them so an animation
	 * is not restarted halfway.
	 */
	boolean isAnimInShow = false;
	boolean isAnimOutShow = false;

	/**
	 * Only the cancel button is handled here, and it dismisses the share dialog.
	 */
	View.OnClickListener sharedListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.popup_cancel:
				if (dialogShare != null) {
					dialogShare.dismiss();
				}
				break;

			default:
				break;
			}
		}
	};
}
