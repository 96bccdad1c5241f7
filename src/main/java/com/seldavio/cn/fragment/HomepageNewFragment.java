/*
 * Drives a city home screen: a ListView whose header rows are built from one parsed home payload,
 * and whose body is one of three live lists (new, week, hot) chosen through two synced TypeView
 * tab bars. checkData picks either a cache file or a network fetch. Worker threads parse the reply
 * into infoNew and post to handler, whose message 2 rebuilds every header and hands the payload's
 * first page to the selected tab. Each tab then pages through mHandler codes 200, 300 and 400, and
 * the shared condition flag blocks a second page request until the first one finishes. onCreate
 * must run before onCreateView, which needs the preferences and helpers it creates.
 */
package com.seldavio.cn.fragment;

import android.widget.Toast;
import com.mvc.fragment.FanOptimizeBaseFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selvirix.ArticleUtil;
import com.mvc.adapter.ArticleListAdapter;
import com.mvc.adapter.MAddLiveAdapter;
import com.mvc.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.adapter.QaaListAdapter;
import com.seldavio.cn.adapter.RegionListAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.tag.TagView4;
import com.mvc.util.DetailCache;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.util.MyGridView;
import com.mvc.util.TwoButtonDialog;
import com.mvc.view.MListView;
import com.mvc.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.zenvabex.app.R;
import com.lorvinix.view.ArticleActivity;
import com.zenvabex.cn.mvpv.ArticleConfig;
import com.selvirix.ArticleIssueOrEditActivity;
import com.selvirix.ArticleListActivity;
import com.seldavio.cn.activity.ActivateEmail;
import com.mvc.activity.CountryHistoryActivity;
import com.mvc.activity.DraftsListActivity;
import com.seldavio.cn.activity.HomepageGambitActivity;
import com.mvc.activity.PlLivePublishActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaNewQuestionActivity;
import com.mvc.activity.RegionHomepageActivity;
import com.mvc.activity.RegionListActivity;
import com.mvc.activity.SearchActivity;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import com.mvc.util.LogUtils;
import com.mvc.bean.HistoryBean;
import java.util.Calendar;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import unnamed.FanDBOperator;
import com.seldavio.cn.util.ChangTime;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.adapter.NavbarAdapater;
import com.mvc.adapter.NavbarPagerAdapter;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.NavbarGridView;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.CoordActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.HomeThreadActivity;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PartnerPlaceActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.activity.ExchangeRateActivity;
import com.mvc.activity.ToolGoldHome;
import com.mvc.activity.ToolInterpretHome2;
import com.mvc.activity.ToolMetroActivity2;
import com.mvc.activity.ToolRaidersActivity;
import com.mvc.activity.ToolWeatherViewPageActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.loader.GlideUtils;
import android.widget.AbsListView;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.Tag;
import com.seldavio.cn.adapter.LiveNoLiveAdapter;
import com.mvc.widget.bubblelayout.ArrowDirection;
import com.mvc.widget.bubblelayout.BubbleLayout;
import com.mvc.widget.bubblelayout.BubblePopupUtil;
import java.util.TimerTask;

/**
 * The fragment implements these three callback interfaces itself. Whichever adapter or view is
 * handed this instance will call back into it, so the fragment must stay valid for as long as they
 * hold it.
 *
 * Home page fragment. It builds the list headers from the parsed home data in infoNew, routes taps
 * on the title bar and header sections to other screens, and drives its UI through several
 * Handlers keyed by message codes.
 *
 * Home page fragment. It shows the city's live list in three tabs, with header blocks for history,
 * hot regions, hot Q&A, articles, banners and a publish reminder. It also handles the live-list,
 * tab-bar and add-live callbacks.
 */
public class HomepageNewFragment extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack,
		TypeView.ButtonClick, MAddLiveAdapter.OnSuccess {
	/**
	 * Static, so it outlives this fragment instance. It turns true the first time the publish flow
	 * finds the saved latitude or longitude still empty after its one-second wait and shows a
	 * location or permission dialog. Every later attempt in the same process then goes straight to
	 * mHomepageUtil.showErrorDialog instead.
	 */
	public static boolean alreadyShowed = false;
	// 分类
	private List<String> listType;
	//新添加的头
	//附加的View
	private ArrayList<View> mHeadView = new ArrayList<View>();
	//Banner数据
	private List<Info> listBanner = new ArrayList<Info>();
	/**
	 * Opened once in onCreate. It is read for the signed-in user's drafts (table
	 * tb_drafts_headview) and live drafts (tb_live), and it is handed to every
	 * PlNewLiveListAdapter this fragment builds.
	 */
	private SQLiteDatabase db;
	private Context context;
	/**
	 * Parallel lists rebuilt by setHistoryTag4. Index i of the id list belongs with index i of the
	 * name list, and each id appears only once.
	 */
	private ArrayList<String> listHisId;
	private ArrayList<String> listHisName;
	/**
	 * Set from infoNew on each successful load. judgeModuleAndMethod indexes it by the tapped
	 * action image, 0 to 3.
	 */
	private List<Info> listTopActive;
	private JuneParse juneParse;
	private JuneUtil mJuneUtil = null;
	/**
	 * Derived in getNavBarView from infoNew.getIndex_(). The position is the index modulo 8, with
	 * 0 mapped to 8, so index 11 gives 3 and index 16 gives 8.
	 */
	int navbar_live_index, navbar_live_position;
	// 导航条
	//Banner View
	private View navBarHeadView = null, viewBanner = null;
	/**
	 * Inflated once in onCreateView and then reused. Each load removes them from lv_nf_ and adds
	 * back only the ones the payload has data for, so none of these headers appears twice.
	 */
	private View hotRegionView = null, hotQaaView = null, travelView = null;
	//首页上面ListView
	//核心内容ListView
	private ListView lv_nf_;
	// 草稿箱
	private View viewDraftsIssue;
	//底部筛选控件
	//顶部筛选控件
	private TypeView type_Top,type_Scroll;
	
	/**
	 * Inner list inside travelView. It shows at most five article entries taken from the payload's
	 * thread list.
	 */
	private MListView homepage_travel_list;
	/**
	 * Created in init and added to lv_nf_ before any other header, so it stays the topmost row.
	 * addLive attaches the MAddLiveAdapter of lives being published to it.
	 */
	private MListView listViewAddLive;
	/**
	 * Shown only when the payload has more than five articles. Its click goes to listener, which
	 * opens ArticleListActivity.
	 */
	private RelativeLayout rl_article_bottom;
	/**
	 * Fed with at most six hot regions; its taps go to onGridViewItemListener.
	 */
	private MyGridView gv_region;
	private GridView gv_hotqaa;
	/**
	 * Holds type_Scroll, the in-list tab bar. Every rebuild adds it as the last header so the live
	 * rows start right below it, which is why several setSelection calls use the header count
	 * minus one.
	 */
	private View header_btn;
	//活动区
	private View homepageNewAction;
	/**
	 * Root view inflated in onCreateView. initBottom and showAnimat look up their children in it,
	 * so neither may run before it is set.
	 */
	private View v;
	private View historyView = null;


	/**
	 * One adapter per tab. A null adapter means that tab has not been loaded since checkData last
	 * reset them, and doWitch uses that to choose between fetching and simply reattaching the
	 * stored adapter.
	 */
	private PlNewLiveListAdapter adapterNewList, adapterWeekList, adapterLatelyList;
	private RegionListAdapter mRegionGridViewAdapter;
	private QaaListAdapter mQaaGridViewAdapter;
	private ArticleListAdapter mArticleListAdapter;
	/**
	 * Created lazily by the first addLive call. onSuccess and onDelete notify it after removing an
	 * entry.
	 */
	private MAddLiveAdapter adapterAddLive;
	private FanEmojiUtil mFanEmojiUtil = null;
	/**
	 * These start as null, unlike listBanner and cInfoList, which begin as empty lists. Reads
	 * before assignment must check for null.
	 */
	//Related(Region)
	//Related(Topic)
	//Trip
	private List<Info> listRlist, listQtag, listArticle, listTlist,listAddLive;
	//草稿箱
	private ArrayList<Info> listNew,
			listWeek,
			listLately, listDrafts;
	/**
	 * The history shown under tag4_history. It is the stored history minus its first entry, which
	 * is the city just pushed, with at most ten ids and their names at the same indices.
	 */
	private ArrayList<String> newListId, newListName;
	private ArrayList<?> newListTheOrder;
	//获得最初的列表总数据
	//存储主页所有信息的对象
	private Info infoNew = null;
	/**
	 * Replaced again in onCreateView; getRegionListInfo creates one if it is still null.
	 */
	private FanParse fanParse;

	/**
	 * phoneWid stays 0 until it is measured. Any size derived from it before then is 0, and
	 * dividing by it would fail. Both multipliers default to 2.
	 */
	// 默认为 2 -- 密度小于 2.5 为 2，否则为 3
	private int phoneWid = 0,x2Orx3 = 2,x2Orx3Banner = 2;

	/**
	 * Next page to request for the new tab. addMoreData raises it before fetching and every failed
	 * fetch lowers it again, so a page that failed is requested once more on the next load-more.
	 * Refresh and checkData reset it to 1.
	 */
	private int pageNew = 1;

	/**
	 * Same page rule as pageNew, for the week tab.
	 */
	private int pageWeek = 1;

	/**
	 * Same page rule as pageNew, for the hot tab.
	 */
	private int pageLately = 1;
	/**
	 * Built in init with MATCH_PARENT width and margins of 40, 62, 40 and 0 pixels for the
	 * reminder text.
	 */
	private RelativeLayout.LayoutParams rlParams;
	private LinearLayout.LayoutParams llParams;
	/**
	 * Both are built with (-1, -1), which is MATCH_PARENT for width and height. The two are
	 * separate objects, so resizing one leaves the other unchanged.
	 */
	// 图片biz中的Layout
	private LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(-1, -1),
			vlpBanner = new LinearLayout.LayoutParams(-1, -1);
	/**
	 * Action of the broadcast sent in three cases: after the title popup is first dismissed, after
	 * a load when POPUP_LIVECHANGE_NEEDSHOW is false, and when the bubble popup closes. Those
	 * senders write the same string inline.
	 */
	public static final String BROADCAST_SHOW_DIS_HINT = "com.seldavio.cn.broadcast_show_dis_hint";

	
	/**
	 * Seconds since the epoch at which each tab's first page was cached. doWitch reads them from
	 * sp under key_new, key_week and key_lately.
	 */
	private long cacheTimeNew, cacheTimeWeek, cacheTimeLately;// 三个列表的缓存时间
	/**
	 * Built in initStuff as homelive_ plus the city id plus the sort, so city 123 gives
	 * homelive_123new, homelive_123week and homelive_123hot.
	 */
	private String key_new, key_week, key_lately;// 三个列表的关键字
	// 点赞的状态
	private SharedPreferences sp, spLiveZan, spAreas;
	/**
	 * Per-tab cache files from initStuff, named from the city id, homelive and the sort. textCache
	 * saves under the same three parts, so the getXCache readers find what it wrote.
	 */
	private File fileNew, fileWeek, fileLately;
	// 存储所有的Live的信息
	private Info infoListNew, infoListWeek, infoListLately;
	//Callback
	private FragmentCallback callback;
	/**
	 * Result of toLoginActvity. It is 0 when no user id is stored and the login screen was opened,
	 * and 1 otherwise; the publish branches continue only when it is not 0.
	 */
	private int code = 0;
	// 地区
	// 制作
	private TextView tv_area_, tv_nf_add_, tv_area_fragment, tv_hot_qaatag_divider;
	// 制作
	private ImageView img_banner_0413, img_newAction_1, img_newAction_2,
	img_newAction_3, img_newAction_4, img_lookhistory_mask,
	img_remind_publish_live_delete, img_nf_add, img_lookhistory_right_arrow;
	
	private LinearLayout ll_homepage_title, ll_history;

	//History
	//回到顶部按钮
	//浏览历史
	private RelativeLayout ll_backto_top, ll_homepage_lookhistory, relativeLayout_hotQaa_bottom, relativeLayout_nf_partner, 
	relativeLayout_nf_live, relativeLayout_issue, relativeLayout_bottom, rl_remind_publish_live,relativeLayout_add;
	
	// 列表
	private int positionNew, positionWeek, positionLately;

	// 缓存
	//写缓存的类
	/**定义缓存所需要条件**/
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	//统计需要的Map
	private HashMap<String, String> maphome = new HashMap<String, String>();
	//统计工具类
	private HomepageUtil mHomepageUtil = null;
    // 添加
    private LinearLayout layout;
	List<Info> qaaTagInfoList;

	/**
	 * Parallel lists handed to QaaListAdapter: entry i of each comes from listQtag entry i. They
	 * are cleared and refilled on every load and hold at most eight items.
	 */
	private ArrayList<String> QaaNameList = new ArrayList<String>();
	private ArrayList<String> QaaUrlList = new ArrayList<String>();
	private ArrayList<String> QaaNumList = new ArrayList<String>();

	/**
	 * Starts empty, then each successful load replaces it with the payload's list. Element 0
	 * supplies the region id and tag id that are written to prefs.
	 */
	private List<Info> cInfoList = new ArrayList<Info>();
	/**
	 * tagid_ is the current city's tag id, copied from the payload on each load. The more-topics
	 * button passes it to HomepageGambitActivity.
	 */
	private String tagid_1,tagid_ = "";
	// 当前城市的colid
	private String colid_ = "";
	/**
	 * Id of the live last liked or favorited. handleSynDetail reads it when its message is
	 * handled, so it is set before that message is sent.
	 */
	private String liveIdInDetail = "";
	//当前所在国家
	private String LocationCountryName = "";
	//城市列表
	private String arealist = "";
	//当前选择的城市名
	private String cityName = "";

	private FanApi fanApi;
	private FanNetTimeLogUtil mFanLogUtil;
	/**
	 * Frame animations created by showAnimat on each call and stopped by stopAnimat.
	 */
	AnimationDrawable frameAnim1,frameAnim,frameAnim2;
	/**
	 * Lives inside the title popup. The issue item shows it while the account check runs, and
	 * handlerCheckUid hides it one second after the reply.
	 */
	private ProgressBar progressBar_hnf;
	// 搜索
	private TextView tv_nf_search_,tv_remind_publish_text,tv_to_publish_live,
	tv_remind_publish_live_delete,tv_hotqaa_moreBottom,tv_region_moreBottom;
	
	List<Info> lists = new ArrayList<Info>();

	//Prompt
	// 发帖推荐
	private View remindPublishView;
	private static final String SORT_NEW = "new";
	private static final String SORT_WEEK = "week";
	private static final String SORT_HOT = "hot";
	
	/**
	 * Floating copy of the tab bar, outside the list. The scroll listener shows it once the
	 * in-list tab bar reaches the top.
	 */
	private LinearLayout top_btn;
	/**
	 * Obtained lazily by touchlistener and never reset, so one tracker collects every touch on
	 * lv_nf_ and is published through PrefKeys.velocityTracker.
	 */
	private VelocityTracker mVelocityTracker;
	
	/**
	 * Shows the history names as tags. setHistoryTag4 rebuilds its tag list and its click
	 * listener.
	 */
	private TagView4 tag4_history;
	/**
	 * Posts message 9999 to mHandler every ten seconds. onCreateView cancels any earlier instance
	 * before making a new one, and onDestroy cancels it.
	 */
	Timer mDataTimer;

	// 分类
	RelativeLayout region_animat,qaa_title;
	/**
	 * Created by the first onDelete and then reused. Each call installs a new listener, so the
	 * confirm button acts on the entry just passed in.
	 */
	TwoButtonDialog twoDialog;
	private HorizontalScrollView horizontalScrollView_history;
	/**
	 * Home payload cache for the current city and tab, picked in checkData. Message 1 of handler
	 * uses its existence to choose between showing the list and showing the load-failed view.
	 */
	private File fileCache = null;
	private DetailCache mDetailCache = null;
	/**
	 * Encrypts and decrypts cache text. Every call in this class passes the same key string, so
	 * text saved by any path can be read by any other.
	 */
	private CryptoUtils mEncryptCache = null;
	/**
	 * Title-bar popup, created on the first tap of the add button and reused after that; onPause
	 * dismisses it.
	 */
	private PopupWindow pop = null;
	
	/**
	 * Recomputed on the worker thread before each request from the sync cache, then passed to the
	 * API call.
	 */
	private boolean needMaster = false;
	/**
	 * True only when the current payload has a non-empty top-activity list. Taps on the four
	 * action images do nothing otherwise.
	 */
	private boolean topActiveClickEnable = false;
	/**
	 * True only while viewBanner is a header. showLiveChangeName adds the banner height to its
	 * vertical offset when this is set.
	 */
	private boolean haveBanner = false;
	
	private ArticleUtil mArticleUtil = null;

	/**
	 * The cached intents below are built once and reused on later taps, so extras put on an
	 * earlier tap stay unless the same key is written again.
	 */
	private Intent intentWelfare = null;
	private Intent intentQuestion = null;
	private Intent intentGambit = null;
	private Intent intentAnswer = null;
	private Intent intentLive = null;
	private Intent intentPartner = null;
	private Intent intentBrower = null;
	private Intent intentArticleDetail = null;

	// Travel Notes
	private Intent intentParams = null;

	// assigned in the constructor
	//双击
	final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Time of the last accepted item tap. The region, topic, live, article and navigation grid
	 * listeners share it and ignore taps within 1000 ms of it: a tap at 5000 ms is taken, one at
	 * 5800 ms is dropped, and one at 6001 ms is taken.
	 */
	long lastClickTime = 0L;

    /**
     * Hot-region grid tap. It logs the tap, then opens RegionHomepageActivity with the tapped
     * region's id, name, display name and Info inside a bundle named home.
     */
    AdapterView.OnItemClickListener onGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				Info info = new Info();
				info = (Info) parent.getItemAtPosition(position);
				String clickId = info.getIdString();
				String clickName = info.getTitle();
				String clickShowName = info.getShowname();

				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_district),	clickShowName,
						context,
						getString(R.string.home_district_id));

				info.setLive_location(clickName);

				Bundle b = new Bundle();

				b.putString("cityId", clickId);
				b.putString("cityName", clickName);
				b.putString("cityShowName", clickShowName);
			
				b.putSerializable("info", info);
				Intent intent = new Intent(context, RegionHomepageActivity.class);
				intent.putExtra("home", b);
				// Request code 1 leads to the requestCode == 1 branch of onActivityResult, which
				// writes the payload's tag and region ids back to prefs.
				int intent_to_region = 1;
				startActivityForResult(intent, intent_to_region);					

			}
		}

	};

    /**
     * Positions line up with listQtag because the topic grid shows that list's first eight entries
     * in the same order.
     */
    AdapterView.OnItemClickListener onHotQaaGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_hottag),listQtag.get(position).getTagName(),
						context,
						getString(R.string.home_hottag_id));
				Intent intentToQaaDetail = new Intent(context, QaaGambitActivity.class);
				intentToQaaDetail.putExtra("qaaTagId", listQtag.get(position).getTagId());
				startActivity(intentToQaaDetail);

			}
		}

	};

    /**
     * Any tap on a live-list row reloads the drafts for the current user. It then opens
     * DraftsListActivity, unless there are no drafts or the position exceeds their count.
     */
    AdapterView.OnItemClickListener newItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View v, int p,
				long arg3) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				checkListDrafts();
				if (listDrafts == null
						|| listDrafts.size() == 0
						|| p > listDrafts
								.size()) {
					return;
				}
			
					Intent intent = new Intent(context,
							DraftsListActivity.class);
					context.startActivity(intent);

			}

		}
	};
	int iii = 0;

	double d_lat = 0;
	double d_lng = 0;

    /**
     * Shared click handler for the title bar, the popup items, the publish reminder, the more
     * buttons and every part of the history header. Each tap first stores login_back in prefs.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            sp.edit().putInt("login_back", 9097).commit();
            switch (arg0.getId()) {
                case R.id.tv_nf_add:
                case R.id.tv_nf_add_:
                    if (null != callback) {
                        callback.setFragment(88106, null);
                    }
                    // Hides the popup's progress bar left over from an earlier issue check.
                    progressBar_hnf.setVisibility(View.GONE);
                    // xoff is measured from the anchor's left edge. With a saved width of 1080 and
                    // dp2px(153) returning 459, the popup is shifted 621 pixels to the right.
                    final WindowManager.LayoutParams wmParams = getActivity().getWindow().getAttributes();
                    int width = sp.getInt("dm_widthpixels", 0);
                    int xoff = width - HomepageUtil.dp2px(153);
                    // The first tap builds the popup and shows it with the window dimmed to 0.8
                    // alpha. Later taps toggle it, dimming the window again each time it opens.
                    if (null == pop) {
                        pop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        pop.setOutsideTouchable(true);
                        pop.setFocusable(true);
                        pop.setBackgroundDrawable(new ColorDrawable(0));
                        pop.setAnimationStyle(R.style.popupWindowAnimation);
                        wmParams.alpha = 0.8f;
                        ((Activity) HistoryBean.mNowContext).getWindow().setAttributes(wmParams);
                        pop.showAsDropDown(ll_homepage_title, xoff, 0);
                        // On dismissal the window alpha goes back to 1 and first_in_home becomes
                        // false, so loads stop opening the popup automatically. The first
                        // dismissal while POPUP_LIVECHANGE_NEEDSHOW is true also flips that flag
                        // and sends the hint broadcast once.
                        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            public void onDismiss() {
                                wmParams.alpha = 1f;
                                ((Activity) HistoryBean.mNowContext).getWindow().setAttributes(wmParams);
                                sp.edit().putBoolean("first_in_home", false).commit();
                                if (sp.getBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, true)) {
                                    sp.edit().putBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, false).commit();
                                    Intent intent = new Intent();
                                    intent.setAction("com.seldavio.cn.broadcast_show_dis_hint");
                                    context.sendBroadcast(intent);
                                }
                            }
                        });
                    } else {
                        if (pop.isShowing()) {
                            pop.dismiss();
                        } else {
                            wmParams.alpha = 0.8f;
                            ((Activity) HistoryBean.mNowContext).getWindow().setAttributes(wmParams);
                            pop.showAsDropDown(ll_homepage_title, xoff, 0);
                        }
                    }
                    break;
                case R.id.img_remind_publish_live_delete:
                case R.id.tv_remind_publish_live_delete:
                    // Stores the time the reminder was closed. showRemindPublishLive keeps
                    // returning false until ChangTime.DAYOFMILLISECOND times 3000 ms have passed
                    // since then, and checkDraftsWhileChangeUid rebuilds the headers without the
                    // reminder.
                    sp.edit().putLong(Config.TIME_REMIND_PUBLISH_LIVE_DELETE, System.currentTimeMillis()).commit();
                    checkDraftsWhileChangeUid();
                    HomepageUtil.setCustomIncidentParamsNoCity(context, context.getString(R.string.Home_remindlive_close), context.getString(R.string.Home_remindlive_close_id));
                    break;
                // Publish flow shared by the reminder button and the popup's live item. No user id
                // opens login, an email status other than 1 opens ActivateEmail, no network posts
                // -101, and a missing location is handled before PlLivePublishActivity starts.
                case R.id.tv_to_publish_live:
                    HomepageUtil.setCustomIncidentParamsNoCity(context, context.getString(R.string.Home_remindlive_add), context.getString(R.string.Home_remindlive_add_id));
                    getUid(sp);
                    if (null != pop) {
                        pop.dismiss();
                    }
                    // code becomes 0, and the login screen opens, when no user id is stored.
                    code = toLoginActvity(code);
                    if (code != 0) {
                        String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
                        if ("1".equals(activate_email)) {
                            if (!checkNetwork(context)) {
                                mHandler.sendEmptyMessage(-101);
                                return;
                            }
                            //判断是否拿到经纬度
                            if ("".equals(sp.getString("locationservices_lat", ""))
                                    || "".equals(sp.getString("locationservices_lng", ""))) {
                                // The saved latitude or longitude is empty. This waits one second
                                // on the calling thread, which for a click is the UI thread, and
                                // then reads the prefs again.
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                //二次重新判断时，如果为空时
                                if ("".equals(sp.getString("locationservices_lat", ""))
                                        || "".equals(sp.getString("locationservices_lng", ""))) {
                                    // Still no location. The first time in the process, error code
                                    // 167 in prefs shows the location-service dialog and any other
                                    // code posts -102 for the permission dialog; after that,
                                    // alreadyShowed sends every attempt to the error dialog.
                                    if (alreadyShowed) {
                                        //如果已经弹窗提示过，需要检测google网络是否可用是否得到经纬度
                                        mHomepageUtil.showErrorDialog(context, sp);
                                        return;
                                    } else {
                                        //第一次进入时的判断
                                        if (sp.getString("locationservices_errorcode", "").equals("167")) {
                                            alreadyShowed = true;
                                            mHomepageUtil.showLocationServiceDialog();
                                            return;
                                        } else {
                                            mHandler.sendEmptyMessage(-102);
                                            alreadyShowed = true;
                                            return;
                                        }
                                    }
                                }
                            }
                            Intent inten = new Intent(context, PlLivePublishActivity.class);
                            // onActivityResult treats result code 10011 with data as a newly
                            // shared live and passes it to addLiveList.
                            int code = 10011;
                            inten.putExtra("request", code);
                            getActivity().startActivityForResult(inten, code);
                        } else {
                            Intent intent = new Intent(context, ActivateEmail.class);
                            context.startActivity(intent);
                        }
                        // Both the publish route and the activation route stamp the reminder time
                        // and rebuild the headers, so the reminder is hidden once the user acts on
                        // it.
                        sp.edit().putLong(Config.TIME_REMIND_PUBLISH_LIVE_DELETE, System.currentTimeMillis()).commit();
                        checkDraftsWhileChangeUid();
                    }
                    break;
                case R.id.tv_nf_search_:
                    if (null != pop) {
                        pop.dismiss();
                    }
                    if (null != callback) {
                        callback.setFragment(88109, null);
                    }
                    sp.edit().putInt(Config.TOP_SEARCH_, Config.TOP_SEARCH_HOMEPAGE).commit();
                    Intent intentSearch = new Intent(context, SearchActivity.class);
                    intentSearch.putExtra("from", "article");
                    intentSearch.putExtra("flag", 1);
                    intentSearch.putExtra("oid", sp.getString("city_colid", ""));
                    intentSearch.putExtra("name", sp.getString("city_name", ""));
                    intentSearch.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    context.startActivity(intentSearch);
                    break;
                // Same checks as the reminder button, but this item leaves the reminder time
                // untouched.
                case R.id.relativeLayout_nf_live:
                    if (null != callback) {
                        callback.setFragment(88102, null);
                    }
                    getUid(sp);
                    if (null != pop) {
                        pop.dismiss();
                    }
                    code = toLoginActvity(code);
                    if (code != 0) {
                        String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
                        if ("1".equals(activate_email)) {
                            if (!checkNetwork(context)) {
                                mHandler.sendEmptyMessage(-101);
                                return;
                            }
                            //判断是否拿到经纬度
                            if ("".equals(sp.getString("locationservices_lat", ""))
                                    || "".equals(sp.getString("locationservices_lng", ""))) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                //二次重新判断时，如果为空时
                                if ("".equals(sp.getString("locationservices_lat", ""))
                                        || "".equals(sp.getString("locationservices_lng", ""))) {
                                    if (alreadyShowed) {
                                        //如果已经弹窗提示过，需要检测google网络是否可用是否得到经纬度
                                        mHomepageUtil.showErrorDialog(context, sp);
                                        return;
                                    } else {
                                        //第一次进入时的判断
                                        if (sp.getString("locationservices_errorcode", "").equals("167")) {
                                            alreadyShowed = true;
                                            mHomepageUtil.showLocationServiceDialog();
                                            return;
                                        } else {
                                            mHandler.sendEmptyMessage(-102);
                                            alreadyShowed = true;
                                            return;
                                        }
                                    }
                                }
                            }
                            Intent inten = new Intent(context, PlLivePublishActivity.class);
                            int code = 10011;
                            inten.putExtra("request", code);
                            getActivity().startActivityForResult(inten, code);
                        } else {
                            Intent intent = new Intent(context, ActivateEmail.class);
                            context.startActivity(intent);
                        }

                    }
                    break;
                // Signed in with email status 1 asks the callback for code 7013, and signed in
                // without it opens ActivateEmail. Signed out asks the callback for 1901, the code
                // the add and issue items also send when no user id is stored.
                case R.id.relativeLayout_nf_partner:
                    if (null != callback) {
                        callback.setFragment(88103, null);
                    }
                    getUid(sp);
                    if (null != pop) {
                        pop.dismiss();
                    }
                    if (!"".equals(uid) && uid != null) {
                        activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
                        if ("1".equals(activate_email)) {
                            if (null != callback) {
                                callback.setFragment(7013, null);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), ActivateEmail.class);
                            startActivity(intent);
                        }
                    } else {
                        if (null != callback) {
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                // Resets HOMEPAGE_DIALPOG to 0, then opens the new-question screen for an
                // activated account.
                case R.id.relativeLayout_nf_add:
                    if (null != callback) {
                        callback.setFragment(88104, null);
                    }
                    if (null != pop) {
                        pop.dismiss();
                    }

                    sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
                    getUid(sp);
                    if (!"".equals(uid) && uid != null) {
                        String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
                        if ("1".equals(activate_email)) {
                            Intent inten = new Intent(context, QaaNewQuestionActivity.class);
                            context.startActivity(inten);
                        } else {
                            Intent intent = new Intent(context, ActivateEmail.class);
                            context.startActivity(intent);
                        }
                    } else {
                        //未登录时跳转到登录页面
                        if (null != callback) {
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                // Issue item. A NO_WAY_TO_SPEAK value other than -1 means the account is rechecked
                // first: the progress bar shows and HomepageUtil.forCheckUid reports to
                // handlerCheckUid, which repeats the editor steps below.
                case R.id.relativeLayout_nf_issue:
                    if (null != callback) {
                        callback.setFragment(88105, null);
                    }
                    sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
                    getUid(sp);
                    if (!"".equals(uid) && uid != null) {
                        if (!"-1".equals(sp.getString(Config.NO_WAY_TO_SPEAK, "-1"))) {
                            progressBar_hnf.setVisibility(View.VISIBLE);
                            HomepageUtil.forCheckUid(checkNetwork(context), fanApi, juneParse, sp, uid, handlerCheckUid);
                            return;
                        }
                        if (null != pop) {
                            pop.dismiss();
                        }
                        String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
                        if ("1".equals(activate_email)) {
                            // Clears the article prefs keys and the article search city and guide
                            // id, then opens the editor with codeActivity 1. handlerCheckUid does
                            // the same reset, so both routes open the editor with the same prefs.
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putString(ArticleConfig.ARTICLE_INFO_PURPOSE_PLACE, "");
                            ed.putString(ArticleConfig.ARTICLE_INFO_TAG, "");
                            ed.putString(ArticleConfig.ARTICLE_INFO_FACE_IMG, "");
                            ed.putString("article_search_city", "");
                            ed.putInt("article_search_guideid", 0);
                            ed.commit();

                            Info infoAi = new Info();
                            infoAi.setCodeActivity(1);
                            intentParams = mArticleUtil.startActivityWithInfo(infoAi, intentParams, new ArticleIssueOrEditActivity().getClass());
                        } else {
                            Intent intent = new Intent(context, ActivateEmail.class);
                            context.startActivity(intent);
                        }
                    } else {
                        //未登录时跳转到登录页面
                        if (null != pop) {
                            pop.dismiss();
                        }
                        if (null != callback) {
                            callback.setFragment(1901, null);
                        }
                    }
                    break;
                // Opens the topic list for tagid_, the tag id saved by the last successful load.
                case R.id.tv_qaa_moreBottom:
                    mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.home_hottag_more), "", context, getString(R.string.home_hottag_more_id));
                    Intent intentqaa = new Intent(getActivity(), HomepageGambitActivity.class);
                    intentqaa.putExtra("tagid", tagid_);
                    context.startActivity(intentqaa);
                    break;
                case R.id.tv_area_fragment:
                    if (null != pop) {
                        pop.dismiss();
                    }
                    if (null != callback) {
                        callback.setFragment(1, null);
                    }
                    break;
                // Opens RegionListActivity with code 1 and the current city id.
                case R.id.tv_region_moreBottom:
                    Intent intentRegion = new Intent(getActivity(), RegionListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", 1);
                    bundle.putString("cityId", colid_);
                    //统计
                    mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.home_district_more), "", context, getString(R.string.home_district_more_id));
                    intentRegion.putExtras(bundle);
                    context.startActivity(intentRegion);
                    break;
                // Opens ArticleListActivity with an Info whose code is 1, the same extra the
                // article navigation key sends.
                case R.id.rl_article_bottom://游记的更多
                    //统计
                    mHomepageUtil.setCustomIncidentParams(maphome, getString(R.string.home_article_more), "", context, getString(R.string.home_article_more_id));
                    Intent intentThread = new Intent(context, ArticleListActivity.class);
                    Info infoI = new Info();
                    infoI.setCode(1);
                    intentThread.putExtra("info", infoI);
                    context.startActivity(intentThread);
                    break;
                // All six parts of the history header open CountryHistoryActivity with the
                // displayed history names and ids.
                case R.id.ll_homepage_lookhistory:
                case R.id.ll_history:
                case R.id.img_lookhistory_right_arrow:
                case R.id.img_lookhistory_mask:
                case R.id.horizontalScrollView_history:
                case R.id.tag4_homepage_lookhistory:
                    //统计
                    mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.home_history_more), "", context, getString(R.string.home_history_more_id));
                    Intent intentHistory = new Intent(getActivity(), CountryHistoryActivity.class);
                    intentHistory.putExtra("historycityname", newListName);
                    intentHistory.putExtra("historyid", newListId);
                    intentHistory.putExtra("historytheorder", newListTheOrder);
                    startActivity(intentHistory);
                    break;
                default:
                    break;
            }
        }

    };

	/**
	 * Main-thread end of the home payload load, bound to the looper of the thread that constructs
	 * the fragment. Code 1 ends a load with no new data, 91109 reports the server status, 2
	 * rebuilds every header from infoNew, 999 carries the located country, 1000 opens the title
	 * popup, and 21008 resets welfare_welcome.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int code_ = msg.what;
			// No new data. It stops the loading overlay and the refresh spinner, then keeps the
			// list if a cache file exists for this city and tab, and otherwise shows the
			// load-failed view with its retry button.
			if (code_ == 1) {
				LogUtils.print("-----------------------------handler 1 stopAnimat");
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);

				if (fileCache != null && fileCache.exists()) {
					lv_nf_.setVisibility(View.VISIBLE);
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				} else {
					lv_nf_.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
				
				}
			} else if (code_ == 91109) { //服务器返回错误
				// Only status codes of three or more characters are reported, so a success status
				// of 1 is skipped.
				if(serviceCode.length() >= 3) {

					// getString needs an attached fragment, and this message can arrive after
					// detach because a worker thread posts it.
					if(!isAdded()) {
						LogUtils.print("Fragment is not added");
						return;
					}

					mFanLogUtil.sendErrorCode(serviceCode, getString(R.string.home_load_time), getString(R.string.home_load_time_id));

				}

				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.removeFootView();

				// The first message creates the dialog through JuneUtil. Later messages show it
				// again only when JuneUtil.showDialogWithServiceCode accepts the code and dismiss
				// it otherwise, ignoring any exception from show or dismiss.
				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(context, serviceCode, serviceMsg);

				} else if(JuneUtil.showDialogWithServiceCode(context, serviceCode)){
					try {
						dialogErrorService.show();
					} catch(Exception e) {

					}

				}else {
					try {
						dialogErrorService.dismiss();
					} catch(Exception e) {

					}
				}				
			
			} else if (code_ == 2) {

				// Successful payload. Its cInfoList decides the branch: a null list falls to the
				// else branch at the end, which posts message 1 as if the load had failed.
				cInfoList = new ArrayList<Info>();
				cInfoList = infoNew.getcInfoList();

				if (cInfoList != null) {
					// This local colid_ shadows the field, so the city id from the payload goes
					// only to prefs under PrefKeys.FID and the field keeps its value.
					String colid_ = cInfoList.get(0).getRegionId();
					tagid_1 = cInfoList.get(0).getTagId();
					
				
					tagid_ = tagid_1;
					
					sp.edit().putString(PrefKeys.FID, colid_).commit();
					sp.edit().putString("city_tagid", tagid_1).commit();
					sp.edit().putString("qaa_id", tagid_1).commit();

	
						// Removing before adding keeps each header at most once. The order of
						// these re-adds is replaced at the end by checkDraftsWhileChangeUid, which
						// removes and re-adds every header in its own order.
						lv_nf_.setVisibility(View.VISIBLE);
						lv_nf_.removeHeaderView(historyView);
						lv_nf_.addHeaderView(historyView);
					
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);

						if (listBanner != null) {
							listBanner.clear();
						}
						// Only the first banner is shown. Its image is sized by vlpBanner, and
						// x2Orx3Banner picks the 5s image path at 2 and the 6p path at 3.
						if (infoNew.getCodeBanner() == 1) {
							listBanner = infoNew.getListBanner();
							if (listBanner != null && listBanner.size() != 0) {
							

								img_banner_0413.setLayoutParams(vlpBanner);
								String bannerUrl;
								if (x2Orx3Banner == 2) {
									bannerUrl = listBanner.get(0)
											.getImg_path_5s();
								} else {
									bannerUrl = listBanner.get(0)
											.getImg_path_6p();
								}
								showImage(img_banner_0413, bannerUrl);
							}
						} else {
							lv_nf_.removeHeaderView(viewBanner);

						}
					
									
						// haveBanner ends up true only when viewBanner was added back as a header.
						if (viewBanner != null) {
							haveBanner = false;
							lv_nf_.removeHeaderView(viewBanner);
							if (listBanner != null
									&& listBanner.size() != 0) {
								haveBanner = true;
								lv_nf_.addHeaderView(viewBanner);
							}
						} else {
							haveBanner = false;
							lv_nf_.removeHeaderView(viewBanner);
						}

						// The navigation header is built anew from the current payload on each
						// load, so the old instance is removed first; both branches do the same
						// removal.
						if (navBarHeadView != null) {
							lv_nf_.removeHeaderView(navBarHeadView);
						} else {
							lv_nf_.removeHeaderView(navBarHeadView);
						}
					
						navBarHeadView = getNavBarView();
						lv_nf_.addHeaderView(navBarHeadView);
					
					//hot region 
						if (infoNew.getCodeRlist() == 1) {
							// More than six regions gives the grid a subList view of the first six
							// and shows the more row. Nine regions show six plus the more row; six
							// or fewer show all of them with the more row hidden.
							int regionNum = 0;
							listRlist = infoNew.getListRlist();
							if (listRlist != null
									&& listRlist.size() != 0) {
								regionNum = listRlist.size();
								if(regionNum <= 6) {
									relativeLayout_bottom.setVisibility(View.GONE);
								}else {
									listRlist = listRlist.subList(0, 6);
									relativeLayout_bottom.setVisibility(View.VISIBLE);
									tv_region_moreBottom.setOnClickListener(listener);
								}
								
		
								mRegionGridViewAdapter = new RegionListAdapter(
										context, listRlist);
								gv_region.setAdapter(mRegionGridViewAdapter);

							}
							
							if (hotRegionView != null) {

								lv_nf_.removeHeaderView(hotRegionView);

								if (listRlist != null
										&& listRlist.size() != 0) {

									lv_nf_.addHeaderView(hotRegionView);
								}
							} else {
		
								lv_nf_.removeHeaderView(hotRegionView);
							}
							

						} else {
							lv_nf_.removeHeaderView(hotRegionView);
						}
					
					//top Acitve
					topActiveClickEnable = false;
					// Top activities. Each of the up to four slots gets its image only when its
					// entry has a non-empty module; a slot whose entry is missing keeps whatever
					// it showed before.
					if (infoNew.getCodeTopActivie() == 1) {
						String module_ = null;
						listTopActive = (ArrayList<Info>) infoNew.getListTopActive();

						if (listTopActive != null
								&& listTopActive.size() != 0) {
							topActiveClickEnable = true;

							// All four images share vlp, which getTheMatix sizes to about half the
							// screen width.
							img_newAction_1.setLayoutParams(vlp);
							img_newAction_2.setLayoutParams(vlp);
							img_newAction_3.setLayoutParams(vlp);
							img_newAction_4.setLayoutParams(vlp);

							String topAcUrl = null;
							// Index 0 is always read; indices 1 to 3 are read only when the list
							// holds that many top-active entries.
							module_ = listTopActive.get(0)
									.getModule_();

							if (!"".equals(module_)
									&& module_ != null) {

								// x2Orx3 is 2 below density 2.5 and 3 otherwise, and it chooses
								// between the 5s and 6p image paths.
								if (x2Orx3 == 2) {
									topAcUrl = listTopActive.get(0)
											.getImg_path_5s();
								} else {
									topAcUrl = listTopActive.get(0)
											.getImg_path_6p();
								}

								showImage(img_newAction_1,
										topAcUrl);

							}
							module_ = listTopActive.size() > 1 ? listTopActive.get(1)
									.getModule_() : null;


							if (!"".equals(module_)
									&& module_ != null) {
								if (x2Orx3 == 2) {
									topAcUrl = listTopActive.get(1)
											.getImg_path_5s();
								} else {
									topAcUrl = listTopActive.get(1)
											.getImg_path_6p();
								}
								showImage(img_newAction_2,
										topAcUrl);

							}
							module_ = listTopActive.size() > 2 ? listTopActive.get(2)
									.getModule_() : null;


							if (!"".equals(module_)
									&& module_ != null) {
								if (x2Orx3 == 2) {
									topAcUrl = listTopActive.get(2)
											.getImg_path_5s();
								} else {
									topAcUrl = listTopActive.get(2)
											.getImg_path_6p();
								}
								showImage(img_newAction_3,
										topAcUrl);

							}
							module_ = listTopActive.size() > 3 ? listTopActive.get(3)
									.getModule_() : null;


							if (!"".equals(module_)
									&& module_ != null) {
								if (x2Orx3 == 2) {
									topAcUrl = listTopActive.get(3)
											.getImg_path_5s();
								} else {
									topAcUrl = listTopActive.get(3)
											.getImg_path_6p();
								}
								showImage(img_newAction_4,
										topAcUrl);

							}		
							if (homepageNewAction != null) {
								homepageNewAction
										.setVisibility(View.VISIBLE);
								
								lv_nf_.removeHeaderView(homepageNewAction);
								
								// HomepageUtil.checkNeedDismiss hides this block. getNavBarView
								// uses the same check to drop navigation items keyed ie.
								if(!(HomepageUtil.checkNeedDismiss(sp))) {
									lv_nf_.addHeaderView(homepageNewAction);
								}
								
							} else {
								homepageNewAction
										.setVisibility(View.GONE);
								
								lv_nf_.removeHeaderView(homepageNewAction);
							}
						} else {
							homepageNewAction.setVisibility(View.GONE);
							
							lv_nf_.removeHeaderView(homepageNewAction);
						}
					} else {
						homepageNewAction.setVisibility(View.GONE);
					
						lv_nf_.removeHeaderView(homepageNewAction);
					}
					
					// Travel Review
						if (listTlist != null) {
							listTlist.clear();
						}
						// Articles. More than five copies the first five into a new listArticle
						// and shows the more row, so eight articles show five; five or fewer use
						// the payload list as it is.
						if (infoNew.getCodeThread() == 1) {

							listTlist = infoNew.getListThread();

							if (listTlist != null
									&& listTlist.size() != 0) {
								
								if(listTlist.size() > 5) {
									rl_article_bottom.setVisibility(View.VISIBLE);
									
									listArticle  = new ArrayList<Info>();
									
									for(int i = 0; i < 5; i++) {
										listArticle.add(listTlist.get(i));
									}
									
								}else {
									rl_article_bottom.setVisibility(View.GONE);									
									listArticle = listTlist;
								}

								mArticleListAdapter = new ArticleListAdapter(listArticle,
										context);
								homepage_travel_list
										.setAdapter(mArticleListAdapter);

							}

							if (travelView != null) {

								lv_nf_.removeHeaderView(travelView);

								if (listTlist != null
										&& listTlist.size() != 0) {
									lv_nf_.addHeaderView(travelView);
								}
							} else {

								lv_nf_.removeHeaderView(travelView);
							}
							
						} else {
						
							lv_nf_.removeHeaderView(travelView);
							
						}
						
						//get hot qaaTags
						
						if (listQtag != null){
							// The three parallel lists are cleared together with listQtag so they
							// stay the same length.
							listQtag.clear();
							QaaUrlList.clear();
							QaaNameList.clear();
							QaaNumList.clear();
							
						}					
						// Topics, at most eight shown. Eight or fewer show all of them with the
						// divider and no more row; twelve would show eight, hide the divider and
						// show the more row.
						if (infoNew.getCodeQtag() == 1) {
						    listQtag = (ArrayList<Info>) infoNew
						    .getListQtag();
						    // This local iii shadows the field of the same name.
						    int iii = 0;
						    if (listQtag != null
						    	&& listQtag.size() != 0) {
						    	
						    	int QtagNum = listQtag.size();
						    	if(QtagNum <=8) {
						    		iii = listQtag.size();
						    		tv_hot_qaatag_divider.setVisibility(View.VISIBLE);
						    		relativeLayout_hotQaa_bottom.setVisibility(View.GONE);
						    	}else {
						    		iii = 8;
						    		tv_hot_qaatag_divider.setVisibility(View.GONE);
						    		relativeLayout_hotQaa_bottom.setVisibility(View.VISIBLE);
						    		tv_hotqaa_moreBottom.setOnClickListener(listener);
						    	}
	
						    	for (int i = 0; i < iii; i++) {
						    		String iconUrl = listQtag.get(i).getQaatag_img();
						    		String title = listQtag.get(i).getTagName();
						    		String textNum = listQtag.get(i).getQaatag_num();
						    		QaaUrlList.add(iconUrl);
						    		QaaNameList.add(title);
						    		QaaNumList.add(textNum);

						    	}			    
		
						    	
						    	mQaaGridViewAdapter = new QaaListAdapter(
						    			context, QaaNameList, QaaUrlList, QaaNumList);
						    	gv_hotqaa.setAdapter(mQaaGridViewAdapter);
						    }
						    
						    if (hotQaaView != null) {
						    	lv_nf_.removeHeaderView(hotQaaView);
						    	
						    	if (listQtag != null
						    		&& listQtag.size() != 0) {
								
						    		lv_nf_.addHeaderView(hotQaaView);
						    	}
						    } else {
						    	lv_nf_.removeHeaderView(hotQaaView);
						    }
						    
	
							
						} else {
							lv_nf_.removeHeaderView(hotQaaView);
						}
						
						// The tab bar header is always added last, directly above the live rows.
						lv_nf_.removeHeaderView(header_btn);
						lv_nf_.addHeaderView(header_btn);

					// The payload also carries the first page of live items. Whichever tab is
					// selected takes it, and setXList(0) builds that tab's adapter and scrolls to
					// the top.
					if (type_Scroll != null) {
						switch (type_Scroll.getType()) {
						case 0:
							infoListNew = new Info();
							infoListNew = infoNew;
							setNewList(0);
							break;
						case 1:
							infoListWeek = new Info();

							infoListWeek = infoNew;
							setWeekList(0);
							break;
						case 2:
							infoListLately = new Info();

							infoListLately = infoNew;
							setLatelyList(0);
							break;
						default:
							break;
						}
					}

					notifyDataChanged();
				
					
					swipeRefreshLayout_saila.setRefreshing(false);
				
					
					// While first_in_home is still true, message 1000 opens the title popup after
					// 500 ms. Dismissing the popup clears the flag.
					if (sp.getBoolean("first_in_home", true)) {
						handler.sendEmptyMessageDelayed(1000, 500);
					}

					// While POPUP_LIVECHANGE_NEEDSHOW is false, every successful load sends the
					// hint broadcast.
					if (sp.getBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, true) == false) {
						Intent intent = new Intent();
						intent.setAction("com.seldavio.cn.broadcast_show_dis_hint");
						context.sendBroadcast(intent);
					}
					// Rebuilds the drafts and every header in the fixed order of addDrafts:
					// drafts, history, banner, navigation, publish reminder, regions, activities,
					// articles, topics, tab bar. listViewAddLive stays above them all because it
					// is never removed.
					checkDraftsWhileChangeUid();
					
					LogUtils.print("-----------------------------handler 2 stopAnimat");
					stopAnimat();

				// The callback hears 73070 after each successful rebuild.
				if(callback != null) {
					callback.setFragment(73070, null);
				}
				
				} else {
					handler.sendEmptyMessage(1);
				}
				
			} else if (code_ == 21009) {
				// nothing to do for this message
			} else if (code_ == 21008) {
				sp.edit().putInt("welfare_welcome", 0).commit();

			} else if(code_ == 999) {
				// Carries an Info in msg.obj. code_num 1 means its tag title is the located
				// country name and the reminder is shown for it; any other value clears the name,
				// which hides the reminder.
				Info info = (Info) msg.obj;
				if(info != null) {
					if(info.getCode_num() != null && info.getCode_num().equals("1")) {
						LocationCountryName = info.getTagTitle();
						showRemindPublishLive(LocationCountryName);
						checkDraftsWhileChangeUid();
					}else {
						LocationCountryName = "";
						showRemindPublishLive("");
						checkDraftsWhileChangeUid();
					}

				} else {
					LogUtils.print("Info info = (Info) msg.obj == null!!!");
				}
			} else if(code_ == 1000) {
				// Simulates a tap on the add text, so listener runs its popup branch.
				tv_nf_add_.performClick();
			}
		}

		;
	};


	int navbar_live_page = 1;
	int navbar_live_line_number = 1;
	String hintStr = "";
    /**
     * Handles the banner, the four action images and the retry button. Each banner and action tap
     * first sends its own code to the callback.
     */
    public View.OnClickListener topActiveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_banner_0413:
				// Only the first banner is tappable, matching the single image that message 2
				// loads. Its module, url and id decide the target screen in JuneUtil.
				if (listBanner != null && listBanner.size() != 0) {
					Info infoBanner = listBanner.get(0);
					if (infoBanner != null) {
						if (callback != null) {
							callback.setFragment(73034, null);
						}
						String module_ = infoBanner.getModule_();
						String url_ = infoBanner.getAvatarurl();
						String info_id = infoBanner.getIdString();
						mJuneUtil.toWhichActivityInBanner(context, infoBanner, url_, module_, info_id, "");
					}
				}
				break;
			case R.id.img_newAction_1:
				if (callback != null) {
					callback.setFragment(73015, null);
				}
				// The image slot number is the index into listTopActive, and judgeModuleAndMethod
				// checks it against the list size.
				if (topActiveClickEnable) {
					judgeModuleAndMethod(0, Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_2:
				if (callback != null) {
					callback.setFragment(73016, null);
				}
				if (topActiveClickEnable) {
					judgeModuleAndMethod(1, Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_3:
				if (callback != null) {
					callback.setFragment(73017, null);
				}
				if (topActiveClickEnable) {
					judgeModuleAndMethod(2, Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_4:
				if (callback != null) {
					callback.setFragment(73018, null);
				}
				if (topActiveClickEnable) {
					judgeModuleAndMethod(3, Config.DISCLAIMER_4_ACTION);
				}
				break;
			// Retry: hide the failure view, show the overlay and fetch the home payload again with
			// sort new.
			case R.id.tv_plList_loadAgain:
				if (relativeLayout_plList_loadFailed.getVisibility() == View.VISIBLE) {
					relativeLayout_plList_loadFailed.setVisibility(View.GONE);
				}
				showAnimat();
				getNewData(context);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Lets the live-list view event go out once per scroll past the headers. Scrolling back above
	 * the tab bar resets it.
	 */
	boolean sended = false;

	/**
	 * Article row tap. The row's tid becomes its idString and codeActivity is set to 3, the same
	 * setup the bbs and wenzhang activity modules use before opening ArticleActivity.
	 */
	AdapterView.OnItemClickListener onArticleItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_article_detail), "",
						context,
						getString(R.string.home_article_detail_id));
				Info infoArticleItem = new Info();
				infoArticleItem = (Info) parent.getItemAtPosition(position);
				infoArticleItem.setCodeActivity(3);
				infoArticleItem.setIdString(infoArticleItem.getTid());
				Intent intentDetail = new Intent(context, ArticleActivity.class);
				intentDetail.putExtra("info", infoArticleItem);
				context.startActivity(intentDetail);
			}
		}
	};

    /**
     * what 1 marks livelist plus the city id in the sync cache with value 1, and what 0 removes
     * that mark. Likes, favorites and finished publishes send 1; each new-tab page fetch sends 0
     * once it has its reply.
     */
    Handler handleSyn = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("livelist" + colid_, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livelist" + colid_);
			}
		}
	};
    /**
     * Marks live plus liveIdInDetail in the sync cache. It reads the field when the message is
     * handled, not when it was sent.
     */
    Handler handleSynDetail = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("live" + liveIdInDetail, 1);
			}
		}
	};

	/**
	 * Stays empty in this class. It is passed as the region filter of every page request and is
	 * part of the sync key in getNewData.
	 */
	private String region = "";
	/**
	 * Load-more gate. addMoreData fetches only while it is true and sets it to false before a
	 * request; every page request path sets it back to true, whether the request succeeds or
	 * fails.
	 */
	private boolean condition = true;
	/**
	 * setNewList skips reapplying the tab bar on its first full build and does it on later ones.
	 */
	private boolean firstTime = true;
	/**
	 * Per-tab load-more switches checked by addMoreData. checkData and refresh set all three back
	 * to true.
	 */
	boolean newBool = true;
	boolean weekBool = true;
	boolean latelyBool = true;
	/**
	 * Main-thread handler for the tab lists and toasts. 200, 300 and 400 build or extend the new,
	 * week and hot lists with code 1, which keeps the tab bar in view. 600 and 601 stop and start
	 * the refresh spinner, and after every message the load-more footer is removed.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -102:
				mHomepageUtil.showPermissionDialog();
				break;
			case -101:
				Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
				break;
			// A page request failed: show a toast, then stop both spinners.
			case 0:
				Toast.makeText(context, "加载失败，请重试", Toast.LENGTH_SHORT).show();
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.removeFootView();
				break;
			case 1:
				Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
				break;
			// A like or favorite failed. The worker has already reverted the item, and 201 redraws
			// the lists to show it.
			case 2:
				Toast.makeText(context, "点赞失败,请重试", Toast.LENGTH_SHORT).show();
				sendEmptyMessage(201);
				break;
			case 3:
				Toast.makeText(context, "收藏失败,请重试", Toast.LENGTH_SHORT).show();
				sendEmptyMessage(201);
				break;
			case 200:
				setNewList(1);
				break;
			case 201:
				notifyDataChanged();
				break;
			case 300:
				setWeekList(1);
				break;
			case 400:
				setLatelyList(1);
				break;
			// Posted by addLiveList after an entry is added; addLive then shows the list and
			// starts sending the last entry.
			case 500:
				Toast.makeText(context, "此刻分享中", Toast.LENGTH_SHORT).show();
				addLive();
				break;
			case 600:
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 601:
				swipeRefreshLayout_saila.setRefreshing(true);
				break;
			// A page came back empty. Its sender follows with the build code, so the list is still
			// redrawn.
			case 700:
				Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
				break;
			// Sent by the timer every ten seconds; it runs HomepageUtil's network check with sp.
			case 9999:
				HomepageUtil.check_Google_Network(sp);
				break;
			default:
				break;
			}
			swipeRefreshLayout_saila.removeFootView();
		}
	};

    /**
     * Disables pull-to-refresh while a finger moves over the history tags, and enables it again on
     * up or cancel. Returning false leaves the event to the tag view.
     */
    View.OnTouchListener tag4TouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    swipeRefreshLayout_saila.setEnabled(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    swipeRefreshLayout_saila.setEnabled(true);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Reply from HomepageUtil.forCheckUid for the issue item. The progress bar hides one second
     * later. A NO_WAY_TO_SPEAK value other than -1 is shown as a toast; otherwise the same editor
     * path as the issue item runs.
     */
    Handler handlerCheckUid = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				progressBar_hnf.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							progressBar_hnf.setVisibility(View.GONE);
						} catch (Exception e) {

						}
					}
				}, 1000);
				if (!"-1".equals(sp.getString(Config.NO_WAY_TO_SPEAK, "-1"))) {
					Toast.makeText(context, sp.getString(Config.NO_WAY_TO_SPEAK, "-1"), Toast.LENGTH_SHORT).show();
				} else {
					String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
					if ("1".equals(activate_email)) {
						SharedPreferences.Editor ed = sp.edit();
						ed.putString(ArticleConfig.ARTICLE_INFO_PURPOSE_PLACE, "");
						ed.putString(ArticleConfig.ARTICLE_INFO_TAG, "");
						ed.putString(ArticleConfig.ARTICLE_INFO_FACE_IMG, "");
						ed.putString("article_search_city", "");
						ed.putInt("article_search_guideid", 0);
						ed.commit();
						Info infoAi = new Info();
						infoAi.setCodeActivity(1);
						intentParams = mArticleUtil.startActivityWithInfo(infoAi, intentParams,
								new ArticleIssueOrEditActivity().getClass());
					} else {
						Intent intent = new Intent(context, ActivateEmail.class);
						context.startActivity(intent);
					}
				}
			}
		}
	};

	/**
	 * Bubble popup of showLiveChangeName; a new one replaces any that is showing.
	 */
	private PopupWindow popupWindow = null;
	/**
	 * Built in each constructor and attached to lv_nf_ in init.
	 */
	View.OnTouchListener touchlistener;

	/**
	 * Feeds every touch on lv_nf_ into one VelocityTracker shared through
	 * PrefKeys.velocityTracker. It returns false, so the list still scrolls and clicks.
	 */
	public HomepageNewFragment() {
		touchlistener = new View.OnTouchListener() {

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
	}

    /**
     * Builds the same touch listener as the no-argument constructor; lp is not stored.
     */
    public HomepageNewFragment(WindowManager.LayoutParams lp) {
        // hands every touch to a shared velocity tracker
        touchlistener = new View.OnTouchListener() {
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
    }

	/**
	 * Creates the prefs, database, parsers, caches and helpers that the views and loaders need, so
	 * it has to run before onCreateView. Clearing spLiveZan drops in-flight like flags left by an
	 * earlier run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.print("-----------------------------onCreate");
		// Logs the heap limit in kilobytes; 268435456 bytes gives 262144.
		int memory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		Log.d("TAG", "Max memory is " + memory + "KB");
		context = getActivity();
		mFanLogUtil = new FanNetTimeLogUtil(context);
		sp = HistoryBean.mNowContext.getSharedPreferences(
				PrefKeys.SHAREDPREFERENCE_NAME, 0);
		spAreas = HistoryBean.mNowContext.getSharedPreferences(
				"regionlist", 0);
		spLiveZan = HistoryBean.mNowContext.getSharedPreferences(
				Config.SHAREDPREFERENCE_LIVE_ZAN, 0);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		db = FanDBOperator.initializeDB(context);
		fanParse = new FanParse(context);
		juneParse = new JuneParse(context);
		fanApi = new FanApi(context);
		mHomepageUtil = new HomepageUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mDetailCache = new DetailCache(context);
		// The same key string is passed to every encrypt and decrypt call in this class.
		mEncryptCache = new CryptoUtils("20141230");
		mJuneUtil = new JuneUtil(context);
		mArticleUtil = new ArticleUtil(context);
		// Tab titles. Index 0, 1 and 2 match the sorts new, week and hot used throughout.
		listType = new ArrayList<String>();
		listType.add("最新");
		listType.add("一周热门");
		listType.add("历史热门");
		arealist = spAreas.getString("arealist", "");
		spLiveZan.edit().clear().commit();
		// initStuff needs sp and mDetailCache, which are both created above.
		initStuff();
		sp.edit().putBoolean("appIntro", false).commit();

		// Location mode 2 asks for the current location info and hands over handler for the reply.
		if (sp.getInt("locationservices_incn", 0) == 2) {
			LogUtils.print("---onCreate---2");
			mHomepageUtil.getCurrentLocationInfo(handler, uid,
					sp.getString("locationservices_lat", ""),
					sp.getString("locationservices_lng", ""));
		}
	}

	/**
	 * Builds the views, then sizes the images and calls checkData, which may post to handler. All
	 * header views are inflated before that, so message 2 finds them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.print("-----------------------------onCreateView");
		v = inflater.inflate(R.layout.homepage_newfragment_layout, null);
		ll_backto_top = (RelativeLayout) v.findViewById(R.id.ll_backto_top);
		ll_backto_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHomepageUtil.setCustomIncidentParams(maphome,
						getString(R.string.home_backtotop), "", context,
						getString(R.string.home_backtotop_id));
				lv_nf_.setSelection(0);
			}
		});

		// initBottom needs v. checkData later needs tv_area_ from init and type_Scroll from
		// initBottom.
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
		checkData(context, colid_);
		// A cancelled Timer cannot schedule again, so a fresh one replaces any earlier instance
		// instead of two running side by side.
		if (mDataTimer != null) mDataTimer.cancel();
		mDataTimer = new Timer();
		setTimerTask();
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		LogUtils.print("-----------------------------onStart");
		// Refreshes the stored user id each time the fragment starts.
		getUid(sp);
		getToday(context, sp);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.print("-----------------------------onResume");
		// Pushes the current city to the front of the history again on every resume.
		setHistoryTag4(colid_, cityName);

		// 定位状态为2时，重新获取当前位置信息
		if (sp.getInt("locationservices_incn", 0) == 2) {
			LogUtils.print("---onResume---2");
			mHomepageUtil.getCurrentLocationInfo(handler, uid,
					sp.getString("locationservices_lat", ""),
					sp.getString("locationservices_lng", ""));
		}
	}

	/**
	 * Closes the title popup and the server error dialog so neither stays up after the screen
	 * leaves.
	 */
	@Override
	public void onPause() {
		LogUtils.print("-----------------------------onPause");
		super.onPause();
		if (pop != null) {
			pop.dismiss();
		}
		if (dialogErrorService != null) {
			dialogErrorService.dismiss();
		}
	}

	/**
	 * Entry point for showing a city. An empty id falls back to the saved one, and both the id and
	 * the city name must be non-empty, or only a toast appears. Otherwise all tab adapters are
	 * dropped so each tab reloads, and the home payload comes from cache or network.
	 */
	public void checkData(Context context, String colid_) { // 页面初始化
		LogUtils.print("-----------------------------checkData");
		// 获取SharedPreferences引用
		if (sp == null) {
			// Recreated from the shared context when onCreate has not set them.
			sp = HistoryBean.mNowContext.getSharedPreferences(
					PrefKeys.SHAREDPREFERENCE_NAME, 0);
		}
		if (spAreas == null) {
			spAreas = HistoryBean.mNowContext.getSharedPreferences(
					"regionlist", 0);
		}

		if (TextUtils.isEmpty(colid_)) {
			LogUtils.print("-----------------------------checkData.colid_为空");
			colid_ = sp.getString("city_colid", "");
		}
		this.colid_ = colid_;
		sp.edit().putString("city_colid", this.colid_)
				.commit();
		cityName = sp.getString("city_name", "");
		setHistoryTag4(colid_, cityName);
		LogUtils.print("------当前colid_>>>>>>:" + colid_);
		LogUtils.print("------当前this.colid_>>>>>>:" + this.colid_);
		LogUtils.print("------当前sp.colid_>>>>>>:"
				+ sp.getString("city_colid", ""));

		// Names longer than four characters show their first three characters plus an ellipsis, so
		// a nine-letter name becomes three letters and ...; names of four or fewer show in full.
		if (cityName.length() > 4) {
			tv_area_.setText(cityName.substring(0, 3) + "...");
		} else {
			tv_area_.setText(cityName);
		}

		if (!"".equals(colid_) && colid_ != null && !cityName.equals("")
				&& cityName != null) {

			// Dropping the adapters makes doWitch fetch each tab again instead of reattaching the
			// previous city's data.
			adapterNewList = null;
			adapterLatelyList = null;
			adapterWeekList = null;

			initBtnAgain(0);

			// Picks the cache file and resets the page counter for the tab the in-list bar
			// reports.
			if (type_Scroll != null) {
				switch (type_Scroll.getType()) {
				case 0:
					pageNew = 1;
					fileCache = mDetailCache.getCacheFile(colid_ + "new",
							"_homepage_list_", "");
					break;
				case 1:
					pageWeek = 1;
					fileCache = mDetailCache.getCacheFile(colid_ + "week",
							"_homepage_list_", "");
					break;
				case 2:
					pageLately = 1;
					fileCache = mDetailCache.getCacheFile(colid_ + "hot",
							"_homepage_list_", "");
					break;
				}
			}
			// Recomputes the per-tab files and keys for the city id now in prefs.
			initStuff();
			newBool = true;
			weekBool = true;
			latelyBool = true;

			// Cache age is measured in milliseconds against ChangTime.DAYOFMILLISECOND times 1000,
			// while doWitch compares seconds against the constant itself, so both windows have the
			// same length.
			long cacheTime = sp.getLong("home_cache_time", 0);
			if (fileCache.exists()
					&& System.currentTimeMillis() - cacheTime <= ChangTime.DAYOFMILLISECOND * 1000L) {
				LogUtils.print("-----------从缓存读取首页数据------");
				getDataFromCache(fileCache);
			} else {
				LogUtils.print("-----------从网络读取首页数据------");
				showAnimat();
				getNewData(context);
			}

		} else {
			Toast.makeText(context, context.getString(R.string.choose_areas_again), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Wires up the title bar and the list, and adds listViewAddLive as the first header so it
	 * stays above every header added later.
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
		// These margins are raw pixels, not dp.
		rlParams.setMargins(40, 62, 40, 0);
		tv_remind_publish_text.setLayoutParams(rlParams);

		tv_remind_publish_live_delete.setOnClickListener(listener);
		img_remind_publish_live_delete.setOnClickListener(listener);
		tv_to_publish_live.setOnClickListener(listener);

	}


    /**
     * Inflates the title popup and routes its four items to listener.
     */
    private void initPop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 取得LayoutInflater实例
         layout = (LinearLayout) mLayoutInflater.inflate(R.layout.dialog_add_layout, null);// 取得布局实例

        relativeLayout_issue = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_issue);//发帖
        progressBar_hnf = (ProgressBar) layout.findViewById(R.id.progressBar_hnf);
        relativeLayout_add = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_add);//添加
        relativeLayout_nf_partner = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_partner);
        relativeLayout_nf_live = (RelativeLayout) layout.findViewById(R.id.relativeLayout_nf_live);
        relativeLayout_issue.setOnClickListener(listener);
        relativeLayout_add.setOnClickListener(listener);
        relativeLayout_nf_partner.setOnClickListener(listener);
        relativeLayout_nf_live.setOnClickListener(listener);
    }

    //获得新的数据
    public void getNewData(Context context) {
        // Reads the city id, tag id and name from prefs, then fetches the home payload with sort
        // new, whichever tab is selected.
        colid_ = sp.getString("city_colid", "");
        tagid_ = sp.getString("city_tagid", "");
        cityName = sp.getString("city_name", "");
        getDataFromNet(context, colid_, tagid_, "new");
    }


    /**
     * Loads the home payload on a worker thread. When offline it shows a toast and posts message
     * 1; otherwise the reply is parsed into infoNew and the outcome is posted to handler.
     */
    private void getDataFromNet(final Context context, final String colid_, String tagid, final String sort) {
        if (!checkNetwork(context)) {
            Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(1);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Long startTime = System.currentTimeMillis();
                    // Whether this read must go to the master copy comes from the sync cache,
                    // under homepage plus the city id.
                    needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("homepage" + colid_);
                    String nfResult = "";
                    int whileCode = 0;
                    // Cleared so that message 91109 reports this request and not an earlier one.
                    serviceCode = "";
                    serviceMsg = "";
                    // Up to three attempts. The loop always counts to three but requests only
                    // while the result is still empty.
                    while (whileCode < 3) {
                        if ("".equals(nfResult) || nfResult == null) {
                            //第一次开启时自动获得列表数据
                            if (sp.getBoolean(Config.FIRST_IN_HOME_GETDATA, true)) {
                                // The very first request uses a direct GET and clears
                                // FIRST_IN_HOME_GETDATA, so any retry and every later load go
                                // through fanApi.
                                sp.edit().putBoolean(Config.FIRST_IN_HOME_GETDATA, false).commit();
                                String url = AppConfig.secondaryApiUrl + "/app/CityIndexNew.html?"
                                        + "&appcode=" + AppConfig.APPCODE
                                        + "&uid=" + uid
                                        + "&destination=" + colid_
                                        + "&page=" + "1"
                                        + "&sort=" + "new";
                                nfResult = new HomepageUtil(context).resultByGet(url);
                            } else {
                                nfResult = fanApi.HomepageRefactorApi(uid, colid_, "1", sort, needMaster);
                            }
                        }
                        whileCode++;
                    }
                    if ("".equals(nfResult) || nfResult == null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        // A reply that cannot be parsed posts message 1 and stops here.
                        infoNew = fanParse.parseHomeAllData(nfResult, new ArticleHtmlUtil(context), mFanEmojiUtil);
                        if (infoNew == null) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        serviceCode = infoNew.getStatus();
                        serviceMsg = infoNew.getMsgAdminInfo();
                        // 91109 goes out for every parsed reply, before the status is checked.
                        handler.sendEmptyMessage(91109);
                        if ("1".equals(infoNew.getStatus())) {
                            if (!isAdded()) {
                                LogUtils.print("Fragment is not added");
                                return;
                            }
                            // A fixed prefix plus the city name is logged together with the load
                            // time.
                            String msg = "\u56fd\u5bb6\u4e3b\u9875\uff1a" + HomepageNewFragment.this.cityName;
                            mFanLogUtil.sendTime(startTime, getString(R.string.home_load_time), getString(R.string.home_load_time_id), msg);
                            condition = true;
                            // The old home cache and the tab cache matching sort are deleted
                            // before the encrypted reply is saved under the city id plus sort.
                            // home_cache_time then restarts the cache window.
                            ArticleHtmlUtil.deleteRecursive(fileCache);
                            switch (sort) {
                                case "hot":
                                    ArticleHtmlUtil.deleteRecursive(fileLately);
                                    break;
                                case "new":
                                    ArticleHtmlUtil.deleteRecursive(fileNew);
                                    break;
                                case "week":
                                    ArticleHtmlUtil.deleteRecursive(fileWeek);
                                    break;
                            }
                            nfResult = mEncryptCache.desCbcEncrypt("20141230", nfResult);
                            mDetailCache.saveFile(nfResult, colid_ + sort, "_homepage_list_", "");
                            sp.edit().putLong("home_cache_time", System.currentTimeMillis()).commit();
                            LogUtils.print("已保存刷新数据----------");
                            // When Config.choosedHomeID is set and differs from the saved city,
                            // the fresh data is cached but the UI is not rebuilt.
                            if (!"".equals(Config.choosedHomeID)) {
                                LogUtils.print("choosedHomeID:" + Config.choosedHomeID);
                                if (sp.getString("city_colid", "").equals(Config.choosedHomeID)) {
                                    LogUtils.print("网络：handler.sendEmptyMessage(2)");
                                    handler.sendEmptyMessage(2);
                                } else {
                                    LogUtils.print("Config.CITY_COLID...choosedHomeID:" + sp.getString("city_colid", "") + "..." + Config.choosedHomeID);
                                    return;
                                }
                            } else {
                                LogUtils.print("网络：handler.sendEmptyMessage(2)");
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                        // Location mode 2 refreshes the location info after every successfully
                        // parsed reply.
                        if (sp.getInt("locationservices_incn", 0) == 2) {
                            LogUtils.print("---getDataFromNet---2");
                            mHomepageUtil.getCurrentLocationInfo(handler, uid, sp.getString("locationservices_lat", ""), sp.getString("locationservices_lng", ""));
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Reads and decrypts the home cache on a worker thread. Status 1 posts message 2, while any
     * other status, an empty file or a parse failure posts 1. A city mismatch with
     * Config.choosedHomeID posts nothing.
     */
    private void getDataFromCache(final File fileCache) {
        new Thread() {
            @Override
            public void run() {
                String resultF = mDetailCache.readFile(fileCache);
                resultF = mEncryptCache.desCbcDecrypt("20141230", resultF);
                if (!"".equals(resultF) && resultF != null) {
                    infoNew = fanParse.parseHomeAllData(resultF, new ArticleHtmlUtil(context), mFanEmojiUtil);
                    if (infoNew != null) {
                        LogUtils.print("缓存：choosedHomeID:" + Config.choosedHomeID);
                        // Like the network path, an empty choosedHomeID or one equal to the saved
                        // city posts the cached data; an empty or unparsable file posts message 1.
                        if ("".equals(Config.choosedHomeID) || sp.getString("city_colid", "").equals(Config.choosedHomeID)) {
                            if ("1".equals(infoNew.getStatus())) {
                                LogUtils.print("缓存：handler.sendEmptyMessage(2)");
                                handler.sendEmptyMessage(2);
                            } else if ("-2".equals(infoNew.getStatus())) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            LogUtils.print("缓存：Config.CITY_COLID...choosedHomeID:" + sp.getString("city_colid", "") + "..." + Config.choosedHomeID);
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    public void setMoreThread() {
        handler.sendEmptyMessage(7012);
    }

    public void setMoreQaa() {
        handler.sendEmptyMessage(7011);
    }

    /**
     * Until this is called, callback is null and the checked uses skip their notifications.
     */
    public void doNewHomepageFragmentCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops the overlay and closes the confirm dialog, the timer and the error dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.print("-----------------------------onDestroy stopAnimat");
        stopAnimat();
        if (twoDialog != null) twoDialog.dismiss();
        if (mDataTimer != null) mDataTimer.cancel();
        if (dialogErrorService != null) dialogErrorService.dismiss();
    }

    /**
     * Returns 0, after opening the login screen, when the stored user id is null or empty, and 1
     * otherwise.
     */
    private int toLoginActvity(int code) {
        int i = 1;
        if ("".equals(uid) || uid == null) {
            i = 0;
            Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intentLogin);
        }
        return i;
    }

    public void setVersionCode(int versionCode) {

    }

    private void getToday(Context context, SharedPreferences sp) {
        getDate();
    }

    private String getDate() {
        SimpleDateFormat df = new SimpleDateFormat("dd");//设置时间格式
        Date dateNow = new Date(System.currentTimeMillis());//当期时间
        String now = df.format(dateNow);
        return now;
    }
    /**
     * 九宫格
     */
    public View getNavBarView() {
        // Builds the navigation header: a ViewPager of four-column grids with eight items per
        // page, plus radio buttons that track the page. Items past eight spill onto more pages, so
        // 19 items give 19 / 8 = 2 plus 1 for the remainder, three pages in all. With no items the
        // header is hidden but still returned.
        View view = LayoutInflater.from(context).inflate(R.layout.navbar_viewpager, null);
        View metro = LayoutInflater.from(context).inflate(R.layout.navbar_metro_grid, null);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.navbar_viewpager);
        final RadioGroup radio = (RadioGroup) view.findViewById(R.id.navbar_radio);
        final RadioButton navbar_radio_third = (RadioButton) view.findViewById(R.id.navbar_radio_third);
        final RadioButton navbar_radio_fouth = (RadioButton) view.findViewById(R.id.navbar_radio_fouth);
        TextView tv_white = (TextView) view.findViewById(R.id.tv_white);
        radio.check(R.id.navbar_radio_first);
        List<Info> listNavbar = infoNew.getListNavbar();

        int page_ = 1;
        if (listNavbar == null || listNavbar.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            // When checkNeedDismiss holds, items keyed ie, in any letter case, are left out.
            if (HomepageUtil.checkNeedDismiss(sp)) {
                List<Info> newListNavbar = new ArrayList<>();
                for (int i = 0; i < listNavbar.size(); i++) {
                    if (!listNavbar.get(i).getNavbar_key().equalsIgnoreCase("ie")) {
                        newListNavbar.add(listNavbar.get(i));
                    }
                }
                listNavbar.clear();
                listNavbar = newListNavbar;
            }
            // Eight or fewer items use a single page; tv_white is shown then and the radio group
            // is hidden.
            if (listNavbar.size() > 8) {
                tv_white.setVisibility(View.GONE);
                page_ = listNavbar.size() / 8;

                int t1 = listNavbar.size() % 8;
                if (t1 > 0) {
                    page_++;
                }
            } else {
                tv_white.setVisibility(View.VISIBLE);
            }
            navbar_live_index = infoNew.getIndex_();
            LogUtils.print("navbar_live_index--->" + navbar_live_index);

            // Finds the page and row that hold the live item. Index 1 to 8 is page 1, 9 to 16 page
            // 2, and so on up to 41 to 48 on page 6; any other value stays on page 1. Positions 1
            // to 4 are row 1 and 5 to 8 row 2, so index 13 is page 2, position 5, row 2.
            navbar_live_position = navbar_live_index % 8;
            if (navbar_live_position == 0) {
                navbar_live_position = 8;
            }
            navbar_live_page = 1;
            navbar_live_line_number = 1;

            if (navbar_live_index > 0 && navbar_live_index <= 8) {
                navbar_live_page = 1;
            } else if (navbar_live_index > 8 && navbar_live_index <= 16) {
                navbar_live_page = 2;
            } else if (navbar_live_index > 16 && navbar_live_index <= 24) {
                navbar_live_page = 3;
            } else if (navbar_live_index > 24 && navbar_live_index <= 32) {
                navbar_live_page = 4;
            } else if (navbar_live_index > 32 && navbar_live_index <= 40) {
                navbar_live_page = 5;
            } else if (navbar_live_index > 40 && navbar_live_index <= 48) {
                navbar_live_page = 6;
            }
            if (navbar_live_position <= 4) {
                navbar_live_line_number = 1;//只有一行
            } else {
                navbar_live_line_number = 2;//有两行
            }


            List<View> list = new ArrayList<View>();
            List<Info> fList = new ArrayList<Info>();

            // The first grid gets the first eight items when there are more, and all of them
            // otherwise.
            if (listNavbar.size() > 8) {
                for (int i = 0; i < 8; i++) {
                    fList.add(listNavbar.get(i));
                }
            }

            final NavbarGridView grid1 = (NavbarGridView) metro.findViewById(R.id.navbar_grid);
            grid1.setAdapter(new NavbarAdapater(listNavbar.size() > 8 ? fList : listNavbar, context));
            grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if ((currentTime - lastClickTime) > 1000) {
                        lastClickTime = currentTime;
                        Info fInfo = (Info) grid1.getItemAtPosition(position);
                        if (fInfo != null) {
                            jump(fInfo, Config.DISCLAIMER_TOP_NAVAR);
                        }
                    }
                }
            });


            list.add(grid1);
            if (listNavbar.size() > 8) {

                // Radio buttons three and four appear for three pages and for four or more pages;
                // two pages hide both.
                if (page_ >= 3) {
                    if (page_ == 3) {
                        navbar_radio_third.setVisibility(View.VISIBLE);
                        navbar_radio_fouth.setVisibility(View.GONE);
                    } else {
                        navbar_radio_third.setVisibility(View.VISIBLE);
                        navbar_radio_fouth.setVisibility(View.VISIBLE);
                    }
                } else {
                    navbar_radio_third.setVisibility(View.GONE);
                    navbar_radio_fouth.setVisibility(View.GONE);
                }

                // Builds pages 2 onward: page m + 2 holds the items from (m + 1) * 8 up to the
                // next eight or the end. With 19 items, m = 0 takes 8 to 15 and m = 1 takes 16 to
                // 18; with 24 items, m = 1 takes 16 to 23.
                for (int m = 0; m < page_ - 1; m++) {
                    final NavbarGridView grid2 = new NavbarGridView(context);
                    // Copies the first grid's layout params so every page is sized alike.
                    grid2.setLayoutParams(grid1.getLayoutParams());
                    grid2.setNumColumns(4);
                    List<Info> newLits = new ArrayList<Info>();

                    int maxNum;
                    if ((m + 1) * 8 + 8 <= listNavbar.size() && (m + 1) * 8 + 8 != listNavbar.size()) {
                        maxNum = (m + 1) * 8 + 8;
                    } else {
                        maxNum = listNavbar.size();
                    }
                    for (int i = m * 8 + 8; i < maxNum; i++) {
                        newLits.add(listNavbar.get(i));
                    }

                    grid2.setAdapter(new NavbarAdapater(newLits, context));
                    grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {

                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            if ((currentTime - lastClickTime) > 1000) {
                                lastClickTime = currentTime;
                                Info fInfo = (Info) grid2.getItemAtPosition(position);
                                jump(fInfo, Config.DISCLAIMER_TOP_NAVAR);
                            }

                        }

                    });
                    list.add(grid2);
                }
                radio.setVisibility(View.VISIBLE);
            } else {
                radio.setVisibility(View.GONE);
            }


            // Swiping the pager disables pull-to-refresh until the finger lifts.
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            swipeRefreshLayout_saila.setEnabled(false);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            swipeRefreshLayout_saila.setEnabled(true);
                            break;
                    }
                    return false;
                }
            });

            pager.setAdapter(new NavbarPagerAdapter(context, list));

            // The radio group and the pager drive each other. Only the first four pages have a
            // button.
            radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup arg0, int id) {
                    switch (id) {
                        case R.id.navbar_radio_first:
                            pager.setCurrentItem(0);
                            break;
                        case R.id.navbar_radio_seconde:
                            pager.setCurrentItem(1);
                            break;
                        case R.id.navbar_radio_third:
                            pager.setCurrentItem(2);
                            break;
                        case R.id.navbar_radio_fouth:
                            pager.setCurrentItem(3);
                            break;
                    }
                }

            });
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    switch (arg0) {
                        case 0:
                            radio.check(R.id.navbar_radio_first);
                            break;
                        case 1:
                            radio.check(R.id.navbar_radio_seconde);
                            break;
                        case 2:
                            radio.check(R.id.navbar_radio_third);
                            break;
                        case 3:
                            radio.check(R.id.navbar_radio_fouth);
                            break;
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
        return view;
    }

    /**
     * 判断是哪个模块，其中的那个方法
     */
    private void judgeModuleAndMethod(int index_, String disclaimerType) {
        // Opens the screen named by top activity index_: welfare, article, browser, topic,
        // question, answer, live or partner. The index must be below the list size. Modules that
        // need an id return when it is empty, a wenda method other than tags, question or answer
        // opens nothing, and an empty module returns.
        if (listTopActive == null || listTopActive.size() == 0)
            return;

        if (index_ > listTopActive.size())
            return;

        if (index_ == listTopActive.size()) {
            return;
        }

        Intent intentActive = null;
        String module = listTopActive.get(index_).getModule_();
        String method = listTopActive.get(index_).getMethod_();
        String info_id = listTopActive.get(index_).getIdString();
        String urlActive = listTopActive.get(index_).getAvatarurl();

        Info infoIntent = new Info();

        if ("fuli".equals(module)) {
            // 福利
            if (null == intentWelfare) {
                intentWelfare = new Intent(context, WelfareActivity.class);
            }
            intentActive = intentWelfare;
        } else if ("bbs".equals(module)) {
            if ("".equals(info_id) || null == info_id)
                return;

            infoIntent.setCodeActivity(3);
            infoIntent.setIdString(info_id);
            if (null == intentArticleDetail) {
                intentArticleDetail = new Intent(context,
                        ArticleActivity.class);
            }
            intentActive = intentArticleDetail;
        } else if ("guide".equals(module)) {
            // 浏览
            if (null == intentBrower) {
                intentBrower = new Intent(context, FanBrowser.class);
            }
            // Guide, and any unlisted module that is not empty, open the browser with the
            // activity's url, the app name as place, and disclaimerType.
            intentBrower.putExtra("url", urlActive);
            intentBrower.putExtra("place", getString(R.string.app_name));
            intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
            intentActive = intentBrower;
        } else if ("wenda".equals(module)) {
            // 问答
            if ("".equals(info_id) || null == info_id)
                return;

            if ("tags".equals(method)) {
                // 话题
                infoIntent.setTagId(info_id);
                if (null == intentGambit) {
                    intentGambit = new Intent(context, QaaGambitActivity.class);
                }
                intentActive = intentGambit;
            } else if ("question".equals(method)) {
                // 问题
                infoIntent.setQid_(info_id);
                if (null == intentQuestion) {
                    intentQuestion = new Intent(context,
                            QaaQuestionActivity.class);
                }
                intentActive = intentQuestion;
            } else if ("answer".equals(method)) {
                // 回答
                infoIntent.setAid_(info_id);
                if (null == intentAnswer) {
                    intentAnswer = new Intent(context,
                            AnswerQuestionActivity.class);
                }
                intentActive = intentAnswer;
            }
        } else if ("live".equals(module)) {
            if ("".equals(info_id) || null == info_id)
                return;

            // 直播
            infoIntent.setLive_id(info_id);
            if (null == intentLive) {
                intentLive = new Intent(context, PlLiveScanDetailActivity.class);
                // The code extra is put only when this intent is first built, and it stays on it
                // afterwards.
                intentLive.putExtra("code", 1);
            }
            intentActive = intentLive;
        } else if ("yiqi".equals(module)) {
            if ("".equals(info_id) || null == info_id)
                return;

            // 同游
            infoIntent.setPartner_id(info_id);
            if (null == intentPartner) {
                intentPartner = new Intent(context, PartnerDetail.class);
            }
            intentActive = intentPartner;
        } else if ("wenzhang".equals(module)) {
            //文章
            if ("".equals(info_id) || null == info_id)
                return;

            infoIntent.setCodeActivity(3);
            infoIntent.setIdString(info_id);
            if (null == intentArticleDetail) {
                intentArticleDetail = new Intent(context,
                        ArticleActivity.class);
            }
            intentActive = intentArticleDetail;
        } else {
            // A null module fails this check as well, and it also opens the browser.
            if ("".equals(module))
                return;

            if (null == intentBrower) {
                intentBrower = new Intent(context, FanBrowser.class);
            }
            intentBrower.putExtra("url", urlActive);
            intentBrower.putExtra("place", getString(R.string.app_name));
            intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
            intentActive = intentBrower;
        }
        // 问答模块中未知的方法没有对应的界面
        if (intentActive == null)
            return;
        // infoIntent carries the id in the field the module filled: tag id, question id, answer
        // id, live id, partner id or idString.
        intentActive.putExtra("info", infoIntent);
        startActivity(intentActive);
    }

    // 根据导航项的 key 跳转到对应的界面
    private void jump(Info info, String disclaimerType) {
        // Handles a navigation item by its key, compared without regard to case. A missing or
        // empty title does nothing. Most keys send their own code to the callback; some start
        // their screen and return, while others set intent and start it at the end. A key not
        // listed acts only when the item's type is dynamic.
        String title = info.getTitle();
        String key_ = info.getNavbar_key();
        String info_id = info.getIdString();
        String url_ = info.getUrl();

        if (title != null && !"".equals(title)) {

            Intent intent = null;

            if ("rate".equalsIgnoreCase(key_)) {//实时汇率
                if (callback != null) {
                    callback.setFragment(88121, null);
                }
                intent = new Intent(context, ExchangeRateActivity.class);

            } else if ("metro".equalsIgnoreCase(key_)) {// 地铁
                if (callback != null) {
                    callback.setFragment(88120, null);
                }
                intent = new Intent(context, ToolMetroActivity2.class);

            } else if ("gold".equalsIgnoreCase(key_)) {//黄金
                if (callback != null) {
                    callback.setFragment(88124, null);
                }
                Intent intentGold = new Intent(context, ToolGoldHome.class);
                context.startActivity(intentGold);
                return;

            } else if ("tips".equalsIgnoreCase(key_)) {//攻略
                if (callback != null) {
                    callback.setFragment(88116, null);
                }
                Intent intentRaiders = new Intent(context, ToolRaidersActivity.class);
                context.startActivity(intentRaiders);
                return;

            } else if ("wenda".equalsIgnoreCase(key_)) {//问答
                if (callback != null) {
                    callback.setFragment(88118, null);
                }
                Intent intentQaa = new Intent(context, HomeThreadActivity.class);

                // Before opening the topic screen, writes the payload's tag and region ids to the
                // fields and prefs, as message 2 does, except that this path also sets the colid_
                // field.
                cInfoList = new ArrayList<Info>();
                cInfoList = infoNew.getcInfoList();
                if (cInfoList != null) {
                    tagid_1 = cInfoList.get(0).getTagId();
                    tagid_ = tagid_1;
                    colid_ = cInfoList.get(0).getRegionId();
                    sp.edit().putString(PrefKeys.FID, colid_).commit();
                    sp.edit().putString("city_tagid", tagid_1)
                            .commit();
                    sp.edit().putString("qaa_id", tagid_1).commit();
                }
                Info infoI = new Info();
                infoI.setCode(2);
                intentQaa.putExtra("info", infoI);
                context.startActivity(intentQaa);

                return;

            } else if ("poi".equalsIgnoreCase(key_)) {//查地图
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                intent = new Intent(context, CoordActivity.class);

            } else if ("translator".equalsIgnoreCase(key_)) {//翻译
                if (callback != null) {
                    callback.setFragment(88123, null);
                }
                Intent intentInterpret = new Intent(context, ToolInterpretHome2.class);
                context.startActivity(intentInterpret);
                return;

            } else if ("fuli".equalsIgnoreCase(key_)) {//福利
                if (callback != null) {
                    callback.setFragment(88125, null);
                }
                Intent intentWelfare = new Intent(context, WelfareActivity.class);
                context.startActivity(intentWelfare);

            } else if ("weather".equalsIgnoreCase(key_)) {
                //实时天气
                if (callback != null) {
                    callback.setFragment(88122, null);
                }
                intent = new Intent(context, ToolWeatherViewPageActivity.class);

            } else if ("gamble".equalsIgnoreCase(key_)) {
                // 赌博 -- 暂不开放
                Toast.makeText(context, "暂未开放，敬请期待！", Toast.LENGTH_SHORT).show();

                return;

            } else if ("article".equalsIgnoreCase(key_) || "thread".equalsIgnoreCase(key_)) {
                // 最新文章
                if (callback != null) {
                    callback.setFragment(88117, null);
                }

                Intent intentThread = new Intent(context, ArticleListActivity.class);

                Info infoI = new Info();
                infoI.setCode(1);
                intentThread.putExtra("info", infoI);
                context.startActivity(intentThread);

                return;

            } else if ("yueban".equalsIgnoreCase(key_)) {
                //同游
                if (callback != null) {
                    callback.setFragment(73041, null);
                }
                Intent intentpartner = new Intent(context, PartnerPlaceActivity.class);
                intentpartner.putExtra("code", 0);
                context.startActivity(intentpartner);
                return;

            } else if ("live".equalsIgnoreCase(key_)) {
                // 直播
                if (callback != null) {
                    callback.setFragment(3, null);// 切换直播
                }
                return;

            } else if ("hotel".equalsIgnoreCase(key_)) {
                //酒店
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                // Hotel, shopping, food and scenic all open CoordActivity with code 2, the city
                // name and its id, differing only in the sort (2, 4, 3 and 1) and the label.
                // intent stays null, so the end of the method returns.
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 2);// -- 1为景点，2为酒店，3为美食，4为购物
                intent1.putExtra("sortName", "酒店");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);

            } else if ("shopping".equalsIgnoreCase(key_)) {
                //购物
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                Intent intent2 = new Intent(context, CoordActivity.class);
                intent2.putExtra("code", 2);
                intent2.putExtra("cityName", cityName);
                intent2.putExtra("sort", 4);// -- 1为景点，2为酒店，3为美食，4为购物
                intent2.putExtra("sortName", "购物");
                intent2.putExtra("regionId", colid_);
                startActivity(intent2);

            } else if ("food".equalsIgnoreCase(key_)) {
                //美食
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                Intent intent3 = new Intent(context, CoordActivity.class);
                intent3.putExtra("code", 2);
                intent3.putExtra("cityName", cityName);
                intent3.putExtra("sort", 3);// -- 1为景点，2为酒店，3为美食，4为购物
                intent3.putExtra("sortName", "美食");
                intent3.putExtra("regionId", colid_);
                startActivity(intent3);

            } else if ("scenic".equalsIgnoreCase(key_)) {
                //景点
                if (callback != null) {
                    callback.setFragment(88119, null);
                }
                Intent intent4 = new Intent(context, CoordActivity.class);
                intent4.putExtra("code", 2);
                intent4.putExtra("cityName", cityName);
                intent4.putExtra("sort", 1);// -- 1为景点，2为酒店，3为美食，4为购物
                intent4.putExtra("sortName", "景点");
                intent4.putExtra("regionId", colid_);
                startActivity(intent4);

            } else {
                if (!"dynamic".equals(info.getType_()))
                    return;

                if (callback != null) {
                    callback.setFragment(73036, info);
                }

                mJuneUtil.toWhichActivityInBanner(context, info, url_, key_, info_id, disclaimerType);
            }

            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * 加载图片
     */
    private void showImage(ImageView mImg, String url) {
        // An empty or null url leaves the image unchanged.
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.loadImageIMMEDIATE(context, url, mImg);
        }
    }

    /**
     * 设置一个矩阵，为图片换尺寸
     * <p/>
     * 宽: (屏幕宽 -1)/2
     * <p/>
     * 密度小于 2.5 -- 高: 图片宽 * 140/320 ; 否则 -- 高: 图片宽 * 272/620
     */
    private void getTheMatix() {
        // Action image size. The width is (phoneWid - 1) / 2 in integer math, and the height is
        // scaled by 140/320 below density 2.5 and by 272/620 otherwise. 1080 wide at density 3
        // gives 539 by 236, 720 at density 2 gives 359 by 157, and an unset width of 0 gives 0 by
        // 0.
        phoneWid = sp.getInt("phone_wid_origin", 0);

        double wid = ((phoneWid - 1) / 2);
        double hei = 0;

        x2Orx3 = 2;
        if (sp.getFloat("phone_density", 1) < 2.5) {
            x2Orx3 = 2;
            hei = (wid / 320) * 140;

        } else {
            x2Orx3 = 3;
            hei = (wid / 620) * 272;
        }

        LogUtils.print("hei --- " + hei);
        LogUtils.print("wid --- " + wid);

        vlp.height = (int) hei;
        vlp.width = (int) wid;
    }

    /**
     * 设置 Banner 的尺寸，宽为屏幕宽
     * <p/>
     * 密度小于 2.5 -- 高: 屏幕宽/4 - 11
     * <p/>
     * 否则 -- 高: 屏幕宽/5 - 20（密度大于 3.0 时减 26）
     */
    private void getTheMatixBanner() {

        // Banner size. The width is the full screen width. The height is width / 4 - 11 below
        // density 2.5; otherwise it is width / 5 minus 26 above density 3.0, or minus 20 at up to
        // 3.0. 720 at density 2 gives 169, 1080 at density 3 gives 196, and 1080 at density 3.5
        // gives 190.
        phoneWid = sp.getInt("phone_wid_origin", 0);

        int wid = phoneWid;
        int emm = 0;
        int hei;

        x2Orx3Banner = 2;
        if (sp.getFloat("phone_density", 1) < 2.5) {
            emm = 4;
            x2Orx3Banner = 2;
            hei = ((wid / emm) - 11);

        } else {
            emm = 5;
            x2Orx3Banner = 3;
            hei = ((wid / emm));
            if (sp.getFloat("phone_density", 1) > 3.0) {
                hei -= 26;
            } else {
                hei -= 20;
            }
        }

        vlpBanner.height = hei;
        vlpBanner.width = wid;
    }

    /**
     * 移除列表的所有头部视图
     */
    public void removeDraftsFromDraftsList() {

        /** 删除以前添加的头 */
        if (mHeadView != null && mHeadView.size() > 0) {
            // Removes every drafts header and every known header except listViewAddLive, which is
            // the starting state addDrafts expects.
            for (int i = 0; i < mHeadView.size(); i++) {
                lv_nf_.removeHeaderView(mHeadView.get(i));
            }
            // Cleared so that addDrafts can match its new views to mHeadView by index.
            mHeadView.clear();
        }

        /** 历史回顾。 */
        if (null != historyView) {
            LogUtils.print("@@@@@@@@@@@ 删除 ---- historyView");
            lv_nf_.removeHeaderView(historyView);
        }

        /** Banner */
        if (null != viewBanner) {
            LogUtils.print("@@@@@@@@@@@ 删除 ---- viewBanner");
            lv_nf_.removeHeaderView(viewBanner);
        }

        /** 导航条 */
        if (null != navBarHeadView) {
            LogUtils.print("@@@@@@@@@@@ 删除 ---- navBarHeadView");
            lv_nf_.removeHeaderView(navBarHeadView);
        }

        /** 发帖推荐 */
        if (null != remindPublishView) {
            LogUtils.print("@@@@@@@@@@@ 删除 ---- remindPublishView");
            lv_nf_.removeHeaderView(remindPublishView);
        }

        /** 热门区域 */
        if (null != hotRegionView) {
            LogUtils.print("@@@@@@@@@@@ 删除 ---- hotRegionView");
            lv_nf_.removeHeaderView(hotRegionView);
        }

        /** 快速访问 */
        if (null != homepageNewAction) {
            LogUtils.print("@@@@@@@@@@@ 删除 ---- homepageNewAction");
            lv_nf_.removeHeaderView(homepageNewAction);
        }

        /** 玩一玩 */
        if (null != travelView) {
            LogUtils.print("@@@@@@@@@@@ 删除 ---- travelView");
            lv_nf_.removeHeaderView(travelView);
        }

        /** 热门问答 */
        if (null != hotQaaView) {
            LogUtils.print("@@@@@@@@@@@ 删除 ---- hotQaaView");
            lv_nf_.removeHeaderView(hotQaaView);
        }

        /** 头部按钮 */
        if (null != header_btn) {
            LogUtils.print("@@@@@@@@@@@ 删除 ---- header_btn");
            lv_nf_.removeHeaderView(header_btn);
        }
    }
							
	/**
	 * Adds the drafts headers, then the other headers in a fixed order, each only when it exists
	 * and the current payload has data for it. checkDraftsWhileChangeUid always removes them
	 * first.
	 */
	@SuppressLint("InflateParams")
	public void addDrafts(Context context){
		checkListDrafts();
		//草稿箱
		if(listDrafts == null || listDrafts.size() == 0){
			listDrafts = new ArrayList<Info>();

		}else{
			// One header per draft. Thread drafts of type reply get the reply title, other threads
			// and unknown types get the issue title, and qaa drafts get the failed-answer title.
			for (int i = 0; i < listDrafts.size(); i++) {
				View drafts_view = LayoutInflater.from(context).inflate(R.layout.drafts_layout, null);
				TextView tv_drafts_title = (TextView) drafts_view.findViewById(R.id.tv_drafts_title);
				if("thread".equals(listDrafts.get(i).getType_())){
					if("reply".equals(listDrafts.get(i).getTypeDetail())){
						tv_drafts_title.setText(context.getString(R.string.drafts_issue_reply));
					}else{
						tv_drafts_title.setText(context.getString(R.string.drafts_issue));
					}
				}else if("qaa".equals(listDrafts.get(i).getType_())){
					tv_drafts_title.setText(context.getString(R.string.drafts_qaa_reply_fail));
				}else{
					tv_drafts_title.setText(context.getString(R.string.drafts_issue));
				}
				mHeadView.add(drafts_view);
				lv_nf_.addHeaderView(mHeadView.get(i));
			}
		}
		
		//History
		if(historyView != null){
			LogUtils.print("@@@@@@@@@@@@增加headerView---historyView");
			lv_nf_.addHeaderView(historyView);
		}
		//Banner
		if(viewBanner != null){
			if(infoNew != null && infoNew.getCodeBanner() == 1){
				listBanner = infoNew.getListBanner();
				if(listBanner != null && listBanner.size() >0){
				LogUtils.print("@@@@@@@@@@@@增加headerView---viewBanner");
				lv_nf_.addHeaderView(viewBanner);
				}
			}else{
				LogUtils.print("viewBanner = null");
			}
		}
		//标题导航
		if(navBarHeadView != null){
			LogUtils.print("@@@@@@@@@@@@增加headerView---navBarHeadView");
			lv_nf_.addHeaderView(navBarHeadView);
		}
	
		//提醒发布直播
		if(remindPublishView != null){
			LogUtils.print("@@@@@@@@@@@@增加headerView---remindPublishView");
			// showRemindPublishLive also sets the reminder text, and an analytics event is sent
			// each time the reminder is added.
			if(showRemindPublishLive(LocationCountryName)){
				lv_nf_.addHeaderView(remindPublishView);
				//首页提醒发布直播统计
				HomepageUtil.setCustomIncidentParamsNoCity(context, context.getString(R.string.Home_remindlive_see), context.getString(R.string.Home_remindlive_see_id));
			}
		}
		
		//Related(Region)
		if(hotRegionView != null){
			if(infoNew != null && infoNew.getCodeRlist() == 1){
				listRlist = infoNew.getListRlist();
				if(listRlist != null && listRlist.size() != 0){
				LogUtils.print("@@@@@@@@@@@@增加headerView---hotRegionView");
				lv_nf_.addHeaderView(hotRegionView);
				}
			}else{
				LogUtils.print("infoNew = null");
			}
		}else{
			LogUtils.print("热门地区view为空");
		}

		//活动区
		if(homepageNewAction != null){
			//如果没有取到活动数据就不需要显示了
			if(infoNew != null && infoNew.getCodeTopActivie() == 1){
				listTopActive = infoNew.getListTopActive();
				if(listTopActive != null && listTopActive.size() >0){
					LogUtils.print("@@@@@@@@@@@@增加headerView---homepageNewAction");
					if(!HomepageUtil.checkNeedDismiss(sp)){
						lv_nf_.addHeaderView(homepageNewAction);
					}
				}
			}else{
				LogUtils.print("infoNew = null");
			}
		}else{
			LogUtils.print("活动view为空");
		}
		
		//Trip
		if(travelView != null){
			if(infoNew != null && infoNew.getCodeThread() == 1){
				listTlist = infoNew.getListThread();
				if(listTlist != null && listTlist.size() >0){
					LogUtils.print("@@@@@@@@@@@@增加headerView---travelView");
					lv_nf_.addHeaderView(travelView);
				}else{
					LogUtils.print("listTlist == null");
				}
			}else{
				LogUtils.print("infoNew == null infoNew.getCodeThread() == 1");
			}
		}else{
			LogUtils.print("文章view为空");
		}

		//Related(Topic)
		if(hotQaaView != null){
			if(infoNew != null && infoNew.getCodeQtag() == 1){
				listQtag = infoNew.getListQtag();
				if(listQtag != null && listQtag.size() >0){
					LogUtils.print("@@@@@@@@@@@@增加headerView---hotQaaView");
					lv_nf_.addHeaderView(hotQaaView);
				}else{
					LogUtils.print("hotQaaView listQtag = null");
				}
			}else{
				LogUtils.print("hotQaaView infoNew = null");
			}
		}else{
			LogUtils.print("话题view为空");
		}				
		
		if(header_btn != null){
			LogUtils.print("@@@@@@@@@@@@增加headerView---header_btn");
			lv_nf_.addHeaderView(header_btn);
		}
	}
	
	/**
	 * Replaces listDrafts with the drafts stored for the current uid; the result may be null.
	 */
	private void checkListDrafts(){
		if(listDrafts == null){
			listDrafts = new ArrayList<Info>();
		}
		listDrafts = FanDBOperator.getDraftsByUid(db, "tb_drafts_headview", uid);
		if(listDrafts != null){
			LogUtils.print("checkListDrafts.size()"+listDrafts.size());
		}else{
			LogUtils.print("checkListDrafts == null");
		}
	}
	//切换账号后重新获取当前账号的草稿箱并刷新头部
	private void checkDraftsWhileChangeUid(){
		// Refreshes uid, ignoring any exception, so the drafts shown belong to the account that is
		// signed in now.
		try{
			getUid(sp);
		}catch (Exception e) {
		}
		removeDraftsFromDraftsList();		//先移除已存在的草稿箱
		addDrafts(context);
	}
		
	/**
	 * Sets up pull-to-refresh, load-more, and the scroll listener that shows the floating tab bar
	 * and the back-to-top button.
	 */
	private void initSwipeRefresh(View v){
		final JuneUtil mJuneUtil = new JuneUtil(context);
		swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_homepageNewFragment);
		//设置刷新动画的颜色
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		//设置进度条的背景色 
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoadMore() {
				addMoreData();
			}
		});
		
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Posted with no delay, so the work runs after the current event. It clears the
				// like flags, resets all pages and load gates, and reloads the whole home payload
				// with the selected tab's sort.
				swipeRefreshLayout_saila.postDelayed(new Runnable(){
					@Override
					public void run(){
						
						//下拉刷新时清空SharedPreferences已有数据
						try{
							spLiveZan.edit().clear().commit();
						}catch (Exception e) {

						}
						
						if(type_Scroll != null){
							condition = true;

							newBool = true;
							weekBool = true;
							latelyBool = true;
							
							pageNew = 1;
							pageWeek = 1;
							pageLately = 1;
						
							String sort;
							switch (type_Scroll.getType()) {
							// 0的时候是按发布时间展示
							case 0:
								pageNew = 1;
								sort = "new";
								getDataFromNet(context,colid_, tagid_, sort);
								break;
							// 1的时候是一周内热门
							case 1:
								pageWeek = 1;
								sort = "week";
								getDataFromNet(context,colid_, tagid_, sort);
								break;
							case 2:
								pageLately = 1;
								sort = "hot";
								getDataFromNet(context,colid_, tagid_, sort);
								break;
							}
						}
					}
				}, 0);
			}
		});
		
		swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll(){
			@Override
			public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
				// The floating bar shows once the first visible row reaches the last header, which
				// is the in-list tab bar. With nine headers, a first visible row of 8 shows it and
				// 7 hides it.
				int headerCount = lv_nf_.getHeaderViewsCount();
		        int endvisible =  lv_nf_.getLastVisiblePosition();
				if(lv_nf_.getFirstVisiblePosition() >=(headerCount - 1)){
					top_btn.setVisibility(View.VISIBLE);
					type_Top.setVisibility(View.VISIBLE);
					
					if(!sended){
						LogUtils.print("发送一次。。。");
						mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, context.getString(R.string.home_livelist_view), cityName +":"+ colid_,
								context, context.getString(R.string.home_livelist_view_id));
						sended = true;
					}
					
				}else{
					top_btn.setVisibility(View.GONE);
					sended = false;
				}
				// Back-to-top shows when the last visible row is at least one past the headers and
				// the first visible row is not 0.
				if(endvisible >=(headerCount + 1) && firstVisibleItem !=0){
					ll_backto_top.setVisibility(View.VISIBLE);
				} else{
					ll_backto_top.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Pushes a city to the front of the history, which prefs hold as two |-terminated strings,
	 * removes repeats, saves, and shows up to ten earlier cities as tags. With ids 5|3| and city
	 * 3, the string becomes 3|5|3|, the deduplicated list is 3, 5, it is saved as 3|5|, and only 5
	 * is shown.
	 */
	private void setHistoryTag4(String colid_,String cityName_){
		try{
			LogUtils.print("setHistoryTag4:"+colid_+":"+cityName_);
			String name;
			Info regionInfo = getRegionListInfo(colid_);
			// A city missing from the saved region list is not recorded.
			if(regionInfo != null){
				name = regionInfo.getTagTitle();
				LogUtils.print("匹配得到的name是："+name);
			}else{
				return;
			}
			String historyId = sp.getString("history_colid", "");
			String historyName = sp.getString("history_name", "");
			
			colid_ = colid_.trim();
			name = name.trim();
			
			if(colid_ == null || name == null || "".equals(colid_) || "".equals(name)){
				return;
			}
			
			String idS = colid_ + "|";
			String nameS = name + "|";
			
			historyId = idS + historyId;
			historyName = nameS + historyName;
			
			sp.edit().putString("history_colid", historyId).commit();
			sp.edit().putString("history_name", historyName).commit();
			
			//------------------------重新从SharedPreferences里取--------------------------
			String hisId = sp.getString("history_colid", "");
			String hisName = sp.getString("history_name", "");
			
			// The trailing | is dropped before splitting.
			String[] strId = hisId.substring(0, hisId.length()-1).split("\\|");
			String[] strName = hisName.substring(0, hisName.length()-1).split("\\|");
			
			listHisId = new ArrayList<String>();
			listHisName = new ArrayList<String>();
        	
        	for(int i = 0; i < strId.length; i ++){
        		// The first occurrence wins, so a revisited city moves to the front.
        		if(!listHisId.contains(strId[i])){
        			listHisId.add(strId[i]);
        			listHisName.add(strName[i]);
        		}
        	}
        	
        	int countId = listHisId.size();
			int countName = listHisName.size();
			
			String newID = "";
		    String newName = "";
        	
        	for(int i = (countId - 1); i >= 0; i--){
        		newID = listHisId.get(i)+"|"+newID;
        		newName = listHisName.get(i)+"|"+newName;
        	}
        	
        	sp.edit().putString("history_colid", newID).commit();
			sp.edit().putString("history_name", newName).commit();
			
        	newListId = new ArrayList<String>();
			newListName = new ArrayList<String>();
			
			// Index 0 is the city just pushed and is skipped. Eleven or more entries show indices
			// 1 to 10; ten or fewer show all the rest.
			if(countId == countName && countId >= 11){
				for(int i = 1; i < 11;i ++){
					newListId.add(listHisId.get(i).toString());
					newListName.add(listHisName.get(i).toString());
				}
			}else if(countId == countName && countId <= 10){
				for(int i = 1; i < listHisId.size(); i ++){
					newListId.add(listHisId.get(i).toString());
					newListName.add(listHisName.get(i).toString());
				}
			}else{
				ll_homepage_lookhistory.setVisibility(View.GONE);
				return;
			}
			
			tag4_history.setWith(100000);
			
			if(newListId == null || newListId.size() == 0){
				tag4_history.removeAllViews();
				tag4_history.drawTagAgain();
				ll_homepage_lookhistory.setVisibility(View.GONE);
				return;
			}else if(newListName.size() == 0 || newListName.size() < 1){
				tag4_history.removeAllViews();
				tag4_history.drawTagAgain();
				ll_homepage_lookhistory.setVisibility(View.GONE);
				return;
			}else{
				ll_homepage_lookhistory.setVisibility(View.VISIBLE);
				tag4_history.setVisibility(View.VISIBLE);
				
				List<Tag> listTag = new ArrayList<Tag>();
				
				for (int i = 0; i < newListName.size(); i++) {
					Tag tag = new Tag(i, newListName.get(i).toString(), "#f0f0f0", false, true);
					listTag.add(tag);
					tag4_history.setTagList(listTag);
					tag4_history.drawTagAgain();
				}
				tag4_history.drawTagAgain();
				
				// Tag clicks index newListId and newListName by position.
				tag4_history.setOnTagClickListener(new OnTagClickListener() {
					//点击浏览历史标签进入列表
					@Override
					public void onTagClick(Tag tag, int position) {

						//点击浏览历史跳转到列表页时统计
						String clickId = newListId.get(position).toString();
						String clickName = newListName.get(position).toString();
						LogUtils.print("onTagClick:"+clickId+":"+clickName);

						// After logging, a city found in the saved region list becomes the current
						// city: its prefs are rewritten and the callback gets 100000. Any other
						// city opens RegionHomepageActivity.
						mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.home_history),clickName + "_" + clickId,
								context, getString(R.string.home_history_id));
						//如果浏览历史点击后的跳转是本地城市的列表，则切换为目的地，否则跳转到网络列表
						if(arealist.indexOf("\"id\":\"" + clickId +"\"") != -1){
							showAnimat();
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("destination", clickId);		//线上目的地id
							editor.putString(PrefKeys.FID, clickId);					//找游id
							editor.putString("city_name", clickName);		// 城市名称
							editor.putString("city_colid", clickId);			// 城市colid
							editor.putString("yueban_hotcity_colid_", clickId);			// 城市colid
							editor.putInt("qaa_area", 1);
							editor.putInt("qaa_area_dynamic", 1);
							editor.putInt("qaa_area_best", 1);
							editor.putInt("qaa_area_all", 1);
							editor.putInt("choose_code_home", 1);
							editor.putInt("choose_code_pl", 1);
							editor.putInt("choose_code_qaa", 1);
							editor.putInt("choose_code_live", 1);
							editor.putInt("areas_code", 1);	//是否曾经切换过目的地
							editor.commit();	
							callback.setFragment(100000, null);
						} else{
							Intent intent = new Intent(context ,RegionHomepageActivity.class);

							Bundle bundle = new Bundle();
							bundle.putString("cityId", clickId);
							bundle.putString("cityName", clickName);
							intent.putExtra("home", bundle);
							startActivity(intent);
						}
					}
				});
			}
		}catch (Exception e) {
			// Any exception, such as fewer names than ids, clears both history strings and
			// rebuilds the headers.
			e.printStackTrace();
			LogUtils.print("----捕获到异常，清空浏览历史----");
			sp.edit().putString("history_colid", "").commit();
			sp.edit().putString("history_name", "").commit();
			checkDraftsWhileChangeUid();
		}
	}

	/**
	 * Marks the live list for a master read through handleSyn.
	 */
	public void needMasterTrue() {
		handleSyn.sendEmptyMessage(1);
	}

	/**
	 * Flips the item's isBooleanAll flag and redraws all lists.
	 */
	@Override
	public void clickText(int position, List<Info> listInfo) {
		Info info = listInfo.get(position);
		boolean bo = info.isBooleanAll();
		bo = !bo;
		info.setBooleanAll(bo);
		notifyDataChanged();
	}

	/**
	 * True only for a signed-in user with email status 1. Otherwise it opens the login or
	 * activation screen and returns false.
	 */
	@Override
	public boolean checkUid() {

		getUid(sp);

		if (uid == null || "".equals(uid)) {

			Intent intentLogin = new Intent(context,
					LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
			return false;

		} else {
			activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
			if ("1".equals(activate_email)) {
				

				return true;

			} else {
				Intent intent = new Intent(context, ActivateEmail.class);
				startActivity(intent);
				return false;

			}
		}

	}

	/**
	 * Notifies whichever tab adapters exist.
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
	 * Like toggle for a live row; liking your own live only shows a toast. A per-tab, per-position
	 * flag in spLiveZan blocks a second tap while a request is in flight. The item flips at once
	 * (is_zan 0 and zan 12 become 1 and 13), then a worker asks the server and either aligns the
	 * item with the reply or undoes the flip and posts 2.
	 */
	@Override
	public void clickZan(final int position, View v, final List<Info> listInfo) {

		final Info info = listInfo.get(position);
		LogUtils.print("result2 clickzan = id=" + info.getId());
		if (checkNetwork(context)) {
			if (uid.equals(info.getUid())) {
				Toast.makeText(context, getString(R.string.no_zan_yourself), Toast.LENGTH_SHORT).show();
			} else {
				boolean isZan = true;
				if (type_Scroll != null) {
					switch (type_Scroll.getType()) {
					case 0:
						int zan_new = spLiveZan.getInt(Config.LIVENEW
								+ "" + position, 0);
						if (zan_new == 1) {
							isZan = false;
						}
						LogUtils.print("result2 LIVENEW =" + isZan);
						break;
					case 1:
						int zan_week = spLiveZan.getInt(Config.LIVEWEEK
								+ "" + position, 0);
						if (zan_week == 1) {
							isZan = false;
						}
						LogUtils.print("result2 LIVEWEEK =" + isZan);
						break;
					case 2:
						int zan_lately = spLiveZan.getInt(Config.LIVELATELY
								+ "" + position, 0);
						if (zan_lately == 1) {
							isZan = false;
						}
						LogUtils.print("result2 LIVELATELY =" + isZan);
						break;
					default:
						break;
					}
				} else {
					int zan_new = spLiveZan.getInt(Config.LIVENEW
							+ "" + position, 0);
					if (zan_new == 1) {
						isZan = false;
					}
					LogUtils.print("result22 LIVENEW =" + isZan);
				}

				if (isZan) {
					liveIdInDetail = info.getId() + "";
					handleSynDetail.sendEmptyMessage(1);

					// A zan that is not a number leaves the count unchanged; only the flag flips.
					String is_zan = info.getIsZan();
					String zan = info.getZan();
					if ("0".equals(is_zan)) {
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

					sp.edit().putBoolean("live_have_hint", false).commit();

					notifyDataChanged();

					// Sets the in-flight flag before the request. The worker clears it as soon as
					// the reply arrives.
					forZanLimit("zan_start", position);

					new Thread(new Runnable() {

						@Override
						public void run() {

							String result = fanApi.zanLive(info.getId()
									+ "", uid);

							forZanLimit("zan_finish", position);

							handleSyn.sendEmptyMessage(1);

							Info infoSuccess = juneParse
									.parseLiveListZan(result);
							if ("1".equals(infoSuccess.getStatus())) {

								// On status 1, msgAdminInfo 0 means not liked and anything else
								// means liked. The item changes only when it disagrees with the
								// reply.
								if ("0".equals(infoSuccess.getMsgAdminInfo())) {
									String is_zan = info.getIsZan();
									if (!"0".equals(is_zan)) {
										info.setIsZan("0");
										try {
											info.setZan((Integer.valueOf(info
													.getZan()) - 1) + "");
										} catch (Exception e) {
										}
									}
								} else {
									String is_zan = info.getIsZan();
									if (!"1".equals(is_zan)) {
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
								// On failure, flipping again undoes the local change.
								String is_zan = info.getIsZan();
								String zan = info.getZan();
								if ("0".equals(is_zan)) {
									info.setIsZan("1");
									try {
										info.setZan((Integer.valueOf(zan) + 1)
												+ "");
									} catch (Exception e) {
									}
								} else {
									info.setIsZan("0");
									try {
										info.setZan((Integer.valueOf(zan) - 1)
												+ "");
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

	@Override
	public void clickCollect(int position, View v, List<Info> listInfo) {
		final Info info = listInfo.get(position);

		if (checkNetwork(context)) {
			String is_fav = info.getIsFav();
			liveIdInDetail = info.getId() + "";
			handleSynDetail.sendEmptyMessage(1);
			if ("0".equals(is_fav)) {
				info.setIsFav("1");
			} else {
				info.setIsFav("0");
			}
			notifyDataChanged();
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = fanApi
							.collectLive(info.getId() + "", uid, "live");
					handleSyn.sendEmptyMessage(1);
					Info infoSuccess = juneParse.parseSimpleZan(result);
					if ("1".equals(infoSuccess.getStatus())) {
						if ("1".equals(infoSuccess.getZan())) {
							String is_fav = info.getIsFav();
							if (!"1".equals(is_fav)) {
								info.setIsFav("1");
							}
						} else {
							String is_fav = info.getIsFav();
							if ("1".equals(is_fav)) {
								info.setIsFav("0");
							}
						}
						mHandler.sendEmptyMessage(201);
					} else {
						String is_fav = info.getIsFav();
						if ("0".equals(is_fav)) {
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
	 * 标记赞请求是否进行中，防止重复点赞
	 */
	private void forZanLimit(String zan_start, int position) {
		// zan_start writes 1 and zan_finish writes 0, under the selected tab's prefix plus the
		// position; clickZan treats 1 as a request in progress. The flags are per row index, and
		// onCreate and refresh clear them all.
		if (type_Scroll != null) {
			switch (type_Scroll.getType()) {
			case 0:
				if ("zan_start".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + "" + position, 1)
							.commit();
				} else if ("zan_finish".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + "" + position, 0).commit();
				} else if ("".equals(zan_start)) {

				}
				break;
			case 1:
				if ("zan_start".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + "" + position, 1)
							.commit();
				} else if ("zan_finish".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + "" + position, 0).commit();
				} else if ("".equals(zan_start)) {

				}
				break;
			case 2:
				if ("zan_start".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + "" + position, 1)
							.commit();
				} else if ("zan_finish".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + "" + position, 0)
							.commit();
				} else if ("".equals(zan_start)) {

				}
				break;
			default:
				break;
			}
		} else {
			if ("zan_start".equals(zan_start)) {
				spLiveZan.edit().putInt(Config.LIVENEW + "" + position, 1)
						.commit();
			} else if ("zan_finish".equals(zan_start)) {
				spLiveZan.edit().putInt(Config.LIVENEW + "" + position, 0)
						.commit();
			} else if ("".equals(zan_start)) {

			}
		}
	}

	// 获取数据
	private String getData(int page, String sort, String col_id,
			boolean needMaster) {
		// Page request for a tab, with the fixed region filter and an empty extra argument.
		String result = fanApi.getLiveListByFilter(page, sort, col_id, region, uid,
				"", needMaster);
		return result;
	};

	/**
	 * 初始化内容
	 */
	private void initStuff() {
		// Derives the per-tab cache files and keys from the city id in prefs, so it must run again
		// whenever the city changes.
		colid_ = sp.getString("city_colid", "");
		// 定义文件名
		fileNew = mDetailCache.getCacheFile(colid_, "homelive", "new");
		fileWeek = mDetailCache.getCacheFile(colid_, "homelive", "week");
		fileLately = mDetailCache.getCacheFile(colid_, "homelive",
				"hot");
		// 定义key
		key_new = "homelive_" + colid_ + "new";
		key_week = "homelive_" + colid_ + "week";
		key_lately = "homelive_" + colid_ + "hot";
		
		getUid(sp);
	}

	/**
	 * 初始化底部控件
	 */
	private void initBottom() {
		// Both tab bars share listType and use this fragment as listener; onButtonClick tells them
		// apart by id.
		top_btn = (LinearLayout) v.findViewById(R.id.new_pl_list_stop);
		type_Top = (TypeView) v.findViewById(R.id.new_pl_list_btn);
		type_Top.setData(listType);
		type_Top.setOnButtonClickListener(this);

		header_btn = LayoutInflater.from(context).inflate(R.layout.homelive_header_btn, null);
		type_Scroll = (TypeView) header_btn.findViewById(R.id.live_header_btn);
		type_Scroll.setData(listType);
		type_Scroll.setOnButtonClickListener(this);

	}

	/**
	 * 从网络获得最新数据
	 */
	private void getNewData() {
		// Fetches page pageNew of the new tab on a worker thread, with up to three attempts.
		// Failure lowers the page and posts 0; success posts 200, preceded by 700 when the page is
		// empty, and caches page 1. If page 3 fails it drops to 2, so the next load-more asks for
		// 3 again.
		if (checkNetwork(context)) {
			new Thread() {
				public void run() {
					if (pageNew < 1) {
						pageNew = 1;
					}
					String result = "";
					Long startTime = System.currentTimeMillis();
					needMaster = mFanSynchronizationWriteCache
							.needMasterWhileRefresh("liveregion" + region
									+ "colid_" + colid_);
					for (int i = 0; i < 3; i++) {
						if ("".equals(result) || null == result) {
							result = getData(pageNew, "new", colid_,
									needMaster);
						}
					}

					// Clears the live-list sync mark once the reply is in, whether or not it is
					// usable.
					handleSyn.sendEmptyMessage(0);

					if ("".equals(result) || result == null) {
						pageNew = pageNew - 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
						return;
					}

					infoListNew = new FanParse(context).getLiveData(result,
							new ArticleHtmlUtil(context), mFanEmojiUtil);
					if ("1".equals(infoListNew.getStatus())) {

						if (!HomepageNewFragment.this.isAdded()) {
							LogUtils.print("Fragment is not added");
							return;
						}

						String city = "国家主页此刻列表：" + cityName;
						mFanLogUtil.sendTime(
								startTime,
								getString(R.string.home_livelist_load_time),
								getString(R.string.home_livelist_load_time_id),
								city);

						if (infoListNew.getListInfo() != null
								&& infoListNew.getListInfo().size() != 0) {

							mHandler.sendEmptyMessage(200);
						} else {
							mHandler.sendEmptyMessage(700);

							mHandler.sendEmptyMessage(200);

						}

						condition = true;

						// Only page 1 is written to the tab cache, so a cached tab always opens at
						// its first page.
						if (infoListNew != null
								&& "1".equals(infoListNew.getStatus())
								&& pageNew == 1) {
							// 若请求成功，开始缓存数据
							textCache(result, key_new, fileNew, "new");
							LogUtils.print("已缓存最新分类......");
						}
					} else {
						pageNew = pageNew - 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				};
			}.start();
		} else {
			// Offline: undo the page step, reopen the gate, and post both the failure toast and
			// the network toast.
			pageNew = pageNew - 1;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}

	}

	/**
	 * 从缓存中获取数据
	 */
	private void getNewCache() {

		// A cached first page is parsed on a worker thread and shown through 200; without a cache
		// file it fetches page 1.
		if (fileNew.exists()) {
			new Thread() {
				public void run() {
					String name = fileNew.getName();
					LogUtils.print("已得到缓存最新分类......:" + name);
					String resulte = mDetailCache.readFile(fileNew);
					resulte = mEncryptCache.desCbcDecrypt("20141230", resulte);
					infoListNew = new FanParse(context).getLiveData(resulte,
							new ArticleHtmlUtil(context), mFanEmojiUtil);
					mHandler.sendEmptyMessage(200);
				};
			}.start();
		} else {
			pageNew = 1;
			getNewData();
		}
	}

	/**
	 * Same flow as getNewData for the week tab, but without a master read and without the sync
	 * message.
	 */
	private void getWeekData() {
		if (checkNetwork(context)) {

			new Thread() {
				@Override
				public void run() {
					if (pageWeek < 1) {
						pageWeek = 1;
					}
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(result) || null == result) {
							result = getData(pageWeek, "week", colid_, false);
						}
					}

					if ("".equals(result)) {
						pageWeek--;
						condition = true;
						mHandler.sendEmptyMessage(0);
					} else {
						infoListWeek = new FanParse(context).getLiveData(result,
								new ArticleHtmlUtil(context),mFanEmojiUtil);
						if ("1".equals(infoListWeek.getStatus())) {
							if (infoListWeek.getListInfo() != null
									&& infoListWeek.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(300);// 文章列表解析成功
							} else {
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(300);
							}
							condition = true;
							if (infoListWeek != null
									&& "1".equals(infoListWeek.getStatus())) {
								if (pageWeek == 1) {
									textCache(result, key_week,
											fileWeek, "week");
									LogUtils.print("已缓存一周分类......");

								}
							}
						} else {
							pageWeek--;
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					}
				}
			}.start();

		} else {
			pageWeek--;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}

	}

	/**
	 * Cache reader for the week tab, working like getNewCache.
	 */
	private void getWeekCache() {
		if (fileWeek.exists()) {
			new Thread() {
				@Override
				public void run() {
					String name = fileWeek.getName();
					LogUtils.print("已得到缓存一周分类......:" + name);
					String str = mDetailCache
							.readFile(fileWeek);
					str = mEncryptCache.desCbcDecrypt("20141230", str);

					infoListWeek = new FanParse(context).getLiveData(str,
							new ArticleHtmlUtil(context),mFanEmojiUtil);
					mHandler.sendEmptyMessage(300);// 文章列表解析成功
				}
			}.start();
		} else {
			pageWeek = 1;
			getWeekData();
		}
	}

	/**
	 * Same flow as getWeekData, for the hot tab.
	 */
	private void getLatelyData() {
		if (checkNetwork(context)) {

			new Thread() {
				@Override
				public void run() {
					if (pageLately < 1) {
						pageLately = 1;
					}
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(result) || null == result) {
							result = getData(pageLately, "hot",
									colid_, false);
						}
					}

					if ("".equals(result)) {
						pageLately--;
						condition = true;
						mHandler.sendEmptyMessage(0);
					} else {
						infoListLately = new FanParse(context)
								.getLiveData(result, new ArticleHtmlUtil(context),mFanEmojiUtil);
						if ("1".equals(infoListLately.getStatus())) {
							if (infoListLately.getListInfo() != null
									&& infoListLately.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(400);// 文章列表解析成功
							} else {
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(400);
							}
							// As in the week load, condition is also set back to true after a
							// successful parse, so the next page can be asked for without waiting
							// for the list to be built.
							condition = true;
						} else {
							pageLately--;
							condition = true;
							mHandler.sendEmptyMessage(0);

						}

						if (infoListLately != null
								&& "1".equals(infoListLately.getStatus())) {
							if (pageLately == 1) {
								textCache(result, key_lately,
										fileLately, "hot");
								LogUtils.print("已缓存近期分类......");

							}
						}
					}
				}
			}.start();

		} else {
			pageLately--;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}

	}

	// 从本地获取最近
	private void getLatelyCache() {

		// Cache reader for the hot tab, working like getNewCache.
		if (fileLately.exists()) {
			new Thread() {
				@Override
				public void run() {
					String name = fileLately.getName();
					LogUtils.print("已得到缓存近期分类......:" + name);
					String str = mDetailCache
							.readFile(fileLately);
					str = mEncryptCache.desCbcDecrypt("20141230", str);

					infoListLately = new FanParse(context).getLiveData(str,
							new ArticleHtmlUtil(context),mFanEmojiUtil);
					mHandler.sendEmptyMessage(400);// 文章列表解析成功
				}
			}.start();
		} else {
			pageLately = 1;
			getLatelyData();
		}
	}

	/**
	 * Builds or extends the new tab's list on the main thread. No items on a later page only stops
	 * the spinner and disables load-more, no items on page 1 shows the empty adapter, a later page
	 * appends to the existing adapter, and anything else builds a new adapter. Load-more stays on
	 * only while the adapter holds at least 30 rows in total, so 30 plus 5 keeps it on and one
	 * page of 12 turns it off.
	 */
	private void setNewList(int code) {

		if (infoListNew != null && infoListNew.getListInfo() != null
				|| pageNew != 1) {
			if (infoListNew.getListInfo() == null && pageNew != 1) {
				mHandler.sendEmptyMessage(600);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else if ((infoListNew.getListInfo() == null) && pageNew == 1) {
				// Empty adapter type 1 belongs to the new tab; the week and hot tabs use 2 and 3.
				lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
				mHandler.sendEmptyMessage(600);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else {

				if ((listNew != null && adapterNewList != null)
						&& pageNew != 1) {
					if (infoListNew.getListInfo().size() != 0) {
						listNew.addAll(infoListNew.getListInfo());
						adapterNewList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
						if (adapterNewList.getCount() >= 30) {
							swipeRefreshLayout_saila
									.canBeLoadingMore(true);
						} else {
							swipeRefreshLayout_saila
									.canBeLoadingMore(false);
						}
					}
				} else {

					listNew = (ArrayList<Info>) infoListNew.getListInfo();

					sp.edit().putInt("codeWhere", 11).commit();
					sp.edit().putString("live_type", "home_new").commit();

					adapterNewList = new PlNewLiveListAdapter(context,
							 listNew, db,
							this, null, 0);

					lv_nf_.setAdapter(adapterNewList);
					if (adapterNewList.getCount() >= 30) {
						swipeRefreshLayout_saila
								.canBeLoadingMore(true);
					} else {
						swipeRefreshLayout_saila
								.canBeLoadingMore(false);
					}

					if (!firstTime) {
						type_Scroll.setVisibility(View.VISIBLE);
						type_Scroll.setData(listType);
						type_Scroll.setType(0);
						type_Top.setType(0);
						type_Scroll
								.setOnButtonClickListener(this);
						type_Scroll.setClickable(true);

					} else {
						firstTime = false;
					}

					// code 1 scrolls to the tab bar, which is the last header; code 0 scrolls to
					// the top.
					if (code == 1) {
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {
						lv_nf_.setSelection(0);
					}
				}
				initBtnAgain(0);
				mHandler.sendEmptyMessage(600);

			}
		} else {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
			mHandler.sendEmptyMessage(600);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
		}
	}

	/**
	 * Same as setNewList for the week tab, except that a first page with no items reaches the
	 * empty adapter through the final branch and live_type is not written.
	 */
	private void setWeekList(int code) {
		if (infoListWeek != null && infoListWeek.getListInfo() != null
				|| pageWeek != 1) {
			if (infoListWeek.getListInfo() == null && pageWeek != 1) {
				mHandler.sendEmptyMessage(600);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else {

				if ((listWeek != null && adapterWeekList != null)
						&& pageWeek != 1) {
					if (infoListWeek.getListInfo().size() != 0) {
						listWeek.addAll(infoListWeek.getListInfo());
						adapterWeekList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
						if (adapterWeekList.getCount() >= 30) {
							swipeRefreshLayout_saila
									.canBeLoadingMore(true);
						} else {
							swipeRefreshLayout_saila
									.canBeLoadingMore(false);
						}

					}
				} else {
					listWeek = (ArrayList<Info>) infoListWeek.getListInfo();

					sp.edit().putInt("codeWhere", 11).commit();
					adapterWeekList = new PlNewLiveListAdapter(context,
							 listWeek, db,
							this, null, 0);

					lv_nf_.setAdapter(adapterWeekList);
					if (adapterWeekList.getCount() >= 30) {
						swipeRefreshLayout_saila
								.canBeLoadingMore(true);
					} else {
						swipeRefreshLayout_saila
								.canBeLoadingMore(false);
					}

					type_Scroll.setVisibility(View.VISIBLE);
					type_Scroll.setData(listType);
					type_Scroll.setType(1);
					type_Top.setType(1);
					type_Scroll
							.setOnButtonClickListener(HomepageNewFragment.this);
					type_Scroll.setClickable(true);

					if (code == 1) {
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {
						lv_nf_.setSelection(0);
					}

				}
				initBtnAgain(1);
				mHandler.sendEmptyMessage(600);

			}

		} else {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 2));
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
			mHandler.sendEmptyMessage(600);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
		}
	}

	/**
	 * Same as setNewList for the hot tab, writing live_type home_lately.
	 */
	private void setLatelyList(int code) {

		if (infoListLately != null && infoListLately.getListInfo() != null
				|| pageLately != 1) {
			if (infoListLately.getListInfo() == null && pageLately != 1) {
				mHandler.sendEmptyMessage(600);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else {
				if ((listLately != null && adapterLatelyList != null)
						&& pageLately != 1) {
					if (infoListLately.getListInfo().size() != 0) {
						listLately.addAll(infoListLately.getListInfo());
						adapterLatelyList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
						if (adapterLatelyList.getCount() >= 30) {
							swipeRefreshLayout_saila
									.canBeLoadingMore(true);
						} else {
							swipeRefreshLayout_saila
									.canBeLoadingMore(false);
						}
					}
				} else {

					listLately = (ArrayList<Info>) infoListLately.getListInfo();
					sp.edit().putInt("codeWhere", 11).commit();
					sp.edit().putString("live_type", "home_lately").commit();
					adapterLatelyList = new PlNewLiveListAdapter(context,
							listLately, db,
							this, null, 0);
					lv_nf_.setAdapter(adapterLatelyList);
					if (adapterLatelyList.getCount() >= 30) {
						swipeRefreshLayout_saila
								.canBeLoadingMore(true);
					} else {
						swipeRefreshLayout_saila
								.canBeLoadingMore(false);
					}

					type_Scroll.setVisibility(View.VISIBLE);
					type_Scroll.setData(listType);
					type_Scroll.setType(2);
					type_Top.setType(2);

					type_Scroll
							.setOnButtonClickListener(HomepageNewFragment.this);
					type_Scroll.setClickable(true);
					if (code == 1) {
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {
						lv_nf_.setSelection(0);
					}

				}
				initBtnAgain(2);
				mHandler.sendEmptyMessage(600);

			}

		} else {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 3));
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
			mHandler.sendEmptyMessage(600);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
		}

	}

	/**
	 * Selects the same tab in both bars and redraws the lists.
	 */
	private void initBtnAgain(int select) {
		// 主体
		type_Scroll.setVisibility(View.VISIBLE);

		type_Scroll.setData(listType);

		type_Scroll.setType(select);
		type_Scroll.setOnButtonClickListener(this);
		type_Scroll.setClickable(true);

		// 顶部
		type_Top.setData(listType);

		type_Top.setType(select);

		notifyDataChanged();

	}

	/**
	 * Shows a tab. With no adapter yet, it starts the spinner, resets the page, and uses the cache
	 * when its timestamp in seconds is within ChangTime.DAYOFMILLISECOND, otherwise the network.
	 * With an adapter, it reattaches it and restores the saved position, never above the tab bar:
	 * with nine headers a saved 5 becomes 8 and a saved 20 stays 20.
	 */
	private void doWitch(int position) {
		long currenTime = System.currentTimeMillis() / 1000;

		switch (position) {
		case 0:
			if (null == adapterNewList) {
				mHandler.sendEmptyMessage(601);

				pageNew = 1;

				cacheTimeNew = sp.getLong(key_new, 0);
				if (currenTime - cacheTimeNew < ChangTime.DAYOFMILLISECOND) {
					getNewCache();// cache
				} else {
					getNewData();
				}

			} else {
				lv_nf_.setAdapter(adapterNewList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionNew <= count - 1) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionNew);
				}
			}
			break;
		case 1:
			if (null == adapterWeekList) {
				mHandler.sendEmptyMessage(601);

				pageWeek = 1;
				cacheTimeWeek = sp.getLong(key_week, 0);
				if (currenTime - cacheTimeWeek < ChangTime.DAYOFMILLISECOND) {
					getWeekCache();
				} else {
					getWeekData();
				}
			} else {
				lv_nf_.setAdapter(adapterWeekList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionWeek <= count - 1) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionWeek);
				}

			}
			break;
		case 2:
			if (null == adapterLatelyList) {
				mHandler.sendEmptyMessage(601);

				pageLately = 1;

				cacheTimeLately = sp.getLong(key_lately, 0);

				if (currenTime - cacheTimeLately < ChangTime.DAYOFMILLISECOND) {
					getLatelyCache();
				} else {
					getLatelyData();
				}

			} else {
				lv_nf_.setAdapter(adapterLatelyList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionLately <= count - 1) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionLately);
				}

			}
			break;

		default:

			break;
		}

	}

	/**
	 * Load-more. It requests the next page of the selected tab only when the gate is open, that
	 * tab's switch is on, and the last visible position, which counts header rows, has reached the
	 * list size.
	 */
	private void addMoreData() {

		if (condition) {
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.home_livelist_load), "", context,
					getString(R.string.home_livelist_load_id));

			int lastposition = lv_nf_.getLastVisiblePosition();
			switch (type_Scroll.getType()) {
			case 0:
				if (newBool) {
					if ((null != adapterNewList && null != listNew)
							&& lastposition >= listNew.size()) {
						// The gate closes before the request, so scroll events that arrive before
						// the reply do not ask for another page.
						condition = false;
						pageNew++;
						getNewData();
					}
				}

				break;
			case 1:
				if (weekBool) {
					if ((null != adapterWeekList && null != listWeek)
							&& lastposition >= listWeek.size()) {
						condition = false;
						pageWeek++;
						getWeekData();
					}
				}

				break;
			case 2:
				if (latelyBool) {
					if ((null != adapterLatelyList && null != listLately)
							&& (lastposition >= listLately
									.size())) {
						condition = false;
						pageLately++;
						getLatelyData();

					}
				}

				break;

			default:
				break;
			}
		}

	}
	
	
	/**
	 * Handles either tab bar. It saves the scroll position of the tab being left, selects the new
	 * tab in both bars, and shows it; the in-list bar also shows the floating bar.
	 */
	@Override
	public void onButtonClick(AdapterView<?> arg0, View view, int position, long id) {
		// Reopened here so that a page request still running for the old tab cannot block loading
		// the new one.
		condition=true;
		switch (arg0.getId()) {
		case R.id.live_header_btn:
			getFirstAble(type_Top.getType());
			top_btn.setVisibility(View.VISIBLE);
			type_Top.setType(position);
			type_Scroll.setType(position);
			doWitch(position);
			LogUtils.print("滚动---type_Scroll  type_Top.gettype--->"+type_Scroll.getType()+",  "+type_Top.getType());
			break;
		case R.id.new_pl_list_btn:
			getFirstAble(type_Scroll.getType());
			type_Scroll.setType(position);
			type_Top.setType(position);
			doWitch(position);
			LogUtils.print("悬浮---type_Scroll  type_Top.gettype--->"+type_Scroll.getType()+",  "+type_Top.getType());
		default:
			break;
		}
	}

	/**
	 * Saves the first visible position for the given tab when its adapter exists and the position
	 * is above 1. Otherwise it saves the tab bar's position, the header count minus one.
	 */
	private void getFirstAble(int position) {
		int p=lv_nf_.getFirstVisiblePosition();
		int headerViewCount=lv_nf_.getHeaderViewsCount();
		switch (position) {
		case 0:
			if (adapterNewList!=null&&p>1) {
				positionNew=p;
			}else {
				positionNew=headerViewCount-1;
			}
			break;
		case 1:
			if (adapterWeekList!=null&&p>1) {
				positionWeek=p;
			}else {
				positionWeek=headerViewCount-1;
			}
			break;
		case 2:
			if (adapterLatelyList!=null&&p>1) {
				positionLately=p;
			}else {
				positionLately=headerViewCount-1;
			}
		default:
			break;
		}
		
	}

	/**
	 * 缓存内容
	 * */
	private void textCache(final String resulte,final String key,final File file,final String sort) {
		// On a worker thread: encrypts the reply, deletes the old file, and saves it under the
		// city id, homelive and sort. It then stores the time in seconds under key for doWitch.
		new Thread() {
			public void run() {
				// 缓存
				String result=resulte;
				result=mEncryptCache.desCbcEncrypt("20141230", result);
				ArticleHtmlUtil.deleteRecursive(file);
				mDetailCache.saveFile(result, colid_,"homelive", sort);
				sp.edit().putLong(key,System.currentTimeMillis() / 1000L).commit();// 当前时间
			};
		}.start();
	}

	/**
	 * Result code 10011 with data adds the shared live. Request code 1 writes the payload's tag
	 * and region ids back to prefs. Request code 2015 replaces the row at the returned position in
	 * the selected tab, ignoring a bad position or a missing list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.print("HomepageNewFragment onActivityResult resultCode："+resultCode);
		if (data!=null&&resultCode==10011) {
			// 分享此刻跳转过来的
			LogUtils.print("HomepageNewFragment onActivityResult 分享此刻......");
			Info cInfo = (Info)data.getSerializableExtra("live");
			addLiveList(cInfo);
		} else if (requestCode == 1) {
			cInfoList = new ArrayList<Info>();
			if (infoNew != null) {
				cInfoList = infoNew.getcInfoList();
				if (cInfoList != null) {
					tagid_1 = cInfoList.get(0).getTagId();
					tagid_ = tagid_1;
					colid_ = cInfoList.get(0).getRegionId();
					sp.edit().putString(PrefKeys.FID, colid_).commit();
					sp.edit().putString("city_tagid", tagid_1).commit();
					sp.edit().putString("qaa_id", tagid_1).commit();
					sp.edit().putString("city_colid", colid_).commit();
				}
			}
		}else if (data != null && requestCode == 2015) {
			// 用返回的条目替换当前列表中的对应项
			Info info = (Info) data.getSerializableExtra("info");
			if(info != null){
				int position = info.getPosition_();
				if(type_Scroll != null){
					switch (type_Scroll.getType()) {
					case 0:
						try {
							listNew.set(position, info);
						} catch (Exception e) {}
						break;
					case 1:
						try {
							listWeek.set(position, info);
						} catch (Exception e) {}
						break;
					case 2:
						try {
							listLately.set(position, info);
						} catch (Exception e) {}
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
	 * Stores the new live as a draft in tb_live for uid. It then adds the newest stored draft,
	 * marked with code 1, or the given info if none is stored, to the publishing list and posts
	 * 500.
	 */
	public void addLiveList(Info info){
		if(info!=null){
				//初始化集合
			if(listAddLive==null){
				listAddLive = new ArrayList<Info>();
			}
			info.setUid(uid);
			FanDBOperator.insertLiveDraft(db, info,"tb_live");//加入到数据库，以便显示
			if(uid != null || !"".equals(uid) ){
				//加入到列表
				List<Info> list =FanDBOperator.getLiveDrafts(db, "tb_live", uid);
				if(list.size()>0){
					Info infoS = list.get(0);
					infoS.setCode(1);
					listAddLive.add(infoS);
				}else{
					listAddLive.add(info);
				}
				mHandler.sendEmptyMessage(500);
			}
		}
	}
	/**
	 * Publishing finished. The entry leaves the list, its draft row is deleted when its id is not
	 * 0, the live list is marked for a master read, and the new tab is fetched and selected in
	 * both bars.
	 */
	@Override
	public void onSuccess(Info info) {
		// 数据发布完成
		listAddLive.remove(info);
		adapterAddLive.notifyDataSetChanged();
		if(info.getId() != 0){
			FanDBOperator.deleteLiveDraft(db, info.getId()+"");// 删除本地
		}
		handleSyn.sendEmptyMessage(1);
		getNewData();
		getFirstAble(type_Top.getType());
		top_btn.setVisibility(View.VISIBLE);
		type_Top.setType(0);
		type_Scroll.setType(0);
		doWitch(0);
	}

	/**
	 * Asks for confirmation. The left button removes the entry and deletes its draft when its id
	 * is not 0; the right button only closes the dialog.
	 */
	@Override
	public void onDelete(final Info info) {
		if(twoDialog == null){
			twoDialog = new TwoButtonDialog(context);
			twoDialog.setHintText("是否取消发布？");
			twoDialog.setLeftTextPlain("确定");
			twoDialog.setRightTextPlain("取消");
		}
		twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
			@Override
			public void rightBtnClick(View v) {
				if(twoDialog != null){
					twoDialog.dismiss();
				}
			}
			@Override
			public void leftBtnClick(View v) {
				// 点击――删除	
				listAddLive.remove(info);
				adapterAddLive.notifyDataSetChanged();
				if(info.getId()!=0){
					FanDBOperator.deleteLiveDraft(db,info.getId()+"");// 删除本地
				}
				if(twoDialog != null){
					twoDialog.dismiss();
				}
			}
		});
		twoDialog.show();
	}

	/**
	 * Scrolls to the top so the publishing header is visible, attaches the adapter the first time,
	 * and sends the last entry. The exception an empty list throws is ignored.
	 */
	private void addLive() {
		try {
			lv_nf_.setSelection(0);
		} catch (Exception e) {}
		if(adapterAddLive==null){
			adapterAddLive = new MAddLiveAdapter(context, listAddLive, this);
			listViewAddLive.setAdapter(adapterAddLive);
		}
		adapterAddLive.notifyDataSetChanged();
		try {
			adapterAddLive.sendPic(listAddLive.get(listAddLive.size()-1));
		} catch (Exception e) {}
	}
	/**
	 * Hides the tapped hint view and sets live_have_hint to false.
	 */
	@Override
	public void clickZanHint(View v) {
		v.setVisibility(View.GONE);
		sp.edit().putBoolean("live_have_hint", false).commit();
	}
	/**
	 * Shows the loading overlay with three fresh frame animations. Its touch listener returns
	 * true, so taps never reach the views beneath it.
	 */
	private void showAnimat(){
		region_animat=(RelativeLayout) v.findViewById(R.id.home_animat);
		ImageView img1=(ImageView) v.findViewById(R.id.imageView1);
		ImageView img2=(ImageView) v.findViewById(R.id.imageView2);
		ImageView img3=(ImageView) v.findViewById(R.id.imageView3);
		region_animat.setVisibility(View.VISIBLE);
		region_animat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		frameAnim=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		frameAnim1=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		frameAnim2=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}
	
	/**
	 * Stops the animations only while the overlay is visible, so calling it before showAnimat, or
	 * twice, does nothing.
	 */
	private void stopAnimat(){
		if(region_animat!=null&&region_animat.getVisibility()==View.VISIBLE){
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			region_animat.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Parses the saved region list on each call and returns the first city, from any group after
	 * index 0, whose region id equals colid ignoring case. Empty prefs, no match or any exception
	 * give null.
	 */
	private Info getRegionListInfo(String colid){
		Info infoLlist = new Info();
		String result = spAreas.getString("arealist", "");
		List<Info> infoRegionList = new ArrayList<Info>();
		List<Info> infoFcList = new ArrayList<Info>();
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		if(fanParse == null){
			fanParse = new FanParse(context);
		}
		infoRegionList = fanParse.parseAreaAndCity2(result);
		if (infoRegionList == null || infoRegionList.size() == 0) {
			return null;
		}
		try {
			for(int i=1;i<infoRegionList.size();i++){
				infoFcList = infoRegionList.get(i).getListInfo();
				if(infoFcList == null || infoFcList.size() <= 0){
					continue;
				}
				for(int j=0;j<infoFcList.size();j++){
					if(colid.equalsIgnoreCase(infoFcList.get(j).getRegionId())){
						infoLlist = infoFcList.get(j);
						return infoLlist;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * First run after one second, then every ten seconds, on the timer's own thread, which only
	 * posts to mHandler.
	 */
	private void setTimerTask() {
		mDataTimer.schedule(new TimerTask() {
			public void run() {
				mHandler.sendEmptyMessage(9999);
			}
		}, (long) (1000), (long) (10000)); 
	}
	
	/**
	 * 判断是否显示发布提醒，并设置提醒文字。
	 * @param LocationCountryName
	 * @return
	 */
	private Boolean showRemindPublishLive(String LocationCountryName){
		// True only in location mode 2, with a non-empty country name, and at least
		// ChangTime.DAYOFMILLISECOND times 3000 ms after the reminder was last closed. The text is
		// set whenever the name is present, even when the time check then returns false.
		LogUtils.print("showRemindPublishLive--->"+LocationCountryName);
		if(sp.getInt("locationservices_incn",0) != 2){
			LogUtils.print("在国内，不显示。。。");
			return false;
		}else if(TextUtils.isEmpty(LocationCountryName)){
			LogUtils.print("定位得到的国家名为空，不显示。。。");
			return false;
		}else {
			tv_remind_publish_text.setText("现在分享" + LocationCountryName + "的新鲜事，即可获得当地认证勋章");
			Long nowTime = System.currentTimeMillis();
			if(nowTime - sp.getLong(Config.TIME_REMIND_PUBLISH_LIVE_DELETE, 0L) >= ChangTime.DAYOFMILLISECOND * 1000L * 3L){
				LogUtils.print("满足所有条件，显示。。。");
				return true;
			}
			else{
				LogUtils.print("还在限制时间内，不显示。。。");
				return false;
			}
		}
	}

	/**
	 * Shows a bubble below a navigation cell. The screen is split into eighths, so at 1080 pixels
	 * each is 135. position % 4 picks the column, 1 to 3 from left to right and 0 for the fourth,
	 * so position 6 aims the arrow at 405 with the left edge at dp2px(20) plus 270. A popup that
	 * would come within 20 times the density of the right edge is moved left.
	 */
	private void showLiveChangeName(int line, int position, final String str) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		int nowtop = 0;
		int[] location = {1,2};
		BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.bubble_popup, null);
		bubbleLayout.setVisibility(View.VISIBLE);
		int phoneWid = sp.getInt("phoneWidth", 0); // 屏幕宽度
		Float phoneDensirty = sp.getFloat("phoneDensity", 0); // 屏幕密度
		float perWid = phoneWid / 8;
		TextView tv_descrop = (TextView) bubbleLayout.findViewById(R.id.tv_medal_descrip);
		tv_descrop.setEllipsize(TextUtils.TruncateAt.END);
		tv_descrop.setText(str);
		LogUtils.print("showLiveChangeName--->haveBanner"+haveBanner);
		// Vertical offset: the banner height when there is a banner, plus 90 dp when history is
		// shown or 45 dp when not, plus 108 dp for row 1 or 191 dp for row 2.
		if(haveBanner){
			if(newListId!=null&&newListId.size()>=1){
				nowtop = vlpBanner.height + HomepageUtil.dp2px(90);
			}else {
				nowtop = vlpBanner.height + HomepageUtil.dp2px(45);
			}
		}else {
			if(newListId!=null&&newListId.size()>=1){
				nowtop = HomepageUtil.dp2px(90);
			}else {
				nowtop = HomepageUtil.dp2px(45);
			}
		}
		LogUtils.print("showLiveChangeName--->line"+line);
		if(line == 1){
			nowtop += HomepageUtil.dp2px(108);
		}else{
			nowtop += HomepageUtil.dp2px(191);
		}
		float textLength =  new HomepageUtil(context).measureTextLength(tv_descrop, str);
		int wid = (int)(textLength + 30 * phoneDensirty);
		
		int remainder = position % 4; //余数
		int x1=0;
		switch (remainder) {
		case 0:
			x1 = (int)(perWid * 7);
			location[0] = (int)(HomepageUtil.dp2px(20) + perWid * 6);
			break;
		case 1:
			x1 = (int)(perWid * 1);
			location[0] = HomepageUtil.dp2px(20);
			break;
		case 2:
			x1 = (int)(perWid * 3);
			location[0] = (int) (HomepageUtil.dp2px(20) + perWid * 2);
			break;
		case 3:
			x1 = (int)(perWid * 5);
			location[0] = (int) (HomepageUtil.dp2px(20) + perWid * 4);
			break;
		}
		int x=0;
		if((location[0]+wid+20*phoneDensirty)>=phoneWid){
			x = (int) (phoneWid-wid-20*phoneDensirty);
		}else {
			x = location[0];
		}
		bubbleLayout.setArrowDirection(ArrowDirection.TOP);
		bubbleLayout.setArrowPosition(x1-x-HomepageUtil.dp2px(9)); // 箭头的位置
		
		//create the popup window
		popupWindow = BubblePopupUtil.createPopupWindow(getActivity(), bubbleLayout);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, 0, x, nowtop);
		tv_descrop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			} 
		});
		// Closing the bubble sets POPUP_LIVECHANGE_NEEDSHOW to false and sends the hint broadcast.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				sp.edit().putBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, false).commit();
				Intent intent = new Intent();
				intent.setAction("com.seldavio.cn.broadcast_show_dis_hint");
				context.sendBroadcast(intent);
			}
		});
	}

}
