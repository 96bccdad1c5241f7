/*
 * Shows the guide list for the one category id passed in the launching intent, filled either from
 * a file cache or from a network fetch, both run on a thread pool. Each background path parses
 * JSON into strategyBean and reports to the weak handler: message 1 when the status is "1",
 * message 0 otherwise. handleMessage then rebuilds the list rows and the tab titles and posts
 * message 2 to refresh the adapter. The tab strip, the popup grid and list scrolling all share one
 * selected category index, and the list is offset from that index by one or two header rows. An
 * event bus subscription starts and stops the view-time counters on two event codes.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.mvc.adapter.StrategyAdapter;
import com.mvc.application.AppContextHolder;
import com.mvc.bean.StrategyBean;
import com.mvc.eventbus.EventBus;
import com.mvc.eventbus.RxBusSubscriber;
import com.mvc.eventbus.SubscriptionHelper;
import com.mvc.gson.GsonUtils;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.SpHelper;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import rx.Subscription;
import rx.functions.Func1;

import unnamed.EventMessage;
import unnamed.GuideApi;
import unnamed.StrategyItem;

/**
 * 攻略
 */

public class StrategyActivity extends BaseAppCompatActivity implements Handler.Callback, View.OnClickListener {

    private static String TAG = "StrategyActivity";

    /**
     * Combined with categoryId these form the cache names: a category "12" gives the base name
     * "12_STRATEGY", which is passed to DetailCache together with the data and all suffixes.
     */
    private static final String STRATEGY_SUFFIX = "_STRATEGY";
    private static final String DATA_SUFFIX = "_DATA";

    private static final String ALL_SUFFIX = "_ALL";

    /**
     * One parser, shared by the cache path and the network path.
     */
    private Gson gson = GsonUtils.Companion.get().getGson();

    /**
     * Stays null until initDependencies runs, so loadData must not be called before it.
     */
    private DetailCache dataCache = null;

    /**
     * Set by loadData from getFreshFile. A successful network load deletes it before the new
     * response is written.
     */
    private File cacheFile = null;

    @BindView(R.id.tv_base_center_title)
    TextView tvBaseCenterTitle;

    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;

    @BindView(R.id.rv_strategy)
    RecyclerView rvStrategy;

    /**
     * Read from the "cid" extra. It names both the cache file and the network request.
     */
    private String categoryId;

    @BindView(R.id.rl_catalog)
    RelativeLayout rlCatalog;

    @BindView(R.id.tv_catalog_all_catalog)
    TextView tv_catalog_all_catalog;
    /**
     * The navigator renders the tab titles. The helper lets a selection be pushed into tabStrategy
     * by index, with no pager behind it.
     */
    private CommonNavigator navigator;
    private FragmentContainerHelper indicatorHelper;

    @BindView(R.id.tab_strategy)
    MagicIndicator tabStrategy;
    /**
     * Built once in initViews. The popup itself is created only on the first tap of the arrow
     * button.
     */
    private View popupView;
    private GridView channelGrid;
    private PopupWindow channelPopup;

    private CategoryAdapter channelAdapter;
    private StrategyAdapter strategyAdapter;
    /**
     * The last parsed response. The background loaders write it and handleMessage reads it.
     */
    private StrategyBean strategyBean;
    public GuideApi repository = null;

    @BindView(R.id.btn_more_down)
    ImageButton btnMoreDown;

    /**
     * 暗色布局
     */
    @BindView(R.id.tv_shadows)
    TextView tvShadows;

    /**
     * Inflated in initViews and given to the adapter whenever no rows can be built.
     */
    private View emptyView;
    private TextView emptyText;

    /**
     * Set to true on the first successful load. After that, a failure only shows a toast and no
     * longer offers the reload prompt.
     */
    private boolean dataLoaded = false;

    /**
     * The same list object the adapter holds. populateEntities clears and refills it in place, so
     * the adapter sees the new rows after a notify.
     */
    private List<StrategyItem> entities = new ArrayList<>();
    /**
     * One cleaned title per list entry, in list order. The tab adapter and the popup grid adapter
     * both read this same list object.
     */
    private List<String> categoryNames = new ArrayList<>();
    private Context context;
    /**
     * True when the hot row exists. It decides whether one or two header rows sit before the first
     * category row.
     */
    private boolean hasHotSection = false;
    /**
     * Set by selectCategory so that the scroll callback caused by its own jump does not push the
     * indicator a second time. The next scroll that reaches a category row clears it.
     */
    private boolean skipNextScrollSync = false;
    /**
     * Each instance of this screen keeps its own value. The popup grid reads it to
     * decide which cell is highlighted, and it also picks the name written to the user log.
     */
    private int currentPosition;
    /**
     * The background loaders post messages 0, 1 and 2 here, and handleMessage acts on them.
     */
    private WeakHandlers.WeakCallbackHandler handler;

    private Subscription subscription;
    /**
     * Reads the category id. A missing intent or an id that isNull rejects shows a toast and
     * finishes the activity.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.getInstance().showShortToastBottom("sid不能为空");
            finish();
            return;
        }

        categoryId = intent.getStringExtra("cid");

        if (isNull(categoryId)) {
            ToastUtil.getInstance().showShortToastBottom("cid不能为空");
            finish();
        }
    }

    /**
     * Launches this screen and stores the id under "cid", the key getIntentData reads.
     */
    public static void start(Context context, String cid) {
        Intent i = new Intent(context, StrategyActivity.class);
        i.putExtra("cid", cid);
        context.startActivity(i);
    }

    /**
     * Rebuilds the rows: a type 0 header, then a type 1 hot row only when hot has children, then
     * one type 2 row per list entry. With three entries and a hot section the result is five rows,
     * and entry k sits at adapter position k + 2.
     */
    private void populateEntities() {
        if (entities.size() > 0) {
            entities.clear();
        }

        // Any missing level, or an empty list, leaves entities empty and shows the empty view
        // instead.
        if (null == strategyBean || null == strategyBean.getMsg() || null == strategyBean.getMsg().getList() || strategyBean.getMsg().getList().size() == 0) {
            strategyAdapter.setEmptyView(emptyView);
        } else {
            entities.add(new StrategyItem(0, strategyBean));
            if (strategyBean.getMsg().getHot() != null && strategyBean.getMsg().getHot().getSon() != null && strategyBean.getMsg().getHot().getSon().size() > 0) {
                hasHotSection = true;
                entities.add(new StrategyItem(1, strategyBean));
            } else {
                hasHotSection = false;
            }
            for (StrategyBean.MsgBean.ListBean bean : strategyBean.getMsg().getList()) {
                entities.add(new StrategyItem(2, bean));
            }
        }
        if (entities.size() == 0) {
            strategyAdapter.setEmptyView(emptyView);
        }
        Logger.debug(TAG, "allEntities.size()=" + entities.size());
    }

    /**
     * Reads the cached response off the main thread. Empty content, a null parse, a parse
     * exception or a status other than "1" each fall back to a network fetch, so a bad cache never
     * ends in an error message.
     */
    private void loadCachedData() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String content = dataCache.readFirstLine(cacheFile);
                if (isNull(content)) {
                    // 本地无有效缓存，改为网络加载
                    loadFromNetwork();
                } else {
                    try {
                        strategyBean = gson.fromJson(content, StrategyBean.class);

                        if (strategyBean == null) {
                            // JSON 解析失败，改为网络加载
                            loadFromNetwork();
                            return;
                        }

                        // 检查本地缓存中的返回码
                        if (!isNull(strategyBean.getStatus()) && "1".equals(strategyBean.getStatus())) {
                            // Only status "1" counts as usable. A missing status takes the network
                            // path.
                            handler.sendEmptyMessage(1);
                        } else {
                            // 返回码非1，改为网络加载
                            loadFromNetwork();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // JSON 解析失败，尝试网络请求
                        loadFromNetwork();
                    }
                }
            }
        });
    }

    /**
     * If there is no connection, it shows a toast and posts message 0 without fetching. Otherwise
     * it fetches on the pool. An empty body, a null or failed parse, or a status other than "1"
     * each post message 0.
     */
    private void loadFromNetwork() {
        if (checkNetwork() == false) {
            ToastUtil.getInstance().showNoNetworkToast();

            // 停止加载动画
            handler.sendEmptyMessage(0);
        } else {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String content = repository.getRaidersList(categoryId);

                    if (isNull(content)) {
                        handler.sendEmptyMessage(0);
                    } else {
                        try {
                            strategyBean = gson.fromJson(content, StrategyBean.class);

                            if (strategyBean == null) {
                                handler.sendEmptyMessage(0);
                                return;
                            }

                            // 检查网络加载结果状态码
                            if (!isNull(strategyBean.getStatus()) && "1".equals(strategyBean.getStatus())) {
                                // Message 1 is posted before the cache is rewritten, so the list
                                // can render while the file write is still running.
                                handler.sendEmptyMessage(1);

                                // The old file is removed first. The fresh response is then stored
                                // under the same base name with a timestamp.
                                ArticleHtmlUtil.deleteRecursive(cacheFile);

                                String fileName = categoryId + STRATEGY_SUFFIX;
                                dataCache.writeWithTimestamp(content, 12, fileName, DATA_SUFFIX, ALL_SUFFIX);
                            } else {
                                // 失败时，停止加载动画
                                handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * A non-null file that exists on disk means the cache is read. A null or missing file goes
     * straight to the network.
     */
    private void loadData() {
        String fileName = categoryId + STRATEGY_SUFFIX;
        cacheFile = dataCache.getFreshFile(fileName, DATA_SUFFIX, ALL_SUFFIX);

        if (cacheFile != null && cacheFile.exists()) {
            loadCachedData();
        } else {
            loadFromNetwork();
        }
    }

    /**
     * Creates the handler, cache and repository that loadData and the loaders use. The context
     * assigned here is also needed by initViews.
     */
    private void initDependencies() {
        context = this;
        handler = new WeakHandlers.WeakCallbackHandler(this);
        dataCache = new DetailCache(context);
        repository = new GuideApi(context);
    }

    /**
     * Starts the loading animation and prepares the empty view, the catalog bar, the tab
     * navigator, the popup grid and the list adapter. No data is shown yet.
     */
    private void initViews() {
        showLoadingAnimation(context);

        // 初始化空布局
        emptyView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, (ViewGroup) rvStrategy.getParent(), false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty_text);
        emptyText.setText("暂无内容");

        tvBaseCenterTitle.setText("攻略");

        // 初始化导航的UI
        rlCatalog.setVisibility(View.GONE);
        tv_catalog_all_catalog.setVisibility(View.GONE);
        tabStrategy.setBackgroundColor(context.getResources().getColor(R.color.white));
        navigator = new CommonNavigator(context);
        // With adjust mode off, the titles keep their padded widths and are not stretched across
        // the strip.
        navigator.setAdjustMode(false);
        indicatorHelper = new FragmentContainerHelper(tabStrategy);

        // 初始化导航的PopWindow
        popupView = LayoutInflater.from(context).inflate(R.layout.dicovery_popupwindow_channels_layout, null);
        channelGrid = (GridView) popupView.findViewById(R.id.gridView_dhf_popChannels);

        // Highlights the tapped cell right away, jumps to that category, then closes the popup.
        // The other cells are recolored the next time the grid adapter is notified.
        channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView lineTv = (TextView) view.findViewById(R.id.tv_dpgi_line);
                lineTv.setBackgroundColor(context.getResources().getColor(R.color.blue_27a0c9));
                TextView titleTv = (TextView) view.findViewById(R.id.tv_dpgi_name);
                titleTv.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));

                selectCategory(position, true);

                if (channelPopup != null && channelPopup.isShowing()) {
                    channelPopup.dismiss();
                }
            }
        });

        // 初始化适配器
        rvStrategy.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares entities, and the scroll listener keeps the tab selection in step
        // with the list.
        strategyAdapter = new StrategyAdapter(context, entities);
        strategyAdapter.setEnableLoadMore(false);
        rvStrategy.setAdapter(strategyAdapter);
        rvStrategy.addOnScrollListener(scrollListener);
    }
    /**
     * Any earlier subscription is removed first, so calling this again after an error leaves only
     * one active subscription.
     */
    private void subscribeEvent() {
        SubscriptionHelper.remove(subscription);
        subscription = EventBus.getInstance()
                .toObservable(EventMessage.class)
                .map(new Func1<EventMessage, EventMessage>() {
                    @Override
                    public EventMessage call(EventMessage eventMessage) {
                        return eventMessage;
                    }
                })
                .subscribe(new RxBusSubscriber<EventMessage>() {
                    @Override
                    protected void onEvent(EventMessage eventMessage) {
                        if (eventMessage == null) {
                            return;
                        }
                        // Code 10001 restarts the list view timer and the detail timer for the
                        // item name stored in preferences. Code 10002 ends both timers with false.
                        // Any other code is ignored.
                        if (eventMessage.getPosition() == 10001) {
                        ClickShowPercentUtil.getInstance().startGonglveViewTime();
                        ClickShowPercentUtil.getInstance().startGonglveDetailTime(SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").getString("_tag_current_record_time_strategy_item_name",""));

                        } else if (eventMessage.getPosition() == 10002) {
                            ClickShowPercentUtil.getInstance().endGonglveViewTime();
                            ClickShowPercentUtil.getInstance().endGonglveDetailTime(SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").getString("_tag_current_record_time_strategy_item_name",""), false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An Rx subscription ends after onError, so it subscribes again to keep
                        // receiving events.
                        super.onError(e);
                        Logger.debug(TAG, "收到事件 onError " + e.toString());
                        // 出错后重新订阅事件
                        subscribeEvent();
                    }
                });
        SubscriptionHelper.add(subscription);
    }



    /**
     * Turns the first visible row into a category index by subtracting the header count, and shows
     * the catalog bar once a category row reaches the top. With a hot row, first visible row 4
     * gives category 2. Row 1 is still a header, so the bar is hidden.
     */
    RecyclerView.OnScrollListener scrollListener= new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;

                linearLayoutManager.findLastVisibleItemPosition();
                int firstt = linearLayoutManager.findFirstVisibleItemPosition();
                // 列表头部有1个或2个布局（有热门时为2个），需减去
                if (firstt >= (hasHotSection ? 2 : 1)) {
                    currentPosition = firstt - (hasHotSection ? 2 : 1);
                    // The first scroll after a programmatic jump only updates currentPosition and
                    // clears the flag.
                    if (!skipNextScrollSync) {
                        indicatorHelper.handlePageSelected(firstt - (hasHotSection ? 2 : 1), true);
                    } else {
                        skipNextScrollSync = false;
                    }

                    // 使目录栏固定可见
                    if (rlCatalog.getVisibility() == View.GONE) {
                        rlCatalog.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvStrategy.getLayoutParams();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            params.removeRule(RelativeLayout.BELOW);
                        }
                        params.addRule(RelativeLayout.BELOW, R.id.rl_catalog);
                        rvStrategy.setLayoutParams(params);
                    }
                } else {
                    // 使目录栏不可见
                    if (rlCatalog.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvStrategy.getLayoutParams();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            params.removeRule(RelativeLayout.BELOW);
                        }
                        params.addRule(RelativeLayout.BELOW, R.id.ll_title);
                        rvStrategy.setLayoutParams(params);
                        rlCatalog.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Supplies one tab per entry in categoryNames. Tapping a tab selects that category and scrolls
     * the list to it.
     */
    CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return categoryNames == null ? 0 : categoryNames.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setText(categoryNames.get(index));
            simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black_474747));
            simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.blue_27a0c9));
            simplePagerTitleView.setTextSize(16);
            // Horizontal padding of 20 dp on each side spaces the titles apart in the scrollable
            // strip.
            simplePagerTitleView.setPadding(HomeUtil.dpToPx(20.0F), 0, HomeUtil.dpToPx(20.0F), 0);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCategory(index, true);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(0);
            indicator.setColors(context.getResources().getColor(R.color.blue_27a0c9));
            indicator.setLineHeight(HomeUtil.dpToPx(2.0F));
            indicator.setRoundRadius(HomeUtil.dpToPx(1.0F));
            return indicator;
        }
    };

    /**
     * Records the index, marks the coming scroll to be skipped, shows the catalog bar and moves
     * the indicator. It then scrolls the list to the row after the headers. With a hot row,
     * realIndex 1 targets adapter position 3. It also logs the chosen category's name.
     */
    public void selectCategory(int realIndex, boolean scrollTop) {
        currentPosition = realIndex;
        skipNextScrollSync = scrollTop;
        if (rlCatalog.getVisibility() == View.GONE) {
            rlCatalog.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvStrategy.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.BELOW);
            }
            params.addRule(RelativeLayout.BELOW, R.id.rl_catalog);
            rvStrategy.setLayoutParams(params);
        }
        indicatorHelper.handlePageSelected(realIndex, true);
        scrollToPosition(rvStrategy, strategyAdapter, realIndex + (hasHotSection ? 2 : 1), 0);

        UserLogUtil.getInstance().writeData("", "", true, categoryNames.get(currentPosition), "");
    }

    /**
     * Returns true without doing anything if AppContextHolder no longer reports this activity as
     * valid. Every message is marked as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (!AppContextHolder.getInstance().isActivityValid(this)) {
            return true;
        }
        switch (msg.what) {
            case 0:
                // 结束加载动画
                stopLoadingAnimation();
                ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
                // The reload prompt appears only before the first success. Its action goes
                // straight to the network and skips the cache.
                if (!dataLoaded) {
                    showReload(context, new onClickReload() {
                        @Override
                        public void onReload() {
                            loadFromNetwork();
                            dismissReload();
                            showLoadingAnimation(context);
                        }
                    });
                }
                break;
            case 1:
                // 停止加载动画
                stopLoadingAnimation();
                dataLoaded = true;

                // 重新构建数据源
                populateEntities();

                // 重新构建Catalog目录
                categoryNames.clear();
                if (strategyBean != null && strategyBean.getMsg() != null && strategyBean.getMsg().getList() != null)
                for (StrategyBean.MsgBean.ListBean bean : strategyBean.getMsg().getList()) {
                    // Each name loses everything up to and including its first "." and all tabs:
                    // "3.\tBoss tips" becomes "Boss tips". A name with no dot gives indexOf -1, so
                    // it is kept whole.
                    String name = bean.getName();
                    try {
                        name = name.substring(name.indexOf(".") + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        name = name.replaceAll("\t", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    categoryNames.add(name);
                }
                // 这里需要重新设置到indicator里生效
                navigator.setAdapter(navigatorAdapter);
                tabStrategy.setNavigator(navigator);

                // 更新ListItem
                refreshAdapter();
                break;
            case 2:
                strategyAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }
    /**
     * 通知列表刷新
     */
    private void refreshAdapter() {
        handler.sendEmptyMessage(2);
    }
    /**
     * Only finishes when other activities remain. Otherwise it calls toHomeFromPush first, so the
     * task does not simply close.
     */
    @Override
    public void onBackPressed() {
        if (AppContextHolder.getInstance().hasActivities()) {
            finish();
        } else {
            toHomeFromPush();
            finish();
        }
    }

    /**
     * Handles the back button, the popup arrow and the shadow layer, all bound through
     * ButterKnife.
     */
    @OnClick({R.id.ll_base_back, R.id.btn_more_down, R.id.tv_shadows})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                onBackPressed();
                break;
            case R.id.btn_more_down:
                // Without any category names there is nothing to show in the grid, so the arrow
                // does nothing.
                if (categoryNames.size() == 0) {
                    break;
                }
                // 关闭掉滚动事件
                rvStrategy.stopScroll();
                // The popup is built once on the first tap, with a grid adapter over
                // categoryNames. Later taps only show it or dismiss it.
                if (channelPopup == null) {
                    tabStrategy.setVisibility(View.GONE);
                    tv_catalog_all_catalog.setVisibility(View.VISIBLE);
                    btnMoreDown.setImageResource(R.drawable.discovery_channel_up);
                    tvShadows.setVisibility(View.VISIBLE);

                    // 创建PopWin
                    channelAdapter = new CategoryAdapter(context, categoryNames);
                    channelGrid.setAdapter(channelAdapter);

                    channelPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    channelPopup.setAnimationStyle(R.style.DiscoveryChannelStyle);
                    // Because the popup is neither focusable nor dismissed by outside touches, a
                    // tap on the shadow layer or the arrow is what closes it.
                    channelPopup.setFocusable(false);
                    channelPopup.setOutsideTouchable(false); // 设置是否允许在外点击使其消失

                    channelPopup.showAsDropDown(rlCatalog);
                    // Each dismissal, whatever its cause, restores the tab strip, hides the
                    // all-categories label and shadow, and flips the arrow back.
                    channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tabStrategy.setVisibility(View.VISIBLE);
                            tv_catalog_all_catalog.setVisibility(View.GONE);
                            btnMoreDown.setImageResource(R.drawable.discovery_channel_down);
                            tvShadows.setVisibility(View.GONE);
                        }
                    });
                } else {
                    if (channelPopup.isShowing()) {
                        channelPopup.dismiss();
                    } else {
                        tabStrategy.setVisibility(View.GONE);
                        tv_catalog_all_catalog.setVisibility(View.VISIBLE);
                        btnMoreDown.setImageResource(R.drawable.discovery_channel_up);
                        tvShadows.setVisibility(View.VISIBLE);

                        // Refreshes the grid so the highlight follows any change to
                        // currentPosition made by scrolling since the last time it was shown.
                        channelAdapter.notifyDataSetChanged();
                        channelPopup.showAsDropDown(rlCatalog);
                    }
                }
                break;
            case R.id.tv_shadows:
                if (channelPopup != null) {
                    channelPopup.dismiss();
                }
                break;
        }
    }

    /**
     * The order matters: views are bound before initViews uses them, the context and cache exist
     * before initViews and loadData, and categoryId is read before loadData builds the cache name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_layout);
        ButterKnife.bind(this);
        initDependencies();
        getIntentData();
        initViews();
        loadData();
        subscribeEvent();
        // 开始攻略浏览时长统计
        ClickShowPercentUtil.getInstance().startGonglveViewTime();
        AnalyticsUtil.INSTANCE.onEvent(R.string.user0, "攻略");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen writes a list log entry and ends the detail timer for the
        // stored item name with true.
        UserLogUtil.getInstance().writeData("新版攻略列表", "", false, "", "");
        ClickShowPercentUtil.getInstance().endGonglveDetailTime(SpHelper.INSTANCE.getPrefs("Gonglve_detail_time").getString("_tag_current_record_time_strategy_item_name",""), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the event subscription and dismisses a visible popup. It then ends the view
        // timer and clears the detail timer.
        SubscriptionHelper.remove(subscription);
        if (channelPopup != null && channelPopup.isShowing()) {
            channelPopup.dismiss();
        }
        ClickShowPercentUtil.getInstance().endGonglveViewTime();
        ClickShowPercentUtil.getInstance().clearGonglveDetailTime();
    }

    /**
     * An inner class, so getView compares against the activity's currentPosition. It is given the
     * categoryNames list object itself, so a notify shows the current names.
     */
    class CategoryAdapter extends BaseAdapter {

        private Context context = null;

        private List<String> categories = null;

        private LayoutInflater inflater = null;

        private ViewHolder holder = null;

        public CategoryAdapter(Context context, List<String> categories) {
            this.context = context;
            this.categories = categories;
            inflater = LayoutInflater.from(context);
        }

        class ViewHolder {
            TextView nameView;
            TextView lineView;
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero cells.
            return (categories != null && categories.size() != 0) ? categories.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there are no categories. Otherwise it returns the name at that
            // position.
            return (categories != null && categories.size() != 0) ? categories.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view without a holder tag is inflated fresh. A tagged recycled view reuses its
            // holder.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.strategy_popwindow_gridview_item, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_dpgi_name);
                holder.lineView = (TextView) convertView.findViewById(R.id.tv_dpgi_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (categories != null && categories.size() != 0) {
                String title = categories.get(position);
                // A cell with an empty title is returned as it is, so a recycled cell keeps its
                // previous text and colors.
                if (isNull(title)) {
                    return convertView;
                }

                holder.nameView.setText(title);

                // The highlight follows this screen's currentPosition shared with the indicator.
                if (position == currentPosition) {
                    // 设置选中色
                    holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.blue_27a0c9));
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
                } else {
                    // 设置正常色
                    holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.destination));
                }
            }
            return convertView;
        }
    }
}
