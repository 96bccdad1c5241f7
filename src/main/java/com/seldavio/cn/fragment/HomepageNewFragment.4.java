package com.seldavio.cn.fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.tag.TagView4;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.CommonData;
import com.seldavio.cn.view.MListView;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Home page fragment. It shows the city's live list in three tabs, with header blocks for history,
 * hot regions, hot Q&A, articles, banners and a publish reminder. It also handles the live-list,
 * tab-bar and add-live callbacks.
 */
public class HomepageNewFragment extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick, MAddLiveAdapter.OnSuccess {
	private View v;
	private FanNetTimeLogUtil mFanLogUtil;
	RelativeLayout qaa_title;// 分类
	private TextView tv_area_;// 地区
	private TextView tv_area_fragment;// 地区
	private LinearLayout ll_homepage_title;
	private ImageView img_nf_add;// 制作
	private TextView tv_nf_add_;// 制作
	private TextView tv_nf_search_;// 搜索
	private View remindPublishView;
	private View homepageNewAction;
	private ImageView img_newAction_1, img_newAction_2, img_newAction_3,
			img_newAction_4;
	private RelativeLayout.LayoutParams rlParams;
	private LinearLayout.LayoutParams llParams;
	private RelativeLayout rl_remind_publish_live;
	private TextView tv_remind_publish_live_delete, tv_remind_publish_text,
			tv_to_publish_live;
	private ImageView img_remind_publish_live_delete;
	private List<String> listType;// 分类
	private ListView lv_nf_;
	private SharedPreferences sp, spAreas;
	private String colid_ = "";
	private SQLiteDatabase db;
	private Context context;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private FanParse fanParse;
	private JuneParse juneParse;
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();
	private File fileCache = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private PopupWindow pop = null;
	private View viewDraftsIssue;// 草稿箱
	private View viewBanner = null;
	private JuneUtil mJuneUtil = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private TypeView type_Scroll;
	private FanApi fanApi;
	private List<Info> listAddLive;
	Timer mDataTimer;
	private MListView listViewAddLive;
	private PlNewLiveListAdapter adapterNewList, adapterLatelyList,
			adapterWeekList;
	private int pageNew, pageWeek, pageLately;
	private SharedPreferences spLiveZan;// 点赞的状态
	private View historyView = null;
	private TagView4 tag4_history;
	private LinearLayout ll_history;
	private HorizontalScrollView horizontalScrollView_history;
	private String arealist = "";
	private String cityName = "";
	private RelativeLayout ll_homepage_lookhistory;
	private ImageView img_lookhistory_right_arrow, img_lookhistory_mask;
	private GridView gv_hotqaa;
	private MyGridView gv_region;
	private MListView homepage_travel_list;
	private ImageView img_banner_0413;
	private LinearLayout layout;
	private RelativeLayout ll_backto_top;
	private RelativeLayout relativeLayout_bottom;
	private RelativeLayout relativeLayout_hotQaa_bottom;
	private RelativeLayout rl_article_bottom;
	private TextView tv_hot_qaatag_divider;
	private TextView tv_hotqaa_moreBottom;
	private TextView tv_region_moreBottom;
	private View hotRegionView = null;
	private View hotQaaView = null;
	private View travelView = null;
	private ArticleUtil mArticleUtil = null;
	AdapterView.OnItemClickListener onGridViewItemListener;
	AdapterView.OnItemClickListener onHotQaaGridViewItemListener;
	AdapterView.OnItemClickListener newItemListener;
	View.OnClickListener listener;
	Handler handler;
	public View.OnClickListener topActiveListener;
	AdapterView.OnItemClickListener onArticleItemClick;
	boolean newBool;
	boolean weekBool;
	boolean latelyBool;
	View.OnTouchListener tag4TouchListener;
	View.OnTouchListener touchlistener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Print.LogPrint("-----------------------------onCreate");
		int memory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		Log.d("TAG", "Max memory is " + memory + "KB");
		context = getActivity();
		mFanLogUtil = new FanNetTimeLogUtil(context);
		sp = CommonData.mNowContext.getSharedPreferences(
				Config.SHAREDPREFERENCE_NAME, 0);
		spAreas = CommonData.mNowContext.getSharedPreferences(
				"regionlist", 0);
		spLiveZan = CommonData.mNowContext.getSharedPreferences(
				Config.SHAREDPREFERENCE_LIVE_ZAN, 0);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		db = FanDBOperator.initializeDB(context);
		fanParse = new FanParse(context);
		juneParse = new JuneParse(context);
		fanApi = new FanApi(context);
		mHomepageUtil = new HomepageUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new EncryptCache("20141230");
		mJuneUtil = new JuneUtil(context);
		mArticleUtil = new ArticleUtil(context);
		listType = new ArrayList<String>();
		listType.add("最新");
		listType.add("一周热门");
		listType.add("历史热门");
		arealist = spAreas.getString("arealist", "");
		// Like states are wiped each time the fragment is created, so like marks never carry over
		// from an earlier session.
		spLiveZan.edit().clear().commit();
		initStuff();
		sp.edit().putBoolean("appIntro", false).commit();

		// The current location is re-queried only when locationservices_incn is 2, using the
		// stored latitude and longitude strings.
		if (sp.getInt("locationservices_incn", 0) == 2) {
			Print.LogPrint("---onCreate---2");
			mHomepageUtil.getCurrentLocationInfo(handler, uid,
					sp.getString("locationservices_lat", ""),
					sp.getString("locationservices_lng", ""));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Print.LogPrint("-----------------------------onCreateView");
		v = inflater.inflate(R.layout.homepage_newfragment_layout, null);
		ll_backto_top = (RelativeLayout) v.findViewById(R.id.ll_backto_top);
		ll_backto_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_backtotop), "", context,
						getString(R.string.home_backtotop_id));
				// Position 0 includes the header views, so this returns to the very top of the
				// page rather than to the first live row.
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
		TextView tvDraftsIssue = ((TextView) viewDraftsIssue.findViewById(R.id.tv_drafts_title));
		tvDraftsIssue.setText(context.getString(R.string.drafts_issue));
		TextView tvDraftsReply = ((TextView) viewDraftsIssue.findViewById(R.id.tv_drafts_title));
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
		hotRegionView = inflater.inflate(R.layout.homepage_region_grid, null);
		gv_region = (MyGridView) hotRegionView.findViewById(R.id.gv_regionlist);
		relativeLayout_bottom = (RelativeLayout) hotRegionView.findViewById(R.id.relativeLayout_bottom);
		tv_region_moreBottom = (TextView)hotRegionView.findViewById(R.id.tv_region_moreBottom);
		gv_region.setOnItemClickListener(onGridViewItemListener);
		travelView = inflater.inflate(R.layout.homepage_travellist, null);
		homepage_travel_list = (MListView) travelView
				.findViewById(R.id.homepage_travel_list);
		rl_article_bottom = (RelativeLayout) travelView
				.findViewById(R.id.rl_article_bottom);
		homepage_travel_list.setOnItemClickListener(onArticleItemClick);
		rl_article_bottom.setOnClickListener(listener);
		hotQaaView = inflater.inflate(R.layout.homepage_hotqaa_grid, null);
		gv_hotqaa = (GridView) hotQaaView.findViewById(R.id.gv_hotqaa);
		relativeLayout_hotQaa_bottom = (RelativeLayout) hotQaaView.findViewById(R.id.relativeLayout_bottom);
		tv_hotqaa_moreBottom = (TextView) hotQaaView.findViewById(R.id.tv_qaa_moreBottom);
		tv_hot_qaatag_divider = (TextView) hotQaaView.findViewById(R.id.tv_hot_qaatag_divider);
		tv_hotqaa_moreBottom.setOnClickListener(listener);
		gv_hotqaa.setOnItemClickListener(onHotQaaGridViewItemListener);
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
		tag4_history.setOnTouchListener(tag4TouchListener);
		tag4_history.setTagMargin(6.0F);
		tag4_history.setWith(100000);

		fanParse = new FanParse(context);
		fanApi = new FanApi(context);
		context = getActivity();
		getTheMatix();
		getTheMatixBanner();
		showAnimat();
		// This is called with the stored colid_, which is empty on first creation, so checkData
		// falls back to the saved city.
		checkData(context, colid_);
		// A new Timer is created each time the view is built, and setTimerTask schedules its work
		// on it.
		mDataTimer = new Timer();
		setTimerTask();
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Print.LogPrint("-----------------------------onStart");
		// The uid and today's state are re-read on every start, because login or date may have
		// changed while the page was hidden.
		getUid(db, sp);
		getToday(context, sp);
	}

	@Override
	public void onResume() {
		super.onResume();
		Print.LogPrint("-----------------------------onResume");
		setHistoryTag4(colid_, cityName);

		// 定位状态为2时，重新获取当前位置信息
		if (sp.getInt("locationservices_incn", 0) == 2) {
			Print.LogPrint("---onResume---2");
			mHomepageUtil.getCurrentLocationInfo(handler, uid,
					sp.getString("locationservices_lat", ""),
					sp.getString("locationservices_lng", ""));
		}
	}

	@Override
	public void onPause() {
		Print.LogPrint("-----------------------------onPause");
		super.onPause();
		// The popup and the error dialog are dismissed here so neither outlives the window while
		// the page is paused.
		if (pop != null) {
			pop.dismiss();
		}
		if (dialogErrorService != null) {
			dialogErrorService.dismiss();
		}
	}

	/**
	 * Page initialisation for a city. It resolves the colid, updates the title and history tags,
	 * resets the tab state, then loads from cache or network.
	 */
	public void checkData(Context context, String colid_) { // 页面初始化
		Print.LogPrint("-----------------------------checkData");
		// 获取SharedPreferences引用
		if (sp == null) {
			sp = CommonData.mNowContext.getSharedPreferences(
					Config.SHAREDPREFERENCE_NAME, 0);
		}
		if (spAreas == null) {
			spAreas = CommonData.mNowContext.getSharedPreferences(
					"regionlist", 0);
		}

		// An empty colid argument falls back to the stored city_colid. The result is written back
		// so the field and the preference always agree after this call.
		if (TextUtils.isEmpty(colid_)) {
			Print.LogPrint("-----------------------------checkData.colid_为空");
			colid_ = sp.getString("city_colid", "");
		}
		this.colid_ = colid_;
		sp.edit().putString("city_colid", this.colid_)
				.commit();
		cityName = sp.getString("city_name", "");
		setHistoryTag4(colid_, cityName);
		Print.LogPrint("------当前colid_>>>>>>:" + colid_);
		Print.LogPrint("------当前this.colid_>>>>>>:" + this.colid_);
		Print.LogPrint("------当前sp.colid_>>>>>>:"
				+ sp.getString("city_colid", ""));

		// Names longer than 4 characters are cut to the first 3 plus "...". A 6-character name
		// therefore shows 3 characters and the ellipsis, while a 4-character name is shown whole.
		if (cityName.length() > 4) {
			cityName = cityName.substring(0, 3) + "...";
			tv_area_.setText(cityName);
		} else {
			tv_area_.setText(cityName);
		}

		// Loading proceeds only when both a colid and a city name are known. Otherwise the user is
		// asked to choose an area again.
		if (!"".equals(colid_) && colid_ != null && !cityName.equals("")
				&& cityName != null) {

			// The three tab adapters are dropped so every tab is rebuilt for the newly chosen city
			// instead of showing the old city's rows.
			adapterNewList = null;
			adapterLatelyList = null;
			adapterWeekList = null;

			initBtnAgain(0);

			if (type_Scroll != null) {
				// The cache file key is the colid plus a suffix for the current tab: 0 gives
				// "new", 1 gives "week", 2 gives "hot". For example, colid "12" on tab 1 reads the
				// file for "12week". Only that tab's page counter is reset to 1.
				switch (type_Scroll.getType()) {
				case 0:
					pageNew = 1;
					fileCache = mDetailCache.getFileOfDetailCache(colid_ + "new",
							"_homepage_list_", "");
					break;
				case 1:
					pageWeek = 1;
					fileCache = mDetailCache.getFileOfDetailCache(colid_ + "week",
							"_homepage_list_", "");
					break;
				case 2:
					pageLately = 1;
					fileCache = mDetailCache.getFileOfDetailCache(colid_ + "hot",
							"_homepage_list_", "");
					break;
				}
			}
			initStuff();
			newBool = true;
			weekBool = true;
			latelyBool = true;

			long cacheTime = sp.getLong("home_cache_time", 0);
			// Cached data is used only when the tab's cache file exists and home_cache_time is no
			// older than ChangTime.DAYOFMILLISECOND * 1000 ms. Otherwise the list is fetched from
			// the network with the loading animation shown.
			if (fileCache.exists()
					&& System.currentTimeMillis() - cacheTime <= ChangTime.DAYOFMILLISECOND * 1000L) {
				Print.LogPrint("-----------从缓存读取首页数据------");
				getDataFromCache(fileCache);
			} else {
				Print.LogPrint("-----------从网络读取首页数据------");
				showAnimat();
				getNewData(context);
			}

		} else {
			toastMes(context.getString(R.string.choose_areas_again), context);
		}

	}

	/**
	 * Finds the title bar and main list controls, attaches the shared listeners, and prepares the
	 * publish-reminder view with its layout params.
	 */
	private void init(Context context, View v) { // 初始化控件
		initPop();
		qaa_title = (RelativeLayout) v.findViewById(R.id.homepage_new_title);
		tv_area_ = (TextView) v.findViewById(R.id.tv_area_);
		tv_area_fragment = (TextView) v.findViewById(R.id.tv_area_fragment);
		ll_homepage_title = (LinearLayout) v.findViewById(R.id.ll_homepage_title);
		img_nf_add = (ImageView) v.findViewById(R.id.tv_nf_add);
		tv_nf_add_ = (TextView) v.findViewById(R.id.tv_nf_add_);
		tv_nf_search_ = (TextView) v.findViewById(R.id.tv_nf_search_);
		lv_nf_ = (ListView) v.findViewById(R.id.lv_nf_);
		LayoutInflater inflater = LayoutInflater.from(getActivity());

		tv_area_fragment.setOnClickListener(listener);
		tv_nf_add_.setOnClickListener(listener);
		img_nf_add.setOnClickListener(listener);
		tv_nf_search_.setOnClickListener(listener);
		lv_nf_.setOnItemClickListener(newItemListener);
		lv_nf_.setOnTouchListener(touchlistener);
		listViewAddLive = new MListView(context);
		// The add-live list is added as a header. On older platform versions headers must be added
		// before setAdapter is called on lv_nf_, so this call has to stay ahead of that.
		lv_nf_.addHeaderView(listViewAddLive);
		if (listAddLive == null) {
			listAddLive = new ArrayList<Info>();
		}
		remindPublishView = (LinearLayout) inflater.inflate(
				R.layout.remind_publish_live, null);
		rl_remind_publish_live = (RelativeLayout) remindPublishView.findViewById(R.id.rl_remind_publish_live);
		img_remind_publish_live_delete = (ImageView) remindPublishView.findViewById(R.id.img_remind_publish_live_delete);
		tv_remind_publish_live_delete = (TextView) remindPublishView.findViewById(R.id.tv_remind_publish_live_delete);
		tv_to_publish_live = (TextView) remindPublishView.findViewById(R.id.tv_to_publish_live);
		tv_remind_publish_text = (TextView) remindPublishView.findViewById(R.id.tv_remind_publish_text);

		llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rl_remind_publish_live.setLayoutParams(llParams);
		rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, so these offsets do not scale with screen density.
		rlParams.setMargins(40, 62, 40, 0);
		tv_remind_publish_text.setLayoutParams(rlParams);

		tv_remind_publish_live_delete.setOnClickListener(listener);
		img_remind_publish_live_delete.setOnClickListener(listener);
		tv_to_publish_live.setOnClickListener(listener);

	}

}
