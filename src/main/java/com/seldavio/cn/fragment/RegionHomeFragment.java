/*
 * Shows one region's home page in a fragment whose ListView stacks header blocks above one of
 * three paged live-post lists. The headers are browsing history, banner, a navigation pager, four
 * top-activity images, up to three travel notes, up to two hot questions, up to six related
 * regions and the tab bar. Region data is loaded on a worker thread, either from an encrypted
 * cache file younger than the ChangTime.DAYOFMILLISECOND window or from the network with up to
 * three tries. The result goes to the main-thread handler, which rebuilds every header in a fixed
 * order and feeds the open tab. The tabs new, week and hot each keep their own page counter,
 * adapter, encrypted cache file and timestamp key, and load further pages on scroll, guarded by
 * the condition flag. Like and favourite taps flip the item locally first and then confirm or
 * revert it from the server reply; grid, list and navigation taps share one lastClickTime and are
 * dropped within a second of the last accepted one.
 */
package com.seldavio.cn.fragment;

import com.mvc.fragment.FanOptimizeBaseFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mvc.adapter.ArticleListAdapter;
import com.mvc.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.adapter.QaaListAdapter;
import com.seldavio.cn.adapter.RegionListAdapter;
import unnamed.FanApi;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.tag.TagView4;
import com.seldavio.cn.util.AnimPop;
import com.mvc.util.DetailCache;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.util.MyGridView;
import com.mvc.util.OneButtonDialog;
import com.seldavio.cn.util.Share;
import com.mvc.view.MListView;
import com.mvc.view.TypeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import com.zenvabex.app.R;
import com.lorvinix.view.ArticleActivity;
import com.selvirix.ArticleListActivity;
import com.seldavio.cn.activity.ActivateEmail;
import com.mvc.activity.CountryHistoryActivity;
import com.mvc.activity.DraftsListActivity;
import com.seldavio.cn.activity.IssueActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaNewQuestionActivity;
import com.mvc.activity.RegionHomepageActivity;
import com.seldavio.cn.activity.RegionHomepageActivity2;
import com.mvc.activity.RegionListActivity;
import com.mvc.activity.SearchActivity;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import com.mvc.util.LogUtils;
import java.util.Calendar;
import android.view.WindowManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import unnamed.FanDBOperator;
import com.seldavio.cn.util.ChangTime;
import com.mvc.util.ArticleHtmlUtil;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.mvc.activity.CoordActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.mvc.activity.PartnerPlaceActivity;
import com.lorvinix.view.LiveListActivity;
import com.mvc.activity.ExchangeRateActivity;
import com.mvc.activity.ToolGoldHome;
import com.mvc.activity.ToolInterpretHome2;
import com.mvc.activity.ToolMetroActivity2;
import com.mvc.activity.ToolRaidersDetailActivity;
import com.mvc.activity.ToolWeatherViewPageActivity;
import com.seldavio.cn.activity.WelfareActivity;
import com.seldavio.cn.adapter.NavbarAdapater;
import com.mvc.adapter.NavbarPagerAdapter;
import com.seldavio.cn.loader.GlideUtils;
import com.mvc.util.NavbarGridView;
import android.widget.AbsListView;
import com.mvc.activity.AnswerQuestionActivity;
import com.seldavio.cn.activity.DetailActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.PartnerDetail;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.newrefresh.Saila;
import android.support.v4.widget.SwipeRefreshLayout;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.Tag;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.seldavio.cn.adapter.LiveNoLiveAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Region home page fragment. It implements PlNewLiveListAdapter.LiveCallBack and
 * TypeView.ButtonClick, so an instance of it can be passed wherever either callback type is
 * expected.
 *
 * Fragment for one region's home page: a ListView whose header views (history, banner, nav
 * buttons, top events, travel notes, hot Q&A, hot regions, tab bar) are rebuilt each time region
 * data arrives, plus click handlers that open detail screens.
 *
 * 地区主页
 */
public class RegionHomeFragment extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.ButtonClick {
	/**
	 * HEADERCOUNT is a plain constant; the three sort names have the same values as the sort
	 * strings "hot", "new" and "week" that the list requests and cache file names below use as
	 * literals.
	 */
	static final int HEADERCOUNT = 2;
	static final String SORT_HOT = "hot";
	static final String SORT_NEW = "new";
	static final String SORT_WEEK = "week";
	/**
	 * Set to the hosting activity in onCreate and set again in onCreateView. Helpers, intents and
	 * toasts all take it, so nothing here may run before onCreate.
	 */
	private Context context;
	/**文章显示list*/
	private List<Info> listArticle;
	/**文章列表具体实现适配器*/
	private ArticleListAdapter mArticleListAdapter;
	/**
	 * Root of the quick-action layout inflated by initPop; its rows are found in it and wired to
	 * listener.
	 */
	private LinearLayout layout;
	/**
	 * Inner list of the travel header, filled in message 2 with at most three threads from
	 * listTlist.
	 */
	private MListView homepage_travel_list;
	//城市游记分类
	private View travelView;
	/**fanapi*/
	private FanApi fanApi;
	/**fanparse*/
	private FanParse fanParse;
	/**juneparse*/
	private JuneParse juneParse;
	/**推荐Header*/
	//首页最新活动
	private View homepageNewAction;
	/**
	 * The four top-activity image slots. Message 2 fills them from listTopActive entries 0 to 3
	 * and sizes them with vlp, and topActiveListener maps them to indexes 0 to 3.
	 */
	private ImageView img_newAction_1;
	private ImageView img_newAction_2;
	private ImageView img_newAction_3;
	private ImageView img_newAction_4;
	//	推荐数据集合
	private List<Info> listTopActive;
	// 首页导航按钮
	private View navBarHeadView;
	/**
	 * ll_backto_top is shown by the scroll listener once the list has moved past the headers; its
	 * click selects position 0.
	 */
	private RelativeLayout all;
	private RelativeLayout ll_backto_top;
	/**
	 * Question, travel-thread and related-region lists taken from the region data in message 2.
	 * listQlist and listRlist are cut to 2 and 6 entries there with subList, so they are views of
	 * the parsed lists rather than copies.
	 */
	private List<Info> listQlist;
	private List<Info> listTlist;
	private List<Info> listRlist;
	/**
	 * Opened in onCreate. It is handed to each PlNewLiveListAdapter and used by checkListDrafts to
	 * read the drafts of the current uid.
	 */
	private SQLiteDatabase db;
	/**上下滑动手势处理*/
	private VelocityTracker mVelocityTracker;
	/**
	 * The "more" labels under the related-region grid and the hot-question list; both route to
	 * listener.
	 */
	private TextView tv_region_moreBottom;
	private TextView tv_hotqaa_moreBottom;
	// hot questions list
	private MListView mQuestionListView;
	/**分类Adapter*/
	private RegionListAdapter mRegionGridViewAdapter;

	// 此刻List顶部网络分类Layout
	LinearLayout top_btn;
	/**要闻、问答、游记三个选择条*/
	TypeView type_Scroll, type_Top;

	/** 缓存数据保存到本地 **/
	private SharedPreferences sp;
	/**
	 * spLiveZan is a separate preferences file of per-position busy flags for like requests,
	 * cleared in onCreate and on every pull-to-refresh. spAreas holds the raw area JSON under
	 * "arealist", used for the history name lookup and the city-or-region choice on history taps.
	 */
	private SharedPreferences spLiveZan;
	private SharedPreferences spAreas;
	/**
	 * Sends load times after successful loads and error codes for server statuses of three or more
	 * characters.
	 */
	private FanNetTimeLogUtil mFanLogUtil;
	View header;

	// banner作为ListView的headerView
	View header_btn;
	/**
	 * Cache files of the three tab lists, built once in initStuff from the region id stored at
	 * creation time. textCache rewrites them, the get*Cache methods read them, and getDataFromNet
	 * deletes the one for its sort.
	 */
	File fileNew;
	File fileWeek;
	File fileLately;
	/**
	 * Save times of the tab caches in seconds, read in doWitch from the key_* preferences that
	 * textCache writes.
	 */
	long cacheTimeLately;
	long cacheTimeNew;
	long cacheTimeWeek;
	/**
	 * Preference keys "livelist_" + region id + sort, under which textCache stores each tab
	 * cache's save time.
	 */
	String key_lately;
	String key_new;
	String key_week;

	/** 此刻初始化 */
	Info infoIntent;

	/** 在tag下的列表 **/
	// listview相关
	Info infoListLately;

	/** 在tag下的列表 **/
	Info infoListNew;

	/** 在tag下的列表 **/
	Info infoListWeek;
	PlNewLiveListAdapter adapterAll;
	//======================================================
	PlNewLiveListAdapter adapterLatelyList;
	/**
	 * One adapter per tab; null means the tab is not built yet. That makes doWitch load it and
	 * makes the set*List methods create a fresh adapter. checkData sets all three to null whenever
	 * region data is reloaded.
	 */
	PlNewLiveListAdapter adapterNewList;
	PlNewLiveListAdapter adapterWeekList;
	/**
	 * Backing lists of the tab adapters. Later pages are appended to them in place, and
	 * onActivityResult replaces single entries by position.
	 */
	ArrayList<Info> listAll;
	ArrayList<Info> listLately;
	ArrayList<Info> listNew;
	ArrayList<Info> listWeek;
	ArrayList<View> listPager;
	List<Info> qaaTagInfoList;
	/**
	 * Only the first entry is ever shown and tapped. Message 2 clears it before reading a
	 * response, so a response without banners leaves nothing to tap.
	 */
	private List<Info> listBanner;

	// ----创建补发信息的list----
	private ArrayList<Info> listDrafts;
	/**
	 * Deduplicated browsing history, newest first, rebuilt from the "history_colid" and
	 * "history_name" preferences by setHistoryTag4.
	 */
	private ArrayList<String> listHisId;
	private ArrayList<String> listHisName;
	private List<String> listType;
	// 浏览历史的城市名、id与排序
	private ArrayList<String> newListId;
	/**
	 * History shown as tags: entries 1 to 10 of listHisId and listHisName, so the region just
	 * added at index 0 is left out. These lists are passed to CountryHistoryActivity on a tap on
	 * the history block.
	 */
	private ArrayList<String> newListName;
	private ArrayList<String> newListTheOrder;
	/**
	 * Pop-up animation window shown in init, then dismissed on a load result, on failure and when
	 * the fragment is hidden.
	 */
	private AnimPop animPop;
	/**
	 * Share API object created and registered with appkeyWx in initStuff.
	 */
	IWXAPI api;

	/** 分享参数 */
	Tencent mTencent;
	TextView back;
	TextView share;
	TextView tagName;
	Share shareUtil;
	Dialog dialogShare;
	/**
	 * Set by doRegionFragmentCallback. Every use checks it for null, so taps still work without it
	 * but then skip their setFragment call.
	 */
	private FragmentCallback callback;
	/**
	 * The three frame animations of the loading overlay, created by showAnimat and stopped by
	 * stopAnimat.
	 */
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	/**
	 * Grid of related regions in the hot-region header, filled by message 2 with up to six
	 * entries; taps go to onGridViewItemListener.
	 */
	private MyGridView gv_region;
	private View historyView;
	private HorizontalScrollView horizontalScrollView_history;
	//热门问答分类
	// The hot qaa list
	private View hotQaaView;
	//热门地区分类
	// The Region list
	private View hotRegionView;
	/**
	 * Banner image in viewBanner, sized by vlpBanner and routed through topActiveListener.
	 */
	private ImageView img_banner_0413;
	private ImageView img_lookhistory_mask;
	private ImageView img_lookhistory_right_arrow;
	private LinearLayout ll_history;
	private RelativeLayout ll_homepage_lookhistory;
	//Main ListView
	private ListView lv_nf_;
	private QaaListAdapter mQaaListAdapter;
	/**
	 * Saved first visible positions per tab, stored by getFirstAble when a tab is left and
	 * restored by doWitch when it is shown again; positionNew is declared further down.
	 */
	int positionLately;
	int positionWeek;
	private RelativeLayout qaa_title;
	/**
	 * Full-screen loading overlay shown by showAnimat and hidden by stopAnimat.
	 */
	RelativeLayout region_animat;
	private RelativeLayout relativeLayout_add;
	private RelativeLayout relativeLayout_bottom;
	private RelativeLayout relativeLayout_hotQaa_bottom;
	private RelativeLayout relativeLayout_issue;
	private RelativeLayout relativeLayout_nf_live;
	private RelativeLayout relativeLayout_nf_partner;
	private RelativeLayout rl_article_bottom;
	private TagView4 tag4_history;
	private TextView tv_hot_qaatag_divider;
	private TextView tv_nf_name;
	View v;
	
	/**
	 * Draft article
	 */
	private View viewDraftsIssue;
	RelativeLayout view_add_live;
	/**
	 * These ids start as empty strings rather than null, so string calls on them are valid before
	 * any value is assigned.
	 */
	//区域的ID
	private String colid_="";
	/**
	 * Read from "city_tagid" in getNewData(Context) and passed as the tag id when pull-to-refresh
	 * calls getDataFromNet.
	 */
	private String tagid_="";
	/**
	 * Id of the live post last liked or favourited; handleSynDetail builds the key "live" + this
	 * id when its message is handled.
	 */
	private String liveIdInDetail="";
	/**
	 * Its needMasterWhileRefresh answer becomes the needMaster flag of the region request and the
	 * new-tab request. handleSyn and handleSynDetail set or remove its marks for the live-list and
	 * live-post keys.
	 */
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache=null;
	/**
	 * Taken from infoNew in message 2. Its first entry supplies the "qaa_id" tag used by the
	 * question jumps and the parentId sent to the partner screen.
	 */
	private List<Info> cInfoList=new ArrayList<Info>();
	private HomepageUtil mHomepageUtil=null;
	/**
	 * Created together with the fragment, so puts and gets work before any other setup runs.
	 */
	//统计事件参数
	// 用于统计
	private HashMap<String,String> maphome=new HashMap<String,String>();
	// 接收各种类型列表的变量
	private Info infoNew=null;
	/**
	 * Region cache file of the current tab, chosen in checkData. Its existence decides list versus
	 * failure panel on message 1, and whether getNewData(Context) turns on the refresh spinner.
	 */
	private File fileCache=null;
	//缓存
	private DetailCache mDetailCache=null;
	/**
	 * Encrypts and decrypts every cache file with the same key string, so text written by
	 * textCache and getDataFromNet is readable by the cache readers.
	 */
	private CryptoUtils mEncryptCache =null;
	
	// 我来帮忙弹窗
	private PopupWindow pop=null;
	
	/**
	 * Fill-parent params applied to images set from code, so they are displayed inside the list.
	 */
	// 强制代码显示的item在listview中展示。
	private LinearLayout.LayoutParams vlp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	// 强制代码显示的item在listview中展示。
	private LinearLayout.LayoutParams vlpBanner=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Screen width from the "phone_wid_origin" preference, 0 when missing; both size helpers read
	 * it again.
	 */
	private int phoneWid=0;
	/**
	 * Starts at 2 and is kept apart from the banner value below, so each can be set on its own.
	 */
	// 适配标识
	private int x2Orx3=2;
	/**
	 * Starts false, so top-active clicks do nothing until this flag is set to true.
	 */
	// 限定一下广告的点击事件，防止快速点击，用一个boolean，
	// 仅当listdata不为空才可为true
	// 首页活动处banner或topActive部分是否能够点击，默认初始值为false表示不允许点击
	private boolean topActiveClickEnable=false;
	/**
	 * Intents built on first use in judgeModuleAndMethod and reused on later taps. Each tap
	 * overwrites the "info" extra, and browser taps also overwrite "url", "place" and the
	 * disclaimer type; other extras stay from earlier taps.
	 */
	private Intent intentWelfare=null;
	private Intent intentQuestion=null;
	private Intent intentGambit=null;
	private Intent intentAnswer=null;
	private Intent intentLive=null;
	private Intent intentPartner=null;
	private Intent intentBrower=null;
	private Intent intentDetail=null;
	private View viewBanner=null;

	// 默认广告为2倍图
	/**
	 * 2 selects the 5s image size, any other value the 6p size.
	 */
	// 为2时Banner取5s图，否则取6p图
	private int x2Orx3Banner=2;
	//跳转工具
	private JuneUtil mJuneUtil=null;
	/**
	 * 处理表情的地方
	 */
	private FanEmojiUtil mFanEmojiUtil =null;
	/**有身份验证提示时的一个按钮弹窗*/
	private OneButtonDialog oneButtonDialog = null;
	/**
	 * Raw area JSON read once from spAreas in onCreate; history taps search this text for the
	 * clicked id.
	 */
	private String arealist="";
	private String cityName="";
	private String cityShowName="";
	/** 是否需要进入master **/
	private boolean needMaster=false;
	/**
	 * A blank final field. Java requires every constructor to assign it exactly once, and it
	 * cannot be changed afterwards.
	 */
	// 控制点击 加大时间间隔
	/**
	 * Minimum gap in milliseconds between two accepted taps.
	 */
	// 点击事件连按过滤
	final int MIN_CLICK_DELAY_TIME = 1000;// 单位是毫秒
	/**
	 * Shared by the grid, list, article and navigation listeners. An accepted tap on any of them
	 * therefore blocks taps on all of them for MIN_CLICK_DELAY_TIME.
	 */
	long lastClickTime = 0;

	// 点击九宫格，就跳转一次，防止多次点击
	AdapterView.OnItemClickListener onGridViewItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Example: a tap accepted at 5000 ms ignores a tap at 5800 ms (gap 800) and accepts
			// one at 6100 ms (gap 1100). A gap of exactly 1000 is ignored too, because the test is
			// strictly greater.
			long curClickTime = Calendar.getInstance().getTimeInMillis();
			if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;
				Info info = new Info();
				info = (Info) parent.getItemAtPosition(position);
				String cityId = info.getIdString(); // 获取Id
				String cityName = info.getTitle(); // 获取cityName
				String cityShowName = info.getShowname();// 获取showName

				// 单统-进入的频道-id+name ,频道-页面跳转id+name
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_include), cityShowName
								+ "_" + cityId, context,
						getString(R.string.district_include_id));

				// The city name is copied into live_location before the Info is sent to
				// RegionHomepageActivity2 in the "home2" bundle with code 2 and the id and both
				// names.
				info.setLive_location(cityName);

				Bundle b = new Bundle();
				b.putInt("code", 2);
				b.putString("cityId2", cityId);
				b.putString("cityName2", cityName);
				b.putString("cityShowName2", cityShowName);
				b.putSerializable("info2", info);

				Intent intent = new Intent(context,
						RegionHomepageActivity2.class);
				intent.putExtra("home2", b);
				startActivity(intent);
			}
		}
	};

	// 跳转HotQaa列表Item
	AdapterView.OnItemClickListener onHotQaaGridViewItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Opens the question tag page for the tapped row; position indexes listQlist directly,
			// which holds at most the two rows that are shown.
			long curClickTime = Calendar.getInstance().getTimeInMillis();
			if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;

				Intent intentToQaaDetail = new Intent(context,
						QaaGambitActivity.class);
				intentToQaaDetail.putExtra("qaaTagId",
						listQlist.get(position).getTagId());
				startActivity(intentToQaaDetail);
			}
		}
	};

	AdapterView.OnItemClickListener newItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {

			// 控制点击 加大时间间隔
			long currentTime = Calendar.getInstance()
					.getTimeInMillis();
			// Drafts are read from the database again on each accepted tap, so the branch follows
			// the drafts saved for the current uid at that moment.
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				// 新增草稿跳转
				checkListDrafts();
				if (listDrafts == null || listDrafts.size() == 0) {
					Info item = (Info) adapterView
							.getItemAtPosition(position);
					if (item == null) {
						return;
					}
					item.getType_();
				} else if (position > listDrafts.size()) {
					Info item = (Info) adapterView
							.getItemAtPosition(position);
					if (item == null) {
						return;
					}
					item.getType_();
				} else {
					// Reached when drafts exist and position is at most their count. Example: with
					// 2 drafts, positions 0 to 2 open DraftsListActivity.
					Intent intent = new Intent(context,
							DraftsListActivity.class);
					context.startActivity(intent);
				}
			}
		}
	};

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// One listener serves the quick-action rows, the history block, the "more" buttons and
			// search. Each case first reports an event or calls back, then opens a screen.
			switch (view.getId()) {
			// Login and activation gate: a stored uid with email status "1" opens the new-question
			// screen, a uid without it opens ActivateEmail, and no uid asks the callback with
			// 1901.
			case R.id.relativeLayout_nf_add: {
				if (callback != null) {
					callback.setFragment(88104, null);
				}
				if (pop != null) {
					pop.dismiss();
				}
				// The HOMEPAGE_DIALPOG preference is reset to 0 before the login check, so it is
				// reset whatever the login state.
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(sp);
				if (!"".equals(uid) && uid != null) {
					String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context,
								QaaNewQuestionActivity.class);
						context.startActivity(inten);
						break;
					}
					Intent intent = new Intent(context, ActivateEmail.class);
					context.startActivity(intent);
					break;
				}
				// 未登录时跳转登录
				if (callback != null) {
					callback.setFragment(1901, null);
				}
				break;
			}
			// Same gate as the case above, but an activated user gets IssueActivity.
			case R.id.relativeLayout_nf_issue: {
				if (callback != null) {
					callback.setFragment(88105, null);
				}
				if (pop != null) {
					pop.dismiss();
				}
				sp.edit().putInt(Config.HOMEPAGE_DIALPOG, 0).commit();
				getUid(sp);
				if (!"".equals(uid) && uid != null) {
					String activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
					if ("1".equals(activate_email)) {
						Intent inten = new Intent(context, IssueActivity.class);
						context.startActivity(inten);
						break;
					}
					Intent intent = new Intent(context, ActivateEmail.class);
					context.startActivity(intent);
					break;
				}
				if (callback != null) {
					callback.setFragment(1901, null);
				}
				break;
			}
			// Same gate, but an activated user is routed only through callback code 7013, so with
			// no callback set nothing opens for that user.
			case R.id.relativeLayout_nf_partner:
				if (callback != null) {
					callback.setFragment(88103, null);
				}
				getUid(sp);
				if (pop != null) {
					pop.dismiss();
				}
				if (!"".equals(uid) && uid != null) {
					activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
					if ("1".equals(activate_email)) {
						if (callback != null) {
							callback.setFragment(7013, null);
						}
						break;
					}
					Intent intent = new Intent(getActivity(), ActivateEmail.class);
					startActivity(intent);
					break;
				}
				if (callback != null) {
					callback.setFragment(1901, null);
				}
				break;
			// Every part of the history block opens CountryHistoryActivity with the id and name
			// lists built by setHistoryTag4, and reports the tap with the current region first.
			case R.id.ll_homepage_lookhistory:
			case R.id.horizontalScrollView_history:
			case R.id.ll_history:
			case R.id.tag4_homepage_lookhistory:
			case R.id.img_lookhistory_mask:
			case R.id.img_lookhistory_right_arrow: {
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_history_more), cityName
								+ "_" + colid_, context,
						getString(R.string.district_history_more_id));
				Intent intentHistory = new Intent(getActivity(),
						CountryHistoryActivity.class);
				intentHistory.putExtra("historycityname", newListName);
				intentHistory.putExtra("historyid", newListId);
				intentHistory.putExtra("historytheorder", newListTheOrder);
				startActivity(intentHistory);
				break;
			}
			// Search is scoped to the stored "regionId" and "regionShowName", with flag 2 and
			// source "article".
			case R.id.tv_nf_search_: {
				if (pop != null) {
					pop.dismiss();
				}
				if (callback != null) {
					callback.setFragment(88109, null);
				}
				Intent intentSearch = new Intent(context, SearchActivity.class);
				intentSearch.putExtra("from", "article");
				intentSearch.putExtra("flag", 2);
				intentSearch.putExtra("oid", sp.getString("regionId", ""));
				intentSearch.putExtra("name", sp.getString("regionShowName", ""));
				context.startActivity(intentSearch);
				break;
			}
			// Opens the full related-region list for colid_ with code 0.
			case R.id.tv_region_moreBottom: {
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_include_more), cityName
								+ "_" + colid_, context,
						getString(R.string.district_include_more_id));
				Intent intentRegion = new Intent(getActivity(),
						RegionListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("code", 0);
				bundle.putString("cityId", colid_);
				intentRegion.putExtras(bundle);
				context.startActivity(intentRegion);
				break;
			}
			case R.id.rl_article_bottom: {
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_article_more), cityName
								+ "_" + colid_, context,
						getString(R.string.district_article_more_id));
				Intent intentThread = new Intent(context, ArticleListActivity.class);
				Info infoArticle = new Info();
				infoArticle.setCode(1);
				// 备份原来的栏目id，再换成当前地区的id
				sp.edit().putString("backupFID", sp.getString("city_colid", ""))
						.commit();
				sp.edit()
						.putString("backupCITY_COLID",
								sp.getString("city_colid", "")).commit();
				// FID and "city_colid" now name this region while ArticleListActivity opens.
				// onStop writes the backups back only while both are non-empty, and onResume
				// empties them.
				sp.edit().putString(PrefKeys.FID, colid_).commit();
				sp.edit().putString("city_colid", colid_).commit();
				intentThread.putExtra("info", infoArticle);
				context.startActivity(intentThread);
				break;
			}
			// Uses the "qaa_id" tag stored when region data arrived, taken from the first
			// cInfoList entry; before that it is the empty default.
			case R.id.tv_region_qaa_moreBottom: {
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_wenda_more), cityName
								+ "_" + colid_, context,
						getString(R.string.district_wenda_more_id));
				String tagid = sp.getString("qaa_id", "");
				Info infoI = new Info();
				Intent intentQaa = new Intent(context, QaaGambitActivity.class);
				infoI.setCode(2);
				infoI.setTagId(tagid);
				intentQaa.putExtra("info", infoI);
				context.startActivity(intentQaa);
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * Main-thread handler for region-load results: 1 means failure, 91109 reports the server
	 * status, 2 applies infoNew to the headers and the open tab, and 21008 resets
	 * "welfare_welcome".
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// 处理
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// On failure the overlay and spinner stop. The list stays visible only when the
				// region cache file exists; otherwise the load-failed panel with its reload button
				// replaces it.
				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);
				if (animPop != null) {
					// Dismissing a window that is no longer attached can throw
					// IllegalArgumentException; it is caught so the rest of the failure handling
					// still runs.
					try {
						animPop.dismiss();
					} catch (IllegalArgumentException e) {

					}
				}

				if (fileCache != null && fileCache.exists()) {
					lv_nf_.setVisibility(View.VISIBLE);
					relativeLayout_plList_loadFailed
							.setVisibility(View.GONE);
				} else {
					lv_nf_.setVisibility(View.GONE);
					relativeLayout_plList_loadFailed
							.setVisibility(View.VISIBLE);
				}
				return;
			} else if (msg.what == 91109) {
				// Status codes of three or more characters are reported as load errors; for
				// example "-2" has two and is not reported. getString needs an attached fragment,
				// hence the isAdded check before it.
				if (serviceCode.length() >= 3) {
					if (!isAdded()) {
						LogUtils.print("Fragment is not added");
						return;
					}
					mFanLogUtil.sendErrorCode(serviceCode,
							getString(R.string.district_load_time),
							getString(R.string.district_load_time_id));
				}

				stopAnimat();
				swipeRefreshLayout_saila.setRefreshing(false);

				// The first status message only creates the error dialog through
				// JuneUtil.showDialogWithServiceError. Later ones show or hide that same dialog
				// depending on what showDialogWithServiceCode says about the new code.
				if (dialogErrorService == null) {
					dialogErrorService = JuneUtil.showDialogWithServiceError(
							context, serviceCode, serviceMsg);
					return;
				} else if (JuneUtil.showDialogWithServiceCode(context,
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

				return;
			}

			if (msg.what == 2) {
				// Each header below is removed and then re-added when it has data. ListView
				// appends added headers after the existing ones, so the add order here (history,
				// banner, navigation, top activity, travel, questions, regions, tab bar) becomes
				// the order on screen.
				RegionHomepageActivity2.searchCanBeClick = true;

				stopAnimat();

				cInfoList = new ArrayList<Info>();
				cInfoList = infoNew.getcInfoList();

				if (cInfoList != null && !cInfoList.isEmpty()) {

					String tagid = cInfoList.get(0).getTagId();

					sp.edit().putString("qaa_id", tagid).commit();

					parentId = cInfoList.get(0).getGuideid();
				}
				lv_nf_.setVisibility(View.VISIBLE);

				lv_nf_.removeHeaderView(historyView);

				lv_nf_.addHeaderView(historyView);
				
				relativeLayout_plList_loadFailed
						.setVisibility(View.GONE);

				// Clearing first means a response whose banner code is not 1 leaves an empty list,
				// so banner taps do nothing.
				if (listBanner != null) {
					listBanner.clear();
				}
				if (infoNew.getCodeBanner() == 1) {
					listBanner = (ArrayList<Info>) infoNew
							.getListBanner();
					if (listBanner != null && listBanner.size() != 0) {
						String listData = "";
						img_banner_0413.setLayoutParams(vlpBanner);
						if (x2Orx3Banner == 2) {
							listData = listBanner.get(0)
									.getImg_path_5s();
						} else {
							listData = listBanner.get(0)
									.getImg_path_6p();
						}
						showImage(img_banner_0413, listData);
					}
				} else {
					lv_nf_.removeHeaderView(viewBanner);
				}

				if (viewBanner != null) {// 先删除再重新添加，保证HeaderView的顺序
					lv_nf_.removeHeaderView(viewBanner);
					// The banner header returns only when this response carried at least one
					// banner.
					if (listBanner != null && listBanner.size() != 0) {
						lv_nf_.addHeaderView(viewBanner);
					}
				} else {
					lv_nf_.removeHeaderView(viewBanner);
				}

				//首页导航按钮
				if(navBarHeadView != null){
					lv_nf_.removeHeaderView(navBarHeadView);
				}
				// getFunction builds a new navigation header from infoNew on every call, so the
				// previous one is removed first.
				navBarHeadView = getFunction();
				lv_nf_.addHeaderView(navBarHeadView);
				
				/***---------------顶部活动广告-------------***/
				topActiveClickEnable = false;
				// Clicks stay disabled unless this response has top-activity entries, so taps on
				// images kept from an earlier response do nothing.
				if (infoNew.getCodeTopActivie() == 1) {
					listTopActive = (ArrayList<Info>) infoNew
							.getListTopActive();
					if (listTopActive != null && listTopActive.size() != 0) {

						topActiveClickEnable = true;
						String topAcUrl = "";

						img_newAction_1.setLayoutParams(vlp);

						img_newAction_2.setLayoutParams(vlp);

						img_newAction_3.setLayoutParams(vlp);

						img_newAction_4.setLayoutParams(vlp);

						// Each slot loads an image only when its entry exists and has a non-empty
						// module. x2Orx3 picks the 5s path at 2 and the 6p path otherwise.
						// Example: three entries fill slots 1 to 3 and leave slot 4 untouched.
						String module_ = listTopActive.get(0)
								.getModule_();
						if (!"".equals(module_) && module_ != null) {

							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(0)
										.getImg_path_5s();
							} else {
								topAcUrl = listTopActive.get(0)
										.getImg_path_6p();
							}

							showImage(img_newAction_1, topAcUrl);
						}

						module_ = listTopActive.size() > 1 ? listTopActive.get(1)
								.getModule_() : null;
						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(1)
										.getImg_path_5s();
							} else {
								topAcUrl = listTopActive.get(1)
										.getImg_path_6p();
							}
							showImage(img_newAction_2, topAcUrl);
						}

						module_ = listTopActive.size() > 2 ? listTopActive.get(2)
								.getModule_() : null;
						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(2)
										.getImg_path_5s();
							} else {
								topAcUrl = listTopActive.get(2)
										.getImg_path_6p();
							}
							showImage(img_newAction_3, topAcUrl);
						}

						module_ = listTopActive.size() > 3 ? listTopActive.get(3)
								.getModule_() : null;
						if (!"".equals(module_) && module_ != null) {
							if (x2Orx3 == 2) {
								topAcUrl = listTopActive.get(3)
										.getImg_path_5s();
							} else {
								topAcUrl = listTopActive.get(3)
										.getImg_path_6p();
							}
							showImage(img_newAction_4, topAcUrl);
						}

						if (homepageNewAction != null) {
							homepageNewAction.setVisibility(View.VISIBLE);
							// 先移除，再添加才能删除跳过，不然永远删除不了
							lv_nf_.removeHeaderView(homepageNewAction);
							// When HomepageUtil.checkNeedDismiss reports true, the block stays out
							// of the list even when entries exist.
							boolean dismissTime = HomepageUtil
									.checkNeedDismiss(sp);
							if (!dismissTime) {
								lv_nf_.addHeaderView(homepageNewAction);
							}

						} else {
							homepageNewAction.setVisibility(View.GONE);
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

				/***---------------顶部活动广告-------------***/

				// 城市游记开始
				// 点击刷新城市游记也刷新
				if (listTlist != null) {
					listTlist.clear();
				}
				// Example: 5 threads show the first 3 with the "more" bar visible; 3 or fewer are
				// all shown and the bar is hidden.
				if (infoNew.getCodeThread() == 1) {
					listTlist = infoNew
							.getListThread();
					if (listTlist != null && listTlist.size() != 0) {
						if (listTlist.size() > 3) {
							rl_article_bottom.setVisibility(View.VISIBLE);
							listArticle = new ArrayList<Info>();
							for (int i = 0; i < 3; i++) {
								listArticle.add(listTlist.get(i));
							}
						} else {
							rl_article_bottom.setVisibility(View.GONE);
							listArticle = listTlist;
						}

						mArticleListAdapter = new ArticleListAdapter(
								listArticle, context);
						homepage_travel_list
								.setAdapter(mArticleListAdapter);

					}

					// 只要本身有数据，此处就不会删除该信息块
					if (travelView != null) {

						lv_nf_.removeHeaderView(travelView);
						if (listTlist != null && listTlist.size() != 0) {
							lv_nf_.addHeaderView(travelView);
							LogUtils.print("add...    travel");
						}
					} else {
						
						lv_nf_.removeHeaderView(travelView);
					}
				} else {
					
					lv_nf_.removeHeaderView(travelView);
				}
				// 城市游记结束

				// 热门问答开始
				if (listQlist != null) {
					listQlist.clear();
				}
				// Example: 4 questions show the first 2, show the "more" bar and hide the divider;
				// 1 question is shown alone with the bar hidden and the divider visible.
				if (infoNew.getCodeQuestion() == 1) {

					listQlist = (ArrayList<Info>) infoNew
							.getListQuestion();
					if (listQlist != null && listQlist.size() != 0) {
						
						// 当列表的数据超过2条，就截取前两条显示并给出更多跳转
						int iii = 2;
						if (listQlist.size() <= iii) {
							iii = listQlist.size();
							relativeLayout_hotQaa_bottom.setVisibility(View.GONE);
							tv_hot_qaatag_divider.setVisibility(View.VISIBLE);
						} else {
							iii = 2;
							relativeLayout_hotQaa_bottom.setVisibility(View.VISIBLE);
							// 显示“更多”样式
							tv_hot_qaatag_divider.setVisibility(View.GONE);
							tv_hotqaa_moreBottom.setOnClickListener(listener);
						}
						// subList gives a view of the parsed list, not a copy, and that view
						// becomes the adapter's data.
						listQlist = listQlist.subList(0, iii);// 显示前两条数据

						mQaaListAdapter = new QaaListAdapter(context, listQlist);
						mQuestionListView.setAdapter(mQaaListAdapter);
					}

					if (hotQaaView != null) {
						lv_nf_.removeHeaderView(hotQaaView);
						if (listQlist != null && listQlist.size() != 0) {
							lv_nf_.addHeaderView(hotQaaView);
						}
					} else {
						lv_nf_.removeHeaderView(hotQaaView);
					}
				} else {
					lv_nf_.removeHeaderView(hotQaaView);
				}
				// 热门问答结束

				// 热门地区开始
				if (infoNew.getCodeRlist() == 1) {

					// Example: 9 regions show the first 6 with the "more" bar; 6 or fewer are all
					// shown and the bar is hidden.
					listRlist = (ArrayList<Info>) infoNew
							.getListRlist();
					if (listRlist != null && listRlist.size() != 0) {
						if (listRlist.size() <= 6) {
							relativeLayout_bottom.setVisibility(View.GONE);
						} else {
							listRlist = listRlist.subList(0, 6);
							relativeLayout_bottom.setVisibility(View.VISIBLE);
							tv_region_moreBottom.setOnClickListener(listener);
						}
						mRegionGridViewAdapter = new RegionListAdapter(context, listRlist);
						gv_region.setAdapter(mRegionGridViewAdapter);
					}

					if (hotRegionView != null) {
						lv_nf_.removeHeaderView(hotRegionView);
						if (listRlist != null && listRlist.size() != 0) {
							lv_nf_.addHeaderView(hotRegionView);
						}
					} else {
						lv_nf_.removeHeaderView(hotRegionView);
					}

				} else {
					lv_nf_.removeHeaderView(hotRegionView);
				}
				// 热门地区结束

				lv_nf_.removeHeaderView(header_btn);

				// The tab bar is always added last, so it sits directly above the list rows. The
				// scroll listener, getFirstAble and doWitch all treat position headerCount - 1 as
				// the tab bar.
				lv_nf_.addHeaderView(header_btn);

				// The region response also carries the list of the open tab. It becomes that tab's
				// Info and is shown with code 0, which scrolls to the top.
				if (type_Scroll != null) {
					switch (type_Scroll.getType()) {
					case 0:
						infoListNew = infoNew;
						setNewList(0);
						break;
					case 1:
						infoListWeek = infoNew;
						setWeekList(0);
						break;
					case 2:
						infoListLately = infoNew;
						setLatelyList(0);
						break;
					default:
						break;
					}
				}

				// Refreshes whichever tab adapters are already built.
				notifyDataChanged();

				swipeRefreshLayout_saila.setRefreshing(false);

				if (animPop != null) {
					try {
						animPop.dismiss();
					} catch (IllegalArgumentException e) {

					}
				}

			} else if (msg.what == 21008) {
				// 将welfare_welcome置为0
				sp.edit().putInt("welfare_welcome",
						0).commit();
			}
		}
	};

    /*********************
     * 分类频道跳转
     *************************/
    String boundId_ = "";
	/**
	 * boundId_ is set from the tapped navigation entry in jump. parentId comes from the first
	 * cInfoList guide id and is sent to the partner screen.
	 */
	String parentId = "";

	/** 顶部活动的操作 **/
	public View.OnClickListener topActiveListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Events are reported before the enable check, so taps on top-activity images are
			// counted even while clicks are disabled.
			switch (v.getId()) {
			case R.id.img_banner_0413:
				// Banner taps go to JuneUtil.toWhichActivityInBanner with the first entry's
				// module, avatar url and id, and an empty disclaimer type.
				if (listBanner == null || listBanner.size() <= 0) {
					break;
				}
				Info infoBanner = listBanner.get(0);
				if (infoBanner == null) {
					return;
				}
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_banner),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_banner_id));

				String module_ = infoBanner.getModule_();
				String url_ = infoBanner.getAvatarurl();
				String info_id = infoBanner.getIdString();
				mJuneUtil.toWhichActivityInBanner(context, infoBanner,
						url_, module_, info_id, "");
				break;
			case R.id.img_newAction_1:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event1),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_event1_id));
				if (topActiveClickEnable) {
					// Slots 1 to 4 map to listTopActive indexes 0 to 3; judgeModuleAndMethod
					// ignores indexes at or past the end of the list.
					judgeModuleAndMethod(0,Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_2:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event2),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_event2_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(1,Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_3:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event3),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_event3_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(2,Config.DISCLAIMER_4_ACTION);
				}
				break;
			case R.id.img_newAction_4:
				mHomepageUtil.setCustomIncidentParamsNoCountry(
						maphome,
						getString(R.string.district_event4),// 区域页广告栏位
						cityName + "_" + colid_,
						context,
						getString(R.string.district_event4_id));
				if (topActiveClickEnable) {
					judgeModuleAndMethod(3,Config.DISCLAIMER_4_ACTION);
				}
				break;
			// Retry button of the failure panel: hides the panel, shows the loading overlay and
			// reloads the region data with sort "new".
			case R.id.tv_plList_loadAgain:
				if (relativeLayout_plList_loadFailed.getVisibility() == View.VISIBLE) {
					relativeLayout_plList_loadFailed
							.setVisibility(View.GONE);
				}
				showAnimat();
				getNewData(context);
				break;
			}
		}
	};

	OneButtonDialog.DialogListener oneButtonListener = new OneButtonDialog.DialogListener() {
		@Override
		public void onButtonClick(View view) {
			if (oneButtonDialog != null) {
				oneButtonDialog.dismiss();
			}
		}
	};

	/**
	 * True once the tab-bar view event has been reported. It is reset when the tab bar scrolls
	 * back down, so each arrival at the top is reported once.
	 */
	boolean sended = false;

	AdapterView.OnItemClickListener onArticleItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The event is reported before the debounce check, so rapid taps are all counted
			// although only one opens ArticleActivity.
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
					getString(R.string.district_article_detail), cityName
							+ "_" + colid_, context,
					getString(R.string.district_article_detail_id));
			long curClickTime = Calendar.getInstance().getTimeInMillis();
			if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;
				Info infoArticleItem = new Info();
				infoArticleItem = (Info) parent.getItemAtPosition(position);
				// The tapped item is sent as "info" with codeActivity 3 and its tid copied into
				// idString.
				infoArticleItem.setCodeActivity(3);
				infoArticleItem.setIdString(infoArticleItem.getTid());
				Intent intentDetail = new Intent(context, ArticleActivity.class);
				intentDetail.putExtra("info", infoArticleItem);
				context.startActivity(intentDetail);
			}
		}
	};

	// 同步写缓存：1 标记直播列表缓存，0 移除标记
	@SuppressLint("HandlerLeak")
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The key uses colid_ as it is when the message is handled, not when it was sent.
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne(
						"livelist" + colid_, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache
						.removeMasterNeedStatus("livelist" + colid_);
			}
		}
	};

	/** 请求网络数据的Handler */
	@SuppressLint("HandlerLeak")
	Handler handleSynDetail = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// liveIdInDetail is set right before each send in clickZan and clickCollect, so the
			// mark names the post just tapped.
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("live"
						+ liveIdInDetail, 1);
			}
		}
	};

	/**
	 * fid is the region id read in initStuff and names the tab cache files; region is appended to
	 * the share url and to the new-tab needMaster key.
	 */
	String fid = "", region = "";

	/**
	 * Saved position of the new tab; doWitch moves values at or below the tab bar position to the
	 * tab bar itself.
	 */
	int positionNew = 1;
	/** 各分类列表的页码、缓存文件、缓存Key */
	int pageNew = 1;
	/** 各分类列表的页码、缓存文件、缓存Key */
	int pageWeek = 1;
	/** 各分类列表的页码、缓存文件、缓存Key */
	int pageLately = 1;

	/**
	 * False while a load-more request is in flight. addMoreData starts one only while it is true,
	 * and every load result, tab tap and refresh sets it back to true.
	 */
	boolean condition = true;
	/**
	 * Lets setNewList skip resetting the tab bar on its very first fresh build only.
	 */
	boolean firstTime = true;
	String shareUrl = "http://live.region-share.example/list/region/";

	// 微信分享
	private String appkeyWx = "WX_APP_ID_PLACEHOLDER";

	String shareTitle = "";

	// 微博分享
	String shareWBTitle = "";

	/**
	 * Per-tab permission for load-more, checked in addMoreData and set back to true on region
	 * reload and on refresh.
	 */
	boolean newBool = true, weekBool = true, latelyBool = true;
	/** 主线程Handler */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Main-thread side of the tab list loads: 0 failure, 1 no network, 2 and 3 failed like
			// or favourite, 200/300/400 show the new, week and hot tab, 600/601 stop or start the
			// spinner, 700 reports no more data.
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "加载失败，请重试", Toast.LENGTH_SHORT).show();
				swipeRefreshLayout_saila.setRefreshing(false);
				swipeRefreshLayout_saila.setLoading(false);
				swipeRefreshLayout_saila.removeFootView();
				break;
			case 1:
				Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "点赞失败,请重试", Toast.LENGTH_SHORT).show();
				// A message sent from inside handleMessage is queued after the current one, so the
				// lists redraw with the reverted state right after the toast.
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
			case 600:
				swipeRefreshLayout_saila.setRefreshing(false);
				break;
			case 601:
				swipeRefreshLayout_saila.setRefreshing(true);
				break;
			case 700:
				Toast.makeText(context, "没有更多数据", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Runs after every message, so the load-more footer is removed whatever the outcome.
			swipeRefreshLayout_saila.removeFootView();
		}
	};

	View.OnTouchListener touchlistener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The tracker is obtained once and reused. Every touch is added to it and it is
			// published through the static PrefKeys.velocityTracker; returning false leaves the
			// event to the ListView.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			PrefKeys.velocityTracker = mVelocityTracker;
			return false;
		}
	};

	public RegionHomeFragment() {
		super();
	}

	public RegionHomeFragment(WindowManager.LayoutParams lp) {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.print("onCreate");
		super.onCreate(savedInstanceState);
		// Order matters: sp, mDetailCache and the parsers must exist before initStuff, which
		// builds cache files, keys and share titles from them.
		context = getActivity();
		this.mFanLogUtil = new FanNetTimeLogUtil(context);
		sp = getActivity().getApplicationContext().getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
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
		// The same fixed key string is used for every desCbc call in this class, for both
		// encryption and decryption.
		mEncryptCache = new CryptoUtils("20141230");
		mJuneUtil = new JuneUtil(context);
		// Label order matches the tab types used everywhere: 0 new, 1 week, 2 hot.
		listType = new ArrayList<String>();
		listType.add("最新");
		listType.add("一周热门");
		listType.add("历史热门");
		arealist = spAreas.getString("arealist", "");
		// Clearing the like flags at creation means a flag left busy by an earlier session cannot
		// block taps.
		spLiveZan.edit().clear().commit();
		initStuff();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.print("onCreateView");
		// v must be inflated first: initBottom, initSwipeRefresh and showAnimat all look their
		// views up in it.
		v = inflater.inflate(R.layout.region_homepage_fragment_layout, null);

		ll_backto_top = (RelativeLayout) v.findViewById(R.id.ll_backto_top);
		ll_backto_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lv_nf_.setSelection(0);
				
			}
		});
		initBottom();

		// init sets lv_nf_, which every addHeaderView call below needs.
		init(getActivity(), v);

		initSwipeRefresh(v);
		relativeLayout_plList_loadFailed = (RelativeLayout) v.findViewById(R.id.relativeLayout_plList_loadFailed);
		tv_plList_loadAgain = (TextView)v.findViewById(R.id.tv_plList_loadAgain);
		tv_plList_loadAgain.setOnClickListener(topActiveListener);
		viewDraftsIssue = inflater.inflate(R.layout.drafts_layout, null);
		TextView tvDraftsIssue = (TextView) viewDraftsIssue.findViewById(R.id.tv_drafts_title);
		tvDraftsIssue.setText(context.getString(R.string.drafts_issue));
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
		// Four blocks are added here in this order. The history block and the tab bar are added
		// only when data arrives, and message 2 re-orders all of them then.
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
		tag4_history.setWith(100000);
		fanParse = new FanParse(context);
		fanApi = new FanApi(context);
		context = getActivity();
		// Both size helpers read sp and run before any data is shown, so images take their final
		// size from the first response on.
		getTheMatix();
		getTheMatixBanner();
		//调取数据的操作------------------------城市ID
		cityName = sp.getString("regionName", "");
		colid_ = sp.getString("regionId", "");
		cityShowName = sp.getString("regionShowName", "");
		checkData(context, colid_);
		// The overlay starts after checkData on purpose. Results, even from cache or a missing
		// network, reach the handler as queued messages, and the main thread handles them only
		// after this method returns, so stopAnimat always runs after showAnimat.
		this.showAnimat();
		

		return v;

	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// getUid(sp) runs on every start, before any tap or request of this visit can use uid.
		this.getUid(sp);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.print("Region-----------------------------onResume");
		// Adds the current region to history on each resume and redraws the tags; setHistoryTag4
		// removes duplicates, so repeated resumes keep one entry at the front.
		setHistoryTag4(colid_, cityShowName);
		// Emptying the backups makes the next onStop skip its restore unless a jump sets them
		// again.
		sp.edit().putString("backupFID", "").commit();
		sp.edit().putString("backupCITY_COLID", "").commit();
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		if (pop != null) {
			pop.dismiss();
		}
		if (dialogErrorService != null) {
			dialogErrorService.dismiss();
		}
	}
	
	public void checkData(Context context, String colid_) {
		cityName = sp.getString("regionName", "");
		String regionId = sp.getString("regionId", "");
		cityShowName = sp.getString("regionShowName", "");
		if (!"".equals(regionId) && regionId != null ) {
			LogUtils.print("-----------------------------checkData");
			setHistoryTag4(regionId, cityShowName);
			// 统一走刷新动画，只不过无缓存的时候没有刷新头
			adapterNewList = null;
			// All tab adapters are dropped so the next list data builds fresh ones, and
			// initBtnAgain(0) selects the first tab before the switch reads the tab type.
			adapterLatelyList = null;
			adapterWeekList = null;
			initBtnAgain(0);
			if (type_Scroll != null) {
				switch (type_Scroll.getType()) {
				case 0:
					pageNew = 1;
					// Cache names are region id + sort under "_region_fragment_", the same
					// arguments with which getDataFromNet saves its reply.
					fileCache = mDetailCache.getCacheFile(regionId + "new", "_region_fragment_", "");
					break;

				case 1:
					pageWeek = 1;
					fileCache = mDetailCache.getCacheFile(regionId + "week", "_region_fragment_", "");
					break;

				case 2:
					pageLately = 1;
					fileCache = mDetailCache.getCacheFile(regionId + "hot", "_region_fragment_", "");
					break;

				default:
					break;
				}
			}
			long cacheTime = fileCache.lastModified();
			Log.i("cache", new StringBuilder(String.valueOf(ChangTime.DAYOFMILLISECOND * 1000L)).toString());
			// If type_Scroll is null or its type is outside 0..2, fileCache keeps whatever file an
			// earlier call set. On the very first call that is null, so reading it throws. The cache
			// counts as fresh only while it is younger than DAYOFMILLISECOND * 1000 ms. That age
			// comes from the cache file's own modification time, so each tab and region has its own.
			if (fileCache.exists() && (System.currentTimeMillis() - cacheTime <= ChangTime.DAYOFMILLISECOND * 1000L)) {
				LogUtils.print("-----------从缓存读取地区1数据------");
				Log.i("cache--->", new StringBuilder(String.valueOf(System.currentTimeMillis() - cacheTime)).toString());
				getFragmentDataFromCache();
			} else {
				LogUtils.print("-----------从网络读取地区1数据------");
				Log.i("net--->", new StringBuilder(String.valueOf(System.currentTimeMillis() - cacheTime)).toString());
				getNewData(context);
			}
			// A new region starts with load-more allowed on all three tabs.
			newBool = true;
			weekBool = true;
			latelyBool = true;

		} else {
			// Without a stored region nothing is loaded and only a toast asks to choose areas
			// again.
			Toast.makeText(context, context.getString(R.string.choose_areas_again), Toast.LENGTH_SHORT).show();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void init(Context context, View v) {
		// initPop must run before the views of the page are looked up; it builds the quick-action
		// rows that listener handles.
		initPop(); // for + event
		all = (RelativeLayout) v.findViewById(R.id.all);
		qaa_title = (RelativeLayout) v.findViewById(R.id.homepage_new_title);
		lv_nf_ = (ListView) v.findViewById(R.id.lv_nf_);
		lv_nf_.setOnItemClickListener(newItemListener);
		// The touch listener only feeds the velocity tracker and lets the list handle the event.
		lv_nf_.setOnTouchListener(touchlistener);
		// The pop-up animation is shown over qaa_title inside the all layout and dismissed when
		// data or a failure arrives.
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
		// Always loads region data with sort "new", whichever tab is open. The refresh spinner is
		// turned on only when the region cache file does not exist.
		cityName = sp.getString("regionName", "");
		colid_ = sp.getString("regionId", "");
		tagid_ = sp.getString("city_tagid", "");
		if(!fileCache.exists()){
			swipeRefreshLayout_saila.setRefreshing(true);
		}
		getDataFromNet(context, colid_, "", "new");
	}
	
	
	/** The Region First Pages data */
	private void getDataFromNet(final Context context, final String colid_,
			final String tagid, final String sort) {
		// Without a network, failure is reported through message 1 at once and no thread starts.
		if (!checkNetwork(context)) {
			Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(1);
		} else {
			new Thread(new Runnable() {
				public void run() {

					// Whether the request needs master is asked for "homepage" + colid_ before the
					// request is sent.
					Long startTime = System.currentTimeMillis();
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
					// Still empty after the tries: failure.
					if ("".equals(nfResult) || nfResult == null) {
						handler.sendEmptyMessage(1);
					} else {
						// Parse Data
						infoNew = fanParse.parseHomeAllData(nfResult, new ArticleHtmlUtil(context), mFanEmojiUtil);
						if (infoNew == null) {
							handler.sendEmptyMessage(1);
						} else {
							// Every parsed reply sends 91109 before message 2. Handler messages
							// run in order, so the status dialog is updated before the data is
							// applied.
							serviceCode = infoNew.getStatus();
							serviceMsg = infoNew.getMsgAdminInfo();
							handler.sendEmptyMessage(91109);
							if ("1".equals(infoNew.getStatus())) {
								// getString needs an attached fragment; when detached, a status 1
								// reply is neither shown nor saved.
								if (!isAdded()) {
									LogUtils.print("Fragment is not added");
								} else {
									String msg = "地区主页：" + cityShowName; 
									mFanLogUtil.sendTime(startTime, getString(R.string.district_load_time), 
											getString(R.string.district_load_time_id), msg);
									// Clearing adapterNewList makes setNewList build a fresh
									// adapter from this data.
									adapterNewList = null;
									handler.sendEmptyMessage(2);
									condition = true;
									// Deletes the region cache and the tab list cache for this
									// sort before saving. A later cache read for that tab then
									// finds no file and goes to the network.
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
									default:
										break;
									}

									// The reply text is encrypted and saved under colid_ + sort,
									// and its save time is recorded below.
									nfResult = mEncryptCache.desCbcEncrypt("20141230", nfResult);
									mDetailCache.saveFile(nfResult, colid_ + sort, "_region_fragment_", "");
									// The timestamp is written only on this path. The "-2" branch
									// saves the file without refreshing the time.
									sp.edit().putLong("region1_cache_time", System.currentTimeMillis()).commit();
								}
							} else if ("-2".equals(infoNew.getStatus())) {
								// For status "-2" the same text is parsed a second time and used
								// only when that parse reports status 1.
								infoNew = fanParse.parseHomeAllData(nfResult, new ArticleHtmlUtil(context), mFanEmojiUtil);
								if ("1".equals(infoNew.getStatus())) {
									adapterNewList = null;
									handler.sendEmptyMessage(2);
									condition = true;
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
									default:
										break;
									}
									nfResult = mEncryptCache.desCbcEncrypt("20141230", nfResult);
									mDetailCache.saveFile(nfResult, colid_ + sort, "_region_fragment_", "");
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

    /**
     * 从缓存中获取Json解析数据
     */
    private void getFragmentDataFromCache() {
        new Thread() {
            @Override
            public void run() {
                // Reads fileCache, which checkData chose for the open tab, and decrypts it with
                // the class-wide key.
                String resultF = mDetailCache.readFile(fileCache);
                resultF = mEncryptCache.desCbcDecrypt("20141230", resultF);
                // An empty or null decode result leaves infoNew untouched and reloads the data
                // from the network instead.
                if ("".equals(resultF) || resultF == null) {
                    postReloadFromNet();
                    return;
                }
                infoNew = fanParse.parseHomeAllData(resultF, new ArticleHtmlUtil(context), mFanEmojiUtil);
                if (infoNew != null) {
                    // Status "-2" is parsed once more; the UI is updated only when that second
                    // parse reports status 1, otherwise the data is reloaded from the network.
                    if ("-2".equals(infoNew.getStatus())) {// 状态为-2时重新解析
                        infoNew = fanParse.parseHomeAllData(resultF, new ArticleHtmlUtil(context), mFanEmojiUtil);
                        if (infoNew != null && "1".equals(infoNew.getStatus())) {
                            handler.sendEmptyMessage(2);
                        } else {
                            postReloadFromNet();
                        }
                    } else if ("1".equals(infoNew.getStatus())) {//内容正常就发送更新
                        handler.sendEmptyMessage(2);
                    } else {
                        // Any other status reports failure, which keeps the list only when the
                        // cache file exists.
                        handler.sendEmptyMessage(1);
                    }
                }
            }

        }.start();
    }

    private void postReloadFromNet() {
        // getNewData touches the refresh view, so it is posted to the main thread instead of being
        // called from the cache thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getNewData(context);
            }
        });
    }

    public void setMoreThread() {
        handler.sendEmptyMessage(7012);
    }

    public void setMoreQaa() {
        handler.sendEmptyMessage(7011);
    }

    public void doRegionFragmentCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimat();
        if (null != dialogErrorService)
            dialogErrorService.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.print("Region-----------------------------onStop");
        // Nothing is restored unless both backups are non-empty; otherwise FID and "city_colid"
        // get back the values saved before the jump.
        if ("".equals(sp.getString("backupFID", "")) || "".equals(sp.getString("backupCITY_COLID", "")))
            return;
        sp.edit().putString(PrefKeys.FID, sp.getString("backupFID", "")).commit();// 恢复备份的位置
        sp.edit().putString("city_colid", sp.getString("backupCITY_COLID", "")).commit();
        LogUtils.print("RegionHomeFragment.onStop.sp.put(Config.colid_...)" + sp.getString("city_colid", ""));
    }

    /**
     * Returns 0 and opens the login screen when no uid is stored, otherwise 1; the value passed in
     * is replaced in both cases.
     */
    private int toLoginActvity(int code) {
        // 未登录时进入登陆界面
        if ("".equals(uid) || null == uid) {
            code = 0;
            Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intentLogin);
        } else {
            code = 1;
        }

        return code;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment also closes the pop-up animation window.
        if (hidden && null != animPop)
            animPop.dismiss();
    }

    public void dissmissHint() {

    }

    /************** 导航栏 **************/
    public View getFunction() {
        View view = LayoutInflater.from(context).inflate(R.layout.navbar_viewpager, null);
        View metro = LayoutInflater.from(context).inflate(R.layout.navbar_metro_grid, null);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.navbar_viewpager);
        final RadioGroup radio = (RadioGroup) view.findViewById(R.id.navbar_radio);
        final RadioButton navbar_radio_third = (RadioButton) view.findViewById(R.id.navbar_radio_third);
        final RadioButton navbar_radio_fouth = (RadioButton) view.findViewById(R.id.navbar_radio_fouth);
        TextView tv_white = (TextView) view.findViewById(R.id.tv_white);
        radio.check(R.id.navbar_radio_first);
        int page_ = 1;
        // Reads infoNew, so it may only run after region data has arrived in message 2.
        List<Info> listNavbar = infoNew.getListNavbar();
        if (null != listNavbar && listNavbar.size() != 0) {
            // 过滤掉ie导航
            if (HomepageUtil.checkNeedDismiss(sp)) {
                // When HomepageUtil.checkNeedDismiss is true, entries keyed "ie" are left out of
                // the navigation.
                List<Info> newListNavbar = new ArrayList<>();
                for (int i = 0; i < listNavbar.size(); i++) {
                    if (!listNavbar.get(i).getNavbar_key().equalsIgnoreCase("ie")) {
                        newListNavbar.add(listNavbar.get(i));
                    }
                }
                listNavbar.clear();
                listNavbar = newListNavbar;
            }
            // Example: 19 entries give 19 / 8 = 2 pages plus one for the remainder 3, so 3 pages.
            // 8 or fewer keep a single page and show tv_white.
            if (listNavbar.size() > 8) {
                tv_white.setVisibility(View.GONE);
                page_ = listNavbar.size() / 8;
                if (listNavbar.size() % 8 > 0) {
                    page_ = page_ + 1;
                }
            } else {
                tv_white.setVisibility(View.VISIBLE);
            }
        }
        if (null != listNavbar && listNavbar.size() != 0) {
            List<View> list = new ArrayList<View>();
            List<Info> fList = new ArrayList<Info>();
            // With more than 8 entries the first page takes entries 0 to 7; otherwise it shows the
            // whole list.
            if (listNavbar.size() > 8) {
                for (int i = 0; i < 8; i++) {
                    fList.add(listNavbar.get(i));
                }
            }
            final NavbarGridView grid1 = (NavbarGridView) metro.findViewById(R.id.navbar_grid);
            //第一页中的数据
            grid1.setAdapter(new NavbarAdapater(listNavbar.size() > 8 ? fList : listNavbar, context));
            //第一页数据中设置点击事件，实现分类频道的跳转
            grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > 1000) {
                        lastClickTime = currentTime;
                        Info info = (Info) grid1.getItemAtPosition(arg2);
                        if (null != info)
                            jump(info, Config.DISCLAIMER_TOP_NAVAR);

                    }
                }
            });
            list.add(grid1);
            if (listNavbar.size() > 8) {
                int maxNum;
                //页码指示
                if (page_ >= 3) {
                    // Page 3 shows the third radio, 4 or more show the third and fourth, and fewer
                    // pages hide both.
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
                // 第一页之后的页面，每页8个
                for (int m = 0; m < page_ - 1; m++) {
                    // Later pages copy the first grid's layout params and use 4 columns, so they
                    // line up with the first page.
                    final NavbarGridView grid = new NavbarGridView(context);
                    grid.setLayoutParams(grid1.getLayoutParams());
                    grid.setNumColumns(4);
                    List<Info> newLits = new ArrayList<Info>();
                    // Example with 19 entries: m = 0 takes positions 8 to 15 because 16 <= 19 and
                    // 16 != 19; m = 1 takes 16 to 18 because 24 > 19. With exactly 16 entries, m =
                    // 0 fails the != test, uses the list size and still takes 8 to 15.
                    if ((m + 1) * 8 + 8 <= listNavbar.size() && (m + 1) * 8 + 8 != listNavbar.size()) {
                        maxNum = (m + 1) * 8 + 8;
                    } else {
                        maxNum = listNavbar.size();
                    }
                    //针对后续页面的数据
                    for (int i = m * 8 + 8; i < maxNum; i++) {
                        newLits.add(listNavbar.get(i));
                    }
                    grid.setAdapter(new NavbarAdapater(newLits, context));
                    //后续页面也添加点击事件
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            if (currentTime - lastClickTime > 1000) {
                                lastClickTime = currentTime;
                                Info info = (Info) grid.getItemAtPosition(arg2);
                                jump(info, Config.DISCLAIMER_TOP_NAVAR);
                            }
                        }
                    });
                    list.add(grid);
                }
                radio.setVisibility(View.VISIBLE);
            } else {
                radio.setVisibility(View.GONE);
            }

            // While a finger drags the pager, pull-to-refresh is off so a sideways swipe is not
            // taken as a refresh; release or cancel turns it back on. Returning false keeps the
            // pager's own handling.
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            swipeRefreshLayout_saila.setEnabled(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            swipeRefreshLayout_saila.setEnabled(false);
                            break;
                    }
                    return false;
                }
            });

            pager.setAdapter(new NavbarPagerAdapter(context, list));
            // Radios and pages are kept in sync in both directions; pages 0 to 3 map to the four
            // radios.
            radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup arg0, int arg1) {
                    switch (arg1) {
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

                        default:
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
        } else {
            // Without entries the navigation header is hidden, but message 2 still adds it.
            view.setVisibility(View.GONE);
        }
        return view;
    }

    private void jump(Info info, String disclaimerType) {
        //获取分类地方Info信息
        String title = info.getTitle();//名称
        String key_ = info.getNavbar_key();//标识
        String info_id = info.getIdString();//id
        String url_ = info.getUrl();
        // boundId_ is stored before the title check, so it changes even when the tap then does
        // nothing.
        boundId_ = info.getBoundId();
        // Entries without a title do nothing.
        if (null != title && !"".equals(title)) {
            Intent intent = null;
            // Keys compare without case. rate, metro, poi and weather only set intent, which is
            // started at the end; the other keys start their own screen, show a toast or use the
            // banner router, leaving intent null.
            if ("rate".equalsIgnoreCase(key_)) {// 兑换
                intent = new Intent(context, ExchangeRateActivity.class);
            } else if ("metro".equalsIgnoreCase(key_)) {// 地铁
                intent = new Intent(context, ToolMetroActivity2.class);
            } else if ("gold".equalsIgnoreCase(key_)) {//黄金
                Intent intentGold = new Intent(context, ToolGoldHome.class);
                context.startActivity(intentGold);
                return;
            } else if ("tips".equalsIgnoreCase(key_)) {//攻略
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_gonglue), cityName + "_" + colid_, context, getString(R.string.district_top_gonglue_id));
                info = new Info();
                info.setIdString(info_id);
                info.setTitle(title);
                info.setFid(colid_);
                Intent intentR = new Intent(context, ToolRaidersDetailActivity.class);
                intentR.putExtra("code", 2);
                intentR.putExtra("info", info);
                intentR.putExtra("city_name", cityName);
                context.startActivity(intentR);
                return;
            } else if ("wenda".equalsIgnoreCase(key_)) {//问答
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_wenda), cityName + "_" + colid_, context, getString(R.string.district_top_wenda_id));
                String tagid = sp.getString("qaa_id", "");
                Intent intentQaa = new Intent(context, QaaGambitActivity.class);
                Info infoI = new Info();
                infoI.setCode(2);
                infoI.setTagId(tagid);
                intentQaa.putExtra("info", infoI);
                context.startActivity(intentQaa);
                return;
            } else if ("poi".equalsIgnoreCase(key_)) {// 周边
                intent = new Intent(context, CoordActivity.class);
            } else if ("translator".equalsIgnoreCase(key_)) {//翻译
                Intent intentInterpret = new Intent(context, ToolInterpretHome2.class);
                context.startActivity(intentInterpret);
                return;
            } else if ("fuli".equalsIgnoreCase(key_)) {//福利
                Intent intentWelfare = new Intent(context, WelfareActivity.class);
                context.startActivity(intentWelfare);
            } else if ("weather".equalsIgnoreCase(key_)) {//天气预报
                intent = new Intent(context, ToolWeatherViewPageActivity.class);
            } else if ("gamble".equalsIgnoreCase(key_)) {//竞猜
                Toast.makeText(context, context.getString(R.string.tv_notopen), Toast.LENGTH_LONG).show();
            } else if ("article".equalsIgnoreCase(key_) || "thread".equalsIgnoreCase(key_)) {//文章
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_article), cityName + "_" + colid_, context, getString(R.string.district_top_article_id));
                Intent intentT = new Intent(context, ArticleListActivity.class);
                Info infoI = new Info();
                infoI.setCode(1);
                // Backs up "city_colid" and points FID and "city_colid" at the entry's boundId_,
                // as the article "more" button does with colid_; onStop restores them.
                sp.edit().putString("backupFID", sp.getString("city_colid", "")).commit();// 备份当前位置
                sp.edit().putString("backupCITY_COLID", sp.getString("city_colid", "")).commit();
                sp.edit().putString(PrefKeys.FID, boundId_).commit();
                sp.edit().putString("city_colid", boundId_).commit();
                intentT.putExtra("info", infoI);
                context.startActivity(intentT);
                return;
            } else if ("yueban".equalsIgnoreCase(key_)) {//约伴
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_yueban), cityName + "_" + colid_, context, getString(R.string.district_top_yueban_id));
                // When cInfoList holds an entry, its first guide id becomes the parent of the
                // partner screen.
                if (cInfoList != null && !cInfoList.isEmpty())
                    parentId = cInfoList.get(0).getGuideid();
                Intent intentPartner = new Intent(context, PartnerPlaceActivity.class);
                intentPartner.putExtra("code", 1);
                intentPartner.putExtra("parentId", parentId);
                intentPartner.putExtra("boundId_", colid_);
                context.startActivity(intentPartner);
                return;
            } else if ("live".equalsIgnoreCase(key_)) {//视频
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_live), cityName + "_" + colid_, context, getString(R.string.district_top_live_id));
                Info iInfo = new Info();
                iInfo.setLive_hr_id("");
                iInfo.setFid(colid_);
                if (!"".equals(cityShowName)) {
                    iInfo.setLive_hr_name(cityShowName);
                } else {
                    iInfo.setLive_hr_name(cityName);
                }
                Intent intentlive = new Intent(context, LiveListActivity.class);
                intentlive.putExtra("info", iInfo);
                context.startActivity(intentlive);
                return;
            } else if ("hotel".equalsIgnoreCase(key_)) {// 酒店
                // The four place keys open CoordActivity with code 2, the city name, the region id
                // and a sort of 1 scenic, 2 hotel, 3 food or 4 shopping, plus its display name.
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_hotel), cityName + "_" + colid_, context, getString(R.string.district_top_hotel_id));
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 2);
                intent1.putExtra("sortName", "酒店");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);
            } else if ("shopping".equalsIgnoreCase(key_)) {// 购物
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_shopping), cityName + "_" + colid_, context, getString(R.string.district_top_shopping_id));
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 4);
                intent1.putExtra("sortName", "购物");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);
            } else if ("food".equalsIgnoreCase(key_)) {// 美食
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_food), cityName + "_" + colid_, context, getString(R.string.district_top_food_id));
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 3);
                intent1.putExtra("sortName", "美食");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);
            } else if ("scenic".equalsIgnoreCase(key_)) {// 景点
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_scenic), cityName + "_" + colid_, context, getString(R.string.district_top_scenic_id));
                Intent intent1 = new Intent(context, CoordActivity.class);
                intent1.putExtra("code", 2);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("sort", 1);
                intent1.putExtra("sortName", "景点");
                intent1.putExtra("regionId", colid_);
                startActivity(intent1);

            } else if ("dynamic".equals(info.getType_())) {//针对单独的分类频道
                // Entries typed "dynamic" whose key matches nothing above go through the banner
                // router, with the disclaimer type passed in.
                mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_top_navbars), cityName + "_" + info.getTitle(), context, getString(R.string.district_top_navbars_id));
                mJuneUtil.toWhichActivityInBanner(context, info, url_, key_, info_id, disclaimerType);
            } else {
                // Any other entry does nothing.
                return;
            }
            if (null != intent) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 加载图片
     */
    private void showImage(final ImageView mImg, String url) {
        // An empty or null url leaves the image that is already shown in place.
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.loadImage(context, url, mImg);
        }
    }
	private void getTheMatix() {
		phoneWid = sp.getInt("phone_wid_origin", 0);
		double hei;
		double hei2 ;
		double wid2 ;
		// Integer division happens before the conversion, so each image is half the screen width
		// less one pixel, rounded down.
		wid2 = (phoneWid - 1) / 2;
		x2Orx3 = 2;
		// Example: width 1080 at density 3.0 gives wid2 539, and 539 / 620 * 272 = 236.46, so 539
		// x 236 with x2Orx3 3. Width 720 at density 2.0 gives 359, and 359 / 320 * 140 = 157.06,
		// so 359 x 157 with x2Orx3 2.
		if (sp.getFloat("phone_density", 1) < 2.5) {
			hei2 = wid2 / (double) 320;
			x2Orx3 = 2;
			hei = hei2 * (double) 140;
		} else {
			hei2 = wid2 / (double) 620;
			x2Orx3 = 3;
			hei = hei2 * (double) 272;
		}
		LogUtils.print("hei --- "+hei);
		LogUtils.print("wid --- "+wid2);
		vlp.height = (int)hei;
		vlp.width = (int)wid2;
	}

	private void getTheMatixBanner() {
		phoneWid = sp.getInt("phone_wid_origin", 0);
		int wid2 = phoneWid;
		int hei;
		x2Orx3Banner = 2;
		// Example: width 720 at density 2.0 gives 720 / 4 - 11 = 169. Width 1080 at density 3.0
		// gives 216 - 20 = 196, and a density above 3.0 gives 216 - 26 = 190. A missing density
		// reads as 1 and takes the first branch.
		if (sp.getFloat("phone_density", 1) < 2.5) {
			x2Orx3Banner = 2;
			hei = (int)(wid2/4.0F)-11;
		} else {
			x2Orx3Banner = 3;
			hei = (int)(wid2/5.0F);
			if (sp.getFloat("phone_density", 1) > 3.0) {
				hei = hei-26;
			}else{
				hei = hei-20;
			}
		}
		vlpBanner.height = hei;
		vlpBanner.width = wid2;
	}
	
	private void judgeModuleAndMethod(int index_, String disclaimerType)
	{
		// Indexes equal to or past the list size return, so a slot without an entry opens nothing.
		if(listTopActive==null||listTopActive.size()==0){
			return;
		}
		if (index_ > listTopActive.size()) {
			return;
		} else if (index_ == listTopActive.size()) {
			return;
		} else {
			Intent intentActive = null;
			String module = listTopActive.get(index_).getModule_();
			String method = listTopActive.get(index_).getMethod_();
			String info_id = listTopActive.get(index_).getIdString();
			String urlActive = listTopActive.get(index_).getAvatarurl();
			Info infoIntent = new Info();
			// fuli, bbs, guide, wenda, live and yiqi map to fixed screens, and bbs, wenda, live
			// and yiqi need a non-empty id. Any other non-empty module opens the entry's url in
			// FanBrowser.
			if ("fuli".equals(module)) {
				if (intentWelfare == null) {
					intentWelfare = new Intent(context, WelfareActivity.class);
				}
				intentActive = intentWelfare;
			} else if ("bbs".equals(module)) {
				if ("".equals(info_id) || info_id == null) {
					return;
				}
				infoIntent.setTid(info_id);
				if (intentDetail == null) {
					intentDetail = new Intent(context, DetailActivity.class);
				}
				intentActive = intentDetail;
			} else if ("guide".equals(module)) {
				if (intentBrower == null) {
					intentBrower = new Intent(context, FanBrowser.class);
				}
				intentBrower.putExtra("url", urlActive);
				intentBrower.putExtra("place",getString(R.string.app_name));
				intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
				intentActive = intentBrower;
			} else if ("wenda".equals(module)) {
				if ("".equals(info_id) || info_id == null) {
					return;
				}
				if ("tags".equals(method)) {
					infoIntent.setTagId(info_id);
					if (intentGambit == null) {
						intentGambit = new Intent(context,QaaGambitActivity.class);
					}
					intentActive = intentGambit;
				} else if ("question".equals(method)) {
					infoIntent.setQid_(info_id);
					if (intentQuestion == null) {
						intentQuestion = new Intent(context,QaaQuestionActivity.class);
					}
					intentActive = intentQuestion;
				} else if ("answer".equals(method)) {
					infoIntent.setAid_(info_id);
					if (intentAnswer == null) {
						intentAnswer = new Intent(context,AnswerQuestionActivity.class);
					}
					intentActive = intentAnswer;
				}
			} else if ("live".equals(module)) {
				if ("".equals(info_id) || info_id == null) {
					return;
				}
				infoIntent.setLive_id(info_id);
				if (intentLive == null) {
					intentLive = new Intent(context,PlLiveScanDetailActivity.class);
					// code 2 is put only when the live intent is first built; later taps reuse the
					// intent with that extra still set.
					intentLive.putExtra("code", 2);
				}
				intentActive = intentLive;
			} else if ("yiqi".equals(module)) {
				if ("".equals(info_id) || info_id == null) {
					return;
				}
				infoIntent.setPartner_id(info_id);
				if (intentPartner == null) {
					intentPartner = new Intent(context,PartnerDetail.class);
				}
				intentActive = intentPartner;
			} else {
				if ("".equals(module)) {
					return;
				}
				if (intentBrower == null) {
					intentBrower = new Intent(context, FanBrowser.class);
				}
				intentBrower.putExtra("url", urlActive);
				intentBrower.putExtra("place",getString(R.string.app_name));
				intentBrower.putExtra(Config.DISCLAIMER_TYPE, disclaimerType);
				intentActive = intentBrower;
			}
			// 问答的 method 不认识时没有目标页面
			if (intentActive == null) {
				return;
			}
			// The Info carries only the id field the chosen screen reads: tid, tag, question,
			// answer, live or partner id.
			intentActive.putExtra("info", infoIntent);
			startActivity(intentActive);
		}
	}
	
	private void checkListDrafts(){
		listDrafts = FanDBOperator.getDraftsByUid(db, "tb_drafts_headview", uid);
	}
    private void initSwipeRefresh(View v) {
        // A local JuneUtil supplies the refresh colors, separate from the mJuneUtil field.
        final JuneUtil mJuneUtil = new JuneUtil(context);
        swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_homepageNewFragment);
        swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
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

                // A zero delay still runs the reload after the current message, outside the
                // refresh callback.
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // Clearing the like flags lets taps on any row work again after a
                            // refresh.
                            spLiveZan.edit().clear().commit();
                        } catch (Exception e) {
                        }
                        if(type_Scroll!=null){
                            condition = true;
                            newBool = true;
                            weekBool = true;
                            latelyBool = true;
                            String sort = "";
                            // Reloads the whole region page with the sort of the open tab after
                            // resetting its page to 1; message 2 then hands the result to that
                            // tab.
                            switch (type_Scroll.getType()) {
                                case 0:
                                    pageNew = 1;
                                    sort = "new";
                                    getDataFromNet(context, colid_, tagid_, sort);
                                    break;
                                case 1:
                                    pageWeek = 1;
                                    sort = "week";
                                    getDataFromNet(context, colid_, tagid_, sort);
                                    break;
                                case 2:
                                    pageLately = 1;
                                    sort = "hot";
                                    getDataFromNet(context, colid_, tagid_, sort);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                }, 0);
            }
        });
        swipeRefreshLayout_saila.setOnListScrollListener(new Saila.OnListScroll() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position headerCount - 1 is the tab bar. Once it reaches the top, the sticky
                // copy top_btn shows and the list view event is reported once.
                int headerCount = lv_nf_.getHeaderViewsCount();//计算HeaderView的数量
                int endvisible = lv_nf_.getLastVisiblePosition();
                if (lv_nf_.getFirstVisiblePosition() >= headerCount- 1) {
                    top_btn.setVisibility(View.VISIBLE);
                    type_Top.setVisibility(View.VISIBLE);
                    if(!sended)
                    {
                        mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, context.getString(R.string.district_livelist_view), cityShowName + ":" + colid_, context,
                                context.getString(R.string.district_livelist_view_id));
                        sended = true;
                    }
                } else {

                    top_btn.setVisibility(View.GONE);
                    sended = false;
                }

                // Example with 8 headers: the back-to-top button appears once the last visible
                // position reaches 9 and the list is not at its first row.
                if (endvisible >= headerCount + 1 && firstVisibleItem!=0) {
                    ll_backto_top.setVisibility(View.VISIBLE);//显示返回顶部按钮
                } else {
                    ll_backto_top.setVisibility(View.GONE);//隐藏返回顶部按钮
                }

            }
        });
    }

	private void setHistoryTag4(String colid_, String cityName_) {
		String cityName_2 = "";
		
		LogUtils.print("setHistoryTag4:"+colid_+":"+cityName_);
		// A name found for the id in the stored area list replaces the name passed in.
		Info regionInfo = getRegionListInfo(colid_);
		if (regionInfo != null) {
			cityName_2 = regionInfo.getTagTitle();
			cityName_ = cityName_2;
			LogUtils.print("匹配得到的name是："+cityName_);
		}
		
		String oldHistoryId = sp.getString("history_colid", "");
		String oldHistoryName = sp.getString("history_name", "");
		String colid_2 = colid_.trim();
		cityName_ = cityName_.trim();
		// An id or name that is empty after trimming leaves the history as it is.
		if (colid_2 == null || cityName_ == null || "".equals(colid_2) || "".equals(cityName_)) {
			return;
		}

		// Example: stored "5|3|" and current id 3 become "3|5|3|". Dropping the last character and
		// splitting gives 3, 5, 3; duplicates keep their first place, giving 3, 5, which is stored
		// back as "3|5|".
		oldHistoryId = colid_2 + "|" + oldHistoryId;
		oldHistoryName = cityName_ + "|" + oldHistoryName;
		sp.edit().putString("history_colid", oldHistoryId).commit();
		sp.edit().putString("history_name", oldHistoryName).commit();
		String newHistoryId = sp.getString("history_colid", "");
		String newHistoryName = sp.getString("history_name", "");
		String[] strId = newHistoryId.substring(0, newHistoryId.length() - 1).split("\\|");
		String[] strName = newHistoryName.substring(0, newHistoryName.length() - 1).split("\\|");
		listHisId = new ArrayList<String>();
		listHisName = new ArrayList<String>();
		for (int i = 0; i < strId.length; i++) {
			if (listHisId.contains(strId[i])) {

			} else {
				listHisId.add(strId[i]);
				listHisName.add(strName[i]);
			}
		}
		// Rebuilt from the end so the stored string keeps newest-first order with a trailing
		// separator.
		int countId = listHisId.size();
		int countName = listHisName.size();
		String newID = "";
		String newName = "";
		for (int i = countId - 1; i >= 0; i--) {
			newID = listHisId.get(i) + "|" + newID;
			newName = listHisName.get(i) + "|" + newName;
		}

		sp.edit().putString("history_colid", newID).commit();
		sp.edit().putString("history_name", newName).commit();
		// 到此为止，已经修改保存的历史数据
		// 只显示前10
		newListId = new ArrayList<String>();
		newListName = new ArrayList<String>();
		// Index 0 is the region just added, so display takes indexes 1 to 10. Example: 14 entries
		// show 10 tags, 3 entries show 2.
		if (countId == countName && countId >= 11) {
			for (int i = 1; i < 11; i++) {
				newListId.add(listHisId.get(i).toString());
				newListName.add(listHisName.get(i).toString());
			}
		} else if (countId == countName && countId <= 10) {
			for (int i = 1; i < listHisId.size(); i++) {
				newListId.add(listHisId.get(i).toString());
				newListName.add(listHisName.get(i).toString());
			}
		} else {
			ll_homepage_lookhistory.setVisibility(View.GONE);
			return;
		}

		tag4_history.setWith(100000);
		// When only the current region is in history, the tags are cleared and the block is
		// hidden.
		if (newListId == null || newListId.size() == 0) {
			tag4_history.removeAllViews();
			tag4_history.drawTagAgain();
			ll_homepage_lookhistory.setVisibility(View.GONE);
			return;
		}
		if (newListName.size() == 0 || newListName.size() < 1) {
			tag4_history.removeAllViews();
			tag4_history.drawTagAgain();
			ll_homepage_lookhistory.setVisibility(View.GONE);
			return;
		}

		ll_homepage_lookhistory.setVisibility(View.VISIBLE);
		tag4_history.setVisibility(View.VISIBLE);
		// 显示Tag
		List<Tag> listTag = new ArrayList<Tag>();
		// Tags take the position of their name, which the click listener uses to index newListId
		// and newListName.
		for (int i = 0; i < newListName.size(); i++) {
			Tag tag = new Tag(i, newListName.get(i).toString(), "#f0f0f0", false, true);
			listTag.add(tag);
			tag4_history.setTagList(listTag);
			tag4_history.drawTagAgain();
		}
		tag4_history.drawTagAgain();
		tag4_history.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(Tag tag, int position) {
				String clickId = newListId.get(position).toString();
				String clickName = newListName.get(position).toString();
				LogUtils.print("onTagClick:"+clickId+":"+clickName);
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, getString(R.string.district_history), 
						clickName+"_"+clickId, context, 
						getString(R.string.district_history_id));
				// arealist 中有该 id 时进入城市首页，否则进入区域首页
				if(arealist.indexOf("\"id\":\""+clickId+"\"")!=-1)
				{
					// The test is a plain text search for "id":"<clickId>" in the stored JSON, so
					// any object in it with that id counts.
					Intent intent =  new Intent(context, HomepageActivity2.class);
					// Before HomepageActivity2 opens with CLEAR_TOP, the clicked id is written as
					// city, destination, FID and partner city, with its name, and each area and
					// choice code written here is set to 1.
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("city_colid", clickId);
					editor.putString("destination", clickId);
					editor.putString(PrefKeys.FID, clickId);
					editor.putString("city_name", clickName);
					editor.putString("yueban_hotcity_colid_", clickId);
					editor.putInt("qaa_area", 1);
					editor.putInt("qaa_area_dynamic", 1);
					editor.putInt("qaa_area_best", 1);
					editor.putInt("qaa_area_all", 1);
					editor.putInt("choose_code_home", 1);
					editor.putInt("choose_code_pl", 1);
					editor.putInt("choose_code_qaa", 1);
					editor.putInt("choose_code_live", 1);
					editor.putInt("areas_code", 1);
					editor.commit();
					intent.putExtra("regionToHomeId", clickId);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else
				{
					Intent intent =  new Intent(context, RegionHomepageActivity2.class);
					Bundle b = new Bundle();
					b.putString("cityId2", clickId);
					b.putString("cityName2", clickName);
					intent.putExtra("home2", b);
					startActivity(intent);
				}
			}
		});

	}
	
    @Override
	public void clickCollect(int position, View v, List<Info> list) {
		final Info info = list.get(position);
		if(!checkNetwork(context)){
			Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		} else {
			// Flip first: the favourite mark changes and the list redraws before the request. The
			// reply then sets the mark to the server's value ("1" favourite), and a failed reply
			// flips it back and sends 3.
			String isFav = info.getIsFav();
			liveIdInDetail = info.getId()+"";
			// Marks "live" + this post's id as needing master.
			handleSynDetail.sendEmptyMessage(1);
			if("0".equals(isFav)){
				info.setIsFav("1");
			} else {
				info.setIsFav("0");
			}
			notifyDataChanged();
			
			new Thread(new Runnable() {
				public void run() {
					String result = fanApi.collectLive(info.getId()+"", uid, "live");
					handleSyn.sendEmptyMessage(1);
					Info req = juneParse.parseSimpleZan(result);
					if("1".equals(req.getStatus())){
						if("1".equals(req.getZan()))
						{
							String isFav = info.getIsFav();
							if(!"1".equals(isFav))
							{
								info.setIsFav("1");
							}
						}
						else
						{
							String isFav = info.getIsFav();
							if("1".equals(isFav))
							{
								info.setIsFav("0");
							}
						}
                        mHandler.sendEmptyMessage(201);
					} else {
						String isFav = info.getIsFav();
						if("0".equals(isFav)){
							info.setIsFav("1");
						} else {
							info.setIsFav("0");
						}
						mHandler.sendEmptyMessage(3);
					}
				}
			}).start();
		}
	}

	@Override
	public void clickText(int position, List<Info> list) {
		Info info = list.get(position);
		info.setBooleanAll(!info.isBooleanAll());
		notifyDataChanged();
	}

	public void needMasterTrue() {
		handleSyn.sendEmptyMessage(1);
	}
	

    @Override
    public boolean checkUid() {
        getUid(sp);
        // Returns true only when a uid exists and email status is "1"; otherwise the login or
        // activation screen opens and false is returned.
        if(uid == null || "".equals(uid)){
            Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intentLogin);
        } else {
            activate_email = sp.getString(PrefKeys.EMAIL_STATUS_KEY, "");
            if("1".equals(activate_email))
                return true;
            else {
                Intent intent = new Intent(context, ActivateEmail.class);
                startActivity(intent);
            }
        }
        return false;
    }

	/**
	 * Notifies every tab adapter that is built, so item changes show in whichever tab is on
	 * screen.
	 */
	private void notifyDataChanged(){
        if(adapterLatelyList!=null)
            adapterLatelyList.notifyDataSetChanged();
        if(adapterWeekList!=null)
            adapterWeekList.notifyDataSetChanged();
        if(adapterNewList!=null)
            adapterNewList.notifyDataSetChanged();
    }

	// zan----------------
	@Override
	public void clickZan(int position,View v,final List<Info> infos) {
		// 赞的接口；参数1：此刻ID；参数2：账号ID
		final Info info = infos.get(position);
		Log.i("result2","  clickzan = id="+info.getId());
		// 是否有网
		if(checkNetwork(context)){
			// 是否是自赞
			if(uid.equals(info.getUid())){
				Toast.makeText(context, getString(R.string.no_zan_yourself), Toast.LENGTH_SHORT).show();
			}else{
				// A tap counts only when no request for this position in the open tab is in
				// flight. The flag key is the tab prefix plus the position, and value 1 means
				// busy.
				boolean isFlag = true ;
				if(type_Scroll!=null){
					switch (type_Scroll.getType()) {
					case 0:
						isFlag = spLiveZan.getInt(Config.LIVENEW+position+"", 0)==1?false:true;
						Log.i("result2","  LIVENEW ="+isFlag);
						break;
					case 1:
						isFlag = spLiveZan.getInt(Config.LIVEWEEK+position+"", 0)==1?false:true;
						Log.i("result2","  LIVEWEEK ="+isFlag);
						break;
					case 2:
						isFlag = spLiveZan.getInt(Config.LIVELATELY+position+"", 0)==1?false:true;
						Log.i("result2","  LIVELATELY ="+isFlag);
						break;
					default:
						break;
					}
				}else{
					isFlag = spLiveZan.getInt(Config.LIVENEW+position+"", 0)==1?false:true;
					Log.i("result2"," 2 LIVENEW ="+isFlag);
				}
				if (isFlag) {
					liveIdInDetail = info.getId() + "";
					handleSynDetail.sendEmptyMessage(1);
					// 先在本地切换赞状态
					String isZan = info.getIsZan();
					String zan = info.getZan();
					// Example: zan "12" with isZan "0" becomes "13" and "1" at once. A count that
					// is not a number keeps its text while the mark still flips.
					if ("0".equals(isZan)) {
						info.setIsZan("1");
						try {
							info.setZan((Integer.valueOf(zan) + 1) + "");
						} catch (Exception e) {}
					} else {
						info.setIsZan("0");
						try {
							info.setZan((Integer.valueOf(zan) - 1) + "");
						} catch (Exception e) {}
					}
					sp.edit().putBoolean("live_have_hint",false).commit();
					// 刷新列表
					notifyDataChanged();
					// The tab is captured now, so the busy flag is cleared under the same key even
					// if the user switches tabs before the reply.
					final int zanTab = type_Scroll != null ? type_Scroll.getType() : 0;
					// Marks this position busy until finishZanLimit clears it in the worker
					// thread.
					forZanLimit("zan_start",position);
					new Thread(new Runnable() {
						@Override
						public void run() {
							String result = fanApi.zanLive(info.getId() + "", uid);
							// The flag is cleared as soon as the request returns, before the reply
							// is parsed.
							finishZanLimit(zanTab, position);
							handleSyn.sendEmptyMessage(1);
							Info req = juneParse.parseLiveListZan(result);
							// Status 1 with msgAdminInfo "0" means not liked, any other message
							// means liked; the local mark and count change only when they
							// disagree. Example: local "1"/"13" with reply "0" becomes "0"/"12".
							if ("1".equals(req.getStatus())) {
								if ("0".equals(req.getMsgAdminInfo())) {
									String isZan = info.getIsZan();
									if (!"0".equals(isZan)) {
										info.setIsZan("0");
										try {
											info.setZan((Integer.valueOf(info.getZan()) - 1) + "");
										} catch (Exception e) {}
									}
								} else {
									String isZan = info.getIsZan();
									if (!"1".equals(isZan)) {
										info.setIsZan("1");
										try {
											info.setZan((Integer.valueOf(info.getZan()) + 1)+ "");
										} catch (Exception e) {}
									}
								}
								mHandler.sendEmptyMessage(201);
							} else {
								// 请求失败，恢复赞状态
								String isZan = info.getIsZan();
								String zan = info.getZan();
								// Failure undoes the local step, for example "1"/"13" goes back to
								// "0"/"12", and message 2 then shows a toast and redraws.
								if ("0".equals(isZan)) {
									info.setIsZan("1");
									try {
										info.setZan((Integer.valueOf(zan) + 1)+ "");
									} catch (Exception e) {}
								} else {
									info.setIsZan("0");
									try {
										info.setZan((Integer.valueOf(zan) - 1)+ "");
									} catch (Exception e) {}
								}
								mHandler.sendEmptyMessage(2);
							}
						}
					}).start();
				}
			}
		}else{
			Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Writes 1 for "zan_start" and 0 for "zan_finish" under the open tab's key: Config.LIVENEW,
	 * LIVEWEEK or LIVELATELY plus the position. A null type_Scroll uses the new-tab key, as
	 * clickZan does.
	 */
	private void forZanLimit(String type,int position) {
		if(type_Scroll!=null){
			switch (type_Scroll.getType()) {
			case 0:
				if("zan_start".equals(type)){
					spLiveZan.edit().putInt(Config.LIVENEW+position+"", 1).commit();
				}else if ("zan_finish".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVENEW+position+"", 0).commit();
				}else if ("".equals(type)) {
				}
				break;
			case 1:
				if("zan_start".equals(type)){
					spLiveZan.edit().putInt(Config.LIVEWEEK+position+"", 1).commit();
				}else if ("zan_finish".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVEWEEK+position+"", 0).commit();
				}else if ("".equals(type)) {
				}
				break;
			case 2:
				if("zan_start".equals(type)){
					spLiveZan.edit().putInt(Config.LIVELATELY+position+"", 1).commit();
				}else if ("zan_finish".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVELATELY+position+"", 0).commit();
				}else if ("".equals(type)) {
				}
				break;
			default:
				break;
			}
		}else{
			if("zan_start".equals(type)){
				spLiveZan.edit().putInt(Config.LIVENEW+position+"", 1).commit();
			}else if ("zan_finish".equals(type)) {
				spLiveZan.edit().putInt(Config.LIVENEW+position+"", 0).commit();
			}else if ("".equals(type)) {
			}
		}
	}

	/**
	 * Same reset as "zan_finish" in forZanLimit, but for a tab passed in, so the worker thread
	 * clears the flag of the tab the tap came from.
	 */
	private void finishZanLimit(int tab, int position) {
		switch (tab) {
		case 0:
			spLiveZan.edit().putInt(Config.LIVENEW+position+"", 0).commit();
			break;
		case 1:
			spLiveZan.edit().putInt(Config.LIVEWEEK+position+"", 0).commit();
			break;
		case 2:
			spLiveZan.edit().putInt(Config.LIVELATELY+position+"", 0).commit();
			break;
		default:
			break;
		}
	}

	/** 获取地区主页列表 */
	private String getData(int page,String sort,String fid,boolean needMaster) {
		// Only page, sort, region id, uid and needMaster vary; the other two arguments are always
		// empty here.
		String result = fanApi.getLiveListByFilter(page, sort, fid, "",uid , "",needMaster);
		return result;
	}

	private void initStuff() {
		listPager = new ArrayList<View>();
		// fid is fixed at creation, so the tab caches stay tied to the region stored at that time.
		fid = sp.getString("regionId", "");
		fileNew = mDetailCache.getCacheFile(fid, "livelist", "new");
		fileWeek = mDetailCache.getCacheFile(fid, "livelist", "week");
		fileLately = mDetailCache.getCacheFile(fid, "livelist", "hot");

		// Keys for the save times of the tab caches, in the same new, week, hot order as the
		// files.
		key_new = "livelist_" + fid + "new";
		key_week = "livelist_" + fid + "week";
		key_lately = "livelist_" + fid + "hot";

		getUid(sp);
		// Appends the region id, region and ".html" to the share base address.
		shareUrl += fid + "_" + region + ".html";

		api = WXAPIFactory.createWXAPI(context, appkeyWx, true);
		api.registerApp(appkeyWx);
		shareUtil = new Share(context);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",context.getApplicationContext());

		// If infoIntent is null or its call throws, the catch sets fixed titles that still carry
		// shareUrl.
		try {
			shareTitle = "示例应用" + infoIntent.getLive_hr_name() + "此刻";
			shareWBTitle = "#示例应用#" + infoIntent.getLive_hr_name() + "此刻" + shareUrl + "（分享自@示例应用）";
		} catch (Exception e) {
			shareTitle = "示例应用###此刻";
			shareWBTitle = "#示例应用####此刻" + shareUrl + "（分享自@示例应用）";
		}

	}

	private void initBottom() {
		// top_btn and type_Top are the sticky tab bar in the page layout; header_btn and
		// type_Scroll are the copy that scrolls as the last list header. Both use listType and
		// report to onButtonClick.
		top_btn = (LinearLayout) v.findViewById(R.id.new_pl_list_stop);
		type_Top = (TypeView) v.findViewById(R.id.new_pl_list_btn);
		type_Top.setData(listType);
		type_Top.setOnButtonClickListener(this);
		
		header_btn = LayoutInflater.from(context).inflate(R.layout.homelive_header_btn, null);
		type_Scroll = (TypeView)header_btn.findViewById(R.id.live_header_btn);
		type_Scroll.setData(listType);
		type_Scroll.setOnButtonClickListener(this);
	}

	// -----------------网络分类评论----new--------------------------------
	private void getNewData() {
		// Loads pageNew of the new tab on a worker thread; page 1 replies are also cached through
		// textCache.
		if (checkNetwork(context)) {
			new Thread() {
				public void run() {
					// pageNew can drop to 0 after a failed first page, so it is raised back to 1
					// before the request.
					if (pageNew < 1) {
						pageNew = 1;
					}
					int co = 0;
					String result = "";
					// 发送请求前获取时间
					Long startTime = System.currentTimeMillis();
					// Whether the request needs master is asked for "liveregion" + region +
					// "colid_" + colid_.
					needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("liveregion"+region+"colid_"+colid_);
					// 最多请求3次，直到拿到结果
					while (co < 3) {
						if ("".equals(result) || result == null) {
							result = getData(pageNew, "new", colid_,needMaster);
							
						}
						co++;
					}
					// The needMaster mark of the live list is removed once the request is done,
					// whatever the result.
					handleSyn.sendEmptyMessage(0);
					if (!("".equals(result)) && result != null) {
						infoListNew = new FanParse(context).getLiveData(result, new ArticleHtmlUtil(context),mFanEmojiUtil);
						
						// status为1时通知刷新列表（200），反之发送0
						if ("1".equals(infoListNew.getStatus())) {
							if (!isAdded()) {
								LogUtils.print("Fragment is not added");
								return;
							} else {
								String region_livelist_info = "地区主页此刻列表："+cityShowName;
								mFanLogUtil.sendTime(startTime, getString(R.string.district_livelist_load_time), 
										getString(R.string.district_livelist_load_time_id), region_livelist_info);
								// An empty page still sends 200 after the 700 toast, so the list
								// is redrawn.
								if (infoListNew.getListInfo() == null || infoListNew.getListInfo().size() == 0) {
									mHandler.sendEmptyMessage(700);
									// 发送Handler消息，通知刷新
									mHandler.sendEmptyMessage(200);
								} else {
									mHandler.sendEmptyMessage(200);
								}
								condition = true;
								if (infoListNew != null && "1".equals(infoListNew.getStatus()) && RegionHomeFragment.this.pageNew == 1) {
									// 缓存结果
									textCache(result, key_new, fileNew, "new");
									LogUtils.print("已缓存最新分类......");
								}
							}
						} else {
							// Failure undoes the page increment from addMoreData. Example: page 2
							// fails, pageNew goes back to 1, and the next scroll asks for page 2
							// again.
							pageNew -= 1;
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageNew -= 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				};
			}.start();
		} else {
			pageNew -= 1;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	// ------------------new 缓存---------------------------------------
	private void getNewCache() {
		// Reads the cached first page of the new tab; a missing file starts a network load of page
		// 1 instead.
		if (fileNew.exists()) {
			new Thread() {
				public void run() {
					String name = fileNew.getName();
					// 打印缓存文件名
					LogUtils.print("已得到缓存最新分类......:" + name);
					// 获取缓存结果数据
					String s = mDetailCache.readFile(fileNew);
					// 解码
					s = mEncryptCache.desCbcDecrypt("20141230", s);
					// 获取缓存Info（存入全局变量）
					infoListNew = new FanParse(context).getLiveData(s,new ArticleHtmlUtil(context),mFanEmojiUtil);
					// 通知显示列表
					mHandler.sendEmptyMessage(200);
				};
			}.start();
		} else {
			pageNew = 1;
			getNewData();
		}
	}

	// -------评论----week
	private void getWeekData() {
		// Same flow as the new tab with pageWeek, sort "week" and message 300, but needMaster is
		// always false and no load time is sent.
		if (checkNetwork(context)) {
			new Thread() {
				public void run() {
					if (pageWeek < 1) {
						pageWeek = 1;
					}
					String result = "";
					int co = 0;
					while (co < 3) {
						if ("".equals(result) || result == null) {
							result = getData(pageWeek, "week",colid_,false);
						}
						co++;
					}
					if (!("".equals(result)) && result != null) {
						infoListWeek = new FanParse(context).getLiveData(result, new ArticleHtmlUtil(context),mFanEmojiUtil);
						// status为1时通知刷新列表（300），反之发送0
						if ("1".equals(infoListWeek.getStatus())) {
							if (infoListWeek.getListInfo() == null || infoListWeek.getListInfo().size() == 0) {
								mHandler.sendEmptyMessage(700);
								// 发送Handler消息，通知刷新
								mHandler.sendEmptyMessage(300);
							} else {
								mHandler.sendEmptyMessage(300);
							}
							condition = true;
							if (infoListWeek != null && "1".equals(infoListWeek.getStatus()) && RegionHomeFragment.this.pageWeek == 1) {
								// 缓存结果
								textCache(result, key_week, fileWeek, "week");
								LogUtils.print("已缓存一周分类......");
							}
						} else {
							pageWeek -= 1;
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageWeek -= 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
					}

				};
			}.start();
		} else {
			pageWeek -= 1;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	// ---------------------------------------------
	private void getWeekCache() {
		if (fileWeek.exists()) {
			new Thread() {
				public void run() {
					String name = fileWeek.getName();
					// 打印缓存文件名
					LogUtils.print("已得到缓存一周分类......:" + name);
					// 获取缓存结果数据
					String s = mDetailCache.readFile(fileWeek);
					// 解码
					s = mEncryptCache.desCbcDecrypt("20141230", s);
					// 获取缓存Info（存入全局变量）
					infoListWeek = new FanParse(context).getLiveData(s,new ArticleHtmlUtil(context),mFanEmojiUtil);
					// 通知显示列表
					mHandler.sendEmptyMessage(300);
				};
			}.start();
		} else {
			pageWeek = 1;
			getWeekData();
		}
	}

	// -------近期--Lately------------------------------------------------------------------
	private void getLatelyData() {
		// Hot tab version of the same flow, with pageLately, sort "hot" and message 400.
		if (checkNetwork(context)) {
			new Thread() {
				public void run() {
					if (pageLately < 1) {
						pageLately = 1;
					}
					String result = "";
					int co = 0;
					while (co < 3) {
						if ("".equals(result) || result == null) {
							result = getData(pageLately, "hot",colid_,false);
						}
						co++;
					}
					if (!("".equals(result)) && result != null) {
						infoListLately = new FanParse(context).getLiveData(result, new ArticleHtmlUtil(context),mFanEmojiUtil);
						// status为1时通知刷新列表（400），反之发送0
						if ("1".equals(infoListLately.getStatus())) {
							if (infoListLately.getListInfo() == null || infoListLately.getListInfo().size() == 0) {
								mHandler.sendEmptyMessage(700);
								// 发送Handler消息，通知刷新
								mHandler.sendEmptyMessage(400);
							} else {
								mHandler.sendEmptyMessage(400);
							}
							condition = true;
							if (infoListLately != null && "1".equals(infoListLately.getStatus()) && RegionHomeFragment.this.pageLately == 1) {
								// 缓存结果
								textCache(result, key_lately, fileLately, "hot");
								LogUtils.print("已缓存近期分类......");
							}
						} else {
							pageLately -= 1;
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageLately -= 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				};
			}.start();
		} else {
			pageLately -= 1;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	private void getLatelyCache() {

		// Reads the cached first page of the hot tab; a missing file starts a network load of page
		// 1.
		if (fileLately.exists()) {

			new Thread() {

				@Override
				public void run() {
					String fileName = fileLately.getName();

					LogUtils.print("已得到缓存近期分类......:" + fileName);

					String str = mDetailCache.readFile(fileLately);

					str = mEncryptCache.desCbcDecrypt("20141230", str);

					infoListLately = new FanParse(context).getLiveData(str,
							new ArticleHtmlUtil(context), mFanEmojiUtil);

					mHandler.sendEmptyMessage(400);

				}

			}.start();

		} else {
			pageLately = 1;

			getLatelyData();
		}
	}

	private void setNewList(int code) {

		// Empty state: no Info, status "0", or no list on page 1 shows LiveNoLiveAdapter type 1
		// and turns load-more off; code 1 then selects the last row, code 0 the first.
		if (infoListNew == null || "0".equals(infoListNew.getStatus())
				|| (infoListNew.getListInfo() == null && pageNew == 1)) {

			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));

			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);

			} else {
				lv_nf_.setSelection(0);

			}
			mHandler.sendEmptyMessage(600);

			initBtnAgain(0);

			swipeRefreshLayout_saila.canBeLoadingMore(false);

		} else {

			// A later page without a list keeps the rows already shown and only turns load-more
			// off.
			if (infoListNew.getListInfo() == null && pageNew != 1) {
				mHandler.sendEmptyMessage(600);

				initBtnAgain(0);

				swipeRefreshLayout_saila.canBeLoadingMore(false);

			} else if (infoListNew.getListInfo() == null && pageNew == 1) {

				lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
				mHandler.sendEmptyMessage(600);

				initBtnAgain(0);

				swipeRefreshLayout_saila.canBeLoadingMore(false);

			} else {

				// Builds fresh on page 1 or when no adapter exists. 30 or more rows turn load-more
				// on: 30 rows turn it on, 12 do not.
				if (listNew == null || adapterNewList == null || pageNew == 1) {

					listNew = (ArrayList<Info>) infoListNew.getListInfo();

					sp.edit().putInt("codeWhere", 22).commit();

					adapterNewList = new PlNewLiveListAdapter(context, listNew,
							db, this, null, 1);

					lv_nf_.setAdapter(adapterNewList);

					if (adapterNewList.getCount() >= 30) {

						swipeRefreshLayout_saila.canBeLoadingMore(true);
					} else {

						swipeRefreshLayout_saila.canBeLoadingMore(false);
					}

					// The first fresh build leaves the tab bars as they are; later ones put both
					// on tab 0.
					if (!firstTime) {

						type_Scroll.setVisibility(View.VISIBLE);
						type_Scroll.setData(listType);
						type_Scroll.setType(0);
						type_Top.setType(0);
						type_Scroll.setOnButtonClickListener(this);
						type_Scroll.setClickable(true);

					} else {
						firstTime = false;
					}

					if (code == 1) {

						// code 1 puts the tab bar at the top with the first rows below it.
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {

						lv_nf_.setSelection(0);
					}

				} else {

					// Appends into listNew, which backs adapterNewList, so notifyDataSetChanged
					// shows the new rows; empty pages add nothing.
					if (infoListNew.getListInfo().size() != 0) {

						shareUtil.setCustomIncidentParams(
								getString(R.string.live_load_more), "", context,
								getString(R.string.live_load_more_id));

						listNew.addAll((ArrayList<Info>) infoListNew
								.getListInfo());
						adapterNewList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
						if (adapterNewList.getCount() >= 30) {

							swipeRefreshLayout_saila.canBeLoadingMore(true);
						} else {

							swipeRefreshLayout_saila.canBeLoadingMore(false);
						}
					}
				}
				mHandler.sendEmptyMessage(600);
			}
		}

	}

	/**
	 * Same as setNewList for the week tab, with LiveNoLiveAdapter type 2 and tab index 1; here the
	 * tab bars are reset on every fresh build.
	 */
	private void setWeekList(int code) {

		if (infoListWeek == null || "0".equals(infoListWeek.getStatus())
				|| (infoListWeek.getListInfo() == null && pageWeek == 1)) {

			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 2));

			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);

			} else {
				lv_nf_.setSelection(0);

			}

			mHandler.sendEmptyMessage(600);

			initBtnAgain(1);

			swipeRefreshLayout_saila.canBeLoadingMore(false);

		} else {

			if (infoListWeek.getListInfo() == null && pageWeek != 1) {
				mHandler.sendEmptyMessage(600);

				initBtnAgain(1);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else {

				if (listWeek == null || adapterWeekList == null
						|| pageWeek == 1) {

					listWeek = (ArrayList<Info>) infoListWeek.getListInfo();

					sp.edit().putInt("codeWhere", 22).commit();

					adapterWeekList = new PlNewLiveListAdapter(context,
							listWeek, db, this, null, 1);

					lv_nf_.setAdapter(adapterWeekList);

					if (adapterWeekList.getCount() >= 30) {

						swipeRefreshLayout_saila.canBeLoadingMore(true);
					} else {

						swipeRefreshLayout_saila.canBeLoadingMore(false);
					}

					type_Scroll.setVisibility(View.VISIBLE);
					type_Scroll.setData(listType);
					type_Scroll.setType(1);
					type_Top.setType(1);
					type_Scroll.setOnButtonClickListener(this);
					type_Scroll.setClickable(true);

					if (code == 1) {

						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {

						lv_nf_.setSelection(0);
					}

				} else {

					if (infoListWeek.getListInfo().size() != 0) {

						shareUtil.setCustomIncidentParams(
								getString(R.string.live_load_more), "", context,
								getString(R.string.live_load_more_id));

						listWeek.addAll((ArrayList<Info>) infoListWeek
								.getListInfo());
						adapterWeekList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);

						if (adapterWeekList.getCount() >= 30) {

							swipeRefreshLayout_saila.canBeLoadingMore(true);
						} else {

							swipeRefreshLayout_saila.canBeLoadingMore(false);
						}
					}
				}
				mHandler.sendEmptyMessage(600);
			}
		}

	}

	/**
	 * Same as setNewList for the hot tab, with LiveNoLiveAdapter type 3 and tab index 2; the tab
	 * bars are reset on every fresh build.
	 */
	private void setLatelyList(int code) {

		if (infoListLately == null || "0".equals(infoListLately.getStatus())
				|| (infoListLately.getListInfo() == null && pageLately == 1)) {

			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 3));

			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);

			} else {
				lv_nf_.setSelection(0);

			}

			mHandler.sendEmptyMessage(600);

			initBtnAgain(2);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
		} else {

			if (infoListLately.getListInfo() == null && pageLately != 1) {
				mHandler.sendEmptyMessage(600);

				initBtnAgain(2);
				swipeRefreshLayout_saila.canBeLoadingMore(false);

			} else {

				if (listLately == null || adapterLatelyList == null
						|| pageLately == 1) {

					listLately = (ArrayList<Info>) infoListLately
							.getListInfo();

					sp.edit().putInt("codeWhere", 22).commit();

					adapterLatelyList = new PlNewLiveListAdapter(context,
							listLately, db, this, null, 1);

					lv_nf_.setAdapter(adapterLatelyList);

					if (adapterLatelyList.getCount() >= 30) {

						swipeRefreshLayout_saila.canBeLoadingMore(true);
					} else {

						swipeRefreshLayout_saila.canBeLoadingMore(false);
					}

					type_Scroll.setVisibility(View.VISIBLE);
					type_Scroll.setData(listType);
					type_Scroll.setType(2);
					type_Top.setType(2);
					type_Scroll.setOnButtonClickListener(this);
					type_Scroll.setClickable(true);

					if (code == 1) {

						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {

						lv_nf_.setSelection(0);
					}

				} else {

					if (infoListLately.getListInfo().size() != 0) {

						shareUtil.setCustomIncidentParams(
								getString(R.string.live_load_more), "", context,
								getString(R.string.live_load_more_id));

						listLately.addAll((ArrayList<Info>) infoListLately
								.getListInfo());
						adapterLatelyList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);

						if (adapterLatelyList.getCount() >= 30) {

							swipeRefreshLayout_saila.canBeLoadingMore(true);
						} else {

							swipeRefreshLayout_saila.canBeLoadingMore(false);
						}
					}
				}
				mHandler.sendEmptyMessage(600);
			}
		}

	}

	/**
	 * Puts both tab bars on select and attaches this fragment as their listener again.
	 */
	private void initBtnAgain(int select) {

		type_Scroll.setVisibility(View.VISIBLE);
		type_Scroll.setData(listType);
		type_Scroll.setType(select);
		type_Top.setType(select);
		type_Scroll.setOnButtonClickListener(this);
		type_Scroll.setClickable(true);
	}

	private void addMoreData() {
		{ // 滚动到最后

			// condition is false while a page is loading, so further scrolling cannot start a
			// second request.
			if (condition) {
				// 分区直播-详细的直播列表-加载更多
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_livelist_load), cityName
								+ "_" + colid_, context,
						getString(R.string.district_livelist_load_id));
				// lastposition counts header rows. With 8 headers and 30 rows, the check below
				// passes once position 30, row 22, is visible.
				int lastposition = lv_nf_.getLastVisiblePosition();

				switch (type_Scroll.getType()) {
				case 0:

					if (newBool) {
						if (adapterNewList != null && listNew != null
								&& lastposition >= listNew.size()) {
							// 最新发表
							condition = false;

							// The page is raised before the request; a failed load lowers it
							// again.
							pageNew++;
							getNewData();
						}
					}
					break;
				case 1:
					if (weekBool) {
						if (adapterWeekList != null && listWeek != null
								&& lastposition >= listWeek.size()) {
							// 每周热点
							condition = false;

							pageWeek++;
							getWeekData();
						}
					}
					break;
				case 2:
					if (latelyBool) {
						if (adapterLatelyList != null && listLately != null
								&& lastposition >= listLately.size()) {

							// 近期热点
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
	}

	private void doWitch(int position) {
		// Time is in seconds, matching the timestamps from textCache; keys never written read as 0
		// and always lead to the network.
		long currenTime = System.currentTimeMillis() / 1000; // 缓存
		switch (position) {
		case 0:

			// A tab without an adapter loads: from cache while its save time lies within
			// ChangTime.DAYOFMILLISECOND seconds, otherwise from the network. A built tab just
			// gets its adapter and saved position back.
			if (adapterNewList == null) {

				mHandler.sendEmptyMessage(601);

				pageNew = 1;

				cacheTimeNew = sp.getLong(key_new, 0);

				if (currenTime - cacheTimeNew < ChangTime.DAYOFMILLISECOND) {
					getNewCache();
				} else {
					getNewData();
				}

			} else {

				lv_nf_.setAdapter(adapterNewList);

				int count = lv_nf_.getHeaderViewsCount();

				// Example with 8 headers: a saved position of 5 becomes 7, the tab bar; a saved 20
				// stays 20.
				if (positionNew <= count - 1) {

					lv_nf_.setSelection(count - 1);
				} else {

					lv_nf_.setSelection(positionNew);

				}
			}

			break;
		case 1:

			shareUtil.setCustomIncidentParams(
					getString(R.string.district_livelist_weeklyhot), cityName
							+ "_" + colid_, context,
					getString(R.string.district_livelist_weeklyhot_id));
			if (adapterWeekList == null) {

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
			shareUtil.setCustomIncidentParams(
					getString(R.string.district_livelist_recenthot), cityName
							+ "_" + colid_, context,
					getString(R.string.district_livelist_recenthot_id));
			if (adapterLatelyList == null) {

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
	 * Stores where the list was before the tab at position is left. An unbuilt tab, or p of 0 or
	 * 1, saves headerViewCount - 1, the tab bar.
	 */
	private void getFirstAble(int position) {

		int p = lv_nf_.getFirstVisiblePosition();

		int headerViewCount = lv_nf_.getHeaderViewsCount();

		switch (position) {
		case 0:

			if (adapterNewList == null) {

				positionNew = headerViewCount - 1;
			} else {

				if (p > 1) {

					positionNew = p;
				} else {

					positionNew = headerViewCount - 1; // 当前在列表第一个
				}

			}
			break;
		case 1:

			if (adapterWeekList == null) {

				positionWeek = headerViewCount - 1;
			} else {
				if (p > 1) {
					positionWeek = p;
				} else {

					positionWeek = headerViewCount - 1; // 当前在列表第一个
				}
			}

			break;
		case 2:

			if (adapterLatelyList == null) {

				positionLately = headerViewCount - 1;
			} else {

				if (p > 1) {
					positionLately = p;
				} else {

					positionLately = headerViewCount - 1; // 当前在列表第一个
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onButtonClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		condition = true;

		switch (adapterView.getId()) {
		case R.id.live_header_btn:

			// The position saved belongs to the tab being left, read from the other bar, which
			// still shows it; both bars then show the new tab.
			getFirstAble(type_Top.getType());
			// Using the scrolling copy also shows the sticky bar.
			top_btn.setVisibility(View.VISIBLE);

			type_Top.setType(position);
			type_Scroll.setType(position);
			doWitch(position);

			break;
		case R.id.new_pl_list_btn:

			getFirstAble(type_Scroll.getType());

			type_Scroll.setType(position);
			type_Top.setType(position);
			doWitch(position);

			break;

		default:
			break;
		}

	}

	// Encrypts the list JSON, stores it in place of the old file and records the cache time in seconds
	private void textCache(final String resulte, final String key,
			final File file, final String sort) {

		// Runs on its own thread, so file and preference writes stay off the caller's thread.
		new Thread() {
			@Override
			public void run() {

				String str = resulte;

				str = mEncryptCache.desCbcEncrypt("20141230", str);

				ArticleHtmlUtil.deleteRecursive(file);

				// Saves under fid, "livelist" and the sort, the same arguments initStuff used to
				// build the File objects, so deleting file first removes the old copy.
				mDetailCache.saveFile(str, fid, "livelist", sort);

				// The save time is stored in seconds, which doWitch compares against.
				sp.edit()
						.putLong(key,
								System.currentTimeMillis() / 1000).commit();
			}
		}.start();
	}

	private void showAnimat() {

		region_animat = (RelativeLayout) v.findViewById(R.id.region_animat);
		ImageView img1 = (ImageView) v.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) v.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) v.findViewById(R.id.imageView3);
		region_animat.setVisibility(View.VISIBLE);

		// The overlay consumes every touch, so the page below cannot be used while loading.
		region_animat.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Each drawable is an animation list started right after it is set on its image.
		frameAnim = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop);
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

	private void stopAnimat() {

		// Does nothing unless the overlay is showing, so every result path can call it.
		if (region_animat != null && region_animat.getVisibility() == View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();

			region_animat.setVisibility(View.GONE);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {

			// Request 2015 returns an edited Info whose getPosition_ gives its row in the open
			// tab. An out-of-range position or a missing list is swallowed by the catch.
			if (requestCode == 2015) {

				Log.i("result2", " 2015 *onActivityResult*  live fragemtn=");

				Info backInfo = (Info) data.getSerializableExtra("info");

				if (backInfo != null) {

					int p = backInfo.getPosition_();

					if (type_Scroll != null) {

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

	}

	@Override
	public void clickZanHint(View v) {

		// Hides the hint view and stores "live_have_hint" as false, as the like flow also does.
		v.setVisibility(View.GONE);
		sp.edit().putBoolean("live_have_hint", false).commit();
	}

	private Info getRegionListInfo(String colid) {
		Info infoReturn = new Info();

		String result = spAreas.getString("arealist", "");

		List<Info> infoRegionList = new ArrayList<Info>();
		List<Info> infoFcList = new ArrayList<Info>();
		// Groups come from parseAreaAndCity2. Index 0 is skipped and each later group's entries
		// are searched for a regionId matching without case. The first match is returned; null
		// comes back when nothing matches, the parse gives null, or an exception occurs.
		infoRegionList = fanParse.parseAreaAndCity2(result);
		if (infoRegionList == null) {
			return null;
		}
		try {
			for (int i = 1; i < infoRegionList.size(); i++) {
				infoFcList = infoRegionList.get(i).getListInfo();
				if (infoFcList != null && infoFcList.size() > 0) {
					for (int j = 0; j < infoFcList.size(); j++) {
						if (colid.equalsIgnoreCase(infoFcList.get(j)
								.getRegionId())) {// 如果存在
							infoReturn = infoFcList.get(j);
							return infoReturn;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private class EditImageLoaderListener implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

			// Sets the loaded bitmap as the view's background; the other callbacks do nothing.
			view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
	}

}
