/*
 * Shows a paged list of coordinate records for one city and category, with category, district and
 * sort-order filters, a row of info tags above the list, and pull-to-refresh. onCreate reads the
 * city and category from the launching intent or from a VIEW link's query, then loads page 1 on a
 * background thread through urlBuilder and api. Background threads post numeric codes to
 * uiHandler, and handleMessage, the Handler.Callback of this activity, applies them to the views
 * on the main thread. Fields such as currentResult, items, tags, pageNumber, regionCode, sortKey
 * and selectedId are shared between those threads, the filter callbacks and the handler. Filter
 * popups open through filterHandler, and only once the app bar is fully collapsed or the tag
 * header is hidden.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.CoordListRVAapter;
import com.mvc.info.Info;
import com.mvc.parse.CoordParser;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView3;
import com.mvc.util.CoordOrderPop;
import com.mvc.util.CoordOriginPop;
import com.mvc.util.CoordPlacePop;
import com.mvc.util.WeakCallbackHandler;
import com.mvc.util.BrowseTimeTracker;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.AppUtil;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.CoordModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.InfoNodeActivity_FromDetailActivity;
import com.lorvinix.view.loadmore.BaseLoadMoreRecyclerView;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import unnamed.ApiPathConstants;
import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

public class CoordActivity extends BaseActivity implements Handler.Callback,
        AppBarLayout.OnOffsetChangedListener,
        CoordOrderPop.OnOrderDialogItemClickListener, CoordPlacePop.OnPlaceDialogItemClickListener,
        CoordOriginPop.FirstPopupItemClick, AdapterView.OnItemClickListener {
    /**
     * Category key. The "all" default is overwritten in readIntentExtras, and the value feeds the
     * list request, preference keys and analytics.
     */
    public String classify = "all";
    Context context;
    /**
     * Column count for the staggered grid, also passed to setLimitNumber; 1 gives a single-column
     * list.
     */
    int spanCount = 1;
    /**
     * 1-based page to request. Every filter change and refresh resets it to 1, and load-more
     * advances it.
     */
    int pageNumber = 1;
    /**
     * City id from the intent. regionCode starts equal to it and then follows the district chosen
     * in the place popup.
     */
    String regionId = "";
    public String regionCode = "";
    /**
     * Sort key sent with each request; the order popup replaces it with the chosen item string.
     */
    String sortKey = "scorer";
    private boolean fromViewIntent = false;
    private HomeUtil tracker = null;
    /**
     * 统计参数集合
     */
    HashMap<String, String> trackParams = new HashMap<>();
    /**
     * Parses the raw text returned by urlBuilder into a CoordModel holding the status, the list,
     * tags and error text.
     */
    CoordParser api = null;
    public GuideApi urlBuilder = null;
    String firstFilterName = "", cityShowName = "";
    public String cityName = "";
    /**
     * Id and name of the category picked in the first popup. Both stay empty until a pick is made,
     * and selectedId goes into every list request.
     */
    private String selectedId = "", selectedName = "";
    /**
     * popupWidth and popupOffset hold 1 until onCreate computes them, so popups must not be built
     * earlier. The district indexes let the place popup reopen at the last choice.
     */
    private int phoneWid = 0, screenWidthPX = 1, popupWidth = 1,
            popupOffset = 1, districtIndex = 0, districtSubIndex = 0;
    /**
     * Rows of the most recent load-more page, handed to listView.completeLoadMore when message 3
     * is handled.
     */
    List<CoordModel> items;
    /**
     * Any message sent here records one list-view analytics event, using the same string as both
     * label and id.
     */
    Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            trackEvent(context, context.getString(R.string.Zuobiao_list_view), context.getString(R.string.Zuobiao_list_view));
        }
    };

    private SQLiteDatabase database = null;
    /**
     * Wraps this activity as its callback. Every background load reports through it, so it must
     * exist before any load starts.
     */
    private WeakCallbackHandler uiHandler = null;
    /**
     * Last parsed response, written by background threads. The filter popups are built from it and
     * message 0 reads its error text, so a popup can only be built after at least one load has
     * completed.
     */
    CoordModel currentResult;
    RecyclerViewLoadMore0 listView;
    CoordListRVAapter adapter;
    DetailCache cacheStore;
    CryptoUtils signatureHelper;
    File cacheFile20;
    /**
     * Set first thing in onDestroy so handleMessage ignores codes from load threads that finish
     * later.
     */
    private boolean destroyed = false;
    /**
     * Tag used to pause and resume image requests while the list scrolls; getPageTag returns it.
     */
    private String picassoTag = "CoordActivity";
    CoordOrderPop orderPop;
    CoordOriginPop originPop;
    CoordPlacePop placePop;

    CoordinatorLayout coordinatorLayout;
    TextView descText, divider1, divider2;
    TagView3 tagView;
    AppBarLayout appBarLayout;
    /**
     * True while the app bar sits between fully expanded and fully collapsed.
     */
    private boolean appBarScrolling = false, pendingLoad = true;
    LinearLayout titleLayout;

    RelativeLayout backLayout, searchLayout, locationLayout, firstFilter, secondFilter, thirdFilter, allLayout;
    LinearLayout filterBar;
    TextView emptyView, searchHint, firstText, secondText, thirdText;
    ImageView firstArrow, secondArrow, thirdArrow;

    private Intent detailIntent = null;

    private String classifyName = "";
    /**
     * Tags from the last successful main load. infoTags is a list of those same Tag objects,
     * rebuilt on each tag click and passed to the next screen.
     */
    private List<Tag> tags = null;
    private List<Tag> infoTags = null;
    /**
     * Decided in readIntentExtras and passed to the parser in loadCoordMain. It is cleared after
     * the first tag click.
     */
    private boolean showRedDot = false;
    private BrowseTimeTracker navigationHelper = null;
    /**
     * Set when search is opened, so that onRestart restarts the browse timer only on the way back
     * from search.
     */
    private boolean returnFromSearch = false;
    private SharedPreferences prefs29;

    /**
     * Each flag records a filter tapped while the app bar was expanded. showPendingFilter consumes
     * the flags once the bar has collapsed.
     */
    private boolean pendingFirstFilter = false;
    private boolean pendingSecondFilter = false;
    private boolean pendingThirdFilter = false;

    /**
     * Loads the next page for load-more. Status "1" with a non-empty list stores the rows in items
     * and posts 3. A null result, another status or an empty list posts 13, which ends load-more.
     * Unlike loadCoordMain, it keeps the current adapter and always passes false for the red dot.
     */
    private void fetchCoordList() {
        // When this check fails, only a no-network toast is shown and nothing is posted to
        // uiHandler.
        if (isNotificationAllowed()) {
            new Thread() {
                public void run() {
                    // pageNumber is read when the thread runs, after onLoadMore has already
                    // advanced it.
                    String rawResponse = urlBuilder.getZuoBiaoList(regionCode, sortKey, classify, selectedId, pageNumber + "");
                    currentResult = api.parseCategoryList(rawResponse, regionId, classify, false);
                    if (currentResult == null) {
                        uiHandler.sendEmptyMessage(13);
                        return;
                    }
                    if ("1".equals(currentResult.getStatus())) {
                        items = currentResult.getList();
                        if (items != null && items.size() != 0) {
                            uiHandler.sendEmptyMessage(3);
                        } else {
                            uiHandler.sendEmptyMessage(13);
                        }
                    } else {
                        uiHandler.sendEmptyMessage(13);
                    }
                }
            }.start();
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    /**
     * Callback from the place popup. It stores the district as the request region and keeps both
     * indexes for setRestoreIndexes. Code 21 shows the spinner and scrolls to the top before page
     * 1 reloads.
     */
    @Override
    public void onPlaceSelected(String districtId, String districtName,
                                int sectionIndex, int itemIndex) {
        pageNumber = 1;
        regionCode = districtId;
        districtIndex = sectionIndex;
        districtSubIndex = itemIndex;
        secondText.setText(districtName);
        uiHandler.sendEmptyMessage(21);
        loadCoordMain();
    }

    /**
     * Sends eventId as the event id and eventLabel as its value, so the parameters reach the
     * analytics call in reverse order.
     */
    public void trackEvent(Context context, String eventLabel, String eventId) {
        MobclickAgent.onEvent(context, eventId, eventLabel);
    }

    /**
     * Every tag added here gets the same fixed id string; only the text and red-dot flag vary.
     */
    private void addTag(List<Tag> tagList, String text, boolean showRedDot) {
        tagList.add(new Tag("101112", text, showRedDot));
    }

    /**
     * @Description: 赋值TagView相关参数
     */
    private void bindTagView() {
        // Runs after each successful main load. Tags from the response show the description,
        // dividers and tag row and expand the app bar so they are visible. With no tags, all four
        // views are GONE, which also makes filter taps open popups at once.
        if (tags != null && tags.size() > 0) {
            descText.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.VISIBLE);
            tagView.setType(306);
            tagView.setLineMarginA((int) context.getResources()
                    .getDimension(R.dimen.dp10));
            tagView.setTagList(tags);
            tagView.drawTagAgain();
            appBarLayout.setExpanded(true, true);
            tagView.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(Tag tag, int position) {
                    // 点击点击事件埋点
                    HomeUtil.logPropertyWithId(context, classifyName,
                            getString(R.string.Zuobiao_list_jiedian_click), cityShowName);
                    // 首次点击标签的点
                    if (showRedDot) {
                        showRedDot = false;
                        prefs.edit().putInt("rpcay" + classify, 0)
                                .commit();
                        for (int i = 0; i < tags.size(); i++) {
                            if (tags.get(i).showRed) {
                                Tag redTag = tags.get(i);
                                redTag.showRed = false;
                                tags.set(i, redTag);
                                break;
                            }
                        }
                        tagView.setTagList(tags);
                        tagView.drawTagAgain();
                    }

                    // Marks only the clicked position as added and clears every red flag. Because
                    // infoTags holds the same Tag objects as tags, these flags also change the
                    // list the tag row draws from.
                    if (infoTags == null) {
                        infoTags = new ArrayList<Tag>();
                    } else {
                        infoTags.clear();
                    }
                    for (int i = 0; i < tags.size(); i++) {
                        Tag t = tags.get(i);
                        if (position == i) {
                            t.isAdded = true;
                        } else {
                            t.isAdded = false;
                        }
                        t.showRed = false;
                        infoTags.add(t);
                    }

                    // The intent object is shared with openDetail; setClass picks the target each
                    // time.
                    if (detailIntent == null) {
                        detailIntent = new Intent();
                    }
                    detailIntent.setClass(context,
                            InfoNodeActivity_FromDetailActivity.class);
                    Info info = new Info();
                    info.setIdString(tag.id2);
                    info.setClassify("live");
                    // Title for the next screen: the city show name, the category name and a fixed
                    // suffix, joined with no separator.
                    String currentClassName = cityShowName + classifyName + "的此刻";
                    info.setTitle(currentClassName);
                    info.setPagesnow(1);
                    info.setListTag3(infoTags);
                    info.setCodeActivity(31);
                    detailIntent.putExtra("info", info);
                    startActivity(detailIntent);
                    UserLogUtil.getInstance().writeData(
                            "顶部信息节点_", "_" + tag.text + "_" + tag.id2, false, "", "");
                }
            });
        } else {
            descText.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads or reloads page 1 and builds a new adapter on the worker thread. Status "1" with rows
     * stores the tags and posts 1, status "1" with no rows posts -1, and any other status posts 0.
     * A null result throws on getStatus, is caught, and also posts 0.
     */
    private void loadCoordMain() {
        if (isNotificationAllowed()) {
            new Thread() {
                public void run() {
                    try {
                        String rawResponse = urlBuilder.getZuoBiaoList(regionCode, sortKey, classify, selectedId, pageNumber + "");
                        currentResult = api.parseCategoryList(rawResponse, regionId, classify, showRedDot);
                        if ("1".equals(currentResult.getStatus())) {
                            if (currentResult.getList() == null || currentResult.getList().size() == 0) {
                                uiHandler.sendEmptyMessage(-1);
                                return;
                            } else {
                                tags = currentResult.getListTag3();
                                // The adapter is built off the main thread but only attached to
                                // listView when message 1 is handled.
                                adapter = new CoordListRVAapter(context, currentResult.getList());
                                adapter.setFilter(regionCode, classify);
                                uiHandler.sendEmptyMessage(1);
                            }
                        } else {
                            uiHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        String err = " getCoordMain e=" + e.toString();
                        uiHandler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            // With no network nothing is loaded, so the tooltip is hidden and the spinner is
            // stopped through a posted runnable.
            ToastUtil.getInstance().showNoNetworkToast();
            hideTooltip();
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Must run after initHelpers, because it uses api and navigationHelper, and before initViews,
     * which shows cityShowName, classifyName and firstFilterName.
     */
    private void readIntentExtras() {
        pendingIntent = getIntent();

        regionId = pendingIntent.getStringExtra("regionId");
        cityName = pendingIntent.getStringExtra("cityName");
        cityShowName = pendingIntent.getStringExtra("cityShowName");
        classify = pendingIntent.getStringExtra("classify");
        // Both titles come from the parser for the category key, so an unknown key yields whatever
        // the parser returns for it.
        firstFilterName = api.categoryAllTitle(classify);
        classifyName = api.categoryTitle(classify);
        navigationHelper.startTrack0906(cityShowName, classifyName);

        // regionCode is copied here, before the VIEW branch, and a link's info_id replaces both
        // regionId and regionCode.
        regionCode = regionId;

        // 红点相关
        if (1 == prefs.getInt("rpcay" + classify, 1)
                && prefs.getBoolean(PrefKeys.RED_DOT_SWITCH, false)) {
            showRedDot = true;
        }

        // A VIEW launch with data takes the region from the link's info_id and the city from
        // cityname, marks the web-launch state, and records the launch with the link's host
        // appended to the label.
        if (Intent.ACTION_VIEW.equals(pendingIntent.getAction())) {
            Uri uri = pendingIntent.getData();
            if (uri != null) {
                fromViewIntent = true;
                String osParam = uri.getQueryParameter("info_id");
                regionId = osParam;
                regionCode = osParam;
                cityName = uri.getQueryParameter("cityname");
                currentState = PrefKeys.STATE_WEB_LAUNCH;
                String host_ = uri.getHost();
                String log = " host_=" + host_;
                tracker.putEventMap(trackParams,
                        context.getString(R.string.Web_launch_app_id), "坐标列表页面"
                                + host_, context,
                        context.getString(R.string.Web_launch_app_id));
            }
        }
    }

    /**
     * Called once from initViews and again for every message 1, so each successful reload installs
     * a fresh layout manager and load-more listener before the new adapter is set.
     */
    private void setupRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(layoutManager);
        listView.setLimitNumber(5, spanCount);
        listView.setItemAnimator(new DefaultItemAnimator());
        ((DefaultItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        listView.initParams();
        listView.initMoreModel(new CoordModel());

        listView.setLoadmoreListener(new BaseLoadMoreRecyclerView.LoadmoreListener<CoordModel>() {
            @Override
            public void onLoadMoreComplete(int pullMode, @Nullable
                    List<? extends CoordModel> responseList) {
                // The list reports the page it finished on, and that becomes the current page.
                pageNumber = pullMode;
            }

            @Override
            public void onLoadMore(int pageSize, @Nullable
                    List<? extends CoordModel> responseList) {
                // The guard keeps load-more from asking for page 1, which the main load already
                // covers. From 1 the page becomes 2, and from 0 it also becomes 2 (0 plus 1 is 1,
                // forced to 2).
                pageNumber++;
                if (pageNumber == 1) {
                    pageNumber = 2;
                }
                fetchCoordList();
            }

            @Override
            public void onLoadStateChanged(boolean isLoadMore) {

            }

            @Override
            public void onLoadEnabledChanged(boolean isLoadMore) {

            }

            @Override
            public void onPageChanged(int pullMode) {

            }

            @Override
            public void onRowChanged(int pageSize) {

            }

            @Override
            public void onColumnChanged(int pageSize) {

            }
        });
    }

    /**
     * A pull starts a 1000 ms delayed runnable that reports the refresh and then reloads from page
     * 1. refreshLayout is looked up here and again in initViews.
     */
    private void setupSwipeRefresh() {
        AppUtil appStyleHelper = new AppUtil(context);
        refreshLayout = findViewById(R.id.swipeRefreshLayout_coordActivity);
        refreshLayout.setColorScheme(appStyleHelper.getBlueColors());
        refreshLayout.setProgressBackgroundColorSchemeColor(appStyleHelper.getWhiteColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 上报刷新
                        ClickShowPercentUtil.getInstance().reportZuobiaoRefresh(
                                regionCode, classify, cityName);
                        pageNumber = 1;
                        loadCoordMain();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Order matters: tracker is built from cacheStore and signatureHelper, and urlBuilder from
     * tracker. The stored width and density fall back to 1 when missing.
     */
    private void initHelpers() {
        uiHandler = new WeakCallbackHandler(this);
        navigationHelper = new BrowseTimeTracker();
        api = new CoordParser();
        cacheStore = new DetailCache(null);
        signatureHelper = new CryptoUtils("YOUR_KEY");
        tracker = new HomeUtil(cacheStore, signatureHelper);
        urlBuilder = new GuideApi(tracker);

        phoneWid = prefs.getInt("phone_wid_origin",
                1);
        screenDensity = prefs.getFloat("phone_density",
                1F);
    }

    @RequiresApi(api = 17)
    private void initViews() {
        descText = findViewById(R.id.tv_coordActivity_ablDes);
        divider1 = findViewById(R.id.tv_ca_tagViewDivider1);
        divider2 = findViewById(R.id.tv_ca_tagViewDivider2);
        appBarLayout = findViewById(R.id.appBarLayout_coordActivity);
        filterBar = findViewById(R.id.linearLayout_ca_filter);
        allLayout = findViewById(R.id.relativeLayout_ca_all);
        coordinatorLayout = findViewById(R.id.coordinatorLayout_coordActivity);
        tagView = findViewById(R.id.tagView3_coordActivity);
        descText.setText("关于" + cityShowName + classifyName + "的此刻");

        extraLayout = findViewById(R.id.relativeLayout_plList_loadFailed);
        badgeTextView = findViewById(R.id.tv_plList_loadAgain);
        // The listener does nothing except consume taps, so they do not fall through the failure
        // overlay onto the list below.
        extraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击事件
            }
        });
        // Retry hides the overlay, shows the loading tooltip and reloads the current filters.
        badgeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraLayout.setVisibility(View.GONE);
                showTooltip(context);
                loadCoordMain();
            }
        });
        emptyView = findViewById(R.id.tv_empty_view);
        titleLayout = findViewById(R.id.linearLayout_ca_title);
        backLayout = findViewById(R.id.relativeLayout_ca_back);
        searchLayout = findViewById(R.id.relativeLayout_ca_search);
        locationLayout = findViewById(R.id.relativeLayout_ca_location);
        searchHint = findViewById(R.id.tv_ca_search_des);
        firstFilter = findViewById(R.id.relativeLayout_ca_first);
        firstText = findViewById(R.id.tv_ca_first);
        firstArrow = findViewById(R.id.img_ca_first);
        secondFilter = findViewById(R.id.relativeLayout_ca_second);
        secondText = findViewById(R.id.tv_ca_second);
        secondArrow = findViewById(R.id.img_ca_second);
        thirdFilter = findViewById(R.id.relativeLayout_ca_third);
        thirdText = findViewById(R.id.tv_ca_third);
        thirdArrow = findViewById(R.id.img_ca_third);

        firstText.setText(firstFilterName);
        searchHint.setText("在" + cityShowName + "中搜索");

        refreshLayout = findViewById(R.id.swipeRefreshLayout_coordActivity);
        listView = findViewById(R.id.coord_list);

        setupRecyclerView();

        // Whatever the click tracker returns is passed on; returning true consumes the touch
        // before the list sees it.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
            }
        });

        // Stops the browse timer before finishing, as onBackPressed does.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationHelper.endTrack0906();
                handleFinishState();
                finish();
            }
        });
        // pendingIntent first holds the launching intent, so retargeting it to SearchActivity also
        // carries those extras along with the ones added here.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationHelper.endTrack0906();
                returnFromSearch = true;

                if (pendingIntent == null) {
                    pendingIntent = new Intent();
                }
                pendingIntent.setClass(context, SearchActivity.class);
                pendingIntent.putExtra("from", "coord");
                pendingIntent.putExtra("flag", 1);
                pendingIntent.putExtra("oid", regionId);
                pendingIntent.putExtra("name", cityName);
                startActivity(pendingIntent);
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Image loads under picassoTag pause while the list moves and resume at idle, so scrolling
        // is not slowed by decoding.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(context).resumeTag(picassoTag);
                } else {
                    Picasso.with(context).pauseTag(picassoTag);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initData() {
        loadCoordMain();
    }

    /**
     * 显示分类、区域、排序三个筛选弹窗
     */
    Handler filterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (originPop == null) {
                        originPop = new CoordOriginPop(context, firstFilter, CoordActivity.this, currentResult.getListTag(), popupWidth, popupOffset);
                        originPop.setAnimationStyle(R.drawable.popup_anim_in);
                        originPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                firstText.setTextColor(getResources().getColor(R.color.metro_n));
                                firstArrow.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.coord_list_down_gray));
                                secondFilter.setTag(true);
                                thirdFilter.setTag(true);
                            }
                        });
                    }
                    if (!originPop.isShowing() && (boolean) firstFilter.getTag()) {
                        firstText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
                        firstArrow.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.coord_list_up_blue));

                        originPop.setTextColor(firstText.getText().toString());
                        originPop.showAsDropDown(filterBar);
                        firstFilter.setTag(false);

                        tracker.putEventMap(trackParams, context.getString(R.string.Zuobiao_class_filter), cityName + firstFilterName, context, context.getString(R.string.Zuobiao_class_filter));
                    } else {
                        firstFilter.setTag(true);
                    }
                    break;
                // Unlike the other two popups, the district popup opens right after it is first
                // built, without checking the tag. Later openings restore the saved district
                // indexes.
                case 2:
                    if (placePop == null) {
                        placePop = new CoordPlacePop(context, currentResult, secondFilter, CoordActivity.this, regionId, popupWidth, popupOffset);
                        placePop.setAnimationStyle(R.drawable.popup_anim_in);
                        placePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                secondText.setTextColor(getResources().getColor(R.color.metro_n));
                                secondArrow.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.coord_list_down_gray));
                                thirdFilter.setTag(true);
                                firstFilter.setTag(true);
                            }
                        });

                        secondText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
                        secondArrow.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.coord_list_up_blue));

                        placePop.showAsDropDown(secondFilter);
                        secondFilter.setTag(false);

                        tracker.putEventMap(trackParams, context.getString(R.string.Zuobiao_district_filter), cityName, context, context.getString(R.string.Zuobiao_district_filter));
                    } else {
                        if (!placePop.isShowing() && (boolean) secondFilter.getTag()) {
                            secondText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
                            secondArrow.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.coord_list_up_blue));

                            placePop.setRestoreIndexes(districtIndex, districtSubIndex);
                            placePop.showAsDropDown(secondFilter);
                            secondFilter.setTag(false);

                            tracker.putEventMap(trackParams, context.getString(R.string.Zuobiao_district_filter), cityName, context, context.getString(R.string.Zuobiao_district_filter));
                        } else {
                            secondFilter.setTag(true);
                        }
                    }
                    break;
                case 3:
                    if (orderPop == null) {
                        orderPop = new CoordOrderPop(context, thirdFilter, CoordActivity.this, popupWidth, popupOffset);
                        orderPop.setAnimationStyle(R.drawable.popup_anim_in);
                        orderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                thirdText.setTextColor(getResources().getColor(R.color.metro_n));
                                thirdArrow.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.coord_list_down_gray));
                                firstFilter.setTag(true);
                                secondFilter.setTag(true);
                            }
                        });
                    }
                    if (!orderPop.isShowing() && (boolean) thirdFilter.getTag()) {
                        thirdText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
                        thirdArrow.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.coord_list_up_blue));

                        orderPop.setTextColor(thirdText.getText().toString());
                        orderPop.showAsDropDown(thirdFilter);
                        thirdFilter.setTag(false);

                        tracker.putEventMap(trackParams, context.getString(R.string.Zuobiao_order_filter), cityName, context, context.getString(R.string.Zuobiao_order_filter));
                    } else {
                        thirdFilter.setTag(true);
                    }
                    break;
            }
        }
    };

    /**
     * A tap records the pending flag. If the description is visible, the app bar collapses and
     * onOffsetChanged opens the popup once the bar is fully collapsed. If it is GONE, the popup
     * opens now. Any other visibility leaves the flag set and does nothing. The other two bind
     * methods follow the same pattern.
     */
    private void bindFirstFilter() {
        firstFilter.setTag(true);
        firstFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingFirstFilter = true;
                if (descText.getVisibility() == View.VISIBLE) {
                    appBarLayout.setExpanded(false, true);
                } else if (descText.getVisibility() == View.GONE) {
                    showPendingFilter();
                }
            }
        });
    }

    private void bindSecondFilter() {
        secondFilter.setTag(true);
        secondFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSecondFilter = true;
                if (descText.getVisibility() == View.VISIBLE) {
                    appBarLayout.setExpanded(false, true);
                } else if (descText.getVisibility() == View.GONE) {
                    showPendingFilter();
                }
            }
        });
    }

    private void bindThirdFilter() {
        thirdFilter.setTag(true);
        thirdFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingThirdFilter = true;
                if (descText.getVisibility() == View.VISIBLE) {
                    appBarLayout.setExpanded(false, true);
                } else if (descText.getVisibility() == View.GONE) {
                    showPendingFilter();
                }
            }
        });
    }

    /**
     * Scrolling is stopped so the popup anchors stay in place. When several flags are set,
     * messages are posted in the order 1, 2, 3.
     */
    private void showPendingFilter() {
        if (pendingFirstFilter) {
            pendingFirstFilter = false;
            listView.stopNestedScroll();
            listView.stopScroll();
            filterHandler.sendEmptyMessage(1);
        }
        if (pendingSecondFilter) {
            pendingSecondFilter = false;
            listView.stopNestedScroll();
            listView.stopScroll();
            filterHandler.sendEmptyMessage(2);
        }
        if (pendingThirdFilter) {
            pendingThirdFilter = false;
            listView.stopNestedScroll();
            listView.stopScroll();
            filterHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Codes: 1 list loaded, -1 empty, 0 failure, 3 load-more page, 21 start refresh, 13 no more
     * pages. After any code, the tooltip is hidden and the refresh footer removed.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (destroyed)
            return false;
        switch (message.what) {
            case 1:
                refreshLayout.setRefreshing(false);
                hideTooltip();
                extraLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                if (adapter != null) {
                    setupRecyclerView();
                    listView.setAdapter(adapter);
                    listView.setNormalToLoadMore(true);
                }
                bindFirstFilter();
                bindSecondFilter();
                bindThirdFilter();
                bindTagView();
                break;
            // The empty case clears the adapter's rows in place and still binds the filters, so
            // another filter can be tried. The tag row is left unchanged.
            case -1:
                refreshLayout.setRefreshing(false);
                hideTooltip();
                extraLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if(adapter != null){
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                }

                bindFirstFilter();
                bindSecondFilter();
                bindThirdFilter();
                break;
            case 0:
                refreshLayout.setRefreshing(false);
                hideTooltip();
                extraLayout.setVisibility(View.VISIBLE);
                // Messages longer than 30 characters are cut to their first 29. A 40-character
                // message shows 29 characters; one of exactly 30 is shown whole.
                if (currentResult != null && !BaseActivity.isNullOrEmpty(currentResult.getMsgError())) {
                    if (currentResult.getMsgError().length() > 30) {
                        showToast(currentResult.getMsgError().substring(0, 29));
                    } else {
                        showToast(currentResult.getMsgError());
                    }
                }
                break;
            case 3:
                if (adapter != null) {
                    // 0 is View.VISIBLE, so the empty view is hidden once a page arrives.
                    if (null != emptyView && 0 == emptyView.getVisibility()) {
                        emptyView.setVisibility(View.GONE);
                    }
                    listView.completeLoadMore(pageNumber, items);
                    refreshLayout.setEnabled(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 21:
                refreshLayout.setRefreshing(true);
                listView.scrollToPosition(0);
                break;
            case 13:
                // No further page: load-more is switched off and completed with null rows.
                listView.setNormalToLoadMore(false);
                refreshLayout.setEnabled(false);
                listView.completeLoadMore(pageNumber, null);
                break;
        }

        if (refreshLayout != null) {
            hideTooltip();
            refreshLayout.removeFootView();
        }

        return false;
    }

    /**
     * Closes any open popup, empties items and the analytics map, then defers to the base class.
     * onDestroy also calls it.
     */
    @Override
    public void onLoadData() {
        if (null != originPop && originPop.isShowing()) {
            originPop.dismiss();
        }
        if (null != placePop && placePop.isShowing()) {
            placePop.dismiss();
        }
        if (null != orderPop && orderPop.isShowing()) {
            orderPop.dismiss();
        }
        if (items != null) {
            items.clear();
        }
        if (null != trackParams) {
            trackParams.clear();
        }
        super.onLoadData();
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Back closes the first open popup and resets that filter's tag so the next tap opens it
        // again. Only when no popup is showing does back stop the timer and leave.
        if (null != originPop && originPop.isShowing()) {
            originPop.dismiss();
            firstFilter.setTag(true);
            return;
        } else if (null != placePop && placePop.isShowing()) {
            placePop.dismiss();
            secondFilter.setTag(true);
            return;
        } else if (null != orderPop && orderPop.isShowing()) {
            orderPop.dismiss();
            thirdFilter.setTag(true);
            return;
        }

        navigationHelper.endTrack0906();
        handleFinishState();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coord_activity);
        context = this;

        database = LocalDatabaseUtil.getDatabase(this);
        initHelpers();
        readIntentExtras();
        initScreenMetrics(31);
        setupSwipeRefresh();
        initViews();
        initTooltip(context);

        // Popup sizes come from screenHeight. title_h is the title height plus the filter bar
        // height plus 20 density units. With screenHeight 1920, density 3 and dimensions 144 and
        // 132 px, title_h is 144+132+60=336, popupWidth is 1920-336=1584, and popupOffset is
        // 1584-330=1254.
        screenWidthPX = (int) (screenHeight / screenDensity);
        float title_h = getResources().getDimension(R.dimen.coord_title_height)
                + getResources().getDimension(R.dimen.coord_filter_bar_height)
                + 10 * 2 * screenDensity;
        popupWidth = (int) (screenHeight - title_h);
        popupOffset = popupWidth - (int) (110 * screenDensity);

        // The cache file path uses the region, page and sort-category-region values as they stand
        // before the first load, with pageNumber still 1.
        cacheFile20 = cacheStore.getLookFile(regionId, pageNumber + "", sortKey + classify + regionCode);
        initData();

        prefs29 = getSharedPreferences("share_c_i", Context.MODE_PRIVATE);
        String loginId = prefs
                .getString(PrefKeys.USER_NAME, "新用户");
        // 本地数据关联
        String localCityName = "";
        // One of six fixed city names keeps its own bucket; any other city shares one fixed
        // bucket.
        boolean isMatched = "曼谷".equalsIgnoreCase(cityName)
                || "华欣".equalsIgnoreCase(cityName)
                || "东京".equalsIgnoreCase(cityName)
                || "神户".equalsIgnoreCase(cityName) || "香港".equalsIgnoreCase(cityName)
                || "重庆".equalsIgnoreCase(cityName);
        if (isMatched) {
            localCityName = cityName;
        } else {
            localCityName = "其他地区";
        }
        // Per-bucket, per-category, per-user visit counter; -1 marks no entry yet. A first visit
        // stores 1, and a stored 4 becomes 5. commit writes synchronously.
        int loginLaunchCount = prefs29.getInt(PrefKeys.COORD_ENTER_COUNT_PREFIX + localCityName + classify
                + loginId, -1);
        loginLaunchCount = loginLaunchCount == -1 ? 1 : loginLaunchCount + 1;
        prefs29.edit()
                .putInt(PrefKeys.COORD_ENTER_COUNT_PREFIX + localCityName + classify
                        + loginId, loginLaunchCount)
                .commit();

        // A second counter, keyed by the mapped region name, an underscore and the category,
        // starts from 0 and is saved asynchronously with apply.
        String regionKey = ClickShowPercentUtil.getInstance().mapRegionName(regionId,
                ApiPathConstants.CITY_IDS,
                ApiPathConstants.CITY_NAMES).concat("_").concat(classify);
        String key = "_tag_coordinate_list_enter_count_".concat(regionKey);
        int enterCount = prefs.getInt(key, 0);
        prefs.edit().putInt(key, enterCount + 1).apply();
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so codes from still-running load threads are dropped.
        destroyed = true;
        super.onDestroy();
        if (originPop != null)
            originPop.dismiss();
        if (orderPop != null)
            orderPop.dismiss();
        if (placePop != null)
            placePop.dismiss();
        onLoadData();
    }

    /**
     * On a worker thread, encrypts the raw text, deletes cacheFile20, and writes a new cache file
     * named from the region, page, sort and category values current when the thread runs.
     */
    private void saveResponse(final String raw) {
        new Thread() {
            public void run() {
                String code = raw;
                String encryptedBody = signatureHelper.desCbcEncrypt(
                        "YOUR_KEY", code);
                ArticleHtmlUtil.deleteRecursive(cacheFile20);
                cacheStore.writeLookFile(encryptedBody, regionId, pageNumber + "", sortKey
                        + classify + regionCode);
            }
        }.start();
    }

    /**
     * @Description: 进入坐标帖子详情页面, 上报数据
     */
    public void openDetail(int position, CoordModel model) {
        // A null model is ignored. Otherwise the click is logged with the city name from
        // preferences (default "."), the detail screen opens with the model as the "coord" extra,
        // and three list reports follow.
        if (null == model)
            return;
        tracker.putEventMap(trackParams, context.getString(R.string.Zuobiao_detail_id), prefs.getString("city_name", "."), context, context.getString(R.string.Zuobiao_detail_id));
        if (detailIntent == null) {
            detailIntent = new Intent();
        }
        detailIntent.setClass(context, CoordDetailActivity.class);
        detailIntent.putExtra("coord", model);
        startActivity(detailIntent);

        ClickShowPercentUtil.getInstance().reportCoordinateListClick(regionCode, classify);

        ClickShowPercentUtil.getInstance().reportCoordinateListEnter(regionCode, classify);

        ClickShowPercentUtil.getInstance().reportZuobiaoRowClick(
                cityName, classify, position);
    }

    public float getDensity() {
        return screenDensity;
    }

    public String getPageTag() {
        return picassoTag;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 or more means fully expanded, so pull-to-refresh is enabled. Below 0, the
        // bar is fully collapsed when the magnitude equals the scroll range, and pending filters
        // open only then. With range 300, -300 opens them and -150 only marks scrolling. Refresh
        // is disabled unless a refresh is already running.
        if (verticalOffset >= 0) {
            refreshLayout.setEnabled(true);
            appBarScrolling = false;
            String log = " 展开 verticalOffset=" + verticalOffset;
        } else {
            if (appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset)) {
                appBarScrolling = false;
                String log = " 收起 " + verticalOffset;
                showPendingFilter();
            } else {
                appBarScrolling = true;
            }
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered in onResume.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Restarts the browse timer only when coming back from search, since opening search stopped
     * it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (returnFromSearch) {
            returnFromSearch = false;
            navigationHelper.startTrack0906(cityShowName, classifyName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogUtil.getInstance().writeData("坐标列表", "", false, "", "");
        appBarLayout.addOnOffsetChangedListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * Callback from the order popup. The item string becomes the sort key and the label is copied
     * from the clicked view, which must be a TextView. Then the spinner shows and page 1 reloads.
     */
    @Override
    public void onItemSelected(int position, String item, View view) {
        pageNumber = 1;
        sortKey = item;
        thirdText.setText(((TextView) view).getText());
        uiHandler.sendEmptyMessage(21);
        loadCoordMain();
    }

    /**
     * Callback from the category popup. The chosen id goes into every following request as
     * selectedId, and the list reloads from page 1.
     */
    @Override
    public void onItemChosen(int position, CoordModel item) {
        pageNumber = 1;
        firstText.setText(item.getName());
        selectedId = item.getIdString();
        selectedName = item.getName();
        uiHandler.sendEmptyMessage(21);
        loadCoordMain();
    }
}
