/*
 * Feeds a RecyclerView with a mixed home feed. getItemViewType turns each Info's type string into
 * a numeric view type, and onCreateViewHolder builds the matching holder. onBindViewHolder stores
 * the item in currentInfo, reports its impression and hands it to bindItemView, which sets the
 * span and the per-holder parameters. Clicks arrive two ways: older rows get itemClickListener and
 * route by view id, while card rows get the adapter itself and call dispatchParams with an action
 * name, a position and a view. Zan and collect taps change the item at once, then a worker thread
 * asks the server, reconciles the item and signals the handlers given to setHandlers. bindData
 * must run before any bind, and setHandlers before any zan or collect tap.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ViewholderLzb0Binding;
import com.zenvabex.app.databinding.ViewholderLzb1Binding;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.CountryHistoryActivity;
import com.mvc.activity.DraftsListActivity;
import com.mvc.activity.DynamicConcernAndFansActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.InfoNodeListActivity;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PartnerPlaceActivity;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.activity.RegionHomepageActivity;
import com.mvc.activity.RegionListActivity;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.util.AppUtil;
import com.mvc.util.BrowseTimeTracker;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.FeedBrowsingTimeUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.LogUtil;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.RegionUtil;
import com.mvc.util.dialog.StartupAppDialog;
import com.mvc.util.live.LocationUtil;
import com.mvc.util.live.PublishLiveUtil;
import com.mvc.util.time.ChannelTimeRecorder;
import com.mvc.util.time.ScenarioTimeRecorder;
import com.mvc.parse.ResponseParser;
import com.lorvinix.model.AdModel;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.model.PicModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.thirdparty.AppLinkRouter;
import com.lorvinix.util.ConfigUtil;
import com.lorvinix.util.FromPageTracker;
import com.lorvinix.util.LikeCollectStore;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.thirdparty.ThirdPartyLinkUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.BillboardDetailActivity;
import com.lorvinix.view.LiveDetailActivity;
import com.lorvinix.view.PersionActivity;
import com.dalnelin.BaseViewHolder1023;
import com.dalnelin.HolderAD;
import com.dalnelin.HolderAd0;
import com.dalnelin.HolderAdArticle;
import com.dalnelin.HolderAdLive;
import com.dalnelin.HolderAddNewLive;
import com.dalnelin.HolderAnswer;
import com.dalnelin.HolderArticleBind;
import com.dalnelin.HolderArticleNewUi;
import com.dalnelin.HolderBanner;
import com.dalnelin.HolderDrafts;
import com.dalnelin.HolderElse;
import com.dalnelin.HolderHistoryRecord;
import com.dalnelin.HolderHotRegion;
import com.dalnelin.HolderHottag;
import com.dalnelin.HolderLazyMapHomeStream0;
import com.dalnelin.HolderLazyMapHomeStream1;
import com.dalnelin.HolderLazyStrategy0;
import com.dalnelin.HolderLive;
import com.dalnelin.HolderLoadmore;
import com.dalnelin.HolderNode;
import com.dalnelin.HolderRefreshMiddle;
import com.dalnelin.HolderRemindIssueLive;
import com.dalnelin.HolderRemindIssueLiveOld;
import com.dalnelin.HolderTopNav;
import com.dalnelin.HolderTuiJianTitle;
import com.dalnelin.HolderYueban;
import com.dalnelin.card.HolderArticle1;
import com.dalnelin.card.HolderHotTag0;
import com.dalnelin.card.HolderLive1;
import com.dalnelin.card.HolderXinWen0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;
import unnamed.GuideApi;
import unnamed.LocalDatabaseUtil;
import unnamed.Logger;
import unnamed.BindingComponent;
import unnamed.PrefKeys;

/**
 * 首页流式布局适配器 - 负责根据info.getType_()来显示相应的视图，根据holder里面的事件id来处理事件
 */
public class HomepageStreamAdapter extends BaseRecyclerViewAdapter implements
        BaseViewHolder1023.HolderInterface0520<Object, Object, Object>,
        BaseRecyclerViewAdapter1023.AdapterInterface {
    /**
     * The list handed to bindData, held by reference rather than copied. Removals made here and
     * the clear() in onItemsChanged therefore change the caller's list too, and the zan and
     * collect worker threads write items back into it with set().
     */
    protected List<Info> items = null;
    private ConcernOrCancelListener listener;
    /**
     * Passed to every older holder when it is created. getItemViewType copies an ad item's
     * percentage into it, so all those holders see the percentage of the last ad item whose type
     * was queried.
     */
    private Info headerInfo = null;
    /**
     * All three come from setHandlers and stay null until it runs. Zan and collect workers send 1
     * to uiHandler once a reply arrives. They send 201 on success, or 2 (zan) or 3 (collect) on
     * failure, to messageHandler. mainHandler receives sendResultMessage calls and is handed to
     * the top nav holder and the startup dialog. uiHandler also gets -1091 from the middle refresh
     * row.
     */
    private Handler mainHandler, uiHandler, messageHandler;
    /**
     * The item being bound. onBindViewHolder sets it just before bindItemView, whose branches read
     * this field rather than a parameter. Its value only has meaning during a bind on the main
     * thread.
     */
    private Info currentInfo = null;
    /**
     * One Intent reused for most launches. setClass replaces the target each time, but extras put
     * by an earlier launch stay on it unless the same key is put again.
     */
    private Intent intent = null;
    private GuideApi requestApi = null;
    private ArticleUtil articleUtil = null;
    private AppUtil jumpHelper = null;
    private ResponseParser parser = null;
    private HomeUtil statHelper = null;
    /**
     * Set by the click branches to the label of the opened content, such as "文章" or "问题", or to an
     * empty string when the type has no label.
     */
    private String currentTypeName = "";
    private FragmentCallback fragmentCallback = null;
    /**
     * Region code used as the stat value when an item's getCountryOrRegion() is 1. regionCodeTwo
     * is used when it is 2, and also by most reports that do not depend on the level.
     */
    private String regionCodeOne = "";
    private String regionCodeTwo = "";
    /**
     * Passed to many holders and stat calls. loadPreferences builds the plan from it, and
     * reportFeedListView reports nothing while it is empty.
     */
    private String boundId = "";
    private HashMap<String, String> extraParams = null;
    /**
     * defaultFlag is what bindData copies into every pending flag below it.
     */
    private boolean defaultFlag = false;
    /**
     * Each pending flag is set to defaultFlag by bindData, or to true by markAllPending. It is
     * passed to the next holder of its kind that gets bound and then cleared, so only the first
     * such bind after a reset sees true.
     */
    private boolean bannerPending = false;
    private boolean regionPending = false;
    private boolean topNavPending = false;
    private boolean nodePending = false;
    private boolean hotTagPending = false;
    /**
     * Holds a per-item in-flight marker, stored under a prefix plus the item id. The marker is 1
     * from the moment a zan request is queued until its worker gets a reply, and zan taps on that
     * item are ignored meanwhile.
     */
    private SharedPreferences zanPrefs = null;
    private SharedPreferences configPrefs = null;
    private final boolean showHeader;
    private final boolean showFooter;
    private SQLiteDatabase database;
    /**
     * Window of the last six positions, kept as strings, whose impression trackItemShown reported.
     * A position still inside the window is not reported again.
     */
    private List<String> recentPositions;
    /**
     * loadPreferences fills planId, planStatKey and the essence fields, and reportFeedListView
     * reads them to pick its stat value.
     */
    private String planId;
    String essenceListId;
    String essenceStyle;
    String essenceStyleName;
    String planStatKey;
    String extraKey;
    private BrowseTimeTracker storageHelper;
    private ChannelTimeRecorder statsTracker;
    private String cityName;
    private String pageKey;
    private SharedPreferences topNavPrefs;
    private int configFlag;
    public LikeCollectStore eventReporter;
    private String userType;
    private String userTypeLabel;
    private ScenarioTimeRecorder tagLoader;
    /**
     * Column count taken from ScreenHelper at construction. It is passed to the article and live
     * holders so they can lay out for one or two columns.
     */
    private int columnCount;
    /**
     * Picture width from picModel, handed to the top nav holder as its item width.
     */
    private int itemWidth;
    /**
     * A callback whose dispatchParams does nothing. HolderNode gets it instead of the adapter, so
     * any dispatch from a node row is dropped.
     */
    private BaseViewHolder1023.HolderInterface0520 emptyCallback;
    private PicModel picModel;
    /**
     * Pixel sizes read from dimension resources. The int cast drops the fraction, so 12.75 px
     * becomes 12.
     */
    private int gapDp5;
    private int picMargin;
    /**
     * Read by applyFullSpan: when true an item spans one column, otherwise it spans the full row.
     */
    private boolean singleColumn;
    private boolean lazyPending;
    private int pageIndex;
    /**
     * The Info built for the last profile, article, question or answer launch started by a click.
     * For live items it is the list item itself, so changes made to it land on the feed entry.
     */
    private Info selectedInfo;

    /**
     * Callback for the top nav holder. The index from its onItemClick is passed straight to
     * onPageSelect.
     */
    public interface TopNavListener {
        void onPageSelect(int pageIndex);
    }

    public TopNavListener topNavListener;

    public void setTopNavListener(TopNavListener topNavListener) {
        this.topNavListener = topNavListener;
    }

    /**
     * Drops every collaborator and the feed so the adapter holds no references. Afterwards
     * getItemCount returns 0, and bindData must run again before the list can show anything.
     */
    @Override
    public void onItemsChanged() {
        headerInfo = null;
        currentInfo = null;
        fragmentCallback = null;
        intent = null;
        requestApi = null;
        articleUtil = null;
        jumpHelper = null;
        parser = null;
        statHelper = null;
        storageHelper = null;

        // clear() empties the caller's list as well, since bindData keeps the reference rather
        // than a copy.
        if (items != null) {
            items.clear();
            items = null;
        }
        if (extraParams != null) {
            extraParams.clear();
            extraParams = null;
        }
        // These become null rather than empty. isEmptyString treats null as empty, so the ad
        // impression report that checks cityName is skipped until bindData reads it again.
        pageKey = null;
        cityName = null;
        regionCodeTwo = null;
    }


    /**
     * Opens the preference files, the local database and the time trackers, reads the current uid
     * once, and takes the column count and picture sizes from ScreenHelper. bindData still has to
     * supply the feed and the request helpers before any row is bound.
     */
    public HomepageStreamAdapter(Context context) {
        super(context);
        showHeader = true;
        showFooter = false;
        database = null;
        recentPositions = new ArrayList<>();
        planId = "";
        essenceListId = "";
        essenceStyle = "";
        essenceStyleName = "";
        planStatKey = "";
        extraKey = "";
        storageHelper = null;
        statsTracker = null;
        cityName = "";
        pageKey = "";
        topNavPrefs = null;
        configFlag = 1;
        eventReporter = null;
        userType = "";
        userTypeLabel = "";
        tagLoader = null;
        columnCount = 0;
        itemWidth = 0;
        emptyCallback = null;
        picModel = null;
        gapDp5 = 0;
        picMargin = 0;
        singleColumn = false;
        lazyPending = false;
        pageIndex = 0;
        selectedInfo = null;
        topNavListener = null;
        this.zanPrefs = context.getSharedPreferences("share_live_zan", Context.MODE_PRIVATE);
        this.configPrefs = context.getSharedPreferences("spconfig919", Context.MODE_PRIVATE);
        // preferences is only opened here when it has no value yet, so a value assigned earlier is
        // kept.
        if (this.preferences == null)
            this.preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        this.topNavPrefs = context.getSharedPreferences(PrefKeys.TOP_NAV_PREFS_NAME, Context.MODE_PRIVATE);
        database = LocalDatabaseUtil.getDatabase(context);
        // The uid read here is sent with every zan and collect request this adapter makes.
        currentUid = preferences.getString(PrefKeys.CURRENT_UID_KEY, "");
        storageHelper = new BrowseTimeTracker();
        statsTracker = new ChannelTimeRecorder();
        tagLoader = new ScenarioTimeRecorder();
        eventReporter = new LikeCollectStore();
        recentPositions.clear();
        // 新UI单列与双列模式判断
        columnCount = ScreenHelper.Companion.getColumnCount();
        emptyCallback = new BaseViewHolder1023.HolderInterface0520() {
            @Override
            public void dispatchParams(@Nullable Object a, @Nullable Object b, @Nullable Object c) {

            }
        };
        // picModel sizes the card rows: its width becomes itemWidth, card holders get it at
        // creation, and the Ad0 bind reads pic2Wid and pic1Hei from it.
        picModel = ScreenHelper.Companion.getPicModel();
        gapDp5 = (int) context.getResources().getDimension(R.dimen.dp5);
        picMargin = (int) context.getResources().getDimension(R.dimen.livepicmarign0);
        itemWidth = picModel.getWidth();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Walks a chain of string comparisons on info.getType_() and returns the code of the first
     * match. Several strings share one code; for example "live" and "newlive_from" both give 94.
     * An unknown or null type gives 170, and so does any exception, such as a null items list or
     * an index out of range. A code with no case in onCreateViewHolder, such as 92 for "question",
     * falls to its default and gets HolderElse.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            Info info = items.get(position);
            if ("addnewlive".equals(info.getType_()))
                return 132;
            else if ("vhlazstra".equals(info.getType_()))
                return 269;
            else if ("vhlmaphs0".equals(info.getType_()))
                return 273;
            else if ("vhlmaphs1".equals(info.getType_()))
                return 274;
            else if ("vhlive0".equals(info.getType_()))
                return 239;
            else if ("vhxinw1".equals(info.getType_()))
                return 243;
            else if ("vhtjti0106".equals(info.getType_()))
                return 244;
            else if ("vharticle0".equals(info.getType_()))
                return 240;
            else if ("vhad0104".equals(info.getType_()))
                return 241;
            else if ("vhhottag0106".equals(info.getType_()))
                return 242;
            else if ("vhernode".equals(info.getType_()))
                return 232;
            else if ("draftsqaa".equals(info.getType_()))
                return 129;
            else if ("historyrecord".equals(info.getType_()))
                return 128;
            else if ("topnav".equals(info.getType_()))
                return 126;
            else if ("disbanner".equals(info.getType_()))
                return 96;
            else if ("ad".equals(info.getType_())) {
                // This side effect runs inside a type query, which RecyclerView may make many
                // times per item. Each time, the ad item copies its percentage into the shared
                // headerInfo.
                if (headerInfo != null && info != null) {
                    headerInfo.setPercentage_(info.getPercentage_());
                }
                return 134;
            } else if ("ad_article".equals(info.getType_()))
                return 168;
            else if ("ad_live".equals(info.getType_()))
                return 169;
            else if ("discoveryremindissuelive_old".equals(info.getType_()))
                return -123;
            else if ("discoveryremindissuelive".equals(info.getType_()))
                return 123;
            else if ("hotregion".equals(info.getType_()))
                return 127;
            else if ("hottag".equals(info.getType_()))
                return 125;
            else if ("recycleview_loadmore".equals(info.getType_()))
                return 97;
            else if ("wenzhang".equals(info.getType_()) || "newarticle_from".equals(info.getType_()))
                return 91;
            else if ("question".equals(info.getType_()) || "newquestion_from".equals(info.getType_()))
                return 92;
            else if ("answer".equals(info.getType_()) || "newanswer_from".equals(info.getType_()))
                return 93;
            else if ("live".equals(info.getType_()) || "newlive_from".equals(info.getType_()))
                return 94;
            else if ("yueban".equals(info.getType_()))
                return 119;
            else if ("newtip_from".equals(info.getType_()))
                return 118;
            else if ("newfollow".equals(info.getType_()))
                return 98;
            else if ("newquestion".equals(info.getType_()))
                return 99;
            else if ("newanswer".equals(info.getType_()))
                return 100;
            else if ("newlive".equals(info.getType_()))
                return 101;
            else if ("zanlive".equals(info.getType_()))
                return 102;
            else if ("newthread".equals(info.getType_()))
                return 103;
            else if ("newarticle".equals(info.getType_()))
                return 104;
            else if ("newtip".equals(info.getType_()))
                return 105;
            else if ("newyueban".equals(info.getType_()))
                return 106;
            else if ("favequestion".equals(info.getType_()))
                return 107;
            else if ("zananswer".equals(info.getType_()))
                return 108;
            else if ("zanthread".equals(info.getType_()))
                return 109;
            else if ("zanarticle".equals(info.getType_()))
                return 110;
            else if ("zantip".equals(info.getType_()))
                return 111;
            else if ("recommendfriend".equals(info.getType_()))
                return 112;
            else if ("nodynamic".equals(info.getType_()))
                return 114;
            else if ("noconcern".equals(info.getType_()))
                return 115;
            else if ("toplist".equals(info.getType_()))
                return 146;
            else if ("remiddle".equals(info.getType_()))
                return 162;
            else
                return 170;
        } catch (Exception e) {
            return 170;
        }
    }

    /**
     * Returns 0 when items is null or empty, so an adapter cleared by onItemsChanged shows
     * nothing.
     */
    @Override
    public int getItemCount() {
        if (items != null && items.size() != 0) {
            return items.size();
        }
        return 0;
    }

    /**
     * Entry point for card holders, which get the adapter as their callback. a is the action name,
     * b the position and c an optional View for a shared-element transition. A non-String a, or a
     * b that does not unbox to an int, ends the call silently.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void dispatchParams(@Nullable Object a, @Nullable Object b, @Nullable Object c) {
        if (a == null || !(a instanceof String)) {
            return;
        }
        int position;
        try {
            // A non-Integer b throws ClassCastException, and a null b throws NullPointerException
            // on unboxing. Both are caught and the call returns.
            position = (Integer) b;
        } catch (Exception e) {
            return;
        }
        String type = a.toString();
        // Live and news cards open LiveDetailActivity with request code 2015. On Lollipop or later
        // inside HomepageActivity2, a null c returns before anything launches or the channel timer
        // starts. In any host other than HomepageActivity2 or RegionHomepageActivity nothing
        // launches, but the timer below still starts.
        if ("HolderLive1".equalsIgnoreCase(type) || "HolderXinWen0".equalsIgnoreCase(type)) {
            new FromPageTracker().recordFrom(context);
            Info opitem = items.get(position);
            // The position is stored on the item so the detail screen's result can refer back to
            // this row.
            opitem.setPosition_(position);
            if (intent == null)
                intent = new Intent();
            intent.setClass(context, LiveDetailActivity.class);
            intent.putExtra("info", opitem);

            if (context instanceof HomepageActivity2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (c == null) {
                        return;
                    }
                    // The transition name comes from transkey0, and the target screen has to use
                    // the same name for the shared view to animate into place.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((HomepageActivity2) context,
                            (View) c, context.getString(R.string.transkey0));
                    ((HomepageActivity2) this.context).startActivityForResult(intent, 2015, options.toBundle());
                } else {
                    ((HomepageActivity2) context).startActivityForResult(intent, 2015);
                }
            } else if (context instanceof RegionHomepageActivity) {
                ((RegionHomepageActivity) context).startActivityForResult(intent, 2015);
            }
            // Starts the per-category browse timer for regionCodeTwo with "live"; the article
            // branch passes "wenzhang" instead.
            if (statsTracker != null)
                statsTracker.startByCategory(regionCodeTwo, "live");
        } else if ("HolderArticle1".equalsIgnoreCase(type)) {
            Info opitem = items.get(position);
            opitem.setPosition_(position);
            if (intent == null)
                intent = new Intent();
            intent.setClass(context, ArticleActivity.class);
            intent.putExtra("info", opitem);
            intent.putExtra("isHomeStream", true);
            if (context instanceof HomepageActivity2) {
                ((HomepageActivity2) context).startActivityForResult(intent, 2015);
            } else if (context instanceof RegionHomepageActivity) {
                ((RegionHomepageActivity) context).startActivityForResult(intent, 2015);
            }
            if (statsTracker != null)
                statsTracker.startByCategory(regionCodeTwo, "wenzhang");
        } else if ("dozanarticle1223".equalsIgnoreCase(type)) {
            Logger.companion.logEvent(" dozanarticle1223 ");
            Info opitem = items.get(position);
            doArticleZan(position, "zan", opitem);
        } else if ("docollectarticle1223".equalsIgnoreCase(type) && checkNetwork(context) && judgeAccountStatus()) {
            // the card's 收藏: GuideApi.collectArticle toggles the article's favourite (status 1 collected, 2 taken back)
            final Info opitem = items.get(position);
            new Thread(() -> {
                // The request and the parse run off the main thread. The result is applied on the
                // UI thread, which needs context to be an Activity.
                Info info = parser.parseStatusInfo(requestApi.collectArticle(opitem.getIdString(), currentUid, false));
                ((Activity) context).runOnUiThread(() -> {
                    // a failed or unreadable reply leaves the card as it was
                    if (info == null || !("1".equals(info.getStatus()) || "2".equals(info.getStatus())))
                        return;
                    // the card's picture shows the new state (HolderArticle1 reads isFav)
                    opitem.setIsFav("1".equals(info.getStatus()) ? "1" : "0");
                    // The row is found again with indexOf because the list may have changed while
                    // the request ran.
                    notifyItemChanged(items.indexOf(opitem));
                    ToastUtil.getInstance().show("1".equals(info.getStatus()) ? "收藏成功" : "已取消收藏");
                });
            }).start();
        } else if ("dozanlive1223".equalsIgnoreCase(type)) {
            Logger.companion.logEvent(" dozanlive1223 ");
            Info opitem = items.get(position);
            doLiveZan(position, "zan", opitem);
            RegionCacheManager.getInstance().sendBrowsingData("live", opitem.getIdString());
        }
    }

    /**
     * Callback from HolderBanner, which gets the adapter through setAdapterListener. position
     * stays 0 when b is not an Integer. For "HolderBanner" the context is cast to
     * HomepageActivity2, so this path expects that host, and removeCsjAd receives the position.
     */
    @Override
    public void adapterInterface0(@Nullable Object a, @Nullable Object b, @Nullable Object c) {
        String debugLine = " - - adapterInterface0 a=" + a + ",b=" + b;
        if (a == null || !(a instanceof String)) {
            return;
        }
        String type = a.toString();
        int position = 0;
        if (b != null && (b instanceof Integer)) {
            position = -1099;
            try {
                position = (Integer) b;
            } catch (Exception e) {

            }
        }
        if ("HolderBanner".equalsIgnoreCase(type)) {
            HomepageActivity2 activity = (HomepageActivity2) this.context;
            activity.removeCsjAd(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * currentInfo is set first because bindItemView reads it. A null entry leaves the recycled
     * view showing its previous content. The impression report only runs while
     * ClickShowPercentUtil allows scroll events.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentInfo = items.get(position);
        if (currentInfo == null)
            return;

        boolean isShowTime = ClickShowPercentUtil.getInstance().canSendScrollEvent();
        if (isShowTime) {
            trackItemShown(boundId, holder, currentInfo, position);
        }
        bindItemView(holder, position);
    }

    private void bindExtra(Info info, int position) {
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    public List<Info> getItems() {
        return items;
    }

    public List<Info> getDataList() {
        return items;
    }

    /**
     * Holders are built three ways. Older rows get headerInfo and itemClickListener, so their
     * clicks reach the listener below. Card rows (239 to 244) and data-binding rows (269, 273,
     * 274) get picModel and the adapter, so their clicks reach dispatchParams. HolderNode gets
     * emptyCallback, and any other code, including 170, gets an empty HolderElse.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 97://footer
                return new HolderLoadmore(inflater.inflate(
                        R.layout.new_refresh_footer, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case 126://HolderTopNav
                return new HolderTopNav(inflater.inflate(
                        R.layout.viewholder_top_nav, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case 123://HolderRemindIssueLive
                return new HolderRemindIssueLive(inflater.inflate(
                        R.layout.discovery_item_remind_live_issue, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case 127://HolderHotRegion
                return new HolderHotRegion(inflater.inflate(
                        R.layout.horizontal_hot_region_layout, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case 128://HolderHistoryRecord
                return new HolderHistoryRecord(inflater.inflate(
                        R.layout.viewholder_history_record, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case 129://HolderDrafts
                return new HolderDrafts(inflater.inflate(
                        R.layout.drafts_layout, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case -123://HolderRemindIssueLive_old
                return new HolderRemindIssueLiveOld(inflater.inflate(
                        R.layout.remind_publish_live, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case 91://article新UI div
                return new HolderArticleNewUi(inflater.inflate(
                        R.layout.discovery_item_article_new_ui, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case 162://刷新
                return new HolderRefreshMiddle(inflater.inflate(
                        R.layout.viewholder_middle_refresh0, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case 146://排行榜新版
                return new HolderArticleBind(inflater.inflate(R.layout.viewholder_article_bind, parent,
                        false), this.context, this.headerInfo, this.itemClickListener);
            case 93://回答 div
                return new HolderAnswer(inflater.inflate(
                        R.layout.discovery_item_answer, parent, false),
                        this.context, this.headerInfo, this.itemClickListener);
            case 94://直播
                return new HolderLive(inflater.inflate(
                        R.layout.discovery_item_live, parent, false),
                        this.context, this.headerInfo, this.itemClickListener, "");
            case 119://约伴 div
                return new HolderYueban(inflater.inflate(
                        R.layout.discovery_item_yueban, parent, false),
                        this.context, this.headerInfo, this.itemClickListener);
            case 96://Banner
                return new HolderBanner(inflater.inflate(
                        R.layout.discovery_item_banner, parent, false),
                        this.context, this.headerInfo, this.itemClickListener);
            case 125://热门话题 div
                return new HolderHottag(inflater.inflate(
                        R.layout.viewholder_hottag_2, parent, false),
                        this.context, this.headerInfo, this.itemClickListener);
            // The ad row reuses the banner layout but has its own holder class.
            case 134://广告
                return new HolderAD(inflater.inflate(
                        R.layout.discovery_item_banner, parent, false),
                        this.context, this.headerInfo, this.itemClickListener);
            case 168://ad文章
                return new HolderAdArticle(inflater.inflate(
                        R.layout.item_feed_list_ad_article, parent, false),
                        this.context, this.headerInfo, this.itemClickListener);
            case 169://ad直播
                return new HolderAdLive(inflater.inflate(
                        R.layout.item_ad_live, parent, false),
                        this.context, this.headerInfo, this.itemClickListener, "");
            // The node row gets no header info and the no-op callback, so it cannot send
            // dispatches to this adapter.
            case 232: // HolderNode
                return new HolderNode(inflater.inflate(
                        R.layout.viewholder_node, parent, false), this.context, null, emptyCallback);
            // Data-binding rows inflate through a BindingComponent. 269 and 273 share the
            // viewholder_lzb0 layout and differ only in holder class.
            case 269: { // HolderLazyStrategy0
                ViewholderLzb0Binding binding = DataBindingUtil.inflate(inflater,
                        R.layout.viewholder_lzb0, parent, false, new BindingComponent());
                return new HolderLazyStrategy0(binding, this.context, picModel, this);
            }
            case 273: { // HolderLazyMapHomeStream0
                ViewholderLzb0Binding binding = DataBindingUtil.inflate(inflater,
                        R.layout.viewholder_lzb0, parent, false, new BindingComponent());
                return new HolderLazyMapHomeStream0(binding, this.context, picModel, this);
            }
            case 274: { // HolderLazyMapHomeStream1
                ViewholderLzb1Binding binding = DataBindingUtil.inflate(inflater,
                        R.layout.viewholder_lzb1, parent, false, new BindingComponent());
                return new HolderLazyMapHomeStream1(binding, this.context, picModel, this);
            }
            case 239: // HolderLive1
                return new HolderLive1(inflater.inflate(R.layout.viewholder_card0, parent, false), this.context, picModel, this);
            case 240: // HolderArticle1
                return new HolderArticle1(inflater.inflate(R.layout.viewholder_card0, parent, false), this.context, picModel, this);
            case 241: // HolderAd0
                return new HolderAd0(inflater.inflate(R.layout.viewholder_ad0, parent, false), this.context, picModel, this);
            case 242: // HolderHotTag0
                return new HolderHotTag0(inflater.inflate(R.layout.viewholder_hottag0, parent, false), this.context, picModel, this);
            case 243: // HolderXinWen0
                return new HolderXinWen0(inflater.inflate(R.layout.viewholder_card0, parent, false), this.context, picModel, this);
            case 244: // HolderTuiJianTitle
                return new HolderTuiJianTitle(inflater.inflate(R.layout.viewholder_tuijian_title, parent, false), this.context, picModel, this);
            default: // HolderElse
                return new HolderElse(inflater.inflate(R.layout.viewholder_else_null, parent, false), this.context);
        }
    }


    /**
     * Handles the live actions from the click listener. Every action needs a network. zan, delete
     * and collect also need a logged-in account. Each request thread reads the tapped item
     * through the local liveInfo.
     */
    private void doLiveAction(final int position, final String action, final Info item) {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetwork();
            return;
        }
        final Info liveInfo = item;
        if ("zan".equals(action)) { // 点赞
            if (!judgeAccountStatus())
                return;

            // The live zan marker here is keyed by getLogId, while doLiveZan uses getIdString
            // under the same prefix.
            final String id = liveInfo.getLogId();
            // A stored 1 means an earlier zan request for this id has not answered yet, so the tap
            // is ignored.
            boolean valid = zanPrefs.getInt(PrefKeys.LIVE_ZAN_PREFIX + id, 0) != 1;
            if (!valid)
                return;

            sendResultMessage(mainHandler, null, "id", liveInfo.getLogId(), 1);
            String isZan = liveInfo.getIsZan();
            String zan = liveInfo.getZan();
            String debugLine = " isZan=" + isZan + " zan=" + zan;
            // The state is flipped before the request. "0" becomes "1" and the count rises by one,
            // so "0"/"12" becomes "1"/"13". Any other isZan, including null, is taken as liked,
            // flipped to "0" and the count lowered. A count that does not parse stays as it was.
            if ("0".equals(isZan)) { //0赞变1赞
                liveInfo.setIsZan("1");
                try {
                    int zanCount = Integer.valueOf(zan) + 1;
                    liveInfo.setZan("" + zanCount);
                } catch (Exception e) {
                }
                // The toast only appears when liking, not when taking a zan back.
                ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT);
            } else { //1赞变0赞
                liveInfo.setIsZan("0");
                try {
                    int zanCount = Integer.valueOf(zan) - 1;
                    liveInfo.setZan("" + zanCount);
                } catch (Exception e) {
                }
            }
            try {
                // The whole list is rebound here, while the article zan and card zan paths refresh
                // only one row.
                notifyDataSetChanged();
            } catch (Exception e) {
            }
            // The marker is written with commit() before the thread starts, so a second tap made
            // during the request already sees it.
            zanPrefs.edit().putInt(PrefKeys.LIVE_ZAN_PREFIX + id, 1).commit();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker reads and writes liveInfo off the main thread. It clears the
                    // marker as soon as any reply arrives, success or not.
                    String result = requestApi.zanLive("" + liveInfo.getLogId(), currentUid);
                    String debugResult = " zan result=" + result;
                    zanPrefs.edit().putInt(PrefKeys.LIVE_ZAN_PREFIX + liveInfo.getLogId(), 0).commit();
                    uiHandler.sendEmptyMessage(1);
                    Info parseInfo = parser.parseLiveZan(result);

                    // Status "1" means the server accepted the request, and MsgAdminInfo "0" means
                    // it now counts the item as not liked. Local state changes only where it
                    // disagrees, so a matching flip is not counted twice; a local "1"/"13" meeting
                    // a server "0" becomes "0"/"12".
                    if ("1".equals(parseInfo.getStatus())) {
                        if ("0".equals(parseInfo.getMsgAdminInfo())) {
                            if (!"0".equals(liveInfo.getIsZan())) {
                                liveInfo.setIsZan("0");
                                try {
                                    int zanCount = Integer.valueOf(liveInfo.getZan()) - 1;
                                    liveInfo.setZan("" + zanCount);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            ClickShowPercentUtil.getInstance().logTrackEvent("live_zan", "live_zan", "成功");
                            if (!"1".equals(liveInfo.getIsZan())) {
                                liveInfo.setIsZan("1");
                                try {
                                    int zanCount = Integer.valueOf(liveInfo.getZan()) + 1;
                                    liveInfo.setZan("" + zanCount);
                                } catch (Exception e) {
                                }
                            }
                        }
                        // The reconciled zan state and count are saved for this uid before
                        // messageHandler gets 201.
                        if (eventReporter != null)
                            eventReporter.saveZanOrCollect(currentUid, "zan", liveInfo.getLogId(), liveInfo.getIsZan(), liveInfo.getZan(), "");
                        messageHandler.sendEmptyMessage(201);
                    } else { // 失败
                        String isZan = liveInfo.getIsZan();
                        String zan = liveInfo.getZan();
                        if ("0".equals(isZan)) { //0赞变1赞
                            liveInfo.setIsZan("1");
                            try {
                                int zanCount = Integer.valueOf(zan) + 1;
                                liveInfo.setZan("" + zanCount);
                            } catch (Exception e) {
                            }
                        } else { //1赞变0赞
                            ClickShowPercentUtil.getInstance().logTrackEvent("live_zan", "live_zan", "失败");
                            liveInfo.setIsZan("0");
                            try {
                                int zanCount = Integer.valueOf(zan) - 1;
                                liveInfo.setZan("" + zanCount);
                            } catch (Exception e) {
                            }
                        }
                        messageHandler.sendEmptyMessage(2);
                    }
                    // The same object is stored back at its original index, and the catch ignores
                    // an index that is no longer in range. Refreshing the row is left to whoever
                    // handles the message sent above.
                    try {
                        items.set(position, liveInfo);
                    } catch (Exception e) {
                    }
                }
            }).start();
        } else if ("comment".equals(action)) {// 评论
            item.setLive_id(item.getLogId());
            item.setPosition_(position);
            item.setAction_("233");
            if (item.getListImg() != null && item.getListImg().size() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < item.getListImg().size(); i++) {
                    list.add(item.getListImg().get(i).getImg200());
                }
                item.setLive_images(list);
            }
            // When listImg is null or empty, origin_images gets whatever live_images already held.
            item.setOrigin_images(item.getLive_images());
            if (RegionUtil.getInstance().isCenterCity(RegionUtil.getInstance().getProvince())) {
                item.setFromWhere(3120);
            } else {
                item.setFromWhere(3121);
            }
            IntentUtil.startLiveDetailForResult(context, item, 2015);
        } else if ("delete".equals(action)) { // 删除
            if (!judgeAccountStatus())
                return;
            try {
                items.remove(position);
                notifyDataSetChanged();
            } catch (Exception e) {
                return;
            }
        } else if ("collect".equals(action)) { // 收藏
            if (!judgeAccountStatus())
                return;
            final String isFav = liveInfo.getIsFav();
            sendResultMessage(mainHandler, null, "id", liveInfo.getLogId(), 1);
            if ("0".equals(isFav)) {
                liveInfo.setIsFav("1");
            } else {
                liveInfo.setIsFav("0");
            }
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = requestApi.collect("" + liveInfo.getLogId(), currentUid, "live");
                    uiHandler.sendEmptyMessage(1);
                    Info info = parser.parseCollect(result);

                    // On status "1" the server's favourite flag is read from the parsed getZan()
                    // value, where "1" means collected. Local isFav is set to match only when it
                    // differs.
                    if ("1".equals(info.getStatus())) {
                        if ("1".equals(info.getZan())) {
                            if (!"1".equals(liveInfo.getIsFav()))
                                liveInfo.setIsFav("1");
                        } else {
                            if ("1".equals(liveInfo.getIsFav()))
                                liveInfo.setIsFav("0");
                        }
                        if (eventReporter != null)
                            eventReporter.saveZanOrCollect(currentUid, "collect", liveInfo.getLogId(), "", "", liveInfo.getIsFav());
                        messageHandler.sendEmptyMessage(201);
                    } else { // 失败
                        // A failed request flips isFav back and sends 3 to messageHandler.
                        if ("0".equals(liveInfo.getIsFav())) {
                            liveInfo.setIsFav("1");
                        } else {
                            liveInfo.setIsFav("0");
                        }
                        messageHandler.sendEmptyMessage(3);
                    }
                    try {
                        items.set(position, liveInfo);
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    /**
     * Article zan follows the same flow as the live zan in doLiveAction. It checks network and
     * login, sets an in-flight marker keyed by getIdString and flips the state while refreshing
     * one row. A worker then reconciles with the server and refreshes that row again on the main
     * thread.
     */
    private void doArticleZan(final int position, String s, final Info item) {
        if (!this.checkNetwork(this.context)) {
            ToastUtil.getInstance().showNoNetwork();
            return;
        }

        if (!judgeAccountStatus())
            return;

        final String id = item.getIdString();
        // A stored 1 for this article means its last request has not answered yet, so the tap is
        // dropped.
        boolean valid = this.zanPrefs.getInt(PrefKeys.ARTICLE_ZAN_PREFIX + id, 0) != 1;
        if (!valid)
            return;

        String isZan = item.getIsZan();
        String zan = item.getZan();
        // Same flip as the live zan: "0"/"5" becomes "1"/"6", anything else is lowered, and a
        // count that does not parse is left alone.
        if ("0".equals(isZan)) { //0赞变1赞
            item.setIsZan("1");
            try {
                int zanCount = Integer.valueOf(zan) + 1;
                item.setZan("" + zanCount);
            } catch (Exception e) {
            }
        } else { //1赞变0赞
            item.setIsZan("0");
            try {
                int zanCount = Integer.valueOf(zan) - 1;
                item.setZan("" + zanCount);
            } catch (Exception e) {
            }
        }
        try {
            notifyItemChanged(position);
        } catch (Exception e) {
        }
        // The marker is set only after the local flip and the refresh, but before the worker
        // starts.
        zanPrefs.edit().putInt(PrefKeys.ARTICLE_ZAN_PREFIX + id, 1).commit();

        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = requestApi.zanArticle("" + item.getIdString(),
                        currentUid);
                // The marker is cleared as soon as the reply arrives, before it is parsed, so a
                // new tap is allowed even if parsing fails.
                zanPrefs.edit().putInt(PrefKeys.ARTICLE_ZAN_PREFIX + item.getIdString(), 0).commit();
                uiHandler.sendEmptyMessage(1);
                Info info = parser.parseArticleZan(result);
                String debugResult = " result " + result;

                // On status "1", a MsgAdminInfo containing "取消" means the server counts the
                // article as not liked, and any other text means liked. A null MsgAdminInfo leaves
                // the item as flipped, saves nothing and sends no message.
                if ("1".equals(info.getStatus())) {
                    if (info.getMsgAdminInfo() != null) {
                        if (info.getMsgAdminInfo().contains("取消")) {
                            if (!"0".equals(item.getIsZan())) {
                                item.setIsZan("0");
                                try {
                                    int zanCount = Integer.valueOf(item.getZan()) - 1;
                                    item.setZan("" + zanCount);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            if (!"1".equals(item.getIsZan())) {
                                item.setIsZan("1");
                                try {
                                    int zanCount = Integer.valueOf(item.getZan()) + 1;
                                    item.setZan("" + zanCount);
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (eventReporter != null)
                            eventReporter.saveZanOrCollectSep(currentUid, "zan", item.getIdString(), item.getIsZan(), item.getZan(), "");
                        // The message carries the row position in a Bundle under "position", so
                        // its handler can refresh just that row.
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        message.setData(bundle);
                        message.what = 201;
                        messageHandler.sendMessage(message);
                    }
                } else { // 失败
                    // Failure undoes the earlier flip and sends what 2 with the same position
                    // bundle.
                    String isZan = item.getIsZan();
                    String zan = item.getZan();
                    if ("0".equals(isZan)) { //0赞变1赞
                        item.setIsZan("1");
                        try {
                            int zanCount = Integer.valueOf(zan) + 1;
                            item.setZan("" + zanCount);
                        } catch (Exception e) {
                        }
                    } else { //1赞变0赞
                        item.setIsZan("0");
                        try {
                            int zanCount = Integer.valueOf(zan) - 1;
                            item.setZan("" + zanCount);
                        } catch (Exception e) {
                        }
                    }
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    message.setData(bundle);
                    message.what = 2;
                    messageHandler.sendMessage(message);
                }
                try {
                    items.set(position, item);
                    // notifyItemChanged must run on the main thread, so the worker posts it to the
                    // main Looper.
                    new Handler(Looper.getMainLooper()).post(() -> notifyItemChanged(position));
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Live zan for card holders, reached from dispatchParams. It takes the same steps as
     * doArticleZan, but is keyed by getIdString under the live prefix and decided by parseLiveZan,
     * where MsgAdminInfo "0" means not liked.
     */
    private void doLiveZan(final int position, String s, final Info item) {
        if (!this.checkNetwork(this.context)) {
            ToastUtil.getInstance().showNoNetwork();
            return;
        }

        if (!judgeAccountStatus()) {
            return;
        }
        final String id = item.getIdString();
        boolean valid = this.zanPrefs.getInt(PrefKeys.LIVE_ZAN_PREFIX + id, 0) != 1;
        if (!valid)
            return;

        String isZan = item.getIsZan();
        String zan = item.getZan();
        String debugLine = " isZan=" + isZan + " zan=" + zan;
        if ("0".equals(isZan)) { //0赞变1赞
            item.setIsZan("1");
            try {
                int zanCount = Integer.valueOf(zan) + 1;
                item.setZan("" + zanCount);
            } catch (Exception e) {
            }
        } else { //1赞变0赞
            item.setIsZan("0");
            try {
                int zanCount = Integer.valueOf(zan) - 1;
                item.setZan("" + zanCount);
            } catch (Exception e) {
            }
        }
        try {
            notifyItemChanged(position);
        } catch (Exception e) {
        }

        (this.zanPrefs.edit()).putInt(PrefKeys.LIVE_ZAN_PREFIX + id, 1).commit();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // HomepageStreamAdapter.this reaches the same fields the other workers use.
                String result = HomepageStreamAdapter.this.requestApi.zanLive("" + item.getIdString(), HomepageStreamAdapter.this.currentUid);
                String debugResult = " zan result=" + result;
                (zanPrefs.edit()).putInt(PrefKeys.LIVE_ZAN_PREFIX + item.getIdString(), 0).commit();
                uiHandler.sendEmptyMessage(1);
                Info parseInfo = parser.parseLiveZan(result);
                if ("1".equals(parseInfo.getStatus())) {
                    if ("0".equals(parseInfo.getMsgAdminInfo())) {
                        if (!"0".equals(item.getIsZan())) {
                            item.setIsZan("0");
                            try {
                                int zanCount = Integer.valueOf(item.getZan()) - 1;
                                item.setZan("" + zanCount);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // The success event is logged only when the server reports liked.
                        ClickShowPercentUtil.getInstance().logTrackEvent("live_zan", "live_zan", "成功");
                        if (!"1".equals(item.getIsZan())) {
                            item.setIsZan("1");
                            try {
                                int zanCount = Integer.valueOf(item.getZan()) + 1;
                                item.setZan("" + zanCount);
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (eventReporter != null)
                        eventReporter.saveZanOrCollect(currentUid, "zan", item.getIdString(), item.getIsZan(), item.getZan(), "");
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    message.setData(bundle);
                    message.what = 201;
                    messageHandler.sendMessage(message);
                } else { // 失败
                    String isZan = item.getIsZan();
                    String zan = item.getZan();
                    if ("0".equals(isZan)) { //0赞变1赞
                        item.setIsZan("1");
                        try {
                            int zanCount = Integer.valueOf(zan) + 1;
                            item.setZan("" + zanCount);
                        } catch (Exception e) {
                        }
                    } else {
                        ClickShowPercentUtil.getInstance().logTrackEvent("live_zan", "live_zan", "失败");
                        item.setIsZan("0");
                        try {
                            int zanCount = Integer.valueOf(zan) - 1;
                            item.setZan("" + zanCount);
                        } catch (Exception e) {
                        }
                    }
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    message.setData(bundle);
                    message.what = 2;
                    messageHandler.sendMessage(message);
                }
                try {
                    items.set(position, item);
                    // As in the article path, the single-row refresh is posted to the main Looper,
                    // since this code runs on the worker.
                    new Handler(Looper.getMainLooper()).post(() -> notifyItemChanged(position));
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Routes a banner item (code 131) by its module. "fuli", an empty module, or a missing id in a
     * module that needs one returns without launching. "live" and "yiqi" launch on their own and
     * return early. The other modules set a target on the shared intent, and the common tail
     * attaches mInfo as "info" and starts it.
     */
    private void openItem(Info info, String from) {
        String module = info.getModule_();
        String method = info.getMethod_();
        String id = info.getIdString();
        String url = info.getAvatarurl();
        Info mInfo = new Info();
        if (intent == null)
            intent = new Intent();
        String debugLine = "  module=" + module + "  jjjj";
        if ("fuli".equals(module)) {
            return;
        } else if ("bbs".equals(module)) {
            // "".equals(id) is checked first but is false for null, so a null id still reaches the
            // second test and returns.
            if ("".equals(id) || id == null) {
                return;
            }
            mInfo.setCodeActivity(3);
            mInfo.setIdString(id);
            intent.setClass(context, ArticleActivity.class);
        } else if ("guide".equals(module)) {
            intent.setClass(context, FanBrowser.class);
            intent.putExtra("url", url);
            intent.putExtra(PrefKeys.EXTRA_FROM, from);
        } else if ("wenda".equals(module)) {
            if ("".equals(id) || id == null) {
                return;
            }
            // wenda picks the screen by method: a tag page, a question page or an answer page,
            // each with the id stored in the matching field.
            if ("tags".equals(method)) {
                mInfo.setTagId(id);
                intent.setClass(context, QaaGambitActivity.class);
            } else if ("question".equals(method)) {
                mInfo.setQid_(id);
                intent.setClass(context, QaaQuestionActivity.class);
            } else if ("answer".equals(method)) {
                mInfo.setAid_(id);
                intent.setClass(context, AnswerQuestionActivity.class);
            }
        } else if ("live".equals(module)) {
            if ("".equals(id) || id == null) {
                return;
            }
            mInfo.setLive_id(id);
            IntentUtil.startLiveDetail(context, mInfo);
            return;
        } else if ("yiqi".equals(module)) {
            if ("".equals(id) || id == null) {
                return;
            }
            // yiqi opens PartnerDetail with a PartnerModel carrying only the id, and skips the
            // common tail.
            String partnerId = id;
            PartnerModel partnerModel = new PartnerModel();
            partnerModel.setPartner_id(partnerId);
            intent.setClass(context, PartnerDetail.class);
            intent.putExtra("info", partnerModel);
            context.startActivity(intent);
            return;
        } else if ("wenzhang".equals(module)) {
            if ("".equals(id) || id == null) {
                return;
            }
            mInfo.setCodeActivity(3);
            mInfo.setIdString(id);
            intent.setClass(context, ArticleActivity.class);
        } else {
            if ("".equals(module)) {
                return;
            } else { // 详情用webview展示
                // Any other module first checks the url for an app target. If one is found and the
                // dialog returns a non-null result, the method stops. Otherwise it falls back to
                // FanBrowser with the url.
                String activityId = ThirdPartyLinkUtil.companion.resolveTarget(url, this.context);
                if (!StringHelper.Companion.isBlankText(activityId)) {
                    StartupAppDialog dialog = new StartupAppDialog(context);
                    if (dialog.showDialogWithContext(context, activityId, url, mainHandler) != null) {
                        return;
                    }
                }
                intent.setClass(context, FanBrowser.class);
                intent.putExtra("url", url);
                intent.putExtra(PrefKeys.EXTRA_FROM, from);
            }
        }
        // For guide and the fallback branch mInfo is an empty Info, sent along with the url.
        intent.putExtra("info", mInfo);
        context.startActivity(intent);
    }

    /**
     * Installs the feed and every collaborator the rows and actions need, so it must run before
     * the first bind. Every pending flag is reset to defaultFlag. The user type (default "老用户")
     * and its label, the city name, the page key, the plan stats and the refresh config are read
     * again.
     */
    public void bindData(List<Info> items, Info headerInfo,
                         GuideApi requestApi, ResponseParser parser,
                         ArticleUtil articleUtil, AppUtil jumpHelper, HomeUtil statHelper,
                         FragmentCallback fragmentCallback, String regionCodeOne,
                         String regionCodeTwo, String boundId,
                         HashMap<String, String> extraParams, boolean defaultFlag, boolean singleColumn, int pageIndex) {
        this.items = items;
        this.headerInfo = headerInfo;
        this.requestApi = requestApi;
        this.parser = parser;
        this.articleUtil = articleUtil;
        this.jumpHelper = jumpHelper;
        this.statHelper = statHelper;
        this.fragmentCallback = fragmentCallback;
        this.regionCodeOne = regionCodeOne;
        this.regionCodeTwo = regionCodeTwo;
        this.boundId = boundId;
        this.extraParams = extraParams;
        this.defaultFlag = defaultFlag;
        this.bannerPending = defaultFlag;
        this.regionPending = defaultFlag;
        this.topNavPending = defaultFlag;
        this.nodePending = defaultFlag;
        this.hotTagPending = defaultFlag;
        this.lazyPending = defaultFlag;
        this.singleColumn = singleColumn;
        this.pageIndex = pageIndex;
        this.userType = preferences.getString(PrefKeys.USER_TYPE_KEY, "老用户");
        this.userTypeLabel = AnalyticsUtil.Companion.getUserTypeLabel(this.userType, "userType_Newuser_feed_view_2");
        this.cityName = preferences.getString("city_name", "");
        // The new page key is built from the previous value, so each call passes in the last key.
        // After onItemsChanged that previous value is null.
        this.pageKey = ClickShowPercentUtil.getInstance().buildFeedListEnterText(this.pageKey, this.boundId);
        // loadPreferences reads boundId, so it has to come after the assignments above.
        this.loadPreferences();
        this.configFlag = new ConfigUtil().getRefreshPage();
    }

    public void setLazyPending(boolean pending) {
        lazyPending = pending;
    }

    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
    }

    /**
     * Asks every header-like row (banner, hot region, top nav, node, hot tag, lazy) to refresh on
     * its next bind.
     */
    public void markAllPending() {
        this.bannerPending = true;
        this.regionPending = true;
        this.topNavPending = true;
        this.nodePending = true;
        this.hotTagPending = true;
        this.lazyPending = true;
    }

    /**
     * Must run before any zan or collect tap, because their workers send messages through these
     * handlers.
     */
    public void setHandlers(Handler mainHandler, Handler uiHandler,
                            Handler messageHandler, int type) {
        this.mainHandler = mainHandler;
        this.uiHandler = uiHandler;
        this.messageHandler = messageHandler;
    }

    public void setTopNavPending(boolean pending) {
        this.topNavPending = pending;
    }

    /**
     * True for null, "" and the text "null" in any case, such as "NULL". Stat code uses it to
     * check values before concatenating them.
     */
    @Override
    public boolean isEmptyString(String s) {
        return "".equals(s) || s == null || "null".equalsIgnoreCase(s);
    }

    public void setConcernListener(ConcernOrCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks for row events. Within this adapter only onItemShown (each bind) and
     * onItemChanged (a removal in the add-new-live row) are called.
     */
    public interface ConcernOrCancelListener {
        void onConcernClick(String uid, Info info, int position);

        void onCancelConcern(int pos, String uid, Info info);

        void onConcernChanged(int pos, String uid, Info newInfo);

        void onItemUpdated(int pos, Info info);

        void onItemChanged(int pos, Info info);

        void onItemShown(int pos);

        void onItemClick(int pos, Info info);
    }

    /**
     * Skips header-like rows: reminder, history, hot region, banner, top nav, add-new-live, empty
     * and recommend title. New-user view events are sent on every bind of the other rows, the rest
     * only when the position is outside the six-entry window. With positions 0 to 5 reported,
     * binding 6 drops "0" and adds "6", so scrolling back to 0 reports it again.
     */
    private void trackItemShown(String boundId, RecyclerView.ViewHolder holder, Info info, int position) {
        if (!(holder instanceof HolderRemindIssueLive) && !(holder instanceof HolderHistoryRecord) && !(holder instanceof HolderHotRegion) && !(holder instanceof HolderBanner) && !(holder instanceof HolderTopNav) && !(holder instanceof HolderAddNewLive) && !(holder instanceof HolderElse) && !(holder instanceof HolderTuiJianTitle)) {
            reportNewUserView2(info);
            reportNewUserView3(info);
            reportNewUserViewRow(info);
            if (!recentPositions.contains("" + position)) {
                // The window holds six entries, so the oldest is dropped before the seventh is
                // added.
                if (recentPositions.size() >= 6) {
                    recentPositions.remove(0);
                }
                recentPositions.add("" + position);
                // Only HolderAD reports here, as cityName_action, for example "C_a" for city "C"
                // and action "a". Both parts must be non-empty.
                if (holder instanceof HolderAD) {
                    String tag = info.getAction_();
                    if (!isEmptyString(tag) && !isEmptyString(cityName)) {
                        String num = cityName.concat("_").concat(tag);
                        HomeUtil.onEventValue(context.getApplicationContext(), context.getString(R.string.Feed_ad_view), context.getString(R.string.Feed_ad_view_id), num);
                    }
                }
                // Ad article and ad live impressions are reported as region_投放_<ad
                // id>_素材_<material id>, built from the item's ad model.
                if (holder instanceof HolderAdArticle || holder instanceof HolderAdLive) {
                    String regional = RegionUtil.getInstance().getRegionName();
                    String adId = info.getAdModel().getTouFangId();
                    String materialId = info.getAdModel().getSuCaiId();
                    String tag = regional.concat("_投放_").concat(adId)
                            .concat("_素材_").concat(materialId);
                    ClickShowPercentUtil.getInstance().logTrackEvent("Feed_list_ad_view", "Feed_list_ad_view", tag);
                }
                // Each newly reported row also counts a feed list view, a feed enter for boundId,
                // a view3 event for the region and a per-type view.
                reportFeedListView(essenceListId, essenceStyle, info.isEssence());
                ClickShowPercentUtil.getInstance().reportFeedListEnter(boundId);
                reportNewFeedView3();
                reportViewByType(info.getType_());
            }
        }
    }

    /**
     * Records a new-feed view with pageKey, the key bindData built from boundId.
     */
    public void reportNewFeedView2() {
        recordEventWithParam(context.getString(R.string.New_feed_list_view2),
                context.getString(R.string.New_feed_list_view_id2), pageKey);
    }

    public void reportNewFeedView3() {
        recordEventWithParam(context.getString(R.string.New_feed_list_view3),
                context.getString(R.string.New_feed_list_view_id3), regionCodeTwo);
    }

    /**
     * Only "wenzhang" or "articleNewUI", and "live", are reported, each with regionCodeTwo as the
     * value. The event name is also passed as its id.
     */
    public void reportViewByType(String type) {
        if ("wenzhang".equalsIgnoreCase(type) || "articleNewUI".equalsIgnoreCase(type)) {
            recordEventWithParam(context.getString(R.string.Feed_article_view),
                    context.getString(R.string.Feed_article_view), regionCodeTwo);
        } else if ("live".equalsIgnoreCase(type)) {
            recordEventWithParam(context.getString(R.string.Feed_live_view),
                    context.getString(R.string.Feed_live_view), regionCodeTwo);
        }
    }

    /**
     * Replaces the view's layout params with fresh staggered-grid params of full width and wrapped
     * height. Full span is set only when singleColumn is false, so in single-column mode the row
     * takes one column.
     */
    public void applyFullSpan(View view, int position) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);

        if (singleColumn) {
            layoutParams.setFullSpan(false);
        } else {
            layoutParams.setFullSpan(true);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns at once while AppConfig.httpsEnabled is false. The key and value are packed into
     * Properties, and any exception is swallowed so a report never breaks the caller.
     */
    public void reportNewUserEvent(Context c, String key, String eventId, String value) {
        try {
            if (!AppConfig.httpsEnabled) {
                return;
            }
            Properties p = new Properties();
            p.put(key, value);
            String debugLine = eventId + " p = " + p.toString();
        } catch (Exception e) {
        }

    }

    /**
     * Picks the bind by holder class. Most older rows get fresh full-span params and fill the
     * whole row. The card rows (HolderLive1, HolderArticle1, HolderAd0, HolderHotTag0,
     * HolderXinWen0) keep their own params and fill one column. Header rows take their pending
     * flag and then clear it.
     */
    private void bindItemView(RecyclerView.ViewHolder holder, final int position) {
        if (listener != null)
            listener.onItemShown(position);

        if (holder instanceof HolderLoadmore) {
            // The load-more footer goes through applyFullSpan, so its span follows singleColumn
            // rather than being forced.
            applyFullSpan(((HolderLoadmore) holder).itemView, position);
        } else if (holder instanceof HolderAddNewLive) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderAddNewLive) holder).itemView.setLayoutParams(layoutParams);
            ((HolderAddNewLive) holder).setDraftParams(boundId, database);
            ((HolderAddNewLive) holder).setAddLiveListener(new HolderAddNewLive.AddLiveInterface() {
                @Override
                public void onFinished(Info info) {
                    if (fragmentCallback != null) {
                        fragmentCallback.setFragment(122, null);
                    }
                }

                @Override
                public void onItemRemoved(Info info) {
                    if (listener != null) {
                        listener.onItemChanged(position, info);
                    }
                }

                @Override
                public void onPublishCancelled(Info info) {

                }
            });
            ((HolderAddNewLive) holder).setDraftParams(boundId, database);
            ((HolderAddNewLive) holder).bindData(currentInfo, position);
        } else if (holder instanceof HolderDrafts) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderDrafts) holder).itemView.setLayoutParams(layoutParams);
            ((HolderDrafts) holder).bindData(currentInfo, position);
        } else if (holder instanceof HolderHistoryRecord) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderHistoryRecord) holder).itemView.setLayoutParams(layoutParams);
            ((HolderHistoryRecord) holder).setHistoryCallback(new HolderHistoryRecord.HistoryInterface() {
                @Override
                public void onHistorySelected(String s) {
                    String debugLine = "historyClick: " + s;
                    if (fragmentCallback != null) {
                        fragmentCallback.setFragment(100000, null);
                    }
                }
            });
            ((HolderHistoryRecord) holder).bindData(currentInfo, position);
            ((HolderHistoryRecord) holder).setChannelId(regionCodeTwo);
        } else if (holder instanceof HolderTopNav) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderTopNav) holder).itemView.setLayoutParams(layoutParams);
            ((HolderTopNav) holder).setItemListener(new HolderTopNav.ItemInterface() {
                @Override
                public void onItemClick(int index) {
                    if (topNavListener != null) {
                        topNavListener.onPageSelect(index);
                    }
                }

                // Actions from the top nav reach the fragment callback only for items whose
                // getCountryOrRegion() is 1.
                @Override
                public void onItemAction(int up, Info mInfo) {
                    if (fragmentCallback != null) {
                        if (mInfo != null && mInfo.getCountryOrRegion() == 1)
                            fragmentCallback.setFragment(up, mInfo);
                    }
                }
            });
            ((HolderTopNav) holder).setNavContext(jumpHelper, regionCodeOne, regionCodeTwo, boundId, topNavPrefs);
            ((HolderTopNav) holder).showNavbar(currentInfo, position, topNavPending, itemWidth);
            ((HolderTopNav) holder).setHandler(mainHandler);
            // Cleared after this bind, so later rebinds of the nav do not refresh again until
            // markAllPending or bindData sets the flag.
            topNavPending = false;
        } else if (holder instanceof HolderBanner) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderBanner) holder).itemView.setLayoutParams(layoutParams);
            ((HolderBanner) holder).setBannerConfig(20, boundId);
            ((HolderBanner) holder).bindData(currentInfo, position, bannerPending);
            ((HolderBanner) holder).setAdapterListener(this);
            // Cleared so only the first banner bind after a reset asks for a reload.
            bannerPending = false;
        } else if (holder instanceof HolderAD) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderAD) holder).itemView.setLayoutParams(layoutParams);
            ((HolderAD) holder).setType(20);
            ((HolderAD) holder).bindData(currentInfo, position);
        } else if (holder instanceof HolderAdArticle) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderAdArticle) holder).itemView.setLayoutParams(layoutParams);
            ((HolderAdArticle) holder).setType(20);
            ((HolderAdArticle) holder).bindAd(this.currentInfo.getAdModel(), position, userTypeLabel, regionCodeTwo);
        } else if (holder instanceof HolderAdLive) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderAdLive) holder).itemView.setLayoutParams(layoutParams);
            ((HolderAdLive) holder).setTypeClass(20);
            // Type class 20 is set on the holder, the item and its ad model before binding.
            this.currentInfo.setTypeClass(20);
            AdModel adModel = this.currentInfo.getAdModel();
            adModel.setTypeClass(20);
            ((HolderAdLive) holder).bindData(adModel, position, userTypeLabel, regionCodeTwo);
        } else if (holder instanceof HolderRemindIssueLiveOld) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                    StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderRemindIssueLiveOld) holder).itemView.setLayoutParams(layoutParams);
            ((HolderRemindIssueLiveOld) holder).bindData(currentInfo, position);
            // The old reminder row records a "seen" event on every bind, not only the first.
            HomeUtil.onEvent(context, context.getString(R.string.Home_remindlive_see), context.getString(R.string.Home_remindlive_see_id));
        } else if (holder instanceof HolderRemindIssueLive) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderRemindIssueLive) holder).itemView.setLayoutParams(layoutParams);
            ((HolderRemindIssueLive) holder).bindData(currentInfo, position);
        } else if (holder instanceof HolderHotRegion) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderHotRegion) holder).itemView.setLayoutParams(layoutParams);
            ((HolderHotRegion) holder).setSourceIds(boundId, regionCodeTwo);
            ((HolderHotRegion) holder).bind(currentInfo, position, regionPending);
            // Same one-shot rule for the hot region row as for the banner.
            regionPending = false;
        } else if (holder instanceof HolderArticleNewUi) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderArticleNewUi) holder).itemView.setLayoutParams(layoutParams);
            ((HolderArticleNewUi) holder).setTypeClass(20);// 首页流式传type20
            bindExtra(currentInfo, position);
            ((HolderArticleNewUi) holder).bindData(currentInfo, position, columnCount);
        } else if (holder instanceof HolderArticleBind) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderArticleBind) holder).itemView.setLayoutParams(layoutParams);
            // The ranking row gets Feed_toplist as its custom id and, as custom params, the region
            // code that matches its level. Other levels keep whatever params they held.
            currentInfo.setCustomId(context.getString(R.string.Feed_toplist));
            if (currentInfo.getCountryOrRegion() == 1) {
                currentInfo.setCustomParams(regionCodeOne);
            } else if (currentInfo.getCountryOrRegion() == 2) {
                currentInfo.setCustomParams(regionCodeTwo);
            }
            ((HolderArticleBind) holder).setTypeClass(20);//首页流式传Type20
            ((HolderArticleBind) holder).setParams(intent, articleUtil, true, new BillboardDetailActivity(), currentUid);
            ((HolderArticleBind) holder).bind(currentInfo, position);
        } else if (holder instanceof HolderAnswer) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderAnswer) holder).itemView.setLayoutParams(layoutParams);
            ((HolderAnswer) holder).setTypeClass(20);// 首页流式传type20
            bindExtra(currentInfo, position);
            ((HolderAnswer) holder).bindData(currentInfo, position);
        } else if (holder instanceof HolderLive) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderLive) holder).itemView.setLayoutParams(layoutParams);
            ((HolderLive) holder).setTypeClass(20);// 首页流式传type20
            bindExtra(currentInfo, position);
            // Type 20 is also stored on the item, so the value travels with the Info the holder
            // keeps.
            currentInfo.setTypeClass(20);
            ((HolderLive) holder).bindData(currentInfo, position, regionCodeTwo, columnCount);
        } else if (holder instanceof HolderYueban) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderYueban) holder).itemView.setLayoutParams(layoutParams);
            ((HolderYueban) holder).setTypeClass(20);// 首页流式传type20
            // Display options are only set for levels 1 and 2. Any other value leaves the holder
            // with the options from its previous bind.
            if (currentInfo.getCountryOrRegion() == 1) {
                ((HolderYueban) holder).setDisplayOptions(true, regionCodeOne, "homepagestream", 20);
            } else if (currentInfo.getCountryOrRegion() == 2) {
                ((HolderYueban) holder).setDisplayOptions(true, regionCodeTwo, "homepagestream", 20);
            }
            ((HolderYueban) holder).bindData(currentInfo, position);
        } else if (holder instanceof HolderHottag) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderHottag) holder).itemView.setLayoutParams(layoutParams);
            ((HolderHottag) holder).bindData(currentInfo, position);
            // Tracking params are set after bindData, and only for levels 1 and 2.
            if (currentInfo.getCountryOrRegion() == 1) {
                ((HolderHottag) holder).setTrackingParams(regionCodeOne, tagLoader);
            } else if (currentInfo.getCountryOrRegion() == 2) {
                ((HolderHottag) holder).setTrackingParams(regionCodeTwo, tagLoader);
            }
        } else if (holder instanceof HolderNode) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderNode) holder).itemView.setLayoutParams(layoutParams);
            if (currentInfo.getCountryOrRegion() == 1) {
                ((HolderNode) holder).setStatParams(boundId, regionCodeOne, tagLoader);
            } else if (currentInfo.getCountryOrRegion() == 2) {
                ((HolderNode) holder).setStatParams(boundId, regionCodeTwo, tagLoader);
            }
            ((HolderNode) holder).bindNodes(currentInfo, position, nodePending);
            nodePending = false;
        } else if (holder instanceof HolderRefreshMiddle) {
            // The middle refresh row also goes through applyFullSpan, so its span depends on
            // singleColumn.
            applyFullSpan(((HolderRefreshMiddle) holder).itemView, position);
            ((HolderRefreshMiddle) holder).bindData(currentInfo, position);
        } else if (holder instanceof HolderLive1) {
            ((HolderLive1) holder).bindData(currentInfo, position, gapDp5, picMargin);
        } else if (holder instanceof HolderArticle1) {
            ((HolderArticle1) holder).bindArticle(currentInfo, position, gapDp5, picMargin);
        } else if (holder instanceof HolderAd0) {
            // Card ads get type class 38 and are marked as not from the new list. They are then
            // bound with the picture sizes from picModel.
            AdModel adModel = this.currentInfo.getAdModel();
            adModel.setNewList(false);
            adModel.setTypeClass(38);
            ((HolderAd0) holder).setTags("", userType, regionCodeTwo);
            ((HolderAd0) holder).bindAd(this, adModel, position, picModel.getPic2Wid(), picModel.getPic1Hei(), gapDp5, picMargin);
        } else if (holder instanceof HolderHotTag0) {
            ((HolderHotTag0) holder).bindRegion(currentInfo, position);
            if (currentInfo.getCountryOrRegion() == 1) {
                ((HolderHotTag0) holder).setNodeInfo(boundId, regionCodeOne, tagLoader);
            } else if (currentInfo.getCountryOrRegion() == 2) {
                ((HolderHotTag0) holder).setNodeInfo(boundId, regionCodeTwo, tagLoader);
            }
            ((HolderHotTag0) holder).bindNodes(currentInfo, position, gapDp5, picMargin, hotTagPending);
            // Cleared so only the first hot-tag card bound after a reset reloads.
            hotTagPending = false;
        } else if (holder instanceof HolderXinWen0) {
            ((HolderXinWen0) holder).bindData(currentInfo, position, gapDp5, picMargin);
        } else if (holder instanceof HolderTuiJianTitle) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderTuiJianTitle) holder).itemView.setLayoutParams(layoutParams);
            ((HolderTuiJianTitle) holder).bindInfo(currentInfo, position);
        } else if (holder instanceof HolderLazyStrategy0) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderLazyStrategy0) holder).itemView.setLayoutParams(layoutParams);
            ((HolderLazyStrategy0) holder).setRefresh(lazyPending);
            ((HolderLazyStrategy0) holder).bindInfo(currentInfo, position, boundId);
            // The three lazy rows share one lazyPending flag, so the first of them bound after a
            // reset takes it and the others see false.
            lazyPending = false;
        } else if (holder instanceof HolderLazyMapHomeStream0) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderLazyMapHomeStream0) holder).itemView.setLayoutParams(layoutParams);
            ((HolderLazyMapHomeStream0) holder).setRefresh(lazyPending);
            ((HolderLazyMapHomeStream0) holder).bindInfo(currentInfo, position, boundId);
            lazyPending = false;
        } else if (holder instanceof HolderLazyMapHomeStream1) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager
                    .LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            ((HolderLazyMapHomeStream1) holder).itemView.setLayoutParams(layoutParams);
            ((HolderLazyMapHomeStream1) holder).setRefreshStatus(lazyPending);
            ((HolderLazyMapHomeStream1) holder).bindData(currentInfo, position, boundId);
            lazyPending = false;
        }
    }

    /**
     * Click handler for older rows, which carry their position as the view tag. It fills the
     * adapter-level info and position fields, which reportCurrentClick and the action helpers
     * read. It then counts a detail click for most types and routes by the clicked view's id. A
     * missing or non-Integer tag, or a stale position, ends the click.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                position = (Integer) v.getTag();
                info = items.get(position);
            } catch (Exception e) {
                return;
            }
            if (info == null)
                return;
            //发现页-当前页-点击进入信息总量
            if (!"discoveryremindissuelive".equals(info.getType_()) && !"historyrecord".equals(info.getType_()) && !"hotregion".equals(info.getType_()) && !"disbanner".equals(info.getType_())) {
                sendStatEvent(info, context.getString(R.string.Feed_detail), context.getString(R.string.Feed_detail), true, "");
                ClickShowPercentUtil.getInstance().reportFeedListClick(info.isEssence());
                ClickShowPercentUtil.getInstance().reportFeedListClick2();
                ClickShowPercentUtil.getInstance().reportFeedListClick3();
                if (statsTracker != null)
                    statsTracker.startByCategory(regionCodeTwo, info.getType_());
                reportNewUserClick2(info);
                reportNewUserClick3(info);
                reportNewUserRow(info);
            }
            switch (v.getId()) {
                case R.id.img_dcf_head:
                case R.id.img_discovery_fragment_head:
                case R.id.tv_dcf_des:
                case R.id.tv_dcf_name:
                case R.id.tv_discovery_fragment_username: {
                    // Profile taps open PersionActivity with the uid, except on hot-tag rows,
                    // which ignore them.
                    if ("hottag".equals(info.getType_())) {
                        return;
                    }
                    reportCurrentClick();
                    selectedInfo = new Info();
                    selectedInfo.setUid(info.getUid());
                    selectedInfo.flag = "是";
                    if (intent == null)
                        intent = new Intent();
                    intent.setClass(context, PersionActivity.class);
                    intent.putExtra("uid", selectedInfo.getUid());
                    context.startActivity(intent);
                    break;
                }
                case R.id.img_discovery_fragment_banner: {
                    // Banner code 130 goes through AppLinkRouter and 131 through openItem. Any
                    // other code only leaves the click counts above.
                    if (info.getCodeBanner() == 130) {
                        AnalyticsUtil.Companion.recordEvent(R.string.cgtj0, "banner_信息流", "banner_信息流");
                        if (info.getCountryOrRegion() == 1) {
                            recordEventWithParam(context.getString(R.string.coustom_home_banner),
                                    context.getString(R.string.coustom_home_banner_id), regionCodeOne);
                        } else if (info.getCountryOrRegion() == 2) {
                            recordEventWithParam(context.getString(R.string.coustom_home_banner),
                                    context.getString(R.string.coustom_home_banner_id), regionCodeTwo);
                        }
                        HomeUtil.onPartClick(context, regionCodeTwo, context.getString(R.string.Home_part1_click), "banner");
                        AppLinkRouter.Companion.resolveLink(context, info, null);
                    } else if (info.getCodeBanner() == 131) {
                        reportCurrentClick();
                        openItem(info, PrefKeys.FROM_FEED_TAG);
                    }
                }
                break;
                case R.id.img_discovery_fragment_faceImg:
                case R.id.relativeLayout_dia_articleNew:
                case R.id.relativeLayout_discovery_fragment_discoveryTipItem:
                case R.id.relativeLayout_discovery_item_yueban:
                case R.id.tv_discovery_fragment_display:
                case R.id.tv_discovery_fragment_subject:
                case R.id.tv_discovery_fragment_typeBehavior: {
                    reportCurrentClick();
                    selectedInfo = new Info();
                    // Branch order matters: "yueban" is matched before the long list that also
                    // contains it, so yueban rows take the branch that sends only the log id.
                    if ("wenzhang".equals(info.getType_()) || "newarticle_from".equals(info.getType_())) {
                        currentTypeName = "文章";
                        selectedInfo.setIdString(info.getLogId());
                        selectedInfo.setUid(info.getUid());
                        selectedInfo.setAvatarurl(info.getAvatarurl());
                        selectedInfo.setSubject(info.getSubject());
                        selectedInfo.setCodeActivity(0);
                        new ArticleActivity();
                        // startWithInfo returns the intent it used, and that intent replaces the
                        // shared one.
                        intent = articleUtil.startWithInfo(selectedInfo, intent, ArticleActivity.class);
                    } else if ("question".equals(info.getType_()) || "newquestion_from".equals(info.getType_())) {
                        currentTypeName = "问题";
                        selectedInfo.setQid_(info.getLogId());
                        new QaaQuestionActivity();
                        intent = articleUtil.startWithInfo(selectedInfo, intent, QaaQuestionActivity.class);
                    } else if ("answer".equals(info.getType_()) || "newanswer_from".equals(info.getType_())) {
                        currentTypeName = "回答";
                        selectedInfo.setQid_(info.getQid_());
                        new QaaQuestionActivity();
                        intent = articleUtil.startWithInfo(selectedInfo, intent, QaaQuestionActivity.class);
                    } else if ("live".equals(info.getType_()) || "newlive_from".equals(info.getType_())) {
                        currentTypeName = "直播详情";
                        // For live rows selectedInfo is the list item itself, so the fields set
                        // here change the feed entry. The branch returns instead of breaking,
                        // which ends the click the same way.
                        selectedInfo = info;
                        selectedInfo.setLive_id(info.getLogId());
                        selectedInfo.setPosition_(position);
                        selectedInfo.setTag("");
                        selectedInfo.setAction_("");
                        if (info.getListImg() != null && info.getListImg().size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < info.getListImg().size(); i++) {
                                list.add(info.getListImg().get(i).getImg200());
                            }
                            selectedInfo.setLive_images(list);
                        }
                        selectedInfo.setOrigin_images(info.getLive_images());
                        if (RegionUtil.getInstance().isCenterCity(RegionUtil.getInstance().getProvince())) {
                            selectedInfo.setFromWhere(3120);
                        } else {
                            selectedInfo.setFromWhere(3121);
                        }
                        // The source page is recorded before the live detail opens.
                        new FromPageTracker().recordFrom(context);
                        IntentUtil.startLiveDetailForResult(context, selectedInfo, 2015);
                        return;
                    } else if ("yueban".equalsIgnoreCase(info.getType_())) {
                        if (intent == null)
                            intent = new Intent();
                        currentTypeName = "约伴";
                        String s = info.getType_().replaceAll("_from", "");
                        Info mInfo = new Info();
                        mInfo.setIdString(info.getLogId());
                        jumpHelper.openByType(s, mInfo, "subject", intent, context);
                    } else if ("newtip_from".equalsIgnoreCase(info.getType_())) {
                        if (intent == null)
                            intent = new Intent();
                        currentTypeName = "点评";
                        String s = info.getType_().replaceAll("_from", "");
                        // newtip_from passes the whole item, while yueban passes a new Info
                        // holding only the log id.
                        jumpHelper.openByType(s, info, "subject", intent, context);
                    } else if ("newquestion".equals(info.getType_()) || "newanswer".equals(info.getType_())
                            || "newlive".equals(info.getType_()) || "zanlive".equals(info.getType_())
                            || "newthread".equals(info.getType_()) || "newarticle".equals(info.getType_())
                            || "newtip".equals(info.getType_()) || "yueban".equals(info.getType_())
                            || "favequestion".equals(info.getType_()) || "zananswer".equals(info.getType_())
                            || "zanthread".equals(info.getType_()) || "zanarticle".equals(info.getType_()) || "zantip".equals(info.getType_())) {
                        if (intent == null)
                            intent = new Intent();
                        currentTypeName = "";
                        jumpHelper.openByType(info.getType_(), info, "subject", intent, context);
                    } else {
                        currentTypeName = "";
                    }
                    break;
                }
                case R.id.img_discovery_fragment_img1: {
                    reportCurrentClick();
                    HomeUtil.recordClickEvent("此刻");
                    FeedBrowsingTimeUtil.INSTANCE.trackDetailClick("live");
                    // Each thumbnail opens the image browser at its own index (0, 1 or 2) with
                    // source 3120.
                    openImageBrowser(0, info, 3120, "");
                    break;
                }
                case R.id.img_discovery_fragment_img2: {
                    reportCurrentClick();
                    HomeUtil.recordClickEvent("此刻");
                    FeedBrowsingTimeUtil.INSTANCE.trackDetailClick("live");
                    openImageBrowser(1, info, 3120, "");
                    break;
                }
                case R.id.img_discovery_fragment_img3: {
                    reportCurrentClick();
                    HomeUtil.recordClickEvent("此刻");
                    FeedBrowsingTimeUtil.INSTANCE.trackDetailClick("live");
                    openImageBrowser(2, info, 3120, "");
                    break;
                }
                case R.id.img_discovery_fragment_liveCollect:
                case R.id.llLiveCollectContainer: //直播-收藏
                    reportCurrentClick();
                    // Collect, comment and zan all go through doLiveAction, then send the live log
                    // id as browsing data whether or not the action ran.
                    doLiveAction(position, "collect", info);
                    RegionCacheManager.getInstance().sendBrowsingData("live", info.getLogId());
                    break;
                case R.id.img_discovery_fragment_liveComment:
                case R.id.llLiveCommentContainer:
                case R.id.tv_discovery_fragment_liveComment: //直播-评论
                    reportCurrentClick();
                    doLiveAction(position, "comment", info);
                    RegionCacheManager.getInstance().sendBrowsingData("live", info.getLogId());
                    break;
                case R.id.img_discovery_fragment_liveZan:
                case R.id.llLiveZanContainer:
                case R.id.tv_discovery_fragment_liveZan: //直播-点赞
                    reportCurrentClick();
                    doLiveAction(position, "zan", info);
                    RegionCacheManager.getInstance().sendBrowsingData("live", info.getLogId());
                    break;
                case R.id.img_lookhistory_mask:
                case R.id.img_lookhistory_right_arrow: {
                    HomeUtil.onPartClick(context, regionCodeTwo, context.getString(R.string.Home_part1_click), "浏览历史");
                    if (info.getCountryOrRegion() == 1) {
                        recordEventWithParam(context.getString(R.string.home_history_more),
                                context.getString(R.string.home_history_more_id), regionCodeOne);
                    } else if (info.getCountryOrRegion() == 2) {
                        recordEventWithParam(context.getString(R.string.home_history_more),
                                context.getString(R.string.home_history_more_id), regionCodeTwo);
                    }
                    // A null history list becomes an empty one, so CountryHistoryActivity always
                    // gets the extra.
                    ArrayList<String> listHistory = (ArrayList<String>) info.getListStr();
                    if (listHistory == null) {
                        listHistory = new ArrayList<>();
                    }
                    Intent history = new Intent(context, CountryHistoryActivity.class);
                    history.putStringArrayListExtra("historyid", listHistory);
                    context.startActivity(history);
                    break;
                }
                case R.id.linearLayout_discovery_fragment_liveLocation: {
                    reportCurrentClick();
                    new PlLiveMapActivity();
                    // The map screen gets the list item itself through startWithInfo, which also
                    // replaces the shared intent.
                    intent = articleUtil.startWithInfo(info, intent, PlLiveMapActivity.class);
                    RegionCacheManager.getInstance().sendBrowsingData("live", info.getLogId());
                    break;
                }
                case R.id.linearLayout_discovery_yueban_describe:
                case R.id.linearLayout_discovery_yueban_destination:
                case R.id.linearLayout_discovery_yueban_startAndBackTime: {
                    // The yueban detail areas only react on yueban rows, opening the detail by log
                    // id and counting a yueban event.
                    if ("yueban".equals(info.getType_())) {
                        if (intent == null)
                            intent = new Intent();
                        currentTypeName = "约伴";
                        String s = info.getType_();
                        Info mInfo = new Info();
                        mInfo.setIdString(info.getLogId());
                        jumpHelper.openByType(s, mInfo, "subject", intent, context);
                        sendStatEvent(info, context.getString(R.string.Feed_yueban), context.getString(R.string.Feed_yueban), true, "");
                    }
                    break;
                }
                case R.id.relativeLayout_dcf_concern: // 推荐关注 关注
                    if (!checkNetwork(context)) {
                        ToastUtil.getInstance().showNoNetwork();
                        return;
                    }
                    break;
                case R.id.relativeLayout_di_reimd_live_issue:
                    // The event is recorded for every tap, but publishing needs a logged-in
                    // account.
                    HomeUtil.onEventWithPrefs(context, preferences, context.getString(R.string.Home_remindlive_add_new_key), context.getString(R.string.Home_remindlive_add_new_id));
                    HomeUtil.onPartClick(context, regionCodeTwo, context.getString(R.string.Home_part1_click), "发此刻");
                    if (judgeAccountStatus()) { // 如果已登入
                        PublishLiveUtil.getInstance().startPublishActivity(10011, "", "");
                    }
                    break;
                case R.id.relativeLayout_discovery_fragment_discoveryLiveItem:
                case R.id.relativeLayout_discovery_fragment_dynamicLiveItem: {
                    reportCurrentClick();
                    if ("live".equals(info.getType_()) || "newlive_from".equals(info.getType_())) {
                        currentTypeName = "直播详情";
                        selectedInfo = info;
                        selectedInfo.setLive_id(info.getLogId());
                        selectedInfo.setPosition_(position);
                        selectedInfo.setTag("");
                        selectedInfo.setAction_("");

                        if (info.getListImg() != null && info.getListImg().size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < info.getListImg().size(); i++) {
                                list.add(info.getListImg().get(i).getImg200());
                            }
                            selectedInfo.setLive_images(list);
                        }
                        selectedInfo.setOrigin_images(info.getLive_images());

                        final String province = RegionUtil.getInstance().getProvince();
                        boolean isCenterCity = RegionUtil.getInstance().isCenterCity(province);
                        if (isCenterCity) {
                            selectedInfo.setFromWhere(3120);
                        } else {
                            selectedInfo.setFromWhere(3121);
                        }
                        IntentUtil.startLiveDetailForResult(context, selectedInfo, 2015);
                    } else if ("newlive".equals(info.getType_()) || "zanlive".equals(info.getType_())) {
                        currentTypeName = "";
                        if (intent == null)
                            intent = new Intent();
                        String s = info.getType_();
                        jumpHelper.openByType(s, info, "subject", intent, context);
                    } else {
                        currentTypeName = "";
                    }
                    break;
                }
                case R.id.relativeLayout_middle:
                    // -1091 asks the uiHandler owner to refresh. Nothing happens while no handler
                    // is set.
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(-1091);
                    }
                    break;
                case R.id.relativeLayout_viewholder_item_more:
                case R.id.relativeLayout_vim_dispaly:
                    // "More" rows route by type. Hot tags open the node list for the item's region
                    // code. Live rows switch to tab 3 for history or weekly details and otherwise
                    // do nothing. Yueban rows open PartnerPlaceActivity with code 0 for level 1,
                    // or with code 1 plus parent and bound ids for level 2. Any other type shows a
                    // toast naming the type.
                    if ("hottag".equals(info.getType_())) {
                        String num = regionCodeOne;
                        if (info.getCountryOrRegion() == 1) {
                            num = regionCodeOne;
                        } else if (info.getCountryOrRegion() == 2) {
                            num = regionCodeTwo;
                        }
                        AnalyticsUtil.Companion.recordEventWithLabel(R.string.Feed_jiedian_click, num, "查看更多");
                        InfoNodeListActivity.startFromStream(context, boundId, num, "");
                        if (info.getCountryOrRegion() == 1) {
                            HomeUtil.onEventValue(context, context.getString(R.string.Home_feed_jiedian), context.getString(R.string.Home_feed_jiedian_id), regionCodeOne + "_查看更多");
                        } else if (info.getCountryOrRegion() == 2) {
                            HomeUtil.onEventValue(context, context.getString(R.string.District_feed_jiedian), context.getString(R.string.District_feed_jiedian_id), regionCodeTwo + "_查看更多");
                        }
                    } else if ("live".equals(info.getType_())) {
                        sendStatEvent(info, context.getString(R.string.Feed_live), context.getString(R.string.Feed_live), true, info.getTypeDetail());
                        if (fragmentCallback == null)
                            return;
                        // -10 means no tab. Only the two detail texts map to a tab.
                        int tabPosition = -10;
                        if (context.getString(R.string.viewholder_item_more_dispaly_history).equals(info.getTypeDetail()))
                            tabPosition = 3;
                        else if (context.getString(R.string.viewholder_item_more_dispaly_weekly).equals(info.getTypeDetail()))
                            tabPosition = 3;
                        if (tabPosition != -10)
                            fragmentCallback.setFragment(tabPosition, info);
                    } else if ("yueban".equals(info.getType_())) {
                        sendStatEvent(info, context.getString(R.string.Feed_yueban), context.getString(R.string.Feed_yueban), true, "查看更多约伴");
                        if (intent == null)
                            intent = new Intent();
                        intent.setClass(context, PartnerPlaceActivity.class);
                        if (info.getCountryOrRegion() == 1) {
                            intent.putExtra("code", 0);
                        } else if (info.getCountryOrRegion() == 2) {
                            intent.putExtra("code", 1);
                            String parentId = preferences.getString(PrefKeys.KEY_DESTINATION_ID, "");
                            intent.putExtra("parentId", parentId);
                            intent.putExtra("boundId_", boundId);
                        }
                        context.startActivity(intent);
                    } else {
                        ToastUtil.getInstance().showTypeToast(info.getType_());
                    }
                    break;
                case R.id.rl_drafts_all:
                    if (intent == null)
                        intent = new Intent();
                    intent.setClass(context, DraftsListActivity.class);
                    context.startActivity(intent);
                    break;
                // Opens the first listed friend's profile. A first uid of "newfollow", or any
                // failure reading it such as a null or empty list, ends the click.
                case R.id.tv_dis_newFollow_friend:
                    try {
                        if (info == null) {
                            return;
                        } else {
                            String checkNewFollow = info.getListLucky().get(0).getUid();
                            if ("newfollow".equals(checkNewFollow)) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        return;
                    }
                    Info follow = new Info();
                    if (intent == null)
                        intent = new Intent();
                    intent.setClass(context, PersionActivity.class);
                    follow.setUid(info.getListLucky().get(0).getUid());
                    follow.flag = "是";
                    intent.putExtra("info", follow);
                    intent.putExtra("uid", info.getListLucky().get(0).getUid());
                    context.startActivity(intent);
                    break;
                case R.id.tv_discovery_fragment_content: {
                    reportCurrentClick();
                    // Answers open AnswerQuestionActivity with both the answer and question ids.
                    // The listed dynamic types go to openByType with "content".
                    if ("answer".equals(info.getType_()) || "newanswer_from".equals(info.getType_())) {
                        currentTypeName = "回答";
                        selectedInfo = new Info();
                        selectedInfo.setAid_(info.getLogId());
                        selectedInfo.setQid_(info.getQid_());
                        selectedInfo.setAvatarurl(info.getAvatarurl());
                        selectedInfo.setSubject(info.getSubject());
                        new AnswerQuestionActivity();
                        intent = articleUtil.startWithInfo(selectedInfo, intent, AnswerQuestionActivity.class);
                    } else if ("newquestion".equals(info.getType_()) || "newanswer".equals(info.getType_())
                            || ("newlive".equals(info.getType_())) || "zanlive".equals(info.getType_())
                            || "newthread".equals(info.getType_()) || "newarticle".equals(info.getType_())
                            || "newtip".equals(info.getType_()) || "yueban".equals(info.getType_())
                            || "favequestion".equals(info.getType_()) || "zananswer".equals(info.getType_())
                            || "zanthread".equals(info.getType_()) || "zanarticle".equals(info.getType_()) || "zantip".equals(info.getType_())) {
                        currentTypeName = "";
                        if (intent == null)
                            intent = new Intent();
                        String s = info.getType_();
                        jumpHelper.openByType(s, info, "content", intent, context);
                    } else if ("yueban".equalsIgnoreCase(info.getType_())) {
                        currentTypeName = "约伴";
                        if (intent == null)
                            intent = new Intent();
                        String s = info.getType_().replace("_from", "");
                        Info mInfo = new Info();
                        mInfo.setIdString(info.getLogId());
                        jumpHelper.openByType(s, mInfo, "content", intent, context);
                    } else if ("newtip_from".equalsIgnoreCase(info.getType_())) {
                        currentTypeName = "点评";
                        if (intent == null)
                            intent = new Intent();
                        String s = info.getType_().replace("_from", "");
                        Info mInfo = new Info();
                        mInfo.setIdString(info.getLogId());
                        jumpHelper.openByType(s, mInfo, "content", intent, context);
                    } else {
                        currentTypeName = "";
                    }
                    break;
                }
                case R.id.tv_discovery_fragment_liveMore:
                    reportCurrentClick();
                    // The report dialog needs a logged-in account.
                    if (!judgeAccountStatus()) {
                        return;
                    }
                    showReportDialog(context, info, position, null);
                    break;
                case R.id.tv_discovery_fragment_time:
                case R.id.tv_discovery_fragment_type: {
                    reportCurrentClick();
                    if ("newquestion".equals(info.getType_()) || "newanswer".equals(info.getType_())
                            || "newlive".equals(info.getType_()) || "zanlive".equals(info.getType_())
                            || "newthread".equals(info.getType_()) || "newarticle".equals(info.getType_())
                            || "newtip".equals(info.getType_()) || "yueban".equals(info.getType_())
                            || "favequestion".equals(info.getType_()) || "zananswer".equals(info.getType_())
                            || "zanthread".equals(info.getType_()) || "zanarticle".equals(info.getType_()) || "zantip".equals(info.getType_())) {
                        if (intent == null)
                            intent = new Intent();
                        jumpHelper.openByType(info.getType_(), info, "subject", intent, context);
                    } else if ("newfollow".equals(info.getType_())) { // 关注中-跳转
                        selectedInfo = new Info();
                        selectedInfo.setCode(1);
                        selectedInfo.setContent("0");
                        selectedInfo.setFollows("0");
                        selectedInfo.setUidQlist(info.getUid());
                        selectedInfo.setBooleanPl(false);
                        new DynamicConcernAndFansActivity();
                        intent = articleUtil.startWithInfo(selectedInfo, intent, DynamicConcernAndFansActivity.class);
                    } else if ("yueban".equalsIgnoreCase(info.getType_())) {
                        if (intent == null)
                            intent = new Intent();
                        String s = info.getType_().replaceAll("_from", "");
                        Info mInfo = new Info();
                        mInfo.setIdString(info.getLogId());
                        jumpHelper.openByType(s, mInfo, "subject", intent, context);
                    } else if ("newtip_from".equalsIgnoreCase(info.getType_())) {
                        if (intent == null)
                            intent = new Intent();
                        String s = info.getType_().replaceAll("_from", "");
                        jumpHelper.openByType(s, info, "subject", intent, context);
                    }
                    break;
                }
                // The hot region "more" link opens RegionListActivity with code 1 and boundId as
                // cityId. Its event value is the region code for the item's level.
                case R.id.tv_hhrl_more://热门地区
                    HomeUtil.onPartClick(context, regionCodeTwo, context.getString(R.string.Home_part2_click), "查看更多");
                    if (intent == null)
                        intent = new Intent();
                    intent.setClass(context, RegionListActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("code", 1);
                    mBundle.putString("cityId", boundId);
                    if (info.getCountryOrRegion() == 1) {
                        recordEventWithParam(context.getString(R.string.home_district_more),
                                context.getString(R.string.home_district_more_id), regionCodeOne);
                    } else if (info.getCountryOrRegion() == 2) {
                        recordEventWithParam(context.getString(R.string.home_district_more),
                                context.getString(R.string.home_district_more_id), regionCodeTwo);
                    }
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                    break;
                // "Later" stores the close time, removes the reminder and may insert a new one at
                // the same position with the next text. Any failure is printed, and the list stays
                // as it was at that point.
                case R.id.tv_remind_publish_live_delete: // 稍候再说
                    HomeUtil.onEvent(context, context.getString(R.string.Home_remindlive_close), context.getString(R.string.Home_remindlive_close_id));
                    preferences.edit().putLong(PrefKeys.LAST_REMIND_CLOSE_TIME, System.currentTimeMillis()).apply();
                    try {
                        // After the removal, position points at the gap the reminder left, which
                        // is where insertRemindItem puts its replacement.
                        items.remove(position);
                        insertRemindItem(items, position);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_to_publish_live: // 发直播
                    HomeUtil.onEvent(context, context.getString(R.string.Home_remindlive_add), context.getString(R.string.Home_remindlive_add_id));
                    HomeUtil.onPartClick(context, regionCodeTwo, context.getString(R.string.Home_part1_click), "发此刻提示");
                    if (judgeAccountStatus()) { // 如果已登入
                        PublishLiveUtil.getInstance().startPublishActivity(10011, "", "");
                        // After opening the publisher, 233 is stored as the close time instead of
                        // the current time.
                        preferences.edit().putLong(PrefKeys.LAST_REMIND_CLOSE_TIME, 233).apply();
                        try {
                            items.remove(position);
                            insertRemindItem(items, position);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the adapter-level info set by the click handler, so it only has meaning inside a
     * click. It sends one per-type click event; for ads the value is city_action, using
     * RegionUtil's city name.
     */
    private void reportCurrentClick() {
        if ("live".equals(info.getType_())) {
            sendStatEvent(info, context.getString(R.string.Feed_live), context.getString(R.string.Feed_live), true, "");
        } else if ("wenzhang".equals(info.getType_()) || "articleNewUI".equalsIgnoreCase(info.getType_())) {
            sendStatEvent(info, context.getString(R.string.Feed_article), context.getString(R.string.Feed_article), true, "");
        } else if ("answer".equals(info.getType_())) {
            sendStatEvent(info, context.getString(R.string.Feed_answer), context.getString(R.string.Feed_answer), true, "");
        } else if ("yueban".equals(info.getType_())) {
            sendStatEvent(info, context.getString(R.string.Feed_yueban), context.getString(R.string.Feed_yueban), true, "");
        } else if ("hottag".equals(info.getType_())) {
            sendStatEvent(info, context.getString(R.string.Feed_hot_wendatag), context.getString(R.string.Feed_hot_wendatag), true, "");
        } else if ("ad".equals(info.getType_())) {
            String tag = info.getAction_();
            LogUtil.debug("HolderAD", "------------信息流广告点击 action ------------" + tag);
            String regional = RegionUtil.getInstance().getCityName();
            if (!isEmptyString(tag) && !isEmptyString(regional)) {
                String num = regional.concat("_").concat(tag);
                HomeUtil.onEventValue(context.getApplicationContext(), context.getString(R.string.Feed_ad), context.getString(R.string.Feed_ad), num);
            }
        }
    }

    /**
     * Picks the stat value by the item's level: regionCodeOne for 1, regionCodeTwo for 2,
     * otherwise "error_". A non-empty extra is appended, so "R2" plus "查看更多约伴" gives "R2查看更多约伴".
     * show chooses between the event with a value and the bare event.
     */
    private void sendStatEvent(Info info, String funcName, String funcID, boolean show, String extra) {
        String num = "error_";
        if (info.getCountryOrRegion() == 1) {
            num = regionCodeOne;
        } else if (info.getCountryOrRegion() == 2) {
            num = regionCodeTwo;
        }
        if (!isEmptyString(extra))
            num += extra;
        if (show) {
            recordEventWithParam(funcName, funcID, num);
        } else {
            recordEvent(funcName, funcID);
        }
    }

    /**
     * Does nothing without a boundId. Essence rows with a known list id and style report
     * planStatKey; all others report planId.
     */
    private void reportFeedListView(String listId, String style, boolean essence) {
        if (isEmptyString(boundId))
            return;
        if (!isEmptyString(listId) && !isEmptyString(style) && essence) {
            recordEventWithParam(context.getString(R.string.New_feed_list_view),
                    context.getString(R.string.New_feed_list_view_id), planStatKey);
        } else {
            recordEventWithParam(context.getString(R.string.New_feed_list_view),
                    context.getString(R.string.New_feed_list_view_id), planId);
        }
    }

    /**
     * Reads the plan for boundId and the current essence list id and style. It maps two style
     * codes to readable names, uses any other style as it is, and builds planStatKey. Plan "P",
     * list "7" and style "article-2" give "P_方案编号：7_样式：文章左右结构".
     */
    private void loadPreferences() {
        // 方案
        planId = LocationUtil.getInstance().getRelationText(boundId);
        essenceListId = preferences.getString("feed_list_current_essence_list_id", "");
        essenceStyle = preferences.getString("feed_list_current_essence_style", "");
        //方案样式名称
        if ("article-1".equalsIgnoreCase(essenceStyle))
            essenceStyleName = "文章上下结构";
        else if ("article-2".equalsIgnoreCase(essenceStyle))
            essenceStyleName = "文章左右结构";
        else
            essenceStyleName = essenceStyle;
        planStatKey = planId;
        planStatKey = planStatKey.concat("_方案编号：").concat(essenceListId).concat("_样式：").concat(essenceStyleName);
    }

    /**
     * New-user reports fire only when userTypeLabel is "新用户", and they skip the middle refresh
     * row. The value is the item's program.
     */
    private void reportNewUserClick2(Info info) {
        if ("新用户".equalsIgnoreCase(userTypeLabel)) {
            if (!"remiddle".equalsIgnoreCase(info.getType_())) { // 过滤掉
                reportNewUserEvent(context, regionCodeTwo,
                        context.getString(R.string.Newuser_feed_click2), info.getProgram());
            }
        }
    }

    private void reportNewUserClick3(Info info) {
        if ("新用户".equalsIgnoreCase(userTypeLabel)) {
            if (!"remiddle".equalsIgnoreCase(info.getType_())) { // 过滤掉
                reportNewUserEvent(context, context.getString(R.string.Newuser_feed_click3),
                        context.getString(R.string.Newuser_feed_click3), info.getProgram());
            }
        }
    }

    /**
     * Row reports only count positive indexes: index 3 with program "A" gives "第3条_A".
     * Browsing-history items are reported for every user type, as userType_regionCodeTwo under the
     * key "cn".
     */
    private void reportNewUserRow(Info info) {
        if ("新用户".equalsIgnoreCase(userTypeLabel)) {
            if (!"remiddle".equalsIgnoreCase(info.getType_())) { // 过滤掉
                int i = info.getIndex_();
                if (i > 0) {
                    String num = "第".concat(String.valueOf(i)).concat("条_").concat(info.getProgram());
                    reportNewUserEvent(context, regionCodeTwo, context.getString(R.string.Newuser_feed_click_row), num);
                }
            }
        }
        if (info.isIs_browsing_history()) { //item是浏览历史
            String s = userType + "_" + regionCodeTwo;
            reportNewUserEvent(context, "cn", context.getString(R.string.Feed_history_list_click), s);
        }
    }

    /**
     * View counterparts of the click reports, sent from trackItemShown on each qualifying bind.
     */
    private void reportNewUserView2(Info info) {
        if ("新用户".equalsIgnoreCase(userTypeLabel)) {
            if (!"remiddle".equalsIgnoreCase(info.getType_())) { // 过滤掉
                reportNewUserEvent(context, regionCodeTwo, context.getString(R.string.Newuser_feed_view_2), info.getProgram());
            }
        }
    }

    private void reportNewUserView3(Info info) {
        if ("新用户".equalsIgnoreCase(userTypeLabel)) {
            if (!"remiddle".equalsIgnoreCase(info.getType_())) { // 过滤掉
                reportNewUserEvent(context, context.getString(R.string.Newuser_feed_view3),
                        context.getString(R.string.Newuser_feed_view3), info.getProgram());
            }
        }
    }

    private void reportNewUserViewRow(Info info) {
        if ("新用户".equalsIgnoreCase(userTypeLabel)) {
            if (!"remiddle".equalsIgnoreCase(info.getType_())) { // 过滤掉
                int i = info.getIndex_();
                if (i > 0) {
                    String num = "第".concat(String.valueOf(i)).concat("条_").concat(info.getProgram());
                    reportNewUserEvent(context, regionCodeTwo, context.getString(R.string.Newuser_feed_view_row), num);
                }
            }
        }
        if (info.isIs_browsing_history()) { //item是浏览历史
            String s = userType + "_" + regionCodeTwo;
            reportNewUserEvent(context, "cn", context.getString(R.string.Feed_history_list_view), s);
        }
    }

    /** 在指定位置插入发布直播的提示条目 */
    private void insertRemindItem(List<Info> infos, int position) {
        // A failure in getIncn leaves status at -1, so nothing is inserted. newAvatarWhenStart is
        // read in the same try, so it stays "" in that case.
        int status;
        String avatarUrl = "";
        String newAvatarWhenStart = "";
        try {
            status = LocationUtil.getInstance().getIncn();
            newAvatarWhenStart = preferences.getString("notice_live_status", "");
        } catch (Exception e) {
            status = -1;
        }
        try {
            avatarUrl = preferences.getString(PrefKeys.AVATAR_KEY, "");
        } catch (Exception e) {

        }
        // A reminder is added when status is 0 or 2, or when it is 1 and notice_live_status is
        // "1".
        if (status == 2 || status == 0 || (status == 1 && "1".equals(newAvatarWhenStart))) {
            // The text rotates through REMIND_TEXTS. With three texts and a stored index of 2,
            // text 2 is used and 3 is saved; next time 3 wraps to 0 and 1 is saved.
            int positionInSharedPreference = this.preferences.getInt("index_live_array", 0);
            if (positionInSharedPreference >= PrefKeys.REMIND_TEXTS.length) {
                positionInSharedPreference = 0;
            }
            Info remindPublicInfo = new Info();
            try {
                remindPublicInfo.setContent(PrefKeys.REMIND_TEXTS[positionInSharedPreference]);
            } catch (Exception e) {
                // A negative stored index makes the lookup throw, so the first text is used.
                remindPublicInfo.setContent(PrefKeys.REMIND_TEXTS[0]);
            }
            remindPublicInfo.setType_("discoveryremindissuelive");
            remindPublicInfo.setAvatarurl(avatarUrl);
            // position must lie within 0 to size, or add throws IndexOutOfBoundsException; both
            // callers catch it.
            infos.add(position, remindPublicInfo);
            // The next index is committed at once, so the following reminder shows the next text
            // even if the app stops.
            this.preferences.edit().putInt("index_live_array", positionInSharedPreference + 1).commit();
        }
    }

}
