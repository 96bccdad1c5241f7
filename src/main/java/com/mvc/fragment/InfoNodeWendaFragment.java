/*
 * Shows one node's questions and answers in a RecyclerView, filled either from a cached JSON file
 * or from a paged network request. The requests run on a cached thread pool, and their results
 * come back to handleMessage as numeric message codes, so all list and view changes happen on the
 * handler's thread. initData picks cache or network. A status "1" response is parsed into
 * infoNodeListWendaBean and then turned into adapter rows by buildDataList. Scrolling near the end
 * calls onLoadMoreRequested, which fetches the next page into a temporary bean that message 116
 * appends. A popup with three sort options changes the order field and reloads the first page, and
 * pageLock keeps first-page loads and page loads from interleaving on the shared page counter.
 */
package com.mvc.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.mvc.activity.InfoNodeActivity;
import com.mvc.adapter.InfoNodeListWendaAdapter;
import com.mvc.bean.InfoNodeListWendaBean;
import com.mvc.gson.GsonUtils;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.WeakHandlers;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.InfoNodeActivity_FromDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.GuideApi;
import unnamed.LoadMoreFooterView;
import unnamed.MultiItemEntity2;

public class InfoNodeWendaFragment extends BaseLazyloadFragment implements Handler.Callback,
        InfoNodeActivity.Listener, InfoNodeListWendaAdapter.InfoNodeWendaListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private static final String TAG = InfoNodeWendaFragment.class.getSimpleName();
    /**
     * These three suffixes are appended to nid, classify and order to form the cache file key used
     * by both initData and getDataFromNet.
     */
    private final static String TAG1 = "_INFO";
    private final static String TAG2 = "_NODE";
    private final static String TAG3 = "_LIST_TAB_WENDA";
    /**
     * Argument key for the node id, used by both factory methods and read back in initVariables.
     */
    public static final String NID = "nid";
    private Context context;
    private WeakHandlers.WeakCallbackHandler handler;

    private View rootView;
    private RecyclerView mRecyclerView;
    private View notDataView;
    private TextView tv_empty_text;
    private BaseViewHolder holder;
    private TextView tv_no_data_center;
    private Drawable drawable;
    private View search_order_headerview_popitem;
    private TextView tv_ala_31;
    private TextView tv_ala_32;
    private TextView tv_ala_33;
    private PopupWindow pop = null;

    /**
     * Passed to the adapter's constructor, so clearing or appending here changes what the adapter
     * shows; it is only changed on the handler thread, in buildDataList and message 116.
     */
    private List<MultiItemEntity2> allEntities = new ArrayList<>();
    private InfoNodeListWendaAdapter infoNodeListWendaAdapter;
    private LinearLayoutManager flingSpeedLinearLayoutManager;
    private Gson gson = GsonUtils.Companion.get().getGson();
    /**
     * Written by the pool threads in getDataFromCache and getDataFromNet, and read on the handler
     * thread when message 1 arrives.
     */
    private InfoNodeListWendaBean infoNodeListWendaBean;
    private File cache;
    private DetailCache mDetailCache = null;
    private String nid;//节点id
    private String classify = "wenda";
    /**
     * Sort key sent with every request and part of the cache key; the popup sets it to "zan",
     * "new" or "all".
     */
    private String order = "zan";//最佳回答(zan)，动态(new)，全部问题(all)
    /**
     * Page number of the last page loaded. It is reset to 1 after a successful first-page load,
     * incremented for each load-more request, and decremented again when that request fails, so a
     * retry asks for the same page.
     */
    private int page = 1;
    protected ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Set only after the first successful load. After that, a failed refresh shows a toast but
     * leaves the current list instead of the reload view.
     */
    private boolean aleadyLoadSuccess;
    /**
     * Holds the most recent load-more response until message 116 appends its rows to allEntities.
     */
    private InfoNodeListWendaBean infoNodeListWendaBeanTemp;
    /**
     * When true, the header row is omitted and classify and order come from the arguments instead
     * of the defaults.
     */
    private boolean isFromCoord = false;
    /**
     * Shared monitor for the first-page and load-more runnables, so they never change page or
     * parse responses at the same time.
     */
    private final Object pageLock = new Object();

    /**
     * Creates the plain variant: isFromCoord stays false, so classify and order keep their
     * defaults "wenda" and "zan".
     */
    public static InfoNodeWendaFragment newInstance(String nid) {
        InfoNodeWendaFragment fragment = new InfoNodeWendaFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NID, nid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the variant that skips the header row and takes classify and order from the caller.
     * These only matter because initVariables reads them when isFromCoord is true.
     */
    public static InfoNodeWendaFragment newInstance(boolean isFromCoord, String nid, String classify, String order) {
        InfoNodeWendaFragment fragment = new InfoNodeWendaFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NID, nid);
        bundle.putBoolean("isFromCoord", isFromCoord);
        bundle.putString("classify",classify);
        bundle.putString("order",order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle b) {
        // classify and order are read from the bundle only in coord mode; otherwise the field
        // defaults stay in place.
        nid = b.getString(NID);
        isFromCoord = b.getBoolean("isFromCoord");
        if(isFromCoord){
            classify = b.getString("classify");
            order = b.getString("order");
        }
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initTools() {
        context = getActivity();
        // Every background result is delivered through this handler to handleMessage. Both the
        // handler and fanApi must exist before initData starts any request.
        handler = new WeakHandlers.WeakCallbackHandler(this);
        mDetailCache = new DetailCache(context);
        fanApi = new GuideApi(context);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_info_node_fragment, container, false);
        mRecyclerView = rootView.findViewById(R.id.rv_info_node_fragment);

        //空数据
        notDataView = getLayoutInflater().inflate(R.layout.livedetail_nodata_view, (ViewGroup) (mRecyclerView.getParent()), false);
        tv_empty_text = notDataView.findViewById(R.id.tv_empty_text);
        tv_empty_text.setText("暂无相关内容");

        // This centered empty text is hidden at the start of each first-page request (message
        // 4444) and shown or hidden again by buildDataList.
        tv_no_data_center = rootView.findViewById(R.id.tv_no_data_center);
        tv_no_data_center.setText("暂无相关内容");

        //设置RecyclerView
        flingSpeedLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(flingSpeedLinearLayoutManager);
        infoNodeListWendaAdapter = new InfoNodeListWendaAdapter(context, allEntities);
        if(isFromCoord){
            // Only coord mode passes the initial sort to the adapter; in plain mode the adapter
            // learns the order when message 1 calls setOrder.
            infoNodeListWendaAdapter.setSortType(order);
        }
        infoNodeListWendaAdapter.setLoadMoreView(new LoadMoreFooterView());
        infoNodeListWendaAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // With the library adapter, load-more stays off until the list fills the screen. A preload
        // number of 5 starts a request when five items remain below the visible area.
        infoNodeListWendaAdapter.disableLoadMoreIfNotFullPage();
        infoNodeListWendaAdapter.setPreLoadNumber(5);
        mRecyclerView.setAdapter(infoNodeListWendaAdapter);
        infoNodeListWendaAdapter.setOnItemClickListener(this);
        infoNodeListWendaAdapter.setListener(this);

        infoNodeListWendaAdapter.openLoadAnimation(1);
        // The touch tracker's return value is passed back, so it decides whether the
        // RecyclerView's touch is consumed.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
            }
        });

        //popWindow
        drawable = context.getResources().getDrawable(R.drawable.article_list_blue_agree);
        // setCompoundDrawables draws using the drawable's own bounds, so without this the tick
        // icon beside the selected option would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The popup's content view is inflated once and reused by every PopupWindow that
        // showPopView creates, so the option highlights set here and in messages 1111 to 3333
        // persist between openings.
        search_order_headerview_popitem = View.inflate(context, R.layout.info_node_order_headerview_pop3item, null);
        tv_ala_31 = search_order_headerview_popitem.findViewById(R.id.tv_ala_31);
        tv_ala_32 = search_order_headerview_popitem.findViewById(R.id.tv_ala_32);
        tv_ala_33 = search_order_headerview_popitem.findViewById(R.id.tv_ala_33);
        // The first option starts highlighted, matching the default order "zan".
        tv_ala_31.setText("最佳回答");
        tv_ala_31.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
        tv_ala_31.setCompoundDrawables(null, null, drawable, null);
        tv_ala_32.setText("动态");
        tv_ala_32.setTextColor(context.getResources().getColor(R.color.destination));
        tv_ala_32.setCompoundDrawables(null, null, null, null);
        tv_ala_33.setText("全部问题");
        tv_ala_33.setTextColor(context.getResources().getColor(R.color.destination));
        tv_ala_33.setCompoundDrawables(null, null, null, null);

        tv_ala_31.setOnClickListener(this);
        tv_ala_32.setOnClickListener(this);
        tv_ala_33.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void initData() {
        //注册监听，Fragment接收来自宿主的刷新和回顶部指令
        if (context instanceof InfoNodeActivity){
            ((InfoNodeActivity)context).setListener(this);
        }
        showToolTip(rootView, context);
        // The key joins four parts. For nid "12" with the default sort it is "12wendazan_INFO", so
        // each node, classify and order combination gets its own file. A null or absent file sends
        // the load straight to the network.
        cache = mDetailCache.getFreshFile(nid + classify + order + TAG1, TAG2, TAG3);
        if (cache!=null && cache.exists()) {
            getDataFromCache();
        } else {
            getDataFromNet();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Registration is repeated each time the prepared fragment becomes visible, so the host's
        // commands reach the fragment currently shown.
        if(isPrepared()){
            if (context instanceof InfoNodeActivity){
                ((InfoNodeActivity)context).setListener(this);
            }
        }
    }

    @Override
    public void Refresh() {
        // A hidden fragment ignores the host's refresh. Otherwise the first page is reloaded with
        // the current order.
        if(!isHidden()) {
            Logger.debug(TAG, "Refresh ---> " + classify);
            getDataFromNet();
        }
    }

    @Override
    public void ScrollToTop() {
        if(!isHidden()) {
            scrollRVToTop(mRecyclerView, infoNodeListWendaAdapter);
        }
    }

    /**
     * Collapses the app bar and scrolls to the top, then toggles the sort popup: an open popup is
     * closed and the header arrow turned gray, and a closed one is shown for this header holder.
     */
    @Override
    public void clickOrder(View view, BaseViewHolder holder) {
        if (context instanceof InfoNodeActivity){
            ((InfoNodeActivity)context).collapseAppBar();
        }
        scrollRVToTop(mRecyclerView, infoNodeListWendaAdapter);
        //显示PP
        if (pop != null) {
            setImageRightGray();
            pop.dismiss();
            pop = null;
        } else {
            showPopView(holder);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive after the context is cleared, or while the fragment is not visible,
        // are dropped. Returning true still marks them handled, so their data is not applied
        // later.
        if (context == null || !isVisible()) {
            return true;
        }
        switch (msg.what) {
            // First-page failure: stops the host's refresh spinner and tooltip. The reload view
            // appears only if no load has ever succeeded.
            case 0:
                if (context instanceof InfoNodeActivity_FromDetailActivity) {
                    ((InfoNodeActivity_FromDetailActivity) context).getViewModel().stopRefreshing();
                }
                dismissToolTip();
                handler.sendEmptyMessage(3);
                ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");
                if (!aleadyLoadSuccess) {
                    showReload(context, rootView, new onClickReload() {
                        @Override
                        public void reload() {
                            // Stops any fling and jumps to row 0 before reloading, so the new
                            // first page is shown from its top.
                            mRecyclerView.stopScroll();
                            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            getDataFromNet();
                            dismissReload();
                            showToolTip(rootView, context);
                        }
                    });
                }
                break;
            // First-page success: the adapter gets the current order, then allEntities is rebuilt
            // from infoNodeListWendaBean and handed back to the adapter with setNewData.
            case 1:
                if (context instanceof InfoNodeActivity_FromDetailActivity) {
                    ((InfoNodeActivity_FromDetailActivity) context).getViewModel().stopRefreshing();
                }
                infoNodeListWendaAdapter.setOrder(order);
                dismissToolTip();
                aleadyLoadSuccess = true;
                buildDataList();
                infoNodeListWendaAdapter.setNewData(allEntities);
                break;
            // Each of the three sort choices highlights its own option, grays the other two and
            // the header arrow, and shows the tooltip. It then sets order before getDataFromNet,
            // because the request and its cache key both read that field.
            case 1111:
                tv_ala_31.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
                tv_ala_31.setCompoundDrawables(null, null, drawable, null);
                tv_ala_32.setTextColor(context.getResources().getColor(R.color.destination));
                tv_ala_32.setCompoundDrawables(null, null, null, null);
                tv_ala_33.setTextColor(context.getResources().getColor(R.color.destination));
                tv_ala_33.setCompoundDrawables(null, null, null, null);
                setImageRightGray();
                showToolTip(rootView, context);
                order = "zan";
                getDataFromNet();
                break;
            case 2222:
                tv_ala_31.setTextColor(context.getResources().getColor(R.color.destination));
                tv_ala_31.setCompoundDrawables(null, null, null, null);
                tv_ala_32.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
                tv_ala_32.setCompoundDrawables(null, null, drawable, null);
                tv_ala_33.setTextColor(context.getResources().getColor(R.color.destination));
                tv_ala_33.setCompoundDrawables(null, null, null, null);
                setImageRightGray();
                showToolTip(rootView, context);
                order = "new";
                getDataFromNet();
                break;
            case 3333:
                tv_ala_31.setTextColor(context.getResources().getColor(R.color.destination));
                tv_ala_31.setCompoundDrawables(null, null, null, null);
                tv_ala_32.setTextColor(context.getResources().getColor(R.color.destination));
                tv_ala_32.setCompoundDrawables(null, null, null, null);
                tv_ala_33.setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
                tv_ala_33.setCompoundDrawables(null, null, drawable, null);
                setImageRightGray();
                showToolTip(rootView, context);
                order = "all";
                getDataFromNet();
                break;
            // Sent by each first-page runnable before its request, so the empty text stays hidden
            // while data is loading.
            case 4444://开始请求，隐藏无数据提示
                tv_no_data_center.setVisibility(View.GONE);
                break;
            case 114://加载更多失败
                infoNodeListWendaAdapter.loadMoreFail();
                break;
            case 115://没有更多数据了
                infoNodeListWendaAdapter.loadMoreEnd(true);
                break;
            // Load-more success: rows from infoNodeListWendaBeanTemp are appended in response
            // order. "answer" becomes view type 3 and "question" type 2, and any other type is
            // skipped. The fling is stopped before the list changes size.
            case 116://加载更多数据成功
                mRecyclerView.stopScroll();
                for (InfoNodeListWendaBean.MsgBean.ListBean bean : infoNodeListWendaBeanTemp.getMsg().getList()) {
                    if (isEquals(bean.getType(), "answer")) {
                        allEntities.add(new MultiItemEntity2(3, bean));
                    } else if (isEquals(bean.getType(), "question")) {
                        allEntities.add(new MultiItemEntity2(2, bean));
                    }
                }
                infoNodeListWendaAdapter.loadMoreComplete();
                infoNodeListWendaAdapter.notifyDataSetChanged();
                break;
        }
        return true;

    }

    //获取缓存
    private void getDataFromCache() {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String fileData = mDetailCache.readFirstLine(cache);
                if (isNull(fileData)) {
                    getDataFromNet();
                } else {
                    try {
                        infoNodeListWendaBean = gson.fromJson(fileData, InfoNodeListWendaBean.class);
                        if (infoNodeListWendaBean == null) {
                            getDataFromNet();
                        } else {
                            String status = infoNodeListWendaBean.getStatus();
                            if (!isNull(status) && "1".equals(status)) {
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

    private void getDataFromNet() {
        // Without a network, the failure is reported at once on the calling thread and no request
        // is queued.
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            handler.sendEmptyMessage(0);
            return;
        }
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pageLock) {
                handler.sendEmptyMessage(4444);
                // Always asks for page "1" with a page size of "30". That 30 is the same threshold
                // buildDataList uses to decide whether more pages may exist.
                final String fileData = fanApi.getINodeInfoList(nid, classify, order, "1", "30", uid, "");
                if (isNull(fileData)) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                try {
                    infoNodeListWendaBean = gson.fromJson(fileData, InfoNodeListWendaBean.class);
                    //以防出现未知数据类型
                    if (infoNodeListWendaBean == null) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    if (!isNull(infoNodeListWendaBean.getStatus()) && "1".equals(infoNodeListWendaBean.getStatus())) {
                        // page is reset before message 1 is posted, so the next load-more requests
                        // page 2 whatever was loaded under the previous order.
                        page = 1;
                        handler.sendEmptyMessage(1);
                        //写入缓存
                        if (isEquals(infoNodeListWendaBean.getMsg().getOrder(), "zan")) {
                            ArticleHtmlUtil.deleteRecursive(cache);
                            mDetailCache.writeWithTimestamp(
                                    fileData, 12, nid + classify + order + TAG1, TAG2, TAG3);
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When parsing throws but the raw text still contains a status field of 0 or
                    // 1, the bean is cleared and message 1 is sent anyway. buildDataList then
                    // shows an empty list (only the header in plain mode) instead of the reload
                    // view.
                    if (fileData.contains("\"status\":0")) {
                        infoNodeListWendaBean = null;
                        handler.sendEmptyMessage(1);
                        return;
                    } else if (fileData.contains("\"status\":1")) {
                        infoNodeListWendaBean = null;
                        handler.sendEmptyMessage(1);
                        return;
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
                }
            }
        });

    }

    /**
     * Rebuilds all rows from infoNodeListWendaBean. In plain mode a type 1 header row holding the
     * msg object comes first, even when the bean is null. A null bean, msg or list, or an empty
     * list, turns load-more off.
     */
    private void buildDataList() {
        if (allEntities.size() > 0) {
            allEntities.clear();
        }
        //添加头部
        if(!isFromCoord) {
            allEntities.add(new MultiItemEntity2(1, infoNodeListWendaBean == null ? null : infoNodeListWendaBean.getMsg()));
        }
        if (infoNodeListWendaBean == null || infoNodeListWendaBean.getMsg() == null || infoNodeListWendaBean.getMsg().getList() == null || infoNodeListWendaBean.getMsg().getList().size() == 0) {
            infoNodeListWendaAdapter.setEnableLoadMore(false);
        } else {
            int size = infoNodeListWendaBean.getMsg().getList().size();
            for (int i = 0; i < size; i++) {
                //按条目类型区分回答和问题
                if (isEquals(infoNodeListWendaBean.getMsg().getList().get(i).getType(), "answer")) {
                    allEntities.add(new MultiItemEntity2(3, infoNodeListWendaBean.getMsg().getList().get(i)));
                } else if (isEquals(infoNodeListWendaBean.getMsg().getList().get(i).getType(), "question")) {
                    allEntities.add(new MultiItemEntity2(2, infoNodeListWendaBean.getMsg().getList().get(i)));
                }
            }

            //是否需要加载更多
            if (allEntities.size() >= 30) {
                infoNodeListWendaAdapter.setEnableLoadMore(true);
            } else {
                infoNodeListWendaAdapter.setEnableLoadMore(false);
            }
        }
        if (!isFromCoord) {
            // In plain mode a size of 1 means only the header row is present, so the empty text is
            // shown; in coord mode the test is for zero rows.
            if (allEntities.size() == 1) {
                tv_no_data_center.setVisibility(View.VISIBLE);
            } else {
                tv_no_data_center.setVisibility(View.GONE);
            }
        } else {
            if (allEntities.size() == 0) {
                tv_no_data_center.setVisibility(View.VISIBLE);
            } else {
                tv_no_data_center.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until showPopView has stored a header holder. After that it resets that
     * header's label and arrow to the gray, closed look.
     */
    private void setImageRightGray() {
        if (holder != null) {
            ((TextView) holder.getView(R.id.tv_order_right)).setTextColor(context.getResources().getColor(R.color.umeng_socialize_text_share_content));
            ((ImageView) holder.getView(R.id.img_order_right)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.article_gray_down_triangle));
        }
    }

    /**
     * Saves the header holder for later graying, marks the header blue with an up arrow, and dims
     * the window to 0.8 alpha. A new PopupWindow is built each time around the shared content
     * view.
     */
    private void showPopView(BaseViewHolder holder) {
        this.holder = holder;
        ((TextView) holder.getView(R.id.tv_order_right)).setTextColor(context.getResources().getColor(R.color.blue_27a0c9));
        ((ImageView) holder.getView(R.id.img_order_right)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.article_blue_up_triangle));
        pop = new PopupWindow(search_order_headerview_popitem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        //背景颜色变浅
        setBackgroundAlpha(0.8f);
        // Outside touch, focus and a non-null background together let a tap outside the popup or
        // the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // The y offset is 155 scaled by screen density. At density 3.0 the popup's top sits 465
        // pixels from the top of the window.
        pop.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, (int) (155 * HomeUtil.getDensity()));

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, including the outside taps that no click handler sees,
                // so the window alpha and gray arrow are always restored. The null check stops the
                // work from repeating once pop has been cleared.
                if (pop != null) {
                    // 恢复背景透明度
                    setBackgroundAlpha(1.0f);
                    setImageRightGray();
                    pop.dismiss();
                    pop = null;
                }
            }
        });
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Assumes the context is an Activity. Changing alpha on its window attributes dims the
        // whole screen behind the popup.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_dismiss:
                if (pop != null) {
                    setImageRightGray();
                    pop.dismiss();
                    pop = null;
                }
                break;
            // Choosing a sort option closes the popup, then posts the option's message so the
            // re-highlighting and reload run through handleMessage.
            case R.id.tv_ala_31:
                pop.dismiss();
                pop = null;
                handler.sendEmptyMessage(1111);
                break;
            case R.id.tv_ala_32:
                pop.dismiss();
                pop = null;
                handler.sendEmptyMessage(2222);
                break;
            case R.id.tv_ala_33:
                pop.dismiss();
                pop = null;
                handler.sendEmptyMessage(3333);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the list, parser and beans when the fragment is destroyed.
        releaseInFragment();
    }

    //上拉加载更多的网络请求
    @Override
    public void onLoadMoreRequested() {
        if (!checkNetwork(context)) {
            loadMoreFail();
            return;
        } else {
            if (cachedThreadPool.isShutdown()) {
                return;
            }
            String orderStr = "";
            if (order.equalsIgnoreCase("zan")) {
                orderStr = "最佳回答";
            } else if (order.equalsIgnoreCase("new")) {
                orderStr = "动态";
            } else if (order.equalsIgnoreCase("all")) {
                orderStr = "全部问题";
            }
            HomeUtil.trackEventMap(context, context.getString(R.string.Jiedian_wenda_listload), context.getString(R.string.Jiedian_wenda_listload_id), orderStr);
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (pageLock) {
                    // page is changed only under pageLock. Starting from page 1, this requests
                    // page 2; on failure it goes back to 1 so the next attempt asks for page 2
                    // again.
                    page += 1;
                    if(page<1) {
                        page=2;
                    }
                    final String fileData = fanApi.getINodeInfoList(nid, classify, order, page + "", "30", uid, "");
                    if (isNull(fileData)) {
                        page -= 1;
                        loadMoreFail();
                        return;
                    }
                    try {
                        infoNodeListWendaBeanTemp = gson.fromJson(fileData, InfoNodeListWendaBean.class);
                        if (infoNodeListWendaBeanTemp == null) {
                            page -= 1;
                            loadMoreFail();
                            return;
                        }
                        if (!isNull(infoNodeListWendaBeanTemp.getStatus()) && "1".equals(infoNodeListWendaBeanTemp.getStatus())) {
                            //返回列表为空时，显示没有更多数据了
                            if (infoNodeListWendaBeanTemp.getMsg().getList() == null || infoNodeListWendaBeanTemp.getMsg().getList().size() <= 0) {
                                page -= 1;
                                loadMoreEnd();
                                return;
                            }
                            loadMoreSuccess();
                        } else {
                            page -= 1;
                            loadMoreFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        page -= 1;
                        loadMoreFail();
                        return;
                    }
                    }
                }
            });
        }
    }

    /**
     * These three helpers can be called from pool threads; they only post codes 114, 115 and 116,
     * so the footer and list are updated on the handler thread.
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions map straight into allEntities, because the adapter is backed by that list.
        // Type 3 rows open the answer with aid, subject and content, type 2 rows open the question
        // by qid, and header rows do nothing.
        int viewType = adapter.getItemViewType(position);
        switch (viewType) {
            case 3:
                IntentUtil.startAnswerQuestion(context, allEntities.get(position).getListBean().getAid(), allEntities.get(position).getListBean().getSubject(), allEntities.get(position).getListBean().getContent());
                break;
            case 2:
                IntentUtil.startQaaQuestion(context, allEntities.get(position).getListBean().getQid(), allEntities.get(position).getListBean().getSubject());
                break;
        }
    }

    @Override
    public void releaseInFragment() {
        // Clears the shared row list and drops the parser and both beans after the base class's
        // own release.
        super.releaseInFragment();
        if (allEntities != null) {
            allEntities.clear();
            allEntities = null;
        }
        gson = null;
        infoNodeListWendaBean = null;
        infoNodeListWendaBeanTemp = null;
    }

}
