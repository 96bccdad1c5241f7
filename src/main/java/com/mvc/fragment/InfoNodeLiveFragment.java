/*
 * Shows one node's live posts in a RecyclerView, with a switch between popular and newest order
 * and actions to like, favourite, report and delete posts. initData tries a cached first page
 * keyed by nid, classify and order, and falls back to the network. Pool-thread tasks store their
 * results in shared fields and post a numeric what code to handler. handleMessage, in this class,
 * then updates the views and the adapter. buildDataList turns infoAllData into allEntities, the
 * list the adapter was given, and onLoadMoreRequested appends later pages of 30 through
 * infoAllDataTemp. Changes made on the detail screen come back through onActivityResult, matched
 * by the stored position.
 */
package com.mvc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.activity.EditReportActivity;
import com.mvc.activity.InfoNodeActivity;
import com.mvc.adapter.LiveDetailRVAdapter;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.InfoNodeActivity_FromDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.ImageLoadUtils;
import unnamed.LiveApi;
import unnamed.LiveItemEntity;
import unnamed.LoadMoreFooterView;
import unnamed.PrefKeys;

public class InfoNodeLiveFragment extends BaseLazyloadFragment implements Handler.Callback, InfoNodeActivity.Listener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        LiveDetailRVAdapter.LiveDetailRVAdapterListener, View.OnClickListener {
    /**
     * Log tag. It is also the prefix of the key that handleSyn marks, so each node id gets its own
     * sync entry.
     */
    private static final String TAG = "InfoNodeLiveFragment";
    /**
     * TAG1, TAG2 and TAG3 are fixed parts of the cache file key. The nid, classify and order come
     * before TAG1, so a change to any of those three points at a different cache file.
     */
    private static final String TAG1 = "_INFO";
    private static final String TAG2 = "_NODE";
    private static final String TAG3 = "_LIST_TAB_LIVE";
    // ---------------------------------------------------------------------------------------------- data
    public static final String NID = "nid";
    /**
     * The node id. It goes into every list request, into the cache key and into the handleSyn key,
     * and resetNid can replace it.
     */
    private String nid;
    /**
     * Argument key. When the flag is true, initVariables forces classify to "live", and
     * buildDataList leaves out the type-11 header row.
     */
    public static final String IS_AD = "is_ad";//是否是精选节点下的热评、热点
    public static final String ORDER = "order";
    /**
     * Set only when message 1 is handled. While it is false, a failure (message 0) also shows the
     * reload view, because nothing has been shown yet.
     */
    private boolean aleadyLoadSuccess;

    private LiveDetailRVAdapter liveDetailRVAdapter;
    /**
     * The one list behind the adapter: it is passed to the adapter constructor and to setNewData.
     * buildDataList, load more, delete and onActivityResult all change it in place. It is set to
     * null in releaseInFragment.
     */
    private List<LiveItemEntity> allEntities = new ArrayList<>();
    private RecyclerView mRecyclerView;

    /**
     * Built with this fragment as its callback, so every what code sent to it ends up in
     * handleMessage below.
     */
    private WeakHandlers.WeakCallbackHandler handler;

    // ---------------------------------------------------------------------------------------------- cache
    private SyncStatusStore mFanSynchronizationWriteCache = null;
    /**
     * Plain vertical LinearLayoutManager. The reload path and the order-switch code cast
     * getLayoutManager() back to this type.
     */
    private LinearLayoutManager flingSpeedLinearLayoutManager;
    /**
     * The open order popup, or null. clickOrder uses null to decide whether to open a new popup or
     * close the current one.
     */
    private PopupWindow pop = null;
    /**
     * The header row's holder, saved in showPopView so that setImageRightGray can grey its arrow
     * later. It is null until the popup has been shown once.
     */
    private BaseViewHolder holder;

    // ---------------------------------------------------------------------------------------------- cache
    private DetailCache mDetailCache = null;
    /**
     * The cache file returned by getFreshFile in initData. getDataFromNet deletes this file before
     * writing the fresh popular-order page.
     */
    private File cache;
    private boolean isAd = false;
    /**
     * The last page loaded: 1 after a full refresh, and raised by one for each successful
     * load-more request.
     */
    private int page = 1;
    private String classify = "live";
    /**
     * Sort order sent to the server, "zan" or "new". Handler messages 2222 and 3333 switch it. A
     * failed load (message 0) sets it back to "zan" unless isFromCoord is true.
     */
    private String order = "zan"; //热门zan和最新new
    /**
     * type and type_id are set when the report entry of the more dialog is clicked. The
     * report-reason clicks in onClick read them later, after the more dialog has closed.
     */
    private String type = "";
    private String type_id = "";
    private View notDataView, rootView;

    private TextView tv_ala_32; //三标签之人气最高
    private TextView tv_ala_33;//三标签之最新发布
    private TextView tv_ala_31;//三标签之最新职位
    private TextView tv_empty_text;

    private TextView tv_reort_1;//填报string
    private TextView tv_reort_2;//刷单string
    private TextView tv_reort_3;//色情string
    private TextView tv_reort_4;//其他string
    private TextView tv_reort_cancle;//取消string

    private LinearLayout reportLayout;
    /**
     * The bottom sheet from showMore, kept so its three click handlers can close it.
     */
    private Dialog more = null;//举报
    /**
     * Report-reason sheet built once by showReportDetail around the shared reportLayout, and shown
     * again on later reports.
     */
    private Dialog mInformReasonsDialog = null;
    private TextView tv_ala_31_bottom_divider;//三标签之下分隔线
    private ArticleHtmlUtil mDetailUtil;
    private EmojiCodec mFanEmojiUtil;
    private View search_order_headerview_popitem;
    private boolean isFromCoord = false;
    /**
     * Blue marker drawable. Its bounds are set once in initViews, so setCompoundDrawables can
     * reuse it on either order label.
     */
    private Drawable drawable;

    // ---------------------------------------------------------------------------------------------- Info
    private Info infoAllData;
    /**
     * Holds only the most recent load-more page. Message 116 reads it on the handler side after a
     * pool thread has filled it.
     */
    private Info infoAllDataTemp;
    /**
     * Shared by the delete and report requests. Messages 81 and 7 read whatever reply was written
     * here last.
     */
    private Info parseInfo;
    private Info zanRelatedLiveInfo;
    private Info collectRelatedLiveInfo;
    private LiveApi mLiveApi = null;

    private Context context;
    /**
     * Copied from infoAllData in buildDataList and passed to an InfoNodeActivity host by setCid.
     */
    private String cid = null; // 记录 推荐全局 id 一条live里边取到的

    /**
     * Created when the fragment is built. what 1 marks the key TAG + nid with 1, and what 0 clears
     * it; the like, favourite, report and delete requests here send only what 1.
     */
    Handler handleSyn = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mFanSynchronizationWriteCache.markSync(TAG + nid, 1);
                    break;
                case 0:
                    mFanSynchronizationWriteCache.clearSync(TAG + nid);
                    break;
            }
        }
    };

    /**
     * Factory for the isAd path. initVariables then keeps classify at "live" and takes order from
     * the ORDER argument.
     */
    public static InfoNodeLiveFragment newInstance(String param1, boolean isAd, String order) {
        InfoNodeLiveFragment fragment = new InfoNodeLiveFragment();
        final Bundle args = new Bundle();
        args.putString(NID, param1);
        args.putBoolean(IS_AD, isAd);
        args.putString(ORDER, order);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Factory for the isFromCoord path: classify and order come from the arguments. The "order"
     * key is the same string as ORDER, so initVariables reads the same value on either path.
     */
    public static InfoNodeLiveFragment newInstance(boolean fromCoord, String param1, String classify, String order) {
        InfoNodeLiveFragment fragment = new InfoNodeLiveFragment();
        final Bundle args = new Bundle();
        args.putString(NID, param1);
        args.putBoolean("isFromCoord", fromCoord);
        args.putString("classify", classify);
        args.putString("order", order);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.debug(TAG, "------onCreateView------");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(TAG, "------onDestroyView------");
    }

    @Override
    protected void initTools() {
        // Every helper below is built from the host activity, so this must run before initData and
        // initViews use context, the caches or the APIs.
        context = getActivity();
        handler = new WeakHandlers.WeakCallbackHandler(this);
        mDetailCache = new DetailCache(context);
        fanApi = new GuideApi(context);
        mLiveApi = new LiveApi();
        fanParse = new ApiResponseParser(context);
        mDetailUtil = new ArticleHtmlUtil(context);
        mFanEmojiUtil = new EmojiCodec(context);
        mFanSynchronizationWriteCache = new SyncStatusStore(context);
        sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        // Registers as the host's Refresh and ScrollToTop listener. onVisible repeats this so the
        // fragment the user is looking at gets those calls.
        if (context instanceof InfoNodeActivity) {
            ((InfoNodeActivity) context).setListener(this);
        }

        showToolTip(rootView, context);
        // Example: nid "12", classify "live" and order "zan" give the key "12livezan_INFO" with
        // parts "_NODE" and "_LIST_TAB_LIVE". Any missing or null file goes straight to the
        // network.
        cache = mDetailCache.getFreshFile(nid + classify + order + TAG1, TAG2, TAG3);
        if (cache == null || !cache.exists()) {
            getDataFromNet();
        } else {
            getDataFromCache();
        }
    }

    /**
     * 处理本地缓存
     **/
    private void getDataFromCache() {
        // Runs on a pool thread. Message 2 has no case in handleMessage, so it changes nothing on
        // screen. Each of four cases falls back to getDataFromNet: an empty first line, a null
        // parse, a status other than "1", or a parse exception. Only status "1" posts message 1 to
        // show infoAllData.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
                String cachedData = mDetailCache.readFirstLine(cache);
                if (isNull(cachedData)) {
                    getDataFromNet();
                } else {
                    try {
                        infoAllData = fanParse.parseRelatedLiveList(cachedData, mDetailUtil, mFanEmojiUtil);
                        if (infoAllData == null) {
                            getDataFromNet();
                        } else {
                            if (!isNull(infoAllData.getStatus()) && "1".equals(infoAllData.getStatus())) {
                                handler.sendEmptyMessage(1);
                            } else {
                                getDataFromNet();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        getDataFromNet();
                    }

                }
            }
        });
    }

    /**
     * 处理网络获取的数据
     **/
    private void getDataFromNet() {
        // Always asks for page "1" with a page size of "30", so a refresh replaces the list. An
        // empty reply, a null parse, a status other than "1" or an exception each post message 0.
        // Without a network, message 0 is posted at once.
        if (checkNetwork(context)) {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(2);
                    String serverData = fanApi.getINodeInfoList(nid, classify,
                            order, "1", "30", uid, "");

                    if (isNull(serverData)) {
                        handler.sendEmptyMessage(0);
                    } else {
                        try {
                            infoAllData = fanParse.parseRelatedLiveList(serverData, mDetailUtil, mFanEmojiUtil);
                            if (infoAllData == null) {
                                handler.sendEmptyMessage(0);
                            } else {
                                if (!isNull(infoAllData.getStatus()) && "1".equals(infoAllData.getStatus())) {
                                    // Message 1 is posted before the flag is set and the cache is
                                    // written. Only popular order ("zan") is written to the cache.
                                    // Its old file is deleted first, and the new one is written
                                    // with the number 12 under the same key that initData reads.
                                    page = 1;
                                    handler.sendEmptyMessage(1);
                                    if (order.equals("zan")) {
                                        infoAllData.setFlag("人气最高");
                                        ArticleHtmlUtil.deleteRecursive(cache);
                                        mDetailCache.writeWithTimestamp(serverData, 12,
                                                nid + classify + order + TAG1, TAG2, TAG3);
                                    } else {
                                        infoAllData.setFlag("最新发布");
                                    }
                                } else {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(0);
                        }

                    }
                }
            });
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void Refresh() {
        // A hidden fragment ignores the host's refresh, so only the tab on screen reloads.
        if (!isHidden()) {
            Logger.debug(TAG, "Refresh ---> " + classify);
            getDataFromNet();
        }
    }

    @Override
    public void ScrollToTop() {
        // All three branches scroll to the top, except one case: with isAd set and an order that
        // is neither "new" nor "zan" (ignoring case), nothing happens.
        if (!isHidden()) {
            if (isAd) {
                if ("new".equalsIgnoreCase(order)) {
                    scrollRVToTop(mRecyclerView, liveDetailRVAdapter);
                } else if ("zan".equalsIgnoreCase(order)) {
                    scrollRVToTop(mRecyclerView, liveDetailRVAdapter);
                }
            } else {
                scrollRVToTop(mRecyclerView, liveDetailRVAdapter);
            }
        }
    }

    @Override
    public void initVariables(Bundle b) {
        // Without either flag, classify and order keep their defaults "live" and "zan". When both
        // flags are set, the isAd block runs last, so classify ends up as "live".
        this.nid = b.getString(NID);
        this.isAd = b.getBoolean(IS_AD);
        this.isFromCoord = b.getBoolean("isFromCoord");
        if (isFromCoord) {
            this.classify = b.getString("classify");
            this.order = b.getString("order");
        }
        if (isAd) {
            this.classify = "live";
            this.order = b.getString(ORDER);
        }

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_info_node_fragment, container, false);
        mRecyclerView = rootView.findViewById(R.id.rv_info_node_fragment);

        //------------------------------------------------无数据视图
        notDataView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, ((ViewGroup) mRecyclerView.getParent()), false);
        tv_empty_text = notDataView.findViewById(R.id.tv_empty_text);
        tv_empty_text.setText("暂无相关内容");
        //------------------------------------------------加载更多
        flingSpeedLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(flingSpeedLinearLayoutManager);
        // The adapter receives allEntities itself, so later changes to the list show after a
        // notify call. The value 42 is passed through unchanged.
        liveDetailRVAdapter = new LiveDetailRVAdapter(context, allEntities, 42, isFromCoord);
        liveDetailRVAdapter.setLoadMoreView(new LoadMoreFooterView());
        liveDetailRVAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load more stays off until the first page fills the screen. With a preload number of 5,
        // onLoadMoreRequested fires when the last 5 items come into view.
        liveDetailRVAdapter.disableLoadMoreIfNotFullPage();//填充满屏才显示加载更多
        liveDetailRVAdapter.setPreLoadNumber(5);
        mRecyclerView.setAdapter(liveDetailRVAdapter);
        liveDetailRVAdapter.setOnItemClickListener(this);
        liveDetailRVAdapter.setListener(this);
        liveDetailRVAdapter.openLoadAnimation(1);
        //===================================================举报====================================================
        reportLayout = (LinearLayout) inflater.inflate(R.layout.report_detail_dialog, null);
        tv_reort_1 = reportLayout.findViewById(R.id.tv_reort_1);
        tv_reort_2 = reportLayout.findViewById(R.id.tv_reort_2);
        tv_reort_3 = reportLayout.findViewById(R.id.tv_reort_3);
        tv_reort_4 = reportLayout.findViewById(R.id.tv_reort_4);
        tv_reort_cancle = reportLayout.findViewById(R.id.tv_reort_cancle);

        tv_reort_1.setOnClickListener(this);
        tv_reort_2.setOnClickListener(this);
        tv_reort_3.setOnClickListener(this);
        tv_reort_4.setOnClickListener(this);
        tv_reort_cancle.setOnClickListener(this);
        //===================================================查找状态====================================================
        search_order_headerview_popitem = View.inflate(context, R.layout.info_node_order_headerview_pop3item, null);
        tv_ala_31 = search_order_headerview_popitem.findViewById(R.id.tv_ala_31);
        tv_ala_32 = search_order_headerview_popitem.findViewById(R.id.tv_ala_32);
        tv_ala_33 = search_order_headerview_popitem.findViewById(R.id.tv_ala_33);
        tv_ala_31_bottom_divider = search_order_headerview_popitem.findViewById(R.id.tv_ala_31_bottom_divider);

        // The order popup offers only two choices here. Item 31 and its divider are hidden, and
        // item 32 (popular) starts marked as selected, to match the default order "zan".
        tv_ala_31.setVisibility(View.GONE);
        tv_ala_31_bottom_divider.setVisibility(View.GONE);
        tv_ala_32.setText("人气最高");
        tv_ala_32.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
        drawable = context.getResources().getDrawable(R.drawable.article_list_blue_agree);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_ala_32.setCompoundDrawables(null, null, drawable, null);
        tv_ala_33.setText("最新发布");

        tv_ala_32.setOnClickListener(this);
        tv_ala_33.setOnClickListener(this);
        //===================================================滑动回收====================================================
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list is idle or being dragged, the adapter redraws and image memory is
                // trimmed. The remaining state, settling after a fling, clears the image memory
                // cache instead.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (liveDetailRVAdapter != null) {
                            liveDetailRVAdapter.notifyDataSetChanged();
                        }
                        ImageLoadUtils.trimMemory(context);
                        break;
                    default:
                        ImageLoadUtils.clearMemoryCacheOnUi(context);
                        break;
                }
            }
        });
        //==================================================btn touch change====================================================
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the list goes through ClickShowPercentUtil's tracker. Its return
                // value decides whether the touch is consumed.
                return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
            }
        });
        return rootView;
    }

    /**
     * On a pool thread, asks the server to delete the post and posts message 81 with the row
     * position. Message 81 removes the row only if the reply parses with status "1". An empty
     * live_id also ends in the no-network toast.
     */
    private void deleteLive(final String live_id, final String type, final int position) {
        if (checkNetwork(context)) {
            if (!"".equals(live_id)) {
                ThreadPool.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String serverData = mLiveApi.deleteContent(live_id, uid, type);
                        handleSyn.sendEmptyMessage(1);
                        parseInfo = fanParse.parseStatusInfo(serverData);
                        Message msg = new Message();
                        msg.obj = position;
                        msg.what = 81;
                        handler.sendMessage(msg);
                    }
                });
            } else {
                ToastUtil.getInstance().showNoNetworkToast();
            }
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    /**
     * The like count and flag have already been changed by clickRelatedZan. handleMessage has no
     * case for 31, so the reply only updates zanRelatedLiveInfo and the screen keeps the earlier
     * change.
     */
    private void doRelatedLiveZan(final String live_id, final Info info) {
        if (checkNetwork(context)) {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String serverData = fanApi.likeLiveZan(live_id, uid);
                    handleSyn.sendEmptyMessage(1);
                    zanRelatedLiveInfo = fanParse.parseStatusInfo(serverData);
                    Message msg = new Message();
                    msg.obj = zanRelatedLiveInfo;
                    msg.what = 31;
                    handler.sendMessage(msg);
                }
            });
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }


    /**
     * The same server call as doRelatedLiveZan, but with what 41. handleMessage has no case for 41
     * either, so the reply is not shown.
     */
    private void doRelatedLiveCancelZan(final String live_id, final Info info) {
        if (checkNetwork(context)) {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String serverData = fanApi.likeLiveZan(live_id, uid);
                    handleSyn.sendEmptyMessage(1);
                    zanRelatedLiveInfo = fanParse.parseStatusInfo(serverData);
                    Message msg = new Message();
                    msg.obj = zanRelatedLiveInfo;
                    msg.what = 41;
                    handler.sendMessage(msg);
                }
            });
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }


    /**
     * Sends the favourite request for a "live" item. Message 51, like 61 below, has no case in
     * handleMessage, so the flag set in clickRelatedCollect stays as it is.
     */
    private void doRelatedLiveCollect(final String live_id, final Info info) {
        if (checkNetwork(context)) {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String serverData = fanApi.favoriteOrigin(live_id, uid, "live");
                    handleSyn.sendEmptyMessage(1);
                    collectRelatedLiveInfo = fanParse.parseStatusInfo(serverData);
                    Message msg = new Message();
                    msg.obj = collectRelatedLiveInfo;
                    msg.what = 51;
                    handler.sendMessage(msg);
                }
            });
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    private void doRelatedLiveCancelCollect(final String live_id, final Info info) {
        if (checkNetwork(context)) {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String serverData = fanApi.favoriteOrigin(live_id, uid, "live");
                    handleSyn.sendEmptyMessage(1);
                    collectRelatedLiveInfo = fanParse.parseStatusInfo(serverData);
                    Message msg = new Message();
                    msg.obj = collectRelatedLiveInfo;
                    msg.what = 61;
                    handler.sendMessage(msg);
                }
            });
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    /**
     * 举报详情网络请求
     */
    private void sendReportDetail(final String content, final String live_id, final String type) {
        // The checks run in order: network, then a non-null and non-empty post id, then a
        // non-empty reason, each with its own toast. Message 7 then closes the reason sheet and
        // shows the server's message.
        if (checkNetwork(context)) {
            if (!"".equals(live_id) && live_id != null) {
                if (!"".equals(content) && content != null) {
                    ThreadPool.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            String serverData = fanApi.reportByType(live_id, type, uid, content);
                            handleSyn.sendEmptyMessage(1);
                            parseInfo = fanParse.parseStatusInfo(serverData);
                            handler.sendEmptyMessage(7);
                        }
                    });
                } else {
                    ToastUtil.getInstance().showShortToastBottom(getResources().getString(R.string.live_report_fail));
                }
            } else {
                ToastUtil.getInstance().showShortToastBottom(getResources().getString(R.string.live_null));
            }
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive while the fragment is detached or not visible are dropped. Even
        // then, true is returned, so the handler does no further handling of them.
        if (context != null && isVisible()) {
            switch (msg.what) {
                case 0:
                    if (context instanceof InfoNodeActivity_FromDetailActivity) {
                        ((InfoNodeActivity_FromDetailActivity) context).getViewModel().stopRefreshing();
                    }
                    dismissToolTip();
                    ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
                    // The full-page reload view appears only if nothing has loaded yet. After one
                    // success, a failed refresh just shows the toast and keeps the old rows.
                    if (!aleadyLoadSuccess) {
                        showReload(context, rootView, new onClickReload() {
                            @Override
                            public void reload() {
                                mRecyclerView.stopScroll();
                                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                                getDataFromNet();
                                dismissReload();
                                showToolTip(rootView, context);
                            }
                        });
                    }
                    // A failed switch to "new" puts the popup labels back to popular selected.
                    // Unless isFromCoord is true, order is then forced to "zan", so the next
                    // refresh asks for popular order.
                    if (order.equals("new")) {
                        tv_ala_32.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
                        tv_ala_32.setCompoundDrawables(null, null, drawable, null);
                        tv_ala_33.setTextColor(context.getResources().getColor(R.color.destination));
                        tv_ala_33.setCompoundDrawables(null, null, null, null);
                    }
                    if (!isFromCoord) {
                        this.order = "zan";
                    }
                    break;
                case 1:
                    if (context instanceof InfoNodeActivity_FromDetailActivity) {
                        ((InfoNodeActivity_FromDetailActivity) context).getViewModel().stopRefreshing();
                    }
                    dismissToolTip();
                    aleadyLoadSuccess = true;
                    buildDataList();
                    // Passes allEntities itself, which buildDataList has just refilled, so the
                    // adapter and this fragment keep sharing one list.
                    liveDetailRVAdapter.setNewData(allEntities);
                    break;
                case 7:
                    if (mInformReasonsDialog != null) {
                        mInformReasonsDialog.dismiss();
                    }
                    if (parseInfo != null && parseInfo.getMsgAdminInfo() != null) {
                        ToastUtil.getInstance().showShortToastBottom(parseInfo.getMsgAdminInfo());
                    }
                    break;
                case 81:
                    // The position was captured when the more dialog opened. The row is removed
                    // from the shared list only on status "1"; on other replies the server message
                    // is shown if present.
                    if (parseInfo != null && "1".equals(parseInfo.getStatus())) {
                        int position = (int) msg.obj;
                        liveDetailRVAdapter.remove(position);
                        liveDetailRVAdapter.notifyDataSetChanged();
                    } else {
                        if (parseInfo != null) {
                            if (parseInfo.getMsgAdminInfo() != null) {
                                ToastUtil.getInstance().showShortToastBottom(parseInfo.getMsgAdminInfo());
                            }
                        }
                    }
                    break;


                case 114:
                    //加载更多NO
                    liveDetailRVAdapter.loadMoreFail();
                    break;
                case 115:
                    //加载更多END
                    liveDetailRVAdapter.loadMoreEnd(true);
                    break;
                case 116:

                    //加载更多SUCCESS
                    mRecyclerView.stopScroll();
                    // Only entries of type "7" or "16" are appended, the same filter buildDataList
                    // uses. The header row (type 11) is not added again for later pages.
                    for (Info listBean : infoAllDataTemp.getRelatedLiveList()) {
                        if (listBean.getType().equalsIgnoreCase("7")) {
                            allEntities.add(new LiveItemEntity(7, listBean));
                        } else if (listBean.getType().equalsIgnoreCase("16")) {
                            allEntities.add(new LiveItemEntity(16, listBean));
                        }
                    }
                    liveDetailRVAdapter.loadMoreComplete();
                    liveDetailRVAdapter.notifyDataSetChanged();
                    break;
                // The popup asked for popular order: the labels are swapped, the header arrow is
                // greyed, the tooltip is shown and page 1 is reloaded with "zan". Case 3333 does
                // the same for "new".
                case 2222:
                    tv_ala_32.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
                    tv_ala_32.setCompoundDrawables(null, null, drawable, null);
                    tv_ala_33.setTextColor(context.getResources().getColor(R.color.destination));
                    tv_ala_33.setCompoundDrawables(null, null, null, null);
                    setImageRightGray();
                    showToolTip(rootView, context);
                    this.order = "zan";
                    getDataFromNet();
                    break;
                case 3333:
                    tv_ala_33.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
                    tv_ala_33.setCompoundDrawables(null, null, drawable, null);
                    tv_ala_32.setTextColor(context.getResources().getColor(R.color.destination));
                    tv_ala_32.setCompoundDrawables(null, null, null, null);
                    setImageRightGray();
                    showToolTip(rootView, context);
                    this.order = "new";
                    getDataFromNet();
                    break;
                default:
                    break;
            }
        }
        return true;
    }


    private void buildDataList() {
        // The list is cleared first, so each successful page-1 load replaces the rows rather than
        // adding to them.
        if (allEntities.size() > 0) {
            allEntities.clear();
        }
        if (infoAllData != null && infoAllData.getRelatedLiveList() != null && infoAllData.getRelatedLiveList().size()
                != 0) {

            //获取最新的cid
            this.cid = infoAllData.getCid_();
            String LIVE_CID_LOG = " fragment cid=" + cid;

            //把cid交给宿主Activity
            if (context != null && context instanceof InfoNodeActivity) {
                ((InfoNodeActivity) context).setCid("info node live fragment", cid);
            }

            int size = infoAllData.getRelatedLiveList().size();
            // The header row carries the whole infoAllData, not a single item, and only plain node
            // lists get it.
            if (!isFromCoord && !isAd) { //精选节点下的热评，热点没有“全国直播”
                allEntities.add(new LiveItemEntity(11, infoAllData)); //全国直播
            }
            for (int i = 0; i < size; i++) {
                Info info = infoAllData.getRelatedLiveList().get(i);
                if (info.getType().equalsIgnoreCase("7")) {
                    allEntities.add(new LiveItemEntity(7, info)); //全国直播下面的地方直播
                } else if (info.getType().equalsIgnoreCase("16")) {
                    allEntities.add(new LiveItemEntity(16, info));
                }
            }
            // The count includes the header row. Example: 29 type-7 items on a plain node give 30
            // entries, and load more is turned on. The same 29 with isAd set give 29 entries, and
            // it stays off. Items of other types are skipped and not counted.
            if (allEntities.size() >= 30) {
                liveDetailRVAdapter.setEnableLoadMore(true);
            } else {
                liveDetailRVAdapter.setEnableLoadMore(false);
            }
        } else {
            liveDetailRVAdapter.setEnableLoadMore(false);
            liveDetailRVAdapter.setEmptyView(notDataView);//这里是没有数据的时候显示的提示
        }
        if (allEntities.size() == 0) {
            liveDetailRVAdapter.setEmptyView(notDataView);//这里是没有数据的时候显示的提示
        }
    }


    /**
     * 小三角箭头变为灰色
     */
    private void setImageRightGray() {
        // Does nothing until showPopView has saved a holder. Afterwards it restores the header's
        // grey text and down-arrow.
        if (holder != null) {
            TextView tv_order_right = holder.getView(R.id.tv_order_right);
            tv_order_right.setTextColor(context.getResources().getColor(R.color.umeng_socialize_text_share_content));
            ImageView img_order_right = holder.getView(R.id.img_order_right);
            img_order_right.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.article_gray_down_triangle));
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Only once the views exist is this fragment registered again as the host listener, so the
        // tab that has just become visible gets Refresh and ScrollToTop.
        if (isPrepared()) {
            if (context instanceof InfoNodeActivity) {
                ((InfoNodeActivity) context).setListener(this);
            }
        }
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    public void clickCancelConcern(View view, BaseViewHolder holder) {

    }

    @Override
    public void clickComment(View view, BaseViewHolder holder) {

    }

    @Override
    public void clickCollect(View view, BaseViewHolder holder) {

    }

    @Override
    public void clickConcern(View view, BaseViewHolder holder) {

    }

    @Override
    public void clickContentText(View view, BaseViewHolder holder) {
        Logger.logMessage(TAG + "--->clickContentText");
        // The holder's layout position is used directly as an index into allEntities, so the two
        // must stay in step. The item's boolean flag is flipped and all rows are redrawn.
        Info bean = allEntities.get(holder.getLayoutPosition()).getInfo();
        bean.setBooleanAll(!bean.isBooleanAll());

        liveDetailRVAdapter.notifyDataSetChanged();
        RegionCacheManager.getInstance().sendBrowsingData("live", bean.getLive_id());
    }

    @Override
    public void clickCommentContent(View view, BaseViewHolder holder) {

    }

    @Override
    public void clickMore(View view, BaseViewHolder holder) {
    }

    @Override
    public void clickOrder(View view, BaseViewHolder holder) {
        // Collapses the host's app bar and scrolls to the top so the popup lines up under the
        // header. A second click closes the open popup.
        if (context instanceof InfoNodeActivity) {
            ((InfoNodeActivity) context).collapseAppBar();
        }
        mRecyclerView.stopScroll();
        scrollRVToTop(mRecyclerView, liveDetailRVAdapter);
        if (pop != null) {
            setImageRightGray();
            pop.dismiss();
            pop = null;
        } else {
            showPopView(holder);
        }
    }

    public void dismissOrderType() {
        if (pop != null) {
            // what 400 has no case in handleMessage. The visible work is the popup dismissal,
            // which runs the dismiss listener set in showPopView.
            handler.sendEmptyMessage(400);
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    public void clickZan(View view, BaseViewHolder holder) {

    }

    private void showPopView(BaseViewHolder holder) {
        // Saves the holder for setImageRightGray and turns the header arrow blue and pointing up
        // while the popup is open.
        this.holder = holder;
        TextView tv_order_right = holder.getView(R.id.tv_order_right);
        tv_order_right.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
        ImageView img_order_right = holder.getView(R.id.img_order_right);
        img_order_right.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.article_blue_up_triangle));
        pop = new PopupWindow(search_order_headerview_popitem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        setBackgroundAlpha(0.8f);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // The popup is placed at a fixed y of 155 density units from the top of the window,
        // ignoring the anchor's position. Example: a density of 2.0 gives y = 310 pixels.
        pop.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, (int) (HomeUtil.getDensity() * 155.0f));

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal path in this class calls dismiss while pop is still set, so this
                // listener always runs its body. It undoes the 0.8 dimming and greys the arrow;
                // the second dismiss and the null reset just finish the close.
                if (pop != null) {
                    setBackgroundAlpha(1f);
                    setImageRightGray();
                    pop.dismiss();
                    pop = null;
                }
            }
        });
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Casts context to Activity, so the host must be an Activity. The alpha value applies to
        // the whole window, not only to the list.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The entity is read before the view type is checked. Only type-7 rows open the detail
        // screen. The header row and type-16 rows do nothing here.
        Info info = allEntities.get(position).getInfo();
        new Intent();
        if (adapter.getItemViewType(position) == 7) {
            if (info == null) {
                ToastUtil.getInstance().showShortToastBottom(getString(R.string.please_refresh));
                return;
            }
            String showText = "";
            if (context instanceof InfoNodeActivity) {
                showText = "此刻";
            }
            // The preference value 77 is written before the detail screen starts. The row position
            // is saved in the item so onActivityResult can find the row again.
            sp.edit().putInt("codeWhere", 77).apply();
            info.setPosition_(position);
            IntentUtil.startLiveDetailForResultWithTag(context, info, 1, showText);
        }
    }

    @Override
    public void clickCommentZan(View view, BaseQuickAdapter adapter, int position) {

    }

    @Override
    public void clickRelatedComment(View view, BaseQuickAdapter adapter, int position) {
        // Opens the same detail screen as onItemClick, but marks the item with action "233" first
        // and records a browse event. It does not write the preference.
        Info infoBean = allEntities.get(position).getInfo();
        if (infoBean == null) {
            return;
        }
        //打点信息收集到页面和区域
        RegionCacheManager.getInstance().sendBrowsingData("live", infoBean.getLive_id());
        String showText = "";
        if (context instanceof InfoNodeActivity) {
            showText = "此刻";
        }
        infoBean.setPosition_(position);
        infoBean.setAction_("233");

        IntentUtil.startLiveDetailForResultWithTag(context, infoBean, 1, showText);
    }

    @Override
    public void clickRelatedZan(View view, BaseQuickAdapter adapter, final int position) {
        Info info = allEntities.get(position).getInfo();
        if (info == null) {
            return;
        }
        String cid = info.getLive_id();
        String uid_ = info.getUid();
        String is_zan = info.getIsZan(); //是否已经点过赞
        String oldZan = info.getZan();
        String isFav = info.getIsFav(); //是否已经收藏
        //打点信息收集到区域
        RegionCacheManager.getInstance().sendBrowsingData("live", info.getLive_id());
        // The screen changes before the server answers. Example: isZan "1" with zan "5" becomes
        // "0" and "4" before the request; isZan "0" with zan "5" becomes "1" and "6", with a
        // toast. Nothing happens when judgeAccountStatus returns false.
        if (judgeAccountStatus(sp)) {
            if (is_zan.equals("1")) {
                info.setIsZan("0");
                info.setZan(HomeUtil.parseIntOrZero(oldZan) - 1 + "");
                doRelatedLiveCancelZan(cid, info);
            } else {
                ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT);
                info.setIsZan("1");
                info.setZan(HomeUtil.parseIntOrZero(oldZan) + 1 + "");
                doRelatedLiveZan(cid, info);
            }
            liveDetailRVAdapter.notifyDataSetChanged();
        }

    }

    /**
     * @description 直播收藏
     */
    @Override
    public void clickRelatedCollect(View view, BaseQuickAdapter adapter, int position) {
        // Flips isFav at once and redraws. A post with isFav "1" goes to doRelatedLiveCollect, and
        // any other value goes to doRelatedLiveCancelCollect, with a different message code each.
        Info info = allEntities.get(position).getInfo();
        if (info == null) {
            return;
        }
        String cid = info.getLive_id();
        String isFav = info.getIsFav();

        //打点信息收集到区域
        RegionCacheManager.getInstance().sendBrowsingData("live", info.getLive_id());
        if (judgeAccountStatus(sp)) {
            if (isFav.equals("1")) {
                info.setIsFav("0");
                doRelatedLiveCollect(cid, info);
            } else {
                info.setIsFav("1");
                doRelatedLiveCancelCollect(cid, info);
            }
            liveDetailRVAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clickRelatedMore(View view, BaseQuickAdapter adapter, final int position) {
        Info info = allEntities.get(position).getInfo();
        if (info == null) {
            return;
        }
        // Both the null check and the account check must pass before showMore opens the delete or
        // report sheet.
        if (judgeAccountStatus(sp)) {
            showMore(context, info, position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Without a network, the adapter's load-more footer is set to failed through message 114,
        // and the page counter is left unchanged.
        if (!checkNetwork(context)) {
            loadMoreFail();
            return;
        }
        String o = "";
        if (order.equalsIgnoreCase("zan")) {
            o = "人气最高";
        } else if (order.equalsIgnoreCase("new")) {
            o = "最新发布";
        }
        // Logs a load-more event whose label is the current order, in the same wording as the
        // popup labels. Any other order gives an empty label.
        HomeUtil.trackEventMap(context,
                context.getString(R.string.Jiedian_live_listload),
                context.getString(R.string.Jiedian_live_listload_id), o);
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The counter is changed on the worker thread. Example: after a refresh (page 1)
                // this asks for page 2. An empty list, a null parse, a bad status or an exception
                // set it back to 1. Only a non-empty page keeps it at 2 and posts message 116.
                page++;
                if (page < 1) {
                    page = 2;
                }
                String serverData = fanApi.getINodeInfoList(nid, classify,
                        order, page + "", "30", uid, "");
                if (isNull(serverData)) {
                    page--;
                    loadMoreFail();
                } else {
                    try {
                        infoAllDataTemp = fanParse.parseRelatedLiveList(serverData, mDetailUtil, mFanEmojiUtil);
                        if (infoAllDataTemp == null) {
                            page--;
                            loadMoreFail();
                        } else {
                            if (!isNull(infoAllDataTemp.getStatus()) && "1".equals(infoAllDataTemp.getStatus())) {
                                if (infoAllDataTemp.getRelatedLiveList() == null || infoAllDataTemp.getRelatedLiveList().size() <= 0) {

                                    page--;
                                    loadMoreEnd();
                                } else {
                                    loadMoreSuccess();

                                }
                            } else {
                                page--;
                                loadMoreFail();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        page--;
                        loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * 上拉加载失败
     */
    private void loadMoreFail() {
        // loadMoreFail, loadMoreEnd and loadMoreSuccess are called from pool threads. They only
        // post what codes, and handleMessage makes the matching adapter call.
        handler.sendEmptyMessage(114);
    }

    /**
     * 加载更多结束
     */
    private void loadMoreEnd() {
        handler.sendEmptyMessage(115);
    }

    /**
     * 加载更多成功
     */
    private void loadMoreSuccess() {
        handler.sendEmptyMessage(116);
    }

    /**
     * 释放对 当前Fragment相关的变量的引用
     */
    @Override
    public void releaseInFragment() {
        // Closes the reason sheet and drops the list and the parsed replies. allEntities is left
        // null, which resetNid checks for.
        super.releaseInFragment();
        if (mInformReasonsDialog != null) {
            mInformReasonsDialog.dismiss();
            mInformReasonsDialog = null;
        }
        if (allEntities != null) {
            allEntities.clear();
            allEntities = null;
        }
        parseInfo = null;
        infoAllData = null;
        infoAllDataTemp = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the release after the superclass's onDestroy.
        releaseInFragment();
    }

    private Dialog showMore(Context context, final Info info, final int position) {
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.report_dialog, null);
        LinearLayout report = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
        TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
        LinearLayout ll_del = (LinearLayout) layout.findViewById(R.id.ll_del);
        TextView tv_line = (TextView) layout.findViewById(R.id.tv_line);
        TextView tvLine = (TextView) layout.findViewById(R.id.report_line);
        tv_line.setVisibility(View.VISIBLE);
        // Deleting is offered only on the user's own posts: when the author uid equals uid, the
        // delete row replaces the report row and its line.
        final String blog_uid = info.getUid();
        final String live_id = info.getLive_id();
        if (blog_uid.equals(uid)) { //如果不是自己的直播，是不能被删除的
            ll_del.setVisibility(View.VISIBLE);
            report.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }
        //------------------------------------------------------------------------------------------------------------详情
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more != null) {
                    more.dismiss();
                }
                // Saves the kind and id of the post before the reason sheet opens, because the
                // reason buttons in onClick read these fields, not this item.
                type = "live";
                type_id = live_id;
                if (mInformReasonsDialog != null) {
                    mInformReasonsDialog.show();
                } else {
                    mInformReasonsDialog = showReportDetail(context, reportLayout);
                }
            }
        });
        //------------------------------------------------------------------------------------------------------------删除
        ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more != null) {
                    more.dismiss();
                }
                deleteLive(live_id, "live", position);
            }
        });
        //------------------------------------------------------------------------------------------------------------取消
        tv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (more != null) {
                    more.dismiss();
                }
            }
        });
        // A minimum width of 10000 pixels stretches the sheet to the window width. Bottom gravity
        // with y = -1000 places it at the bottom edge. The dialog is stored in more so its buttons
        // can close it.
        layout.setMinimumWidth(10000);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        more = dialog;
        return more;
    }

    private Dialog showReportDetail(Context context, LinearLayout reportLayout) {
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        // Builds the reason sheet with the same full-width bottom layout as showMore. showMore
        // creates it only once and shows the stored dialog on later reports.
        reportLayout.setMinimumWidth(10000);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(reportLayout);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ala_32:
                // These two cases call pop.dismiss() without a null check, so they rely on the
                // popup still being open when its items are clicked. The dismiss listener runs
                // first, then the message switches the order.
                pop.dismiss();
                pop = null;
                handler.sendEmptyMessage(2222);
                break;
            case R.id.tv_ala_33:
                pop.dismiss();
                pop = null;
                handler.sendEmptyMessage(3333);
                break;
            //------------------------------------------------------------------------------------------------查找状态
            case R.id.tv_pop_dismiss: //空焦点区
                if (pop != null) {
                    setImageRightGray();
                    pop.dismiss();
                    pop = null;
                }
                break;
            //-------------------------------------------------------------------------------------------------举报详情
            case R.id.tv_reort_1:
                // The first three reasons send a fixed string resource with the saved type and
                // type_id. The fourth opens EditReportActivity with an Info holding the same two
                // values and closes the reason sheet.
                sendReportDetail(getString(R.string.tv_reason_inform1), type_id, type);
                break;
            case R.id.tv_reort_2:
                sendReportDetail(getString(R.string.tv_reason_inform2), type_id, type);
                break;
            case R.id.tv_reort_3:
                sendReportDetail(getString(R.string.tv_reason_inform3), type_id, type);
                break;
            case R.id.tv_reort_4:
                Intent intent = new Intent(context, EditReportActivity.class);
                Info bean = new Info();
                bean.setTag(type);
                bean.setIdString(type_id);
                intent.putExtra("info", bean);
                startActivity(intent);
                if (mInformReasonsDialog != null) {
                    mInformReasonsDialog.dismiss();
                }
                break;
            case R.id.tv_reort_cancle:
                if (mInformReasonsDialog != null) {
                    mInformReasonsDialog.dismiss();
                }
                break;
        }
    }

    /**
     * 重置nid
     */
    public void resetNid(String nid) {
        // Clears the rows and the adapter for a new node, but makes no request. Nothing new
        // appears until getDataFromNet runs again, and it will use the new nid in its request and
        // cache key.
        this.nid = nid;
        if (allEntities != null) {
            allEntities.clear();
        }
        liveDetailRVAdapter.setNewData(allEntities);
        mRecyclerView.removeAllViews();
    }

    @Override
    public void onAdCloseClick(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 1 with result code -77 and an Info extra. Its position_ is the
        // row index stored in onItemClick or clickRelatedComment.
        if (requestCode == 1 && resultCode == -77 && data != null) {
            Info backInfo = (Info) data.getSerializableExtra("info");
            if (backInfo == null) {
                return;
            }
            int position1 = backInfo.getPosition_();
            String zan = backInfo.getIsZan();
            String fav = backInfo.getIsFav();
            String zan_num = backInfo.getZan();
            String comment_num = backInfo.getComment_count();
            // Positions past the end of the list are ignored. Each field that comes back null or
            // empty is written as "0", so an unset like state is shown as not liked, with zero
            // counts.
            if (allEntities.size() - 1 >= position1) {
                //是否点赞
                if (!isNull(zan)) {
                    allEntities.get(position1).getInfo().setIsZan(zan);
                } else {
                    allEntities.get(position1).getInfo().setIsZan("0");
                }
                //设置赞的数目
                if (!isNull(zan_num)) {
                    allEntities.get(position1).getInfo().setZan(zan_num);
                } else {
                    allEntities.get(position1).getInfo().setZan("0");
                }
                //设置评论的数目
                if (!isNull(comment_num)) {
                    allEntities.get(position1).getInfo().setComment_count(comment_num);
                } else {
                    allEntities.get(position1).getInfo().setComment_count("0");
                }
                //是否收藏
                if (!isNull(fav)) {
                    allEntities.get(position1).getInfo().setIsFav(fav);
                } else {
                    allEntities.get(position1).getInfo().setIsFav("0");
                }
            }

            liveDetailRVAdapter.notifyDataSetChanged();
        }
    }
}
