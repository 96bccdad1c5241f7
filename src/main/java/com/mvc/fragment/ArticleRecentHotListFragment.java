/*
 * Shows a channel's "recent hot" article list as a paged RecyclerView that mixes articles, ads,
 * pinned "bigtop" posts and a tappable refresh row. Pages come from fanApi.getArticleList, are
 * parsed by ArticleParse.parseHotList, and each non-empty page is written to DetailCache under a
 * name built from id, page number and title, so a later visit can rebuild the list from disk.
 * Network and cache work runs on ThreadPool executors and reports back only through handler
 * message codes; handleMessage then changes allDataList and the adapter. The fields page,
 * cachePage, infoAll, isRefresh and isNeedTopList are shared between these tasks and the handler,
 * and per-channel progress is kept in SharedPreferences under keys suffixed with the channel id.
 * The lifecycle hooks must run in order: initTools creates sp, handler and the cache,
 * initVariables reads the arguments, initViews builds the adapter, and initData picks network or
 * cache for the first load.
 */
package com.mvc.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvabex.app.R;
import com.mvc.activity.ArticleListActivity;
import com.mvc.adapter.ArticleNewListAdapter;
import com.mvc.info.Info;
import com.mvc.parse.ArticleParse;
import com.mvc.util.AppUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.NetworkMetrics;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.RegionUtil;
import com.mvc.util.ThreadPool;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.WeakHandlers;
import com.mvc.util.log.UserLogUtil;
import com.mvc.widget.RVScrollHelper;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleItem;
import unnamed.GuideApi;
import unnamed.LoadMoreFooterView;

/**
 * Acts as the handler callback for every background result, the adapter's item-click and load-more
 * listener, the activity's back-to-top listener and the scroll helper's listener, so all list
 * events enter through this one object.
 */
public class ArticleRecentHotListFragment extends BaseLazyloadFragment implements Handler.Callback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ArticleListActivity.OnToTopListener, RVScrollHelper.Listener {

    /**
     * Set from getActivity() in initTools; handleMessage drops every message while it is null, so
     * results that arrive before initTools are ignored.
     */
    private Context context;

    /**
     * Preferences file shared by all channels; every key written here has the channel id appended,
     * so channels keep separate page, flag and timing state.
     */
    protected SharedPreferences sp;

    /**
     * Built in initTools with this fragment as its callback; background tasks send integer codes
     * (-1, 0, 1, 2, 3, 4, 10, 114, 115, 116) that handleMessage turns into list and view changes.
     */
    private WeakHandlers.WeakCallbackHandler handler;

    /**
     * notDataView becomes the adapter's empty view in cases -1, 1 and 10 when allDataList ends up
     * with no rows.
     */
    private View rootView, notDataView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rv_fragment;
    private TwoButtonDialog twoButtonDialog;
    private ArticleNewListAdapter articleNewListAdapter;//列表适配器

    /**
     * Stores one file per loaded page; the name passed in is id + page + title + TAG1, with TAG2
     * and TAG3 as further parts, so a page number and channel id identify a file.
     */
    private DetailCache mDetailCache = null;
    /**
     * Used only by getDataFromNet to report how long the first list request took.
     */
    private NetworkMetrics mFanLogUtil = null;
    /**
     * Replaced by a new instance each time changeUIStyle runs, because the helper is built around
     * the layout manager chosen for the current style.
     */
    private RVScrollHelper rvScrollHelper;
    /**
     * Shared file handle: initData, case 3 and onLoadMoreRequested point it at a page file, and
     * getDataFromCache reads whatever it holds when its task runs, so it must be set before
     * getDataFromCache is called.
     */
    private File cache;

    /**
     * TAG labels log lines; TAG1, TAG2 and TAG3 are fixed parts of every cache file name used
     * below.
     */
    private static final String TAG = "ArticleRecentHotListFragment";
    private static final String TAG1 = "_ARTICLE";
    private static final String TAG2 = "_NEW_LIST";
    private static final String TAG3 = "_CACHE";

    /**
     * Filled from the arguments in initVariables; an empty default would make every key and cache
     * name lack the channel suffix.
     */
    private String id = "", title = "";
    /**
     * Bundle keys written by newInstance and read back by initVariables.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    //保存数据缓存文件页码的tag
    public static final String TAG_SP_SAVED_PAGE = "_tag_sp_saved_page_";
    //刷新标记
    public static final String TAG_SP_SAVED_FLAG = "_tag_sp_saved_flag_";
    //刷新标记
    public static final String TAG_PARSE_SP_SAVED_FLAG = "_tag_parse_sp_saved_flag";
    //保存进入页面的次数
    public static final String TAG_SP_SAVED_ENTER_TIMES_COUNT = "_tag_sp_saved_enter_times_count";
    //保存页面加载页数
    public static final String TAG_SP_SAVED_PAGES_COUNT = "_tag_sp_saved_pages_count";
    //保存第一页加载时间
    public static final String TAG_SP_SAVED_FIRST_PAGE_VIEW_TIME = "_tag_sp_saved_first_page_view_time_";
    /**
     * Next page to ask the server for; it is raised by one after each successful network page and
     * forced back to 1 by resetParmas, the reload retry, case 4 and the half-hour restart.
     */
    private int page = 0; //页码
    /**
     * Next older cached page that load-more reads before going to the network; it counts down
     * after each cache hit, and once it drops below 1 load-more uses the network only.
     */
    private int cachePage = 0;
    /**
     * Filled from the response's pagenow and acount fields; within this class both values are only
     * logged.
     */
    private int nowPage = 0; //当前页面
    private int countPage = 0;
    /**
     * True after getDataFromNet starts, false after onLoadMoreRequested starts; it decides whether
     * buildData rebuilds pinned rows, whether case 10 inserts a refresh row and whether case 2
     * closes load-more.
     */
    private boolean isRefresh = false;
    /**
     * Static, so every instance shares one style; "split", "card" and "split_old" are matched
     * case-insensitively and any other value is laid out like "split".
     */
    public static String UIStyle = "split";
    /**
     * Static one-shot switch: the first successful cache or network response sets UIStyle and
     * clears it, so later responses and later instances keep that style.
     */
    public static boolean canChangedUIStyle = true;//避免UIStyle频繁变化
    /**
     * Static; true when the latest response's flag differs from the saved one, which suppresses
     * the new-user click and page-count reports.
     */
    public static boolean isFlagChanged = false;//当前方案是否变化，默认未变
    /**
     * Asks buildData to refresh pinned rows even when isRefresh is false, as for a first load from
     * cache; load-more clears it, and case 1 clears it after use.
     */
    private boolean isNeedTopList = false;

    /**
     * Last parsed response; background tasks overwrite it and handleMessage and buildData read it
     * afterwards, so each message reflects the most recent parse.
     */
    private Info infoAll = null;

    /**
     * Passed to the adapter constructor, so the adapter shows this list and each change here is
     * followed by a notify call in handleMessage.
     */
    private List<ArticleItem> allDataList = new ArrayList<>();
    /**
     * Rows built by buildData from the newest response, pinned rows and card header included;
     * handleMessage prepends them to allDataList.
     */
    private List<ArticleItem> tempAllDataList = new ArrayList<>();

    //保存时间戳
    public static final String TAG_SP_REFRESH_TIME = "tag_sp_refresh_time";
    /**
     * Page number handed to parseHotList for a cache read; it is set to the cached page before
     * every getDataFromCache call.
     */
    private int cachePageFlag = 0;
    /**
     * Number of pinned rows from the last rebuild, passed to the adapter through setDisplayMode.
     */
    private int bigTopCount = 0;
    public static final String SP_STARTNUM = "arhlfstartnum";//各个频道请求数据的startnum
    public static final String SP_STARTNUM_S = "arhlfstartnums";//各个频道请求数据的startnums
    public static final String SP_COUNT = "arhlfcount";
    /**
     * Only raised here: the stored value is replaced when the page just loaded is higher,
     * defaulting to 1 when absent.
     */
    public static final String SP_PAGE_MAX = "arhlfpagemax";//已加载过的最大页码
    public static final String SP_PAGESIZE = "arhlfpagesize";//各个频道请求数据的pagesize
    /**
     * startNum is reloaded from SP_STARTNUM_S by initData and resetParmas and sent as the first
     * argument of every list request.
     */
    private int startNum = 1, startNumS = 1, pageSize = 0;
    private ArticleParse mArticleParse = null;

    /**
     * Packs id and title into the argument bundle; initVariables later reads them from the bundle
     * it receives under the same ID and TITLE keys.
     */
    public static ArticleRecentHotListFragment newInstance(String id, String title) {

        ArticleRecentHotListFragment fragment = new ArticleRecentHotListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * No title is kept for this fragment, so the hook does nothing.
     */
    @Override
    protected void setDefaultFragmentTitle(String defaultFragmentTitle) {

    }

    /**
     * Order matters: initSwipeRefresh must find swipeRefreshLayout and rv_fragment must be found
     * before changeUIStyle runs, since that method reads the refresh layout's params and sets the
     * RecyclerView's layout manager.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_article_newlist_fragment, container, false);

        initSwipeRefresh(rootView);

        rv_fragment = (RecyclerView) rootView.findViewById(R.id.rv_fragment);

        // Inflated against the RecyclerView's parent only to get layout params; it is not attached
        // until the adapter uses it as an empty view.
        notDataView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, (ViewGroup) rv_fragment.getParent(), false);
        TextView tv = (TextView) notDataView.findViewById(R.id.tv_empty_text);
        tv.setText("暂无相关内容");

        // The adapter receives allDataList itself, so handleMessage can edit the list and then
        // call notifyDataSetChanged.
        articleNewListAdapter = new ArticleNewListAdapter(context, allDataList,id,"近期热门");
        // Uses whatever UIStyle holds now, "split" by default or the style adopted by an earlier
        // response, since the field is static.
        changeUIStyle();

        articleNewListAdapter.setReportEnabled(true);
        articleNewListAdapter.setLoadMoreView(new LoadMoreFooterView());
        articleNewListAdapter.setOnLoadMoreListener(this, rv_fragment);
        // Load-more stays off until case 1 or case 10 has put rows in the list, which stops an
        // empty list from firing onLoadMoreRequested.
        articleNewListAdapter.disableLoadMoreIfNotFullPage();
        articleNewListAdapter.setEnableLoadMore(false);

        rv_fragment.setAdapter(articleNewListAdapter);
        articleNewListAdapter.setOnItemClickListener(this);

        // Every touch on the list goes to the click tracker, and its return value decides whether
        // the RecyclerView still receives the event.
        rv_fragment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
            }
        });

        return rootView;
    }

    /**
     * Runs each time the fragment becomes visible: it re-registers this fragment with the activity
     * for back-to-top taps and writes one visit record for the channel.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        if (getActivity() != null) {
            ((ArticleListActivity) getActivity()).setOnToTopListener(this);
        }

        UserLogUtil.getInstance().writeData("文章_" + "近期热门" + "_", id, false
                , "", "");
    }

    /**
     * Must run before initVariables and initData, which read sp, handler, mDetailCache and fanApi;
     * context also comes from here.
     */
    @Override
    protected void initTools() {

        context = getActivity();
        handler = new WeakHandlers.WeakCallbackHandler(this);
        mDetailCache = new DetailCache(context);
        fanApi = new GuideApi(context);
        // One private preferences file holds this screen's state for all channels, separated by
        // the id suffix on each key.
        sp = context.getSharedPreferences("sphotarticlerecnet", Context.MODE_PRIVATE);
        twoButtonDialog = new TwoButtonDialog(context);
        mFanLogUtil = new NetworkMetrics(context);
        mArticleParse = new ArticleParse();

    }

    /**
     * Reads id and title from the bundle it is given and depends on sp from initTools being ready.
     */
    @Override
    protected void initVariables(Bundle savedInstanceState) {
        id = savedInstanceState.getString(ID);
        title = savedInstanceState.getString(TITLE);

        // Counts visits per channel: with no stored value the count goes from 0 to 1, and each
        // later call adds one.
        int times = sp.getInt(TAG_SP_SAVED_ENTER_TIMES_COUNT + id, 0);
        sp.edit().putInt(TAG_SP_SAVED_ENTER_TIMES_COUNT + id, ++times).apply();
    }

    /**
     * Chooses the first load: network when there is no usable saved page, otherwise the saved page
     * from cache, unless the last refresh is a day old or that page's file is missing.
     */
    @Override
    protected void initData() {
        if (getActivity() != null) {
            ((ArticleListActivity) getActivity()).setOnToTopListener( ArticleRecentHotListFragment.this);
        }

        showToolTip(rootView, context);
        //读存储的页码
        page = sp.getInt(TAG_SP_SAVED_PAGE + id, 0);
        startNum = sp.getInt(SP_STARTNUM_S + id, 1);//获取上次的startnum
        // A stored startnum of 1, also the default when absent, discards the saved page so the
        // list starts from the network again.
        if (startNum == 1) {//如果上次请求的startnum = 1，将page恢复为0
            page = 0;
            sp.edit().putInt(TAG_SP_SAVED_PAGE + id, 0).apply();
        }
        Logger.debug(TAG, "上次保存的页码是 ---> " + page);

        // Looks for page 1's cache file; if it is gone, no saved page is trusted, so region ids
        // are cleared and the page is reset.
        cache = mDetailCache.getFreshFile(id + "1" + title + TAG1, TAG2, TAG3);

        if (cache == null || !cache.exists()) {
            Logger.debug(TAG, "没有缓存，重置页码");
            RegionCacheManager.getInstance().clearIds(id);
            sp.edit().putInt(TAG_SP_SAVED_PAGE + id, 0).apply();
            page = 0;
        }

        Logger.debug(TAG, "initData page = " + page);
        //判断缓存文件是否存在，如果不存在，直接从网络获取，如果存在，直接从缓存获取
        if (page <= 0) {
            page = 1;
            cachePage = page - 1;

            getDataFromNet();

            //自动下拉刷新
            ClickShowPercentUtil.getInstance().logTrackEvent("Article_refresh" , "Article_refresh" , "自动刷新");

        } else {
            // Example: saved page 3 gives cachePage 2 and page 4; the cache for page 3 is shown
            // first, load-more then reads cached pages 2 and 1, and only then requests page 4.
            cachePage = page - 1;
            page = page + 1;

            // Offline, the saved page's file is the only source; without it case 0 shows the
            // failure toast and, for an empty list, the reload view.
            if (!checkNetwork(context)) {
                cache = mDetailCache.getFreshFile(id + (page - 1) + title + TAG1, TAG2, TAG3);
                if (cache != null && cache.exists()) {
                    // isNeedTopList makes buildData rebuild pinned rows for this cache load even
                    // though isRefresh stays false.
                    isNeedTopList = true;
                    cachePageFlag = page - 1;
                    getDataFromCache();
                    Logger.debug(TAG, "initData 读取缓存");
                } else {
                    handler.sendEmptyMessage(0);
                    Logger.debug(TAG, "initData 无网络，无缓存，显示加载失败");
                }
            } else {

                // Example: a last refresh 25 hours ago passes the dayMillis test and fetches page
                // saved+1 from the network; a stored 0 means no refresh was recorded, which falls
                // to the cache path.
                long norefreshTime = sp.getLong(TAG_SP_REFRESH_TIME + id, 0);
                if (norefreshTime > 0 && System.currentTimeMillis() - norefreshTime >= DateUtils.dayMillis) {
                    Logger.debug(TAG, "initData 读取网络");
                    getDataFromNet();

                    ClickShowPercentUtil.getInstance().logTrackEvent("Article_refresh" , "Article_refresh" , "自动刷新");

                } else {
                    cache = mDetailCache.getFreshFile(id + (page - 1) + title + TAG1, TAG2, TAG3);
                    if (cache != null && cache.exists()) {
                        isNeedTopList = true;
                        cachePageFlag = page - 1;
                        getDataFromCache();
                        Logger.debug(TAG, "initData 读取缓存");
                    } else {
                        Logger.debug(TAG, "initData 读取网络");
                        getDataFromNet();

                        //自动下拉刷新
                        ClickShowPercentUtil.getInstance().logTrackEvent("Article_refresh" , "Article_refresh" , "自动刷新");

                    }
                }
            }

        }

    }

    /**
     * The scroll-helper callbacks below are all empty; the helper is registered in changeUIStyle
     * but this fragment acts on none of its events.
     */
    @Override
    public void scrollingToBottom() {
    }

    @Override
    public void scrollingToTop() {
    }

    @Override
    public void isTop() {
    }

    @Override
    public void isBottom() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void getFirstPosition(int firstVisiblePosition) {
    }

    @Override
    public void getLastPosition(int lastVisiblePosition) {
    }

    @Override
    public void getVisibleItemCount(int VisibleItemCount) {
    }

    /**
     * Runs the view side of every background result, keyed by message code; it always returns
     * true, so the message counts as handled even when it is dropped.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Results that arrive before context is set or while the fragment is hidden are dropped,
        // so their rows are never added to the list.
        if (context == null) return true;
        if (!isVisible()) return true;

        switch (msg.what) {
            // The first page came back empty: the spinner stops, load-more is turned off and the
            // "no content" view is shown.
            case -1:
                dismissToolTip();
                swipeRefreshLayout.setRefreshing(false);

                articleNewListAdapter.setEnableLoadMore(false);
                articleNewListAdapter.setEmptyView(notDataView);

                break;
            // Generic failure from the network or parse paths; the reload view is offered only
            // when nothing is on screen, otherwise the current rows stay.
            case 0:
                dismissToolTip();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
                if (allDataList.size() == 0) {
                    showReload(context, rootView, new onClickReload() {
                        @Override
                        public void reload() {
                            rv_fragment.stopScroll();
                            scrollRVToTop(rv_fragment, articleNewListAdapter);

                            // Each reload tap adds one; the second tap sets page back to 1 and
                            // zeroes the count, so two failed retries in a row restart from the
                            // first page.
                            retryCount++;
                            if (retryCount >= 2) {
                                page = 1;
                                retryCount = 0;
                            }

                            getDataFromNet();

                            //自动下拉刷新
                            ClickShowPercentUtil.getInstance().logTrackEvent("Article_refresh" , "Article_refresh" , "自动刷新");

                            dismissReload();

                            showToolTip(rootView, context);
                        }
                    });
                }

                break;
            // A cached page has been parsed: old refresh rows are stripped, buildData rebuilds the
            // new rows and they are put in front of the existing list.
            case 1:
                changeUIStyle();
                dismissToolTip();
                swipeRefreshLayout.setRefreshing(false);

                // Refresh rows are type 4 in card style and type 2 in every other style, so only
                // the type that the current style uses is removed.
                for (int i = 0; i < allDataList.size(); i++) {
                    if (UIStyle.equalsIgnoreCase("split")) {
                        if (allDataList.get(i).getItemType() == 2) {
                            allDataList.remove(i);
                            Logger.debug(TAG, "缓存 allDataList.remove(i) ---> " + i);
                        }
                    } else if (UIStyle.equalsIgnoreCase("card")) {//卡片
                        if (allDataList.get(i).getItemType() == 4) {
                            allDataList.remove(i);
                            Logger.debug(TAG, "缓存 allDataList.remove(i) ---> " + i);
                        }
                    } else if (UIStyle.equalsIgnoreCase("split_old")) {
                        if (allDataList.get(i).getItemType() == 2) {
                            allDataList.remove(i);
                            Logger.debug(TAG, "缓存 allDataList.remove(i) ---> " + i);
                        }
                    } else {
                        if (allDataList.get(i).getItemType() == 2) {
                            allDataList.remove(i);
                            Logger.debug(TAG, "缓存 allDataList.remove(i) ---> " + i);
                        }
                    }
                }
                // buildData must run before the prepend; when the response had no rows it leaves
                // tempAllDataList unchanged and its old contents are prepended.
                buildData();
                allDataList.addAll(0, tempAllDataList);

                if (allDataList.size() == 0) {
                    articleNewListAdapter.setEnableLoadMore(false);
                    articleNewListAdapter.setEmptyView(notDataView);
                } else {
                    // With more than 20 rows, load-more is asked to start five rows before the
                    // end.
                    if (allDataList.size() > 20) {
                        articleNewListAdapter.setPreLoadNumber(5);
                    }

                    articleNewListAdapter.setEnableLoadMore(true);
                }

                articleNewListAdapter.notifyDataSetChanged();

                if (isNeedTopList) {
                    isNeedTopList = false;
                }

                break;
            // The list has run out within half an hour of the first page: load-more is closed
            // unless this came from a refresh, and with more than five rows the user is offered
            // the other tab.
            case 2:
                dismissToolTip();
                swipeRefreshLayout.setRefreshing(false);

                if (!isRefresh) {
                    loadMoreEnd();
                }

                if (allDataList.size() > 5) {
                    showAllReadDialog();

                    String key = RegionUtil.getInstance().getCityName() + "_" + "弹窗";
                    ClickShowPercentUtil.getInstance().reportArticleListEnd(key);
                }

                break;
            // Sent when a network page came back empty and nothing is shown yet: the cached page
            // at cachePage is displayed instead and cachePage moves one page older.
            case 3:
                cache = mDetailCache.getFreshFile(id + cachePage + title + TAG1, TAG2, TAG3);
                cachePageFlag = cachePage;
                getDataFromCache();
                cachePage--;

                dismissToolTip();
                swipeRefreshLayout.setRefreshing(false);

                break;
            // The list ran out more than half an hour after the first page was loaded, so loading
            // starts again from page 1.
            case 4:

                page = 1;
                getDataFromNet();
                //自动下拉刷新
                ClickShowPercentUtil.getInstance().logTrackEvent("Article_refresh" , "Article_refresh" , "自动刷新");
                break;
            // A network page has been parsed: same row rebuild as case 1, plus a refresh row and a
            // "new content" toast when the load was a refresh.
            case 10:
                changeUIStyle();
                dismissToolTip();
                swipeRefreshLayout.setRefreshing(false);

                for (int i = 0; i < allDataList.size(); i++) {
                    if (UIStyle.equalsIgnoreCase("split")) {
                        if (allDataList.get(i).getItemType() == 2) {
                            allDataList.remove(i);
                            Logger.debug(TAG, "网络 allDataList.remove(i) ---> " + i);
                        }
                    } else if (UIStyle.equalsIgnoreCase("card")) {//卡片
                        if (allDataList.get(i).getItemType() == 4) {
                            allDataList.remove(i);
                            Logger.debug(TAG, "网络 allDataList.remove(i) ---> " + i);
                        }
                    } else if (UIStyle.equalsIgnoreCase("split_old")) {
                        if (allDataList.get(i).getItemType() == 2) {
                            allDataList.remove(i);
                            Logger.debug(TAG, "网络 allDataList.remove(i) ---> " + i);
                        }
                    } else {
                        if (allDataList.get(i).getItemType() == 2) {
                            allDataList.remove(i);
                            Logger.debug(TAG, "网络 allDataList.remove(i) ---> " + i);
                        }
                    }
                }

                // The fresh rows always go in front; the branch on list size only decides whether
                // a refresh row may follow them.
                buildData();
                if (allDataList.size() == 0) {
                    allDataList.addAll(0, tempAllDataList);
                } else {
                    allDataList.addAll(0, tempAllDataList);//先不插入下拉刷新
                    // The refresh row goes right after the fresh rows; example: 3 pinned rows and
                    // 10 new rows make it index 13, ahead of the older rows.
                    if (isRefresh) {
                        Logger.debug(TAG, "isRefresh && allDataList.size() > 0");
                        //刷新则在固顶帖和文章中间插入下拉刷新
                        if (UIStyle.equalsIgnoreCase("split")) {
                            allDataList.add(tempAllDataList.size(), new ArticleItem(2, infoAll));
                        } else if (UIStyle.equalsIgnoreCase("card")) {//卡片
                            allDataList.add(tempAllDataList.size(), new ArticleItem(4, infoAll));
                        } else if (UIStyle.equalsIgnoreCase("split_old")) {
                            allDataList.add(tempAllDataList.size(), new ArticleItem(2, infoAll));
                        } else {
                            allDataList.add(tempAllDataList.size(), new ArticleItem(2, infoAll));
                        }
                        Logger.debug(TAG, "网络 allDataList.add ---> " + tempAllDataList.size());
                    }
                }

                if (allDataList.size() == 0) {
                    articleNewListAdapter.setEnableLoadMore(false);
                    articleNewListAdapter.setEmptyView(notDataView);
                } else {
                    if (allDataList.size() > 20) {
                        articleNewListAdapter.setPreLoadNumber(5);
                    }

                    articleNewListAdapter.setEnableLoadMore(true);
                }

                articleNewListAdapter.notifyDataSetChanged();

                //下拉刷新 提示新内容
                int showNum = tempAllDataList.size();
                if (UIStyle.equalsIgnoreCase("card")) {
                    showNum -= 1;
                }
                if (showNum > 0) {
                    ToastUtil.getInstance().showToastTop("发现" + showNum + "条新内容");
                }

                break;
            // Load-more failed while rows are on screen, so the footer switches to its failed
            // state.
            case 114://上啦加载失败
                articleNewListAdapter.loadMoreFail();
                break;
            // No more pages, or a failure with an empty list; load-more is closed with the end
            // state.
            case 115://上啦加载没有数据
                articleNewListAdapter.loadMoreEnd(true);
                break;
            // A load-more page arrived: its rows are mapped to the same item types buildData uses
            // and appended at the end, with no pinned rows or refresh row added.
            case 116://上啦加载成功
                rv_fragment.stopScroll();

                // Row count before the append, used to pick the position handed to
                // notifyItemChanged.
                int startSize = allDataList.size();//改变前的长度
                List<Info> tempListTest = infoAll.getListLucky();
                if (tempListTest != null && tempListTest.size() > 0) {

                    for (int i = 0; i < tempListTest.size(); i++) {
                        if (UIStyle.equalsIgnoreCase("split")) {
                            if ("newad".equalsIgnoreCase(tempListTest.get(i).getType())) {

                                allDataList.add(new ArticleItem(6, tempListTest.get(i)));

                            } else {
                                allDataList.add(new ArticleItem(1, tempListTest.get(i)));
                            }
                        } else if (UIStyle.equalsIgnoreCase("card")) {
                            if ("newad".equalsIgnoreCase(tempListTest.get(i).getType())) {

                                allDataList.add(new ArticleItem(8, tempListTest.get(i)));

                            } else {
                                allDataList.add(new ArticleItem(3, tempListTest.get(i)));
                            }//卡片
                        } else if (UIStyle.equalsIgnoreCase("split_old")) {
                            if ("newad".equalsIgnoreCase(tempListTest.get(i).getType())) {

                                allDataList.add(new ArticleItem(7, tempListTest.get(i)));

                            } else {
                                allDataList.add(new ArticleItem(5, tempListTest.get(i)));
                            }
                        } else {
                            if ("newad".equalsIgnoreCase(tempListTest.get(i).getType())) {

                                allDataList.add(new ArticleItem(6, tempListTest.get(i)));

                            } else {
                                allDataList.add(new ArticleItem(1, tempListTest.get(i)));
                            }
                        }
                    }
                    articleNewListAdapter.loadMoreComplete();
                    articleNewListAdapter.notifyItemChanged(startSize + 1);
                }

                break;
        }

        return true;
    }

    /**
     * Only the reload action in case 0 reads and resets this counter.
     */
    private int retryCount = 0;

    /**
     * Turns infoAll's article list into typed rows in tempAllDataList: 1/6 for split, 3/8 for
     * card, 5/7 for split_old, the second number of each pair being used for "newad" entries; on a
     * refresh or first load it also swaps pinned rows.
     */
    private void buildData() {
        List<Info> listLucky = infoAll.getListLucky();
        // With no article rows, nothing here runs: tempAllDataList and pinned rows are left as
        // they were.
        if (listLucky != null && listLucky.size() > 0) {
            tempAllDataList.clear();
            for (int i = 0; i < listLucky.size(); i++) {
                if (UIStyle.equalsIgnoreCase("split")) {
                    if ("newad".equalsIgnoreCase(listLucky.get(i).getType())) {

                        tempAllDataList.add(new ArticleItem(6, listLucky.get(i)));

                    } else {
                        tempAllDataList.add(new ArticleItem(1, listLucky.get(i)));
                    }
                } else if (UIStyle.equalsIgnoreCase("card")) {
                    if ("newad".equalsIgnoreCase(listLucky.get(i).getType())) {

                        tempAllDataList.add(new ArticleItem(8, listLucky.get(i)));

                    } else {
                        tempAllDataList.add(new ArticleItem(3, listLucky.get(i)));
                    }//卡片
                } else if (UIStyle.equalsIgnoreCase("split_old")) {
                    if ("newad".equalsIgnoreCase(listLucky.get(i).getType())) {

                        tempAllDataList.add(new ArticleItem(7, listLucky.get(i)));

                    } else {
                        tempAllDataList.add(new ArticleItem(5, listLucky.get(i)));
                    }
                } else {
                    if ("newad".equalsIgnoreCase(listLucky.get(i).getType())) {

                        tempAllDataList.add(new ArticleItem(6, listLucky.get(i)));

                    } else {
                        tempAllDataList.add(new ArticleItem(1, listLucky.get(i)));
                    }
                }
            }

            // Pinned rows come from getListInfo and are rebuilt only on a refresh or first load,
            // not on load-more.
            if (isRefresh || isNeedTopList) {//添加置顶列表内容
                //置顶帖需要实时更新。先移除旧的再把新的添加进去
                if (UIStyle.equalsIgnoreCase("card")) {
                    if (allDataList.size() > 0) {
                        allDataList.remove(0);
                    }
                }
                // Removes old rows whose signature is "bigtop" so the server's current pinned list
                // can replace them.
                for (int i = 0; i < allDataList.size(); i++) {
                    if ("bigtop".equalsIgnoreCase(allDataList.get(i).getInfo().getSignature_())) {
                        allDataList.remove(i);
                    }
                }
                List<Info> bigTopList = infoAll.getListInfo();
                if (bigTopList != null && bigTopList.size() > 0) {
                    List<ArticleItem> bigTopDataList = new ArrayList<>();
                    for (int i = 0; i < bigTopList.size(); i++) {
                        if (UIStyle.equalsIgnoreCase("split")) {
                            if ("newad".equalsIgnoreCase(bigTopList.get(i).getType())) {

                                bigTopDataList.add(new ArticleItem(6, bigTopList.get(i)));

                            } else {
                                bigTopDataList.add(new ArticleItem(1, bigTopList.get(i)));
                            }
                        } else if (UIStyle.equalsIgnoreCase("card")) {
                            if ("newad".equalsIgnoreCase(bigTopList.get(i).getType())) {

                                bigTopDataList.add(new ArticleItem(8, bigTopList.get(i)));

                            } else {
                                bigTopDataList.add(new ArticleItem(3, bigTopList.get(i)));
                            }//卡片
                        } else if (UIStyle.equalsIgnoreCase("split_old")) {
                            if ("newad".equalsIgnoreCase(bigTopList.get(i).getType())) {

                                bigTopDataList.add(new ArticleItem(7, bigTopList.get(i)));

                            } else {
                                bigTopDataList.add(new ArticleItem(5, bigTopList.get(i)));
                            }
                        } else {
                            if ("newad".equalsIgnoreCase(bigTopList.get(i).getType())) {

                                bigTopDataList.add(new ArticleItem(6, bigTopList.get(i)));

                            } else {
                                bigTopDataList.add(new ArticleItem(1, bigTopList.get(i)));
                            }
                        }
                    }
                    // Tells the adapter how many pinned rows lead the list; it is updated only
                    // when the response has pinned entries.
                    bigTopCount=bigTopDataList.size();
                    articleNewListAdapter.setDisplayMode(bigTopCount);
                    tempAllDataList.addAll(0, bigTopDataList);
                }

                // The card header of type 0 is added last, so it ends up at index 0 ahead of the
                // pinned rows.
                if (UIStyle.equalsIgnoreCase("card")) {
                    tempAllDataList.add(0, new ArticleItem(0, infoAll));
                }
            }
        }

    }

    /**
     * Dispatches on the row's view type: article rows open the article and report clicks, refresh
     * rows reload from the network, and ad rows open the ad URL.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String adUrl = "";

        switch (adapter.getItemViewType(position)) {
            case 1://普通图文列表
            case 3://卡片列表
            case 5:
                ArticleListActivity.needStatsReport = true;
                // Opens the article by the row's tid; the flag is set on the activity before the
                // article starts.
                IntentUtil.startArticleById(context, allDataList.get(position).getInfo().getTid());
                //来源信息
                ClickShowPercentUtil.getInstance().reportArticleListClick(id);
                ClickShowPercentUtil.getInstance().reportArticleListClick2(id);//文章列表来源新打点
                ClickShowPercentUtil.getInstance().reportArticleListClick3();//文章列表来源新打点2
                ClickShowPercentUtil.getInstance().reportNewUserArticleAllClick("近期热门");

                // The reported row number is 1-based: position 0 is reported as 1.
                ClickShowPercentUtil.getInstance().reportArticleRowClick(id, "all", "score", position + 1);

                ClickShowPercentUtil.getInstance().reportNewUserArticleId(allDataList.get(position).getInfo());

                // Pinned "bigtop" rows are left out of the new-user source report.
                if(!"bigtop".equalsIgnoreCase(allDataList.get(position).getInfo().getSignature_())){
                    //新用户统计文章来源
                    String now = RegionUtil.getInstance().getSavedRegionId();
                    ClickShowPercentUtil.getInstance().reportNewUserArticleClickRow(now,allDataList.get(position).getInfo());
                }

                // While the response's plan flag differs from the saved one, the new-user list
                // reports are skipped.
                if (!isFlagChanged) {
                    Logger.debug(TAG, "isFlagChanged == false");
                    ClickShowPercentUtil.getInstance().reportNewUserArticleListClickCount(id);
                    ClickShowPercentUtil.getInstance().reportNewUserArticleListClick(id);
                    ClickShowPercentUtil.getInstance().reportNewUserArticleListClickRow(id, position);
                } else {
                    Logger.debug(TAG, "isFlagChanged == true");
                }

                break;
            // Refresh rows act like a pull-to-refresh: the list scrolls to the top, the spinner
            // shows and the current page is fetched again.
            case 2://带数据的下拉刷新
            case 4:
                //刷新
                scrollRVToTop(rv_fragment, articleNewListAdapter);
                swipeRefreshLayout.setRefreshing(true);
                getDataFromNet();

                ClickShowPercentUtil.getInstance().logTrackEvent("Article_refresh" , "Article_refresh" , "点击刷新按钮");

                break;
            // Ad rows of all three styles open their URL and report the ad's placement and
            // material ids.
            case 6://广告
            case 7:
            case 8:
                adUrl = allDataList.get(position).getInfo().getUrl();
                IntentUtil.openUrl(context, adUrl);
                ClickShowPercentUtil.getInstance().reportArticleAdClick(allDataList.get(position).getInfo().getAdModel().getTouFangId(), allDataList.get(position)
                        .getInfo().getAdModel().getSuCaiId());

                if (!isFlagChanged){
                    ClickShowPercentUtil.getInstance().reportNewUserArticleListClick(id);
                }

                break;

        }

    }

    /**
     * Called by the adapter near the list's end; older cached pages are used up first, then the
     * next network page is requested on the network executor.
     */
    @Override
    public void onLoadMoreRequested() {
        Logger.debug(TAG, "onLoadMoreRequested");

        // Both flags are cleared so a later buildData call will not rebuild pinned rows or add a
        // refresh row for this load.
        isRefresh = false;
        isNeedTopList = false;

        ThreadPool.getNetExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "cachePage ---> " + cachePage);
                // Example: cachePage 2 shows cached page 2, then 1, after which cachePage is 0 and
                // requests go to the network; a missing or unparsable file also falls through to
                // the network.
                if (cachePage >= 1) {
                    cache = mDetailCache.getFreshFile(id + cachePage + title + TAG1, TAG2, TAG3);
                    if (cache != null && cache.exists()) {
                        String json = mDetailCache.readFirstLine(cache);
                        if (!isNull(json)) {
                            infoAll = mArticleParse.parseHotList(json, id, cachePage, true);//是缓存
                            if (infoAll != null) {
                                if (infoAll.getStatus().equals("1")) {//服务器有数据
                                    Logger.debug(TAG, "加载前一页，读取缓存成功---> " + cachePage);
                                    loadMoreSuccess();
                                    cachePage--;

                                    return;
                                }
                            }
                        }
                    }
                }

                // Requests the next page with the current startNum and page; an empty response
                // string counts as a failure.
                String str = fanApi.getArticleList(startNum + "", id, page + "");

                ClickShowPercentUtil.getInstance().logTrackEvent("Article_refresh" , "Article_refresh" , "上拉加载");

                if (isNull(str)) {
                    Logger.debug(TAG, "加载下一页，读取网络失败---> " + page);
                    loadMoreFail();
                } else {
                    infoAll = mArticleParse.parseHotList(str, id, page, false);
                    if (infoAll != null) {
                        if (infoAll.getStatus().equals("1")) {
                            String pagenow = infoAll.getPagenow();
                            String acount = infoAll.getAcount();

                            nowPage = stringToInt(pagenow);
                            countPage = stringToInt(acount);
                            Logger.debug(TAG, "上拉加载 nowPage / countPage == " + nowPage + " / " + countPage);

                            List<Info> tempListTest = infoAll.getListLucky();
                            // A valid response with no rows is requested once more after 1.5
                            // seconds before it is treated as the end of the list.
                            if (tempListTest == null || tempListTest.size() == 0) {
                                try {
                                    Thread.sleep(1500);

                                    str = fanApi.getArticleList(startNum + "", id, page + "");
                                    infoAll = mArticleParse.parseHotList(str, id, page, false);

                                    Logger.debug(TAG, "延时 上拉加载 nowPage / countPage == " + nowPage + " / " + countPage);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // A second request that fails or brings no page fails the load-more.
                                if (infoAll == null || !infoAll.getStatus().equals("1")) {
                                    loadMoreFail();
                                    return;
                                }
                            }

                            List<Info> tempListTest2 = infoAll.getListLucky();
                            if (tempListTest2 != null && tempListTest2.size() != 0) {

                                Logger.debug(TAG, "加载下一页，读取网络成功---> " + page);

                                // An empty saved flag stores this one; a match keeps isFlagChanged
                                // false; a mismatch sets it true but saves the new flag only when
                                // this is page 1.
                                String flag = infoAll.getFlag();
                                String flag_save = sp.getString(TAG_SP_SAVED_FLAG + id, "");

                                if (isNull(flag_save)) {
                                    isFlagChanged = false;
                                    Logger.debug(TAG, "下拉刷新 方案没变" + "--->" + page);
                                    sp.edit().putString(TAG_SP_SAVED_FLAG + id, flag).apply();
                                } else {
                                    if (flag.equalsIgnoreCase(flag_save)) {
                                        isFlagChanged = false;
                                        Logger.debug(TAG, "下拉刷新 方案没变" + "--->" + page);
                                    } else {
                                        isFlagChanged = true;
                                        Logger.debug(TAG, "下拉刷新 方案变了" + "--->" + page);

                                        if (page == 1) {//从第一页开始了，更新方案
                                            Logger.debug(TAG, "从第一页开始了，更新方案");
                                            sp.edit().putString(TAG_SP_SAVED_FLAG + id, flag).apply();
                                        }
                                    }
                                }

                                List<Info> tempList = infoAll.getListLucky();
                                if (tempList != null && tempList.size() > 0) {

                                    // Only pages with rows are saved as the last page and written
                                    // to the cache, so an empty page never becomes a restore
                                    // point.
                                    sp.edit().putInt(TAG_SP_SAVED_PAGE + id, page).apply();

                                    if (sp.getInt(SP_PAGE_MAX + id, 1) < page) {
                                        sp.edit().putInt(SP_PAGE_MAX + id, page).apply();
                                    }

                                    //缓存数据
                                    mDetailCache.writeWithTimestamp(str, Integer.MAX_VALUE, id + page + title + TAG1, TAG2, TAG3);
                                }

                                // The per-channel page counter and its report advance only while
                                // the plan flag is unchanged.
                                if (!isFlagChanged) {
                                    Logger.debug(TAG, "isFlagChanged == false");
                                    int pagesCount = sp.getInt(TAG_SP_SAVED_PAGES_COUNT + id, 0);
                                    sp.edit().putInt(TAG_SP_SAVED_PAGES_COUNT + id, ++pagesCount).apply();

                                    ClickShowPercentUtil.getInstance().reportNewUserArticlePage(id, pagesCount);
                                } else {
                                    Logger.debug(TAG, "isFlagChanged == true");
                                }

                                // page rises by one first, but resetParmas sets it back to 1 when
                                // the stored startnum is 1, so the next request asks for page 1
                                // with the new startnum.
                                page++;
                                resetParmas();

                                loadMoreSuccess();
                            } else {
                                // No rows even after the retry: page 1 means the channel is empty,
                                // any other page means the end of the list.
                                String pagenow1 = infoAll.getPagenow();
                                String acount1 = infoAll.getAcount();

                                nowPage = stringToInt(pagenow1);
                                countPage = stringToInt(acount1);

                                if (page == 1) {
                                    Logger.debug(TAG, "提示内容为空");
                                    handler.sendEmptyMessage(-1);
                                } else {
                                    //判断请求时间距离现在时间->如果大于半小时，则从第一页开始加载;
                                    long now = System.currentTimeMillis();
                                    long firstPageInTime = sp.getLong(TAG_SP_SAVED_FIRST_PAGE_VIEW_TIME + id, 0);

                                    // 1800000 ms is 30 minutes; if no first-page time was saved it
                                    // reads as 0, so the difference is large and loading restarts
                                    // from page 1.
                                    if (now - firstPageInTime > 1800000L) {
                                        Logger.debug(TAG, "大于半小时，重新从第一页加载");

                                        //打点
                                        String key = RegionUtil.getInstance().getCityName() + "_" + "循环加载";
                                        ClickShowPercentUtil.getInstance().reportArticleListEnd(key);

                                        // Restarts inline from page 1 with the same retry and flag
                                        // handling as above, but does not update SP_PAGE_MAX or
                                        // call resetParmas.
                                        page = 1;

                                        String response = fanApi.getArticleList(startNum + "", id, page + "");
                                        if (isNull(response)) {
                                            Logger.debug(TAG, "加载下一页，读取网络失败---> " + page);
                                            loadMoreFail();
                                        } else {
                                            infoAll = mArticleParse.parseHotList(response, id, page, false);
                                            if (infoAll != null) {
                                                if (infoAll.getStatus().equals("1")) {
                                                    String pagenow2 = infoAll.getPagenow();
                                                    String acount2 = infoAll.getAcount();

                                                    nowPage = stringToInt(pagenow2);
                                                    countPage = stringToInt(acount2);
                                                    Logger.debug(TAG, "上拉加载 nowPage / countPage == " + nowPage + " / " + countPage);

                                                    List<Info> tempListTest4 = infoAll.getListLucky();
                                                    if (tempListTest4 == null || tempListTest4.size() == 0) {
                                                        try {
                                                            Thread.sleep(1500);

                                                            response = fanApi.getArticleList(startNum + "", id, page + "");
                                                            infoAll = mArticleParse.parseHotList(response, id, page, false);

                                                            Logger.debug(TAG, "延时 上拉加载 nowPage / countPage == " + nowPage + " / " + countPage);

                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                        if (infoAll == null || !infoAll.getStatus().equals("1")) {
                                                            loadMoreFail();
                                                            return;
                                                        }
                                                    }

                                                    List<Info> tempListTest3 = infoAll.getListLucky();
                                                    if (tempListTest3 != null && tempListTest3.size() != 0) {
                                                        Logger.debug(TAG, "加载下一页，读取网络成功---> " + page);

                                                        String flag = infoAll.getFlag();
                                                        String flag_save = sp.getString(TAG_SP_SAVED_FLAG + id, "");

                                                        if (isNull(flag_save)) {
                                                            isFlagChanged = false;
                                                            Logger.debug(TAG, "下拉刷新 方案没变" + "--->" + page);
                                                            sp.edit().putString(TAG_SP_SAVED_FLAG + id, flag).apply();
                                                        } else {
                                                            if (flag.equalsIgnoreCase(flag_save)) {
                                                                isFlagChanged = false;
                                                                Logger.debug(TAG, "下拉刷新 方案没变" + "--->" + page);
                                                            } else {
                                                                isFlagChanged = true;
                                                                Logger.debug(TAG, "下拉刷新 方案变了" + "--->" + page);

                                                                if (page == 1) {//从第一页开始了，更新方案
                                                                    Logger.debug(TAG, "从第一页开始了，更新方案");
                                                                    sp.edit().putString(TAG_SP_SAVED_FLAG + id, flag).apply();
                                                                }
                                                            }
                                                        }

                                                        List<Info> tempList2 = infoAll.getListLucky();
                                                        if (tempList2 != null && tempList2.size() > 0) {

                                                            sp.edit().putInt(TAG_SP_SAVED_PAGE + id, page).apply();

                                                            mDetailCache.writeWithTimestamp(response, Integer.MAX_VALUE, id + page + title + TAG1, TAG2, TAG3);
                                                        }

                                                        if (!isFlagChanged) {
                                                            Logger.debug(TAG, "isFlagChanged == false");
                                                            int pagesCount = sp.getInt(TAG_SP_SAVED_PAGES_COUNT + id, 0);
                                                            sp.edit().putInt(TAG_SP_SAVED_PAGES_COUNT + id, ++pagesCount).apply();

                                                            ClickShowPercentUtil.getInstance().reportNewUserArticlePage(id, pagesCount);
                                                        } else {
                                                            Logger.debug(TAG, "isFlagChanged == true");
                                                        }

                                                        page++;
                                                        loadMoreSuccess();
                                                    } else {
                                                        Logger.debug(TAG, "加载下一页，读取网络失败---> " + page);
                                                        loadMoreFail();
                                                    }
                                                } else {
                                                    Logger.debug(TAG, "加载下一页，读取网络失败---> " + page);
                                                    loadMoreFail();
                                                }
                                            } else {
                                                Logger.debug(TAG, "加载下一页，读取网络失败---> " + page);
                                                loadMoreFail();
                                            }
                                        }

                                    } else {
                                        Logger.debug(TAG, "小于半小时，提示用户是否切换到综合列表");
                                        // Within half an hour of the first page, case 2 closes
                                        // load-more and may show the switch dialog; the page
                                        // counter still advances and is reported.
                                        handler.sendEmptyMessage(2);

                                        int pagesCount = sp.getInt(TAG_SP_SAVED_PAGES_COUNT + id, 0);
                                        sp.edit().putInt(TAG_SP_SAVED_PAGES_COUNT + id, ++pagesCount).apply();

                                        ClickShowPercentUtil.getInstance().reportNewUserArticlePage(id, pagesCount);
                                    }
                                }
                            }

                        } else {
                            Logger.debug(TAG, "加载下一页，读取网络失败---> " + page);
                            loadMoreFail();
                        }
                    } else {
                        Logger.debug(TAG, "加载下一页，读取网络失败---> " + page);
                        loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * Applies UIStyle to the screen: card gets a grey background, 5 dp margins and a two-column
     * staggered grid; every other style gets white, no margins and a single column.
     */
    private void changeUIStyle() {
        RecyclerView.LayoutManager lm;
        RelativeLayout.LayoutParams params;
        if (UIStyle.equalsIgnoreCase("split")) {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            params = (RelativeLayout.LayoutParams) this.swipeRefreshLayout
                    .getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            this.swipeRefreshLayout.setLayoutParams(params);
            lm = new LinearLayoutManager(context);

        } else if (UIStyle.equalsIgnoreCase("card")) {//卡片
            rootView.setBackgroundColor(context.getResources().getColor(R.color.gray_f7f7f7));
            params = (RelativeLayout.LayoutParams) this.swipeRefreshLayout
                    .getLayoutParams();
            params.leftMargin = HomeUtil.dpToPx(5.0F);
            params.rightMargin = HomeUtil.dpToPx(5.0F);
            params.topMargin = HomeUtil.dpToPx(5.0F);
            params.bottomMargin = HomeUtil.dpToPx(5.0F);
            this.swipeRefreshLayout.setLayoutParams(params);
            lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        } else if (UIStyle.equalsIgnoreCase("split_old")) {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            params = (RelativeLayout.LayoutParams) this.swipeRefreshLayout
                    .getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            this.swipeRefreshLayout.setLayoutParams(params);
            lm = new LinearLayoutManager(context);

        } else {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            params = (RelativeLayout.LayoutParams) this.swipeRefreshLayout
                    .getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            this.swipeRefreshLayout.setLayoutParams(params);
            lm = new LinearLayoutManager(context);

        }
        // The layout manager is replaced on each call, so switching style lays out all current
        // rows again.
        rv_fragment.setLayoutManager(lm);
        // A new scroll helper is built for the new layout manager and added as a scroll listener.
        rvScrollHelper = new RVScrollHelper(lm);
        rv_fragment.addOnScrollListener(rvScrollHelper);
        rvScrollHelper.setListener(this);
        rvScrollHelper.setEnabled(true);
        // The adapter is also told the style so its rows use the matching separators.
        articleNewListAdapter.setSeparator(UIStyle);
    }

    /**
     * Parses the file in cache on the IO executor with cachePageFlag as its page; a usable result
     * goes to case 1, anything else falls back to a network load.
     */
    private void getDataFromCache() {
        Logger.debug(TAG, "缓存获取数据---cache name--->" + cache.getName());

        ThreadPool.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only the file's first line is parsed, so each cache file must hold one whole
                // response on one line.
                String json = mDetailCache.readFirstLine(cache);
                infoAll = mArticleParse.parseHotList(json, id, cachePageFlag, true);//是缓存
                if (infoAll != null) {
                    if (infoAll.getStatus().equals("1")) {
                        // Only the first successful response, from cache or network, may set the
                        // shared style; a null style from the server becomes "split".
                        if (canChangedUIStyle) {
                            UIStyle = infoAll.getStyletype_();
                            Logger.debug(TAG, "252 canChangedUIStyle UIStyle = " + UIStyle);
                            canChangedUIStyle = false;
                            if (UIStyle == null) {
                                UIStyle = "split";
                            }
                        }

                        handler.sendEmptyMessage(1);
                        return;
                    }
                }

                // An unreadable or rejected cache file is treated as a miss, so this load goes to
                // the network and is tracked as an automatic refresh.
                getDataFromNet();

                //自动下拉刷新
                ClickShowPercentUtil.getInstance().logTrackEvent("Article_refresh" , "Article_refresh" , "自动刷新");

            }
        });
    }

    /**
     * Refreshes from the network: both flags are set first so buildData rebuilds pinned rows, then
     * the page request runs on the network executor.
     */
    private void getDataFromNet() {
        isRefresh = true;
        isNeedTopList = true;
        Logger.debug(TAG, "网络获取数据");


        // Without a network, case 0 runs at once and no request is made.
        if (!checkNetwork(context)) {
            handler.sendEmptyMessage(0);
        } else {
            ThreadPool.getNetExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // A page below 1, for example the 0 left by initData's resets, is raised to 1
                    // before the request.
                    if (page < 1) {
                        page = 1;
                    }

                    long startTime = System.currentTimeMillis();

                    String str = fanApi.getArticleList(startNum + "", id, page + "");

                    Logger.debug(TAG, "网络加载 页码 ---> " + page);

                    infoAll = mArticleParse.parseHotList(str, id, page, false);
                    if (infoAll != null) {
                        if (infoAll.getStatus().equals("1")) {

                            //耗时打点
                            String logTitle2 = "文章列表type_：all，order_：score，板块ID："+id;
                            // Reports the time from startTime to now, so it includes the request
                            // and the parse.
                            mFanLogUtil.reportDuration(startTime, getString(R.string.articlelist_load_time_essence_hot), getString(R.string.articlelist_load_time_id),logTitle2);

                            String pagenow = infoAll.getPagenow();
                            String acount = infoAll.getAcount();

                            nowPage = stringToInt(pagenow);
                            countPage = stringToInt(acount);
                            Logger.debug(TAG, "下拉刷新 nowPage / countPage == " + nowPage + " / " + countPage);

                            if (infoAll != null && infoAll.getStatus().equals("1")) {
                                List<Info> tempListTest;
                                tempListTest = infoAll.getListLucky();
                                // Same single retry after 1.5 seconds as load-more, but any
                                // exception from the retry is caught and the result of the first
                                // parse is kept.
                                if (tempListTest == null || tempListTest.size() == 0) {
                                    try {
                                        Thread.sleep(1500);

                                        str = fanApi.getArticleList(startNum + "", id, page + "");
                                        Logger.debug(TAG, "延时 网络加载 页码 ---> " + page);
                                        infoAll = mArticleParse.parseHotList(str, id, page, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (infoAll != null && infoAll.getStatus().equals("1")) {
                                    String pagenow2 = infoAll.getPagenow();
                                    String acount2 = infoAll.getAcount();

                                    nowPage = stringToInt(pagenow2);
                                    countPage = stringToInt(acount2);

                                    List<Info> tempListTest2 = infoAll.getListLucky();
                                    // Rows present: the refresh time, plan flag, saved page, page
                                    // maximum and cache file are updated before case 10 is sent.
                                    if (tempListTest2 != null && tempListTest2.size() != 0) {
                                        Logger.debug(TAG, "下拉刷新加载成功" + "--->" + page);

                                        String flag = infoAll.getFlag();
                                        String flag_save = sp.getString(TAG_SP_SAVED_FLAG + id, "");

                                        //保存刷新时间
                                        sp.edit().putLong(TAG_SP_REFRESH_TIME + id, System.currentTimeMillis()).apply();

                                        if (isNull(flag_save)) {
                                            isFlagChanged = false;
                                            Logger.debug(TAG, "下拉刷新 方案没变" + "--->" + page);
                                            sp.edit().putString(TAG_SP_SAVED_FLAG + id, flag).apply();
                                        } else {
                                            if (flag.equalsIgnoreCase(flag_save)) {//方案没变
                                                isFlagChanged = false;
                                                Logger.debug(TAG, "下拉刷新 方案没变" + "--->" + page);
                                            } else {
                                                isFlagChanged = true;
                                                Logger.debug(TAG, "下拉刷新 方案变了" + "--->" + page);

                                                if (page == 1) {//从第一页开始了，更新方案
                                                    Logger.debug(TAG, "从第一页开始了，更新方案");
                                                    sp.edit().putString(TAG_SP_SAVED_FLAG + id, flag).apply();
                                                }
                                            }
                                        }

                                        List<Info> tempList2 = infoAll.getListLucky();
                                        if (tempList2 != null && tempList2.size() > 0) {
                                            sp.edit().putInt(TAG_SP_SAVED_PAGE + id, page).apply();

                                            if (sp.getInt(SP_PAGE_MAX + id, 1) < page) {
                                                sp.edit().putInt(SP_PAGE_MAX + id, page).apply();
                                            }

                                            mDetailCache.writeWithTimestamp(str, Integer.MAX_VALUE, id + page + title + TAG1, TAG2, TAG3);
                                        }

                                        //保存第一页加载时间
                                        if (page == 1) {
                                            // This time starts the half-hour window checked when
                                            // the list runs out.
                                            sp.edit().putLong(TAG_SP_SAVED_FIRST_PAGE_VIEW_TIME + id, System.currentTimeMillis()).apply();
                                        }

                                        //只在第一次获取到数据时更新页面样式
                                        if (canChangedUIStyle) {
                                            UIStyle = infoAll.getStyletype_();
                                            Logger.debug(TAG, "370 canChangedUIStyle UIStyle = " + UIStyle);
                                            canChangedUIStyle = false;
                                            if (UIStyle == null) {
                                                UIStyle = "split";
                                            }
                                        }

                                        if (!isFlagChanged) {
                                            Logger.debug(TAG, "isFlagChanged == false");
                                            int pagesCount = sp.getInt(TAG_SP_SAVED_PAGES_COUNT + id, 0);
                                            sp.edit().putInt(TAG_SP_SAVED_PAGES_COUNT + id, ++pagesCount).apply();

                                            ClickShowPercentUtil.getInstance().reportNewUserArticlePage(id, pagesCount);
                                        } else {
                                            Logger.debug(TAG, "isFlagChanged == true");
                                        }

                                        // Same increment and reset as load-more: with startnum 1
                                        // the next request is for page 1 again.
                                        page++;

                                        resetParmas();

                                        // Case 10 builds the rows and shows the refresh row and
                                        // toast.
                                        handler.sendEmptyMessage(10);
                                    } else {
                                        //数据为空
                                        if (page == 1) {
                                            Logger.debug(TAG, "提示内容为空");
                                            handler.sendEmptyMessage(-1);
                                        } else {
                                            //判断请求时间距离现在时间->如果大于半小时，则从第一页开始加载;
                                            long now = System.currentTimeMillis();
                                            long firstPageInTime = sp.getLong(TAG_SP_SAVED_FIRST_PAGE_VIEW_TIME + id, 0);

                                            if (now - firstPageInTime > 1800000L) {
                                                Logger.debug(TAG, "大于半小时，重新从第一页加载");
                                                handler.sendEmptyMessage(4);

                                                //打点
                                                String key = RegionUtil.getInstance().getCityName() + "_" + "循环加载";
                                                ClickShowPercentUtil.getInstance().reportArticleListEnd(key);

                                            } else {
                                                Logger.debug(TAG, "小于半小时，提示用户是否切换到综合列表");

                                                if (allDataList.size() == 0) {
                                                    handler.sendEmptyMessage(3);
                                                } else {
                                                    handler.sendEmptyMessage(2);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Every failure on this path, whether a null parse or a status
                                    // other than "1", ends in case 0.
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    /**
     * Detaches listeners, closes the dialog and drops both row lists; handleMessage and buildData
     * use these lists, so no results should arrive after this.
     */
    @Override
    public void releaseInFragment() {
        super.releaseInFragment();

        if (rv_fragment != null) {
            if (rvScrollHelper != null) {
                rv_fragment.removeOnScrollListener(rvScrollHelper);
                rvScrollHelper.release();
                rvScrollHelper = null;
            }

            rv_fragment.setOnTouchListener(null);

        }

        if (twoButtonDialog != null) {
            twoButtonDialog.dismiss();
            twoButtonDialog = null;
        }

        if (allDataList != null) {
            allDataList.clear();
            allDataList = null;
        }
        if (tempAllDataList != null) {
            tempAllDataList.clear();
            tempAllDataList = null;
        }

    }

    /**
     * Sets the spinner colors and makes a pull run getDataFromNet through a post on the layout
     * rather than inside the callback.
     */
    private void initSwipeRefresh(View rootView) {

        AppUtil appUtil = new AppUtil(context);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(appUtil.getBlueColors());
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        //刷新
                        getDataFromNet();

                        //下啦刷新
                        ClickShowPercentUtil.getInstance().logTrackEvent("Article_refresh" , "Article_refresh" , "下拉刷新");
                    }
                });

            }
        });
    }

    /**
     * 重新读取 startNum，为 1 时将页码重置为第一页
     */
    public void resetParmas() {
        // The stored startnum defaults to 1 when absent, and in that case the saved page is also
        // rewritten as 1.
        startNum = sp.getInt(SP_STARTNUM_S + id, 1);//获取上次的startnum
        if (startNum == 1) {
            page = 1;
            sp.edit().putInt(TAG_SP_SAVED_PAGE + id, 1).apply();
        }
    }

    /**
     * 回顶部
     */
    @Override
    public void toTop(int index) {
        // Only a tap for index 0 scrolls this list back to the top; other indexes are ignored.
        Logger.debug(TAG, "toTop index ---> " + index);

        if (index == 0) {
            scrollRVToTop(rv_fragment, articleNewListAdapter);
        }

    }

    /**
     * Asks whether to leave for the other list; the right button switches the activity to tab 1,
     * the left one only closes the dialog.
     */
    private void showAllReadDialog() {
        twoButtonDialog
                .setHintText("已经翻完啦，是否进入综合列表看看其他文章呢？");
        twoButtonDialog.setLeftTextPlain("取消");
        twoButtonDialog.setRightTextPlain("确定");
        twoButtonDialog.setCanceledOnTouchOutside(false);
        twoButtonDialog.setCancelable(true);
        twoButtonDialog.show();
        // The listener is attached after show(), so it must be in place before the user can tap a
        // button.
        twoButtonDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
            @Override
            public void leftBtnClick(View v) {
                twoButtonDialog.dismiss();

            }

            @Override
            public void rightBtnClick(View v) {
                twoButtonDialog.dismiss();

                if (getActivity() != null) {
                    //切换到综合列表
                    ((ArticleListActivity) getActivity()).selectTab(1);
                }
            }
        });
    }

    /**
     * 上拉加载没有数据
     */
    private void loadMoreEnd() {
        // Ends load-more through case 115 on the handler rather than touching the adapter from the
        // calling thread.
        handler.sendEmptyMessage(115);
    }

    /**
     * 上啦加载失败
     */
    private void loadMoreFail() {
        // With no rows on screen there is nothing to retry after, so a failure closes load-more
        // (115) instead of showing the failed footer (114).
        if (allDataList.size() == 0) {
            handler.sendEmptyMessage(115);
        } else {
            handler.sendEmptyMessage(114);
        }
    }

    /**
     * 上啦加载成功
     */
    private void loadMoreSuccess() {
        // Case 116 appends infoAll's current rows, so infoAll must already hold the new page when
        // this is called.
        handler.sendEmptyMessage(116);
    }
}
