/*
 * Shows a node's "yueban" tab as a RecyclerView list. The first page comes from a fresh disk cache
 * when one exists, otherwise from the network, and later pages load on demand. Network and cache
 * work runs on a cached thread pool, and Gson parses results into shared fields. Each outcome is
 * posted as a message code to a weak handler, whose handleMessage applies it to the adapter. The
 * page counter is shared across worker threads and guarded by the fragment's monitor. The handler,
 * cache and API object made in initTools must exist before initData or any refresh runs.
 */
package com.mvc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvabex.app.R;
import com.google.gson.Gson;
import com.mvc.activity.InfoNodeActivity;
import com.mvc.adapter.InfoNodeListPartnerAdapter;
import com.mvc.bean.InfoNodeListPartnerBean;
import com.mvc.gson.GsonUtils;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.WeakHandlers;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.InfoNodeActivity_FromDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.LoadMoreFooterView;
import unnamed.ListItemEntity;
import unnamed.GuideApi;

/** 结点页约伴列表 */
public class InfoNodePartnerFragment extends BaseLazyloadFragment implements
        Handler.Callback,
        InfoNodeActivity.Listener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

  private Context context;
  private View rootView;//缓存Fragment view

  /**
   * Routes messages to handleMessage with these codes: 0 first-page failure, 1 first-page result
   * ready, 114 load-more failure, 115 no more data, 116 load-more page ready.
   */
  private WeakHandlers.WeakCallbackHandler handler;

  /**
   * Backing list handed to the adapter in initViews and changed in place (cleared, refilled,
   * appended), so the adapter shows whatever this list holds after setNewData or
   * notifyDataSetChanged.
   */
  private List<ListItemEntity> allEntities = new ArrayList<>();
  /**
   * The first field holds the parsed first page, written on a worker thread and read by
   * buildDataList; the Temp field holds the latest load-more page, read in case 116.
   */
  private InfoNodeListPartnerBean infoNodeListPartnerBean,infoNodeListPartnerBeanTemp;
  private InfoNodeListPartnerAdapter infoNodeListPartnerAdapter;
  private View notDataView;
  private TextView tv_empty_text;
  private LinearLayoutManager flingSpeedLinearLayoutManager;
  private RecyclerView mRecyclerView;

  private Gson gson = GsonUtils.Companion.get().getGson();//gson
  private DetailCache mDetailCache = null;
  private File cache;

  /**
   * TAG1 to TAG3, with nid and classify, form the cache key parts used both to look up the fresh
   * file and to write a new one.
   */
  private static final String TAG = "InfoNodePartnerFragment";
  private static final String TAG1 = "_INFO";
  private static final String TAG2 = "_NODE";
  private static final String TAG3 = "_LIST_TAB_YUEBAN";

  /**
   * Sent as the tab id in every list request and part of the cache key.
   */
  private String classify = "yueban";//tab对应的id
  private String nid;
  /**
   * Last page requested. Refresh resets it to 1, each load-more raises it, and a failed load-more
   * steps it back.
   */
  private int page = 1;
  public static final String NID = "nid";

  /**
   * After any first-page success, later failures only toast instead of showing the reload button.
   */
  private boolean aleadyLoadSuccess;

  /**
   * Stores the node id under NID; initVariables reads it back into nid.
   */
  public static InfoNodePartnerFragment newInstance( String nodeId) {
    InfoNodePartnerFragment infoNodeChannelListOfTabFragment = new InfoNodePartnerFragment();
    Bundle bundle = new Bundle();
    bundle.putString(NID, nodeId);
    infoNodeChannelListOfTabFragment.setArguments(bundle);
    return infoNodeChannelListOfTabFragment;
  }

  @Override
  public void Refresh() {
    // Called through InfoNodeActivity.Listener; a hidden tab ignores refresh and scroll-to-top.
    if (!isHidden()) {
      Logger.debug("InfoNodePartnerFragment", "Refresh ---> " + classify);
      //刷新
      getDataFromNet();
    }
  }

  @Override
  public void ScrollToTop() {
    if (!isHidden()) {
      //置顶
      scrollRVToTop(mRecyclerView, infoNodeListPartnerAdapter);
    }
  }
  @Override
  public boolean handleMessage(Message msg) {

    // Messages are dropped while the context is null or the fragment is not visible; true is
    // returned either way, so each message counts as handled.
    if (context != null && isVisible()) {

      switch (msg.what) {
        case 0:
          //获取数据失败

          if (context instanceof InfoNodeActivity_FromDetailActivity) {
            ((InfoNodeActivity_FromDetailActivity) context).getViewModel().stopRefreshing();
          }

          //取消提示框
          dismissToolTip();
          handler.sendEmptyMessage(3);

          ToastUtil.getInstance().showShortToastBottom("刷新失败，请重试");

          // The reload button appears only until a first page has loaded once.
          if (!aleadyLoadSuccess) {
            //展示重新加载按钮
            showReload(context, rootView, new onClickReload() {
              @Override
              public void reload() {
                // Stops any fling and jumps to the first row so the refreshed list starts at the
                // top, then requests again, hides the button and shows the tooltip.
                mRecyclerView.stopScroll();
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);//跳到头部
                getDataFromNet();
                dismissReload();
                showToolTip(rootView, context);
              }
            });
          }
          break;

        case 1:
          //获取数据成功

          if (context instanceof InfoNodeActivity_FromDetailActivity) {
            ((InfoNodeActivity_FromDetailActivity) context).getViewModel().stopRefreshing();
          }

          dismissToolTip();
          aleadyLoadSuccess = true;
          // Rebuilds allEntities from the parsed first page before the adapter is given the list.
          buildDataList();
          infoNodeListPartnerAdapter.setNewData(allEntities);
          break;

        case 114:
          //加载更多失败
          infoNodeListPartnerAdapter.loadMoreFail();
          break;
        case 115:
          //没有更多了
          infoNodeListPartnerAdapter.loadMoreEnd(true);
          break;
        case 116:
          //加载更多成功
          mRecyclerView.stopScroll();

          // Appends the new page's items as type-1 entries to the same list, then ends the
          // load-more footer state and redraws.
          for (InfoNodeListPartnerBean.MsgBean.ListBean listBean : infoNodeListPartnerBeanTemp.getMsg().getList()) {
            allEntities.add(new ListItemEntity(1, listBean));
          }
          infoNodeListPartnerAdapter.loadMoreComplete();
          infoNodeListPartnerAdapter.notifyDataSetChanged();
          break;
      }
    }
    return true;
  }

  /**
   * Clears the list and refills it from the first page. A missing or empty page disables load-more
   * and shows the empty view.
   */
  private void buildDataList() {
    if (allEntities.size() > 0) {
      allEntities.clear();
    }
    if (infoNodeListPartnerBean == null
            || infoNodeListPartnerBean.getMsg() == null
            || infoNodeListPartnerBean.getMsg().getList() == null
            || infoNodeListPartnerBean.getMsg().getList().size() == 0) {
      //首页显示空布局、禁用加载更多
      infoNodeListPartnerAdapter.setEnableLoadMore(false);
      infoNodeListPartnerAdapter.setEmptyView(notDataView);
    } else {
      for (InfoNodeListPartnerBean.MsgBean.ListBean listBean : infoNodeListPartnerBean.getMsg().getList()) {
        allEntities.add(new ListItemEntity(1, listBean));
      }
      // 30 is the page size requested, so only a full page suggests more data. For example, 18
      // items disable load-more and 30 enable it.
      if (allEntities.size() >= 30) {
        //开启加载更多
        infoNodeListPartnerAdapter.setEnableLoadMore(true);
      } else {
        //关闭加载更多
        infoNodeListPartnerAdapter.setEnableLoadMore(false);
      }
    }

    if (allEntities.size() == 0) {
      infoNodeListPartnerAdapter.setEmptyView(notDataView);
    }
  }

  /**
   * Worker threads for network and cache reads. onLoadMoreRequested skips work once the pool is
   * shut down.
   */
  protected ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

  private void getDataFromNet() {
    if (!checkNetwork(context)) {
      //无网络
      ToastUtil.getInstance().showNoNetworkToast();
      handler.sendEmptyMessage(0);
      return;
    }

    cachedThreadPool.execute(new Runnable() {
      @Override
      public void run() {

        // Always requests page "1" with size "30" for this node and tab.
        String infoNodeListPartnerBeanStr = fanApi.getINodeInfoList(nid, classify, "", "1", "30", uid, "");

        if (isNull(infoNodeListPartnerBeanStr)) {
          //直接获取失败
          handler.sendEmptyMessage(0);
        } else {
          try {
            //尝试解析获取到的数据
            infoNodeListPartnerBean = gson.fromJson(infoNodeListPartnerBeanStr, InfoNodeListPartnerBean.class);

            if (infoNodeListPartnerBean == null) {
              //解析数据失败
              handler.sendEmptyMessage(0);
            } else {
              // Only a status of exactly "1" counts as success.
              if (!isNull(infoNodeListPartnerBean.getStatus()) && "1".equals(infoNodeListPartnerBean.getStatus())) {
                //获取数据成功

                synchronized (InfoNodePartnerFragment.this) {
                  // Reset under the lock because load-more threads change page concurrently.
                  page = 1;
                }

                //通知页面显示数据
                handler.sendEmptyMessage(1);

                //删除旧的缓存数据
                ArticleHtmlUtil.deleteRecursive(cache);

                //根据当前Tab页面重新存储新数据
                mDetailCache.writeWithTimestamp(infoNodeListPartnerBeanStr, 12, nid + classify + TAG1, TAG2, TAG3);
              } else {
                //获取数据失败
                handler.sendEmptyMessage(0);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();

            // If Gson throws, the raw text is checked for a status of 0 or 1. Either way the bean
            // is cleared and message 1 sent, so buildDataList shows the empty view instead of the
            // reload button.
            if (infoNodeListPartnerBeanStr.contains("\"status\":0")) {
              //置空数据
              infoNodeListPartnerBean = null;
              //通知页面显示
              handler.sendEmptyMessage(1);
            } else if (infoNodeListPartnerBeanStr.contains("\"status\":1")) {
              //置空数据
              infoNodeListPartnerBean = null;
              //通知页面显示
              handler.sendEmptyMessage(1);
            } else {
              //获取数据失败
              handler.sendEmptyMessage(0);
            }
          }
        }
      }
    });
  }


  /** 没有更多了 */
  private void loadMoreEnd() {
    handler.sendEmptyMessage(115);
  }

  /** 加载更多失败 */
  private void loadMoreFail() {
    handler.sendEmptyMessage(114);
  }

  /** 加载更多成功 */
  private void loadMoreSuccess() {
    handler.sendEmptyMessage(116);
  }

  /**
   * Undoes a load-more increment only if page still equals the failed request. For example, if
   * page 3 fails while page is 3, it goes back to 2. If a refresh has reset page to 1, nothing
   * changes.
   */
  private synchronized void stepPageBack(int requestPage) {
    if (page == requestPage) {
      page--;
    }
  }

  @Override
  public void initVariables(Bundle bundle) {
    nid = bundle.getString(NID);
  }

  @Override protected void setDefaultFragmentTitle(String title) {
  }

  @Override protected void initTools() {
    // Creates the context, handler, cache and API object that every later load depends on.
    context = getActivity();
    handler = new WeakHandlers.WeakCallbackHandler(this);
    mDetailCache = new DetailCache(context);
    fanApi = new GuideApi(context);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    releaseInFragment();
  }

  /**
   * Clears and drops the list, then nulls the parsed pages and Gson after the base release.
   */
  @Override
  public void releaseInFragment() {
    super.releaseInFragment();
    if (allEntities != null) {
      allEntities.clear();
      allEntities = null;
    }

    gson = null;
    infoNodeListPartnerBean = null;
    infoNodeListPartnerBeanTemp = null;
  }

  @Override protected View initViews(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.layout_info_node_fragment, container, false);

    mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_info_node_fragment);

    // Inflated against the recycler's parent without attaching, so it takes that parent's layout
    // params and is shown only through setEmptyView.
    notDataView  = getLayoutInflater().inflate(R.layout.livedetail_nodata_view,
            (ViewGroup) mRecyclerView.getParent(), false);
    tv_empty_text = (TextView) notDataView.findViewById(R.id.tv_empty_text);
    tv_empty_text.setText("暂无相关内容");

    flingSpeedLinearLayoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(flingSpeedLinearLayoutManager);
    infoNodeListPartnerAdapter = new InfoNodeListPartnerAdapter(context, allEntities);
    infoNodeListPartnerAdapter.setLoadMoreView(new LoadMoreFooterView());//初始化自定义 loadMore View
    infoNodeListPartnerAdapter.setOnLoadMoreListener(this, mRecyclerView);//设置 loadMore 监听
    // Stops the adapter from triggering load-more by itself when the first page does not fill the
    // screen.
    infoNodeListPartnerAdapter.disableLoadMoreIfNotFullPage();//禁用 当第一页不满足时 自动加载更多的功能
    infoNodeListPartnerAdapter.setPreLoadNumber(5);//提前N个开始预加载
    mRecyclerView.setAdapter(infoNodeListPartnerAdapter);
    infoNodeListPartnerAdapter.setOnItemClickListener(this);
    infoNodeListPartnerAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

    // Touches are passed to the tracker, and its return value decides whether the event is
    // consumed.
    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
      }
    });
    return rootView;
  }

  // 加载更多
  @Override
  public void onLoadMoreRequested() {
    // Without network, load-more fails at once and page is left unchanged.
    if (!checkNetwork(context)) {
      loadMoreFail();
      return;
    }
    if (cachedThreadPool.isShutdown()) {
      return;
    }

    //统计事件 start
    HomeUtil.trackEvent(context, context.getString(R.string.Jiedian_yueban_listload), context.getString(R.string.Jiedian_yueban_listload_id));
    //统计事件 end

    cachedThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        final int requestPage;
        // Increments under the lock and keeps a local copy, so stepPageBack compares against this
        // request's page. A value below 1 jumps to 2, the first load-more page.
        synchronized (InfoNodePartnerFragment.this) {
          page++;
          if (page < 1) {
            page = 2;
          }
          requestPage = page;
        }

        String infoNodeListPartnerBeanStr = fanApi.getINodeInfoList(nid, classify, "", requestPage + "", "30", uid, "");

        if (isNull(infoNodeListPartnerBeanStr)) {
          stepPageBack(requestPage);
          loadMoreFail();
        } else {
          try {
            //尝试解析获取到的数据
            infoNodeListPartnerBeanTemp = gson.fromJson(infoNodeListPartnerBeanStr, InfoNodeListPartnerBean.class);

            if (infoNodeListPartnerBeanTemp == null) {
              //解析数据失败
              stepPageBack(requestPage);
              loadMoreFail();
            } else {
              if (!isNull(infoNodeListPartnerBeanTemp.getStatus()) && "1".equals(infoNodeListPartnerBeanTemp.getStatus())) {
                //获取数据成功
                if (infoNodeListPartnerBeanTemp.getMsg().getList() != null && infoNodeListPartnerBeanTemp.getMsg().getList().size() > 0) {
                  loadMoreSuccess();
                } else {
                  stepPageBack(requestPage);
                  loadMoreEnd();
                }
              } else {
                stepPageBack(requestPage);
                loadMoreFail();
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            stepPageBack(requestPage);
            loadMoreFail();
          }
        }
      }
    });
  }

  @Override protected void initData() {

    // Registers as the activity's listener so its Refresh and ScrollToTop reach this tab.
    // onVisible repeats this so the visible tab receives them.
    if (context instanceof InfoNodeActivity) {
      ((InfoNodeActivity) context).setListener(this);
    }

    //显示提示框
    showToolTip(rootView, context);

    // Uses the same key parts as the write in getDataFromNet. A null or missing file means going
    // to the network.
    cache = mDetailCache.getFreshFile(nid + classify + TAG1, TAG2, TAG3);
    if (cache != null && cache.exists()) {
      //缓存可用
      getDataFromCache();
    } else {
      getDataFromNet();
    }
  }

  @Override protected void onVisible() {
    super.onVisible();
    if(isPrepared()){
      if (context instanceof InfoNodeActivity) {
        ((InfoNodeActivity) context).setListener(this);
      }
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // The adapter position indexes allEntities directly; an entry without a bean is ignored.
    ListItemEntity detailItemEntity = allEntities.get(i);
    InfoNodeListPartnerBean.MsgBean.ListBean listBean = detailItemEntity.getBean();
    if (listBean == null) {
      return;
    }
    IntentUtil.startPartnerDetail(context, listBean.getId(), listBean.getUid(), "");
  }

  /**
   * Reads the first line of the cache file on a worker thread. Any read, parse or status failure
   * falls back to getDataFromNet, which submits its own task. A cache hit posts message 1 without
   * resetting page or rewriting the cache.
   */
  private void getDataFromCache() {
    //access local info
    cachedThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        String infoNodeListPartnerBeanStr = mDetailCache.readFirstLine(cache);

        if (isNull(infoNodeListPartnerBeanStr)) {
          //直接获取失败 网络请求
          getDataFromNet();
        } else {
          try {
            //尝试解析获取到的数据
            infoNodeListPartnerBean = gson.fromJson(infoNodeListPartnerBeanStr, InfoNodeListPartnerBean.class);

            if (infoNodeListPartnerBean == null) {
              //解析数据失败 网络请求
              getDataFromNet();
            } else {
              if (!isNull(infoNodeListPartnerBean.getStatus()) && "1".equals(infoNodeListPartnerBean.getStatus())) {
                //获取数据成功
                //通知页面显示数据
                handler.sendEmptyMessage(1);
              } else {
                //获取数据失败 网络请求
                getDataFromNet();
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            //解析出错 网络请求
            getDataFromNet();
          }
        }
      }
    });
  }
}
