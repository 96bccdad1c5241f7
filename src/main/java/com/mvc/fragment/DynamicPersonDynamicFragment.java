/*
 * Shows one user's dynamic feed (the uid passed to newInstance) in a pull-to-refresh RecyclerView,
 * with paging, an encrypted on-disk cache and status-specific empty and error panels. Loading
 * starts in onCreateView via judgeCache, which picks the cache or a network request from the cache
 * file and the age in its time file. Background threads do all network and cache work and report
 * back through integer codes sent to handler, which swaps panels and builds or extends the adapter
 * on the main thread. Shared fields such as info, list, listTemporary, page and isLoadmore carry
 * state between those threads, the scroll listener and the handler. The refresh-time preference
 * and the time file limit how often a refresh or reload really goes to the network.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.selvirix.FanRecyclerViewScrollListener;
import com.zenvabex.app.R;
import com.mvc.activity.DynamicRecommendFriendsActivity;
import com.mvc.adapter.HomepageDiscoveryAdapter;
import com.mvc.application.FanApplication;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.ResponseParser;
import com.mvc.persionpage.BaseFragment;
import com.mvc.util.AnimPopupWindow;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DataManager;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.NetworkMetrics;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import unnamed.CacheKeys;
import unnamed.DeviceInfo;
import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * 动态主页面 个人
 *
 */
public class DynamicPersonDynamicFragment extends BaseFragment{
    /**
     * Returned by getSelfTag.
     */
    public static final String TAG = "tag.ConfigurationFragment";
    private Context context;
    /**
     * Receives setFragment(1901, null) from the login button and from the follow entry points when
     * no uid is present; set only through doDdfCallback and also handed to each new adapter.
     */
    private FragmentCallback callback = null;//用于二级页面跳转
    /**
     * Arguments come from newInstance; onCreate reads them.
     */
    public DynamicPersonDynamicFragment() {

    }
    /**
     * Created on first use by showTheFlagDialog and reused afterwards through showAnchored; every
     * handler message dismisses it first.
     */
    protected AnimPopupWindow animPop;// 加载弹出框
    private RelativeLayout relativeLayout_ddf_title,relativeLayout_ddf_des,relativeLayout_ddf_toConcern;
    private TextView tv_ddf_des, tv_ddf_login, tv_ddf_add;
    private LinearLayout linearLayout_ddf;
    /**
     * Requests the feed pages; used from the background threads in getDataFromNet and
     * loadmoreData.
     */
    private GuideApi fanApi = null;// 网络
    private ResponseParser mJuneParse = null;// 解析类
    private AppUtil mJuneUtil = null;
    /**
     * Sent as the query type on every request and also part of both cache-file keys, so the cache
     * and time files are kept per uid and per type.
     */
    private String typeDDF = "self";//动态 个人 查询类型
    private Info info = null;
    /**
     * Rows the adapter shows; replaced wholesale by message 1 and extended in place by message 2.
     * Load more compares its captured reference with this field to tell whether a full load has
     * swapped it meanwhile.
     */
    private List<Info> list = null;
    /**
     * Hand-off from the load-more thread to message 2, which captures it when handled.
     */
    private List<Info> listTemporary = null;
    private HomepageDiscoveryAdapter adapter = null;
    private RecyclerView recyclerView_ddf = null;
    /**
     * Set before a page request and cleared only after the delayed append or the delayed removal
     * of the loading row, so onLoadMore starts at most one request at a time.
     */
    private boolean isLoadmore = false;//是否在加载更多，防止重复加载
    /**
     * Set by judgeCache; messages 11 and 25 call exists() on it, so judgeCache must have run
     * before any request reports back.
     */
    private File fileDynamic = null;//缓存文件
    private File fileTime = null;//缓存文件
    private DetailCache mDetailCache = null;// 缓存类
    private CryptoUtils mEncryptCache = null;
    /**
     * Text read from the time file, compared with now by DateTimeHelper to decide whether the
     * cache is stale.
     */
    private String timeold = "";// 旧的时间
    private String timenow = "";// 当前时间
    /**
     * Result of DateTimeHelper.isOverOneDay; 0 keeps the cached feed, any other value loads from
     * the network.
     */
    private int doRefreshOrNot = 0;// 0-不请求网络 ,非0-请求网络
    /**
     * 设置日期的格式
     */
    private SimpleDateFormat df = null;
    /**
     * Page number of the last page requested; message 1 resets it to 1, onLoadMore raises it
     * before asking and message 20 lowers it again when that request fails.
     */
    private int page = 1;
    /**
     * The uid whose feed is shown; empty stops onCreate early and keeps onCreateView and
     * getDataFromNet from loading.
     */
    private String uid_dd = "";
    private ImageView img_ddf_testHeadImg;
    /**
     * True when uid_dd matches the uid read by getUid, ignoring case; message 14 uses it to choose
     * the follow prompt over the plain empty text.
     */
    private boolean isMe = false;
    /**
     * Reused for every routeNewAction call from itemListener.
     */
    private Intent intentActivity = new Intent();
    private SharedPreferences sp;// 共享参数
    private Saila swipeRefreshLayout_saila;
    /**
     * Last successful refresh time in milliseconds, read back from preferences by shouldRefresh; 0
     * means never refreshed.
     */
    private long timeRefreshSuccessful = 0;
    private EmojiCodec mFanEmojiUtil = null;
    /**
     * Holds the raw response when parsing fails or the status is not recognised.
     */
    private String strJournal="";//网络请求接口返回的异常json数据
    private NetworkMetrics mFanLogUtil;
    private DataManager mLiveFailedLogUtil = null;
    /**
     * Passed along with every request and to the parser.
     */
    private String CODE_DYNAMIC = "null";//动态接口
    private ArticleUtil mArticleUtil = null;
    /**
     * Width and density read from preferences in onCreate; they feed the picture sizes handed to
     * the adapter.
     */
    private float phoneWidOrigin = 0;
    private float phoneDensity = 0, marginLeft = 0, marginRight = 0, marginImg = 0;
    private int widLivePic = 0, heiLivePic = 0, widArticlePic = 0, heiArticlePic = 0, widBanner = 0, heiBanner = 0;
    /**
     * Preference values passed unchanged into adapter.setData.
     */
    private String colid_ = "", cityName = "", tagid_ = "";
    /**
     * Passed to the adapter empty; nothing here fills it.
     */
    private HashMap<String, String> maphome = new HashMap<String, String>();
    private HomeUtil mHomepageUtil = null;// 首页相关
    @Override
    public String getSelfTag() {
        return TAG;
    }
    @Override
    public CharSequence getTitle(Resources resources) {
        return "Dynamic_DynamicFragment";
    }
    /**
     * Puts the uid under "uid_dd", the key onCreate reads back. Build instances this way so the
     * uid survives re-creation through the arguments bundle.
     */
    public static DynamicPersonDynamicFragment newInstance(String uid) {
        DynamicPersonDynamicFragment fragment = new DynamicPersonDynamicFragment();
        // 传递参数使用
        Bundle bundle = new Bundle();
        bundle.putString("uid_dd", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示加载弹出框
     */
    private void showTheFlagDialog() {
        // A new popup each call; the load-again button only comes here while animPop is still
        // null.
        animPop = new AnimPopupWindow(context);
        animPop.showLoadingAnimation();
        animPop.showBelowAnchorWithTitle(relativeLayout_ddf_title, linearLayout_ddf);
    }
    /**
     * An IllegalArgumentException from dismiss is caught and ignored, so the handler can call this
     * on every message whether the popup is showing or not.
     */
    private void dismissTheFlagDialog() {
        if (animPop != null) {
            try {
                animPop.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is needed by everything below, so it is set before the uid check.
        context = getActivity();
        if (getArguments() != null) {
            uid_dd = getArguments().getString("uid_dd");
        }
        // Without a uid there is nothing to load: a toast is shown and the rest of onCreate is
        // skipped.
        if(StringHelper.Companion.isEmpty(uid_dd)){
            ToastUtil.getInstance().showShortToastBottom("没有获取到uid");
            return;
        }
        sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        fanApi= new GuideApi(context);
        mJuneParse = new ResponseParser(context);
        mJuneUtil =new AppUtil(context);
        mDetailCache=new DetailCache(context);
        mFanEmojiUtil=new EmojiCodec(context);
        // mEncryptCache encrypts the cached response on write in getDataFromNet and decrypts it in
        // getDataFromCache, so both must use the same key.
        mEncryptCache = new CryptoUtils("CACHE_KEY_PLACEHOLDER");
        mLiveFailedLogUtil=new DataManager(context);
        mFanLogUtil =new NetworkMetrics(context);
        mHomepageUtil = new HomeUtil(context);
        // Pattern for the text stored in the time file by getTimeNow and parsed back by
        // DateTimeHelper.getTimeDiff.
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // getUid(sp) runs before uid is compared on the next line, so isMe reflects the current
        // preferences.
        getUid(sp);
        if(uid_dd.equalsIgnoreCase(uid)){
            isMe=true;
        }else{
            isMe=false;
        }

        // The listener routes ArticleUtil events into handler through mArticleDetailUtil.
        mArticleUtil = new ArticleUtil(context);
        mArticleUtil.setDetailListener(mArticleDetailUtil);

        colid_ = sp.getString(PrefKeys.KEY_DESTINATION_ID, "");
        cityName = sp.getString("city_name", "");
        tagid_ = sp.getString("city_tagid", "");

        // A default of 1 stands in when the width was never stored, which makes every derived size
        // 0 or close to it.
        phoneWidOrigin = sp.getInt("phone_wid_origin", 1);
        phoneDensity = sp.getFloat("phone_density", 1);
        marginLeft = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_left);
        marginRight = context.getResources().getDimension(R.dimen.divider_discovery_fragment_margin_right);
        marginImg = context.getResources().getDimension(R.dimen.divider_discovery_fragment_live_pic_margin);
        // Three square pictures share the content width minus two gaps; for example width 1080,
        // margins 30 and 30 and gap 15 give (1080 - 60 - 30) / 3 = 330 pixels each side.
        widLivePic = (int) ((phoneWidOrigin - marginLeft - marginRight - marginImg * 2) / 3);
        heiLivePic = widLivePic;
        // Article pictures span the content width; with the same numbers, 1080 - 60 = 1020.
        widArticlePic = (int) (phoneWidOrigin - marginLeft - marginRight);
        // Height keeps a 580:290 ratio, so 1020 * 290 / 580 = 510.
        heiArticlePic = (int) ((phoneWidOrigin - marginLeft - marginRight) * 290 / 580);
        // Banners use the full width at a 640:200 ratio, for example 1080 * 200 / 640 = 337.5, cut
        // to 337.
        widBanner = (int) phoneWidOrigin;
        heiBanner = (int) (phoneWidOrigin * 200 / 640);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters of the root come from its own XML.
        View multiView = inflater.inflate(R.layout.dynamic_dynamicfragment, null);
        img_ddf_testHeadImg = (ImageView) multiView.findViewById(R.id.img_ddf_testHeadImg);

        // The refresh layout is set up before init, which wires the list inside it.
        initSwipeRefresh(multiView);

        // The shared "load failed" panel; its load-again button reuses listener.
        relativeLayout_plList_loadFailed=(RelativeLayout) multiView.findViewById(R.id.relativeLayout_plList_loadFailed);
        tv_plList_loadAgain=(TextView) multiView.findViewById(R.id.tv_plList_loadAgain);
        tv_plList_loadAgain.setOnClickListener(listener);

        init(multiView);
        // The title bar stays hidden; it still serves as the popup anchor in showTheFlagDialog.
        relativeLayout_ddf_title.setVisibility(View.GONE);
        // Starts loading only for a known uid, which also guarantees judgeCache has set
        // fileDynamic before any request reports back.
        if(!"".equals(uid_dd)&&uid_dd!=null){
            judgeCache();
        }
        return multiView;
    }

    private void init(View v) {
        // Both views are measured with unspecified specs, so their measured sizes exist before the
        // first layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        linearLayout_ddf = (LinearLayout) v.findViewById(R.id.linearLayout_ddf);
        relativeLayout_ddf_title = (RelativeLayout) v.findViewById(R.id.relativeLayout_ddf_title);
        linearLayout_ddf.measure(w, h);
        relativeLayout_ddf_title.measure(w, h);
        relativeLayout_ddf_des= (RelativeLayout) v.findViewById(R.id.relativeLayout_ddf_des);
        relativeLayout_ddf_toConcern= (RelativeLayout) v.findViewById(R.id.relativeLayout_ddf_toConcern);
        tv_ddf_des = (TextView) v.findViewById(R.id.tv_ddf_des);
        tv_ddf_login = (TextView) v.findViewById(R.id.tv_ddf_login);
        tv_ddf_add = (TextView) v.findViewById(R.id.tv_ddf_add);

        recyclerView_ddf = (RecyclerView) v.findViewById(R.id.recyclerView_ddf);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView_ddf.setLayoutManager(linearLayoutManager);
        recyclerView_ddf.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener calls onLoadMore; the other three callbacks do nothing here.
        FanRecyclerViewScrollListener fanListen = new FanRecyclerViewScrollListener(linearLayoutManager);
        recyclerView_ddf.addOnScrollListener(fanListen);
        fanListen.setLoadMoreListener(new FanRecyclerViewScrollListener.RecyclerViewLoadMore() {
            @Override
            public void onLoadMore() {
                if(checkNetwork(context)){
                    String k="";
                    k=" ** kk person="+String.valueOf(list)+" isLoadmore="+isLoadmore;
                    // Paging is only offered after a first page is showing.
                    if(list==null||list.size()==0){
                        return;
                    }
                    // The isLoadmore guard drops repeated scroll events while a page is pending.
                    if(!isLoadmore){
                        Info infoTemporary=null;
                        try {
                            // Any exception reading the last row ends the attempt silently.
                            infoTemporary=list.get(list.size()-1);
                        } catch (Exception e) {
                            return;
                        }
                        if(infoTemporary==null){
                            return;
                        }
                        // 末尾追加加载更多条目
                        if(!"recycleview_loadmore".equals(infoTemporary.getType_())){
                            // The sentinel row with type "recycleview_loadmore" is added only
                            // once; message 2 later removes the last row assuming it is this
                            // sentinel.
                            infoTemporary=new Info();
                            infoTemporary.setType_("recycleview_loadmore");
                            list.add(infoTemporary);
                            adapter.notifyItemInserted(list.size() - 1);
                        }

                        // page rises before the request goes out; message 20 lowers it again if
                        // the request fails, so a retry asks for the same page.
                        page++;
                        isLoadmore=true;
                        loadmoreData();
                    }
                }
            }
            @Override
            public void onScrollStateChanged(int state) {
            }
            @Override
            public void onSlidingUpward(boolean isSlidingUpward) {
            }
            @Override
            public void onSlidingToLast(boolean isSlidingToLast) {

            }
        });

        // The add button and the follow panel share one action; login has its own case in
        // listener.
        tv_ddf_add.setOnClickListener(listener);
        tv_ddf_login.setOnClickListener(listener);
        relativeLayout_ddf_toConcern.setOnClickListener(listener);
    }

    /**
     * The refresh spinner uses AppUtil's blue colours on a white background.
     */
    private void initSwipeRefresh(View v) {
        AppUtil juneCommon = new AppUtil(context);
        swipeRefreshLayout_saila = (Saila) v.findViewById(R.id.swipeRefreshLayout_dynamic_dynamicFragment);
        swipeRefreshLayout_saila.setColorScheme(juneCommon.getBlueColors());
        swipeRefreshLayout_saila
                .setProgressBackgroundColorSchemeColor(juneCommon.getWhiteColor());
        swipeRefreshLayout_saila .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes to the network only when shouldRefresh allows it; otherwise the
                // spinner is shown for one second and dropped, so repeated pulls within the window
                // cost no request.
                boolean should = shouldRefresh();
                if (should) {// 需要刷新
                    getUid(sp);
                    getDataFromNet();
                } else {// 不需要刷新
                    // Posting with a delay keeps the spinner visible for a moment instead of
                    // vanishing mid-gesture.
                    swipeRefreshLayout_saila.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout_saila.setRefreshing(false);
                        }
                    }, 1000);
                }
            }
        });
        // Load-more is enabled on the refresh layout itself, in addition to the RecyclerView
        // scroll listener.
        swipeRefreshLayout_saila.canBeLoadingMore(true);
    }

    /**
     * 判断是否需要刷新
     *
     * @return
     */
    private boolean shouldRefresh() {
        // The stored time is written by handlerRefreshTime after statuses 1, 0 and 2 only, so
        // errors never start the throttle.
        timeRefreshSuccessful = sp.getLong(CacheKeys.dynamicRefreshTimeKey, 0);// 获取上一次的刷新时间
        if (timeRefreshSuccessful == 0) {// 从未刷新过
            return true;
        } else {
            // The decision rests on DateTimeHelper.isOlderThanTenSeconds applied to the gap since
            // that time.
            Info diff = DateTimeHelper.getTimeDiffFromMillis(timeRefreshSuccessful);// 计算上一次刷新时间的间隔
            return DateTimeHelper.isOlderThanTenSeconds(diff);
        }
    }
    /**
     * Only doHandler acts: it forwards ArticleUtil events into handler, so they share one switch
     * with the network results.
     */
    ArticleUtil.ArticleDetailUtil mArticleDetailUtil = new ArticleUtil.ArticleDetailUtil() {
        @Override
        public void setRefresh(boolean isRefresh) {

        }

        @Override
        public void share(int position, String title) {

        }

        @Override
        public void doHandler(int what, Info info) {
            // The Info travels as a Serializable in the message data, with what as the message
            // code.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            msg.setData(bundle);
            msg.what = what;
            handler.sendMessage(msg);
        }
    };
    /**
     * Before routing a "newfollow" item, records whether the target is the logged-in user or
     * another uid, so the opened page can read it from preferences.
     */
    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Rows that return null are ignored.
            Info info = (Info) parent.getItemAtPosition(position);
            if (info == null) {
                return;
            }
            if("newfollow".equals(info.getType_())){
                SharedPreferences.Editor editor = sp.edit();
                // With no logged-in uid the target is always treated as another user.
                if(!"".equals(uid)&&uid!=null){
                    if(uid.equals(info.getUid())){
                        editor.putBoolean(PrefKeys.KEY_IS_SELF_PAGE, true);
                    }else{
                        editor.putBoolean(PrefKeys.KEY_IS_SELF_PAGE, false);
                        editor.putString(PrefKeys.KEY_TARGET_UID, info.getUid());
                    }
                }else{
                    editor.putBoolean(PrefKeys.KEY_IS_SELF_PAGE, false);
                    editor.putString(PrefKeys.KEY_TARGET_UID, info.getUid());
                }
                editor.commit();
            }
            // Every non-null item, "newfollow" or not, is routed by its type through AppUtil.
            mJuneUtil.routeNewAction(info.getType_(), info, "content", intentActivity, context);
        }
    };
    /**
     * Click handler shared by the load-again button, the add button, the follow panel and the
     * login text.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Load again shows the loading popup, reusing the one already created, then runs a
                // full network load.
                case R.id.tv_plList_loadAgain://“技术异常”公共UI-网络重新加载按钮
                    if (animPop != null) {
                        animPop.showAnchored();
                    } else {
                        showTheFlagDialog();
                    }
                    getDataFromNet();
                    break;
                // Both the follow panel and the add button go through the login check.
                case R.id.relativeLayout_ddf_toConcern:
                case R.id.tv_ddf_add:
                    judgeLoginningStatus();
                    break;
                // Without a callback the login click does nothing.
                case R.id.tv_ddf_login:
                    if (callback != null) {
                        callback.setFragment(1901, null);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 判断登录状态
     */
    private void judgeLoginningStatus() {
        // uid is read again so a login made since onCreate is seen.
        getUid(sp);
        // A logged-in user gets the recommend-friends screen; anyone else is sent to login through
        // the callback.
        if (!"".equals(uid) && uid != null) {
            Info info=new Info();
            info.setUserInfo_uid(uid);
            info.setUserInfo_email(login_email);
            new DynamicRecommendFriendsActivity();
            // Starts the screen through HomeUtil.startActivityIfLogin, which receives the shared
            // preferences.
            HomeUtil.startActivityIfLogin(context, DynamicRecommendFriendsActivity.class, sp);
        } else {
            if (callback != null) {
                callback.setFragment(1901, null);
            }
        }
    }

    /**
     * Runs on the main thread and stamps the current time for shouldRefresh to read on the next
     * pull.
     */
    Handler handlerRefreshTime = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sp.edit().putLong(CacheKeys.dynamicRefreshTimeKey, System.currentTimeMillis()).commit();
        }
    };
    /**
     * Main-thread receiver for every background result. Each message first dismisses the loading
     * popup, then sets panel visibility by code; the codes match those sent by getDataFromNet,
     * getDataFromCache and loadmoreData.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissTheFlagDialog();
            switch (msg.what) {
                // Code 0 means the response or cache could not be parsed.
                case 0://网络访问操作-参数为null情况
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    swipeRefreshLayout_saila.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.GONE);

                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                // Code 1 reads the shared info field set by the background thread that sent it.
                case 1://网络访问操作-正常情况
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.GONE);
                    swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
                    tv_ddf_des.setText("");
                    // The whole list is replaced and page goes back to 1, so a pending load more
                    // that captured the old list will not append to this one.
                    list =info.getListInfo();
                    page=1;
                    // The first row's avatar is saved only for the "self" query when the
                    // preferences mark the page as the user's own.
                    if("self".equals(typeDDF)){//存储自己的头像地址
                        boolean isMeLogined= sp.getBoolean(PrefKeys.KEY_IS_SELF_PAGE, false);
                        if(isMeLogined){
                            if(list!=null&&list.size()>0){
                                sp.edit().putString(PrefKeys.KEY_AVATAR_URL, list.get(0).getAvatarurl()).commit();
                            }
                        }
                    }
                    // An empty or null list makes get(0) throw; the catch leaves headImgUrl empty
                    // and no image loads.
                    String headImgUrl="";
                    try {
                        headImgUrl=list.get(0).getAvatarurl();
                    } catch (Exception e) {
                    }
                    if(!"".equals(headImgUrl)&&headImgUrl!=null){
                        // The URL is invalidated and loaded with memory and network caching off,
                        // so a changed avatar at the same URL is fetched fresh.
                        Picasso.with(context).invalidate(headImgUrl);
                        Picasso.with(context).load(headImgUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                .fit().into(img_ddf_testHeadImg);
                    }
                    DeviceInfo.isLight(0.8F);
                    // infoPic only carries the picture sizes computed in onCreate over to the
                    // adapter.
                    Info infoPic = new Info();
                    infoPic.setWidArticlePic(widArticlePic);
                    infoPic.setHeiArticlePic(heiArticlePic);
                    infoPic.setWidBanner(widBanner);
                    infoPic.setHeiBanner(heiBanner);
                    infoPic.setWidLivePic(widLivePic);
                    infoPic.setHeiLivePic(heiLivePic);
                    infoPic.setPhoneDensity(phoneDensity);
                    // A new adapter is built on each full load rather than updating the old one.
                    adapter= new HomepageDiscoveryAdapter(context);
                    adapter.setData(list, infoPic, mArticleUtil, mJuneUtil, mHomepageUtil, callback, cityName, colid_, tagid_, maphome,"","");
                    adapter.setDependencies(mArticleUtil, mJuneUtil, 18, sp);
                    adapter.setConcernListener(mConcernOrCancelListener);
                    recyclerView_ddf.setAdapter(adapter);
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                // Code 2 comes from loadmoreData with the list captured at request time in
                // msg.obj.
                case 2://数据填充-loadmore
                    DeviceInfo.isLight(0.8F);
                    // An empty list has no rows to append to, so only the loading row is cleared
                    // and isLoadmore reset.
                    if (list == null || list.size() == 0) {
                        removeRecycleLoadmore();
                        return;
                    }
                    // After 1000 ms the last item (the load-more sentinel) is dropped and the new
                    // page appended, unless a full load has replaced the list meanwhile.
                    // isLoadmore is cleared only then.
                    final List<Info> listLoading = (List<Info>) msg.obj;
                    // listTemporary is read now, on the main thread, before another request could
                    // replace it.
                    final List<Info> listAppend = listTemporary;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (list == listLoading) {
                                list.remove(list.size() - 1);
                                list.addAll(listAppend);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            isLoadmore=false;
                        }
                    }, 1000);
                    break;
                case 11://请求服务器异常
                    // When a cached list exists it is shown (read from the cache if no list is
                    // loaded yet) and only the failure panel is hidden. Otherwise the failure
                    // panel replaces the list.
                    if (fileDynamic.exists()) {
                        // Only the list stays visible here; the failure panel and description are
                        // hidden.
                        relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                        relativeLayout_ddf_des.setVisibility(View.GONE);
                        swipeRefreshLayout_saila.setVisibility(View.VISIBLE);
                        tv_ddf_des.setText("");
                        // arg1 is 0 when the network path sends code 11 and 1 when the cache path
                        // does, so a failed cache read never starts another cache read.
                        if (list == null && msg.arg1 == 0) {
                            getDataFromCache();
                        }
                    } else {
                        relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                        swipeRefreshLayout_saila.setVisibility(View.GONE);
                        relativeLayout_ddf_des.setVisibility(View.GONE);
                    }
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                // Code 12 is status "-1": failure panel plus the server message as a toast when it
                // is not empty.
                case 12://状态返回为-1
                    relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                    swipeRefreshLayout_saila.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.GONE);
                    if(info.getMsgAdminInfo()!=null&&!"".equals(info.getMsgAdminInfo())){
                        ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                    }
                    swipeRefreshLayout_saila.setRefreshing(false);
                    break;
                // Code 13 is status "0": the "no data" text replaces the list and the follow panel
                // is hidden.
                case 13://状态返回为0
                    swipeRefreshLayout_saila.setRefreshing(false);
                    swipeRefreshLayout_saila.setVisibility(View.GONE);
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    tv_ddf_login.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.VISIBLE);
                    tv_ddf_des.setVisibility(View.VISIBLE);
                    tv_ddf_des.setText(context.getString(R.string.dynamic_no_data_persion));
                    relativeLayout_ddf_toConcern.setVisibility(View.GONE);
                    break;
                // Code 14 is status "2": the user's own page invites following someone, anyone
                // else's shows the plain "no data" text.
                case 14://状态返回为2
                    swipeRefreshLayout_saila.setRefreshing(false);
                    swipeRefreshLayout_saila.setVisibility(View.GONE);
                    relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                    tv_ddf_login.setVisibility(View.GONE);
                    relativeLayout_ddf_des.setVisibility(View.VISIBLE);
                    tv_ddf_des.setVisibility(View.VISIBLE);
                    if(isMe){
                        tv_ddf_des.setText(context.getString(R.string.dynamic_no_concern));
                        relativeLayout_ddf_toConcern.setVisibility(View.VISIBLE);
                    }else{
                        relativeLayout_ddf_toConcern.setVisibility(View.GONE);
                        tv_ddf_des.setText(context.getString(R.string.dynamic_no_data_persion));
                        relativeLayout_ddf_toConcern.setVisibility(View.GONE);
                    }

                    break;
                // Code 20 is a failed load more, carrying the list captured at request time in
                // msg.obj.
                case 20:
                    // Undoes the page++ done before the failed load-more request, unless a full
                    // load has replaced the list meanwhile.
                    if (msg.obj != list) {
                        isLoadmore=false;
                        break;
                    }
                    // Undoes the page++ from onLoadMore, so the next scroll asks for the same
                    // page; removeRecycleLoadmore clears isLoadmore after its delay.
                    page--;
                    removeRecycleLoadmore();
                    break;
                // Code 25 is status "-2"; with a cached feed nothing changes apart from stopping
                // the spinner.
                case 25://服务器繁忙
                    swipeRefreshLayout_saila.setRefreshing(false);
                    if(!fileDynamic.exists()){
                        relativeLayout_plList_loadFailed.setVisibility(View.VISIBLE);
                        swipeRefreshLayout_saila.setVisibility(View.GONE);
                        relativeLayout_ddf_des.setVisibility(View.GONE);
                        ToastUtil.getInstance().showShortToastBottom("服务器繁忙,请稍后再试!");
                    }
                    break;
                // Code 91109 is sent before each status code from getDataFromNet and reads
                // serviceCode and serviceMsg set there.
                case 91109:

                    try {
                        // Only codes of three or more characters are reported, so "1", "0" or an
                        // empty code skip the report.
                        if(serviceCode.length()>=3){
                            // getString needs the fragment attached; when it is not, the message
                            // ends here without the dialog step.
                            if (isAdded()){
                                mFanLogUtil.reportError(serviceCode, getString(R.string.userinfo_load_time), getString(R.string.userinfo_load_time_id));
                            } else {
                                Logger.logMessage("Fragment is not added");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The first message only creates the dialog; later ones show or dismiss it
                    // depending on AppUtil.showServiceErrorToast for the current code.
                    if(dialogErrorService==null){
                        dialogErrorService=AppUtil.createServiceErrorDialog(context, serviceCode, serviceMsg);
                    }else{
                        // Exceptions from show or dismiss are caught and ignored.
                        boolean isShowT=AppUtil.showServiceErrorToast(context, serviceCode);
                        try {
                            if(isShowT){
                                dialogErrorService.show();
                            }else{
                                dialogErrorService.dismiss();
                            }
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
     * Given to each new adapter; every callback here is empty, so follow and like actions from
     * rows change nothing in this fragment.
     */
    HomepageDiscoveryAdapter.ConcernOrCancelListener mConcernOrCancelListener = new HomepageDiscoveryAdapter.ConcernOrCancelListener() {
        @Override
        public void onConcernChange(String sign, Info info, int position) {
        }
        @Override
        public void onItemAction(int type, String sign, Info info) {
        }
        @Override
        public void onActionClick(int actionType, String type, Info info) {
            if ("zan".equals(type)||"zan".equals(type)) {

            } else if ("collect".equals(type)) {

            }
        }
        @Override
        public void onStatusChange(int changeStatus, Info info, int position) {

        }

        @Override
        public void onCountChange(int actionType, Info info, int position) {

        }
    };
    /**
     * 获取缓存的数据
     *
     *
     */
    private void getDataFromCache() {
        // Reads the first line of fileDynamic on a background thread, so judgeCache must have set
        // that file first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //读取缓存的网络数据
                String strT = mDetailCache.readFirstLine(fileDynamic);
                // The line is decrypted with the same key used on write; the parser then gets
                // plain JSON.
                String strJson = mEncryptCache.desCbcDecrypt("CACHE_KEY_PLACEHOLDER", strT);
                // Writes the shared info field that message 1 reads on the main thread.
                info = mJuneParse.parseInfo(strJson, mFanEmojiUtil,CODE_DYNAMIC,sp);
                // Results map to the same codes as the network path, so cached and live data show
                // identically.
                if (info == null) {
                    handler.sendEmptyMessage(0);
                } else {
                    // Statuses "1", "-1", "0" and "2" go to codes 1, 12, 13 and 14; anything else
                    // goes to 11 with arg1 set to 1.
                    if ("1".equals(info.getStatus())) {
                        handler.sendEmptyMessage(1);
                    } else if("-1".equals(info.getStatus())) {
                        handler.sendEmptyMessage(12);
                    }else if("0".equals(info.getStatus())) {
                        handler.sendEmptyMessage(13);
                    }else if("2".equals(info.getStatus())) {
                        handler.sendEmptyMessage(14);
                    }
                    else {
                        // arg1 1 marks the cache path, so message 11 does not read the cache again.
                        handler.obtainMessage(11, 1, 0).sendToTarget();
                    }
                }
            }
        }).start();
    }

    /**
     * 真实Loadmore
     */
    private void loadmoreData() {
        // The list reference is captured now so the handler can tell whether a full load replaced
        // it before this page arrived.
        final List<Info> listLoading = list;
        // With no network the code 20 path runs at once, undoing the page++ and removing the
        // loading row.
        if(checkNetwork(context)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String strJson = "";
                    String k=" loadmoreData  uid_dd="+uid_dd+"typeDDF="+typeDDF+"page="+page;
                    // Uses the page already raised by onLoadMore.
                    strJson = fanApi.getAttentionDynamic(uid_dd,typeDDF,page+"",CODE_DYNAMIC);
                    // An empty or null response counts as a failed page.
                    if ("".equals(strJson) || strJson == null) {
                        handler.obtainMessage(20, listLoading).sendToTarget();
                        return;
                    } else {
                        // The list field is checked again on this thread; an empty list is treated
                        // as a failure.
                        if (list!= null && list.size() != 0) {
                            Info info=mJuneParse.parseDynamicList(strJson, mFanEmojiUtil);
                            if (info == null || info.getListInfo() == null || info.getListInfo().size() == 0) {
                                handler.obtainMessage(20, listLoading).sendToTarget();
                                return;
                            }
                            // A parse failure or an empty page also goes to code 20, so the last
                            // page ends paging with the row removed.
                            listTemporary = info.getListInfo();
                            // The new rows pass through listTemporary while msg.obj carries the
                            // list reference captured before the request.
                            handler.obtainMessage(2, listLoading).sendToTarget();
                        } else {
                            handler.obtainMessage(20, listLoading).sendToTarget();
                            return;
                        }
                    }
                }
            }).start();

        }else{
            // The toast is shown from the calling thread, before code 20 is posted.
            ToastUtil.getInstance().showNoNetworkToast();
            handler.obtainMessage(20, listLoading).sendToTarget();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds mJuneUtil if onCreate returned early before creating it.
        if(mJuneUtil==null){
            mJuneUtil = new AppUtil(context);
        }
        setLoginStatus();
    }
    /**刷新整个fragment*/
    public void refreshHeadImg(){
        // Shows the spinner and runs a full reload; any exception, such as views not yet existing,
        // is swallowed.
        try {
            swipeRefreshLayout_saila.setRefreshing(true);
            getUid(sp);
            getDataFromNet();
        } catch (Exception e) {
        }
    }
    /**
     * 网络访问,获取数据
     *
     *
     */
    public void getDataFromNet() {
        // Runs only for a known uid, matching the guard in onCreateView, so fileDynamic is already
        // set when codes 11 and 25 arrive.
        if(!"".equals(uid_dd)&&uid_dd!=null){
            // The request, parsing and cache writes run on a new thread; results reach the UI only
            // through handler.
            if(checkNetwork(context)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Long l = System.currentTimeMillis();
                        // Clears the previous result's fields before the new request, so code
                        // 91109 never sees stale values.
                        strJournal="";
                        serviceCode="";
                        serviceMsg="";
                        String strJson = "";
                        // Every full load asks for page 1; message 1 sets page, and load more
                        // counts on from there.
                        int firstPage=1;
                        // A full load always asks for page 1, whatever page is.
                        strJson = fanApi.getAttentionDynamic(uid_dd,typeDDF,firstPage+"",CODE_DYNAMIC);
                        String k="getDataFromNet page="+firstPage;

                        // An empty response sends 91109 with an empty code, so nothing is
                        // reported, then code 11, which falls back to the cache if one exists.
                        if ("".equals(strJson) || strJson == null) {
                            handler.sendEmptyMessage(91109);
                            handler.sendEmptyMessage(11);
                            return;
                        } else {
                            // Writes the shared info field that codes 1 and 12 read on the main
                            // thread.
                            info=mJuneParse.parseInfo(strJson, mFanEmojiUtil,CODE_DYNAMIC,sp);
                            if (info == null) {
                                strJournal= strJson;
                                handler.sendEmptyMessage(0);
                            } else {
                                // serviceCode holds the raw status, so code 91109 can report
                                // non-success codes of three or more characters.
                                serviceCode=info.getStatus();
                                serviceMsg=info.getMsgAdminInfo();
                                k=" ** d kkkk="+serviceCode;
                                k="  **d kkkk  serviceMsg="+serviceMsg;
                                // Sent for every parsed response, before its status code.
                                handler.sendEmptyMessage(91109);//请求服务器错误
                                if ("1".equals(info.getStatus())) {
                                    // The fragment must be attached for getString below; if not,
                                    // nothing more is sent or cached.
                                    if (!isAdded()){
                                        Logger.logMessage("Fragment is not added");
                                        return;
                                    }
                                    // 接口链接时长log
                                    mFanLogUtil.reportDuration(l, getString(R.string.userinfo_load_time), getString(R.string.userinfo_load_time_id),"用户动态列表");
                                    // The UI message goes out before the cache is rewritten, so
                                    // display does not wait on file work.
                                    handler.sendEmptyMessage(1);
                                    // Statuses 1, 0 and 2 stamp the refresh time; other statuses
                                    // leave the throttle untouched.
                                    handlerRefreshTime.sendEmptyMessage(1);
                                    // The old cache file is deleted before the new one is written.
                                    ArticleHtmlUtil.deleteRecursive(fileDynamic);//先删除整个动态的缓存
                                    // The cache holds the encrypted form; getDataFromCache
                                    // decrypts it with the same key.
                                    strJson=mEncryptCache.desCbcEncrypt("CACHE_KEY_PLACEHOLDER", strJson);
                                    mDetailCache.writeLookFile(strJson, "dynamic_ddf", uid_dd,typeDDF);
                                    // The time file is written after the content, so judgeCache
                                    // measures age from the last successful save.
                                    setCurrentTimeInCache();
                                } else if("-1".equals(info.getStatus())) {
                                    handler.sendEmptyMessage(12);
                                }else if("0".equals(info.getStatus())) {
                                    handler.sendEmptyMessage(13);
                                    handlerRefreshTime.sendEmptyMessage(1);
                                }else if("2".equals(info.getStatus())) {
                                    handler.sendEmptyMessage(14);
                                    handlerRefreshTime.sendEmptyMessage(1);
                                } else if("-2".equals(info.getStatus())) {
                                    // Status "-2" becomes code 25, which keeps a cached list on
                                    // screen.
                                    handler.sendEmptyMessage(25);
                                }else {
                                    // Any other status keeps the raw response in strJournal and
                                    // sends code 11.
                                    strJournal= strJson;
                                    handler.sendEmptyMessage(11);
                                }
                            }
                        }
                    }
                }).start();
            }else{
                // Offline, code 11 shows the cache if there is one; the spinner and popup are
                // cleared here as well.
                handler.sendEmptyMessage(11);
                ToastUtil.getInstance().showNoNetworkToast();
                swipeRefreshLayout_saila.setRefreshing(false);
                dismissTheFlagDialog();
            }
        }
    }
    /**
     * 缓存当前时间
     */
    private void setCurrentTimeInCache() {
        // timenow must be set before doTimeCache, which writes that field.
        timenow = getTimeNow();
        doTimeCache(fileTime);
    }
    /**
     *
     *
     * @return yyyy-MM-dd HH:mm:ss格式
     */
    private String getTimeNow() {
        // Formats the current time with df, the pattern set in onCreate.
        String str = "";
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        // df is created in onCreate, so this needs onCreate to have run past the uid check.
        str = df.format(date);
        return str;
    }
    /**
     * 计算时间判断是否符合要求缓存
     *
     *
     */
    public void judgeCache() {
        // Without a uid no cache file can be located, so nothing loads.
        if (!"".equals(uid_dd)) {
            if (uid_dd != null) {
                // Both files are looked up by the same uid and type; the second key holds the save
                // time.
                fileDynamic = mDetailCache.getLookFile("dynamic_ddf", uid_dd,typeDDF);
                fileTime=mDetailCache.getLookFile("dynamic_ddf_time",uid_dd,typeDDF);
                // With no cached feed the network is always used.
                if(fileDynamic.exists()){
                    // A cached feed without a time file is shown as is and never counts as stale.
                    if(fileTime.exists()){
                        // An empty or missing first line is treated as fresh (doRefreshOrNot 0).
                        timeold = mDetailCache.readFirstLine(fileTime);
                        if (!"".equals(timeold) && timeold != null) {
                            // Age is measured from the saved text; DateTimeHelper.isOverOneDay
                            // turns it into the 0 or non-zero flag.
                            Info diff = DateTimeHelper.getTimeDiff(timeold);// 计算时间间隔
                            doRefreshOrNot = DateTimeHelper.isOverOneDay(diff);
                        } else {
                            doRefreshOrNot = 0;
                        }
                        // A fresh cache is shown without a request; a pull refresh can still go to
                        // the network through shouldRefresh.
                        if (doRefreshOrNot == 0) {//缓存未过期
                            getDataFromCache();
                        } else {//过期
                            getDataFromNet();
                        }
                    }else{
                        getDataFromCache();
                    }
                }else{//无缓存
                    getDataFromNet();
                }
            }
        }
    }
    /**
     * Replaces the time file: the old one is deleted first, then timenow is written under the
     * "dynamic_ddf_time" key.
     */
    private void doTimeCache(File fileTime) {
        if (fileTime!=null&&fileTime.exists()) {
            ArticleHtmlUtil.deleteRecursive(fileTime);
        }
        mDetailCache.writeLookFile(timenow, "dynamic_ddf_time", uid_dd,typeDDF);
    }
    /**
     * 设置每个login状态fragment 的登陆”状态
     */
    public void setLoginStatus() {
        // Falls back to the application's preferences when onCreate stopped before setting sp.
        if(sp==null){
            sp = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        }
        // isMe is recomputed on every start, so a login or logout since onCreate is taken into
        // account.
        getUid(sp);
        if(uid_dd.equalsIgnoreCase(uid)){
            isMe=true;
        }else{
            isMe=false;
        }
        // Acts only while the description panel is showing, i.e. after an empty or not-logged-in
        // state.
        if(relativeLayout_ddf_des.getVisibility()==View.VISIBLE){
            // A logged-in user gets the spinner and a new cache-or-network decision through
            // judgeCache.
            if(!"".equals(uid)&&uid!=null){
                swipeRefreshLayout_saila.setRefreshing(true);
                judgeCache();
            }else{
                // A logged-out user sees the reminder text with the login button and no list.
                relativeLayout_ddf_des.setVisibility(View.VISIBLE);
                relativeLayout_ddf_toConcern.setVisibility(View.GONE);
                swipeRefreshLayout_saila.setVisibility(View.GONE);
                relativeLayout_plList_loadFailed.setVisibility(View.GONE);
                tv_ddf_des.setVisibility(View.VISIBLE);
                tv_ddf_login.setVisibility(View.VISIBLE);
                tv_ddf_des.setText(context.getString(R.string.dynamic_nologinning_remind));
            }
        }
    }
    /**
     * Setter for the callback used by the login button and judgeLoginningStatus; until it is
     * called those paths do nothing.
     */
    public void doDdfCallback(FragmentCallback callback) {
        this.callback = callback;
    }
    @SuppressLint("NewApi")
    @Override
    public boolean canScrollVertically(int direction) {
        // Reports the list's own scroll ability in the given direction, and false before the view
        // exists.
        if(recyclerView_ddf!=null){
            return recyclerView_ddf.canScrollVertically(direction);
        }else{
            return false;
        }
    }
    /*
     * 移除加载更多条目
     */
    private void removeRecycleLoadmore() {
        // After one second, removes the last row only if it is the load-more sentinel, so an empty
        // list or a freshly replaced one is left alone.
        swipeRefreshLayout_saila.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0 && list.get(list.size() - 1) != null
                        && "recycleview_loadmore".equals(list.get(list.size() - 1).getType_())) {
                    list.remove(list.size() - 1);
                    adapter.notifyDataSetChanged();
                }
                // isLoadmore is cleared even when no row was removed, so paging can start again.
                isLoadmore=false;
            }
        }, 1000);
    }
}
