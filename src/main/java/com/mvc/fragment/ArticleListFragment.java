/*
 * Shows a paged list of articles of one of three kinds: a section list keyed by fid, a tag list
 * keyed by tagId, or a related list keyed by relevantId, with section and tag lists filtered by
 * type_ and order_. Each load first checks an encrypted cache file and a matching timestamp file
 * for the current key. A cache less than a day old is parsed on a worker thread; otherwise the
 * page is fetched from the network, parsed, shown, re-encrypted into the cache and time-stamped.
 * Worker threads write the shared info field and then post a message code to the main-thread
 * handler, which rebuilds or extends the adapter. Callers set the kind and filters through the
 * setData methods, and the swipe layout drives refresh (page 1) and load-more (page_ incremented).
 */
package com.mvc.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.ArticleListAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ArticleParse;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.mvc.util.Logger;
import com.mvc.util.NetworkMetrics;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class ArticleListFragment extends FanOptimizeBaseFragment {

    private Context context = null;
    private View view = null;
    private ListView lv_alf;
    private TextView tv_alf_noArticle;
    private TextView tv_plList_loadAgain;
    private RelativeLayout relativeLayout_plList_loadFailed;

    private GuideApi fanApi = null;
    private ResponseParser mJuneParse = null;//解析类
    private ArticleParse mArticleParse = null;

    private CryptoUtils mEncryptCache = null;//加密类
    private DetailCache mDetailCache = null;//缓存类

    private SharedPreferences sp = null;

    /**
     * Both files are picked by judgeCacheExistedOrNot from the list kind and current key.
     * fileCache is later read by getDataFromCache, checked by showOrHideFailedView and deleted
     * before each rewrite.
     */
    private File fileCache = null;
    private File fileTime = null;

    /**
     * The timestamp file uses the same name plus "_time" and the same key. For example, fid "12",
     * type_ "all" and order_ "new" give the key "12allnew" under both "article_list" and
     * "article_list_time".
     */
    private String NAME_1_ARTICLE = "article_list";
    private String NAME_1_LABEL = "article_list_label";
    private String NAME_1_RELEVANT = "article_list_relevant";

    private SimpleDateFormat df = null;
    /**
     * timeold is read back from the timestamp file. timenow is the df-formatted time written after
     * each successful network load.
     */
    private String timeold = "";
    private String timenow = "";
    /**
     * Holds the DateTimeHelper.isOverOneDay result. 0 keeps the cached list; any other value
     * forces a network fetch.
     */
    private int doRefreshOrNot = 0;
    private String fid = "";//版块ID
    private String destination_ = "";//模块,如冒泡,游戏..

    /**
     * Shared between worker threads and the handler: a thread writes it before sending message 1,
     * and case 1 reads it.
     */
    private Info info = null;//服务器返回

    /**
     * Selects the API call, parser, cache name and cache key. A value other than the three TYPE__
     * strings matches no fetch, parse or cache branch.
     */
    private String ARTICLE_LIST_TYPE = "LIST"; //列表类型:标签,板块,相关

    private String TYPE__LABELS = "LABELS";//标签:fanApi.getArticleTagList
    private String TYPE__LIST = "LIST";//板块:fanApi.getArticleListByType
    private String TYPE__RELEVANT = "RELEVANT";//相关

    /**
     * Maps the synthesis label to "new", the same value as the default order_, so both share one
     * cache key and request.
     */
    private String ORDER_SYNTHESIS = "new";//综合
    private String type_ = "all";//标签,加精或全部
    private String order_ = "new";//发布时间或最新,发帖时间或最后回复时间

    private String tagId = "";//标签ID:fanApi.getArticleTagList,必传参数.
    private String relevantId = "";//相关ID:相关列表,必传参数

    /**
     * One-based page number. It is reset to 1 by the setters and by pull-to-refresh, raised before
     * each load-more, and lowered again when load-more fails.
     */
    private int page_ = 1;


    /**
     * Backing list of the current adapter, taken from the last non-empty first page; case 5
     * appends further pages to it in place.
     */
    private List<Info> list = null;
    private ArticleListAdapter adapter = null;

    /**
     * Created once and reused for every click; its "info" extra is overwritten each time.
     */
    private Intent inte = null;
    private NetworkMetrics mFanLogUtil = null;
    private boolean isWebIntent = false;//是否从网络跳转,默认非网络

    /**
     * Runs on the main thread. Worker threads write info (a next page travels in message 5), then send 0 to 7 here: 0
     * parse failed, 1 first page ready, 2 server error, 4 no network, 5 next page ready, 6 and 7
     * load-more failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Whatever the code, every message schedules the refresh spinner to stop 1000 ms later
            // and hides the empty-list text; only case 1 can show that text again.
            super.handleMessage(msg);

            //刷新完成
            swipeRefreshLayout_saila.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout_saila.setRefreshing(false);
                }
            }, 1000);

            tv_alf_noArticle.setVisibility(View.GONE);

            switch (msg.what) {
                case 0:
                    // "无网络";
                    showOrHideFailedView();
                    break;
                case 1:
                    //"请求成功"
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);

                    // An empty or missing first page shows the no-article text and an adapter
                    // built over null, and returns before list is replaced.
                    if (info.getListInfo() == null || info.getListInfo().size() == 0) {
                        tv_alf_noArticle.setVisibility(View.VISIBLE);
                        if (TYPE__LIST.equals(ARTICLE_LIST_TYPE) || TYPE__LABELS.equals(ARTICLE_LIST_TYPE)) {
                            tv_alf_noArticle.setText(context.getString(R.string.article_list_no_article));
                        } else {
                            // Relevant lists use a literal text here instead of the string
                            // resource.
                            tv_alf_noArticle.setText("暂无文章");
                        }
                        adapter = new ArticleListAdapter(null, context);
                        adapter.setSourceTag(fid);
                        lv_alf.setAdapter(adapter);
                        return;
                    }

                    //对获取的同步不进行加载
                    if (TYPE__LABELS.equals(ARTICLE_LIST_TYPE) || TYPE__LIST.equals(ARTICLE_LIST_TYPE)) {//为了避免模块间的相互干扰
                        // Drops a result whose filters no longer match the current ones. For
                        // example, if order_ changed from "new" to "hot" while a "new" request was
                        // running, that page arrives with order "new" and is ignored, so a slower
                        // earlier request cannot replace the newer list. Relevant lists skip this
                        // check.
                        String order = info.getOrder();
                        String type = info.getType_();

                        if (!order_.equals(order) || !type_.equals(type)) {
                            return;
                        }
                    }

                    list = info.getListInfo();


                    // A new adapter is built over the new list instead of refreshing the old one,
                    // so later load-more pages append to this list.
                    adapter = new ArticleListAdapter(list, context);
                    adapter.setSourceTag(fid);
                    lv_alf.setAdapter(adapter);

                    break;

                case 2:
                    //获取失败
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);

                    // Reached for network responses whose status is neither "1" nor "-2".
                    ToastUtil.getInstance().showShortToastBottom("无数据");
                    break;

                case 4:
                    //无网络状态
                    showOrHideFailedView();
                    break;

                case 5:
                    //"加载更多成功"
                    forNoNetwort();

                    // The next page arrives in msg.obj rather than in info, so a load-more never
                    // overwrites the shared first-page result.
                    Info moreInfo = (Info) msg.obj;
                    List<Info> listTem = moreInfo.getListInfo();
                    if (listTem == null || listTem.size() == 0)
                        return;

                    if (TYPE__LABELS.equals(ARTICLE_LIST_TYPE) || TYPE__LIST.equals(ARTICLE_LIST_TYPE)) {//为了避免模块间的相互干扰
                        String order = moreInfo.getOrder();
                        String type = moreInfo.getType_();

                        if (!order_.equals(order) || !type_.equals(type)) {
                            return;
                        }
                    }

                    // If no first page has ever been shown, list is null and the extra page is
                    // discarded.
                    if (list != null) {
                        list.addAll(listTem);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 6:
                    //"loadmore 无数据";
                    page_--;
                    forNoNetwort();
                    break;
                case 7:
                    //"loadmore 无数据";
                    page_--;
                    forNoNetwort();

                    break;
            }
        }
    };


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The retry button refetches the current list kind from the network with the spinner
            // shown.
            if (id == R.id.tv_plList_loadAgain) {//请求失败
                swipeRefreshLayout_saila.setRefreshing(true);
                getDataFromNet(ARTICLE_LIST_TYPE);
            }
        }
    };

    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition supplies the row's Info; the click returns early when that is
            // null.
            Info info = (Info) parent.getItemAtPosition(position);

            if (info == null)
                return;

            //进入详情
            if (inte == null)
                inte = new Intent(context, ArticleActivity.class);

            // The tid is copied into idString before the Info is passed to ArticleActivity under
            // the "info" extra.
            info.setIdString(info.getTid());
            inte.putExtra("info", info);

            context.startActivity(inte);

            //跳转时,开始统计
            ClickShowPercentUtil.getInstance().reportArticleListClick(fid);
            //点击帖子统计
            ClickShowPercentUtil.getInstance().reportArticleRowClick(fid, type_, order_, (position + 1));


        }
    };


    /**
     * Only stores the values and starts no load. The first load in onCreateView uses fid and
     * destination_, so this must be called before the view is created for them to take effect.
     */
    public void initParams(boolean isWebIntent, String fid, String destination_) {
        this.isWebIntent = isWebIntent;
        this.fid = fid;
        this.destination_ = destination_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity context is kept for resources, preferences, network checks and for starting
        // ArticleActivity.
        context = getActivity();


        mFanLogUtil = new NetworkMetrics(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.article_list_fragment_layout, null);
        // The order matters: init creates mDetailCache and initSwipeRefresh assigns
        // swipeRefreshLayout_saila, and judgeCacheExistedOrNot below uses both.
        init(view);
        initSwipeRefresh(view);

         /* 提前测量宽高 */
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The swipe layout is measured with unspecified width and height before the first load,
        // which may call setRefreshing(true) on it before any layout pass.
        swipeRefreshLayout_saila.measure(width, height);

        //加载数据
        judgeCacheExistedOrNot();

        return view;
    }


    /**
     * Stores the filters as given, with no label mapping, and resets the page. No load starts
     * here; the stored values are used by the next judgeCacheExistedOrNot or network request.
     */
    public void setDataByTypeAndOrder(String ARTICLE_LIST_TYPE, String tagId, String type, String order) {
        this.order_ = order;
        this.type_ = type;
        page_ = 1;

        this.ARTICLE_LIST_TYPE = ARTICLE_LIST_TYPE;
        this.tagId = tagId;
    }

    /**
     * Maps display labels to request values and reloads at once. For example, the best label gives
     * type_ "essence", latest gives order_ "time", hot gives "hot", synthesis gives "new", and
     * unmatched text passes through unchanged. Because it touches swipeRefreshLayout_saila and
     * mDetailCache, the view must already exist.
     */
    public void setDataByTypeAndOrderHome(String type, String order, String destination) {
        Context mc = context;
        // These locals shadow the fields until they are copied in below.
        String type_ = "";
        String order_ = "";

        if (type.equals(mc.getString(R.string.article_list_all))) {
            type_ = "all";
        } else if (type.equals(mc.getString(R.string.article_list_best))) {
            type_ = "essence";
        } else {
            type_ = type;
        }
        if (order.equals(mc.getString(R.string.article_list_latest))) {
            order_ = "time";
        } else if (order.equals(mc.getString(R.string.article_list_hot))) {
            order_ = "hot";
        } else if (order.equals(mc.getString(R.string.article_list_synthesis))) {
            order_ = ORDER_SYNTHESIS;
        } else {
            order_ = order;
        }


        this.order_ = order_;
        this.type_ = type_;
        this.destination_ = destination;
        page_ = 1;
        swipeRefreshLayout_saila.setRefreshing(true);
        String msg = " order=" + order_ + " type=" + type_ + " destination=" + destination;

        judgeCacheExistedOrNot();

        // Logs the original label strings, not the mapped values.
        UserLogUtil.getInstance().writeData("", "", true, type + "_", order);//统计用户点击操作
    }


    /**
     * Decides where the list comes from. With no cache file it goes to the network. A cache file
     * with a timestamp file whose time is under a day old, or whose text is empty, is read from
     * the cache. An older timestamp goes to the network. A cache file without a timestamp file is
     * read from the cache with the spinner shown.
     */
    private void judgeCacheExistedOrNot() {

        String msg = "ARTICLE_LIST_TYPE=" + ARTICLE_LIST_TYPE + " fid=" + fid + " type_=" + type_ + " order_=" + order_;

        if (TYPE__LIST.equals(ARTICLE_LIST_TYPE)) {
            fileCache = mDetailCache.getLookFile(NAME_1_ARTICLE, fid + type_ + order_, "");
            fileTime = mDetailCache.getLookFile(NAME_1_ARTICLE + "_time", fid + type_ + order_, "");

        } else if (TYPE__LABELS.equals(ARTICLE_LIST_TYPE)) {
            fileCache = mDetailCache.getLookFile(NAME_1_LABEL, tagId + type_ + order_, "");
            fileTime = mDetailCache.getLookFile(NAME_1_LABEL + "_time", tagId + type_ + order_, "");

        } else if (TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)) {
            // The related-list key is relevantId alone, so type_ and order_ play no part in it.
            fileCache = mDetailCache.getLookFile(NAME_1_RELEVANT, relevantId, "");
            fileTime = mDetailCache.getLookFile(NAME_1_RELEVANT + "_time", relevantId, "");
        }

        // fileCache keeps its previous value when no branch above matches, so it is null only if
        // no branch has ever assigned it.
        if (fileCache == null || !fileCache.exists()) {
            swipeRefreshLayout_saila.setRefreshing(true);
            getDataFromNet(ARTICLE_LIST_TYPE);
        } else {
            if (fileTime.exists()) {
                //缓存存在
                timeold = mDetailCache.readFirstLine(fileTime);
                if (!"".equals(timeold) && timeold != null) {
                    doRefreshOrNot = DateTimeHelper.isOverOneDay(DateTimeHelper.getTimeDiff(timeold));
                } else {
                    doRefreshOrNot = 0;
                }

                if (doRefreshOrNot == 0) {
                    getDataFromCache();
                } else {
                    swipeRefreshLayout_saila.setRefreshing(true);
                    getDataFromNet(ARTICLE_LIST_TYPE);
                }

            } else {
                swipeRefreshLayout_saila.setRefreshing(true);
                getDataFromCache();
            }
        }
    }


    public void setDataByRelevant(String ARTICLE_LIST_TYPE, String relevantId) {
        this.ARTICLE_LIST_TYPE = ARTICLE_LIST_TYPE;
        this.relevantId = relevantId;
        page_ = 1;
    }

    /**
     * Creates the helpers the load path needs. The CryptoUtils key string is the same literal
     * passed to every desCbcEncrypt and desCbcDecrypt call in this class, so cached files can be
     * read back.
     */
    private void init(View view) {
        fanApi = new GuideApi(context);
        mJuneParse = new ResponseParser(context);
        mDetailCache = new DetailCache(context);
        mEncryptCache = new CryptoUtils("20141230");

        // Sets the text format of the timestamps written by setCurrentTimeInCache and later passed
        // to DateTimeHelper.getTimeDiff.
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        mArticleParse = new ArticleParse();

        lv_alf = (ListView) view.findViewById(R.id.lv_alf);
        // The tracker's return value decides whether the list consumes the touch; a true result
        // would keep scrolling and item clicks from seeing the event.
        lv_alf.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //统计点击,
                return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
            }
        });

        lv_alf.setOnItemClickListener(itemListener);

        tv_alf_noArticle = (TextView) view.findViewById(R.id.tv_alf_noArticle);

        relativeLayout_plList_loadFailed = (RelativeLayout) view.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) view.findViewById(R.id.tv_plList_loadAgain);
        tv_plList_loadAgain.setOnClickListener(listener);
    }


    private void initSwipeRefresh(View view) {

        AppUtil appUtil = new AppUtil(context);

        swipeRefreshLayout_saila = (Saila) view.findViewById(R.id.swipeRefreshLayout_articleListFragment);
        swipeRefreshLayout_saila.setColorScheme(appUtil.getBlueColors());

        //刷新时转动小圆的背景色
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(appUtil.getWhiteColor());


        swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // page_ is raised at once and the request is delayed 1000 ms. With no network,
                // only a toast is shown and the indicators are reset, leaving page_ unchanged.
                if (checkNetwork(context)) {

                    page_++;
                    swipeRefreshLayout_saila.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadmoreData(ARTICLE_LIST_TYPE);
                        }
                    }, 1000);
                } else {
                    ToastUtil.getInstance().showNoNetworkToast();
                    forNoNetwort();
                }
            }
        });
        swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The network check runs inside the delayed runnable, 1000 ms after the
                        // pull. page_ returns to 1 only when a request is actually sent.
                        swipeRefreshLayout_saila.canBeLoadingMore(true);
                        //请求数据
                        if (checkNetwork(context)) {
                            page_ = 1;
                            getDataFromNet(ARTICLE_LIST_TYPE);
                        } else {
                            // With no network, the spinner stops after another 1000 ms, about two
                            // seconds after the pull.
                            lv_alf.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.getInstance().showNoNetworkToast();
                                    swipeRefreshLayout_saila.setRefreshing(false);
                                }
                            }, 1000);
                        }
                    }
                }, 1000);
            }
        });

        swipeRefreshLayout_saila.canBeLoadingMore(true);

    }

    //只有文章列表没有内容时才显示加载失败
    private void showOrHideFailedView() {
        // The failure panel appears only when a cache file has been chosen but does not exist,
        // meaning there is no cached list to fall back on. While fileCache is null the panel stays
        // hidden.
        if (fileCache != null && !fileCache.exists()) {
            relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
        } else {
            relativeLayout_plList_loadFailed.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the first line of the cache file, decrypts it, parses it according to the list kind,
     * and posts 0 when the parse gives null or 1 for status "1" or "-2". Any other status posts no
     * message.
     */
    private void getDataFromCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获得缓存内容
                String article = mDetailCache.readFirstLine(fileCache);
                article = mEncryptCache.desCbcDecrypt("20141230", article);

                if (TYPE__LABELS.equals(ARTICLE_LIST_TYPE) || TYPE__LIST.equals(ARTICLE_LIST_TYPE)) {
                    info = mArticleParse.parseInfoList(article);
                } else if (TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)) {
                    info = mJuneParse.parsePostList(article);
                }

                if (info == null) {
                    //"无网络"
                    handler.sendEmptyMessage(0);
                } else {
                    String msg = " info .status=" + info.getStatus();
                    if ("1".equals(info.getStatus())) {
                        handler.sendEmptyMessage(1);/*1表示成功*/
                    } else if ("-2".equals(info.getStatus())) {
                        if (TYPE__LABELS.equals(ARTICLE_LIST_TYPE) || TYPE__LIST.equals(ARTICLE_LIST_TYPE)) {
                            info = mArticleParse.parseInfoList(article);
                        } else if (TYPE__RELEVANT.equals(ARTICLE_LIST_TYPE)) {
                            info = mJuneParse.parsePostList(article);
                        }
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }).start();

    }


    /**
     * Requests page page_ for the given kind. Refresh and retry paths reach here with page_ at 1
     * or unchanged, and the result replaces the whole list through message 1.
     */
    private void getDataFromNet(final String listType) {//只进行刷新操作
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            handler.sendEmptyMessage(4);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The start time is passed to reportDuration to measure load time.
                Long startTime = System.currentTimeMillis();

                String article = "";
                if (TYPE__LABELS.equals(listType)) {
                    article = fanApi.getArticleTagList(tagId, type_, order_, destination_, page_ + "");
                } else if (TYPE__RELEVANT.equals(listType)) {
                    article = fanApi.getArticleRelatedList(relevantId, page_ + "");
                } else if (TYPE__LIST.equals(listType)) {
                    article = fanApi.getArticleListByType(fid, type_, order_, destination_, page_ + "");
                }
                String param1 = "ARTICLE_LIST_TYPE=" + listType + " des=" + destination_ + " type_=" + type_ + " order_=" + order_;
                String param = "des=" + destination_ + " article list fragment " + article;
                if (TYPE__LABELS.equals(listType) || TYPE__LIST.equals(listType)) {
                    info = mArticleParse.parseInfoList(article);
                } else if (TYPE__RELEVANT.equals(listType)) {
                    info = mJuneParse.parsePostList(article);
                }

                if (info == null) {
                    //"无网络"
                    handler.sendEmptyMessage(0);
                } else {
                    if ("1".equals(info.getStatus())) {
                        // getString needs the fragment attached to an activity. When it is
                        // detached, this returns without sending message 1 and without writing the
                        // cache.
                        if (!isAdded()) {
                            Logger.logMessage("Fragment is not added");
                            return;
                        }

                        String tags = "文章列表type_：" + type_ + "，order_：" + order_ + "，板块ID：" + destination_;
                        Logger.debug("文章列表", tags);
                        // Picks the metric label from type_ ("all" or anything else) and order_
                        // ("new" or anything else). For example, type_ "essence" and order_ "time"
                        // select essence_hot.
                        if ("all".equals(type_)) {
                            if ("new".equals(order_)) {
                                mFanLogUtil.reportDuration(startTime, getString(R.string.articlelist_load_time_all_new), getString(R.string.articlelist_load_time_id), tags);
                            } else {
                                mFanLogUtil.reportDuration(startTime, getString(R.string.articlelist_load_time_all_hot), getString(R.string.articlelist_load_time_id), tags);
                            }
                        } else {
                            if ("new".equals(order_)) {
                                mFanLogUtil.reportDuration(startTime, getString(R.string.articlelist_load_time_essence_new), getString(R.string.articlelist_load_time_id), tags);
                            } else {
                                mFanLogUtil.reportDuration(startTime, getString(R.string.articlelist_load_time_essence_hot), getString(R.string.articlelist_load_time_id), tags);
                            }
                        }

                        // Message 1 is posted before the cache is written, so the list is shown
                        // without waiting for the disk.
                        handler.sendEmptyMessage(1);

                        //缓存
                        ArticleHtmlUtil.deleteRecursive(fileCache);
                        String str = mEncryptCache.desCbcEncrypt("20141230", article);
                        if (TYPE__LABELS.equals(listType)) {
                            mDetailCache.writeLookFile(str, NAME_1_LABEL, tagId + type_ + order_, "");
                        } else if (TYPE__LIST.equals(listType)) {
                            mDetailCache.writeLookFile(str, NAME_1_ARTICLE, fid + type_ + order_, "");
                        } else if (TYPE__RELEVANT.equals(listType)) {
                            mDetailCache.writeLookFile(str, NAME_1_RELEVANT, relevantId, "");
                        }

                        //保存时间
                        setCurrentTimeInCache(listType);

                    } else if ("-2".equals(info.getStatus())) {
                        // Status "-2" is handled like success: the response is parsed again,
                        // shown, cached and time-stamped, but no duration metric is reported.
                        if (TYPE__LABELS.equals(listType) || TYPE__LIST.equals(listType)) {
                            info = mArticleParse.parseInfoList(article);
                        } else if (TYPE__RELEVANT.equals(listType)) {
                            info = mJuneParse.parsePostList(article);
                        }
                        handler.sendEmptyMessage(1);
                        //缓存
                        ArticleHtmlUtil.deleteRecursive(fileCache);
                        String str = mEncryptCache.desCbcEncrypt("20141230", article);
                        if (TYPE__LABELS.equals(listType)) {
                            mDetailCache.writeLookFile(str, NAME_1_LABEL, tagId + type_ + order_, "");
                        } else if (TYPE__LIST.equals(listType)) {
                            mDetailCache.writeLookFile(str, NAME_1_ARTICLE, fid + type_ + order_, "");
                        } else if (TYPE__RELEVANT.equals(listType)) {
                            mDetailCache.writeLookFile(str, NAME_1_RELEVANT, relevantId, "");
                        }
                        //保存时间
                        setCurrentTimeInCache(listType);

                    } else {/*返回其他错误代码*/
                        //统计相关日志
                        String status = info.getStatus();
                        // Status codes of three or more characters are reported as errors with the
                        // same label choice, and exceptions from reporting are swallowed. If the
                        // fragment is detached, the return skips message 2 as well.
                        if (status.length() >= 3) {
                            try {
                                if (!isAdded()) {
                                    Logger.logMessage("Fragment is not added");
                                    return;
                                }

                                if ("all".equals(type_)) {
                                    if ("new".equals(order_)) {
                                        mFanLogUtil.reportError(status, getString(R.string.articlelist_load_time_all_new), getString(R.string.articlelist_load_time_id));
                                    } else {
                                        mFanLogUtil.reportError(status, getString(R.string.articlelist_load_time_all_hot), getString(R.string.articlelist_load_time_id));
                                    }
                                } else {
                                    if ("new".equals(order_)) {
                                        mFanLogUtil.reportError(status, getString(R.string.articlelist_load_time_essence_new), getString(R.string.articlelist_load_time_id));
                                    } else {
                                        mFanLogUtil.reportError(status, getString(R.string.articlelist_load_time_essence_hot), getString(R.string.articlelist_load_time_id));
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        if (!"1".equals(info.getStatus()))
                            handler.sendEmptyMessage(2);
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches page page_, which the caller has already raised, into a local Info so the shared
     * info is untouched. Later pages are never cached. With no network, page_ is rolled back and
     * message 4 is posted.
     */
    private void loadmoreData(final String listType) {
        if (!checkNetwork(context)) {
            page_--;
            ToastUtil.getInstance().showNoNetworkToast();
            handler.sendEmptyMessage(4);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                String article = "";
                if (TYPE__LABELS.equals(listType)) {
                    article = fanApi.getArticleTagList(tagId, type_, order_, destination_, page_ + "");
                } else if (TYPE__LIST.equals(listType)) {
                    article = fanApi.getArticleListByType(fid, type_, order_, destination_, page_ + "");
                } else if (TYPE__RELEVANT.equals(listType)) {
                    article = fanApi.getArticleRelatedList(relevantId, page_ + "");
                }

                String msg = "  ** loadmore =" + article;
                Info moreInfo = null;
                if (TYPE__LABELS.equals(listType) || TYPE__LIST.equals(listType)) {
                    moreInfo = mArticleParse.parseInfoList(article);
                } else if (TYPE__RELEVANT.equals(listType)) {
                    moreInfo = mJuneParse.parsePostList(article);
                }

                // A null parse posts 6, which makes the handler lower page_ again.
                if (moreInfo == null) {
                    //"loadmore 无数据";
                    handler.sendEmptyMessage(6);//failed
                } else {
                    if ("1".equals(moreInfo.getStatus())) {

                        // The parsed page travels as msg.obj for case 5.
                        handler.obtainMessage(5, moreInfo).sendToTarget();/*1表示成功*/
                    } else if ("-2".equals(moreInfo.getStatus())) {
                        if (TYPE__LABELS.equals(listType) || TYPE__LIST.equals(listType)) {
                            moreInfo = mArticleParse.parseInfoList(article);
                        } else if (TYPE__RELEVANT.equals(listType)) {
                            moreInfo = mJuneParse.parsePostList(article);
                        }
                        handler.obtainMessage(5, moreInfo).sendToTarget();
                    } else {/*返回其他错误代码*/
                        // Any status other than "1" and "-2" posts 7, which also lowers page_.
                        if (!"1".equals(moreInfo.getStatus()))
                            handler.sendEmptyMessage(7);
                    }
                }
            }
        }).start();
    }

    /**
     * Stops both the refresh and load-more indicators at once and removes the footer view 2000 ms
     * later. Used by the load-more paths and by the no-network load-more case.
     */
    private void forNoNetwort() {
        swipeRefreshLayout_saila.setRefreshing(false);
        swipeRefreshLayout_saila.setLoading(false);

        swipeRefreshLayout_saila.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout_saila.removeFootView();
            }
        }, 2000);
    }

    /**
     * Deletes the timestamp file chosen by the last judgeCacheExistedOrNot, then writes timenow
     * under the name plus "_time" with the key built from the current filters. timenow must
     * already be set.
     */
    private void doTimeCache(File fileTime, String listType) {
        if (fileTime != null && fileTime.exists()) {
            ArticleHtmlUtil.deleteRecursive(fileTime);

        }

        if (TYPE__LABELS.equals(listType)) {
            mDetailCache.writeLookFile(timenow, NAME_1_LABEL + "_time", tagId + type_ + order_, "");
        } else if (TYPE__LIST.equals(listType)) {
            mDetailCache.writeLookFile(timenow, NAME_1_ARTICLE + "_time", fid + type_ + order_, "");
        } else if (TYPE__RELEVANT.equals(listType)) {
            mDetailCache.writeLookFile(timenow, NAME_1_RELEVANT + "_time", relevantId, "");
        }

    }

    private String getTimeNow() {
        // java.sql.Date extends java.util.Date, so df formats it with the full date and time of
        // its pattern.
        Date date = new Date(System.currentTimeMillis());
        return df.format(date);
    }

    private void setCurrentTimeInCache(String listType) {
        // timenow is assigned first because doTimeCache writes that field.
        timenow = getTimeNow();
        doTimeCache(fileTime, listType);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
