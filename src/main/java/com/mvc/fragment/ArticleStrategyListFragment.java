/*
 * Shows one id's strategy articles as a paged list under a horizontal row of type tabs. The first
 * page comes from a cached response file when a fresh one exists, and otherwise from the network,
 * which then rewrites that cache. Loaders run on ThreadPool executors, store their parsed result
 * in infoAll or loadMoreInfo, adjust page, then post a numeric code to a weak-callback handler;
 * handleMessage does the adapter and view work. Row view types and the layout manager both follow
 * ArticleRecentHotListFragment.UIStyle, and onItemClick dispatches on those same types. Tapping a
 * tab changes type and reloads, and scroll and app-bar callbacks switch the bar's elevation or a
 * shadow line.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvabex.app.R;
import com.mvc.activity.ArticleListActivity;
import com.mvc.adapter.ArticleNewListAdapter;
import com.mvc.adapter.ArticleStrategyTypeListAdapter;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ArticleParse;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.ThreadPool;
import com.mvc.util.VersionUtil;
import com.mvc.util.WeakHandlers;
import com.mvc.util.log.UserLogUtil;
import com.mvc.widget.RVScrollHelper;
import com.lorvinix.util.ToastUtil;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleItem;
import unnamed.GuideApi;
import unnamed.LoadMoreFooterView;

/**
 * Implements the handler callback that receives worker results, the list adapter's click and
 * load-more hooks, the activity's to-top hook and the app bar and RVScrollHelper listeners, so
 * each of these events routes back into this one object.
 */
public class ArticleStrategyListFragment extends BaseLazyloadFragment
        implements Handler.Callback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        ArticleListActivity.OnToTopListener,
        AppBarLayout.OnOffsetChangedListener, RVScrollHelper.Listener {

    /**
     * Bundle keys that newInstance writes and initVariables reads back.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    private static final String TAG = "ArticleStrategyListFragment";
    /**
     * Suffix parts of the cache key. Lookup (initData, refreshListWithType) and writing
     * (getDataFromNet) must all use id + title + type + TAG1 with TAG2 and TAG3, or a written page
     * would not be found again.
     */
    private static final String TAG1 = "_ARTICLE";
    private static final String TAG2 = "_NEW_LIST";
    private static final String TAG3 = "_CACHE";

    private DetailCache mDetailCache = null;
    private ArticleParse mArticleParse = null;

    /**
     * The type is sent to the API and is part of the cache key. It starts as "tips" and is
     * replaced by the tapped tab's type; typePosition is that tab's index, used to center the tab
     * row after a load.
     */
    private String id = "";
    private String type = "tips";
    private int typePosition = 0;
    private String title = "";

    /**
     * infoAll holds the parsed first page and its tab list, while loadMoreInfo holds only the most
     * recent extra page. Both are assigned on worker threads and read in handleMessage after the
     * matching message is posted.
     */
    private Info infoAll = null;
    private Info loadMoreInfo = null;

    private RecyclerView rv_fragment;
    private ArticleNewListAdapter articleNewListAdapter;
    /**
     * One ArticleItem per Info row, in display order. It is passed to the adapter at construction
     * and again in setNewData, and cleared and refilled in place on each first-page load.
     */
    private List<ArticleItem> allDataList = new ArrayList<>();

    /**
     * Set once a first page has been shown; after that a failed refresh only toasts instead of
     * offering the reload view.
     */
    private boolean aleadyLoadSuccess;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinator;
    private WeakHandlers.WeakCallbackHandler handler;
    private ProgressWheel progress_view;
    private Context context;
    private File cache;
    private View rootView;
    private View notDataView;//没有数据
    private TextView tv_shadow_line;//阴影线
    /**
     * Advanced before each load-more request and stepped back when that request fails; reset to 1
     * whenever a first page loads.
     */
    private int page = 1;//第一页是1

    private View ll_article_strategy_type_;
    private RecyclerView rv_type_list;
    private ArticleStrategyTypeListAdapter articleStrategyTypeListAdapter;
    /**
     * Tab entries shown in rv_type_list; replaced only when a loaded page brings a non-empty tab
     * list.
     */
    private List<Info> typeList = new ArrayList<>();

    /**
     * Recreated with each new layout manager in changeUIStyle.
     */
    private RVScrollHelper rvScrollHelper;

    @Override
    public boolean handleMessage(Message msg) {
        // Results can arrive after the fragment is detached or hidden; they are then consumed
        // without touching any view, so the list is not updated for that result.
        if (context == null || !isVisible()) {
            return true;
        }
        switch (msg.what) {
            // First page ready, from cache or network: the layout is rebuilt for the current
            // UIStyle, and the list is replaced and scrolled to the top.
            case 1:
                changeUIStyle();
                dismissToolTip();
                progress_view.setVisibility(View.GONE);
                aleadyLoadSuccess = true;
                buildDataList();
                articleNewListAdapter.setNewData(allDataList);
                scrollRVToTop(rv_fragment, articleNewListAdapter);
                // Both first-page loaders set page to 1 before posting, so the tab row is rebuilt
                // after every first-page load.
                if (page == 1) {
                    buildTypeListData();
                }
                // A first page with no rows or fewer than 30 rows disables load more and registers
                // the no-data view; 30 or more rows enable paging.
                if (infoAll == null || infoAll.getListInfo() == null || infoAll.getListInfo().size() < 30) {
                    articleNewListAdapter.setEnableLoadMore(false);
                    articleNewListAdapter.setEmptyView(notDataView);
                } else {
                    articleNewListAdapter.setEnableLoadMore(true);
                }
                // Centers the selected tab. With a 1080 px screen and a 100 dp tab that converts
                // to 300 px, the offset is 540 - 150 = 390 px from the left edge.
                if (typePosition >= 0 && typePosition < typeList.size()) {
                    int width = HomeUtil.getScreenWidth();
                    int itemWidth = HomeUtil.dpToPx(100.0F);
                    int offset = width / 2 - itemWidth / 2;
                    scrollToPositionOffset(rv_type_list, articleStrategyTypeListAdapter, typePosition, offset);
                }
                break;
            // First-page load failed. The reload view is offered only when nothing has loaded yet;
            // its handler stops scrolling, retries the network and shows the tooltip again.
            case 0:
                dismissToolTip();
                progress_view.setVisibility(View.GONE);
                ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
                if (!aleadyLoadSuccess) {
                    showReload(context, rootView, new onClickReload() {
                        @Override
                        public void reload() {
                            rv_fragment.stopScroll();
                            scrollRVToTop(rv_fragment, articleNewListAdapter);
                            getDataFromNet();
                            dismissReload();
                            showToolTip(rootView, context);
                        }
                    });
                }
                break;
            case 115://点击加载更多后,没有数据
                articleNewListAdapter.loadMoreEnd(true);
                break;
            case 114://点击加载更多后,发生错误
                articleNewListAdapter.loadMoreFail();
                break;
            case 116://加载更多成功
                rv_fragment.stopScroll();
                // The new items start where the old list ended; loadMoreInfo holds only the page
                // just loaded.
                int oldPositionStart = allDataList.size();
                // Only the rows of the page just fetched are appended; onLoadMoreRequested posts
                // 116 only when this list is non-empty.
                List<Info> listInfo = loadMoreInfo.getListInfo();
                if (listInfo != null && listInfo.size() > 0) {
                    for (int i = 0; i < listInfo.size(); i++) {
                        // Same view-type mapping as buildDataList: split and any unknown style
                        // give 6 for newad rows and 1 otherwise, card gives 8 or 3, and split_old
                        // gives 7 or 5.
                        if (ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("split")) {
                            if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                                allDataList.add(new ArticleItem(6, listInfo.get(i)));
                            } else {
                                allDataList.add(new ArticleItem(1, listInfo.get(i)));
                            }
                        } else if (ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("card")) {
                            if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                                allDataList.add(new ArticleItem(8, listInfo.get(i)));
                            } else {
                                allDataList.add(new ArticleItem(3, listInfo.get(i)));
                            }
                        } else if (ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("split_old")) {
                            if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                                allDataList.add(new ArticleItem(7, listInfo.get(i)));
                            } else {
                                allDataList.add(new ArticleItem(5, listInfo.get(i)));
                            }
                        } else {
                            if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                                allDataList.add(new ArticleItem(6, listInfo.get(i)));
                            } else {
                                allDataList.add(new ArticleItem(1, listInfo.get(i)));
                            }
                        }
                    }
                    // Adapter positions count header views first, so the insert starts after them.
                    // With 2 headers, 20 existing rows and 10 new ones, positions 22 to 31 are
                    // inserted.
                    articleNewListAdapter.notifyItemRangeInserted(oldPositionStart + articleNewListAdapter.getHeaderLayoutCount(), listInfo.size());
                    articleNewListAdapter.loadMoreComplete();
                }
                break;
        }
        return true;
    }

    /**
     * Rebuilds allDataList from infoAll's rows, replacing the previous content. infoAll must be
     * non-null here; both senders of message 1 check that before posting.
     */
    private void buildDataList() {
        if (allDataList.size() > 0) {
            allDataList.clear();
        }
        List<Info> listInfo = infoAll.getListInfo();
        if (listInfo != null && listInfo.size() > 0) {
            for (int i = 0; i < listInfo.size(); i++) {
                // Each row's view type depends on the shared UIStyle and on whether its type is
                // newad; onItemClick branches on these same numbers.
                if (ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("split")) {
                    if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                        allDataList.add(new ArticleItem(6, listInfo.get(i)));
                    } else {
                        allDataList.add(new ArticleItem(1, listInfo.get(i)));
                    }
                } else if (ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("card")) {
                    if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                        allDataList.add(new ArticleItem(8, listInfo.get(i)));
                    } else {
                        allDataList.add(new ArticleItem(3, listInfo.get(i)));
                    }
                } else if (ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("split_old")) {
                    if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                        allDataList.add(new ArticleItem(7, listInfo.get(i)));
                    } else {
                        allDataList.add(new ArticleItem(5, listInfo.get(i)));
                    }
                } else {
                    if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                        allDataList.add(new ArticleItem(6, listInfo.get(i)));
                    } else {
                        allDataList.add(new ArticleItem(1, listInfo.get(i)));
                    }
                }
            }
        }
        // An empty first page registers the no-data view in place of rows.
        if (allDataList.size() == 0) {
            articleNewListAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * Tabs are replaced only when infoAll brings a non-empty list. A page without tabs keeps the
     * previous ones, and the row is hidden only while none have been loaded.
     */
    private void buildTypeListData() {
        if (infoAll.getListLucky() != null && infoAll.getListLucky().size() > 0) {
            typeList.clear();
            typeList.addAll(infoAll.getListLucky());
        }
        if (typeList != null && typeList.size() > 0) {
            ll_article_strategy_type_.setVisibility(View.VISIBLE);
            articleStrategyTypeListAdapter.setNewData(typeList);
        } else {
            ll_article_strategy_type_.setVisibility(View.GONE);
        }
        // The listener is set again on every rebuild. A tap stores the tab's type and index, then
        // reloads the first page for that type.
        articleStrategyTypeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Info data = (Info) adapter.getData().get(position);
                if (data != null) {
                    type = data.getType();
                    typePosition = position;
                    refreshListWithType(type);
                }
            }
        });
    }

    /**
     * Applies the shared UIStyle. Card gets a grey background, 5 dp side padding and a two-column
     * staggered grid; every other style gets white, no padding and a vertical linear list.
     */
    private void changeUIStyle() {
        RecyclerView.LayoutManager manager;
        if (ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("split")) {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            coordinator.setPadding(0, 0, 0, 0);
            manager = new LinearLayoutManager(context);
        } else if (ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("card")) {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.gray_f7f7f7));
            int dp5 = HomeUtil.dpToPx(5.0F);
            coordinator.setPadding(dp5, 0, dp5, 0);
            manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else if (ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("split_old")) {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            coordinator.setPadding(0, 0, 0, 0);
            manager = new LinearLayoutManager(context);
        } else {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            coordinator.setPadding(0, 0, 0, 0);
            manager = new LinearLayoutManager(context);
        }
        rv_fragment.setLayoutManager(manager);
        // The previous helper was built for the old layout manager, so it is removed before the
        // new one is attached; otherwise both would receive scroll events.
        if (rvScrollHelper != null) {
            rv_fragment.removeOnScrollListener(rvScrollHelper);
        }
        rvScrollHelper = new RVScrollHelper(manager);
        rv_fragment.addOnScrollListener(rvScrollHelper);//滚动
        rvScrollHelper.setListener(this); // 监听
        rvScrollHelper.setBottomCallbackEnabled(false); // 关闭底部状态的回调
        articleNewListAdapter.setSeparator(ArticleRecentHotListFragment.UIStyle);
    }

    /**
     * 从缓存读取文章列表，缓存无效时改为从网络获取
     */
    private void getDataFromCache() {
        // Runs on the local executor because it reads a file. An empty first line, an unparsable
        // entry or a status other than "1" falls through to the network.
        ThreadPool.getLocalExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String cacheStr = mDetailCache.readFirstLine(cache);
                if (isNull(cacheStr)) {
                    // getDataFromNet queues its own task on the network executor, so this worker
                    // returns right away.
                    getDataFromNet();
                    return;
                }
                infoAll = mArticleParse.parseTypeList(cacheStr);
                if (infoAll != null && infoAll.getStatus().equals("1")) {
                    // page is reset to 1 before posting so that handleMessage rebuilds the tab
                    // row.
                    page = 1;
                    handler.sendEmptyMessage(1);
                } else {
                    getDataFromNet();
                }
            }
        });
    }

    /**
     * 获取文章列表
     */
    private void getDataFromNet() {
        ThreadPool.getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Always requests page "1" for the current id and type.
                String result = fanApi.getArticleListByType(id, type, "tips", id, "1");
                infoAll = mArticleParse.parseTypeList(result);
                if (infoAll != null) {
                    // A parsed but empty response is retried once after 1.5 s, and the second
                    // result replaces the first even if it is also empty.
                    if (infoAll.getListInfo() == null || infoAll.getListInfo().size() == 0) {
                        try {
                            Thread.sleep(1500);
                            result = fanApi.getArticleListByType(id, type, "tips", id, "1");
                            infoAll = mArticleParse.parseTypeList(result);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Status "1" marks success. Message 1 is posted before the cache is rewritten,
                    // so the UI update does not wait for the file work.
                    if (infoAll != null && infoAll.getStatus().equals("1")) {
                        page = 1;
                        handler.sendEmptyMessage(1);

                        // The old cache file is deleted and the raw response written under the
                        // same key that initData and refreshListWithType look up.
                        ArticleHtmlUtil.deleteRecursive(cache);
                        mDetailCache.writeWithTimestamp(result, 12, id + title + type + TAG1, TAG2, TAG3);
                        return;
                    }
                }
                // Reached when parsing fails or the status is not "1"; posts failure code 0.
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * These three helpers post load-more outcomes, so adapter updates happen in handleMessage
     * rather than on the worker thread.
     */
    private void loadMoreFail() {
        handler.sendEmptyMessage(114);
    }

    private void loadMoreEnd() {
        handler.sendEmptyMessage(115);
    }

    private void loadMoreSuccess() {
        handler.sendEmptyMessage(116);
    }

    /**
     * Factory that stores id and title as arguments under ID and TITLE.
     */
    public static ArticleStrategyListFragment newInstance(String string1, String string2) {
        ArticleStrategyListFragment articleRecentHotListFragment = new ArticleStrategyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, string1);
        bundle.putString(TITLE, string2);
        articleRecentHotListFragment.setArguments(bundle);
        return articleRecentHotListFragment;
    }

    /**
     * Creates the context reference, weak-callback handler, cache helper, API client and parsers
     * that the loaders use.
     */
    @Override
    protected void initTools() {
        context = getActivity();
        handler = new WeakHandlers.WeakCallbackHandler(this);
        mDetailCache = new DetailCache(context);
        fanApi = new GuideApi(context);
        fanParse = new ApiResponseParser(context);
        mArticleParse = new ArticleParse();
    }

    /**
     * id and title become part of both the cache key and the API request.
     */
    @Override
    protected void initVariables(Bundle bundle) {
        id = bundle.getString(ID);
        title = bundle.getString(TITLE);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_article_strategy_list_fragment, container, false);
        coordinator = (CoordinatorLayout) rootView.findViewById(R.id.coordinator);
        rv_fragment = (RecyclerView) rootView.findViewById(R.id.rv_fragment);

        // Inflated against the list's parent without attaching it, for use as the adapter's empty
        // view.
        notDataView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, (ViewGroup) rv_fragment.getParent(), false);
        TextView tv_empty_text = (TextView) notDataView.findViewById(R.id.tv_empty_text);
        tv_empty_text.setText("暂无相关内容");

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(this);
        articleNewListAdapter = new ArticleNewListAdapter(context, allDataList, id, "攻略文章");
        // changeUIStyle calls into articleNewListAdapter, so the adapter must exist before this
        // call.
        changeUIStyle();
        articleNewListAdapter.setGridMode(true);
        articleNewListAdapter.setLoadMoreView(new LoadMoreFooterView());
        articleNewListAdapter.setOnLoadMoreListener(this, rv_fragment);
        articleNewListAdapter.disableLoadMoreIfNotFullPage();
        articleNewListAdapter.setPreLoadNumber(5);//距离底部
        rv_fragment.setAdapter(articleNewListAdapter);
        articleNewListAdapter.setOnItemClickListener(this);

        ll_article_strategy_type_ = rootView.findViewById(R.id.ll_article_strategy_type_);
        rv_type_list = (RecyclerView) rootView.findViewById(R.id.rv_type_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_type_list.setLayoutManager(linearLayoutManager);
        // The tab adapter is built on typeList, which buildTypeListData fills after the first
        // load.
        articleStrategyTypeListAdapter = new ArticleStrategyTypeListAdapter(typeList);
        rv_type_list.setAdapter(articleStrategyTypeListAdapter);

        tv_shadow_line = (TextView) rootView.findViewById(R.id.tv_shadow_line);

        progress_view = (ProgressWheel) rootView.findViewById(R.id.progress_view);
        // The wheel starts hidden; the first load shows the tooltip instead, while tab changes and
        // item-triggered reloads show the wheel.
        progress_view.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Registers for the activity's to-top callback, then loads the first page from a fresh cache
     * file when one exists, or else from the network.
     */
    @Override
    protected void initData() {
        // The host must be an ArticleListActivity; with any other activity the cast throws.
        if (getActivity() != null) {
            ((ArticleListActivity) getActivity()).setOnToTopListener(this);
        }
        showToolTip(rootView, context);
        // A null or missing file means the network is used.
        cache = mDetailCache.getFreshFile(id + title + type + TAG1, TAG2, TAG3);
        if (cache != null && cache.exists()) {
            getDataFromCache();
        } else {
            getDataFromNet();
        }
    }

    /**
     * Re-registers for the to-top callback each time this fragment becomes visible, and logs a
     * view event for this id.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (getActivity() != null) {
            ((ArticleListActivity) getActivity()).setOnToTopListener(this);
        }
        UserLogUtil.getInstance().writeData("文章_攻略文章_", id, false, "", "");
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * releaseInFragment runs here, after the base onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseInFragment();
    }

    /**
     * Detaches and releases the scroll helper and touch listener, then empties both lists and sets
     * them to null.
     */
    @SuppressLint("ClickableViewAccessibility")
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

        if (allDataList != null) {
            allDataList.clear();
            allDataList = null;
        }

        if (typeList != null) {
            typeList.clear();
            typeList = null;
        }
    }

    /**
     * Branches on the view type set when rows were built. Types 1, 3 and 5 open the article by tid
     * and record the click; 6, 7 and 8 open the row's URL and report its ad ids; 2 and 4 reload
     * the first page.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (adapter.getItemViewType(position)) {
            case 1:
            case 3:
            case 5:
                ArticleListActivity.needStatsReport = true;
                IntentUtil.startArticleById(context, allDataList.get(position).getInfo().getTid());
                ClickShowPercentUtil.getInstance().reportArticleListClick(id);
                ClickShowPercentUtil.getInstance().reportArticleListClick2(id);
                ClickShowPercentUtil.getInstance().reportArticleListClick3();
                ClickShowPercentUtil.getInstance().reportNewUserArticleAllClick("攻略文章");
                // Rows are reported 1-based: the first item is reported as 1.
                ClickShowPercentUtil.getInstance().reportArticleRowClick(id, type, "tips", position + 1);
                break;
            case 7:
            case 6:
            case 8:
                String url = allDataList.get(position).getInfo().getUrl();
                IntentUtil.openUrl(context, url);
                ClickShowPercentUtil.getInstance().reportArticleAdClick(allDataList.get(position).getInfo().getAdModel().getTouFangId(), allDataList.get(position).getInfo().getAdModel().getSuCaiId());
                break;
            case 2:
            case 4:
                scrollRVToTop(rv_fragment, articleNewListAdapter);
                progress_view.setVisibility(View.VISIBLE);
                getDataFromNet();
                break;
        }
    }

    /**
     * Without a network connection, failure is posted at once and page is left unchanged.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!checkNetwork(context)) {
            loadMoreFail();
            return;
        }
        ThreadPool.getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // page is advanced before the request, and each failure path steps it back so the
                // same page is asked for next time. For example, page 1 becomes 2; a value below 1
                // becomes 2.
                page++;
                if (page < 1) {
                    page = 2;
                }
                String result = fanApi.getArticleListByType(id, type, "tips", id, page + "");
                // An empty response counts as a failure.
                if (isNull(result)) {
                    page--;
                    loadMoreFail();
                    return;
                }
                loadMoreInfo = mArticleParse.parseTypeList(result);
                // As with the first page, a parsed but empty page is retried once after 1.5 s.
                if (loadMoreInfo != null && (loadMoreInfo.getListInfo() == null || loadMoreInfo.getListInfo().size() == 0)) {
                    try {
                        Thread.sleep(1500);
                        String temp = fanApi.getArticleListByType(id, type, "tips", id, page + "");
                        loadMoreInfo = mArticleParse.parseTypeList(temp);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // A parse failure or a status other than "1" also steps page back and posts
                // failure.
                if (loadMoreInfo == null || !loadMoreInfo.getStatus().equals("1")) {
                    page--;
                    loadMoreFail();
                    return;
                }
                // A successful but empty page ends paging through 115; otherwise the rows are
                // appended through 116 and page stays advanced.
                if (loadMoreInfo.getListInfo() == null || loadMoreInfo.getListInfo().size() == 0) {
                    loadMoreEnd();
                } else {
                    loadMoreSuccess();
                }
            }
        });
    }

    /**
     * The position, count and state callbacks from RVScrollHelper do nothing; only the direction
     * and edge callbacks below act.
     */
    @Override
    public void getFirstPosition(int firstVisibleItem) {
    }

    @Override
    public void getLastPosition(int lastVisibleItem) {
    }

    @Override
    public void getVisibleItemCount(int visibleItemCount) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    /**
     * Scrolling toward the top raises a flat app bar to 2 dp on devices that support elevation;
     * other devices show the shadow line view instead.
     */
    @Override
    public void scrollingToTop() {
        if (VersionUtil.supportsElevation()) {
            tv_shadow_line.setVisibility(View.GONE);
            if (appBarLayout.getElevation() == 0) {
                appBarLayout.setElevation(HomeUtil.dpToPx(2.0F));
                Logger.debug(TAG, "setElevation 2dp");
            }
        } else {
            tv_shadow_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolling toward the bottom flattens the app bar and hides the shadow line.
     */
    @Override
    public void scrollingToBottom() {
        if (VersionUtil.supportsElevation()) {
            tv_shadow_line.setVisibility(View.GONE);
            if (appBarLayout.getElevation() >= 0) {
                appBarLayout.setElevation(0);
                Logger.debug(TAG, "setElevation 0dp");
            }
        } else {
            tv_shadow_line.setVisibility(View.GONE);
        }
    }

    /**
     * At the top of the list the app bar is flat and the shadow line hidden.
     */
    @Override
    public void isTop() {
        if (VersionUtil.supportsElevation()) {
            tv_shadow_line.setVisibility(View.GONE);
            if (appBarLayout.getElevation() > 0) {
                appBarLayout.setElevation(0);
                Logger.debug(TAG, "setElevation 0dp");
            }
        } else {
            tv_shadow_line.setVisibility(View.GONE);
        }
    }

    /**
     * At the bottom the bar is raised only when more than 5 rows are loaded; with 3 rows, for
     * example, it stays flat. Without elevation support the shadow line is shown.
     */
    @Override
    public void isBottom() {
        if (VersionUtil.supportsElevation()) {
            tv_shadow_line.setVisibility(View.GONE);
            if (appBarLayout.getElevation() == 0 && allDataList.size() > 5) {
                appBarLayout.setElevation(HomeUtil.dpToPx(2.0F));
                Logger.debug(TAG, "setElevation 2dp");
            }
        } else {
            tv_shadow_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An offset of 0 or more means the app bar is fully expanded. With more than 5 rows nothing
     * changes here and the scroll callbacks decide; a shorter list is flattened.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        Logger.debug(TAG, "onOffsetChanged ---> " + offset);
        if (offset >= 0) {
            if (allDataList.size() > 5) {
                return;
            }
            if (VersionUtil.supportsElevation()) {
                tv_shadow_line.setVisibility(View.GONE);
                if (appBarLayout.getElevation() > 0) {
                    appBarLayout.setElevation(0);
                    Logger.debug(TAG, "setElevation 0dp");
                }
            } else {
                tv_shadow_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a lastPos of 2 scrolls the list; other values are ignored.
     */
    @Override
    public void toTop(int lastPos) {
        if (lastPos == 2) {
            scrollRVToTop(rv_fragment, articleNewListAdapter);
        }
    }

    /**
     * Makes the same cache-or-network choice as initData, but for a new type and with the progress
     * wheel shown. The type is part of the key, so each type has its own cache file. typePosition
     * is not changed here; the tab click sets it before calling.
     */
    public void refreshListWithType(String type) {
        this.type = type;
        progress_view.setVisibility(View.VISIBLE);
        cache = mDetailCache.getFreshFile(id + title + type + TAG1, TAG2, TAG3);
        if (cache != null && cache.exists()) {
            getDataFromCache();
        } else {
            getDataFromNet();
        }
    }
}
