/*
 * Shows the "all" tab of an info node as one scrolling list. Data comes from a cached JSON file
 * when one exists, otherwise from the network, and is parsed on a pool thread. The worker stores
 * its result in a field and posts a numbered message to handler, and handleMessage then runs on
 * the UI side and reads the field that matches the number. Message 1 flattens the top, live, Q&A
 * and partner sections into the multi-type list the adapter shows. Like and collect taps on live
 * rows change the row at once and are undone when the server reply fails, while a "more" dialog
 * offers reporting or deleting.
 */
package com.mvc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.mvc.activity.EditReportActivity;
import com.mvc.activity.InfoNodeActivity;
import com.mvc.adapter.InfoNodeListAllAdapter;
import com.mvc.bean.InfoNodeListAllBean;
import com.mvc.gson.GsonUtils;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.ThreadPool;
import com.mvc.util.WeakHandlers;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.ImageLoadUtils;
import unnamed.InfoNodeItem;
import unnamed.LiveApi;
import unnamed.PrefKeys;

/**
 * @ClassName: InfoNodeAllFragment
 * @Description: 资讯节点-全部
 */
public class InfoNodeAllFragment extends BaseLazyloadFragment implements Handler.Callback,
        InfoNodeActivity.Listener, InfoNodeListAllAdapter.BRVAHListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "InfoNodeAllFragment";
    private Context context;
    /**
     * Bundle key under which newInstance stores the node id and initVariables reads it back.
     */
    public static final String NID = "nid";
    /**
     * Suffixes joined with nid and classify to form the cache key in initData and getDataFromNet,
     * so nid "7" reads and writes the entry "7all_INFO", "_NODE", "_LIST_TAB_ALL".
     */
    private static final String TAG1 = "_INFO", TAG2 = "_NODE", TAG3 = "_LIST_TAB_ALL";
    private View rootView;
    private SharedPreferences sp;
    private LinearLayoutManager flingSpeedLinearLayoutManager;
    private InfoNodeListAllAdapter infoNodeListAdapter;
    private RecyclerView mRecyclerView;
    private WeakHandlers.WeakCallbackHandler handler;
    private View notDataView;
    private TextView tv_empty_text;
    private boolean aleadyLoadSuccess; //资讯节点下“全部”模块数据是否请求成功
    private DetailCache mDetailCache = null;
    private String nid;
    /**
     * Never reassigned in this class, so every list request and cache key uses "all"; deleteLive's
     * parameter of the same name shadows it rather than changing it.
     */
    private String classify = "all";
    private File cache;
    /**
     * Written by the pool thread in getDataFromCache or getDataFromNet before message 1 is sent;
     * buildDataList reads it on the UI side, and null there yields an empty list.
     */
    private InfoNodeListAllBean infoNodeListAllBean;
    /**
     * The live bean of the row last tapped for like, collect or more; the result cases 3 to 6 in
     * handleMessage undo their optimistic change on this same object.
     */
    private InfoNodeListAllBean.MsgBean.LiveBean liveBean;
    /**
     * Server replies parsed on pool threads, each read in handleMessage after its message: zanInfo
     * for 3 and 4, collectInfo for 5 and 6, parseInfo for 7 and 81.
     */
    private Info zanInfo, collectInfo, parseInfo;
    private SyncStatusStore mFanSynchronizationWriteCache = null;
    /**
     * The same list instance is handed to the adapter in initViews, so buildDataList edits it in
     * place and a notify is enough to redraw; releaseInFragment nulls it.
     */
    private List<InfoNodeItem> allEntities = new ArrayList<>();
    /**
     * Extra data produced by parseInodeLive from the same response; buildDataList attaches it to
     * every live row.
     */
    private List<Info> relateList = null;
    /**
     * Set when "report" is chosen in showMore and read by onClick when a reason is picked, so they
     * must be assigned before the reasons dialog is shown.
     */
    private String type = "", type_id = "";
    private TextView tv_reort_1, tv_reort_2, tv_reort_3, tv_reort_4, tv_reort_cancle;
    private LinearLayout reportLayout; //举报说明布局
    private Dialog more = null; //展示更多布局
    private Dialog mInformReasonsDialog = null; //选择举报原因对话框
    private Gson gson = GsonUtils.Companion.get().getGson();
    private LiveApi mLiveApi = null;
    /**
     * Records that a server action happened for this node: message 1 marks the key
     * "InfoNodeAllFragment" plus nid with value 1, message 0 clears it; every sender in this class
     * posts 1.
     */
    Handler handleSyn = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mFanSynchronizationWriteCache.markSync("InfoNodeAllFragment" + nid, 1);
                    break;
                case 0:
                    mFanSynchronizationWriteCache.clearSync("InfoNodeAllFragment" + nid);
                    break;
            }
        }
    };

    /**
     * Packs nid into the fragment arguments, where initVariables later finds it under NID.
     */
    public static InfoNodeAllFragment newInstance(String nid) {
        Logger.debug("InfoNodeAllFragment", "------newInstance------");
        InfoNodeAllFragment fragment = new InfoNodeAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NID, nid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initTools() {
        Logger.debug("InfoNodeAllFragment", "------initTools------");
        context = getActivity();
        // Built with this fragment as its Handler.Callback, so the numbered messages posted from
        // pool threads arrive in handleMessage.
        handler = new WeakHandlers.WeakCallbackHandler(this);
        mDetailCache = new DetailCache(context);
        fanApi = new GuideApi(context);
        mLiveApi = new LiveApi();
        fanParse = new ApiResponseParser(context);
        mFanSynchronizationWriteCache = new SyncStatusStore(context);
        // Preferences used for the login check in judgeAccountStatus, the "live_have_hint" flag
        // and the "codeWhere" value written on live clicks.
        sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void initVariables(Bundle bundle) {
        nid = bundle.getString(NID);
        Logger.debug("InfoNodeAllFragment", "initVariables--->" + nid + ", " + classify);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("InfoNodeAllFragment", "------initViews------");
        rootView = inflater.inflate(R.layout.layout_info_node_fragment, container, false);
        mRecyclerView = rootView.findViewById(R.id.rv_info_node_fragment);
        // Inflated against the list's parent only for layout parameters and not attached;
        // buildDataList installs it as the empty view when no section has data.
        notDataView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, (ViewGroup) mRecyclerView.getParent(), false);
        tv_empty_text = notDataView.findViewById(R.id.tv_empty_text);
        tv_empty_text.setText("暂无相关内容");
        flingSpeedLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(flingSpeedLinearLayoutManager);
        // The adapter receives allEntities itself, not a copy made here, so later changes to that
        // list show after a notify.
        infoNodeListAdapter = new InfoNodeListAllAdapter(context, allEntities);
        infoNodeListAdapter.setEnableLoadMore(false); //禁止上拉加载更多
        mRecyclerView.setAdapter(infoNodeListAdapter);
        infoNodeListAdapter.bindToRecyclerView(mRecyclerView); //绑定RecyclerView
        infoNodeListAdapter.setOnItemClickListener(this);
        infoNodeListAdapter.setListener(this);
        infoNodeListAdapter.openLoadAnimation(1); //设置动画效果
        //选择举报原因对话框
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
        // On idle or dragging the whole list is rebound and image memory trimmed; while flinging
        // the image memory cache is cleared instead.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://滚动停止
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动中
                        if (infoNodeListAdapter != null) {
                            infoNodeListAdapter.notifyDataSetChanged(); //刷新列表避免图片错乱
                        }
                        ImageLoadUtils.trimMemory(context);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滚动
                    default:
                        ImageLoadUtils.clearMemoryCacheOnUi(context);
                }
            }
        });
        // The touch tracker's return value decides whether the RecyclerView still receives the
        // event.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
            }
        });
        return rootView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.debug("InfoNodeAllFragment", "------onVisible------");
        // Re-registers with the host activity each time this tab becomes visible, so the
        // activity's Refresh and ScrollToTop calls reach whichever tab is on screen.
        if (isPrepared()) {
            //重新设置Activity的Listener
            ((InfoNodeActivity) context).setListener(this);
        }
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
        Logger.debug("InfoNodeAllFragment", "------setDefaultFragmentTitle------");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logger.debug("InfoNodeAllFragment", "------onInvisible------");
    }

    @Override
    protected void initData() {
        Logger.debug("InfoNodeAllFragment", "------initData------");
        ((InfoNodeActivity) context).setListener(this);
        showToolTip(rootView, context);
        /**
         * 读取缓存数据
         */
        cache = mDetailCache.getFreshFile(nid + classify + TAG1, TAG2, TAG3);
        if (cache != null && cache.exists()) {
            getDataFromCache();
        } else {
            getDataFromNet();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("InfoNodeAllFragment", "------onCreateView------");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("InfoNodeAllFragment", "------onDestroyView------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseInFragment();
    }

    /**
     * Runs from onDestroy: dismisses the reasons dialog, then clears and drops the list, the extra
     * data, the Gson instance and the parsed replies.
     */
    @Override
    public void releaseInFragment() {
        super.releaseInFragment();
        if (mInformReasonsDialog != null) {
            mInformReasonsDialog.dismiss();
            mInformReasonsDialog = null;
        }
        if (allEntities != null) {
            allEntities.clear();
            allEntities = null;
        }
        if (relateList != null) {
            relateList.clear();
            relateList = null;
        }
        gson = null;
        liveBean = null;
        zanInfo = null;
        collectInfo = null;
        parseInfo = null;
    }

    /**
     * Skipped while hidden; when shown it always asks the network, so the cache is bypassed and
     * then rewritten on success.
     */
    @Override
    public void Refresh() {
        if (!isHidden()) {
            Logger.debug("InfoNodeAllFragment", "Refresh ---> " + classify);
            getDataFromNet();
        }
    }

    @Override
    public void ScrollToTop() {
        if (!isHidden()) {
            scrollRVToTop(mRecyclerView, infoNodeListAdapter);
        }
    }

    /**
     * Accepts only request code 1, which onItemClick uses to open a live detail, with result code
     * -88. The returned position is the row index stored there and must still point at a live row.
     * Each returned field is copied onto that bean, and a null or empty value becomes "0", so a
     * null like count shows 0 likes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == -88 && data != null) {
            Info tempInfo = (Info) data.getSerializableExtra("info");
            if (tempInfo == null) {
                return;
            }
            int position_ = tempInfo.getPosition_(); //直播节点的位置
            if ((allEntities.size() - 1) < position_ || allEntities.get(position_).getLiveBean() == null) {
                return;
            }
            //点赞状态
            String isZan_ = tempInfo.getIsZan();
            //收藏状态
            String isFav_ = tempInfo.getIsFav();
            //点赞数
            String zan_ = tempInfo.getZan();
            //评论数
            String comment_count_ = tempInfo.getComment_count();
            if ((allEntities.size() - 1) >= position_) {
                if (!FanOptimizeBaseFragment.isNull(isZan_)) {
                    allEntities.get(position_).getLiveBean().setIszan(isZan_);
                } else {
                    allEntities.get(position_).getLiveBean().setIszan("0");
                }
                if (!FanOptimizeBaseFragment.isNull(zan_)) {
                    allEntities.get(position_).getLiveBean().setOnecount(zan_);
                } else {
                    allEntities.get(position_).getLiveBean().setOnecount("0");
                }
                if (!FanOptimizeBaseFragment.isNull(comment_count_)) {
                    allEntities.get(position_).getLiveBean().setTwocount(comment_count_);
                } else {
                    allEntities.get(position_).getLiveBean().setTwocount("0");
                }
                if (!FanOptimizeBaseFragment.isNull(isFav_)) {
                    allEntities.get(position_).getLiveBean().setIscollects(isFav_);
                } else {
                    allEntities.get(position_).getLiveBean().setIscollects("0");
                }
            }
            infoNodeListAdapter.notifyDataSetChanged();
        }
    }

    //启动该线程在后台线程池中获取数据,之后发送到UI线程更新UI
    private void getDataFromCache() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String response = mDetailCache.readFirstLine(cache);
                if (FanOptimizeBaseFragment.isNull(response)) {
                    getDataFromNet();
                    return;
                }
                try {
                    //解析数据
                    infoNodeListAllBean = gson.fromJson(response, InfoNodeListAllBean.class);
                    if (infoNodeListAllBean == null) {
                        getDataFromNet();
                        return;
                    }
                    // Only status "1" counts as usable data; any other value, or none, is treated
                    // like a missing cache.
                    if (!FanOptimizeBaseFragment.isNull(infoNodeListAllBean.getStatus()) && "1".equals(infoNodeListAllBean.getStatus())) {
                        if (fanParse == null) {
                            fanParse = new ApiResponseParser(context);
                        }
                        relateList = fanParse.parseInodeLive(response, infoNodeListAllBean);
                        handler.sendEmptyMessage(1);
                    } else {
                        getDataFromNet();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getDataFromNet();
                }
            }
        });
    }

    /**
     * Without network it posts message 0 at once so the failure toast and reload prompt appear,
     * without starting a thread.
     */
    private void getDataFromNet() {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            handler.sendEmptyMessage(0);
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The classify field and the base class uid go with the node id; the remaining
                // arguments are fixed for this tab.
                String response = fanApi.getINodeInfoList(nid, classify, "", "1", "30", uid, "");
                if (FanOptimizeBaseFragment.isNull(response)) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                try {
                    //解析数据
                    infoNodeListAllBean = gson.fromJson(response, InfoNodeListAllBean.class);
                    if (infoNodeListAllBean == null) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    // Status "1" parses the extra data and posts message 1 before writing the
                    // cache, so the list updates without waiting for the file write.
                    if (!FanOptimizeBaseFragment.isNull(infoNodeListAllBean.getStatus()) && "1".equals(infoNodeListAllBean.getStatus())) {
                        if (fanParse == null) {
                            fanParse = new ApiResponseParser(context);
                        }
                        relateList = fanParse.parseInodeLive(response, infoNodeListAllBean);
                        handler.sendEmptyMessage(1);
                        //存本地
                        ArticleHtmlUtil.deleteRecursive(cache);
                        mDetailCache.writeWithTimestamp(response, 12, nid + classify + TAG1, TAG2, TAG3);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // A response Gson could not map still counts as handled when its text contains
                    // "status":0 or "status":1. The bean is set to null and message 1 sent, so
                    // buildDataList adds no section and the empty view shows; any other text posts
                    // 0.
                    e.printStackTrace();
                    if (response.contains("\"status\":0")) {
                        infoNodeListAllBean = null;
                        handler.sendEmptyMessage(1);
                    } else if (response.contains("\"status\":1")) {
                        infoNodeListAllBean = null;
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds allEntities from the bean as up to four blocks, each only when its list is
     * non-empty: a header row (1, 4, 7, 10), one row per entry (2, 5, 8, 11) and a footer row (3,
     * 6, 9, 12). For example two top entries, no live, one Q&A and no partner entries give types
     * 1, 2, 2, 3, 7, 8, 9. onItemClick switches on these numbers.
     */
    private void buildDataList() {
        if (allEntities.size() > 0) {
            allEntities.clear();
        }
        //置顶
        if (infoNodeListAllBean != null && infoNodeListAllBean.getMsg() != null && infoNodeListAllBean.getMsg().getToplist() != null && infoNodeListAllBean.getMsg().getToplist().size() > 0) {
            allEntities.add(new InfoNodeItem(1, infoNodeListAllBean)); //置顶 + 对应说明
            for (int i = 0; i < infoNodeListAllBean.getMsg().getToplist().size(); i++) {
                allEntities.add(new InfoNodeItem(2, infoNodeListAllBean.getMsg().getToplist().get(i)));
            }
            allEntities.add(new InfoNodeItem(3, infoNodeListAllBean)); //空白 +"更多 >"
        }
        //直播
        if (infoNodeListAllBean != null && infoNodeListAllBean.getMsg() != null && infoNodeListAllBean.getMsg().getLive() != null && infoNodeListAllBean.getMsg().getLive().size() > 0) {
            allEntities.add(new InfoNodeItem(4, infoNodeListAllBean)); //直播 + 对应说明
            for (int i = 0; i < infoNodeListAllBean.getMsg().getLive().size(); i++) {
                allEntities.add(new InfoNodeItem(5, infoNodeListAllBean.getMsg().getLive().get(i), relateList));
            }
            allEntities.add(new InfoNodeItem(6, infoNodeListAllBean)); //空白 +"更多 >"
        }
        //问答
        if (infoNodeListAllBean != null && infoNodeListAllBean.getMsg() != null && infoNodeListAllBean.getMsg().getWenda() != null && infoNodeListAllBean.getMsg().getWenda().size() > 0) {
            allEntities.add(new InfoNodeItem(7, infoNodeListAllBean)); //问答 + 对应说明
            for (int i = 0; i < infoNodeListAllBean.getMsg().getWenda().size(); i++) {
                allEntities.add(new InfoNodeItem(8, infoNodeListAllBean.getMsg().getWenda().get(i)));
            }
            allEntities.add(new InfoNodeItem(9, infoNodeListAllBean)); //空白 +"更多 >"
        }
        //约伴
        if (infoNodeListAllBean != null && infoNodeListAllBean.getMsg() != null && infoNodeListAllBean.getMsg().getYueban() != null && infoNodeListAllBean.getMsg().getYueban().size() > 0) {
            allEntities.add(new InfoNodeItem(10, infoNodeListAllBean)); //约伴 + 对应说明
            for (int i = 0; i < infoNodeListAllBean.getMsg().getYueban().size(); i++) {
                allEntities.add(new InfoNodeItem(11, infoNodeListAllBean.getMsg().getYueban().get(i)));
            }
            allEntities.add(new InfoNodeItem(12, infoNodeListAllBean)); //空白 +"更多 >"
        }
        // Only when all four sections were missing or empty is the "no content" view installed.
        if (allEntities.size() == 0) {
            infoNodeListAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * Shows the given layout in a bottom-anchored dialog that closes on an outside touch; the
     * large minimum width lets the layout stretch across the window.
     */
    private Dialog showReportDetail(Context context, LinearLayout layout) {
        Dialog dialog_ = new Dialog(context, R.style.MMTheme_DataSheet);
        layout.setMinimumWidth(10000);
        WindowManager.LayoutParams lp = dialog_.getWindow().getAttributes();
        lp.x = 0; //新位置X坐标
        lp.y = -1000; //新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        dialog_.onWindowAttributesChanged(lp);//更新布局参数
        dialog_.setCanceledOnTouchOutside(true); //点击屏幕任意地方，Dialog就会消失
        dialog_.setContentView(layout);
        dialog_.show();
        return dialog_;
    }

    //收藏
    @Override
    public void clickCollect(View view, BaseViewHolder helper, InfoNodeItem item) {
        liveBean = item.getLiveBean();
        if (liveBean == null) {
            return;
        }
        final String logid = liveBean.getLogid();
        if (!judgeAccountStatus(sp)) {
            return;
        }
        if (isEquals(liveBean.getIscollects(), "1")) {
            liveBean.setIscollects("0");
            doCancelCollect(logid);
        } else {
            liveBean.setIscollects("1");
            doCollect(logid);
        }
        sp.edit().putBoolean("live_have_hint", false).apply();
        notifyChange();
    }

    // 更多
    @Override
    public void clickMore(View view, BaseViewHolder helper, InfoNodeItem item) {
        liveBean = item.getLiveBean();
        if (liveBean == null) {
            return;
        }
        if (!judgeAccountStatus(sp)) {
            return;
        }
        Info info = new Info();
        info.setLive_id(liveBean.getLogid());
        info.setUid(liveBean.getUid());
        showMore(context, info, helper.getAdapterPosition());
    }

    // 点赞
    @Override
    public void clickZan(View view, BaseViewHolder helper, InfoNodeItem item) {
        liveBean = item.getLiveBean();
        if (liveBean == null) {
            return;
        }
        // The returned value is not used.
        liveBean.getUid();
        final String logid = liveBean.getLogid();
        if (!judgeAccountStatus(sp)) {
            return;
        }
        if (isEquals(liveBean.getIszan(), "1")) {
            liveBean.setIszan("0");
            int count = HomeUtil.parseIntOrZero(liveBean.getOnecount());
            liveBean.setOnecount(count - 1 + "");
            doCancelZan(logid);
        } else {
            liveBean.setIszan("1");
            int count = HomeUtil.parseIntOrZero(liveBean.getOnecount());
            liveBean.setOnecount(count + 1 + "");
            doZan(logid);
        }
        sp.edit().putBoolean("live_have_hint", false).apply();
        notifyChange();
    }

    //直播点赞
    private void doZan(final String zDataId) {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT);
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String response = fanApi.likeLiveZan(zDataId, uid);
                handleSyn.sendEmptyMessage(1);
                zanInfo = fanParse.parseStatusInfo(response);
                handler.sendEmptyMessage(3);
            }
        });
    }

    //直播取消点赞
    private void doCancelZan(final String zDataId) {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String response = fanApi.likeLiveZan(zDataId, uid);
                handleSyn.sendEmptyMessage(1);
                zanInfo = fanParse.parseStatusInfo(response);
                handler.sendEmptyMessage(4);
            }
        });
    }

    //直播收藏
    private void doCollect(final String rid) {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String response = fanApi.favoriteOrigin(rid, uid, "live");
                handleSyn.sendEmptyMessage(1);
                collectInfo = fanParse.parseStatusInfo(response);
                handler.sendEmptyMessage(5);
            }
        });
    }

    //直播取消收藏
    private void doCancelCollect(final String rid) {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String response = fanApi.favoriteOrigin(rid, uid, "live");
                handleSyn.sendEmptyMessage(1);
                collectInfo = fanParse.parseStatusInfo(response);
                handler.sendEmptyMessage(6);
            }
        });
    }

    //更多操作对话框(举报/删除)
    private Dialog showMore(Context context, Info info, int position) {
        Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        //窗体布局引入(布局转View)
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout more_dialog = (LinearLayout) mLayoutInflater.inflate(R.layout.report_dialog, null);
        LinearLayout ll_report_detail_ = more_dialog.findViewById(R.id.ll_report_detail);
        TextView tv_del_ = more_dialog.findViewById(R.id.tv_del);
        LinearLayout ll_del_ = more_dialog.findViewById(R.id.ll_del);
        TextView tv_line_ = more_dialog.findViewById(R.id.tv_line);
        TextView report_line = more_dialog.findViewById(R.id.report_line);
        tv_line_.setVisibility(View.VISIBLE);
        //添加对应控件的点击事件
        String uid = info.getUid();
        final String id_ = info.getLive_id();
        if (uid.equals(this.uid)) {
            ll_del_.setVisibility(View.VISIBLE);
            ll_report_detail_.setVisibility(View.GONE);
            report_line.setVisibility(View.GONE);
        }
        ll_report_detail_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (more != null) {
                    more.dismiss();
                }
                type = "live";
                type_id = id_;
                if (mInformReasonsDialog != null) {
                    mInformReasonsDialog.show();
                } else {
                    mInformReasonsDialog = showReportDetail(context, reportLayout);
                }
            }
        });
        // Passes the row position captured when the dialog was built; handler case 81 removes that
        // row once the server confirms.
        ll_del_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (more != null) {
                    more.dismiss();
                }
                deleteLive(id_, "live", position);
            }
        });
        // Only closes the dialog.
        tv_del_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (more != null) {
                    more.dismiss();
                }
            }
        });
        //Android手机上显示的窗口大小 -start
        more_dialog.setMinimumWidth(10000);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp); //更新布局参数
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(more_dialog);
        dialog.show();
        //Android手机上显示的窗口大小 -end
        more = dialog;
        return dialog;
    }

    //刷新适配器
    private void notifyChange() {
        infoNodeListAdapter.notifyDataSetChanged();
    }

    /**
     * Switches on the view type set in buildDataList. Entry rows open their detail screen, and
     * footer rows ask the host activity for pages 1 to 4. Live rows open for a result with request
     * code 1 and carry their position, which onActivityResult uses to update the row.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (adapter.getItemViewType(position)) {
            case 2: //置顶详情页
                InfoNodeListAllBean.MsgBean.ToplistBean items_ = allEntities.get(position).getToplistBean();
                if (items_ == null) {
                    return;
                }
                IntentUtil.startBillboardDetailWithClassify(context, items_.getLogid(), items_.getClassify());
                break;
            case 3:
                if (context instanceof InfoNodeActivity) { //跳转到资讯节点下置顶模块
                    ((InfoNodeActivity) context).onPagePosition(1);
                }
                break;
            case 5: //直播详情页
                InfoNodeListAllBean.MsgBean.LiveBean items = allEntities.get(position).getLiveBean();
                if (items == null) {
                    return;
                }
                String where_ = "";
                // The "此刻" tag is passed only when the host is InfoNodeActivity; otherwise it
                // stays empty.
                if ((context instanceof InfoNodeActivity)) {
                    where_ = "此刻";
                }
                sp.edit().putInt("codeWhere", 88).apply();
                Info info = new Info();
                info.setLive_id(items.getLogid());
                info.setDetail_content(items.getSubject());
                info.setPosition_(position); //直播节点的位置
                IntentUtil.startLiveDetailForResultWithTag(context, info, 1, where_);
                break;
            case 6: //跳转到资讯节点下直播模块
                if (context instanceof InfoNodeActivity) {
                    ((InfoNodeActivity) context).onPagePosition(2);
                }
                break;
            case 8: //问答详情页
                InfoNodeListAllBean.MsgBean.WendaBean items__ = allEntities.get(position).getWendaBean();
                if (items__ == null) {
                    return;
                }
                IntentUtil.startQaaQuestion(context, items__.getLogid(), items__.getSubject());
                break;
            case 9:
                if (context instanceof InfoNodeActivity) { //跳转到资讯节点下问答模块
                    ((InfoNodeActivity) context).onPagePosition(3);
                }
                break;
            case 11: //约伴详情页
                InfoNodeListAllBean.MsgBean.YuebanBean items___ = allEntities.get(position).getYuebanBean();
                if (items___ == null) {
                    return;
                }
                IntentUtil.startPartnerDetail(context, items___.getLogid(), items___.getUid(), items___.getUsername());
                break;
            case 12:
                if (context instanceof InfoNodeActivity) { //跳转到资讯节点下约伴模块
                    ((InfoNodeActivity) context).onPagePosition(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every message is consumed, but when the context is gone or the fragment is not visible it is
     * dropped unhandled, so a result arriving then leaves the list and the local toggles as they
     * are.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (context == null || !isVisible()) {
            return true;
        }
        switch (msg.what) {
            case 0:
                dismissToolTip(); //隐藏加载提示
                ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
                // The reload prompt appears only if no load has succeeded yet; after one success a
                // later failure only shows the toast over the existing list.
                if (!aleadyLoadSuccess) {
                    //显示重新加载
                    showReload(context, rootView, new onClickReload() {
                        @Override
                        public void reload() {
                            // Reload returns the list to its top, requests again and shows the
                            // loading tip, which the next message 0 or 1 dismisses.
                            mRecyclerView.stopScroll(); //停止滑动
                            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0); //滚动到顶部
                            getDataFromNet();
                            dismissReload();
                            showToolTip(rootView, context);
                        }
                    });
                }
                break;
            case 1:
                dismissToolTip(); //隐藏加载提示
                aleadyLoadSuccess = true;
                //整理数据
                buildDataList();
                infoNodeListAdapter.notifyDataSetChanged();
                break;
            case 3: //点赞结果
                // A null reply, a missing status or "0" counts as failure; any other status keeps
                // the local change. On failure a like that raised the count from 12 to 13 is set
                // back to 12 with iszan "0", and the server's message is shown if present.
                if (zanInfo == null || zanInfo.getStatus() == null || zanInfo.getStatus().equals("0")) {
                    liveBean.setIszan("0");
                    if (zanInfo != null && zanInfo.getMsgAdminInfo() != null) {
                        ToastUtil.getInstance().showShortToastBottom(zanInfo.getMsgAdminInfo());
                    }
                    int count = HomeUtil.parseIntOrZero(liveBean.getOnecount());
                    liveBean.setOnecount(count - 1 + "");
                    notifyChange();
                }
                break;

            case 4: //取消点赞结果
                // The reverse of case 3: on failure the liked flag comes back and the count goes
                // up again by one.
                if (zanInfo == null || zanInfo.getStatus() == null || zanInfo.getStatus().equals("0")) {
                    liveBean.setIszan("1");
                    if (zanInfo != null && zanInfo.getMsgAdminInfo() != null) {
                        ToastUtil.getInstance().showShortToastBottom(zanInfo.getMsgAdminInfo());
                    }
                    int count = HomeUtil.parseIntOrZero(liveBean.getOnecount());
                    liveBean.setOnecount(count + 1 + "");
                    notifyChange();
                }
                break;

            case 5: //收藏结果
                // On failure the collect flag returns to "0" and the server's message is shown if
                // there is one.
                if (collectInfo == null || collectInfo.getStatus() == null || collectInfo.getStatus().equals("0")) {
                    liveBean.setIscollects("0");
                    if (collectInfo != null && collectInfo.getMsgAdminInfo() != null) {
                        ToastUtil.getInstance().showShortToastBottom(collectInfo.getMsgAdminInfo());
                    }
                    notifyChange();
                }
                break;

            case 6: //取消收藏结果
                if (collectInfo == null || collectInfo.getStatus() == null || collectInfo.getStatus().equals("0")) {
                    liveBean.setIscollects("1");
                    if (collectInfo != null && collectInfo.getMsgAdminInfo() != null) {
                        ToastUtil.getInstance().showShortToastBottom(collectInfo.getMsgAdminInfo());
                    }
                    notifyChange();
                }
                break;
            case 7:
                // The report result always closes the reasons dialog and shows the server's
                // message if one came back, whatever the status.
                if (mInformReasonsDialog != null) {
                    mInformReasonsDialog.dismiss();
                }
                if (parseInfo != null && parseInfo.getMsgAdminInfo() != null) {
                    ToastUtil.getInstance().showShortToastBottom(parseInfo.getMsgAdminInfo());
                }
                break;
            case 81:
                // msg.obj carries the row position from deleteLive; only status "1" removes that
                // row, and any other reply just shows the server text.
                String status = parseInfo == null ? null : parseInfo.getStatus();
                if ("1".equals(status)) {
                    int pos = (int) msg.obj;
                    //刷新界面
                    infoNodeListAdapter.remove(pos);
                    infoNodeListAdapter.notifyDataSetChanged();
                } else {
                    if (parseInfo != null && parseInfo.getMsgAdminInfo() != null) {
                        ToastUtil.getInstance().showShortToastBottom(parseInfo.getMsgAdminInfo());
                    }
                }
                break;
        }
        return true;
    }

    //删除直播
    private void deleteLive(final String lid, final String classify, final int position) {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        if ("".equals(lid)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String response = mLiveApi.deleteLive(lid, uid, classify);
                handleSyn.sendEmptyMessage(1);
                parseInfo = fanParse.parseStatusInfo(response);
                Message msg = new Message();
                msg.obj = position;
                msg.what = 81;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The first three reasons send a fixed string resource with the stored type and id. The fourth
     * opens EditReportActivity carrying the same type and id and closes the reasons dialog, and
     * cancel only closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reort_1:
                sendReportDetail(getString(R.string.tv_reason_inform1), type_id, type);
                break;
            case R.id.tv_reort_2:
                sendReportDetail(getString(R.string.tv_reason_inform2), type_id, type);
                break;
            case R.id.tv_reort_3:
                sendReportDetail(getString(R.string.tv_reason_inform3), type_id, type);
                break;
            case R.id.tv_reort_4:
                Intent intent1 = new Intent(context, EditReportActivity.class);
                Info info = new Info();
                info.setTag(type);
                info.setIdString(type_id);
                intent1.putExtra("info", info);
                startActivity(intent1);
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
     * @return void
     * @Description: 提交举报内容
     */
    private void sendReportDetail(String reason, String id, String type) {
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        // "".equals(null) is false, so a null id still reaches the second test and is rejected
        // too.
        if ("".equals(id) || id == null) {
            ToastUtil.getInstance().showShortToastBottom(getResources().getString(R.string.live_null));
            return;
        }
        if ("".equals(reason) || reason == null) {
            ToastUtil.getInstance().showShortToastBottom(getResources().getString(R.string.live_report_fail));
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String response = fanApi.reportById(id, type, uid, reason);
                handleSyn.sendEmptyMessage(1);
                parseInfo = fanParse.parseStatusInfo(response);
                handler.sendEmptyMessage(7);
            }
        });
    }

}
