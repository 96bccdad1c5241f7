/*
 * Shows one article board's list, in either "综合排序" or "最新发布" order, inside ArticleListActivity,
 * with pull-to-refresh and paged load-more. On first load it reads a fresh disk cache file if one
 * exists and otherwise fetches page 1 from the network; a good network result also rewrites that
 * cache. Background tasks on ThreadPool executors store parsed results in infoAll or moreInfo and
 * then post a message code to the weak handler. handleMessage, on the main thread, rebuilds or
 * appends allDataList and drives the adapter's refresh and load-more states. changeUIStyle and the
 * row-building code both follow the shared ArticleRecentHotListFragment.UIStyle, so the layout
 * manager and the row view types match.
 */
package com.mvc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvabex.app.R;
import com.mvc.activity.ArticleListActivity;
import com.mvc.adapter.ArticleNewListAdapter;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ArticleParse;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.AppUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.NetworkMetrics;
import com.mvc.util.ThreadPool;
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
 * 文章列表页：综合排序、最新发布
 */

public class ArticleStandardListFragment extends BaseLazyloadFragment implements Handler.Callback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ArticleListActivity.OnToTopListener,RVScrollHelper.Listener {

    /**
     * Argument keys written by newInstance and read back in initVariables.
     */
    public static final String TITLE = "title";
    public static final String ID = "id";

    private static final String TAG = "ArticleStandardListFragment";
    /**
     * Joined as id + title + TAG1, with TAG2 and TAG3, these name the cache file for each board
     * and title pair, so each tab keeps its own cache.
     */
    private static final String TAG1 = "_ARTICLE";
    private static final String TAG2 = "_NEW_LIST";
    private static final String TAG3 = "_CACHE";

    private Context context;
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rv_fragment;
    private ArticleNewListAdapter articleNewListAdapter;
    /**
     * Background tasks send their results through this handler, so all view and adapter work runs
     * in handleMessage on the main thread.
     */
    private WeakHandlers.WeakCallbackHandler handler;
    private View notDataView;

    private DetailCache mDetailCache = null;
    private NetworkMetrics mFanLogUtil = null;
    private String id = "";
    private String title = "";
    /**
     * Sort key sent to the list API. It stays "new" unless the title matches TITLES[3].
     */
    private String order = "new";
    /**
     * Index of the last page loaded. A refresh sets it back to 1, and onLoadMoreRequested raises
     * it before each fetch and lowers it again on failure.
     */
    private int page = 1;
    /**
     * Written by background tasks and read by buildDataList once message 1 arrives. It holds only
     * the page-1 result.
     */
    private Info infoAll = null;
    private List<ArticleItem> allDataList = new ArrayList<>();
    /**
     * Set once any refresh succeeds. After that, a failed refresh shows only a toast, not the full
     * reload view.
     */
    private boolean aleadyLoadSuccess;
    private File cache;
    private TextView tv_empty_text;
    private ArticleParse mArticleParse = null;
    private RVScrollHelper rvScrollHelper;
    /**
     * Holds the most recent load-more page. Message 116 reads it to append rows.
     */
    private Info moreInfo = null;

    /**
     * Passes id and title through the fragment arguments, so they are kept when the system
     * recreates the fragment.
     */
    public static ArticleStandardListFragment newInstance(String id, String title) {
        ArticleStandardListFragment fragment = new ArticleStandardListFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    protected void initTools() {
        // These helpers must exist before initData and the fetch tasks use them.
        context = getActivity();
        handler = new WeakHandlers.WeakCallbackHandler(this);
        mDetailCache = new DetailCache(context);
        fanApi = new GuideApi(context);
        fanParse = new ApiResponseParser(context);
        mFanLogUtil = new NetworkMetrics(context);
        mArticleParse = new ArticleParse();
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the ID and TITLE keys from the bundle it is given. A missing or empty title falls
        // back to "综合排序", so the title is never null when compared below.
        id = savedInstanceState.getString(ID);
        title = savedInstanceState.getString(TITLE);
        if (isNull(title)) {
            title = "综合排序";
        }
        // Only the titles at indices 1 and 3 pick a sort order. Any other title keeps the default
        // "new".
        if (title.equals(ArticleListActivity.TITLES[1])) {
            order = "new";
        } else if (title.equals(ArticleListActivity.TITLES[3])) {
            order = "time";
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_article_newlist_fragment, container, false);
        initSwipeRefresh(rootView);
        rv_fragment = rootView.findViewById(R.id.rv_fragment);
        // The empty-state view is inflated against the list's parent so that its layout params
        // resolve. buildDataList installs it when a load gives no rows.
        notDataView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, (ViewGroup) rv_fragment.getParent(), false);
        tv_empty_text = notDataView.findViewById(R.id.tv_empty_text);
        tv_empty_text.setText("暂无相关内容");
        articleNewListAdapter = new ArticleNewListAdapter(context, allDataList, id, title);
        changeUIStyle();
        articleNewListAdapter.setLoadMoreView(new LoadMoreFooterView());
        articleNewListAdapter.setOnLoadMoreListener(this, rv_fragment);
        // Load-more stays off until the list fills the screen, and buildDataList also turns it on
        // only for a first page of 30 or more rows. With 5 rows left to scroll,
        // onLoadMoreRequested fires before the user reaches the end.
        articleNewListAdapter.disableLoadMoreIfNotFullPage();
        articleNewListAdapter.setPreLoadNumber(5);
        rv_fragment.setAdapter(articleNewListAdapter);
        articleNewListAdapter.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    protected void initData() {
        // Registers for the activity's back-to-top taps. onVisible registers again, so whichever
        // tab is shown receives them.
        if (getActivity() != null) {
            ((ArticleListActivity) getActivity()).setOnToTopListener(this);
        }
        showToolTip(rootView, context);
        //有缓存时优先读取缓存
        cache = mDetailCache.getFreshFile(id + title + TAG1, TAG2, TAG3);
        if (cache != null && cache.exists()) {
            getDataFromCache();
        } else {
            getDataFromNet();
        }
    }

    /**
     * Rebuilds allDataList from infoAll. Each Info gets a view type chosen by UIStyle and by
     * whether its type is "newad": split uses 6 for ads and 1 for articles, card uses 8 and 3,
     * split_old uses 7 and 5, and any other style falls back to 6 and 1. onItemClick switches on
     * these same numbers.
     */
    private void buildDataList() {
        if (allDataList.size() > 0) {
            allDataList.clear();
        }
        List<Info> listInfo = infoAll.getListInfo();
        if (listInfo != null && listInfo.size() > 0) {
            for (int i = 0; i < listInfo.size(); i++) {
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
                } else { //其他样式按split样式展示
                    if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                        allDataList.add(new ArticleItem(6, listInfo.get(i)));
                    } else {
                        allDataList.add(new ArticleItem(1, listInfo.get(i)));
                    }
                }
            }
            // The count includes ad rows. For example, 28 articles and 2 ads make 30 rows, which
            // enables load-more, while 29 rows disable it on the guess that the board has no
            // second page.
            if (allDataList.size() >= 30) {
                articleNewListAdapter.setEnableLoadMore(true);
            } else {
                articleNewListAdapter.setEnableLoadMore(false);
            }
        } else {
            articleNewListAdapter.setEnableLoadMore(false);
            articleNewListAdapter.setEmptyView(notDataView);
        }
        // Also covers a non-empty listInfo that adds no rows. In this code that cannot happen, but
        // the empty view is kept as a guard.
        if (allDataList.size() == 0) {
            articleNewListAdapter.setEmptyView(notDataView);
        }
    }

    private void getDataFromCache() {
        // Disk reading runs off the main thread. An empty first line, an unparsable body or a
        // status other than "1" falls through to a network fetch, so a bad cache never leaves the
        // list blank.
        ThreadPool.diskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only the first line is read. That line must hold the whole response body written
                // by writeWithTimestamp.
                String data = mDetailCache.readFirstLine(cache);
                if (FanOptimizeBaseFragment.isNull(data)) {
                    getDataFromNet();
                    return;
                }
                infoAll = mArticleParse.parseInfoList(data);
                if (infoAll != null && infoAll.getStatus().equals("1")) {
                    handler.sendEmptyMessage(1);
                } else {
                    getDataFromNet();
                }
            }
        });
    }

    /**
     * Always requests page "1". It serves the first load, pull-to-refresh, the reload button and
     * refresh rows alike, and on success handleMessage resets page to 1.
     */
    private void getDataFromNet() {
        ThreadPool.networkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                String data = fanApi.getArticleListByType(id, "all", order, id, "1");
                infoAll = mArticleParse.parseInfoList(data);
                if (infoAll != null) {
                    // A response that parses but has no items is retried once after 1.5 seconds. A
                    // null parse result is not retried and ends in message 0.
                    if (infoAll.getListInfo() == null || infoAll.getListInfo().size() == 0) {
                        try {
                            Thread.sleep(1500);
                            data = fanApi.getArticleListByType(id, "all", order, id, "1");
                            infoAll = mArticleParse.parseInfoList(data);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (infoAll != null && infoAll.getStatus().equals("1")) {
                        String label = "文章列表type_：" + "all" + "，order_：" + order + "，板块ID：" + id;
                        // Reports load time under a different metric name for each sort order. An
                        // order other than "time" or "new" reports nothing but still updates the
                        // list.
                        if (order.equalsIgnoreCase("time")) {
                            mFanLogUtil.reportDuration(start, getString(R.string.articlelist_load_time_all_new), getString(R.string.articlelist_load_time_id), label);
                        } else if (order.equalsIgnoreCase("new")) {
                            mFanLogUtil.reportDuration(start, getString(R.string.articlelist_load_time_all_hot), getString(R.string.articlelist_load_time_id), label);
                        }
                        // The UI update is posted before the cache is rewritten, so a slow disk
                        // write does not delay the list. The old file is deleted first, so only
                        // the newest response stays cached.
                        handler.sendEmptyMessage(1);
                        //删除缓存文件，写入新的缓存文件
                        ArticleHtmlUtil.deleteRecursive(cache);
                        mDetailCache.writeWithTimestamp(data, 3, id + title + TAG1, TAG2, TAG3);
                        return;
                    }
                }
                // Reached when the request fails to parse or the status is not "1", including
                // after the retry.
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void initSwipeRefresh(View rootView) {
        AppUtil appUtil = new AppUtil(context);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(appUtil.getBlueColors());
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting the fetch defers it until after the refresh gesture's callback returns.
                // The fetch itself still runs on the network executor.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getDataFromNet();
                    }
                });
            }
        });
    }

    /**
     * These three helpers only post message codes. The adapter's load-more state is changed only
     * on the main thread, in handleMessage.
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

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive while the fragment is hidden or has no context are dropped, not
        // queued. A refresh finishing in the background therefore leaves the old rows until the
        // next refresh.
        if (context == null || !isVisible()) {
            return true;
        }
        switch (msg.what) {
            case 0:
                dismissToolTip();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
                // The full reload overlay appears only when nothing has ever loaded. Its action
                // scrolls to the top, fetches again and brings back the loading tooltip.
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
            case 1: //更新数据
                // The style is applied again before rows are rebuilt, because UIStyle may have
                // changed since the views were created and the row types must match the layout
                // manager.
                changeUIStyle();
                dismissToolTip();
                swipeRefreshLayout.setRefreshing(false);
                aleadyLoadSuccess = true;
                // A fresh page 1 replaces all rows, so paging starts again from 1.
                page = 1;
                buildDataList();
                articleNewListAdapter.setNewData(allDataList);
                break;
            case 114://加载更多失败
                articleNewListAdapter.loadMoreFail();
                break;
            case 115://加载更多结束，没有更多数据
                articleNewListAdapter.loadMoreEnd(true);
                break;
            case 116://加载更多成功完成
                rv_fragment.stopScroll();
                // A load-more page is appended after the rows already shown, not rebuilt. moreInfo
                // here holds only the page just fetched. The row types follow the same UIStyle
                // mapping as buildDataList.
                int preSize = allDataList.size();
                List<Info> listInfo = moreInfo.getListInfo();
                if (listInfo != null && listInfo.size() > 0) {
                    for (int i = 0; i < listInfo.size(); i++) {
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
                        } else { //其他样式按split样式展示
                            if ("newad".equalsIgnoreCase(listInfo.get(i).getType())) {
                                allDataList.add(new ArticleItem(6, listInfo.get(i)));
                            } else {
                                allDataList.add(new ArticleItem(1, listInfo.get(i)));
                            }
                        }
                    }
                    // The adapter's positions include header rows, so the insert starts after
                    // them. For example, with 30 rows, no header and 20 new items, it inserts 20
                    // items from position 30.
                    articleNewListAdapter.notifyItemRangeInserted(preSize + articleNewListAdapter.getHeaderLayoutCount(), allDataList.size() - preSize);
                    articleNewListAdapter.loadMoreComplete();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class's destroy logic, releasing the list, the scroll helper and the
        // data.
        releaseInFragment();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The view type says what was tapped. Types 1, 3 and 5 are articles and open by tid with
        // click stats reported, types 2 and 4 start a refresh from the top, and types 6, 7 and 8
        // are ads that open their URL and report their delivery ids.
        switch (adapter.getItemViewType(position)) {
            case 1:
            case 3:
            case 5:
                ArticleListActivity.needStatsReport = true;
                IntentUtil.startArticleById(context, allDataList.get(position).getInfo().getTid());
                ClickShowPercentUtil.getInstance().reportArticleListClick(id);
                ClickShowPercentUtil.getInstance().reportArticleListClick2(id);
                ClickShowPercentUtil.getInstance().reportArticleListClick3();
                ClickShowPercentUtil.getInstance().reportNewUserArticleAllClick(title);
                // The row number is 1-based, so the first row reports 1.
                ClickShowPercentUtil.getInstance().reportArticleRowClick(id, "all", order, position + 1);
                break;
            case 2:
            case 4:
                scrollRVToTop(rv_fragment, articleNewListAdapter);
                swipeRefreshLayout.setRefreshing(true);
                getDataFromNet();
                break;
            case 6:
            case 7:
            case 8:
                String adUrl = allDataList.get(position).getInfo().getUrl();
                IntentUtil.openUrl(context, adUrl);
                ClickShowPercentUtil.getInstance().reportArticleAdClick(allDataList.get(position).getInfo().getAdModel().getTouFangId(), allDataList.get(position).getInfo().getAdModel().getSuCaiId());
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (getActivity() != null) {
            ((ArticleListActivity) getActivity()).setOnToTopListener(this);
        }
        // Logs an exposure for this board under the label for the current sort order.
        if (order.equalsIgnoreCase("new")) {
            UserLogUtil.getInstance().writeData("文章_综合排序_", id, false, "", "");
        } else if (order.equalsIgnoreCase("time")) {
            UserLogUtil.getInstance().writeData("文章_最新发布_", id, false, "", "");
        }
    }

    /**
     * Without a network connection it fails right away, so the adapter shows its retry footer and
     * no request is sent.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!checkNetwork(context)) {
            loadMoreFail();
            return;
        }
        ThreadPool.networkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the network thread. For example, with page at 1 after a refresh, this
                // requests 2; if that fails, page drops back to 1 and the next attempt asks for 2
                // again.
                page++;
                if (page < 1) {
                    page = 2;
                }
                String data = fanApi.getArticleListByType(id, "all", order, id, page + "");
                if (isNull(data)) {
                    page--;
                    loadMoreFail();
                    return;
                }
                moreInfo = mArticleParse.parseInfoList(data);
                if (moreInfo != null) {
                    // Like the first load, an empty page is retried once after 1.5 seconds. Only a
                    // status "1" response that is still empty counts as the end of the list.
                    if (moreInfo.getListInfo() == null || moreInfo.getListInfo().size() == 0) {
                        try {
                            Thread.sleep(1500);
                            data = fanApi.getArticleListByType(id, "all", order, id, page + "");
                            moreInfo = mArticleParse.parseInfoList(data);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (moreInfo != null && moreInfo.getStatus().equals("1")) {
                    if (moreInfo.getListInfo() == null || moreInfo.getListInfo().size() == 0) {
                        loadMoreEnd();
                    } else {
                        loadMoreSuccess();
                    }
                } else {
                    page--;
                    loadMoreFail();
                }
            }
        });
    }

    @Override
    public void releaseInFragment() {
        super.releaseInFragment();
        // Removes the scroll listener before releasing the helper, so the list no longer calls
        // into a released helper. The data list is then cleared and set to null.
        if (rv_fragment != null) {
            if (rvScrollHelper != null){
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
    }

    @Override
    public void toTop(int tabPosition) {
        // Only tab positions 1 and 3 scroll this list, the same indices initVariables checks in
        // TITLES.
        if (tabPosition == 1 || tabPosition == 3) {
            scrollRVToTop(rv_fragment, articleNewListAdapter);
        }
    }

    /**
     * Each RVScrollHelper.Listener callback here is empty. The helper is registered and enabled in
     * changeUIStyle, but this fragment takes no action on scroll events.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void getFirstPosition(int position) {

    }

    @Override
    public void getLastPosition(int position) {

    }

    @Override
    public void getVisibleItemCount(int count) {

    }

    @Override
    public void scrollingToTop() {

    }

    @Override
    public void scrollingToBottom() {

    }

    @Override
    public void isBottom() {

    }

    @Override
    public void isTop() {

    }



    /**
     * Sets background, margins and layout manager from UIStyle. "card" gives a gray background,
     * 5dp margins on every side and a two-column staggered grid, and every other style gives a
     * white background, no margins and a single-column list. It runs at view creation and on every
     * successful refresh.
     */
    private void changeUIStyle(){
        android.support.v7.widget.RecyclerView.LayoutManager manager;
        //按UI样式变更背景、边距和LayoutManager
        if(ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("split")){
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            swipeRefreshLayout.setLayoutParams(params);
            manager = new LinearLayoutManager(context);
        }else if(ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("card")){
            //卡片瀑布流UI
            rootView.setBackgroundColor(context.getResources().getColor(R.color.gray_f7f7f7));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            params.leftMargin = HomeUtil.dpToPx(5);
            params.rightMargin = HomeUtil.dpToPx(5);
            params.topMargin = HomeUtil.dpToPx(5);
            params.bottomMargin = HomeUtil.dpToPx(5);
            swipeRefreshLayout.setLayoutParams(params);
            manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }else  if(ArticleRecentHotListFragment.UIStyle.equalsIgnoreCase("split_old")){
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            swipeRefreshLayout.setLayoutParams(params);
            manager = new LinearLayoutManager(context);
        }else{
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            swipeRefreshLayout.setLayoutParams(params);
            manager = new LinearLayoutManager(context);
        }
        rv_fragment.setLayoutManager(manager);
        // The old scroll helper is detached before a new one is made for the new manager, so
        // repeated calls do not stack scroll listeners on the list.
        if (rvScrollHelper != null) {
            rv_fragment.removeOnScrollListener(rvScrollHelper);
        }
        rvScrollHelper = new RVScrollHelper(manager);
        //给RecyclerView添加滚动监听的Listener
        rv_fragment.addOnScrollListener(rvScrollHelper);
        rvScrollHelper.setListener(this);
        rvScrollHelper.setEnabled(true);
        // Passes the current style to the adapter's setSeparator, so the adapter stays in step
        // with the layout chosen above.
        articleNewListAdapter.setSeparator(ArticleRecentHotListFragment.UIStyle);
    }
}
