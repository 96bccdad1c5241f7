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

@SuppressLint({ "ValidFragment", "NewApi" })
public class RegionHomeFragment2 extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack,
		TypeView.BottomClick {
	private Context context;
	View v;
	private String colid_ = "";
	private String tagid_ = "";
	private SharedPreferences sp;
	private Info infoNew = null;
	private MyGridView gv_region;
	private MListView homepage_travel_list;
	private MListView mQuestionListView;
	private JuneParse juneParse;
	private FanParse fanParse;
	private FanApi fanApi;
	private RelativeLayout qaa_title;

	private SQLiteDatabase db;
	private LinearLayout layout;
	private PopupWindow pop = null;
	private RelativeLayout all;
	private AnimPop animPop;
	private List<String> listType;

	PlNewLiveListAdapter adapterNewList;
	PlNewLiveListAdapter adapterWeekList;
	PlNewLiveListAdapter adapterLatelyList;
	private TextView tv_region_moreBottom;
	private TextView tv_hotqaa_moreBottom;
	private TextView tv_hot_qaatag_divider;
	private TextView tv_nf_name;
	private RelativeLayout relativeLayout_issue;
	private RelativeLayout relativeLayout_add;
	private RelativeLayout relativeLayout_nf_partner;
	private RelativeLayout relativeLayout_bottom;
	private RelativeLayout relativeLayout_hotQaa_bottom;
	private RelativeLayout rl_article_bottom;
	private RelativeLayout relativeLayout_nf_live;
	private RelativeLayout ll_backto_top;
	private SharedPreferences spLiveZan;
	private SharedPreferences spAreas;
	private View viewDraftsIssue;
	private View homepageNewAction;
	private View viewBanner = null;
	private ListView lv_nf_;
	private View travelView;
	private View hotQaaView;
	private View hotRegionView;
	File fileNew;
	File fileWeek;
	File fileLately;
	private FanNetTimeLogUtil mFanLogUtil;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private HomepageUtil mHomepageUtil = null;
	private File fileCache = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private ImageView img_newAction_1;
	private ImageView img_newAction_2;
	private ImageView img_newAction_3;
	private ImageView img_newAction_4;
	private ImageView img_banner_0413;
	private JuneUtil mJuneUtil = null;
	private FanEmojiUtil mFanEmojiUtil = null;

	private View historyView;

	private LinearLayout ll_history;
	private RelativeLayout ll_homepage_lookhistory;
	private TagView4 tag4_history;
	private HorizontalScrollView horizontalScrollView_history;
	private ImageView img_lookhistory_mask;
	private ImageView img_lookhistory_right_arrow;
	TypeView type_Scroll;
	private String arealist = "";
	private String cityName = "";
	private String cityShowName = "";
	private boolean needMaster = false;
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
		mFanLogUtil = new FanNetTimeLogUtil(context);
		sp = getActivity().getApplicationContext().getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(context);
		spLiveZan = getActivity().getApplicationContext().getSharedPreferences(Config.SHAREDPREFERENCE_LIVE_ZAN, 0);
		spAreas = getActivity().getApplicationContext().getSharedPreferences("regionlist", 0);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		fanParse = new FanParse(context);
		juneParse = new JuneParse(context);
		fanApi = new FanApi(context);
		mHomepageUtil = new HomepageUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mDetailCache = new DetailCache(context);
		// The same literal key is passed again in encode() when the cache is written. Both must
		// stay equal for the encoded cache to keep matching.
		mEncryptCache = new EncryptCache("20141230");
		mJuneUtil = new JuneUtil(context);
		listType = new ArrayList<String>();
		listType.add("最新");
		listType.add("一周热门");
		listType.add("历史热门");
		arealist = spAreas.getString("arealist", "");
		// The stored like states are wiped each time the fragment is created, so likes from an
		// earlier session are not shown as current.
		spLiveZan.edit().clear().commit();
		initStuff();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Print.LogPrint("onCreateView");
		// lv_nf_ is only assigned inside init(), so init() must run before any addHeaderView call
		// below and before the back-to-top click can fire.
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
		tv_plList_loadAgain = (TextView) v.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(topActiveListener);
		viewDraftsIssue = inflater.inflate(R.layout.drafts_layout, null);
		TextView tvDraftsIssue = (TextView) viewDraftsIssue.findViewById(R.id.tv_drafts_title);
		tvDraftsIssue.setText(context.getString(R.string.drafts_issue));
		TextView tvDraftsReply = (TextView) viewDraftsIssue.findViewById(R.id.tv_drafts_title);
		tvDraftsReply.setText(context.getString(R.string.drafts_issue_reply));

		homepageNewAction = inflater.inflate(R.layout.homepage_new_action, null);
		img_newAction_1 = (ImageView) homepageNewAction.findViewById(R.id.img_newAction_1);
		img_newAction_2 = (ImageView) homepageNewAction.findViewById(R.id.img_newAction_2);
		img_newAction_3 = (ImageView) homepageNewAction.findViewById(R.id.img_newAction_3);
		img_newAction_4 = (ImageView) homepageNewAction.findViewById(R.id.img_newAction_4);

		img_newAction_1.setOnClickListener(topActiveListener);
		img_newAction_2.setOnClickListener(topActiveListener);
		img_newAction_3.setOnClickListener(topActiveListener);
		img_newAction_4.setOnClickListener(topActiveListener);

		viewBanner = inflater.inflate(R.layout.homepage_banner_0413, null);
		img_banner_0413 = (ImageView) viewBanner.findViewById(R.id.img_banner_0413);
		img_banner_0413.setOnClickListener(topActiveListener);
		// Headers appear in the order they are added: banner, travel list, hot Q&A, region grid.
		lv_nf_.addHeaderView(viewBanner);

		travelView = inflater.inflate(R.layout.homepage_travellist, null);
		homepage_travel_list = (MListView) travelView.findViewById(R.id.homepage_travel_list);
		homepage_travel_list.setOnItemClickListener(onArticleItemClick);
		rl_article_bottom = (RelativeLayout) travelView.findViewById(R.id.rl_article_bottom);
		rl_article_bottom.setOnClickListener(listener);
		lv_nf_.addHeaderView(travelView);

		hotQaaView = inflater.inflate(R.layout.region_homepage_qaa, null);
		mQuestionListView = (MListView) hotQaaView.findViewById(R.id.lv_region_qaa);
		relativeLayout_hotQaa_bottom = (RelativeLayout) hotQaaView.findViewById(R.id.relativeLayout_bottom);
		tv_hotqaa_moreBottom = (TextView) hotQaaView.findViewById(R.id.tv_region_qaa_moreBottom);
		tv_hot_qaatag_divider = (TextView) hotQaaView.findViewById(R.id.tv_hot_qaatag_divider);
		tv_hotqaa_moreBottom.setOnClickListener(listener);
		lv_nf_.addHeaderView(hotQaaView);

		hotRegionView = inflater.inflate(R.layout.homepage_region_grid, null);
		gv_region = (MyGridView) hotRegionView.findViewById(R.id.gv_regionlist);
		relativeLayout_bottom = (RelativeLayout) hotRegionView.findViewById(R.id.relativeLayout_bottom);
		tv_region_moreBottom = (TextView) hotRegionView.findViewById(R.id.tv_region_moreBottom);
		tv_nf_name = (TextView) hotRegionView.findViewById(R.id.tv_nf_name);
		tv_nf_name.setText("相关地区");
		gv_region.setOnItemClickListener(onGridViewItemListener);
		lv_nf_.addHeaderView(hotRegionView);
		historyView = inflater.inflate(R.layout.header_history_view, null);
		img_lookhistory_mask = (ImageView) historyView.findViewById(R.id.img_lookhistory_mask);
		img_lookhistory_right_arrow = (ImageView) historyView.findViewById(R.id.img_lookhistory_right_arrow);
		tag4_history = (TagView4) historyView.findViewById(R.id.tag4_homepage_lookhistory);
		ll_homepage_lookhistory = (RelativeLayout) historyView.findViewById(R.id.ll_homepage_lookhistory);
		horizontalScrollView_history = (HorizontalScrollView) historyView.findViewById(R.id.horizontalScrollView_history);
		ll_history = (LinearLayout) historyView.findViewById(R.id.ll_history);

		img_lookhistory_mask.setOnClickListener(listener);

		img_lookhistory_right_arrow.setOnClickListener(listener);
		ll_homepage_lookhistory.setOnClickListener(listener);
		tag4_history.setOnClickListener(listener);
		horizontalScrollView_history.setOnClickListener(listener);
		ll_history.setOnClickListener(listener);

		tag4_history.setOnClickListener(listener);
		tag4_history.setTagMargin(6.0F);
		// This wide value lets the history tags lay out on one long row inside the horizontal
		// scroll view.
		tag4_history.setWith(100000);
		fanParse = new FanParse(context);
		fanApi = new FanApi(context);
		// The region fields are re-read from preferences here as well as in checkData, so both see
		// the same stored region.
		context = getActivity();

		getTheMatix();
		getTheMatixBanner();
		cityName = sp.getString("regionName2", "");
		colid_ = sp.getString("regionId2", "");
		cityShowName = sp.getString("regionShowName2", "");
		checkData(context, colid_);
		showAnimat();
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		getUid(db, sp);
	}

	@Override
	public void onResume() {
		super.onResume();
		Print.LogPrint("Region-----------------------------onResume");
		setHistoryTag4(colid_, cityShowName);
		// The backup keys are cleared on every resume, so values left by another screen do not
		// outlive it.
		sp.edit().putString("backupFID", "").commit();
		sp.edit().putString("backupCITY_COLID", "").commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The popup and error dialog are dismissed on pause so they do not stay attached to a
		// window that is going away.
		if (pop != null) {
			pop.dismiss();
		}
		if (dialogErrorService != null) {
			dialogErrorService.dismiss();
		}
	}

	/**
	 * 判断缓存中是否有数据，判断缓存数据是否过期
	 * 
	 * @param context
	 * @param colid_
	 *            当前显示的地区
	 */
	public void checkData(final Context context, final String colid_) {
		cityName = sp.getString("regionName2", "");
		final String regionId = sp.getString("regionId2", "");
		cityShowName = sp.getString("regionShowName2", "");
		// Empty is the default of getString, so an unset region asks the user to choose again and
		// loads nothing.
		if ("".equals(regionId) || regionId == null) {
			toastMes(context.getString(R.string.choose_areas_again), context);
		} else {
			Print.LogPrint("-----------------------------checkData");
			setHistoryTag4(regionId, cityShowName);
			// The adapters are dropped before loading so the next data set builds fresh lists
			// instead of appending to another region's rows.
			adapterNewList = null;
			adapterLatelyList = null;
			adapterWeekList = null;
			initBtnAgain(0);
			// When type_Scroll is null, fileCache keeps whatever it held before. If nothing ever
			// set it, the exists() check that follows throws.
			if (type_Scroll != null) {
				switch (type_Scroll.getType()) {
				case 0:
					pageNew = 1;
					// Cache files are keyed by region id plus a suffix per tab, so each region and
					// tab keeps its own file. For example, region "12" on tab 0 reads "12new".
					// These suffixes must match the colid_ + sort names written in getDataFromNet,
					// or a saved cache is never found.
					fileCache = mDetailCache.getFileOfDetailCache(regionId + "new", "_region2_fragment_", "");
					break;
				case 1:
					pageWeek = 1;
					fileCache = mDetailCache.getFileOfDetailCache(regionId + "week", "_region2_fragment_", "");
					break;
				case 2:
					pageLately = 1;
					fileCache = mDetailCache.getFileOfDetailCache(regionId + "hot", "_region2_fragment_", "");
					break;
				default:
					break;
				}
			}
			long cacheTime = sp.getLong("region2_cache_time", 0);
			Log.i("cache", ChangTime.DAYOFMILLISECOND * 1000L + "");
			// The cached file is used only when it exists and the saved timestamp is no older than
			// ChangTime.DAYOFMILLISECOND * 1000 milliseconds. A missing "region2_cache_time" reads
			// as 0, so the age is the whole epoch and the cache counts as stale.
			if (fileCache.exists() && System.currentTimeMillis() - cacheTime <= ChangTime.DAYOFMILLISECOND * 1000L)// 有缓存且未过期就用缓存
			{
				Print.LogPrint("-----------从缓存读取地区2数据------");
				Log.i("cache--->", (System.currentTimeMillis() - cacheTime) + "");
				getFragmentDataFromCache();
			} else {
				Print.LogPrint("-----------从网络读取地区2数据------");
				Log.i("net--->", (System.currentTimeMillis() - cacheTime) + "");
				getNewData(context);
			}

			// These flags are set after the cache or network branch starts. The network branch
			// runs on its own thread and may still be working when they flip.
			newBool = true;
			weekBool = true;
			latelyBool = true;
		}
	}

	/**
	 * 初始化View
	 */
	private void init(Context context, View v) {
		initPop();
		all = (RelativeLayout) v.findViewById(R.id.all);
		qaa_title = (RelativeLayout) v.findViewById(R.id.homepage_new_title);
		lv_nf_ = (ListView) v.findViewById(R.id.lv_nf_);
		lv_nf_.setOnItemClickListener(newItemListener);
		lv_nf_.setOnTouchListener(touchlistener);
		animPop = new AnimPop(context);
		animPop.init();
		animPop.showWindow(qaa_title, all);
	}

	private void initPop() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(R.layout.dialog_add_layout, null);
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

	public void getNewData(final Context context) {
		cityName = sp.getString("regionName2", "");
		colid_ = sp.getString("regionId2", "");
		tagid_ = sp.getString("city_tagid", "");
		// The refresh spinner shows only when there is no cache file to display while the request
		// runs. This depends on checkData having set fileCache first.
		if (!fileCache.exists())
			swipeRefreshLayout_saila.setRefreshing(true);
		// The network load always asks for the "new" sort, whatever tab is selected.
		getDataFromNet(context, colid_, "", "new");
	}

	private void getDataFromNet(final Context context, final String colid_, final String tagid, final String sort) {
		// With no network, message 1 goes to the handler, the same message used for every failed
		// load.
		if (!checkNetwork(context)) {
			toastMes(context.getString(R.string.no_network), context);
			handler.sendEmptyMessage(1);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Long startTime = System.currentTimeMillis();
					// The API call, parsing and cache writing all run on this background thread.
					// UI changes go back through handler messages.
					needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("homepage" + colid_);
					String nfResult = "";
					serviceCode = "";
					serviceMsg = "";
					// up to three attempts while the result stays empty
					for (int i = 0; i < 3; i++) {
						if ("".equals(nfResult) || nfResult == null)
							nfResult = fanApi.HomepageRefactorApi(uid, colid_, "1", sort, needMaster);
					}
					if ("".equals(nfResult) || nfResult == null) {
						handler.sendEmptyMessage(1);
					} else {
						infoNew = fanParse.parseHomeAllData(nfResult, new DetailUtil(context), mFanEmojiUtil);
						if (infoNew == null) {
							handler.sendEmptyMessage(1);
						} else {
							serviceCode = infoNew.getStatus();
							serviceMsg = infoNew.getMsgAdminInfo();
							// 91109 is sent for every parsed response, after serviceCode and
							// serviceMsg are set, so the handler can read the server status before
							// success or failure is known.
							handler.sendEmptyMessage(91109);
							if ("1".equals(infoNew.getStatus())) {
								// Past this check the fragment is attached, so getString can be
								// called without a detached-fragment error.
								if (!isAdded()) {
									Print.LogPrint("Fragment is not added");
								} else {
									String msg = "地区主页此刻列表：" + cityShowName;
									mFanLogUtil.sendTime(startTime, getString(R.string.district_load_time),
											getString(R.string.district_load_time_id), msg);
									adapterNewList = null;
									handler.sendEmptyMessage(2);
									condition = true;
									// Old files are deleted before the new response is saved. A
									// failure between the two steps leaves this sort without a
									// cache.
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
									// Only the encoded text is stored. The matching read must
									// decode it with the same key.
									nfResult = mEncryptCache.encode("20141230", nfResult);
									mDetailCache.saveJsonToFileTxt(nfResult, colid_ + sort, "_region2_fragment_", "");
									// One timestamp is shared by every region and sort, so saving
									// any of them refreshes the age check for all cache files.
									sp.edit().putLong("region2_cache_time", System.currentTimeMillis()).commit();
								}
							} else if ("-2".equals(infoNew.getStatus())) {
								// For status "-2" the same text is parsed a second time and used
								// only if it now reports "1". This path writes no timestamp and
								// sends no load-time log.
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
									mDetailCache.saveJsonToFileTxt(nfResult, colid_ + sort, "_region2_fragment_", "");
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
