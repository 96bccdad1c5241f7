/*
 * Shows a pull-to-refresh list of live posts for the current forum id and publishes new ones. The
 * list comes from an encrypted on-disk cache while its timestamp file is fresh; otherwise it is
 * fetched on a worker thread, and results reach the main-thread handler as numbered messages.
 * Publishing starts in onResume from a preference flag. It writes a draft row, uploads the
 * pictures one at a time through message 50, then posts the entry and updates the draft status.
 * Likes and favourites change the list at once and are undone when the server call fails. Shared
 * fields such as infoLive, info, j and liveContent carry data between threads and the handler.
 */
package com.seldavio.cn.fragment;
import com.seldavio.cn.util.FanEmojiUtil;

import com.mvc.fragment.FanOptimizeBaseFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.IssueActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.mvc.activity.PlLivePublishActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.mvc.activity.QaaNewQuestionActivity;
import com.mvc.activity.SearchActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.PlLiveScanAdapter;
import unnamed.FanApi;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.pull.PullToRefreshBase;
import com.mvc.pull.PullToRefreshListView;
import com.seldavio.cn.util.AnimPop;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.util.UploadState;
import com.seldavio.cn.util.PlUtil;
import com.mvc.util.SegmentView;
import com.mvc.util.FormUploader;
import com.mvc.util.ImageUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.Zone;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 直播
 */
@SuppressLint("ValidFragment")
public class PlLiveListFragment extends FanOptimizeBaseFragment implements
		AbsListView.OnScrollListener, PlLiveScanAdapter.LiveCallBack,
		PlLiveScanAdapter.LiveBack {
	PullToRefreshListView lv_live;
	LinearLayout ll_null, layout, live_all;
	RelativeLayout rl_head, relativeLayout_issue, relativeLayout_add,
			relativeLayout_nf_partner, relativeLayout_nf_live,
			rl_live_welfare;
	/**
	 * infoLive holds the last parsed list response, written by worker threads and read by handler
	 * message 1. info is reused for the clicked item, the upload parse result and the publish
	 * response.
	 */
	Info infoLive = null, info = null;
	/**
	 * Backs the adapter. It is replaced on a full load, extended on load-more, and replaced by the
	 * adapter's own list in the like and favourite callbacks.
	 */
	ArrayList<Info> liveContent;
	AnimPop animPop;
	Button btn_cancel_welfare;
	/**
	 * Stays 1 in this class; getData passes it as the page to fetch when the cache is missing or
	 * stale.
	 */
	int pageNow = 1;
	/**
	 * Raw response shared by the load-more and publish threads; it is overwritten with the
	 * encrypted text before caching.
	 */
	String result = "";
	TextView tv_newFragment_dismiss;
	int bottom = 0;
	int position_ = -1;
	private TextView tv_area_fragment;
	/**
	 * Load-more page counter. It is incremented before each load-more and reset to 1 on refresh,
	 * area change, publish success and onDestroy. getData also uses it as the page part of the
	 * cache file name.
	 */
	int pagenow = 1;
	ArticleHtmlUtil mDetailUtil;
	private TextView tv_area_, tv_nf_add_, tv_nf_search_;
	/** 地区图标 **/
	private ImageView img_area_pic_;
	private SegmentView segmentView_homepageNew;
	DetailCache mDetailCache = null;
	CryptoUtils mEncryptCache = null;
	File fileLive = null;
	String fid = "";
	FanApi fanApi = null;
	FanParse fanParse = null;
	SQLiteDatabase db;
	SharedPreferences sp;
	Context context = null;
	FragmentCallback callback = null;
	private HomepageUtil mHomepageUtil = null;
	/** 判断返回到登陆界面 **/
	int code = 0;
	String to_uid = "";
	/** 滑动加载更多判断 **/
	boolean judge = true;
	/**
	 * j is the index into UploadState.imagePaths of the picture being uploaded; liveSend resets it
	 * and message 50 advances it.
	 */
	int j = 0, size = 0;
	Bitmap originalBitmap = null;
	String deal_path = "";
	File file;
	int k = 1;
	/**
	 * Publish fields copied from preferences in onResume and sent by sendLive; aids is the
	 * comma-joined attachment id list.
	 */
	String lat = "", lng = "", address = "", short_name = "", content = "",
			aids = "";
	private PlUtil mPlUtil = null;
	/** 直播 弹框 **/
	private PopupWindow pop = null;
	private WindowManager.LayoutParams lp = null;
	/** 缓存5分钟 **/
	private String timeold = "", timenow = "";
	/**
	 * 0 means the cached list is used; any other value from PlUtil.judgeCacheOrRefresh forces a
	 * network load.
	 */
	private int doRefreshOrNot = 0;
	private SimpleDateFormat df = null;
	private Date dateNow;
	private File fileTime = null;
	String resultPic = "";
	/**
	 * The item being toggled, kept so setZanRegress and setCollectRegress can undo the change. in
	 * and infoZan are read from the same list position, so they refer to the same object.
	 */
	Info infoZan = null, in, infoCollect = null;
	/**
	 * The list passed to the like or favourite callback; reverted items are written into it, and
	 * message 33 reinstalls it as liveContent.
	 */
	private ArrayList<Info> temporaryList;
	/**
	 * Page parsed by getLiveListLoadMore; message 3 appends it to liveContent and then clears it.
	 */
	List<Info> listData = new ArrayList<Info>();
	PlLiveScanAdapter adapter;
	int welfareWelcome = 0;
	/**
	 * Stays 0 in this class, so getImageFromNetAsync asks for the "higher" quality.
	 */
	private float phoneDensity1 = 0;
	Bitmap mWelfareBitmap = null;
	private Bitmap mBitmapWelfare = null;
	String resultDetail = "";
	/** 七牛 **/
	private String QiNiuOrFan = "1";
	/**
	 * Built by QiNiuNet in onResume before any picture upload starts.
	 */
	private UploadManager upm = null;
	private String uploadPrefixion = "";
	/**
	 * Gives the four-digit year and month, a slash, then the day; used as a folder segment of each
	 * upload key.
	 */
	SimpleDateFormat sdfUploda = new SimpleDateFormat("yyyyMM/dd");
	/**
	 * Custom x: parameters sent with every Qiniu upload. It is filled once in onCreateView, so
	 * x:uid keeps the uid from that moment.
	 */
	private LinkedHashMap<String, String> mapQiNiu = new LinkedHashMap<String, String>();
	private String qiNiuToken = "";

	@SuppressLint("ValidFragment")
	public PlLiveListFragment() {
		super();
	}

	/**
	 * Keeps the given window layout params. The framework recreates fragments through the
	 * no-argument constructor, which leaves lp null.
	 */
	public PlLiveListFragment(WindowManager.LayoutParams lp) {
		super();
		this.lp = lp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		mDetailUtil = new ArticleHtmlUtil(context);
		mDetailCache = new DetailCache(context);
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		mEncryptCache = new CryptoUtils("20141230");
		mPlUtil = new PlUtil(context);
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(context);
		Log.i("oncreate", "==");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.live_scan, null);
		getUid(sp);
		// 七牛
		initMapQiNiu();
		init(context, v);

		Log.i("onCreateView", "==");
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		tv_area_.setText(sp.getString("city_name", ""));
		getUid(sp);

		decideWelfarePic(context);

		Log.i("onStart", "==");
	}

	/*
	 * 应用处于暂停状态 关闭弹框
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (pop != null) {
			pop.dismiss();
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		Log.i("result4", "--onResume()999909");
		if (sp == null) {
			sp = getActivity().getSharedPreferences(
					PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		}
		/** 直播发布 **/
		if (sp.getInt("livePublish", 0) == 1) {
			// Builds the upload manager before liveSend can reach a Qiniu upload.
			QiNiuNet();
			// The flag is cleared before publishing so a later resume does not publish the same
			// entry again.
			sp.edit().putInt("livePublish", 0).commit();
			// 发布直播
			lat = sp.getString("lat", "");
			lng = sp.getString("lng", "");
			content = sp.getString("live_content", "");
			short_name = sp.getString("short_name", "");
			address = sp.getString("address", "");
			// Draft row shown in the list while publishing. With three pictures its status starts
			// as the live_ing text followed by "...(1/3)"; with none it is the bare live_ing text.
			Info infoFail = new Info();
			infoFail.setLat(lat);
			infoFail.setLng(lng);
			infoFail.setContent(content);
			infoFail.setAddress(address);
			infoFail.setShort_anme(short_name);
			infoFail.setUid(uid);
			// Joins all picture paths with commas, e.g. paths a and b give "a,b"; the first path
			// also becomes the draft image.
			StringBuffer live_pic = new StringBuffer();
			if (UploadState.imagePaths == null || UploadState.imagePaths.size() == 0) {
				infoFail.setStatus(getString(R.string.live_ing));
			} else {
				infoFail.setImage(UploadState.imagePaths.get(0));
				for (int picIndex = 0; picIndex < UploadState.imagePaths.size(); picIndex++) {
					live_pic.append(UploadState.imagePaths.get(picIndex));
					if (picIndex != UploadState.imagePaths.size() - 1) {
						live_pic.append(",");
					}
				}
				infoFail.setPic_name(live_pic.toString());
				infoFail.setStatus(getString(R.string.live_ing) + "..." + "("
						+ 1 + "/" + UploadState.imagePaths.size() + ")");
			}
			// The draft must exist before liveSend. oneByone uploads only when the table has a
			// row, and handler messages 4, 5 and 500 update row get(0).
			FanDBOperator.insertLiveDraft(db, infoFail, "tb_live");
			liveSend();
		}
	}

	@Override
	public void onDestroy() {
		// If the first draft's status still begins with the live_ing text when the fragment is
		// destroyed, it is rewritten to the live_fail text so the entry does not stay marked as
		// publishing.
		super.onDestroy();
		pagenow = 1;
		if (FanDBOperator.getLiveDrafts(db, "tb_live", uid).size() > 0) {
			int sqlId = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(0)
					.getId();
			if (getString(R.string.live_ing).equals(
					FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(0)
							.getStatus()
							.substring(0, getString(R.string.live_ing).length()))) {
				FanDBOperator.updateLiveStatus(db, "" + sqlId,
						getString(R.string.live_fail));
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void init(Context context, View v) {
		// Title bar first: it builds the popup layout and tv_area_, which the listener and getData
		// use. getData runs last because it touches ll_null from initListView.
		initTitleBar(v, context);
		initListView(v, context);
		getData();
	}

	private void initPop() {
		// Inflates the add-menu layout once; mPlUtil.getPopwindow reuses this same layout on each
		// tap of the add button.
		layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_add_layout, null);
		tv_newFragment_dismiss = (TextView) layout
				.findViewById(R.id.tv_newFragment_dismiss);
		relativeLayout_issue = (RelativeLayout) layout
				.findViewById(R.id.relativeLayout_nf_issue);
		relativeLayout_add = (RelativeLayout) layout
				.findViewById(R.id.relativeLayout_nf_add);
		relativeLayout_nf_partner = (RelativeLayout) layout
				.findViewById(R.id.relativeLayout_nf_partner);
		relativeLayout_nf_live = (RelativeLayout) layout
				.findViewById(R.id.relativeLayout_nf_live);
		tv_newFragment_dismiss.setOnClickListener(listenerTitle);
		relativeLayout_issue.setOnClickListener(listenerTitle);
		relativeLayout_add.setOnClickListener(listenerTitle);
		relativeLayout_nf_partner.setOnClickListener(listenerTitle);
		relativeLayout_nf_live.setOnClickListener(listenerTitle);
	}

	public void getData() {
		// Picks the source of the list. With both the cache and the stamp present, a judge result
		// of 0 reads the cache and any other value loads from the network. With the cache present
		// but no stamp, it writes a new stamp and reads the cache. With no cache it loads from the
		// network. The cache file is keyed by fid and pagenow.
		ll_null.setVisibility(View.GONE);
		tv_area_.setText(sp.getString("city_name", ""));
		fid = sp.getString(PrefKeys.FID, "");
		Log.i("reuslt", "fid-=" + fid);
		fileLive = mDetailCache.getCacheFile(fid, pagenow + "",
				"liveInfo");
		fileTime = mDetailCache.getCacheFile(fid, "",
				"live5mins");
		if (fileLive.exists()) {
			if (fileTime.exists()) {
				timeold = mDetailCache.readFile(fileTime);
				// An empty or missing stamp is treated as fresh, so the cache is used.
				if (!"".equals(timeold) && null != timeold) {
					doRefreshOrNot = PlUtil.judgeCacheOrRefresh(PlUtil
							.getTime(timeold));

				} else {
					doRefreshOrNot = 0;
				}
				Log.i("result4", " &&  && " + doRefreshOrNot);

				// 判断文件存在且缓存时间不过期
				if (doRefreshOrNot == 0) {
					// 从缓存中获取数据
					getDataFromCache();
				} else {
					// 从网络中获取数据
					getLiveList(pageNow, 0);
				}
			} else {
				// 缓存文件不存在，建立文件，写入缓存时间字符串
				timenow = getDateNow();
				// doTimeCache writes timenow, which was set on the line above.
				doTimeCache(fileTime);
				getDataFromCache();
			}

		} else {
			// 获取直播列表
			getLiveList(pageNow, 0);
		}
	}

	/** init titlebar */
	private void initTitleBar(View v, Context context) {
		// initPop must come first because listenerTitle's popup branches use layout.
		initPop();
		mHomepageUtil = new HomepageUtil(context);

		segmentView_homepageNew = (SegmentView) v
				.findViewById(R.id.segmentView_homepageNew);
		segmentView_homepageNew.setText_(
				context.getString(R.string.new_home_all),
				context.getString(R.string.new_home_live));

		segmentView_homepageNew
				.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {

					@Override
					public void onSegmentViewClick(View v, int position) {
						if (pop != null) {
							pop.dismiss();
						}
						if (position == 0) {
							if (callback != null) {
								callback.setFragment(9097, null);
							}
						} else {
							if (callback != null) {
								callback.setFragment(88113, null);
								callback.setFragment(9099, null);
							}
						}
					}
				});
		segmentView_homepageNew.setTextView2();

		tv_area_ = (TextView) v.findViewById(R.id.tv_area_);
		img_area_pic_ = (ImageView) v.findViewById(R.id.tv_area_pic_);
		tv_area_fragment = (TextView) v.findViewById(R.id.tv_area_fragment);
		tv_nf_add_ = (TextView) v.findViewById(R.id.tv_nf_add_);
		tv_nf_search_ = (TextView) v.findViewById(R.id.tv_nf_search_);

		tv_area_fragment.setOnClickListener(listenerTitle);
		tv_nf_add_.setOnClickListener(listenerTitle);
		tv_nf_search_.setOnClickListener(listenerTitle);

		tv_area_.setText(sp.getString("city_name", ""));
	}

	public void setTextSelect() {
		segmentView_homepageNew.setTextView2();
	}

	private void initListView(View v, Context context) {
		lv_live = (PullToRefreshListView) v.findViewById(R.id.lv_live);
		ll_null = (LinearLayout) v.findViewById(R.id.ll_null);

		rl_head = (RelativeLayout) v.findViewById(R.id.rl_head);
		live_all = (LinearLayout) v.findViewById(R.id.live_all);

		rl_live_welfare = (RelativeLayout) v.findViewById(R.id.rl_live_welfare);
		btn_cancel_welfare = (Button) v.findViewById(R.id.btn_cancel_welfare);

		rl_live_welfare.setOnClickListener(listenerTitle);
		btn_cancel_welfare.setOnClickListener(listenerTitle);
		lv_live.setOnItemClickListener(liveListener);
		lv_live.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv_live.setPullToRefreshOverScrollEnabled(true);
		lv_live.setOnScrollListener(this);

		// Only pulling at the top refreshes; loading more pages is triggered by
		// onScrollStateChanged instead.
		lv_live.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		lv_live.setScrollingWhileRefreshingEnabled(true);
		lv_live.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// 刷新时执行
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						onLoad());
				getUid(sp);
				getLiveList(1, 1);

				pagenow = 1;
			}

			// 上拉刷新 只可用一种
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	public void getDataFromCache() {
		// Reads and decrypts the cache on a worker thread. An empty text, a null parse or a
		// missing list falls back to a network load of page 1. Success sends message 1, which
		// reads infoLive.
		resultDetail = "";
		new Thread(new Runnable() {
			@Override
			public void run() {
				resultDetail = mDetailCache
						.readFile(fileLive);
				resultDetail = mEncryptCache.desCbcDecrypt("20141230",
						resultDetail);
				if (!"".equals(resultDetail) && null != resultDetail) {

					infoLive = fanParse.getLiveData(resultDetail,
							mDetailUtil, new FanEmojiUtil(context));
					if (infoLive == null) {

						postLiveListReload();

					} else {
						liveContent = (ArrayList<Info>) infoLive
								.getListInfo();
						if (liveContent == null) {

							postLiveListReload();

						} else {
							handler.sendEmptyMessage(1);

						}
					}

				} else {
					postLiveListReload();
				}

			}
		}).start();
	}

	/** Loads page 1 from the network on the main thread. */
	private void postLiveListReload() {
		// The reload goes through the handler because getLiveList with codeRefresh 0 shows a popup
		// window, which must happen on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				getLiveList(1, 0);
			}
		});
	}

	public void getLiveList(final int page_now, final int codeRefresh) {
		/** 非下拉刷新时显示正在加载界面 **/
		if (codeRefresh != 1) {
			animPop = new AnimPop(getActivity());
			animPop.init();
			animPop.showWindow(rl_head, live_all);

		}
		// Captured when the request starts, so the stamp doTimeCache writes after success records
		// the request time rather than the finish time.
		timenow = getDateNow();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String resultLive = "";
				// Cleared so a failed request shows the service dialog with empty code and message
				// instead of stale ones from an earlier call.
				serviceCode = "";
				serviceMsg = "";
				// Up to three attempts. The loop always runs three times but calls the server only
				// while the response is still empty.
				for (int whileCode = 0; whileCode < 3; whileCode++) {
					if ("".equals(resultLive) || null == resultLive) {
						resultLive = fanApi.getLiveListByFilter(page_now, "new", fid, "", uid, "", false);
					}

				}
				Log.i("result4", "000fid=" + fid + "  uid=" + uid + "  page");
				if (!"".equals(resultLive) && null != resultLive) {
					infoLive = fanParse.getLiveData(resultLive,
							mDetailUtil, new FanEmojiUtil(context));
					if (infoLive != null) {
						/** get error code seviceCode **/
						serviceCode = infoLive.getStatus();
						serviceMsg = infoLive.getMsgAdminInfo();
						handler.sendEmptyMessage(Config.SERVICE_ERROR);
					}

					handler.sendEmptyMessage(1);

					// The old cache file is removed, the response is saved encrypted under fid and
					// page_now, and the stamp is refreshed so getData treats it as fresh.
					if (fileLive.exists()) {
						ArticleHtmlUtil.deleteRecursive(fileLive);
					}
					resultLive = mEncryptCache.desCbcEncrypt("20141230", resultLive);
					mDetailCache.saveFile(resultLive, fid, page_now
							+ "", "liveInfo");
					// 记录缓存更新时间
					doTimeCache(fileTime);

				} else {
					handler.sendEmptyMessage(Config.SERVICE_ERROR);
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	public void getLiveListLoadMore(final int page_now) {
		// Makes a single attempt with no retries. The parser receives the current liveContent. A
		// null page becomes an empty list, so message 3 appends nothing. The encrypted copy is
		// saved under a key that joins uid, "uid" and fid.
		if (callback != null) {
			callback.setFragment(88114, null);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = fanApi.getLiveListByFilter(page_now, "new", fid, "", uid, "", false);
				if (!"".equals(result) && null != result) {
					listData = fanParse.getLiveDataMe(result,
							mDetailUtil, liveContent, new FanEmojiUtil(context));
					if (listData == null) {
						listData = new ArrayList<Info>();
					}
					handler.sendEmptyMessage(3);

					if (fileLive.exists()) {
						ArticleHtmlUtil.deleteRecursive(fileLive);
					}
					result = mEncryptCache.desCbcEncrypt("20141230", result);

					mDetailCache.saveFile(result, uid + "uid" + fid,
							page_now + "", "liveInfo");
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * 此fragment的回调
	 * */
	public void doPlLiveListFragmentBack(FragmentCallback callback) {
		// callback stays null until this is called, so every use of it in the class checks for
		// null first.
		this.callback = callback;
	}

	/**
	 * ListViewItem响应 进入直播详情界面
	 * */
	AdapterView.OnItemClickListener liveListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 前面的条目为本地发布中的直播
			if (position - 1 >= FanDBOperator.getLiveDrafts(db, "tb_live", uid)
					.size()) {
				info = new Info();
				info = (Info) parent.getItemAtPosition(position);

				position_ = position;
				Intent i = new Intent(getActivity(),
						PlLiveScanDetailActivity.class);

				info.setTag("");
				i.putExtra("info", info);
				startActivityForResult(i, 1);

			}
		}
	};

	/**
	 * 默认滚动到第一行 回到顶部
	 * */
	public void setStart() {
		if (lv_live != null) {
			if (liveContent != null && liveContent.size() != 0) {

				lv_live.getRefreshableView().setSelection(0);

			}
		}
		Log.i("result", "setStart");
	}

	/**
	 * click listener
	 */
	View.OnClickListener listenerTitle = new View.OnClickListener() {
		// One listener serves the title bar, the add menu and the welfare banner. Most branches
		// first report a numeric code to the callback and then act.
		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.tv_area_fragment:
				if (pop != null)
					pop.dismiss();
				if (callback != null) {
					callback.setFragment(1, null);
					pagenow = 1;

				}
				break;
			case R.id.tv_nf_search_:
				if (pop != null)
					pop.dismiss();
				if (callback != null) {
					callback.setFragment(88109, null);
				}
				Intent intentSearch = new Intent(context,
						SearchActivity.class);
				context.startActivity(intentSearch);
				break;
			// Both add-button ids open the add menu anchored on the area label; the returned popup
			// is kept so other branches can dismiss it.
			case R.id.tv_nf_add:
			case R.id.tv_nf_add_:
				if (callback != null)
					callback.setFragment(88106, null);
				pop = mPlUtil.getPopwindow(
						context, layout, pop, tv_area_fragment);
				break;
			case R.id.relativeLayout_nf_add:
				if (callback != null) {
					callback.setFragment(88104, null);
				}
				if (pop != null)
					pop.dismiss();
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(sp);
				// Logged-in users go through HomepageUtil.forEmaiActivate to the question screen;
				// others are sent to the callback with code 1901.
				if (!"".equals(uid) && uid != null) {
					Info info = new Info();
					info.setUserInfo_uid(uid);
					info.setUserInfo_email(login_email);
					HomepageUtil.forEmaiActivate(context,
							new QaaNewQuestionActivity().getClass(), sp);

				} else {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
				}
				break;
			case R.id.relativeLayout_nf_live:
				if (callback != null) {
					callback.setFragment(88102, null);
				}
				getUid(sp);
				if (pop != null)
					pop.dismiss();
				// Returns 1 when a uid is present; otherwise it opens the login screen and returns
				// 0, so nothing else happens here.
				code = toLoginActvity(code);
				if (code != 0) {
					activate_email = sp.getString(
							PrefKeys.EMAIL_STATUS_KEY, "");
					// Email status "1" allows publishing; any other value opens the email
					// activation screen instead.
					if ("1".equals(activate_email)) {
						Intent intentAdd = new Intent(context,
								PlLivePublishActivity.class);
						context.startActivity(intentAdd);
						PrefKeys.activityStack.add(getActivity());
						getActivity().overridePendingTransition(
								R.anim.anim_in, R.anim.anim_out);
					} else {
						Intent intent = new Intent(getActivity(),
								ActivateEmail.class);
						startActivity(intent);
					}
				}

				break;
			case R.id.relativeLayout_nf_issue:
				if (callback != null) {
					callback.setFragment(88105,
							null);
				}
				if (pop != null)
					pop.dismiss();
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(sp);
				if (!"".equals(uid) && uid != null) {
					Info info = new Info();
					info.setUserInfo_uid(uid);
					info.setUserInfo_email(login_email);
					HomepageUtil.forEmaiActivate(context,
							new IssueActivity().getClass(), sp);

				} else {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
				}
				break;
			case R.id.relativeLayout_nf_partner:
				if (callback != null) {
					callback.setFragment(88103,
							null);
				}
				getUid(sp);
				if (pop != null)
					pop.dismiss();
				if (!"".equals(uid) && uid != null) {
					activate_email = sp.getString(
							PrefKeys.EMAIL_STATUS_KEY, "");

					if ("1".equals(activate_email)) {
						if (callback != null) {
							callback.setFragment(7013, null);
						}
					} else {
						Intent intent = new Intent(getActivity(),
								ActivateEmail.class);
						startActivity(intent);
					}
				} else {
					if (callback != null) {
						callback.setFragment(1901, null);
					}
				}
				break;
			case R.id.tv_newFragment_dismiss:
				/** 关闭弹框 **/
				if (pop != null)
					pop.dismiss();
				break;
			case R.id.rl_live_welfare:
				if (callback != null) {
					callback.setFragment(88126, null);
				}
				Intent intentWelfare = new Intent(getActivity(),
						WelfareActivity.class);
				startActivity(intentWelfare);
				break;
			case R.id.btn_cancel_welfare:
				// Writing 0 hides the banner on later starts too, because decideWelfarePic shows
				// it only when this value is non-zero.
				sp.edit().putInt("welfare_welcome_cancel", 0).commit();
				rl_live_welfare.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Message codes, all handled on the main thread: 1 is a loaded list, 2 is a failed load, 3 is
	 * a load-more page, 33 re-applies a reverted like or favourite, 4 is the publish result, 50
	 * moves to the next picture, 5 is a picture upload failure, 500 is a network failure, 21009
	 * shows the welfare banner and 21008 sets its downloaded picture.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 reads the shared infoLive. Status "1" with a list builds a new adapter
			// over liveContent and allows load-more again. Any other outcome shows the empty view.
			// Every path dismisses the loading popup.
			if (msg.what == 1) {
				/** 加载数据成功 **/

				if (infoLive != null) {
					if ("1".equals(infoLive.getStatus())) {
						liveContent = (ArrayList<Info>) infoLive
								.getListInfo();
						if (liveContent == null) {
							ll_null.setVisibility(View.VISIBLE);
							lv_live.setVisibility(View.GONE);
							if (animPop != null) {
								if (animPop.isShowing()) {
									animPop.dismiss();
								}
							}
						} else {
							lv_live.setVisibility(View.VISIBLE);
							ll_null.setVisibility(View.GONE);
							adapter = new PlLiveScanAdapter(context, liveContent,
									db, PlLiveListFragment.this, callback,
									PlLiveListFragment.this);
							lv_live.setAdapter(adapter);
							lv_live.onRefreshComplete();
							if (animPop != null) {
								if (animPop.isShowing()) {
									animPop.dismiss();
								}
							}

							judge = true;
						}
					} else {
						ll_null.setVisibility(View.VISIBLE);
						lv_live.setVisibility(View.GONE);
						lv_live.onRefreshComplete();
						if (animPop != null) {
							if (animPop.isShowing()) {
								animPop.dismiss();
							}
						}
					}
				} else {
					ll_null.setVisibility(View.VISIBLE);
					lv_live.setVisibility(View.GONE);
					lv_live.onRefreshComplete();
					if (animPop != null) {
						if (animPop.isShowing()) {
							animPop.dismiss();
						}
					}
				}
			} else if (msg.what == Config.SERVICE_ERROR) {
				// The error dialog is created on first use. Afterwards
				// JuneUtil.showDialogWithServiceCode decides from serviceCode whether to show or
				// hide it.
				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil
							.showDialogWithServiceError(context,
									serviceCode, serviceMsg);

				} else {

					if (JuneUtil.showDialogWithServiceCode(context, serviceCode)) {
						dialogErrorService.show();
					} else {
						dialogErrorService.dismiss();
					}
				}
			} else if (msg.what == 2) {
				if (animPop != null) {
					if (animPop.isShowing()) {
						animPop.dismiss();
					}
				}
				lv_live.onRefreshComplete();
			} else if (msg.what == 3) {
				// Load-more result: when liveContent is null only a toast appears; otherwise the
				// new page is appended and the same adapter is notified. judge is reset in both
				// cases so the next scroll to the bottom can load again.
				if (dialog != null) {
					dialog.dismiss();
				}
				if (liveContent == null) {
					Toast.makeText(getActivity(), "没有更多直播", Toast.LENGTH_SHORT).show();
					lv_live.onRefreshComplete();
				} else {
					lv_live.getRefreshableView().requestLayout();
					if (adapter != null) {
						if (liveContent == null) {
							liveContent = new ArrayList<Info>();
						}
						liveContent.addAll(listData);
						listData.clear();
						adapter.notifyDataSetChanged();
					}
					lv_live.onRefreshComplete();

				}
				judge = true;
			} else if (msg.what == 33) {
				// Reinstalls the list holding an undone like or favourite and redraws it.
				liveContent = temporaryList;// refresh item only
				adapter.upList(liveContent);
				adapter.notifyDataSetChanged();
			} else if (msg.what == 4) {
				/** 发布直播信息状态返回 **/
				if ("1".equals(info.getStatus())) {
					// status ==1，直播成功
					int sqlId = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(0).getId();
					FanDBOperator.updateLiveStatus(db, "" + sqlId, getString(R.string.live_success));
					getLiveList(1, 1);
				
					pagenow = 1;
					
					FanDBOperator.deleteLiveDraft(db, "" + sqlId);
					Toast.makeText(getActivity(), getString(R.string.live_publish), Toast.LENGTH_SHORT).show();

				} else {
					if (info.getMsgAdminInfo() != null) {
						Toast.makeText(context,
								info.getMsgAdminInfo(), 3 * 1000).show();
					}
					int sqlId = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(0).getId();
					FanDBOperator.updateLiveStatus(db, "" + sqlId, getString(R.string.live_fail));
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				}
				UploadState.imagePaths.clear();
				UploadState.max = 0;
				if (UploadState.bmp != null) {
					UploadState.bmp.clear();
				}
				UploadState.attachIds.delete(0,
						(UploadState.attachIds.length()));
				if (animPop != null) {
					if (animPop.isShowing()) {
						animPop.dismiss();
					}
				}

			} else if (msg.what == 50) {
				// 再循环
				j++;

				if (j < UploadState.imagePaths.size()) {
					oneByone();
				} else {
					sendLive();
				}
			} else if (msg.what == 5) {
				// A picture upload failed: the first draft is marked failed, the shared upload
				// state is cleared, open dialogs are dismissed and a toast is shown.
				int sqlId = (FanDBOperator.getLiveDrafts(db, "tb_live", uid))
						.get(0).getId();
				FanDBOperator.updateLiveStatus(db, "" + sqlId,
						getString(R.string.live_fail));
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				UploadState.imagePaths.clear();
				UploadState.max = 0;
				if (UploadState.bmp != null) {
					UploadState.bmp.clear();
				}

				UploadState.attachIds.delete(0,
						(UploadState.attachIds.length()));
				if (dialog != null) {
					dialog.dismiss();
				}
				if (animPop != null) {
					animPop.dismiss();
				}
				Toast.makeText(context, getString(R.string.live_pic_fail), Toast.LENGTH_SHORT).show();

			} else if (msg.what == 500) {// 网络异常
				// Network failure from sendLive, sendPic or sendPicToQiNiu: the same clean-up as
				// message 5 without its toast, since those callers already show the no-network
				// toast when offline.
				int sqlId = (FanDBOperator.getLiveDrafts(db, "tb_live", uid))
						.get(0).getId();
				FanDBOperator.updateLiveStatus(db, "" + sqlId,
						getString(R.string.live_fail));
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				UploadState.imagePaths.clear();
				UploadState.max = 0;

				if (UploadState.bmp != null) {
					UploadState.bmp.clear();
				}

				UploadState.attachIds.delete(0,
						(UploadState.attachIds.length()));

				if (dialog != null) {
					dialog.dismiss();
				}

				if (animPop != null) {
					if (animPop.isShowing()) {
						animPop.dismiss();
					}
				}
			} else if (msg.what == 21009) {// 显示福利图
				rl_live_welfare.setVisibility(View.VISIBLE);
			} else if (msg.what == 21008) {
				// getResources needs the fragment to be attached, and the download can finish
				// after it has been detached.
				if (PlLiveListFragment.this.isAdded()) {
					rl_live_welfare.setBackgroundDrawable(new BitmapDrawable(
							getResources(), mBitmapWelfare));
				}
			}
		};
	};

	private int toLoginActvity(int code) {
		if (!"".equals(uid) && uid != null) {
			code = 1;
		} else {
			code = 0;
			Intent intentLogin = new Intent(context,
					LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
		}
		return code;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 判断是否滚动到底部
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			lv_live.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (liveContent != null && liveContent.size() != 0) {
				// Triggers when the last visible row passes size-2; with 20 items that means
				// position 19 or later. judge blocks a second request until message 1 or 3 resets
				// it. When offline, judge stays true so the next stop at the bottom tries again.
				if (view.getLastVisiblePosition() > liveContent.size() - 2) {

					if (judge) {
						bottom = lv_live.getRefreshableView()
								.getFirstVisiblePosition();

						// 判断当前网络是否可用
						if (checkNetwork(context)) {
							pagenow++;
							getLiveListLoadMore(pagenow);
							judge = false;
						} else {
							judge = true;
						}
					}
				}
			}
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			lv_live.setMode(PullToRefreshBase.Mode.DISABLED);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			lv_live.setMode(PullToRefreshBase.Mode.DISABLED);
			break;

		default:
			break;

		}
	}

	public void liveSend() {
		Log.i("result4", "fabu");
		// Starts a publish from the first picture, or posts the text directly when there are no
		// pictures; uploads continue through message 50.
		j = 0;
		// 没有图片
		if (UploadState.imagePaths.size() == 0) {
			sendLive();
		} else {
			// 循环
			if (j < UploadState.imagePaths.size()) {
				oneByone();
			} else {
				sendLive();
			}
		}

	}

	public void sendLive() {
		// When offline, it shows a toast and sends 500 without posting. Otherwise it drops one
		// trailing comma from the attachment ids, so "12,34," becomes "12,34", and posts the entry
		// on a worker thread. The parsed reply goes to info, then message 4.
		info = new Info();
		if (!checkNetwork(getActivity())) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();

			// 网络失败
			handler.sendEmptyMessage(500);
		} else {
			aids = "";
			if (UploadState.attachIds.length() > 0) {
				if (','== UploadState.attachIds.charAt(UploadState.attachIds.length()-1)
						|| ",".equals(UploadState.attachIds.charAt(UploadState.attachIds.length()-1))) {
					UploadState.attachIds.deleteCharAt(UploadState.attachIds.length()-1);
				}
				aids = UploadState.attachIds.toString();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					Log.i("result4", "----所有图片aid-" + aids);
					Info liveInfo = new Info();
					liveInfo.setUid(uid);
					liveInfo.setFid(fid);
					liveInfo.setLng(lng);
					liveInfo.setLat(lat);
					liveInfo.setAddress(address);
					liveInfo.setContent(content);
					liveInfo.setShort_anme(short_name);
					result = fanApi.addLive(liveInfo, aids);
					Log.i("result4", "--发布直播---" + result);
					if (!"".equals(result) && null != result) {
						info = fanParse.addLive(result);
						handler.sendEmptyMessage(4);
					} else {
						// 网络异常
						handler.sendEmptyMessage(500);
					}
				}
			}).start();

		}
	}

	public void oneByone() {
		// Decodes picture j and saves a processed copy under the external "/zhibo" folder with
		// index j. It sets the draft status to "(j+1/N)", e.g. j=1 of 3 gives "(2/3)", then
		// uploads. If no draft row exists, nothing is uploaded and no message follows.
		k = 1;
		deal_path = "";
		originalBitmap = null;
		originalBitmap = ImageUtil.decodeBitmapForDisplay(UploadState.imagePaths.get(j));
		deal_path = ImageUtil.saveBitmapWithIndex(originalBitmap, Environment
				.getExternalStorageDirectory() + "/zhibo", j);
		file = new File(deal_path);
		getUid(sp);
		if (FanDBOperator.getLiveDrafts(db, "tb_live", uid).size() != 0) {
			int sqlId = FanDBOperator.getLiveDrafts(db, "tb_live", uid).get(0)
					.getId();
			FanDBOperator.updateLiveStatus(db, "" + sqlId, getString(R.string.live_ing)
					+ "..." + "(" + (j + 1) + "/" + UploadState.imagePaths.size() + ")");
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			/** 七牛 **/
			if (judgeQiNiuOrFanService()) {
				sendPicToQiNiu(file,qiNiuToken);
			} else {
				sendPic(file);
			}

		}

	}

	public void sendPic(final File file) {
		// When offline it sends 500. Otherwise a worker thread uploads the file with id, origin,
		// uid and app version parameters, trying up to three times until the reply is non-empty. A
		// parsed reply sends 50 to advance the chain; an empty reply, a null parse or any
		// exception sends 5.
		fanParse = new FanParse(getActivity());
		if (!checkNetwork(getActivity())) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			// 网络失败
			handler.sendEmptyMessage(500);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {

					Map<String, String> param = new HashMap<String, String>();
					param.put("id", "0");
					param.put("origin", "live");
					param.put("uid", uid);

					try {
						param.put(
								"version",
								context.getPackageManager()
										.getPackageInfo(
												context.getPackageName(), 0).versionName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					resultPic = "";

					try {
						{

							for (int whileCode = 0; whileCode < 3; whileCode++) {
								if (resultPic == null || "".equals(resultPic)) {
									resultPic = FormUploader.upload(file,
											param);
								}
								Log.i("resultpic", "--图片上传结果---++" + whileCode
										+ ":" + resultPic);
							}
							if (resultPic != null && !"".equals(resultPic)) {
								info = null;
								info = fanParse.liveUploadImage(resultPic);
								if (info == null) {
									handler.sendEmptyMessage(5);
									return;
								} else {
									handler.sendEmptyMessage(50);
								}

							} else {
								handler.sendEmptyMessage(5);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(5);
					}
				}
			}).start();
		}
	}

	/*
	 * 收藏回调 position 当前修改位置 list 数据源
	 */
	@Override
	public void callbackCollect(int position, List<Info> list) {
		// Flips the favourite flag at once and redraws, then calls the server up to three times on
		// a worker thread. It undoes the change when the reply cannot be parsed, or when the
		// status is "1" but the state is neither 1 nor 3. Offline, only a toast appears and
		// nothing changes.
		liveContent = (ArrayList<Info>) list;
		temporaryList = (ArrayList<Info>) list;
		infoCollect = liveContent.get(position);
		if (checkNetwork(context)) {
			if ("1".equals(infoCollect.getIsFav())) {
				infoCollect.setIsFav("0");// 原来是什么状态操作取反操作
			} else {
				infoCollect.setIsFav("1");
			}
			liveContent.set(position, infoCollect);
			adapter.upList(liveContent);
			adapter.notifyDataSetChanged();
			new Thread(new Runnable() {

				@Override
				public void run() {
					String resultCollect = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultCollect) || null == resultCollect) {
							resultCollect = fanApi.collectLive(new Integer(
									infoCollect.getId()).toString(), uid,
									"live");
						}
					}
					Info parseInfo = fanParse.parseLiveCollect(resultCollect);
					if (parseInfo == null) {
						setCollectRegress(position);
					} else {
						if ("1".equals(parseInfo.getStatus())) {
							if (parseInfo.getStateAdminInfo() == 1
									|| parseInfo.getStateAdminInfo() == 3) {
								// 此状态为正常回答
							} else {
								setCollectRegress(position);
							}
						}
					}
				}

			}).start();

		} else {
			Toast.makeText(context, context.getResources().getString( R.string.no_network), Toast.LENGTH_SHORT).show();
		}

	}

	/*
	 * 点赞回调 position 当前修改位置 list 数据源
	 */
	@Override
	public void liveCallBack(int position, View v, List<Info> list) {
		// Applies the like at once. Count "5" with isZan "0" becomes "6" and "1"; otherwise the
		// count drops by one and isZan becomes "0". It undoes the change on a null parse, a status
		// other than "1", or status "1" with an empty message.
		liveContent = (ArrayList<Info>) list;
		temporaryList = (ArrayList<Info>) list;
		in = liveContent.get(position);
		infoZan = liveContent.get(position);
		if (checkNetwork(context)) {
			if ("0".equals(in.getIsZan())) {
				int i = Integer.valueOf(in.getZan()) + 1;
				in.setZan(new Integer(i).toString());
				in.setIsZan("1");
			} else {
				int i = Integer.valueOf(in.getZan()) - 1;
				in.setZan(new Integer(i).toString());
				in.setIsZan("0");
			}
			liveContent.set(position, in);
			adapter.upList(liveContent);
			adapter.notifyDataSetChanged();
			new Thread(new Runnable() {

				@Override
				public void run() {
					String resultZan = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultZan) || null == resultZan) {
							resultZan = fanApi.zanLive(new Integer(
									in.getId()).toString(), uid);
						}
					}
					Info parseInfo = fanParse.parseLiveZan(resultZan);
					if (parseInfo == null) {
						setZanRegress(position);
					} else {
						if ("1".equals(parseInfo.getStatus())) {
							String msg = parseInfo.getMsgAdminInfo();
							if ("".equals(msg) || null == msg) {
								// 点赞退单
								setZanRegress(position);
							}
						} else {
							setZanRegress(position);
						}
					}
				}
			}).start();

		} else {
			Toast.makeText(context, context.getResources().getString( R.string.no_network), Toast.LENGTH_SHORT).show();
		}

	}

	private void setZanRegress(int position) {
		// 因为网络原因退单
		if ("0".equals(in.getIsZan())) {
			int i = Integer.valueOf(in.getZan()) + 1;
			infoZan.setZan(new Integer(i).toString());
			infoZan.setIsZan("1");
		} else {
			int i = Integer.valueOf(in.getZan()) - 1;
			infoZan.setZan(new Integer(i).toString());
			infoZan.setIsZan("0");
		}

		temporaryList.set(position, infoZan);
		handler.sendEmptyMessage(33);
	}

	/**
	 * 收藏状态退单
	 * 
	 * @param position
	 */
	private void setCollectRegress(int position) {
		// 因为网络原因退单
		if ("1".equals(infoCollect.getIsFav())) {
			infoCollect.setIsFav("0");
		} else {
			infoCollect.setIsFav("1");
		}
		temporaryList.set(position, infoCollect);
		handler.sendEmptyMessage(33);
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	private String getDateNow() {
		// Gives the "yyyy-MM-dd HH:mm:ss" stamp stored in the cache time file, which
		// PlUtil.getTime parses back; df is created in onCreate.
		Date dateNow = new Date(System.currentTimeMillis());
		return df.format(dateNow);
	}

	/**
	 * 缓存文件时间
	 * 
	 * @param fileTime
	 */
	private void doTimeCache(File fileTime) {
		// The argument is used only to delete the old file; the new stamp is saved through
		// mDetailCache under fid and "live5mins", with the value of timenow.
		if (fileTime != null) {
			if (fileTime.exists()) {
				ArticleHtmlUtil.deleteRecursive(fileTime);
			}
		}
		mDetailCache.saveFile(timenow, fid, "",
				"live5mins");
	}

	/**
	 * 5分钟判断是否更新
	 */
	public void judge5mins() {
		// Same staleness test as getData, but it only reloads page 1 when the cache is stale; it
		// never reads the cache. A missing stamp is written fresh.
		if (fileLive.exists()) {
			if (fileTime.exists()) {
				timeold = mDetailCache.readFile(fileTime);

				if (!"".equals(timeold) && null != timeold) {
					doRefreshOrNot = PlUtil.judgeCacheOrRefresh(PlUtil
							.getTime(timeold));
				} else {
					doRefreshOrNot = 0;
				}
				Log.i("result4", " && judge5mins 2  doRefreshOrNot&& "
						+ doRefreshOrNot);

				// 缓存时间过期时从网络中获取数据
				if (doRefreshOrNot != 0) {
					getLiveList(1, 0);
				}
			} else {
				// 缓存文件不存在，建立文件，写入缓存时间字符串
				timenow = getDateNow();
				doTimeCache(fileTime);
			}

		}

	}

	@Override
	public void liveBack() {
		// Adapter callback; reloads page 1 without the loading popup.
		getLiveList(1, 1);
	}

	/** 福利图 **/
	private void decideWelfarePic(Context context) {
		// The banner appears only while welfare_welcome_cancel is non-zero. When welfare_welcome
		// is 1 and the network is up, the picture is downloaded. In every other case the copy
		// cached under cacheDir/welfare_pic is shown, and only if it decodes.
		welfareWelcome = sp.getInt("welfare_welcome", 0);
		if (sp.getInt("welfare_welcome_cancel", 0) != 0) {
			String PATH_LOCAL1 = FanApplication.getInstance()
					.getApplicationContext().getCacheDir()
					+ "/welfare_pic/welfare_pic.jpg";
			if (welfareWelcome == 1) {

				if (!checkNetwork(context)) {
					// 无网络时读取本地福利图
					Bitmap mmm = new HomepageUtil(context)
							.getBitmapFromLocal(context, PATH_LOCAL1);
					if (mmm != null) {

						if (PlLiveListFragment.this.isAdded()) {
							rl_live_welfare.setBackgroundDrawable(new BitmapDrawable(
									getResources(), mmm));
						}

						rl_live_welfare.setVisibility(View.VISIBLE);
					}
				} else {
					// 从网络获取福利图
					getImageFromNetAsync(context);
				}

			} else {
				// 读取本地缓存的福利图
				Bitmap mmm = new HomepageUtil(context)
						.getBitmapFromLocal(context, PATH_LOCAL1);
				if (mmm != null) {

					if (PlLiveListFragment.this.isAdded()) {
						rl_live_welfare.setBackgroundDrawable(new BitmapDrawable(
								getResources(), mmm));
					}

					rl_live_welfare.setVisibility(View.VISIBLE);
				}

			}
		}

	}

	private void getImageFromNetAsync(final Context context) {
		// Fetches the banner in the background with up to three attempts. A status other than "1"
		// or "-2" deletes the cached picture and returns null. Otherwise message 21009 shows the
		// banner, the picture is downloaded and saved to the cache, and onPostExecute hands it to
		// message 21008 on the main thread.
		AsyncTask<String, Integer, Bitmap> task;
		task = new AsyncTask<String, Integer, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... arg0) {

				Bitmap bitmap = null;

				String resultPicWel = "";
				// These shared fields are replaced from the background thread.
				fanApi = new FanApi(context);
				fanParse = new FanParse(context);
				String quality_;
				if (phoneDensity1 > 3 || phoneDensity1 == 3) {
					quality_ = "highest";
				} else {
					quality_ = "higher";
				}
				for (int codeWhile = 0; codeWhile < 3; codeWhile++) {
					if ("".equals(resultPicWel) || null == resultPicWel) {
						resultPicWel = fanApi.getHomepageWelfareApi(quality_);
					}
				}

				if (!"".equals(resultPicWel) && null != resultPicWel) {
					Info infoPic = fanParse.parseHomeWelfarePic(resultPicWel);
					if (!"1".equals(infoPic.getStatus())) {
						if ("-2".equals(infoPic.getStatus())) {
							infoPic = fanParse.parseHomeWelfarePic(resultPicWel);
						} else {
							ArticleHtmlUtil.deleteRecursive(new File(
									FanApplication.getInstance()
											.getApplicationContext().getCacheDir()
											+ "/welfare_pic/welfare_pic.jpg"));
							return bitmap;
						}
					}
					handler.sendEmptyMessage(21009);
					try {
						if ("".equals(infoPic.getAvatarurl())
								|| null == infoPic.getAvatarurl()) {
							return bitmap;
						} else {
							URL url = new URL(infoPic.getAvatarurl());

							InputStream in = url.openStream();
							try {
								mWelfareBitmap = BitmapFactory.decodeStream(in);
							} finally {
								in.close();
							}
							if (mWelfareBitmap != null) {
								String PATH_LOCAL = FanApplication
										.getInstance().getApplicationContext()
										.getCacheDir()
										+ "/welfare_pic/";
								new HomepageUtil(context).saveToFile(
										mWelfareBitmap, PATH_LOCAL,
										"welfare_pic.jpg");
							}
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					bitmap = mWelfareBitmap;
				}

				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					mBitmapWelfare = result;
					handler.sendEmptyMessage(21008);

				}

			}
		};
		task.execute("");
	}

	/**
	 * 七牛
	 * 
	 */

	private void QiNiuNet() {
		// When Qiniu is selected, the zone uses the stored upload host; otherwise zone0 is used.
		// Uploads go in 256 KiB chunks for files over 512 KiB, with a 10-second connect timeout
		// and a 60-second response timeout.
		Zone mZone;
		if (judgeQiNiuOrFanService()) {
			mZone = new Zone(sp.getString(PrefKeys.UPLOAD_URL, ""),
					"up.qiniu.com", "183.136.139.10", "115.231.182.136");
		} else {
			mZone = Zone.zone0;
		}

		Configuration cfttion = new Configuration.Builder()
				.chunkSize(256 * 1024) // 分块上传时，每块大小
				.putThreshhold(512 * 1024) // 超过此大小时使用分块上传
				.connectTimeout(10) // 秒
				.responseTimeout(60) // 响应超时
				.zone(mZone)
				.build();

		upm = new UploadManager(cfttion);

	}

	/* 七牛图片key前缀 */
	private String getQiNiuKey() {
		// 上传时间前缀
		Date date = new Date(System.currentTimeMillis());
		String uploadPrefixion = sdfUploda.format(date);
		uploadPrefixion = "live/origin/" + uploadPrefixion + "/";
		return uploadPrefixion + getRandomString(13);
	}

	/**
	 * 产生随机字符串
	 */
	private String getRandomString(int length) {
		// Picks each character from 36 lowercase letters and digits, then appends ".jpg", so a
		// length of 13 gives a 17-character name.
		String baseStr = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int num = random.nextInt(baseStr.length());
			str.append(baseStr.charAt(num));
		}
		str.append(".jpg");
		return str.toString();
	}

	private void uploadImgWithQiNiu(File file, final UploadManager upm,
			String token) {
		String key = getQiNiuKey();
		Log.i("result4", "  ** key :" + key);
		upm.put(file, key, token, new UpCompletionHandler() {

			@Override
			public void complete(String key, ResponseInfo responseInfo, JSONObject res) {
				resultPic = "";
				if (res != null) {
					Log.i("result4",
							"  UpCompletionHandler  res:" + res.toString());
					resultPic = res.toString();
				} else {
					Log.i("result4",
							"  UpCompletionHandler attention res=null !! ");
				}
				if (resultPic != null && !"".equals(resultPic)) {
					info = null;
					info = fanParse.liveUploadImageToQiNiu(resultPic);
					if (info == null) {
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(50);
					}

				} else {
					// 错误代码待定
					handler.sendEmptyMessage(5);

				}
			}

		}, new UploadOptions(mapQiNiu, null, false,
				new UpProgressHandler() {
					@Override
					public void progress(String key, double percent) {

					}
				}, null));

	}

	private void initMapQiNiu() {
		// Copies uid once, so the upload parameters keep the uid read in onCreateView.
		mapQiNiu.put("x:appcode", AppConfig.APPCODE);
		mapQiNiu.put("x:uid", uid);
		mapQiNiu.put("x:origin", "live");
	}

	private boolean judgeQiNiuOrFanService() {
		// Returns true only when the setting is "1" (an empty value counts as "1") and a token is
		// stored, copying that token into qiNiuToken as a side effect. A setting of "0" returns
		// false, so the form uploader is used.
		QiNiuOrFan = sp.getString(Config.LIVE_UPLOAD_IMG, "1");
		if ("".equals(QiNiuOrFan) || null == QiNiuOrFan) {
			QiNiuOrFan = "1";
		}
		String token = sp.getString(PrefKeys.UPLOAD_TOKEN, "");
		if ("1".equals(QiNiuOrFan) && !"".equals(token) && null != token) {
			qiNiuToken = token;
			return true;
		}
		return false;
	}

	public void sendPicToQiNiu(final File file, final String token) {
		// When offline it sends 500; otherwise it starts the upload from a new thread using the
		// upm built in QiNiuNet.
		fanParse = new FanParse(context);
		if (!checkNetwork(context)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			// 网络失败
			handler.sendEmptyMessage(500);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					uploadImgWithQiNiu(file, upm, token);
				}
			}).start();
		}
	}

}
