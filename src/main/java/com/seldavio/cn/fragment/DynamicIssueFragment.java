/*
 * Shows a feed of posts in a RecyclerView inside a Saila pull-to-refresh layout, loading the first
 * page either from an encrypted file cache or from the server and appending later pages as the
 * user scrolls. judgeCache picks cache or network from a data file and a timestamp file keyed by
 * uid_dd and typeDDF. Worker threads store what they parsed in the shared fields info and
 * listTemporary, then post a numeric code to handler, which swaps the visible views on the main
 * thread and rebuilds the adapter. Follow and unfollow flip a row first and handlerDynamic flips
 * it back if the server does not confirm. Without a logged-in uid a login prompt replaces the
 * list.
 */
package com.seldavio.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.selvirix.ArticleUtil;
import com.zenvabex.cn.mvpv.FanRecyclerViewAdapter;
import com.selvirix.FanRecyclerViewScrollListener;
import com.seldavio.cn.activity.ActivateEmail;
import com.mvc.activity.DynamicRecommendFriendsActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import unnamed.FanApi;
import com.mvc.callback.DialogCallback;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.persionpage.BaseFragment;
import com.seldavio.cn.tablepic.ItemEntity;
import com.seldavio.cn.util.AnimPop;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.util.DataManager;
import com.seldavio.cn.util.PlUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class DynamicIssueFragment extends BaseFragment {
	/**
	 * Log and fragment tag; the value does not follow the class name, so search by the string when
	 * tracing logs.
	 */
	public static final String TAG = "tag.ConfigurationFragment";
	protected AnimPop animPop;
	private Context context;
	private SharedPreferences sp;
	private SQLiteDatabase db;
	private ArrayList<ItemEntity> itemEntities;
	private List<Info> listTem2;
	private LinearLayout linearLayout_ddf;
	private RelativeLayout relativeLayout_ddf_toConcern, relativeLayout_ddf_title,
			relativeLayout_ddf_des;
	private TextView tv_ddf_des, tv_ddf_login, tv_ddf_add;
	private Saila swipeRefreshLayout_saila;
	private int widBanner, heiBanner;
	private DialogCallback.DialogCallbackDynamic mDialogCallbackDynamic = null;
	/**
	 * 1 makes the feed follow the logged-in user and sets typeDDF to "all"; any other value keeps
	 * the uid given to the constructor and "self". The default 2 applies when the no-argument
	 * constructor is used.
	 */
	private int codeHomeOrPersion = 2;
	private String strPic = "http://192.168.1.118/1.jpg";
	private String strPic1 = "http://192.168.1.118/7.jpg";
	private FragmentCallback callback = null;
	private FanRecyclerViewAdapter adapter = null;
	private RecyclerView recyclerView_ddf = null;
	private FanApi fanApi = null;
	private JuneParse mJuneParse = null;
	private JuneUtil mJuneUtil = null;
	/**
	 * Passed both to the feed request and to every cache file lookup, so "all" and "self" feeds of
	 * the same uid keep separate cache files.
	 */
	private String typeDDF = "self";
	private Info info = null;
	/**
	 * Rows the adapter shows; the adapter receives this very object, so later add, remove and set
	 * calls on it appear after a notify call.
	 */
	private List<Info> list = null;
	/**
	 * After a load-more, holds only the page just fetched, which case 2 of handler appends to
	 * list.
	 */
	private List<Info> listTemporary = null;
	/**
	 * Set to true before a scroll-triggered loadmoreData and cleared once the page is appended or
	 * the loading row is removed, so a second scroll event cannot start an overlapping request.
	 */
	private boolean isLoadmore = false;
	/**
	 * Assigned in judgeCache; the cache save in getDataFromNet and cases 11 and 25 of handler use
	 * them afterwards, so judgeCache has to have run first.
	 */
	private File fileDynamic = null, fileTime = null;
	private DetailCache mDetailCache = null;
	private CryptoUtils mEncryptCache = null;
	private String timeold = "", timenow = "";
	/**
	 * 0 means show the cached feed; any other value from PlUtil means fetch from the server.
	 */
	private int doRefreshOrNot = 0;
	private SimpleDateFormat df = null;
	/**
	 * getDataFromNet resets it to 1, each load-more raises it by one before the request, and
	 * handler case 20 lowers it again when that page fails, so a retry asks for the same page.
	 */
	private int page = 1; // 下拉刷新新增时，page则需要初始化为1
	private String uid_dd = "";
	private Intent intentActivity = new Intent();
	private long timeRefreshSuccessful = 0;
	private FanEmojiUtil mFanEmojiUtil = null;
	private String strJournal = "";
	private DataManager mLiveFailedLogUtil = null;
	/**
	 * Passed to the request and to the first-page parser to select this feed kind.
	 */
	private String CODE_ISSUE = "2";
	private View viewNoDynamicOrConcern = null;
	private TextView tv_dif_des = null;
	/**
	 * infoCC, positionCC and typeCC record the last follow or unfollow so handlerDynamic can undo
	 * the row change when the request fails.
	 */
	private Info infoCC = null;
	private int positionCC = 0;
	private String typeCC = "";
	private ArticleUtil mArticleUtil = null;
	/**
	 * Screen width and margins read in onCreate and used to size pictures for the adapter.
	 */
	private float phoneWidOrigin = 0, phoneDensity = 0, marginLeft = 0, marginRight = 0,
			marginImg = 0;
	private int widLivePic = 0, heiLivePic = 0, widArticlePic = 0, heiArticlePic = 0;
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();
	/**
	 * Kept up to date by the scroll listener's onTopChanged; scrollToTop_ reloads when it is true
	 * and scrolls up when it is false.
	 */
	private boolean isTop_ = true;

	public static DynamicIssueFragment newInstance(int code, String uid) {
		DynamicIssueFragment fragment = new DynamicIssueFragment(code, uid);
		return fragment;
	}

	public DynamicIssueFragment() {

	}

	/**
	 * code 1 selects the "all" feed and any other code the "self" feed; in mode 1, uid is replaced
	 * by the logged-in uid in onCreateView.
	 */
	public DynamicIssueFragment(int code, String uid) {
		codeHomeOrPersion = code;
		uid_dd = uid;
		if (code == 1) {
			typeDDF = "all";
		} else {
			typeDDF = "self";
		}
	}

	public void setDialogCallbackDynamicListener(DialogCallback.DialogCallbackDynamic mDialogCallbackDynamic) {
		this.mDialogCallbackDynamic = mDialogCallbackDynamic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		db = FanDBOperator.initializeDB(context);
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		fanApi = new FanApi(context);
		mJuneParse = new JuneParse(context);
		mJuneUtil = new JuneUtil(context);
		mDetailCache = new DetailCache(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		// The same literal is passed again to every desCbcEncrypt and desCbcDecrypt call in this
		// class, so cache writes and reads stay consistent.
		mEncryptCache = new CryptoUtils("20141230");
		mHomepageUtil = new HomepageUtil(context);
		mLiveFailedLogUtil = new DataManager(context);
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		getUid(sp);
		mArticleUtil = new ArticleUtil(context);
		mArticleUtil.setDetailListener(mArticleDetailUtil);

		// 获取手机屏幕大小
		phoneWidOrigin = sp.getInt("phone_wid_origin", 1);
		phoneDensity = sp.getFloat("phone_density", 1f);
		marginLeft = context.getResources().getDimension(
				R.dimen.divider_discovery_fragment_margin_left);
		marginRight = context.getResources().getDimension(
				R.dimen.divider_discovery_fragment_margin_right);
		marginImg = context.getResources().getDimension(
				R.dimen.divider_discovery_fragment_live_pic_margin);

		// Three live pictures per row share the content width minus two gaps; for example width
		// 1080, margins 30 and 30 and gap 10 give (1080 - 60 - 20) / 3 = 333, and the height
		// equals the width.
		widLivePic = (int) ((phoneWidOrigin - marginLeft - marginRight - 2 * marginImg) / 3);

		heiLivePic = widLivePic;
		widArticlePic = (int) (phoneWidOrigin - marginLeft - marginRight);
		// Article pictures keep a 580:290 (2:1) shape; with width 1080 and margins 30 and 30 this
		// gives 1020 wide and 1020 * 290 / 580 = 510 high.
		heiArticlePic = (int) ((phoneWidOrigin - marginLeft - marginRight) * 290 / 580);

		widBanner = (int) phoneWidOrigin;
		// Banners span the whole screen at 640:200; width 1080 gives 1080 * 200 / 640 = 337 after
		// truncation.
		heiBanner = (int) (phoneWidOrigin * 200 / 640);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(
				R.layout.dynamic_dynamicfragment, null);
		// The empty-state view is inflated before init so its tag exists when handler cases call
		// aboutHeaderView.
		initViewNoDynamicOrConcern(inflater);
		initSwipeRefresh(v);
		relativeLayout_plList_loadFailed = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView) v
				.findViewById(R.id.tv_plList_loadAgain);
		// The retry button shares the click listener, whose tv_plList_loadAgain case reloads from
		// the network.
		tv_plList_loadAgain.setOnClickListener(listener);

		// In home mode the feed owner is the logged-in user, copied before judgeCache reads uid_dd
		// below.
		if (codeHomeOrPersion == 1) {
			uid_dd = uid;
		}

		init(v);

		if (codeHomeOrPersion == 1) {
			relativeLayout_ddf_title.setVisibility(View.GONE);
		} else {
			relativeLayout_ddf_title.setVisibility(View.GONE);
		}

		if (!"".equals(uid_dd) && uid_dd != null) {
			judgeCache(); // 考虑uid为空的情况
		} else {
			// Without an owner uid nothing is loaded, so the dialog callback gets action 2, the
			// same action handler sends after every result.
			if (mDialogCallbackDynamic != null) {
				mDialogCallbackDynamic.onDialogAction(context, 2);
			}
		}

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mJuneUtil == null) {
			mJuneUtil = new JuneUtil(context);
		}
		// Runs on every start, so a login or logout done in another screen shows up on return; it
		// relies on the views found in onCreateView.
		setLoginStatus(sp, db);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public boolean canScrollVertically(int direction) {
		return false;
	}

	@Override
	public CharSequence getTitle(Resources r) {
		return null;
	}

	@Override
	public String getSelfTag() {
		return null;
	}

	private void initViewNoDynamicOrConcern(LayoutInflater inflater) {
		viewNoDynamicOrConcern = inflater.inflate(
				R.layout.dynamic_no_concern_or_dynamic, null);
		tv_dif_des = (TextView) viewNoDynamicOrConcern
				.findViewById(R.id.tv_dif_des);
		// aboutHeaderView casts this tag to Integer, so it must stay an Integer.
		viewNoDynamicOrConcern.setTag(0);
	}

	private void judgeNoDynamicOrConcernStatus() {

	}

	private void init(View v) {

		// 控制教程的各种宽高
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		linearLayout_ddf = (LinearLayout) v.findViewById(R.id.linearLayout_ddf);
		relativeLayout_ddf_title = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_ddf_title);
		linearLayout_ddf.measure(w, h);
		relativeLayout_ddf_title.measure(w, h);

		relativeLayout_ddf_des = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_ddf_des);
		relativeLayout_ddf_toConcern = (RelativeLayout) v
				.findViewById(R.id.relativeLayout_ddf_toConcern);
		tv_ddf_des = (TextView) v.findViewById(R.id.tv_ddf_des);
		tv_ddf_login = (TextView) v.findViewById(R.id.tv_ddf_login);
		tv_ddf_add = (TextView) v.findViewById(R.id.tv_ddf_add);

		recyclerView_ddf = (RecyclerView) v
				.findViewById(R.id.recyclerView_ddf);
		LinearLayoutManager llm = new LinearLayoutManager(context);
		recyclerView_ddf.setLayoutManager(llm);
		recyclerView_ddf.setItemAnimator(new DefaultItemAnimator());
		FanRecyclerViewScrollListener rListener = new FanRecyclerViewScrollListener(llm);
		recyclerView_ddf.addOnScrollListener(rListener);
		rListener
				.setRecyclerViewLoadMore(new FanRecyclerViewScrollListener.RecyclerViewLoadMore() {

					@Override
					public void onBottomChanged(boolean isBottom) {
					}

					@Override
					public void onLoadMore() {
						// Paging needs the network; without it the scroll event is ignored and no
						// loading row is added.
						if(checkNetwork(context)){
							Log.i("result2", " ** kk issue=" + list + " isLoadmore=" + isLoadmore);
							// Paging starts only past 10 rows; with exactly 10 rows nothing loads.
							// isLoadmore stops a second request while one is running.
							if (list != null && list.size() > 10 && !isLoadmore) {

								Info infoLast = null;
								try {
									infoLast = list.get(list.size() - 1);
									if (infoLast == null) {
										return;
									}
								} catch (Exception e) {
									Log.i("result2", " ** kk issue Exception=");
									return;
								}

								// A placeholder row of type "recycleview_loadmore" is appended
								// once; handler case 2 or removeRecycleLoadmore later removes the
								// last row, which must still be this placeholder.
								if (!"recycleview_loadmore".equals(infoLast.getType_())) {
									Info infoLast1 = new Info();
									infoLast1.setType_("recycleview_loadmore");
									list.add(infoLast1);
									adapter.notifyItemInserted(list.size() - 1);
								}

								// page rises before the request; handler case 20 undoes it if the
								// page fails.
								page += 1;
								isLoadmore = true;
								if (callback != null) {
									// Same host code that the Saila load listener sends before a
									// load-more.
									callback.setFragment(73031, null);
								}
								loadmoreData();
							}
						}
					}

					@Override
					public void onPositionChanged(int itemPosition) {

					}

					@Override
					public void onTopChanged(boolean isTop) {
						isTop_ = isTop;
					}
				});

		tv_ddf_add.setOnClickListener(listener);
		tv_ddf_login.setOnClickListener(listener);
		relativeLayout_ddf_toConcern.setOnClickListener(listener);
	}

	public void judgeIsLoginningOrNOt() {
		// Swaps the list and failure views for the login prompt when no uid is present; nothing is
		// hidden again when a uid exists.
		if ("".equals(uid) || uid == null) {
			relativeLayout_ddf_des.setVisibility(View.VISIBLE);
			relativeLayout_ddf_toConcern.setVisibility(View.GONE);
			swipeRefreshLayout_saila.setVisibility(View.GONE);
			relativeLayout_plList_loadFailed.setVisibility(View.GONE);
			tv_ddf_des.setVisibility(View.VISIBLE);
			tv_ddf_login.setVisibility(View.VISIBLE);
			tv_ddf_des
					.setText(context
							.getString(R.string.dynamic_nologinning_remind));
		}
	}

	/**
	 * Two cases, decided by whether the prompt is showing. With the prompt showing, a uid now
	 * present starts a load and no uid shows the prompt again. With content showing, home mode
	 * reloads only when the logged-in uid changed: shown for user A, now user B, so uid "B"
	 * differs from uid_dd "A", uid_dd becomes "B" and judgeCache runs. Logging out in home mode
	 * brings the prompt back.
	 */
	public void setLoginStatus(SharedPreferences sp, SQLiteDatabase db) {
		getUid(sp);
		if (relativeLayout_ddf_des.getVisibility() == View.VISIBLE) {
			if (!"".equals(uid) && uid != null) {
				if (codeHomeOrPersion == 1) {
					uid_dd = uid;
				}
				swipeRefreshLayout_saila.setRefreshing(true);
				judgeCache(); // 考虑uid为空的情况
			} else {
				relativeLayout_ddf_des.setVisibility(View.VISIBLE);
				relativeLayout_ddf_toConcern.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setVisibility(View.GONE);
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				tv_ddf_des.setVisibility(View.VISIBLE);
				tv_ddf_login.setVisibility(View.VISIBLE);
				tv_ddf_des.setText(context
						.getString(R.string.dynamic_nologinning_remind));
			}
		} else { // 有数据可显示，等同于list已经有数据可显示
			if (!"".equals(uid) && uid != null) {
				if (codeHomeOrPersion == 1 && !uid.equals(uid_dd)) {
					uid_dd = uid;
					swipeRefreshLayout_saila.setRefreshing(true);
					judgeCache(); // 考虑uid为空的情况
				}
			} else {
				if (codeHomeOrPersion == 1) { // 动态fragment
					relativeLayout_ddf_des.setVisibility(View.VISIBLE);
					relativeLayout_ddf_toConcern.setVisibility(View.GONE);
					swipeRefreshLayout_saila.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					tv_ddf_des.setVisibility(View.VISIBLE);
					tv_ddf_login.setVisibility(View.VISIBLE);
					tv_ddf_des
							.setText(context
									.getString(R.string.dynamic_nologinning_remind));
				}
			}

		}
	}

	private void judgeLoginningStatus() {
		// A logged-in user gets host code 73032 and the email-activation check, which is given
		// DynamicRecommendFriendsActivity as its class; a logged-out user gets 1901, the same code
		// as the login button.
		getUid(sp);
		if (!"".equals(uid) && uid != null) {
			if (callback != null) {
				callback.setFragment(73032, null);
			}

			// 对邮箱状态进行判断
			Info info = new Info();
			info.setUserInfo_uid(uid);
			info.setUserInfo_email(login_email);

			HomepageUtil.forEmaiActivate(context,
					new DynamicRecommendFriendsActivity().getClass(), sp);
		} else {
			if (callback != null) {
				callback.setFragment(1901, null);
			}
		}
	}

	// ==========================================================================================================
	// ================================要显示无数据，所需要的相关设置================================
	// ==========================================================================================================
	private void aboutHeaderView() {
		// Only reads the tag back; it needs initViewNoDynamicOrConcern to have set it.
		int codeShow = (Integer) viewNoDynamicOrConcern.getTag();
	}

	/**
	 * 针对第一次加载，进行判断来吧cache和更新数据
	 * */
	public void judgeCache() {
		if (!"".equals(uid_dd) && uid_dd != null) {
			// Only home mode sends dialog action 1 before loading.
			if (codeHomeOrPersion == 1 && mDialogCallbackDynamic != null) {
				mDialogCallbackDynamic
						.onDialogAction(context, 1);
			}
			fileDynamic = mDetailCache.getCacheFile(
					Config.DYNAMIC_CACHE_ISSUE, uid_dd, typeDDF);
			fileTime = mDetailCache.getCacheFile(
					Config.DYNAMIC_CACHE_TIME_ISSUE, uid_dd, typeDDF);
			// No data file means fetch. A data file with no time file, or with an empty time,
			// means read the cache. Otherwise PlUtil decides from the stored time, and 0 keeps the
			// cache.
			if (fileDynamic.exists()) {
				if (fileTime.exists()) {
					timeold = mDetailCache.readFile(fileTime);
					if (!"".equals(timeold) && timeold != null) {
						doRefreshOrNot = PlUtil
								.judgeCacheOrRefreshOneDay(PlUtil
										.getTime(timeold));
					} else {
						doRefreshOrNot = 0;
					}
					if (doRefreshOrNot == 0) { // 读取cache
						getDataFromCache();
					} else { // 刷新，获取服务器的数据
						getDataFromNet();
					}
				} else {
					getDataFromCache();
				}
			} else {
				getDataFromNet();
			}
		}
	}

	/**
	 * 读取cache，并对读到的数据进行判断，解析 根据情况进行handler的回调
	 * */
	private void getDataFromCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String resultDynamic = mDetailCache
						.readFile(fileDynamic);
				resultDynamic = mEncryptCache.desCbcDecrypt(
						"20141230", resultDynamic);
				info = mJuneParse.parseDynamicFragment(resultDynamic,
						mFanEmojiUtil, CODE_ISSUE, sp);
				if (info == null) {
					handler.sendEmptyMessage(0);
				} else {
					if ("1".equals(info.getStatus())) {
						handler.sendEmptyMessage(1);
					}else if ("-1".equals(info.getStatus())) {
						handler.sendEmptyMessage(12);
					}else if ("0".equals(info.getStatus())) {
						handler.sendEmptyMessage(13);
					}
					else if ("2".equals(info.getStatus())) {
						handler.sendEmptyMessage(14);
					}  else {
						handler.sendEmptyMessage(11);
					}
				}
			}
		}).start();
	}

	/**
	 * 读取网络数据，根据情况进行handler的回调
	 * */
	public void getDataFromNet() {

		if (!"".equals(uid_dd) && uid_dd != null) {
			if (checkNetwork(context)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						strJournal = "";
						serviceCode = "";
						serviceMsg = "";
						page = 1;
						String str = fanApi.getAttentionDynamic(uid_dd,
								typeDDF, page + "", CODE_ISSUE);
						// An empty or null response sends 91109 with the cleared service code,
						// then 11.
						if (!"".equals(str) && str != null) {
							info = mJuneParse.parseDynamicFragment(str,
									mFanEmojiUtil, CODE_ISSUE, sp);
							if (info == null) {
								strJournal = str;
								handlerJournal.sendEmptyMessage(1);
								handler.sendEmptyMessage(0);
							} else {

								serviceCode = info.getStatus();
								serviceMsg = info.getMsgAdminInfo();

								Log.i("result4", " ** d kkkk=" + serviceCode);
								Log.i("result4", "  **d kkkk  serviceMsg=" + serviceMsg);
								// Sent before the status message so the service-error dialog is
								// updated from serviceCode first.
								handler.sendEmptyMessage(91109);

								// Statuses "1", "0" and "2" rewrite the cache: message first, then
								// refresh time, delete, encrypt, save and finally the time file,
								// so the time file dates the data just written. "-1" and "-2"
								// leave the cache alone, and any other status goes to 11.
								if ("1".equals(info.getStatus())) {
									handler.sendEmptyMessage(1);
									handlerRefreshTime
											.sendEmptyMessage(1);
									ArticleHtmlUtil.deleteRecursive(fileDynamic); // 先删除数据文件
									str = mEncryptCache.desCbcEncrypt(
											"20141230", str);
									mDetailCache.saveFile(str,
											Config.DYNAMIC_CACHE_ISSUE, uid_dd,
											typeDDF);
									setCurrentTimeInCache();
								} else if ("-1".equals(info.getStatus())) {
									handler.sendEmptyMessage(12);
								} else if ("0".equals(info.getStatus())) {
									handler.sendEmptyMessage(13);
									handlerRefreshTime.sendEmptyMessage(1);
									ArticleHtmlUtil.deleteRecursive(fileDynamic); // 先删除数据文件
									str = mEncryptCache.desCbcEncrypt("20141230", str);
									mDetailCache.saveFile(str, Config.DYNAMIC_CACHE_ISSUE, uid_dd, typeDDF);
									setCurrentTimeInCache();
								} else if ("2".equals(info.getStatus())) {
									handler.sendEmptyMessage(14);
									handlerRefreshTime.sendEmptyMessage(1);
									ArticleHtmlUtil.deleteRecursive(fileDynamic); // 先删除数据文件
									str = mEncryptCache.desCbcEncrypt("20141230", str);
									mDetailCache.saveFile(str, Config.DYNAMIC_CACHE_ISSUE, uid_dd, typeDDF);
									setCurrentTimeInCache();
								} else if ("-2".equals(info.getStatus())) {
									handler.sendEmptyMessage(25); // dismiss刷新小部件
								} else {
									strJournal = str;
									handlerJournal.sendEmptyMessage(11);
									handler.sendEmptyMessage(11);
								}
							}
						} else {
							handler.sendEmptyMessage(91109);
							handler.sendEmptyMessage(11);
						}
					}
				}).start();

			} else {
				// Offline the refresh spinner stops at once on the calling thread, so this branch
				// must be entered from the main thread.
				handler.sendEmptyMessage(11);
				toastMes(context.getString(R.string.no_network), context);
				swipeRefreshLayout_saila.setRefreshing(false);
				if (mDialogCallbackDynamic != null) {
					mDialogCallbackDynamic
							.onDialogAction(context, 2);
				}
			}
		}
	}
	/**
	 * 上拉刷新，在进行具体加载数据时回调的
	 * */
	private void loadmoreData() {
		if (checkNetwork(context)) {
			new Thread(new Runnable() {
				public void run() {
					serviceCode = "";
					serviceMsg = "";
					String str = fanApi.getAttentionDynamic(uid_dd, typeDDF,
							page + "", CODE_ISSUE);
					if (!"".equals(str) && str != null) {
						if (list == null || list.size() == 0) {
							handler.sendEmptyMessage(20);
						} else {
							info = mJuneParse.parseDynamicFragmentLoadmore(str,
									mFanEmojiUtil);
							if (info == null) {
								handler.sendEmptyMessage(20);
							} else {
								if (info.getListInfo() == null
										|| info.getListInfo().size() == 0) {
									handler.sendEmptyMessage(20);
								} else {
									listTemporary = info.getListInfo();
									handler.sendEmptyMessage(2);
								}
							}
						}
					} else {
						handler.sendEmptyMessage(20);
					}
				}
			}).start();
		} else {
			toastMes(context.getString(R.string.no_network), context);
			handler.sendEmptyMessage(20);
		}
	}

	/**
	 * Writes the current time as text in the yyyy-MM-dd HH:mm:ss format that judgeCache later
	 * reads back through PlUtil.getTime.
	 */
	private void setCurrentTimeInCache() {
		timenow = getTimeNow();
		doTimeCache(fileTime);
	}

	private String getTimeNow() {
		// java.sql.Date extends java.util.Date and keeps the full millisecond value, so the
		// formatted string still carries hours, minutes and seconds.
		Date dateNow = new Date(System.currentTimeMillis());
		return df.format(dateNow);
	}

	/**
	 * The parameter shadows the field; any existing file is deleted before the new time is saved
	 * under the time cache key for this uid_dd and typeDDF.
	 */
	private void doTimeCache(File fileTime) {
		if (fileTime != null && fileTime.exists()) {
			ArticleHtmlUtil.deleteRecursive(fileTime);
		}
		mDetailCache.saveFile(timenow,
				Config.DYNAMIC_CACHE_TIME_ISSUE, uid_dd, typeDDF);
	}

	// ==========================================================================================================
	// ======================================= 总帮手box，即出现在标题下面 =========================================
	// ==========================================================================================================
	private void showTheFlagDialog1() {
		// A new AnimPop is built on each call; any exception while showing it is swallowed.
		animPop = new AnimPop(context);
		animPop.init();
		try {
			animPop.showWindowInDynamicList(relativeLayout_ddf_title,
					linearLayout_ddf);
		} catch (Exception e) {
		}
	}

	public void dismissTheFlagDialog1() {
		if (animPop != null) {
			try {
				animPop.dismiss();
			} catch (IllegalArgumentException e) {
			}
		}

	}

	/**
	 * for fragment callback 需要的一些关于启动，销毁等方法
	 * **/
	public void doDdfCallback(FragmentCallback callback) {
		// Every use of callback checks for null, so the fragment still runs when no host registers
		// one.
		this.callback = callback;
	}

	/**
	 * 判断是否已登录且邮箱已激活；否则跳转到登录或激活邮箱页面
	 * **/
	private boolean judgeLoginAndEmailStatus(String type, String fuid) {
		// Returns true only when a uid is present and the email status preference is "1";
		// otherwise it opens the email activation or login screen and returns false.
		boolean canContinue = false;
		getUid(sp);
		if (!"".equals(uid) && uid != null) {
			String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
			if ("1".equals(activate_email)) {
				canContinue = true;
			} else {
				canContinue = false;
				Intent intent = new Intent(context, ActivateEmail.class);
				context.startActivity(intent);
			}
		} else {
			Intent intentLogin = new Intent(context,
					LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
			canContinue = false;
		}
		return canContinue;
	}

	/**
	 * @category 关注，或者取消 更新的话，在handler中回调
	 * */

	private void concernOrCancel(final String type, final String fuid) {
		// The request runs on a worker thread; infoCC receives the parsed result, possibly null,
		// before handlerDynamic is signalled. handlerDynamic ignores the message code.
		if (!checkNetwork(context)) {
			toastMes(context.getString(R.string.no_network), context);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Log.i("result4", " **  crCancelApi :uid=" + uid
							+ " ** fuid=" + fuid + "type=" + type);
					String result_ = fanApi
							.concernOrCancel(uid, fuid, type);
					infoCC = mJuneParse.parseConcernCancel(result_);
					handlerDynamic.sendEmptyMessage(3);
					Log.i("result4", " **  concernOrCancelApi :=" + result_);
				}
			}).start();
		}
	}

	// ==========================================================================================================
	// ==================================================点击事件===================================================
	// ==========================================================================================================
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int p,
				long id) {

			Info info = (Info) av.getItemAtPosition(p);
			if (info != null) {
				// For "newfollow" rows, IS_ME_KEY and FRIEND_UID_KEY are written with commit,
				// which is synchronous, before toWhichActivityByType runs. Logged out or another
				// user: IS_ME false plus that uid; same uid: IS_ME true, and FRIEND_UID_KEY keeps
				// its earlier value.
				if("newfollow".equals(info.getType_())) {
					SharedPreferences.Editor ee = sp.edit();
					if("".equals(uid) || uid == null) {
						ee.putBoolean(PrefKeys.IS_ME_KEY, false);
						ee.putString(PrefKeys.FRIEND_UID_KEY, info.getUid());
					}else {
						if(uid.equals(info.getUid())) { // 是自己
							ee.putBoolean(PrefKeys.IS_ME_KEY, true);
						}else {
							ee.putBoolean(PrefKeys.IS_ME_KEY, false);
							ee.putString(PrefKeys.FRIEND_UID_KEY, info.getUid());
						}
					}
					ee.commit();
				}
				mJuneUtil.toWhichActivityByType(info.getType_(), info,
						"content", intentActivity, context);
			}

		}

	};

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.relativeLayout_ddf_toConcern:
			case R.id.tv_ddf_add:
				judgeLoginningStatus();
				break;
			case R.id.tv_ddf_login:
				if (callback != null) {
					callback.setFragment(1901, null);
				}
				break;
			// Retry sends dialog action 1 and then reloads page 1 from the network.
			case R.id.tv_plList_loadAgain:
				if (mDialogCallbackDynamic != null) {
					mDialogCallbackDynamic
							.onDialogAction(context, 1);
				}
				getDataFromNet();
				break;
			}
		}

	};

	// ==========================================================================================================
	// ==================================================各个handler===================================================
	// ==========================================================================================================
	Handler handlerRefreshTime = new Handler() {
		// Saves the current time as the last successful refresh, read by shouldRefresh; sent for
		// statuses "1", "0" and "2" only.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			sp.edit()
					.putLong(Config.DYNAMIC_REFRESH_TIME,
							System.currentTimeMillis()).commit();
		}
	};

	/**
	 * Created on the fragment's thread, so every case runs there and may touch views. Every
	 * message, whatever its code, first sends dialog action 2.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (mDialogCallbackDynamic != null) {
				mDialogCallbackDynamic.onDialogAction(context,
						2); // 在点击刷新操作时，会弹出，此处回调
			}

			switch (msg.what) {
			case 0:
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setRefreshing(false);
				aboutHeaderView();
				break;
			case 11: // 获取数据失败的处理
				aboutHeaderView();
				// Case 11 keeps the list visible when cache data exists and shows the failure
				// panel only when it does not.
				if (fileDynamic.exists()) { // 有缓存则继续显示列表，否则显示加载失败
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
					relativeLayout_ddf_des.setVisibility(View.GONE);
					swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
					tv_ddf_des.setText("");
				} else {
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					swipeRefreshLayout_saila.setVisibility(View.GONE);
					relativeLayout_ddf_des.setVisibility(View.GONE);
				}
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 1:
				aboutHeaderView();
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
				tv_ddf_des.setText("");
				list = info.getListInfo();
				// listTemporary points to the same list object here, until a load-more points it at
				// its page.
				listTemporary = info.getListInfo();

				// Only the "self" feed, and only when IS_ME_KEY is true, stores the first row's
				// avatar URL; an empty list stores nothing.
				if("self".equals(typeDDF)) {
					if(sp.getBoolean(PrefKeys.IS_ME_KEY, false)) {
						// 发动态需要的头像
						if(list != null && list.size() > 0) {
							sp.edit().putString(Config.HEAD_IMG_DYNAMIC_URL, list.get(0).getAvatarurl()).commit();
						}
					}
				}

				// Case 1 passes false as the adapter flag, while cases 13 and 14 pass true.
				adapter = new FanRecyclerViewAdapter(context, list, false);
				adapter.initParamsDiscovery(widLivePic, heiLivePic,
						widArticlePic, heiArticlePic, widBanner, heiBanner,
						phoneDensity);
				adapter.setUtil(mArticleUtil, mJuneUtil, 16, sp);
				adapter.setDynamicCallback(forDynamicCallback);
				adapter.setCCListener(mConcernOrCancelListener);
				recyclerView_ddf.setAdapter(adapter);
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 13: // 关注的人没有任何动态，就是相当于我刚注册还没关注何人，该列表第一个是找人；他关注的人没有动态，则相关的列表没有数据但整个列表上board有数据表示这个
				aboutHeaderView();
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
				tv_ddf_des.setText("");
				list = info.getListInfo();

				adapter = new FanRecyclerViewAdapter(context, list, true);
				adapter.initParamsDiscovery(widLivePic, heiLivePic,
						widArticlePic, heiArticlePic, widBanner, heiBanner,
						phoneDensity);
				adapter.setUtil(mArticleUtil, mJuneUtil, 16, sp);
				adapter.setDynamicCallback(forDynamicCallback);
				adapter.setCCListener(mConcernOrCancelListener);
				recyclerView_ddf.setAdapter(adapter);

				tv_dif_des.setText(context
						.getString(R.string.dynamic_no_data));
				tv_dif_des.setVisibility(View.VISIBLE);
				// The "nodynamic" row goes in at index 0 after the adapter received list; it is
				// the same object, so notifyDataSetChanged shows the row. listTemporary is then
				// pointed at list.
				Info infoV = new Info();
				infoV.setType_("nodynamic");
				infoV.setDescription(context
						.getString(R.string.dynamic_no_data));
				list.add(0, infoV);
				adapter.notifyDataSetChanged();
				swipeRefreshLayout_saila.setRefreshing(false);
				listTemporary = list;
				break;
			case 14: // 把自己删除了，则就是没人关注自己；则上部分显示找人，列表显示没人关注你
				aboutHeaderView();
				relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
				tv_ddf_des.setText("");
				list = info.getListInfo();

				adapter = new FanRecyclerViewAdapter(context, list, true);
				adapter.initParamsDiscovery(widLivePic, heiLivePic,
						widArticlePic, heiArticlePic, widBanner, heiBanner,
						phoneDensity);
				adapter.setUtil(mArticleUtil, mJuneUtil, 16, sp);
				adapter.setDynamicCallback(forDynamicCallback);
				adapter.setCCListener(mConcernOrCancelListener);
				recyclerView_ddf.setAdapter(adapter);

				tv_dif_des.setText(context
						.getString(R.string.dynamic_no_concern));
				tv_dif_des.setVisibility(View.VISIBLE);
				// Same pattern as case 13 with a "noconcern" row and its own text.
				Info infoV1 = new Info();
				infoV1.setType_("noconcern");
				infoV1.setDescription(context
						.getString(R.string.dynamic_no_concern));
				list.add(0, infoV1);
				adapter.notifyDataSetChanged();
				swipeRefreshLayout_saila.setRefreshing(false);
				listTemporary = list;
				break;
			case 12: // 数据获取错位
				relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				swipeRefreshLayout_saila.setVisibility(View.GONE);
				relativeLayout_ddf_des.setVisibility(View.GONE);
				// The server message is shown only when it is non-empty.
				if(info.getMsgAdminInfo() != null && !"".equals(info.getMsgAdminInfo())) {
					toastMes(info.getMsgAdminInfo(), context);
				}
				swipeRefreshLayout_saila.setRefreshing(false);
				break;

			case 25: // 请求服务器，返回不是您要的东西
				swipeRefreshLayout_saila.setRefreshing(false);
				// When cache data exists the list stays as it is and only the spinner stops.
				if (!fileDynamic.exists()) {
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
					swipeRefreshLayout_saila.setVisibility(View.GONE);
					relativeLayout_ddf_des.setVisibility(View.GONE);
					toastMes("服务器繁忙,请稍后再试!", context);
				}
				break;
			case 20: // 加载不成功
				// Undoes the increment made before the failed page request.
				page = page - 1;
				removeRecycleLoadmore();
				break;
			case 2:
				if (list != null && list.size() != 0) {
					// After one second the last row, the loading placeholder, is replaced by the
					// new page; 12 rows plus the placeholder with a 10-row page end as 22 rows.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							list.remove(list.size() - 1);
							list.addAll(listTemporary);
							if(adapter != null) {
								adapter.notifyDataSetChanged();
							}
							isLoadmore = false;
						}
					}, 1000);
				} else {
					removeRecycleLoadmore();
				}
				break;
			case 91109: // 错误反馈的对话框
				// The first call creates the dialog; later calls show or dismiss the same dialog
				// depending on what showDialogWithServiceCode returns for serviceCode.
				if(dialogErrorService == null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(context, serviceCode, serviceMsg);
				}else {
					if (JuneUtil.showDialogWithServiceCode(context,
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
				break;
			}

		}
	};

	/**
	 * @category listener
	 * **/
	FanRecyclerViewAdapter.ForDynamicCallback forDynamicCallback = new FanRecyclerViewAdapter.ForDynamicCallback() {

		@Override
		public void setOnCallbackClick(Info info) {
			// Code 1 follows the same path as the add-friend button.
			switch (info.getCode()) {
			case 1: // 点击加好友
				judgeLoginningStatus();
				break;
			case 2: // 关闭推荐好友板块
				if (list == null || list.size() == 0) {
					break;
				}
				// p is the row index taken from getCodeActivity, and list.get(p + 2) needs at
				// least p + 3 rows.
				final int p = info.getCodeActivity();
				final String location = list.get(p).getRecommendLocation();
				if ("top".equals(location)) {
					String type = list.get(p + 2).getType_();
					// Walks from p + 2 down to p and removes each "recommendfriend" row; going
					// downwards keeps the indexes still to be checked valid after a removal. For p
					// = 3, rows 5, 4 and 3 are checked.
					for (int i = (p + 2); i > (info.getCodeActivity() - 1); i--) {
						type = list.get(i).getType_();
						if ("recommendfriend"
								.equals(type)) {
							list.remove(i);
						}
					}
					adapter.notifyDataSetChanged();
					// Stores when the recommend block was closed.
					sp.edit()
							.putLong(Config.CLOSE_TIME_IN_RECOMMEND,
									System.currentTimeMillis()).commit();
				}
				break;
			}
		}
	};

	/**
	 * @category listener
	 * **/
	FanRecyclerViewAdapter.ConcernOrCancelListener mConcernOrCancelListener = new FanRecyclerViewAdapter.ConcernOrCancelListener() {

		@Override
		public void setConcernOrCancel(String type, Info info, int position) {
			// "needmaster" (no row, from the adapter's own delete of a live, on its request's
			// thread) changes no follow.
			if (!"needmaster".equals(type) && judgeLoginAndEmailStatus(type, "")) {
				// Saved for handlerDynamic, which reverses the change at this position if the
				// request fails.
				positionCC = position;
				typeCC = type;
				// "add" sets code 1 and "del" sets code 0 before the request; handlerDynamic sets
				// the opposite value on failure.
				if ("add".equals(type)) {
					info.setCode(1);
				} else if ("del".equals(type)) {
					info.setCode(0);
				}
				// The position comes from the adapter and indexes the shown list, which holds
				// every page loaded so far (listTemporary holds only the last page loaded).
				list.set(position, info);
				adapter.notifyDataSetChanged();
				recyclerView_ddf.setAdapter(adapter);
				String fuid = info.getUid();
				concernOrCancel(type, fuid);
			}
		}

		@Override
		public void serviceRecordForClick(int code, String url, Info info) {
		}

		@Override
		public void customClick(int code, Info info) {
		}

		@Override
		public void customClickIssueOrZan(int code, Info info) {
			Log.i("result4", " custom issue code=" + code);
			// Code 1 records a custom event using the all-detail strings.
			if (code == 1) { // 点击评论次数
				mHomepageUtil.setCustomIncidentTimes(maphome,
						context.getString(R.string.Discover_home_detail_all),
						context.getString(R.string.discovery_dynamic_detail_issue),
						context, context.getString(R.string.Discover_home_detail_all_id));
			}
		}

		@Override
		public void zanOrCommentOrCollectClick(int position, String code, Info info) {
			if ("zan".equals(code) || "zan".equals(code)) {

			} else if ("collect".equals(code)) {

			}
		}
	};

	/**
	 * @category 关注，或者取消 更新的话，在handler中回调
	 * */
	Handler handlerDynamic = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// A null parse result or any status other than "1" sets the code opposite to what
			// setConcernOrCancel chose; for example a failed "add" goes back to 0. listTem2 is the
			// same object as list, so the set changes the shown row.
			if (infoCC == null) {
				listTem2 = list;
				Info info = listTem2.get(positionCC);
				if ("add".equals(typeCC)) {
					info.setCode(0);
				} else if ("del".equals(typeCC)) {
					info.setCode(1);
				}
				listTem2.set(positionCC, info);
				list = listTem2;
				adapter.notifyDataSetChanged();
				// With no parsed result the toast shows the literal text "null".
				toastMes("null", context);
			} else {
				String status = infoCC.getStatus();
				if (!"1".equals(status)) {
					listTem2 = list;
					Info info = listTem2.get(positionCC);
					if ("add".equals(typeCC)) {
						info.setCode(0);
					} else if ("del".equals(typeCC)) {
						info.setCode(1);
					}
					listTem2.set(positionCC, info);
					list = listTem2;
					adapter.notifyDataSetChanged();
					toastMes(infoCC.getMsgAdminInfo(), context);
				}
			}

		};
	};

	/**
	 * Receives codes 1 and 11 while strJournal holds the raw response, and does nothing beyond the
	 * base handling.
	 */
	Handler handlerJournal = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
	};

	/**
	 * @category 判断是否满足刷新条件
	 * */
	private boolean shouldRefresh() {
		// 0, meaning no recorded refresh, always allows a refresh; otherwise PlUtil judges the
		// time since the last one.
		timeRefreshSuccessful = sp.getLong(Config.DYNAMIC_REFRESH_TIME, 0);
		boolean z = false;
		if (timeRefreshSuccessful == 0) {
			z = true;
		} else {
			Info info = PlUtil.getTimeDynamicRefresh(timeRefreshSuccessful);
			z = PlUtil.judgeDynamicSeconds10(info);
		}
		return z;
	}

	private void forNoNetwort() {
		// Stops both the refresh and loading indicators, then removes the footer one second later.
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
		// This local JuneUtil shadows the field and is only used for the spinner colours.
		JuneUtil mJuneUtil = new JuneUtil(context);
		swipeRefreshLayout_saila = (Saila) v
				.findViewById(R.id.swipeRefreshLayout_dynamic_dynamicFragment);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());
		swipeRefreshLayout_saila
				.setOnLoadListener(new Saila.OnLoadListener() {
					@Override
					public void onLoadMore() {
						// After one second page rises and loadmoreData runs; this path skips the
						// isLoadmore check and the placeholder row that the RecyclerView scroll
						// path adds.
						swipeRefreshLayout_saila.postDelayed(new Runnable() {
							@Override
							public void run() {

						page += 1;
						if (callback != null) {
							callback.setFragment(
									73031, null);
						}
						loadmoreData();
							}
						}, 1000);
					}
				});

		swipeRefreshLayout_saila
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						swipeRefreshLayout_saila.postDelayed(new Runnable() {
							@Override
							public void run() {

								// When a refresh is not allowed yet, no request is made and the
								// spinner stops after another second; otherwise home mode
								// refreshes uid_dd before fetching page 1.
								if(shouldRefresh()) {
									getUid(sp);
									if (codeHomeOrPersion == 1) {
										uid_dd = uid;
									}
									getDataFromNet();
								}else {
									swipeRefreshLayout_saila.postDelayed(new Runnable() {
										@Override
										public void run() {
											swipeRefreshLayout_saila
													.setRefreshing(false);
										}
									}, 1000);
								}
							}
						}, 1000);
					}
				});
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}

	private void removeRecycleLoadmore() {
		// After one second the last row, expected to be the loading placeholder, is removed and
		// isLoadmore is cleared so scrolling can request again; list must not be empty.
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			@Override
			public void run() {
				list.remove(list.size() - 1);
				adapter.notifyDataSetChanged();
				isLoadmore = false;
			}
		}, 1000);
	}

	ArticleUtil.ArticleDetailUtil mArticleDetailUtil = new ArticleUtil.ArticleDetailUtil() {

		@Override
		public void setRefresh(boolean refresh) {
		}

		@Override
		public void doHandler(int code, Info info) {
			// The code given here chooses the handler case, and info is attached in a Bundle under
			// the key "info".
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			message.setData(bundle);
			message.what = code;
			handler.sendMessage(message);
		}

		@Override
		public void share(int type_, String title) {
		}
	};

	/**
	 * 回到顶部
	 * */
	public void scrollToTop_() {
		Log.i("result4", " isTop_="+ isTop_);
		// At the top a second tap reloads page 1 with the spinner shown; anywhere else it only
		// jumps to the first row.
		if(isTop_) {
			swipeRefreshLayout_saila.setRefreshing(true);
			getUid(sp);
			if (codeHomeOrPersion == 1) {
				uid_dd = uid;
			}
			getDataFromNet();
		}else {
			recyclerView_ddf.scrollToPosition(0);
		}
	}
}
