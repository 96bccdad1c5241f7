/*
 * Shows one paged list for the id passed in the launching Intent, plus a header with like and
 * collect icons and their counts. onCreate builds helpers, reads the Intent, creates the tasks,
 * sets up the bindings and then asks InfoData for page 1. InfoData was given this activity as its
 * callback. Results that come back through onStatus are posted to mainHandler, which fills or
 * extends the adapter on the main thread. The like and collect state lives in the two header
 * icons' Integer tags (0 or 1) and in their label texts, which updateZanCollect reads and
 * rewrites.
 */
package com.lorvinix.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.BillboardDetailLayoutBinding;
import com.mvc.activity.BaseActivity;
import com.mvc.adapter.BillboardDetailAdapter;
import com.mvc.callback.FragmentCallback;
import com.mvc.data.BaseData;
import com.mvc.data.InfoData;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.SyncStatusStore;
import com.mvc.v7.RecyclerViewWithLoadmore;
import com.lorvinix.presenter.ActivityFragmentPresenter;
import com.lorvinix.presenter.ArticleFragmentPresenter;
import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.DetailTask;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskBillboardDetail;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PrefKeys;

public class BillboardDetailActivity extends BaseActivity implements View.OnClickListener, FragmentCallback, TaskBillboardDetail.Zan_Collect, BaseData.CallbackData<Info> {
    private Context context = null;
    private AppUtil themeUtil = null;
    private ArticleUtil articleUtil = null;
    private ArticleHtmlUtil shareUtil = null;
    private SyncStatusStore cacheUtil = null;
    private RecyclerViewWithLoadmore recyclerView;
    private LinearLayoutManager layoutManager = null;
    private String resultTag = "result7";

    private Info currentInfo = null;
    private BillboardDetailAdapter adapter = null;
    /**
     * Passed to the adapter on every setData call. Nothing in this class adds entries to it.
     */
    private HashMap<String, String> extraParams = new HashMap<>();
    /**
     * One-based page counter. The swipe refresh and setFragment(144) reset it to 1, onLoadMore
     * increments it, and the list view's onRefresh callback overwrites it with its own page.
     */
    private int pageNum = 1;
    /**
     * Holds the rows of the most recent load-more page before they are handed to
     * recyclerView.finishLoadmore.
     */
    private List<Info> infoList15 = new ArrayList<>();
    /**
     * idString comes from the Intent and is reused as the cache file title, the share URL path,
     * the binding keyword and the sync-flag key suffix.
     */
    private String idString = "", classify = "";
    /**
     * Sent as code_num with every page request built in loadBillboardPage.
     */
    private String codeNum = "30";
    private int codeActivity = -1;
    /**
     * Expected to hold "0" or "1". Any other value sends updateZanCollect into its inference
     * branch.
     */
    private String isZan = "0", isCollect = "0";
    /**
     * detailVisible is set true by setFragment(17) and false by 11 or 16, and isProcessing returns
     * it. collectSelected works the same way with 18 versus 12 or 15, and isCollected returns it.
     */
    private boolean detailVisible = false, collectSelected = false;
    private Drawable zanGrayDrawable, zanBlueDrawable,
            collectGrayDrawable, collectYellowDrawable;
    private TaskBillboardDetail taskBillboardDetail = null;
    private TaskShare taskShare = null;

    /**
     * These values select which icon updateZanCollect touches: 1 for like, 2 for collect, 3 for
     * both.
     */
    private int zanType = 1, collectType = 2, bothType = 3;
    /**
     * Holds the result of the last successful first-page load. It stays null until then, so
     * getInfo returns null before it.
     */
    private Info billboardInfo = null;
    private String subject = "3333", content = "2222",
            shareUrl = "1111", shareImage = "3232";

    /**
     * Slide animations for layoutHeader, used by showBackToTop and hideBackToTop.
     */
    private Animation inAnimation = null, outAnimation = null;

    private BillboardDetailLayoutBinding binding;
    /**
     * Mirrors the list view's onSettling state. loadmoreHandler checks it before showing or hiding
     * the header.
     */
    private boolean isLoadingMore = false;
    /**
     * Set when a load-more starts and cleared when the list view reports onRefresh. Together with
     * isLoadingMore it keeps the header from appearing while a page is arriving.
     */
    private boolean isLoadmoreRequested = false;

    /**
     * Taken from the first-page result. An empty value means insertTimeHeader adds no time row.
     */
    private String timezone = "";
    private String customId = "", customParams = "";

    /**
     * A scratch snapshot of infoList's non-null rows. It is refilled each time insertTimeHeader
     * strips old time rows.
     */
    protected ArrayList<Info> infoListCopy;

    HashMap<String, String> unusedParams = new HashMap<>();
    private UserSession dataManager = null;
    private InfoData listLoader = null;

    /**
     * The order of these steps matters. initHelpers must run before loadBillboardPage, which needs
     * dataManager and listLoader. parseIntentInfo sets idString and shareUrl before initTasks and
     * setupBinding read them. setupBinding sets the icon tags that updateZanCollect unboxes. Only
     * then is page 1 requested with code 24.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.billboard_detail_layout);
        initTooltip(this);
        initHelpers();
        parseIntentInfo();
        initTasks();
        initScreenMetrics(23);
        loadAccountInfo();
        setupBinding(binding);

        loadBillboardPage(24, pageNum);

        AnalyticsUtil.instance.logEvent(R.string.user0, "榜单");
    }

    //加载榜单分页数据
    private void loadBillboardPage(int codeType, int pageNow) {
        // Each page is cached under its own pair of files, one under billboardKey and one under
        // billboardTimeKey, keyed by the page number as text and the id. For example, page 3 of id
        // "abc" uses getLookFile(billboardKey, "3", "abc"). The built Info carries every request
        // parameter. The codeType chooses the loading path, and any code other than 22, 23 or 24
        // builds the Info but starts no load.
        this.billboardUrl = "" + pageNow;
        this.billboardTitle = idString;
        this.imageFile = dataManager.getDetailCache().getLookFile(billboardKey, billboardUrl, billboardTitle);
        this.tempFile = dataManager.getDetailCache().getLookFile(billboardTimeKey, billboardUrl, billboardTitle);
        Info info = new Info();
        info.setCacheName1(billboardKey);
        info.setCacheName2(billboardUrl);
        info.setCacheName3(billboardTitle);
        info.setCacheName1time(billboardTimeKey);
        info.setIdString(idString);
        info.setPagenow(pageNow + "");
        info.setTypeClass(23);
        info.setCode(codeType);
        // Records when the request was issued, alongside the cache time settings on the next two
        // lines.
        info.setTime1(System.currentTimeMillis());
        info.setCacheTime(1);
        info.setCacheTimeType(2);
        info.setUid(userId);
        info.setCountryOrRegion(1);
        info.setShowname("斯米兰群岛");
        info.setCodeOrder(3);
        info.setCode_num(codeNum);
        // Code 22 refreshes the account info before fetching from the network, 23 fetches the next
        // page from the network, and 24 uses loadDefault for the first load.
        switch (codeType) {
            case 22://下拉刷新
                loadAccountInfo();
                listLoader.getDataFromNet(dataManager, imageFile, tempFile, info);
                break;
            case 23://上拉加载更多
                listLoader.getDataFromNet(dataManager, imageFile, tempFile, info);
                break;
            case 24://初次加载
                listLoader.loadDefault(dataManager, imageFile, tempFile, info);
                break;
        }
    }

    /**
     * Created from a field initializer while the activity is constructed, so it handles messages
     * on the main thread. The message codes are 0 for a failed load, 1 for a first page, 5 for a
     * load-more page and 6 to end load-more with no rows. Each message carries its Info in the
     * bundle under "info".
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();
            Info info = (Info) data.getSerializable("info");
            // Fetches the shared preferences lazily on the first message in case they are not yet
            // set.
            if (prefs == null) {
                prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
            }
            loadAccountInfo();
            switch (msg.what) {
                case 0://加载失败
                    if ( info != null && !BaseActivity.isNullOrEmpty(info.getMsgAdminInfo())) {
                        ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                    }
                    // A failure with nothing shown yet reveals the load-failed panel. If a list is
                    // already shown, the panel stays hidden and the old rows remain.
                    if (adapter == null) {
                        extraLayout.setVisibility(View.VISIBLE);
                    }else {
                        extraLayout.setVisibility(View.GONE);
                    }
                    // Applies pending binding changes immediately instead of on the next frame.
                    binding.executePendingBindings();
                    String billboard = " billboard="+extraLayout.getVisibility()+" vis="+View.VISIBLE+" gon="+View.GONE;
                    hideTooltip();

                    // Stops the refresh spinner one second later rather than at once, both here
                    // and on success.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    },1000);
                    break;
                case 1://首页数据加载成功
                    hideTooltip();
                    extraLayout.setVisibility(View.GONE);

                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    },1000);
                    loadAccountInfo();

                    // A missing timezone, or a null info, leaves timezone empty, which later
                    // suppresses the time row.
                    try{
                        timezone = info.getTimezone();
                    }catch (Exception e){
                        e.printStackTrace();
                        timezone = "";
                    }
                    // The labels must be written before updateZanCollect runs, because its
                    // inference branch parses the counts back out of them.
                    showCounts(info);
                    updateZanCollect(info, false, bothType);

                    // Bundles the screen and thumbnail measurements the adapter uses to size
                    // article, banner and grid images.
                    Info adapterHelperInfo = new Info();
                    adapterHelperInfo.setWidArticlePic(contentWidth);
                    adapterHelperInfo.setHeiArticlePic(contentHeight);
                    adapterHelperInfo.setWidBanner(screenWidth);
                    adapterHelperInfo.setHeiBanner(thumbnailSize);
                    adapterHelperInfo.setWidLivePic(gridItemWidth);
                    adapterHelperInfo.setHeiLivePic(gridItemSize);
                    adapterHelperInfo.setPhoneDensity(screenDensity);
                    adapterHelperInfo.setUid(userId);

                    // Replaces the whole list with this page's rows, since case 1 always starts
                    // the list from the top.
                    infoList = (ArrayList<Info>) info.getListInfo();
                    billboardInfo = info;
                    shareImage = info.getImg600();
                    subject = info.getSubject();
                    content = info.getContent();

                    // The subject, content and image now come from the result. shareUrl still
                    // holds the value built in parseIntentInfo.
                    taskShare.setShareInfo(subject, content, shareUrl, shareImage);

                    //时间
                    if (infoList != null && infoList.size() != 0) {
                        insertTimeHeader(24);
                    }
                    String listLog = " WITH_DATA_SUCCESSFUL list= "+String.valueOf(infoList);

                    // The first success creates and attaches the adapter. Later successes, such as
                    // a pull-to-refresh, reuse it, redraw all rows and jump back to the top.
                    if (adapter == null) {
                        adapter = new BillboardDetailAdapter(context);
                        adapter.setData(infoList, adapterHelperInfo,
                                dataManager.getDplService(),
                                dataManager.getParseHelper(),
                                articleUtil,themeUtil,dataManager.getCacheHelper(), (FragmentCallback) context, extraParams);
                        // Hands the three helper handlers to the adapter so that row actions can
                        // report back to this activity.
                        adapter.setHandlers(liveHandler, cacheHandler, feedbackHandler, info.getPagesnow());
                        recyclerView.setAdapter(adapter);
                    }else {
                        adapter.setData(infoList, adapterHelperInfo,
                                dataManager.getDplService(),
                                dataManager.getParseHelper(),
                                articleUtil,themeUtil, dataManager.getCacheHelper(), (FragmentCallback) context, extraParams);
                        adapter.setHandlers(liveHandler, cacheHandler, feedbackHandler, info.getPagesnow());
                        adapter.notifyDataSetChanged();

                        recyclerView.scrollToPosition(0);
                    }

                    break;
                case 6:
                    // Ends the load-more spinner without adding rows.
                    recyclerView.finishLoadmore(pageNum, null);
                    break;
                case 5://加载更多的结果
                    // With no result, the time row is placed before the trailing load-more row and
                    // the spinner is closed with no new rows.
                    if (info == null) {
                        insertTimeHeader(23);
                        recyclerView.finishLoadmore(pageNum, null);
                        return;
                    }
                    infoList15 = info.getListInfo();
                    // An empty page also gets the time row, so the list still shows it once
                    // nothing more arrives.
                    if (infoList15 == null || infoList15.size() == 0) {
                        insertTimeHeader(23);
                    }
                    String listTem = " listTem= "+String.valueOf(infoList15);

                    // The list view appends these rows itself and later reports its combined list
                    // back through onRefresh.
                    recyclerView.finishLoadmore(pageNum, infoList15);

                    break;
            }//switch end
        }
    };//handler end

    /**
     * Receives row events from the adapter. Message 1 carries the row id under "id" and records
     * sync flag 1 for the key "live" followed by that id.
     */
    Handler liveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    String realTimePos = data.getString("id");
                    cacheUtil.markSync("live" + realTimePos, 1);
                    break;
            }
        }
    };

    /**
     * Message 1 marks and message 0 clears a sync flag whose key is "billboarddetail" followed by
     * the current id.
     */
    Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    cacheUtil.markSync("billboarddetail" + idString, 1);
                    break;
                case 0:
                    cacheUtil.clearSync("billboarddetail" + idString);
                    break;
            }
        }
    };

    /**
     * Messages 2 and 3 report a failed like or collect, and 201 only asks for a redraw. Every case
     * redraws all rows so each row shows its current state again.
     */
    Handler feedbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    ToastUtil.getInstance().showShortToastBottom("点赞失败,请重试");
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    ToastUtil.getInstance().showShortToastBottom("收藏失败,请重试");
                    adapter.notifyDataSetChanged();
                    break;
                case 201:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Turns setFragment's 17 and 18 into a local toggle of the like or collect icon. The toggle
     * runs on a later pass of the main loop and uses currentInfo.
     */
    Handler fragmentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    updateZanCollect(currentInfo, true, zanType);
                    break;
                case 18:
                    updateZanCollect(currentInfo, true, collectType);
                    break;
            }
        }
    };

    /**
     * Swipe messages from the refresh layout: 71 for an upward swipe shows the header, and 70 for
     * a downward swipe hides it.
     */
    Handler loadmoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 71:
                    // Stays put only when a load-more is both settling and was requested by this
                    // screen.
                    if (isLoadingMore && isLoadmoreRequested)
                        return;
                    showBackToTop();
                    break;
                case 70:
                    // A downward swipe is ignored while any load-more is settling.
                    if (isLoadingMore)
                        return;
                    hideBackToTop();
                    break;
            }
        }
    };

    /**
     * Acts only when the header is visible. It starts the out animation and hides the view at
     * once, without waiting for the animation to end.
     */
    private void hideBackToTop() {
        if (binding.layoutHeader.getVisibility() == View.VISIBLE) {
            binding.layoutHeader.startAnimation(outAnimation);
            binding.layoutHeader.setVisibility(View.GONE);
            // Any exception thrown by onStatus here is swallowed.
            try {
                onStatus(10, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Wires the presenters, the two tasks and the initial indices into the layout, then sets up
     * the failed panel, the refresh layout and the list. The indices 11 and 12 set here are later
     * switched to 16 and 15 by updateZanCollect when like or collect becomes selected.
     */
    private void setupBinding(final BillboardDetailLayoutBinding binding) {
        binding.setDetailPresenter(new DetailPresenter(context));
        binding.setSharePresenter(new SharePresenter(context));
        binding.setDetailTask(new DetailTask(context, 23, 6, null, pendingIntent, articleUtil));
        binding.setShareTask(taskShare);
        binding.setBillboardDetail(taskBillboardDetail);
        binding.setActivityFragmentPresenter(new ActivityFragmentPresenter(context, (FragmentCallback) context));
        binding.setPageIndex(12);
        binding.setCount(13);
        binding.setSortIndex(11);
        binding.setKeyword(idString);
        //tag记录赞/收藏的选中状态，0为未选中
        binding.filterIcon.setTag(0);
        binding.shareIcon.setTag(0);

        // extraLayout is the load-failed panel inside the included failure layout. mainHandler and
        // setFragment(144) toggle its visibility.
        extraLayout = (RelativeLayout) binding.loadFailedBinding.getRoot().findViewById(R.id.relativeLayout_plList_loadFailed);
        binding.loadFailedBinding.setPresenter(new DetailPresenter(context));
        binding.loadFailedBinding.setPagePresenter(new ArticleFragmentPresenter(context, 23, 9, null, pendingIntent, articleUtil, (FragmentCallback) context));

        refreshLayout = binding.refreshLayout;
        recyclerView = binding.recyclerList;

        // Uses blue progress colors on a white background, both taken from themeUtil.
        refreshLayout.setColorScheme(themeUtil.getBlueColors());
        refreshLayout.setProgressBackgroundColorSchemeColor(themeUtil.getWhiteColor());
        // A pull-to-refresh always restarts from page 1 through the network path, code 22.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadBillboardPage(22, pageNum);
            }
        });
        // Forwards vertical swipe directions to loadmoreHandler and ignores onInfoChanged.
        refreshLayout.setTouchCustomListener(new Saila.TouchCustomListener() {
            @Override
            public void onSwipeUp(int dy) {
                loadmoreHandler.sendEmptyMessage(71);
            }

            @Override
            public void onSwipeDown(int dy) {
                loadmoreHandler.sendEmptyMessage(70);
            }

            @Override
            public void onInfoChanged(Info info) {
            }
        });
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off so that notifyDataSetChanged redraws rows without the
        // default cross-fade.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.initParams();
        recyclerView.setLoadmoreListener(new RecyclerViewWithLoadmore.LoadmoreListener() {
            // Asks for the page after pageNum, never below page 2. For example, pageNum 1 becomes
            // 2, and pageNum 0, possible after onRefresh reports 0, becomes 1 and is then raised
            // to 2.
            @Override
            public void onLoadMore(int currentPage, List<Info> loadedList) {
                isLoadmoreRequested = true;
                pageNum++;
                if (pageNum <= 1) {
                    pageNum = 2;
                }
                String page = " loadmore=" + pageNum;
                loadBillboardPage(23, pageNum);
            }

            @Override
            public void onSettling(boolean isLoading) {
                isLoadingMore = isLoading;
            }

            //其中有获取页码
            @Override
            public void onRefresh(int currentPage, List<Info> loadedList) {
                // Takes the page number and row list back from the list view, so infoList matches
                // what it now displays.
                isLoadmoreRequested = false;
                pageNum = currentPage;

                infoList = (ArrayList<Info>) loadedList;
            }

            @Override
            public void onPageChanged(int newState) {
            }

            @Override
            public void onScrolled(int distance) {
            }

            @Override
            public void onDragging(boolean enabled) {
            }
        });
    }

    /**
     * Reads the Info extra named "info". Without it, the id and classify stay empty, a toast
     * appears, and later loads run with an empty id. With a custom id, one analytics event is
     * sent: a MobclickAgent event carrying the map {customId: customParams} when customParams is
     * present, otherwise HomeUtil.trackEvent with the id as both arguments.
     */
    private void parseIntentInfo() {
        Info idInfo = (Info) getIntent().getSerializableExtra("info");
        HomeUtil.logIntentExtra(getIntent());
        if (idInfo != null) {
            idString = idInfo.getIdString();
            classify = idInfo.getClassify();
            codeActivity = idInfo.getCodeActivity();
            // The share URL is built here from the id, then given to TaskShare and passed again on
            // every first-page success.
            shareUrl = "http://www.app.example/top/" + idString + ".html";
            customId = idInfo.getCustomId();
            customParams = idInfo.getCustomParams();
            String custom = "custom: " + customParams + " id=" + customId;
            if (!BaseActivity.isNullOrEmpty(customId)) {
                if (!BaseActivity.isNullOrEmpty(customParams)) {
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put(customId, customParams);
                    MobclickAgent.onEvent(context, customId, extra);
                } else {
                    HomeUtil.trackEvent(context, customId, customId);
                }
            }
        } else {
            classify = "";
            idString = "";
            ToastUtil.getInstance().showShortToastBottom("没有id");
        }
    }

    /**
     * TaskBillboardDetail receives currentInfo, which is still null at this point. The activity
     * registers itself as the task's Zan_Collect, answering through isProcessing, isCollected and
     * getInfo. TaskShare starts with the initial share fields until mainHandler replaces them.
     */
    private void initTasks() {
        taskBillboardDetail = new TaskBillboardDetail(context, 23, 0, currentInfo, pendingIntent, articleUtil, this);
        taskBillboardDetail.setZanCollect(this);
        taskShare = new TaskShare(context, shareUtil, subject, content, shareUrl, shareImage);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResult(int flag, Info info, String list1) {

    }

    /**
     * InfoData gets this activity as its callback, which is how load results reach onStatus. The
     * four icon drawables are loaded once so updateZanCollect can swap them without reloading.
     */
    private void initHelpers() {
        this.dataManager = new UserSession(context);
        listLoader = new InfoData(dataManager, null, null, null);
        listLoader.setCallback(this);

        this.themeUtil = new AppUtil(context);
        this.shareUtil = new ArticleHtmlUtil(null);
        cacheUtil = new SyncStatusStore(context);
        articleUtil = new ArticleUtil(context);

        inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_animation);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_animation);
        zanGrayDrawable = getResources().getDrawable(R.drawable.article_detail_zan_gray);
        zanBlueDrawable = getResources().getDrawable(R.drawable.article_detail_zan_blue);
        collectGrayDrawable = getResources().getDrawable(R.drawable.article_detail_collect_gray);
        collectYellowDrawable = getResources().getDrawable(R.drawable.article_detail_collect_yellow);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bda_back:
                finish();
                break;
            case R.id.tv_bda_share:
                ToastUtil.getInstance().showShortToastBottom("Share!");
                break;
        }
    }

    /**
     * Adds a "createtime" row carrying timezone. If the list is empty, get(-1) throws, and a null
     * list throws too; the outer catch swallows both, so nothing is inserted.
     */
    private void insertTimeHeader(int type) {
        try {
            Info temp = infoList.get((infoList.size() - 1));
            // The literal text "null" counts as no timezone, just like null or an empty string.
            if(timezone == null || "null".equalsIgnoreCase(timezone) || "".equals(timezone)){
                timezone = "";
            }
            if (temp == null || "".equals(timezone)) {
                return;
            } else {
                    //末尾是加载更多条目时，时间标签插在它前面
                    if (23 == type && "recycleview_loadmore".equalsIgnoreCase(temp.getType_())) {
                        if (infoListCopy == null) {
                            infoListCopy = new ArrayList<>();
                        } else {
                            infoListCopy.clear();
                        }
                        for (int i = 0; i < infoList.size(); i++) {
                            Info temp2 = infoList.get(i);
                            if (temp2 != null) {
                                infoListCopy.add(temp2);
                            }
                        }
                        // Walks the snapshot and removes from infoList at each index where the
                        // snapshot holds a createtime row.
                        for (int i = 0; i < infoListCopy.size(); i++) {
                            Info tem1 = infoListCopy.get(i);
                            try {
                                if ("createtime".equalsIgnoreCase(tem1.getType_())) {
                                    infoList.remove(i);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Info timeInfo = new Info();
                        timeInfo.setType_("createtime");
                        timeInfo.setTimezone(timezone);
                        // Inserts before the last row so the load-more row stays last. For
                        // example, with 21 rows the time row goes to index 20 and the load-more
                        // row moves to index 21.
                        infoList.add(infoList.size() - 1, timeInfo);
                        String listLog = "RECYCLEVIEW_LOADMORE: " + timezone;
                    }else if (24 == type || 22 == type) {
                        if (infoListCopy == null) {
                            infoListCopy = new ArrayList<>();
                        } else {
                            infoListCopy.clear();
                        }
                        for (int i = 0; i < infoList.size(); i++) {
                            Info temp2 = infoList.get(i);
                            if (temp2 != null) {
                                infoListCopy.add(temp2);
                            }
                        }
                        //移除数据中的时间标签
                        for (int i = 0; i < infoListCopy.size(); i++) {
                            Info tem1 = infoListCopy.get(i);
                            try {
                                if ("createtime".equalsIgnoreCase(tem1.getType_())) {
                                    infoList.remove(i);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only lists of up to 10 rows get the appended time row. With 8 rows it
                        // becomes the 9th row, and with 11 rows none is added.
                        if (infoList.size() < 11) {
                            Info timeInfo = new Info();
                            timeInfo.setType_("createtime");
                            timeInfo.setTimezone(timezone);
                            infoList.add(timeInfo);
                        }

                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until the first successful page creates the adapter.
     */
    public BillboardDetailAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean isProcessing() {
        return detailVisible;
    }

    @Override
    public boolean isCollected() {
        return collectSelected;
    }

    /**
     * Returns the last first-page result, or null before any success.
     */
    @Override
    public Info getInfo() {
        return billboardInfo;
    }

    /**
     * Moves a result onto the main thread as a Message, with the Info under "info" and the code as
     * what. A null info posts nothing.
     */
    @Override
    public void onStatus(int what, Info info) {
        if (info != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            message.setData(bundle);
            message.what = what;
            mainHandler.sendMessage(message);
        }
    }

    /**
     * Flags 11 and 16 clear detailVisible and reapply the like icon from the given Info, and 12
     * and 15 do the same for collect; a null Info leaves the icons unchanged. Flag 144 shows the
     * tooltip, hides the failed panel and reloads page 1 through the network, then returns. Flags
     * 17 and 18 set the matching boolean and queue a local toggle. Flag 15 reaches both its switch
     * case and the final branch, so it also scrolls to the top.
     */
    @Override
    public void setFragment(int flag, Info info) {
        switch (flag) {
            case 11:
            case 16:
                detailVisible = false;
                updateZanCollect(info, false, zanType);
                break;
            case 12:
            case 15:
                collectSelected = false;
                updateZanCollect(info, false, collectType);
                break;
            case 144://重新加载第一页
                showTooltip(context);
                extraLayout.setVisibility(View.GONE);
                pageNum = 1;
                loadBillboardPage(22, 1);
                return;
        }//switch end

        if (flag == 17) {
            detailVisible = true;
            fragmentHandler.sendEmptyMessage(flag);

        } else if (flag == 18) {
            collectSelected = true;
            fragmentHandler.sendEmptyMessage(flag);
        } else if (flag == 15) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * With toggled false, the state comes from info, and nothing happens if info is null. With
     * toggled true, the current icon tag is flipped and the count label adjusted by one. The tags
     * must already hold Integers, which setupBinding sets, or the unboxing casts fail.
     */
    private void updateZanCollect(Info info, boolean toggled, int type) {
        if (!toggled) {
            if (info == null) {
                return;
            }
            isZan = info.getIsZan();
            isCollect = info.getIsCollect();
            // When the server flag is neither "0" nor "1", a status of "1" keeps the current tag.
            // Any other status flips the tag and changes the count text by one.
            if (!"0".equalsIgnoreCase(isZan) && !"1".equalsIgnoreCase(isZan)) {
                if ("1".equals(info.getStatus())) {
                    if ((Integer) binding.filterIcon.getTag() == 1) {
                        isZan = "1";
                    } else if ((Integer) binding.filterIcon.getTag() == 0) {
                        isZan = "0";
                    }
                } else {
                    if ((Integer) binding.filterIcon.getTag() == 1) {
                        isZan = "0";
                    } else if ((Integer) binding.filterIcon.getTag() == 0) {
                        isZan = "1";
                    }
                    //原来已选中，计数减一
                    if ((Integer) binding.filterIcon.getTag() == 1) {
                        String label = defaultIfEmpty(binding.hint.getText().toString());
                        int count;
                        try {
                            // Strips " 赞" and then "赞" before parsing. For example, "5 赞" becomes
                            // 5, minus 1 is 4, and the label becomes "4 赞".
                            count = Integer.valueOf(label.replace(" 赞", "").replace("赞", "")) - 1;
                            // A result of zero or below shows the bare label instead of "0 赞".
                            if (count == 0 || count < 0) {
                                binding.hint.setText("赞");
                            } else {
                                binding.hint.setText(count + " 赞");
                            }
                        } catch (Exception e) {
                            binding.hint.setText("赞");
                        }

                    }//原来未选中，计数加一
                    else if ((Integer) binding.filterIcon.getTag() == 0) {
                        String label = defaultIfEmpty(binding.hint.getText().toString());
                        int count;
                        // The bare label means zero, so it becomes "1 赞". Otherwise "5 赞" becomes
                        // "6 赞", and unparsable text becomes " 赞".
                        if ("赞".equals(label)) {
                            binding.hint.setText("1 赞");
                        } else {
                            try {
                                count = Integer.valueOf(label.replace(" 赞", "").replace("赞", ""));
                                binding.hint.setText((count + 1) + " 赞");
                            } catch (Exception e) {
                                binding.hint.setText(" 赞");
                            }

                        }
                    }
                }
            }
            // This collect inference runs for every type, including zanType. Only the icon updates
            // further down are limited by type.
            if (!"0".equalsIgnoreCase(isCollect) && !"1".equalsIgnoreCase(isCollect)) {
                if ("1".equals(info.getStatus())) {
                    if ((Integer) binding.shareIcon.getTag() == 1) {
                        isCollect = "1";
                    } else if ((Integer) binding.shareIcon.getTag() == 0) {
                        isCollect = "0";
                    }
                } else {
                    if ((Integer) binding.shareIcon.getTag() == 1) {
                        isCollect = "0";
                    } else if ((Integer) binding.shareIcon.getTag() == 0) {
                        isCollect = "1";
                    }
                    //原来已收藏，计数减一
                    if ((Integer) binding.shareIcon.getTag() == 1) {
                        String value = defaultIfEmpty(binding.subtitleText.getText().toString());
                        int count;
                        try {
                            count = Integer.valueOf(value.replace(" 收藏", "").replace("收藏", "")) - 1;
                            if (count == 0 || count < 0) {
                                binding.subtitleText.setText(getString(R.string.me_detail_collect));
                            } else {
                                binding.subtitleText.setText(count + " 收藏");
                            }
                        } catch (Exception e) {
                            binding.subtitleText.setText(getString(R.string.me_detail_collect));
                        }

                    }//原来未收藏，计数加一
                    else if ((Integer) binding.shareIcon.getTag() == 0) {
                        String value = defaultIfEmpty(binding.subtitleText.getText().toString());
                        int count;
                        // The bare collect label from the string resource means zero, so it
                        // becomes "1 收藏". Unparsable text also becomes "1 收藏".
                        if (getString(R.string.me_detail_collect).equals(value)) {
                            binding.subtitleText.setText("1 收藏");
                        } else {
                            try {
                                count = Integer.valueOf(value.replace(" 收藏", "").replace("收藏", ""));
                                binding.subtitleText.setText((count + 1) + " 收藏");
                            } catch (Exception e) {
                                binding.subtitleText.setText("1 收藏");
                            }

                        }
                    }
                }
            }
            // Only the exact values "0" and "1" change the icon, tag and index, so any other value
            // leaves the previous icon as it was.
            if (type == bothType || type == zanType) {
                if ("0".equals(isZan)) {
                    binding.filterIcon.setImageDrawable(zanGrayDrawable);
                    binding.filterIcon.setTag(0);
                    // The sort index switches between 11 for unselected and 16 for selected, in
                    // step with the like icon.
                    binding.setSortIndex(11);
                } else if ("1".equals(isZan)) {
                    binding.filterIcon.setImageDrawable(zanBlueDrawable);
                    binding.filterIcon.setTag(1);
                    binding.setSortIndex(16);
                }
            }
            if (type == bothType || type == collectType) {
                if ("0".equals(isCollect)) {
                    binding.shareIcon.setImageDrawable(collectGrayDrawable);
                    binding.shareIcon.setTag(0);
                    // The page index switches between 12 for unselected and 15 for selected, in
                    // step with the collect icon.
                    binding.setPageIndex(12);
                } else if ("1".equals(isCollect)) {
                    binding.shareIcon.setImageDrawable(collectYellowDrawable);
                    binding.shareIcon.setTag(1);
                    binding.setPageIndex(15);
                }
            }
        } else {
            // Toggle mode flips whatever the tag currently shows, so two toggles in a row restore
            // both the icon and the count.
            if (type == bothType || type == zanType) {
                if ((Integer) binding.filterIcon.getTag() == 1) {//选中
                    binding.filterIcon.setImageDrawable(zanGrayDrawable);
                    binding.filterIcon.setTag(0);
                    String label = defaultIfEmpty(binding.hint.getText().toString());
                    int count;
                    try {
                        count = Integer.valueOf(label.replace(" 赞", "").replace("赞", "")) - 1;
                        if (count == 0 || count < 0) {
                            binding.hint.setText("赞");
                        } else {
                            binding.hint.setText(count + " 赞");
                        }
                    } catch (Exception e) {
                        binding.hint.setText("赞");
                    }

                } else if ((Integer) binding.filterIcon.getTag() == 0) {//未选
                    binding.filterIcon.setImageDrawable(zanBlueDrawable);
                    binding.filterIcon.setTag(1);
                    String label = defaultIfEmpty(binding.hint.getText().toString());
                    int count;
                    if ("赞".equals(label)) {
                        binding.hint.setText("1 赞");
                    } else {
                        try {
                            count = Integer.valueOf(label.replace(" 赞", "").replace("赞", ""));
                            binding.hint.setText((count + 1) + " 赞");
                        } catch (Exception e) {
                            binding.hint.setText(" 赞");
                        }

                    }
                }

            }
            if (type == bothType || type == collectType) {
                // Same flip for collect. A decrement that cannot parse falls back to the bare
                // label, and an increment that cannot parse gives "1 收藏".
                if ((Integer) binding.shareIcon.getTag() == 1) {//选中
                    binding.shareIcon.setImageDrawable(collectGrayDrawable);
                    binding.shareIcon.setTag(0);
                    String value = defaultIfEmpty(binding.subtitleText.getText().toString());
                    int count;
                    try {
                        count = Integer.valueOf(value.replace(" 收藏", "").replace("收藏", "")) - 1;
                        if (count == 0 || count < 0) {
                            binding.subtitleText.setText(getString(R.string.me_detail_collect));
                        } else {
                            binding.subtitleText.setText(count + " 收藏");
                        }
                    } catch (Exception e) {
                        binding.subtitleText.setText(getString(R.string.me_detail_collect));
                    }

                } else if ((Integer) binding.shareIcon.getTag() == 0) {//未选
                    binding.shareIcon.setImageDrawable(collectYellowDrawable);
                    binding.shareIcon.setTag(1);
                    String value = defaultIfEmpty(binding.subtitleText.getText().toString());
                    int count;
                    if (getString(R.string.me_detail_collect).equals(value)) {
                        binding.subtitleText.setText("1 收藏");
                    } else {
                        try {
                            count = Integer.valueOf(value.replace(" 收藏", "").replace("收藏", ""));
                            binding.subtitleText.setText((count + 1) + " 收藏");
                        } catch (Exception e) {
                            binding.subtitleText.setText("1 收藏");
                        }
                    }
                }
            }
        }
    }

    //显示赞、评论、收藏的计数
    private void showCounts(Info info) {
        // A count of "0" shows the bare label, and any other value is written as the count, a
        // space and the label. updateZanCollect later parses these texts, so their format must
        // stay in step with it.
        if (info == null) {
            return;
        }
        if ("0".equals(info.getCount_zan())) {
            binding.hint.setText("赞");
        } else {
            binding.hint.setText(info.getCount_zan() + " 赞");
        }
        if ("0".equals(info.getCount_comment())) {
            binding.timeText.setText(getString(R.string.comment617));
        } else {
            binding.timeText.setText(info.getCount_comment() + " " + getString(R.string.comment617));
        }

        if ("0".equals(info.getCollect())) {
            binding.subtitleText.setText(getString(R.string.me_detail_collect));
        } else {
            binding.subtitleText.setText(info.getCollect() + " " + getString(R.string.me_detail_collect));
        }
    }

    /**
     * Acts only when the header is gone. The view becomes visible only when the in animation ends,
     * and each call replaces the animation's previous listener.
     */
    private void showBackToTop() {
        if (binding.layoutHeader.getVisibility() == View.GONE) {
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.layoutHeader.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            binding.layoutHeader.startAnimation(inAnimation);
            // Any exception thrown by onStatus here is swallowed.
            try {
                onStatus(9, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * For request code 2015, the returned Info replaces the row at its position_ and keeps that
     * row's live_images. A bad position or a missing adapter throws, and the empty catch ignores
     * it, so the list is left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 2015) {
                Info dayBreakInfo = (Info) data.getSerializableExtra("info");
                if (dayBreakInfo != null) {
                    int position = dayBreakInfo.getPosition_();
                    String pppp = " pppp=" + position;
                    try {
                        dayBreakInfo.setLive_images(infoList.get(position).getLive_images());
                        infoList.set(position, dayBreakInfo);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases the loader and the session through onLoadData after the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onLoadData();
    }

    /**
     * The null checks let this run even if onCreate never reached initHelpers. The superclass call
     * comes last, after both helpers are released.
     */
    @Override
    public void onLoadData() {
        if (listLoader != null) {
            listLoader.release();
        }
        if (dataManager != null) {
            dataManager.onDestroyNoop();
        }
        super.onLoadData();
    }



}
