/*
 * Shows one destination's home feed in a two-column staggered RecyclerView, with pull-to-refresh,
 * load-more, a title bar, a publish popup and many analytics and browse-time hooks. onCreate runs
 * initUtil, which builds the helpers and a HomeStreamData whose onStatus callback wraps each Info
 * result in a Message for the WeakCallbackHandler, and then initImportantParams, which reads the
 * arguments; initUtil must come first because initImportantParams uses sp, mUtil and
 * mHomePuBuLiuUtil. onCreateView wires the views and issues doRefresh(24); later refreshes use
 * code 22 (top) or 23 (load more). Each result comes back to handleMessage, which rebinds or
 * extends list through HomepageStreamAdapter. The shared state is list, page_, the region ids
 * (fid, colid_, cityName) and counters kept in the "H_S_P_SP" preferences, such as the last page
 * per city, the top-view index and refresh timestamps.
 */
package com.mvc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.mvc.util.dialog.StartupAppDialog;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleIssueOrEditActivity;
import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.SearchActivity;
import com.mvc.activity.ToolRaidersActivity;
import com.mvc.activity.ToolRaidersDetailActivity;
import com.mvc.adapter.HomepageStreamAdapter;
import com.mvc.application.FanApplication;
import com.mvc.bean.HistoryBean;
import com.mvc.callback.FragmentCallback;
import com.mvc.data.BaseData;
import com.mvc.data.HomeStreamData;
import com.mvc.eventbus.EventBus;
import com.mvc.eventbus.RxBusSubscriber;
import com.mvc.eventbus.SubscriptionHelper;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.util.AppUtil;
import com.mvc.util.BrowseTimeTracker;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.FeedBrowsingTimeUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.LiveGuidanceUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionUtil;
import com.mvc.util.SpHelper;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.WeakCallbackHandler;
import com.mvc.util.live.PublishLiveUtil;
import com.mvc.util.log.UserLogUtil;
import com.mvc.util.time.BrowseTimer;
import com.mvc.util.time.ChannelTimeRecorder;
import com.mvc.util.time.ScenarioTimeRecorder;
import com.mvc.view.decoration.Decoration2;
import com.lorvinix.model.Base;
import com.lorvinix.model.StrategyModel;
import com.lorvinix.model.StreamModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.CityReviewStatistics;
import com.lorvinix.util.HistoryIdCache;
import com.lorvinix.util.HomePuBuLiuUtil;
import com.lorvinix.util.LazyStrategyHomeButtonUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.StatRecorder;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.ad.LzbLeadUtil;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.util.horizontal.HomeLazyMapCreate;
import com.lorvinix.util.map.DeepDataUtil;
import com.lorvinix.util.map.MapCityHelper;
import com.lorvinix.util.thirdparty.AppLinkRouter;
import com.lorvinix.util.StringHelper;
import com.lorvinix.view.RecyclerViewWithLoadmore3;
import com.dalnelin.HolderDrafts;
import com.dalnelin.HolderHistoryRecord;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

import unnamed.ApiPathConstants;
import unnamed.CityShareDbHelper;
import unnamed.CityStats;
import unnamed.CityVisitTracker;
import unnamed.DeviceInfo;
import unnamed.EventMessage;
import unnamed.ImageLoadUtils;
import unnamed.LocalDatabaseUtil;
import unnamed.MapStatisticsReporter;
import unnamed.PrefKeys;

public class HomepageStreamFragment extends FanOptimizeBaseFragment {

    private final String TAG = "HomeFragment.Log";

    /**
     * Bundle keys written by newInstance and read by initImportantParams: ARG_PARAM1 holds the int
     * region code and ARG_PARAM2 a Serializable Info, which is read only when that code is 2.
     */
    private static final String ARG_PARAM1 = "countryOrRegion";
    private static final String ARG_PARAM2 = "param2";

    private RelativeLayout relativeLayout_hsf = null;
    private PopupWindow pop = null;

    /**
     * The load-more RecyclerView; its listener drives page_ and load-more requests, and its scroll
     * listener drives the browse timers and feed counters.
     */
    private RecyclerViewWithLoadmore3 recyclerViewHsl = null;
    private HomepageStreamAdapter mAdapter = null;
    private LinearLayoutManager llm = null;
    private StaggeredGridLayoutManager sglm = null;
    /**
     * Column count for sglm; also passed to setLimitNumber and used to size the first-visible
     * array in getFirstItemPosition0112.
     */
    private int spanCount = 2;
    /**
     * Pixel margin for Decoration2, read from R.dimen.dp3 in onCreateView before init, so
     * forDecoration always sees the real value.
     */
    private int DecorationMargin0 = 0;

    /**
     * 1 shows the title bar and enables live guidance; 2 hides the title bar. Set from arguments
     * in initImportantParams and recomputed from theorder in resetParamsWhileBack.
     */
    private int codeCountryRegion = 1;
    private Context context = null;
    private ArticleUtil mArticleUtil = null;

    private AppUtil mJuneUtil = null;

    /**
     * Holds sync flags: doRefresh(22) reads "homestream" plus the fid to set needMaster, while
     * handleSyn writes and clears "homepagestream" plus colid_ and handleSynDetail writes "live"
     * plus an item id.
     */
    private SyncStatusStore mFanSynchronizationWriteCache = null;

    private SQLiteDatabase db = null;


    /**
     * Cache files for the current request; doRefresh rebuilds them from CACHE_NAME_1, the region
     * id (CACHE_NAME_2) and the page number (CACHE_NAME_3), so each region and page pair gets its
     * own file.
     */
    private File fileCache = null;
    private File fileTime = null;
    private String CACHE_NAME_1 = "homestream";
    private String CACHE_NAME_2 = "";
    private String CACHE_NAME_3 = "";
    private String CACHE_NAME_1_TIME = "homestreamtime";


    /**
     * The feed items currently shown: replaced on each refresh success, trimmed on load-more, and
     * edited in place by resetTopView, resetDraftsAndHistory, refreshTopNavi, remove_ad_csj and
     * refreshLazyStrategyItem.
     */
    private List<Info> list = null;
    /**
     * The items of the last loaded page, handed to finishLoadmore in handleMessage case 5.
     */
    private List<Info> listTem = null;

    private Info info;
    private FragmentCallback callback = null;

    /**
     * Screen and image sizes in pixels; initImportantParams derives the picture and banner sizes
     * from the saved screen width and the divider dimensions, and handleMessage passes them to the
     * adapter.
     */
    private int phoneWid = 0;
    private float phoneWidOrigin = 0;
    private float phoneDensity = 0;
    private float marginLeft = 0;
    private float marginRight = 0;
    private float marginImg = 0;
    private int widLivePic = 0;
    private int heiLivePic = 0;
    private int widArticlePic = 0;
    private int heiArticlePic = 0;
    private int widBanner;
    private int heiBanner;

    /**
     * Page counter of the feed: ensurePage sets it before every request, onLoadmoreStarted
     * increments it and onLoadFinished overwrites it with the page the list reports.
     */
    public int page_ = 1;
    /**
     * Downward scroll accumulated while canCountEnterCount is on; reaching half the screen height
     * counts one feed view and resets it to 0.
     */
    private int scrollYCount = 0;
    private boolean scroll_down = false;

    /**
     * fid and colid_ both hold the region id and are set together in initImportantParams and
     * resetParamsWhileBack; theorder is the region level that resetParamsWhileBack maps to
     * codeCountryRegion.
     */
    private String fid = "";
    private String colid_ = "";
    private String cityName = "";
    private int theorder = 3;
    private boolean needMaster = false;
    private TextView tv_hsf_cityName, tv_hsf_toChooseArea,
            tv_hsf_search, tv_hsf_add, tv_hsl_noData;
    private RelativeLayout relativeLayout_hsf_title;
    private ImageView img_hsf_rightBottomRefresh, img_strategy;

    private LinearLayout relativeLayout_hsf_backTop;

    /**
     * Set by the list's onTopStateChanged; scrollToTop_ uses it to choose between a refresh and a
     * scroll back to the top.
     */
    private boolean isTop_ = true;

    /**
     * The last reported position and time of the list-view analytics event, used to send at most
     * one such event every 2 seconds.
     */
    private int itemPositionScroll = 0;
    private long timeLastScroll = 0;
    private long timeDelta = 0;


    /**
     * Map shared with the adapter and sendTimeWithContext; it is passed by reference to both.
     */
    private HashMap<String, String> maphome = new HashMap<>();
    /**
     * The region id of the last loaded feed; resetParamsWhileBack compares it with colid_ to
     * detect a change of region before reloading.
     */
    private String fidTem = "";
    private Intent intentParams = null;

    /**
     * True between onPause and onStart; while set, handleMessage skips sendTimeWithContext and the
     * scroll listener does not start list timers.
     */
    private boolean isPause = false;
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * True only until the end of the first onStart, so drafts and history are merged only on later
     * starts.
     */
    private boolean isCreated = true;

    private WeakCallbackHandler handler = null;

    private DeviceInfo imageCacheHelper = null;

    boolean isWonDev = false;

    private BrowseTimeTracker mBrowseTimeUtil = null;

    private ChannelTimeRecorder mBrowseTime0107 = null;

    /**
     * Sum of every vertical scroll delta since the last reset to 0; compared with phoneHei to
     * start the list browse timers and reset by the back-to-top paths.
     */
    private int scrolledDistance = 0;
    /**
     * Cleared by otherFragment and set again by homeFragment_; while false, scrolling does not
     * start the list browse timers.
     */
    private boolean isHomepageStream = true;

    private int phoneHei = 0;

    /**
     * Starts at 0 and is set to 4 at the end of every onScrolled call, so the feed UV check can
     * run only during the first onScrolled call of this instance.
     */
    private int savedFirstItemPosition = 0;
    /**
     * Set on every onResume or unhide while visible; cleared after one feed UV report.
     */
    private boolean flagSendFeedUV = false;


    private HomeStreamData mHomepageStreamData = null;

    private UserSession mUtil = null;

    /**
     * Index of an item to drop before a load-more page is appended; read from the "hs_p_mri" key
     * in handleMessage case 5, where -1 means none.
     */
    private int middle_refresh_index = -1;
    private String o_o_cityname = "";
    /**
     * Set by handleSyn's -1091 refresh; the next refresh success consumes it to scroll past the
     * top views and show the refresh count at the top.
     */
    private boolean is_click_middle_refresh = false;
    /**
     * Set by pull-to-refresh and scrollToTop_; the next refresh success consumes it to show the
     * refresh count at the bottom.
     */
    private boolean show_refresh_num = false;
    /**
     * The "H_S_P_SP" preferences: last page per city ("hs_p_l_p"), middle-refresh index, top-view
     * index, refresh timestamps, open counts per city and the "histatus" id.
     */
    private SharedPreferences H_S_P_SP = null;

    MyBroadCastReceiver broadCastReceiver;
    /**
     * True only after onPause unregistered the login receiver, so onResume registers it again once
     * and never twice.
     */
    private boolean receiverPaused = false;

    private RelativeLayout relativeLayout_nf_partner, relativeLayout_issue, relativeLayout_nf_live;
    private ProgressBar progressBar_hnf;

    private LinearLayout popPublishLayout;

    LiveGuidanceUtil mLiveGuidanceUtil = null;
    private RelativeLayout relativeLayout_hsf_liveGuidance;
    private RelativeLayout relativeLayoutLoginTabOut;

    /**
     * When false, resetDraftsAndHistory leaves the history record item alone; it is also sent in
     * each request as boolean3.
     */
    private boolean ClickHistoryDisplay = true;

    private HomePuBuLiuUtil mHomePuBuLiuUtil = null;
    /**
     * withPuBuLiu turns on the waterfall layout for the region; startPositionPubuliu is the list
     * index where that section starts and is used by the decoration and partial notifies.
     */
    private boolean withPuBuLiu = false;
    private int startPositionPubuliu = 0;
    private Subscription mRxSub;

    private LazyStrategyHomeButtonUtil mLazyStrategyHomeButtonUtil = null;
    private int insuranceStatus = 0;

    public HomepageStreamFragment() {
    }


    /**
     * Static, so it is shared by all instances: doRefresh(22) and a region change turn it on, and
     * the scroll listener turns it off after counting one feed view.
     */
    public static boolean canCountEnterCount = false;


    /**
     * One click listener for the title bar, the failure layout and the publish popup entries,
     * dispatching on the view id.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Reload after a failure: hides the failure layout, shows the tooltip and runs a
                // top refresh of the current region.
                case R.id.tv_plList_loadAgain:
                    showToolTipTem(context);
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    AnalyticsUtil.instance.trackEvent(R.string.Feed_refresh, context.getString(R.string.Feed_refresh), "上面刷新");
                    doRefresh(22, fid, false);
                    break;
                case R.id.tv_hsf_toChooseArea:
                    if (pop != null) {
                        pop.dismiss();
                    }
                    if (callback != null) {
                        // Code 1 asks the host to switch to the area chooser; the popup is
                        // dismissed first so it does not stay over the next screen.
                        callback.setFragment(1, null);
                    }
                    HomeUtil.trackEventWithValue(context, cityName,
                            context.getString(R.string.Home_part1_click), "切换目的地");
                    ClickShowPercentUtil.getInstance().recordClick("点击切换国家", "");
                    break;
                case R.id.tv_hsf_search:
                    HomeUtil.trackEventWithValue(context, cityName,
                            context.getString(R.string.Home_part1_click), "搜索框");


                    ClickShowPercentUtil.getInstance().recordClick("国家地区主页点搜索", "");
                    if (pop != null) {
                        pop.dismiss();
                    }
                    // prepareSearch is called only when the host is HomepageActivity2; other hosts
                    // still get the search screen.
                    if (context != null && context instanceof HomepageActivity2) {
                        ((HomepageActivity2) context).prepareSearch();
                    }
                    AnalyticsUtil.instance.trackSimpleEvent(
                            R.string.custom_search_homeid,
                            context.getString(R.string.custom_search));
                    // The search screen gets the destination id and city name saved in sp, not the
                    // fields of this fragment.
                    Intent intentSearch = new Intent(context,
                            SearchActivity.class);
                    intentSearch.putExtra("search_from_0117", "搜索_首页");
                    intentSearch.putExtra("from", "article");
                    intentSearch.putExtra("flag", 1);
                    intentSearch.putExtra("oid", sp.getString(
                            PrefKeys.KEY_DESTINATION_ID, ""));
                    intentSearch.putExtra("name",
                            sp.getString("city_name", ""));
                    intentSearch
                            .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    context.startActivity(intentSearch);
                    break;

                case R.id.relativeLayout_hsf_liveGuidance:
                case R.id.tv_hsf_add:
                    // Tapping either the guidance bubble or the add button hides the bubble and
                    // marks the reminder as shown, so LiveGuidanceUtil can stop showing it.
                    if (relativeLayout_hsf_liveGuidance.getVisibility() == View.VISIBLE) {
                        relativeLayout_hsf_liveGuidance.setVisibility(View.GONE);
                        new LiveGuidanceUtil().markRemindShown();
                    }
                    HomeUtil.trackEventWithValue(context, cityName, context.getString(R.string.Home_part1_click), "点+");
                    // Both region codes log the same event; any other code logs nothing.
                    if (1 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.custom_home_add_id1, getString(R.string.custom_home_add), cityName);
                    } else if (2 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.custom_home_add_id1, getString(R.string.custom_home_add), cityName);
                    }
                    // The publish screen opens only if judgeAccountStatus accepts the account
                    // state in sp.
                    if (judgeAccountStatus(sp)) {
                        PublishLiveUtil.getInstance().startPublishActivity(10011, "", "");
                    }
                    break;

                case R.id.img_strategy:
                    if (1 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.Home_bottom_gonglve_id, context.getString(R.string.Home_bottom_gonglve), cityName);
                    } else if (2 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.District_bottom_gonglve_id, context.getString(R.string.District_bottom_gonglve), cityName);

                    }

                    // The "sharedpreference_nav_bar_tips" file maps a region id to a flag; a
                    // stored "1" for colid_ sends the tap straight to IntentUtil.startStrategy and
                    // skips the activity selection below.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreference_nav_bar_tips",
                            Context.MODE_PRIVATE);
                    String id = colid_;

                    String key = sharedPreferences.getString(id, "");
                    // An empty or missing entry falls through to the activity selection.
                    if (!isNull(key) && "1".equals(key)) {
                        IntentUtil.startStrategy(context,
                                id);
                        return;

                    }
                    intentParams = new Intent();
                    // Code 2 opens the detail screen with a StrategyModel holding the region id
                    // and city name; any other code opens the list screen with an Info whose id
                    // and fid are both colid_.
                    if (2 == codeCountryRegion) {
                        Base strategyInfo = new StrategyModel();
                        strategyInfo.setFid(colid_);
                        intentParams.setClass(context, ToolRaidersDetailActivity.class);
                        intentParams.putExtra("code", 2);
                        intentParams.putExtra("info", strategyInfo);
                        intentParams.putExtra("city_name", cityName);
                    } else {
                        intentParams.setClass(context, ToolRaidersActivity.class);
                        Info info = new Info();
                        info.setIdString(id);
                        info.setFid(colid_);
                        intentParams.putExtra("info", info);
                    }
                    context.startActivity(intentParams);
                    break;




                case R.id.img_hsf_rightBottomRefresh:
                    if (1 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.home_backtotop_id, getString(R.string.home_backtotop), cityName);
                    } else if (2 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.home_backtotop_id, getString(R.string.home_backtotop), cityName);
                    }
                    // The tap is routed through handleSyn as -1091, which scrolls to the top,
                    // shows the spinner, flags a middle refresh and reloads page data.
                    if (null != handleSyn) {
                        handleSyn.sendEmptyMessage(-1091);
                    }

                    break;

                case R.id.relativeLayout_nf_issue:
                    if (1 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.custom_home_add_issueid, getString(R.string.custom_home_add), cityName);
                    } else if (2 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.custom_home_add_issueid, getString(R.string.custom_home_add), cityName);
                    }

                    // Clears the issue flag before the account checks, so it is cleared even when
                    // the user is sent to login.
                    sp.edit().putInt(PrefKeys.KEY_ISSUE_FLAG, 0).commit();

                    getUid(sp);

                    if (!"".equals(uid) && null != uid) {

                        // A status message other than the default "-1" means the account state
                        // must be checked first: the progress bar is shown and the result
                        // continues in handlerCheckUid, so the method returns here.
                        if (!"-1".equals(sp.getString(PrefKeys.KEY_UID_STATUS_MSG, "-1"))) {
                            progressBar_hnf.setVisibility(View.VISIBLE);

                            HomeUtil.fetchAndStore(
                                    checkNetwork(context),
                                    mUtil.getNetUtil(),
                                    mUtil.getParser(),
                                    sp,
                                    uid,
                                    handlerCheckUid);

                            return;
                        } else if (null != pop) {
                            pop.dismiss();
                        }

                        // An activated email ("1") leads to the article editor with the article
                        // draft preferences cleared; otherwise the user goes to RegisterActivity
                        // with activity code 7 and phone registration.
                        if ("1".equals(sp.getString(PrefKeys.KEY_ACTIVATE_EMAIL, ""))) {
                            SharedPreferences.Editor preferences_editor = sp.edit();

                            preferences_editor
                                    .putString(ArticleConstants.articleInfoPurposePlace, "");
                            preferences_editor.putString(ArticleConstants.articleInfoTag, "");
                            preferences_editor
                                    .putString(ArticleConstants.articleInfoFaceImg, "");
                            preferences_editor.putString("article_search_city", "");
                            preferences_editor.putInt("article_search_guideid", 0);

                            preferences_editor.commit();

                            Info info = new Info();
                            info.setCodeActivity(1);
                            new ArticleIssueOrEditActivity();
                            intentParams = mArticleUtil
                                    .startActivityWithInfo(info, intentParams,
                                            ArticleIssueOrEditActivity.class);
                        } else {

                            Intent intent = new Intent();
                            intent.setClass(context,
                                    RegisterActivity.class);

                            Info info = new Info();
                            info.setCodeActivity(7);
                            info.setCodeRegisterFrom(1);
                            info.setBool_isPhone(true);
                            intent.putExtra("info", info);
                            context.startActivity(intent);
                        }


                    } else {
                        // With no uid the host receives code 1901 instead of opening any publish
                        // screen.
                        if (null != pop) {
                            pop.dismiss();
                        }
                        if (callback != null) {
                            callback.setFragment(
                                    1901,
                                    null);
                        }
                    }

                    break;
                case R.id.relativeLayout_nf_partner:

                    if (1 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.custom_home_add_partnerid, getString(R.string.custom_home_add), cityName);
                    } else if (2 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.custom_home_add_partnerid, getString(R.string.custom_home_add), cityName);
                    }

                    getUid(sp);
                    if (pop != null) {
                        pop.dismiss();
                    }
                    // A logged-in user with an activated email sends code 7013 to the host; one
                    // without goes to RegisterActivity; a user with no uid sends 1901.
                    if (uid != null && !"".equals(uid)) {
                        activate_email = sp.getString(PrefKeys.KEY_ACTIVATE_EMAIL, "");

                        if (!"1".equals(activate_email)) {

                            Intent intent = new Intent();
                            intent.setClass(context, RegisterActivity.class);

                            Info info = new Info();
                            info.setCodeActivity(7);
                            info.setCodeRegisterFrom(1);
                            info.setBool_isPhone(true);
                            intent.putExtra("info", info);
                            context.startActivity(intent);
                        } else {
                            if (callback != null) {
                                callback.setFragment(
                                        7013,
                                        null);
                            }


                        }
                    } else {
                        if (callback != null) {
                            callback.setFragment(
                                    1901,
                                    null);
                        }
                    }


                    break;
                case R.id.relativeLayout_nf_live:

                    if (pop != null) {
                        pop.dismiss();
                    }
                    if (1 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.custom_home_add_liveid, getString(R.string.custom_home_add), cityName);
                    } else if (2 == codeCountryRegion) {
                        AnalyticsUtil.instance.trackEvent(R.string.custom_home_add_liveid, getString(R.string.custom_home_add), cityName);
                    }

                    if (judgeAccountStatus(sp)) {
                        PublishLiveUtil.getInstance().startPublishActivity(10011, "", "");
                    }

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Builds a StreamModel for the current region and sends it to HomeStreamData; code 22 is a top
     * refresh, 23 loads the next page and 24 calls prepare; any other code builds the request but
     * sends nothing. Results come back through handleMessage.
     */
    private void doRefresh(int code, String fidValue, boolean isFromLabel) {
        // Must run before the cache names are built, since CACHE_NAME_3 uses the page_ that
        // ensurePage sets; for example, with a saved last page of 3, code 22 or 23 requests page 4
        // and code 24 requests page 3.
        ensurePage(o_o_cityname, code);

        isWonDev = imageCacheHelper.isWonDevice();
        getUid0214(sp);
        // The cache files are named after fidValue, while the request fid is colid_, since the
        // later setFid calls overwrite the first.
        CACHE_NAME_2 = fidValue;
        CACHE_NAME_3 = "" + page_;

        fileCache = mUtil.getCacheUtil().getCacheFile(CACHE_NAME_1, CACHE_NAME_2,
                CACHE_NAME_3);
        fileTime = mUtil.getCacheUtil().getCacheFile(CACHE_NAME_1_TIME,
                CACHE_NAME_2, CACHE_NAME_3);
        ConfigUtil mConfigUtil = new ConfigUtil();
        // Cache lifetime and its type come from config and are copied into the request.
        Info configInfo = mConfigUtil.getHomepageStreamTime();


        StreamModel streamData = new StreamModel();
        streamData.setFid(fidValue);
        streamData.setWonDev(isWonDev);

        streamData.setCacheName1(CACHE_NAME_1);
        streamData.setCacheName2(CACHE_NAME_2);
        streamData.setCacheName3(CACHE_NAME_3);
        streamData.setCacheName1time(CACHE_NAME_1_TIME);

        streamData.setPageNowInt(page_);
        streamData.setTypeClass(20);
        streamData.setCode(code);
        streamData.setTime1(System.currentTimeMillis());
        streamData.setCacheTime(configInfo.getCacheTime());
        streamData.setCacheTimeType(configInfo.getCacheTimeType());


        streamData.setUid(uid);
        streamData.setFid(colid_);
        streamData.setCountryOrRegion(codeCountryRegion);
        streamData.setFid(colid_);
        streamData.setShowName(o_o_cityname);
        streamData.setCodeOrder(theorder);

        streamData.setNeedReSend(isFromLabel);
        streamData.setWhisper(true);
        streamData.setTopRefresh(true);
        streamData.setBoolean3(ClickHistoryDisplay);

        String s = "  CACHE_NAME_1: " + CACHE_NAME_1
                + " CACHE_NAME_2: " + CACHE_NAME_2
                + " CACHE_NAME_3: " + CACHE_NAME_3
                + " CACHE_NAME_1_TIME: " + CACHE_NAME_1_TIME
                + " page_: " + page_
                + " code: " + code
                + " colid_: " + colid_
                + " codeCountryRegion: " + codeCountryRegion
                + " cityName: " + cityName
                + " theorder: " + theorder;

        // Only the top refresh resets top_view_reset and re-enables the feed-view counter; the
        // load more below keeps both.
        switch (code) {

            case 22:

                top_view_reset = false;
                canCountEnterCount = true;
                // needMaster reflects the sync flag stored for this fid, so a pending sync is sent
                // with the refresh.
                needMaster = mFanSynchronizationWriteCache
                        .isSyncValid("homestream"
                                + fidValue);
                streamData.setNeedMaster(needMaster);
                mHomepageStreamData.fetchFromNet(mUtil, fileCache,
                        fileTime,
                        streamData);

                break;
            case 23:

                // Same fetch as the top refresh but marked as not being a top refresh.
                streamData.setTopRefresh(false);
                mHomepageStreamData.fetchFromNet(mUtil, fileCache,
                        fileTime,
                        streamData);

                break;
            case 24:
                top_view_reset = false;
                // The first load from onCreateView and a region change use prepare instead of
                // fetchFromNet; top_view_reset is cleared as for a top refresh.
                mHomepageStreamData.prepare(mUtil, fileCache,
                        fileTime,
                        streamData);

                break;


            default:

                break;
        }
    }

    /**
     * Reads the region from arguments, computes the image sizes, registers the login receiver and
     * reports region statistics. Needs sp, mUtil and mHomePuBuLiuUtil from initUtil.
     */
    private void initImportantParams() {
        getUid0214(sp);
        codeCountryRegion = 1;
        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, and then neither branch runs, so fid, colid_
            // and cityName keep their empty defaults.
            codeCountryRegion = getArguments().getInt(ARG_PARAM1);


            if (codeCountryRegion == 1) {
                // Code 1 takes the current region from the RegionUtil singleton; code 2 takes it
                // from the Info argument and keeps the defaults when that Info is null.
                fid = RegionUtil.getInstance().getFid();
                colid_ = fid;

                cityName = RegionUtil.getInstance().getCityName();
                theorder = RegionUtil.getInstance().getRegionLevel();

            } else if (codeCountryRegion == 2) {
                info = (Info) getArguments().getSerializable(ARG_PARAM2);
                if (info != null) {
                    fid = info.getFid();
                    colid_ = info.getFid();
                    cityName = info.getShowname();
                    theorder = info.getCodeOrder();
                }

            }


        }

        // o_o_cityname keys the page counters in H_S_P_SP; fidTem remembers the loaded region for
        // resetParamsWhileBack.
        o_o_cityname = cityName;

        fidTem = colid_;
        phoneWid = sp.getInt("phone_wid", 0);
        // Defaults to 1 so the size arithmetic below never divides or multiplies an absent width
        // as 0.
        phoneWidOrigin = sp.getInt("phone_wid_origin", 1);
        phoneDensity = sp.getFloat("phone_density", 1.0f);
        marginLeft = context
                .getResources()
                .getDimension(
                        R.dimen.divider_discovery_fragment_margin_left);
        marginRight = context
                .getResources()
                .getDimension(
                        R.dimen.divider_discovery_fragment_margin_right);
        marginImg = context.getResources().getDimension(
                R.dimen.divider_discovery_fragment_live_pic_margin);

        // Three square live pictures share the inner width minus two gaps; for example, a width of
        // 1080 with 30 px side margins and a 15 px gap gives (1080 - 60 - 30) / 3 = 330.
        widLivePic = (int) ((phoneWidOrigin - marginLeft - marginRight - marginImg * 2) / 3);
        heiLivePic = widLivePic;
        // Article pictures span the inner width at a 290:580 (1:2) ratio; an inner width of 1020
        // gives 1020 x 510.
        widArticlePic = (int) (phoneWidOrigin - marginLeft - marginRight);
        heiArticlePic = (int) ((phoneWidOrigin - marginLeft - marginRight) * 290 / 580);

        // Banners span the full width at 0.31 of it; 1080 gives a height of 334 after truncation.
        widBanner = (int) (phoneWidOrigin);
        heiBanner = (int) (phoneWidOrigin * 0.31f);


        // Runs before any doRefresh, so CACHE_NAME_2 and CACHE_NAME_3 are still empty here on
        // first creation.
        fileCache = mUtil.getCacheUtil().getCacheFile(
                CACHE_NAME_1, CACHE_NAME_2, CACHE_NAME_3);
        fileTime = mUtil.getCacheUtil().getCacheFile(
                CACHE_NAME_1_TIME, CACHE_NAME_2, CACHE_NAME_3);
        broadCastReceiver = new MyBroadCastReceiver();
        // The login-status receiver is registered here; onPause unregisters it and onResume registers it again.
        registerLoginReceiver();

        // Waterfall mode depends on whether HomePuBuLiuUtil exempts this region; init reads it for
        // the list background.
        withPuBuLiu = mHomePuBuLiuUtil.isExempt(colid_);

        // One report per region entry; resetParamsWhileBack repeats the same sequence when the
        // region changes through the back path.
        new MapStatisticsReporter(context).recordHotelEntry(colid_, "");
        CityStats cityStats = new CityStats(context);
        cityStats.setCityId(colid_);
        cityStats.upload();
        new CityReviewStatistics().report("onCreate", context, cityName, colid_);
        new CityVisitTracker(context).saveCityName(cityName);
        new CityVisitTracker(context).recordVisit();
        new StatRecorder(context).recordEnterRegion(colid_, cityName, "", "");
        // Falls back to the stored uid so DeepDataUtil gets an identity even when getUid0214 left
        // uid empty.
        if (null == uid || "".equals(uid)){
            uid = sp.getString(PrefKeys.KEY_UID, "");
        }
        DeepDataUtil deepDataUtil = new DeepDataUtil(context);
        deepDataUtil.setIdentity(uid, fid);
        deepDataUtil.checkDeepData();

    }

    /**
     * Shows the city name in the title, shortened when longer than 4 characters to the first 3
     * plus "...": for example, "Barcelona" becomes "Bar..." while a 4-letter name is shown whole.
     * Any exception, such as a null cityName, shows the choose-area-again toast instead.
     */
    private void doSomething() {
        try {

            if (cityName.length() > 4) {
                String kk = cityName.substring(0, 3) + "...";
                tv_hsf_cityName.setText(kk);
            } else {
                tv_hsf_cityName.setText(cityName);
            }

            if (!"".equals(colid_) && null != colid_ && !cityName.equals("")) {
                String city = cityName;
            }
        } catch (Exception e) {
            ToastUtil.getInstance().show(context.getString(R.string.choose_areas_again));
        }
    }

    /**
     * Replaces the RecyclerView item decoration with a Decoration2 built from the list size, the
     * margin and the index where the waterfall section starts. Does nothing for a null or empty
     * list.
     */
    public void forDecoration(List<Info> infoList, int la) {


        if (infoList != null && infoList.size() > 0) {

            int size = infoList.size();
            int Position = 2000;
            // Only the first 15 items are scanned for view type 244, the first one found sets the
            // start; for example, type 244 at index 6 gives a start of 6.
            if (withPuBuLiu) {
                for (int i = 0; i < infoList.size(); i++) {
                    Info t1 = infoList.get(i);
                    if (i == 15) {
                        break;
                    } else if (244 == t1.getViewType()) {
                        startPositionPubuliu = i;
                        Position = i;
                        break;
                    }
                }
            }

            String s = "  for decorations Position " + Position;
            // startPositionPubuliu keeps its value across calls, so once it is positive the
            // load-more index la is ignored; otherwise a positive la (the old size minus 2 from
            // case 5) becomes the start, and -1 from a refresh leaves it as is.
            if (startPositionPubuliu > 0 || la <= 0) {

            } else {
                startPositionPubuliu = la;
                s = "  for decorations loadmore  " + la;
            }
            Decoration2 decoration = new Decoration2(size, DecorationMargin0, startPositionPubuliu);
            // Existing decorations are removed before adding the new one; otherwise each call
            // would add another Decoration2 and stack the spacing.
            int deco = recyclerViewHsl.getItemDecorationCount();
            if (deco > 0) {
                for (int i = 0; i < deco; i++) {
                    recyclerViewHsl.removeItemDecorationAt(i);
                }
            }
            recyclerViewHsl.addItemDecoration(decoration);
        }

    }


    /**
     * Receives results forwarded from HomeStreamData.onStatus, with msg.what as the status and the
     * Info under "info". The method always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // The Info may be null for some statuses; case 5 checks it, and the other cases use it as
        // given.
        Bundle b = msg.getData();
        Info info = (Info) b.getSerializable("info");

        // Hidden on every message; only an empty refresh result in case 1 shows it again.
        tv_hsl_noData.setVisibility(View.GONE);


        // sp can be null here, so it is reopened from the preferences file before getUid0214 reads
        // it.
        if (null == sp) {
            sp = context.getSharedPreferences(PrefKeys.PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

        getUid0214(sp);

        switch (msg.what) {

            case 1:// 刷新成功
                // Once waterfall mode is on it stays on; while off, each success checks the region
                // again and sets the gray or white background to match.
                if (!withPuBuLiu) {
                    withPuBuLiu = mHomePuBuLiuUtil.isExempt(colid_);
                    if (withPuBuLiu) {
                        recyclerViewHsl.setBackgroundColor(context.getResources().getColor(R.color.gray_f9f9f9));
                    } else {
                        recyclerViewHsl.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }

                if (null != callback) {
                    callback.setFragment(120, null);
                }
                dismissToolTip();
                relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                tv_hsl_noData.setTag(colid_);

                // Timing is reported only while not paused, in this case and in cases 5, 6 and 0.
                if (!isPause) {
                    sendTimeWithContext(info, 20,
                            context, maphome,
                            mUtil.getHomeUtil(), mArticleUtil, decimalFormat, uid, codeCountryRegion);
                }

                String s = " WITH_DATA_SUCCESSFUL handler colid, cityName == " + colid_ + "," + cityName;

                // The spinner stops 1 second after the data is bound rather than at once.
                recyclerViewHsl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.setRefreshing(false);
                    }
                }, 1000);


                getUid0214(sp);

                Info textContain = new Info();// 用来存放长度高度，等公共数据
                textContain
                        .setWidArticlePic(widArticlePic);
                textContain
                        .setHeiArticlePic(heiArticlePic);
                textContain.setWidBanner(widBanner);
                textContain.setHeiBanner(heiBanner);
                textContain.setWidLivePic(widLivePic);
                textContain.setHeiLivePic(heiLivePic);
                textContain.setPhoneDensity(phoneDensity);
                textContain.setUid(uid);


                // The new page replaces list entirely; the same reference goes to the adapter's
                // bindData below.
                this.list = info.getListInfo();

                String digest = info.getDigest();
                boolean needRefresh = info.isWhisper_();// 需要自动刷新

                // An empty or null result still binds the adapter, so the list clears behind the
                // no-data text.
                if (null == this.list || 0 == this.list.size()) {
                    tv_hsl_noData.setVisibility(View.VISIBLE);
                }
                DeviceInfo.setRatio(0.8F);
                // The first success creates and attaches the adapter; later successes rebind the
                // same adapter, notify it and jump to the top. Both pass -1 to forDecoration, so
                // only the type 244 scan can move the waterfall start.
                if (null == mAdapter) {
                    mAdapter = new HomepageStreamAdapter(
                            context);
                    mAdapter.bindData(this.list,
                            textContain, mUtil.getNetUtil(),
                            mUtil.getParser(),
                            mArticleUtil,
                            mJuneUtil,
                            mUtil.getHomeUtil(),
                            callback, cityName, cityName, colid_, maphome, true, withPuBuLiu, startPositionPubuliu);

                    mAdapter.setConcernListener(mConcernOrCancelListener);
                    mAdapter.setTopNavListener(mTopNavListener);
                    mAdapter.setHandlers(handleSynDetail , handleSyn , handlerLive,info.getPagesnow() );
                    recyclerViewHsl.setAdapter(mAdapter);
                    forDecoration(this.list, -1);
                } else {

                    mAdapter.bindData(this.list,
                            textContain,
                            mUtil.getNetUtil(),
                            mUtil.getParser(),
                            mArticleUtil,
                            mJuneUtil,
                            mUtil.getHomeUtil(),
                            callback, cityName, cityName, colid_, maphome, true, withPuBuLiu, startPositionPubuliu);
                    mAdapter.setConcernListener(mConcernOrCancelListener);
                    mAdapter.setTopNavListener(mTopNavListener);
                    mAdapter.setHandlers(handleSynDetail , handleSyn , handlerLive,info.getPagesnow() );
                    mAdapter.notifyDataSetChanged();
                    recyclerViewHsl.scrollToPosition(0);
                    forDecoration(this.list, -1);
                }


                // The "appIntro" flag is turned off after the first successful load.
                if (sp.getBoolean("appIntro", true)) {
                    sp.edit().putBoolean("appIntro", false).commit();
                }


                // The strategy button shows only when the nav-bar-tips preferences hold an entry
                // for fid, and the lazy-strategy button's bottom margin follows that choice.
                if (!context.getSharedPreferences("sharedpreference_nav_bar_tips", Context.MODE_PRIVATE).contains(fid)) {
                    img_strategy.setVisibility(View.GONE);
                    mLazyStrategyHomeButtonUtil.updateBottomMargin(false);

                } else {
                    img_strategy.setVisibility(View.VISIBLE);
                    mLazyStrategyHomeButtonUtil.updateBottomMargin(true);
                }

                mLazyStrategyHomeButtonUtil.fetchButtonStatus(colid_);

                if (is_click_middle_refresh) {
                    is_click_middle_refresh = false;

                    // A non-zero "hs_p_tvi" is the number of top views to skip. After 500 ms the
                    // measured heights of items 0 to that index minus 1 are summed and the list
                    // scrolls by the total: for index 3 with heights 400, 200 and 300 it scrolls
                    // 900 px. A view that is not laid out makes findViewByPosition return null;
                    // the exception is caught and the partial sum is used.
                    final int topViewIndex = H_S_P_SP.getInt("hs_p_tvi", 0);

                    String s2 = " H_S_P_TOP_VIEW_INDEX " + topViewIndex;
                    if (topViewIndex != 0) {
                        recyclerViewHsl.stopScroll();

                        recyclerViewHsl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int h = 0;
                                try {
                                    for (int i = 0; i < topViewIndex; i++) {

                                        h = h + sglm.findViewByPosition(i).getMeasuredHeight();
                                    }
                                } catch (Exception e) {
                                    String ss = " ex =" + e.toString();
                                }

                                recyclerViewHsl.smoothScrollBy(0, h);
                                showRefreshNum(digest, "top");
                            }
                        }, 500);


                    }
                }

                // Pull-to-refresh and scrollToTop_ show the count from the result's digest at the
                // bottom, above the navigation bar.
                if (show_refresh_num) {
                    show_refresh_num = false;
                    showRefreshNum(digest, "bottom");

                }

                // Region code 1 runs remindLive on a new thread; a match comes back through the
                // LiveGuidanceUtil listener and handlerGuidance, and scrollDown_guidance then
                // checks whether to show the host's popup dialog.
                if (1 == codeCountryRegion) {
                    Thread onGuidThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mLiveGuidanceUtil.remindLive();

                        }
                    });
                    onGuidThread.start();

                    scrollDown_guidance();
                }


                // Auto refresh runs on the main thread and only fires when page_ is past the
                // configured auto-refresh page limit.
                if (needRefresh) {

                    recyclerViewHsl.post(new Runnable() {
                        @Override
                        public void run() {

                            ConfigUtil configUtil = new ConfigUtil();
                            if (page_ > configUtil
                                    .getHomepageStreamPage()) {
                                AnalyticsUtil.instance.trackEvent(R.string.Feed_refresh, context.getString(R.string.Feed_refresh), "自动刷新");
                                doRefresh(22, fid, false);
                            }
                        }
                    });

                }

                // needRefreshTopView applies its own 60 and 10 minute limits, and any exception
                // from it is ignored so a bound feed is not affected.
                if (!needRefresh) {// 非自动上拉刷新刷新的话，需要刷新头部试一试
                    try {
                        needRefreshTopView();
                    } catch (Exception e) {
                    }
                }

                break;

            case 5:// 加载更多成功

                // The load-more position is the old list size minus 2, taken before the new page
                // is added; for 20 items it is 18.
                List<Info> list = this.list;
                int loadmorePostion = list.size() - 2;
                if (!isPause) {
                    sendTimeWithContext(info, 20,
                            context, maphome,
                            mUtil.getHomeUtil(), mArticleUtil, decimalFormat, uid, codeCountryRegion);
                }

                // A null result ends the load-more state with no items and rebuilds the
                // decoration.
                if (null == info) {

                    recyclerViewHsl.finishLoadmore(page_, null);
                    forDecoration(list, loadmorePostion);
                    return false;
                }
                // Same waterfall check as case 1; when waterfall mode turns on here the adapter
                // also switches to single-column mode.
                if (!withPuBuLiu) {
                    withPuBuLiu = mHomePuBuLiuUtil.isExempt(colid_);
                    if (withPuBuLiu) {
                        recyclerViewHsl.setBackgroundColor(context.getResources().getColor(R.color.gray_f9f9f9));
                    } else {
                        recyclerViewHsl.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    if (withPuBuLiu) {
                        mAdapter.setSingleColumn(true);
                    }
                }


                DeviceInfo.setRatio(0.8F);
                mAdapter.setHandlers(handleSynDetail , handleSyn , handlerLive , info.getPagesnow());

                listTem = info.getListInfo();

                // Reads the un-suffixed "hs_p_mri" key; ensurePage writes -1 under the key with
                // the city name appended. A stored index removes that item before the page is
                // appended.
                middle_refresh_index = H_S_P_SP.getInt("hs_p_mri", -1);
                if (-1 != middle_refresh_index) {
                    list.remove(middle_refresh_index);
                }

                // Hands the new page to the RecyclerView, which ends the load-more state for
                // page_.
                recyclerViewHsl.finishLoadmore(page_, listTem);

                forDecoration(list, loadmorePostion);

                break;

            case 6:// 加载更多没有结果
                if (!isPause) {
                    sendTimeWithContext(info, 20,
                            context, maphome,
                            mUtil.getHomeUtil(), mArticleUtil, decimalFormat, uid, codeCountryRegion);
                }

                recyclerViewHsl.finishLoadmore(page_, null);
                break;

            // Failure: an admin message from the server is shown as a toast, and a logout status
            // signs the user out through HomepageActivity2, with any exception from that ignored.
            case 0:
                if (null != info) {

                    if (!FanOptimizeBaseFragment.isNull(info.getMsgAdminInfo())) {
                        ToastUtil.getInstance().show(
                                info.getMsgAdminInfo());
                    }

                    if (PrefKeys.STATUS_LOGOUT.equalsIgnoreCase(info.getStatus())) {
                        if (null != context && context instanceof HomepageActivity2) {
                            try {
                                ((HomepageActivity2) context).logoutUser();
                            } catch (Exception atk) {
                                String sss = " - - - atk error -110 , exce =" + atk.toString();
                            }

                        }
                    }


                }

                // The tag holds the region of the last handled result. The failure layout appears
                // when there is no adapter or when the tag names another region, for example a
                // load for region B failing after region A was shown; a failure for the same
                // region keeps the old feed.
                if (null == mAdapter) {
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    tv_hsl_noData.setTag(colid_);
                } else if (!colid_.equals(tv_hsl_noData.getTag())) {
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    if (null == mAdapter) {
                        tv_hsl_noData.setTag(colid_);
                    }

                } else {
                    tv_hsl_noData.setTag(colid_);
                }

                dismissToolTip();
                recyclerViewHsl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.setRefreshing(false);
                    }
                }, 1000);

                if (!isPause) {
                    sendTimeWithContext(info, 20,
                            context, maphome,
                            mUtil.getHomeUtil(), mArticleUtil, decimalFormat, uid, codeCountryRegion);
                }

                break;

            // Top-view refresh result: each returned banner ("disbanner"), "topnav" or "hotregion"
            // item replaces the item of the same type near the top of list, searched in at most
            // the first 10 positions. Nothing happens when either list is empty.
            case 185:
                List<Info> listInfo = info.getListInfo();
                if (null != listInfo && listInfo.size() > 0) {
                    if (null != this.list && this.list.size() > 0) {
                        int topSize = this.list.size();
                        if (topSize > 10) {
                            topSize = 10;
                        }
                        for (int i = 0; i < listInfo.size(); i++) {
                            Info item = listInfo.get(i);
                            if ("disbanner".equalsIgnoreCase(item.getType_())) {
                                resetTopView(item, topSize);
                            } else if ("topnav".equalsIgnoreCase(item.getType_())) {
                                resetTopView(item, topSize);
                            } else if ("hotregion".equalsIgnoreCase(item.getType_())) {
                                resetTopView(item, topSize);
                            }
                        }
                        // In waterfall mode only the items before the waterfall start are
                        // notified: a start of 6 notifies positions 0 to 4. A start of 0 or 1
                        // notifies nothing; without waterfall mode the whole adapter is notified.
                        mAdapter.markAllPending();
                        if (withPuBuLiu) {
                            if (startPositionPubuliu > 1) {
                                mAdapter.notifyItemRangeChanged(0, startPositionPubuliu - 1);
                            }
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            case 500:
                ToastUtil.getInstance().show("此刻分享中");
                break;

        }
        return false;
    }

    /**
     * Requests fresh top views when the stored top refresh time for fid is at least 60 minutes old
     * or absent. After a top-view reset it also waits 10 minutes from that reset: a refresh 70
     * minutes ago with a reset 5 minutes ago does nothing.
     */
    private void needRefreshTopView() {
        long lastRefreshTime = H_S_P_SP.getLong("hsptimerefersh1130" + fid, 0);
        long timeMin = (System.currentTimeMillis() - lastRefreshTime) / 1000 / 60;

        if ((timeMin >= 60) || lastRefreshTime == 0) {


            if (top_view_reset) {
                lastRefreshTime = H_S_P_SP.getLong("hsptimerefersh1130reset" + fid, 0);
                timeMin = (System.currentTimeMillis() - lastRefreshTime) / 1000 / 60;
                if ((lastRefreshTime != 0) && (timeMin < 10)) {
                    String s1 = " 重置之后，未到10分钟 " + timeMin;
                    return;
                }
            }
            String s0 = "  top_view_reset = " + top_view_reset;

            // Offline, no request is made and no time is stored.
            if (checkNetwork(context)) {
                getUid0214(sp);
                String cache_name_2 = fid;
                String cache_name_3 = "" + page_;

                isWonDev = imageCacheHelper.isWonDevice();
                File fileCache = null;
                File fileTime = null;
                // This local page_ hides the field: the request page is the last saved page for
                // the city, at least 1, while the cache file names above use the field's value.
                int page_ = H_S_P_SP.getInt("hs_p_l_p" + o_o_cityname, 0);

                if (page_ <= 0) {
                    page_ = 1;
                }
                fileCache = mUtil.getCacheUtil().getCacheFile(
                        CACHE_NAME_1, cache_name_2, cache_name_3);
                fileTime = mUtil.getCacheUtil().getCacheFile(
                        CACHE_NAME_1_TIME, cache_name_2, cache_name_3);
                ConfigUtil mConfigUtil = new ConfigUtil();
                Info configInfo = mConfigUtil.getHomepageStreamTime();

                StreamModel streamData = new StreamModel();
                streamData.setCacheTime(configInfo.getCacheTime());
                streamData.setCacheTimeType(configInfo
                        .getCacheTimeType());
                streamData.setTopRefresh(true);
                streamData.setWonDev(isWonDev);

                streamData.setCacheName1(CACHE_NAME_1);
                streamData.setCacheName2(cache_name_2);
                streamData.setCacheName3(cache_name_3);
                streamData.setCacheName1time(CACHE_NAME_1_TIME);
                streamData.setTypeClass(20);


                streamData.setUid(uid);
                streamData.setFid(colid_);
                streamData.setCountryOrRegion(codeCountryRegion);
                streamData.setShowName(o_o_cityname);
                streamData.setCodeOrder(theorder);


                streamData.setPageNowInt(page_);

                // The request goes out with this method's own cache files and StreamModel; the
                // result reaches handleMessage through the same HomeStreamData callback.
                mHomepageStreamData.fetchTopView(mUtil, streamData,
                        fileCache, fileTime);

            }

        } else {
            String s2 = " 未到60分钟 " + timeMin;
        }
    }

    /**
     * Factory that stores the region code and the Info in the arguments; initImportantParams reads
     * the Info only when the code is 2.
     */
    public static HomepageStreamFragment newInstance(int param1, Info info) {
        HomepageStreamFragment fragment = new HomepageStreamFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds the views, configures the RecyclerView and its listeners, and sets up the title bar.
     * It runs in onCreateView after initImportantParams, so withPuBuLiu and codeCountryRegion are
     * already set.
     */
    private void init(View parent) {
        relativeLayoutLoginTabOut = (RelativeLayout) parent.findViewById(R.id.relativeLayoutLoginTabOut);

        // The floating login bar opens LoginActivity with the "wx_623" flag set.
        relativeLayoutLoginTabOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.instance.trackLabelEvent(R.string.cgtj9,"浮动条","地区主页");

                Intent intent = new Intent();
                intent.putExtra("wx_623",true);
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);    }
        });

        String tip = new ConfigUtil().getLoginBubbleText();

        // The bubble text from config replaces the label only when it is non-null and non-empty.
        if (null != relativeLayoutLoginTabOut && !"".equals(tip) && null != tip) {
            View view = relativeLayoutLoginTabOut.findViewById(R.id.tvLtTag);
            if (null != view) {
                ((TextView) view).setText(tip);
            }
        }

        relativeLayout_hsf_liveGuidance = (RelativeLayout) parent
                .findViewById(R.id.relativeLayout_hsf_liveGuidance);
        tv_hsl_noData = (TextView) parent.findViewById(R.id.tv_hsl_noData);

        relativeLayout_plList_loadFailed = (RelativeLayout) parent.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) parent.findViewById(R.id.tv_plList_loadAgain);

        recyclerViewHsl = (RecyclerViewWithLoadmore3) parent
                .findViewById(R.id.recyclerViewHsl);

        if (withPuBuLiu) {
            recyclerViewHsl.setBackgroundColor(context.getResources().getColor(R.color.gray_f9f9f9));
        } else {
            recyclerViewHsl.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        sglm = new StaggeredGridLayoutManager(
                spanCount,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerViewHsl.setHasFixedSize(true);
        recyclerViewHsl.setLayoutManager(sglm);
        recyclerViewHsl
                .setLimitNumber(5, spanCount);

        // Change animations are off and their duration is 0, so notifyItemChanged calls for likes,
        // favourites and top views redraw in place without a cross-fade.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerViewHsl.setItemAnimator(animator);
        recyclerViewHsl.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerViewHsl.getItemAnimator())
                .setSupportsChangeAnimations(false);

        recyclerViewHsl.initParams();

        recyclerViewHsl
                .setLoadmoreListener(new RecyclerViewWithLoadmore3.LoadmoreListener<Info>() {

                    @Override
                    public void onTopStateChanged(boolean isTop) {
                        isTop_ = isTop;
                    }

                    @Override
                    public void onFirstVisibleChanged(int firstVisibleItem) {

                    }

                    @Override
                    public void onLastVisibleChanged(int lastVisibleItem) {

                        // Logs a list-view event only when the last visible item changes and at
                        // least 2 seconds have passed since the previous log. For recommended
                        // items in two specific regions it also logs the item's log id and type;
                        // exceptions such as an index beyond list are ignored.
                        if (itemPositionScroll != lastVisibleItem) {
                            timeDelta = System.currentTimeMillis()
                                    - timeLastScroll;
                            if (timeDelta >= 2000L) {
                                itemPositionScroll = lastVisibleItem;
                                timeLastScroll = System.currentTimeMillis();

                                if (1 == codeCountryRegion) {
                                    AnalyticsUtil.instance.trackEvent(R.string.Feed_list_view, context.getString(R.string.Feed_list_view), cityName);
                                } else if (2 == codeCountryRegion) {
                                    AnalyticsUtil.instance.trackEvent(R.string.Feed_list_view, context.getString(R.string.Feed_list_view), cityName);
                                }
                                try {
                                    if (list.get(lastVisibleItem).isRecommend()) {
                                        if ("100003".equals(colid_)) {
                                            AnalyticsUtil.instance.trackEvent(R.string.recommend_record_tai, context.getString(R.string.recommend_record_tai), list.get(lastVisibleItem).getLogId() + "-" + list.get(lastVisibleItem).getType_());
                                        } else if ("100004".equals(colid_)) {
                                            AnalyticsUtil.instance.trackEvent(R.string.recommend_record_hk, context.getString(R.string.recommend_record_hk), list.get(lastVisibleItem).getLogId() + "-" + list.get(lastVisibleItem).getType_());
                                        }
                                    }
                                } catch (Exception e) {


                                }
                            }

                        }

                    }

                    @Override
                    public void onBottomStateChanged(boolean isBottom) {

                    }

                    @Override
                    public void onLoadmoreStarted(int pageCurrent,
                                                  List<Info> cardData) {

                        // Increments page_; a counter at 0 skips to 2. doRefresh(23) then
                        // recomputes page_ from the saved last page through ensurePage.
                        if (++page_ == 1) {
                            page_ = 2;
                        }

                        if (1 == codeCountryRegion) {
                            AnalyticsUtil.instance.trackEvent(R.string.Feed_list_load, context.getString(R.string.Feed_list_load), cityName);
                        } else if (2 == codeCountryRegion) {
                            AnalyticsUtil.instance.trackEvent(R.string.Feed_list_load, context.getString(R.string.Feed_list_load), cityName);
                        }

                        if (checkNetwork(context)) {

                            // Loads more only when over 2 seconds have passed since the stored
                            // "hspsbottomlt" time; otherwise the load-more state ends at once with
                            // no items.
                            long jj = H_S_P_SP.getLong("hspsbottomlt", 0);
                            long nn = System.currentTimeMillis() - jj;
                            String s2 = "nnn=" + nn;
                            if (nn > 2000L) {
                                AnalyticsUtil.instance.trackEvent(R.string.Feed_refresh, context.getString(R.string.Feed_refresh), "下面刷新");
                                doRefresh(23, fid, false);
                            } else {

                                recyclerViewHsl.finishLoadmore(page_, null);
                            }

                        } else {
                            // Offline, the load-more state ends after 1 second with no items.
                            recyclerViewHsl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerViewHsl
                                            .finishLoadmore(page_, null);
                                }
                            }, 1000);
                        }

                    }

                    @Override
                    public void onChildCountChanged(int size) {

                    }

                    @Override
                    public void onLoadFinished(int pageCurrent,
                                               List<Info> cardData) {

                        // The RecyclerView's reported page becomes the current page.
                        page_ = pageCurrent;

                    }
                });

        recyclerViewHsl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
            }
        });

        recyclerViewHsl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (ClickShowPercentUtil.getInstance().canSendScrollEvent()) {
                    // Scroll deltas go out on the event bus as 10004 only when
                    // ClickShowPercentUtil allows it.
                    EventBus.getInstance().post(new EventMessage(10004, recyclerView, dx, dy));
                }


                // While counting is on, the first downward scroll stores scrollRecord 1 on a
                // background thread. Once the downward total reaches half the screen height (1000
                // px on a 2000 px screen), the feed-view count for the mapped region name is
                // incremented and counting stops until the next top refresh or region change.
                if (canCountEnterCount) {
                    if (dy > 0) {
                        scrollYCount += dy;
                        if (!scroll_down) {
                            scroll_down = true;
                            Thread t_ = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    sp.edit().putInt(
                                            ArticleConstants.scrollRecord,
                                            1).commit();// 1向下滑动

                                }
                            });
                            t_.start();
                        }
                    }
                    if (scrollYCount >= phoneHei * 0.5) {


                        ClickShowPercentUtil.getInstance().reportFeedViewedCount();
                        ClickShowPercentUtil.getInstance().recordClick("信息流滑到顶部", RegionUtil.getInstance().getRegionDisplayName());
                        String cityNameString = ClickShowPercentUtil.getInstance().mapRegionName(colid_, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
                        int count = sp.getInt("_tag_feed_list_enter_count_".concat(cityNameString), 0);
                        count++;
                        sp.edit().putInt("_tag_feed_list_enter_count_".concat(cityNameString), count).apply();
                        Logger.debug("信息流", "信息流查看次数为：" + count);
                        canCountEnterCount = false;
                        scrollYCount = 0;
                        mBrowseTimeUtil
                                .incrementCityCount();
                    }
                }


                // Upward scrolls subtract, so this tracks the current offset. The list timers
                // start once it reaches a full screen height while visible, on the home feed and
                // not paused, and stop when it returns to exactly 0.
                scrolledDistance += dy;

                if (scrolledDistance >= phoneHei) {
                    if (!mBrowseTime0107.isListOpen() && !isPause && isHomepageStream) {
                        mBrowseTime0107.startList(cityName);
                        mBrowseTime0107.startAll(cityName);
                    }
                } else if (scrolledDistance == 0) {

                    mBrowseTime0107.endList();
                    mBrowseTime0107.endAll();
                }


                // Reports feed UV once per show or resume when the saved first data index is above
                // 4 (10 when unset) and the item at position 4 is not one of the excluded view
                // types; reporting clears flagSendFeedUV.
                final int data_first_index = sp.getInt("_tag_first_feed_data_list_index_", 10);
                if (4 != savedFirstItemPosition && flagSendFeedUV && 4 < data_first_index) {
                    int type = recyclerView.getAdapter().getItemViewType(4);
                    Logger.debug("Feed_list_viewed_UV", "Feed_list_viewed_UV type == " + type);

                    if (type != -123 && type != 123 && type != 132 && type != 96 && type != 97) {
                        switch (type) {
                            case 125:
                            case 126:
                            case 127:
                            case 128:
                            case 129:
                                break;
                            default:
                                ClickShowPercentUtil.getInstance().reportFeedListUv();
                                flagSendFeedUV = false;
                                break;
                        }
                    }
                }

                savedFirstItemPosition = 4;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses only while the list settles after a fling and resumes when
                // it is idle or dragged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ImageLoadUtils.resumeRequests(HomepageStreamFragment.this.context);
                } else {
                    ImageLoadUtils.pauseRequests(HomepageStreamFragment.this.context);
                }
            }
        });

        relativeLayout_hsf = (RelativeLayout) parent
                .findViewById(R.id.relativeLayout_hsf);
        relativeLayout_hsf_title = (RelativeLayout) parent.findViewById(R.id.relativeLayout_hsf_title);

        LinearLayout.LayoutParams paramsRcv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Code 1 shows the title bar; code 2 hides it and removes the container padding.
        if (codeCountryRegion == 1) {
            relativeLayout_hsf_title
                    .setVisibility(View.VISIBLE);
            paramsRcv.bottomMargin = 360;
        } else if (codeCountryRegion == 2) {
            relativeLayout_hsf_title
                    .setVisibility(View.GONE);
            paramsRcv.bottomMargin = 0;
            relativeLayout_hsf.setPadding(0, 0,
                    0, 0);
        }
        tv_hsf_cityName = (TextView) parent
                .findViewById(R.id.tv_hsf_cityName);
        tv_hsf_toChooseArea = (TextView) parent
                .findViewById(R.id.tv_hsf_toChooseArea);

        tv_hsf_add = (TextView) parent
                .findViewById(R.id.tv_hsf_add);
        tv_hsf_search = (TextView) parent
                .findViewById(R.id.tv_hsf_search);
        relativeLayout_hsf_backTop = (LinearLayout) parent
                .findViewById(R.id.relativeLayout_hsf_backTop);

        img_hsf_rightBottomRefresh = (ImageView) parent
                .findViewById(R.id.img_hsf_rightBottomRefresh);

        img_strategy = (ImageView) parent
                .findViewById(R.id.img_strategy);
        tv_hsf_toChooseArea.setOnClickListener(listener);
        tv_plList_loadAgain.setOnClickListener(listener);
        relativeLayout_plList_loadFailed.setOnClickListener(listener);

        tv_hsf_search.setOnClickListener(listener);
        tv_hsf_add.setOnClickListener(listener);
        relativeLayout_hsf_liveGuidance.setOnClickListener(listener);

        img_hsf_rightBottomRefresh.setOnClickListener(listener);
        img_strategy.setOnClickListener(listener);

        doSomething();

        LinearLayout linearlayoutHslLzb = (LinearLayout) parent.findViewById(R.id.linearlayoutHslLzb);
        // Created in init, so handleMessage and the pull-to-refresh listener can use it only after
        // onCreateView.
        mLazyStrategyHomeButtonUtil = new LazyStrategyHomeButtonUtil(context, linearlayoutHslLzb);
    }

    /**
     * Inflates the publish popup layout and sends its issue, partner and live entries to the
     * shared click listener.
     */
    private void initPop() {
        popPublishLayout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_add_layout, null);
        relativeLayout_issue = (RelativeLayout) popPublishLayout.findViewById(R.id.relativeLayout_nf_issue);
        progressBar_hnf = (ProgressBar) popPublishLayout.findViewById(R.id.progressBar_hnf);

        relativeLayout_nf_partner = (RelativeLayout) popPublishLayout.findViewById(R.id.relativeLayout_nf_partner);
        relativeLayout_nf_live = (RelativeLayout) popPublishLayout.findViewById(R.id.relativeLayout_nf_live);

        relativeLayout_issue.setOnClickListener(listener);
        relativeLayout_nf_partner.setOnClickListener(listener);
        relativeLayout_nf_live.setOnClickListener(listener);
    }


    /**
     * Sets up pull-to-refresh: with a network it flags the bottom refresh-count toast, runs a top
     * refresh and resets the lazy-strategy button; offline it shows the no-network toast and stops
     * the spinner after 1 second.
     */
    private void initSwipeRefresh(View parent) {
        AppUtil mPhoneInfo = new AppUtil(context);
        swipeRefreshLayout_saila = (Saila) parent
                .findViewById(R.id.swipeRefreshLayout_HomepageStreamFragment);
        swipeRefreshLayout_saila.setColorScheme(mPhoneInfo
                .getBlueColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mPhoneInfo.getWhiteColor());
        swipeRefreshLayout_saila
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        if (1 == codeCountryRegion) {
                            AnalyticsUtil.instance.trackEvent(R.string.Refresh_home, context.getString(R.string.Refresh_home), cityName);
                        } else if (2 == codeCountryRegion) {
                            AnalyticsUtil.instance.trackEvent(R.string.Refresh_home, context.getString(R.string.Refresh_home), cityName);
                        }

                        if (checkNetwork(context)) {


                            show_refresh_num = true;

                            AnalyticsUtil.instance.trackEvent(R.string.Feed_refresh, context.getString(R.string.Feed_refresh), "上面刷新");
                            doRefresh(22, fid, false);

                            mLazyStrategyHomeButtonUtil.resetAndFetch(colid_);

                        } else {
                            ToastUtil.getInstance().showNoNetwork();
                            swipeRefreshLayout_saila.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    swipeRefreshLayout_saila.setRefreshing(false);
                                }
                            }, 1000);
                        }

                    }
                });
    }

    /**
     * Creates the helpers, preferences, data source and Handler before initImportantParams reads
     * the arguments. In onCreate this runs first, so codeCountryRegion still holds its initial 1
     * here and the guidance helper is created.
     */
    private void initUtil() {
        mHomePuBuLiuUtil = new HomePuBuLiuUtil();
        if (1 == codeCountryRegion) {
            mLiveGuidanceUtil = new LiveGuidanceUtil() ;
            mLiveGuidanceUtil.setListener(new LiveGuidanceUtil.LiveGuidanceListener() {
                @Override
                public void onTimeout() {
                    handlerGuidance.sendEmptyMessage(2);

                }

                @Override
                public void onAction(String ss) {
                    Message message = new Message();
                    Bundle b = new Bundle();
                    b.putString("str", ss);
                    message.setData(b);
                    message.what = 1;
                    handlerGuidance.sendMessage(message);
                }
            });
        }


        H_S_P_SP = context.getSharedPreferences("H_S_P_SP",
                Context.MODE_PRIVATE);


        mUtil = new UserSession(context);

        mHomepageStreamData = new HomeStreamData(mUtil, null, null, null);
        mHomepageStreamData.setCallback(new BaseData.CallbackData<Object>() {
            @Override
            public void onResult(int status, Object object, String flag) {


            }

            @Override
            public void onStatus(int status, Object object) {

                // Only Info results are forwarded, with the status as msg.what; a null result or a
                // StreamModel is dropped.
                if (null != object) {
                    if (object instanceof Info) {
                        Message message = new Message();
                        Bundle b = new Bundle();
                        b.putSerializable("info", (Info) object);
                        message.setData(b);
                        message.what = status;
                        handler.sendMessage(message);
                    } else if (object instanceof StreamModel) {

                    }

                }
            }


            @Override
            public void onFinish() {

            }
        });

        // Routes each forwarded Message to this fragment's handleMessage.
        handler = new WeakCallbackHandler(this);

        mBrowseTimeUtil = new BrowseTimeTracker();

        mBrowseTime0107 = new ChannelTimeRecorder();

        sp = context.getSharedPreferences(
                PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE);

        db = LocalDatabaseUtil.getDatabase(context);

        mJuneUtil = new AppUtil(null);

        mFanSynchronizationWriteCache = new SyncStatusStore(
                context);

        mArticleUtil = new ArticleUtil(
                mUtil.getCacheUtil(),
                context);

        imageCacheHelper = new DeviceInfo();

        // Screen height, the threshold for the list browse timers and twice the threshold for the
        // feed-view count.
        phoneHei = HomeUtil.getScreenHeight();

        subscribeEvent();
    }

    /**
     * Replaces any earlier subscription with a new one to EventMessage events: position 10001
     * starts and 10002 ends the home nav-bar timer for the stored item name. An error
     * resubscribes, so the stream keeps running after a failure.
     */
    private void subscribeEvent() {
        SubscriptionHelper.remove(mRxSub);
        SubscriptionHelper.add(mRxSub = EventBus.getInstance().toObservable(EventMessage.class)
                .map(HomepageResultFunc.instance)
                .subscribe(new RxBusSubscriber<EventMessage>() {
                    @Override
                    protected void onEvent(EventMessage eventMessage) {
                        if (null == eventMessage) {
                            return;
                        }
                        if (eventMessage.getPosition() == 10001) {

                            ClickShowPercentUtil.getInstance().startHomeNavBar(SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").getString("tag_current_record_time_home_nav_bar_item_name", ""));
                        } else if (eventMessage.getPosition() == 10002) {

                            ClickShowPercentUtil.getInstance().endHomeNavBar(SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").getString("tag_current_record_time_home_nav_bar_item_name", ""), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.debug(TAG, "收到事件 onError " + e.toString());
                        subscribeEvent();
                    }
                }));
    }

    /**
     * Starts the list timer only when the feed is scrolled at least one screen down; exceptions
     * are ignored.
     */
    public void begin0107List() {
        try {
            if (scrolledDistance >= phoneHei) {
                mBrowseTime0107.startList(cityName);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ends the live timer only if it was started.
     */
    public void end0107Live() {
        try {
            if (mBrowseTime0107.isLiveStarted()) {
                mBrowseTime0107.endLive();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Used by the host to say whether the home feed is the visible tab; it gates only the
     * scroll-started timers.
     */
    public void otherFragment(){
        isHomepageStream = false;
    }
    public void homeFragment_(){
        if (!isHomepageStream) {
            isHomepageStream = true;
        }
    }

    /**
     * Request 2015 returns an Info whose position_ is the item's index in list. Waterfall mode
     * copies the like state and saves it by the item id, using the save method for view type 240
     * or 239. Otherwise the favourite state is also copied and saved by the returned log id. A bad
     * position throws and is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            if (requestCode == 2015) {
                Info info = (Info) data.getSerializableExtra("info");
                if (info != null) {
                    int p = info.getPosition_();

                    String s = " pppp=" + p;
                    try {
                        if (withPuBuLiu) {
                            Info info_ = list.get(p);

                            info_.setZan(info.getZan());
                            info_.setIsZan(info.getIsZan());
                            mAdapter.notifyItemChanged(p);

                            if (info_.viewType == 240) {

                                mAdapter.eventReporter.saveAllStatesSep(uid, info_.getIdString(), info.getIsZan(), info.getZan(), info.getIsFav());
                            }
                            if (info_.viewType == 239) {
                                mAdapter.eventReporter.saveAllStates(uid, info_.getIdString(), info.getIsZan(), info.getZan(), info.getIsFav());
                            }
                        } else {
                            Info info_ = list.get(p);

                            info_.setZan(info.getZan());
                            info_.setIsZan(info.getIsZan());
                            info_.setIsFav(info.getIsFav());

                            list.set(p, info_);
                            mAdapter.notifyItemChanged(p);

                            mAdapter.eventReporter.saveAllStates(uid, info.getLogId(), info.getIsZan(), info.getZan(), info.getIsFav());
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Top views are refreshed on start only after the first bind; needRefreshTopView
            // applies its own time limits.
            if (null != mAdapter) {
                needRefreshTopView();
            }
        } catch (Exception e) {
        }
        try {
            if (mBrowseTime0107.isArticleStarted()) {
                mBrowseTime0107.pauseArticle();
            }
        } catch (Exception e) {
        }
        end0107Live();

        try {
            new ScenarioTimeRecorder().endRecord();
        } catch (Exception e) {
        }

        begin0107List();

        // The handler is created again if it was cleared, so data callbacks can still reach
        // handleMessage.
        if (null == handler) {
            handler = new WeakCallbackHandler(this);
        }


        isPause = false;

        // Skipped on the first start because onCreateView already loads the feed; later starts
        // merge drafts and history, and a logged-in user no longer sees the login bar.
        if (!isCreated) {
            getUid0214(sp);

            resetDraftsAndHistory();
            if (null != uid && !"".equals(uid)) {
                relativeLayoutLoginTabOut.setVisibility(View.GONE);
            }
        }


        isCreated = false;

    }


    @Override
    public void onPause() {
        super.onPause();

        // Posts 10005 with true only when the home tab is current, for the listeners of that
        // event.
        if (HistoryBean.currentFragment == HistoryBean.FRAGMENT_HOME) {
            Logger.debug(TAG, "HomepageStreamFragment 1onHiddenChanged：onPause");
            EventBus.getInstance().post(new EventMessage(10005, true));
        }


        isPause = true;
        try {
            mBrowseTime0107.endList();
        } catch (Exception e) {
        }


        if (null != dialogErrorService) {
            dialogErrorService.dismiss();
        }

        // Unregistration failures are ignored and receiverPaused then stays false, so onResume
        // does not register a second time.
        if (null != broadCastReceiver) {
            try {
                context.unregisterReceiver(broadCastReceiver);
                receiverPaused = true;
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is shown again, the same steps as a visible onResume run: saving the
        // current feed, enabling the UV report, reporting home views, starting the guide timer and
        // ending the nav-bar timer.
        if (!hidden) {
            RegionUtil.getInstance().saveCurrentFeed(fid, cityName);

            flagSendFeedUV = true;

            ClickShowPercentUtil.getInstance().reportHomeUv();
            ClickShowPercentUtil.getInstance().reportHomeDistrictPv();

            FeedBrowsingTimeUtil.INSTANCE.beginGuide(fid);

            begin0107List();
            end0107Live();


            ClickShowPercentUtil.getInstance().reportNextDayRetentionIfEnabled("目的地");
            CityShareDbHelper.getInstance().sendNextDayRetention(fid);

            ClickShowPercentUtil.getInstance().endHomeNavBar(SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").getString("tag_current_record_time_home_nav_bar_item_name", ""), true);


        }

        // The hidden state goes out as 10005 whenever the home tab is current, for both hide and
        // show.
        if (HistoryBean.currentFragment == HistoryBean.FRAGMENT_HOME) {
            Logger.debug(TAG, "HomepageStreamFragment 1onHiddenChanged：hidden = " + hidden);
            EventBus.getInstance().post(new EventMessage(10005, hidden));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the receiver again only if onPause had unregistered it.
        if (receiverPaused) {
            registerLoginReceiver();
            receiverPaused = false;
        }

        if (!isHidden()) {
            RegionUtil.getInstance().saveCurrentFeed(fid, cityName);

            // The user log prefix depends on whether the fid is a short-city id in
            // CityShareDbHelper.
            if (CityShareDbHelper.getInstance().isShortCity(fid)) {
                UserLogUtil.getInstance().writeData("国家首页_", cityName, false, "", "");
            } else {
                UserLogUtil.getInstance().writeData("地区首页_", cityName, false, "", "");
            }

            Logger.debug("HomepageStreamFragment", "onResume visible");

            saveUserLookedName(cityName);


            ClickShowPercentUtil.getInstance().reportNextDayRetentionIfEnabled("目的地");
            CityShareDbHelper.getInstance().sendNextDayRetention(fid);

            flagSendFeedUV = true;
            ClickShowPercentUtil.getInstance().reportHomeUv();
            ClickShowPercentUtil.getInstance().reportHomeDistrictPv();


            FeedBrowsingTimeUtil.INSTANCE.beginGuide(fid);
            begin0107List();
            end0107Live();

            ClickShowPercentUtil.getInstance().endHomeNavBar(SpHelper.INSTANCE.getPrefs("Home_nav_bar_time").getString("tag_current_record_time_home_nav_bar_item_name", ""), true);
        }

        if (HistoryBean.currentFragment == HistoryBean.FRAGMENT_HOME) {
            Logger.debug(TAG, "HomepageStreamFragment 1onHiddenChanged：hidden = " + isHidden());
            EventBus.getInstance().post(new EventMessage(10005, isHidden()));
        }

    }

    /**
     * Keeps a comma-separated list of visited names: with "A,B" stored, "C" makes "A,B,C" while
     * "B" leaves it unchanged, and an empty store becomes just the name. A name containing a comma
     * splits into parts and is appended again.
     */
    private void saveUserLookedName(String city_name) {
        String countryRegionName = SpHelper.INSTANCE.getString("tag_user_looked_country_region_name");

        boolean exit = false;
        if (!FanOptimizeBaseFragment.isNull(countryRegionName)) {
            String[] countryRegionNameArray = countryRegionName.split(",");
            if (countryRegionNameArray.length > 0) {
                for (String name : countryRegionNameArray) {
                    if (name.equals(city_name)) {
                        exit = true;
                    }
                }
            }

            if (!exit) {
                StringBuilder stringBuilder = new StringBuilder(countryRegionName);
                stringBuilder.append(",").append(city_name);
                countryRegionName = stringBuilder.toString();
            }

        } else {
            countryRegionName = city_name;
        }

        SpHelper.INSTANCE.putString2("tag_user_looked_country_region_name", countryRegionName);
        Logger.debug("resetParamsWhileBack", "resetParamsWhileBack：用户访问过的主页：" + SpHelper.INSTANCE.getString("tag_user_looked_country_region_name"));

    }


    @Override
    public void onDetach() {

        // The view pool is cleared before detaching; the event subscription is removed afterwards.
        releaseInFragment();
        super.onDetach();

        SubscriptionHelper.remove(mRxSub);
    }

    @Override
    public void releaseInFragment() {
        // Exceptions are ignored, for example when the view was never created.
        try {
            recyclerViewHsl.getRecycledViewPool().clear();
        } catch (Exception e) {
        }

    }

    /**
     * Takes the activity as context and builds the helpers (initUtil), which the arguments' reading
     * (initImportantParams) and onCreateView use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        initUtil();
        initImportantParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Any open list timers are ended and browse tracking restarts for the city before the view
        // is built.
        mBrowseTime0107.endList();
        mBrowseTime0107.endAll();

        mBrowseTimeUtil.startTrack0723(cityName);
        mBrowseTimeUtil.endTrack0824();
        new BrowseTimer().start();


        DecorationMargin0 = (int) context.getResources().getDimension(R.dimen.dp3);
        View v = inflater.inflate(R.layout.homepage_stream_layout, container, false);
        init(v);

        initSwipeRefresh(v);


        showToolTip(v, context);

        initPop();

        if (!new ConfigUtil().isMapStatusReady()) {
            if (null != context && context instanceof HomepageActivity2) {
                ((HomepageActivity2) context).sendMapStatus("Stream.onCreateView");
            }
        }


        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measures the refresh layout once with unspecified width and height before the first
        // layout pass.
        swipeRefreshLayout_saila.measure(width, height);


        // Counts this opening for the city, then requests the first page with code 24.
        setIsFirst();

        doRefresh(24, fid, false);
        return v;
    }

    /**
     * Listens for the login-status-change action; MyBroadCastReceiver answers with a top refresh.
     */
    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.seldavio.cn.BROADCAST_LOGIN_STATUS_CHANGE");
        context.registerReceiver(broadCastReceiver, intentFilter);
    }

    /**
     * Runs on the main thread and edits list in place, then rebinds the list.
     * Only the first 10 items are searched for the remind item that takes the avatar.
     */
    public void resetDraftsAndHistory() {

        recyclerViewHsl.post(new Runnable() {
            @Override
            public void run() {
                String avatarurl = "";


                getUid0214(sp);


                try {
                    avatarurl = sp.getString(PrefKeys.KEY_AVATAR_URL, "");
                } catch (Exception e) {
                }

                // Only the first matching remind item among the first 10 gets the avatar.
                if (!(null == list || 0 == list.size())) {


                    for (int i = 0; i < list.size(); i++) {
                        if (i >= 10) {
                            break;
                        }
                        Info info = list.get(i);
                        if (null != info) {
                            if ("discoveryremindissuelive".equals(info.getType_())) {
                                info.setAvatarurl(avatarurl);
                                list.set(i, info);
                                break;
                            }
                        }
                    }
                }


                // Draft headers are merged into list, and the returned list replaces it.
                list = HolderDrafts.mergeDraftHeaders(context, uid, list, db);


                Info history_info = HolderHistoryRecord.loadHistoryInfo(context, sp, codeCountryRegion, colid_, cityName, theorder);

                Info type_info = new Info();
                type_info
                        .setType_("historyrecord");


                if (null != history_info) {
                    type_info.setWithBanner(true);
                    type_info.setListTag3(history_info.getListTag3());
                    type_info.setListStr(history_info.getListStr());
                    type_info.setDescribeList(history_info
                            .getDescribeList());
                    type_info.setCountryOrRegion(codeCountryRegion);
                }

                // The history record item goes in at position 0 when it is absent and history
                // exists, replaces the old one when both exist, and is removed when the old one
                // exists but history is gone. Nothing changes for an empty list or when history
                // display is off.
                if (ClickHistoryDisplay) {

                    if (null != list && list.size() > 0) {
                        int la = -1;
                        for (int i = 0; i < list.size(); i++) {
                            Info t = list.get(i);
                            if ("historyrecord"
                                    .equalsIgnoreCase(t.getType_())) {
                                la = i;
                                break;
                            }

                        }
                        if (la == -1) {
                            if (null != history_info) {
                                list.add(0, type_info);
                            }
                        } else {
                            if (null != history_info) {
                                list.set(la, type_info);
                            } else {
                                list.remove(la);
                            }
                        }
                    }
                }

                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Adapter callbacks: a changed item triggers a top refresh of colid_, and showing an item past
     * position 9 reveals the back-to-top control.
     */
    HomepageStreamAdapter.ConcernOrCancelListener mConcernOrCancelListener = new HomepageStreamAdapter.ConcernOrCancelListener() {

        @Override
        public void onItemUpdated(int position, Info t1) {
        }

        @Override
        public void onItemChanged(int colid, Info t1) {
            doRefresh(22, colid_, false);
        }

        @Override
        public void onCancelConcern(int colid, String isZan, Info t1) {
        }

        @Override
        public void onConcernChanged(int colid, String isFollow, Info t1) {

        }

        @Override
        public void onItemShown(int position) {
            // The visibility checks make the host get 73081 or 73082 once per change. Past
            // position 9 the login bar shows only for a logged-out user; at 9 or below it is
            // hidden along with the back-to-top control.
            if (position > 9) {
                if (relativeLayout_hsf_backTop.getVisibility() != View.VISIBLE) {
                    relativeLayout_hsf_backTop
                            .setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.setFragment(
                                73081,
                                null);
                    }
                    if (null != uid && !"".equals(uid)) {
                        relativeLayoutLoginTabOut.setVisibility(View.GONE);
                    } else {
                        relativeLayoutLoginTabOut.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if (relativeLayout_hsf_backTop.getVisibility() != View.GONE) {
                    relativeLayout_hsf_backTop.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.setFragment(73082, null);
                    }
                    relativeLayoutLoginTabOut.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onConcernClick(String appStoreId, Info t1, int a) {


        }


        @Override
        public void onItemClick(int position, Info t1) {

        }
    };


    /**
     * What 1 marks the live item with the given id as synced; StartupAppDialog.MSG_AGREE opens the
     * url from the message through AppLinkRouter.
     */
    Handler handleSynDetail = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String idString = msg.getData().getString("id");

                mFanSynchronizationWriteCache.markSync("live" + idString, 1);
            }

            if (msg.what == StartupAppDialog.MSG_AGREE) {
                final String url = msg.getData().getString("url");
                AppLinkRouter.Companion.openAppLink(url, context);
            }
        }
    };


    /**
     * What 1 sets and 0 clears the sync flag of the region. -1091 comes from the bottom-right
     * refresh button: it scrolls to the top, resets the scroll distance, flags a middle refresh
     * for handleMessage and runs a top refresh.
     */
    Handler handleSyn = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mFanSynchronizationWriteCache.markSync("homepagestream"
                        + colid_, 1);
            } else if (msg.what == 0) {
                mFanSynchronizationWriteCache.clearSync("homepagestream"
                        + colid_);
            } else if (msg.what == -1091) {
                recyclerViewHsl.scrollToPosition(0);
                scrolledDistance = 0;
                swipeRefreshLayout_saila.setRefreshing(true);
                is_click_middle_refresh = true;
                AnalyticsUtil.instance.trackEvent(R.string.Feed_refresh, context.getString(R.string.Feed_refresh), "点击刷新");
                doRefresh(22, fid,false);
            }


        }
    };


    /**
     * Rebinds after a like (2) or favourite (3) failure, each with a toast, or after 201 without
     * one. When the bundle has no "position", getInt yields 0 and item 0 is rebound; a negative
     * value rebinds everything.
     */
    Handler handlerLive = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = -1;
            Bundle b = msg.getData();

            if (null != b) {
                position = b.getInt("position");
            }

            if (msg.what == 2) {
                ToastUtil.getInstance().show("点赞失败,请重试");
                if (position >= 0) {
                    mAdapter.notifyItemChanged(position);
                } else {

                    mAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 3) {
                ToastUtil.getInstance().show("收藏失败,请重试");
                if (position >= 0) {
                    mAdapter.notifyItemChanged(position);
                } else {

                    mAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 201) {
                if (position >= 0) {
                    mAdapter.notifyItemChanged(position);
                } else {

                    mAdapter.notifyDataSetChanged();
                }


            }
        }
    };

    HomepageStreamAdapter.TopNavListener mTopNavListener = new HomepageStreamAdapter.TopNavListener() {
        @Override
        public void onPageSelect(int p) {
        }
    };

    /**
     * Image URLs gathered by imgFMC_ and dropped from the image cache by clearRe; clearRe sets the
     * list to null and imgFMC_ creates it again.
     */
    public ArrayList<String> imgFMC = new ArrayList<String>();

    /**
     * Runs on a background thread: collects the image URLs of list, then removes them from the
     * cache.
     */
    public void DDD() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                imgFMC_();
                clearRe();


                DeviceInfo.logOver(" over 2----- ");


            }
        }).start();
    }

    /**
     * Releases the DeviceInfo resources on a background thread.
     */
    public void DDD2() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                DeviceInfo.release();
            }
        }).start();

    }

    public void clearRe() {


        try {

            if (null != imgFMC && imgFMC.size() > 0) {
                for (int i = 0; i < imgFMC.size(); i++) {
                    imageCacheHelper.removeCachedUrl(imgFMC.get(i));
                }
                imgFMC.clear();
                imgFMC = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds each item's non-empty 6p, 600 and 200 image paths in list order; an exception while
     * reading list stops the collection, keeping what was added.
     */
    public void imgFMC_() {

        if (null == imageCacheHelper) {
            imageCacheHelper = new DeviceInfo();

        }
        if (null != list && list.size() > 0) {

            if (null == imgFMC) {
                imgFMC = new ArrayList<String>();
            }

            for (int i = 0, la = list.size(); i < la; i++) {
                Info info = null;

                try {
                    info = list.get(i);
                } catch (Exception e) {
                    return;
                }

                if (null != info) {
                    if (!FanOptimizeBaseFragment.isNull(info.getImg_path_6p())) {
                        imgFMC.add(info.getImg_path_6p());
                    }
                    if (!FanOptimizeBaseFragment.isNull(info.getImg600())) {
                        imgFMC.add(info.getImg600());
                    }
                    if (!FanOptimizeBaseFragment.isNull(info.getImg200())) {
                        imgFMC.add(info.getImg200());
                    }

                }
            }

        }

    }

    /**
     * At the top this acts as a pull refresh with the bottom count toast; otherwise it only jumps
     * to the top and resets the scroll distance.
     */
    public void scrollToTop_() {
        String s = " isTop_=" + isTop_;

        if (isTop_) {
            show_refresh_num = true;
            swipeRefreshLayout_saila.setRefreshing(true);
            AnalyticsUtil.instance.trackEvent(R.string.Feed_refresh, context.getString(R.string.Feed_refresh), "上面刷新");
            doRefresh(22, fid, false);

        } else {
            recyclerViewHsl.scrollToPosition(0);
            scrolledDistance = 0;
        }
    }

    /**
     * Starts both list timers only when the feed is scrolled at least one screen down.
     */
    public void startBrowseTime() {
        String s = "   s_h_=" + scrolledDistance + " h =" + phoneHei;
        if (scrolledDistance >= phoneHei) {
            mBrowseTime0107.startList(cityName);
            mBrowseTime0107.startAll(cityName);
        }
    }


    /**
     * Counts openings per city name: the first stores 1 and each later call adds 1, so a stored 3
     * becomes 4.
     */
    private void setIsFirst() {
        int sequence = H_S_P_SP
                .getInt("hspsequence" + cityName, 0);
        if (sequence == 0) {
            H_S_P_SP.edit().putInt("hspsequence" + cityName, 1).commit();
        } else {
            int p = H_S_P_SP.getInt("hspsequence" + cityName, 1);
            p++;
            H_S_P_SP.edit().putInt("hspsequence" + cityName, p).commit();
        }

    }

    /**
     * Sets page_ from the last page saved for the city key: codes 22 and 23 request the next page
     * (saved 3 gives 4, none gives 1) and code 24 repeats the saved page, or 1 when none is saved.
     * Other codes keep page_. The middle-refresh index for the key is reset to -1 first.
     */
    public void ensurePage(String cityKey, int code) {
        H_S_P_SP.edit().putInt("hs_p_mri" + cityKey, -1).commit();
        int lastPage = H_S_P_SP.getInt("hs_p_l_p" + cityKey, 0);
        switch (code) {
            case 22:
            case 23:
                page_ = lastPage + 1;
                break;
            case 24:
                page_ = lastPage == 0 ? 1 : lastPage;
                break;
            default:
                break;
        }
    }

    /**
     * Returns the current city name; the token is not read.
     */
    public String fetchCityName(String token) {

        return cityName;
    }


    /**
     * Returns the first visible position of column 0 and the largest last visible position over
     * all columns: first [3, 2] and last [7, 9] give {3, 9}.
     */
    private int[] getOutRange() {
        int[] into = new int[2];

        int[] firstPosition = new int[sglm.getSpanCount()];
        sglm.findFirstVisibleItemPositions(firstPosition);

        int[] lastPosition = new int[sglm.getSpanCount()];
        sglm.findLastVisibleItemPositions(lastPosition);

        int la = sglm.getSpanCount();

        into[0] = firstPosition[0];

        Arrays.sort(lastPosition);

        into[1] = lastPosition[la - 1];

        return into;
    }

    private int getFirstItemPosition0112() {
        int[] firstPosition = new int[spanCount];
        sglm.findFirstVisibleItemPositions(firstPosition);
        return firstPosition[0];
    }


    /**
     * Sets the host callback; every use checks it for null.
     */
    public void doHomepageStreamCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast arriving after the fragment is detached is ignored.
            if (!isAdded()) {
                return;
            }
            swipeRefreshLayout_saila.setRefreshing(true);
            doRefresh(22, fid, false);
        }
    }

    Handler handlerCheckUid = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int flag = msg.what;

            // Continues the issue flow after the account check: a status message other than "-1"
            // is shown and stops the flow; otherwise it opens the article editor or the register
            // screen exactly as the issue entry in the click listener does. The progress bar hides
            // after 1 second.
            if (flag == 1) {
                progressBar_hnf.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar_hnf.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                    }
                }, 1000);

                if (!"-1".equals(sp.getString(PrefKeys.KEY_UID_STATUS_MSG,
                        "-1"))) {
                    ToastUtil.getInstance().show(sp.getString(PrefKeys.KEY_UID_STATUS_MSG, "-1"));
                    return;
                }
                if ("1".equals(sp.getString(PrefKeys.KEY_ACTIVATE_EMAIL,
                        ""))) {
                    SharedPreferences.Editor preferences_editor = sp.edit();

                    preferences_editor
                            .putString(ArticleConstants.articleInfoPurposePlace, "");
                    preferences_editor.putString(ArticleConstants.articleInfoTag, "");
                    preferences_editor
                            .putString(ArticleConstants.articleInfoFaceImg, "");
                    preferences_editor.putString("article_search_city", "");
                    preferences_editor.putInt("article_search_guideid", 0);

                    preferences_editor.commit();

                    Info info = new Info();
                    info.setCodeActivity(1);
                    new ArticleIssueOrEditActivity();
                    intentParams = mArticleUtil
                            .startActivityWithInfo(info, intentParams,
                                    ArticleIssueOrEditActivity.class);
                } else {

                    Intent intent = new Intent();
                    intent.setClass(context,
                            RegisterActivity.class);

                    Info info = new Info();
                    info.setCodeActivity(7);
                    info.setCodeRegisterFrom(1);
                    info.setBool_isPhone(true);
                    intent.putExtra("info", info);
                    context.startActivity(intent);
                }

            }
        }
    };


    /**
     * Ends both list timers; does nothing before initUtil.
     */
    public void endTimeBrowse() {
        if (mBrowseTime0107 != null) {
            mBrowseTime0107.endList();
            mBrowseTime0107.endAll();
        }

    }


    /**
     * Reloads the region from preferences when the user returns to this tab and refreshes only if
     * the region changed. theorder 2 or lower selects code 1 and above 2 selects code 2; a value
     * that does not parse keeps the previous order.
     */
    public void resetParamsWhileBack(int position) {
        getUid0214(sp);

        fid = sp.getString(
                PrefKeys.KEY_DESTINATION_ID,
                "");
        colid_ = fid;
        cityName = sp.getString(
                "city_name", "");
        RegionUtil.getInstance().saveCurrentFeed(fid, cityName);

        o_o_cityname = cityName;

        String order = sp.getString(
                "theorder", "");
        try {
            theorder = Integer.valueOf(order);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (theorder <= 2) {
            codeCountryRegion = 1;
        } else {
            codeCountryRegion = 2;
        }
        if (!new ConfigUtil().isMapStatusReady()) {
            if (null != context && context instanceof HomepageActivity2) {
                ((HomepageActivity2) context).sendMapStatus("Stream.WhileBack");
            }
        }

        // Both ids empty skips loading; the same region keeps the current feed. A new region
        // resets the top-view flag, counts an opening, re-enables feed counting and loads with
        // code 24.
        if (!"".equals(colid_) || !"".equals(fidTem)) {

            if (null == colid_ || null == fidTem) {
                ToastUtil.getInstance().show(" colid =null  !");
                doRefresh(22, colid_, false);
            } else {
                if (fidTem.equals(colid_)) {

                } else {
                    top_view_reset = false;
                    String s = "  change  fid======= 切换了地区" + top_view_reset;

                    setIsFirst();
                    canCountEnterCount = true;
                    fidTem = colid_;
                    swipeRefreshLayout_saila
                            .setRefreshing(true);
                    doRefresh(24, colid_, false);

                }
            }
        }

        // -2 skips restarting the browse tracking; any other position restarts it for the city.
        if (-2 != position) {
            mBrowseTimeUtil.startTrack0723(cityName);
            mBrowseTimeUtil.endTrack0824();

            mBrowseTime0107.endList();
            mBrowseTime0107.endAll();

            new BrowseTimer().start();
        }

        doSomething();
        saveUserLookedName(cityName);

        ImageLoadUtils.resumeRequests(context);


        // Waterfall mode and the background are decided again for the new region.
        withPuBuLiu = mHomePuBuLiuUtil.isExempt(colid_);
        if (withPuBuLiu) {
            recyclerViewHsl.setBackgroundColor(context.getResources().getColor(R.color.gray_f9f9f9));
        } else {
            recyclerViewHsl.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        new MapStatisticsReporter(context).recordHotelEntry(colid_, "");
        CityStats cityStats = new CityStats(context);
        cityStats.setCityId(colid_);
        cityStats.upload();
        new CityReviewStatistics().report("WhileBack", context, cityName, colid_);
        new CityVisitTracker(context).saveCityName(cityName);
        new CityVisitTracker(context).recordVisit();
        new StatRecorder(context).recordEnterRegion(colid_, cityName, "", "");
        if (null == uid || "".equals(uid)){
            uid = sp.getString(PrefKeys.KEY_UID, "");
        }
        DeepDataUtil deepDataUtil = new DeepDataUtil(context);
        deepDataUtil.setIdentity(uid, fid);
        deepDataUtil.checkDeepData();
    }

    /**
     * Set when resetTopView replaced a top item; cleared by top refreshes, first loads and region
     * changes. While set, needRefreshTopView also waits 10 minutes after the reset.
     */
    private boolean top_view_reset = false;


    /**
     * Replaces each item of the same type as info within positions 0 to la - 2, so la 10 searches
     * 0 to 8. Any replacement stores the reset time for fid.
     */
    private void resetTopView(Info info, int la) {
        for (int i = 0; i < la - 1; i++) {
            Info exist = list.get(i);
            if ("disbanner".equalsIgnoreCase(exist.getType_()) && "disbanner".equalsIgnoreCase(info.getType_())) {
                list.set(i, info);
                String s1 = "" + exist.getImg_path_6p();
                String s2 = "" + info.getImg_path_6p();

                top_view_reset = true;
            } else if ("topnav".equalsIgnoreCase(exist.getType_()) && "topnav".equalsIgnoreCase(info.getType_())) {
                list.set(i, info);
                top_view_reset = true;
            } else if ("hotregion".equalsIgnoreCase(exist.getType_()) && "hotregion".equalsIgnoreCase(info.getType_())) {
                list.set(i, info);
                top_view_reset = true;
            }
        }
        if (top_view_reset) {
            long time = System.currentTimeMillis();
            H_S_P_SP.edit().putLong("hsptimerefersh1130reset" + fid, time).commit();
        }

    }


    /**
     * Shows the refresh count from the digest in a custom Toast, 45 dp from the top for "top" or
     * above the navigation bar for "bottom". An empty count or a detached fragment shows nothing.
     */
    public void showRefreshNum(String num, String location) {
        if (StringHelper.Companion.isEmpty(num) || !isAdded()) {

            return;
        }

        // The Toast and format are created once; later calls reuse the Toast and change its text.
        if (null == toastNum) {
            refreNumFromat = context.getResources().getString(R.string.homepage_stream_refresh_num_str);
            View layout = getLayoutInflater().inflate(R.layout.homepage_stream_refresh_num, null);
            TextView textView = (TextView) layout;
            textView.setText(String.format(refreNumFromat, num));


            toastNum = new Toast(context);
            toastNum.setView(layout);
        } else {
            View layout = toastNum.getView();
            TextView textView = (TextView) layout.getRootView();
            textView.setText(String.format(refreNumFromat, num));
        }
        if ("top".equalsIgnoreCase(location)) {
            toastNum.setGravity(Gravity.TOP, 0, HomeUtil.dpToPx(45f));
        } else if ("bottom".equalsIgnoreCase(location)) {
            // A navigation height of 0 or less falls back to 50 dp.
            int y = PrefKeys.navigationHeight;
            if (y <= 0) {
                y = HomeUtil.dpToPx(50f);
            }
            toastNum.setGravity(Gravity.BOTTOM, 0, y);
        }

        toastNum.show();
    }

    private Toast toastNum = null;
    private String refreNumFromat = "";


    /**
     * What 1 shows the guidance text and logs it with the guidance country; what 2 hides the
     * bubble if it is visible. Exceptions are ignored.
     */
    Handler handlerGuidance = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            try {
                Bundle b = msg.getData();
                String gideStr = b.getString("str");


                if (msg.what == 1) {
                    relativeLayout_hsf_liveGuidance.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) relativeLayout_hsf_liveGuidance.findViewById(R.id.tv_hsf_liveGuidance);

                    textView.setText(gideStr);

                    String country = mLiveGuidanceUtil.country;
                    HomeUtil.trackEventWithValue(context, "cs61", "Cs", country + "_" + gideStr);
                } else if (msg.what == 2) {
                    if (relativeLayout_hsf_liveGuidance.getVisibility() == View.VISIBLE) {
                        relativeLayout_hsf_liveGuidance.setVisibility(View.GONE);

                    }
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * Reloads the current region with a top refresh.
     */
    public void resetLazyMapForExamine() {
        doRefresh(22, fid, false);

    }


    public HomeLazyMapCreate mHomeLazyMapCreate = null;

    public void initMapCreateUtil(HomeLazyMapCreate mHomeLazyMapCreate) {
        this.mHomeLazyMapCreate = mHomeLazyMapCreate;
    }

    public void refreshMapScore() {
        if (null != mHomeLazyMapCreate) {
            mHomeLazyMapCreate.refreshScores();
        }
    }

    /**
     * Stamps a new time-based params5 on the first "topnav" item among the first 5, then rebinds
     * the whole list and jumps to the top.
     */
    public void refreshTopNavi() {

        if (null==list){
            return;
        }
        int position = -1;
        int la = list.size();

        for (int i = 0; i < la; i++) {
            if (i == 5) {
                break;
            }
            Info exist = list.get(i);
            if ("topnav".equals(exist.getType_())) {
                position = i;
            } else {
                continue;
            }

            Info info = list.get(i);

            info.setParams5("-" + System.currentTimeMillis());


            list.set(i, info);

            mAdapter.notifyDataSetChanged();
            recyclerViewHsl.scrollToPosition(0);
            break;
        }
        String s = "- - - fragment refreshTopNavi() p=" + position;
    }


    /**
     * Removes the first banner among the first 4 items and records that one was removed; at most
     * one item is removed per call.
     */
    public void remove_ad_csj(int pos) {

        if (null != list && list.size() > 0) {
            int size = list.size();
            if (size >= 4) {
                size = 4;
            }
            String s = " - - remove banner data, size=" + size + " ,,position=" + pos;
            for (int i = 0; i < size; i++) {


                if ("disbanner".equals(list.get(i).getType_())) {
                    list.remove(i);
                    mAdapter.notifyDataSetChanged();
                    hasRemoveBanner = true;
                    return;
                }
            }
        }
    }

    boolean hasRemoveBanner = false;

    /**
     * Sets whether resetDraftsAndHistory manages the history record item and what later requests
     * send as boolean3.
     */
    public void historyHolderDisplay(boolean displayHistory) {
        ClickHistoryDisplay = displayHistory;
    }

    /**
     * Reads the map-read flag per fid when MapCityHelper knows the city, else the global one. When
     * the flag is 1 and scrollRecord is 2, the host shows its popup dialog. Any exception is
     * ignored, including a cast failure when the host is not HomepageActivity2.
     */
    private void scrollDown_guidance() {
        try {
            if (null == sp) {
                sp = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            int ReadMap0715 = 0;
            boolean mmm = new MapCityHelper(null).isCityInConfig(fid, cityName);
            if (mmm) {
                ReadMap0715 = sp.getInt("ReadMap0715_" + fid, 0);
            } else {
                ReadMap0715 = sp.getInt("ReadMap0715", 0);
            }

            if (ReadMap0715 == 1 && 2 == sp.getInt(ArticleConstants.scrollRecord, -1)) {
                ((HomepageActivity2) context).showPopupDialog();

            }
        } catch (Exception e) {
        }

    }

    public void resetTopNavi(boolean hide_csj_ad) {
        hide_top_navi = hide_csj_ad;
    }


    boolean hide_top_navi = false;

    /**
     * Stores the insurance status and passes it with the region id to LzbLeadUtil.
     */
    public void catchLzbLead(int insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
        LzbLeadUtil lzbLeadUtil = new LzbLeadUtil(context);
        lzbLeadUtil.onResult(insuranceStatus, colid_);

    }

    /**
     * Posts 10005 with true, the same event onPause sends.
     */
    public void stopLiveInaccuracyTime() {
        EventBus.getInstance().post(new EventMessage(10005, true));
    }


    /**
     * Updates the lazy-strategy item from the history cache when "histatus" holds an id; an id
     * equal to colid_ is cleared first. The first "vhlazstra" item among the first 6 gets the
     * history title and ids, and only that item is rebound.
     */
    public void refreshLazyStrategyItem() {

        if (null == H_S_P_SP) {
            return;
        }
        String statusId = H_S_P_SP.getString("histatus", "");
        if (StringHelper.Companion.isEmpty(statusId)) {
            return;
        }
        if (statusId.equals(colid_)) {
            H_S_P_SP.edit().putString("histatus", "").commit();
        }
        if (null == list) {
            return;
        }
        int position = -1;
        int la = list.size();

        for (int i = 0; i < la; i++) {
            if (i == 6) {
                break;
            }
            Info exist = list.get(i);
            if ("vhlazstra".equals(exist.getType_())) {
                position = i;
            } else {
                continue;
            }
            HistoryIdCache historyIdCache = new HistoryIdCache();
            List<String> ids = historyIdCache.loadHistory(colid_);
            Info info = list.get(i);
            info.setTitle(FanApplication.getInstance().getString(R.string.lzbhistroy0));
            info.setListStr(ids);
            list.set(i, info);
            break;
        }
        if (position != -1) {
            mAdapter.setLazyPending(true);
            mAdapter.notifyItemChanged(position);
        }
    }
}
