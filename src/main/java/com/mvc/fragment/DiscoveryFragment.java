/*
 * Shows one channel of a discovery feed in a pull-to-refresh RecyclerView, and handles likes,
 * favourites, follows and load-more paging; for the channel whose cid is "6" it also shows local
 * publish drafts and promotions. A request starts in doRefresh, which stamps HTTP_TAG, derives the
 * cache file names and hands an Info to DiscoveryData. Results come back, through the data
 * callback or showData, as Messages to the WeakCallbackHandler, whose handleMessage rebuilds the
 * adapter (what 1) or appends a page (what 5). Row actions change the shared list at once on the
 * main thread, call the API on a background thread, then confirm or roll back through small
 * Handlers. initParams should set cid_ before the view is created, and requests need initUtil
 * (called from onCreate) to have created mUtil, prefs and the handler.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirix.ArticleUtil;
import com.selvirix.FanRecyclerViewScrollListener;
import com.zenvabex.app.R;
import com.mvc.activity.DynamicRecommendFriendsActivity;
import com.mvc.adapter.HomepageDiscoveryAdapter;
import com.mvc.bean.HistoryBean;
import com.mvc.callback.DialogCallback;
import com.mvc.callback.FragmentCallback;
import com.mvc.data.BaseData;
import com.mvc.data.DiscoveryData;
import com.mvc.data.PromotionsListData;
import com.mvc.eventbus.RxBus;
import com.mvc.eventbus.RxBusSubscriber;
import com.mvc.eventbus.SubscriptionHelper;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.service.ShareLowPriceService;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.LogUtils;
import com.mvc.util.SpHelper;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.WeakCallbackHandler;
import com.mvc.util.time.TimeStatistics;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.PromotionsModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.FeatureSwitch;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.view.fragment.BaseFragment;
import com.dalnelin.BaseViewHolder1023;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import rx.Subscription;
import rx.functions.Func1;

import unnamed.CityShareDbHelper;
import unnamed.DeviceInfo;
import unnamed.EventMessage;
import unnamed.LocalDatabaseUtil;
import unnamed.Logger;
import unnamed.OperationEvent;
import unnamed.PrefKeys;

/**
  *
  * 主页，频道
  */

public class DiscoveryFragment extends BaseFragment implements BaseViewHolder1023.HolderInterface<String, Integer>, Handler.Callback {

    /**
     * Log tag used by the LogUtils.debug calls in this class.
     */
    public static final String TAG = "tag.DiscoveryFragment";

    public static final String D_Quan = "D 圈";

    /**
     * Set from getActivity() in onCreate. Tracking calls, preference reads, dialogs and network
     * checks all use it, so members that read it need onCreate to have run first.
     */
    private Context context = null;
    private ArticleUtil mArticleUtil = null;
    private AppUtil mJuneUtil = null;
    private SharedPreferences prefs = null;
    private FormModel addFormModel;
    private Info addShareLowPriceInfo;
    /**
     * CACHE_NAME_1 to CACHE_NAME_3 are the three key parts passed to getCacheFile: a fixed list
     * name, the channel cid and the page (with the uid appended when the request needs one). The
     * _TIME variant names the companion timestamp file.
     */
    private String CACHE_NAME_1 = "discoverylist";
    private String CACHE_NAME_2 = ""; // 分类标签 cid
    private String CACHE_NAME_3 = "";// 页码
    private String CACHE_NAME_1_TIME = CACHE_NAME_1 + "time";
    /**
     * fileCache and fileTime are recomputed on every doRefresh call, so handleMessage what 2
     * deletes the cache file of the most recent request.
     */
    private File fileCache = null;
    private File fileTime = null;
    /**
     * Current page, counted from 1. onLoadMore increments it before requesting, each load-more
     * failure path decrements it again, and the refresh paths reset it to 1.
     */
    private int page_ = 1;
    private String cid_ = ""; // 分类标签 cid
    private String name_ = "";// 分类标签 名称
    /**
     * Request type copied into Info.setType; replaced by the functionType passed to
     * showDataWhileScroll or showDataOnlyFirstTime.
     */
    private String typeApi = "1";
    /**
     * Position of this fragment among its siblings, passed through to the request Info.
     */
    private int index_fragment = 0;// 页面位置
    private int heiBanner;
    private int widBanner;

    /**
     * The adapter's backing list. It is replaced whole on what 1, appended to on what 5 and edited
     * in place by row actions, so a stored index such as positionCC or an Info's position_ only
     * holds until the next replacement or removal.
     */
    private List<Info> list = null;
    private List<Info> listChannel = null;
    /**
     * The page received by the last successful load-more; the appending Runnable reads it 1 s
     * later.
     */
    private List<Info> listTem = null;
    private List<Info> listLoadmore = null;// the list a load-more was started on
    /**
     * True from onLoadMore until its result handler clears it. While it is true, further
     * onLoadMore calls return early, so only one page is in flight.
     */
    private boolean isLoadmore = false;
    /**
     * Supplied by doDdfCallback. It is passed into the adapter and used to ask the host to switch
     * fragments when a logged-out user asks for recommendations.
     */
    private FragmentCallback callback = null;

    private RecyclerView recyclerView_disf = null;
    private TextView tv_disf_listNull = null;
    /**
     * Rebuilt from scratch on each successful full load (handleMessage what 1) and null until the
     * first one. showDataWhileScroll and showDataOnlyFirstTime use that null to tell a first
     * display from a revisit.
     */
    private HomepageDiscoveryAdapter mAdapter = null;
    /**
     * Custom refresh layout; its spinner is stopped 1 s after results arrive.
     */
    protected Saila swipeRefreshLayout_saila;

    /** 手机的宽 */
    private float phoneWidOrigin = 0;
    /** 手机的像素密度 */
    private float phoneDensity = 0;
    /**ListView最左边剩余间隔 */
    private float marginLeft = 0;
    /** ListView最右边剩余间隔 */
    private float marginRight = 0;
    /**直播 两张图间的间隔 */
    private float marginImg = 0;
    /** 频道页-直播 图片的宽度 */
    private int widLivePic = 0;
    /** 频道页-直播 图片的高度 */
    private int heiLivePic = 0;
    /** 频道页-文章 大图的宽度 */
    private int widArticlePic = 0;
    /** 频道页-文章 大图的高度 */
    private int heiArticlePic = 0;

    /** RecyclerView 相关对象 */
    private LinearLayoutManager llm = null;
    /**
     * Reports position, top and load-more events from the list. resetLoadMore must be called after
     * each load-more finishes so that it can trigger again.
     */
    private FanRecyclerViewScrollListener recyclerScrollListener=null;
    protected RelativeLayout relativeLayout_plList_loadFailed;
    protected TextView tv_plList_loadAgain;
    /**
     * Shared extras map passed to every trackEventWithMap call; releaseInFragment clears it.
     */
    private HashMap<String, String> maphome = new HashMap<String, String>();
    /**
     * Set in onDetach and cleared in onStart; load-time tracking is skipped while it is true.
     */
    private boolean isPause = false;
    /**
     * Rounds load durations to one decimal before sendTimeWithContext takes their ceiling.
     */
    private DecimalFormat decimalFormat= new DecimalFormat("0.0");

    /**
     * Event-bus subscriptions for the cid "6" channel, registered through initParams and removed
     * in releaseInFragment.
     */
    private Subscription mRxSub;
    private Subscription mRxCommonSub;
    /**
     * Whether the list is at its top, as reported by onTopChanged. scrollToTop_ refreshes when it
     * is true and scrolls up when it is false.
     */
    private boolean isTop_=true;
    /**
     * Last position for which a list-view event was tracked, and when that happened; together they
     * limit that event to one per 2 s.
     */
    private int itemPositionScroll = 0;
    private long timeLastScroll = 0L;
    private long timeDelta = 0L;

    /**
     * Passed to every checkLogin call; this class assigns it nothing beyond its initial null.
     */
    private Intent intentParams = null;

    /**
     * Preferences file "share_live_zan" holding one int per live id under LIVE_ZAN_PREFIX: 1 while
     * a like request for that id is running, 0 otherwise. A pull-to-refresh clears the whole file.
     */
    private SharedPreferences spLiveZan = null;
    /**
     * Read from the sync store before a refresh and sent as Info.setNeedMaster.
     */
    private boolean needMaster = false;

    /**
     * Records feeds and items changed locally: "discovery"+cid after a follow, like or favourite,
     * and "live"+id for the touched item. The channel mark is cleared once a load result arrives.
     */
    private SyncStatusStore mFanSynchronizationWriteCache = null;
    /**
     * Id of the live item last liked or favourited; handleSynDetail reads it when its message is
     * processed.
     */
    private String liveIdInDetail = "";
    /**
     * Millisecond timestamp that identifies the newest request. handleMessage what 1 drops
     * responses carrying a different tag.
     */
    private long HTTP_TAG = 0L;
    /**
     * The single pending 5 s retry timer; forHttpLimit cancels the previous one before starting
     * another.
     */
    private CountDownTimer cdtHttp=null;
    /**
     * Values for doRefresh's needUid argument.
     */
    private final boolean HTTP_UID_NEED=true;
    private final boolean HTTP_UID_NEED_NO=false;
    /**
     * Raised when a request starts while the network is up, and cleared by the result messages.
     * The 5 s timer retries only while it is still set.
     */
    private boolean isRequest=false;
    /**
     * Uid seen at the last completed load, or NO_UID when logged out; lastLoginStatus compares
     * against it to detect a login change.
     */
    private String LOGIN_STATUS = "-101";
    private final String NO_UID="-101";
    /**
     * Last first-visible position reported by the scroll listener; lastLoginStatus uses it to tell
     * whether a remind row near the top is on screen.
     */
    private int CODE_VIEWHOLDER=0;
    private String colid_="",cityName="",tagid_="";
    /**
     * TheWay values for setStatusForTheSameUid: apply the new follow state, or restore the old one
     * after the server rejects the change.
     */
    private int CONCERN_TOP_JUST_CLICK=1;
    private int CONCERN_TOP_SERVICE_FAILED=2;
    /**
     * Refresh counters per channel. The stored count lives in cacheConfigPrefs under name_ plus
     * the login label.
     */
    private int refresh_index=0;
    private int refresh_index_denglu=0;
    private int refresh_index_denglu_no=0;
    /**
     * Login label added to the counter key and to the refresh event, either "已登录" or "未登录".
     */
    private String DENGLU_="未登录";
    /**
     * Number of header rows (banner, reminders, drafts, promotions and similar) at the start of
     * list, recomputed on each full load. Click reports subtract it to get a content row number.
     */
    private int REMOVE_CUSTOM_NUM = 0;

    /**
     * Preferences file "share_c_i" holding the refresh counters; opened in onCreate.
     */
    private SharedPreferences cacheConfigPrefs = null;
    /**
     * Routes Messages to this fragment's handleMessage; created in initUtil.
     */
    private WeakCallbackHandler handler =null;
    private DeviceInfo deviceHelper = null;
    /**
     * Fetched from DeviceInfo on each doRefresh call and sent with the request.
     */
    boolean isWonDev = false;
    DiscoveryData mDiscoveryData = null;
    UserSession mUtil = null;

    /**
     * Set when the user goes to notification settings from the prompt row. onStart checks it on
     * return, and while it is set pauseAndHiddenNotify keeps the prompt.
     */
    private boolean toNotifySetting = false;
    /**
     * True while an openNotification row inserted by the last full load is present.
     */
    private boolean showNotifyView = false;

    /**
     * Local database holding the publish drafts; opened in initUtil.
     */
    private SQLiteDatabase db = null;

    /**
     * Timer for the cid "6" channel, started in onStart and given the view and click counts in
     * onPause.
     */
    private TimeStatistics mDQcustom0613 = null;
    /**
     * Rows seen and detail clicks since the last onPause. Status 73052 increments clickNum, and
     * onPause sets it back to 0.
     */
    private int viewNum = 0;
    private int clickNum = 0;
    /**
     * Uid of the current user, re-read from prefs before most uses; most checks treat an empty or
     * "null" value as logged out.
     */
    String uid69 = "";

    /**
     * Created on the first delete and reused afterwards; its listener is replaced on each use.
     */
    private TwoButtonDialog twoDialog;
    private DialogCallback.DialogCallbackDynamic mDialogCallbackDynamic = null;


    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();

            switch (id) {
                default:
                    break;
            }

        }
    };

    /**
     * ListView切换监听
     */
    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Shows the row's classify text as a toast; a null item is ignored.
            Info info = (Info) parent.getItemAtPosition(position);
            if (info == null) {
                return;
            }
            ToastUtil.getInstance().show(info.getClassify());

        }
    };

    /**
     * Receives row events from the adapter: follow changes, likes, comments, deletes, favourites
     * and detail clicks. Follows, likes and favourites change the Info in list at once and redraw,
     * then confirm with the server on a background thread and undo the change on failure.
     */
    HomepageDiscoveryAdapter.ConcernOrCancelListener mConcernOrCancelListener = new HomepageDiscoveryAdapter.ConcernOrCancelListener() {

        @Override
        public void onCountChange(int code, Info info, int index) {
            // lastLoginStatus sends code -100 when a remind row is visible; it records the remind
            // event.
            if(code==-100){
                HomeUtil.trackRemindEvent(context, prefs, context.getString(R.string.Discover_remindlive_see_new_key), context.getString(R.string.Discover_remindlive_see_new_id));
            }
        }

        @Override
        public void onConcernChange(String status, Info info, int position) {

            // "needmaster" only marks the channel as changed, so the next refresh passes
            // needMaster true.
            if ("needmaster".equals(status)) {
                handleSyn.sendEmptyMessage(1);
            }else if ("add".equals(status) || "del".equals(status)) {

                if("add".equals(status)) {
                    HomeUtil.trackSimpleEvent(context, context.getString(R.string.Discover_home_recommend_follow), context.getString(R.string.Discover_home_recommend_follow));
                }

                // The uid is re-read because the user may have logged in since the last check;
                // checkLogin stops the action here for logged-out users.
                uid69 = getUid0609(prefs);

                if (!mArticleUtil.checkLogin(uid69, prefs,intentParams,null)) {
                    return;
                }

                // Kept for handlerDynamic, which rolls back this row if the server call fails; a
                // second click before the reply overwrites both values.
                positionCC = position;

                typeCC = status;
                // "add" and "del" rows keep their state in code (1 followed, 0 not followed), and
                // setStatusForTheSameUid also updates every other row by the same author.
                if("add".equals(status)) {
                    info.setCode(1);
                }else if("del".equals(status)){
                    info.setCode(0);
                }

                // Errors thrown by the redraw are swallowed so that the API call below still runs.
                try {
                    mAdapter.notifyDataSetChanged();
                    setStatusForTheSameUid(info.getUid(),status,CONCERN_TOP_JUST_CLICK);
                }catch (Exception e){
                }

                concernOrCancel(status,  info.getUid());
            }else if ("add2".equals(status) || "del2".equals(status)) {

                uid69 = getUid0609(prefs);

                if (!mArticleUtil.checkLogin(uid69, prefs,intentParams,null)) {
                    return;
                }

                positionCC = position;

                typeCC = status;
                // "add2" and "del2" rows keep their state in showConcernOrConcered ("2" followed,
                // "0" not). status is mapped back to "add" or "del" for the API and for
                // setStatusForTheSameUid, while typeCC keeps the suffix for the rollback.
                if("add2".equals(status)) {
                    info.setShowConcernOrConcered("2");
                    status = "add";
                }else if("del2".equals(status)){
                    info.setShowConcernOrConcered("0");
                    status = "del";
                }

                try {
                    mAdapter.notifyDataSetChanged();
                    setStatusForTheSameUid(info.getUid(),status,CONCERN_TOP_JUST_CLICK);
                }catch (Exception e){
                }

                concernOrCancel(status, info.getUid());
            }
        }

        @Override
        public void onItemAction(int position, String idString, final Info info) {
            sendServiceRecord(position, idString, info);
        }

        @Override
        public void onActionClick(final int position, String status, final Info info) {

             // The reported row number counts from 1 and leaves out the header rows at or above
             // the clicked row; e.g. position 4 with two header view types at or above it reports
             // 3.
             ClickShowPercentUtil.getInstance().reportDiscoverRowClick(position + 1-getAboveOffset(position),name_);
            if(checkNetwork(context)) {
                uid69 = getUid0609(prefs);

                String str = " click=" + status+" loginid="+info.getLogId();

                // Like flow: ignore the tap if a like for this id is already running, flip isZan
                // and the count at once, mark the item and the channel changed, then call the API
                // and reconcile.
                if ("zan".equals(status)) {
                    if (!mArticleUtil.checkLogin(uid69, prefs,intentParams,null)) {
                        return;
                    }

                    String liveId = info.getLogId();
                    int isRefreshImg = 0;
                    // A stored 1 means an earlier request for this live id has not returned, so
                    // the tap is ignored. The flag is set below and cleared by the worker thread.
                    if (spLiveZan.getInt(PrefKeys.LIVE_ZAN_PREFIX + liveId, 0) == 1) {
                        isRefreshImg = 0;
                    } else {
                        isRefreshImg = 1;
                    }

                    if (isRefreshImg == 0) {
                        return;
                    }

                    liveIdInDetail = info.getLogId();
                    handleSynDetail.sendEmptyMessage(1);
                    String isZan = info.getIsZan();
                    String zanA = info.getZan();

                    String strLog = " isZan=" + isZan +" zan="+zanA;

                    // Immediate toggle: "0" becomes "1" with count+1 and a toast, any other value
                    // becomes "0" with count-1; e.g. zan "12" becomes "13". A count that isn't a
                    // number is left unchanged.
                    if ("0".equals(isZan)) {
                        info.setIsZan("1");
                        try {
                            int x = Integer.valueOf(zanA)+1;
                            info.setZan(""+x);
                        } catch (Exception e) {
                        }
                        ToastUtil.getInstance().showCustom(R.layout.layout_custom_toast_ui,"已赞",Toast.LENGTH_SHORT);
                    } else {
                        info.setIsZan("0");
                        try {
                            int x = Integer.valueOf(zanA)-1;
                            info.setZan(""+x);
                        } catch (Exception e) {
                        }
                    }
                    try{
                        if(mAdapter!=null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){ }

                    /**更新本地点赞缓存*/
                    spLiveZan.edit().putInt(PrefKeys.LIVE_ZAN_PREFIX + liveId, 1).commit();

                    // Worker thread. list and info are changed here off the main thread, and the
                    // redraws happen only through handlerLive.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            String liveId = "" + info.getLogId();
                            // 调用点赞API
                            String postesult = mUtil.getApi().zanLive(liveId, uid69);

                            String strLog = " zan result=" +postesult;
                            //清除点赞缓存
                            spLiveZan.edit().putInt(PrefKeys.LIVE_ZAN_PREFIX + info.getLogId(), 0).commit();

                            // Marks the channel changed, so the next refresh passes needMaster
                            // true.
                            handleSyn.sendEmptyMessage(1);
                            //解析
                            Info info2 = mUtil.getParser().parseZanResult(postesult);
                            boolean isSuccess = false;
                            if ("1".equals(info2.getStatus())) {
                                isSuccess = true;

                            } else {
                                isSuccess = false;
                            }

                            if (isSuccess) {
                                // On success the server's MsgAdminInfo decides the final state:
                                // "0" means not liked, any other value means liked. The count only
                                // moves when the local flag disagrees, so the earlier toggle isn't
                                // counted twice.
                                if ("0".equals(info2.getMsgAdminInfo())) {
                                    // 取消赞
                                    if (!"0".equals(info.getIsZan())) {
                                        info.setIsZan("0");

                                        try {
                                            int x = Integer.valueOf(info.getZan())-1;
                                            info.setZan(""+x);
                                        } catch (Exception e) {
                                        }
                                    }
                                } else {
                                    //赞上
                                    ClickShowPercentUtil.getInstance().logTrackEvent("live_zan", "live_zan", "成功");
                                    if (!"1".equals(info.getIsZan())) {
                                        info.setIsZan("1");

                                        try {
                                            int x = Integer.valueOf(info.getZan())+1;
                                            info.setZan(""+x);
                                        } catch (Exception e) {
                                        }
                                    }
                                }

                                handlerLive.sendEmptyMessage(201);

                            } else { //失败
                                // On failure the earlier toggle is reversed from the current flag;
                                // e.g. "1" with 13 returns to "0" with 12.
                                String isZan = info.getIsZan();
                                String zanA = info.getZan();
                                if ("0".equals(isZan)) {
                                    info.setIsZan("1");
                                    try {
                                        int x = Integer.valueOf(zanA)+1;
                                        info.setZan(""+x);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    ClickShowPercentUtil.getInstance().logTrackEvent("live_zan", "live_zan", "失败");
                                    info.setIsZan("0");
                                    try {
                                        int x = Integer.valueOf(zanA)-1;
                                        info.setZan(""+x);
                                    } catch (Exception e) {
                                    }
                                }

                                handlerLive.sendEmptyMessage(2);
                            }
                        }
                    }).start();

                } else if ("comment".equals(status)) {
                    // Packages the row for the detail screen. position_ lets onActivityResult
                    // (request 2015) put the returned Info back into the same slot.
                    info.setLive_id(info.getLogId());
                    info.setPosition_(position);
                    info.setAction_("233");
                    info.setDetail_content(info.getSubject());

                    // The detail screen receives the 200-size image URLs, and origin_images is set
                    // to the same list.
                    if (info.getListImg() != null && info.getListImg().size() > 0) {
                        List<String> imgs200 = new ArrayList<>();
                        for (int i = 0; i < info.getListImg().size(); i++) {
                            imgs200.add(info.getListImg().get(i).getImg200());
                        }
                        info.setLive_images(imgs200);
                    }
                    info.setOrigin_images(info.getLive_images());
                    IntentUtil.startLiveDetailForResult(context, info,2015);
                } else if ("delete".equals(status)) {

                    // Deletion is local only: the row leaves list and the adapter is reattached. A
                    // bad position throws, and the exception is swallowed.
                    if (!mArticleUtil.checkLogin(uid69, prefs,intentParams,null)) {
                        return;
                    }

                    try {
                        list.remove(position);
                        mAdapter.notifyDataSetChanged();
                        recyclerView_disf.setAdapter(mAdapter);
                    } catch (Exception e) {
                        return;
                    }

                } else if ("collect".equals(status)) {

                    if (!mArticleUtil.checkLogin(uid69, prefs,intentParams,null)) {
                        return;
                    }

                    // Favourites follow the like flow without the running-request guard: flip
                    // isFav, mark the item changed, call collect, then reconcile or revert.
                    String isFav = info.getIsFav();

                    liveIdInDetail = info.getLogId() + "";
                    handleSynDetail.sendEmptyMessage(1);
                    if ("0".equals(isFav)) {
                        info.setIsFav("1");
                    } else {
                        info.setIsFav("0");
                    }
                    try{
                        if(mAdapter!=null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){  }

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String liveId = info.getLogId() + "";

                            //调用收藏API
                            String postesult = mUtil.getApi().collect(liveId,
                                    uid69, "live");

                            handleSyn.sendEmptyMessage(1);
                            Info info2 = mUtil.getParser().parseCollect(postesult);
                            boolean isSuccess = false;
                            if ("1".equals(info2.getStatus())) {
                                isSuccess = true;
                            } else {
                                isSuccess = false;
                            }

                            if (isSuccess) {
                                //收藏或取消成功，在源数据内修改status
                                if ("1".equals(info2.getZan())) {
                                    // 收藏上
                                    if (!"1".equals(info.getIsFav())) {
                                        info.setIsFav("1");
                                    }
                                } else {
                                    // 取消
                                    if ("1".equals(info.getIsFav())) {
                                        info.setIsFav("0");
                                    }
                                }
                                handlerLive.sendEmptyMessage(201);
                            } else {
                                // 收藏取消失败
                                if ("0".equals(info.getIsFav())) {
                                    info.setIsFav("1");
                                } else {
                                    info.setIsFav("0");
                                }
                                handlerLive.sendEmptyMessage(3);
                            }

                        }
                    }).start();

                }
            }else {
                ToastUtil.getInstance().showNoNetwork();
            }

        }

        @Override
        public void onStatusChange(int click,Info info,int position) {
            // Detail clicks. 73052 counts a click and tracks it, split by login state; 73053
            // tracks the click and reports the row's position.
            if(info==null)return;
            switch (click) {
                case 73052:
                    clickNum++;

                    mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_home_detail), name_+"_"+info.getName_1(), context, context.getString(R.string.Discover_home_detail_id));
                    uid69 = getUid0609(prefs);
                    if(!"".equals(uid69) && uid69!=null && !"null".equalsIgnoreCase(uid69)) {

                        mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_home_detail_logged), name_+"_"+info.getName_1(), context, context.getString(R.string.Discover_home_detail_logged));
                    }else{

                        mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_home_detail_unlogged), name_+"_"+info.getName_1(), context, context.getString(R.string.Discover_home_detail_unlogged));
                    }

                    break;
                case 73053:
                    mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_home_detail_all), info.getName_1(), context, context.getString(R.string.Discover_home_detail_all_id));
                    // index counts from 1, and header rows are not reported. E.g. with
                    // REMOVE_CUSTOM_NUM 2, position 1 gives index 2 and returns, while position 3
                    // reports above = 1 to the list report.
                    int index=position+1;
                    if(index<=REMOVE_CUSTOM_NUM)return;
                    int above = position-REMOVE_CUSTOM_NUM;
                    try {
                        ClickShowPercentUtil.getInstance().reportDiscoverListRowClick(cid_,above);
                        ClickShowPercentUtil.getInstance().reportDiscoverRowClick(index-getAboveOffset(position),name_);
                    }catch (Exception e){}
                    break;
            }
        }
    };

    /**
     * Runs on the main thread for results posted by the like and favourite threads: 201 redraws,
     * while 2 and 3 first toast a failure and then redraw.
     */
    Handler handlerLive = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case 201:// live 更新列表
                    mAdapter.notifyDataSetChanged();
                break;
                case 2:// live 点赞失败
                    ToastUtil.getInstance().show("点赞失败,请重试");
                    mAdapter.notifyDataSetChanged();
                break;
                case 3:// live 收藏失败
                    ToastUtil.getInstance().show("收藏失败,请重试");
                    mAdapter.notifyDataSetChanged();
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Marks the live item named by liveIdInDetail as changed. It runs later on the main thread, so
     * it reads whatever id the field holds at that moment.
     */
    Handler handleSynDetail = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:{
                    mFanSynchronizationWriteCache.markSync("live"+liveIdInDetail, 1);

                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * what 1 marks this channel as changed locally and what 0 clears that mark; both do nothing
     * until the sync store exists.
     */
    Handler handleSyn = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:{
                    if(mFanSynchronizationWriteCache==null)return;
                    mFanSynchronizationWriteCache.markSync("discovery"+cid_, 1);
                }
                break;
                case 0:{
                    if(mFanSynchronizationWriteCache==null)return;
                    mFanSynchronizationWriteCache.clearSync("discovery"+cid_);
                }
                break;
                default:
                    break;
            }
        }
    };

    // 5秒后仍在请求时，重新加载
    private void forHttpLimit(final int code){

        // Only one timer exists at a time, so each call restarts the 5 s window. The 500 ms ticks
        // do nothing; when the timer finishes, the code is posted to handerCdt.
        if(cdtHttp!=null) {
            cdtHttp.cancel();
        }
        cdtHttp = new CountDownTimer(5000,500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                handerCdt.sendEmptyMessage(code);
            }
        };
        cdtHttp.start();
    }


    /**
     * If isRequest is still set after 5 s, the request is sent again with needUid false. That path
     * sends an empty uid and starts no new timer, so a timed request gets at most one automatic
     * retry. Code 24 retries as code 22, a network fetch.
     */
    Handler handerCdt = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 22:{
                    if(cdtHttp!=null) {
                        cdtHttp.cancel();
                    }
                    if(isRequest) {
                        doRefresh(22,cid_,HTTP_UID_NEED_NO);
                        // The timeout event is labelled with the uid, or with "未登录" when there is
                        // none.
                        if (uid69 != null && !"".equalsIgnoreCase(uid69) && !"null".equalsIgnoreCase(uid69)) {

                            mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_channel_listload_5s), uid69, context, context.getString(R.string.Discover_channel_listload_5s));
                        } else {
                            mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_channel_listload_5s), "未登录", context, context.getString(R.string.Discover_channel_listload_5s));
                        }

                    }
                }
                break;
                case 23:{
                    if(cdtHttp!=null) {
                        cdtHttp.cancel();
                    }
                    if(isRequest) {
                        doRefresh(23,cid_,HTTP_UID_NEED_NO);
                        if (uid69 != null && !"".equalsIgnoreCase(uid69) && !"null".equalsIgnoreCase(uid69)) {

                            mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_channel_listload_5s), uid69, context, context.getString(R.string.Discover_channel_listload_5s));
                        } else {
                            mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_channel_listload_5s), "未登录", context, context.getString(R.string.Discover_channel_listload_5s));
                        }
                    }
                }
                break;
                case 24:{
                    if(cdtHttp!=null) {
                        cdtHttp.cancel();
                    }
                    if(isRequest) {
                        doRefresh(22,cid_,HTTP_UID_NEED_NO);
                        if (uid69 != null && !"".equalsIgnoreCase(uid69) && !"null".equalsIgnoreCase(uid69)) {

                            mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_channel_listload_5s), uid69, context, context.getString(R.string.Discover_channel_listload_5s));
                        } else {
                            mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_channel_listload_5s), "未登录", context, context.getString(R.string.Discover_channel_listload_5s));
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * Builds the request Info and dispatches it by code: 22 refresh through fetchFromNet with
     * needMaster, 23 load-more through fetchFromNet, 24 through loadData. Each call sets a new
     * HTTP_TAG, so replies to older calls are dropped. It needs initUtil to have run.
     */
    private void doRefresh(int code,String cid, boolean needUid){

        isWonDev = deviceHelper.isWonDev();

        uid69 = getUid0609(prefs);

        // With needUid the page gets the uid appended, so each user's pages are cached separately;
        // e.g. page 2 and uid "abc" give "2abc", and without needUid just "2".
        CACHE_NAME_2 = cid;
        if (needUid) {
            CACHE_NAME_3 = page_ + uid69;
        } else {
            CACHE_NAME_3 = page_ + "";
        }

        // 本地缓存
        try {
            fileCache = mUtil.getFileCache().getCacheFile(
                    CACHE_NAME_1, CACHE_NAME_2, CACHE_NAME_3);
            fileTime = mUtil.getFileCache().getCacheFile( CACHE_NAME_1_TIME, CACHE_NAME_2, CACHE_NAME_3);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.Companion.log("fileCache = " + fileCache);
        Logger.Companion.log("fileTime = " + fileTime);

        // New tag for this request; handleMessage what 1 compares each reply against it.
        HTTP_TAG = System.currentTimeMillis();

        Info info = new Info();
        info.setWonDev(isWonDev);
        info.setName(name_);
        info.setIdString(cid);
        info.setCacheName1(CACHE_NAME_1);
        info.setCacheName2(CACHE_NAME_2);
        info.setCacheName3(CACHE_NAME_3);
        info.setCacheName1time(CACHE_NAME_1_TIME);
        info.setPagenow(page_ + "");
        info.setTypeClass(15);
        info.setCode(code);
        info.setType(typeApi);
        info.setTime1(System.currentTimeMillis());
        info.setIndex_(index_fragment);
        info.setCacheTime(1);
        info.setCacheTimeType(3);
        info.setUid(uid69);

        info.setHttpTag(HTTP_TAG);

        switch (code){
            case 22:
            {
                // isRequest is raised only when online, so the 5 s retry does not fire while
                // offline.
                if (checkNetwork(context)) {
                    isRequest=true;
                }
                uid69 = getUid0609(prefs);
                // If a local change marked this channel, the request asks with needMaster true.
                needMaster = mFanSynchronizationWriteCache.isSyncValid("discovery"+cid);
                info.setNeedMaster(needMaster);

                // Only needUid requests start the retry timer; the retry path (needUid false)
                // sends an empty uid.
                if (needUid) {
                    info.setUid(uid69);
                    forHttpLimit(22);
                } else {
                    info.setUid("");
                }
                mDiscoveryData.fetchFromNet(mUtil, fileCache, fileTime, info);
            }
            break;
            case 23:{

                if (checkNetwork(context)) {
                    isRequest = true;
                }
                uid69 = getUid0609(prefs);
                if (needUid) {
                    info.setUid(uid69);
                    forHttpLimit(23);
                } else {
                    info.setUid("");
                }
                mDiscoveryData.fetchFromNet(mUtil, fileCache, fileTime, info);
            }
            break;
            case 24:{
                if (checkNetwork(context)) {
                    isRequest=true;
                }
                uid69 = getUid0609(prefs);
                if (needUid) {
                    info.setUid(uid69);
                    forHttpLimit(24);
                } else {
                    info.setUid("");
                }
                // Unlike codes 22 and 23, code 24 calls loadData rather than fetchFromNet.
                mDiscoveryData.loadData(mUtil, fileCache, fileTime, info);
            }
            break;
        }


    }

    /**
     * Binds the views and wires the RecyclerView: layout manager, item animator, touch tracking,
     * exposure forwarding and the paging listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(View view){
        tv_disf_listNull = (TextView) view.findViewById(R.id.tv_disf_listNull);
        relativeLayout_plList_loadFailed = (RelativeLayout) view.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain = (TextView) view.findViewById(R.id.tv_plList_loadAgain);

        recyclerView_disf=(RecyclerView) view.findViewById(R.id.recyclerView_disf) ;
        llm= new LinearLayoutManager(context);
        recyclerView_disf.setLayoutManager(llm);
        //改为DefaultItemAnimator
        recyclerView_disf.setItemAnimator(new DefaultItemAnimator());
        // ItemAnimator changeAnimation duration修改时间为0
        recyclerView_disf.getItemAnimator().setChangeDuration(0);
        // Change animations are turned off, so notifyDataSetChanged after a like or follow redraws
        // rows in place without a fade.
        RecyclerView.ItemAnimator animator = recyclerView_disf.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        }

        tv_plList_loadAgain.setOnClickListener(listener);

        recyclerView_disf.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touch events go to the exposure tracker, and its return value decides whether
                // the touch is consumed.
                return ClickShowPercentUtil.getInstance().onTouchTracker(v, event);
            }
        });

        recyclerScrollListener =  new FanRecyclerViewScrollListener(llm);
        recyclerView_disf.addOnScrollListener(recyclerScrollListener);

        recyclerView_disf.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For the cid "6" channel with exposure enabled, each scroll delta is posted on
                // RxBus as EventMessage 10004 with the view, dx and dy.
                if(cid_.equals("6") && ClickShowPercentUtil.getInstance().isExposureEnabled()){//低价频道特殊处理
                    RxBus.getInstance().post(new EventMessage(10004, recyclerView, dx, dy));
                }
            }
        });

        recyclerScrollListener.setLoadMoreListener(new FanRecyclerViewScrollListener.RecyclerViewLoadMore() {
            @Override
            public void onPositionChanged(int position) {

             // A list-view event is tracked at most once per 2 s of new positions: e.g. reaching 5
             // at t=0 tracks, 6 at t=1.5 s is skipped without moving the marks, and 7 at t=2.1 s
             // tracks again.
             CODE_VIEWHOLDER = position;

                if(itemPositionScroll!=position){
                    timeDelta = System.currentTimeMillis()-timeLastScroll;
                    if(timeDelta>=2*1000) {
                            LogUtils.debug(TAG, "itemPosition name_ = "+position+", "+name_);

                        itemPositionScroll = position;
                        timeLastScroll=System.currentTimeMillis();

                        mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_list_view_id), name_, context, context.getString(R.string.Discover_list_view_id));
                            uid69 = getUid0609(prefs);

                            if(!"".equals(uid69) && uid69!=null && !"null".equalsIgnoreCase(uid69)) {

                                mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_list_view_logged), name_, context, context.getString(R.string.Discover_list_view_logged));
                            }else{

                                mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_list_view_unlogged), name_, context, context.getString(R.string.Discover_list_view_unlogged));
                            }
                    }
                }
            }

            @Override
            public void onTopChanged(boolean it) {
                isTop_=it;


            }

            @Override
            public void onLoadMore() {
                String s=" ** kk  list!=null isLoadmore="+isLoadmore;
                // Load-more needs a non-empty list and no page in flight. A "recycleview_loadmore"
                // footer row is appended unless the last row already is one; then page_ advances
                // and list is kept in listLoadmore, so a result can tell whether a refresh
                // replaced it.
                if (list != null && list.size() > 0) {
                    if (isLoadmore) { // 正在load_more
                        return;
                    }
                    String se=" ** kk  isLoadmore="+isLoadmore;

                    Info info_;
                    try {
                        info_ = list.get(list.size() - 1);
                    } catch (Exception e) {
                        return;
                    }
                    if (info_ == null) {// null值不添加进去
                        return;
                    }

                    boolean isHavaLoadMore = "recycleview_loadmore".equals(info_.getType_());
                    if (!isHavaLoadMore) {// list元素中没有有recycleview_loadmore就添加
                        Info info = new Info();
                        info.setType_("recycleview_loadmore");
                        list.add(info);
                        mAdapter.notifyItemInserted(list.size() - 1);

                    }
                    page_++;
                    isLoadmore = true;// 正在load_more
                    listLoadmore = list;
                    if (checkNetwork(context)) {
                        mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_channel_listload), name_, context, context.getString(R.string.Discover_channel_listload_id));

                    doRefresh(23,cid_,HTTP_UID_NEED);
                    } else {
                        // Offline: after 1 s the footer is removed, page_ steps back and the
                        // listener is reset, so a later scroll can retry the same page.
                        recyclerView_disf.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                list.remove(list.size() - 1);
                                mAdapter.notifyDataSetChanged();
                                //置位
                                isLoadmore = false;
                                page_--;
                                recyclerScrollListener.resetLoadMore();

                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrollChanged(boolean is) {

            }

        });//RecyclerView setOnScroll event end


    }

    /**
     * Pull-to-refresh. When online it clears the running-like flags, restarts at page 1,
     * increments and tracks the per-channel refresh count, then requests page 1 with code 22; when
     * offline it only toasts and stops the spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshLis = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            String s = " ** new Refresh index_fragment="+index_fragment;

            if(checkNetwork(context)) {
                try {
                    spLiveZan.edit().clear().commit();
                } catch (Exception e) {
                }
                page_ = 1;

                // The count key is name_ plus the login label. E.g. a stored 3 under name_+"已登录"
                // becomes 4, is tracked with "_第4次刷新" and is written back after the request is
                // issued.
                if (uid69 != null && !"".equalsIgnoreCase(uid69) && !"null".equalsIgnoreCase(uid69)) {
                    DENGLU_ = "已登录";
                    refresh_index_denglu = cacheConfigPrefs.getInt(name_ + DENGLU_, 0);
                    refresh_index_denglu = refresh_index_denglu + 1;

                    refresh_index = refresh_index_denglu;
                } else {
                    DENGLU_ = "未登录";
                    refresh_index_denglu_no = cacheConfigPrefs.getInt(name_ + DENGLU_, 0);
                    refresh_index_denglu_no = refresh_index_denglu_no + 1;

                    refresh_index = refresh_index_denglu_no;
                }


                String log = "  refresh =" + name_ + "_" + DENGLU_ + "_第" + refresh_index + "次刷新";

                mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_home_refresh), name_ + "_" + DENGLU_ + "_第" + refresh_index + "次刷新", context, context.getString(R.string.Discover_home_refresh_id));

                doRefresh(22,cid_,HTTP_UID_NEED);

                cacheConfigPrefs.edit().putInt(name_ + DENGLU_, refresh_index).commit();
            }else {
                ToastUtil.getInstance().showNoNetwork();
                swipeRefreshLayout_saila.setRefreshing(false);
            }
        }
    };

    /**
     * Sets the spinner colours and wires the refresh, load and touch listeners; paging itself
     * comes from recyclerScrollListener, set up in init.
     */
    private void initSwipeRefresh(View view){
        AppUtil utilInf = new AppUtil(context);
        swipeRefreshLayout_saila = (Saila) view.findViewById(R.id.swipeRefreshLayout_discoveryFragment);
        swipeRefreshLayout_saila.setColorScheme(utilInf.getRefreshColors());
        swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(utilInf.getWhiteColor());
        swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
            @Override
            public void onLoadMore() {

                swipeRefreshLayout_saila.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }

                }, 1000);
            }
        });
        swipeRefreshLayout_saila.setOnRefreshListener(onRefreshLis);
        swipeRefreshLayout_saila.canBeLoadingMore(true);
        swipeRefreshLayout_saila.setTouchCustomListener(new Saila.TouchCustomListener() {
            @Override
            public void onTouchMove(int position) {
                // Each touch move tracks a scroll event for this channel.
                mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_home_scroll), name_, context, context.getString(R.string.Discover_home_scroll_id));
            }

            @Override
            public void onTouchDown(int position) {
            }

            @Override
            public void onTouchItem(Info item) {

            }
        });

    }

    /**
     * Inflates the layout without a parent, sets up the refresh layout and the list, and measures
     * the refresh layout with unspecified specs. For cid "6" the promotions request starts here,
     * so promotions may arrive before or after the first list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.discovery_list_fragment, null);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        initSwipeRefresh(view);

        init(view);

        swipeRefreshLayout_saila.measure(widthSpec, heightSpec);

        if("6".equalsIgnoreCase(cid_)){
            forPromotionsData();
        }

        return view;
    }

    /**
     * Creates the helpers the other methods rely on and derives image sizes from the stored screen
     * width. E.g. width 1080 with 30 px side margins and a 15 px picture gap gives square live
     * pictures of (1080-60-30)/3 = 330, article pictures of 1020 by 1020*290/580 = 510, and a
     * banner of 1080 by 334.
     */
    private void initUtil() {
        db = LocalDatabaseUtil.getDatabase(context);
        mUtil = new UserSession(context);
        mDiscoveryData = new DiscoveryData(mUtil,null,null,null);
        mDiscoveryData.setCallback(new BaseData.CallbackData<Info>() {
            @Override
            public void onResult(int what, Info info, String file) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStatus(int what, Info info) {
                // Status 113 is forwarded without a bundle; every other status carries the Info
                // serialised under "info", so handleMessage can read it back.
                if(what==113){
                    handler.sendEmptyMessage(113);
                }else {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info",info);
                    msg.setData(bundle);
                    msg.what = what;
                    handler.sendMessage(msg);
                }
            }
        });
        deviceHelper = new DeviceInfo();
        handler= new WeakCallbackHandler(this);
        mJuneUtil = new AppUtil(null);
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        spLiveZan = context.getSharedPreferences("share_live_zan", Context.MODE_PRIVATE);
        mFanSynchronizationWriteCache = new SyncStatusStore(null);
        mArticleUtil = new ArticleUtil(mUtil.getFileCache(), context);

        colid_ = prefs.getString(PrefKeys.KEY_DESTINATION_ID,"");
        cityName = prefs.getString("city_name","");
        tagid_ = prefs.getString("city_tagid","");


        // When no size was stored, the width falls back to 1 and the density to 1.0.
        phoneWidOrigin = prefs.getInt("phone_wid_origin", 1);
        phoneDensity = prefs.getFloat("phone_density", 1.0f);
        marginLeft = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
        marginRight = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
        marginImg = context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
        widLivePic = heiLivePic = (int) ((phoneWidOrigin - marginLeft - marginRight - marginImg * 2) / 3);
        widArticlePic = (int) (phoneWidOrigin - marginLeft - marginRight);
        heiArticlePic = (int) (((phoneWidOrigin - marginLeft - marginRight) * 290) / 580);
        widBanner = (int) phoneWidOrigin;
        heiBanner = (int) (phoneWidOrigin * 0.310f);

        mDQcustom0613 = new TimeStatistics();
    }

    /**
     * Rollback state for a follow call: the parsed reply (null when parsing produced none), the
     * row index and the action type with any "2" suffix.
     */
    private List<Info> listTem2 = null;
    private Info infoCC = null;
    private int positionCC = 0;
    private String typeCC = "";

    /**
     * Sends the follow or unfollow for fuid on a background thread and hands the parsed reply to
     * handlerDynamic through infoCC; offline it only shows the no-network toast.
     */
    private void concernOrCancel(final String type, final String fuid) {

        if(!checkNetwork(context)){
            ToastUtil.getInstance().showNoNetwork();
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                String uidlog = " **  crCancelApi :uid="+uid69+" ** fuid="+fuid+"type="+type;

                String postresult = mUtil.getApi().concernOrCancel(uid69, fuid, type);

                infoCC = mUtil.getParser().parseStatusInfo(postresult);
                handlerDynamic.sendEmptyMessage(3);
                String resultLog = " **  concernOrCancelApi :=" + postresult;
            }
        }).start();
    }


    // 关注/取消关注失败时恢复原状态
    Handler handlerDynamic = new Handler() {
        // A null reply, or one whose status isn't "1", undoes the change on the row at positionCC
        // and on other rows by the same author. E.g. typeCC "add2" resets showConcernOrConcered to
        // "0" and passes "add" with SERVICE_FAILED, so matching rows return to "0". The null case
        // toasts "null", the other case the server's message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (infoCC == null) {
                listTem2 = list;
                Info info = listTem2.get(positionCC);
                if("add".equals(typeCC)) {
                    info.setCode(0);
                    info.setShowConcernOrConcered("0");
                }else if("del".equals(typeCC)){
                    info.setCode(1);
                    info.setShowConcernOrConcered("2");
                }else if("add2".equals(typeCC)){
                    info.setShowConcernOrConcered("0");
                }else if("del2".equals(typeCC)){
                    info.setShowConcernOrConcered("2");
                }
                listTem2.set(positionCC, info);
                list = listTem2;

                mAdapter.notifyDataSetChanged();
                ToastUtil.getInstance().show("null");
                setStatusForTheSameUid(info.getUid(),typeCC.replace("2",""),CONCERN_TOP_SERVICE_FAILED);
            }else{
                if ("1".equals(infoCC.getStatus())) {

                }else{
                    listTem2 = list;
                    Info info = listTem2.get(positionCC);
                    if("add".equals(typeCC)) {
                        info.setCode(0);
                        info.setShowConcernOrConcered("0");
                    }else if("del".equals(typeCC)){
                        info.setCode(1);
                        info.setShowConcernOrConcered("2");
                    }else if("add2".equals(typeCC)){
                        info.setShowConcernOrConcered("0");
                    }else if("del2".equals(typeCC)){
                        info.setShowConcernOrConcered("2");
                    }
                    listTem2.set(positionCC, info);
                    list = listTem2;
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().show(infoCC.getMsgAdminInfo());
                    setStatusForTheSameUid(info.getUid(),typeCC.replace("2",""),CONCERN_TOP_SERVICE_FAILED);
                }
            }
        }
    };

    /**
     * initUtil must run before the uid is read because it opens prefs; LOGIN_STATUS starts as the
     * current uid, or NO_UID.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        initUtil();
        uid69 = getUid0609(prefs);
        if("".equals(uid69) || uid69 == null){
            LOGIN_STATUS = NO_UID;
        }else{
            LOGIN_STATUS = uid69;
        }
        cacheConfigPrefs = context.getSharedPreferences("share_c_i", Context.MODE_PRIVATE);
    }

    /**
     * Called by the host before the fragment is shown; for cid "6" it also subscribes to publish
     * and nav-bar events on RxBus.
     */
    public void initParams(String cid_, String name_, int index_fragment) {
        this.name_ = name_;
        this.cid_ = cid_;
        this.index_fragment = index_fragment;
        if (isLowPriceChannel()) {
            subscribeEvent();
            subscribeCommonEvent();
        }
    }

    /**
     * On a first visit (no adapter yet) it loads with code 24; later visits only check for a login
     * change and reload if there is one.
     */
    public void showDataWhileScroll(String functionType,String idString){
        typeApi = functionType;
        cid_ = idString;
            if (mAdapter == null) {
                doRefresh(24,cid_,HTTP_UID_NEED);
            }else {
                lastLoginStatus();
            }
    }


    public void setDialogCallbackDynamicListener(DialogCallback.DialogCallbackDynamic dialogCallback) {
        mDialogCallbackDynamic = dialogCallback;
    }

    /**
     * Accepts a result fetched elsewhere: its tag becomes HTTP_TAG, so the stale check in
     * handleMessage lets it through, and it is posted as what 1.
     */
    public void showData(Info info) {
        if(info!=null){
            HTTP_TAG = info.getHttpTag();
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info",info);
        msg.setData(bundle);
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * A preloaded result is used only when its status is "1" and nothing has been shown yet;
     * otherwise the call behaves like showDataWhileScroll.
     */
    public void showDataOnlyFirstTime(Info info,String functionType,String idString){
        if(info==null|| !"1".equalsIgnoreCase(info.getStatus())){
            showDataWhileScroll(functionType,idString);
        }else {
            typeApi = functionType;
            cid_ = idString;
            if (mAdapter == null) {
                HTTP_TAG=info.getHttpTag();
                Logger.Companion.log("showDataOnlyFirstTime ");
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                msg.setData(bundle);
                msg.what = 1;
                handler.sendMessage(msg);
            } else {
                lastLoginStatus();
            }
        }
    }

    /**
     * Compares the stored uid with LOGIN_STATUS: logging in, switching user or logging out each
     * count as a change and trigger a page-1 reload with code 24. With no change, the remind event
     * is tracked if a remind row sits at index 0 while row 0 is first visible, or at index 1 while
     * row 0 or 1 is first visible; this check needs at least two rows.
     */
    public void lastLoginStatus(){
        boolean isLoginStatusChange = false;
        uid69 = getUid0609(prefs);

        if( !"".equals(uid69) && uid69 != null){
            if(!LOGIN_STATUS.equalsIgnoreCase(uid69)){
                isLoginStatusChange = true;
            }
        }else{
            if(NO_UID.equalsIgnoreCase(LOGIN_STATUS)){
                isLoginStatusChange = false;
            }else {
                isLoginStatusChange = true;
            }
        }

        if(isLoginStatusChange){
            swipeRefreshLayout_saila.setRefreshing(true);
            page_ = 1;
            doRefresh(24,cid_,HTTP_UID_NEED);
        }

        if(!isLoginStatusChange){

            if(list!=null && list.size()>1) {
                if ("discoveryremindissuelive".equals(list.get(0).getType_())) {
                    if (CODE_VIEWHOLDER == 0) {
                        mConcernOrCancelListener.onCountChange(-100, null, -200);
                    }
                }else if("discoveryremindissuelive".equals(list.get(1).getType_())) {
                    if (CODE_VIEWHOLDER <= 1) {
                        mConcernOrCancelListener.onCountChange(-100, null, -200);
                    }
                }
            }
        }
    }

    /**
     * Tag the host uses to find this fragment: the channel cid.
     */
    @Override
    @Nullable
    public String customTag() {
        return cid_;
    }

    @Override
    public void fetchData(boolean isOnly){

    }

    /**
     * Tapping the tab again: at the top it refreshes with the same counter bookkeeping as
     * pull-to-refresh, but without clearing the like flags or checking the network; otherwise it
     * only scrolls to row 0.
     */
    public void scrollToTop_(){
        String s = " isTop_="+isTop_;
        if(isTop_){
            swipeRefreshLayout_saila.setRefreshing(true);
            page_ = 1;
            if (uid69 != null && !"".equalsIgnoreCase(uid69) && !"null".equalsIgnoreCase(uid69)) {
                DENGLU_ = "已登录";
                refresh_index_denglu = cacheConfigPrefs.getInt(name_ + DENGLU_, 0);
                refresh_index_denglu = refresh_index_denglu + 1;

                refresh_index = refresh_index_denglu;
            } else {
                DENGLU_ = "未登录";
                refresh_index_denglu_no = cacheConfigPrefs.getInt(name_ + DENGLU_, 0);
                refresh_index_denglu_no = refresh_index_denglu_no + 1;

                refresh_index = refresh_index_denglu_no;
            }


            String log = "  refresh =" + name_ + "_" + DENGLU_ + "_第" + refresh_index + "次刷新";

            mUtil.getHomeUtil().trackEventWithMap(maphome, context.getString(R.string.Discover_home_refresh), name_ + "_" + DENGLU_ + "_第" + refresh_index + "次刷新", context, context.getString(R.string.Discover_home_refresh_id));

            doRefresh(22,cid_,HTTP_UID_NEED);

            cacheConfigPrefs.edit().putInt(name_ + DENGLU_, refresh_index).commit();
        }else{
            recyclerView_disf.scrollToPosition(0);
        }

    }


    /**
     * Main-thread result dispatch, reached through the WeakCallbackHandler: what 1 full result, 2
     * error, 0 and 4 other finishes, 5 a load-more page, 6 and 7 load-more failures, 113 show the
     * spinner. Each message first notifies mDialogCallbackDynamic, and every path returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {

        String log = " ** handler isLoadmore= "+isLoadmore+" boolean:"+msg.what;
        if(mDialogCallbackDynamic!=null){
            mDialogCallbackDynamic.onDialogAction(context,2);
        }

        // Null for messages without a bundle, such as 113.
        Info info = (Info)msg.getData().getSerializable("info");

        switch (msg.what) {
            case 1:
                Logger.Companion.log("WITH_DATA_SUCCESSFUL ");
                // isRequest is cleared before the stale check, so even an outdated reply stops the
                // pending 5 s retry.
                resetLoginStatus();
                isRequest=false;
                // A reply whose tag differs from the newest request's is dropped. A null info
                // skips this check and reaches the load-failed view below.
                if (info!=null && HTTP_TAG != info.getHttpTag()) {
                    return false;
                }
                handleSyn.sendEmptyMessage(0);
                // A null load-failed view means the view has not been created, so nothing is
                // drawn.
                if (relativeLayout_plList_loadFailed == null) {
                    return false;
                }
                if(relativeLayout_plList_loadFailed!=null) {
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                }
                if(tv_disf_listNull!=null) {
                    tv_disf_listNull.setVisibility(View.GONE);
                }

                // The spinner stops 1 s later rather than at once.
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.setRefreshing(false);
                    }
                }, 1000);

                    if (!isPause) {
                        sendTimeWithContext(info, context, maphome);
                    }

                if (info == null) {
                    if(relativeLayout_plList_loadFailed!=null) {
                        relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    }
                    if(tv_disf_listNull!=null) {
                        tv_disf_listNull.setVisibility(View.GONE);
                    }
                    return false;
                }

                // The new page replaces list, so a pending load-more Runnable sees list !=
                // listLoadmore and leaves the list alone.
                list = info.getListInfo();

                if (list == null || list.size() == 0) { // 防止空指针
                    if(tv_disf_listNull!=null) {
                        tv_disf_listNull.setVisibility(View.VISIBLE);
                    }
                    return false;
                }

                //低价频道新的结构逻辑
                int concernNumber = 0;
                // Header rows for the cid "6" channel go in a fixed order while concernNumber
                // counts them: drafts, the notification prompt, the banner already in the data,
                // the nav bar row, and with the new strategy the promotions and send rows. E.g. 2
                // drafts, notifications off, a banner, nav bars and the new strategy give
                // 2+1+1+1+1+1 = 7.
                if(isLowPriceChannel()){

                    int publishSize = refreshNewPublish();
                    concernNumber += publishSize;

                    ConfigUtil util = new ConfigUtil();
                    boolean isOpenNotify = ScreenHelper.Companion.isNotificationEnabled();
                    Logger.Companion.log("  isNotificationEnabled1 "+isOpenNotify);
                    if (!isOpenNotify && util.isNotifyRemindEnabled()) {//没有开启通知
                        Info infoConcern = new Info();
                        infoConcern.setType_("openNotification");
                        infoConcern.setViewType(190);
                        infoConcern.setWid_(widBanner);
                        // Inserted right after the drafts, so it is the first row below them.
                        list.add(concernNumber, infoConcern);
                        concernNumber = concernNumber + 1;

                        AnalyticsUtil.instance.trackWithExtra(R.string.notify_remind_record,"展示",null);
                        showNotifyView = true;
                    } else {
                        showNotifyView = false;
                    }

                    //banner
                    if(info.getWithBanner()){
                        // The banner row is not inserted here; it is expected to come with the
                        // data, so only the count moves past it.
                        concernNumber = concernNumber + 1;
                    }

                    if(info.getListNavbar()!=null && info.getListNavbar().size()>0){
                        // The response Info itself becomes the nav bar row, keeping its navbar
                        // list.
                        info.setType_("discovery_top_navigation_bars");
                        list.add(concernNumber,info);
                        concernNumber = concernNumber + 1;
                    }

                    //项目运营推广
                    if(isLowPriceChannelNewStrategy()) {
                        //添加推广
                        addPromotions(concernNumber,info.getWithBanner(),info.isWithNavBars());
                        concernNumber = concernNumber + 1;

                        // The send row copies the banner and nav flags and params4 and params5
                        // from the response.
                        Info updateInfo = new Info();
                        updateInfo.setWithBanner(info.getWithBanner());
                        updateInfo.setWithNavBars(info.isWithNavBars());
                        updateInfo.setType_("discovery_send_love_price_add");
                        updateInfo.setParams4(info.getParams4());
                        updateInfo.setParams5(info.getParams5());
                        list.add(concernNumber, updateInfo);
                        concernNumber = concernNumber + 1;
                    }

                }


                REMOVE_CUSTOM_NUM = 0;
                // For other channels the header count comes from the first two rows: a banner or
                // remind row at index 0 and a remind row at index 1; e.g. a banner followed by a
                // remind row gives 2. Lists with fewer than two rows keep 0.
                if (isLowPriceChannel()) {
                    REMOVE_CUSTOM_NUM = concernNumber;
                }else if(list.size() >= 2){
                    //REMOVE_CUSTOM_NUM=定制条目最后一条的索引+1
                    if(list.get(0) != null){
                        if("disbanner".equalsIgnoreCase(list.get(0).getType_())){
                            REMOVE_CUSTOM_NUM = REMOVE_CUSTOM_NUM + 1;
                        }

                        if("discoveryremindissuelive".equalsIgnoreCase(list.get(0).getType_())){
                            REMOVE_CUSTOM_NUM = REMOVE_CUSTOM_NUM + 1;
                        }
                    }

                    if(list.get(1) != null){
                        if("discoveryremindissuelive".equalsIgnoreCase(list.get(1).getType_())){
                            REMOVE_CUSTOM_NUM = REMOVE_CUSTOM_NUM + 1;
                        }
                    }
                }

                LogUtils.debug(TAG, "handleMessage：REMOVE_CUSTOM_NUM = " + REMOVE_CUSTOM_NUM);
                DeviceInfo.setRatio(0.8f);

                // Carries the precomputed picture sizes and the density to the adapter.
                Info infoo = new Info();
                infoo.setWidArticlePic(widArticlePic);
                infoo.setHeiArticlePic(heiArticlePic);
                infoo.setWidBanner(widBanner);
                infoo.setHeiBanner(heiBanner);
                infoo.setWidLivePic(widLivePic);
                infoo.setHeiLivePic(heiLivePic);
                infoo.setPhoneDensity(phoneDensity);

                //RecyclerView清空：
                try {
                    // Clearing the pool stops view holders built by the previous adapter from
                    // being reused by the new one.
                    if(recyclerView_disf.getRecycledViewPool()!= null) {
                        recyclerView_disf.getRecycledViewPool().clear();
                    }
                }catch(Exception e){
                }

                // A new adapter is built for each full load and bound to the new list and all the
                // listeners.
                mAdapter = new HomepageDiscoveryAdapter(context);
                mAdapter.setData(list, infoo, mArticleUtil, mJuneUtil, mUtil.getHomeUtil(),callback,cityName,colid_,tagid_,maphome,name_,cid_);
                mAdapter.setDependencies(mArticleUtil, mJuneUtil, 15,prefs);
                mAdapter.setConcernListener(mConcernOrCancelListener);
                mAdapter.setDynamicCallback(forDynamicCallback);
                mAdapter.setHolderListener(this);
                mAdapter.enableExposureTracking();
                mAdapter.setFragment(this);
                recyclerView_disf.setAdapter(mAdapter);
                Logger.Companion.log("WITH_DATA_SUCCESSFUL  end  end ");

                break;
            // Load error: stop the spinner and, unless the feature switch "DiscoveryFragment 01"
            // is on, delete the cache file of the latest request so it is not served again.
            case 2:

                resetLoginStatus();
                isRequest=false;
                handleSyn.sendEmptyMessage(0);
                if (!isPause) {
                    sendTimeWithContext(info, context, maphome);
                }

                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.setRefreshing(false);
                    }
                }, 1000);

                if (!FeatureSwitch.Companion.getInstance().isEnabled("DiscoveryFragment 01")) {
                    if (fileCache.exists()) {
                        ArticleHtmlUtil.deleteFile(fileCache);
                    }
                }
                if(relativeLayout_plList_loadFailed!=null) {
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                }
                if(tv_disf_listNull!=null) {
                    tv_disf_listNull.setVisibility(View.GONE);
                }
                break;
            case 4:
                if(tv_disf_listNull!=null) {
                    tv_disf_listNull.setVisibility(View.GONE);
                }
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.setRefreshing(false);
                    }
                }, 1000);
                break;
            // A load-more page. Each path waits 1 s and then acts only if list is still the one
            // the load-more started on: the null and empty paths drop the footer and step page_
            // back, and the data path drops the footer and appends listTem.
            case 5:

                isRequest=false;
                Info info2 = (Info)msg.getData().getSerializable("info");

                String log2 = " **1 handler isLoadmore= "+isLoadmore+" boolean:"+msg.what;

                if (!isPause) {
                    sendTimeWithContext(info2, context, maphome);
                }

                if (info2 == null) {
                    tv_disf_listNull.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (list != listLoadmore) { isLoadmore = false; recyclerScrollListener.resetLoadMore(); return; }
                            list.remove(list.size() - 1);
                            mAdapter.notifyDataSetChanged();
                            isLoadmore = false;
                            page_--;
                            recyclerScrollListener.resetLoadMore();
                        }
                    }, 1000);
                    return false;
                }
                listTem = info2.getListInfo();
                String log21 = " **2 handler isLoadmore= "+isLoadmore+" boolean:"+msg.what;

                if (listTem == null || listTem.size() == 0) { // 防止空指针

                    tv_disf_listNull.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (list != listLoadmore) { isLoadmore = false; recyclerScrollListener.resetLoadMore(); return; }
                            list.remove(list.size() - 1);
                            mAdapter.notifyDataSetChanged();
                            isLoadmore = false;
                            page_--;
                            recyclerScrollListener.resetLoadMore();

                        }
                    }, 1000);
                    return false;
                }

                DeviceInfo.setRatio(0.8f);

                // 开始添加listTem数据到尾部
                tv_disf_listNull.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The footer is dropped before appending so it doesn't end up between
                        // pages. listTem is read when this runs, 1 s after the message. A list
                        // that a refresh replaced meanwhile is left as it is.
                        if (list != listLoadmore) { isLoadmore = false; recyclerScrollListener.resetLoadMore(); return; }
                        list.remove(list.size() - 1);
                        list.addAll(listTem);// 添加 Load More 数据
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setConcernListener(mConcernOrCancelListener);

                        String log31 ="33 ** handler isLoadmore= "+isLoadmore;

                        isLoadmore = false;
                        recyclerScrollListener.resetLoadMore();

                    }
                }, 1000);

                break;
            // Load-more failures roll back as in the empty-page case: the footer is removed, page_
            // is decremented and the listener is reset.
            case 6:
            case 7:
                if (!isPause) {
                    sendTimeWithContext(info, context, maphome);
                }
                isRequest=false;
                tv_disf_listNull.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (list != listLoadmore) { isLoadmore = false; recyclerScrollListener.resetLoadMore(); return; }
                        list.remove(list.size() - 1);
                        mAdapter.notifyDataSetChanged();
                        isLoadmore = false;
                        page_--;
                        recyclerScrollListener.resetLoadMore();
                    }
                }, 1000);
                break;

            // A finish without new data: stop the spinner and hide the empty text.
            case 0:

                resetLoginStatus();
                isRequest=false;
                handleSyn.sendEmptyMessage(0);
                if (!isPause) {
                    sendTimeWithContext(info, context, maphome);
                }

                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.setRefreshing(false);
                    }
                }, 1000);
                if(tv_disf_listNull!=null) {
                    tv_disf_listNull.setVisibility(View.GONE);
                }

                break;
            // Shows the spinner 100 ms later, following the data layer's status 113.
            case 113:
                swipeRefreshLayout_saila.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout_saila.setRefreshing(true);
                    }
                }, 100);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Records the current uid, or NO_UID when it is empty, as the login state of the last
     * completed load.
     */
    private void resetLoginStatus(){
        uid69 = getUid0609(prefs);
        if("".equals(uid69) || uid69 == null){
            LOGIN_STATUS = NO_UID;
        }else{
            LOGIN_STATUS = uid69;
        }
    }

    /**
     * Releases the lists, the timer, the subscriptions and the service binding before detaching;
     * isPause then stops load-time tracking.
     */
    @Override
    public void onDetach() {
        releaseInFragment();
        super.onDetach();
        isPause = true;
    }

    /**
     * For cid "6" on the dynamic tab, tells listeners the page is hidden (10005, true). It then
     * removes the notification prompt unless the user went to settings, and hands the view and
     * click counts to the timer, resetting them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isLowPriceChannel() && HistoryBean.currentFragment == HistoryBean.FRAGMENT_DYNAMIC) {
            LogUtils.debug(TAG, "DiscoveryFragment 1onHiddenChanged：onPause");
            RxBus.getInstance().post(new EventMessage(10005, true));
        }

        pauseAndHiddenNotify("onPause");

        if(mAdapter!=null) {
            viewNum = mAdapter.getVisibleRowCount();
        }
        if(mDQcustom0613 != null) {
            mDQcustom0613.setViewNum(viewNum);
            mDQcustom0613.setClickNum(clickNum);
            clickNum = 0;
            if(mAdapter!=null) {
                mAdapter.setVisibleRowCount(0);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts nav-bar timing only when the fragment is visible; tab switches are handled in
        // onHiddenChanged.
        if(!isHidden()){ //!这段代码不适用于页面切换，切换页面有onHiddenChanged方法
            ClickShowPercentUtil.getInstance().startDChannelNavBar(SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").getString("tag_current_record_time_d_channel_nav_bar_item_name", ""));
        }
        if (isLowPriceChannel() && HistoryBean.currentFragment == HistoryBean.FRAGMENT_DYNAMIC) {
            LogUtils.debug(TAG, "DiscoveryFragment 1onHiddenChanged：onResume");
            RxBus.getInstance().post(new EventMessage(10005, isHidden()));
        }
    }

    /**
     * On return from notification settings it removes the prompt if notifications are now enabled
     * and tracks the outcome either way; the flag is cleared on every start. Exposure tracking is
     * then refreshed, tracking resumes, and a login change triggers a reload.
     */
    @Override
    public void onStart() {
        super.onStart();
        if("6".equalsIgnoreCase(cid_)){
            mDQcustom0613.start("disccoery");
        }

        if(toNotifySetting){
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                params0("关闭开启通知横幅", 0);
                AnalyticsUtil.instance.trackWithLabel(R.string.notify_remind_record,"进入设置返回","通知开启");
            }else{
                AnalyticsUtil.instance.trackWithLabel(R.string.notify_remind_record,"进入设置返回","仍然关闭");
            }
        }
        toNotifySetting = false;
        try {
            ClickShowPercentUtil.getInstance().refresh();
        } catch (Exception e) {
        }
        isPause = false;
        lastLoginStatus();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2015 comes from the comment action. The returned Info replaces the row at
            // its position_ but keeps that row's current image list; an out-of-range position
            // throws, and the exception is swallowed.
            case 2015: {
                if (data == null)
                    return;
                Info result = (Info) data.getSerializableExtra("info");
                if (result != null) {
                    int position = result.getPosition_();
                    String g = " pppp="+position;
                    try {
                        result.setLive_images(list.get(position).getLive_images());
                        list.set(position, result);
                        mAdapter.notifyDataSetChanged();
                    }catch(Exception e){}
                }
                break;
            }
        }
    }

    /**
     * Stores the host callback; the adapter receives it on each full load, so it should be set
     * before the first one.
     */
    public void doDdfCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Called from onDetach. It clears the recycled pool and stops the adapter's ticking, then
     * empties list and the other collections in place; for cid "6" it also drops the bus
     * subscriptions and the service binding.
     */
    @Override
    public void releaseInFragment(){

        try{
            //RecyclerView清空
            if(recyclerView_disf.getRecycledViewPool()!= null) {
                recyclerView_disf.getRecycledViewPool().clear();
            }

            if(mAdapter!=null) {
                mAdapter.dispatchTimeTick("stop");
            }
        }catch (Exception e){
            String log = "releaseInFragment Exception"+e.toString();
        }

        if(list!=null){
            list.clear();
        }

        if(listChannel!=null){
            listChannel.clear();
        }

        if(listTem!=null){
            listTem.clear();
        }

        if(maphome!=null) {
            maphome.clear();
        }

        if(cdtHttp!=null){
            cdtHttp.cancel();
        }

        if (isLowPriceChannel()) {
            SubscriptionHelper.remove(mRxSub);
            SubscriptionHelper.remove(mRxCommonSub);
            unBindService();
        }

    }

    /*****************************
     * 根据返回值的time(单位 秒 s)与进入该界面的time相减
     ****************************/
    public void sendTimeWithContext(Info info,Context context,HashMap<String,String>maphome) {

        // Load time in seconds: e.g. time1 2340 ms ago gives 2.34, formatted to "2.3", and the tag
        // is ceil(2.3) = "3". A time1 below 1 tracks nothing, and a null info throws inside the
        // try and is swallowed. Logged-in users get a second event.
        Long now = System.currentTimeMillis();

        try{
            Double difT = decimalFormat.parse(decimalFormat.format((now - info.getTime1())/1000.0)).doubleValue();
            if(info.getTime1() < 1.0)return;

            String event_id = context.getString(R.string.Discover_home_load_time);
            String event_label = context.getString(R.string.Discover_home_load_time_id);
            String event_tag = ""+(int)Math.ceil(difT);
            mUtil.getHomeUtil().trackEventWithMap(maphome, event_id, event_tag, context, event_label);
            uid69 = getUid0609(prefs);

            if(!mArticleUtil.isEmpty(uid69)) {
                String event_id2 = context.getString(R.string.Discover_home_load_time_logged);
                mUtil.getHomeUtil().trackEventWithMap(maphome, event_id2, event_tag, context, event_id2);
            }
        }catch (Exception e){}

    }

    /**
     * Visible row count saved at the last onPause for cid "6"; -1 for other channels.
     */
    public int getViewNum(){
        if("6".equalsIgnoreCase(cid_)) {
            return viewNum;
        }else{
            return -1;
        }
    }

    public void unBindService() {

        // If the connection isn't bound, unbindService throws; the exception is printed and
        // ignored.
        try {
            context.unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the service connects, it starts a send for the remembered item: a low-price progress
     * row uses startSend, and a vhpublish draft uses startFormSend with its stored form. Nothing
     * happens if no item was remembered.
     */
    private ServiceConnection connection = new ServiceConnection() {


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ShareLowPriceService.LocalBinder binder = (ShareLowPriceService.LocalBinder) service;
            ShareLowPriceService myService = binder.getService();
            if (addShareLowPriceInfo == null) {
                return;
            }
            if ("discovery_send_love_price_progress".equalsIgnoreCase(addShareLowPriceInfo.getType_())) {
                //启动service
                myService.startSend(addShareLowPriceInfo);
            } else if ("vhpublish".equalsIgnoreCase(addShareLowPriceInfo.getType_())) {
                //启动service
                myService.startFormSend(addShareLowPriceInfo, addFormModel);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    @Override
    public void reload(@Nullable String tag, @Nullable Integer position) {

    }

    /**
     * Handles recommendation card actions: code 2 closes the card and code 1 opens the full
     * recommendations.
     */
    HomepageDiscoveryAdapter.ForDynamicCallback forDynamicCallback = new HomepageDiscoveryAdapter.ForDynamicCallback() {


        @Override
        public void onCodeSelected(Info info) {

            int code = info.getCode();
            switch (code) {
                case 2:
                    HomeUtil.trackSimpleEvent(context, context.getString(R.string.Discover_home_recommend_closed), context.getString(R.string.Discover_home_recommend_closed));
                    // When the card at codeActivity is marked "top", rows from two after it back
                    // down to codeActivity are scanned and each "recommendfriend" row is removed;
                    // the close time is stored to space out the next showing. This needs at least
                    // two rows after the card.
                    if(list == null || list.size() ==0)return;
                        int nowPosition = info.getCodeActivity();
                        if("top".equals(list.get(nowPosition).getRecommendLocation())){
                            int position = nowPosition + 2;
                           String over = list.get(position).getType_();
                            for (int i = position; i > info.getCodeActivity() - 1; i--) {
                                if("recommendfriend".equals(list.get(i).getType_())) {
                                    list.remove(i);
                                }
                            }
                            mAdapter.notifyDataSetChanged();

                            //控制展示时间间隔
                            prefs.edit().putLong(PrefKeys.DISCOVERY_RECOMMENDFRIEND_SHOWTIME,System.currentTimeMillis()).commit();
                        }

                    break;
                case 1:
                    HomeUtil.trackSimpleEvent(context, context.getString(R.string.Discover_home_recommend_more), context.getString(R.string.Discover_home_recommend_more));
                    intentToRecommentActivity();
                    break;
            }

        }
    };

    private void intentToRecommentActivity() {
        // Logged-out users go through the host callback with code 1901; logged-in users open the
        // recommendations screen.
        uid69 = getUid0609(prefs);
        if ("".equals(uid69) || uid69 == null) {
            FragmentCallback callback = this.callback;
            if (callback != null) {
                callback.setFragment(1901, null);
            }
        } else {
            AnalyticsUtil.instance.track(R.string.custom_dynamic_addfriend_id,"");
            Context context = this.context;
            new DynamicRecommendFriendsActivity();
            HomeUtil.startActivityIfLogin(context, DynamicRecommendFriendsActivity.class,prefs);
        }
    }

    /**
     * 通知展示开关
     * @param tag
     */
    private void pauseAndHiddenNotify(String tag){
        // Leaving the page while the prompt shows, without heading to settings, turns the reminder
        // off in ConfigUtil and removes its row.
        if(!toNotifySetting && showNotifyView){
            showNotifyView = false;
            ConfigUtil util = new ConfigUtil();
            util.closeNotifyRemind();
            AnalyticsUtil.instance.trackWithExtra(R.string.notify_remind_record,"切换关闭",null);
            params0("关闭开启通知横幅",0);
        }

    }

    @Override
    public void params0(@Nullable String type, @Nullable Integer index) {
        // Messages from rows: "关闭开启通知横幅" removes the notification prompt found among the first 15
        // rows (at most one removal), "通知设置页面" notes that the user went to settings, and
        // "HolderBanner" removes the banner.
        if("关闭开启通知横幅".equalsIgnoreCase(type)) {
            if (list != null && list.size() > 0) {
                int size = list.size();
                if (size > 15){
                    size = 15;
                }
                for (int x = 0; x < size; x++) {
                    if ("openNotification" == list.get(x).getType_()) {
                        list.remove(x);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }else if("通知设置页面".equalsIgnoreCase(type)){
            toNotifySetting = true;
        }else if("HolderBanner".equalsIgnoreCase(type)) {
            remove_ad_csj(index);
        }


    }

    public void remove_ad_csj(int position){
        // Removes the first "disbanner" row among the first four rows (fewer if the list is
        // shorter) and records the removal in hasRemoveBanner.
        if(list!=null && list.size() > 0){
            int nsize = list.size();
            int defaultSize = 4;

            if(nsize < defaultSize){
                defaultSize = nsize;//防止数组越界
            }

            String log = " - - discovery , remove banner data, size="+defaultSize+" ,,position="+position;

            for(int x = 0; x < defaultSize; x++){
                if("disbanner".equals(list.get(x).getType_())){
                    list.remove(x);
                    mAdapter.notifyDataSetChanged();
                    hasRemoveBanner = true;
                    break;
                }
            }
        }
    }

    // 统计 index 之前(含)非内容条目的数量
     public int getAboveOffset(int index){
         // Counts the rows from 0 up to index inclusive whose view type is one of the six listed,
         // with index clamped to the last row; e.g. index 5 with types 96 at row 0 and 112 at row
         // 2 gives 2. Returns 0 before the first adapter exists.
         int gapOffset = 0;
         if(mAdapter == null || list == null)return gapOffset;
         int allRealIndex = index;
         if (allRealIndex > list.size() - 1) {
             allRealIndex = list.size() - 1;
         }
         for (int i = 0; i <= allRealIndex; i++) {

             int type_ = mAdapter.getItemViewType(i);

             switch (type_) {
                 case 96:
                 case 97:
                 case 112:
                 case 123:
                 case 114:
                 case 115:

                     gapOffset = gapOffset+1;

             }
        }

         return gapOffset;
    }

    /**发布*/
    private void refreshLowPriceDraft() {
        // Drops the low-price progress rows from list and puts the stored ones back at the front.
        for(int x=0; x<list.size(); x++){
            if("discovery_send_love_price_progress".equals(list.get(x).getType_())){
                list.remove(x);
            }
        }

        List<Info> list1 = CityShareDbHelper.getInstance().getShareLowInfos("discovery_send_love_price_progress");
        if(list1 != null && list1.size() > 0){
            list.addAll(0, list1);//在前面添加发布项
        }

    }

    // 移除列表中的发布条目后重新把草稿加到最前面，返回加入的条数
    private int refreshNewPublish() {
        // The scan runs from the end, so removals don't shift rows still to be checked; e.g.
        // drafts at 0 and 1 are removed as 1, then 0. Stored "vhpublish" drafts then go back at
        // index 0 in their stored order, and their count is returned so callers can place later
        // header rows after them. A null or empty list returns 0 without reading drafts.
        int publishSize = 0;
        if (list != null && list.size() != 0) {
            Logger.Companion.logWithTag(Logger.Companion.getTag(), " refreshNewPublish list size " + list.size());
            for (int x = list.size() - 1; x > -1; x--) {
                if ("vhpublish".equals(list.get(x).getType_())) {
                    list.remove(x);
                    Logger.Companion.logWithTag(Logger.Companion.getTag(), " refreshNewPublish remove publish " + x);
                }
            }
            List draftList = CityShareDbHelper.getInstance().getPublishInfos("vhpublish");
            Logger.Companion.logWithTag(Logger.Companion.getTag(), " refreshNewPublish draftList " + draftList);
            if (draftList != null && draftList.size() > 0) {
                Logger.Companion.logWithTag(Logger.Companion.getTag(), " refreshNewPublish draft size " + draftList.size());
                list.addAll(0, draftList);
                publishSize = draftList.size();
            }
            Logger.Companion.logWithTag(Logger.Companion.getTag(), " refreshNewPublish list size " + list.size());
        }
        return publishSize;
    }

    private void onDelete(final Info info) {
        // Only with the new strategy: asks for confirmation and, on "确定", deletes a vhpublish
        // draft by its timeLong key and rebuilds the draft rows; progress rows are left as they
        // are.
        if (isLowPriceChannelNewStrategy()) {
            if (twoDialog == null) {
                twoDialog = new TwoButtonDialog(context);
                twoDialog.setHintText("是否取消发布?");
                twoDialog.setLeftText("确定");
                twoDialog.setRightTextPlain("取消");
            }
            twoDialog.setDialogListener(new TwoButtonDialog.TwoDialogListener() {
                @Override
                public void leftBtnClick(View view) {
                    if (twoDialog != null) {
                        twoDialog.dismiss();
                    }
                    if (info != null && !"discovery_send_love_price_progress".equalsIgnoreCase(info.getType_())
                            && "vhpublish".equalsIgnoreCase(info.getType_())) {
                        LocalDatabaseUtil.deletePublish(db, "" + info.getTimeLong());
                        refreshNewPublish();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void rightBtnClick(View view) {
                    if (twoDialog != null) {
                        twoDialog.dismiss();
                    }
                }
            });
            twoDialog.show();
        }
    }

    private void sendServiceRecord(int position, String type, final Info info) {
        // Records the author on a background thread when the type and the author id are present
        // and the network is up; the user sees nothing.
        if (!mArticleUtil.isEmpty(type) && info != null) {
            if (!"disbanner".equalsIgnoreCase(type) && !"wenzhang".equalsIgnoreCase(type) && !"answer".equalsIgnoreCase(type)
                    && !"question".equalsIgnoreCase(type)) {
                "live".equalsIgnoreCase(type);
            }
            if (checkNetwork(context) && !mArticleUtil.isEmpty(info.getDetailAuthorId())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mUtil.getApi().recordAuthor(info.getDetailAuthorId());
                    }
                }).start();
            }
        }
    }

    /**
     * Up to four promotions, either shown in the promotions row or waiting for the next full load.
     */
    List<Object> listPromotions = new ArrayList<>();
    /**
     * If list exists and holds a "discoverytoppromotions" row, the first four models go into that
     * row and the list redraws. If no list is loaded yet, they wait in listPromotions and
     * promotionsQuickly is set for addPromotions. An empty reply changes nothing.
     */
    Handler handlerPromotions = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            PromotionsModel info =  (PromotionsModel) bundle.getSerializable("info");
            if(info!=null && info.getList()!=null && info.getList().size() > 0) {
                if(list != null && list.size()!=0) {
                    int discoveryLocation = -1;
                    for(int x=0; x<list.size(); x++){
                        if("discoverytoppromotions".equalsIgnoreCase(list.get(x).getType_())){
                            discoveryLocation = x;
                            break;
                        }
                    }
                    // A list without the promotions row ignores the reply.
                    if(discoveryLocation != -1){
                        if(listPromotions != null) {
                            listPromotions.clear();
                        }
                        for(int i = 0;i<info.getList().size();i++){
                            if(i == 4)break;
                            PromotionsModel it = (PromotionsModel) info.getList().get(i);
                            listPromotions.add(it);
                        }
                        Info info2 = list.get(discoveryLocation);
                        info2.setListPromotionModel(listPromotions);
                        list.set(discoveryLocation,info2);

                        String error = "2discovery "+list.get(discoveryLocation).getListPromotionModel();
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    promotionsQuickly = true;

                    if(listPromotions != null) {
                        listPromotions.clear();
                    }
                    for(int i = 0;i < info.getList().size();i++){
                        if(i == 4)break;
                        PromotionsModel it = (PromotionsModel) info.getList().get(i);
                        listPromotions.add(it);
                    }
                }
            }
        }
    };

    /**
     * Created on the first forPromotionsData call and reused afterwards.
     */
    private PromotionsListData mPromotionsListData = null;
    private boolean promotionsQuickly  = false;

    /**
     * Requests page 1 of the promotions (4 per page) with the discovery cache keys; replies reach
     * handlerPromotions through sendSerializableMessage.
     */
    private void forPromotionsData(){
        PromotionsModel infoBase = new PromotionsModel();
        infoBase.setPageNowInt(1);
        infoBase.setCode(24);
        infoBase.setApiIs("0");
        infoBase.setCacheTime(1);
        infoBase.setDirection("1");
        infoBase.setPageSize(4);
        infoBase.setCacheTimeType(3);

        infoBase.setCacheName1(PromotionsListData.Companion.getDiscoveryCacheKey());
        infoBase.setCacheName1time(PromotionsListData.Companion.getDiscoveryTimeKey());

        if(mPromotionsListData == null) {
            mPromotionsListData = new PromotionsListData(mUtil,infoBase);
            mPromotionsListData.setCallback(new BaseData.CallbackData() {
                @Override
                public void onResult(int what, Object info, String file) {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStatus(int what, Object info) {
                    mUtil.sendSerializableMessage((Serializable) info, handlerPromotions, what);
                }
            });
        }
        mPromotionsListData.loadData(mUtil, null, null, infoBase);
    }

    private boolean isLowPriceChannelNewStrategy() {
        // The new layout applies to cid "6" when ConfigUtil enables it.
        ConfigUtil util = new ConfigUtil();
        return ("6".equals(cid_)) && util.isDiscoveryStrategyNew();
    }

    /**
     * Inserts the promotions row at whichIndex with today's day of month (e.g. "07") and the
     * models gathered so far; both branches attach the same listPromotions.
     */
    private void addPromotions(int whichIndex,boolean withBanner,boolean withNavBars) {

        SimpleDateFormat format = new SimpleDateFormat("dd");
        String dateline1 = format.format(System.currentTimeMillis());

        Info info3 = new Info();
        info3.setDateline(dateline1);
        info3.setWithBanner(withBanner);
        info3.setWithNavBars(withNavBars);
        info3.setType_("discoverytoppromotions");
        String error = "1 addPromotions = "+promotionsQuickly;

        if(promotionsQuickly){
            promotionsQuickly = false;
            info3.setListPromotionModel(listPromotions);
        }else{
            info3.setListPromotionModel(listPromotions);
        }
        list.add(whichIndex, info3);
    }

    public boolean isLowPriceChannel(){
        // cid "6" selects the low-price channel behaviour in this class.
        return "6".equals(cid_);
    }


    private void sendWithService() {

        // Any earlier binding is dropped first, so each resend binds once; the connection callback
        // then starts the send.
        unBindService();
        Intent intent = new Intent(context, ShareLowPriceService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void setStatusForTheSameUid(String ffuid,String status,int TheWay) {
        // Applies a follow result to every row by author ffuid: JUST_CLICK shows the new state
        // ("add" gives "2", "del" gives "0"), and SERVICE_FAILED restores the old one. Empty, null
        // or "null" uids are ignored.
        if(list == null || list.size() == 0)return;
        if(ffuid == null || "".equals(ffuid) || "null".equalsIgnoreCase(ffuid))return;
        Info info  = null;
        for(int i=0;i<list.size();i++){
            info = list.get(i);
            if (info != null) {
                String fuid = info.getUid();
                if (ffuid.equals(fuid)) {

                    if (CONCERN_TOP_JUST_CLICK == TheWay) {
                        if ("add".equals(status)) {
                            info.setShowConcernOrConcered("2");
                            list.set(i, info);
                            mAdapter.notifyDataSetChanged();
                        } else if ("del".equals(status)) {
                            info.setShowConcernOrConcered("0");
                            list.set(i, info);
                            mAdapter.notifyDataSetChanged();
                        }
                    }else if(CONCERN_TOP_SERVICE_FAILED == TheWay) {
                        if ("add".equals(status)) {
                            info.setShowConcernOrConcered("0");
                            list.set(i, info);
                            mAdapter.notifyDataSetChanged();
                        } else if ("del".equals(status)) {
                            info.setShowConcernOrConcered("2");
                            list.set(i, info);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        }
    }

    /**
     * Passes a tick flag such as "stop" on to the adapter's timers.
     */
    public void aboutFlip(String flag) {
        if(mAdapter != null){
            mAdapter.dispatchTimeTick(flag);
        }
    }

    /**
     * Posts the same hidden event as onPause and onResume, driven by the pager's visibility hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isLowPriceChannel() && HistoryBean.currentFragment == HistoryBean.FRAGMENT_DYNAMIC) {
            LogUtils.debug(TAG, "DiscoveryFragment 1onHiddenChanged：hidden = " + !isVisibleToUser);
            RxBus.getInstance().post(new EventMessage(10005, !isVisibleToUser));
        }
    }


    // 监听fragment可见,即切换tab
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing restarts nav-bar timing; hiding removes the notification prompt as onPause does.
        super.onHiddenChanged(hidden);
        if(!hidden){
            ClickShowPercentUtil.getInstance().startDChannelNavBar(SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").getString("tag_current_record_time_d_channel_nav_bar_item_name", ""));
        } else {
            pauseAndHiddenNotify("onHiddenChanged");
        }
    }

    private void subscribeCommonEvent() {

        // Position 10001 ends nav-bar timing and 10002 starts it. Any earlier subscription is
        // removed first, and after an error the subscriber subscribes again.
        SubscriptionHelper.remove(mRxCommonSub);
        mRxCommonSub = RxBus.getInstance().toObservable(EventMessage.class)
                .map(new Func1<EventMessage, EventMessage>() {
                    @Override
                    public EventMessage call(EventMessage event) {
                        return event;
                    }
                })
                .subscribe(new RxBusSubscriber<EventMessage>() {
                    @Override
                    protected void onEvent(EventMessage event) {
                        if (event == null) return;
                        if (event.getPosition() == 10001) {
                            ClickShowPercentUtil.getInstance().endDChannelNavBar(SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").getString("tag_current_record_time_d_channel_nav_bar_item_name", ""), false);
                        } else if (event.getPosition() == 10002) {
                            ClickShowPercentUtil.getInstance().startDChannelNavBar(SpHelper.INSTANCE.getPrefs("DChannel_nav_bar_time").getString("tag_current_record_time_d_channel_nav_bar_item_name", ""));
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.debug(TAG,"收到事件 onError " + e.toString());
                        subscribeCommonEvent();
                    }
                });

        SubscriptionHelper.add(mRxCommonSub);
    }

    // 低价频道发布状态事件
    private void subscribeEvent() {

        // Publish events for the draft rows, handled once list and the adapter exist and mostly
        // applied 500 ms later: 1 deletes a finished vhpublish draft, 2 and 3 store it, 4 stores
        // it and scrolls to the top, 5 asks to delete, 6 resends through the service. It
        // subscribes again after an error.
        SubscriptionHelper.remove(mRxSub);
        mRxSub = RxBus.getInstance().toObservable(OperationEvent.class)
                .map(new Func1<OperationEvent, OperationEvent>() {
                    @Override
                    public OperationEvent call(OperationEvent event) {
                        Logger.Companion.logWithTag(Logger.Companion.getTag(), "subscribeEvent 变换等操作call");
                        return event;
                    }
                })
                .subscribe(new RxBusSubscriber<OperationEvent>() {
                    @Override
                    protected void onEvent(OperationEvent event) {
                        LogUtils.debug("发现", "收到事件 onEvent " + event.toString());
                        Logger.Companion.logWithTag(Logger.Companion.getTag(), "subscribeEvent 收到事件");
                        final Info info = event.getInfo();
                        if (list != null && mAdapter != null) {
                            switch (event.getType()) {
                                case 1:
                                    Logger.Companion.logWithTag(Logger.Companion.getTag(), "subscribeEvent 发布成功");
                                    recyclerView_disf.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("vhpublish".equalsIgnoreCase(info.getType_())) {
                                                LocalDatabaseUtil.deletePublish(db, "" + info.getTimeLong());
                                                refreshNewPublish();
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                    break;
                                case 2:
                                    Logger.Companion.logWithTag(Logger.Companion.getTag(), "subscribeEvent 发布失败");
                                    LocalDatabaseUtil.savePublish(db, "" + info.getTimeLong(), info);
                                    recyclerView_disf.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshNewPublish();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                    break;
                                case 3:
                                    Logger.Companion.logWithTag(Logger.Companion.getTag(), "subscribeEvent 图片上传中");
                                    LocalDatabaseUtil.savePublish(db, "" + info.getTimeLong(), info);
                                    recyclerView_disf.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshNewPublish();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                    break;
                                case 4:
                                    Logger.Companion.logWithTag(Logger.Companion.getTag(), "subscribeEvent 开始发送" + list.size());
                                    LocalDatabaseUtil.savePublish(db, "" + info.getTimeLong(), info);
                                    recyclerView_disf.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshNewPublish();
                                            mAdapter.notifyDataSetChanged();
                                            recyclerView_disf.scrollToPosition(0);
                                        }
                                    }, 500);
                                    break;
                                case 5:
                                    Logger.Companion.logWithTag(Logger.Companion.getTag(), "subscribeEvent 发布 DELETE");
                                    onDelete(info);
                                    break;
                                case 6:
                                    Logger.Companion.logWithTag(Logger.Companion.getTag(), "subscribeEvent 发布 RESEND");
                                    if (info == null) {
                                        return;
                                    }
                                    Logger.Companion.logWithTag(Logger.Companion.getTag(), "subscribeEvent 发布 RESEND type=" + info.getType_());
                                    if ("discovery_send_love_price_progress".equalsIgnoreCase(info.getType_())) {
                                        // The item, and for forms its stored FormModel with
                                        // timeout "1", are kept for onServiceConnected.
                                        addShareLowPriceInfo = info;
                                        sendWithService();
                                        break;
                                    }
                                    if ("vhpublish".equalsIgnoreCase(info.getType_())) {
                                        addFormModel = LocalDatabaseUtil.getFormModel(db, "" + info.getTimeLong());
                                        if (addFormModel != null) {
                                            addFormModel.setTimeout("1");
                                        }
                                        addShareLowPriceInfo = info;
                                        sendWithService();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.debug("发现", "收到事件 onError " + e.toString());
                        Logger.Companion.logWithTag(Logger.Companion.getTag(), "发布 onError");
                        subscribeEvent();
                    }
                });

        SubscriptionHelper.add(mRxSub);
    }

    /**
     * Set when remove_ad_csj removes a banner row; nothing in this class resets it.
     */
    boolean hasRemoveBanner = false;
}
