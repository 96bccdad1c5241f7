/*
 * Shows the live posts of one topic tag in a single ListView that switches among three tabs:
 * latest, one-week hot and all-time hot. Each tab keeps its own list, adapter, next page number,
 * saved scroll position, cache file and cache timestamp, and all of these are keyed by fid plus
 * tagId. onCreate must call parseIntent, initServices, initViews and then the two header builders
 * in that order, because each step reads fields the step before it sets. Loads run on worker
 * threads that store parsed results in fields and post codes to handler, which applies them on the
 * main thread. Like and favourite taps change rows at once and are then reconciled with the server
 * reply.
 */
package com.mvc.activity;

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
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.adapter.NoLiveAdapter;
import com.mvc.adapter.PlNewLiveListAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.newrefresh.Saila.OnListScroll;
import com.mvc.newrefresh.Saila.OnLoadListener;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.LiveParse;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.ShareUtil;
import com.mvc.util.ShareWidget;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.live.PublishLiveUtil;
import com.mvc.view.MyViewPager;
import com.mvc.view.TypeView;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.ShareManager;

/**
 * 话题直播列表主界面
 */
public class PlLiveTagActivity extends BaseActivity implements TypeView.ButtonClick,
        MyViewPager.OnPagerPicClick, PlNewLiveListAdapter.LiveCallBack, View.OnClickListener,
        ShareWidget.DetailShare {

    TextView shareText;
    TextView backText;
    TextView tagNameText;
    /**
     * Pull-to-refresh and load-more container around listView. Load-more is switched on only while
     * the adapter being shown holds 30 or more rows.
     */
    Saila refreshLayout6;// 底部自动加载的布局
    View headerView;
    View headerInflated;
    /**
     * Tab bar added as the second list header. Its getType() (0 latest, 1 week, 2 all-time) is the
     * tab that refresh, load-more, like flags and scroll saving act on.
     */
    TypeView headerTypeView;
    /**
     * Copy of the tab bar laid over the list. It is shown once the first visible position is 1 or
     * more, so the tabs stay reachable after the topic header scrolls away. Both bars are kept on
     * the same tab.
     */
    TypeView stickyTypeView;
    RelativeLayout addLiveLayout;// 添加直播按钮
    RelativeLayout animLayout;
    ListView listView;
    LinearLayout stopLayout;// 悬浮分类栏的布局

    ArrayList<View> headerViews;
    /**
     * One adapter per tab. Null means the tab has nothing loaded, and loadTab reads that as a
     * reason to load from cache or network instead of reattaching the adapter.
     */
    PlNewLiveListAdapter newAdapter;
    PlNewLiveListAdapter weekAdapter;
    PlNewLiveListAdapter hotAdapter;

    List<String> tabNames;

    /**
     * App preferences. They hold the default destination id, the hint flag and, under the three
     * cache keys, the time in seconds each tab's first page was cached.
     */
    SharedPreferences prefs23;
    /**
     * Per-position flags that are 1 while a like request is in flight. They are cleared on create,
     * on refresh and on leaving, because positions change once the lists reload.
     */
    private SharedPreferences zanPrefs = null;

    SQLiteDatabase database;

    DetailCache cacheManager;
    CryptoUtils cipher;
    private ArticleHtmlUtil clipboardHelper = null;

    IWXAPI wxApi;// 微信API
    Tencent tencentApi;

    Dialog popupDialog;
    Animation hideAnimation;
    Animation showAnimation;

    GuideApi liveApi;
    LiveParse parser;
    ShareUtil shareHelper;

    Info tagInfo;// intent传过来的话题数据
    TextView expandedText;
    TextView contentText;

    ImageView topImage;
    ImageView arrowImage;
    TextView placeText;

    TextView dividerText;

    LinearLayout placeTitleLayout;
    /**
     * Time filters sent as the request type. They are also passed to saveCache as the cache file
     * suffix.
     */
    static final String TYPE_NEW = "new";
    static final String TYPE_HOT = "hot";
    static final String TYPE_WEEK = "week";
    Info responseInfo;
    Info newInfo;
    Info hotInfo;
    Info weekInfo;
    /**
     * Each list is the instance its tab's adapter was built on, so load-more appends into it and
     * then notifies that adapter.
     */
    ArrayList<Info> newList;
    ArrayList<Info> hotList;
    ArrayList<Info> weekList;

    /**
     * Cache files for each tab's first page, rebuilt whenever fid changes so that each place and
     * topic pair has its own files.
     */
    File newCacheFile;
    File hotCacheFile;
    File weekCacheFile;

    /**
     * Preference keys for each tab's cache time. The all-time tab uses the key ending in lately.
     */
    String newCacheKey;
    String weekCacheKey;
    String latelyCacheKey;

    long newCacheTime;

    long weekCacheTime;
    long latelyCacheTime;
    /**
     * First visible position saved per tab when it is left and restored when its adapter is
     * reattached. Position 1 is the tab bar header, so 1 means the top of the tab's rows.
     */
    int newPosition = 1;
    int weekPosition;
    int hotPosition;
    /**
     * Index of the all-time tab, used as a case label in loadTab.
     */
    static final int LATELY_TYPE = 2;

    /**
     * shareUrl is this prefix followed by fid, an underscore, tagId and .html, so fid 12 with tag
     * 7 ends in 12_7.html.
     */
    String baseUrl = "http://live.travelapp.example/list/tag/";
    String shareUrl = "";

    AnimationDrawable firstAnimation;
    AnimationDrawable secondAnimation;
    AnimationDrawable thirdAnimation;

    Context context;

    /**
     * While a flag is true, the next first-page apply for that tab keeps the current scroll
     * instead of jumping to position 1. The apply then resets the flag.
     */
    boolean newFirstLoad = true;
    boolean weekFirstLoad = false;
    boolean hotRefreshing = false;

    /**
     * Place id and topic id. Together they key requests, caches, sync records and the share link.
     */
    String fid = "";
    String tagPlaceName = "";
    String tagId = "";
    /**
     * Page numbers of the next request. Load-more raises them before loading, and a failed request
     * steps them back.
     */
    int newPage = 1;// 最新下页
    int hotPage = 1;// 热门下一页
    int weekPage = 1;// 周热门下一页
    /**
     * Stops a second load-more from starting while one is pending. loadMoreIfAtEnd clears it, and
     * a load thread or the no-network path sets it again.
     */
    boolean canLoadMore = true;

    private String logoUrl = "http://www.travelapp.example/o/applogo.png";
    String shareTitle = "";
    String shareDescription = "";

    private SyncStatusStore readRecord = null;
    private HomeUtil statHelper = null;
    /**
     * Sync state read just before a latest-page request and passed along with it.
     */
    private boolean isRead = false;
    HashMap<String, String> paramMap = new HashMap<String, String>();
    /**
     * Built in onCreate before initServices. It supplies the WeChat API object and the token used
     * to create the Tencent instance.
     */
    ShareConfig liveConfig = null;

    /**
     * 刷新三个列表
     */
    private void notifyAdapters() {
        // Every adapter that is not null is notified, so callers need not know which tab's list
        // holds the changed item.
        if (hotAdapter != null) {
            hotAdapter.notifyDataSetChanged();
        }
        if (weekAdapter != null) {
            weekAdapter.notifyDataSetChanged();
        }
        if (newAdapter != null) {
            newAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread and applies what the worker threads left in fields. Every message
     * first hides the loading overlay. Code 100 fills the topic header and ends the refresh,
     * 200/300/400 apply the latest, week and all-time results, 201 redraws rows, 2 and 3 report a
     * failed like or favourite, and 1 reports no network.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoadingAnim();
            switch (msg.what) {
                case 100:
                    applyTagInfo();
                    refreshLayout6.setRefreshing(false);
                    refreshLayout6.removeFootView();
                    break;
                case 200:
                    // The place name comes from the freshly parsed latest result, which the worker
                    // stores before sending 200.
                    placeText.setText(newInfo.getTagPlaceName());
                    applyNewData();
                    break;
                case 300:
                    placeText.setText(weekInfo.getTagPlaceName());
                    applyWeekData();
                    break;
                case 400:
                    placeText.setText(hotInfo.getTagPlaceName());
                    applyHotData();
                    break;
                case 201:
                    notifyAdapters();
                    break;
                case 2:
                    ToastUtil.getInstance().showToast("点赞失败,请重试");
                    // After the toast, the rows are redrawn so that the state the worker thread
                    // rolled back becomes visible.
                    sendEmptyMessage(201);
                    break;
                case 3:
                    ToastUtil.getInstance().showToast("收藏失败,请重试");
                    sendEmptyMessage(201);
                    break;
                case 1:
                    ToastUtil.getInstance().showNoNetwork();
                    refreshLayout6.setRefreshing(false);
                    refreshLayout6.removeFootView();
                    break;
                default:
                    break;
            }
        }
    };
    boolean hideAnimating = false;
    boolean showAnimating = false;

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // Both animations move addLiveLayout by the dp55 dimension over 300 ms. The hide animation
        // slides it down out of view and the show animation slides it back up.
        hideAnimation = new TranslateAnimation(0, 0, 0, getResources()
                .getDimension(R.dimen.dp55));
        hideAnimation.setDuration(300);
        showAnimation = new TranslateAnimation(0, 0, getResources()
                .getDimension(R.dimen.dp55), 0);
        showAnimation.setDuration(300);
        // The two flags let the scroll listener skip starting an animation that is already
        // running. Visibility changes only at the end of hide and the start of show, so the button
        // stays visible while it slides.
        hideAnimation.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation anim) {
                hideAnimating = true;
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation anim) {
                addLiveLayout.setVisibility(View.GONE);
                hideAnimating = false;
            }
        });
        showAnimation.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation anim) {
                addLiveLayout.setVisibility(View.VISIBLE);
                showAnimating = true;

            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation anim) {
                showAnimating = false;
            }
        });
    }

    /**
     * 初始化最新，本周，历史头部
     */
    @SuppressLint("InflateParams")
    private void initTypeHeader() {
        // Inflated with no parent because the view becomes a ListView header rather than a child
        // of a layout.
        headerInflated = LayoutInflater.from(context).inflate(
                R.layout.live_header_btn, null);
        headerTypeView = (TypeView) headerInflated
                .findViewById(R.id.live_header_btn);
        headerTypeView.setSelector(R.color.transparent);
        headerTypeView.setData(tabNames);
        //// title header
        headerTypeView.setOnButtonClickListener(this);
        // Added after initTagHeader, so this tab bar sits at list position 1, which is where
        // setSelection(1) scrolls.
        listView.addHeaderView(headerInflated);
    }

    /**
     * Used when a tab comes back empty. It shows the header tab bar with that tab selected and
     * moves the sticky copy to the same tab.
     */
    private void showTypeHeader(int type) {
        //// title header
        headerTypeView.setVisibility(View.VISIBLE);
        headerTypeView.setData(tabNames);
        headerTypeView.setType(type);
        stickyTypeView.setType(type);
        headerTypeView.setOnButtonClickListener(this);
        headerTypeView.setClickable(true);
    }

    /**
     * 初始化话题详情内容头部
     */
    @SuppressLint("InflateParams")
    private void initTagHeader() {
        // Builds the topic header: banner, description with a collapsed and an expanded copy,
        // arrow toggle and place selector. It becomes list position 0.
        headerView = LayoutInflater.from(context).inflate(
                R.layout.pl_live_new_tag_header, null);
        topImage = (ImageView) headerView.findViewById(R.id.pl_tag_top_img);
        arrowImage = (ImageView) headerView.findViewById(R.id.pl_tag_arrow);
        contentText = (TextView) headerView.findViewById(R.id.pl_tag_text);
        expandedText = (TextView) headerView.findViewById(R.id.pl_tag_text1);
        dividerText = (TextView) headerView.findViewById(R.id.pl_tag_diverline);
        // The banner height is half the screen width in pixels, for example 540 on a screen 1080
        // pixels wide.
        topImage.getLayoutParams().height = (halfScreenWidth());
        // The header starts collapsed. The short text shows and the full copy stays hidden until a
        // tap swaps them.
        expandedText.setVisibility(View.GONE);
        contentText.setVisibility(View.VISIBLE);
        placeText = (TextView) headerView.findViewById(R.id.pl_tag_place);
        placeTitleLayout = (LinearLayout) headerView
                .findViewById(R.id.pl_tag_place_title);
        // Opens the area picker with request code 100. onActivityResult reloads every tab for the
        // place that was picked.
        placeTitleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        PlLiveTagAreaActivity.class);
                intent.putExtra("fid", fid);
                intent.putExtra("name", tagPlaceName);
                startActivityForResult(intent, 100);
            }
        });
        // An empty place name leaves the layout's default text in place. The text is replaced once
        // a tab result arrives.
        if (!"".equals(tagPlaceName)) {
            placeText.setText(tagPlaceName);
        }

        listView.addHeaderView(headerView);
    }

    /**
     * 初始化额外数据
     */
    private void initData() {
        // Called at the end of initServices because it reads prefs23 and cacheManager, and it
        // reads the tagInfo that parseIntent set.
        headerViews = new ArrayList<View>();
        // A launch that brings no place falls back to the destination saved in preferences, or to
        // the empty string if none is saved.
        if (fid == null || "".equals(fid)) {// fid为空，用默认值
            fid = prefs23.getString(PrefKeys.KEY_DESTINATION_ID, "");
        }

        tagPlaceName = new ShareUtil(
                context).getCityName4(fid);

        // Files and keys join fid and tagId directly, so fid 12 with tag 7 gives the key
        // live_tag127new.
        newCacheFile = cacheManager.getLookFile(fid + tagId, "live_tag", "new");
        weekCacheFile = cacheManager
                .getLookFile(fid + tagId, "live_tag", "week");
        hotCacheFile = cacheManager.getLookFile(fid + tagId, "live_tag", "hot");
        newCacheKey = "live_tag" + fid + tagId + "new";
        weekCacheKey = "live_tag" + fid + tagId + "week";
        latelyCacheKey = "live_tag" + fid + tagId + "lately";

        loadAccountInfo();

        // This link is used by every share path and by copy.
        shareUrl = baseUrl + fid + "_" + tagId + ".html";
        wxApi = liveConfig.getWxApi();
        shareHelper = new ShareUtil(
                context);
        tencentApi = Tencent.createInstance(liveConfig.getToken(), context.getApplicationContext());
        // tagInfo is null when the activity was opened from a link without an info extra. The call
        // then throws, and the catch builds generic title and description texts.
        try {
            shareTitle = "#" + tagInfo.getLive_ht_name() + "的「此刻」";
            shareDescription = "#旅途##" + tagInfo.getLive_ht_name()
                    + "的「此刻」 " + shareUrl + "来自旅途APP @旅途";
        } catch (Exception e) {
            shareTitle = "#旅途此刻话题####";
            shareDescription = "#旅途# #此刻话题#### " + shareUrl
                    + " 来自旅途APP @旅途";
        }

    }

    /**
     * 服务初始化
     */
    private void initServices() {
        // Creates the API, parser, preferences, cache, cipher and helper objects that later steps
        // use, then fills the tab names and runs initData.
        liveApi = new GuideApi(context);
        parser = new LiveParse();
        prefs23 = context.getSharedPreferences(
                PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE);
        zanPrefs = context.getSharedPreferences("share_live_zan",
                Context.MODE_PRIVATE);

        cacheManager = new DetailCache(context);
        // The cipher is created with the same key string that the cache readers pass to decrypt
        // and that saveCache passes to encrypt.
        cipher = new CryptoUtils("YOUR_KEY");
        clipboardHelper = new ArticleHtmlUtil(context);
        dataCache = new EmojiCodec(
                context);
        database = LocalDatabaseUtil.getDatabase(context);
        // The order of the names fixes the tab indices: 0 latest, 1 one-week hot, 2 all-time hot.
        tabNames = new ArrayList<String>();
        tabNames.add("最新");
        tabNames.add("一周热门");
        tabNames.add("历史热门");
        // Clears like flags left from an earlier visit, since those positions no longer refer to
        // the same rows.
        zanPrefs.edit().clear().commit();
        initData();
    }

    /**
     * 初始化xml
     */
    private void initViews() {
        shareText = (TextView) findViewById(R.id.coord_share);
        backText = (TextView) findViewById(R.id.tv_coord_back);
        tagNameText = (TextView) findViewById(R.id.pl_new_live_tagname);
        stopLayout = (LinearLayout) findViewById(R.id.new_pl_list_stop);
        stickyTypeView = (TypeView) findViewById(R.id.new_pl_list_btn);
        addLiveLayout = (RelativeLayout) findViewById(R.id.new_pl_add_live);
        listView = (ListView) findViewById(R.id.new_pl_list);
        // Every touch on the list is first passed to the click statistics tracker.
        listView.setOnTouchListener(listTouchListener);
        stickyTypeView.setData(tabNames);
        stickyTypeView.setOnButtonClickListener(this);
        refreshLayout6 = (Saila) findViewById(R.id.new_pl_refresh);
        AppUtil appConfig = new AppUtil(context);
        refreshLayout6.setColorScheme(appConfig.getBlueColors());
        refreshLayout6.setProgressBackgroundColorSchemeColor(appConfig
                .getWhiteColor());

        // Load-more only asks loadMoreIfAtEnd, which decides from the last visible position
        // whether a new page is due.
        refreshLayout6.setOnLoadListener(new OnLoadListener() {

            @Override
            public void onLoadMore() {
                loadMoreIfAtEnd();
            }
        });

        // A refresh waits 1000 ms, then clears the like flags and reloads page 1 of the tab the
        // header bar shows. Setting the first-load flag keeps the scroll where it is once the data
        // arrives.
        refreshLayout6.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshLayout6.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        zanPrefs.edit().clear().commit();// 清空动画点赞
                        if (headerTypeView != null) {
                            canLoadMore = true;
                            switch (headerTypeView.getType()) {
                                case 0:
                                    newPage = 1;
                                    newFirstLoad = true;
                                    loadNewPage();
                                    break;
                                case 1:
                                    weekPage = 1;
                                    weekFirstLoad = true;
                                    loadWeekPage();
                                    break;
                                case 2:
                                    hotPage = 1;
                                    hotRefreshing = true;
                                    loadHotPage();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }, 1000);

            }
        });

        // Shows the sticky tab bar once the first visible position is 1 or more, which happens
        // when the topic header is scrolled off. Scrolling down slides the add button away and
        // scrolling up brings it back.
        refreshLayout6.setOnListScrollListener(new OnListScroll() {
            // Holds the last first-visible index seen. It is updated only when the index moves, so
            // each call compares against the last real move.
            int previousFirst = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                int position = listView.getFirstVisiblePosition();
                if (position >= 1) {
                    stopLayout.setVisibility(View.VISIBLE);
                    stickyTypeView.setVisibility(View.VISIBLE);
                } else {
                    stopLayout.setVisibility(View.GONE);
                }
                if (previousFirst < firstVisibleItem) {
                    // Clearing the flag of the opposite animation lets a reversed scroll start its
                    // slide even if the earlier animation is still marked as running.
                    showAnimating = false;
                    if (addLiveLayout.getVisibility() == View.VISIBLE) {
                        if (!hideAnimating) {
                            addLiveLayout.startAnimation(hideAnimation);
                        }
                    }
                    previousFirst = firstVisibleItem;
                }
                if (previousFirst > firstVisibleItem) {
                    hideAnimating = false;
                    if (addLiveLayout.getVisibility() == View.GONE) {
                        if (!showAnimating) {
                            addLiveLayout.startAnimation(showAnimation);
                        }
                    }
                    previousFirst = firstVisibleItem;
                }
            }
        });
        initAnimations();
        // tagInfo can be null here after a link launch. The catch then leaves the title empty
        // until the response fills it.
        try {
            if (tagInfo.getLive_ht_name() == null
                    || "".equals(tagInfo.getLive_ht_name())) {
                tagNameText.setText("");
            } else {
                tagNameText.setText("#" + tagInfo.getLive_ht_name());
            }
        } catch (Exception e) {
            tagNameText.setText("");
        }
        backText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        addLiveLayout.setOnClickListener(this);

    }

    /**
     * Applies hotInfo on the main thread. A status of "0", a null result or a null list counts as
     * no posts, and load-more is then switched off. Page 1, or a missing list or adapter, builds a
     * fresh adapter from the result. Any later page is appended to the existing list.
     */
    private void applyHotData() {
        if (hotInfo == null || "0".equals(hotInfo.getStatus())
                || hotInfo.getListInfo() == null) {// 直播body为空
            // On page 1 the placeholder adapter in mode 3 replaces the list. On later pages the
            // placeholder appears only if nothing was loaded earlier, so a failed later page keeps
            // the rows already shown.
            if (hotPage == 1) {// 第一页出现此状况
                hotAdapter = null;
                listView.setAdapter(new NoLiveAdapter(context, 3));
            } else {
                if (hotList == null || hotList.size() == 0) {
                    listView.setAdapter(new NoLiveAdapter(context, 3));
                }
            }
            showTypeHeader(2);
            refreshLayout6.canBeLoadingMore(false);
            return;
        }
        // A fresh adapter is built on the parsed list itself, so later appends go into the same
        // object the adapter reads.
        if (hotList == null || hotAdapter == null || hotPage == 1) {
            hotList = (ArrayList<Info>) hotInfo.getListInfo();
            hotAdapter = new PlNewLiveListAdapter(context, hotList, database, this,
                    null, 4);
            hotAdapter.setFid(fid);
            listView.setAdapter(hotAdapter);
            int size = hotAdapter.getCount();
            // Load-more stays on only while the adapter holds at least 30 rows. A first page of 30
            // turns it on and a first page of 12 turns it off.
            if (size >= 30) {
                refreshLayout6.canBeLoadingMore(true);
            } else {
                refreshLayout6.canBeLoadingMore(false);
            }
            // ////title header
            headerTypeView.setVisibility(View.VISIBLE);
            headerTypeView.setData(tabNames);
            stickyTypeView.setType(2);
            headerTypeView.setType(2);
            headerTypeView.setOnButtonClickListener(this);// 设置title btn监听
            headerTypeView.setClickable(true);
            // A pull-to-refresh keeps the scroll. Any other first load, such as one after a tab
            // switch, jumps to position 1 so that the tab bar sits at the top.
            if (hotRefreshing) {
                hotRefreshing = false;
            } else {
                listView.setSelection(1);
            }
        } else {
            // An empty later page changes nothing, so the load-more state stays as it was.
            if (hotInfo.getListInfo().size() != 0) {
                shareHelper.reportEvent(getString(R.string.live_load_more), "", context, getString(R.string.live_load_more_id));
                hotList.addAll(hotInfo.getListInfo());
                hotAdapter.notifyDataSetChanged();
                int size = hotAdapter.getCount();
                if (size >= 30) {
                    refreshLayout6.canBeLoadingMore(true);
                } else {
                    refreshLayout6.canBeLoadingMore(false);
                }
            }
        }
    }

    /**
     * Same steps as applyHotData for the latest tab, with placeholder mode 1 and tab index 0.
     */
    private void applyNewData() {
        if (newInfo == null || "0".equals(newInfo.getStatus())
                || newInfo.getListInfo() == null) {// 直播body为空
            if (newPage == 1) {// 第一页出现此状况
                newAdapter = null;
                listView.setAdapter(new NoLiveAdapter(context, 1));
            } else {
                if (newList == null || newList.size() == 0) {
                    listView.setAdapter(new NoLiveAdapter(context, 1));
                }
            }
            showTypeHeader(0);
            refreshLayout6.canBeLoadingMore(false);
            return;
        }
        if (newList == null || newAdapter == null || newPage == 1) {
            newList = (ArrayList<Info>) newInfo.getListInfo();
            newAdapter = new PlNewLiveListAdapter(context, newList, database, this,
                    null, 4);
            newAdapter.setFid(fid);
            listView.setAdapter(newAdapter);
            int size = newAdapter.getCount();
            if (size >= 30) {
                refreshLayout6.canBeLoadingMore(true);
            } else {
                refreshLayout6.canBeLoadingMore(false);
            }
            // ////title header
            headerTypeView.setVisibility(View.VISIBLE);
            headerTypeView.setData(tabNames);
            headerTypeView.setType(0);
            stickyTypeView.setType(0);
            headerTypeView.setOnButtonClickListener(this);
            headerTypeView.setClickable(true);
            // newFirstLoad is true on the load that onCreate starts, on refresh and after
            // resetLists. Those loads keep the scroll, and other first-page loads jump to position
            // 1.
            if (!newFirstLoad) {
                listView.setSelection(1);
            } else {
                newFirstLoad = false;
            }
        } else {
            if (newInfo.getListInfo().size() != 0) {
                shareHelper.reportEvent(getString(R.string.live_load_more), "", context, getString(R.string.live_load_more_id));
                newList.addAll(newInfo.getListInfo());
                newAdapter.notifyDataSetChanged();
                int size = newAdapter.getCount();
                if (size >= 30) {
                    refreshLayout6.canBeLoadingMore(true);
                } else {
                    refreshLayout6.canBeLoadingMore(false);
                }
            }
        }
    }

    /**
     * Fills the topic header from responseInfo, which every load and cache thread sets. A missing
     * response, code -1 or an empty status hides the whole header.
     */
    private void applyTagInfo() {
        if (responseInfo == null
                || responseInfo.getCode() == -1
                || "".equals(responseInfo.getStatus())) {
            headerView.setVisibility(View.GONE);
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        tagNameText.setText("#" + responseInfo.getLive_ht_name());
        // The literal text "null" is treated the same as a missing or empty value, both for the
        // image URL and for the description.
        if (responseInfo.getLive_tu_url() == null
                || "null".equals(responseInfo.getLive_tu_url())
                || "".equals(responseInfo.getLive_tu_url())) {
            topImage.setVisibility(View.GONE);
        } else {
            Picasso.with(context).load(responseInfo.getLive_tu_url()).fit()
                    .into(topImage);
        }
        if (responseInfo.getLive_ht_content() == null
                || "null".equals(responseInfo.getLive_ht_content())
                || "".equals(responseInfo.getLive_ht_content())) {
            contentText.setVisibility(View.GONE);
            expandedText.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            dividerText.setVisibility(View.GONE);
        } else {
            dividerText.setVisibility(View.VISIBLE);
            contentText.setText(responseInfo.getLive_ht_content());
            expandedText.setText(responseInfo.getLive_ht_content());
            expandedText.setVisibility(View.GONE);
            // The arrow appears only when the description needs more than two lines, since only
            // then does the collapsed text hide anything.
            if (!isTextLong(contentText)) {
                arrowImage.setVisibility(View.GONE);
            } else {
                arrowImage.setVisibility(View.VISIBLE);
            }
        }
        // Tapping either text copy or the arrow swaps the collapsed and expanded copies and
        // switches the arrow image to match.
        contentText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                expandedText.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.live_tag_close);
            }
        });
        expandedText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                contentText.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.live_tag_more);
            }
        });
        arrowImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (contentText.getVisibility() == View.VISIBLE) {
                    contentText.setVisibility(View.GONE);
                    expandedText.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.drawable.live_tag_close);
                } else {
                    expandedText.setVisibility(View.GONE);
                    contentText.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.drawable.live_tag_more);
                }

            }
        });
    }

    /**
     * Same steps as applyNewData for the one-week tab, with placeholder mode 2 and tab index 1.
     */
    private void applyWeekData() {
        if (weekInfo == null || "0".equals(weekInfo.getStatus())
                || weekInfo.getListInfo() == null) {// 直播body为空
            if (weekPage == 1) {// 第一页出现此状况
                weekAdapter = null;
                listView.setAdapter(new NoLiveAdapter(context, 2));
            } else {
                if (weekList == null || weekList.size() == 0) {
                    listView.setAdapter(new NoLiveAdapter(context, 2));
                }
            }
            showTypeHeader(1);
            refreshLayout6.canBeLoadingMore(false);
            return;
        }
        if (weekList == null || weekAdapter == null || weekPage == 1) {
            weekList = (ArrayList<Info>) weekInfo.getListInfo();
            weekAdapter = new PlNewLiveListAdapter(context, weekList, database, this,
                    null, 4);
            weekAdapter.setFid(fid);
            listView.setAdapter(weekAdapter);
            int size = weekAdapter.getCount();
            if (size >= 30) {
                refreshLayout6.canBeLoadingMore(true);
            } else {
                refreshLayout6.canBeLoadingMore(false);
            }
            // ////title header
            headerTypeView.setVisibility(View.VISIBLE);
            headerTypeView.setData(tabNames);
            headerTypeView.setType(1);
            stickyTypeView.setType(1);
            headerTypeView.setOnButtonClickListener(this);
            headerTypeView.setClickable(true);
            if (!weekFirstLoad) {
                listView.setSelection(1);
            } else {
                weekFirstLoad = false;
            }
        } else {
            if (weekInfo.getListInfo().size() != 0) {
                shareHelper.reportEvent(getString(R.string.live_load_more), "", context,
                        getString(R.string.live_load_more_id));
                weekList.addAll(weekInfo.getListInfo());
                weekAdapter.notifyDataSetChanged();
                int size = weekAdapter.getCount();
                if (size >= 30) {
                    refreshLayout6.canBeLoadingMore(true);
                } else {
                    refreshLayout6.canBeLoadingMore(false);
                }
            }
        }
    }

    /**
     * 分享微信
     *
     * @param flag(0:朋友圈，1:好友)
     */
    private void shareToWeChat(int flag) {
        // Sends only the title and the link. The description is empty and no bitmap is attached.
        shareWebpage(shareTitle, "", shareUrl, null, flag);
    }

    /**
     * 等待动画
     */
    private void showLoadingAnim() {
        // The overlay and its three frame animations are looked up again on every call.
        // hideLoadingAnim stops them.
        animLayout = (RelativeLayout) findViewById(R.id.home_animat);
        ImageView image1 = (ImageView) findViewById(R.id.imageView1);
        ImageView image2 = (ImageView) findViewById(R.id.imageView2);
        ImageView image3 = (ImageView) findViewById(R.id.imageView3);
        animLayout.setVisibility(View.VISIBLE);
        // Returning true consumes every touch, so the list below cannot be used while the overlay
        // shows.
        animLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
        firstAnimation = (AnimationDrawable) context.getResources()
                .getDrawable(R.drawable.animpop);
        secondAnimation = (AnimationDrawable) context.getResources()
                .getDrawable(R.drawable.animpop1);
        thirdAnimation = (AnimationDrawable) context.getResources()
                .getDrawable(R.drawable.animpop2);
        image1.setImageDrawable(firstAnimation);
        image2.setImageDrawable(secondAnimation);
        image3.setImageDrawable(thirdAnimation);
        firstAnimation.start();
        secondAnimation.start();
        thirdAnimation.start();
    }

    private void hideLoadingAnim() {
        // Acts only while the overlay is visible, so every handler message after the first one
        // skips it.
        if (animLayout != null && animLayout.getVisibility() == View.VISIBLE) {
            firstAnimation.stop();
            secondAnimation.stop();
            thirdAnimation.stop();
            animLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the next page of the current tab once the last visible position reaches the list
     * size. Positions count the two headers: with 30 rows, the rows occupy positions 2 to 31, so
     * the request starts once position 30 is on screen.
     */
    private void loadMoreIfAtEnd() {
        if (canLoadMore) {
            int position = listView.getLastVisiblePosition();

            switch (headerTypeView.getType()) {
                case 0:
                    if (newAdapter != null) {
                        if (newList != null && position >= newList.size()) {
                            // The gate is closed before the page is raised, so scroll events that
                            // arrive before the thread finishes cannot request the same page
                            // twice.
                            canLoadMore = false;
                            newPage += 1;
                            loadNewPage();
                        }
                    }
                    break;
                case 1:
                    if (weekAdapter != null) {
                        if (weekList != null && position >= weekList.size()) {
                            canLoadMore = false;
                            weekPage += 1;
                            loadWeekPage();
                        }
                    }
                    break;
                case 2:
                    if (hotAdapter != null) {
                        if (hotList != null && position >= hotList.size()) {
                            canLoadMore = false;
                            hotPage += 1;
                            loadHotPage();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 重新加载第一页
     */
    private void resetLists() {
        // Used after a place change. It resets the pages and moves both bars to the latest tab. It
        // then drops every adapter and list and requests the first latest page from the network,
        // whether or not a fresh cache exists.
        newPage = 1;
        hotPage = 1;
        weekPage = 1;
        headerTypeView.setType(0);
        stickyTypeView.setType(0);
        loadTab(0);
        newList = new ArrayList<Info>();
        hotList = new ArrayList<Info>();
        weekList = new ArrayList<Info>();
        newFirstLoad = true;
        newAdapter = null;
        hotAdapter = null;
        weekAdapter = null;
        loadNewPage();
    }

    /**
     * 判断文本的长度是否大于两行
     */
    private boolean isTextLong(TextView view) {
        // Measures the text as one line in pixels and divides by the screen width minus dp20. A
        // ratio above 2 means more than two lines: 2500 px of text on a 1080 px screen with a 40
        // px margin gives about 2.4, which returns true.
        TextPaint paint = view.getPaint();
        String text = view.getText().toString();
        float wight = paint.measureText(text);
        float span = wight / (screenWidth() - getResources().getDimension(R.dimen.dp20));
        if (span > 2) {
            return true;
        }
        return false;
    }

    /**
     * 加载目录
     */
    private void loadTab(int type) {
        // The time is in seconds, matching the timestamps saveCache stores. A key that was never
        // written reads as 0, so its age is always over the limit.
        long time = System.currentTimeMillis() / 1000;
        switch (type) {
            case 0:
                // A tab without an adapter loads from its cache when the cache is less than
                // DateUtils.daySeconds old, and from the network otherwise. A tab with an adapter
                // is reattached and scrolled back to its saved position.
                if (newAdapter == null) {
                    newCacheTime = prefs23.getLong(newCacheKey, 0);
                    if ((time - newCacheTime) < DateUtils.daySeconds) {
                        loadNewCache();
                    } else {
                        loadNewPage();
                    }
                } else {
                    listView.setAdapter(newAdapter);
                    listView.setSelection(newPosition);
                }
                break;
            case 1:
                // Opening the week tab and the all-time tab each reports an event with the topic
                // id. The latest tab reports nothing here.
                shareHelper.reportEvent(getString(R.string.live_point_tag_week), tagId, context,
                        getString(R.string.live_point_tag_week_id));
                if (weekAdapter == null) {
                    weekCacheTime = prefs23.getLong(weekCacheKey, 0);
                    if ((time - weekCacheTime) < DateUtils.daySeconds) {
                        loadWeekCache();
                    } else {
                        loadWeekPage();
                    }
                } else {
                    listView.setAdapter(weekAdapter);
                    listView.setSelection(weekPosition);
                }
                break;
            case LATELY_TYPE:
                shareHelper.reportEvent(getString(R.string.live_point_tag_lately), tagId, context,
                        getString(R.string.live_point_tag_lately_id));
                if (hotAdapter == null) {
                    latelyCacheTime = prefs23.getLong(latelyCacheKey, 0);
                    if ((time - latelyCacheTime) < DateUtils.daySeconds) {
                        loadLatelyCache();
                    } else {
                        loadHotPage();
                    }
                } else {
                    listView.setAdapter(hotAdapter);
                    // Positions below 1 are raised to 1, so returning to the tab never shows the
                    // topic header first.
                    if (hotPosition < 1) {
                        hotPosition = 1;
                    }
                    listView.setSelection(hotPosition);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 中心点坐标x
     */
    private int halfScreenWidth() {
        // Returns the screen width in pixels divided by 2 using integer division, for example 540
        // for 1080.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth / 2;
    }

    /**
     * 屏幕宽度
     */
    private float screenWidth() {
        // Returns the full screen width in pixels as a float for the ratio computed in isTextLong.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 保存用户浏览位置
     */
    private void saveScrollPosition(int type) {
        // Stores the first visible position for the tab being left. A position of 0 or 1, or a tab
        // with no adapter, stores 1, so returning to the tab lands on the tab bar.
        int position = listView.getFirstVisiblePosition();
        switch (type) {
            case 0:
                if (newAdapter != null && position > 1) {
                    newPosition = position;
                } else {
                    newPosition = 1;
                }
                break;
            case 1:
                if (weekAdapter != null && position > 1) {
                    weekPosition = position;
                } else {
                    weekPosition = 1;
                }
                break;
            case 2:
                if (hotAdapter != null && position > 1) {
                    hotPosition = position;
                } else {
                    hotPosition = 1;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提取intent传过来的数据
     */
    private void parseIntent() {
        // Reads nothing unless the intent has extras. A view-action launch takes tagid and info_id
        // from the URI query, and an info extra, when present, then overrides both values.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    tagId = uri.getQueryParameter("tagid");
                    fid = uri.getQueryParameter("info_id");
                    String tagKey = uri.getQueryParameter("key");
                    // Marks the activity as started from the web and logs the launch together with
                    // the URI host.
                    currentState = PrefKeys.STATE_WEB_LAUNCH;
                    String Host = uri.getHost();
                    String host = " host_=" + Host;
                    AnalyticsUtil.Companion.logEvent(R.string.Web_launch_app_id, context.getString(R.string.Web_launch_app_id), "话题直播列表" + Host);
                }

            }
            tagInfo = (Info) intent.getSerializableExtra("info");
            if (tagInfo != null) {
                tagId = tagInfo.getLive_ht_id();
                fid = tagInfo.getFid();
                // A topic without a place is requested with fid "0".
                if ("".equals(fid) || fid == null) {
                    fid = "0";
                }
                String fidstr = " tag fid=" + fid;
            }
        }
    }

    /**
     * 加载历史热门缓存
     */
    private void loadLatelyCache() {
        // Reads the cached first all-time page on a worker thread and decrypts it. The same body
        // is parsed for the topic header and for the list, then 100 and 400 are sent. When there
        // is no file, the network is used instead.
        if (hotCacheFile.exists()) {
            new Thread() {
                @Override
                public void run() {
                    String temp = cacheManager.readFirstLine(hotCacheFile);
                    temp = cipher.decrypt("YOUR_KEY", temp);
                    responseInfo = parser.parseTagInfo(temp);
                    ApiResponseParser apiResponseParser = new ApiResponseParser(
                            context);
                    hotInfo = apiResponseParser.parseLivePosts(temp,
                            new ArticleHtmlUtil(
                                    context), dataCache, "");
                    handler.sendEmptyMessage(100);
                    handler.sendEmptyMessage(400);
                }
            }.start();
        } else {
            loadHotPage();
        }
    }

    /**
     * 加载历史热门第一页和更多页
     */
    private void loadHotPage() {
        // When isNotificationAllowed returns false, the no-network path runs: message 1, the page
        // steps back and the gate reopens. Otherwise the page is fetched and parsed on a worker
        // thread.
        if (isNotificationAllowed()) {
            new Thread() {
                @Override
                public void run() {
                    // A page stepped back below 1 is requested as page 1.
                    if (hotPage < 1) {
                        hotPage = 1;
                    }
                    String temp = requestPage(hotPage, TYPE_HOT, fid, false);
                    // responseInfo is parsed from the same body, so each page load also refreshes
                    // the topic header through message 100.
                    responseInfo = parser.parseTagInfo(temp);
                    ApiResponseParser apiResponseParser = new ApiResponseParser(
                            context);
                    hotInfo = apiResponseParser.parseLivePosts(temp,
                            new ArticleHtmlUtil(
                                    context), dataCache, "");
                    handler.sendEmptyMessage(400);
                    // An empty body means the request failed, so the page is stepped back on the
                    // main thread. If page 3 fails, hotPage returns to 2, and the next load-more
                    // asks for 3 again.
                    if ("".equals(temp)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hotPage--;
                            }
                        });
                    }
                    canLoadMore = true;
                    // Only a successful first page is cached. Later pages are never written to
                    // disk.
                    if (hotInfo != null && "1".equals(hotInfo.getStatus())) {// 缓存第一页
                        if (hotPage == 1) {
                            saveCache(temp, latelyCacheKey, hotCacheFile, TYPE_HOT);
                        }
                    }
                    handler.sendEmptyMessage(100);
                }
            }.start();
        } else {
            handler.sendEmptyMessage(1);
            hotPage--;
            canLoadMore = true;
        }
    }

    /**
     * 加载最新缓存
     */
    private void loadNewCache() {
        // Same as loadLatelyCache for the latest tab, sending 100 then 200.
        if (newCacheFile.exists()) {
            new Thread() {
                @Override
                public void run() {
                    String temp = cacheManager.readFirstLine(newCacheFile);
                    temp = cipher.decrypt("YOUR_KEY", temp);
                    responseInfo = parser.parseTagInfo(temp);
                    ApiResponseParser apiResponseParser = new ApiResponseParser(
                            context);
                    newInfo = apiResponseParser.parseLivePosts(temp,
                            new ArticleHtmlUtil(
                                    context), dataCache, "");
                    handler.sendEmptyMessage(100);
                    handler.sendEmptyMessage(200);
                }
            }.start();
        } else {
            loadNewPage();
        }
    }

    /**
     * 最新第一页和更多页
     */
    private void loadNewPage() {
        // Same flow as loadHotPage for the latest tab. It also sends the sync state as isRead and
        // clears that state once the request returns.
        if (isNotificationAllowed()) {
            new Thread() {
                @Override
                public void run() {
                    if (newPage < 1) {
                        newPage = 1;// 首页
                    }
                    // The sync key joins tag and place, so tag 7 with fid 12 reads livetag7fid12.
                    isRead = readRecord.isSyncValid("livetag" + tagId + "fid"
                            + fid);
                    String temp = requestPage(newPage, TYPE_NEW, fid, isRead);
                    // Clearing the record on the main thread means the next latest request is sent
                    // with the value the cleared record gives.
                    statHandler.sendEmptyMessage(0);
                    responseInfo = parser.parseTagInfo(temp);
                    ApiResponseParser apiResponseParser = new ApiResponseParser(
                            context);
                    newInfo = apiResponseParser.parseLivePosts(temp,
                            new ArticleHtmlUtil(
                                    context), dataCache, "");
                    handler.sendEmptyMessage(200);
                    if ("".equals(temp)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                newPage--;
                            }
                        });
                    }
                    canLoadMore = true;
                    if (newInfo != null && "1".equals(newInfo.getStatus())) {// 缓存第一页
                        if (newPage == 1) {
                            saveCache(temp, newCacheKey, newCacheFile, TYPE_NEW);
                        }
                    }

                    handler.sendEmptyMessage(100);
                }

            }.start();
        } else {
            handler.sendEmptyMessage(1);
            newPage--;
            canLoadMore = true;
        }

    }

    /**
     * 加载一周热门缓存
     */
    private void loadWeekCache() {
        // Same as loadLatelyCache for the week tab, sending 100 then 300.
        if (weekCacheFile.exists()) {
            new Thread() {
                @Override
                public void run() {
                    String temp = cacheManager.readFirstLine(weekCacheFile);
                    temp = cipher.decrypt("YOUR_KEY", temp);
                    responseInfo = parser.parseTagInfo(temp);
                    ApiResponseParser apiResponseParser = new ApiResponseParser(
                            context);
                    weekInfo = apiResponseParser.parseLivePosts(temp,
                            new ArticleHtmlUtil(
                                    context), dataCache, "");
                    handler.sendEmptyMessage(100);
                    handler.sendEmptyMessage(300);
                }
            }.start();
        } else {
            loadWeekPage();
        }
    }

    /**
     * 一周热门第一页和更多页
     */
    private void loadWeekPage() {
        // Same flow as loadHotPage for the week tab, with its own page counter and cache key.
        if (isNotificationAllowed()) {
            new Thread() {
                @Override
                public void run() {
                    if (weekPage < 1) {
                        weekPage = 1;
                    }
                    String temp = requestPage(weekPage, TYPE_WEEK, fid, false);
                    responseInfo = parser.parseTagInfo(temp);
                    ApiResponseParser apiResponseParser = new ApiResponseParser(
                            context);
                    weekInfo = apiResponseParser.parseLivePosts(temp,
                            new ArticleHtmlUtil(
                                    context), dataCache, "");
                    handler.sendEmptyMessage(300);
                    if ("".equals(temp)) {// 请求本页失败
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                weekPage--;
                            }
                        });
                    }
                    canLoadMore = true;
                    if (weekInfo != null && "1".equals(weekInfo.getStatus())) {// 缓存第一页
                        if (weekPage == 1) {
                            saveCache(temp, weekCacheKey, weekCacheFile,
                                    TYPE_WEEK);
                        }
                    }
                    handler.sendEmptyMessage(100);
                }
            }.start();
        } else {
            handler.sendEmptyMessage(1);
            weekPage--;
            canLoadMore = true;
        }
    }

    /**
     * 更新每个页面对应的赞动画状态
     *
     * @param type
     * @param position
     */
    private void updateZanState(String type, int position) {
        // Writes 1 for zan_start and 0 for zan_finish under the current tab's like key plus the
        // row position. Before the tab bar exists, the latest tab's key is used. Any other type
        // writes nothing.
        if (headerTypeView != null) {
            switch (headerTypeView.getType()) {
                case 0:
                    if ("zan_start".equals(type)) {
                        zanPrefs.edit().putInt(PrefKeys.LIVE_NEW_ZAN + position, 1)
                                .commit();
                    } else if ("zan_finish".equals(type)) {
                        zanPrefs.edit().putInt(PrefKeys.LIVE_NEW_ZAN + position, 0)
                                .commit();
                    } else if ("".equals(type)) {

                    }
                    break;
                case 1:
                    if ("zan_start".equals(type)) {
                        zanPrefs.edit().putInt(PrefKeys.LIVE_WEEK_ZAN + position, 1)
                                .commit();
                    } else if ("zan_finish".equals(type)) {
                        zanPrefs.edit().putInt(PrefKeys.LIVE_WEEK_ZAN + position, 0)
                                .commit();
                    } else if ("".equals(type)) {

                    }
                    break;
                case 2:
                    if ("zan_start".equals(type)) {
                        zanPrefs.edit().putInt(PrefKeys.LIVE_LATELY_ZAN + position, 1)
                                .commit();
                    } else if ("zan_finish".equals(type)) {
                        zanPrefs.edit().putInt(PrefKeys.LIVE_LATELY_ZAN + position, 0)
                                .commit();
                    } else if ("".equals(type)) {

                    }
                    break;
                default:
                    break;
            }

        } else {
            if ("zan_start".equals(type)) {
                zanPrefs.edit().putInt(PrefKeys.LIVE_NEW_ZAN + position, 1)
                        .commit();
            } else if ("zan_finish".equals(type)) {
                zanPrefs.edit().putInt(PrefKeys.LIVE_NEW_ZAN + position, 0)
                        .commit();
            } else if ("".equals(type)) {

            }
        }

    }

    /**
     * Returns the same key that updateZanState writes. clickZan computes it on the main thread, so
     * the worker clears the flag of the tab that was current at the tap even if the user switches
     * tabs while it waits.
     */
    private String zanKey(int position) {
        int type = headerTypeView != null ? headerTypeView.getType() : 0;
        switch (type) {
            case 1:
                return PrefKeys.LIVE_WEEK_ZAN + position;
            case 2:
                return PrefKeys.LIVE_LATELY_ZAN + position;
            default:
                return PrefKeys.LIVE_NEW_ZAN + position;
        }
    }

    /**
     * 更新缓存
     *
     * @param result     要缓存的内容
     * @param cacheKey   缓存存储的key
     * @param cacheFile  缓存文件名
     * @param temporalId 时间标识
     */
    private void saveCache(final String result, final String cacheKey,
                           final File cacheFile, final String temporalId) {
        // On a worker thread, encrypts the body, deletes the old file and writes the new one under
        // fid plus tagId with the type suffix. Only then is the time in seconds stored under
        // cacheKey, which loadTab compares against DateUtils.daySeconds.
        new Thread() {
            @Override
            public void run() {
                String temp = cipher.desCbcEncrypt("YOUR_KEY", result);
                // 保存文件缓存
                ArticleHtmlUtil.deleteRecursive(cacheFile);
                cacheManager.writeLookFile(temp, fid + tagId, "live_tag",
                        temporalId);

                long newCacheTime = System.currentTimeMillis() / 1000;
                prefs23.edit().putLong(cacheKey, newCacheTime).commit();
            }
        }.start();
    }

    /**
     * The fourth filter is always empty. userId and tagId are read from the activity's current
     * fields.
     */
    private String requestPage(int page, String temporalId, String fid,
                               boolean isRead) {
        return liveApi.getLiveListByFilter(page, temporalId, fid, "", userId,
                tagId, isRead);
    }

    /**
     * A tap on the header bar saves the scroll of the tab the sticky bar still shows, scrolls to
     * the tab bar and moves the sticky bar. A tap on the sticky bar saves the header bar's tab and
     * moves the header bar. Both cases then load the tapped tab.
     */
    @Override
    public void onButtonClick(AdapterView<?> parent, View view, int position,
                              long id) {
        if (parent.getId() != R.id.new_pl_list_btn) {
            saveScrollPosition(stickyTypeView.getType());
            listView.setSelection(1);
            stopLayout.setVisibility(View.VISIBLE);
            stickyTypeView.setType(position);
            loadTab(position);
        } else {
            int type = headerTypeView.getType();
            saveScrollPosition(type);
            headerTypeView.setType(position);
            loadTab(position);
        }
    }

    @Override
    public boolean checkUid() {
        // The adapter asks for this before acting for a user. It reports whether the login check
        // passes.
        return checkLoginAndRegister(context);
    }

    @Override
    public void onPicClick(int position) {

    }

    @Override
    public void onSwipeEnableChanged(boolean arg0) {

    }

    @Override
    public void setback(int type) {// 分享
        // Types 1 and 2 send to a WeChat chat and to the timeline. Type 3 shares the banner bitmap
        // when it is visible and holds one, and the logo otherwise. Types 4 and 5 create the
        // Tencent instance if it is missing. Type 8 copies the link.
        switch (type) {
            case 1:
                shareToWeChat(1);
                break;
            case 2:
                shareToWeChat(0);
                break;
            case 3:
                Bitmap banner = null;
                if (topImage.getVisibility() == View.VISIBLE) {
                    try {
                        // The cast or getBitmap throws when the image has no drawable or one that
                        // is not a bitmap. The catch leaves banner null, so the logo path is used.
                        BitmapDrawable drawable1 = (BitmapDrawable) topImage
                                .getDrawable();
                        banner = drawable1.getBitmap();
                    } catch (Exception e) {

                    }
                }
                if (banner != null) {
                    shareHelper.shareWithBitmap(context,
                            shareDescription, shareUrl,
                            shareDescription, banner);
                } else {
                    shareHelper.shareImageOrText(
                            context, shareDescription, logoUrl);
                }
                break;
            case 4:
                if (tencentApi == null) {
                    tencentApi = Tencent.createInstance(liveConfig.getToken(),
                            getApplicationContext());
                }
                shareHelper.shareToQQ(
                        this, tencentApi, shareUrl, logoUrl,
                        shareTitle, shareTitle);
                break;
            case 5:
                if (tencentApi == null) {
                    tencentApi = Tencent.createInstance(liveConfig.getToken(),
                            getApplicationContext());
                }
                shareHelper.shareToQzone(
                        this, tencentApi, shareUrl, logoUrl,
                        shareTitle, shareTitle);
                break;
            case 8:
                // Copies the share link and closes the share dialog if one exists.
                if (clipboardHelper != null) {
                    ToastUtil.getInstance().showToast(getString(R.string.copy_successful));
                    clipboardHelper.copyToClipboard(shareUrl);
                } else {
                    ToastUtil.getInstance().showToast(getString(R.string.error_out_in));
                }
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 微信分享Url
     *
     * @param flag 0:朋友圈，其他:好友
     */
    public void shareWebpage(String title, String description, String theUrl,
                             Bitmap bmp, int flag) {
        // Adding the current time to the transaction string gives each request its own id. Flag 0
        // picks the timeline scene, and any other flag leaves the request's default scene.
        String url = theUrl;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        if (flag == 0) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);

    }

    @Override
    public void clickText(int position, List<Info> list) {
        // Flips the item's expand flag and redraws, so the row switches between its short and full
        // text.
        Info link = list.get(position);
        link.setBooleanAll(!link.isBooleanAll());
        notifyAdapters();
    }

    @Override
    public void clickZan(int index, View v, List<Info> list) {
        // Ignores the tap while this tab and position already has a like request in flight.
        // Otherwise it flips isZan, moves the count by one at once, sets the flag and asks the
        // server on a worker thread.
        final Info link = list.get(index);
        final int position = index;
        if (isNotificationAllowed()) {
            boolean zanAnimating = false;
            if (headerTypeView != null) {
                switch (headerTypeView.getType()) {
                    case 0:
                        zanAnimating = zanPrefs.getInt(PrefKeys.LIVE_NEW_ZAN + position, 0)
                                == 1;
                        String hint = "  LIVENEW =" + !zanAnimating;

                        break;
                    case 1:
                        zanAnimating = zanPrefs
                                .getInt(PrefKeys.LIVE_WEEK_ZAN + position, 0) == 1;
                        String hint1 = "  LIVEWEEK =" + !zanAnimating;

                        break;
                    case 2:
                        zanAnimating = zanPrefs.getInt(PrefKeys.LIVE_LATELY_ZAN + position, 0)
                                == 1;
                        String hint2 = "  LIVELATELY =" + !zanAnimating;
                        break;
                    default:
                        break;
                }
            } else {
                zanAnimating = zanPrefs.getInt(PrefKeys.LIVE_NEW_ZAN + position, 0) == 1;
                String hint = " 2 LIVENEW =" + !zanAnimating;

            }
            if (zanAnimating) {
                return;
            }
            String zan = link.getZan();
            String isZan = link.getIsZan();
            // Count text that is not a number is left as it is, and only the flag flips.
            if ("0".equals(isZan)) {
                link.setIsZan("1");// 点赞
                try {
                    link.setZan(""
                            + (Integer.valueOf(zan).intValue() + 1));
                } catch (Exception e) {
                }
                ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT);
            } else {
                link.setIsZan("0");// 取消点赞
                try {
                    link.setZan(""
                            + (Integer.valueOf(zan).intValue() - 1));
                } catch (Exception e) {
                }
            }
            // Any like turns off the like hint for later visits.
            prefs23.edit().putBoolean("live_have_hint", false).commit();
            notifyAdapters();
            // This is set before the thread starts. The thread clears the same key once the
            // server has answered, whatever the result.
            updateZanState("zan_start", position);
            // The key is taken now, not in the thread, because the tab can change while the
            // request runs.
            final String finishKey = zanKey(position);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String temp = liveApi.likeLiveZan(
                            "" + link.getId(), userId);
                    zanPrefs.edit().putInt(finishKey, 0).commit();
                    // Marks the topic's sync record. loadNewPage reads that record into isRead and
                    // clears it after its next request.
                    statHandler.sendEmptyMessage(1);
                    Info parseInfo = parser
                            .parseZan(temp);
                    // On success, getMsgAdminInfo gives the final state, where "0" means not
                    // liked. When the local flag disagrees, it is set to match and the count moves
                    // by 2 toward that state.
                    if ("1".equals(parseInfo.getStatus())) {
                        if ("0".equals(parseInfo.getMsgAdminInfo())) {
                            if (!"0".equals(link.getIsZan())) {
                                link.setIsZan("0");
                                try {
                                    link.setZan("" + (Integer.valueOf(link.getZan()).intValue() - 2));
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            if (!"1".equals(link.getIsZan())) {
                                link.setIsZan("1");
                                try {
                                    link.setZan("" + (Integer.valueOf(link.getZan()).intValue() + 2));
                                } catch (Exception e) {

                                }
                            }
                        }
                        handler.sendEmptyMessage(201);
                    } else {
                        // On failure the optimistic change is undone: the flag flips back and the
                        // count moves one step the other way, so a tap from 10 to 11 returns to
                        // 10.
                        String isZan = link.getIsZan();
                        String zan = link.getZan();
                        if ("0".equals(isZan)) {// 未点赞
                            link.setIsZan("1");// 尝试点赞
                            try {
                                link.setZan(""
                                        + (Integer.valueOf(zan).intValue() + 1));
                            } catch (Exception e) {
                            }
                        } else {// 已点赞
                            link.setIsZan("0");// 尝试取消点赞
                            try {
                                link.setZan(""
                                        + (Integer.valueOf(zan).intValue() - 1));
                            } catch (Exception e) {
                            }
                        }
                        handler.sendEmptyMessage(2);
                    }

                }
            }).start();
        } else {
            ToastUtil.getInstance().showNoNetwork();
        }
    }

    @Override
    public void clickZanHint(View view) {
        view.setVisibility(View.GONE);
        prefs23.edit().putBoolean("live_have_hint", false).commit();
    }

    @Override
    public void clickCollect(int position, View v, List<Info> list) {
        // Flips the favourite flag at once, then asks the server on a worker thread and reconciles
        // the flag with the reply.
        final Info link = list.get(position);// 点中的事件
        if (isNotificationAllowed()) {
            if ("0".equals(link.getIsFav())) {// 是否收藏
                link.setIsFav("1");// 收藏
            } else {
                link.setIsFav("0");// 取消收藏
            }
            notifyAdapters();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String temp = liveApi.favoriteOrigin(
                            "" + link.getId(), userId, "live");
                    statHandler.sendEmptyMessage(1);
                    Info parseInfo = parser.parseFavorite(temp);
                    // On success, getZan of the reply carries the favourite state, with "1"
                    // meaning favourited, and the local flag is set to match it.
                    if ("1".equals(parseInfo.getStatus())) {
                        if ("1".equals(parseInfo.getZan())) {
                            if (!"1".equals(link.getIsFav())) {
                                link.setIsFav("1");
                            }
                        } else {
                            if ("1".equals(link.getIsFav())) {
                                link.setIsFav("0");
                            }
                        }

                        handler.sendEmptyMessage(201);
                    } else {
                        // On failure the flag flips back and message 3 shows the error and redraws
                        // the rows.
                        if ("0".equals(link.getIsFav())) {// 是否收藏
                            link.setIsFav("1");// 收藏
                        } else {
                            link.setIsFav("0");// 取消收藏
                        }
                        handler.sendEmptyMessage(3);
                    }

                }
            }).start();
        } else {
            ToastUtil.getInstance().showNoNetwork();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from the area picker brings the new fid and place name. Every fid-based
        // cache file, cache key and the share link are rebuilt before all tabs reload.
        if (requestCode == 100 && resultCode == 100) {// 更换地区
            if (data == null) {
                return;
            }
            fid = data.getStringExtra("fid");
            tagPlaceName = data.getStringExtra("name");
            placeText.setText(tagPlaceName);

            newCacheFile = cacheManager.getLookFile(fid + tagId, "live_tag",
                    "new");
            weekCacheFile = cacheManager.getLookFile(fid + tagId, "live_tag",
                    "week");
            hotCacheFile = cacheManager.getLookFile(fid + tagId, "live_tag",
                    "hot");
            newCacheKey = "live_tag" + fid + tagId + "new";
            weekCacheKey = "live_tag" + fid + tagId + "week";
            latelyCacheKey = "live_tag" + fid + tagId + "lately";

            shareUrl = baseUrl + fid + "_" + tagId + ".html";
            resetLists();
        }
    }

    @Override
    public void onBackPressed() {
        // The like flags are cleared before leaving, because positions are not valid on the next
        // visit.
        zanPrefs.edit().clear().commit();// 清空动画点赞
        handleFinishState();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coord_back:
                handleFinishState();
                zanPrefs.edit().clear().commit();// 清空动画点赞
                finish();
                break;
            case R.id.coord_share:
                // The first tap only builds the dialog through createShareDialog and relabels its
                // cancel button. Later taps show the dialog again if it is hidden.
                if (popupDialog == null) {
                    popupDialog = ArticleHtmlUtil
                            .createShareDialog(context, false,
                                    false, popupClickListener);
                    TextView cancelText = (TextView) popupDialog
                            .findViewById(R.id.popup_cancel);
                    cancelText.setText("取消");
                } else {
                    if (!popupDialog.isShowing()) {
                        popupDialog.show();
                    }
                }

                break;
            case R.id.new_pl_add_live:
                // The result is set before the login check, so the caller receives it even when
                // the user is sent to log in.
                setResult(2000);
                if (!checkLoginAndRegister(context)) {
                    return;
                }
                // This local fid is the saved destination, not the topic's place field.
                String fid = prefs23.getString(PrefKeys.KEY_DESTINATION_ID, "");

                // With no saved destination, or destination "0", the user picks an area first.
                // Otherwise publishing starts with request code 2002 and the topic id and tag
                // text.
                if (fid == null || "".equals(fid) || "0".equals(fid)) {
                    startActivity(new Intent(context,
                            ChooseAreasActivity.class));
                } else {
                    PublishLiveUtil
                            .getInstance()
                            .startPublishActivity(2002, tagId,
                                    tagNameText.getText().toString());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 弹窗的点击事件
     */
    OnClickListener popupClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the cancel button is handled here, and it closes the dialog.
            switch (v.getId()) {
                case R.id.popup_cancel:
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_live_new_tag_list_activity);
        context = this;
        statHelper = new HomeUtil(
                context);
        readRecord = new SyncStatusStore(this);
        ShareManager shareClient = new ShareManager(null);
        // liveConfig must exist before initServices, since initData reads the WeChat API and token
        // from it.
        liveConfig = shareClient.buildConfig();
        parseIntent();
        initServices();
        initViews();
        initTagHeader();
        initTypeHeader();
        // The overlay stays up until the first handler message hides it.
        showLoadingAnim();
        // Uses the same cache-age test as loadTab to decide the first load of the latest tab.
        long time = System.currentTimeMillis() / 1000;
        newCacheTime = prefs23.getLong(newCacheKey, 0);
        if ((time - newCacheTime) < DateUtils.daySeconds) {
            loadNewCache();
        } else {
            loadNewPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each adapter is destroyed and dropped so that it releases what it holds once the
        // activity ends.
        if (newAdapter != null) {
            newAdapter.destroy();
            newAdapter = null;
        }
        if (weekAdapter != null) {
            weekAdapter.destroy();
            weekAdapter = null;
        }
        if (hotAdapter != null) {
            hotAdapter.destroy();
            hotAdapter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the share dialog from staying on screen while the activity is
        // paused.
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * Codec passed to every parseLivePosts call.
     */
    private EmojiCodec dataCache = null;

    /**
     * 话题详情适配器
     */
    class TagListAdapter extends BaseAdapter {
        Context context;
        List<Info> infos;
        ViewHolder holder;
        int mode = 0;

        public TagListAdapter(Context context, List<Info> tagList, int mode) {
            this.context = context;
            this.infos = tagList;
            this.mode = mode;
        }

        @Override
        public int getCount() {
            // The cap applies only to longer lists: mode 1 with 10 items shows 6, and mode 1 with
            // 3 items shows 3.
            if (mode == 1 && infos.size() > 6) {
                return 6;
            } else if (mode == 2 && infos.size() > 4) {
                return 4;
            } else {
                return infos.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if it carries a holder. Otherwise a row is inflated
            // and its holder stored as the tag.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.view_myviewpager_item, parent, false);
                holder.titleText = (TextView) convertView
                        .findViewById(R.id.mview_text);
                holder.rightLine = (TextView) convertView
                        .findViewById(R.id.mview_rightline);
                holder.bottomLine = (TextView) convertView
                        .findViewById(R.id.mview_bottomline);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.rightLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            }
            Info tagInfo = infos.get(position);
            if (mode == 1) {
                holder.titleText.setText(tagInfo.getLive_ht_name());
            } else if (mode == 2) {
                holder.titleText.setText("#" + tagInfo.getLive_hr_name());
            }
            return convertView;
        }

        class ViewHolder {
            TextView titleText;
            TextView rightLine;
            TextView bottomLine;
        }
    }

    /**
     * 列表触摸事件交给点击统计工具处理
     */
    OnTouchListener listTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The tracker's return value decides whether the list consumes the touch.
            return ClickShowPercentUtil.getInstance().onTouchTracker(
                    v, event);
        }
    };
    /**
     * 记录或清除话题列表的同步状态
     */
    Handler statHandler = new Handler() {

        // Updates the topic's sync record on the main thread. Code 1, sent after a like or
        // favourite reply, marks it with 1, and code 0, sent after a latest request, clears it.
        // The key for tag 7 with fid 12 is livetag7fid12.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    readRecord.markSync("livetag" + tagId + "fid"
                            + fid, 1);
                    break;
                case 0:
                    readRecord.clearSync("livetag" + tagId + "fid"
                            + fid);
                    break;
            }
        }
    };

}
