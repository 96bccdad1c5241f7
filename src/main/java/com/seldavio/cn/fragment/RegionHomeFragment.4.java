package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.tag.TagView4;
import com.seldavio.cn.util.AnimPop;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.MListView;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegionHomeFragment extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack,
		TypeView.BottomClick {
	private SharedPreferences sp;
	View v;
	private Context context;
	private String colid_ = "";
	private String tagid_ = "";
	private FanApi fanApi;
	private FanParse fanParse;
	private Info infoNew = null;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private JuneParse juneParse;
	private HomepageUtil mHomepageUtil = null;
	private File fileCache = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private SQLiteDatabase db;
	private SharedPreferences spLiveZan;
	private RelativeLayout relativeLayout_bottom, relativeLayout_nf_live,
			relativeLayout_hotQaa_bottom;
	private LinearLayout layout;
	private MListView homepage_travel_list;
	private MyGridView gv_region;
	private RelativeLayout qaa_title, relativeLayout_issue, relativeLayout_nf_partner,
			relativeLayout_add;
	private PopupWindow pop = null;
	private TextView tv_nf_name, tv_region_moreBottom, tv_hotqaa_moreBottom,
			tv_hot_qaatag_divider;
	private RelativeLayout all, ll_backto_top;
	private AnimPop animPop;
	private ImageView img_lookhistory_mask, img_lookhistory_right_arrow;
	private View historyView;
	private RelativeLayout ll_homepage_lookhistory;
	private TagView4 tag4_history;
	private HorizontalScrollView horizontalScrollView_history;
	private LinearLayout ll_history;
	private View viewBanner = null;
	private SharedPreferences spAreas;
	private String arealist = "";
	private String cityName = "", cityShowName = "";
	private boolean needMaster = false;
	
	
	
	PlNewLiveListAdapter adapterNewList;
	PlNewLiveListAdapter adapterWeekList;
	PlNewLiveListAdapter adapterLatelyList;
	
	private ListView lv_nf_ ;//Main ListView
	private MListView mQuestionListView; // hot questions list


	private View hotRegionView; // The Region list
	private View hotQaaView; // The hot qaa list

	private ImageView img_newAction_1, img_newAction_2,img_newAction_3,img_newAction_4;
	private View homepageNewAction;
	private ImageView img_banner_0413;
	private View travelView;
	private RelativeLayout rl_article_bottom;
	TypeView type_Scroll;
	private List<String> listType;
	File fileNew, fileWeek, fileLately;
	private FanEmojiUtil mFanEmojiUtil = null;
	
	/**
	 * Draft article
	 */
	private View viewDraftsIssue;

	private FanNetTimeLogUtil mFanLogUtil;
	private JuneUtil mJuneUtil = null;

	AdapterView.OnItemClickListener onGridViewItemListener;
	AdapterView.OnItemClickListener newItemListener;
	View.OnClickListener listener;
	@SuppressLint("HandlerLeak")
	Handler handler;
	public View.OnClickListener topActiveListener;
	AdapterView.OnItemClickListener onArticleItemClick;
	int pageNew;
	int pageWeek;
	int pageLately;
	boolean condition;
	boolean newBool;
	boolean weekBool;
	boolean latelyBool;
	View.OnTouchListener touchlistener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Print.LogPrint("onCreate");
		super.onCreate(savedInstanceState);
		context = getActivity();
		this.mFanLogUtil = new FanNetTimeLogUtil(context);
		sp = getActivity().getApplicationContext().getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		db = FanDBOperator.initializeDB(context);
		spLiveZan = getActivity().getApplicationContext().getSharedPreferences(Config.SHAREDPREFERENCE_LIVE_ZAN, Context.MODE_PRIVATE);
		spAreas = getActivity().getApplicationContext().getSharedPreferences("regionlist", Context.MODE_PRIVATE);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		fanParse = new FanParse(context);
		juneParse = new JuneParse(context);
		fanApi = new FanApi(context);
		mHomepageUtil = new HomepageUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new EncryptCache("20141230");
		mJuneUtil = new JuneUtil(context);
		listType = new ArrayList<String>();
		listType.add("最新");
		listType.add("一周热门");
		listType.add("历史热门");
		arealist = spAreas.getString("arealist", "");
		// The like-state prefs are wiped on every create, so live-list likes are not carried over
		// from an earlier session.
		spLiveZan.edit().clear().commit();
		initStuff();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Print.LogPrint("onCreateView");
		v = inflater.inflate(R.layout.region_homepage_fragment_layout, null);

		ll_backto_top = (RelativeLayout) v.findViewById(R.id.ll_backto_top);
		ll_backto_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lv_nf_.setSelection(0);
				
			}
		});
		initBottom();

		init(getActivity(), v);

		initSwipeRefresh(v);
		relativeLayout_plList_loadFailed = (RelativeLayout) v.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView)v.findViewById(R.id.tv_plList_loadAgain);
		// topActiveListener, listener and the item listeners are passed here as they stand at this
		// moment. They must already be assigned, presumably by initStuff() in onCreate, or the
		// views get no listener.
		tv_plList_loadAgain.setOnClickListener(topActiveListener);
		viewDraftsIssue = inflater.inflate(R.layout.drafts_layout, null);
		TextView tvDraftsIssue = (TextView) viewDraftsIssue.findViewById(R.id.tv_drafts_title);
		tvDraftsIssue.setText(context.getString(R.string.drafts_issue));
		// This finds the same view id as tvDraftsIssue, so this second setText replaces the first.
		// The title ends up showing drafts_issue_reply.
		TextView tvDraftsReply = (TextView) viewDraftsIssue.findViewById(R.id.tv_drafts_title);
		tvDraftsReply.setText(context.getString(R.string.drafts_issue_reply));
		
		
		
		homepageNewAction = inflater.inflate(R.layout.homepage_new_action, null);
		img_newAction_1 = (ImageView)homepageNewAction.findViewById(R.id.img_newAction_1);
		img_newAction_2 = (ImageView)homepageNewAction.findViewById(R.id.img_newAction_2);
		img_newAction_3 = (ImageView)homepageNewAction.findViewById(R.id.img_newAction_3);
		img_newAction_4 = (ImageView)homepageNewAction.findViewById(R.id.img_newAction_4);
		img_newAction_1.setOnClickListener(topActiveListener);
		img_newAction_2.setOnClickListener(topActiveListener);
		img_newAction_3.setOnClickListener(topActiveListener);
		img_newAction_4.setOnClickListener(topActiveListener);
		
		
		viewBanner = inflater.inflate(R.layout.homepage_banner_0413, null);
		img_banner_0413 = (ImageView)viewBanner.findViewById(R.id.img_banner_0413);
		img_banner_0413.setOnClickListener(topActiveListener);
		// Header order on lv_nf_ is the order of the addHeaderView calls: banner, travel list, hot
		// questions, region grid. Item positions seen by newItemListener are offset by these
		// headers. lv_nf_ is assigned in init(), so init() must run before this line.
		lv_nf_.addHeaderView(viewBanner);
		
		travelView = inflater.inflate(R.layout.homepage_travellist, null);
		homepage_travel_list = (MListView) travelView.findViewById(R.id.homepage_travel_list);
		homepage_travel_list.setOnItemClickListener(onArticleItemClick);
		rl_article_bottom = (RelativeLayout) travelView.findViewById(R.id.rl_article_bottom);
		rl_article_bottom.setOnClickListener(listener);
		lv_nf_.addHeaderView(travelView);
		
		// for hot QAAs list
		hotQaaView = inflater.inflate(R.layout.region_homepage_qaa, null);
		mQuestionListView = (MListView) hotQaaView.findViewById(R.id.lv_region_qaa);
		relativeLayout_hotQaa_bottom = (RelativeLayout) hotQaaView
				.findViewById(R.id.relativeLayout_bottom);
		tv_hotqaa_moreBottom = (TextView) hotQaaView.findViewById(R.id.tv_region_qaa_moreBottom);
		tv_hot_qaatag_divider = (TextView) hotQaaView.findViewById(R.id.tv_hot_qaatag_divider);
		tv_hotqaa_moreBottom.setOnClickListener(listener);
		lv_nf_.addHeaderView(hotQaaView);
		
		// for Regions Grid
		hotRegionView = inflater.inflate(R.layout.homepage_region_grid, null);
		gv_region = (MyGridView) hotRegionView.findViewById(R.id.gv_regionlist);
		relativeLayout_bottom = (RelativeLayout) hotRegionView.findViewById(R.id.relativeLayout_bottom);
		tv_region_moreBottom = (TextView) hotRegionView.findViewById(R.id.tv_region_moreBottom);
		tv_nf_name = (TextView) hotRegionView.findViewById(R.id.tv_nf_name);
		tv_nf_name.setText("相关地区");
		gv_region.setOnItemClickListener(onGridViewItemListener);
		lv_nf_.addHeaderView(hotRegionView);

		/**
		 * Look History
		 */
		historyView = inflater.inflate(R.layout.header_history_view, null);
		img_lookhistory_mask = (ImageView) historyView.findViewById(R.id.img_lookhistory_mask);
		img_lookhistory_right_arrow = (ImageView) historyView
				.findViewById(R.id.img_lookhistory_right_arrow);
		tag4_history = (TagView4) historyView.findViewById(R.id.tag4_homepage_lookhistory);
		ll_homepage_lookhistory = (RelativeLayout) historyView
				.findViewById(R.id.ll_homepage_lookhistory);
		horizontalScrollView_history = (HorizontalScrollView) historyView
				.findViewById(R.id.horizontalScrollView_history);
		ll_history = (LinearLayout) historyView.findViewById(R.id.ll_history);
		img_lookhistory_mask.setOnClickListener(listener);
		img_lookhistory_right_arrow.setOnClickListener(listener);
		ll_homepage_lookhistory.setOnClickListener(listener);
		tag4_history.setOnClickListener(listener);
		horizontalScrollView_history.setOnClickListener(listener);
		ll_history.setOnClickListener(listener);
		tag4_history.setOnClickListener(listener);
		tag4_history.setTagMargin(6.0F);
		// This is a large width, which seems intended to keep the tag row from wrapping inside the
		// horizontal scroller.
		tag4_history.setWith(100000);
		fanParse = new FanParse(context);
		fanApi = new FanApi(context);
		context = getActivity();
		getTheMatix();
		getTheMatixBanner();
		//调取数据的操作------------------------城市ID
		cityName = sp.getString("regionName", "");
		colid_ = sp.getString("regionId", "");
		cityShowName = sp.getString("regionShowName", "");
		// Runs the first load as soon as the views exist. A missing regionId only produces a toast
		// asking the user to choose an area again.
		checkData(context, colid_);
		this.showAnimat();
		

		return v;

	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		this.getUid(db, sp);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		Print.LogPrint("Region-----------------------------onResume");
		// The history tags are refreshed from colid_ as it was last read from prefs. This picks up
		// a region picked while the fragment was paused.
		setHistoryTag4(colid_, cityShowName);
		// Empty strings are written with one commit each. Every resume blanks both backup keys.
		sp.edit().putString("backupFID", "").commit();
		sp.edit().putString("backupCITY_COLID", "").commit();
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Dismissed on pause so the popup and the error dialog do not outlive the visible
		// fragment.
		if (pop != null) {
			pop.dismiss();
		}
		if (dialogErrorService != null) {
			dialogErrorService.dismiss();
		}
	}
	
	/**
	 * Reads regionId, regionName and regionShowName from prefs again and ignores the colid_
	 * argument. The cache file is chosen from the stored regionId, not from the value the caller
	 * passes.
	 */
	public void checkData(Context context, String colid_) {
		cityName = sp.getString("regionName", "");
		String regionId = sp.getString("regionId", "");
		cityShowName = sp.getString("regionShowName", "");
		if (!"".equals(regionId) && regionId != null ) {
			Print.LogPrint("-----------------------------checkData");
			setHistoryTag4(regionId, cityShowName);
			// 统一走刷新动画，只不过无缓存的时候没有刷新头
			adapterNewList = null;
			adapterLatelyList = null;
			adapterWeekList = null;
			initBtnAgain(0);
			if (type_Scroll != null) {
				switch (type_Scroll.getType()) {
				case 0:
					pageNew = 1;
					fileCache = mDetailCache.getFileOfDetailCache(regionId + "new", "_region_fragment_", "");
					break;

				case 1:
					pageWeek = 1;
					fileCache = mDetailCache.getFileOfDetailCache(regionId + "week", "_region_fragment_", "");
					break;

				case 2:
					pageLately = 1;
					fileCache = mDetailCache.getFileOfDetailCache(regionId + "hot", "_region_fragment_", "");
					break;

				default:
					break;
				}
			}
			long cacheTime = sp.getLong("region1_cache_time", 0);
			Log.i("cache", new StringBuilder(String.valueOf(ChangTime.DAYOFMILLISECOND * 1000L)).toString());
			// If type_Scroll is null or its type is outside 0..2, fileCache keeps whatever file an
			// earlier call set. On the very first call that is null, so exists() throws. The cache
			// counts as fresh only while it is younger than DAYOFMILLISECOND * 1000 ms. That age
			// comes from one shared timestamp, so it is the same for every tab and every region.
			if (fileCache.exists() && (System.currentTimeMillis() - cacheTime <= ChangTime.DAYOFMILLISECOND * 1000L)) {
				Print.LogPrint("-----------从缓存读取地区1数据------");
				Log.i("cache--->", new StringBuilder(String.valueOf(System.currentTimeMillis() - cacheTime)).toString());
				getFragmentDataFromCache();
			} else {
				Print.LogPrint("-----------从网络读取地区1数据------");
				Log.i("net--->", new StringBuilder(String.valueOf(System.currentTimeMillis() - cacheTime)).toString());
				getNewData(context);
			}
			// All three tabs are marked as needing their first load again. This runs whether the
			// data came from cache or from the network.
			newBool = true;
			weekBool = true;
			latelyBool = true;

		} else {
			toastMes(context.getString(R.string.choose_areas_again), context);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void init(Context context, View v) {
		initPop(); // for + event
		all = (RelativeLayout) v.findViewById(R.id.all);
		qaa_title = (RelativeLayout) v.findViewById(R.id.homepage_new_title);
		lv_nf_ = (ListView) v.findViewById(R.id.lv_nf_);
		lv_nf_.setOnItemClickListener(newItemListener);
		lv_nf_.setOnTouchListener(touchlistener);
		animPop = new AnimPop(context);
		/** + 按钮的动画 */
		animPop.init();
		animPop.showWindow(qaa_title, all);
	}

	@SuppressWarnings("deprecation")
	private void initPop() {
		layout = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_add_layout, null);

		relativeLayout_issue = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_issue);
		relativeLayout_add = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_add);
		relativeLayout_nf_partner = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_partner);
		relativeLayout_nf_live = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_live);

		relativeLayout_issue.setOnClickListener(listener);
		relativeLayout_add.setOnClickListener(listener);
		relativeLayout_nf_partner.setOnClickListener(listener);
		relativeLayout_nf_live.setOnClickListener(listener);
	}

	public void setTextSelect() {

	}
	
	public void getNewData(Context context) {
		cityName = sp.getString("regionName", "");
		colid_ = sp.getString("regionId", "");
		tagid_ = sp.getString("city_tagid", "");
		// The refresh spinner is forced on only when no cache file exists. With a cache, the list
		// is already showing. Like checkData, this needs fileCache to be non-null.
		if(!fileCache.exists()){
			swipeRefreshLayout_saila.setRefreshing(true);
		}
		// Always asks for the "new" sort with an empty tagid. The tagid_ read above is not passed
		// on.
		getDataFromNet(context, colid_, "", "new");
	}
	
	
	/** The Region First Pages data */
	private void getDataFromNet(final Context context, final String colid_,
			final String tagid, final String sort) {
		// With no network, message 1 is sent right away, the same failure path as an empty or
		// unparsable reply.
		if (!checkNetwork(context)) {
			toastMes(context.getString(R.string.no_network), context);
			handler.sendEmptyMessage(1);
		} else {
			new Thread(new Runnable() {
				public void run() {

					Long startTime = System.currentTimeMillis();
					// The master flag is computed once per refresh and keyed by "homepage" plus
					// the region id.
					needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("homepage" + colid_);
					String nfResult = "";
					// 关于服务器返回数据的问题
					serviceCode = "";
					serviceMsg = "";
					
					// up to three attempts until a non-empty result arrives
					for (int i = 0; i < 3; i++) {
						if ("".equals(nfResult) || nfResult == null) {
							nfResult = fanApi.HomepageRefactorApi(uid, colid_, "1", sort, needMaster);
						}
					}
					if ("".equals(nfResult) || nfResult == null) {
						handler.sendEmptyMessage(1);
					} else {
						// Parse Data
						infoNew = fanParse.parseHomeAllData(nfResult, new DetailUtil(context), mFanEmojiUtil);
						if (infoNew == null) {
							handler.sendEmptyMessage(1);
						} else {
							serviceCode = infoNew.getStatus();
							serviceMsg = infoNew.getMsgAdminInfo();
							// Message 91109 is sent for every parsed reply, before the status is
							// checked, so the handler sees serviceCode and serviceMsg even for
							// error statuses.
							handler.sendEmptyMessage(91109);
							if ("1".equals(infoNew.getStatus())) {
								// The fragment may have been detached while the thread ran.
								// getString would then fail, so all UI and cache work is skipped.
								if (!isAdded()) {
									Print.LogPrint("Fragment is not added");
								} else {
									String msg = "地区主页：" + cityShowName; 
									mFanLogUtil.sendTime(startTime, getString(R.string.district_load_time), 
											getString(R.string.district_load_time_id), msg);
									adapterNewList = null;
									handler.sendEmptyMessage(2);
									condition = true;
									// The old cache file for the current tab and the file for this
									// sort are removed before the new reply is written. Only one
									// copy per region and sort stays on disk.
									DetailUtil.deletePicFile(fileCache);
									switch (sort) {
									case "hot":
										DetailUtil.deletePicFile(fileLately);
										break;
									case "new":
										DetailUtil.deletePicFile(fileNew);
										break;
									case "week":
										DetailUtil.deletePicFile(fileWeek);
										break;
									default:
										break;
									}

									// The reply is stored encoded under region id plus sort, for
									// example "12new". That is the same name checkData looks up
									// with regionId + "new".
									nfResult = mEncryptCache.encode("20141230", nfResult);
									mDetailCache.saveJsonToFileTxt(nfResult, colid_ + sort, "_region_fragment_", "");
									// The timestamp is written only on this path. The "-2" branch
									// saves the file without refreshing the time, so that cache
									// may count as stale sooner.
									sp.edit().putLong("region1_cache_time", System.currentTimeMillis()).commit();
								}
							} else if ("-2".equals(infoNew.getStatus())) {
								// Status "-2" re-parses the same reply string without fetching
								// again. Only a status of "1" on that second parse is cached.
								infoNew = fanParse.parseHomeAllData(nfResult, new DetailUtil(context), mFanEmojiUtil);
								if ("1".equals(infoNew.getStatus())) {
									adapterNewList = null;
									handler.sendEmptyMessage(2);
									condition = true;
									DetailUtil.deletePicFile(fileCache);
									switch (sort) {
									case "hot":
										DetailUtil.deletePicFile(fileLately);
										break;
									case "new":
										DetailUtil.deletePicFile(fileNew);
										break;
									case "week":
										DetailUtil.deletePicFile(fileWeek);
										break;
									default:
										break;
									}
									nfResult = mEncryptCache.encode("20141230", nfResult);
									mDetailCache.saveJsonToFileTxt(nfResult, colid_ + sort, "_region_fragment_", "");
								} else {
									handler.sendEmptyMessage(1);
								}
							} else {
								handler.sendEmptyMessage(1);
							}
						}

					}
				}
			}).start();
		}
	}
	

}
